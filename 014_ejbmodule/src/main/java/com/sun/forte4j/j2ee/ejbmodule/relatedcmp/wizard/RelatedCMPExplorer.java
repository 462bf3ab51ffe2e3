package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.CmpSetBean;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelationInformationImpl;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.TreeSelectionModel;

import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * This class is responsible for:
 * 1.  Building the model for nodes in our tree.
 * 2.  Vending our custom tree.
 * 3.  Notifying the appropriate observers of node related actions.
 * 
 * It receives bean information through a RelatedCMPHelper object.
 * It fires an event to its registered listeners when the user selects a node.
 */

public class RelatedCMPExplorer extends ExplorerPanel implements PropertyChangeListener {
    /**
     * Names of the property change notifications fired on node selection
     */
    public static final String PROP_MODULE_SELECTED = "module-selected";
    public static final String PROP_BEAN_SELECTED = "bean-selected";
    public static final String PROP_FIELD_SELECTED = "field-selected";
    public static final String PROP_RELATION_SELECTED = "relation-selected";
   
    protected RelatedCMPHelper rHelper = null;
    protected CmpSetBean[] cmpSetBeans;
    protected ResourceBundle bundle =
        ResourceBundle.getBundle(
            "com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle");
    protected RelationInformationImpl[] relations;
    protected Vector cmrList;

    protected PropertyChangeSupport propertySupport =
        new PropertyChangeSupport(this);
    protected Node oldNode;
    
    public void init(RelatedCMPHelper relatedCMPHelper, javax.swing.JPanel parentPanel) {
        rHelper = relatedCMPHelper;
	this.setToolTipText(
	    bundle.getString("LBL_Explorer_Tip"));
	ExplorerManager manager = this.getExplorerManager();
	manager.setRootContext(createRoot(parentPanel));
        
        manager.addPropertyChangeListener( this );
        
        CmpTreeView view = new CmpTreeView(this);
        view.setPopupAllowed(false);
        view.getAccessibleContext().setAccessibleName(
            bundle.getString("LBL_Explorer"));
        
        this.setLayout(new java.awt.BorderLayout());
        this.add(view, java.awt.BorderLayout.CENTER);        
    }
    
    /**
     * Convenience function to allow updating the root node and package name
     * without having to rebuild the entire explorer's tree.
     */
    void updateRoot() {
        // This updates the module and package in place without rebuilding the children. It does
        // nothing when the root is not a CmpModuleNode.
        Node root = getRootNode();
        if (root instanceof CmpModuleNode) {
            ((CmpModuleNode) root).setModuleName(rHelper.getEJBModName());
            root.setDisplayName(rHelper.getEJBModName());
            ((CmpModuleNode) root).setPackageName(rHelper.getPackageString());
        }
    }
    
    /**
     * Create the root node of the current package.
     * @return the root node.
     */
    protected Node createRoot(javax.swing.JPanel parentPanel) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
		      "RelatedCMPExplorer.createRoot() ");  
            
        // get a handle on the relations
        relations = rHelper.getRelations();

        // generate the root's children and the root node holding the module and package name
        Children.Array ac = createChildren(parentPanel );
        // The root keeps its own copies of the module name and package name, which updateRoot
        // refreshes later.
        Node root = new CmpModuleNode(this, ac, rHelper.getEJBModName(), rHelper.getPackageString());
        root.setDisplayName(rHelper.getEJBModName() );
        ((AbstractNode)root).setIconBase("com/sun/forte4j/j2ee/ejbmodule/resources/ejbmodule" );
        return root;
    } 

    /**
     * Create the root node's children for the current package.
     * @param parentPanel panel whose property changes the relation nodes
     * listen to.
     * @return the root node's children.
     */
    protected Children.Array createChildren(javax.swing.JPanel parentPanel) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
	      "RelatedCMPExplorer.createChildren() ");
        
	// create an array of children
        Children.Array main = new Children.Array();

        int j = 0;
        
        // get the beans to create nodes for
        cmpSetBeans = rHelper.getBeans();

	//create buffer for stashing nodes we find out belong together
	//and need to be associated
	Vector assocNodeList = new Vector();

        Node beanNode;
        for (int i = 0; i < cmpSetBeans.length; i++) {
            // group this Bean node with its capability children
            beanNode = addBeanNode(cmpSetBeans[i], main );  
            //associate this bean's children with its node
            Children memberNodes = beanNode.getChildren();

            // add child member nodes for this bean
            List members = ((CreateEJBWizardHelper)cmpSetBeans[i]).getMappedMembers();
            
            for (int k = 0; k < members.size(); k++) {
                EntityMember member = (EntityMember)members.get(k);
                addMemberNode( member, memberNodes );
            }
    
            // create a relation list for the current bean so we determine if
            // it has any relations
            Vector relationList = createRelationList(((CreateEJBWizardHelper)cmpSetBeans[i]).getEJBName());
            
            // create relation nodes for the current bean
            addRelationNodes(relationList, memberNodes, parentPanel, assocNodeList);
            
        }  
        return main;
    }
    

    /**
     * Add a bean node to the list of parent nodes.
     * @param cmpSetBean the bean to add a node for.
     * @param main list of parent nodes.
     * @return the bean node that was added.
     */
    protected Node addBeanNode(CmpSetBean cmpSetBean, Children.Array main) {
        // add the bean node to the list of parent nodes
        CmpBeanNode node = new CmpBeanNode(this, new Children.Array(), cmpSetBean );
        node.setDisplayName(((CreateEJBWizardHelper)cmpSetBean).getEJBName() );
        ((AbstractNode)node).setIconBase("com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16");
        main.add(new Node[]{ node });
        return node;
    }
    
    protected void addMemberNode( EntityMember em, Children packageNodes ) {
        CmpFieldNode node = new CmpFieldNode( this, Children.LEAF, em );
        node.setDisplayName(em.makeFieldName(em.getColumnName()));
        ((AbstractNode)node).setIconBase( "/org/openide/resources/src/variables" );
        
        packageNodes.add( new Node[]{ node } );
    }

    /**
     * Add relation nodes for the current EJB to the list of parent nodes.  This
     * is the first part of the process whereby we are finding the nodes that
     * belong together and should be associated to each other.
     */
    protected void addRelationNodes(Vector relationList, Children packageNodes, 
				    javax.swing.JPanel parentPanel, Vector assocNodeList) {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
	      "RelatedCMPExplorer.addRelationNodes() ");
        if (relationList == null || relationList.size() == 0) return;
        ListIterator li = relationList.listIterator();
        CmpRelationNode node;
        RelationNodeInfo info;
        while (li.hasNext()) {
	  
            info = (RelationNodeInfo) li.next();
            // Each info becomes its own node, so a bean that appears in both roles of one relation
            // gets two nodes. Because the first is buffered before the second is looked up, those
            // two pair with each other.
            node = new CmpRelationNode(this, Children.LEAF, info.getRelation());
            node.setEjbName(info.getEjbName() );
            node.setDisplayName(info.getCmrName());
            
            ((AbstractNode)node).setIconBase("com/sun/forte4j/j2ee/ejbmodule/resources/EJBRelation");
            // make this relation node capable of changing its display name
            parentPanel.addPropertyChangeListener( node );
            packageNodes.add(new Node[]{ node });

	    // look for the node of the other side of the relationship
	    findAssociatedNode(node, assocNodeList );
        }
    }

    /**
     * Try to find the node that is associated with this one for each
     * row of the relationship (the other side of the relationship).
     * If it is found, the two nodes are associated to each other.
     */
	private void findAssociatedNode(CmpRelationNode sourceNode, Vector assocNodeList) {
	   
	  CmpRelationNode associatedNode;

	  // let's try to find a match in the buffer
	  for (int i = 0; i < assocNodeList.size();i++){
	    
	    associatedNode = (CmpRelationNode) assocNodeList.elementAt(i);
	    // nodes sharing the same relation object belong together
	    if ( associatedNode.getRelation() == sourceNode.getRelation()) {
	      associatedNode.setAssociatedNode(sourceNode);
	      sourceNode.setAssociatedNode(associatedNode);
	      // Removing the match keeps the buffer to nodes still waiting for a partner, so each
	      // relation pairs exactly two nodes. A third node for the same relation would start a new
	      // wait instead of pairing again.
	      assocNodeList.remove(associatedNode);
	      return;
	    }
	  }
	  // No partner is in the buffer yet, so this node waits there until the other side of its
	  // relation is built. A relation whose second side never appears leaves its node in the
	  // buffer with no associated node.
	  assocNodeList.add(sourceNode);
	}

    /**
     * Receive property change notifications from Module/Bean/Member/Relation
     * nodes when selection is changed.
     */
    public void propertyChange(PropertyChangeEvent ev) {
       // Only changes to the explorer's selection are handled here. Other explorer manager
       // properties are ignored.
       if ( ev.getPropertyName().equals( "selectedNodes" ) ) {
           // update the info panel
           Node[] nodes = (Node[])getExplorerManager().getSelectedNodes();
           // An empty selection fires nothing and leaves oldNode as it was.
           if (nodes.length == 0) return;
	   //the fired event passes the selected node to the listeners,
	   //which handle updating the view appropriately.
           if (nodes[0] instanceof CmpModuleNode) {
                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            	      "RelatedCMPExplorer.propertyChange CmpModuleNode selected: " + 
            	         ((CmpModuleNode)nodes[0]).getModuleName() + ", " + ((CmpModuleNode)nodes[0]).getPackageName());            
                
                // fire an event similar to a property change from above
                PropertyChangeEvent nev = new PropertyChangeEvent( this, PROP_MODULE_SELECTED, 
                                                                   oldNode, nodes[0] );
                propertySupport.firePropertyChange(nev);
            }
            else if (nodes[0] instanceof CmpBeanNode) {
               CmpBeanNode node = (CmpBeanNode)nodes[0];
               CreateEJBWizardHelper helperBean = node.getCmpSetBean();
               EjbTableInformation tableInfo = helperBean.createTableInfo();
               if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            		  "RelatedCMPExplorer.propertyChange CmpBeanNode selected: " + helperBean.getEJBName() );      
               if (LogFlags.debug && tableInfo != null) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            		 "RelatedCMPExplorer.propertyChange CmpBeanNode table: " + tableInfo.getTableName() );      

               PropertyChangeEvent nev = new PropertyChangeEvent( this, PROP_BEAN_SELECTED, 
                                                                 oldNode, nodes[0] );
               propertySupport.firePropertyChange(nev);               
               
            }
            else if (nodes[0] instanceof CmpFieldNode) {
               CmpFieldNode node = (CmpFieldNode) nodes[0];
               EntityMember member = node.getEntityMember();        
               if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            		 "RelatedCMPExplorer.propertyChange CmpFieldNode selected: " + 
                            member.getMemberName() + ", Type: " + member.getMemberType() +
                            ", Column Name: " + member.getColumnName() + 
                            ", Column Data Type: " + member.getColumnType() + 
                            ", Is Primary Key? " + member.isPrimaryKey());              
                              
                PropertyChangeEvent nev = new PropertyChangeEvent( this, PROP_FIELD_SELECTED, oldNode, nodes[0] );
                propertySupport.firePropertyChange(nev);               
            }
            else if (nodes[0] instanceof CmpRelationNode) {
                CmpRelationNode node = (CmpRelationNode) nodes[0];
                EjbRelation relation = node.getRelation();    
                // The debug lines below read roles[0] and roles[1], so they expect each relation
                // to hold two roles, each with a CMR field.
                EjbRelationshipRole[] roles = relation.getEjbRelationshipRole();
                
                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            		  "RelatedCMPExplorer.propertyChange CmpRelationNode selected: " + 
                            relation.getEjbRelationName() );    
                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            		 "RelatedCMPExplorer.propertyChange CmpRelationNode RoleA: " + 
                            roles[0].getEjbRelationshipRoleName() + ", CMR field: " + 
                            roles[0].getCmrField().getCmrFieldName() );   

                if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
            		  "RelatedCMPExplorer.propertyChange CmpRelationNode RoleB: " + 
                            roles[1].getEjbRelationshipRoleName() + ", CMR field: " + 
                            roles[1].getCmrField().getCmrFieldName() );                      
                
                PropertyChangeEvent nev = new PropertyChangeEvent( this, PROP_RELATION_SELECTED, oldNode, nodes[0] );
                propertySupport.firePropertyChange(nev);               
            }
            
            // This is updated for any selected node, including one of a type that fired no event,
            // so the next event's old value can be such a node.
            oldNode = nodes[0];
       }        
    }
    
    /**
     * The support is created when the field is initialized. The null check only matters if a
     * listener is added before that initialization runs.
     */
    public synchronized void addPropertyChangeListener( PropertyChangeListener l ) {
        if( propertySupport == null ) {
            propertySupport = new PropertyChangeSupport( this );
        }
        propertySupport.addPropertyChangeListener( l );        
    }
    
    public synchronized void removePropertyChangeListener( PropertyChangeListener l ) {
        if( propertySupport != null ) {
            propertySupport.removePropertyChangeListener( l );    
        }
    }

    public Node getSelectedNode() {
        Node[] nodes = getExplorerManager().getSelectedNodes();
        if (nodes.length == 0)
            return null;
        
        return nodes[0];  // the selected or focused node
    }
    
    public void setSelectedNode(Node node) {
        try {
            // If setting the selection is vetoed, or the node is not under the root, the selection
            // stays unchanged and nothing is reported.
            getExplorerManager().setSelectedNodes(new Node[] { node });
        }
        catch (PropertyVetoException e) {
            return;
        }
        catch (IllegalArgumentException e) {
            // ignore  
        }
    }
    
    public Node getRootNode() {
        return getExplorerManager().getRootContext();
    }
    
    /**
     * Create a list of relations for the current EJB.
     */
    protected Vector createRelationList(String ejbName) {
        // get a vector list set up for relations
        cmrList = new Vector();    // this is a class variable
        
        // add any relations where the current EJB name is the first relation 
        // member - RoleA
        for (int i=0; i<relations.length; i++) {
            // The first loop collects relations where this EJB is role A, the second where it is
            // role B. For such a relation the CMR name comes from this EJB's own role, while the
            // node shows the other side's EJB name.
            if (ejbName.equals(relations[i].getRoleA().getRelationship().getRelationshipRoleSource().getEjbName())) {
                String nodeDisplayName = relations[i].getRoleB().getRelationship().getRelationshipRoleSource().getEjbName();
                String cmrName = relations[i].getRoleA().getRelationship().getCmrField().getCmrFieldName();
                RelationNodeInfo nodeInfo = new RelationNodeInfo(cmrName, nodeDisplayName, relations[i].getRelation());
                cmrList.add(nodeInfo);
            }
        }

        // add any relations where the current EJB name is the second member
        // of the relation - RoleB
        for (int i=0; i<relations.length; i++) {
            if (ejbName.equals(relations[i].getRoleB().getRelationship().getRelationshipRoleSource().getEjbName())) {
                String nodeDisplayName = relations[i].getRoleA().getRelationship().getRelationshipRoleSource().getEjbName();
                String cmrName = relations[i].getRoleB().getRelationship().getCmrField().getCmrFieldName();
                RelationNodeInfo nodeInfo = new RelationNodeInfo(cmrName, nodeDisplayName, relations[i].getRelation());
                cmrList.add(nodeInfo);
            }
        }
        
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 5, 1,
  			 "RelatedCMPExplorer.createRelationList list = " + cmrList );        
        return cmrList;
    }

    /**
     * Used to store relation info.
     * Provide a more useful toString() method.
     */
    protected class RelationNodeInfo {
        String cmrName;
        String ejbName;
	EjbRelation relation;

        RelationNodeInfo(String cmrName, String ejbName, EjbRelation relation) {
            this.cmrName = cmrName;
	    this.ejbName = ejbName;
	    this.relation = relation;
        }
	
	String getCmrName() { return (cmrName); }
	String getEjbName() { return (ejbName); }
	EjbRelation getRelation() { return (relation); }

        public String toString() { return (cmrName + ", " + ejbName); }
    }

    /**
     * The customized BeanTreeView for our "Related" Explorer.
     */
    protected static class CmpTreeView extends BeanTreeView {
        private final RelatedCMPExplorer explorer;      
        public CmpTreeView(RelatedCMPExplorer explorer) {
            super();
            this.explorer = explorer;
            // The view starts out limited to single selection, which propertyChange counts on when
            // it reads only the first node.
            tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
            ((javax.swing.JTree)tree).setEditable(false);
        }
        
        protected void setSelectionMode( int mode ) {
            tree.getSelectionModel().setSelectionMode( mode );
        }          
    }
    
    /**
     * Nodes of this type are to be used as the root nodes of the "Related" 
     * Explorer.  They hold the module name and the package name.
     */
    protected static class CmpModuleNode extends AbstractNode {
	protected String moduleName;
        protected String modulePackage;
        private final RelatedCMPExplorer explorer;
        
        public CmpModuleNode(RelatedCMPExplorer explorer, Children.Array ch, String moduleName, String modulePackage) {
            super(ch);
            this.explorer = explorer;
            this.moduleName = moduleName;  
            this.modulePackage = modulePackage;
        }

        protected String getModuleName() { return moduleName; }
        protected String getPackageName() { return modulePackage; }
        
        protected void setModuleName( String aModuleName ) { moduleName = aModuleName; }
        protected void setPackageName( String aPackageName ) { modulePackage = aPackageName; }
    }
    
    /**
     * Nodes of this type will include data for a CMP Bean.  They hold a
     * reference to the CmpSetBean they represent.
     */
    protected static class CmpBeanNode extends AbstractNode {
        protected CmpSetBean cmpSetBean;
        private final RelatedCMPExplorer explorer;
        
        public CmpBeanNode(RelatedCMPExplorer explorer, Children.Array ch, CmpSetBean cmpSetBean) {
            super(ch);
            this.explorer = explorer;
            this.cmpSetBean = cmpSetBean;
        }
        
        protected CmpSetBean getCmpSetBean() { 
            return cmpSetBean; 
        }
        
        protected void setCmpSetBean(CmpSetBean aCmpSetBean) { 
            cmpSetBean = aCmpSetBean;
        }
    }
    

    /**
     * This is the node that houses all of the relevant info to a CMP member 
     * field.  It also contains the relevant accessors and mutators.
     */
    protected static class CmpFieldNode extends AbstractNode {
        protected EntityMember entityMember;
        private final RelatedCMPExplorer explorer;
        
        public CmpFieldNode(RelatedCMPExplorer explorer, Children ch, EntityMember entityMember) {
            super(ch);
            this.explorer = explorer;
            this.entityMember = entityMember;
        }
        
        protected EntityMember getEntityMember() { 
            return entityMember; 
        }
        
        protected void setEntityMember(EntityMember aEntityMember) { 
            entityMember = aEntityMember; 
        }

	/**
         * Overriding this method just to add the "part of primary key" so that 
         * it shows up in the View side of things.
         */
	public void setDisplayName(String name) {
	    String newName = name;
	    // Primary key fields get a marker from the bundle added after the name shown in the tree.
	    if (entityMember.isPrimaryKey() == true)
	        newName = name + " " + explorer.bundle.getString("LBL_Prim_Key_Abbrev"); 
            super.setDisplayName(newName);
	}
    }
    
    /**
     * Class to handle creating and the renaming of a CMR Relationship Node.
     * We make the Node implement the PropertyChangeListener interface, so that
     * it can receive "Name" changes and update the EJB name it displays.
     */	
    public static class CmpRelationNode extends AbstractNode implements PropertyChangeListener {
        private CmpRelationNode otherNode;   // related CMR node
        protected EjbRelation relation;
        private String ejbName;
	private String lastCMRName;
        private final RelatedCMPExplorer explorer;
        
        public CmpRelationNode(RelatedCMPExplorer explorer, Children ch, EjbRelation relation) {
            super(ch);
            this.explorer = explorer;
            this.relation = relation;   
            // This starts as an empty string rather than null, because setEjbName and the renaming
            // code call equals on it.
            lastCMRName = "";
        }
        
        protected EjbRelation getRelation() { 
            return relation; 
        }
        
        protected void setRelation(EjbRelation relation) { 
            this.relation = relation; 
        }

	public void setAssociatedNode(CmpRelationNode cmrNode) {
	    otherNode = cmrNode;
	}
	 
	public CmpRelationNode getAssociatedNode() {
	    return (otherNode);
	}

        /**
         * The shown text combines the CMR name and the EJB name, so a change of EJB name redraws
         * it from the last CMR name.
         */
        public void setEjbName( String newEjbName) {
            ejbName = newEjbName;
            setDisplayName(lastCMRName);
        }
        
        /**
         * This renames the node only if its current CMR name equals oldname. It returns whether
         * the rename applied to this node.
         */
        public boolean setDisplayName(String oldname, String newname) {
 	    if (lastCMRName.equals(oldname)) {
 		setDisplayName(newname);
 		return true;
 	    }
 	    else return false;  //this name doesn't apply to me
	}

	public void setDisplayName(String name) {
            // The raw name is kept before it is formatted, so later EJB renames and the name check
            // in the two-argument setDisplayName can compare it.
            lastCMRName = name;  //will always have the new name
            String displayName = name;
            // An empty name skips makeFieldName and is passed to the message as it is.
            if (!name.equals("")) {
                displayName = EntityMember.makeFieldName(name);
            }
	    
            // The EJB name may still be null here if it has not yet been set.
            super.setDisplayName(
	        org.openide.util.NbBundle.getMessage(RelatedCMPExplorer.class, 
                "LBL_Relation_Node_Text",
                displayName, ejbName));			
	}

        public void propertyChange( PropertyChangeEvent pe ) {
            String propName = pe.getPropertyName();
            
            if ( propName.equals("Name")) {
                String oldName = (String) pe.getOldValue();
                // we are Relation node that has a null ejb Name, so 
                // the next name change we receive from our EJB Node
                // is our ejb Name!
                if (oldName == null) {
                    if (ejbName == null) {
                        ejbName = (String) pe.getNewValue();
                        setDisplayName(lastCMRName );
                    }
                } else if (oldName.equals(ejbName)) {
                    // A name change for our ejb Name
                    ejbName = (String) pe.getNewValue();
                    setDisplayName(lastCMRName );
                }
            }
        }        
    }
}
