/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import java.util.Objects;

/** A file transfer ticket and the URL to send it to. Equal by value. */
public class ENOXTicketInformation
{
	private final String	mTicket;
	private final String	mActionURL;

	public ENOXTicketInformation(String iTicket, String iActionURL)
	{
		mTicket = iTicket;
		mActionURL = iActionURL;
	}

	public String getsTicket()
	{
		return mTicket;
	}

	public String getsActionURL()
	{
		return mActionURL;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXTicketInformation lTicket && Objects.equals(mTicket, lTicket.mTicket)
				&& Objects.equals(mActionURL, lTicket.mActionURL);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mTicket, mActionURL);
	}

	@Override
	public String toString()
	{
		return mTicket + "@" + mActionURL;
	}
}
