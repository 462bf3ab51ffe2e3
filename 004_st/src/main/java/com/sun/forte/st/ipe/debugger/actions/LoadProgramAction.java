/*
 * Node action that builds an IpeDebuggerInfo for the one selected data object and starts a
 * debugger session with it through the IDE's debugger, after switching workspace via
 * DebuggerModule. getDebuggerType picks the debugger: the C/C++ settings' choice when one is set,
 * otherwise the IPE default. Only an IpeDebuggerType can be used, so any other choice, or a null
 * info, makes performAction beep and stop.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerInfo;
import com.sun.forte.st.ipe.debugger.IpeDebuggerType;

import java.awt.Toolkit;

import org.netbeans.modules.cpp.settings.CppSettings;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.TopManager;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/* Loads the selected program into a new dbx session without running it
   (startup behaviour 0). */

public class LoadProgramAction extends NodeAction {
    static final long serialVersionUID = 3410291827446154372L;

    /** The debugger type to debug the object with: the C/C++ one, else the IPE one. */
    public static DebuggerType getDebuggerType(Node node, DataObject dob) {
	// A null setting falls back to the IPE default; a non-IPE setting is returned as it is and
	// then rejected by performAction.
	DebuggerType t = CppSettings.getDefault().getDebugger();
	if (t == null) {
	    t = IpeDebuggerType.getDefault();
	}
	return t;
    }

    protected boolean enable(Node[] nodes) {
	return nodes != null && nodes.length == 1
	    && nodes[0].getCookie(DataObject.class) != null;
    }

    protected void performAction(Node[] nodes) {
	DataObject dob = (DataObject) nodes[0].getCookie(DataObject.class);
	DebuggerType t = getDebuggerType(nodes[0], dob);
	if (!(t instanceof IpeDebuggerType)) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	IpeDebuggerInfo info = ((IpeDebuggerType) t).getIpeDebuggerInfo(dob, 0);
	if (info == null) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	// The workspace changes only once the info is known to be non-null, so the beep paths leave
	// the workspace alone.
	DebuggerModule.changeWorkspace();
	try {
	    TopManager.getDefault().getDebugger().startDebugger(info);
	} catch (DebuggerException e) {
	    TopManager.getDefault().getErrorManager().notify(e);
	}
    }

    public String getName() {
	return IpeDebugger.getText("LBL_LoadProgram"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Debugging_load_program"); // NOI18N
    }
}
