package com.lanvebex.enopsuief.adapterservices.impl.v1;

import com.lanvebex.enox.authoring.services.itf.def.v1.IENOXXCADAuthoringServices;
import com.lanvebex.enox.authoring.services.itf.utility.ENOXAuthoringServicesProvider;
import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXOperationAggregatedObject;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXNavigationServices;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;
import com.lanvebex.enox.navigation.services.itf.utility.ENOXNavigationServicesProvider;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;
import com.lanvebex.enoxief.adapterservices.itf.def.v1.IENOXIEFJsonAdapterServices;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFMappings;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFServicesProviderFactory;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFType;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.validation.constraints.NotNull;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class provides implementation of
 * {@link IENOXIEFJsonAdapterServices}
 * using {@link IENOXXCADAuthoringServices}
 * 
 */
public class ENOPSUIEFJsonAdapterServices implements IENOXIEFJsonAdapterServices
{

	/**
	 * Logger.
	 */
	private static final XLogger	mLogger			= XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	/**
	 * {@link IENOXXCADAuthoringServices} implementation.
	 */
	protected IENOXXCADAuthoringServices	mENOXXCADAuthoringServices	= null;

	/**
	 * {@link IENOXXCADNavigationServices} implementation.
	 */
	protected IENOXXCADNavigationServices	mENOXXCADNavigationServices	= null;

	/**
	 * {@link IENOXNavigationServices} implementation.
	 */
	protected IENOXNavigationServices		mENOXNavigationServices		= null;

	private enum EImportCallMode
	{
		ONESHOT, TWOSHOTS_PREPARE, TWOSHOTS_AUTHOR
	};

	/**
	 * Constructor.
	 * 
	 * @throws Exception
	 *             If the services cannot be retrieved.
	 */
	public ENOPSUIEFJsonAdapterServices() throws Exception
	{
		mENOXXCADAuthoringServices = ENOXAuthoringServicesProvider
				.getENOXXCADAuthoringServices("v3", ENOXDeclarations.sENOPSUModelName);

		mENOXXCADNavigationServices = ENOXNavigationServicesProvider
				.getENOXXCADNavigationServices("v1", ENOXDeclarations.sENOPSUModelName);

		mENOXNavigationServices = ENOXNavigationServicesProvider.getENOXNavigationServices("v1",
				ENOXDeclarations.sENOPSUModelName);
	}

	@Override
	public JsonObject importObjectsAndRelationshipsFromJson(Object iContext, JsonObject iInput)
	{
		mLogger.entry();
		JsonObject result = importObjectsAndRelationshipsFromJsonAndOptionallyFromBOProxy(iContext, iInput, null, EImportCallMode.ONESHOT);
		mLogger.exit();

		return result;
	}



	/**
	 * factorized method to support both "one shot" and "two shots" import
	 * methods
	 * 
	 * @param iContext
	 * @param iInput
	 * @param iBOProxies
	 * @param iCallMode
	 * @return
	 */
	private JsonObject importObjectsAndRelationshipsFromJsonAndOptionallyFromBOProxy(Object iContext, JsonObject iInput,
			Map<String, Map<String, List<Object>>> iBOProxies, EImportCallMode iCallMode)
	{
		mLogger.entry("iCallMode=", iCallMode);
		mLogger.debug("Input json: " + iInput.toString());
		JsonObjectBuilder lResponse = Json.createObjectBuilder();

		Object lOperationId = null;

		try
		{
			/*
			 * ************************************************************************************************
			 * Parameters retrieving
			 * ************************************************************************************************
			 */
			if (!(iContext instanceof IENOXContext lIENOXContext))
			{
				throw new Exception("Context object doesn't implement IENOXContext.");
			}

			if (!iInput.containsKey("version") || !(iInput.getString("version").equals("1.0")) && !(iInput.getString("version").equals("1.1"))
					&& !(iInput.getString("version").equals("2.0")))
			{
				throw new Exception("Json version is missing or not supported.");
			}

			String lVersion = iInput.getString("version");

			String lCadMaster = null;
			if (iInput.containsKey("cadmaster"))
			{
				lCadMaster = iInput.getString("cadmaster");
			}
			if (lCadMaster == null)
			{
				throw new Exception("Cad master is missing.");
			}

			Map<String, IENOXComponentId>	lImportedObjects	= new HashMap<String, IENOXComponentId>();
			Map<String, String>				lOperations			= new HashMap<String, String>();
			Map<String, ENOXType>			lTypes				= new HashMap<String, ENOXType>();
			Map<String, String>				lDeletedTypes		= new HashMap<String, String>();
			Map<String, String>				lFamilyOrComposerId	= new HashMap<String, String>();
			Map<String, Set<String>>		lAggregatingIds		= new HashMap<String, Set<String>>();

			List<IENOXComponentId> lModifiedComponents = new ArrayList<IENOXComponentId>();
			List<IENOXComponentId> lDeletedComponents = new ArrayList<IENOXComponentId>();
			List<String> lExistedComponents = new ArrayList<String>();
			List<String> lExistedComponentsWithRelCorIds = new ArrayList<String>();
			List<IENOXComponentId> lExistedComponentsWithRel = new ArrayList<IENOXComponentId>();

			Map<String, IENOXInstanceId> lImportedRelationships = new HashMap<String, IENOXInstanceId>();
			Map<String, ENOXRelationType> lRelationshipTypes = new HashMap<String, ENOXRelationType>();

			HashMap<IENOXIEFType, ENOXType> lIEFENOXTypeCache = new HashMap<IENOXIEFType, ENOXType>();
			Map<String, IENOXIEFType> lENOXTypeByCorrelationId = new HashMap<String, IENOXIEFType>();
			HashMap<IENOXIEFRelationType, ENOXRelationType> lIEFENOXRelCache = new HashMap<IENOXIEFRelationType, ENOXRelationType>();

			Map<String, String> lStatesWithCorrelationId = new HashMap<String, String>();
			Map<String, String> lCSWithCorrelationId = new HashMap<String, String>();

			// Json wrapper
			JsonWrapper lWrapper = new JsonWrapper(lVersion);

			// Retrieve state and CS
			Map<String, String> lSettings = new HashMap<String, String>();
			mENOXXCADNavigationServices.getSettingsForSource(lIENOXContext, lCadMaster, lSettings);
			String lState = lSettings.get("state");
			String lCS = lSettings.get("cs");

			/*
			 * ************************************************************************************************
			 * Objects importing
			 * ************************************************************************************************
			 */
			if (iInput.containsKey("objects"))
			{
				JsonObject lJsonObjects = iInput.getJsonObject("objects");

				Map<String, List<ObjectWrapper>> lObjectsWithAggregator = new HashMap<String, List<ObjectWrapper>>();
				List<ObjectWrapper> lObjectsToDelete = new ArrayList<ObjectWrapper>();

				// *** Objects creation ***
				if (lJsonObjects.containsKey("create"))
				{
					JsonArray lJsonCreateObjectsArray = lJsonObjects.getJsonArray("create");

					Map<ENOXType, Set<String>>	lENOXTypeWithCorrelationIds		= new HashMap<ENOXType, Set<String>>();
					Map<String, Object>			lCorrelationIdsWithAttributes	= new HashMap<String, Object>();
					Map<String, Object>			lCorrelationIdsWithUserAttribs	= new HashMap<String, Object>();
					Map<String, Set<String>>	lCorrelationIdsWithAggregatedCorrelationIds	= new HashMap<String, Set<String>>();
					Map<String, ObjectWrapper>	lAggregatedObjects				= new HashMap<String, ObjectWrapper>();

					// Loop on object info
					for (JsonObject lJsonObject : lJsonCreateObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache,
								lIEFENOXRelCache, lENOXTypeByCorrelationId, "create", true);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						lWrapper.addObject(lCorrelationId, lObjectWrapper);
						ENOXType lENOXType = lObjectWrapper.getType();
						Map<String, IENOXProperty> lAttributes = lObjectWrapper.getInternalAttributes();
						Map<String, String> lUserAttributes = lObjectWrapper.getUserAttributes();
						Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

						lTypes.put(lCorrelationId, lENOXType);
						lAggregatingIds.put(lCorrelationId, lAggregatingCorrelationIds);

						// Aggregated objects
						if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() > 0)
						{
							lAggregatedObjects.put(lCorrelationId, lObjectWrapper);
							continue;
						}

						// Normal objects
						if (!lCorrelationIdsWithAttributes.containsKey(lCorrelationId) && !lImportedObjects.containsKey(lCorrelationId))
						{
							lCorrelationIdsWithAttributes.put(lCorrelationId, lAttributes);
							lCorrelationIdsWithUserAttribs.put(lCorrelationId, lUserAttributes);

							Set<String> lCorrelationIds = lENOXTypeWithCorrelationIds.get(lENOXType);
							if (lCorrelationIds == null)
							{
								lCorrelationIds = new HashSet<String>();
								lENOXTypeWithCorrelationIds.put(lENOXType, lCorrelationIds);
							}
							lCorrelationIds.add(lCorrelationId);
						}
						else
						{
							throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
						}
					}

					// Creation recording
					mLogger.debug("lENOXTypeWithCorrelationIds : {}", lENOXTypeWithCorrelationIds);


					// treatment specific to TOOLBOX import
					Map<String, String> correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds = new HashMap<>();
					Map<String, String> correlationIdOfImportedToolboxThatShallBeRecreatedAgain = new HashMap<>();
					for (Iterator<ObjectWrapper> objectWrapperIterator = lAggregatedObjects.values().iterator(); objectWrapperIterator
							.hasNext();)
					{
						ObjectWrapper lObjectWrapper = objectWrapperIterator.next();
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						ENOXType lENOXType = lObjectWrapper.getType();
						Map<String, IENOXProperty> lAttributes = lObjectWrapper.getInternalAttributes();
						Map<String, String> lUserAttributes = lObjectWrapper.getUserAttributes();
						Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

						if (lObjectWrapper.getInternalAttributes().containsKey(ENOXIEFConstants.sImportId))
						{
							mLogger.debug("object with correlation id {} is a toolbox {}", lCorrelationId, lAggregatingCorrelationIds);
							String importedId = lObjectWrapper.getInternalAttributes().get(ENOXIEFConstants.sImportId)
									.getPropertyValue();
							String importedSourceName = lObjectWrapper.getInternalAttributes()
									.get(ENOXIEFConstants.sImportSource).getPropertyValue();
							if (!"toolbox".equals(importedSourceName))
							{
								mLogger.error("unknown source {}", importedSourceName);
								continue;
							}
							String sourceName = "Toolbox";
							List<String> arrayOfImportIds = new ArrayList<>();
							arrayOfImportIds.add(importedId);
							// check them in IXCAD
							Map<String, IENOXComponentId> result = mENOXXCADNavigationServices
									.getENOXComponentIdsFromImportIds(lIENOXContext, arrayOfImportIds, sourceName);
							mLogger.debug("result : {}", result);
							if (!result.isEmpty())
							{
								// already imported
								String phIdOfImportedComp = result.values().iterator().next().getPublicId();
								mLogger.info("toolbox with correlation id {} is already in the database with phId {}", lCorrelationId,
										phIdOfImportedComp);

								// corId will be kept as is.. but port it to the current family that is processed
								String familyPhIdOfExistingItem = mENOXXCADNavigationServices.getFamilyFromItem(iContext, phIdOfImportedComp);
								if (lAggregatingCorrelationIds.size() > 1)
								{
									// error : "more than 1 aggregated objects to move an existing item"
									mLogger.error("toolbox component {} having more than one aggregator : {}", lCorrelationId, lAggregatingCorrelationIds);
									continue;
								}
								correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds.put(lAggregatingCorrelationIds.iterator().next(),
										familyPhIdOfExistingItem);
								correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds.put(lCorrelationId, phIdOfImportedComp);
								mLogger.info("matchin family phId : {}", familyPhIdOfExistingItem);
							}
							else
							{
								// could not find such a toolbox component in database
								// need to create a new one
								correlationIdOfImportedToolboxThatShallBeRecreatedAgain.put(lCorrelationId, sourceName);
								correlationIdOfImportedToolboxThatShallBeRecreatedAgain.put(lAggregatingCorrelationIds.iterator().next(), sourceName);
							}
						}
						String lAggregatingCorrId = lAggregatingCorrelationIds.iterator().next();

						// Sub-component case
						if (lAggregatedObjects.containsKey(lAggregatingCorrId))
						{
							lAggregatingCorrId = lAggregatedObjects.get(lAggregatingCorrId).getAggregatingCorrelationIds().iterator().next();
						}

						// Check if aggregator has already been imported
						if (!lCorrelationIdsWithAttributes.containsKey(lAggregatingCorrId))
						{
							List<ObjectWrapper> lObjectsList = lObjectsWithAggregator.get(lAggregatingCorrId);
							if (lObjectsList == null)
							{
								lObjectsList = new ArrayList<ObjectWrapper>();
								lObjectsWithAggregator.put(lAggregatingCorrId, lObjectsList);
							}
							lObjectsList.add(lObjectWrapper);
						}
						else if (!lCorrelationIdsWithAttributes.containsKey(lCorrelationId) && !lImportedObjects.containsKey(lCorrelationId))
						{
							lCorrelationIdsWithAttributes.put(lCorrelationId, lAttributes);
							lCorrelationIdsWithUserAttribs.put(lCorrelationId, lUserAttributes);

							Set<String> lCorrelationIds = lENOXTypeWithCorrelationIds.get(lENOXType);
							if (lCorrelationIds == null)
							{
								lCorrelationIds = new HashSet<String>();
								lENOXTypeWithCorrelationIds.put(lENOXType, lCorrelationIds);
							}
							lCorrelationIds.add(lCorrelationId);

							// store aggregator/aggregated children map
							for (String aggregatingCorId : lAggregatingCorrelationIds)
							{
								Set<String> aggregatedCorrelationIds = lCorrelationIdsWithAggregatedCorrelationIds.get(aggregatingCorId);

								if (correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds.containsKey(lCorrelationId))
								{
									// in such a case, do not add aggregated child ...
									mLogger.debug("ignore corId : {} as it is an existing toolbox (aggregating corId : {})", lCorrelationId, aggregatingCorId);
								}
								else
								{
									if (aggregatedCorrelationIds == null)
									{
										aggregatedCorrelationIds = new HashSet<String>();
										lCorrelationIdsWithAggregatedCorrelationIds.put(aggregatingCorId, aggregatedCorrelationIds);
									}
									aggregatedCorrelationIds.add(lCorrelationId);
								}
							}
						}
						else
						{
							throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
						}
					}
					Map<String, ENOXType> lImportedObjectsWithTypesToCreate = new HashMap<String, ENOXType>(lTypes);

					// filter-out the already existing toolbox components so they are not created again
					for (Iterator<Entry<ENOXType, Set<String>>> iterator = lENOXTypeWithCorrelationIds.entrySet().iterator(); iterator.hasNext();)
					{
						Entry<ENOXType, Set<String>> entry = iterator.next();
						for (Iterator<String> correlationIdOfImportedItemsThatShallNotBeRecreatedToTheirPhysId = correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds
								.keySet().iterator(); correlationIdOfImportedItemsThatShallNotBeRecreatedToTheirPhysId.hasNext();)
						{
							String corId = correlationIdOfImportedItemsThatShallNotBeRecreatedToTheirPhysId.next();
							if (entry.getValue().contains(corId))
							{
								mLogger.debug("removing {} from lENOXTypeWithCorrelationIds & lImportedObjectsWithTypes", corId);
								entry.getValue().remove(corId);
								lImportedObjectsWithTypesToCreate.remove(corId);
							}
						}
					}

					mLogger.debug("lENOXTypeWithCorrelationIds : {}", lENOXTypeWithCorrelationIds);
					mLogger.debug("correlationIdOfImportedItemsThatShallNotBeRecreatedToTheirPhysId : {}",
							correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds);



					Map<String, IENOXComponentId> lCreatedObjects;

					if ((EImportCallMode.ONESHOT == iCallMode) || (EImportCallMode.TWOSHOTS_AUTHOR == iCallMode))
					{
						if (EImportCallMode.ONESHOT == iCallMode)
						{
							lCreatedObjects = mENOXXCADAuthoringServices.createInitialXCADComponents(lIENOXContext, lENOXTypeWithCorrelationIds,
									lCorrelationIdsWithAttributes, lCorrelationIdsWithUserAttribs, lCorrelationIdsWithAggregatedCorrelationIds,
									null);
						}
						else
						{
							// assign the BOProxies prepared in the first shot to their own correlation id
							iBOProxies = extractNonMainDocumentsBOProxiesAgainstTheirOwnCorrelationId(iBOProxies,
									lCorrelationIdsWithAggregatedCorrelationIds, lImportedObjectsWithTypesToCreate);

							lCreatedObjects = mENOXXCADAuthoringServices.createInitialXCADComponentsFromBOProxies(lIENOXContext,
									lENOXTypeWithCorrelationIds, lCorrelationIdsWithAttributes, lCorrelationIdsWithUserAttribs,
									lCorrelationIdsWithAggregatedCorrelationIds, lImportedObjects, iBOProxies);
						}

						// explicitly create component ids for the existing toolbox components
						for (Iterator<Entry<String, String>> iterator = correlationIdOfImportedToolboxThatShallRelinkToThosePhysIds
								.entrySet().iterator(); iterator.hasNext();)
						{
							if (null == lCreatedObjects)
							{
								lCreatedObjects = new HashMap<>();
							}
							Entry<String, String> entry = iterator.next();
							String correlationIdOfImportedToolbox = entry.getKey();
							String idOfImportedToolbox = entry.getValue();
							IENOXComponentId idPointingToRealToolboxIX = ENOXServicesProvider
									.createComponentId(ENOXDeclarations.sENOPSUModelName, idOfImportedToolbox);

							lCreatedObjects.put(correlationIdOfImportedToolbox, idPointingToRealToolboxIX);
						}

						if (!correlationIdOfImportedToolboxThatShallBeRecreatedAgain.isEmpty())
						{
							for (String lToolboxCorId : correlationIdOfImportedToolboxThatShallBeRecreatedAgain.keySet())
							{
								lStatesWithCorrelationId.put(lToolboxCorId, lState);
								lCSWithCorrelationId.put(lToolboxCorId, lCS);
							}
						}

						// Set wrapper public ids and create operations
						for (String lObjectCorId : lCreatedObjects.keySet())
						{
							ObjectWrapper lObjectWrapper = lWrapper.getObject(lObjectCorId);
							lObjectWrapper.setObjectId(lCreatedObjects.get(lObjectCorId));

							if (lVersion.equals("2.0"))
							{
								lOperations.put(lObjectCorId, "create");
								Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();
								if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() != 0)
								{
									String lAggregatingPublicIds = "[";
									int i = 0;
									for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
									{
										String lPublicId = lCreatedObjects.get(lAggregatingCorrelationId).getPublicId();
										lAggregatingPublicIds += lPublicId;
										i++;

										if (i != lAggregatingCorrelationIds.size())
										{
											lAggregatingPublicIds += ",";
										}
									}
									lAggregatingPublicIds += "]";
									lFamilyOrComposerId.put(lObjectCorId, lAggregatingPublicIds);
								}
							}
						}

						mLogger.debug("lCreatedObjects : {}", lCreatedObjects);
						if (lCreatedObjects != null)
						{
							lImportedObjects.putAll(lCreatedObjects);
						}
					}
					else
					{
						if (EImportCallMode.TWOSHOTS_PREPARE == iCallMode)
						{
							mENOXXCADAuthoringServices.createInitialXCADComponentsBOProxies(lIENOXContext, lENOXTypeWithCorrelationIds,
									lCorrelationIdsWithAttributes, lCorrelationIdsWithUserAttribs, lCorrelationIdsWithAggregatedCorrelationIds,
									lImportedObjects, iBOProxies);

							mLogger.debug("lCorrelationIdsWithAggregatedCorrelationIds : {}", lCorrelationIdsWithAggregatedCorrelationIds);
							for (Entry<String, Set<String>> entry : lCorrelationIdsWithAggregatedCorrelationIds.entrySet())
							{
								mLogger.debug("lCorrelationIdsWithAggregatedCorrelationIds [{}] : {}", entry.getKey(), entry.getValue());
							}

							// rearrange the BOProxies under their main documents for the second shot
							Map<String, Map<String, List<Object>>> rearrangedBOProxies = rearrangeNonMainDocumentsBOProxiesUnderMainDocuments(
									iBOProxies, lCorrelationIdsWithAggregatedCorrelationIds);

							iBOProxies.clear();
							iBOProxies.putAll(rearrangedBOProxies);
						}
					}
				}

				// return response only if two hops mode has been requested
				// as we just created BOProxies
				if (iCallMode == EImportCallMode.TWOSHOTS_PREPARE)
				{
					// job is done here
					lResponse.add("status", "success");
					// early return
					// do not go through generic response generation
					JsonObject lResponseObj = lResponse.build();
					mLogger.debug("exiting importObjectsAndRelationshipsFromJsonAndOptionallyFromBOProxy as we are just creating BOProxies in this round");
					mLogger.exit(iBOProxies);
					return lResponseObj;

				}

				// *** Objects deletion ***
				if (lJsonObjects.containsKey("delete"))
				{
					JsonArray lJsonDeleteObjectsArray = lJsonObjects.getJsonArray("delete");

					// Loop on object info
					for (JsonObject lJsonObject : lJsonDeleteObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache,
								lIEFENOXRelCache, lENOXTypeByCorrelationId, "delete", true);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						IENOXComponentId lObjectId = lObjectWrapper.getObjectId();
						ENOXType lENOXType = lObjectWrapper.getType();
						Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

						lTypes.put(lCorrelationId, lENOXType);
						lAggregatingIds.put(lCorrelationId, lAggregatingCorrelationIds);

						if (!lImportedObjects.containsKey(lCorrelationId))
						{
							if (lAggregatingCorrelationIds == null || lAggregatingCorrelationIds.isEmpty())
							{
								throw new Exception("Composer id is missing for object " + lCorrelationId
										+ ". Delete operation is only supported for aggregated objects.");
							}

							lImportedObjects.put(lCorrelationId, lObjectId);
							lDeletedComponents.add(lObjectId);
							lObjectsToDelete.add(lObjectWrapper);
							if (lVersion.equals("2.0"))
							{
								lOperations.put(lCorrelationId, "delete");
								lDeletedTypes.put(lCorrelationId, lENOXType.getSymbolicType());
							}
						}
						else
						{
							throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
						}
					}
				}

				// *** Objects update ***
				if (lJsonObjects.containsKey("update"))
				{
					JsonArray lJsonUpdateObjectsArray = lJsonObjects.getJsonArray("update");

					Map<String, IENOXComponentId>				lImportedObjectsWithIds			= new HashMap<String, IENOXComponentId>();
					Map<String, ENOXType>						lAggregatedWithTypes			= new HashMap<String, ENOXType>();
					Map<String, Map<String, IENOXProperty>>		lAggregatedWithAttributes		= new HashMap<String, Map<String, IENOXProperty>>();
					Map<String, Map<String, String>>			lAggregatedWithUserAttributes	= new HashMap<String, Map<String, String>>();
					Map<String, Set<String>>					lComposerIdsWithComponentsIds	= new HashMap<String, Set<String>>();
					List<IENOXOperationXCAD>					lAggregatedObjects				= null;

					if (!lVersion.equals("2.0")) // Not used in version 2.0
					{
						lAggregatedObjects = new ArrayList<IENOXOperationXCAD>();
					}

					List<ObjectWrapper>							lUpdateObjectsWithAggregator	= new ArrayList<ObjectWrapper>();
					List<IENOXComponentId>						lAllImportedInstances			= new ArrayList<IENOXComponentId>();
					Map<IENOXComponentId, String>				lAllImportedObjectsWithCorId	= new HashMap<IENOXComponentId, String>();

					// Loop on object info
					for (JsonObject lJsonObject : lJsonUpdateObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache,
								lIEFENOXRelCache, lENOXTypeByCorrelationId, "update", true);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						lWrapper.addObject(lCorrelationId, lObjectWrapper);
						IENOXComponentId lObjectId = lObjectWrapper.getObjectId();
						ENOXType lENOXType = lObjectWrapper.getType();
						Map<String, IENOXProperty> lAttributes = lObjectWrapper.getInternalAttributes();
						Map<String, String> lUserAttributes = lObjectWrapper.getUserAttributes();
						Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

						lTypes.put(lCorrelationId, lENOXType);
						lAggregatingIds.put(lCorrelationId, lAggregatingCorrelationIds);

						// Store the public ids of the updated objects
						if (lObjectId != null)
						{
							lAllImportedInstances.add(lObjectId);
							lAllImportedObjectsWithCorId.put(lObjectId, lCorrelationId);
						}

						// Aggregated objects
						if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() > 0 && !lVersion.equals("2.0"))
						{
							lUpdateObjectsWithAggregator.add(lObjectWrapper);
							continue;
						}

						// Aggregated objects for V2.0
						if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() > 0 && lVersion.equals("2.0"))
						{
							mLogger.debug("lAggregatingCorrelationIds : {}", lAggregatingCorrelationIds);
							for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
							{
								if (!lComposerIdsWithComponentsIds.containsKey(lAggregatingCorrelationId))
								{
									lComposerIdsWithComponentsIds.put(lAggregatingCorrelationId, new HashSet<String>());
								}
								lComposerIdsWithComponentsIds.get(lAggregatingCorrelationId).add(lCorrelationId);
							}
						}

						// Normal objects
						if (!lAggregatedWithAttributes.containsKey(lCorrelationId) && !lImportedObjects.containsKey(lCorrelationId))
						{
							lImportedObjectsWithIds.put(lCorrelationId, lObjectId);
							lAggregatedWithTypes.put(lCorrelationId, lENOXType);
							lAggregatedWithAttributes.put(lCorrelationId, lAttributes);
							lAggregatedWithUserAttributes.put(lCorrelationId, lUserAttributes);
						}
						else
						{
							throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
						}
					}

					// Propagate the revise operation to the composers
					for (String lCorrelationId : lImportedObjectsWithIds.keySet())
					{
						Set<String> lAggregatingIdentifiers = lAggregatingIds.get(lCorrelationId);

						if (lAggregatingIdentifiers != null && !lAggregatingIdentifiers.isEmpty())
						{
							for (String lAggregatingCorId : lAggregatingIdentifiers)
							{
								boolean lModificationWithRevise = false;
								Set<String> lComponentAggrIds = lComposerIdsWithComponentsIds.get(lAggregatingCorId);

								if (lComponentAggrIds != null && !lComponentAggrIds.isEmpty())
								{
									for (String lComponentAggrCorId : lComponentAggrIds)
									{
										Map<String, IENOXProperty> lAttributes = lAggregatedWithAttributes.get(lComponentAggrCorId);

										if (lAttributes.containsKey("operation")
												&& lAttributes.get("operation").getPropertyValue().equals("revise"))
										{
											lModificationWithRevise = true;
											break;
										}
									}
								}

								if (lModificationWithRevise)
								{
									lAggregatedWithAttributes.get(lAggregatingCorId).put("operation",
											ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, lIENOXContext,
													IENOXProperty.TYPE.STRING, "operation", "revise", IENOXProperty.FORMAT.STRING));
								}
							}
						}
					}

					// Treat aggregated objects
					if (!lUpdateObjectsWithAggregator.isEmpty())
					{
						for (ObjectWrapper lObjectWrapper : lUpdateObjectsWithAggregator)
						{
							String lCorrelationId = lObjectWrapper.getCorrelationId();
							IENOXComponentId lObjectId = lObjectWrapper.getObjectId();
							ENOXType lENOXType = lObjectWrapper.getType();
							Map<String, IENOXProperty> lAttributes = lObjectWrapper.getInternalAttributes();
							Map<String, String> lUserAttributes = lObjectWrapper.getUserAttributes();
							Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

							Boolean lSubComponents = lENOXType.getSymbolicType().equals("EmbeddedComponent")
									|| lENOXType.getSymbolicType().equals("VirtualPart");
							String lCADUUID = lAttributes.get("CADUUId").getPropertyValue();

							// Aggregated objects
							if (!lAggregatedWithAttributes.containsKey(lCorrelationId) && !lImportedObjects.containsKey(lCorrelationId))
							{
								lAggregatedWithTypes.put(lCorrelationId, lENOXType);
								lAggregatedWithAttributes.put(lCorrelationId, lAttributes);
								lAggregatedWithUserAttributes.put(lCorrelationId, lUserAttributes);

								ENOXOperationAggregatedObject lAggregatedObject = new ENOXOperationAggregatedObject(lCorrelationId, lCADUUID, lObjectId,
										IENOXOperationXCAD.Kind.UPDATE, lSubComponents);
								lAggregatedObjects.add(lAggregatedObject);

								for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
								{
									Set<String> lComponentsIds = lComposerIdsWithComponentsIds.get(lAggregatingCorrelationId);
									if (lComponentsIds == null)
									{
										lComponentsIds = new HashSet<String>();
										lComposerIdsWithComponentsIds.put(lAggregatingCorrelationId, lComponentsIds);
									}
									lComponentsIds.add(lCorrelationId);
									IENOXComponentId lAggregatingId = lWrapper.getObject(lAggregatingCorrelationId).getObjectId();
									if (lAggregatingId == null)
									{
										throw new Exception("Public id cannot be retrieved for composer id " + lAggregatingCorrelationId);
									}
									lAggregatedObject.addOperation(IENOXOperationXCAD.Kind.UPDATE, lAggregatingId);
								}
							}
							else
							{
								throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
							}
						}
					}

					// Treat created objects whose aggregator is updated
					if (!lObjectsWithAggregator.isEmpty())
					{
						for (Entry<String, List<ObjectWrapper>> lAggregatorEntry : lObjectsWithAggregator.entrySet())
						{
							String lAggregatorCorId = lAggregatorEntry.getKey();
							List<ObjectWrapper> lAggregatedObjectWrappers = lAggregatorEntry.getValue();
							if (!lAggregatedWithAttributes.containsKey(lAggregatorCorId))
							{
								continue;
							}

							for (ObjectWrapper lObjectWrapper : lAggregatedObjectWrappers)
							{
								String lCorrelationId = lObjectWrapper.getCorrelationId();
								ENOXType lENOXType = lObjectWrapper.getType();
								Map<String, IENOXProperty> lAttributes = lObjectWrapper.getInternalAttributes();
								Map<String, String> lUserAttributes = lObjectWrapper.getUserAttributes();
								Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

								Boolean lSubComponents = lENOXType.getSymbolicType().equals("EmbeddedComponent")
										|| lENOXType.getSymbolicType().equals("VirtualPart");
								String lCADUUID = lAttributes.get("CADUUId").getPropertyValue();

								// Aggregated objects
								if (!lAggregatedWithAttributes.containsKey(lCorrelationId) && !lImportedObjects.containsKey(lCorrelationId))
								{
									lAggregatedWithTypes.put(lCorrelationId, lENOXType);
									lAggregatedWithAttributes.put(lCorrelationId, lAttributes);
									lAggregatedWithUserAttributes.put(lCorrelationId, lUserAttributes);

									ENOXOperationAggregatedObject lAggregatedObject = new ENOXOperationAggregatedObject(lCorrelationId, lCADUUID, null,
											IENOXOperationXCAD.Kind.CREATE, lSubComponents);
									if (lAggregatedObjects != null)
									{
										lAggregatedObjects.add(lAggregatedObject);
									}

									for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
									{
										Set<String> lComponentsIds = lComposerIdsWithComponentsIds.get(lAggregatingCorrelationId);
										if (lComponentsIds == null)
										{
											lComponentsIds = new HashSet<String>();
											lComposerIdsWithComponentsIds.put(lAggregatingCorrelationId, lComponentsIds);
										}
										lComponentsIds.add(lCorrelationId);
										IENOXComponentId lAggregatingId = lWrapper.getObject(lAggregatingCorrelationId).getObjectId();
										if (lAggregatingId == null)
										{
											throw new Exception("Public id cannot be retrieved for composer id " + lAggregatingCorrelationId);
										}
										lAggregatedObject.addOperation(IENOXOperationXCAD.Kind.CREATE, lAggregatingId);
									}
								}
								else
								{
									throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
								}
							}
						}
					}

					// Treat deleted aggregated objects
					if (!lObjectsToDelete.isEmpty())
					{
						for (ObjectWrapper lObjectWrapper : lObjectsToDelete)
						{
							String lCorrelationId = lObjectWrapper.getCorrelationId();
							IENOXComponentId lObjectId = lObjectWrapper.getObjectId();
							ENOXType lENOXType = lObjectWrapper.getType();
							Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();

							Boolean lSubComponents = lENOXType.getSymbolicType().equals("EmbeddedComponent")
									|| lENOXType.getSymbolicType().equals("VirtualPart");

							ENOXOperationAggregatedObject lAggregatedObject = new ENOXOperationAggregatedObject(lCorrelationId, null, lObjectId,
									IENOXOperationXCAD.Kind.DELETE, lSubComponents);
							if (lAggregatedObjects != null)
							{
								lAggregatedObjects.add(lAggregatedObject);
							}

							for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
							{
								IENOXComponentId lAggregatingId = lWrapper.getObject(lAggregatingCorrelationId).getObjectId();
								if (lAggregatingId == null)
								{
									throw new Exception("Public id cannot be retrieved for composer id " + lAggregatingCorrelationId);
								}
								lAggregatedObject.addOperation(IENOXOperationXCAD.Kind.DELETE, lAggregatingId);
							}
							lAggregatedWithTypes.put(lCorrelationId, lENOXType);
						}
					}

					Map<String, Set<String>> lXCADEChildrenMap = null;
					if (lVersion.equals("2.0"))
					{
						lXCADEChildrenMap = new HashMap<String, Set<String>>();
						Map<IENOXComponentId, List<IENOXComponentId>> lParentObjectWithXCADEChildren = mENOXXCADNavigationServices.getXCADECs(iContext,
								lAllImportedInstances);
						for (IENOXComponentId lPId : lParentObjectWithXCADEChildren.keySet())
						{
							String lCorId = lAllImportedObjectsWithCorId.get(lPId);
							lXCADEChildrenMap.put(lCorId, new HashSet<String>());
							for (IENOXComponentId lCId : lParentObjectWithXCADEChildren.get(lPId))
							{
								lXCADEChildrenMap.get(lCorId).add(lCId.getPublicId());
							}
						}
					}

					// IXCADA call for component update
					Map<String, Map<String, IENOXComponentId>> lUpdateResult = mENOXXCADAuthoringServices.updateXCADComponents(
							lIENOXContext, lImportedObjectsWithIds, lAggregatedWithTypes, lAggregatedWithAttributes,
							lAggregatedWithUserAttributes, lComposerIdsWithComponentsIds, lXCADEChildrenMap, lAggregatedObjects);


					List<?> lErrors = lIENOXContext.getErrors();
					if (lErrors != null)
					{
						for (Object lErrorObject : lErrors)
						{
							Map<?, ?> lError = (Map<?, ?>) lErrorObject;
							String lFAK = (String) lError.get(ENOXDeclarations.sErrorFunctionalActionKey);
							List<?> lObjectToUpdateOrDeleteIdentifiers = (List<?>) lError
									.get(ENOXDeclarations.sErrorObjectIdOrPathIdsRelatedKey);
						}
					}

					// Store operation ids
					if (lUpdateResult != null)
					{
						Map<String, IENOXComponentId> lCreatedObjectsId = lUpdateResult.get(ENOXDeclarations.sStatusCreatedValue);
						Map<String, IENOXComponentId> lUpdatedObjectsId = lUpdateResult.get(ENOXDeclarations.sStatusUpdatedValue);
						Map<String, IENOXComponentId> lUpdatedAfterRevisionObjectsId = lUpdateResult
								.get(ENOXDeclarations.sStatusUpdatedAfterReviseValue);


						if (lCreatedObjectsId != null && !lCreatedObjectsId.isEmpty())
						{
							for (String lCorrelationId : lCreatedObjectsId.keySet())
							{
								ObjectWrapper lObjectWrapper = lWrapper.getObject(lCorrelationId);
								lObjectWrapper.setObjectId(lCreatedObjectsId.get(lCorrelationId));
								if (lVersion.equals("2.0"))
								{
									lOperations.put(lCorrelationId, "create");
									Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();
									if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() != 0)
									{
										String lAggregatingPublicIds = "[";
										int i = 0;
										for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
										{
											String lCreatedAggrId = null;
											if (lUpdatedObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lUpdatedObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}
											if (lUpdatedAfterRevisionObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lUpdatedAfterRevisionObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}
											else if (lCreatedObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lCreatedObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}

											if (lCreatedAggrId == null)
											{
												continue;
											}
											lAggregatingPublicIds += lCreatedAggrId;
											i++;

											if (i != lAggregatingCorrelationIds.size())
											{
												lAggregatingPublicIds += ",";
											}
										}
										lAggregatingPublicIds += "]";
										lFamilyOrComposerId.put(lCorrelationId, lAggregatingPublicIds);
									}
								}
							}
							lImportedObjects.putAll(lCreatedObjectsId);
						}
						if (lUpdatedObjectsId != null && !lUpdatedObjectsId.isEmpty())
						{
							for (String lCorrelationId : lUpdatedObjectsId.keySet())
							{
								ObjectWrapper lObjectWrapper = lWrapper.getObject(lCorrelationId);
								lObjectWrapper.setObjectId(lUpdatedObjectsId.get(lCorrelationId));
								if (lVersion.equals("2.0"))
								{
									lOperations.put(lCorrelationId, "modify");
									Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();
									if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() != 0)
									{
										String lAggregatingPublicIds = "[";
										int i = 0;
										for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
										{
											String lCreatedAggrId = null;
											if (lUpdatedObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lUpdatedObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}
											else if (lCreatedObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lCreatedObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}

											if (lCreatedAggrId == null)
											{
												continue;
											}
											lAggregatingPublicIds += lCreatedAggrId;
											i++;

											if (i != lAggregatingCorrelationIds.size())
											{
												lAggregatingPublicIds += ",";
											}
										}
										lAggregatingPublicIds += "]";
										lFamilyOrComposerId.put(lCorrelationId, lAggregatingPublicIds);
									}
								}
							}
							lImportedObjects.putAll(lUpdatedObjectsId);
							lModifiedComponents.addAll(lUpdatedObjectsId.values());
						}
						if (lUpdatedAfterRevisionObjectsId != null && !lUpdatedAfterRevisionObjectsId.isEmpty())
						{
							for (String lCorrelationId : lUpdatedAfterRevisionObjectsId.keySet())
							{
								ObjectWrapper lObjectWrapper = lWrapper.getObject(lCorrelationId);
								lObjectWrapper.setObjectId(lUpdatedAfterRevisionObjectsId.get(lCorrelationId));
								if (lVersion.equals("2.0"))
								{
									lOperations.put(lCorrelationId, "internalRevise");
									Set<String> lAggregatingCorrelationIds = lObjectWrapper.getAggregatingCorrelationIds();
									if (lAggregatingCorrelationIds != null && lAggregatingCorrelationIds.size() != 0)
									{
										String lAggregatingPublicIds = "[";
										int i = 0;
										for (String lAggregatingCorrelationId : lAggregatingCorrelationIds)
										{
											String lCreatedAggrId = null;
											if (lUpdatedObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lUpdatedObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}
											if (lUpdatedAfterRevisionObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lUpdatedAfterRevisionObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}
											else if (lCreatedObjectsId.containsKey(lAggregatingCorrelationId))
											{
												lCreatedAggrId = lCreatedObjectsId.get(lAggregatingCorrelationId).getPublicId();
											}

											if (lCreatedAggrId == null)
											{
												continue;
											}
											lAggregatingPublicIds += lCreatedAggrId;
											i++;

											if (i != lAggregatingCorrelationIds.size())
											{
												lAggregatingPublicIds += ",";
											}
										}
										lAggregatingPublicIds += "]";
										lFamilyOrComposerId.put(lCorrelationId, lAggregatingPublicIds);
									}
								}
							}
							lImportedObjects.putAll(lUpdatedAfterRevisionObjectsId);
							lModifiedComponents.addAll(lUpdatedAfterRevisionObjectsId.values());
						}
						if (lVersion.equals("2.0"))
						{
							Map<String, IENOXComponentId> lVirtualDeletedObjectsId = lUpdateResult
									.get(ENOXDeclarations.sStatusToDeleteValue);
							if (lVirtualDeletedObjectsId != null && !lVirtualDeletedObjectsId.isEmpty())
							{
								lImportedObjects.putAll(lVirtualDeletedObjectsId);
								for (String lCorrelationId : lVirtualDeletedObjectsId.keySet())
								{
									String lType = "Undetermined";

									if (lCorrelationId.startsWith("deleted_ec_"))
									{
										lType = "EmbeddedComponent";
									}
									else if (lCorrelationId.startsWith("deleted_vp_"))
									{
										lType = "VirtualPart";
									}
									else if (lCorrelationId.startsWith("deleted_item_"))
									{
										lType = "FamilyItem";
									}

									lDeletedTypes.put(lCorrelationId, lType);
									lOperations.put(lCorrelationId, "delete");
									if (lAggregatedWithAttributes.containsKey(lCorrelationId))
									{
										Map<String, IENOXProperty> lObjectAttrInfo = lAggregatedWithAttributes.get(lCorrelationId);
										if (lObjectAttrInfo.containsKey("Aggregating Physical id"))
										{
											lFamilyOrComposerId.put(lCorrelationId, lObjectAttrInfo.get("Aggregating Physical id").getPropertyValue());
										}
									}
								}
								lDeletedComponents.addAll(lVirtualDeletedObjectsId.values());
							}
						}
					}
				}

				// *** Objects existence ***
				if (lJsonObjects.containsKey("exist"))
				{
					JsonArray lJsonExistObjectsArray = lJsonObjects.getJsonArray("exist");

					// Loop on object info
					for (JsonObject lJsonObject : lJsonExistObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache,
								lIEFENOXRelCache, lENOXTypeByCorrelationId, "exist", true);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						IENOXComponentId lObjectId = lObjectWrapper.getObjectId();

						// Normal objects not in aggregation
						lWrapper.addObject(lCorrelationId, lObjectWrapper);

						if (!lImportedObjects.containsKey(lCorrelationId))
						{
							lImportedObjects.put(lCorrelationId, lObjectId);
						}
						else
						{
							throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
						}

						Set<String> lRelationshipsCorrelationIds = lObjectWrapper.getRelationsCorrelationIds();
						if (lRelationshipsCorrelationIds != null && lRelationshipsCorrelationIds.size() != 0)
						{
							lExistedComponentsWithRelCorIds.add(lCorrelationId);
							lExistedComponentsWithRel.add(lObjectId);
						}
						else
						{
							lExistedComponents.add(lCorrelationId);
						}
						if (lVersion.equals("2.0"))
						{
							lOperations.put(lCorrelationId, "exist");
						}
					}
				}
			}

			List<IENOXComponentId> lAllObjectIds = new ArrayList<IENOXComponentId>(lModifiedComponents);
			lAllObjectIds.addAll(lDeletedComponents);
			if (lVersion.equals("2.0"))
			{
				lAllObjectIds.addAll(lExistedComponentsWithRel);
			}

			// Clear dependency links from modified and deleted components (and, in version 2.0, existing components with relations)
			if (!lAllObjectIds.isEmpty())
			{
				for (IENOXComponentId lComponent : lAllObjectIds)
				{
					mENOXXCADAuthoringServices.deleteXCADDependencyLinks(lIENOXContext, lComponent);
				}
			}

			/*
			 * ************************************************************************************************
			 * Relationships importing
			 * ************************************************************************************************
			 */

			Set<String> lAllCreatedInstances = new HashSet<String>();
			Set<String> lAllUpdatedInstances = new HashSet<String>();
			Set<String> lAllReplacedInstances = new HashSet<String>();
			Set<String> lAllDeletedInstances = new HashSet<String>();
			Set<IENOXComponentId> lAllModifiedOnlyUV2Instances = new HashSet<IENOXComponentId>();
			Set<String> lAllModifiedInstances = new HashSet<String>();

			if (lVersion.equals("2.0"))
			{
				List<ObjectWrapper> lAllImportedObjectsWithOperation = lWrapper.getAllObjects();

				Map<IENOXComponentId, Map<String, Object>> lAllOwningComponentsAttributes = new HashMap<IENOXComponentId, Map<String, Object>>();
				Map<IENOXComponentId, IENOXComponentId> lAllOwningComponentsWithMapping = new HashMap<IENOXComponentId, IENOXComponentId>();
				HashMap<IENOXComponentId, IENOXComponentId> lAllOwningComponentsWithComposers = new HashMap<IENOXComponentId, IENOXComponentId>();
				Map<String, Map<String, String>> lOwningComponentWithCAD = new HashMap<String, Map<String, String>>();
				String lCorId = null;
				for (ObjectWrapper lObjectWrapper : lAllImportedObjectsWithOperation)
				{
					lCorId = lObjectWrapper.getCorrelationId();

					if (lExistedComponents.contains(lCorId))
					{
						continue;
					}

					boolean lIsCreated = false;
					if (null != lCorId && !lCorId.isEmpty())
					{
						String lOperation = lOperations.get(lCorId);

						mLogger.debug(
								"Checking if object with correlationId \"{}\" is to be created or not (lAllImportedObjectsWithOperation value for that correlation id : \"{}\")",
								lCorId, lOperation);

						if (null != lOperation)
						{
							if (lOperation.equals("create"))
							{
								lIsCreated = true;
							}
						}
						else
						{
							throw new Exception("no object operation found for requested correlation id \"" + lCorId
									+ "\" (please check an object with that correlation id exists in the input json)");
						}
					}
					else
					{
						throw new Exception("lCorId cannot be null or empty : \"" + lCorId + "\"");
					}

					IENOXComponentId lObjectId = lObjectWrapper.getObjectId();
					Set<String> lRelationshipsCorrelationIds = lObjectWrapper.getRelationsCorrelationIds();

					Map<String, Object> lRelationshipsAttributes = null;

					if (lIsCreated == false)
					{
						lRelationshipsAttributes = new HashMap<String, Object>();
						lAllOwningComponentsAttributes.put(lObjectId, lRelationshipsAttributes);
					}

					IENOXComponentId lMappingId = null;

					if (!lExistedComponentsWithRelCorIds.contains(lCorId))
					{
						if (!lObjectWrapper.getType().getSymbolicType().equals("EmbeddedComponent"))
						{
							lMappingId = lObjectId;
						}
						else
						{
							ObjectWrapper lComposerObject = lWrapper.getObject(lObjectWrapper.getAggregatingCorrelationIds().iterator().next());
							if (lComposerObject != null)
							{
								lMappingId = lComposerObject.getObjectId();
							}
						}

						if (lIsCreated == false)
						{
							lAllOwningComponentsWithMapping.put(lObjectId, lMappingId);
						}
					}
					else
					{
						lMappingId = lObjectId;
					}

					if (lRelationshipsCorrelationIds != null && lRelationshipsCorrelationIds.size() != 0)
					{
						Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>> lDependencyLinks = new HashMap<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>>();

						mLogger.debug("Looping relations correlation id...");
						for (String lRelationshipCorrelationId : lRelationshipsCorrelationIds)
						{
							mLogger.debug("Processing relation correlation ID : {}", lRelationshipCorrelationId);

							RelationWrapper lRelationWrapper = lWrapper.getRelation(lRelationshipCorrelationId);
							ENOXRelationType lRelationType = lRelationWrapper.getType();
							mLogger.debug("relation type: {}", lRelationType);

							String lPointedCorrelationId = lRelationWrapper.getChildCorId();
							mLogger.debug("pointed correlation ID : {}", lPointedCorrelationId);

							ObjectWrapper lPointedObjectWrapper = lWrapper.getObject(lPointedCorrelationId);
							if (null == lPointedObjectWrapper)
							{
								mLogger.error("[ERROR] Wrapper of pointed object [{}] of relation [{}] is NULL", lPointedCorrelationId, lRelationshipCorrelationId);
								throw new Exception("Error on relation with correlationId \"" + lRelationshipCorrelationId
										+ "\" : no wrapper for requested objet with CorrelationId \"" + lPointedCorrelationId + "\"");
							}

							IENOXComponentId lPointedObjectId = lPointedObjectWrapper.getObjectId();

							if (lRelationType.getPersistencyType().equals("XCADBaseDependency"))
							{
								if (!lDependencyLinks.containsKey(lPointedObjectId))
								{
									lDependencyLinks.put(lPointedObjectId, new HashMap<ENOXRelationType, Map<String, IENOXProperty>>());
								}
								lDependencyLinks.get(lPointedObjectId).put(lRelationType, lRelationWrapper.getInternalAttributes());
							}
							else
							{

								String lInternalId = lRelationWrapper.getInternalAttributes()
										.get(ENOXIEFMappings.sXIEF_ENOX_DIRECT_MAPPING_Comp.get(ENOXIEFConstants.sCADUUID)).getPropertyValue();


								if (lIsCreated == false)
								{
									Map<String, Object> lSubRelAttributes = new HashMap<String, Object>();
									lRelationshipsAttributes.put(lInternalId, lSubRelAttributes);

									lSubRelAttributes.put("Is instance of component identifier", lPointedObjectId);
								}
								else
								{
									lAllCreatedInstances.add(lRelationshipCorrelationId);
								}

								if (!lOwningComponentWithCAD.containsKey(lObjectId.getPublicId()))
								{
									lOwningComponentWithCAD.put(lObjectId.getPublicId(), new HashMap<String, String>());
								}
								lOwningComponentWithCAD.get(lObjectId.getPublicId()).put(lInternalId, lRelationshipCorrelationId);
								lRelationWrapper.setChildId(lPointedObjectId);
								lRelationWrapper.setMappingId(lMappingId);
								lRelationWrapper.setParentId(lObjectId);
							}
						}

						String lObjectPublicId = "";
						if (null == lObjectId)
						{
							mLogger.warn("parentId is null before calling XCADDependencyLinks creation !");
						}
						else
						{
							if (mLogger.isDebugEnabled())
							{
								lObjectPublicId = lObjectId.getPublicId();
							}
						}
						if (mLogger.isDebugEnabled())
						{
							mLogger.debug("Calling create XCAD dependency links for parent id {} and Dependency link map : {}", lObjectPublicId,
									lDependencyLinks);
						}
						mENOXXCADAuthoringServices.createXCADDependencyLinks(lIENOXContext, lObjectId, lDependencyLinks);

						if (Thread.currentThread().isInterrupted())
						{
							throw new InterruptedException();
						}

					}
				}
				if (!lAllOwningComponentsAttributes.isEmpty())
				{

					Map<IENOXComponentId, List<IENOXOperationXCAD>> lRelationshipsToSynchOperations = mENOXXCADNavigationServices
							.getOperationsToUpdateXCADStructures(lIENOXContext, lAllOwningComponentsAttributes,
									lAllOwningComponentsWithMapping, lAllOwningComponentsWithComposers, null);
					int	lCounter = 0;


					for (IENOXComponentId lComponentId : lRelationshipsToSynchOperations.keySet())
					{
						List<IENOXOperationXCAD> lRelationshipsOperationsList = lRelationshipsToSynchOperations.get(lComponentId);
						if (lComponentId != null)
						{
							Map<String, String> lRelationMap = lOwningComponentWithCAD.get(lComponentId.getPublicId());
							for (IENOXOperationXCAD lRelationshipsOperation : lRelationshipsOperationsList)
							{
								IENOXObjectId lRelationshipObjectId = lRelationshipsOperation.getObjectId();
								String lCorId2 = ENOXIEFConstants.sEmptyString;
								if (null != lRelationshipObjectId)
								{
									lCorId2 = lRelationshipObjectId.getPublicId();
								}
								String lCADUuId = lRelationshipsOperation.getXCADId();
								String lCadCorId = null;
								if (null != lRelationMap)
								{
									lCadCorId = lRelationMap.get(lCADUuId);
								}
								IENOXObjectId lMappingId = lRelationshipsOperation.getMappingComponentId();
								IENOXOperationXCAD.Kind lOperationKind = lRelationshipsOperation.getOperationKind();
								switch (lOperationKind)
								{
								case UPDATE:
									if (null != lRelationshipObjectId)
									{
										lAllUpdatedInstances.add(lCadCorId);
										lWrapper.getRelation(lCadCorId).setInstanceId((IENOXInstanceId) lRelationshipObjectId);
									}
									break;
								case CREATE:
									lAllCreatedInstances.add(lCadCorId);
									break;
								case REPLACE:
									if (null != lRelationshipObjectId)
									{
										lAllReplacedInstances.add(lCadCorId);
										lWrapper.getRelation(lCadCorId).setInstanceId((IENOXInstanceId) lRelationshipObjectId);
									}
									break;
								case DELETE:
									if (null != lRelationshipObjectId && null != lMappingId)
									{
										String lDeletedRelId = "deleted_inst_" + lCounter;
										lCounter++;

										ENOXRelationType lRelType = new ENOXRelationType("AssemblyStructureRelationship", "VPMInstance", false, null, null,
												false);

										RelationWrapper lDeletedInstance = new RelationWrapper(lDeletedRelId, (IENOXInstanceId) lRelationshipObjectId,
												null, lComponentId, null, null, null, (IENOXComponentId) lMappingId, lRelType, null, null);

										lWrapper.addRelation(lDeletedRelId, lDeletedInstance);
										lAllDeletedInstances.add(lDeletedRelId);

										Map<String, String> lDeletedAttr = new HashMap<String, String>();
										lDeletedAttr.put(ENOXIEFConstants.sRootObjectIdentifier, lMappingId.getPublicId());
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
			}

			if (iInput.containsKey("relations"))
			{
				JsonObject lJsonRelationships = iInput.getJsonObject("relations");

				// *** Relationships creation ***
				if (lJsonRelationships.containsKey("create"))
				{
					JsonArray lJsonCreateRelationshipsArray = lJsonRelationships.getJsonArray("create");

					Map<IENOXComponentId, Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>>> lParentIdWithDepLinks = new HashMap<IENOXComponentId, Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>>>();

					// Loop on relationship info
					for (JsonObject lJsonObject : lJsonCreateRelationshipsArray.getValuesAs(JsonObject.class))
					{
						RelationWrapper lRelationshipWrapper = parseRelationJsonData(lIENOXContext, lJsonObject, lCadMaster, lImportedObjects, lTypes,
								lAggregatingIds, lIEFENOXRelCache, "create");
						ENOXRelationType lRelationshipType = lRelationshipWrapper.getType();
						String lSymbolicType = lRelationshipType.getSymbolicType();
						String lCorrelationId = lRelationshipWrapper.getCorrelationId();

						// Separate instances and links
						if (lSymbolicType.equals("AssemblyStructureRelationship") | lSymbolicType.equals("RepresentationRelationship"))
						{
							// Instance creation
							lAllCreatedInstances.add(lCorrelationId);
							lWrapper.addRelation(lCorrelationId, lRelationshipWrapper);
						}
						else
						{

							IENOXComponentId lParentId = lRelationshipWrapper.getParentId();
							IENOXComponentId lPointedComponentId = lRelationshipWrapper.getChildId();
							Map<String, IENOXProperty> lRelationshipAttributes = lRelationshipWrapper.getInternalAttributes();

							// Dependency link creation
							lRelationshipTypes.put(lCorrelationId, lRelationshipType);
							Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>> lChildWithRel = lParentIdWithDepLinks.get(lParentId);
							if (lChildWithRel == null)
							{
								lChildWithRel = new HashMap<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>>();
								lParentIdWithDepLinks.put(lParentId, lChildWithRel);
							}
							Map<ENOXRelationType, Map<String, IENOXProperty>> lRelationshipTypesMap = lChildWithRel.get(lPointedComponentId);
							if (lRelationshipTypesMap == null)
							{
								lRelationshipTypesMap = new HashMap<ENOXRelationType, Map<String, IENOXProperty>>();
								lChildWithRel.put(lPointedComponentId, lRelationshipTypesMap);
							}
							lRelationshipTypesMap.put(lRelationshipType, lRelationshipAttributes);
						}
					}

					if (!lParentIdWithDepLinks.isEmpty())
					{
						for (Entry<IENOXComponentId, Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>>> lEntry : lParentIdWithDepLinks
								.entrySet())
						{
							mENOXXCADAuthoringServices.createXCADDependencyLinks(lIENOXContext, lEntry.getKey(), lEntry.getValue());
						}
					}
				}

				// *** Relationships replacement ***
				if (lJsonRelationships.containsKey("replace"))
				{
					JsonArray lJsonReplaceRelationshipsArray = lJsonRelationships.getJsonArray("replace");

					// Loop on relationship info
					for (JsonObject lJsonObject : lJsonReplaceRelationshipsArray.getValuesAs(JsonObject.class))
					{
						RelationWrapper lRelationshipWrapper = parseRelationJsonData(lIENOXContext, lJsonObject, lCadMaster, lImportedObjects, lTypes,
								lAggregatingIds, lIEFENOXRelCache, "replace");
						String lCorrelationId = lRelationshipWrapper.getCorrelationId();
						IENOXInstanceId lInstanceId = lRelationshipWrapper.getInstanceId();
						lWrapper.addRelation(lCorrelationId, lRelationshipWrapper);
						lAllReplacedInstances.add(lCorrelationId);
					}
				}

				// *** Relationships update ***
				if (lJsonRelationships.containsKey("update"))
				{
					JsonArray lJsonUpdateRelationshipsArray = lJsonRelationships.getJsonArray("update");

					Map<String, ENOXRelationType>				lTypesForRels			= new HashMap<String, ENOXRelationType>();
					Map<String, Map<String, IENOXProperty>>		lAttributesForRels		= new HashMap<String, Map<String, IENOXProperty>>();
					Map<String, Map<String, String>>			lUserAttributesForRels	= new HashMap<String, Map<String, String>>();
					Map<String, IENOXComponentId>				lParentIdForRel			= new HashMap<String, IENOXComponentId>();
					Map<String, IENOXComponentId>				lChildIdForRel			= new HashMap<String, IENOXComponentId>();

					// Loop on relationship info
					for (JsonObject lJsonObject : lJsonUpdateRelationshipsArray.getValuesAs(JsonObject.class))
					{
						RelationWrapper lRelationshipWrapper = parseRelationJsonData(lIENOXContext, lJsonObject, lCadMaster, lImportedObjects, lTypes,
								lAggregatingIds, lIEFENOXRelCache, "update");
						String lCorrelationId = lRelationshipWrapper.getCorrelationId();
						lWrapper.addRelation(lCorrelationId, lRelationshipWrapper);
						lAllUpdatedInstances.add(lCorrelationId);
					}
				}

				// *** Relationships deletion ***
				if (lJsonRelationships.containsKey("delete"))
				{
					JsonArray lJsonDeleteRelationshipsArray = lJsonRelationships.getJsonArray("delete");

					Map<String, IENOXInstanceId>	lInstanceIdsForRels	= new HashMap<String, IENOXInstanceId>();
					Map<String, IENOXComponentId>	lParentIdsForRels	= new HashMap<String, IENOXComponentId>();

					// Loop on relationship info
					for (JsonObject lJsonObject : lJsonDeleteRelationshipsArray.getValuesAs(JsonObject.class))
					{
						RelationWrapper lRelationshipWrapper = parseRelationJsonData(lIENOXContext, lJsonObject, lCadMaster, lImportedObjects, lTypes,
								lAggregatingIds, lIEFENOXRelCache, "delete");
						String lCorrelationId = lRelationshipWrapper.getCorrelationId();
						lWrapper.addRelation(lCorrelationId, lRelationshipWrapper);
						lAllDeletedInstances.add(lCorrelationId);
					}
				}
			}

			// *** Create instances ***
			if (!lAllCreatedInstances.isEmpty())
			{
				Map<String, IENOXComponentId>				lParentsIdsForInstance				= new HashMap<String, IENOXComponentId>();
				Map<String, IENOXComponentId>				lImportedInstanceWithChildrenIds	= new HashMap<String, IENOXComponentId>();
				Map<String, IENOXComponentId>				lMappingIdsForInstance				= new HashMap<String, IENOXComponentId>();
				Map<String, Map<String, IENOXProperty>>		lAttributesForInstance				= new HashMap<String, Map<String, IENOXProperty>>();
				Map<String, Map<String, String>>			lUserAttributesForInstance			= new HashMap<String, Map<String, String>>();
				Map<String, RelationWrapper>				lRelationWrappersForInstance		= new HashMap<String, RelationWrapper>();

				for (String lInstanceCorrelationId : lAllCreatedInstances)
				{
					// Retrieve relationship object
					RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lInstanceCorrelationId);

					// Store relationship info
					ENOXRelationType	lRelationshipType		= lRelationshipWrapper.getType();
					String				lCorrelationId			= lRelationshipWrapper.getCorrelationId();
					IENOXComponentId	lParentId				= lRelationshipWrapper.getParentId();
					IENOXComponentId	lPointedComponentId		= lRelationshipWrapper.getChildId();
					IENOXComponentId	lMappingId				= lRelationshipWrapper.getMappingId();
					Map<String, IENOXProperty> lRelationshipAttributes	= lRelationshipWrapper.getInternalAttributes();
					Map<String, String>		lUserArrtibutes		= lRelationshipWrapper.getUserAttributes();

					lRelationshipTypes.put(lCorrelationId, lRelationshipType);

					// Instance creation
					if (!lAttributesForInstance.containsKey(lCorrelationId) && !lImportedRelationships.containsKey(lCorrelationId))
					{
						lParentsIdsForInstance.put(lCorrelationId, lParentId);
						lImportedInstanceWithChildrenIds.put(lCorrelationId, lPointedComponentId);
						lMappingIdsForInstance.put(lCorrelationId, lMappingId);
						lAttributesForInstance.put(lCorrelationId, lRelationshipAttributes);
						lUserAttributesForInstance.put(lCorrelationId, lUserArrtibutes);
						lRelationWrappersForInstance.put(lCorrelationId, lRelationshipWrapper);
					}
					else
					{
						throw new Exception("Correlation id " + lCorrelationId + " is not unique.");
					}
				}

				if (!lAttributesForInstance.isEmpty())
				{
					// Create instances
					Map<String, IENOXInstanceId> lCreatedInstances = mENOXXCADAuthoringServices.createXCADInstances(lIENOXContext,
							lParentsIdsForInstance, lImportedInstanceWithChildrenIds, lMappingIdsForInstance, lAttributesForInstance,
							lUserAttributesForInstance);

					// Update and store instance IDs
					for (String lRelationshipCorresondenceId : lCreatedInstances.keySet())
					{
						IENOXInstanceId lRelationshipId = lCreatedInstances.get(lRelationshipCorresondenceId);

						RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lRelationshipCorresondenceId);
						IENOXComponentId lParentId = lRelationshipWrapper.getParentId();

						if (lRelationshipId != null)
						{
							lRelationshipWrapper.setInstanceId(lRelationshipId);
							lAllModifiedInstances.add(lRelationshipCorresondenceId);
						}
						lImportedRelationships.put(lRelationshipCorresondenceId, lRelationshipId);
						if (lVersion.equals("2.0"))
						{
							lOperations.put(lRelationshipCorresondenceId, "create");
							lFamilyOrComposerId.put(lRelationshipCorresondenceId, lParentId.getPublicId());
						}
					}
				}
			}

			// *** Replace instances ***
			if (!lAllReplacedInstances.isEmpty())
			{
				Map<String, IENOXInstanceId>				lInstanceIdsForInstanceReplacement	= new HashMap<String, IENOXInstanceId>();
				Map<String, IENOXComponentId>				lChildrenIdsForInstanceReplacement	= new HashMap<String, IENOXComponentId>();
				Map<String, IENOXComponentId>				lMappingIdsForInstanceReplacement	= new HashMap<String, IENOXComponentId>();
				Map<String, Map<String, IENOXProperty>>		lAttrsForInstanceReplacement		= new HashMap<String, Map<String, IENOXProperty>>();
				Map<String, RelationWrapper>				lUserAttrsForInstanceReplacement	= new HashMap<String, RelationWrapper>();

				for (String lInstanceCorrelationId : lAllReplacedInstances)
				{
					// Retrieve relationship object
					RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lInstanceCorrelationId);

					// Store relationship info
					IENOXInstanceId lRelationshipId = lRelationshipWrapper.getInstanceId();
					IENOXComponentId lChildId = lRelationshipWrapper.getChildId();
					if (lChildId == null)
					{
						lChildId = lWrapper.getObject(lRelationshipWrapper.getChildCorId()).getObjectId();
					}
					IENOXComponentId lMappingId = lRelationshipWrapper.getMappingId();
					ENOXRelationType	lRelationshipType		= lRelationshipWrapper.getType();
					Map<String, IENOXProperty> lRelationshipAttributes	= lRelationshipWrapper.getInternalAttributes();


					lRelationshipTypes.put(lInstanceCorrelationId, lRelationshipType);

					if (!lAttrsForInstanceReplacement.containsKey(lInstanceCorrelationId) && !lImportedRelationships.containsKey(lInstanceCorrelationId))
					{
						lInstanceIdsForInstanceReplacement.put(lInstanceCorrelationId, lRelationshipId);
						lChildrenIdsForInstanceReplacement.put(lInstanceCorrelationId, lChildId);
						lMappingIdsForInstanceReplacement.put(lInstanceCorrelationId, lMappingId);
						lAttrsForInstanceReplacement.put(lInstanceCorrelationId, lRelationshipAttributes);
						lUserAttrsForInstanceReplacement.put(lInstanceCorrelationId, lRelationshipWrapper);
					}
					else
					{
						throw new Exception("Correlation id " + lInstanceCorrelationId + " is not unique.");
					}
				}

				Map<String, IENOXInstanceId> lReplacedInstances = mENOXXCADAuthoringServices.replaceXCADInstances(lIENOXContext,
						lInstanceIdsForInstanceReplacement, lChildrenIdsForInstanceReplacement, lMappingIdsForInstanceReplacement,
						lAttrsForInstanceReplacement);

				for (String lRelationShipCorrelationId : lReplacedInstances.keySet())
				{
					IENOXInstanceId lRelationShipId = lReplacedInstances.get(lRelationShipCorrelationId);
					RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lRelationShipCorrelationId);
					IENOXComponentId lParentId = lRelationshipWrapper.getParentId();

					if (lRelationShipId != null)
					{
						lRelationshipWrapper.setInstanceId(lRelationShipId);
						lAllUpdatedInstances.add(lRelationShipCorrelationId);
						lAllModifiedInstances.add(lRelationShipCorrelationId);
					}
					if (lVersion.equals("2.0"))
					{
						lOperations.put(lRelationShipCorrelationId, "replace");
						lFamilyOrComposerId.put(lRelationShipCorrelationId, lParentId.getPublicId());
					}
				}
			}

			// *** Update instances ***
			if (!lAllUpdatedInstances.isEmpty())
			{
				Map<String, IENOXInstanceId>				lInstanceIdsForInstanceUpdate	= new HashMap<String, IENOXInstanceId>();
				Map<String, IENOXComponentId>				lParentIdsForInstanceUpdate		= new HashMap<String, IENOXComponentId>();
				Map<String, IENOXComponentId>				lMappingIdsForInstanceUpdate	= new HashMap<String, IENOXComponentId>();
				Map<String, Map<String, IENOXProperty>>		lAttrsForInstanceUpdate			= new HashMap<String, Map<String, IENOXProperty>>();
				Map<String, Map<String, String>>			lUserAttrsForInstanceUpdate		= new HashMap<String, Map<String, String>>();

				for (String lRelationshipCorrelationId : lAllUpdatedInstances)
				{
					// Retrieve relationship object
					RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lRelationshipCorrelationId);

					// Store relationship info
					IENOXInstanceId				lInstanceId				= lRelationshipWrapper.getInstanceId();
					IENOXComponentId			lParentId				= lRelationshipWrapper.getParentId();
					IENOXComponentId			lMappingId				= lRelationshipWrapper.getMappingId();
					ENOXRelationType			lRelationshipType		= lRelationshipWrapper.getType();
					Map<String, IENOXProperty>	lRelationshipAttributes	= lRelationshipWrapper.getInternalAttributes();
					Map<String, String>			lUserRelationshipAttributes= lRelationshipWrapper.getUserAttributes();

					lRelationshipTypes.put(lRelationshipCorrelationId, lRelationshipType);

					if (!lImportedRelationships.containsKey(lRelationshipCorrelationId))
					{
						lInstanceIdsForInstanceUpdate.put(lRelationshipCorrelationId, lInstanceId);
						lParentIdsForInstanceUpdate.put(lRelationshipCorrelationId, lParentId);
						lMappingIdsForInstanceUpdate.put(lRelationshipCorrelationId, lMappingId);
						lAttrsForInstanceUpdate.put(lRelationshipCorrelationId, lRelationshipAttributes);
						lUserAttrsForInstanceUpdate.put(lRelationshipCorrelationId, lUserRelationshipAttributes);
						lAllModifiedInstances.add(lRelationshipCorrelationId);
						lImportedRelationships.put(lRelationshipCorrelationId, lInstanceId);

						if (lVersion.equals("2.0"))
						{
							if (!lOperations.containsKey(lRelationshipCorrelationId))
							{
								lOperations.put(lRelationshipCorrelationId, "modify");
								lFamilyOrComposerId.put(lRelationshipCorrelationId, lParentId.getPublicId());
							}
						}
					}
					else
					{
						throw new Exception("Correlation id " + lRelationshipCorrelationId + " is not unique.");
					}
				}
				mENOXXCADAuthoringServices.updateXCADInstances(lIENOXContext, lInstanceIdsForInstanceUpdate, lParentIdsForInstanceUpdate,
						lMappingIdsForInstanceUpdate, lAttrsForInstanceUpdate, lUserAttrsForInstanceUpdate);
			}

			// *** Delete instances ***
			if (!lAllDeletedInstances.isEmpty())
			{
				Map<String, IENOXInstanceId>	lInstanceIdsForInstanceDeletion	= new HashMap<String, IENOXInstanceId>();
				Map<String, IENOXComponentId>	lMappingIdsForInstanceDeletion	= new HashMap<String, IENOXComponentId>();

				for (String lRelationshipCorrelationId : lAllDeletedInstances)
				{
					// Retrieve relationship object
					RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lRelationshipCorrelationId);

					// Store relationship info
					IENOXInstanceId		lInstanceId		= lRelationshipWrapper.getInstanceId();
					IENOXComponentId	lParentId		= lRelationshipWrapper.getParentId();
					IENOXComponentId	lMappingId		= lRelationshipWrapper.getMappingId();

					lRelationshipTypes.put(lRelationshipCorrelationId, lRelationshipWrapper.getType());

					if (!lImportedRelationships.containsKey(lRelationshipCorrelationId))
					{
						if (!lDeletedComponents.contains(lParentId))
						{
							lInstanceIdsForInstanceDeletion.put(lRelationshipCorrelationId, lInstanceId);
							lMappingIdsForInstanceDeletion.put(lRelationshipCorrelationId, lMappingId);
						}
					}
					else
					{
						throw new Exception("Correlation id " + lRelationshipCorrelationId + " is not unique.");
					}

					lImportedRelationships.put(lRelationshipCorrelationId, lInstanceId);

					if (lVersion.equals("2.0"))
					{
						lOperations.put(lRelationshipCorrelationId, "delete");
						lFamilyOrComposerId.put(lRelationshipCorrelationId, lParentId.getPublicId());
					}
				}
				mENOXXCADAuthoringServices.deleteXCADInstances(lIENOXContext, lInstanceIdsForInstanceDeletion, lMappingIdsForInstanceDeletion);
			}

			// *** Reorder instances ***
			if (!lAllModifiedInstances.isEmpty())
			{
				Map<String, IENOXInstanceId>				lInstanceIdsForInstanceReorder	= new HashMap<String, IENOXInstanceId>();
				Map<String, IENOXComponentId>				lParentIdsForInstanceReorder	= new HashMap<String, IENOXComponentId>();
				Map<String, Map<String, IENOXProperty>>		lAttrsForInstanceReorder		= new HashMap<String, Map<String, IENOXProperty>>();

				for (String lRelationshipCorrelationId : lAllModifiedInstances)
				{
					// Retrieve relationship object
					RelationWrapper lRelationshipWrapper = lWrapper.getRelation(lRelationshipCorrelationId);

					//Store relationship info
					IENOXInstanceId				lInstanceId				= lRelationshipWrapper.getInstanceId();
					IENOXComponentId			lParentId				= lRelationshipWrapper.getParentId();
					Map<String, IENOXProperty>	lRelationshipAttributes	= lRelationshipWrapper.getInternalAttributes();

					lInstanceIdsForInstanceReorder.put(lRelationshipCorrelationId, lInstanceId);
					lParentIdsForInstanceReorder.put(lRelationshipCorrelationId, lParentId);
					lAttrsForInstanceReorder.put(lRelationshipCorrelationId, lRelationshipAttributes);
				}
				mENOXXCADAuthoringServices.reorderXCADInstances(lIENOXContext, lInstanceIdsForInstanceReorder, lParentIdsForInstanceReorder,
						lAttrsForInstanceReorder);
			}

			if (!lDeletedComponents.isEmpty())
			{
				mENOXXCADAuthoringServices.deleteXCADComponents(lIENOXContext, lDeletedComponents);
			}
			/*
			 * ************************************************************************************************
			 * Files importing
			 * ************************************************************************************************
			 */
			if (iInput.containsKey("files"))
			{
				JsonArray lJsonFiles = iInput.getJsonArray("files");

				Map<String, Map<IENOXComponentId, List<ENOXStreamInformation>>> lReceipts = new HashMap<String, Map<IENOXComponentId, List<ENOXStreamInformation>>>();
				String lReceipt = null;
				List<FileWrapper> lFiles = null;
				Map<IENOXComponentId, List<ENOXStreamInformation>> lFilesForTicket = null;

				// Loop on files info
				for (JsonObject lJsonFilesObject : lJsonFiles.getValuesAs(JsonObject.class))
				{

					lFiles = null;
					lFilesForTicket = new HashMap<IENOXComponentId, List<ENOXStreamInformation>>();

					// Receipts
					if (lJsonFilesObject.containsKey("receipt"))
					{
						lReceipt = lJsonFilesObject.getString("receipt");
					}
					else
					{
						throw new Exception("Receipt is missing.");
					}

					// Files
					if (lJsonFilesObject.containsKey("fileinfos"))
					{
						for (JsonObject lJsonObject : lJsonFilesObject.getJsonArray("fileinfos").getValuesAs(JsonObject.class))
						{
							// Add file
							FileWrapper lFileWrapper = parseFileJsonData(lJsonObject, lCadMaster, lImportedObjects, lTypes);
							IENOXComponentId lObjectId = lFileWrapper.getObjectId();
							ENOXStreamInformation lInformations = lFileWrapper.getStreamInfos();

							List<ENOXStreamInformation> lITFDataList = lFilesForTicket.get(lObjectId);
							if (lITFDataList == null)
							{
								lITFDataList = new ArrayList<ENOXStreamInformation>();
								lFilesForTicket.put(lObjectId, lITFDataList);
							}
							lITFDataList.add(lInformations);
						}
					}
					lReceipts.put(lReceipt, lFilesForTicket);
				}
				mENOXXCADAuthoringServices.checkInXCADFilesForMultipleTickets(lIENOXContext, lReceipts);
			}

			// Send response header
			if (lIENOXContext.hasErrors())
			{
				String lErrorMessage = (String) ((Map<?, ?>) lIENOXContext.getErrors().get(0)).get(ENOXDeclarations.sErrorMessageKey);
				throw new Exception(lErrorMessage);
			}

			JsonArrayBuilder lObjects = Json.createArrayBuilder();
			JsonArrayBuilder lRelationships = Json.createArrayBuilder();

			Map<IENOXComponentId, String> lOperationsForComposer = new HashMap<IENOXComponentId, String>();
			for (Entry<String, IENOXComponentId> e : lImportedObjects.entrySet())
			{
				String lObjectCorrelationId = e.getKey();
				JsonObjectBuilder lObject = Json.createObjectBuilder();

				lObject.add("correlationid", lObjectCorrelationId);
				lObject.add("publicid", e.getValue().getPublicId());

				if (lVersion.equals("2.0"))
				{
					lObject.add("operation", lOperations.get(e.getKey()));

					String lType = "Undetermined";
					if (lOperations.get(e.getKey()).equals("delete"))
					{
						lType = lDeletedTypes.get(e.getKey());
					}
					else if (!lOperations.get(e.getKey()).equals("exist"))
					{
						lType = lTypes.get(e.getKey()).getSymbolicType();
					}

					if (lFamilyOrComposerId.containsKey(e.getKey()))
					{
						if (lType.equals("EmbeddedComponent") || lType.equals("VirtualPart"))
						{
							lObject.add("composerids", lFamilyOrComposerId.get(e.getKey()));
						}
						else
						{
							lObject.add("familyid", lFamilyOrComposerId.get(e.getKey()));
						}
					}

					if ((lType.equals("Component") || lType.equals("VirtualPart"))
							&& (lOperations.get(e.getKey()).equals("create") || lOperations.get(e.getKey()).equals("internalRevise")))
					{
						if (lFamilyOrComposerId.containsKey(e.getKey()))
						{
							lOperationsForComposer.put(
									ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, e.getValue().getPublicId()),
									lOperations.get(e.getKey()));
						}
					}

					if (lCSWithCorrelationId.containsKey(lObjectCorrelationId))
					{
						lObject.add("project", lCSWithCorrelationId.get(lObjectCorrelationId));
					}

					if (lStatesWithCorrelationId.containsKey(lObjectCorrelationId))
					{
						lObject.add("maturity", lStatesWithCorrelationId.get(lObjectCorrelationId));
					}

					IENOXIEFType lIEFType = lENOXTypeByCorrelationId.get(lObjectCorrelationId);
					if (null != lIEFType)
					{
						Set<String> lClassification = lIEFType.getClassification();
						if ((null != lClassification) && (!lClassification.isEmpty()))
						{
							JsonArrayBuilder lJsonClassification = Json.createArrayBuilder();

							for (String lItem : lClassification)
							{
								lJsonClassification.add(lItem);
							}
							lObject.add("classification", lJsonClassification.build());
						}
						else
						{
							mLogger.debug("lClassification is null or empty ({}) for correlation id {}", lClassification, lObjectCorrelationId);
						}
					}
					else
					{
						mLogger.warn("no IENOXIEFType for correlation id {}", lObjectCorrelationId);
					}
				}

				if (lTypes.containsKey(e.getKey()))
				{
					lObject.add("type", lTypes.get(e.getKey()).getPersistencyType());
				}
				lObjects.add(lObject);
			}

			if (!lOperationsForComposer.isEmpty())
			{
				List<IENOXComponentId> lComposerIds = new ArrayList<IENOXComponentId>(lOperationsForComposer.keySet());
				Map<IENOXComponentId, IENOXComponentId> lAssociatedShapes = mENOXNavigationServices.get3DShapeOf3DPart(lIENOXContext,
						lComposerIds);

				for (IENOXComponentId lComposerId : lAssociatedShapes.keySet())
				{
					String lCorrId = "InternalShape_" + lComposerId.getPublicId();
					JsonObjectBuilder lObject = Json.createObjectBuilder();
					lObject.add("correlationid", lCorrId);
					lObject.add("publicid", lAssociatedShapes.get(lComposerId).getPublicId());
					lObject.add("operation", lOperationsForComposer.get(lComposerId));
					JsonArrayBuilder lJsonClassification = Json.createArrayBuilder();
					lJsonClassification.add("INTERNAL_3DSHAPE");
					lObject.add("classification", lJsonClassification.build());
					lObject.add("type", "3DShape");
					lObject.add("3dpartid", lComposerId.getPublicId());
					lObject.add("hiddenFromReport", true);
					lObjects.add(lObject);
				}
			}

			for (Entry<String, IENOXInstanceId> e : lImportedRelationships.entrySet())
			{
				JsonObjectBuilder lObject = Json.createObjectBuilder();

				lObject.add("correlationid", e.getKey());
				lObject.add("publicid", e.getValue().getPublicId());
				if (lRelationshipTypes.containsKey(e.getKey()))
				{
					lObject.add("type", lRelationshipTypes.get(e.getKey()).getPersistencyType());
				}
				if (lVersion.equals("2.0"))
				{
					lObject.add("operation", lOperations.get(e.getKey()));
					if (lFamilyOrComposerId.containsKey(e.getKey()))
					{
						lObject.add("parentid", lFamilyOrComposerId.get(e.getKey()));
					}
				}

				lRelationships.add(lObject);
			}

			if (lVersion.equals("2.0"))
			{
				lResponse.add("version", lVersion);
			}
			lResponse.add("status", "success").add("objects", lObjects).add("relations", lRelationships);
		}
		catch (Exception e)
		{
			mLogger.error(e.getMessage(), e);
			lResponse.add("status", "error").add("message", e.getMessage() + "");
		}

		// Convert and return response
		JsonObject lResponseObj = lResponse.build();
		mLogger.debug("Output json: " + lResponseObj.toString());
		mLogger.exit();
		return lResponseObj;
	}

	private static Map<String, Map<String, List<Object>>> extractNonMainDocumentsBOProxiesAgainstTheirOwnCorrelationId(
			Map<String, Map<String, List<Object>>> iBOProxies, Map<String, Set<String>> iCorrelationIdsWithAggregatedCorrelationIds,
			Map<String, ENOXType> iImportedObjectsWithTypes) throws Exception
	{
		mLogger.entry("iBOProxies:", iBOProxies, "iCorrelationIdsWithAggregatedCorrelationIds:", iCorrelationIdsWithAggregatedCorrelationIds,
				"iImportedObjectsWithTypes:", iImportedObjectsWithTypes);

		Map<String, Map<String, List<Object>>> result = new HashMap<>();
		Set<Object> bousedBOProxies = new HashSet<>();

		// step 1 : rearrange correlation ids
		// in order to know which objects are main document (root of the node)
		// and which ones are not
		Set<String> mainDocuments = new HashSet<>(iCorrelationIdsWithAggregatedCorrelationIds.keySet());
		mainDocuments.addAll(iImportedObjectsWithTypes.keySet());

		for (Set<String> lChildren : iCorrelationIdsWithAggregatedCorrelationIds.values())
		{
			mainDocuments.removeAll(lChildren);
		}

		mLogger.debug("main Documents are {}", mainDocuments);

		Map<String, String> childAndFather = new HashMap<>();
		// build the hierarchical father-children tree : search main document for
		// every child

		for (String correlationId : iImportedObjectsWithTypes.keySet())
		{
			if (mainDocuments.contains(correlationId))
			{
				childAndFather.put(correlationId, correlationId);
			}
			else
			{
				String currentCorrelationId = correlationId;
				boolean mainDocumentReached = false;
				int numberOfCalls = 0;
				while (!mainDocumentReached)
				{
					boolean foundFather = false;
					for (Entry<String, Set<String>> entry : iCorrelationIdsWithAggregatedCorrelationIds.entrySet())
					{
						Set<String> children = entry.getValue();
						if (children.contains(currentCorrelationId))
						{
							currentCorrelationId = entry.getKey();
							foundFather = true;
							break;
						}
					}
					if (foundFather)
					{
						if (mainDocuments.contains(currentCorrelationId))
						{
							mainDocumentReached = true;
							childAndFather.put(correlationId, currentCorrelationId);
						}
					}
					else
					{
						throw new Exception("Failed to find mainDocument of correlationId " + currentCorrelationId);
					}
				}
			}
		}
		mLogger.debug("children and fathers {}", childAndFather);

		// step 2 : move bo proxies to their parent correlation id
		// then store the result assigning children under their related main document

		for (Entry<String, String> lChildCorrelationIdToFatherCorrelationId : childAndFather.entrySet())
		{
			String lChildCorrelationId = lChildCorrelationIdToFatherCorrelationId.getKey();
			String lFatherCorrelationId = lChildCorrelationIdToFatherCorrelationId.getValue();

			ENOXType type = iImportedObjectsWithTypes.get(lChildCorrelationId);
			if (null != type)
			{
				String lptype = type.getSymbolicType();

				Map<String, List<Object>> lBOProxiesOfFatherCorrelationId = iBOProxies.get(lFatherCorrelationId);

				if (null != lBOProxiesOfFatherCorrelationId)
				{
					List<Object> lPotentialBoProxies = lBOProxiesOfFatherCorrelationId.get(lptype);
					if (null != lPotentialBoProxies)
					{
						// search a free BO Proxy matching type
						Object foundBOProxy = null;
						for (Object lObject : lPotentialBoProxies)
						{
							if (!bousedBOProxies.contains(lObject))
							{
								// found free booProxy
								foundBOProxy = lObject;
							}
						}
						if (null != foundBOProxy)
						{
							// store boproxy into list related to its own
							// correlation id
							Map<String, List<Object>> lResultForChildCorrelationId = result.get(lChildCorrelationId);
							if (null == lResultForChildCorrelationId)
							{
								lResultForChildCorrelationId = new HashMap<>();
								result.put(lChildCorrelationId, lResultForChildCorrelationId);
							}
							List<Object> lChildObjectBOProxies = lResultForChildCorrelationId.get(lptype);
							if (null == lChildObjectBOProxies)
							{
								lChildObjectBOProxies = new ArrayList<>();
								lResultForChildCorrelationId.put(lptype, lChildObjectBOProxies);
							}
							lChildObjectBOProxies.add(foundBOProxy);
							// mark bo proxy as being used
							bousedBOProxies.add(foundBOProxy);

							// same needs to happen with 3DShape related objects
							List<Object> L3DShapeObjectBOProxies = lBOProxiesOfFatherCorrelationId.get("3DShape_" + lptype);
							if (null != L3DShapeObjectBOProxies)
							{
								// search a free BO Proxy matching type
								foundBOProxy = null;
								mLogger.debug("3DShape_" + lptype + " BOProxy found for main document correlation id" + lFatherCorrelationId);
								for (Object lObject : L3DShapeObjectBOProxies)
								{
									if (!bousedBOProxies.contains(lObject))
									{
										// found free booProxy
										foundBOProxy = lObject;
									}
								}
								if (null != foundBOProxy)
								{
									// store boproxy into list related to its own
									// correlation id
									List<Object> L3DShapeChildObjectBOProxies = lResultForChildCorrelationId
											.get("3DShape_" + lptype);
									if (null == L3DShapeChildObjectBOProxies)
									{
										L3DShapeChildObjectBOProxies = new ArrayList<>();
										lResultForChildCorrelationId.put("3DShape_" + lptype,
												L3DShapeChildObjectBOProxies);
									}
									L3DShapeChildObjectBOProxies.add(foundBOProxy);
									// mark bo proxy as being used
									bousedBOProxies.add(foundBOProxy);
								}
								else
								{
									mLogger.error("no 3DShape BOProxy left for type 3DShape_" + lptype + " and main document correlation id "
											+ lFatherCorrelationId);
								}
							}
						}
						else
						{
							throw new Exception(
									"no BOProxy left for type " + lptype + " and main document correlation id " + lFatherCorrelationId);
						}
					}
					else
					{
						throw new Exception(
								"No BOProxies for type " + lptype + " and main document correlation id " + lFatherCorrelationId);
					}
				}
				else
				{
					throw new Exception("No BOProxies for main document correlation Id " + lFatherCorrelationId);
				}
			}
			else
			{
				throw new Exception("ENOXType object is null for correlation id " + lChildCorrelationId);
			}
		}

		// result is passed down to the creation from BOProxies (second shot)

		mLogger.exit(result);
		return result;
	}

	private static Map<String, List<Object>> cloneBOProxies(Map<String, List<Object>> iBOProxies)
	{
		Map<String, List<Object>> result = new HashMap<String, List<Object>>();

		for (Entry<String, List<Object>> lEntry : iBOProxies.entrySet())
		{
			result.put(lEntry.getKey(), new ArrayList<Object>(lEntry.getValue()));
		}

		return result;
	}

	private static Map<String, List<Object>> mergeMapOfLists(Map<String, List<Object>> iResult, Map<String, List<Object>> iBOProxies)
	{
		Map<String, List<Object>> lResult = iResult;

		if (null == lResult)
		{
			lResult = new HashMap<String, List<Object>>(cloneBOProxies(iBOProxies));
		}
		else
		{
			for (Entry<String, List<Object>> lEntry : iBOProxies.entrySet())
			{
				if (lResult.containsKey(lEntry.getKey()))
				{
					// add value to existing list for that BOProxies type
					lResult.get(lEntry.getKey()).addAll(lEntry.getValue());
				}
				else
				{
					// initialize list
					ArrayList<Object> lNewList = new ArrayList<Object>(lEntry.getValue());
					lResult.put(lEntry.getKey(), lNewList);
				}
			}
		}

		return lResult;
	}

	private static Map<String, Map<String, List<Object>>> rearrangeNonMainDocumentsBOProxiesUnderMainDocuments(
			Map<String, Map<String, List<Object>>> iBOProxies, Map<String, Set<String>> iCorrelationIdsWithAggregatedCorrelationIds)
			throws Exception
	{
		mLogger.entry("iBOProxies:", iBOProxies, "iCorrelationIdsWithAggregatedCorrelationIds:", iCorrelationIdsWithAggregatedCorrelationIds);

		Map<String, Map<String, List<Object>>> result = new HashMap<>();

		// step 1 : rearrange correlation ids
		// in order to know which objects are main document (root of the node)
		// and which ones are not
		Set<String> mainDocuments = new HashSet<>(iBOProxies.keySet());

		for (Set<String> lChildren : iCorrelationIdsWithAggregatedCorrelationIds.values())
		{
			mainDocuments.removeAll(lChildren);
		}

		mLogger.debug("main Documents are {}", mainDocuments);

		Map<String, String> childAndFather = new HashMap<>();
		// build the hierarchical father-children tree : search main document for
		// every child

		for (String correlationId : iBOProxies.keySet())
		{
			if (mainDocuments.contains(correlationId))
			{
				childAndFather.put(correlationId, correlationId);
			}
			else
			{
				String currentCorrelationId = correlationId;
				boolean mainDocumentReached = false;
				int numberOfCalls = 0;
				while (!mainDocumentReached)
				{
					boolean foundFather = false;
					for (Entry<String, Set<String>> entry : iCorrelationIdsWithAggregatedCorrelationIds.entrySet())
					{
						Set<String> children = entry.getValue();
						if (children.contains(currentCorrelationId))
						{
							currentCorrelationId = entry.getKey();
							foundFather = true;
							break;
						}
					}
					if (foundFather)
					{
						if (mainDocuments.contains(currentCorrelationId))
						{
							mainDocumentReached = true;
							childAndFather.put(correlationId, currentCorrelationId);
						}
					}
					else
					{
						throw new Exception("Failed to find mainDocument of correlationId " + currentCorrelationId);
					}
				}
			}
		}
		mLogger.debug("children and fathers {}", childAndFather);

		// step 2 : rearrange bo proxies under same father
		for (Entry<String, String> lChildCorrelationIdToFatherCorrelationId : childAndFather.entrySet())
		{
			String lChildCorrelationId = lChildCorrelationIdToFatherCorrelationId.getKey();
			String lFatherCorrelationId = lChildCorrelationIdToFatherCorrelationId.getValue();

			Map<String, List<Object>> lBOProxiesByType = iBOProxies.get(lChildCorrelationId);
			if (null != lBOProxiesByType)
			{
				Map<String, List<Object>> lResultBOProxiesByTypeForFatherCorrelationId = result.get(lFatherCorrelationId);

				if (null == lResultBOProxiesByTypeForFatherCorrelationId)
				{
					lResultBOProxiesByTypeForFatherCorrelationId = new HashMap<String, List<Object>>();
					result.put(lFatherCorrelationId, lResultBOProxiesByTypeForFatherCorrelationId);
				}

				for (Entry<String, List<Object>> entry : lBOProxiesByType.entrySet())
				{
					String lBOProxyType = entry.getKey();
					List<Object> lListOfBOProxiesOfSplecificType = entry.getValue();
					List<Object> lListOfBOProxiesOfSplecificTypeUnderFatherCorId = lResultBOProxiesByTypeForFatherCorrelationId.get(lBOProxyType);
					if (null == lListOfBOProxiesOfSplecificTypeUnderFatherCorId)
					{
						lListOfBOProxiesOfSplecificTypeUnderFatherCorId = new ArrayList<>();
						lResultBOProxiesByTypeForFatherCorrelationId.put(lBOProxyType, lListOfBOProxiesOfSplecificTypeUnderFatherCorId);
					}
					lListOfBOProxiesOfSplecificTypeUnderFatherCorId.addAll(lListOfBOProxiesOfSplecificType);

				}
			}
			else
			{
				throw new Exception("no proxies for correlation id " + lChildCorrelationId);
			}
		}


		mLogger.exit(result);
		return result;
	}

	public Map<String, Map<String, List<Object>>> prepareImportOperations(Object iContext, JsonObject iInput) throws Exception
	{
		mLogger.entry();

		mLogger.debug("Input json: " + iInput.toString());

		Map<String, Map<String, List<Object>>> lBOProxies = new HashMap<>();

		JsonObject lOutputJson;
		// 1st shot : generate BOProxies for all
		lOutputJson = importObjectsAndRelationshipsFromJsonAndOptionallyFromBOProxy(iContext, iInput, lBOProxies, EImportCallMode.TWOSHOTS_PREPARE);
		if (null == lOutputJson)
		{
			throw new Exception("Output Json from importObjectsAndRelationshipsFromJsonAndOptionallyFromBOProxy is null");
		}
		else
		{
			String lStatus = lOutputJson.getString("status");
			if (!lStatus.equals("success"))
			{
				throw new Exception("an error occured : " + lOutputJson.toString());
			}
		}
		mLogger.exit();
		return lBOProxies;
	}

	public JsonObject doImportOperations(Object iContext, JsonObject iInput, Map<String, Map<String, List<Object>>> iBOProxies)
	{
		mLogger.entry();
		JsonObject result = importObjectsAndRelationshipsFromJsonAndOptionallyFromBOProxy(iContext, iInput, iBOProxies, EImportCallMode.TWOSHOTS_AUTHOR);
		mLogger.exit();

		return result;

	}

	@Override
	public JsonObject getCheckinTicketsFromJson(Object iContext, JsonObject iInput)
	{
		mLogger.entry();
		mLogger.debug("Input json: " + iInput.toString());
		JsonObjectBuilder lResponse = Json.createObjectBuilder();

		try
		{
			/*
			 * ************************************************************************************************
			 * Parameters retrieving
			 * ************************************************************************************************
			 */
			if (!(iContext instanceof IENOXContext lIENOXContext))
			{
				throw new Exception("Context object doesn't implement IENOXContext.");
			}

			if (!iInput.containsKey("version") || !(iInput.getString("version").equals("1.0")) && !(iInput.getString("version").equals("1.1"))
					&& !(iInput.getString("version").equals("2.0")))
			{
				throw new Exception("Json version is missing or not supported.");
			}

			String lVersion = iInput.getString("version");

			String lCadMaster = null;
			if (iInput.containsKey("cadmaster"))
			{
				lCadMaster = iInput.getString("cadmaster");
			}
			if (lCadMaster == null)
			{
				throw new Exception("Cad master is missing.");
			}

			// Json wrapper
			JsonWrapper lWrapper = new JsonWrapper(lVersion);
			Map<ENOXTicketInformation, List<ENOXType>> lObjectsPerTicket = new HashMap<ENOXTicketInformation, List<ENOXType>>();

			// Sorted objects and files
			Map<ENOXType, List<String>> lFilesPerObject = new HashMap<ENOXType, List<String>>();
			Map<String, ENOXType> lObjectPerCorrelationId = new HashMap<String, ENOXType>();
			HashMap<IENOXIEFType, ENOXType> lIEFENOXTypeCache = new HashMap<IENOXIEFType, ENOXType>();
			Map<String, IENOXIEFType> lENOXTypeByCorrelationId = new HashMap<String, IENOXIEFType>();

			if (iInput.containsKey("objects") && iInput.containsKey("files"))
			{
				JsonObject lJsonObjects = iInput.getJsonObject("objects");

				// Create
				if (lJsonObjects.containsKey("create"))
				{
					JsonArray lJsonCreateObjectsArray = lJsonObjects.getJsonArray("create");

					// Loop on object info
					for (JsonObject lJsonObject : lJsonCreateObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache, null,
								lENOXTypeByCorrelationId, "create", false);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						ENOXType lENOXType = lObjectWrapper.getType();
						lObjectPerCorrelationId.put(lCorrelationId, lENOXType);
					}
				}

				// Update
				if (lJsonObjects.containsKey("update"))
				{
					JsonArray lJsonUpdateObjectsArray = lJsonObjects.getJsonArray("update");

					// Loop on object info
					for (JsonObject lJsonObject : lJsonUpdateObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache, null,
								lENOXTypeByCorrelationId, "update", false);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						ENOXType lENOXType = lObjectWrapper.getType();
						lObjectPerCorrelationId.put(lCorrelationId, lENOXType);
					}
				}

				// Revise
				if (lJsonObjects.containsKey("revise"))
				{
					JsonArray lJsonUpdateObjectsArray = lJsonObjects.getJsonArray("revise");

					// Loop on object info
					for (JsonObject lJsonObject : lJsonUpdateObjectsArray.getValuesAs(JsonObject.class))
					{
						ObjectWrapper lObjectWrapper = parseObjectJsonData(lIENOXContext, lWrapper, lJsonObject, lCadMaster, lIEFENOXTypeCache, null,
								lENOXTypeByCorrelationId, "revise", false);
						String lCorrelationId = lObjectWrapper.getCorrelationId();
						ENOXType lENOXType = lObjectWrapper.getType();
						lObjectPerCorrelationId.put(lCorrelationId, lENOXType);
					}
				}

				// Match files and objects
				JsonArray lJsonFiles = iInput.getJsonArray("files");
				for (JsonObject lJsonFilesObject : lJsonFiles.getValuesAs(JsonObject.class))
				{
					if (lJsonFilesObject.containsKey("fileinfos"))
					{
						for (JsonObject lJsonObject : lJsonFilesObject.getJsonArray("fileinfos").getValuesAs(JsonObject.class))
						{
							String lCorId = null;
							if (lJsonObject.containsKey("filecorrelationid"))
							{
								lCorId = lJsonObject.getString("filecorrelationid");
							}
							else
							{
								throw new Exception("File correlation id is missing for one or more file.");
							}

							String lObjCorId = null;
							if (lJsonObject.containsKey("objectcorrelationid"))
							{
								lObjCorId = lJsonObject.getString("objectcorrelationid");
							}
							else
							{
								throw new Exception("Object correlation id is missing for one or more file.");
							}

							ENOXType lENOXType = lObjectPerCorrelationId.get(lObjCorId);
							if (lENOXType == null)
							{
								throw new Exception("Type cannot be retrieved for file's object correlation id " + lObjCorId);
							}

							if (!lFilesPerObject.containsKey(lENOXType))
							{
								lFilesPerObject.put(lENOXType, new ArrayList<String>());
							}
							lFilesPerObject.get(lENOXType).add(lCorId);
						}
					}
				}

				Map<ENOXType, Integer> lObjectsWithNumbersOfFile = new HashMap<ENOXType, Integer>();
				lFilesPerObject.forEach((ENOXType t, List<String> u) -> {
					lObjectsWithNumbersOfFile.put(t, u.size());
				});

				lObjectsPerTicket = mENOXXCADAuthoringServices.preCheckInXCADNodeFilesWithDO(lIENOXContext, lObjectsWithNumbersOfFile);
			}

			// Send response header
			if (lIENOXContext.hasErrors())
			{
				String lErrorMessage = (String) ((Map<?, ?>) lIENOXContext.getErrors().get(0)).get(ENOXDeclarations.sErrorMessageKey);
				throw new Exception(lErrorMessage);
			}

			JsonArrayBuilder lTickets = Json.createArrayBuilder();

			for (Entry<ENOXTicketInformation, List<ENOXType>> lTicketWithObjects : lObjectsPerTicket.entrySet())
			{
				ENOXTicketInformation lTicketInformations = lTicketWithObjects.getKey();
				List<ENOXType> lObjects = lTicketWithObjects.getValue();
				JsonArrayBuilder lFiles = Json.createArrayBuilder();
				for (ENOXType lType : lObjects)
				{
					List<String> lFileCorId = lFilesPerObject.get(lType);

					for (String lCorId : lFileCorId)
					{
						lFiles.add(lCorId);
					}
				}

				JsonObjectBuilder lTicketInfo = Json.createObjectBuilder();
				lTicketInfo.add("ticket", lTicketInformations.getsTicket());
				lTicketInfo.add("url", lTicketInformations.getsActionURL());
				lTicketInfo.add("filecorrelationids", lFiles);

				lTickets.add(lTicketInfo);
			}

			lResponse.add("status", "success").add("checkintickets", lTickets);
		}
		catch (Exception e)
		{
			mLogger.error(e.getMessage(), e);
			lResponse.add("status", "error").add("message", e.getMessage() + "");
		}

		// Convert and return response
		JsonObject lResponseObj = lResponse.build();
		mLogger.debug("Output json: " + lResponseObj.toString());
		mLogger.exit();
		return lResponseObj;
	}

	/**
	 * Parse object information from the json to store them in an ObjectWrapper.
	 * 
	 * @param iIENOXContext
	 *            the context
	 * @param iWrapper
	 *            the wrapper for the json
	 * @param iJsonObject
	 *            the object info
	 * @param iCadMaster
	 *            the CAD master
	 * @param iIEFENOXTypeCache
	 *            cache for IEF ENOX Type
	 * @param iIEFENOXRelCache
	 *            cache for IEF Relation ENOX type
	 * @param iENOXTypeByCorrelationId
	 * @param iAction
	 *            the given action
	 * @param iHasRelations
	 *            indicates if object relationships are to be parsed
	 * @return the object wrapper
	 * @throws Exception
	 *             If a problem occurs while parsing the data.
	 */
	private ObjectWrapper parseObjectJsonData(IENOXContext iIENOXContext, JsonWrapper iWrapper, JsonObject iJsonObject, String iCadMaster,
			Map<IENOXIEFType, ENOXType> iIEFENOXTypeCache, Map<IENOXIEFRelationType, ENOXRelationType> iIEFENOXRelCache,
			Map<String, IENOXIEFType> iENOXTypeByCorrelationId, String iAction, Boolean iHasRelations) throws Exception
	{
		mLogger.entry("iAction=", iAction);

		String lJsonVersion = iWrapper.getVersion();

		// Variables
		IENOXComponentId lObjectId = null;
		String lCorrelationId = null;
		String lPublicIdString = null;
		String lTypeString = null;
		Set<String> lClassification = null;
		String lNonPSType = null;
		String lTypeExtension = null;
		Set<String> lRightsDoc = null;
		ENOXType lENOXType = null;
		Map<String, IENOXProperty> lAttributes = new HashMap<String, IENOXProperty>();
		Map<String, String> lUserAttributes = null;
		Set<String> lComposerId = null;
		boolean lFamilyItem = false;
		boolean lVirtualPart = false;
		Set<String> lRelationshipsId = null;
		boolean lHasRelationships = false;
		boolean lRevise = false;

		// Main object correlation id variable
		if (iJsonObject.containsKey("correlationid"))
		{
			lCorrelationId = iJsonObject.getString("correlationid");
		}
		else
		{
			throw new Exception("Correlation id is missing for one or more object.");
		}

		if ((iAction.equals("revise") && lJsonVersion.equals("2.0"))
				|| (iAction.equals("create") || (iAction.equals("update") && iJsonObject.containsKey("composerids") && lJsonVersion.equals("2.0"))))
		{
			// Nothing to do, the path is a correlation id
		}
		else
		{
			if (iJsonObject.containsKey("publicid"))
			{
				lPublicIdString = iJsonObject.getString("publicid");
				lObjectId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, lPublicIdString);
			}
			else
			{
				throw new Exception("Public id is missing for object " + lCorrelationId);
			}
		}

		// Main object information variables
		if (!iAction.equals("exist"))
		{
			if (iJsonObject.containsKey("type") && iJsonObject.containsKey("classification"))
			{
				lTypeString = iJsonObject.getString("type");

				lClassification = new HashSet<String>();
				for (JsonString elt : iJsonObject.getJsonArray("classification").getValuesAs(JsonString.class))
				{
					String lClassValue = elt.getString();
					lClassification.add(lClassValue);
					if (lClassValue.equals("TYPE_FAMILY_ITEM_LIKE"))
					{
						lFamilyItem = true;
					}
					if (lClassValue.equals("TYPE_VIRTUAL_PART_LIKE"))
					{
						lVirtualPart = true;
					}

				}

			}
			else
			{
				throw new Exception("Type or classification is missing for object " + lCorrelationId);
			}

			if (iJsonObject.containsKey("userattributes"))
			{
				lUserAttributes = new HashMap<>();
				JsonObject lUserAttribs = iJsonObject.getJsonObject("userattributes");
				for (var e : lUserAttribs.entrySet())
				{
					String lKey = e.getKey();
					JsonValue o = e.getValue();
					JsonValue.ValueType lJsonValueType = o.getValueType();
					if (JsonValue.ValueType.ARRAY == lJsonValueType)
					{
						mLogger.trace("{} attribute is an array", lKey);
						JsonArray lJsonArray = lUserAttribs.getJsonArray(lKey);

						StringBuilder lComputedValue = new StringBuilder();
						for (JsonValue lObject : lJsonArray)
						{
							if (lObject.getValueType() == JsonValue.ValueType.STRING)
							{
								if (0 != lComputedValue.length())
								{
									lComputedValue.append("\u0007");
								}
								lComputedValue.append(((JsonString) lObject).getString());
							}
							else
							{
								throw new Exception("Only supported type of elements in arrays is String : "
										+ lObject.getValueType().toString() + " is not supported");
							}
						}
						lUserAttributes.put(lKey, lComputedValue.toString());
					}
					else if (JsonValue.ValueType.STRING == lJsonValueType)
					{
						lUserAttributes.put(lKey, ((JsonString) o).getString());
					}
					else
					{
						throw new Exception(
								"Only supported type of userattributes value is String : " + lJsonValueType + " is not supported");
					}
				}
			}

			if (iAction.equals("create"))
			{
				if (iJsonObject.containsKey("typingextensions"))
				{
					lTypeExtension = iJsonObject.getJsonArray("typingextensions").getString(0);
				}

				if (iJsonObject.containsKey("mappingattrextensions"))
				{
					lRightsDoc = new HashSet<String>();
					for (JsonString elt : iJsonObject.getJsonArray("mappingattrextensions").getValuesAs(JsonString.class))
					{
						String lRight = elt.getString();
						lRightsDoc.add(lRight);
					}
				}
				else if (iJsonObject.containsKey("mappingextensions"))
				{
					lRightsDoc = new HashSet<>();
					for (JsonString elt : iJsonObject.getJsonArray("mappingextensions").getValuesAs(JsonString.class))
					{
						String lRight = elt.getString();
						lRightsDoc.add(lRight);
					}
				}

				// Store mapping extension for export
				if (lUserAttributes != null && !lUserAttributes.isEmpty())
				{
					for (String lAttributePath : lUserAttributes.keySet())
					{
						if (lAttributePath.startsWith("Ext("))
						{
							int lExtensionIndex = lAttributePath.indexOf('.');
							if (lExtensionIndex == -1)
							{
								continue;
							}

							String lExt = lAttributePath.substring(0, lExtensionIndex);

							lExtensionIndex = lExt.indexOf('/');
							if (lExtensionIndex == -1)
							{
								continue;
							}

							lExt = lExt.substring(lExtensionIndex + 1, lExt.length() - 1);

							if (lRightsDoc == null)
							{
								lRightsDoc = new HashSet<String>();
							}
							lRightsDoc.add(lExt);
						}

					}
				}
			}


			// Build the IENOXIEFType
			lNonPSType = "";
			if (lClassification.contains("TYPE_CAD_DOCUMENT_LIKE") || lClassification.contains("TYPE_CATV5_DOCUMENT_LIKE")
					|| lClassification.contains("TYPE_RESOURCE_LIKE") || lClassification.contains("TYPE_TEMPLATE_LIKE"))
			{
				// Non-PS/Root type may be used also on resources
				if (iJsonObject.containsKey("cadnonpsobjecttype"))
				{
					lNonPSType = iJsonObject.getString("cadnonpsobjecttype");
				}
				else
				{
					throw new Exception("Non ps object type is missing for object " + lCorrelationId);
				}
			}

			// Build ENOXIEFType
			IENOXIEFType lIEFTypeInstance = ENOXIEFServicesProviderFactory.createENOXIEFType(lNonPSType, // iNonPSRootType
					lTypeString, // iPSType
					iCadMaster, // iNonPSFormat
					lClassification, // iClassification
					"", // iEO
					lTypeExtension, // iTypingExt
					lRightsDoc // iRights
			);

			iENOXTypeByCorrelationId.put(lCorrelationId, lIEFTypeInstance);
			if (iIEFENOXTypeCache.containsKey(lIEFTypeInstance))
			{
				lENOXType = iIEFENOXTypeCache.get(lIEFTypeInstance);
			}
			else
			{
				lENOXType = ENOXIEFMappings.ConvertENOXIEFTypeToENOXType((ENOXIEFType) lIEFTypeInstance);
				iIEFENOXTypeCache.put(lIEFTypeInstance, lENOXType);
			}

			if (lENOXType == null)
			{
				throw new Exception("Enox type cannot be computed for object " + lCorrelationId);
			}

			// Retrieve symbolic type
			String lSymbolicType = lENOXType.getSymbolicType();

			// Composer Ids
			if ((lSymbolicType.equals("EmbeddedComponent") || lSymbolicType.equals("VirtualPart") || lFamilyItem))
			{
				if (iJsonObject.containsKey("composerids"))
				{
					lComposerId = new HashSet<String>();

					for (JsonString elt : iJsonObject.getJsonArray("composerids").getValuesAs(JsonString.class))
					{
						lComposerId.add(elt.getString());
					}
				}
				else
				{
					throw new Exception("Composer ids are missing for object " + lCorrelationId);
				}
			}

			// Store attributes json data in properties table.
			if (!iAction.equals("delete"))
			{
				for (String lOriginalAttributeName : ENOXIEFConstants.jsonObjectAttributeNameMapping.keySet())
				{
					String lMappingName = ENOXIEFConstants.jsonObjectAttributeNameMapping.get(lOriginalAttributeName);
					String lENPSAttName = ENOXIEFMappings.sXIEF_ENOX_DIRECT_MAPPING_Comp.get(lMappingName);
					if (lFamilyItem && lOriginalAttributeName.equals("modelname"))
					{
						lENPSAttName = ENOXDeclarations.sModelName;
					}

					if (lENPSAttName != null && iJsonObject.containsKey(lOriginalAttributeName))
					{
						if (lOriginalAttributeName.equals("externalidentifier") && !iAction.equals("create"))
						{
							continue;
						}

						// Warning if attribute is not supported by type
						if (!isAllowedAttributeForType(lOriginalAttributeName, lSymbolicType, lFamilyItem, lVirtualPart))
						{
							mLogger.warn(
									"on corrId {}, an attribute {} was found without being expected for that type. It is ignored",
									lCorrelationId, lOriginalAttributeName);
							continue;
						}

						// Normal cases
						Object lAttributeValue = null;
						if (lOriginalAttributeName.equals("itemisactive"))
						{
							lAttributeValue = (iJsonObject.getBoolean(lOriginalAttributeName) ? "true" : "false");
						}
						else if (lOriginalAttributeName.equals("weightandbalance"))
						{
							JsonValue objWB = iJsonObject.get(lOriginalAttributeName);
							if (objWB instanceof JsonArray)
							{
								int size = ((JsonArray) objWB).size();
								if (size == 15)
								{
									lAttributeValue = new String[15];
									for (int ix = 0; ix < 15; ix++)
									{
										((String[]) lAttributeValue)[ix] = ((JsonArray) objWB).getString(ix);
									}
								}
							}
							else if (objWB instanceof JsonString)
							{
								lAttributeValue = ((JsonString) objWB).getString().split(",");
							}
							if (lAttributeValue == null || ((String[]) lAttributeValue).length != 15)
							{
								throw new Exception("Weight and balance format is invalid for object " + lCorrelationId);
							}
						}
						else if (lOriginalAttributeName.equals("geolocation"))
						{
							JsonValue objGeolocation = iJsonObject.get(lOriginalAttributeName);
							if (objGeolocation instanceof JsonArray && (((JsonArray) objGeolocation).size() == 6))
							{
								lAttributeValue = objGeolocation.toString();
							}
							else if (objGeolocation instanceof JsonString)
							{
								lAttributeValue = ((JsonString) objGeolocation).getString();
							}

							if (null == lAttributeValue)
							{
								throw new Exception("Geolocation format is invalid for object " + lCorrelationId);
							}
						}
						else
						{
							lAttributeValue = iJsonObject.getString(lOriginalAttributeName);
						}
						lAttributes.put(lENPSAttName, ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, iIENOXContext,
								IENOXProperty.TYPE.STRING, lENPSAttName, lAttributeValue, IENOXProperty.FORMAT.STRING));
					}
					else
					{
						if (lOriginalAttributeName.equals("caduuid"))
						{
							mLogger.warn("No caduuid provided for correlationid {}", lCorrelationId);
							continue;
						}

						if (lOriginalAttributeName.equals("title") && iAction.equals("create"))
						{
							throw new Exception("Title is missing for object " + lCorrelationId);
						}

						if (lSymbolicType.equals("Family")
								&& (lOriginalAttributeName.equals("modelname")
										|| lOriginalAttributeName.equals("modeltype") || lOriginalAttributeName.equals("modelsynchrostatus")))
						{
							throw new Exception("Model attributes are missing for object " + lCorrelationId);
						}

						if (lFamilyItem && (lOriginalAttributeName.equals("modelname") || lOriginalAttributeName.equals("itemid")
								|| lOriginalAttributeName.equals("itemname") || lOriginalAttributeName.equals("itemisactive")))
						{
							throw new Exception("Item attributes are missing for object " + lCorrelationId);
						}
					}
				}

				if (iJsonObject.containsKey("relations") && iHasRelations)
				{
					lHasRelationships = true;
				}

				if (iJsonObject.containsKey("importid"))
				{
					iIENOXContext.getTransactionParameters().put(ENOXDeclarations.sImportTransaction, true);
					iIENOXContext.getTransactionParameters().put(ENOXDeclarations.sImportSource, "Toolbox");
				}
			}
		}
		else if (lJsonVersion.equals("2.0") && iJsonObject.containsKey("relations"))
		{
			lHasRelationships = true;
		}


		if (lHasRelationships)
		{
			lRelationshipsId = new HashSet<String>();

			for (JsonObject elt : iJsonObject.getJsonArray("relations").getValuesAs(JsonObject.class))
			{
				RelationWrapper lRel = parseRelationJsonData(iIENOXContext, elt, lJsonVersion, iCadMaster, lCorrelationId, lENOXType, lComposerId,
						iIEFENOXRelCache);

				lRelationshipsId.add(lRel.getCorrelationId());
				iWrapper.addRelation(lRel.getCorrelationId(), lRel);
			}
		}

		if (iJsonObject.containsKey("isRevise") && iJsonObject.getBoolean("isRevise"))
		{
			lRevise = true;
			lAttributes.put("operation", ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, iIENOXContext,
					IENOXProperty.TYPE.STRING, "operation", "revise", IENOXProperty.FORMAT.STRING));
		}

		// Return the store data
		return new ObjectWrapper(lCorrelationId, lObjectId, lENOXType, lAttributes, lUserAttributes, lComposerId, lRelationshipsId, lRevise);
	}

	/**
	 * Verifies if a given attribute give is expected inside the JSON object linked to the object type given by
	 * iSymbolicType
	 * 
	 * @param iAttribute
	 *            key of the attribute find in the Json object
	 * @param iSymbolicType
	 *            symbolic type of the object concerned
	 * @param isFamilyItem
	 *            boolean precising if the concerned object is a Family Item
	 * @param isVirtualPart
	 *            boolean precising if the concerned object is a Virtual Part
	 * @return true is the pair key/symbolictype is allowed, and false if not
	 */
	private boolean isAllowedAttributeForType(@NotNull String iAttribute, String iSymbolicType, boolean isFamilyItem, boolean isVirtualPart)
	{
		boolean expectedAttribute = true;

		switch (iAttribute)
		{
		case "scale":
			expectedAttribute = (iSymbolicType.equals("Assembly") || iSymbolicType.equals("Component")
					|| iSymbolicType.equals("EmbeddedComponent") || iSymbolicType.equals("VirtualPart"));
			break;
		case "orientation":
			expectedAttribute = (iSymbolicType.equals("Assembly") || iSymbolicType.equals("Component")
					|| iSymbolicType.equals("EmbeddedComponent") || iSymbolicType.equals("VirtualPart"));
			break;
		case "weightandbalance":
			expectedAttribute = iSymbolicType.equals("Component") || iSymbolicType.equals("VirtualPart");
			break;
		case "geolocation":
			expectedAttribute = ENOXDeclarations.GEOLOCATION_ALLOWED_TYPES.contains(iSymbolicType);
			break;
		case "cadversion":

		case "cadfileversion":
			expectedAttribute = !(iSymbolicType.equals("EmbeddedComponent") || iSymbolicType.equals("VirtualPart"));
			break;
		case "modelname":
			expectedAttribute = (iSymbolicType.equals("Family") || isFamilyItem);
			break;
		case "modeltype":
			expectedAttribute = iSymbolicType.equals("Family");
			break;
		case "modelsynchrostatus":
			expectedAttribute = iSymbolicType.equals("Family");
			break;
		case "itemid":
			expectedAttribute = (isFamilyItem || isVirtualPart);
			break;
		case "itemname":
			expectedAttribute = (isFamilyItem || isVirtualPart);
			break;
		case "itemisactive":
			expectedAttribute = isFamilyItem;
			break;
		default:
			break;
		}

		return expectedAttribute;
	}

	/**
	 * Parse relation information from the json to store them in a RelationWrapper.
	 * 
	 * @param iContext
	 *            the context
	 * @param iJsonObject
	 *            the relation info
	 * @param iCadMaster
	 *            the CAD master
	 * @param iImportedObjects
	 *            the imported object list
	 * @param iTypes
	 *            types of object linked to imported relations
	 * @param iAggregatingIds
	 *            aggregating ids of object
	 * @param iIEFENOXRelCache
	 *            iief <-> enox relation type cache
	 * @param iAction
	 *            the given action
	 * @return the relation wrapper
	 */
	private RelationWrapper parseRelationJsonData(IENOXContext iContext, JsonObject iJsonObject, String iCadMaster, Map<String, IENOXComponentId> iImportedObjects,
			Map<String, ENOXType> iTypes, Map<String, Set<String>> iAggregatingIds,
			Map<IENOXIEFRelationType, ENOXRelationType> iIEFENOXRelCache, String iAction) throws Exception
	{
		// Variables
		String lCorrelationId = null;
		String lPublicIdString = null;
		IENOXInstanceId lInstanceId = null;
		IENOXComponentId lObjectParentId = null;
		String lParentCorrelationId = null;
		IENOXComponentId lPointedComponentId = null;
		String lPointedCorrelationId = null;
		IENOXComponentId lMappingId = null;
		String lMappingCorrelationId = null;
		String lTypeString = null;
		ENOXRelationType lENOXType = null;
		Map<String, IENOXProperty> lAttributes = new HashMap<String, IENOXProperty>();
		Map<String, String> lUserAttributes = null;

		// Correlation id for main relationship
		if (iJsonObject.containsKey("correlationid"))
		{
			lCorrelationId = iJsonObject.getString("correlationid");
		}
		else
		{
			throw new Exception("Correlation id is missing for one or more relation.");
		}

		// Public id
		if (!iAction.equals("create"))
		{
			if (iJsonObject.containsKey("publicid"))
			{
				lPublicIdString = iJsonObject.getString("publicid");
				lInstanceId = ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName, lPublicIdString);
			}
			else
			{
				throw new Exception("Public id is missing for relation " + lCorrelationId);
			}
		}

		// Main relationship object information variables
		if (iJsonObject.containsKey("type") && iJsonObject.containsKey("classification"))
		{
			lTypeString = iJsonObject.getString("type");

			Set<String> lClassification = new HashSet<String>();
			for (JsonString elt : iJsonObject.getJsonArray("classification").getValuesAs(JsonString.class))
			{
				lClassification.add(elt.getString());
			}

			// Compute dep link type
			String lDepLinkType = "";
			if (lClassification.contains("REL_CAD_DOCUMENT_LIKE"))
			{
				if (iJsonObject.containsKey("caddeplinktype"))
				{
					lDepLinkType = iJsonObject.getString("caddeplinktype");
				}
				else
				{
					throw new Exception("Dependency link type is missing for relation " + lCorrelationId);
				}
			}

			// Compute the IENOXIEFType
			IENOXIEFRelationType lIEFTypeRelInstance = ENOXIEFServicesProviderFactory.createENOXIEFRelationType(lDepLinkType, // iDepLinkType
					lTypeString, // iPSType
					iCadMaster, // iNonPCCFormat
					lClassification // iClassification
			);

			if (iIEFENOXRelCache.containsKey(lIEFTypeRelInstance))
			{
				lENOXType = iIEFENOXRelCache.get(lIEFTypeRelInstance);
			}
			else
			{
				lENOXType = ENOXIEFMappings.ConvertENOXIEFRelToENOXRel((ENOXIEFRelationType) lIEFTypeRelInstance);
				iIEFENOXRelCache.put(lIEFTypeRelInstance, lENOXType);
			}

			if (lENOXType == null)
			{
				throw new Exception("Enox type cannot be computed for relation " + lCorrelationId);
			}

			// Get the relation symbolic type
			String lRelSymbolicType = lENOXType.getSymbolicType();
			boolean lIsLink = false;
			if (lENOXType.getSymbolicType().equals("AssemblyStructureRelationship") | lENOXType.getSymbolicType().equals("RepresentationRelationship"))
			{
				lIsLink = false;
			}
			else
			{
				lIsLink = true;
			}

			// Verify the action is supported when link type is dependency link (only create is supported)
			if (!iAction.equals("create") && lIsLink)
			{
				throw new Exception("Operation " + iAction + " is not supported for relation " + lCorrelationId
						+ ". Only create operation is supported for dependency links.");
			}

			if (iJsonObject.containsKey("parentid"))
			{
				lParentCorrelationId = iJsonObject.getString("parentid");
				lObjectParentId = iImportedObjects.get(lParentCorrelationId);

				// retrieve parent type
				ENOXType lParentType = iTypes.get(lParentCorrelationId);
				if (lParentType != null && lParentType.getSymbolicType() != null)
				{
					// Compute mapping component depending on type
					String lSymbolicType = lParentType.getSymbolicType();

					if (lSymbolicType.equals("EmbeddedComponent"))
					{
						// Get the single composer Id
						Set<String> lComposerIds = iAggregatingIds.get(lParentCorrelationId);

						if (lComposerIds != null && !lComposerIds.isEmpty())
						{
							lMappingId = iImportedObjects.get(lComposerIds.iterator().next());
							lMappingCorrelationId = lComposerIds.iterator().next();
						}
					}
					else
					{
						// Normal cases
						lMappingId = lObjectParentId;
						lMappingCorrelationId = lParentCorrelationId;
					}
				}

				if (lObjectParentId == null)
				{
					throw new Exception("Public id cannot be retrieved for relation's parent id " + lParentCorrelationId);
				}

				if (lMappingId == null && !lIsLink)
				{
					throw new Exception("Mapping id cannot be retrieved for relation's parent id " + lParentCorrelationId);
				}

				if (iAction.equals("create") || iAction.equals("replace"))
				{
					if (iJsonObject.containsKey("childid"))
					{
						lPointedCorrelationId = iJsonObject.getString("childid");
						lPointedComponentId = iImportedObjects.get(lPointedCorrelationId);
						if (lPointedComponentId == null)
						{
							throw new Exception("Public id cannot be retrieved for relation's child id " + lPointedCorrelationId);
						}
					}
					else
					{
						throw new Exception("Child id is missing for relation " + lCorrelationId);
					}
				}

				if (!iAction.equals("delete"))
				{

					// Store attributes json data in properties table.
					for (String lOriginalAttributeName : ENOXIEFConstants.jsonRelationAttributeNameMapping.keySet())
					{
						String lMappingName = ENOXIEFConstants.jsonRelationAttributeNameMapping.get(lOriginalAttributeName);
						String lENPSAttName;

						if (lIsLink)
						{
							lENPSAttName = ENOXIEFMappings.sXIEF_ENOX_MAPPING_Link.get(lMappingName);
						}
						else
						{
							lENPSAttName = ENOXIEFMappings.sXIEF_ENOX_MAPPING_Inst.get(lMappingName);
						}

						if (lENPSAttName != null && iJsonObject.containsKey(lOriginalAttributeName))
						{
							if (lOriginalAttributeName.equals("position"))
							{
								String[] lPositionTabValue = new String[16];
								JsonArray lposition = iJsonObject.getJsonArray(lOriginalAttributeName);
								if (lposition.size() == 16)
								{
									for (int ix = 0; ix < 16; ix++)
									{
										lPositionTabValue[ix] = lposition.getString(ix);
									}

									lAttributes.put(lENPSAttName, ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, iContext,
											IENOXProperty.TYPE.POSITION, lENPSAttName, lPositionTabValue, IENOXProperty.FORMAT.POSx16));
								}
								else
								{
									throw new Exception("Position format is invalid for relation " + lCorrelationId);
								}

							}
							else
							{
								String lAttributeValue = iJsonObject.getString(lOriginalAttributeName);

								lAttributes.put(lENPSAttName, ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, iContext,
										IENOXProperty.TYPE.STRING, lENPSAttName, lAttributeValue, IENOXProperty.FORMAT.STRING));
							}
						}
						else
						{
							if (lOriginalAttributeName.equals("caduuid"))
							{
								throw new Exception("Cad uuid is missing for relation " + lCorrelationId);
							}
							else if (lOriginalAttributeName.equals("position") && iAction.equals("create")
									&& lRelSymbolicType.equals("AssemblyStructureRelationship"))
							{
								throw new Exception("Position is missing for relation " + lCorrelationId);
							}
						}
					}

					if (iJsonObject.containsKey("userattributes"))
					{
						lUserAttributes = new HashMap<>();
						JsonObject lUserAttribs = iJsonObject.getJsonObject("userattributes");
						for (var e : lUserAttribs.entrySet())
						{
							String lKey = e.getKey();
							String lValue = ((JsonString) e.getValue()).getString();
							lUserAttributes.put(lKey, lValue);
						}
					}
				}
			}
			else
			{
				throw new Exception("Parent id is missing for relation " + lCorrelationId);
			}
		}
		else
		{
			throw new Exception("Type or classification is missing for relation " + lCorrelationId);
		}

		// Store data in wrapper
		return new RelationWrapper(lCorrelationId, lInstanceId, lParentCorrelationId, lObjectParentId, lPointedCorrelationId, lPointedComponentId,
				lMappingCorrelationId, lMappingId, lENOXType, lAttributes, lUserAttributes);
	}

	/**
	 * Parse relation information from the json to store them in a RelationWrapper.
	 * 
	 * @param iContext
	 *            the context
	 * @param iJsonObject
	 *            the relation info
	 * @param iVersion
	 *            the given version
	 * @param iCadMaster
	 *            the CAD master
	 * @param iParentCorrelationId
	 *            the parent correlation id
	 * @param iParentType
	 *            the parent type
	 * @param iParentComposerIds
	 *            the parent composer ids
	 * @param iIEFENOXRelCache
	 * @return the relation wrapper
	 */
	private RelationWrapper parseRelationJsonData(IENOXContext iContext, JsonObject iJsonObject, String iVersion, String iCadMaster,
			String iParentCorrelationId, ENOXType iParentType, Set<String> iParentComposerIds,
			Map<IENOXIEFRelationType, ENOXRelationType> iIEFENOXRelCache) throws Exception
	{
		// Variables
		String lCorrelationId = null;
		IENOXInstanceId lInstanceId = null;
		IENOXComponentId lObjectParentId = null;
		String lPointedCorrelationId = null;
		IENOXComponentId lPointedComponentId = null;
		String lMappingCorrelationId = null;
		IENOXComponentId lMappingId = null;
		ENOXRelationType lENOXType = null;
		Map<String, IENOXProperty> lAttributes = new HashMap<String, IENOXProperty>();
		Map<String, String> lUserAttributes = null;

		// Correlation id for main relationship
		if (iJsonObject.containsKey("correlationid"))
		{
			lCorrelationId = iJsonObject.getString("correlationid");
		}
		else
		{
			throw new Exception("Correlation id is missing for one or more relation.");
		}

		// Main relationship object information variables
		if (iJsonObject.containsKey("type") && iJsonObject.containsKey("classification"))
		{
			String lTypeString = iJsonObject.getString("type");

			Set<String> lClassification = new HashSet<String>();
			for (JsonString elt : iJsonObject.getJsonArray("classification").getValuesAs(JsonString.class))
			{
				lClassification.add(elt.getString());
			}

			// Compute dep link type
			String lDepLinkType = "";
			if (lClassification.contains("REL_CAD_DOCUMENT_LIKE"))
			{
				if (iJsonObject.containsKey("caddeplinktype"))
				{
					lDepLinkType = iJsonObject.getString("caddeplinktype");
				}
				else
				{
					throw new Exception("Dependency link type is missing for relation " + lCorrelationId);
				}
			}

			// Compute the IENOXIEFType
			IENOXIEFRelationType lIEFTypeRelInstance = ENOXIEFServicesProviderFactory
					.createENOXIEFRelationType(lDepLinkType, lTypeString, iCadMaster, lClassification);

			if (iIEFENOXRelCache.containsKey(lIEFTypeRelInstance))
			{
				lENOXType = iIEFENOXRelCache.get(lIEFTypeRelInstance);
			}
			else
			{
				lENOXType = ENOXIEFMappings.ConvertENOXIEFRelToENOXRel((ENOXIEFRelationType) lIEFTypeRelInstance);
				iIEFENOXRelCache.put(lIEFTypeRelInstance, lENOXType);
			}

			if (lENOXType == null)
			{
				throw new Exception("Enox type cannot be computed for relation " + lCorrelationId);
			}
			String lSymbolicType = lENOXType.getSymbolicType();
			boolean lIsLink = false;
			if (lENOXType.getSymbolicType().equals("AssemblyStructureRelationship") | lENOXType.getSymbolicType().equals("RepresentationRelationship"))
			{
				lIsLink = false;
			}
			else
			{
				lIsLink = true;
			}

			// Compute mapping component
			if (iParentType != null && iParentType.getSymbolicType() != null)
			{
				if (iParentType.getSymbolicType().equals("EmbeddedComponent"))
				{
					if (iParentComposerIds != null && !iParentComposerIds.isEmpty())
					{
						lMappingCorrelationId = iParentComposerIds.iterator().next();
					}
				}
				else
				{
					lMappingCorrelationId = iParentCorrelationId;
				}
			}

			if (lMappingCorrelationId == null && !lIsLink)
			{
				throw new Exception("Mapping id cannot be retrieved for relation's parent id " + iParentCorrelationId);
			}

			if (iJsonObject.containsKey("childid"))
			{
				lPointedCorrelationId = iJsonObject.getString("childid");

				// Store attributes json data in properties table.
				for (String lOriginalAttributeName : ENOXIEFConstants.jsonRelationAttributeNameMapping.keySet())
				{
					String lMappingName = ENOXIEFConstants.jsonRelationAttributeNameMapping.get(lOriginalAttributeName);
					String lENPSAttName;
					if (lIsLink)
					{
						lENPSAttName = ENOXIEFMappings.sXIEF_ENOX_MAPPING_Link.get(lMappingName);
					}
					else
					{
						lENPSAttName = ENOXIEFMappings.sXIEF_ENOX_MAPPING_Inst.get(lMappingName);
					}

					if (lENPSAttName != null && iJsonObject.containsKey(lOriginalAttributeName))
					{
						if (lOriginalAttributeName.equals("position"))
						{
							String[] lPositionTabValue = new String[16];
							JsonArray lposition = iJsonObject.getJsonArray(lOriginalAttributeName);
							if (lposition.size() == 16)
							{
								for (int ix = 0; ix < 16; ix++)
								{
									lPositionTabValue[ix] = lposition.getString(ix);
								}

								lAttributes.put(lENPSAttName, ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, iContext,
										IENOXProperty.TYPE.POSITION, lENPSAttName, lPositionTabValue, IENOXProperty.FORMAT.POSx16));
							}
							else
							{
								throw new Exception("Position format is invalid for relation " + lCorrelationId);
							}

						}
						else
						{
							String lAttributeValue = iJsonObject.getString(lOriginalAttributeName);

							lAttributes.put(lENPSAttName, ENOXServicesProvider.createProperty(ENOXDeclarations.sENOPSUModelName, iContext,
									IENOXProperty.TYPE.STRING, lENPSAttName, lAttributeValue, IENOXProperty.FORMAT.STRING));
						}
					}
					else
					{
						if (lOriginalAttributeName.equals("caduuid"))
						{
							throw new Exception("Cad uuid is missing for relation " + lCorrelationId);
						}
					}
				}

				if (iJsonObject.containsKey("userattributes"))
				{
					lUserAttributes = new HashMap<>();
					JsonObject lUserAttribs = iJsonObject.getJsonObject("userattributes");
					for (var e : lUserAttribs.entrySet())
					{
						String lKey = e.getKey();
						String lValue = ((JsonString) e.getValue()).getString();
						lUserAttributes.put(lKey, lValue);
					}
				}
			}
			else
			{
				throw new Exception("Child id is missing for relation " + lCorrelationId);
			}
		}
		else
		{
			throw new Exception("Type or classification is missing for relation " + lCorrelationId);
		}

		// Store data in wrapper
		return new RelationWrapper(lCorrelationId, lInstanceId, iParentCorrelationId, lObjectParentId, lPointedCorrelationId, lPointedComponentId,
				lMappingCorrelationId, lMappingId, lENOXType, lAttributes, lUserAttributes);
	}

	/**
	 * Parse file information from the json to store them in a FileWrapper.
	 * 
	 * @param iJsonObject
	 *            the file info
	 * @param iCadMaster
	 *            the CAD master
	 * @param iObjectsCorrelationIdsWithObjectIds
	 *            objects correlation ids
	 * @param iTypes
	 *            objects ids with their type
	 * @return the file wrapper
	 */
	private FileWrapper parseFileJsonData(JsonObject iJsonObject, String iCadMaster, Map<String, IENOXComponentId> iObjectsCorrelationIdsWithObjectIds,
			Map<String, ENOXType> iTypes) throws Exception
	{
		mLogger.entry("iObjectsCorrelationIdsWithObjectIds=", iObjectsCorrelationIdsWithObjectIds);

		// Variables
		String lCorrelationId = null;
		IENOXComponentId lObjectId = null;
		ENOXType lObjectTypeId = null;
		String lObjectIdString = null;
		String lChecksum = null;
		String lFileName = null;
		String lClassification = null;
		ENOXStreamInformation lInformations = null;

		// Get object id
		if (iJsonObject.containsKey("objectcorrelationid"))
		{
			lObjectIdString = iJsonObject.getString("objectcorrelationid");
			lObjectId = iObjectsCorrelationIdsWithObjectIds.get(lObjectIdString);
			lObjectTypeId = iTypes.get(lObjectIdString);
			if (lObjectId == null)
			{
				throw new Exception("Public id cannot be retrieved for file's object correlation id " + lObjectIdString);
			}
			else if (lObjectTypeId == null)
			{
				throw new Exception("Type cannot be retrieved for file's object correlation id " + lObjectIdString);
			}
		}
		else
		{
			throw new Exception("Object correlation id is missing for one or more file.");
		}

		// Store checksum and store path
		if (iJsonObject.containsKey("filecorrelationid") && iJsonObject.containsKey("filename") && iJsonObject.containsKey("checksum")
				&& iJsonObject.containsKey("fileclassification"))
		{
			lCorrelationId = iJsonObject.getString("filecorrelationid");
			lFileName = iJsonObject.getString("filename");
			lChecksum = iJsonObject.getString("checksum");
			lClassification = iJsonObject.getString("fileclassification");

			// Match type for stream
			String lType = null;
			if (lObjectTypeId != null)
			{
				String lObjectSymbolicType = lObjectTypeId.getSymbolicType();
				Map<String, String> lSubMapping = ENOXIEFMappings.sCADCLASSIFICATION_SYMBOLICTYPE_MAPPING.get("ENOXTYPE2CADTYPE");
				lType = lSubMapping.get(lObjectSymbolicType);
			}

			// File/stream format
			String lFormat = "";
			if (lType != null && (lType.equals("TYPE_REPRESENTATION_LIKE") || lType.equals("TYPE_3DREPRESENTATION_LIKE")))
			{
				if (iJsonObject.containsKey("fileformat"))
				{
					lFormat = iJsonObject.getString("fileformat");
				}
				else
				{
					throw new Exception("File format is missing for file " + lCorrelationId);
				}
			}

			Boolean lAllowAuthoringFilesWithoutVisu = false;
			if (iJsonObject.containsKey("allowAuthoringFilesWithoutVisu"))
			{
				lAllowAuthoringFilesWithoutVisu = iJsonObject.getBoolean("allowAuthoringFilesWithoutVisu");
			}

			// Create the stream infos through the IEF stream infos factory
			ENOXIEFStreamInfos lInfos = (ENOXIEFStreamInfos) ENOXIEFServicesProviderFactory.createENOXIEFStreamInfosForCheckin(lFileName, // iPath
					lChecksum, // iChecksum
					lCorrelationId, // refHandle
					new HashSet<String>(Arrays.asList(lType)), // iInputStreamCAD
					new HashSet<String>(Arrays.asList(lClassification)), // iInputStreamClassification
					lFormat, // iInputStreamFormat
					iCadMaster, // iInputStreamCADApp
					false, // iFailOnChange
					null, // AdditionalInfo
					lAllowAuthoringFilesWithoutVisu // allowAuthoringFilesWithoutVisu
			);

			lInformations = ENOXIEFMappings.ConvertENOXIEFStreamToENOXStream(lInfos, false);
			if (lInformations == null)
			{
				throw new Exception("Enox stream infos cannot be computed for object " + lCorrelationId);
			}

		}
		else
		{
			throw new Exception("Correlation id, file name, checksum or classification is missing for one or more file.");
		}

		// Return data
		return new FileWrapper(lObjectId, lInformations);
	}

	// ****************************************************************************************************************
	/*
	 * Private classes
	 * ****************************************************************************************************************
	 */

	/**
	 * Wrapper for JSON input
	 */
	private class JsonWrapper
	{
		private Map<String, ObjectWrapper>		mCorrelationIdWithObjectWrapper;
		private Map<String, RelationWrapper>	mCorrelationIdWithRelationWrapper;
		String									mVersion	= "";

		/**
		 * Constructor of JSON wrapper
		 * 
		 * @param iVersion
		 */
		public JsonWrapper(String iVersion)
		{
			mCorrelationIdWithObjectWrapper = new HashMap<String, ObjectWrapper>();
			mCorrelationIdWithRelationWrapper = new HashMap<String, RelationWrapper>();
			mVersion = iVersion;
		}

		/**
		 * Get the input version
		 * 
		 * @return the version name
		 */
		public String getVersion()
		{
			return mVersion;
		}

		/**
		 * Add a relation wrapper
		 * 
		 * @param iCorrelationId
		 *            the relation correlation id
		 * @param iWrapper
		 *            the relation wrapper
		 */
		public void addRelation(String iCorrelationId, RelationWrapper iWrapper)
		{
			mCorrelationIdWithRelationWrapper.put(iCorrelationId, iWrapper);
		}

		/**
		 * Get a relation wrapper identified by its correlation id
		 * 
		 * @param iCorrelationId
		 *            the relation correlation id
		 * @return the relation wrapper object
		 */
		public RelationWrapper getRelation(String iCorrelationId)
		{
			return mCorrelationIdWithRelationWrapper.get(iCorrelationId);
		}

		/**
		 * Add an object wrapper
		 * 
		 * @param iCorrelationId
		 *            the object correlation id
		 * @param iWrapper
		 *            the object wrapper
		 */
		public void addObject(String iCorrelationId, ObjectWrapper iWrapper)
		{
			mCorrelationIdWithObjectWrapper.put(iCorrelationId, iWrapper);
		}

		/**
		 * Get a object wrapper identified by its correlation id
		 * 
		 * @param iCorrelationId
		 *            the object correlation id
		 * @return the object wrapper object
		 */
		public ObjectWrapper getObject(String iCorrelationId)
		{
			return mCorrelationIdWithObjectWrapper.get(iCorrelationId);
		}

		/**
		 * Get a list of all stored object wrappers
		 * 
		 * @return a list of ObjectWrapper
		 */
		public List<ObjectWrapper> getAllObjects()
		{
			return new ArrayList<ObjectWrapper>(mCorrelationIdWithObjectWrapper.values());
		}
	}

	/**
	 * Wrapper for representation of ENOX object
	 */
	private class ObjectWrapper
	{
		private String								mCorrelationId;
		private IENOXComponentId					mObjectId;
		private ENOXType							mType;
		private Map<String, IENOXProperty>				mInternalAttributes;
		private Map<String, String>					mUserAttributes;
		private Set<String>							mAggregatingCorrelationIds;
		private Set<String>							mRelationsCorrelationIds;
		private boolean								mIsRevise;

		/**
		 * Constructor of ENOX object wrapper
		 * 
		 * @param iCorrelationId
		 *            the object correlation id
		 * @param iObjectId
		 *            the object public id
		 * @param iType
		 *            the object type
		 * @param iInternalAttributes
		 *            the object internal attributes
		 * @param iAggregatingCorrelationIds
		 *            the aggregating components correlation id (multiple ids for virtual parts and family items)
		 * @param iRelationsCorrelationIds
		 *            the given relations correlation ids
		 */
		public ObjectWrapper(String iCorrelationId, IENOXComponentId iObjectId, ENOXType iType, Map<String, IENOXProperty> iInternalAttributes,
				Map<String, String> iUserAttributes, Set<String> iAggregatingCorrelationIds, Set<String> iRelationsCorrelationIds)
		{
			mCorrelationId = iCorrelationId;
			mObjectId = iObjectId;
			mType = iType;
			mInternalAttributes = iInternalAttributes;
			mUserAttributes = iUserAttributes;
			mAggregatingCorrelationIds = iAggregatingCorrelationIds;
			mRelationsCorrelationIds = iRelationsCorrelationIds;
		}

		public ObjectWrapper(String iCorrelationId, IENOXComponentId iObjectId, ENOXType iType, Map<String, IENOXProperty> iInternalAttributes,
				Map<String, String> iUserAttributes, Set<String> iAggregatingCorrelationIds, Set<String> iRelationsCorrelationIds, boolean iIsRevise)
		{
			mCorrelationId = iCorrelationId;
			mObjectId = iObjectId;
			mType = iType;
			mInternalAttributes = iInternalAttributes;
			mUserAttributes = iUserAttributes;
			mAggregatingCorrelationIds = iAggregatingCorrelationIds;
			mRelationsCorrelationIds = iRelationsCorrelationIds;
			mIsRevise = iIsRevise;
		}

		/**
		 * Get object correlation id
		 */
		public String getCorrelationId()
		{
			return mCorrelationId;
		}

		/**
		 * Get object public id
		 */
		public IENOXComponentId getObjectId()
		{
			return mObjectId;
		}

		/**
		 * Set the object id
		 */
		public void setObjectId(IENOXComponentId iObjectId)
		{
			mObjectId = iObjectId;
		}

		/**
		 * Get object type
		 */
		public ENOXType getType()
		{
			return mType;
		}

		/**
		 * Get the list of internal attributes
		 */
		public Map<String, IENOXProperty> getInternalAttributes()
		{
			return mInternalAttributes;
		}

		/**
		 * Get the list of user attributes
		 */
		public Map<String, String> getUserAttributes()
		{
			return mUserAttributes;
		}

		/**
		 * Get the aggregating component correlation id if any
		 */
		public Set<String> getAggregatingCorrelationIds()
		{
			return mAggregatingCorrelationIds;
		}


		/**
		 * Get the list of relations correlation ids if any
		 */
		public Set<String> getRelationsCorrelationIds()
		{
			return mRelationsCorrelationIds;
		}
	}

	/**
	 * Wrapper for representation of ENOX relationship
	 */
	private class RelationWrapper
	{
		private String				mCorrelationId;
		private IENOXInstanceId		mInstanceId;
		private IENOXComponentId	mParentId;
		private String				mChildCorId;
		private IENOXComponentId	mChildId;
		private String				mMappingCorId;
		private IENOXComponentId	mMappingId;
		private ENOXRelationType	mType;
		private Map<String, IENOXProperty>	mInternalAttributes;
		private Map<String, String>	mUserAttributes;

		/**
		 * Constructor of ENOX relation wrapper
		 * 
		 * @param iCorrelationId
		 *            the relation correlation id
		 * @param iInstanceId
		 *            the relation public id
		 * @param iParentId
		 *            the parent object public id
		 * @param iChildId
		 *            the child object public id
		 * @param iType
		 *            the relation type
		 * @param iInternalAttributes
		 *            the relation internal attributes
		 */
		public RelationWrapper(String iCorrelationId, IENOXInstanceId iInstanceId, String iParentCorId, IENOXComponentId iParentId, String iChildCorId,
				IENOXComponentId iChildId, String iMappingCorId, IENOXComponentId iMappingId, ENOXRelationType iType,
				Map<String, IENOXProperty> iInternalAttributes, Map<String, String> iUserAttributes)
		{
			mCorrelationId = iCorrelationId;
			mInstanceId = iInstanceId;
			mParentId = iParentId;
			mChildCorId = iChildCorId;
			mChildId = iChildId;
			mMappingCorId = iMappingCorId;
			mMappingId = iMappingId;
			mType = iType;
			mInternalAttributes = iInternalAttributes;
			mUserAttributes = iUserAttributes;
		}

		/**
		 * Set the instance id
		 */
		public void setInstanceId(IENOXInstanceId iInstanceId)
		{
			mInstanceId = iInstanceId;
		}

		/**
		 * Get relationship correlation id
		 */
		public String getCorrelationId()
		{
			return mCorrelationId;
		}

		/**
		 * Get relationship public id.
		 */
		public IENOXInstanceId getInstanceId()
		{
			return mInstanceId;
		}

		/**
		 * Set the parent id
		 */
		public void setParentId(IENOXComponentId iParentId)
		{
			mParentId = iParentId;
		}

		/**
		 * Get the parent id.
		 * 
		 * @return the parent id
		 */
		public IENOXComponentId getParentId()
		{
			return mParentId;
		}

		/**
		 * Get the child correlation id.
		 * 
		 * @return the child co-id
		 */
		public String getChildCorId()
		{
			return mChildCorId;
		}

		/**
		 * Set the child id
		 */
		public void setChildId(IENOXComponentId iChildId)
		{
			mChildId = iChildId;
		}

		/**
		 * Get the child id.
		 * 
		 * @return the child id
		 */
		public IENOXComponentId getChildId()
		{
			return mChildId;
		}

		/**
		 * Get the mapping components correlation id if any.
		 */
		public String getMappingCorId()
		{
			return mMappingCorId;
		}

		/**
		 * Set the mapping id
		 */
		public void setMappingId(IENOXComponentId iMappingId)
		{
			mMappingId = iMappingId;
		}

		/**
		 * Get the mapping components id if any.
		 */
		public IENOXComponentId getMappingId()
		{
			return mMappingId;
		}

		/**
		 * Get relationship type
		 */
		public ENOXRelationType getType()
		{
			return mType;
		}

		/**
		 * Get relationship internal attributes
		 */
		public Map<String, IENOXProperty> getInternalAttributes()
		{
			return mInternalAttributes;
		}

		/**
		 * Get relationship user attributes
		 */
		public Map<String, String> getUserAttributes()
		{
			return mUserAttributes;
		}
	}

	/**
	 * Wrapper for representation of ENOX file
	 */
	private class FileWrapper
	{
		private IENOXComponentId	mObjectId;
		private ENOXStreamInformation		mStreamInfos;

		/**
		 * Constructor of ENOX file wrapper.
		 * 
		 * @param iObjectId
		 *            the object id.
		 * @param iStreamInfos
		 *            the stream information
		 */
		public FileWrapper(IENOXComponentId iObjectId, ENOXStreamInformation iStreamInfos)
		{
			mObjectId = iObjectId;
			mStreamInfos = iStreamInfos;
		}

		/**
		 * Get the object identifier
		 */
		public IENOXComponentId getObjectId()
		{
			return mObjectId;
		}

		/**
		 * Get the streams information
		 */
		public ENOXStreamInformation getStreamInfos()
		{
			return mStreamInfos;
		}
	}
}
