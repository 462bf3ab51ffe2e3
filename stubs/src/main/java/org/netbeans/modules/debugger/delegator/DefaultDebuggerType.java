/* Stand-in for the host's debugger module: the default debugger type, which starts a program's
 * main class in a separate VM under the debugger, with the process, options and class paths
 * it is set up with. */
package org.netbeans.modules.debugger.delegator;

import java.io.File;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.execution.ExecInfo;
import org.openide.execution.NbClassPath;
import org.openide.execution.NbProcessDescriptor;

public class DefaultDebuggerType extends DebuggerType {

    static final long serialVersionUID = 4593015632738592714L;

    public static final NbProcessDescriptor DEFAULT_DEBUGGER_PROCESS = new NbProcessDescriptor(
        "{jdk.home}{/}bin{/}java", // NOI18N
        "{debuggerOptions} -classpath {q}{filesystems}{library}{classpath}{q} {main}"); // NOI18N

    private NbProcessDescriptor debuggerProcess = DEFAULT_DEBUGGER_PROCESS;
    private String debuggerOptions = ""; // NOI18N
    private File workingDirectory;
    private transient DebuggerImpl debuggerImpl;

    public String displayName() {
        return "Default Debugging"; // NOI18N
    }

    public NbProcessDescriptor getDebuggerProcess() {
        return debuggerProcess;
    }

    public void setDebuggerProcess(NbProcessDescriptor p) {
        NbProcessDescriptor old = debuggerProcess;
        debuggerProcess = p;
        firePropertyChange("debuggerProcess", old, p); // NOI18N
    }

    public String getDebuggerOptions() {
        return debuggerOptions;
    }

    public void setDebuggerOptions(String o) {
        debuggerOptions = o;
    }

    public File getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(File dir) {
        workingDirectory = dir;
    }

    /** The debugger implementation used; null for the IDE's default. */
    public DebuggerImpl getDebuggerImpl() {
        return debuggerImpl;
    }

    public void setDebuggerImpl(DebuggerImpl impl) {
        debuggerImpl = impl;
    }

    /** Starts the program of the exec info with the class paths of the IDE. */
    public void startDebugger(ExecInfo info, boolean stopOnMain) throws DebuggerException {
        startDebugger(info.getClassName(), info.getArguments(), debuggerOptions, debuggerProcess,
            NbClassPath.createBootClassPath().getClassPath(),
            NbClassPath.createRepositoryPath().getClassPath(),
            NbClassPath.createClassPath().getClassPath(),
            System.getProperty("java.home"), // NOI18N
            true, info, false);
    }

    /** Starts the main class <code>dir</code> with the given settings. */
    protected void startDebugger(String dir, String[] arguments, String debuggerOptions,
            NbProcessDescriptor debuggerProcess, String bootClassPath, String filesystems,
            String classpath, String jdkHome, boolean separate, ExecInfo execInfo, boolean profile)
            throws DebuggerException {
        org.openide.TopManager.getDefault().getDebugger().startDebugger(new DefaultDebuggerInfo(
            debuggerImpl, dir, arguments, debuggerOptions, debuggerProcess, bootClassPath,
            filesystems, classpath, jdkHome, workingDirectory, separate, dir));
    }
}
