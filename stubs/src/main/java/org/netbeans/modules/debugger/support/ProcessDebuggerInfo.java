/* Stand-in for the host IDE's debugger support: what to debug when the debugger is a process of its
   own: the program, its arguments and directory, and how to start the debugger. */
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.openide.debugger.DebuggerInfo;
import org.openide.execution.NbProcessDescriptor;

public abstract class ProcessDebuggerInfo extends DebuggerInfo {
    private String workingDirectory;
    private NbProcessDescriptor debuggerProcess;
    private String classPath;
    private String bootClassPath;
    private String repositoryPath;
    private String libraryPath;
    private String extDirs;
    private boolean stopOnMain;
    private String baseName;

    public ProcessDebuggerInfo(String className, String[] args, String workingDirectory,
	    NbProcessDescriptor debuggerProcess, String classPath, String bootClassPath,
	    String repositoryPath, String libraryPath, String extDirs, boolean stopOnMain,
	    String baseName) {
	super(className, args);
	this.workingDirectory = workingDirectory;
	this.debuggerProcess = debuggerProcess;
	this.classPath = classPath;
	this.bootClassPath = bootClassPath;
	this.repositoryPath = repositoryPath;
	this.libraryPath = libraryPath;
	this.extDirs = extDirs;
	this.stopOnMain = stopOnMain;
	this.baseName = baseName;
    }

    public String getWorkingDirectory() {
	return workingDirectory;
    }

    public NbProcessDescriptor getDebuggerProcess() {
	return debuggerProcess;
    }

    public String getRepositoryPath() {
	return repositoryPath;
    }

    public String getLibraryPath() {
	return libraryPath;
    }

    public boolean getStopOnMain() {
	return stopOnMain;
    }

    public String getBaseName() {
	return baseName;
    }

    /** The debugger class this info is for. */
    public abstract Class getDebuggerType();

    /** The implementation that makes the debugger. */
    public abstract DebuggerImpl getDebuggerImpl();
}
