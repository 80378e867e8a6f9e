/*
 * Tests the static helpers of ENOPSUIEFObjectCommonAdapterServices. The helpers c and i build the
 * expected component and instance ids in the ENOPSU model, so each assertion compares whole
 * converted maps. The last test fills five output maps in one call and checks all of them.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enox.common.services.itf.utility.ENOXServicesProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The static helpers that turn the framework's string ids of parents, paths and mapping owners into server ids. */
class CommonAdapterServicesTest
{
	/**
	 * Builds the expected component id, used for parents, path components and mapping owners.
	 */
	private static IENOXComponentId c(String iId)
	{
		return ENOXServicesProvider.createComponentId(ENOXDeclarations.sENOPSUModelName, iId);
	}

	/**
	 * Builds the expected instance id, used for the odd positions of a path.
	 */
	private static IENOXObjectId i(String iId)
	{
		return ENOXServicesProvider.createInstanceId(ENOXDeclarations.sENOPSUModelName, iId);
	}

	@Test
	void pathsAlternateComponentsAndInstancesPerParent() throws Exception
	{
		// Each path alternates component, instance, component, starting with its parent; P's
		// single-element path checks that a bare parent converts too.
		Map<String, List<List<String>>> lPaths = Map.of("P", List.of(List.of("P", "I1", "C1", "I2", "C2"), List.of("P")), "Q", List.of(List.of("Q", "I3", "C1")));

		// A null known-parent map is accepted, and the paths are then converted without any
		// lookup.
		Map<IENOXComponentId, List<List<IENOXObjectId>>> lResult = ENOPSUIEFObjectCommonAdapterServices.convertPathsWithENOXObject(lPaths, null, null);

		assertEquals(Map.of(c("P"), List.of(List.of(c("P"), i("I1"), c("C1"), i("I2"), c("C2")), List.of(c("P"))), c("Q"),
				List.of(List.of(c("Q"), i("I3"), c("C1")))), lResult);
	}

	@Test
	void knownParentIdsAreRequiredOnceGiven() throws Exception
	{
		// The map is mutable, so the assertion on it below can show that a parent already present
		// is left as it is.
		Map<String, IENOXObjectId> lKnown = new HashMap<String, IENOXObjectId>(Map.of("P", c("P")));

		assertEquals(Map.of(c("P"), List.of(List.of(c("P"), i("I"), c("C")))),
				ENOPSUIEFObjectCommonAdapterServices.convertPathsWithENOXObject(Map.of("P", List.of(List.of("P", "I", "C"))), lKnown, null));
		assertEquals(Map.of("P", c("P")), lKnown);
		// Once a known-parent map is given, a parent missing from it (Q) makes the call throw, as
		// do null paths.
		assertThrows(Exception.class, () -> ENOPSUIEFObjectCommonAdapterServices.convertPathsWithENOXObject(Map.of("Q", List.of(List.of("Q"))), lKnown, null));
		assertThrows(Exception.class, () -> ENOPSUIEFObjectCommonAdapterServices.convertPathsWithENOXObject(null, lKnown, null));
	}

	@Test
	void stampIsKeyedByMappingOwnerOrElseByParent() throws Exception
	{
		// P2's owner is empty and P3's is null, which the map literal can't hold, so it is put
		// separately.
		Map<String, String> lOwners = new HashMap<String, String>(Map.of("P1", "O1", "P2", "", "P4", "O4"));
		lOwners.put("P3", null);
		Map<String, IENOXObjectId> lParents = new HashMap<String, IENOXObjectId>();
		Map<String, Map<String, String>> lBOMs = new HashMap<String, Map<String, String>>();
		Map<IENOXComponentId, Map<String, Map<String, Object>>> lClassifications = new HashMap<IENOXComponentId, Map<String, Map<String, Object>>>();
		// P1 already has a classification entry, which the call is expected to replace with an
		// empty map.
		lClassifications.put(c("P1"), Map.of("old", Map.of()));
		Map<IENOXComponentId, IENOXComponentId> lOwnerIds = new HashMap<IENOXComponentId, IENOXComponentId>();
		Map<IENOXComponentId, String> lStamps = new HashMap<IENOXComponentId, String>();

		ENOPSUIEFObjectCommonAdapterServices.convertAndPrepareMapForParentAndMappingComponent(lOwners,
				Map.of("O1", "s1", "P1", "x1", "P2", "s2", "P3", "s3", "P4", "x4"), lParents, lBOMs, lClassifications, lOwnerIds, lStamps, null);

		assertEquals(Map.of("P1", c("P1"), "P2", c("P2"), "P3", c("P3"), "P4", c("P4")), lParents);
		Map<IENOXComponentId, IENOXComponentId> lExpectedOwners = new HashMap<IENOXComponentId, IENOXComponentId>(
				Map.of(c("P1"), c("O1"), c("P2"), c(""), c("P4"), c("O4")));
		lExpectedOwners.put(c("P3"), null);
		assertEquals(lExpectedOwners, lOwnerIds);
		// The stamp is keyed by the owner when the owner has a non-empty id, else by the parent:
		// P1 gets s1 under O1 (x1 is ignored), P2 and P3 use their own entries, and P4 gets
		// nothing because O4 has no stamp.
		assertEquals(Map.of(c("O1"), "s1", c("P2"), "s2", c("P3"), "s3"), lStamps);
		assertEquals(Map.of("P1", Map.of(), "P2", Map.of(), "P3", Map.of(), "P4", Map.of()), lBOMs);
		assertEquals(Map.of(), lClassifications.get(c("P1")));
		// A null owner map throws, and so does a null owner-id map.
		assertThrows(Exception.class, () -> ENOPSUIEFObjectCommonAdapterServices.convertAndPrepareMapForParentAndMappingComponent(null, Map.of(),
				lParents, null, null, lOwnerIds, lStamps, null));
		assertThrows(Exception.class, () -> ENOPSUIEFObjectCommonAdapterServices.convertAndPrepareMapForParentAndMappingComponent(lOwners, Map.of(),
				lParents, null, null, null, lStamps, null));
	}
}
