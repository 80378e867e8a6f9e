/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectSynchroStatus;

/** Synchronization status of an instance under a parent; an instance with no object id no longer exists. */
public class ENOXRelationSynchroStatus implements IENOXObjectSynchroStatus
{
	private final String		mRelationStatus;
	private final String		mCADUUId;
	private final IENOXObjectId	mObjectId;
	private final IENOXObjectId	mParentId;

	public ENOXRelationSynchroStatus(String iRelationStatus, String iCADUUId, IENOXObjectId iObjectId, IENOXObjectId iParentId)
	{
		mRelationStatus = iRelationStatus;
		mCADUUId = iCADUUId;
		mObjectId = iObjectId;
		mParentId = iParentId;
	}

	public String getRelationStatus()
	{
		return mRelationStatus;
	}

	public String getCADUUId()
	{
		return mCADUUId;
	}

	public IENOXObjectId getObjectId()
	{
		return mObjectId;
	}

	public IENOXObjectId getParentId()
	{
		return mParentId;
	}
}
