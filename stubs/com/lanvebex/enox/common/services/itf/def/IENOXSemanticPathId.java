/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

import java.util.List;

/** A path of a multiple binder: its own id and the public ids along it. */
public interface IENOXSemanticPathId extends IENOXObjectId
{
	List<String> getPathElements();
}
