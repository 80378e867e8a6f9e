/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def.v1;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFBaseType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFGraphicProperties;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFMultipleBinderEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFObjectEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;

import jakarta.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Object navigation adapter services that the framework loads. */
public interface IENOXIEFObjectNavigationAdapterServices
{
	Map<String, Map<String, Object>> searchObjectIdentifiers(Object iContext, List<String> iTypes, Map<String, String> iCriterias, Boolean iMustExistOnPS)
			throws Exception;

	Map<String, List<Map<String, String>>> searchObjectIdentifiersFromTNR(Object iContext, Map<String, Map<String, String>> iAttributesForSearchPerType)
			throws Exception;

	Map<String, Object> expandXCADStructure(Object iContext, Set<String> iInputIdentifiers, int iDepth) throws Exception;

	Map<String, Object> expandXCADStructure(Object iContext, Set<String> iInputIdentifiers, int iDepth, List<String> iOptionals) throws Exception;

	Map<String, Map<String, Map<String, Map<String, Object>>>> completeXCADDependencyLinksWithAttributes(Object iCtx, List<String> iIdentifiers,
			List<IENOXIEFRelationType> iLinkTypes) throws Exception;

	Map<String, List<String>> getXCADECs(Object iCtx, List<String> iInputCompIds) throws Exception;

	Map<String, Boolean> isEC(Object iCtx, List<String> iInputCompIds) throws Exception;

	Set<String> getXCADFamilyItems(Object iCtx, String iIdentifier) throws Exception;

	String getXCADFamilyActiveItem(Object iCtx, String iFamilyId) throws Exception;

	String getXCADFamily(Object iCtx, String iIdentifier) throws Exception;

	String getXCADObjectFirstRevisionLabel(Object iCtx, String iIdentifier) throws Exception;

	Map<String, Map<String, Map<String, Object>>> getXCADAttributes(Object iCtx, List<List<String>> iInputPaths,
			Map<String, List<String>> iExposedTypeWithUserAttributes, Map<String, Object> iInputParameters) throws Exception;

	Map<String, Map<String, String>> getXCADObjectsAccess(Object iCtx, List<String> iIdentifiers) throws Exception;

	Map<String, List<Map<String, String>>> getXCADFolderInfo(Object iCtx, List<String> iIdentifiers) throws Exception;

	String getCADOriginFromXCADIntegrationName(String iIntegrationName) throws Exception;

	Map<String, Boolean> compareConsolidatedStampWithPathsAndReturnDiffInfo(Object iCtx, Map<String, List<List<String>>> iParentWithPathsToCompare,
			Map<String, String> iParentWithRootObjectIdentifiers, Map<String, String> iRootObjectIdentifierWithConsolidatedStampToBeCompared)
			throws Exception;

	List<String> compareConsolidatedStampWithPaths(Object iCtx, Map<String, List<List<String>>> iParentWithPathsToCompare,
			Map<String, String> iParentWithRootObjectIdentifiers, Map<String, String> iRootObjectIdentifierWithConsolidatedStampToBeCompared)
			throws Exception;

	Map<List<String>, IENOXIEFGraphicProperties> getGraphicPropertiesBulk(Object iCtx, List<List<String>> iPathList) throws Exception;

	Map<String, String> getXCADRelationsStamp(Object iCtx, List<String> iIdentifiers) throws Exception;

	Map<String, Map<String, String>> getXCADRelationsStampANDStatus(Object iCtx, List<String> iIdentifiers) throws Exception;

	Map<String, Object> completeBasedOnXCADGenericType(Object iCtx, Map<IENOXIEFBaseType, Set<String>> iStartObjKindsWithIdentifiers, int iDepthOfExpand,
			Set<IENOXIEFRelationType> iLinkKindsToExpand, Set<IENOXIEFType> iTypesToExpand) throws Exception;

	Map<String, Map<String, Map<String, String>>> getAttributesNativeInfosFromNativeName(Object iCtx,
			Map<String, Set<String>> iAttributesWithNativeNamePerExposedType) throws Exception;

	Map<String, Object> executeExpandFilter(Object iCtx, Set<String> iInputIdentifiers) throws Exception;

	Map<String, List<Map<String, String>>> getXCADTemplate(Object iCtx, Set<String> iIdentifiers) throws Exception;

	String getDerivedFormatAsJson(Object iCtx, String iInputDF, String iDFRef) throws Exception;

	Map<String, List<Map<String, List<Object>>>> getDerivedOutputAndJobDetails(Object iCtx, Map<String, List<String>> iInputIdentifiers,
			boolean iIsFilteredOnUserFormats) throws Exception;

	Map<IENOXIEFObjectEntity, List<IENOXIEFMultipleBinderEntity>> completeMultipleBinders(Object iCtx, Set<IENOXIEFObjectEntity> iENOXIEFComponentAggregators)
			throws Exception;

	Map<String, String> getObjectIdsFromImportIds(Object iCtx, List<String> iImportId, String iImportTrigram) throws Exception;

	Map<String, Boolean> isXCADComponentsSynchronizedWithStructure(Object iContext, Set<String> iComponentIds, String iBOMVS) throws Exception;

	JsonObject getNlsStateName(Object iContext, String iStatesName) throws Exception;
}
