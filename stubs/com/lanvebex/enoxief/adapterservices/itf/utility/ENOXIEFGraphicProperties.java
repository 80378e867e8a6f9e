/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enoxief.adapterservices.itf.def.IENOXIEFGraphicProperties;

/** Graphic properties as the framework takes them: color components, transparency, visibility. */
public class ENOXIEFGraphicProperties implements IENOXIEFGraphicProperties
{
	private final int		mRed;
	private final int		mGreen;
	private final int		mBlue;
	private final int		mTransparency;
	private final boolean	mVisible;

	public ENOXIEFGraphicProperties(int iRed, int iGreen, int iBlue, int iTransparency, boolean iVisible)
	{
		mRed = iRed;
		mGreen = iGreen;
		mBlue = iBlue;
		mTransparency = iTransparency;
		mVisible = iVisible;
	}

	public int[] getRGB()
	{
		return new int[] { mRed, mGreen, mBlue };
	}

	public int getTransparency()
	{
		return mTransparency;
	}

	public boolean isVisible()
	{
		return mVisible;
	}
}
