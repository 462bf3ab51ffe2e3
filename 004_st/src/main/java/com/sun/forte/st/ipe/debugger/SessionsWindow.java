/*
 * Lists every debugging session in the debugger's session list, showing each session's name and
 * state, and makes the session in a clicked row the current one. The first instance created
 * becomes the shared singleton.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;

/* Sessions window: the debugging sessions; set current makes one current. */

public final class SessionsWindow extends DebuggerTableWindow {
    /**
     * Only the first window constructed is stored here; later instances do not replace it.
     */
    private static SessionsWindow singleton = null;

    public static SessionsWindow getSingleton() {
	return singleton;
    }

    public SessionsWindow() {
	this(IpeDebuggerImpl.getDebugger(), IpeDebuggerImpl.getDebugger());
    }

    public SessionsWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source, IpeDebugger.getText("TITLE_SessionsWindow")); // NOI18N
	if (singleton == null) {
	    singleton = this;
	}
	if (source != null) {
	    setDataSource(null);
	    setDataSource(source);
	}
    }

    public View2 getView() {
	return IpeModule.sessionsView;
    }

    public DelegatingView2 getDelegatingView() {
	return IpeModule.sessionsDView;
    }

    protected String[] getColumnNames() {
	return new String[] { IpeDebugger.getText("COL_Session"), IpeDebugger.getText("COL_State") };
    }

    /**
     * The dbx argument is ignored: there is one row per entry of the debugger's session list, in
     * list order, holding the name and the engine's state description. The state is null for a
     * session that has no engine, and the table is empty when there is no debugger.
     */
    protected Object[][] rows(Dbx dbx) {
	IpeDebugger d = getDebugger();
	if (d == null) {
	    return new Object[0][];
	}
	IpeDebugSessionList l = d.getSessionList();
	Object[][] r = new Object[l.size()][];
	for (int i = 0; i < l.size(); i++) {
	    IpeDebugSession s = (IpeDebugSession) l.get(i);
	    r[i] = new Object[] { s.getName(), s.getEngine() == null ? null : s.getEngine().getStateDesc() };
	}
	return r;
    }

    protected void setCurrent(int row) {
	IpeDebugger d = getDebugger();
	// A row at or beyond the current list size is ignored, for example when the list has shrunk
	// since the table was drawn.
	if (d != null && row < d.getSessionList().size()) {
	    d.setCurrent((IpeDebugSession) d.getSessionList().get(row));
	}
    }
}
