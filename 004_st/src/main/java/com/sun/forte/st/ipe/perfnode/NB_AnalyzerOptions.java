/*
 * Holds the Analyzer module's runCompilation setting as an IDE system option. The value lives in a
 * static field, so every instance and staticGetRunCompilation read the same flag.
 * setRunCompilation fires a change event only on a real change, and the option listens to its own
 * events, which only reach trace.
 */
package com.sun.forte.st.ipe.perfnode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/** Options for the Analyzer module.
* <P>
* @see SystemOption
*/

public class NB_AnalyzerOptions extends SystemOption
						implements PropertyChangeListener {

	static final String PROP_RUN_COMPILATION =  "runCompilation";              

	private static boolean runCompilation = true;

	private static void trace(String s) {
	}

	    public NB_AnalyzerOptions() {
		trace("NB_AnalyzerOptions");
		addPropertyChangeListener(this);
	    }

	    /** Human presentable name */
	    public String displayName() {
		trace("displayName");
		return NbBundle.getBundle(NB_AnalyzerOptions.class).getString("ANALYZER_OPTIONS");
	    }
	    
	    public boolean getRunCompilation () {
		trace("getRunCompilation");
		return runCompilation;
	    }

	    public static boolean staticGetRunCompilation () {
		trace("getRunCompilation");
		return runCompilation;
	    }

	    public void setRunCompilation (boolean compilation) {
		boolean oldRunCompilation = getRunCompilation ();
		runCompilation = compilation;
		// Equal values fire nothing; e.g. setting true while already true informs no listener,
		// including this option itself.
		if (oldRunCompilation != compilation) {
		    firePropertyChange(PROP_RUN_COMPILATION, new Boolean (oldRunCompilation), new Boolean (compilation));
		}
	    }

	    /**
	     * Receives this option's own change events, registered in the constructor; the body only
	     * traces them.
	     */
	    public void propertyChange (PropertyChangeEvent ev) {
		trace("propertyChange="+ev.getPropertyName()+"="+ev.getNewValue());
	    }


}
