/* Stand-in for the host IDE's compiler job: compilers collected from cookies, grouped by group class and run level by level in dependency order; a failed level stops the later ones. */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class CompilerJob {

    private final Compiler.Depth depth;
    private final ArrayList compilers = new ArrayList();
    private final ArrayList dependsOn = new ArrayList();
    private String displayName;
    private final ArrayList listeners = new ArrayList();

    public CompilerJob(Compiler.Depth depth) {
        this.depth = depth;
    }

    public Compiler.Depth getInitialDepth() {
        return depth;
    }

    public synchronized void add(Compiler comp) {
        if (!compilers.contains(comp)) compilers.add(comp);
    }

    public synchronized void add(Collection comps) {
        for (Iterator it = comps.iterator(); it.hasNext(); ) add((Compiler) it.next());
    }

    public synchronized Collection compilers() {
        return Collections.unmodifiableList(new ArrayList(compilers));
    }

    public synchronized void dependsOn(CompilerJob job) {
        if (!dependsOn.contains(job)) dependsOn.add(job);
    }

    public synchronized void dependsOn(Collection jobs) {
        for (Iterator it = jobs.iterator(); it.hasNext(); ) dependsOn((CompilerJob) it.next());
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String s) {
        displayName = s;
    }

    public synchronized void addCompilerListener(CompilerListener l) {
        listeners.add(l);
    }

    public boolean isUpToDate() {
        Collection c = compilers();
        for (Iterator it = c.iterator(); it.hasNext(); ) {
            if (!((Compiler) it.next()).upToDate()) return false;
        }
        return true;
    }

    /** The compiler's own thread (an action that waits for a job may run on the default processor). */
    private static final org.openide.util.RequestProcessor COMPILER = new org.openide.util.RequestProcessor("Compiler"); // NOI18N

    /** Runs the job on a background thread; errors go to the "Compiler" output tab. */
    public CompilerTask start() {
        final CompilerTask[] t = new CompilerTask[1];
        t[0] = new CompilerTask(new Runnable() {
            public void run() {
                t[0].setSuccessful(runNow());
            }
        });
        COMPILER.post(t[0]);
        return t[0];
    }

    /** Runs the job on the calling thread; true when no group failed or reported an error. */
    boolean runNow() {
        for (Iterator it = new ArrayList(dependsOn).iterator(); it.hasNext(); ) {
            if (!((CompilerJob) it.next()).runNow()) return false;
        }
        // order: a compiler runs after those it depends on
        ArrayList ordered = new ArrayList();
        Set seen = new HashSet();
        for (Iterator it = compilers().iterator(); it.hasNext(); ) order((Compiler) it.next(), ordered, seen);
        // levels: a compiler's group runs a level after the groups of those it depends on
        HashMap levels = new HashMap();
        ArrayList byLevel = new ArrayList();
        for (Iterator it = ordered.iterator(); it.hasNext(); ) {
            Compiler c = (Compiler) it.next();
            int level = 0;
            for (Iterator d = c.getDependsOn().iterator(); d.hasNext(); ) {
                Integer l = (Integer) levels.get(d.next());
                if (l != null && l.intValue() >= level) level = l.intValue() + 1;
            }
            levels.put(c, new Integer(level));
            if (level == byLevel.size()) byLevel.add(new LinkedHashMap());
            LinkedHashMap groups = (LinkedHashMap) byLevel.get(level);
            Object key = c.compilerGroupKey();
            CompilerGroup g = (CompilerGroup) groups.get(key);
            if (g == null) {
                try {
                    java.lang.reflect.Constructor k = c.compilerGroupClass().getDeclaredConstructor(new Class[0]);
                    k.setAccessible(true);
                    g = (CompilerGroup) k.newInstance(new Object[0]);
                } catch (Exception e) {
                    org.openide.ErrorManager.getDefault().notify(e);
                    return false;
                }
                groups.put(key, g);
            }
            g.add(c);
        }
        final boolean[] errors = new boolean[1];
        final org.openide.windows.OutputWriter out = org.openide.TopManager.getDefault().getIO("Compiler", false).getOut(); // NOI18N
        try {
            out.reset(); // each compile starts its tab afresh
        } catch (java.io.IOException e) {
        }
        CompilerListener l = new CompilerListener() {
            public void compilerProgress(ProgressEvent ev) {
            }

            public void compilerError(ErrorEvent ev) {
                errors[0] = true;
                String where = ev.getFile() == null ? "" : ev.getFile().getPackageNameExt('/', '.') // NOI18N
                    + (ev.getLine() > 0 ? " [" + ev.getLine() + ":" + ev.getColumn() + "]" : "") + ": "; // NOI18N
                out.println(where + ev.getMessage());
            }
        };
        boolean ok = true;
        // a level that failed stops the later ones (they depend on it)
        for (int level = 0; level < byLevel.size() && ok && !errors[0]; level++) {
            for (Iterator it = ((LinkedHashMap) byLevel.get(level)).values().iterator(); it.hasNext(); ) {
                CompilerGroup g = (CompilerGroup) it.next();
                g.addCompilerListener(l);
                Object[] ls;
                synchronized (this) {
                    ls = listeners.toArray();
                }
                for (int i = 0; i < ls.length; i++) g.addCompilerListener((CompilerListener) ls[i]);
                if (!g.start()) ok = false;
            }
        }
        out.flush();
        return ok && !errors[0];
    }

    private static void order(Compiler c, ArrayList out, Set seen) {
        if (!seen.add(c)) return;
        for (Iterator it = c.getDependsOn().iterator(); it.hasNext(); ) order((Compiler) it.next(), out, seen);
        out.add(c);
    }
}
