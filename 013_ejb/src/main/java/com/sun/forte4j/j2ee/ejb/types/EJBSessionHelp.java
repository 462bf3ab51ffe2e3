package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.JComponent;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/**
 * Session EJB help context
 */
public class EJBSessionHelp extends EJBHelp {
    
    /**
     * Each context below is created on first request and then kept in a static field, so later
     * calls return the same object.
     */
    private static EJBSessionHelp thisInstance;
    private static HelpCtx nodeHelpCtx;
    private static HelpCtx beanClsHelpCtx;
    private static HelpCtx remoteInfHelpCtx;
    private static HelpCtx homeInfHelpCtx;
    private static HelpCtx localInfHelpCtx;
    private static HelpCtx localHomeInfHelpCtx;
    private static HelpCtx classCategoryHelpCtx;
    private static HelpCtx createMethodCategoryHelpCtx;
    private static HelpCtx statefulCreateMethodHelpCtx;
    private static HelpCtx statelessCreateMethodHelpCtx;
    private static HelpCtx businessMethodHelpCtx;
    
    // Private constructor.
    private EJBSessionHelp() {
        super();
    }
    
    /**
     * Return sole instance of class (singleton pattern)
     */
    public static EJBSessionHelp getInstance() {
        // Built on first call; every later call returns that same instance.
        if (thisInstance == null)
            thisInstance = new EJBSessionHelp();
        return thisInstance;
    }
    
    /**
     * Get session EJB node help context
     */
    public HelpCtx getNodeHelpCtx() {
        if (nodeHelpCtx == null)
            nodeHelpCtx = new HelpCtx("nodes_session_ejb_logical_node_html"); // NOI18N
        return nodeHelpCtx;
    }
    
     /**
     * Get session EJB bean class help context
     */
     public HelpCtx getBeanClassHelpCtx() {
         if (beanClsHelpCtx == null)
            beanClsHelpCtx = new HelpCtx("nodes_session_ejb_bean_class_node_html"); // NOI18N
        return beanClsHelpCtx;
    }
     
    /**
     * Get session EJB remote interface help context
     */
     public HelpCtx getRemoteInfHelpCtx() {
         if (remoteInfHelpCtx == null)
            remoteInfHelpCtx = 
                new HelpCtx("nodes_session_ejb_remote_iface_node_html"); // NOI18N
        return remoteInfHelpCtx;
    }
    
    /**
     * Get session EJB home interface help context
     */
     public HelpCtx getHomeInfHelpCtx() {
         if (homeInfHelpCtx == null)
            homeInfHelpCtx = new HelpCtx("nodes_session_ejb_home_iface_node_html"); 
        return homeInfHelpCtx;
    }
    
    /**
     * Get session EJB local interface help context
     */
    public HelpCtx getLocalInfHelpCtx() {
         if (localInfHelpCtx == null)
            localInfHelpCtx = new HelpCtx("nodes_session_ejb_local_iface_node_html");
        return localInfHelpCtx;
    }
    
    /**
     * Get session EJB local home interface help context
     */
    public HelpCtx getLocalHomeInfHelpCtx() {
         if (localHomeInfHelpCtx == null)
            localHomeInfHelpCtx = 
                new HelpCtx("nodes_session_ejb_local_home_iface_node_html");
         return localHomeInfHelpCtx;
    }
    
    /**
     * Get session EJB classes node help context
     */
     public HelpCtx getClassCategoryHelpCtx() {
         if (classCategoryHelpCtx == null)
            classCategoryHelpCtx = 
                new HelpCtx("nodes_session_ejb_classes_node_html"); // NOI18N
        return classCategoryHelpCtx;
    }

    /**
     * Get session EJB create methods help context
     */
    public HelpCtx getCreateMethodCategoryHelpCtx() {
         if (createMethodCategoryHelpCtx == null)
            createMethodCategoryHelpCtx = 
                new HelpCtx("nodes_session_ejb_create_methods_node_html"); // NOI18N
         return createMethodCategoryHelpCtx;
    }
    
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setPropertiesHelp(Sheet.Set propSet) {
        // Uses the same help ID as the JComponent overload, so a sheet and a component show one
        // topic; change both together.
        setSheetHelp(propSet, "propertysheets_session_ejb_prop_properties_html"); // NOI18N
    }
    
    /** 
     * Sets property sheet help for specified component
     * 
     * @param comp Component to associate with the properties help context
     */
    public void setPropertiesHelp(JComponent comp) {
        setCompHelp(comp, "propertysheets_session_ejb_prop_properties_html"); // NOI18N
    }

    /** 
     * Sets property sheet help for specified property set (references)
     * 
     * @param rowSet Properties set to associate with the help context
     */
    public void setReferencesHelp(Sheet.Set rowSet) {
        // References get their own topic, separate from the general properties topic.
        setSheetHelp(rowSet, "propertysheets_session_ejb_prop_references_html"); // NOI18N
    }
    
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setExecutionHelp(Sheet.Set propSet) {
       setSheetHelp(propSet, "propertysheets_session_ejb_prop_execution_html"); // NOI18N
    }
    
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setBusinessMethodHelp(Sheet.Set propSet) {
        // Same ID as getBusinessMethodHelpCtx; keep the two in step.
        setSheetHelp(propSet, "propertysheets_session_ejb_business_method_prop_html"); // NOI18N
    }

    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setCreateMethodHelp(Sheet.Set propSet, boolean isSessionState) {
        // True selects the stateful topic and false the stateless one. These IDs match
        // getCreateMethodHelpCtx(boolean), so edit both places together.
        if (isSessionState) {
            setSheetHelp(propSet, "propertysheets_stateful_session_ejb_create_method_prop_html"); // NOI18N
        } else {
            setSheetHelp(propSet, "propertysheets_stateless_session_ejb_create_method_prop_html"); // NOI18N
        }
    }

    /**
     * Get create method help context
     */
    public HelpCtx getCreateMethodHelpCtx(boolean isStateful) {
        // Each flag value has its own cached context, so stateful and stateless requests never
        // share an object.
        if (isStateful) {
            if (statefulCreateMethodHelpCtx == null)
                statefulCreateMethodHelpCtx = 
                     new HelpCtx("propertysheets_stateful_session_ejb_create_method_prop_html"); // NOI18N
         return statefulCreateMethodHelpCtx;
        } else {
            if (statelessCreateMethodHelpCtx == null)
                statelessCreateMethodHelpCtx = 
                     new HelpCtx("propertysheets_stateless_session_ejb_create_method_prop_html"); // NOI18N
         return statelessCreateMethodHelpCtx;
        }
     }
     
    /**
     * Get business method help context
     */
    public HelpCtx getBusinessMethodHelpCtx() {
         if (businessMethodHelpCtx == null)
            businessMethodHelpCtx = 
                new HelpCtx("propertysheets_session_ejb_business_method_prop_html"); // NOI18N
         return businessMethodHelpCtx;
     }
     
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setBeanClassPropHelp(Sheet.Set propSet) {
         setSheetHelp(propSet, "propertysheets_session_ejb_bean_class_prop_html"); // NOI18N
    }
     
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setHomeInfPropHelp(Sheet.Set propSet) {
         setSheetHelp(propSet, "propertysheets_session_ejb_home_iface_prop_html"); // NOI18N
    }
     
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setRemoteInfPropHelp(Sheet.Set propSet) {
         setSheetHelp(propSet, "propertysheets_session_ejb_remote_iface_prop_html"); // NOI18N
    }
     
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setLocalHomeInfPropHelp(Sheet.Set propSet) {
         setSheetHelp(propSet, "propertysheets_session_ejb_local_home_iface_prop_html"); // NOI18N
    }
     
    /** 
     * Sets property sheet help for specified property set
     * 
     * @param propSet Properties set to associate with the help context
     */
    public void setLocalInfPropHelp(Sheet.Set propSet) {
         setSheetHelp(propSet, "propertysheets_session_ejb_local_iface_prop_html"); // NOI18N
    }

    /**
     * Get help context string for security identity panel.
     *
     * @return Help ID for the panel
     */
    public String getSecurityIdentityPanelHelp() {
        // Returns the bare ID rather than a HelpCtx; nothing is cached, and the caller builds the
        // context.
        return "propertyeditors_security_identity_prop_ed_html"; // NOI18N
    }
}
