/*
 * Exercises the file services against a fixture that already holds the example import. JUnit
 * builds a new instance for each test, so each test starts from a fresh fixture and mIds maps its
 * correlation ids to public ids. Tests that read or check out streams first call commitShaftFiles.
 * That helper gets a ticket from getConsolidatedCheckinTickets and commits receipts under it, so a
 * ticket must be issued before any commit.
 */
package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFTicketInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFServicesProviderFactory;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.utility.ENOXIEFTicketInfos;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The seven public methods of ENOPSUIEFFileAdapterServices. */
class FileAdapterServicesTest
{
	private final StandinFixture		f		= new StandinFixture();
	/**
	 * Field initialisers run in order, so f must be set up before importExample runs on it.
	 */
	private final Map<String, String>	mIds	= f.importExample();

	/**
	 * Only the classification and the typing extension vary; the type is always a VPMReference for
	 * XCADModeler.
	 */
	private static IENOXIEFType type(String iClassification, String iTypingExtension)
	{
		return ENOXIEFServicesProviderFactory.createENOXIEFType("", "VPMReference", "XCADModeler", Set.of(iClassification), "", iTypingExtension, null);
	}

	/**
	 * Every stream is component-like, and the file classification (authoring, visu, document) is
	 * the part that varies.
	 */
	private static ENOXIEFStreamInfos stream(String iPath, String iChecksum, String iRefHandle, String iClassification)
	{
		return (ENOXIEFStreamInfos) ENOXIEFServicesProviderFactory.createENOXIEFStreamInfosForCheckin(iPath, iChecksum, iRefHandle,
				Set.of("TYPE_COMPONENT_LIKE"), Set.of(iClassification), "", "XCADModeler", false, null, false);
	}

	/**
	 * Asks for one component-like file and returns the ticket string of the single ticket issued.
	 */
	private String checkinTicket() throws Exception
	{
		return ((ENOXIEFTicketInfos) f.files.getConsolidatedCheckinTickets(f.context, Map.of(type("TYPE_COMPONENT_LIKE", ""), 1)).keySet().iterator().next())
				.getTicket();
	}

	/** Checks in shaft.prt (1200 bytes) and shaft.cgr under the shaft. */
	private void commitShaftFiles() throws Exception
	{
		ENOXIEFStreamInfos lAuthoring = stream("/work/shaft.prt", "sum-1", "f1", "authoring");
		lAuthoring.setFileSize("1200");
		// Receipts are keyed by ticket, then by parent public id, then hold the list of streams.
		f.files.commitMultipleReceipts(f.context,
				Map.of(checkinTicket(), Map.of(mIds.get("shaft"), List.of(lAuthoring, stream("shaft.cgr", "sum-2", "f2", "visu")))));
	}

	@Test
	void checkinTicketsGroupTheFrameworkTypesOfOneServerTypeAndSumTheirFiles() throws Exception
	{
		IENOXIEFType lPart = type("TYPE_COMPONENT_LIKE", "ext-a");
		IENOXIEFType lSamePart = type("TYPE_COMPONENT_LIKE", "ext-b");
		IENOXIEFType lAssembly = type("TYPE_ASSEMBLY_LIKE", "");

		Map<IENOXIEFTicketInfos, List<IENOXIEFType>> lTickets = f.files.getConsolidatedCheckinTickets(f.context,
				Map.of(lPart, 3, lSamePart, 2, lAssembly, 1));

		// The two extensions share one server type, so they fold into one ticket whose URL counts
		// 3 + 2 = 5 files; the assembly gets its own ticket with 1.
		assertEquals(2, lTickets.size());
		lTickets.forEach((lTicket, lTypes) -> {
			String lURL = ((ENOXIEFTicketInfos) lTicket).getActionURL();
			if (lTypes.contains(lAssembly))
			{
				assertEquals(List.of(lAssembly), lTypes);
				assertTrue(lURL.endsWith("files=1"), lURL);
			}
			else
			{
				assertEquals(Set.of(lPart, lSamePart), Set.copyOf(lTypes));
				assertTrue(lURL.endsWith("files=5"), lURL);
			}
		});
		// Any context that isn't an IENOXContext is refused before any ticket is made.
		Exception lError = assertThrows(Exception.class, () -> f.files.getConsolidatedCheckinTickets(new Object(), Map.of(lPart, 1)));
		assertEquals("Context object doesn't implement IENOXContext", lError.getMessage());
	}

	@Test
	void committedReceiptsAreStoredUnderTheirParentsAndUnknownTicketsRefused() throws Exception
	{
		commitShaftFiles();

		// The request is keyed by a name with a list of ids, but the result is keyed by the
		// parent's public id, and the streams keep their commit order.
		List<IENOXIEFStreamInfos> lStreams = f.files.retrieveAllStreamAttributes(f.context, Map.of("Shaft", List.of(mIds.get("shaft")))).get(mIds.get("shaft"));
		ENOXIEFStreamInfos lAuthoring = (ENOXIEFStreamInfos) lStreams.get(0);
		// The stored projection name drops the directory part of "/work/shaft.prt", and size and
		// checksum come back as committed.
		assertEquals(List.of("shaft.prt", "sum-1", "1200"), List.of(lAuthoring.getProjectionFileName(), lAuthoring.getFileChecksum(), lAuthoring.getFileSize()));
		assertEquals("shaft.cgr", ((ENOXIEFStreamInfos) lStreams.get(1)).getProjectionFileName());
		// A ticket string that was never issued is refused with an exception.
		Exception lError = assertThrows(Exception.class,
				() -> f.files.commitMultipleReceipts(f.context, Map.of("forged", Map.of(mIds.get("gear"), List.of(stream("g.prt", "s", "f3", "authoring"))))));
		assertEquals("Ticket forged was not issued for a check-in by this server.", lError.getMessage());
	}

	@Test
	void checkoutReturnsTheCallersStreamsWithTheirFileNames() throws Exception
	{
		commitShaftFiles();
		// Path and checksum are null on purpose, because checkout is expected to fill the stream
		// in place.
		ENOXIEFStreamInfos lWanted = stream(null, null, "local-1", "visu");

		Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> lTickets = f.files.getMultipleCheckoutTickets(f.context,
				Map.of(mIds.get("shaft"), List.of(lWanted), mIds.get("gear"), List.of(stream(null, null, "local-2", "visu"))), true);

		// A single ticket comes back, and its first stream is the caller's own object, now named
		// after the committed visu file.
		assertEquals(1, lTickets.size());
		// The unshare flag passed as true shows up in the action URL.
		assertTrue(((ENOXIEFTicketInfos) lTickets.keySet().iterator().next()).getActionURL().endsWith("/checkout?unshare=true"));
		assertSame(lWanted, lTickets.values().iterator().next().get(0));
		assertEquals("shaft.cgr", lWanted.getProjectionFileName());
	}

	@Test
	void streamAttributesAreFilledInPlaceAndFollowTheParentsChanges() throws Exception
	{
		commitShaftFiles();
		// The stored authoring stream's ref handle is reused, so the query below addresses that
		// exact stream.
		String lHandle = ((ENOXIEFStreamInfos) f.files.retrieveAllStreamAttributes(f.context, Map.of("Shaft", List.of(mIds.get("shaft"))))
				.get(mIds.get("shaft")).get(0)).getRefHandle();
		ENOXIEFStreamInfos lStream = stream(null, null, lHandle, "authoring");

		f.files.retrieveStreamAttributes(f.context, Map.of("shaft.prt", lStream));

		assertEquals(List.of("shaft.prt", "1200", "sum-1", "VPMReference"),
				List.of(lStream.getProjectionFileName(), lStream.getFileSize(), lStream.getFileChecksum(), lStream.getLateType()));
		// The stream counts as synchronized until the shaft is updated by the import below, after
		// which the same query reports it out of date.
		assertTrue(lStream.getSynchronizationStatus());
		f.importOk("{'version':'1.0','cadmaster':'XCADModeler','objects':{'update':[{'correlationid':'s','publicid':'" + mIds.get("shaft")
				+ "','type':'VPMReference','classification':['TYPE_COMPONENT_LIKE'],'title':'Shaft v2'}]}}");
		f.files.retrieveStreamAttributes(f.context, Map.of("shaft.prt", lStream));
		assertFalse(lStream.getSynchronizationStatus());
	}

	@Test
	void allStreamsAreKeyedByTheParentTheServerFindsOnceBracketsAreRemoved() throws Exception
	{
		commitShaftFiles();

		// Both keys are bracketed. The shaft key resolves to the shaft even though its list holds
		// only "PartClass", and "[Nothing]" still yields the gear id from its list, with an empty
		// stream list.
		Map<String, List<IENOXIEFStreamInfos>> lStreams = f.files.retrieveAllStreamAttributes(f.context,
				Map.of("[" + mIds.get("shaft") + "]", List.of("PartClass"), "[Nothing]", List.of(mIds.get("gear"))));

		assertEquals(Set.of(mIds.get("shaft"), mIds.get("gear")), lStreams.keySet());
		assertEquals(2, lStreams.get(mIds.get("shaft")).size());
		assertTrue(lStreams.get(mIds.get("gear")).isEmpty());
	}

	@Test
	void bpsDocumentsGetOneCheckinTicketEachWhenTheServerKnowsThem() throws Exception
	{
		// Registers a document by name and number under the assembly, with the files it is
		// expected to hold.
		f.store.addBPSDocument("Spec", 7, mIds.get("asm"), List.of("Spec-file"));

		// "Ghost" is unknown, so it gets no ticket rather than an error.
		Map<String, IENOXIEFTicketInfos> lTickets = f.files.getBPSDocumentCheckinTickets(f.context, Map.of("Spec", 7, "Ghost", 99));

		assertEquals(Set.of("Spec"), lTickets.keySet());
		assertTrue(((ENOXIEFTicketInfos) lTickets.get("Spec")).getActionURL().endsWith("/checkin"));
	}

	@Test
	void bpsDocumentsCheckedInWithTheirTicketAreCheckedOutByName() throws Exception
	{
		f.store.addBPSDocument("Spec", 7, mIds.get("asm"), List.of("Spec-file"));
		f.store.addBPSDocument("Empty", 8, mIds.get("asm"), List.of());
		// Document receipts are keyed by document name rather than by a public id.
		String lTicket = ((ENOXIEFTicketInfos) f.files.getBPSDocumentCheckinTickets(f.context, Map.of("Spec", 7)).get("Spec")).getTicket();
		f.files.commitMultipleReceipts(f.context, Map.of(lTicket, Map.of("Spec", List.of(stream("spec.pdf", "sum-9", "f9", "document")))));

		Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> lCheckout = f.files.getBPSDocumentsCheckoutTicket(f.context, List.of("Spec", "Empty"), false);

		// "Empty" has no files, so the one ticket lists only spec.pdf.
		assertEquals(1, lCheckout.size());
		List<IENOXIEFStreamInfos> lStreams = lCheckout.values().iterator().next();
		assertEquals("spec.pdf", ((ENOXIEFStreamInfos) lStreams.get(0)).getProjectionFileName());
		assertEquals(1, lStreams.size());
	}
}
