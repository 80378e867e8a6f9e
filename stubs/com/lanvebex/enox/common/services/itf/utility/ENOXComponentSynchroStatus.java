/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXObjectSynchroStatus;

/** Synchronization status of a component and of its structure. */
public class ENOXComponentSynchroStatus implements IENOXObjectSynchroStatus
{
	private final String	mComponentStatus;
	private final String	mStructureStatus;

	public ENOXComponentSynchroStatus(String iComponentStatus, String iStructureStatus)
	{
		mComponentStatus = iComponentStatus;
		mStructureStatus = iStructureStatus;
	}

	public String getComponentStatus()
	{
		return mComponentStatus;
	}

	public String getStructureStatus()
	{
		return mStructureStatus;
	}
}
