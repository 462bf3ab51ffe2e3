/*
 * Holds the state of one debugger session and routes reports from the engine to UI listeners. The
 * state covers the pid, core file, run configuration, engine, and the foreign and current flags.
 * The engine calls the report methods, such as evaluationResult, typeResult, newWatchItem and
 * watchChanged. Each one stores its arguments in shared fields and then fires an event on one of
 * three PropertyChangeSupport objects. Listeners read those fields back through the getters during
 * the callback, so each report overwrites the previous one, and routingToken tells listeners which
 * requester a response belongs to. The display-listener count switches the engine's display
 * updates on with the first listener and off with the last.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxDisplayItem;
import com.sun.forte.st.glue.dbx.DbxHEvalResult;
import com.sun.forte.st.ipe.utils.ImageLabel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.netbeans.modules.debugger.multisession.Session;

/**
 * Represent debugging session properties, and act as an engine-UI message router.
 */
public final class IpeDebugSession implements SessionDataSource {
	
	/**
	 * Owning debugger; getShortName scans its session list to find other sessions of the same
	 * program.
	 */
	private IpeDebugger debugger = null;
	
	/**
	 * Stays null until setEngine is called; the methods that use it check for null, except
	 * getShortName's pid branch, which is reached only when the engine is set.
	 */
	private IpeDebuggerEngine engine = null;

	/**
	 * Stays -1 until setPid is called.
	 */
	private long pid = -1;
	
	private String corefile = null;
	
	/**
	 * Must be non-null for a non-foreign session, because getShortName and getDescription
	 * dereference it without a check.
	 */
	private transient RunConfig config;
	
	/**
	 * Cached label; null means getName rebuilds it on the next call.
	 */
	private ImageLabel name = null;

	/**
	 * When true, the name, short name and description all come from coreSession instead of config.
	 */
	private boolean foreign = false;

	/**
	 * Chooses which of the two icons getName puts on the label.
	 */
	private boolean current = false;

	private int javaMode = 0;
	
	private Session coreSession = null;
	
	private transient boolean isThreaded = false;
	
	/**
	 * Event names passed to listeners; listeners tell the report kinds apart by these strings.
	 */
	public static final String PROP_THREADS_CHANGED     = "threads-changed";
	public static final String PROP_THREADSELECTION_CHANGED
														= "threadsel-changed";
	public static final String PROP_ISTHREADED_CHANGED  = "threaded-changed";
	public static final String PROP_STACK_CHANGED       = "stack-changed";
	public static final String PROP_STACKFRAME_CHANGED  = "sframe-changed";
	public static final String PROP_LOCALS_CHANGED      = "locals-changed";
	public static final String PROP_WATCHES_CHANGED     = "watches-changed";
	public static final String PROP_EVALUATE_RESULT     = "eval-result";
	public static final String PROP_TYPE_RESULT         = "type-result";
	public static final String PROP_ASSIGN_RESULT       = "assign-result";
	public static final String PROP_DISPLAY_NEW         = "display-new";
	public static final String PROP_DISPLAY_DUPLICATE   = "display-dup";
	public static final String PROP_DISPLAY_DELETED     = "display-del";
	public static final String PROP_DISPLAY_UPDATED     = "display-update";
	public static final String PROP_TTY_CHANGED         = "tty-changed";
	public static final String PROP_ERROR               = "error";
	
	/**
	 * Boxed copy of pid, built lazily by getPidObject and dropped by setPid.
	 */
	private Long pidObject = null;

	/**
	 * General listeners; the tty-changed event goes here, not to the display listeners.
	 */
	private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

			
	/**
	 * Per-evaluation and per-display fields.
	 * These fields are valid immediately after a propertyChange notification.
	 */
	
	private DbxHEvalResult evaluationResult = null;
	/**
	 * Set together by typeResult; they hold the expression and the static and dynamic types
	 * reported for it.
	 */
	private String typeExpr = null;
	private String staticType = null;
	private String dynamicType = null;
	private String assignValue = null;
	/**
	 * Shared by every report kind, so a listener must read it during the callback. watchError,
	 * watchDeleted and watchChanged force it to the TREETABLE value.
	 */
	private int routingToken = 0;
	
	// display watches
	private int displayId = -1;
	/**
	 * Fields for the most recent new, duplicate or deleted watch; they are read through the
	 * getDisplay* methods.
	 */
	private String displayLhs = null;
	private String displayQLhs = null;
	private String displayStaticType = null;
	private boolean displayIsPointer = false;
	private String displayReEval = null;
	private int displayUpdatedCount = 0;
	/**
	 * Holds count and list exactly as watchChanged received them.
	 */
	private DbxDisplayItem [] displayUpdatedList = null;
	/**
	 * Carries the watches, evaluation, type, assignment and display-update events; registrations
	 * here are counted.
	 */
	private transient PropertyChangeSupport displaypcs = new PropertyChangeSupport(this);
	/**
	 * Changed only by addDisplayListener and removeDisplayListener; its moves from 0 to 1 and from
	 * 1 to 0 toggle the engine's display updates.
	 */
	int displayListenerCount = 0;    // count of registered display listeners


	/**
	 * The engine, pid, core file and core session are set later through their setters.
	 */
	IpeDebugSession(IpeDebugger debugger, RunConfig config) {
		this.debugger = debugger;	
		this.config = config;
	}

	public RunConfig getConfig() {
		return config;
	}

	public void setConfig(RunConfig config) {
		this.config = config;
	}

	public long getPid() {
		return pid;
	}

	public Long getPidObject() {
		// Boxes pid once and returns the same Long until setPid clears the cache.
		if (pidObject == null) {
			pidObject = new Long(pid);
		}
		return pidObject;
	}
	
	public void setPid(long pid) {
		this.pid = pid;
		// Clearing the cache makes the next getPidObject box the new pid.
		this.pidObject = null;
	}

	// cache a name instance, which may force the icon to be loaded, but that's OK
	public ImageLabel getName() {
		// Text comes from the core session name for a foreign session, otherwise from the
		// executable base name; with no program it is "" (for example, a non-foreign session whose
		// config has no program gets an empty label with the normal icon).
		if (name == null) {
			String nameString;
			if (foreign) {
				nameString = coreSession.getSessionName();
			} else if (config != null && config.getProgram() != null &&
					config.getProgram().getExecutableBaseName() != null) {
				nameString = config.getProgram().getExecutableBaseName();
			} else {
				nameString = "";
			}
			ImageIcon icon = null;
			if (current) {
				icon = getCurrentIcon();
			} else {
				icon = getNormalIcon();
			}
			name = new ImageLabel(nameString, icon);
		}
		return name;
	}
	
	public void nameUpdated() {
		// Call this after the foreign flag, the core session or the config's program changes, or
		// the label keeps the stale text.
		name = null; // regenerate it
	}
	
	public void setCurrent(boolean current) {
		// The cache is dropped only on a real change, so repeated calls with the same value keep
		// the label.
		if (current != this.current) {
			this.current = current;
			name = null; // recalculate name, since icon will change
		}
	}
	
	public boolean isCurrent() {
		return current;
	}
	
	public String getCorefile() {
		return corefile;
	}

	public void setCorefile(String corefile) {
		this.corefile = corefile;
	}

	public final IpeDebuggerEngine getEngine() {
		return engine;
	}
	
	public final void setEngine(IpeDebuggerEngine engine) {
		this.engine = engine;
	}
	
	public IpeDebugSession getSession() {
		return this;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		this.pcs.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		this.pcs.removePropertyChangeListener(pcl);
	}

	public String toString() {
		// Builds and caches the label through getName if needed.
		return getName().getLabel();
	}

	public String getShortName() {
		if (foreign) {
			return coreSession.getSessionName();
		}
		StringBuffer nameBuffer = new StringBuffer(100);
		// config is dereferenced here, so a non-foreign session needs one.
		String programName = (config.getProgram() != null) ?
			config.getProgram().getExecutableBaseName() : null;

		// Falls back to a formatted pid message chosen by whether the engine state is a live
		// process, then to the "Unknown" text.
		if (programName != null) {
			nameBuffer.append(programName);
		} else if (engine != null) {			
			if (engine.getState().isProcess()) {
				nameBuffer.append(MessageFormat.format(IpeDebugger.getText("ProcessPid"),
					new String[] {Long.toString(engine.getProcessId())}));
			} else {
				nameBuffer.append(MessageFormat.format(IpeDebugger.getText("ProcessPidTerm"),
					new String[] {Long.toString(engine.getProcessId())}));
			}
		} else {
			nameBuffer.append(IpeDebugger.getText("Unknown"));
		}
		/*
		 *  Only provide a description for each program when multiple
		 *  instances of the same program are running.
		 */
		ArrayList sessionList = debugger.getSessionList();
		boolean unique = true;
		
		// Programs are compared by reference, and other foreign sessions are skipped. For example,
		// two sessions sharing one program object named a.out both become "a.out: " followed by
		// their descriptions.
		for (int s = 0, components = sessionList.size(); s < components; s++) {
			IpeDebugSession session = (IpeDebugSession)sessionList.get(s);
			if (session != this && !session.isForeign() &&
					session.getConfig().getProgram() ==
					config.getProgram()) {
				unique = false;
				break;
			}
		}
		if (!unique) {
			nameBuffer.append(": ");
			nameBuffer.append(getDescription());
		}
		return nameBuffer.toString();
	}
	
	public String getDescription() {
		if (foreign) {
			return coreSession.getSessionName();
		}
		StringBuffer nameBuffer = new StringBuffer(100);
		
		if (engine != null) {
			// The prefix is the pid text and number for a live process, the core text for a core,
			// or the loaded text otherwise.
			IpeDebuggerState engineState = engine.getState();
			
			if (engineState.isProcess()) {
				nameBuffer.append(IpeDebugger.getText("pid"));
				nameBuffer.append(' ');
				nameBuffer.append(engine.getProcessId());
			} else if (engineState.isCore()) {
				nameBuffer.append(IpeDebugger.getText("core"));
			} else {
				nameBuffer.append(IpeDebugger.getText("loaded"));
			}
			// The ": " separator appears only when arguments follow, so a redirection alone is
			// appended right after the prefix.
			if (config.getArgs() != null) {
				nameBuffer.append(": ");
			}
		} else if (config.getArgs() == null && config.getRedirection() == null) {		
			nameBuffer.append(IpeDebugger.getText("plain"));
		}
		if (config.getArgs() != null) {
			// Each argument is followed by a space, so args {"-v","x"} with a process of pid 42
			// give "pid 42: -v x ".
			for (int a = 0; a < config.getArgs().length; a++) {
				nameBuffer.append(config.getArgs()[a]);
				nameBuffer.append(' ');
			}
		}
		if (config.getRedirection() != null) {
			nameBuffer.append(config.getRedirection());
		}
		return nameBuffer.toString();
	}

	
	public void watchesUpdated() {
		// Fired on displaypcs, so only listeners added through addDisplayListener receive it.
		displaypcs.firePropertyChange(PROP_WATCHES_CHANGED, null, this);
	}
	
	public void ttyChanged() {
		pcs.firePropertyChange(PROP_TTY_CHANGED, null, this);
	}
	


	public final void setMultiThreaded(boolean isThreaded) {
		// Only stores the flag; no event is fired.
		if (isThreaded != this.isThreaded) {
			this.isThreaded = isThreaded;
		}
	}

	public boolean isMultiThreaded() {
		return isThreaded;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Methods which engine can use to report information back to the UI's
	//
	
	// Multiple "evaluates" can be processed before the first is returned,
	// so responses are distinguished by the routingToken parameter.
	public DbxHEvalResult getEvaluationResult() {
		return evaluationResult;
	}

	public void evaluationResult(int routingToken, DbxHEvalResult evalResult) {
		// The token and result are stored before firing so listeners can read them in the
		// callback. The old value is null, so PropertyChangeSupport always delivers the event.
		this.routingToken = routingToken;
		this.evaluationResult = evalResult;
		displaypcs.firePropertyChange(PROP_EVALUATE_RESULT, null, this);
	}

	//
	// same for type of:
	//
	public String getTypeExpr() {
		return typeExpr;
	}

	public String getStaticTypeResult() {
		return staticType;
	}

	public String getDynamicTypeResult() {
		return dynamicType;
	}

	public void typeResult(String expr, String staticResult, String dynamicResult) {
		// routingToken is left untouched, so listeners see whatever token the previous report set.
		this.typeExpr = expr;
		this.staticType = staticResult;
		this.dynamicType = dynamicResult;
		displaypcs.firePropertyChange(PROP_TYPE_RESULT, null, this);
	}
	
	//
	// and assignment
	//
	public String getAssignedValue() {
		return assignValue;
	}
	
	public int getRoutingToken() {
		return routingToken;
	}
	
	public void assignmentResult(int routingToken, String value) {
		this.assignValue = value;
		this.routingToken = routingToken;
		// The assigned value is also passed as the event's old value.
		displaypcs.firePropertyChange(PROP_ASSIGN_RESULT, value, this);
	}
	
	//
	// and display (watch) update
	//
	public int getDisplayId() {
		return displayId;
	}
	
	public String getDisplayLhs() {
		return displayLhs;
	}
	
	public String getDisplayQLhs() {
		return displayQLhs;
	}
	
	public String getDisplayStaticType() {
		return displayStaticType;
	}
	
	public boolean getDisplayIsPointer() {
		return displayIsPointer;
	}
	
	public String getDisplayReEval() {
		return displayReEval;
	}
	
	public final void newWatchItem(int displayId, String displayLhs, int routingToken,
															String displayQLhs, String displayStaticType, int isPointer, String displayReEval) {
		this.displayId = displayId;
		this.displayLhs = displayLhs;
		this.routingToken = routingToken;
		this.displayQLhs = displayQLhs;
		this.displayStaticType = displayStaticType;
		// A non-zero int from the engine maps to true.
		displayIsPointer = (isPointer != 0);
		this.displayReEval = displayReEval;
		// Fired on displayNewpcs, which has its own listeners, separate from addDisplayListener.
		displayNewpcs.firePropertyChange(PROP_DISPLAY_NEW, null, this);
	}
	
	public final void watchError(int errorKey) {
		// route to the watch tool
		routingToken = RoutingToken.TREETABLE.getAsInt();
		Integer key = new Integer(errorKey);
		// The error key travels as the event's old value; no display fields are changed.
		displayNewpcs.firePropertyChange(PROP_ERROR, key, this);
	}
	
	public final void watchIsDuplicate(int routingToken, int displayId) {
		this.routingToken = routingToken;
		this.displayId = displayId;
		// Only the token and the existing display id are updated; the other display fields keep
		// their last values.
		displayNewpcs.firePropertyChange(PROP_DISPLAY_DUPLICATE, null, this);
	}
	
	public final void watchDeleted(int displayId) {
		// route to the watch tool
		routingToken = RoutingToken.TREETABLE.getAsInt();
		this.displayId = displayId;
		displayNewpcs.firePropertyChange(PROP_DISPLAY_DELETED, null, this);
	}
	
	public int getDisplayUpdatedCount() {
		return displayUpdatedCount;
	}
	
	public DbxDisplayItem [] getDisplayUpdatedList() {
		return displayUpdatedList;
	}
	
	public final void watchChanged(int count, DbxDisplayItem [] list) {
		// route to the watch tool
		routingToken = RoutingToken.TREETABLE.getAsInt();
		displayUpdatedCount = count;
		displayUpdatedList = list;
		displaypcs.firePropertyChange(PROP_DISPLAY_UPDATED, null, this);
	}

	public void addDisplayListener(PropertyChangeListener pcl) {
		displaypcs.addPropertyChangeListener(pcl);
		displayListenerCount ++;
		// Only the first listener turns engine updates on; if no engine is set yet, the request is
		// skipped, and setEngine does not send it later.
		if (displayListenerCount == 1 && engine != null) {
			engine.sendDisplayUpdates(true);
		}
	}

	public void removeDisplayListener(PropertyChangeListener pcl) {
		displaypcs.removePropertyChangeListener(pcl);
		displayListenerCount --;
		// Only the removal that brings the count to zero turns engine updates off.
		if (displayListenerCount == 0 && engine != null) {
			engine.sendDisplayUpdates(false);
		}
	}
	
	public boolean hasDisplayListeners() {
		return (displayListenerCount != 0);
	}
	
	private ImageIcon currentIcon = null;
	private final ImageIcon getCurrentIcon() {
		// Loaded once per session from the classpath and then reused for every rebuilt label.
		if (currentIcon == null) {
			currentIcon = new ImageIcon(IpeHandler.class.getResource(
				"/org/netbeans/modules/debugger/multisession/resources/sessionCurrent.gif"));
		}
		return currentIcon;
	}
	
	private ImageIcon normalIcon = null;
	private final ImageIcon getNormalIcon() {
		if (normalIcon == null) {
			normalIcon = new ImageIcon(IpeHandler.class.getResource(
				"/org/netbeans/modules/debugger/multisession/resources/session.gif"));
		}
		return normalIcon;
	}

	/**
	 * Field initializers run at construction, so this is non-null in normal use. It is transient,
	 * though, so it is null after deserialization, and addDisplayNewListener recreates it.
	 */
	private transient PropertyChangeSupport displayNewpcs = new PropertyChangeSupport(this);

	public void addDisplayNewListener(PropertyChangeListener pcl) {
		if (displayNewpcs == null) {
			displayNewpcs = new PropertyChangeSupport(this);
		}
		displayNewpcs.addPropertyChangeListener(pcl);
	}

	public void removeDisplayNewListener(PropertyChangeListener pcl) {
		displayNewpcs.removePropertyChangeListener(pcl);
	}

	public boolean isMemuseMode() {
		if (engine != null) {
			// The engine must actually be a Dbx, or this cast throws ClassCastException.
			return ((Dbx)engine).isMemuseEnabled();
		} else {
			return false;
		}
	}
	
	public boolean isAccessMode() {
		if (engine != null) {
			return ((Dbx)engine).isAccessCheckingEnabled();
		} else {
			return false;
		}
	}
	
	public boolean isProfilingMode() {
		// Returns false whether or not an engine is set.
		if (engine != null) {
			return false;
		} else {
			return false;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// The combination of a Session object and the current IpeDebugSession allow
	// us to convert between Session objects and IpeDebugSessions.
	//
	public void setCoreSession(Session coreSession) {
		// A foreign session needs this set before any of its name methods are called.
		this.coreSession = coreSession;
	}
	
	public Session getCoreSession() {
		return coreSession;
	}
	
	public boolean isForeign() {
		return foreign;
	}
	
	public void setForeign(boolean foreign) {
		this.foreign = foreign;
	}
	
	public int getJavaMode() {
		return javaMode;
	}
	
	/**
	 * Only stored and returned here.
	 */
	public void setJavaMode(int javaMode) {
		this.javaMode = javaMode;
	}
}
