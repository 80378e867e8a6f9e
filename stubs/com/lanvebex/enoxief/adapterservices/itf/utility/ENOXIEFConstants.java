/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Names the framework uses: profiler names, attribute and result keys, parameters, and the JSON key mappings. */
public final class ENOXIEFConstants
{
	public static final String	PROFILING_IENOXIEFFILEADAPTER_COMMITMULTIPLERECEIPTS	= "IENOXIEFFileAdapterServices::commitmultiplereceipts";
	public static final String	PROFILING_IENOXIEFFILEADAPTER_GETCONSOLIDATEDCHECKINTICKETS	= "IENOXIEFFileAdapterServices::getconsolidatedcheckintickets";
	public static final String	PROFILING_IENOXIEFFILEADAPTER_GETMULTIPLECHECKOUTTICKETS	= "IENOXIEFFileAdapterServices::getmultiplecheckouttickets";
	public static final String	PROFILING_IENOXIEFFILEADAPTER_RETRIEVEALLSTREAMATTRIBUTES	= "IENOXIEFFileAdapterServices::retrieveallstreamattributes";
	public static final String	PROFILING_IENOXIEFFILEADAPTER_RETRIEVESTREAMATTRIBUTES	= "IENOXIEFFileAdapterServices::retrievestreamattributes";
	public static final String	PROFILING_IENOXIEFOBJECTAUTHORINGADAPTERSERVICES_GETGRAPHICPROPERTIESBULK	= "IENOXIEFObjectAuthoringAdapterServices::getgraphicpropertiesbulk";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHS	= "IENOXIEFObjectNavigationAdapterServices::compareconsolidatedstampwithpaths";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHSANDRETURNDIFFINFO	= "IENOXIEFObjectNavigationAdapterServices::compareconsolidatedstampwithpathsandreturndiffinfo";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPLETEBASEDONXCADGENERICTYPE	= "IENOXIEFObjectNavigationAdapterServices::completebasedonxcadgenerictype";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPLETEMULTIPLEBINDERS	= "IENOXIEFObjectNavigationAdapterServices::completemultiplebinders";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPLETEXCADDEPENDENCYLINKSWITHATTRIBUTES	= "IENOXIEFObjectNavigationAdapterServices::completexcaddependencylinkswithattributes";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_EXECUTEEXPANDFILTER	= "IENOXIEFObjectNavigationAdapterServices::executeexpandfilter";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_EXPANDXCADSTRUCTURE	= "IENOXIEFObjectNavigationAdapterServices::expandxcadstructure";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETATTRIBUTESNATIVEINFOSFROMNATIVENAME	= "IENOXIEFObjectNavigationAdapterServices::getattributesnativeinfosfromnativename";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETDERIVEDOUTPUTANDJOBDETAILS	= "IENOXIEFObjectNavigationAdapterServices::getderivedoutputandjobdetails";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADATTRIBUTES_BULK_USERATTRIBUTES	= "IENOXIEFObjectNavigationAdapterServices::getxcadattributes_bulk_userattributes";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADECS	= "IENOXIEFObjectNavigationAdapterServices::getxcadecs";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFAMILY	= "IENOXIEFObjectNavigationAdapterServices::getxcadfamily";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFAMILYACTIVEITEM	= "IENOXIEFObjectNavigationAdapterServices::getxcadfamilyactiveitem";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFAMILYITEMS	= "IENOXIEFObjectNavigationAdapterServices::getxcadfamilyitems";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFOLDERINFO	= "IENOXIEFObjectNavigationAdapterServices::getxcadfolderinfo";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADOBJECTFIRSTREVISIONLABEL	= "IENOXIEFObjectNavigationAdapterServices::getxcadobjectfirstrevisionlabel";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_SEARCHOBJECTIDENTIFIERS	= "IENOXIEFObjectNavigationAdapterServices::searchobjectidentifiers";
	public static final String	PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_SEARCHOBJECTIDENTIFIERSFROMTNR	= "IENOXIEFObjectNavigationAdapterServices::searchobjectidentifiersfromtnr";

	public static final String	sPaths	= "Paths";
	public static final String	sAttributes	= "Attributes";
	public static final String	sMasterToFileDocuments	= "MasterToFileDocuments";
	public static final String	sInternalIdentifier	= "InternalIdentifier";
	public static final String	sExposedType	= "ExposedType";
	public static final String	sInternalAttributes	= "InternalAttributes";
	public static final String	sUserAttributes	= "UserAttributes";
	public static final String	sAdditionalUserAttributes	= "AdditionalUserAttributes";
	public static final String	sClassificationAttributes	= "ClassificationAttributes";
	public static final String	sTitle	= "Title";
	public static final String	sCADType	= "CADType";
	public static final String	sCADClassification	= "CADClassification";
	public static final String	sCADOrigin	= "CADOrigin";
	public static final String	sCADUUID	= "CADUUID";
	public static final String	sPosition	= "Position";
	public static final String	sOwner	= "Owner";
	public static final String	sReservedByFullName	= "ReservedByFullName";
	public static final String	sCreatedBy	= "CreatedBy";
	public static final String	sReleasedBy	= "ReleasedBy";
	public static final String	sReleasedAt	= "ReleasedAt";
	public static final String	sProjectTitle	= "ProjectTitle";
	public static final String	sOrganizationTitle	= "OrganizationTitle";
	public static final String	sCADExtensionFor3DExpAttributes	= "CADExtensionFor3DExpAttributes";
	public static final String	sItemInternalId	= "ItemInternalId";
	public static final String	sItemName	= "ItemName";
	public static final String	sXCADVersion	= "XCADVersion";
	public static final String	sXCADFileVersion	= "XCADFileVersion";
	public static final String	sImportId	= "ImportId";
	public static final String	sImportSource	= "ImportSource";
	public static final String	sNonPSRepresentation	= "NonPSRepresentation";
	public static final String	sEmptyString	= "";
	public static final String	sTrue	= "TRUE";
	public static final String	sRootObjectIdentifier	= "RootObjectIdentifier";
	public static final String	sParentID	= "ParentID";
	public static final String	sIndividualStamp	= "IndividualStamp";
	public static final String	sRelationStatus	= "RelationStatus";
	public static final String	sFolderId	= "FolderId";
	public static final String	sFolderLabel	= "FolderLabel";
	public static final String	sDODetails	= "DODetails";
	public static final String	sJobDetails	= "JobDetails";
	public static final String	sObjectSynchroStatus	= "ObjectSynchroStatus";
	public static final String	sStructureSynchroStatus	= "StructureSynchroStatus";
	public static final String	sRelationSynchroStatus	= "RelationSynchroStatus";
	public static final String	sStatusExistValue	= "exist";
	public static final String	sStatusDeletedValue	= "deleted";
	public static final String	sStructureSynchroInfo	= "StructureSynchroInfo";
	public static final String	sStructureSynchroMode	= "StructureSynchroMode";
	public static final String	sStructureSynchroNone	= "None";
	public static final String	sStructureSynchroPartial	= "Partial";
	public static final String	sStructureSynchroAll	= "All";
	public static final String	sStructureSynchroSkippedIdentifiers	= "SkippedIdentifiers";
	public static final String	sConsolidatedStampInfo	= "ConsolidatedStampInfo";
	public static final String	sConsolidatedStampMode	= "ConsolidatedStampMode";
	public static final String	sConsolidatedStampNone	= "None";
	public static final String	sConsolidatedStampPartial	= "Partial";
	public static final String	sConsolidatedStampAll	= "All";
	public static final String	sConsolidatedStampSkippedIdentifiers	= "SkippedIdentifiers";
	public static final String	sConsolidatedStampFor3DExp	= "ConsolidatedStampFor3DExp";
	public static final String	sFileSizeInfo	= "FileSizeInfo";
	public static final String	sMode	= "Mode";
	public static final String	sNone	= "None";
	public static final String	sPartial	= "Partial";
	public static final String	sAll	= "All";
	public static final String	sSkippedIdentifiers	= "SkippedIdentifiers";
	public static final String	sMultiCADInfo	= "MultiCADInfo";
	public static final String	sBypassHashcodeAndFilename	= "BypassHashcodeAndFilename";
	public static final String	sIntentedInternalAttributes	= "IntentedInternalAttributes";
	public static final String	sCADExtensionFor3DExpAttributesParameter	= "CADExtensionFor3DExpAttributesParameter";
	public static final String	sClassificationAttributesParameter	= "ClassificationAttributesParameter";
	public static final String	sCompleteWithGenericModelerXCADAttributes	= "CompleteWithGenericModelerXCADAttributes";
	public static final String	sDetermineGenericModelerClassificationFromPersistencyType	= "DetermineGenericModelerClassificationFromPersistencyType";
	public static final String	sFileDocumentAttributes	= "FileDocumentAttributes";

	/** JSON object keys to framework attribute names. */
	public static final Map<String, String>	jsonObjectAttributeNameMapping;

	/** JSON relation keys to framework attribute names. */
	public static final Map<String, String>	jsonRelationAttributeNameMapping;

	static
	{
		Map<String, String> lObject = new LinkedHashMap<String, String>();
		lObject.put("title", sTitle);
		lObject.put("caduuid", sCADUUID);
		lObject.put("modelname", "ModelName");
		lObject.put("modeltype", "ModelType");
		lObject.put("modelsynchrostatus", "ModelSynchroStatus");
		lObject.put("itemid", sItemInternalId);
		lObject.put("itemname", sItemName);
		lObject.put("itemisactive", "ItemIsActive");
		lObject.put("weightandbalance", "WeightAndBalance");
		lObject.put("geolocation", "Geolocation");
		lObject.put("scale", "Scale");
		lObject.put("orientation", "Orientation");
		lObject.put("cadversion", sXCADVersion);
		lObject.put("cadfileversion", sXCADFileVersion);
		lObject.put("externalidentifier", "ExternalIdentifier");
		lObject.put("importid", sImportId);
		lObject.put("importsource", sImportSource);
		jsonObjectAttributeNameMapping = Collections.unmodifiableMap(lObject);

		Map<String, String> lRelation = new LinkedHashMap<String, String>();
		lRelation.put("caduuid", sCADUUID);
		lRelation.put("position", sPosition);
		jsonRelationAttributeNameMapping = Collections.unmodifiableMap(lRelation);
	}

	private ENOXIEFConstants()
	{
	}
}
