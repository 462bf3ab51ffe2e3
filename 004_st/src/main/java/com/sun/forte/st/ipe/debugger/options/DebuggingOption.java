/*
 * Defines a fixed set of debugger options as static constants, and each constructor call appends
 * the option to one shared list, so elements(), open() and save() see every option in declaration
 * order. Labels, tool tips and value labels are looked up in the resource bundle, falling back to
 * raw names, and getValue turns a shown label back into its stored value. Current values live only
 * in memory until save() writes them all to a properties file. open() reads that file and sets
 * each option from it or from its default.
 */
package com.sun.forte.st.ipe.debugger.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.openide.util.NbBundle;

/* One option of the debugger: its dbx environment name, how it is shown
   (1 text field, 2 radio buttons, 3 combo box, 4 check box), its values,
   and its current value.  Options with isDbxOption() are dbx's own
   ("dbxenv <name> <value>"); the others are the IDE's.  Values are kept in
   dbx-options.properties in the user's IDE directory (save()/open()). */

public final class DebuggingOption {
    /**
     * Must stay declared before the constants. Static fields initialize in textual order and each
     * constant's constructor adds itself here, so a later declaration would leave this null and
     * make class initialization fail with a NullPointerException.
     */
    private static final Vector all = new Vector();
    /**
     * overrideHasLabel also treats an option as showing its own label when it is a key here.
     */
    private static final Hashtable labelsOverriden = new Hashtable();

    /**
     * Arguments are name, display type, default, allowed values and whether dbx owns the option.
     * Check boxes (type 4) use on and off, and isEnabled tests for on.
     */
    public static final DebuggingOption ARRAY_BOUNDS_CHECK = new DebuggingOption("array_bounds_check", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption BALLOON_EVAL = new DebuggingOption("balloon_eval", 4, "on", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption DISSASSEMLER_VERSION = new DebuggingOption("dissassemler_version", 3, "autodetect", new String[] { "autodetect", "v8", "v9", "v9vis" }, true); // NOI18N
    public static final DebuggingOption FIX_VERBOSE = new DebuggingOption("fix_verbose", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption FOLLOW_FORK_INHERIT = new DebuggingOption("follow_fork_inherit", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption FOLLOW_FORK_MODE = new DebuggingOption("follow_fork_mode", 3, "parent", new String[] { "parent", "child", "both", "ask" }, true); // NOI18N
    public static final DebuggingOption FRONT_ACCESS = new DebuggingOption("front_access", 4, "off", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption FRONT_DBGWIN = new DebuggingOption("front_dbgwin", 4, "on", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption FRONT_DBX = new DebuggingOption("front_dbx", 4, "on", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption FRONT_MEMUSE = new DebuggingOption("front_memuse", 4, "off", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption FRONT_PIO = new DebuggingOption("front_pio", 4, "on", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption INPUT_CASE_SENSITIVE = new DebuggingOption("input_case_sensitive", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption LANGUAGE_MODE = new DebuggingOption("language_mode", 3, "autodetect", new String[] { "autodetect", "main", "c", "c++", "fortran" }, true); // NOI18N
    public static final DebuggingOption MAIN_FUNC_WARNING = new DebuggingOption("main_func_warning", 4, "on", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption MT_SCALABLE = new DebuggingOption("mt_scalable", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption OPEN_SESSIONS = new DebuggingOption("open_sessions", 4, "off", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption OPEN_THREADS = new DebuggingOption("open_threads", 4, "off", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption OUTPUT_AUTO_FLUSH = new DebuggingOption("output_auto_flush", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption OUTPUT_BASE = new DebuggingOption("output_base", 3, "automatic", new String[] { "automatic", "decimal", "octal", "hexadecimal" }, true); // NOI18N
    public static final DebuggingOption OUTPUT_DYNAMIC_TYPE = new DebuggingOption("output_dynamic_type", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption OUTPUT_INHERITED_MEMBERS = new DebuggingOption("output_inherited_members", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    /**
     * Text fields (type 1) pass null values, which are stored as an empty array, so getValueLabels
     * returns an empty array and getValue returns any text unchanged.
     */
    public static final DebuggingOption OUTPUT_LIST_SIZE = new DebuggingOption("output_list_size", 1, "10", null, true); // NOI18N
    public static final DebuggingOption OUTPUT_MAX_STRING_LENGTH = new DebuggingOption("output_max_string_length", 1, "512", null, true); // NOI18N
    public static final DebuggingOption OUTPUT_PRETTY_PRINT = new DebuggingOption("output_pretty_print", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption OUTPUT_SHORT_FILE_NAME = new DebuggingOption("output_short_file_name", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption OVERLOAD_FUNCTION = new DebuggingOption("overload_function", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption OVERLOAD_OPERATOR = new DebuggingOption("overload_operator", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption POP_AUTO_DESTRUCT = new DebuggingOption("pop_auto_destruct", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption PROC_EXCLUSIVE_ATTACH = new DebuggingOption("proc_exclusive_attach", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RTC_AUTO_CONTINUE = new DebuggingOption("rtc_auto_continue", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RTC_AUTO_SUPPRESS = new DebuggingOption("rtc_auto_suppress", 4, "off", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RTC_BIU_AT_EXIT = new DebuggingOption("rtc_biu_at_exit", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RTC_ERROR_LIMIT = new DebuggingOption("rtc_error_limit", 1, "1000", null, true); // NOI18N
    public static final DebuggingOption RTC_MEL_AT_EXIT = new DebuggingOption("rtc_mel_at_exit", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RUN_AUTOSTART = new DebuggingOption("run_autostart", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RUN_IO = new DebuggingOption("run_io", 3, "window", new String[] { "window", "stdio" }, true); // NOI18N
    public static final DebuggingOption RUN_PTY = new DebuggingOption("run_pty", 1, "", null, true); // NOI18N
    public static final DebuggingOption RUN_QUICK = new DebuggingOption("run_quick", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RUN_SAVETTY = new DebuggingOption("run_savetty", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption RUN_SETPGRP = new DebuggingOption("run_setpgrp", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption SAVE_BREAKPOINTS = new DebuggingOption("save_breakpoints", 4, "on", new String[] { "on", "off" }, false); // NOI18N
    public static final DebuggingOption SCOPE_GLOBAL_ENUMS = new DebuggingOption("scope_global_enums", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption SCOPE_LOOK_ASIDE = new DebuggingOption("scope_look_aside", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption STACK_FIND_SOURCE = new DebuggingOption("stack_find_source", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption STACK_MAX_SIZE = new DebuggingOption("stack_max_size", 1, "100", null, true); // NOI18N
    public static final DebuggingOption STACK_VERBOSE = new DebuggingOption("stack_verbose", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption STEP_EVENTS = new DebuggingOption("step_events", 4, "on", new String[] { "on", "off" }, true); // NOI18N
    public static final DebuggingOption STEP_GRANULARITY = new DebuggingOption("step_granularity", 3, "statement", new String[] { "statement", "line" }, true); // NOI18N
    public static final DebuggingOption SUPPRESS_STARTUP_MESSAGE = new DebuggingOption("suppress_startup_message", 1, "3.01", null, true); // NOI18N
    /**
     * A text field whose default is on, so isEnabled is true until the value changes.
     */
    public static final DebuggingOption SYMBOL_INFO_COMPRESSION = new DebuggingOption("symbol_info_compression", 1, "on", null, true); // NOI18N
    public static final DebuggingOption TRACE_SPEED = new DebuggingOption("trace_speed", 1, "0.50", null, true); // NOI18N
    private String name;
    private int type;
    /**
     * Restored by open() for every option the saved file lacks.
     */
    private String defaultValue;
    /**
     * Starts at the default and is changed only by setCurrValue and open().
     */
    private String currValue;
    private String[] values;
    private boolean dbxOption;
    /**
     * False until setSubOption, which only this package can call.
     */
    private boolean subOption;
    /**
     * Null until setUI is called.
     */
    private BaseOptionUI ui;

    /**
     * Options can only be built inside this class, so the shared list holds exactly the constants
     * above.
     */
    private DebuggingOption(String name, int type, String defaultValue, String[] values, boolean dbxOption) {
	this.name = name;
	this.type = type;
	this.defaultValue = defaultValue;
	this.currValue = defaultValue;
	// A null list becomes an empty array, so loops over values need no null check.
	this.values = values == null ? new String[0] : values;
	this.dbxOption = dbxOption;
	all.addElement(this);
    }

    public static Enumeration elements() {
	return all.elements();
    }

    public String getName() {
	return name;
    }

    public int getType() {
	return type;
    }

    public boolean isDbxOption() {
	return dbxOption;
    }

    public boolean isSubOption() {
	return subOption;
    }

    void setSubOption(boolean b) {
	subOption = b;
    }

    /**
     * NbBundle.getMessage throws MissingResourceException for an absent key; the fallback is
     * returned instead, so every lookup yields text.
     */
    private static String text(String key, String fallback) {
	try {
	    return NbBundle.getMessage(DebuggingOption.class, key);
	} catch (java.util.MissingResourceException e) {
	    return fallback;
	}
    }

    public String getLabel() {
	// Uses the key LBL_<name>; with no entry, for example for run_io, the label is run_io itself.
	return text("LBL_" + name, name); // NOI18N
    }

    public String getLabelTip() {
	// Falls back to the label, which may itself have fallen back to the raw name.
	return text("TIP_" + name, getLabel()); // NOI18N
    }

    public String[] getValues() {
	return values;
    }

    public String[] getValueLabels() {
	// Builds one label per allowed value, in the same order, so index i of this array names
	// values[i].
	String[] r = new String[values.length];
	for (int i = 0; i < values.length; i++) {
	    r[i] = getValueLabel(values[i]);
	}
	return r;
    }

    public String getValueLabel(String value) {
	// The key is built from name and value, for example VAL_output_base_hexadecimal for
	// output_base set to hexadecimal; the value itself is returned when the key is absent.
	return text("VAL_" + name + "_" + value, value); // NOI18N
    }

    /** The value whose label is given. */
    public String getValue(String label) {
	// Linear search comparing each value's label; if two values share a label, the first one wins.
	for (int i = 0; i < values.length; i++) {
	    if (getValueLabel(values[i]).equals(label)) {
		return values[i];
	    }
	}
	// No match returns the label unchanged, which is how free text from a text field, where values
	// is empty, becomes the value.
	return label;
    }

    public String getCurrValue() {
	return currValue;
    }

    public void setCurrValue(String v) {
	// The value is not checked against getValues and no event fires; it reaches the file only
	// after save().
	currValue = v;
    }

    public boolean isEnabled() {
	// Only the exact string on counts; off, ON or null give false.
	return "on".equals(currValue); // NOI18N
    }

    public BaseOptionUI getUI() {
	return ui;
    }

    public void setUI(BaseOptionUI ui) {
	this.ui = ui;
    }

    /** True if the option's UI shows its label itself (a check box). */
    public static boolean overrideHasLabel(DebuggingOption o) {
	// Check boxes (type 4) always count; other types count only if listed in labelsOverriden.
	return o.type == 4 || labelsOverriden.containsKey(o);
    }

    /** Where the values are kept: dbx-options.properties in the user's IDE directory
        (netbeans.user, else the home directory). */
    static File file() {
	// The two-argument getProperty returns user.home when netbeans.user is unset.
	String dir = System.getProperty("netbeans.user", System.getProperty("user.home")); // NOI18N
	return new File(dir, "dbx-options.properties"); // NOI18N
    }

    /** Reads the saved values; options not saved get their defaults. */
    public static void open() {
	Properties p = new Properties();
	File f = file();
	// A missing file skips loading and leaves the property set empty.
	if (f.exists()) {
	    try {
		InputStream in = new FileInputStream(f);
		try {
		    p.load(in);
		} finally {
		    // Closing in finally releases the stream even when load throws.
		    in.close();
		}
	    } catch (IOException e) {
		// the defaults stay
	    }
	}
	// Runs even after a read failure: every option absent from the loaded properties is reset to
	// its default, replacing any current value, and that means all of them when nothing was
	// loaded.
	for (int i = 0; i < all.size(); i++) {
	    DebuggingOption o = (DebuggingOption) all.elementAt(i);
	    // For example, a saved line output_base=hexadecimal sets OUTPUT_BASE to hexadecimal, while
	    // an option with no line gets its default.
	    o.currValue = p.getProperty(o.name, o.defaultValue);
	}
    }

    /** Saves the current values. */
    public static void save() {
	Properties p = new Properties();
	// Writes every option, including those still at their default. currValue must not be null
	// here, since Properties rejects null values with a NullPointerException.
	for (int i = 0; i < all.size(); i++) {
	    DebuggingOption o = (DebuggingOption) all.elementAt(i);
	    p.setProperty(o.name, o.currValue);
	}
	try {
	    // Opening the stream truncates any earlier file, so its whole content is replaced.
	    OutputStream out = new FileOutputStream(file());
	    try {
		// The comment string becomes a # header line, and Properties also writes a timestamp
		// comment line.
		p.store(out, "dbx debugging options"); // NOI18N
	    } finally {
		out.close();
	    }
	} catch (IOException e) {
	    // A write failure is reported as a warning and not thrown, so callers cannot tell it from
	    // success.
	    org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.WARNING, e);
	}
    }
}
