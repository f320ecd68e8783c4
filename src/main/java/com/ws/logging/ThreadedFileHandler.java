package com.ws.logging;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.LogRecord;

/**
 * A FileHandler whose publish only queues the record. One daemon thread per instance, started on
 * the first publish, writes the queued records through the inherited FileHandler.publish.
 */
public class ThreadedFileHandler extends java.util.logging.FileHandler implements Runnable {

	private static final AtomicInteger threadCount = new AtomicInteger();
    private final java.util.concurrent.BlockingQueue<LogRecord> logQ;
    private Thread theThread = null;
    /**
     * Set by close, so that the writer thread of this instance stops.
     */
    private boolean shutDown = false;
    
    public ThreadedFileHandler() throws IOException, SecurityException {
        super();
        logQ = new java.util.concurrent.LinkedBlockingQueue<LogRecord>();
    }

    public ThreadedFileHandler(String pattern) throws IOException, SecurityException {
        super(pattern);
        logQ = new java.util.concurrent.LinkedBlockingQueue<LogRecord>();
    }

    public ThreadedFileHandler(String pattern, boolean append) throws IOException, SecurityException {
        super(pattern,append);
        logQ = new java.util.concurrent.LinkedBlockingQueue<LogRecord>();
    }

    public ThreadedFileHandler(String pattern, int limit, int count) throws IOException, SecurityException {
        super(pattern,limit,count);
        logQ = new java.util.concurrent.LinkedBlockingQueue<LogRecord>();
    }

    public ThreadedFileHandler(String pattern, int limit, int count, boolean append) throws IOException, SecurityException {
        super(pattern, limit, count, append);
        logQ = new java.util.concurrent.LinkedBlockingQueue<LogRecord>();
    }

    @Override
    public synchronized void close() throws SecurityException {
    	//tell the message writer to shutdown
    	shutDown = true;
    	// The interrupt wakes the writer from its five-minute poll, so it sees the flag without
    	// waiting out the timeout.
    	if (null != theThread) {
    		//Interrupt any of the blocking calls so that it
    		//can verify that it should be shutting down
    		theThread.interrupt();
    	}
    	// Wait for the writer to finish the record it holds, then write the records still in the
    	// queue before the file closes.
    	while (null != theThread) {
    		try {
    			wait();
    		} catch (InterruptedException e) {
    			Thread.currentThread().interrupt();
    			break;
    		}
    	}
    	LogRecord record;
    	while ((record = logQ.poll()) != null) {
    		try {
    			super.publish(record);
    		} catch (Throwable t) {
    			FailSafeLog.failSafe(t);
    		}
    	}
    	super.close();
    }

    private synchronized boolean isShuttingDown() {
    	return shutDown;
    }

	/**
	 * The queue is unbounded, so offer always succeeds and the caller never waits for file I/O.
	 */
	@Override
	public synchronized void publish(LogRecord record) {
		
		//start the thread if not already started
		if (null == theThread) {
			startThreadedLogger();
		}
		
		//place the record in the log queue
		logQ.offer(record);
	}
	
	public void run() {
		LogRecord record = null;
		try {
			while (!isShuttingDown()) {
				try {
					//remove any elements from the queue waiting no longer than 5 minutes
					//before starting over.  This allows the writer to wake up and check
					//and see if it is supposed to be shutting down
					if ( (record = logQ.poll(5, TimeUnit.MINUTES)) != null) {
						try {
							//write the message to be logged
							super.publish(record);
						} catch (Throwable t) {
							// A record that fails to write is handed to FailSafeLog, and the loop
							// continues with the next one.
							FailSafeLog.failSafe(t);
						}
					}
				} catch (InterruptedException e) {
					//ignore
				}
			}
		} finally {
    		// Cleared under the monitor so that the next publish starts a fresh writer and a waiting
    		// close goes on.
    		synchronized (this) {
    			//this thread is terminating
    			theThread = null;
    			notifyAll();
    		}
    		
    		if (!isShuttingDown()) {
    			//if the thread is terminating and the logger is not
    			//shutting down, then something is wrong.
    			super.publish(new LogRecord(java.util.logging.Level.SEVERE, "Logging thread terminating"));
    		}
		}
	}
	
	/**
	 * publish already holds this monitor when it calls here.
	 */
	private void startThreadedLogger() {
        if (null == theThread) {
            synchronized (this) {
                if (null == theThread) {
                    theThread = new Thread(this);
                    // threadCount is shared by all instances, so thread names run
                    // "Threaded Logger - 0", "- 1" and so on across the process.
                    theThread.setName("Threaded Logger - "+threadCount.getAndIncrement());
                    theThread.setDaemon(true); // To prevent faulty components from keeping JVM alive
                    theThread.start();
                }
            }
        }
	}

}
