/*
 * Launches the Analyzer through NB_AnalyzerExecutor for a file name kept in a static field shared
 * by every instance. The constructor registers the action with NB_AnalyzerDataObject, and the file
 * name arrives through setNodeName or myexecuteAction. performAction first checks the fcc status,
 * then builds an ExecInfo from the file name and skips the launch while the executor reports it is
 * running. Otherwise it hands the name to the executor class for the call and then clears it.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.perfnode.NB_AnalyzerDataObject;

import java.io.IOException;

import org.openide.execution.ExecInfo;
import org.openide.execution.Executor;
import org.openide.execution.ProcessExecutor;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class RunAnalyzer extends CallableSystemAction {
	
    private static final long serialVersionUID = 3213213213213285672L;
    /**
     * Written by setNodeName and myexecuteAction and read by performAction; being static, a name
     * set through one instance is seen by all.
     */
    private static String fileName = null;
    private static boolean firsttime = true;
    /**
     * Starts true; once set false, performAction launches only if IpeModule.getFccDir() returns
     * non-null.
     */
    private static boolean fccpresent = true;

    private static void trace(String msg) {
    }

    public RunAnalyzer() {
	trace("IN RunAnalyzer() --- " + this);
	NB_AnalyzerDataObject.setRunAnalyzer (this);
	
    }

    public String getName() {
        return IpeDebugger.getText("ANALYZER_RUNANALYZER");
      }
    public void setNodeName(String s) {
	trace("setNodeName == " + s);
	fileName = s;
    }

    public void setfccstatus(boolean rv) {
	trace("setfccstatus(): " + rv);
	fccpresent = rv;
    }


    public HelpCtx getHelpCtx() {
	return new HelpCtx("Analyze_analyze_home");
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/Analyzer.gif";
    }

    /**
     * Stores the name, hands it to the executor class, then runs performAction, which reads the
     * same static field again.
     */
    public void myexecuteAction (String rv) {
	trace("myexecuteAction, file name = " + rv);
	fileName = rv;
	NB_AnalyzerExecutor.initfilename(fileName);
	performAction ();

    }

    public void performAction () {
	trace("performAction-1 - " + this);
	ExecInfo ei = null;
	// Copied once, so the rest of this call uses one name even if fileName is set again meanwhile.
	String fnn = fileName;

	if (fccpresent == false) {
	    String rv = null;

	    rv = IpeModule.getFccDir();
	    trace("performAction-1, str - " + rv);
	    if (rv == null) {
		return;
	    }
	}

	if (fnn != null) {

	    // With fileName "a.er" the arguments are {"a.er", "a.er", null}.
	    String[] args = {fnn, fnn, null};
	    trace("before ExecInfo() args = " + args[0] + ", " + args[1]);
	    ei = new ExecInfo("Analyzer", args);
	} else {
	    ei = new ExecInfo("Analyzer");
	}

	
	// Reuses the registered executor if there is one, else makes a fresh one.
	NB_AnalyzerExecutor ae = (NB_AnalyzerExecutor) Executor.find(NB_AnalyzerExecutor.class);
	if (ae == null) {
	    ae = new NB_AnalyzerExecutor ();
	}
	
	// A launch requested while one is running returns here, before initfilename, so the executor's
	// name is left untouched.
	if (ae != null && ae.getRunning()) {
	    return;
	}

	NB_AnalyzerExecutor.initfilename(fnn);
	
	try {
	    trace("Before execute, args = " + fnn + " AND " + ei.getArguments());
	    if (fnn != null) {
		trace("Before createProcess, args = " + fnn + " AND " + ei.getArguments());
		ae.createProcess(ei);
		trace("After createProcess, args = " + fnn + " AND " + ei.getArguments());
	    } else {
		((ProcessExecutor) ae).execute(ei);
	    }
	    firsttime = false;
	} catch (IOException e) {
	    // The failure is only traced; control falls through, so uninitfilename still runs after a
	    // failed launch.
	    trace("Oooops=" + e);
	}

	NB_AnalyzerExecutor.uninitfilename(); // blank out fname
	trace("performAction-3");

    }


}
