/*
 * Edits how a container-managed relationship between two entity beans is mapped to database
 * columns in a WebLogic RDBMS descriptor, and launchWindow shows it as a dialog. The constructor
 * reads the relationship's roles and their multiplicities. It then lays out either one mapping
 * table or two. The single table serves one-to-one and one-to-many, and maps foreign-key columns
 * of one bean's table to key columns of the other's. The two tables serve many-to-many, and both
 * map through a join table. Each table row carries a ColumnMap. After OK, getPropertyValue writes
 * the rows, field groups and cascade-delete flag back into the WeblogicRdbmsRelation and sets its
 * mapped flag. The disableListener flag must be set around any code that refills the combo boxes:
 * Swing fires their action events while they are filled, and the handlers rebuild the panels.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The combo boxes and tables are filled and refilled from one WeblogicRdbmsRelation, which is
 * changed in place. Roles may be added, named or reordered while the panel is built, before the
 * user presses OK or cancels.
 */
public class RelationshipMapEditPanel extends JPanelWithTable
        implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    private static final ResourceBundle bundle = NbBundle.getBundle(RelationshipMapEditPanel.class);
    /**
     * The header texts are also the column identifiers: buildMappingTable finds each TableColumn
     * by passing these strings to getColumn, so the two must stay distinct.
     */
    private static final String COLUMN_HEADER_FOREIGN_KEY 
            = bundle.getString("LBL_ForeignKeyColumn");
    private static final String COLUMN_HEADER_KEY 
            = bundle.getString("LBL_KeyColumn");
    /**
     * These are model column indexes in the order buildMappingTable declares the headers, foreign
     * key first and key second; initComponentsMore adds the header tool tips in the same order.
     */
    private static final int COLUMN_FOREIGN_KEY = 0;
    private static final int COLUMN_KEY = 1;
    /**
     * Placeholder first entries. VALUE_UNMAPPED heads every column-name list and the join-table
     * list. VALUE_UNASSIGNED heads each group-name list, and getGroupName turns it back into a
     * null group.
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
    static final String VALUE_UNASSIGNED = bundle.getString("TXT_Unassigned");
    
    /**
     * The relation being edited and returned by getPropertyValue; all edits land on this object
     * itself.
     */
    private WeblogicRdbmsRelation weblogicRelation;
    /**
     * Beans are looked up by the relation name followed directly by a role name, so for a relation
     * named R the bean of role A is found under the key RA.
     */
    private HashMap weblogicRdbmsBeanMap;
    
    private StandardDDBean relation;
    /**
     * Roles of the standard descriptor relation and their names, kept as parallel arrays. Their
     * length decides the relationship kind: anything but exactly two roles counts as neither
     * many-to-many, one-to-one nor one-to-many.
     */
    private StandardDDBean[] roles;
    private String[] roleNames;
    /**
     * Maps each add or remove button to the listener that buildMappingTable last attached, so a
     * rebuild can detach it first.
     */
    private HashMap actionListenerMap;
    /**
     * Header tool tips for a mapping table, in column order.
     */
    private ArrayList toolTips;
    
    /**
     * True while the panel fills its own combo boxes, so that the action handlers ignore the
     * events that filling fires.
     */
    private boolean disableListener;
    
    public RelationshipMapEditPanel(StandardDDBean relation
            , WeblogicRdbmsRelation weblogicRelation
            , HashMap weblogicRdbmsBeanMap
    ) {
        this.relation = relation;
        this.weblogicRelation = weblogicRelation;
        this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
        this.actionListenerMap = new HashMap();
        
        // Role names are read once here; later code compares them with the names stored in the
        // WebLogic roles to find the inverse role.
        this.roles = RelationHelper.getEjbRelationshipRole(relation);
        this.roleNames = new String[roles.length];
        for(int i=0; i<roles.length;i++){
            roleNames[i] = RelationHelper.getEjbRelationshipRoleName(roles[i]);
        }
        // Listeners stay off for the whole build. initComponentsMore removes and adds combo items,
        // and JComboBox fires an action event when its selection changes; otherwise the handlers
        // would start rebuilding a half-built panel.
        disableListener();
        initComponents();
        initComponentsMore();
        initAccessibility();
        
        HelpCtx.setHelpIDString(this, "weblogicplgn_relationship_map_editor");
        
        enableListener();
    }
    
    /**
     * Returns the selected group, or null when the placeholder is selected, so that setGroupName
     * clears the role's group. Because the combo is editable, a typed name comes back as the typed
     * String.
     */
    private String getGroupName(JComboBox field) {
        String name = (String) field.getSelectedItem();
        if(name.equals(VALUE_UNASSIGNED)) {
            name = null;
        }
        return name;
    }
    
    /**
     * Replaces all column maps of the role with the complete rows of the table and returns how
     * many were kept. Every cell of a row holds the same ColumnMap, so column 0 is enough to read
     * it. Rows missing either column are dropped: with rows (A,B), (C,null) and (D,E), the role
     * ends with two maps and 2 is returned.
     */
    private int collectColumnMaps(WeblogicRelationshipRole weblogicRole, JTable table) {
        int countValidColumnMaps = 0;
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int numberOfRows = model.getRowCount();
        // Cleared first so that rows the user removed do not survive in the role.
        weblogicRole.setColumnMap(null);
        
        for(int i = 0; i < numberOfRows; i++) {
            ColumnMap columnMap = (ColumnMap)  model.getValueAt(i, 0);
            if((columnMap.getKeyColumn() != null)&&(columnMap.getForeignKeyColumn() != null)) {
                weblogicRole.addColumnMap(columnMap);
                countValidColumnMaps++;
            }
        }
        return countValidColumnMaps;
    }
    
    /**
     * Called only when the dialog is closed with OK. It writes role 0 from the first panel and
     * role 1 from the second, then sets the mapped flag from the count of complete rows.
     */
    public Object getPropertyValue() {
        int countValidColumnMaps = 0;
        // Must run before collectColumnMaps reads this table's rows, as is done for mappingTable2
        // below.
        saveLastCellValue(mappingTable1);
        WeblogicRelationshipRole weblogicRole;
        
        weblogicRole = getWeblogicRelationshipRoleAt(0);
        
        // The check box is hidden in the many-to-many form, so there no cascade-delete flag is
        // written at all.
        if(cascadeDeleteCheckBox1.isVisible()) {
            weblogicRole.setDbCascadeDelete(cascadeDeleteCheckBox1.isSelected());
        }
        weblogicRole.setGroupName(getGroupName(groupNameComboBox1));
        countValidColumnMaps = collectColumnMaps(weblogicRole, mappingTable1);
        
        weblogicRole = getWeblogicRelationshipRoleAt(1);
        weblogicRole.setGroupName(getGroupName(groupNameComboBox2));
        
        // In the many-to-many case both tables need a complete row. If role 0 had 2 valid maps and
        // role 1 has 0, the count drops to 0 and the relation is marked unmapped. If role 0 has
        // none, the count is already 0 whatever role 1 holds.
        if(isManyToManyRelationship()) {
            saveLastCellValue(mappingTable2);
            if((collectColumnMaps(weblogicRole, mappingTable2) == 0)&&(countValidColumnMaps>0))
                countValidColumnMaps = 0;
        } else {
            // Outside many-to-many, this panel gives role 1 no column maps, so role 1 stays in the
            // relation only when it names a field group.
            if(weblogicRole.getGroupName() == null)
                this.weblogicRelation.removeWeblogicRelationshipRole(weblogicRole);
        }
        
        // The flag is written as the strings True or False rather than as a boolean.
        if(countValidColumnMaps > 0) {
            this.weblogicRelation.setIsMapped("True");
        } else {
            this.weblogicRelation.setIsMapped("False");
        }
        return this.weblogicRelation;
    }
    
    /**
     * Tool tips are collected before the panels are built, and initAccessibility reads them later.
     * The relationship kind decides the layout once; the handlers later rebuild within that same
     * layout.
     */
    private void initComponentsMore() {
        this.toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_ForeignKeyColumn_Tip"));
        toolTips.add(bundle.getString("LBL_KeyColumn_Tip"));
        if(isManyToManyRelationship() == false) {
            initSingleRolePanel();
        } else {
            initMultiRolePanels();
        }
    }
    
    /**
     * Many-to-many needs both multiplicities above one; with one role, or with more than two, this
     * returns false.
     */
    private boolean isManyToManyRelationship() {
        int multiplicityRole0 = 0, multiplicityRole1 = 0;
        if(roles.length == 2) {
            multiplicityRole0 = RelationHelper.getMultiplicity(roles[0]);
            multiplicityRole1 = RelationHelper.getMultiplicity(roles[1]);
            return (multiplicityRole0 > 1) && (multiplicityRole1 > 1);
        }
        return false;
    }
    
    /**
     * One-to-one is the only case in which initRoleNameComboBox lets the user choose which role
     * comes first.
     */
    private boolean isOneToOneRelationship() {
        int multiplicityRole0 = 0, multiplicityRole1 = 0;
        if(roles.length == 2) {
            multiplicityRole0 = RelationHelper.getMultiplicity(roles[0]);
            multiplicityRole1 = RelationHelper.getMultiplicity(roles[1]);
            return (multiplicityRole0 == 1) && (multiplicityRole1 == 1);
        }
        return false;
    }
    
    /**
     * True when exactly one side has multiplicity one and the other is above one;
     * getWeblogicRelationshipRoleAt uses it to give an unnamed role the name of the many side.
     */
    private boolean isOneToManyRelationship() {
        int multiplicityRole0 = 0, multiplicityRole1 = 0;
        if(roles.length == 2) {
            multiplicityRole0 = RelationHelper.getMultiplicity(roles[0]);
            multiplicityRole1 = RelationHelper.getMultiplicity(roles[1]);
            return ((multiplicityRole0 == 1)&&(multiplicityRole1 > 1))
                   ||((multiplicityRole0 > 1)&&(multiplicityRole1 == 1));
        }
        return false;
    }
    
    /**
     * If the first role has no column maps but the second one has,
     * swaps the two roles so that the mapped role comes first.
     */
    private void verifyWeblogicRelation() {
        WeblogicRelationshipRole[] members
                = this.weblogicRelation.getWeblogicRelationshipRole();
        if(members.length == 2) {
            WeblogicRelationshipRole role0 = members[0];
            WeblogicRelationshipRole role1 = members[1];
            if((role0.getColumnMap().length == 0)&&(role1.getColumnMap().length > 0)) {
                // The order is swapped by clearing the array and adding both roles back.
                // Afterwards getWeblogicRelationshipRoleAt(0) returns the role that holds the
                // maps, and the first table shows them.
                this.weblogicRelation.setWeblogicRelationshipRole(null);
                this.weblogicRelation.addWeblogicRelationshipRole(role1);
                this.weblogicRelation.addWeblogicRelationshipRole(role0);
            }
        }
    }
    
    /**
     * Lays out the single-table form. For role 0, the table lists the foreign-key columns of that
     * role's bean table against the key columns of the other bean's table. The second panel shows
     * only role 1's name and field group.
     */
    private void initSingleRolePanel() {
        // Runs first so that role 0 is the mapped role when the table is filled from it.
        verifyWeblogicRelation();
        
        // The join table and the second table are not used without a many-to-many relationship.
        joinTablePanel.setVisible(false);
        mappingPanel2.setVisible(false);
        WeblogicRelationshipRole role
                = getWeblogicRelationshipRoleAt(0);
        String roleName = role.getRelationshipRoleName();
        initRoleNameComboBox(relationshipRoleNameComboBox1, roleName);
        initGroupNameComboBox(groupNameComboBox1, role);
        cascadeDeleteCheckBox1.setSelected(role.isDbCascadeDelete());
        WeblogicRdbmsBean rdbmsBean0
                = getWeblogicRdbmsBean(roleName);
        WeblogicRdbmsBean rdbmsBean1
                = getInverseWeblogicRdbmsBean(roleName);
        // Either list is null when the bean has no schema or table, or when the table is not
        // found; buildMappingTable then installs the JTextField-based editor for that column.
        String[] foreignKeyColumnNames0
                = getColumnNames(rdbmsBean0.getDbSchema(), rdbmsBean0.getTableName());
        String[] keyColumnNames1
                = getColumnNames(rdbmsBean1.getDbSchema(), rdbmsBean1.getTableName());
        buildMappingTable(mappingTable1, addButton1, removeButton1,
                keyColumnNames1,
                foreignKeyColumnNames0,
                role);
        // A one-to-many relation with only one WebLogic role gets a second role. It is named after
        // the first entry in roleNames that differs from role 0's name: if role 0 is named B and
        // roleNames holds A and B, the new role is named A.
        if(isOneToManyRelationship()
        && (weblogicRelation.getWeblogicRelationshipRole().length == 1)
        ) {
            for(int i=0; i< roleNames.length; i++) {
                String roleName1 = roleNames[i];
                if(roleName.equals(roleName1) == false) {
                    roleName = roleName1;
                    break;
                }
            }
            role = new WeblogicRelationshipRole();
            role.setRelationshipRoleName(roleName);
            weblogicRelation.addWeblogicRelationshipRole(role);
        } else {
            // Otherwise getWeblogicRelationshipRoleAt supplies role 1, appending a role when the
            // relation holds too few.
            role = getWeblogicRelationshipRoleAt(1);
            roleName = role.getRelationshipRoleName();
        }
        
        // The combo is filled with the single name and then refilled by initRoleNameComboBox,
        // which for one-to-one lists both names instead; this combo has no listener, so refilling
        // triggers nothing.
        relationshipRoleNameComboBox2.removeAllItems();
        relationshipRoleNameComboBox2.addItem(roleName);
        relationshipRoleNameComboBox2.setSelectedIndex(0);
        
        initRoleNameComboBox(relationshipRoleNameComboBox2, roleName);
        initGroupNameComboBox(groupNameComboBox2, role);
    }
    
    /**
     * Runs when the user picks the other role for the first panel, which only the one-to-one form
     * allows. The two role names are swapped: role 0 takes the picked name and role 1 takes role
     * 0's old name. Cascade delete, column maps and group names are reset because they referred to
     * the other side's tables and groups.
     */
    private void reinitSingleRolePanel(String roleName) {
        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
        String inverseRoleName = role.getRelationshipRoleName();
        role.setRelationshipRoleName(roleName);
        role.setDbCascadeDelete(false);
        role.setColumnMap(null);
        role.setGroupName(null);
        // Called after the role's maps are cleared and before the table is rebuilt with a new
        // model.
        saveLastCellValue(mappingTable1);
        role = getWeblogicRelationshipRoleAt(1);
        role.setRelationshipRoleName(inverseRoleName);
        role.setGroupName(null);
        initSingleRolePanel();
    }
    
    /**
     * Lays out the many-to-many form. Both tables take their foreign-key choices from the join
     * table named in the relation. The first table lists key columns of role 0's bean table, and
     * the second lists those of the inverse bean's table.
     */
    private void initMultiRolePanels() {
        cascadeDeleteCheckBox1.setVisible(false);
        WeblogicRelationshipRole role
                = getWeblogicRelationshipRoleAt(0);
        String roleName0 = role.getRelationshipRoleName();
        initRoleNameComboBox(relationshipRoleNameComboBox1, roleName0);
        initGroupNameComboBox(groupNameComboBox1, role);
        WeblogicRdbmsBean rdbmsBean0
                = getWeblogicRdbmsBean(roleName0);
        WeblogicRdbmsBean rdbmsBean1
                = getInverseWeblogicRdbmsBean(roleName0);
        String tableName = weblogicRelation.getTableName();
        String schemaName = rdbmsBean0.getDbSchema();
        // The join table's schema comes from role 0's bean, or from the inverse bean when role 0's
        // has none. With neither, the join-table combo offers only the placeholder and every
        // column in both tables gets the JTextField-based editor.
        if(schemaName == null) schemaName = rdbmsBean1.getDbSchema();
        initJoinTableComboBox(schemaName, tableName);
        // This one array serves as the foreign-key list of both tables.
        String[] foreignKeyColumnNames0 = getColumnNames(schemaName, tableName);
        String[] keyColumnNames0
                = getColumnNames(rdbmsBean0.getDbSchema(), rdbmsBean0.getTableName());
        buildMappingTable(mappingTable1, addButton1, removeButton1,
                keyColumnNames0,
                foreignKeyColumnNames0,
                role);
        
        role = getWeblogicRelationshipRoleAt(1);
        String roleName1 = role.getRelationshipRoleName();
        initRoleNameComboBox(relationshipRoleNameComboBox2, roleName1);
        initGroupNameComboBox(groupNameComboBox2, role);
        String[] keyColumnNames2
                = getColumnNames(rdbmsBean1.getDbSchema(), rdbmsBean1.getTableName());
        
        buildMappingTable(mappingTable2, addButton2, removeButton2,
                keyColumnNames2,
                foreignKeyColumnNames0,
                role);
    }
    
        
    /**
     * Runs when another join table is chosen. The maps of both roles are cleared because their
     * foreign-key columns named columns of the old join table; the panels are then rebuilt from
     * the new table.
     */
    private void reinitMultiRolePanels(String newJoinTableName) {
        weblogicRelation.setTableName(newJoinTableName);
        getWeblogicRelationshipRoleAt(0).setColumnMap(null);
        getWeblogicRelationshipRoleAt(1).setColumnMap(null);
        saveLastCellValue(mappingTable1);
        saveLastCellValue(mappingTable2);
        initMultiRolePanels();
    }
    
    /**
     * Returns null when the map holds no entry for this relation and role.
     */
    private WeblogicRdbmsBean getWeblogicRdbmsBean(String roleName) {
        return (WeblogicRdbmsBean)
        this.weblogicRdbmsBeanMap.get(
            this.weblogicRelation.getRelationName()
        + roleName);
    }
    
    /**
     * The inverse bean belongs to the first name in roleNames that differs from the given one; the
     * result is null when every name equals it, as with a single role.
     */
    private WeblogicRdbmsBean getInverseWeblogicRdbmsBean(String roleName) {
        String roleName1;
        for(int i=0; i< roleNames.length; i++) {
            roleName1 = roleNames[i];
            if(roleName1.equals(roleName) == false) {
                return getWeblogicRdbmsBean(roleName1);
            }
        }
        return null;
    }
    
    /**
     * Returns the role at this position, or appends one new role when the relation holds no more
     * than index roles, so this call can change the relation. A role without a name is given one:
     * in one-to-many, the name of the first role whose multiplicity exceeds one; otherwise the
     * entry of roleNames at the same index.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRoleAt(int index) {
        WeblogicRelationshipRole role;
        WeblogicRelationshipRole[] members
                = this.weblogicRelation.getWeblogicRelationshipRole();
        if(members.length> index) {
            role = members[index];
        } else {
            role = new WeblogicRelationshipRole();
            this.weblogicRelation.addWeblogicRelationshipRole(role);
        }
        String roleName = role.getRelationshipRoleName();
        if(roleName == null) {
            if(isOneToManyRelationship()) {
                for(int i=0; i< roles.length; i++) {
                    int multiplicity = RelationHelper.getMultiplicity(roles[i]);
                    if(multiplicity > 1) {
                        roleName = roleNames[i];
                        break;
                    }
                }
            } else {
                roleName = roleNames[index];
            }
            role.setRelationshipRoleName(roleName);
        }
        return role;
    }
    
    /**
     * Lists every table of the schema after the placeholder. The combo is editable, so a stored
     * join-table name that the schema does not list is still shown as selected.
     */
    private void initJoinTableComboBox(String schemaName, String tableName) {
        joinTableComboBox.removeAllItems();
        joinTableComboBox.addItem(VALUE_UNMAPPED);
        if(schemaName != null) {
            SchemaElement schema = SchemaElement.forName(schemaName);
            if(schema != null) {
                TableElement tables[] = schema.getTables();
                for(int i = 0; i < tables.length; i++) {
                    joinTableComboBox.addItem((tables[i]).getName().getName());
                }
            }
        }
        
        // With no join table yet, the placeholder is selected, which the action handler ignores.
        if(tableName == null) {
            joinTableComboBox.setSelectedIndex(0);
        } else {
            joinTableComboBox.setSelectedItem(tableName);
        }
    }
    
    
    /**
     * For one-to-one, both role names are offered and the one equal to roleName0 is selected. For
     * other kinds the combo holds only roleName0, so the user cannot switch roles.
     */
    private void initRoleNameComboBox(JComboBox comboBox, String roleName0) {
        comboBox.removeAllItems();
        if(isOneToOneRelationship()) {
            for(int i = 0; i<roleNames.length;i++) {
                String roleName = roleNames[i];
                comboBox.addItem(roleName);
                // The index i matches the item just added because the emptied combo receives the
                // items in roleNames order.
                if(roleName.equals(roleName0))
                    comboBox.setSelectedIndex(i);
            }
        } else {
            comboBox.addItem(roleName0);
            comboBox.setSelectedIndex(0);
        }
    }
    
    /**
     * Offers the placeholder followed by the field groups of the bean found under the role's own
     * name. A stored group that the bean does not list is still selected, since the combo is
     * editable.
     */
    private void initGroupNameComboBox(JComboBox field, WeblogicRelationshipRole weblogicRole) {
        String groupName = weblogicRole.getGroupName();
        WeblogicRdbmsBean rdbmsBean
                = getWeblogicRdbmsBean(weblogicRole.getRelationshipRoleName());
        
        FieldGroup[] groups = rdbmsBean.getFieldGroup();
        field.removeAllItems();
        field.addItem(VALUE_UNASSIGNED);
        for(int i = 0; i < groups.length; i++) {
            FieldGroup group = groups[i];
            field.addItem(group.getGroupName());
        }
        if(groupName == null) {
            field.setSelectedIndex(0);
        } else {
            field.setSelectedItem(groupName);
        }
    }
    
    /**
     * Returns the placeholder followed by the table's column names: a table with columns ID and
     * NAME gives three entries. Returns null when the schema name or table name is null, or when
     * the schema or table is not found.
     */
    private String[] getColumnNames(String schemaName, String tableName) {
        if(schemaName == null || tableName == null) return null;
        
        String[] columnNames = null;
        if(schemaName != null) {
            SchemaElement schema = SchemaElement.forName(schemaName);
            if(schema != null) {
                TableElement table
                        = schema.getTable(DBIdentifier.create(tableName));
                if(table != null) {
                    ColumnElement columns[] = table.getColumns();
                    columnNames = new String[columns.length+1];
                    columnNames[0] = VALUE_UNMAPPED;
                    for(int i = 0; i < columns.length; i++) {
                        columnNames[i+1]
                                = ((DBElement)columns[i]).getName().getName();
                    }
                }
            }
        }
        return columnNames;
    }
    
    
    /**
     * Installs a new model in the table, editors for both columns, the role's rows, and fresh add
     * and remove listeners. For a null name list, the editor built on a JTextField replaces the
     * one built from the list.
     */
    private void buildMappingTable(JTable table,
            final JButton addButton,
            final JButton removeButton,
            String[] keyColumnNames,
            String[] foreignKeyColumnNames,
            WeblogicRelationshipRole weblogicRole) {
        
        String[] columnNames = { COLUMN_HEADER_FOREIGN_KEY , COLUMN_HEADER_KEY, };
        
        // Each rebuild makes a new model with no rows, and the earlier model is dropped together
        // with its rows.
        final DefaultTableModel tableModel = new RelationshipMapTableModel(this, columnNames, 0);
        final JTable mappingTable = table;
        
        table.setModel(tableModel);
        TableColumn foreignKeyColumn = table.getColumn(COLUMN_HEADER_FOREIGN_KEY);
        foreignKeyColumn.setCellRenderer(
            new ForeignKeyColumnRenderer(this));
        if(foreignKeyColumnNames == null) {
            foreignKeyColumn.setCellEditor(
            new ForeignKeyColumnTextCellEditor(this,
                        new JTextField()));
        } else {
            foreignKeyColumn.setCellEditor(
            new ForeignKeyColumnComboCellEditor(this,
                        foreignKeyColumnNames,
                        new DefaultListCellRenderer()));
        }

        TableColumn column = table.getColumn(COLUMN_HEADER_KEY);
        // Any edit in progress is ended before the key column's renderer and editor are replaced.
        if(table.isEditing()) {
            table.editingStopped(new ChangeEvent(this));
        }
        column.setCellRenderer(new KeyColumnRenderer(this));
        if(keyColumnNames == null) {
        column.setCellEditor(
            new KeyColumnTextCellEditor(this,
                    new JTextField()));
        } else {
            column.setCellEditor(
            new KeyColumnComboCellEditor(this,
                    keyColumnNames,
                new DefaultListCellRenderer()));
        }
        fillMappingTable(tableModel, weblogicRole);
        
        // Starts disabled until a row is selected; the listener below keeps it in step with the
        // selection.
        removeButton.setEnabled(false);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                removeButton.setEnabled((mappingTable.getRowCount() > 0)
                &&(mappingTable.getSelectedRowCount() > 0));
            }
        });
        
        // A click appends one new ColumnMap, the same object in every cell of the row, just as
        // fillMappingTable builds its rows.
        ActionListener actionListener1 = new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                ColumnMap map = new ColumnMap();
                tableModel.addRow(new Object[] { map, map, map });
            }
        };
        // The listener from the previous build still holds the old model; removing it first keeps
        // each button tied only to the current model.
        removeActionListener(addButton);
        addButton.addActionListener(actionListener1);
        actionListenerMap.put(addButton, actionListener1);
        
        ActionListener actionListener2 = new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                // With single selection at most one row is selected, so only the first index is
                // removed; the selection is cleared before the removal.
                int rowsSelected[] = mappingTable.getSelectedRows();
                
                mappingTable.clearSelection();
                if(rowsSelected.length > 0)
                    tableModel.removeRow(rowsSelected[0]);
            }
        };
        removeActionListener(removeButton);
        removeButton.addActionListener(actionListener2);
        actionListenerMap.put(removeButton,actionListener2);
    }
    
    /**
     * Each stored ColumnMap is put in a row as the result of its clone() call rather than as the
     * stored object; collectColumnMaps later replaces the role's maps with the row objects. A role
     * with no maps gets one new ColumnMap row so that the table does not open empty.
     */
    private void fillMappingTable(DefaultTableModel model, WeblogicRelationshipRole weblogicRole) {
        ColumnMap[] columnMaps;
        if((columnMaps = weblogicRole.getColumnMap()).length != 0) {
            for(int i =0; i < columnMaps.length; i++) {
                ColumnMap columnMap
                        = (ColumnMap) ((BaseBean) columnMaps[i]).clone();
                model.addRow(new Object[] {
                    columnMap,
                    columnMap,
                    columnMap
                });
            }
        } else {
            ColumnMap columnMap = new ColumnMap();
            model.addRow(new Object[] {
                columnMap,
                columnMap,
                columnMap
            });
        }
    }
    
    /**
     * Does nothing the first time a button is set up, when no listener is recorded for it.
     */
    private void removeActionListener(JButton button) {
        ActionListener actionListener = (ActionListener) actionListenerMap.get(button);
        if(actionListener != null)
            button.removeActionListener(actionListener);
    }
    
    /**
     * Builds the panel and shows it in a dialog whose title names the relation. Returns the edited
     * relation on OK, or null otherwise; building the panel may still have changed the relation
     * when null is returned.
     */
    public static WeblogicRdbmsRelation
    launchWindow(StandardDDBean sunRelation,
            WeblogicRdbmsRelation weblogicRdbmsRelation,
            HashMap weblogicRdbmsBeanMap) {
        
        RelationshipMapEditPanel rmep
                = new RelationshipMapEditPanel(sunRelation,
                weblogicRdbmsRelation,
                weblogicRdbmsBeanMap);
        
        DialogDescriptor dialogDescriptor = new DialogDescriptor(
        rmep,
        NbBundle.getMessage(RelationshipMapEditPanel.class,
        "TTL_RelationshipMapping",
        weblogicRdbmsRelation.getRelationName()));
        java.awt.Dialog dialog = TopManager.getDefault().createDialog(
            dialogDescriptor);
        dialog.setVisible(true);
        
        // The dialog's value is read after setVisible returns; any other close value, such as
        // cancel, skips getPropertyValue.
        if(dialogDescriptor.getValue()
        == DialogDescriptor.OK_OPTION) {
            return (WeblogicRdbmsRelation)rmep.getPropertyValue();
        }
        return null;
    }
    
    
    /**
     * Each mnemonic is the first character of a bundle string. The second table and its buttons
     * are set up only in the many-to-many form, the only form that shows them. They take the
     * alternate mnemonics so that they do not clash with those of the first panel.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_RelationshipMapPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_RelationshipMapPanel"));
    
        setHeaderToolTips(toolTips, mappingTable1);
        mappingTable1.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_Role1MappingTable"));
        mappingTable1.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_Role1MappingTable"));
    
        joinTableLabel.setDisplayedMnemonic(bundle.getString("LBL_JoinTable_Mnemonic").charAt(0));
        relationshipRoleNameLabel1.setDisplayedMnemonic(bundle.getString("LBL_RelationshipRoleName_Mnemonic").charAt(0));
        groupNameLabel1.setDisplayedMnemonic(bundle.getString("LBL_GroupName_Mnemonic").charAt(0));
        cascadeDeleteCheckBox1.setMnemonic(bundle.getString("LBL_CascadeDelete_Mnemonic").charAt(0));
        addButton1.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
        removeButton1.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
    
        joinTableLabel.setToolTipText(bundle.getString("LBL_JoinTable_Tip"));
        relationshipRoleNameLabel1.setToolTipText(bundle.getString("LBL_RelationshipRoleName_Tip"));
        groupNameLabel1.setToolTipText(bundle.getString("LBL_FieldGroup_Tip"));
        cascadeDeleteCheckBox1.setToolTipText(bundle.getString("LBL_CascadeDelete_Tip"));
        addButton1.setToolTipText(bundle.getString("LBL_AddMapping_Tip"));
        removeButton1.setToolTipText(bundle.getString("LBL_RemoveMapping_Tip"));
    
        if(isManyToManyRelationship()) {
    
          setHeaderToolTips(toolTips, mappingTable2);
          mappingTable2.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_Role2MappingTable"));
          mappingTable2.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_Role2MappingTable"));
          addButton2.setMnemonic(bundle.getString("CTL_ADD_Mnemonic_Alt").charAt(0));
          removeButton2.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic_Alt").charAt(0));
    
          addButton2.setToolTipText(bundle.getString("LBL_AddMapping_Tip"));
          removeButton2.setToolTipText(bundle.getString("LBL_RemoveMapping_Tip"));
        }
    
        // The second panel's labels are shown in both forms, so they are set up in every case.
        relationshipRoleNameLabel2.setDisplayedMnemonic(bundle.getString("LBL_RelationshipRoleName_Mnemonic_Alt").charAt(0));
        groupNameLabel2.setDisplayedMnemonic(bundle.getString("LBL_GroupName_Mnemonic_Alt").charAt(0));
    
        relationshipRoleNameLabel2.setToolTipText(bundle.getString("LBL_RelationshipRoleName_Tip"));
        groupNameLabel2.setToolTipText(bundle.getString("LBL_FieldGroup_Tip"));
    }
    
    private void disableListener() {
        disableListener = true;
    }
    
    private void enableListener() {
        disableListener = false;
    }
    
    private boolean isListenerDisabled() {
        return disableListener;
    }
    
    /**
     * Builds the widget tree only; no data is loaded here. Row 0 holds the join-table panel with
     * no vertical weight. Rows 1 and 2 hold the two role panels, each with weight 0.5, so extra
     * height is split evenly between them.
     */
    private void initComponents() {
        joinTablePanel = new JPanel();
        jPanel7 = new JPanel();
        joinTableLabel = new JLabel();
        joinTableComboBox = new JComboBox();
        relationshipRolePanel1 = new JPanel();
        jPanel3 = new JPanel();
        relationshipRoleNameLabel1 = new JLabel();
        relationshipRoleNameComboBox1 = new JComboBox();
        groupNameLabel1 = new JLabel();
        groupNameComboBox1 = new JComboBox();
        jPanel5 = new JPanel();
        cascadeDeleteCheckBox1 = new JCheckBox();
        mappingPanel1 = new JPanel();
        mappingScrollPane1 = new JScrollPane();
        mappingTable1 = new JTable();
        jPanel1 = new JPanel();
        addButton1 = new JButton();
        removeButton1 = new JButton();
        relationshipRolePanel2 = new JPanel();
        jPanel4 = new JPanel();
        relationshipRoleNameLabel2 = new JLabel();
        relationshipRoleNameComboBox2 = new JComboBox();
        groupNameLabel2 = new JLabel();
        groupNameComboBox2 = new JComboBox();
        mappingPanel2 = new JPanel();
        mappingScrollPane2 = new JScrollPane();
        mappingTable2 = new JTable();
        jPanel2 = new JPanel();
        addButton2 = new JButton();
        removeButton2 = new JButton();
    
        //======== this ========
        setLayout(new GridBagLayout());
    
        //======== joinTablePanel ========
        {
            joinTablePanel.setLayout(new GridBagLayout());
    
            //======== jPanel7 ========
            {
                jPanel7.setLayout(new GridBagLayout());
    
                //---- joinTableLabel ----
                joinTableLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JoinTable"));
                joinTableLabel.setLabelFor(joinTableComboBox);
                jPanel7.add(joinTableLabel, new GridBagConstraints(-1, -1, 1, 1, 0.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(6, 0, 0, 6), 0, 0));
    
                //---- joinTableComboBox ----
                joinTableComboBox.setEditable(true);
                // The combo is editable, so a join-table name can be typed, and the typed String
                // reaches the handler just like a picked one.
                joinTableComboBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        joinTableComboBoxActionPerformed(e);
                    }
                });
                jPanel7.add(joinTableComboBox, new GridBagConstraints(-1, -1, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(6, 0, 0, 6), 0, 0));
            }
            joinTablePanel.add(jPanel7, new GridBagConstraints(-1, -1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(11, 12, 0, 12), 0, 0));
        }
        add(joinTablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(13, 12, 0, 12), 0, 0));
    
        //======== relationshipRolePanel1 ========
        {
            relationshipRolePanel1.setLayout(new GridBagLayout());
            relationshipRolePanel1.setBorder(new LineBorder(new Color(102, 102, 153)));
    
            //======== jPanel3 ========
            {
                jPanel3.setLayout(new GridBagLayout());
                jPanel3.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
    
                //---- relationshipRoleNameLabel1 ----
                relationshipRoleNameLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName1"));
                relationshipRoleNameLabel1.setLabelFor(relationshipRoleNameComboBox1);
                jPanel3.add(relationshipRoleNameLabel1, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(12, 12, 12, 12), 0, 0));
    
                //---- relationshipRoleNameComboBox1 ----
                relationshipRoleNameComboBox1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        relationshipRoleNameComboBox1ActionPerformed(e);
                    }
                });
                jPanel3.add(relationshipRoleNameComboBox1, new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(12, 0, 12, 12), 0, 0));
    
                //---- groupNameLabel1 ----
                groupNameLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
                groupNameLabel1.setLabelFor(groupNameComboBox1);
                jPanel3.add(groupNameLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 12, 12, 12), 0, 0));
    
                //---- groupNameComboBox1 ----
                groupNameComboBox1.setEditable(true);
                groupNameComboBox1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        groupNameComboBox1ActionPerformed(e);
                    }
                });
                jPanel3.add(groupNameComboBox1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 12, 12), 0, 0));
            }
            relationshipRolePanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(12, 12, 0, 12), 0, 0));
    
            //======== jPanel5 ========
            {
                jPanel5.setLayout(new GridBagLayout());
    
                //---- cascadeDeleteCheckBox1 ----
                cascadeDeleteCheckBox1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CascadeDelete"));
                jPanel5.add(cascadeDeleteCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 12, 0, 12), 0, 0));
            }
            relationshipRolePanel1.add(jPanel5, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(12, 12, 0, 12), 0, 0));
    
            //======== mappingPanel1 ========
            {
                mappingPanel1.setLayout(new GridBagLayout());
                mappingPanel1.setBorder(new EtchedBorder());
    
                //======== mappingScrollPane1 ========
                {
                    mappingScrollPane1.setPreferredSize(new Dimension(500, 80));
    
                    //---- mappingTable1 ----
                    mappingTable1.setModel(new DefaultTableModel(
                        new Object[][] {
                        },
                        new String[] {
                        }
                    ));
                    mappingScrollPane1.setViewportView(mappingTable1);
                }
                mappingPanel1.add(mappingScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(12, 12, 0, 12), 0, 0));
    
                //======== jPanel1 ========
                {
                    jPanel1.setLayout(new GridBagLayout());
    
                    //---- addButton1 ----
                    addButton1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
                    jPanel1.add(addButton1, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(12, 12, 12, 12), 0, 0));
    
                    //---- removeButton1 ----
                    removeButton1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
                    jPanel1.add(removeButton1, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(12, 0, 12, 12), 0, 0));
                }
                mappingPanel1.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 12, 0, 12), 0, 0));
            }
            relationshipRolePanel1.add(mappingPanel1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(12, 12, 12, 12), 0, 0));
        }
        add(relationshipRolePanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(12, 12, 12, 12), 0, 0));
    
        //======== relationshipRolePanel2 ========
        {
            relationshipRolePanel2.setLayout(new GridBagLayout());
            relationshipRolePanel2.setBorder(new LineBorder(new Color(102, 102, 153)));
    
            //======== jPanel4 ========
            {
                jPanel4.setLayout(new GridBagLayout());
    
                //---- relationshipRoleNameLabel2 ----
                relationshipRoleNameLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName2"));
                relationshipRoleNameLabel2.setLabelFor(relationshipRoleNameComboBox2);
                jPanel4.add(relationshipRoleNameLabel2, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(12, 12, 12, 12), 0, 0));
    
                //---- relationshipRoleNameComboBox2 ----
                jPanel4.add(relationshipRoleNameComboBox2, new GridBagConstraints(-1, -1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(12, 0, 12, 12), 0, 0));
    
                //---- groupNameLabel2 ----
                groupNameLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
                groupNameLabel2.setLabelFor(groupNameComboBox2);
                jPanel4.add(groupNameLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 12, 12, 12), 0, 0));
    
                //---- groupNameComboBox2 ----
                groupNameComboBox2.setEditable(true);
                // Neither combo of the second panel has a listener; role 1's name changes only
                // through the first panel's role choice.
                jPanel4.add(groupNameComboBox2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 12, 12), 0, 0));
            }
            relationshipRolePanel2.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(12, 12, 12, 12), 0, 0));
    
            //======== mappingPanel2 ========
            {
                mappingPanel2.setLayout(new GridBagLayout());
                mappingPanel2.setBorder(new EtchedBorder());
    
                //======== mappingScrollPane2 ========
                {
                    mappingScrollPane2.setPreferredSize(new Dimension(500, 80));
    
                    //---- mappingTable2 ----
                    mappingTable2.setModel(new DefaultTableModel(
                        new Object[][] {
                        },
                        new String[] {
                        }
                    ));
                    mappingScrollPane2.setViewportView(mappingTable2);
                }
                mappingPanel2.add(mappingScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(12, 12, 0, 12), 0, 0));
    
                //======== jPanel2 ========
                {
                    jPanel2.setLayout(new GridBagLayout());
    
                    //---- addButton2 ----
                    addButton2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
                    jPanel2.add(addButton2, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(12, 12, 12, 12), 0, 0));
    
                    //---- removeButton2 ----
                    removeButton2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
                    jPanel2.add(removeButton2, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(12, 0, 12, 12), 0, 0));
                }
                mappingPanel2.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(0, 12, 0, 12), 0, 0));
            }
            relationshipRolePanel2.add(mappingPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 12, 12, 12), 0, 0));
        }
        add(relationshipRolePanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.5,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0, 12, 12, 12), 0, 0));
    }
    
    /**
     * Takes no action on selection; getPropertyValue reads the group choice when it runs.
     */
    private void groupNameComboBox1ActionPerformed(ActionEvent e) {
    }
    
    /**
     * Ignores events while the join-table panel is hidden, as in the single-table form, and while
     * the panel is filling its own combos.
     */
    private void joinTableComboBoxActionPerformed(ActionEvent e) {
        if(joinTablePanel.isVisible() == false)
            return;
    
        if(isListenerDisabled()) return;
        // Listeners stay off during the rebuild because initMultiRolePanels refills this combo and
        // the others.
        disableListener();
        String newJoinTableName = (String)joinTableComboBox.getSelectedItem();
        // Picking the placeholder keeps the current join table and its mappings unchanged.
        if(newJoinTableName.equals(VALUE_UNMAPPED)) {
            enableListener();
            return;
        }
        String oldJoinTableName = weblogicRelation.getTableName();
        // Rebuilds only when the name differs from the stored one, since a rebuild clears both
        // roles' maps; picking the current table again keeps them.
        if((oldJoinTableName == null)||(newJoinTableName.equals(oldJoinTableName) == false)) {
            reinitMultiRolePanels(newJoinTableName);
        }
    
        enableListener();
    }
    
    /**
     * Only the one-to-one form offers a second name, so only there can the names differ and the
     * panel be rebuilt with the roles swapped.
     */
    private void relationshipRoleNameComboBox1ActionPerformed(ActionEvent e) {
        if(isListenerDisabled()) return;
        disableListener();
    
        String newRoleName = (String) relationshipRoleNameComboBox1.getSelectedItem();
        String oldRoleName = getWeblogicRelationshipRoleAt(0).getRelationshipRoleName();
        if(newRoleName.equals(oldRoleName) == false) {
            reinitSingleRolePanel(newRoleName);
        }
        enableListener();
    }
    
    /**
     * Created by initComponents and filled by the init methods above.
     */
    private JPanel joinTablePanel;
    private JPanel jPanel7;
    private JComboBox joinTableComboBox;
    private JLabel joinTableLabel;
    private JPanel relationshipRolePanel1;
    private JPanel jPanel3;
    private JComboBox relationshipRoleNameComboBox1;
    private JLabel relationshipRoleNameLabel1;
    private JLabel groupNameLabel1;
    private JComboBox groupNameComboBox1;
    private JPanel jPanel5;
    private JCheckBox cascadeDeleteCheckBox1;
    private JPanel mappingPanel1;
    private JScrollPane mappingScrollPane1;
    private JTable mappingTable1;
    private JPanel jPanel1;
    private JButton addButton1;
    private JButton removeButton1;
    private JPanel relationshipRolePanel2;
    private JPanel jPanel4;
    private JLabel relationshipRoleNameLabel2;
    private JComboBox relationshipRoleNameComboBox2;
    private JLabel groupNameLabel2;
    private JComboBox groupNameComboBox2;
    private JPanel mappingPanel2;
    private JScrollPane mappingScrollPane2;
    private JTable mappingTable2;
    private JPanel jPanel2;
    private JButton addButton2;
    private JButton removeButton2;
    
}
