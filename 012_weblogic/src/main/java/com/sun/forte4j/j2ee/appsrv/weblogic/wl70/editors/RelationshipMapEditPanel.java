/*
 * Edits how one container-managed EJB relationship maps onto database columns in a WebLogic RDBMS
 * descriptor, shown as a form in a dialog. The constructor reads the relationship roles from the
 * standard descriptor bean and builds the widgets. It then fills either a single-role layout or a
 * two-role layout. The single-role layout is used when the relation is not many-to-many and holds
 * one mapping table. The two-role layout is used for many-to-many and adds a join-table chooser
 * and one mapping table per role. The WeblogicRdbmsRelation passed in is shared and changed in
 * place: filling the form may add or rename roles, and getPropertyValue writes the user's choices
 * back into it and returns it. A listener-disable flag keeps combo-box events fired during filling
 * from reaching the handlers.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RelationshipMapEditPanel extends com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable 
											      implements EnhancedCustomPropertyEditor, 
                                                                          WeblogicConstants
{
   /**
    * Labels, tool tips, mnemonics and the two sentinel values below all come from this bundle,
    * which is looked up next to WeblogicConstants.
    */
   private static final ResourceBundle bundle = NbBundle.getBundle(
                                                    com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants.class);


    /**
     * The relation being edited; init methods add, rename and clear its roles, and
     * getPropertyValue returns this same object after writing into it.
     */
    private WeblogicRdbmsRelation weblogicRelation;

    
   /**
    * HashMap of relation name plus role name to WeblogicRdbmsBean objects */
    private HashMap weblogicRdbmsBeanMap;



   /** EjbRelation in standard DD. */
   private StandardDDBean relation;

   /**
    * Roles read from the standard relation. Only when there are exactly two do the one-to-one,
    * one-to-many and many-to-many checks compare their multiplicities; with any other count all
    * three checks are false.
    */
   private StandardDDBean[] roles;

   /**
    * Parallel to roles: roleNames[i] is the name of roles[i], filled once in the constructor.
    */
   private String[] roleNames;
    
   /**
    * Button to the ActionListener this panel last added to it. buildMappingTable runs again
    * whenever a layout is rebuilt, and this map lets it take the previous listener off first, so
    * one click never fires handlers bound to an older table model.
    */
   private HashMap actionListenerMap;
   
   /**
    * Header tool tips in column order: foreign key first, then key. Filled in initComponentsMore
    * and read by initAccessibility, so that order of calls is required.
    */
   private ArrayList toolTips;

   /**
    * True while the panel fills or refills its combo boxes; the combo handlers return at once
    * while it is set, so programmatic selections are not taken as user edits.
    */
   private boolean disableListener;
   
   
    //Table column header
   private static final String COLUMN_HEADER_FOREIGN_KEY
                              = bundle.getString("LBL_ForeignKeyColumn");

   private static final String COLUMN_HEADER_KEY
                              = bundle.getString("LBL_KeyColumn");
    
   /**
    * Column index 0 matches the first header passed to the model in buildMappingTable;
    * collectColumnMaps reads each row's ColumnMap from this column.
    */
   private static final int COLUMN_FOREIGN_KEY  = 0;
   private static final int COLUMN_KEY  = 1;


    /**
     * First entry of the join-table combo and of every column-name array; choosing it in the
     * join-table combo leaves the stored table name unchanged.
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
    
    /**
     * First entry of both group-name combos; getGroupName turns it into null, meaning the role has
     * no group.
     */
    static final String VALUE_UNASSIGNED = bundle.getString("TXT_Unassigned");

    /**
     * Fills the panel from the given relation; weblogicRdbmsBeans must hold an entry for each role
     * under the key built by getWeblogicRdbmsBean.
     */
    public RelationshipMapEditPanel(StandardDDBean ejbRelation,
                             WeblogicRdbmsRelation weblogicRdbmsRelation, 
		             HashMap weblogicRdbmsBeans) {  
   
       relation = ejbRelation; 
       weblogicRelation = weblogicRdbmsRelation;
       weblogicRdbmsBeanMap = weblogicRdbmsBeans;
       actionListenerMap = new HashMap();
      
       // The role list and the names taken from it drive every later step, so they are set before
       // any widget is filled.
       roles = RelationHelper.getEjbRelationshipRole(relation);
       roleNames = new String[roles.length];
  
       for (int index = 0; index < roles.length; index++) 
       {
	   roleNames[index] = RelationHelper.getEjbRelationshipRoleName(roles[index]);
       }
 
       // initComponents must come first because the later steps use the widgets it creates. The
       // flag is set before initComponentsMore because filling combo boxes fires their action
       // events. initAccessibility comes last because it needs toolTips and the relationship kind.
       initComponents ();
       disableListener();
       initComponentsMore ();
       initAccessibility();
       
       HelpCtx.setHelpIDString(this,"weblogic7plgn_relationship_map_editor");
       
       // The disable flag is set while the panels are filled, so combo box events fired then do
       // not reach the handlers. This call clears the flag once the constructor finishes.
       enableListener(); 
   } 
   
   /**
    * Returns the selected text, or null when the unassigned entry is chosen. Group combos are
    * editable, so the value may also be a name the user typed that is not in the bean's field
    * groups.
    */
   private String getGroupName( JComboBox groupNameComboBox ) 
   {
       String groupName = (String) groupNameComboBox.getSelectedItem();
       if ( groupName.equals(VALUE_UNASSIGNED)) {
           return null;
       }
       return groupName;
   }
    
    
   /**
    *  Return the number of mapping
    */
   private int collectColumnMaps (WeblogicRelationshipRole role, JTable table) 
   {
       DefaultTableModel model = (DefaultTableModel)table.getModel();
       int rowCount = model.getRowCount();
       
       int mapCount = 0;
       RelationshipRoleMap relationshipRoleMap = role.getRelationshipRoleMap();
       
       // A role that had no map gets a fresh one here so addColumnMap has a target; it is taken
       // away again below if nothing is added.
       if (relationshipRoleMap == null)
       {
	   relationshipRoleMap = new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap();
	   role.setRelationshipRoleMap(relationshipRoleMap);
       }
	
	// Clearing first makes the stored maps match the table exactly, so rows the user removed
	// disappear from the descriptor.
	relationshipRoleMap.setColumnMap(null);
	
	ColumnMap columnMap = null;
	for (int index = 0; index < rowCount; ++index ) {
	    // Every cell in a row holds the same ColumnMap, so reading column 0 returns the object
	    // that edits in either column changed.
	    columnMap = (ColumnMap)model.getValueAt(index, COLUMN_FOREIGN_KEY);
	    // Incomplete rows are skipped, such as the blank row the Add button inserts, or a row with
	    // only one side chosen.
	    if (columnMap.getKeyColumn() == null || columnMap.getForeignKeyColumn() == null) {
		continue;
	    }
	    relationshipRoleMap.addColumnMap(columnMap);
	    ++mapCount;
	}
	
	// Dropping the empty map keeps the role from carrying a RelationshipRoleMap with no column
	// maps.
	if (mapCount == 0 )
	   role.setRelationshipRoleMap(null); 	
	    
	return mapCount;
    } 
   
    /**
     * Writes the form back into the relation and returns that same object. Role 1 gets cascade
     * delete, group name and column maps. Role 2 gets its group name, and its column maps too for
     * many-to-many. The relation is marked "True" mapped only when role 1 has a complete row and,
     * for many-to-many, role 2 has one as well.
     */
    public Object getPropertyValue ()
    {
       // saveLastCellValue from the base panel runs on the table before collectColumnMaps reads
       // its rows, so anything it stores into the model is included.
       saveLastCellValue(mappingTable1);
       WeblogicRelationshipRole role1 = getWeblogicRelationshipRoleAt(0);
      
       // The checkbox is hidden in the many-to-many layout, and then role 1's cascade-delete
       // setting is left as it was.
       if ( cascadeDeleteCheckBox1.isVisible())
           role1.setDbCascadeDelete(cascadeDeleteCheckBox1.isSelected());
       
       role1.setGroupName(getGroupName(groupNameComboBox1));
       int colMapCount = collectColumnMaps(role1, mappingTable1);
       WeblogicRelationshipRole role2 = getWeblogicRelationshipRoleAt(1);
       role2.setGroupName(getGroupName(groupNameComboBox2));
       
       // Many-to-many needs both sides mapped through the join table: if role 2 ends with zero
       // complete rows, the relation counts as unmapped even when role 1 has some.
       if (isManyToManyRelationship() ) {
           saveLastCellValue(mappingTable2);
           int count2 = collectColumnMaps(role2, mappingTable2);
           if ( count2 == 0 && colMapCount > 0 ) {
               colMapCount = 0;
           }
       } else {
           // Outside many-to-many, role 2 has no mapping table; it stays in the relation only when
           // a group name was chosen for it.
           if (role2.getGroupName() == null )
	      weblogicRelation.removeWeblogicRelationshipRole(role2);
       }
       
       
	    
       // The mapped flag is stored as the strings "True" or "False", driven by the count for role
       // 1 after the many-to-many adjustment above.
       if ( colMapCount > 0 ) 
          weblogicRelation.setIsMapped("True");
       else 
          weblogicRelation.setIsMapped("False");
       
       return weblogicRelation;
    }	


    
    /**
     * toolTips is filled before the layout is chosen. A relation that is not many-to-many,
     * including one where no kind check holds, gets the single-role layout.
     */
    private void initComponentsMore () 
    {
        toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_ForeignKeyColumn_Tip"));
        toolTips.add(bundle.getString("LBL_KeyColumn_Tip"));
        
        if ( ! isManyToManyRelationship() )  {
            initSingleRolePanel();
        }  else { 
            initMultiRolePanels();
        }
    }
    

    /**
     * True only for two roles whose multiplicities are both above 1; for example 2 and 3 give
     * true, 1 and 3 give false.
     */
    private boolean isManyToManyRelationship()
    {
        int m1 = 0;
        int m2 = 0;
         
        if ( roles.length == 2 )
        {
            m1 = RelationHelper.getMultiplicity(roles[0]);
            m2 = RelationHelper.getMultiplicity(roles[1]);
	   
            return (m1 > 1 && m2 > 1);
        }
        return false;
    }
    
    /**
     * True only for two roles whose multiplicities are both exactly 1; this decides whether the
     * role-name combo offers both names.
     */
    private boolean isOneToOneRelationship()
    {
        int m1 = 0;
        int m2 = 0;
         
        if ( roles.length == 2 ) {
            m1 = RelationHelper.getMultiplicity(roles[0]);
            m2 = RelationHelper.getMultiplicity(roles[1]);
            return (m1 == 1 && m2 == 1);
        }
        return false;
    }

    
    /**
     * True when one side has multiplicity 1 and the other above 1, in either order: 1 and 5 or 5
     * and 1 both give true. With a value of 0 or below on one side, none of the three kind checks
     * is true.
     */
    private boolean isOneToManyRelationship()
    {
        int m1 = 0;
        int m2 = 0;
         
        if ( roles.length == 2 ) {
            m1 = RelationHelper.getMultiplicity(roles[0]);
            m2 = RelationHelper.getMultiplicity(roles[1]);  
            return (m1 == 1 && m2 > 1) || (m1 > 1 && m2 == 1);
        } 
        return false;
    }
    
    /**
     * When exactly two roles exist and both have role maps, moves the role that has column maps to
     * index 0 if only the second one has any. Example: sizes 0 and 2 swap the roles; sizes 2 and
     * 0, or 0 and 0, leave them. The single-role layout shows the mapping table of index 0 only.
     */
    private void verifyWeblogicRelation () 
    {
        if ( weblogicRelation.sizeWeblogicRelationshipRole() != 2 ) {
	    return;
        }
	
        WeblogicRelationshipRole role1 = weblogicRelation.getWeblogicRelationshipRole(0);
        WeblogicRelationshipRole role2 = weblogicRelation.getWeblogicRelationshipRole(1);
        
        if ( role1 == null || role2 == null ) {
            return;
        }
        
        if ( role1.getRelationshipRoleMap() == null || role2.getRelationshipRoleMap() == null ) {
            return;
        } 
        
        int sizeColMap1 = role1.getRelationshipRoleMap().getColumnMap().length;
        int sizeColMap2 = role2.getRelationshipRoleMap().getColumnMap().length;
        
        if (sizeColMap1 == 0 && sizeColMap2 > 0) {
            weblogicRelation.setWeblogicRelationshipRole(0,role2);
            weblogicRelation.setWeblogicRelationshipRole(1,role1);
        }
        return;
    }
    

    /**
     * Init the panel in which it only has one WeblogicRelationshipRole. 
     */
    private void initSingleRolePanel()
    {
        // The order check runs first so that index 0, read next, is the role whose mapping the
        // user sees.
        verifyWeblogicRelation();
     
        joinTablePanel.setVisible(false);
        mappingPanel2.setVisible(false);

        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
	String roleName = role.getRelationshipRoleName();
	
	//Init relationshipRoleNameComboBox1
	initRoleNameComboBox(relationshipRoleNameComboBox1, roleName);
	
 	//Init groupNameComboBox1
	initGroupNameComboBox(groupNameComboBox1, role);
       
	cascadeDeleteCheckBox1.setSelected(role.isDbCascadeDelete());
		
	// Key columns come from the table of this role's bean and foreign-key columns from the table
	// of the other role's bean. Either array is null when the schema or table is not known, and
	// buildMappingTable then uses free-text editors for that column.
	WeblogicRdbmsBean localRdbmsBean = getWeblogicRdbmsBean(roleName);            
	WeblogicRdbmsBean remoteRdbmsBean = getInverseWeblogicRdbmsBean(roleName);
	
	String[] keyColumnNames = getColumnNames(localRdbmsBean);
	String[] foreignKeyColumnNames = getColumnNames(remoteRdbmsBean);
	//Init mappingTable1.
	buildMappingTable (mappingTable1, addButton1, removeButton1, 
	                    foreignKeyColumnNames, keyColumnNames, role);
	

	// A one-to-many relation with one stored role needs a second role named after the other side.
	// getWeblogicRelationshipRoleAt cannot supply it: with roles A (multiplicity 1) and B (above
	// 1), it names any new role B. So this loop picks the first name that differs, which is A
	// here.
	if (isOneToManyRelationship() && weblogicRelation.sizeWeblogicRelationshipRole() == 1) 
	{ 
	    for (int index = 0; index < roleNames.length; ++index) 
	    {
		if (roleName.equals(roleNames[index])) 
		{
		    continue;
		} 
		else 
		{
		    roleName = roleNames[index];
		    break;
		}
	    }
	   
	    // The new role has only a name; getPropertyValue removes it again unless the user gives it
	    // a group name.
	    role = new WeblogicRelationshipRole();
	    role.setRelationshipRoleName(roleName);
	    
	    weblogicRelation.addWeblogicRelationshipRole(role);	
	}
        else 
        {
            // In every other case the second role is fetched or created by index, and the name
            // stored on it is shown.
            role = getWeblogicRelationshipRoleAt(1);
            roleName = role.getRelationshipRoleName();
	}

	relationshipRoleNameComboBox2.removeAllItems();
        relationshipRoleNameComboBox2.addItem(roleName);
	relationshipRoleNameComboBox2.setSelectedIndex(0);

	//Init relationshipRoleNameComboBox2
	initRoleNameComboBox(relationshipRoleNameComboBox2, roleName);
	//Init groupNameComboBox2
	initGroupNameComboBox(groupNameComboBox2, role);
    }
    

    /**
     * Swaps which role holds the mapping after the user picks the other name in the first
     * role-name combo, which offers both names only for one-to-one. Example: role 1 "A" and role 2
     * "B"; picking "B" gives role 1 "B" and role 2 "A". Role 1 loses its cascade delete, role map
     * and group, role 2 loses its group, and then the layout is refilled.
     */
    private void reinitSingleRolePanel(String roleName) 
    {
        WeblogicRelationshipRole role1 = getWeblogicRelationshipRoleAt(0);
        String originalRoleName = role1.getRelationshipRoleName();
        
	role1.setRelationshipRoleName(roleName);
	role1.setDbCascadeDelete(false);
	role1.setRelationshipRoleMap(null);
	role1.setGroupName(null);
	saveLastCellValue(mappingTable1);
        
        // For one-to-one a second role is created here if the relation held only one.
        WeblogicRelationshipRole role2 = getWeblogicRelationshipRoleAt(1);
	role2.setRelationshipRoleName(originalRoleName);
	role2.setGroupName(null);
        
        initSingleRolePanel();
    }
    
    /**
     * Init the panel in which it has two WeblogicRelationshipRole. 
     */
    private void initMultiRolePanels()
    {
        // Cascade delete is not offered for many-to-many, and getPropertyValue skips the checkbox
        // while it is hidden.
        cascadeDeleteCheckBox1.setVisible(false);

        WeblogicRelationshipRole role1 = getWeblogicRelationshipRoleAt(0);
	String roleName1 = role1.getRelationshipRoleName();
	
	//Init relationshipRoleNameComboBox1
	initRoleNameComboBox(relationshipRoleNameComboBox1, roleName1);
	//Init groupNameComboBox1
	initGroupNameComboBox(groupNameComboBox1, role1);

	WeblogicRdbmsBean localRdbmsBean = getWeblogicRdbmsBean(roleName1);
	WeblogicRdbmsBean remoteRdbmsBean = getInverseWeblogicRdbmsBean(roleName1);
	
	// The join table name stored on the relation may be null, in which case the combo shows the
	// unmapped entry and the key-column lists are null.
	String tableName = weblogicRelation.getTableName();
	
	// The join table is looked up in the first role's bean schema, or in the other bean's schema
	// when the first has none.
	String schema = localRdbmsBean.getDbSchema();
	if ( schema == null )
             schema = remoteRdbmsBean.getDbSchema();
	    
	initJoinTableComboBox(schema, tableName);
	
	// Both tables offer the join table's columns in their foreign-key column. Their key column
	// offers the columns of the first role's bean table or the other role's bean table.
	String[] keyColumnNames = getColumnNames(schema, tableName);
	String[] foreignKeyColumnNames = getColumnNames(localRdbmsBean);
		

	buildMappingTable (mappingTable1, addButton1, removeButton1, 
	                    foreignKeyColumnNames, keyColumnNames, role1);

	//Init role2 panel
	WeblogicRelationshipRole role2 = getWeblogicRelationshipRoleAt(1);
	String roleName2 = role2.getRelationshipRoleName();
	
	//Init relationshipRoleNameComboBox2
	initRoleNameComboBox(relationshipRoleNameComboBox2, roleName2);
	//Init groupNameComboBox2
	initGroupNameComboBox(groupNameComboBox2, role2);
		
	foreignKeyColumnNames = getColumnNames(remoteRdbmsBean);
        buildMappingTable (mappingTable2, addButton2, removeButton2, 
	                    foreignKeyColumnNames, keyColumnNames, role2);    
    }


    /**
     * Runs when a different join table is chosen. Both roles' column maps are dropped because they
     * name columns of the old table, then both panels are refilled with the new table's columns.
     */
    private void reinitMultiRolePanels( String newTableName) 
    {
       weblogicRelation.setTableName(newTableName);
       
       WeblogicRelationshipRole role1 = getWeblogicRelationshipRoleAt(0);
       role1.setRelationshipRoleMap(null);
       
       WeblogicRelationshipRole role2 = getWeblogicRelationshipRoleAt(1);
       role2.setRelationshipRoleMap(null);
       
       saveLastCellValue(mappingTable1);
       saveLastCellValue(mappingTable2);
       
       initMultiRolePanels();
    }

   
    /**
     * Get the WeblogicRdbmsBean which backs the EjbRelationshipRole 
     * with roleName.
     *
     * @param    EjbRelationshipRole name.
     * @return   WeblogicRdbmsBean backs the EjbRelationshipRole.
     */
    private WeblogicRdbmsBean getWeblogicRdbmsBean(String roleName)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(weblogicRelation.getRelationName());
        buf.append(roleName);
            
        return (WeblogicRdbmsBean) weblogicRdbmsBeanMap.get(buf.toString());
    }


    /**
     * Get the WeblogicRdbmsBean which backs the EjbRelationshipRole 
     * with the role name except the input role name parameter.
     * For the ejb-relation: "AA:BB", we'll have two role: "AA" and "BB".
     * If input role name is "AA", the method would return BB;
     * 
     *
     * @param    EjbRelationshipRole name.
     * @return   WeblogicRdbmsBean backs the EjbRelationshipRole.
     */
    private WeblogicRdbmsBean getInverseWeblogicRdbmsBean(String roleName)
    {
	 for (int index = 0; index < roles.length; ++index)
	 {
	    String name = roleNames[index];
            if (name.equals(roleName))
                continue;
            else return getWeblogicRdbmsBean(name);
         }
         
         return null;
    }


    /**
     * Get the WeblogicRelationshipRole at the specific index.
     *
     * @param   index
     * @return  WeblogicRelationshipRole
     */ 
    private WeblogicRelationshipRole getWeblogicRelationshipRoleAt(int index)
    {
        WeblogicRelationshipRole role = null;
	
	if (index > 1)
            throw new IllegalArgumentException("Invalid index: max is 1, get index=" + index);
        
	if (weblogicRelation.sizeWeblogicRelationshipRole() > index) 
	    role =  weblogicRelation.getWeblogicRelationshipRole(index);
	else 
	{
	    role = new WeblogicRelationshipRole();
	    weblogicRelation.addWeblogicRelationshipRole(role);
	}
    
    
	String roleName = role.getRelationshipRoleName();
 	if ( roleName == null ) 
	{
            if (isOneToManyRelationship())
            {
                for (int roleIndex = 0; roleIndex < roles.length; ++roleIndex)
        	{
                    if (RelationHelper.getMultiplicity(roles[roleIndex]) > 1)
                    {
                        roleName = roleNames[roleIndex];
                        break;
                    }
                }
            }
            else
	    {
        	roleName = roleNames[index];
            }
	    role.setRelationshipRoleName(roleName);
	}
	
	return role;
    }

    
    /**
     * Lists the unmapped entry and then every table of the named schema, when the schema is found.
     * It selects the stored table name, or the unmapped entry when there is none. The combo is
     * editable, and Swing selects an item on an editable combo even if it is not in the list, so a
     * stored name absent from the schema still shows.
     */
    private void initJoinTableComboBox( String schemaName, String tableName ) 
    {
        joinTableComboBox.removeAllItems();
	joinTableComboBox.addItem(VALUE_UNMAPPED);

	if ( schemaName != null ) 
	{
	    SchemaElement schema = SchemaElement.forName(schemaName);
	    
	   if (schema != null) 
           {
	       TableElement[] tables =  schema.getTables();
	       for (int index = 0; index < tables.length; ++index) 
	       {
	           joinTableComboBox.addItem(((DBElement)tables[index]).getName().getName()); 
	       }
	   }
	}
	
	    
	if ( tableName == null )
            joinTableComboBox.setSelectedIndex(0);	
	else 
            joinTableComboBox.setSelectedItem(tableName);
    }
    
    
    /**
     * For one-to-one both role names are listed so the user can choose which side holds the
     * mapping; otherwise only the current name is listed and selected.
     */
    private void initRoleNameComboBox(JComboBox roleNameComboBox, String roleName)
    {
	roleNameComboBox.removeAllItems();
	
	if (isOneToOneRelationship())
	{
    	    for (int index = 0; index < roleNames.length; ++index) 
	    {
	        String roleName1 = roleNames[index];
        	roleNameComboBox.addItem(roleName1);
		if (roleName1.equals(roleName))
		   roleNameComboBox.setSelectedIndex(index); 
            }
	} 
	else
	{    
	    roleNameComboBox.addItem(roleName);
	    roleNameComboBox.setSelectedIndex(0);
	}
    }


    /**
     * Lists the unassigned entry and then the group names of the field groups on the bean that
     * backs this role. It selects the role's group, or the unassigned entry when the role has
     * none.
     */
    private void initGroupNameComboBox(JComboBox groupNameComboBox, WeblogicRelationshipRole role)
    {
	String key_name = role.getGroupName();
	
        WeblogicRdbmsBean bean = getWeblogicRdbmsBean(role.getRelationshipRoleName());
	FieldGroup[] groups = bean.getFieldGroup();


	    
	groupNameComboBox.removeAllItems();
	
	groupNameComboBox.addItem(VALUE_UNASSIGNED);
	
	for ( int index = 0; index < groups.length; ++index ) {
	    String groupName = groups[index].getGroupName();
	    groupNameComboBox.addItem(groupName);
	}
	
	if (key_name == null) {
	    groupNameComboBox.setSelectedIndex(0);
	} else { 
	   groupNameComboBox.setSelectedItem(key_name);
	}
    
    }

    /**
     * Gets columns names for specific WeblogicRdbmsBean according to
     * selected schema.
     *
     * @return  String[]
     */
    private String[] getColumnNames(WeblogicRdbmsBean rdbmsBean)
    {
        TableMap tm = Wl70EjbItem.getTableMap(rdbmsBean);
	String tableName = ((tm == null) ? null : tm.getTableName());

        return getColumnNames(rdbmsBean.getDbSchema(), tableName);
    }

    /**
     * Gets columns names of the given table in the given schema,
     * preceded by the unmapped value.
     *
     * @return  String[]
     */
    private String[] getColumnNames(String schemaName, String tableName)
    {
	if ( schemaName == null || tableName == null ) 
	    return null;
	    
	 String[] colArray;   
	SchemaElement schema = SchemaElement.forName(schemaName);
	if (schema == null) 
	{
	    return null;
        } 
	else
	{
	    TableElement table = schema.getTable(DBIdentifier.create(tableName));
	    if ( table == null ) 
	    {
	        return null;
	    }
	    else 
	    {
	        ColumnElement[] columns =  table.getColumns();
		colArray = new String[columns.length+1];
		
		colArray[0]  = VALUE_UNMAPPED;
		
		for (int index = 0; index < columns.length; ++index) 
		{
		    colArray[index+1] = ((DBElement)columns[index]).getName().getName();
		}
	    }
	}
	 
	return colArray;
    }


    /**
     * Build the 1 to N column mapping table.
     *
     * @param mappingTable  Mapping table. Table1 or Table2.
     * @param addButton  
     * @param removeButton 
     * @param fkColumns   columns offered by the key column editor.
     * @param keyColumns  columns offered by the foreign key column editor.
     */
    private void buildMappingTable 
                              (final JTable mappingTable, 
          JButton addButton,
           final JButton removeButton, 
           String[] fkColumns,
           String[] keyColumns,
           WeblogicRelationshipRole   role )
    {   
        String[] mappingTableColumnHeaders = new String[]{
				COLUMN_HEADER_FOREIGN_KEY,
				COLUMN_HEADER_KEY};
    
       // The model starts with no rows; fillMappingTable adds them below.
       final DefaultTableModel mappingTableModel = 
                               new Wl70MappingTableModel(this, mappingTableColumnHeaders, 0);

        mappingTable.setModel(mappingTableModel);
        
	
        TableColumn mappingTableColumn = mappingTable.getColumn(COLUMN_HEADER_FOREIGN_KEY);
        mappingTableColumn.setCellRenderer(new Wl70ForeignKeyColumnRenderer(this));
        
        
        // Without a column list this column gets a plain text editor, so the user can still type a
        // name.
        if ( keyColumns == null )  
	{	
	    mappingTableColumn.setCellEditor(new Wl70ForeignKeyColumnTextEditor(this, new JTextField()));
	} 
	else
	{
	    mappingTableColumn.setCellEditor(new Wl70ForeignKeyColumnComboEditor(this, keyColumns, new DefaultListCellRenderer()));
	}

        mappingTableColumn = mappingTable.getColumn(COLUMN_HEADER_KEY);
	
	// An edit still open on the table is ended here before the key column's renderer and editor
	// are replaced.
	if (mappingTable.isEditing()) {
            mappingTable.editingStopped(new ChangeEvent(this));
        }
	
	
        mappingTableColumn.setCellRenderer(new Wl70KeyColumnRenderer(this));
        if ( fkColumns == null )  
	{
	    mappingTableColumn.setCellEditor(new Wl70KeyColumnTextEditor(this, new JTextField()));
	} 
	else
	{
	    mappingTableColumn.setCellEditor(new Wl70KeyColumnComboEditor(this, fkColumns, new DefaultListCellRenderer()));
	} 

	
        // Remove starts disabled and becomes enabled only through the selection listener below.
        fillMappingTable(mappingTableModel, role);
	removeButton.setEnabled(false);
        
	mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Remove is enabled only while the table has rows and one is selected; the table allows a
        // single selection.
        mappingTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() 
	{
             public final void valueChanged(final ListSelectionEvent e) 
	     {
                 removeButton.setEnabled(mappingTable.getRowCount() > 0 
                                       && mappingTable.getSelectedRowCount() > 0);
             }
         });

    
        ActionListener listener = new ActionListener() 
	{
            public void actionPerformed(final ActionEvent event) 
	    {
		// One new ColumnMap is shared by every cell of the row, so both column editors change the
		// same object.
		ColumnMap colMap = new ColumnMap();
                mappingTableModel.addRow (new Object[]{colMap, colMap, colMap});
            }
	};

        // The listener from an earlier build is removed first, so a click adds a row only to the
        // current model.
        removeActionListener(addButton);
        addButton.addActionListener(listener);
        actionListenerMap.put(addButton, listener);
        
        listener = new ActionListener() 
	{
            public void actionPerformed(final ActionEvent event) 
	    {
                // Only the first selected row is removed. Clearing the selection first makes the
                // selection listener disable Remove again.
                final int[] rows = mappingTable.getSelectedRows();
                mappingTable.clearSelection();
                if (rows.length > 0)
                    mappingTableModel.removeRow(rows[0]);
            }
	};
        
	removeActionListener(removeButton);
        removeButton.addActionListener(listener);
        actionListenerMap.put(removeButton, listener);
    } 



    /**
     * Fill mapping table.
     *
     * @param mappingTableModel
     * @param role       WeblogicRelationshipRole from which relationship role map is got.
     */
    private void fillMappingTable (DefaultTableModel mappingTableModel, 
                                   WeblogicRelationshipRole role)
    {
        RelationshipRoleMap relationshipRoleMap = role.getRelationshipRoleMap();
        if (relationshipRoleMap == null)
        {
            /* 
             * Force to build a ColumnMap to display in mapping table.
             */
            relationshipRoleMap = new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap();
	    role.setRelationshipRoleMap(relationshipRoleMap);
        }
	
        ColumnMap[] columnMaps = relationshipRoleMap.getColumnMap();
	if ( columnMaps == null || columnMaps.length == 0 ) {
            ColumnMap colMap = new ColumnMap();
            mappingTableModel.addRow (new Object[]{colMap, colMap, colMap});
            return;
        }
        
	for (int index = 0; index < columnMaps.length; ++index)
	{
            ColumnMap colMap = (ColumnMap) ((org.netbeans.modules.schema2beans.BaseBean)columnMaps[index]).clone();
            mappingTableModel.addRow (new Object[]{colMap, colMap, colMap});
	}
    }

    /**
     * Remove the listener this panel registered earlier on the button.
     */
    private void removeActionListener(JButton button) 
    {
	ActionListener listener = (ActionListener)actionListenerMap.get(button);
	if ( listener != null )
            button.removeActionListener(listener);
    }
    
    /**
     * Shows the panel in a dialog titled with the relation name. Returns null unless the user
     * chose OK, and otherwise the relation after getPropertyValue wrote into it. Building the
     * panel can already add or rename roles on rdbmsRel, even when the dialog is cancelled.
     */
    public static WeblogicRdbmsRelation launchWindow (StandardDDBean relation,
                                                  WeblogicRdbmsRelation rdbmsRel, 
                                                  HashMap wlRdbmsBeanMap)
    {
	RelationshipMapEditPanel editor = new RelationshipMapEditPanel(relation, rdbmsRel, wlRdbmsBeanMap);
	
        DialogDescriptor desc = new DialogDescriptor(
                editor, /* The message */
                NbBundle.getMessage (WeblogicConstants.class, 
                 "TTL_RelationshipMapping", rdbmsRel.getRelationName()));
                
	Dialog dialog = TopManager.getDefault().createDialog(desc);
	
	dialog.setVisible(true);

	// The choice is read from the descriptor after setVisible returns.
	if (desc.getValue() != NotifyDescriptor.OK_OPTION) {
            return null; // Canceled
        }
        return (WeblogicRdbmsRelation) editor.getPropertyValue ();
    }

    /**
     * Each mnemonic is the first character of its bundle string. Second-table widgets get names
     * and tips only in the many-to-many layout, where that table is shown; the second role's
     * labels are set in both layouts.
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
	

	if ( isManyToManyRelationship())
        {
            setHeaderToolTips(toolTips, mappingTable2);
            mappingTable2.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_Role2MappingTable"));
	    mappingTable2.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_Role2MappingTable"));
	    
	    addButton2.setMnemonic(bundle.getString("CTL_ADD_Mnemonic_Alt").charAt(0));
	    removeButton2.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic_Alt").charAt(0));
		
	    addButton2.setToolTipText(bundle.getString("LBL_AddMapping_Tip"));
	    removeButton2.setToolTipText(bundle.getString("LBL_RemoveMapping_Tip"));
	}	
	relationshipRoleNameLabel2.setDisplayedMnemonic(bundle.getString("LBL_RelationshipRoleName_Mnemonic_Alt").charAt(0));
	groupNameLabel2.setDisplayedMnemonic(bundle.getString("LBL_GroupName_Mnemonic_Alt").charAt(0));
	
	relationshipRoleNameLabel2.setToolTipText(bundle.getString("LBL_RelationshipRoleName_Tip"));
	groupNameLabel2.setToolTipText(bundle.getString("LBL_FieldGroup_Tip"));
    }
    
   /**
    * Set before the panel is filled and by the handlers while they refill it.
    */
   private void disableListener()
   {
       disableListener = true;
   }
   
   private void enableListener() 
   {
       disableListener = false;
   }
   
   /**
    * Checked first by both combo handlers so that events fired by programmatic changes are
    * ignored.
    */
   private boolean isListenerDisabled()
   {
      return disableListener;
   }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints1;

        joinTablePanel = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        joinTableLabel = new javax.swing.JLabel();
        joinTableComboBox = new javax.swing.JComboBox();
        relationshipRolePanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        relationshipRoleNameLabel1 = new javax.swing.JLabel();
        relationshipRoleNameComboBox1 = new javax.swing.JComboBox();
        groupNameLabel1 = new javax.swing.JLabel();
        groupNameComboBox1 = new javax.swing.JComboBox();
        jPanel5 = new javax.swing.JPanel();
        cascadeDeleteCheckBox1 = new javax.swing.JCheckBox();
        mappingPanel1 = new javax.swing.JPanel();
        mappingScrollPane1 = new javax.swing.JScrollPane();
        mappingTable1 = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        addButton1 = new javax.swing.JButton();
        removeButton1 = new javax.swing.JButton();
        relationshipRolePanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        relationshipRoleNameLabel2 = new javax.swing.JLabel();
        relationshipRoleNameComboBox2 = new javax.swing.JComboBox();
        groupNameLabel2 = new javax.swing.JLabel();
        groupNameComboBox2 = new javax.swing.JComboBox();
        mappingPanel2 = new javax.swing.JPanel();
        mappingScrollPane2 = new javax.swing.JScrollPane();
        mappingTable2 = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        addButton2 = new javax.swing.JButton();
        removeButton2 = new javax.swing.JButton();
        java.awt.GridBagConstraints gridBagConstraints2;

        setLayout(new java.awt.GridBagLayout());

        joinTablePanel.setLayout(new java.awt.GridBagLayout());

        jPanel7.setLayout(new java.awt.GridBagLayout());

        joinTableLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JoinTable"));
        joinTableLabel.setLabelFor(joinTableComboBox);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(6, 0, 0, 6);
        jPanel7.add(joinTableLabel, gridBagConstraints2);

        // The join-table combo is editable, so a table name that is not in the schema list can be
        // typed or shown.
        joinTableComboBox.setEditable(true);
        joinTableComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                joinTableComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(6, 0, 0, 6);
        jPanel7.add(joinTableComboBox, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(11, 12, 0, 12);
        joinTablePanel.add(jPanel7, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(13, 12, 0, 12);
        add(joinTablePanel, gridBagConstraints2);

        relationshipRolePanel1.setLayout(new java.awt.GridBagLayout());

        relationshipRolePanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153), 1, false));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel3.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        relationshipRoleNameLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName1"));
        relationshipRoleNameLabel1.setLabelFor(relationshipRoleNameComboBox1);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel3.add(relationshipRoleNameLabel1, gridBagConstraints2);

        // Role-name changes on the first combo go to the handler that swaps the mapped side.
        relationshipRoleNameComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relationshipRoleNameComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel3.add(relationshipRoleNameComboBox1, gridBagConstraints2);

        groupNameLabel1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
        groupNameLabel1.setLabelFor(groupNameComboBox1);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 12, 12);
        jPanel3.add(groupNameLabel1, gridBagConstraints2);

        // Editable, so a group name can be typed; getGroupName returns that text unless it matches
        // the unassigned entry.
        groupNameComboBox1.setEditable(true);
        groupNameComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupNameComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 12);
        jPanel3.add(groupNameComboBox1, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        relationshipRolePanel1.add(jPanel3, gridBagConstraints1);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        cascadeDeleteCheckBox1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CascadeDelete"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        jPanel5.add(cascadeDeleteCheckBox1, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 0, 12);
        relationshipRolePanel1.add(jPanel5, gridBagConstraints2);

        mappingPanel1.setLayout(new java.awt.GridBagLayout());

        mappingPanel1.setBorder(new javax.swing.border.EtchedBorder());
        mappingScrollPane1.setPreferredSize(new java.awt.Dimension(500, 80));
        // An empty model sits here until buildMappingTable replaces it.
        mappingTable1.setModel(new DefaultTableModel( new Object[0][], new String[0]));

        mappingScrollPane1.setViewportView(mappingTable1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        mappingPanel1.add(mappingScrollPane1, gridBagConstraints1);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        addButton1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel1.add(addButton1, gridBagConstraints1);

        removeButton1.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel1.add(removeButton1, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 0, 12);
        mappingPanel1.add(jPanel1, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        relationshipRolePanel1.add(mappingPanel1, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        // Both role panels get half the vertical extra space, so their tables share the height.
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(relationshipRolePanel1, gridBagConstraints1);

        relationshipRolePanel2.setLayout(new java.awt.GridBagLayout());

        relationshipRolePanel2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153), 1, false));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        relationshipRoleNameLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RelationshipRoleName2"));
        relationshipRoleNameLabel2.setLabelFor(relationshipRoleNameComboBox2);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel4.add(relationshipRoleNameLabel2, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel4.add(relationshipRoleNameComboBox2, gridBagConstraints2);

        groupNameLabel2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GroupName"));
        groupNameLabel2.setLabelFor(groupNameComboBox2);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 12, 12);
        jPanel4.add(groupNameLabel2, gridBagConstraints2);

        // The second group combo is also editable but has no action listener; its value is read
        // only in getPropertyValue.
        groupNameComboBox2.setEditable(true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 12);
        jPanel4.add(groupNameComboBox2, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        relationshipRolePanel2.add(jPanel4, gridBagConstraints1);

        mappingPanel2.setLayout(new java.awt.GridBagLayout());

        mappingPanel2.setBorder(new javax.swing.border.EtchedBorder());
        mappingScrollPane2.setPreferredSize(new java.awt.Dimension(500, 80));
        mappingTable2.setModel(new DefaultTableModel( new Object[0][], new String[0]));

        mappingScrollPane2.setViewportView(mappingTable2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        mappingPanel2.add(mappingScrollPane2, gridBagConstraints1);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        addButton2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        jPanel2.add(addButton2, gridBagConstraints1);

        removeButton2.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        jPanel2.add(removeButton2, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 0, 12);
        mappingPanel2.add(jPanel2, gridBagConstraints2);

        // The second role panel has no cascade-delete row, so its mapping panel sits in row 1.
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 12, 12);
        relationshipRolePanel2.add(mappingPanel2, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(relationshipRolePanel2, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * No action is taken when the first group selection changes; the value is read in
     * getPropertyValue.
     */
    private void groupNameComboBox1ActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupNameComboBox1ActionPerformed
    }//GEN-LAST:event_groupNameComboBox1ActionPerformed

    /**
     * Handles a new join-table choice. It does nothing when the join-table panel is hidden, as in
     * the single-role layout, or while the flag is set. Otherwise it sets the flag for the
     * rebuild, whose combo refills fire this handler again.
     */
    private void joinTableComboBoxActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_joinTableComboBoxActionPerformed
	if ( !joinTablePanel.isVisible() )
	    return;
	
        if (isListenerDisabled())
            return;
            
        disableListener(); 

	// The combo is editable, so this may be typed text rather than a listed table.
	String newTableName = (String)joinTableComboBox.getSelectedItem();
        // The flag is cleared before this early return; otherwise every later combo event would be
        // ignored.
        if ( newTableName.equals(VALUE_UNMAPPED) )
	{
	    enableListener();
	    return;
	}
	
	String oldTableName = weblogicRelation.getTableName();
	// Choosing the same table again does nothing, so the existing column maps survive; a different
	// name, or any name when none was stored, rebuilds both panels.
	if ( oldTableName == null || !newTableName.equals(oldTableName)) 
	    reinitMultiRolePanels (newTableName);
	
	enableListener();
    }//GEN-LAST:event_joinTableComboBoxActionPerformed

    /**
     * Handles a new role name in the first combo, which offers a choice only for one-to-one. A
     * name equal to role 1's current name does nothing. A different one swaps the roles through
     * reinitSingleRolePanel, with the flag set so the refilled combos do not re-enter this
     * handler.
     */
    private void relationshipRoleNameComboBox1ActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_relationshipRoleNameComboBox1ActionPerformed
        if (isListenerDisabled())
            return;
            
        disableListener();
            
        String newRoleName = (String)relationshipRoleNameComboBox1.getSelectedItem();
	
        WeblogicRelationshipRole role = getWeblogicRelationshipRoleAt(0);
        String oldRoleName = role.getRelationshipRoleName();
	if ( !newRoleName.equals(oldRoleName) )
            reinitSingleRolePanel (newRoleName);	
	
	enableListener();
    }//GEN-LAST:event_relationshipRoleNameComboBox1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton2;
    private javax.swing.JButton addButton1;
    private javax.swing.JCheckBox cascadeDeleteCheckBox1;
    private javax.swing.JScrollPane mappingScrollPane2;
    private javax.swing.JButton removeButton2;
    private javax.swing.JLabel groupNameLabel2;
    private javax.swing.JScrollPane mappingScrollPane1;
    private javax.swing.JButton removeButton1;
    private javax.swing.JLabel groupNameLabel1;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTable mappingTable2;
    private javax.swing.JPanel jPanel1;
    /**
     * Used in both layouts; in the single-role layout it holds the one mapping shown.
     */
    private javax.swing.JTable mappingTable1;
    private javax.swing.JComboBox joinTableComboBox;
    private javax.swing.JComboBox relationshipRoleNameComboBox2;
    private javax.swing.JPanel relationshipRolePanel2;
    private javax.swing.JLabel joinTableLabel;
    /**
     * Hidden in the single-role layout; the join-table handler checks its visibility before
     * acting.
     */
    private javax.swing.JPanel joinTablePanel;
    private javax.swing.JComboBox relationshipRoleNameComboBox1;
    private javax.swing.JComboBox groupNameComboBox2;
    private javax.swing.JComboBox groupNameComboBox1;
    private javax.swing.JPanel relationshipRolePanel1;
    private javax.swing.JLabel relationshipRoleNameLabel2;
    private javax.swing.JLabel relationshipRoleNameLabel1;
    private javax.swing.JPanel mappingPanel2;
    private javax.swing.JPanel mappingPanel1;
    // End of variables declaration//GEN-END:variables
    
}
