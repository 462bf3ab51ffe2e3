/* Stand-in for the host IDE's external executor: runs a class in a new Java process, output into an output tab. */
package org.openide.execution;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.openide.util.HelpCtx;
import org.openide.windows.InputOutput;

public class ProcessExecutor extends Executor {

    static final long serialVersionUID = 1L;

    private NbProcessDescriptor desc = new NbProcessDescriptor("{java.home}{/}bin{/}java", // NOI18N
        "-cp {filesystems}{:}{classpath} {classname} {arguments}"); // NOI18N

    public ProcessExecutor() {
    }

    public NbProcessDescriptor getExternalExecutor() {
        return desc;
    }

    public void setExternalExecutor(NbProcessDescriptor desc) {
        this.desc = desc;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ProcessExecutor.class);
    }

    protected String displayName() {
        return "External Execution"; // NOI18N
    }

    public ExecutorTask execute(final ExecInfo info) throws IOException {
        HashMap m = new HashMap();
        m.put("filesystems", NbClassPath.createRepositoryPath().getClassPath()); // NOI18N
        m.put("classpath", NbClassPath.createClassPath().getClassPath()); // NOI18N
        m.put("library", NbClassPath.createLibraryPath().getClassPath()); // NOI18N
        m.put("classname", info.getClassName()); // NOI18N
        StringBuffer args = new StringBuffer();
        String[] a = info.getArguments();
        for (int i = 0; i < a.length; i++) {
            if (i > 0) args.append(' ');
            args.append(a[i]);
        }
        m.put("arguments", args.toString()); // NOI18N
        final Process p = desc.exec(new org.openide.util.MapFormat(m));
        final InputOutput io = org.openide.TopManager.getDefault().getIO(info.getClassName(), false);
        final int[] exit = new int[] { -1 };
        final ExecutorTask[] t = new ExecutorTask[1];
        t[0] = new ExecutorTask(new Runnable() {
            public void run() {
                Thread e = pump(p.getErrorStream(), io.getErr());
                Thread o = pump(p.getInputStream(), io.getOut());
                try {
                    o.join();
                    e.join();
                    exit[0] = p.waitFor();
                } catch (InterruptedException ex) {
                    p.destroy();
                }
            }
        }) {
            public void stop() {
                p.destroy();
            }

            public int result() {
                waitFinished();
                return exit[0];
            }

            public InputOutput getInputOutput() {
                return io;
            }
        };
        org.openide.util.RequestProcessor.postRequest(t[0]);
        return t[0];
    }

    private static Thread pump(final InputStream in, final java.io.PrintWriter out) {
        Thread t = new Thread() {
            public void run() {
                try {
                    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));
                    String l;
                    while ((l = r.readLine()) != null) out.println(l);
                    out.flush();
                } catch (IOException e) {
                    // process ended
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }
}
