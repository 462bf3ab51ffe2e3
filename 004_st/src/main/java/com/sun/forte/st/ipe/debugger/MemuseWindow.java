/*
 * Shows runtime memory-checking reports from a dbx engine in a docked window with two tabs, leaks
 * and blocks, each holding an ActiveTerm that is stored on the Dbx object and only borrowed here.
 * Property-change events drive the output: a start event writes a bold header, with a one-time
 * banner per Dbx; each item event writes the item text and then its call stack; an end event
 * writes a separator. Stack frames that have a source file become clickable regions whose
 * Hyperlink opens the editor. Everything written is also copied into one shared buffer, which
 * saveAs writes to a file. The popup menu records which term it was opened over, and
 * actionPerformed sends each menu choice to the leaks or blocks variant for that term.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.glue.dbx.DbxMprofHeader;
import com.sun.forte.st.glue.dbx.DbxMprofItem;
import com.sun.forte.st.ipe.debugger.actions.DebugWinDockAction;
import com.sun.forte.st.ipe.debugger.options.DebuggingOption;
import com.sun.forte.st.ipe.utils.IpeFileSystemView;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

import org.netbeans.lib.terminalemulator.ActiveRegion;
import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.ActiveTermListener;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.Utilities;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/**
 * Real-time Memory Error Detection and Logging Window.
 */

public final class MemuseWindow extends DebuggerWindow
    implements ComponentListener, ActionListener {

    static final long serialVersionUID =8415779626223L;
    /**
     * Terms now placed in the two panels; populateMenu compares against them to tell which tab was
     * clicked, and setSession swaps them.
     */
    private ActiveTerm currentLTerm = null, currentBTerm = null;
    /**
     * Holds the text of both tabs, interleaved in arrival order, for saveAs; it is created on
     * first use and the Clear menu item does not empty it.
     */
    private StringBuffer saveAsString = null;
    /**
     * Shared by every term this window creates: clicking an active region activates the Hyperlink
     * stored as that region's user object, and regions without one are ignored.
     */
    private ActiveTermListener termListener;

    /**
     * Holds the first instance ever built; readResolve returns it so that a deserialized copy
     * collapses onto the live window.
     */
    private static MemuseWindow singleton = null;

    public static MemuseWindow getSingleton() {
       return singleton;
    }

    /** Creates new MemuseWindow */
    public MemuseWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source);
	// Later constructions do not replace the recorded instance.
	if (singleton == null) {
	    singleton = this;
	}
	initComponents();
	additionalInitComponents();
	initializeA11y();
	// Listeners go on the window and on each subpanel so that a right-click anywhere opens the
	// menu built by populateMenu.
	addPopupListener(this);
	addPopupListener(jPanel3);
	addPopupListener(jButton1);
	addPopupListener(leaksPanel);
	addPopupListener(blocksPanel);
	setInView(false);
	termListener = new ActiveTermListener() {
		public void action(ActiveRegion r, InputEvent ev) {
		    Hyperlink hl = (Hyperlink) r.getUserObject();
		    if (hl != null)
			hl.activate(this);
		}
	    };
    }

    /**
     * Dummy constructor that provides data source to a memuse
     * window at future point in time.
     */
    public MemuseWindow() {
	// With a null source, componentShown and suppressLast skip their session lookups until a
	// source exists.
	this(null, null);
    }

    /**
     * Sets debuggerwindow to source of given session.
     *
     * @param oldSession Previous session.
     * @param newSession New session.
     */
    public void setSession(IpeDebugSession oldSession, IpeDebugSession newSession) {
	// Old terms are always removed, whatever oldSession is, so passing a null newSession simply
	// detaches both tabs.
	if (currentLTerm != null) {
	    leaksPanel.remove(currentLTerm);
	    currentLTerm = null; // drops the last leaks term
	}
	if (currentBTerm != null) {
	    blocksPanel.remove(currentBTerm);
	    currentBTerm = null; // drops the last blocks term
	}
	if (newSession != null) {
	    IpeDebuggerEngine engine = newSession.getEngine();
	    if (engine != null) {
		// The terms are kept on the engine and not on this window, so their contents survive
		// hiding the window and switching sessions.
		Dbx dbx = (Dbx) engine;
		currentLTerm = dbx.getLeaksTerm();
		currentBTerm = dbx.getBlocksTerm();
		// A term is created only when the engine has none; getLeaksTerm and getBlocksTerm also
		// store the new term back on the engine.
		if (currentLTerm == null) {
		    currentLTerm = getLeaksTerm(dbx);
		}
		if (currentBTerm == null) {
		    currentBTerm = getBlocksTerm(dbx);
		}
		leaksPanel.add(BorderLayout.CENTER, currentLTerm);
		blocksPanel.add(BorderLayout.CENTER, currentBTerm);
		// Needed after adding children to a container that is already showing, or the new terms
		// would not be laid out or painted.
		validate();
		repaint();
	    }
	}
    }

    private void setBold(ActiveTerm term) {
	// Bold and normal text are set by attribute 1 and attribute 0, which bracket the header text
	// in the report-begin methods.
	term.setAttribute(1);
    }

    private void addSeparator(ActiveTerm term) {
	// Ends a partly filled line first so the separator always starts at column 0.
	if (term.getCursorCol() != 0) {
	    term.putChar('\r');
	    term.putChar('\n');
	}
	int cols = term.getColumns();
	for (int i = 0; i < cols; i++) {
	    term.putChar('_');
	}
	// The terminal gets a rule as wide as its current column count, but the saved text always gets
	// the same fixed-length line.
	if (saveAsString == null) {
	    saveAsString = new StringBuffer(1000);
	}
	saveAsString.append(
"\n________________________________________________________________________________\n");
    }

    private void setNormal(ActiveTerm term) {
	term.setAttribute(0);
    }

    /**
     * s goes to the terminal and saveString to the save buffer; both short forms pass the same
     * string for each, and only the long form lets them differ.
     */
    private void append(ActiveTerm term, String s, String saveString, boolean keepScroll) {
	term.appendText(s, keepScroll);
	if (saveAsString == null) {
	    saveAsString = new StringBuffer(1000);
	}
	saveAsString.append(saveString);
    }

    private void append(ActiveTerm term, String s, boolean keepScroll) {
	append(term, s, s, keepScroll);
    }

    private void append(ActiveTerm term, String s) {
	append(term, s, s, false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Only the leaks tab carries the suppress button along its south edge; the center of each
        // tab stays empty until setSession adds a term.
        jTabbedPane1 = new JTabbedPane();
        leaksPanel = new JPanel();
        jPanel3 = new JPanel();
        jButton1 = new JButton();
        blocksPanel = new JPanel();
        setLayout(new BorderLayout());
        leaksPanel.setLayout(new BorderLayout());
        jButton1.setText(IpeDebugger.getText("SuppressLast"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                suppressLast(evt);
            }
        });
        jPanel3.add(jButton1);
        leaksPanel.add(jPanel3, BorderLayout.SOUTH);
        jTabbedPane1.addTab(IpeDebugger.getText("Leaks"), leaksPanel);
        blocksPanel.setLayout(new BorderLayout());
        jTabbedPane1.addTab(IpeDebugger.getText("Blocks"), blocksPanel);
        add(jTabbedPane1, BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void suppressLast(ActionEvent evt) {
	// When auto-suppress is on, the user is told the error is already suppressed and dbx is not
	// asked again.
	if (DebuggingOption.RTC_AUTO_SUPPRESS.isEnabled()) {
	    TopManager.getDefault().notify(new NotifyDescriptor.Message(
		IpeDebugger.getText("AlreadySuppressedLast")));
	    return;
	}
	// evt is never read, which is why the popup path passes null.
	if (source == null) return;
	IpeDebugSession session = ((SessionDataSource) source).getSession();
	if (session != null) {
	    Dbx engine = (Dbx) session.getEngine();
	    if (engine != null) {
		engine.suppressLastError();
	    }
	}
    }

    private void additionalInitComponents() {
	setName(IpeDebugger.getText("TITLE_MemuseWindow"));
	setIcon(Utilities.loadImage(
         "com/sun/forte/st/ipe/icons/memuse.gif"));
    }

    public void componentShown(ComponentEvent e) {
	// The viewShowing guard stops a repeated show event from attaching the terms a second time.
	if (viewShowing) return;
	if (source != null) {
	    setSession(null, ((SessionDataSource) source).getSession());
	}
	super.componentShown(e);
	// Sizing to the preferred size happens only on the first show, so later user resizes are kept.
	if (firstTime) {
	    firstTime = false;
	    setSize(getPreferredSize());
	    validate();
	}
    }

    public void componentHidden(ComponentEvent e) {
	if (!viewShowing) return;
	if (source != null) {
	    IpeDebugSession session = ((SessionDataSource) source).getSession();
	    if (session != null) {
		// Passing null as the new session detaches both terms from the panels.
		setSession(session, null);
	    }
	}
	super.componentHidden(e);
    }

    public void componentResized(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}

    public void reportLeaksBegin(
	Dbx dbx,
	DbxMprofHeader hdr
    ) {
	// The header's verbose flag and type are kept because later item and end events for this
	// report depend on them.
	ActiveTerm lt = getLeaksTerm(dbx);
	reportLeaksDetailed = hdr.verbose;
	reportLeaksType = hdr.type;
	if (DebuggingOption.FRONT_MEMUSE.isEnabled()) {
	    requestVisible();
	}
	jTabbedPane1.setSelectedComponent(leaksPanel);
	// leaksNew is cleared after the banner, so the banner appears once per Dbx; the executable
	// name is used, or the pid message when no name is known.
	if (dbx.leaksNew) {
	    IpeDebugSession session = ((SessionDataSource) source).getSession();
	    if (session != null) {
		String name = session.getConfig().getProgram().getExecutableName();
		if (name == null) {
		    name = java.text.MessageFormat.format(
			IpeDebugger.getText("AttachedProcessPid"),
			new String[] {Long.toString(session.getPid())});
		}
		append(
		    lt,
		    java.text.MessageFormat.format(
			IpeDebugger.getText("MemleaksStarted"),
			new String[] {name}));
	    }
	    dbx.leaksNew = false;
	}
        setBold(lt);
	append(lt, hdr.buf, true);
        setNormal(lt);
    }

    public void reportLeaksEnd(Dbx dbx) {
	ActiveTerm lt = getLeaksTerm(dbx);
	// Only type 0 leak reports close with a separator, while blocks reports always get one.
	if (reportLeaksType == 0) {
	    addSeparator(lt);
	}
	append(lt, "", true);
    }

    private ActiveTerm getLeaksTerm(Dbx dbx) {
	// A term is built only once per Dbx and stored on it, so every later event and setSession
	// reuse the same term and its history.
	ActiveTerm lt = dbx.getLeaksTerm();
	if (lt == null) {
	    lt = new ActiveTerm();
	    debugger.setupTerm(lt);
	    // Each new term gets the popup listener on its canvas and the shared hyperlink listener,
	    // the same as blocks terms.
	    lt.setAnchored(true);
	    addPopupListener(lt.getCanvas());
	    lt.setActionListener(termListener);
	    dbx.setLeaksTerm(lt);
	}
	return lt;
    }

    public void leaksItem(
	Dbx dbx,
	DbxMprofItem item
    ) {
	ActiveTerm lt = getLeaksTerm(dbx);
	// Also mirrors the item text to the status bar; blocksItem does not do this.
	if (item.buf != null) {
	    IpeUtils.setStatusText(item.buf);
	}
	if (DebuggingOption.FRONT_MEMUSE.isEnabled()) {
	    requestVisible();
	}
	jTabbedPane1.setSelectedComponent(leaksPanel);
	append(lt, item.buf);
	// The width stays 32-bit when there is no session or no engine to ask.
	boolean is64 = false;
	IpeDebugSession session = ((SessionDataSource) source).getSession();
	if (session != null) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine != null) {
		is64 = engine.getState().is64bit();
	    }
	}
	// Frames are written innermost first and joined by "<-", with a tab before the first only in
	// detailed mode; for example, frames f and g in a detailed report give "\tf<-g" and then a
	// newline.
	for (int i = 0; i < item.stack.nframes; i++) {
	    if (i > 0) {
		append(lt, "<-");
	    } else if (reportLeaksDetailed) {
		append(lt, "\t");
	    }
	    DbxFrame fp = item.stack.frame[i];
	    if (fp.source != null) {
		// The region covers exactly the appended name, so only that text is clickable.
		ActiveRegion ar = lt.beginRegion(true);
		ar.setFeedbackEnabled(false);
		ar.setSelectable(false);
		String text = null;
		if (fp.func != null) {
		    text = fp.func;
		} else if (is64) {
		    text = Long.toHexString(fp.pc);
		} else {
		    // The cast keeps the low 32 bits, and Integer.toHexString prints them unsigned, so an
		    // address never shows a sign-extended prefix.
		    text = Integer.toHexString((int) fp.pc);
		}
		append(lt, text);
		ar.setUserObject(new Hyperlink(
		    text,
		    "editor:" + fp.source + ":" + fp.lineno + "::"));
		lt.endRegion();
	    } else {
		if (fp.func != null) {
		    append(lt, fp.func);
		} else if (is64) {
		    append(lt, Long.toHexString(fp.pc));
		} else {
		    append(lt, Integer.toHexString((int) fp.pc));
		}
	    }
	}
	// Ends the item's line with keepScroll set, so the view does not jump while the stack is being
	// written.
	append(lt, "\n", true);
    }

    private ActiveTerm getBlocksTerm(Dbx dbx) {
	ActiveTerm bt = dbx.getBlocksTerm();
	if (bt == null) {
	    bt = new ActiveTerm();
	    debugger.setupTerm(bt);
	    bt.setAnchored(true);
	    addPopupListener(bt.getCanvas());
	    bt.setActionListener(termListener);
	    dbx.setBlocksTerm(bt);
	}
	return bt;
    }

    public void reportBlocksBegin(
	Dbx dbx,
	DbxMprofHeader hdr
    ) {
	// Uses the same header handling as reportLeaksBegin but does not store a report type and does
	// not select the tab or raise the window.
	ActiveTerm bt = getBlocksTerm(dbx);
	reportBlocksDetailed = hdr.verbose;
	if (dbx.blocksNew) { // first time, so let's report that we are beginning
	    IpeDebugSession session = ((SessionDataSource) source).getSession();
	    if (session != null) {
		String name = session.getConfig().getProgram().getExecutableName();
		if (name == null) {
		    name = java.text.MessageFormat.format(
			IpeDebugger.getText("AttachedProcessPid"),
			new String[] {Long.toString(session.getPid())});
		}
		append(
		    bt,
		    java.text.MessageFormat.format(
			IpeDebugger.getText("MemuseStarted"),
			new String[] {name}));
	    }
	    dbx.blocksNew = false;
	}
        setBold(bt);
	append(bt, hdr.buf, true);
        setNormal(bt);
    }

    public void reportBlocksEnd(Dbx dbx) {
	ActiveTerm bt = getBlocksTerm(dbx);
	addSeparator(bt);
	append(bt, "", true);
    }

    public void blocksItem(Dbx dbx, DbxMprofItem item) {
	// Writes the stack the same way as leaksItem, but selects the blocks tab and leaves the status
	// bar alone.
	ActiveTerm bt = getBlocksTerm(dbx);
	if (DebuggingOption.FRONT_MEMUSE.isEnabled()) {
	    requestVisible();
	}
	jTabbedPane1.setSelectedComponent(blocksPanel);
	append(bt, item.buf);
	boolean is64 = false;
	IpeDebugSession session = ((SessionDataSource) source).getSession();
	if (session != null) {
	    IpeDebuggerEngine engine = session.getEngine();
	    if (engine != null) {
		is64 = engine.getState().is64bit();
	    }
	}
	for (int i = 0; i < item.stack.nframes; i++) {
	    if (i > 0) {
		append(bt, "<-");
	    } else if (reportBlocksDetailed) {
		append(bt, "\t");
	    }
	    DbxFrame fp = item.stack.frame[i];
	    if (fp.source != null) {
		ActiveRegion ar = bt.beginRegion(true);
		ar.setFeedbackEnabled(false);
		ar.setSelectable(false);
		String text = null;
		if (fp.func != null) {
		    text = fp.func;
		} else if (is64) {
		    text = Long.toHexString(fp.pc);
		} else {
		    text = Integer.toHexString((int) fp.pc);
		}
		append(bt, text);
		ar.setUserObject(new Hyperlink(
		    text,
		    "editor:" + fp.source + ":" + fp.lineno + "::"));
		bt.endRegion();
	    } else {
		if (fp.func != null) {
		    append(bt, fp.func);
		} else if (is64) {
		    append(bt, Long.toHexString(fp.pc));
		} else {
		    append(bt, Integer.toHexString((int) fp.pc));
		}
	    }
	}
	append(bt, "\n", true);
    }

    public void showNewLeaks() {
	Dbx dbx = getDbx();
	if (dbx != null) {
	    // false asks dbx for new leaks only and true asks for all; the current detail flag goes
	    // along so the request matches the mode shown in the menu.
	    dbx.showLeaks(false, reportLeaksDetailed);
	}
    }

    public void showNewBlocks() {
	Dbx dbx = getDbx();
	if (dbx != null) {
	    dbx.showBlocks(false, reportBlocksDetailed);
	}
    }

    public void showAllLeaks() {
	Dbx dbx = getDbx();
	if (dbx != null) {
	    dbx.showLeaks(true, reportLeaksDetailed);
	}
    }

    public void showAllBlocks() {
	Dbx dbx = getDbx();
	if (dbx != null) {
	    dbx.showBlocks(true, reportBlocksDetailed);
	}
    }

    public void showLeaksDetails() {
	// These four setters only change the flag; it affects the next show request and the tab indent
	// on items until the next report header overwrites it.
	reportLeaksDetailed = true;
    }

    public void showLeaksSummary() {
	reportLeaksDetailed = false;
    }

    public void showBlocksDetails() {
	reportBlocksDetailed = true;
    }

    public void showBlocksSummary() {
	reportBlocksDetailed = false;
    }

    public void saveAs() {
	// Writes the save buffer as plain text; if nothing has been reported yet, the chosen file is
	// created empty.
	JFileChooser fc = new JFileChooser();
	fc.setDialogTitle(IpeDebugger.getText("Rtc_SaveAsText"));
	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fc.setMultiSelectionEnabled(false);
	fc.setFileSystemView(new IpeFileSystemView(fc.getFileSystemView()));
	if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
	    java.io.File f = fc.getSelectedFile();
	    if (f != null) {
		try {
		    java.io.FileWriter w = new java.io.FileWriter(f);
		    // A write error is reported here and the writer is still closed in finally; the outer
		    // catch reports failures to open or close the file.
		    try {
			if (saveAsString != null) {
			    w.write(saveAsString.toString());
			}
		    } catch (java.io.IOException e) {
			TopManager.getDefault().getErrorManager().notify(e);
		    } finally {
			w.close();
		    }
		} catch (java.io.IOException e) {
		    TopManager.getDefault().getErrorManager().notify(e);
		}
	    }
	}
    }

    private JTabbedPane jTabbedPane1;
    private JPanel leaksPanel;
    private JButton jButton1;
    private JPanel blocksPanel;
    private JPanel jPanel3;

    /**
     * Makes sure componentShown applies the preferred size only once.
     */
    private boolean firstTime = true;

    /**
     * Both flags start as detailed and are replaced by each report header's verbose flag.
     */
    private boolean reportBlocksDetailed = true;
    private boolean reportLeaksDetailed = true;
    /**
     * Taken from the leaks header; a value of 0 makes reportLeaksEnd add a separator.
     */
    private int reportLeaksType;

    /**
     * Rebuilt on every popup; actionPerformed identifies a choice by comparing the event source
     * with the items from the latest menu.
     */
    private JMenuItem clearItem = null,
	suppressItem = null,
	showNewItem = null,
	showAllItem = null,
	detailedReportItem = null,
	summaryReportItem = null,
	saveAsItem = null;
    /**
     * Set by populateMenu to the term the menu was opened over, so the menu actions know which tab
     * they apply to.
     */
    private ActiveTerm currentTerm = null;

    // popup menu generated here
    public SystemAction[] getSystemActions() {
	// The dock action is pointed at this window before being returned; a null entry in a
	// SystemAction array is shown as a separator.
	DebugWinDockAction action = (DebugWinDockAction)
	    SystemAction.get(DebugWinDockAction.class);
	action.setDebuggerWindow(this);
	return new SystemAction[] { null, action};
    }

    public void propertyChange(PropertyChangeEvent ev) {
	// Start and item events carry the Dbx as the old value and the header or item as the new
	// value, while end events carry the Dbx as the new value.
	if ("session-changed" == ev.getPropertyName()) {
	    // Terms are rebound only while the window is showing; a hidden window picks up the session
	    // in componentShown, but the event always reaches the superclass.
	    if (viewShowing) {
		setSession((IpeDebugSession) ev.getOldValue(),
			   (IpeDebugSession) ev.getNewValue());
	    }
	    super.propertyChange(ev);
	} else if ("leaks-end" == ev.getPropertyName()) {
	    reportLeaksEnd((Dbx) ev.getNewValue());
	} else if ("memuse-end" == ev.getPropertyName()) {    
	    reportBlocksEnd((Dbx) ev.getNewValue());
	} else if ("memuse-start" == ev.getPropertyName()) {
	    reportBlocksBegin((Dbx) ev.getOldValue(),
	    		        (DbxMprofHeader) ev.getNewValue());
	} else if ("leaks-start" == ev.getPropertyName()) {
	    reportLeaksBegin((Dbx) ev.getOldValue(),
	    		        (DbxMprofHeader) ev.getNewValue());
	} else if ("leak-item" == ev.getPropertyName()) {
	    leaksItem((Dbx) ev.getOldValue(),
		      (DbxMprofItem) ev.getNewValue());
	} else if ("memuse-item" == ev.getPropertyName()) {
	    blocksItem((Dbx) ev.getOldValue(),
	      	      (DbxMprofItem) ev.getNewValue());
	} else {
	    super.propertyChange(ev);
	}
    }

    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == clearItem) {
	    // Clearing both the history and the screen empties the term completely; the save buffer
	    // keeps its text.
	    currentTerm.clearHistory();
	    currentTerm.clear();
	} else if (evt.getSource() == suppressItem) {
	    suppressLast(null);
	} else if (evt.getSource() == showNewItem) {
	    // Any term other than the leaks term, including none, goes to the blocks variant.
	    if (currentTerm == currentLTerm) {
		showNewLeaks();
	    } else {
		showNewBlocks();
	    }
	} else if (evt.getSource() == showAllItem) {
	    if (currentTerm == currentLTerm) {
		showAllLeaks();
	    } else {
		showAllBlocks();
	    }
	} else if (evt.getSource() == detailedReportItem) {
	    if (currentTerm == currentLTerm) {
		showLeaksDetails();
	    } else {
		showBlocksDetails();
	    }
	} else if (evt.getSource() == summaryReportItem) {
	    if (currentTerm == currentLTerm) {
		showLeaksSummary();
	    } else {
		showBlocksSummary();
	    }
	} else if (evt.getSource() == saveAsItem) {
	    saveAs();
	}
    }

    protected void populateMenu(
	Object component,
	int x,
	int y,
	JPopupMenu menu
    ) {
	// The memory-check toggle stays enabled even when the other items below it are disabled.
	menu.add(((CallableSystemAction)
	    SystemAction.get(com.sun.forte.st.ipe.debugger.actions.ToggleMemuseChecksAction.class)
	).getPopupPresenter());
	menu.addSeparator();

	suppressItem = new JMenuItem(IpeDebugger.getText("Rtc_Suppress"));
	menu.add(suppressItem);
	suppressItem.addActionListener(this);
	menu.addSeparator();

	// Every item added after this point is disabled unless the Dbx exists and has memory checking
	// enabled.
	boolean enabled = false;
	Dbx dbx = getDbx();
	if (dbx != null && dbx.isMemuseEnabled()) {
	    enabled = true;
	}

	// A click on a panel or on its term's canvas picks that tab; the button, its holder panel and
	// the window itself fall back to the selected tab, and if neither tab matches, leaks is used.
	final boolean isLeaks;
	if (component == leaksPanel
	    ||
	    (currentLTerm != null && component == currentLTerm.getCanvas())) {
	    isLeaks = true;
	} else if (component == blocksPanel
	    ||
	    (currentBTerm != null && component == currentBTerm.getCanvas())) {
	    isLeaks = false;
	} else {
	    Component c = jTabbedPane1.getSelectedComponent();
	    if (c == leaksPanel) {
		isLeaks = true;
	    } else if (c == blocksPanel) {
		isLeaks = false;
	    } else {
		isLeaks = true;
	    }
	}

	if (isLeaks) {
	    currentTerm = currentLTerm;
	    showNewItem = new JMenuItem(IpeDebugger.getText("Memuse_ShowNewLeaks"));
	    menu.add(showNewItem);
	    showNewItem.addActionListener(this);
	    showAllItem = new JMenuItem(IpeDebugger.getText("Memuse_ShowAllLeaks"));
	    menu.add(showAllItem);
	    showAllItem.addActionListener(this);
	} else {
	    currentTerm = currentBTerm;
	    showNewItem = new JMenuItem(IpeDebugger.getText("Memuse_ShowNewBlocks"));
	    menu.add(showNewItem);
	    showNewItem.addActionListener(this);
	    showAllItem = new JMenuItem(IpeDebugger.getText("Memuse_ShowAllBlocks"));
	    menu.add(showAllItem);
	    showAllItem.addActionListener(this);
	}
	menu.addSeparator();

	saveAsItem = new JMenuItem(IpeDebugger.getText("Rtc_SaveAsText"));
	menu.add(saveAsItem);
	saveAsItem.addActionListener(this);

	clearItem = new JMenuItem(IpeDebugger.getText("Rtc_Clear"));
	menu.add(clearItem);
	clearItem.addActionListener(this);
	menu.addSeparator();

	// The radio pair shows the current detail flag of the chosen tab, and the ButtonGroup keeps
	// the pair mutually exclusive.
	boolean detailed = isLeaks ? reportLeaksDetailed : reportBlocksDetailed;
	detailedReportItem = new JRadioButtonMenuItem(IpeDebugger.getText("Memuse_DetailedReport"), detailed);
	menu.add(detailedReportItem);
	detailedReportItem.addActionListener(this);

	summaryReportItem = new JRadioButtonMenuItem(IpeDebugger.getText("Memuse_SummaryReport"), !detailed);
	menu.add(summaryReportItem);
	summaryReportItem.addActionListener(this);

	ButtonGroup group = new ButtonGroup();
	group.add(detailedReportItem);
	group.add(summaryReportItem);

	if (!enabled) {
	    clearItem.setEnabled(false);
	    suppressItem.setEnabled(false);
	    showNewItem.setEnabled(false);
	    showAllItem.setEnabled(false);
	    detailedReportItem.setEnabled(false);
	    summaryReportItem.setEnabled(false);
	    saveAsItem.setEnabled(false);
	}

	addSystemActionsToMenu(menu);
    }

    public org.openide.util.HelpCtx getHelpCtx() {
	return new org.openide.util.HelpCtx("Debugging_RTC"); // NOI18N
    }

    // this method is called by runtime to perform needed replacements
    // after deserialisation happen
    Object readResolve() throws java.io.ObjectStreamException {
	// Deserialization hands back the singleton and not a new window, so only one window shows the
	// reports.
	MemuseWindow resolved = getSingleton();
	resolvedTo(resolved);
	return resolved;
    }

    /**
     * Both views are shared static fields on the module, so every instance returns the same
     * objects.
     */
    public org.netbeans.modules.debugger.support.View2 getView() {
	return com.sun.forte.st.ipe.IpeModule.memuseView;
    }

    public org.netbeans.modules.debugger.support.DelegatingView2 getDelegatingView() {
	return com.sun.forte.st.ipe.IpeModule.memuseDView;
    }

    void initializeA11y() {
	// Adds a description for the suppress button on top of what the superclass sets up.
	super.initializeA11y();
	jButton1.getAccessibleContext().setAccessibleDescription(
	    IpeDebugger.getText("ACSD_SuppressLast"));
    }

}
