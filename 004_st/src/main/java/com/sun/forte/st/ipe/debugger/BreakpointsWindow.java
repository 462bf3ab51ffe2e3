/*
 * Shows the session's dbx handlers as a table with one row per handler: id, summary, enabled state
 * and count. The first window made becomes the one getSingleton returns, and its views are the
 * module's breakpoints views.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;

/* Breakpoints window: the handlers of the current session. */

public final class BreakpointsWindow extends DebuggerTableWindow {
    private static BreakpointsWindow singleton = null;

    public static BreakpointsWindow getSingleton() {
	return singleton;
    }

    public BreakpointsWindow() {
	this(IpeDebuggerImpl.getDebugger(), IpeDebuggerImpl.getDebugger());
    }

    public BreakpointsWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source, IpeDebugger.getText("TITLE_BreakpointsWindow")); // NOI18N
	// Later windows leave the first one in place, so getSingleton never returns a newer window.
	if (singleton == null) {
	    singleton = this;
	}
	if (source != null) {
	    setDataSource(null);
	    setDataSource(source);
	}
    }

    public View2 getView() {
	return IpeModule.breakpointsView;
    }

    public DelegatingView2 getDelegatingView() {
	return IpeModule.breakpointsDView;
    }

    protected String[] getColumnNames() {
	return new String[] { IpeDebugger.getText("COL_Id"), IpeDebugger.getText("COL_Breakpoint"), IpeDebugger.getText("COL_Enabled"), IpeDebugger.getText("COL_Count") };
    }

    protected Object[][] rows(Dbx dbx) {
	// With no engine the table is empty; the values in each row follow the order of
	// getColumnNames.
	IpeHandler[] h = dbx == null ? new IpeHandler[0] : dbx.getHandlers();
	Object[][] r = new Object[h.length][];
	for (int i = 0; i < h.length; i++) {
	    r[i] = new Object[] { h[i].getId(), h[i].getSummary(), h[i].getEnabled(), h[i].getCount() };
	}
	return r;
    }

}
