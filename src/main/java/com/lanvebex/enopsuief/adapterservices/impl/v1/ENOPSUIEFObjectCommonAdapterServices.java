/*
 * Static helpers that turn string identifiers into ENOPSU-model ENOX component and instance ids.
 * convertPathsWithENOXObject rebuilds each parent's paths as lists of ids. It caches every id by
 * its string, so within one call a repeated string yields the same object, and it can seed that
 * cache from ids the caller already knows. convertAndPrepareMapForParentAndMappingComponent walks
 * a parent-to-mapping-owner map once and fills the caller's output maps with parent ids, owner
 * ids, consolidated stamps and optional empty per-parent maps. Neither method keeps state between
 * calls.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ENOPSUIEFObjectCommonAdapterServices
{
	/**
	 * Convert input paths of identifiers by parent into paths of ENOX objects by ENOX parent.
	 * Known identifiers are reused from iPrivateIdsfromParentIds.
	 * @throws Exception if iPathsByParent is null or a parent is unknown while known identifiers are given
	 */
	public static Map<IENOXComponentId, List<List<IENOXObjectId>>> convertPathsWithENOXObject(Map<String, List<List<String>>> iPathsByParent, Map<String, IENOXObjectId> iPrivateIdsfromParentIds, org.slf4j.ext.XLogger iLogger) throws Exception
	{
		// Only the path map is required; the known-id map and the logger may be null.
		if (iPathsByParent == null) {
			throw new Exception("One of the expected argument is null");
		}

		Map<IENOXComponentId, List<List<IENOXObjectId>>> oENOXObjectsfromParentIds = new HashMap<IENOXComponentId, List<List<IENOXObjectId>>>();
		// Working copy of the known ids, extended with every id created below, so the caller's map
		// is only read.
		Map<String, IENOXObjectId> privateIdsfromParentIds = new HashMap<String, IENOXObjectId>();
		if (iPrivateIdsfromParentIds != null) {
			privateIdsfromParentIds.putAll(iPrivateIdsfromParentIds);
		}

		for (String aKeyOfBOMsMapForAParent : iPathsByParent.keySet()) {
			List<List<String>> aBOMsMapForAParent = iPathsByParent.get(aKeyOfBOMsMapForAParent);
			// Trace output lists each path with every element followed by ":", for example
			// "C1:I1:C2:".
			if (iLogger != null && iLogger.isTraceEnabled()) {
				iLogger.trace("\t\t\tFor parent " + aKeyOfBOMsMapForAParent + " Input paths are : ");
				for (List<String> aListOfInstanceIdAndParentsForAPath : aBOMsMapForAParent) {
					StringBuffer sb = new StringBuffer("");
					for (String aInstanceIdAndParents : aListOfInstanceIdAndParentsForAPath) {
						sb.append(aInstanceIdAndParents);
						sb.append(":");
					}
					iLogger.trace("\t\t\t\t" + sb);
				}
			}
			List<List<IENOXObjectId>> listOfPaths = new ArrayList<List<IENOXObjectId>>();
			// A cached id for the parent is cast to IENOXComponentId, so any known id stored under
			// a parent key must be a component id.
			IENOXComponentId componentId = (IENOXComponentId) privateIdsfromParentIds.get(aKeyOfBOMsMapForAParent);
			if (componentId == null) {
				// A parent missing from the cache is created only when the caller gave no known
				// ids. Once known ids are given, a parent found neither among them nor among ids
				// created earlier in this call makes the call fail.
				if (iPrivateIdsfromParentIds == null || iPrivateIdsfromParentIds.isEmpty()) {
					componentId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aKeyOfBOMsMapForAParent);
					privateIdsfromParentIds.put(aKeyOfBOMsMapForAParent, componentId);
				}
				else {
					throw new Exception("Null ENOXParent for input parent: " + aKeyOfBOMsMapForAParent);
				}
			}
			oENOXObjectsfromParentIds.put(componentId, listOfPaths);
			for (List<String> aBOMForAParent : aBOMsMapForAParent) {
				// Positions alternate between component and instance: for ["C1","I1","C2"],
				// indexes 0 and 2 become component ids and index 1 becomes an instance id.
				int aInstanceLevel = 0;//Componentid->instanceid->componentid... Level 0 = component level
				List<IENOXObjectId> alistOfENOXObjectIdForCurrentBOM = new ArrayList<IENOXObjectId>();
				for (String aInstanceIdOrParent : aBOMForAParent) {
					IENOXObjectId aENOXObjectId = null;
					// A cached string reuses its id whatever its position, so a string first seen
					// as a component stays a component id even at an odd index. Parent keys
					// created above are cached as components too.
					if (!privateIdsfromParentIds.containsKey(aInstanceIdOrParent)) {
						if (aInstanceLevel % 2 == 0) {//Even is for component
							aENOXObjectId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aInstanceIdOrParent);
						}
						else {
							aENOXObjectId = ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName, aInstanceIdOrParent);
						}
						privateIdsfromParentIds.put(aInstanceIdOrParent, aENOXObjectId);
					}
					else {
						aENOXObjectId = privateIdsfromParentIds.get(aInstanceIdOrParent);
					}
					alistOfENOXObjectIdForCurrentBOM.add(aENOXObjectId);
					aInstanceLevel++;
				}
				listOfPaths.add(alistOfENOXObjectIdForCurrentBOM);
			}
		}

		return oENOXObjectsfromParentIds;
	}

	/**
	 * Convert input name values map to structures
	 * @param iMappingIdsbyParentIds          - complete map from input
	 * @param iMappingObjectIdentifierWithConsolidatedStamp - complete map from input
	 * @param oENOXParents                       - build structures
	 * @param oENOXMappingOwnerIdsByParentIds       - build structures
	 * @param oENOXConsolidatedStampByParentId    - build structures
	 * @throws Exception
	 */
	public static void convertAndPrepareMapForParentAndMappingComponent(
			Map<String, String>							iMappingIdsbyParentIds,
			Map<String, String>							iMappingObjectIdentifierWithConsolidatedStamp,
			Map<String, IENOXObjectId>                    	oENOXParents, 
			Map<String, Map<String, String>>            	oBOMsPerParentsAndMappingOwnerIds,
			Map<IENOXComponentId, Map<String, Map<String, Object>>>	oENOXClassifications,
			Map<IENOXComponentId, IENOXComponentId>      	oENOXMappingOwnerIdsByParentIds, 
			Map<IENOXComponentId, String>                	oENOXConsolidatedStampByParentId, 
			org.slf4j.ext.XLogger 						iLogger) throws Exception 
	{
		// Only these three are checked. oENOXParents is written for every entry and so must also
		// be non-null. oENOXClassifications, oBOMsPerParentsAndMappingOwnerIds, the stamp map and
		// the logger are optional.
		if (iMappingIdsbyParentIds == null || 
			oENOXMappingOwnerIdsByParentIds == null || 
			oENOXConsolidatedStampByParentId == null) {
			throw new Exception("One of the expected argument is null");
		}

		if (iLogger != null && iLogger.isTraceEnabled() && iMappingObjectIdentifierWithConsolidatedStamp != null) {
			iLogger.trace("\t\tiMappingObjectIdentifierWithConsolidatedStamp content is : ");
			for (String aMappingObjectIdentifier : iMappingObjectIdentifierWithConsolidatedStamp.keySet()) {
				iLogger.trace("\t\t\tMappingObjectIdentifier: "+aMappingObjectIdentifier+" : ConsolidatedStamp: "+iMappingObjectIdentifierWithConsolidatedStamp.get(aMappingObjectIdentifier));
			}
		}
		
		for (Entry<String, String> aMappingIdbyParentId : iMappingIdsbyParentIds.entrySet()) {
			String aParentIdentifier = aMappingIdbyParentId.getKey();
			String aMappingOwnerIdentifier = aMappingIdbyParentId.getValue();
			if (iLogger != null && iLogger.isTraceEnabled() ) {
				iLogger.trace("\t\tParent identifier: "+aParentIdentifier);
				iLogger.trace("\t\tMapping owner identifier: "+aMappingOwnerIdentifier);
			}

			// A fresh component id is created for each input parent, with no cache, and every
			// output map for that parent uses this same id object.
			IENOXComponentId aENOXParent = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aParentIdentifier);
			if (oENOXClassifications != null) {
				oENOXClassifications.put(aENOXParent, new HashMap<String, Map<String, Object>>());
			}
			// A null owner string stores a null owner against the parent, while an empty string
			// still yields a component id.
			IENOXComponentId anENOXMappingOwner = aMappingOwnerIdentifier != null ? ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aMappingOwnerIdentifier): null; 
			oENOXMappingOwnerIdsByParentIds.put(aENOXParent, anENOXMappingOwner);
			
			if(iMappingObjectIdentifierWithConsolidatedStamp != null) {
				// The stamp follows the owner when the owner string is non-empty, and the parent
				// otherwise. With parent P and owner M, M's stamp is stored under M's id; with
				// owner "" or null, P's stamp is stored under P's id. If no stamp is found,
				// nothing is stored.
				if(aMappingOwnerIdentifier != null && !aMappingOwnerIdentifier.isEmpty()) {
					if (iLogger != null && iLogger.isTraceEnabled() ) {
						iLogger.trace("\t\tMapping owner identifier not null or empty. Look for Consolidated stamp with it.");
					}
					if(iMappingObjectIdentifierWithConsolidatedStamp.containsKey(aMappingOwnerIdentifier)) {
						oENOXConsolidatedStampByParentId.put(anENOXMappingOwner, iMappingObjectIdentifierWithConsolidatedStamp.get(aMappingOwnerIdentifier));
					}
				}
				else {
					if (iLogger != null && iLogger.isTraceEnabled() ) {
						iLogger.trace("\t\tMapping owner identifier null or empty. Look for Consolidated stamp with parent identifier.");
					}
					if(iMappingObjectIdentifierWithConsolidatedStamp.containsKey(aParentIdentifier)) {
						oENOXConsolidatedStampByParentId.put(aENOXParent, iMappingObjectIdentifierWithConsolidatedStamp.get(aParentIdentifier));
					}
				}
			}

			// oENOXParents is keyed by the raw parent string, while the other id-keyed maps use
			// the new component id.
			oENOXParents.put(aParentIdentifier, aENOXParent);

			if (oBOMsPerParentsAndMappingOwnerIds != null) {
				// Each parent gets a fresh empty inner map, replacing any earlier one under the
				// same key.
				oBOMsPerParentsAndMappingOwnerIds.put(aParentIdentifier, new HashMap<String, String>());
			}
		}
	}
}
