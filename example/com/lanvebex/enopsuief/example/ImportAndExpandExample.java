/*
 * Reads the JSON document named by the single argument, imports it and prints the response,
 * stopping with exit code 1 unless its status is "success". It then picks the roots by joining the
 * two JSON trees on correlation id: the input's relations name children by correlation id, while
 * the import response maps each correlation id to a public id. Those public ids are expanded with
 * depth -1 and the result printed.
 */
package com.lanvebex.enopsuief.example;

import com.lanvebex.enopsuief.adapterservices.impl.v1.ENOPSUIEFJsonAdapterServices;
import com.lanvebex.enopsuief.adapterservices.impl.v1.ENOPSUIEFObjectNavigationAdapterServices;
import com.lanvebex.enox.standin.StandinContext;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.io.FileReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Does the framework's part against the stand-in PLM server: imports the JSON file named on the command line, then
 * expands each imported root (an object that no relation has as child) and prints both results.
 */
public class ImportAndExpandExample
{
	public static void main(String[] iArgs) throws Exception
	{
		// A wrong argument count exits with code 2, which keeps it apart from the import failure's
		// code 1.
		if (iArgs.length != 1)
		{
			System.err.println("usage: ImportAndExpandExample <import.json>");
			System.exit(2);
		}
		JsonObject lInput;
		try (JsonReader lReader = Json.createReader(new FileReader(iArgs[0])))
		{
			lInput = lReader.readObject();
		}
		// The context carries the JVM's user.name property as its user.
		StandinContext lContext = new StandinContext(System.getProperty("user.name"));
		JsonObject lImport = new ENOPSUIEFJsonAdapterServices().importObjectsAndRelationshipsFromJson(lContext, lInput);
		System.out.println("Import: " + lImport);
		if (!"success".equals(lImport.getString("status")))
		{
			System.exit(1);
		}

		Set<String> lChildren = new HashSet<String>();
		// An input without a relations.create section leaves the child set empty, so every
		// imported object counts as a root.
		if (lInput.containsKey("relations") && lInput.getJsonObject("relations").containsKey("create"))
		{
			lInput.getJsonObject("relations").getJsonArray("create").getValuesAs(JsonObject.class).forEach(r -> lChildren.add(r.getString("childid")));
		}
		Set<String> lRoots = new HashSet<String>();
		// An object is kept only if no created relation names its correlation id as childid; for
		// example, an assembly with two instances yields one root.
		lImport.getJsonArray("objects").getValuesAs(JsonObject.class).stream().filter(o -> !lChildren.contains(o.getString("correlationid")))
				.forEach(o -> lRoots.add(o.getString("publicid")));
		Map<String, Object> lExpand = new ENOPSUIEFObjectNavigationAdapterServices().expandXCADStructure(lContext, lRoots, -1);
		System.out.println("Expand: " + lExpand);
	}
}
