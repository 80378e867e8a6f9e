/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.authoring.services.itf.utility;

import com.lanvebex.enox.authoring.services.itf.def.v1.IENOXXCADAuthoringServices;
import com.lanvebex.enox.standin.StandinXCADAuthoringServices;

/** Gives the authoring services; here, the in-memory stand-in server's. */
public final class ENOXAuthoringServicesProvider
{
	private ENOXAuthoringServicesProvider()
	{
	}

	public static IENOXXCADAuthoringServices getENOXXCADAuthoringServices(String iVersion, String iModelName) throws Exception
	{
		return new StandinXCADAuthoringServices();
	}
}
