/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXGraphicProperties;

/** Graphic properties of a component, an instance or a path: color as "r,g,b", transparency 0-255, visibility. */
public class ENOXGraphicProperties implements IENOXGraphicProperties
{
	private final String	mColor;
	private final int		mTransparency;
	private final boolean	mVisible;

	public ENOXGraphicProperties(String iColor, int iTransparency, boolean iVisible)
	{
		mColor = iColor;
		mTransparency = iTransparency;
		mVisible = iVisible;
	}

	public String getColor()
	{
		return mColor;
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
