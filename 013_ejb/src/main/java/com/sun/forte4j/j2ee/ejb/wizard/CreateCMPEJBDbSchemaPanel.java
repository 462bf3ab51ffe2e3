/*
 * Wizard step that lets the user pick a database table from an explorer tree of folders and schema
 * files, then turns that table's columns into entity members on the wizard's current helper. On
 * each selection, the node acceptor records in enableNext whether the node resolves to a real
 * table and notifies the single change listener; isValid reports that flag to the wizard. When the
 * wizard stores settings, the selected table's columns become EntityMember objects, with
 * foreign-key columns dropped in assembly-tool mode. setMembers keeps the helper's existing
 * members when the table appears unchanged and otherwise replaces them. The constructor must build
 * the components before initNodePanel, which adds the explorer to schemaPanel.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBElementProvider;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CreateCMPEJBDbSchemaPanel extends JPanel implements 
   WizardDescriptor.Panel, WizardDescriptor.FinishPanel {
    /**
     * Supplies the CreateEJBWizardHelper that storeSettings fills in.
     */
    private CreateEJBWizardState state;
    private FilteredExplorer fExp;
    /**
     * True only while the last selection resolved to a real table; starts false, so a fresh panel
     * is not valid.
     */
    private boolean enableNext;

    public CreateCMPEJBDbSchemaPanel(CreateEJBWizardState wizardState) {
        super();
        this.state = wizardState;
        initComponents();
	// Only the schema tree is shown; the name row built by initComponents stays hidden.
	ejbNamePanel.setVisible(false);
	initNodePanel();
	setName(NbBundle.getMessage(WizardUtils.class, "LBL_DbSchema"));
	enableNext = false;
    }
    
    // Returns the table behind the node, either directly as a cookie or via a
    // DBElementProvider; views and other non-table elements yield null.
    public TableElement getTableElement(Node node) {        
         final Object obj = node.getCookie(TableElement.class);
         if (obj != null) {
              final TableElement tElem = (TableElement) obj;
              return (!tElem.isTable() ? null : tElem);
         } else {
              final Node.Cookie cookie = node.getCookie(DBElementProvider.class);
              if (cookie != null) {
                  final DBElementProvider provider = (DBElementProvider) cookie;
                  final DBElement elem = provider.getDBElement();
                  if ((elem != null) && elem instanceof TableElement) {
                       final TableElement tElem = (TableElement) elem;
                       return (!tElem.isTable() ? null : tElem);
                  } else {
                       return null;
                  }
              }
              return null;
         }
    }

    private void initNodePanel() {
        int style = 0;
	// The data filter limits the tree to folders and schema data objects, so no other file types
	// appear.
	fExp = 
	    new FilteredExplorer(
		new DataFilter() {
		    public boolean acceptDataObject(DataObject obj) {
			if (!(obj instanceof DataFolder) && 
			    !(obj instanceof DBschemaDataObject)) {
			    return false;
			} 
			return true;
		    }
		}, 
		new NodeAcceptor() {
		    // Rejects an empty selection and table elements whose isTable is false, such as views;
		    // folders and schema nodes without a table element stay selectable.
		    public boolean acceptNodes(Node[] node) {
			if (node == null || node.length <= 0) {
			    return false;
			}
       
         final DBElementProvider  prv = (DBElementProvider)node[0].getCookie(DBElementProvider.class);
         if (prv == null) {
              return true;
         }
         final DBElement el =  prv.getDBElement();
         if (el == null) {
              return true;
         }
         if (el instanceof TableElement) {
             final TableElement tElem = (TableElement)el;
             if (!tElem.isTable()) {
                return false;
             }
            }
                        return true;
		    }
		},
		style);

	// This acceptor recomputes the Next flag on every selection and returns it, so only a real
	// table counts as an accepted choice.
	fExp.setNodeAcceptor(
	    new NodeAcceptor() {
		public boolean acceptNodes(Node[] node) {
		    // Cleared first so that moving the selection from a table to a folder turns Next off
		    // again.
		    enableNext = false;
		    if (node != null && node.length > 0) { 
               if (getTableElement(node[0]) != null) {
                    enableNext = true;
               }
		    }
		    // Fires on every selection even if the flag did not change; the wizard then re-reads
		    // isValid.
		    fireStateChange();
		    return enableNext;
		}
	    }
	);
	fExp.setExpandTree(true);
    fExp.setTreeAccessibleName(NbBundle.getMessage(CreateCMPEJBDbSchemaPanel.class, "LBL_Schema_Tree"));
    fExp.setTreeAccessibleDescription(NbBundle.getMessage(CreateCMPEJBDbSchemaPanel.class, "LBL_Schema_Tree_Desc"));
	schemaPanel.add(fExp, BorderLayout.CENTER);
	schemaPanel.validate();
	validate();
    }

// WizardDescriptor.Panel implementation
    public Component getComponent() {
	return this;
    }

    /**
     * Holds only one listener, so a second addChangeListener call overwrites the first.
     */
    private ChangeListener listener;

    public void addChangeListener(ChangeListener l) {
	listener = l;
    }

    public void removeChangeListener(ChangeListener l) {  
	// Clears the listener only if it is the registered one; other arguments are ignored.
	if (listener == l) {
	    listener = null;
	}
    }

    private void fireStateChange() {
	if (listener != null) {
	    ChangeEvent evt = new ChangeEvent(this);
	    listener.stateChanged(evt);
	}
    }

    public HelpCtx getHelp () {
	return new HelpCtx("wizards_cmp_entity_ejb_wiz_dbschema_html");
    }

    /**
     * Keeps the helper's existing members only when both lists are non-empty, have the same size
     * and member class, and their first members map to equal columns; otherwise it installs the
     * new list and makes the names unique. For example, reselecting the same three-column table
     * yields three schema-backed members whose first column equals the old one, so the old members
     * are kept.
     */
    private void setMembers(CreateEJBWizardHelper helper, List newMembers, 
			    String tableName) {
	List oldMembers = helper.getMembers();
	if (!oldMembers.isEmpty() && !newMembers.isEmpty() && 
	    newMembers.size() == oldMembers.size() && 
	    oldMembers.get(0).getClass().equals(
		newMembers.get(0).getClass())) {

	    final EntityMember nm = (EntityMember)newMembers.get(0);
	    final EntityMember om = (EntityMember)helper.getMembers().get(0);	    

	    // A one-element array lets the anonymous visitor pass its result back out.
	    final Boolean[] sameTable = new Boolean[1];
	    EntityMember.EMVisitor visitor = new EntityMember.EMVisitor() {
		public void visit(DbSchemaEntityMember member) {
		    // The cast of om cannot fail here, because om was checked to have the same class as
		    // nm.
		    sameTable[0] = new Boolean(member.getColumnElement().
			equals(((DbSchemaEntityMember)om).getColumnElement()));
		}	    
		public void visit(UnbackedEntityMember member) {
		    // Unbacked members never count as the same table, so the new list always replaces
		    // them.
		    sameTable[0] = Boolean.FALSE;
		}
	    };
	    
	    nm.accept(visitor);   
	    
	    if (!sameTable[0].booleanValue()) {		
		helper.setMembers(newMembers);
		helper.makeMembersUnique();
	    }
	} else {		
	    helper.setMembers(newMembers);
	    helper.makeMembersUnique();
	}  

        // The default class name and the key-field flag are reset on every call, even when the
        // members are kept.
        helper.setNewDefaultName(EntityMember.makeClassName(tableName));
	helper.setUsePkField(!helper.isKeyGenerationRequired());
    }

    /**
     * Settings are not read back, so the panel does not restore an earlier selection.
     */
    public void readSettings(Object settings) {}
    
    /**
     * Returns true if any foreign key has a column with this column's name; a null array means no
     * foreign keys. For example, an ORDERS table with key CUST_ID → CUSTOMERS marks CUST_ID as a
     * foreign key.
     */
    static boolean isForeignKey(ForeignKeyElement[] fks, ColumnElement col) {
         if (fks == null) {
              return false;
         }
         for (int i = 0; i < fks.length; i++) {
              if (fks[i].getColumn(col.getName()) != null) {
                   return true;
              }
         }
         return false;
    }

    public void storeSettings(Object settings) {
	CreateEJBWizardHelper helper = state.getCurrentHelper();
	// Reset first so that no selection, or a selection that is not a table, leaves the helper with
	// no database choice.
	helper.setDbChoice(CreateEJBWizardHelper.NO_DB_CHOICE);
	
	Node n = fExp.getNode();
	if (n != null) {
        final TableElement tElem = getTableElement(n);
	    if (tElem != null && tElem.isTable()) {
		ColumnElement[] cElems = tElem.getColumns();
		List members = new ArrayList(cElems.length);
		// In assembly-tool mode, foreign-key columns are left out of the member list.
		if (UtilityMethods.isAssemblyTool()) {
             ForeignKeyElement[] fKeys = tElem.getForeignKeys();
		    for (int i = 0; i < cElems.length; i++)  {
                 if (!isForeignKey(fKeys, cElems[i])) {		    
                      members.add(EntityMember.create(cElems[i]));
                 }
        	    }
		} else {
		    for (int i = 0; i < cElems.length; i++)  {
			members.add(EntityMember.create(cElems[i]));
		    }
		}
		// The node's display name becomes the table name from which the default class name is
		// derived.
		setMembers(helper, members, n.getDisplayName());
		// Set only after the members are stored, so this choice always comes with a filled member
		// list.
		helper.setDbChoice(CreateEJBWizardHelper.DB_SCHEMA_CHOICE);
	    }	    
	}		
    }

    /**
     * Drives the wizard's Next and Finish buttons through the listener notified in
     * fireStateChange.
     */
    public boolean isValid() {
	return enableNext;
    }


    private void initComponents() {
        schemaPanel = new JPanel();
        ejbNamePanel = new JPanel();
        jSeparator1 = new JSeparator();
        ejbNameLabel = new JLabel();
        ejbNameField = new JTextField();

        setLayout(new BorderLayout());

        // Preferred size of 500 by 475 pixels for the whole step.
        setPreferredSize(new Dimension(500, 475));
        schemaPanel.setLayout(new BorderLayout());

        add(schemaPanel, BorderLayout.CENTER);

        ejbNamePanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the separator spans the whole row.
        gridBagConstraints1.gridwidth = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
        ejbNamePanel.add(jSeparator1, gridBagConstraints1);

        ejbNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_EJBColon"));
        // Links the label to the text field for mnemonics and accessibility.
        ejbNameLabel.setLabelFor(ejbNameField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 12);
        ejbNamePanel.add(ejbNameLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 0);
        ejbNamePanel.add(ejbNameField, gridBagConstraints1);

        add(ejbNamePanel, BorderLayout.SOUTH);

    }
    
    /**
     * Created in initComponents; only schemaPanel is used once the name row is hidden.
     */
    private JPanel ejbNamePanel;
    private JLabel ejbNameLabel;
    private JSeparator jSeparator1;
    private JPanel schemaPanel;
    private JTextField ejbNameField;
    // End of variables declaration//GEN-END:variables

}
