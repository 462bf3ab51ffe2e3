/*
 * Explorer node for one enterprise bean included in an EJB module data object, plus nested node
 * types for container-managed relationships. For CMP 2.x beans the node gets EJBRelationships
 * children, which list the module's relations that name this bean in either role, each shown as a
 * RelationshipNode; other beans are leaves. A weak listener on the module's Relationships bean
 * refreshes those children, rebuilds the property sheet and resets the short description whenever
 * relationships change. The sheet, icon badges, help IDs and short description depend on whether
 * the bean is broken and whether it has relation children. Deleting or cutting the node removes
 * the bean from the module.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.BrokenBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.actions.EJBModuleEJBCookie;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyEnvEntryOverride;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyReferencedEJB;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecurityIdentity;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListener;
import org.openide.util.actions.SystemAction;

public class EJBModuleEJBNode extends AbstractNode implements EJBModuleEJBCookie, EJBModuleProperties {

    /**
     * Also used as the base image for every badged icon built in getIcon.
     */
    public static final String ICON_BASE="com/sun/forte4j/j2ee/ejbmodule/resources/ejblink";
    public static final String HAS_RELATION_BADGE="com/sun/forte4j/j2ee/ejbmodule/resources/RelationBadge";

    

    /**
     * Actions for CMP 2.x beans; the first entry adds a relationship, and null entries are menu
     * separators.
     */
    private static final SystemAction[] CMPActions = {
        SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.AddContainerManagedRelationship.class),
	SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.JumpToReferencedEJB.class),
	null,
	SystemAction.get(org.openide.actions.CutAction.class),
	SystemAction.get(org.openide.actions.CopyAction.class),
	null,
	SystemAction.get(org.openide.actions.DeleteAction.class),
	null,
	SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
	null,
	SystemAction.get(org.openide.actions.ToolsAction.class),
	null,
	SystemAction.get(org.openide.actions.PropertiesAction.class),
    }; 
    /**
     * The CMP list without its first entry: 13 entries give 12, filled by arraycopy in the
     * constructor.
     */
    private static final SystemAction[] normalActions = new SystemAction[CMPActions.length-1];


    private SystemAction[] myActions;
    /**
     * Kept in a field because WeakListener holds its delegate weakly; without this strong
     * reference the listener could be collected and relationship changes would go unnoticed.
     */
    private PropertyChangeListener relationshipChange;

    private EJBModuleDataObject dob;
    private EntJavaBean entJavaBean;

    public EJBModuleEJBNode(EntJavaBean ejb, EJBModuleDataObject dob) {
        super (ejb.isCMP2x()?new EJBRelationships(ejb, dob):Children.LEAF);
	// Refills the shared static array on every construction; the content is the same each time,
	// CMPActions from index 1 onward.
	System.arraycopy(CMPActions, 1, normalActions, 0, normalActions.length);
	setName(ejb.getEjbName());
        myActions = ejb.isCMP2x()?CMPActions:normalActions;
        if(ejb.isCMP2x()) {
            Relationships r = dob.getOverrides().getRelationships();
            relationshipChange = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent ev) {
                    // Only events from the Relationships bean itself count. Children are refreshed
                    // first so that the sheet and the short description see the new child count.
                    if (ev.getSource() instanceof Relationships) {
                        ((EJBRelationships)getChildren()).refreshChildren();
                        propertySetsChanged();
                        initShortDesc();
                    }
                }
            };
            r.addPropertyChangeListener(
                WeakListener.propertyChange(relationshipChange, r));
        }

	// Cookies let actions find the owning module and the bean from the selected node.
	getCookieSet().add(dob);
	getCookieSet().add(ejb);


	this.dob = dob;
	this.entJavaBean = ejb;

	setIconBase(ICON_BASE);

	setDisplayName(getName());

	setDefaultAction(SystemAction.get
			   (org.openide.actions.PropertiesAction.class));
        // Runs last because initShortDesc reads entJavaBean; before the field is set, getBean
        // returns null and it does nothing.
        initShortDesc();
    }
    
    /**
     * Chooses a label by bean kind. A container-persistence entity with relation children gets the
     * related label. A persistence type other than Container or Bean leaves the description as it
     * was.
     */
    private void initShortDesc() {
        if(getBean()==null) {
            return;
        }
        
        if(getBean().isSession())
            setShortDescription(EJBModuleBundle.getString("LBL_Included_Session_Bean"));
        else if(getBean().isEntity()) {
            EjbStandardData.EntityEjb df = (EjbStandardData.EntityEjb)getBean().getEjbStandardData();
            if(df.getPersistenceType().equals("Container")) {
                if(getChildren().getNodesCount()>0) 
                    setShortDescription(EJBModuleBundle.getString("LBL_Included_Related_Cmp_Entity_Bean"));
                else 
                    setShortDescription(EJBModuleBundle.getString("LBL_Included_CMP_Entity_Bean"));
            } else if(df.getPersistenceType().equals("Bean")){
                setShortDescription(EJBModuleBundle.getString("LBL_Included_BMP_Entity_Bean"));
            }
        } else if(getBean().isMessageDriven()) {
            setShortDescription(EJBModuleBundle.getString("LBL_Message_Driven_Bean"));
        }
    }

    /**
     * True only for a container-persistence entity with at least one relation child; this choice
     * selects the help IDs in setHelpPage and getHelpCtx.
     */
    private boolean isRelated() {
        if(getBean()==null) {
            return false;
        }
        
        if(getBean().isEntity()) {
            EjbStandardData.EntityEjb df = (EjbStandardData.EntityEjb)getBean().getEjbStandardData();
            if(df.getPersistenceType().equals("Container") && getChildren().getNodesCount()>0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A broken bean gets an empty default sheet. fireIconChange lets the badges follow any change
     * in broken state or children.
     */
    public Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
	Sheet.Set properties = sheet.get(Sheet.PROPERTIES);
        if(getBean().isBroken()==false)
            fillInSheet(sheet, properties, getBean());
	fireIconChange();
	return sheet;
    }

    public void fillInSheet(Sheet sheet, Sheet.Set properties, EntJavaBean bean) {
	if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "EjbModuleEJBNode: fillInSheet for ejb "+bean.getEjbName());

	// The help ID is set on the properties set before the property editors are added.
	setHelpPage(properties);

	properties.put(new PropertyEnvEntryOverride(bean, dob));
	properties.put(new PropertyMethodPermissions(bean, dob));
	properties.put(new PropertySecurityIdentity (bean, dob));
	properties.put(new PropertyReferencedEJB (bean));
        properties.put(new PropertySupport.Name(this));

	// The module adds server-specific tabs for this bean after the standard properties.
	dob.addAppServerTabsToSheet(sheet, bean);
    }

    /**
     * With a null set it falls back to the node's current sheet; if there is no sheet, nothing is
     * changed.
     */
    private void setHelpPage(Sheet.Set properties) {
	if(properties==null) {
	    Sheet sheet = getSheet();
	    if(sheet==null) return;
	    properties = sheet.get(Sheet.PROPERTIES);
	}
	if (isRelated())
	    properties.setValue("helpID", "propertysheets_related_ejb_properties"); // NOI18N
	else 
	    properties.setValue("helpID", "propertysheets_referenced_ejb_properties_html");
    }

    /**
     * A broken bean that is a BrokenBean reports that it is not mounted; any other broken bean
     * reports itself broken. Healthy beans keep the description set by initShortDesc.
     */
    public String getShortDescription() {
	EntJavaBean b = getBean();
	if(b.isBroken()) {
	    if(b instanceof BrokenBean) {
		return EJBModuleBundle.getString("BeanNotMountedOnAnyFilesystem");
	    }
	    else {
		return EJBModuleBundle.getString("BeanReportsItselfBroken");
	    }
	}
	return super.getShortDescription();
    }

    public boolean canCopy () {return true;}
    /**
     * Cut and delete are allowed only while the module can be modified; copy is always allowed.
     */
    public boolean canCut () {return ((J2eeDataObject)dob).canBeModified();}
    public boolean canDestroy () {return ((J2eeDataObject)dob).canBeModified();}

    /**
     * Relations and not broken gives the relation badge; relations and broken gives the relation
     * and error badges; no relations and broken gives the error badge only; otherwise the plain
     * icon is used.
     */
    public Image getIcon (int type) {
	if(getChildren().getNodesCount()>0 && getBean().isBroken()==false) {
	    return BadgedIconCache.getBadgedIcon(ICON_BASE, null,
						 HAS_RELATION_BADGE, null, null);	
	} else if(getChildren().getNodesCount()>0 && getBean().isBroken()==true) {
	    return BadgedIconCache.getBadgedIcon(ICON_BASE, null,
						 HAS_RELATION_BADGE, null, "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif");
	} else if (getChildren().getNodesCount()==0 && getBean().isBroken()==true){
	    return BadgedIconCache.getBadgedIcon(ICON_BASE, null, null, 
						 null, "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif");
	} else
	    return super.getIcon (type);
    }

    public Image getOpenedIcon (int type) {
	return getIcon (type);
    }


    /**
     * Rebuilds the whole sheet; the relationship listener calls this after refreshing children.
     */
    void propertySetsChanged () {
	setSheet (createSheet ());
    }

    protected SystemAction[] createActions () {
	if(LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
					   "EjbModuleEJBNode: createActions called");
        return myActions;
    }

    public Cookie getCookie(Class cls) 
    {
	// A request for the cookie class returns this node itself.
	if(cls == EJBModuleEJBCookie.class)
	{
	    return this;
	} 
	else return super.getCookie(cls);

    }

    public void destroy() throws IOException {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
				 1, 1, "EJB Node ["+
				 getBean().getEjbName()+
				 "] removed from EJB Module");
	// Removes the bean from the module before the node itself is destroyed.
	dob.deleteEJB(getBean());
	super.destroy();
    }


    public java.awt.datatransfer.Transferable clipboardCopy() 
	throws IOException {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
				 1, 1, "EJB Node ["+
				 getBean().getEjbName()+
				 "] Copied");
	return super.clipboardCopy();
    }

    public java.awt.datatransfer.Transferable clipboardCut() 
	throws IOException {
	if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,
				 1, 1, "EJB Node ["+
				 getBean().getEjbName()+
				 "] Cut");
	// Destroys first, so the bean is already deleted from the module when the cut transferable is
	// built.
	destroy();
	return super.clipboardCut();
    }

    public EntJavaBean getBean() {
	return entJavaBean;
    }

    public EJBModuleEJBNode getEJBNode() { return this; }

    public HelpCtx getHelpCtx () {
	if (isRelated())
	    return new HelpCtx ("explorernodes_related_ejb_node"); // NOI18N
	else
	    return new HelpCtx ("explorernodes_referenced_ejb_node_html"); // NOI18N
    }

     /** Representation of a Container Managed Relation in tree with methods to work with it */
    public static class RelationshipNode extends AbstractNode implements Node.Cookie {
        public static final String ICON_BASE="com/sun/forte4j/j2ee/ejbmodule/resources/EJBRelation";
        /**
         * Unlike the bean lists, this one has no separators.
         */
        private static final SystemAction[] relationshipActions = {

           SystemAction.get(com.sun.forte4j.j2ee.ejbmodule.actions.EditContainerManagedRelationship.class),
           
           SystemAction.get(org.openide.actions.DeleteAction.class),
           
           SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
         };

	EjbRelation relation;
	EJBModuleDataObject dob;
        private PropertyChangeListener nameChange;

        /**
         * The name listener keeps the node name in step with the relation's name; like
         * relationshipChange, it is held in a field so the weak registration stays alive.
         */
        RelationshipNode(EjbRelation relation, EJBModuleDataObject dob) {
            super(Children.LEAF);
	    this.relation = relation;
	    mySetName();
	    setIconBase(ICON_BASE);
	    this.dob = dob;
	    getCookieSet().add(this);
	    getCookieSet().add(dob);
	    setShortDescription(EJBModuleBundle.getString("LBL_Container_managed_relation"));

            nameChange = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent ev) {
                    mySetName();
                }
            };
            ((BaseBean)relation).addPropertyChangeListener(
                WeakListener.propertyChange(nameChange, relation));
        }

        private void mySetName() {
	    setName(relation.getEjbRelationName());
        }

	public boolean canDestroy() {return true;}
	/**
	 * Does not call super.destroy; it only asks the module to remove the relation.
	 */
	public void destroy() {
	    dob.removeContainerManagedRelationship(relation);
	}

	protected SystemAction[] createActions () {
	    return relationshipActions;
	}

	public Sheet createSheet() {
	    Sheet sheet = Sheet.createDefault();
            Sheet.Set properties = sheet.get(Sheet.PROPERTIES);
            properties.setValue("helpID", "propertysheets_cmr_properties"); // NOI18N

	    try {
		PropertySupport.Reflection p = new PropertySupport.Reflection(
									      relation.getEjbRelationshipRole(0).getRelationshipRoleSource(),
									      String.class,
									      "getEjbName",
									      null);

		// The property added is the EJB name of the role at index 1's source, read-only because no
		// setter name is given.
		p = new PropertySupport.Reflection(
						   relation.getEjbRelationshipRole(1).getRelationshipRoleSource(),
						   String.class,
						   "getEjbName",
						   null);
		p.setName(EJBModuleBundle.getString("LBL_Related_EJB"));
		properties.put(p);
	    } catch (NoSuchMethodException e) {
		// A failed reflective lookup of getEjbName is turned into an InternalError.
		throw new InternalError(e.getMessage());
	    }

	    // The module adds deployment tabs for this relation.
	    dob.addModuleDeploymentSupportTabsToSheet(sheet, relation);
            return sheet;
        }

	public EjbRelation getRelation() {
	    return relation;
	}

        public HelpCtx getHelpCtx () {
            return new HelpCtx ("explorernodes_cmr_node"); // NOI18N
        }
	
    }

    /** Children list in tree showing all relationShips this bean takes part in */
    public static class EJBRelationships extends Children.Keys {
	/**
	 * The bean name is captured once at construction and is the filter used by refreshChildren.
	 */
	EJBModuleDataObject ejbmdo;
	String ejbName;

	public EJBRelationships(EntJavaBean ejb, EJBModuleDataObject ejbmdo) {
	    this.ejbmdo = ejbmdo;
	    ejbName = ejb.getEjbName();
	}

	/**
	 * Keys are first loaded when the children are first needed.
	 */
	protected void addNotify() {
	    refreshChildren();
	}

	/**
	 * With no Relationships the current keys are left unchanged. A relation is kept when either
	 * role's source names this bean: a relation between A and B appears under both A and B. Each
	 * relation is read at role indexes 0 and 1.
	 */
	protected void refreshChildren () {
	    Relationships rels = ejbmdo.getOverrides().getRelationships();
	    if(rels==null) return;
	    ArrayList l = new ArrayList();
	    EjbRelation[] evr = rels.getEjbRelation();
	    for(int i=0; i<evr.length; i++) {
		EjbRelationshipRole[] erw = evr[i].getEjbRelationshipRole();
		if( erw[0].getRelationshipRoleSource().getEjbName().equals(ejbName) ||
		    erw[1].getRelationshipRoleSource().getEjbName().equals(ejbName)   )
		l.add(evr[i]);
	    }

	    // setKeys replaces the whole key list; createNodes is called for keys that were not there
	    // before.
	    this.setKeys(l);
	}

	/**
	 * Each relation key becomes one leaf RelationshipNode bound to the same module.
	 */
	protected Node[] createNodes(Object key) {
            Node n[] = {new RelationshipNode((EjbRelation)key, ejbmdo)
	    };
	    return n;
	}

    }

}
