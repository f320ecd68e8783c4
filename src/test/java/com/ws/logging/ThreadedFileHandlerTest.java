/*
 * Exercises ThreadedFileHandler, whose records reach the file on another thread. The tests
 * therefore wait for text to appear, expect close to write every record still queued, and expect a
 * failed write to be reported on System.err instead of being lost.
 */
package com.ws.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThreadedFileHandlerTest {

	/**
	 * Polls the condition every 20 ms and fails once 10 seconds have passed, because the handler
	 * writes asynchronously and a single check could run before the write.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}

	private static ThreadedFileHandler publish(Path file, Formatter formatter, String message) throws Exception {
		ThreadedFileHandler handler = new ThreadedFileHandler(file.toString());
		handler.setFormatter(formatter);
		handler.publish(new LogRecord(Level.INFO, message));
		return handler;
	}

	@Test
	void eachHandlerWritesItsRecordsAfterAnotherHandlerIsClosed(@TempDir Path dir) throws Exception {
		Path first = dir.resolve("first.log");
		// The first handler is closed at once, and the second must still get its record written
		// afterwards.
		publish(first, new SimpleFormatter(), "one").close();
		Path second = dir.resolve("second.log");
		ThreadedFileHandler handler = publish(second, new SimpleFormatter(), "two");
		await(() -> Files.readString(second).contains("two"));
		handler.close();
	}

	@Test
	void closeWritesTheRecordsStillQueued(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("queued.log");
		ThreadedFileHandler handler = publish(file, new SimpleFormatter(), "record");
		// Starts at 1 because publish already queued one record, giving 500 in all, which close
		// must have written by the time it returns.
		for (int i = 1; i < 500; i++) {
			handler.publish(new LogRecord(Level.INFO, "record"));
		}
		handler.close();
		assertEquals(500, Files.readAllLines(file).stream().filter(line -> line.contains("record")).count());
	}

	@Test
	void recordThatFailsToWriteGoesToFailSafeLog(@TempDir Path dir) throws Exception {
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(console, true));
		try {
			ThreadedFileHandler handler = publish(dir.resolve("fail.log"), new Formatter() {
				@Override
				public String format(LogRecord record) {
					// Every format call throws, so each write fails and the thrown message must
					// turn up on the redirected System.err.
					throw new AssertionError("cannot format " + record.getMessage());
				}
			}, "bad");
			await(() -> console.toString().contains("cannot format bad"));
			handler.close();
		} finally {
			System.setErr(err);
		}
	}
}
