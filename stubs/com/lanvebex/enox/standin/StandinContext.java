/* Stand-in for the PLM server (not the real one): part of the in-memory stand-in server. */
package com.lanvebex.enox.standin;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The call context of the stand-in server: the user, the errors recorded by calls, the transaction parameters. */
public class StandinContext implements IENOXContext
{
	private final String					mUser;
	private final List<Map<String, Object>>	mErrors					= new ArrayList<Map<String, Object>>();
	private final Map<String, Object>		mTransactionParameters	= new HashMap<String, Object>();

	public StandinContext(String iUser)
	{
		mUser = iUser;
	}

	public String getUser()
	{
		return mUser;
	}

	@Override
	public List<Map<String, Object>> getErrors()
	{
		return mErrors;
	}

	@Override
	public boolean hasErrors()
	{
		return !mErrors.isEmpty();
	}

	@Override
	public Map<String, Object> getTransactionParameters()
	{
		return mTransactionParameters;
	}
}
