/* Stand-in for the XCAD integration framework's plug-in API (not the real library): written from the calls this project makes. */
package com.lanvebex.enoxief.adapterservices.itf.def;

/** A framework type of object or relation. */
public interface IENOXIEFBaseType
{
	String getCADType();
}
