/* Stand-in for the PLM server (not the real one): part of the in-memory stand-in server. */
package com.lanvebex.enox.standin;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXMappingProperty;
import com.lanvebex.enox.common.services.itf.utility.ENOXProperty;

import java.util.Map;

/** A property handed out by the stand-in server: FULL_NAME gives a person's name, TITLE a project's or organization's title. */
public class StandinProperty extends ENOXProperty
{
	StandinProperty(String iName, String iValue)
	{
		super(iName, iValue);
	}

	@Override
	protected String format(IENOXContext iContext, FORMAT iFormat, String iValue)
	{
		StandinStore lStore = StandinStore.current();
		if (iFormat == FORMAT.FULL_NAME)
		{
			return lStore.mPersonNames.getOrDefault(iValue, iValue);
		}
		if (iFormat == FORMAT.TITLE)
		{
			return lStore.mTitles.getOrDefault(iValue, iValue);
		}
		return iValue;
	}

	/** A property whose value is a mapping of names to values. */
	static class Mapping extends StandinProperty implements IENOXMappingProperty
	{
		private final Map<String, String> mMapping;

		Mapping(String iName, Map<String, String> iMapping)
		{
			super(iName, iMapping.toString());
			mMapping = iMapping;
		}

		@Override
		public Object getPropertyMappingValue(FORMAT iFormat)
		{
			return mMapping;
		}
	}
}
