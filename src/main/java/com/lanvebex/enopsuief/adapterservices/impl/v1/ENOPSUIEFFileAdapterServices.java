/*
 * Adapts the IEF-side stream, type and ticket objects to the ENOX authoring and navigation
 * services for check-in, check-out and stream attribute lookups. Every public method first checks
 * that the context implements IENOXContext. It then converts its inputs into ENOX structures with
 * ENOXIEFMappings and ENOXServicesProvider, and calls a service once, or once per document for BPS
 * check-in tickets. It converts the result back either into new IEF objects or by writing onto the
 * caller's own stream objects. The two service handles are fetched once in the constructor and
 * shared by all methods. Most methods, when the thread has a profiler registry, fetch their named
 * profiler and open a nested section just before the service call.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import com.lanvebex.enox.authoring.services.itf.def.v1.IENOXXCADAuthoringServices;
import com.lanvebex.enox.authoring.services.itf.utility.ENOXAuthoringDeclarations;
import com.lanvebex.enox.authoring.services.itf.utility.ENOXAuthoringServicesProvider;
import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;
import com.lanvebex.enox.navigation.services.itf.utility.ENOXNavigationDeclarations;
import com.lanvebex.enox.navigation.services.itf.utility.ENOXNavigationServicesProvider;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFTicketInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;
import com.lanvebex.enoxief.adapterservices.itf.def.v1.IENOXIEFFileAdapterServices;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFMappings;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFTicketInfos;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.slf4j.profiler.Profiler;
import org.slf4j.profiler.ProfilerRegistry;

/**
 * File adapter services running CheckIn / CheckOut of component streams
 */
public class ENOPSUIEFFileAdapterServices implements IENOXIEFFileAdapterServices
{
	/**
	 * Authoring service handle used for check-in ticket requests, BPS check-in tickets and
	 * commits; only the constructor sets it, and every call on this instance shares it.
	 */
	protected IENOXXCADAuthoringServices	mENOXXCADAuthoringServices	= null;
	/**
	 * Navigation service handle used for check-out tickets and stream attribute lookups; also set
	 * only by the constructor.
	 */
	protected IENOXXCADNavigationServices	mENOXXCADNavigationServices	= null;

	/** Class logger */
	private static final XLogger	mlogger	= XLoggerFactory.getXLogger(ENOPSUIEFFileAdapterServices.class);

	/**
	 * Both handles are fetched for the ENOPSU model: authoring at interface version "v3" and
	 * navigation at "v1". Any exception from either provider propagates out of the constructor.
	 */
	public ENOPSUIEFFileAdapterServices() throws Exception
	{
		mENOXXCADAuthoringServices = ENOXAuthoringServicesProvider.getENOXXCADAuthoringServices("v3", ENOXDeclarations.sENOPSUModelName);
		mENOXXCADNavigationServices = ENOXNavigationServicesProvider.getENOXXCADNavigationServices("v1", ENOXDeclarations.sENOPSUModelName);
	}

	/**
	 * Get tickets to run CheckIn, grouping the IENOXIEFType objects by their ENOX type
	 * @param iContext ENOX Context
	 * @param iFileNumbersTypeInfo number of files for each IENOXIEFType
	 * @return Key is ENOXIEFTicketInfos , value is the list of IENOXIEFType to be commited for this ticket
	 * @throws Exception
	 */
	public Map<IENOXIEFTicketInfos, List<IENOXIEFType>> getConsolidatedCheckinTickets(Object iContext, Map<IENOXIEFType, Integer> iFileNumbersTypeInfo) throws Exception
	{
		mlogger.entry("getConsolidatedCheckinTickets");

		// Two maps keyed by the converted ENOX type: one sums the requested file counts, and the
		// other remembers which IEF types fed each ENOX type, so the returned tickets can be
		// mapped back to the caller's types.
		Map<ENOXType, Integer> aFilesNumberByType = new HashMap<ENOXType, Integer>();
		Map<ENOXType, List<IENOXIEFType>> aFileNumberTypeInfoByENOXIEFType = new HashMap<ENOXType, List<IENOXIEFType>>();
		Map<IENOXIEFTicketInfos, List<IENOXIEFType>> oTicketsMap = new HashMap<IENOXIEFTicketInfos, List<IENOXIEFType>>();

		// Checked before the try block, so this rejection reaches the caller as is rather than
		// wrapped like later failures.
		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}

		try {
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler vProfileGetConsolidatedCheckinTicket = null;
			if (registry != null) {
				vProfileGetConsolidatedCheckinTicket = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFFILEADAPTER_GETCONSOLIDATEDCHECKINTICKETS);
			}
			if (iFileNumbersTypeInfo != null) {
				for (Entry<IENOXIEFType, Integer> aFileNumberTypeInfo : iFileNumbersTypeInfo.entrySet()) {
					IENOXIEFType aIENOXIEFType = aFileNumberTypeInfo.getKey();
					// The cast requires each key to be the concrete ENOXIEFType. Several IEF types
					// may convert to the same ENOX type and are then merged under it.
					ENOXType aType = ENOXIEFMappings.ConvertENOXIEFTypeToENOXType((ENOXIEFType) aIENOXIEFType);
					List<IENOXIEFType> aListOfIENOXIEFType = null;
					if (!aFileNumberTypeInfoByENOXIEFType.containsKey(aType)) {
						aListOfIENOXIEFType = new ArrayList<IENOXIEFType>();
						aFileNumberTypeInfoByENOXIEFType.put(aType, aListOfIENOXIEFType);
					}
					else {
						aListOfIENOXIEFType = aFileNumberTypeInfoByENOXIEFType.get(aType);
					}
					aListOfIENOXIEFType.add(aIENOXIEFType);
					Integer aFilesNumber;
					if (aFilesNumberByType.containsKey(aType) == false) {
						aFilesNumber = 0;
					}
					else {
						aFilesNumber = aFilesNumberByType.get(aType);
					}
					// Counts accumulate per ENOX type. For example, IEF types A with 3 files and B
					// with 2 files that both convert to type T give T -> 5 in the count map and T
					// -> [A, B] in the lookup map.
					aFilesNumberByType.put(aType, aFilesNumber + aFileNumberTypeInfo.getValue());
				}
			}
			else {
				// A null input is only logged; the service is then still called, with an empty
				// count map.
				mlogger.warn("File Number Type Info For Ticket is null !!!");
			}

			if (vProfileGetConsolidatedCheckinTicket != null)
				vProfileGetConsolidatedCheckinTicket.startNested(ENOXAuthoringDeclarations.PROFILING_IENOXXCADAUTHORINGSERVICES_PRECHECKINXCADNODEFILESWITHDO);
			// One pre-check-in call covers all types; its result groups the ENOX types by the
			// ticket that will receive their files.
			Map<ENOXTicketInformation, List<ENOXType>> aTickets = mENOXXCADAuthoringServices.preCheckInXCADNodeFilesWithDO((IENOXContext) iContext, aFilesNumberByType);

			for (Entry<ENOXTicketInformation, List<ENOXType>> aTicket : aTickets.entrySet()) {
				List<ENOXType> aENOXTypes = aTicket.getValue();
				List<IENOXIEFType> aIENOXIEFTypes = new ArrayList<IENOXIEFType>();
				for (ENOXType aENOXType : aENOXTypes) {
					// Each ENOX type in a ticket is looked up in the map built above, so it must
					// be one of the types that were sent; all IEF types merged under it join this
					// ticket's list.
					aIENOXIEFTypes.addAll(aFileNumberTypeInfoByENOXIEFType.get(aENOXType));
				}
				ENOXTicketInformation aENOXTicketInformation = aTicket.getKey();
				IENOXIEFTicketInfos aENOXIEFTicket = new ENOXIEFTicketInfos();
				// A null ticket key yields an empty ENOXIEFTicketInfos as the key, so its types
				// are kept in the result rather than dropped.
				if (aENOXTicketInformation != null) {
					aENOXIEFTicket = ENOXIEFMappings.ConvertENOXTicketToENOXIEFTicket(aENOXTicketInformation);
				}
				oTicketsMap.put(aENOXIEFTicket, aIENOXIEFTypes);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any failure inside the try is printed, then rethrown wrapped in a new Exception, so
			// callers see the original only as the cause.
			throw new Exception(e);
		}
		// The exit log records the number of distinct tickets returned.
		mlogger.exit(oTicketsMap.size());
		return oTicketsMap;
	}

	/**
	 * Run the CheckIn for multiple tickets, multiple parents and multiple streams per parent.
	 * @param iContext ENOX Context
	 * @param iTickets Key is the ticket, value is the list of streams by parent identifier
	 * @throws Exception if the CheckIn failed or if iTickets is null
	 */
	public void commitMultipleReceipts(Object iContext, Map<String, Map<String, List<IENOXIEFStreamInfos>>> iTickets) throws Exception
	{
		mlogger.entry("commitMultipleReceipts");
		if (null != iTickets) {
			mlogger.debug("Input map size: {}", iTickets.size());
		}
		// Target structure for the single authoring call: ticket number, then ENOX parent
		// component, then that parent's ENOX streams.
		Map<String, Map<IENOXComponentId, List<ENOXStreamInformation>>> aTickets = new HashMap<String, Map<IENOXComponentId, List<ENOXStreamInformation>>>();

		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}

		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler vProfileCommitMultipleReceipts = null;
		if (registry != null) {
			vProfileCommitMultipleReceipts = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFFILEADAPTER_COMMITMULTIPLERECEIPTS);
		}
		try {
			// A null iTickets fails here with a NullPointerException, which the catch prints and
			// rethrows unchanged.
			for (Entry<String, Map<String, List<IENOXIEFStreamInfos>>> aTicket : iTickets.entrySet()) {
				String aTicketNumber = aTicket.getKey();
				Map<IENOXComponentId, List<ENOXStreamInformation>> aComponents = new HashMap<IENOXComponentId, List<ENOXStreamInformation>>();
				for (Entry<String, List<IENOXIEFStreamInfos>> aComponent : aTicket.getValue().entrySet()) {
					// Parent identifiers become ENOPSU component ids. Each ticket gets its own
					// component map, so the same parent may appear under several tickets.
					IENOXComponentId aParent = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aComponent.getKey());

					List<IENOXIEFStreamInfos> aStreams = aComponent.getValue();
					List<ENOXStreamInformation> aENOXStreams = new ArrayList<ENOXStreamInformation>();
					for (Object aStream : aStreams) {
						// Null entries in a stream list are skipped, so a parent whose list holds
						// only nulls is still sent, with an empty list.
						if (aStream != null) {
							// The conversion flag is false here, while the check-out and attribute
							// paths pass true. Each element must be the concrete
							// ENOXIEFStreamInfos for the cast.
							ENOXStreamInformation aENOXStream = ENOXIEFMappings.ConvertENOXIEFStreamToENOXStream((ENOXIEFStreamInfos) aStream, false);
							mlogger.debug("Adding Stream info : {}", aENOXStream);
							aENOXStreams.add(aENOXStream);
						}
					}
					aComponents.put(aParent, aENOXStreams);
				}
				aTickets.put(aTicketNumber, aComponents);
			}
			if (vProfileCommitMultipleReceipts != null)
				vProfileCommitMultipleReceipts.startNested(ENOXAuthoringDeclarations.PROFILING_IENOXXCADAUTHORINGSERVICES_CHECKINXCADFILESFORMULTIPLETICKETS);
			// All tickets are committed through one authoring call. Nothing is returned, and any
			// failure is printed and rethrown as is.
			mENOXXCADAuthoringServices.checkInXCADFilesForMultipleTickets((IENOXContext) iContext, aTickets);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * To run Checkout for all streams of multiple components.
	 *
	 * @param iContext
	 *            ENOX Context compatible with real time context.
	 * @param iParentDetails
	 *            Key is the parent identifier, Value is the list of IENOXIEFStreamInfos to be checked out
	 * @param iIsCheckoutWithUnshare
	 *            Declares if all streams must be unshared
	 * @return A Map of ENOXIEFTicketInfos and List of IENOXIEFStreamInfos present in the ticket.
	 * @throws Exception
	 *             Error in case of error in one of the field or null parent or null stream data
	 */
	public Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> getMultipleCheckoutTickets(Object iContext, Map<String, List<IENOXIEFStreamInfos>> iParentDetails, boolean iIsCheckoutWithUnshare) throws Exception
	{
		Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> oTicketToStream = new HashMap<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>>();

		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}

		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler vProfileGetMultipleCheckoutTicket = null;
		if (registry != null) {
			vProfileGetMultipleCheckoutTicket = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFFILEADAPTER_GETMULTIPLECHECKOUTTICKETS);
		}

		Map<IENOXComponentId, List<ENOXStreamInformation>> aParentDetails = new HashMap<IENOXComponentId, List<ENOXStreamInformation>>();
		try {
			// Links each converted ENOX stream back to the caller's IEF stream, so results can be
			// reported with the caller's own objects. Lookups depend on ENOXStreamInformation
			// equality and hashing.
			Map<ENOXStreamInformation, IENOXIEFStreamInfos> aStreamsMap = new HashMap<ENOXStreamInformation, IENOXIEFStreamInfos>();
			// A null iParentDetails or a null stream list fails with a NullPointerException, which
			// is printed and rethrown.
			for (Entry<String, List<IENOXIEFStreamInfos>> aNVP : iParentDetails.entrySet()) {
				List<ENOXStreamInformation> aStreams = new ArrayList<ENOXStreamInformation>();
				for (IENOXIEFStreamInfos aStream : aNVP.getValue()) {
					ENOXStreamInformation aENOXStream = ENOXIEFMappings.ConvertENOXIEFStreamToENOXStream((ENOXIEFStreamInfos) aStream, true);
					aStreams.add(aENOXStream);
					aStreamsMap.put(aENOXStream, aStream);
				}

				IENOXComponentId aParent = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aNVP.getKey());
				aParentDetails.put(aParent, aStreams);
			}
			if (vProfileGetMultipleCheckoutTicket != null)
				vProfileGetMultipleCheckoutTicket.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_CHECKOUTXCADFILESFORMULTIPLETICKETS);
			// One navigation call checks out all parents, passing the unshare flag through; its
			// result groups the returned streams by ticket.
			Map<ENOXTicketInformation, List<ENOXStreamInformation>> aCheckoutResult = mENOXXCADNavigationServices.checkOutXCADFilesForMultipleTickets((IENOXContext) iContext, aParentDetails, iIsCheckoutWithUnshare);

			List<IENOXIEFStreamInfos> aCheckedOutStreams;
			for (Entry<ENOXTicketInformation, List<ENOXStreamInformation>> aCheckedOutTicket : aCheckoutResult.entrySet()) {
				IENOXIEFTicketInfos aTicket = ENOXIEFMappings.ConvertENOXTicketToENOXIEFTicket(aCheckedOutTicket.getKey());
				aCheckedOutStreams = new ArrayList<IENOXIEFStreamInfos>();
				for (ENOXStreamInformation aCheckedOutStream : aCheckedOutTicket.getValue()) {
					// The caller's IEF stream is found through the returned ENOX stream and
					// updated in place, taking the returned stream name as its projection file
					// name. The result lists therefore hold the very objects the caller passed in.
					IENOXIEFStreamInfos aIENOXIEFStreamInfos = aStreamsMap.get(aCheckedOutStream);
					((ENOXIEFStreamInfos) aIENOXIEFStreamInfos).setProjectionFileName(aCheckedOutStream.getStreamName());
					aCheckedOutStreams.add(aIENOXIEFStreamInfos);
				}
				oTicketToStream.put(aTicket, aCheckedOutStreams);
			}
			return oTicketToStream;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

    /**
     * Retrieve the attributes of the given streams and update them in place.
     * @param iContext ENOX Context
     * @param iStreamInformationMapByName streams to update, by name
     * @throws Exception
     */
    public void retrieveStreamAttributes(Object iContext, Map<String, IENOXIEFStreamInfos> iStreamInformationMapByName) throws Exception
    {
		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}
		
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler vProfileRetrieveStreamAttributes = null;
		if (registry != null) {
			vProfileRetrieveStreamAttributes = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFFILEADAPTER_RETRIEVESTREAMATTRIBUTES);
		}
		
        try {
	        // aStreamInfoMap is what the service receives, keyed by the caller's names;
	        // aStreamsMap ties each sent ENOX stream back to the caller's IEF stream.
	        Map<String, ENOXStreamInformation>                      aStreamInfoMap = new HashMap<String, ENOXStreamInformation>();
			Map<ENOXStreamInformation, IENOXIEFStreamInfos>         aStreamsMap    = new HashMap<ENOXStreamInformation, IENOXIEFStreamInfos>();
			
			for (Entry<String, IENOXIEFStreamInfos> aNVP : iStreamInformationMapByName.entrySet()) {
				
				IENOXIEFStreamInfos aIENOXIEFStreamToRetrieve = aNVP.getValue();
				
				// Converted with true, as in the check-out path; the cast needs the concrete
				// ENOXIEFStreamInfos.
				ENOXStreamInformation aENOXStreamToRetrieve = ENOXIEFMappings.ConvertENOXIEFStreamToENOXStream((ENOXIEFStreamInfos) aIENOXIEFStreamToRetrieve, true);
				aStreamInfoMap.put(aNVP.getKey(), aENOXStreamToRetrieve);
				aStreamsMap.put(aENOXStreamToRetrieve, aIENOXIEFStreamToRetrieve);
			}
			
			if (vProfileRetrieveStreamAttributes != null)
				vProfileRetrieveStreamAttributes.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_RETRIEVESTREAMATTRIBUTES);
	        // Results are read afterwards from the same ENOX stream objects that were placed in
	        // aStreamInfoMap, so attribute values reach this method only through changes made to
	        // those objects.
	        mENOXXCADNavigationServices.retrieveStreamAttributes((IENOXContext) iContext, aStreamInfoMap);
			
			//Fill in initial structure
			for(Entry<ENOXStreamInformation,IENOXIEFStreamInfos> aNVP : aStreamsMap.entrySet()) {
				ENOXStreamInformation aENOXStream           = aNVP.getKey();
				IENOXIEFStreamInfos    aIENOXIEFStreamInfos = aNVP.getValue();
				
				// Only non-null values are copied, so an attribute left null keeps the caller's
				// existing value. For example, a stream returned with a new checksum but a null
				// size keeps its old size and gets the new checksum.
				String anUpdatedStreamName   = aENOXStream.getStreamName();
				String anUpdatedStreamSize   = aENOXStream.getFileSize();
				String anUpdatedStreamHash   = aENOXStream.getFileChecksum();
				Boolean anUpdatedSyncStatus  = aENOXStream.getSynchroStatus();
				String anUpdatedlateType     = aENOXStream.getLateType();
				
				// Filling updated info's in the iStreamInformationMapByName map
				if(anUpdatedStreamName != null)
					((ENOXIEFStreamInfos)aIENOXIEFStreamInfos).setProjectionFileName(anUpdatedStreamName);
				if(anUpdatedStreamSize != null)
					((ENOXIEFStreamInfos)aIENOXIEFStreamInfos).setFileSize(anUpdatedStreamSize);
				if(anUpdatedStreamHash != null)
					((ENOXIEFStreamInfos)aIENOXIEFStreamInfos).setFileChecksum(anUpdatedStreamHash);
				if(anUpdatedSyncStatus != null)
					((ENOXIEFStreamInfos)aIENOXIEFStreamInfos).setSynchronizationStatus(anUpdatedSyncStatus);
				if(anUpdatedlateType != null)
					((ENOXIEFStreamInfos)aIENOXIEFStreamInfos).setLateType(anUpdatedlateType);
			}
		} 
		catch(Exception e) {
			e.printStackTrace();
			throw e;
		}    	
    }

    /**
     * To get informations on XCAD streams.
     *
     * @param iContext ENOX Context compatible with real time context.
     * @param iParentsWithPublicNameAndAttribute map of parent's identifiers by their public name. Public names may be enclosed in brackets, which are removed.
     * @return map of streams information using public id as key
     * @throws Exception
     *  Error in case of error in one of the field or null parent or null stream data
     */
	public Map<String, List<IENOXIEFStreamInfos>> retrieveAllStreamAttributes(Object iContext, Map<String, List<String>> iParentsWithPublicNameAndAttribute) throws Exception
    {
		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}

		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler vProfileRetrieveAllStreamAttributes = null;
		if (registry != null) {
			vProfileRetrieveAllStreamAttributes = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFFILEADAPTER_RETRIEVEALLSTREAMATTRIBUTES);
		}
		// The result is keyed by the public id of each parent the service returns, not by the
		// caller's input names.
		Map<String, List<IENOXIEFStreamInfos>> oStreamInfosBySecurityPath = new HashMap<String, List<IENOXIEFStreamInfos>>();
		try {
			Map<String, List<IENOXComponentId>> aParentsWithPrivateId = new HashMap<String, List<IENOXComponentId>>();
			for (Entry<String, List<String>> aNVP : iParentsWithPublicNameAndAttribute.entrySet()) {
				String aParentPublicName = aNVP.getKey();
				List<String> aParentNameAndClassName = aNVP.getValue();
				// Brackets are stripped only when both are present: "[P1]" becomes "P1", while
				// "[P1" is kept. "[]" becomes an empty name, and a null name passes through.
				// Because "[P1]" and "P1" then share a key, the later entry in iteration order
				// replaces the earlier one.
				if (aParentPublicName != null && aParentPublicName.startsWith("[") && aParentPublicName.endsWith("]")) {
					aParentPublicName = aParentPublicName.substring(1, aParentPublicName.length() - 1);
				}
				List<IENOXComponentId> aListOfIENOXComponentParentId = new ArrayList<IENOXComponentId>();
				
				IENOXComponentId aComponentParentId = null;
				aParentsWithPrivateId.put(aParentPublicName, aListOfIENOXComponentParentId);
				// Every string in the value list becomes an ENOPSU component id, whether it is a
				// name or a class name. A null list fails with a NullPointerException, which is
				// printed and rethrown.
				for (String aParentNameOrClassName : aParentNameAndClassName) {
					aComponentParentId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, aParentNameOrClassName);
					aListOfIENOXComponentParentId.add(aComponentParentId);
				}
			}

			if (vProfileRetrieveAllStreamAttributes != null)
				vProfileRetrieveAllStreamAttributes.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_RETRIEVEALLSTREAMATTRIBUTES);
			// One navigation call for all parents; the returned map is keyed by ENOX parent
			// component ids.
			Map<IENOXComponentId, List<ENOXStreamInformation>> aStreamInfosBySecurityENOXParent = mENOXXCADNavigationServices.retrieveAllStreamAttributes((IENOXContext) iContext, aParentsWithPrivateId);
			// Convert private Id to public Id
			List<IENOXIEFStreamInfos> aListSecurities = null;
			for (Entry<IENOXComponentId, List<ENOXStreamInformation>> aStreamsBySecurityENOXParent : aStreamInfosBySecurityENOXParent.entrySet()) {
				IENOXComponentId aENOXParent = aStreamsBySecurityENOXParent.getKey();
				List<ENOXStreamInformation> aListStreamsSecurity = aStreamsBySecurityENOXParent.getValue();
				// Parents that share a public id overwrite each other, so the last one iterated
				// wins.
				String aParentPublicId = aENOXParent.getPublicId();
				aListSecurities = new ArrayList<IENOXIEFStreamInfos>();

				oStreamInfosBySecurityPath.put(aParentPublicId, aListSecurities);
				for (ENOXStreamInformation aStreamSecurity : aListStreamsSecurity) {
					// Each returned ENOX stream becomes a new IEF stream object, unlike the
					// check-out path, which reuses the caller's objects.
					aListSecurities.add(ENOXIEFMappings.ConvertENOXStreamToENOXIEFStream(aStreamSecurity));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return oStreamInfosBySecurityPath;
	}

	/**
	 * To get BPS document Checkin Ticket informations
	 * @param iContext                      - ENOX Context
	 * @param iEuidbydocument               - Input BPS document names with their number
	 * @return Checkin ticket by document name
	 */
	public Map<String, IENOXIEFTicketInfos> getBPSDocumentCheckinTickets(Object iContext, Map<String, Integer> iEuidbydocument) throws Exception
	{
		mlogger.entry("getBPSDocumentCheckinTickets");

		Map<String, IENOXIEFTicketInfos>  oEUIDbyTicketInfos    = new HashMap<String, IENOXIEFTicketInfos>();

		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}

		try {
            // A null input map yields an empty result with no service call.
            if(null != iEuidbydocument) {
            	for (Entry<String, Integer> aEUIDbyDocument : iEuidbydocument.entrySet()) {
            		String  aDocumentName      = aEUIDbyDocument.getKey();
            		Integer anEUIDForDocument  = aEUIDbyDocument.getValue();
            		
            		// One authoring call per document, using the document's integer value. A
            		// document whose ticket comes back null is left out of the result.
            		ENOXTicketInformation     aENOXTicketInfo   = mENOXXCADAuthoringServices.getTicketForBPSDocument((IENOXContext) iContext, anEUIDForDocument);
            		
        			if(null != aENOXTicketInfo) {
        				oEUIDbyTicketInfos.put(aDocumentName, ENOXIEFMappings.ConvertENOXTicketToENOXIEFTicket(aENOXTicketInfo));
        			}
            	}
            }
        } catch (Exception e) {
			e.printStackTrace();
			// Wrapped in a new Exception, as in the consolidated check-in path, whereas most other
			// methods rethrow as is.
			throw new Exception(e);
		}
		mlogger.debug("BPS Doc ticket Map : "+oEUIDbyTicketInfos);
		return oEUIDbyTicketInfos;
	}
	
	/**
	 * To get BPS component checkout ticket informations
	 * @param iContext ENOX Context compatible with real time context.
	 * @param iComponentNames               - BPS component internal names.
	 * @param iIsCheckoutWithUnshare        - Declares if all streams must be unshared
	 * @return component checkout ticket data and its stream's data
	 */
	public Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> getBPSDocumentsCheckoutTicket( Object iContext,  List <String> iComponentNames, boolean iIsCheckoutWithUnshare) throws Exception {

		Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>>  oCheckoutTicketDataMap = new HashMap<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>>();

		if (iContext instanceof IENOXContext == false) {
			throw new Exception("Context object doesn't implement IENOXContext");
		}

        try {
             List<IENOXComponentId> aComponentInfos= new ArrayList<IENOXComponentId>();
            // Each internal name becomes an ENOPSU component id, in input order. A null list fails
            // with a NullPointerException, which is printed and rethrown.
            for(String aComponentName:iComponentNames) {
            	aComponentInfos.add( ENOXServicesProvider.createComponentId( ENOXDeclarations.sENOPSUModelName,aComponentName));
            }

            // A single navigation call returns the check-out streams grouped by ticket, passing
            // the unshare flag through.
            Map<ENOXTicketInformation, List<ENOXStreamInformation>>  aCheckoutDatabyTicket = mENOXXCADNavigationServices.getCheckoutTicketForBPSDocuments((IENOXContext) iContext, aComponentInfos, iIsCheckoutWithUnshare);

          for (Entry<ENOXTicketInformation, List<ENOXStreamInformation>> aCheckOutTicketDataMap:aCheckoutDatabyTicket.entrySet() ) {
        	  	ENOXTicketInformation              ticketInfo        = aCheckOutTicketDataMap.getKey();
	        	IENOXIEFTicketInfos                aTicketInfos      = ENOXIEFMappings.ConvertENOXTicketToENOXIEFTicket(ticketInfo);
	        	
	        	List<ENOXStreamInformation>        aStreamInformations = aCheckOutTicketDataMap.getValue();
	        	List<IENOXIEFStreamInfos>          aTmpCheckoutDatas   = new ArrayList<IENOXIEFStreamInfos>();
	        	
	        	for(ENOXStreamInformation aStreamInformation:aStreamInformations ) {
	        		// Streams become new IEF objects, because here there are no caller stream
	        		// objects to update.
	        		aTmpCheckoutDatas.add(ENOXIEFMappings.ConvertENOXStreamToENOXIEFStream(aStreamInformation));
	        	}
        	    oCheckoutTicketDataMap.put(aTicketInfos, aTmpCheckoutDatas);
            }
          return oCheckoutTicketDataMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
