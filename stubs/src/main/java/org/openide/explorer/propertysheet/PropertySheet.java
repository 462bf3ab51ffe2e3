/* Stand-in for the host IDE's property sheet: a table of the selected node's properties, edited through their property editors. */
package org.openide.explorer.propertysheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditor;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import org.openide.nodes.Node;

public class PropertySheet extends JPanel {

    static final long serialVersionUID = -7698351033045864945L;

    public static final int UNSORTED = 0;
    public static final int SORTED_BY_NAMES = 1;
    public static final int SORTED_BY_TYPES = 2;

    private int sortingMode = UNSORTED;
    private Node[] nodes = new Node[0];
    private final ArrayList props = new ArrayList();   // Node.Property or String (set name)
    private final Model model = new Model();
    private final JTable table;

    private final org.openide.nodes.NodeAdapter listener = new org.openide.nodes.NodeAdapter() {
        public void propertyChange(java.beans.PropertyChangeEvent ev) {
            if (Node.PROP_PROPERTY_SETS.equals(ev.getPropertyName())) reload();
            else model.fireTableDataChanged();
        }
    };
    private final java.beans.PropertyChangeListener valueListener = new java.beans.PropertyChangeListener() {
        public void propertyChange(java.beans.PropertyChangeEvent ev) {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.fireTableDataChanged();
                }
            });
        }
    };

    public PropertySheet() {
        super(new BorderLayout());
        table = new JTable(model) {
            public TableCellEditor getCellEditor(int row, int column) {
                Object p = props.get(row);
                return p instanceof Node.Property ? new Editor((Node.Property) p) : super.getCellEditor(row, column);
            }

            public javax.swing.table.TableCellRenderer getCellRenderer(int row, int column) {
                Object p = props.get(row);
                PropertyEditor e = column == 1 && p instanceof Node.Property ? painted((Node.Property) p) : null;
                return e != null ? new Painter(e) : super.getCellRenderer(row, column);
            }
        };
        table.setRowHeight(Math.max(table.getRowHeight(), 22));
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public synchronized void setNodes(Node[] n) {
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].removeNodeListener(listener);
            nodes[i].removePropertyChangeListener(valueListener);
        }
        nodes = n == null ? new Node[0] : n;
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].addNodeListener(listener);
            nodes[i].addPropertyChangeListener(valueListener);
        }
        reload();
    }

    /**
     * Any int is taken without a veto. Only SORTED_BY_NAMES reorders rows; every other value keeps
     * each set's own order. The library's sheet instead throws PropertyVetoException for a mode
     * that is not one of its constants.
     */
    public void setSortingMode(int sortingMode) throws java.beans.PropertyVetoException {
        this.sortingMode = sortingMode;
        reload();
    }

    public Node[] getNodes() {
        return nodes;
    }

    private void reload() {
        // the rows change only on the event thread that paints them (property sets change from tasks too)
        if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    reload();
                }
            });
            return;
        }
        if (table.isEditing()) table.getCellEditor().cancelCellEditing();
        // the rows are gathered first: a node that makes its sheet when first asked tells of its new
        // property sets meanwhile, and that reload must not be added to
        ArrayList rows = new ArrayList();
        // With no node, or with two or more, the sheet stays empty. The library's sheet shows the
        // properties that several selected nodes have in common.
        if (nodes.length == 1) {
            Node.PropertySet[] sets = nodes[0].getPropertySets();
            for (int i = 0; i < sets.length; i++) {
                // With two or more sets, each set heads its rows as a bracketed, read-only text
                // row, and a single set gets no heading. The library's sheet shows sets as
                // categories that the user can expand and collapse.
                if (sets.length > 1) rows.add(sets[i].getDisplayName());
                Node.Property[] ps = (Node.Property[]) sets[i].getProperties().clone();
                if (sortingMode == SORTED_BY_NAMES) {
                    java.util.Arrays.sort(ps, new java.util.Comparator() {
                        public int compare(Object a, Object b) {
                            return String.valueOf(((Node.Property) a).getDisplayName()).compareTo(String.valueOf(((Node.Property) b).getDisplayName()));
                        }
                    });
                }
                for (int j = 0; j < ps.length; j++) rows.add(ps[j]);
            }
        }
        props.clear();
        props.addAll(rows);
        model.fireTableDataChanged();
    }

    static String text(Node.Property p) {
        try {
            Object v = p.canRead() ? p.getValue() : null;
            PropertyEditor e = p.getPropertyEditor();
            if (e != null) {
                e.setValue(v);
                String s = e.getAsText();
                if (s != null) return s;
            }
            return v == null ? "" : String.valueOf(v); // NOI18N
        } catch (Exception e) {
            return ""; // NOI18N
        }
    }

    /** The editor of a property whose value has no text and is painted by its editor, else null. */
    static PropertyEditor painted(Node.Property p) {
        try {
            PropertyEditor e = p.getPropertyEditor();
            if (e == null || !e.isPaintable()) return null;
            e.setValue(p.canRead() ? p.getValue() : null);
            return e.getAsText() == null ? e : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /** Shows a value as its editor paints it. */
    private static final class Painter extends javax.swing.JComponent implements javax.swing.table.TableCellRenderer {
        private final PropertyEditor ed;

        Painter(PropertyEditor ed) {
            this.ed = ed;
        }

        public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean focus, int r, int c) {
            return this;
        }

        protected void paintComponent(java.awt.Graphics g) {
            ed.paintValue(g, new java.awt.Rectangle(2, 0, getWidth() - 2, getHeight()));
        }
    }

    private final class Model extends AbstractTableModel {
        public int getRowCount() {
            return props.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int c) {
            return c == 0 ? "Property" : "Value"; // NOI18N
        }

        public Object getValueAt(int r, int c) {
            Object p = props.get(r);
            if (!(p instanceof Node.Property)) return c == 0 ? "[" + p + "]" : ""; // NOI18N
            Node.Property np = (Node.Property) p;
            return c == 0 ? np.getDisplayName() : text(np);
        }

        public boolean isCellEditable(int r, int c) {
            Object p = props.get(r);
            return c == 1 && p instanceof Node.Property && ((Node.Property) p).canWrite();
        }
    }

    /** Edits one property: choices for tagged editors, text otherwise, and "..." for a custom editor. */
    private final class Editor extends AbstractCellEditor implements TableCellEditor {
        private final Node.Property prop;
        private final PropertyEditor ed;
        private JTextField text;
        private JComboBox box;

        Editor(Node.Property prop) {
            this.prop = prop;
            this.ed = prop.getPropertyEditor();
            if (ed instanceof ExPropertyEditor) {
                ((ExPropertyEditor) ed).attachEnv(PropertyEnv.create(prop, nodes));
            }
        }

        public Component getTableCellEditorComponent(JTable t, Object value, boolean sel, int row, int col) {
            try {
                if (ed != null) ed.setValue(prop.getValue());
            } catch (Exception e) {
                // show what we have
            }
            JPanel p = new JPanel(new BorderLayout());
            if (ed != null && ed.getTags() != null) {
                box = new JComboBox(ed.getTags());
                box.setSelectedItem(ed.getAsText());
                // a choice is set as soon as it is picked (the rows are rebuilt when the node changes)
                box.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        stopCellEditing();
                    }
                });
                p.add(box, BorderLayout.CENTER);
            } else if (painted(prop) != null) {
                // a value its editor only paints is shown painted and changed through the custom editor alone
                p.add(new Painter(ed), BorderLayout.CENTER);
            } else {
                text = new JTextField(text(prop));
                p.add(text, BorderLayout.CENTER);
            }
            if (ed != null && ed.supportsCustomEditor()) {
                JButton b = new JButton("..."); // NOI18N
                b.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        custom();
                    }
                });
                p.add(b, BorderLayout.EAST);
            }
            return p;
        }

        private void custom() {
            final Component c = ed.getCustomEditor();
            if (c instanceof java.awt.Window) {
                // a custom editor that is a window (a wizard) is shown as it is, as the host's sheet
                // does; a value that the editor takes meanwhile goes to the property
                java.beans.PropertyChangeListener l = new java.beans.PropertyChangeListener() {
                    public void propertyChange(java.beans.PropertyChangeEvent ev) {
                        try {
                            prop.setValue(ed.getValue());
                        } catch (Exception e) {
                            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
                        }
                    }
                };
                ed.addPropertyChangeListener(l);
                c.setVisible(true);
                ed.removePropertyChangeListener(l);
                cancelCellEditing();
                model.fireTableDataChanged();
                return;
            }
            org.openide.DialogDescriptor dd = new org.openide.DialogDescriptor(c, prop.getDisplayName());
            // OK closes the dialog once the value is taken: an editor that refuses its value (an
            // IllegalStateException, after telling the user why) keeps its dialog for a correction
            dd.setClosingOptions(new Object[] { org.openide.NotifyDescriptor.CANCEL_OPTION });
            dd.setButtonListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    if (ev.getSource() != org.openide.NotifyDescriptor.OK_OPTION) return;
                    try {
                        Object v = c instanceof org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor
                            ? ((org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor) c).getPropertyValue()
                            : ed.getValue();
                        prop.setValue(v);
                    } catch (IllegalStateException e) {
                        return;
                    } catch (Exception e) {
                        org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
                    }
                    javax.swing.SwingUtilities.getWindowAncestor(c).dispose();
                }
            });
            org.openide.DialogDisplayer.getDefault().notify(dd);
            cancelCellEditing();
            model.fireTableDataChanged();
        }

        public Object getCellEditorValue() {
            return box != null ? box.getSelectedItem() : (text != null ? text.getText() : null);
        }

        public boolean stopCellEditing() {
            try {
                if (text == null && box == null) {
                    return super.stopCellEditing();
                } else if (ed != null) {
                    Object old = ed.getValue();
                    ed.setAsText((String) getCellEditorValue());
                    // an editor that stores the choice itself keeps its earlier value: setting that would undo the choice
                    if (ed.getValue() != old) prop.setValue(ed.getValue());
                } else {
                    prop.setValue(getCellEditorValue());
                }
            } catch (Exception e) {
                Throwable t = e instanceof java.lang.reflect.InvocationTargetException
                    ? ((java.lang.reflect.InvocationTargetException) e).getTargetException() : e;
                org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, t);
            }
            boolean r = super.stopCellEditing();
            model.fireTableDataChanged();
            return r;
        }
    }
}
