/*
 * Supplies help ids for entity beans with container-managed persistence through one lazily created
 * shared instance. Each getter builds its HelpCtx on first call, caches it in a static field and
 * returns that same object afterwards. Each setter tags a property sheet set or Swing component by
 * passing a fixed id to the inherited setSheetHelp or setCompHelp. The class inherits logical-node
 * and category contexts from EJBEntityHelp and adds node, select-method, CMP-field and
 * per-method-kind ids. Each method-kind getter and its setter share one id string, so a method
 * node and its property sheet open the same help page.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.JComponent;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/****************************************************************************
Helper class for EJB types which support CMP .
Supports contextual help for cmp-specific nodes.

*/
public class EJBCMPHelp extends EJBEntityHelp {
    /**
     * Created by the first getInstance call. The constructor is private, so getInstance is the
     * only way to obtain an instance.
     */
    private static EJBCMPHelp thisInstance;
    /**
     * Static, like the other cached contexts below, so it is filled once and shared by every
     * caller.
     */
    private static HelpCtx nodeHelpCtx;

    // [method] Categories
    private static HelpCtx selectMethodCategoryHelpCtx; // node: 'selectMethods'
    private static HelpCtx cmpFieldsCategoryHelpCtx;    // node: 'cmpFields'
    // [method]
    private static HelpCtx createMethodHelpCtx;		// 'methodPSet' for Create Method
    private static HelpCtx finderMethodHelpCtx;		// 'methodPSet' for Finder Method
    private static HelpCtx findByPrimaryKeyMethodHelpCtx;// 'methodPSet' for util Finder Method
    private static HelpCtx homeMethodHelpCtx;		// 'methodPSet' for Home Method
    private static HelpCtx businessMethodHelpCtx;	// 'methodPSet' for Business Method
    private static HelpCtx selectMethodHelpCtx;		// 'methodPSet' for Select Method
    private static HelpCtx cmpFieldHelpCtx;		// 'methodPSet' for CMP Field

    // CTOR
    private EJBCMPHelp() { }

    // GET INSTANCE
    public static EJBCMPHelp getInstance() {
	// Lazy creation: the first call builds the instance and every later call returns that same
	// object.
	if (thisInstance == null)
		thisInstance = new EJBCMPHelp();
	return thisInstance;
    }

/*------------------------------------------------------------------------------------
Methods for getting contextual help for entity beans, including EJBs with CMP
------------------------------------------------------------------------------------*/

    // Bean-Level Nodes
    public HelpCtx getNodeHelpCtx() {
	// Implements the abstract node getter from EJBHelp. EJBEntityHelp leaves that getter
	// unimplemented, so CMP entity nodes get their node-level page here.
	if (nodeHelpCtx == null)
	    nodeHelpCtx = new HelpCtx("nodes_cmp_entity_ejb_logical_node_html");
	return nodeHelpCtx;
    }

    // Bean-Level Categories
    public HelpCtx getSelectMethodCategoryHelpCtx() {
	// Overrides the base version, which returns null, so select-method category nodes get a page
	// for this bean type.
	if (selectMethodCategoryHelpCtx == null)
	    selectMethodCategoryHelpCtx = new HelpCtx("nodes_entity_ejb_select_methods_node_html");
	return selectMethodCategoryHelpCtx;
    }

    public HelpCtx getCMPFieldsCategoryHelpCtx() {
	// Same pattern as the other getters: the field stays null until the first request, and from
	// then on the cached context is returned.
	if (cmpFieldsCategoryHelpCtx == null)
	    cmpFieldsCategoryHelpCtx = new HelpCtx("nodes_entity_ejb_cmp_fields_node_html");
	return cmpFieldsCategoryHelpCtx;
    }

    // Bean-Level PropertySheet
    public void setPropertiesHelp(Sheet.Set s) {
	// setSheetHelp stores this id as the sheet set's helpID value; it is not kept as a HelpCtx
	// object.
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_prop_properties_html");
    }
    public void setPropertiesHelp(JComponent c) {
	// The component variant attaches the same id through HelpCtx.setHelpIDString. A property sheet
	// and a customizer component therefore lead to the same properties page.
	setCompHelp(c, "propertysheets_cmp_entity_ejb_prop_properties_html");
    }

    public void setReferencesHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_prop_references_html");
    }

    public void setBusinessMethodHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_business_method_prop_html");
    }

    /**
     * Writes the same id that getCreateMethodHelpCtx wraps, so the create-method node and its
     * sheet open one page.
     */
    public void setCreateMethodHelp(Sheet.Set s, boolean stateful) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_create_method_prop_html");
    }

    public void setFinderMethodHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_finder_method_prop_html");
    }

    /**
     * Primary-key lookup has an id of its own, separate from the general finder id used by
     * setFinderMethodHelp.
     */
    public void setFindByPrimaryKeyMethodHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_findbyprimarykey_method_prop_html");
    }

    public void setHomeMethodHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_home_method_prop_html");
    }

    public void setSelectMethodHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_select_method_prop_html");
    }

    public void setCMPFieldHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_cmp_field_prop_html");
    }

    // Individual Method Nodes (in methodsFolder)
    public HelpCtx getCreateMethodHelpCtx(boolean stateful) {
	// Built on first request and then cached in the static field shared by all callers.
	if (createMethodHelpCtx == null)
	    createMethodHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_create_method_prop_html");
	return createMethodHelpCtx;
    }

    public HelpCtx getFinderMethodHelpCtx() {
	if (finderMethodHelpCtx == null)
	    finderMethodHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_finder_method_prop_html");
	return finderMethodHelpCtx;
    }

    public HelpCtx getFindByPrimaryKeyMethodHelpCtx() {
	if (findByPrimaryKeyMethodHelpCtx == null)
	    findByPrimaryKeyMethodHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_findbyprimarykey_method_prop_html");
	return findByPrimaryKeyMethodHelpCtx;
    }

    public HelpCtx getHomeMethodHelpCtx() {
	if (homeMethodHelpCtx == null)
	    homeMethodHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_home_method_prop_html");
	return homeMethodHelpCtx;
    }

    public HelpCtx getSelectMethodHelpCtx() {
	if (selectMethodHelpCtx == null)
	    selectMethodHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_select_method_prop_html");
	return selectMethodHelpCtx;
    }

    public HelpCtx getBusinessMethodHelpCtx() {
	if (businessMethodHelpCtx == null)
	    businessMethodHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_business_method_prop_html");
	return businessMethodHelpCtx;
    }

    public HelpCtx getCMPFieldHelpCtx() {
	if (cmpFieldHelpCtx == null)
	    cmpFieldHelpCtx = new HelpCtx("propertysheets_cmp_entity_ejb_cmp_field_prop_html");
	return cmpFieldHelpCtx;
    }

    /**
     * The logical-node sheet setters from here down override no-op defaults in EJBHelp, except
     * setBeanClassPropHelp, which implements an abstract method.
     */
    public void setBeanClassPropHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_bean_class_prop_html");
    }

    public void setHomeInfPropHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_home_iface_prop_html");
    }

    public void setRemoteInfPropHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_remote_iface_prop_html");
    }

    public void setLocalHomeInfPropHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_local_home_iface_prop_html");
    }

    public void setLocalInfPropHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_local_iface_prop_html");
    }

    /**
     * Overrides the EJBHelp default, which writes nothing, so the primary key class sheet gets a
     * help id for CMP beans.
     */
    public void setPrimKeyPropHelp(Sheet.Set s) {
	setSheetHelp(s, "propertysheets_cmp_entity_ejb_primary_key_class_prop_html");
    }

}
