/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def.v1;

import jakarta.json.JsonObject;

import java.util.List;
import java.util.Map;

/** JSON adapter services that the framework loads: imports described in JSON. */
public interface IENOXIEFJsonAdapterServices
{
	JsonObject importObjectsAndRelationshipsFromJson(Object iContext, JsonObject iInput);

	JsonObject getCheckinTicketsFromJson(Object iContext, JsonObject iInput);

	Map<String, Map<String, List<Object>>> prepareImportOperations(Object iContext, JsonObject iInput) throws Exception;

	JsonObject doImportOperations(Object iContext, JsonObject iInput, Map<String, Map<String, List<Object>>> iBOProxies);
}
