/*
 * Checks TraceDocument.trace against a local HTTP server. At INFO the logged text carries the HTTP
 * headers but not the document, and at FINER it carries both; this holds for an OutboundRequest
 * and for a WSCommonHTTPClient source. A recording session is also checked to pair the traced
 * request with the response traced after it. Each assertion reads the messages gathered in logged
 * by the handler that logger() installs.
 */
package com.ws.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.wbemservices.wbem.client.adapter.http.transport.OutboundRequest;

import com.sun.net.httpserver.HttpServer;
import com.ws.logging.TraceDocument.HeaderType;
import com.ws.wbem.client.adapter.common.WSCommonHTTPClient;

class TraceDocumentTest {

	/**
	 * Started once before all tests and stopped after them, so every test talks to the same
	 * server.
	 */
	private static HttpServer server;

	/** The messages logged to the test loggers. */
	private final List<String> logged = new ArrayList<String>();

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which connection() reads back through
		// getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cimom", exchange -> {
			exchange.getRequestBody().readAllBytes();
			// Three values for one header name, so the client test can check how repeated values
			// are joined into one line.
			for (String value : new String[] { "a", "b", "c" }) {
				exchange.getResponseHeaders().add("X-Multi", value);
			}
			// A length of -1 sends the response with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	/**
	 * Returns the named logger set to the given level, with parent handlers off and any earlier
	 * handlers removed, so only this instance's collecting handler sees its records.
	 * Logger.getLogger hands back the same object for a name already in use, which is why old
	 * handlers must be removed.
	 */
	private Logger logger(String name, Level level) {
		Logger log = Logger.getLogger(name);
		log.setUseParentHandlers(false);
		log.setLevel(level);
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return log;
	}

	/**
	 * Builds a document of the form <CIM><message/></CIM>, using the message as the inner
	 * element's name.
	 */
	private static Document document(String message) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.createElement("CIM")).appendChild(doc.createElement(message));
		return doc;
	}

	private static HttpURLConnection connection() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort()
				+ "/cimom").openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("CIMOperation", "MethodCall");
		return conn;
	}

	@Test
	void traceRequestHeadersAtInfoAndDocumentToo() throws Exception {
		HttpURLConnection conn = connection();
		OutboundRequest request = new OutboundRequest(conn);
		Logger info = logger("test.request.info", Level.INFO);
		// The outbound header is traced before getResponseCode sends the request, while the
		// request properties can still be read.
		TraceDocument.trace(document("SIMPLEREQ"), request, HeaderType.out, info);
		assertEquals(200, conn.getResponseCode());
		TraceDocument.trace(document("SIMPLERSP"), request, HeaderType.in, info);
		TraceDocument.trace(document("SIMPLERSP"), request, HeaderType.in, logger("test.request.finer", Level.FINER));

		// Two INFO traces and one FINER trace give three messages. The FINER one starts directly
		// at the status line, with no START banner, and holds the document indented by four
		// spaces.
		assertEquals(3, logged.size());
		assertTrue(logged.get(0).contains("START REQUEST *****\nPOST /cimom\nCIMOperation: MethodCall\n"), logged.get(0));
		assertTrue(logged.get(1).contains("START RESPONSE *****\nHTTP/1.1 200 OK\n"), logged.get(1));
		assertFalse(logged.get(1).contains("<CIM>"), logged.get(1));
		assertTrue(logged.get(2).startsWith("HTTP/1.1 200 OK\n"), logged.get(2));
		assertTrue(logged.get(2).contains("<CIM>\n    <SIMPLERSP/>\n</CIM>"), logged.get(2));
	}

	@Test
	void traceClientHeadersAtInfoAndDocumentToo() throws Exception {
		HttpURLConnection conn = connection();
		// The response is read before the connection is wrapped, so its header fields are there to
		// be traced.
		assertEquals(200, conn.getResponseCode());
		WSCommonHTTPClient client = new WSCommonHTTPClient(conn);
		TraceDocument.trace(document("SIMPLERSP"), client, HeaderType.in, logger("test.client.info", Level.INFO));
		TraceDocument.trace(document("SIMPLERSP"), client, HeaderType.in, logger("test.client.finer", Level.FINER));

		assertEquals(2, logged.size());
		// Both messages must show the status line and the repeated header, whose name arrives with
		// a lower-case m.
		for (String text : logged) {
			assertTrue(text.contains("HTTP/1.1 200 OK\n"), text);
			// HttpURLConnection lists the values of a repeated header last first
			assertTrue(text.contains("X-multi: c,b,a\n"), text);
		}
		assertFalse(logged.get(0).contains("<CIM>"), logged.get(0));
		assertTrue(logged.get(1).contains("<SIMPLERSP/>"), logged.get(1));
	}

	@Test
	void recordingPairsEachResponseWithTheRequestBeforeIt() throws Exception {
		TraceDocument tracer = new TraceDocument();
		Logger info = logger("test.recording", Level.INFO);
		tracer.startRecording();
		List<RequestAndResponse> pairs;
		try {
			// No connection is given, so no headers can be dumped, but the documents are still
			// captured while recording is on.
			TraceDocument.trace(document("SIMPLEREQ"), (OutboundRequest) null, HeaderType.out, info);
			TraceDocument.trace(document("SIMPLERSP"), (OutboundRequest) null, HeaderType.in, info);
		} finally {
			// Stopping in finally turns recording off even if a trace throws.
			pairs = tracer.stopRecording();
		}
		assertEquals(1, pairs.size());
		assertTrue(pairs.get(0).getRequest().contains("<SIMPLEREQ/>"), pairs.get(0).getRequest());
		assertTrue(pairs.get(0).getResponse().contains("<SIMPLERSP/>"), pairs.get(0).getResponse());
		// A second stop returns an empty list, because the pairs were already handed out by the
		// first stop.
		assertTrue(tracer.stopRecording().isEmpty());
	}
}
