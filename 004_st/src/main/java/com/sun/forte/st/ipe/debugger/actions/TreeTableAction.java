/*
 * Action that asks the tree table handed in through setTable to let the user choose its visible
 * columns; it does nothing until a table has been set. setWindow only stores the window it is
 * given.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.DataBrowserWindow;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.TreeTable;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/* Chooses the columns the data browser's tree table shows. */

public class TreeTableAction extends CallableSystemAction {
    static final long serialVersionUID = 2650921470134620743L;

    private DataBrowserWindow window;
    private TreeTable table;

    public void setWindow(DataBrowserWindow w) {
	window = w;
    }

    public void setTable(TreeTable t) {
	table = t;
    }

    public void performAction() {
	// The table stays null until setTable is called, so an earlier invocation is a no-op.
	if (table != null) {
	    table.selectVisibleColumns();
	}
    }

    public String getName() {
	return IpeDebugger.getText("LBL_TreeTableColumns"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
