/*
 * Edits EJB method permissions in a Swing panel with a one-row global table and a per-method table
 * whose columns from index 3 onward are security-role checkboxes; both table models are built over
 * the same PropertyMethodPermissions.Settings object that getPropertyValue returns. The global
 * radio buttons push a state code (1 for unchecked, 2 for excluded, 4 for set-role) into the
 * individual model through setGlobalState. setWidgetState and setAccessBtnState then enable or
 * disable the role and access buttons from that code, the selected column and the settings. Column
 * selection listeners record the current and previous selected column in fields that the two
 * checkbox renderers read to highlight one column. The constructor must run initComponents before
 * initComponentsMore, which casts the models the former installed, and both before addListeners
 * and setWidgetState, which use tblModel.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.Availability;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/** The customizer panel for Method Permission Property - supplies a global
 * and an individual <code>JTable</code> for editing method permissions.
*/
public class MethodPermissionCustomizerPanel
    extends JPanelWithTable
    implements EnhancedCustomPropertyEditor {

    /** <code>PropertyMethodPermissions.Settings</code> object containing
     * the <code>Availability</code> value to be displayed in this property
     * editor.
     *
     */
    private PropertyMethodPermissions.Settings theSettings;

    /** <code>PropertyMethodPermissions</code> object for this property.
     *
     */
    private PropertyMethodPermissions prop;

    /** Main Table
     *
     */
    private MethodPermissionCustomizerModel tblModel;

    // Global Table
    private MethodPermissionGlobalTableCustomizerModel gblTblModel;

    // Selected column variables.
    private int currentSelectedCol;
    /**
     * Selected-column indices of the global table, kept like those of the individual table; all
     * four start at 0 and change only in the column selection listeners, where the old current
     * value becomes the previous one before the new minimum selection index is stored.
     */
    private int gblCurrentSelectedCol;
    /**
     * The renderers test the previous column before the current one, so when both hold the same
     * index, as at start when both are 0, that column is drawn without highlight.
     */
    private int prevSelectedCol;
    private int gblPrevSelectedCol;
    /**
     * Background the default String renderer uses for a selected, focused cell, captured in
     * setMethodColumnRenderer; the checkbox renderers paint the current role column with it while
     * its table has focus.
     */
    Color selectionColor;

    /**
     * Renderer for Boolean cells of the individual table; initComponentsMore gives it a column
     * offset of 3, so it returns no component for the first three columns and maps table column c
     * to settings column c - 3.
     */
    private checkBoxRenderer indCheckBoxRenderer = new checkBoxRenderer();
    /**
     * Global-table renderer; it keeps offset 0 and recolors the checkbox after the base rendering,
     * using the global selected-column fields.
     */
    private checkBoxRenderer gblCheckBoxRenderer = new gblCheckBoxRenderer();

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton setAllBtn;
    private javax.swing.JScrollPane tableArea;
    private javax.swing.JButton allUsersBtn;
    private javax.swing.JRadioButton noUsersRadio;
    private javax.swing.JTable indTable;
    private javax.swing.JPanel rolePanel;
    private javax.swing.JPanel individualPanel;
    private javax.swing.JButton clearAllBtn;
    private javax.swing.JRadioButton setRoleRadio;
    private javax.swing.JPanel globalPanel;
    private javax.swing.JTable gblTable;
    private javax.swing.ButtonGroup globalGroup;
    private javax.swing.JScrollPane globalTableArea;
    private javax.swing.JRadioButton allUsersRadio;
    private javax.swing.JLabel introLabel3;
    private javax.swing.JLabel introLabel2;
    private javax.swing.JLabel introLabel1;
    private javax.swing.JButton setRoleBtn;
    private javax.swing.JPanel accessPanel;
    // End of variables declaration//GEN-END:variables

    /** Creates the Method Permission Custimizer Panel.
    * @param prop property containing this object.
    * @param settings <code>PropertyMethodPermissions.Settings</code> containing the
    * actual settings for this property - access control settings.
    */
    public MethodPermissionCustomizerPanel(PropertyMethodPermissions prop,
					   PropertyMethodPermissions.Settings settings) {

	// Both fields must be set before initComponents, which builds the two table models from them.
	this.prop = prop;
	this.theSettings = settings;

	initComponents();
	initComponentsMore();
	initAccessibility();
	addListeners();
	// Runs once after the listeners exist so the Mark and Clear buttons and the role border title
	// match the initial state before any selection event arrives.
	setWidgetState();
	HelpCtx.setHelpIDString(this , "propertyeditors_method_permissions_editor_html");
    }

    // Access - initialize bundle specific values
    private void initAccessibility(){
        // Each mnemonic is the first character of a bundle string, so each of these strings must
        // be non-empty or charAt(0) throws.
        noUsersRadio.setMnemonic(EJBModuleBundle.getString("LBL_No_Users_Mnemonic").charAt(0));
        allUsersRadio.setMnemonic(EJBModuleBundle.getString("LBL_All_Users_Mnemonic").charAt(0));
        setRoleRadio.setMnemonic(EJBModuleBundle.getString("LBL_Set_Role_Mnemonic").charAt(0));
        setAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Set_All_Mnemonic").charAt(0));
        allUsersBtn.setMnemonic(EJBModuleBundle.getString("LBL_Set_To_All_Users_Mnemonic").charAt(0));
        clearAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Clear_All_Mnemonic").charAt(0));
        setRoleBtn.setMnemonic(EJBModuleBundle.getString("LBL_Set_To_Set_Role_Mnemonic").charAt(0));
        getAccessibleContext().setAccessibleDescription(introLabel1.getText() + " " + introLabel2.getText() + " " + introLabel3.getText() );
        gblTable.getAccessibleContext().setAccessibleName(EJBModuleBundle.getString("LBL_Global_Table"));
        indTable.getAccessibleContext().setAccessibleName(EJBModuleBundle.getString("LBL_Individual_Methods"));
    }

    /** Returns the property value to be set into the <CODE>PropertyEnv</CODE>.
    */
    public Object getPropertyValue() throws IllegalStateException {
	// Returns the same Settings instance both table models were given; no copy is made and nothing
	// is validated here.
	return theSettings;
    }


    /*---------- Other Initialization Methods ----------*/
    /** Additional String loading, setting Column models ...
     *
     */
    private void initComponentsMore() {

	ArrayList tips = new ArrayList();

	// setMethodColumnRenderer captures selectionColor, which the checkbox renderers read when
	// painting, and setAccessColumnCombo installs the editor for column 2.
	setMethodColumnRenderer();
	setAccessColumnCombo();
	indTable.getColumnModel().getColumn(0).setPreferredWidth(80);
	gblTable.getColumnModel().getColumn(0).setPreferredWidth(80);
	gblTable.getColumnModel().getColumn(1).setPreferredWidth(120);
	indTable.getColumnModel().getColumn(2).setPreferredWidth(60);
	gblTable.getColumnModel().getColumn(2).setPreferredWidth(60);

	// The first three columns of the individual table are not role columns
	indCheckBoxRenderer.setColumnOffset(3);
	// The model installed by initComponents is cast back so the panel can call its global-state
	// and bulk-edit methods; a model of another type would make this cast throw.
	tblModel = (MethodPermissionCustomizerModel)indTable.getModel();
	indTable.setDefaultRenderer(Boolean.class,
				    indCheckBoxRenderer);

	indTable.setColumnSelectionAllowed(true);

	// Set Global Table's Default Values:

	gblTblModel = (MethodPermissionGlobalTableCustomizerModel)gblTable.getModel();
	gblTblModel.setIndividualModel(tblModel);
	gblTable.setDefaultRenderer(Boolean.class, gblCheckBoxRenderer);

	gblTable.setColumnSelectionAllowed(true);
	setAllBtn.setToolTipText(EJBModuleBundle.getString("LBL_MarkBtn_Tip"));
	setAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Mark_Column_Mnemonic").charAt(0));
	clearAllBtn.setToolTipText(EJBModuleBundle.getString("LBL_ClearBtn_Tip"));
	clearAllBtn.setMnemonic(EJBModuleBundle.getString("LBL_Clear_Column_Mnemonic").charAt(0));
        setAllBtn.setMinimumSize(clearAllBtn.getMinimumSize());
        introLabel1.setText(EJBModuleBundle.getString("MP_Text_Intro1"));
        introLabel2.setText(EJBModuleBundle.getString("MP_Text_Intro2"));
        StringBuffer a11yDesc = new StringBuffer();
        a11yDesc.append(introLabel1).append(" ").append(introLabel2);
        getAccessibleContext().setAccessibleDescription(a11yDesc.toString());

	// Index 0 holds the method-column tip and indices 1 to n one role tip per security role, so
	// with 3 roles the individual table receives 4 tips; removing index 1 then leaves 3 for the
	// global table.
	tips.add(0,EJBModuleBundle.getString("LBL_Method_Tip"));
	for (int i=1; i<=theSettings.getEJBSecurityRoleList().size(); i++) {
	    tips.add(i,EJBModuleBundle.getString("LBL_Role_Name_Tip"));
	}
	setHeaderToolTips(tips, indTable);
	tips.remove(1);
	setHeaderToolTips(tips, gblTable);
	// Runs last because setGlobalState calls setWidgetState and setAccessBtnState, which need
	// tblModel set above.
	initGlobalSettings();

    }

    /**
     * Availability index 0 holds the bean-wide access, while index r + 1 belongs to method row r,
     * as the renderer reads it. Values are compared by identity: EXCLUDED maps to state 2,
     * SET_ROLE to 4 and UNCHECKED to 1. Any other value selects no radio button and leaves the
     * model state and access buttons as they were.
     */
    private void initGlobalSettings() {

	// Set global settings according to current security settings
	Availability access = theSettings.getAvailability(0);
	if (access == Availability.EXCLUDED) {
	    noUsersRadio.setSelected(true);
	    setGlobalState(2);
	} else if (access == Availability.SET_ROLE) {
	    setRoleRadio.setSelected(true);
	    setGlobalState(4);
	} else if (access == Availability.UNCHECKED) {
	    allUsersRadio.setSelected(true);
	    setGlobalState(1);
	}
    }

    /** Applies the given global state to the table model and refreshes the widgets.
     */
    private void setGlobalState(int val) {

	// The model is updated first because setWidgetState and setAccessBtnState read the state back
	// from it; repaint then redraws the checkboxes whose enabled state depends on it.
	tblModel.setGlobalState(val);
	setWidgetState();
	setAccessBtnState();
	repaint();
    }

    /** Sets renderer of the Method Column of all Tables.
     *
     */
    private void setMethodColumnRenderer() {

	TableCellRenderer rend =
	    indTable.getDefaultRenderer(String.class);

	// Renders a throwaway cell with isSelected and hasFocus true only to read the selected
	// background into selectionColor.
	Component comp = rend.getTableCellRendererComponent(indTable, null, true, true, 0, 0);
	selectionColor = comp.getBackground();
	indTable.getColumnModel().getColumn(1).setPreferredWidth(120);
	JCheckBox cb = new JCheckBox();
	comp.setBackground(cb.getBackground());

	// The global table's String cells share the individual table's renderer instance.
	gblTable.setDefaultRenderer(String.class, rend);

	// Both tables' built-in selection background becomes a plain checkbox background, so selected
	// cells look unselected and the only highlight is the one the checkbox renderers draw on the
	// current column.
	indTable.setSelectionBackground(cb.getBackground());
	gblTable.setSelectionBackground(cb.getBackground());
    }

    /**
     * Sets the Access Column Combo Box
     */
    private void setAccessColumnCombo() {

	    // Column 2 of the individual table is the access column; editing it shows a combo of three
	    // localized labels, and DefaultCellEditor hands the chosen label string to the model as
	    // the new cell value.
	    TableColumnModel columnModel = indTable.getColumnModel();
	    TableColumn accessColumn =
		columnModel.getColumn(2);
	    JComboBox comboBox = new JComboBox();
	    comboBox.addItem(EJBModuleBundle.getString("LBL_Set_Role"));
	    comboBox.addItem(EJBModuleBundle.getString("LBL_All_Users"));
	    comboBox.addItem(EJBModuleBundle.getString("LBL_No_Users"));
	    accessColumn.setCellEditor(new DefaultCellEditor(comboBox));

    }

    /** Adds listeners for List and Button modifications
     *
     */
    private void addListeners() {

	ListSelectionModel colSM =
	    indTable.getColumnModel().getSelectionModel();

	colSM.addListSelectionListener(new ListSelectionListener() {

	    public void valueChanged(ListSelectionEvent e) {

		// Intermediate drag updates are skipped, and an empty selection changes nothing, so
		// currentSelectedCol keeps the last real column.
		if (e.getValueIsAdjusting()) return;

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();

		if (!lsm.isSelectionEmpty()) {

		    prevSelectedCol = currentSelectedCol;
		    // Only the lowest selected index counts; with columns 4 to 6 selected, column 4 is
		    // treated as current and the old current column becomes previous so the renderer
		    // paints it plain again.
		    currentSelectedCol = lsm.getMinSelectionIndex();

		    if (LogFlags.debug) {
			// This should log a [TRACE] message good for debugging.
			LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				new StringBuffer("MethodPermissionCustomizerPanel.ListSelectionListener.valueChanged() selected column:  ").append(
				lsm.getMinSelectionIndex()).toString());
		    }

		    // Re-evaluates whether Mark and Clear apply to the newly selected column.
		    setWidgetState();
		}

	    }

	});

	ListSelectionModel gblColSM =
	    gblTable.getColumnModel().getSelectionModel();
	gblColSM.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		//Ignore extra messages.

		if (e.getValueIsAdjusting()) return;

		ListSelectionModel lsm = (ListSelectionModel)e.getSource();

		if (!lsm.isSelectionEmpty()) {
		    gblPrevSelectedCol = gblCurrentSelectedCol;
		    gblCurrentSelectedCol = lsm.getMinSelectionIndex();

		    // setWidgetState reads the individual table's selection, so here it refreshes the
		    // buttons and border from that, not from the global column.
		    setWidgetState();
		}

	    }

	});

	// setWidgetState reads each role column's first flag from the settings, so it is re-run after
	// any global-table edit; repaint redraws the whole panel.
	gblTable.getModel().addTableModelListener(new TableModelListener() {
	    public void tableChanged(TableModelEvent e) {
		setWidgetState();
		repaint();
	    }
	});

	// Edits in the individual table only repaint the whole panel, which redraws the global table
	// too; button state is not recomputed here.
	indTable.getModel().addTableModelListener(new TableModelListener() {
	    public void tableChanged(TableModelEvent e) {
		repaint();
	    }
	});

	// currentSelectedCol is a table column index that counts the three leading non-role columns;
	// the button is enabled only while setWidgetState finds a role column (index 3 or more)
	// selected in state 4 with its first flag false.
	setAllBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		tblModel.setAllInRoleColumn(currentSelectedCol, true);
	    }
	});

	clearAllBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Clears the same column the Mark button fills; true and false are the only values passed
		// to setAllInRoleColumn.
		tblModel.setAllInRoleColumn(currentSelectedCol, false);
	    }
	});
    }

    /** Sets the widget state according to incoming table and list selection
     *  events signaled to listener in addListeners() method.
     */
    private void setWidgetState() {

	// Buttons are enabled only when the state is 4, a role column is selected and that column's
	// element 0 in getColValues is false. Example: selecting table column 5 reads settings column
	// 2; if its element 0 is false, Mark and Clear are enabled and the border names column 5.
	// States 1 and 2 reach the last line, and any other state disables them inside the first
	// branch.
	if (tblModel.getGlobalState() != 1
	    && tblModel.getGlobalState() != 2) {

	    if (tblModel.getGlobalState() == 4
		&& indTable.getSelectedColumn()
		>= 3) {

		// getSelectedColumn is -1 with no selection, which the >= 3 test excludes; element 0 is
		// cast to Boolean, so each column list must start with a Boolean.
		ArrayList columnBooleans =
		    (ArrayList)
			theSettings.getColValues().get(indTable.getSelectedColumn()
		    - 3);
		boolean allRowMarked = ((Boolean)columnBooleans.get(0)).booleanValue();

		if (!allRowMarked) {
		    // getColumnName supplies the role name shown in the border title.
		    enableRolePanelButtons(true, tblModel.getColumnName(indTable.getSelectedColumn()));
		    return;
		}
	    }

	    enableRolePanelButtons(false, null);
	    return;
	}

	enableRolePanelButtons(false, null);
    }

    /** Enables / disables apply all and clear all buttons.
     *
     */
    private void enableRolePanelButtons(boolean enable, String roleName) {

	// Both buttons share one enabled state; a null roleName leaves the role out of the border
	// title.
	setAllBtn.setEnabled(enable);
	clearAllBtn.setEnabled(enable);
	setRolePanelBorderText(roleName);
	repaint();
    }

    /** Sets this panel's border according to current selected security role.
     *
     */
    private void setRolePanelBorderText(String roleName) {

	StringBuffer temp = new StringBuffer();
	if (roleName != null) {
	    // A role named Admin yields " - (Admin) " and null yields a single space; the result fills
	    // the {0} slot of the localized title pattern.
	    temp.append(new StringBuffer(" - (").append(roleName).append(") ").toString());
	} else {
	    temp.append(" ");
	}
	Object[] obj = new Object[]{temp.toString()};

	// A new TitledBorder replaces the previous one on each call.
	rolePanel.setBorder(new TitledBorder(MessageFormat.format(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Currently_Selected_Role_Column"), obj)));
    }

    /** Updates state of access buttons according to current global state.
     */
    private void setAccessBtnState() {

	// The access-column bulk buttons work only in set-role state 4; states 1, 2 and any other
	// value disable them.
	if (tblModel.getGlobalState() == 4) {

	    allUsersBtn.setEnabled(true);
	    setRoleBtn.setEnabled(true);
	} else {

	    allUsersBtn.setEnabled(false);
	    setRoleBtn.setEnabled(false);
	}
    }

    /** Initializes GUI components
     */
    private void initComponents() { //GEN-BEGIN:initComponents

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
        // The individual table is a CustomizerIndividualMethodsTable given this panel, while the
        // global table is a plain JTable.
        indTable = new CustomizerIndividualMethodsTable(this);
        rolePanel = new javax.swing.JPanel();
        setAllBtn = new javax.swing.JButton();
        clearAllBtn = new javax.swing.JButton();
        accessPanel = new javax.swing.JPanel();
        allUsersBtn = new javax.swing.JButton();
        setRoleBtn = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        introLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_Text_Intro1"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        add(introLabel1, gridBagConstraints1);

        introLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_Text_Intro2"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        add(introLabel2, gridBagConstraints1);

        introLabel3.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_Text_Intro3"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        add(introLabel3, gridBagConstraints1);

        globalPanel.setLayout(new java.awt.GridBagLayout());
        globalPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Method_Permissions_Globally")));
        setRoleRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Role_Global_Access"));
        globalGroup.add(setRoleRadio);
        setRoleRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRoleRadioActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        globalPanel.add(setRoleRadio, gridBagConstraints1);

        allUsersRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_All_Users_Global_Access"));
        globalGroup.add(allUsersRadio);
        allUsersRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allUsersRadioActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        globalPanel.add(allUsersRadio, gridBagConstraints1);

        noUsersRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_No_Users_Global"));
        globalGroup.add(noUsersRadio);
        noUsersRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noUsersRadioActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        globalPanel.add(noUsersRadio, gridBagConstraints1);

        globalTableArea.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        globalTableArea.setMinimumSize(new java.awt.Dimension(300, 30));
        globalTableArea.setPreferredSize(new java.awt.Dimension(300, 30));
        // Each table gets its own model, and both models receive the same prop and theSettings
        // references.
        gblTable.setModel(new MethodPermissionGlobalTableCustomizerModel(prop, theSettings));
        gblTable.setMaximumSize(new java.awt.Dimension(32000, 32000));
        // A zero preferred viewport size leaves the table's size to the scroll pane's fixed sizes
        // and its GridBag constraints.
        gblTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
        // Row selection is off here and column selection is turned on in initComponentsMore, so
        // clicks select whole columns, which the column selection listeners track.
        gblTable.setRowSelectionAllowed(false);
        gblTable.addFocusListener(new GlobalTableFocusListener(this));

        globalTableArea.setViewportView(gblTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipady = 6;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(6, 11, 12, 28);
        globalPanel.add(globalTableArea, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(globalPanel, gridBagConstraints1);

        individualPanel.setLayout(new java.awt.GridBagLayout());
        individualPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Method_Permissions_Individually")));
        tableArea.setMinimumSize(new java.awt.Dimension(500, 100));
        tableArea.setName("MethPermPanel");
        tableArea.setPreferredSize(new java.awt.Dimension(500, 100));
        indTable.setModel(new MethodPermissionCustomizerModel(prop, theSettings));
        indTable.setMaximumSize(new java.awt.Dimension(32000, 32000));
        indTable.setPreferredScrollableViewportSize(new java.awt.Dimension(0, 0));
        indTable.setRowSelectionAllowed(false);
        indTable.addFocusListener(new IndividualTableFocusListener(this));

        tableArea.setViewportView(indTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 6, 12);
        individualPanel.add(tableArea, gridBagConstraints1);

        rolePanel.setLayout(new java.awt.GridBagLayout());
        // The empty title is replaced with the localized role title when the constructor calls
        // setWidgetState.
        rolePanel.setBorder(new javax.swing.border.TitledBorder(""));
        setAllBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Mark_All"));
        setAllBtn.setName("");
        // Mark and Clear do not take focus on click, so the individual table keeps focus and its
        // current column stays highlighted while the buttons are used.
        setAllBtn.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 0);
        rolePanel.add(setAllBtn, gridBagConstraints2);

        clearAllBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("MP_ClearColumn"));
        clearAllBtn.setRequestFocusEnabled(false);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 6, 12, 12);
        rolePanel.add(clearAllBtn, gridBagConstraints2);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(6, 1, 12, 12);
        individualPanel.add(rolePanel, gridBagConstraints1);

        accessPanel.setLayout(new java.awt.GridBagLayout());
        accessPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Access_Column")));
        allUsersBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_All_User"));
        allUsersBtn.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_All_User_Tip"));
        allUsersBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allUsersBtnActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 4);
        accessPanel.add(allUsersBtn, gridBagConstraints2);

        setRoleBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Set_Role"));
        setRoleBtn.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/Bundle").getString("LBL_Set_Set_Role_Tip"));
        setRoleBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRoleBtnActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 12, 12);
        accessPanel.add(setRoleBtn, gridBagConstraints2);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(6, 12, 12, 17);
        individualPanel.add(accessPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(individualPanel, gridBagConstraints1);

    }//GEN-END:initComponents

  /**
   * On gaining focus the buttons are re-evaluated for the selected column.
   */
  final void indTableFocusGained(FocusEvent evt) {
      setWidgetState();
  }

  /**
   * Repaints so the global renderer, which highlights only while the table has focus, drops the
   * highlight.
   */
  final void gblTableFocusLost(FocusEvent evt) {
      gblTable.repaint();
  }

  /**
   * Re-evaluates the buttons and repaints so the individual renderer drops its focus-only
   * highlight.
   */
  final void indTableFocusLost(FocusEvent evt) {
      setWidgetState();
      indTable.repaint();
  }

    private void setRoleBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setRoleBtnActionPerformed
        // Sets every method's access column to SET_ROLE through the model; no state check is made
        // here because the button is enabled only in state 4.
        tblModel.setAllInAccessColumn(Availability.SET_ROLE);
    }//GEN-LAST:event_setRoleBtnActionPerformed

    private void allUsersBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_allUsersBtnActionPerformed
        // UNCHECKED is the same value initGlobalSettings maps to state 1.
        tblModel.setAllInAccessColumn(Availability.UNCHECKED);
    }//GEN-LAST:event_allUsersBtnActionPerformed

    private void allUsersRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_allUsersRadioActionPerformed
        // The three radio handlers and initGlobalSettings are the only callers of setGlobalState,
        // each passing one of the codes 1, 2 or 4.
        setGlobalState(1);
    }//GEN-LAST:event_allUsersRadioActionPerformed

    private void noUsersRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noUsersRadioActionPerformed
        setGlobalState(2);
    }//GEN-LAST:event_noUsersRadioActionPerformed

    private void setRoleRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setRoleRadioActionPerformed
        setGlobalState(4);
    }//GEN-LAST:event_setRoleRadioActionPerformed

  /**
   * Paints the global table's checkboxes: the base class builds the checkbox and sets its value
   * and enabled state, then this override sets the background. The current global column is
   * highlighted only outside states 1 and 2 while the global table has focus, and the previous
   * column, tested first, gets the plain background.
   */
  class gblCheckBoxRenderer extends checkBoxRenderer {

    gblCheckBoxRenderer() {
      super();
    }

    public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row,
      int column) {

      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      if(column==gblPrevSelectedCol)
        cBox.setBackground(bgColor);
      else if(column==gblCurrentSelectedCol){
        // tblModel here is the panel's field, the individual model, which holds the global state
        // code.
        if(tblModel.getGlobalState()==2 || tblModel.getGlobalState()==1)
          cBox.setBackground(bgColor);
        else if(table.hasFocus())
            cBox.setBackground(MethodPermissionCustomizerPanel.this.selectionColor);
          else
            cBox.setBackground(bgColor);
      }
      else
        cBox.setBackground(bgColor);
      // Returns the cBox field the base call just created, a fresh checkbox for each cell.
      return cBox;
    }
  }

  /**
   * Draws Boolean role cells as centered checkboxes; it ignores isSelected and hasFocus, taking
   * the background from the panel's selected-column fields and the enabled state from the global
   * state and the settings.
   */
  class checkBoxRenderer implements TableCellRenderer {

    private JCheckBox cb = new JCheckBox();
    /**
     * A plain checkbox's default background, taken once when the renderer is built.
     */
    protected Color bgColor = cb.getBackground();
    private int columnOffset = 0;
    /**
     * Holds the checkbox made by the latest call so the global subclass can recolor it after super
     * returns.
     */
    protected JCheckBox cBox = null;

    public void setColumnOffset(int offset) {
      columnOffset = offset;
    }

    public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row, int column) {

	// This local shadows the panel's tblModel and is the model of the table being painted, so for
	// the global table it is the global model.
	MethodPermissionCustomizerModel tblModel = (MethodPermissionCustomizerModel)table.getModel();

	// A new checkbox per cell, so state set for one cell never carries into the next.
	cBox = new JCheckBox();

	cBox.setHorizontalAlignment(SwingConstants.CENTER);

	// A null value leaves the box unchecked; any other value must be a Boolean.
	if (value != null) cBox.setSelected(((Boolean)value).booleanValue());

	// With offset 3, columns 0 to 2 get no component; the global renderer has offset 0 and never
	// returns null here.
	if (columnOffset > 0 && column < columnOffset) return null;

	if (table.getModel() instanceof MethodPermissionGlobalTableCustomizerModel) {

	    if (LogFlags.debug) {

		    // This should log a [TRACE] message good for debugging.
		    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
			    "MethodPermissionCustomizerPanel.checkBoxRenderer.getTableCellRendererComponent() - model: MethodPermissionGlobalTableCustomizerModel  ");
	    }
	    cBox.setBackground(bgColor);
	} else {

	    // Same previous-first rule as the global renderer: only the current column is highlighted,
	    // only outside states 1 and 2, and only while this table has focus.
	    if (column == prevSelectedCol) {
		cBox.setBackground(bgColor);
	    } else if (column == currentSelectedCol) {
		if (tblModel.getGlobalState() == 2
		    || tblModel.getGlobalState() == 1)
		    cBox.setBackground(bgColor);
		else if(table.hasFocus())
		    cBox.setBackground(MethodPermissionCustomizerPanel.this.selectionColor);
		else
		    cBox.setBackground(bgColor);
	    } else {
		cBox.setBackground(bgColor);
	    }
	}

	if (table.getModel() instanceof MethodPermissionGlobalTableCustomizerModel) {
	    // Global cells are editable only in state 4, read from this table's own model.
	    cBox.setEnabled(tblModel.getGlobalState() == 4);
	} else {

	    // Table column c maps to settings column c - columnOffset; with offset 3, column 4 reads
	    // getColValues().get(1), and a true element 0 in that list disables every cell in the
	    // column.
	    ArrayList columnBooleans =
		(ArrayList)
		    theSettings.getColValues().get(column - columnOffset);

	    boolean allRowMarked = ((Boolean)columnBooleans.get(0)).booleanValue();

	    // In state 4 a cell is enabled only if its column's element 0 is false and the method's
	    // availability is SET_ROLE, read at row + 1 because index 0 is the global entry; for
	    // example row 2 reads getAvailability(3). States 1 and 2 disable all cells.
	    if (tblModel.getGlobalState() == 4) {

		if (allRowMarked) {
		    cBox.setEnabled(false);
		} else {

		    if (theSettings.getAvailability(row+1) == Availability.SET_ROLE)
		        cBox.setEnabled(true);
		    else {
		        cBox.setEnabled(false);
		    }
		}
	    } else {
		cBox.setEnabled(false);
	    }
	}
        return cBox;
    }
  }
}
