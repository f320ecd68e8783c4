package com.ws.wbem.client.adapter.common;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The HTTP client of a CIM-XML exchange, over a connection that the caller has prepared.
 */
public class WSCommonHTTPClient {

	private final HttpURLConnection mConnection;

	/**
	 * @param connection the connection of the exchange
	 */
	public WSCommonHTTPClient(HttpURLConnection connection) {
		this.mConnection = connection;
	}

	/**
	 * The response header fields. The status line stands under a null key.
	 * 
	 * @return the header fields of the connection's response
	 */
	public Map<String, List<String>> getHeaderFields() {
		return mConnection.getHeaderFields();
	}
}
