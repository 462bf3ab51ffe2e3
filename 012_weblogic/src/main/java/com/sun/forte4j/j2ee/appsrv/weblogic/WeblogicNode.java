/*
 * Shows a WebLogic server in the IDE explorer as a node whose children are the server's instance
 * nodes, added and removed through addInstance and removeInstance. The node answers WeblogicServer
 * cookie requests with its wrapped server, which is how AddServerInstanceAction finds the server
 * to add an instance to. Its property sheet has four string properties that read and write the
 * server's data object through the node's getters and setters. A home change is checked twice:
 * first the property setter checks the directory and its weblogic.jar, then setHome refuses to
 * clear the home while instances exist, stops IDE-started instances after confirmation, and only
 * then stores the path and resets the server.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DirChooserEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.beans.PropertyEditor;
import java.io.File;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.ui.actions.NodeHelpAction;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.SystemAction;

/** Explorer node representing a WebLogic server; its children are the server instances.
 *
 */
public class WeblogicNode extends AbstractNode implements WeblogicConstants {
    // Constants
    static final String ICON_BASE = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode"; // NOI18N

    /**
     * Static, so the nested AddServerInstanceAction can use the same messages as the node.
     */
    private static ResourceBundle bundle = NbBundle.getBundle (WeblogicNode.class);
    // Variables
    private WeblogicServer theServer;

    /**
     * Built on first use by getHelpCtx and reused afterwards.
     */
    private HelpCtx helpCtx;

    // Creation
    public WeblogicNode (WeblogicServer theServer) {
        // A mutable Children.Array is needed so instance nodes can be added and removed after
        // construction.
        super (new Children.Array ());
        this.theServer = theServer;
        setDisplayName (theServer.getDisplayName ());
        setName (theServer.getDisplayName ());
        setIconBase (ICON_BASE);
    }

    /**
     * Requests for WeblogicServer or a subclass return the wrapped server; this is what enables
     * AddServerInstanceAction on this node.
     */
    public Node.Cookie getCookie (Class type) {
        if (WeblogicServer.class.isAssignableFrom (type)) {
            return theServer;
        }

        return super.getCookie (type);
    }

    public void addInstance (Node newNode) {
        getChildren ().add (new Node[] {newNode});
    }
    
    public void removeInstance (Node oldNode) {
        getChildren ().remove (new Node[] {oldNode});
    }

    protected SystemAction[] createActions () {
        return new SystemAction[] {
            SystemAction.get (AddServerInstanceAction.class),
            SystemAction.get (NodeHelpAction.class),
            SystemAction.get (PropertiesAction.class),
        };
    }
    
    public void setHome (String path) {
        // The path is trimmed only when no home is set yet; setting a blank value then is a no-op
        // (current "" and path "  " trims to "" and returns).
        String curr = getHome ();
	if ((curr == null || curr.equals ("")) &&
	        (path == null || 
                        (path = path.trim ()).equals (""))) return;
	// Without this, reapplying the same home would still prompt to stop running instances and
	// reset the server.
	if (curr != null && curr.equals (path)) return; // nothing changed
        WeblogicAppServerInstance[] instances = theServer.getWeblogicAppServerInstances ();
        // the home may not be cleared while instances exist
        if ((path == null || path.equals ("")) && instances.length > 0) {
            TopManager.getDefault ().notify (new NotifyDescriptor.Message (bundle.getString ("WLASI_NoWeblogicHome")));
            return;
        }

        // Stop instances started by the IDE, after confirmation
        Vector started = new Vector ();
        for (int i = 0; i < instances.length; i++) {
            if (instances[i].getStartedByIDE ()) started.add (instances[i]);
        }
        if (started.size () > 0) {
            NotifyDescriptor confirm = new NotifyDescriptor.Confirmation (
                    bundle.getString ("MSG_ConfirmShutDownInstances"), NotifyDescriptor.OK_CANCEL_OPTION);
            TopManager.getDefault ().notify (confirm);
            // Cancelling the single confirmation aborts the whole change, so the old home stays
            // and no instance is stopped.
            if (!NotifyDescriptor.OK_OPTION.equals (confirm.getValue ())) return;
            Iterator it = started.iterator ();
            while (it.hasNext ()) {
                ((WeblogicAppServerInstance) it.next ()).stopServer ();
            }
        }

        // Runs only after the started instances have been stopped, so the server is never reset
        // while IDE-started instances are still running.
        theServer.getServerData ().setHome (path);
        theServer.reset ();
    }

    public String getHome () {
        return theServer.getServerData ().getHome ();
    }

    public void setJdkHome (String jdkHome) {
        theServer.getServerData ().setJdkHome (jdkHome);
    }

    public String getJdkHome () {
        return theServer.getServerData ().getJdkHome ();
    }

    public void setExtClassPath (String extClassPath) {
        theServer.getServerData ().setExtClassPath (extClassPath);
    }

    public String getExtClassPath () {
        return theServer.getServerData ().getExtClassPath ();
    }

    public void setExtLibPath (String extLibPath) {
        theServer.getServerData ().setExtLibPath (extLibPath);
    }

    public String getExtLibPath () {
        return theServer.getServerData ().getExtLibPath ();
    }

    public Sheet createSheet () {
        Sheet s = Sheet.createDefault ();
        // The help ID is chosen by server type so the 7.0 server and older servers open different
        // help pages for the properties.
        Sheet.Set ss = s.get (Sheet.PROPERTIES);

	if (theServer instanceof com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server)
	    ss.setValue ("helpID", "weblogic7plgn_weblogic_node_prop"); //NOI18N
	else
	    ss.setValue ("helpID", "weblogicplgn_weblogic_node_prop"); //NOI18N
        ss.put (createHomeProperty (this));
        ss.put (createJdkHomeProperty (this));
        ss.put (createExtLibPathProperty (this));
        ss.put (createExtClassPathProperty (this));

        return s;
    }
    
    public void reportError (String errorString) {
        TopManager.getDefault ().notify (new NotifyDescriptor.Message (errorString));
    }

    public boolean isWeblogicServer70 () {
	return theServer instanceof com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server; 
    }

    private Node.Property createHomeProperty (final WeblogicNode node) {
        return new PropertySupport.ReadWrite ("WebLogicHomeProperty", //NOI18N
                String.class,
                bundle.getString ("TTL_WeblogicHome"), //NOI18N
                bundle.getString ("TTL_WeblogicHome_Tip")) { //NOI18N
            public Object getValue () {
                // The sheet always gets a string; a stored null shows as an empty field.
                return WeblogicUtil.nullAsEmptyString (node.getHome ());
            }

            public void setValue (Object v) {
                String path = (String) v;
                // Stops here if WeblogicUtil.checkAndWarnOnDir rejects the path.
                if (!WeblogicUtil.checkAndWarnOnDir (path)) return;
		// For a path /opt/wl the two accepted layouts are /opt/wl/lib/weblogic.jar and
		// /opt/wl/server/lib/weblogic.jar.
		File wlCompiler = new File (path, "lib"+File.separator+"weblogic.jar"); //NOI18N
		File wl70Compiler = new File (path, "server"+File.separator+"lib"+File.separator+"weblogic.jar"); //NOI18N

		// If neither jar exists, the error message lists both candidate paths joined by " or ".
		if (!wlCompiler.exists () && !wl70Compiler.exists ()) {
                    String weblogicJarFile = wlCompiler + " or " + wl70Compiler; //NOI18N
                    reportError (NbBundle.getMessage (WeblogicNode.class, "MSG_InvalidWeblogicHome", weblogicJarFile)); //NOI18N
                    return;
                }
		else if (node.isWeblogicServer70 ()) {
		    if (!wl70Compiler.exists ()) {
			reportError (NbBundle.getMessage (WeblogicNode.class, "MSG_InvalidWeblogicHome", wl70Compiler.toString ())); //NOI18N
			return;
		    }
		}
                // Passing validation does not ensure a change: setHome can still refuse, ask for
                // confirmation, or return without doing anything.
                node.setHome (path);
	    }
            
            public PropertyEditor getPropertyEditor () {
                // The chooser starts at the current value, which is "" when no home is set.
                return new DirChooserEditor ((String) getValue ());
            }
        };
    }

    private Node.Property createJdkHomeProperty (final WeblogicNode node) {
        return new PropertySupport.ReadWrite ("JdkHomeProperty", //NOI18N
                String.class,
                bundle.getString ("TTL_JdkHome"), //NOI18N
                bundle.getString ("TTL_JdkHome_Tip")) { //NOI18N
            public Object getValue () {
                return WeblogicUtil.nullAsEmptyString (node.getJdkHome ());
            }

            public void setValue (Object v) {
                String jdkHome = (String) v;
                // Surrounding blanks are removed, so "  /usr/java " is checked and stored as
                // "/usr/java".
                if (jdkHome != null) jdkHome = jdkHome.trim ();
                // A blank value first clears the JDK home by storing null.
                if (jdkHome == null || jdkHome.length () == 0)
                    node.setJdkHome (null);
                // Stops here when WeblogicUtil.checkAndWarnOnDir rejects the value; otherwise the
                // trimmed value is stored.
                if (!WeblogicUtil.checkAndWarnOnDir (jdkHome)) return;
                node.setJdkHome (jdkHome);
            }

            public PropertyEditor getPropertyEditor () {
                return new DirChooserEditor ((String) getValue ());
            }
        };
    }

    private Node.Property createExtLibPathProperty (final WeblogicNode node) {
        return new PropertySupport.ReadWrite ("ExtLibPathProperty", //NOI18N
                String.class,
                bundle.getString ("TTL_ExtLibPath"), //NOI18N
                bundle.getString ("TTL_ExtLibPath_Tip")) { //NOI18N
            public Object getValue () {
                return WeblogicUtil.nullAsEmptyString (node.getExtLibPath ());
            }

            public void setValue (Object v) {
                // Unlike the home and JDK properties, no directory check is done; the value goes
                // through WeblogicUtil.emptyStringAsNull and is stored as it is.
                node.setExtLibPath ((String) WeblogicUtil.emptyStringAsNull (v));
            }
        };
    }

    private Node.Property createExtClassPathProperty (final WeblogicNode node) {
        return new PropertySupport.ReadWrite ("ExtClassPathProperty", //NOI18N
                String.class,
                bundle.getString ("TTL_ExtClassPath"), //NOI18N
                bundle.getString ("TTL_ExtClassPath_Tip")) { //NOI18N
            public Object getValue () {
                return WeblogicUtil.nullAsEmptyString (node.getExtClassPath ());
            }

            public void setValue (Object v) {
                // Handled the same way as the library path: converted by
                // WeblogicUtil.emptyStringAsNull and stored with no check.
                node.setExtClassPath ((String) WeblogicUtil.emptyStringAsNull (v));
            }
        };
    }

    public HelpCtx getHelpCtx () {
	// The server type is checked once and the result is cached in helpCtx for later calls.
	if (helpCtx == null)
	    if (theServer instanceof com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server)
		helpCtx = new HelpCtx ("weblogic7plgn_weblogic_node"); //NOI18N
	    else
		helpCtx = new HelpCtx ("weblogicplgn_weblogic_node"); //NOI18N
	
	return helpCtx;
    }
    
    /**
     * Enabled only when exactly one node is selected and it gives a WeblogicServer cookie, as
     * WeblogicNode.getCookie does.
     */
    public static class AddServerInstanceAction extends CookieAction {
	private static Class[] classArr;

        public String getName () {
            return NbBundle.getMessage (AddServerInstanceAction.class,"AddServerInstance_menu"); //NOI18N
        }

        public HelpCtx getHelpCtx () {
            return null;
        }

        public int mode () {
            return CookieAction.MODE_EXACTLY_ONE;
        }

        public Class[] cookieClasses () {
	    // The class array is built on the first call and the same array is returned afterwards.
	    if (classArr == null)
		classArr = new Class[] {WeblogicServer.class};

	    return classArr;
        }

        public void performAction (Node[] activatedNodes) {
            WeblogicServer srv = 
                (WeblogicServer) activatedNodes[0].getCookie (WeblogicServer.class);
            // The instance is built with the server's next sequence number before the home is
            // checked.
            WeblogicAppServerInstance newInstance =  
		new WeblogicAppServerInstance (srv, srv.getNextSeqNum ());
	    String weblogicHome =srv.getHome ();
	    // A home made only of blanks counts as unset, so the new instance is dropped and only a
	    // message is shown.
	    if (weblogicHome == null || weblogicHome.trim ().equals (""))
		TopManager.getDefault ().notify (new NotifyDescriptor.Message (bundle.getString ("WLASI_NoWeblogicHome")));
	    else
		srv.addInstance (newInstance);
        }
    }
}
