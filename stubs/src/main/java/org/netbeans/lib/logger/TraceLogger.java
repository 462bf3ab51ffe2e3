/* Stand-in for the host's trace logger: per module flags of (type, group) with a level,
 * set by specs like "+(dbg:com.foo.module:2:255)" ("dbg" = type 7, "cfg" = type 5; level
 * 255 when left out) from the property org.netbeans.lib.logger.flags or modifyFlags;
 * lines whose flag is on go to System.err and to the streams added by modifyFlags. */
package org.netbeans.lib.logger;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.netbeans.lib.logger.impl.TraceServiceDef;

public class TraceLogger {

    private static TraceLogger logger;

    /** module name -> Integer id */
    private Hashtable moduleIds = new Hashtable();
    /** Integer id -> module name */
    private Hashtable moduleNames = new Hashtable();
    /** Integer id -> TraceService naming the groups, may be absent */
    private Hashtable namers = new Hashtable();
    /** "type:module:group" -> Integer level */
    private Hashtable flags = new Hashtable();
    /** PrintStream -> Vector of flag keys it brought */
    private Hashtable streams = new Hashtable();
    private Vector services = new Vector();
    /** flag specs naming modules not yet known */
    private Vector pending = new Vector();

    private TraceLogger() {
        String spec = System.getProperty("org.netbeans.lib.logger.flags"); // NOI18N
        if (spec != null)
            pending.addElement(spec);
    }

    public static synchronized TraceLogger getTraceLogger() {
        if (logger == null)
            logger = new TraceLogger();
        return logger;
    }

    public int getModuleId(String moduleName) {
        return getModuleId(moduleName, null);
    }

    /** @return the id of the module, registering it (and the service naming its groups). */
    public synchronized int getModuleId(String moduleName, TraceService namer) {
        Integer id = (Integer) moduleIds.get(moduleName);
        if (id == null) {
            id = new Integer(moduleIds.size() + 1);
            moduleIds.put(moduleName, id);
            moduleNames.put(id, moduleName);
            for (int i = 0; i < pending.size(); i++)
                applyFlags((String) pending.elementAt(i), null);
        }
        if (namer != null)
            namers.put(id, namer);
        return id.intValue();
    }

    synchronized void addService(TraceService service) {
        services.addElement(service);
    }

    // ------------------------------------------------------------- flags

    public boolean test(int type, int module, int group, int level) {
        Integer l = (Integer) flags.get(key(type, module, group));
        return l != null && l.intValue() >= level;
    }

    /** @return true if a debug group (type 7) of the module is on. */
    boolean isDebugOn(int module, int maxGroup) {
        for (int g = 1; g <= maxGroup; g++)
            if (test(7, module, g, 1))
                return true;
        return false;
    }

    /** Turns flags on ("+") or off ("-"); e.g. "+(dbg:com.foo:2) -(cfg:com.foo:1)". */
    public void modifyFlags(String spec) {
        applyFlags(spec, null);
        pending.addElement(spec);
        fireChanged();
    }

    /** Turns flags on and sends the lines they enable to <code>stream</code> too. */
    public void modifyFlags(PrintStream stream, String spec) {
        Vector keys = new Vector();
        synchronized (this) {
            streams.put(stream, keys);
        }
        applyFlags(spec, keys);
        fireChanged();
    }

    /** Stops writing to <code>stream</code> and turns off the flags that came with it. */
    public void removeLogStream(PrintStream stream) {
        Vector keys;
        synchronized (this) {
            keys = (Vector) streams.remove(stream);
        }
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++)
                flags.remove(keys.elementAt(i));
            fireChanged();
        }
    }

    private synchronized void applyFlags(String spec, Vector keys) {
        StringTokenizer st = new StringTokenizer(spec, " \t\n,"); // NOI18N
        while (st.hasMoreTokens()) {
            String tok = st.nextToken();
            boolean on = true;
            if (tok.startsWith("+") || tok.startsWith("-")) { // NOI18N
                on = tok.charAt(0) == '+';
                tok = tok.substring(1);
            }
            if (tok.startsWith("(") && tok.endsWith(")")) // NOI18N
                tok = tok.substring(1, tok.length() - 1);
            String[] parts = split(tok);
            if (parts.length < 3)
                continue;
            int type = "cfg".equals(parts[0]) ? 5 : ("dbg".equals(parts[0]) ? 7 : parseInt(parts[0], 7)); // NOI18N
            Integer module = (Integer) moduleIds.get(parts[1]);
            if (module == null)
                continue;
            int group = parseInt(parts[2], 1);
            int level = parts.length > 3 ? parseInt(parts[3], 255) : 255;
            String k = key(type, module.intValue(), group);
            if (on) {
                flags.put(k, new Integer(level));
                if (keys != null)
                    keys.addElement(k);
            } else {
                flags.remove(k);
            }
        }
    }

    private static String[] split(String s) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s, ":"); // NOI18N
        while (st.hasMoreTokens())
            v.addElement(st.nextToken());
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String key(int type, int module, int group) {
        return type + ":" + module + ":" + group; // NOI18N
    }

    private void fireChanged() {
        Vector v;
        synchronized (this) {
            v = (Vector) services.clone();
        }
        LoggerChangedEvent ev = new LoggerChangedEvent(this, -1);
        for (int i = 0; i < v.size(); i++)
            ((TraceService) v.elementAt(i)).loggerChanged(ev);
    }

    // ------------------------------------------------------------- output

    /** Writes <code>msg</code> with its action name when the flag is on. */
    public void put(int type, int module, int group, int level, int action, Object msg) {
        if (!test(type, module, group, level))
            return;
        String act = String.valueOf(action);
        TraceService namer = (TraceService) namers.get(new Integer(module));
        if (namer instanceof TraceServiceDef)
            act = ((TraceServiceDef) namer).getActionName(group, action);
        write(prefix(module, group) + act + " " + msg, true); // NOI18N
    }

    /** Writes <code>msg</code> (no action) when the flag is on. */
    public void put(int type, int module, int group, int level, Object msg) {
        if (test(type, module, group, level))
            write(prefix(module, group) + msg, true);
    }

    public void putLine(int type, int module, int group, int level, String msg) {
        if (test(type, module, group, level))
            write(prefix(module, group) + msg, true);
    }

    public void println(int type, int module, int group, int level, String msg) {
        if (test(type, module, group, level))
            write(prefix(module, group) + msg, true);
    }

    public void print(int type, int module, int group, int level, String msg) {
        if (test(type, module, group, level))
            write(msg, false);
    }

    /** Writes <code>msg</code> whatever the flags. */
    public void println(String msg) {
        write(msg, true);
    }

    /** @return the stack of the calling thread as text. */
    public String stackTrace() {
        StringWriter sw = new StringWriter();
        new Throwable().printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private String prefix(int module, int group) {
        String g = String.valueOf(group);
        TraceService namer = (TraceService) namers.get(new Integer(module));
        if (namer instanceof TraceServiceDef)
            g = ((TraceServiceDef) namer).getGroupName(group);
        return "[" + moduleNames.get(new Integer(module)) + ":" + g + "] "; // NOI18N
    }

    private void write(String msg, boolean newLine) {
        Vector out = new Vector();
        out.addElement(System.err);
        synchronized (this) {
            for (Enumeration e = streams.keys(); e.hasMoreElements();)
                out.addElement(e.nextElement());
        }
        for (int i = 0; i < out.size(); i++) {
            PrintStream ps = (PrintStream) out.elementAt(i);
            if (newLine)
                ps.println(msg);
            else
                ps.print(msg);
        }
    }
}
