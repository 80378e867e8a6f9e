/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

import java.util.List;
import java.util.Map;

/** Nodes of an expand, its paths of node local ids, and the nodes by local id. */
public interface IENOXExpandResult
{
	List<IENOXNode> getExpandNodes();

	List<IENOXPath> getExpandPath();

	Map<String, IENOXNode> getExpandNodesByLocalIds();
}
