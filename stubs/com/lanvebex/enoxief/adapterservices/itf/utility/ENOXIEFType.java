/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFType;

import java.util.Objects;
import java.util.Set;

/** A framework object type. Equal by value, so it can key caches. */
public class ENOXIEFType implements IENOXIEFType
{
	private final String		mNonPSRootType;
	private final String		mPSType;
	private final String		mNonPSFormat;
	private final Set<String>	mClassification;
	private final String		mEO;
	private final String		mTypingExtension;
	private final Set<String>	mRights;

	public ENOXIEFType(String iNonPSRootType, String iPSType, String iNonPSFormat, Set<String> iClassification, String iEO, String iTypingExtension,
			Set<String> iRights)
	{
		mNonPSRootType = iNonPSRootType;
		mPSType = iPSType;
		mNonPSFormat = iNonPSFormat;
		mClassification = iClassification == null ? Set.of() : Set.copyOf(iClassification);
		mEO = iEO;
		mTypingExtension = iTypingExtension;
		mRights = iRights == null ? null : Set.copyOf(iRights);
	}

	/** The CAD object type of a non-PS object, else the PS type. */
	@Override
	public String getCADType()
	{
		return mNonPSRootType == null || mNonPSRootType.isEmpty() ? mPSType : mNonPSRootType;
	}

	@Override
	public Set<String> getClassification()
	{
		return mClassification;
	}

	public String getNonPSRootType()
	{
		return mNonPSRootType;
	}

	public String getPSType()
	{
		return mPSType;
	}

	public String getNonPSFormat()
	{
		return mNonPSFormat;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXIEFType lType && Objects.equals(mNonPSRootType, lType.mNonPSRootType) && Objects.equals(mPSType, lType.mPSType)
				&& Objects.equals(mNonPSFormat, lType.mNonPSFormat) && mClassification.equals(lType.mClassification) && Objects.equals(mEO, lType.mEO)
				&& Objects.equals(mTypingExtension, lType.mTypingExtension) && Objects.equals(mRights, lType.mRights);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mNonPSRootType, mPSType, mNonPSFormat, mClassification, mEO, mTypingExtension, mRights);
	}

	@Override
	public String toString()
	{
		return getCADType() + mClassification;
	}
}
