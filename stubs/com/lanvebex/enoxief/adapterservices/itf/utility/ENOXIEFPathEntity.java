/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFPathEntity;

import java.util.List;

/** A path of a multiple binder: its id and the ids along it. */
public class ENOXIEFPathEntity implements IENOXIEFPathEntity
{
	private String			mPhysicalId;
	private List<String>	mPathValues;

	@Override
	public void setPhysicalId(String iPhysicalId)
	{
		mPhysicalId = iPhysicalId;
	}

	public String getPhysicalId()
	{
		return mPhysicalId;
	}

	@Override
	public void setPathValues(List<String> iPathValues)
	{
		mPathValues = iPathValues;
	}

	public List<String> getPathValues()
	{
		return mPathValues;
	}
}
