/*
 * Keeps one shared registry that routes debugger watch (display) events from debug sessions to the
 * listeners that asked for them, and forwards expression evaluation results. Clients register a
 * listener, then a listener/session pair, then a listener/session/expression triple; each missing
 * layer is added implicitly, and sessions and session expressions are reference-counted so one
 * engine watch per session and expression is shared by all listeners using it. propertyChange
 * receives display-new, display-update, display-del, display-dup and eval-result events from
 * sessions, fills the shared DisplayItem of the matching session expression, and re-fires the
 * event to matching listeners with a routing token as the old value. All lists are static and the
 * manager field holds the only instance, so every call reads and changes the same state.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxDisplayItem;
import com.sun.forte.st.ipe.debugger.expression.VDLLispParser;
import com.sun.forte.st.ipe.debugger.expression.Value;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.openide.TopManager;

public class DisplayItemManager implements PropertyChangeListener {

    /**
     * Tracing is on when the system property trace.DisplayItemManager is set at all; it is read
     * once, when the class loads.
     */
    private static final boolean trace = (System.getProperty("trace.DisplayItemManager") != null);

    /**
     * State of one watch as reported by the session; id stays -1 until a display-new supplies it,
     * and isOutOfScope starts true until display-new clears it. As an inner class, each instance
     * belongs to the manager instance.
     */
    public class DisplayItem {
	public int id = -1;
	public boolean isOutOfScope = true;
	public boolean isPointer = false;
	public String plainLhs = null;
	public String qualifiedLhs = null;
	public String reEval = null;	
	public String rhs = null;
	public String rhsVdl = null;
	public String staticType = null;
	/**
	 * Parsed from rhsVdl on each display-update; display-new resets it to null.
	 */
	public Value value = null;
	/**
	 * Used by the trace output of the display-dup handler.
	 */
	public String toString() {
	    return "DisplayItem[" + id + "] " +
		"oos=" + isOutOfScope + ", " + 
		"ptr=" + isPointer + ", " + 
		"pLhs=" + plainLhs + ", " + 
		"qLhs=" + qualifiedLhs + ", " + 
		"reEval=" + reEval + ", " + 
		"rhs=" + rhs + ", " + 
		"rhsVdl=" + rhsVdl + ", " + 
		"sType=" + staticType + ", " + 
		"value=" + value;
	}
    }
      
    /**
     * Public and set before listeners are called, so during a listener callback it names the item
     * the event concerns.
     */
    public DisplayItem currentDisplayItem = null;			     

    /**
     * Pending evaluate requests; each is removed only when an eval-result with its routing token
     * arrives.
     */
    private static final ArrayList evaluationExpectations = new ArrayList();

    // set by addListenerSessionExpression when a listener session asks for a new watch
    // used by New (display-new) handler to determine if it is
    //  propagating to listeners an EXTERNAL action (new watch)
    //  or an INTERNAL action (propagating event up to 
    //  a single listener session because it was initiated by
    //  that listener session).
    private SessionExpression expectantSessionExpression = null;

    /**
     * Triple built by the latest addListenerSessionExpression call; when that triple was already
     * registered it is emptied, so the field can hold a cleaned object.
     */
    private ListenerSessionExpression lastListenerSessionExpression = null;
    /**
     * Unique listeners, compared through their own equals by indexOf.
     */
    private static final ArrayList listeners   = new ArrayList();
    /**
     * One ListenerSession per registered listener/session pair.
     */
    private static final ArrayList listenerSessions = new ArrayList();
    
    // listener/session/expression triples; the id stays -1 until the display id is known
    private static final ArrayList listenerSessionExpressions = new ArrayList();

    /**
     * Built once here; every caller uses this instance.
     */
    public static final DisplayItemManager manager = new DisplayItemManager();

    /**
     * Unique token of this manager, handed out by getRoutingToken.
     */
    private final RoutingToken routingToken = RoutingToken.DISPLAY_ITEM_MANAGER.getUniqueRoutingToken();

    /**
     * One SessionExpression per watched session and plain expression, holding the shared
     * DisplayItem and the number of triples using it.
     */
    private static final ArrayList sessionExpressions = new ArrayList();
    /**
     * One Session per session with at least one registered pair, counting its pairs and its
     * pending show calls.
     */
    private static final ArrayList sessions = new ArrayList();
    
    /**
     * Remembers who asked for an evaluation so that the eval-result event, matched by
     * routingToken, can be sent back to that listener together with the node it concerns.
     */
    private class EvaluationExpectation 
    {
	String expression;
	RoutingPropertyChangeListener listener;
	Object node;
	RoutingToken routingToken;
	IpeDebugSession session;
	
	public EvaluationExpectation(RoutingPropertyChangeListener listener, 
				     IpeDebugSession session, 
				     Object node, 
				     String expression,
				     RoutingToken routingToken) {
	    this.expression = expression;
	    this.listener = listener;
	    this.node = node;
	    this.routingToken = routingToken;
	    this.session = session;
	}

	/**
	 * Drops all references once the result has been delivered.
	 */
	public void clear() {
	    expression = null;
	    listener = null;
	    node = null;
	    routingToken = null;
	    session = null;
	}
    }

    private class ListenerSession {
	// Allows listenerSessions.indexOf(new ListenerSession(listener, session))
	// which is necessary for implementation correctness
	public boolean equals(Object o) {
	    if (o == null) return false;
	    // The cast assumes only ListenerSession objects are compared; any other type throws
	    // ClassCastException.
	    ListenerSession ls = (ListenerSession) o;
	    return (this.session == ls.session &&
		    this.listener == ls.listener);
	}
	public RoutingPropertyChangeListener listener = null;
	public IpeDebugSession session = null;
	public ListenerSession(RoutingPropertyChangeListener listener, IpeDebugSession session) {
	    this.session = session;
	    this.listener = listener;
	}
    }

    /**
     * One listener's use of one session expression; id is -1 until the display-new or display-dup
     * handler gives it the display id, and those handlers fill in exactly the -1 entries of their
     * session.
     */
    private class ListenerSessionExpression {
	/**
	 * Equal when listener and session are the same objects and the expression strings are equal;
	 * the receiver's expression must be non-null because it is dereferenced.
	 */
	public boolean equals(Object o) {
	    if (o == null) return false;
	    ListenerSessionExpression lse = (ListenerSessionExpression) o;
	    return (this.listener == lse.listener &&
		    this.session == lse.session &&
		    this.expression.equals(lse.expression));
	}
	/**
	 * Applied to a triple that was not stored, dropping its references.
	 */
	public void clean() {
	    this.listener = null;
	    this.session = null;
	    this.id = -1;
	    this.expression = null;
	}
	public int id = -1;
	public String expression = null;
	// called by addListenerSessionExpression
	public ListenerSessionExpression(RoutingPropertyChangeListener listener, IpeDebugSession session, String plainLhs) {
	    this.listener = listener;
	    this.session = session;
	    this.expression = plainLhs;
	}
	public RoutingPropertyChangeListener listener = null;
	public IpeDebugSession session = null;
    }    

    /**
     * listenerCount counts registered pairs for the session; showCount counts sessionShow calls
     * not yet matched by sessionHide.
     */
    private class Session {
	// Allows sessions.indexOf(new Session(session))
	// which is necessary for implementation correctness
	public boolean equals(Object o) {
	    if (o == null) return false;
	    Session s = (Session) o;
	    return this.session == s.session;
	}
	public void clean() {
	    this.session = null;
	    this.listenerCount = 0;
	    this.showCount = 0;
	}
	public IpeDebugSession session = null;
	/**
	 * Starts at 1 because a Session is created for the first pair; when built only as a lookup key
	 * in removeListenerSession the value is ignored.
	 */
	public int listenerCount = 1;
	public int showCount = 0;
	// called by addListenerSession and removeListenerSession
	public Session(IpeDebugSession session) {
	    this.session = session;
	    listenerCount = 1;
	}
    }

    /**
     * Shared record of one expression watched in one session; listenerCount counts the triples
     * that use it.
     */
    private class SessionExpression
    {
	/**
	 * indexOf calls equals on the object being looked up, so when that object's plainLhs is null
	 * no entry ever matches and the lookup reports -1.
	 */
	public boolean equals(Object o) {
	    if (o == null) return false;
	    SessionExpression se = (SessionExpression) o;
	    return (this.session == se.session &&
		    this.displayItem.plainLhs != null && 
		    this.displayItem.plainLhs.equals(se.displayItem.plainLhs));
	}
	public void clean() {
	    this.session = null;
	    this.listenerCount = 0;
	    this.displayItem = null;
	}
	public IpeDebugSession session = null; 
	public int listenerCount = 1;
	/**
	 * Each SessionExpression owns a fresh DisplayItem that propertyChange fills in and exposes
	 * through currentDisplayItem.
	 */
	DisplayItem displayItem = new DisplayItem();
	// called by addListenerSessionExpression and propertyChange
	public SessionExpression(IpeDebugSession session, String plainLhs) {
	    this.session = session;
	    displayItem.plainLhs = plainLhs;
	    listenerCount = 1;
	}
    }

    /**
     * Private, so the manager field is the only instance.
     */
    private DisplayItemManager() {
    }

    /*
     * Maintain list of singly unique listeners.
     * They are removed by DisplayItemManager.removeListener
     */
    public void addListener(RoutingPropertyChangeListener listener) {
	if (trace) System.err.println("@@@ DisplayItemManager.addListener listener: " + listener.toString());
	// Adding an equal listener twice leaves the list unchanged.
	if(listeners.indexOf(listener) == -1) {
	    listeners.add(listener);
	} else	
	    if (trace) System.err.println("... listener already in list");
    }
    
    /* Registers a listener/session pair.
     * The first pair for a session subscribes this manager to the
     * session's display-new events; further pairs only bump the count.
     */
    public void addListenerSession(RoutingPropertyChangeListener listener, IpeDebugSession session) {
	if (trace) System.err.println("@@@ DisplayItemManager.addListenerSession" +
				      " listener: " + listener.toString() + ", " + 
				      "session: " + session);
	// Pairs are only kept for known listeners, so the listener is registered first.
	if (listeners.indexOf(listener) == -1) {
	    // even though we're starting to watch a session,
	    // we don't keep state unless client is properly paired
	    if (trace) System.err.println("... listener not registered, add implicitly");
	    addListener(listener);
	}    
	// A repeated call for the same pair changes nothing, not even the session count.
	ListenerSession ls = new ListenerSession(listener, session);
	int listenerSessionsIndex = listenerSessions.indexOf(ls);
	if (listenerSessionsIndex == -1) {
	    listenerSessions.add(ls);
	    
	    // add it to Session list
	    Session sess = new Session(session);
	    // The first pair for a session creates its Session entry with count 1; a second listener
	    // on the same session, for example, raises the count to 2 without subscribing again.
	    listenerSessionsIndex = sessions.indexOf(sess);
	    if (listenerSessionsIndex == -1) {
		sessions.add(sess);
		if (trace) System.err.println("... adding self as DisplayNewListener.");
		session.addDisplayNewListener(this);
	    } else {
		((Session)sessions.get(listenerSessionsIndex)).listenerCount++;
	    }
	}
    }

    
    /* debugger-watch-new mechanism
     * this is an internal action initiated by a session/listener pair for a new watch.
     * Registers the listener and the listener/session pair if necessary.
     * If the session already watches the expression the listener gets
     * display-new and display-update right away, otherwise dbx is asked
     * to add the watch.
     ****/
    public void addListenerSessionExpression(RoutingPropertyChangeListener listener, 
					     IpeDebugSession session, 
					     String expression) {
	
	if (trace) System.err.println("@@@#1 DisplayItemManager.addListenerSessionExpression L/S/E:" +
				      " listener: " + listener.toString() + ", " + 
				      "session: " + session + ", " + 
				      "expression: " + expression);

	if (listeners.indexOf(listener) == -1) {
	    // even though we're starting to watch a session,
	    // we don't keep state unless client is properly paired
	    if (trace) System.err.println("... listener not registered, add implicitly");
	    addListener(listener);	    
	}

	// The pair must exist before the triple, since removeListenerSessionExpression returns early
	// for a triple whose pair is missing.
	ListenerSession ls = new ListenerSession(listener, session);
	if (listenerSessions.indexOf(ls) == -1) {
	    if (trace) System.err.println("... listener/session not registered, add implicitly");
	    addListenerSession(listener, session);	    
	}
		
	// The new triple starts with id -1 and is kept in the field whether or not it turns out to be
	// a repeat.
	lastListenerSessionExpression = new ListenerSessionExpression(listener, session, expression);
	int lseIndex = listenerSessionExpressions.indexOf(lastListenerSessionExpression);
	// A triple equal to one already registered is emptied at the end, so repeating the same
	// request neither asks the engine again nor raises counts.
	if (lseIndex  == -1) {
	    listenerSessionExpressions.add(lastListenerSessionExpression);

	    // The candidate is kept in expectantSessionExpression; propertyChange treats the next
	    // display-new or display-dup while it is non-null as the answer to this request.
	    lseIndex = sessionExpressions.indexOf(
		 															expectantSessionExpression = new SessionExpression(session, expression));
	    if (lseIndex == -1) {
		// this se is not known to any DisplayItemManager
		sessionExpressions.add(expectantSessionExpression);
		
		if (trace) System.err.println("... asking dbx to watch "+expression);
		// The request carries the listener's routing token; the display-new handler then checks
		// listeners with isTargetOf against the session's routing token.
		session.getEngine().addWatch(expression, listener.getRoutingToken());
	    } else {

		// get and update the refcount setup for the existing SessionExpression
		SessionExpression se = (SessionExpression)sessionExpressions.get(lseIndex);		
		// Another listener already watches this expression in the session, so the count rises and
		// the new triple takes the known id; e.g. a second listener on id 5 gives listenerCount 2
		// and a triple with id 5.
		se.listenerCount++;
		lastListenerSessionExpression.id = se.displayItem.id;
		// No engine request is made, so the candidate is emptied and the expectant slot cleared;
		// left set, the next display-new would be taken as internal.
		expectantSessionExpression.clean();
		expectantSessionExpression = null;

		// just fire off the 2 special events since we already have them all
		currentDisplayItem = ((SessionExpression)sessionExpressions.get(lseIndex)).displayItem;

		// propagate to listener
		Integer i = new Integer(listener.getRoutingToken().getAsInt());
		// The existing item is reported to this listener alone, with its routing token as old
		// value and the session as new value, the same shape propertyChange forwards.
		PropertyChangeEvent pce_new = 
		    new PropertyChangeEvent(session, 
					    "display-new", 
					    i, 
					    session);
		
		PropertyChangeEvent pce_update = 
		    new PropertyChangeEvent(session, 
					    "display-update", 
					    i, 
					    session);
		listener.propertyChange(pce_new);
		listener.propertyChange(pce_update);
	    }
	} else 
	    lastListenerSessionExpression.clean();
    }
    
    /* debugger-watch-new mechanism
     * adds a listener to an existing or newly created session expression,
     * used when a watch came from an external source
     ****/
    public void addListenerSessionExpression(RoutingPropertyChangeListener listener, SessionExpression expression) {

	if (trace) System.err.println("@@@#2 DisplayItemManager.addListenerSessionExpression L/SE:" +
				      " listener: " + listener.toString() + ", " + 
				      "session: " + expression.session + ", " + 
				      "expression: " + expression.displayItem.plainLhs);

	if (listeners.indexOf(listener) == -1) {
	    // even though we're starting to watch a session,
	    // we don't keep state unless client is properly paired
	    if (trace) System.err.println("... listener not registered, add implicitly");
	    addListener(listener);	    
	}
	
	ListenerSession ls = new ListenerSession(listener, expression.session);
	if (listenerSessions.indexOf(ls) == -1) {
	    if (trace) System.err.println("... listener/session not registered, add implicitly");
	    addListenerSession(listener, expression.session);
	}
	
	// Unlike the other overload, no engine request is made: the watch already exists and the
	// SessionExpression comes from the display-new or display-dup handler.
	lastListenerSessionExpression = new ListenerSessionExpression(listener, 
								      expression.session,
								      expression.displayItem.plainLhs);
	
	// decide whether the SE is existing or new,
	// updating the refcount as necessary
	int seIndex = sessionExpressions.indexOf(expression);
	// When the display-new handler passes one new object for several listeners, the first call
	// stores it with count 1 and each later call finds it and adds 1; its id is still -1 then, so
	// those triples get their id in the handler's id-filling loop.
	if (seIndex == -1) {
	    sessionExpressions.add(expression);
	} else {
	    SessionExpression se = (SessionExpression)sessionExpressions.get(seIndex);
	    se.listenerCount++;
	    lastListenerSessionExpression.id = se.displayItem.id;
	}

	// The triple is stored only if no equal one exists; otherwise it is emptied, while the count
	// change above still applies.
	if (listenerSessionExpressions.indexOf(lastListenerSessionExpression) == -1) {
	    listenerSessionExpressions.add(lastListenerSessionExpression);
	}
	else
	    lastListenerSessionExpression.clean();
    }


    /*   ****************
     *	 Debug utilities to
     *   dump internal state 
     ***************** */

    private void dumpListeners() {
	// The dump helpers print to standard error; dumpState calls them after removals when tracing
	// is on.
	Iterator iter = listeners.iterator();
	RoutingPropertyChangeListener rpcl = null;
	int index = 0;
	System.err.println("\n--- --- Listeners --- ---");
	for(;iter.hasNext();) {
	    rpcl = (RoutingPropertyChangeListener) iter.next();
	    System.err.println("    [" + (index++) + "] " + 
			       rpcl.toString());
	}
    }
	



    private void dumpListenerSessionExpressions() {
	Iterator iter = listenerSessionExpressions.iterator();
	ListenerSessionExpression lse = null;
	int index = 0;
    	System.err.println("\n--- --- ListenerSessionExpressions --- ---");
	for(;iter.hasNext();) {
	    lse = (ListenerSessionExpression) iter.next();
	    System.err.print("    " + "[" + (index++) + "] " + 
			     "listener: " + lse.listener.toString());
	    // Sessions are shown by their hash code in hex to tell them apart.
	    System.err.print(", session: " + Integer.toHexString(lse.session.hashCode()));
	    System.err.print(", expression: " + lse.expression);
	    System.err.println(", id: " + lse.id);
	}
    }



    private void dumpListenerSessions() {
	Iterator iter = listenerSessions.iterator();
	ListenerSession sess = null;
	int index = 0;
	System.err.println("\n--- --- ListenerSessions --- ---");
	for(;iter.hasNext();) {
	    sess = (ListenerSession) iter.next();
	    System.err.print("    " + "[" + (index++) + "] " + 
			     "listener: " + sess.listener.toString());
	    System.err.println(", session: " + Integer.toHexString(sess.session.hashCode()));
	}
    }

    private void dumpSessionExpressions() {
	Iterator iter = sessionExpressions.iterator();
	SessionExpression se = null;
	int index = 0;
	System.err.println("\n--- --- SessionExpressions --- ---");
	for(;iter.hasNext();) {
	    se = (SessionExpression) iter.next();
	    System.err.print("    " + "[" + (index++) + "] " + 
			     "session: " + Integer.toHexString(se.session.hashCode()));
	    System.err.print(", listenerCount: " + se.listenerCount);
	    System.err.print(", di.id: " + se.displayItem.id);
	    System.err.println(", di.plainLhs: " + se.displayItem.plainLhs);
	}
    }

    private void dumpSessions() {
	Iterator iter = sessions.iterator();
	Session sess = null;
	int index = 0;
	System.err.println("\n--- --- Sessions --- ---");
	for(;iter.hasNext();) {
	    sess = (Session) iter.next();
	    System.err.print("    " + "[" + (index++) + "] " + 
			     "session: " + Integer.toHexString(sess.session.hashCode()));
	    System.err.print(", listenerCount: " + sess.listenerCount);
	    System.err.println(", showCount: " + sess.showCount);
	}
    }

    /**
     * Prints every list in one pass, followed by a blank line.
     */
    private void dumpState() {
	dumpListeners();
	dumpSessions();
	dumpListenerSessions();
	dumpSessionExpressions();
	dumpListenerSessionExpressions();
	System.err.println("");		
    }



    /**
     * Starts an evaluation whose answer comes back later: a routing token derived from the
     * listener's token identifies the request, the expectation is queued, then the engine is
     * asked; the eval-result branch of propertyChange delivers the result with node to the
     * listener.
     */
    public void evaluate(RoutingPropertyChangeListener listener, 
			 IpeDebugSession session, 
			 Object node,
			 String expression) 
    {

	if (trace) System.err.println("@@@ DisplayItemManager.evaluate listener: " + listener + ", session: " + session + ", node: " + node + ", expression: " + expression);

	IpeDebuggerEngine engine = session.getEngine();
	
	RoutingToken rt = listener.getRoutingToken().getUniqueRoutingToken();
	// The expectation is queued before the engine call, so a result delivered during that call
	// still finds it.
	evaluationExpectations.add(new EvaluationExpectation(listener, session, node, expression, rt));
	engine.evaluate(rt, expression);
    }

    /**
     * Linear search for the first session expression of this session with the given display id, or
     * null; entries still waiting for an id hold -1, so id -1 can match them.
     */
    public SessionExpression find(IpeDebugSession session, int id) {
	for (int i = 0; i < sessionExpressions.size(); i++) {
	    SessionExpression se = (SessionExpression) sessionExpressions.get(i);
	    if (se.session == session) {
		if (se.displayItem.id == id) {
		    return se;
		}
	    }
	}
	return null;
    }


    /**
     * Linear search for the first triple of this listener and session with the given id, or null;
     * the display-dup handler uses it to skip listeners that already hold the id.
     */
    public ListenerSessionExpression find(RoutingPropertyChangeListener listener, IpeDebugSession session, int id) {
	for (int i = 0; i < listenerSessionExpressions.size(); i++) {
	    ListenerSessionExpression lse = (ListenerSessionExpression) listenerSessionExpressions.get(i);
	    if (lse.listener == listener) {
		if (lse.session == session) {
		    if (lse.id == id) {
			return lse;
		    }
		}
	    }
	}
	return null;
    }

    public RoutingToken getRoutingToken() {
	return routingToken;
    }

    /* [[TopicalHouseKeeping]]
     * This method contains most of the propagation logic.
     * The following algorithm is used to propagate events
     * o if property is for ANew && session somehow matches any of the listeners
     *   o create a new displayItem and add to currentDisplayItem
     * o if property is for AUpdateX
     *   o process the update
     *   o set currentDisplayItem
     * o if the id of the currentDisplayItem is used by any of the previously
     *   created session expressions 
     *     o the target is the corresponding listener, which allows correct
     *       results to be delivered when there are multiple listeners on
     *       sessions.
     */
    public void propertyChange(PropertyChangeEvent pce) {

	if (trace) System.err.println("+++ +++ DisplayItemManager.propertyChange: event: " + 
				      pce.getPropertyName() + ", " +
				      "sess: " + pce.getNewValue() + ", " +
				      "rt: " + ((IpeDebugSession)pce.getNewValue()).getRoutingToken());


	// Every session event carries the session as its new value; the cast fails for any other
	// payload.
	IpeDebugSession session = (IpeDebugSession) pce.getNewValue();
	// The session's routing token as an int drives targeting in display-new and matching in
	// eval-result.
	int rt = (session).getRoutingToken();

	if("display-new".equals(pce.getPropertyName())) {
	    // A zero token is taken as the tree table's, so a display-new with no particular target is
	    // handled as one for the tree table.
	    if (rt == 0) {
		rt = RoutingToken.TREETABLE.getAsInt();
	    }
	    // Only logged; processing continues.
	    if (!RoutingToken.TREETABLE.isSameSubsystem(rt)) {
		TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.propertyChange" +
					   " routing token: " + rt + 
					   " does not have a TREETABLE subsystem");
	    }

	    session.getDisplayLhs();

	    // Captured before the expectant is cleared below; it decides whether listeners that refuse
	    // external watches still get this display-new.
	    boolean internal = (expectantSessionExpression != null);
	    if (expectantSessionExpression == null) {

		// expectant is null if we were getting watches from EXTERNAL source
                //    make a new expectant
		SessionExpression expectant = new SessionExpression(session, session.getDisplayLhs());
		currentDisplayItem = expectant.displayItem;

		if (trace) System.err.println("... handling NEW EXTERNAL watch: " + session.getDisplayQLhs());
		session.getDisplayLhs();
		
		//    add the new se and L and an se for each listener
		for (int i = 0; i < listenerSessions.size(); i++) {
		    ListenerSession ls = (ListenerSession) listenerSessions.get(i);
		    // Only pairs of this session whose listener token targets rt and that accept external
		    // watches get a triple; if none does, the item is still filled below but kept in no
		    // list.
		    if (ls.session == session && ls.listener.getRoutingToken().isTargetOf(rt)) {
			if (ls.listener.acceptsExternalWatches()) {
			    // A failure for one listener is logged and reported, and the loop goes on with the
			    // next pair.
			    try {
				addListenerSessionExpression(ls.listener, expectant);
			    } catch (Exception e) {
				TopManager.getDefault()
				    .getErrorManager()
				    .log("!!! INTERNAL ERROR: DisplayItemManager.propertyChange:" + 
					 " Unexpected exception: " + e);
				TopManager.getDefault().getErrorManager().notify(1, e);
			    }
			}
		    }
		}
	    } else {

		// else if expectant is not null then we're getting watches from INTERNAL source (ie this engineclient)
		//   
		//    use  the expectant displayItem as currentDisplayItem
		currentDisplayItem = expectantSessionExpression.displayItem;
		expectantSessionExpression = null;

		if (trace) System.err.println("... handling NEW INTERNAL watch: " + session.getDisplayQLhs());
		// don't create a new one because it is internal
	    }

	    // Filled from the session's current display data; rhs, rhsVdl and value stay null until a
	    // display-update arrives.
	    currentDisplayItem.id = session.getDisplayId();
	    currentDisplayItem.isOutOfScope = false;
	    currentDisplayItem.isPointer = session.getDisplayIsPointer();
	    currentDisplayItem.plainLhs = session.getDisplayLhs();
	    currentDisplayItem.qualifiedLhs = session.getDisplayQLhs();
	    currentDisplayItem.reEval = session.getDisplayReEval();	
	    currentDisplayItem.rhs = null;
	    currentDisplayItem.rhsVdl = null;
	    currentDisplayItem.staticType = session.getDisplayStaticType();
	    currentDisplayItem.value = null;

	    // lse's of this session still lacking their id get the new one
	    for (int i = 0; i < listenerSessionExpressions.size(); i++) {
		// Filling and delivery share one pass: a triple of this session still at -1 takes the new
		// id first, so the check below sends it the event in the same iteration; e.g. with new id
		// 7, triples at -1 become 7 and are notified, triples at 3 are left alone.
		ListenerSessionExpression lse = (ListenerSessionExpression) listenerSessionExpressions.get(i);
		if (lse.session == session && lse.id == -1) {
		    if (trace) System.err.println("... fixing up id " + currentDisplayItem.id + " for lhs: " + currentDisplayItem.plainLhs + ", id: " + currentDisplayItem.id);
		    lse.id = currentDisplayItem.id;		
		}

		// Every targeted triple of the session that holds this item's id is notified.
		if (lse.session == session && lse.id == currentDisplayItem.id &&
		    lse.listener.getRoutingToken().isTargetOf(rt) &&
		    (internal || lse.listener.acceptsExternalWatches())) {
		    if (trace) System.err.println("... NEW propagate to listener: " + lse.listener.toString());
		    Integer i0 = new Integer(lse.listener.getRoutingToken().getAsInt());
		    // The forwarded event keeps source, name and session, but its old value is the
		    // receiving listener's routing token.
		    PropertyChangeEvent pce_new = new PropertyChangeEvent(pce.getSource(), 
									  pce.getPropertyName(),
									  i0, 
									  pce.getNewValue());
		    lse.listener.propertyChange(pce_new);
		} else {
		    if (trace) System.err.println("... NEW not a target. routingToken: " + RoutingToken.toString(rt) + ", session: " + session + ", listener.routingToken: " + lse.listener.getRoutingToken());
		}    
	    }
	} else {
	    if ("display-update".equals(pce.getPropertyName())) {
		
		if (!RoutingToken.TREETABLE.isSameSubsystem(rt)) {
		    TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.propertyChange" +
					       " routing token: " + rt + 
					       " does not have a TREETABLE subsystem");
		}

		// remember, update events may contain several items 
		DbxDisplayItem[] dbxDisplayItems = session.getDisplayUpdatedList();
		// The item count comes from getDisplayUpdatedCount, not from the array length.
		for (int i = 0; i < session.getDisplayUpdatedCount(); i++) {
		    DbxDisplayItem  item = dbxDisplayItems[i];		
		    
		    if (trace) System.err.println("... handling UPDATE watch id: " + item.id);
		    
		    SessionExpression se = find(session, item.id);
		    if (se == null) {
			TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.propertyChange: update received without preceeding new");
		    } else {
			// The shared item is changed in place, so every triple on it sees the new values; e.g.
			// flags 3 gives 3 & 2 = 2, out of scope, and flags 1 gives 0, in scope.
			currentDisplayItem = se.displayItem;
			// flag bit 2 marks an out-of-scope item
			currentDisplayItem.isOutOfScope = (item.flags & 2) != 0;
			currentDisplayItem.rhs = item.rhs;
			currentDisplayItem.rhsVdl = item.rhs_vdl;
		    } 
		    
		    // The VDL text is parsed into a Value; a parse failure is logged and value keeps what
		    // it held before.
		    if (currentDisplayItem.rhsVdl != null) {
			try {
			    VDLLispParser parser = new VDLLispParser(currentDisplayItem.rhsVdl);
			    currentDisplayItem.value = parser.getValue();
			} catch (Exception e) {
			    TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.propertyChange: VDLParser construction exception: " + e);
			    TopManager.getDefault().getErrorManager().notify(1, e);
			}
		    } else {
			if (trace) System.err.println("... !!! rhsVDL is NULL");
		    }
		    
		    // propagate to listeners
		    for (int j = 0; j < listenerSessionExpressions.size(); j++) {
			ListenerSessionExpression lse = (ListenerSessionExpression)listenerSessionExpressions.get(j);

			// Unlike display-new, updates go to every triple of the session with this id, without
			// a routing-token or external-watch check.
			if (lse.session == session && lse.id == item.id) {
			    if (trace) System.err.println("... UPDATE propagate to listener: " + lse.listener.toString());
			    Integer i0 = new Integer(lse.listener.getRoutingToken().getAsInt());
			    PropertyChangeEvent pce_new = new PropertyChangeEvent(pce.getSource(), 
										  pce.getPropertyName(),
										  i0, 
										  pce.getNewValue());
			    lse.listener.propertyChange(pce_new);
			}
			else
			    if (trace) System.err.println("... UPDATE mismatch. routingToken: " + rt + ", session: " + session + ", listener.routingToken: " + lse.listener.getRoutingToken().getAsInt());
		    }

		}
	    } else if ("display-del".equals(pce.getPropertyName())) {
		
		// A fresh item carrying only the deleted id; it is not linked to any SessionExpression.
		currentDisplayItem = new DisplayItem();
		currentDisplayItem.id = session.getDisplayId();
		
		SessionExpression se = find(session, currentDisplayItem.id);
		
		// search for listeners to propagate it to
		if (trace) System.err.println("... iterating over " + listenerSessionExpressions.size() + " LSEs");
		Iterator iter = listenerSessionExpressions.iterator();
		// Each matching triple's listener gets display-del before the triple leaves the list;
		// removing through the iterator keeps the traversal valid.
		while (iter.hasNext()) {
		    ListenerSessionExpression lse = (ListenerSessionExpression)iter.next();
		    if (lse.session == session  && lse.id == currentDisplayItem.id) {
			if (trace) System.err.println("... display-deleted LSE match found."); 

			Integer i0 = new Integer(lse.listener.getRoutingToken().getAsInt());
			PropertyChangeEvent pce_new = new PropertyChangeEvent(pce.getSource(), pce.getPropertyName(),
									      i0, 
									      pce.getNewValue());
			lse.listener.propertyChange(pce_new);
			
			// this will effectively disable it, because no more events on it
			iter.remove();
		    } else 
			if (trace) System.err.println("... display-deleted LSE mismatch lse.session: " + lse.session + ", session: " + session + ", lse.id: " + lse.id + ", currentDisplayItem.id: " + currentDisplayItem.id);
		}

		// The SessionExpression goes after its triples whatever its listenerCount; this is also
		// where a watch whose last user called removeListenerSessionExpression leaves the lists.
		if (se != null) {
		    sessionExpressions.remove(sessionExpressions.indexOf(se));
		    se.clean();
		}
	    } else if ("display-dup".equals(pce.getPropertyName())) {

		// The session reports an id that is looked up below as an already stored
		// SessionExpression.
		int existingId = session.getDisplayId();

		// A pending expectant means this manager's own addListenerSessionExpression led to this
		// event.
		if (expectantSessionExpression != null) {

		    if (trace) System.err.println("... DUPLICATE because of INTERNAL action, existingId: " + existingId);

		    // we are propagating the DUP because we triggered the call to dbx
		    // and we need to set the currentDisplayItem up correctly so that all 
		    // listeners for this page get updated.
		    SessionExpression se = find(session, existingId);
		    // An entry for existingId must already be stored, as se is used directly.
		    currentDisplayItem = se.displayItem;

		    // The requesting triple now shares the existing item, so its count goes up by one
		    // instead of a new watch being kept.
		    se.listenerCount++;

		    // remove the expectants.  they won't have an ID yet
		    sessionExpressions.remove(expectantSessionExpression);
		    expectantSessionExpression = null;

		    // fix up line id's because we _HAVE_ a currentDisplayItem to use and it represents
		    // a valid watch, even if it is not the one originally requested by the duplicated 
		    // LSE in listenerSessionExpressions
		    for (int i = 0; i < listenerSessionExpressions.size(); i++) {
			ListenerSessionExpression lse = (ListenerSessionExpression)listenerSessionExpressions.get(i);
			if (lse.session == session && lse.id == -1) {
			    if (trace) System.err.println("...fixing up id: " + currentDisplayItem.id + " for lhs: " + currentDisplayItem.plainLhs + ", id: " + currentDisplayItem.id);
			    lse.id = currentDisplayItem.id;
			}
		    }
		    
		    // These events carry the session's routing token rt, not each listener's, and go to
		    // every triple of the session holding this id, including those that already had it.
		    Integer i = new Integer(rt);
		    PropertyChangeEvent pce_new= new PropertyChangeEvent(pce.getSource(), 
									   "display-new",
									   i, 
									   session);
		    PropertyChangeEvent pce_update = new PropertyChangeEvent(pce.getSource(), 
									     "display-update",
									     i, 
									     session);
		    
		    for (int j = 0; j < listenerSessionExpressions.size(); j++) {
			ListenerSessionExpression lse = (ListenerSessionExpression)listenerSessionExpressions.get(j);			
			if (lse.session == session && lse.id == currentDisplayItem.id) {	
			    lse.listener.propertyChange(pce_new);				    
			    lse.listener.propertyChange(pce_update);
			}
		    }
		} else {
		    if (trace) System.err.println("... DUPLICATE because of EXTERNAL action, existingId: " + existingId);

		    // As in the internal case, an entry for existingId must already be stored.
		    SessionExpression se = find(session, existingId);
		    currentDisplayItem = se.displayItem;
		    
		    if (trace) System.err.println("...currentDisplayItem: " + currentDisplayItem.toString());

		    // Listeners already holding the id get the dup event itself, with their own routing
		    // token as old value.
		    for (int j = 0; j < listenerSessionExpressions.size(); j++) {			
			ListenerSessionExpression lse = (ListenerSessionExpression)listenerSessionExpressions.get(j);			
			if (lse.session == session && lse.id == currentDisplayItem.id) {	
			    if (trace) System.err.println("...dup ext first case, prop dup to: " + lse.listener);
			    Integer i = new Integer(lse.listener.getRoutingToken().getAsInt());
			    PropertyChangeEvent pce_new = new PropertyChangeEvent(pce.getSource(), 
									  pce.getPropertyName(),
									  i, 
									  pce.getNewValue());
			    lse.listener.propertyChange(pce_new);
			}
		    }

		    Integer i = new Integer(rt);
		    PropertyChangeEvent pce_new= new PropertyChangeEvent(pce.getSource(), 
									   "display-new",
									   i, 
									   session);
		    PropertyChangeEvent pce_update = new PropertyChangeEvent(pce.getSource(), 
									     "display-update",
									     i, 
									     session);
		    
		    // include the new watch whatever was its source
		    for (int j = 0; j < listenerSessions.size(); j++) {
			ListenerSession ls = (ListenerSession)listenerSessions.get(j);
			// Every other pair of this session that accepts external watches gets a triple on the
			// existing item plus display-new and display-update.
			if (find(ls.listener, session, currentDisplayItem.id) == null && 
			    ls.session == session) {

			    if (ls.listener.acceptsExternalWatches()) {
				// This call raises se.listenerCount and gives the new triple the existing id.
				addListenerSessionExpression(ls.listener, se);
				ls.listener.propertyChange(pce_new);
				ls.listener.propertyChange(pce_update);
			    }
			}
		    }
		}
      	    } else if ("eval-result".equals(pce.getPropertyName())) {
		
		// Printed even when tracing is off.
		if (evaluationExpectations.size() <= 0)
		    System.err.println("... no event propagation because evaluationExpectations.size() is " + evaluationExpectations.size());
		for (Iterator iter = evaluationExpectations.iterator(); iter.hasNext();) {
		    EvaluationExpectation ee = (EvaluationExpectation) iter.next();
		    
		    // Each pending request whose token equals the session's routing token is delivered and
		    // removed; the loop does not stop at the first match, and non-matching requests wait
		    // for later results.
		    if (ee.routingToken.getAsInt() == rt) {

			if (trace) System.err.println("...Propagating evaluation result to " + ee.listener);

			Integer i = new Integer(rt);
			PropertyChangeEvent pce_new= 
			    new PropertyChangeEvent(pce.getSource(), 
						    pce.getPropertyName(),
						    i, 
						    new Object[] {ee.node, pce.getNewValue()});
			ee.listener.propertyChange(pce_new);
			// Removed through the iterator before clear, keeping the iteration valid.
			iter.remove();
			ee.clear();
		    } else {
			if (trace) System.err.println("...NOT propagating evaluation result to " + ee.listener + "/" + ee.routingToken + "/" + ee.expression);
		    }
		}
	    } else if ("error".equals(pce.getPropertyName())) {
		// error events are only logged.
		TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR:  DisplayItemManager.propertyChange PROP_ERROR Implement this!");
	    } else {
		TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.propertyChange: Unexpected event kind: " + pce);		
	    }
	}
    }

    /**
     * Removes every pair of the listener through removeListenerSession, which also handles its
     * triples, then the listener itself; an unknown listener is left alone, and exceptions from
     * the pair removal propagate.
     */
    public void removeListener(RoutingPropertyChangeListener listener) throws Exception {

	if (trace) System.err.println("@@@ DisplayItemManager.removeListener: listener: " + 
				      listener.toString());
	int index = listeners.indexOf(listener);
	if(index != -1) {	    

	    // remove the ListenerSessions
	    // walked backwards because removeListenerSession shrinks the list
	    for (int i = listenerSessions.size() - 1; i >= 0; i--) {
		ListenerSession ls = (ListenerSession) listenerSessions.get(i);
		if (ls.listener == listener) {
		    removeListenerSession(listener, ls.session);
		}
	    }

	    if (trace) System.err.println("... removing listener: " + listener);
	    listeners.remove(index);
	}
	if (trace) dumpState();

    }

    /**
     * Removes one listener/session pair together with the listener's triples on that session; an
     * unknown listener or pair returns without change, and when the session's last pair goes, its
     * display-new subscription and Session entry go too.
     */
    public void removeListenerSession(RoutingPropertyChangeListener listener, IpeDebugSession session) throws Exception {
	if (trace) System.err.println("@@@ DisplayItemManager.removeListenerSession: listener: " + 
				      listener.toString() + ", session: " + session);
	if (listeners.indexOf(listener) == -1) {
	    return;
	}

	ListenerSession ls = new ListenerSession(listener, session);
	int listenerSessionsIndex = listenerSessions.indexOf(ls);
	if (listenerSessionsIndex == -1) {
	    return;
	}


	// we need to remove the ListenerSessionExpressions too
	for (int i = 0; i < listenerSessionExpressions.size(); i++) {
	    ListenerSessionExpression lse = (ListenerSessionExpression)listenerSessionExpressions.get(i); 
	    if (lse.listener == listener && lse.session == session) {
		removeListenerSessionExpression(listener, session, lse.id);
		// removeListenerSessionExpression removes a triple only when others still share its
		// expression; when it did, the index steps back so the element shifted into this slot is
		// not skipped, while a triple that was the last user stays until display-del.
		if (!listenerSessionExpressions.contains(lse)) i--;
	    }
	}

	// now remove the L/S from [session]
	listenerSessions.remove(listenerSessionsIndex);
	if (trace) System.err.println("... removing pair. listener: " + listener.toString() + ", session: " + session);

	// The new Session is only a lookup key; the stored entry is updated, e.g. with 2 pairs the
	// first removal leaves count 1 and the second reaches 0 and unsubscribes.
	Session sess = new Session(session);
	int index = sessions.indexOf(sess);
	if (index != -1) {
	    sess = (Session)sessions.get(index);
	    sess.listenerCount--;
	    if (sess.listenerCount <= 0) {
		sess.session.removeDisplayNewListener(this);
		sessions.remove(sess);
		sess.clean();
	    }
	}
	if (trace) dumpState();
    }
    
    /**
     * For the last user of an expression only the engine is told to drop the watch, and the lists
     * change later in the display-del branch of propertyChange; otherwise the triple is removed
     * here, the count drops and that listener alone gets display-del.
     */
    public void removeListenerSessionExpression(RoutingPropertyChangeListener listener, IpeDebugSession session, int id) throws Exception {
	if (trace) System.err.println("@@@ DisplayItemManager.removeListenerSessionExpression: listener: " + 
				      listener.toString() + ", " + 
				      "session: " + session + ", id: " + id);
	if (listeners.indexOf(listener) == -1) {
	    return;
	}

	ListenerSession ls = new ListenerSession(listener, session);
	if (listenerSessions.indexOf(ls) == -1) {
	    return;
	}

	boolean processed = false;
	for (Iterator iter = listenerSessionExpressions.iterator(); iter.hasNext();) {
	    ListenerSessionExpression lse = (ListenerSessionExpression)iter.next();
	    if (lse.listener == listener && lse.session == session && lse.id == id) {
		if (trace) System.err.println("... removeListenerSessionExpression LSE match found."); 
		processed = true;

		SessionExpression se = find(session, id);
		if (se != null) {
		    if (trace) System.err.println("... removeListenerSessionExpression SE search match, count before decrement is: " + se.listenerCount);
		    // A count of 1 means this triple is the only user of the expression.
		    if (se.listenerCount == 1) {

			// last listener on this expression: have dbx drop the watch
			session.getEngine().removeWatch(se.displayItem.id);
		    } else {
			iter.remove();
			se.listenerCount--;
		    
			// propagate deletion event to the appropriate listener
			PropertyChangeEvent pce_del= new PropertyChangeEvent(lse.listener, 
									     "display-del",
									     new Integer(listener.getRoutingToken().getAsInt()),
									     session);
			lse.listener.propertyChange(pce_del);
		    }
		    
		} else
		    TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.removeListenerSessionExpression: did not find SE match");		
  	    }

	}
	// Logged, not thrown, when no triple had this id.
	if (!processed) TopManager.getDefault().getErrorManager().log("!!! INTERNAL ERROR: DisplayItemManager.removeListenerSessionExpression: did not find matching ListenerSessionExpression for " + id);
	if (trace) dumpState();
    }

    /**
     * Lowers the show count of a registered session; at 0 the manager stops listening to the
     * session's display events, and an unregistered session is only logged.
     */
    public void sessionHide(IpeDebugSession session) {
	if (trace) System.err.println("@@@ DidsplayItemManager.sessionHide session: " + session);
	Session sess = null;
	boolean foundit = false;
	for (int i = 0; i < sessions.size(); i++) {
	    sess = (Session) sessions.get(i);
	    if (sess.session == session) {

		sess.showCount--;
		if (trace) System.err.println("... showCount: " + sess.showCount);

		// Calls must pair with sessionShow, since the listener is removed only when the count
		// lands exactly on 0; e.g. show, show, hide, hide removes it on the second hide.
		if (sess.showCount == 0) {
		    if (trace) System.err.println("... calling removeDisplayListener for session " + session);
		    session.removeDisplayListener(this);
		}

		foundit = true;
		break;
	    }
	}
	if (!foundit) {
	    TopManager.getDefault().getErrorManager().log("!!!INTERNAL ERROR: DisplayItemManager.sessionHide did not find matching session: " + session);
	}
    }

    /**
     * Counterpart of sessionHide: the display listener is added on the first show only, e.g. two
     * shows add it once; this is separate from the display-new subscription made in
     * addListenerSession.
     */
    public void sessionShow(IpeDebugSession session) {
	if (trace) System.err.println("@@@DidsplayItemManager.sessionShow session: " + session);
	Session sess = null;
	boolean foundit = false;
	for (int i = 0; i < sessions.size(); i++) {
	    sess = (Session) sessions.get(i);
	    if (sess.session == session) {

		sess.showCount++;
		if (trace) System.err.println("... showCount: " + sess.showCount);

		if (sess.showCount == 1) {
		    if (trace) System.err.println("... calling addDisplayListener for session " + session);
		    session.addDisplayListener(this);
		}

		// addListenerSession stores a session at most once, so the search stops at the first
		// match.
		foundit = true;
		break;
	    }
	}
	if (!foundit) {
	    TopManager.getDefault().getErrorManager().log("!!!INTERNAL ERROR: DisplayItemManager.sessionShow did not find matching session: " + session);
	}
    }


}
