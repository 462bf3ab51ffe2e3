/*
 * Edits the WebLogic query overrides of one RDBMS bean as a custom property editor. setValue takes
 * the bean and roots an explorer tree at a WeblogicBeanNode, whose children give one
 * SqlStatementNode per WeblogicQuery. Selecting a node fires a selectedNodes change, and
 * propertyChange first writes the pending SQL text to the old node, then fills the right-hand
 * controls from the new one. Control edits go straight through SqlStatementNode into the
 * WeblogicQuery, and the shared currentNode field decides which query receives them.
 * initComponents must run before initExplorer, because it creates the sourcePanel that
 * initExplorer fills.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;

import java.awt.GridBagConstraints;

import org.openide.util.NbBundle;

/**
 * CmpSqlEditor is responsible for editing the SQL Statements in
 * enitity bean deployment descriptors.
 *
 */

public class CmpSqlEditor extends javax.swing.JPanel implements
        java.beans.PropertyChangeListener, java.beans.PropertyEditor,
        org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor {

    /**
     * Shared by all instances and loaded once with the class; it supplies every label, tooltip,
     * accessible name and message used below.
     */
    private static java.util.ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);

    /**
     * Created on first use by support(), so it stays null until a listener is added or
     * getPropertyValue runs.
     */
    java.beans.PropertyChangeSupport support;
    /**
     * Hosts the tree view on the left; its explorer manager owns the node selection that drives
     * the right-hand panels.
     */
    protected org.openide.explorer.ExplorerPanel sourceExplorer;
    /**
     * The bean being edited, null until setValue runs. getValue returns this same object, and
     * edits are written into it directly, so no copy needs saving back.
     */
    private WeblogicRdbmsBean ebDD = null;
    /**
     * Passed to every node so getEjbSql can look up the matching standard query.
     */
    private Wl70EjbItem ejbItem = null;
    /**
     * Taken from sourceExplorer in initExplorer; this panel listens on it for selection changes.
     */
    org.openide.explorer.ExplorerManager manager;
    /**
     * Node whose values the right-hand controls show and receive. It is reset to null by setValue
     * and replaced only when exactly one node is selected. Every handler tests it with instanceof,
     * which is false for null, so edits are ignored while it is unset.
     */
    org.openide.nodes.Node currentNode = null;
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

    /**
     * Order matters here: initComponents creates sourcePanel and all controls, which initExplorer
     * and initPanels then use. Called any earlier, those two would dereference null fields.
     */
    public CmpSqlEditor(Wl70EjbItem ejbItem) {

        this.ejbItem = ejbItem;

        // initialize the GUI
        initComponents();

        // initialize the explorer part of this
        initExplorer();

        // initialize the panels to be disabled
        initPanels();

        // Set the accessibilty features.
        sqlText.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SqlTextTip"));
        sqlText.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SqlText"));
        this.getAccessibleContext().setAccessibleName(bundle.getString("TTL_CMPSql"));

        // Set the context senstive help
        org.openide.util.HelpCtx.setHelpIDString(this, "weblogic7plgn_cmp_sql_prop_ed");

        // Input is checked when focus tries to leave the field; focus stays in the field until it is
        // empty or holds a positive integer, and an accepted value is stored in the selected query.
        maxElements.setInputVerifier(new IntegerVerifier(this));
    }

    /* PropertyEditor Implementation */
    public String getJavaInitializationString() {
        // return whatever we want to be put in the initializer
        return null;
    }

    /**
     * Together with getCustomEditor returning this panel, this makes the property sheet show the
     * whole panel as the editor.
     */
    public boolean supportsCustomEditor() {
        return true;
    }

    public java.awt.Component getCustomEditor() {
        return this;
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
        // if we were paintable, we'd do it here :)
    }

    public String[] getTags() {
        return null;
    }

    /**
     * Both listener methods delegate to the lazily created support object, so adding a listener is
     * what first creates it.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        support().addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        support().removePropertyChangeListener(l);
    }

    /**
     * Anything other than a WeblogicRdbmsBean is rejected with IllegalArgumentException.
     */
    public void setValue(Object o) {
        if (! (o instanceof WeblogicRdbmsBean))
            throw new IllegalArgumentException(o.toString());

        // The right side is cleared and currentNode dropped before the tree changes, so any
        // selection event that follows finds no node and applyPending writes nothing from the old
        // bean's text.
        initPanels();
        currentNode = null;

        // This is an identity test: passing the same bean object again keeps the existing tree,
        // and only a different object rebuilds the root node.
        if (ebDD != (WeblogicRdbmsBean) o) {
            ebDD = (WeblogicRdbmsBean) o;
            manager.setRootContext(new WeblogicBeanNode(ebDD, ejbItem));
        }

        // Entries from an earlier call are removed before the field group names are added. When
        // the bean has no field groups, one placeholder item is added so the combo box is never
        // empty.
        fieldGroup.removeAllItems();
        // For example, groups named "a" and "b" give two items; with no groups the check below
        // adds the single placeholder.
        for (int i = 0; i < ebDD.sizeFieldGroup(); i ++)
            fieldGroup.addItem(ebDD.getFieldGroup(i).getGroupName());

        if (fieldGroup.getItemCount() == 0)
            fieldGroup.addItem(bundle.getString("TXT_Unassigned"));
    }

    /**
     * Returns the bean object given to setValue, which already holds every edit made in the
     * controls.
     */
    public Object getValue() {
        return ebDD;
    }

    /**
     * Old and new values are both null, so PropertyChangeSupport does deliver this event to every
     * registered listener before the bean is returned.
     */
    public Object getPropertyValue() {
        support().firePropertyChange("", null, null);
        return getValue();
    }

    /**
     * Text input is never accepted; every call throws.
     */
    public void setAsText(String str) throws IllegalArgumentException {
        // we throw it because we don't support setting as text
        //  (only using an object through setValue)
        throw new IllegalArgumentException();
    }

    /**
     * Always returns the empty string, because the editor has no text form.
     */
    public String getAsText() {
        return "";
    }

    public java.awt.Component getInPlaceCustomEditor() {
        // no - we don't
        return null;
    }

    public boolean hasInPlaceCustomEditor() {
        return false;
    }

    public boolean supportsEditingTaggedValues() {
        return false;
    }

    /* ------------------------------------------------------------
     *  Various Privates and Protecteds
     */
    private void initExplorer() {
        // Each editor builds its own explorer panel, so its selection is separate from any other
        // explorer.
        sourceExplorer = new org.openide.explorer.ExplorerPanel();

        // get the explorer manager and add ourselves as a property change
        //  listener
        manager = sourceExplorer.getExplorerManager();
        // This registration is what links tree selection to propertyChange; without it the
        // right-hand panels would never update.
        manager.addPropertyChangeListener(this);

        org.openide.explorer.view.BeanTreeView view = new org.openide.explorer.view.BeanTreeView();
        // Disabling popups keeps node context menus out of this view.
        view.setPopupAllowed(false);
        view.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SourceExplorerTip"));
        view.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SourceExplorer"));

        sourceExplorer.setLayout(new java.awt.BorderLayout());
        sourceExplorer.add(view,
                java.awt.BorderLayout.CENTER);
        // sourcePanel is given a null layout in initComponents; a BorderLayout replaces it here so
        // the explorer fills the panel.
        sourcePanel.setLayout(new java.awt.BorderLayout());
        sourcePanel.add(sourceExplorer, java.awt.BorderLayout.CENTER);
    }

    private void initPanels() {
        disablePanels();
    }

    /**
     * Creates the support object on first use and returns the same instance after that.
     */
    private java.beans.PropertyChangeSupport support() {
        if (support == null)
            support = new java.beans.PropertyChangeSupport(this);
        return support;
    }

    /**
     * This method is notified when the selected nodes in the left-hand side
     * explorer view changes to one that has been selected. This is used in
     * order to update the right side panel to reflect the node that was
     * selected.
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        // Other manager property events are ignored. applyPending must come first: at that point
        // currentNode is still the old node and sqlText still holds its text, while updatePanels
        // overwrites both.
        if (evt.getPropertyName().equals("selectedNodes")) {

            // apply the pending transaction to the DD
            applyPending();

            // update the panels to view the selected method
            updatePanels();
        }
    }

    /**
     * Called from the above listener function when the selected node changes,
     * this method is called in order to update the panels which are on the
     * right hand side of the dialog to reflect the selected method.
     */
    public void updatePanels() {
        // Acts only on a single selection. With zero or several nodes selected, currentNode and
        // the controls keep their previous state.
        org.openide.nodes.Node[] selected = sourceExplorer.getExplorerManager().getSelectedNodes();

        if (selected.length == 1) {
            currentNode = selected[0];

            // Clearing first means a non-query node never shows the previous query's text.
            sqlText.setText("");

            // The root WeblogicBeanNode fails this test, so selecting it disables the panels.
            if (currentNode instanceof SqlStatementNode) {
                overridesPanel.setEnabled(true);
                SqlStatementNode node = (SqlStatementNode)currentNode;

                // the sql statement for the method
                sqlText.setText( node.getSql() );
                sqlText.setEnabled(true);
                // The standard query text is filled in, but ejbSqlText, its label and its panel
                // are not enabled here, so that text is for display only.
                ejbSqlText.setText(node.getEjbSql());
                weblogicQueryLabel.setEnabled(true);

                maxElements.setText(node.getMaxElements());
                maxElements.setEnabled(true);
                maxElementsLabel.setEnabled(true);
                includeUpdates.setEnabled(true);
                includeUpdates.setSelected(node.getIncludeUpdates());
                selectDistinct.setEnabled(true);
                selectDistinct.setSelected(node.getSelectDistinct());
                fieldGroup.setEnabled(true);
                fieldGroupLabel.setEnabled(true);
                // The group name is matched against the items that setValue loaded into the combo
                // box.
                fieldGroup.setSelectedItem(node.getGroupName());

            } else {
                disablePanels();
            }
        }
    }

    /**
     * Clears the text fields and disables the controls. It does not touch currentNode or the combo
     * box items, so setValue and updatePanels decide those.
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
     * Writes the SQL area into the node that is still current, so text typed since the last key or
     * focus event is kept when the selection moves.
     */
    public void applyPending() {
        if ((currentNode != null) && (currentNode instanceof SqlStatementNode)) {
            ((SqlStatementNode)currentNode).setSql(sqlText.getText());
        }
    }

    /**
     * Sub-class of AbstractNode which contains a WeblogicQuery, the weblogic-ql
     * statement of a query method of the weblogic-rdbms-bean.
     */
    public static class SqlStatementNode extends org.openide.nodes.AbstractNode {
        /**
         * The descriptor entry that every getter and setter here reads and writes directly, so a
         * change takes effect in the descriptor at once.
         */
        WeblogicQuery statement;
        Wl70EjbItem ejbItem;

        public SqlStatementNode(WeblogicQuery statement, Wl70EjbItem ejbItem) {
            // A leaf has no children, so query nodes show no expand handle.
            super(org.openide.nodes.Children.LEAF);

            this.statement = statement;
            this.ejbItem = ejbItem;

            // The node is labelled with the query method's name, for example a finder method shows
            // as that method name.
            setDisplayName(this.statement.getQueryMethod().getMethodName());
            setIconBase("com/sun/forte4j/j2ee/lib/resources/method");
        }

        public String getSql() {
            return statement.getWeblogicQl();
        }

        /**
         * Sets the contained weblogic sql statement.
         * @param sql New weblogic sql statement to contain.
         */
        public void setSql(String sql) {
            statement.setWeblogicQl(sql);
        }

        /**
         * Gets the corresponding ejb sql statement that current ejb method represents
         * in the standard ejb deployment descriptor
         * @return Corresponding ejb sql statement from standard ejb deployment descriptor
         */
        public String getEjbSql() {
            // Looks up the matching query in the standard descriptor through ejbItem, keyed by
            // this entry's query method.
            return ejbItem.getEjbQl(statement.getQueryMethod());
        }

        public String getMaxElements() {
            return statement.getMaxElements();
        }

        public void setMaxElements(String max) {
            statement.setMaxElements(max);
        }

        public String getGroupName() {
            return statement.getGroupName();
        }

        public void setGroupName(String name) {
            statement.setGroupName(name);
        }

        public void setIncludeUpdates(boolean include) {
            // Flags are stored as the strings "true" or "false".
            statement.setIncludeUpdates(String.valueOf(include));
        }

        public boolean getIncludeUpdates() {
            // Boolean.valueOf(String) gives true only for "true" in any letter case; null, empty
            // or any other text reads as false, so an unset flag shows unchecked.
            return Boolean.valueOf(statement.getIncludeUpdates()).booleanValue();
        }

        public void setSelectDistinct(boolean distinct) {
            statement.setSqlSelectDistinct(String.valueOf(distinct));
        }

        public boolean getSelectDistinct() {
            return Boolean.valueOf(statement.getSqlSelectDistinct()).booleanValue();
        }
    }

    /**
     * Sub-class of Children.Keys which is intended to provide the children for
     * the source exaplorer view. This particular class provides the child sql statements
     * for each bean.
     */
    public static class WeblogicBeanChildren extends org.openide.nodes.Children.Keys {
        /**
         * Bean whose queries become the child keys.
         */
        WeblogicRdbmsBean entBeans;
        Wl70EjbItem ejbItem;

        static java.util.Comparator myComp = java.text.Collator.getInstance();

        public WeblogicBeanChildren(WeblogicRdbmsBean entBeans, Wl70EjbItem ejbItem) {
            this.entBeans = entBeans;
            this.ejbItem = ejbItem;
        }

        /**
         * Takes a snapshot of the bean's queries in descriptor order; queries added later appear
         * only when the keys are refreshed again.
         */
        private void refreshKeys() {
            java.util.ArrayList list = new java.util.ArrayList();

            int len = entBeans.sizeWeblogicQuery();
            for (int i = 0; i < len; i ++) {
                list.add(entBeans.getWeblogicQuery(i));
            }

            // Each key becomes one child node through createNodes.
            setKeys(list);
        }

        /**
         * Called when the children are first requested; sets the
         * WeblogicQuery objects of the WeblogicRdbmsBean as keys.
         */
        protected void addNotify() {
            refreshKeys();
        }

        /**
         * Clearing the keys when the children are no longer needed lets the child nodes be
         * dropped.
         */
        protected void removeNotify() {
            setKeys(new java.util.ArrayList());
        }

        /**
         * A WeblogicQuery key yields exactly one SqlStatementNode; any other key yields null
         * instead of a node.
         */
        protected org.openide.nodes.Node[] createNodes(Object o) {
            if (o instanceof WeblogicQuery) {
                return new org.openide.nodes.Node[] {
                    new SqlStatementNode((WeblogicQuery) o, ejbItem)
                };
            }
            return null;
        }
    }

    /**
     * Sub-class of AbstractNode which contains a WeblogicBeanChildren object
     * in order to make this node a compositor for the SqlStatementNodes
     * which represent all of the queries of the weblogic-rdbms-bean.
     */
    public static class WeblogicBeanNode extends org.openide.nodes.AbstractNode {

        public WeblogicBeanNode(WeblogicRdbmsBean entBeans, Wl70EjbItem ejbItem) {
            // Each bean node gets its own children object, built over the given bean and item.
            super(new WeblogicBeanChildren(entBeans, ejbItem));

            // the display name is built from the <ejb-name>
            setDisplayName( NbBundle.getMessage(WeblogicConstants.class, "TTL_EnterpriseBean", entBeans.getEjbName()) );

            setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
        }
    }

    /**
     * Holds the editor so that an accepted value can be written into the selected query.
     */
    static class IntegerVerifier extends javax.swing.InputVerifier {

        private final CmpSqlEditor editor;

        IntegerVerifier(CmpSqlEditor editor) {
            this.editor = editor;
        }

        // An accepted value is stored in the selected query before the focus leaves the field.
        public boolean shouldYieldFocus(javax.swing.JComponent input) {
            // verify runs first and storing happens only on success. Returning false makes Swing
            // keep the focus in the field.
            boolean valid = verify(input);
            if (valid)
                editor.storeMaxElements();
            return valid;
        }

        /**
         * Empty text is accepted, as the setting is optional. Other text that does not parse as an
         * int, including text with spaces or a value beyond the int range, is rejected, as is any
         * value below 1. For example "0" fails, while "" and "25" pass. A rejected value shows a
         * message and keeps the focus in the field.
         */
        public boolean verify(javax.swing.JComponent component) {

            boolean valid = true;

            String text = ((javax.swing.JTextField) component).getText();
            // Empty text returns early, so no message is shown for it.
            if (text.length() == 0)
                return true;

            try {
                // max elements must be a positive integer
                int num = new Integer(text).intValue();
                if (num < 1) {
                    valid = false;
                }

            } catch (Exception e) {
                valid = false;
            }

            // The message is raised inside verify itself, so every failed check shows it once.
            if (! valid)
                org.openide.TopManager.getDefault().notify(
                        new org.openide.NotifyDescriptor.Message(bundle.getString("MSG_MaxElementsVerify")));

            return valid;
        }
    }



    /**
     * Builds the layout: the tree is in column 0 and spans every row, while column 1 has the EJB
     * QL panel in row 0 above the WebLogic overrides panel in row 1.
     */
    private void initComponents() {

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

        setLayout(new java.awt.GridBagLayout());

        // Preferred size of the whole editor, 700 by 500 pixels.
        setPreferredSize(new java.awt.Dimension(700, 500));

        // Temporary; initExplorer installs a BorderLayout before adding the explorer.
        sourcePanel.setLayout(null);

        sourcePanel.setPreferredSize(new java.awt.Dimension(150, 200));

        sourcePanel.setMinimumSize(new java.awt.Dimension(100, 200));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;

        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the tree panel stretches down
        // through the last row.
        gridBagConstraints1.gridheight = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 20, 20);
        add(sourcePanel, gridBagConstraints1);

        overridesPanel.setLayout(new java.awt.GridBagLayout());

        overridesPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString("LBL_WeblogicOverrides")));

        // Starts disabled; updatePanels enables it when a query node is selected.
        overridesPanel.setEnabled(false);

        sqlText.setWrapStyleWord(true);

        sqlText.setLineWrap(true);

        sqlText.setPreferredSize(new java.awt.Dimension(100, 200));

        sqlText.setBorder(new javax.swing.border.EtchedBorder(java.awt.Color.white, java.awt.Color.black));

        sqlText.setMinimumSize(new java.awt.Dimension(100, 200));

        sqlText.setEnabled(false);

        // Leaving the SQL area writes its text into the current query.
        sqlText.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                sqlTextFocusLost(evt);
            }
        });

        sqlText.addKeyListener(new Wl70SqlTextKeyAdapter(this));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;

        // A gridwidth of 0 (REMAINDER) lets the SQL area span both columns of the overrides panel.
        gridBagConstraints2.gridwidth = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 15, 15, 15);
        overridesPanel.add(sqlText, gridBagConstraints2);

        weblogicQueryLabel.setText(bundle.getString("LBL_WeblogicQuery"));

        weblogicQueryLabel.setLabelFor(sqlText);

        weblogicQueryLabel.setEnabled(false);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;

        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 15, 5, 0);
        overridesPanel.add(weblogicQueryLabel, gridBagConstraints3);

        includeUpdates.setText(bundle.getString("LBL_IncudeUpdates"));

        includeUpdates.setEnabled(false);

        includeUpdates.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                includeUpdatesActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;

        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 15, 10, 0);
        overridesPanel.add(includeUpdates, gridBagConstraints4);

        maxElementsLabel.setText(bundle.getString("LBL_MaxElements"));

        maxElementsLabel.setLabelFor(maxElements);

        maxElementsLabel.setEnabled(false);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;

        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 15, 15, 0);
        overridesPanel.add(maxElementsLabel, gridBagConstraints5);

        maxElements.setEnabled(false);

        // Pressing Enter in the field stores its text through maxElementsActionPerformed; the
        // verifier check runs when focus tries to leave.
        maxElements.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxElementsActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 3;

        gridBagConstraints6.gridwidth = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 15, 15);
        overridesPanel.add(maxElements, gridBagConstraints6);

        fieldGroupLabel.setText(bundle.getString("LBL_FieldGroup"));

        fieldGroupLabel.setLabelFor(fieldGroup);

        fieldGroupLabel.setEnabled(false);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        // No gridx or gridy is set, so this label's cell is relative to the components added
        // before it; keep the add order when changing the layout.
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 15, 15, 0);
        overridesPanel.add(fieldGroupLabel, gridBagConstraints7);

        fieldGroup.setEnabled(false);

        fieldGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fieldGroupActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        // REMAINDER width makes the combo box fill the rest of its row.
        gridBagConstraints8.gridwidth = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 15, 15);
        overridesPanel.add(fieldGroup, gridBagConstraints8);

        selectDistinct.setText(bundle.getString("LBL_SelectDistinct"));

        selectDistinct.setEnabled(false);

        selectDistinct.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectDistinctActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 2;

        gridBagConstraints9.gridwidth = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 15, 10, 0);
        overridesPanel.add(selectDistinct, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;

        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(20, 20, 20, 20);
        add(overridesPanel, gridBagConstraints10);

        ejbSqlPanel.setLayout(new java.awt.GridBagLayout());

        ejbSqlPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString("LBL_EjbQl")));

        ejbSqlText.setWrapStyleWord(true);

        ejbSqlText.setLineWrap(true);

        ejbSqlText.setPreferredSize(new java.awt.Dimension(100, 200));

        ejbSqlText.setBorder(new javax.swing.border.EtchedBorder(java.awt.Color.white, java.awt.Color.black));

        ejbSqlText.setMinimumSize(new java.awt.Dimension(100, 200));

        // No shown code enables this area, so the standard query stays read-only.
        ejbSqlText.setEnabled(false);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;

        gridBagConstraints11.gridwidth = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(0, 15, 15, 15);
        ejbSqlPanel.add(ejbSqlText, gridBagConstraints11);

        ejbQueryLabel.setText(bundle.getString("LBL_EjbQuery"));

        ejbQueryLabel.setLabelFor(ejbSqlText);

        ejbQueryLabel.setEnabled(false);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;

        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.insets = new java.awt.Insets(5, 15, 5, 0);
        ejbSqlPanel.add(ejbQueryLabel, gridBagConstraints12);

        // Column 1, row 0 places the EJB QL panel above the overrides panel.
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;

        gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(20, 20, 20, 20);
        add(ejbSqlPanel, gridBagConstraints13);

    }

    /**
     * The checkbox state is stored as "true" or "false" in the selected query.
     */
    private void selectDistinctActionPerformed(java.awt.event.ActionEvent evt) {

        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode node = (SqlStatementNode)currentNode;
            node.setSelectDistinct(selectDistinct.isSelected());
        }
    }

    private void fieldGroupActionPerformed(java.awt.event.ActionEvent evt) {

        // The combo box may hold only the placeholder text, which is not stored as a group name.
        if ((currentNode instanceof SqlStatementNode) && (ebDD != null) && (ebDD.sizeFieldGroup() > 0)) {
            SqlStatementNode node = (SqlStatementNode)currentNode;
            // Items are group names or the placeholder, so the cast to String holds.
            node.setGroupName((String) fieldGroup.getSelectedItem());
        }
    }

    private void includeUpdatesActionPerformed(java.awt.event.ActionEvent evt) {

        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode node = (SqlStatementNode)currentNode;
            node.setIncludeUpdates(includeUpdates.isSelected());
        }
    }

    /**
     * Writes only a changed value, with a missing old value treated as "". For example, old null
     * and empty text causes no write, so an unset value is not turned into an empty string.
     */
    private void storeMaxElements() {

        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode node = (SqlStatementNode)currentNode;
            String old = node.getMaxElements();
            String text = maxElements.getText();
            if (! text.equals(old == null ? "" : old))
                node.setMaxElements(text);
        }
    }

    /**
     * The Enter path writes the field text every time, even when it equals the stored value.
     */
    private void maxElementsActionPerformed(java.awt.event.ActionEvent evt) {

        if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode node = (SqlStatementNode)currentNode;
            node.setMaxElements(maxElements.getText());
        }
    }

    /**
     * Saves the SQL text when focus leaves the area.
     */
    final void sqlTextFocusLost(java.awt.event.FocusEvent event) {

        if (currentNode instanceof SqlStatementNode) {
            // the sql statement for the method
            SqlStatementNode node = (SqlStatementNode)currentNode;
            node.setSql(sqlText.getText());
        }
    }

    /**
     * Writes the whole SQL area on each key release, so the query tracks the text while the user
     * types.
     */
    final void sqlTextKeyReleased(java.awt.event.KeyEvent event) {

        if (currentNode instanceof SqlStatementNode) {
            // the sql statement for the method
            SqlStatementNode node = (SqlStatementNode)currentNode;
            node.setSql(sqlText.getText());
        }
    }

    /**
     * Same write as on key release, made on each typed character.
     */
    final void sqlTextKeyTyped(java.awt.event.KeyEvent event) {

        if (currentNode instanceof SqlStatementNode) {
            // the sql statement for the method
            SqlStatementNode node = (SqlStatementNode)currentNode;
            node.setSql(sqlText.getText());
        }
    }
}
