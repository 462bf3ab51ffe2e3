package com.sun.forte.st.ipe.perfnode;

import com.sun.forte.st.ipe.debugger.actions.NB_AnalyzerExecutor;

import java.io.IOException;

import org.openide.execution.ExecInfo;
import org.openide.execution.Executor;
import org.openide.execution.ProcessExecutor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * Open a new analyzer window
 *
 */

public class NB_Analyzer extends CallableSystemAction {

    private static void trace(String s) {
    }


    private static final long serialVersionUID =3213213213213285672L;
    private String fileName = null;
    private static boolean firsttime = true;

    /**
     * @return Localized string with the name of the action.
     */
    public String getName() {
	return NbBundle.getBundle(NB_Analyzer.class).getString("ANALYZER_NAME");
    }

    /**
     * @see org.openide.util.actions.SystemAction
     */
    public HelpCtx getHelpCtx() {
	return new HelpCtx("Analyze_analyze_home");
    }

    /**
     * @return String representing resource id for the small icon. This
     *         resource id is used via {@link  org.openide.util.Utilities#loadImage}
     *         to load the icon.
     */
    
    protected String iconResource() {
	return "/com/sun/forte/st/ipe/perfnode/icons/Analyzer.gif";
    }

    /**
     * Sets the file both here and in the executor before running; performAction clears the
     * executor's copy again when it finishes.
     */
    public void myexecuteAction(String absname) {
	trace("myexecuteAction, file name = " + absname);
	this.fileName = absname;
	NB_AnalyzerExecutor.initfilename(fileName);
	performAction();
    }

    /* Runs the Analyzer through its executor, passing the experiment
     * file if one was set by myexecuteAction.
     */
    public void performAction() {
	trace("performAction-1");
	NB_AnalyzerExecutor executor = null;

	ExecInfo info;
	trace("performAction-2");

	// With a file, the experiment path goes in as the first two arguments and the third is left
	// null; without one, the Analyzer starts with no arguments.
	if (fileName != null) {
	    String args[] = new String[3];
	    args[0] = fileName;
	    args[1] = fileName;
	    args[2] = null;
	    trace("before ExecInfo() args = " + args[0] + ", " + args[1]);
	    info = new ExecInfo("Analyzer", args);
	} else {
	    info = new ExecInfo("Analyzer");
	}
	
	executor = (NB_AnalyzerExecutor) Executor.find(NB_AnalyzerExecutor.class);
	
	// Only one Analyzer run at a time: if the executor reports it is already running, nothing is
	// started and the executor's file name is not cleared.
	if (executor != null) {
	    if (executor.getRunning()) {
		return;
	    }
	}

	try {		    
	    trace("Before execute, args = " + fileName + " AND "  + info.getArguments());
	    // A file-based run goes through createProcess on the executor; otherwise the generic
	    // ProcessExecutor execute path is used.
	    if (fileName != null)
	    {
		trace("Before createProcess, args = " + fileName + " AND "  + info.getArguments());
		executor.createProcess(info);		
		trace("After createProcess, args = " + fileName + " AND "  + info.getArguments());
	    } else {
		((ProcessExecutor) executor).execute(info);		
	    }
	    firsttime = false;
	} catch (java.io.IOException e) {
	    trace("Oooops=" + e);
	}
	NB_AnalyzerExecutor.uninitfilename();
	trace("performAction-3");
    }
    
}
