/*
 * Debugger type that starts the user's program under the debugger by way of the persistence
 * launcher class, not by running the main class directly. The constructor and deserialization both
 * install a default process descriptor that runs the JDK's java binary with the JIT compiler
 * turned off. startDebugger then puts the working directory in front of the program's arguments
 * and hands everything to the IDE's debugger.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import com.sun.forte4j.persistence.internal.enhancer.PersistenceLauncher;
import org.netbeans.modules.debugger.delegator.DefaultDebuggerInfo;
import org.netbeans.modules.debugger.delegator.DefaultDebuggerType;
import org.openide.TopManager;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerNotFoundException;
import org.openide.execution.ExecInfo;
import org.openide.execution.NbProcessDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class PersistenceDebuggerType extends DefaultDebuggerType implements Serializable{
////////////////////////////////////////////////////////////////////////////////
// Constants

    private static final String LAUNCHER = PersistenceLauncher.class.getName(); //NOI18N

    /**
     * Looked up once, when the class loads, and shared by the process descriptor and displayName.
     */
    private static final String DEBUGGER_NAME = NbBundle.getMessage(PersistenceDebuggerType.class, "enhancer.persistence_debugger_name"); //NOI18N

    /**
     * The placeholders in braces are filled in from the run's settings when the process starts,
     * such as the JDK home, debugger options, boot class path and combined class path.
     */
    public static final NbProcessDescriptor DEFAULT_PERSISTENCE_DEBUGGER_PROCESS = 
                                        new NbProcessDescriptor("{jdk.home}{/}bin{/}java", //NOI18N
            "{classic}{debuggerOptions} -Djava.compiler=NONE {q}{bootclasspathSwitch}{bootclasspath}{q} -classpath {q}{filesystems}{library}{classpath}{q} {main}", //NOI18N
            DEBUGGER_NAME);
////////////////////////////////////////////////////////////////////////////////
// Variables
    
    private int serialVer = 1;
    
////////////////////////////////////////////////////////////////////////////////
// Initialization

    private static final void debug(String message) {
    }

    /** Constructor. */
    public PersistenceDebuggerType() {
        super();
	// Replaces the process descriptor set up by the superclass with the persistence one.
	setDebuggerProcess(DEFAULT_PERSISTENCE_DEBUGGER_PROCESS);
    }
    
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
	ois.defaultReadObject();
	// If we were loading from old version, we may have old
	// external executor. We want to update it to the new version.
	if (serialVer == 0) {
	    // Old data may carry an outdated process descriptor, so it is replaced with the current
	    // default.
	    setDebuggerProcess(DEFAULT_PERSISTENCE_DEBUGGER_PROCESS);
	}
    }
    
////////////////////////////////////////////////////////////////////////////////
// displayable methods

    /** @return display name */
    public String displayName() {
        return DEBUGGER_NAME;
    }

    /** @return help context */
    public HelpCtx getHelpCtx() {
        return new HelpCtx(PersistenceDebuggerType.class);
    }

////////////////////////////////////////////////////////////////////////////////
// Methods

    /** Starts the debugger on the persistence launcher, passing the
     * first parameter to the launcher ahead of the arguments.
     * @param debuggerProcess - NbProcessDescriptor for debugger process
     */
    protected void startDebugger(String dir, 
				 String[] arguments,
				 String debuggerOptions,
				 NbProcessDescriptor debuggerProcess,
				 String bootClassPath, 
				 String filesystems,
				 String classpath,
				 String jdkHome,
				 boolean separate,
				 ExecInfo execInfo,
				 boolean profile) throws DebuggerException {
                                       
        // The working directory becomes the launcher's first argument and the user's arguments
        // shift up by one: with dir "/work" and arguments {"x","y"}, args is {"/work","x","y"}.
        String[] args = new String[arguments.length + 1];
        args[0] = dir;
        for (int i = 1; i < args.length; i++) {
            args[i] = arguments[i-1];
        }
        
	try {	
            // The launcher class, not the user's class, is the one the debugger starts, and dir is
            // passed again as the last argument; if no debugger is found, the exception is caught
            // and the method returns without starting anything.
            TopManager.getDefault ().getDebugger ().startDebugger (
                new DefaultDebuggerInfo(super.getDebuggerImpl(),
                                        LAUNCHER,
                                        args,  
                                        debuggerOptions,
                                        debuggerProcess,
                                        bootClassPath,
                                        filesystems,
                                        classpath,
                                        jdkHome,
                                        super.getWorkingDirectory(),
                                        separate,
                                        dir)
            );
	}
	catch (DebuggerNotFoundException e) {
	}
    }
    
}
