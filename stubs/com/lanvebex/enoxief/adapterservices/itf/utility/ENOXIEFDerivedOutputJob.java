/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

/** A derived output job, as the framework takes it. */
public class ENOXIEFDerivedOutputJob
{
	private final String	mJobName;
	private final String	mJobId;
	private final String	mSubmittedAt;
	private final String	mCompletedAt;
	private final String	mSourceFormat;
	private final String	mTargetFormat;
	private final String	mSourceId;
	private final String	mOutputId;
	private final String	mMessage;
	private String			mJobStatus;

	public ENOXIEFDerivedOutputJob(String iJobName, String iJobId, String iSubmittedAt, String iCompletedAt, String iSourceFormat, String iTargetFormat,
			String iSourceId, String iOutputId, String iMessage, String iJobStatus)
	{
		mJobName = iJobName;
		mJobId = iJobId;
		mSubmittedAt = iSubmittedAt;
		mCompletedAt = iCompletedAt;
		mSourceFormat = iSourceFormat;
		mTargetFormat = iTargetFormat;
		mSourceId = iSourceId;
		mOutputId = iOutputId;
		mMessage = iMessage;
		mJobStatus = iJobStatus;
	}

	public String getJobName()
	{
		return mJobName;
	}

	public String getTargetFormat()
	{
		return mTargetFormat;
	}

	public String getJobStatus()
	{
		return mJobStatus;
	}

	public void setJobStatus(String iJobStatus)
	{
		mJobStatus = iJobStatus;
	}
}
