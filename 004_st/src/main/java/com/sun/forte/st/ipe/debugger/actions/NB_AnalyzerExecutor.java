/*
 * Process executor that launches the analyzer binary under the directory returned by
 * IpeModule.getFccDir(), passing the experiment file that was set statically through
 * initfilename(). createProcess fills a MapFormat with the fortecc, / and experiment keys used by
 * the descriptor's template, starts the process, sets the running flag, and copies the process
 * output line by line to an IO tab on a daemon thread. execute wraps that process in an
 * ExecutorTask posted to the request processor; the task's stop destroys the process and its
 * result waits for it.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.IpeModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

import org.openide.TopManager;
import org.openide.execution.ExecInfo;
import org.openide.execution.ExecutorTask;
import org.openide.execution.NbProcessDescriptor;
import org.openide.execution.ProcessExecutor;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;
import org.openide.windows.InputOutput;

/* Runs the performance analyzer ({fortecc}/bin/analyzer) on an experiment:
   the experiment set by initfilename(), or none.  One run at a time;
   its output goes to an output tab. */

public class NB_AnalyzerExecutor extends ProcessExecutor {
    static final long serialVersionUID = -2738103958134082621L;

    /**
     * Shared by every instance; null means the analyzer is started with an empty experiment
     * argument.
     */
    private static String filename;
    /**
     * Set true when a process starts and cleared by the pump thread once the output ends and the
     * process exits, or on any exception.
     */
    private static boolean running;

    public NB_AnalyzerExecutor() {
	setExternalExecutor(new NbProcessDescriptor("{fortecc}{/}bin{/}analyzer", "{experiment}", // NOI18N
	    NbBundle.getMessage(NB_AnalyzerExecutor.class, "ANALYZER_EXECUTION_TOOLTIP"))); // NOI18N
    }

    public static void initfilename(String name) {
	filename = name;
    }

    public static void uninitfilename() {
	filename = null;
    }

    public static String getFilename() {
	return filename;
    }

    public boolean getRunning() {
	return running;
    }

    protected String displayName() {
	return NbBundle.getMessage(NB_AnalyzerExecutor.class, "ANALYZER_EXECUTION_DISPLAYNAME"); // NOI18N
    }

    /** Starts the analyzer on the experiment; its output goes to the "Analyzer" tab. */
    public Process createProcess(ExecInfo info) throws IOException {
	HashMap m = new HashMap();
	String fcc = IpeModule.getFccDir();
	if (fcc == null) {
	    throw new IOException(NbBundle.getMessage(NB_AnalyzerExecutor.class, "MSG_NoAnalyzer")); // NOI18N
	}
	m.put("fortecc", fcc); // NOI18N
	m.put("/", File.separator); // NOI18N
	// A set name is wrapped in double quotes, so a.er becomes "a.er"; a null name gives an empty
	// string.
	m.put("experiment", filename == null ? "" : "\"" + filename + "\""); // NOI18N
	final Process p = getExternalExecutor().exec(new MapFormat(m));
	running = true;
	final InputOutput io = TopManager.getDefault().getIO(info.getClassName(), false);
	Thread t = new Thread(new Runnable() {
	    public void run() {
		try {
		    pump(p.getInputStream(), io.getOut());
		    p.waitFor();
		} catch (Exception e) {
		    // ended
		} finally {
		    running = false;
		}
	    }
	}, "analyzer"); // NOI18N
	// A daemon thread, so a reader still copying analyzer output does not keep the JVM alive.
	t.setDaemon(true);
	t.start();
	return p;
    }

    private static void pump(InputStream in, PrintWriter out) throws IOException {
	BufferedReader r = new BufferedReader(new InputStreamReader(in));
	String l;
	while ((l = r.readLine()) != null) {
	    out.println(l);
	}
	out.flush();
    }

    public ExecutorTask execute(ExecInfo info) throws IOException {
	final Process p = createProcess(info);
	final InputOutput io = TopManager.getDefault().getIO(info.getClassName(), false);
	ExecutorTask task = new ExecutorTask(new Runnable() {
	    public void run() {
		try {
		    p.waitFor();
		} catch (InterruptedException e) {
		    // Interrupting the waiting task kills the analyzer process.
		    p.destroy();
		}
	    }
	}) {
	    public void stop() {
		p.destroy();
	    }

	    public int result() {
		// Waits for the task first, because exitValue throws while the process is still alive.
		waitFinished();
		return p.exitValue();
	    }

	    public InputOutput getInputOutput() {
		return io;
	    }
	};
	org.openide.util.RequestProcessor.postRequest(task);
	return task;
    }
}
