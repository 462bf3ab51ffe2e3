package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.breakpoints.FunctionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LineBreakpoint;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import junit.framework.TestCase;

import org.netbeans.modules.debugger.CoreDebugger;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;

/* A debugging session on a small C program built with gcc, run by the dbx
   stand-in: it stops at a line breakpoint and the stack and variables
   windows show the frame and a variable's value. */

public class DebugSessionTest extends TestCase {
    private File dir;
    private IpeDebugger debugger;

    protected void setUp() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	// createTempFile only reserves a unique name. The file is deleted and a directory of the same
	// name is made in its place, so each test gets a fresh directory.
	dir = File.createTempFile("ipe", ""); // NOI18N
	dir.delete();
	dir.mkdirs();
	dbx.Main.install(new File(dir, "tools")); // NOI18N
	System.setProperty("forte.fcc", new File(dir, "tools").getPath()); // NOI18N
	compile("hello", "#include <stdio.h>\n\nint square(int v)\n{\n    int r = v * v;\n    return r;\n}\n\n" // NOI18N
	    + "int main(void)\n{\n    int x = 7;\n    printf(\"%d\\n\", square(x));\n    return 0;\n}\n"); // NOI18N
	debugger = (IpeDebugger) IpeModule.getDebuggerImpl().createDebugger();
	CoreDebugger.getDefault().setCurrentDebugger(debugger);
    }

    protected void tearDown() throws Exception {
	if (debugger != null) {
	    debugger.finishDebugger();
	}
	// The breakpoints live in the shared CoreDebugger, not in the session, so they outlive
	// finishDebugger. Removing them here stops one test's breakpoint from stopping the next test's
	// program.
	Breakpoint[] b = CoreDebugger.getDefault().getBreakpoints();
	for (int i = 0; i < b.length; i++) {
	    b[i].remove();
	}
    }

    /**
     * Polls up to 300 times at 100 ms, about 30 seconds in all, then checks once more so that a
     * condition that became true during the last sleep still passes. A condition that never holds
     * fails with the given message rather than hanging the test.
     */
    private static void waitFor(String what, Condition c) throws Exception {
	for (int i = 0; i < 300 && !c.holds(); i++) {
	    Thread.sleep(100);
	}
	assertTrue(what, c.holds());
    }

    private interface Condition {
	boolean holds();
    }

    /** Writes NAME.c in dir and builds the program NAME from it with gcc, with debugging information. */
    private void compile(String name, String source) throws Exception {
	Writer w = new FileWriter(new File(dir, name + ".c")); // NOI18N
	w.write(source);
	w.close();
	// gcc must be on the PATH. The -g and -O0 flags keep line numbers and locals such as v and x
	// in the binary, which the stack, variables and data browser checks read. Any other exit
	// status fails the test.
	Process gcc = new ProcessBuilder(new String[] { "gcc", "-g", "-O0", "-o", name, name + ".c" }) // NOI18N
	    .directory(dir).inheritIO().start();
	assertEquals(0, gcc.waitFor());
    }

    public void testStopsAtLineBreakpointAndShowsFrameAndVariable() throws Exception {
	String exe = new File(dir, "hello").getPath(); // NOI18N
	String src = new File(dir, "hello.c").getPath(); // NOI18N
	// In the fourth argument, where the attach test passes a process id, -1 is given here, so a
	// new process is started from exe.
	IpeDebuggerInfo info = new IpeDebuggerInfo(0, null, exe, -1, null, exe, new String[0],
	    dir.getPath(), IpeDebuggerType.DEFAULT_DEBUGGER_PROCESS, "", "", "hello"); // NOI18N
	debugger.startDebugger(info);
	final IpeDebugSession session = debugger.getCurrentSession();
	assertNotNull(session);
	final Dbx dbx = (Dbx) session.getEngine();
	waitFor("program loaded", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getState().isLoaded(); }
	});

	final StackWindow stack = new StackWindow(debugger, debugger);
	final VariablesWindow vars = new VariablesWindow(debugger, debugger);

	LineBreakpoint lb = new LineBreakpoint();
	lb.setFileName(src);
	lb.setLineNumber(5);
	final Breakpoint bp = CoreDebugger.getDefault().createBreakpoint(false);
	bp.setEvent(lb);
	waitFor("handler made", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getHandlers().length == 1; }
	});
	assertSame(lb, dbx.getHandlers()[0].getEvent());
	assertEquals("hello.c:5", dbx.getHandlers()[0].getSummary().getLabel()); // NOI18N

	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	dbx.restart();
	waitFor("stopped in square", new Condition() { // NOI18N
	    public boolean holds() {
		return debugger.getState() == Debugger.DEBUGGER_STOPPED && stack.getRows().length >= 2
		    && vars.getRows().length >= 1;
	    }
	});
	assertEquals("the breakpoint's hit is counted", new Integer(1), bw.getRows()[0][3]); // NOI18N
	Object[][] frames = stack.getRows();
	assertEquals("square", frames[0][1]); // NOI18N
	assertEquals(src + ":5", frames[0][2]); // NOI18N
	assertEquals("main", frames[1][1]); // NOI18N
	Object[][] v = vars.getRows();
	assertEquals("v", v[0][0]); // NOI18N
	assertEquals("int", v[0][1]); // NOI18N
	assertEquals("7", v[0][2]); // NOI18N
	assertEquals("square", dbx.getCurrentFunction()); // NOI18N
	// the threads window shows the one thread, where it is
	final ThreadsWindow threads = new ThreadsWindow(debugger, debugger);
	waitFor("thread listed", new Condition() { // NOI18N
	    public boolean holds() { return threads.getRows().length == 1; }
	});
	assertEquals("> t@1", threads.getRows()[0][0]); // NOI18N
	assertEquals("square", threads.getRows()[0][2]); // NOI18N
	assertEquals("hello.c:5", threads.getRows()[0][3]); // NOI18N
	// the breakpoints and sessions windows list the handler and the session
	assertEquals("hello.c:5", new BreakpointsWindow(debugger, debugger).getRows()[0][1].toString()); // NOI18N
	assertEquals("hello", new SessionsWindow(debugger, debugger).getRows()[0][0].toString()); // NOI18N

	// a custom action runs its dbx commands in the session; the answer shows in the dbx window
	java.util.HashMap map = new java.util.HashMap();
	// With v at 7 these two commands answer 14 and 8, which is what the wait below looks for.
	map.put("WizardData_script", "print v * 2\nprint v + 1"); // NOI18N
	new com.sun.forte.st.ipe.customactions.CustomAction(map).actionPerformed(null);
	waitFor("custom action's two commands answered", new Condition() { // NOI18N
	    public boolean holds() {
		return dbx.getTerm().getText().indexOf("= 14") >= 0 && dbx.getTerm().getText().indexOf("= 8") >= 0; // NOI18N
	    }
	});

	// a balloon over "v" on the stopped line shows its value
	debugger.balloonEvaluate(12, "    int r = v * v;", null); // NOI18N
	waitFor("balloon evaluated", new Condition() { // NOI18N
	    public boolean holds() {
		return session.getEvaluationResult() != null && "v".equals(session.getEvaluationResult().plain_lhs); // NOI18N
	    }
	});
	assertEquals("7", session.getEvaluationResult().rhs); // NOI18N

	// a debugging option set from the options dialog goes to dbx's environment
	debugger.setOption(session, "DBX_output_base", "hexadecimal"); // NOI18N
	dbx.execute("print v * 2"); // NOI18N
	waitFor("printed in hexadecimal", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getTerm().getText().indexOf("= 0xe") >= 0; } // NOI18N
	});

	// Debug > Set Current on the caller's frame in the call stack: the locals are the caller's
	stack.table.setRowSelectionInterval(1, 1);
	com.sun.forte.st.ipe.debugger.actions.SetCurrentAction setCurrent = (com.sun.forte.st.ipe.debugger.actions.SetCurrentAction)
	    org.openide.util.actions.SystemAction.get(com.sun.forte.st.ipe.debugger.actions.SetCurrentAction.class);
	// the call stack is a tab of the opened debugger window, the active one when the menu is used
	org.openide.windows.TopComponent debuggerWindow = new org.openide.windows.TopComponent();
	debuggerWindow.add(stack);
	debuggerWindow.open();
	org.netbeans.core.NbTopManager.registry().activated(stack);
	setCurrent.actionPerformed(null);
	waitFor("main's locals", new Condition() { // NOI18N
	    public boolean holds() { return vars.getRows().length == 1 && "x".equals(vars.getRows()[0][0]); } // NOI18N
	});
	assertTrue(dbx.getFrames()[1].current);

	dbx.go();
	waitFor("program ended", new Condition() { // NOI18N
	    public boolean holds() { return !dbx.getState().isProcess(); }
	});
	assertEquals(0, dbx.getExitStatus());
	// the program's output shows in the program I/O term
	waitFor("program output shown", new Condition() { // NOI18N
	    // The 49 is square(7) printed by the program.
	    public boolean holds() { return dbx.getPioTerm().getText().indexOf("49") >= 0; } // NOI18N
	});

	// finishing the debugger ends the session
	debugger.finishDebugger();
	waitFor("session ended", new Condition() { // NOI18N
	    public boolean holds() { return debugger.getSessionList().size() == 0; }
	});
	assertEquals(Debugger.DEBUGGER_NOT_RUNNING, debugger.getState());
    }

    private Dbx start(int startupBehavior) throws Exception {
	return start("hello", startupBehavior); // NOI18N
    }

    private Dbx start(String name, int startupBehavior) throws Exception {
	String exe = new File(dir, name).getPath();
	IpeDebuggerInfo info = new IpeDebuggerInfo(startupBehavior, null, exe, -1, null, exe, new String[0],
	    dir.getPath(), IpeDebuggerType.DEFAULT_DEBUGGER_PROCESS, "", "", name); // NOI18N
	debugger.startDebugger(info);
	return (Dbx) debugger.getCurrentSession().getEngine();
    }

    /** A line breakpoint at hello.c:5, in square, as the editor's toggle makes it. */
    private void breakInSquare() {
	LineBreakpoint lb = new LineBreakpoint();
	lb.setFileName(new File(dir, "hello.c").getPath()); // NOI18N
	lb.setLineNumber(5);
	CoreDebugger.getDefault().createBreakpoint(false).setEvent(lb);
    }

    /** Runs the program to main (its startup behaviour 1) and waits until it has stopped there. */
    private Dbx startInMain(String name) throws Exception {
	// Startup behaviour 1 runs the program to main. The wait needs a known location and a stopped
	// state before a test goes on.
	final Dbx dbx = start(name, 1);
	waitFor("stopped in main", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getLocation() != null && !dbx.getState().isRunning(); }
	});
	return dbx;
    }

    /** Builds the program, runs it to the line and opens the expression in the Data Browser: its table, one row shown. */
    private TreeTable browse(String name, String source, final int line, String expression) throws Exception {
	compile(name, source);
	final Dbx dbx = startInMain(name);
	// The "stop at" handler is made before go, so the program stops at that line with the value to
	// browse already set.
	dbx.execute("stop at " + name + ".c:" + line); // NOI18N
	dbx.go();
	waitFor("stopped at the return", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getLocation() != null && dbx.getLocation().line == line && !dbx.getState().isRunning(); }
	});
	DataBrowserWindow browser = new DataBrowserWindow(debugger, debugger);
	browser.newExpression(expression);
	final TreeTable table = findTreeTable(browser);
	waitFor("row", new Condition() { // NOI18N
	    public boolean holds() { return table.getRowCount() == 1; }
	});
	return table;
    }

    public void testRunToMainEvaluatesAndCollects() throws Exception {
	final Dbx dbx = start(1);
	waitFor("stopped in main", new Condition() { // NOI18N
	    public boolean holds() {
		return dbx.getState().isProcess() && !dbx.getState().isRunning() && dbx.getFrames().length > 0;
	    }
	});
	assertEquals("main", dbx.getCurrentFunction()); // NOI18N
	// the temporary handler of "run to main" is gone once hit
	waitFor("temporary handler deleted", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getHandlers().length == 0; }
	});

	// evaluation: the result comes to the session with its routing token
	final IpeDebugSession session = dbx.getSession();
	dbx.execute("next"); // NOI18N
	waitFor("stepped", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getLocation() != null && dbx.getLocation().line == 12; }
	});
	// 77 is only a marker. The wait checks that the same token comes back with the result.
	dbx.evaluate(77, "x"); // NOI18N
	waitFor("evaluated", new Condition() { // NOI18N
	    public boolean holds() { return session.getRoutingToken() == 77 && session.getEvaluationResult() != null; }
	});
	assertEquals("7", session.getEvaluationResult().rhs); // NOI18N
	com.sun.forte.st.ipe.debugger.expression.Value v =
	    new com.sun.forte.st.ipe.debugger.expression.VDLLispParser(session.getEvaluationResult().rhs_vdl).getValue();
	assertTrue(v instanceof com.sun.forte.st.ipe.debugger.expression.IntValue);

	// the data browser shows an expression's value
	DataBrowserWindow browser = new DataBrowserWindow(debugger, debugger);
	browser.newExpression("x"); // NOI18N
	final TreeTable table = findTreeTable(browser);
	assertNotNull(table);
	waitFor("data browser row", new Condition() { // NOI18N
	    public boolean holds() { return table.getRowCount() == 1; }
	});
	assertEquals("x", table.getValueAt(0, 0).toString()); // NOI18N
	assertEquals("7", String.valueOf(table.getValueAt(0, table.getColumnCount() - 1)).trim()); // NOI18N
	// an opened pointer shows what it points to, with its type
	browser.newExpression("&x"); // NOI18N
	waitFor("pointer row", new Condition() { // NOI18N
	    public boolean holds() { return table.getRowCount() == 2; }
	});
	// Row 1 is &x, and opening it adds row 2 for the int it points to, whose value is 7.
	table.getTree().expandRow(1);
	waitFor("pointed-to value", new Condition() { // NOI18N
	    public boolean holds() { return "7".equals(String.valueOf(table.getValueAt(2, 2)).trim()); } // NOI18N
	});
	assertEquals("int", table.getValueAt(2, 1)); // NOI18N

	// a watch is evaluated now and again at each stop
	final WatchWindow watches = new WatchWindow(debugger, debugger);
	// With x at 7 the watch reads 21.
	watches.addWatch("x * 3"); // NOI18N
	waitFor("watch evaluated", new Condition() { // NOI18N
	    public boolean holds() { return "21".equals(watches.getRows()[0][1]); } // NOI18N
	});

	// Debug > Step To, enabled while stopped, goes into the function called on the line
	com.sun.forte.st.ipe.debugger.actions.StepToAction stepTo = (com.sun.forte.st.ipe.debugger.actions.StepToAction)
	    org.openide.util.actions.SystemAction.get(com.sun.forte.st.ipe.debugger.actions.StepToAction.class);
	assertTrue(stepTo.isEnabled());
	stepTo.performAction();
	waitFor("stepped into square", new Condition() { // NOI18N
	    public boolean holds() { return "square".equals(dbx.getCurrentFunction()); } // NOI18N
	});

	// Check Memory Use: this dbx has no runtime checking and says so; the program stays where it is
	dbx.setMemuseChecking(true);
	waitFor("runtime checking refused", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getTerm().getText().indexOf("runtime checking is not available") >= 0; } // NOI18N
	});
	assertEquals("square", dbx.getCurrentFunction()); // NOI18N

	// with the collector on (its menu items on since the program loaded), the rest of the run is
	// written as an experiment, and the collector's state comes back to the run configuration
	assertTrue(org.openide.util.actions.SystemAction.get(com.sun.forte.st.ipe.debugger.actions.StartCollector.class).isEnabled());
	assertTrue(org.openide.util.actions.SystemAction.get(com.sun.forte.st.ipe.debugger.actions.ShowCollectorWindow.class).isEnabled());
	dbx.setCollectorEnabled(true, false);
	dbx.go();
	waitFor("program ended", new Condition() { // NOI18N
	    public boolean holds() { return !dbx.getState().isProcess(); }
	});
	assertFalse(stepTo.isEnabled());
	final CollectorInfo collector = session.getConfig().getCollectorInfo();
	// The run writes test.1.er in dir, and the next name, test.2.er, is then put back into the run
	// configuration.
	waitFor("next experiment named", new Condition() { // NOI18N
	    public boolean holds() { return "test.2.er".equals(collector.experimentName); } // NOI18N
	});
	assertEquals(dir.getPath(), collector.experimentDirectory);
	assertEquals(CollectorInfo.CM_ENABLE, collector.collectorMode);
	File log = new File(new File(dir, "test.1.er"), "log.xml"); // NOI18N
	waitFor("experiment written", new Condition() { // NOI18N
	    public boolean holds() { return new File(new File(dir, "test.1.er"), "log.xml").length() > 0; } // NOI18N
	});
	// The experiment's log must hold both a start and an end record, and the end record must show
	// exit 0.
	String text = read(log);
	assertTrue(text, text.indexOf("kind=\"start\"") > 0); // NOI18N
	assertTrue(text, text.indexOf("kind=\"end\"") > 0 && text.indexOf("exit 0") > 0); // NOI18N
    }

    public void testWatchOutOfScopeHasNoValue() throws Exception {
	final Dbx dbx = startInMain("hello"); // NOI18N
	dbx.execute("next"); // NOI18N
	final WatchWindow watches = new WatchWindow(debugger, debugger);
	watches.addWatch("x"); // NOI18N
	waitFor("watch evaluated", new Condition() { // NOI18N
	    public boolean holds() { return "7".equals(watches.getRows()[0][1]); } // NOI18N
	});
	// in square x is out of scope: the watch has no value, as in the data browser
	dbx.execute("step"); // NOI18N
	waitFor("no value in square", new Condition() { // NOI18N
	    public boolean holds() { return "<NO VALUE>".equals(watches.getRows()[0][1]); } // NOI18N
	});
	dbx.execute("step up"); // NOI18N
	waitFor("value again in main", new Condition() { // NOI18N
	    public boolean holds() { return "7".equals(watches.getRows()[0][1]); } // NOI18N
	});
    }

    public void testWatchesFollowSetCurrent() throws Exception {
	final Dbx dbx = startInMain("hello"); // NOI18N
	dbx.execute("next"); // NOI18N
	dbx.execute("step"); // NOI18N
	final WatchWindow watches = new WatchWindow(debugger, debugger);
	watches.addWatch("x"); // NOI18N
	waitFor("no value in square", new Condition() { // NOI18N
	    // Two frames means the program is inside square, so "no value" is read there and not in
	    // main.
	    public boolean holds() { return dbx.getFrames().length == 2 && "<NO VALUE>".equals(watches.getRows()[0][1]); } // NOI18N
	});
	// main's frame made current (Call Stack > Set Current): the watch reads main's x
	dbx.makeFrameCurrent(1);
	waitFor("main's value", new Condition() { // NOI18N
	    public boolean holds() { return "7".equals(watches.getRows()[0][1]); } // NOI18N
	});
    }

    private static String read(File f) throws Exception {
	java.io.Reader r = new java.io.FileReader(f);
	StringBuffer b = new StringBuffer();
	char[] buf = new char[1024];
	int n;
	// read returns -1 at end of file. A read into a non-empty buffer returns at least one char
	// otherwise, so testing for > 0 ends the loop only at end of file.
	while ((n = r.read(buf)) > 0) {
	    b.append(buf, 0, n);
	}
	r.close();
	return b.toString();
    }

    /**
     * This is a depth-first search in component order that returns the first TreeTable found, or
     * null if there is none.
     */
    private static TreeTable findTreeTable(java.awt.Container c) {
	for (int i = 0; i < c.getComponentCount(); i++) {
	    java.awt.Component k = c.getComponent(i);
	    if (k instanceof TreeTable) {
		return (TreeTable) k;
	    }
	    if (k instanceof java.awt.Container) {
		TreeTable t = findTreeTable((java.awt.Container) k);
		if (t != null) {
		    return t;
		}
	    }
	}
	return null;
    }

    public void testAttachToARunningProcess() throws Exception {
	// The program sleeps about 600 seconds, so it is still running while the test attaches and
	// detaches.
	compile("sleeper", "#include <unistd.h>\nint main(void)\n{\n    int i;\n    for (i = 0; i < 600; i++)\n" // NOI18N
	    + "        sleep(1);\n    return 0;\n}\n"); // NOI18N
	Process sleeper = new ProcessBuilder(new String[] { new File(dir, "sleeper").getPath() }).start(); // NOI18N
	try {
	    // The short sleep gives the child time to start before its pid is taken and dbx attaches.
	    Thread.sleep(300);
	    long pid = pidOf(sleeper);
	    // what the attach dialog gives for the selected process
	    IpeDebuggerInfo info = new IpeDebuggerInfo(0, null, new File(dir, "sleeper").getPath(), pid, // NOI18N
		null, null, null, null, null, null, null, "pid " + pid); // NOI18N
	    debugger.startDebugger(info);
	    final Dbx dbx = (Dbx) debugger.getCurrentSession().getEngine();
	    waitFor("attached and stopped", new Condition() { // NOI18N
		public boolean holds() { return dbx.getFrames().length > 0 && !dbx.getState().isRunning(); }
	    });
	    // The attach stops the process wherever it happens to be, so main only has to appear
	    // somewhere on the stack, not at the top.
	    boolean inMain = false;
	    for (int i = 0; i < dbx.getFrames().length; i++) {
		inMain |= "main".equals(dbx.getFrames()[i].func); // NOI18N
	    }
	    assertTrue(inMain);
	    assertEquals(pid, dbx.getProcessId());
	    dbx.detach();
	    waitFor("detached", new Condition() { // NOI18N
		public boolean holds() { return !dbx.getState().isProcess(); }
	    });
	    // Detaching leaves the process running, which separates it from a kill.
	    assertTrue(sleeper.isAlive());
	} finally {
	    // destroy runs even when an assertion fails, so the sleeper never outlives the test.
	    sleeper.destroy();
	}
    }

    public void testProgramIOWindowInViewShowsTheNewSessionsTerm() throws Exception {
	ProgramIOWindow pio = new ProgramIOWindow(debugger, debugger, null);
	// componentShown is called before the session exists. The window must then take up the new
	// session's term when the session starts.
	pio.componentShown(null); // the Program I/O tab is in view when the session starts
	Dbx dbx = start(2);
	assertTrue(pio.isAncestorOf(dbx.getPioTerm()));
    }

    public void testDbxWindowInViewShowsTheNewSessionsTerm() throws Exception {
	DbxWindow w = new DbxWindow(debugger, debugger, null);
	w.componentShown(null); // the Dbx Commands tab is in view when the session starts
	Dbx dbx = start(1);
	assertTrue(w.isAncestorOf(dbx.getTerm()));
    }

    public void testTypedDeleteRemovesTheBreakpointsRow() throws Exception {
	final Dbx dbx = startInMain("hello"); // NOI18N
	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	dbx.execute("stop in square"); // NOI18N
	dbx.execute("stop at hello.c:13"); // NOI18N
	waitFor("breakpoints listed", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 2; }
	});
	// This deletes only the first handler, the "stop in square" one, leaving a single row.
	dbx.execute("delete " + dbx.getHandlers()[0].getHid()); // NOI18N
	waitFor("row gone", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 1; }
	});
	dbx.execute("delete all"); // NOI18N
	waitFor("rows gone", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 0; }
	});
    }

    public void testTypedHandlerDisableShowsInTheBreakpointsRow() throws Exception {
	final Dbx dbx = startInMain("hello"); // NOI18N
	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	dbx.execute("stop in square"); // NOI18N
	waitFor("breakpoint listed", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 1; }
	});
	int id = dbx.getHandlers()[0].getHid();
	dbx.execute("handler -disable " + id); // NOI18N
	waitFor("row disabled", new Condition() { // NOI18N
	    public boolean holds() { return Boolean.FALSE.equals(bw.getRows()[0][2]); }
	});
	dbx.execute("handler -enable " + id); // NOI18N
	waitFor("row enabled", new Condition() { // NOI18N
	    public boolean holds() { return Boolean.TRUE.equals(bw.getRows()[0][2]); }
	});
    }

    public void testTypedHandlerDisableOfNoIdOrOfSeveralIds() throws Exception {
	final Dbx dbx = startInMain("hello"); // NOI18N
	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	dbx.execute("stop in square"); // NOI18N
	dbx.execute("stop at hello.c:13"); // NOI18N
	waitFor("breakpoints listed", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 2; }
	});
	int first = dbx.getHandlers()[0].getHid();
	int second = dbx.getHandlers()[1].getHid();
	// "handler -disable" with no id only prints a usage line. The next command disables both given
	// ids.
	dbx.execute("handler -disable"); // NOI18N
	dbx.execute("handler -disable " + first + " " + second); // NOI18N
	waitFor("both rows disabled", new Condition() { // NOI18N
	    public boolean holds() { return Boolean.FALSE.equals(bw.getRows()[0][2]) && Boolean.FALSE.equals(bw.getRows()[1][2]); }
	});
	// "second-second" is not taken as a range and only prints usage, so the second handler stays
	// disabled. No exception text may reach the term.
	dbx.execute("handler -enable " + second + "-" + second); // NOI18N
	dbx.execute("handler -enable " + first); // NOI18N
	waitFor("first row enabled", new Condition() { // NOI18N
	    public boolean holds() { return Boolean.TRUE.equals(bw.getRows()[0][2]); }
	});
	assertEquals("no range: the second stays disabled", Boolean.FALSE, bw.getRows()[1][2]); // NOI18N
	assertTrue(dbx.getTerm().getText(), dbx.getTerm().getText().indexOf("usage: handler -disable ID") >= 0); // NOI18N
	assertTrue(dbx.getTerm().getText(), dbx.getTerm().getText().indexOf("usage: handler -enable ID") >= 0); // NOI18N
	assertTrue(dbx.getTerm().getText(), dbx.getTerm().getText().indexOf("Exception") < 0); // NOI18N
    }

    public void testTypedHandlerDisableIsKeptAtTheNextRunToMain() throws Exception {
	final Dbx first = startInMain("hello"); // NOI18N
	breakInSquare();
	waitFor("handler made", new Condition() { // NOI18N
	    public boolean holds() { return first.getHandlers().length == 1; }
	});
	// This disabled state has to carry over into the next run to main's session. There the
	// breakpoint is listed but disabled, and the program runs to its end without stopping.
	first.execute("handler -disable " + first.getHandlers()[0].getHid()); // NOI18N
	waitFor("handler disabled", new Condition() { // NOI18N
	    public boolean holds() { return !first.getHandlers()[0].getHandler().enabled; }
	});
	final Dbx next = startInMain("hello"); // NOI18N
	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	waitFor("the breakpoint listed", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 1; }
	});
	assertEquals(Boolean.FALSE, bw.getRows()[0][2]);
	next.go();
	waitFor("program ended, not stopped in square", new Condition() { // NOI18N
	    public boolean holds() { return !next.getState().isProcess(); }
	});
    }

    /** Builds loop, which calls spread(i) for i from 0 to 8, and makes a breakpoint in spread of the count limit. */
    private FunctionBreakpoint breakInSpread(String countLimit) throws Exception {
	// In this source spread is called nine times with i from 0 to 8, and its v equals i.
	compile("loop", "int spread(int v)\n{\n    return v * 2;\n}\n\nint main(void)\n{\n    int i, s = 0;\n" // NOI18N
	    + "    for (i = 0; i < 9; i++)\n        s += spread(i);\n    return 0;\n}\n"); // NOI18N
	FunctionBreakpoint fb = new FunctionBreakpoint();
	fb.setFunction("spread"); // NOI18N
	fb.setCountLimit(countLimit); // the breakpoint dialog's Count Limit
	return fb;
    }

    public void testTypedCountLimitIsKeptAtTheNextRunToMain() throws Exception {
	FunctionBreakpoint fb = breakInSpread(""); // NOI18N
	final Dbx first = startInMain("loop"); // NOI18N
	CoreDebugger.getDefault().createBreakpoint(false).setEvent(fb);
	waitFor("handler made", new Condition() { // NOI18N
	    public boolean holds() { return first.getHandlers().length == 1; }
	});
	// With a count limit of 3, the next session stops at the third call, so v is 2.
	first.execute("handler -count " + first.getHandlers()[0].getHid() + " 3"); // NOI18N
	waitFor("limit set", new Condition() { // NOI18N
	    public boolean holds() { return first.getHandlers()[0].getHandler().count_limit == 3; }
	});
	final Dbx next = startInMain("loop"); // NOI18N
	next.go();
	waitFor("stopped in spread, its locals read", new Condition() { // NOI18N
	    public boolean holds() { return next.getLocals().length == 1 && "v".equals(next.getLocals()[0][0]); } // NOI18N
	});
	assertEquals("the third call", "2", next.getLocals()[0][2]); // NOI18N
    }

    public void testCountLimitStopsAtTheNthHit() throws Exception {
	FunctionBreakpoint fb = breakInSpread("3"); // NOI18N
	final Dbx dbx = startInMain("loop"); // NOI18N
	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	CoreDebugger.getDefault().createBreakpoint(false).setEvent(fb);
	waitFor("breakpoint listed", new Condition() { // NOI18N
	    public boolean holds() { return bw.getRows().length == 1; }
	});
	dbx.go();
	waitFor("stopped in spread, its locals read", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getLocals().length == 1 && "v".equals(dbx.getLocals()[0][0]); } // NOI18N
	});
	assertEquals("the third call", "2", dbx.getLocals()[0][2]); // NOI18N
	// Three hits are counted at the first stop. After go, three more hits are needed, so the next
	// stop is at the sixth call, where v is 5.
	assertEquals("its hits counted", new Integer(3), bw.getRows()[0][3]); // NOI18N
	dbx.go();
	waitFor("stopped at the sixth call", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getLocals().length == 1 && "5".equals(dbx.getLocals()[0][2]); } // NOI18N
	});
    }

    public void testBreakpointOfASessionStopsTheNext() throws Exception {
	final Dbx first = startInMain("hello"); // NOI18N
	breakInSquare();
	waitFor("handler made", new Condition() { // NOI18N
	    public boolean holds() { return first.getHandlers().length == 1; }
	});
	// Ending the session keeps the breakpoint in CoreDebugger, and the next session must pick it
	// up.
	debugger.finishDebugger();
	waitFor("session ended", new Condition() { // NOI18N
	    public boolean holds() { return debugger.getSessionList().size() == 0; }
	});
	final Dbx next = start(1);
	final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	waitFor("stopped in main, the breakpoint listed", new Condition() { // NOI18N
	    public boolean holds() {
		return next.getLocation() != null && !next.getState().isRunning() && bw.getRows().length == 1;
	    }
	});
	assertEquals("hello.c:5", bw.getRows()[0][1].toString()); // NOI18N
	next.go();
	waitFor("stopped in square", new Condition() { // NOI18N
	    public boolean holds() { return "square".equals(next.getCurrentFunction()); } // NOI18N
	});
    }

    public void testBreakpointStopsASecondRunToMainWhileTheFirstSessionIsListed() throws Exception {
	final Dbx first = startInMain("hello"); // NOI18N
	breakInSquare();
	first.go();
	waitFor("stopped in square", new Condition() { // NOI18N
	    public boolean holds() { return "square".equals(first.getCurrentFunction()); } // NOI18N
	});
	// The ended program's session stays listed. The second run to main must still be stopped by
	// the breakpoint.
	first.go();
	waitFor("program ended, its session listed", new Condition() { // NOI18N
	    public boolean holds() { return !first.getState().isProcess() && debugger.getSessionList().size() == 1; }
	});
	final Dbx next = start(1);
	waitFor("stopped in main again", new Condition() { // NOI18N
	    public boolean holds() { return next.getLocation() != null && !next.getState().isRunning(); }
	});
	next.go();
	waitFor("stopped in square again", new Condition() { // NOI18N
	    public boolean holds() { return "square".equals(next.getCurrentFunction()); } // NOI18N
	});
    }

    public void testBreakpointIsThereAfterARestart() throws Exception {
	String user = System.getProperty("netbeans.user"); // NOI18N
	// Pointing netbeans.user at dir keeps the stored breakpoints out of the real user directory.
	// The finally block below puts the property back, or removes it if it was not set before.
	System.setProperty("netbeans.user", dir.getPath()); // NOI18N
	try {
	    breakInSquare();
	    CoreDebugger.store(); // File > Exit
	    // the next start: the IDE makes its debugger core again
	    java.lang.reflect.Field f = CoreDebugger.class.getDeclaredField("instance"); // NOI18N
	    f.setAccessible(true);
	    f.set(null, null);
	    CoreDebugger.getDefault();
	    final Dbx dbx = start(1);
	    final BreakpointsWindow bw = new BreakpointsWindow(debugger, debugger);
	    waitFor("stopped in main, the breakpoint listed", new Condition() { // NOI18N
		public boolean holds() {
		    return dbx.getLocation() != null && !dbx.getState().isRunning() && bw.getRows().length == 1;
		}
	    });
	    dbx.go();
	    waitFor("stopped in square", new Condition() { // NOI18N
		public boolean holds() { return "square".equals(dbx.getCurrentFunction()); } // NOI18N
	    });
	} finally {
	    if (user == null) {
		System.getProperties().remove("netbeans.user"); // NOI18N
	    } else {
		System.setProperty("netbeans.user", user); // NOI18N
	    }
	}
    }

    public void testDataBrowserShowsNoValueForANullStructPointer() throws Exception {
	TreeTable table = browse("list", "struct entry { int count; struct entry *next; };\nint main(void)\n{\n" // NOI18N
	    + "    struct entry a, *e = &a;\n    a.count = 1;\n    a.next = 0;\n    return 0;\n}\n", 7, "*e->next"); // NOI18N
	assertEquals("<NO VALUE>", table.getValueAt(0, 2)); // NOI18N
    }

    public void testDataBrowserShowsNoValueForAnIntMemberThroughANullPointer() throws Exception {
	TreeTable table = browse("member", "struct entry { int count; struct entry *next; };\nint main(void)\n{\n" // NOI18N
	    + "    struct entry a, *e = &a;\n    a.count = 1;\n    a.next = 0;\n    return 0;\n}\n", 7, "e->next->count"); // NOI18N
	assertEquals("<NO VALUE>", table.getValueAt(0, 2)); // NOI18N
    }

    public void testDataBrowserOpensAStructPointerToItsFields() throws Exception {
	final TreeTable table = browse("words", "#include <string.h>\nstruct entry { char word[32]; int count; };\nint main(void)\n{\n" // NOI18N
	    + "    struct entry a, *e = &a;\n    strcpy(a.word, \"vowel\");\n    a.count = 5;\n    return 0;\n}\n", 8, "e"); // NOI18N
	table.getTree().expandRow(0);
	waitFor("the struct pointed to", new Condition() { // NOI18N
	    public boolean holds() { return "struct entry".equals(table.getValueAt(1, 1)); } // NOI18N
	});
	// the struct opens to its fields; the char array shows its text
	table.getTree().expandRow(1);
	// The four rows are e, the struct it points to, and its two fields, word and count.
	assertEquals(4, table.getRowCount());
	assertEquals("word", table.getValueAt(2, 0).toString()); // NOI18N
	assertEquals("\"vowel\"", String.valueOf(table.getValueAt(2, 2)).trim()); // NOI18N
	assertEquals("count", table.getValueAt(3, 0).toString()); // NOI18N
	assertEquals("5", String.valueOf(table.getValueAt(3, 2)).trim()); // NOI18N
    }

    public void testCollectorStatusNamesTheExperimentBeingMade() throws Exception {
	final Dbx dbx = startInMain("hello"); // NOI18N
	dbx.setCollectorEnabled(true, false);
	// The experiment is named echo.1.er. The status must name it while the program is stopped in
	// square, with recording still going.
	dbx.setCollectorStoreLocation(null, "echo.1.er"); // NOI18N
	dbx.execute("stop in square"); // NOI18N
	dbx.go();
	waitFor("stopped in square while recording", new Condition() { // NOI18N
	    public boolean holds() { return "square".equals(dbx.getCurrentFunction()); } // NOI18N
	});
	dbx.execute("collector status"); // NOI18N
	waitFor("status of the experiment being made", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getTerm().getText().indexOf("echo.1.er (recording)") >= 0; } // NOI18N
	});
    }

    public void testProgramReadsWhatIsTypedInItsWindow() throws Exception {
	compile("echo", "#include <stdio.h>\nint main(void)\n{\n    char b[100];\n" // NOI18N
	    + "    if (fgets(b, sizeof b, stdin))\n        printf(\"got %s\", b);\n    return 0;\n}\n"); // NOI18N
	final Dbx dbx = start("echo", 2); // NOI18N
	// typed in the program I/O window
	dbx.getPioPty().getOutputStream().write("hello\n".getBytes()); // NOI18N
	waitFor("program answered", new Condition() { // NOI18N
	    public boolean holds() { return dbx.getPioTerm().getText().indexOf("got hello") >= 0; } // NOI18N
	});
    }

    private static long pidOf(Process p) throws Exception {
	// Process.pid() is Java 9; the pid is read from the process object
	try {
	    // When pid() is missing, the fallback reads an int field named pid from the process's own
	    // class. If that field is not there, getDeclaredField throws and the test fails.
	    return ((Long) Process.class.getMethod("pid", new Class[0]).invoke(p, new Object[0])).longValue();
	} catch (NoSuchMethodException e) {
	    java.lang.reflect.Field f = p.getClass().getDeclaredField("pid");
	    f.setAccessible(true);
	    return f.getInt(p);
	}
    }
}
