/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXMultiValuatedProperty;

import java.util.Arrays;
import java.util.List;

/** A property of several values, such as a 16-value position; its single value joins them with commas. */
public class ENOXMultiValuatedProperty extends ENOXProperty implements IENOXMultiValuatedProperty
{
	private final String[] mValues;

	public ENOXMultiValuatedProperty(String iName, String[] iValues)
	{
		super(iName, String.join(",", iValues));
		mValues = iValues.clone();
	}

	public String[] getValues()
	{
		return mValues.clone();
	}

	@Override
	public List<String> getPropertyValues(FORMAT iFormat)
	{
		return Arrays.asList(mValues.clone());
	}
}
