/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

/** Identifier of a server object; ids are map keys, equal by kind and public id. */
public interface IENOXObjectId
{
	String getPublicId();
}
