/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def;

import java.util.List;

public interface IENOXIEFMultipleBinderEntity
{
	void setPhysicalId(String iPhysicalId);

	void setENOXIEFAggregator(IENOXIEFObjectEntity iAggregator);

	void setENOXIEFPathEntities(List<IENOXIEFPathEntity> iPathEntities);

	void setENOXIEFType(IENOXIEFType iType);
}
