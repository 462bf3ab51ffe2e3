package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBeanNode;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.util.List;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/** This node represents an EJB module.
 */
public class EJBModuleNode extends DataNode implements Node.Cookie
{
	// == instance data ========================================================

	/** image used for this data node 
	*/
	public static final String ICON_NORMAL = 
	"com/sun/forte4j/j2ee/ejbmodule/resources/ejbmodule";

	// set to true in setLastChanceEditState if this module contains one or
	// more last change edit beans (this affects the icon).
	private boolean moduleInLastChanceEditState = false;


	// == constructor ==========================================================

	/** Create this node for the given EJB module data object.
	*/
	public EJBModuleNode (EJBModuleDataObject jarDataObject, Children children)
	{
		super (jarDataObject, children);

		setIconBase(ICON_NORMAL);
		// Registers the node as its own cookie, so a cookie lookup for EJBModuleNode on this node
		// returns the node itself.
		getCookieSet().add(this);

		setShortDescription(EJBModuleBundle.getString ("LBL_EJB_Module_Logical_Node"));
	}

	/** Create this node for the given EJB module data object.
	*/
	public EJBModuleNode (EJBModuleDataObject jarDataObject)
	{
		this (jarDataObject, new EJBModuleChildren (jarDataObject));
	}

	// == overridden methods ===================================================

	/** Called from node's constructor. This node creates no actions
	* of its own; they are taken from the data object.
	*
	* @return null
	*/
	protected SystemAction[] createActions() 
	{
		// Returning null is enough because getActions is overridden and takes the actions from the
		// data object instead.
		return null;
	}

	/** Gets node actions from the module data object.
	*
	* @return the actions of this object
	*/
	public SystemAction[] getActions() 
	{
		if (LogFlags.debug)	
			LogFlags.lgr.putLine(LogFlags.EJBM_AR,
				LogFlags.module,
				1, 1,
				"EjbModuleNode: getActions called");
		return (getEJBModuleDO ().getActions ());
	}

	/** Gets default action.
	*
	* @return default action or null
	*/
	public SystemAction getDefaultAction()
	{
		if (LogFlags.debug)	
			LogFlags.lgr.putLine(LogFlags.EJBM_AR,
				LogFlags.module,
				1, 1,
				"EjbModuleNode: getDefaultAction called");
		return null;
	}

	/** Returns the EJB module data object of this node.
	*
	* @return the module data object
	*/
	public EJBModuleDataObject getEJBModuleDO ()
	{
		return (EJBModuleDataObject) getDataObject ();
	}

	/**
	 * Refreshes the given child items, then fires an icon change so getIcon recomputes the badge
	 * from the module's current state.
	 */
	public void refresh (Object[] item)
	{
		((EJBModuleChildren) getChildren ()).refresh (item);
		fireIconChange ();
	}

	/** Creates property sheet.
	 * The module data object fills in the "properties" property set.
	 */
	protected Sheet createSheet()
	{
		Sheet sheet = Sheet.createDefault ();
		Sheet.Set propertySet = sheet.get(Sheet.PROPERTIES);

		getEJBModuleDO ().fillInSheet (sheet, propertySet);
		
		return sheet;
	}



	/**
	 * Does this node have any customizer?
	 * @return false
	 */
	public boolean hasCustomizer () {
	    return false;
	}

	/** Called by implementing classes when it is notify by DataObject that 
	 *  Property set of this DataObject has changed
	 */
	public void propertySetsChanged()
	{
		// The sheet is rebuilt even for a broken module; only the child refresh below is skipped
		// for it.
		setSheet (createSheet ());

		// children of a broken module are not refreshed
		if (getEJBModuleDO ().isBroken ())
			return;

		Node [] nodes = getChildren ().getNodes ();
		if (nodes == null || nodes.length == 0)
			return;

		// Every child must be an EJBModuleEJBNode; any other node type here throws
		// ClassCastException.
		for (int i = 0; i < nodes.length; i++)
			((EJBModuleEJBNode) nodes [i]).propertySetsChanged ();
	}




	/** Called by superclass (DataNode) to instantiate paste types for data object's
	 *  transferable
	 */
	protected void createPasteTypes(Transferable t, List s)
	{
   		// Two passes over the same transferable. Pass 0 reads the node with mask 1 and delete
   		// false; pass 1 reads it with mask 6 and delete true. A transfer that matches both masks
   		// adds two paste types.
   		for (int i = 0; i <= 1; i++) {
   			Node node;
   			boolean delete = (i == 1);
   			if (delete)
				node = NodeTransfer.node(t, 6);
   			else
				node = NodeTransfer.node(t, 1);
		
			if (LogFlags.debug)
				LogFlags.lgr.putLine(LogFlags.EJBM_AR,
					LogFlags.module,
					1, 1, 
					"EjbModuleNode: createPasteTypes called with Transferable=" +
					t + " delete=" + delete + " Node=" + node);

			// first see if the paste is of type EJBModuleEJBNode
			if (node != null && node instanceof EJBModuleEJBNode) {
				// A ClassCastException while building the paste type is swallowed, and that pass
				// then adds nothing.
				try {
					EJBModuleEJBNode ejbNode  = (EJBModuleEJBNode) node;
					EntJavaBean eb = ejbNode.getBean ();
					s.add(new PasteEJBNode(eb, getEJBModuleDO (), delete));
				} catch (ClassCastException ex) {
				}

			// try to paste EjbNode into this module
			} else if (node != null && node instanceof EJBeanNode && !delete) {

				// A bean node from outside a module is only offered on the pass where delete is
				// false.
				if (LogFlags.debug)
					LogFlags.lgr.putLine (LogFlags.EJBM_AR,
						LogFlags.module,
						1, 1, 
						"EjbModuleNode: paste of EJBeanNode node=" + node);

				try {
					EJBeanNode ejbNode  = (EJBeanNode) node;
					EntJavaBean eb = ejbNode.getEJBeanDO ().getEntJavaBean ();
					s.add(new PasteEJBNode(eb, getEJBModuleDO (), delete));
				} catch (ClassCastException ex) {
				}
			}
   		}
    }

    public Component getCustomizer () {
        return getEJBModuleDO().getCustomizer();
    }
	
    public HelpCtx getHelpCtx () {
	return new HelpCtx ("explorernodes_ejb_module_node_html");
    }

    // Sets the last chance edit state of the module and resets the icon base
    // when the state changes.
    void setLastChanceEditState (boolean hasCmpBeans) 
    {
    	// Only a real change touches the icon. Setting the same icon base again fires the icon
    	// change that makes getIcon add or drop the warning badge.
    	if (hasCmpBeans != this.moduleInLastChanceEditState) {
    		this.moduleInLastChanceEditState = hasCmpBeans;
    		setIconBase (ICON_NORMAL);
    	}
    }
   
	public Image getIcon (int type)  {
	    // Templates always show the plain icon. Otherwise the error badge of a broken module wins
	    // over the warning badge of the edit state.
	    if (getEJBModuleDO ().isTemplate ())
	        return super.getIcon(type);
	    if (getEJBModuleDO ().isBroken ()) {
		return BadgedIconCache.getBadgedIcon (
		    EJBModuleNode.ICON_NORMAL,
		    null, null, null,
		    "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif");
	    }

	    // the module is in last chance edit state
	    if (moduleInLastChanceEditState) {
		return BadgedIconCache.getBadgedIcon (
		    EJBModuleNode.ICON_NORMAL,
		    null, null, null,
		    "com/sun/forte4j/j2ee/lib/resources/warningbadge.gif");
	    }
	    return super.getIcon (type);
	}
    
    	// use the same icon when opened
	public Image getOpenedIcon (int type) 
	{
		return getIcon (type);
	}
	
	public String getShortDescription ()
	{
		// Priority: a module that could not be loaded, then a broken one, then the edit state.
		// Only when none applies is the description set in the constructor returned.
		if (! getEJBModuleDO ().isInitialized ())
			return EJBModuleBundle.getString ("ModuleCouldNotBeLoadedFromDisc");
		else if (getEJBModuleDO ().isBroken ())
			return EJBModuleBundle.getString ("ModuleContainsBrokenBeans");

		else if (moduleInLastChanceEditState)
			return EJBModuleBundle.getString (
				"EJBModuleLCEState_tooltip");
		return super.getShortDescription ();
	}

	/**
	 * Checks validity of the name before renaming.
	 */
	public void setName (String newName)
	{
		// Only an XML name token is accepted; anything else leaves the name unchanged and throws.
		if (UtilityMethods.isNmtoken (newName)) 
			super.setName (newName);
		else {
			// Annotated with USER severity and a localized message naming the old and the new
			// name, so the error manager can show it to the user as is.
			IllegalArgumentException iae = (IllegalArgumentException)
			TopManager.getDefault ().getErrorManager ().annotate (
				new IllegalArgumentException (), 
				ErrorManager.USER, 
				"",
				EJBModuleBundle.getString ("EJBMDO_InvalidJavaIdentifier",
					getName (), newName),
				null, 
				null
			);
		    
			throw iae;
		}
	}

}
