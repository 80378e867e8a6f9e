/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXType;

import java.util.Objects;

/** An object type: symbolic type, persistency type, CAD object type of non-PS objects, CAD format. Equal by value. */
public class ENOXType implements IENOXType
{
	private final String	mSymbolicType;
	private final String	mPersistencyType;
	private final String	mCADObjectType;
	private final String	mCADFormat;

	public ENOXType(String iSymbolicType, String iPersistencyType, String iCADObjectType, String iCADFormat)
	{
		mSymbolicType = iSymbolicType;
		mPersistencyType = iPersistencyType;
		mCADObjectType = iCADObjectType;
		mCADFormat = iCADFormat;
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

	public String getCADObjectType()
	{
		return mCADObjectType;
	}

	public String getCADFormat()
	{
		return mCADFormat;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXType lType && lType.getClass() == getClass() && Objects.equals(mSymbolicType, lType.mSymbolicType)
				&& Objects.equals(mPersistencyType, lType.mPersistencyType) && Objects.equals(mCADObjectType, lType.mCADObjectType)
				&& Objects.equals(mCADFormat, lType.mCADFormat);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mSymbolicType, mPersistencyType, mCADObjectType, mCADFormat);
	}

	@Override
	public String toString()
	{
		return mSymbolicType + "/" + mPersistencyType;
	}
}
