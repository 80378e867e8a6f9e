/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFTicketInfos;

import java.util.Objects;

/** A file transfer ticket and its URL; an empty one has neither. Equal by value. */
public class ENOXIEFTicketInfos implements IENOXIEFTicketInfos
{
	private final String	mTicket;
	private final String	mActionURL;

	public ENOXIEFTicketInfos()
	{
		this(null, null);
	}

	public ENOXIEFTicketInfos(String iTicket, String iActionURL)
	{
		mTicket = iTicket;
		mActionURL = iActionURL;
	}

	public String getTicket()
	{
		return mTicket;
	}

	public String getActionURL()
	{
		return mActionURL;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXIEFTicketInfos lTicket && Objects.equals(mTicket, lTicket.mTicket) && Objects.equals(mActionURL, lTicket.mActionURL);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mTicket, mActionURL);
	}
}
