package com.ws.logging;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * This class provides a centralized location for all CIM client trace related functionality. This includes the initialization of the actual
 * trace facilities.
 * 
 */
public class CIMClientTrace
{
	/** The name of the log file. */
    private static final String CIMCLIENTLOG = "WBEMClientTrace%g.txt";

    /** logger name for CIM client logs */
    public static final String CIMCLIENT_LOGGER_NAME = "com.ws.wbem.client";

    /** Flag to indicate if the trace facilities have been initialized. */
    private static Boolean mInitialized = false;

    /** The root log for the WBEM client. */
    private static Logger mLog;

    /** The file handle */
    private static java.util.logging.FileHandler mLogFileHandle;

    /** The console handle */
    private static java.util.logging.ConsoleHandler mConsoleHandle;

    /**
     * Close the logger, flushing and closing all associated resources.
     */
    public static void close()
    {
    	if (null != mLogFileHandle)
    	{
    		mLogFileHandle.flush();
    		mLogFileHandle.close();
    	}
    }

    /**
     * Initialize the tracing system.
     * @param maxBytes How big can each log file get.
     * @param maxFiles How many log files should we cycle through.
     * @param logDirectory Where to put the log files.
     * @param logName The file name pattern of the log files.
     * @param consoleLogLevel The mininum level for logging to the console.
     * @param logLevel The minimum level for logging to file.
     */
    public static void initTrace(String maxBytes, String maxFiles, String logDirectory, String logName, String consoleLogLevel, String logLevel)
    {
        // Fast path once setup has completed. The check is repeated inside the lock because
        // another caller may have finished setup while this one waited.
        if (mInitialized)
        {
            return;
        }
        synchronized (mInitialized)
        {
            if (mInitialized)
            {
                return;
            }
            // Level.parse throws on null or unknown names, so a bad level aborts setup before any
            // handler is attached and leaves the trace uninitialized.
            Level consoleLevel = Level.parse(consoleLogLevel);
            Level fileLevel = Level.parse(logLevel);

            // determine the max file size
            int limit;
            try
            {
                // Integer.parseInt(null) also throws NumberFormatException, so a null value takes
                // the default too: 5 * 1024 * 1024 = 5,242,880 bytes.
                limit = Integer.parseInt(maxBytes);
            }
            catch (NumberFormatException e)
            {
                // if the value is not supplied in a properties file, use the 
            	// default log size of 5MB
                limit = (1024 * 1024 * 5);
            }
            
            // determine how many files should be created
            int count;
            try
            {
                count = Integer.parseInt(maxFiles);
            }
            catch (NumberFormatException e)
            {
                // if the value is not supplied in a properties file use a default count of 3 files
                count = 3;
            }
            
            //determine the name of the file
            String fileName;
            // A null or blank name uses the default pattern. FileHandler replaces %g with the
            // generation number, so with a count of 3 the files are WBEMClientTrace0.txt to
            // WBEMClientTrace2.txt.
            if (null == logName || logName.trim().length() == 0)
            {
                fileName = CIMCLIENTLOG;
            }
            else
            {
                fileName = logName;
            }

            // get the client logger
            mLog = Logger.getLogger(CIMCLIENT_LOGGER_NAME);

            //do not pass records on to the parent handlers
            mLog.setUseParentHandlers(false);
            // The logger itself passes every level. Filtering is left to each handler, so the
            // console and the file can have different thresholds.
            mLog.setLevel(Level.ALL);

            // optimize which loggers need to be attempted
            if (consoleLevel == Level.OFF && fileLevel == Level.OFF)
            {
                // With both outputs off, the logger level becomes OFF, so records are dropped
                // before any handler is consulted.
                mLog.setLevel(consoleLevel);
                close();
            }
            else
            {
                // A retry after the log file failed to open drops the console handler of the
                // failed attempt.
                mLog.removeHandler(mConsoleHandle);
            	//only log to the console if its level is not off
                if (Level.OFF != consoleLevel)
                {
                	//create and write to a console appender for tracing
                    java.util.logging.ConsoleHandler console = new java.util.logging.ConsoleHandler();
                    
                    console.setFormatter(new ConsoleLogFormatter());
                    console.setLevel(consoleLevel);
                    mConsoleHandle = console;
                    mLog.addHandler(console);
                }
                if (Level.OFF != fileLevel)
                {
                    try
                    {
                        if (logDirectory != null)
                        {
                            // Without a directory the pattern is used as given, relative to the
                            // working directory.
                            fileName = logDirectory + File.separator + fileName;
                        }
                        // FileHandler rejects a limit below 0 or a count below 1, and throws if
                        // the file cannot be opened. Any such failure returns before mInitialized
                        // is set.
                        mLogFileHandle = new java.util.logging.FileHandler(fileName, limit, count);
                    }
                    catch (Exception e)
                    {
                        // ignore for now and let the application continue
                        return;
                    }
                    mLogFileHandle.setLevel(fileLevel);
                    mLog.addHandler(mLogFileHandle);
                }
            }
            // Set last, so the fast-path check only passes after the handlers are attached.
            mInitialized = true;
        }
    }
}
