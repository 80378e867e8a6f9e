/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.def;

import java.util.List;
import java.util.Map;

/** Call context: the errors the server records, keyed by ENOXDeclarations.sError*Key, and the transaction parameters. */
public interface IENOXContext
{
	List<Map<String, Object>> getErrors();

	boolean hasErrors();

	Map<String, Object> getTransactionParameters();
}
