package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.io.File;

import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.modules.debugger.CoreDebugger;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.multisession.Session;
import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.openide.cookies.LineCookie;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.text.Line;
import org.openide.util.NbBundle;

/* The IPE debugger: its debugging sessions, each run by a dbx engine (Dbx).
   It is the data source of the debugger windows: getSession() is the
   current session, and "session-changed" tells them when it changes. */

public class IpeDebugger extends DebuggerSupport implements SessionDataSource {

    private final IpeDebugSessionList sessions = new IpeDebugSessionList();

    public IpeDebugger() {
    }

    public static String getText(String key) {
	return NbBundle.getMessage(IpeDebugger.class, key);
    }

    /** The editor line of a source file (lines count from 1); null if the file is not found. */
    public static Line getLine(String fileName, int lineNumber) {
	// Lines count from 1, so 0 or a negative number gives null.
	if (fileName == null || lineNumber <= 0) {
	    return null;
	}
	try {
	    FileObject fo = IpeUtils.findFileObject(fileName, false);
	    if (fo == null) {
		return null;
	    }
	    DataObject dob = DataObject.find(fo);
	    LineCookie lc = (LineCookie) dob.getCookie(LineCookie.class);
	    if (lc == null) {
		return null;
	    }
	    return lc.getLineSet().getOriginal(lineNumber - 1);
	} catch (Exception e) {
	    return null;
	}
    }

    /** Gives a dbx command to the current session's engine. */
    public static void executeCommand(String cmd) {
	IpeDebugger d = IpeDebuggerImpl.getDebugger();
	if (d == null) {
	    return;
	}
	IpeDebugSession s = d.getCurrentSession();
	if (s != null && s.getEngine() != null) {
	    // With no debugger, session or engine, the command is dropped without notice.
	    s.getEngine().execute(cmd);
	}
    }

    public IpeDebugSessionList getSessionList() {
	return sessions;
    }

    public IpeDebugSession getCurrentSession() {
	return sessions.getCurrentSession();
    }

    public IpeDebugSession getSession() {
	return getCurrentSession();
    }

    public String getShortName() {
	return "dbx"; // NOI18N
    }

    private IpeDebuggerEngine currentEngine() {
	IpeDebugSession s = getCurrentSession();
	return s == null ? null : s.getEngine();
    }

    /** Makes the session current and tells the windows. */
    public void setCurrent(IpeDebugSession s) {
	IpeDebugSession old = getCurrentSession();
	// Setting the same session again fires no event.
	if (old == s) {
	    return;
	}
	sessions.setCurrent(s);
	firePropertyChange(PROP_SESSION_CHANGED, old, s);
    }

    public void setCurrentSession(Session coreSession) {
	IpeDebugSession s = sessions.findSession(coreSession);
	if (s != null) {
	    setCurrent(s);
	}
    }

    /* Starts a session: a dbx engine on the program (or core, or process)
       the info names.  startupBehavior 1 runs to main, 2 runs. */
    public void startDebugger(DebuggerInfo info) throws DebuggerException {
	if (!(info instanceof IpeDebuggerInfo)) {
	    throw new DebuggerException(getText("CannotDebug")); // NOI18N
	}
	IpeDebuggerInfo ii = (IpeDebuggerInfo) info;
	RunConfig config = ii.getConfig();
	if (config == null) {
	    String exe = ii.getExecutable();
	    // "-" stands for no executable.
	    if ("-".equals(exe)) { // NOI18N
		exe = null;
	    }
	    // the working directory may be given as the program itself: then it is the program's directory
	    String wd = ii.getWorkingDirectory();
	    if (wd != null && new File(wd).isFile()) {
		wd = new File(wd).getAbsoluteFile().getParent();
	    }
	    config = new RunConfig(new IpeDebugProgram(exe, ii.getCorefile()), ii.getArguments(), wd);
	    config.dao = ii.getDataObject();
	}
	// With no directory given, the run directory is the executable's directory, e.g. "bin/prog"
	// gives the absolute path of "bin".
	if (config.rundir == null && config.program.getExecutableName() != null) {
	    config.rundir = new File(config.program.getExecutableName()).getAbsoluteFile().getParent();
	}
	// Taken before the new session is added, so the later event carries the previous session.
	IpeDebugSession old = getCurrentSession();
	IpeDebugSession session = new IpeDebugSession(this, config);
	session.setPid(ii.getPid());
	session.setCorefile(ii.getCorefile());
	// The session is named after the executable's base name, or "dbx" when there is no executable.
	session.setCoreSession(new Session(config.program.getExecutableBaseName() == null
		? "dbx" : config.program.getExecutableBaseName())); // NOI18N
	config.setSession(session);
	// evaluation results and watch updates of the session go to the display item manager
	session.addDisplayListener(DisplayItemManager.manager);
	Dbx dbx = new Dbx(this, session);
	session.setEngine(dbx);
	// The session is listed and the state is set before dbx starts; if starting fails, both are
	// undone and no session event is fired.
	sessions.add(session);
	setState(DEBUGGER_RUNNING);
	if (!dbx.start(IpeDebuggerType.getArgv())) {
	    sessions.remove(session);
	    setState(DEBUGGER_NOT_RUNNING);
	    throw new DebuggerException(getText("CannotStartDbx")); // NOI18N
	}
	// announced once dbx has started: the windows in view take its terms
	firePropertyChange(PROP_SESSION_CHANGED, old, session);
	dbx.load(config, ii.getPid(), ii.getStartupBehavior());
	// every breakpoint is given to the new session's engine, also one another session has
	Breakpoint[] bps = CoreDebugger.getDefault().getBreakpoints();
	for (int i = 0; i < bps.length; i++) {
	    if (bps[i] instanceof CoreBreakpoint) {
		CoreBreakpoint.Event e = ((CoreBreakpoint) bps[i]).getEvent();
		if (e instanceof IpeBreakpointEvent) {
		    if (((IpeBreakpointEvent) e).getHandler() != null) {
			((IpeBreakpointEvent) e).getHandler().removeAnnotations();
		    }
		    dbx.createHandler((IpeBreakpointEvent) e,
			RoutingToken.BREAKPOINTS.getUniqueRoutingTokenInt());
		}
	    }
	}
	// afterLoad gets the startup behavior only after every handler is made, so the breakpoints
	// exist before any run.
	dbx.afterLoad(ii.getStartupBehavior());
    }

    /** Called by an engine when its state changed: the debugger state follows the current session. */
    void engineStateChanged(Dbx engine) {
	// Every session's state is recorded, but only the current session sets the debugger's state.
	sessions.sessionStateChanged(engine.getSession());
	if (engine.getSession() != getCurrentSession()) {
	    return;
	}
	IpeDebuggerState s = engine.getState();
	// Terminated or not loaded is checked before running, so it counts as not running even if the
	// running flag is set.
	if (s.isTerminated() || !s.isLoaded()) {
	    setState(DEBUGGER_NOT_RUNNING);
	} else if (s.isRunning()) {
	    setState(DEBUGGER_RUNNING);
	} else {
	    setState(DEBUGGER_STOPPED);
	}
    }

    /** Called by an engine whose dbx has gone. */
    void sessionGone(Dbx engine) {
	IpeDebugSession s = engine.getSession();
	IpeDebugSession old = getCurrentSession();
	sessions.remove(s);
	// The event fires only if removing the session changed the current one.
	if (old != getCurrentSession()) {
	    firePropertyChange(PROP_SESSION_CHANGED, old, getCurrentSession());
	}
	// The debugger stops only when no session is left current.
	if (getCurrentSession() == null) {
	    setState(DEBUGGER_NOT_RUNNING);
	}
    }

    public void finishDebugger() throws DebuggerException {
	sessions.quitAll();
	setState(DEBUGGER_NOT_RUNNING);
    }

    /**
     * Only the current engine gets the handler; with no session, false is returned and nothing is
     * made.
     */
    public boolean createHandler(IpeBreakpointEvent event, int routingToken) {
	IpeDebuggerEngine e = currentEngine();
	if (e == null) {
	    return false;
	}
	e.createHandler(event, routingToken);
	return true;
    }

    public void removeBreakpoint(int hid) {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.deleteHandler(hid);
	}
    }

    public IpeBreakpointEvent locateBreakpoint(Line line) {
	IpeDebuggerEngine e = currentEngine();
	return e == null ? null : e.locateBreakpoint(line);
    }

    public void setOption(IpeDebugSession session, String name, String value) {
	if (session != null && session.getEngine() != null) {
	    session.getEngine().setOption(name, value);
	}
    }

    /** Sets up a term of the debugger windows. */
    public void setupTerm(ActiveTerm term) {
	// Each term keeps 4000 lines of history.
	term.setHistorySize(4000);
    }

    public void balloonEvaluate(int id, String expr, EvalAnnotation annotation) {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.balloonEvaluate(id, expr, annotation);
	}
    }

    public void stepTo() {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.stepTo();
	}
    }

    public void traceInto() throws DebuggerException {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.stepInto();
	}
    }

    public void traceOver() throws DebuggerException {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.stepOver();
	}
    }

    public void stepOut() throws DebuggerException {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.stepOut();
	}
    }

    public void go() throws DebuggerException {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.go();
	}
    }

    public void stop() throws DebuggerException {
	IpeDebuggerEngine e = currentEngine();
	if (e != null) {
	    e.interrupt();
	}
    }
}
