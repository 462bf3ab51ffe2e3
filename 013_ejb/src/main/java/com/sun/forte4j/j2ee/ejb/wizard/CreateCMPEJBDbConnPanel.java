/*
 * Wizard step that shows the IDE's database explorer tree so the user can pick a table, then turns
 * that table's columns into entity members on the current wizard helper. A selection listener on
 * the explorer manager keeps the Connect button and the `enableNext` flag up to date; `isValid`
 * reports that flag to the wizard through the single change listener. The Add Connection and
 * Connect buttons run database explorer actions and record any new live connection on the helper.
 * When the wizard leaves the step, `storeSettings` reads the selected table's schema over its
 * connection, builds the member list and hands it to `setMembers`, which keeps earlier members if
 * the table has not changed.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.db.explorer.actions.DatabaseAction;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.infos.TableNodeInfo;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeMemberEvent;
import org.openide.util.NbBundle;

/** Wizard panel that lets you select a database table
 * before you create an entity bean.  If a table is selected,
 * Entity member objects are created from its columns.
 *
 */
public class CreateCMPEJBDbConnPanel extends JPanel
    implements org.openide.WizardDescriptor.FinishPanel {

    /**
     * Wizard state; its current helper receives the members, the database choice and any
     * connections made from this panel.
     */
    private CreateEJBWizardState state;
    /**
     * Holds the explorer manager whose selection is read by the selection listener,
     * `storeSettings` and the Connect button.
     */
    private ExplorerPanel expPanel;
    /**
     * The "Databases" node found under UI/Runtime; used as the tree's root and to find the
     * "Drivers" child in `getDriverNodes`.
     */
    private Node dbNode;
    /**
     * Value returned by `isValid`. It is set to true only when the selected node's info is a
     * `TableNodeInfo` and no unconnected connection ancestor was found.
     */
    private boolean enableNext;
    /**
     * Only one listener is kept; a later `addChangeListener` call replaces the earlier one.
     */
    private ChangeListener listener;
    /**
     * Guards the root node listener so that it is added once, however many times Add Connection is
     * pressed.
     */
    private boolean addedNodeListener;
    /**
     * Set by the root node listener to the first node added under the root; cleared after each Add
     * Connection run.
     */
    Node addedNode;

    // Variables declaration - do not modify
    private javax.swing.JButton addConnectButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton connectButton;
    private javax.swing.JPanel dbPanel;
    private javax.swing.JTextField ejbNameField;
    private javax.swing.JLabel ejbNameLabel;
    private javax.swing.JPanel ejbNamePanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
    // End of variables declaration

    /** Creates a new CreateCMPEJBDbConnPanel panel
     * @param s the wizard state
     */
    public CreateCMPEJBDbConnPanel(CreateEJBWizardState s) {
	// The state is stored first, and `initComponents` must run before `initAccessibility` and
	// `initDbPanel`, because both use the buttons and `dbPanel` it creates.
	this.state = s;
	initComponents();
	initAccessibility();
	// The EJB name row is laid out by `initComponents` but hidden in this step.
	ejbNamePanel.setVisible(false);
	initDbPanel();
	setName(NbBundle.getMessage(WizardUtils.class, "LBL_DbConnection"));
	// Next stays disabled until a table node is selected.
	enableNext = false;
	addedNodeListener = false;
    }

    /**
     * Calls `setEnabled` only when the requested state differs from the button's current state.
     */
    private void connectButtonEnable(boolean enable) {
	if ((connectButton.isEnabled() && !enable)
	    || (!connectButton.isEnabled() && enable)) {
	    connectButton.setEnabled(enable);
	}
    }

    private void initDbPanel() {
	org.openide.explorer.ExplorerManager expMgr = new org.openide.explorer.ExplorerManager();
	expMgr.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		// Only selection changes matter here; other explorer manager properties are ignored.
		if (evt.getPropertyName().equals(org.openide.explorer.ExplorerManager.PROP_SELECTED_NODES)) {				     
		    Node[] nodes = (Node[]) evt.getNewValue();
		    // The flag is reset before each check, so an empty selection or a non-table node
		    // leaves Next disabled.
		    enableNext = false;
		    if (nodes != null && nodes.length > 0) {
			DatabaseNodeInfo info = (DatabaseNodeInfo) nodes[0].getCookie(DatabaseNodeInfo.class);
			// Walks up from the selected node to its "connection" ancestor, so a table or a
			// connection node both resolve to the connection that holds it.
			DatabaseNodeInfo nfo = (DatabaseNodeInfo) info.getParent("connection");
			// A connection node with no open connection enables Connect. Anything else disables
			// Connect and is then tested as a table.
			if (nfo != null && nfo.getConnection() == null) {
			    connectButtonEnable(true);
			} else {
			    connectButtonEnable(false);
			    // set Enable Next in case table node is already expanded
			    if (info instanceof TableNodeInfo) {
				enableNext = true;
			    }
			}
		    }
		    // Fired on every selection change, so the wizard asks `isValid` again even when the
		    // flag did not change.
		    fireStateChange();
		}
	    }
	});

	// Looks up the "Databases" node inside the default file system's UI/Runtime folder. Both a
	// missing data object and a missing child end in a `RuntimeException`, so the panel cannot be
	// built without that node.
	try {
	    // get DB Explorer top level node
	    FileSystem defaultFileSystem = Repository.getDefault().getDefaultFileSystem();
	    FileObject fo = defaultFileSystem.findResource("UI/Runtime");
	    DataFolder df = (DataFolder)DataObject.find(fo);
	    dbNode = df.getNodeDelegate().getChildren().findChild("Databases");
	} catch (DataObjectNotFoundException dnfe) {
	    throw new RuntimeException("Top level Database Node not found");
	}
	if (dbNode == null) {
	    throw new RuntimeException("Top level Database Node not found");
	}
	// The tree root wraps `dbNode` in a `FilterNode` whose children come from `DbNodeChildren`
	// rather than from `dbNode` itself.
	DbNodeChildren dChildren = new DbNodeChildren(dbNode);
	FilterNode fDbNode = new FilterNode(dbNode, dChildren);
	expMgr.setRootContext(fDbNode);
	expPanel = new ExplorerPanel(expMgr);
	expPanel.setLayout(new BorderLayout());
	// The explorer panel and the tree take the preferred size that `initComponents` gave
	// `dbPanel`.
	expPanel.setPreferredSize(dbPanel.getPreferredSize());
	// `DbTreeView` allows single selection only, so `nodes[0]` elsewhere is the whole selection.
	BeanTreeView tView = new DbTreeView();
	// Turning off popups keeps the explorer's context menus out of the wizard.
	tView.setPopupAllowed(false);
	tView.setPreferredSize(dbPanel.getPreferredSize());

	// AccessibleContext support
	tView.getAccessibleContext().setAccessibleName(NbBundle.getMessage(CreateCMPEJBDbConnPanel.class, "LBL_DB_Conn_Tree"));
	tView.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateCMPEJBDbConnPanel.class, "LBL_DB_Conn_Tree_Desc"));
	// Handle JTree's scrollbars
	javax.swing.JScrollBar sBar = tView.getHorizontalScrollBar();
	// Each scroll bar is named only if the view returns one.
	if (sBar != null) {
	    sBar.getAccessibleContext().setAccessibleName(NbBundle.getMessage(CreateCMPEJBDbConnPanel.class, "LBL_Horiz_ScrollBar_Name"));
	}
	sBar = tView.getVerticalScrollBar();
	if (sBar != null) {
	    sBar.getAccessibleContext().setAccessibleName(NbBundle.getMessage(CreateCMPEJBDbConnPanel.class, "LBL_Vert_ScrollBar_Name"));
	}
	// AccessibleContext support ends

	enableNext = false;
	expPanel.add(tView, BorderLayout.CENTER);
	dbPanel.add(expPanel, BorderLayout.CENTER);
	// Validates after the explorer panel is added so the new tree is laid out.
	dbPanel.validate();
	validate();
    }

    /** Returns the component displayed by this panel.
     *
     * @return the GUI component of this panel.
     */
    public java.awt.Component getComponent() {
	// The panel itself is the wizard component.
	return this;
    }

    /** Sets the single ChangeListener of this panel.
     *
     * @param l the (ChangeListener) listener to fire changes from this panel.
     */
    public void addChangeListener(ChangeListener l) {
	listener = l;
    }

    /** Removes a ChangeListener from this panel.
     *
     * @param l the (ChangeListener) listener to remove if it is currently registered.
     */
    public void removeChangeListener(ChangeListener l) {
	// Removes only the same instance that is registered; any other argument is ignored.
	if (listener == l) {
	    listener = null;
	}
    }

    /**
     * Does nothing if no listener is registered.
     */
    private void fireStateChange() {
	if(listener != null) {
	    ChangeEvent evt = new ChangeEvent(this);
	    listener.stateChanged(evt);
	}
    }

    public org.openide.util.HelpCtx getHelp () {
	// Help ID for this step of the CMP entity bean wizard.
	return new org.openide.util.HelpCtx ("wizards_cmp_entity_ejb_wiz_dbconnection_html"); // NOI18N
    }

    /**
     * Replaces the helper's members unless the old and new lists appear to come from the same
     * table. Example: 5 old and 5 new `DbSchemaEntityMember`s whose first column elements are
     * equal keep the old members, so earlier edits survive. A new list of 4, or a different member
     * class, replaces them. Only the first member of each list is compared.
     */
    private void setMembers(CreateEJBWizardHelper helper, List newMembers, String tableName) {
        List oldMembers = helper.getMembers();
        if (!oldMembers.isEmpty() && !newMembers.isEmpty()
            && newMembers.size() == oldMembers.size()
            && oldMembers.get(0).getClass().equals(newMembers.get(0).getClass()))
        {
	    // Same count and kind of members: check whether the table is the same
	    EntityMember nm = (EntityMember)newMembers.get(0);
	    // Made final so that the anonymous visitor can read it.
	    final EntityMember om = (EntityMember)helper.getMembers().get(0);
	    // A one-element array lets the anonymous visitor hand its result back to this method.
	    final Boolean[] sameTable = new Boolean[1];
	    EntityMember.EMVisitor visitor =  new EntityMember.EMVisitor() {
		    public void visit(DbSchemaEntityMember member) {
			// Members from the same table are taken to share their first column element.
			sameTable[0] = new Boolean(member.getColumnElement().equals(((DbSchemaEntityMember)om).getColumnElement()));
		    }
		    public void visit(UnbackedEntityMember member) {
			// A member that is not backed by a column never counts as the same table.
			sameTable[0] = Boolean.FALSE;
		    }
		};
	    nm.accept(visitor);

	    // Keep previous entries unless the table changed
	    if (sameTable[0].booleanValue() == false) {
		helper.setMembers(newMembers);
		// After a replacement, member names are made unique again.
		helper.makeMembersUnique();
	    }
	    // The default class name is always refreshed from the table name, even when the old
	    // members are kept.
	    helper.setNewDefaultName(EntityMember.makeClassName(tableName));
	    // A primary key field is used only when key generation is not required.
	    helper.setUsePkField(!helper.isKeyGenerationRequired());
        } else {
	    helper.setMembers(newMembers);
            helper.makeMembersUnique();
            helper.setNewDefaultName(EntityMember.makeClassName(tableName));
            helper.setUsePkField(!helper.isKeyGenerationRequired());
        }
    }

    /** Does nothing */
    public void readSettings (Object settings) {
    }


    /** Stores settings: creates entity members from the selected table.
     * @param settings the object with the settings to store to.
     */
    public void storeSettings (Object settings) {

        // Resets the choice to no database first. Every path that does not reach the
        // `DB_SCHEMA_CHOICE` line (no selection, a non-table node or an exception) leaves no
        // database chosen.
        CreateEJBWizardHelper helper = state.getCurrentHelper();
        helper.setDbChoice(CreateEJBWizardHelper.NO_DB_CHOICE); // reset to no db.

	// Fetch members and table name from DB

	Node[] nodes = expPanel.getExplorerManager().getSelectedNodes();
	if (nodes != null && nodes.length > 0) {
	    DatabaseNodeInfo info = (DatabaseNodeInfo) nodes[0].getCookie(DatabaseNodeInfo.class);
	    // Only a table node yields members; other selections store nothing.
	    if (info instanceof TableNodeInfo) {
		try {
		    TableNodeInfo tInfo = (TableNodeInfo) info;
		    // The provider reuses the selected table's own connection and driver and is scoped to
		    // its schema.
		    ConnectionProvider connectionProvider = new ConnectionProvider(tInfo.getConnection(), tInfo.getDriver());
		    connectionProvider.setSchema(tInfo.getSchema());

		    // The schema element is named after the table's schema and is backed by this provider.
		    SchemaElementImpl schemaElementImpl = new SchemaElementImpl(connectionProvider);
		    schemaElementImpl.setName(DBIdentifier.create(tInfo.getSchema()));
		    SchemaElement schemaElement = new SchemaElement(schemaElementImpl);

		    // initialize the schema element with only the selected table and its columns
		    java.util.List filterTables =  new LinkedList(Collections.singletonList(tInfo.getTable()));
		    // The filter list holds just the selected table's name, so only that table is read
		    // into the schema.
		    schemaElementImpl.initTables(connectionProvider,filterTables, new LinkedList(), false);
		    
		    // Looks up the table that was just loaded, by its name.
		    TableElement tElem = schemaElement.getTable(DBIdentifier.create(tInfo.getTable()));
		    ColumnElement[] cElems = tElem.getColumns();
		    // Capacity is the column count, which is the largest number of members possible.
		    List members = new java.util.ArrayList(cElems.length);
		    int i;
		    // In the assembly tool, columns that `CreateCMPEJBDbSchemaPanel.isForeignKey` matches
		    // against the table's foreign keys are skipped. For example, 4 columns with one in a
		    // foreign key give 3 members. Elsewhere every column becomes a member.
		    if (UtilityMethods.isAssemblyTool()) {
			ForeignKeyElement fKeys[] = tElem.getForeignKeys();
			for (i = 0; i < cElems.length; i++) {
			    if (!CreateCMPEJBDbSchemaPanel.isForeignKey(fKeys, cElems[i])) {
				members.add(EntityMember.create(cElems[i]));
			    }
			}
		    } else {
			for (i = 0; i < cElems.length; i++) {
			    members.add(EntityMember.create(cElems[i]));
			}
		    }
		    
		    // The database choice is set only after the members were stored without error.
		    setMembers(helper, members, tInfo.getTable());
		    helper.setDbChoice(CreateEJBWizardHelper.DB_SCHEMA_CHOICE); // table selected
		} catch (Exception de) {
		    // Any failure while reading the schema is shown as an error dialog with the
		    // exception's message, and the choice stays at no database.
		    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message (NbBundle.getMessage (WizardUtils.class, "MSG_DatabaseError", de.getMessage()), javax.swing.JOptionPane.ERROR_MESSAGE));
		}
	    }
	}
    }

    /** Returns whether the panel is finished and it is possible
     * to finish the wizard immediately.
     * @return true if so
     */
    public boolean isValid () {
	// The selection listener keeps this flag up to date.
	return enableNext;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
	jPanel1 = new javax.swing.JPanel();
	dbPanel = new javax.swing.JPanel();
	buttonPanel = new javax.swing.JPanel();
	addConnectButton = new javax.swing.JButton();
	connectButton = new javax.swing.JButton();
	ejbNamePanel = new javax.swing.JPanel();
	jSeparator1 = new javax.swing.JSeparator();
	ejbNameLabel = new javax.swing.JLabel();
	ejbNameField = new javax.swing.JTextField();

	setLayout(new java.awt.BorderLayout());

	// Default size of the step is 500 by 475 pixels.
	setPreferredSize(new java.awt.Dimension(500, 475));
	dbPanel.setLayout(new java.awt.BorderLayout());

	addConnectButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_AddConnection"));
	addConnectButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    addConnectButtonActionPerformed(evt);
		}
	    });

	buttonPanel.add(addConnectButton);

	addConnectButton.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("MSG_ConnectionA11yDesc"));

	connectButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_ConnectToDB"));
	// Connect starts disabled; the selection listener enables it for a connection node that is not
	// connected.
	connectButton.setEnabled(false);
	connectButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
		    connectButtonActionPerformed(evt);
		}
	    });

	buttonPanel.add(connectButton);

	dbPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

	add(dbPanel, java.awt.BorderLayout.CENTER);

	ejbNamePanel.setLayout(new java.awt.GridBagLayout());

	java.awt.GridBagConstraints gridBagConstraints1;
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(12, 0, 0, 0);
	ejbNamePanel.add(jSeparator1, gridBagConstraints1);

	ejbNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_EJBColon"));
	ejbNameLabel.setLabelFor(ejbNameField);
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
	ejbNamePanel.add(ejbNameLabel, gridBagConstraints1);

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 0);
	ejbNamePanel.add(ejbNameField, gridBagConstraints1);

	add(ejbNamePanel, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

    private void addConnectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addConnectButtonActionPerformed
	// remember the connection node added by the action
	if (!addedNodeListener) {
	    Node n = expPanel.getExplorerManager().getRootContext();
	    n.addNodeListener(new NodeAdapter() {
		    public void childrenAdded(NodeMemberEvent ev) {
			// Records the first node of the added delta.
			addedNode = ev.getDelta()[0];
		    
		    }});
	    addedNodeListener = true;
	}
	
	// Runs the explorer's Add Connection action, giving it the loaded driver nodes.
	DatabaseAction dAct = (DatabaseAction) org.openide.util.actions.SystemAction.get(org.netbeans.modules.db.explorer.actions.AddConnectionAction.class);
	dAct.performAction(getDriverNodes());

	// Acts only if the listener recorded a node by the time the action returned.
	if (addedNode != null) {
	    DatabaseNodeInfo info = (DatabaseNodeInfo) this.addedNode.getCookie(DatabaseNodeInfo.class);
	    ConnectionNodeInfo nfo = (ConnectionNodeInfo) info.getParent("connection");
	// The connection and its node are registered on the helper only if the new connection is open.
	if (nfo != null && nfo.getConnection() != null) {
	    state.getCurrentHelper().addDbConnection(nfo);
	    state.getCurrentHelper().addDbNode(this.addedNode);
	}
	addedNode = null; // reset for next addConnection
	}
    }//GEN-LAST:event_addConnectButtonActionPerformed

    private void connectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_connectButtonActionPerformed
	// Runs the explorer's Connect action on the current selection, then checks whether the
	// connection is now open.
	DatabaseAction dAct = (DatabaseAction) org.openide.util.actions.SystemAction.get(org.netbeans.modules.db.explorer.actions.ConnectAction.class);
	Node[] nodes = expPanel.getExplorerManager().getSelectedNodes();
	dAct.performAction(nodes);
	DatabaseNodeInfo info = (DatabaseNodeInfo) nodes[0].getCookie(DatabaseNodeInfo.class);
	ConnectionNodeInfo nfo = (ConnectionNodeInfo) info.getParent("connection");
	// On success the connection is recorded on the helper, and Connect is disabled because it is
	// no longer needed.
	if (nfo != null && nfo.getConnection() != null) {
	    state.getCurrentHelper().addDbConnection(nfo);
	    connectButtonEnable(false);
	}
    }//GEN-LAST:event_connectButtonActionPerformed



    public void initAccessibility() {
	// AccessibleContext support
	addConnectButton.setMnemonic(NbBundle.getMessage(CreateCMPEJBDbConnPanel.class, "LBL_Add_Conn_Mnemonic").charAt(0));
	connectButton.setMnemonic(NbBundle.getMessage(CreateCMPEJBDbConnPanel.class, "LBL_Connect_Mnemonic").charAt(0));
	// AccessibleContext support ends
    }


    /** Waits until the driver nodes are loaded and returns them. */
    private Node[] getDriverNodes() {
	// While the "Drivers" children are just one placeholder node whose name equals the bundle's
	// "WaitNode" text, it re-reads them every 60 ms. An interrupt only ends the current sleep, and
	// polling continues.
	Node[] drvNodes = dbNode.getChildren().findChild("Drivers").getChildren().getNodes();
	String waitNode = NbBundle.getBundle("org.netbeans.modules.db.resources.Bundle").getString("WaitNode");
	while (drvNodes.length == 1 && waitNode.equals(drvNodes[0].getName())) {
	    try {
		Thread.sleep(60);
	    } catch (InterruptedException e) {}
	    drvNodes = dbNode.getChildren().findChild("Drivers").getChildren().getNodes();
	}
	return drvNodes;
    }

    /**
     * Tree view whose selection model allows one node at a time.
     */
    static class DbTreeView extends org.openide.explorer.view.BeanTreeView {
	public DbTreeView() {
	    super();
	    tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION );
	}
    }

}
