/*
 * Builds one row per thread from dbx.getThreads(), showing the name, state, function and location,
 * and marks the current thread by putting "> " before its name. Clicking a row selects that thread
 * in dbx by the number parsed from the raw thread name. The first instance created is kept as the
 * singleton.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;

/* Threads window: the threads of the current process; the current one is marked with ">". */

public final class ThreadsWindow extends DebuggerTableWindow {
    private static ThreadsWindow singleton = null;

    public static ThreadsWindow getSingleton() {
	return singleton;
    }

    public ThreadsWindow() {
	this(IpeDebuggerImpl.getDebugger(), IpeDebuggerImpl.getDebugger());
    }

    public ThreadsWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source, IpeDebugger.getText("TITLE_ThreadsWindow")); // NOI18N
	if (singleton == null) {
	    singleton = this;
	}
	if (source != null) {
	    setDataSource(null);
	    setDataSource(source);
	}
    }

    public View2 getView() {
	return IpeModule.threadsView;
    }

    public DelegatingView2 getDelegatingView() {
	return IpeModule.threadsDView;
    }

    protected String[] getColumnNames() {
	return new String[] { IpeDebugger.getText("COL_Thread"), IpeDebugger.getText("COL_State"), // NOI18N
	    IpeDebugger.getText("COL_Function"), IpeDebugger.getText("COL_Location") }; // NOI18N
    }

    /**
     * Each thread entry holds the name at index 0, a Boolean current flag at index 1 and three
     * display values at indexes 2 to 4; the flag itself is not shown. The name is cast to String.
     */
    protected Object[][] rows(Dbx dbx) {
	Object[][] t = dbx == null ? new Object[0][] : dbx.getThreads();
	Object[][] r = new Object[t.length][];
	for (int i = 0; i < t.length; i++) {
	    String name = Boolean.TRUE.equals(t[i][1]) ? "> " + t[i][0] : (String) t[i][0]; // NOI18N
	    r[i] = new Object[] { name, t[i][2], t[i][3], t[i][4] };
	}
	return r;
    }

    /** Makes the selected thread the current one. */
    protected void setCurrent(int row) {
	Dbx dbx = getDbx();
	if (dbx != null && row < dbx.getThreads().length) {
	    String name = (String) dbx.getThreads()[row][0];
	    // The raw name from dbx is used here rather than the "> " display text, and the number is
	    // parsed from its third character on; for a name such as "t@4", substring(2) gives "4" and
	    // thread 4 is selected.
	    dbx.selectThread(Integer.parseInt(name.substring(2)));
	}
    }
}
