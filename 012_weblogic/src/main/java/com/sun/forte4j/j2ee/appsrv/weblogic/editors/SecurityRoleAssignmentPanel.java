/*
 * Edits which principal names are assigned to each security role in a deployment descriptor bean,
 * using two side-by-side tables. The constructor reads the existing role assignments from the bean
 * into SecurityRoleModel, which keeps the role names and the per-role principal lists as parallel
 * lists. Selecting a role hands that role's own principal list to PrincipalNameModel, so the add
 * and remove buttons change the role's list directly rather than a copy. getPropertyValue then
 * rebuilds the assignment beans from those lists, writes them back into the same descriptor bean
 * and returns it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

class SecurityRoleAssignmentPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {
    /**
     * Holds the role names and, at the same index in principalsList, each role's list of principal
     * names; the table shows only the roles, in one column.
     */
    static class SecurityRoleModel extends AbstractTableModel {
    
        ArrayList roleList;
        ArrayList principalsList;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        
        private final SecurityRoleAssignmentPanel owner;
        
        SecurityRoleModel(SecurityRoleAssignmentPanel owner, ArrayList roleList, ArrayList principalsList) {
            this.owner = owner;
            colLongValues = new ArrayList();
            columnNames = new ArrayList();
            toolTips = new ArrayList();
            
            this.roleList = roleList;
            this.principalsList = principalsList;
	        
	    // The sample value and the header are added together, so index 0 of each list describes
	    // the single column.
	    colLongValues.add("12345678901234567890");
	    columnNames.add(bundle.getString("LBL_SecurityRole"));
        }    
        
        /**
         * Returns the role name for the row; col is ignored because the model has only one column.
         */
        public Object getValueAt(int row, int col) {
            return roleList.get(row);
        }
    
        public int getColumnCount() {
	    return 1;
        }
    
        public int getRowCount() {
	    return roleList.size();
        }
    
        public String getColumnName(int column) {
	    return (String)columnNames.get(column);
        }
        
        /**
         * Returns the list held for the role at this row, not a copy, so edits made through the
         * principal table are stored here.
         */
        public ArrayList getPrincipalsAt(int row) {
	    return (ArrayList)principalsList.get(row);
        }
        
        public ArrayList getPrincipalsList() {
	    return this.principalsList;
        }
        
        public ArrayList getRoleList() {
	    return this.roleList;
        }
    }
    
    /**
     * Shows one role's principal names; it starts with an empty list until a role is selected.
     */
    static class PrincipalNameModel extends AbstractTableModel {
    
        ArrayList principals;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        
        private final SecurityRoleAssignmentPanel owner;
        
        public PrincipalNameModel(SecurityRoleAssignmentPanel owner) {
            this.owner = owner;
            colLongValues = new ArrayList();
            columnNames = new ArrayList();
            toolTips = new ArrayList();
            
            this.principals = new ArrayList();
	
	    colLongValues.add("12345678901234567890");
	    columnNames.add(bundle.getString("LBL_PrincipalName"));
        }    
        
        public Object getValueAt(int row, int col) {
            return this.principals.get(row);
        }
    
        /**
         * Keeps the given list by reference, so this model and the role model share it, then tells
         * the table that all of its content changed.
         */
        public void setPrincipals(ArrayList l) {
	    this.principals = l;
	    this.fireTableDataChanged();
        }
    
        public int getColumnCount() {
	    return 1;
        }
    
        public int getRowCount() {
	    return this.principals.size();
        }
        
        public String getColumnName(int column) {
	    return (String)this.columnNames.get(column);
        }
        
        /**
         * Removing from the shared list also removes the name from the selected role's
         * assignments.
         */
        public void deleteRow(int row) {
	    this.principals.remove(row);
	    this.fireTableRowsDeleted(row,row);
        }
        
        /**
         * Places the name before the first entry that String.compareTo ranks higher and returns
         * the new row, or returns -1 if an equal entry is reached first. For example, with [alice,
         * carol], bob ranks after alice and before carol, so it goes in at index 1 and 1 is
         * returned; alice returns -1.
         */
        public int insertRow(String name) {
   	    for (int i = 0; i < this.principals.size(); i++) {
   		int r = name.compareTo((String)this.principals.get(i));
   		if (r < 0) {
   		    this.principals.add(i, name);
   		    this.fireTableRowsInserted(i, i);
   		    return i;
   		} else if (r == 0) {
   		    return -1;
   		}
   	    }
   	    // No higher entry was found, so the name goes last; in an empty list it lands at row 0.
   	    this.principals.add(name);
   	    this.fireTableRowsInserted(this.principals.size() - 1, this.principals.size() - 1);
   	    return this.principals.size() - 1;
        }
    }
    
    /**
     * Static so that the static nested models can read their column labels from it in their
     * constructors.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(SecurityRoleAssignmentPanel.class);
    
    /**
     * Descriptor bean whose role assignments are read at construction and overwritten by
     * getPropertyValue.
     */
    private BaseBean dd;
    
    private PrincipalNameModel principalNameModel;
    private SecurityRoleModel securityRoleModel;
    /**
     * Class instantiated by reflection for each new assignment bean.
     */
    private Class securityRoleType;
    
    /**
     * The steps run in this order because loadFromDD builds the models that initComponentsMore
     * installs in the tables created by initComponents.
     */
    public SecurityRoleAssignmentPanel(BaseBean dd, String[] roleList, Class securityRoleType, String helpId) {
        this.dd = dd;
        this.securityRoleType = securityRoleType;
        
        initComponents();
 
        loadFromDD(roleList);
        
	initComponentsMore();
        
        initAccessibility();
        
	org.openide.util.HelpCtx.setHelpIDString(this, helpId);
    }
    
    /**
     * Builds one principal list per entry of roleList, in roleList order, filled from the first
     * assignment with a matching role name; assignments for role names not in roleList are not
     * loaded. For example, roleList {admin, user} with one assignment admin→[a, b] gives roles
     * [admin, user] and principals [[a, b], []].
     */
    private void loadFromDD(String[] roleList) {
	BaseBean[] assignments = getSecurityRoleAssignment(dd);
	// A descriptor with no assignments is treated as an empty array, so every role still gets an
	// empty list.
	if (assignments == null) {
	    assignments = new BaseBean[0];
	}
        
	ArrayList allSecurityRoles = new ArrayList();
	ArrayList allPrincipalName = new ArrayList();
	
	for (int i = 0; i < roleList.length; i++) {
	    String security_role = roleList[i];
	    allSecurityRoles.add(security_role);
		
	    ArrayList principals = new ArrayList();
	    allPrincipalName.add(principals);

	    for (int j = 0; j < assignments.length; j++) {
		BaseBean assignment = assignments[j];
		if (security_role.equals(getRoleName(assignment))) {
		    String[] names = getPrincipalName( assignment);
		    for (int k = 0; k < names.length; k++) {
			principals.add(names[k]);
		    }
		    // Only the first matching assignment is used for a role.
		    break;
		}
	    }
	}
	
	this.securityRoleModel = new SecurityRoleModel(this, allSecurityRoles, allPrincipalName);
	this.principalNameModel = new PrincipalNameModel(this);
        
    }
    
    private void initComponentsMore() {
	// Listeners are attached before the first row is selected, so that selection fills the
	// principal table and sets the button states.
	this.initTables();
	this.addListeners();
	// set the current selection to first row
	this.selectTableRow(securityRoleTable, 0);
    }
    
    private void initTables() {
	this.securityRoleTable.setModel(this.securityRoleModel);
	this.adjustTableSize(this.securityRoleTable, 4, 150);
	this.securityRoleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	this.initColumnSizes(
	    this.securityRoleTable,
	    this.securityRoleModel,
	    this.securityRoleModel.colLongValues,
	    this.securityRoleModel.columnNames);
	
	this.principalNameTable.setModel(this.principalNameModel);
	this.adjustTableSize(this.principalNameTable, 4, 150);
	this.principalNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	this.initColumnSizes(
	    this.principalNameTable,
	    this.principalNameModel,
	    this.principalNameModel.colLongValues,
	    this.principalNameModel.columnNames);
    }
    
    /**
     * Gives both buttons the width of the wider one and the height of the add button; for example,
     * widths 60 and 80 give both buttons a width of 80.
     */
    private void initButtons() {
	Dimension addButtonDim = this.addButton.getPreferredSize();
	Dimension removeButtonDim = this.deleteButton.getPreferredSize();
	
	int maxWidth = (int)Math.max(addButtonDim.getWidth(), removeButtonDim.getWidth());
	Dimension newDim = new Dimension(maxWidth, (int) addButtonDim.getHeight());
	this.addButton.setPreferredSize(newDim);
	this.deleteButton.setPreferredSize(newDim);
    }
    
    
    /**
     * Add needs a selected role to attach a name to, and remove needs a selected principal, so
     * each button follows the selection of its own table.
     */
    private void setWidgetState() {
	if (this.isRowSelected(this.securityRoleTable))
	    this.addButton.setEnabled(true);
	else this.addButton.setEnabled(false);

	if (this.isRowSelected(this.principalNameTable))
	    this.deleteButton.setEnabled(true);
	else this.deleteButton.setEnabled(false);
    }
    
    private void addListeners () {
	// Table Selection Listeners
	this.securityRoleTable.getSelectionModel().addListSelectionListener(
	    new ListSelectionListener(){
		public void valueChanged(ListSelectionEvent evt){
        	    // Skips intermediate events while the selection is still changing, so the
        	    // principal table is reloaded only once per change.
        	    if (evt.getValueIsAdjusting()) return;
		    ListSelectionModel m = (ListSelectionModel)evt.getSource();
		    // An empty role selection leaves the previously shown principals in place.
		    if (! m.isSelectionEmpty()) {
		        int selRow = m.getMinSelectionIndex();
			// set the data for princible name table
			SecurityRoleAssignmentPanel.this.principalNameModel.setPrincipals(SecurityRoleAssignmentPanel.this.securityRoleModel.getPrincipalsAt(selRow));
			SecurityRoleAssignmentPanel.this.principalNameTable.revalidate();
			SecurityRoleAssignmentPanel.this.setWidgetState();
		    }
		}
	    }
	);

	this.principalNameTable.getSelectionModel().addListSelectionListener(
	    new ListSelectionListener(){
		    public void valueChanged(ListSelectionEvent evt){
			if (evt.getValueIsAdjusting()) return;
			ListSelectionModel m = (ListSelectionModel)evt.getSource();
			if (! m.isSelectionEmpty()) {
			    SecurityRoleAssignmentPanel.this.setWidgetState();
			}
		    }
		}
	);

	// Button Listeners

	this.addButton.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    SecurityRoleAssignmentPanel.this.addPrincipalName(SecurityRoleAssignmentPanel.this.principalNameTable);
		}
	    }
	);

	this.deleteButton.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    SecurityRoleAssignmentPanel.this.deletePrincipalName(SecurityRoleAssignmentPanel.this.principalNameTable);
		}
	     }
	 );
    }

    /**
     * Reopens the same input dialog until the user enters a non-blank name that is not already in
     * the list or cancels; a blank or duplicate name shows an error before the next prompt.
     */
    private void	addPrincipalName (JTable	table) {
	PrincipalNameModel		model = (PrincipalNameModel)	table.getModel();
	String				prompt = NbBundle.getMessage(SecurityRoleAssignmentPanel.class, "LBL_EnterPrincipalName");
	String				title = NbBundle.getMessage(SecurityRoleAssignmentPanel.class, "LBL_AddPrincipalName");
	String				initial = new String("");
	int				row;

	NotifyDescriptor.InputLine	dialog = new NotifyDescriptor.InputLine (prompt, title);

	while (true) {
	    if (TopManager.getDefault().notify(dialog).equals(NotifyDescriptor.OK_OPTION)) {
		// Leading and trailing spaces are removed before the checks, so "  bob " is stored as
		// "bob".
		initial = dialog.getInputText().trim ();

		if (initial == null || initial.equals (""))
		    TopManager.getDefault().notify
			(new NotifyDescriptor.Message (NbBundle.getMessage(SecurityRoleAssignmentPanel.class, "MSG_PrincipalNameCannotBeBlank"), NotifyDescriptor.ERROR_MESSAGE));
		else {
		    row = model.insertRow (initial);

		    if (row != -1) {
			// Selects the inserted row and ends the prompt loop.
			table.getSelectionModel ().setSelectionInterval (row, row);
			break;
		    } else
			TopManager.getDefault().notify
			    (new NotifyDescriptor.Message (NbBundle.getMessage(SecurityRoleAssignmentPanel.class, "MSG_DuplicatePrinicipalName", initial), NotifyDescriptor.ERROR_MESSAGE));
		}
	    } else break;
	}
    }

    /**
     * Expects a selected row; setWidgetState enables the remove button only while the principal
     * table has one.
     */
    private void	deletePrincipalName (JTable	table) {
	PrincipalNameModel		model = (PrincipalNameModel)	table.getModel();
	int				row = table.getSelectionModel ().getMinSelectionIndex();
	String				name = (String) model.getValueAt (row,0);
	NotifyDescriptor.Confirmation	confirm = new NotifyDescriptor.Confirmation (NbBundle.getMessage(SecurityRoleAssignmentPanel.class, "MSG_DeletePrincipalName", name));

	if (TopManager.getDefault().notify (confirm).equals (NotifyDescriptor.OK_OPTION)) {
	    model.deleteRow (row);
	    // Moves the selection to the row that took the deleted row's place, or to the new last
	    // row. For example, deleting row 2 of 3 leaves 2 rows and selects row 1, while deleting
	    // the only row gives -1 and selects nothing.
	    row = Math.min (row, model.getRowCount () - 1);

	    if (row >= 0) {
		table.setRowSelectionInterval (row, row);
		table.requestFocus ();
	    }
    	    this.setWidgetState();
	}
    }
    
    /**
     * Writes the edited lists back into the descriptor and returns that same bean, not a new one.
     */
    public Object getPropertyValue() throws IllegalStateException {
	this.saveLastCellValue(this.securityRoleTable);
	
	ArrayList roleAssignmentList = new ArrayList();
	ArrayList rolelist = this.securityRoleModel.getRoleList();
	ArrayList principalList = this.securityRoleModel.getPrincipalsList();
	
	for (int i = 0; i < rolelist.size(); i++) {
	    String security_role = (String)rolelist.get(i);
	    ArrayList principals = (ArrayList)principalList.get(i);
	    
	    // Roles with no principals produce no assignment bean.
	    if (principals.size() > 0) {
		BaseBean securityRoleAssignment = createSecurityRoleAssignment();
		setRoleName(securityRoleAssignment, security_role);
		setPrincipalName(securityRoleAssignment, principals.toArray());
		roleAssignmentList.add(securityRoleAssignment);
	    }
	}
	
	// When no role has any principals, the property is set to null instead of an empty array.
	if (roleAssignmentList.size() > 0) {
	    setSecurityRoleAssignment(dd, roleAssignmentList.toArray());
	} else {
	    setSecurityRoleAssignment(dd, null);
	}

	return dd;
    }

    /**
     * Reads the indexed SecurityRoleAssignment property through the generic getValues of
     * schema2beans.
     */
    private BaseBean[] getSecurityRoleAssignment(BaseBean BMBean) {
        Object[] vals = BMBean.getValues("SecurityRoleAssignment");
        return (BaseBean[])vals;
    }

    private void setSecurityRoleAssignment(BaseBean BMBean, Object[] vals) {
        BMBean.setValue("SecurityRoleAssignment", vals);
    }

    private String getRoleName(BaseBean BMBean) {
        return (String)BMBean.getValue("RoleName");
    }

    private void setRoleName(BaseBean BMBean, Object value) {
        BMBean.setValue("RoleName", value); 
    }

    /**
     * Reads all values of the indexed PrincipalName property of one assignment bean.
     */
    private String[] getPrincipalName(BaseBean BMBean) {
        Object[] vals = BMBean.getValues("PrincipalName");
        return (String[])vals;
    }

    private void setPrincipalName(BaseBean BMBean, Object[] vals) {
        BMBean.setValue("PrincipalName", vals);
    }
    
    /**
     * Needs securityRoleType to have an accessible no-argument constructor; if instantiation
     * throws, the stack trace is printed and null is returned.
     */
    private BaseBean createSecurityRoleAssignment() {
	BaseBean result = null;
	try {
	    result = (BaseBean)this.securityRoleType.newInstance();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return result;
    }
    
    /**
     * Each mnemonic is the first character of its bundle string, and each tooltip list holds one
     * entry because each table has a single column.
     */
    private void initAccessibility(){
	this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_SecurityRoleAssignmentPanel")); // NOI18N
	this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_SecurityRoleAssignmentPanel")); // NOI18N
	
	this.principalNameTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PrincipalNameTable"));
	this.principalNameTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PrincipalNameTable"));
	this.securityRoleTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_SecurityRoleTable"));
	this.securityRoleTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_SecurityRoleTable"));
	this.addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
	this.deleteButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
	
	ArrayList tips = new ArrayList();
	tips.add(bundle.getString("LBL_PrincipalName_Tip"));
        this.setHeaderToolTips(tips, principalNameTable);
	tips = new ArrayList();
	tips.add(bundle.getString("LBL_SecurityRole_Tip"));
        this.setHeaderToolTips(tips, securityRoleTable);
    }

/** This method is called from within the constructor to
 * initialize the form.
 * WARNING: Do NOT modify this code. The content of this method is
 * always regenerated by the Form Editor.
 */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Places the role table at grid cell (0,0) and the principal table at (1,0), each with
        // weight 0.5 so they share extra space equally, and puts the button panel under the
        // principal table at (1,1).
        java.awt.GridBagConstraints gridBagConstraints1;

        securityRolePanel = new javax.swing.JScrollPane();
        securityRoleTable = new javax.swing.JTable();
        principalNamePanel = new javax.swing.JScrollPane();
        principalNameTable = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(500, 250));
        securityRolePanel.setPreferredSize(new java.awt.Dimension(250, 120));
        securityRoleTable.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {
            
            }, new String [] {
                
        }));
        securityRoleTable.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        securityRoleTable.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 120));
        securityRolePanel.setViewportView(securityRoleTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 6);
        add(securityRolePanel, gridBagConstraints1);

        principalNamePanel.setPreferredSize(new java.awt.Dimension(250, 120));
        principalNameTable.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {
            
            }, new String [] {
                
        }));
        principalNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 120));
        principalNamePanel.setViewportView(principalNameTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 6, 12, 12);
        add(principalNamePanel, gridBagConstraints1);

        jPanel2.setPreferredSize(new java.awt.Dimension(300, 200));
        addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddPrincipal_Tip"));
        addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        jPanel2.add(addButton);

        deleteButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemovePrincipal_Tip"));
        deleteButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        // The remove behaviour itself comes from the listener registered in addListeners.
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jPanel2.add(deleteButton);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 6, 0, 12);
        add(jPanel2, gridBagConstraints1);

    }//GEN-END:initComponents

	private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
	}
	//GEN-LAST:event_deleteButtonActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane principalNamePanel;
    /**
     * Shows the principals of the role selected in securityRoleTable.
     */
    private javax.swing.JTable principalNameTable;
    private javax.swing.JScrollPane securityRolePanel;
    private javax.swing.JTable securityRoleTable;
    // End of variables declaration//GEN-END:variables
}
