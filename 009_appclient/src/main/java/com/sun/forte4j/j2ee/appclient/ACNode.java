/*
 * Shows an application-client data object as a node in the IDE tree, with one fixed toolbar and
 * popup action list built once for all instances. The property sheet, the icon and the tooltip are
 * all read from the ACDataObject each time they are needed. The sheet is filled only once the data
 * object is initialized. The icon gets an error badge when the object is broken. Dropping exactly
 * one Java node onto this node offers a paste that makes its class the client's main class.
 */
package com.sun.forte4j.j2ee.appclient;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.java.JavaNode;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

/**
* Node for appcli client data object.
*/
public class ACNode extends DataNode implements Node.Cookie {

    /**
     * Resource base shared by setIconBase in the constructor and by the error-badged icon in
     * getIcon, so the normal and broken states start from the same image.
     */
    public static final String AC_ICON_NORMAL = "com/sun/forte4j/j2ee/appclient/resources/client_application";

    /**
     * Holds the constructor's Children cast to Children.Array, so passing any other Children
     * subclass fails with ClassCastException at construction.
     */
    private Children.Array children;

    private static final SystemAction[] MODULE_ACTIONS;

    static {
	// A null entry becomes a menu separator; the order of the adds is the order shown in the menu.
	ArrayList al = new ArrayList(30);
	
	// build node toolbar+popup menu actions
	al.add(SystemAction.get(com.sun.forte4j.j2ee.appclient.actions.SelectMainAction.class));
	// ExecuteAction here and ToolsAction below are added only when isAssemblyTool() is false, so
	// the array has 17 entries outside the assembly tool and 15 inside it.
	if(!com.sun.forte4j.j2ee.lib.ui.UtilityMethods.isAssemblyTool())
	    al.add(SystemAction.get(org.openide.actions.ExecuteAction.class));
	al.add(SystemAction.get(com.sun.forte4j.j2ee.appclient.actions.ExportJarAction.class));

	// separator
	al.add(null);

	al.add(SystemAction.get(org.openide.actions.FileSystemAction.class));

	// separator
	al.add(null);

	al.add(SystemAction.get(org.openide.actions.CutAction.class));
	al.add(SystemAction.get(org.openide.actions.CopyAction.class));
	al.add(SystemAction.get(org.openide.actions.PasteAction.class));
	al.add(SystemAction.get(org.openide.actions.DeleteAction.class));
	al.add(SystemAction.get(org.openide.actions.RenameAction.class));

	// separator
	al.add(null);

	al.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.ViewDDAction.class));
	al.add(SystemAction.get(com.sun.forte4j.j2ee.appclient.actions.ViewJarContentsAction.class));
	al.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class));
        if(!com.sun.forte4j.j2ee.lib.ui.UtilityMethods.isAssemblyTool())
	    al.add(SystemAction.get(org.openide.actions.ToolsAction.class));
	al.add(SystemAction.get(org.openide.actions.PropertiesAction.class));
	
	// The array is sized from the list, so it matches whichever optional actions were added.
	MODULE_ACTIONS = new SystemAction[al.size()];
	al.toArray(MODULE_ACTIONS);
    }

    private static J2eeBundle bundle = new J2eeBundle (ACDataObject.class);


    public ACNode(ACDataObject dao, Children kids) {
	super(dao, kids);

	children = (Children.Array)kids;

	setIconBase(AC_ICON_NORMAL);
	// Registering itself as a cookie lets code that looks up ACNode in this node's cookies find
	// the node.
	getCookieSet().add(this);
        setShortDescription(org.openide.util.NbBundle.getBundle(ACNode.class).getString("LBL_J2ee_Application_Client"));
    }

    /**
     * getActions returns MODULE_ACTIONS directly, so no per-node action array is built here.
     */
    protected SystemAction[] createActions() {
	return null;
    }

    public SystemAction[] getActions() {
        return MODULE_ACTIONS;
    }

    public SystemAction getDefaultAction() {
	return null; // no default action
    }

    /**
     * With a null or uninitialized data object, the sheet keeps only its empty default Properties
     * set; otherwise the data object adds its properties to that set.
     */
    protected Sheet createSheet () {
	Sheet s = Sheet.createDefault ();
	Sheet.Set ss = s.get (Sheet.PROPERTIES);
	ACDataObject d = (ACDataObject)getDataObject ();
	if (d != null && d.isInitialized()) {
            d.fillInSheet(s, ss);
	}
	return s;
    }


    public void refresh () {
	setSheet (createSheet ());
	// Firing an icon change makes the tree call getIcon again, which re-checks isBroken after the
	// sheet is rebuilt.
	fireIconChange (); // we may have broken the DO
    }

    public boolean hasCustomizer () {
	return false;
    }
	
    public HelpCtx getHelpCtx() {
	return new HelpCtx ("appcli_j2ee_appclient_node");
    }


    /**
     * A broken data object always gets the error-badged image, whatever icon type is asked for.
     */
    public java.awt.Image getIcon (int type) {
	ACDataObject appClientDO = (ACDataObject) getDataObject ();

	if (appClientDO.isBroken()) {
	    return BadgedIconCache.getBadgedIcon (AC_ICON_NORMAL, null, null, null, "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif");
	}
	return super.getIcon (type);
    }

    public java.awt.Image getOpenedIcon (int type) {
	return getIcon (type);
    }

    /**
     * Checks run in a fixed priority: for example, an uninitialized object that also has a bad
     * main class shows only the initialization hint.
     */
    public String getShortDescription() {
        ACDataObject ac = (ACDataObject)getDataObject();
        if (!ac.isInitialized())
            return bundle.getString("MSG_InitializationFailed_Hint");
        if (ac.hasTargetAppError())
            return bundle.getString("MSG_InvalidTargetApp_Hint", ac.getTargetAppName());
        if (ac.hasMainError())
            return bundle.getString("MSG_InvalidMainClass_Hint", ac.getJavaMain());
	else
	    return super.getShortDescription();
    }

    /**
     * Offers a paste only for a copy-transfer of exactly one node. The Java data object comes from
     * that node if it is a JavaNode, else from its parent. If findMainClassName returns null, no
     * paste type is added.
     */
    protected void createPasteTypes(Transferable t, java.util.List s) {
	// check if the DataNode we are going to paste is one DataObject
        Node[] arr = NodeTransfer.nodes(t, NodeTransfer.DND_COPY);
        if (arr == null)
            return;
        if( arr.length == 1 ) {
            // we got one Node .. so we just add it, else - don't allow to do anything
            String clsNm = null;
            DataObject prnt = null;
            if( arr[ 0 ] instanceof JavaNode )
                prnt = ((JavaNode)arr[ 0 ]).getDataObject();
            else {
                Node p = arr[ 0 ].getParentNode();
                if( null != p && p instanceof JavaNode )
                    prnt = ((JavaNode)p).getDataObject();
            }
            if( prnt != null ) {
                 if( prnt instanceof JavaDataObject )
                    clsNm = ACDataObject.findMainClassName( (JavaDataObject)prnt );
		 else if (LogFlags.debug)
		     LogFlags.lgr.putLine(
			 7, LogFlags.module, 2, 1,
			 "ACNode.createPasteTypes: JavaNode is not jdo: " + prnt 
		     );
            }
            if( clsNm != null )
		s.add(new PasteJavaMain( (ACDataObject)getDataObject(), clsNm ));
	}
    }

    /**
     * Paste type to set the main class of the com.sun.forte4j.j2ee.appclient application.
     */
    public static class PasteJavaMain extends PasteType {

	ACDataObject acDO;
	String className;

	PasteJavaMain ( ACDataObject acdo, String mainClass ) {
	    acDO = acdo;
	    className = mainClass;
	}

	/**
	 * Returning null leaves the clipboard contents unchanged after the main class is set.
	 */
	public Transferable paste() {
	    acDO.setJavaMain( className );
	    return null;
	}
    }

}
