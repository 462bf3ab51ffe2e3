package com.sun.forte.st.ipe.debugger;

/**
 * Classes implementing this interface can be passed as source data
 * to <code>DebuggerWindow</code>s.  PropertyChange events will be
 * fired to the DebuggerWindow for these property names:
 *	PROP_SESSIONS_CHANGED - the set of sessions has changed
 *	PROP_CURRSESSION_CHANGED - the current session has changed
 *	PROP_SESSIONSTATE_CHANGED - any session has changed its state
 * This indicates any object that represents a list of debugger sessions.
 * The list has a notion of current session.
 */
public interface SessionListDataSource extends DataSource {

    /** Property value to fire when the set of sessions changes */
    String PROP_SESSIONS_CHANGED	= "sessions-changed";
    /** Property value to fire when current session changes */
    String PROP_CURRSESSION_CHANGED	= "currsession";
    /** Property value to fire when a session's state changes */
    String PROP_SESSIONSTATE_CHANGED	= "sessionstate";
    /** Property value to fire when the a session is quit */
    String PROP_SESSION_QUIT		= "session-quit";

    /**
     * Gets the set of <code>IpeDebugSession</code>s associated with this
     * data source.
     */
    IpeDebugSession[] getSessions();

    /**
     * Gets the <code>IpeDebugSession</code> which is currently selected as
     * active.
     */
    IpeDebugSession getCurrentSession();
}
