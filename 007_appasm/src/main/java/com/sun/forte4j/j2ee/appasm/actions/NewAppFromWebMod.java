/*
 * Creates a new J2EE application from a selected module by handing the nodes to an
 * ApplicationFactory found in the global Lookup. The action is disabled when no factory is
 * registered. It proposes an initial application name, which is non-empty only when the first
 * node's primary file is a WEB-INF folder.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;

import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

public class NewAppFromWebMod extends NodeAction {

    private static final String WEBINF = "WEB-INF";

    public static NewAppFromWebMod get () {
        return (NewAppFromWebMod) SystemAction.get (NewAppFromWebMod.class);
    }
    
    /**
     * Looked up on every call, so a factory registered or removed at runtime is picked up by both
     * enable and performAction.
     */
    private NewApplicationFromModuleAction.ApplicationFactory getCreator () {
	return (NewApplicationFromModuleAction.ApplicationFactory) Lookup.getDefault ().lookup (com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction.ApplicationFactory.class);
    }

    /**
     * Requires at least one node, since performAction reads activatedNodes[0] without checking the
     * length.
     */
    protected boolean enable (Node[] nodes) {
	return getCreator () != null && nodes.length > 0;
    }

    protected void performAction (Node[] activatedNodes) {
	// Only the first node supplies the name seed, yet all activated nodes are passed on to the
	// factory.
	DataObject dObj = (DataObject) activatedNodes [0].getCookie (DataObject.class);
	NewApplicationFromModuleAction.ApplicationFactory factory = getCreator ();
	if (dObj != null && factory != null) {
	    factory.newApplication_GUI (
		activatedNodes,
		createInitialAppName (dObj)
               );
	    StatusDisplayer.getDefault ().setStatusText (AsmBundle.getString ("MSG_J2ee_App_Created"));
	}
    }
    
    /**
     * Builds the default name from the web module's filesystem name; any primary file not named
     * exactly WEB-INF gets an empty name.
     */
    private String createInitialAppName (DataObject dob) {
	FileObject fileObject = dob.getPrimaryFile ();
	String key = fileObject.getNameExt ();
	if (key.equals (WEBINF)) {
	    try {
		FileSystem fs = fileObject.getFileSystem ();
		key = Assemblee.getFileSysName (fs);
	    } catch (Exception e) {
		e.printStackTrace ();
		// The stack trace is printed first, then the failure is rethrown unchecked with a
		// localized message, which ends the action.
		throw new RuntimeException (NbBundle.getMessage (Assemblee.class, "CantFindWebModuleFileSystem_msg"));
	    }
	    // Keeps the text after the last '/', e.g. "a/b/shop" becomes "shop"; with no '/' the index
	    // is -1 and the whole name is kept.
	    key = key.substring (key.lastIndexOf ('/') + 1);
	    // The name is the localized prefix plus the key, made unique among files with extension
	    // "appasm" in the folder that holds the DataObject.
	    return FileUtil.findFreeFileName(dob.getFolder ().getPrimaryFile (), new StringBuffer ().append (AsmBundle.getString ("ApplicationDefaultNamePrefix")).append (key).toString (), "appasm");
	}
	// An empty string rather than null, so the factory always receives a String.
	return new String ("");
    }
    
    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName () {
        return AsmBundle.getString ("LBL_NewAppFromWebMod");
    }

}
