/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.navigation.services.itf.def.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXExpandResult;
import com.lanvebex.enox.common.services.itf.def.IENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Navigation of XCAD structures, attributes and files. */
public interface IENOXXCADNavigationServices
{
	/** Fills oSettings with the settings ("state", "cs", ...) of a CAD source. */
	void getSettingsForSource(IENOXContext iContext, String iSource, Map<String, String> oSettings) throws Exception;

	Map<String, IENOXComponentId> getENOXComponentIdsFromImportIds(IENOXContext iContext, List<String> iImportIds, String iImportSource)
			throws Exception;

	String getFamilyFromItem(Object iContext, String iItemId) throws Exception;

	Map<IENOXComponentId, List<IENOXComponentId>> getXCADECs(Object iContext, List<? extends IENOXObjectId> iComponentIds) throws Exception;

	Map<IENOXComponentId, Boolean> isEC(Object iContext, List<? extends IENOXObjectId> iComponentIds) throws Exception;

	/**
	 * Compares the instances that each component has with the described ones (by CAD UUID, with the child under
	 * "Is instance of component identifier").
	 */
	Map<IENOXComponentId, List<IENOXOperationXCAD>> getOperationsToUpdateXCADStructures(IENOXContext iContext,
			Map<IENOXComponentId, Map<String, Object>> iInstancesByComponent, Map<IENOXComponentId, IENOXComponentId> iMappingByComponent,
			Map<IENOXComponentId, IENOXComponentId> iComposerByComponent, Map<String, Object> iParameters) throws Exception;

	Map<ENOXTicketInformation, List<ENOXStreamInformation>> checkOutXCADFilesForMultipleTickets(IENOXContext iContext,
			Map<IENOXComponentId, List<ENOXStreamInformation>> iStreamsByParent, boolean iIsCheckoutWithUnshare) throws Exception;

	/** Fills the given streams in place and returns them. */
	Map<String, ENOXStreamInformation> retrieveStreamAttributes(IENOXContext iContext, Map<String, ENOXStreamInformation> iStreamsByName) throws Exception;

	Map<IENOXComponentId, List<ENOXStreamInformation>> retrieveAllStreamAttributes(IENOXContext iContext,
			Map<String, List<IENOXComponentId>> iParentsByPublicName) throws Exception;

	Map<ENOXTicketInformation, List<ENOXStreamInformation>> getCheckoutTicketForBPSDocuments(IENOXContext iContext, List<IENOXComponentId> iDocuments,
			boolean iIsCheckoutWithUnshare) throws Exception;

	List<String> searchObjectIdentifiers(Object iContext, List<String> iTypes, Map<String, String> iCriteria, Boolean iMustExistOnPS) throws Exception;

	Set<String> getListAttributesFromIntent(Object iContext, String iIntent) throws Exception;

	/**
	 * Per object of the paths: "InternalAttributes", "UserAttributes", "AdditionalUserAttributes", "XCADSynchroStatus" (a
	 * list of synchro statuses) and "ClassificationAttributes".
	 */
	Map<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> getENOXProperties(IENOXContext iContext, List<List<IENOXObjectId>> iPaths,
			Map<String, List<String>> iRequest, Map<String, List<String>> iUserAttributesByExposedType, Map<String, Object> iParameters)
			throws Exception;

	IENOXExpandResult lightExpand(IENOXContext iContext, int iDepth, Set<IENOXObjectId> iRoots, Map<String, String> iAssociationProperties)
			throws Exception;

	void lightExpandBPSDocuments(IENOXContext iContext, Set<IENOXObjectId> iRoots, List<List<String>> ioPaths, List<Map<String, Object>> ioAttributes,
			Map<String, List<String>> oMasterToFileDocuments) throws Exception;

	Map<IENOXComponentId, Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>> completeDependencyLinks(IENOXContext iContext,
			List<IENOXObjectId> iComponentIds, List<ENOXRelationType> iLinkTypes) throws Exception;

	Set<IENOXComponentId> getXCADFamilyItems(IENOXContext iContext, IENOXComponentId iFamilyId) throws Exception;

	IENOXComponentId getXCADFamilyActiveItem(IENOXContext iContext, IENOXComponentId iFamilyId) throws Exception;

	IENOXComponentId getXCADFamily(IENOXContext iContext, IENOXComponentId iItemId) throws Exception;

	String getFirstRevisionLabel(IENOXContext iContext, String iObjectId) throws Exception;

	Map<IENOXObjectId, Map<String, String>> getObjectsAccess(IENOXContext iContext, List<IENOXObjectId> iObjectIds) throws Exception;

	Map<IENOXComponentId, List<Map<String, Object>>> getFolderInfo(IENOXContext iContext, List<IENOXObjectId> iComponentIds) throws Exception;

	String getCADOriginFromCADTool(String iCADTool) throws Exception;

	Map<IENOXComponentId, Boolean> compareConsolidatedStampWithPathsandReturnDiffInfo(IENOXContext iContext,
			Map<IENOXComponentId, List<List<IENOXObjectId>>> iPathsByParent, Map<IENOXComponentId, IENOXComponentId> iMappingOwnerByParent,
			Map<IENOXComponentId, String> iConsolidatedStamps) throws Exception;

	/** Keyed by the given component ids, instance ids and paths. */
	Map<Object, IENOXGraphicProperties> getGraphicProperties_bulk(IENOXContext iContext, Set<IENOXComponentId> iComponentIds,
			Set<IENOXInstanceId> iInstanceIds, Set<List<IENOXObjectId>> iPaths) throws Exception;

	Map<IENOXObjectId, String> getObjectsStamps(IENOXContext iContext, List<IENOXObjectId> iObjectIds) throws Exception;

	IENOXExpandResult completeBasedOnXCADGenericType(IENOXContext iContext, Map<Object, Set<IENOXObjectId>> iStartObjectsByType, int iDepth,
			Set<ENOXRelationType> iLinkTypes, Set<ENOXType> iTypesToPopulate) throws Exception;

	Map<String, Map<String, Map<String, String>>> getAttributesNativeInfosFromNativeName(Object iContext,
			Map<String, Set<String>> iNativeNamesByExposedType) throws Exception;

	IENOXExpandResult executeExpandFilter(IENOXContext iContext, List<String> iFilterIds) throws Exception;

	Map<String, List<Map<String, String>>> getXCADTemplate(IENOXContext iContext, Set<String> iIdentifiers) throws Exception;

	String getDerivedFormatRulesAsJson(Object iContext, String iInputFormat, String iDerivedFormatReference) throws Exception;

	/** "DODetails" and "JobDetails": per representation, the derived outputs and jobs by component public id. */
	Map<String, List<Map<String, List<Object>>>> getDerivedOutputAndJobStatus(Object iContext, Map<String, List<IENOXObjectId>> iIdsByRepresentation,
			boolean iIsFilteredOnUserFormats) throws Exception;

	Map<IENOXComponentId, Boolean> isXCADComponentsSynchronizedWithStructure(IENOXContext iContext, Set<IENOXComponentId> iComponentIds, String iBOMVS)
			throws Exception;
}
