package com.ws.logging;

/**
 * A traced request and the response traced after it, as recorded by
 * TraceDocument.startRecording and returned by stopRecording.
 */
public class RequestAndResponse {

	private final String mRequest;
	private final String mResponse;

	/**
	 * @param request the traced request, or null when none was traced
	 * @param response the traced response
	 */
	public RequestAndResponse(String request, String response) {
		this.mRequest = request;
		this.mResponse = response;
	}

	/**
	 * @return the traced request
	 */
	public String getRequest() {
		return mRequest;
	}

	/**
	 * @return the traced response
	 */
	public String getResponse() {
		return mResponse;
	}
}
