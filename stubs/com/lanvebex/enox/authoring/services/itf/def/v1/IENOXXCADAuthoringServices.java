/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.authoring.services.itf.def.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXRelationType;
import com.lanvebex.enox.common.services.itf.utility.ENOXStreamInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXTicketInformation;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Authoring of XCAD components, instances, dependency links and files. Maps are keyed by correlation id. */
public interface IENOXXCADAuthoringServices
{
	Map<ENOXTicketInformation, List<ENOXType>> preCheckInXCADNodeFilesWithDO(IENOXContext iContext, Map<ENOXType, Integer> iFilesNumberByType)
			throws Exception;

	void checkInXCADFilesForMultipleTickets(IENOXContext iContext, Map<String, Map<IENOXComponentId, List<ENOXStreamInformation>>> iStreamsByTicket)
			throws Exception;

	ENOXTicketInformation getTicketForBPSDocument(IENOXContext iContext, Integer iDocumentEUID) throws Exception;

	Map<String, IENOXComponentId> createInitialXCADComponents(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType,
			Map<String, Object> iAttributes, Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator,
			Map<String, IENOXComponentId> iExistingObjects) throws Exception;

	void createInitialXCADComponentsBOProxies(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType, Map<String, Object> iAttributes,
			Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator, Map<String, IENOXComponentId> iExistingObjects,
			Map<String, Map<String, List<Object>>> oBOProxies) throws Exception;

	Map<String, IENOXComponentId> createInitialXCADComponentsFromBOProxies(IENOXContext iContext, Map<ENOXType, Set<String>> iCorrelationIdsByType,
			Map<String, Object> iAttributes, Map<String, Object> iUserAttributes, Map<String, Set<String>> iAggregatedByAggregator,
			Map<String, IENOXComponentId> iExistingObjects, Map<String, Map<String, List<Object>>> iBOProxies) throws Exception;

	Map<String, Map<String, IENOXComponentId>> updateXCADComponents(IENOXContext iContext, Map<String, IENOXComponentId> iObjectIds,
			Map<String, ENOXType> iTypes, Map<String, Map<String, IENOXProperty>> iAttributes, Map<String, Map<String, String>> iUserAttributes,
			Map<String, Set<String>> iComponentsByComposer, Map<String, Set<String>> iECChildren, List<IENOXOperationXCAD> iAggregatedObjects)
			throws Exception;

	void deleteXCADComponents(IENOXContext iContext, List<IENOXComponentId> iComponentIds) throws Exception;

	void createXCADDependencyLinks(IENOXContext iContext, IENOXComponentId iParentId,
			Map<IENOXComponentId, Map<ENOXRelationType, Map<String, IENOXProperty>>> iLinksByChild) throws Exception;

	void deleteXCADDependencyLinks(IENOXContext iContext, IENOXComponentId iParentId) throws Exception;

	Map<String, IENOXInstanceId> createXCADInstances(IENOXContext iContext, Map<String, IENOXComponentId> iParentIds,
			Map<String, IENOXComponentId> iChildIds, Map<String, IENOXComponentId> iMappingIds, Map<String, Map<String, IENOXProperty>> iAttributes,
			Map<String, Map<String, String>> iUserAttributes) throws Exception;

	Map<String, IENOXInstanceId> replaceXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds,
			Map<String, IENOXComponentId> iChildIds, Map<String, IENOXComponentId> iMappingIds, Map<String, Map<String, IENOXProperty>> iAttributes)
			throws Exception;

	void updateXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds, Map<String, IENOXComponentId> iParentIds,
			Map<String, IENOXComponentId> iMappingIds, Map<String, Map<String, IENOXProperty>> iAttributes, Map<String, Map<String, String>> iUserAttributes)
			throws Exception;

	void deleteXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds, Map<String, IENOXComponentId> iMappingIds)
			throws Exception;

	void reorderXCADInstances(IENOXContext iContext, Map<String, IENOXInstanceId> iInstanceIds, Map<String, IENOXComponentId> iParentIds,
			Map<String, Map<String, IENOXProperty>> iAttributes) throws Exception;
}
