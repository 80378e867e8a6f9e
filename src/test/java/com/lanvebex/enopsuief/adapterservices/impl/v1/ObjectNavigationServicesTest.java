/*
 * Checks the navigation adapter's lookups other than search and expand: embedded components,
 * families, revisions, access, folders, stamps, graphics, server tables, derived outputs, binders
 * and import ids. Objects are built from the OBJECT and INSTANCE templates, and twoLevels imports
 * the chain top, sub, part that the stamp, graphic and synchronization tests share. renamePart
 * then updates the leaf, so a test can check that a change two levels down is seen at the top.
 * Other tests use the fixture's example import and seed the store before calling the method under
 * test.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.enox.common.services.itf.utility.ENOXDerivedOutputProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXGraphicProperties;
import com.lanvebex.enox.common.services.itf.utility.ENOXJobDerivedOutput;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFGraphicProperties;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFMultipleBinderEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFObjectEntity;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFConstants;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFDerivedOutputJob;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFDerivedOutputProperties;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFGraphicProperties;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFMultipleBinderEntity;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFPathEntity;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFType;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Navigation methods beside search and expand: ECs, families, revisions, access, folders, stamps, graphics and server tables. */
class ObjectNavigationServicesTest
{
	/**
	 * The four %s take the correlation id, the classification, the title and extra fields. %1$s
	 * reuses the correlation id in the CAD UUID, so "top" gets u-top.
	 */
	private static final String		OBJECT	= "{'correlationid':'%s','type':'VPMReference','classification':['%s'],'title':'%s','caduuid':'u-%1$s'%s}";
	/**
	 * The three %s take the instance's correlation id and its parent and child correlation ids.
	 * The CAD UUID repeats the correlation id, and the position is the fixture's identity.
	 */
	private static final String		INSTANCE	= "{'correlationid':'%s','type':'VPMInstance','classification':['REL_INSTANCE_LIKE'],'parentid':'%s','childid':'%s',"
			+ "'caduuid':'u-%1$s','position':" + StandinFixture.IDENTITY + "}";

	/**
	 * JUnit's default per-method instances give each test its own fixture.
	 */
	private final StandinFixture	f		= new StandinFixture();

	/**
	 * The title is the upper-cased correlation id, so "top" becomes TOP. iMore is appended as is,
	 * so it must start with a comma when it is not empty.
	 */
	private static String object(String iCorId, String iLabel, String iMore)
	{
		return String.format(OBJECT, iCorId, iLabel, iCorId.toUpperCase(), iMore);
	}

	/**
	 * Wraps the objects in one create import with no relations and returns the
	 * correlation-to-public id map.
	 */
	private Map<String, String> importObjects(String... iObjects)
	{
		return f.importOk("{'version':'1.0','cadmaster':'XCADModeler','objects':{'create':[" + String.join(",", iObjects) + "]}}");
	}

	/** top -i1-> sub -i2-> part. */
	private Map<String, String> twoLevels()
	{
		return f.importOk("{'version':'1.0','cadmaster':'XCADModeler','objects':{'create':[" + object("top", "TYPE_ASSEMBLY_LIKE", "") + ","
				+ object("sub", "TYPE_ASSEMBLY_LIKE", "") + "," + object("part", "TYPE_COMPONENT_LIKE", "") + "]},'relations':{'create':["
				+ String.format(INSTANCE, "i1", "top", "sub") + "," + String.format(INSTANCE, "i2", "sub", "part") + "]}}");
	}

	/**
	 * Changes only part's title. The tests use it to change something below top without changing
	 * the structure.
	 */
	private void renamePart(String iPartId)
	{
		f.importOk("{'version':'1.0','cadmaster':'XCADModeler','objects':{'update':[{'correlationid':'part','publicid':'" + iPartId
				+ "','type':'VPMReference','classification':['TYPE_COMPONENT_LIKE'],'title':'Renamed'}]}}");
	}

	/**
	 * Depth -1 is passed to the expand, and the stamp tests then work over all the returned paths.
	 */
	@SuppressWarnings("unchecked")
	private List<List<String>> paths(String iRoot) throws Exception
	{
		return (List<List<String>>) f.navigation.expandXCADStructure(f.context, Set.of(iRoot), -1).get(ENOXIEFConstants.sPaths);
	}

	private Map<String, Map<String, Map<String, Object>>> attributes(List<List<String>> iPaths, Map<String, Object> iParameters) throws Exception
	{
		return f.navigation.getXCADAttributes(f.context, iPaths, null, iParameters);
	}

	/**
	 * Throws NullPointerException when iId has no entry in the result.
	 */
	private static Object internal(Map<String, Map<String, Map<String, Object>>> iAttributes, String iId, String iName)
	{
		return iAttributes.get(iId).get(ENOXIEFConstants.sInternalAttributes).get(iName);
	}

	@Test
	void embeddedComponentsAndFamilies() throws Exception
	{
		// The first %s is the item id and the second the active flag. The item name is n plus the
		// id, so item 1 is n1.
		String lItem = ",'composerids':['fam'],'modelname':'m','itemid':'%s','itemname':'n%1$s','itemisactive':%s";
		Map<String, String> lIds = importObjects(object("p", "TYPE_COMPONENT_LIKE", ""),
				object("ec", "TYPE_EMBEDDED_COMPONENT_LIKE", ",'composerids':['p']"),
				object("fam", "TYPE_FAMILY_LIKE", ",'modelname':'m','modeltype':'t','modelsynchrostatus':'s'"),
				object("it1", "TYPE_FAMILY_ITEM_LIKE", String.format(lItem, "1", "false")),
				object("it2", "TYPE_FAMILY_ITEM_LIKE", String.format(lItem, "2", "true")));
		// unknown is asked to show that unknown ids are left out of both maps below.
		List<String> lAsked = List.of(lIds.get("p"), lIds.get("ec"), "unknown");

		// ec names p as its composer, so p lists ec as an embedded component; ec itself has none.
		assertEquals(Map.of(lIds.get("p"), List.of(lIds.get("ec")), lIds.get("ec"), List.of()), f.navigation.getXCADECs(f.context, lAsked));
		assertEquals(Map.of(lIds.get("p"), false, lIds.get("ec"), true), f.navigation.isEC(f.context, lAsked));
		assertEquals(Set.of(lIds.get("it1"), lIds.get("it2")), f.navigation.getXCADFamilyItems(f.context, lIds.get("fam")));
		// it2 is the only item imported with itemisactive true.
		assertEquals(lIds.get("it2"), f.navigation.getXCADFamilyActiveItem(f.context, lIds.get("fam")));
		assertEquals(lIds.get("fam"), f.navigation.getXCADFamily(f.context, lIds.get("it1")));
		// p is not a family item, so it has no family and the call gives null.
		assertNull(f.navigation.getXCADFamily(f.context, lIds.get("p")));
	}

	@Test
	void firstRevisionLabelIsKeptByARevision() throws Exception
	{
		String lId = f.importExample().get("shaft");
		// A version 2.0 update with isRevise true, which the import reports as internalRevise with
		// a new public id.
		JsonObject lResponse = f.json.importObjectsAndRelationshipsFromJson(f.context, StandinFixture.json("{'version':'2.0','cadmaster':'XCADModeler',"
				+ "'objects':{'update':[{'correlationid':'shaft','publicid':'" + lId
				+ "','type':'VPMReference','classification':['TYPE_COMPONENT_LIKE'],'isRevise':true}]}}"));

		JsonObject lRow = lResponse.getJsonArray("objects").getJsonObject(0);
		assertEquals("internalRevise", lRow.getString("operation"), lResponse.toString());
		String lRevised = lRow.getString("publicid");
		assertNotEquals(lId, lRevised);
		// The revision gets label B, while both the revision and the original report A as the
		// first revision label.
		assertEquals("B", internal(attributes(List.of(List.of(lRevised)), null), lRevised, "Revision"));
		assertEquals("A", f.navigation.getXCADObjectFirstRevisionLabel(f.context, lRevised));
		assertEquals("A", f.navigation.getXCADObjectFirstRevisionLabel(f.context, lId));
	}

	@Test
	void accessKeysAreRenamedAndOnlyTrueIsKept() throws Exception
	{
		String lId = f.importExample().get("shaft");
		// Raw access values: "true", "false", empty, a free value and an extra share key.
		f.store.setAccess(lId, Map.of("modify", "true", "delete", "false", "reserve", "", "revise", "pending", "share", "true"));

		Map<String, Map<String, String>> lAccess = f.navigation.getXCADObjectsAccess(f.context, List.of(lId, "unknown"));

		// Keys become CanModify, CanDelete and so on. "true" becomes sTrue, "false" becomes an
		// empty string, an empty value stays empty and pending passes unchanged. share and the
		// unknown id are dropped.
		assertEquals(Map.of(lId, Map.of("CanModify", ENOXIEFConstants.sTrue, "CanDelete", "", "CanReserve", "", "CanRevise", "pending")), lAccess);
	}

	@Test
	void foldersAndCADOrigin() throws Exception
	{
		Map<String, String> lIds = f.importExample();
		f.store.addToFolder("fold-1", "Design", lIds.get("shaft"));
		f.store.addToFolder("fold-2", "Review", lIds.get("shaft"));
		// A CAD origin registered for the PARTMODELER tool is found from the
		// XCADPartModelerIntegration name. An integration with no registered origin gives null.
		f.store.setCADOriginOfCADTool("PARTMODELER", "PartModelerOrigin");

		// shaft lists both folders in the order they were added. gear is in no folder and is left
		// out.
		assertEquals(Map.of(lIds.get("shaft"), List.of(Map.of(ENOXIEFConstants.sFolderId, "fold-1", ENOXIEFConstants.sFolderLabel, "Design"),
				Map.of(ENOXIEFConstants.sFolderId, "fold-2", ENOXIEFConstants.sFolderLabel, "Review"))),
				f.navigation.getXCADFolderInfo(f.context, List.of(lIds.get("shaft"), lIds.get("gear"))));
		assertEquals("PartModelerOrigin", f.navigation.getCADOriginFromXCADIntegrationName("XCADPartModelerIntegration"));
		assertNull(f.navigation.getCADOriginFromXCADIntegrationName("XCADSchematicIntegration"));
	}

	@Test
	void consolidatedStampDiffersOnceAChildChanges() throws Exception
	{
		Map<String, String> lIds = twoLevels();
		String lTop = lIds.get("top");
		List<List<String>> lPaths = paths(lTop);
		// Stamp of top over its whole structure, using the All mode.
		Object lStamp = internal(attributes(lPaths, Map.of(ENOXIEFConstants.sConsolidatedStampInfo,
				Map.of(ENOXIEFConstants.sConsolidatedStampMode, ENOXIEFConstants.sConsolidatedStampAll))), lTop, "ConsolidatedStamp");
		// All three maps are keyed by the same root: its paths, its root id and the stamp it had.
		Map<String, List<List<String>>> lByParent = Map.of(lTop, lPaths);
		Map<String, String> lRoots = Map.of(lTop, lTop);
		Map<String, String> lStamps = Map.of(lTop, (String) lStamp);

		// Before any change the stored stamp still matches, so there is no difference and the list
		// of differing roots is empty.
		assertEquals(Map.of(lTop, false), f.navigation.compareConsolidatedStampWithPathsAndReturnDiffInfo(f.context, lByParent, lRoots, lStamps));
		assertEquals(List.of(), f.navigation.compareConsolidatedStampWithPaths(f.context, lByParent, lRoots, lStamps));
		// Renaming part, two levels under top, changes top's recomputed stamp.
		renamePart(lIds.get("part"));
		assertEquals(Map.of(lTop, true), f.navigation.compareConsolidatedStampWithPathsAndReturnDiffInfo(f.context, lByParent, lRoots, lStamps));
		assertEquals(List.of(lTop), f.navigation.compareConsolidatedStampWithPaths(f.context, lByParent, lRoots, lStamps));
		// A null roots map is rejected.
		assertThrows(Exception.class, () -> f.navigation.compareConsolidatedStampWithPathsAndReturnDiffInfo(f.context, lByParent, null, lStamps));
	}

	@Test
	void graphicPropertiesOfComponentsInstancesAndPaths() throws Exception
	{
		Map<String, String> lIds = twoLevels();
		// Paths of one, three and five elements. Graphics are set on the part object, on instance
		// i1, and on the five-element path under its ids joined by slashes.
		List<String> lOne = List.of(lIds.get("part"));
		List<String> lThree = List.of(lIds.get("top"), lIds.get("i1"), lIds.get("sub"));
		List<String> lFive = List.of(lIds.get("top"), lIds.get("i1"), lIds.get("sub"), lIds.get("i2"), lIds.get("part"));
		f.store.setGraphicProperties(lIds.get("part"), new ENOXGraphicProperties("255,0,0", 10, true));
		f.store.setGraphicProperties(lIds.get("i1"), new ENOXGraphicProperties("0,128,0", 0, false));
		f.store.setGraphicProperties(String.join("/", lFive), new ENOXGraphicProperties("1,2,3", 200, true));

		Map<List<String>, IENOXIEFGraphicProperties> lResult = f.navigation.getGraphicPropertiesBulk(f.context,
				List.of(lOne, lThree, lFive, List.of(lIds.get("sub"))));

		// sub alone has no graphics and is left out. The three-element path takes i1's graphics,
		// which are not visible.
		assertEquals(Set.of(lOne, lThree, lFive), lResult.keySet());
		ENOXIEFGraphicProperties lPart = (ENOXIEFGraphicProperties) lResult.get(lOne);
		assertArrayEquals(new int[] { 255, 0, 0 }, lPart.getRGB());
		assertEquals(10, lPart.getTransparency());
		assertFalse(((ENOXIEFGraphicProperties) lResult.get(lThree)).isVisible());
		assertArrayEquals(new int[] { 1, 2, 3 }, ((ENOXIEFGraphicProperties) lResult.get(lFive)).getRGB());
		// A four-element path, which ends on an instance, is rejected, and so is an empty list.
		assertThrows(Exception.class, () -> f.navigation.getGraphicPropertiesBulk(f.context, List.of(lFive.subList(0, 4))));
		assertThrows(Exception.class, () -> f.navigation.getGraphicPropertiesBulk(f.context, List.of()));
	}

	@Test
	void relationStampsAndUnknownRelations() throws Exception
	{
		Map<String, String> lIds = f.importExample();
		List<String> lAsked = List.of(lIds.get("inst-shaft"), lIds.get("inst-gear"), "unknown");

		// Stamps come back only for existing relations, as strings of decimal digits, and they
		// differ between the two instances.
		Map<String, String> lStamps = f.navigation.getXCADRelationsStamp(f.context, lAsked);
		Map<String, Map<String, String>> lWithStatus = f.navigation.getXCADRelationsStampANDStatus(f.context, lAsked);

		assertEquals(Set.of(lIds.get("inst-shaft"), lIds.get("inst-gear")), lStamps.keySet());
		assertNotEquals(lStamps.get(lIds.get("inst-shaft")), lStamps.get(lIds.get("inst-gear")));
		assertTrue(lStamps.get(lIds.get("inst-gear")).matches("\\d+"));
		assertEquals(Map.of(ENOXIEFConstants.sIndividualStamp, lStamps.get(lIds.get("inst-gear")), ENOXIEFConstants.sRelationStatus, "EXISTS"),
				lWithStatus.get(lIds.get("inst-gear")));
		// Unknown ids still get an entry in the status map, with an empty stamp and NOT_EXISTS,
		// which makes three entries.
		assertEquals(Map.of(ENOXIEFConstants.sIndividualStamp, "", ENOXIEFConstants.sRelationStatus, "NOT_EXISTS"), lWithStatus.get("unknown"));
		assertEquals(3, lWithStatus.size());
	}

	@Test
	void serverTables() throws Exception
	{
		// The type, multivalued and nls values come back as Type, MultiValued and DisplayName. The
		// internal entry and the unknown V_Other are dropped.
		f.store.setNativeAttributeInfo("VPMReference", "V_Name", Map.of("type", "String", "multivalued", "false", "nls", "Name", "internal", "x"));
		f.store.setTemplates("tpl", List.of(Map.of("name", "A4")));
		f.store.setDerivedFormatRules("Part", StandinFixture.json("{'PDF':{'quality':'high'},'STEP':{'version':'214'}}"));
		f.store.setNlsStateName("IN_WORK", "In Work");
		f.store.setNlsStateName("RELEASED", "Released");

		assertEquals(Map.of("VPMReference", Map.of("V_Name", Map.of("Type", "String", "MultiValued", "false", "DisplayName", "Name"))),
				f.navigation.getAttributesNativeInfosFromNativeName(f.context, Map.of("VPMReference", Set.of("V_Name", "V_Other"))));
		// Templates come back only for known names, so none is left out.
		assertEquals(Map.of("tpl", List.of(Map.of("name", "A4"))), f.navigation.getXCADTemplate(f.context, Set.of("tpl", "none")));
		// Only the asked PDF entry of Part's rules comes back, as JSON text.
		assertEquals(StandinFixture.json("{'PDF':{'quality':'high'}}"), StandinFixture.json(f.navigation.getDerivedFormatAsJson(f.context, "Part", "PDF")));
		// State names are passed comma-separated. OBSOLETE has no display name and is left out.
		assertEquals(StandinFixture.json("{'IN_WORK':'In Work','RELEASED':'Released'}"), f.navigation.getNlsStateName(f.context, "IN_WORK,RELEASED,OBSOLETE"));
	}

	@Test
	void derivedOutputsAndJobsFilteredOnUserFormats() throws Exception
	{
		String lId = f.importExample().get("shaft");
		f.store.addDerivedOutput(lId, new ENOXDerivedOutputProperties("shaft.pdf", "PDF", true));
		f.store.addDerivedOutput(lId, new ENOXDerivedOutputProperties("shaft.stp", "STEP", false));
		f.store.addDerivedOutputJob(lId, new ENOXJobDerivedOutput("job-stp", "STEP", "Running"));
		// User formats hold only PDF; the true flag in the second call filters on them.
		f.store.setUserFormats("jdoe", Set.of("PDF"));

		// Results are keyed by detail kind, then hold a list of maps by object id; get(0) below
		// takes the single map here.
		Map<String, List<Map<String, List<Object>>>> lAll = f.navigation.getDerivedOutputAndJobDetails(f.context, Map.of("3D", List.of(lId)), false);
		Map<String, List<Map<String, List<Object>>>> lMine = f.navigation.getDerivedOutputAndJobDetails(f.context, Map.of("3D", List.of(lId)), true);

		List<Object> lOutputs = lAll.get(ENOXIEFConstants.sDODetails).get(0).get(lId);
		List<String> lDescribed = new ArrayList<String>();
		lOutputs.forEach(o -> lDescribed.add(((ENOXIEFDerivedOutputProperties) o).getDoFileName() + " " + ((ENOXIEFDerivedOutputProperties) o).getFormat()
				+ " " + ((ENOXIEFDerivedOutputProperties) o).getIssync()));
		// Unfiltered, both outputs come back in the order added, each with file name, format and
		// sync flag.
		assertEquals(List.of("shaft.pdf PDF true", "shaft.stp STEP false"), lDescribed);
		ENOXIEFDerivedOutputJob lJob = (ENOXIEFDerivedOutputJob) lAll.get(ENOXIEFConstants.sJobDetails).get(0).get(lId).get(0);
		assertEquals(List.of("job-stp", "STEP", "Running"), List.of(lJob.getJobName(), lJob.getTargetFormat(), lJob.getJobStatus()));
		// Filtered on user formats, only the PDF output remains and the STEP job is dropped.
		assertEquals("shaft.pdf", ((ENOXIEFDerivedOutputProperties) lMine.get(ENOXIEFConstants.sDODetails).get(0).get(lId).get(0)).getDoFileName());
		assertEquals(1, lMine.get(ENOXIEFConstants.sDODetails).get(0).get(lId).size());
		assertTrue(lMine.get(ENOXIEFConstants.sJobDetails).get(0).get(lId).isEmpty());
	}

	@Test
	void multipleBindersOfAggregators() throws Exception
	{
		Map<String, String> lIds = f.importExample();
		List<String> lPath = List.of(lIds.get("asm"), lIds.get("inst-gear"), lIds.get("gear"));
		// One binder on asm, with one path entity sp-1 whose values are the path from asm to gear.
		f.store.addMultipleBinder(lIds.get("asm"), "mb-1", "VPMMultiBinder", Map.of("sp-1", lPath));
		// The entities are lambdas that return the id, so they compare by identity. The result
		// must be keyed by these same instances for the lookups to work.
		IENOXIEFObjectEntity lAsm = () -> lIds.get("asm");
		IENOXIEFObjectEntity lShaft = () -> lIds.get("shaft");

		Map<IENOXIEFObjectEntity, List<IENOXIEFMultipleBinderEntity>> lResult = f.navigation.completeMultipleBinders(f.context, Set.of(lAsm, lShaft));

		// shaft has no binder and is left out.
		assertEquals(Set.of(lAsm), lResult.keySet());
		ENOXIEFMultipleBinderEntity lBinder = (ENOXIEFMultipleBinderEntity) lResult.get(lAsm).get(0);
		assertEquals("mb-1", lBinder.getPhysicalId());
		assertEquals(lAsm, lBinder.getENOXIEFAggregator());
		ENOXIEFPathEntity lPathEntity = (ENOXIEFPathEntity) lBinder.getENOXIEFPathEntities().get(0);
		assertEquals(List.of("sp-1", lPath), List.of(lPathEntity.getPhysicalId(), lPathEntity.getPathValues()));
		assertEquals("VPMMultiBinder", ((ENOXIEFType) lBinder.getENOXIEFType()).getPSType());
		// The binder's type carries the classification TYPE_PLMCONNECTION_LIKE.
		assertEquals(Set.of("TYPE_PLMCONNECTION_LIKE"), lBinder.getENOXIEFType().getClassification());
	}

	@Test
	void objectIdsOfToolboxImports() throws Exception
	{
		Map<String, String> lIds = importObjects(object("fam", "TYPE_FAMILY_LIKE", ",'modelname':'m','modeltype':'t','modelsynchrostatus':'s'"),
				object("bolt", "TYPE_FAMILY_ITEM_LIKE", ",'composerids':['fam'],'modelname':'m','itemid':'1','itemname':'M6','itemisactive':true,"
						+ "'importid':'TB-M6','importsource':'toolbox'"));

		// The item imported with source toolbox is found when asking for Toolbox. TB-M8 is unknown
		// and left out, and another source name finds nothing.
		assertEquals(Map.of("TB-M6", lIds.get("bolt")), f.navigation.getObjectIdsFromImportIds(f.context, List.of("TB-M6", "TB-M8"), "Toolbox"));
		assertTrue(f.navigation.getObjectIdsFromImportIds(f.context, List.of("TB-M6"), "Other").isEmpty());
	}

	@Test
	void componentIsSynchronizedUntilItsStructureChanges() throws Exception
	{
		Map<String, String> lIds = twoLevels();
		String lTop = lIds.get("top");
		Map<String, Map<String, Map<String, Object>>> lAttributes = attributes(paths(lTop), null);
		// lBOMVS is the largest Stamp among the returned ids and is passed as the structure stamp
		// below.
		long lBOMVS = lAttributes.keySet().stream().filter(i -> lAttributes.get(i).get(ENOXIEFConstants.sInternalAttributes).containsKey("Stamp"))
				.mapToLong(i -> Long.parseLong((String) internal(lAttributes, i, "Stamp"))).max().getAsLong();
		Set<String> lAsked = Set.of(lTop, lIds.get("sub"), "unknown");

		// Both top and sub are synchronized at that stamp; unknown is left out.
		assertEquals(Map.of(lTop, true, lIds.get("sub"), true), f.navigation.isXCADComponentsSynchronizedWithStructure(f.context, lAsked, "" + lBOMVS));
		// After part is renamed, the stamp passed is older than the change, so both report false.
		renamePart(lIds.get("part"));
		assertEquals(Map.of(lTop, false, lIds.get("sub"), false), f.navigation.isXCADComponentsSynchronizedWithStructure(f.context, lAsked, "" + lBOMVS));
		Map<String, Map<String, Map<String, Object>>> lNow = attributes(List.of(List.of(lIds.get("part"))), null);
		// Passing part's new Stamp makes both synchronized again.
		assertEquals(Map.of(lTop, true, lIds.get("sub"), true), f.navigation.isXCADComponentsSynchronizedWithStructure(f.context, lAsked,
				(String) internal(lNow, lIds.get("part"), "Stamp")));
	}
}
