/*
 * Provides a custom property editor panel for viewing and editing the CMP SQL statements and the
 * create-table and delete-table flags of the beans in an EJB module. getCustomEditor refreshes the
 * module's SQL and passes the result of copySqlStatements to setValue. setValue roots an explorer
 * tree at an EnterpriseBeansNode, whose children are EjbNode and JoinObjectNode entries, and each
 * of those expands into SqlStatementNode leaves. When the tree selection changes, applyPending
 * first writes the panel's edits back to the node that was selected, and then updatePanels shows
 * either the SQL text area or the checkbox panel for the new node. Key, focus and checkbox events
 * also write into the selected node at once, so the descriptor objects change as the user edits,
 * and getPropertyValue fires a change event and returns the edited EnterpriseBeans.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIEJBModuleItem;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb20Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.JoinObject;
import com.sun.forte4j.j2ee.appsrv.RI.dd.SqlStatement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CmpSqlEditor extends JPanel
    implements
	PropertyChangeListener, 
	PropertyEditor, 
	EnhancedCustomPropertyEditor
{
    /**
     * Supplies every label, mnemonic and accessibility string used by the panel and by the
     * explorer tree.
     */
    private static ResourceBundle bundle = NbBundle.getBundle (CmpSqlEditor.class);
    /** support object */
    PropertyChangeSupport support;
    protected ExplorerPanel sourceExplorer;
    /**
     * The value being edited; setValue compares it by identity to decide whether the tree root
     * must be rebuilt.
     */
    private EnterpriseBeans ebDD = null;
    /**
     * Source of refreshed SQL in getCustomEditor, and of relation names for join nodes through the
     * children objects it is passed to.
     */
    private RIEJBModuleItem ejbModItem = null;
    /**
     * This editor listens on it for selectedNodes changes, which drive propertyChange.
     */
    ExplorerManager manager;
    Node currentNode = null; // last selected node in the bean tree

    /**
     * initComponents must run first, because initExplorer and initPanels use sourcePanel, sqlText
     * and compPanel, which it creates; each mnemonic is the first character of its bundle string.
     */
    public CmpSqlEditor(RIEJBModuleItem item) {
        this.ejbModItem = item;
	initComponents();
        initExplorer();
        initPanels();

	HelpCtx.setHelpIDString(this,
	    "propertyeditors_cmp_deployment_settings_prop_ed_html");
        createTableDeploy.setMnemonic(bundle.getString("MNM_Create").charAt(0));
        deleteTableDeploy.setMnemonic(bundle.getString("MNM_Delete").charAt(0));
	// accessibility
	sqlText.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SqlTextTip"));
	sqlText.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SqlText"));
	getAccessibleContext().setAccessibleName(bundle.getString("TTL_CMPSql"));
    }
    /* PropertyEditor interface methods */
    
    /* @return null */
    public String getJavaInitializationString() {
	return null;
    }
    
    /** @return true because we support a custom editor */
    public boolean supportsCustomEditor() {
	return true;
    }
    
    /**
     * @return the RI property editor for CMP deployment settings 
     */
    public Component getCustomEditor() {
        if (Logger.debug == true)
            Logger.println(16, 100,
                "in CmpSqlEditor.getCustomEditor--calling updateSQL");

        ejbModItem.updateSql(false, false);
        this.setValue(ejbModItem.copySqlStatements());

	return this;
    }
    
    public boolean isPaintable() {
	return false;
    }
    
    public void paintValue(Graphics g, Rectangle b) {
    }
    
    public String[] getTags() {
	return null;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
	support().addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
	support().removePropertyChangeListener(l);
    }
    
    /**
     * A value that is not an EnterpriseBeans raises IllegalArgumentException carrying its
     * toString(); a null value fails at that toString() call with NullPointerException instead.
     */
    public void setValue(Object value) {
        if (Logger.debug == true)
            Logger.println(16, 100,
                "in CmpSqlEditor.setValue");

	if (!(value instanceof EnterpriseBeans))
	    throw new IllegalArgumentException(value.toString());
	// reset the panel
	compPanel.setVisible(false);
	sqlText.setVisible(true);
	sqlText.setText("");
	// end reset
	if ( this.ebDD != (EnterpriseBeans) value ) {
	    this.ebDD = (EnterpriseBeans) value;
	    manager.setRootContext(new EnterpriseBeansNode(ebDD,
		ejbModItem));
            if (Logger.debug == true)
                Logger.println(16, 100,
                    "setValue: setting ROOT context");

	}
    }
        
    public Object getValue() {
        return this.ebDD;
    }
    
    /**
     * Both old and new values are null, so PropertyChangeSupport does not drop the event as
     * unchanged and every listener hears it before the edited beans are returned.
     */
    public Object getPropertyValue() {
	this.support().firePropertyChange("", null, null);
	return this.getValue();
    }
    
    /**
     * Text editing is not supported, so any text is rejected; getAsText correspondingly returns an
     * empty string.
     */
    public void setAsText(String text) throws IllegalArgumentException {
	throw new IllegalArgumentException();
    }
    
    public String getAsText() {
	return "";
    }
    
    /** @return null */
    public Component getInPlaceCustomEditor() {
	return null;
    }
    
    /** @return false */
    public boolean hasInPlaceCustomEditor() {
	return false;
    }
    
    public boolean supportsEditingTaggedValues() {
	return false;
    }
    
    /**
     * Registers this editor on the explorer manager so selection changes reach propertyChange. The
     * root is hidden, so the top level of the tree shows beans and joins.
     */
    private void initExplorer() {
	sourceExplorer = new ExplorerPanel();
	manager = sourceExplorer.getExplorerManager();
	manager.addPropertyChangeListener(this);

	BeanTreeView treeView = new BeanTreeView();
	treeView.setPopupAllowed(false);
	treeView.setRootVisible(false);
	treeView.getAccessibleContext().setAccessibleDescription(bundle.getString("CTL_SourceExplorerTip"));
	treeView.getAccessibleContext().setAccessibleName(bundle.getString("CTL_SourceExplorer"));

	sourceExplorer.setLayout(new BorderLayout());
	sourceExplorer.add(treeView, BorderLayout.CENTER);


	// sourcePanel leaves initComponents with a null layout; switching it to BorderLayout here lets
	// the explorer fill it.
	sourcePanel.setLayout(new BorderLayout());
	sourcePanel.add(sourceExplorer, BorderLayout.CENTER);


    }

    /**
     * Sets the same starting view that setValue restores: SQL area shown, checkbox panel hidden.
     */
    private void initPanels() {
        compPanel.setVisible(false);
        sqlText.setVisible(true);
    }
    
    // Utility methods ---------------------------------------------------------
    
    /** @return instance of PropertyChangeSupport */
    private PropertyChangeSupport support () {
	if (support == null) {
	    support = new PropertyChangeSupport (this);
	}
	return support;
    }

    /**
     * Only selectedNodes events are handled; applyPending must run before updatePanels, because
     * updatePanels replaces currentNode and overwrites the text area and checkboxes with the new
     * node's values.
     */
    public void propertyChange(PropertyChangeEvent pce) {
	if (pce.getPropertyName().equals("selectedNodes")) {
	    // save the edits of the previously selected node
	    applyPending();
	    updatePanels(); 
	}
    }
    /**
     * Acts only on a single selection: selecting two nodes, or clearing the selection, leaves
     * currentNode and both panels as they were.
     */
    public void updatePanels() {
	Node[] nodes = sourceExplorer.getExplorerManager().getSelectedNodes();
	if (nodes.length == 1) {
	    currentNode = nodes[0];
	    sqlText.setText("");

	    // SqlStatementNode does not extend CompNode, so the branches never overlap; EjbNode and
	    // JoinObjectNode both take the CompNode branch.
	    if (currentNode instanceof SqlStatementNode) {
		compPanel.setVisible(false);
		sqlText.setVisible(true);

		SqlStatementNode cmpNode = (SqlStatementNode) currentNode;
		sqlText.setText(cmpNode.getSql());
	    } else if (currentNode instanceof CompNode) {
		sqlText.setVisible(false);
		compPanel.setVisible(true);

		CompNode cmpNode = (CompNode) currentNode;
		createTableDeploy.setSelected(cmpNode.getCreateTableDeploy());
		deleteTableDeploy.setSelected(cmpNode.getDeleteTableUndeploy());
	    }
	}
    }
    // Writes the panel's current state into the current node.
    public void applyPending() {
	// Nothing is written before the first selection; a node of neither type is skipped, and a
	// plain CompNode ignores the writes.
	if (currentNode != null) {
	    if (currentNode instanceof SqlStatementNode) {
		SqlStatementNode cmpNode = (SqlStatementNode) currentNode;
		cmpNode.setSql(sqlText.getText());
	    } else if (currentNode instanceof CompNode) {
		CompNode cmpNode = (CompNode) currentNode;
		cmpNode.setCreateTableDeploy(createTableDeploy.isSelected());
		cmpNode.setDeleteTableUndeploy(deleteTableDeploy.isSelected());
	    }
	}
    }
    
    /**
     * Leaf node for one SQL statement. The display name is the statement's operation, or its
     * method's name when the operation is null; getSql and setSql pass straight through to the
     * statement.
     */
    public static class SqlStatementNode extends AbstractNode {
	
	SqlStatement statement;
	public SqlStatementNode(SqlStatement statement) {
	    super(Children.LEAF);
	    this.statement = statement;
	    if ( this.statement.getOperation() != null ) {
		setDisplayName(this.statement.getOperation());
	    } else {
		setDisplayName(this.statement.getMethod().getMethodName());
	    }
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/method");
	}
	
	public String getSql() {
	    return statement.getSql();
	}
	
	public void setSql(String sql) {
	    statement.setSql(sql);
	}
    }
    
    /**
     * Tree node for a join object, whose children are the SQL statements of the join's Ejb20Cmp.
     * The two flags are stored in that Ejb20Cmp as strings; when it is null, the getters report
     * false and the setters do nothing.
     */
    public static class JoinObjectNode extends CompNode {
	JoinObject join;
	public JoinObjectNode(JoinObject join, String name) {
	    super(new EjbCmpChildren(join.getEjb20Cmp()));
	    this.join = join;
	    setDisplayName(name);
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/EJBRelation");
	}
	
	public boolean getCreateTableDeploy() {
	    Ejb20Cmp cmp = join.getEjb20Cmp();
	    if (cmp == null) return false;
	    // Boolean parses case-insensitively, so "TRUE" gives true, while "yes" or null give false.
	    return new Boolean(cmp.getCreateTableDeploy()).booleanValue();
	}
	
	public void setCreateTableDeploy(boolean value) {
	    Ejb20Cmp cmp = join.getEjb20Cmp();
	    if (cmp == null) return;
	    // Stores the flag as the string "true" or "false", which the getter parses back.
	    cmp.setCreateTableDeploy(String.valueOf(value));
	}
	
	public boolean getDeleteTableUndeploy() {
	    Ejb20Cmp cmp = join.getEjb20Cmp();
	    if (cmp == null) return false;
	    return new Boolean(cmp.getDeleteTableUndeploy()).booleanValue();
	}
	
	public void setDeleteTableUndeploy(boolean value) {
	    Ejb20Cmp cmp = join.getEjb20Cmp();
	    if (cmp == null) return;
	    cmp.setDeleteTableUndeploy(String.valueOf(value));
	}
    }
    
    /**
     * Tree node for one bean, named by its EJB name. It reads and writes the flags in the bean's
     * Ejb20Cmp with the same string parsing and null handling as JoinObjectNode.
     */
    public static class EjbNode extends CompNode {
	Ejb ejb;
	public EjbNode(Ejb ejb) {
	    super(new EjbCmpChildren(ejb.getEjb20Cmp()));
	    this.ejb = ejb;
	    setDisplayName(this.ejb.getEjbName());
	    setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
	}
	
	public boolean getCreateTableDeploy() {
	    Ejb20Cmp cmp = ejb.getEjb20Cmp();
	    if (cmp == null) return false;
	    return new Boolean(cmp.getCreateTableDeploy()).booleanValue();
	}
	
	public void setCreateTableDeploy(boolean value) {
	    Ejb20Cmp cmp = ejb.getEjb20Cmp();
	    if (cmp == null) return;
	    cmp.setCreateTableDeploy(String.valueOf(value));
	}
	
	public boolean getDeleteTableUndeploy() {
	    Ejb20Cmp cmp = ejb.getEjb20Cmp();
	    if (cmp == null) return false;
	    return new Boolean(cmp.getDeleteTableUndeploy()).booleanValue();
	}
	
	public void setDeleteTableUndeploy(boolean value) {
	    Ejb20Cmp cmp = ejb.getEjb20Cmp();
	    if (cmp == null) return;
	    cmp.setDeleteTableUndeploy(String.valueOf(value));
	}
    }
    
    /**
     * Common type that lets the panel treat bean and join nodes alike; on its own it reads both
     * flags as false and ignores writes.
     */
    public static class CompNode extends AbstractNode {
	public CompNode(Children children) {
	    super(children);
	}
	public boolean getCreateTableDeploy() {
	    return false;
	}
	public void setCreateTableDeploy(boolean value) {
	    return;
	}
	public boolean getDeleteTableUndeploy() {
	    return false;
	}
	
	public void setDeleteTableUndeploy(boolean value) {
	    return;
	}
    }
    
    /**
     * Children of a bean or join node: one SqlStatementNode per SQL statement in the given
     * Ejb20Cmp, ordered by display name; a null Ejb20Cmp yields no children.
     */
    public static class EjbCmpChildren extends Children.Keys implements Comparator {
	Ejb20Cmp ejbCmp;
	public EjbCmpChildren(Ejb20Cmp ejbCmp) {
	    this.ejbCmp = ejbCmp;
	}
	private void refreshKeys() {
	    List list = new ArrayList();
	    int size = 0;
	    if (ejbCmp != null) {
		size = ejbCmp.sizeSqlStatement();
	    }
	    for (int i = 0; i < size; ++i) {
		list.add(ejbCmp.getSqlStatement(i));
	    }
	    // Sorting before setKeys gives the locale's collation order, using the same
	    // operation-or-method name that the nodes display.
	    java.util.Collections.sort(list, this);
	    setKeys(list);
	}
	/**
	 * Keys are built only when the node's children are first needed; removeNotify clears them, so
	 * the next addNotify rereads the statements.
	 */
	protected void addNotify() {
	    refreshKeys();
	}
	protected void removeNotify() {
	    setKeys(new ArrayList());
	}
	/**
	 * A key that is not a SqlStatement produces no node.
	 */
	protected Node[] createNodes(Object key) {
	    Node node = null;
	    if (key instanceof SqlStatement) {
		node = new SqlStatementNode((SqlStatement) key);
	    } else {
		return null;
	    }
	    return new Node[] {node};
	}
	/**
	 * One locale-sensitive collator shared by all instances, used only through compare.
	 */
	static Comparator myComp = Collator.getInstance();
	/**
	 * Derives each name exactly as SqlStatementNode does for its display name, so the tree order
	 * matches the labels the user sees.
	 */
	public int compare(Object o1, Object o2) {
	    String name1 = null;
	    String name2 = null;
	    if (o1 instanceof SqlStatement) {
		name1 = ((SqlStatement)o1).getOperation();
		if ( name1 == null ) {
		    name1 = ((SqlStatement)o1).getMethod().getMethodName();
		}
	    }
	    if (o2 instanceof SqlStatement) {
		name2 = ((SqlStatement)o2).getOperation();
		if ( name2 == null ) {
		    name2 = ((SqlStatement)o2).getMethod().getMethodName();
		}
	    }
	    return myComp.compare(name1, name2);
	}
	/**
	 * Two comparators are equal only when they are the same instance.
	 */
	public boolean equals(Object o) {
	    return (o == this);
	}
    }
    
    /**
     * Root of the tree; it is hidden by the view, and its label is the module's name prefixed with
     * a fixed phrase.
     */
    public static class EnterpriseBeansNode extends AbstractNode {
	public EnterpriseBeansNode(EnterpriseBeans eb, RIEJBModuleItem ejbModItem) {
	    super(new EnterpriseBeansChildren(eb, ejbModItem));
	    setDisplayName("Enterprise Beans "+eb.getName());
	}
    }
    
    /**
     * Top-level children: every Ejb and every JoinObject of the module, merged into one list and
     * sorted together by display name, so beans and joins interleave.
     */
    public static class EnterpriseBeansChildren extends Children.Keys  implements Comparator {
	EnterpriseBeans entBeans;
	RIEJBModuleItem ejbModItem;
	public EnterpriseBeansChildren(EnterpriseBeans entBeans, RIEJBModuleItem ejbModItem) {
	    this.entBeans = entBeans;
	    this.ejbModItem = ejbModItem;
	}
	private void refreshKeys() {
	    List list = new ArrayList();
	    // Unlike EjbCmpChildren, this assumes entBeans is non-null.
	    int size = entBeans.sizeEjb();
	    for (int i = 0; i < size; ++i) {
		list.add(entBeans.getEjb(i));
	    }
	    size = entBeans.sizeJoinObject();
	    for (int i = 0; i < size; ++i) {
		list.add(entBeans.getJoinObject(i));
	    }
	    // Example: a bean named "Order" and a join whose relation name is "Customer-Order" sort
	    // with the join first.
	    java.util.Collections.sort(list, this);
	    setKeys(list);
	}
	protected void addNotify() {
	    refreshKeys();
	}
	protected void removeNotify() {
	    setKeys(new ArrayList());
	}
	/**
	 * Beans become EjbNode and joins become JoinObjectNode, labelled with the relation name; any
	 * other key produces no node.
	 */
	protected Node[] createNodes(Object key) {
	    Node node = null;
	    if (key instanceof Ejb) {
		node = new EjbNode((Ejb) key);
	    } else if (key instanceof JoinObject) {
		JoinObject join = (JoinObject) key;
		node = new JoinObjectNode(join, getJoinName(join));
	    } else {
		return null;
	    }
	    return new Node[] {node};
	}
	static Comparator myComp = Collator.getInstance();
	/**
	 * Names come from the same sources as the node labels, the EJB name or the relation name, so
	 * the order matches the labels shown.
	 */
	public int compare(Object o1, Object o2) {
	    String name1 = null;
	    String name2 = null;
	    if (o1 instanceof Ejb) name1 = ((Ejb)o1).getEjbName();
	    if (o1 instanceof JoinObject) name1 = getJoinName((JoinObject) o1);
	    if (o2 instanceof Ejb) name2 = ((Ejb)o2).getEjbName();
	    if (o2 instanceof JoinObject) name2 = getJoinName((JoinObject) o2);
	    return myComp.compare(name1, name2);
	}
	public boolean equals(Object o) {
	    return (o == this);
	}
	/**
	 * Maps a join's name to its relation name through the module item; a null join gives the empty
	 * string.
	 */
	String getJoinName(JoinObject joinObj) {
	    if ( joinObj == null ) return "";
	    return ejbModItem.getRelNameForJoinName(joinObj.getName());
	}
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        sourcePanel = new JPanel();
        sqlText = new JTextArea();
        compPanel = new JPanel();
        createTableDeploy = new JCheckBox();
        deleteTableDeploy = new JCheckBox();
        setLayout(new GridBagLayout());
        setPreferredSize(new Dimension(500, 300));
        sourcePanel.setLayout(null);
        sourcePanel.setPreferredSize(new Dimension(100, 200));
        sourcePanel.setMinimumSize(new Dimension(100, 200));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(20, 20, 20, 20);
        add(sourcePanel, gridBagConstraints1);
        sqlText.setWrapStyleWord(true);
        sqlText.setLineWrap(true);
        sqlText.setPreferredSize(new Dimension(100, 200));
        sqlText.setBorder(new EtchedBorder(Color.white, Color.black
        ));
        sqlText.setMinimumSize(new Dimension(100, 200));
        // Losing focus commits the text area to the selected statement.
        sqlText.addFocusListener(new FocusAdapter() 
        {
            public void focusLost(FocusEvent evt)
            {
                sqlTextFocusLost(evt);
            }
        }
        );
        // Both key events commit the text. Typed-key listeners run before the text area inserts
        // the character, so it is the release event that carries the latest text.
        sqlText.addKeyListener(new KeyAdapter() 
        {
            public void keyTyped(KeyEvent evt)
            {
                sqlTextKeyTyped(evt);
            }
            public void keyReleased(KeyEvent evt)
            {
                sqlTextKeyReleased(evt);
            }
        }
        );
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(20, 20, 20, 20);
        add(sqlText, gridBagConstraints2);
        compPanel.setLayout(new GridBagLayout());
        compPanel.setPreferredSize(new Dimension(100, 200));
        compPanel.setMinimumSize(new Dimension(100, 200));
        createTableDeploy.setText(bundle.getString("CTL_Create"));
        // Each click writes the create flag into the selected bean or join node at once, without
        // waiting for a selection change.
        createTableDeploy.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt)
            {
                createTableDeployActionPerformed(evt);
            }
        }
        );
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(0, 15, 0, 0);
        compPanel.add(createTableDeploy, gridBagConstraints3);
        deleteTableDeploy.setText(bundle.getString("CTL_Delete"));
        deleteTableDeploy.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt)
            {
                deleteTableDeployActionPerformed(evt);
            }
        }
        );
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
        // Taking the remaining rows with full vertical weight keeps both checkboxes at the top of
        // compPanel.
        gridBagConstraints4.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 15, 0, 0);
        compPanel.add(deleteTableDeploy, gridBagConstraints4);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(20, 20, 20, 20);
        add(compPanel, gridBagConstraints5);
    }//GEN-END:initComponents

    /**
     * Writes only when a statement node is selected; otherwise the text is not stored anywhere.
     */
    final void sqlTextFocusLost(FocusEvent evt) {//GEN-FIRST:event_sqlTextFocusLost
	if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode cmpNode = (SqlStatementNode) currentNode;
            cmpNode.setSql(sqlText.getText());
        }    
    }//GEN-LAST:event_sqlTextFocusLost

    final void sqlTextKeyReleased(KeyEvent evt) {//GEN-FIRST:event_sqlTextKeyReleased
	if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode cmpNode = (SqlStatementNode) currentNode;
            cmpNode.setSql(sqlText.getText());
        }
    }//GEN-LAST:event_sqlTextKeyReleased

    /**
     * Writes the delete flag into the selected node at once; with no CompNode selected, the click
     * changes only the checkbox.
     */
    private void deleteTableDeployActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteTableDeployActionPerformed
        if (currentNode instanceof CompNode) {
            CompNode cmpNode = (CompNode) currentNode;
            cmpNode.setDeleteTableUndeploy(deleteTableDeploy.isSelected());
        }
    }//GEN-LAST:event_deleteTableDeployActionPerformed

    private void createTableDeployActionPerformed(ActionEvent evt) {//GEN-FIRST:event_createTableDeployActionPerformed
        if (currentNode instanceof CompNode) {
            CompNode cmpNode = (CompNode) currentNode;
            cmpNode.setCreateTableDeploy(createTableDeploy.isSelected());
        }
    }//GEN-LAST:event_createTableDeployActionPerformed

    /**
     * Sees the text as it was before the typed character is inserted; the release handler stores
     * the updated text.
     */
    final void sqlTextKeyTyped(KeyEvent evt) {//GEN-FIRST:event_sqlTextKeyTyped
	if (currentNode instanceof SqlStatementNode) {
            SqlStatementNode cmpNode = (SqlStatementNode) currentNode;
            cmpNode.setSql(sqlText.getText());
        }
    }//GEN-LAST:event_sqlTextKeyTyped


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea sqlText;
    private javax.swing.JCheckBox createTableDeploy;
    /**
     * Holds the explorer tree once initExplorer has run.
     */
    protected javax.swing.JPanel sourcePanel;
    private javax.swing.JCheckBox deleteTableDeploy;
    private javax.swing.JPanel compPanel;
    // End of variables declaration//GEN-END:variables
    
}
