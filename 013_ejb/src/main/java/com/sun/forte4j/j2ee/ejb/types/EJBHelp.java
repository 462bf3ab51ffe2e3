/*
 * Defines the help contract that every EJB type supplies: getters that return a HelpCtx for each
 * kind of node, and setters that tag property sheets or Swing components with a help id. Members
 * that every type must answer are abstract. Optional members default to null or to doing nothing,
 * so a type without, for example, finder methods needs no code for them. Subclasses write ids
 * through setSheetHelp and setCompHelp, which keep the storage key and mechanism in one place. The
 * business-method category getter is the only concrete getter here that returns a context; it
 * caches that context in a static field shared by all types.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.JComponent;

import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/****************************************************************************

Abstract base class for all EJBTypes (wrapper for help-related methods)

*/
public abstract class EJBHelp {

    // [method] Categories
    private static HelpCtx businessMethodCategoryHelpCtx; // node: 'bizMethod'

    // Property-type
    private static final String HELPID = "helpID";

/*------------------------------------------------------------------------------------
Methods for getting contextual help
------------------------------------------------------------------------------------*/

    // Bean-level Nodes
    public abstract HelpCtx getNodeHelpCtx();

    // Logical Nodes
    public abstract HelpCtx getBeanClassHelpCtx();
    /**
     * Null here means the type offers no help for that node; subclasses override these getters to
     * supply one.
     */
    public HelpCtx getRemoteInfHelpCtx() { return null; }
    public HelpCtx getHomeInfHelpCtx() { return null; }
    public HelpCtx getLocalHomeInfHelpCtx() { return null; }
    public HelpCtx getLocalInfHelpCtx() { return null; }

    // Categories
    public abstract HelpCtx getClassCategoryHelpCtx();
    public abstract HelpCtx getCreateMethodCategoryHelpCtx();
    public HelpCtx getOnMessageMethodCategoryHelpCtx() { return null; }
 
    public HelpCtx getBusinessMethodCategoryHelpCtx() {
        // Built on first request and reused afterwards by all subclasses.
        if (businessMethodCategoryHelpCtx == null)
            businessMethodCategoryHelpCtx = new HelpCtx("nodes_biz_methods_node_html");
        return businessMethodCategoryHelpCtx;
    }

    public HelpCtx getFinderMethodCategoryHelpCtx() { return null; }
    public HelpCtx getHomeMethodCategoryHelpCtx() { return null; }
    public HelpCtx getSelectMethodCategoryHelpCtx() { return null; }
    public HelpCtx getCMPFieldsCategoryHelpCtx() { return null; }

    public HelpCtx getPrimKeyClassHelpCtx() { return null; }

    // Method Nodes
    public abstract HelpCtx getCreateMethodHelpCtx(boolean stateful);
    public HelpCtx getOnMessageMethodHelpCtx() { return null; }
    public HelpCtx getBusinessMethodHelpCtx() { return null; }
    public HelpCtx getFinderMethodHelpCtx() { return null; }
    public HelpCtx getFindByPrimaryKeyMethodHelpCtx() { return null; }
    public HelpCtx getHomeMethodHelpCtx() { return null; }
    public HelpCtx getSelectMethodHelpCtx() { return null; }
    public HelpCtx getCMPFieldHelpCtx() { return null; }

/*------------------------------------------------------------------------------------
Methods for setting contextual help
------------------------------------------------------------------------------------*/

    protected void setSheetHelp(Sheet.Set s, String helpTag) {
	// s must be non-null. The id is kept as a named value on the set rather than as a HelpCtx.
	s.setValue(HELPID, helpTag);
    }

    protected void setCompHelp(JComponent c, String helpTag) {
	// Uses the platform helper on HelpCtx to attach the id to the component, so help requested on
	// that component resolves to this page.
	HelpCtx.setHelpIDString(c, helpTag);
    }

    // Bean-level PropertySheets
    public abstract void setPropertiesHelp(Sheet.Set s);
    public abstract void setPropertiesHelp(JComponent c);
    public abstract void setReferencesHelp(Sheet.Set s);
    public abstract void setExecutionHelp(Sheet.Set s);

    // Method Property Sheets
    public void setBusinessMethodHelp(Sheet.Set s) { }
    public void setOnMessageMethodHelp(Sheet.Set s) { }
    public void setCreateMethodHelp(Sheet.Set s, boolean stateful) { }
    public void setFinderMethodHelp(Sheet.Set s) { }
    public void setFindByPrimaryKeyMethodHelp(Sheet.Set s) { }
    public void setHomeMethodHelp(Sheet.Set s) { }
    public void setSelectMethodHelp(Sheet.Set s) { }
    public void setCMPFieldHelp(Sheet.Set s) { }

    // Logical Node PropertySheets
    public abstract void setBeanClassPropHelp(Sheet.Set s);
    public void setHomeInfPropHelp(Sheet.Set s) { }
    public void setRemoteInfPropHelp(Sheet.Set s) { }
    public void setLocalHomeInfPropHelp(Sheet.Set s) { }
    public void setLocalInfPropHelp(Sheet.Set s) { }
    public void setPrimKeyPropHelp(Sheet.Set s) { }

    /*
     * Get the help context for the security identity panel
     */
     public abstract String getSecurityIdentityPanelHelp();

}
