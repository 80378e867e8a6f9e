/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

/** A derived output file of a component: file name, format, and whether it is in sync with the component. */
public class ENOXDerivedOutputProperties
{
	private final String	mDOFileName;
	private final String	mFormat;
	private final boolean	mSyncStatus;

	public ENOXDerivedOutputProperties(String iDOFileName, String iFormat, boolean iSyncStatus)
	{
		mDOFileName = iDOFileName;
		mFormat = iFormat;
		mSyncStatus = iSyncStatus;
	}

	public String getDOFileName()
	{
		return mDOFileName;
	}

	public String getFormat()
	{
		return mFormat;
	}

	public boolean getSyncStatus()
	{
		return mSyncStatus;
	}
}
