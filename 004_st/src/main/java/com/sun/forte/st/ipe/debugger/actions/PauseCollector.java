/*
 * Action that tells the current session's Dbx engine to pause data collection, then swaps
 * enablement with ResumeCollector so that only the opposite action stays enabled. With no
 * debugger, no current session or no engine, it only beeps and leaves both actions as they are.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;

import java.awt.Toolkit;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/* Pauses the performance collector of the current session. Enabled while a collector experiment is open. */

public final class PauseCollector extends CallableSystemAction {
    static final long serialVersionUID = 3314850212541297941L;

    public void performAction() {
	IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
	IpeDebugSession session = debugger == null ? null : debugger.getCurrentSession();
	if (session == null || session.getEngine() == null) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	// The engine is cast straight to Dbx; an engine of any other class raises ClassCastException.
	Dbx dbx = (Dbx) session.getEngine();
	dbx.setPauseCollector(true);
	setEnabled(false);
	SystemAction.get(ResumeCollector.class).setEnabled(true);
    }

    public String getName() {
	return IpeDebugger.getText("ANALYZER_PAUSECOLLECTOR"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Analyze_Tasks_CollectData"); // NOI18N
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/pausecollector.gif"; // NOI18N
    }

    /**
     * Starts disabled; ResumeCollector, or other code, enables it.
     */
    protected void initialize() {
	super.initialize();
	((SystemAction) this).setEnabled(false);
    }
}
