/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def;

/** An object of the framework's session, handed in by the framework. */
public interface IENOXIEFObjectEntity
{
	String getPhysicalId();
}
