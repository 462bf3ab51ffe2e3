package com.sun.forte.st.ipe.debugger;

/**
 * Classes implementing this interface can be passed as source data
 * to <code>DebuggerWindow</code>s.  PropertyChange events will be
 * fired to the DebuggerWindow for these property names:
 *	PROP_SESSION_CHANGED - debugger session has changed
 */
public interface SessionDataSource extends DataSource {
    /** Property value to fire when the current session changes */
    String PROP_SESSION_CHANGED	= "session-changed";
    /** Property value to fire when the a session is quit */
    String PROP_SESSION_QUIT	= "session-quit";

    /**
     * Gets the session whose data is associated with this data source.
     */
    IpeDebugSession	getSession();
}
