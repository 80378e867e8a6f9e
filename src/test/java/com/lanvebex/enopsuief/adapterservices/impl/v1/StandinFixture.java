package com.lanvebex.enopsuief.adapterservices.impl.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.enox.standin.StandinContext;
import com.lanvebex.enox.standin.StandinStore;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** A fresh stand-in server, a context and the three adapters, as the framework gets them; JSON imports through the adapter. */
class StandinFixture
{
	static final String	IDENTITY	= "['1','0','0','0','0','1','0','0','0','0','1','0','0','0','0','1']";

	final StandinStore									store		= StandinStore.reset();
	final StandinContext								context		= new StandinContext("jdoe");
	final ENOPSUIEFJsonAdapterServices					json;
	final ENOPSUIEFObjectNavigationAdapterServices		navigation;
	final ENOPSUIEFFileAdapterServices					files;

	StandinFixture()
	{
		try
		{
			json = new ENOPSUIEFJsonAdapterServices();
			navigation = new ENOPSUIEFObjectNavigationAdapterServices();
			files = new ENOPSUIEFFileAdapterServices();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** JSON written with single quotes. */
	static JsonObject json(String iText)
	{
		return Json.createReader(new StringReader(iText.replace('\'', '"'))).readObject();
	}

	/** Imports and checks the import succeeded; gives the public id of each correlation id. */
	Map<String, String> importOk(String iText)
	{
		return importOk(json(iText));
	}

	Map<String, String> importOk(JsonObject iInput)
	{
		JsonObject lResponse = json.importObjectsAndRelationshipsFromJson(context, iInput);
		assertEquals("success", lResponse.getString("status"), lResponse.toString());
		return publicIds(lResponse);
	}

	static Map<String, String> publicIds(JsonObject iResponse)
	{
		Map<String, String> lIds = new HashMap<String, String>();
		for (String lKey : new String[] { "objects", "relations" })
		{
			iResponse.getJsonArray(lKey).getValuesAs(JsonObject.class).forEach(o -> lIds.put(o.getString("correlationid"), o.getString("publicid")));
		}
		return lIds;
	}

	/** The example of the README: an assembly "asm" with "shaft" and "gear" under it. */
	static JsonObject example()
	{
		try
		{
			return json(Files.readString(Path.of("example/com/lanvebex/enopsuief/example/assembly.json")));
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	Map<String, String> importExample()
	{
		return importOk(example());
	}
}
