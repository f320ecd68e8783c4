/*
 * Formats CIM-XML traffic for logging and, while a recording session is open, captures request and
 * response pairs. Every trace overload ends in the five-argument trace. That method either logs
 * only the HTTP headers at INFO, or, when FINER is loggable or a session is open, builds the
 * headers plus an indented UTF-8 rendering of the DOM document, records that text and logs it at
 * FINER. The session is one static field shared by all callers: startRecording and stopRecording
 * bracket it, and each response is paired with the latest recorded request.
 */
package com.ws.logging;

import com.ws.wbem.client.adapter.common.WSCommonHTTPClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.wbemservices.wbem.client.adapter.http.transport.OutboundRequest;

/*
 * Outputs XML Documents generated in WSCommonHTTPClient
 * 
 */
public class TraceDocument {

	/**
	 * Picks which header dump is written and whether the traced text is recorded as a request
	 * (out) or a response (in or null).
	 */
	public static enum HeaderType {in, out};

	private static XMLRecordingSession mRecordingSession;
	
	/**
	 * trace Document
	 * 
	 * @param doc
	 * @param log
	 */
	public static void trace(org.w3c.dom.Document doc, Logger log) {
		// The cast selects the OutboundRequest overload; a bare null would be ambiguous with the
		// WSCommonHTTPClient overload. With a null type, a session records this text as a
		// response.
		trace(doc, (OutboundRequest) null, null, log);
	}

	/**
	 * trace Document and Headers
	 * 
	 * @param doc
	 * @param request
	 * @param type
	 * @param log
	 */
	public static void trace(org.w3c.dom.Document doc, OutboundRequest request,
			HeaderType type, Logger log) {
		trace(doc, request, null, type, log);
	}
	
	/**
	 * trace Document 
	 * 
	 * @param doc
	 * @param request
	 * @param client
	 * @param type
	 * @param log
	 */
	public static void trace(org.w3c.dom.Document doc, OutboundRequest request,
			WSCommonHTTPClient client, HeaderType type, Logger log) {

		if(log==null)
			return;
		//Use Info level logging to obtain http headers information.
		if(!log.isLoggable(Level.FINER) && (null==mRecordingSession))
		{
			if(log.getLevel()==Level.INFO)
			{
				StringBuilder header = new StringBuilder();
				if (request != null) {
					
					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					try {
						if (type == HeaderType.out) {
							header.append("\n<!-- ***** START REQUEST *****\n");
							request.dumpOutHeader(bos);
						} 
						else {
							header.append("\n<!-- ***** START RESPONSE *****\n");
							request.dumpInHeader(bos);
						}
						// append the dumped header bytes
						header.append(bos.toString());
						log.info(header.toString());
					} catch (Exception e) {
						log.warning("Caught exception trying to log header info: " + e.getMessage());
					}
				}
				else if (null != client)
				{
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Map<String, List<String>> headers = client.getHeaderFields();
					Set<String> keys = headers.keySet();
					// Each header becomes one line: key Content-Type with values text/xml and
					// charset=utf-8 gives "Content-Type: text/xml,charset=utf-8". A null key
					// writes its values without the "key: " prefix.
					for (String key : keys)
					{
						List<String> values = headers.get(key);
						try
						{
							if (null != key)
							{
								bos.write(key.getBytes());
								bos.write(": ".getBytes());
							}
							for (int i = 0; i < values.size(); i++)
							{
								String value = values.get(i);
								bos.write(value.getBytes());
								if (i + 1 < values.size())
								{
									bos.write(",".getBytes());
								}
							}
							bos.write("\n".getBytes());
						}
						catch(IOException e)
						{
							log.log(Level.WARNING,"Caught exception trying to log header info: ", e);
						}
					}
					header.append(bos.toString());
					log.info(header.toString());
				}
				else
					log.warning("Cannot log XML information because information is null");
			}
		}
		else{
			TransformerFactory tf = TransformerFactory.newInstance();
			try {
				StringBuilder textToTrace = new StringBuilder();
				if (request != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					
					try {
						// Unlike the INFO branch, this one dumps the outgoing header for any type
						// other than in, including null.
						if (type == HeaderType.in) {
							request.dumpInHeader(bos);
						} else {
							request.dumpOutHeader(bos);
						}
						
						textToTrace.append(bos.toString());
					} catch (Exception e) {
						log.warning("Caught exception trying to log headers: " + e.getMessage());
					}
				}
				else if (null != client)
				{
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Map<String, List<String>> headers = client.getHeaderFields();
					Set<String> keys = headers.keySet();
					for (String key : keys)
					{
						List<String> values = headers.get(key);
						if (null != key)
						{
							bos.write(key.getBytes());
							bos.write(": ".getBytes());
						}
						// Guards against a null value list and writes a null value as the text
						// "null", so one bad header does not abort the trace.
						for (int i = 0; values != null && i < values.size(); i++)
						{
							String value = values.get(i);
							bos.write(null == value ? "null".getBytes() : value.getBytes());
							if (i + 1 < values.size())
							{
								bos.write(",".getBytes());
							}
						}
						bos.write("\n".getBytes());
					}
					textToTrace.append(bos.toString());
				}
				if (doc != null) {
					//adding catch throwable as some xml implementations factory instances have not 
					//been known to allow setting the indentations
					try {
						tf.setAttribute("indent-number", 4);
					} catch (Throwable t) {
						log.warning("Caught exception trying to set indent-numer (indenting will not be available): " + t.getMessage());
					}
					Transformer trans = tf.newTransformer();
					trans.setOutputProperty(OutputKeys.INDENT, "yes");
					org.w3c.dom.DocumentType doctype = doc.getDoctype();
					if (doctype != null) {
						String systemId = doctype.getSystemId();
						if (systemId != null) {
							// Keeps only the file part of the system identifier: "/a/b/cim.dtd"
							// becomes "cim.dtd".
							trans.setOutputProperty("doctype-system", new File(
									systemId).getName());
						}
					}
		
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Bytes are written as UTF-8 and decoded as UTF-8 below, so non-ASCII text
					// survives the round trip.
					StreamResult stream = new StreamResult(new OutputStreamWriter(bos, "UTF-8"));
					trans.transform(new DOMSource(doc), stream);
					
					textToTrace.append(bos.toString("UTF-8"));
				}
				
				//add a trailing newline
				textToTrace.append("\n");

				// Out records a request; any other type, null included, records a response.
				if (HeaderType.out == type) {
					if (null != mRecordingSession) {
						mRecordingSession.recordRequest(textToTrace.toString());
					}
				} else {
					if (null != mRecordingSession) {
						mRecordingSession.recordResponse(textToTrace.toString());
					}
				}
				// When only an open session forced this branch, the logger may still drop this
				// FINER record, but the text has already been recorded.
				log.finer(textToTrace.toString());
			} catch (TransformerConfigurationException e) {
				log.warning("Caught TransformerConfigurationException trying to trace XML: " + e.getMessage());
			} catch (TransformerException e) {
				log.warning("Caught Transformer trying to trace XML: " + e.getMessage());
			} catch (Throwable e) {
				// OutOfMemoryError is caught here as a Throwable so a huge document skips tracing
				// instead of ending the operation.
				if (e instanceof OutOfMemoryError) {
					log.warning("The client ran out of memory parsing XML for tracing.  " +
						"XML will not be logged for last operation");
				} else {
					log.warning("Caught exception trying to trace XML: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * trace Document and client headers
	 * 
	 * @param doc
	 * @param client
	 * @param type
	 * @param log
	 */
	public static void trace(org.w3c.dom.Document doc, WSCommonHTTPClient client, HeaderType type, Logger log) {
		trace(doc, null, client, type, log);
	}
	
	/**
	 * create a recording session
	 */
	public void startRecording() {
		// Although an instance method, this replaces the static session, so a second call drops
		// every pair recorded so far.
		mRecordingSession = new XMLRecordingSession();
	}

	/**
	 * stop recording the session
	 * @return Arraylist of request and response XML messages
	 */
	public ArrayList<RequestAndResponse> stopRecording() {
		ArrayList<RequestAndResponse> requestAndResponses;
		if (mRecordingSession != null) {
			requestAndResponses = mRecordingSession.getRecordingSession();
			// Clearing the field returns trace to level-based behaviour.
			mRecordingSession = null;
		} else {
			requestAndResponses = new ArrayList<RequestAndResponse>();
		}
		return requestAndResponses;
	}

	/**
	 * 
	 * This class holds the request and response xml messages and
	 * records requests/responses.
	 *
	 */
	class XMLRecordingSession {

        /**
         * Holds the latest request until the next one arrives; recordResponse does not clear it,
         * so two responses in a row share one request, and a response before any request pairs
         * with null.
         */
        private String mRequest;
		private final ArrayList<RequestAndResponse> recording;
		
		public XMLRecordingSession() {
			recording = new ArrayList<RequestAndResponse>();
		}
		
		/**
		 * 
		 * @return array of request and response xmls
		 */
		public ArrayList<RequestAndResponse> getRecordingSession() {
			// Returns the session's own list, not a copy.
			return recording;
		}
		
		/**
		 * 
		 * @param requestXML xml request operation 
		 */
		void recordRequest(String requestXML) {
			if (null != requestXML) {
				this.mRequest = requestXML;
			}
		}
		
		/**
		 *
		 * @param responseXML xml response message 
		 */
		void recordResponse(String responseXML) {
			if (null != responseXML) {
				recording.add(new RequestAndResponse(mRequest, responseXML));
			}
		}
	}

}
