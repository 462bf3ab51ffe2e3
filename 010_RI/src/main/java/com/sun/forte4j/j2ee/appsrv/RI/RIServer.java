/*
 * Acts as the RI application-server plug-in: it creates configuration-support helpers, keeps a
 * Vector of RIAppServerInstance objects mirrored into the persisted RIOptions, and manages the RI
 * home directory. getNode must run before the instance list is used, because it builds the RINode
 * and loads persisted instances; addInstance and removeInstance call it first, then rewrite the
 * options through setInstances. setRIHome validates a new path, asks before stopping IDE-started
 * instances, resets every instance, and only then stores the path. initDefaultRIHome finds an RI
 * tree, may copy it into the user directory with an OS copy command, rewrites its J2EE_HOME script
 * lines and registers a default instance.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.appclient.RIAppClientSupport;
import com.sun.forte4j.j2ee.appsrv.RI.connector.RIConnectorSupport;
import com.sun.forte4j.j2ee.appsrv.RI.web.RIWebSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;
import org.openide.util.Utilities;

public class RIServer implements
    AppServer,
    Node.Cookie {

    // Instance data ***************************************************************************************

    private static final ResourceBundle bundle =
        NbBundle.getBundle(RIAppServerInstance.class);

    /**
     * Resource path handed out by getNetbeansDeploymentXml.
     */
    private static String NETBEANS_DEPLOYMENT_FILENAME = "com/sun/forte4j/j2ee/appsrv/RI/resources/netbeans.xml";
    /**
     * Directory name searched for under the user and NetBeans directories; it is also the folder
     * created under the user directory when the tree is copied.
     */
    private static final String RI_DIR = "j2sdkee1.3.1"; // NOI18N

    /**
     * Holds RIAppServerInstance objects only: getRIAppServerInstances and setInstances cast every
     * element, so another ServerInstance type passed to addInstance fails there. The list stays
     * empty until getNode has loaded the persisted instances.
     */
    private Vector instances = new Vector();
    /**
     * Highest instance id known so far. getNode raises it to the largest persisted id and
     * getNextSeqNum pre-increments it, so persisted ids 2 and 5 make the next new id 6.
     */
    private int instanceSeq = 0;

    protected EjbConfigSupport ejbSupport;
    protected WebConfigSupport webSupport;
    protected AppClientConfigSupport appclientSupport;
    protected ConnectorConfigSupport connectorSupport;

    /**
     * Null until the first getNode call, which also loads the instances.
     */
    RINode myNode;

    // Methods ********************************************************************************************

    // AppServer ******************************************************************************************

    public EjbConfigSupport getEjbConfigSupport() {
        // Created on first request and then reused; the web, connector and app-client helpers
        // below follow the same pattern.
        if (ejbSupport == null)
            ejbSupport = new RIEJBSupport(this);
        return ejbSupport;
    }

    public WebConfigSupport getWebConfigSupport() {
        if (webSupport == null)
            webSupport = new RIWebSupport(this);
        return webSupport;
    }

    public ConnectorConfigSupport getConnectorConfigSupport() {
        if (connectorSupport == null)
            connectorSupport = new RIConnectorSupport();
        return connectorSupport;
    }

    public WebServerInstance[] getWebServerInstances() {
        return null;
    }

    public EjbModuleConfigSupport getEjbModuleConfigSupport() {
        // A new module-support object is built on every call, unlike the cached helpers above.
        return new RIEJBModuleSupport(this);
    }

    public AppClientConfigSupport getAppClientConfigSupport() {
        if (appclientSupport == null)
            appclientSupport = new RIAppClientSupport();
        return appclientSupport;
    }

    public AppAssemblyConfigSupport getApplicationConfigSupport() {
        return new RIAppAsmSupport(this);
    }

    public ServerImport getServerImport() {
        return new RIServerImport();
    }

    public ServerInstance[] getServerInstances() {
        return getRIAppServerInstances();
    }

    public RIAppServerInstance[] getRIAppServerInstances() {
        // The array is sized to the list so that toArray fills it in place. Before getNode has
        // run, the result is a zero-length array.
        RIAppServerInstance[] instancesArray = new RIAppServerInstance[instances.size()];
        return (RIAppServerInstance[]) instances.toArray(instancesArray);
    }

    public boolean supportsWarFiles() { return false; }
    public boolean supportsEjbJarFiles() { return false; }
    public boolean supportsEarFiles() { return true; }
    public boolean supportsRarFiles() { return true; }

    public boolean supportsJ2eeVersion(int major) {
        // Only the argument 13 is accepted; every other value returns false.
        if (major == 13) return true;
        return false;
    }

    /** String identifying the name of the standard configuration file
     *  that this the server requires. */
    public String getNetbeansDeploymentXml() {
        return NETBEANS_DEPLOYMENT_FILENAME;
    }


    // ServerRegistryInstance *****************************************************************************

    /** Get information about the server type. Singleton per registry instance. */
    public ServerInstanceNode getInstanceNode() { return null; }

    /** Get information about the server type. Singleton per registry instance. */
    public Server getServer() { return null; }

    /** Get information about the general status of the server. */
    public ServerStatus getServerStatus() { return null; }

    public String getDisplayName() {
        // The text is looked up in the bundle of the runtime class, and getID returns this same
        // localized label.
        return NbBundle.getMessage(this.getClass(), "LBL_ServerRegistryNode");
    }
    public String getShortName() {
        return NbBundle.getMessage(this.getClass(), "TTL_TabName");
    }

    public String getID() {
        return getDisplayName();
    }

    /** Get information about the running instance of the server. */
    public ServerInstance getInstance(String url) {
        // Make sure we've loaded instances...
        getNode();

        return null;
    }

    // Utility operations **********************************************

    public int getNextSeqNum() {
        // Pre-increment, so with no persisted instances the first id is 1.
        return ++instanceSeq;
    }

    // Event notification **********************************************

    public void addServerChangeListener(ServerListener listener) {
    }

    public void removeServerChangeListener(ServerListener listener) {
    }

    public Node getNode() {

        // The node and the instance list are built only once. Later calls return the cached node
        // without re-reading the options.
        if (myNode == null) {
            myNode = new RINode(this);

            // findObject with true creates the options singleton if it does not exist yet.
            RIInstanceData datas[] =
                ((RIOptions) SharedClassObject.findObject(RIOptions.class, true)).getInstances();
            for (int i = 0; i < datas.length; i++) {
                RIAppServerInstance impl = new RIAppServerInstance(this, datas[i]);
                instances.add(impl);
                myNode.addInstance(impl.getInstanceNode());
                // With persisted ids 3 and 1, instanceSeq ends at 3, so getNextSeqNum next yields
                // 4.
                if (datas[i].getID() > instanceSeq) { // Scan for biggest id to avoid duplication
                    instanceSeq = datas[i].getID();
                }
            }

        }
        return myNode;
    }

    /**
     * The new instance takes the next id, is persisted and shown through addInstance, and then
     * becomes the registry's default application instance.
     */
    private void addDefaultInstance() {
        // Create default instance if necessary...
        RIAppServerInstance ri = new RIAppServerInstance(this, getNextSeqNum());
        addInstance(ri);
        ServerRegistry.getServerRegistry().setDefaultAppInstance(ri);
    }

    public void addInstance(ServerInstance instance) {

        // Loading the persisted instances first matters: without it, setInstances would overwrite
        // the options with only this one instance, and a later getNode would load the list again.
        getNode();
        instances.add(instance);
        // The whole list is written back to the options before the node shows the new entry.
        setInstances();

        myNode.addInstance(instance.getInstanceNode());
    }

    // Stores the data of all current instances in the options
    private void setInstances() {
        RIOptions options =
            (RIOptions) SharedClassObject.findObject(RIOptions.class, true);
        // The stored array is replaced wholesale by the data of every current instance, in list
        // order.
        RIInstanceData datas[] = new RIInstanceData[instances.size()];
        for (int i = 0; i < instances.size(); i++) {
            datas[i] = ((RIAppServerInstance) instances.get(i)).getData();
        }
        options.setInstances(datas);
    }

    public void removeInstance(RIAppServerInstance instance) {
        getNode();

        // Vector.remove matches with equals. If the instance is not in the list, nothing is
        // removed, but the options are still rewritten and the instance is still notified and
        // removed from the node.
        instances.remove(instance);
        setInstances();

        instance.notifyRemoval();
        myNode.removeInstance(instance.getInstanceNode());
    }

    public void setRIHome(String newHome) {
        // Steps run in order: no-op checks, a guard on clearing, script validation, confirmation
        // and stop of IDE-started instances, reset of all instances, and finally storing the path.
        String oldHome = getRIHome();
        // Trimming happens only when the old home is empty, because of the short-circuit; with a
        // non-empty old home, newHome is compared as given.
        if ((oldHome == null || oldHome.equals(""))
                        && (newHome == null || (newHome = newHome.trim()).equals("")))
        { // User deleted an empty string.
            return;
        }

        // Setting the same path again changes nothing and shows no dialog.
        if (oldHome != null && oldHome.equals(newHome)) {
            return;
        }

        RIAppServerInstance riInstances[] = getRIAppServerInstances();

        // Don't allow user to clear the path while there are registerd
        // instances.  To do so is to abandon them from IDE support.
        if ((newHome == null || newHome.equals("")) && riInstances.length > 0) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_InvalidRIHome")));
            return;
        }

        // This 'validates' the instance... make sure this indicates
        // what it's supposed to...
        if (newHome != null && (!newHome.equals("")) && getScriptName(newHome, "j2ee") == null)
            return;

        // Shutdown instances called started by the IDE -- their home path is no
        // longer valid...
        Vector ownedInstances = new Vector();
        for (int i = 0; i < riInstances.length; i++) {
            // Only instances flagged as started by the IDE are stopped; externally started ones
            // keep running.
            if (riInstances[i].getStartedByIDE()) {
                ownedInstances.add(riInstances[i]);
            }
        }
        if (ownedInstances.size() > 0) {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(bundle.getString("MSG_ShutDownRIInstances"), NotifyDescriptor.OK_CANCEL_OPTION);
            TopManager.getDefault().notify(nd);

            // Any answer other than OK, including closing the dialog, aborts before any instance
            // is stopped or reset.
            if (!NotifyDescriptor.OK_OPTION.equals(nd.getValue())) {
                return;
            }

            for (Iterator iter = ownedInstances.iterator();
                            iter.hasNext();)
            {
                RIAppServerInstance inst = (RIAppServerInstance) iter.next();
                inst.stopServer();
            }
        }

        // Reinitialize our model...
        for (int i = 0; i < riInstances.length; i++) {
            // Every instance is reset, including those that were not stopped.
            riInstances[i].reset();
        }

        // Now let change percolate throughout...
        _setRIHome(newHome);
    }

    /**
     * Stores the path without validation; both setRIHome and initDefaultRIHome reach the options
     * through this method.
     */
    private void _setRIHome(String newHome) {
        RIOptions options =
            (RIOptions) SharedClassObject.findObject(RIOptions.class, true);
        options.setHome(newHome);
    }

    public String getRIHome() {
        RIOptions options =
            (RIOptions) SharedClassObject.findObject(RIOptions.class, true);
        return options.getHome();
    }

    public void initDefaultRIHome() {
        // Nothing is stored unless the search returns a non-empty path whose j2ee script exists.
        // That check runs with dialogs off, so a failed search stays silent.
        String riHome = searchForRIHome();
        if (Logger.debug)
            Logger.println(1, 150, "riHome = [" + riHome + "]");
        if (riHome != null && !riHome.equals("")) { // NOI18N
            // Validate...
            if (getScriptName(riHome, "j2ee", false) != null) { // NOI18N
                // Set home and notify of change...
                _setRIHome(riHome);

                // Create a default instance...
                addDefaultInstance();
            }
        }
    }

    private String searchForRIHome() {
        // Search order: an RI tree already in the user directory, then one in the NetBeans home,
        // then the Env-J2EE_HOME system property, which may be null.
        String userDir = System.getProperty("netbeans.user"); // NOI18N
        String netbeansHome = System.getProperty("netbeans.home"); // NOI18N
        String j2eeHome = System.getProperty("Env-J2EE_HOME"); // NOI18N

        if (riInstalledIn(userDir)) {
            return userDir + File.separator + RI_DIR;
        } else if (riInstalledIn(netbeansHome)) {
            String srcDir = netbeansHome + File.separator + RI_DIR;
            // For example, if the tree is found only under the NetBeans home, it is copied into
            // the user directory. Exit code 0 returns userDir/RI_DIR after its scripts are
            // rewritten; any other code falls back to the system property.
            if (copyDir(srcDir, userDir) != 0) {
                return j2eeHome;
            } else {
                String nbJ2eeHome = userDir + File.separator + RI_DIR;
                fixupJ2eeHome(srcDir, nbJ2eeHome);
                return nbJ2eeHome;
            }
        }
        return j2eeHome;
    }

    /** Copy the source directory tree to the target directory tree using
     *  system copy operations (don't try this at home!). */
    public static int copyDir(String from, String to) {
        // Stays -1 on an unsupported OS, on an exception, or when the process has not finished in
        // time.
        int exitValue = -1;

        String cmd[] = null;
        // Make some allowances (such as the OS is one)
        if (Utilities.isUnix()) {
            // cp -r into an existing directory creates the source folder beneath it, so the copy
            // lands in to/RI_DIR.
            cmd = new String[] {"cp",  "-rp", from , to};
        } else if (Utilities.isWindows()) {
            // The Windows target names the RI_DIR folder explicitly, so both platforms end up with
            // the same to/RI_DIR layout.
            String newTo = to + File.separator + RI_DIR;
            cmd = new String[] {"xcopy", from, newTo, "/seyriq"};
        } else {
            // give up
            return exitValue;
        }

        // The joined command is used only for debug logging.
        String cmdstr = "";
        for (int i = 0; i < cmd.length; i++) {
            cmdstr += cmd[i] + " ";
        }

        try {
            // launch the process
            final Process p  = Runtime.getRuntime().exec(cmd);
            if (Logger.debug) {
                Logger.println(1, 10, "Copy command: " + cmdstr );
            }


            // pipe its stdout & stderr to our stdout
            Runnable run5 = new Runnable() {
                public void run() {
                    _processOutput(p.getInputStream(), System.out);
                }
            };

            Runnable run6 = new Runnable() {
                public void run() {
                    _processOutput(p.getErrorStream(), System.out);
                }
            };

            // Both pipes are drained on their own threads so the child process cannot stall on a
            // full output buffer. Both streams are echoed to System.out.
            new Thread(run5). start();
            new Thread(run6). start();

            // Polls once a second for up to 200 seconds. exitValue throws
            // IllegalThreadStateException while the process runs, so a copy still running after
            // the last poll leaves exitValue at -1, and the process is not stopped.
            int max = 200;
            for (int i = 0; i < max; i++) {
                Thread.sleep(1000);
                try {
                    exitValue = p.exitValue();
                    break;
                } catch (IllegalThreadStateException ex) {
                    // process has not finished yet
                }
            }
        } catch (Exception ex) {
            // Any failure, including an interrupted sleep, leaves exitValue at -1.
            if (Logger.debug) {
                Logger.println(1, 10, "Error execute command: " + cmdstr );
                 Logger.println(1, 10, Logger.getStackTrace(ex) );
            }
        }

        if (exitValue != 0) {
            if (Logger.debug) {
                Logger.println(1, 10, "Copy command failed." );
            }
        }

        return exitValue;
        }

    /**
     * Copies lines to ps until end of stream. On an IOException it flushes ps and prints the stack
     * trace.
     */
    static void _processOutput(final InputStream is7, final PrintStream ps) {
    BufferedReader br = null;
    try {
        br = new BufferedReader(new InputStreamReader(is7));
        char b[] = new char[1000];
        while(true) {
        String aLine = br.readLine();
        if (aLine == null)
            return;
        ps.println(aLine);
        }
    } catch (java.io.IOException ex) {
        ps.flush();
        ex.printStackTrace();
    }
    }

    // XXXX HORRID HACK
    // There is no other way that I can find to create a valid J2EE_HOME
    // setting for the RI.  If copying the RI directory renders its J2EE
    // home setting incorrect, then it must be corrected.  This executes
    // as if it were the dreaded "forall in DIR search&replace"...	
    static void fixupJ2eeHome(String oldHome, String newHome) {
    // Reads each script from the old tree and writes it to the same relative path in the new tree,
    // replacing J2EE_HOME assignments. Unix handles one script and Windows eleven; any other OS
    // returns without changes.
    java.io.BufferedReader reader = null;
    java.io.PrintWriter writer = null;
    String filesArray[] = null;
    String key = null;

    if (Utilities.isUnix()) {
        filesArray = new String[]{ "bin/userconfig.sh" };
        key = "J2EE_HOME=";
    } else if (Utilities.isWindows()) {
        filesArray = new String[]{
                           "bin\\userconfig.bat",
                           "bin\\setenv.bat",
                           "bin\\j2ee.bat",
                           "bin\\j2eeadmin.bat",
                           "bin\\deploytool.bat",
                           "bin\\cleanup.bat",
                           "bin\\keytool.bat",
                           "bin\\packager.bat",
                           "bin\\realmtool.bat",
                           "bin\\runclient.bat",
                           "bin\\verifier.bat"
                       };
        key = "set J2EE_HOME=";
    } else {
        return;
    }

    // For newHome /home/u/RI_DIR on Unix, a matching line becomes J2EE_HOME=/home/u/RI_DIR.
    String replacement = key + newHome;

    for (int i = 0; i < filesArray.length; i++) {
        String oldFile = oldHome + File.separator + filesArray[i];
        String newFile = newHome + File.separator + filesArray[i];

        if (Logger.debug) {
        Logger.println(1, 10, "fixupFile " + newFile + " for " + replacement );
        }

        fixupFile(oldFile, newFile, key, replacement);
    }
    }

    /**
     * Any line whose trimmed text starts with key is replaced whole by replacement, so its
     * indentation and any trailing text are dropped; the match is case-sensitive. Errors are
     * printed, and a partly written file may remain.
     */
    public static void fixupFile(String oldFile, String newFile, String key, String replacement) {
    java.io.BufferedReader reader = null;
    java.io.PrintWriter writer = null;
    String filesArray[] = null;

    try {
        java.io.FileReader fileReader = new java.io.FileReader(oldFile);
        java.io.FileWriter fileWriter = new java.io.FileWriter(newFile);
        reader = new java.io.BufferedReader(fileReader);
        java.io.BufferedWriter bufWriter = new java.io.BufferedWriter(fileWriter);
        writer = new java.io.PrintWriter(bufWriter);
        String line = null;

        while ( (line = reader.readLine()) != null) {
            if (line.trim().startsWith(key)) {
                writer.println(replacement);
            } else {
                writer.println(line);
            }
        }
    } catch (Throwable t) {
        t.printStackTrace();
    } finally {
        try {
        // Closing the writer flushes its buffer; without this, the rewritten lines might never
        // reach the file.
        if (reader != null)
            reader.close();
        if (writer != null)
            writer.close();
        } catch (Throwable t) {
        t.printStackTrace();
        }
    }

    }


    /**
     * True only when path/RI_DIR/bin exists and is a directory; a null or empty path gives false.
     */
    public static boolean riInstalledIn(String path) {

        if (path == null || path.equals(""))
            return false;

        File riBin = new File(path + File.separator + RI_DIR + File.separator + "bin");

        if (riBin != null && riBin.exists() && riBin.isDirectory()) {
            return true;
        }

        return false;
    }

    public String getJ2eeFullName() {
        return getScriptFullName("j2ee");
    }

    public String getDeployToolFullName() {
        return getScriptFullName("deploytool");
    }

    /**
     * Resolves the script against the stored RI home, with error dialogs on.
     */
    public String getScriptFullName(String script) {
        return getScriptName(getRIHome(), script);
    }

    public static String getScriptName(String home, String script) {
        return getScriptName(home, script, true);
    }

    /**
     * With home /opt/ri and script j2ee, it checks /opt/ri/bin/j2ee first and then
     * /opt/ri/bin/j2ee.bat, returning the first path that exists. An empty or null home, or a
     * missing script, yields null, with a dialog only if showErrors is set.
     */
    public static String getScriptName(String home, String script, boolean showErrors) {

        if (home == null || home.equals("")) {
            if (Logger.debug)
                Logger.println(11, 1, bundle.getString("RIASI_NoRIHomeShort")); // NOI18N
            if (showErrors)
                TopManager.getDefault().notify(
                    new NotifyDescriptor.Message(bundle.getString("RIASI_NoRIHome") + " " + bundle.getString("RIASI_NoRIHome2"))); // NOI18N // NOI18N
            return null;
        }

        String binDir = home + File.separator + "bin"; // NOI18N
        String scriptName = binDir + File.separator + script; // NOI18N
        File scriptFile = new File(scriptName);
        File batFile = new File(scriptName+".bat"); // NOI18N

        String result = null;
        if (scriptFile.exists()) {
            result = scriptName;
        } else if (batFile.exists()) {
            result = scriptName+".bat"; //NOI18N
        } else if (showErrors) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(RIAppServerInstance.getString("RIASI_NoRIScript", script, binDir))); // NOI18N // NOI18N
        }

        return result;
    }
}
