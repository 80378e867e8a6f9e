/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

/** One operation on an XCAD object or structure. */
public interface IENOXOperationXCAD
{
	enum Kind
	{
		CREATE, UPDATE, REPLACE, DELETE
	}

	Kind getOperationKind();

	IENOXObjectId getObjectId();

	String getXCADId();

	IENOXObjectId getMappingComponentId();
}
