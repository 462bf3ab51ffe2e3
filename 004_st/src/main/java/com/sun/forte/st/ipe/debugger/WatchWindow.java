package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.glue.dbx.DbxHEvalResult;
import com.sun.forte.st.glue.dbx.DbxFrame;
import com.sun.forte.st.ipe.IpeModule;
import com.sun.forte.st.ipe.debugger.expression.NullValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;

/* Watches window: expressions evaluated again each time the program
   stops or another frame is made current, with their values.  Add and delete them from its popup menu. */

public final class WatchWindow extends DebuggerTableWindow {
    private static WatchWindow singleton = null;

    /** The watched expressions and their last values. */
    private final Vector expressions = new Vector();
    private final Vector values = new Vector();
    /**
     * The frames array the watches were last evaluated at. It is compared by identity, so a new
     * array from dbx means the stack was read again.
     */
    private DbxFrame[] evaluatedAt;

    /** Takes the evaluation results asked for by this window. */
    private final RoutingPropertyChangeListener results = new RoutingPropertyChangeListener() {
	public boolean acceptsExternalWatches() {
	    return false;
	}

	public RoutingToken getRoutingToken() {
	    return RoutingToken.WATCH;
	}

	public void propertyChange(PropertyChangeEvent e) {
	    if (!"eval-result".equals(e.getPropertyName())) { // NOI18N
		return;
	    }
	    // The new value holds the expression at 0 and the session at 1.
	    Object[] v = (Object[]) e.getNewValue();
	    IpeDebugSession s = (IpeDebugSession) v[1];
	    DbxHEvalResult r = s == null ? null : s.getEvaluationResult();
	    // A result for an expression removed meanwhile gives -1 and is dropped. addWatch keeps
	    // expressions unique, so indexOf finds the one row.
	    int i = expressions.indexOf(v[0]);
	    if (r != null && i >= 0) {
		// no value description: no value, shown as in the data browser
		values.setElementAt(r.rhs_vdl == null ? new NullValue().toString() : r.rhs, i);
		model.setRows(table());
	    }
	}
    };

    public static WatchWindow getSingleton() {
	return singleton;
    }

    public WatchWindow() {
	this(IpeDebuggerImpl.getDebugger(), IpeDebuggerImpl.getDebugger());
    }

    public WatchWindow(IpeDebugger debugger, DataSource source) {
	super(debugger, source, IpeDebugger.getText("TITLE_WatchWindow")); // NOI18N
	if (singleton == null) {
	    singleton = this;
	}
	if (source != null) {
	    setDataSource(null);
	    setDataSource(source);
	}
    }

    public View2 getView() {
	return IpeModule.watchView;
    }

    public DelegatingView2 getDelegatingView() {
	return IpeModule.watchDView;
    }

    protected String[] getColumnNames() {
	return new String[] { IpeDebugger.getText("COL_Expression"), IpeDebugger.getText("COL_Value") }; // NOI18N
    }

    private Object[][] table() {
	Object[][] r = new Object[expressions.size()][];
	for (int i = 0; i < r.length; i++) {
	    r[i] = new Object[] { expressions.elementAt(i), values.elementAt(i) };
	}
	return r;
    }

    /** The rows; when the stack is read again (the program stopped or a frame was made
	current), the watches are evaluated again in the current frame. */
    protected Object[][] rows(Dbx dbx) {
	// Evaluates only for a live, stopped process with a location, and only once per frames array.
	// Otherwise the last values are shown unchanged.
	if (dbx != null && dbx.getState().isProcess() && !dbx.getState().isRunning()
		&& dbx.getLocation() != null && dbx.getFrames() != evaluatedAt) {
	    evaluatedAt = dbx.getFrames();
	    for (int i = 0; i < expressions.size(); i++) {
		evaluate(dbx, (String) expressions.elementAt(i));
	    }
	}
	return table();
    }

    private void evaluate(Dbx dbx, String expr) {
	DisplayItemManager.manager.evaluate(results, dbx.getSession(), expr, expr);
    }

    /** Watches the expression (evaluated now if the program is stopped). */
    public void addWatch(String expr) {
	// Null, blank and already watched expressions are ignored, comparing after trimming. "  x "
	// and "x" are the same watch.
	if (expr == null || expr.trim().length() == 0 || expressions.contains(expr.trim())) {
	    return;
	}
	expr = expr.trim();
	expressions.addElement(expr);
	// The value stays empty until the result arrives. values is always as long as expressions, so
	// table() can index both.
	values.addElement(""); // NOI18N
	Dbx dbx = getDbx();
	if (dbx != null && dbx.getState().isProcess() && !dbx.getState().isRunning()) {
	    evaluate(dbx, expr);
	}
	model.setRows(table());
    }

    public void removeWatch(int row) {
	if (row >= 0 && row < expressions.size()) {
	    expressions.removeElementAt(row);
	    values.removeElementAt(row);
	    model.setRows(table());
	}
    }

    protected void populateMenu(Object source, int x, int y, JPopupMenu menu) {
	JMenuItem add = new JMenuItem(IpeDebugger.getText("LBL_AddWatch")); // NOI18N
	add.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		addWatch(JOptionPane.showInputDialog(WatchWindow.this, IpeDebugger.getText("LBL_WatchExpression"))); // NOI18N
	    }
	});
	menu.add(add);
	// The row is taken when the menu is built. Delete removes that row even if the selection
	// changes before it is chosen.
	final int row = table.getSelectedRow();
	JMenuItem del = new JMenuItem(IpeDebugger.getText("LBL_DeleteWatch")); // NOI18N
	del.setEnabled(row >= 0);
	del.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		removeWatch(row);
	    }
	});
	menu.add(del);
	menu.addSeparator();
	super.populateMenu(source, x, y, menu);
    }
}
