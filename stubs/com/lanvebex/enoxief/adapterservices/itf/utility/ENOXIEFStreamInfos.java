/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFStreamInfos;

import java.util.Set;

/** A file of an object: local path, checksum, handle, CAD types, classification, format and CAD application, and what the server says of it. */
public class ENOXIEFStreamInfos implements IENOXIEFStreamInfos
{
	private final String		mPath;
	private final String		mRefHandle;
	private final Set<String>	mCADTypes;
	private final Set<String>	mClassification;
	private final String		mFormat;
	private final String		mCADApplication;
	private final boolean		mFailOnChange;
	private final Object		mAdditionalInfo;
	private final Boolean		mAllowAuthoringFilesWithoutVisu;
	private String				mFileChecksum;
	private String				mProjectionFileName;
	private String				mFileSize;
	private Boolean				mSynchronizationStatus;
	private String				mLateType;

	public ENOXIEFStreamInfos(String iPath, String iChecksum, String iRefHandle, Set<String> iCADTypes, Set<String> iClassification, String iFormat,
			String iCADApplication, boolean iFailOnChange, Object iAdditionalInfo, Boolean iAllowAuthoringFilesWithoutVisu)
	{
		mPath = iPath;
		mFileChecksum = iChecksum;
		mRefHandle = iRefHandle;
		mCADTypes = iCADTypes;
		mClassification = iClassification;
		mFormat = iFormat;
		mCADApplication = iCADApplication;
		mFailOnChange = iFailOnChange;
		mAdditionalInfo = iAdditionalInfo;
		mAllowAuthoringFilesWithoutVisu = iAllowAuthoringFilesWithoutVisu;
	}

	public String getPath()
	{
		return mPath;
	}

	public String getRefHandle()
	{
		return mRefHandle;
	}

	public Set<String> getCADTypes()
	{
		return mCADTypes;
	}

	public Set<String> getClassification()
	{
		return mClassification;
	}

	public String getFormat()
	{
		return mFormat;
	}

	public String getCADApplication()
	{
		return mCADApplication;
	}

	public String getFileChecksum()
	{
		return mFileChecksum;
	}

	public void setFileChecksum(String iFileChecksum)
	{
		mFileChecksum = iFileChecksum;
	}

	public String getProjectionFileName()
	{
		return mProjectionFileName;
	}

	public void setProjectionFileName(String iProjectionFileName)
	{
		mProjectionFileName = iProjectionFileName;
	}

	public String getFileSize()
	{
		return mFileSize;
	}

	public void setFileSize(String iFileSize)
	{
		mFileSize = iFileSize;
	}

	public Boolean getSynchronizationStatus()
	{
		return mSynchronizationStatus;
	}

	public void setSynchronizationStatus(Boolean iSynchronizationStatus)
	{
		mSynchronizationStatus = iSynchronizationStatus;
	}

	public String getLateType()
	{
		return mLateType;
	}

	public void setLateType(String iLateType)
	{
		mLateType = iLateType;
	}
}
