/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.authoring.services.itf.utility;

/** Profiler names of the authoring services. */
public final class ENOXAuthoringDeclarations
{
	public static final String	PROFILING_IENOXXCADAUTHORINGSERVICES_PRECHECKINXCADNODEFILESWITHDO		= "IENOXXCADAuthoringServices::preCheckInXCADNodeFilesWithDO";
	public static final String	PROFILING_IENOXXCADAUTHORINGSERVICES_CHECKINXCADFILESFORMULTIPLETICKETS	= "IENOXXCADAuthoringServices::checkInXCADFilesForMultipleTickets";

	private ENOXAuthoringDeclarations()
	{
	}
}
