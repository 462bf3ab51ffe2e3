/*
 * Writes labelled start and stop lines, with the elapsed milliseconds between them, to a log file.
 * The constructor sets the label prefix and then opens the file; start records the time that stop
 * subtracts from, so start must run before stop. If the file cannot be opened, log writes nothing.
 */
package com.sun.forte.st.ipe.utils;

import java.io.FileOutputStream;
import java.io.PrintWriter;

public class TimerLogger {

    private FileOutputStream logStream = null;
    private PrintWriter logfile = null;
    private String fileName = "ipe.log";
    private String message = null;
    private long startTime;

    public TimerLogger() {
       this (null, null);
    }

    public TimerLogger(String filename, String msg) {
	setMessage (msg);
	initLogfile(filename);
    }
    
    public void initLogfile (String filename) {
	// A null name keeps the current one, which is "ipe.log" when called from the constructor.
	fileName = (filename != null) ? filename : fileName;
	try {
	    // Opening by name truncates any existing file of that name.
	    logStream = new FileOutputStream (fileName);
	    logfile = new PrintWriter (logStream);
	} catch (Exception e) {
	    System.out.println ("Cannot open log file: " + fileName);
	    e.printStackTrace ();
	}
    }
    
    public String getFilename () {
	return fileName;
    }

    public void setMessage (String msg) {
	message = (msg != null) ?  "[" + msg + "]" : null;
    }
    
    public void log(String message) {
	if (logfile != null) {
	    logfile.println (message);
	    // Flushing each line makes entries visible without closing the writer.
	    logfile.flush ();
	}
    }

    public void start () {
	startTime = System.currentTimeMillis ();
	// A null label is concatenated as the text "null".
	log (message + "Timer started.");
	log ("Current time is (in milliseconds): " + startTime);
    }

    public void stop () {
	long stopTime = System.currentTimeMillis ();
	log (message + "Timer stopped.");
	log ("Current time is (in milliseconds): " + stopTime);
	// Without a prior start, startTime is 0, so elapsed equals stopTime.
	long elapsed = stopTime - startTime;
	log ("Elapsed time is (in milliseconds): " + elapsed);
    }
    
    public static void main (String args[]) {
	TimerLogger log = new TimerLogger("e:\\temp\\perf.txt","test function");
	log.start ();
	for (int i=0; i<999999; i++)
	    ;
	log.stop ();
    }
}
