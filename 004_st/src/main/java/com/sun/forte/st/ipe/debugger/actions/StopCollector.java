/*
 * Turns off data collection for the current debug session and updates the related actions. It
 * enables StartCollector and keeps itself enabled before checking the debugger, session and
 * engine. If any of them is missing it beeps and returns, leaving itself enabled. Otherwise it
 * turns the collector off through the engine cast to Dbx, disables Pause, Resume and
 * TakeManualSample, and disables itself last.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerEngine;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;

import java.awt.Toolkit;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public final class StopCollector extends CallableSystemAction {

    static final long serialVersionUID = -6814567172958445516L;

    public void performAction() {

	// enable state of actions
	((StartCollector)SystemAction.get(StartCollector.class)).setEnabled(true);
	// don't disable stopcollector until we know we're really stopping
	setEnabled(true);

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

	// set collector false to turn it off
	((Dbx)engine).setCollectorEnabled(false, false);

        ((PauseCollector)SystemAction.get(PauseCollector.class)).setEnabled(false);
        ((ResumeCollector)SystemAction.get(ResumeCollector.class)).setEnabled(false);
        ((TakeManualSampleCollector)SystemAction.get(TakeManualSampleCollector.class)).setEnabled(false);

	// Reached only after the turn-off call returns without throwing.
	setEnabled(false);
    }	

    public String getName() {
        return IpeDebugger.getText("ANALYZER_STOPCOLLECTOR");
    }
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Analyze_Tasks_CollectData");
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/stopcollector.gif";
    }

    /**
     * Returns false at the first missing debugger, session or engine, the same chain performAction
     * walks.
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


    /**
     * Starts disabled; StartCollector's performAction is what enables it.
     */
    protected void initialize () {
        super.initialize ();
	((SystemAction) this).setEnabled (false);
    }

}
