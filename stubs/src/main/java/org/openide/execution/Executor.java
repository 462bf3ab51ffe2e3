/* Stand-in for the host IDE's executor: a service that runs a class. */
package org.openide.execution;

import java.io.IOException;

public abstract class Executor extends org.openide.ServiceType {

    static final long serialVersionUID = 1L;

    public Executor() {
    }

    public abstract ExecutorTask execute(ExecInfo info) throws IOException;

    protected String displayName() {
        return getClass().getName();
    }

    public static Executor find(Class clazz) {
        return (Executor) org.openide.TopManager.getDefault().getServices().find(clazz);
    }

    public static Executor find(String name) {
        org.openide.ServiceType t = org.openide.TopManager.getDefault().getServices().find(name);
        return t instanceof Executor ? (Executor) t : null;
    }

    /** The IDE's own External Execution, the default executor (the modules' executors are chosen per file). */
    private static Executor defaultExecutor;

    public static synchronized Executor getDefault() {
        java.util.Enumeration en = org.openide.TopManager.getDefault().getServices().services(Executor.class);
        while (en.hasMoreElements()) {
            Executor e = (Executor) en.nextElement();
            if (e.getClass() == ProcessExecutor.class) return e;
        }
        if (defaultExecutor == null) defaultExecutor = new ProcessExecutor();
        return defaultExecutor;
    }
}
