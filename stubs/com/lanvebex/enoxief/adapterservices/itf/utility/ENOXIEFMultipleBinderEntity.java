/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFMultipleBinderEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFObjectEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFPathEntity;
import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;

import java.util.List;

/** A multiple binder of an aggregator, with its paths and type. */
public class ENOXIEFMultipleBinderEntity implements IENOXIEFMultipleBinderEntity
{
	private String						mPhysicalId;
	private IENOXIEFObjectEntity		mAggregator;
	private List<IENOXIEFPathEntity>	mPathEntities;
	private IENOXIEFType				mType;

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
	public void setENOXIEFAggregator(IENOXIEFObjectEntity iAggregator)
	{
		mAggregator = iAggregator;
	}

	public IENOXIEFObjectEntity getENOXIEFAggregator()
	{
		return mAggregator;
	}

	@Override
	public void setENOXIEFPathEntities(List<IENOXIEFPathEntity> iPathEntities)
	{
		mPathEntities = iPathEntities;
	}

	public List<IENOXIEFPathEntity> getENOXIEFPathEntities()
	{
		return mPathEntities;
	}

	@Override
	public void setENOXIEFType(IENOXIEFType iType)
	{
		mType = iType;
	}

	public IENOXIEFType getENOXIEFType()
	{
		return mType;
	}
}
