/*
 * Holds the settings of one dbx session: the program or "-", the core file, the process id, the
 * source data object and the startup behavior. The display name, arguments, working directory,
 * process descriptor and paths go to the ProcessDebuggerInfo constructor.
 * IpeDebuggerType.getIpeDebuggerInfo builds these objects, and the run configuration is attached
 * afterwards through setConfig.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.DebuggerImpl;
import org.netbeans.modules.debugger.support.ProcessDebuggerInfo;
import org.openide.execution.NbProcessDescriptor;
import org.openide.loaders.DataObject;

public final class IpeDebuggerInfo extends ProcessDebuggerInfo {

    private String repositoryPath;
    private String libraryPath;
    private String executable;
    private String corefile;
    /**
     * Left package-private, unlike the other fields; getIpeDebuggerInfo passes -1 when no running
     * process is attached.
     */
    long pid;
    private DataObject dao;
    private int startupBehavior;
    // Run configuration of this session.
    private RunConfig config = null;

    public IpeDebuggerInfo(int startupBehavior, DataObject dao, String executable, long pid, String corefile, String displayName, String[] args,
			   String workingDirectory, NbProcessDescriptor compiler,
			   String repositoryPath, String libraryPath, String baseName
			   ) {
	// The repository and library paths go both to the superclass and into this class's own fields.
	super (displayName, args, workingDirectory, compiler, "", "", repositoryPath, libraryPath, null, true, baseName);
	this.repositoryPath = repositoryPath;
	this.libraryPath    = libraryPath;
	this.executable = executable;
	this.pid = pid;
	this.corefile = corefile;
	this.dao = dao;
	// The value comes from IpeDebuggerType.startDebugger: 1 stops at main, 2 does not start the
	// program.
	this.startupBehavior = startupBehavior;
    }

    /**
     * Returns debugger type this class holds information for.
     * It must be subclass of AbstractDebugger.
     */
    public Class getDebuggerType() {
	return IpeDebugger.class;
    }

    /**
     * Getter for the child's process-id.
     */
    public long getPid() {
	return pid;
    }

    /**
     * Getter for the core file name.
     */
    public String getCorefile() {
	// Null unless the data object is a core file; in that case getExecutable returns "-".
	return corefile;
    }

    /**
     * Getter for the program name.
     */
    public String getExecutable() {
	return executable;
    }

    public DebuggerImpl getDebuggerImpl() {
	return IpeModule.getDebuggerImpl();
    }


    public DataObject getDataObject() {
	return dao;
    }

    public int getStartupBehavior()  {
	return startupBehavior;
    }

    /**
     * Null until setConfig is called.
     */
    public RunConfig getConfig() {
	return config;
    }

    public void setConfig(RunConfig config) {
	this.config = config;
    }

}
