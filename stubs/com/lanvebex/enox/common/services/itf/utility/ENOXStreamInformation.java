/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import java.util.Objects;
import java.util.Set;

/**
 * A stream (file) of a component. It is identified by its handle, format, classification, CAD types and CAD application;
 * equality rests on those alone, so a server can fill the name, size, checksum, synchro status and late type in place.
 */
public class ENOXStreamInformation
{
	private final String		mRefHandle;
	private final String		mFormat;
	private final Set<String>	mClassification;
	private final Set<String>	mCADTypes;
	private final String		mCADApplication;
	private String				mStreamName;
	private String				mFileSize;
	private String				mFileChecksum;
	private Boolean				mSynchroStatus;
	private String				mLateType;

	public ENOXStreamInformation(String iRefHandle, String iFormat, Set<String> iClassification, Set<String> iCADTypes, String iCADApplication)
	{
		mRefHandle = iRefHandle;
		mFormat = iFormat;
		mClassification = iClassification == null ? Set.of() : Set.copyOf(iClassification);
		mCADTypes = iCADTypes == null ? Set.of() : Set.copyOf(iCADTypes);
		mCADApplication = iCADApplication;
	}

	public String getRefHandle()
	{
		return mRefHandle;
	}

	public String getFormat()
	{
		return mFormat;
	}

	public Set<String> getClassification()
	{
		return mClassification;
	}

	public Set<String> getCADTypes()
	{
		return mCADTypes;
	}

	public String getCADApplication()
	{
		return mCADApplication;
	}

	public String getStreamName()
	{
		return mStreamName;
	}

	public void setStreamName(String iStreamName)
	{
		mStreamName = iStreamName;
	}

	public String getFileSize()
	{
		return mFileSize;
	}

	public void setFileSize(String iFileSize)
	{
		mFileSize = iFileSize;
	}

	public String getFileChecksum()
	{
		return mFileChecksum;
	}

	public void setFileChecksum(String iFileChecksum)
	{
		mFileChecksum = iFileChecksum;
	}

	public Boolean getSynchroStatus()
	{
		return mSynchroStatus;
	}

	public void setSynchroStatus(Boolean iSynchroStatus)
	{
		mSynchroStatus = iSynchroStatus;
	}

	public String getLateType()
	{
		return mLateType;
	}

	public void setLateType(String iLateType)
	{
		mLateType = iLateType;
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther instanceof ENOXStreamInformation lStream && Objects.equals(mRefHandle, lStream.mRefHandle)
				&& Objects.equals(mFormat, lStream.mFormat) && mClassification.equals(lStream.mClassification)
				&& mCADTypes.equals(lStream.mCADTypes) && Objects.equals(mCADApplication, lStream.mCADApplication);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(mRefHandle, mFormat, mClassification, mCADTypes, mCADApplication);
	}

	@Override
	public String toString()
	{
		return "Stream[" + mRefHandle + ", " + mClassification + ", " + mFormat + ", " + mStreamName + "]";
	}
}
