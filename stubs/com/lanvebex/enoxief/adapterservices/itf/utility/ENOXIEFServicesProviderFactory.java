/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFMultipleBinderEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFPathEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;

import java.util.Set;

/** Factory of the framework's types, streams and entities. */
public final class ENOXIEFServicesProviderFactory
{
	private ENOXIEFServicesProviderFactory()
	{
	}

	public static IENOXIEFType createENOXIEFType(String iNonPSRootType, String iPSType, String iNonPSFormat, Set<String> iClassification, String iEO,
			String iTypingExt, Set<String> iRights)
	{
		return new ENOXIEFType(iNonPSRootType, iPSType, iNonPSFormat, iClassification, iEO, iTypingExt, iRights);
	}

	public static IENOXIEFRelationType createENOXIEFRelationType(String iDepLinkType, String iPSType, String iNonPCCFormat, Set<String> iClassification)
	{
		return new ENOXIEFRelationType(iDepLinkType, iPSType, iNonPCCFormat, iClassification);
	}

	public static IENOXIEFStreamInfos createENOXIEFStreamInfosForCheckin(String iPath, String iChecksum, String iRefHandle, Set<String> iInputStreamCAD,
			Set<String> iInputStreamClassification, String iInputStreamFormat, String iInputStreamCADApp, boolean iFailOnChange, Object iAdditionalInfo,
			Boolean iAllowAuthoringFilesWithoutVisu)
	{
		return new ENOXIEFStreamInfos(iPath, iChecksum, iRefHandle, iInputStreamCAD, iInputStreamClassification, iInputStreamFormat, iInputStreamCADApp,
				iFailOnChange, iAdditionalInfo, iAllowAuthoringFilesWithoutVisu);
	}

	public static IENOXIEFPathEntity createENOXIEFPathEntity()
	{
		return new ENOXIEFPathEntity();
	}

	public static IENOXIEFMultipleBinderEntity createENOXIEFMultipleBinderEntity()
	{
		return new ENOXIEFMultipleBinderEntity();
	}
}
