/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;

/** A single-valued property. A server may resolve the FULL_NAME and TITLE formats by overriding format. */
public class ENOXProperty implements IENOXProperty
{
	private final String	mName;
	private final String	mValue;

	public ENOXProperty(String iName, String iValue)
	{
		mName = iName;
		mValue = iValue;
	}

	@Override
	public String getPropertyValue()
	{
		return mValue;
	}

	@Override
	public String getPropertyValue(FORMAT iFormat)
	{
		return format(null, iFormat, getPropertyValue());
	}

	@Override
	public String getPropertyValue(IENOXContext iContext, FORMAT iFormat)
	{
		return format(iContext, iFormat, getPropertyValue());
	}

	/** The value in the given format; a plain value has no other form. */
	protected String format(IENOXContext iContext, FORMAT iFormat, String iValue)
	{
		return iValue;
	}

	@Override
	public String toString()
	{
		return mName + "=" + getPropertyValue();
	}
}
