/* Stand-in for the PLM server (not the real one): part of the in-memory stand-in server. */
package com.lanvebex.enox.standin;

import com.lanvebex.enox.common.services.itf.def.IENOXExpandResult;
import com.lanvebex.enox.common.services.itf.def.IENOXNode;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXPath;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An expand result built path by path: one node per object, paths of node local ids. */
class StandinExpandResult implements IENOXExpandResult
{
	private record Node(IENOXObjectId getIdentifier, Map<String, IENOXProperty> getProperties) implements IENOXNode
	{
	}

	private record Path(String[] getPathLocalIdentifiers) implements IENOXPath
	{
	}

	private final Map<String, IENOXNode>	mNodesByLocalIds	= new LinkedHashMap<String, IENOXNode>();
	private final Map<IENOXObjectId, String>	mLocalIds		= new LinkedHashMap<IENOXObjectId, String>();
	private final List<IENOXPath>			mPaths				= new ArrayList<IENOXPath>();

	/** The local id of the object's node, added on first sight. */
	String node(IENOXObjectId iId, Map<String, IENOXProperty> iProperties)
	{
		return mLocalIds.computeIfAbsent(iId, k -> {
			String lLocalId = "n" + mLocalIds.size();
			mNodesByLocalIds.put(lLocalId, new Node(iId, iProperties));
			return lLocalId;
		});
	}

	void path(List<String> iLocalIds)
	{
		mPaths.add(new Path(iLocalIds.toArray(new String[0])));
	}

	@Override
	public List<IENOXNode> getExpandNodes()
	{
		return new ArrayList<IENOXNode>(mNodesByLocalIds.values());
	}

	@Override
	public List<IENOXPath> getExpandPath()
	{
		return mPaths;
	}

	@Override
	public Map<String, IENOXNode> getExpandNodesByLocalIds()
	{
		return mNodesByLocalIds;
	}
}
