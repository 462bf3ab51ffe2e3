/*
 * Implements the IDE's application-server plug-in: it hands out per-module config supports, keeps
 * the list of server instances, and builds command-line pieces for launching the server's Java
 * tools. Most supports are created on first request and cached in fields, but the assembly support
 * is made fresh on every call. Instances are loaded once from the shared options object into a
 * Vector and shown as children of a single lazily created node. The list is written back to the
 * options after every add or remove. Paths come from the configured home directory, whose layout
 * (with or without a server subdirectory) is probed once and cached until reset is called.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.WeblogicAppClientSupport;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.web.WeblogicWebItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.web.WeblogicWebSupport;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;
import org.openide.util.Utilities;

/** <code>AppServer</code> implementation for WebLogic Application Server.
*
*/
public class WeblogicServer implements AppServer, Node.Cookie, WeblogicConstants {

    /**
     * Bundle from the Installer class's package; getValidatedHome reads its error text from here.
     */
    private final static ResourceBundle bundle = NbBundle.getBundle (Installer.class);
    /**
     * Padded with a space on each side because buildClientDeployCommand places it between the
     * class path option and the jar name without adding separators.
     */
    private static String CLIENT_DEPLOYER = " weblogic.ClientDeployer ";

    /**
     * Null means not yet loaded from the options, so every method that reads the Vector calls
     * getInstances or getNode first.
     */
    private Vector instances = null;
    /**
     * Highest instance ID seen on load; getNextSeqNum pre-increments it, so with stored IDs 1 and
     * 4 the next number handed out is 5.
     */
    private int instanceSeq = 0; 

    protected EjbConfigSupport ejbSupport;
    protected WebConfigSupport webSupport;
    protected EjbModuleConfigSupport ejbModuleSupport;
    protected AppClientConfigSupport appClientSupport;

    /**
     * Bare launcher name, returned alone by getJava when no Java home can be found.
     */
    private static String JAVA = "java";
    
    /**
     * Resource path returned as is by getNetbeansDeploymentXml.
     */
    private static String NETBEANS_DEPLOYMENT_FILENAME = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/netbeans.xml";
      
    /**
     * Created once by getNode; it also holds the home directory that getHome reads.
     */
    private WeblogicNode myNode;
    /**
     * Static, so only the first failure to read the ini file in the whole JVM is logged.
     */
    private static boolean warned = false;

    /**
     * Tri-state cache: null until isWlHomeVersion7 probes the disk; reset sets it back to null so
     * a changed home is probed again.
     */
    private Boolean isWlHomeVersion7;

    public AppClientConfigSupport getAppClientConfigSupport()
    {
        if( appClientSupport == null ) {
            appClientSupport = new WeblogicAppClientSupport( this);
        }
        return appClientSupport;
    }

    /**
     * Unlike the other supports, a new object is built on every call and nothing is cached.
     */
    public AppAssemblyConfigSupport getApplicationConfigSupport() {
        return new WeblogicAppAsmSupport( this );
    }
    
    public EjbConfigSupport getEjbConfigSupport()
    {
        if (ejbSupport == null) {
            ejbSupport = new WeblogicEjbSupport(this);
        }
        return ejbSupport;
    }

    public EjbModuleConfigSupport getEjbModuleConfigSupport() {

        if (ejbModuleSupport == null) {
            ejbModuleSupport = new WeblogicEjbModuleSupport(this);
        }
        return ejbModuleSupport;

    }

    public ServerImport getServerImport()
    {
	return null;
    }

    public WebConfigSupport getWebConfigSupport()
    {
        if (webSupport == null) {
            webSupport = new WeblogicWebSupport(this);
        }
        return webSupport;
    }

    public ConnectorConfigSupport getConnectorConfigSupport()
    {
	return null;
    }

    public WebServerInstance[] getWebServerInstances()   
    {
	return null;
    }
    
    public ServerInstance[] getServerInstances() {
	return getWeblogicAppServerInstances();
    }

    /**
     * Forces the lazy load, then copies the Vector into a typed array; the array is sized exactly,
     * so toArray fills it instead of allocating another.
     */
    public WeblogicAppServerInstance[] getWeblogicAppServerInstances() {
        getInstances();
        WeblogicAppServerInstance[] instances = new WeblogicAppServerInstance[this.instances.size()];
        return (WeblogicAppServerInstance[])this.instances.toArray(instances);
    }
 
    public boolean supportsWarFiles()
    {
	return false;
    }
    
    public boolean supportsEjbJarFiles()
    {
	return true;
    }
    
    public boolean supportsEarFiles()
    {
	return true;
    }
    
    public boolean supportsRarFiles()
    {
	return true;
    }

    /**
     * Only the value 13 is accepted; any other J2EE version number yields false.
     */
    public boolean supportsJ2eeVersion(int j2eeVersion)
    {
	return j2eeVersion == 13;
    }

    public String getNetbeansDeploymentXml() 
    {
	return NETBEANS_DEPLOYMENT_FILENAME;
    }

    public ServerInstanceNode getInstanceNode()
    {
	// there is no instance node on server level
	return null;
    }
    
    public String getDisplayName()
    {
        return NbBundle.getMessage (getClass(), "LBL_ServerRegistryNode");
    }

    public String getShortName() {
        return NbBundle.getMessage (getClass(), "TTL_TabName");
    }
    
    /**
     * The ID is the localized display name, so it follows the resource bundle.
     */
    public String getID()
    {
        return getDisplayName();
    }

    /** Instances are not looked up by name.
     * @param name Name of instance
     * @return always null
     */
    public ServerInstance getInstance(String name)   
    {
        return null;
    }

    /**
     * Runs once: the null check turns later calls into no-ops, so instances added afterwards are
     * only seen through addInstance. Each stored record becomes an instance, and instanceSeq is
     * raised to the largest stored ID so new numbers do not collide with stored ones.
     */
    private void getInstances() {
        if (instances != null) return;

        instances = new Vector();
        ServerData sd = getServerData ();
        WeblogicInstanceData[] data = sd.getInstances ();
        for (int i = 0; i < data.length; i++) {
            WeblogicAppServerInstance inst = new WeblogicAppServerInstance(this, data[i]);
            instances.add (inst);
	    if (data[i].getID () > instanceSeq)
		instanceSeq = data[i].getID ();
        }
    }

    /**
     * Builds the node on the first call and attaches one child per loaded instance; later calls
     * return the same node, so the children are added only once.
     */
    public Node getNode () {
        if (myNode == null) {
            myNode = new WeblogicNode (this);
	    getInstances ();
            for (Enumeration en = instances.elements (); en.hasMoreElements (); ) {
		ServerInstance inst = (ServerInstance) en.nextElement ();
                myNode.addInstance (inst.getInstanceNode ());
	    }
        }
        return myNode;
    }

    /** Returns data holding preferences for this node.
    * @return <code>ServerData</code> object
    */
    public ServerData getServerData () {
        // findObject with true looks up the shared Options singleton and creates it if absent; the
        // result is cast to ServerData, where the instance list and paths are kept.
        return (ServerData) SharedClassObject.findObject (Options.class, true);
    }

    /**
     * getNode runs first so that both the Vector and the node exist; the list is saved to the
     * options before the child node is added.
     */
    public void addInstance (ServerInstance inst) {
        getNode ();
        instances.add (inst);
        setInstances ();
        myNode.addInstance (inst.getInstanceNode ());
    }
 
    /**
     * Rebuilds the whole array from the Vector and replaces the stored list; every element must be
     * a WeblogicAppServerInstance or the cast throws ClassCastException.
     */
    private void setInstances () {
        ServerData sd = getServerData ();
        int s = instances.size ();
        WeblogicInstanceData[] data = new WeblogicInstanceData[s];
        for (int i = 0; i < s; i++) {
            WeblogicAppServerInstance s1i = (WeblogicAppServerInstance)instances.get (i);
            data[i] = s1i.getData ();
        }
        sd.setInstances (data);
    }

    /**
     * Order: drop the instance from the list, persist the shorter list, let the instance react to
     * its removal, then detach its node.
     */
    public void removeInstance (WeblogicAppServerInstance inst) {
        getNode ();
        instances.remove (inst);
        setInstances ();
        inst.notifyRemoval ();
        myNode.removeInstance (inst.getInstanceNode ());
    }

    /**
     * getNode makes sure instanceSeq has been raised from the stored IDs before it is incremented.
     */
    public int getNextSeqNum () {
        getNode ();
        return ++instanceSeq;
    }

    /**
     * The home directory lives on the node, so the first call also creates the node and loads the
     * instances.
     */
    public String getHome () {
	return ((WeblogicNode) getNode ()).getHome ();
    }
    
    /**
     * A null or blank home is reported as an error, but the value is still returned, so callers
     * can receive null or blank text.
     */
    public String getValidatedHome () {
	String home = getHome ();
	if (home == null || home.trim ().equals (""))
	    WeblogicUtil.reportError (bundle.getString ("WLASI_NoWeblogicHome"));
	return home;
    }

    public String getJdkHome () {
	return getServerData ().getJdkHome ();
    }

    /**
     * Order of choice: the configured JDK home if it is non-blank; else an entry beside the home
     * directory whose name contains jdk in any letter case; else the trimmed java.home property;
     * null if that is missing or blank.
     */
    private String getJavaHome () {
	String jdkHome = getJdkHome ();
        if (jdkHome == null || jdkHome.trim ().length () == 0) {
            // No JDK configured: look for a directory named like a JDK
            // next to the WebLogic home, then fall back to java.home
            File home = new File (getHome ()).getParentFile ();
            if (home != null) {
                // listFiles returns null when the directory cannot be listed, which the check
                // below handles.
                File[] matches = home.listFiles (new FileFilter () {
                    public boolean accept (File file) {
                        String n = file.getName ().toLowerCase ();
                        final int i = n.indexOf ("jdk");
                        if (i > -1) {
                            return true;
                        }
                        return false;
                    }
                });
                // listFiles promises no ordering, so which match counts as last depends on the
                // file system.
                if ((matches != null) && (matches.length > 0)) {
                    // Use the last match
                    return matches[matches.length - 1].getPath ();
                }
            }

            String disp = System.getProperty ("java.home");
            if (disp == null) return null;
            disp = disp.trim ();
            if (disp.length () == 0) return null;
            jdkHome = disp;
        }
	return jdkHome;
    }
    
    /**
     * Example: a Java home of /opt/jdk gives /opt/jdk/bin/java on Unix, and /opt/jdk/ gives the
     * same result because an existing trailing separator is not doubled.
     */
    public String getJava () {
        String javaHome = getJavaHome ();
        if (javaHome == null)
            return JAVA;
        String home = WeblogicUtil.trimDoubleQuotes (javaHome);
	StringBuffer sb = new StringBuffer (100);
	sb.append(home);
	if (!home.endsWith (File.separator))
	    sb.append (File.separator);
	sb.append ("bin");
	sb.append (File.separator);
	sb.append (JAVA);	     
	return sb.toString();
    }
    
    public String getExtLibPath () {
	return WeblogicUtil.trimDoubleQuotes (getServerData ().getExtLibPath ());
    }
    
    /**
     * Appends the home, then server/ when that subdirectory exists, then a native library folder
     * chosen by OS. For example, home /bea/wl on Linux with the subdirectory gives
     * /bea/wl/server/lib/linux. Any OS without its own case, Windows included, falls to the
     * default and uses bin.
     */
    private String getDefaultWeblogicLibraryPath () {
        StringBuffer buf = new StringBuffer (100);
        buf.append (getValidatedHome ());
        buf.append (File.separator);
        if (isWlHomeVersion7 () == true) {
            buf.append ("server" + File.separator);
        }
        
        switch (Utilities.getOperatingSystem()) {
            case Utilities.OS_SOLARIS:
                buf.append ("lib/solaris");            
            break;
            case Utilities.OS_LINUX:
                buf.append ("lib/linux");
            break;
            case Utilities.OS_HP:
                buf.append ("lib/hpux11");
            break;
            case Utilities.OS_AIX:
                buf.append ("lib/aix");
            break;
            default:
                buf.append ("bin");
            break;
        }
        return buf.toString ();
    }

    /**
     * The user-defined path comes first, so it is searched before the default native folder; the
     * two are joined with the platform path separator.
     */
    public String getLibPathOption () {
        StringBuffer buf = new StringBuffer (100);
        String userDefinedLibPath = getExtLibPath ();
        if (userDefinedLibPath != null) {
            buf.append (userDefinedLibPath);
            buf.append (File.pathSeparator);
        }
        buf.append (getDefaultWeblogicLibraryPath ());
        return " -Djava.library.path=" + WeblogicUtil.doubleQuotePathNames (buf.toString ());
    }
    
    public String getExtClassPath () {
	return getServerData ().getExtClassPath ();
    }

    /**
     * Returns an empty string when netbeans.home is unset. With the server subdirectory layout
     * only the common jar is returned; otherwise servlet.jar from the same IDE tree is appended
     * after a path separator.
     */
    public String classPathForWebServices() {
        String nbHome = System.getProperty("netbeans.home");
        if (nbHome == null)
            return "";
        StringBuffer sb = new StringBuffer(100);
        sb.append(nbHome);
        sb.append(File.separator);
        sb.append("jwsdp");
        sb.append(File.separator);
        sb.append("jwsdp-common-lib");
        sb.append(File.separator);
        sb.append("jwsdp-common.jar");
        if (isWlHomeVersion7()) {
            return sb.toString();
        }
        sb.append(File.pathSeparator);
        sb.append(nbHome);
        sb.append(File.separator);
        sb.append("jwsdp");
        sb.append(File.separator);
        sb.append("common");
        sb.append(File.separator);
        sb.append("lib");
        sb.append(File.separator);
        sb.append("servlet.jar");
        return sb.toString();
    }

    /**
     * Appends the newest client and server jars found by WeblogicUtil.getLatestJar, each after a
     * path separator, so sb must already hold at least one entry. With the server subdirectory
     * layout the given home is searched directly; otherwise the directory comes from the
     * s1studio.pointbase.home key of pointbase.ini under the netbeans.user directory.
     */
    void appendPointBaseClassPath(StringBuffer sb, String home) {
        String pointBaseHome = home;
        if (!isWlHomeVersion7()) {
            /* read the PointBase home from the user's pointbase.ini */
            String userDir = System.getProperty("netbeans.user");
            
            Properties prps = new Properties();
            // Any failure, including a missing file, leaves the class path as it was.
            try {
                File pointbaseDir = new File(userDir, "pointbase");
                File f = new File(pointbaseDir, "pointbase.ini");
                prps.load(new FileInputStream(f));

                String s = prps.getProperty("s1studio.pointbase.home");
                pointBaseHome = s;
            } catch (Throwable t) {
                if (!warned) {
                    TopManager.getDefault().getErrorManager().log(t.toString());
                    warned = true;
                }

                pointBaseHome = null;
            }
         }

        // Also reached when the ini file lacks the key, since getProperty then returns null.
        if (pointBaseHome == null)
            return;

        File pbClient = WeblogicUtil.getLatestJar(new File(pointBaseHome), "pbclient");
        File pbServer = WeblogicUtil.getLatestJar(new File(pointBaseHome), "pbserver");

        // A jar is added only if it was found and still exists on disk.
        if (pbClient != null && pbClient.exists()) {
            sb.append(File.pathSeparator);
            sb.append(pbClient);
        }

        if (pbServer != null && pbServer.exists()) {
            sb.append(File.pathSeparator);
            sb.append(pbServer);
        }
    }
    
    public String getWeblogicJarClassPath (String platformLibPath) {
        return getWeblogicJarClassPath(platformLibPath, false);
    }

    /**
     * Produces " -cp " followed by the path, quoted as a whole on non-Unix systems. Order:
     * optional web-services jars, extra class path, weblogic_sp.jar, weblogic.jar, optional
     * database jars, then platformLibPath. For example, on Unix with home /h and no server
     * subdirectory, extra path /x and no options, the result is " -cp
     * /x:/h/lib/weblogic_sp.jar:/h/lib/weblogic.jar".
     */
    public String getWeblogicJarClassPath (String platformLibPath, boolean webServicesClientWorkaround) {
        
        String validatedHome = getValidatedHome ();
        String homeWithSlash = validatedHome + File.separator;
        String libDir;
        if (isWlHomeVersion7 () == true) {
            libDir =  validatedHome + File.separator + "server" + File.separator + "lib";
        } else {
            libDir =  homeWithSlash + "lib";
        }
        File wlsp = new File (libDir, "weblogic_sp.jar");
        File wl = new File (libDir, "weblogic.jar");
        StringBuffer sb = new StringBuffer (100);
        sb.append (" -cp ");
        if (Utilities.isUnix () == false)
            sb.append ("\"");
        if (webServicesClientWorkaround) {
            sb.append(classPathForWebServices());
            sb.append (File.pathSeparator);
        }
        sb.append (getExtClassPath ());
        sb.append (File.pathSeparator);
        sb.append (wlsp.getPath ());
        sb.append (File.pathSeparator);
        sb.append (wl.getPath ());
        if (webServicesClientWorkaround) {
            appendPointBaseClassPath(sb, validatedHome);
        }
        if (platformLibPath != null) {
            sb.append (File.pathSeparator);
            sb.append (platformLibPath);
        }
        if (Utilities.isUnix () == false)
            sb.append ("\"");
        return sb.toString ();
    }

    /**
     * Checks only whether the home contains a directory named server; the answer is cached and not
     * checked again until reset.
     */
    public boolean isWlHomeVersion7 () {
        if (isWlHomeVersion7 != null)
            return isWlHomeVersion7.booleanValue ();
        File server = new File (getHome (), "server");
        if (server.exists () && server.isDirectory ()) 
            isWlHomeVersion7 = Boolean.TRUE;
        else
            isWlHomeVersion7 = Boolean.FALSE;
        return isWlHomeVersion7.booleanValue ();
    }

    public EjbCustomData.Ejb getEjbItem (EjbStandardData.Ejb ejb, ConfigInputStream[] inp) throws IOException {
	return new WeblogicEjbItem (ejb, this, inp);
    }

    /**
     * Writes a descriptor with one enterprise bean named ejbName. When table information is given,
     * it also adds an RDBMS section that maps each CMP field to its column and delays inserts
     * until ejbPostCreate. Only out[0] is written, so the array needs at least one element.
     */
    public void createEjbCustomData (String ejbName, ConfigOutputStream[] out,
                                     EjbTableInformation ejbTableInfo) throws IOException {
        WeblogicEjbJar rdbms = WeblogicEjbJar.createGraph ();
        WeblogicEnterpriseBean bean = new WeblogicEnterpriseBean ();
        rdbms.addWeblogicEnterpriseBean (bean);
        bean.setEjbName (ejbName);
	if (ejbTableInfo != null) {
	    WeblogicRdbmsJar wrdbms = new WeblogicRdbmsJar ();
	    rdbms.setWeblogicRdbmsJar (wrdbms);
	    WeblogicRdbmsBean wbean = new WeblogicRdbmsBean ();
	    wbean.setEjbName (ejbName);
	    wbean.setDelayDatabaseInsertUntil ("ejbPostCreate");
	    wbean.setTableName (ejbTableInfo.getTableName ());
	    wbean.setDbSchema (ejbTableInfo.getSchemaName ());
	    wrdbms.addWeblogicRdbmsBean (wbean);
	    EjbColumnInformation[] cols = ejbTableInfo.getColumnInfoList ();
	    for (int i = 0; i < cols.length; i++) {
		EjbColumnInformation ci = cols[i];
		FieldMap fm = new FieldMap ();
		fm.setCmpField (ci.getFieldName ());
		fm.setDbmsColumn (ci.getColumnName ());
		wbean.addFieldMap (fm);
	    }
	}
        ((BaseBean) rdbms).write (out [0].getOutputStream ());
    }

    /**
     * Writes a freshly created, empty descriptor graph to out[0].
     */
    public void createEjbModuleCustomData (String jarName, ConfigOutputStream[] out) throws IOException {        
        WeblogicEjbJar ejbJar = WeblogicEjbJar.createGraph ();  
        ((BaseBean) ejbJar).write (out [0].getOutputStream ());
    }

    public CustomDataRoot getEjbModuleCustomData (EjbModuleStandardData.Module mi, ConfigInputStream[] in) throws IOException {
        return new WeblogicEjbModuleItem (this, mi, in);        
    }

    /**
     * The new descriptor carries an empty reference descriptor element and is written to out[0].
     */
    public void createWebModuleCustomData (String name, ConfigOutputStream[] out) throws IOException {
        WeblogicWebApp wlWebApp = WeblogicWebApp.createGraph ();
        wlWebApp.setReferenceDescriptor (new ReferenceDescriptor ());
        ((BaseBean) wlWebApp).write (out [0].getOutputStream ());        
    }

    public WebCustomData.WebConfigurator getWebModuleCustomData (WebStandardData.WebModule wmi, ConfigInputStream[] inps) throws IOException {
        return new WeblogicWebItem (wmi, this, inps);
    }

    public void createAsmCustomData (String name, ConfigOutputStream[] out) throws IOException {
    }

    public CustomDataRoot getAsmCustomData (StandardData sd, ConfigInputStream[] inps) throws IOException {
        return new WeblogicAppAsmItem (this, sd, inps);
    }

    public String getInstancePrefix() {
        return NbBundle.getMessage(Installer.class, "WLASI_WLInstance");     
    }
    
    /**
     * Example: home /h with a server subdirectory yields a policy path of
     * /h/server/lib/weblogic.policy. Unlike the library path, this uses getHome, so a blank home
     * is not reported here.
     */
    public String getSecurityPolicyOption () {
        StringBuffer buf = new StringBuffer (100);
        buf.append (getHome ());
        buf.append (File.separator);
        if (isWlHomeVersion7 () == true) {
            buf.append ("server");
            buf.append (File.separator);
        }
        buf.append ("lib");
        buf.append (File.separator);
        buf.append ("weblogic.policy");
        return " -Djava.security.policy=" + WeblogicUtil.doubleQuotePathNames (buf.toString ());
    }

    /**
     * Points at the parent of the home through a .. segment instead of resolving it; home /bea/wl
     * gives /bea/wl/.. before quoting.
     */
    public String getBeaHomeOption () {
        StringBuffer buf = new StringBuffer (100);
        buf.append (getHome ());
        buf.append (File.separator);
        buf.append ("..");        
        return " -Dbea.home=" + WeblogicUtil.doubleQuotePathNames (buf.toString ());
    }
    
    /**
     * Clears only the layout cache; instances, the node and the cached supports are kept.
     */
    public void reset() {
        isWlHomeVersion7 = null;
    }

    /**
     * The port option is added only when a non-blank proxy host is set, so a port alone is
     * ignored. The command is the Java launcher, the proxy options, a class path with no platform
     * entries, the deployer class, the quoted jar name, a space, then extraOptions as given.
     */
    public String buildClientDeployCommand (String jarName, String extraOptions) {        
        // check for proxy
        String proxyHost = System.getProperty ("http.proxyHost");
        String proxyPort = System.getProperty ("http.proxyPort");
        String proxyHostOption = "";
        String proxyPortOption = "";
        if (proxyHost != null && proxyHost.trim ().equals ("") == false) {
            proxyHostOption =  " -Dhttp.proxyHost=" + proxyHost;    
            if (proxyPort != null && proxyPort.trim ().equals ("") == false) {
                proxyPortOption =  " -Dhttp.proxyPort=" + proxyPort;
            }
        }                                    
        return getJava () + proxyHostOption + proxyPortOption + getWeblogicJarClassPath (null) + CLIENT_DEPLOYER + WeblogicUtil.doubleQuotePathNames (jarName) + " " + extraOptions;
    }
}
