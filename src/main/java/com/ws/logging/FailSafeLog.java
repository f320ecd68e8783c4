package com.ws.logging;

/**
 * The last resort of the logging facilities: reports what the log itself failed to write.
 */
public class FailSafeLog {

	/**
	 * Report a throwable on System.err, the one place left when the log itself fails.
	 * 
	 * @param t the throwable to report
	 */
	public static void failSafe(Throwable t) {
		System.err.println("Logging failed:");
		t.printStackTrace(System.err);
	}
}
