/*
 * A tree node standing for an app client's main class, keyed by its fully qualified class name; it
 * shows the simple name and uses the full name as its tooltip. While the owning ACDataObject
 * reports no main-class error, the node itself answers the open and explore cookies. In that case
 * open() resolves the name to a .java source in the repository and hands off to that file's own
 * OpenCookie. When an error is reported, the node drops those cookies and shows an error-badged
 * icon instead.
 */
package com.sun.forte4j.j2ee.appclient;

import com.sun.forte4j.j2ee.appclient.actions.ExploreJavaNodeCookie;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import java.awt.Image;

import org.openide.TopManager;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Node for the Java main class of an app client.
 */
public class ACJavaMainNode extends AbstractNode implements OpenCookie, ExploreJavaNodeCookie {

    // Key of the node - String class name
    String className;

    /**
     * The owning data object, whose hasMainError() controls both the cookies offered and the icon,
     * so it must not be null.
     */
    ACDataObject acDO;

    // Node icon
    static public final String JAVA_MAIN_ICON_NORMAL =
		 "com/sun/forte4j/j2ee/appclient/resources/JavaExecutable_Link"; // NOI18N


    private static final SystemAction[] MODULE_ACTIONS = new SystemAction[] { 
            SystemAction.get(org.openide.actions.OpenAction.class), 
            SystemAction.get(com.sun.forte4j.j2ee.appclient.actions.ExploreJavaNodeAction.class), 
            SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class) }; 

    public ACJavaMainNode(Children children, String key, ACDataObject DO) {
	super(children);
	acDO = DO;
	className = key;

	setIconBase(JAVA_MAIN_ICON_NORMAL);
	setShortDescription(key);
	// lastIndexOf returns -1 for a name with no package, so substring(0) keeps it whole;
	// "pkg.Main" becomes "Main".
	int idx = key.lastIndexOf('.');
	setName(key.substring(idx+1));
    }

    public boolean canCopy() {
	return false;
    }
    
    
    public SystemAction getDefaultAction() {
	return SystemAction.get(org.openide.actions.OpenAction.class);
    }

    public SystemAction[] getActions() {
        return MODULE_ACTIONS;
    }
    
    /**
     * When the main class is in error, the lookup falls through to the superclass, so Open and
     * Explore do not get this node.
     */
    public Node.Cookie getCookie(Class type) {
	if ( ! acDO.hasMainError()
	// For Java node with bad target, can't open java
	  && (type == ExploreJavaNodeCookie.class
	  || type == OpenCookie.class))
	    return this;
	else
            return super.getCookie(type);
    }

    /**
     * Does nothing if the source file or its OpenCookie cannot be found.
     */
    public void open() {
	DataObject dob = getJavaDataObject();
	if (dob != null) {
	    Node.Cookie sc = dob.getCookie(OpenCookie.class);
	    if (sc != null) {
		((OpenCookie)sc).open();
	    }
	}
    }
    public String getClassName() {
	return className;
    }
    // Finds the DataObject of the class's .java source, or null
    public DataObject getJavaDataObject() {
	// Turns the class name into a resource path, e.g. "a.b.Main" into "a/b/Main.java"; it returns
	// null if there is no such resource or no DataObject for it.
	String s = className.replace('.','/')+".java";
	FileObject fo = TopManager.getDefault().getRepository().findResource(s);
	try {
	    if (fo != null) {
		return DataObject.find(fo);
	    } else {
		return null;
	    }
	} catch (DataObjectNotFoundException donfe) {
	    return null;
	}
    }
  
    public HelpCtx getHelpCtx() {
	return new HelpCtx("appcli_java_client_node");
    }    
    public Image getIcon(int type) {
	// On error the badged icon is returned whatever the requested icon type.
	if (acDO.hasMainError()) {
	    return (BadgedIconCache.getBadgedIcon(JAVA_MAIN_ICON_NORMAL, null, null,
				null, "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif")); //NOI18N
	} else
	    return super.getIcon(type);
    }

} // End of ACJavaMainNode
