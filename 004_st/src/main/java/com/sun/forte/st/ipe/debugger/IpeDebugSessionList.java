/*
 * Keeps the list of debugger sessions, tracks which one is current and tells listeners about
 * changes. add makes the new session current. remove moves the current flag to the first remaining
 * session when the current one is removed. After each change, contentsChanged rebuilds the
 * sessions array snapshot and fires "sessions-changed". updateCurrent keeps each session's own
 * current flag in step and fires "sessionstate" for both the old and the new session.
 */
package com.sun.forte.st.ipe.debugger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import org.netbeans.modules.debugger.multisession.Session;

public final class IpeDebugSessionList extends ArrayList implements SessionListDataSource {
	
	IpeDebugSessionList() {
		// Initial capacity of three; the list grows as sessions are added.
		super(3);
	}

	/**
	 * Snapshot array; it is null until the first contentsChanged.
	 */
	private  IpeDebugSession [] sessions = null;
	
	private  IpeDebugSession currentSession;
	
	public IpeDebugSession [] getSessions() {
		return sessions;
	}
	
	public IpeDebugSession getCurrentSession() {
		return currentSession;
	}
	
	private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(pcl);
    }
    
    public String getShortName() {
    	return null;   // meaningless property
    }

	/**
	 * This overload delegates to ArrayList.remove(Object). "session-quit" is fired even if the
	 * session was not in the list.
	 */
	public void remove(IpeDebugSession session) {
		boolean updateCurrent = false;
		if (session == currentSession) {
			updateCurrent = true;
		}

		super.remove(session);

		if (updateCurrent) {
			if (size() == 0) {
				updateCurrent(null);
			} else {
				updateCurrent((IpeDebugSession)get(0));
			}
		}
		pcs.firePropertyChange("session-quit", null, session);
		contentsChanged();
	}
	
	public void add(IpeDebugSession session) {
			super.add(session);
		// A newly added session always becomes the current one.
		updateCurrent(session);
		contentsChanged();
	}

	public void contentsChanged() {
		int numSessions = size();
		IpeDebugSession [] newSessions = new IpeDebugSession[numSessions];
		for (int s = 0; s < numSessions; s++) {
			newSessions[s] = (IpeDebugSession)get(s);
		}
		this.sessions = newSessions;
		// The event's old value is the current session, not the previous array.
		pcs.firePropertyChange("sessions-changed", currentSession, newSessions);
	}

	public void setCurrent(IpeDebugSession current) {
		// PropertyChangeSupport drops this event when old and new are the same non-null session.
		pcs.firePropertyChange("currsession", this.currentSession, current);
		updateCurrent(current);
	}
	
	public void sessionStateChanged(IpeDebugSession sessionStateChanged) {
		pcs.firePropertyChange("sessionstate", null, sessionStateChanged);
	}

	public void sessionReplaced(IpeDebugSession oldSession, IpeDebugSession newSession) {
		int size = size();
		int loop = 0;
		for (loop = 0; loop < size; loop++) {
			IpeDebugSession session = (IpeDebugSession)get(loop);

			if (session == oldSession) {
				set(loop, newSession);
				break;
			}
		}

		// The loop ran to the end only when no match was found, so nothing changes and no event
		// fires.
		if (loop == size) {
			// Nothing's been found and replaced
			return;
		}
		if (currentSession == oldSession) {
			// Replaced session is currently active session
			// Mark the new session also as current
			updateCurrent(newSession);
		}
		contentsChanged();
	}

	
	public void quitAll() {
		// Only asks each engine to quit; the sessions stay in the list.
		for (int loop = 0; loop < size(); loop++) {
			IpeDebugSession sess = (IpeDebugSession)get(loop);
			if (sess.getEngine() != null) {
				sess.getEngine().quit();
			}
		}
	}


	private void updateCurrent(IpeDebugSession current) {
		// Returning early on the same session avoids firing redundant "sessionstate" events.
		if (this.currentSession == current) {
			return;
		}
		if (this.currentSession != null) {
			this.currentSession.setCurrent(false);
			sessionStateChanged(this.currentSession);
		}
		if (current != null) {
			current.setCurrent(true);
			sessionStateChanged(current);
		}
		this.currentSession = current;
	}
	
	public IpeDebugSession findSession(Session session) {
		for (int loop = 0; loop < size(); loop++) {
			IpeDebugSession sess = (IpeDebugSession)get(loop);
			// Matches by reference to the core session set with setCoreSession.
			if (sess.getCoreSession() == session) {
				return sess;
			}
		}
		return null;
	}
}
