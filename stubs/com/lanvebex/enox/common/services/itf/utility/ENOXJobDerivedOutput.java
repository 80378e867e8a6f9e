/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

/** A job producing a derived output. */
public class ENOXJobDerivedOutput
{
	private final String	mJobName;
	private final String	mTargetFormat;
	private final String	mJobStatus;

	public ENOXJobDerivedOutput(String iJobName, String iTargetFormat, String iJobStatus)
	{
		mJobName = iJobName;
		mTargetFormat = iTargetFormat;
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
}
