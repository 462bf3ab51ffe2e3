/* Stand-in for the host's jar packager: the panel that edits the members of a jar content: an
 * explorer of the mounted file systems on the left, the chosen members in a table on the right,
 * and Add / Remove / Clear buttons. */
package org.netbeans.modules.jarpackager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.Node;

public class DataObjectListEditor extends JPanel implements PropertyChangeListener, TableModelListener {

    protected JPanel sourcePanel;
    protected JPanel jPanel1;
    protected JPanel jPanel2;
    protected JPanel jPanel3;
    protected ExplorerPanel sourceExplorer;
    protected JScrollPane chosenContentPanel;
    protected JTable chosenContent;
    protected JButton addButton;
    protected JButton removeButton;
    protected JButton clearButton;
    protected ContentMemberListModel model;

    private JarContent value;

    public DataObjectListEditor() {
        setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 3, 3, 3);
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 0.5;
        gc.weighty = 1.0;

        sourcePanel = new JPanel(new BorderLayout());
        sourceExplorer = new ExplorerPanel();
        ExplorerManager em = sourceExplorer.getExplorerManager();
        em.setRootContext(RepositoryNodeFactory.getDefault().repository(DataFilter.ALL));
        em.addPropertyChangeListener(this);
        BeanTreeView btv = new BeanTreeView();
        sourceExplorer.setLayout(new BorderLayout());
        sourceExplorer.add(btv, BorderLayout.CENTER);
        sourcePanel.add(sourceExplorer, BorderLayout.CENTER);
        gc.gridx = 0;
        add(sourcePanel, gc);

        jPanel3 = new JPanel(new GridBagLayout());
        addButton = new JButton("Add"); // NOI18N
        removeButton = new JButton("Remove"); // NOI18N
        clearButton = new JButton("Clear"); // NOI18N
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        GridBagConstraints bc = new GridBagConstraints();
        bc.gridx = 0;
        bc.fill = GridBagConstraints.HORIZONTAL;
        bc.insets = new Insets(2, 2, 2, 2);
        jPanel3.add(addButton, bc);
        jPanel3.add(removeButton, bc);
        jPanel3.add(clearButton, bc);
        gc.gridx = 1;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        add(jPanel3, gc);

        chosenContent = new JTable();
        chosenContentPanel = new JScrollPane(chosenContent);
        gc.gridx = 2;
        gc.weightx = 0.5;
        gc.fill = GridBagConstraints.BOTH;
        add(chosenContentPanel, gc);

        // options panels (manifest, compression) of the full packager
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 3;
        gc.weighty = 0;
        add(jPanel1, gc);
        gc.gridy = 2;
        add(jPanel2, gc);

        initializeChosenContentTable();
        addButton.setEnabled(false);
    }

    /** Sets the model and renderers of the table of chosen members. */
    public void initializeChosenContentTable() {
        model = new ContentMemberListModel();
        chosenContent.setModel(model);
        model.addTableModelListener(this);
        chosenContent.setDefaultRenderer(ContentMember.class, new ContentMemberTableRenderer());
    }

    /** Edits <code>value</code>, a JarContent. */
    public void setValue(Object value) {
        this.value = (JarContent) value;
        if (model != null)
            model.setContent(this.value == null ? null : this.value.getContentList());
    }

    /** @return the edited JarContent. */
    public Object getValue() {
        return value;
    }

    /** Enables Add while nodes with data objects are selected in the explorer. */
    public void propertyChange(PropertyChangeEvent evt) {
        if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            Node[] sel = sourceExplorer.getExplorerManager().getSelectedNodes();
            boolean ok = sel.length > 0;
            for (int i = 0; i < sel.length; i++)
                if (sel[i].getCookie(DataObject.class) == null)
                    ok = false;
            addButton.setEnabled(ok);
        }
    }

    public void tableChanged(TableModelEvent e) {
        removeButton.setEnabled(model.getRowCount() > 0);
        clearButton.setEnabled(model.getRowCount() > 0);
    }

    /** Adds the data objects of the selected nodes. */
    protected void addButtonActionPerformed(ActionEvent evt) {
        if (value == null)
            setValue(new JarContent());
        Node[] sel = sourceExplorer.getExplorerManager().getSelectedNodes();
        for (int i = 0; i < sel.length; i++) {
            DataObject dobj = (DataObject) sel[i].getCookie(DataObject.class);
            if (dobj != null)
                value.addDataObject(dobj);
        }
        model.fireTableDataChanged();
    }

    /** Removes the members selected in the table. */
    protected void removeButtonActionPerformed(ActionEvent evt) {
        if (value == null)
            return;
        int[] rows = chosenContent.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--)
            value.getContentList().remove(rows[i]);
        model.fireTableDataChanged();
    }

    protected void clearButtonActionPerformed(ActionEvent evt) {
        if (value == null)
            return;
        value.getContentList().clear();
        model.fireTableDataChanged();
    }

    /** Table model over a content member list: file name and package of each member. */
    public static class ContentMemberListModel extends AbstractTableModel {

        private ContentMemberList list;

        public ContentMemberListModel() {
        }

        public void setContent(ContentMemberList list) {
            this.list = list;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return list == null ? 0 : list.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return col == 0 ? "File" : "Package"; // NOI18N
        }

        public Class getColumnClass(int col) {
            return ContentMember.class;
        }

        public Object getValueAt(int row, int col) {
            return list.get(row);
        }
    }

    /** Shows a member's file name (column 0) or its package (other columns). */
    public static class ContentMemberTableRenderer extends DefaultTableCellRenderer {

        public ContentMemberTableRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Object shown = value;
            if (value instanceof ContentMember) {
                DataObject dobj = ((ContentMember) value).getDataObject();
                if (column == 0) {
                    shown = dobj.getPrimaryFile().getNameExt();
                } else {
                    String pkg = dobj.getPrimaryFile().getPackageName('/');
                    int i = pkg.lastIndexOf('/');
                    shown = i == -1 ? "" : pkg.substring(0, i); // NOI18N
                }
            }
            return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
        }
    }
}
