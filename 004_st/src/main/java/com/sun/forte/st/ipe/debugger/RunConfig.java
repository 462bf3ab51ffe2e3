/*
 * Describes one run under the debugger and is filled in one of two ways: the XML constructor hands
 * itself to a RunConfigHandler that sets the fields while the file is parsed, or the program,
 * arguments and run directory are given directly. program, rundir, dao and the two lists are
 * public fields that callers read and write directly; every other setting goes through its getter
 * and setter pair. The session is attached only from inside this package. The collector settings
 * are created on first request and kept from then on.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxPathMap;

import java.util.ArrayList;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.openide.loaders.DataObject;
import org.openide.loaders.XMLDataObject;
import org.xml.sax.SAXException;

/* How to run a program under the debugger: the program, its arguments,
   directory, redirection and environment, the dbx settings of the run and
   the breakpoints to set when it is loaded (as dbx commands).  Read from a
   debug configuration file by RunConfigHandler. */

public final class RunConfig {
    /**
     * program and rundir also have getters but no setters, so code that changes them after
     * construction assigns these fields directly.
     */
    public IpeDebugProgram program;
    public String rundir;
    public DataObject dao;
    /** dbx commands ("stop at t.c:5") to give once the program is loaded. */
    public ArrayList pendingBreakpoints = new ArrayList();
    /** DbxSignalInfo's overriding how signals are handled. */
    public ArrayList signalOverrides = new ArrayList();

    private String name;
    private String[] args;
    private String redirection;
    private String[] envVars;
    private DbxPathMap[] pathmap;
    private String[] interceptList;
    private boolean interceptUnhandled;
    private boolean interceptUnexpected;
    private String[] interceptExceptList;
    private boolean quickMode;
    private boolean exclusiveAttach;
    private boolean tradeOffSpeedForResources;
    private boolean allowBreakDuringStep;
    private boolean showFirstSourceFunc;
    private boolean executeDestructors;
    private boolean checkFortranSubscripts;
    private boolean inheritBreakpoints;
    private String stepGranularity;
    private String language;
    private String forkfollow;
    private IpeDebugSession session;
    private CollectorInfo collectorInfo;

    /**
     * Every setting starts as null or false and both lists start empty, for a caller or the
     * handler to fill through the setters.
     */
    public RunConfig() {
    }

    /** Reads a debug configuration file (DebugConfiguration element; see RunConfigHandler). */
    public RunConfig(XMLDataObject config) throws IOException {
	// The stream is opened before the try, so a failure to open it leaves nothing to close; once
	// it is open, the finally closes it whether parsing succeeds or fails.
	InputStream in = config.getPrimaryFile().getInputStream();
	try {
	    // The handler is given this instance, so the fields are filled in as the elements are
	    // read; a new factory and parser are made on every call.
	    SAXParserFactory.newInstance().newSAXParser().parse(in, new RunConfigHandler(this));
	} catch (ParserConfigurationException e) {
	    // Parser setup errors and XML errors are both turned into IOException with only their
	    // toString text, so a caller handles one exception type, but the original exception is not
	    // attached as a cause.
	    throw new IOException(e.toString());
	} catch (SAXException e) {
	    throw new IOException(e.toString());
	} finally {
	    in.close();
	}
    }

    /**
     * The arguments go through setArgs so that an empty array is stored the same way as null.
     */
    public RunConfig(IpeDebugProgram program, String[] args, String rundir) {
	this.program = program;
	setArgs(args);
	this.rundir = rundir;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public IpeDebugProgram getProgram() { return program; }
    public String getRundir() { return rundir; }

    /** The arguments; null when there are none. */
    public String[] getArgs() { return args; }
    public void setArgs(String[] args) {
	// An empty array is stored as null, so getArgs gives null for "no arguments" whether it was
	// given null or new String[0]; any other array reference is stored as passed, without a copy.
	this.args = (args != null && args.length == 0) ? null : args;
    }

    public String getRedirection() { return redirection; }
    public void setRedirection(String r) { redirection = r; }

    public String[] getEnvVars() { return envVars; }
    public void setEnvVars(String[] e) { envVars = e; }

    public DbxPathMap[] getPathmap() { return pathmap; }
    public void setPathmap(DbxPathMap[] p) { pathmap = p; }

    public String[] getInterceptList() { return interceptList; }
    /**
     * The list and both flags are replaced together on every call, so a call with a null list
     * still overwrites the two flags.
     */
    public void setInterceptList(String[] list, boolean unhandled, boolean unexpected) {
	interceptList = list;
	interceptUnhandled = unhandled;
	interceptUnexpected = unexpected;
    }
    public String[] getInterceptExceptList() { return interceptExceptList; }
    public void setInterceptExceptList(String[] l) { interceptExceptList = l; }

    public boolean getQuickMode() { return quickMode; }
    public void setQuickMode(boolean b) { quickMode = b; }
    public boolean getExclusiveAttach() { return exclusiveAttach; }
    public void setExclusiveAttach(boolean b) { exclusiveAttach = b; }
    public boolean getTradeOffSpeedForResources() { return tradeOffSpeedForResources; }
    public void setTradeOffSpeedForResources(boolean b) { tradeOffSpeedForResources = b; }
    public boolean getAllowBreakDuringStep() { return allowBreakDuringStep; }
    public void setAllowBreakDuringStep(boolean b) { allowBreakDuringStep = b; }
    public boolean getShowFirstSourceFunc() { return showFirstSourceFunc; }
    public void setShowFirstSourceFunc(boolean b) { showFirstSourceFunc = b; }
    public boolean getExecuteDestructors() { return executeDestructors; }
    public void setExecuteDestructors(boolean b) { executeDestructors = b; }
    public boolean getCheckFortranSubscripts() { return checkFortranSubscripts; }
    public void setCheckFortranSubscripts(boolean b) { checkFortranSubscripts = b; }
    public boolean getInheritBreakpoints() { return inheritBreakpoints; }
    public void setInheritBreakpoints(boolean b) { inheritBreakpoints = b; }
    public String getStepGranularity() { return stepGranularity; }
    public void setStepGranularity(String s) { stepGranularity = s; }
    public String getLanguage() { return language; }
    public void setLanguage(String s) { language = s; }
    public String getForkfollow() { return forkfollow; }
    public void setForkfollow(String s) { forkfollow = s; }

    public IpeDebugSession getSession() { return session; }
    /**
     * The setter is package-private, so only code in this package can tie a run to a session,
     * while any caller may read it.
     */
    void setSession(IpeDebugSession s) { session = s; }

    /** The collector settings of this run, made on first use. */
    public CollectorInfo getCollectorInfo() {
	// Later calls return the same object, so changes a caller makes to it stay with this run.
	if (collectorInfo == null) {
	    collectorInfo = new CollectorInfo();
	}
	return collectorInfo;
    }
}
