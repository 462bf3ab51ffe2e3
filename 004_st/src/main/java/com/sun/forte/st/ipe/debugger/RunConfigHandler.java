/*
 * Fills a RunConfig from a saved debug configuration as SAX 1.0 events arrive. The root element
 * sets the name, run directory, program and, when the file can be found, its DataObject. Container
 * elements create working lists that child elements fill, and the matching end elements turn them
 * into arrays and hand them to RunConfig, then null the lists. Breakpoints and signal overrides go
 * straight into RunConfig lists created by their container elements. Child elements must therefore
 * sit inside their container, since the list they add to exists only once the container has
 * started.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxPathMap;
import com.sun.forte.st.glue.dbx.DbxSignalInfo;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.util.ArrayList;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * The SAX Handler to handle all the reading back of XML data.
 */
class RunConfigHandler extends HandlerBase {

    /**
     * Each working list is non-null only between its container's start and end elements.
     */
    private ArrayList args;
    private ArrayList vars;
    private ArrayList intercepts;
    private ArrayList dontIntercepts;
    private ArrayList pathmapList;
    /**
     * Defaults to true; only the presence of an attribute on the exceptions element turns it off.
     */
    private boolean unhandled;
    private boolean unexpected;
    final private RunConfig	runConfig;

    RunConfigHandler(RunConfig config) {
	runConfig = config;
	this.args = null;
	this.vars = null;
	this.intercepts = null;
	this.dontIntercepts = null;
	this.pathmapList = null;
	this.unhandled = true;
	this.unexpected = true;
    }

    /**
     * Called at the beginning of an element. Called
     * with the name of the element type and the associated
     * attributes.
     */
    public void startElement(String name, AttributeList a)
                                                throws SAXException {
        if ("DebugConfiguration".equals(name)) {
	    String configName = a.getValue("name");
	    runConfig.setName(configName);
	    runConfig.rundir = a.getValue("rundir");

	    // create a program from path name
	    String executable = a.getValue("executable");
	    // A program object is built even when the executable attribute is missing.
	    runConfig.program = new IpeDebugProgram(executable, null);
	    // Create a DataObject from path name; failure to find
	    // the program file is ignored.
	    if (executable != null) {
		// Any failure while finding the file or its DataObject is swallowed, leaving dao unset.
		try {
		    FileObject progFO = IpeUtils.findFileObject(executable, false);
		    if (progFO != null) {
			runConfig.dao = DataObject.find(progFO);
		    }
		} catch (Exception e) {
		    // ignored
		}
	    }
        }
	else if ("arg".equals(name)) {
	    String n = a.getValue("value");
	    // An arg without a value attribute is skipped.
	    if (n != null) {
		args.add(n);
	    }
	}
	else if ("arguments".equals(name)) {
	    args = new ArrayList();
        }
	else if ("breakpoints".equals(name)) {
	    runConfig.pendingBreakpoints = new ArrayList();
	}
	else if ("breakpoint".equals(name)) {
	    String s = a.getValue("dbx");
	    // The breakpoint's dbx text is added as given, even when the attribute is absent.
	    runConfig.pendingBreakpoints.add(s);
	}
	else if ("signal".equals(name)) {
	    String s = a.getValue("number");
	    String a2 = a.getValue("do");
	    int i = 0;
	    try {
		// For number="11" do="ignore" this gives signo 11 and caught false; any other or missing
		// do value gives caught true. A non-numeric number is reported as a warning and the signal
		// is skipped.
		i = Integer.parseInt(s);
		boolean b = true;
		if ("ignore".equals(a2)) {
		    b = false;
		}
		DbxSignalInfo x = new DbxSignalInfo();
		x.signo = i;
		x.caught = b;
		runConfig.signalOverrides.add(x);
	    } catch (Exception e) {
		TopManager.getDefault().getErrorManager().notify(ErrorManager.WARNING, e);
	    }
	}
	else if ("signals".equals(name)) {
	    runConfig.signalOverrides = new ArrayList();
	}
	else if ("pathmap".equals(name)) {
	    pathmapList = new ArrayList();
	}
	else if ("pathprefix".equals(name)) {
	    String from = a.getValue("replace");
	    String to = a.getValue("with");
	    // A prefix without a replace attribute is dropped; a missing with attribute is kept as
	    // null.
	    if (from != null) {
		DbxPathMap p = new DbxPathMap();
		p.from = from;
		p.to = to;
		pathmapList.add(p);
	    }
	}
	else if ("var".equals(name)) {
	    String n = a.getValue("value");
	    if (n != null) {
		vars.add(n);
	    }
	}
	else if ("exceptions".equals(name)) {
	    intercepts = new ArrayList();
	    dontIntercepts = new ArrayList();
	    String up = a.getValue("unhandled");
	    String ue = a.getValue("unexpected");
	    // Only presence is checked, so unhandled="yes" still turns the flag off.
	    if (up != null)
		unhandled = false;
	    if (ue != null)
		unexpected = false;
	}
	else if ("ignore".equals(name)) {
	    String s = a.getValue("typename");
	    dontIntercepts.add(s);
	}
	else if ("intercept".equals(name)) {
	    String s = a.getValue("typename");
	    intercepts.add(s);
	}
	else if ("environment".equals(name)) {
	    vars = new ArrayList();
	}
	else if ("options".equals(name)) {
	    // container element; nothing to do
	}
	else if ("option".equals(name)) {
	    String optionName = a.getValue("name");
	    String optionValue = a.getValue("value");
	    // Both attributes are required here. Flags are true only for the exact value "on", for
	    // example value="off" sets quick mode false; unrecognised option names are ignored
	    // silently.
	    if (optionName.equals("run_quick")) {
	        runConfig.setQuickMode(optionValue.equals("on"));
	    } else if (optionName.equals("proc_exclusive_attach")) {
	        runConfig.setExclusiveAttach(optionValue.equals("on"));
	    } else if (optionName.equals("mt_scalable")) {
	        runConfig.setTradeOffSpeedForResources(optionValue.equals("on"));
	    } else if (optionName.equals("step_events")) {
	        runConfig.setAllowBreakDuringStep(optionValue.equals("on"));
	    } else if (optionName.equals("stack_find_source")) {
	        runConfig.setShowFirstSourceFunc(optionValue.equals("on"));
	    } else if (optionName.equals("pop_auto_destruct")) {
	        runConfig.setExecuteDestructors(optionValue.equals("on"));
	    } else if (optionName.equals("array_bounds_check")) {
	        runConfig.setCheckFortranSubscripts(optionValue.equals("on"));
	    } else if (optionName.equals("follow_fork_inherit")) {
	        runConfig.setInheritBreakpoints(optionValue.equals("on"));
	    } else if (optionName.equals("step_granularity")) {
	        runConfig.setStepGranularity(optionValue);
	    } else if (optionName.equals("language_mode")) {
	        runConfig.setLanguage(optionValue);
	    } else if (optionName.equals("follow_fork_mode")) {
	        runConfig.setForkfollow(optionValue);
	    }
	}
	else {
	    // Unknown elements are only logged, so parsing continues.
	    ErrorManager ev = TopManager.getDefault().getErrorManager();
	    ev.log("RunConfig: Ignored: startElement(" + name + ")");
	}
    }

    /**
     * Called at the end on an element. Called with the
     * element name.
     */
    public void endElement(String name) throws SAXException {
	if ("arguments".equals(name)) {
	    if (this.args != null) {
		String[] result;
		String[] pre;
		pre = new String[this.args.size()];
		// The presized array is filled and returned, giving setArgs exactly one entry per arg
		// element.
		result = (String[])this.args.toArray(pre);
		runConfig.setArgs(result);
		this.args = null;
	    }
        }
	else if ("environment".equals(name)) {
	    if (this.vars != null) {
		String[] result;
		String[] pre;
		pre = new String[vars.size()];
		result = (String[])vars.toArray(pre);
		runConfig.setEnvVars(result);
		vars = null;
	    }
	}
	else if ("pathmap".equals(name)) {
	    if (pathmapList != null) {
		DbxPathMap[] result;
		DbxPathMap[] pre;
		pre = new DbxPathMap[pathmapList.size()];
		result = (DbxPathMap[])pathmapList.toArray(pre);
		runConfig.setPathmap(result);
		pathmapList = null;
	    }
	}
	else if ("exceptions".equals(name)) {
	    // An empty intercept list skips setInterceptList, so the unhandled and unexpected flags
	    // then reach RunConfig by no path.
	    if (intercepts != null && intercepts.size() > 0) {
		String[] result;
		String[] pre;
		pre = new String[intercepts.size()];
		result = (String[])intercepts.toArray(pre);
		runConfig.setInterceptList(result, unhandled, unexpected);
		intercepts = null;
	    }
	    // The ignore list is handed over independently of the intercept list, and only when
	    // non-empty.
	    if (dontIntercepts != null && dontIntercepts.size() > 0) {
		String[] result;
		String[] pre;
		pre = new String[dontIntercepts.size()];
		result = (String[])dontIntercepts.toArray(pre);
		runConfig.setInterceptExceptList(result);
		dontIntercepts = null;
	    }
	}
    }
}
