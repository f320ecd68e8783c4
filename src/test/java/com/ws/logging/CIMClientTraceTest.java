/*
 * Checks that CIMClientTrace.initTrace sets up a console destination and a file destination, each
 * with its own threshold. An INFO record must reach both System.err and the trace file, while a
 * FINE record must reach only the file.
 */
package com.ws.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CIMClientTraceTest {

	@Test
	void initTraceSendsRecordsToConsoleAndFileEachAtItsLevel(@TempDir Path dir) throws Exception {
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// System.err is swapped only around initTrace, yet the console output is read after the
		// old stream is restored, so the console destination must take hold of the stream when it
		// is created.
		System.setErr(new PrintStream(console, true));
		try {
			// not numbers: 5 MB and 3 files; FileHandler would refuse a count of 0
			CIMClientTrace.initTrace("many", "lots", dir.toString(), null, "INFO", "FINE");
		} finally {
			System.setErr(err);
		}
		Logger log = Logger.getLogger(CIMClientTrace.CIMCLIENT_LOGGER_NAME);
		log.log(Level.INFO, "shown {0}", "everywhere");
		log.fine("file only");
		CIMClientTrace.close();

		assertEquals("INFO: shown everywhere" + System.lineSeparator(), console.toString());
		String file = Files.readString(dir.resolve("WBEMClientTrace0.txt"));
		assertTrue(file.contains("shown everywhere") && file.contains("file only"), file);
	}
}
