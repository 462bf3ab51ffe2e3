package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.actions.DebugWinDockAction;
import com.sun.forte.st.ipe.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectStreamException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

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
import org.openide.windows.TopComponent;

/**
 * Shows the Term of the current session's Dbx engine, follows session changes while visible, and
 * shows a wait cursor while dbx is busy.
 */
public final class DbxWindow extends DebuggerWindow implements ComponentListener {
    static final long serialVersionUID = -659344684076746769L;

    private transient Term term = null;

    /**
     * Only the first window constructed is kept; it stays null until then, and readResolve maps
     * every deserialized window back to it.
     */
    private static DbxWindow singleton = null;

    private boolean firstTime = true;

    private boolean oldBlock = false;

    // Copy/paste functionality
    private ActionPerformer copyActionPerformer = null;
    private static CopyAction copy = null;
    private static PasteAction paste = null;

    public static DbxWindow getSingleton() {
	return singleton;
    }

    public DbxWindow() {
	this(null, null, null);
    }

    /**
     * Creates the dbx commands panel
     * @param debugger IpeDebugger (NetBeans)
     * @param source the source for dbxWindow(a SessionDataSource)
     * @param term the terminal to show, may be null
     */
    public DbxWindow(IpeDebugger debugger, DataSource source, Term term) {
	super(debugger, source);
	// Save this first one in the singleton.
	if (singleton == null) {
	    singleton = this;
	}
	this.term = term;
	createComponents();

	initializeA11y();

	this.setInView(false);
    }

    private void createComponents() {
	addPopupListener(this);
	setLayout(new BorderLayout());
	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	}
	setName(IpeDebugger.getText("TITLE_DbxCommandsWindow"));
	setIcon(Utilities.loadImage("com/sun/forte/st/ipe/icons/dbxcmds.gif"));
    }

    /**
     * Copy, paste, a separator (the null entry), then the dock action, which is bound to this
     * window each time the actions are requested.
     */
    public SystemAction[] getSystemActions() {
	DebugWinDockAction d = (DebugWinDockAction)SystemAction.get(
		DebugWinDockAction.class
	);
	d.setDebuggerWindow(this);

	return(new SystemAction[] {
	    SystemAction.get(
			CopyAction.class
	    ),
	    SystemAction.get(
			PasteAction.class
	    ),
	    null,
	    d
	});
    }

    /**
     * Method to enter things in session
     * @param  oldSession session to be removed from
     * @param  newSession session to be added to
     */
    public void setSession(IpeDebugSession oldSession, IpeDebugSession newSession) {
	// The old engine stops sending busy events before the new one starts; with no new session or
	// engine the terminal is cleared.
	Term newTerm = null;
	// Out with the old
	if (oldSession != null) {
	    IpeDebuggerEngine opd = oldSession.getEngine();
	    if (opd != null) {
		((Dbx)opd).removeDbxBusyListener(this);
	    }
	}
	// In with the new
	if (newSession != null) {
	    IpeDebuggerEngine npd = newSession.getEngine();
	    if (npd != null) {
		Dbx d = (Dbx)npd;
		d.addDbxBusyListener(this);
		newTerm = d.getTerm();
	    }
	}
	// Change the terminal in the View
	setTerm(newTerm);
    }

    public void componentShown(ComponentEvent e) {
	// Repeated show events are ignored; the session is attached before super runs.
	if (viewShowing) {
	    return;
	}

	if (source != null) {
	    setSession(null, ((SessionDataSource)source).getSession());
	}

	super.componentShown(e);

	if (firstTime) {
	    firstTime = false;
	    // Kludge to prevent this window from being too huge
	    setSize(getPreferredSize());
	    validate();
	}
    }

    public void componentHidden(ComponentEvent e) {
	// Only a showing view detaches from the session.
	if (!viewShowing) {
	    return;
	}

	if (source != null) {
	    IpeDebugSession s = ((SessionDataSource)source).getSession();
	    if (s != null) {
		setSession(s, null);
	    }
	}
	super.componentHidden(e);
    }

    public void componentResized(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}

    private void blockInput(boolean block) {
	// Repeat calls return early, so the frame cursor changes only on a real transition.
	if (block == oldBlock) {
	    return;
	}
	oldBlock = block;

	// Change the top level frame's cursor
	// as a quick and dirty way to give feedback.
	if (block) {
	    JOptionPane.getFrameForComponent(this).setCursor(
		Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	} else {
	    JOptionPane.getFrameForComponent(this).setCursor(
		Cursor.getDefaultCursor());
	}
    }

    /**
     * Removes the current term from the dbx panel.
     * @return the term that was shown
     */
    public JComponent	removeTerm() {
	Term	old = term;
	setTerm(null);
	return old;
    }

    /**
     * Function to set the current debugger engine/term in the dbx panel.
     * @param t the term to show, may be null
     */
    public void	setTerm(Term t) {
	// The same term, including null for both, returns without revalidating.
	if (t == term) {
	    return;
	}
	if (term != null)  {
	    remove(term);
	    // The popup listener goes with the old term, so only the term shown carries it.
	    removePopupListener(term.getCanvas());
	    term = null;
	}
	term = t;
	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	}
	validate();
	repaint();
    }

    protected void componentActivated() {
	// Created once and reused, so deactivation removes the same listener it added.
	if (cblistener == null) {
	    cblistener = new CBListener();
	}
	Clipboard sysClip = IpeUtils.getClipboard();
	// Only an ExClipboard takes listeners; with any other clipboard the paste state is refreshed
	// only on activation and after a copy.
	if (sysClip instanceof ExClipboard) {
	     ((ExClipboard)sysClip).addClipboardListener(cblistener);
	}
	activateActions();
	super.componentActivated();
    }

    protected void componentDeactivated() {
	Clipboard sysClip = IpeUtils.getClipboard();
	if (sysClip instanceof ExClipboard) {
	    ((ExClipboard)sysClip).removeClipboardListener(cblistener);
	}
	deactivateActions();
	super.componentDeactivated();
    }

    private void activateActions() {
	enableCopy();
	updatePasteAction();
    }

    private void deactivateActions() {
	// copy is shared by all windows, so its performer is cleared here to stop it acting on this
	// window after focus moves.
	if (copyActionPerformer != null) {
	    ((CallbackSystemAction)copy).setActionPerformer(null);
	}
	if (paste != null) {
	    paste.setPasteTypes(null);
	}
    }

    // Handle the copy menu and toolbar items
    private void enableCopy() {
	if (copyActionPerformer == null) {
	    copyActionPerformer = new CopyActionPerformer();
	    copy = (CopyAction)SharedClassObject.findObject(
		CopyAction.class, 
            true);
	}
	// The performer is set only when it is not already this window's.
	if (((CallbackSystemAction)copy).getActionPerformer() != copyActionPerformer) {
	    ((CallbackSystemAction)copy).setActionPerformer(copyActionPerformer);
	}
    }

    private void disableCutCopyDelete() {
	if (copyActionPerformer != null) {
	    ((CallbackSystemAction)copy).setActionPerformer(null);
	}
    }

    class CopyActionPerformer implements ActionPerformer {
	public CopyActionPerformer() {
	}

	public void performAction(SystemAction a) {
	    // Without a term or a selection, copy does nothing.
	    if (term == null) {
		return;
	    }
	    if (term.getSelectedText() == null) {
		return;
	    }
	    term.copy();
	    // The copy just changed the clipboard, so paste availability is rechecked.
	    updatePasteAction();
	}
    }

    // A CallbackSystemAction wants an ActionPerformer,
    // but the PasteAction wants a set of PasteTypes.
    // So this is just a quick-n-dirty PasteType
    // that pastes into the term.
    //
    private static class Paste extends PasteType {

	/**
	 * Pastes into whatever term the window shows at paste time.
	 */
	private final DbxWindow dbxWindow;

	private Paste(DbxWindow dbxeditor) {
	    this.dbxWindow = dbxeditor;
	}

	public Transferable paste() throws IOException {
	    Term t = dbxWindow.term;
	    if (t != null) {
		t.paste();
	    }
	    return null;
	}
    }

    // update by clipboard change
    private CBListener cblistener;

    // Enables paste only when the clipboard holds text.
    private void updatePasteAction() {
	// in case a clipboard event came before the activateAction
	if (paste == null) {
	    paste = (PasteAction)SharedClassObject.findObject(
			PasteAction.class,
	    true);
	}
	Transferable t = IpeUtils.getClipboard().getContents(this);

	// Only look for text
	if (t != null) {
	    DataFlavor[] df = t.getTransferDataFlavors();
	    // A null flavor array counts as empty; the first flavor whose MIME type starts with
	    // text/plain enables a single Paste, otherwise paste types are cleared.
	    for (int x = 0, y = (df != null)?df.length:0; x < y; x++) {
		if (df[x].getMimeType().startsWith("text/plain")) {
		    PasteType[] pt = { new Paste(this) };
		    paste.setPasteTypes(pt);
		    return;
		}
	    }
	}
	paste.setPasteTypes(null);
    }

    private class CBListener implements ClipboardListener {
        public void clipboardChanged(ClipboardEvent e) {
            // Consumed events do not update the paste state.
            if (e.isConsumed())
                return;
            updatePasteAction();
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
	if ("session-changed" == e.getPropertyName()) {
	    IpeDebugSession oldSession, newSession;
	    // A hidden window never attaches the new session's engine, but super still sees the
	    // change.
	    if (viewShowing) {
		oldSession = (IpeDebugSession)e.getOldValue();
		newSession = (IpeDebugSession)e.getNewValue();
		setSession(oldSession, newSession);
	    }
	    super.propertyChange(e);
	    return;

	} else if ("dbxbusy" == e.getPropertyName()) {
	    // The new value is the Dbx whose busy state changed; busy events are not passed to super.
	    Dbx d = (Dbx)e.getNewValue();
	    if (d != null) {
		blockInput(d.isDbxBusy());
	    }
	} else {
	    super.propertyChange(e);
	}
    }

    /**
     * Resolves itself into the singleton instance of this class.
     */
    Object readResolve()
    throws ObjectStreamException {
        // Returns null if no window has been constructed yet.
        DbxWindow win = DbxWindow.getSingleton();
        resolvedTo(win);
        return win;
    }

    public View2 getView() {
	return IpeModule.dbxView;
    }
    public DelegatingView2 getDelegatingView() {
	return IpeModule.dbxDView;
    }

}
