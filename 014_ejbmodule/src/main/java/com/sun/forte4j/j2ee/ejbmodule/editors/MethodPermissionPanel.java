/*
 * A Swing property-editor panel for PropertyMethodPermissions.Settings with two tables, a one-row
 * global table and a per-method individual table. Three radio buttons choose a global state (1 all
 * users, 2 no users, 4 set role), which is stored in the individual table's model. Check-box
 * renderers read that state and the settings on every paint to decide which cells are enabled and
 * which column is highlighted. Buttons bulk-edit the selected role column or the access column
 * through the model, and getPropertyValue hands back the same settings object. The constructor's
 * call order matters because later steps dereference the models and widgets that earlier steps
 * create.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.properties.Availability;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/** Panel for changing the method permissions.
 */


class MethodPermissionPanel extends JPanelWithTable implements 
       EnhancedCustomPropertyEditor
{
    /**
     * Model of indTable, which also holds the global state read by the renderers and button logic.
     * It is assigned in initComponentsMore, so it is null during initComponents.
     */
    private MethodPermissionModel tblModel;
    /**
     * Global table's model. initComponentsMore links it to tblModel through setIndividualModel.
     */
    private MethodPermissionGlobalTableModel gblTblModel;
    /**
     * Settings shared by both table models. The renderers and setWidgetState read its column lists
     * and availabilities directly, and getPropertyValue returns it as is.
     */
    private PropertyMethodPermissions.Settings theSettings;

    /**
     * Column indices in each table's view, changed only by the selection listeners and only for a
     * non-empty selection. Being ints, they start at 0.
     */
    private int currentSelectedCol, gblCurrentSelectedCol;
    /**
     * Column that was current before the latest selection. It is painted with the plain background
     * so its old highlight is cleared.
     */
    private int prevSelectedCol, gblPrevSelectedCol;
    /**
     * Selected-cell background, captured once in setMethodColumnRenderer and used by both
     * renderers for the highlighted column.
     */
    Color selectionColor;

    /**
     * The base renderer gets column offset 3 in initComponentsMore, while the global subclass
     * keeps offset 0.
     */
    private checkBoxRenderer  indCheckBoxRenderer = new checkBoxRenderer();
    private checkBoxRenderer  gblCheckBoxRenderer = new gblCheckBoxRenderer();

    
    /**
     * Runs the base renderer for value and enabled state, then repaints the background using the
     * global table's own selected columns and tblModel's state.
     */
    class gblCheckBoxRenderer extends checkBoxRenderer {

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) 
        {
            super.getTableCellRendererComponent(table, value, isSelected, 
                                                hasFocus, row, column);

            // The previous column is tested first, so if both indices name the same column, it
            // paints plain.
            if (column == gblPrevSelectedCol) {
                cBox.setBackground(bgColor);
            }
            else if (column == gblCurrentSelectedCol) {
                // Under states 1 and 2 the current column is never highlighted; any other state
                // gives it selectionColor.
                if ((tblModel.getGlobalState() == 2) ||
                    (tblModel.getGlobalState() == 1)) {
                    cBox.setBackground(bgColor);
                }
                else {
                    cBox.setBackground(selectionColor);
                }
            } else {
                cBox.setBackground(bgColor);
            }
            return cBox;
        }
    }

    /**
     * Builds a fresh JCheckBox for every cell, so no check, enable or colour state carries over
     * between cells. cBox keeps the last box so the subclass can recolour it.
     */
    class checkBoxRenderer implements TableCellRenderer {

        private JCheckBox cb = new JCheckBox();

        /**
         * Look-and-feel default background of an untouched check box, used wherever no highlight
         * applies.
         */
        protected Color bgColor = cb.getBackground();
        private int columnOffset = 0;

        protected JCheckBox cBox = null;
        public void setColumnOffset(int newOffset) {
            columnOffset = newOffset;
        }
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) 
        {
            // This cast runs for the global table too, so that table's model must also be a
            // MethodPermissionModel. Its own getGlobalState is the one read below.
            MethodPermissionModel model = (MethodPermissionModel)table.getModel();

            cBox = new JCheckBox();
            cBox.setHorizontalAlignment(JCheckBox.CENTER);

            // A null value leaves the box unchecked.
            if (value != null) {
                cBox.setSelected(((Boolean)value).booleanValue());
            }

            // With offset 3, columns 0 to 2 render nothing here. An offset of 0 never takes this
            // branch.
            if ((columnOffset > 0) && (column < columnOffset))
                return null;   // blank on the name/intf columns


            // Global-table cells always get the plain colour here; gblCheckBoxRenderer applies the
            // highlight afterwards.
            if (table.getModel() instanceof MethodPermissionGlobalTableModel) {
                cBox.setBackground(bgColor);
            } else {
                if (column == prevSelectedCol)
                    cBox.setBackground(bgColor);
                else if (column == currentSelectedCol) {
                    if ((model.getGlobalState() == 2) ||
                        (model.getGlobalState() == 1))
                        cBox.setBackground(bgColor);
                    else
                        cBox.setBackground(selectionColor);
                }
                else
                    cBox.setBackground(bgColor);
            }
            // Global cells are enabled only in state 4. Returning here skips the role lookup,
            // which indexes the settings by column.
            if (table.getModel() instanceof MethodPermissionGlobalTableModel) {
                cBox.setEnabled(
                    (model.getGlobalState() == 4));
                return cBox;
            }
            // Column minus offset gives the role index; for example, column 5 with offset 3 reads
            // getColValues().get(2). Element 0 of that list is a Boolean, and when it is true the
            // cell stays disabled in every state.
            boolean roleSelected = ((Boolean)((ArrayList)theSettings.getColValues().
                                    get(column - columnOffset)).get(0)).booleanValue();

            if (model.getGlobalState() == 4) {


                if (roleSelected)
                    cBox.setEnabled(false);
                else {
                    // Row r reads availability r + 1 because index 0 holds the global setting (see
                    // initGlobalSettings); for example, row 0 checks getAvailability(1). Only rows
                    // whose access is SET_ROLE get an enabled box.
                    if (theSettings.getAvailability(row + 1) == 
                        Availability.SET_ROLE)
                        cBox.setEnabled(true);
                    else
                        cBox.setEnabled(false);
                }
            } else
                cBox.setEnabled(false);
            return cBox;
        }
    
    }

    /**
     * Order matters here: the widgets and models must exist before they are configured, tblModel
     * must be set before setGlobalState runs, and the listeners must exist before the final
     * refresh.
     */
    public MethodPermissionPanel (
        PropertyMethodPermissions.Settings theSettings) 
    {
        super();
        // Must be assigned before initComponents, which builds both table models from it.
        this.theSettings = theSettings;
        this.initComponents();
        // Sets tblModel and, through initGlobalSettings, the starting global state, so it must
        // follow initComponents.
        this.initComponentsMore();
        // Runs after initComponentsMore, so the setAllBtn mnemonic and the panel's accessible
        // description set here replace the ones set there.
        initAccessibility();
        addListeners();
        // Recomputes the column buttons once more with the listeners in place. When the stored
        // global availability matched none of the three radios, this is the only refresh.
        setWidgetState();

        // Registers the help ID for the panel.
        HelpCtx.setHelpIDString(this, "propertyeditors_method_permissions_editor_html"); //NOI18N

    }
    
    private void initAccessibility() {
        // Each mnemonic is the first character of a bundle string, so an empty value would throw
        // StringIndexOutOfBoundsException.
        noUsersRadio.setMnemonic(EJBModuleBundle.getString("LBL_No_Users_Mnemonic").charAt(0));
        allUsersRadio.setMnemonic(EJBModuleBundle.getString("LBL_All_Users_Mnemonic").charAt(0));
        setRoleRadio.setMnemonic(EJBModuleBundle.getString("LBL_Set_Role_Mnemonic").charAt(0));
        
        setAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Set_All_Mnemonic").charAt(0));
        allUsersBtn.setMnemonic(EJBModuleBundle.getString("LBL_Set_To_All_Users_Mnemonic").charAt(0));
        clearAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Clear_All_Mnemonic").charAt(0));
        setRoleBtn.setMnemonic(EJBModuleBundle.getString("LBL_Set_To_Set_Role_Mnemonic").charAt(0));
        
        // The panel's description is the three intro labels joined with single spaces.
        this.getAccessibleContext().setAccessibleDescription(
            introLabel1.getText() + " " + introLabel2.getText() + " " + introLabel3.getText());
        
        gblTable.getAccessibleContext().setAccessibleName(EJBModuleBundle.getString("LBL_Global_Table"));
        indTable.getAccessibleContext().setAccessibleName(EJBModuleBundle.getString("LBL_Individual_Methods"));
    }
    
    /**
     * Returns the same Settings instance passed to the constructor; nothing here throws.
     */
    public Object getPropertyValue() throws IllegalStateException {
        return theSettings;
    }

    /**
     * Second setup stage, run after the generated layout: renderers, editors, widths, tooltips and
     * the initial global state.
     */
    private void initComponentsMore() {
        ArrayList<String> toolTipList = new ArrayList<String>();
        setMethodColumnRenderer();

        setAccessColumnCombo();
        // Column 1 of indTable gets its width in setMethodColumnRenderer.
        indTable.getColumnModel().getColumn(0).setPreferredWidth(80);
        gblTable.getColumnModel().getColumn(0).setPreferredWidth(80);
        gblTable.getColumnModel().getColumn(1).setPreferredWidth(120);
        indTable.getColumnModel().getColumn(2).setPreferredWidth(60);
        gblTable.getColumnModel().getColumn(2).setPreferredWidth(60);

        // indTable's first three columns (column 2 is the access combo) are not role columns, so
        // role j sits at view column j + 3.
        indCheckBoxRenderer.setColumnOffset(3);

        // From here on tblModel is non-null, so setGlobalState and setWidgetState can run.
        tblModel = (MethodPermissionModel)indTable.getModel();

        indTable.setDefaultRenderer(
            Boolean.class,         // not sure why this is required...
            indCheckBoxRenderer);
        indTable.setColumnSelectionAllowed(true);

        gblTblModel = (MethodPermissionGlobalTableModel)gblTable.getModel();
        
        // Links the global model to the individual model.
        gblTblModel.setIndividualModel(tblModel);

        gblTable.setDefaultRenderer(
            Boolean.class,         // not sure why this is required...
            gblCheckBoxRenderer);

        gblTable.setColumnSelectionAllowed(true);


        setAllBtn.setToolTipText(EJBModuleBundle.getString("LBL_MarkBtn_Tip"));
        setAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Mark_Column_Mnemonic").charAt(0));
        clearAllBtn.setToolTipText(EJBModuleBundle.getString("LBL_ClearBtn_Tip"));
        clearAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Clear_Column_Mnemonic").charAt(0));
        setAllBtn.setMinimumSize(clearAllBtn.getMinimumSize());
        
        introLabel1.setText(EJBModuleBundle.getString("MP_Text_Intro1"));
        introLabel2.setText(EJBModuleBundle.getString("MP_Text_Intro2"));
        // initAccessibility, which runs later, overwrites this description.
        String constructedAccessibleString = introLabel1 + " " + introLabel2;
        this.getAccessibleContext().setAccessibleDescription(constructedAccessibleString);
        
        
        // set the tooltips
        toolTipList.add(0, 
            EJBModuleBundle.getString("LBL_Method_Tip"));
        // Adds one role tooltip per security role at indices 1 to n after the method tip at 0;
        // with 3 roles, indTable gets 4 entries.
        for (int counter = 1;
             counter <= theSettings.getEJBSecurityRoleList().size(); 
             counter++) 
        {
            toolTipList.add(counter, 
                EJBModuleBundle.getString("LBL_Role_Name_Tip"));
        }
        setHeaderToolTips(toolTipList, indTable);
        
        // tidy up a bit for the global table
        toolTipList.remove(1);
        setHeaderToolTips(toolTipList, gblTable);

        // Reads the stored global availability and sets the radios and state to match.
        initGlobalSettings();
    }
    
    /**
     * Index 0 of the availabilities is the global setting: EXCLUDED maps to 2, SET_ROLE to 4 and
     * UNCHECKED to 1. Any other value leaves every radio unselected and the state unchanged.
     * setSelected fires no ActionEvent, so the radio handlers don't run and setGlobalState is
     * called directly.
     */
    private void initGlobalSettings() {
        Availability tmp = 
            theSettings.getAvailability(0);
        if (tmp == Availability.EXCLUDED) {
            noUsersRadio.setSelected(true);
            setGlobalState(2);
        }
        else if (tmp == Availability.SET_ROLE) {
            setRoleRadio.setSelected(true);
            setGlobalState(4);
        }
        else if (tmp == Availability.UNCHECKED) {
            allUsersRadio.setSelected(true);
            setGlobalState(1);
        }
    }


    /**
     * Single path for changing the global state. It stores the state in tblModel, re-evaluates
     * both button pairs, and repaints so the renderers pick up the new state.
     */
    private void setGlobalState(int state) {
        tblModel.setGlobalState(state);
        setWidgetState();
        setAccessBtnState();
        repaint();
    }
    

    /**
     * Renders a dummy cell (row 0, column 0) marked selected and focused to capture the table's
     * selection background. It uses only indTable, so it can run before tblModel is set.
     */
    private void setMethodColumnRenderer() {
        TableCellRenderer defaultTableCellRenderer = 
            indTable.getDefaultRenderer(String.class);

        Component tmpComp = 
            defaultTableCellRenderer.getTableCellRendererComponent(
                indTable, null, true, true, 0, 0);
        selectionColor = tmpComp.getBackground();

        indTable.getColumnModel().getColumn(1).setPreferredWidth(120);

        // Sets the captured component's background to the check-box default. That same renderer is
        // then installed for String cells on gblTable.
        tmpComp.setBackground(new JCheckBox().getBackground());
        gblTable.setDefaultRenderer(
            String.class,
            defaultTableCellRenderer);
    }


    /**
     * Access column 2 of indTable gets a combo editor listing Set Role, All Users and No Users, in
     * that order.
     */
    private void setAccessColumnCombo() {
        TableColumn accessCol = indTable.getColumnModel().getColumn(2);

        JComboBox accessCombo = new JComboBox();

        accessCombo.addItem(EJBModuleBundle.getString("LBL_Set_Role"));
        accessCombo.addItem(EJBModuleBundle.getString("LBL_All_Users"));
        accessCombo.addItem(EJBModuleBundle.getString("LBL_No_Users"));

        accessCol.setCellEditor(
            new DefaultCellEditor(accessCombo));
    }

    /**
     * Tracks the selected column of each table, keeps the column buttons in step with either
     * model, and wires the role-column buttons to tblModel.
     */
    private void addListeners() {
        indTable.getColumnModel().getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                    public void valueChanged (ListSelectionEvent e) {
                        // Skips intermediate events so the indices move once per completed
                        // gesture.
                        if (e.getValueIsAdjusting())
                            return;

                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                        // An empty selection leaves both indices as they were.
                        if (! lsm.isSelectionEmpty()) {
                            prevSelectedCol = currentSelectedCol;
                            // With several columns selected, the leftmost one becomes current.
                            currentSelectedCol = lsm.getMinSelectionIndex();
                            setWidgetState();
                        }
                    }
                }
            );

        gblTable.getColumnModel().getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                    public void valueChanged (ListSelectionEvent e) {
                        if (e.getValueIsAdjusting())
                            return;

                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                        if (! lsm.isSelectionEmpty()) {
                            gblPrevSelectedCol = gblCurrentSelectedCol;
                            gblCurrentSelectedCol = lsm.getMinSelectionIndex();
                            setWidgetState();
                        }
                    }
                }
            );

        // A change in the global model can change anyGlobalRolesSet, so the buttons are
        // re-evaluated and the whole panel repainted; this also lets indTable recompute its
        // enabled cells.
        gblTable.getModel().addTableModelListener(
            new TableModelListener() {
                    public void tableChanged(TableModelEvent e) {
                        setWidgetState();
                        repaint();
                    }
            });
                    

        // Only repaints; edits in the individual table don't re-evaluate the column buttons.
        indTable.getModel().addTableModelListener(new TableModelListener() 
        {
           public void tableChanged( TableModelEvent e ) 
           { 
                repaint();
                return;
            }
        } );

        // Passes currentSelectedCol in indTable's view coordinates, including the three leading
        // columns; for example, role 0 is column 3.
        setAllBtn.addActionListener(
            new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        tblModel.setAllInRoleColumn(
                            currentSelectedCol, true);
                    }
                }
        );

        clearAllBtn.addActionListener(
            new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        tblModel.setAllInRoleColumn(
                            currentSelectedCol, false);
                    }
                }
        );
    }

    /**
     * Decides whether the Mark and Clear column buttons are enabled from the global state and the
     * selected column.
     */
    private void setWidgetState() {
        // 'all user' or 'no user'
        if ((tblModel.getGlobalState() == 1) ||
            (tblModel.getGlobalState() == 2)) 
        {
            setAllBtn.setEnabled(false);
            clearAllBtn.setEnabled(false);
        }
        else {
            // In state 4 with no global roles set, both buttons are enabled whatever column is
            // selected.
            if ((tblModel.getGlobalState() == 4) &&
                 !tblModel.anyGlobalRolesSet()) 
            {
                setAllBtn.setEnabled(true);
                clearAllBtn.setEnabled(true);
            } else {
                // Otherwise only a role column (index 3 or more) can enable them; column 4, for
                // example, reads getColValues().get(1). A column whose element 0 is true keeps
                // them disabled, matching the renderer's disabled cells.
                if (currentSelectedCol >= 3) {
                    boolean colOfAllUsers =
                        ((Boolean)((ArrayList)theSettings.getColValues().get(
                            currentSelectedCol - 3)).get(0)).booleanValue();
                    if (colOfAllUsers) {
                        setAllBtn.setEnabled(false);
                        clearAllBtn.setEnabled(false);
                    } else {
                        setAllBtn.setEnabled(true);
                        clearAllBtn.setEnabled(true);
                    }
                } else {    // not a role column:
                    setAllBtn.setEnabled(false);
                    clearAllBtn.setEnabled(false);
                }
            }
        }
    }

    /**
     * The access-column buttons are enabled only in state 4.
     */
    private void setAccessBtnState() {
        if (tblModel.getGlobalState() == 4) {
            allUsersBtn.setEnabled(true);
            setRoleBtn.setEnabled(true);
        } else {
            allUsersBtn.setEnabled(false);
            setRoleBtn.setEnabled(false);
        }
    }

    private ButtonGroup globalGroup;
    private JLabel introLabel1;
    private JLabel introLabel2;
    private JLabel introLabel3;
    private JPanel globalPanel;
    private JRadioButton setRoleRadio;
    private JRadioButton allUsersRadio;
    private JRadioButton noUsersRadio;
    private JScrollPane globalTableArea;
    private JTable gblTable;
    private JPanel individualPanel;
    private JScrollPane tableArea;
    private JTable indTable;
    private JPanel rolePanel;
    private JButton setAllBtn;
    private JButton clearAllBtn;
    private JPanel accessPanel;
    private JButton allUsersBtn;
    private JButton setRoleBtn;
    
    /**
     * Builds the layout: three intro labels in rows 0 to 2, the global panel in row 3, and the
     * individual panel in row 4. The global panel holds the radios above a one-table scroll area;
     * the individual panel holds the table with the access and role button groups beneath it.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        globalGroup = new javax.swing.ButtonGroup();
        introLabel1 = new javax.swing.JLabel();
        introLabel2 = new javax.swing.JLabel();
        introLabel3 = new javax.swing.JLabel();
        globalPanel = new javax.swing.JPanel();
        setRoleRadio = new javax.swing.JRadioButton();
        allUsersRadio = new javax.swing.JRadioButton();
        noUsersRadio = new javax.swing.JRadioButton();
        globalTableArea = new javax.swing.JScrollPane();
        gblTable = new javax.swing.JTable();
        individualPanel = new javax.swing.JPanel();
        tableArea = new javax.swing.JScrollPane();
        // The individual table is an IndividualMethodsTable that is given this panel.
        indTable = new IndividualMethodsTable(this);
        rolePanel = new javax.swing.JPanel();
        setAllBtn = new javax.swing.JButton();
        clearAllBtn = new javax.swing.JButton();
        accessPanel = new javax.swing.JPanel();
        allUsersBtn = new javax.swing.JButton();
        setRoleBtn = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        introLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_Text_Intro1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 12);
        add(introLabel1, gridBagConstraints);

        introLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_Text_Intro2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
        add(introLabel2, gridBagConstraints);

        introLabel3.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_Text_Intro3"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
        add(introLabel3, gridBagConstraints);

        globalPanel.setLayout(new java.awt.GridBagLayout());

        globalPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Method_Permissions_Globally")));
        setRoleRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Role_Global_Access"));
        globalGroup.add(setRoleRadio);
        setRoleRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRoleRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        globalPanel.add(setRoleRadio, gridBagConstraints);

        allUsersRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_All_Users_Global_Access"));
        globalGroup.add(allUsersRadio);
        allUsersRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allUsersRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        globalPanel.add(allUsersRadio, gridBagConstraints);

        noUsersRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_No_Users_Global"));
        globalGroup.add(noUsersRadio);
        noUsersRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noUsersRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        globalPanel.add(noUsersRadio, gridBagConstraints);

        // The global area is 30 pixels tall and never shows a vertical scroll bar.
        globalTableArea.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        globalTableArea.setPreferredSize(new java.awt.Dimension(300, 30));
        globalTableArea.setMinimumSize(new java.awt.Dimension(300, 30));
        // Built from theSettings, so the constructor must assign that field before this method
        // runs.
        gblTable.setModel(new MethodPermissionGlobalTableModel(theSettings));
        gblTable.setMaximumSize(new java.awt.Dimension(32000, 32000));
        // A zero viewport size leaves sizing to the scroll pane's preferred and minimum sizes set
        // above.
        gblTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
        gblTable.setRowSelectionAllowed(false);
        globalTableArea.setViewportView(gblTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the table area
        // takes the rest of its row and column.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 11, 12, 28);
        globalPanel.add(globalTableArea, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(globalPanel, gridBagConstraints);


        individualPanel.setLayout(new java.awt.GridBagLayout());

        individualPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Method_Permissions_Individually")));
        tableArea.setPreferredSize(new java.awt.Dimension(500, 100));
        tableArea.setName("MethPermPanel");
        tableArea.setMinimumSize(new java.awt.Dimension(500, 100));
        indTable.setModel(new MethodPermissionModel(theSettings));
        indTable.setMaximumSize(new java.awt.Dimension(32000, 32000));
        indTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
        indTable.setRowSelectionAllowed(false);
        tableArea.setViewportView(indTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 6, 12);
        individualPanel.add(tableArea, gridBagConstraints);


        rolePanel.setLayout(new java.awt.GridBagLayout());

        rolePanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Currently_Selected_Role_Column")));
        setAllBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Mark_All"));
        setAllBtn.setName("");
        // Clicking these buttons with the mouse does not move keyboard focus to them.
        setAllBtn.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 0);
        rolePanel.add(setAllBtn, gridBagConstraints);


        clearAllBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_ClearColumn"));
        clearAllBtn.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(12, 6, 12, 12);
        rolePanel.add(clearAllBtn, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(6, 1, 12, 12);
        individualPanel.add(rolePanel, gridBagConstraints);


        accessPanel.setLayout(new java.awt.GridBagLayout());

        accessPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Access_Column")));
        allUsersBtn.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_All_User_Tip"));
        allUsersBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_All_User"));
        allUsersBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allUsersBtnActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 4);
        accessPanel.add(allUsersBtn, gridBagConstraints);


        setRoleBtn.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Set_Role_Tip"));
        setRoleBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Set_Role"));
        setRoleBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRoleBtnActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        accessPanel.add(setRoleBtn, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(6, 12, 12, 17);
        individualPanel.add(accessPanel, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(individualPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Sets every row's access to SET_ROLE through the model.
     */
    private void setRoleBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setRoleBtnActionPerformed
        tblModel.setAllInAccessColumn(Availability.SET_ROLE);

    }//GEN-LAST:event_setRoleBtnActionPerformed

    /**
     * Sets every row's access to UNCHECKED (all users) through the model.
     */
    private void allUsersBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_allUsersBtnActionPerformed
        tblModel.setAllInAccessColumn(Availability.UNCHECKED);
    }//GEN-LAST:event_allUsersBtnActionPerformed

    /**
     * Each radio handler maps to one global state: all users is 1, no users is 2, set role is 4.
     * These match the values initGlobalSettings derives from the stored availability.
     */
    private void allUsersRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_allUsersRadioActionPerformed
        setGlobalState(1);
    }//GEN-LAST:event_allUsersRadioActionPerformed

    private void noUsersRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noUsersRadioActionPerformed
        setGlobalState(2);
    }//GEN-LAST:event_noUsersRadioActionPerformed

    private void setRoleRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setRoleRadioActionPerformed
        setGlobalState(4);
    }//GEN-LAST:event_setRoleRadioActionPerformed

}
