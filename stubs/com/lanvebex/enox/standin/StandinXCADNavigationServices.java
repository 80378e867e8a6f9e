/* Stand-in for the PLM server (not the real one): the XCAD navigation services of the in-memory stand-in server. */
package com.lanvebex.enox.standin;

import static com.lanvebex.enox.standin.StandinXCADAuthoringServices.id;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXExpandResult;
import com.lanvebex.enox.common.services.itf.def.IENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectSynchroStatus;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD.Kind;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXComponentSynchroStatus;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXDerivedOutputProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXJobDerivedOutput;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationSynchroStatus;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;
import com.lanvebex.enox.standin.StandinStore.Component;
import com.lanvebex.enox.standin.StandinStore.Instance;
import com.lanvebex.enox.standin.StandinStore.Link;
import com.lanvebex.enox.standin.StandinStore.Stream;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

/** XCAD navigation of the stand-in server: every call reads the current StandinStore. */
public class StandinXCADNavigationServices implements IENOXXCADNavigationServices
{
	private record Operation(Kind getOperationKind, IENOXObjectId getObjectId, String getXCADId, IENOXObjectId getMappingComponentId)
			implements IENOXOperationXCAD
	{
	}

	private static StandinStore store()
	{
		return StandinStore.current();
	}

	@Override
	public void getSettingsForSource(IENOXContext iContext, String iSource, Map<String, String> oSettings)
	{
		Map<String, String> lSettings = store().mSourceSettings.get(iSource);
		if (lSettings != null)
		{
			oSettings.putAll(lSettings);
		}
	}

	@Override
	public Map<String, IENOXComponentId> getENOXComponentIdsFromImportIds(IENOXContext iContext, List<String> iImportIds, String iImportSource)
	{
		Map<String, IENOXComponentId> lResult = new LinkedHashMap<String, IENOXComponentId>();
		for (Component lComponent : store().mComponents.values())
		{
			String lImportId = lComponent.attribute("ImportId");
			if (lImportId != null && iImportIds.contains(lImportId) && iImportSource != null && iImportSource.equals(lComponent.mImportSource))
			{
				lResult.put(lImportId, StandinStore.componentId(lComponent.mId));
			}
		}
		return lResult;
	}

	private static Component family(String iItemId)
	{
		Component lItem = store().component(iItemId);
		if (lItem != null)
		{
			for (String lComposerId : lItem.mComposers)
			{
				Component lComposer = store().component(lComposerId);
				if (lComposer != null && lComposer.symbolicType().equals("Family"))
				{
					return lComposer;
				}
			}
		}
		return null;
	}

	@Override
	public String getFamilyFromItem(Object iContext, String iItemId)
	{
		Component lFamily = family(iItemId);
		return lFamily == null ? null : lFamily.mId;
	}

	@Override
	public Map<IENOXComponentId, List<IENOXComponentId>> getXCADECs(Object iContext, List<? extends IENOXObjectId> iComponentIds)
	{
		Map<IENOXComponentId, List<IENOXComponentId>> lResult = new LinkedHashMap<IENOXComponentId, List<IENOXComponentId>>();
		for (IENOXObjectId lId : iComponentIds)
		{
			if (store().component(id(lId)) != null)
			{
				List<IENOXComponentId> lECs = new ArrayList<IENOXComponentId>();
				store().aggregated(id(lId)).stream().filter(c -> c.symbolicType().equals("EmbeddedComponent"))
						.forEach(c -> lECs.add(StandinStore.componentId(c.mId)));
				lResult.put(StandinStore.componentId(id(lId)), lECs);
			}
		}
		return lResult;
	}

	@Override
	public Map<IENOXComponentId, Boolean> isEC(Object iContext, List<? extends IENOXObjectId> iComponentIds)
	{
		Map<IENOXComponentId, Boolean> lResult = new LinkedHashMap<IENOXComponentId, Boolean>();
		for (IENOXObjectId lId : iComponentIds)
		{
			Component lComponent = store().component(id(lId));
			if (lComponent != null)
			{
				lResult.put(StandinStore.componentId(lComponent.mId), lComponent.symbolicType().equals("EmbeddedComponent"));
			}
		}
		return lResult;
	}

	/** Described instances found with the same child are updated, with another child replaced, not found created; the others deleted. */
	@Override
	public Map<IENOXComponentId, List<IENOXOperationXCAD>> getOperationsToUpdateXCADStructures(IENOXContext iContext,
			Map<IENOXComponentId, Map<String, Object>> iInstancesByComponent, Map<IENOXComponentId, IENOXComponentId> iMappingByComponent,
			Map<IENOXComponentId, IENOXComponentId> iComposerByComponent, Map<String, Object> iParameters)
	{
		Map<IENOXComponentId, List<IENOXOperationXCAD>> lResult = new LinkedHashMap<IENOXComponentId, List<IENOXOperationXCAD>>();
		for (Entry<IENOXComponentId, Map<String, Object>> lEntry : iInstancesByComponent.entrySet())
		{
			String lComponentId = id(lEntry.getKey());
			if (store().component(lComponentId) == null)
			{
				continue;
			}
			Map<String, Instance> lStored = new LinkedHashMap<String, Instance>();
			store().instancesOf(lComponentId).forEach(i -> lStored.put(i.cadUUId(), i));
			List<IENOXOperationXCAD> lOperations = new ArrayList<IENOXOperationXCAD>();
			for (Entry<String, Object> lDescribed : lEntry.getValue().entrySet())
			{
				String lChildId = id((IENOXObjectId) ((Map<?, ?>) lDescribed.getValue()).get("Is instance of component identifier"));
				Instance lInstance = lStored.remove(lDescribed.getKey());
				if (lInstance == null)
				{
					lOperations.add(new Operation(Kind.CREATE, null, lDescribed.getKey(), null));
				}
				else
				{
					lOperations.add(new Operation(lInstance.mChild.equals(lChildId) ? Kind.UPDATE : Kind.REPLACE, StandinStore.instanceId(lInstance.mId),
							lDescribed.getKey(), mapping(lInstance)));
				}
			}
			for (Instance lInstance : lStored.values())
			{
				lOperations.add(new Operation(Kind.DELETE, StandinStore.instanceId(lInstance.mId), lInstance.cadUUId(), mapping(lInstance)));
			}
			lResult.put(lEntry.getKey(), lOperations);
		}
		return lResult;
	}

	private static IENOXComponentId mapping(Instance iInstance)
	{
		return iInstance.mMapping == null ? null : StandinStore.componentId(iInstance.mMapping);
	}

	/** The stored stream that a described one designates: same handle, or same classification and format. */
	private static Stream find(String iParentId, ENOXStreamInformation iInfo)
	{
		return store().mStreams.getOrDefault(iParentId, List.of()).stream().filter(s -> s.matches(iInfo)).findFirst().orElse(null);
	}

	/** One check-out ticket per parent with the described streams it holds, filled in place. */
	@Override
	public Map<ENOXTicketInformation, List<ENOXStreamInformation>> checkOutXCADFilesForMultipleTickets(IENOXContext iContext,
			Map<IENOXComponentId, List<ENOXStreamInformation>> iStreamsByParent, boolean iIsCheckoutWithUnshare)
	{
		Map<ENOXTicketInformation, List<ENOXStreamInformation>> lResult = new LinkedHashMap<ENOXTicketInformation, List<ENOXStreamInformation>>();
		for (Entry<IENOXComponentId, List<ENOXStreamInformation>> lEntry : iStreamsByParent.entrySet())
		{
			String lParentId = id(lEntry.getKey());
			List<ENOXStreamInformation> lStreams = new ArrayList<ENOXStreamInformation>();
			for (ENOXStreamInformation lInfo : lEntry.getValue())
			{
				Stream lStream = find(lParentId, lInfo);
				if (lStream != null)
				{
					lStreams.add(store().describe(lStream, lParentId, lInfo));
				}
			}
			if (!lStreams.isEmpty())
			{
				lResult.put(store().issueTicket(false, lParentId, iIsCheckoutWithUnshare ? "unshare=true" : ""), lStreams);
			}
		}
		return lResult;
	}

	/** Fills each stream found by its handle. */
	@Override
	public Map<String, ENOXStreamInformation> retrieveStreamAttributes(IENOXContext iContext, Map<String, ENOXStreamInformation> iStreamsByName)
	{
		for (ENOXStreamInformation lInfo : iStreamsByName.values())
		{
			for (Entry<String, List<Stream>> lEntry : store().mStreams.entrySet())
			{
				lEntry.getValue().stream().filter(s -> s.mHandle.equals(lInfo.getRefHandle())).findFirst()
						.ifPresent(s -> store().describe(s, lEntry.getKey(), lInfo));
			}
		}
		return iStreamsByName;
	}

	/** The streams of each existing parent: those listed (by name or class name) and the public name itself. */
	@Override
	public Map<IENOXComponentId, List<ENOXStreamInformation>> retrieveAllStreamAttributes(IENOXContext iContext,
			Map<String, List<IENOXComponentId>> iParentsByPublicName)
	{
		Map<IENOXComponentId, List<ENOXStreamInformation>> lResult = new LinkedHashMap<IENOXComponentId, List<ENOXStreamInformation>>();
		for (Entry<String, List<IENOXComponentId>> lEntry : iParentsByPublicName.entrySet())
		{
			List<IENOXComponentId> lParents = new ArrayList<IENOXComponentId>(lEntry.getValue());
			lParents.add(StandinStore.componentId(lEntry.getKey()));
			for (IENOXComponentId lParent : lParents)
			{
				String lParentId = id(lParent);
				if (store().component(lParentId) != null || store().mBPSDocuments.containsKey(lParentId))
				{
					lResult.put(lParent, streams(lParentId));
				}
			}
		}
		return lResult;
	}

	private static List<ENOXStreamInformation> streams(String iParentId)
	{
		List<ENOXStreamInformation> lStreams = new ArrayList<ENOXStreamInformation>();
		store().mStreams.getOrDefault(iParentId, List.of()).forEach(s -> lStreams.add(store().describe(s, iParentId, null)));
		return lStreams;
	}

	@Override
	public Map<ENOXTicketInformation, List<ENOXStreamInformation>> getCheckoutTicketForBPSDocuments(IENOXContext iContext,
			List<IENOXComponentId> iDocuments, boolean iIsCheckoutWithUnshare)
	{
		Map<ENOXTicketInformation, List<ENOXStreamInformation>> lResult = new LinkedHashMap<ENOXTicketInformation, List<ENOXStreamInformation>>();
		for (IENOXComponentId lDocument : iDocuments)
		{
			List<ENOXStreamInformation> lStreams = streams(id(lDocument));
			if (store().mBPSDocuments.containsKey(id(lDocument)) && !lStreams.isEmpty())
			{
				lResult.put(store().issueTicket(false, id(lDocument), iIsCheckoutWithUnshare ? "unshare=true" : ""), lStreams);
			}
		}
		return lResult;
	}

	/** Components of the given symbolic or persistency types whose attributes match the criteria ("*" matches any text). */
	@Override
	public List<String> searchObjectIdentifiers(Object iContext, List<String> iTypes, Map<String, String> iCriteria, Boolean iMustExistOnPS)
	{
		List<String> lResult = new ArrayList<String>();
		for (Component lComponent : store().mComponents.values())
		{
			if (!iTypes.contains(lComponent.symbolicType()) && !iTypes.contains(lComponent.mType.getPersistencyType()))
			{
				continue;
			}
			Map<String, Object> lAttributes = store().attributes(lComponent);
			boolean lMatches = iCriteria.entrySet().stream().allMatch(c -> lAttributes.containsKey(c.getKey())
					&& Pattern.matches(("\\Q" + c.getValue() + "\\E").replace("*", "\\E.*\\Q"), StandinStore.text(lAttributes.get(c.getKey()))));
			boolean lOnPS = store().mInstances.values().stream().anyMatch(i -> i.mParent.equals(lComponent.mId) || i.mChild.equals(lComponent.mId));
			if (lMatches && (!Boolean.TRUE.equals(iMustExistOnPS) || lOnPS))
			{
				lResult.add(lComponent.mId);
			}
		}
		return lResult;
	}

	@Override
	public Set<String> getListAttributesFromIntent(Object iContext, String iIntent)
	{
		return new LinkedHashSet<String>(store().mIntents.getOrDefault(iIntent, Set.of()));
	}

	@SuppressWarnings("unchecked")
	private static <T> T parameter(Map<String, Object> iParameters, String iKey)
	{
		return iParameters == null ? null : (T) iParameters.get(iKey);
	}

	/** Whether a computation asked with a mode (all, partial with skipped objects, none) covers the object. */
	private static boolean covers(Map<String, Object> iParameters, String iModeKey, String iAll, String iPartial, String iSkippedKey, IENOXObjectId iId)
	{
		Object lMode = iParameters == null ? null : iParameters.get(iModeKey);
		Set<?> lSkipped = iParameters == null ? null : (Set<?>) iParameters.get(iSkippedKey);
		return iAll.equals(lMode) || (iPartial.equals(lMode) && (lSkipped == null || !lSkipped.contains(iId)));
	}

	private static Map<String, Object> select(Map<String, Object> iAttributes, Set<String> iNames)
	{
		Map<String, Object> lSelected = new LinkedHashMap<String, Object>(iAttributes);
		lSelected.keySet().retainAll(iNames);
		return lSelected;
	}

	private static Map<String, String> pick(Map<String, String> iValues, Iterable<String> iNames)
	{
		Map<String, String> lPicked = new LinkedHashMap<String, String>();
		if (iNames != null)
		{
			for (String lName : iNames)
			{
				if (iValues.containsKey(lName))
				{
					lPicked.put(lName, iValues.get(lName));
				}
			}
		}
		return lPicked;
	}

	/**
	 * Attributes of each object of the paths. The parameters choose what is computed: only the requested attributes, or
	 * (without the intended-list flag) the requested stored ones and all derived ones, structure and relation synchro
	 * statuses (the instances that follow a component in the paths are compared with its stored ones), consolidated
	 * stamp, file size, files' name left out, CAD extension attributes, classification attributes, all attributes of the
	 * objects completed by the generic modeler, symbolic type by persistency type.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> getENOXProperties(IENOXContext iContext, List<List<IENOXObjectId>> iPaths,
			Map<String, List<String>> iRequest, Map<String, List<String>> iUserAttributesByExposedType, Map<String, Object> iParameters)
	{
		StandinStore lStore = store();
		boolean lOnlyRequested = Boolean.TRUE.equals(parameter(iParameters, ENOXDeclarations.sAttributesRequestWithIntentedListParameter));
		Map<String, Object> lStructure = parameter(iParameters, ENOXDeclarations.sXCADOperationsComputationParameters);
		Map<String, Object> lStamp = parameter(iParameters, ENOXDeclarations.sXCADConsolidatedStampComputationParameters);
		Map<String, Object> lSize = parameter(iParameters, ENOXDeclarations.sXCADFileSizeComputationParameters);
		Map<String, Object> lMultiCad = parameter(iParameters, ENOXDeclarations.sXCADMultiCadInfoParameters);
		Set<String> lExtensions = parameter(iParameters, ENOXDeclarations.sCADExtensionFor3DExpAttributesParameter);
		Set<String> lClassification = parameter(iParameters, ENOXDeclarations.sClassificationAttributesParameter);
		Map<Object, Set<IENOXObjectId>> lGeneric = parameter(iParameters, ENOXDeclarations.sCompleteWithGenericModelerXCADPropertiesParameter);
		Map<String, Set<String>> lSymbolicByPersistency = parameter(iParameters, ENOXDeclarations.sDetermineGenericModelerSymbolicTypeFromPersistencyType);
		List<String> lFileDocumentAttributes = parameter(iParameters, "FileDocumentAttributes");
		Map<String, Set<String>> lRequest = new HashMap<String, Set<String>>();
		iRequest.forEach((k, v) -> lRequest.put(k, new HashSet<String>(v)));
		lRequest.computeIfAbsent("InternalComponentAttributes", k -> new HashSet<String>()).addAll(lFileDocumentAttributes == null ? List.of()
				: lFileDocumentAttributes);
		lRequest.computeIfAbsent("InternalInstanceAttributes", k -> new HashSet<String>()).addAll(lRequest.getOrDefault("InternalFilterAttributes", Set.of()));

		// instance -> child that follow each component in the paths
		Map<String, Map<String, String>> lDescribedInstances = new HashMap<String, Map<String, String>>();
		for (List<IENOXObjectId> lPath : iPaths)
		{
			for (int i = 0; i + 2 < lPath.size(); i += 2)
			{
				lDescribedInstances.computeIfAbsent(id(lPath.get(i)), k -> new LinkedHashMap<String, String>()).put(id(lPath.get(i + 1)),
						id(lPath.get(i + 2)));
			}
		}

		Map<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> lResult = new LinkedHashMap<IENOXObjectId, Map<String, Map<String, IENOXProperty>>>();
		for (List<IENOXObjectId> lPath : iPaths)
		{
			for (IENOXObjectId lId : lPath)
			{
				if (lResult.containsKey(lId))
				{
					continue;
				}
				boolean lIsGeneric = lGeneric != null && lGeneric.values().stream().anyMatch(s -> s.contains(lId));
				Map<String, Map<String, IENOXProperty>> lEntry = new HashMap<String, Map<String, IENOXProperty>>();
				if (lId instanceof IENOXInstanceId)
				{
					Instance lInstance = lStore.mInstances.get(id(lId));
					if (lInstance != null)
					{
						Map<String, Object> lAttributes = lStore.attributes(lInstance);
						lEntry.put("InternalAttributes", StandinStore.properties(lOnlyRequested && !lIsGeneric
								? select(lAttributes, lRequest.get("InternalInstanceAttributes")) : lAttributes));
						userAttributes(lEntry, lInstance.mUserAttributes, Instance.sType, iUserAttributesByExposedType, iParameters);
						lResult.put(lId, lEntry);
					}
					continue;
				}
				Component lComponent = lStore.component(id(lId));
				if (lComponent == null)
				{
					continue;
				}
				Map<String, Object> lAttributes = lStore.attributes(lComponent);
				if (covers(lStamp, ENOXDeclarations.sXCADConsolidatedStampComputationMode, ENOXDeclarations.sXCADConsolidatedStampComputationAll,
						ENOXDeclarations.sXCADConsolidatedStampComputationPartial, ENOXDeclarations.sXCADConsolidatedStampComputationSkipped, lId))
				{
					lAttributes.put("Consolidated Stamp", lStore.consolidatedStamp(lStore.subtree(lComponent.mId),
							Boolean.TRUE.equals(lStamp.get(ENOXDeclarations.sXCADConsolidatedStampFor3DExp))));
				}
				if (covers(lSize, ENOXDeclarations.sXCADFileSizeComputationMode, ENOXDeclarations.sXCADFileSizeComputationAll,
						ENOXDeclarations.sXCADFileSizeComputationPartial, ENOXDeclarations.sXCADFileSizeComputationSkipped, lId))
				{
					lAttributes.put("File Size", String.valueOf(lStore.mStreams.getOrDefault(lComponent.mId, List.of()).stream()
							.filter(s -> s.mSize != null && s.mSize.matches("\\d+")).mapToLong(s -> Long.parseLong(s.mSize)).sum()));
				}
				if (lMultiCad != null && Boolean.TRUE.equals(lMultiCad.get(ENOXDeclarations.sXCADMultiCadBypassHashcodeAndFilename)))
				{
					lAttributes.remove(ENOXDeclarations.sXCADFileName);
				}
				Set<String> lSymbolicTypes = lSymbolicByPersistency == null ? null : lSymbolicByPersistency.get(lComponent.mType.getPersistencyType());
				if (lSymbolicTypes != null && !lSymbolicTypes.isEmpty() && !lSymbolicTypes.contains(lComponent.symbolicType()))
				{
					lAttributes.put(ENOXDeclarations.sSymbolicType, new TreeSet<String>(lSymbolicTypes).first());
				}
				if (!lOnlyRequested && !lIsGeneric)
				{
					// without the intended-list flag: the requested stored attributes and all that the server derives
					lAttributes.keySet().removeIf(n -> lComponent.mAttributes.containsKey(n) && !lRequest.get("InternalComponentAttributes").contains(n));
				}
				Map<String, IENOXProperty> lInternal = StandinStore.properties(lOnlyRequested && !lIsGeneric
						? select(lAttributes, lRequest.get("InternalComponentAttributes")) : lAttributes);
				if (lExtensions != null)
				{
					lInternal.put("CAD Extension Attributes", new StandinProperty.Mapping("CAD Extension Attributes", pick(lComponent.mUserAttributes, lExtensions)));
				}
				lEntry.put("InternalAttributes", lInternal);
				userAttributes(lEntry, lComponent.mUserAttributes, lComponent.mType.getPersistencyType(), iUserAttributesByExposedType, iParameters);
				if (lClassification != null)
				{
					lEntry.put("ClassificationAttributes", (Map<String, IENOXProperty>) (Object) pick(lComponent.mUserAttributes, lClassification));
				}
				boolean lWithStructure = lStructure == null || covers(lStructure, ENOXDeclarations.sXCADOperationsComputationMode,
						ENOXDeclarations.sXCADOperationsWithChildrenAll, ENOXDeclarations.sXCADOperationsWithChildrenPartial,
						ENOXDeclarations.sXCADOperationsComputationWithChildrenSkipped, lId);
				// the caller reads this entry back as a list
				((Map<String, Object>) (Map<?, ?>) lEntry).put("XCADSynchroStatus", synchroStatus(lComponent,
						lDescribedInstances.getOrDefault(lComponent.mId, Map.of()), lWithStructure));
				lResult.put(lId, lEntry);
			}
		}
		return lResult;
	}

	/** The user attributes asked for the exposed type, and the additional ones asked in the parameters. */
	private static void userAttributes(Map<String, Map<String, IENOXProperty>> oEntry, Map<String, String> iUserAttributes, String iExposedType,
			Map<String, List<String>> iUserAttributesByExposedType, Map<String, Object> iParameters)
	{
		oEntry.put("UserAttributes", StandinStore.properties(pick(iUserAttributes,
				iUserAttributesByExposedType == null ? null : iUserAttributesByExposedType.get(iExposedType))));
		oEntry.put("AdditionalUserAttributes", StandinStore.properties(pick(iUserAttributes, parameter(iParameters, "AdditionalUserAttributes"))));
	}

	/**
	 * The component is modified when a file is older than its last change; with the structure, it is modified when its
	 * stored instances differ from the described ones, and each described instance is reported (deleted when gone).
	 */
	private static List<IENOXObjectSynchroStatus> synchroStatus(Component iComponent, Map<String, String> iDescribedInstances, boolean iWithStructure)
	{
		StandinStore lStore = store();
		List<IENOXObjectSynchroStatus> lStatuses = new ArrayList<IENOXObjectSynchroStatus>();
		boolean lFilesInSync = lStore.mStreams.getOrDefault(iComponent.mId, List.of()).stream().allMatch(s -> s.mParentStampAtCheckin == iComponent.mStamp);
		String lStructureStatus = null;
		if (iWithStructure)
		{
			Map<String, String> lStoredInstances = new LinkedHashMap<String, String>();
			lStore.instancesOf(iComponent.mId).forEach(i -> lStoredInstances.put(i.mId, i.mChild));
			lStructureStatus = lStoredInstances.equals(iDescribedInstances) ? "Exist" : "Modified";
			for (Entry<String, String> lDescribed : iDescribedInstances.entrySet())
			{
				Instance lInstance = lStore.mInstances.get(lDescribed.getKey());
				Instance lDeleted = lStore.mDeletedInstances.get(lDescribed.getKey());
				if (lInstance != null)
				{
					lStatuses.add(new ENOXRelationSynchroStatus(lInstance.mChild.equals(lDescribed.getValue()) ? "Exist" : "Modified", lInstance.cadUUId(),
							StandinStore.instanceId(lInstance.mId), StandinStore.componentId(iComponent.mId)));
				}
				else if (lDeleted != null)
				{
					lStatuses.add(new ENOXRelationSynchroStatus("Deleted", lDeleted.cadUUId(), null, StandinStore.componentId(iComponent.mId)));
				}
			}
		}
		lStatuses.add(0, new ENOXComponentSynchroStatus(lFilesInSync ? "Exist" : "Modified", lStructureStatus));
		return lStatuses;
	}

	private static Map<String, IENOXProperty> properties(Component iComponent)
	{
		return StandinStore.properties(store().attributes(iComponent));
	}

	/** Paths from each root through the instances, to iDepth levels (all when negative). */
	@Override
	public IENOXExpandResult lightExpand(IENOXContext iContext, int iDepth, Set<IENOXObjectId> iRoots, Map<String, String> iAssociationProperties)
	{
		StandinExpandResult lResult = new StandinExpandResult();
		boolean lOnlyInCAD = iAssociationProperties != null && iAssociationProperties.containsKey("FitlerNotInCAD");
		for (IENOXObjectId lRoot : iRoots)
		{
			expand(lResult, store().component(id(lRoot)), iDepth, lOnlyInCAD);
		}
		return lResult;
	}

	private void expand(StandinExpandResult oResult, Component iRoot, int iDepth, boolean iOnlyInCAD)
	{
		if (iRoot != null)
		{
			expand(oResult, iRoot, new ArrayList<String>(List.of(oResult.node(StandinStore.componentId(iRoot.mId), properties(iRoot)))), iDepth, iOnlyInCAD);
		}
	}

	/** Instances without a CAD UUID are not in the CAD structure; iOnlyInCAD leaves them out. */
	private void expand(StandinExpandResult oResult, Component iParent, List<String> iPath, int iDepth, boolean iOnlyInCAD)
	{
		oResult.path(iPath);
		if (iDepth == 0)
		{
			return;
		}
		for (Instance lInstance : store().instancesOf(iParent.mId))
		{
			Component lChild = store().component(lInstance.mChild);
			if (lChild == null || (iOnlyInCAD && lInstance.cadUUId() == null))
			{
				continue;
			}
			List<String> lPath = new ArrayList<String>(iPath);
			lPath.add(oResult.node(StandinStore.instanceId(lInstance.mId), StandinStore.properties(store().attributes(lInstance))));
			lPath.add(oResult.node(StandinStore.componentId(lChild.mId), properties(lChild)));
			expand(oResult, lChild, lPath, iDepth - 1, iOnlyInCAD);
		}
	}

	/** Adds the BPS documents of the roots: a path root/document, its attributes, and its file documents. */
	@Override
	public void lightExpandBPSDocuments(IENOXContext iContext, Set<IENOXObjectId> iRoots, List<List<String>> ioPaths, List<Map<String, Object>> ioAttributes,
			Map<String, List<String>> oMasterToFileDocuments)
	{
		for (StandinStore.BPSDocument lDocument : store().mBPSDocuments.values())
		{
			if (iRoots.contains(StandinStore.componentId(lDocument.mRoot)))
			{
				ioPaths.add(new ArrayList<String>(List.of(lDocument.mRoot, lDocument.mName)));
				Map<String, Object> lAttributes = new HashMap<String, Object>();
				lAttributes.put(ENOXIEFConstants.sInternalIdentifier, lDocument.mName);
				lAttributes.put(ENOXIEFConstants.sCADType, "BPSDocument");
				ioAttributes.add(lAttributes);
				oMasterToFileDocuments.put(lDocument.mName, lDocument.mFileDocuments);
			}
		}
	}

	/** Per component, per child: the child's attributes under its own id and each link's attributes under the link id. */
	@Override
	public Map<IENOXComponentId, Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>> completeDependencyLinks(IENOXContext iContext,
			List<IENOXObjectId> iComponentIds, List<ENOXRelationType> iLinkTypes)
	{
		Map<IENOXComponentId, Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>> lResult = new LinkedHashMap<IENOXComponentId, Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>>();
		for (IENOXObjectId lId : iComponentIds)
		{
			if (store().component(id(lId)) == null)
			{
				continue;
			}
			Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>> lByChild = new LinkedHashMap<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>();
			for (Link lLink : store().mLinks.values())
			{
				Component lChild = store().component(lLink.mChild);
				if (lLink.mParent.equals(id(lId)) && lChild != null && (iLinkTypes == null || iLinkTypes.contains(lLink.mType)))
				{
					IENOXComponentId lChildId = StandinStore.componentId(lChild.mId);
					Map<IENOXObjectId, Map<String, IENOXProperty>> lLinks = lByChild.computeIfAbsent(lChildId,
							k -> new LinkedHashMap<IENOXObjectId, Map<String, IENOXProperty>>(Map.of(lChildId, properties(lChild))));
					lLinks.put(StandinStore.instanceId(lLink.mId), StandinStore.properties(lLink.mAttributes));
				}
			}
			lResult.put(StandinStore.componentId(id(lId)), lByChild);
		}
		return lResult;
	}

	@Override
	public Set<IENOXComponentId> getXCADFamilyItems(IENOXContext iContext, IENOXComponentId iFamilyId)
	{
		Set<IENOXComponentId> lItems = new LinkedHashSet<IENOXComponentId>();
		store().aggregated(id(iFamilyId)).forEach(c -> lItems.add(StandinStore.componentId(c.mId)));
		return lItems;
	}

	@Override
	public IENOXComponentId getXCADFamilyActiveItem(IENOXContext iContext, IENOXComponentId iFamilyId)
	{
		return store().aggregated(id(iFamilyId)).stream().filter(c -> "true".equals(c.attribute("Item Is Active"))).findFirst()
				.map(c -> StandinStore.componentId(c.mId)).orElse(null);
	}

	@Override
	public IENOXComponentId getXCADFamily(IENOXContext iContext, IENOXComponentId iItemId)
	{
		Component lFamily = family(id(iItemId));
		return lFamily == null ? null : StandinStore.componentId(lFamily.mId);
	}

	@Override
	public String getFirstRevisionLabel(IENOXContext iContext, String iObjectId)
	{
		Component lComponent = store().component(iObjectId);
		while (lComponent != null && store().component(lComponent.mPreviousRevision) != null)
		{
			lComponent = store().component(lComponent.mPreviousRevision);
		}
		return lComponent == null ? null : lComponent.mRevision;
	}

	@Override
	public Map<IENOXObjectId, Map<String, String>> getObjectsAccess(IENOXContext iContext, List<IENOXObjectId> iObjectIds)
	{
		Map<IENOXObjectId, Map<String, String>> lResult = new LinkedHashMap<IENOXObjectId, Map<String, String>>();
		for (IENOXObjectId lId : iObjectIds)
		{
			Map<String, String> lAccess = store().mAccess.get(id(lId));
			if (lAccess != null)
			{
				lResult.put(lId, new LinkedHashMap<String, String>(lAccess));
			}
		}
		return lResult;
	}

	@Override
	public Map<IENOXComponentId, List<Map<String, Object>>> getFolderInfo(IENOXContext iContext, List<IENOXObjectId> iComponentIds)
	{
		Map<IENOXComponentId, List<Map<String, Object>>> lResult = new LinkedHashMap<IENOXComponentId, List<Map<String, Object>>>();
		for (IENOXObjectId lId : iComponentIds)
		{
			List<Map<String, Object>> lFolders = store().mFolders.get(id(lId));
			if (lFolders != null)
			{
				lResult.put(StandinStore.componentId(id(lId)), new ArrayList<Map<String, Object>>(lFolders));
			}
		}
		return lResult;
	}

	@Override
	public String getCADOriginFromCADTool(String iCADTool)
	{
		return iCADTool == null ? null : store().mCADOrigins.get(iCADTool);
	}

	/** Per parent: whether the consolidated stamp of the objects of its paths differs from the one given for its mapping owner or itself. */
	@Override
	public Map<IENOXComponentId, Boolean> compareConsolidatedStampWithPathsandReturnDiffInfo(IENOXContext iContext,
			Map<IENOXComponentId, List<List<IENOXObjectId>>> iPathsByParent, Map<IENOXComponentId, IENOXComponentId> iMappingOwnerByParent,
			Map<IENOXComponentId, String> iConsolidatedStamps)
	{
		Map<IENOXComponentId, Boolean> lResult = new LinkedHashMap<IENOXComponentId, Boolean>();
		for (Entry<IENOXComponentId, List<List<IENOXObjectId>>> lEntry : iPathsByParent.entrySet())
		{
			Set<String> lIds = new HashSet<String>();
			lEntry.getValue().forEach(p -> p.forEach(o -> lIds.add(id(o))));
			IENOXComponentId lOwner = iMappingOwnerByParent.get(lEntry.getKey());
			String lGiven = lOwner != null && iConsolidatedStamps.containsKey(lOwner) ? iConsolidatedStamps.get(lOwner) : iConsolidatedStamps.get(lEntry.getKey());
			lResult.put(lEntry.getKey(), !store().consolidatedStamp(lIds, false).equals(lGiven));
		}
		return lResult;
	}

	@Override
	public Map<Object, IENOXGraphicProperties> getGraphicProperties_bulk(IENOXContext iContext, Set<IENOXComponentId> iComponentIds,
			Set<IENOXInstanceId> iInstanceIds, Set<List<IENOXObjectId>> iPaths)
	{
		Map<Object, String> lKeys = new LinkedHashMap<Object, String>();
		iComponentIds.forEach(c -> lKeys.put(c, id(c)));
		iInstanceIds.forEach(i -> lKeys.put(i, id(i)));
		iPaths.forEach(p -> lKeys.put(p, String.join("/", p.stream().map(StandinXCADAuthoringServices::id).toList())));
		Map<Object, IENOXGraphicProperties> lResult = new LinkedHashMap<Object, IENOXGraphicProperties>();
		lKeys.forEach((k, v) -> {
			if (store().mGraphicProperties.containsKey(v))
			{
				lResult.put(k, store().mGraphicProperties.get(v));
			}
		});
		return lResult;
	}

	@Override
	public Map<IENOXObjectId, String> getObjectsStamps(IENOXContext iContext, List<IENOXObjectId> iObjectIds)
	{
		Map<IENOXObjectId, String> lResult = new LinkedHashMap<IENOXObjectId, String>();
		for (IENOXObjectId lId : iObjectIds)
		{
			long lStamp = store().stampOf(id(lId));
			if (lStamp >= 0)
			{
				lResult.put(lId, String.valueOf(lStamp));
			}
		}
		return lResult;
	}

	/**
	 * From the start objects (components of the key's symbolic type, or relations of the key's type, which lead to their
	 * child) through instances and dependency links of the given types, to iDepth levels, keeping only children of the types
	 * to populate (all when null).
	 */
	@Override
	public IENOXExpandResult completeBasedOnXCADGenericType(IENOXContext iContext, Map<Object, Set<IENOXObjectId>> iStartObjectsByType, int iDepth,
			Set<ENOXRelationType> iLinkTypes, Set<ENOXType> iTypesToPopulate)
	{
		StandinExpandResult lResult = new StandinExpandResult();
		for (Entry<Object, Set<IENOXObjectId>> lEntry : iStartObjectsByType.entrySet())
		{
			for (IENOXObjectId lId : lEntry.getValue())
			{
				if (lEntry.getKey() instanceof ENOXType lType)
				{
					Component lComponent = store().component(id(lId));
					if (lComponent != null && lComponent.symbolicType().equals(lType.getSymbolicType()))
					{
						complete(lResult, lComponent, List.of(lResult.node(StandinStore.componentId(lComponent.mId), properties(lComponent))), iDepth,
								iLinkTypes, iTypesToPopulate);
					}
				}
				else if (lEntry.getKey() instanceof ENOXRelationType lType)
				{
					Instance lInstance = store().mInstances.get(id(lId));
					Link lLink = store().mLinks.get(id(lId));
					if (lInstance != null && lType.getSymbolicType().equals(StandinStore.text(store().attributes(lInstance).get(ENOXDeclarations.sSymbolicType))))
					{
						step(lResult, List.of(), StandinStore.instanceId(lInstance.mId), store().attributes(lInstance), lInstance.mChild, iDepth + 1, iLinkTypes,
								iTypesToPopulate);
					}
					else if (lLink != null && lLink.mType.getSymbolicType().equals(lType.getSymbolicType()))
					{
						step(lResult, List.of(), StandinStore.instanceId(lLink.mId), lLink.mAttributes, lLink.mChild, iDepth + 1, iLinkTypes, iTypesToPopulate);
					}
				}
			}
		}
		return lResult;
	}

	private void complete(StandinExpandResult oResult, Component iComponent, List<String> iPath, int iDepth, Set<ENOXRelationType> iLinkTypes,
			Set<ENOXType> iTypesToPopulate)
	{
		oResult.path(iPath);
		if (iDepth == 0)
		{
			return;
		}
		for (Instance lInstance : store().instancesOf(iComponent.mId))
		{
			Map<String, Object> lAttributes = store().attributes(lInstance);
			if (follows(iLinkTypes, StandinStore.text(lAttributes.get(ENOXDeclarations.sSymbolicType)), null))
			{
				step(oResult, iPath, StandinStore.instanceId(lInstance.mId), lAttributes, lInstance.mChild, iDepth, iLinkTypes, iTypesToPopulate);
			}
		}
		for (Link lLink : store().mLinks.values())
		{
			if (lLink.mParent.equals(iComponent.mId) && follows(iLinkTypes, lLink.mType.getSymbolicType(), lLink.mType.getDependencyLinkType()))
			{
				step(oResult, iPath, StandinStore.instanceId(lLink.mId), lLink.mAttributes, lLink.mChild, iDepth, iLinkTypes, iTypesToPopulate);
			}
		}
	}

	private static boolean follows(Set<ENOXRelationType> iLinkTypes, String iSymbolicType, String iDependencyLinkType)
	{
		return iLinkTypes.stream().anyMatch(t -> t.getSymbolicType().equals(iSymbolicType)
				&& (t.getDependencyLinkType() == null || t.getDependencyLinkType().equals(iDependencyLinkType)));
	}

	private void step(StandinExpandResult oResult, List<String> iPath, IENOXObjectId iRelationId, Map<String, Object> iRelationAttributes, String iChildId,
			int iDepth, Set<ENOXRelationType> iLinkTypes, Set<ENOXType> iTypesToPopulate)
	{
		Component lChild = store().component(iChildId);
		if (lChild == null || (iTypesToPopulate != null && iTypesToPopulate.stream().noneMatch(t -> t.getSymbolicType().equals(lChild.symbolicType()))))
		{
			return;
		}
		List<String> lPath = new ArrayList<String>(iPath);
		lPath.add(oResult.node(iRelationId, StandinStore.properties(iRelationAttributes)));
		lPath.add(oResult.node(StandinStore.componentId(lChild.mId), properties(lChild)));
		complete(oResult, lChild, lPath, iDepth - 1, iLinkTypes, iTypesToPopulate);
	}

	@Override
	public Map<String, Map<String, Map<String, String>>> getAttributesNativeInfosFromNativeName(Object iContext,
			Map<String, Set<String>> iNativeNamesByExposedType)
	{
		Map<String, Map<String, Map<String, String>>> lResult = new LinkedHashMap<String, Map<String, Map<String, String>>>();
		for (Entry<String, Set<String>> lEntry : iNativeNamesByExposedType.entrySet())
		{
			Map<String, Map<String, String>> lKnown = store().mNativeInfos.get(lEntry.getKey());
			if (lKnown != null)
			{
				Map<String, Map<String, String>> lInfos = new LinkedHashMap<String, Map<String, String>>();
				lEntry.getValue().stream().filter(lKnown::containsKey).forEach(n -> lInfos.put(n, new LinkedHashMap<String, String>(lKnown.get(n))));
				lResult.put(lEntry.getKey(), lInfos);
			}
		}
		return lResult;
	}

	/** The expand of each saved filter's root to its depth. */
	@Override
	public IENOXExpandResult executeExpandFilter(IENOXContext iContext, List<String> iFilterIds)
	{
		StandinExpandResult lResult = new StandinExpandResult();
		for (String lFilterId : iFilterIds)
		{
			Object[] lFilter = store().mExpandFilters.get(lFilterId);
			if (lFilter != null)
			{
				expand(lResult, store().component((String) lFilter[0]), (Integer) lFilter[1], false);
			}
		}
		return lResult;
	}

	@Override
	public Map<String, List<Map<String, String>>> getXCADTemplate(IENOXContext iContext, Set<String> iIdentifiers)
	{
		Map<String, List<Map<String, String>>> lResult = new LinkedHashMap<String, List<Map<String, String>>>();
		iIdentifiers.stream().filter(store().mTemplates::containsKey).forEach(i -> lResult.put(i, store().mTemplates.get(i)));
		return lResult;
	}

	/** The rules of the input format, or only those of one derived format reference. */
	@Override
	public String getDerivedFormatRulesAsJson(Object iContext, String iInputFormat, String iDerivedFormatReference)
	{
		JsonObject lRules = store().mDerivedFormatRules.get(iInputFormat);
		if (lRules == null)
		{
			return "{}";
		}
		if (iDerivedFormatReference == null || iDerivedFormatReference.isEmpty())
		{
			return lRules.toString();
		}
		return lRules.containsKey(iDerivedFormatReference)
				? Json.createObjectBuilder().add(iDerivedFormatReference, lRules.get(iDerivedFormatReference)).build().toString()
				: "{}";
	}

	/** Per representation, the derived outputs and jobs of each component, kept to the user's formats when filtered. */
	@Override
	public Map<String, List<Map<String, List<Object>>>> getDerivedOutputAndJobStatus(Object iContext, Map<String, List<IENOXObjectId>> iIdsByRepresentation,
			boolean iIsFilteredOnUserFormats)
	{
		Set<String> lFormats = iIsFilteredOnUserFormats ? store().mUserFormats.getOrDefault(StandinXCADAuthoringServices.user(iContext), Set.of()) : null;
		List<Map<String, List<Object>>> lOutputs = new ArrayList<Map<String, List<Object>>>();
		List<Map<String, List<Object>>> lJobs = new ArrayList<Map<String, List<Object>>>();
		for (List<IENOXObjectId> lIds : new TreeMap<String, List<IENOXObjectId>>(iIdsByRepresentation).values())
		{
			Map<String, List<Object>> lOutputsById = new LinkedHashMap<String, List<Object>>();
			Map<String, List<Object>> lJobsById = new LinkedHashMap<String, List<Object>>();
			for (IENOXObjectId lId : lIds)
			{
				List<Object> lOutputList = new ArrayList<Object>();
				for (ENOXDerivedOutputProperties lOutput : store().mDerivedOutputs.getOrDefault(id(lId), List.of()))
				{
					if (lFormats == null || lFormats.contains(lOutput.getFormat()))
					{
						lOutputList.add(lOutput);
					}
				}
				List<Object> lJobList = new ArrayList<Object>();
				for (ENOXJobDerivedOutput lJob : store().mDerivedOutputJobs.getOrDefault(id(lId), List.of()))
				{
					if (lFormats == null || lFormats.contains(lJob.getTargetFormat()))
					{
						lJobList.add(lJob);
					}
				}
				lOutputsById.put(id(lId), lOutputList);
				lJobsById.put(id(lId), lJobList);
			}
			lOutputs.add(lOutputsById);
			lJobs.add(lJobsById);
		}
		Map<String, List<Map<String, List<Object>>>> lResult = new HashMap<String, List<Map<String, List<Object>>>>();
		lResult.put("DODetails", lOutputs);
		lResult.put("JobDetails", lJobs);
		return lResult;
	}

	/** A component is synchronized with its structure at version stamp iBOMVS when nothing of its structure changed after it. */
	@Override
	public Map<IENOXComponentId, Boolean> isXCADComponentsSynchronizedWithStructure(IENOXContext iContext, Set<IENOXComponentId> iComponentIds,
			String iBOMVS)
	{
		long lVersionStamp = iBOMVS != null && iBOMVS.matches("\\d+") ? Long.parseLong(iBOMVS) : -1;
		Map<IENOXComponentId, Boolean> lResult = new LinkedHashMap<IENOXComponentId, Boolean>();
		for (IENOXComponentId lId : iComponentIds)
		{
			if (store().component(id(lId)) != null)
			{
				lResult.put(lId, store().subtree(id(lId)).stream().allMatch(o -> store().stampOf(o) <= lVersionStamp));
			}
		}
		return lResult;
	}
}
