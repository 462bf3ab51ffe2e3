package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.base.UnixPty;
import com.sun.forte.st.glue.GlueSocket;
import com.sun.forte.st.glue.Messenger;
import com.sun.forte.st.glue.MsgRcv;
import com.sun.forte.st.glue.MsgSnd;
import com.sun.forte.st.glue.Notifier;
import com.sun.forte.st.glue.NotifierListener;
import com.sun.forte.st.glue.NotifierSwing;
import com.sun.forte.st.glue.Waitable;
import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.glue.dbx.DbxHEvalResult;
import com.sun.forte.st.glue.dbx.DbxHandler;
import com.sun.forte.st.glue.dbx.DbxLocation;
import com.sun.forte.st.glue.dbx.DbxPerfOptions;
import com.sun.forte.st.glue.dbx.DbxStack;
import com.sun.forte.st.glue.dbx.OrdDbx;
import com.sun.forte.st.ipe.debugger.breakpoints.AccessBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ClassMethodBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.CondBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ExceptionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FaultBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FunctionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.InstructionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.forte.st.ipe.debugger.breakpoints.LineBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LoadObjBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SignalBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SysCallBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.TimerBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.VariableBreakpoint;
import com.sun.forte.st.ipe.debugger.actions.ShowCollectorWindow;
import com.sun.forte.st.ipe.debugger.actions.StepToAction;
import com.sun.forte.st.ipe.utils.ImageLabel;
import com.sun.forte.st.text.UnixTerm;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.Term;
import org.netbeans.modules.debugger.support.DebuggerAnnotation;
import org.openide.text.Line;
import org.openide.util.actions.SystemAction;

/* The dbx engine of one debugging session.

   It starts dbx ("{fortecc}/bin/dbx -g sync,stdio ...", see
   IpeDebuggerType.getArgv()) and speaks to it with glue messages over the
   process's stdin/stdout; dbx's own chatter arrives as "output" messages
   and is shown in the dbx term.  Sent: "ksh_cmd" (a dbx command),
   "ksh_stdin" (a line typed in the dbx term), "threads",
   "bpt_set" (routing token, command making a handler), "bpt_del" (handler
   id), "expr_heval" (routing token, expression), "locals", "stack".
   Received: "output", "error", "busy", "prog_loaded", "handler_new"
   (token, Handler), "handler_delete" (id), "handler_enable" (id, enabled), "handler_count" (id,
   count, count limit), "proc_go", "proc_stopped"
   (Location), "proc_gone" (exit status), "stack" (Stack), "locals"
   (count, then name/type/value), "threads" (count, then id/current/state/
   function/where), "expr_heval_result" (token, HEvalResult), "perf_file"
   (experiment directory, name, group), "perf_options" (PerfOptions),
   "perf_close" (an experiment recorded): these go to the run
   configuration's CollectorInfo.
   Those are dispatched on the AWT thread (NotifierSwing).

   Windows listen to the engine: PROP_STACK ("stack", DbxFrame[]),
   PROP_LOCALS ("locals", String[][] of name, type, value), PROP_STATE,
   PROP_HANDLERS and "dbxbusy". */

public final class Dbx implements IpeDebuggerEngine {
    public static final String PROP_STACK = "stack"; // NOI18N
    public static final String PROP_LOCALS = "locals"; // NOI18N
    public static final String PROP_THREADS = "threads"; // NOI18N
    public static final String PROP_STATE = "state"; // NOI18N
    public static final String PROP_HANDLERS = "handlers"; // NOI18N
    /**
     * PROP_BUSY fires with this Dbx as its new value, not a Boolean. Listeners read the state
     * through isDbxBusy().
     */
    public static final String PROP_BUSY = "dbxbusy"; // NOI18N

    private final IpeDebugger debugger;
    private final IpeDebugSession session;
    private final IpeDebuggerState state = new IpeDebuggerState();
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    private Process process;
    private GlueSocket socket;
    private Messenger messenger;
    private Notifier notifier;

    private Term term;
    private Term pioTerm;
    private UnixPty dbxPty;
    private UnixPty pioPty;
    private ActiveTerm accessTerm;
    private ActiveTerm leaksTerm;
    private ActiveTerm blocksTerm;

    /** Pending handler creations by routing token. */
    private final Hashtable pendingHandlers = new Hashtable();
    /** IpeHandler's of this engine. */
    private final ArrayList handlers = new ArrayList();

    /**
     * These start as empty arrays, never null, so windows can read them before dbx reports
     * anything.
     */
    private DbxFrame[] frames = new DbxFrame[0];
    /** Marks the line the program stopped at. */
    private CurrentLineAnnotation currentLine;
    private String[][] locals = new String[0][];
    /** Threads: name (t@N), current (Boolean), state, function, where. */
    private Object[][] threads = new Object[0][];
    private DbxLocation location;
    private boolean busy;
    /**
     * The four flags hold the last request sent to dbx, not a confirmation from dbx.
     */
    private boolean memuseEnabled;
    private boolean accessChecking;
    private boolean collectorEnabled;
    private boolean collectorPaused;
    /**
     * Stays -1 until dbx reports that the process is gone.
     */
    private int exitStatus = -1;
    private String hwcList;

    /** Set by the access and memory-use windows when a new report starts. */
    public boolean accessNew = true;
    public boolean leaksNew = true;
    public boolean blocksNew = true;

    public Dbx(IpeDebugger debugger, IpeDebugSession session) {
	this.debugger = debugger;
	this.session = session;
    }

    // ---- starting and speaking to dbx

    /** Makes the terms and ptys and starts dbx with the given command line. */
    public boolean start(String[] argv) {
	try {
	    dbxPty = new UnixPty();
	    pioPty = new UnixPty();
	} catch (IOException e) {
	    // Without both ptys there is no session, and dbx is not started.
	    return false;
	}
	return start(new UnixTerm(dbxPty), dbxPty, new UnixTerm(pioPty), pioPty, 0, argv);
    }

    public boolean start(UnixTerm term, UnixPty pty, UnixTerm pioTerm, UnixPty pioPty,
	    int typeId, String[] args) {
	this.term = term;
	this.dbxPty = pty;
	this.pioTerm = pioTerm;
	this.pioPty = pioPty;
	// With a null pioPty, run() adds no redirection and the program's I/O stays with dbx.
	if (pioPty != null) {
	    pioTerm.connect(pioPty.getInputStream(), pioPty.getOutputStream());
	    session.ttyChanged(); // a Program I/O window in view takes the new term
	}
	// lines typed in the dbx term go to dbx as its input
	term.connect(null, new OutputStream() {
	    // Each byte becomes one char. A '\n' sends the buffered line without the newline and
	    // starts a new line. Text with no '\n' after it is never sent.
	    private StringBuffer line = new StringBuffer();

	    public void write(int b) {
		if (b == '\n') {
		    MsgSnd m = new MsgSnd(messenger, OrdDbx.o.ksh_stdin.name());
		    m.p_zstr(line.toString());
		    send(m);
		    line.setLength(0);
		} else {
		    line.append((char) b);
		}
	    }
	});
	try {
	    // If exec fails, the reason goes to the dbx term and the session does not start.
	    process = Runtime.getRuntime().exec(args);
	} catch (IOException e) {
	    term.appendText(e.getMessage() + "\n", true); // NOI18N
	    return false;
	}
	// dbx's stdout is the glue input and its stdin the glue output. Its stderr is copied on a
	// separate thread.
	socket = new GlueSocket(process.getInputStream(), process.getOutputStream());
	messenger = new Messenger(socket, 0);
	// Messages are handled on the AWT thread, while loop() waits for them on its own thread.
	notifier = new NotifierSwing();
	notifier.cb_register(socket, new NotifierListener() {
	    public void cb_message(Waitable source) {
		receive();
	    }
	    public void cb_workproc() {
	    }
	});
	Thread loop = new Thread(new Runnable() {
	    public void run() {
		notifier.loop();
	    }
	}, "dbx glue"); // NOI18N
	// Both threads are daemons, so neither keeps the IDE from exiting.
	loop.setDaemon(true);
	loop.start();
	Thread err = new Thread(new Runnable() {
	    public void run() {
		copyStderr();
	    }
	}, "dbx stderr"); // NOI18N
	err.setDaemon(true);
	err.start();
	return true;
    }

    private void copyStderr() {
	try {
	    byte[] buf = new byte[1024];
	    int n;
	    // The copy ends when dbx closes stderr and read() returns -1.
	    while ((n = process.getErrorStream().read(buf)) > 0) {
		term.appendText(new String(buf, 0, n), true);
	    }
	} catch (IOException e) {
	    // dbx gone
	}
    }

    /** Loads the program, core or process of the run configuration. */
    void load(RunConfig config, long pid, int startupBehavior) {
	// The order is cd first, so a relative program, core file or argument resolves in the run
	// directory. Then debug, then runargs, and the pending breakpoints come last, after the
	// program is given.
	IpeDebugProgram p = config.getProgram();
	if (config.getRundir() != null) {
	    cmd("cd " + quote(config.getRundir())); // NOI18N
	}
	// A core file wins over a pid, and a pid over a plain executable. A missing executable name is
	// sent as "-".
	if (p.getCorefile() != null) {
	    cmd("debug " + quote(p.getExecutableName() == null ? "-" : p.getExecutableName()) // NOI18N
		+ " " + quote(p.getCorefile())); // NOI18N
	} else if (pid > 0) {
	    cmd("debug " + quote(p.getExecutableName() == null ? "-" : p.getExecutableName()) // NOI18N
		+ " " + pid); // NOI18N
	} else if (p.getExecutableName() != null) {
	    cmd("debug " + quote(p.getExecutableName())); // NOI18N
	}
	// Null args send nothing. An empty array sends a bare "runargs".
	if (config.getArgs() != null) {
	    StringBuffer b = new StringBuffer("runargs"); // NOI18N
	    String[] a = config.getArgs();
	    for (int i = 0; i < a.length; i++) {
		b.append(' ').append(quote(a[i]));
	    }
	    cmd(b.toString());
	}
	// These go out with token 0, and handlerNew() pairs each with whatever event waits under 0,
	// normally none. Null entries are skipped.
	for (int i = 0; config.pendingBreakpoints != null && i < config.pendingBreakpoints.size(); i++) {
	    String c = (String) config.pendingBreakpoints.get(i);
	    if (c != null) {
		bptSet(0, c);
	    }
	}
    }

    /** Runs the program as the startup behaviour says: 1 to main, 2 right away. */
    void afterLoad(int startupBehavior) {
	// A core file or an attached process is never run again.
	if (session.getCorefile() != null || session.getPid() > 0) {
	    return;
	}
	if (startupBehavior == 1) {
	    // A temporary stop, so the program stops in main only this once.
	    cmd("stop in main -temp"); // NOI18N
	    run();
	} else if (startupBehavior == 2) {
	    run();
	}
    }

    /** Runs the program with its output (and input) on the program I/O pty. */
    private void run() {
	if (pioPty == null) {
	    cmd("run"); // NOI18N
	} else {
	    // The program's output goes to the pty slave and its input comes from the pty's input
	    // name.
	    cmd("run > " + pioPty.getSlaveName() + " < " + pioPty.getInputName()); // NOI18N
	}
    }

    /**
     * Quoting happens only when the string holds a space or a '"'. Inside the quotes each '"' gets
     * a backslash, so a b"c becomes "a b\"c".
     */
    private static String quote(String s) {
	if (s.indexOf(' ') < 0 && s.indexOf('"') < 0) {
	    return s;
	}
	StringBuffer b = new StringBuffer("\""); // NOI18N
	for (int i = 0; i < s.length(); i++) {
	    if (s.charAt(i) == '"') {
		b.append('\\');
	    }
	    b.append(s.charAt(i));
	}
	return b.append('"').toString();
    }

    /**
     * synchronized, so messages sent from different threads do not interleave. Returns false
     * before dbx is started or when the send fails.
     */
    private synchronized boolean send(MsgSnd m) {
	return messenger != null && messenger.send(m);
    }

    private void cmd(String c) {
	MsgSnd m = new MsgSnd(messenger, OrdDbx.o.ksh_cmd.name());
	m.p_zstr(c);
	send(m);
    }

    private void bptSet(int token, String c) {
	MsgSnd m = new MsgSnd(messenger, OrdDbx.o.bpt_set.name());
	m.p_int(token);
	m.p_zstr(c);
	send(m);
    }

    /** Reads and handles one message from dbx. */
    private void receive() {
	MsgRcv m;
	try {
	    // An IOException counts the same as end of input: either one ends the session through
	    // gone().
	    m = messenger.receive();
	} catch (IOException e) {
	    m = null;
	}
	if (m == null) {
	    gone();
	    return;
	}
	handle(m);
    }

    /**
     * Each branch must read exactly the fields of its message, in the order dbx wrote them.
     */
    void handle(MsgRcv m) {
	String n = m.name();
	OrdDbx o = OrdDbx.o;
	if (n.equals(o.output.name())) {
	    term.appendText(m.p_zstr(), true);
	} else if (n.equals(o.error.name())) {
	    term.appendText(m.p_zstr() + "\n", true); // NOI18N
	} else if (n.equals(o.busy.name())) {
	    busy = m.p_bool();
	    // The new value is always this Dbx, as listeners read it; the null old value makes it fire.
	    pcs.firePropertyChange(PROP_BUSY, null, this);
	} else if (n.equals(o.prog_loaded.name())) {
	    // Read only to consume it; the name itself is not used here.
	    m.p_zstr();
	    state.setLoaded(true);
	    state.setTerminated(false);
	    session.nameUpdated();
	    // a loaded program can be collected on: Start and Stop Collector, Show Collector Window
	    session.getConfig().getCollectorInfo().initCollMenuItems(true);
	    SystemAction.get(ShowCollectorWindow.class).setEnabled(true);
	    stateChanged();
	} else if (n.equals(o.handler_new.name())) {
	    int token = m.p_int();
	    handlerNew(token, DbxHandler.decode(m));
	} else if (n.equals(o.handler_delete.name())) {
	    handlerDeleted(m.p_int());
	} else if (n.equals(o.handler_enable.name())) {
	    int id = m.p_int();
	    // The id comes before the flag, as dbx sends them.
	    handlerEnabled(id, m.p_bool());
	} else if (n.equals(o.handler_count.name())) {
	    int id = m.p_int();
	    int count = m.p_int();
	    // The order is id, then count, then the limit as the third read.
	    handlerCount(id, count, m.p_int());
	} else if (n.equals(o.proc_go.name())) {
	    state.setProcess(true);
	    state.setRunning(true);
	    hideCurrentLine();
	    SystemAction.get(StepToAction.class).setEnabled(false);
	    stateChanged();
	} else if (n.equals(o.proc_stopped.name())) {
	    location = DbxLocation.decode(m);
	    state.setProcess(true);
	    state.setRunning(false);
	    showCurrentLine();
	    // stopped at a line: Step To can step into the function called there
	    SystemAction.get(StepToAction.class).setEnabled(true);
	    stateChanged();
	    // The fired handler's id is optional. Without 4 more bytes the id is 0, which clears every
	    // handler's fired mark.
	    firedHandler(m.remaining() >= 4 ? m.p_int() : 0);
	    // Stack, locals and threads are asked for again at every stop. The answers arrive later as
	    // separate messages.
	    requestStack();
	} else if (n.equals(o.proc_gone.name())) {
	    exitStatus = m.p_int();
	    state.setProcess(false);
	    state.setRunning(false);
	    location = null;
	    // Everything about the process is cleared, and windows are told with empty arrays, not
	    // null.
	    threads = new Object[0][];
	    hideCurrentLine();
	    SystemAction.get(StepToAction.class).setEnabled(false);
	    frames = new DbxFrame[0];
	    locals = new String[0][];
	    pcs.firePropertyChange(PROP_STACK, null, frames);
	    pcs.firePropertyChange(PROP_LOCALS, null, locals);
	    stateChanged();
	} else if (n.equals(o.stack.name())) {
	    DbxStack s = DbxStack.decode(m);
	    frames = s.frame;
	    pcs.firePropertyChange(PROP_STACK, null, frames);
	} else if (n.equals(o.locals.name())) {
	    int count = m.p_int();
	    String[][] l = new String[count][];
	    for (int i = 0; i < count; i++) {
		l[i] = new String[] { m.p_zstr(), m.p_zstr(), m.p_zstr() };
	    }
	    locals = l;
	    pcs.firePropertyChange(PROP_LOCALS, null, locals);
	} else if (n.equals(o.threads.name())) {
	    int count = m.p_int();
	    Object[][] t = new Object[count][];
	    for (int i = 0; i < count; i++) {
		int id = m.p_int();
		boolean current = m.p_bool();
		// The thread id is shown as t@N, the form the thread commands below send.
		t[i] = new Object[] { "t@" + id, current ? Boolean.TRUE : Boolean.FALSE, // NOI18N
		    m.p_zstr(), m.p_zstr(), m.p_zstr() };
	    }
	    threads = t;
	    // More than one thread makes the session multi-threaded. One thread or none does not.
	    session.setMultiThreaded(count > 1);
	    pcs.firePropertyChange(PROP_THREADS, null, threads);
	} else if (n.equals(o.perf_file.name())) {
	    // the collector's experiment: directory, name, group
	    String dir = m.p_zstr();
	    String name = m.p_zstr();
	    session.getConfig().getCollectorInfo().fileNotify(dir, name, m.p_zstr());
	} else if (n.equals(o.perf_options.name())) {
	    session.getConfig().getCollectorInfo().optionsNotify(DbxPerfOptions.decode(m));
	} else if (n.equals(o.perf_close.name())) {
	    // an experiment was recorded to its end
	    session.getConfig().getCollectorInfo().progEndNotify();
	} else if (n.equals(o.expr_heval_result.name())) {
	    int token = m.p_int();
	    DbxHEvalResult r = DbxHEvalResult.decode(m);
	    // Only the latest balloon request is shown. A result with any other token goes to the
	    // session alone.
	    if (balloonExpression != null && token == balloonToken) {
		EvalAnnotation.postResult(balloonExpression + " = " + r.rhs); // NOI18N
		balloonExpression = null;
	    }
	    session.evaluationResult(token, r);
	}
    }

    /** The editor annotation of the line the program stopped at. */
    private static final class CurrentLineAnnotation extends DebuggerAnnotation {
	CurrentLineAnnotation() {
	    super("CurrentPC"); // NOI18N
	}

	public String getShortDescription() {
	    return IpeDebugger.getText("CurrentLine"); // NOI18N
	}
    }

    /** Marks the line the program stopped at and shows it in the editor. */
    private void showCurrentLine() {
	// The old mark is detached first, so at most one line is ever marked.
	hideCurrentLine();
	// With no location or no source file nothing is marked, and the old mark is already gone.
	if (location == null || location.src == null) {
	    return;
	}
	Line l = IpeDebugger.getLine(location.src, location.line);
	if (l == null) {
	    return;
	}
	// One annotation is made once and then moved from line to line.
	if (currentLine == null) {
	    currentLine = new CurrentLineAnnotation();
	}
	currentLine.attachLine(l, "CurrentPC"); // NOI18N
	// When headless, the mark is still set, but no editor is opened.
	if (!GraphicsEnvironment.isHeadless()) {
	    l.show(Line.SHOW_GOTO);
	}
    }

    private void hideCurrentLine() {
	if (currentLine != null) {
	    currentLine.detachLine();
	}
    }

    /** The line the program stopped at, when it is in a file of the IDE; else null. */
    public Line getCurrentLine() {
	return currentLine == null ? null : currentLine.getLine();
    }

    private void requestStack() {
	send(new MsgSnd(messenger, OrdDbx.o.stack.name()));
	send(new MsgSnd(messenger, OrdDbx.o.locals.name()));
	send(new MsgSnd(messenger, OrdDbx.o.threads.name()));
    }

    /**
     * A null old value always fires, even though state is the same object each time. The other
     * fires here rely on the same rule.
     */
    private void stateChanged() {
	pcs.firePropertyChange(PROP_STATE, null, state);
	if (debugger != null) {
	    debugger.engineStateChanged(this);
	}
    }

    private void gone() {
	hideCurrentLine();
	if (dbxPty != null) {
	    dbxPty.close();
	}
	if (pioPty != null) {
	    pioPty.close();
	}
	if (notifier != null && socket != null) {
	    // After this, no more messages from this socket are handled.
	    notifier.cb_deregister(socket);
	}
	// The state is cleared and marked terminated before stateChanged(), so listeners see the final
	// state.
	state.clear();
	state.setTerminated(true);
	SystemAction.get(StepToAction.class).setEnabled(false);
	for (int i = 0; i < handlers.size(); i++) {
	    ((IpeHandler) handlers.get(i)).removeAnnotations();
	    // its breakpoint outlives the session: without a dbx handler, the next session makes one
	    ((IpeHandler) handlers.get(i)).setHandler(null);
	}
	handlers.clear();
	stateChanged();
	if (debugger != null) {
	    debugger.sessionGone(this);
	}
    }

    private void handlerNew(int token, DbxHandler h) {
	// The token pairs the new handler with the event that createHandler() stored. A handler made
	// in the dbx term finds no entry and gets a null event.
	IpeBreakpointEvent e = (IpeBreakpointEvent) pendingHandlers.remove(new Integer(token));
	IpeHandler ih = new IpeHandler(h, e);
	if (e != null) {
	    e.setHandler(ih);
	}
	handlers.add(ih);
	// Only a handler with a source file and a positive line gets an editor mark.
	if (h.src != null && h.line > 0) {
	    ih.addAnnotation(h.src, h.line);
	}
	pcs.firePropertyChange(PROP_HANDLERS, null, ih);
    }

    /** The handler of this dbx id, or null. */
    private IpeHandler handler(int id) {
	// An unknown id gives null, and the callers then do nothing.
	for (int i = 0; i < handlers.size(); i++) {
	    IpeHandler ih = (IpeHandler) handlers.get(i);
	    if (ih.getHid() == id) {
		return ih;
	    }
	}
	return null;
    }

    private void handlerDeleted(int id) {
	IpeHandler ih = handler(id);
	if (ih != null) {
	    ih.removeAnnotations();
	    handlers.remove(ih);
	    // its breakpoint is deleted too (dbx has no handler to delete again): no next session gets it
	    if (ih.getEvent() != null && ih.getEvent().getBreakpoint() != null) {
		IpeBreakpointEvent.ignoreRemoves(true);
		ih.getEvent().getBreakpoint().remove();
		IpeBreakpointEvent.ignoreRemoves(false);
	    }
	    // Fires with the handler as the old value and null as the new one, which tells a removal
	    // apart from an update.
	    pcs.firePropertyChange(PROP_HANDLERS, ih, null);
	}
    }

    /** A handler was enabled or disabled (a "handler -enable/-disable" typed in the dbx term). */
    private void handlerEnabled(int id, boolean enabled) {
	IpeHandler ih = handler(id);
	if (ih != null) {
	    ih.getHandler().enabled = enabled;
	    // its breakpoint keeps the state: the next session makes its handler so
	    if (ih.getEvent() != null) {
		ih.getEvent().setDisabled(!enabled);
	    }
	    ih.refresh();
	    pcs.firePropertyChange(PROP_HANDLERS, null, ih);
	}
    }

    /** A handler's count (its hits, told at a stop of a count-limited handler) or count limit changed. */
    private void handlerCount(int id, int count, int limit) {
	IpeHandler ih = handler(id);
	if (ih != null) {
	    ih.getHandler().count = count;
	    ih.getHandler().count_limit = limit;
	    // its breakpoint keeps the limit: the next session makes its handler with it
	    if (ih.getEvent() != null) {
		// A limit of -1 is stored as "infinity", the form handlerCommand() sends with -count.
		ih.getEvent().setCountLimit(countLimit(limit));
	    }
	    ih.refresh();
	    pcs.firePropertyChange(PROP_HANDLERS, null, ih);
	}
    }

    /**
     * Only the handler with this id is marked fired and gets one more count; every other handler
     * loses its mark. No PROP_HANDLERS event fires, only refresh().
     */
    private void firedHandler(int id) {
	for (int i = 0; i < handlers.size(); i++) {
	    IpeHandler ih = (IpeHandler) handlers.get(i);
	    ih.setFired(ih.getHid() == id);
	    if (ih.getHid() == id) {
		ih.getHandler().count++;
		ih.refresh();
	    }
	}
    }

    // ---- what windows read

    public IpeHandler[] getHandlers() {
	// A new array on every call, so changing it does not touch the engine's list.
	return (IpeHandler[]) handlers.toArray(new IpeHandler[handlers.size()]);
    }

    /**
     * The arrays are returned as they are. Messages replace them and never change them in place,
     * so an array a caller has read stays as it was.
     */
    public DbxFrame[] getFrames() {
	return frames;
    }

    public String[][] getLocals() {
	return locals;
    }

    public Object[][] getThreads() {
	return threads;
    }

    public DbxLocation getLocation() {
	return location;
    }

    public int getExitStatus() {
	return exitStatus;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	pcs.removePropertyChangeListener(l);
    }

    public void addDbxBusyListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(PROP_BUSY, l);
    }

    public void removeDbxBusyListener(PropertyChangeListener l) {
	pcs.removePropertyChangeListener(PROP_BUSY, l);
    }

    public boolean isDbxBusy() {
	return busy;
    }

    public UnixPty getDbxPty() {
	return dbxPty;
    }

    public UnixPty getPioPty() {
	return pioPty;
    }

    public ActiveTerm getAccessTerm() { return accessTerm; }
    public void setAccessTerm(ActiveTerm t) { accessTerm = t; }
    public ActiveTerm getLeaksTerm() { return leaksTerm; }
    public void setLeaksTerm(ActiveTerm t) { leaksTerm = t; }
    public ActiveTerm getBlocksTerm() { return blocksTerm; }
    public void setBlocksTerm(ActiveTerm t) { blocksTerm = t; }

    public boolean isMemuseEnabled() { return memuseEnabled; }
    public boolean isAccessCheckingEnabled() { return accessChecking; }

    public void setAccessChecking(boolean on) {
	accessChecking = on;
	cmd(on ? "check -access" : "uncheck -access"); // NOI18N
    }

    public void setMemuseChecking(boolean on) {
	memuseEnabled = on;
	cmd(on ? "check -memuse" : "uncheck -memuse"); // NOI18N
    }

    /** Drops what was typed for the program and not read yet. */
    public void flushInput() {
	if (pioPty != null) {
	    try {
		pioPty.getOutputStream().flush();
	    } catch (IOException e) {
		// pty closed
	    }
	}
    }

    /** Tells dbx not to report the last runtime-checking error again. */
    public void suppressLastError() {
	cmd("suppress -last"); // NOI18N
    }

    public void showLeaks(boolean all, boolean detailed) {
	// For example, all and detailed together send "showleaks -a -v".
	cmd("showleaks" + (all ? " -a" : "") + (detailed ? " -v" : "")); // NOI18N
    }

    public void showBlocks(boolean all, boolean detailed) {
	cmd("showblock" + (all ? " -a" : "") + (detailed ? " -v" : "")); // NOI18N
    }

    // ---- IpeDebuggerEngine

    public void stopAt(String filePath, int lineNo) {
	// Sent with token 0, so no event waits for this handler.
	bptSet(0, "stop at " + quote(filePath) + ":" + lineNo); // NOI18N
    }

    public void stopIn(String functionSig) {
	bptSet(0, "stop in " + functionSig); // NOI18N
    }

    /** The dbx event of a breakpoint event ("at t.c:5", "in main", ...). */
    static String eventSpec(IpeBreakpointEvent e) {
	if (e instanceof LineBreakpoint) {
	    LineBreakpoint l = (LineBreakpoint) e;
	    return "at " + quote(l.getFileName()) + ":" + l.getLineNumber(); // NOI18N
	} else if (e instanceof FunctionBreakpoint) {
	    FunctionBreakpoint f = (FunctionBreakpoint) e;
	    // Stop on return wins over stop in all.
	    if (f.isStopOnReturn()) {
		return "returns " + f.getFunction(); // NOI18N
	    }
	    return (f.getStopInAll() ? "infunction " : "in ") + f.getFunction(); // NOI18N
	} else if (e instanceof ClassMethodBreakpoint) {
	    ClassMethodBreakpoint c = (ClassMethodBreakpoint) e;
	    // A class without a method gives "inclass C", a method without a class gives "inmethod m",
	    // and both give "in C::m".
	    if (c.getClassName() == null) {
		return "inmethod " + c.getMethodName(); // NOI18N
	    }
	    if (c.getMethodName() == null) {
		return "inclass " + c.getClassName(); // NOI18N
	    }
	    return "in " + c.getClassName() + "::" + c.getMethodName(); // NOI18N
	} else if (e instanceof AccessBreakpoint) {
	    AccessBreakpoint a = (AccessBreakpoint) e;
	    // The mode letters come in the order r, w, x, with "a" for after. Read and write after the
	    // access gives "rwa". An empty length adds nothing.
	    String mode = (a.isRead() ? "r" : "") + (a.isWrite() ? "w" : "") // NOI18N
		+ (a.isExecute() ? "x" : "") + (a.isBefore() ? "" : "a"); // NOI18N
	    return "access " + mode + " " + a.getAddress() // NOI18N
		+ (a.getLength() != null && a.getLength().length() > 0 ? ", " + a.getLength() : ""); // NOI18N
	} else if (e instanceof CondBreakpoint) {
	    return "cond " + ((CondBreakpoint) e).getCond(); // NOI18N
	} else if (e instanceof ExceptionBreakpoint) {
	    return "throw " + ((ExceptionBreakpoint) e).getException(); // NOI18N
	} else if (e instanceof FaultBreakpoint) {
	    return "fault " + ((FaultBreakpoint) e).getFault(); // NOI18N
	} else if (e instanceof InstructionBreakpoint) {
	    return "at " + ((InstructionBreakpoint) e).getAddress(); // NOI18N
	} else if (e instanceof LoadObjBreakpoint) {
	    LoadObjBreakpoint l = (LoadObjBreakpoint) e;
	    return (l.isOnOpen() ? "dlopen " : "dlclose ") // NOI18N
		+ (l.getLoadObj() == null ? "" : l.getLoadObj()); // NOI18N
	} else if (e instanceof SignalBreakpoint) {
	    SignalBreakpoint s = (SignalBreakpoint) e;
	    return "sig " + s.getSignal() + (s.getSubcode() == null ? "" : " " + s.getSubcode()); // NOI18N
	} else if (e instanceof SysCallBreakpoint) {
	    SysCallBreakpoint s = (SysCallBreakpoint) e;
	    return (s.isOnExit() ? "sysout " : "sysin ") + s.getSysCall(); // NOI18N
	} else if (e instanceof TimerBreakpoint) {
	    return "timer " + ((TimerBreakpoint) e).getSeconds(); // NOI18N
	} else if (e instanceof VariableBreakpoint) {
	    return "change " + ((VariableBreakpoint) e).getVariable(); // NOI18N
	}
	return e.getTypeName();
    }

    /** The dbx command making a handler for the event: action 0 stop, 1 trace, 2 when. */
    static String handlerCommand(IpeBreakpointEvent e, int action) {
	StringBuffer b = new StringBuffer();
	b.append(action == 1 ? "trace " : action == 2 ? "when " : "stop "); // NOI18N
	b.append(eventSpec(e));
	if (e.getCondition() != null && e.getCondition().length() > 0) {
	    b.append(" -if ").append(e.getCondition()); // NOI18N
	}
	if (e.getWhileIn() != null && e.getWhileIn().length() > 0) {
	    b.append(" -in ").append(e.getWhileIn()); // NOI18N
	}
	if (e.getCountLimit() != null && e.getCountLimit().length() > 0) {
	    b.append(" -count ").append(e.getCountLimit()); // NOI18N
	}
	if (e.getThread() != null && e.getThread().length() > 0) {
	    b.append(" -thread ").append(e.getThread()); // NOI18N
	}
	if (e.getLwp() != null && e.getLwp().length() > 0) {
	    b.append(" -lwp ").append(e.getLwp()); // NOI18N
	}
	if (e.isDisabled()) {
	    b.append(" -disable"); // NOI18N
	}
	return b.toString();
    }

    /** Makes a handler for the event; the routing token comes back with it. */
    public void createHandler(IpeBreakpointEvent bpe, int routingToken) {
	// The entry is stored before the request is sent, so the handler_new answer always finds it.
	pendingHandlers.put(new Integer(routingToken), bpe);
	bptSet(routingToken, handlerCommand(bpe, 0));
    }

    public void clearAt(String filePath, int lineNo, int bpNo) {
	// The file and line are not used; the handler number alone deletes the handler.
	deleteHandler(bpNo);
    }

    public void deleteHandler(int bpNo) {
	MsgSnd m = new MsgSnd(messenger, OrdDbx.o.bpt_del.name());
	m.p_int(bpNo);
	send(m);
    }

    public void deleteHandlers(int[] breakpointNos) {
	for (int i = 0; i < breakpointNos.length; i++) {
	    deleteHandler(breakpointNos[i]);
	}
    }

    public void setHandlerCountLimit(int bpNo, int countLimit) {
	// A limit of -1 is sent as "infinity".
	cmd("handler -count " + bpNo + " " + countLimit(countLimit)); // NOI18N
    }

    /** A count limit as dbx writes it: -1 is infinity. */
    private static String countLimit(int limit) {
	return limit < 0 ? "infinity" : Integer.toString(limit); // NOI18N
    }

    public void resetHandlerCount(int bpNo) {
	cmd("handler -reset " + bpNo); // NOI18N
    }

    public void setHandlerEnabled(int bpNo, boolean enable) {
	cmd((enable ? "handler -enable " : "handler -disable ") + bpNo); // NOI18N
    }

    public void updateHandler(IpeHandler bp, boolean attr) {
	// Only the enabled state is sent. With attr false nothing is sent.
	if (attr) {
	    setHandlerEnabled(bp.getHid(), bp.getHandler().enabled);
	}
    }

    public IpeBreakpointEvent locateBreakpoint(Line line) {
	// The first handler with a mark on this line wins. Returns null if there is none.
	for (int i = 0; i < handlers.size(); i++) {
	    IpeHandler ih = (IpeHandler) handlers.get(i);
	    ArrayList a = ih.getAnnotations();
	    for (int j = 0; a != null && j < a.size(); j++) {
		BreakpointAnnotation ann = (BreakpointAnnotation) a.get(j);
		if (ann.getLine() != null && ann.getLine().equals(line)) {
		    return ih.getEvent();
		}
	    }
	}
	return null;
    }

    public void stepInto() { cmd("step"); } // NOI18N
    public void stepOver() { cmd("next"); } // NOI18N
    public void stepOut() { cmd("step up"); } // NOI18N

    /** Steps into the function called on the current line. */
    public void stepTo() {
	cmd("step to"); // NOI18N
    }

    public void go() { cmd("cont"); } // NOI18N

    public void goTo(String filePath, int lineNo) {
	// A temporary stop, then cont: the program runs to the line and the stop goes away.
	cmd("stop at " + quote(filePath) + ":" + lineNo + " -temp"); // NOI18N
	cmd("cont"); // NOI18N
    }

    /**
     * Runs with the same redirection as the first run.
     */
    public void restart() { run(); }
    public void terminate() { cmd("kill"); } // NOI18N
    public void detach() { cmd("detach"); } // NOI18N

    public void quit() {
	cmd("quit"); // NOI18N
    }

    public void reload() {
	IpeDebugProgram p = session.getConfig().getProgram();
	// Only the executable is loaded again. Unlike load(), this sends no cd, runargs or
	// breakpoints.
	if (p != null && p.getExecutableName() != null) {
	    cmd("debug " + quote(p.getExecutableName())); // NOI18N
	}
    }

    public void interrupt() {
	cmd("interrupt"); // NOI18N
    }

    public void interruptQuietly() {
	// The same as interrupt().
	interrupt();
    }

    /**
     * Every frame move asks for the stack and locals again, so the windows follow the new frame.
     */
    public void upStack() { cmd("up"); requestStack(); } // NOI18N
    public void downStack() { cmd("down"); requestStack(); } // NOI18N
    public void pop() { cmd("pop"); requestStack(); } // NOI18N
    public void pop2cur() { cmd("pop -c"); requestStack(); } // NOI18N
    public void popFromCall() { cmd("pop -f"); requestStack(); } // NOI18N

    /** Makes the frame current: the locals and the stack follow it. */
    public void makeFrameCurrent(int frameNo) {
	cmd("frame " + frameNo); // NOI18N
	requestStack();
    }

    /**
     * Only the stack and locals updates do anything, and both send the same three requests.
     */
    public void sendStackUpdates(boolean yes) { if (yes) requestStack(); }
    public void sendThreadUpdates(boolean yes) { }
    public void sendAccessUpdates(boolean yes) { }
    public void sendMemuseUpdates(boolean yes) { }
    public void sendLocalVarUpdates(boolean yes) { if (yes) requestStack(); }
    public void sendDisplayUpdates(boolean yes) { }
    /** Asks for the collector's state: dbx answers with its experiment and settings. */
    public void sendCollectorUpdates(boolean yes) { if (yes) cmd("collector status"); } // NOI18N

    public ImageLabel getStateDesc() {
	String key;
	// Checked in this order: terminated wins over running, running over stopped, stopped over
	// loaded.
	if (state.isTerminated()) {
	    key = "StateTerminated"; // NOI18N
	} else if (state.isRunning()) {
	    key = "StateRunning"; // NOI18N
	} else if (state.isProcess()) {
	    key = "StateStopped"; // NOI18N
	} else if (state.isLoaded()) {
	    key = "StateLoaded"; // NOI18N
	} else {
	    key = "StateNone"; // NOI18N
	}
	return new ImageLabel(IpeDebugger.getText(key), null);
    }

    public void evaluate(RoutingToken routingToken, String expr) {
	MsgSnd m = new MsgSnd(messenger, OrdDbx.o.expr_heval.name());
	// A null token is sent as 0.
	m.p_int(routingToken == null ? 0 : routingToken.getAsInt());
	m.p_zstr(expr);
	send(m);
    }

    /** Evaluates an expression; the result comes to the session with the token. */
    public void evaluate(int routingToken, String expr) {
	MsgSnd m = new MsgSnd(messenger, OrdDbx.o.expr_heval.name());
	m.p_int(routingToken);
	m.p_zstr(expr);
	send(m);
    }

    public void assign(String lhs, String rhs) {
	cmd("assign " + lhs + " = " + rhs); // NOI18N
    }

    public void typeof(String expr) {
	cmd("whatis " + expr); // NOI18N
    }

    public void addWatch(String expr, RoutingToken routingToken) {
	cmd("display " + expr); // NOI18N
    }

    public void removeWatch(int displayId) {
	cmd("undisplay " + displayId); // NOI18N
    }

    public IpeDebuggerState getState() {
	return state;
    }

    public void setCollectorEnabled(boolean on, boolean inSample) {
	collectorEnabled = on;
	cmd(on ? "collector enable" : "collector disable"); // NOI18N
    }

    public boolean isCollectorEnabled() {
	return collectorEnabled;
    }

    public void setPauseCollector(boolean onOff) {
	collectorPaused = onOff;
	cmd(onOff ? "collector pause" : "collector resume"); // NOI18N
    }

    public void setCollectorGroupFile(String name) { cmd("collector store group " + name); } // NOI18N
    /** The experiment's directory and name; the collector window gives one at a time, the other null. */
    public void setCollectorStoreLocation(String directory, String name) {
	// When both are given, both commands are sent, the directory first.
	if (directory != null) {
	    cmd("collector store directory " + directory); // NOI18N
	}
	if (name != null) {
	    cmd("collector store filename " + name); // NOI18N
	}
    }
    /** The experiment's size limit in MB; none given is no limit. */
    public void setCollectorExpSizeLimit(String name) {
	// Null or blank sends "collector limit unlimited"; "100 " sends "collector limit 100".
	cmd("collector limit " + (name == null || name.trim().length() == 0 ? "unlimited" : name.trim())); // NOI18N
    }
    public void setdbxsampleToggle(boolean on) { cmd("collector dbxsample " + (on ? "on" : "off")); } // NOI18N
    public void setCollectorProfiling(boolean on) { cmd("collector profile " + (on ? "on" : "off")); } // NOI18N
    public void setProfileTimerPeriod(int p) { cmd("collector profile timer " + p); } // NOI18N
    public void setSyncTrace(boolean on) { cmd("collector synctrace " + (on ? "on" : "off")); } // NOI18N
    public void calibrateSyncTrace() { cmd("collector synctrace threshold calibrate"); } // NOI18N
    public void setSynctraceThreshold(int t) { cmd("collector synctrace threshold " + t); } // NOI18N
    public void setHardwareProfiling(boolean on) { cmd("collector hwprofile " + (on ? "on" : "off")); } // NOI18N
    public void setHardwareCounter(String name) { cmd("collector hwprofile counter " + name); } // NOI18N
    public void toggleHeapTrace(boolean on) { cmd("collector heaptrace " + (on ? "on" : "off")); } // NOI18N
    public void toggleMpiTrace(boolean on) { cmd("collector mpitrace " + (on ? "on" : "off")); } // NOI18N
    public void toggleFollowDescProcesses(boolean on) { cmd("dbxenv follow_fork_mode " + (on ? "both" : "parent")); } // NOI18N

    public void showHWCList(String name) {
	hwcList = name;
	cmd("collector hwprofile list"); // NOI18N
    }

    public String getHWCList() {
	return hwcList;
    }

    public boolean isCollExptOpen() {
	return collectorEnabled;
    }

    public void collectAddressSpace(boolean on) { cmd("collector address_space " + (on ? "on" : "off")); } // NOI18N
    public void setManualSampling(boolean on) { cmd("collector sample " + (on ? "manual" : "periodic")); } // NOI18N
    public void recordManualSample(String name) { cmd("collector sample record " + name); } // NOI18N
    public void setSamplePeriod(int p) { cmd("collector sample period " + p); } // NOI18N

    public long getProcessId() {
	return session.getPid();
    }

    public void suspendThread(int threadId) { cmd("thread -suspend t@" + threadId); } // NOI18N
    public void resumeThread(int threadId) { cmd("thread -resume t@" + threadId); } // NOI18N
    public void selectThread(int threadId) { cmd("thread t@" + threadId); } // NOI18N
    /**
     * Any positive line count turns verbose stacks on; 0 or less turns them off.
     */
    public void setStackVerbosity(int lines) { cmd("dbxenv stack_verbose " + (lines > 0 ? "on" : "off")); } // NOI18N

    public Term getTerm() { return term; }
    public void setTerm(Term t) { term = t; }
    public Term getPioTerm() { return pioTerm; }
    public void setPioTerm(Term t) { pioTerm = t; }

    /** Sets a dbx environment setting; "DBX_name" (the ksh variable's name) is dbxenv's "name". */
    public void setOption(String name, String value) {
	// Example: DBX_stack_verbose is sent as "dbxenv stack_verbose". Other names are sent as they
	// are.
	if (name.startsWith("DBX_")) { // NOI18N
	    name = name.substring(4);
	}
	cmd("dbxenv " + name + " " + value); // NOI18N
    }

    /** The expression of the balloon evaluation waiting for its result, and its token. */
    private String balloonExpression;
    private int balloonToken;

    /** The C expression at the column of a source line: the name there, with the "." and "->"
        member selections before it ("p->next.x"); null if there is no name at the column. */
    static String expressionAt(String line, int column) {
	// Scans right to the end of the name, then left over name characters and over each "." or "->"
	// that has a name character before it. In "q = p->next.x;" a column on the last 'x' gives
	// "p->next.x", and a column on the 'n' gives "p->next". A column just after a name still gives
	// that name: "ab cd" at column 2 gives "ab". A result that starts with a digit gives null.
	if (line == null || column < 0 || column >= line.length()) {
	    return null;
	}
	int end = column;
	while (end < line.length() && Character.isJavaIdentifierPart(line.charAt(end))) {
	    end++;
	}
	int start = column;
	while (start > 0) {
	    char c = line.charAt(start - 1);
	    if (Character.isJavaIdentifierPart(c)) {
		start--;
	    } else if (c == '.' && start > 1 && Character.isJavaIdentifierPart(line.charAt(start - 2))) {
		start--;
	    } else if (c == '>' && start > 2 && line.charAt(start - 2) == '-'
		    && Character.isJavaIdentifierPart(line.charAt(start - 3))) {
		start -= 2;
	    } else {
		break;
	    }
	}
	String e = line.substring(start, end);
	if (e.length() == 0 || Character.isDigit(e.charAt(0))) {
	    return null;
	}
	return e;
    }

    /** Evaluates the expression at the column of the line for the editor's balloon (EvalAnnotation). */
    public void balloonEvaluate(int column, String lineText, Object engineData) {
	String e = expressionAt(lineText, column);
	if (e == null) {
	    return;
	}
	balloonExpression = e;
	// column 0 gives BROADCAST_TOKEN - 1, and each further column one less. A new request replaces
	// the one waiting.
	balloonToken = RoutingToken.BROADCAST_TOKEN - 1 - column;
	evaluate(balloonToken, e);
    }

    public void execute(String c) {
	cmd(c);
    }

    public String getCurrentFunction() {
	// Null until the first stop and again after the process is gone.
	return location == null ? null : location.func;
    }

    public String getCurrentClass() {
	// Everything before the last "::": "ns::C::f" gives "ns::C". A function without "::" gives
	// null.
	String f = getCurrentFunction();
	if (f == null || f.indexOf("::") < 0) { // NOI18N
	    return null;
	}
	return f.substring(0, f.lastIndexOf("::")); // NOI18N
    }

    public IpeDebugSession getSession() {
	return session;
    }

    public void impStateChanged() {
	stateChanged();
    }
}
