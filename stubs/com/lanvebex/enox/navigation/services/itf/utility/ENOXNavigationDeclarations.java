/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.navigation.services.itf.utility;

/** Profiler names of the navigation services. */
public final class ENOXNavigationDeclarations
{
	public static final String	PROFILING_IENOXNAVIGATIONSERVICES_COMPLETEMULTIPLEBINDERS	= "IENOXNavigationServices::completemultiplebinders";
	public static final String	PROFILING_IENOXNAVIGATIONSERVICES_GETDERIVEDOUTPUTANDJOBSTATUS	= "IENOXNavigationServices::getderivedoutputandjobstatus";
	public static final String	PROFILING_IENOXNAVIGATIONSERVICES_GETGRAPHICPROPERTIES_BULK_PROPERTYTYPES	= "IENOXNavigationServices::getgraphicproperties_bulk_propertytypes";
	public static final String	PROFILING_IENOXNAVIGATIONSERVICES_GETPROPERTIESINFOS	= "IENOXNavigationServices::getpropertiesinfos";
	public static final String	PROFILING_IENOXNAVIGATIONSERVICES_SEARCHOBJECTIDENTIFIERSFROMTNR	= "IENOXNavigationServices::searchobjectidentifiersfromtnr";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_CHECKOUTXCADFILESFORMULTIPLETICKETS	= "IENOXXCADNavigationServices::checkoutxcadfilesformultipletickets";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_COMPARECONSOLIDATEDSTAMPWITHPATHS	= "IENOXXCADNavigationServices::compareconsolidatedstampwithpaths";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_COMPLETEBASEDONXCADGENERICTYPE	= "IENOXXCADNavigationServices::completebasedonxcadgenerictype";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_COMPLETEDEPENDENCYLINKS	= "IENOXXCADNavigationServices::completedependencylinks";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETENOXPROPERTIES_BULK_USERATTRIBUTES	= "IENOXXCADNavigationServices::getenoxproperties_bulk_userattributes";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETFIRSTREVISIONLABEL	= "IENOXXCADNavigationServices::getfirstrevisionlabel";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETFOLDERINFO	= "IENOXXCADNavigationServices::getfolderinfo";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETLISTATTRIBUTESFROMINTENT	= "IENOXXCADNavigationServices::getlistattributesfromintent";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADECS	= "IENOXXCADNavigationServices::getxcadecs";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADFAMILY	= "IENOXXCADNavigationServices::getxcadfamily";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADFAMILYACTIVEITEM	= "IENOXXCADNavigationServices::getxcadfamilyactiveitem";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_GETXCADFAMILYITEMS	= "IENOXXCADNavigationServices::getxcadfamilyitems";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_ISEC	= "IENOXXCADNavigationServices::isec";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_LIGHTEXPAND_BULK	= "IENOXXCADNavigationServices::lightexpand_bulk";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_RETRIEVEALLSTREAMATTRIBUTES	= "IENOXXCADNavigationServices::retrieveallstreamattributes";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_RETRIEVESTREAMATTRIBUTES	= "IENOXXCADNavigationServices::retrievestreamattributes";
	public static final String	PROFILING_IENOXXCADNAVIGATIONSERVICES_SEARCHOBJECTIDENTIFIERS	= "IENOXXCADNavigationServices::searchobjectidentifiers";

	private ENOXNavigationDeclarations()
	{
	}
}
