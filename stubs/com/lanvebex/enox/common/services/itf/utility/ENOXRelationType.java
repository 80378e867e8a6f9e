/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXType;

import java.util.Objects;

/** A relation type: instances and dependency links (which carry their dependency link type). Equal by value. */
public class ENOXRelationType implements IENOXType
{
	private final String	mSymbolicType;
	private final String	mPersistencyType;
	private final boolean	mIsDependencyLink;
	private final String	mDependencyLinkType;
	private final String	mCADFormat;
	private final boolean	mIsAggregated;

	public ENOXRelationType(String iSymbolicType, String iPersistencyType, boolean iIsDependencyLink, String iDependencyLinkType, String iCADFormat,
			boolean iIsAggregated)
	{
		mSymbolicType = iSymbolicType;
		mPersistencyType = iPersistencyType;
		mIsDependencyLink = iIsDependencyLink;
		mDependencyLinkType = iDependencyLinkType;
		mCADFormat = iCADFormat;
		mIsAggregated = iIsAggregated;
	}

	public String getSymbolicType()
	{
		return mSymbolicType;
	}

	@Override
	public String getPersistencyType()
	{
		return mPersistencyType;
	}

	public String getDependencyLinkType()
	{
		return mDependencyLinkType;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXRelationType lType && Objects.equals(mSymbolicType, lType.mSymbolicType)
				&& Objects.equals(mPersistencyType, lType.mPersistencyType) && mIsDependencyLink == lType.mIsDependencyLink
				&& Objects.equals(mDependencyLinkType, lType.mDependencyLinkType) && Objects.equals(mCADFormat, lType.mCADFormat)
				&& mIsAggregated == lType.mIsAggregated;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mSymbolicType, mPersistencyType, mIsDependencyLink, mDependencyLinkType, mCADFormat, mIsAggregated);
	}

	@Override
	public String toString()
	{
		return mSymbolicType + "/" + mPersistencyType + (mDependencyLinkType == null ? "" : "/" + mDependencyLinkType);
	}
}
