/* Stand-in for the PLM server (not the real one): the authoring services of the in-memory stand-in server. */
package com.lanvebex.enox.standin;

import com.lanvebex.enox.authoring.services.itf.def.v1.IENOXXCADAuthoringServices;
import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXOperationAggregatedObject;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enox.standin.StandinStore.Component;
import com.lanvebex.enox.standin.StandinStore.Instance;
import com.lanvebex.enox.standin.StandinStore.Link;
import com.lanvebex.enox.standin.StandinStore.Stream;
import com.lanvebex.enox.standin.StandinStore.Ticket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/** Authoring of the stand-in server: every call writes the current StandinStore. */
public class StandinXCADAuthoringServices implements IENOXXCADAuthoringServices
{
	/** A business object proxy: a public id reserved for an object to create in a second call. */
	public record BOProxy(String reservedId)
	{
	}

	private static final String IMPORT_ID = "ImportId";

	private static StandinStore store()
	{
		return StandinStore.current();
	}

	static String id(IENOXObjectId iId)
	{
		return iId == null ? null : iId.getPublicId();
	}

	static String user(Object iContext)
	{
		return iContext instanceof StandinContext lContext ? lContext.getUser() : null;
	}

	private static boolean hasShape(String iSymbolicType)
	{
		return iSymbolicType.equals("Component") || iSymbolicType.equals("VirtualPart");
	}

	/** One check-in ticket per type that has files to send, for that number of files. */
	@Override
	public Map<ENOXTicketInformation, List<ENOXType>> preCheckInXCADNodeFilesWithDO(IENOXContext iContext, Map<ENOXType, Integer> iFilesNumberByType)
	{
		Map<ENOXTicketInformation, List<ENOXType>> lTickets = new LinkedHashMap<ENOXTicketInformation, List<ENOXType>>();
		for (Entry<ENOXType, Integer> lEntry : iFilesNumberByType.entrySet())
		{
			if (lEntry.getValue() != null && lEntry.getValue() > 0)
			{
				lTickets.put(store().issueTicket(true, null, "files=" + lEntry.getValue()), new ArrayList<ENOXType>(List.of(lEntry.getKey())));
			}
		}
		return lTickets;
	}

	/** Stores the streams under their parents; a stream replaces the parent's stream of the same classification and format. */
	@Override
	public void checkInXCADFilesForMultipleTickets(IENOXContext iContext, Map<String, Map<IENOXComponentId, List<ENOXStreamInformation>>> iStreamsByTicket)
			throws Exception
	{
		StandinStore lStore = store();
		for (Entry<String, Map<IENOXComponentId, List<ENOXStreamInformation>>> lTicketEntry : iStreamsByTicket.entrySet())
		{
			Ticket lTicket = lStore.mTickets.get(lTicketEntry.getKey());
			if (lTicket == null || !lTicket.mIsCheckin)
			{
				throw new Exception("Ticket " + lTicketEntry.getKey() + " was not issued for a check-in by this server.");
			}
			for (Entry<IENOXComponentId, List<ENOXStreamInformation>> lParentEntry : lTicketEntry.getValue().entrySet())
			{
				String lParentId = id(lParentEntry.getKey());
				Component lParent = lStore.component(lParentId);
				if ((lParent == null && !lStore.mBPSDocuments.containsKey(lParentId)) || (lTicket.mDocument != null && !lTicket.mDocument.equals(lParentId)))
				{
					StandinStore.error(iContext, "CheckIn", "Files cannot be checked in under " + lParentId + " with ticket " + lTicketEntry.getKey() + ".",
							lParentId);
					continue;
				}
				if (lParent != null)
				{
					lParent.mStamp = lStore.touch();
				}
				List<Stream> lStreams = lStore.mStreams.computeIfAbsent(lParentId, k -> new ArrayList<Stream>());
				for (ENOXStreamInformation lInfo : lParentEntry.getValue())
				{
					Stream lStream = lStreams.stream()
							.filter(s -> s.mClassification.equals(lInfo.getClassification()) && Objects.equals(s.mFormat, lInfo.getFormat())).findFirst()
							.orElse(null);
					if (lStream == null)
					{
						lStream = new Stream(lStore.newId("str"), lInfo);
						lStreams.add(lStream);
					}
					lStream.mName = lInfo.getStreamName();
					lStream.mChecksum = lInfo.getFileChecksum();
					lStream.mSize = lInfo.getFileSize();
					lStream.mParentStampAtCheckin = lParent == null ? 0 : lParent.mStamp;
				}
			}
		}
	}

	/** A check-in ticket for the BPS document of that number, or null when there is none. */
	@Override
	public ENOXTicketInformation getTicketForBPSDocument(IENOXContext iContext, Integer iDocumentEUID)
	{
		for (StandinStore.BPSDocument lDocument : store().mBPSDocuments.values())
		{
			if (iDocumentEUID != null && lDocument.mEUID == iDocumentEUID)
			{
				return store().issueTicket(true, lDocument.mName, "");
			}
		}
		return null;
	}

	@Override
	public Map<String, IENOXComponentId> createInitialXCADComponents(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType,
			Map<String, Object> iAttributes, Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator,
			Map<String, IENOXComponentId> iExistingObjects)
	{
		return create(iContext, iCorrelationIdsByType, iAttributes, iUserAttributes, iAggregatedByAggregator, iExistingObjects, null);
	}

	/** Reserves, per correlation id, a proxy for the object and, for a 3D part, one for its internal shape. */
	@Override
	public void createInitialXCADComponentsBOProxies(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType,
			Map<String, Object> iAttributes, Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator,
			Map<String, IENOXComponentId> iExistingObjects, Map<String, Map<String, List<Object>>> oBOProxies)
	{
		StandinStore lStore = store();
		for (Entry<ENOXType, Set<String>> lEntry : iCorrelationIdsByType.entrySet())
		{
			String lSymbolicType = lEntry.getKey().getSymbolicType();
			for (String lCorrelationId : lEntry.getValue())
			{
				Map<String, List<Object>> lProxies = oBOProxies.computeIfAbsent(lCorrelationId, k -> new HashMap<String, List<Object>>());
				List<String> lKinds = hasShape(lSymbolicType) ? List.of(lSymbolicType, "3DShape_" + lSymbolicType) : List.of(lSymbolicType);
				for (String lKind : lKinds)
				{
					String lReservedId = lStore.newId(lKind.startsWith("3DShape_") ? "shp" : "cmp");
					lStore.mReservedIds.add(lReservedId);
					lProxies.computeIfAbsent(lKind, k -> new ArrayList<Object>()).add(new BOProxy(lReservedId));
				}
			}
		}
	}

	@Override
	public Map<String, IENOXComponentId> createInitialXCADComponentsFromBOProxies(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType,
			Map<String, Object> iAttributes, Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator,
			Map<String, IENOXComponentId> iExistingObjects, Map<String, Map<String, List<Object>>> iBOProxies)
	{
		return create(iContext, iCorrelationIdsByType, iAttributes, iUserAttributes, iAggregatedByAggregator, iExistingObjects, iBOProxies);
	}

	/** The id reserved by the first proxy of that kind, taken out of the reservations; null when there is none. */
	private static String takeReservedId(Map<String, Map<String, List<Object>>> iBOProxies, String iCorrelationId, String iKind)
	{
		Map<String, List<Object>> lProxies = iBOProxies.get(iCorrelationId);
		List<Object> lList = lProxies == null ? null : lProxies.get(iKind);
		if (lList != null && !lList.isEmpty() && lList.get(0) instanceof BOProxy lProxy && store().mReservedIds.remove(lProxy.reservedId()))
		{
			return lProxy.reservedId();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Map<String, IENOXComponentId> create(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType, Map<String, Object> iAttributes,
			Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator, Map<String, IENOXComponentId> iExistingObjects,
			Map<String, Map<String, List<Object>>> iBOProxies)
	{
		StandinStore lStore = store();
		Map<String, String> lCreated = new LinkedHashMap<String, String>();
		for (Entry<ENOXType, Set<String>> lEntry : iCorrelationIdsByType.entrySet())
		{
			String lSymbolicType = lEntry.getKey().getSymbolicType();
			for (String lCorrelationId : new TreeSet<String>(lEntry.getValue()))
			{
				String lId = iBOProxies == null ? lStore.newId("cmp") : takeReservedId(iBOProxies, lCorrelationId, lSymbolicType);
				if (lId == null)
				{
					StandinStore.error(iContext, "Create", "No reserved proxy for object " + lCorrelationId + ".", lCorrelationId);
					continue;
				}
				String lShapeId = iBOProxies == null ? null : takeReservedId(iBOProxies, lCorrelationId, "3DShape_" + lSymbolicType);
				newComponent(iContext, lId, lEntry.getKey(), (Map<String, IENOXProperty>) iAttributes.get(lCorrelationId),
						(Map<String, String>) iUserAttributes.get(lCorrelationId), lShapeId);
				lCreated.put(lCorrelationId, lId);
			}
		}
		for (Entry<String, Set<String>> lEntry : iAggregatedByAggregator.entrySet())
		{
			String lComposerId = idOf(lEntry.getKey(), lCreated, iExistingObjects);
			for (String lCorrelationId : lEntry.getValue())
			{
				Component lComponent = lStore.component(idOf(lCorrelationId, lCreated, iExistingObjects));
				if (lComposerId == null || lStore.component(lComposerId) == null || lComponent == null)
				{
					StandinStore.error(iContext, "Create", "Object " + lCorrelationId + " cannot be aggregated under " + lEntry.getKey() + ".", lCorrelationId);
					continue;
				}
				lComponent.mComposers.add(lComposerId);
			}
		}
		Map<String, IENOXComponentId> lResult = new LinkedHashMap<String, IENOXComponentId>();
		lCreated.forEach((k, v) -> lResult.put(k, StandinStore.componentId(v)));
		return lResult;
	}

	private static String idOf(String iCorrelationId, Map<String, String> iCreated, Map<String, IENOXComponentId> iExisting)
	{
		String lId = iCreated.get(iCorrelationId);
		return lId != null || iExisting == null ? lId : id(iExisting.get(iCorrelationId));
	}

	/** Creates a component owned by the user, in the project and maturity that the settings of its CAD source give. */
	private Component newComponent(IENOXContext iContext, String iId, ENOXType iType, Map<String, IENOXProperty> iAttributes,
			Map<String, String> iUserAttributes, String iShapeId)
	{
		StandinStore lStore = store();
		Component lComponent = new Component(iId, iType);
		lComponent.mAttributes.putAll(StandinStore.values(iAttributes));
		if (iUserAttributes != null)
		{
			lComponent.mUserAttributes.putAll(iUserAttributes);
		}
		lComponent.mOwner = user(iContext);
		Map<String, String> lSettings = lStore.mSourceSettings.getOrDefault(iType.getCADFormat(), Map.of());
		lComponent.mProject = lSettings.get("cs");
		lComponent.mOrganization = lSettings.get("organization");
		lComponent.mMaturity = lSettings.get("state");
		if (lComponent.mAttributes.containsKey(IMPORT_ID))
		{
			Map<String, Object> lParameters = iContext.getTransactionParameters();
			lComponent.mImportSource = Boolean.TRUE.equals(lParameters.get(ENOXDeclarations.sImportTransaction))
					? (String) lParameters.get(ENOXDeclarations.sImportSource)
					: lComponent.attribute("ImportSource");
		}
		if (hasShape(iType.getSymbolicType()))
		{
			lComponent.mShapeId = iShapeId != null ? iShapeId : lStore.newId("shp");
		}
		lComponent.mStamp = lStore.touch();
		lStore.mComponents.put(iId, lComponent);
		return lComponent;
	}

	/**
	 * Updates the objects named by id; in version 2.0 (no aggregated operations) the aggregated objects named by their
	 * composers are matched by CAD UUID, created when new, and the composers' other aggregated objects are to delete.
	 */
	@Override
	public Map<String, Map<String, IENOXComponentId>> updateXCADComponents(IENOXContext iContext, Map<String, IENOXComponentId> iObjectIds,
			Map<String, ENOXType> iTypes, Map<String, Map<String, IENOXProperty>> iAttributes, Map<String, Map<String, String>> iUserAttributes,
			Map<String, Set<String>> iComponentsByComposer, Map<String, Set<String>> iECChildren, List<IENOXOperationXCAD> iAggregatedObjects)
	{
		StandinStore lStore = store();
		Map<String, IENOXComponentId> lCreated = new LinkedHashMap<String, IENOXComponentId>();
		Map<String, IENOXComponentId> lUpdated = new LinkedHashMap<String, IENOXComponentId>();
		Map<String, IENOXComponentId> lRevised = new LinkedHashMap<String, IENOXComponentId>();
		Map<String, IENOXComponentId> lToDelete = new LinkedHashMap<String, IENOXComponentId>();
		Map<String, String> lNewRevisions = new HashMap<String, String>();
		Set<String> lNamed = new HashSet<String>();
		Update lUpdate = new Update(iContext, iAttributes, iUserAttributes, lNewRevisions, lNamed, lUpdated, lRevised);

		for (Entry<String, IENOXComponentId> lEntry : iObjectIds.entrySet())
		{
			if (lEntry.getValue() != null)
			{
				lUpdate.run(lEntry.getKey(), id(lEntry.getValue()));
			}
		}
		if (iAggregatedObjects == null && iComponentsByComposer != null)
		{
			for (Entry<String, Set<String>> lEntry : iComponentsByComposer.entrySet())
			{
				String lComposerId = current(id(iObjectIds.get(lEntry.getKey())), lNewRevisions);
				for (String lCorrelationId : lEntry.getValue())
				{
					if (lComposerId == null || iObjectIds.get(lCorrelationId) != null || lCreated.containsKey(lCorrelationId)
							|| lUpdated.containsKey(lCorrelationId) || lRevised.containsKey(lCorrelationId))
					{
						continue;
					}
					String lCADUUId = StandinStore.values(iAttributes.get(lCorrelationId)).get("CADUUId") instanceof String lValue ? lValue : null;
					Component lMatch = lStore.aggregated(lComposerId).stream().filter(c -> lCADUUId != null && lCADUUId.equals(c.attribute("CADUUId")))
							.findFirst().orElse(null);
					if (lMatch != null)
					{
						lUpdate.run(lCorrelationId, lMatch.mId);
						continue;
					}
					Set<String> lComposers = new LinkedHashSet<String>();
					iComponentsByComposer.forEach((k, v) -> {
						if (v.contains(lCorrelationId) && iObjectIds.get(k) != null)
						{
							lComposers.add(current(id(iObjectIds.get(k)), lNewRevisions));
						}
					});
					createAggregated(iContext, lCorrelationId, iTypes.get(lCorrelationId), iAttributes, iUserAttributes, lComposers, lCreated);
				}
			}
			int lCounter = 0;
			for (Entry<String, IENOXComponentId> lEntry : iObjectIds.entrySet())
			{
				String lComposerId = current(id(lEntry.getValue()), lNewRevisions);
				if (lStore.component(lComposerId) == null)
				{
					continue;
				}
				Set<String> lCandidates = new LinkedHashSet<String>();
				lStore.aggregated(lComposerId).forEach(c -> lCandidates.add(c.mId));
				if (iECChildren != null && iECChildren.get(lEntry.getKey()) != null)
				{
					lCandidates.addAll(iECChildren.get(lEntry.getKey()));
				}
				boolean lIsFamily = lStore.component(lComposerId).symbolicType().equals("Family");
				for (String lCandidate : lCandidates)
				{
					Component lComponent = lStore.component(lCandidate);
					IENOXComponentId lCandidateId = StandinStore.componentId(lCandidate);
					if (lComponent == null || lNamed.contains(lCandidate) || lCreated.containsValue(lCandidateId) || lToDelete.containsValue(lCandidateId))
					{
						continue;
					}
					String lPrefix = lComponent.symbolicType().equals("EmbeddedComponent") ? "deleted_ec_"
							: lComponent.symbolicType().equals("VirtualPart") ? "deleted_vp_" : lIsFamily ? "deleted_item_" : null;
					if (lPrefix != null)
					{
						String lCorrelationId = lPrefix + lCounter++;
						lToDelete.put(lCorrelationId, lCandidateId);
						iAttributes.put(lCorrelationId, Map.of("Aggregating Physical id", new StandinProperty("Aggregating Physical id", lComposerId)));
					}
				}
			}
		}
		if (iAggregatedObjects != null)
		{
			for (IENOXOperationXCAD lOperation : iAggregatedObjects)
			{
				ENOXOperationAggregatedObject lAggregated = (ENOXOperationAggregatedObject) lOperation;
				String lCorrelationId = lAggregated.getCorrelationId();
				Set<String> lComposers = new LinkedHashSet<String>();
				lAggregated.getAggregatorOperations().keySet().forEach(k -> lComposers.add(current(id(k), lNewRevisions)));
				switch (lAggregated.getOperationKind())
				{
				case UPDATE -> lUpdate.run(lCorrelationId, id(lAggregated.getObjectId()));
				case CREATE -> createAggregated(iContext, lCorrelationId, iTypes.get(lCorrelationId), iAttributes, iUserAttributes, lComposers, lCreated);
				case DELETE -> {
					Component lComponent = lStore.component(id(lAggregated.getObjectId()));
					if (lComponent != null)
					{
						lComponent.mComposers.removeAll(lComposers);
					}
				}
				default -> {
				}
				}
			}
		}
		Map<String, Map<String, IENOXComponentId>> lResult = new HashMap<String, Map<String, IENOXComponentId>>();
		lResult.put(ENOXDeclarations.sStatusCreatedValue, lCreated);
		lResult.put(ENOXDeclarations.sStatusUpdatedValue, lUpdated);
		lResult.put(ENOXDeclarations.sStatusUpdatedAfterReviseValue, lRevised);
		lResult.put(ENOXDeclarations.sStatusToDeleteValue, lToDelete);
		return lResult;
	}

	private static String current(String iId, Map<String, String> iNewRevisions)
	{
		return iId == null ? null : iNewRevisions.getOrDefault(iId, iId);
	}

	private void createAggregated(IENOXContext iContext, String iCorrelationId, ENOXType iType, Map<String, Map<String, IENOXProperty>> iAttributes,
			Map<String, Map<String, String>> iUserAttributes, Set<String> iComposers, Map<String, IENOXComponentId> oCreated)
	{
		if (iType == null || iComposers.isEmpty())
		{
			StandinStore.error(iContext, "Update", "Object " + iCorrelationId + " cannot be created without a type and a composer.", iCorrelationId);
			return;
		}
		Component lComponent = newComponent(iContext, store().newId("cmp"), iType, iAttributes.get(iCorrelationId), iUserAttributes.get(iCorrelationId),
				null);
		lComponent.mComposers.addAll(iComposers);
		oCreated.put(iCorrelationId, StandinStore.componentId(lComponent.mId));
	}

	/** The update of one object: its attributes, after a revise when its "operation" is "revise". */
	private final class Update
	{
		private final IENOXContext								mContext;
		private final Map<String, Map<String, IENOXProperty>>	mAttributes;
		private final Map<String, Map<String, String>>			mUserAttributes;
		private final Map<String, String>						mNewRevisions;
		private final Set<String>								mNamed;
		private final Map<String, IENOXComponentId>				mUpdated;
		private final Map<String, IENOXComponentId>				mRevised;

		Update(IENOXContext iContext, Map<String, Map<String, IENOXProperty>> iAttributes, Map<String, Map<String, String>> iUserAttributes,
				Map<String, String> iNewRevisions, Set<String> iNamed, Map<String, IENOXComponentId> iUpdated, Map<String, IENOXComponentId> iRevised)
		{
			mContext = iContext;
			mAttributes = iAttributes;
			mUserAttributes = iUserAttributes;
			mNewRevisions = iNewRevisions;
			mNamed = iNamed;
			mUpdated = iUpdated;
			mRevised = iRevised;
		}

		void run(String iCorrelationId, String iId)
		{
			StandinStore lStore = store();
			Component lComponent = lStore.component(iId);
			if (lComponent == null)
			{
				StandinStore.error(mContext, "Update", "Object " + iId + " does not exist.", iId);
				return;
			}
			mNamed.add(iId);
			Map<String, IENOXProperty> lAttributes = mAttributes.get(iCorrelationId);
			IENOXProperty lOperation = lAttributes == null ? null : lAttributes.get("operation");
			if (lOperation != null && "revise".equals(lOperation.getPropertyValue()))
			{
				lComponent = revise(lComponent);
				mNewRevisions.put(iId, lComponent.mId);
				mNamed.add(lComponent.mId);
				mRevised.put(iCorrelationId, StandinStore.componentId(lComponent.mId));
			}
			else
			{
				mUpdated.put(iCorrelationId, StandinStore.componentId(iId));
			}
			lComponent.mAttributes.putAll(StandinStore.values(lAttributes));
			if (mUserAttributes != null && mUserAttributes.get(iCorrelationId) != null)
			{
				lComponent.mUserAttributes.putAll(mUserAttributes.get(iCorrelationId));
			}
			lComponent.mStamp = lStore.touch();
		}
	}

	/** A new revision: a copy with the next label, its own instances, aggregating what the previous one aggregates. */
	private Component revise(Component iComponent)
	{
		StandinStore lStore = store();
		Component lRevision = new Component(lStore.newId("cmp"), iComponent.mType);
		lRevision.mAttributes.putAll(iComponent.mAttributes);
		lRevision.mUserAttributes.putAll(iComponent.mUserAttributes);
		lRevision.mComposers.addAll(iComponent.mComposers);
		lRevision.mImportSource = iComponent.mImportSource;
		lRevision.mOwner = iComponent.mOwner;
		lRevision.mProject = iComponent.mProject;
		lRevision.mOrganization = iComponent.mOrganization;
		lRevision.mMaturity = iComponent.mMaturity;
		String lLabel = iComponent.mRevision;
		char lLast = lLabel.charAt(lLabel.length() - 1);
		lRevision.mRevision = lLast >= 'A' && lLast < 'Z' ? lLabel.substring(0, lLabel.length() - 1) + (char) (lLast + 1) : lLabel + "A";
		lRevision.mPreviousRevision = iComponent.mId;
		lRevision.mShapeId = iComponent.mShapeId == null ? null : lStore.newId("shp");
		for (Instance lInstance : lStore.instancesOf(iComponent.mId))
		{
			Instance lCopy = new Instance(lStore.newId("ins"));
			lCopy.mParent = lRevision.mId;
			lCopy.mChild = lInstance.mChild;
			lCopy.mMapping = iComponent.mId.equals(lInstance.mMapping) ? lRevision.mId : lInstance.mMapping;
			lCopy.mAttributes.putAll(lInstance.mAttributes);
			lCopy.mUserAttributes.putAll(lInstance.mUserAttributes);
			lCopy.mOrder = lInstance.mOrder;
			lCopy.mStamp = lStore.touch();
			lStore.mInstances.put(lCopy.mId, lCopy);
		}
		lStore.aggregated(iComponent.mId).forEach(c -> c.mComposers.add(lRevision.mId));
		lRevision.mStamp = lStore.touch();
		lStore.mComponents.put(lRevision.mId, lRevision);
		return lRevision;
	}

	/** Removes the components with their instances, links, aggregations and files. */
	@Override
	public void deleteXCADComponents(IENOXContext iContext, List<IENOXComponentId> iComponentIds)
	{
		StandinStore lStore = store();
		for (IENOXComponentId lComponentId : iComponentIds)
		{
			String lId = id(lComponentId);
			if (lStore.mComponents.remove(lId) == null)
			{
				StandinStore.error(iContext, "Delete", "Object " + lId + " does not exist.", lId);
				continue;
			}
			for (Instance lInstance : new ArrayList<Instance>(lStore.mInstances.values()))
			{
				if (lInstance.mParent.equals(lId) || lInstance.mChild.equals(lId))
				{
					removeInstance(lInstance);
				}
			}
			lStore.mLinks.values().removeIf(l -> l.mParent.equals(lId) || l.mChild.equals(lId));
			lStore.mComponents.values().forEach(c -> c.mComposers.remove(lId));
			lStore.mStreams.remove(lId);
		}
	}

	/** Removes an instance, keeping what the synchro status of its parent reports of it. */
	private void removeInstance(Instance iInstance)
	{
		StandinStore lStore = store();
		lStore.mInstances.remove(iInstance.mId);
		lStore.mDeletedInstances.put(iInstance.mId, iInstance);
		Component lParent = lStore.component(iInstance.mParent);
		if (lParent != null)
		{
			lParent.mStamp = lStore.touch();
		}
	}

	@Override
	public void createXCADDependencyLinks(IENOXContext iContext, IENOXComponentId iParentId,
			Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>> iLinksByChild)
	{
		StandinStore lStore = store();
		String lParentId = id(iParentId);
		for (Entry<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>> lEntry : iLinksByChild.entrySet())
		{
			String lChildId = id(lEntry.getKey());
			if (lStore.component(lParentId) == null || lStore.component(lChildId) == null)
			{
				StandinStore.error(iContext, "CreateLink", "Link from " + lParentId + " to " + lChildId + " needs existing objects.", lParentId);
				continue;
			}
			for (Entry<ENOXRelationType, Map<String, IENOXProperty>> lLinkEntry : lEntry.getValue().entrySet())
			{
				Link lLink = new Link(lStore.newId("lnk"), lParentId, lChildId, lLinkEntry.getKey());
				lLink.mAttributes.putAll(StandinStore.values(lLinkEntry.getValue()));
				if (lLinkEntry.getKey().getDependencyLinkType() != null)
				{
					lLink.mAttributes.put("Dependency Link Type", lLinkEntry.getKey().getDependencyLinkType());
				}
				lStore.mLinks.put(lLink.mId, lLink);
			}
		}
	}

	@Override
	public void deleteXCADDependencyLinks(IENOXContext iContext, IENOXComponentId iParentId)
	{
		String lParentId = id(iParentId);
		store().mLinks.values().removeIf(l -> l.mParent.equals(lParentId));
	}

	/** Creates each instance after the instances its parent has; an instance needs an existing parent and child. */
	@Override
	public Map<String, IENOXInstanceId> createXCADInstances(IENOXContext iContext, Map<String, IENOXComponentId> iParentIds,
			Map<String, IENOXComponentId> iChildIds, Map<String, IENOXComponentId> iMappingIds, Map<String, Map<String, IENOXProperty>> iAttributes,
			Map<String, Map<String, String>> iUserAttributes)
	{
		StandinStore lStore = store();
		Map<String, IENOXInstanceId> lResult = new LinkedHashMap<String, IENOXInstanceId>();
		for (String lCorrelationId : new TreeSet<String>(iParentIds.keySet()))
		{
			Component lParent = lStore.component(id(iParentIds.get(lCorrelationId)));
			if (lParent == null || lStore.component(id(iChildIds.get(lCorrelationId))) == null)
			{
				StandinStore.error(iContext, "CreateInstance", "Instance " + lCorrelationId + " needs an existing parent and child.", lCorrelationId);
				lResult.put(lCorrelationId, null);
				continue;
			}
			Instance lInstance = new Instance(lStore.newId("ins"));
			lInstance.mParent = lParent.mId;
			lInstance.mChild = id(iChildIds.get(lCorrelationId));
			lInstance.mMapping = id(iMappingIds.get(lCorrelationId));
			lInstance.mAttributes.putAll(StandinStore.values(iAttributes.get(lCorrelationId)));
			if (iUserAttributes.get(lCorrelationId) != null)
			{
				lInstance.mUserAttributes.putAll(iUserAttributes.get(lCorrelationId));
			}
			lInstance.mOrder = lStore.instancesOf(lParent.mId).stream().mapToInt(i -> i.mOrder + 1).max().orElse(0);
			lInstance.mStamp = lStore.touch();
			lStore.mInstances.put(lInstance.mId, lInstance);
			lParent.mStamp = lStore.touch();
			lResult.put(lCorrelationId, StandinStore.instanceId(lInstance.mId));
		}
		return lResult;
	}

	private Instance existingInstance(IENOXContext iContext, String iAction, IENOXInstanceId iInstanceId)
	{
		Instance lInstance = store().mInstances.get(id(iInstanceId));
		if (lInstance == null)
		{
			StandinStore.error(iContext, iAction, "Instance " + id(iInstanceId) + " does not exist.", id(iInstanceId));
		}
		return lInstance;
	}

	/** The instance keeps its id and points to the new child. */
	@Override
	public Map<String, IENOXInstanceId> replaceXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds,
			Map<String, IENOXComponentId> iChildIds, Map<String, IENOXComponentId> iMappingIds, Map<String, Map<String, IENOXProperty>> iAttributes)
	{
		StandinStore lStore = store();
		Map<String, IENOXInstanceId> lResult = new LinkedHashMap<String, IENOXInstanceId>();
		for (Entry<String, IENOXInstanceId> lEntry : iInstanceIds.entrySet())
		{
			Instance lInstance = existingInstance(iContext, "ReplaceInstance", lEntry.getValue());
			String lChildId = id(iChildIds.get(lEntry.getKey()));
			if (lInstance == null || lStore.component(lChildId) == null)
			{
				continue;
			}
			lInstance.mChild = lChildId;
			if (iMappingIds.get(lEntry.getKey()) != null)
			{
				lInstance.mMapping = id(iMappingIds.get(lEntry.getKey()));
			}
			lInstance.mAttributes.putAll(StandinStore.values(iAttributes.get(lEntry.getKey())));
			lInstance.mStamp = lStore.touch();
			lResult.put(lEntry.getKey(), StandinStore.instanceId(lInstance.mId));
		}
		return lResult;
	}

	@Override
	public void updateXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds, Map<String, IENOXComponentId> iParentIds,
			Map<String, IENOXComponentId> iMappingIds, Map<String, Map<String, IENOXProperty>> iAttributes, Map<String, Map<String, String>> iUserAttributes)
	{
		for (Entry<String, IENOXInstanceId> lEntry : iInstanceIds.entrySet())
		{
			Instance lInstance = existingInstance(iContext, "UpdateInstance", lEntry.getValue());
			if (lInstance == null)
			{
				continue;
			}
			lInstance.mAttributes.putAll(StandinStore.values(iAttributes.get(lEntry.getKey())));
			if (iUserAttributes.get(lEntry.getKey()) != null)
			{
				lInstance.mUserAttributes.putAll(iUserAttributes.get(lEntry.getKey()));
			}
			lInstance.mStamp = store().touch();
		}
	}

	@Override
	public void deleteXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds, Map<String, IENOXComponentId> iMappingIds)
	{
		for (IENOXInstanceId lInstanceId : iInstanceIds.values())
		{
			Instance lInstance = existingInstance(iContext, "DeleteInstance", lInstanceId);
			if (lInstance != null)
			{
				removeInstance(lInstance);
			}
		}
	}

	/** Under each parent, the given instances take the places they hold, in the order of their CAD UUIDs. */
	@Override
	public void reorderXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds, Map<String, IENOXComponentId> iParentIds,
			Map<String, Map<String, IENOXProperty>> iAttributes)
	{
		Map<String, List<Instance>> lByParent = new LinkedHashMap<String, List<Instance>>();
		for (IENOXInstanceId lInstanceId : iInstanceIds.values())
		{
			Instance lInstance = store().mInstances.get(id(lInstanceId));
			if (lInstance != null)
			{
				lByParent.computeIfAbsent(lInstance.mParent, k -> new ArrayList<Instance>()).add(lInstance);
			}
		}
		for (List<Instance> lInstances : lByParent.values())
		{
			List<Integer> lPlaces = lInstances.stream().map(i -> i.mOrder).sorted().toList();
			lInstances.sort(Comparator.comparing(Instance::cadUUId, Comparator.nullsLast(Comparator.naturalOrder())));
			for (int i = 0; i < lInstances.size(); i++)
			{
				lInstances.get(i).mOrder = lPlaces.get(i);
			}
		}
	}
}
