/*
 * Supplies help topic IDs for the views of an entity bean with bean-managed persistence. A single
 * instance is created on the first getInstance call. Each getXxxHelpCtx method builds its HelpCtx
 * on first request and caches it in a static field. Each setXxxHelp method passes a fixed ID
 * string to the inherited setSheetHelp or setCompHelp. Several IDs appear both in a setter and in
 * a getter, so changing one means changing the other to keep them pointing at the same topic.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.JComponent;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/**
 * Provides the help contexts for entity beans with bean-managed persistence.
 *
 */

public class EJBBMPHelp extends EJBEntityHelp {
    
    /** The singleton instance.
     */
	private static EJBBMPHelp thisInstance;
    /**
     * These static caches start as null, are filled by their getters on first use, and are then
     * reused by every caller.
     */
    private static HelpCtx nodeHelpCtx;
    private static HelpCtx createMethodHelpCtx;
    private static HelpCtx finderMethodHelpCtx;
    private static HelpCtx findByPrimaryKeyMethodHelpCtx;
    private static HelpCtx homeMethodHelpCtx;
    private static HelpCtx businessMethodHelpCtx;
   
     /**
     * The no-arg constructor for the class.
     */
    private EJBBMPHelp () {
    }
    
    /**
     * Get the singleton instance for this class.
     */
    public static EJBBMPHelp getInstance () {
        // The constructor is private, so this first call is the only place an instance gets
        // created; later calls return the same object.
        if (thisInstance == null) {
           thisInstance = new EJBBMPHelp();
        }
        return thisInstance;
    }
    /**
     * Get the HelpCtx to associate with the node.
     * @return HelpCtx to associate with the node.
     */
    public HelpCtx getNodeHelpCtx() {
        // The context is built once and the cached object is returned after that.
        if (nodeHelpCtx == null) {
           nodeHelpCtx = new HelpCtx("nodes_bmp_entity_ejb_logical_node_html"); // NOI18N
        }
        return nodeHelpCtx;
    }
    
    public void setPropertiesHelp(Sheet.Set s) {
		// The property sheet and the Swing component overload use the same ID, so both open the
		// same topic.
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_prop_properties_html");//NOI18N
	}
    public void setPropertiesHelp(JComponent c) {
		setCompHelp(c,"propertysheets_bmp_entity_ejb_prop_properties_html");//NOI18N
	}
    
    public void setReferencesHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_prop_references_html");//NOI18N
	}
    
    
    public void setBusinessMethodHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_business_method_prop_html");//NOI18N
	}
    /**
     * homeLocal is not used, so local and remote home create methods get the same topic.
     */
    public void setCreateMethodHelp(Sheet.Set s, boolean homeLocal) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_create_method_prop_html");//NOI18N
	}
    public void setFinderMethodHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_finder_method_prop_html");//NOI18N
	}
    public void setFindByPrimaryKeyMethodHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_findbyprimarykey_method_prop_html");//NOI18N
	}
    public void setHomeMethodHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_home_method_prop_html");//NOI18N
	}
    
	/**
	 * As with the setter, homeLocal is ignored and one cached context serves both cases.
	 */
	public HelpCtx getCreateMethodHelpCtx(boolean homeLocal) {
        if (createMethodHelpCtx == null) {
            createMethodHelpCtx = new HelpCtx("propertysheets_bmp_entity_ejb_create_method_prop_html"); // NOI18N
        }
        return createMethodHelpCtx;
    }
    
	public HelpCtx getFinderMethodHelpCtx() {
        if (finderMethodHelpCtx == null) {
            finderMethodHelpCtx = new HelpCtx("propertysheets_bmp_entity_ejb_finder_method_prop_html"); // NOI18N
        }
        return finderMethodHelpCtx;
    }
    
	public HelpCtx getFindByPrimaryKeyMethodHelpCtx() {
        if (findByPrimaryKeyMethodHelpCtx == null) {
            // This ID must match the one in setFindByPrimaryKeyMethodHelp for the sheet and the
            // context to show the same topic.
            findByPrimaryKeyMethodHelpCtx = new HelpCtx("propertysheets_bmp_entity_ejb_findbyprimarykey_method_prop_html"); // NOI18N
        }
        return findByPrimaryKeyMethodHelpCtx;
    }
    
	public HelpCtx getHomeMethodHelpCtx() {
        if (homeMethodHelpCtx == null) {
            homeMethodHelpCtx = new HelpCtx("propertysheets_bmp_entity_ejb_home_method_prop_html"); // NOI18N
        }
        return homeMethodHelpCtx;
    }
    
	public HelpCtx getBusinessMethodHelpCtx() {
        if (businessMethodHelpCtx == null) {
            // Same ID as setBusinessMethodHelp uses.
            businessMethodHelpCtx = new HelpCtx("propertysheets_bmp_entity_ejb_business_method_prop_html"); // NOI18N
        }
        return businessMethodHelpCtx;
    }
    
    
    /**
     * The bean class, interface and primary key property setters below have no cached HelpCtx
     * getters and only pass their ID to setSheetHelp.
     */
    public void setBeanClassPropHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_bean_class_prop_html");//NOI18N
	}
	public void setHomeInfPropHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_home_iface_prop_html");//NOI18N
	}
	public void setRemoteInfPropHelp(Sheet.Set s)  {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_remote_iface_prop_html");//NOI18N
	}
	public void setLocalHomeInfPropHelp(Sheet.Set s)  {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_local_home_iface_prop_html");//NOI18N
	}
	public void setLocalInfPropHelp(Sheet.Set s)  {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_local_iface_prop_html");//NOI18N
	}
	public void setPrimKeyPropHelp(Sheet.Set s) {
		setSheetHelp(s,"propertysheets_bmp_entity_ejb_primary_key_class_prop_html");//NOI18N
	}
    
   }
