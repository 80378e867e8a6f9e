/* Stand-in for the PLM server (not the real one): an in-memory store that the stand-in services share. */
package com.lanvebex.enox.standin;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXDerivedOutputProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXJobDerivedOutput;
import com.lanvebex.enox.common.services.itf.utility.ENOXMultiValuatedProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;

import jakarta.json.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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

/**
 * The stand-in server's database. The authoring stand-in writes components, instances, dependency links, streams and
 * tickets; the navigation stand-ins read them. Data that no call of the project writes (settings per CAD source, person
 * and title names, folders, access, templates, derived outputs, ...) is put here by the host through the setters below.
 */
public class StandinStore
{
	private static StandinStore sCurrent = new StandinStore();

	/** The store that the services work on. */
	public static synchronized StandinStore current()
	{
		return sCurrent;
	}

	/** Replaces the store by an empty one and returns it. */
	public static synchronized StandinStore reset()
	{
		sCurrent = new StandinStore();
		return sCurrent;
	}

	/** A component: its type, attributes by server name, aggregators, revision chain, files and ownership. */
	public static final class Component
	{
		final String				mId;
		final ENOXType				mType;
		final Map<String, Object>	mAttributes		= new LinkedHashMap<String, Object>();
		final Map<String, String>	mUserAttributes	= new LinkedHashMap<String, String>();
		final Set<String>			mComposers		= new LinkedHashSet<String>();
		String						mImportSource;
		String						mRevision		= "A";
		String						mPreviousRevision;
		String						mShapeId;
		String						mOwner;
		String						mProject;
		String						mOrganization;
		String						mMaturity;
		String						mLocker;
		long						mStamp;

		Component(String iId, ENOXType iType)
		{
			mId = iId;
			mType = iType;
		}

		String symbolicType()
		{
			return mType.getSymbolicType();
		}

		String attribute(String iName)
		{
			return text(mAttributes.get(iName));
		}
	}

	/** An instance of a child component under a parent, mapped by a component. */
	public static final class Instance
	{
		final String				mId;
		String						mParent;
		String						mChild;
		String						mMapping;
		final Map<String, Object>	mAttributes		= new LinkedHashMap<String, Object>();
		final Map<String, String>	mUserAttributes	= new LinkedHashMap<String, String>();
		/** The creation call names no type: the server creates its instance type, the one the plug-in pairs with AssemblyStructureRelationship. */
		static final String			sType			= "VPMInstance";
		int							mOrder;
		long						mStamp;

		Instance(String iId)
		{
			mId = iId;
		}

		String cadUUId()
		{
			return (String) mAttributes.get("CADUUId");
		}
	}

	/** A dependency link from a parent to a child component. */
	static final class Link
	{
		final String				mId;
		final String				mParent;
		final String				mChild;
		final ENOXRelationType		mType;
		final Map<String, Object>	mAttributes	= new LinkedHashMap<String, Object>();

		Link(String iId, String iParent, String iChild, ENOXRelationType iType)
		{
			mId = iId;
			mParent = iParent;
			mChild = iChild;
			mType = iType;
		}
	}

	/** A file checked in under a component or a BPS document. */
	static final class Stream
	{
		final String		mHandle;
		final String		mFormat;
		final Set<String>	mClassification;
		final Set<String>	mCADTypes;
		final String		mCADApplication;
		String				mName;
		String				mChecksum;
		String				mSize;
		long				mParentStampAtCheckin;

		Stream(String iHandle, ENOXStreamInformation iInfo)
		{
			mHandle = iHandle;
			mFormat = iInfo.getFormat();
			mClassification = iInfo.getClassification();
			mCADTypes = iInfo.getCADTypes();
			mCADApplication = iInfo.getCADApplication();
		}

		boolean matches(ENOXStreamInformation iInfo)
		{
			return mHandle.equals(iInfo.getRefHandle()) || (mClassification.equals(iInfo.getClassification()) && Objects.equals(mFormat, iInfo.getFormat()));
		}
	}

	/** An issued ticket: for a check-in (of files, or of one BPS document) or a check-out. */
	static final class Ticket
	{
		final boolean	mIsCheckin;
		final String	mDocument;

		Ticket(boolean iIsCheckin, String iDocument)
		{
			mIsCheckin = iIsCheckin;
			mDocument = iDocument;
		}
	}

	/** A BPS document attached to a root object, with the file documents under it. */
	static final class BPSDocument
	{
		final String		mName;
		final int			mEUID;
		final String		mRoot;
		final List<String>	mFileDocuments;

		BPSDocument(String iName, int iEUID, String iRoot, List<String> iFileDocuments)
		{
			mName = iName;
			mEUID = iEUID;
			mRoot = iRoot;
			mFileDocuments = List.copyOf(iFileDocuments);
		}
	}

	/** A multiple binder of an aggregator: its persistency type and its paths by path id. */
	static final class MultipleBinder
	{
		final String					mId;
		final String					mPersistencyType;
		final Map<String, List<String>>	mPaths;

		MultipleBinder(String iId, String iPersistencyType, Map<String, List<String>> iPaths)
		{
			mId = iId;
			mPersistencyType = iPersistencyType;
			mPaths = new LinkedHashMap<String, List<String>>(iPaths);
		}
	}

	// Data written by the services
	final Map<String, Component>							mComponents			= new LinkedHashMap<String, Component>();
	final Map<String, Instance>								mInstances			= new LinkedHashMap<String, Instance>();
	final Map<String, Instance>								mDeletedInstances	= new HashMap<String, Instance>();
	final Map<String, Link>									mLinks				= new LinkedHashMap<String, Link>();
	final Map<String, List<Stream>>							mStreams			= new HashMap<String, List<Stream>>();
	final Map<String, Ticket>								mTickets			= new HashMap<String, Ticket>();
	final Set<String>										mReservedIds		= new HashSet<String>();
	private long											mCounter;

	// Data put by the host
	final Map<String, Map<String, String>>					mSourceSettings		= new HashMap<String, Map<String, String>>();
	final Map<String, String>								mPersonNames		= new HashMap<String, String>();
	final Map<String, String>								mTitles				= new HashMap<String, String>();
	final Map<String, List<Map<String, Object>>>			mFolders			= new HashMap<String, List<Map<String, Object>>>();
	final Map<String, Map<String, String>>					mAccess				= new HashMap<String, Map<String, String>>();
	final Map<String, List<Map<String, String>>>			mTemplates			= new HashMap<String, List<Map<String, String>>>();
	final Map<String, JsonObject>							mDerivedFormatRules	= new HashMap<String, JsonObject>();
	final Map<String, List<ENOXDerivedOutputProperties>>	mDerivedOutputs		= new HashMap<String, List<ENOXDerivedOutputProperties>>();
	final Map<String, List<ENOXJobDerivedOutput>>			mDerivedOutputJobs	= new HashMap<String, List<ENOXJobDerivedOutput>>();
	final Map<String, Set<String>>							mUserFormats		= new HashMap<String, Set<String>>();
	final Map<String, String>								mNlsStateNames		= new HashMap<String, String>();
	final Map<String, Map<String, Map<String, String>>>		mNativeInfos		= new HashMap<String, Map<String, Map<String, String>>>();
	final Map<String, String>								mCADOrigins			= new HashMap<String, String>();
	final Map<String, ENOXGraphicProperties>				mGraphicProperties	= new HashMap<String, ENOXGraphicProperties>();
	final Map<String, List<MultipleBinder>>					mMultipleBinders	= new HashMap<String, List<MultipleBinder>>();
	final Map<String, BPSDocument>							mBPSDocuments		= new LinkedHashMap<String, BPSDocument>();
	final Map<String, Set<String>>							mIntents			= new HashMap<String, Set<String>>();
	final Map<String, Object[]>								mExpandFilters		= new HashMap<String, Object[]>();
	final String											mFileServerURL		= "https://localhost/fcs";

	// ---------------------------------------------------------------------------------------------------------------
	// Host setters
	// ---------------------------------------------------------------------------------------------------------------

	/** Settings of a CAD source: "state" and "cs" (collaborative space) given to imported objects, and "organization". */
	public void setSourceSettings(String iSource, Map<String, String> iSettings)
	{
		mSourceSettings.put(iSource, new HashMap<String, String>(iSettings));
	}

	public void setPersonFullName(String iLogin, String iFullName)
	{
		mPersonNames.put(iLogin, iFullName);
	}

	/** Title of a project (collaborative space) or of an organization. */
	public void setTitle(String iName, String iTitle)
	{
		mTitles.put(iName, iTitle);
	}

	public void reserve(String iComponentId, String iLogin)
	{
		component(iComponentId).mLocker = iLogin;
	}

	public void addToFolder(String iFolderId, String iFolderLabel, String iComponentId)
	{
		mFolders.computeIfAbsent(iComponentId, k -> new ArrayList<Map<String, Object>>())
				.add(Map.of(ENOXDeclarations.sFolderId, iFolderId, ENOXDeclarations.sFolderLabel, iFolderLabel));
	}

	/** Access rights of an object, each "true", "false" or "" (not applicable). */
	public void setAccess(String iObjectId, Map<String, String> iAccess)
	{
		mAccess.put(iObjectId, new LinkedHashMap<String, String>(iAccess));
	}

	public void setTemplates(String iIdentifier, List<Map<String, String>> iTemplates)
	{
		mTemplates.put(iIdentifier, List.copyOf(iTemplates));
	}

	/** Derived-format rules of an input format, keyed by derived format reference. */
	public void setDerivedFormatRules(String iInputFormat, JsonObject iRules)
	{
		mDerivedFormatRules.put(iInputFormat, iRules);
	}

	public void addDerivedOutput(String iComponentId, ENOXDerivedOutputProperties iDerivedOutput)
	{
		mDerivedOutputs.computeIfAbsent(iComponentId, k -> new ArrayList<ENOXDerivedOutputProperties>()).add(iDerivedOutput);
	}

	public void addDerivedOutputJob(String iComponentId, ENOXJobDerivedOutput iJob)
	{
		mDerivedOutputJobs.computeIfAbsent(iComponentId, k -> new ArrayList<ENOXJobDerivedOutput>()).add(iJob);
	}

	/** The derived formats a user works with. */
	public void setUserFormats(String iLogin, Set<String> iFormats)
	{
		mUserFormats.put(iLogin, Set.copyOf(iFormats));
	}

	public void setNlsStateName(String iState, String iNlsName)
	{
		mNlsStateNames.put(iState, iNlsName);
	}

	public void setNativeAttributeInfo(String iExposedType, String iNativeName, Map<String, String> iInfo)
	{
		mNativeInfos.computeIfAbsent(iExposedType, k -> new HashMap<String, Map<String, String>>()).put(iNativeName,
				new LinkedHashMap<String, String>(iInfo));
	}

	public void setCADOriginOfCADTool(String iCADTool, String iCADOrigin)
	{
		mCADOrigins.put(iCADTool, iCADOrigin);
	}

	/** Graphic properties of an object, or of a path given as its public ids joined by "/". */
	public void setGraphicProperties(String iKey, ENOXGraphicProperties iProperties)
	{
		mGraphicProperties.put(iKey, iProperties);
	}

	public void addMultipleBinder(String iAggregatorId, String iBinderId, String iPersistencyType, Map<String, List<String>> iPathsById)
	{
		mMultipleBinders.computeIfAbsent(iAggregatorId, k -> new ArrayList<MultipleBinder>()).add(new MultipleBinder(iBinderId, iPersistencyType, iPathsById));
	}

	/** A BPS document named iName with number iEUID, attached to the object iRootId, with its file documents. */
	public void addBPSDocument(String iName, int iEUID, String iRootId, List<String> iFileDocuments)
	{
		mBPSDocuments.put(iName, new BPSDocument(iName, iEUID, iRootId, iFileDocuments));
	}

	/** The server attribute names that an intent asks for. */
	public void setIntentAttributes(String iIntent, Set<String> iAttributeNames)
	{
		mIntents.put(iIntent, Set.copyOf(iAttributeNames));
	}

	/** A saved expand filter: a root object and a depth. */
	public void addExpandFilter(String iFilterId, String iRootId, int iDepth)
	{
		mExpandFilters.put(iFilterId, new Object[] { iRootId, iDepth });
	}

	// ---------------------------------------------------------------------------------------------------------------
	// Helpers of the services
	// ---------------------------------------------------------------------------------------------------------------

	synchronized String newId(String iPrefix)
	{
		return iPrefix + "-" + (++mCounter);
	}

	/** Marks an object as modified: its stamp becomes the newest. */
	synchronized long touch()
	{
		return ++mCounter;
	}

	Component component(String iId)
	{
		return iId == null ? null : mComponents.get(iId);
	}

	static IENOXComponentId componentId(String iId)
	{
		return ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iId);
	}

	static IENOXInstanceId instanceId(String iId)
	{
		return ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName, iId);
	}

	/** Records an error in the context, as the server does for a call it cannot carry out. */
	static void error(IENOXContext iContext, String iAction, String iMessage, String iObjectId)
	{
		Map<String, Object> lError = new HashMap<String, Object>();
		lError.put(ENOXDeclarations.sErrorMessageKey, iMessage);
		lError.put(ENOXDeclarations.sErrorFunctionalActionKey, iAction);
		lError.put(ENOXDeclarations.sErrorObjectIdOrPathIdsRelatedKey, iObjectId == null ? List.of() : List.of(iObjectId));
		iContext.getErrors().add(lError);
	}

	/** Stored values of properties: a multi-valued property keeps its values; "operation" is an order, not a value. */
	static Map<String, Object> values(Map<String, ? extends IENOXProperty> iProperties)
	{
		Map<String, Object> lValues = new LinkedHashMap<String, Object>();
		if (iProperties != null)
		{
			for (Entry<String, ? extends IENOXProperty> lEntry : iProperties.entrySet())
			{
				if (!lEntry.getKey().equals("operation") && lEntry.getValue() != null)
				{
					lValues.put(lEntry.getKey(), lEntry.getValue() instanceof ENOXMultiValuatedProperty lMulti ? lMulti.getValues()
							: lEntry.getValue().getPropertyValue());
				}
			}
		}
		return lValues;
	}

	/** Components aggregated by a component (its embedded components, virtual parts, family items). */
	List<Component> aggregated(String iComposerId)
	{
		return mComponents.values().stream().filter(c -> c.mComposers.contains(iComposerId)).toList();
	}

	/** Instances under a parent, in their order. */
	List<Instance> instancesOf(String iParentId)
	{
		return mInstances.values().stream().filter(i -> i.mParent.equals(iParentId)).sorted(Comparator.comparingInt(i -> i.mOrder)).toList();
	}

	/** The component and every instance and component below it. */
	Set<String> subtree(String iComponentId)
	{
		Set<String> lIds = new LinkedHashSet<String>();
		lIds.add(iComponentId);
		for (Instance lInstance : instancesOf(iComponentId))
		{
			lIds.add(lInstance.mId);
			if (!lIds.contains(lInstance.mChild))
			{
				lIds.addAll(subtree(lInstance.mChild));
			}
		}
		return lIds;
	}

	long stampOf(String iId)
	{
		Component lComponent = mComponents.get(iId);
		if (lComponent != null)
		{
			return lComponent.mStamp;
		}
		Instance lInstance = mInstances.get(iId);
		return lInstance == null ? -1 : lInstance.mStamp;
	}

	/** Digest of the stamps of the given objects; iComponentsOnly leaves the instances out. */
	String consolidatedStamp(Set<String> iIds, boolean iComponentsOnly)
	{
		StringBuilder lText = new StringBuilder();
		for (String lId : new TreeSet<String>(iIds))
		{
			if (!iComponentsOnly || mComponents.containsKey(lId))
			{
				lText.append(lId).append(':').append(stampOf(lId)).append(';');
			}
		}
		try
		{
			StringBuilder lHex = new StringBuilder();
			for (byte lByte : MessageDigest.getInstance("SHA-256").digest(lText.toString().getBytes(StandardCharsets.UTF_8)))
			{
				lHex.append(String.format("%02x", lByte));
			}
			return lHex.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Attributes of a component as the server describes it: stored values and what it derives from its record. */
	Map<String, Object> attributes(Component iComponent)
	{
		Map<String, Object> lAttributes = new LinkedHashMap<String, Object>(iComponent.mAttributes);
		ENOXType lType = iComponent.mType;
		boolean lIsRepresentation = lType.getSymbolicType().equals("Representation") || lType.getSymbolicType().equals("3DRepresentation");
		lAttributes.put(ENOXDeclarations.sSymbolicType, lType.getSymbolicType());
		putIfNotNull(lAttributes, ENOXDeclarations.sCADObjectType, lType.getCADObjectType());
		putIfNotNull(lAttributes, lIsRepresentation ? ENOXDeclarations.sCADFileOrigin : ENOXDeclarations.sCADOrigin, lType.getCADFormat());
		List<Stream> lStreams = mStreams.get(iComponent.mId);
		if (lStreams != null && !lStreams.isEmpty())
		{
			putIfNotNull(lAttributes, ENOXDeclarations.sXCADFileName, lStreams.get(0).mName);
			if (lIsRepresentation)
			{
				lAttributes.put(ENOXDeclarations.sCadExposition, "true");
			}
		}
		lAttributes.put("Revision", iComponent.mRevision);
		putIfNotNull(lAttributes, "Owner", iComponent.mOwner);
		putIfNotNull(lAttributes, "Originator", iComponent.mOwner);
		putIfNotNull(lAttributes, ENOXDeclarations.sLocker, iComponent.mLocker);
		putIfNotNull(lAttributes, ENOXDeclarations.sProject, iComponent.mProject);
		putIfNotNull(lAttributes, ENOXDeclarations.sOrganization, iComponent.mOrganization);
		putIfNotNull(lAttributes, "Maturity", iComponent.mMaturity);
		lAttributes.put("Stamp", String.valueOf(iComponent.mStamp));
		return lAttributes;
	}

	/** Attributes of an instance; its symbolic type follows its child. */
	Map<String, Object> attributes(Instance iInstance)
	{
		Map<String, Object> lAttributes = new LinkedHashMap<String, Object>(iInstance.mAttributes);
		Component lChild = mComponents.get(iInstance.mChild);
		boolean lIsRepresentation = lChild != null && (lChild.symbolicType().equals("Representation") || lChild.symbolicType().equals("3DRepresentation"));
		lAttributes.put(ENOXDeclarations.sSymbolicType, lIsRepresentation ? "RepresentationRelationship" : "AssemblyStructureRelationship");
		lAttributes.put("Stamp", String.valueOf(iInstance.mStamp));
		return lAttributes;
	}

	private static void putIfNotNull(Map<String, Object> oMap, String iKey, Object iValue)
	{
		if (iValue != null)
		{
			oMap.put(iKey, iValue);
		}
	}

	/** Properties of values: several values give a multi-valued property. */
	static Map<String, IENOXProperty> properties(Map<String, ?> iValues)
	{
		Map<String, IENOXProperty> lProperties = new LinkedHashMap<String, IENOXProperty>();
		for (Entry<String, ?> lEntry : iValues.entrySet())
		{
			lProperties.put(lEntry.getKey(), lEntry.getValue() instanceof String[] lValues ? new ENOXMultiValuatedProperty(lEntry.getKey(), lValues)
					: new StandinProperty(lEntry.getKey(), text(lEntry.getValue())));
		}
		return lProperties;
	}

	static String text(Object iValue)
	{
		return iValue instanceof String[] lValues ? String.join(",", lValues) : iValue == null ? null : iValue.toString();
	}

	/** The stream as the server describes it, filled with what it holds for the parent. */
	ENOXStreamInformation describe(Stream iStream, String iParentId, ENOXStreamInformation oInfo)
	{
		ENOXStreamInformation lInfo = oInfo != null ? oInfo
				: new ENOXStreamInformation(iStream.mHandle, iStream.mFormat, iStream.mClassification, iStream.mCADTypes, iStream.mCADApplication);
		Component lParent = mComponents.get(iParentId);
		lInfo.setStreamName(iStream.mName);
		lInfo.setFileChecksum(iStream.mChecksum);
		lInfo.setFileSize(iStream.mSize);
		lInfo.setSynchroStatus(lParent == null || lParent.mStamp == iStream.mParentStampAtCheckin);
		lInfo.setLateType(lParent == null ? "BPSDocument" : lParent.mType.getCADObjectType() != null ? lParent.mType.getCADObjectType()
				: lParent.mType.getPersistencyType());
		return lInfo;
	}

	/** Issues a ticket and remembers it; the URL carries the query (number of files, unshare) if any. */
	ENOXTicketInformation issueTicket(boolean iIsCheckin, String iDocument, String iQuery)
	{
		String lTicket = newId(iIsCheckin ? "checkin" : "checkout");
		ENOXTicketInformation lInfo = new ENOXTicketInformation(lTicket,
				mFileServerURL + (iIsCheckin ? "/checkin" : "/checkout") + (iQuery.isEmpty() ? "" : "?" + iQuery));
		mTickets.put(lTicket, new Ticket(iIsCheckin, iDocument));
		return lInfo;
	}
}
