/*
 * Starts a debug session for the first selected node's DataObject and runs it to main. When
 * LoadProgramAction picks a debugger type that is not IpeDebuggerType, that type starts the
 * program itself, using a shadow's original. Otherwise an IpeDebuggerInfo is built, the workspace
 * is switched, and the IDE debugger is started with that info. Missing input beeps, and debugger
 * errors go to the error manager instead of being thrown.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerInfo;
import com.sun.forte.st.ipe.debugger.IpeDebuggerType;

import java.awt.Toolkit;

import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.TopManager;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerNotFoundException;
import org.openide.debugger.DebuggerType;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class RunToMainAction  extends NodeAction	{

	public String getName() {
		return IpeDebugger.getText("LBL_RunToMain");
	}

	public HelpCtx getHelpCtx() {
		return new HelpCtx("Debugging_run_to_main");
	}

	protected String iconResource() {
		return "/com/sun/forte/st/ipe/icons/runToMain.gif";
	}

	/**
	 * Always true, so the action stays enabled for any selection; performAction does its own
	 * checks.
	 */
	protected boolean enable(Node[] nodes) {
		return true;
    }

	protected void performAction(Node[] nodes) {
		if (!enable(nodes)) {
			return;
		}
		// An empty or null selection beeps and does nothing.
		if (nodes == null || nodes.length == 0) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// Only the first selected node is used
		Node	node = nodes[0];

		// Get the program's DataObject
		DataObject dob = (DataObject)node.getCookie (
			  DataObject.class
		  );

		// Let's check, if the node represents a DataObject.
		if (dob == null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		DebuggerType debuggerType = LoadProgramAction.getDebuggerType(nodes[0], dob);
		if (debuggerType instanceof IpeDebuggerType == false) {
			// not us!
			if (dob instanceof DataShadow) {
				// start the original object, not the shadow
				dob = (DataObject) ((DataShadow) dob).getOriginal();
			}
			try {
				debuggerType.startDebugger(dob, true);
			} catch (DebuggerException e) {
				// ignored
			}
			return;
		}
		IpeDebuggerType ipeDebuggerType = (IpeDebuggerType) debuggerType;
		// A null info beeps without switching workspace or starting anything.
		IpeDebuggerInfo info = ipeDebuggerType.getIpeDebuggerInfo(dob, 1);
		if (info == null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// The workspace is switched before the debugger lookup, so it changes even if starting
		// then fails.
		DebuggerModule.changeWorkspace();
		try {
			// Two nested handlers: DebuggerNotFoundException from getDebugger and
			// DebuggerException from startDebugger are both reported through the error manager.
			Debugger dbx = TopManager.getDefault ().getDebugger ();
			try {
				dbx.startDebugger(info);
			} catch (DebuggerException exception) {
				TopManager.getDefault().getErrorManager().notify (exception);
			}
		} catch (DebuggerNotFoundException e) {
			TopManager.getDefault().getErrorManager().notify (e);
		}
	}

}
