/*
 * Implements the debugger's data browser, a panel where the user types expressions into an
 * editable history combo box, sends each one to the active debug session for evaluation, and adds
 * each returned result as a top-level row of a tree table. Results arrive as an "eval-result"
 * property change, which calls result() to parse the value, add the node and record a matching
 * ListItem. Tree selection or clicks map a row back to its ListItem through its top-level node.
 * Each debug session gets its own table model, kept in a map, with a separate model for when no
 * session is active; setSession hides the old model, swaps in the new one and rebuilds the scroll
 * pane around a fresh tree table. A popup menu, rebuilt each time it opens, offers update-at-stop,
 * update-now, remove and remove-all, and the first instance is the singleton that deserialization
 * resolves to.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxHEvalResult;
import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.actions.DebugWinDockAction;
import com.sun.forte.st.ipe.debugger.actions.TreeTableAction;
import com.sun.forte.st.ipe.debugger.expression.ExpressionNode;
import com.sun.forte.st.ipe.debugger.expression.ExpressionTreeTableModel;
import com.sun.forte.st.ipe.debugger.expression.VDLLispParser;
import com.sun.forte.st.ipe.debugger.expression.Value;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;
import org.openide.TopManager;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.HelpCtx;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.CallbackSystemAction;
import org.openide.util.actions.SystemAction;

/**
 * The data browser view panel.
 *
 */
public class DataBrowserWindow
        extends DebuggerWindow
        implements java.awt.event.ActionListener,
        java.awt.event.ComponentListener, RoutingPropertyChangeListener,
        javax.swing.event.TreeSelectionListener {

    /**
     * Tracing to standard error is on when the trace.DataBrowser system property is set to any
     * value, including an empty one.
     */
    private static final boolean trace =
            System.getProperty("trace.DataBrowser") != null;

    static final long serialVersionUID = 6804460262021184535L;
    /**
     * Column chooser button shared by all instances; only the first instance creates it, and each
     * scroll pane built later takes it as its corner.
     */
    private static JButton colsButton = null;

    /**
     * Shared system actions, looked up again by every constructor; copy and cut have their
     * performers cleared whenever this window is activated or deactivated.
     */
    private static CopyAction copy = null;
    private static CutAction cut = null;
    private static DeleteAction delete = null;
    private static PasteAction paste = null;

    // Version written to and expected from the externalized form.
    private static final int SERIALIZATION_VERSION = 1;

    JLabel expressionLabel = null;
    /**
     * Editable combo whose model holds the history of entered expressions; committing an edit
     * triggers evaluation.
     */
    private transient JComboBox expressionStackCombo = null;
    private transient IpeComboBoxModel expressionStackModel;

    private static ImageIcon ic = null;

    /**
     * One ListItem per result handled by result(), in arrival order and shared across all session
     * models; it is the link from a tree node back to its expression and update-on-stop flag.
     */
    private final transient java.util.ArrayList items =
            new java.util.ArrayList(20);

    /**
     * The model currently displayed; setSession swaps it, and additionalInitComponents replaces a
     * null one with a newly created model.
     */
    private transient ExpressionTreeTableModel model = null;
    private transient JPanel newExprPanel = null;
    /**
     * Model used while no session is active; the constructor creates it, since session is still
     * null at that point.
     */
    private transient ExpressionTreeTableModel nullSessionModel = null;

    private transient int numberOfExpressions = 0;
    private JMenuItem removeMenuItem = null;
    private JMenuItem removeAllMenuItem = null;

    /**
     * Each window draws its own distinct token from the tree-table token source.
     */
    private final RoutingToken routingToken =
            RoutingToken.TREETABLE.getUniqueRoutingToken();

    /**
     * Item for the row last clicked or selected; the popup actions act on it, and it stays
     * unchanged when a click hits no known item.
     */
    private transient ListItem selectedItem = null;
    private transient IpeDebugSession session = null;
    /**
     * Maps each debug session to its own expression model, so switching sessions restores that
     * session's rows; an entry is dropped when its session quits.
     */
    private transient java.util.Hashtable sessionMap =
            new java.util.Hashtable();

    /**
     * Counts shows against hides; a hide without a preceding show is
     * ignored.
     */
    private transient int shown = 0;

    /**
     * The first window constructed; readResolve returns it in place of a deserialized copy.
     */
    private static DataBrowserWindow singleton = null;
    private transient TreeTable treeTable = null;
    /**
     * Localized label that may carry an ampersand marking the mnemonic letter; populateMenu
     * handles it.
     */
    private static final String updateNowMenuItemString =
            IpeDebugger.getText("LBL_UpdateNow");

    private JCheckBoxMenuItem updateAtStopCommand = null;
    private JMenuItem updateNowCommand = null;

    private JScrollPane scrollPane;
    private JPanel expressionPanel;

    /**
     * Need no-arg constructor for externalization.
     */
    public DataBrowserWindow() {
        // Builds the window with no debugger or data source; the show, hide and combo handlers
        // skip their session work while source is null.
        this(null, null);
    }

    /**
     * Creates the data browser window.
     *
     * @param source  The source for this DebuggerWindow.
     */
    public DataBrowserWindow(IpeDebugger debugger, DataSource source) {
        super(debugger, source);
        // Only the first instance becomes the singleton and creates the shared icon and button, so
        // the button's listener is always that first window.
        if (singleton == null) {
            singleton = this;
            ic =
                    new ImageIcon(
                    IpeStackFrame.class.
                    getResource("/com/sun/forte/st/ipe/icons/cols.gif"));
            colsButton = new JButton(ic);
            colsButton.addActionListener(this);
        }

        // init forms gui
        initComponents();

        // The combo must exist before additionalInitComponents places newExprPanel below the table
        // and before initializeA11y describes it.
        expressionStackModel = new IpeComboBoxModel();
        expressionStackCombo = new JComboBox();
        expressionStackCombo.setModel(expressionStackModel);
        expressionStackCombo.setEditable(true);
        // An empty action command lets actionPerformed tell a plain selection, which fires with
        // "", from a committed edit, for which JComboBox fires "comboBoxEdited".
        expressionStackCombo.setActionCommand("");
        expressionStackCombo.addActionListener(this);
        expressionStackCombo.requestDefaultFocus();

        expressionLabel = new JLabel(IpeDebugger.getText("LBL_Expression"));
        newExprPanel = new JPanel();
        newExprPanel.setLayout(new java.awt.BorderLayout());
        newExprPanel.setOpaque(true);
        newExprPanel.add(expressionLabel, java.awt.BorderLayout.WEST);
        newExprPanel.add(expressionStackCombo, java.awt.BorderLayout.CENTER);

        copy = (CopyAction) SharedClassObject.
                findObject(CopyAction.class,
                true);
        cut = (CutAction) SharedClassObject.
                findObject(CutAction.class,
                true);
        delete = (DeleteAction) SharedClassObject.
                findObject(DeleteAction.class,
                true);
        paste = (PasteAction) SharedClassObject.
                findObject(PasteAction.class,
                true);

        // Passing null makes it create the first model, and since session is still null here that
        // model becomes nullSessionModel.
        additionalInitComponents(null);

        initializeA11y();

        setInView(true);
    }

    public boolean acceptsExternalWatches() {
        return false;
    }

    public void actionPerformed(ActionEvent e) {
        if (trace) {
            System.err.println("@@@ DataBrowser.actionPerformed source: " +
                    e.getSource());
        }
        // The checkbox has already toggled when this runs, so its new state is compared with the
        // item's flag and the model is told only when they differ.
        if (e.getSource() == updateAtStopCommand) {
            if (!updateAtStopCommand.getState()) {
                // was checked now unchecked
                if (selectedItem.updateOnStop) {
                    selectedItem.updateOnStop = false;
                    updateOnStop(false);
                }
            } else {
                // was unchecked now checked
                if (!selectedItem.updateOnStop) {
                    selectedItem.updateOnStop = true;
                    updateOnStop(true);
                }
            }
        } else if (e.getSource() == updateNowCommand) {
            // re-evaluate
            IpeDebugSession session =
                    ((SessionDataSource) source).getSession();
            // With no session nothing happens; with a session but no engine or selection, only an
            // error is logged.
            if (session != null) {
                if (session.getEngine() != null && selectedItem != null) {
                    String expression = selectedItem.expression;
                    // Re-evaluates the selected expression, passing the model's listener and the
                    // item's existing node instead of this window and null as newExpression does.
                    DisplayItemManager.manager.evaluate(model.getPropertyChangeListener(),
                            session, selectedItem.node, expression);
                } else {
                    TopManager.getDefault().getErrorManager().
                            log("DataBrowserWindow: INTERNAL ERROR " +
                            "engine or selection null, " +
                            "selection: " + selectedItem);
                }
            }
        } else if (e.getSource() == removeMenuItem) {
            if (trace) {
                System.err.println(
                        "@@@ DataBrowserWindow.actionPerformed remove selected items");
            }
            // The item leaves the list before remove() runs, because remove() clears selectedItem.
            if (selectedItem != null) {
                items.remove(selectedItem);
                remove();
            }
        } else if (e.getSource() == removeAllMenuItem) {
            if (trace) {
                System.err.println(
                        "@@@ DataBrowserWindow.actionPerformed remove all " +
                        items.size() + " items");
            }
            // Each item is made the selection so remove() can drop its node, then it is removed
            // through the iterator so the list can change during the loop; selectedItem ends as
            // null.
            java.util.Iterator iter = items.iterator();
            while (iter.hasNext()) {
                selectedItem = (ListItem) iter.next();
                if (trace) {
                    System.err.println(
                            "... ask to remove item: " + selectedItem.node.toString());
                }
                if (selectedItem != null) {
                    remove();
                    iter.remove();
                }
            }
        } else if (e.getSource() == colsButton) {
            treeTable.selectVisibleColumns();
        } else if (e.getSource() == expressionStackCombo) {
            if (source == null) {
                return;
            }
            // Picking an existing history entry fires with the empty command and is ignored; only
            // an edit committed in the editor is evaluated.
            if (!e.getActionCommand().equals("comboBoxEdited")) {
                if (trace) {
                    System.err.println("...return " +
                            "because getActionCommand is not comboBoxEdited, " +
                            " getActionCommand is: '" + e.getActionCommand() + "'");
                }
                return;
            }
            String str = expressionStackCombo.getSelectedItem().toString();
            // Blank or whitespace-only input is neither evaluated nor added to the history.
            if (!str.trim().equals("")) {
                newExpression(str);
            }
        }
    }

    /**
     * Rebuilds the central view around the given model, or around a new model registered for the
     * current session (or kept as the null-session model) when given null; the constructor and
     * every setSession call it.
     */
    private void additionalInitComponents(ExpressionTreeTableModel model) {
        this.model = model;
        setName(IpeDebugger.getText("TITLE_DataBrowserWindow"));
        setIcon(org.openide.util.Utilities.loadImage(
                "com/sun/forte/st/ipe/icons/databrowser.gif"));
        if (this.model == null) {
            this.model = new ExpressionTreeTableModel(session,
                    IpeDebugger.getText("TITLE_DataBrowserWindow"),
                    false, source, true);
            if (session != null) {
                sessionMap.put(session, this.model);
            } else {
                nullSessionModel = this.model;
            }
        }

        // The old pane is removed first, so repeated calls leave a single scroll pane in the
        // center.
        if (scrollPane != null) {
            remove(scrollPane);
        }

        if (this.model != null) {
            // A new tree table is built each time, so the selection listener, popup listeners and
            // corner button are attached to it again below.
            treeTable = new TreeTable(this, this.model);
            scrollPane = new JScrollPane(treeTable);
		    // Each arrow or wheel step scrolls 20 pixels.
		    scrollPane.getVerticalScrollBar().setUnitIncrement(20);
            scrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // Setting the shared button as corner moves it out of any earlier pane into this
            // newest one.
            scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, colsButton);
            add(scrollPane, java.awt.BorderLayout.CENTER);
            scrollPane.getViewport().setBackground(treeTable.getBackground());
            treeTable.getTree().addTreeSelectionListener(this);
            addPopupListener(scrollPane);
            addPopupListener(treeTable);
            addPopupListener(treeTable.getTableHeader());

            expressionPanel.setBackground(
                    (java.awt.Color) javax.swing.UIManager.get("Table.background"));
            add(newExprPanel, java.awt.BorderLayout.SOUTH);
        }

        // Children were swapped, possibly while the panel is displayed, so layout and painting are
        // redone.
        validate();
        repaint();
    }

    protected void closeNotify() {
        if (trace) {
            System.err.println(
                    "@@@ DataBrowserWindow.closeNotify()");
        }
        super.closeNotify();
    }

    /**
     * Cut and copy are cleared on both activation and deactivation, so neither shared action has a
     * performer set by this window.
     */
    protected void componentActivated() {
        disableCutCopy();
        super.componentActivated();
    }

    protected void componentDeactivated() {
        disableCutCopy();
        super.componentDeactivated();
    }

    public void componentHidden(java.awt.event.ComponentEvent e) {
        if (trace) {
            System.err.println(
                    "@@@ DataBrowserWindow.componentHidden");
        }
        // viewShowing comes from the superclass; a hide while not showing is dropped, just as
        // componentShown drops a show while already showing.
        if (!viewShowing) {
            // the view is not showing, ignore the hide
            return;
        }
        // The counter drops only while positive; the current session's model is hidden and the
        // view switches to the null-session model.
        if (shown > 0) {
            --shown;
            if (source != null) {
                setSession(((SessionDataSource) source).getSession(), null);
            }
        }
        super.componentHidden(e);
    }

    public void componentMoved(java.awt.event.ComponentEvent e) {
    }

    public void componentResized(java.awt.event.ComponentEvent e) {
    }

    public void componentShown(java.awt.event.ComponentEvent e) {
        if (trace) {
            System.err.println(
                    "@@@ DataBrowserWindow.componentShown");
        }
        if (viewShowing) {
            // already showing, ignore a repeated show
            return;
        }
        // A show passes null as the old session, so nothing is hidden and the current session's
        // model is loaded and shown.
        ++shown;
        if (source != null) {
            setSession(null, ((SessionDataSource) source).getSession());
        }
        super.componentShown(e);
    }

    private void disableCutCopy() {
        ((CallbackSystemAction) copy).setActionPerformer(null);
        ((CallbackSystemAction) cut).setActionPerformer(null);
    }

    public DelegatingView2 getDelegatingView() {
        return IpeModule.browserDView;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("Debugging_databrowser");
    }

    public RoutingToken getRoutingToken() {
        return routingToken;
    }

    public static DataBrowserWindow getSingleton() {
        return singleton;
    }

    public SystemAction[] getSystemActions() {
        TreeTableAction ttAction =
            (TreeTableAction) SystemAction.get(TreeTableAction.class);
	// The shared TreeTableAction is rebound to this window and its current table on each call, and
	// is enabled only while an item is selected.
	ttAction.setWindow(this);
	ttAction.setTable(treeTable);
	ttAction.setEnabled(selectedItem != null);
	DebugWinDockAction wdAction = (DebugWinDockAction)
            SystemAction.get(DebugWinDockAction.class);
        wdAction.setDebuggerWindow(this);
        // The null between the two actions stands for a separator.
        return new SystemAction[] { ttAction, null, wdAction };
    }

    public View2 getView() {
        return IpeModule.browserView;
    }

    /**
     * Initial layout only: a scroll pane around the empty expression panel, which
     * additionalInitComponents replaces.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        scrollPane = new javax.swing.JScrollPane();
        expressionPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        setBackground(java.awt.Color.white);
        expressionPanel.setLayout(new java.awt.GridBagLayout());

        scrollPane.setViewportView(expressionPanel);

        add(scrollPane, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Adds accessible descriptions to the subcomponents.
     */
    void initializeA11y() {
        super.initializeA11y();
        expressionStackCombo.getAccessibleContext().setAccessibleDescription(IpeDebugger.getText("ACSD_LBL_Expression"));
    }

    /**
     * Sends the text to the current session for evaluation; the answer comes back later through
     * propertyChange and result(), not from this call.
     */
    public void newExpression(String str) {
        if (trace) {
            System.err.println(
                    "@@@ DataBrowserWindow.newExpression expression: " + str);
        }
        IpeDebugSession session = ((SessionDataSource) source).getSession();
        // With no engine nothing is sent or logged; a missing session is logged.
        if (session != null) {
            if (session.getEngine() != null) {
                DisplayItemManager.manager.evaluate(this, session, null, str);
            }
        } else {
            TopManager.getDefault().getErrorManager().
                    log("!!! INTERNAL ERROR - DataBrowserWindow.actionPerformed, NULL session");
        }
        // The text enters the history even when it was not sent for evaluation.
        expressionStackModel.add(str);

        Component editorComponent = expressionStackCombo.getEditor().getEditorComponent();
        if (editorComponent instanceof JTextField) {
            final JTextField jtf = (JTextField) editorComponent;
            // select the entered text once the current event is handled
            javax.swing.SwingUtilities.invokeLater(
                    new Runnable() {
                public void run() {
                    jtf.selectAll();
                }
            }
            );
        }
    }

    /**
     * Builds the context menu for a click at (x, y); the item under the pointer is selected first,
     * so enabled states and later actions apply to that row.
     */
    protected void populateMenu(Object rowN, int x, int y, JPopupMenu popupMenu) {
        java.awt.Point p = new java.awt.Point(x, y);

        selectItemAtPoint(p);
        treeTable.singleClicked(p, rowN);

        // New menu items are made for each popup and stored in fields, so actionPerformed's
        // identity checks match only the latest menu.
        updateAtStopCommand =
                new JCheckBoxMenuItem(IpeDebugger.getText("LBL_UpdateAtStop"));
        updateAtStopCommand.setState(selectedItem == null ? false :
            selectedItem.updateOnStop);
        updateAtStopCommand.setEnabled(selectedItem != null);
        popupMenu.add(updateAtStopCommand);
        updateAtStopCommand.addActionListener(this);

        // Each ampersand in the label becomes a space and the character after the first one
        // becomes the mnemonic, so "Update &Now" gives label "Update  Now" and mnemonic 'N'; with
        // no ampersand, indexOf yields -1 and the first character is used.
        updateNowCommand =
                new JMenuItem(
                updateNowMenuItemString.replace('&', ' '),
                updateNowMenuItemString.charAt(
                updateNowMenuItemString.indexOf('&') + 1));
        updateNowCommand.setEnabled(selectedItem != null);
        popupMenu.add(updateNowCommand);
        updateNowCommand.addActionListener(this);

        popupMenu.addSeparator();

        removeMenuItem = new JMenuItem(IpeDebugger.getText("LBL_Remove"));
        popupMenu.add(removeMenuItem);
        removeMenuItem.addActionListener(this);

        removeAllMenuItem = new JMenuItem(IpeDebugger.getText("Breakpoints_deleteAll"));
        popupMenu.add(removeAllMenuItem);
        removeAllMenuItem.addActionListener(this);

        popupMenu.addSeparator();

        addSystemActionsToMenu(popupMenu);

        // Remove needs a non-empty list and a selection; remove-all needs only the list.
        removeMenuItem.setEnabled(items.size() > 0 && selectedItem != null);
        removeAllMenuItem.setEnabled(items.size() > 0);
    }

    public void propertyChange(final java.beans.PropertyChangeEvent e) {
        if (trace) {
            System.err.println("===== DataBrowserWindow.propertyChange: event: " +
                    e.getPropertyName() + ", newValue: " + e.getNewValue());
        }

        if ("eval-result".equals(e.getPropertyName())) {
            // The new value is an array whose element at index 1 is the session that did the
            // evaluation; the result itself is read from that session.
            Object[] oa = (Object[]) e.getNewValue();
            IpeDebugSession session = (IpeDebugSession) oa[1];
            if (session != null) {
                int routingToken = session.getRoutingToken();
                // A session with no evaluation result is logged as an internal error and nothing
                // is added.
                if (session.getEvaluationResult() != null) {
		    if (routingToken == routingToken) {
                        if (trace) {
                            System.err.println("...routingToken is broadcast token: " +
                                    session.getRoutingToken());
                        }
                        result(session, session.getEvaluationResult());
                    } else {
                        if (trace) {
                            System.err.println("...routingToken is NOT broadcast token: " +
                                    session.getRoutingToken());
                        }
                    }
                } else {
                    TopManager.getDefault().getErrorManager().
                            log("!!! INTERNAL ERROR - DataBrowserWindow " +
                            "propertyChange, NULL getEvaluationResult");
                }
            } else {
                TopManager.getDefault().getErrorManager().
                        log("!!! INTERNAL ERROR - DataBrowserWindow propertyChange, NULL getEvaluationResult");
            }
        } else if ("session-changed".equals(e.getPropertyName())) {
            // The old and new sessions come from the event, and the superclass still gets the
            // event afterward.
            IpeDebugSession ns = (IpeDebugSession) e.getNewValue();
            setSession(
		(IpeDebugSession) e.getOldValue(), ns);
	    super.propertyChange(e);
        } else if ("session-quit".equals(e.getPropertyName())) {
	    // The quitting session's model is dropped from the map; if that session is the one shown,
	    // the view falls back to the null-session model.
	    IpeDebugSession s = (IpeDebugSession) e.getNewValue();
             ExpressionTreeTableModel m =
                (ExpressionTreeTableModel) sessionMap.get(s);
            sessionMap.remove(s);
            if (s == session) {
                setSession(session, null);
            }
            if (trace) {
                System.out.println("...session quit: " + s.getShortName());
            }
        } else {
            super.propertyChange(e);
        }
    }

    //
    // Externalization
    //
    public void readExternal(java.io.ObjectInput in)
            throws IOException, ClassNotFoundException {
        // Reads the superclass data and then the single version byte, in the order writeExternal
        // writes them.
        super.readExternal(in);
        int ver = in.read();
        if (ver != SERIALIZATION_VERSION) {
            // do nothing for now
        }
    }

    /**
     * Every deserialized window resolves to the singleton.
     */
    Object readResolve() throws java.io.ObjectStreamException {
        DataBrowserWindow compo = getSingleton();
        resolvedTo(compo);
        return compo;
    }

    /**
     * Clears the table selection before removing the node from the model, then drops the
     * selection; callers handle the items list.
     */
    private void remove() {
        if (trace) {
            System.err.println(
                    "@@@ DataBrowserWindow.remove selectedItem.node: " +
                    (selectedItem != null ? selectedItem.node != null ? selectedItem.node : null : null));
        }
        if (selectedItem != null) {
            treeTable.clearSelection();
            model.remove(selectedItem.node);
            selectedItem = null;
        }
    }

    protected void resolvedTo(DebuggerWindow compo) {
        super.resolvedTo(compo);
    }

    public void result(final IpeDebugSession session,
            final DbxHEvalResult result) {
        if (trace) {
            System.err.println(
                    "@@@ DataBrowserWindow.result lhs: " + (result.plain_lhs));
        }

        // On a parse failure the error is logged and reported, and the node is still added, with a
        // null value.
        ListItem newItem = new ListItem();
        Value v = null;
        try {
            v = new VDLLispParser(result.rhs_vdl).getValue();
        } catch (Exception exc) {
            TopManager.getDefault().getErrorManager().
                    log("!!! UNEXPECTED EXCEPTION: " +
                    "DataBrowserWindow.result: VDLParser construction " +
                    "exception: " + exc);
            TopManager.getDefault().getErrorManager().notify(1, exc);
        }
        newItem.expression = result.plain_lhs;
        // The item is listed before it has a node; node is filled in from the value model.add
        // returns.
        items.add(newItem);
        // The node goes into the currently shown model; a nonzero is_a_pointer marks a pointer.
        final ExpressionNode node = model.add(session,
                -1,
                result.plain_lhs,
                v,
                result.reevaluable_lhs,
                result.is_a_pointer != 0);
        newItem.node = node;
        if (trace) {
            System.err.println("...new node: " + node.describe());
        }
    }

    /**
     * Switches from session os to ns: the current model is hidden when os is non-null, the model
     * mapped to ns (or the null-session model) becomes current, and if none exists yet
     * additionalInitComponents creates and registers one before it is shown.
     */
    public void setSession(IpeDebugSession os, IpeDebugSession ns) {
        if (trace) {
            System.err.println("@@@ DataBrowserWindow.setSession old: " + os +
                    ", new: " + ns);
        }
        if (os != null) {
            if (trace) {
                System.err.println("... hiding old session");
            }
            if (model != null) {
                model.hide();
            }
        }
        session = ns;

        if (session == null) {
            model = nullSessionModel;
        } else {
            model = (ExpressionTreeTableModel) sessionMap.get(session);
        }

        additionalInitComponents(model);
        if (model != null) {
            model.show();
        }
    }

    /**
     * Finds the row under p and the ListItem whose node is that row's top-level ancestor; a point
     * off the rows, or a node with no item, leaves selectedItem as it was.
     */
    private void selectItemAtPoint(java.awt.Point p) {
        int col = treeTable.columnAtPoint(p);
        int row = treeTable.rowAtPoint(p);
        int modelCol = treeTable.convertColumnIndexToModel(col);
        javax.swing.tree.TreePath path = treeTable.getTree().getPathForRow(row);
        if (path != null) {
            // Component 0 of a tree path is the root, so component 1 is the top-level expression
            // node even when a nested child row was hit.
            ExpressionNode node = (ExpressionNode) path.getPathComponent(1);
            java.util.Iterator iter = items.iterator();
            while (iter.hasNext()) {
                ListItem item = (ListItem) iter.next();
                if (node == item.node) {
                    selectedItem = item;
                    break;
                }
            }
        }
    }

    protected void singleClicked(java.awt.Point p, Object rowN) {
        super.singleClicked(p, rowN);
        // The item under the click is selected before the tree table handles the click itself.
        selectItemAtPoint(p);
        if (trace) {
            System.err.println("@@@ DataBrowserWindow.singleClicked selectedItem: " +
                    selectedItem);
        }
        treeTable.singleClicked(p, rowN);
    }

    public String toString() {
        return ("DataBrowserWindow" +
                "[hash:" + hashCode() +
                ", routingToken:" + routingToken +
                ", acceptsExternalWatches:" + acceptsExternalWatches() +
                "]");
    }

    /**
     * Applies the flag to the selected item's node in the current model; a missing selection or
     * model is only logged.
     */
    public void updateOnStop(boolean s) {
        if (selectedItem != null) {
            if (model != null) {
                model.updateOnStop(s, selectedItem.node);
            } else {
                TopManager.getDefault().getErrorManager().
                        log("!!! INTERNAL ERROR: DataBrowserWindow.updateOnStop " +
                        "null selectedItem.model");
            }
        } else {
            TopManager.getDefault().getErrorManager().
                    log("!!! INTERNAL ERROR: DataBrowserWindow.updateOnStop " +
                    "null selectedItem");
        }
    }

    /**
     * Keeps selectedItem in step with selection changes in the tree, using the same top-level-node
     * lookup as selectItemAtPoint; the first matching item wins.
     */
    public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
        TreePath path = e.getPath();
        ExpressionNode n = (ExpressionNode) path.getPathComponent(1);
        java.util.Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ListItem item = (ListItem) iter.next();
            if (n == item.node) {
                selectedItem = item;
                return;
            }
        }
    }

    public void writeExternal(java.io.ObjectOutput out)
            throws IOException {
        super.writeExternal(out);
        // Writes the version as a single byte after the superclass data; readExternal reads it
        // back in the same order.
        out.write(SERIALIZATION_VERSION);
    }

    /**
     * An expression shown in the browser together with its tree node.
     */
    public class ListItem {

        public String expression = null;
        public ExpressionNode node = null;
        /**
         * Mirrors the update-at-stop checkbox; actionPerformed changes it together with the
         * model's setting.
         */
        public boolean updateOnStop = false;

        /**
         * Resets all three fields to their initial values.
         */
        public void clear() {
            expression = null;
            node = null;
            updateOnStop = false;
        }
    }
}
