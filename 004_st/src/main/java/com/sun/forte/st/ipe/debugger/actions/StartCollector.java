/*
 * Turns on data collection for the current debug session and updates the related collector
 * actions. After the same debugger, session and engine checks as ShowCollectorWindow, it enables
 * the engine's collector. It then enables the Pause, Resume and Stop actions, and TakeManualSample
 * only if the engine reports an open experiment. Last, it shows the collector window with true.
 * Its own enabled state is never changed here, and initialize starts it disabled.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.CollectorWindow;
import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerEngine;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;

import java.awt.Toolkit;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public final class StartCollector extends CallableSystemAction {

    static final long serialVersionUID = -6814567172958445516L;

    public void performAction() {
        IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
	if (debugger == null) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	IpeDebugSession session = debugger.getCurrentSession();
	if (session == null) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}

	// set collector true to turn it on
	engine.setCollectorEnabled(true, false);

	// enable state of actions
	((PauseCollector)SystemAction.get(PauseCollector.class)).setEnabled(true);
	((ResumeCollector)SystemAction.get(ResumeCollector.class)).setEnabled(true);
	((StopCollector)SystemAction.get(StopCollector.class)).setEnabled(true);
	TakeManualSampleCollector takeManualSampleCollectorSysAction = ((TakeManualSampleCollector)SystemAction.get(TakeManualSampleCollector.class));

	// manual samples only while an experiment is open
	if (engine.isCollExptOpen()) {
	    // With no open experiment, TakeManualSample keeps whatever enabled state it already had.
	    takeManualSampleCollectorSysAction.setEnabled(true);
	}

	// Built and shown with true, where ShowCollectorWindow passes false.
	CollectorWindow cw = new CollectorWindow(session.getConfig(), true); 
	if (cw != null)
	    cw.showWindow(session.getConfig(), true);

    }	

    public String getName() {
        return IpeDebugger.getText("ANALYZER_STARTCOLLECTOR");
    }
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Analyze_Tasks_CollectData");
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/startcollector.gif";
    }

    /**
     * Returns false at the first missing debugger, session or engine; otherwise it asks the
     * engine, cast to Dbx, whether memuse checking is on.
     */
    public boolean isMemuseCheckingEnabled() {
	IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
	if (debugger == null) {
	    return false;
	}
	IpeDebugSession session = debugger.getCurrentSession();
	if (session == null) {
	    return false;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return false;
	}
	return ((Dbx)engine).isMemuseEnabled();
    }


    protected void initialize () {
	super.initialize ();
	((SystemAction) this).setEnabled (false);
    }


}
