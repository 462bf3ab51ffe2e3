/*
 * Holds the performance collector settings for a debug session as plain fields and mirrors a
 * DbxPerfOptions record into typed values and flags. optionsNotify is the main entry point: it
 * maps numeric modes onto the constants below, copies resolutions, intervals and hardware counter
 * data, builds the counter table once, and then tells an attached window to refresh. showIn
 * attaches that window. fileNotify records the experiment directory, name and group. progEndNotify
 * enables the pause, resume and stop actions unless collection is disabled, and passes the
 * experiment name to the analyzer executor.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxHWCounter;
import com.sun.forte.st.glue.dbx.DbxPerfEventsStatus;
import com.sun.forte.st.glue.dbx.DbxPerfOptions;
import com.sun.forte.st.ipe.debugger.actions.NB_AnalyzerExecutor;
import com.sun.forte.st.ipe.debugger.actions.PauseCollector;
import com.sun.forte.st.ipe.debugger.actions.ResumeCollector;
import com.sun.forte.st.ipe.debugger.actions.StartCollector;
import com.sun.forte.st.ipe.debugger.actions.StopCollector;

import org.openide.util.actions.SystemAction;

class CollectorInfo {

    static final int SM_MANUAL = 0;
    static final int SM_CONTINUOUS = 1;

    static final int CM_ENABLE = 0;
    static final int CM_ENABLE_ONCE = 1;
    static final int CM_DISABLE = 2;

    static final int GPProfileMode_ON = 1;
    static final int GPProfileMode_OFF = 0;

    CollectorWindow collectorWindow = null;

    /**
     * Starts disabled until optionsNotify maps a mode from the options.
     */
    int collectorMode = CM_DISABLE;
    String experimentDirectory = null;
    String experimentName = null;
    String experimentGroupName = null;

    boolean profileData = false;
    boolean	calledFunctions = false;
    boolean excludeCalledFunctions = true;
    int resolution = 100;

    boolean syncTrace = false;
    int threshold = -1;

    boolean hwData = false;
    String hwCounter = null;
    int hwInterval = -1;
    int hwInterval2 = -1;
    int hwNumber = 0;
    /**
     * Stays -1 until optionsNotify sees a positive size limit; a zero or negative limit leaves the
     * previous value in place.
     */
    int exp_size_limit = -1;

    /**
     * Built on the first optionsNotify call that reports counters. It holds the hwNumber entries
     * from the options plus one trailing "Other" entry.
     */
    DbxHWCounter[] hwArray = null;


    boolean 	workingSet = false;
    int 	samplingMode = SM_CONTINUOUS;
    boolean periodicsampling = true;
    int interval = 1;

    boolean heaptrace_mode = false;
    boolean mpitrace_mode = false;
    boolean dbxsample = false; /* sample at dbx commands */
    boolean follow_mode = false; /* follow process via debugger */

    boolean expDirNamed = false;

    String dotDirectory = ".";

    DbxPerfEventsStatus	eventsStatus = null;

    boolean hw1flag = false;
    boolean hw2flag = false;
    String hw1name = "";
    String hw2name = "";
    String hw1intr = "";
    String hw2intr = "";
    int hw1ncindex = -1;
    int hw1icindex = -1;
    int hw2ncindex = -1;
    int hw2icindex = -1;


    CollectorInfo() {
    }

    void showIn(CollectorWindow dw) {
	collectorWindow = dw;
    }

    void fileNotify(String experimentDirectory, String experimentName, String experimentGroupName) {
	this.experimentDirectory = experimentDirectory;
	this.experimentName = experimentName;
	this.experimentGroupName = experimentGroupName;
    }

    void progEndNotify() {
	// Pause, resume and stop are enabled only when collection is not disabled, but the analyzer
	// filename is set in every case.
	if (collectorMode != CollectorInfo.CM_DISABLE) {
	    ((PauseCollector) SystemAction.get(
		PauseCollector.class

	    )).setEnabled(true);
	    ((ResumeCollector) SystemAction.get(
		ResumeCollector.class

	    )).setEnabled(true);
	    ((StopCollector) SystemAction.get(
		StopCollector.class

	    )).setEnabled(true);
	}
	// experimentName comes from the latest fileNotify and is still null if fileNotify has not run.
	NB_AnalyzerExecutor.initfilename(experimentName);
    }

    void initCollMenuItems(boolean isStarting) {
	((StartCollector) SystemAction.get(
		StartCollector.class

	)).setEnabled(true);

	((StopCollector) SystemAction.get(
		StopCollector.class

	)).setEnabled(true);
    }

    void optionsNotify(DbxPerfOptions options) {
	// Collector_mode 3 gives CM_ENABLE and 2 gives CM_ENABLE_ONCE; any other value, such as 0 or
	// 1, gives CM_DISABLE.
	if (options.collector_mode == 3) {
	    collectorMode = CM_ENABLE;
	} else if (options.collector_mode == 2) {
	    collectorMode = CM_ENABLE_ONCE;
	} else {
	    collectorMode = CM_DISABLE;
	}
	// calledFunctions is set true along with profiling but is not cleared when profiling is off,
	// so it keeps its earlier value.
	if (options.profile_mode == 1) {
	    profileData = true;
	    calledFunctions = true;
	} else {
	    profileData = false;
	}
	resolution = options.profile_resolution;

	if (options.synctrace_mode == 1) {
	    syncTrace = true;
	} else {
	    syncTrace = false;
	}
	threshold = options.synctrace_threshold;

	if (options.hw_mode == 1) {
	    hwData = true;
	} else {
	    hwData = false;
	}
	hwCounter = options.hw_counter;
	hwInterval = options.hw_interval;
	hwInterval2 = options.hw_interval2;
	hwNumber = options.hw_number;

	// When there are no counters, the hw1 and hw2 strings keep their earlier values. The intervals
	// become strings by concatenation, so an interval of 9999 gives "9999".
	if (hwNumber > 0) {
		hw1name = options.hw_counter;
		hw1intr = ""+options.hw_interval;
		hw2name = options.hw_counter2;
		hw2intr = ""+options.hw_interval2;
	}

	if (hwArray == null) {
	    hwNumber = options.hw_number;
	    if (hwNumber > 0) {
		// The array is one slot larger for the "Other" entry. With hw_number 3, indexes 0 to 2
		// copy options.hw_array, index 3 is "Other", and hwNumber ends at 4.
		hwArray = new DbxHWCounter[hwNumber + 1];
		for (int ix = 0; ix < hwNumber; ix++) {
		    hwArray[ix] = new DbxHWCounter();
		    hwArray[ix].name = options.hw_array[ix].name;
		    hwArray[ix].low_res = options.hw_array[ix].low_res;
		    hwArray[ix].norm_res = options.hw_array[ix].norm_res;
		    hwArray[ix].hi_res = options.hw_array[ix].hi_res;
		    hwArray[ix].descr = options.hw_array[ix].descr;
		}
		// Extra "Other" entry borrowing the resolutions of the first counter
		hwArray[hwNumber] = new DbxHWCounter();
		hwArray[hwNumber].name = "";
		// Index 0 is sure to exist here because hwNumber > 0.
		hwArray[hwNumber].low_res = hwArray[0].low_res;
		hwArray[hwNumber].norm_res = hwArray[0].norm_res;
		hwArray[hwNumber].hi_res = hwArray[0].hi_res;
		hwArray[hwNumber].descr = "Other";
		hwNumber++;
	    }
	} else {
	    // On later calls hwNumber was reset to options.hw_number above, so this increment keeps it
	    // equal to the table length including "Other", e.g. 3 becomes 4. The table itself is not
	    // rebuilt from the new options.
	    if (hwNumber > 0) {
		hwNumber++;
	    }
	}

	if (options.address_mode == 1) {
	    workingSet = true;
	} else {
	    workingSet = false;
	}

	if (options.heaptrace_mode == 1) {
	    heaptrace_mode = true;
	} else {
	    heaptrace_mode = false;
	}

	if (options.mpitrace_mode == 1) {
	    mpitrace_mode = true;
	} else {
	    mpitrace_mode = false;
	}

	dbxsample = options.dbxsample;

	if (options.follow_mode == 1) {
	    follow_mode = true;
	} else {
	    follow_mode = false;
	}

	// Sample_mode 1 means manual sampling with periodic sampling off; any other value means
	// continuous periodic sampling.
	if (options.sample_mode == 1) {
	    samplingMode = SM_MANUAL;
	    periodicsampling = false;
	} else {
	    samplingMode = SM_CONTINUOUS;
	    periodicsampling = true;
	}
	interval = options.sample_interval;

	if (options.size_limit > 0) {
	    exp_size_limit = options.size_limit;
	}

	// The window is notified last, so it reads fields that are already updated.
	if (collectorWindow != null) {
	    collectorWindow.optionsNotify();
	}
    }
	
}
