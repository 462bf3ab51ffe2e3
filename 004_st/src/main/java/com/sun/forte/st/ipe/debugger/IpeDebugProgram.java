package com.sun.forte.st.ipe.debugger;

import java.io.File;

/* The program being debugged: its executable and (for a core file) the core. */

public final class IpeDebugProgram {
    private String executable;
    private String corefile;

    public IpeDebugProgram(String executable, String corefile) {
	this.executable = executable;
	this.corefile = corefile;
    }

    public String getExecutableName() {
	return executable;
    }

    /**
     * Null stays null; otherwise only the last path part is kept, e.g. "/opt/bin/prog" gives
     * "prog".
     */
    public String getExecutableBaseName() {
	if (executable == null) {
	    return null;
	}
	return new File(executable).getName();
    }

    public String getCorefile() {
	return corefile;
    }
}
