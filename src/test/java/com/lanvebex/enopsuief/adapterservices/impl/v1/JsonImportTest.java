/*
 * Runs importObjectsAndRelationshipsFromJson on hand-built documents of versions 1.0, 1.1 and 2.0
 * and reads the response rows. obj, inst and doc build the single-quoted JSON text that
 * StandinFixture.json turns into input. rows merges a response's objects and relations by
 * correlation id, so assertions can look up any row, including the ones the import adds itself.
 * Tests that need the server's state afterwards use the navigation and file services on the same
 * fixture. The last test checks that input errors come back as an error status with a message.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static com.lanvebex.enopsuief.adapterservices.impl.v1.StandinFixture.IDENTITY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.enox.standin.StandinXCADAuthoringServices.BOProxy;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFStreamInfos;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** importObjectsAndRelationshipsFromJson by version and section, the two-shot import and getCheckinTicketsFromJson. */
class JsonImportTest
{
	private final StandinFixture f = new StandinFixture();

	/**
	 * An empty iMore adds no trailing comma, so the object stays valid JSON.
	 */
	private static String obj(String iCorrelationId, String iClassification, String iMore)
	{
		return "{'correlationid':'" + iCorrelationId + "','type':'VPMReference','classification':['" + iClassification + "']"
				+ (iMore.isEmpty() ? "" : "," + iMore) + "}";
	}

	/**
	 * Every instance built here carries the fixture's IDENTITY position and a CAD UUID, which the
	 * 2.0 structure comparison matches on.
	 */
	private static String inst(String iCorrelationId, String iParent, String iChild, String iCADUUId)
	{
		return "{'correlationid':'" + iCorrelationId + "','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'" + iParent
				+ "','childid':'" + iChild + "','caduuid':'" + iCADUUId + "','position':" + IDENTITY + "}";
	}

	private static String doc(String iVersion, String iBody)
	{
		return "{'version':'" + iVersion + "','cadmaster':'XCADModeler'," + iBody + "}";
	}

	/**
	 * Both arrays must be present in the response, since getJsonArray gives null for a missing
	 * key; a correlation id repeated across the two would keep the later row.
	 */
	private static Map<String, JsonObject> rows(JsonObject iResponse)
	{
		Map<String, JsonObject> lRows = new HashMap<String, JsonObject>();
		for (String lKey : new String[] { "objects", "relations" })
		{
			iResponse.getJsonArray(lKey).getValuesAs(JsonObject.class).forEach(o -> lRows.put(o.getString("correlationid"), o));
		}
		return lRows;
	}

	/**
	 * Depth 0 returns only the object itself, so the first attribute map is its own.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> attributesOf(String iId) throws Exception
	{
		return ((List<Map<String, Object>>) f.navigation.expandXCADStructure(f.context, Set.of(iId), 0).get(ENOXIEFConstants.sAttributes)).get(0);
	}

	/**
	 * Returns the response whatever its status, so tests can check error messages as well as
	 * results.
	 */
	private JsonObject run(String iText)
	{
		return f.json.importObjectsAndRelationshipsFromJson(f.context, StandinFixture.json(iText));
	}

	@Test
	void version20CreatesAggregatedObjectsAndReportsComposersFamiliesAndShapes() throws Exception
	{
		// Six objects of six classifications are created in one 2.0 document, with composerids
		// naming correlation ids from the same document.
		JsonObject lResponse = run(doc("2.0", "'objects':{'create':[" + obj("p", "TYPE_COMPONENT_LIKE", "'title':'Part','caduuid':'u-p'") + ","
				+ obj("e", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'Sketch','caduuid':'u-e','composerids':['p']") + ","
				+ obj("v", "TYPE_VIRTUAL_PART_LIKE", "'title':'Bolt','composerids':['p'],'itemid':'B-1','itemname':'Bolt'") + ","
				+ obj("f", "TYPE_FAMILY_LIKE", "'title':'Screws','modelname':'screws','modeltype':'famtable','modelsynchrostatus':'sync'") + ","
				+ obj("i", "TYPE_FAMILY_ITEM_LIKE", "'title':'M6','composerids':['f'],'modelname':'screws','itemid':'M6','itemname':'M6x20','itemisactive':true")
				+ "," + obj("d", "TYPE_CAD_DOCUMENT_LIKE", "'title':'Drawing','cadnonpsobjecttype':'drawing'") + "]}"));

		assertEquals("success", lResponse.getString("status"), lResponse.toString());
		assertEquals("2.0", lResponse.getString("version"));
		Map<String, JsonObject> lRows = rows(lResponse);
		String lPart = lRows.get("p").getString("publicid");
		for (String lCorrelationId : List.of("p", "e", "v", "f", "i", "d"))
		{
			assertEquals("create", lRows.get(lCorrelationId).getString("operation"));
		}
		// In the response, composerids is one string of bracketed public ids rather than a JSON
		// array.
		assertEquals("[" + lPart + "]", lRows.get("e").getString("composerids"));
		assertEquals("[" + lPart + "]", lRows.get("v").getString("composerids"));
		// The family item's familyid is the public id of the family named in its composerids.
		assertEquals("[" + lRows.get("f").getString("publicid") + "]", lRows.get("i").getString("familyid"));
		assertEquals("TYPE_EMBEDDED_COMPONENT_LIKE", lRows.get("e").getJsonArray("classification").getString(0));
		for (String lCorrelationId : List.of("v", "i"))
		{
			// The virtual part and the family item each get an extra row keyed "InternalShape_"
			// plus their public id, a 3DShape pointing back at them; hence 6 + 2 = 8 rows.
			JsonObject lShape = lRows.get("InternalShape_" + lRows.get(lCorrelationId).getString("publicid"));
			assertEquals("3DShape", lShape.getString("type"));
			assertEquals(lRows.get(lCorrelationId).getString("publicid"), lShape.getString("3dpartid"));
		}
		assertEquals(8, lRows.size());
		// Only the embedded component is listed under the part, though the virtual part names the
		// same composer.
		assertEquals(List.of(lRows.get("e").getString("publicid")), f.navigation.getXCADECs(f.context, List.of(lPart)).get(lPart));
	}

	@Test
	void toolboxItemAlreadyImportedIsReusedWithItsFamilyElseCreatedWithTheSourceSettings() throws Exception
	{
		// The source settings of the CAD master are applied at creation, where they show up as the
		// project and maturity of new objects.
		f.store.setSourceSettings("XCADModeler", Map.of("state", "IN_WORK", "cs", "Fasteners"));
		String lItem = "'modelname':'screws','itemid':'M6','itemname':'M6','itemisactive':true,'importid':'TB-1','importsource':'toolbox'";
		String lFamily = "'modelname':'screws','modeltype':'famtable','modelsynchrostatus':'sync'";
		Map<String, JsonObject> lFirst = rows(run(doc("2.0", "'objects':{'create':[" + obj("f1", "TYPE_FAMILY_LIKE", "'title':'Screws'," + lFamily) + ","
				+ obj("x1", "TYPE_FAMILY_ITEM_LIKE", "'title':'M6','composerids':['f1']," + lItem) + "]}")));
		assertEquals("Fasteners", lFirst.get("x1").getString("project"));
		assertEquals("IN_WORK", lFirst.get("f1").getString("maturity"));

		// The same import id and source as the first run make the item, and through it its family,
		// resolve to the first run's objects.
		JsonObject lSecond = run(doc("2.0", "'objects':{'create':[" + obj("f2", "TYPE_FAMILY_LIKE", "'title':'Screws again'," + lFamily) + ","
				+ obj("x2", "TYPE_FAMILY_ITEM_LIKE", "'title':'M6','composerids':['f2']," + lItem) + "]}"));

		Map<String, JsonObject> lRows = rows(lSecond);
		assertEquals(lFirst.get("x1").getString("publicid"), lRows.get("x2").getString("publicid"));
		assertEquals(lFirst.get("f1").getString("publicid"), lRows.get("f2").getString("publicid"));
		assertEquals("[" + lFirst.get("f1").getString("publicid") + "]", lRows.get("x2").getString("familyid"));
		// No project is reported for the reused item, since nothing was created.
		assertTrue(!lRows.get("x2").containsKey("project"));

		// In 1.1, the item carrying the known import id but two composers gets no row, while the
		// plain item w3 and both families do.
		lRows = rows(run(doc("1.1", "'objects':{'create':[" + obj("f3", "TYPE_FAMILY_LIKE", "'title':'Screws 3'," + lFamily) + ","
				+ obj("g3", "TYPE_FAMILY_LIKE", "'title':'Nuts'," + lFamily) + "," + obj("x3", "TYPE_FAMILY_ITEM_LIKE", "'title':'M6','composerids':['f3','g3']," + lItem)
				+ "," + obj("w3", "TYPE_FAMILY_ITEM_LIKE", "'title':'M8','composerids':['f3'],'modelname':'screws','itemid':'M8','itemname':'M8','itemisactive':true")
				+ "]}")));
		assertEquals(Set.of("f3", "g3", "w3"), lRows.keySet());
	}

	@Test
	void version20UpdateRevisesTheComposerOfARevisedComponentAndOnlyWhenAsked() throws Exception
	{
		Map<String, String> lIds = f.importOk(doc("2.0", "'objects':{'create':[" + obj("p", "TYPE_COMPONENT_LIKE", "'title':'Part'") + ","
				+ obj("q", "TYPE_COMPONENT_LIKE", "'title':'Other'") + "," + obj("e", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E','caduuid':'u-e','composerids':['p']")
				+ "]}"));

		// p is updated without isRevise and q with isRevise false, while e asks for a revise.
		Map<String, JsonObject> lRows = rows(run(doc("2.0",
				"'objects':{'update':[" + obj("p", "TYPE_COMPONENT_LIKE", "'publicid':'" + lIds.get("p") + "'") + ","
						+ obj("q", "TYPE_COMPONENT_LIKE", "'publicid':'" + lIds.get("q") + "','title':'Other v2','isRevise':false") + ","
						+ obj("e", "TYPE_EMBEDDED_COMPONENT_LIKE", "'caduuid':'u-e','composerids':['p'],'isRevise':true") + "]}")));

		// Revising an embedded component also revises its composer: both report internalRevise,
		// and p gets a new public id that e's composerids follows.
		assertEquals("internalRevise", lRows.get("e").getString("operation"));
		assertEquals("internalRevise", lRows.get("p").getString("operation"));
		String lNewPart = lRows.get("p").getString("publicid");
		assertNotEquals(lIds.get("p"), lNewPart);
		assertEquals("[" + lNewPart + "]", lRows.get("e").getString("composerids"));
		// isRevise false gives a plain modify that keeps the public id.
		assertEquals("modify", lRows.get("q").getString("operation"));
		assertEquals(lIds.get("q"), lRows.get("q").getString("publicid"));
		// The revised part carries revision "B".
		assertEquals("B", attributesOf(lNewPart).get("Revision"));
	}

	@Test
	void version11UpdatesDeletesAggregatedObjectsRefusesOtherDeletesAndListsExistingOnes() throws Exception
	{
		Map<String, String> lIds = f.importOk(doc("1.1", "'objects':{'create':[" + obj("p", "TYPE_COMPONENT_LIKE", "'title':'Part'") + ","
				+ obj("q", "TYPE_COMPONENT_LIKE", "'title':'Other'") + "," + obj("e1", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E1','composerids':['p']") + ","
				+ obj("e2", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E2','composerids':['p']") + "]}"));

		// A 1.1 document may mix update, delete and exist sections; exist rows take only a
		// correlation id and a public id.
		Map<String, String> lUpdated = f.importOk(doc("1.1", "'objects':{'update':[" + obj("p", "TYPE_COMPONENT_LIKE",
				"'publicid':'" + lIds.get("p") + "','title':'Part v2'") + "],'delete':["
				+ obj("e1", "TYPE_EMBEDDED_COMPONENT_LIKE", "'publicid':'" + lIds.get("e1") + "','composerids':['p']") + "],'exist':[{'correlationid':'q','publicid':'"
				+ lIds.get("q") + "'}]}"));

		// No public id changes: each section's row reports the id it was given.
		assertEquals(Map.of("p", lIds.get("p"), "e1", lIds.get("e1"), "q", lIds.get("q")), lUpdated);
		// Deleting e1 leaves e2 as the part's only embedded component.
		assertEquals(List.of(lIds.get("e2")), f.navigation.getXCADECs(f.context, List.of(lIds.get("p"))).get(lIds.get("p")));
		assertEquals("Part v2", attributesOf(lIds.get("p")).get(ENOXIEFConstants.sTitle));
		// q has no composerids, so its delete is refused with this message.
		JsonObject lRefused = run(doc("1.1", "'objects':{'delete':[" + obj("q", "TYPE_COMPONENT_LIKE", "'publicid':'" + lIds.get("q") + "'") + "]}"));
		assertEquals("Composer id is missing for object q. Delete operation is only supported for aggregated objects.", lRefused.getString("message"));
	}

	@Test
	void version20UpdateOfAComposerCreatesModifiesAndDeletesItsEmbeddedComponents() throws Exception
	{
		Map<String, String> lIds = f.importOk(doc("2.0", "'objects':{'create':[" + obj("p", "TYPE_COMPONENT_LIKE", "'title':'Part'") + ","
				+ obj("e1", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E1','caduuid':'u-e1','composerids':['p']") + ","
				+ obj("e2", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E2','caduuid':'u-e2','composerids':['p']") + "]}"));

		// The update lists p's embedded components by caduuid: u-e1 is known, u-e3 is new and u-e2
		// is left out; e4 comes through the create section.
		Map<String, JsonObject> lRows = rows(run(doc("2.0", "'objects':{'update':[" + obj("p", "TYPE_COMPONENT_LIKE", "'publicid':'" + lIds.get("p") + "'") + ","
				+ obj("e1", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E1b','caduuid':'u-e1','composerids':['p']") + ","
				+ obj("e3", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E3','caduuid':'u-e3','composerids':['p']") + "],'create':["
				+ obj("e4", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E4','caduuid':'u-e4','composerids':['p']") + "]}")));

		// A known caduuid gives modify and keeps e1's public id, while a new one gives create
		// under p.
		assertEquals("modify", lRows.get("e1").getString("operation"));
		assertEquals(lIds.get("e1"), lRows.get("e1").getString("publicid"));
		assertEquals("create", lRows.get("e3").getString("operation"));
		assertEquals("[" + lIds.get("p") + "]", lRows.get("e3").getString("composerids"));
		// The left-out e2 is deleted under a row the import names itself, numbered from 0; its
		// composerids is the bare public id without brackets.
		JsonObject lDeleted = lRows.get("deleted_ec_0");
		assertEquals(List.of("delete", lIds.get("e2"), lIds.get("p")),
				List.of(lDeleted.getString("operation"), lDeleted.getString("publicid"), lDeleted.getString("composerids")));
		assertEquals(List.of("create", "[" + lIds.get("p") + "]"), List.of(lRows.get("e4").getString("operation"), lRows.get("e4").getString("composerids")));
		String lE3 = lRows.get("e3").getString("publicid"), lE4 = lRows.get("e4").getString("publicid");
		// After the update, p's embedded components are exactly e1, e3 and e4.
		assertEquals(Set.of(lIds.get("e1"), lE3, lE4),
				Set.copyOf(f.navigation.getXCADECs(f.context, List.of(lIds.get("p"))).get(lIds.get("p"))));

		// An explicit 2.0 delete of an embedded component also works and removes it from the
		// composer's list.
		lRows = rows(run(doc("2.0", "'objects':{'delete':[" + obj("e1", "TYPE_EMBEDDED_COMPONENT_LIKE", "'publicid':'" + lIds.get("e1") + "','composerids':['p']") + "]}")));
		assertEquals("delete", lRows.get("e1").getString("operation"));
		assertEquals(Set.of(lE3, lE4), Set.copyOf(f.navigation.getXCADECs(f.context, List.of(lIds.get("p"))).get(lIds.get("p"))));
	}

	@Test
	@SuppressWarnings("unchecked")
	void relationsAreCreatedReplacedUpdatedAndDeletedWithDependencyLinks() throws Exception
	{
		Map<String, String> lIds = f.importExample();
		// The assembly's update entry is reused as the anchor in both imports below.
		String lAsm = obj("asm", "TYPE_ASSEMBLY_LIKE", "'publicid':'" + lIds.get("asm") + "'");
		// Only the last four values of the identity position change, which makes the moved
		// position easy to find in the expand output.
		String lMoved = IDENTITY.replace("'0','0','0','1']", "'5','5','5','1']");
		// One 1.0 import combines every relation section: create for a new instance and a drawing
		// link, replace for inst-gear and update for inst-shaft's position.
		Map<String, String> lNew = f.importOk(doc("1.0", "'objects':{'update':[" + lAsm + "],'exist':[{'correlationid':'shaft','publicid':'" + lIds.get("shaft")
				+ "'}],'create':[" + obj("bolt", "TYPE_COMPONENT_LIKE", "'title':'Bolt'") + ","
				+ obj("drw", "TYPE_CAD_DOCUMENT_LIKE", "'title':'Drawing','cadnonpsobjecttype':'drawing'") + "]},'relations':{'create':["
				+ inst("inst-bolt", "asm", "bolt", "u-bolt") + ",{'correlationid':'lnk','type':'Link','classification':['REL_CAD_DOCUMENT_LIKE'],'caddeplinktype':'DrawingOf','parentid':'drw','childid':'asm','caduuid':'u-lnk'}],"
				+ "'replace':[{'correlationid':'inst-gear','publicid':'" + lIds.get("inst-gear")
				+ "','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'asm','childid':'bolt','caduuid':'uuid-inst-gear'}],"
				+ "'update':[{'correlationid':'inst-shaft','publicid':'" + lIds.get("inst-shaft")
				+ "','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'asm','caduuid':'uuid-inst-shaft','position':" + lMoved + "}]}"));

		Map<String, Object> lExpand = f.navigation.expandXCADStructure(f.context, Set.of(lIds.get("asm")), 1);
		// The replaced instance keeps its public id but now points to the bolt, and the updated
		// one still points to the shaft.
		assertEquals(Set.of(List.of(lIds.get("asm")), List.of(lIds.get("asm"), lNew.get("inst-bolt"), lNew.get("bolt")),
				List.of(lIds.get("asm"), lIds.get("inst-gear"), lNew.get("bolt")), List.of(lIds.get("asm"), lIds.get("inst-shaft"), lIds.get("shaft"))),
				Set.copyOf((List<List<String>>) lExpand.get(ENOXIEFConstants.sPaths)));
		// The updated position appears in the attributes as the sixteen values with 5, 5, 5 before
		// the final 1.
		assertTrue(lExpand.toString().contains("Position=[1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 5, 5, 5, 1]"));
		// The Link relation makes the drawing's dependency links lead to the assembly.
		assertEquals(Set.of(lIds.get("asm")), f.navigation.completeXCADDependencyLinksWithAttributes(f.context, List.of(lNew.get("drw")), null)
				.get(lNew.get("drw")).keySet());

		f.importOk(doc("1.0", "'objects':{'update':[" + lAsm + "]},'relations':{'delete':[{'correlationid':'inst-shaft','publicid':'" + lIds.get("inst-shaft")
				+ "','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'asm'}]}"));
		// After deleting inst-shaft, depth 1 gives the root plus the two remaining instance paths,
		// 3 in all.
		assertEquals(3, ((List<?>) f.navigation.expandXCADStructure(f.context, Set.of(lIds.get("asm")), 1).get(ENOXIEFConstants.sPaths)).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	void version20StructureOfAnUpdatedObjectIsComparedWithTheStoredOneAndExistingObjectsGetTheirLinks() throws Exception
	{
		// The stored structure has i1 (u1) under the shaft and i2 (u2) and i3 (u3) under the gear.
		Map<String, String> lIds = f.importOk(doc("2.0", "'objects':{'create':[" + obj("asm", "TYPE_ASSEMBLY_LIKE", "'title':'Asm'") + ","
				+ obj("shaft", "TYPE_COMPONENT_LIKE", "'title':'Shaft'") + "," + obj("gear", "TYPE_COMPONENT_LIKE", "'title':'Gear'") + ","
				+ obj("drw", "TYPE_CAD_DOCUMENT_LIKE", "'title':'Drawing','cadnonpsobjecttype':'drawing'") + "]},'relations':{'create':["
				+ inst("i1", "asm", "shaft", "u1") + "," + inst("i2", "asm", "gear", "u2") + "," + inst("i3", "asm", "gear", "u3") + "]}"));
		// The updated object carries its relations inline with an empty parentid; they are matched
		// against the stored ones by caduuid.
		String lRelations = "'relations':[" + inst("r1", "", "shaft", "u1") + "," + inst("r2", "", "shaft", "u2") + "," + inst("r4", "", "gear", "u4") + "]";

		// The drawing in the exist section carries its own link to the assembly, which is created
		// although the drawing itself isn't updated.
		JsonObject lResponse = run(doc("2.0", "'objects':{'update':[" + obj("asm", "TYPE_ASSEMBLY_LIKE", "'publicid':'" + lIds.get("asm") + "'," + lRelations)
				+ "],'exist':[{'correlationid':'shaft','publicid':'" + lIds.get("shaft") + "'},{'correlationid':'gear','publicid':'" + lIds.get("gear")
				+ "'},{'correlationid':'drw','publicid':'" + lIds.get("drw")
				+ "','relations':[{'correlationid':'lnk','type':'Link','classification':['REL_CAD_DOCUMENT_LIKE'],'caddeplinktype':'DrawingOf','childid':'asm','caduuid':'u-lnk'}]}]}"));

		Map<String, JsonObject> lRows = rows(lResponse);
		// Matching by caduuid gives: u1 with the same child modifies i1, u2 with a new child
		// replaces i2, u4 is new and created, and u3 is missing, so i3 is deleted.
		assertEquals(List.of("modify", "replace", "create", "delete", "exist"), List.of(lRows.get("r1").getString("operation"),
				lRows.get("r2").getString("operation"), lRows.get("r4").getString("operation"), lRows.get("deleted_inst_0").getString("operation"),
				lRows.get("drw").getString("operation")));
		assertEquals(List.of(lIds.get("i1"), lIds.get("i2"), lIds.get("i3")), List.of(lRows.get("r1").getString("publicid"), lRows.get("r2").getString("publicid"),
				lRows.get("deleted_inst_0").getString("publicid")));
		// The created relation gets the updated object as its parent, since the inline entry gave
		// none.
		assertEquals(lIds.get("asm"), lRows.get("r4").getString("parentid"));
		Set<List<String>> lPaths = Set.copyOf((List<List<String>>) f.navigation.expandXCADStructure(f.context, Set.of(lIds.get("asm")), 1).get(ENOXIEFConstants.sPaths));
		assertEquals(Set.of(List.of(lIds.get("asm")), List.of(lIds.get("asm"), lIds.get("i1"), lIds.get("shaft")), List.of(lIds.get("asm"), lIds.get("i2"), lIds.get("shaft")),
				List.of(lIds.get("asm"), lRows.get("r4").getString("publicid"), lIds.get("gear"))), lPaths);
		assertEquals(Set.of(lIds.get("asm")), f.navigation.completeXCADDependencyLinksWithAttributes(f.context, List.of(lIds.get("drw")), null)
				.get(lIds.get("drw")).keySet());
	}

	@Test
	void twoShotImportCreatesTheObjectsWithTheIdsThatTheProxiesReserved() throws Exception
	{
		String lText = doc("1.0", "'objects':{'create':[" + obj("p", "TYPE_COMPONENT_LIKE", "'title':'Part'") + ","
				+ obj("e", "TYPE_EMBEDDED_COMPONENT_LIKE", "'title':'E','composerids':['p']") + "," + obj("q", "TYPE_ASSEMBLY_LIKE", "'title':'Asm'") + "]}");

		// Proxies come back per root correlation id (e is aggregated under p, so it has no key of
		// its own) and then per kind of object.
		Map<String, Map<String, List<Object>>> lProxies = f.json.prepareImportOperations(f.context, StandinFixture.json(lText));

		assertEquals(Set.of("p", "q"), lProxies.keySet());
		assertEquals(Set.of("Component", "3DShape_Component", "EmbeddedComponent"), lProxies.get("p").keySet());
		Set<String> lReserved = new HashSet<String>();
		// Entries whose kind starts with "3DShape_" aren't counted among the reserved ids.
		lProxies.values().forEach(m -> m.forEach((k, v) -> v.forEach(o -> {
			if (!k.startsWith("3DShape_"))
			{
				lReserved.add(((BOProxy) o).reservedId());
			}
		})));
		// The second call gets the same text and the proxies from the first, and the created
		// objects take the ids the proxies reserved.
		JsonObject lResponse = f.json.doImportOperations(f.context, StandinFixture.json(lText), lProxies);
		assertEquals(lReserved, Set.copyOf(StandinFixture.publicIds(lResponse).values()));
	}

	@Test
	void checkinTicketsCoverTheFilesOfEachTypeAndTheirReceiptsCheckTheFilesIn() throws Exception
	{
		String lObjects = "'objects':{'create':[" + obj("p", "TYPE_COMPONENT_LIKE", "'title':'Part'") + ","
				+ obj("d", "TYPE_CAD_DOCUMENT_LIKE", "'title':'Drawing','cadnonpsobjecttype':'drawing'") + "]}";
		// Tickets are grouped by the type of each file's object: f1 and f3 both belong to p and
		// share a ticket, while f2 on the drawing gets another.
		JsonObject lTickets = f.json.getCheckinTicketsFromJson(f.context, StandinFixture.json(doc("1.0", lObjects + ",'files':[{'fileinfos':["
				+ "{'filecorrelationid':'f1','objectcorrelationid':'p'},{'filecorrelationid':'f2','objectcorrelationid':'d'},{'filecorrelationid':'f3','objectcorrelationid':'p'}]}]")));

		Map<Set<String>, String> lTicketByFiles = new HashMap<Set<String>, String>();
		for (JsonObject lTicket : lTickets.getJsonArray("checkintickets").getValuesAs(JsonObject.class))
		{
			// Each ticket URL counts the file correlation ids it covers.
			assertTrue(lTicket.getString("url").endsWith("/checkin?files=" + lTicket.getJsonArray("filecorrelationids").size()));
			lTicketByFiles.put(Set.copyOf(lTicket.getJsonArray("filecorrelationids").getValuesAs(jakarta.json.JsonString::getString)), lTicket.getString("ticket"));
		}
		assertEquals(Set.of(Set.of("f1", "f3"), Set.of("f2")), lTicketByFiles.keySet());
		// The two receipts are filled in order by formatted, the first with the p ticket and the
		// second with the drawing ticket.
		String lFiles = "'files':[{'receipt':'%s','fileinfos':[{'filecorrelationid':'f1','objectcorrelationid':'p','filename':'C:\\\\cad\\\\part.prt','checksum':'c1','fileclassification':'authoring'},"
				+ "{'filecorrelationid':'f3','objectcorrelationid':'p','filename':'part.cgr','checksum':'c3','fileclassification':'visu'}]},"
				+ "{'receipt':'%s','fileinfos':[{'filecorrelationid':'f2','objectcorrelationid':'d','filename':'d.drw','checksum':'c2','fileclassification':'authoring'}]}]";
		Map<String, String> lIds = f.importOk(doc("1.0", lObjects + "," + lFiles.formatted(lTicketByFiles.get(Set.of("f1", "f3")), lTicketByFiles.get(Set.of("f2")))));

		// The stored name of the Windows-style path "C:\\cad\\part.prt" is part.prt, and the
		// result is keyed by public ids whatever the request keys were.
		Map<String, List<IENOXIEFStreamInfos>> lStreams = f.files.retrieveAllStreamAttributes(f.context,
				Map.of("[Part]", List.of(lIds.get("p")), "Drawing", List.of(lIds.get("d"))));
		Map<String, Set<String>> lNames = new HashMap<String, Set<String>>();
		lStreams.forEach((k, v) -> v.forEach(s -> lNames.computeIfAbsent(k, x -> new HashSet<String>()).add(((ENOXIEFStreamInfos) s).getProjectionFileName())));
		assertEquals(Map.of(lIds.get("p"), Set.of("part.prt", "part.cgr"), lIds.get("d"), Set.of("d.drw")), lNames);
		// An unknown receipt ends the import with an error status and this message instead of an
		// exception.
		JsonObject lForged = run(doc("1.0", lObjects + "," + lFiles.formatted("forged", "forged")));
		assertEquals("Ticket forged was not issued for a check-in by this server.", lForged.getString("message"));
	}

	@Test
	void checkedErrorsAndServerErrorsComeBackAsErrorStatus()
	{
		// Insertion order keeps the cases in the order listed, so a failure message points at the
		// first broken case.
		Map<String, String> lCases = new java.util.LinkedHashMap<String, String>();
		lCases.put("{'cadmaster':'XCADModeler'}", "Json version is missing or not supported.");
		lCases.put("{'version':'3.0','cadmaster':'XCADModeler'}", "Json version is missing or not supported.");
		lCases.put("{'version':'1.0'}", "Cad master is missing.");
		// A correlation id repeated within one section is refused.
		lCases.put(doc("1.0", "'objects':{'create':[" + obj("c1", "TYPE_COMPONENT_LIKE", "'title':'A'") + "," + obj("c1", "TYPE_COMPONENT_LIKE", "'title':'B'") + "]}"),
				"Correlation id c1 is not unique.");
		// A created object must have a title, and an update naming an unknown public id is
		// refused.
		lCases.put(doc("1.0", "'objects':{'create':[" + obj("c1", "TYPE_COMPONENT_LIKE", "'caduuid':'u'") + "]}"), "Title is missing for object c1");
		lCases.put(doc("1.0", "'objects':{'update':[" + obj("c1", "TYPE_COMPONENT_LIKE", "'publicid':'nope'") + "]}"), "Object nope does not exist.");
		lCases.forEach((lInput, lMessage) -> {
			// Each case uses a new context but the same fixture.
			JsonObject lResponse = f.json.importObjectsAndRelationshipsFromJson(new com.lanvebex.enox.standin.StandinContext("jdoe"), StandinFixture.json(lInput));
			assertEquals(Map.of("status", "error", "message", lMessage), Map.of("status", lResponse.getString("status"), "message", lResponse.getString("message")));
		});
	}
}
