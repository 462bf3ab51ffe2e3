package com.sun.forte.st.ipe.debugger;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import com.sun.forte.st.ipe.IpeModule;

import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;
import org.openide.util.Utilities;
import org.openide.util.datatransfer.ExTransferable;

/* A debugger window showing a table of rows taken from the current
   session's dbx engine.  Subclasses name the columns and give the rows
   (rows()); they are read again whenever the engine reports a change.
   "Set current" acts on the selected row.  The window starts docked in its
   debugger view. */

public abstract class DebuggerTableWindow extends DebuggerWindow {

    /** The table's model: the rows of the window. */
    public class DebuggerTableModel extends AbstractTableModel {
	/**
	 * Starts empty so the model has zero rows before the first refresh.
	 */
	Object[][] rows = new Object[0][];

	public int getRowCount() {
	    return rows.length;
	}

	public int getColumnCount() {
	    return getColumnNames().length;
	}

	public String getColumnName(int col) {
	    return getColumnNames()[col];
	}

	public Object getValueAt(int row, int col) {
	    Object[] r = rows[row];
	    // A row may be shorter than the column count; its missing cells read as null rather than
	    // throwing.
	    return col < r.length ? r[col] : null;
	}

	public String getCellHelp(int row, int col) {
	    // The row index may lie outside the rows (e.g. -1 for none); then there is no help text.
	    Object v = row >= 0 && row < rows.length ? getValueAt(row, col) : null;
	    return v == null ? null : v.toString();
	}

	public String getColumnHelp(int col) {
	    return getColumnName(col);
	}

	public String getRealColumnName(int col) {
	    return getColumnName(col);
	}

	public String getRealColumnHelp(int col) {
	    return getColumnHelp(col);
	}

	public Object getRealValueAt(int row, int col) {
	    return getValueAt(row, col);
	}

	public boolean isRealCellEditable(int row, int col) {
	    return false;
	}

	public void setRealValueAt(Object value, int row, int col) {
	}

	void setRows(Object[][] r) {
	    // A null from rows() becomes an empty table, so the other methods never see null.
	    rows = r == null ? new Object[0][] : r;
	    fireTableDataChanged();
	}
    }

    /** Copies the selected rows. */
    public class CopyCutActionPerformer {
	public ExTransferable.Single transferable() {
	    int[] sel = table.getSelectedRows();
	    Object[] objs = new Object[sel.length];
	    for (int i = 0; i < sel.length; i++) {
		// The transferable holds the row arrays themselves, not copies of them.
		objs[i] = model.rows[sel[i]];
	    }
	    return new CopyCutTransferable(this, objs, DataFlavor.stringFlavor);
	}
    }

    DebuggerTableModel model = new DebuggerTableModel();
    CellHelpTable table;
    private Dbx listened;
    private final PropertyChangeListener engineListener = new PropertyChangeListener() {
	public void propertyChange(PropertyChangeEvent e) {
	    refresh();
	}
    };

    protected DebuggerTableWindow(IpeDebugger debugger, DataSource source, String title) {
	super(debugger, source);
	setLayout(new BorderLayout());
	table = new CellHelpTable(this, model);
	table.setTableHeader(new ColumnHelpHeader(this, table.getColumnModel()));
	JScrollPane scrollPane = new JScrollPane(table);
	add(scrollPane, BorderLayout.CENTER);
	setName(title);
	// docked, with its name label (the popup menu is placed below it)
	setIcon(Utilities.loadImage("com/sun/forte/st/ipe/icons/cols.gif")); // NOI18N
	setInView(true);
	// the popup menu (populateMenu) on the rows and on the empty space below them
	addPopupListener(table);
	addPopupListener(scrollPane.getViewport());
    }

    /** Column titles. */
    protected abstract String[] getColumnNames();

    /** The rows for the engine (which may be null). */
    protected abstract Object[][] rows(Dbx dbx);

    /** Called on "set current" with the selected row. */
    protected void setCurrent(int row) {
    }

    public void onSetCurrent() {
	int row = table.getSelectedRow();
	// With no selection (-1), nothing happens.
	if (row >= 0) {
	    setCurrent(row);
	}
    }

    public Object[][] getRows() {
	return model.rows;
    }

    /** Re-reads the rows from the current engine. */
    public void refresh() {
	model.setRows(rows(getDbx()));
    }

    public void setSession(IpeDebugSession oldSession, IpeDebugSession newSession) {
	// The listener comes off the old engine first; otherwise that engine would keep refreshing
	// this window after the switch.
	if (listened != null) {
	    listened.removePropertyChangeListener(engineListener);
	}
	// The engine is taken to be a Dbx; any other engine type fails here with a ClassCastException.
	listened = newSession == null ? null : (Dbx) newSession.getEngine();
	if (listened != null) {
	    listened.addPropertyChangeListener(engineListener);
	}
	// Refreshed even when there is no session, so the table then shows rows(null) instead of the
	// old engine's rows.
	refresh();
    }

    public void propertyChange(PropertyChangeEvent e) {
	// A session change is handled here and not passed on to the superclass.
	if (SessionDataSource.PROP_SESSION_CHANGED.equals(e.getPropertyName())) {
	    setSession((IpeDebugSession) e.getOldValue(), (IpeDebugSession) e.getNewValue());
	    return;
	}
	super.propertyChange(e);
    }

    public void setDataSource(DataSource ds) {
	super.setDataSource(ds);
	IpeDebugSession s = ds instanceof SessionDataSource ? ((SessionDataSource) ds).getSession() : null;
	// Null is enough as the old session: setSession unhooks through the engine it last listened
	// to.
	setSession(null, s);
    }
}
