/*
 * Provides a custom property editor for a WebLogic RDBMS bean descriptor: a tree of the bean's
 * queries on the left, and on the right the selected query's EJB QL and its WebLogic overrides
 * (WebLogic QL text, max elements, include-updates, select-distinct, field group). setValue stores
 * the bean and sets the explorer root to a WeblogicBeanNode, whose WeblogicBeanChildren turn each
 * WeblogicQuery into a SqlStatementNode. When the selection changes, propertyChange first writes
 * pending edits into the previously selected node and then reloads the panels from the new one.
 * Edits go straight into the WeblogicQuery objects through the node setters, so the bean is
 * changed in place and getPropertyValue returns that same object. The constructor's order matters:
 * the widgets must exist before the explorer is placed into sourcePanel and before the panels are
 * disabled.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CmpSqlEditor extends JPanel
        implements PropertyChangeListener, PropertyEditor, EnhancedCustomPropertyEditor {
    /**
     * Shared bundle for this class's package; it supplies every label, accessibility text, help
     * title and verifier message used below.
     */
    private static ResourceBundle bundle =
            NbBundle.getBundle(CmpSqlEditor.class);

    /** Table of listeners that are interested in hearing about changes to key properties */
    PropertyChangeSupport support;
    /**
     * Holds the ExplorerManager whose selection drives the right-hand panels; it is created in
     * initExplorer.
     */
    protected org.openide.explorer.ExplorerPanel sourceExplorer;
    /**
     * The bean being edited; null until setValue runs, and compared by identity there so the tree
     * is rebuilt only for a different bean.
     */
    private WeblogicRdbmsBean ebDD = null;
    /**
     * Passed to every node so that SqlStatementNode can look up the EJB QL for its query method.
     */
    private WeblogicEjbItem ejbItem = null;
    /** Manager for the explorer */
    org.openide.explorer.ExplorerManager manager;
    /** Currently selected node */
    Node currentNode = null;
    /**
     * The controls below are created in initComponents; updatePanels and disablePanels switch them
     * on and off together.
     */
    private javax.swing.JLabel ejbQueryLabel;
    private javax.swing.JPanel overridesPanel;
    private javax.swing.JComboBox fieldGroup;
    private javax.swing.JCheckBox selectDistinct;
    private javax.swing.JLabel weblogicQueryLabel;
    private javax.swing.JTextField maxElements;
    private javax.swing.JPanel ejbSqlPanel;
    private javax.swing.JTextArea sqlText;
    private javax.swing.JTextArea ejbSqlText;
    private javax.swing.JLabel maxElementsLabel;
    protected javax.swing.JPanel sourcePanel;
    private javax.swing.JCheckBox includeUpdates;
    private javax.swing.JLabel fieldGroupLabel;

    /** Creates a new instance of CmpSqlEditor */
    public CmpSqlEditor(WeblogicEjbItem ejbItem) {
        // Stored before the widgets are built because setValue later passes it into the root node.
        this.ejbItem = ejbItem;
        // Must run first: initExplorer replaces the layout of sourcePanel, and initPanels touches
        // the text areas and check boxes it creates.
        initComponents();
        initExplorer();
        initPanels();
        // Accessibility text for the WebLogic QL area and for the editor as a whole comes from the
        // bundle.
        this.sqlText.getAccessibleContext().setAccessibleDescription(
                bundle.getString("CTL_SqlTextTip"));
        this.sqlText.getAccessibleContext().setAccessibleName(
                bundle.getString("CTL_SqlText"));
        this.getAccessibleContext().setAccessibleName(
                bundle.getString("TTL_CMPSql"));

        // Ties the editor to its help topic so the IDE's help action opens the matching page.
        HelpCtx.setHelpIDString(this, "weblogicplgn_cmp_sql_prop_ed");

        // Swing runs the verifier before focus may leave the field; if it returns false focus
        // stays there, so the focus-lost commit of the max-elements value does not run with
        // rejected text.
        maxElements.setInputVerifier(new IntegerVerifier(this));
    }

    // ---------------------------------------------------------
    //  PropertyEditor interface
    // ---------------------------------------------------------
    /** Not implemented */
    public String getJavaInitializationString() {
        // Returning null means the property cannot be written out as Java source.
        return null;
    }

    /** @return <code>true</code> , always
     */
    public boolean supportsCustomEditor() {
        // Always true, so the property sheet opens getCustomEditor instead of a text field.
        return true;
    }

    /** Provides a custom editor for this datatype */
    public Component getCustomEditor() {
        // Returns this same panel on every call, so all callers share one set of widgets and one
        // current selection.
        return this;
    }

    /** @return <code>false</code> */
    public boolean isPaintable() {
        // False tells the property sheet not to call paintValue and to show the text form instead.
        return false;
    }

    /** Not implemented */
    public void paintValue(Graphics gfx, Rectangle box) {
    }

    /** Not implemented */
    public String[] getTags() {
        // No tag list, so the sheet offers no drop-down of fixed values.
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener p) {
        // Listeners are kept in the lazily created support object, so adding one creates it if
        // needed.
        support().addPropertyChangeListener(p);
    }

    public void removePropertyChangeListener(PropertyChangeListener p) {
        support().removePropertyChangeListener(p);
    }

    /** Sets the data value for this editor
      * @param obj the data value (must be a <code>WeblogicRdbmsBean</code> )
    */
    public void setValue(Object obj) {
        // Only a WeblogicRdbmsBean is accepted; any other type ends in IllegalArgumentException
        // with its toString as the message.
        if (!(obj instanceof WeblogicRdbmsBean)) {
            throw new IllegalArgumentException(obj.toString());
        }
        // Clearing the selection before the field-group combo is refilled means action events
        // fired while items are removed and added find no SqlStatementNode and write nothing into
        // the previously edited query.
        currentNode = null;
        initPanels();
        // Identity check: setting the same bean again keeps the current tree, while a different
        // bean replaces the explorer root and so the whole query list.
        if (ebDD != (WeblogicRdbmsBean) obj) {
            ebDD = (WeblogicRdbmsBean) obj;
            manager.setRootContext(new WeblogicBeanNode(ebDD, ejbItem));
        }
        // Add one entry per field group of the bean, in descriptor order. Entries from an earlier
        // call are removed first.
        fieldGroup.removeAllItems();
        for (int i = 0; i < ebDD.sizeFieldGroup(); i++) {
            fieldGroup.addItem(ebDD.getFieldGroup(i).getGroupName());
        }
        // For example, a bean with no field groups gets the single placeholder entry, which
        // fieldGroupActionPerformed never stores.
        if (fieldGroup.getItemCount() == 0) {
            fieldGroup.addItem(bundle.getString("TXT_Unassigned"));
        }
    }

    /** Gets the value for this <code>PropertyEditor</code>
    * @return <code>WeblogicRdbmsBean</code> object
    */
    public Object getValue() {
        return ebDD;
    }

    /** Fires a property change and returns the current value.
     * @return the value related to this CustomEditor
     */
    public Object getPropertyValue() {
        // With property name "" and both values null, PropertyChangeSupport still fires, because
        // it skips only when both values are non-null and equal; listeners are thus told to read
        // the value again.
        support().firePropertyChange("", null, null);
        // Hands back the same bean object that the nodes have been editing in place.
        return getValue();
    }

    /** Not implemented */
    public void setAsText(String str) throws IllegalArgumentException {
        // Text editing is not offered; any call fails.
        throw new IllegalArgumentException();
    }

    /** @return The empty string ("") */
    public String getAsText() {
        // The property sheet therefore shows an empty string as this property's text.
        return "";
    }

    /** @return Returns null */
    public Component getInPlaceCustomEditor() {
        return null;
    }

    /** @return false */
    public boolean hasInPlaceCustomEditor() {
        return false;
    }

    /** @return false */
    public boolean supportsEditingTaggedValues() {
        return false;
    }

    // ---------------------------------------------------------
    //  sheet private methods
    // ---------------------------------------------------------
    /**
    * intialize explorer
    */
    private void initExplorer() {
        // ExplorerPanel owns the ExplorerManager, and the tree view added to it below uses that
        // manager for its root and selection.
        sourceExplorer = new org.openide.explorer.ExplorerPanel();

        // ExplorerManager to get the selected Nodes
        manager = sourceExplorer.getExplorerManager();
        // This editor hears selection changes through propertyChange, which is what keeps the
        // right-hand panels in step with the tree.
        manager.addPropertyChangeListener(this);

        org.openide.explorer.view.BeanTreeView explorer = new org.openide.explorer.view.BeanTreeView();
        // The context menu is turned off so that the tree serves only to pick a query.
        explorer.setPopupAllowed(false); // no Popup allowed

        explorer.getAccessibleContext().setAccessibleDescription(
                bundle.getString("CTL_SourceExplorerTip"));
        explorer.getAccessibleContext().setAccessibleName(
                bundle.getString("CTL_SourceExplorer"));

        sourceExplorer.setLayout(new java.awt.BorderLayout());
        sourceExplorer.add(explorer, "Center");

        // initComponents left sourcePanel with a null layout; BorderLayout here lets the explorer
        // fill it.
        sourcePanel.setLayout(new java.awt.BorderLayout());
        sourcePanel.add(sourceExplorer, "Center");
    }

    /**
    * Puts the property panels into their disabled state
    */
    private void initPanels() {
        // Used at construction and by setValue so that no query control is active until a query
        // node is selected.
        disablePanels();
    }

    /** @return support
     */
    private PropertyChangeSupport support() {
        // Created on first use, so the listener methods and getPropertyValue all share one support
        // object.
        if (support == null) {
            support = new PropertyChangeSupport(this);
        }
        return support;
    }

    // ---------------------------------------------------------
    //  PropertyChangeListener interface
    // ---------------------------------------------------------
    /** On a change of the selected nodes, stores pending edits and refreshes the panels.
      * @param ev the PropertyChange event
      */
    public void propertyChange(java.beans.PropertyChangeEvent ev) {
        // Only selection changes matter; other manager properties are ignored.
        if (ev.getPropertyName().equals("selectedNodes")) {
            // Must come before updatePanels: currentNode still names the previously selected node,
            // so its edits are saved before the widgets are overwritten with the new node's
            // values.
            applyPending();
            updatePanels();
        }
    }

    /**
    * Called every time the selection in the explorer changes.
    * Fills the panels from the selected statement node, or disables them
    * when another node is selected.
    */
    public void updatePanels() {
        Node[] selection = sourceExplorer.getExplorerManager().getSelectedNodes();

        // With zero or several selected nodes nothing changes: currentNode and the panel contents
        // stay as they were.
        if (selection.length == 1) {
            currentNode = selection[0];
            String sql = "";

            // The WebLogic QL area is cleared before the type check, so a stale query text is not
            // left behind whichever branch follows.
            sqlText.setText(sql);

            if (currentNode instanceof SqlStatementNode) {
                overridesPanel.setEnabled(true);
                SqlStatementNode node = (SqlStatementNode) currentNode;
                // The WebLogic QL and EJB QL are read from the node each time; the EJB QL area is
                // filled but not enabled here, so it is shown only for reference.
                sql = node.getSql();
                sqlText.setText(sql);
                sqlText.setEnabled(true);
                sql = node.getEjbSql();
                ejbSqlText.setText(sql);
                weblogicQueryLabel.setEnabled(true);
                sql = node.getMaxElements();
                // A null max-elements value leaves the field empty, which commitMaxElements later
                // treats as unchanged.
                maxElements.setText(sql);
                maxElements.setEnabled(true);
                maxElementsLabel.setEnabled(true);
                includeUpdates.setEnabled(true);
                // setSelected does not fire action events, so loading the two check boxes does not
                // write back into the node.
                includeUpdates.setSelected(node.getIncludeUpdates());
                selectDistinct.setEnabled(true);
                selectDistinct.setSelected(node.getSelectDistinct());
                fieldGroup.setEnabled(true);
                fieldGroupLabel.setEnabled(true);
                // Selecting the group shows the node's current field group; the combo's action
                // event then runs fieldGroupActionPerformed against this same node.
                fieldGroup.setSelectedItem(node.getGroupName());
            } else {
                // Selecting the bean root or any other non-query node empties and disables the
                // query controls, while currentNode still points at that node so later widget
                // events write nothing.
                disablePanels();
            }
        }
    }

    /**
     * Disables each control and label one by one, because disabling a JPanel does not disable its
     * children; the text fields are emptied and include-updates is unchecked.
     */
    public void disablePanels() {
        overridesPanel.setEnabled(false);
        ejbSqlPanel.setEnabled(false);
        weblogicQueryLabel.setEnabled(false);
        ejbQueryLabel.setEnabled(false);
        sqlText.setText("");
        sqlText.setEnabled(false);
        ejbSqlText.setText("");
        ejbSqlText.setEnabled(false);
        maxElements.setText("");
        maxElements.setEnabled(false);
        maxElementsLabel.setEnabled(false);
        includeUpdates.setEnabled(false);
        selectDistinct.setEnabled(false);
        includeUpdates.setSelected(false);
        fieldGroup.setEnabled(false);
        fieldGroupLabel.setEnabled(false);
    }

    /**
    * Writes the SQL text into the currently selected statement node.
    */
    public void applyPending() {
        // The SQL text and the max-elements value are written back here. The other fields reach
        // the node through their own listeners.
        if (currentNode != null && currentNode instanceof SqlStatementNode) {
            // Only the SQL text and max elements need this flush, since the check boxes and combo
            // write to the node as soon as they change.
            SqlStatementNode node = (SqlStatementNode) currentNode;
            node.setSql(sqlText.getText());
            // Writes the max-elements text only if it differs from the stored value.
            commitMaxElements();
        }
    }

    /**
    * Initialize all the GUI components.
    */
    private void initComponents() {//GEN-BEGIN:initComponents
        // One constraints object is rebuilt for each component; fields left untouched keep their
        // GridBagConstraints defaults.
        java.awt.GridBagConstraints gridBagConstraints;

        sourcePanel = new javax.swing.JPanel();
        overridesPanel = new javax.swing.JPanel();
        sqlText = new javax.swing.JTextArea();
        weblogicQueryLabel = new javax.swing.JLabel();
        includeUpdates = new javax.swing.JCheckBox();
        maxElementsLabel = new javax.swing.JLabel();
        maxElements = new javax.swing.JTextField();
        fieldGroupLabel = new javax.swing.JLabel();
        fieldGroup = new javax.swing.JComboBox();
        selectDistinct = new javax.swing.JCheckBox();
        ejbSqlPanel = new javax.swing.JPanel();
        ejbSqlText = new javax.swing.JTextArea();
        ejbQueryLabel = new javax.swing.JLabel();

        // The outer grid holds three cells: the explorer on the left across every row, the EJB QL
        // panel top right and the overrides panel below it.
        setLayout(new java.awt.GridBagLayout());

        // The outer panel asks for 700 by 500 pixels; sourcePanel below asks for 150 by 200 and is
        // allowed down to 100 by 200.
        setPreferredSize(new java.awt.Dimension(700, 500));
        sourcePanel.setLayout(null);

        sourcePanel.setPreferredSize(new java.awt.Dimension(150, 200));

        sourcePanel.setMinimumSize(new java.awt.Dimension(100, 200));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the explorer spans every row of
        // the outer grid.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        add(sourcePanel, gridBagConstraints);

        overridesPanel.setLayout(new java.awt.GridBagLayout());

        overridesPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString("LBL_WeblogicOverrides")));
        overridesPanel.setEnabled(false);
        // Word wrapping keeps long queries inside the fixed-width text area rather than scrolling
        // sideways.
        sqlText.setWrapStyleWord(true);
        sqlText.setLineWrap(true);
        sqlText.setPreferredSize(new java.awt.Dimension(100, 200));

        sqlText.setBorder(new javax.swing.border.EtchedBorder(java.awt.Color.white, java.awt.Color.black));
        sqlText.setMinimumSize(new java.awt.Dimension(100, 200));
        sqlText.setEnabled(false);
        // Leaving the text area copies its full text into the selected query node.
        sqlText.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                sqlTextFocusLost(evt);
            }
        });

        // A separate key listener, given this editor, is also attached to the text area.
        sqlText.addKeyListener(new SqlTextKeyListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // A gridwidth of 0 is REMAINDER, so the text area takes the whole second row of the
        // overrides grid, under its label.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 15);
        overridesPanel.add(sqlText, gridBagConstraints);

        weblogicQueryLabel.setText(bundle.getString("LBL_WeblogicQuery"));
        // setLabelFor links the label to the text area for mnemonics and screen readers.
        weblogicQueryLabel.setLabelFor(sqlText);
        weblogicQueryLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 15, 5, 0);
        overridesPanel.add(weblogicQueryLabel, gridBagConstraints);

        includeUpdates.setText(bundle.getString("LBL_IncudeUpdates"));
        includeUpdates.setEnabled(false);
        // Clicks write the new state straight into the selected node; see
        // includeUpdatesActionPerformed.
        includeUpdates.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                includeUpdatesActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 holds include-updates in column 0 and select-distinct in column 1.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 10, 0);
        overridesPanel.add(includeUpdates, gridBagConstraints);

        maxElementsLabel.setText(bundle.getString("LBL_MaxElements"));
        maxElementsLabel.setLabelFor(maxElements);
        maxElementsLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 0);
        overridesPanel.add(maxElementsLabel, gridBagConstraints);

        maxElements.setEnabled(false);
        // Focus loss commits the value only when it changed; see commitMaxElements.
        maxElements.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                commitMaxElements();
            }
        });
        // Pressing Enter in the field writes its text into the node without the changed-value
        // check.
        maxElements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxElementsActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The max-elements field sits to the right of its label in row 3 and stretches across the
        // rest of that row.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 15, 15);
        overridesPanel.add(maxElements, gridBagConstraints);

        fieldGroupLabel.setText(bundle.getString("LBL_FieldGroup"));
        fieldGroupLabel.setLabelFor(fieldGroup);
        fieldGroupLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The field-group label and combo keep the relative default position, so where they land
        // follows from the order they are added.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 0);
        overridesPanel.add(fieldGroupLabel, gridBagConstraints);

        fieldGroup.setEnabled(false);
        // Each change of the selected item, by the user or by code, goes through
        // fieldGroupActionPerformed.
        fieldGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fieldGroupActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 15, 15);
        overridesPanel.add(fieldGroup, gridBagConstraints);

        selectDistinct.setText(bundle.getString("LBL_SelectDistinct"));
        selectDistinct.setEnabled(false);
        // The new state is written straight into the selected node; see
        // selectDistinctActionPerformed.
        selectDistinct.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectDistinctActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 10, 0);
        overridesPanel.add(selectDistinct, gridBagConstraints);

        // The overrides panel goes to column 1, row 1 of the outer grid, below the EJB QL panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        add(overridesPanel, gridBagConstraints);

        ejbSqlPanel.setLayout(new java.awt.GridBagLayout());

        // The EJB QL panel gets no listeners, so nothing typed there reaches the descriptor.
        ejbSqlPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString("LBL_EjbQl")));
        ejbSqlText.setWrapStyleWord(true);
        ejbSqlText.setLineWrap(true);
        ejbSqlText.setPreferredSize(new java.awt.Dimension(100, 200));

        ejbSqlText.setBorder(new javax.swing.border.EtchedBorder(java.awt.Color.white, java.awt.Color.black));
        ejbSqlText.setMinimumSize(new java.awt.Dimension(100, 200));
        ejbSqlText.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 15, 15);
        ejbSqlPanel.add(ejbSqlText, gridBagConstraints);

        ejbQueryLabel.setText(bundle.getString("LBL_EjbQuery"));
        ejbQueryLabel.setLabelFor(ejbSqlText);
        ejbQueryLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 15, 5, 0);
        ejbSqlPanel.add(ejbQueryLabel, gridBagConstraints);

        // Column 1, row 0 puts the EJB QL panel above the overrides panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        add(ejbSqlPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void selectDistinctActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectDistinctActionPerformed
        // Does nothing unless a query node is the current selection, as in the other widget
        // handlers below.
        if (currentNode instanceof SqlStatementNode) {
            ((SqlStatementNode) currentNode).setSelectDistinct(selectDistinct.isSelected());
        }
    }//GEN-LAST:event_selectDistinctActionPerformed

    private void fieldGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fieldGroupActionPerformed
        // The placeholder shown for a bean without field groups is not stored as a group name.
        if ((currentNode instanceof SqlStatementNode) && (ebDD != null) && (ebDD.sizeFieldGroup() > 0)) {
            ((SqlStatementNode) currentNode).setGroupName((String) fieldGroup.getSelectedItem());
        }
    }//GEN-LAST:event_fieldGroupActionPerformed

    /**
     * Stores the check box state as the string "true" or "false" through the node.
     */
    private void includeUpdatesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_includeUpdatesActionPerformed
        if (currentNode instanceof SqlStatementNode) {
            ((SqlStatementNode) currentNode).setIncludeUpdates(includeUpdates.isSelected());
        }
    }//GEN-LAST:event_includeUpdatesActionPerformed

    private void maxElementsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maxElementsActionPerformed
        // Writes the raw text every time, even if it equals the stored value.
        if (currentNode instanceof SqlStatementNode) {
            ((SqlStatementNode) currentNode).setMaxElements(maxElements.getText());
        }
    }//GEN-LAST:event_maxElementsActionPerformed

    /**
     * Shared by the focus-lost listener and applyPending.
     */
    private void commitMaxElements() {
        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode node = (SqlStatementNode) currentNode;
            String old = node.getMaxElements();
            // A null stored value counts as "", so for example an empty field over a query with no
            // max elements writes nothing, and "10" over a stored "10" writes nothing either.
            if (!maxElements.getText().equals(old == null ? "" : old)) {
                node.setMaxElements(maxElements.getText());
            }
        }
    }
/**
 * Copies the whole text area into the selected query node; with no query node selected it does
 * nothing.
 */
final void sqlTextFocusLost(java.awt.event.FocusEvent evt) {
    if (currentNode instanceof SqlStatementNode) {
        ((SqlStatementNode) currentNode).setSql(sqlText.getText());
    }
}
/**
 * Same copy as on focus loss, for a released key, so the node holds the text as typed.
 */
final void sqlTextKeyReleased(java.awt.event.KeyEvent evt) {
    if (currentNode instanceof SqlStatementNode) {
        ((SqlStatementNode) currentNode).setSql(sqlText.getText());
    }
}
/**
 * Same copy again for a typed key.
 */
final void sqlTextKeyTyped(java.awt.event.KeyEvent evt) {
    if (currentNode instanceof SqlStatementNode) {
        ((SqlStatementNode) currentNode).setSql(sqlText.getText());
    }
}

    /**
    * Leaf node for one <code>WeblogicQuery</code> of the bean,
    * giving access to its WebLogic QL and the matching EJB QL.
    */
    public static class SqlStatementNode extends AbstractNode {
        /** The query statement */
        WeblogicQuery statement;
        /** <code>WeblogicEjbItem</code> */
        WeblogicEjbItem ejbItem;

        /**
         * <code>Constructor</code>, initializes local variables, sets the displayName
         * and the iconbase
         * @param statement the query shown by this node
         * @param ejbItem <code>WeblogicEjbItem</code> used to look up the EJB QL
         */
        public SqlStatementNode(WeblogicQuery statement, WeblogicEjbItem ejbItem) {
            // Children.LEAF gives the node no children, so the tree shows it without an expand
            // handle.
            super(Children.LEAF);
            this.statement = statement;
            this.ejbItem = ejbItem;
            // The tree label is the query's method name.
            setDisplayName(this.statement.getQueryMethod().getMethodName());
            setIconBase("com/sun/forte4j/j2ee/lib/resources/method");
        }

        /** @return WeblogicQl String
         */
        public String getSql() {
            // Reads and writes go straight to the WeblogicQuery, so the descriptor changes as soon
            // as a setter is called.
            return statement.getWeblogicQl();
        }

        /** @param "s" String to associate with local WeblogicQl
         */
        public void setSql(String s) {
            statement.setWeblogicQl(s);
        }

        /** @return "ejbQl" associated with this Node
         */
        public String getEjbSql() {
            // The EJB QL is not kept on the WeblogicQuery; the item looks it up by the query's
            // method.
            return ejbItem.getEjbQl(statement.getQueryMethod());
        }

        public String getMaxElements() {
            // Passed through as a string; null when the query has no value, which
            // commitMaxElements treats as empty.
            return statement.getMaxElements();
        }

        public void setMaxElements(String maxElements) {
            statement.setMaxElements(maxElements);
        }

        public String getGroupName() {
            return statement.getGroupName();
        }

        public void setGroupName(String groupName) {
            // Stores whatever name the field-group combo supplies.
            statement.setGroupName(groupName);
        }

        public void setIncludeUpdates(boolean b) {
            // String.valueOf turns the flag into "true" or "false" before it is stored.
            statement.setIncludeUpdates(String.valueOf(b));
        }

        public boolean getIncludeUpdates() {
            // Boolean.valueOf(String) is true only for "true" in any letter case; null or any
            // other text reads as false.
            return Boolean.valueOf(statement.getIncludeUpdates()).booleanValue();
        }

        public void setSelectDistinct(boolean b) {
            // Stored through the descriptor's SQL select-distinct setting as "true" or "false".
            statement.setSqlSelectDistinct(String.valueOf(b));
        }

        public boolean getSelectDistinct() {
            // Parsed like getIncludeUpdates: for example "TRUE" gives true, while null or "yes"
            // gives false.
            return Boolean.valueOf(statement.getSqlSelectDistinct()).booleanValue();
        }

    }

    /**
    * Children keyed by the <code>WeblogicQuery</code> entries of the bean.
    */
    public static class WeblogicBeanChildren extends Children.Keys {
        /** Descriptor of the RDBMS bean
         */
        WeblogicRdbmsBean entBeans;
        WeblogicEjbItem ejbItem;
        static Comparator myComp = java.text.Collator.getInstance();

        /** <code>Constructor</code>
          * @param "entBeans" Enterprise Bean selected by user
          * @param "ejbItem" <code>WeblogicEjbItem</code>
          */
        public WeblogicBeanChildren(WeblogicRdbmsBean entBeans, WeblogicEjbItem ejbItem) {
            // Both values are only stored here; keys are computed later, when the children are
            // needed.
            this.entBeans = entBeans;
            this.ejbItem = ejbItem;
        }

        /**   Sets the initial keys.  These are from WeblogicQuery
          */
        private void refreshKeys() {
            // One key per WeblogicQuery, in descriptor order; the query objects themselves are the
            // keys, so createNodes receives them directly.
            ArrayList keys = new ArrayList();
            for (int i = 0, n = entBeans.sizeWeblogicQuery(); i < n; i++) {
                keys.add(entBeans.getWeblogicQuery(i));
            }
            // setKeys makes the node set match this list, creating nodes only for new keys.
            setKeys(keys);
        }

        /** Loads the keys when the children are first needed
          */
        protected void addNotify() {
            // Called when the children are first needed, such as when the root is expanded, so the
            // query list is read from the bean at that time.
            refreshKeys();
        }

        /** Clear all the <code>WeblogicQuery</code> keys
          */
        protected void removeNotify() {
            // An empty key list drops every child node once the children are no longer needed.
            setKeys(new ArrayList());
        }

        /** Creates a <code>SqlStatementNode</code> if the key is a <code>WeblogicQuery</code>
          * @param key should be an instance of <code>WeblogicQuery</code>
          * @return array with the CMP SQL Statement Node, else null if the key is not a <code>WeblogicQuery</code>
          */
        protected Node[] createNodes(Object key) {
            // Each WeblogicQuery becomes exactly one SqlStatementNode sharing this set's ejbItem.
            if (key instanceof WeblogicQuery) {
                return new Node[]{
                    new SqlStatementNode((WeblogicQuery) key, ejbItem)};
            }
            return null;
        }
    }

    public static class WeblogicBeanNode extends AbstractNode {
        public WeblogicBeanNode(WeblogicRdbmsBean entBeans, WeblogicEjbItem ejbItem) {
            // The children are keyed by the bean's queries, so this root lists one node per
            // WeblogicQuery.
            super(new WeblogicBeanChildren(entBeans, ejbItem));
            // The display name is the bundle's TTL_EnterpriseBean message with the bean's EJB name
            // filled in.
            setDisplayName(org.openide.util.NbBundle.getMessage(CmpSqlEditor.class,
                    "TTL_EnterpriseBean", entBeans.getEjbName()));
            setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
        }
    }

    /**
     * This verifier rejects anything that is neither empty nor a whole number of at least 1,
     * telling the user each time.
     */
    static class IntegerVerifier extends InputVerifier {
        private final CmpSqlEditor editor;

        IntegerVerifier(CmpSqlEditor editor) {
            this.editor = editor;
        }

        public boolean verify(JComponent c) {
            // test that the value is empty, as the setting is optional, or an integer >= 1
            String temp = ((JTextField) c).getText();
            // Empty text is accepted because the setting is optional; focus can leave and the
            // field stays empty.
            if (temp.length() == 0)
                return true;
            try {
                // The Integer constructor throws NumberFormatException for non-numeric or
                // out-of-range text. For example, "0" parses but fails the check below, "abc"
                // throws, and "25" passes.
                Integer value = new Integer(temp);
                if (value.intValue() < 1) {
                    // NotifyDescriptor.Message shows the bundle's message to the user before the
                    // rejection.
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_MaxElementsVerify")));
                    return false;
                }
                return true;
            }
            catch (Exception ex) {
                TopManager.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_MaxElementsVerify")));
                return false;
            }
        }
    }


}
