/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.navigation.services.itf.def.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXMultipleBinderId;

import jakarta.json.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Generic navigation services. */
public interface IENOXNavigationServices
{
	/** The internal 3D shape of each given 3D part. */
	Map<IENOXComponentId, IENOXComponentId> get3DShapeOf3DPart(IENOXContext iContext, List<IENOXComponentId> i3DPartIds) throws Exception;

	/** Objects found per type from the given attribute values. */
	Map<String, List<Map<String, String>>> searchObjectIdentifiersFromTNR(Object iContext, Map<String, Map<String, String>> iAttributesForSearchPerType)
			throws Exception;

	Map<IENOXComponentId, List<IENOXMultipleBinderId>> completeMultipleBinders(IENOXContext iContext, Set<IENOXComponentId> iAggregators)
			throws Exception;

	/** The NLS names of the given comma-separated states. */
	JsonObject getNlsStateName(IENOXContext iContext, String iStatesName) throws Exception;
}
