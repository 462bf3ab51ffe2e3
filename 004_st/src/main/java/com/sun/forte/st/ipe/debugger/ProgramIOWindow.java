/*
 * Shows the debugged program's terminal I/O in a debugger window, using the Term that the current
 * session's Dbx engine supplies, or a read-only warning text when a Term is removed. Session
 * changes arrive through propertyChange while the window is visible; when hidden, the session is
 * remembered on hide and compared again on show. A popup menu offers flushing input and clearing
 * the terminal. While the window is active it installs its own copy performer and paste type on
 * the shared copy and paste actions, and a clipboard listener keeps paste enabled only for plain
 * text.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.base.UnixPtyActivityEvent;
import com.sun.forte.st.base.UnixPtyActivityListener;
import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.actions.DebugWinDockAction;
import com.sun.forte.st.ipe.debugger.options.DebuggingOption;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectStreamException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.netbeans.lib.terminalemulator.Term;
import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;
import org.openide.actions.CopyAction;
import org.openide.actions.PasteAction;
import org.openide.util.SharedClassObject;
import org.openide.util.Utilities;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.CallbackSystemAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ClipboardEvent;
import org.openide.util.datatransfer.ClipboardListener;
import org.openide.util.datatransfer.ExClipboard;
import org.openide.util.datatransfer.PasteType;

public final class ProgramIOWindow
        extends DebuggerWindow
        implements ComponentListener, ActionListener, UnixPtyActivityListener {

    /**
     * Serialized instances are replaced by the singleton in readResolve.
     */
    static final long serialVersionUID = -3699930963876272495L;

    /**
     * Replaced only through setTerm, which swaps the component in the center of the layout.
     */
    transient private Term	term = null;	// only one Term for now
    // first window created becomes the singleton
    private static ProgramIOWindow singleton = null;
    public static ProgramIOWindow getSingleton() {
	return singleton;
    }
    /**
     * Lets componentShown size and lay out the window only on its first appearance.
     */
    private boolean	firstTime = true;
    /**
     * Session seen when the window was last hidden; componentShown compares it with the current
     * one to catch changes missed while hidden.
     */
    private IpeDebugSession lastHiddenSession = null;
    private JTextArea	warningText = null;
    /**
     * The popup items are recreated on every population, so actionPerformed compares event sources
     * with the latest instances.
     */
    private JMenuItem	findItem = null;
    private JMenuItem	clearItem = null;
    private JMenuItem	flushItem = null;

    /**
     * No-arg constructor.
     */
    public ProgramIOWindow() {
	// With no Term, the center stays empty until setSession or setTerm supplies one.
	this(null, null, null);
    }

    /**
     * Construct a Program IO window on the specified parent,
     * with focus on the DataSource.
     */
    public ProgramIOWindow(IpeDebugger d, DataSource ds, Term term) {
	super(d, ds);
	// Later windows leave the singleton unchanged.
	if (singleton == null) {
	    singleton = this;
	}

	this.term = term;
	createComponents();
	initializeA11y();
	setInView(false);
    }

    /**
     * Only newSession is used; a null session or engine yields setTerm(null). The engine is cast
     * to Dbx to reach its program I/O Term.
     */
    public void setSession(IpeDebugSession oldSession,
			    IpeDebugSession newSession) {
	Term t = null;
	if (newSession != null) {
	    IpeDebuggerEngine engine = newSession.getEngine();
	    if (engine != null)
		t = ((Dbx)engine).getPioTerm();
	}
	setTerm(t);
    }

    
    /**
     * Create my components.
     */
    private void createComponents() {
	setLayout(new BorderLayout());

	// Both the window and the Term canvas get the popup listener, so a right click on either opens
	// the same menu.
	addPopupListener(this);

	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	}
	
	setName(IpeDebugger.getText("TITLE_ProgramIOWindow"));
	setIcon(Utilities.loadImage(
		"org/netbeans/core/resources/frames/output.gif"));
    }

    /**
     * Called to notify us that the JComponent we're attached to has come
     * into view.
     */
    public void componentShown(ComponentEvent e) {
	// Repeated show notifications are ignored once the view is showing.
	if (viewShowing) {
	    return;
	}
	if (source != null) {
	    IpeDebugSession session =
		    ((SessionDataSource)source).getSession();
	    // The session changed while the window was hidden, so the Term is switched before the
	    // superclass handles the show.
	    if (lastHiddenSession != session) {
		setSession(lastHiddenSession, session);
		lastHiddenSession = null;
	    }
	}
	super.componentShown(e);
	if (firstTime) {
	    firstTime = false;
	    // Sizes to the preferred size once; later shows keep whatever size the user left.
	    setSize(getPreferredSize());
	    validate();
	}
    }

    /**
     * Called to notify us that the JComponent we're attached to has gone
     * out of view.  Remembers the session shown at that time.
     */
    public void componentHidden(ComponentEvent e) {
	// Only a visible window records the session, so a second hide cannot overwrite it.
	if (!viewShowing) {
	    return;
	}
	lastHiddenSession = null;
	if (source != null) {
	    lastHiddenSession = ((SessionDataSource)source).getSession();
	}
	super.componentHidden(e);
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    // Implementation of UnixPtyActivityListener interface
    public void ptyActivity(UnixPtyActivityEvent e) {
	// Both conditions are needed: the option to bring the window forward must be on and program
	// I/O must be routed to the window.
	if (DebuggingOption.FRONT_PIO.isEnabled()
	    && DebuggingOption.RUN_IO.getCurrValue().equals("window")) {
	    requestVisible();
	}
    }

    /**
     * Change the Term displayed by this Program IO window.
     */
    public void setTerm(Term term) {
	// Identity check; it also means setTerm(null) on a window with no Term adds no warning text.
	if (term == this.term) {	// no change actually ...
	    return;
	}
	// Removes whichever component currently fills the center: the old Term, or otherwise the
	// warning text if one exists.
	if (this.term != null) {
	    remove(this.term);
	    removePopupListener(this.term.getCanvas());
	}
	else if (warningText != null) {
	    remove(warningText);
	    removePopupListener(warningText);
	}
	this.term = term;
	if (this.term != null) {
	    add(this.term, BorderLayout.CENTER);
	    addPopupListener(this.term.getCanvas());
	}
	else
	{
	    // The warning area is built once and reused on later switches to null.
	    if (warningText == null) {
		warningText = new JTextArea();
		warningText.setBackground((Color)(UIManager.getDefaults()
			.get("Label.background")));
		warningText.setWrapStyleWord(true);
		warningText.setLineWrap(true);
		warningText.setEditable(false);
		warningText.setText(IpeDebugger.getText("MSG_InvalidIO"));
	    }
	    add(warningText, BorderLayout.CENTER);
	    addPopupListener(warningText);
	}
	// Layout and painting must be redone after the center component changes.
	validate();
	repaint();
    }
    
    public SystemAction[] getSystemActions() {
	SystemAction sysAction = null;

	// The dock action is a shared instance, so it is pointed at this window each time the actions
	// are requested.
	sysAction = (DebugWinDockAction)SystemAction.get(
		DebugWinDockAction.class);
	((DebugWinDockAction)sysAction).setDebuggerWindow(this);

	// Copy, paste, a null entry, which NetBeans action arrays treat as a separator, and then the
	// dock action.
	return new SystemAction[] {
		SystemAction.get(
		CopyAction.class),
		SystemAction.get(
		PasteAction.class),
		null,
		sysAction,
	    };
    }

    /**
	Implements interface java.awt.event.ActionListener.
      **/
    public void actionPerformed(ActionEvent ae) {
	if (ae.getSource() == clearItem) {
	    if (term != null) {
		// History is cleared as well as the screen, so scrolled-back output also disappears.
		term.clearHistory();
		term.clear();
	    }
	} else if (ae.getSource() == flushItem) {
	    // No flush happens when getDbx returns null.
	    final Dbx dbx = getDbx();
	    if (dbx != null) {
		dbx.flushInput();
	    }
	}

    }

    //  *** Popup menu stuff: ***

    /**
	Fills the popup menu with this window's items and system actions.
      **/
    protected void populateMenu(Object comp, int x, int y, JPopupMenu menu) {

	// Each population creates new items and overwrites the fields, and actionPerformed matches
	// clicks against them.
	flushItem = new JMenuItem(IpeDebugger.getText("IFlush"));
	menu.add(flushItem);
	flushItem.addActionListener(this);

	clearItem = new JMenuItem(
	    IpeDebugger.getText("TermClear"));
	menu.add(clearItem);
	clearItem.addActionListener(this);

	menu.addSeparator();

	findItem = new JMenuItem(IpeDebugger.getText("Find"));
	 // Find in output-window is disabled
	findItem.setEnabled(false);
	menu.add(findItem);
	findItem.addActionListener(this);
	menu.addSeparator();

	addSystemActionsToMenu(menu);
    }

    /**
     * Created on first activation and kept, so componentDeactivated removes the same instance it
     * added.
     */
    private CBListener	cblistener;

    /** Called when window is activated */
    protected void componentActivated() {
        // lazy creation of listeners
        if (cblistener == null) {
            cblistener = new CBListener();
        }
        Clipboard clipboard = IpeUtils.getClipboard();
        // Only an ExClipboard accepts clipboard listeners; with other clipboards paste state is
        // refreshed only on activation and copy.
        if (clipboard instanceof ExClipboard) {
            ((ExClipboard) clipboard).addClipboardListener(cblistener);
        }
        // Puts this window's copy performer on the shared copy action and computes paste state
        // from the current clipboard.
        activateActions();

	super.componentActivated();
    }

    /** Called when window is deactivated */
    protected void componentDeactivated() {
        // Stops clipboard updates before the actions are released, so a later clipboard change
        // cannot re-enable paste for an inactive window.
        Clipboard clipboard = IpeUtils.getClipboard();
        if (clipboard instanceof ExClipboard) {
            ((ExClipboard) clipboard).removeClipboardListener(cblistener);
        }
        // de-register actions
        deactivateActions();

	super.componentDeactivated();
    }
    // listens for changes in clipboard contents
    private class CBListener implements ClipboardListener {

        /**
         * Events already consumed do not refresh the paste action.
         */
        public void clipboardChanged(ClipboardEvent ev) {
            if (!ev.isConsumed()) {
                updatePasteAction();
            }
        }
    }

    // Performer registered with the copy action; copies the Term selection.
    class CopyActionPerformer implements ActionPerformer {
        public CopyActionPerformer() {
	}

        public void performAction(SystemAction action) {
            if( term == null ) {
		return;
	    }
	    // Copies only when the Term has a selection; paste is refreshed because the clipboard now
	    // holds text.
	    if (term.getSelectedText() != null) {
	        term.copy();
		updatePasteAction();
	    }
        }
    }

    /**
     * The copy and paste action objects are static and looked up once, shared by every window,
     * while each window has its own performer.
     */
    private static CopyAction	copy = null;
    private static PasteAction	paste = null;
    private 	  ActionPerformer 	copyActionPerformer = null;
    
    /**
     *
     * This method registers actions to shell's application 
     * when window is activated. This action link will
     * apply to any menu item of equivalent system action.
     */
    private void activateActions() {
        // The first activation creates and installs the performer; later ones reinstall it only if
        // another performer took the copy callback.
        if (copyActionPerformer == null) {
	    enableCopy();
        }
	else if (((CallbackSystemAction) copy).getActionPerformer() == copyActionPerformer) {
	    // already registered
	}
	else {
	    ((CallbackSystemAction) copy).setActionPerformer(copyActionPerformer);
	}
        updatePasteAction();
    }
    
    
    /**
     * Releases the copy callback and clears paste types, so both actions are off while the window
     * is inactive.
     */
    private void deactivateActions() {
        // copy and paste
        if (copyActionPerformer != null) {
	    disableCutCopyDelete();
        }

        //disable paste
        if (paste != null) {
	    paste.setPasteTypes(null);
        }
    }

    /**
     * This method is called when window activated from activateActions
     * and enables copy action.
     */
    private void enableCopy() {
        // The performer and the shared CopyAction are created together, so the cast below needs
        // copyActionPerformer set first.
        if (copyActionPerformer == null) {
	    copyActionPerformer = new CopyActionPerformer();
	    copy = (CopyAction) SharedClassObject.findObject(
		CopyAction.class, true);
	}
        if (((CallbackSystemAction) copy).getActionPerformer() != copyActionPerformer) {
            ((CallbackSystemAction) copy).setActionPerformer(copyActionPerformer);
        }
    }
    
    /**
     * Clearing the performer turns copy off for every menu item bound to the shared action.
     */
    private void disableCutCopyDelete() {
        if (copyActionPerformer != null) {
	   ((CallbackSystemAction) copy).setActionPerformer(null);
        }
    }
    
    /**
     * Reads the window's Term when paste runs, not when the paste type was made, so a Term swapped
     * in between gets the text.
     */
    private static class Paste extends PasteType {
        
        private final ProgramIOWindow	window;
        
        private Paste(ProgramIOWindow window) {
	    this.window = window;
	}

        /**
         * Pastes into the window's current Term; a null Term at that moment pastes
         * nothing.
         */
        public Transferable paste() throws IOException {
            Term t = window.term;
            // With no Term at paste time, nothing is inserted.
            if (t != null) {
                t.paste();
            }
            return null;
	}
    }

    /**
     * Enables the paste action when the clipboard holds plain text,
     * disables it otherwise.
     */
    private void updatePasteAction() {
        // Looked up on first use and shared by all windows through the static field.
        if (paste == null) {
	    paste = (PasteAction) SharedClassObject.findObject(
		PasteAction.class, true);
	}

        // A null result from getContents leaves paste disabled.
        Transferable t = IpeUtils.getClipboard().getContents(this);
        if (t != null) {
            DataFlavor [] flavors = t.getTransferDataFlavors();
            // A null flavor array counts as no flavors.
            int N = flavors == null ? 0 : flavors.length;
            for (int i = 0; i < N; i++) {
                // Prefix match, so "text/plain; charset=unicode" enables paste; the first match
                // sets one paste type and returns.
                if (flavors[i].getMimeType().startsWith("text/plain")) {
                    PasteType[] pt = { new Paste(this) };
                    paste.setPasteTypes(pt);
                    return;
		}
	    }
	}
	// Set disabled
        paste.setPasteTypes(null);
    }

    // Called when a PropertyChangeEvent occurs on this
    // window's Data Source.
    public void propertyChange(PropertyChangeEvent ev) {
	// While hidden the Term is not switched; componentShown catches up through lastHiddenSession.
	if (SessionDataSource.PROP_SESSION_CHANGED ==
		ev.getPropertyName()) {
	    if (viewShowing) { // is our window visible yet?
		setSession((IpeDebugSession)ev.getOldValue(),
					(IpeDebugSession)ev.getNewValue());
	    }
	    super.propertyChange(ev);
	}
	else if ("tty-changed" == ev.getPropertyName()) {
	    Dbx dbxEngine;
	    // The event's new value must be an IpeDebugSession; a null engine leaves the current Term.
	    dbxEngine = (Dbx) ((IpeDebugSession)ev.getNewValue()).getEngine();
	    if (dbxEngine != null) {
		dbxEngine.getPioTerm();
		setTerm(dbxEngine.getPioTerm());
	    }
	}
	super.propertyChange(ev);
    }
    
    /**
     * Read resolve.
     */
    Object readResolve() throws ObjectStreamException {

	// Every deserialized window resolves to the singleton instead of becoming a second window.
	ProgramIOWindow dw = ProgramIOWindow.getSingleton();
	resolvedTo(dw);
	return dw;
    }

    public View2 getView() {
        // Both views come from static fields of IpeModule.
        return IpeModule.pioView;
    }

    public DelegatingView2 getDelegatingView() {
        return IpeModule.pioDView;
    }

}
