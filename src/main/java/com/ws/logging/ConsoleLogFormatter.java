package com.ws.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a record for the console on one line: its level and its message, followed by the stack
 * trace of its throwable when it has one.
 */
public class ConsoleLogFormatter extends Formatter {

	/**
	 * Format the record as "LEVEL: message" and a line break.
	 * 
	 * @param record the record to format
	 * @return the formatted record
	 */
	@Override
	public String format(LogRecord record) {
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		writer.println(record.getLevel() + ": " + formatMessage(record));
		if (null != record.getThrown()) {
			record.getThrown().printStackTrace(writer);
		}
		writer.flush();
		return text.toString();
	}
}
