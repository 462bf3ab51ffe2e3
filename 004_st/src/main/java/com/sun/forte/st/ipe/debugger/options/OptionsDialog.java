/*
 * Builds the debugger options panel: a tabbed pane with tabs on the right side, holding pages of
 * per-option editors and grouped subpanels, with a wrapped description above it. showWindow is the
 * entry point. It first syncs the pty option with the session's engine, then builds the panel,
 * which opens the option store and creates every page. It shows the panel in a modal OK/Cancel
 * dialog, and on OK each top-level editor applies its change before the options are saved. Editors
 * call back into applyDbxOption so that dbx options reach the debugger for this session.
 */
package com.sun.forte.st.ipe.debugger.options;

import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.IpeDebugger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The main property window to modifying debugging options (dbx + non dbx)
 *
 */
public class OptionsDialog extends JPanel
{

    // options
    private IpeDebugger			    debugger = null;
    /**
     * Sent along with every forwarded dbx option; showWindow accepts a null session, and that null
     * is passed through here unchanged.
     */
    private IpeDebugSession		    session = null;

    // Resource bundle the strings in the dialog
    static private ResourceBundle           bundle = null;

    // property dialog title
    protected String                dialogTitle = bundle.getString("PROP_title");

    // the tabbed pane panel
    protected JTabbedPane           tabPane = new JTabbedPane(JTabbedPane.RIGHT);

    static final boolean            DEBUG = false;

    /**
     * The option store must be opened before init, because each editor's constructor reads its
     * option's current value.
     */
    public OptionsDialog(IpeDebugger debugger, IpeDebugSession session) 
    {
	super();
	// get options
	this.debugger = debugger;
	this.session = session;

	// open the debugging options
	DebuggingOption.open();

	// init the dialog
	this.init();
	this.getAccessibleContext().setAccessibleDescription(
				    bundle.getString("ACSD_PROP_title"));
    }

    /**
     * BorderLayout lets the tab pane take CENTER and the description text take NORTH.
     */
    protected void init()
    {
	// setup the dialog
	//
	this.setLayout(new BorderLayout());

	// initialize all the tab pages
	//
	initTabbedPane();
    }
    
    /**
     * Nothing has to be undone here: edits live only in this panel's widgets, and each showWindow
     * builds a new OptionsDialog with fresh editors.
     */
    protected void cancelChanges() {}

    protected void applyChanges()
    {
	// tell the options to make the new changes permanent
	for (Enumeration e = DebuggingOption.elements(); e.hasMoreElements(); )
	{
	    DebuggingOption option = (DebuggingOption) e.nextElement();
	    // Options without an editor are skipped, and so are those flagged as sub-options; only the
	    // editors placed directly on pages are asked to apply.
	    if ((option.getUI() != null) && !option.isSubOption())
	    {
		option.getUI().applyChanges();
	    }
	}
	// Saved once, after every editor has pushed its value, so the stored set holds all changes
	// from this OK.
	DebuggingOption.save();
    }

    
    /**
     * Pages are added in this order, which fixes the tab order given by the numbers.
     */
    protected void initTabbedPane() 
    {
	initDbgOutputPage();		// 0
	initDbgBehaviorPage ();		// 1  
	initWindowPropertiesPage();	// 2 
	initMiscPropertiesPage();	// 3
	initLanguageAndScopingPage ();	// 4
	initRuntimeCheckingPage();	// 5
	initDbgPerformancePage();	// 6
	initForksAndThreadsPage();	// 7
	initCommandLineOnlyPage	    ();	// 8
	initAdvancedPage();		// 9

	add(tabPane, BorderLayout.CENTER);
	JTextArea descr = new JTextArea();
	descr.setWrapStyleWord(true);
	descr.setLineWrap(true);
	descr.setEditable(false);
	descr.setBorder(new javax.swing.border.
				EmptyBorder(new Insets(12, 12, 12, 12)));
	descr.setText(bundle.getString("DialogDescription"));
	// Copies the look and feel's Label.background so the read-only text area looks like a label
	// rather than an input field.
	descr.setBackground((Color)UIManager.getDefaults().get("Label.background"));
	add(descr, BorderLayout.NORTH);
    }

    /**
     * Each editor lays itself into the panel's GridBagLayout in array order. The tab title comes
     * from the resource key TPL_ plus key, e.g. "miscPage" gives "TPL_miscPage".
     */
    protected void addTabbedPage(String key, BaseOptionUI[] options)
    {
	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());
	for (int i = 0; i < options.length; i++)
	    options[i].addOption(panel);

	// filler that pushes the options to the top of the panel
	JComponent placeholderComponent = new JPanel(); 
	placeholderComponent.setPreferredSize(new Dimension(100, 100));
	GridBagConstraints c = new GridBagConstraints();
	// gridx 0 with REMAINDER gives the filler its own full-width row below the last editor, and
	// weighty 1.0 hands it all spare height.
	c.gridx = 0;
	c.weighty = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(0, 12, 11, 11);
	panel.add(placeholderComponent, c);

	tabPane.add(bundle.getString(new StringBuffer().append("TPL_").append(key).toString()), panel);
    }

    protected BaseOptionUI createOptionPanel(DebuggingOption option)
    {
	BaseOptionUI optionUI = null;
	// Type codes 1 to 4 select a text field, radio buttons, a combo box or a check box; for any
	// other code the result is null.
	switch (option.getType())
	{
	    case 1:
		optionUI = new TextFieldOptionUI(option, this);
		break;
	    case 2:
		optionUI = new RadioButtonOptionUI(option, this);
		break;
	    case 3:
		optionUI = new ComboBoxOptionUI(option, this);
		break;
	    case 4:
		optionUI = new CheckBoxOptionUI(option, this);
	}
	return optionUI;
    }

    protected void      initDbgOutputPage()
    {
	addTabbedPage("dbgOutputPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.OUTPUT_SHORT_FILE_NAME),
		createOptionPanel(DebuggingOption.OUTPUT_MAX_STRING_LENGTH),
		createOptionPanel(DebuggingOption.OUTPUT_BASE),
		createOptionPanel(DebuggingOption.FIX_VERBOSE),
		createOptionPanel(DebuggingOption.STACK_VERBOSE),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.RUN_IO
		    },
		    new FlowLayout(FlowLayout.LEFT),
		    "programIO"),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.OUTPUT_DYNAMIC_TYPE, 
			DebuggingOption.OUTPUT_INHERITED_MEMBERS
		    }, 
		    new FlowLayout(FlowLayout.LEFT),
		    "variableEvaluation")
	    });
    }

    protected void      initDbgBehaviorPage ()
    {
	addTabbedPage("dbgBehaviorPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.TRACE_SPEED),
		createOptionPanel(DebuggingOption.STEP_GRANULARITY),
		createOptionPanel(DebuggingOption.POP_AUTO_DESTRUCT),
		createOptionPanel(DebuggingOption.ARRAY_BOUNDS_CHECK),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.RUN_AUTOSTART,
			DebuggingOption.STEP_EVENTS,
			DebuggingOption.STACK_FIND_SOURCE
		    },
		    new FlowLayout(FlowLayout.LEFT),
		    "stepping")
	    });
    }


    protected void      initLanguageAndScopingPage ()
    {
	addTabbedPage("languageAndScopingPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.LANGUAGE_MODE),
		createOptionPanel(DebuggingOption.INPUT_CASE_SENSITIVE),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.OVERLOAD_FUNCTION, 
			DebuggingOption.OVERLOAD_OPERATOR
		    }, 
		    new FlowLayout(FlowLayout.LEFT),
		    "automaticEvaluation"),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.SCOPE_LOOK_ASIDE, 
			DebuggingOption.SCOPE_GLOBAL_ENUMS
		    }, 
		    new FlowLayout(FlowLayout.LEFT),
		    "scoping")
	    });
    }

    protected void      initWindowPropertiesPage()
    {
	addTabbedPage("windowPropertiesPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.MAIN_FUNC_WARNING),
		createOptionPanel(DebuggingOption.FRONT_DBGWIN),
		createOptionPanel(DebuggingOption.FRONT_PIO),
		createOptionPanel(DebuggingOption.FRONT_DBX),
		createOptionPanel(DebuggingOption.FRONT_ACCESS),
		createOptionPanel(DebuggingOption.FRONT_MEMUSE),
		createOptionPanel(DebuggingOption.OPEN_THREADS),
		createOptionPanel(DebuggingOption.OPEN_SESSIONS)
	    });
    }
    protected void      initMiscPropertiesPage()
    {
	addTabbedPage("miscPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.SAVE_BREAKPOINTS),
		createOptionPanel(DebuggingOption.BALLOON_EVAL)
	    });
    }

    protected void      initRuntimeCheckingPage()
    {
	addTabbedPage("runtimeCheckingPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.RTC_BIU_AT_EXIT),
		createOptionPanel(DebuggingOption.RTC_MEL_AT_EXIT),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.RTC_ERROR_LIMIT,
			DebuggingOption.RTC_AUTO_CONTINUE,
			DebuggingOption.RTC_AUTO_SUPPRESS, 
		    }, 
		    null,
		    "errorReporting")
	    });
    }

    protected void      initDbgPerformancePage()
    {
	addTabbedPage("dbgPerformancePage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.SYMBOL_INFO_COMPRESSION),
		createOptionPanel(DebuggingOption.RUN_QUICK)
	    });
    }

    protected void      initForksAndThreadsPage()
    {
	addTabbedPage("forksAndThreadsPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.FOLLOW_FORK_MODE),
		createOptionPanel(DebuggingOption.FOLLOW_FORK_INHERIT),
		createOptionPanel(DebuggingOption.MT_SCALABLE)
	    });
    }

    protected void      initCommandLineOnlyPage()
    {
	addTabbedPage("commandLineOnlyPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.OUTPUT_PRETTY_PRINT),
		createOptionPanel(DebuggingOption.OUTPUT_AUTO_FLUSH),
		createOptionPanel(DebuggingOption.OUTPUT_LIST_SIZE),
		createOptionPanel(DebuggingOption.SUPPRESS_STARTUP_MESSAGE),
		createOptionPanel(DebuggingOption.STACK_MAX_SIZE)
	    });
    }

    protected void      initAdvancedPage()
    {
	addTabbedPage("advancedPage",
	    new BaseOptionUI[] {
		createOptionPanel(DebuggingOption.DISSASSEMLER_VERSION),
		createOptionPanel(DebuggingOption.PROC_EXCLUSIVE_ATTACH),
		createSubPanel(
		    new DebuggingOption[] {
			DebuggingOption.RUN_SAVETTY, 
			DebuggingOption.RUN_SETPGRP
		    }, 
		    new FlowLayout(FlowLayout.LEFT),
		    "shellProgramming")
	    });
    }

    protected SubcategoryOptionUI createSubPanel(DebuggingOption[] options,
					    LayoutManager manager, String key)
    { 
	// The subpanel title key is SPT_ plus key, e.g. "stepping" gives "SPT_stepping".
	String title = bundle.getString(new StringBuffer().append("SPT_").append(key).toString());

	return new SubcategoryOptionUI(options, title, this);
    }

    public void applyDbxOption(String option, String value) 
    {
	if (debugger != null) {
	    // The option name gets the prefix DBX_. Without a debugger, the change only updates the
	    // stored option.
	    debugger.setOption(session, "DBX_"+option, value);
	}
    }

    public  static void showWindow(IpeDebugger debugger, IpeDebugSession
						    session)
    {
	// point the pty option at the pty currently used for program I/O
	//
	String pty = null;
	// With a live engine, RUN_PTY is pointed at the slave pty that matches RUN_IO: the program I/O
	// pty for "window" and the dbx pty for "stdio". Any other RUN_IO value leaves RUN_PTY
	// unchanged.
	if (session != null && session.getEngine() != null) {
	    Dbx engine = (Dbx) session.getEngine();
	    if (DebuggingOption.RUN_IO.getCurrValue().
					equals("window")) {
		DebuggingOption.RUN_PTY.setCurrValue(engine.getPioPty().
								    getSlaveName());
	    } else if (DebuggingOption.RUN_IO.getCurrValue().
				    equals("stdio")) {
		DebuggingOption.RUN_PTY.setCurrValue(engine.getDbxPty().
								    getSlaveName());
	    }
	}
	// Built after the pty update, since editors copy the current option values when they are
	// constructed.
	OptionsDialog dialog = new OptionsDialog(debugger, session);
	String title = bundle.getString("PROP_title");
	DialogDescriptor dd = new DialogDescriptor(
		dialog, 
		title, 
		true, 
		DialogDescriptor.OK_CANCEL_OPTION,
		DialogDescriptor.OK_OPTION, 
		DialogDescriptor.DEFAULT_ALIGN,
		new HelpCtx("Debugging_options"),
		null);
	Dialog dlg = TopManager.getDefault().createDialog (dd);
	// The descriptor is modal, so show blocks, and the result is read only after the user closes
	// the dialog.
	dlg.show();

	// Any outcome other than OK goes to cancelChanges.
	if ((dd.getValue()).equals (NotifyDescriptor.OK_OPTION)) {
	    dialog.applyChanges();
	} else {
	    dialog.cancelChanges();
	}
    }

    static {
	try {
	    // Runs when the class is initialized, before any instance field such as dialogTitle reads
	    // bundle. If loading fails, the exception is only printed and bundle stays null, so later
	    // getString calls would throw NullPointerException.
	    bundle = NbBundle.getBundle(OptionsDialog.class);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
