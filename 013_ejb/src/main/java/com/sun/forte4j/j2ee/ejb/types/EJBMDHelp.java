/*
 * Supplies help ids for message-driven bean nodes, property sheets and the security identity
 * editor through one shared instance from getInstance. Node and category getters build their
 * HelpCtx on first request and cache it in a static field, so repeated calls return the same
 * object. The property-sheet setters pass a fixed id string to the inherited setSheetHelp or
 * setCompHelp, together with the given Sheet.Set or component.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.JComponent;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/**
 * Provides help ids for message-driven EJB editors, singleton.
 */
public class EJBMDHelp extends EJBHelp {
    
    /**
     * Shared instance; null until the first getInstance call creates it.
     */
    private static EJBMDHelp thisInstance;
    
    /**
     * Each cached context stays null until its getter first runs, then holds that object for as
     * long as the class is loaded.
     */
    private static HelpCtx nodeHelpCtx;
    private static HelpCtx beanClsHelpCtx;
    private static HelpCtx classCategoryHelpCtx;
    private static HelpCtx createMethodCategoryHelpCtx;
    private static HelpCtx onMessageMethodCategoryHelpCtx;
    
    /**
     * Contexts for the create and onMessage method property sheets, cached the same way as the
     * node contexts above.
     */
    private static HelpCtx createMethodHelpCtx;
    private static HelpCtx onMessageMethodHelpCtx;
    
    
    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private EJBMDHelp() {
    }
    
    public static EJBMDHelp getInstance() {
        // Only the first call constructs the object; every later call returns that same instance.
        if (thisInstance == null) thisInstance = new EJBMDHelp();
        return thisInstance;
    }
    
    public HelpCtx getNodeHelpCtx() {
        if (nodeHelpCtx == null)
            nodeHelpCtx = new HelpCtx("nodes_msg_driven_ejb_logical_node_html");
        return nodeHelpCtx;
    }
    
    public HelpCtx getBeanClassHelpCtx() {
        if (beanClsHelpCtx == null)
            beanClsHelpCtx =
                new HelpCtx("nodes_msg_driven_ejb_bean_class_node_html");
        return beanClsHelpCtx;
    }
    
    public HelpCtx getClassCategoryHelpCtx() {
        if (classCategoryHelpCtx == null)
            classCategoryHelpCtx =
                new HelpCtx("nodes_msg_driven_ejb_classes_node_html");
        return classCategoryHelpCtx;
    }
    
    public HelpCtx getCreateMethodCategoryHelpCtx() {
        if (createMethodCategoryHelpCtx == null)
            createMethodCategoryHelpCtx =
                new HelpCtx("nodes_msg_driven_ejb_create_methods_node_html");
        return createMethodCategoryHelpCtx;
    }
    
    public HelpCtx getOnMessageMethodCategoryHelpCtx() {
        if (onMessageMethodCategoryHelpCtx == null)
            onMessageMethodCategoryHelpCtx =
                new HelpCtx("nodes_msg_driven_ejb_onmessage_methods_node_html");
        return onMessageMethodCategoryHelpCtx;
    }
    
    public void setPropertiesHelp(Sheet.Set s) {
        // The Sheet.Set and JComponent forms use the same id, so both show one help page.
        setSheetHelp(s, "propertysheets_msg_driven_ejb_prop_properties_html");
    }
    
    public void setPropertiesHelp(JComponent c) {
        setCompHelp(c, "propertysheets_msg_driven_ejb_prop_properties_html");
    }
    public void setReferencesHelp(Sheet.Set s) {
        setSheetHelp(s, "propertysheets_msg_driven_ejb_prop_references_html");
    }
    
    public void setExecutionHelp(Sheet.Set s) {
        setSheetHelp(s, "propertysheets_session_ejb_prop_execution_html");
    }
    
    /**
     * The stateful flag is not read, so the same id is set whether it is true or false.
     */
    public void setCreateMethodHelp(Sheet.Set s, boolean stateful) {
        setSheetHelp(s, "propertysheets_msg_driven_ejb_create_method_prop_html");
    }
    
    /**
     * As with setCreateMethodHelp, the flag is ignored and one cached context serves both values.
     */
    public HelpCtx getCreateMethodHelpCtx(boolean stateful) {
        if (createMethodHelpCtx == null)
            createMethodHelpCtx =
                new HelpCtx("propertysheets_msg_driven_ejb_create_method_prop_html");
        return createMethodHelpCtx;
    }
    
    public void setOnMessageMethodHelp(Sheet.Set s) {
        setSheetHelp(s, "propertysheets_msg_driven_ejb_onmessage_method_prop_html");
    }
    
    public HelpCtx getOnMessageMethodHelpCtx() {
        if (onMessageMethodHelpCtx == null)
            onMessageMethodHelpCtx =
                new HelpCtx("propertysheets_msg_driven_ejb_onmessage_method_prop_html");
        return onMessageMethodHelpCtx;
    }
    
    public void setBeanClassPropHelp(Sheet.Set s) {
        setSheetHelp(s, "propertysheets_msg_driven_ejb_bean_class_prop_html");
    }
    
    /**
     * Returns the id as a plain string and builds no HelpCtx.
     */
    public String getSecurityIdentityPanelHelp() {
        return "propertyeditors_mdb_security_identity_prop_ed_html";
    }
    
}
