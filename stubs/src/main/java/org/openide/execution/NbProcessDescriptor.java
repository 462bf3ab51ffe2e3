/* Stand-in for the host IDE's process descriptor: a program and an argument pattern with {keys} filled in, started as a process. */
package org.openide.execution;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class NbProcessDescriptor implements java.io.Serializable {

    static final long serialVersionUID = 1L;

    private final String processName;
    private final String arguments;
    private final String info;

    public NbProcessDescriptor(String processName, String arguments) {
        this(processName, arguments, null);
    }

    public NbProcessDescriptor(String processName, String arguments, String info) {
        this.processName = processName;
        this.arguments = arguments;
        this.info = info;
    }

    public String getProcessName() {
        return processName;
    }

    public String getArguments() {
        return arguments;
    }

    public String getInfo() {
        return info;
    }

    /** Fills {/}, {:} and system properties ({java.home}...) and the given map's keys into a text. */
    static String fill(String s, java.util.Map extra) {
        HashMap m = new HashMap();
        m.put("/", File.separator); // NOI18N
        m.put(":", File.pathSeparator); // NOI18N
        java.util.Properties p = System.getProperties();
        for (java.util.Enumeration en = p.propertyNames(); en.hasMoreElements(); ) {
            String k = (String) en.nextElement();
            m.put(k, p.getProperty(k));
        }
        if (!m.containsKey("jdk.home")) m.put("jdk.home", System.getProperty("java.home")); // NOI18N
        if (extra != null) m.putAll(extra);
        org.openide.util.MapFormat f = new org.openide.util.MapFormat(m);
        return f.format(s);
    }

    public Process exec() throws IOException {
        return exec(null, null, null);
    }

    public Process exec(org.openide.util.MapFormat format) throws IOException {
        return exec(format, null, null);
    }

    public Process exec(org.openide.util.MapFormat format, String[] envp) throws IOException {
        return exec(format, envp, null);
    }

    /** Starts the process; the format (if any) fills the remaining {keys}. */
    public Process exec(org.openide.util.MapFormat format, String[] envp, File cwd) throws IOException {
        String prog = fill(processName, format == null ? null : format.getMap());
        String args = fill(arguments == null ? "" : arguments, format == null ? null : format.getMap()); // NOI18N
        String[] a = org.openide.util.Utilities.parseParameters(args);
        String[] cmd = new String[a.length + 1];
        cmd[0] = prog;
        System.arraycopy(a, 0, cmd, 1, a.length);
        return Runtime.getRuntime().exec(cmd, envp, cwd);
    }

    public String toString() {
        return processName + " " + arguments; // NOI18N
    }
}
