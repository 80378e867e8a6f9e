/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXOperationXCAD;

import java.util.LinkedHashMap;
import java.util.Map;

/** An operation on an aggregated object (embedded component, virtual part, family item) and on each of its aggregators. */
public class ENOXOperationAggregatedObject implements IENOXOperationXCAD
{
	private final String							mCorrelationId;
	private final String							mCADUUId;
	private final IENOXComponentId					mObjectId;
	private final Kind								mKind;
	private final Boolean							mIsSubComponent;
	private final Map<IENOXComponentId, Kind>		mAggregatorOperations	= new LinkedHashMap<IENOXComponentId, Kind>();

	public ENOXOperationAggregatedObject(String iCorrelationId, String iCADUUId, IENOXComponentId iObjectId, Kind iKind, Boolean iIsSubComponent)
	{
		mCorrelationId = iCorrelationId;
		mCADUUId = iCADUUId;
		mObjectId = iObjectId;
		mKind = iKind;
		mIsSubComponent = iIsSubComponent;
	}

	/** Records the operation to run on one aggregator of this object. */
	public void addOperation(Kind iKind, IENOXComponentId iAggregatorId)
	{
		mAggregatorOperations.put(iAggregatorId, iKind);
	}

	public Map<IENOXComponentId, Kind> getAggregatorOperations()
	{
		return mAggregatorOperations;
	}

	public String getCorrelationId()
	{
		return mCorrelationId;
	}

	@Override
	public Kind getOperationKind()
	{
		return mKind;
	}

	@Override
	public IENOXObjectId getObjectId()
	{
		return mObjectId;
	}

	@Override
	public String getXCADId()
	{
		return mCADUUId;
	}

	/** The first aggregator, whose structure maps this object. */
	@Override
	public IENOXObjectId getMappingComponentId()
	{
		return mAggregatorOperations.isEmpty() ? null : mAggregatorOperations.keySet().iterator().next();
	}
}
