/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def.v1;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFTicketInfos;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;

import java.util.List;
import java.util.Map;

/** File adapter services that the framework loads: check-in and check-out of object files. */
public interface IENOXIEFFileAdapterServices
{
	Map<IENOXIEFTicketInfos, List<IENOXIEFType>> getConsolidatedCheckinTickets(Object iContext, Map<IENOXIEFType, Integer> iFileNumbersTypeInfo)
			throws Exception;

	void commitMultipleReceipts(Object iContext, Map<String, Map<String, List<IENOXIEFStreamInfos>>> iTickets) throws Exception;

	Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> getMultipleCheckoutTickets(Object iContext, Map<String, List<IENOXIEFStreamInfos>> iParentDetails,
			boolean iIsCheckoutWithUnshare) throws Exception;

	void retrieveStreamAttributes(Object iContext, Map<String, IENOXIEFStreamInfos> iStreamInformationMapByName) throws Exception;

	Map<String, List<IENOXIEFStreamInfos>> retrieveAllStreamAttributes(Object iContext, Map<String, List<String>> iParentsWithPublicNameAndAttribute)
			throws Exception;

	Map<String, IENOXIEFTicketInfos> getBPSDocumentCheckinTickets(Object iContext, Map<String, Integer> iEuidbydocument) throws Exception;

	Map<IENOXIEFTicketInfos, List<IENOXIEFStreamInfos>> getBPSDocumentsCheckoutTicket(Object iContext, List<String> iComponentNames,
			boolean iIsCheckoutWithUnshare) throws Exception;
}
