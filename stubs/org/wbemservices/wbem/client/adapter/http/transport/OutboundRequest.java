/*
 * Stand-in for the OutboundRequest of the WBEM Services HTTP transport, which no registry serves:
 * only the members this library calls, dumping the headers of an HttpURLConnection.
 */
package org.wbemservices.wbem.client.adapter.http.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request over a connection that the caller has prepared.
 */
public class OutboundRequest {

	private final HttpURLConnection mConnection;

	/**
	 * @param connection the connection of the request
	 */
	public OutboundRequest(HttpURLConnection connection) {
		this.mConnection = connection;
	}

	/**
	 * Write the request line (method and path) and the request properties. The properties can only
	 * be read before the connection is made.
	 * 
	 * @param out where the header is written
	 * @throws IOException if the header cannot be written
	 */
	public void dumpOutHeader(OutputStream out) throws IOException {
		dump(mConnection.getRequestMethod() + " " + mConnection.getURL().getPath(),
				mConnection.getRequestProperties(), out);
	}

	/**
	 * Write the response's status line and header fields.
	 * 
	 * @param out where the header is written
	 * @throws IOException if the response cannot be read or the header cannot be written
	 */
	public void dumpInHeader(OutputStream out) throws IOException {
		// reads the response, so that a failed exchange throws here instead of dumping nothing
		mConnection.getResponseCode();
		dump(mConnection.getHeaderField(0), mConnection.getHeaderFields(), out);
	}

	/**
	 * Write the first line, then a "Name: value" line for each named field.
	 */
	private void dump(String firstLine, Map<String, List<String>> fields, OutputStream out) throws IOException {
		StringBuilder header = new StringBuilder(firstLine).append('\n');
		for (Map.Entry<String, List<String>> field : fields.entrySet()) {
			if (null != field.getKey()) {
				header.append(field.getKey()).append(": ").append(String.join(",", field.getValue())).append('\n');
			}
		}
		out.write(header.toString().getBytes());
	}
}
