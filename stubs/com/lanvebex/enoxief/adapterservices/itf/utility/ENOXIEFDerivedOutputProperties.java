/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

/** A derived output file, as the framework takes it. */
public class ENOXIEFDerivedOutputProperties
{
	private String	mDoFileName;
	private String	mFormat;
	private boolean	mIssync;

	public String getDoFileName()
	{
		return mDoFileName;
	}

	public void setDoFileName(String iDoFileName)
	{
		mDoFileName = iDoFileName;
	}

	public String getFormat()
	{
		return mFormat;
	}

	public void setFormat(String iFormat)
	{
		mFormat = iFormat;
	}

	public boolean getIssync()
	{
		return mIssync;
	}

	public void setIssync(boolean iIssync)
	{
		mIssync = iIssync;
	}
}
