/*
 * Node action that hands the one selected data object to the IPE debugger type's startDebugger.
 * enable() admits exactly one node carrying a DataObject cookie, and performAction() relies on
 * that by reading nodes[0] without a length check. A missing object, or a debugger type that is
 * not an IpeDebuggerType, ends in a beep; a DebuggerException goes to the IDE's error manager.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerType;

import java.awt.Toolkit;

import org.openide.TopManager;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/* Starts debugging the selected executable (the ELF loader's debug action):
   the program runs under dbx until a breakpoint. */

public class DebugStartAction extends NodeAction {
    static final long serialVersionUID = 6139406384541271542L;

    protected boolean enable(Node[] nodes) {
	return nodes != null && nodes.length == 1
	    && nodes[0].getCookie(DataObject.class) != null;
    }

    protected void performAction(Node[] nodes) {
	DataObject dob = (DataObject) nodes[0].getCookie(DataObject.class);
	DebuggerType t = IpeDebuggerType.getDefault();
	// The instanceof test is what makes the cast to IpeDebuggerType below possible, since the
	// value is held as a plain DebuggerType.
	if (dob == null || !(t instanceof IpeDebuggerType)) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	try {
	    ((IpeDebuggerType) t).startDebugger(dob, false);
	} catch (DebuggerException e) {
	    TopManager.getDefault().getErrorManager().notify(e);
	}
    }

    public String getName() {
	return IpeDebugger.getText("LBL_DebugStart"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Debugging_Start"); // NOI18N
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/debugStart.gif"; // NOI18N
    }
}
