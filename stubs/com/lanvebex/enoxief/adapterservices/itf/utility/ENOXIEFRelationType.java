/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFRelationType;

import java.util.Objects;
import java.util.Set;

/** A framework relation type. Equal by value, so it can key caches. */
public class ENOXIEFRelationType implements IENOXIEFRelationType
{
	private final String		mDepLinkType;
	private final String		mPSType;
	private final String		mNonPCCFormat;
	private final Set<String>	mClassification;

	public ENOXIEFRelationType(String iDepLinkType, String iPSType, String iNonPCCFormat, Set<String> iClassification)
	{
		mDepLinkType = iDepLinkType;
		mPSType = iPSType;
		mNonPCCFormat = iNonPCCFormat;
		mClassification = iClassification == null ? Set.of() : Set.copyOf(iClassification);
	}

	/** The dependency link type of a link, else the PS type. */
	@Override
	public String getCADType()
	{
		return mDepLinkType == null || mDepLinkType.isEmpty() ? mPSType : mDepLinkType;
	}

	public Set<String> getClassification()
	{
		return mClassification;
	}

	public String getDepLinkType()
	{
		return mDepLinkType;
	}

	public String getPSType()
	{
		return mPSType;
	}

	public String getNonPCCFormat()
	{
		return mNonPCCFormat;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXIEFRelationType lType && Objects.equals(mDepLinkType, lType.mDepLinkType) && Objects.equals(mPSType, lType.mPSType)
				&& Objects.equals(mNonPCCFormat, lType.mNonPCCFormat) && mClassification.equals(lType.mClassification);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mDepLinkType, mPSType, mNonPCCFormat, mClassification);
	}
}
