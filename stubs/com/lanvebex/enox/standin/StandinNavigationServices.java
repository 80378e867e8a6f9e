/* Stand-in for the PLM server (not the real one): the generic navigation services of the in-memory stand-in server. */
package com.lanvebex.enox.standin;

import static com.lanvebex.enox.standin.StandinXCADAuthoringServices.id;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXMultipleBinderId;
import com.lanvebex.enox.common.services.itf.def.IENOXSemanticPathId;
import com.lanvebex.enox.common.services.itf.def.IENOXType;
import com.lanvebex.enox.common.services.itf.utility.ENOXType;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXNavigationServices;
import com.lanvebex.enox.standin.StandinStore.Component;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

/** Generic navigation of the stand-in server: every call reads the current StandinStore. */
public class StandinNavigationServices implements IENOXNavigationServices
{
	private record SemanticPath(String getPublicId, List<String> getPathElements) implements IENOXSemanticPathId
	{
	}

	private record MultipleBinder(String getPublicId, IENOXType getENOXType, List<IENOXSemanticPathId> getENOXSemanticPaths) implements IENOXMultipleBinderId
	{
	}

	private static StandinStore store()
	{
		return StandinStore.current();
	}

	@Override
	public Map<IENOXComponentId, IENOXComponentId> get3DShapeOf3DPart(IENOXContext iContext, List<IENOXComponentId> i3DPartIds)
	{
		Map<IENOXComponentId, IENOXComponentId> lResult = new LinkedHashMap<IENOXComponentId, IENOXComponentId>();
		for (IENOXComponentId lId : i3DPartIds)
		{
			Component lPart = store().component(id(lId));
			if (lPart != null && lPart.mShapeId != null)
			{
				lResult.put(lId, StandinStore.componentId(lPart.mShapeId));
			}
		}
		return lResult;
	}

	/** Per type (persistency or symbolic), the components whose attributes have the given values: their id and those values. */
	@Override
	public Map<String, List<Map<String, String>>> searchObjectIdentifiersFromTNR(Object iContext, Map<String, Map<String, String>> iAttributesForSearchPerType)
	{
		Map<String, List<Map<String, String>>> lResult = new LinkedHashMap<String, List<Map<String, String>>>();
		for (Entry<String, Map<String, String>> lEntry : iAttributesForSearchPerType.entrySet())
		{
			List<Map<String, String>> lFound = new ArrayList<Map<String, String>>();
			for (Component lComponent : store().mComponents.values())
			{
				Map<String, Object> lAttributes = store().attributes(lComponent);
				if ((lEntry.getKey().equals(lComponent.mType.getPersistencyType()) || lEntry.getKey().equals(lComponent.symbolicType()))
						&& lEntry.getValue().entrySet().stream().allMatch(a -> Objects.equals(a.getValue(), StandinStore.text(lAttributes.get(a.getKey())))))
				{
					Map<String, String> lObject = new LinkedHashMap<String, String>(lEntry.getValue());
					lObject.put("physicalid", lComponent.mId);
					lFound.add(lObject);
				}
			}
			lResult.put(lEntry.getKey(), lFound);
		}
		return lResult;
	}

	@Override
	public Map<IENOXComponentId, List<IENOXMultipleBinderId>> completeMultipleBinders(IENOXContext iContext, Set<IENOXComponentId> iAggregators)
	{
		Map<IENOXComponentId, List<IENOXMultipleBinderId>> lResult = new LinkedHashMap<IENOXComponentId, List<IENOXMultipleBinderId>>();
		for (IENOXComponentId lAggregator : iAggregators)
		{
			List<StandinStore.MultipleBinder> lBinders = store().mMultipleBinders.get(id(lAggregator));
			if (lBinders != null)
			{
				List<IENOXMultipleBinderId> lIds = new ArrayList<IENOXMultipleBinderId>();
				for (StandinStore.MultipleBinder lBinder : lBinders)
				{
					List<IENOXSemanticPathId> lPaths = new ArrayList<IENOXSemanticPathId>();
					lBinder.mPaths.forEach((k, v) -> lPaths.add(new SemanticPath(k, List.copyOf(v))));
					lIds.add(new MultipleBinder(lBinder.mId, new ENOXType("PLMConnection", lBinder.mPersistencyType, null, null), lPaths));
				}
				lResult.put(lAggregator, lIds);
			}
		}
		return lResult;
	}

	/** The NLS names of the known states among the comma-separated ones. */
	@Override
	public JsonObject getNlsStateName(IENOXContext iContext, String iStatesName)
	{
		JsonObjectBuilder lNames = Json.createObjectBuilder();
		for (String lState : iStatesName == null ? new String[0] : iStatesName.split(","))
		{
			String lNlsName = store().mNlsStateNames.get(lState.trim());
			if (lNlsName != null)
			{
				lNames.add(lState.trim(), lNlsName);
			}
		}
		return lNames.build();
	}
}
