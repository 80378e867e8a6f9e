package com.lanvebex.enopsuief.adapterservices.impl.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXExpandResult;
import com.lanvebex.enox.common.services.itf.def.IENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXMappingProperty;
import com.lanvebex.enox.common.services.itf.def.IENOXMultiValuatedProperty;
import com.lanvebex.enox.common.services.itf.def.IENOXMultipleBinderId;
import com.lanvebex.enox.common.services.itf.def.IENOXNode;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectSynchroStatus;
import com.lanvebex.enox.common.services.itf.def.IENOXPath;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.def.IENOXSemanticPathId;
import com.lanvebex.enox.common.services.itf.def.IENOXType;
import com.lanvebex.enox.common.services.itf.utility.ENOXComponentSynchroStatus;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXDerivedOutputProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXJobDerivedOutput;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationSynchroStatus;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXNavigationServices;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;
import com.lanvebex.enox.navigation.services.itf.utility.ENOXNavigationDeclarations;
import com.lanvebex.enox.navigation.services.itf.utility.ENOXNavigationServicesProvider;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFBaseType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFGraphicProperties;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFMultipleBinderEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFObjectEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFPathEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;
import com.lanvebex.enoxief.adapterservices.itf.def.v1.IENOXIEFObjectNavigationAdapterServices;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFDerivedOutputJob;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFDerivedOutputProperties;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFMappings;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFServicesProviderFactory;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFType;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.slf4j.profiler.Profiler;
import org.slf4j.profiler.ProfilerRegistry;

/**
 * Service adapter to root object .
 *
 */
public class ENOPSUIEFObjectNavigationAdapterServices implements IENOXIEFObjectNavigationAdapterServices
{
	private final XLogger									mLogger						= XLoggerFactory.getXLogger(getClass());
	protected IENOXXCADNavigationServices					mENOXXCADNavigationServices	= null;
	protected IENOXNavigationServices						mENOXNavigationServices		= null;
	protected static final String							REF_INST_OF					= "RefInstOf_";
	protected static final String							DEL_INST_ID					= "DeletedInstanceId";
	private static String PROFILING_PARSEEXPANDRESULT = "ENOPSUIEFObjectNavigationAdapterServices::parseExpandResult";
    
    private Map< String, String >  knownFullName = new HashMap< String, String >();
    private Map< String, String >  knownProjectTitle = new HashMap< String, String >();
    private Map< String, String >  knownOrganizationTitle = new HashMap< String, String >();

	/**********************************************************
	 * Constructor :
	 * @throws Exception 
	 **********************************************************/

	public ENOPSUIEFObjectNavigationAdapterServices() throws Exception
	{
		mENOXXCADNavigationServices = ENOXNavigationServicesProvider
				.getENOXXCADNavigationServices("v1", ENOXDeclarations.sENOPSUModelName);

		mENOXNavigationServices = ENOXNavigationServicesProvider
				.getENOXNavigationServices("v1", ENOXDeclarations.sENOPSUModelName);
	}
	
	/**********************************************************
	 * Method searchObjectIdentifiers:
	 **********************************************************/
	@Override
	public Map<String, Map<String, Object>> searchObjectIdentifiers( Object iContext, final List<String> iTypes, final Map<String, String> iCriterias, final Boolean iMustExistOnPS)throws Exception
	{
		if (!(iContext instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_SEARCHOBJECTIDENTIFIERS);
		List<String> wkIdentifiers = new ArrayList<String>();
		Map<String, String> wkCriterias = new HashMap<String, String>();
		List<String> wkTypes = new ArrayList<String>(iTypes);
		// convert ENOXIEF to native enovia
		for (Map.Entry<String, String> entry : iCriterias.entrySet())
			if (ENOXIEFMappings.sXIEF_ENOX_DIRECT_MAPPING_Comp.containsKey(entry.getKey()))
				wkCriterias.put(ENOXIEFMappings.sXIEF_ENOX_DIRECT_MAPPING_Comp.get(entry.getKey()), entry.getValue());
		/*
		 * Search can be done on Both PhysicalProduct and non Physical products.
		 * Hence extract CADTypes from Non PS objects and separately call Search service for
		 * each cadtype
		 */
		if (wkTypes.contains(ENOXIEFConstants.sNonPSRepresentation) && iCriterias.containsKey(ENOXIEFConstants.sCADType))
		{
			wkTypes.remove(ENOXIEFConstants.sNonPSRepresentation);
			List<String> wkNonPSRepresentation = new ArrayList<String>();
			wkNonPSRepresentation.add(ENOXIEFConstants.sNonPSRepresentation);
			String[] wkCADTypes = iCriterias.get(ENOXIEFConstants.sCADType).split(",");
			int nbCadtypes = wkCADTypes.length;
			for (int numCadType = 0; numCadType < nbCadtypes; numCadType++)
			{
				String wkCadType = wkCADTypes[numCadType];
				Map<String, String> wkNonPSCriterias = new HashMap<String, String>(wkCriterias);
				wkNonPSCriterias.put(ENOXDeclarations.sCADObjectType, wkCadType);
				if(null != profiler)
					profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_SEARCHOBJECTIDENTIFIERS);
				wkIdentifiers.addAll(mENOXXCADNavigationServices.searchObjectIdentifiers(iContext, wkNonPSRepresentation,
						wkNonPSCriterias, iMustExistOnPS));
			}
		}
		if (!wkTypes.isEmpty()){
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_SEARCHOBJECTIDENTIFIERS);
			wkIdentifiers.addAll(mENOXXCADNavigationServices.searchObjectIdentifiers(iContext, wkTypes, wkCriterias,
				iMustExistOnPS));
		}
		Map<String, Map<String, Object>> globalIdentifiers = new HashMap<String, Map<String, Object>>();
		if (!wkIdentifiers.isEmpty())
		{
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETLISTATTRIBUTESFROMINTENT);
			Set<String> requestAttributes = mENOXXCADNavigationServices.getListAttributesFromIntent(iContext, "Search_UPS");
			List<List<IENOXObjectId>> identifiers = new ArrayList<List<IENOXObjectId>>();
			for (String componentId : wkIdentifiers)
			{
				Map<String, String> attribute = new HashMap<String, String>();
				IENOXComponentId id = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, componentId);
				List<IENOXObjectId> path = new ArrayList<IENOXObjectId>();
				path.add(id);
				identifiers.add(path);
			}
			ArrayList<String> list = new ArrayList<String>(requestAttributes);
			Map<String, List<String>> attributeRequest = new HashMap<String, List<String>>();
			attributeRequest.put("InternalComponentAttributes", list);
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETENOXPROPERTIES_BULK_USERATTRIBUTES);
			Map<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> resultProperties = mENOXXCADNavigationServices.getENOXProperties(
					(IENOXContext) iContext, identifiers, attributeRequest, null, null);
			if (resultProperties != null)
			{
				for (Map.Entry<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> results : resultProperties.entrySet())
				{
					IENOXObjectId id = results.getKey();
					Map<String, Map<String, IENOXProperty>> componentValues = results.getValue();
					if (null != componentValues)
					{
						HashMap<String, Object> map = new HashMap<String, Object>();
						Map<String, IENOXProperty> componentAttributes = componentValues.get("InternalAttributes");
						convertAttributes(componentAttributes, map, false, false, null, null);
						computeAttributes((IENOXContext) iContext, id.getPublicId(), componentAttributes, map, null);
						globalIdentifiers.put(id.getPublicId(), map);
					}
				}
			}
		}
		return globalIdentifiers;
	}

	/**********************************************************
	 * Method searchObjectIdentifiersFromTNR:
	 **********************************************************/
	@Override
	public Map<String, List<Map<String, String>>> searchObjectIdentifiersFromTNR(Object iContext, Map<String, Map<String, String>> iAttributesForSearchPerType) throws Exception
	{
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_SEARCHOBJECTIDENTIFIERSFROMTNR);
		if(null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXNAVIGATIONSERVICES_SEARCHOBJECTIDENTIFIERSFROMTNR);
		return (mENOXNavigationServices.searchObjectIdentifiersFromTNR( iContext, iAttributesForSearchPerType));
		
	}

	/************************************************************************************************************************************
	 * Method expandXCADStructure:
	 ************************************************************************************************************************************/
	@Override
	public Map<String, Object> expandXCADStructure(Object iContext, Set<String> iInputIdentifiers, int iDepth) throws Exception
	{
		return expandXCADStructure(iContext, iInputIdentifiers, iDepth, null);
	}
	
	@Override
	public Map<String, Object> expandXCADStructure(Object iContext, Set<String> iInputIdentifiers, int iDepth, List<String> iOptionals) throws Exception
	{
		if (!(iContext instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (null == iInputIdentifiers)
			throw new Exception("List of input identifiers is null");
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("#### Entering ENOPSUIEFObjectNavigationAdapterServices::expandXCADStructure ... ");
			mLogger.debug("\t\t\tDepth level is : " + iDepth);
			mLogger.debug("\t\t\tInput objects size is  : " + iInputIdentifiers.size());
		}
		if (mLogger.isTraceEnabled())
		{
			mLogger.trace("\t\t\tInput objects are : ");
			Iterator<String> it = iInputIdentifiers.iterator();
			while (it.hasNext())
			{
				String sInputId = it.next();
				mLogger.trace("\t\t\t\t" + sInputId);
			}
		}
		Map<String, Object> result = new HashMap<String, Object>();
		List<List<String>> paths = new ArrayList<List<String>>();
		List<Map<String, Object>> identifiers = new ArrayList<Map<String, Object>>();
		Map<String, List<String>> masterToFileDocuments = new HashMap<String, List<String>>();
		Map<String, Map<String, Object>> globalIdentifiersAndAttrs = new HashMap<String, Map<String, Object>>();

		result.put( ENOXIEFConstants.sPaths, paths);
		result.put( ENOXIEFConstants.sAttributes, identifiers);
		result.put( ENOXIEFConstants.sMasterToFileDocuments, masterToFileDocuments);
		

		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_EXPANDXCADSTRUCTURE);
			Set<IENOXObjectId> objectIds = new HashSet<IENOXObjectId>();
            for (String iInputIdentifier : iInputIdentifiers) {
                IENOXObjectId id = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iInputIdentifier);
                objectIds.add(id);
            }
			mLogger.debug("\t\t## Call ENOXXCADNavigationServices.lightExpand ... ");
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_LIGHTEXPAND_BULK);
			Map<String, String> associationPropertiesPerName = Map.of("FitlerNotInCAD", "");
			IENOXExpandResult expandResult = mENOXXCADNavigationServices.lightExpand((IENOXContext) iContext, iDepth, objectIds,
					associationPropertiesPerName);
			// parse result
			List<IENOXNode> nodes = expandResult.getExpandNodes();
			if (nodes != null)
				mLogger.debug("\t\t\t\tNumber of nodes found:  " + nodes.size());
			// construct results
			if(null != profiler)
				profiler.startNested(PROFILING_PARSEEXPANDRESULT);
			for (IENOXNode node : nodes)
			{
				IENOXObjectId objId = node.getIdentifier();
				if (null == objId)
				{
					// not well... be never may have no tnr compatible
					continue;
				}
				String sCurrentId = objId.getPublicId();

				// Retrieve object properties & mapped to PDM, retrieves specific attributes if required
				Map<String, IENOXProperty> markerProps = node.getProperties();
				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put( ENOXIEFConstants.sInternalIdentifier, sCurrentId);
				convertAttributes(markerProps, attributes, objId instanceof IENOXInstanceId, false, null, null);
				// Do not insert multiple times same id
				if (!globalIdentifiersAndAttrs.containsKey(sCurrentId))
					globalIdentifiersAndAttrs.put(sCurrentId, attributes);
			}
			List<IENOXPath> vPaths = expandResult.getExpandPath();
			Map<String, IENOXNode> nodesByLocalIds = expandResult.getExpandNodesByLocalIds();
			if (vPaths != null)
				mLogger.debug("\t\t\t\tNumber of paths found:  " + vPaths.size());
			if (nodesByLocalIds != null)
				mLogger.debug("\t\t\t\tNumber of nodesbyLocalIds found:  " + nodesByLocalIds.size());
			for (IENOXPath currentPath : vPaths)
			{
				// next lines supposed everything is OK & no error
				String[] vPathIds = currentPath.getPathLocalIdentifiers();

				List<String> pdmPaths = new ArrayList<String>();
				for (String idLocalId : vPathIds)
				{
					IENOXObjectId lastId = null;
					IENOXNode node = nodesByLocalIds.get(idLocalId);
					if (node == null)
						continue;
					lastId = node.getIdentifier();
					if (lastId != null)
						pdmPaths.add(lastId.getPublicId());
				}
				paths.add(pdmPaths);
			}
			// Create output identifiers
			
			for (Map.Entry<String, Map<String, Object>> results : globalIdentifiersAndAttrs.entrySet())
				identifiers.add(results.getValue());
			if ((null != iOptionals) && (!iOptionals.isEmpty()) && ("BPSDocument".equals(iOptionals.get(0))))
			{
// lightExpandBPSDocuments
				mENOXXCADNavigationServices.lightExpandBPSDocuments((IENOXContext) iContext, objectIds, paths, identifiers, masterToFileDocuments);
			}
		} catch (Exception eMED)
		{
			throw eMED;
		}
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("#### Exit ENOPSUIEFObjectNavigationAdapterServices::expandXCADStructure.");
			mLogger.debug("\t\tNumber of global identifiers found : " + identifiers.size());
			mLogger.debug("\t\tNumber of global paths found : " + paths.size());
			mLogger.debug("\t\tNumber of global Documents found : " + masterToFileDocuments.size());
		}
		if (mLogger.isTraceEnabled())
		{
			mLogger.trace("\t\t\tOutput identifiers are : ");
			Iterator<Map<String, Object>> itIpLists = identifiers.iterator();
			while (itIpLists.hasNext())
			{
				Map<String, Object> curIp = itIpLists.next();
				mLogger.trace("\t\t\t\t" + curIp.get( ENOXIEFConstants.sInternalIdentifier) + " : " + curIp.get( ENOXIEFConstants.sExposedType));
			}
			mLogger.trace("\t\t\tOutput paths are : ");
			Iterator<List<String>> itPaths = paths.iterator();
			while (itPaths.hasNext())
			{
				List<String> curPath = itPaths.next();
				StringBuilder currentPath = new StringBuilder("");
				Iterator<String> itPS = curPath.iterator();
				while (itPS.hasNext())
				{
					String sId = itPS.next();
					currentPath.append(sId);
					currentPath.append(":");
				}
				mLogger.trace("\t\t\t\t" + currentPath);
			}
			mLogger.trace("\t\t\tOutput MasterToFileDocuments are : ");
			for (Map.Entry<String, List<String>> entryMasterDoc : masterToFileDocuments.entrySet())
			{
				String mastDoc = entryMasterDoc.getKey();
				List<String> fileDocs = entryMasterDoc.getValue();
				mLogger.trace("\t\t\t\tMaster Doc : " + mastDoc + ", File Docs : " + fileDocs);
			}
		}
		return result;
	}
	
	/***********************************************************************************************************************************
	 * Method completeXCADDependencyLinksWithAttributes:
	 ***********************************************************************************************************************************/	
	@Override
	public Map<String, Map<String, Map<String, Map<String, Object>>>> completeXCADDependencyLinksWithAttributes(Object iCtx, List<String> iIdentifiers, List<IENOXIEFRelationType> iLinkTypes) throws Exception
	{
		Map<String, Map<String, Map<String, Map<String, Object>>>> globalResult;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		globalResult = new HashMap<String, Map<String, Map<String, Map<String, Object>>>>();
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPLETEXCADDEPENDENCYLINKSWITHATTRIBUTES);
			List<IENOXObjectId> wkIdList = new ArrayList<IENOXObjectId>();
			for (String id : iIdentifiers)
			{
				IENOXComponentId wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, id);
				wkIdList.add(wkId);
			}
			List<ENOXRelationType> wkLinkTypes = null;
			if (iLinkTypes != null)
			{
				wkLinkTypes = new ArrayList<ENOXRelationType>();
				for (IENOXIEFRelationType type : iLinkTypes)
				{
					ENOXRelationType wkType = ENOXIEFMappings.ConvertENOXIEFRelToENOXRel((ENOXIEFRelationType) type);
					wkLinkTypes.add(wkType);
				}
			}			
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_COMPLETEDEPENDENCYLINKS);
			Map<IENOXComponentId, Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>> result = mENOXXCADNavigationServices.completeDependencyLinks((IENOXContext) iCtx, wkIdList, wkLinkTypes);
			for (Map.Entry<IENOXComponentId, Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>>> kEntry : result.entrySet())
			{
				IENOXComponentId wkParentId = kEntry.getKey();
				String sParentId = null;
				Map<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>> resultPerParentId = kEntry.getValue();
				Map<String, Map<String, Map<String, Object>>> resultENOXIEFPerParent = new HashMap<String, Map<String, Map<String, Object>>>();
				if (null != wkParentId)
				{
					sParentId = wkParentId.getPublicId();
					for (Map.Entry<IENOXComponentId, Map<IENOXObjectId, Map<String, IENOXProperty>>> currentComp : resultPerParentId.entrySet())
					{
						IENOXComponentId wkCurrentCompId = currentComp.getKey();
						String sCurrentCompId = null;
						Map<IENOXObjectId, Map<String, IENOXProperty>> linksResultPerParentCompId = currentComp.getValue();
						Map<String, Map<String, Object>> resultENOXIEFPerComp = new HashMap<String, Map<String, Object>>();
						if (null != wkCurrentCompId)
						{
							sCurrentCompId = wkCurrentCompId.getPublicId();
							for (Map.Entry<IENOXObjectId, Map<String, IENOXProperty>> link : linksResultPerParentCompId.entrySet())
							{
								IENOXObjectId wkLinkId = link.getKey();
								Map<String, IENOXProperty> resultLinkAttrs = link.getValue();
								HashMap<String, Object> linkAttributes = new HashMap<String, Object>();
								String sCurLinkId = null;
								if (null != wkLinkId)
								{
									sCurLinkId = wkLinkId.getPublicId();
									if (sCurLinkId.equals(sCurrentCompId))
										convertAttributes(resultLinkAttrs, linkAttributes, false, false, null, null);
									else
										convertAttributes(resultLinkAttrs, linkAttributes, false, true, null, null);
									resultENOXIEFPerComp.put(sCurLinkId, linkAttributes);
								}
							}
							resultENOXIEFPerParent.put(sCurrentCompId, resultENOXIEFPerComp);
						}
					}
					globalResult.put(sParentId, resultENOXIEFPerParent);
				}
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		return globalResult;
	}
	
	/*******************************************************************************************************************
	 * Method getXCADECs :
	 * Get all EC linked to the input object
	 *******************************************************************************************************************/
	@Override
	public Map<String, List<String>> getXCADECs(Object iCtx, List<String> iInputCompIds) throws Exception
	{
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		HashMap<String, List<String>> globalResult;
		globalResult = new HashMap<String, List<String>>();
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADECS);
			List<IENOXObjectId> wkIdList = new ArrayList<IENOXObjectId>();
			for (String id : iInputCompIds)
			{
				IENOXComponentId wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, id);
				wkIdList.add(wkId);
			}
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADECS);
			Map<IENOXComponentId, List<IENOXComponentId>> result = mENOXXCADNavigationServices.getXCADECs(iCtx, wkIdList);
			if (result != null)
			{
				for (Map.Entry<IENOXComponentId, List<IENOXComponentId>> results : result.entrySet())
				{
					List<String> a = new ArrayList<String>();
					for (IENOXComponentId ecIds : results.getValue())
					{
						a.add(ecIds.getPublicId());
					}
					globalResult.put(results.getKey().getPublicId(), a);
				}
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		return globalResult;
	}
	
	/*******************************************************************************************************************
	 * Method isEC :
	 * Check if object is EC
	 *******************************************************************************************************************/
	@Override
	public Map<String, Boolean> isEC(Object iCtx, List<String> iInputCompIds) throws Exception
	{
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		HashMap<String, Boolean> globalResult;
		globalResult = new HashMap<String, Boolean>();
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADECS);
			List<IENOXObjectId> wkIdList = new ArrayList<IENOXObjectId>();
			for (String id : iInputCompIds)
			{
				IENOXComponentId wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, id);
				wkIdList.add(wkId);
			}
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_ISEC);
			Map<IENOXComponentId, Boolean> result = mENOXXCADNavigationServices.isEC(iCtx, wkIdList);
			if (result != null)
			{
				for (Map.Entry<IENOXComponentId, Boolean> results : result.entrySet())
				{
					globalResult.put(results.getKey().getPublicId(), results.getValue());
				}
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		return globalResult;
	}

	/************************************************************************************************************************************
	 * Method getXCADFamilyItems:
	 ************************************************************************************************************************************/
	@Override
	public Set<String> getXCADFamilyItems(Object iCtx, String iIdentifier) throws Exception
	{
		Set<String> result;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		result = new HashSet<String>();
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFAMILYITEMS);
			IENOXComponentId wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iIdentifier);
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADFAMILYITEMS);
			Set<IENOXComponentId> results = mENOXXCADNavigationServices.getXCADFamilyItems((IENOXContext) iCtx, wkId);
			if (results != null)
			{				
				for (IENOXComponentId item : results)
				{
					if (null != item)
						result.add(item.getPublicId());
				}
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		return result;
	}

	/************************************************************************************************************************************
	 * Method getXCADFamilyActiveItem:
	 ************************************************************************************************************************************/
	@Override
	public String getXCADFamilyActiveItem(Object iCtx, String iFamilyId) throws Exception
	{
		String result = null;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFAMILYACTIVEITEM);
			IENOXComponentId wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iFamilyId);
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADFAMILYACTIVEITEM);
			IENOXComponentId result_comp = mENOXXCADNavigationServices.getXCADFamilyActiveItem((IENOXContext) iCtx, wkId);
			if (result_comp != null)
			{
				result = result_comp.getPublicId();
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		return result;
	}

	/***********************************************************************************************************************************
	 * Method getXCADFamily:
	 ***********************************************************************************************************************************/
	@Override
	public String getXCADFamily(Object iCtx, String iIdentifier) throws Exception
	{
		String result = null;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFAMILY);

			IENOXComponentId wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iIdentifier);
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADFAMILY);
			IENOXComponentId result_comp = mENOXXCADNavigationServices.getXCADFamily((IENOXContext) iCtx, wkId);
			if (result_comp != null)
			{
				result = result_comp.getPublicId();
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		return result;
	}

	/***********************************************************************************************************************************
	 * Method getXCADObjectFirstRevisionLabel :
	 ***********************************************************************************************************************************/
	@Override
	public String getXCADObjectFirstRevisionLabel(Object iCtx, String iIdentifier) throws Exception
	{
		if (!(iCtx instanceof IENOXContext)) throw new Exception("Context object doesn't implement IENOXContext");
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADOBJECTFIRSTREVISIONLABEL);
		if(null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETFIRSTREVISIONLABEL);
		return(mENOXXCADNavigationServices.getFirstRevisionLabel((IENOXContext) iCtx, iIdentifier));
	}
	
	/**********************************************************
	 * Method convertAttributes:
	 **********************************************************/
	private void convertAttributes( Map<String, IENOXProperty> iENOXAttributes, Map<String, Object> oENOXIEFAttributes,
			Boolean isInstance, Boolean isLink, List<String> iIntentedAttribute, List<String> iFileDocumentAttributes)
			throws Exception
	{
		try
		{
			if (iENOXAttributes == null)
				return;
			Set<Map.Entry<String, IENOXProperty>> entries = iENOXAttributes.entrySet();
			for (Map.Entry<String, IENOXProperty> entry : entries)
			{

				String key = entry.getKey();
				String key2 = ENOXIEFConstants.sEmptyString;
				if (isInstance == true)
				{
					if (ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Inst.containsKey(key))
					{
						key2 = ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Inst.get(key);
						if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains(key2)))
						{
							IENOXProperty enoxProperty = entry.getValue();
							Object sValue = "";
							if (null != enoxProperty)
							{
								if (key2.equals( ENOXIEFConstants.sPosition))
								{
									if (enoxProperty instanceof IENOXMultiValuatedProperty)
									{
										IENOXMultiValuatedProperty multivaluedAttribute = (IENOXMultiValuatedProperty) enoxProperty;
										List<String> position = multivaluedAttribute.getPropertyValues(IENOXProperty.FORMAT.POSx16);
										sValue = position;
									}
								}
								else
									sValue = enoxProperty.getPropertyValue();
							}
							oENOXIEFAttributes.put(key2, sValue);
						}
					}
				}
				else if (isLink == true)
				{
					if (ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Link.containsKey(key))
					{
						key2 = ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Link.get(key);
						if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains(key2)))
						{
							IENOXProperty enoxProperty = entry.getValue();
							String sValue = "";
							if (null != enoxProperty)
							{
								sValue = enoxProperty.getPropertyValue();
							}
							oENOXIEFAttributes.put(key2, sValue);
						}
					}
				}
				else if (ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Comp.containsKey(key))
				{
					key2 = ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Comp.get(key);
					if ((iIntentedAttribute == null)
							|| (null != iIntentedAttribute && iIntentedAttribute.contains(key2))
							|| (null != iFileDocumentAttributes && iFileDocumentAttributes.contains(key2)))
					{
						IENOXProperty enoxProperty = entry.getValue();
						Object sValue = "";
						if (null != enoxProperty)
						{
							if (key2.equals( ENOXIEFConstants.sOwner)
									|| key2.equals( ENOXIEFConstants.sReservedByFullName)
									||key2.equals( ENOXIEFConstants.sCreatedBy)
									|| key2.equals( ENOXIEFConstants.sReleasedBy))
								sValue =enoxProperty.getPropertyValue(IENOXProperty.FORMAT.FULL_NAME);
							else if (key2.equals( ENOXIEFConstants.sCADExtensionFor3DExpAttributes))
							{
								if (enoxProperty instanceof IENOXMappingProperty)
								{
									IENOXMappingProperty mappingAttribute = (IENOXMappingProperty) enoxProperty;
									sValue = mappingAttribute.getPropertyMappingValue(IENOXProperty.FORMAT.STRING);
								}
							}
							else if (key2.equals( ENOXIEFConstants.sProjectTitle)
									|| key2.equals( ENOXIEFConstants.sOrganizationTitle))
								sValue =enoxProperty.getPropertyValue(IENOXProperty.FORMAT.TITLE);
							else if (key2.equals( ENOXIEFConstants.sReleasedAt))
								sValue =enoxProperty.getPropertyValue(IENOXProperty.FORMAT.GMT);
							else
								sValue =enoxProperty.getPropertyValue();
						}
						oENOXIEFAttributes.put(key2, sValue);
					}
				}
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
	}


	/**********************************************************
	 * Method computeAttributes:
	 **********************************************************/
	private void computeAttributes(IENOXContext iCtx, String iCUuid, Map<String, IENOXProperty> iENOXAttributes,
			Map<String, Object> oENOXIEFAttributes, List<String> iIntentedAttribute) throws Exception
	{
		try
		{
			IENOXProperty enoxProperty;
			boolean bCadOrigin;
			if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sInternalIdentifier)))
				oENOXIEFAttributes.put( ENOXIEFConstants.sInternalIdentifier, iCUuid);
			if (iENOXAttributes != null)
			{
				if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sCADType)))
				{
					oENOXIEFAttributes.put( ENOXIEFConstants.sCADType, "undetermined");
					enoxProperty = iENOXAttributes.get(ENOXDeclarations.sSymbolicType);
					if (enoxProperty != null)
					{
						String sValue = enoxProperty.getPropertyValue();
						mLogger.trace("\t\t\t\tSymbolic Type is: " + sValue);
						if (sValue.equals("NonPSRepresentation")
								|| sValue.equals("Template")
								|| sValue.equals("Resource"))
						{
							enoxProperty = iENOXAttributes.get(ENOXDeclarations.sCADObjectType);
							if (enoxProperty != null)
							{
								sValue = enoxProperty.getPropertyValue();
								oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, sValue);
							}
						}
						else if (sValue.compareTo("Representation") == 0
								|| sValue.compareTo("3DRepresentation") == 0)
						{

							IENOXProperty cadExpositionAttributes = iENOXAttributes
									.get(ENOXDeclarations.sCadExposition);
							IENOXProperty cadFileOriginAttributes = iENOXAttributes.get(ENOXDeclarations.sCADFileOrigin);
							if (cadExpositionAttributes != null && cadFileOriginAttributes != null)
							{
								String sCadExpositionStr = cadExpositionAttributes.getPropertyValue();
								String sCadFileOriginStr = cadFileOriginAttributes.getPropertyValue();
								if (sCadFileOriginStr != null && (!sCadFileOriginStr.isEmpty())
										&& sCadExpositionStr != null && sCadExpositionStr.equals("true"))
								{

									mLogger.trace("\t\t\t\tCadExpositionStr is: " + sCadExpositionStr);
									mLogger.trace("\t\t\t\tCadFileOriginStr is: " + sCadFileOriginStr);
									String cadExtensionStr = null;
									IENOXProperty filename = iENOXAttributes.get(ENOXDeclarations.sXCADFileName);
									if (filename != null)
									{
										String sFilename = filename.getPropertyValue();
										if (sFilename != null)
										{
											mLogger.trace("\t\t\t\tfilename is: " + sFilename);
											int index = sFilename.lastIndexOf(".");
											if (index != -1)
											{
												cadExtensionStr = sFilename.substring(index + 1);

												switch (cadExtensionStr.toLowerCase()) {
                                                    case "catshape" -> {
                                                        sValue = "shape";
                                                        oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, sValue);
                                                    }
                                                    case "cgr" -> {
                                                        sValue = "cgr";
                                                        oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, sValue);
                                                    }
                                                    case "model" -> {
                                                        sValue = "v4model";
                                                        oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, sValue);
                                                    }
                                                    default -> {
                                                        sValue = "undetermined";
                                                        oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, sValue);
                                                    }
                                                }
											}
											else
												oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, "undetermined");
										}
									}
								}
							}
						}
						else if(sValue.equals("Family")) {
							enoxProperty = iENOXAttributes.get("Model Filetype");
							if(enoxProperty != null) {
								sValue = enoxProperty.getPropertyValue();
								oENOXIEFAttributes.put(ENOXIEFConstants.sCADType, sValue);
							}
						}
					}
				}

				if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sCADClassification)))
				{
					oENOXIEFAttributes.put( ENOXIEFConstants.sCADClassification, "Classification Undetermined");
					
					// get mapping cad types
                    Map<String, String> mappingCadType=ENOXIEFMappings.sCADCLASSIFICATION_SYMBOLICTYPE_MAPPING.get("ENOXTYPE2CADTYPE");
					if (mappingCadType!=null) {
						enoxProperty = iENOXAttributes.get(ENOXDeclarations.sSymbolicType);
						if (enoxProperty!=null) {							
							// look up the classification mapped to the symbolic type
							String sValue=enoxProperty.getPropertyValue();
							String cadClassification=mappingCadType.get(sValue);
							if (cadClassification != null) {
								oENOXIEFAttributes.put(ENOXIEFConstants.sCADClassification, cadClassification);
						    }
							// else use type class.simplename 
							else {
								if (ENOXIEFMappings.sENOXIEFADAPTERRESOURCES.get("ENOXTYPE2CADTYPE").containsKey(sValue)) {
                                    String classTypeMapping = ENOXIEFMappings.sENOXIEFADAPTERRESOURCES.get("ENOXTYPE2CADTYPE").get(sValue);
									if (classTypeMapping!=null) {
										 int idx=classTypeMapping.lastIndexOf(".");
										 if (idx!=-1) {
											 cadClassification=classTypeMapping.substring(idx+1);
											 oENOXIEFAttributes.put(ENOXIEFConstants.sCADClassification, cadClassification);
										 }
									}
								}
							}
						}
					}
				}

				if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sCADOrigin)))
				{
					IENOXProperty cadFileOriginAttribute = iENOXAttributes.get(ENOXDeclarations.sCADFileOrigin);
					IENOXProperty cadOriginAttribute = iENOXAttributes.get(ENOXDeclarations.sCADOrigin);
					bCadOrigin = false;
					if (cadOriginAttribute != null)
					{
						String sCadOrigin = cadOriginAttribute.getPropertyValue();
						if (sCadOrigin != null && ((!sCadOrigin.isEmpty())))
						{
							String sCadOrigin_new = sCadOrigin;
							if (!sCadOrigin.contains("["))
								sCadOrigin_new = '[' + sCadOrigin + ']';
							oENOXIEFAttributes.put( ENOXIEFConstants.sCADOrigin, sCadOrigin_new);
							bCadOrigin = true;
						}
					}
					if (bCadOrigin == false)
					{
						if (cadFileOriginAttribute != null)
						{
							String sCadFileOrigin = cadFileOriginAttribute.getPropertyValue();
							if (sCadFileOrigin != null && ((!sCadFileOrigin.isEmpty())))
							{
								oENOXIEFAttributes.put( ENOXIEFConstants.sCADOrigin, '[' + sCadFileOrigin + ']');
							}
						}
					}
				}

				if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sReservedByFullName)))
				{
					IENOXProperty lockerAttribute = iENOXAttributes.get(ENOXDeclarations.sLocker);
					if (null != lockerAttribute)
					{
						if (!knownFullName.containsKey(lockerAttribute.getPropertyValue()))
						{
							String value = lockerAttribute.getPropertyValue(iCtx, IENOXProperty.FORMAT.FULL_NAME);
							knownFullName.put(lockerAttribute.getPropertyValue(), value);
							oENOXIEFAttributes.put( ENOXIEFConstants.sReservedByFullName, value);
						}
						else
						{
							oENOXIEFAttributes.put( ENOXIEFConstants.sReservedByFullName, knownFullName.get(lockerAttribute.getPropertyValue()));
						}
					}	
				}
				
				if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sProjectTitle)))
				{
					IENOXProperty projectAttribute = iENOXAttributes.get(ENOXDeclarations.sProject);
					if (null != projectAttribute)
					{
						if (!knownProjectTitle.containsKey(projectAttribute.getPropertyValue()))
						{
							String value = projectAttribute.getPropertyValue(iCtx, IENOXProperty.FORMAT.TITLE);
							knownProjectTitle.put(projectAttribute.getPropertyValue(), value);
							oENOXIEFAttributes.put( ENOXIEFConstants.sProjectTitle, value);
						}
						else
						{
							oENOXIEFAttributes.put( ENOXIEFConstants.sProjectTitle, knownProjectTitle.get(projectAttribute.getPropertyValue()));
						}
					}
				}
				
				if ((iIntentedAttribute == null) || (null != iIntentedAttribute && iIntentedAttribute.contains( ENOXIEFConstants.sOrganizationTitle)))
				{
					IENOXProperty orgAttribute = iENOXAttributes.get(ENOXDeclarations.sOrganization);
					if (null != orgAttribute)
					{
						if (!knownOrganizationTitle.containsKey(orgAttribute.getPropertyValue()))
						{
							String value = orgAttribute.getPropertyValue(iCtx, IENOXProperty.FORMAT.TITLE);
							knownOrganizationTitle.put(orgAttribute.getPropertyValue(), value);
							oENOXIEFAttributes.put( ENOXIEFConstants.sOrganizationTitle, value);
						}
						else
						{
							oENOXIEFAttributes.put( ENOXIEFConstants.sOrganizationTitle, knownOrganizationTitle.get(orgAttribute.getPropertyValue()));
						}
					}
				}
				
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
	}

	/***********************************************************************************************************************************
	 * Method getXCADAttributes:
	 ***********************************************************************************************************************************/
	public Map<String, Map<String, Map<String, Object>>> getXCADAttributes(Object iCtx, List<List<String>> iInputPaths,
			Map<String, List<String>> iExposedTypeWithUserAttributes, Map<String, Object> iInputParameters) throws Exception
	{
		Map<String, Map<String, Map<String, Object>>> result;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (null == iInputPaths)
			throw new Exception("List of input paths is null");
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("#### Entering ENOPSUIEFObjectNavigationAdapterServices::getXCADAttributes ... ");
			mLogger.debug("\t\t\tInput paths size is  : " + iInputPaths.size());
			if (iExposedTypeWithUserAttributes != null)
			{
				mLogger.debug("\t\t\tInput ExposedTypeWithUserAttributes size is  : " + iExposedTypeWithUserAttributes.size());
			}
			if (iInputParameters != null)
			{
				mLogger.debug("\t\t\tInput Parameters size is  : " + iInputParameters.size());
			}
		}
		System.out.println("getXCADAttributes");
		if (mLogger.isTraceEnabled())
		{
			mLogger.trace("\t\t\tInput paths are : ");
			for (List<String> sPathsList : iInputPaths)
			{
				StringBuilder sPath = new StringBuilder("");
				ListIterator<String> iterator = sPathsList.listIterator();
				while (iterator.hasNext())
				{
					String currentObject = iterator.next();
					sPath.append(currentObject);
					sPath.append(":");
				}
				mLogger.trace("\t\t\t\t" + sPath);
			}
		}
		result = new HashMap<String, Map<String, Map<String, Object>>>();
		// clear known valued maps
		this.knownFullName=new HashMap< String, String >();
		this.knownProjectTitle=new HashMap< String, String >();
		this.knownOrganizationTitle=new HashMap< String, String >();
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADATTRIBUTES_BULK_USERATTRIBUTES);
			List<List<IENOXObjectId>> wkInputPaths = new ArrayList<List<IENOXObjectId>>();
			// Create ENOXIdPaths
			Map<String, IENOXObjectId> identifiers = new HashMap<String, IENOXObjectId>();
			for (List<String> sPathList : iInputPaths)
			{
				int index = 0;
				List<IENOXObjectId> subObjectList = new ArrayList<IENOXObjectId>();
				for (String subObject : sPathList)
				{
					IENOXObjectId enoxId = null;
					if (identifiers.containsKey(subObject))
					{
						enoxId = identifiers.get(subObject);
					}
					else
					{
						if ((index % 2) == 0)
						{
							enoxId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, subObject);
						}
						else
						{
							enoxId = ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName, subObject);
						}
						identifiers.put(subObject, enoxId);

					}
					subObjectList.add(enoxId);
					index++;
				}
				wkInputPaths.add(subObjectList);
			}
			// Create request for all attributes & if required for specific ones

			Map<String, List<String>> request = new HashMap<String, List<String>>();
			Map<String, Object> operationParameters = null;
			//true means XCAD structure synchronization mode is NONE
			boolean isStructureSynchroModeNONE = false;
			Set<String> skippedIdentifiers=new HashSet<String>();
			List<String> intendedAttributes = null;
			if (iInputParameters != null)
			{
				operationParameters = new HashMap<String, Object>();
				@SuppressWarnings("unchecked")
				Map<String, Object> structureSynchroInfo = (Map<String, Object>) iInputParameters.get( ENOXIEFConstants.sStructureSynchroInfo);
				if (structureSynchroInfo != null)
				{
					Map<String, Object> xcadOperationsComputationParameters = new HashMap<String, Object>();
					operationParameters.put(ENOXDeclarations.sXCADOperationsComputationParameters,
							xcadOperationsComputationParameters);
					String structureSynchroMode = (String) structureSynchroInfo.get( ENOXIEFConstants.sStructureSynchroMode);
					mLogger.debug("\t\tStructureSynchroMode is " + structureSynchroMode);
					if (structureSynchroMode.compareTo( ENOXIEFConstants.sStructureSynchroPartial) == 0)
					{
						xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADOperationsComputationMode,
								ENOXDeclarations.sXCADOperationsWithChildrenPartial);
						@SuppressWarnings("unchecked")
						List<String> listIdentifierToBeSkiped = (List<String>) structureSynchroInfo.get(ENOXIEFConstants.sStructureSynchroSkippedIdentifiers);
						mLogger.debug("\t\tSkippedIdentifiers size for XCAD operations  is " + listIdentifierToBeSkiped);
						if (listIdentifierToBeSkiped != null)
						{
							skippedIdentifiers.addAll(listIdentifierToBeSkiped);
							mLogger.trace("\t\tSkippedIdentifiers are " + listIdentifierToBeSkiped);
							Set<IENOXObjectId> listIdentifierIDToBeSkiped = new HashSet<IENOXObjectId>();
							for (String identifierToBeSkiped : listIdentifierToBeSkiped)
							{
								mLogger.trace("\t\t\t" + identifierToBeSkiped);
								IENOXObjectId objectID = identifiers.get(identifierToBeSkiped);
								if (objectID != null)
								{
									listIdentifierIDToBeSkiped.add(objectID);
								}
								else
								{
									String message = "Skipped identifier " + identifierToBeSkiped + " not found in input paths.";
									throw new Exception(message);
								}
							}
							xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADOperationsComputationWithChildrenSkipped,
									listIdentifierIDToBeSkiped);
						}
					}
					else if (structureSynchroMode.compareTo( ENOXIEFConstants.sStructureSynchroAll) == 0)
					{
						xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADOperationsComputationMode,
								ENOXDeclarations.sXCADOperationsWithChildrenAll);
					}
					else if (structureSynchroMode.compareTo( ENOXIEFConstants.sStructureSynchroNone) == 0)
					{
						xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADOperationsComputationMode,
								ENOXDeclarations.sXCADOperationsWithChildrenNone);
						isStructureSynchroModeNONE = true;
					}
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> consolidatedStampInfo = (Map<String, Object>) iInputParameters
						.get( ENOXIEFConstants.sConsolidatedStampInfo);
				if (consolidatedStampInfo != null)
				{
					Map<String, Object> xcadConsolidatedStampComputationParameters = new HashMap<String, Object>();
					operationParameters.put(ENOXDeclarations.sXCADConsolidatedStampComputationParameters,
							xcadConsolidatedStampComputationParameters);
					String consolidatedStampMode = (String) consolidatedStampInfo
							.get( ENOXIEFConstants.sConsolidatedStampMode);
					mLogger.debug("\t\tConsolidatedStampMode is " + consolidatedStampMode);
					if (consolidatedStampMode.compareTo( ENOXIEFConstants.sConsolidatedStampPartial) == 0)
					{
						xcadConsolidatedStampComputationParameters.put(
								ENOXDeclarations.sXCADConsolidatedStampComputationMode,
								ENOXDeclarations.sXCADConsolidatedStampComputationPartial);
						@SuppressWarnings("unchecked")
						List<String> listIdentifierToBeSkiped = (List<String>) consolidatedStampInfo
								.get(ENOXIEFConstants.sConsolidatedStampSkippedIdentifiers);
						mLogger.debug(
								"\t\tSkippedIdentifiers size for consolidated stamp is " + listIdentifierToBeSkiped);
						if (listIdentifierToBeSkiped != null)
						{
							mLogger.trace("\t\tSkippedIdentifiers are " + listIdentifierToBeSkiped);
							Set<IENOXObjectId> listIdentifierIDToBeSkiped = new HashSet<IENOXObjectId>();
							for (String identifierToBeSkiped : listIdentifierToBeSkiped)
							{
								mLogger.trace("\t\t\t" + identifierToBeSkiped);
								IENOXObjectId objectID = identifiers.get(identifierToBeSkiped);
								if (objectID != null)
								{
									listIdentifierIDToBeSkiped.add(objectID);
								}
								else
								{
									String message = "Skipped identifier " + identifierToBeSkiped + " not found in input paths.";
									throw new Exception(message);
								}
							}
							xcadConsolidatedStampComputationParameters.put(
									ENOXDeclarations.sXCADConsolidatedStampComputationSkipped, listIdentifierIDToBeSkiped);
						}
					}
					else if (consolidatedStampMode.compareTo( ENOXIEFConstants.sConsolidatedStampAll) == 0)
					{
						xcadConsolidatedStampComputationParameters.put(
								ENOXDeclarations.sXCADConsolidatedStampComputationMode,
								ENOXDeclarations.sXCADConsolidatedStampComputationAll);
					}
					else if (consolidatedStampMode.compareTo( ENOXIEFConstants.sConsolidatedStampNone) == 0)
					{
						xcadConsolidatedStampComputationParameters.put(
								ENOXDeclarations.sXCADConsolidatedStampComputationMode,
								ENOXDeclarations.sXCADConsolidatedStampComputationNone);
					}
					boolean isStampFor3DExp = false;
					Object attr = consolidatedStampInfo
							.get(ENOXIEFConstants.sConsolidatedStampFor3DExp);
					if (attr!=null)
						isStampFor3DExp=(boolean)attr;
					mLogger.debug("\t\tConsolidatedStampFor3DExp is " + isStampFor3DExp);
					if (isStampFor3DExp) {
						xcadConsolidatedStampComputationParameters.put(
								ENOXDeclarations.sXCADConsolidatedStampFor3DExp,isStampFor3DExp);
					}
				}
  			    @SuppressWarnings("unchecked")
				Map<String, Object> fileSizeInfo = (Map<String, Object>) iInputParameters.get(ENOXIEFConstants.sFileSizeInfo);
				if (fileSizeInfo != null)
				{
					Map<String, Object> xcadOperationsComputationParameters = new HashMap<String, Object>();
					operationParameters.put(ENOXDeclarations.sXCADFileSizeComputationParameters, xcadOperationsComputationParameters);
					String xcadFileSizeMode = (String) fileSizeInfo.get(ENOXIEFConstants.sMode);
					mLogger.debug("\t\tFileSizeMode is " + xcadFileSizeMode);
					if (xcadFileSizeMode.compareTo(ENOXIEFConstants.sPartial) == 0)
					{
						xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADFileSizeComputationMode, ENOXDeclarations.sXCADFileSizeComputationPartial);
						@SuppressWarnings("unchecked")
						List<String> listIdentifierToBeSkiped = (List<String>) fileSizeInfo.get(ENOXIEFConstants.sSkippedIdentifiers);
						mLogger.debug("\t\tSkippedIdentifiers size for file size computation is " + listIdentifierToBeSkiped);
						if (listIdentifierToBeSkiped != null)
						{
							mLogger.trace("\t\tSkippedIdentifiers are " + listIdentifierToBeSkiped);
							Set<IENOXObjectId> listIdentifierIDToBeSkiped = new HashSet<IENOXObjectId>();
							for (String identifierToBeSkiped : listIdentifierToBeSkiped)
							{
								mLogger.trace("\t\t\t" + identifierToBeSkiped);
								IENOXObjectId objectID = identifiers.get(identifierToBeSkiped);
								if (objectID != null)
								{
									listIdentifierIDToBeSkiped.add(objectID);
								}
								else
								{
									String message = "Skipped identifier " + identifierToBeSkiped + " not found in input paths.";
									throw new Exception(message);
								}
							}
							xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADFileSizeComputationSkipped, listIdentifierIDToBeSkiped);
						}
					}
					else if (xcadFileSizeMode.compareTo(ENOXIEFConstants.sAll) == 0)
					{
						xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADFileSizeComputationMode, ENOXDeclarations.sXCADFileSizeComputationAll);
					}
					else if (xcadFileSizeMode.compareTo(ENOXIEFConstants.sNone) == 0)
					{
						xcadOperationsComputationParameters.put(ENOXDeclarations.sXCADFileSizeComputationMode, ENOXDeclarations.sXCADFileSizeComputationNone);
					}
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> multiCadInfo = (Map<String, Object>) iInputParameters.get(ENOXIEFConstants.sMultiCADInfo);
				if (multiCadInfo != null)
				{
					Map<String, Object> multiCadInfoParametersPerPath = new HashMap<String, Object>();
					operationParameters.put(ENOXDeclarations.sXCADMultiCadInfoParameters, multiCadInfoParametersPerPath);
					Object bypassHashcodeAndFilename = multiCadInfo.get(ENOXIEFConstants.sBypassHashcodeAndFilename);
					mLogger.debug("\t\tBypassHashcodeAndFilename is " + bypassHashcodeAndFilename);
					multiCadInfoParametersPerPath.put(ENOXDeclarations.sXCADMultiCadBypassHashcodeAndFilename, bypassHashcodeAndFilename);
				}
				@SuppressWarnings("unchecked")
				List<String> intentedAttrs = (List<String>) iInputParameters.get( ENOXIEFConstants.sIntentedInternalAttributes);
				intendedAttributes = intentedAttrs;
				if (intentedAttrs != null && !intentedAttrs.isEmpty())
				{
					operationParameters.put(ENOXDeclarations.sAttributesRequestWithIntentedListParameter, true);
				}
				@SuppressWarnings("unchecked")
				Set<String> cadExtensionAttributes = (Set<String>)iInputParameters.get(ENOXIEFConstants.sCADExtensionFor3DExpAttributesParameter);
				if ((cadExtensionAttributes!=null)&&(!cadExtensionAttributes.isEmpty()))
					operationParameters.put(ENOXDeclarations.sCADExtensionFor3DExpAttributesParameter,cadExtensionAttributes);
				
				if (iInputParameters.containsKey( ENOXIEFConstants.sClassificationAttributesParameter)) {
					@SuppressWarnings("unchecked")
					Set<String> classificationAttributeNames=(Set<String>)iInputParameters.get(ENOXIEFConstants.sClassificationAttributesParameter);
					operationParameters.put(ENOXDeclarations.sClassificationAttributesParameter,classificationAttributeNames );
				}
				
				if (iInputParameters.containsKey( ENOXIEFConstants.sAdditionalUserAttributes)) {
					@SuppressWarnings("unchecked")					
					List<String> sAdditionalInternalUserAttributes = (List<String>)iInputParameters.get( ENOXIEFConstants.sAdditionalUserAttributes);
					operationParameters.put("AdditionalUserAttributes", sAdditionalInternalUserAttributes);
				}
				
				@SuppressWarnings("unchecked")
				Map<IENOXIEFBaseType, Set<String>> completeWithGenericModeler = (Map<IENOXIEFBaseType, Set<String>>) iInputParameters
						.get(ENOXIEFConstants.sCompleteWithGenericModelerXCADAttributes);
				if (completeWithGenericModeler != null && !completeWithGenericModeler.isEmpty())
				{
					if (mLogger.isTraceEnabled())
					{
						mLogger.trace("\t\t\tInput element identifiers per type are : ");
						for (IENOXIEFBaseType type : completeWithGenericModeler.keySet())
						{
							mLogger.trace("\t\t\t\ttype: " + type.toString());
							Set<String> elementIdentifiersSet = completeWithGenericModeler.get(type);
							for (String identifier : elementIdentifiersSet)
							{
								mLogger.trace("\t\t\t\t\telement identifier: " + identifier);
							}
						}
					}
					Map<Object, Set<IENOXObjectId>> wkCompleteWithGenericModeler = new HashMap<Object, Set<IENOXObjectId>>();
					for (IENOXIEFBaseType type : completeWithGenericModeler.keySet())
					{
						Set<String> elementIdentifiersSet = completeWithGenericModeler.get(type);
						if (null == elementIdentifiersSet)
						{
							throw new Exception(
									"List of input element identifiers for CAD type is null: " + type.getCADType());
						}
						Set<IENOXObjectId> objectIds = new HashSet<IENOXObjectId>();
						for (String elementIdentifier : elementIdentifiersSet)
						{
							mLogger.trace("\t\t\t" + elementIdentifier);
							IENOXObjectId objectID = identifiers.get(elementIdentifier);
							if (objectID != null)
							{
								objectIds.add(objectID);
							}
							else
							{
								String message = "Identifier for completing with generic modeler XCAD attributes: "
										+ elementIdentifier + " not found in input paths.";
								throw new Exception(message);
							}
						}
						Object wkBaseType = null;
						if (type instanceof ENOXIEFType)
						{
							ENOXType wkType = ENOXIEFMappings.ConvertENOXIEFTypeToENOXType((ENOXIEFType) type);
							wkBaseType = wkType;
							Set<IENOXObjectId> existingObjectSet = wkCompleteWithGenericModeler.get(wkBaseType);
							if (existingObjectSet == null)
							{
								existingObjectSet = new HashSet<IENOXObjectId>();
								wkCompleteWithGenericModeler.put(wkBaseType, existingObjectSet);
							}
							existingObjectSet.addAll(objectIds);
						}
						else
						{
							ENOXRelationType wkRelType = ENOXIEFMappings
									.ConvertENOXIEFRelToENOXRel((ENOXIEFRelationType) type);
							wkBaseType = wkRelType;
							Set<IENOXObjectId> existingObjectSet = wkCompleteWithGenericModeler.get(wkBaseType);
							if (existingObjectSet == null)
							{
								existingObjectSet = new HashSet<IENOXObjectId>();
								wkCompleteWithGenericModeler.put(wkBaseType, existingObjectSet);
							}
							existingObjectSet.addAll(objectIds);
						}
					}
					operationParameters.put(ENOXDeclarations.sCompleteWithGenericModelerXCADPropertiesParameter,
							wkCompleteWithGenericModeler);
				}
				@SuppressWarnings("unchecked")
				Map<String, Set<String>> determineGenericModelerClassificationFromPersistencyType = (Map<String, Set<String>>) iInputParameters
						.get(ENOXIEFConstants.sDetermineGenericModelerClassificationFromPersistencyType);
				if (determineGenericModelerClassificationFromPersistencyType != null
						&& !determineGenericModelerClassificationFromPersistencyType.isEmpty())
				{
					if (mLogger.isTraceEnabled())
					{
						mLogger.trace("\t\t\tClassifications per persistency type are : ");
						for (String type : determineGenericModelerClassificationFromPersistencyType.keySet())
						{
							mLogger.trace("\t\t\t\tPersistency Type: " + type);
							Set<String> listClassification = determineGenericModelerClassificationFromPersistencyType
									.get(type);
							for (String classification : listClassification)
							{
								mLogger.trace("\t\t\t\t\tClassification: " + classification);
							}
						}
					}
					Map<String, Set<String>> wkDetermineGenericModelerClassificationFromPersistencyType = new HashMap<String, Set<String>>();
					for (String type : determineGenericModelerClassificationFromPersistencyType.keySet())
					{
						Set<String> elementIdentifiersSet = determineGenericModelerClassificationFromPersistencyType
								.get(type);
						if (null == elementIdentifiersSet)
						{
							throw new Exception("List of input classifications for persistency type is null: " + type);
						}
						Set<String> symbolicTypes = new HashSet<String>();
						for (String classification : elementIdentifiersSet)
						{
							String sSymbolicType = ENOXIEFMappings.sCADCLASSIFICATION_SYMBOLICTYPE_MAPPING.get("CADTYPE2ENOXTYPE").get(classification);
							if (null != sSymbolicType && (!symbolicTypes.contains(sSymbolicType)))
							{
								symbolicTypes.add(sSymbolicType);
							}
							else
							{
								String type_string = "ENOXIEFTypeClassification.Mapping.ENOXSymbolicType."
										+ classification;
								if (ENOXIEFMappings.sENOXIEFADAPTERRESOURCES.get("CADTYPE2ENOXTYPE").containsKey(type_string))
									symbolicTypes.add(ENOXIEFMappings.sENOXIEFADAPTERRESOURCES.get("CADTYPE2ENOXTYPE").get(type_string));
							}
						}
						wkDetermineGenericModelerClassificationFromPersistencyType.put(type, symbolicTypes);
					}
					operationParameters.put(ENOXDeclarations.sDetermineGenericModelerSymbolicTypeFromPersistencyType, wkDetermineGenericModelerClassificationFromPersistencyType);
				}
				if (iInputParameters.containsKey( ENOXIEFConstants.sFileDocumentAttributes)) {
					@SuppressWarnings("unchecked")					
					List<String> sFileDocumentAttributes = (List<String>)iInputParameters.get( ENOXIEFConstants.sFileDocumentAttributes);
					List<String> wkFileDocumentAttributes=new ArrayList<String>();
				    // convert to ENOX attribute names
					for (String attr:sFileDocumentAttributes) {
						String wkFileDocumentAttribute = ENOXIEFMappings.sXIEF_ENOX_DIRECT_MAPPING_Comp.get(attr);
						if (null != wkFileDocumentAttribute)
							wkFileDocumentAttributes.add(wkFileDocumentAttribute);
					}
					operationParameters.put("FileDocumentAttributes", wkFileDocumentAttributes);
				}	
			}
			// request only for intented attributes if any
			if (intendedAttributes != null && !intendedAttributes.isEmpty())
			{
				// coponent list
				Set<String> wkCompAttributes = new LinkedHashSet<String>();
				// directs
				Set<String> wkInstAttributes = new LinkedHashSet<String>();
				// Filter
				Set<String> wkFiltAttributes = new LinkedHashSet<String>();
				// directs
				for (Entry<String, String> entry : ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Comp.entrySet())
				{
					String wkKey = entry.getKey();
					if (intendedAttributes.contains(entry.getValue()))
					{
						wkCompAttributes.add(wkKey);
					}

				}
				// directs relations
				for (Entry<String, String> entry : ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Inst.entrySet())
				{
					String wkKey = entry.getKey();
					if (intendedAttributes.contains(entry.getValue()))
					{
						wkInstAttributes.add(wkKey);
					}

				}
				// FILTER
				for (Entry<String, String> entry : ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Filter.entrySet())
				{
					String wkKey = entry.getKey();
					wkFiltAttributes.add(wkKey);
				}
				// Instance status (uses directy Node in Navigation services)
				if (intendedAttributes.contains(ENOXIEFConstants.sObjectSynchroStatus)
						|| intendedAttributes.contains(ENOXIEFConstants.sStructureSynchroStatus))
				{
					wkCompAttributes.add(ENOXDeclarations.sInfoFromXCADOperations);
					wkCompAttributes.add(ENOXDeclarations.sSymbolicType);
				}
				if (intendedAttributes.contains(ENOXIEFConstants.sRelationSynchroStatus))
				{
					wkInstAttributes.add(ENOXDeclarations.sInfoFromXCADOperations);
					// This is a pseudo attribute get from Node
				}
				if (intendedAttributes.contains(ENOXIEFConstants.sCADOrigin)
						|| (intendedAttributes.contains(ENOXIEFConstants.sCADType)))
				{
					wkCompAttributes.add(ENOXDeclarations.sCADOrigin);
					wkCompAttributes.add(ENOXDeclarations.sCADFileOrigin);
				}

				if (intendedAttributes.contains(ENOXIEFConstants.sCADType)
						|| intendedAttributes.contains(ENOXIEFConstants.sCADClassification))
				{
					wkCompAttributes.add(ENOXDeclarations.sSymbolicType);
					wkCompAttributes.add(ENOXDeclarations.sCADObjectType);
					wkCompAttributes.add(ENOXDeclarations.sCadExposition);
					wkCompAttributes.add(ENOXDeclarations.sCADFileOrigin);
					wkCompAttributes.add(ENOXDeclarations.sXCADFileName);
					wkInstAttributes.add(ENOXDeclarations.sSymbolicType);
				}
				if (intendedAttributes.contains(ENOXIEFConstants.sXCADFileVersion)
						|| intendedAttributes.contains(ENOXIEFConstants.sXCADVersion))
				{
					wkCompAttributes.add(ENOXDeclarations.sCADOrigin);
					wkCompAttributes.add(ENOXDeclarations.sCADFileOrigin);
					wkCompAttributes.add(ENOXDeclarations.sSymbolicType);
				}

				if (intendedAttributes.contains(ENOXIEFConstants.sItemInternalId)
						|| intendedAttributes.contains(ENOXIEFConstants.sItemName))
				{
					wkCompAttributes.add(ENOXDeclarations.sCADOrigin);
					wkCompAttributes.add(ENOXDeclarations.sCADFileOrigin);
					wkCompAttributes.add(ENOXDeclarations.sSymbolicType);
				}
				if (intendedAttributes.contains(ENOXIEFConstants.sReservedByFullName))
				{
					wkCompAttributes.add(ENOXDeclarations.sLocker);
				}
				if (intendedAttributes.contains(ENOXIEFConstants.sProjectTitle))
				{
					wkCompAttributes.add(ENOXDeclarations.sProject);
				}
				if (intendedAttributes.contains(ENOXIEFConstants.sOrganizationTitle))
				{
					wkCompAttributes.add(ENOXDeclarations.sOrganization);
				}				
				if (intendedAttributes.contains(ENOXIEFConstants.sCADExtensionFor3DExpAttributes))
				{
					wkCompAttributes.add(ENOXDeclarations.sCADOrigin);
				}				
				
				request.put("InternalComponentAttributes", new ArrayList<String>(wkCompAttributes));
				request.put("InternalInstanceAttributes", new ArrayList<String>(wkInstAttributes));
				request.put("InternalFilterAttributes", new ArrayList<String>(wkFiltAttributes));
			}
			else
			{
				// coponent list
				List<String> wkCompAttributesList = new ArrayList<String>();
				// directs
				List<String> wkInstAttributesList = new ArrayList<String>();
				// Filters
				List<String> wkFiltAttributesList = new ArrayList<String>();
				// directs
				for (Entry<String, String> rEntry : ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Comp.entrySet())
				{
					String wkKey = rEntry.getKey();
					wkCompAttributesList.add(wkKey);
				}
				// directs relations
				for (Entry<String, String> rEntry : ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Inst.entrySet())
				{
					String wkKey = rEntry.getKey();
					wkInstAttributesList.add(wkKey);
				}
				// Filter
				for (Entry<String, String> rEntry : ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_Filter.entrySet())
				{
					String wkKey = rEntry.getKey();
					wkFiltAttributesList.add(wkKey);
				}
				// INCLUDE OTHER ATTRIBUTES USED FOR COMPUTATIONS
				wkCompAttributesList.add(ENOXDeclarations.sSymbolicType);
				wkCompAttributesList.add(ENOXDeclarations.sCADObjectType);
				wkCompAttributesList.add(ENOXDeclarations.sCADOrigin);
				wkCompAttributesList.add(ENOXDeclarations.sCADFileOrigin);
				wkInstAttributesList.add(ENOXDeclarations.sSymbolicType);
				request.put("InternalComponentAttributes", wkCompAttributesList);
				request.put("InternalInstanceAttributes", wkInstAttributesList);
				request.put("InternalFilterAttributes", wkFiltAttributesList);
			}

			mLogger.debug("\t\t## Call ENOXXCADNavigationServices.getPropertiesAndOperationsXCAD ... ");
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETENOXPROPERTIES_BULK_USERATTRIBUTES);
			Map<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> globalResult = mENOXXCADNavigationServices.getENOXProperties((IENOXContext) iCtx,
					wkInputPaths, request, iExposedTypeWithUserAttributes, operationParameters);
			mLogger.debug("\t\tSize of returned ENOXObjectIds : " + globalResult.size());
			List<Map<String, Object>> deletedInstances = new ArrayList<Map<String, Object>>();
			Map<String, Object> instancesSynchroStatus = new HashMap<String, Object>();
			if (globalResult != null)
			{
				mLogger.debug("\t\tIterate over ENOXObjectId to get attributes and operations");
				Set<Map.Entry<IENOXObjectId, Map<String, Map<String, IENOXProperty>>>> entries = globalResult.entrySet();
				for (Map.Entry<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> entry : entries)
				{
					Map<String, Map<String, Object>> oENOXComAttributes = new HashMap<String, Map<String, Object>>();
					IENOXObjectId objId = entry.getKey();
					String sCurrentComponentId = objId.getPublicId();
					mLogger.trace("\t\t\tCurrent ENOXObjectId is " + sCurrentComponentId + ".");
					Map<String, Map<String, IENOXProperty>> mapElements = entry.getValue();
					List<String> fileDocumentsAttribute=new ArrayList<String>();
					if (null != iInputParameters) {
						@SuppressWarnings("unchecked")
						List<String> fileDocuments=(List<String>) iInputParameters.get( ENOXIEFConstants.sFileDocumentAttributes);
						fileDocumentsAttribute=fileDocuments;
					}
					if (null != mapElements)
					{
						Map<String, IENOXProperty> componentAttributes = mapElements.get("InternalAttributes");
						Map<String, Object> map = new HashMap<String, Object>();
						Boolean isInstance = objId instanceof IENOXInstanceId;
						if (componentAttributes != null)
						{
							convertAttributes(componentAttributes, map, isInstance, false, intendedAttributes,fileDocumentsAttribute);
							computeAttributes((IENOXContext) iCtx, sCurrentComponentId, componentAttributes, map,
									intendedAttributes);
						}
						// INJECT SYNCRHO STATUS
						if (intendedAttributes == null || (intendedAttributes != null
								&& (intendedAttributes.contains(ENOXIEFConstants.sRelationSynchroStatus)
										|| intendedAttributes.contains(ENOXIEFConstants.sObjectSynchroStatus)
										|| intendedAttributes.contains(ENOXIEFConstants.sStructureSynchroStatus))))
						{
							@SuppressWarnings("unchecked")
							List<IENOXObjectSynchroStatus> componentSyncStatus = (List<IENOXObjectSynchroStatus>) (Object) mapElements
									.get("XCADSynchroStatus");
							String objectSyncStatus = ENOXIEFConstants.sStatusExistValue;
							String structureSyncStatus = ENOXIEFConstants.sStatusExistValue;
							if (componentSyncStatus != null)
							{
								mLogger.debug("\t\t\tOperations for : " + sCurrentComponentId
										+ " not null. Operations size is " + componentSyncStatus.size());
								String structureStatus = null;
								for (IENOXObjectSynchroStatus element : componentSyncStatus)
								{
									String objectStatus = ENOXIEFConstants.sStatusExistValue;
									IENOXObjectId elementObjectId = null;
									if (element instanceof ENOXComponentSynchroStatus)
									{
										ENOXComponentSynchroStatus objectSynchroStatus = (ENOXComponentSynchroStatus) element;
										String status = objectSynchroStatus.getComponentStatus();
										if (null != status && ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_SynchroStatus
												.containsKey(status))
										{
											objectStatus = ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_SynchroStatus
													.get(status);
										}
										objectSyncStatus = objectStatus;
										structureStatus = objectSynchroStatus.getStructureStatus();
									}
									else
									{
										String status = ((ENOXRelationSynchroStatus) element).getRelationStatus();
										String instanceUUIDId = ((ENOXRelationSynchroStatus) element).getCADUUId();
										String objectId = (((ENOXRelationSynchroStatus) element).getObjectId() != null)
												? ((ENOXRelationSynchroStatus) element).getObjectId().getPublicId()
												: null;
										String parentId = (((ENOXRelationSynchroStatus) element).getParentId() != null)
												? ((ENOXRelationSynchroStatus) element).getParentId().getPublicId()
												: null;
										if (objectId == null)
										{
											// No object for this instance: it is recorded as deleted
											Map<String, Object> element_new = new HashMap<String, Object>();
											element_new.put( ENOXIEFConstants.sCADUUID, instanceUUIDId);
											element_new.put( ENOXIEFConstants.sParentID, parentId);
											deletedInstances.add(element_new);
											mLogger.trace("\t\t\tInstance with UUID "+instanceUUIDId+" is seen as deleted.");
											continue;
										}
										if (null != status && ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_SynchroStatus
												.containsKey(status))
										{
											objectStatus = ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_SynchroStatus
													.get(status);
										}
										instancesSynchroStatus.put(objectId, objectStatus);
										mLogger.trace(
												"\t\t\tSynchro status for current object is " + objectStatus + '.');
									}
								}
								if (null != structureStatus && ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_SynchroStatus
										.containsKey(structureStatus))
								{
									structureSyncStatus = ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_SynchroStatus
											.get(structureStatus);
								}
							}
							if (isInstance)
							{
								if ((intendedAttributes == null) || ((intendedAttributes != null)
										&& intendedAttributes.contains(ENOXIEFConstants.sRelationSynchroStatus)))
								{
									map.put(ENOXIEFConstants.sRelationSynchroStatus,
											ENOXIEFConstants.sStatusExistValue);
									mLogger.trace("\t\t\tSynchro status for current instance is "
											+ objectSyncStatus + '.');
								}
							}
							else
							{
								if ((intendedAttributes == null) || ((intendedAttributes != null)
										&& intendedAttributes.contains(ENOXIEFConstants.sObjectSynchroStatus)))
								{
									map.put(ENOXIEFConstants.sObjectSynchroStatus, objectSyncStatus);
									mLogger.trace("\t\t\t\tSynchro status for current object is "
											+ objectSyncStatus + '.');
								}
								if ((intendedAttributes == null) || ((intendedAttributes != null)
										&& intendedAttributes.contains(ENOXIEFConstants.sStructureSynchroStatus)))
								{
									if ((isStructureSynchroModeNONE== false) && !skippedIdentifiers.contains(sCurrentComponentId))
									{
										map.put(ENOXIEFConstants.sStructureSynchroStatus,
												structureSyncStatus);
										mLogger.trace("\t\t\t\tSynchro structure status for current object is "
												+ structureSyncStatus + '.');
									}
								}
							}
						}
						oENOXComAttributes.put( ENOXIEFConstants.sInternalAttributes, map);
						Map<String, IENOXProperty> userAttributes = mapElements.get("UserAttributes");
						Map<String, Object> extAttr = new HashMap<String, Object>();
						if (userAttributes != null)
						{
							Set<Map.Entry<String, IENOXProperty>> userEntries = userAttributes.entrySet();
							for (Map.Entry<String, IENOXProperty> userEntry : userEntries)
							{
								String key = userEntry.getKey();
								IENOXProperty enoxProperty = userEntry.getValue();
								String sValue = "";
								if (null != enoxProperty)
								{
									if (enoxProperty instanceof IENOXMultiValuatedProperty)
									{
										IENOXMultiValuatedProperty multivaluedAttribute = (IENOXMultiValuatedProperty) enoxProperty;
										List<String> position = multivaluedAttribute.getPropertyValues(IENOXProperty.FORMAT.STRING);
										sValue = String.join("\u0007", position);
									}
									else
										sValue = enoxProperty.getPropertyValue();
									extAttr.put(key, sValue);
								}
							}
						}
						oENOXComAttributes.put( ENOXIEFConstants.sUserAttributes, extAttr);
						
						Map<String, IENOXProperty> additionalAttributes = mapElements.get("AdditionalUserAttributes");
						Map<String, Object> additionalAttr = new HashMap<String, Object>();
						if (additionalAttributes != null)
						{
							Set<Map.Entry<String, IENOXProperty>> userEntries = additionalAttributes.entrySet();
							for (Map.Entry<String, IENOXProperty> userEntry : userEntries)
							{
								String key = userEntry.getKey();
								IENOXProperty enoxProperty = userEntry.getValue();
								String sValue = "";
								if (null != enoxProperty)
								{
									if (enoxProperty instanceof IENOXMultiValuatedProperty)
									{
										IENOXMultiValuatedProperty multivaluedAttribute = (IENOXMultiValuatedProperty) enoxProperty;
										List<String> position = multivaluedAttribute.getPropertyValues(IENOXProperty.FORMAT.STRING);
										sValue = String.join("\u0007", position);
									}
									else
										sValue = enoxProperty.getPropertyValue();
									additionalAttr.put(key, sValue);
								}
							}
						}
						oENOXComAttributes.put( ENOXIEFConstants.sAdditionalUserAttributes, additionalAttr);
						
						@SuppressWarnings("unchecked")
						Map<String,Object> userClassificationAttributes=(Map<String,Object>)(Object)mapElements.get("ClassificationAttributes");
						if (userClassificationAttributes!=null && !userClassificationAttributes.isEmpty())		
							oENOXComAttributes.put( ENOXIEFConstants.sClassificationAttributes, userClassificationAttributes);	
						
					}
					result.put(sCurrentComponentId, oENOXComAttributes);
				}
			}
			// update instance statuses
			if ((intendedAttributes == null) || ((intendedAttributes != null)
					&& intendedAttributes.contains(ENOXIEFConstants.sRelationSynchroStatus)))
			{
				for (Map.Entry<String, Object> instancesSynchroStatusEntry : instancesSynchroStatus.entrySet())
				{
					String instID = instancesSynchroStatusEntry.getKey();
					String instSynchroStatus = (String) instancesSynchroStatusEntry.getValue();
					Map<String, Map<String, Object>> instAttributes = result.get(instID);
					if (instAttributes != null)
					{
						Map<String, Object> internalAttributes = instAttributes.get( ENOXIEFConstants.sInternalAttributes);
						if (internalAttributes != null)
							internalAttributes.put( ENOXIEFConstants.sRelationSynchroStatus, instSynchroStatus);
					}
					else
					{
						throw new Exception(
								"Cannot get entry " + instID + ". Corresponding object not found from paths.");

					}
				}
			}
			// deleted instances
			if ((intendedAttributes == null) || ((intendedAttributes != null)
					&& intendedAttributes.contains(ENOXIEFConstants.sStructureSynchroStatus)))
			{
				for (Map<String, Object> deletedInstancesIt : deletedInstances)
				{
					String instanceUUId = (String) deletedInstancesIt.get( ENOXIEFConstants.sCADUUID);
					String parentId = (String) deletedInstancesIt.get( ENOXIEFConstants.sParentID);
					Map<String, Object> deletedInstanceAttributes = new HashMap<String, Object>();
					deletedInstanceAttributes.put( ENOXIEFConstants.sInternalIdentifier, instanceUUId);
					deletedInstanceAttributes.put( ENOXIEFConstants.sCADUUID, instanceUUId);
					deletedInstanceAttributes.put( ENOXIEFConstants.sRelationSynchroStatus,
							ENOXIEFConstants.sStatusDeletedValue);
					deletedInstanceAttributes.put( ENOXIEFConstants.sParentID, parentId);
					Map<String, Map<String, Object>> deletedInstanceMap = new HashMap<String, Map<String, Object>>();
					deletedInstanceMap.put( ENOXIEFConstants.sInternalAttributes, deletedInstanceAttributes);
					result.put(instanceUUId, deletedInstanceMap);
				}
			}
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		knownFullName.clear();
		knownProjectTitle.clear();
		knownOrganizationTitle.clear();
		mLogger.debug("#### Exit ENOPSUIEFObjectNavigationAdapterServices::getXCADAttributes.");
		return result;
	}

	/************************************************************************************************************************************
	 * Method getXCADObjectsAccess:
	 ************************************************************************************************************************************/
	@Override
	public Map<String, Map<String, String>> getXCADObjectsAccess(Object iCtx, List<String> iIdentifiers) throws Exception
	{
		Map<String, Map<String, String>> result;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		result = new HashMap<String, Map<String, String>>();
		// Create ENOXIdPaths
		List<IENOXObjectId> identifiers = new ArrayList<IENOXObjectId>();
		for(int idIndex = 0; idIndex < iIdentifiers.size(); idIndex ++ )
		{
			IENOXObjectId id = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName,
					iIdentifiers.get(idIndex));
			identifiers.add(id);
		}// End
		Map<IENOXObjectId, Map<String, String>> resultMap = mENOXXCADNavigationServices
				.getObjectsAccess((IENOXContext) iCtx, identifiers);
		Set<Map.Entry<IENOXObjectId, Map<String, String>>> entries = resultMap.entrySet();
		for (Map.Entry<IENOXObjectId, Map<String, String>> entry : entries)
		{
			IENOXObjectId objId = entry.getKey();
			Map<String, String> mapElements = entry.getValue();
			Map<String, String> newMapElements = new HashMap<String, String>();
			String stateValue;
			Set<String> accessAttributes = mapElements.keySet();
			for (String accessAttribute : accessAttributes)
			{
				if (null != accessAttribute && ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_ACCESS_STATUS.containsKey(accessAttribute))
				{
					String newKey=ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_ACCESS_STATUS.get(accessAttribute);
					stateValue=ENOXIEFConstants.sEmptyString;
					String stateFromDia = mapElements.get(accessAttribute);
					if (ENOXDeclarations.sTrue.compareTo(stateFromDia) == 0)
						stateValue = ENOXIEFConstants.sTrue;
					else if (ENOXDeclarations.sFalse.compareTo(stateFromDia) == 0)
						stateValue = stateValue; // set to empty for false
					else if (ENOXDeclarations.sEmpty.compareTo(stateFromDia) == 0)
						stateValue = stateValue; // set to empty for not applicable
					else // set the value otherwise in order to debug
						stateValue = stateFromDia;
					newMapElements.put(newKey, stateValue);
				}
			}
			result.put(objId.getPublicId(), newMapElements);
		}
		return result;
	}
	
	/*************************************************************************************************************************************
	 * Method getXCADFolderInfo:
	 *************************************************************************************************************************************/
	@Override
	public Map<String, List<Map<String, String>>> getXCADFolderInfo(Object iCtx, List<String> iIdentifiers) throws Exception
	{
		Map<String, List<Map<String, String>>> result;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		result = new HashMap<String, List<Map<String, String>>>();
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETXCADFOLDERINFO);
		// Create ENOXIdPaths
		List<IENOXObjectId> identifiers = new ArrayList<IENOXObjectId>();
		for (String iInputCompId : iIdentifiers)
		{
			IENOXComponentId enoxCompId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iInputCompId);
			identifiers.add(enoxCompId);
		}
		if(null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_GETFOLDERINFO);
		Map<IENOXComponentId, List<Map<String, Object>>> folderInfoMap = mENOXXCADNavigationServices.getFolderInfo(
				(IENOXContext) iCtx, identifiers);
		if (null != folderInfoMap)
		{
			Set<Map.Entry<IENOXComponentId, List<Map<String, Object>>>> entries = folderInfoMap.entrySet();
			for (Map.Entry<IENOXComponentId, List<Map<String, Object>>> entry : entries)
			{
				IENOXComponentId enoxCompId = entry.getKey();
				String sId = enoxCompId.getPublicId();
				List<Map<String, Object>> folderInfoList = entry.getValue();
				List<Map<String, String>> folderAttrList = new ArrayList<Map<String, String>>();
				for (Map<String, Object> folderInfo : folderInfoList)
				{
					Map<String, String> attrMap = new HashMap<String, String>();
					String sFolderId = (String) folderInfo.get(ENOXDeclarations.sFolderId);
					String sFolderLabel = (String) folderInfo.get(ENOXDeclarations.sFolderLabel);
					attrMap.put( ENOXIEFConstants.sFolderId, sFolderId);
					attrMap.put( ENOXIEFConstants.sFolderLabel, sFolderLabel);
					folderAttrList.add(attrMap);
				}
				result.put(sId, folderAttrList);
			}
		}
		return result;
	}

	/************************************************************************************************************************************
	 * Method getCADOriginFromXCADIntegrationName:
	 ************************************************************************************************************************************/
	@Override
	public String getCADOriginFromXCADIntegrationName(String iIntegrationName) throws Exception
	{
		String cadTool = ENOXIEFMappings.getENOXCADTool(iIntegrationName);
		return(mENOXXCADNavigationServices.getCADOriginFromCADTool(cadTool));
	}
	
	/**********************************************************************************************************
	 * Method compareConsolidatedStampWithPathsAndReturnDiffInfo:
	 **********************************************************************************************************/
	@Override
	public Map<String, Boolean> compareConsolidatedStampWithPathsAndReturnDiffInfo(Object iCtx, Map<String, 
			List<List<String>>> iParentWithPathsToCompare, Map<String, String> iParentWithRootObjectIdentifiers, 
			Map<String, String> iRootObjectIdentifierWithConsolidatedStampToBeCompared) throws Exception
	{
		Map<String, Boolean> result;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if(iParentWithPathsToCompare == null || iParentWithRootObjectIdentifiers == null || iRootObjectIdentifierWithConsolidatedStampToBeCompared == null)
			throw new Exception("One of the expected argument is null");
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("#### Entering ENOPSUIEFObjectAuthoringAdapterServices::compareConsolidatedStampWithPathsAndReturnDiffInfo ... ");
			mLogger.debug("\t\t\tInput ParentWithPaths size is  : " + iParentWithPathsToCompare.size());
			mLogger.debug("\t\t\tInput ParentWithRootObjectIdentifiers size is  : " + iParentWithRootObjectIdentifiers.size());
			mLogger.debug("\t\t\tInput RootObjectIdentifierWithConsolidatedStampToBeCompared size is  : " + iRootObjectIdentifierWithConsolidatedStampToBeCompared.size());
		}
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHSANDRETURNDIFFINFO);
		result = new HashMap<String, Boolean>();
		
		Map<IENOXComponentId, IENOXComponentId> rootObjectIdentifiers = new HashMap<IENOXComponentId, IENOXComponentId>();
		Map<IENOXComponentId, String> rootObjectIdentifierWithConsolidatedStampToBeCompared = new HashMap<IENOXComponentId, String>();
		Map<String, IENOXObjectId> parentWithRootObjectIdentifier = new HashMap<String, IENOXObjectId>();
		ENOPSUIEFObjectCommonAdapterServices.convertAndPrepareMapForParentAndMappingComponent(
									iParentWithRootObjectIdentifiers, iRootObjectIdentifierWithConsolidatedStampToBeCompared, parentWithRootObjectIdentifier,
									null, null, rootObjectIdentifiers, rootObjectIdentifierWithConsolidatedStampToBeCompared, mLogger);
		Map<IENOXComponentId, List<List<IENOXObjectId>>> convPathWithParent = ENOPSUIEFObjectCommonAdapterServices.convertPathsWithENOXObject(
												iParentWithPathsToCompare, parentWithRootObjectIdentifier, mLogger);
		
		if(null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHS);
		Map<IENOXComponentId, Boolean> resultFromENOX = mENOXXCADNavigationServices.compareConsolidatedStampWithPathsandReturnDiffInfo(
				(IENOXContext) iCtx, convPathWithParent, rootObjectIdentifiers, rootObjectIdentifierWithConsolidatedStampToBeCompared);
		for (IENOXComponentId parentId : resultFromENOX.keySet())
		{
			Boolean diffInfo = resultFromENOX.get(parentId);
			result.put(parentId.getPublicId(), diffInfo);
		}		
		return result;
	}
	
	/**********************************************************************************************************
	 * Method compareConsolidatedStampWithPaths:
	 **********************************************************************************************************/
	@Override
	public List<String> compareConsolidatedStampWithPaths(Object iCtx, Map<String, List<List<String>>> iParentWithPathsToCompare,
			Map<String, String> iParentWithRootObjectIdentifiers,
			Map<String, String> iRootObjectIdentifierWithConsolidatedStampToBeCompared) throws Exception
	{
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHS);
		if(null != profiler)
			profiler.startNested(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHSANDRETURNDIFFINFO);
		Map<String, Boolean> result = compareConsolidatedStampWithPathsAndReturnDiffInfo(iCtx, 
				iParentWithPathsToCompare, iParentWithRootObjectIdentifiers, 
				iRootObjectIdentifierWithConsolidatedStampToBeCompared);
		result.values().removeIf(lDiffers -> !lDiffers);
		return (new ArrayList<String>(result.keySet()));
	}
	
	
	/**********************************************************************************************************
	 * Method getGraphicPropertiesBulk:
	 **********************************************************************************************************/
	@Override
	public Map<List<String>, IENOXIEFGraphicProperties> getGraphicPropertiesBulk(Object iCtx,
																				List<List<String>> iPathList) throws Exception
	{
		Map<List<String>, IENOXIEFGraphicProperties> globalResult;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (iPathList == null || iPathList.isEmpty())
			throw new Exception("iPathList cannot be null or empty");
		globalResult = new HashMap<List<String>, IENOXIEFGraphicProperties>();
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTAUTHORINGADAPTERSERVICES_GETGRAPHICPROPERTIESBULK);
		Set<IENOXComponentId> componentIds = new HashSet<IENOXComponentId>();
		Set<IENOXInstanceId> instanceIds = new HashSet<IENOXInstanceId>();
		Set<List<IENOXObjectId>> paths = new HashSet<List<IENOXObjectId>>();
		Map<Object, List<String>> pathToId = new HashMap<Object, List<String>>();
		
		for (List<String> path : iPathList)
		{
			if (!path.isEmpty() && path != null)
			{
				if (path.size() == 1) {
					IENOXComponentId componentID = ENOXServicesProvider
						.createComponentId(ENOXDeclarations.sENOPSUModelName, path.get(0));
					componentIds.add(componentID);
					pathToId.put(componentID, path);
				} else if(path.size() == 3) {
					IENOXInstanceId instanceID = ENOXServicesProvider
						.createInstanceId(ENOXDeclarations.sENOPSUModelName, path.get(1));
					instanceIds.add(instanceID);
					pathToId.put(instanceID, path);
				} else {
					if(path.size() % 2 == 0)
					{
						throw new Exception("Path is incomplete (path size must be an odd number)");	 
					}
					List<IENOXObjectId> enoxpath = new ArrayList<IENOXObjectId>();
					for(int i = 0; i < path.size(); i++) {
						IENOXObjectId element;
						if(i % 2 == 0) element = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, path.get(i));
						else element = ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName, path.get(i));
						enoxpath.add(element);
					}
					paths.add(enoxpath);
					pathToId.put(enoxpath, path);
				}
			} 
			else
			{
				throw new Exception("Path cannot be null or empty");
			}
		}
		if(null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXNAVIGATIONSERVICES_GETGRAPHICPROPERTIES_BULK_PROPERTYTYPES);
		Map<Object, IENOXGraphicProperties> resultFromENOX = mENOXXCADNavigationServices.getGraphicProperties_bulk((IENOXContext) iCtx, 
									componentIds, 
									instanceIds, 
									paths);
		if (resultFromENOX!=null && (!resultFromENOX.isEmpty())) {
			Set<Map.Entry<Object, IENOXGraphicProperties>> entries = resultFromENOX.entrySet();
			for (Map.Entry<Object, IENOXGraphicProperties> entry : entries) {
				Object objectId = entry.getKey();
				IENOXGraphicProperties graphicProperties = entry.getValue();
				List<String> id = pathToId.get(objectId);
				// convert
				IENOXIEFGraphicProperties properties = ENOXIEFMappings.ConvertENOXGraphicPropertiesToENOXIEFGraphicProperties(
							(ENOXGraphicProperties) graphicProperties);
				globalResult.put(id, properties);
			}
		}
		return globalResult;
	}
	
	/*************************************************************************************************************************
	 * Method getXCADRelationsStamp:
	 *************************************************************************************************************************/
	@Override
	public Map<String, String> getXCADRelationsStamp(Object iCtx, List<String> iIdentifiers) throws Exception
	{
		Map<String, String> result;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		result = new HashMap<String, String>();
		// Create ENOXIdPaths
		List<IENOXObjectId> identifiers = new ArrayList<IENOXObjectId>();
		for(int idIndex = 0; idIndex < iIdentifiers.size(); idIndex ++ )
		{
			IENOXObjectId id = ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName,iIdentifiers.get(idIndex));
			identifiers.add(id);
		}// End
		Map<IENOXObjectId, String> resultMap = mENOXXCADNavigationServices.getObjectsStamps((IENOXContext) iCtx, identifiers);
		Set<Map.Entry<IENOXObjectId, String>> entries = resultMap.entrySet();
		for (Map.Entry<IENOXObjectId, String> entry : entries)
		{
			IENOXObjectId objId = entry.getKey();
			String sStamp = entry.getValue();
			result.put(objId.getPublicId(), sStamp);
		}
		return result;
	}

	/*************************************************************************************************************************
	 * Method getXCADRelationsStamp_and_Status:
	 *************************************************************************************************************************/
	@Override
	public Map<String, Map<String, String>> getXCADRelationsStampANDStatus(Object iCtx, List<String> iIdentifiers) throws Exception
	{
		Map<String, Map<String, String>> result = null;
		Map<String,String> resultForExistingObject=null;
		Map<String,String> resultForNONExistingObject=null;
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		result = new HashMap<String, Map<String, String>>();
		// Create ENOXIdPaths
		List<IENOXObjectId> identifiers = new ArrayList<IENOXObjectId>();
		for(int idIndex = 0; idIndex < iIdentifiers.size(); idIndex ++ )
		{
			IENOXObjectId id = ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName,iIdentifiers.get(idIndex));
			identifiers.add(id);
		}// End
		Map<IENOXObjectId, String> resultMap = mENOXXCADNavigationServices.getObjectsStamps((IENOXContext) iCtx, identifiers);
		Set<Map.Entry<IENOXObjectId, String>> entries = resultMap.entrySet();
		for (Map.Entry<IENOXObjectId, String> entry : entries)
		{
			IENOXObjectId objId = entry.getKey();
			String sStamp = entry.getValue();
			String sStatus="EXISTS";
			String objStringId=objId.getPublicId();
			resultForExistingObject=new HashMap<String,String>();
			resultForExistingObject.put(ENOXIEFConstants.sIndividualStamp, sStamp);
			resultForExistingObject.put(ENOXIEFConstants.sRelationStatus, sStatus);
			result.put(objStringId, resultForExistingObject);
		}
		// handle incorrect and non existing UUIDS
		resultForNONExistingObject=new HashMap<String,String>();
		String sStamp="";
		String sStatus="NOT_EXISTS";
		resultForNONExistingObject.put(ENOXIEFConstants.sIndividualStamp, sStamp);
		resultForNONExistingObject.put(ENOXIEFConstants.sRelationStatus, sStatus);
		// add a new stamp=null RelationOperationStamp="NOT_EXISTS" entry in the result map for each
		// Identifier not existing 
		int numIds=iIdentifiers.size(); 
		for (int i=0;i<numIds;i++) {
			String id=iIdentifiers.get(i);
			// check if this  UUID words
			if (result.get(id)==null) {
				result.put(id, resultForNONExistingObject);
			}
		}
		return result;
	}
	
	/**********************************************************
	 * Method completeBasedOnXCADGenericType: completeBasedOnXCADGenericType
	 **********************************************************/
	@Override
	public Map<String, Object> completeBasedOnXCADGenericType(Object iCtx,
			Map<IENOXIEFBaseType, Set<String>> iStartObjKindsWithIdentifiers,
			int iDepthOfExpand, Set<IENOXIEFRelationType> iLinkKindsToExpand,
			Set<IENOXIEFType> iTypesToExpand) throws Exception
	{
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (iStartObjKindsWithIdentifiers == null)
			throw new Exception("StartingObjectIdentifiersPerBaseType cannot be null");
		if (iDepthOfExpand < 0)
			throw new Exception("CompletionDepth must be greater than 0");
		if (iLinkKindsToExpand == null)
			throw new Exception("LinkTypesToNavigate cannot be null");

		Map<String, Object> result = new HashMap<String, Object>();
		List<List<String>> paths = new ArrayList<List<String>>();
		List<Map<String, Object>> identifiers = new ArrayList<Map<String, Object>>();
		Map<String, Map<String, Object>> globalIdentifiersAndAttrs = new HashMap<String, Map<String, Object>>();
		result.put( ENOXIEFConstants.sPaths, paths);
		result.put( ENOXIEFConstants.sAttributes, identifiers);
		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPLETEBASEDONXCADGENERICTYPE);
// convert ids
			Map<Object,Set<IENOXObjectId>> startObjectIdentifiers=new HashMap<Object,Set<IENOXObjectId>>();
			for (IENOXIEFBaseType kInputType:iStartObjKindsWithIdentifiers.keySet()) {
				Set<IENOXObjectId> objectIds=new HashSet<IENOXObjectId>();
				Set<String> ids=iStartObjKindsWithIdentifiers.get(kInputType);
				
				for (String id:ids) {
					IENOXObjectId newId=ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, id);
					objectIds.add(newId);
				}
				Object wkBaseType=null;
				if (kInputType instanceof ENOXIEFType) {
					ENOXType wkType = ENOXIEFMappings.ConvertENOXIEFTypeToENOXType((ENOXIEFType) kInputType);
					wkBaseType=wkType;
					Set<IENOXObjectId> existingObjectSet = startObjectIdentifiers.get(wkBaseType);
					if (existingObjectSet == null) {
						existingObjectSet = new HashSet<IENOXObjectId>();
						startObjectIdentifiers.put(wkBaseType, existingObjectSet);
					}
					existingObjectSet.addAll(objectIds);
				} else {
					ENOXRelationType wkRelType = ENOXIEFMappings
							.ConvertENOXIEFRelToENOXRel((ENOXIEFRelationType) kInputType);
					wkBaseType=wkRelType;
					Set<IENOXObjectId> existingObjectSet = startObjectIdentifiers.get(wkBaseType);
					if (existingObjectSet == null) {
						existingObjectSet = new HashSet<IENOXObjectId>();
						startObjectIdentifiers.put(wkBaseType, existingObjectSet);
					}
					existingObjectSet.addAll(objectIds);
				}
			}
			Set<ENOXRelationType> linkTypesToNavigate = new HashSet<ENOXRelationType>();
			for (IENOXIEFRelationType kInputLinkType : iLinkKindsToExpand) {
				ENOXRelationType enoxkInputLinkType = ENOXIEFMappings
						.ConvertENOXIEFRelToENOXRel((ENOXIEFRelationType) kInputLinkType);
				linkTypesToNavigate.add(enoxkInputLinkType);
			}
			Set<ENOXType> typesToPopulate=null;
			if (iTypesToExpand != null) {			
				typesToPopulate = new HashSet<ENOXType>();
				for (IENOXIEFType sInputType : iTypesToExpand) {
					ENOXType enoxInputType = ENOXIEFMappings.ConvertENOXIEFTypeToENOXType((ENOXIEFType) sInputType);
					typesToPopulate.add(enoxInputType);
				}
			}
// call service
			if(null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXXCADNAVIGATIONSERVICES_COMPLETEBASEDONXCADGENERICTYPE);
			IENOXExpandResult expandResult = mENOXXCADNavigationServices.completeBasedOnXCADGenericType((IENOXContext) iCtx,
					startObjectIdentifiers, iDepthOfExpand, linkTypesToNavigate, typesToPopulate);
			// parse result
			List<IENOXNode> nodes = expandResult.getExpandNodes();
			if (nodes != null)
				mLogger.debug("\t\t\t\tNumber of nodes found:  " + nodes.size());
			// construct results
			if(null != profiler)
				profiler.startNested(PROFILING_PARSEEXPANDRESULT);
			for (IENOXNode node : nodes)
			{
				IENOXObjectId objId = node.getIdentifier();
				if (null == objId)
				{
					// not well... be never may have no tnr compatible
					continue;
				}
				String sCurrentId = objId.getPublicId();

				// Retrieve object properties & mapped to PDM, retrieves specific attributes if required
				Map<String, IENOXProperty> markerProps = node.getProperties();
				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put( ENOXIEFConstants.sInternalIdentifier, sCurrentId);
				convertAttributes(markerProps, attributes, objId instanceof IENOXInstanceId, false, null, null);
				// Do not insert multiple times same id
				if (!globalIdentifiersAndAttrs.containsKey(sCurrentId))
					globalIdentifiersAndAttrs.put(sCurrentId, attributes);
			}
			List<IENOXPath> vPaths = expandResult.getExpandPath();
			Map<String, IENOXNode> nodesByLocalIds = expandResult.getExpandNodesByLocalIds();
			if (vPaths != null)
				mLogger.debug("\t\t\t\tNumber of paths found:  " + vPaths.size());
			if (nodesByLocalIds != null)
				mLogger.debug("\t\t\t\tNumber of nodesbyLocalIds found:  " + nodesByLocalIds.size());
			for (IENOXPath currentPath : vPaths)
			{
				// next lines supposed everything is OK & no error
				String[] vPathIds = currentPath.getPathLocalIdentifiers();

				List<String> pdmPaths = new ArrayList<String>();
				for (String idLocalId : vPathIds)
				{
					IENOXObjectId lastId = null;
					IENOXNode node = nodesByLocalIds.get(idLocalId);
					if (node == null)
						continue;
					lastId = node.getIdentifier();
					if (lastId != null)
						pdmPaths.add(lastId.getPublicId());
				}
				paths.add(pdmPaths);
			}
			// Create output identifiers
			
			for (Map.Entry<String, Map<String, Object>> results : globalIdentifiersAndAttrs.entrySet())
				identifiers.add(results.getValue());
		} catch (Exception eCreE)
		{
			throw eCreE;
		}
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("\t\tNumber of global identifiers found : " + identifiers.size());
			mLogger.debug("\t\tNumber of global paths found : " + paths.size());
		}
		if (mLogger.isTraceEnabled())
		{
			mLogger.trace("\t\t\tOutput identifiers are : ");
			Iterator<Map<String, Object>> itIpLists = identifiers.iterator();
			while (itIpLists.hasNext())
			{
				Map<String, Object> curIp = itIpLists.next();
				mLogger.trace("\t\t\t\t" + curIp.get( ENOXIEFConstants.sInternalIdentifier) + " : "
						+ curIp.get( ENOXIEFConstants.sExposedType));
			}
			mLogger.trace("\t\t\tOutput paths are : ");
			Iterator<List<String>> itPaths = paths.iterator();
			while (itPaths.hasNext())
			{
				List<String> curPath = itPaths.next();
				StringBuilder currentPath = new StringBuilder("");
				Iterator<String> itPS = curPath.iterator();
				while (itPS.hasNext())
				{
					String sId = itPS.next();
					currentPath.append(sId);
					currentPath.append(":");
				}
				mLogger.trace("\t\t\t\t" + currentPath);
			}
		}
		return result;
	}
// end completeBasedOnXCADGenericType
	
	/*************************************************************************************************************************
	 * Method getAttributesNativeInfosFromNativeName :
	 *************************************************************************************************************************/
	@Override
	public Map<String, Map<String, Map<String, String>>> getAttributesNativeInfosFromNativeName(Object iCtx,
			Map<String, Set<String>> iAttributesWithNativeNamePerExposedType) throws Exception 
	{
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (iAttributesWithNativeNamePerExposedType == null)
			throw new Exception("iAttributesWithNativeNamePerExposedType cannot be null");
		
		Map<String, Map<String, Map<String, String>>> globalResult;

		if (mLogger.isDebugEnabled()) {
			mLogger.debug("#### Entering ENOPSUIEFObjectNavigationAdapterServices::getAttributesNativeinfosFromNativeName ... ");
			mLogger.debug("\t\t\tAttributes with Native Name size is  : " + iAttributesWithNativeNamePerExposedType.size());
		}

		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETATTRIBUTESNATIVEINFOSFROMNATIVENAME);
		if (null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXNAVIGATIONSERVICES_GETPROPERTIESINFOS);	
		Map<String, Map<String, Map<String, String>>> resultFromENOX = mENOXXCADNavigationServices
				.getAttributesNativeInfosFromNativeName(iCtx,
						iAttributesWithNativeNamePerExposedType);
		globalResult = new HashMap<String, Map<String, Map<String, String>>>();
		for (Entry<String, Map<String, Map<String, String>>> resultFromEntry : resultFromENOX.entrySet()) {
			String exposedType = resultFromEntry.getKey();
			Map<String, Map<String, String>> statusMapFromENOX = resultFromEntry.getValue();
			Map<String, Map<String, String>> statusMapForUsers = new HashMap<String, Map<String, String>>();
			globalResult.put(exposedType, statusMapForUsers);
			for (Entry<String, Map<String, String>> entry : statusMapFromENOX.entrySet()) {
				String wkNativeAttr = entry.getKey();
				Map<String, String> NativeInfoFromENOX = entry.getValue();
				Map<String, String> NativeInfoForUsers = new HashMap<String, String>();
				statusMapForUsers.put(wkNativeAttr, NativeInfoForUsers);
				// change the key values returned by the query
				for (String key : NativeInfoFromENOX.keySet()) {
					if (ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_NATIVE_INFO_STATUS.containsKey(key))
						NativeInfoForUsers.put(ENOXIEFMappings.sENOX_XIEF_DIRECT_MAPPING_NATIVE_INFO_STATUS.get(key), NativeInfoFromENOX.get(key));
				}
			}
		}

		if (mLogger.isDebugEnabled()) {
			mLogger.debug("#### Exit ENOPSUIEFObjectNavigationAdapterServices::getAttributesNativeInfosFromNativeName.");
			if (globalResult != null)
				mLogger.debug("\t\tSize of returned map : " + globalResult.size());
		}

		return globalResult;
	}
	
	/*************************************************************************************************************************
	 * Method executeExpandFilter:
	 *************************************************************************************************************************/
	@Override
	public Map<String, Object> executeExpandFilter(Object iCtx, Set<String> iInputIdentifiers) throws Exception
	{
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (null == iInputIdentifiers)
			throw new Exception("List of input filter identifiers is null");
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("#### Entering ENOPSUIEFObjectNavigationAdapterServices::executeExpandFilter ... ");
			mLogger.debug("\t\t\tInput objects size is  : " + iInputIdentifiers.size());
		}
		if (mLogger.isTraceEnabled())
		{
			mLogger.trace("\t\t\tInput objects are : ");
			Iterator<String> it = iInputIdentifiers.iterator();
			while (it.hasNext())
			{
				String sInputId = it.next();
				mLogger.trace("\t\t\t\t" + sInputId);
			}
		}
		Map<String, Object> result = new HashMap<String, Object>();
		List<List<String>> paths = new ArrayList<List<String>>();
		List<Map<String, Object>> identifiers = new ArrayList<Map<String, Object>>();
		Map<String, Map<String, Object>> globalIdentifiersAndAttrs = new HashMap<String, Map<String, Object>>();

		result.put( ENOXIEFConstants.sPaths, paths);
		result.put( ENOXIEFConstants.sAttributes, identifiers);
		

		try
		{
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			List<String> iInputIdentifiersList = new ArrayList<String>(iInputIdentifiers);
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_EXECUTEEXPANDFILTER);
			IENOXExpandResult expandResult = mENOXXCADNavigationServices.executeExpandFilter((IENOXContext) iCtx, iInputIdentifiersList);
			// parse result
			List<IENOXNode> nodes = expandResult.getExpandNodes();
			if (nodes != null)
				mLogger.debug("\t\t\t\tNumber of nodes found:  " + nodes.size());
			// construct results
			if(null != profiler)
				profiler.startNested(PROFILING_PARSEEXPANDRESULT);
			for (IENOXNode node : nodes)
			{
				IENOXObjectId objId = node.getIdentifier();
				if (null == objId)
				{
					// not well... be never may have no tnr compatible
					continue;
				}
				String sCurrentId = objId.getPublicId();

				// Retrieve object properties & mapped to PDM, retrieves specific attributes if required
				Map<String, IENOXProperty> markerProps = node.getProperties();
				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put( ENOXIEFConstants.sInternalIdentifier, sCurrentId);
				convertAttributes(markerProps, attributes, objId instanceof IENOXInstanceId, false, null, null);
				// Do not insert multiple times same id
				if (!globalIdentifiersAndAttrs.containsKey(sCurrentId))
					globalIdentifiersAndAttrs.put(sCurrentId, attributes);
			}
			List<IENOXPath> vPaths = expandResult.getExpandPath();
			Map<String, IENOXNode> nodesByLocalIds = expandResult.getExpandNodesByLocalIds();
			if (vPaths != null)
				mLogger.debug("\t\t\t\tNumber of paths found:  " + vPaths.size());
			if (nodesByLocalIds != null)
				mLogger.debug("\t\t\t\tNumber of nodesbyLocalIds found:  " + nodesByLocalIds.size());
			for (IENOXPath currentPath : vPaths)
			{
				// next lines supposed everything is OK & no error
				String[] vPathIds = currentPath.getPathLocalIdentifiers();

				List<String> pdmPaths = new ArrayList<String>();
				for (String idLocalId : vPathIds)
				{
					IENOXObjectId lastId = null;
					IENOXNode node = nodesByLocalIds.get(idLocalId);
					if (node == null)
						continue;
					lastId = node.getIdentifier();
					if (lastId != null)
						pdmPaths.add(lastId.getPublicId());
				}
				paths.add(pdmPaths);
			}
			// Create output identifiers
			
			for (Map.Entry<String, Map<String, Object>> results : globalIdentifiersAndAttrs.entrySet())
				identifiers.add(results.getValue());
		} catch (Exception eMED)
		{
			throw eMED;
		}
		if (mLogger.isDebugEnabled())
		{
			mLogger.debug("#### Exit ENOPSUIEFObjectNavigationAdapterServices::executeExpandFilter.");
			mLogger.debug("\t\tNumber of global identifiers found : " + identifiers.size());
			mLogger.debug("\t\tNumber of global paths found : " + paths.size());
		}
		if (mLogger.isTraceEnabled())
		{
			mLogger.trace("\t\t\tOutput identifiers are : ");
			Iterator<Map<String, Object>> itIpLists = identifiers.iterator();
			while (itIpLists.hasNext())
			{
				Map<String, Object> curIp = itIpLists.next();
				mLogger.trace("\t\t\t\t" + curIp.get( ENOXIEFConstants.sInternalIdentifier) + " : "
						+ curIp.get( ENOXIEFConstants.sExposedType));
			}
			mLogger.trace("\t\t\tOutput paths are : ");
			Iterator<List<String>> itPaths = paths.iterator();
			while (itPaths.hasNext())
			{
				List<String> curPath = itPaths.next();
				StringBuilder currentPath = new StringBuilder("");
				Iterator<String> itPS = curPath.iterator();
				while (itPS.hasNext())
				{
					String sId = itPS.next();
					currentPath.append(sId);
					currentPath.append(":");
				}
				mLogger.trace("\t\t\t\t" + currentPath);
			}
		}
		return result;
	}

	/*************************************************************************************************************************
	 * Method getXCADTemplate:
	 *************************************************************************************************************************/
	@Override
	public Map<String, List<Map<String, String>>> getXCADTemplate(Object iCtx, Set<String> iIdentifiers) throws Exception
	{
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		return(mENOXXCADNavigationServices.getXCADTemplate((IENOXContext) iCtx, iIdentifiers));
	}

	/*************************************************************************************************************************
	 * Method getDerivedFormatAsJson:
	 *************************************************************************************************************************/
	@Override
	public String getDerivedFormatAsJson(Object iCtx, String iInputDF, String iDFRef) throws Exception 
	{
		return(mENOXXCADNavigationServices.getDerivedFormatRulesAsJson(iCtx, iInputDF, iDFRef));
	}

	/*************************************************************************************************************************
	 * Method getDerivedOutputAndJobDetails :
	 *************************************************************************************************************************/
	@Override
	public Map<String, List<Map<String, List<Object>>>> getDerivedOutputAndJobDetails(Object iCtx,
			Map<String, List<String>> iInputIdentifiers, boolean iIsFilteredOnUserFormats) throws Exception {

		Map<String, List<Map<String, List<Object>>>> result = new HashMap<String, List<Map<String, List<Object>>>>();
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (null == iInputIdentifiers)
			throw new Exception("List of input identifiers is null");
		if (mLogger.isDebugEnabled()) {
			mLogger.debug("#### Entering ENOPSUIEFObjectNavigationAdapterServices::getDerivedOutputAndJobStatus ... ");
			mLogger.debug("\t\t\tInput objects size is  : " + iInputIdentifiers.size());
		}
		if (mLogger.isTraceEnabled()) {
			mLogger.trace("\t\t\tInput objects are : ");
			for (Map.Entry<String, List<String>> currentObject : iInputIdentifiers.entrySet()) {
				String type = currentObject.getKey();
				List<String> sInputList = currentObject.getValue();
				mLogger.trace("\t\t\t\t" + type + " : " + sInputList);
			}
		}
		try {
			ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
			Profiler profiler = null;
			if (registry != null)
				profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_GETDERIVEDOUTPUTANDJOBDETAILS);
			if (null != profiler)
				profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXNAVIGATIONSERVICES_GETDERIVEDOUTPUTANDJOBSTATUS);
			Map<String, List<IENOXObjectId>> inputStringRepresentationWithIDMap = new HashMap<String, List<IENOXObjectId>>();
			IENOXObjectId enoxCompId;
			for (Map.Entry<String, List<String>> entry : iInputIdentifiers.entrySet()) {
				List<IENOXObjectId> ids = new ArrayList<IENOXObjectId>();
				String representation = entry.getKey();
				List<String> identifiers = entry.getValue();
				for (String iInputCompId : identifiers) {
					enoxCompId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName,
							iInputCompId);
					ids.add(enoxCompId);
				}
				inputStringRepresentationWithIDMap.put(representation, ids);
			}
			Map<String, List<Map<String, List<Object>>>> resultFromENOX = mENOXXCADNavigationServices
					.getDerivedOutputAndJobStatus(iCtx, inputStringRepresentationWithIDMap,
							iIsFilteredOnUserFormats);
			List<Map<String, List<Object>>> DODetailsResultFromENOX = resultFromENOX.get("DODetails");
			List<Map<String, List<Object>>> DODetails = new ArrayList<Map<String, List<Object>>>();
			result.put( ENOXIEFConstants.sDODetails, DODetails);
			for (Map<String, List<Object>> DodMap : DODetailsResultFromENOX) {
				Map<String, List<Object>> DodMapToReturn = new HashMap<String, List<Object>>();
				DODetails.add(DodMapToReturn);
				for (Entry<String, List<Object>> entry : DodMap.entrySet()) {
					String wkCompStatus = entry.getKey();
					List<Object> DODetailsFromEnox = entry.getValue();
					List<Object> DODetailsToReturn = new ArrayList<Object>();
					for (Object DODetailFromeEnox : DODetailsFromEnox) {
						ENOXIEFDerivedOutputProperties DODetailToReturn = new ENOXIEFDerivedOutputProperties();
						DODetailToReturn.setDoFileName(((ENOXDerivedOutputProperties) DODetailFromeEnox).getDOFileName());
						DODetailToReturn.setFormat(((ENOXDerivedOutputProperties) DODetailFromeEnox).getFormat());
						DODetailToReturn.setIssync(((ENOXDerivedOutputProperties) DODetailFromeEnox).getSyncStatus());
						DODetailsToReturn.add(DODetailToReturn);
					}
					DodMapToReturn.put(wkCompStatus, DODetailsToReturn);
				}
			}
			List<Map<String, List<Object>>> JobDetailsResultFromENOX = resultFromENOX.get("JobDetails");
			List<Map<String, List<Object>>> JobDetails = new ArrayList<Map<String, List<Object>>>();
			result.put( ENOXIEFConstants.sJobDetails, JobDetails);
			for (Map<String, List<Object>> jobMap : JobDetailsResultFromENOX) {
				Map<String, List<Object>> jobMapToReturn = new HashMap<String, List<Object>>();
				JobDetails.add(jobMapToReturn);
				for (Entry<String, List<Object>> entry : jobMap.entrySet()) {
					String wkCompStatus = entry.getKey();
					List<Object> jobDetailsFromEnox = entry.getValue();
					List<Object> jobDetailsToReturn = new ArrayList<Object>();
					for (Object jobDetailFromENOX : jobDetailsFromEnox) {
						String jobName = ((ENOXJobDerivedOutput) jobDetailFromENOX).getJobName();
						String jobDerivedOutputFormat = ((ENOXJobDerivedOutput) jobDetailFromENOX).getTargetFormat();
						ENOXIEFDerivedOutputJob jobDetailToReturn = new ENOXIEFDerivedOutputJob(jobName, "", null, null, "", jobDerivedOutputFormat, null, null, null, "");
						jobDetailToReturn.setJobStatus(((ENOXJobDerivedOutput) jobDetailFromENOX).getJobStatus());
						jobDetailsToReturn.add(jobDetailToReturn);
					}
					jobMapToReturn.put(wkCompStatus, jobDetailsToReturn);
				}
			}
		}
		catch (Exception eCreE) {
			throw eCreE;
		}
		if (mLogger.isDebugEnabled()) {
			mLogger.debug("#### Exit ENOPSUIEFObjectNavigationAdapterServices::getDerivedOutputAndJobStatus.");
			mLogger.debug("\t\tSize of returned map : " + result.size());
		}
		return result;
	}
	
	@Override
	public Map<IENOXIEFObjectEntity, List<IENOXIEFMultipleBinderEntity>> completeMultipleBinders(Object iCtx,
			Set<IENOXIEFObjectEntity> iENOXIEFComponentAggregators) throws Exception {
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		if (iENOXIEFComponentAggregators == null)
			throw new Exception("ENOXIEFComponentAggregators cannot be null");
		if (mLogger.isDebugEnabled()) {
			mLogger.debug("#### Entering ENOPSUIEFObjectNavigationAdapterServices::completeMultipleBinders ... ");
			if (iENOXIEFComponentAggregators != null)
				mLogger.debug("\t\t\tInput ENOXIEFComponentAggregators size is  : " + iENOXIEFComponentAggregators.size());
		}

		Map<IENOXIEFObjectEntity, List<IENOXIEFMultipleBinderEntity>> globalResult = new HashMap<IENOXIEFObjectEntity, List<IENOXIEFMultipleBinderEntity>>();
		ProfilerRegistry registry = ProfilerRegistry.getThreadContextInstance();
		Profiler profiler = null;
		if (registry != null)
			profiler = registry.get(ENOXIEFConstants.PROFILING_IENOXIEFOBJECTNAVIGATIONADAPTERSERVICES_COMPLETEMULTIPLEBINDERS);

		Set<IENOXComponentId> enoxComponentAggregators = new HashSet<IENOXComponentId>();

		Map<IENOXComponentId, IENOXIEFObjectEntity> enoxIEFComponentAggregators = new HashMap<IENOXComponentId, IENOXIEFObjectEntity>();
		IENOXComponentId wkId;
		for (IENOXIEFObjectEntity wkENOXIEFComponentAggregator : iENOXIEFComponentAggregators) {
			wkId = ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName,
					wkENOXIEFComponentAggregator.getPhysicalId());
			enoxComponentAggregators.add(wkId);
			enoxIEFComponentAggregators.put(wkId, wkENOXIEFComponentAggregator);
		}
		if(null != profiler)
			profiler.startNested(ENOXNavigationDeclarations.PROFILING_IENOXNAVIGATIONSERVICES_COMPLETEMULTIPLEBINDERS);
		Map<IENOXComponentId, List<IENOXMultipleBinderId>> multipleBindersPerCompAggregator = mENOXNavigationServices
				.completeMultipleBinders((IENOXContext) iCtx, enoxComponentAggregators);
		for (IENOXComponentId compAgregator : multipleBindersPerCompAggregator.keySet()) {
			IENOXIEFObjectEntity wkENOXIEFComponentAggregator = enoxIEFComponentAggregators.get(compAgregator);
			List<IENOXMultipleBinderId> multipleBinders = multipleBindersPerCompAggregator.get(compAgregator);
			List<IENOXIEFMultipleBinderEntity> listOfICENOXIEFMultipleBinders = new ArrayList<IENOXIEFMultipleBinderEntity>();
			for (IENOXMultipleBinderId multipleBinder : multipleBinders) {
				IENOXIEFPathEntity wkENOXIEFPathEntity;
				List<IENOXIEFPathEntity> listOfENOXIEFPathEntities = new ArrayList<IENOXIEFPathEntity>();

				List<IENOXSemanticPathId> multipleBinderPaths = multipleBinder.getENOXSemanticPaths();
				if (multipleBinderPaths != null) {
					for (IENOXSemanticPathId multipleBinderPath : multipleBinderPaths) {
						List<String> multipleBinderPathValue = multipleBinderPath.getPathElements();
						wkENOXIEFPathEntity = ENOXIEFServicesProviderFactory.createENOXIEFPathEntity();
						wkENOXIEFPathEntity.setPhysicalId(multipleBinderPath.getPublicId());
						wkENOXIEFPathEntity.setPathValues(multipleBinderPathValue);
						listOfENOXIEFPathEntities.add(wkENOXIEFPathEntity);
					}
				}
			
				IENOXType wkENOXType = multipleBinder.getENOXType();
				Set<String> sLabels = new HashSet<String>();
				sLabels.add("TYPE_PLMCONNECTION_LIKE");
				IENOXIEFType wkENOXIEFTypePLMConnectionLike = ENOXIEFServicesProviderFactory.createENOXIEFType( 
						"", 
						wkENOXType.getPersistencyType(), "", sLabels, "", "", null);
				IENOXIEFMultipleBinderEntity wkENOXIEFMultipleBinder = ENOXIEFServicesProviderFactory.createENOXIEFMultipleBinderEntity();
				wkENOXIEFMultipleBinder.setPhysicalId(multipleBinder.getPublicId());
				wkENOXIEFMultipleBinder.setENOXIEFAggregator(wkENOXIEFComponentAggregator);
				wkENOXIEFMultipleBinder.setENOXIEFPathEntities(listOfENOXIEFPathEntities);
				wkENOXIEFMultipleBinder.setENOXIEFType(wkENOXIEFTypePLMConnectionLike);
				listOfICENOXIEFMultipleBinders.add(wkENOXIEFMultipleBinder);
			}
			globalResult.put(wkENOXIEFComponentAggregator, listOfICENOXIEFMultipleBinders);
		}
		if (mLogger.isDebugEnabled())
			mLogger.debug("#### ENOPSUIEFObjectNavigationAdapterServices::completeMultipleBinders ended. ");

		return globalResult;
	}

	/*************************************************************************************************************************
	 * Method getObjectIdsFromImportIds:
	 *************************************************************************************************************************/
	@Override
	public Map<String, String> getObjectIdsFromImportIds(Object iCtx, List<String> iImportId, String iImportTrigram)
			throws Exception {
		if (!(iCtx instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		Map<String, String> result = new HashMap<String, String>();
		Map<String, IENOXComponentId> enoxresult = mENOXXCADNavigationServices.getENOXComponentIdsFromImportIds((IENOXContext) iCtx, iImportId, iImportTrigram);
		for(Map.Entry<String, IENOXComponentId> entry: enoxresult.entrySet()) {
			result.put(entry.getKey(), entry.getValue().getPublicId());
		}
		return result;
	}
	
	@Override
	public Map<String, Boolean> isXCADComponentsSynchronizedWithStructure(Object pIXCADContext,
			Set<String> iComponentIds, String iBOMVS) throws Exception {
		if (!(pIXCADContext instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		Set<IENOXComponentId> componentIds = new HashSet<IENOXComponentId>();
		for(String compID: iComponentIds) {
			componentIds.add(ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, compID));
		}
		Map<IENOXComponentId, Boolean> resultFromENOX = mENOXXCADNavigationServices.isXCADComponentsSynchronizedWithStructure((IENOXContext) pIXCADContext, componentIds, iBOMVS);
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		for(Map.Entry<IENOXComponentId, Boolean> entry: resultFromENOX.entrySet()) {
			result.put(entry.getKey().getPublicId(), entry.getValue());
		}
		return result;
	}

	/*************************************************************************************************************************
	 * Method getNlsStateName
	 * @throws Exception 
	 *************************************************************************************************************************/
	public JsonObject getNlsStateName(Object pXIEFContext, String statesName) throws Exception {
		if (!(pXIEFContext instanceof IENOXContext))
			throw new Exception("Context object doesn't implement IENOXContext");
		return(mENOXNavigationServices.getNlsStateName((IENOXContext) pXIEFContext, statesName));
	}
}
