/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

/** A named attribute value as the server hands it out. */
public interface IENOXProperty
{
	enum TYPE
	{
		STRING, POSITION
	}

	enum FORMAT
	{
		STRING, POSx16, FULL_NAME, TITLE, GMT
	}

	String getPropertyValue();

	String getPropertyValue(FORMAT iFormat);

	String getPropertyValue(IENOXContext iContext, FORMAT iFormat);
}
