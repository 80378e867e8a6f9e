/*
 * Checks the navigation adapter's search, expand, completion, dependency-link and attribute reads
 * against a fixture store. The store is filled by one JSON import: an assembly with two instanced
 * components, three CAD documents and three dependency links. The constructor sets the source
 * settings before the import and keeps the map from correlation id to public id. Helpers turn
 * correlation ids into public-id paths and unwrap the paths and attribute lists the adapter
 * returns, so each assertion is written in correlation ids. Some tests import more data first,
 * such as a deletion, a family or a representation with a committed file, and later reads see it.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFBaseType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFRelationType;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFServicesProviderFactory;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFTicketInfos;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Search, expand, completion, dependency links and attributes of the navigation adapter, over the stand-in server. */
class ObjectNavigationSearchExpandTest
{
	/**
	 * Import payload in single-quoted JSON, as the fixture's importer takes it. asm holds
	 * instances i-shaft and i-gear of shaft and gear, and has dependency links to drw and rpt;
	 * shaft has a link to sht. Only shaft and i-shaft carry user attributes, which the attribute
	 * tests pick from. Each ID16 is replaced by the fixture's identity position; the attribute
	 * test expects "1" at index 15 of it.
	 */
	private static final String	DATA	= """
			{'version':'1.0','cadmaster':'XCADModeler','objects':{'create':[
			{'correlationid':'asm','type':'VPMReference','classification':['TYPE_ASSEMBLY_LIKE'],'title':'Gear box','caduuid':'u-asm'},
			{'correlationid':'shaft','type':'VPMReference','classification':['TYPE_COMPONENT_LIKE'],'title':'Shaft','caduuid':'u-shaft',
			 'userattributes':{'color':'red','material':'steel','weight':'3','finish':'matt'}},
			{'correlationid':'gear','type':'VPMReference','classification':['TYPE_COMPONENT_LIKE'],'title':'Gear','caduuid':'u-gear'},
			{'correlationid':'drw','type':'XCADDocument','classification':['TYPE_CAD_DOCUMENT_LIKE'],'cadnonpsobjecttype':'drawing','title':'Gear drawing','caduuid':'u-drw'},
			{'correlationid':'sht','type':'XCADDocument','classification':['TYPE_CAD_DOCUMENT_LIKE'],'cadnonpsobjecttype':'sheet','title':'Gear sheet','caduuid':'u-sht'},
			{'correlationid':'rpt','type':'XCADDocument','classification':['TYPE_CAD_DOCUMENT_LIKE'],'cadnonpsobjecttype':'report','title':'Gear report','caduuid':'u-rpt'}]},
			'relations':{'create':[
			{'correlationid':'i-shaft','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'asm','childid':'shaft','caduuid':'u-i-shaft','position':ID16,
			 'userattributes':{'Torque':'12 Nm','Grip':'firm'}},
			{'correlationid':'i-gear','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'asm','childid':'gear','caduuid':'u-i-gear','position':ID16},
			{'correlationid':'l-drw','type':'XCADDependency','classification':['REL_CAD_DOCUMENT_LIKE'],'caddeplinktype':'drawing-of','parentid':'asm','childid':'drw','caduuid':'u-l-drw'},
			{'correlationid':'l-rpt','type':'XCADDependency','classification':['REL_CAD_DOCUMENT_LIKE'],'caddeplinktype':'report-of','parentid':'asm','childid':'rpt','caduuid':'u-l-rpt'},
			{'correlationid':'l-sht','type':'XCADDependency','classification':['REL_CAD_DOCUMENT_LIKE'],'caddeplinktype':'sheet-of','parentid':'shaft','childid':'sht','caduuid':'u-l-sht'}]}}
			""".replace("ID16", StandinFixture.IDENTITY);

	/**
	 * Second import that updates asm and deletes one instance under it. The first %s takes asm's
	 * public id and the second takes the deleted instance's public id. The tests that use it
	 * expect asm's structure status to turn "modified" and the deleted instance to be reported
	 * under its CAD UUID.
	 */
	private static final String	DELETE_I_SHAFT	= """
			{'version':'1.0','cadmaster':'XCADModeler','objects':{'update':[{'correlationid':'asm','publicid':'%s',
			'type':'VPMReference','classification':['TYPE_ASSEMBLY_LIKE'],'title':'Gear box'}]},
			'relations':{'delete':[{'correlationid':'d','publicid':'%s','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'asm'}]}}
			""";

	/**
	 * JUnit creates one test instance per test method by default, so each test gets its own
	 * fixture and store.
	 */
	private final StandinFixture	f		= new StandinFixture();
	/**
	 * Correlation id to public id, as given by the import of DATA; id() and the path helpers read
	 * it.
	 */
	private final Map<String, String>	ids;

	/**
	 * Sets the source settings, then imports DATA. The attribute test later reads IN_WORK as
	 * Maturity and resolves project and organization titles from cs-1 and org-1.
	 */
	ObjectNavigationSearchExpandTest()
	{
		f.store.setSourceSettings("XCADModeler", Map.of("state", "IN_WORK", "cs", "cs-1", "organization", "org-1"));
		ids = f.importOk(DATA);
	}

	private String id(String iCorrelationId)
	{
		return ids.get(iCorrelationId);
	}

	/**
	 * Keeps argument order, so path("asm", "i-shaft", "shaft") gives the object, instance, object
	 * sequence of public ids that the navigation methods take as a path.
	 */
	private List<String> path(String... iCorrelationIds)
	{
		return List.of(iCorrelationIds).stream().map(this::id).toList();
	}

	/**
	 * Each argument is one path of correlation ids joined by slashes; "asm/i-shaft/shaft" becomes
	 * a three-element list of public ids. The result is a set, so comparing it with pathsOf
	 * ignores order.
	 */
	private Set<List<String>> paths(String... iPaths)
	{
		Set<List<String>> lPaths = new HashSet<List<String>>();
		for (String lPath : iPaths)
		{
			lPaths.add(path(lPath.split("/")));
		}
		return lPaths;
	}

	/**
	 * Copies the sPaths list into a set, so the order in which the adapter returns paths does not
	 * matter to the assertions.
	 */
	@SuppressWarnings("unchecked")
	private static Set<List<String>> pathsOf(Map<String, Object> iResult)
	{
		return new HashSet<List<String>>((List<List<String>>) iResult.get(ENOXIEFConstants.sPaths));
	}

	/**
	 * Indexes the sAttributes entries by their sInternalIdentifier. When two entries share an
	 * identifier, the later one wins.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Object>> attributesOf(Map<String, Object> iResult)
	{
		Map<String, Map<String, Object>> lById = new HashMap<String, Map<String, Object>>();
		((List<Map<String, Object>>) iResult.get(ENOXIEFConstants.sAttributes)).forEach(a -> lById.put((String) a.get(ENOXIEFConstants.sInternalIdentifier), a));
		return lById;
	}

	/**
	 * Generic type for the XCADModeler source with a single classification. The non-PS type is
	 * empty for structure types and holds a CAD object type, such as sheet, for documents.
	 */
	private static IENOXIEFType type(String iNonPSType, String iPSType, String iClassification)
	{
		return ENOXIEFServicesProviderFactory.createENOXIEFType(iNonPSType, iPSType, "XCADModeler", Set.of(iClassification), "", "", null);
	}

	/**
	 * Relation type for the XCADModeler source; the first argument is the dependency link type,
	 * left empty for instances.
	 */
	private static IENOXIEFRelationType relation(String iDepLinkType, String iPSType, String iClassification)
	{
		return ENOXIEFServicesProviderFactory.createENOXIEFRelationType(iDepLinkType, iPSType, "XCADModeler", Set.of(iClassification));
	}

	/**
	 * The third argument of getXCADAttributes, the per-type user attribute selection, is left null
	 * here.
	 */
	private Map<String, Map<String, Map<String, Object>>> attributes(List<List<String>> iPaths, Map<String, Object> iParameters) throws Exception
	{
		return f.navigation.getXCADAttributes(f.context, iPaths, null, iParameters);
	}

	/**
	 * Internal attribute map of the object or relation with that correlation id. Throws
	 * NullPointerException when the result has no entry for it.
	 */
	private Map<String, Object> internal(Map<String, Map<String, Map<String, Object>>> iResult, String iCorrelationId)
	{
		return iResult.get(id(iCorrelationId)).get(ENOXIEFConstants.sInternalAttributes);
	}

	@Test
	void searchMapsCriteriaSearchesDocumentsPerCADTypeAndGivesIntentAttributes() throws Exception
	{
		// Only Title is stored for the Search_UPS intent, so the found entries carry the title but
		// not the CAD UUID, as the last check below shows.
		f.store.setIntentAttributes("Search_UPS", Set.of("Title"));

		// Title Gear* matches asm ("Gear box"), gear and all three documents, but not shaft. The
		// CAD type criterion drawing,sheet keeps only drw and sht among the documents, so rpt
		// drops out. The unknown criterion key is expected not to make the search fail.
		Map<String, Map<String, Object>> lFound = f.navigation.searchObjectIdentifiers(f.context, List.of("VPMReference", "NonPSRepresentation"),
				Map.of(ENOXIEFConstants.sTitle, "Gear*", ENOXIEFConstants.sCADType, "drawing,sheet", "Unknown", "x"), false);

		assertEquals(Set.of(id("asm"), id("gear"), id("drw"), id("sht")), lFound.keySet());
		Map<String, Object> lDrawing = lFound.get(id("drw"));
		assertEquals("Gear drawing", lDrawing.get(ENOXIEFConstants.sTitle));
		assertEquals("drawing", lDrawing.get(ENOXIEFConstants.sCADType));
		assertEquals("TYPE_CAD_DOCUMENT_LIKE", lDrawing.get(ENOXIEFConstants.sCADClassification));
		assertEquals("TYPE_ASSEMBLY_LIKE", lFound.get(id("asm")).get(ENOXIEFConstants.sCADClassification));
		// The CAD origin comes back as the source name inside brackets.
		assertEquals("[XCADModeler]", lFound.get(id("gear")).get(ENOXIEFConstants.sCADOrigin));
		assertFalse(lDrawing.containsKey(ENOXIEFConstants.sCADUUID), "only the intent's stored attributes");
		// without a CAD type criterion, the documents are searched as a type of their own
		assertEquals(Set.of(id("rpt")), f.navigation.searchObjectIdentifiers(f.context, List.of("NonPSRepresentation"),
				Map.of(ENOXIEFConstants.sTitle, "*report"), false).keySet());
	}

	@Test
	void searchFromTNRGivesTheObjectsOfEachType() throws Exception
	{
		// Criteria are keyed by type. Each type's result lists the matching objects as their asked
		// criteria plus physicalid, so Title Shaft gives only shaft and CAD Object Type sheet
		// gives only sht.
		Map<String, List<Map<String, String>>> lFound = f.navigation.searchObjectIdentifiersFromTNR(f.context,
				Map.of("VPMReference", Map.of("Title", "Shaft"), "NonPSRepresentation", Map.of("CAD Object Type", "sheet")));

		assertEquals(List.of(Map.of("Title", "Shaft", "physicalid", id("shaft"))), lFound.get("VPMReference"));
		assertEquals(List.of(Map.of("CAD Object Type", "sheet", "physicalid", id("sht"))), lFound.get("NonPSRepresentation"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void expandToDepthAndWithTheBPSDocumentsOfTheRoots() throws Exception
	{
		// BPS documents are attached to asm and gear, each with its file list. Only asm is a root
		// of the expand below, and bps-gear is never expected in the result.
		f.store.addBPSDocument("bps-asm", 7, id("asm"), List.of("file-a", "file-b"));
		f.store.addBPSDocument("bps-gear", 8, id("gear"), List.of("file-c"));

		// Depth 0 gives the root alone, as a one-element path, with its own attributes.
		Map<String, Object> lExpand = f.navigation.expandXCADStructure(f.context, Set.of(id("asm")), 0);
		assertEquals(paths("asm"), pathsOf(lExpand));
		assertEquals(Set.of(id("asm")), attributesOf(lExpand).keySet());

		// Depth 1 with BPSDocument asked adds both instance paths and a two-element path from asm
		// to bps-asm. That document was not imported, so its path is built by hand below.
		lExpand = f.navigation.expandXCADStructure(f.context, Set.of(id("asm")), 1, List.of("BPSDocument"));
		Set<List<String>> lPaths = paths("asm", "asm/i-shaft/shaft", "asm/i-gear/gear");
		lPaths.add(List.of(id("asm"), "bps-asm"));
		assertEquals(lPaths, pathsOf(lExpand));
		assertEquals("BPSDocument", attributesOf(lExpand).get("bps-asm").get(ENOXIEFConstants.sCADType));
		assertEquals("u-i-gear", attributesOf(lExpand).get(id("i-gear")).get(ENOXIEFConstants.sCADUUID));
		// The master-to-file map lists the files of each returned BPS document. Without asking for
		// BPSDocument, the map is present but empty.
		assertEquals(Map.of("bps-asm", List.of("file-a", "file-b")), lExpand.get(ENOXIEFConstants.sMasterToFileDocuments));
		assertTrue(((Map<String, ?>) f.navigation.expandXCADStructure(f.context, Set.of(id("asm")), 1).get(ENOXIEFConstants.sMasterToFileDocuments))
				.isEmpty());
	}

	@Test
	void executeExpandFilterExpandsTheFiltersRoots() throws Exception
	{
		// Filter flt expands asm to depth 1. The unknown filter name passed next to it adds no
		// paths.
		f.store.addExpandFilter("flt", id("asm"), 1);

		Map<String, Object> lExpand = f.navigation.executeExpandFilter(f.context, Set.of("flt", "unknown"));

		assertEquals(paths("asm", "asm/i-shaft/shaft", "asm/i-gear/gear"), pathsOf(lExpand));
		assertEquals("Shaft", attributesOf(lExpand).get(id("shaft")).get(ENOXIEFConstants.sTitle));
	}

	@Test
	void completeFollowsTheLinkTypesToTheDepthAndPopulatesTheGivenTypes() throws Exception
	{
		// Types and relation types that completion matches against the imported objects; lDocument
		// names the sheet CAD type.
		IENOXIEFType lAssembly = type("", "VPMReference", "TYPE_ASSEMBLY_LIKE");
		IENOXIEFType lComponent = type("", "VPMReference", "TYPE_COMPONENT_LIKE");
		IENOXIEFType lDocument = type("sheet", "XCADDocument", "TYPE_CAD_DOCUMENT_LIKE");
		IENOXIEFRelationType lInstance = relation("", "VPMInstance", "REL_INSTANCE_LIKE");
		IENOXIEFRelationType lSheetLink = relation("sheet-of", "XCADDependency", "REL_CAD_DOCUMENT_LIKE");
		Map<IENOXIEFBaseType, Set<String>> lStart = Map.of(lAssembly, Set.of(id("asm")));

		// At depth 1, one level of links is followed from asm, which gives both instances. The
		// sheet link starts at shaft, one level further down, so sht is not reached yet.
		Map<String, Object> lResult = f.navigation.completeBasedOnXCADGenericType(f.context, lStart, 1, Set.of(lInstance, lSheetLink), null);
		assertEquals(paths("asm", "asm/i-shaft/shaft", "asm/i-gear/gear"), pathsOf(lResult));
		assertEquals("u-i-shaft", attributesOf(lResult).get(id("i-shaft")).get(ENOXIEFConstants.sCADUUID));

		lResult = f.navigation.completeBasedOnXCADGenericType(f.context, lStart, 2, Set.of(lInstance, lSheetLink), null);
		// Depth 2 follows the sheet link under shaft, giving one five-element path asm, i-shaft,
		// shaft, link, sht. Its fourth element is taken from the result and reused below. With the
		// root and the two instance paths that makes 4 paths. drw and rpt stay out because
		// drawing-of and report-of are not among the link types.
		List<String> lDeep = pathsOf(lResult).stream().filter(p -> p.size() == 5).findFirst().orElseThrow();
		assertEquals(List.of(id("asm"), id("i-shaft"), id("shaft"), id("sht")), List.of(lDeep.get(0), lDeep.get(1), lDeep.get(2), lDeep.get(4)));
		assertEquals(4, pathsOf(lResult).size());
		// Without the sheet link type, depth 2 yields the same three paths as depth 1.
		assertEquals(paths("asm", "asm/i-shaft/shaft", "asm/i-gear/gear"),
				pathsOf(f.navigation.completeBasedOnXCADGenericType(f.context, lStart, 2, Set.of(lInstance), null)));
		// The start map can hold relation ids too. The instance i-shaft yields a path that begins
		// at the relation and ends at shaft. At depth 0 nothing is followed from asm.
		assertEquals(paths("asm", "i-shaft/shaft"), pathsOf(f.navigation.completeBasedOnXCADGenericType(f.context,
				Map.of(lAssembly, Set.of(id("asm")), lInstance, Set.of(id("i-shaft"))), 0, Set.of(lInstance), Set.of(lComponent, lDocument))));
		// Starting at shaft with only the sheet link, and documents as the populated type, gives
		// shaft alone plus shaft, link, sht.
		assertEquals(Set.of(path("shaft"), List.of(id("shaft"), lDeep.get(3), id("sht"))), pathsOf(f.navigation.completeBasedOnXCADGenericType(f.context,
				Map.of(lComponent, Set.of(id("shaft"))), 1, Set.of(lSheetLink), Set.of(lDocument))));
		// Start objects stay in the result even when their type is not populated. The components
		// reached through instances are dropped, because only lDocument is populated.
		assertEquals(paths("asm"), pathsOf(f.navigation.completeBasedOnXCADGenericType(f.context, lStart, 1, Set.of(lInstance), Set.of(lDocument))));

		// Argument checks, each with its exact message; depth 0 was accepted above and -1 is
		// rejected here.
		assertEquals("StartingObjectIdentifiersPerBaseType cannot be null", assertThrows(Exception.class,
				() -> f.navigation.completeBasedOnXCADGenericType(f.context, null, 1, Set.of(lInstance), null)).getMessage());
		assertEquals("CompletionDepth must be greater than 0", assertThrows(Exception.class,
				() -> f.navigation.completeBasedOnXCADGenericType(f.context, lStart, -1, Set.of(lInstance), null)).getMessage());
		assertEquals("LinkTypesToNavigate cannot be null", assertThrows(Exception.class,
				() -> f.navigation.completeBasedOnXCADGenericType(f.context, lStart, 1, null, null)).getMessage());
	}

	@Test
	void dependencyLinksOfTheComponentsWithTheirAttributesFilteredByType() throws Exception
	{
		// A null link-type list gives every dependency link. The result is keyed by component,
		// then by linked document. Each document entry maps the document's id to its attributes
		// and the link's id to the link's attributes.
		Map<String, Map<String, Map<String, Map<String, Object>>>> lLinks = f.navigation.completeXCADDependencyLinksWithAttributes(f.context,
				List.of(id("asm"), id("shaft")), null);

		assertEquals(Set.of(id("drw"), id("rpt")), lLinks.get(id("asm")).keySet());
		// Copied into a HashMap so the document's own entry can be removed. What remains is the
		// single link entry, holding its CAD UUID and link type.
		Map<String, Map<String, Object>> lDrawing = new HashMap<String, Map<String, Object>>(lLinks.get(id("asm")).get(id("drw")));
		assertEquals("Gear drawing", lDrawing.remove(id("drw")).get(ENOXIEFConstants.sTitle));
		assertEquals(List.of(Map.of(ENOXIEFConstants.sCADUUID, "u-l-drw", "DependencyLinkType", "drawing-of")), List.copyOf(lDrawing.values()));
		assertEquals(Set.of(id("sht")), lLinks.get(id("shaft")).keySet());

		// Passing a relation type restricts the links to that link type, so only rpt is left for
		// asm.
		lLinks = f.navigation.completeXCADDependencyLinksWithAttributes(f.context, List.of(id("asm")),
				List.of(relation("report-of", "XCADDependency", "REL_CAD_DOCUMENT_LIKE")));
		assertEquals(Set.of(id("rpt")), lLinks.get(id("asm")).keySet());
	}

	@Test
	void attributesWithFormattedNamesAndUserClassificationAttributes() throws Exception
	{
		// Full names and titles that the formatted-name attributes resolve to; the reservation of
		// shaft supplies the reserved-by full name.
		f.store.setPersonFullName("jdoe", "John Doe");
		f.store.setPersonFullName("asmith", "Ann Smith");
		f.store.setTitle("cs-1", "Project One");
		f.store.setTitle("org-1", "Org One");
		f.store.reserve(id("shaft"), "asmith");

		// The third argument picks user attributes per type: color for VPMReference and Torque for
		// VPMInstance. The parameters add user attributes by name across types and pick
		// classification attributes. Each group comes back under its own key.
		Map<String, Map<String, Map<String, Object>>> lResult = f.navigation.getXCADAttributes(f.context,
				List.of(path("asm", "i-shaft", "shaft"), path("asm", "i-gear", "gear")),
				Map.of("VPMReference", List.of("color"), "VPMInstance", List.of("Torque")), Map.of(ENOXIEFConstants.sAdditionalUserAttributes, List.of("material", "Grip"),
						ENOXIEFConstants.sClassificationAttributesParameter, Set.of("weight")));

		Map<String, Object> lShaft = internal(lResult, "shaft");
		assertEquals("Shaft", lShaft.get(ENOXIEFConstants.sTitle));
		assertEquals("John Doe", lShaft.get(ENOXIEFConstants.sOwner));
		assertEquals("John Doe", lShaft.get(ENOXIEFConstants.sCreatedBy));
		assertEquals("Ann Smith", lShaft.get(ENOXIEFConstants.sReservedByFullName));
		assertEquals("Project One", lShaft.get(ENOXIEFConstants.sProjectTitle));
		assertEquals("Org One", lShaft.get(ENOXIEFConstants.sOrganizationTitle));
		assertEquals("IN_WORK", lShaft.get("Maturity"));
		assertEquals("TYPE_COMPONENT_LIKE", lShaft.get(ENOXIEFConstants.sCADClassification));
		assertEquals(ENOXIEFConstants.sStatusExistValue, lShaft.get(ENOXIEFConstants.sObjectSynchroStatus));
		// Each group holds only the asked names: color of shaft's four user attributes, material
		// as additional and weight as classification. finish is asked nowhere and is absent.
		assertEquals(Map.of("color", "red"), lResult.get(id("shaft")).get(ENOXIEFConstants.sUserAttributes));
		assertEquals(Map.of("material", "steel"), lResult.get(id("shaft")).get(ENOXIEFConstants.sAdditionalUserAttributes));
		assertEquals(Map.of("weight", "3"), lResult.get(id("shaft")).get(ENOXIEFConstants.sClassificationAttributes));
		// asm has no user attributes, so its group is an empty map rather than missing.
		assertEquals(Map.of(), lResult.get(id("asm")).get(ENOXIEFConstants.sUserAttributes));
		Map<String, Object> lInstance = internal(lResult, "i-shaft");
		assertEquals("u-i-shaft", lInstance.get(ENOXIEFConstants.sCADUUID));
		// The position comes back as a list. Index 15 of the identity position imported for
		// i-shaft reads "1".
		assertEquals("1", ((List<?>) lInstance.get(ENOXIEFConstants.sPosition)).get(15));
		assertEquals(ENOXIEFConstants.sStatusExistValue, lInstance.get(ENOXIEFConstants.sRelationSynchroStatus));
		assertEquals(Map.of("Torque", "12 Nm"), lResult.get(id("i-shaft")).get(ENOXIEFConstants.sUserAttributes));
		assertEquals(Map.of("Grip", "firm"), lResult.get(id("i-shaft")).get(ENOXIEFConstants.sAdditionalUserAttributes));
		// The structure status is reported on asm, the parent in the given paths.
		assertEquals(ENOXIEFConstants.sStatusExistValue, internal(lResult, "asm").get(ENOXIEFConstants.sStructureSynchroStatus));
	}

	@Test
	void intendedAttributesOnlyPlusFileDocumentAttributesAndGenericModelerCompletion() throws Exception
	{
		// A family imported on its own, with model name, model type and sync status; its ids come
		// back in a separate map.
		Map<String, String> lFamily = f.importOk("""
				{'version':'1.0','cadmaster':'XCADModeler','objects':{'create':[{'correlationid':'fam','type':'XCADFamily',
				'classification':['TYPE_FAMILY_LIKE'],'title':'Bolts','caduuid':'u-fam','modelname':'bolts','modeltype':'xmodel','modelsynchrostatus':'ok'}]}}
				""");
		List<List<String>> lPaths = List.of(path("shaft"), List.of(lFamily.get("fam")));
		List<String> lIntended = List.of(ENOXIEFConstants.sTitle, ENOXIEFConstants.sCADType);

		// With intended internal attributes, only the two asked come back, plus Revision from the
		// file document attributes. shaft has no CAD type, so it reads undetermined.
		Map<String, Map<String, Map<String, Object>>> lResult = attributes(lPaths, Map.of(ENOXIEFConstants.sIntentedInternalAttributes, lIntended,
				ENOXIEFConstants.sFileDocumentAttributes, List.of("Revision")));
		assertEquals(Map.of(ENOXIEFConstants.sTitle, "Shaft", ENOXIEFConstants.sCADType, "undetermined", "Revision", "A"), internal(lResult, "shaft"));

		// Completion entries for the generic modeler, keyed by type, fill the family's CAD type
		// from its modeltype xmodel, while shaft keeps its own value.
		Map<IENOXIEFBaseType, Set<String>> lComplete = Map.of(type("", "XCADFamily", "TYPE_FAMILY_LIKE"), Set.of(lFamily.get("fam")));
		lResult = attributes(lPaths, Map.of(ENOXIEFConstants.sIntentedInternalAttributes, lIntended,
				ENOXIEFConstants.sCompleteWithGenericModelerXCADAttributes, lComplete));
		assertEquals(Map.of(ENOXIEFConstants.sTitle, "Bolts", ENOXIEFConstants.sCADType, "xmodel"),
				lResult.get(lFamily.get("fam")).get(ENOXIEFConstants.sInternalAttributes));
		assertEquals(Map.of(ENOXIEFConstants.sTitle, "Shaft", ENOXIEFConstants.sCADType, "undetermined"), internal(lResult, "shaft"));

		// Every id to complete must appear in the input paths; otherwise the call fails with a
		// message that names the id.
		Exception lError = assertThrows(Exception.class, () -> attributes(List.of(path("shaft")),
				Map.of(ENOXIEFConstants.sCompleteWithGenericModelerXCADAttributes, lComplete)));
		assertTrue(lError.getMessage().contains(lFamily.get("fam") + " not found in input paths"), lError.getMessage());
	}

	@Test
	void synchroStatusesOfObjectsStructuresAndRelationsWithADeletedInstance() throws Exception
	{
		// The paths are taken before the deletion, so they still contain i-shaft.
		List<List<String>> lPaths = List.copyOf(pathsOf(f.navigation.expandXCADStructure(f.context, Set.of(id("asm")), 1)));
		f.importOk(DELETE_I_SHAFT.formatted(id("asm"), id("i-shaft")));

		Map<String, Map<String, Map<String, Object>>> lResult = attributes(lPaths, null);

		// asm's structure has changed, but the object itself still exists.
		assertEquals("modified", internal(lResult, "asm").get(ENOXIEFConstants.sStructureSynchroStatus));
		assertEquals(ENOXIEFConstants.sStatusExistValue, internal(lResult, "asm").get(ENOXIEFConstants.sObjectSynchroStatus));
		assertEquals(ENOXIEFConstants.sStatusExistValue, internal(lResult, "i-gear").get(ENOXIEFConstants.sRelationSynchroStatus));
		// The deleted instance is reported under its CAD UUID, with only its identifier, UUID,
		// deleted status and parent id. Its public id is no longer a key in the result.
		assertEquals(Map.of(ENOXIEFConstants.sInternalIdentifier, "u-i-shaft", ENOXIEFConstants.sCADUUID, "u-i-shaft",
				ENOXIEFConstants.sRelationSynchroStatus, ENOXIEFConstants.sStatusDeletedValue, ENOXIEFConstants.sParentID, id("asm")),
				lResult.get("u-i-shaft").get(ENOXIEFConstants.sInternalAttributes));
		assertFalse(lResult.containsKey(id("i-shaft")));
		// an instance described with another child than its own is modified
		lResult = attributes(List.of(path("asm", "i-gear", "shaft")), null);
		assertEquals("modified", internal(lResult, "i-gear").get(ENOXIEFConstants.sRelationSynchroStatus));
	}

	@Test
	void structureSynchroModesAndSkippedIdentifiers() throws Exception
	{
		List<List<String>> lPaths = List.of(path("asm", "i-shaft", "shaft"), path("asm", "i-gear", "gear"));
		f.importOk(DELETE_I_SHAFT.formatted(id("asm"), id("i-shaft")));

		// Mode All reports the structure status and the deleted instance. Mode None omits both.
		// Mode Partial with asm skipped omits them for asm but still gives gear a structure
		// status.
		Map<String, Map<String, Map<String, Object>>> lResult = attributes(lPaths, structure(ENOXIEFConstants.sStructureSynchroAll, null));
		assertEquals("modified", internal(lResult, "asm").get(ENOXIEFConstants.sStructureSynchroStatus));
		assertTrue(lResult.containsKey("u-i-shaft"));
		lResult = attributes(lPaths, structure(ENOXIEFConstants.sStructureSynchroNone, null));
		assertFalse(internal(lResult, "asm").containsKey(ENOXIEFConstants.sStructureSynchroStatus));
		assertFalse(lResult.containsKey("u-i-shaft"));
		lResult = attributes(lPaths, structure(ENOXIEFConstants.sStructureSynchroPartial, List.of(id("asm"))));
		assertFalse(internal(lResult, "asm").containsKey(ENOXIEFConstants.sStructureSynchroStatus));
		assertFalse(lResult.containsKey("u-i-shaft"));
		assertEquals(ENOXIEFConstants.sStatusExistValue, internal(lResult, "gear").get(ENOXIEFConstants.sStructureSynchroStatus));

		// A skipped identifier that is not in the input paths fails with this exact message.
		Exception lError = assertThrows(Exception.class, () -> attributes(lPaths, structure(ENOXIEFConstants.sStructureSynchroPartial, List.of("nowhere"))));
		assertEquals("Skipped identifier nowhere not found in input paths.", lError.getMessage());
	}

	/**
	 * A HashMap is used because the skipped list can be null, and Map.of rejects null values.
	 */
	private static Map<String, Object> structure(String iMode, List<String> iSkipped)
	{
		Map<String, Object> lInfo = new HashMap<String, Object>();
		lInfo.put(ENOXIEFConstants.sStructureSynchroMode, iMode);
		lInfo.put(ENOXIEFConstants.sStructureSynchroSkippedIdentifiers, iSkipped);
		return Map.of(ENOXIEFConstants.sStructureSynchroInfo, lInfo);
	}

	@Test
	@SuppressWarnings("unchecked")
	void stampFileSizeMultiCADAndCADExtensionParametersReachTheServer() throws Exception
	{
		// A representation that gets a committed cgr file of size 1234, so its CAD type and file
		// size can come from that file.
		String lRep = f.importOk("""
				{'version':'1.0','cadmaster':'XCADModeler','objects':{'create':[{'correlationid':'rep','type':'XCADRepresentation',
				'classification':['TYPE_REPRESENTATION_LIKE'],'title':'Shape','caduuid':'u-rep'}]}}
				""").get("rep");
		// Asks for check-in tickets for one representation and takes the first key of the returned
		// map.
		ENOXIEFTicketInfos lTicket = (ENOXIEFTicketInfos) f.files.getConsolidatedCheckinTickets(f.context,
				Map.of(type("", "XCADRepresentation", "TYPE_REPRESENTATION_LIKE"), 1)).keySet().iterator().next();
		IENOXIEFStreamInfos lStream = ENOXIEFServicesProviderFactory.createENOXIEFStreamInfosForCheckin("/work/shape.cgr", "sum", null, Set.of("cgr"),
				Set.of("authoring"), "cgr", "XCADModeler", false, null, false);
		((ENOXIEFStreamInfos) lStream).setFileSize("1234");
		// Commits the stream for the representation under that ticket, attaching the file to it.
		f.files.commitMultipleReceipts(f.context, Map.of(lTicket.getTicket(), Map.of(lRep, List.of(lStream))));
		List<List<String>> lPaths = List.of(path("shaft"), path("gear"), List.of(lRep));

		// Partial stamp mode with gear skipped, file sizes for all objects, and finish asked as a
		// CAD extension attribute.
		Map<String, Map<String, Map<String, Object>>> lResult = attributes(lPaths, Map.of(
				ENOXIEFConstants.sConsolidatedStampInfo, Map.of(ENOXIEFConstants.sConsolidatedStampMode, ENOXIEFConstants.sConsolidatedStampPartial,
						ENOXIEFConstants.sConsolidatedStampSkippedIdentifiers, List.of(id("gear"))),
				ENOXIEFConstants.sFileSizeInfo, Map.of(ENOXIEFConstants.sMode, ENOXIEFConstants.sAll),
				ENOXIEFConstants.sCADExtensionFor3DExpAttributesParameter, Set.of("finish")));
		Map<String, Object> lRepAttributes = lResult.get(lRep).get(ENOXIEFConstants.sInternalAttributes);
		assertEquals("cgr", lRepAttributes.get(ENOXIEFConstants.sCADType));
		assertEquals("1234", lRepAttributes.get("FileSize"));
		// shaft has no file, so its size reads "0".
		assertEquals("0", internal(lResult, "shaft").get("FileSize"));
		// The consolidated stamp is 64 lowercase hexadecimal characters. gear was skipped, so it
		// has none.
		assertTrue(((String) internal(lResult, "shaft").get("ConsolidatedStamp")).matches("[0-9a-f]{64}"));
		assertFalse(internal(lResult, "gear").containsKey("ConsolidatedStamp"));
		assertEquals(Map.of("finish", "matt"), internal(lResult, "shaft").get(ENOXIEFConstants.sCADExtensionFor3DExpAttributes));

		// Only the multi-CAD bypass is passed in this call. The representation's CAD type reads
		// undetermined, and no file size or extension attributes come back, none having been
		// asked.
		lResult = attributes(lPaths, Map.of(ENOXIEFConstants.sMultiCADInfo, Map.of(ENOXIEFConstants.sBypassHashcodeAndFilename, true)));
		assertEquals("undetermined", lResult.get(lRep).get(ENOXIEFConstants.sInternalAttributes).get(ENOXIEFConstants.sCADType));
		assertFalse(internal(lResult, "shaft").containsKey("FileSize"));
		assertFalse(((Map<String, Object>) internal(lResult, "shaft")).containsKey(ENOXIEFConstants.sCADExtensionFor3DExpAttributes));
	}
}
