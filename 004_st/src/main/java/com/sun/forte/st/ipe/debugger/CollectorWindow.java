/*
 * Builds a Swing panel for viewing and editing the performance data collection settings of a
 * RunConfig, and shows it in a modal dialog. The constructor creates the widgets and combo models
 * and, when the config has a session, binds to it; optionsNotify then copies the session's
 * CollectorInfo into the controls while ignoreEvents holds back most combo callbacks. The listener
 * callbacks that change engine settings first call checkForProgram, which passes only with a
 * session and the static updatemode flag set. showWindow sets that flag only around
 * updateCollectorParms after OK, so edits reach the IpeDebuggerEngine only on that path. The
 * counter combos index into collectorInfo.hwArray, whose last entry is handled as the custom
 * counter, and the static cur_ and cur2_ fields hold the selected counters' preset intervals for
 * the interval combos.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.utils.IpeFileSystemView;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.awt.Actions;
import org.openide.util.HelpCtx;

/**
 * IpeDebugger Collector Dialog class.
 */
public class CollectorWindow extends JPanel {

    static final long serialVersionUID = 241354641750187408L;

    // constants for collector toggle state values
    private final static int COLLECTOR_OFF = 0;
    /**
     * These mode values are compared with collectorInfo.collectorMode and stored in the toggle
     * state fields; optionsNotify turns engine sampling off for COLLECTOR_ALLRUNS and on for any
     * other mode.
     */
    private final static int COLLECTOR_ON = 1;
    private final static int COLLECTOR_ALLRUNS = 2;
    /**
     * Shared by every instance. showWindow raises it only for the duration of
     * updateCollectorParms, and checkForProgram returns false while it is false, so callbacks
     * fired by ordinary editing in the dialog leave the engine untouched.
     */
    static boolean	updatemode = false;

    /**
     * Assigned by showSession; while it is null checkForProgram posts a no-program status message
     * and updateCollectorParms returns at once.
     */
    private IpeDebugSession session = null;
    /**
     * The session config's collector settings, assigned only in showSession; optionsNotify, the
     * counter code and several handlers read it, and some handlers write back into it, so those
     * paths need showSession to have run with a session.
     */
    private CollectorInfo collectorInfo = null;
    /**
     * Copied from collectorInfo by optionsNotify; nothing shown here reads it afterwards.
     */
    private boolean calledFunctions = false;
    private boolean excludeCalledFunctions = true;
    /**
     * Set true by breakActivation when periodic sampling is checked; debugState reads it to decide
     * whether a running program is producing data.
     */
    private boolean collectorOn = false;
    private boolean collectorPause = false;
    /**
     * Becomes true while the program runs with collectorOn set; when debugState sees the program
     * terminate it copies recorded_name to recorded_ptr and clears this flag, and setDirectory
     * only refreshes recorded_name while it is false.
     */
    private boolean dataCollected = false;
    /**
     * Starts as the constructor's edit flag and decides, in optionsNotify and the handlers,
     * whether buttons, combos, check boxes, labels and custom fields are enabled.
     */
    private boolean collectorenabled = false;
    /**
     * Also starts as the edit flag; optionsNotify uses it for the editability of the text fields
     * and to choose between adding and removing focus selectors.
     */
    private boolean editenable = false;
    private boolean dbxRunning = false;
    /**
     * Set by showPanel once the engine has been asked for collector updates.
     */
    private boolean invokeCollector = false;

    /**
     * Updated by updateCollectorToggleState; previoustoggleState decides whether switching back on
     * restores COLLECTOR_ALLRUNS or COLLECTOR_ON.
     */
    private int collectortoggleState = COLLECTOR_OFF;
    private int collectorPauseState = 1;
    private int previoustoggleState = COLLECTOR_OFF;
    private int previousPauseState = 0;

    /**
     * Created by setHWName with hwNumber entries; its becoming non-null is what stops setHWName
     * from building the counter models a second time.
     */
    private JComponent[] HWList = null;	// combo menu for hwcounters
    /**
     * Created by setHWName with hwNumber + 1 entries, only when more than one counter exists.
     */
    private JComponent[] HWList2 = null;	// combo menu for 2nd hwcounters

    /**
     * Last custom values: cust_pval for the clock profiling interval, cust_lval for the
     * synchronization delay threshold, cust_bval for the sampling interval and cust_hwval for the
     * counter overflow interval. profileActivation and the counter interval code write cust_pval
     * and cust_hwval back into their fields when Custom is chosen.
     */
    private int cust_pval = 10;
    private int cust_lval = 1000;
    private int cust_bval = 10;
    private int cust_hwval = 10000000;
    private String cust_hwname = null;
    /**
     * Low, normal and high preset overflow intervals of the counter chosen in the first counter
     * combo; the cur2_ fields hold the same for the second. HWOptActivation and HW2OptActivation
     * copy them into the interval fields, and optionsNotify compares hwInterval with them to pick
     * a combo entry. Being static, every CollectorWindow shares them.
     */
    private static int cur_low_res = 0;
    private static int cur_norm_res = 0;
    private static int cur_hi_res = 0;
    private static int cur2_low_res = 0;
    private static int cur2_norm_res = 0;
    private static int cur2_hi_res = 0;
    /**
     * Set by setHWName to whether the last hwArray entry is named "*".
     */
    private boolean have_special = false;
    /**
     * recorded_name follows the experiment path shown by setDirectory until data is collected;
     * debugState moves it into recorded_ptr when a run that collected data terminates.
     */
    private String recorded_ptr = null;
    private String recorded_name = null;
    /**
     * Starts as "."; optionsNotify replaces a "." directory with the directory of the program's
     * executable whenever IpeUtils.getDirName returns a non-null value.
     */
    private String expDirName = ".";
    // Human readable Collector Experiment/Interval ComboBox UI strings
    private DefaultComboBoxModel <String> intervalModel;
    /**
     * The interval and delay models are built from the fixed name arrays in
     * additionalInitComponents; the two counter name models are built later by setHWName, once
     * hwNumber is known.
     */
    private DefaultComboBoxModel <String> delayModel;
    private DefaultComboBoxModel <String> collectIntervalModel;
    private DefaultComboBoxModel <String> collect2IntervalModel;
    private DefaultComboBoxModel <String> counterNameModel;
    private DefaultComboBoxModel <String> counter2NameModel;
    private DefaultComboBoxModel <String> sampIntervalModel;
    ButtonGroup collectorButtonsGroup;
    ButtonGroup datacollectButtonsGroup;
    /*
     * Use to ignore events as combo boxes are updated from a program change
     * or a sample change. Normally these events are side effects of GUI updates.
     */
    private boolean ignoreEvents = false;
    /**
     * Entries of the clock profiling interval combo: profileActivation maps the first three to
     * 100, 10 and 1 in the text field, and index 3 is Custom.
     */
    private final String intervalNames[] = {
	    IpeDebugger.getText("Collector_Lowres"),
	    IpeDebugger.getText("Collector_Normal"),
	    IpeDebugger.getText("Collector_Hires"),
	    IpeDebugger.getText("Collector_Custom")};

    /**
     * Entries of the delay threshold combo: index 0 calibrates, indexes 1 to 3 stand for 1000, 100
     * and 0 in lockActivation, and index 4 is Custom.
     */
    private final String delayNames[] = {
	    IpeDebugger.getText("Collector_Calibrate"),
	    IpeDebugger.getText("Collector_1000"),
	    IpeDebugger.getText("Collector_100"),
	    IpeDebugger.getText("Collector_All"),
	    IpeDebugger.getText("Collector_Custom")};
    private final String oldcounterNameNames[] = {
	    IpeDebugger.getText("Collector_Special")};

    /**
     * Built once by setHWName with hwNumber + 1 slots; the fill loop writes only the first
     * hwNumber slots, from hwArray descriptions.
     */
    private String counterNameNames[] = null;

    /**
     * Allocated with hwNumber + 1 slots and filled like counterNameNames when there are two or
     * more counters.
     */
    private String counter2NameNames[] = null;

    /**
     * Entries of the first counter's overflow interval combo: indexes 0 to 2 pick the counter's
     * low_res, norm_res and hi_res, and index 3 (Custom) enables the typed value.
     */
    private final String collectIntervalNames[] = {
	    IpeDebugger.getText("Collector_Lowres"),
	    IpeDebugger.getText("Collector_Normal"),
	    IpeDebugger.getText("Collector_Hires"),
	    IpeDebugger.getText("Collector_Custom")};

    /**
     * Same four entries and index meanings for the second counter's interval combo.
     */
    private final String collect2IntervalNames[] = {
	    IpeDebugger.getText("Collector_Lowres"),
	    IpeDebugger.getText("Collector_Normal"),
	    IpeDebugger.getText("Collector_Hires"),
	    IpeDebugger.getText("Collector_Custom")};

    /**
     * Entries of the sampling interval combo: breakActivation maps index 0 to 10 and index 1 to 1,
     * and index 2 enables the custom field.
     */
    private final String sampIntervalNames[] = {
	    IpeDebugger.getText("Collector_Normal"),
	    IpeDebugger.getText("Collector_Hires"),
	    IpeDebugger.getText("Collector_Custom")};

    /**
     * Kept for optionsNotify, which reads the program's executable name from it when the
     * experiment directory is ".".
     */
    private RunConfig config;
    private JComboBox nameCombo;
    private JCheckBox periodicSamplingCheckBox;
    private JLabel experimentLabel;
    private JCheckBox mpiTraceCheckBox;
    private JComboBox collect2IntervalCombo;
    private JLabel collectIntervalLabel;
    private JCheckBox heapTraceCheckBox;
    private JLabel name2Label;
    private JLabel samplIntervalLabel;
    private JCheckBox clockBasedCheckBox;
    private JLabel expSizeLabel;
    private JTextField nameTextField;
    private JCheckBox waitTracingCheckBox;
    private JLabel nameLabel;
    private JCheckBox dbxSampleOn;
    private JTextField collect2IntervalTextField;
    private JButton showButton2;
    private JButton showButton1;
    private JCheckBox jCheckBox1;
    private JLabel collect2IntervalLabel;
    private JCheckBox overflowCheckBox;
    private JButton browseExperimentButton;
    private JComboBox intervalCombo;
    private JLabel expDirLabel;
    private JLabel expGroupLabel;
    private JComboBox profInterCombo;
    private JButton browseExpDirButton;
    private JTextField delayTextField;
    private JTextField expMaxSize;
    private JComboBox delayCombo;
    private JTextField experimentTextField;
    private JPanel filePanel;
    private JTextField profInterTextField;
    private JPanel collectPanel;
    private JTextField collectIntervalTextField;
    private JLabel profInterLabel;
    private JTextField expDirField;
    private JTextField expGroupField;
    private JTextField intervalTextField;
    private JLabel delayLabel;
    private JComboBox collectIntervalCombo;
    private JPanel detailsPanel;
    private JButton browseExpGroupButton;
    private JComboBox name2Combo;
    private JLabel collectLabel;
    private JTextField name2TextField;

    /**
     * The order is required: initComponents creates every widget, additionalInitComponents
     * installs the fixed combo models on them and a11yinit names them, and only after that can
     * showSession, through CollectorInfo.showIn, fill them. showPanel runs while session is still
     * null, so at this point it does nothing.
     */
    public CollectorWindow(RunConfig config, boolean edit) {
	this.config = config;
	editenable = edit;
	collectorenabled = edit;
	initComponents();
	additionalInitComponents();
        a11yinit();
	showPanel();
	if (config.getSession() != null) {
	    showSession(config.getSession());
	}
    }
    
    /**
     * Sets accessible names and descriptions from resource keys; several controls in one row share
     * a key pair, for example the delay label, combo and field all use CMinDelay and
     * CMinDelayDesc.
     */
    private void a11yinit() {
        profInterLabel.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CProfInterval"));
        profInterLabel.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CProfIntervalDesc"));
        profInterCombo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CprofInterCombo"));
        profInterCombo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CprofInterComboDesc"));
        profInterTextField.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CprofInterTextField"));
        profInterTextField.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CprofInterTextFieldDesc"));
        delayLabel.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CMinDelay"));
        delayLabel.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CMinDelayDesc"));
        delayCombo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CMinDelay"));
        delayCombo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CMinDelayDesc"));
        delayTextField.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CMinDelay"));
        delayTextField.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CMinDelayDesc"));
        nameLabel.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf"));
        nameLabel.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProfDesc"));
        nameCombo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf"));
        nameCombo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProfDesc"));
        collectIntervalLabel.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf"));
        collectIntervalLabel.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProfDesc"));
        collectIntervalCombo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf"));
        collectIntervalCombo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProfDesc"));
        name2Label.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf2"));
        name2Label.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProf2Desc"));
        name2Combo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf2"));
        name2Combo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProf2Desc"));
        collect2IntervalLabel.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf2"));
        collect2IntervalLabel.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProf2Desc"));
        collect2IntervalCombo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CHWCProf2"));
        collect2IntervalCombo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CHWCProf2Desc"));
        samplIntervalLabel.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CSamplingIntervalName"));
        samplIntervalLabel.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CSamplingIntervalNameDesc"));
        intervalCombo.getAccessibleContext().setAccessibleName(
                IpeDebugger.getText("CPeriodicSamplingText"));
        intervalCombo.getAccessibleContext().setAccessibleDescription(
                IpeDebugger.getText("CPeriodicSamplingTextDesc"));
    }
    
    /**
     * Additional customizable swing components initializations
     */
    private void additionalInitComponents() {
	// Create models
	intervalModel = new DefaultComboBoxModel(intervalNames);
	// Replaces each combo's empty default model; a DefaultComboBoxModel built from a non-empty
	// array starts with its first entry selected, which is the state optionsNotify later adjusts.
	profInterCombo.setModel(intervalModel);
	
	delayModel = new DefaultComboBoxModel(delayNames);
	delayCombo.setModel(delayModel);

	collectIntervalModel = new DefaultComboBoxModel(collectIntervalNames);
	collectIntervalCombo.setModel(collectIntervalModel);

	collect2IntervalModel = new DefaultComboBoxModel(collect2IntervalNames);
	collect2IntervalCombo.setModel(collect2IntervalModel);

	sampIntervalModel = new DefaultComboBoxModel(sampIntervalNames);
	intervalCombo.setModel(sampIntervalModel);
    }

    /**
     * Does nothing without a session. With one it shows the stored experiment path through
     * setDirectory, and when there is an engine it builds the counter lists, asks the engine to
     * send collector updates and sets invokeCollector.
     */
    private void showPanel() {
	if (session != null) {
	    RunConfig config = session.getConfig();
	    config.getCollectorInfo();
	    setDirectory(config, collectorInfo.experimentDirectory,
		collectorInfo.experimentName);
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine != null) {
		setHWName();
		engine.sendCollectorUpdates(true);
		invokeCollector = true;
		if (collectorInfo.collectorMode == COLLECTOR_ON) {
		} else if (collectorInfo.collectorMode == COLLECTOR_OFF) {
		}
	    }
	}
    }
    
    /**
     * Create and attach h/w counter names models to relevant combo items.
     */
    private void setHWName() {
	// The body runs only on the first call made after hwNumber is positive, because that call
	// creates HWList. Example: hwNumber 3 gives a three-entry HWList, a counterNameNames of length
	// 4 filled from hwArray[0..2].descr and, since 3 > 1, a second model for name2Combo.
	if (HWList == null && collectorInfo.hwNumber > 0) {
	    HWList = new JComponent[collectorInfo.hwNumber];
	    // Create List of counter names. If already created use existing.
	    if (counterNameNames == null) {
		counterNameNames = new String[collectorInfo.hwNumber + 1];
		int i;
		for (i = 0; i < collectorInfo.hwNumber; i++) {
		    counterNameNames[i] = collectorInfo.hwArray[i].descr;
		}
	    }
	    counterNameModel = new DefaultComboBoxModel(counterNameNames);
            nameCombo.setModel(counterNameModel);

	    // The second counter's name list is built only when there are at least two counters; with
	    // one counter name2Combo keeps its empty model.
	    if (collectorInfo.hwNumber > 1) {
		if (HWList2 == null) {
		    HWList2 = new JComponent[collectorInfo.hwNumber + 1];
		    counter2NameNames = new String[collectorInfo.hwNumber + 1];
		}
		int i;
		for (i = 0; i < collectorInfo.hwNumber; i++) {
		    counter2NameNames[i] = collectorInfo.hwArray[i].descr;
		}
		counter2NameModel = new DefaultComboBoxModel(counter2NameNames);
                name2Combo.setModel(counter2NameModel);
	    }
	    // The static presets start from hwArray[0], matching the first entry that the new model
	    // selects.
	    cur_low_res = collectorInfo.hwArray[0].low_res;
	    cur_norm_res = collectorInfo.hwArray[0].norm_res;
	    cur_hi_res = collectorInfo.hwArray[0].hi_res;
	    // The test reads the last entry, hwArray[hwNumber - 1], which is the position the rest of
	    // the class treats as the custom counter.
	    have_special = (collectorInfo.hwArray[collectorInfo.hwNumber - 1].name.equals("*"));
	}
    }

    /**
     * Linear search of hwArray by name that returns the first match, or -1 when no counter has
     * that name; hwname must be non-null, since equals is called on it.
     */
    private int findHWName(String hwname) {
	for (int i = 0; i < collectorInfo.hwNumber; i++) {
	    if (hwname.equals(collectorInfo.hwArray[i].name))
		return i;
	}
	return -1;
    }

    /**
     * Tracks whether a run produced data: any running state with collectorOn marks it, and a later
     * terminated state moves recorded_name into recorded_ptr and resets the mark, so each run is
     * recorded once. Stopped states are ignored when the session has no engine.
     */
    private void debugState(IpeDebuggerState state) {
	if (state.isRunning()) {
	    if (collectorOn) {
		dataCollected = true;
	    }
	} else { // stopped
            // This branch reads session without a check, so it needs a bound session.
            if (session.getEngine() != null) {
		if (state.isTerminated()) {
		    if (dataCollected) {
			recorded_ptr = recorded_name;
			dataCollected = false;
		    }
		} else {	// stopped
		    if(collectorOn) {
		    }
		}
	    }
	}
    }

    /**
     * Binds the panel to a session and lets CollectorInfo.showIn fill the controls, then asks the
     * engine, if any, to send collector updates; a null argument only clears the session field.
     */
    void showSession(IpeDebugSession session) {
	this.session = session;
	if (session != null) {
	    collectorInfo = session.getConfig().getCollectorInfo();
	    collectorInfo.showIn(this);
	    if (session.getEngine() != null) {
		session.getEngine().sendCollectorUpdates(true);
	    }
	}
    }
    
    /**
     * Copies every collectorInfo value into the controls. ignoreEvents is held for the whole
     * method so most setSelectedIndex calls below do not run the combo callbacks; profInterCombo's
     * listener does not test the flag, so a selection here can run profileActivation, which
     * rewrites its text field but reaches the engine only when checkForProgram passes. session
     * must be set, since it is read without a check.
     */
    void optionsNotify() {
	ignoreEvents = true;
	// update Collector Options if data changes from an outside source.

	if (collectorInfo.collectorMode == COLLECTOR_ALLRUNS) {
	    // COLLECTOR_ALLRUNS switches the engine state's sampling off, and any other mode switches
	    // it on; with no engine neither happens.
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine != null) {
		engine.getState().setSampling(false);
	    }
	} else {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine != null) {
		engine.getState().setSampling(true);
	    }
	    if (collectorInfo.collectorMode == COLLECTOR_ON) {
	    } else if (collectorInfo.collectorMode == COLLECTOR_OFF) {
	    }
	}
	
	// Stuff data into the controls
	experimentTextField.setText(collectorInfo.experimentName);
	// The stored directory is shown, except that "." is replaced by the executable's directory
	// when one can be derived; collectorInfo itself keeps ".".
	expDirName = collectorInfo.experimentDirectory;
	if (expDirName.equals(".")) {
	    String pwd = IpeUtils.getDirName(this.config.getProgram().getExecutableName());
	    if (pwd != null) {
		expDirName = pwd;
	    }
	}
	expDirField.setText(expDirName);
	expGroupField.setText(collectorInfo.experimentGroupName);

	// A zero or negative size limit leaves whatever text the field already had.
	if (collectorInfo.exp_size_limit > 0) {
	    expMaxSize.setText(collectorInfo.exp_size_limit+"");
	}

	clockBasedCheckBox.setSelected(collectorInfo.profileData);
	// Resolutions 100, 10 and 1 are the Low, Normal and High presets; any other value, such as 5,
	// selects Custom (index 3) and is remembered in cust_pval.
	if (collectorInfo.resolution != 100
	    && collectorInfo.resolution != 10
	    && collectorInfo.resolution != 1) {
	    profInterCombo.setSelectedIndex(3);
	    cust_pval = collectorInfo.resolution;
	    profInterTextField.setText(Integer.toString(cust_pval));
	} else {
	    profInterTextField.setText(Integer.toString(collectorInfo.resolution));
	}
	// Reads the field back; text that does not parse leaves iintr at 0, which is treated as no
	// value, so the field shows the stored resolution and the stored value is kept.
	String pval = profInterTextField.getText();
	int iintr = 0;
	if (pval != null) {
	    try {
		iintr = Integer.parseInt(pval);
	    } catch (NumberFormatException _ex) {
	    }
	}
	
	// A parsed value that differs from the stored resolution is written back into collectorInfo,
	// so the field and collectorInfo agree after this step.
	if (iintr != collectorInfo.resolution) {
	    profInterTextField.setText(iintr == 0 ? Integer.toString(collectorInfo.resolution) : Integer.toString(iintr));
	    if (iintr != 0) {
		collectorInfo.resolution = iintr;
	    }
	}
	// For a non-custom selection the combo index is derived from the resolution: 100 selects index
	// 0, 10 selects index 1 and any other value index 2, and the field is disabled showing that
	// value.
	if (profInterCombo.getSelectedIndex() == 3) { // custom
	    profInterTextField.setEnabled(collectorenabled);
	    cust_pval = iintr;
	} else {
	    if (collectorInfo.resolution == 100) {
		profInterCombo.setSelectedIndex(0);
	    } else if (collectorInfo.resolution == 10) {
		profInterCombo.setSelectedIndex(1);
	    } else {
		profInterCombo.setSelectedIndex(2);
	    }
	    profInterTextField.setEnabled(false);
	    profInterTextField.setText(Integer.toString(collectorInfo.resolution));
	}
	calledFunctions = collectorInfo.calledFunctions;

	waitTracingCheckBox.setSelected(collectorInfo.syncTrace);
	// A negative threshold means calibrate: combo index 0 with the text field disabled.
	if (collectorInfo.threshold < 0) {
	    delayCombo.setSelectedIndex(0);
	    delayTextField.setEnabled(false);
	} else {
	    // Thresholds 1000, 100 and 0 are presets and leave the combo as it is here; any other
	    // non-negative value selects Custom, index 4.
	    if (collectorInfo.threshold == 1000 || collectorInfo.threshold == 100 || collectorInfo.threshold == 0) {
	    }
	    else {
		delayCombo.setSelectedIndex(4);
	    }
	    // ind is read before a Calibrate selection is moved to the 1000 entry, since a
	    // non-negative threshold cannot be shown as Calibrate; such an ind of 0 then takes the
	    // preset branch below and is re-derived.
	    int ind = delayCombo.getSelectedIndex();
	    if (ind == 0) {
		delayCombo.setSelectedIndex(1);
	    }
	    // Same parse rule as above: text that does not parse counts as 0, and the field is reset
	    // to the stored threshold whenever the two differ.
	    pval = delayTextField.getText();
	    iintr = 0;
	    if (pval != null) {
		try {
		    iintr = Integer.parseInt(pval);
		} catch (NumberFormatException _ex) {
		}
	    }
	    if (iintr != collectorInfo.threshold) {
		delayTextField.setText(Integer.toString(collectorInfo.threshold));
	    }
	    // For a preset the index is derived from the threshold: 1000 gives index 1, 100 gives
	    // index 2 and any other value index 3, with the field disabled; Custom keeps the field
	    // usable when editing is allowed.
	    if (ind == 4) { // custom
		delayTextField.setEnabled(collectorenabled);
	    } else {
		if (collectorInfo.threshold == 1000) {
		    delayCombo.setSelectedIndex(1);
		} else if (collectorInfo.threshold == 100) {
		    delayCombo.setSelectedIndex(2);
		} else {
		    delayCombo.setSelectedIndex(3);
		}
		delayTextField.setEnabled(false);
	    }
	}
	// Text fields are always enabled and only their editability follows editenable, while buttons,
	// combos, check boxes and labels follow collectorenabled.
	experimentTextField.setEnabled(true);
	experimentTextField.setEditable(editenable);
	browseExperimentButton.setEnabled(collectorenabled);
	expDirField.setEnabled(true);
	expDirField.setEditable(editenable);
	browseExpDirButton.setEnabled(collectorenabled);
	expGroupField.setEnabled(true);
	expGroupField.setEditable(editenable);
	browseExpGroupButton.setEnabled(collectorenabled);
	expMaxSize.setEnabled(true);
	expMaxSize.setEditable(editenable);
	clockBasedCheckBox.setEnabled(collectorenabled);
	profInterCombo.setEnabled(collectorenabled);
	delayCombo.setEnabled(collectorenabled);
	intervalCombo.setEnabled(collectorenabled);
	experimentLabel.setEnabled(collectorenabled);
	expDirLabel.setEnabled(collectorenabled);
	expGroupLabel.setEnabled(collectorenabled);
	expSizeLabel.setEnabled(collectorenabled);
	collectLabel.setEnabled(collectorenabled);
	profInterLabel.setEnabled(collectorenabled);
	delayLabel.setEnabled(collectorenabled);
	samplIntervalLabel.setEnabled(collectorenabled);
	// The counter rows first follow their check boxes; the branch on hwNumber below then overrides
	// these settings.
	nameLabel.setEnabled(overflowCheckBox.isSelected());
	nameCombo.setEnabled(overflowCheckBox.isSelected());
	collectIntervalLabel.setEnabled(overflowCheckBox.isSelected());
	collectIntervalCombo.setEnabled(overflowCheckBox.isSelected());
	name2Label.setEnabled(jCheckBox1.isSelected());
	name2Combo.setEnabled(jCheckBox1.isSelected());
	collect2IntervalLabel.setEnabled(jCheckBox1.isSelected());
	collect2IntervalCombo.setEnabled(jCheckBox1.isSelected());
	// A read-only panel adds IpeUtils focus selectors to the text fields and an editable one
	// removes them.
	if (!editenable) {
	    IpeUtils.addFocusSelector(experimentTextField);
	    IpeUtils.addFocusSelector(expDirField);
	    IpeUtils.addFocusSelector(expGroupField);
	    IpeUtils.addFocusSelector(expMaxSize);
	    IpeUtils.addFocusSelector(nameTextField);
	    IpeUtils.addFocusSelector(name2TextField);
	    IpeUtils.addFocusSelector(collectIntervalTextField);
	    IpeUtils.addFocusSelector(collect2IntervalTextField);
	} else {
	    IpeUtils.removeFocusSelector(experimentTextField);
	    IpeUtils.removeFocusSelector(expDirField);
	    IpeUtils.removeFocusSelector(expGroupField);
	    IpeUtils.removeFocusSelector(expMaxSize);
	    IpeUtils.removeFocusSelector(nameTextField);
	    IpeUtils.removeFocusSelector(name2TextField);
	    IpeUtils.removeFocusSelector(collectIntervalTextField);
	    IpeUtils.removeFocusSelector(collect2IntervalTextField);
	}
	// With no counters every hardware counter control is disabled, whatever the check boxes hold;
	// ovfenabled is always false in this branch.
	if (collectorInfo.hwNumber == 0) {
	    boolean ovfenabled = overflowCheckBox.isEnabled();
	    ovfenabled = false;
	    overflowCheckBox.setEnabled(ovfenabled);
	    nameLabel.setEnabled(ovfenabled);
	    nameCombo.setEnabled(ovfenabled);
	    collectIntervalLabel.setEnabled(ovfenabled);
	    collectIntervalCombo.setEnabled(ovfenabled);
	    collectIntervalTextField.setEnabled(ovfenabled);
	    nameTextField.setEnabled(ovfenabled);
	    showButton1.setEnabled(ovfenabled);
	    jCheckBox1.setEnabled(ovfenabled);
	    name2Label.setEnabled(ovfenabled);
	    name2Combo.setEnabled(ovfenabled);
	    collect2IntervalLabel.setEnabled(ovfenabled);
	    collect2IntervalCombo.setEnabled(ovfenabled);
	    collect2IntervalTextField.setEnabled(ovfenabled);
	    name2TextField.setEnabled(ovfenabled);
	    showButton2.setEnabled(ovfenabled);
	} else {
	    // setHWName runs first so the name combos have their counter models before the stored
	    // indexes are selected below.
	    setHWName();
	    overflowCheckBox.setSelected(collectorInfo.hw1flag);
	    jCheckBox1.setSelected(collectorInfo.hw2flag);
	    boolean ovfenabled = overflowCheckBox.isEnabled();
	    ovfenabled = collectorenabled;
	    nameTextField.setEditable(ovfenabled);
	    name2TextField.setEditable(ovfenabled);
	    collectIntervalTextField.setEditable(ovfenabled);
	    collect2IntervalTextField.setEditable(ovfenabled);
	    overflowCheckBox.setEnabled(ovfenabled);
	    nameLabel.setEnabled(ovfenabled);
	    collectIntervalLabel.setEnabled(ovfenabled);
	    boolean cenabled = false;
	    if (collectorenabled && overflowCheckBox.isSelected()) {
		cenabled = true;
	    }
	    nameCombo.setEnabled(cenabled);
	    // A stored index of -1 means nothing was saved and falls back to entry 0.
	    nameCombo.setSelectedIndex(collectorInfo.hw1ncindex == -1 ? 0 : collectorInfo.hw1ncindex);
	    collectIntervalCombo.setSelectedIndex(collectorInfo.hw1icindex == -1 ? 0 : collectorInfo.hw1icindex);
	    collectIntervalCombo.setEnabled(cenabled);
	    // The custom interval field is usable only when the saved interval choice is Custom (index
	    // 3); the name field and Show button only when the last, custom counter is selected.
	    collectIntervalTextField.setEnabled(cenabled && collectorenabled && collectorInfo.hw1icindex == 3);
	    nameTextField.setEnabled(cenabled && nameCombo.getSelectedIndex() ==
	    collectorInfo.hwNumber-1);
	    showButton1.setEnabled(cenabled && nameCombo.getSelectedIndex() ==
	    collectorInfo.hwNumber-1);
            
	    // The second counter row needs editing enabled, at least two counters and the first
	    // counter checked; its combos and label also need jCheckBox1 checked.
	    cenabled = false;
	    if (collectorenabled && collectorInfo.hwNumber > 1 && overflowCheckBox.isSelected()) {
		cenabled = true;
	    }
	    jCheckBox1.setEnabled(cenabled);
	    name2Label.setEnabled(cenabled && jCheckBox1.isSelected());
            name2Combo.setEnabled(cenabled && jCheckBox1.isSelected());
	    name2Combo.setSelectedIndex(collectorInfo.hw2ncindex == -1 ? 0 : collectorInfo.hw2ncindex);
	    collect2IntervalCombo.setSelectedIndex(collectorInfo.hw2icindex == -1 ? 0 : collectorInfo.hw2icindex);
	    collect2IntervalLabel.setEnabled(cenabled && jCheckBox1.isSelected());
	    collect2IntervalCombo.setEnabled(cenabled && jCheckBox1.isSelected());
	    collect2IntervalTextField.setEnabled(cenabled && collectorenabled && collectorInfo.hw2icindex == 3);
	    name2TextField.setEnabled(cenabled && jCheckBox1.isSelected() &&
		    name2Combo.getSelectedIndex() ==
		    collectorInfo.hwNumber-1);
	    showButton2.setEnabled(cenabled && name2Combo.getSelectedIndex() ==
		    collectorInfo.hwNumber-1);
	    JComponent special = have_special ? HWList[collectorInfo.hwNumber-1] : null;
	    int i2 = findHWName(collectorInfo.hwCounter);
	    int i3 = nameCombo.getSelectedIndex();
	    pval = collectIntervalTextField.getText();
	    iintr = 0;
	    if (pval != null) {
		try {
		    iintr = Integer.parseInt(pval);
		} catch (NumberFormatException _ex) {
		}
	    }
	    // The interval field is resynced to hwInterval only while the first counter is checked; a
	    // field that does not parse counts as 0 and so differs.
	    if (overflowCheckBox.isSelected() && iintr != collectorInfo.hwInterval) {
		collectIntervalTextField.setText(collectorInfo.hwInterval + "");
	    }
	    // A non-custom choice is re-derived from hwInterval against the current static presets:
	    // equal to cur_low_res gives index 0, to cur_norm_res index 1, anything else index 2.
	    // Example: presets 1000000, 100000 and 10000 with hwInterval 100000 select index 1.
	    if (collectIntervalCombo.getSelectedIndex() == 3) { // custom
		collectIntervalTextField.setEnabled(collectorenabled);
	    } else {
		if (collectorInfo.hwInterval == cur_low_res) {
		    collectIntervalCombo.setSelectedIndex(0);
		} else if (collectorInfo.hwInterval == cur_norm_res) {
		    collectIntervalCombo.setSelectedIndex(1);
		} else {
		    collectIntervalCombo.setSelectedIndex(2);
		}
		collectIntervalTextField.setEnabled(false);
	    }
	    pval = collect2IntervalTextField.getText();
	    iintr = 0;
	    if (pval != null) {
		try {
		    iintr = Integer.parseInt(pval);
		} catch (NumberFormatException _ex) {
		}
	    }
	    if (jCheckBox1.isSelected() && iintr != collectorInfo.hwInterval2) {
		collect2IntervalTextField.setText(collectorInfo.hwInterval2 + "");
	    }
	    if (collect2IntervalCombo.getSelectedIndex() == 3) { // custom
		collect2IntervalTextField.setEnabled(collectorenabled);
	    } else {
		if (collectorInfo.hwInterval2 == cur2_low_res) {
		    collect2IntervalCombo.setSelectedIndex(0);
		} else if (collectorInfo.hwInterval2 == cur2_norm_res) {
		    collect2IntervalCombo.setSelectedIndex(1);
		} else {
		    collect2IntervalCombo.setSelectedIndex(2);
		}
		collect2IntervalTextField.setEnabled(false);
	    }
	    // Read-only mode takes the saved indexes as they are; edit mode pushes a saved index into
	    // its combo, while -1 keeps whatever the combo currently shows.
	    if (!collectorenabled) {
		i2 = collectorInfo.hw1ncindex;
		i3 = collectorInfo.hw1icindex;
	    } else {
		if (collectorInfo.hw1ncindex == -1) {
		    i2 = nameCombo.getSelectedIndex();
		} else {
		    i2 = collectorInfo.hw1ncindex;
		    nameCombo.setSelectedIndex(i2);
		}
		if (collectorInfo.hw1icindex == -1) {
		    i3 = collectIntervalCombo.getSelectedIndex();
		} else {
		    i3 = collectorInfo.hw1icindex;
		    collectIntervalCombo.setSelectedIndex(i3);
		}
	    }

	    // A negative index, including a saved -1 in read-only mode, falls back to the first
	    // counter.
	    if (i2 < 0) {
		i2 = 0;
	    }
	    // For the last, custom counter the saved hw1name replaces that hwArray entry's name and
	    // the saved interval text becomes cust_hwval; Integer.parseInt throws
	    // NumberFormatException if hw1intr is not a whole number.
	    if (i2 == collectorInfo.hwNumber-1) {
		collectorInfo.hwArray[i2].name = collectorInfo.hw1name;
		cust_hwval = Integer.parseInt(collectorInfo.hw1intr);
	    }
	    nameTextField.setText(collectorInfo.hwArray[i2].name);
	    if (i3 < 0) {
		i3 = 0;
	    }
	    // The interval text comes from the chosen counter's preset for indexes 0, 1 and 2,
	    // otherwise from the saved custom text; for example i3 = 1 gives hwArray[i2].norm_res.
	    String intr = null;
	    if (i3 == 0) {
		intr = "" + collectorInfo.hwArray[i2].low_res;
	    } else if (i3 == 1) {
		intr = "" + collectorInfo.hwArray[i2].norm_res;
	    } else if (i3 == 2) {
		intr =  "" + collectorInfo.hwArray[i2].hi_res;
	    } else {
		intr = "" + collectorInfo.hw1intr;
	    }
	    // The static presets are refreshed from the counter finally chosen, so later interval
	    // combo changes in HWOptActivation read the matching values.
	    cur_low_res = collectorInfo.hwArray[i2].low_res;
	    cur_norm_res = collectorInfo.hwArray[i2].norm_res;
	    cur_hi_res = collectorInfo.hwArray[i2].hi_res;
	    collectIntervalTextField.setText(intr);

	    // The second counter repeats the same steps with the hw2 fields, the second combos and the
	    // cur2_ presets.
	    if (!collectorenabled) {
		i2 = collectorInfo.hw2ncindex;
		i3 = collectorInfo.hw2icindex;
	    } else {
		if (collectorInfo.hw2ncindex == -1) {
		    i2 = name2Combo.getSelectedIndex();
		} else {
		    i2 = collectorInfo.hw2ncindex;
		    name2Combo.setSelectedIndex(i2);
		}
		if (collectorInfo.hw2icindex == -1) {
		    i3 = collect2IntervalCombo.getSelectedIndex();
		} else {
		    i3 = collectorInfo.hw2icindex;
		    collect2IntervalCombo.setSelectedIndex(i3);
		}
	    }

	    if (i2 < 0) {
		i2 = 0;
	    }
	    // Both counters write the single cust_hwval field, so when both use the custom counter the
	    // second one's interval is the value left there.
	    if (i2 == collectorInfo.hwNumber-1) {
		collectorInfo.hwArray[i2].name = collectorInfo.hw2name;
		cust_hwval = Integer.parseInt(collectorInfo.hw2intr);
	    }
	    name2TextField.setText(collectorInfo.hwArray[i2].name);
	    if (i3 < 0) {
		i3 = 0;
	    }
	    intr = null;
	    if (i3 == 0) {
		intr = "" + collectorInfo.hwArray[i2].low_res;
	    } else if (i3 == 1) {
		intr = "" + collectorInfo.hwArray[i2].norm_res;
	    } else if (i3 == 2) {
		intr =  "" + collectorInfo.hwArray[i2].hi_res;
	    } else {
		intr = "" + collectorInfo.hw2intr;
	    }
	    cur2_low_res = collectorInfo.hwArray[i2].low_res;
	    cur2_norm_res = collectorInfo.hwArray[i2].norm_res;
	    cur2_hi_res = collectorInfo.hwArray[i2].hi_res;
	    collect2IntervalTextField.setText(intr);
	}
	// The remaining check boxes are copied from collectorInfo and enabled only when editing is
	// allowed.
	heapTraceCheckBox.setSelected(collectorInfo.heaptrace_mode);
	heapTraceCheckBox.setEnabled(collectorenabled);
	mpiTraceCheckBox.setSelected(collectorInfo.mpitrace_mode);
	mpiTraceCheckBox.setEnabled(collectorenabled);	
	dbxSampleOn.setSelected(collectorInfo.dbxsample);
	dbxSampleOn.setEnabled(collectorenabled);
	periodicSamplingCheckBox.setEnabled(collectorenabled);
	periodicSamplingCheckBox.setSelected(collectorInfo.periodicsampling);
	waitTracingCheckBox.setEnabled(collectorenabled);
	// Sampling intervals 10 and 1 are presets and leave the combo as it is; any other value
	// selects Custom, index 2.
	if (collectorInfo.interval == 10 || collectorInfo.interval == 1) {
	} else {
	    intervalCombo.setSelectedIndex(2);
	}
	int ind = intervalCombo.getSelectedIndex();
	if (ind == 3) {
	    intervalCombo.setSelectedIndex(0);
	}
	pval = intervalTextField.getText();
	iintr = 0;
	if (pval != null) {
	    try {
		iintr = Integer.parseInt(pval);
	    } catch (NumberFormatException _ex) {
	    }
	}
	// Same parse rule as above; the field is reset to the stored interval when the two differ.
	if (iintr != collectorInfo.interval) {
	    intervalTextField.setText(collectorInfo.interval+"");
	}
	// ind was read before a preset is re-selected; for a preset, 10 maps to index 0 and every
	// other value to index 1, with the field disabled.
	if (ind == 2) { // custom
	    intervalTextField.setEnabled(collectorenabled);
	} else {
	    if (collectorInfo.interval == 10) {
		intervalCombo.setSelectedIndex(0);
	    } else {
		intervalCombo.setSelectedIndex(1);
	    }
	    intervalTextField.setEnabled(false);
	}
	// From here the combo listeners act on user changes again.
	ignoreEvents = false;
    }

    /**
     * Set HW entries
     */
    private void setHWInfo(int n, JComboBox nCombo, JTextField nTextField,
	JComboBox iCombo, JTextField iTextField) {
	// Fills a counter's name and interval fields from the two combo selections: the name from the
	// selected counter and the interval from its low, normal or high preset, or cust_hwval for
	// Custom; negative indexes fall back to 0.
	int index = nCombo.getSelectedIndex();
	if (index < 0) {
	    index = 0;
	}
	nTextField.setText(collectorInfo.hwArray[index].name);
	System.out.println("In setHWInfo()");
	String intr = null;
	int i1 = iCombo.getSelectedIndex();
	if (i1 < 0) {
	    i1 = 0;
	}
	if (i1 == 0) {
	    intr = "" + collectorInfo.hwArray[index].low_res;
	} else if (i1 == 1) {
	    intr = "" + collectorInfo.hwArray[index].norm_res;
	} else if (i1 == 2) {
	    intr =  "" + collectorInfo.hwArray[index].hi_res;
	} else {
	    intr = "" + cust_hwval;
	}
	iTextField.setText(intr);
	// n selects which static preset group is refreshed, 1 for cur_ and 2 for cur2_; any other
	// value refreshes neither.
	if (n == 1) {
	    cur_low_res = collectorInfo.hwArray[i1].low_res;
	    cur_norm_res = collectorInfo.hwArray[i1].norm_res;
	    cur_hi_res = collectorInfo.hwArray[i1].hi_res;
	} else if (n == 2) {
	    cur2_low_res = collectorInfo.hwArray[i1].low_res;
	    cur2_norm_res = collectorInfo.hwArray[i1].norm_res;
	    cur2_hi_res = collectorInfo.hwArray[i1].hi_res;
	}
    }

    private void analyze() {
    }

    /**
     * Interrupts the engine and then resumes it, in that order; does nothing unless
     * checkForProgram passes and there is an engine.
     */
    private void nextSample() {
	if (!checkForProgram()) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine != null) {
	    engine.interrupt();
	    engine.go();	    
	}
    }

    /**
     * Reduces collectorMode to on or off, with every mode other than COLLECTOR_ALLRUNS counting as
     * on. Switching on restores COLLECTOR_ALLRUNS only if previoustoggleState was
     * COLLECTOR_ALLRUNS and COLLECTOR_ON otherwise; for example mode COLLECTOR_ON with toggle OFF
     * and previous OFF gives COLLECTOR_ON. A state that already matches is left alone.
     */
    private void updateCollectorToggleState() {
	boolean new_state = collectorInfo.collectorMode != COLLECTOR_ALLRUNS;
	boolean currently_enabled = collectortoggleState != COLLECTOR_OFF;

	if (!new_state && currently_enabled) {
	    collectortoggleState = COLLECTOR_OFF;
	} else if (new_state && !currently_enabled) {
	    if (previoustoggleState == COLLECTOR_ALLRUNS) {
		collectortoggleState = COLLECTOR_ALLRUNS;
	    } else {
		collectortoggleState = COLLECTOR_ON;
	    }
	}
    }

    private void experimentNameActivation(boolean change) {
    }

    /**
     * This and the other small toggle helpers below return silently when checkForProgram fails or
     * the session has no engine, and otherwise pass the flag straight to the matching engine call.
     */
    private void manualSampleToggle(boolean data) {
	if (!checkForProgram()) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setManualSampling(data);
    }
    
    private void dbxsampleToggle(boolean data) {
	if (!checkForProgram()) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setdbxsampleToggle(data);
    }

    private void collectProfile(boolean data) {
	if (!checkForProgram()) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setCollectorProfiling(data);
    }

    /**
     * Matches the selected item's text against intervalNames rather than the index: Low, Normal
     * and High write 100, 10 and 1 into the field, and anything else writes cust_pval and enables
     * the field when editing is allowed. resolutionActivation(true) then sends the value even if
     * unchanged.
     */
    private void profileActivation() {
	int iintr = 0;
	Object oindex = profInterCombo.getSelectedItem();
	String interval = oindex.toString();
	if (interval == null) {
	    return;
        } else if (interval.equals(intervalNames[0])) {
            profInterTextField.setText("100");
            iintr = 0;
        } else if (interval.equals(intervalNames[1])) {
            profInterTextField.setText("10");
            iintr = 0;
        } else if (interval.equals(intervalNames[2])) {
            profInterTextField.setText("1");
            iintr = 0;
        } else {
            profInterTextField.setText(Integer.toString(cust_pval));
            iintr = 1;
	}
	profInterTextField.setEnabled(iintr == 1 && collectorenabled);
	resolutionActivation(true);
    }

    /**
     * Acts only when checkForProgram passes. Empty, unparsable, zero and negative field values are
     * dropped; for example "0" sends nothing.
     */
    private void resolutionActivation(boolean data) {
	String window = null;
	int iintr = 0;
	if (!checkForProgram()) {
	    return;
	}
	window = profInterTextField.getText();
	iintr = 0;
	if (window != null) {
	    try {
		iintr = Integer.parseInt(window);
	    } catch (NumberFormatException _ex) {
	    }
	}
	if (iintr <= 0) {
	    return;
	}
	// Under Custom the typed value is remembered so profileActivation can restore it when Custom
	// is picked again.
	if (profInterCombo.getSelectedIndex() == 3) { // custom
	    cust_pval = iintr;
	}
	// With data false a value equal to collectorInfo.resolution is not resent; with data true it
	// is always sent to setProfileTimerPeriod.
	if (!data && collectorInfo.resolution == iintr) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setProfileTimerPeriod(iintr);
    }

    private void collectLock(boolean data) {
	if (!checkForProgram()) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setSyncTrace(data);
    }

    /**
     * Index 0 (Calibrate) asks the engine to calibrate only when wait tracing is checked and
     * leaves the field alone. Indexes 1 to 3 write 1000, 100 or 0, while Custom keeps the typed
     * text and enables the field when editing is allowed. The threshold is sent through
     * delayActivation only while wait tracing is checked.
     */
    private void lockActivation() {
	int iintr = 0;
	int oindex = delayCombo.getSelectedIndex();
	if (oindex == 0) {
	    IpeDebuggerEngine engine = null;
	    if (!checkForProgram())
		return;
	    engine = session.getEngine();
	    if (engine == null) {
		return;
	    }
	    if (waitTracingCheckBox.isSelected()) {
		engine.calibrateSyncTrace();
	    }
	    return;
	} else if (oindex == 1) {
	    delayTextField.setText("1000");
	    iintr = 0;
	} else if (oindex == 2) {
	    delayTextField.setText("100");
	    iintr = 0;
	} else if (oindex == 3) {
	    delayTextField.setText("0");
	    iintr = 0;
	} else {
	    iintr = 1;
	}
	delayTextField.setEnabled(iintr == 1 && collectorenabled);
	if (waitTracingCheckBox.isSelected()) {
	    if (!checkForProgram()) {
		return;
	    }
	    delayActivation(true);
	}
    }

    /**
     * Nothing is sent under Calibrate or when the field is empty.
     */
    private void delayActivation(boolean data) {
	int oindex = delayCombo.getSelectedIndex();
	if (oindex == 0) {
	    return;
	}
	String threshold = delayTextField.getText();
	if (threshold == null || threshold.equals("")) {
	    return;
	}
	int iintr = 0;
	if (threshold != null) {
	    try {
		iintr = Integer.parseInt(threshold);
	    } catch (NumberFormatException _ex) {
	    }
	}
	// Unlike the other interval parsers, zero is accepted here, so only negative values are
	// dropped.
	if (iintr < 0) {
	    return;
	}
	if (oindex == 4) { // custom
	    cust_lval = iintr;
	}
	// Custom values are stored in cust_lval first; with data false a threshold equal to
	// collectorInfo.threshold is not resent. Example: "250" under Custom stores 250 and, if the
	// threshold is already 250, sends nothing.
	if (!data && collectorInfo.threshold == iintr) {
	    return;
	}
	IpeDebuggerEngine engine = null;
	if (!checkForProgram()) {
	    return;
	}
	engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setSynctraceThreshold(iintr);
    }
    
    /**
     * Recomputes the second counter row from the first: it needs editing enabled, at least two
     * counters and the first counter checked; the combos also need jCheckBox1, the interval field
     * needs Custom (3) and the name field needs the last, custom counter.
     */
    private void setsecondHWC() {
	boolean sen = false;
	if (collectorenabled && collectorInfo.hwNumber > 1 && overflowCheckBox.isSelected()) {
	    sen = true;
	}
	jCheckBox1.setEnabled(sen);	// multiple hwcs
	name2Label.setEnabled(sen);
        name2Combo.setEnabled(sen && jCheckBox1.isSelected());
	collect2IntervalLabel.setEnabled(sen);
        collect2IntervalCombo.setEnabled(sen && jCheckBox1.isSelected());
	collect2IntervalTextField.setEnabled(sen && collectorenabled && collect2IntervalCombo.getSelectedIndex() == 3);
	name2TextField.setEnabled(sen && jCheckBox1.isSelected()
                && name2Combo.getSelectedIndex() ==
                collectorInfo.hwNumber - 1);
    }
    
    /*
     * Callback for changes to the selected state of OverflowCheckBox
     */
    private void collectHW(boolean data) {
      // Makes the first counter row follow the check box and, when the first counter goes off,
      // unchecks the second one so the second row is disabled with it. The engine call and the
      // hw1flag update come only after checkForProgram passes, so outside the OK path only the
      // widgets change.
      jCheckBox1.setEnabled(data);
      nameLabel.setEnabled(data);
      collectIntervalLabel.setEnabled(data);
      // check if data=false then jcheckbox should be unselected
      if(!data) {
        jCheckBox1.setSelected(data);
      }
      name2Combo.setEnabled(jCheckBox1.isSelected());
      collect2IntervalCombo.setEnabled(jCheckBox1.isSelected());
      name2Label.setEnabled(jCheckBox1.isSelected());
      collect2IntervalLabel.setEnabled(jCheckBox1.isSelected());
      name2TextField.setEnabled(jCheckBox1.isSelected() &&
	      name2Combo.getSelectedIndex() ==
	      collectorInfo.hwNumber-1);
      collect2IntervalTextField.setEnabled(jCheckBox1.isSelected() &&
              collectorenabled && collect2IntervalCombo.getSelectedIndex() == 3);
      nameCombo.setEnabled(data);
      nameTextField.setEnabled(data && nameCombo.getSelectedIndex() ==
              collectorInfo.hwNumber-1);
      showButton1.setEnabled(data && nameCombo.getSelectedIndex() ==
              collectorInfo.hwNumber-1);
      collectIntervalCombo.setEnabled(data);
      collectIntervalTextField.setEnabled(data && collectorenabled && collectIntervalCombo.getSelectedIndex() == 3);

      // hw1flag is not changed when checkForProgram fails or there is no engine.
      if (!checkForProgram()) {
	  return;
      }
      IpeDebuggerEngine engine = session.getEngine();
      if (engine == null) {
	  return;
      }
      engine.setHardwareProfiling(data);
      collectorInfo.hw1flag = data;
    }

    /**
     * Only the widgets and hw2flag change here; the second counter reaches the engine through
     * HW2Activation, which updateCollectorParms calls on OK.
     */
    private void collectHW2(boolean data) {
        name2Combo.setEnabled(data);
        name2Label.setEnabled(data);
	collect2IntervalLabel.setEnabled(data);
	name2TextField.setEnabled(data && name2Combo.getSelectedIndex() ==
                collectorInfo.hwNumber - 1);
	showButton2.setEnabled(data && name2Combo.getSelectedIndex() ==
                collectorInfo.hwNumber - 1);
        collect2IntervalCombo.setEnabled(data);
        collect2IntervalTextField.setEnabled(data && collectorenabled &&
                collect2IntervalCombo.getSelectedIndex() == 3);
        collectorInfo.hw2flag = data;
    }
    
    /**
     * On a new first counter choice, shows that counter's name and loads its presets into the
     * static cur_ values; a negative index falls back to 0.
     */
    private void HWTypeActivation() {
	boolean custom = false;
	int index = nameCombo.getSelectedIndex();
	if (index < 0) {
	    index = 0;
	}
	nameTextField.setText(collectorInfo.hwArray[index].name);
	// The last entry is the custom counter: it shows the saved hw1name and hw1intr instead and
	// enables its name field and Show button.
	if (index == collectorInfo.hwNumber - 1) {
	    custom = true;
	    nameTextField.setText(collectorInfo.hw1name);
	    collectIntervalTextField.setText(collectorInfo.hw1intr);
	}
	nameTextField.setEnabled(custom);
	showButton1.setEnabled(custom);
	cur_low_res = collectorInfo.hwArray[index].low_res;
	cur_norm_res = collectorInfo.hwArray[index].norm_res;
	cur_hi_res = collectorInfo.hwArray[index].hi_res;
	if (collectorInfo != null) {
	    setsecondHWC();
	}
    }
    
    /**
     * Second counter version of HWTypeActivation: loads the cur2_ presets and, for the last entry,
     * shows hw2name and hw2intr; it does not refresh the rest of the second row.
     */
    private void HW2TypeActivation() {
	boolean custom = false;
	int index = name2Combo.getSelectedIndex();
	if (index < 0) {
	    index = 0;
	}
	name2TextField.setText(collectorInfo.hwArray[index].name);
	cur2_low_res = collectorInfo.hwArray[index].low_res;
	cur2_norm_res = collectorInfo.hwArray[index].norm_res;
	cur2_hi_res = collectorInfo.hwArray[index].hi_res;
	if (index == collectorInfo.hwNumber - 1) {
	    custom = true;
	    name2TextField.setText(collectorInfo.hw2name);
	    collect2IntervalTextField.setText(collectorInfo.hw2intr);
	}
	name2TextField.setEnabled(custom);
	showButton2.setEnabled(custom);
    }

    /**
     * Builds a spec of "name interval", e.g. "c1 1000", and appends "name2 interval2" when
     * jCheckBox1 is checked, giving "c1 1000 c2 500". Nothing is sent when either first counter
     * field is empty or checkForProgram fails.
     */
    private void HWActivation(boolean change) {
	if (!checkForProgram()) {
	    return;
	}
	String hwcspec = nameTextField.getText() + " " + collectIntervalTextField.getText();
	if (jCheckBox1.isSelected()) {
	    hwcspec += " " + name2TextField.getText() + " " + collect2IntervalTextField.getText();
	}
	if (nameTextField.getText().equals("") || collectIntervalTextField.getText().equals("")) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setHardwareCounter(hwcspec);
    }

    /**
     * Always sends both counters in one "name interval name2 interval2" spec, and sends nothing
     * when the second counter is unchecked or either of its fields is empty; the first counter's
     * fields are not tested here.
     */
    private void HW2Activation(boolean change) {
	if (!checkForProgram()) {
	    return;
	}
	String hwcspec = nameTextField.getText() + " " + collectIntervalTextField.getText();
	String hwcspec33 = hwcspec + " " + name2TextField.getText() + " " + collect2IntervalTextField.getText();
	if (!jCheckBox1.isSelected() || name2TextField.getText().equals("") || collect2IntervalTextField.getText().equals("")) {
	    return;
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine == null) {
	    return;
	}
	engine.setHardwareCounter(hwcspec33);
    }

    private void HWShowActivation() {
    }

    private void HW2ShowActivation() {
    }

    /**
     * Copies the preset chosen in the interval combo into the field from the static cur_ values,
     * or cust_hwval for Custom, then calls HWActivation, which sends only when checkForProgram
     * passes, and refreshes the second row.
     */
    private void HWOptActivation() {
	String interval = null;
	boolean custom = false;
	int opt = collectIntervalCombo.getSelectedIndex();
	if (opt == 0) {
	    interval = "" + cur_low_res;
	} else if (opt == 1) {
	    interval = "" + cur_norm_res;
	} else if (opt == 2) {
	    interval = "" + cur_hi_res;
	} else {
	    interval = "" + cust_hwval;
	    custom = true;
	}
	collectIntervalTextField.setText(interval);
	collectIntervalTextField.setEnabled(custom && collectorenabled && opt == 3);
	showButton1.setEnabled(overflowCheckBox.isSelected() && nameCombo.getSelectedIndex() == collectorInfo.hwNumber-1);
	HWActivation(true);
	if (collectorInfo != null) {
	    setsecondHWC();
	}
    }

    /**
     * Second counter version of HWOptActivation: reads the cur2_ presets and sends both counters
     * through HW2Activation.
     */
    private void HW2OptActivation() {
	String interval = null;
	boolean custom = false;
	int opt = collect2IntervalCombo.getSelectedIndex();
	if (opt == 0) {
	    interval = "" + cur2_low_res;
	} else if (opt == 1) {
	    interval = "" + cur2_norm_res;
	} else if (opt == 2) {
	    interval = "" + cur2_hi_res;
	} else {
	    interval = "" + cust_hwval;
	    custom = true;
	}
	collect2IntervalTextField.setText(interval);
	collect2IntervalTextField.setEnabled(custom && collectorenabled && opt == 3);
	showButton2.setEnabled(jCheckBox1.isSelected() && name2Combo.getSelectedIndex() == collectorInfo.hwNumber-1);
	HW2Activation(true);
    }

    /**
     * These helpers call the engine only when checkForProgram passes and the session has an
     * engine.
     */
    private void heapTrace(boolean data) {
	if (checkForProgram()) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine == null) {
		return;
	    }
	    engine.toggleHeapTrace(data);
	}
    }

    private void MpiTrace(boolean data) {
	if (checkForProgram()) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine == null) {
		return;
	    }
	    engine.toggleMpiTrace(data);
	}
    }

    private void FollowDescProcesses(boolean data) {
	if (checkForProgram()) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine == null) {
		return;
	    }
	    engine.toggleFollowDescProcesses(data);
	}
    }

    private void memoryUsage(boolean data) {
	if (checkForProgram()) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine == null) {
		return;
	    }
	    engine.collectAddressSpace(data);
	}
    }

    /**
     * Applies the sampling combo: index 0 puts 10 in the field and index 1 puts 1, with
     * collectorInfo.interval updated only when checkForProgram passes; index 2 enables the field
     * for a custom value when editing is allowed.
     */
    private void breakActivation() {
	int index = intervalCombo.getSelectedIndex();
	if (index == 0) {
	    if (checkForProgram()) {
		collectorInfo.interval = 10;
	    }
	    intervalTextField.setText("10");
	    intervalTextField.setEnabled(false);
	} else if (index == 1) {
	    if (checkForProgram()) {
		collectorInfo.interval = 1;
	    }
	    intervalTextField.setText("1");
	    intervalTextField.setEnabled(false);
	} else if (index == 2) {
	    intervalTextField.setEnabled(collectorenabled);
	}
	// With periodic sampling unchecked only the field changes; otherwise engine sampling is
	// switched on, collectorOn is set and the period is sent.
	if (!periodicSamplingCheckBox.isSelected()) {
	    return;
	}
	IpeDebuggerEngine engine = null;
	if (checkForProgram()) {
	    engine = session.getEngine();
	}
	if (engine != null) {
	    engine.getState().setSampling(true);
	}
	collectorOn = true;
	intervalActivation(true);
	if (!checkForProgram()) {
	    return;
	}
	// Index 3 selects samplingMode 0 with manual sampling on, and every other index selects mode 1
	// with it off; the engine is told only when samplingMode actually changes.
	if (index == 3) {
	    if (collectorInfo.samplingMode != 0) {
		collectorInfo.samplingMode = 0;
		if (engine != null) {
		    engine.setManualSampling(true);
		}
	    }
	} else if (collectorInfo.samplingMode != 1) {
	    collectorInfo.samplingMode = 1;
	    if (engine != null) {
		engine.setManualSampling(false);
	    }
	}
    }

    /**
     * Acts only when checkForProgram passes and samplingMode is 1.
     */
    private void intervalActivation(boolean data) {
	if (!checkForProgram()) {
	    return;
	}
	if (collectorInfo.samplingMode != 1) {
	    return;
	}
	// data false stands for switching periodic sampling off and sends a period of 0.
	if (!data) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine != null) {
		engine.setSamplePeriod(0);
	    }
	    return;
	}
	String interval = intervalTextField.getText();
	if (interval == null || interval.equals("")) {
	    return;
	}
	int secs = 0;
	if (interval != null) {
	    try {
		secs = Integer.parseInt(interval);
	    } catch (NumberFormatException _ex) {
	    }
	}
	if (secs <= 0) {
	    return;
	}
	// Only positive parsed values reach this point; under Custom the value is stored in cust_bval.
	// Example: "5" under Custom gives cust_bval 5 and setSamplePeriod(5).
	if (intervalCombo.getSelectedIndex() == 2) { // custom
	    cust_bval = secs;
	}
	if (!data) {
	    if (collectorInfo.interval == secs) {
		return;
	    }
	}
	IpeDebuggerEngine engine = session.getEngine();
	if (engine != null) {
	    engine.setSamplePeriod(secs);
	}
    }
    
/** This method is called from within the constructor to
 * initialize the form.
 */
private void initComponents()//GEN-BEGIN:initComponents
{
    // Builds the widget tree: detailsPanel stacks filePanel (experiment name, directory, group and
    // size limit) above collectPanel (what to collect), both on GridBagLayout, and each control's
    // listener forwards to one of the on... handlers. Combos and interval fields start disabled
    // until optionsNotify sets them from collectorenabled.
    java.awt.GridBagConstraints gridBagConstraints;

    detailsPanel = new JPanel();
    filePanel = new JPanel();
    experimentLabel = new JLabel();
    experimentTextField = new JTextField();
    browseExperimentButton = new JButton();
    expDirLabel = new JLabel();
    expDirField = new JTextField();
    browseExpDirButton = new JButton();
    expGroupLabel = new JLabel();
    expGroupField = new JTextField();
    browseExpGroupButton = new JButton();
    expSizeLabel = new JLabel();
    expMaxSize = new JTextField();
    collectPanel = new JPanel();
    collectLabel = new JLabel();
    clockBasedCheckBox = new JCheckBox();
    profInterLabel = new JLabel();
    profInterCombo = new JComboBox();
    profInterTextField = new JTextField();
    waitTracingCheckBox = new JCheckBox();
    delayLabel = new JLabel();
    delayCombo = new JComboBox();
    delayTextField = new JTextField();
    overflowCheckBox = new JCheckBox();
    nameLabel = new JLabel();
    nameCombo = new JComboBox();
    collectIntervalLabel = new JLabel();
    nameTextField = new JTextField();
    collectIntervalCombo = new JComboBox();
    collectIntervalTextField = new JTextField();
    jCheckBox1 = new JCheckBox();
    name2Label = new JLabel();
    name2Combo = new JComboBox();
    name2TextField = new JTextField();
    collect2IntervalLabel = new JLabel();
    collect2IntervalCombo = new JComboBox();
    collect2IntervalTextField = new JTextField();
    heapTraceCheckBox = new JCheckBox();
    mpiTraceCheckBox = new JCheckBox();
    samplIntervalLabel = new JLabel();
    intervalCombo = new JComboBox();
    intervalTextField = new JTextField();
    showButton1 = new JButton();
    showButton2 = new JButton();
    periodicSamplingCheckBox = new JCheckBox();
    dbxSampleOn = new JCheckBox();

    setLayout(new BorderLayout());

    // The panel and its sub-panels are given fixed preferred and minimum sizes, so the dialog does
    // not shrink below 620 by 610 pixels.
    setPreferredSize(new Dimension(620, 610));
    setMinimumSize(new Dimension(620, 610));
    setAlignmentY(0.0F);
    setAlignmentX(0.0F);
    detailsPanel.setLayout(new BoxLayout(detailsPanel, BoxLayout.Y_AXIS));

    detailsPanel.setPreferredSize(new Dimension(620, 610));
    detailsPanel.setMinimumSize(new Dimension(620, 610));
    detailsPanel.setEnabled(false);
    filePanel.setLayout(new GridBagLayout());

    filePanel.setPreferredSize(new Dimension(620, 140));
    filePanel.setMinimumSize(new Dimension(620, 140));
    experimentLabel.setLabelFor(experimentTextField);
    IpeUtils.setLabelText(experimentLabel, IpeDebugger.getText("CExpName"), true);
    gridBagConstraints = new java.awt.GridBagConstraints();
    // With gridx and gridy left at GridBagConstraints.RELATIVE, the first row's label, field and
    // button are placed left to right in order of adding.
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    filePanel.add(experimentLabel, gridBagConstraints);

    experimentTextField.setColumns(20);
    experimentTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onExperimentNameActivation(evt);
	}
    });

    filePanel.add(experimentTextField, new GridBagConstraints());

    browseExperimentButton.setPreferredSize(null);
    browseExperimentButton.setMaximumSize(null);
    Actions.setMenuText(browseExperimentButton, IpeDebugger.getText("CBrowse1"), true);
    browseExperimentButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onBrowseExperimentFile(evt);
	}
    });

    filePanel.add(browseExperimentButton, new GridBagConstraints());

    expDirLabel.setLabelFor(expDirField);
    IpeUtils.setLabelText(expDirLabel, IpeDebugger.getText("CExpDir"), true);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    filePanel.add(expDirLabel, gridBagConstraints);

    expDirField.setColumns(20);
    // The single space is only a placeholder; optionsNotify replaces it with the stored directory.
    expDirField.setText(" ");
    expDirField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onExpDirActivation(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    filePanel.add(expDirField, gridBagConstraints);

    browseExpDirButton.setPreferredSize(null);
    browseExpDirButton.setMaximumSize(null);
    Actions.setMenuText(browseExpDirButton, IpeDebugger.getText("CBrowse2"), true);
    browseExpDirButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onBrowseExpDir(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    filePanel.add(browseExpDirButton, gridBagConstraints);

    expGroupLabel.setLabelFor(expGroupField);
    IpeUtils.setLabelText(expGroupLabel, IpeDebugger.getText("CExpGroup"), true);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    filePanel.add(expGroupLabel, gridBagConstraints);

    expGroupField.setColumns(20);
    expGroupField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onExpGroupActivation(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    filePanel.add(expGroupField, gridBagConstraints);

    browseExpGroupButton.setPreferredSize(null);
    browseExpGroupButton.setMaximumSize(null);
    Actions.setMenuText(browseExpGroupButton, IpeDebugger.getText("CBrowse3"), true);
    browseExpGroupButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onBrowseExpGroup(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    filePanel.add(browseExpGroupButton, gridBagConstraints);

    expSizeLabel.setLabelFor(expMaxSize);
    IpeUtils.setLabelText(expSizeLabel, IpeDebugger.getText("CExpDataLimit"), true);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    filePanel.add(expSizeLabel, gridBagConstraints);

    expMaxSize.setColumns(10);
    expMaxSize.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onExpSizeActivation(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    filePanel.add(expMaxSize, gridBagConstraints);

    detailsPanel.add(filePanel);

    collectPanel.setLayout(new GridBagLayout());

    collectPanel.setPreferredSize(new Dimension(620, 380));
    collectPanel.setMinimumSize(new Dimension(620, 380));
    // Check boxes span their row with REMAINDER and a 20 pixel left inset, while the label, combo
    // and field under each sit one row lower with a 40 pixel inset, indenting them under their
    // check box.
    collectLabel.setText(IpeDebugger.getText("CDataToCollect"));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
    collectPanel.add(collectLabel, gridBagConstraints);

    Actions.setMenuText(clockBasedCheckBox, IpeDebugger.getText("CClockProf"), true);
    clockBasedCheckBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onClockBasedToggled(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(clockBasedCheckBox, gridBagConstraints);

    profInterLabel.setText(IpeDebugger.getText("CProfInterval"));
    profInterLabel.setLabelFor(profInterCombo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
    collectPanel.add(profInterLabel, gridBagConstraints);

    profInterCombo.setPreferredSize(null);
    profInterCombo.setEnabled(false);
    profInterCombo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onIntervalComboChanged(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
    collectPanel.add(profInterCombo, gridBagConstraints);

    profInterTextField.setColumns(10);
    profInterTextField.setEnabled(false);
    profInterTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onClockIntervalAdjusted(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(profInterTextField, gridBagConstraints);

    Actions.setMenuText(waitTracingCheckBox, IpeDebugger.getText("CSyncWaitTracing"), true);
    waitTracingCheckBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onSynchWaitToggled(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(waitTracingCheckBox, gridBagConstraints);

    delayLabel.setText(IpeDebugger.getText("CMinDelay"));
    delayLabel.setLabelFor(delayCombo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
    collectPanel.add(delayLabel, gridBagConstraints);

    delayCombo.setPreferredSize(null);
    delayCombo.setEnabled(false);
    delayCombo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onDelayComboChanged(evt);
	}
    });

    collectPanel.add(delayCombo, new GridBagConstraints());

    delayTextField.setColumns(10);
    // The delay field starts with the text of resource key C10; optionsNotify replaces it with the
    // stored threshold.
    delayTextField.setText(IpeDebugger.getText("C10"));
    delayTextField.setEnabled(false);
    delayTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onDelayAdjusted(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(delayTextField, gridBagConstraints);

    Actions.setMenuText(overflowCheckBox, IpeDebugger.getText("CHWCProf"), true);
    overflowCheckBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onHWCounterToggled(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(overflowCheckBox, gridBagConstraints);

    nameLabel.setText(IpeDebugger.getText("CCounterName"));
    nameLabel.setLabelFor(nameCombo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
    collectPanel.add(nameLabel, gridBagConstraints);

    nameCombo.setPreferredSize(null);
    nameCombo.setEnabled(false);
    nameCombo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onHWCounterNameComboChanged(evt);
	}
    });

    collectPanel.add(nameCombo, new GridBagConstraints());

    collectIntervalLabel.setText(IpeDebugger.getText("COverflowVal"));
    collectIntervalLabel.setLabelFor(collectIntervalCombo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
    collectPanel.add(collectIntervalLabel, gridBagConstraints);

    nameTextField.setColumns(12);
    nameTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    nameTextFieldActionPerformed(evt);
	}
    });

    // nameTextField and the Show buttons use explicit gridy values 6 and 9 to line up with the
    // counter name rows, while most other rows rely on relative placement.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(nameTextField, gridBagConstraints);

    collectIntervalCombo.setPreferredSize(null);
    collectIntervalCombo.setEnabled(false);
    collectIntervalCombo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onHWCollectIntervalComboChanged(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridy = 7;
    collectPanel.add(collectIntervalCombo, gridBagConstraints);

    collectIntervalTextField.setColumns(10);
    collectIntervalTextField.setEnabled(false);
    collectIntervalTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onCollectIntervalAdjusted(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridy = 7;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(collectIntervalTextField, gridBagConstraints);

    Actions.setMenuText(jCheckBox1, IpeDebugger.getText("CHWCProf2"), true);
    jCheckBox1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    jCheckBox1ActionPerformed(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(jCheckBox1, gridBagConstraints);

    name2Label.setText(IpeDebugger.getText("CCounterName"));
    name2Label.setLabelFor(name2Combo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.ipadx = 4;
    gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
    collectPanel.add(name2Label, gridBagConstraints);

    name2Combo.setPreferredSize(null);
    name2Combo.setEnabled(false);
    name2Combo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    name2ComboActionPerformed(evt);
	}
    });

    collectPanel.add(name2Combo, new GridBagConstraints());

    name2TextField.setColumns(12);
    name2TextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    name2TextFieldActionPerformed(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 9;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(name2TextField, gridBagConstraints);

    collect2IntervalLabel.setText(IpeDebugger.getText("COverflowVal"));
    collect2IntervalLabel.setLabelFor(collect2IntervalCombo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 10;
    gridBagConstraints.insets = new java.awt.Insets(0, 40, 0, 0);
    collectPanel.add(collect2IntervalLabel, gridBagConstraints);

    collect2IntervalCombo.setPreferredSize(null);
    collect2IntervalCombo.setEnabled(false);
    collect2IntervalCombo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    collect2IntervalComboActionPerformed(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 10;
    collectPanel.add(collect2IntervalCombo, gridBagConstraints);

    collect2IntervalTextField.setColumns(10);
    collect2IntervalTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    collect2IntervalTextFieldActionPerformed(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 10;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(collect2IntervalTextField, gridBagConstraints);

    Actions.setMenuText(heapTraceCheckBox, IpeDebugger.getText("CHeapTracing"), true);
    heapTraceCheckBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onHeapTraceToggled(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(heapTraceCheckBox, gridBagConstraints);

    Actions.setMenuText(mpiTraceCheckBox, IpeDebugger.getText("CMPITracing"), true);
    mpiTraceCheckBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onMpiTraceToggled(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(mpiTraceCheckBox, gridBagConstraints);

    samplIntervalLabel.setText(IpeDebugger.getText("CSamplingInterval"));
    samplIntervalLabel.setLabelFor(intervalCombo);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 15;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(samplIntervalLabel, gridBagConstraints);

    intervalCombo.setPreferredSize(null);
    intervalCombo.setEnabled(false);
    intervalCombo.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onSamplingIntervalComboChanged(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 15;
    collectPanel.add(intervalCombo, gridBagConstraints);

    intervalTextField.setColumns(10);
    intervalTextField.setEnabled(false);
    intervalTextField.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onSamplingIntervalAdjusted(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 15;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    collectPanel.add(intervalTextField, gridBagConstraints);

    // Both Show buttons are wired to onShowHWCCounters, so they show the same counter list.
    showButton1.setText(IpeDebugger.getText("CShow"));
    showButton1.setPreferredSize(null);
    showButton1.setMaximumSize(null);
    showButton1.setEnabled(false);
    showButton1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onShowHWCCounters(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 6;
    collectPanel.add(showButton1, gridBagConstraints);

    showButton2.setText(IpeDebugger.getText("CShow"));
    showButton2.setPreferredSize(null);
    showButton2.setMaximumSize(null);
    showButton2.setEnabled(false);
    showButton2.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onShowHWCCounters(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 9;
    collectPanel.add(showButton2, gridBagConstraints);

    Actions.setMenuText(periodicSamplingCheckBox, IpeDebugger.getText("CPeriodicSampling"), true);
    periodicSamplingCheckBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onPeriodicSamplingToggled(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 14;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(periodicSamplingCheckBox, gridBagConstraints);

    Actions.setMenuText(dbxSampleOn, IpeDebugger.getText("CRecordSampledbx"), true);
    dbxSampleOn.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt) {
	    onDbxsampleOnActionPerformed(evt);
	}
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 16;
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
    collectPanel.add(dbxSampleOn, gridBagConstraints);

    detailsPanel.add(collectPanel);

    // "West" is the value of BorderLayout.WEST, so the stacked panels sit at the left edge.
    add(detailsPanel, "West");

}//GEN-END:initComponents

/**
 * Pressing Enter in the counter name field does nothing itself; the name is sent when HWActivation
 * or HW2Activation runs, for example after an interval change or on OK.
 */
private void nameTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_nameTextFieldActionPerformed
{//GEN-HEADEREND:event_nameTextFieldActionPerformed
}//GEN-LAST:event_nameTextFieldActionPerformed

private void collect2IntervalTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_collect2IntervalTextFieldActionPerformed
{//GEN-HEADEREND:event_collect2IntervalTextFieldActionPerformed
}//GEN-LAST:event_collect2IntervalTextFieldActionPerformed

private void name2TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_name2TextFieldActionPerformed
{//GEN-HEADEREND:event_name2TextFieldActionPerformed
}//GEN-LAST:event_name2TextFieldActionPerformed

private void jCheckBox1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBox1ActionPerformed
{//GEN-HEADEREND:event_jCheckBox1ActionPerformed
    // Forwards the check state to collectHW2, which switches the second counter row and hw2flag.
    collectHW2(((AbstractButton) evt.getSource()).isSelected());
}//GEN-LAST:event_jCheckBox1ActionPerformed

/**
 * Callback for Periodic profiler check box events. Called when "Record profile
 * at Intervals" check box is toggled.
 * 
 * @param evt 
 */
private void onPeriodicSamplingToggled(ActionEvent evt) {//GEN-FIRST:event_onPeriodicSamplingToggled
    // Passes the new check state to intervalActivation: unchecking asks for period 0 and checking
    // resends the field value, both only in samplingMode 1 and when checkForProgram passes.
    if (!ignoreEvents) {
	intervalActivation(((AbstractButton)evt.getSource()).isSelected());
    }
}//GEN-LAST:event_onPeriodicSamplingToggled

/**
 * Sends the size text exactly as typed; no parsing happens here.
 */
private void onExpSizeActivation(ActionEvent evt) {//GEN-FIRST:event_onExpSizeActivation
    if (!checkForProgram()) {
	return;
    }
    IpeDebuggerEngine engine = session.getEngine();
    if (engine == null) {
	return;
    }
    engine.setCollectorExpSizeLimit(expMaxSize.getText());
}//GEN-LAST:event_onExpSizeActivation

/**
 * Display currently available HW Counters.
 * @param evt 
 */
private void onShowHWCCounters(ActionEvent evt) {//GEN-FIRST:event_onShowHWCCounters
    // Does not go through checkForProgram and reads session directly, so it needs a bound session.
    // A null list shows a notice; otherwise the text is shown in a modal dialog with a single
    // Close button.
    IpeDebuggerEngine engine = session.getEngine();
    if (engine == null) {
	return;
    }
    String hwc_list = engine.getHWCList();
    if (hwc_list == null) {
        String hwcMsg = IpeDebugger.getText("NOHWCLIST");
	TopManager.getDefault().notify(new NotifyDescriptor.Message(hwcMsg));
    } else {
	JPanel panel = new JPanel();
	JLabel label = new JLabel();
	JTextArea text = new JTextArea(hwc_list);
	// Layout panel
	panel.setLayout(new GridBagLayout());
	// Add the label
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	panel.add(label, gridBagConstraints);
	// Add the hw counter names
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	panel.add(text, gridBagConstraints);
        // Setup accessible name and description
        panel.getAccessibleContext().setAccessibleName(
            IpeDebugger.getText("CHWCPanel"));
        panel.getAccessibleContext().setAccessibleDescription(
            IpeDebugger.getText("CHWCPanelDesc"));

        // Set label text
        IpeUtils.setLabelText(label, IpeDebugger.getText("HWCLIST"), true);

        // Create close button
	JButton closeBtn = new JButton();
	Actions.setMenuText(closeBtn, IpeDebugger.getText("CClose"), true);
        DialogDescriptor dlgDesc = new DialogDescriptor(
            /* panel */ panel,
            /* title */ IpeDebugger.getText("HWCLIST"),
            /* modal */ true,
            /* closeOp */ new JButton[] { closeBtn },
            /* defbtn */ closeBtn,
            /* val */   DialogDescriptor.BOTTOM_ALIGN,
            /* helpCtx */ new HelpCtx("Analyze_Collector_HWCList"),
            /* listener */ null);
	TopManager.getDefault().createDialog(dlgDesc).show();
    }
}//GEN-LAST:event_onShowHWCCounters

/**
 * HW Counter #2
 * @param evt 
 */
private void collect2IntervalComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_collect2IntervalComboActionPerformed
    // The ignoreEvents test keeps selections made by optionsNotify from running the counter logic
    // and engine calls.
    if (!ignoreEvents) {
	HW2OptActivation();
    }
}//GEN-LAST:event_collect2IntervalComboActionPerformed

private void onMpiTraceToggled(ActionEvent evt) {//GEN-FIRST:event_onMpiTraceToggled
    MpiTrace(((AbstractButton)evt.getSource()).isSelected());
}//GEN-LAST:event_onMpiTraceToggled

private void name2ComboActionPerformed(ActionEvent evt)//GEN-FIRST:event_name2ComboActionPerformed
{//GEN-HEADEREND:event_name2ComboActionPerformed
    if (!ignoreEvents) {
	HW2TypeActivation();
    }
}//GEN-LAST:event_name2ComboActionPerformed

private void onBrowseExpGroup(ActionEvent evt) {//GEN-FIRST:event_onBrowseExpGroup
    // Offers only files with an erg suffix plus directories not ending in er; the chosen path is
    // rebuilt as parent, slash and name before experimentNameActivation runs.
    JFileChooser fc = new JFileChooser();
    fc.setFileFilter(new ExperimentGroupFilter(this));
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setMultiSelectionEnabled(false);
    fc.setFileSystemView(new IpeFileSystemView(fc.getFileSystemView()));
    int fcval = fc.showOpenDialog(this);
    if(fcval == JFileChooser.APPROVE_OPTION) {
        expGroupField.setText(fc.getSelectedFile().getParent() + "/"
            + fc.getSelectedFile().getName());
	experimentNameActivation(true);
    }
}//GEN-LAST:event_onBrowseExpGroup

private void onExpGroupActivation(ActionEvent evt) {//GEN-FIRST:event_onExpGroupActivation
    experimentNameActivation(false);
}//GEN-LAST:event_onExpGroupActivation

private void onBrowseExpDir(ActionEvent evt) {//GEN-FIRST:event_onBrowseExpDir
    // Starts the chooser in the directory currently typed; an approved choice is stored in
    // expDirName and collectorInfo.experimentDirectory at once, without waiting for OK.
    expDirName = expDirField.getText();
    JFileChooser fc = new JFileChooser(expDirName);
    fc.setFileFilter(new ExperimentDirFilter(this));
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fc.setMultiSelectionEnabled(false);
    fc.setFileSystemView(new IpeFileSystemView(fc.getFileSystemView()));
    int fcval = fc.showOpenDialog(this);
    if (fcval == JFileChooser.APPROVE_OPTION) {
        expDirField.setText(fc.getSelectedFile().getParent() + "/"
            + fc.getSelectedFile().getName());
	expDirName = expDirField.getText();
	collectorInfo.experimentDirectory = expDirName;
	experimentNameActivation(true);
    }
}//GEN-LAST:event_onBrowseExpDir

private void onExpDirActivation(ActionEvent evt) {//GEN-FIRST:event_onExpDirActivation
    experimentNameActivation(false);
}//GEN-LAST:event_onExpDirActivation

private void onDbxsampleOnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_onDbxsampleOnActionPerformed
    dbxsampleToggle(((AbstractButton)evt.getSource()).isSelected());
}//GEN-LAST:event_onDbxsampleOnActionPerformed

private void onExperimentNameActivation(ActionEvent evt) {//GEN-FIRST:event_onExperimentNameActivation
    experimentNameActivation(false);
}//GEN-LAST:event_onExperimentNameActivation

private void onSamplingIntervalComboChanged(ActionEvent evt) {//GEN-FIRST:event_onSamplingIntervalComboChanged
    if (!ignoreEvents) {
	breakActivation();
    }
}//GEN-LAST:event_onSamplingIntervalComboChanged

/**
 * HW Counter collection overflow interval combo box changed.
 * @param evt 
 */
private void onHWCollectIntervalComboChanged(ActionEvent evt) {//GEN-FIRST:event_onHWCollectIntervalComboChanged
    if (!ignoreEvents) {
	HWOptActivation();
    }
}//GEN-LAST:event_onHWCollectIntervalComboChanged



private void onHWCounterNameComboChanged(ActionEvent evt) {//GEN-FIRST:event_onHWCounterNameComboChanged
    if (!ignoreEvents) {
	HWTypeActivation();
    }
}//GEN-LAST:event_onHWCounterNameComboChanged

private void onDelayComboChanged(ActionEvent evt) {//GEN-FIRST:event_onDelayComboChanged
    if (!ignoreEvents) {
	lockActivation();
    }
}//GEN-LAST:event_onDelayComboChanged

private void onIntervalComboChanged(ActionEvent evt) {//GEN-FIRST:event_onIntervalComboChanged
    // Unlike the other combo handlers this one does not test ignoreEvents, so it also runs for
    // selections made by optionsNotify.
    profileActivation();
}//GEN-LAST:event_onIntervalComboChanged

private void onClockBasedToggled(ActionEvent evt) {//GEN-FIRST:event_onClockBasedToggled
    collectProfile(((AbstractButton)evt.getSource()).isSelected());
}//GEN-LAST:event_onClockBasedToggled

private void onSynchWaitToggled(ActionEvent evt) {//GEN-FIRST:event_onSynchWaitToggled
    collectLock(((AbstractButton)evt.getSource()).isSelected());
}//GEN-LAST:event_onSynchWaitToggled

/**
 * HW Counter collection toggle event for HW Counter #1
 * @param evt 
 */
private void onHWCounterToggled(ActionEvent evt) {//GEN-FIRST:event_onHWCounterToggled
  // Forwards the check state to collectHW, which updates both counter rows and, when
  // checkForProgram passes, the engine and hw1flag.
  collectHW(((AbstractButton)evt.getSource()).isSelected());
}//GEN-LAST:event_onHWCounterToggled

private void onHeapTraceToggled(ActionEvent evt) {//GEN-FIRST:event_onHeapTraceToggled
    heapTrace(((AbstractButton)evt.getSource()).isSelected());
}//GEN-LAST:event_onHeapTraceToggled


/**
 * Callback for periodic sampling text field value change. i.e. Breaks at Sampling Intervals "X" field.
 * 
 * @param evt 
 */
private void onSamplingIntervalAdjusted(ActionEvent evt) {//GEN-FIRST:event_onSamplingIntervalAdjusted
    // Enter in the sampling field resends the period even if unchanged.
    intervalActivation(true);
}//GEN-LAST:event_onSamplingIntervalAdjusted

/**
 * HW Counter collection interval adjusted
 * @param evt 
 */
private void onCollectIntervalAdjusted(ActionEvent evt) {//GEN-FIRST:event_onCollectIntervalAdjusted
    // Enter in the interval field rebuilds and resends the full counter spec.
    HWActivation(false);
}//GEN-LAST:event_onCollectIntervalAdjusted

/**
 * Call back for Synchronization Delay Threshold field change.
 * @param evt 
 */
private void onDelayAdjusted(ActionEvent evt) {//GEN-FIRST:event_onDelayAdjusted
    // data false means a threshold equal to the stored one is not resent.
    delayActivation(false);
}//GEN-LAST:event_onDelayAdjusted

/**
 * Profiling clock interval
 * @param evt 
 */
private void onClockIntervalAdjusted(ActionEvent evt) {//GEN-FIRST:event_onClockIntervalAdjusted
    // data true means the clock interval is resent even when unchanged.
    resolutionActivation(true);
}//GEN-LAST:event_onClockIntervalAdjusted

    // Simple file filter for experiment groups
    static class ExperimentGroupFilter extends FileFilter {

	private final CollectorWindow owner;

	ExperimentGroupFilter(CollectorWindow owner) {
	    this.owner = owner;
	}

	public String getDescription() {
	    return IpeDebugger.getText("Collector_ExperimentGroup");
	}

	/**
	 * Directories are offered for navigation unless their suffix after the last dot is er in any
	 * case; plain files pass only with an erg suffix. A dot at index 0 or at the end does not
	 * count, so names like ".erg" and "run." have no suffix. Example: "test.ERG" is accepted.
	 */
	public boolean accept(File file) {

	    if (file == null)
		return false;

	    // Return true if file is a directory
	    if (file.isDirectory()) {
		// Reject directories ending with ".er"
		String name = file.getName();
		// idx > 0 skips dot-files and idx < length - 1 needs at least one character after the dot.
		int idx = name.lastIndexOf('.');
		if ((idx > 0) && (idx < (name.length() - 1))) {
		    String suf = name.substring(idx + 1);
		    if ("er".equals(suf.toLowerCase()))
			return false;
		}
		return true;
	    }
	    // Return true if file is an experiment group
	    String name = file.getName();
	    int idx = name.lastIndexOf('.');
	    if ((idx > 0) && (idx < (name.length() - 1))) {
		String suf = name.substring(idx + 1);
		if ("erg".equals(suf.toLowerCase()))
		    return true;
	    }
	    return false;
	}
    } // CollectorWindow.ExperimentGroupFilter

    // Simple file filter for experiment directories
    static class ExperimentDirFilter extends FileFilter {

	private final CollectorWindow owner;

	ExperimentDirFilter(CollectorWindow owner) {
	    this.owner = owner;
	}

	public String getDescription() {
	    return IpeDebugger.getText("Collector_ExperimentDir");
	}

	/**
	 * Uses the same directory rule as ExperimentGroupFilter; every non-directory file is accepted.
	 */
	public boolean accept(File file) {

	    if (file == null)
		return false;

	    // Return true if file is a directory
	    if (file.isDirectory()) {
		// Reject directories ending with ".er"
		String name = file.getName();
		int idx = name.lastIndexOf('.');
		if ((idx > 0) && (idx < (name.length() - 1))) {
		    String suf = name.substring(idx + 1);
		    if ("er".equals(suf.toLowerCase()))
			return false;
		}
		return true;
	    }
	    return true;
	}
    } // CollectorWindow.ExperimentDirFilter

    // Simple file filter for experiment files
    static class ExperimentFileFilter extends FileFilter {

	private final CollectorWindow owner;

	ExperimentFileFilter(CollectorWindow owner) {
	    this.owner = owner;
	}

	public String getDescription() {
	    return IpeDebugger.getText("Collector_ExperimentFiles");
	}

	/**
	 * Directories pass for navigation; files pass only with an er suffix in any case, for example
	 * "test.1.er", and a null file is rejected.
	 */
	public boolean accept(File file) {

	    if (file == null)
		return false;

	    // Return true if file is a directory
	    if (file.isDirectory())
		return true;

	    // Grab filename ending
	    String name = file.getName();
	    int idx = name.lastIndexOf('.');
	    if ((idx > 0) && (idx < (name.length() - 1))) {
		String suf = name.substring(idx + 1);
		if ("er".equals(suf.toLowerCase()))
		    return true;
	    }
	    return false;
	}
    } // CollectorWindow.ExperimentFileFilter

    private void onBrowseExperimentFile(ActionEvent evt) {//GEN-FIRST:event_onBrowseExperimentFile
	// An approved file is shown as its parent, a slash and its name, and
	// experimentNameActivation(true) follows.
	JFileChooser fc = new JFileChooser();
	fc.setFileFilter(new ExperimentFileFilter(this));
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fc.setMultiSelectionEnabled(false);
	fc.setFileSystemView(new IpeFileSystemView(fc.getFileSystemView()));
	int fcval = fc.showOpenDialog(this);
	if (fcval == JFileChooser.APPROVE_OPTION) {
	    experimentTextField.setText(fc.getSelectedFile().getParent() +
		"/" + fc.getSelectedFile().getName());
	    experimentNameActivation(true);
	}
    }//GEN-LAST:event_onBrowseExperimentFile

    /**
     *  Reports whether a program has been loaded and settings are being updated.
     *  If no program has been loaded sets a status message saying such.
     *
     *	@return	true If a program has been loaded and update mode is on, otherwise false.
     **/
    private boolean checkForProgram() {
	// The status message is set only when there is no session; with a session but updatemode off
	// it returns false quietly, which is how changes made in the dialog are held back until OK.
	if (session == null) {
	    IpeUtils.setStatusText(IpeDebugger.getText("Collector_NoProgram"));
	    return false;
	}
	if (updatemode) {
	    return true;
	}
	return false;
    }

    /**
     *	Update internal RunConfig parameters from user selections.
     **/
    private void updateCollectorParms() {

	// Runs from showWindow with updatemode on, so each helper it calls passes checkForProgram
	// whenever a session exists. engine is used without a null check, so the session must have an
	// engine here.
	if (session == null)
	    return;

	session.getConfig();
	IpeDebuggerEngine engine = session.getEngine();

        String experimentName = experimentTextField.getText();
        String experimentDir = expDirField.getText();
        String groupName = expGroupField.getText();

        // Directory and name are sent in two calls, each passing null for the part it leaves
        // alone, and each only for non-empty text.
        if (experimentDir != null && !experimentDir.equals("")) {
	    engine.setCollectorStoreLocation(experimentDir, null);
        }

        if (experimentName != null && !experimentName.equals("")) {
	    engine.setCollectorStoreLocation(null, experimentName);
        }

        if (groupName != null && !groupName.equals("")) {
	    engine.setCollectorGroupFile(groupName);
        }
	engine.setCollectorExpSizeLimit(expMaxSize.getText());

	engine.setCollectorProfiling(clockBasedCheckBox.isSelected());
	if (clockBasedCheckBox.isSelected()) {
	    resolutionActivation(true);
	}
	collectLock(waitTracingCheckBox.isSelected());
	if (waitTracingCheckBox.isSelected()) {
	    lockActivation();
	}
	// An empty name or interval switches hardware profiling off and clears both flags; otherwise
	// collectHW(true) enables it and the spec is sent, with both counters when jCheckBox1 is
	// checked.
	if (overflowCheckBox.isSelected()) {
	    if (nameTextField.getText().equals("") || collectIntervalTextField.getText().equals("")) {
		engine.setHardwareProfiling(false);
                collectorInfo.hw2flag = collectorInfo.hw1flag = false;
	    } else {
                collectHW(true);
		if (jCheckBox1.isSelected()) {
		    HW2Activation(true);
		} else if (overflowCheckBox.isSelected()) {
		    HWActivation(true);
		}
	    }
	} else {
	    engine.setHardwareProfiling(false);
            collectorInfo.hw2flag = collectorInfo.hw1flag = false;
	}
	// Heap and MPI tracing are sent in their current state whether checked or not.
	heapTrace(heapTraceCheckBox.isSelected());
	MpiTrace(mpiTraceCheckBox.isSelected());
	// When periodic sampling is unchecked, setManualSampling(true) is sent instead of a period.
	if (periodicSamplingCheckBox.isSelected()) {
	    breakActivation();
	} else {
	    engine.setManualSampling(true);
	}
	dbxsampleToggle(dbxSampleOn.isSelected());
    }

    /**
     * Turns on, or off, all of the JCheckBox and JComboBox on the collect panel
     *
     * @param  sensitive  <code>true</code> To enable panel controls, otherwise
     *                  <code>false</code> to disable them.
     */
    private void sensitizePanel(boolean sensitive) {
	// Only check boxes, radio buttons and combos on collectPanel change; labels, text fields and
	// buttons keep their state.
	Component[] components = collectPanel.getComponents();

	for (int i = 0, total = components.length; i < total; i++) {
	    if (components[i] instanceof JCheckBox ||
		    components[i] instanceof JRadioButton ||
		    components[i] instanceof JComboBox) {
		((JComponent)components[i]).setEnabled(sensitive);
	    }
	}
    }

    /**
     * Set new experiment directory
     */
    void setDirectory(RunConfig config, String dir, String name) {
	// Shows dir, a slash and name in the experiment field, and a null name leaves everything
	// unchanged. Example: dir "." and name "test.1.er" give "./test.1.er". recorded_name follows
	// the shown path only while no data has been collected.
	if (name == null) {
	    return;
	}
	String fullname = dir + "/" + name;
	experimentTextField.setText(fullname);
	if (!dataCollected) {
	    recorded_ptr = null;
	    recorded_name = fullname;
	}
	// The caret goes just before the last character; the text always has at least the slash, so
	// the position is never negative.
	experimentTextField.setCaretPosition(experimentTextField.getText().length() - 1);
    }

    
    /**
     * Leaves every widget null; only the two-argument constructor builds the panel.
     */
    public CollectorWindow() {
    }
    
    /**
     * Shows the Collector Dialog Box
     * 
     * @param edit true to permit editing experiment settings
     */
    public void showWindow(RunConfig config, boolean edit) {

	// The title uses the executable's base name when the program has an executable, otherwise the
	// config name.
	String progName = config.getName();
        IpeDebugProgram prog = config.getProgram();
	String execName = prog.getExecutableName();
        if (execName != null) {
	    progName = prog.getExecutableBaseName();
        }
        
	// Edit mode gets OK and Cancel options. Read-only mode first copies the saved custom counter
	// names and intervals into the fields and offers only a Cancel button, so the OK path below
	// applies to edit mode.
	String messageStr = edit ? "CollectorTitle" : "CollectorTitleROM";
	String titleStr = MessageFormat.format(IpeDebugger.getText(messageStr), 
            new String[] {progName});

	// Create dialog
        DialogDescriptor dlgDesc;
        int ret;
        if (edit) {
            dlgDesc = new DialogDescriptor(
                            /* panel */ this,
                            /* title */ titleStr,
                            /* modal */ true,
                            /* optionType */ DialogDescriptor.OK_CANCEL_OPTION,
                            /* default option */ DialogDescriptor.OK_OPTION,
                            /* actionAlign */ DialogDescriptor.BOTTOM_ALIGN,
                            /* helpCtx */ new HelpCtx("Analyze_Tasks_CollectData"),
                            /* listener */ null);
            ret = 0;
        }
        else {
            nameTextField.setText(collectorInfo.hw1name);
            name2TextField.setText(collectorInfo.hw2name);
            collectIntervalTextField.setText(collectorInfo.hw1intr);
            collect2IntervalTextField.setText(collectorInfo.hw2intr);
            JButton cancelBtn = new JButton();
            Actions.setMenuText(cancelBtn, IpeDebugger.getText("CCancel"), true);
            dlgDesc = new DialogDescriptor(
                            /* panel */ this,
                            /* title */ titleStr,
                            /* modal */ true,
                            /* closeOp */ new JButton[] { cancelBtn },
                            /* defbtn */ cancelBtn,
                            /* val */   DialogDescriptor.BOTTOM_ALIGN,
                            /* helpCtx */ new HelpCtx("Analyze_Tasks_CollectData"),
                            /* listener */ null);
            ret = 1;
        }
	// show() blocks until the modal dialog closes, so getValue reads the option the user picked.
	TopManager.getDefault().createDialog(dlgDesc).show();
	// On OK, updatemode is raised only for the duration of updateCollectorParms so its helpers
	// reach the engine.
	if (dlgDesc.getValue().equals(NotifyDescriptor.OK_OPTION)) {
	    updatemode = true;
	    updateCollectorParms();
	    updatemode = false;
	    // In edit mode the counter names, intervals and combo indexes are then saved in
	    // collectorInfo, where optionsNotify reads them back next time.
	    if (ret == 0) {
                collectorInfo.hw1name = nameTextField.getText();
                collectorInfo.hw1ncindex = nameCombo.getSelectedIndex();
                collectorInfo.hw1intr = collectIntervalTextField.getText();
                collectorInfo.hw1icindex = collectIntervalCombo.getSelectedIndex();
                collectorInfo.hw2name = name2TextField.getText();
                collectorInfo.hw2ncindex = name2Combo.getSelectedIndex();
                collectorInfo.hw2intr = collect2IntervalTextField.getText();
                collectorInfo.hw2icindex = collect2IntervalCombo.getSelectedIndex();
	    }
	} else if (ret == 0) {
	    // Cancelling an edit dialog while a session exists casts the engine to Dbx and calls
	    // setCollectorEnabled(false, false); a session without an engine only beeps.
	    if (session != null) {
		IpeDebuggerEngine engine = session.getEngine();
		if (engine == null) {
		    Toolkit.getDefaultToolkit().beep();
		    return;
		}
		((Dbx)engine).setCollectorEnabled(false, false);
	    }
	}
    }
}
