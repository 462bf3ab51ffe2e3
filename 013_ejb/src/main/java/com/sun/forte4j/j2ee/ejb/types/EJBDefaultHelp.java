/*
 * Gives the default bean type a help provider that offers only general help. The node getter
 * returns a cached context for general module help. Every other getter returns null, and every
 * setter leaves its argument untouched. A single instance is created lazily by getInstance, and
 * the node context is cached in a static field.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.JComponent;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/****************************************************************************
Null implementation of EJBHelp Class for Default EJB Bean type
*/
public class EJBDefaultHelp extends EJBHelp {
    private static EJBDefaultHelp thisInstance;
    private static HelpCtx nodeHelpCtx;

    // CTOR
    private EJBDefaultHelp() { }

    // GET INSTANCE
    public static EJBDefaultHelp getInstance() {
	if (thisInstance == null)
		thisInstance = new EJBDefaultHelp();
	return thisInstance;
    }

/*------------------------------------------------------------------------------------
Methods for getting null contextual help (general help is returned)
------------------------------------------------------------------------------------*/

    // Bean-Level Node
    public HelpCtx getNodeHelpCtx() {
	// The only non-null context in this class; it points at general module help rather than a
	// bean-specific page.
	if (nodeHelpCtx == null)
	    nodeHelpCtx = new HelpCtx("general_about_the_enterprise_javabeans_module_html");
	return nodeHelpCtx;
    }
    
    // Logical Nodes
    public HelpCtx getBeanClassHelpCtx() { return null; }
    public HelpCtx getRemoteInfHelpCtx() { return null; }
    public HelpCtx getLocalInfHelpCtx() { return null; }
    public HelpCtx getHomeInfHelpCtx() { return null; }
    public HelpCtx getLocalHomeInfHelpCtx() { return null; }

    // Categories
    public HelpCtx getClassCategoryHelpCtx() { return null; }
    public HelpCtx getCreateMethodCategoryHelpCtx() { return null; }

    // Bean-Level PropertySheets
    public void setPropertiesHelp(Sheet.Set s) { }
    public void setPropertiesHelp(JComponent c) { }
    public void setReferencesHelp(Sheet.Set s) { }
    public void setExecutionHelp(Sheet.Set s) { }

    // Methods
    public HelpCtx getCreateMethodHelpCtx(boolean stateful) { return null; }
    public HelpCtx getBusinessMethodHelpCtx() { return null; }

    // Method PropertySheets
    public void setBusinessMethodHelp(Sheet.Set s) { }

    // Logical Node PropertySheets
    public void setBeanClassPropHelp(Sheet.Set s) { }
    public void setHomeInfPropHelp(Sheet.Set s) { }
    public void setRemoteInfPropHelp(Sheet.Set s) { }
    public void setLocalHomeInfPropHelp(Sheet.Set s) { }
    public void setLocalInfPropHelp(Sheet.Set s) { }
    /**
     * Returns null rather than an id, unlike the entity version, which returns a fixed string.
     */
    public String getSecurityIdentityPanelHelp() { return null; }

}
