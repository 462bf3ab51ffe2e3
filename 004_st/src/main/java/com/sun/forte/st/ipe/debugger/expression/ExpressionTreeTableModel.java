package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.glue.dbx.DbxHEvalResult;
import com.sun.forte.st.ipe.debugger.DataSource;
import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.DisplayItemManager;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.IpeDebuggerState;
import com.sun.forte.st.ipe.debugger.RoutingPropertyChangeListener;
import com.sun.forte.st.ipe.debugger.RoutingToken;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/* The expressions of a data browser as a tree: a hidden root whose children
   are the evaluated expressions, each with the parts of its value below it.
   Columns (Column.NAME, TYPE, VALUE, ...) are read from the nodes.  The
   evaluation results for this model (eval-result, with the node) replace a
   node's value; nodes marked for it are evaluated again each time the
   program stops. */

public class ExpressionTreeTableModel implements TreeModel {
    /**
     * A hidden root: the top-level expressions are its children, and it is never evaluated itself.
     */
    private final ExpressionNode root = new ExpressionNode();
    private final Vector listeners = new Vector();
    /**
     * Nodes evaluated again at each stop; the code keeps each node in here at most once.
     */
    private final Vector updateOnStop = new Vector();
    private IpeDebugSession session;
    private String title;
    private boolean acceptsExternal;
    private DataSource source;
    private boolean visible;
    /**
     * The engine stopListener is registered on, or null; this lets hide remove it and show add it
     * only once.
     */
    private Dbx listenedEngine;
    /** The paths of the pointed-to nodes being evaluated. */
    private final Hashtable opened = new Hashtable();

    private final RoutingPropertyChangeListener resultListener = new RoutingPropertyChangeListener() {
	public boolean acceptsExternalWatches() {
	    return acceptsExternal;
	}

	public RoutingToken getRoutingToken() {
	    return RoutingToken.TREETABLE;
	}

	public void propertyChange(PropertyChangeEvent e) {
	    if (!"eval-result".equals(e.getPropertyName())) { // NOI18N
		return;
	    }
	    // The new value is {node, session}; the result itself is read from that session.
	    Object[] v = (Object[]) e.getNewValue();
	    ExpressionNode node = (ExpressionNode) v[0];
	    IpeDebugSession s = (IpeDebugSession) v[1];
	    DbxHEvalResult r = s == null ? null : s.getEvaluationResult();
	    // A result without a node or session is dropped without touching the tree.
	    if (node == null || r == null) {
		return;
	    }
	    try {
		Value value = new VDLLispParser(r.rhs_vdl).getValue();
		node.replaceNodeValue(value);
	    } catch (VDLParserException x) {
		// Unparsable output keeps the old value but marks it out of date, rather than failing the
		// event.
		node.markOutOfDate(true);
	    }
	    // what an opened pointer points to changes below it, and the pointer stays open
	    TreePath p = (TreePath) opened.remove(node);
	    fireChanged(p == null ? new TreePath(root) : p);
	}

	public String toString() {
	    return "ExpressionTreeTableModel(" + title + ")"; // NOI18N
	}
    };

    private final PropertyChangeListener stopListener = new PropertyChangeListener() {
	public void propertyChange(PropertyChangeEvent e) {
	    if (!Dbx.PROP_STATE.equals(e.getPropertyName())) {
		return;
	    }
	    IpeDebuggerState st = (IpeDebuggerState) e.getNewValue();
	    // Only when a process exists and has stopped; a running process or none triggers nothing.
	    if (st != null && st.isProcess() && !st.isRunning()) {
		reevaluate();
	    }
	}
    };

    public ExpressionTreeTableModel(IpeDebugSession session, String title,
	    boolean acceptsExternal, DataSource source, boolean visible) {
	this.session = session;
	this.title = title;
	this.acceptsExternal = acceptsExternal;
	this.source = source;
	// Not visible until show; only then is the stop listener attached.
	if (visible) {
	    show();
	}
    }

    public RoutingPropertyChangeListener getPropertyChangeListener() {
	return resultListener;
    }

    /** Adds an evaluated expression at the top level; index -1 puts it last. */
    public ExpressionNode add(IpeDebugSession s, int id, String name, Value value,
	    String reevaluable, boolean isPointer) {
	// The node is given root as its parent; the whole tree then reloads from the root.
	ExpressionNode n = new ExpressionNode(s, id, root, name, value, reevaluable, isPointer);
	fireChanged();
	return n;
    }

    public void remove(ExpressionNode node) {
	// Dropped from the stop list first, so a removed node is never evaluated again.
	updateOnStop.removeElement(node);
	node.remove();
	fireChanged();
    }

    /** Marks the node to be evaluated again at each stop, or not. */
    public void updateOnStop(boolean on, ExpressionNode node) {
	if (on) {
	    // The contains check keeps one entry per node, so each node is evaluated once per stop.
	    if (!updateOnStop.contains(node)) {
		updateOnStop.addElement(node);
	    }
	} else {
	    updateOnStop.removeElement(node);
	}
    }

    public boolean isUpdatedOnStop(ExpressionNode node) {
	return updateOnStop.contains(node);
    }

    private void reevaluate() {
	// With no session or engine nothing can be evaluated; marked nodes wait for a later stop.
	if (session == null || session.getEngine() == null) {
	    return;
	}
	for (int i = 0; i < updateOnStop.size(); i++) {
	    ExpressionNode n = (ExpressionNode) updateOnStop.elementAt(i);
	    // Results are routed back through resultListener, which replaces each node's value.
	    DisplayItemManager.manager.evaluate(resultListener, session, n, n.getEvaluableString());
	}
    }

    /** An opened pointer: what it points to (its child, named by the pointer's value) is evaluated. */
    public void expanded(TreePath path) {
	ExpressionNode node = (ExpressionNode) path.getLastPathComponent();
	Object[] c = node.getChildren();
	IpeDebugSession s = node.getSession();
	// Only for a pointer value with a session and engine, and only when its first child has an
	// expression to evaluate.
	if (s != null && s.getEngine() != null && node.getNodeValue() instanceof PtrValue
		&& c != null && ((ExpressionNode) c[0]).getEvaluableString() != null) {
	    // The pointee's path is recorded first, so the result refreshes just below the opened
	    // pointer.
	    opened.put(c[0], path.pathByAddingChild(c[0]));
	    DisplayItemManager.manager.evaluate(resultListener, s, c[0], ((ExpressionNode) c[0]).getEvaluableString());
	}
    }

    /** Stops following the session (the window shows another one). */
    public void hide() {
	visible = false;
	// Clearing listenedEngine lets show attach again later, with no second registration on the
	// same engine.
	if (listenedEngine != null) {
	    listenedEngine.removePropertyChangeListener(stopListener);
	    listenedEngine = null;
	}
    }

    /** Follows the session again. */
    public void show() {
	visible = true;
	// Only a Dbx engine is listened to; the null check prevents adding the listener twice.
	if (session != null && session.getEngine() instanceof Dbx && listenedEngine == null) {
	    listenedEngine = (Dbx) session.getEngine();
	    listenedEngine.addPropertyChangeListener(stopListener);
	}
	fireChanged();
    }

    public boolean isVisible() {
	return visible;
    }

    // ---- TreeModel

    public Object getRoot() {
	return root;
    }

    public Object getChild(Object parent, int index) {
	return ((ExpressionNode) parent).getChildren()[index];
    }

    public int getChildCount(Object parent) {
	return ((ExpressionNode) parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
	return ((ExpressionNode) node).getChildCount() == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
	// A value that cannot be set is ignored; the tree is reloaded either way.
	try {
	    ((ExpressionNode) path.getLastPathComponent()).setValueAt(
		String.valueOf(newValue), Column.VALUE.getId());
	} catch (Exception e) {
	    // not editable
	}
	fireChanged();
    }

    public int getIndexOfChild(Object parent, Object child) {
	Object[] c = ((ExpressionNode) parent).getChildren();
	// Matches by identity, not equals; returns -1 when the child is absent or the parent has no
	// children.
	for (int i = 0; c != null && i < c.length; i++) {
	    if (c[i] == child) {
		return i;
	    }
	}
	return -1;
    }

    public void addTreeModelListener(TreeModelListener l) {
	listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
	listeners.removeElement(l);
    }

    private void fireChanged() {
	fireChanged(new TreePath(root));
    }

    private void fireChanged(TreePath path) {
	TreeModelEvent e = new TreeModelEvent(this, path);
	// A copy is iterated so that listeners may add or remove themselves during dispatch.
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++) {
	    ((TreeModelListener) v.elementAt(i)).treeStructureChanged(e);
	}
    }
}
