/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

public interface IENOXInstanceId extends IENOXObjectId
{
}
