/* Stand-in for the host's debugger module: what the default debugger type hands to the debugger
 * to start a Java program in a separate VM (process, options, class paths, directory). */
package org.netbeans.modules.debugger.delegator;

import java.io.File;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.openide.debugger.DebuggerInfo;
import org.openide.execution.NbProcessDescriptor;

public class DefaultDebuggerInfo extends DebuggerInfo {

    private DebuggerImpl impl;
    private String debuggerOptions;
    private NbProcessDescriptor process;
    private String bootClassPath;
    private String filesystems;
    private String classPath;
    private String jdkHome;
    private File workingDirectory;
    private boolean separate;
    private String stopClassName;

    public DefaultDebuggerInfo(DebuggerImpl impl, String className, String[] arguments,
            String debuggerOptions, NbProcessDescriptor process, String bootClassPath,
            String filesystems, String classPath, String jdkHome, File workingDirectory,
            boolean separate, String stopClassName) {
        super(className, arguments);
        this.impl = impl;
        this.debuggerOptions = debuggerOptions;
        this.process = process;
        this.bootClassPath = bootClassPath;
        this.filesystems = filesystems;
        this.classPath = classPath;
        this.jdkHome = jdkHome;
        this.workingDirectory = workingDirectory;
        this.separate = separate;
        this.stopClassName = stopClassName;
    }

    public DebuggerImpl getDebuggerImpl() { return impl; }
    public String getDebuggerOptions() { return debuggerOptions; }
    public NbProcessDescriptor getDebuggerProcess() { return process; }
    public String getBootClassPath() { return bootClassPath; }
    public String getFilesystems() { return filesystems; }
    public String getClassPath() { return classPath; }
    public String getJdkHome() { return jdkHome; }
    public File getWorkingDirectory() { return workingDirectory; }
    public boolean isSeparate() { return separate; }
    /** The class where the debugger stops first (the program's main class). */
    public String getStopClassName() { return stopClassName; }
}
