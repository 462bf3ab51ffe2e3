/*
 * Starts a debugging session for the program named by a system property, when one is set. The name
 * is resolved to an IDE file, which is passed to startDebugger if the default debugger type is
 * IpeDebuggerType. A name with no file only shows in the status line, and any exception goes to
 * the error manager.
 */
package com.sun.forte.st.ipe;

import com.sun.forte.st.ipe.debugger.IpeDebuggerType;
import com.sun.forte.st.ipe.utils.IpeUtils;

import org.openide.TopManager;
import org.openide.debugger.DebuggerType;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/* Run once the main window has opened (IpeModule.DebuggerStartup): starts
   debugging the program named by the forte.debugger.start property, stopping
   in main. */

class StartDebuggerTask implements Runnable {
    private final IpeModule.DebuggerStartup startup;

    StartDebuggerTask(IpeModule.DebuggerStartup startup) {
	this.startup = startup;
    }

    public void run() {
	String program = System.getProperty("forte.debugger.start"); // NOI18N
	// A missing or empty property means there is nothing to start.
	if (program == null || program.length() == 0) {
	    return;
	}
	try {
	    FileObject fo = IpeUtils.findFileObject(program, true);
	    if (fo == null) {
		TopManager.getDefault().setStatusText(program);
		return;
	    }
	    DebuggerType t = IpeDebuggerType.getDefault();
	    if (t instanceof IpeDebuggerType) {
		((IpeDebuggerType) t).startDebugger(DataObject.find(fo), true);
	    }
	} catch (Exception e) {
	    TopManager.getDefault().getErrorManager().notify(e);
	}
    }
}
