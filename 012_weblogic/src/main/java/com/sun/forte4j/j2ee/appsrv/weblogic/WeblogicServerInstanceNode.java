/*
 * Presents one WebLogic server instance as an IDE explorer node, whose property sheet edits the
 * instance's settings and whose menu offers start, stop, delete and set-as-default actions. Each
 * setter writes through to the wrapped WeblogicAppServerInstance and then calls
 * fireOptionPropertyChange, which tells the owning server's ServerData that instance data changed.
 * createSheet builds one property object per setting, each given this node plus a titled,
 * tooltipped label from the bundle, and shows the root directory or the domain depending on
 * whether the server reports a version 7 home. The nested action classes find the instance through
 * the selected nodes and call into it or into the ServerRegistry.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.ui.actions.NodeHelpAction;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.InputOutput;

public class WeblogicServerInstanceNode extends ServerInstanceNode
	implements  WeblogicConstants 
        {
    
    /**
     * NbBundle.getBundle resolves the Bundle of WeblogicNode's package; it is static so the nested
     * static action classes, such as DeleteServerInstanceAction, can read their confirmation
     * messages from it too.
     */
    static ResourceBundle bundle = NbBundle.getBundle(WeblogicNode.class);
    
    static final String ICON_BASE ="com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode"; // NOI18N
    
    /**
     * Assigned once in the constructor; every getter and setter below reads or writes this object
     * rather than holding its own copy of the settings.
     */
    private WeblogicAppServerInstance inst;
    
    public WeblogicServerInstanceNode(WeblogicAppServerInstance inst) {
	// Children.LEAF makes the node childless, so it cannot be expanded in the explorer.
	super(inst, Children.LEAF);
	this.inst = inst;
	// The node name is taken from the display name once, at construction; none of the setters in
	// this class rename the node afterwards.
	setName(inst.getDisplayName());
	setIconBase(ICON_BASE);
    }
 
    public SystemAction[] getActions() {
	// The null entries are drawn as separators, grouping the menu into server control, deletion,
	// and help/properties.
	return new SystemAction[] {
	    SystemAction.get(SetDefaultAppServerAction.class),
	    SystemAction.get(StartServerAction.class),
	    SystemAction.get(StopServerAction.class),
	    null,
	    SystemAction.get(DeleteServerInstanceAction.class),
	    null,
	    SystemAction.get(NodeHelpAction.class),
	    SystemAction.get(PropertiesAction.class),
	};
    }

    public void setHost(String host) {
        
        // Normalises missing input, so setHost(null) and setHost("") both store "localhost".
        if (host==null || host.equals("")) host = "localhost"; // NOI18N
        
        // Setting the same host again does nothing: no confirmation dialog, no write and no change
        // notification.
        if (!host.equals(inst.getHost())){
            // When the IDE itself started this instance, changing the host needs the user's
            // confirmation; choosing Cancel returns early and keeps the old host.
            if (inst.getStartedByIDE()){
                NotifyDescriptor nd= new NotifyDescriptor.Confirmation(bundle.getString("MSG_ShutdownInstancesRequired"),
                                                                       NotifyDescriptor.OK_CANCEL_OPTION);
                TopManager.getDefault().notify(nd);
                if (nd.getValue().equals(NotifyDescriptor.CANCEL_OPTION)) return;
            }
            inst.setHost(host);
            // Unlike the other setters, the host notification is fired only when the value
            // actually changed.
            fireOptionPropertyChange();
        }
    }
    
    public String getHost (){
	return inst.getHost();
    }
    
    /**
     * The value is passed through unchanged, and the notification is fired even when the new port
     * equals the current one.
     */
    public void setPort(String port) {
	inst.setPort(port);
        fireOptionPropertyChange();
    }
    
    public String getPort() {
	return inst.getPort();
    }

    public void setRootdir(String rootdir) {
	inst.setRootdir(rootdir);
        fireOptionPropertyChange();
    }
    public String getRootdir() {
	return inst.getRootdir();
    }

    public void setUseAltDD(String useAltDD) {
	inst.setUseAltDD(useAltDD);
        fireOptionPropertyChange();
    }
    public String getUseAltDD() {
	return inst.getUseAltDD();
    }
    
    public void setDomain(String domain) {
	inst.setDomain(domain);
        fireOptionPropertyChange();
    }
    public String getDomain() {
	return inst.getDomain();
    }

    public void setUsername(String username) {
	inst.setUsername(username);
        fireOptionPropertyChange();
    }

    public String getUsername() {
	return inst.getUsername();
    }

    public void setPassword(String password) {
	inst.setPassword(password);
        fireOptionPropertyChange();
    }

    public String getPassword() {
	return inst.getPassword();
    }
    
    public String getTargetServer(){
	return inst.getTargetServer();
    }
    public void setTargetServer(String targetServer){
	inst.setTargetServer(targetServer);
        fireOptionPropertyChange();
    }
    
    /**
     * Reaches the shared ServerData through the instance's WeblogicServer; when that server has no
     * data object yet, the change is simply not announced.
     */
    private void fireOptionPropertyChange(){
        ServerData data = inst.getWeblogicServer().getServerData();
        if (data != null)
            data.instanceDataChanged();
    }
    
    public String getStartupJavaOptions(){
	return inst.getStartupJavaOptions();
    }
    
    public void setStartupJavaOptions(java.lang.String startupJavaOptions){
	inst.setStartupJavaOptions( startupJavaOptions );
        fireOptionPropertyChange();
    }
    
    public String getDeployerJavaOptions(){
	return inst.getDeployerJavaOptions();
    }
    
    public void setDeployerJavaOptions(java.lang.String deployerJavaOptions){
	inst.setDeployerJavaOptions( deployerJavaOptions );
        fireOptionPropertyChange();
    }

    /** create the properties sheet
     */
    public Sheet createSheet() {
	// Sheet.createDefault supplies a sheet that already contains the standard properties set,
	// which is fetched next and filled.
	Sheet sheet = Sheet.createDefault();
	Sheet.Set set = sheet.get(Sheet.PROPERTIES);
        // Exactly one of the two location properties is shown: version 7 homes get the root
        // directory, all others the domain.
        if (inst.getWeblogicServer().isWlHomeVersion7()){
            set.put(createRootdirProperty(this));
        } else { 
            set.put(createDomainProperty(this));
        }
	set.put(createHostProperty(this));
	set.put(createPortProperty(this));
	set.put(createUsernameProperty(this));
	set.put(createPasswordProperty(this));
        set.put(createTargetServerProperty(this));
	set.put(createStartupJavaOptionsProperty(this));
	set.put(createDeployerJavaOptionsProperty(this));
	set.put(createUseAltDDProperty(this));
	// The same version test chooses the help ID for the property set, so help matches the
	// properties shown.
	if ( inst.getWeblogicServer().isWlHomeVersion7() )
	    set.setValue("helpID", "weblogic7plgn_weblogic_instance_node_prop"); // NOI18N
	else
	    set.setValue("helpID", "weblogicplgn_weblogic_instance_node_prop"); // NOI18N
        
        return sheet;
    }
    
    /** utility to create a property for the weblogic instance rootdir property */
    private Node.Property createRootdirProperty(WeblogicServerInstanceNode node) {
	// When called from createSheet, both this and node are the same object, so the property
	// receives this node in two arguments.
	return new InstanceRootdirProperty(this, node, "RootdirProperty", // NOI18N
				String.class,
				bundle.getString("TTL_Rootdir"),
				bundle.getString("TTL_Rootdir_Tip"));
    }

    /** utility to create a property for the weblogic instance UseAltDD property */
    private Node.Property createUseAltDDProperty(WeblogicServerInstanceNode node) {
	return new InstanceUseAltDDProperty(this, node, "UseAltDDProperty", // NOI18N
				String.class,
				bundle.getString("TTL_UseAltDD"),
				bundle.getString("TTL_UseAltDD_Tip"));
    }

    /** utility to create a property for the weblogic instance domain property */
    private Node.Property createDomainProperty(WeblogicServerInstanceNode node){
	return new InstanceDomainProperty(this, node, "DomainProperty", // NOI18N
				String.class,
				bundle.getString("TTL_Domain"),
				bundle.getString("TTL_Domain_Tip"));
    }

    /** utility to create the target server property for the weblogic instance  */
    private Node.Property createTargetServerProperty(WeblogicServerInstanceNode node){
	return new InstanceTargetServerProperty(this, node, "TargetServerProperty", // NOI18N
				java.lang.String.class,
				bundle.getString("TTL_TargetServer"),
				bundle.getString("TTL_TargetServer_Tip"));
    }


    
    /** utility to create a property for the weblogic instance host property
     */
    Node.Property createHostProperty(WeblogicServerInstanceNode node){
	// Package-private, unlike most of the other property creators here, so code in the same
	// package can also build a host property for a node.
	return new InstanceHostProperty(this, node, "HostProperty", // NOI18N
				java.lang.String.class,
				bundle.getString("TTL_Host"),
				bundle.getString("TTL_Host_Tip"));
    }
 
    
    /** utility to create a property for the port property
     */
    Node.Property createPortProperty (WeblogicServerInstanceNode node){
	return new InstancePortProperty(this, node, "PortProperty", // NOI18N
					java.lang.String.class, 
					bundle.getString("TTL_Port"), 
					bundle.getString("TTL_Port_Tip"));
    }
        
    /** utility to create a property for the Username property
     */
    private Node.Property createUsernameProperty(WeblogicServerInstanceNode node){
	return new InstanceUsernameProperty(this, node, "UsernameProperty", // NOI18N
				java.lang.String.class,
				bundle.getString("TTL_Username"),
				bundle.getString("TTL_Username_Tip"));
    }

    /** utility to create a property for the startup java options property
     */
    private Node.Property createStartupJavaOptionsProperty(WeblogicServerInstanceNode node){
	return new InstanceStartupJavaOptionsProperty(this, node, "StartupJavaOptionsProperty", // NOI18N
				java.lang.String.class,
				bundle.getString("TTL_StartupJavaOptions"),
				bundle.getString("TTL_StartupJavaOptions_Tip"));
    }
    
    /** utility to create a property for the deployer java options property
     */
    private Node.Property createDeployerJavaOptionsProperty(WeblogicServerInstanceNode node){
	return new InstanceDeployerJavaOptionsProperty(this, node, "DeployerJavaOptionsProperty", // NOI18N
				java.lang.String.class,
				bundle.getString("TTL_DeployerJavaOptions"),
				bundle.getString("TTL_DeployerJavaOptions_Tip"));
    }    

        
    /** utility to create a property for the Password property
     */
    private Node.Property createPasswordProperty(WeblogicServerInstanceNode node){
	return new InstancePasswordProperty(this, node, "PasswordProperty", // NOI18N
				java.lang.String.class,
				bundle.getString("TTL_Password"),
				bundle.getString("TTL_Password_Tip"));
    }

    /**
     * Cached help context, built lazily on the first getHelpCtx call.
     */
    private HelpCtx helpCtx;
    
    public HelpCtx getHelpCtx() {
	// The version test runs only once; after the first call the cached context is returned even if
	// the server's version later differs.
	if (helpCtx == null){
	    if ( inst.getWeblogicServer().isWlHomeVersion7() )
		helpCtx = new HelpCtx("weblogic7plgn_weblogic_instance_node");
	    else
		helpCtx = new HelpCtx("weblogicplgn_weblogic_instance_node");
	}
	return helpCtx;
    }
        
    public static class StopServerAction extends NodeAction {
	private InputOutput io;
	
	public String getName() {
	    return NbBundle.getMessage(StopServerAction.class, "StopServer_menu");
	}
		    
	/**
	 * Stays enabled when no instance or no status can be found; otherwise it is disabled only for
	 * STATUS_STOPPED, so STATUS_OK or STATUS_RESTART leave Stop available.
	 */
	public boolean enable(Node[] activatedNodes) {
	    WeblogicAppServerInstance inst = WeblogicAppServerInstance.fromNodes(activatedNodes);
	    if (inst == null) {
		return true;
	    }
	    if (inst.getServerStatus() == null) {
		return true;
	    }
	    return inst.getServerStatus() != ServerStatus.STATUS_STOPPED;
	}
		
	public HelpCtx getHelpCtx() {
	    // No help context is supplied for this action.
	    return null;
	}
		
	public void performAction(Node[] activatedNodes) {
	    WeblogicAppServerInstance inst = WeblogicAppServerInstance.fromNodes(activatedNodes);
	    if (inst == null) {
		// The selection must resolve to a WeblogicAppServerInstance; otherwise the action fails
		// loudly instead of stopping nothing.
		throw new IllegalArgumentException("WeblogicServerInstanceNode: bad nodes "+activatedNodes); // NOI18N
	    }

	    try {
		// Any exception other than WeblogicException is only printed, so a failed stop never
		// propagates to the caller.
		inst.checkAndStopServer();
	    } catch (WeblogicAppServerInstance.WeblogicException wle){
		// deliberately ignored
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
		
    }
    
    public static class StartServerAction extends NodeAction {
	private InputOutput io;
	
	public String getName() {
	    return NbBundle.getMessage(StartServerAction.class, "StartServer_menu");
	}
		    
	/**
	 * Mirrors the stop action: enabled without an instance or status, and disabled only while the
	 * status is STATUS_OK or STATUS_RESTART, so a stopped server, for example, can be started.
	 */
	public boolean enable(Node[] activatedNodes) {
	    WeblogicAppServerInstance inst = WeblogicAppServerInstance.fromNodes(activatedNodes);
	    if (inst == null) {
		return true;
	    }
	    if (inst.getServerStatus() == null) {
		return true;
	    }
	    return ( inst.getServerStatus() == ServerStatus.STATUS_OK || inst.getServerStatus() == ServerStatus.STATUS_RESTART  )?false:true;
	}
		
	public HelpCtx getHelpCtx() {
	    return null;
	}
		
	public void performAction(Node[] activatedNodes) {
	    WeblogicAppServerInstance inst = WeblogicAppServerInstance.fromNodes(activatedNodes);
	    if (inst == null) {
		// As with stopping, a selection without a WeblogicAppServerInstance is rejected with an
		// exception.
		throw new IllegalArgumentException("WeblogicServerInstanceNode.StartServerAction: invalid nodes");
	    }
	    WeblogicServer weblogicServer = (WeblogicServer)inst.getServer();

	    try {
		// Passes null as the argument; failures are handled like the stop action's, with
		// WeblogicException swallowed and others printed.
		inst.checkAndStartServer(null);
	    }catch (WeblogicAppServerInstance.WeblogicException wle){
		// deliberately ignored
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
		
    }
    
    public static class DeleteServerInstanceAction extends CookieAction {
	
	public String getName(){
	    return NbBundle.getMessage(DeleteServerInstanceAction.class, "Delete_menu");
	}
	
	public HelpCtx getHelpCtx(){
	    return null;
	}
	
	/**
	 * MODE_EXACTLY_ONE together with the ServerInstance cookie means performAction only runs with
	 * one selected node carrying that cookie, so activatedNodes[0] and getCookie are non-null
	 * there.
	 */
	public int mode(){
	    return CookieAction.MODE_EXACTLY_ONE;
	}

	/**
	 * Shared by all uses of the action and created on the first cookieClasses call.
	 */
	private static Class[] classArr;
	public Class[] cookieClasses() {
	    if (classArr == null)
		classArr = new Class[] { ServerInstance.class };
	    return classArr;
	}
		
	public void performAction(Node[] activatedNodes) {
	    // The cast assumes the node's ServerInstance cookie is a WeblogicAppServerInstance.
	    WeblogicAppServerInstance inst = (WeblogicAppServerInstance)activatedNodes[0].getCookie(ServerInstance.class);
	    // An instance the IDE started must be confirmed and stopped before removal; Cancel
	    // abandons the whole deletion, leaving both the server and the instance in place.
	    if (inst.getStartedByIDE()){
		NotifyDescriptor nd= new NotifyDescriptor.Confirmation(bundle.getString("MSG_ConfirmShutDown"),
								       NotifyDescriptor.OK_CANCEL_OPTION);
		TopManager.getDefault().notify(nd);
		if (nd.getValue().equals(NotifyDescriptor.CANCEL_OPTION)) {
		    return; 
		}else{
		    inst.stopServer();
		}
		
	    }
	    WeblogicServer webComp = (WeblogicServer)inst.getServer();
	    // Removal goes through the owning WeblogicServer, which holds the instance list.
	    webComp.removeInstance(inst);
	}
    }

    public static class SetDefaultWebServerAction extends CookieAction {
	public String getName(){
	    return NbBundle.getMessage(SetDefaultWebServerAction.class, "SetDefaultWebServer_menu");
	}
		
	public HelpCtx getHelpCtx(){
	    return null;
	}
	
	/**
	 * Like the delete action, it runs only for a single node offering a ServerInstance cookie.
	 */
	public int mode(){
	    return CookieAction.MODE_EXACTLY_ONE;
	}

	private static Class [] classArr;
	public Class[] cookieClasses(){
	    if (classArr == null)
		classArr = new Class[] { ServerInstance.class };
	    return classArr;
	}

	protected void performAction(Node[] activatedNodes) {
	    ServerInstance inst = (ServerInstance)activatedNodes[0].getCookie(ServerInstance.class);
	    inst.getServer();
	    // Registers the selected instance as the registry's default web server instance.
	    ServerRegistry.getServerRegistry().setDefaultWebInstance(inst);
	}
    }

    public static class SetDefaultAppServerAction extends CookieAction {

	public String getName(){
	    return NbBundle.getMessage(SetDefaultAppServerAction.class, "SetDefaultAppServer_menu");
	}
	
	public HelpCtx getHelpCtx(){
	    return null;
	}
	
	public int mode(){
	    return CookieAction.MODE_EXACTLY_ONE;
	}

	private static Class [] classArr;
	public Class[] cookieClasses(){
	    if (classArr == null)
		classArr = new Class[] { ServerInstance.class };
	    return classArr;
	}

	/**
	 * Same single-node rule as above, so the first node's ServerInstance cookie is present.
	 */
	protected void performAction(Node[] activatedNodes) {
	    ServerInstance inst = (ServerInstance)activatedNodes[0].getCookie(ServerInstance.class);
	    inst.getServer();
	    // Registers the selected instance as the registry's default application server instance.
	    ServerRegistry.getServerRegistry().setDefaultAppInstance(inst);
	}
	
    }

    // end of class
}
