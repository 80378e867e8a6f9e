/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFGraphicProperties;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFTicketInfos;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

/** Conversions between the framework's types and the server's, and the attribute name and type tables behind them. */
public final class ENOXIEFMappings
{
	/** Server component attribute names to framework names. */
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_Comp;
	/** Framework component attribute names to server names. */
	public static final Map<String, String>					sXIEF_ENOX_DIRECT_MAPPING_Comp;
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_Inst;
	public static final Map<String, String>					sXIEF_ENOX_MAPPING_Inst;
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_Link;
	public static final Map<String, String>					sXIEF_ENOX_MAPPING_Link;
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_Filter;
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_SynchroStatus;
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_ACCESS_STATUS;
	public static final Map<String, String>					sENOX_XIEF_DIRECT_MAPPING_NATIVE_INFO_STATUS;
	/** "CADTYPE2ENOXTYPE": classification label to symbolic type, most specific first; "ENOXTYPE2CADTYPE": the reverse. */
	public static final Map<String, Map<String, String>>	sCADCLASSIFICATION_SYMBOLICTYPE_MAPPING;
	/** Fallback resources: "CADTYPE2ENOXTYPE" keyed by sRESOURCE_PREFIX + label, "ENOXTYPE2CADTYPE" giving "...Classification.label". */
	public static final Map<String, Map<String, String>>	sENOXIEFADAPTERRESOURCES;

	private static final String								sRESOURCE_PREFIX			= "ENOXIEFTypeClassification.Mapping.ENOXSymbolicType.";
	private static final String								sDEPENDENCY_PERSISTENCY		= "XCADBaseDependency";
	private static final Map<String, String>				sINTEGRATION_CADTOOL;

	static
	{
		Map<String, String> lComp = new LinkedHashMap<String, String>();
		lComp.put("Title", ENOXIEFConstants.sTitle);
		lComp.put("CADUUId", ENOXIEFConstants.sCADUUID);
		lComp.put("Model Name", "ModelName");
		lComp.put(ENOXDeclarations.sModelName, "ModelName");
		lComp.put("Model Filetype", "ModelType");
		lComp.put("Model Synchro Status", "ModelSynchroStatus");
		lComp.put("Item Id", ENOXIEFConstants.sItemInternalId);
		lComp.put("Item Name", ENOXIEFConstants.sItemName);
		lComp.put("Item Is Active", "ItemIsActive");
		lComp.put("Weight And Balance", "WeightAndBalance");
		lComp.put("Geolocation", "Geolocation");
		lComp.put("Scale", "Scale");
		lComp.put("Orientation", "Orientation");
		lComp.put("CAD Version", ENOXIEFConstants.sXCADVersion);
		lComp.put("CAD File Version", ENOXIEFConstants.sXCADFileVersion);
		lComp.put("External Identifier", "ExternalIdentifier");
		lComp.put(ENOXIEFConstants.sImportId, ENOXIEFConstants.sImportId);
		lComp.put(ENOXIEFConstants.sImportSource, ENOXIEFConstants.sImportSource);
		lComp.put("Owner", ENOXIEFConstants.sOwner);
		lComp.put(ENOXDeclarations.sLocker, ENOXIEFConstants.sReservedByFullName);
		lComp.put("Originator", ENOXIEFConstants.sCreatedBy);
		lComp.put("Released By", ENOXIEFConstants.sReleasedBy);
		lComp.put("Released At", ENOXIEFConstants.sReleasedAt);
		lComp.put(ENOXDeclarations.sProject, ENOXIEFConstants.sProjectTitle);
		lComp.put(ENOXDeclarations.sOrganization, ENOXIEFConstants.sOrganizationTitle);
		lComp.put("CAD Extension Attributes", ENOXIEFConstants.sCADExtensionFor3DExpAttributes);
		lComp.put("Revision", "Revision");
		lComp.put("Maturity", "Maturity");
		lComp.put("Stamp", "Stamp");
		lComp.put("Consolidated Stamp", "ConsolidatedStamp");
		lComp.put("File Size", "FileSize");
		sENOX_XIEF_DIRECT_MAPPING_Comp = Collections.unmodifiableMap(lComp);
		sXIEF_ENOX_DIRECT_MAPPING_Comp = invert(lComp);

		Map<String, String> lInst = new LinkedHashMap<String, String>();
		lInst.put("CADUUId", ENOXIEFConstants.sCADUUID);
		lInst.put("Position", ENOXIEFConstants.sPosition);
		sENOX_XIEF_DIRECT_MAPPING_Inst = Collections.unmodifiableMap(lInst);
		sXIEF_ENOX_MAPPING_Inst = invert(lInst);

		Map<String, String> lLink = new LinkedHashMap<String, String>();
		lLink.put("CADUUId", ENOXIEFConstants.sCADUUID);
		lLink.put("Dependency Link Type", "DependencyLinkType");
		sENOX_XIEF_DIRECT_MAPPING_Link = Collections.unmodifiableMap(lLink);
		sXIEF_ENOX_MAPPING_Link = invert(lLink);

		sENOX_XIEF_DIRECT_MAPPING_Filter = Map.of("Configuration Filter", "ConfigurationFilter");
		sENOX_XIEF_DIRECT_MAPPING_SynchroStatus = Map.of("Exist", ENOXIEFConstants.sStatusExistValue, "Modified", "modified", "New", "new", "Deleted",
				ENOXIEFConstants.sStatusDeletedValue);
		sENOX_XIEF_DIRECT_MAPPING_ACCESS_STATUS = Map.of("modify", "CanModify", "delete", "CanDelete", "reserve", "CanReserve", "revise", "CanRevise");
		sENOX_XIEF_DIRECT_MAPPING_NATIVE_INFO_STATUS = Map.of("type", "Type", "multivalued", "MultiValued", "range", "Range", "nls", "DisplayName");

		Map<String, String> lCadToEnox = new LinkedHashMap<String, String>();
		lCadToEnox.put("TYPE_EMBEDDED_COMPONENT_LIKE", "EmbeddedComponent");
		lCadToEnox.put("TYPE_VIRTUAL_PART_LIKE", "VirtualPart");
		lCadToEnox.put("TYPE_FAMILY_ITEM_LIKE", "Component");
		lCadToEnox.put("TYPE_FAMILY_LIKE", "Family");
		lCadToEnox.put("TYPE_ASSEMBLY_LIKE", "Assembly");
		lCadToEnox.put("TYPE_COMPONENT_LIKE", "Component");
		lCadToEnox.put("TYPE_CAD_DOCUMENT_LIKE", "NonPSRepresentation");
		lCadToEnox.put("TYPE_TEMPLATE_LIKE", "Template");
		lCadToEnox.put("TYPE_RESOURCE_LIKE", "Resource");
		lCadToEnox.put("TYPE_3DREPRESENTATION_LIKE", "3DRepresentation");
		lCadToEnox.put("TYPE_REPRESENTATION_LIKE", "Representation");
		lCadToEnox.put("REL_INSTANCE_LIKE", "AssemblyStructureRelationship");
		lCadToEnox.put("REL_REPRESENTATION_INSTANCE_LIKE", "RepresentationRelationship");
		lCadToEnox.put("REL_CAD_DOCUMENT_LIKE", "CADDependency");
		Map<String, String> lEnoxToCad = new LinkedHashMap<String, String>();
		for (Entry<String, String> lEntry : lCadToEnox.entrySet())
		{
			if (lEntry.getKey().startsWith("TYPE_"))
			{
				lEnoxToCad.putIfAbsent(lEntry.getValue(), lEntry.getKey());
			}
		}
		lEnoxToCad.put("Component", "TYPE_COMPONENT_LIKE");
		sCADCLASSIFICATION_SYMBOLICTYPE_MAPPING = Map.of("CADTYPE2ENOXTYPE", Collections.unmodifiableMap(lCadToEnox), "ENOXTYPE2CADTYPE",
				Collections.unmodifiableMap(lEnoxToCad));

		sENOXIEFADAPTERRESOURCES = Map.of("CADTYPE2ENOXTYPE",
				Map.of(sRESOURCE_PREFIX + "TYPE_CATV5_DOCUMENT_LIKE", "NonPSRepresentation", sRESOURCE_PREFIX + "TYPE_DRAWING_LIKE", "Drawing",
						sRESOURCE_PREFIX + "TYPE_PLMCONNECTION_LIKE", "PLMConnection"),
				"ENOXTYPE2CADTYPE", Map.of("Drawing", "ENOXIEFTypeClassification.TYPE_DRAWING_LIKE", "PLMConnection",
						"ENOXIEFTypeClassification.TYPE_PLMCONNECTION_LIKE"));

		sINTEGRATION_CADTOOL = Map.of("XCADPartModelerIntegration", "PARTMODELER", "XCADSheetMetalIntegration", "SHEETMETAL", "XCADSchematicIntegration",
				"SCHEMATIC");
	}

	private ENOXIEFMappings()
	{
	}

	private static Map<String, String> invert(Map<String, String> iMap)
	{
		Map<String, String> lInverse = new LinkedHashMap<String, String>();
		for (Entry<String, String> lEntry : iMap.entrySet())
		{
			lInverse.putIfAbsent(lEntry.getValue(), lEntry.getKey());
		}
		return Collections.unmodifiableMap(lInverse);
	}

	/** The symbolic type of the most specific label that the tables know, or null. */
	private static String getSymbolicType(Set<String> iClassification)
	{
		if (iClassification == null)
		{
			return null;
		}
		for (Entry<String, String> lEntry : sCADCLASSIFICATION_SYMBOLICTYPE_MAPPING.get("CADTYPE2ENOXTYPE").entrySet())
		{
			if (iClassification.contains(lEntry.getKey()))
			{
				return lEntry.getValue();
			}
		}
		for (String lLabel : new TreeSet<String>(iClassification))
		{
			String lSymbolicType = sENOXIEFADAPTERRESOURCES.get("CADTYPE2ENOXTYPE").get(sRESOURCE_PREFIX + lLabel);
			if (lSymbolicType != null)
			{
				return lSymbolicType;
			}
		}
		return null;
	}

	private static String emptyToNull(String iValue)
	{
		return iValue == null || iValue.isEmpty() ? null : iValue;
	}

	/** The CAD tool behind an integration name, or null when the integration is unknown. */
	public static String getENOXCADTool(String iIntegrationName)
	{
		return iIntegrationName == null ? null : sINTEGRATION_CADTOOL.get(iIntegrationName);
	}

	/** Symbolic type from the classification, persistency type from the PS type; null when no label is known. */
	public static ENOXType ConvertENOXIEFTypeToENOXType(ENOXIEFType iType)
	{
		String lSymbolicType = getSymbolicType(iType.getClassification());
		if (lSymbolicType == null)
		{
			return null;
		}
		return new ENOXType(lSymbolicType, iType.getPSType(), emptyToNull(iType.getNonPSRootType()), emptyToNull(iType.getNonPSFormat()));
	}

	/** Instances keep their PS type; any other relation is a dependency link of its dependency link type. */
	public static ENOXRelationType ConvertENOXIEFRelToENOXRel(ENOXIEFRelationType iType)
	{
		String lSymbolicType = getSymbolicType(iType.getClassification());
		if (lSymbolicType == null)
		{
			return null;
		}
		boolean lIsLink = !lSymbolicType.equals("AssemblyStructureRelationship") && !lSymbolicType.equals("RepresentationRelationship");
		return new ENOXRelationType(lSymbolicType, lIsLink ? sDEPENDENCY_PERSISTENCY : iType.getPSType(), lIsLink,
				lIsLink ? emptyToNull(iType.getDepLinkType()) : null, emptyToNull(iType.getNonPCCFormat()), false);
	}

	/**
	 * For a check-in (iIsForRead false) the stream carries the file name, checksum and size; for a read they are left for
	 * the server to fill.
	 */
	public static ENOXStreamInformation ConvertENOXIEFStreamToENOXStream(ENOXIEFStreamInfos iStream, boolean iIsForRead)
	{
		ENOXStreamInformation lStream = new ENOXStreamInformation(iStream.getRefHandle(), iStream.getFormat(), iStream.getClassification(),
				iStream.getCADTypes(), iStream.getCADApplication());
		if (!iIsForRead)
		{
			String lPath = iStream.getPath();
			lStream.setStreamName(lPath == null ? null : lPath.substring(Math.max(lPath.lastIndexOf('/'), lPath.lastIndexOf('\\')) + 1));
			lStream.setFileChecksum(iStream.getFileChecksum());
			lStream.setFileSize(iStream.getFileSize());
		}
		return lStream;
	}

	public static IENOXIEFStreamInfos ConvertENOXStreamToENOXIEFStream(ENOXStreamInformation iStream)
	{
		ENOXIEFStreamInfos lStream = new ENOXIEFStreamInfos(null, iStream.getFileChecksum(), iStream.getRefHandle(), iStream.getCADTypes(),
				iStream.getClassification(), iStream.getFormat(), iStream.getCADApplication(), false, null, false);
		lStream.setProjectionFileName(iStream.getStreamName());
		lStream.setFileSize(iStream.getFileSize());
		lStream.setSynchronizationStatus(iStream.getSynchroStatus());
		lStream.setLateType(iStream.getLateType());
		return lStream;
	}

	public static IENOXIEFTicketInfos ConvertENOXTicketToENOXIEFTicket(ENOXTicketInformation iTicket)
	{
		return new ENOXIEFTicketInfos(iTicket.getsTicket(), iTicket.getsActionURL());
	}

	/** The "r,g,b" color becomes its three components. */
	public static IENOXIEFGraphicProperties ConvertENOXGraphicPropertiesToENOXIEFGraphicProperties(ENOXGraphicProperties iProperties)
	{
		int[] lRGB = new int[3];
		String[] lParts = iProperties.getColor() == null ? new String[0] : iProperties.getColor().split(",");
		for (int i = 0; i < Math.min(3, lParts.length); i++)
		{
			lRGB[i] = Integer.parseInt(lParts[i].trim());
		}
		return new ENOXIEFGraphicProperties(lRGB[0], lRGB[1], lRGB[2], iProperties.getTransparency(), iProperties.isVisible());
	}
}
