/*
 * Makes a JTable show a tree. The Adapter model maps table row n to the JTree's visible row n, and
 * a JTree subclass acts as the renderer of column 0. To draw a cell, the renderer lays out the
 * whole tree and shifts the painting so that only that row's strip lands in the cell. Every
 * expansion and every tree model event fires a full data change, so the table's row count follows
 * the tree. The columns array is shared by the model and installRenderer; changing it means firing
 * a structure change and then installing the renderer and widths again.
 */
package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.debugger.expression.Column;
import com.sun.forte.st.ipe.debugger.expression.ExpressionNode;
import com.sun.forte.st.ipe.debugger.expression.ExpressionTreeTableModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

/* A table whose first column is a tree: the rows are the visible nodes of
   the expression tree, the other columns their type, value, ... (the
   visible ones of Column).  Clicking the tree column opens and closes
   nodes. */

public class TreeTable extends JTable {
    private final DebuggerWindow window;
    private final ExpressionTreeTableModel treeModel;
    private final TreeRenderer tree;
    private final Adapter adapter;
    /**
     * Column 0 is the tree column; selectVisibleColumns always puts NAME first.
     */
    private Column[] columns;

    /** The tree, painted row by row in the first column. */
    private class TreeRenderer extends JTree implements TableCellRenderer {
	/**
	 * The table row about to be painted, set by getTableCellRendererComponent just before paint is
	 * called.
	 */
	private int visibleRow;

	TreeRenderer(ExpressionTreeTableModel m) {
	    super(m);
	    setRootVisible(false);
	    setShowsRootHandles(true);
	}

	public void setBounds(int x, int y, int w, int h) {
	    // The tree always gets the full table height at y 0, so all of its rows are laid out; only
	    // the x position and width come from the cell.
	    super.setBounds(x, 0, w, TreeTable.this.getHeight());
	}

	public void paint(Graphics g) {
	    // The painting is shifted up by whole rows so the wanted row lands in the cell; for row 3
	    // with a 16-pixel row height that is -48. This works only while the tree's row height
	    // equals the table's.
	    g.translate(0, -visibleRow * getRowHeight());
	    super.paint(g);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {
	    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
	    visibleRow = row;
	    return this;
	}
    }

    /** The table's rows: the tree's visible rows. */
    private class Adapter extends AbstractTableModel {
	public int getRowCount() {
	    // The table has as many rows as the tree currently shows, so the count grows and shrinks
	    // as nodes open and close.
	    return tree.getRowCount();
	}

	public int getColumnCount() {
	    return columns.length;
	}

	public String getColumnName(int c) {
	    return columns[c].getName();
	}

	/**
	 * Column 0 returns the node itself for the tree renderer. Other columns ask the node for the
	 * column's id, and a ValueException's message is shown as the cell text.
	 */
	public Object getValueAt(int row, int c) {
	    TreePath p = tree.getPathForRow(row);
	    // The path is null for a row the tree does not show, which gives an empty cell.
	    if (p == null) {
		return null;
	    }
	    ExpressionNode n = (ExpressionNode) p.getLastPathComponent();
	    if (c == 0) {
		return n;
	    }
	    try {
		return n.getValueAt(columns[c].getId());
	    } catch (ValueException e) {
		return e.getMessage();
	    }
	}

	public boolean isCellEditable(int row, int c) {
	    return c > 0 && columns[c] == Column.VALUE;
	}

	/**
	 * The edited value is passed as its String.valueOf text; a ValueException is dropped, so a
	 * rejected edit is not reported.
	 */
	public void setValueAt(Object v, int row, int c) {
	    TreePath p = tree.getPathForRow(row);
	    if (p == null) {
		return;
	    }
	    try {
		((ExpressionNode) p.getLastPathComponent()).setValueAt(String.valueOf(v), columns[c].getId());
	    } catch (ValueException e) {
		// not editable
	    }
	}
    }

    public TreeTable(DebuggerWindow window, ExpressionTreeTableModel model) {
	this.window = window;
	this.treeModel = model;
	this.tree = new TreeRenderer(model);
	// The columns must be set before setModel, because the table reads the column count from the
	// adapter as soon as the model is installed.
	this.columns = visibleColumns();
	this.adapter = new Adapter();
	setModel(adapter);
	// Matches the tree's row height to the table's, so that the paint offset of row times height
	// lands exactly in each cell.
	tree.setRowHeight(getRowHeight());
	tree.addTreeExpansionListener(new TreeExpansionListener() {
	    public void treeExpanded(TreeExpansionEvent e) {
		// The model is told about the expansion before the table refreshes, so the new row count
		// and values are read afterwards.
		treeModel.expanded(e.getPath());
		adapter.fireTableDataChanged();
	    }
	    public void treeCollapsed(TreeExpansionEvent e) {
		adapter.fireTableDataChanged();
	    }
	});
	// Any change in the tree model refreshes the whole table rather than only the rows affected.
	model.addTreeModelListener(new TreeModelListener() {
	    public void treeNodesChanged(TreeModelEvent e) { adapter.fireTableDataChanged(); }
	    public void treeNodesInserted(TreeModelEvent e) { adapter.fireTableDataChanged(); }
	    public void treeNodesRemoved(TreeModelEvent e) { adapter.fireTableDataChanged(); }
	    public void treeStructureChanged(TreeModelEvent e) { adapter.fireTableDataChanged(); }
	});
	installRenderer();
    }

    private void installRenderer() {
	// Checked because the column model may have no columns, and calling getColumn(0) then would
	// fail.
	if (getColumnModel().getColumnCount() > 0) {
	    getColumnModel().getColumn(0).setCellRenderer(tree);
	}
	// Widths are matched by index and stop at the shorter of the two column lists.
	for (int i = 0; i < columns.length && i < getColumnModel().getColumnCount(); i++) {
	    getColumnModel().getColumn(i).setPreferredWidth(columns[i].getPreferredWidth());
	}
    }

    /**
     * Walks the Column chain in order and keeps the visible columns plus NAME, which is kept even
     * when not marked visible.
     */
    private static Column[] visibleColumns() {
	Vector v = new Vector();
	for (Column c = Column.getFirst(); c != null; c = c.getNext()) {
	    if (c.isVisible() || c == Column.NAME) {
		v.addElement(c);
	    }
	}
	Column[] r = new Column[v.size()];
	v.copyInto(r);
	return r;
    }

    public JTree getTree() {
	return tree;
    }

    /** A click in the tree column opens or closes the node there. */
    public void singleClicked(Point p, Object source) {
	int row = rowAtPoint(p);
	int col = columnAtPoint(p);
	// Clicks below the last row give -1 and are ignored, and the model index is tested, so the
	// tree column still works after the user drags it to another position.
	if (row < 0 || convertColumnIndexToModel(col) != 0) {
	    return;
	}
	if (tree.isExpanded(row)) {
	    tree.collapseRow(row);
	} else {
	    tree.expandRow(row);
	}
    }

    /** Lets the user choose the columns shown. */
    public void selectVisibleColumns() {
	// NAME is not offered for choosing, and each box starts ticked when that column is currently
	// shown.
	JPanel panel = new JPanel();
	Vector boxes = new Vector();
	Vector all = new Vector();
	for (Column c = Column.getFirst(); c != null; c = c.getNext()) {
	    if (c == Column.NAME) {
		continue;
	    }
	    boolean shown = false;
	    for (int i = 0; i < columns.length; i++) {
		shown |= columns[i] == c;
	    }
	    JCheckBox b = new JCheckBox(c.getName(), shown);
	    panel.add(b);
	    boxes.addElement(b);
	    all.addElement(c);
	}
	// Cancelling or closing the dialog leaves the columns unchanged.
	if (JOptionPane.showConfirmDialog(window, panel, IpeDebugger.getText("LBL_TreeTableColumns"), // NOI18N
		JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
	    return;
	}
	// The new list is NAME followed by the ticked columns in chain order, whatever order they were
	// shown in before.
	Vector v = new Vector();
	v.addElement(Column.NAME);
	for (int i = 0; i < boxes.size(); i++) {
	    if (((JCheckBox) boxes.elementAt(i)).isSelected()) {
		v.addElement(all.elementAt(i));
	    }
	}
	columns = new Column[v.size()];
	v.copyInto(columns);
	// A structure change rebuilds the table columns, which drops the tree renderer and the widths,
	// so they are installed again afterwards.
	adapter.fireTableStructureChanged();
	installRenderer();
    }
}
