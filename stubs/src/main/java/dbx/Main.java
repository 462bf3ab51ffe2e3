/* Stand-in for the dbx debugger (an outside program the IDE starts as {fortecc}/bin/dbx -g sync,stdio).

   What it does: it speaks the IDE's glue messages on its stdin/stdout (see Wire) and does the work
   with gdb (gdb --interpreter=mi2), for a C program built with -g:
     ksh_stdin: a line typed in the IDE's dbx window, run like ksh_cmd;
     ksh_cmd "cd D", "debug PROG", "debug PROG|- PID" (attach), "debug PROG CORE", "runargs A..",
             "stop at [F:]L", "stop in FUNC", "run [> FILE]", "cont", "next", "step", "step up",
             "step to", "interrupt", "kill", "detach", "thread t@N", "quit",
             "delete N..", "delete all" (handler_delete of each),
             "handler -enable/-disable N.." (handler_enable of each), "handler -count N [LIMIT]" (the
             count and count limit shown; a new limit told in handler_count), "dbxenv NAME VALUE" (kept; output_base sets gdb's
             output radix), "collector ..." (see Collector), "check"/"uncheck" (answered as a dbx
             without runtime checking: not available); any other command goes to gdb's console and
             its answer comes back as output; a command of several lines runs each line;
     bpt_set (token, "stop at F:L [-if C] [-temp] [-disable] [-count N|infinity]" or "stop in F ...")
             -> handler_new (token, handler); a handler with a count limit stops at its Nth hit (gdb
             ignores the hits before it) and counts again from there and from each run, told in
             handler_count (id, count, count limit);
     bpt_del (id) -> handler_delete (id);
     expr_heval (token, expression) -> expr_heval_result (token, value with its type and a value
             description "(:vdl (:version 2) (:root (:ch (:smpl ...))))", a struct's "(:aggr struct
             ... (:ch MEMBERS))", a char array's value its text; for an expression that
             cannot be evaluated or a value that cannot be read (a dereference of NULL), error
             and a result with the message and no value description);
     stack -> stack (the frames);  locals -> locals (name, type, value of each);
     threads -> threads (id, current, state, function, where of each).
   It reports: output (the command echo and gdb's console text), error, prog_loaded, proc_go,
   proc_stopped (where, and the handler hit), proc_gone (exit status); after a collector command
   perf_file and perf_options (the collector's experiment and settings), when the program ends with
   an experiment recorded perf_close.
   The -g and -c options of dbx are accepted and ignored.
   "java dbx.Main --install DIR" lays out DIR/bin/dbx and DIR/bin/analyzer scripts that start the
   stand-ins with the current Java and the jar (or directory) holding them. */
package dbx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Main {
    private final OutputStream ide;
    private Process gdb;
    private Writer toGdb;
    private int nextToken = 1;
    private final Hashtable results = new Hashtable();
    private String program;
    private String runargs = ""; // NOI18N
    /** gdb breakpoint numbers of temporary handlers. */
    private final Vector temporary = new Vector();
    /** Count limits (-1 infinity) by gdb breakpoint number. */
    private final Hashtable limits = new Hashtable();
    private volatile boolean quitting;
    /** The working directory of the program (cd). */
    private String cwd = System.getProperty("user.dir"); // NOI18N
    private final Collector collector = new Collector();
    /** dbxenv settings. */
    private final Hashtable env = new Hashtable();

    Main(OutputStream ide) {
	this.ide = ide;
    }

    public static void main(String[] args) throws Exception {
	// Any other arguments, such as dbx's -g and -c, are ignored, so commands given with -c are not
	// run at start as dbx would run them.
	if (args.length == 2 && args[0].equals("--install")) { // NOI18N
	    install(new File(args[1]));
	    return;
	}
	Main m = new Main(new FileOutputStream(FileDescriptor.out));
	m.startGdb();
	m.serve(System.in);
	System.exit(0);
    }

    /** Writes DIR/bin/dbx and DIR/bin/analyzer starting the stand-ins. */
    public static void install(File dir) throws IOException {
	File bin = new File(dir, "bin"); // NOI18N
	bin.mkdirs();
	String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"; // NOI18N
	// the stand-ins need only their own classes: the directory or jar holding this class
	String cp;
	try {
	    cp = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	} catch (Exception e) {
	    cp = System.getProperty("java.class.path"); // NOI18N
	}
	script(new File(bin, "dbx"), java, cp, "dbx.Main"); // NOI18N
	script(new File(bin, "analyzer"), java, cp, "dbx.Analyzer"); // NOI18N
    }

    private static void script(File f, String java, String cp, String main) throws IOException {
	Writer w = new FileWriter(f);
	try {
	    w.write("#!/bin/sh\nexec '" + java + "' -cp '" + cp + "' " + main + " \"$@\"\n"); // NOI18N
	} finally {
	    w.close();
	}
	f.setExecutable(true);
    }

    // ---- gdb

    void startGdb() throws IOException {
	// Unlike dbx, this needs a gdb on the PATH. Without one, start throws an IOException and main
	// ends before any message is served.
	ProcessBuilder pb = new ProcessBuilder(new String[] { "gdb", "--interpreter=mi2", "-q", "-nx" }); // NOI18N
	pb.redirectErrorStream(true);
	gdb = pb.start();
	toGdb = new OutputStreamWriter(gdb.getOutputStream());
	final InputStream from = gdb.getInputStream();
	Thread t = new Thread(new Runnable() {
	    public void run() {
		readGdb(from);
	    }
	}, "gdb reader"); // NOI18N
	t.setDaemon(true);
	t.start();
	mi("-gdb-set confirm off"); // NOI18N
	mi("-gdb-set pagination off"); // NOI18N
	mi("-gdb-set print null-stop on"); // NOI18N
    }

    /** Runs an MI command; returns its result record ("^done,...", "^error,..."). */
    String mi(String cmd) throws IOException {
	Integer tok;
	synchronized (toGdb) {
	    tok = new Integer(nextToken++);
	    toGdb.write(tok + cmd + "\n"); // NOI18N
	    toGdb.flush();
	}
	synchronized (results) {
	    while (!results.containsKey(tok)) {
		try {
		    results.wait(30000);
		} catch (InterruptedException e) {
		    break;
		}
		if (!gdb.isAlive() && !results.containsKey(tok)) {
		    return "^error,msg=\"gdb has exited\""; // NOI18N
		}
	    }
	    return (String) results.remove(tok);
	}
    }

    private void readGdb(InputStream in) {
	try {
	    BufferedReader r = new BufferedReader(new InputStreamReader(in));
	    String line;
	    while ((line = r.readLine()) != null) {
		int k = 0;
		while (k < line.length() && Character.isDigit(line.charAt(k))) {
		    k++;
		}
		if (k > 0 && k < line.length() && line.charAt(k) == '^') {
		    synchronized (results) {
			results.put(new Integer(line.substring(0, k)), line.substring(k));
			results.notifyAll();
		    }
		} else if (line.startsWith("*stopped")) { // NOI18N
		    stopped(Mi.results(line));
		} else if (line.startsWith("*running")) { // NOI18N
		    try {
			String said = collector.running(cwd);
			if (said != null) {
			    send(new Wire.Out("output").zstr(said)); // NOI18N
			}
		    } catch (IOException e) {
			send(new Wire.Out("error").zstr("collector: " + e.getMessage())); // NOI18N
		    }
		    send(new Wire.Out("proc_go")); // NOI18N
		} else if (line.startsWith("~") || line.startsWith("@")) { // NOI18N
		    send(new Wire.Out("output").zstr(Mi.cstring(line.substring(1)))); // NOI18N
		} else if (line.startsWith("(gdb)") || line.startsWith("=") || line.startsWith("&") // NOI18N
			|| line.startsWith("^")) { // NOI18N
		    // prompt, notifications, log echo
		} else if (line.length() > 0) {
		    // the program's own output, when it is not redirected
		    send(new Wire.Out("output").zstr(line + "\n")); // NOI18N
		}
	    }
	} catch (IOException e) {
	    // gdb gone
	}
	synchronized (results) {
	    results.notifyAll();
	}
    }

    private void stopped(Hashtable h) {
	String reason = (String) h.get("reason"); // NOI18N
	if (reason != null && reason.startsWith("exited")) { // NOI18N
	    String code = (String) h.get("exit-code"); // NOI18N
	    int status = code == null ? 0 : Integer.parseInt(code, 8);
	    collectorEnded(status);
	    send(new Wire.Out("proc_gone").i32(status)); // NOI18N
	    return;
	}
	Hashtable f = (Hashtable) h.get("frame"); // NOI18N
	where(f);
	Wire.Out m = new Wire.Out("proc_stopped"); // NOI18N
	location(m, f);
	int hid = 0;
	if ("breakpoint-hit".equals(reason) && h.get("bkptno") != null) { // NOI18N
	    hid = Integer.parseInt((String) h.get("bkptno")); // NOI18N
	}
	m.i32(hid);
	send(m);
	if (hid != 0 && temporary.removeElement(new Integer(hid))) {
	    send(new Wire.Out("handler_delete").i32(hid)); // NOI18N
	}
	Integer limit = (Integer) limits.get(new Integer(hid));
	if (limit != null) {
	    // counted again from here: written, not waited for (this is gdb's reader)
	    synchronized (toGdb) {
		try {
		    toGdb.write("-break-after " + hid + " " + ignore(limit) + "\n"); // NOI18N
		    toGdb.flush();
		} catch (IOException e) {
		    // gdb gone
		}
	    }
	    send(count(new Integer(hid), limit.intValue()));
	}
    }

    /** The hits gdb ignores before a count-limited handler stops: its limit less one (infinity: all). */
    private static int ignore(Integer limit) {
	return limit.intValue() < 0 ? Integer.MAX_VALUE : limit.intValue() - 1;
    }

    /** A count-limited handler's count (its hits since it last stopped) and count limit. */
    private Wire.Out count(Integer id, int n) {
	return new Wire.Out("handler_count").i32(id.intValue()).i32(n).i32(((Integer) limits.get(id)).intValue()); // NOI18N
    }

    /** The program ended: the experiment recorded is closed (perf_close), and the next one named. */
    private void collectorEnded(int status) {
	if (collector.ended(status)) {
	    send(new Wire.Out("perf_close")); // NOI18N
	    send(collector.fileReport(cwd));
	}
    }

    /** Says where the program stopped, as dbx does, with the source line. */
    private void where(Hashtable f) {
	String file = file(f);
	int line = num(f, "line"); // NOI18N
	if (file == null || line <= 0) {
	    output("stopped in " + str(f, "func") + " at " + str(f, "addr") + "\n"); // NOI18N
	    return;
	}
	output("stopped in " + str(f, "func") + " at line " + line + " in file \"" // NOI18N
	    + new File(file).getName() + "\"\n"); // NOI18N
	try {
	    BufferedReader r = new BufferedReader(new java.io.FileReader(file));
	    try {
		String text = null;
		for (int i = 0; i < line; i++) {
		    text = r.readLine();
		}
		if (text != null) {
		    output("  " + line + "\t" + text + "\n"); // NOI18N
		}
	    } finally {
		r.close();
	    }
	} catch (IOException e) {
	    // no source to show
	}
    }

    private static String str(Hashtable h, String key) {
	return h == null ? null : (String) h.get(key);
    }

    private static int num(Hashtable h, String key) {
	String s = str(h, key);
	if (s == null) {
	    return 0;
	}
	try {
	    return Integer.parseInt(s);
	} catch (NumberFormatException e) {
	    return 0;
	}
    }

    private static long addr(Hashtable h) {
	String a = str(h, "addr"); // NOI18N
	if (a == null || !a.startsWith("0x")) { // NOI18N
	    return 0;
	}
	return Long.parseLong(a.substring(2), 16);
    }

    private static String file(Hashtable f) {
	String s = str(f, "fullname"); // NOI18N
	return s != null ? s : str(f, "file"); // NOI18N
    }

    private static void location(Wire.Out m, Hashtable f) {
	m.zstr(file(f)).i32(num(f, "line")).zstr(str(f, "func")).i64(addr(f)); // NOI18N
    }

    // ---- the IDE

    /** Sends a message to the IDE (Wire.Out.send writes it whole under the stream's lock). */
    void send(Wire.Out m) {
	try {
	    m.send(ide);
	} catch (IOException e) {
	    quitting = true;
	}
    }

    private void output(String s) {
	send(new Wire.Out("output").zstr(s)); // NOI18N
    }

    private void error(String s) {
	send(new Wire.Out("error").zstr(s)); // NOI18N
    }

    /** Serves the IDE's messages until the end of the stream or "quit". */
    void serve(InputStream in) throws IOException {
	Wire.In m;
	while (!quitting && (m = Wire.read(in)) != null) {
	    try {
		handle(m);
	    } catch (RuntimeException e) {
		error("stand-in dbx: " + e); // NOI18N
	    }
	}
	try {
	    toGdb.write("-gdb-exit\n"); // NOI18N
	    toGdb.flush();
	} catch (IOException e) {
	    // gone already
	}
	gdb.destroy();
    }

    private void handle(Wire.In m) throws IOException {
	if (m.name.equals("ksh_cmd")) { // NOI18N
	    command(m.zstr());
	} else if (m.name.equals("ksh_stdin")) { // NOI18N
	    // typed by the user, who sees it already
	    String line = m.zstr();
	    if (line != null && line.trim().length() > 0) {
		// Typed lines are not run through a ksh interpreter as in dbx. Shell variables, aliases,
		// pipes and loops do not work; each line is one command as command() parses it.
		command(line, false);
	    }
	} else if (m.name.equals("bpt_set")) { // NOI18N
	    int token = m.i32();
	    String c = m.zstr();
	    output("(dbx) " + c + "\n"); // NOI18N
	    stop(token, c);
	} else if (m.name.equals("bpt_del")) { // NOI18N
	    int id = m.i32();
	    String r = mi("-break-delete " + id); // NOI18N
	    if (r.startsWith("^done")) { // NOI18N
		deleted(id);
	    } else {
		error(errorText(r));
	    }
	} else if (m.name.equals("expr_heval")) { // NOI18N
	    int token = m.i32();
	    evaluate(token, m.zstr());
	} else if (m.name.equals("stack")) { // NOI18N
	    stack();
	} else if (m.name.equals("locals")) { // NOI18N
	    locals();
	} else if (m.name.equals("threads")) { // NOI18N
	    threads();
	} else {
	    error("stand-in dbx: message " + m.name + " is not supported"); // NOI18N
	}
    }

    private static String errorText(String result) {
	Hashtable h = Mi.results(result);
	String msg = (String) h.get("msg"); // NOI18N
	return msg != null ? msg : result;
    }

    private static String quote(String s) {
	StringBuffer b = new StringBuffer("\""); // NOI18N
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '"' || c == '\\') {
		b.append('\\');
	    }
	    b.append(c);
	}
	return b.append('"').toString();
    }

    private static String unquote(String s) {
	s = s.trim();
	if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) { // NOI18N
	    return s.substring(1, s.length() - 1);
	}
	return s;
    }

    /** Runs a command; the result record or null if gdb gave an error (which is reported). */
    private String run(String mi) throws IOException {
	String r = mi(mi);
	if (r.startsWith("^error")) { // NOI18N
	    error(errorText(r));
	    return null;
	}
	return r;
    }

    /** The handler (gdb breakpoint) was deleted: the IDE is told. */
    private void deleted(int id) {
	temporary.removeElement(new Integer(id));
	limits.remove(new Integer(id));
	send(new Wire.Out("handler_delete").i32(id)); // NOI18N
    }

    void command(String cmd) throws IOException {
	command(cmd, true);
    }

    void command(String cmd, boolean echo) throws IOException {
	if (cmd.indexOf('\n') >= 0) {
	    // several command lines (a custom action's script): each is run in turn
	    String[] lines = cmd.split("\n"); // NOI18N
	    for (int i = 0; i < lines.length; i++) {
		if (lines[i].trim().length() > 0) {
		    command(lines[i], echo);
		}
	    }
	    return;
	}
	if (echo) {
	    output("(dbx) " + cmd + "\n"); // NOI18N
	}
	String c = cmd.trim();
	String word = c.indexOf(' ') < 0 ? c : c.substring(0, c.indexOf(' '));
	String rest = c.substring(word.length()).trim();
	if (word.equals("cd")) { // NOI18N
	    if (run("-environment-cd " + quote(unquote(rest))) != null) { // NOI18N
		cwd = unquote(rest);
	    }
	} else if (word.equals("collector")) { // NOI18N
	    String said = collector.command(rest, cwd);
	    if (said != null) {
		output(said);
	    }
	    send(collector.fileReport(cwd));
	    send(collector.optionsReport());
	} else if (word.equals("check") || word.equals("uncheck")) { // NOI18N
	    // this dbx has no runtime checking (memory use, access)
	    error("dbx: runtime checking is not available in this dbx; \"" + c + "\" ignored"); // NOI18N
	} else if (word.equals("debug")) { // NOI18N
	    debug(rest);
	} else if (word.equals("runargs")) { // NOI18N
	    runargs = rest;
	} else if (word.equals("stop")) { // NOI18N
	    stop(0, c);
	} else if (word.equals("run")) { // NOI18N
	    String redir = rest.startsWith(">") ? rest : ""; // NOI18N
	    if (!rest.startsWith(">") && rest.length() > 0) { // NOI18N
		runargs = rest;
	    }
	    // the program must not read gdb's input (the MI commands): without a redirection of its
	    // own it reads nothing
	    String in = (runargs + " " + redir).indexOf('<') < 0 ? " < /dev/null" : ""; // NOI18N
	    // a count-limited handler counts from the start of the run
	    for (Enumeration e = limits.keys(); e.hasMoreElements(); ) {
		Integer id = (Integer) e.nextElement();
		run("-break-after " + id + " " + ignore((Integer) limits.get(id))); // NOI18N
		send(count(id, 0));
	    }
	    run("-exec-arguments " + runargs + " " + redir + in); // NOI18N
	    run("-exec-run"); // NOI18N
	} else if (word.equals("cont")) { // NOI18N
	    run("-exec-continue"); // NOI18N
	} else if (word.equals("next")) { // NOI18N
	    run("-exec-next"); // NOI18N
	} else if (c.equals("step up")) { // NOI18N
	    run("-exec-finish"); // NOI18N
	} else if (word.equals("step")) { // NOI18N
	    // "step to" and other step forms do a plain step here. dbx's "step to" goes into the last
	    // function called on the line.
	    run("-exec-step"); // NOI18N
	} else if (word.equals("interrupt")) { // NOI18N
	    run("-exec-interrupt"); // NOI18N
	} else if (word.equals("kill")) { // NOI18N
	    if (run("-interpreter-exec console kill") != null) { // NOI18N
		collectorEnded(-1);
		send(new Wire.Out("proc_gone").i32(-1)); // NOI18N
	    }
	} else if (word.equals("detach")) { // NOI18N
	    if (run("-target-detach") != null) { // NOI18N
		send(new Wire.Out("proc_gone").i32(0)); // NOI18N
	    }
	} else if (word.equals("quit")) { // NOI18N
	    quitting = true;
	} else if (word.equals("thread") && rest.startsWith("t@")) { // NOI18N
	    run("-thread-select " + rest.substring(2).trim()); // NOI18N
	} else if (word.equals("dbxenv")) { // NOI18N
	    dbxenv(rest);
	} else if (word.equals("delete") && rest.matches("(-?all)?")) { // NOI18N
	    // every handler, each one gdb lists (gdb's own bare delete drops them without telling the IDE)
	    String r = run("-break-list"); // NOI18N
	    Vector b = r == null ? new Vector() : (Vector) ((Hashtable) Mi.results(r).get("BreakpointTable")).get("body"); // NOI18N
	    String ids = ""; // NOI18N
	    for (int i = 0; i < b.size(); i++) {
		ids += " " + num((Hashtable) b.elementAt(i), "number"); // NOI18N
	    }
	    if (ids.length() > 0) {
		command("delete" + ids, false); // NOI18N
	    }
	} else if (word.equals("delete") && rest.matches("[0-9]+(\\s+[0-9]+)*")) { // NOI18N
	    // the IDE is told of each handler deleted
	    if (run("-break-delete " + rest) != null) { // NOI18N
		String[] a = rest.split("\\s+"); // NOI18N
		for (int i = 0; i < a.length; i++) {
		    deleted(Integer.parseInt(a[i]));
		}
	    }
	} else if (word.equals("handler") && rest.matches("-(enable|disable)(\\s.*)?")) { // NOI18N
	    String[] a = rest.split("\\s+"); // NOI18N
	    if (!rest.matches("\\S+(\\s+[0-9]+)+")) { // NOI18N
		error("dbx: usage: handler " + a[0] + " ID ... (each ID a handler's number)"); // NOI18N
	    } else {
		// each handler; the IDE is told of the state gdb took
		for (int i = 1; i < a.length; i++) {
		    if (run((a[0].equals("-enable") ? "-break-enable " : "-break-disable ") + a[i]) != null) { // NOI18N
			send(new Wire.Out("handler_enable").i32(Integer.parseInt(a[i])).bool(a[0].equals("-enable"))); // NOI18N
		    }
		}
	    }
	} else if (word.equals("handler") && rest.matches("-count(\\s.*)?")) { // NOI18N
	    // "handler -count ID" shows the count and limit, "handler -count ID LIMIT" sets the limit
	    String[] a = rest.split("\\s+"); // NOI18N
	    if (!rest.matches("-count\\s+[0-9]+(\\s+([1-9][0-9]*|infinity))?")) { // NOI18N
		error("dbx: usage: handler -count ID [LIMIT|infinity]"); // NOI18N
	    } else if (a.length == 3) {
		Integer limit = new Integer(a[2].equals("infinity") ? -1 : Integer.parseInt(a[2])); // NOI18N
		if (run("-break-after " + a[1] + " " + ignore(limit)) != null) { // NOI18N
		    limits.put(new Integer(a[1]), limit);
		    send(count(new Integer(a[1]), 0));
		}
	    } else {
		String r = run("-break-info " + a[1]); // NOI18N
		Vector b = r == null ? new Vector() : (Vector) ((Hashtable) Mi.results(r).get("BreakpointTable")).get("body"); // NOI18N
		Integer limit = (Integer) limits.get(new Integer(a[1]));
		if (b.size() == 0) {
		    error("dbx: no handler " + a[1]); // NOI18N
		} else {
		    // the hits since it last stopped: those gdb has ignored of the ones it was to ignore
		    Hashtable h = (Hashtable) b.elementAt(0);
		    output("(" + a[1] + ") count " + (limit == null ? num(h, "times") : ignore(limit) - num(h, "ignore")) // NOI18N
			+ "/" + (limit == null || limit.intValue() < 0 ? "infinity" : limit.toString()) + "\n"); // NOI18N
		}
	    }
	} else {
	    // A dbx command not handled above goes to gdb as written. Only commands gdb also knows
	    // (print, where, ...) work, and they take gdb's syntax and print gdb's output.
	    run("-interpreter-exec console " + quote(c)); // NOI18N
	}
    }

    /** "dbxenv NAME VALUE" keeps the setting (output_base also sets gdb's output radix);
        "dbxenv NAME" shows it, "dbxenv" shows all. */
    private void dbxenv(String rest) throws IOException {
	String[] a = rest.trim().split("\\s+", 2); // NOI18N
	if (a[0].length() == 0) {
	    // Only the variables set here are listed, in Hashtable order, which is not fixed. dbx's
	    // dbxenv lists every variable with its value.
	    for (Enumeration e = env.keys(); e.hasMoreElements(); ) {
		String k = (String) e.nextElement();
		output(k + " " + env.get(k) + "\n"); // NOI18N
	    }
	} else if (a.length == 1) {
	    output(a[0] + " " + (env.get(a[0]) == null ? "" : env.get(a[0])) + "\n"); // NOI18N
	} else {
	    env.put(a[0], a[1]);
	    if (a[0].equals("output_base")) { // NOI18N
		String radix = a[1].startsWith("hex") ? "16" : a[1].startsWith("oct") ? "8" : "10"; // NOI18N
		run("-gdb-set output-radix " + radix); // NOI18N
	    }
	}
    }

    private void debug(String rest) throws IOException {
	String[] a = rest.split("\\s+"); // NOI18N
	String prog = unquote(a[0]);
	if (!prog.equals("-")) { // NOI18N
	    if (run("-file-exec-and-symbols " + quote(prog)) == null) { // NOI18N
		return;
	    }
	    program = prog;
	}
	if (a.length > 1) {
	    String second = unquote(a[1]);
	    boolean pid = second.matches("[0-9]+"); // NOI18N
	    if (run(pid ? "-target-attach " + second // NOI18N
		    : "-interpreter-exec console " + quote("core-file " + second)) == null) { // NOI18N
		return;
	    }
	}
	send(new Wire.Out("prog_loaded").zstr(program)); // NOI18N
	output("Reading " + new File(program == null ? "-" : program).getName() + "\n"); // NOI18N
    }

    /** "stop at F:L ..." or "stop in FUNC ..." (also "infunction"); modifiers -if C, -temp, -disable, -count N. */
    void stop(int token, String c) throws IOException {
	String[] w = c.trim().split("\\s+"); // NOI18N
	if (w.length < 3 || !w[0].equals("stop") // NOI18N
		|| !(w[1].equals("at") || w[1].equals("in") || w[1].equals("infunction"))) { // NOI18N
	    error("stand-in dbx: only stop at FILE:LINE and stop in FUNCTION are supported: " + c); // NOI18N
	    return;
	}
	String where = unquote(w[2]);
	if (w[1].equals("at") && where.indexOf(':') < 0 && w.length > 3 && w[3].startsWith(":")) { // NOI18N
	    where = where + w[3];
	}
	boolean temp = false;
	boolean disabled = false;
	Integer limit = null;
	String cond = null;
	Vector mods = new Vector();
	for (int i = 3; i < w.length; i++) {
	    if (w[i].equals("-temp")) { // NOI18N
		temp = true;
		mods.addElement("-temp"); // NOI18N
	    } else if (w[i].equals("-if")) { // NOI18N
		StringBuffer b = new StringBuffer();
		for (i++; i < w.length && !w[i].startsWith("-"); i++) { // NOI18N
		    b.append(w[i]).append(' ');
		}
		i--;
		cond = b.toString().trim();
		mods.addElement("-if " + cond); // NOI18N
	    } else if (w[i].equals("-disable")) { // NOI18N
		disabled = true;
		mods.addElement("-disable"); // NOI18N
	    } else if (w[i].equals("-count")) { // NOI18N
		String n = i + 1 < w.length ? w[++i] : ""; // NOI18N
		if (!n.matches("[1-9][0-9]*|infinity")) { // NOI18N
		    error("dbx: -count takes a number from 1 or infinity: " + c); // NOI18N
		    return;
		}
		limit = new Integer(n.equals("infinity") ? -1 : Integer.parseInt(n)); // NOI18N
		mods.addElement("-count " + n); // NOI18N
	    }
	}
	// "file":line is written as file:line for gdb (a line alone is one of the current file's)
	if (w[1].equals("at") && where.indexOf(':') >= 0) { // NOI18N
	    int colon = where.lastIndexOf(':');
	    where = unquote(where.substring(0, colon)) + where.substring(colon);
	}
	String r = run("-break-insert " + (temp ? "-t " : "") + (disabled ? "-d " : "") // NOI18N
	    + (limit != null ? "-i " + ignore(limit) + " " : "") // NOI18N
	    + (cond != null ? "-c " + quote(cond) + " " : "") + quote(where)); // NOI18N
	if (r == null) {
	    return;
	}
	Hashtable b = (Hashtable) Mi.results(r).get("bkpt"); // NOI18N
	int id = num(b, "number"); // NOI18N
	if (w[1].equals("at") && where.indexOf(':') < 0) { // NOI18N
	    where = str(b, "file") + ":" + where; // NOI18N
	}
	if (temp) {
	    temporary.addElement(new Integer(id));
	}
	if (limit != null) {
	    limits.put(new Integer(id), limit);
	}
	String spec = w[1].equals("at") ? "at " + where : "in " + where; // NOI18N
	Wire.Out m = new Wire.Out("handler_new").i32(token); // NOI18N
	m.i32(id).i32(0).zstr(spec).zstr(spec);
	m.i32(mods.size());
	for (int i = 0; i < mods.size(); i++) {
	    m.zstr((String) mods.elementAt(i));
	}
	m.i32(mods.size());
	for (int i = 0; i < mods.size(); i++) {
	    m.zstr((String) mods.elementAt(i));
	}
	m.zstr(null).bool(!disabled).bool(false).i32(0).i32(limit == null ? -1 : limit.intValue());
	m.zstr(file(b)).i32(num(b, "line")); // NOI18N
	send(m);
	output("(" + id + ") " + c.trim() + "\n"); // NOI18N
    }

    /** The form of a value of the type (gdb variable VAR) in its value description; a pointer's tells how
	to show what it points to, a struct's holds its members; id names a member. */
    private String form(String var, String expr, String type, String value, String id) throws IOException {
	String t = type == null ? "" : type.trim(); // NOI18N
	String form;
	if (t.endsWith("*")) { // NOI18N
	    String v = value == null ? "0x0" : value.split("\\s+")[0]; // NOI18N
	    form = "(:smpl" + id + " (:ltype " + quote(t) + ") (:hint ptr) (:sval " + quote(v) // NOI18N
		+ ") (:action (:deref " + quote("display *(" + expr + ")") + ")))"; // NOI18N
	} else if (t.matches("(unsigned |signed )?(char|short|int|long|long long)")) { // NOI18N
	    String sign = t.startsWith("unsigned") ? "unsigned" : "signed"; // NOI18N
	    String v = value == null ? "0" : value; // NOI18N
	    if (t.endsWith("char") && v.indexOf('\'') > 0) { // NOI18N
		v = v.substring(v.indexOf('\'')); // 65 'A' -> 'A'
	    }
	    String ltype = t.endsWith("char") ? "char" : quote(t); // NOI18N
	    form = "(:smpl" + id + " (:ltype " + ltype + ") (:mtype baseint " + sign + ") (:sval " + quote(v) + "))"; // NOI18N
	} else if (t.equals("float") || t.equals("double") || t.equals("long double")) { // NOI18N
	    form = "(:smpl" + id + " (:ltype " + quote(t) + ") (:mtype basefloat signed) (:sval " + quote(value) + "))"; // NOI18N
	} else if ("{...}".equals(value)) { // NOI18N
	    // a struct or union: its members, each with its name
	    String r = mi("-var-list-children --all-values " + var); // NOI18N
	    Vector ch = r.startsWith("^done") ? (Vector) Mi.results(r).get("children") : new Vector(); // NOI18N
	    StringBuffer b = new StringBuffer("(:aggr " + (t.startsWith("union") ? "union" : "struct") + id // NOI18N
		+ " (:ltype " + quote(t) + ") (:ch"); // NOI18N
	    for (int i = 0; ch != null && i < ch.size(); i++) {
		Hashtable c = (Hashtable) ch.elementAt(i);
		String e = "(" + expr + ")." + str(c, "exp"); // NOI18N
		b.append(' ').append(form(str(c, "name"), e, str(c, "type"), text(e, str(c, "type"), str(c, "value")), // NOI18N
		    " (:id " + quote(str(c, "exp")) + ")")); // NOI18N
	    }
	    form = b.append("))").toString(); // NOI18N
	} else {
	    form = "(:smpl" + id + " (:ltype " + quote(t) + ") (:sval " + quote(value == null ? "" : value) + "))"; // NOI18N
	}
	return form;
    }

    /** The value as dbx prints it: a char array's is its text up to the first null ("word"), not [N]. */
    private String text(String expr, String type, String value) throws IOException {
	if (type == null || !type.trim().matches("char \\[\\d+\\]")) { // NOI18N
	    return value;
	}
	String r = mi("-data-evaluate-expression " + quote(expr)); // NOI18N
	return r.startsWith("^done") ? str(Mi.results(r), "value") : value; // NOI18N
    }

    private void evaluate(int token, String expr) throws IOException {
	String r = mi("-var-create - * " + quote(expr)); // NOI18N
	// a value whose memory cannot be read (a dereference of NULL: gdb gives a struct {...}, any other "") is an error, as in dbx
	String v = r.startsWith("^done") ? str(Mi.results(r), "value") : null; // NOI18N
	if ("{...}".equals(v) || "".equals(v)) { // NOI18N
	    String d = mi("-data-evaluate-expression " + quote(expr)); // NOI18N
	    if (d.startsWith("^error")) { // NOI18N
		mi("-var-delete " + str(Mi.results(r), "name")); // NOI18N
		r = d;
	    }
	}
	if (r.startsWith("^error")) { // NOI18N
	    // answered all the same (the IDE waits for each result): the message, no value description
	    error(expr + ": " + errorText(r)); // NOI18N
	    send(new Wire.Out("expr_heval_result").i32(token).zstr(expr).zstr(expr).i32(0) // NOI18N
		.zstr(null).zstr(errorText(r)).zstr(null));
	    return;
	}
	Hashtable h = Mi.results(r);
	String type = (String) h.get("type"); // NOI18N
	String value = text(expr, type, (String) h.get("value")); // NOI18N
	String vdl = "(:vdl (:version 2) (:root (:ch " + form((String) h.get("name"), expr, type, value, "") + ")))"; // NOI18N
	mi("-var-delete " + h.get("name")); // NOI18N
	Wire.Out m = new Wire.Out("expr_heval_result").i32(token); // NOI18N
	m.zstr(expr).zstr(expr).i32(type != null && type.trim().endsWith("*") ? 1 : 0) // NOI18N
	    .zstr(type).zstr(value).zstr(vdl);
	send(m);
    }

    private void stack() throws IOException {
	String r = mi("-stack-list-frames"); // NOI18N
	Vector frames = r.startsWith("^done") ? (Vector) Mi.results(r).get("stack") : new Vector(); // NOI18N
	// the current frame: the one selected ("frame N"), at first the innermost
	String sel = mi("-stack-info-frame"); // NOI18N
	int current = sel.startsWith("^done") ? num((Hashtable) Mi.results(sel).get("frame"), "level") : 0; // NOI18N
	Wire.Out m = new Wire.Out("stack").i32(frames.size()); // NOI18N
	for (int i = 0; i < frames.size(); i++) {
	    Hashtable f = (Hashtable) frames.elementAt(i);
	    m.i32(num(f, "level")).zstr(str(f, "func")).zstr(null).zstr(file(f)) // NOI18N
		.i32(num(f, "line")).i64(addr(f)).bool(num(f, "level") == current); // NOI18N
	}
	send(m);
    }

    /** The threads: id, whether current, state, function and where. */
    private void threads() throws IOException {
	String r = mi("-thread-info"); // NOI18N
	Hashtable h = r.startsWith("^done") ? Mi.results(r) : new Hashtable(); // NOI18N
	Vector ts = h.get("threads") instanceof Vector ? (Vector) h.get("threads") : new Vector(); // NOI18N
	String current = (String) h.get("current-thread-id"); // NOI18N
	Wire.Out m = new Wire.Out("threads").i32(ts.size()); // NOI18N
	for (int i = 0; i < ts.size(); i++) {
	    Hashtable t = (Hashtable) ts.elementAt(i);
	    Hashtable f = t.get("frame") instanceof Hashtable ? (Hashtable) t.get("frame") : null; // NOI18N
	    m.i32(num(t, "id")).bool(str(t, "id").equals(current)).zstr(str(t, "state")) // NOI18N
		.zstr(str(f, "func")).zstr(f == null || file(f) == null ? null // NOI18N
		    : new File(file(f)).getName() + ":" + num(f, "line")); // NOI18N
	}
	send(m);
    }

    private void locals() throws IOException {
	String r = mi("-stack-list-variables --simple-values"); // NOI18N
	Vector vars = r.startsWith("^done") ? (Vector) Mi.results(r).get("variables") : new Vector(); // NOI18N
	Wire.Out m = new Wire.Out("locals").i32(vars.size()); // NOI18N
	for (int i = 0; i < vars.size(); i++) {
	    Hashtable v = (Hashtable) vars.elementAt(i);
	    String value = str(v, "value"); // NOI18N
	    m.zstr(str(v, "name")).zstr(str(v, "type")).zstr(value == null ? "{...}" : value); // NOI18N
	}
	send(m);
    }
}
