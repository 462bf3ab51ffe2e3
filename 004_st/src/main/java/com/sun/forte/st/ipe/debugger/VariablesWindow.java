/*
 * Shows the current frame's local variables as rows of name, type and value, taken from
 * dbx.getLocals(). The first instance created becomes the shared singleton.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;

/* Local variables window: the variables of the current frame and their values. */

public final class VariablesWindow extends DebuggerTableWindow {
    private static VariablesWindow singleton = null;

    public static VariablesWindow getSingleton() {
	return singleton;
    }

    public VariablesWindow() {
	this(IpeDebuggerImpl.getDebugger(), IpeDebuggerImpl.getDebugger());
    }

    public VariablesWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source, IpeDebugger.getText("TITLE_VariablesWindow")); // NOI18N
	if (singleton == null) {
	    singleton = this;
	}
	if (source != null) {
	    setDataSource(null);
	    setDataSource(source);
	}
    }

    public View2 getView() {
	return IpeModule.variablesView;
    }

    public DelegatingView2 getDelegatingView() {
	return IpeModule.variablesDView;
    }

    protected String[] getColumnNames() {
	return new String[] { IpeDebugger.getText("COL_Name"), IpeDebugger.getText("COL_Type"), IpeDebugger.getText("COL_Value") };
    }

    /**
     * With no dbx the table is empty. Otherwise each local gives one row, built from the first
     * three strings of its entry and in the same order; an entry with fewer than three strings
     * fails here.
     */
    protected Object[][] rows(Dbx dbx) {
	String[][] l = dbx == null ? new String[0][] : dbx.getLocals();
	Object[][] r = new Object[l.length][];
	for (int i = 0; i < l.length; i++) {
	    r[i] = new Object[] { l[i][0], l[i][1], l[i][2] };
	}
	return r;
    }

}
