/*
 * Provides the base for debugger panels that either sit docked inside a delegating master view or
 * stand alone in their own workspace mode. Each window listens to its DataSource for property
 * changes and tracks whether it is on screen through checkVisibility and component events. It
 * passes session switches to setSession only while showing. Docking state lives in inView:
 * setInView swaps the header label and component listening, while undocking, docking and
 * readExternal also rewrite slot 1 of the delegator's view array. Popup menus come from
 * populateMenu, either through the shared mouse adapter or, for the keyboard, through the
 * PopupPerformer installed while the window is active.
 */
package com.sun.forte.st.ipe.debugger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;
import org.openide.TopManager;
import org.openide.actions.FileSystemAction;
import org.openide.awt.JPopupMenuPlus;
import org.openide.awt.MouseUtils;
import org.openide.util.HelpCtx;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.CallbackSystemAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.Workspace;

public abstract class DebuggerWindow extends TopComponent 
    implements PropertyChangeListener, ComponentListener {
    static final long serialVersionUID = 539107145706109997L;
    private Workspace workspace = null;
    /**
     * Shared by all instances; the constructor copies it into myid and increments it, so windows
     * get ids 1, 2, 3 in creation order.
     */
    private static int nextId = 1;

    protected int myid = 0;

    /**
     * Both are created on first activation and reused; csa is the global popup action, and
     * performer is what it calls while this window is active.
     */
    CallbackSystemAction	csa = null;
    PopupPerformer		performer = null;

    protected IpeDebugger debugger;
    protected DataSource source = null;
    private String windowSetTag = null;
    /**
     * True while docked in the master view; it is saved by writeExternal and changed through
     * setInView.
     */
    protected boolean inView = true;
    private JLabel contentLabel = null;
    private PopupAdapter popupMenuListener = null;
    /**
     * Cached result of isShowing, kept by checkVisibility and the componentShown and
     * componentHidden callbacks; setDataSource forwards session changes only while it is true.
     */
    protected boolean viewShowing = false;

    public static final int SESSIONSWINDOW = 0;
    public static final int THREADSWINDOW = 1;
    public static final int STACKWINDOW = 2;
    public static final int DATABROWSERWINDOW = 3;
    public static final int VARIABLESWINDOW = 4;
    public static final int BREAKPOINTSWINDOW = 5;
    public static final int WATCHWINDOW = 6;
    public static final int ACCESSWINDOW = 7;
    public static final int MEMUSEWINDOW = 8;
    public static final int DBXWINDOW = 9;
    public static final int PIOWINDOW = 10;

    /**
     * Registers this window for the source's property changes when a source is given.
     */
    public DebuggerWindow(IpeDebugger debugger, DataSource source) {
        this.debugger =  debugger;
        this.source = source;
	if (source != null)
	    source.addPropertyChangeListener(this);
        myid = nextId++;
	if (!inView)
	    addComponentListener(this);
    }
    
    /**
     * Points the global popup action at this window's PopupPerformer while the window is active,
     * so a keyboard popup request builds this window's menu.
     */
    protected void componentActivated() {
        super.componentActivated();

	if (csa == null) {
            csa = (CallbackSystemAction) SystemAction.get(
		org.openide.actions.PopupAction.class);
	    performer = new PopupPerformer();
	}
        csa.setActionPerformer(performer);
    }
    
    /**
     * Clears the performer only when the current one is a PopupPerformer; a performer of any other
     * kind installed meanwhile is kept.
     */
    protected void componentDeactivated() {
        super.componentDeactivated();

        if (csa != null && csa.getActionPerformer() instanceof PopupPerformer)
            csa.setActionPerformer(null);
    }

    /**
     * Returns an empty string rather than null when no tag was set.
     */
    public String getWindowSetTag() {
        if (windowSetTag == null)
            return "";
        return windowSetTag;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("Welcome_fdide_home");
    }

    protected void updateTitle() { }

    /**
     * On session-changed the listener moves from the event's old session (held in _new) to its new
     * session (held in old); on source-change it moves from the current source to the new one,
     * which becomes the source.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if ("session-changed" == evt.getPropertyName()) {
	    IpeDebugSession old = (IpeDebugSession)evt.getNewValue();
	    IpeDebugSession _new = (IpeDebugSession)evt.getOldValue();
            if (_new != old) {
                if (_new != null)
                    _new.removePropertyChangeListener(this);
                if (old != null)
                    old.addPropertyChangeListener(this);
            }
        } 
	else if ("source-change" == evt.getPropertyName()) {
	    DataSource newSource = (DataSource)evt.getNewValue();
	    source.removePropertyChangeListener(this);
            source = newSource;
	    source.addPropertyChangeListener(this);
        }
    }

    public DataSource getDataSource() { 
	return source; 
    }
    
    /**
     * Moves listener registration from the old source to ds and notes the session behind each when
     * it is a SessionDataSource; any other source counts as having no session.
     */
    public void setDataSource(DataSource ds) { 
	if (source == ds) return;
	IpeDebugSession	oldSession = null, newSession = null;

	if (source != null) {
	    source.removePropertyChangeListener(this);
	    if (source instanceof SessionDataSource)
		oldSession = ((SessionDataSource)source).getSession();
	}
	source = ds;
	if (source != null) {
	    source.addPropertyChangeListener(this);
	    if (source instanceof SessionDataSource)
		newSession = ((SessionDataSource)source).getSession();
	}

	// Only while showing, and only when the sessions differ by identity; switching between two
	// sources of the same session calls nothing.
	if (viewShowing && oldSession != newSession)
	    setSession(oldSession, newSession);
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void setSession(IpeDebugSession oldSession, IpeDebugSession newSession) {
    }
    
    public IpeDebugger getDebugger() {
        return debugger;
    }

    public void setDebugger(IpeDebugger debugger) {
        this.debugger = debugger;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // One version byte of 1, then one byte for inView; readExternal reads them in this order
        // after the superclass data.
        out.write(1); // version #
	out.write(inView ? 1 : 0);
    }
    
    /**
     * Acts only when the stored docking state differs from the current one, bringing the
     * delegator's view array in line with it.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        int version = in.read();
	boolean	newview = in.read() != 0;
	if (newview != inView) {
	    setInView(newview);

	    // Restored as docked: the view goes back into slot 1 of the delegator, slot 1 becomes
	    // current, and the standalone window is closed.
	    if (inView) {
		    View2 view  = getView();
		    DelegatingView2 delegator = this.getDelegatingView();
		    View2[] views = delegator.getViews();
		    views[1] = view;
		    delegator.setViews(views);
		    delegator.setCurrentView(1);
		    DelegatingView2.refreshViews();

		setInView(true);
		close();
	    }
	    else {
		// Restored as undocked: when slot 0 holds a view, slot 1 is emptied and selected;
		// otherwise view 0 is selected.
		View2 view  = getView();
		DelegatingView2 delegator = this.getDelegatingView();
		View2[] views = delegator.getViews();
		if (views[0] != null) {
		    views[1] = null;
		    delegator.setViews(views);
		    delegator.setCurrentView(1);
		}
		else {
		    // We are not the default so we can show normal view
		    delegator.setCurrentView(0);
		}
		DelegatingView2.refreshViews();

		setInView(false);
	    }
	}
    }

    /**
     * Copies this window's docking state onto other when the two disagree.
     */
    protected void resolvedTo(DebuggerWindow other) {
	if (other.inView != inView)
	    other.setInView(inView);
    }
    
    public void validateObject() {
    }
    public abstract View2 getView();
    public abstract DelegatingView2 getDelegatingView();

    public final boolean getInView() {
	return inView;
    }

    /**
     * Docked windows show a name-and-icon label at the top and stop listening to their own
     * component events; undocked ones drop the label and listen, so componentShown and
     * componentHidden track visibility.
     */
    public void setInView(boolean inView) {
	this.inView = inView;

	if (!this.inView) {
	    addComponentListener(this);
	    if (contentLabel != null)
		remove(contentLabel);
	}
	else {
	    removeComponentListener(this);

	    // The label is built once and reused on each later docking.
	    if (contentLabel == null) {
		contentLabel = new JLabel(getName() + ":", 
					  new ImageIcon(getIcon()), 
					  SwingConstants.LEFT);
		contentLabel.setBorder(new EmptyBorder(2,0,2,0));
	    }
	    add(contentLabel, BorderLayout.NORTH);
	}

	// Relayout and repaint happen only while the window is on screen.
	if (isShowing()) {
	    validate();
	    repaint();
	}
    }


    /**
     * User has requested we undock the window from inside
     * a DebuggerWindow view.
     */
    public void undockFromDebuggerWindow() {
	// Being already undocked is signalled with a beep and a stack trace, but the undock still
	// proceeds.
	if (!inView) {
	    Toolkit.getDefaultToolkit().beep();
	    Thread.dumpStack();
	}

	setInView(false);

	// Takes this window's view out of the master using the same slot rule as the undocked branch
	// of readExternal.
	DelegatingView2 delegator = this.getDelegatingView();
	View2[] views = delegator.getViews();
	if (views[0] != null) {
	    views[1] = null;
	    delegator.setViews(views);
	    delegator.setCurrentView(1);
	}
	else {
	    // We are not the default so we can show normal view
	    delegator.setCurrentView(0);
	}
	DelegatingView2.refreshViews();

	// A mode named newdebugwin is created in the current workspace, and this window is docked into
	// it and opened there; when no mode results, only a message and a stack trace are printed.
	final Workspace ws = TopManager.getDefault().getWindowManager().getCurrentWorkspace();
	Mode mode = ws.createMode("newdebugwin", IpeDebugger.getText("NewWindow"), null);

	if (mode != null) {
	    mode.dockInto(this);

	    // Now open within the Workspace
	    super.open(ws);
	}
	else {
	    System.out.println(getName() + ": Didn't find mode ");
	    Thread.dumpStack();
	}

	// Brings viewShowing in line with the new on-screen state, which may call componentShown or
	// componentHidden.
	checkVisibility();
	validate();
	revalidate();
	repaint();
    }


    /**
     * User has asked us to redock into the DebuggerWindows master view, so
     * update that and then close myself.
     */
    public void dockIntoDebuggerWindow() {
	// Being already docked is signalled with a beep and a stack trace, but docking still proceeds.
	if (inView) {
	    Toolkit.getDefaultToolkit().beep();
	    Thread.dumpStack();
	}

	setInView(true);

	// Close the undocked window...
	close(TopManager.getDefault().getWindowManager().getCurrentWorkspace());

	// Puts the view back into slot 1 of the master, selects it and refreshes all delegating views.
	View2 view  = getView();
	DelegatingView2 delegator = this.getDelegatingView();
	View2[] views = delegator.getViews();
	views[1] = view;
	delegator.setViews(views);
	delegator.setCurrentView(1);
	DelegatingView2.refreshViews();

	checkVisibility();
	// setVisible runs later on the event thread rather than inside this call.
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    setVisible(true);
		}
	    });

	validate();
	revalidate();
	repaint();
    }


    /**
     * Returns the session's engine as a Dbx, or null when there is no source, the source is not a
     * SessionDataSource, or there is no session or engine.
     */
    protected Dbx getDbx() {
	if (source == null)
	    return null;

	if (source instanceof SessionDataSource) {
	    IpeDebugSession	session = ((SessionDataSource)source).getSession();

	    if (session != null) {
		Dbx dbx;

		dbx = (Dbx)session.getEngine();
		if (dbx != null)
		    return dbx;
	    }
	}

	return null;
    }


    /**
     * One adapter serves all components of a window: popup triggers build a menu through
     * populateMenu, and plain clicks go to singleClicked or doubleClicked.
     */
    static class PopupAdapter extends MouseUtils.PopupMouseAdapter {
	private final DebuggerWindow window;

	PopupAdapter(DebuggerWindow window) {
	    this.window = window;
	}

	/**
	 * The point starts in the event source's coordinates and is shifted into the window's: minus
	 * the viewport scroll position, plus the table header height, plus the label height when
	 * docked.
	 */
	protected void showPopup(MouseEvent e) {
	    JPopupMenu	    menu = new JPopupMenuPlus();
	    Point p = new Point(e.getX(), e.getY());

	    window.populateMenu(e.getSource(), p.x, p.y, menu);

	    // An empty menu is never shown.
	    if (menu.getSubElements().length > 0) {
		JViewport viewport = null;
		Object	  source = e.getSource();

		if (source instanceof JViewport) {
		    viewport = (JViewport)source;
		}
		else if (source instanceof Component &&
			 ((Component)source).getParent() != null &&
			 ((Component)source).getParent() instanceof JViewport) {

		    viewport = (JViewport)((Component)source).getParent();
		}

		// For example, a click at y=500 in a table scrolled to y=400 under a 20-pixel header gives
		// y=120 before the label height is added.
		if (viewport != null) {
		    Point viewPos = viewport.getViewPosition();

		    p.x -= viewPos.x;
		    p.y -= viewPos.y;
		}

		if (source instanceof JTable) {
		    JComponent	c = ((JTable)source).getTableHeader();

		    if (c != null)
			p.y += c.getHeight();
		}

		if (window.inView)
		    p.y += window.contentLabel.getHeight();

		// Clamping works in screen coordinates: on an 800-pixel-wide screen a 200-wide menu at
		// x=700 moves to x=600, so it ends at the edge.
		SwingUtilities.convertPointToScreen(p, window);

		// If we're going to put the menu off the right or bottom of the
		// screen, bump it a bit
		Dimension	menuSize = menu.getPreferredSize();
		Dimension	screenDim = Toolkit.getDefaultToolkit().getScreenSize();

		if (p.x + menuSize.width > screenDim.width)
		    p.x = screenDim.width - menuSize.width;

		if (p.y + menuSize.height > screenDim.height)
		    p.y = screenDim.height - menuSize.height;

		// Converted back because JPopupMenu.show takes coordinates relative to the invoker.
		SwingUtilities.convertPointFromScreen(p, window);

		menu.show(window, p.x, p.y);
	    }
	}

	/**
	 * Only click counts 1 and 2 are forwarded; a triple click reaches neither hook.
	 */
	public void mouseClicked(MouseEvent e) {
	    super.mouseClicked(e);

	    if (e.getClickCount() == 1)
		window.singleClicked(e.getPoint(), e.getSource());
	    else if (e.getClickCount() == 2)
		window.doubleClicked(e.getPoint(), e.getSource());
	}
    }
    
    /**
     * The adapter is created on first use, and removePopupListener does nothing before that.
     */
    protected void addPopupListener(JComponent comp) {
	// One listener is shared by all components
	if (popupMenuListener == null)
	    popupMenuListener = new PopupAdapter(this);

	comp.addMouseListener(popupMenuListener);
    }

    protected void removePopupListener(JComponent comp) {
	if (popupMenuListener != null)
	    comp.removeMouseListener(popupMenuListener);
    }


    /**
     * Null entries become separators, and actions that are neither CallableSystemAction nor
     * FileSystemAction are left out.
     */
    protected void addSystemActionsToMenu(JPopupMenu menu) {
	SystemAction[]	actions = getSystemActions();

	// Add static System menu items
	for ( int i = 0; i < actions.length; i++ ) {
	    if ( actions[i] == null )
		menu.addSeparator();
	    else if ( actions[i] instanceof CallableSystemAction )
		menu.add( ((CallableSystemAction)actions[i]).getPopupPresenter() );
	    else if ( actions[i] instanceof FileSystemAction )
		menu.add( ((FileSystemAction)actions[i]).getPopupPresenter() );
	}
    }


    protected void singleClicked(Point p, Object source) {
    }

    protected void doubleClicked(Point p, Object source) {
    }

    /**
     * The default menu holds only the system actions; subclasses override it to add items for the
     * given source and point, where a null source with -1, -1 marks a keyboard request.
     */
    protected void populateMenu(Object source, int x, int y, JPopupMenu menu) {
	addSystemActionsToMenu(menu);
    }


    /*
     * ActionPerformer that knows where to show the PopupMenu
     */
    final class PopupPerformer implements ActionPerformer {
	public void performAction(SystemAction action) {
	    // Create the popup later on the event thread
	    SwingUtilities.invokeLater(new Runnable() { 
		    public void run() {
			createPopup();
		    }
		});
	    
	}
	/**
	 * Keyboard form of showPopup: the position comes from getKeyboardPopupPosition relative to
	 * getKeyboardSource, then gets the same scroll, header, label and screen-edge adjustments
	 * before the menu is shown on this window.
	 */
	public void createPopup() {
	    JPopupMenu	    menu = new JPopupMenuPlus();
	    Component	    selected;

	    // Last arguments are to mark this as show from the keyboard
	    populateMenu(null, -1, -1, menu);
	    if (menu.getSubElements().length > 0) {
		Point p = getKeyboardPopupPosition();
		JViewport viewport = null;
		selected = getKeyboardSource();

		if (selected instanceof JViewport) {
		    viewport = (JViewport)selected;
		}
		else if (selected instanceof Component &&
			 selected.getParent() != null &&
			 selected.getParent() instanceof JViewport) {

		    viewport = (JViewport)selected.getParent();
		}

		if (selected instanceof Component && 
		    selected.getParent() != null) {
		}

		if (viewport != null) {
		    // Scroll position in viewport
		    Point viewPos = viewport.getViewPosition();
		    p.x -= viewPos.x;
		    p.y -= viewPos.y;
		}

		if (selected instanceof JTable) {
		    JComponent	c = ((JTable)selected).getTableHeader();

		    if (c != null) {
			p.y += c.getHeight();
		    }
		}

		if (inView)
		    p.y += contentLabel.getHeight();

		SwingUtilities.convertPointToScreen(p, DebuggerWindow.this);

		// If we're going to put the menu off the right or bottom of the
		// screen, bump it a bit
		Dimension	menuSize = menu.getPreferredSize();
		Dimension	screenDim = Toolkit.getDefaultToolkit().getScreenSize();

		if (p.x + menuSize.width > screenDim.width)
		    p.x = screenDim.width - menuSize.width;

		if (p.y + menuSize.height > screenDim.height)
		    p.y = screenDim.height - menuSize.height;

		SwingUtilities.convertPointFromScreen(p, DebuggerWindow.this);
		
		menu.show(DebuggerWindow.this, p.x, p.y);
	    }

	}
    }
    
    /**
     * The default keyboard popup position is the top-left corner; subclasses may override it.
     */
    public Point getKeyboardPopupPosition() {
	return new Point(0,0);
    }

    public Component getKeyboardSource() {
	return this;
    }

    /**
     * Fires the shown or hidden callback only when isShowing differs from the cached viewShowing,
     * so repeated calls cause no repeat callbacks.
     */
    public void checkVisibility() {
	boolean	isShowing = isShowing();

	if (viewShowing != isShowing) {
	    if (isShowing)
		componentShown(null);
	    else
		componentHidden(null);
	    viewShowing = isShowing;
	}
    }

    /**
     * Subclasses overriding these should keep updating viewShowing, since setDataSource relies on
     * it.
     */
    public void componentShown(ComponentEvent ce) {
	viewShowing = true;
    }

    public void componentHidden(ComponentEvent ce) {
	viewShowing = false;
    }

    public void componentResized(ComponentEvent ce) {
    }

    public void componentMoved(ComponentEvent ce) {
    }

    /**
     * Uses the window name as both the accessible name and the accessible description.
     */
    void initializeA11y() {
	String  name = getName();
	getAccessibleContext().setAccessibleName(name);
	getAccessibleContext().setAccessibleDescription(name);
    }


}
