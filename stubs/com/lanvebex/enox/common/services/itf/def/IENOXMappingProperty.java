/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

/** A property whose value is a map of names to values. */
public interface IENOXMappingProperty extends IENOXProperty
{
	Object getPropertyMappingValue(FORMAT iFormat);
}
