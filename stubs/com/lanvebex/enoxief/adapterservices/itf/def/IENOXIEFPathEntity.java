/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def;

import java.util.List;

public interface IENOXIEFPathEntity
{
	void setPhysicalId(String iPhysicalId);

	void setPathValues(List<String> iPathValues);
}
