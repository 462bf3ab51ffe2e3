/*
 * Holds the help ids shared by entity bean types: the bean class, primary key and interface nodes;
 * the class, create, finder and home categories; the execution sheet; and the security identity
 * panel. Each getter creates its HelpCtx on first use and caches it in a protected static field,
 * so all subclasses share one cache. The class stays abstract because it does not supply
 * getNodeHelpCtx, getCreateMethodHelpCtx, either setPropertiesHelp, setReferencesHelp or
 * setBeanClassPropHelp; subclasses such as EJBCMPHelp provide these.
 */
package com.sun.forte4j.j2ee.ejb.types;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/****************************************************************************
Helper class for EJB types which support Entity Beans.
Supports contextual help for entity-specific nodes.

*/
public abstract class EJBEntityHelp extends EJBHelp {

    // [logical] Nodes
    protected static HelpCtx primKeyClsHelpCtx;		// node: 'primKeyClass'
    /**
     * Protected static, so there is one cached value per run, visible to and shared by every
     * subclass rather than held per instance.
     */
    protected static HelpCtx beanClsHelpCtx;		// node: 'beanClass'
    protected static HelpCtx remoteInfHelpCtx;		// node: 'remoteInterface'
    protected static HelpCtx homeInfHelpCtx;		// node: 'homeInterface'
    protected static HelpCtx localHomeInfHelpCtx;	// node: 'localHomeInterface'
    protected static HelpCtx localInfHelpCtx;		// node: 'localInterface'

    // Categories
    protected static HelpCtx classCategoryHelpCtx;		// node: 'classFolder'
    protected static HelpCtx createMethodCategoryHelpCtx;	// node: 'createMethod'
    protected static HelpCtx finderMethodCategoryHelpCtx;	// node: 'finderMethodFolder'
    protected static HelpCtx homeMethodCategoryHelpCtx;	// node: 'homeMethod'

/*------------------------------------------------------------------------------------
Methods for getting contextual help for entity beans, including EJBs with CMP
------------------------------------------------------------------------------------*/

    // Logical Nodes
    public HelpCtx getBeanClassHelpCtx() {
	// Implements the abstract bean class getter from EJBHelp with a lazily built, cached context.
	if (beanClsHelpCtx == null)
	    beanClsHelpCtx = new HelpCtx("nodes_entity_ejb_bean_class_node_html");
	return beanClsHelpCtx;
    }
    public HelpCtx getPrimKeyClassHelpCtx() {
	if (primKeyClsHelpCtx == null)
	    primKeyClsHelpCtx = new HelpCtx("nodes_entity_ejb_primary_key_class_node_html");
	return primKeyClsHelpCtx;
    }

    /**
     * Overrides the null default in EJBHelp so entity beans get a page for each interface node,
     * both remote and local, home and component.
     */
    public HelpCtx getRemoteInfHelpCtx() {
	if (remoteInfHelpCtx == null)
	    remoteInfHelpCtx = new HelpCtx("nodes_entity_ejb_remote_iface_node_html");
	return remoteInfHelpCtx;
    }

    public HelpCtx getHomeInfHelpCtx() {
	if (homeInfHelpCtx == null)
	    homeInfHelpCtx = new HelpCtx("nodes_entity_ejb_home_iface_node_html");
	return homeInfHelpCtx;
    }

    public HelpCtx getLocalInfHelpCtx() {
	if (localInfHelpCtx == null)
	    localInfHelpCtx = new HelpCtx("nodes_entity_ejb_local_iface_node_html");
	return localInfHelpCtx;
    }

    public HelpCtx getLocalHomeInfHelpCtx() {
	if (localHomeInfHelpCtx == null)
	    localHomeInfHelpCtx = new HelpCtx("nodes_entity_ejb_local_home_iface_node_html");
	return localHomeInfHelpCtx;
    }

    // Categories
    public HelpCtx getClassCategoryHelpCtx() {
	if (classCategoryHelpCtx == null)
	    classCategoryHelpCtx = new HelpCtx("nodes_entity_ejb_classes_node_html");
	return classCategoryHelpCtx;
    }

    public HelpCtx getCreateMethodCategoryHelpCtx() {
	if (createMethodCategoryHelpCtx == null)
	    createMethodCategoryHelpCtx = new HelpCtx("nodes_entity_ejb_create_methods_node_html");
	return createMethodCategoryHelpCtx;
    }

    /**
     * Overrides the base null default. Without this override, finder category nodes of entity
     * beans would have no help context.
     */
    public HelpCtx getFinderMethodCategoryHelpCtx() {
	if (finderMethodCategoryHelpCtx == null)
	    finderMethodCategoryHelpCtx = new HelpCtx("nodes_entity_ejb_finder_methods_node_html");
	return finderMethodCategoryHelpCtx;
    }

    public HelpCtx getHomeMethodCategoryHelpCtx() {
	if (homeMethodCategoryHelpCtx == null)
	    homeMethodCategoryHelpCtx = new HelpCtx("nodes_entity_ejb_home_methods_node_html");
	return homeMethodCategoryHelpCtx;
    }

    // Bean-Level PropertySheets
    public void setExecutionHelp(Sheet.Set s) {
	// Written to the sheet's helpID value through the inherited setSheetHelp.
	setSheetHelp(s, "propertysheets_entity_ejb_prop_execution_html");
    }

    public String getSecurityIdentityPanelHelp() {
        // Returns a plain id string rather than a HelpCtx, so nothing needs caching; every call
        // yields the same literal.
        return "propertyeditors_security_identity_prop_ed_html";
    }

}
