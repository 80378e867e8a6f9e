/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.navigation.services.itf.utility;

import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXNavigationServices;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;
import com.lanvebex.enox.standin.StandinNavigationServices;
import com.lanvebex.enox.standin.StandinXCADNavigationServices;

/** Gives the navigation services; here, the in-memory stand-in server's. */
public final class ENOXNavigationServicesProvider
{
	private ENOXNavigationServicesProvider()
	{
	}

	public static IENOXXCADNavigationServices getENOXXCADNavigationServices(String iVersion, String iModelName) throws Exception
	{
		return new StandinXCADNavigationServices();
	}

	public static IENOXNavigationServices getENOXNavigationServices(String iVersion, String iModelName) throws Exception
	{
		return new StandinNavigationServices();
	}
}
