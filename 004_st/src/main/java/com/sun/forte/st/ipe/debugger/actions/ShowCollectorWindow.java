/*
 * Opens the collector window for the current debug session without turning collection on. Both
 * methods walk debugger, session and engine, stopping at the first null: performAction beeps
 * there, isMemuseCheckingEnabled returns false. initialize leaves the action disabled until
 * something else calls setEnabled(true).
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

public final class ShowCollectorWindow extends CallableSystemAction {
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

	// Built and shown with false, where StartCollector passes true.
	CollectorWindow cw = new CollectorWindow(session.getConfig(), false); 
	if (cw != null)
	    cw.showWindow(session.getConfig(), false);
    }	

    public String getName() {
        return IpeDebugger.getText("ANALYZER_SHOWCOLLECTORWINDOW");
    }
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Analyze_Tasks_CollectData");
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/showcollectorwindow.gif";
    }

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
	// The engine is cast to Dbx, so any other engine type throws ClassCastException here.
	return ((Dbx)engine).isMemuseEnabled();
    }

    protected void initialize () {
        super.initialize ();
	((SystemAction) this).setEnabled (false);
    }

}
