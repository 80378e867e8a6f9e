/*
 * Both tests work on the example assembly of three references and two instances. The first checks
 * the raw import response and then expands one level; the second imports through the fixture and
 * expands with depth -1. Results are read through the ENOXIEFConstants keys.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** A 1.0 import of an assembly, and the expand of its root. */
class ImportAndExpandTest
{
	private final StandinFixture f = new StandinFixture();

	@Test
	void importCreatesObjectsAndInstancesAndListsThem() throws Exception
	{
		JsonObject lResponse = f.json.importObjectsAndRelationshipsFromJson(f.context, StandinFixture.example());

		assertEquals("success", lResponse.getString("status"));
		Map<String, String> lTypes = new HashMap<String, String>();
		// Objects and relations are merged by correlation id, so the types of references and
		// instances can be checked in one map.
		lResponse.getJsonArray("objects").getValuesAs(JsonObject.class).forEach(o -> lTypes.put(o.getString("correlationid"), o.getString("type")));
		lResponse.getJsonArray("relations").getValuesAs(JsonObject.class).forEach(o -> lTypes.put(o.getString("correlationid"), o.getString("type")));
		assertEquals(Map.of("asm", "VPMReference", "shaft", "VPMReference", "gear", "VPMReference", "inst-shaft", "VPMInstance", "inst-gear", "VPMInstance"),
				lTypes);
		Map<String, String> lIds = StandinFixture.publicIds(lResponse);
		// The five public ids are distinct, so objects and instances don't share ids.
		assertEquals(5, Set.copyOf(lIds.values()).size());
		Map<String, Object> lExpand = f.navigation.expandXCADStructure(f.context, Set.of(lIds.get("asm")), 1);
		// Depth 1 gives three paths: the root alone plus one per instance.
		assertEquals(3, ((List<?>) lExpand.get(ENOXIEFConstants.sPaths)).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	void expandGivesPathsAndAttributesWithFrameworkNames() throws Exception
	{
		Map<String, String> lIds = f.importExample();

		Map<String, Object> lExpand = f.navigation.expandXCADStructure(f.context, Set.of(lIds.get("asm")), -1);

		List<List<String>> lPaths = (List<List<String>>) lExpand.get(ENOXIEFConstants.sPaths);
		// Paths come as lists of public ids alternating reference and instance, and their order
		// isn't fixed, hence the set.
		assertEquals(Set.of(List.of(lIds.get("asm")), List.of(lIds.get("asm"), lIds.get("inst-shaft"), lIds.get("shaft")),
				List.of(lIds.get("asm"), lIds.get("inst-gear"), lIds.get("gear"))), Set.copyOf(lPaths));
		Map<String, Map<String, Object>> lById = new HashMap<String, Map<String, Object>>();
		((List<Map<String, Object>>) lExpand.get(ENOXIEFConstants.sAttributes))
				.forEach(a -> lById.put((String) a.get(ENOXIEFConstants.sInternalIdentifier), a));
		assertEquals(5, lById.size());
		assertEquals("Gear box", lById.get(lIds.get("asm")).get(ENOXIEFConstants.sTitle));
		assertEquals("uuid-shaft", lById.get(lIds.get("shaft")).get(ENOXIEFConstants.sCADUUID));
		assertEquals("jdoe", lById.get(lIds.get("shaft")).get(ENOXIEFConstants.sOwner));
		Map<String, Object> lInstance = lById.get(lIds.get("inst-gear"));
		assertEquals("uuid-inst-gear", lInstance.get(ENOXIEFConstants.sCADUUID));
		// The position is a list of sixteen strings, and the thirteenth is checked.
		assertEquals("40", ((List<String>) lInstance.get(ENOXIEFConstants.sPosition)).get(12));
		// The example has no file documents, so this map is empty but still present.
		assertTrue(((Map<?, ?>) lExpand.get(ENOXIEFConstants.sMasterToFileDocuments)).isEmpty());
	}
}
