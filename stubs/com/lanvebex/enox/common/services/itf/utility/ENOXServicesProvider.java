/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXInstanceId;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;

import java.util.Objects;

/** Factory of ids and properties. */
public final class ENOXServicesProvider
{
	private ENOXServicesProvider()
	{
	}

	public static IENOXComponentId createComponentId(String iModelName, String iPublicId)
	{
		return new ComponentId(iPublicId);
	}

	public static IENOXInstanceId createInstanceId(String iModelName, String iPublicId)
	{
		return new InstanceId(iPublicId);
	}

	/** A String[] value gives a multi-valued property, any other value a single one. */
	public static IENOXProperty createProperty(String iModelName, IENOXContext iContext, IENOXProperty.TYPE iType, String iName, Object iValue,
			IENOXProperty.FORMAT iFormat)
	{
		if (iValue instanceof String[] lValues)
		{
			return new ENOXMultiValuatedProperty(iName, lValues);
		}
		return new ENOXProperty(iName, iValue == null ? null : iValue.toString());
	}

	private abstract static class ObjectId implements IENOXObjectId
	{
		private final String mPublicId;

		ObjectId(String iPublicId)
		{
			mPublicId = iPublicId;
		}

		@Override
		public String getPublicId()
		{
			return mPublicId;
		}

		@Override
		public boolean equals(Object iOther)
		{
			return iOther != null && iOther.getClass() == getClass() && Objects.equals(mPublicId, ((ObjectId) iOther).mPublicId);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(getClass().getSimpleName(), mPublicId);
		}

		@Override
		public String toString()
		{
			return mPublicId;
		}
	}

	private static final class ComponentId extends ObjectId implements IENOXComponentId
	{
		ComponentId(String iPublicId)
		{
			super(iPublicId);
		}
	}

	private static final class InstanceId extends ObjectId implements IENOXInstanceId
	{
		InstanceId(String iPublicId)
		{
			super(iPublicId);
		}
	}
}
