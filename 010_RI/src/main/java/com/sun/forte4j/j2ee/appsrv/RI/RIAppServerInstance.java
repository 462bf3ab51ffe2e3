/*
 * Manages one reference implementation J2EE server instance from the IDE: it tracks whether the
 * server is running, starts and stops it through external scripts, deploys applications and
 * connectors with the deploy tool, and runs application clients. Running status comes from ping(),
 * which runs the deploy tool's list command and searches its output for known phrases; the result
 * is cached in myStatus, and setServerStatus and notify push changes to registered listeners. Each
 * deployment and client run first goes through _maybeStartServer, which pings and, for a local
 * host that is not up, launches the server and polls until it answers. Child process output is
 * copied line by line into IDE output windows by OutputCopier threads. Remote-host detection is
 * cached until setHost or reset clears it.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.appclient.RIAppClientSupport;
import com.sun.forte4j.j2ee.appsrv.RI.connector.RIConnectorConfigBean;
import com.sun.forte4j.j2ee.appsrv.RI.dd.AppClient;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.PluginData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.impl.TrailingFileInputStream;
import org.netbeans.modules.j2ee.server.DebugInfo;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerEvent;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeConnStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

/**
 * Implements both the server-instance and URL-info roles, which is why getURLInfo can return the
 * instance itself.
 */
public class RIAppServerInstance implements AppServerInstance, URLInfo {
    
    private RIServer theServer;
    private String name;
    private String id;
    /**
     * Holds the instance number and host name; getIndex, getHost and setHost all delegate to it.
     */
    private RIInstanceData data;
    
    // used when deploying, putting output in special window
    private InputOutput ioDeploy;
    /**
     * Created lazily by the first application deployment and reused for every later one, so all
     * deployment output lands in one window.
     */
    private OutputWriter owDeploy;
    
    // used when deploying connectors
    private InputOutput ioConnDeploy;
    /**
     * Created lazily by the first connector command in doConnCommand and shared by the deploy and
     * add-factory steps.
     */
    private OutputWriter owConnDeploy;
    
    /**
     * Null means not built yet; getServerOutput builds it on first use and reset sets it back to
     * null so the log streams are recreated.
     */
    private ServerOutput []serverOutput = null;  // for getServerOutput()
    /**
     * Null means the status is unknown; setServerStatus only notifies listeners when moving from a
     * known status to a different one.
     */
    private ServerStatus myStatus = null;
    /**
     * Set true only after doStartServer sees the launched server answer a ping; stopExecution
     * stops the server only while this is true.
     */
    private boolean startedByIDE = false;
    /**
     * Cached result of the static host check; null means not computed, and setHost and reset clear
     * it.
     */
    private Boolean isRemoteHost = null;
    /**
     * Time in milliseconds of the last PING_DONT_KNOW result, or -1; within 60 seconds of it ping
     * returns PING_DONT_KNOW without running the command.
     */
    private long lastTimePingDontKnow = -1;
    
    private static  final ResourceBundle bundle = NbBundle.getBundle(RIAppServerInstance.class);
    
    /**
     * Path handed to the standard deployment descriptor's getText in runClient to obtain the
     * client's title.
     */
    public static final String APPCLIENT_DISPLAY_NAME = "/application-client/display-name";
    /**
     * Prefixes of the environment entries added by constructRunEnvironment; the VMARGS prefix is
     * followed by the host, so host "srv1" gives "VMARGS=-Dorg.omg.CORBA.ORBInitialHost=srv1".
     */
    public static final String PATH_PREFIX = "APPCPATH=";
    public static final String J2EE_HOME_PREFIX = "J2EE_HOME=";
    public static final String JAVA_HOME_PREFIX = "JAVA_HOME=";
    public static final String VMARGS_PREFIX =
        "VMARGS=-Dorg.omg.CORBA.ORBInitialHost=";
    
    
    /**
     * Delegates to the numbered constructor to build name and id from the data's ID, then replaces
     * the default localhost data with the given data.
     */
    public RIAppServerInstance(RIServer server, RIInstanceData data) {
        this(server, data.getID());
        this.data = data;
    }
    
    /**
     * The display name is the bundle label followed by the number, so instance 2 gets the label
     * with "2" appended; id is the same string and the host defaults to localhost.
     */
    public RIAppServerInstance (RIServer theServer, int instanceNumber) {
        this.theServer = theServer;
        name = "" + bundle.getString("RIASI_RIInstance") + instanceNumber;
        id = name;
        data = new RIInstanceData(instanceNumber, "localhost"); // NOI18N
    }
    
    /** Clear cached status fields. */
    public void reset() {
        // Clearing lastTimePingDontKnow lets the next ping run its command at once, and clearing
        // isRemoteHost forces the host to be resolved again.
        startedByIDE = false;
        myStatus = null;
        isRemoteHost = null;
        serverOutput = null;
        lastTimePingDontKnow = -1;
    }
    
    // Update cached status, notify listeners
    public void setServerStatus(ServerStatus newVal) {
        // The first status assigned after an unknown one is not announced, and assigning the same
        // constant again is not either; going from STATUS_OK to STATUS_STOPPED notifies, going
        // from null to STATUS_OK does not.
        boolean notifyNeeded = (myStatus != null && myStatus != newVal);
        myStatus = newVal;
        if (notifyNeeded)
            notify(newVal);
    }
    
    /** 
     *If we autostarted the server within the IDE, stop it
     **/
    public void stopExecution() {
        // Only a server this IDE launched is stopped here; one found already running is left
        // alone.
        if (getStartedByIDE()) 
            checkAndStopServer();
    }

    /**
     * The mode is ignored; this server has no modes.
     */
    public void setMode (int mode) {
    }
    
    // check and start server if necessary
    private boolean _maybeStartServer (Progress progress) {
        
        if (progress != null) {
            progress.addMessage(bundle.getString("RIASI_Checking_for_server"));
            progress.recordWork(1);
        }
        
        // A cached OK or RESTART status is trusted without pinging; only an unknown or stopped
        // status triggers a ping.
        if (myStatus == null || myStatus.equals(ServerStatus.STATUS_STOPPED)) {
            // we don't know server status, ping to find out
            if (pingServer())
                setServerStatus(ServerStatus.STATUS_OK);
            else
                setServerStatus(ServerStatus.STATUS_STOPPED);
        }
        
        if (progress != null && progress.checkCancelled())
            return false;
        
        // STATUS_RESTART is what doStartServer sets after launching the server, so it counts as
        // running here.
        if (myStatus.equals(ServerStatus.STATUS_OK) ||
            myStatus.equals(ServerStatus.STATUS_RESTART)) {
          
            TopManager.getDefault().setStatusText(
                bundle.getString("RIASI_serverAlreadyStarted"));
            if (Logger.debug)
                Logger.println(11, 150,
                        "using already-started server named " + //NOI18N 
                        myNode.getHost());
            return true;
        }
        
        // A remote server cannot be launched from the IDE, so the caller is allowed to go ahead
        // and talk to it.
        if (isRemoteHost())
            return true;
        
        return checkAndStartServer(progress);
    }
    
    /** If the server is not already running, try to start, update status field */
    public synchronized boolean checkAndStartServer(Progress progress) {
        // see if somebody else is already running it
        int ret = ping();
        if (ret == PING_OK) {
            setServerStatus(ServerStatus.STATUS_OK);
            return true;
        }

        if (progress != null) {
            progress.addMessage("" + bundle.getString("RIASI_Starting_server"));
            progress.recordWork(2);
        }
        
        if (Logger.debug)
            Logger.println(11, 150,
                    "auto-starting server within IDE named " + //NOI18N 
                    myNode.getHost());
        
        return doStartServer(progress);
    }
    
    /**
     * Returns null when the server script cannot be located, which makes doStartServer give up;
     * adds "-verbose" when Logger.logger.test returns true for the given arguments.
     */
    String []getStartServerCommand() {
        String serverPath = theServer.getJ2eeFullName();
        if (serverPath == null)
            return null;
        if (Logger.logger.test(5, Logger.id, 1, 1))
            return new String[] {serverPath , "-verbose"};
        return new String[] {serverPath};
    }
    
    // copy data from stream to output
    private void _processOutput (InputStream is, OutputWriter out) {
        char []buf;
        BufferedReader r;
        String line;
        buf = null;
        try {
            r = new BufferedReader(new InputStreamReader(is));
            buf = new char[1000];
            while ((line = r.readLine()) != null) {
                out.println(line);
            }
            out.println(bundle.getString("RIASI_DoneString"));
            out.flush();
        } catch (IOException e) {
            out.println("doStartServer: " +e);
            out.flush();
            e.printStackTrace();
        }
    }
    
    /** Start the server and return true, or return false if unable to start */
    boolean doStartServer(Progress progress) {
        Process p;

        if (isRemoteHost()) {
            TopManager.getDefault().getErrorManager().notify(
                4096, new IllegalStateException(
                    bundle.getString("RIASI_CannotStartRemoteServer")));
        }
        
        InputOutput inputOutput = TopManager.getDefault().getIO(
            bundle.getString("StartRIServer"), false /*don't bring up*/); // NOI18N
        
        final OutputWriter ow = inputOutput.getOut();
        // Called only for its side effect: the log files and trailing streams are set up before
        // the new server starts writing to them.
        getServerOutput();  // make sure server output is set up
        String []serverPath = getStartServerCommand();
        if (serverPath == null)
            return false;

        if (Logger.debug)
            Logger.println(11, 50,
                    "Start RI Server command: " + Arrays.asList(serverPath)); // NOI18N
        
        try {
            // The command is an argument array, so a script path containing spaces stays one
            // argument.
            p = Runtime.getRuntime().exec(serverPath);
            
            final Process child = p;
            // Both copier threads share the one writer; they run until the server process closes
            // its streams.
            Runnable outputCopy = new Runnable() {
                public void run() {
                    _processOutput(child.getInputStream(), ow);
                }
            };
            Runnable errorCopy = new Runnable() {
                public void run() {
                    _processOutput(child.getErrorStream(), ow);
                }
            };
            new Thread(outputCopy).start();
            new Thread(errorCopy).start();
            
            // give server a chance to start
            int i;
            // Up to 40 polls one second apart, so a server that never answers is given about 40
            // seconds plus the time each ping takes.
            int maxtries = 40;
            for (i=0; i<maxtries; i++) {
                Thread.sleep(1000);
                
                // Because pingServer counts PING_DONT_KNOW as running, a poll also ends the loop
                // when the ping cannot tell either way.
                if (pingServer()) {
                    // STATUS_RESTART marks a server started here; listeners are told if a status
                    // was already known.
                    setServerStatus(ServerStatus.STATUS_RESTART);
                    setStartedByIDE(true);
                    break;
                }
                
               
                // Cancelling kills the launched process before returning.
                if (progress != null && progress.checkCancelled()) {
                    p.destroy();
                    return false;
                }
            }
            // i equals maxtries only when the loop ran out without a successful ping breaking it.
            if (i == maxtries) {    // server did not start
                String mess = bundle.getString("MSG_ErrorStartingServer");
                if (progress != null)
                    progress.addError(mess);
                ow.println(mess);
                 return false;
            }
            return true;
        } catch (InterruptedException e) {
            if (Logger.debug)
                e.printStackTrace();
        } catch (IOException e) {
            System.err.println("doStartServer: " +e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the server script cannot be located, in which case stopServer returns
     * without stopping anything.
     */
    String[] getStopServerCommand() {
        String j2ee = theServer.getJ2eeFullName();
        if (j2ee == null)
            return null;
        // The second element is passed to the script exactly as written.
        return new String[] {j2ee, "-stop"};
    }
    
	/** 
	 *If we autostarted the server within the IDE, stop it 
	 **/
	public synchronized void  checkAndStopServer() {
	    // Only a definite PING_NEGATIVE skips the stop; PING_OK and PING_DONT_KNOW both go on to
	    // stopServer, which pings again itself.
	    int ret = ping();
	    if (ret == PING_NEGATIVE) {   //  ??? what if we dont' know, probably want to stop?
	        // server is known not to be running, just update status
	        setServerStatus(ServerStatus.STATUS_STOPPED);
	    	setStartedByIDE(false);
	        return;
	    }
	    stopServer();
	}	
    
    /** Stop the server */
    public void stopServer() {
        // Runs the stop script and copies whatever output it has already produced into the "stop
        // server" window, then records the server as stopped.
        PrintWriter pw;
        
        InputOutput inputOutput = TopManager.getDefault().getIO(
            bundle.getString("StopRIServer"), false /*don't bring up*/); // NOI18N
        pw = inputOutput.getOut();
        
        // A remote server cannot be stopped from here; a message is written and the cached status
        // is left unchanged.
        if (isRemoteHost()) {
            pw.println(bundle.getString("RIASI_CannotStopRemoteServer"));
            return;
        }
        // don't try to stop if server is not running
        if (ping() == PING_NEGATIVE) {
            setServerStatus(ServerStatus.STATUS_STOPPED);
        	setStartedByIDE(false);
            return;
        }
        if (Logger.debug) 
            Logger.println(11, 255, "Stopping RI server: " + name);
        
        InputStream is = null, err = null;
        try {
            String[] stopCommand = getStopServerCommand();
            if (stopCommand == null)
                return;
            if (Logger.debug) 
                Logger.println(11, 1, "stop command: " +  //NOI18N
                    Arrays.asList(stopCommand));
            Process pp = Runtime.getRuntime().exec(stopCommand);
            is = pp.getInputStream();
            err = pp.getErrorStream();
            char []buf;
            char []errbuf;
            
            InputStreamReader r = new InputStreamReader(is);
            InputStreamReader er = new InputStreamReader(err);
            
            // Buffers are sized from available() at that moment, so only output already produced
            // by the stop process is read; with nothing buffered both arrays are empty and nothing
            // is printed.
            int rdval = is.available();
            buf = new char[rdval];
            int errval = err.available();
            errbuf = new char[errval];
            rdval = r.read(buf, 0, buf.length);
            errval = er.read(errbuf, 0, errbuf.length);
            
            if (rdval > 0) // write out, if anything there
                pw.print(new String(buf, 0, rdval));
            if (errval > 0)
                pw.print(new String(errbuf, 0, errval));
            
            pw.println(bundle.getString("RIASI_DoneString"));
            pw.flush();
            // Listeners are notified here if the previous status was known, and stopExecution will
            // no longer try to stop this server.
            setServerStatus(ServerStatus.STATUS_STOPPED);
            setStartedByIDE(false);

            TopManager.getDefault().setStatusText(
                bundle.getString("MSG_RIServerStopped"));
            
        } catch (IOException e) {
            if (Logger.debug)
                Logger.println(11, 10,
                        "stopServer(): error " +  e + " " + //NOI18N
                        Logger.getStackTrace(e));
            // ??? not sure if we have to do something here
        } finally {
            // Close failures are ignored so they cannot mask the outcome of the stop.
            try {
                if (is != null)
                    is.close();
                if (err != null)
                    err.close();
            } catch (IOException e) {
                
            }
        }
    }
    
    /**
     * Deploys a connector archive in two steps: the deploy tool's -deployConnector command, then,
     * only if the config bean names a connection factory, j2eeadmin -addConnectorFactory to
     * register it. Progress moves to 5, 10, then 60 for the factory step and 100 at the end.
     */
    public void deploy(J2eeConnStandardData mod, Progress p) {
        mod.getStandardDDBean();
        // The config bean returned for this server is cast to the connector config type to read
        // the configured factory name.
        RIConnectorConfigBean configBean = 
            (RIConnectorConfigBean)mod.getConfigBean(theServer);
        String factoryName = configBean.getConnectionFactory();
        if (Logger.debug) 
            Logger.println(11, 20, "try to deploy a connector...");  //NOI18N
        
        if (p != null) {
            p.startTask(bundle.getString("RIASI_PreparingForConnDeployment"),
                100);
        }
        
        try {
            // Makes sure a server is reachable before the deploy tool runs.
            _maybeStartServer(p);
            
            if (p != null) {
                if (p.checkCancelled())
                    return;
                p.addMessage(
                    bundle.getString("RIASI_BuildingConnDeploymentCommand"));
                p.recordWork(5);
            }
            
            String jarPath = mod.getArchiveResource(theServer).getArchiveFileName();
            
            // call deploytool, then if a factory is configured call j2eeadmin
            String host = myNode.getHost();
            String deployexec = theServer.getDeployToolFullName();
            String j2eeadmin = theServer.getScriptFullName("j2eeadmin");
            if (deployexec == null)
                return;
            // The joined string is only logged; the argument array is what is executed, so paths
            // with spaces stay single arguments.
            String s = deployexec + " -deployConnector " + jarPath + " " + host;
            String[] args = {deployexec, "-deployConnector", jarPath, host};
            if (Logger.debug) {
                Logger.println(11, 1,
                        bundle.getString("RIASI_DeployCommand") + " " + s); // NOI18N
                Logger.println(11, 1,
                        "\n" + s); // NOI18N
            }
            if (p != null && p.checkCancelled())
                return;
            // doConnCommand blocks until the deploy tool exits and returns its exit value, 0
            // meaning success.
            int retval1 = 
                doConnCommand(args, p, 10, 50, "RIASI_DeployCommand", "RIASI_ExecOutput", // NOI18N
                                      "RIASI_Deploying"); // NOI18N
            int retval2=0;
            if (factoryName != null) {
                // we need to call j2eeadmin to add the factory into jndi registry
                // create jndi name for this factory name
                int index = jarPath.lastIndexOf(File.separatorChar);
                String jndiFactoryName;
                if ((index != -1))
                    jndiFactoryName = jarPath.substring(index + 1);
                else
                    jndiFactoryName = jarPath;
                String [] jndicmd = {j2eeadmin, "-addConnectorFactory", factoryName, jndiFactoryName}; // NOI18N
                if (Logger.debug) {
                    Logger.println(11, 1,
                            bundle.getString("RIASI_AdminCommand") + " " + jndicmd); // NOI18N
                    Logger.println(11, 1,
                            "\n" + Arrays.asList(jndicmd)); // NOI18N
                }
                retval2 = doConnCommand(jndicmd, p, 60, 100, 
                    "RIASI_AddingConnectorFactory", "RIASI_ExecOutput", "RIASI_Deploying"); // NOI18N
            }
            boolean deploymentFailed = false;
            // A nonzero exit from either command marks the deployment failed; retval2 stays 0 when
            // no factory is configured.
            if (retval1 != 0 || retval2 != 0) {
                deploymentFailed = true;
                TopManager.getDefault().setStatusText(
                    bundle.getString("RIASI_ErrorDuringDeployment"));
            }
            
            // With a progress object, a failure keeps the dialog open by sleeping one second at a
            // time until the user cancels; without one there is no wait.
            if (deploymentFailed && p != null) {
                p.addError(bundle.getString("RIASI_ErrorDuringDeployment"));
                // give user a chance to see error
                while (!p.checkCancelled())
                    Thread.sleep(1000);
            }
            if (p != null) {
                p.addMessage(bundle.getString("RIASI_DoneWithDeployment"));
                p.recordWork(100);
            }

            if (!deploymentFailed) {
                TopManager.getDefault().setStatusText(
                    bundle.getString("RIASI_DoneWithDeployment"));
            } else {
                TopManager.getDefault().setStatusText(
                    bundle.getString("RIASI_ErrorDuringDeployment"));
            }
            
        } catch (Exception e) {
            System.err.println(bundle.getString("RIASI_DeployException") + " " + e);
            e.printStackTrace();
        }
    }
    
    /** 
     *Run a connector deployment command, copy its output to the connector
     *deployment window and return its exit value.
     **/
    private int doConnCommand(String []args, 
        Progress p,
        int progress1, 
        int progress2, 
        String starting_command, 
        String command_output, 
        String tab_title) throws IOException, InterruptedException {
        if (p != null) {
            p.addMessage(bundle.getString(starting_command));
            p.recordWork(progress1);
        }
        Process childProcess = Runtime.getRuntime().exec(args);
        // The connector output window is created once and shared by every later connector command.
        if (ioConnDeploy == null) {
            ioConnDeploy =
                TopManager.getDefault().getIO( bundle.getString(
                    "RIASI_DeployingConnector") ); // NOI18N
            owConnDeploy = ioConnDeploy.getOut();
        }
        if (Logger.debug) 
            Logger.println(11, 1,
                    "\n" + bundle.getString(command_output) + " "); // NOI18N
        // Taking focus brings the connector output window to the front while the command runs.
        ioConnDeploy.setFocusTaken(true); // bring output window to front
        InputStream s1 = childProcess.getInputStream();
        InputStream s2 = childProcess.getErrorStream();
        new Thread(
            new OutputCopier(s1, owConnDeploy)).start();
        new Thread(
            new OutputCopier(s2, owConnDeploy)).start();
        childProcess.waitFor();
        owConnDeploy.flush();
        return childProcess.exitValue();
    }
    
     
    /**
     * Deploys an application archive with the deploy tool's -deploy command, streaming its stdout
     * into the deployment window and using the amount of output as a rough progress measure. On
     * success the generated stubs file path is recorded on the application's assembly item.
     */
    public void deploy(J2eeAppStandardData mod, Progress progress) {
        
        long starttime = System.currentTimeMillis();
        
        if (progress != null) {
            progress.startTask(bundle.getString("RIASI_PreparingForDeployment"), 
                100);
        }
        try {
            _maybeStartServer(progress);
            
            if (progress != null) {
                if (progress.checkCancelled())
                    return;
                progress.addMessage(
                    bundle.getString("RIASI_BuildingDeploymentCommand"));
                progress.recordWork(5);
            }
            
            // A missing archive file name ends the deployment silently.
            String jarPath = mod.getResource(theServer).getArchiveFileName();
            if (jarPath == null)
                return;
            // The stubs path replaces the archive's extension, so "/tmp/app.ear" becomes
            // "/tmp/app.stubsj2eeri"; a path with no dot makes substring throw, which the outer
            // catch reports as a deployment error.
            int last_dot_index = jarPath.lastIndexOf('.');
            String stubs = jarPath.substring(0, last_dot_index) + "."
                + "stubsj2eeri";

            // call deploytool
            String host = myNode.getHost();
            String deployexec = theServer.getDeployToolFullName();
            if (deployexec == null)
                return;
            String s = deployexec + " -deploy " + jarPath + " " + host + " " + stubs; // NOI18N
            String []args = {deployexec, "-deploy", jarPath, host, stubs};  // NOI18N
            if (Logger.debug) {
                Logger.println(11, 1,
                        bundle.getString("RIASI_DeployCommand") + " " + s); // NOI18N
                Logger.println(11, 1,
                        "\n" + s); // NOI18N
            }
            if (progress != null && progress.checkCancelled())
                return;

            if (progress != null) {
                progress.addMessage(
                    bundle.getString("RIASI_DeployingApplication"));
                progress.recordWork(10);
            }
            long startTime = System.currentTimeMillis();
            // stdout is read below. The error stream of the deploy process is drained on its own thread.
            Process p=Runtime.getRuntime().exec(args);

            try {
                InputOutput inputOutput;
                if (ioDeploy == null) {
                    inputOutput = TopManager.getDefault().getIO(
                        bundle.getString("RIASI_DeployingApplication"), 
                        false /*don't bring up*/); // NOI18N
                    ioDeploy = inputOutput;
                    owDeploy = inputOutput.getOut();
                }
                if (Logger.debug) 
                    Logger.println(11, 1,
                        "\n" + bundle.getString("RIASI_ExecOutput") + " "); // NOI18N
                InputStream is = p.getInputStream();
                // The error stream is copied on its own thread while this thread reads stdout, so
                // neither pipe can fill and stall the deploy tool.
                new Thread(
                    new OutputCopier(p.getErrorStream(), owDeploy)).start();
                BufferedReader pingInput = new BufferedReader(new InputStreamReader(is));

                String line;
                int charCount = 0;
                if (progress != null)
                    progress.addMessage(bundle.getString("RIASI_Deploying"));
                // Progress is the running character count divided by 10, skipping line
                // terminators: after 450 characters it records 45; from 1000 characters on nothing
                // more is recorded until the final 100.
                while ((line = pingInput.readLine())!= null) {
                    charCount += line.length();
                    if ((charCount/10 < 100) && progress != null) {
                        progress.recordWork(charCount/10);
                            // guess that we need charCount characters to finish
                    }

                    Logger.println(11, 1,
                                line);
                    owDeploy.println(line);
                }
                owDeploy.flush();
                is.close();
            } catch (IOException e) {
                System.err.println("RIAppserverInstance.deploy: " + e); // NOI18N
                e.printStackTrace();
            }

            // Waits for the deploy tool only after its stdout has ended; its exit value decides
            // success.
            int retval = p.waitFor();
            long finishTime = System.currentTimeMillis();
            if (Logger.debug)
                Logger.println(17, 2,
                        "RIAppServerInstance.deploy(): total millis=" + //NOI18N 
                        (finishTime - startTime));
            boolean deploymentFailed = false;
            if (retval != 0) {
                deploymentFailed = true;
            }
            
            // As in the connector case, a failure keeps the progress dialog up until the user
            // cancels it.
            if (deploymentFailed && progress != null) {
                progress.addError(bundle.getString("RIASI_ErrorDuringDeployment"));
                // give user a chance to see error
                while (!progress.checkCancelled())
                    Thread.sleep(1000);
            }
            if (progress != null) {
                progress.addMessage(bundle.getString("RIASI_DoneWithDeployment"));
                progress.recordWork(100);
            }

            if (!deploymentFailed) {
                TopManager.getDefault().setStatusText(
                    bundle.getString("RIASI_DoneWithDeployment"));
                // The stubs path is recorded only after a successful deployment, since the file
                // exists only then.
                setStubsFile(stubs, mod);
            } else {
                TopManager.getDefault().setStatusText(
                    bundle.getString("RIASI_ErrorDuringDeployment"));
            }
        } catch (Exception e) {
            System.err.println("RIASI deployment error: " + e); // NOI18N
            e.printStackTrace();
            TopManager.getDefault().setStatusText(
                bundle.getString("RIASI_ErrorDuringDeployment"));
        }
    }
    
    /**
     * Records the stubs path on the application's assembly item so client runs can find it later.
     * Data that does not support custom data, or custom data of another type, leaves nothing
     * recorded.
     */
    private void setStubsFile(String stubs, J2eeAppStandardData mod) {        
        // set this by finding RIAppAsmItem for this mod
        AppAssemblyCustomData.App val = null;
        try {
            val = mod.getCustomData(theServer);
        } catch (java.lang.UnsupportedOperationException e) {
            return;
        }
        if (val != null && val instanceof RIAppAsmItem) 
            ((RIAppAsmItem)val).setStubsFile(stubs, mod);
        else {
            if (Logger.debug)
                Logger.println(11, 150, "RIAppAsmItem not found during deploy");
        }
    }
    
    /**
     * Runs the client script with "-client", the client jar and "-name", followed by the extra
     * client arguments, under the environment from constructRunEnvironment, and blocks until the
     * client exits. pathString is appended to the client path entry.
     */
    void runClient(String jarPath, String name, String pathString, String clientArgs)
    {
        try {
	    RINode ri = (RINode)theServer.getNode();
	    String riHome = ri.getRIHome();
                               
	    String serverPath = theServer.getScriptFullName("runclient");
            if (serverPath == null)
                return;
            
            String []envp = constructRunEnvironment(riHome, pathString, jarPath);
            
            String scriptPath = serverPath;
            // need to quote start script if there is space in the path?
            if (serverPath.indexOf(' ') != -1)
                serverPath = "\"" + serverPath + "\""; // NOI18N
            String s = serverPath + " -client " + jarPath + " -name " + name; // NOI18N
            if (clientArgs != null)
                s += " " + clientArgs; // NOI18N
            Vector cmd = new Vector(Arrays.asList(new String[] {
                scriptPath, "-client", jarPath, "-name", name})); // NOI18N
            if (clientArgs != null) {
                // Client arguments are split on whitespace, so "-x a b" becomes three separate
                // arguments.
                StringTokenizer st = new StringTokenizer(clientArgs);
                while (st.hasMoreTokens())
                    cmd.add(st.nextToken());
            }
            if (Logger.debug) {
                Logger.println(11, 150,
                        "RIASI.runClient: Running command: " + s); // NOI18N
                String env ="\n"; // NOI18N
                for (int i=0; i<envp.length; i++) {
                    env += envp[i] + "\n"; // NOI18N
                }
                Logger.println(11, 150,
                        "\nEnvironment = " + env); // NOI18N
            }
            TopManager.getDefault().setStatusText(
                MessageFormat.format(
                    bundle.getString("RIASI_RunningClient"),
                    new Object[] { name } ) );
	    Runtime r = Runtime.getRuntime();

            // Passing envp gives the child exactly these environment entries instead of inheriting
            // the IDE's environment.
            Process p = r.exec((String[])cmd.toArray(new String[cmd.size()]), envp);
            // Blocks until the client process exits, so the completion status text follows the
            // client's end.
            displayProcessOutputs(p, name);
            TopManager.getDefault().setStatusText(
                        bundle.getString("RIASI_RunClientCompleted"));
        } catch (Exception e) {
            System.err.println(bundle.getString("RIASI_RunClientException") + " " + e); // NOI18N
            e.printStackTrace();
        }
    }

    /**
     * Opens an output window titled with the client's name, copies the process's stdout and stderr
     * into it on two threads, and blocks until the process exits.
     */
    private void displayProcessOutputs(Process p, String name) throws IOException,
    InterruptedException
    {
        InputOutput inputOutput = TopManager.getDefault().getIO(
            MessageFormat.format(
                bundle.getString("RIASI_RunningClient"), new Object[]{ name } ),
                false); // NOI18N
        OutputWriter out = inputOutput.getOut();
        
        inputOutput.setFocusTaken(true); // bring output window to front
        
        InputStream s1 = p.getInputStream();
        InputStream s2 = p.getErrorStream();
        
        new Thread(
            new OutputCopier(s1, out)).start();
        new Thread(
            new OutputCopier(s2, out)).start();
        p.waitFor();
        out.flush();
    }
    
    /**
     * Copies an input stream to an output window line by line until the stream ends. It is used as
     * a Runnable handed to a new Thread, and locking on the writer keeps lines from the stdout and
     * stderr copiers of one process from being mixed within a line.
     */
    public static class OutputCopier extends Thread {
        InputStream in;
        OutputWriter out;
        
        public OutputCopier (InputStream in, OutputWriter out) {
            this.in = in;
            this.out = out;
        }
        
        public void run() {
            BufferedReader r = new BufferedReader( new InputStreamReader(in));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    synchronized(out) {
                        out.println(line);
                    }
                }
            } catch (IOException e) {
                // A read error is reported in the same window, and copying then stops.
                out.print(bundle.getString(
                    "RIASI_ChildOutputException") + e );
            }
        }
    }

    // create a string array to be used as the environment for starting
    // the client.
    private String[] constructRunEnvironment(String riHome, String path, 
                        String jarPath) throws IOException {
        Vector env = new Vector();
                
        // add in all the environment vars that were passed to IDE
        Properties props = System.getProperties();
        Set keys = props.entrySet();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            Map.Entry kv = (Map.Entry)it.next();
            String key = (String)kv.getKey();
            String value = (String)kv.getValue();
            if (key.startsWith("Env-")) // NOI18N
                key = key.substring(4);
            if (key.equals("CLASSPATH")) // NOI18N
                continue;
            String envString = key + "=" + value; // NOI18N
            env.add(envString);
        }
        // also add some required data:
        String allPath = jarPath;
        // The jar comes first in the client path, so jar "/tmp/c.jar" with path "/opt/s.jar" gives
        // "/tmp/c.jar:/opt/s.jar" on a system whose path separator is a colon.
        if (path != null)
            allPath = allPath + File.pathSeparatorChar + path;
        env.add(PATH_PREFIX + allPath);
        // The ORB host is the instance's configured host, so a client started here contacts the
        // server this instance describes.
        String host = getHost();
        env.add(VMARGS_PREFIX + host);
        env.add(J2EE_HOME_PREFIX + riHome);
        env.add(JAVA_HOME_PREFIX + System.getProperty("java.home")); // NOI18N
        String envp[] = new String[env.size()];
        return (String[])env.toArray(envp);
    }
    
    /**
     * EJB modules are not deployed by this method; the ModuleStandardData overload routes only
     * applications and connectors.
     */
    public void deploy (EjbModuleStandardData.Module mod, Progress progress) {
        
    }
    
    /**
     * Choosing a test component has no effect for this server.
     */
    public void setTestComponent(J2eeAppStandardData mod) {
        
    }
    public void setTestComponent(EjbModuleStandardData.Module mod) {
        
    }
    
    public void deploy(WebAppStandardData mod, Progress progress) {
        
    }
    
    public void setTestComponent(WebAppStandardData mod) {
        
    }
    
    public String getDisplayName() {
        return name;
    }
    
    public String getID() {
        return id;
    }
    
    /**
     * Created by getInstanceNode; other methods read myNode.getHost() directly, so they rely on
     * getInstanceNode having been called first.
     */
    RIServerInstanceNode myNode;

    public ServerInstanceNode getInstanceNode() {
        if (myNode == null) {
            myNode = new RIServerInstanceNode(this);
            // The port shown on a new node is the "<default>" placeholder.
            myNode.setPort("<default>"); // NOI18N
        }
        return myNode;
    }

    public Server getServer() {
        return theServer;
    }

    public ServerStatus getServerStatus() {
        return myStatus;
    }
    
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private Set listeners = new HashSet();
    public void addServerChangeListener(ServerListener listener) {
        listeners.add(listener);
    }

    public void removeServerChangeListener(ServerListener listener) {
        listeners.remove(listener);
    }

    public void notifyRemoval() {
        notify(ServerStatus.STATUS_REMOVED);
    }

    ServerListener []listenerArray = null;
    /**
     * Sends a ServerEvent with the given status to every registered listener. The cached array is
     * reused as the toArray target: it is filled when large enough and replaced by a larger one
     * when not, and null entries are skipped.
     */
    public void notify(ServerStatus status) {
        final ServerEvent e = new ServerEvent(this, status);
        if (listenerArray == null)
            listenerArray = new ServerListener[listeners.size()];
        Object []os = listeners.toArray(listenerArray);
        for (int i=0; i<os.length; i++) {
            ServerListener sl = (ServerListener)os[i];
            if (sl != null)
                sl.serverStatusChanged(e);
        }
        listenerArray = (ServerListener[])os;
    }
    
    public RIInstanceData getData() {
        return data;
    }
    
    public int getIndex() {
        return data.getID();
    }
    
    public String getHost() {
        return data.getHost();
    }

    /**
     * Clearing the cached flag makes the next isRemoteHost call resolve the new host.
     */
    public void setHost(String val) {
        isRemoteHost = null;
        data.setHost(val);
    }

    /**
     * Builds the output streams on first call and returns the same array afterwards until reset.
     */
    public ServerOutput[] getServerOutput() {
        if (serverOutput == null)
            createServerOutput();
        return serverOutput;
    }
    
    // used to display in IDE
    private void createServerOutput() {
        RINode ri;
        String riHome;
        
        try {
            if (isRemoteHost()) {
                serverOutput = new ServerOutput[0]; // no output
                return;
            }
            ri = (RINode)theServer.getNode();
            riHome = ri.getRIHome();
            File logsDir = new File(riHome, "logs"); //NOI18N
            // The local host name is used because this point is reached only for a local server,
            // whose logs sit under the machine's own name.
            String host = InetAddress.getLocalHost().getHostName();
            File hostLogs = new File(logsDir, host);
            File dirname = new File(hostLogs, "j2ee/j2ee"); //NOI18N
            dirname.mkdirs();
            if (Logger.debug)
                Logger.println(11, 150,
                        "RIAppServerInstance.createServerOutput: dirname is " +  //NOI18N
                        dirname.getPath());
            File errFile = new File(dirname, "system.err"); //NOI18N
            File outFile = new File(dirname, "system.out"); //NOI18N
            errFile.createNewFile();
            outFile.createNewFile();
            
            RIServerOutputImpl err = new RIServerOutputImpl("stderr", //NOI18N
                new TrailingFileInputStream(errFile));
            RIServerOutputImpl outstream = new RIServerOutputImpl("stdout", //NOI18N
                    new TrailingFileInputStream(outFile));
            serverOutput = new ServerOutput[] {err, outstream};
        } catch (Exception e) {
            TopManager.getDefault().getErrorManager().notify(16,
                e);
            serverOutput = new ServerOutput[0];
        }
    }


    /**
     * Formats a bundle pattern with one argument filling its {0} placeholder.
     */
    static String getString(String key, Object arg) {
        MessageFormat formatter = new MessageFormat(bundle.getString(key));
        return formatter.format(
        new Object[] {arg});
    }
    
    /**
     * Same as above with two arguments for {0} and {1}.
     */
    static String getString(String key, Object arg1, Object arg2) {
        MessageFormat formatter = new MessageFormat(bundle.getString(key));
        return formatter.format(new Object[] {arg1, arg2});
    }

    /**
     * No debugging information is offered, matching supportsDebugging returning false.
     */
    public DebugInfo getDebugInfo() throws ServerException {
        return null;
    }
    
    public FfjJspCompileContext getJspCompiler() {
        return null;
    }

    public URLInfo getURLInfo() throws ServerException {
        return this;
    }

    public URL getURL() {
        URL result = null;
        try {
            result = new URL("http", getHost(), 8000, "");
            if (Logger.debug)
                Logger.println(11, 150, 
                        "RIServerExecution.getURL: URL is " + result); // NOI18N
        } catch (MalformedURLException mue) {
            TopManager.getDefault().getErrorManager().notify(4096,
                mue);
        }
        return result;
    }
    
    /**
     * Runs an application client: it parses the RI-specific descriptor from ris, copies JNDI names
     * into the client's EJB references, rewrites the client jar to a temp file, makes sure a
     * server is up and then runs the client script, blocking until it exits. A missing descriptor
     * or app-client element ends the call with an error dialog.
     */
    public void runClient(FileArchiveResource jarFile, 
                InputStream ris,
                DeploymentStandardData mod,
                AppAssemblyCustomData.ClientSupport clientSupport)
    {
        StandardDDBean dd = mod.getStandardDDBean();
        J2eeRiSpecificInformation info;
        AppClient appClient;
        try {
            info = J2eeRiSpecificInformation.createGraph(ris);
            if (info == null) {
                throw new Exception(bundle.getString("MSG_BadClientDD")); // NOI18N
            }
            
            appClient = info.getAppClient();
            if (appClient == null) {
                throw new Exception(bundle.getString("MSG_BadClientDD")); // NOI18N
            }
        } catch (Exception e) {
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(bundle.getString("MSG_ErrorReadingClientDD") // NOI18N
                    + e, NotifyDescriptor.ERROR_MESSAGE) );
            return;
        }
        fillInJNDINames(clientSupport, dd, appClient);
        PluginData pluginData = info.getPluginData();
        String clientJar = null;
        // Only a remote host needs a separate stubs jar on the client path; locally clientJar
        // stays null and the path holds just the rewritten jar.
        if (isRemoteHost()) {
            if ((clientJar = getValidJarPath(pluginData, clientSupport)) == null)
                return;
        }
        
        String clientArgs = null;
        if (pluginData != null)
            clientArgs = pluginData.getClientArgs();
        
        // The first display-name value of the standard descriptor becomes the client's name and
        // window title.
        String title = dd.getText(APPCLIENT_DISPLAY_NAME)[0];
        String depName;
        File remoteFile;
        // write jar file with DD portion removed, to temp file
        try {
	    String jarFileName = jarFile.getFile().getName();
	    // The temp file prefix is the jar's name without its extension; a name without a dot makes
	    // substring throw, which is reported through the error dialog below.
	    jarFileName = jarFileName.substring(0,
		    jarFileName.lastIndexOf('.'));
            // File.createTempFile needs a prefix of at least three characters, so "ab.jar" gives
            // prefix "abxx".
            if (jarFileName.length() < 3) {
                // prefix length must be at least 3
                jarFileName += "xx"; // NOI18N
            }
            remoteFile = File.createTempFile(jarFileName, ".jar");
            // The rewritten jar is removed when the IDE's virtual machine exits, not after the
            // client run.
            remoteFile.deleteOnExit();
            RIAppClientSupport.createRIClientJar(jarFile, info, remoteFile);
            depName = remoteFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(bundle.getString("MSG_ErrorRewritingClientJar")
                    + e, NotifyDescriptor.ERROR_MESSAGE) );
            return;
        }
        // The server is started without a progress dialog; its result does not stop the client
        // run.
        _maybeStartServer(null);    
        runClient(depName, title, clientJar, clientArgs);
    }
    /**
     * For each standard ejb-ref that has an ejb-link, finds the RI client ejb-ref with the same
     * ref name, then the first ejb with the linked name in the application's RI data, and copies
     * that ejb's JNDI name onto the client ref. Refs without a link or without a matching client
     * ref are left unchanged.
     */
    private void fillInJNDINames(AppAssemblyCustomData.ClientSupport clientSupport,
                         StandardDDBean dd,
                         AppClient appClient) { 
        if (clientSupport == null)
            return; // no DD available
        // The client support object is cast to the assembly item's own client support type to
        // reach the application's RI data.
        J2eeRiSpecificInformation riInfo =
            ((RIAppAsmItem.ClientSupport)clientSupport).getJ2eeRiInfo();
        StandardDDBean[] refs = dd.getChildBean("ejb-ref"); //NOI18N
        
        if (riInfo == null || refs == null || refs.length == 0)
            return;
        if (Logger.debug)
            Logger.println(11, 150, 
                    "RIASI.fillInJNDINames: found " + refs.length + " ejb standardRefs"); // NOI18N
        for (int i=0; i<refs.length; i++) {
            // find matching <ejb> element
            String EjbName = getStandardDDText(refs[i], "ejb-link");
            if (EjbName == null)
                continue;
            String refName = getStandardDDText(refs[i], "ejb-ref-name");
            if (Logger.debug)
                Logger.println(11, 150, "RIASI.fillInJNDINames: looking for match for ref "
                    + refName + ", ejb-link " + EjbName);
                    
            EjbRef[] ejbRefs = appClient.getEjbRef();
            EjbRef ejbRef = null;
            if (ejbRefs != null) {
                for (int j=0; j<ejbRefs.length; j++) {
                    if (refName.equals(ejbRefs[j].getEjbRefName())) {
                        ejbRef = ejbRefs[j];
                        break;
                    }
                }
            }
            if (ejbRef == null) {
                if (Logger.debug) {
                    Logger.println(11, 150, 
                            "RIASI.fillInJNDINames: "
                            + "couldn't find matching ref in RI DD for standard DD ejb-ref "
                            + refName);
                }
                continue;
            }
            boolean match = false;
            EnterpriseBeans[] enterpriseBeans = riInfo.getEnterpriseBeans();
            if (enterpriseBeans != null) {
                for (int beanIndex = 0; beanIndex < enterpriseBeans.length;
                    beanIndex++) {
                    Ejb[] ejbs = enterpriseBeans[beanIndex].getEjb();
                    if (ejbs == null)
                        continue;
                    for (int ejbIndex=0; ejbIndex<ejbs.length; ejbIndex++) {
                        if (EjbName.equals(ejbs[ejbIndex].getEjbName())) {
                            if (Logger.debug) {
                                Logger.println(11, 150, 
                                    "RIASI.fillInJNDINames: setting JNDI name for ejb-ref "
                                    + refName +  
                                    " old = " + ejbRef.getJndiName() +
                                    " new = " + ejbs[ejbIndex].getJndiName());
                            }
                            ejbRef.setJndiName(ejbs[ejbIndex].getJndiName());
                            match = true;
                            break;
                        }
                    }
                    // Stops searching further enterprise-beans groups once the first matching ejb
                    // has been used.
                    if (match)
                        break;
                }
            }
        }
    }
    /**
     * Returns the first value of the property, or null when it has none.
     */
    private String getStandardDDText(StandardDDBean dd, String property) {
        String val = null;
        String []o = dd.getText(property);
        
        if (o != null && o.length > 0)
            val = o[0];
        return val;
    }

    /**
     * A null host or exactly "localhost" is local without any lookup; a name that cannot be
     * resolved counts as remote; otherwise the host is local only when its resolved address equals
     * the one InetAddress.getLocalHost reports.
     */
    public static boolean isRemoteHost(String host) {
        InetAddress localIP, remoteIP;
        if (host == null || host.equals("localhost")) {
            if (Logger.debug) {
                Logger.println(11, 150,
                    "RIASI.isRemoteHost: returning false, host = " + host);
            }
            return false;
        }
        try {
            localIP = InetAddress.getLocalHost();
            remoteIP = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            if (Logger.debug) {
                Logger.println(11, 150, 
                    "RIASI.isRemoteHost: " + e);
            }
            // if we don't recognize host, assume it's remote
            return true;
        }
        if (localIP.equals(remoteIP)) {
            if (Logger.debug) {
                Logger.println(11, 150, 
                    "RIASI.isRemoteHost: returning false, IP's match");
            }
            return false;
        }
        if (Logger.debug) {
            Logger.println(11, 150, 
                "RIASI.isRemoteHost: returning true, local IP = " + localIP +
                        " , host IP = " + remoteIP);
        }
        return true;
    }
    /**
     * @return true if host is remote
     */
    public boolean isRemoteHost() {
        if (isRemoteHost == null)
            isRemoteHost = isRemoteHost(getHost()) ? Boolean.TRUE : Boolean.FALSE;
        return isRemoteHost.booleanValue();
    }
    
    /**
     * @return null if any error
     */
    private String getValidJarPath(PluginData pluginData, 
                        AppAssemblyCustomData.ClientSupport clientSupport) {
        String clientJarPath;
        String stubsFileName;
        clientJarPath = stubsFileName = null;
        if (pluginData != null)
            clientJarPath = pluginData.getClientJarPath();
        if (clientSupport != null)
            stubsFileName = ((RIAppAsmItem.ClientSupport)clientSupport).
                                                        getStubsFileName();
        // check to make sure exists
        if (clientSupport != null) {
            if (stubsFileName == null) {
                TopManager.getDefault().notify(
                    new NotifyDescriptor.Message(bundle.getString("MSG_AppMissingStubJar"), 
                        NotifyDescriptor.ERROR_MESSAGE) );
                return null;
            }
            File f = new File(stubsFileName);
            if (!f.exists()) {
                TopManager.getDefault().notify(
                    new NotifyDescriptor.Message(bundle.getString("MSG_AppHasBadStubJar"), 
                        NotifyDescriptor.ERROR_MESSAGE) );
                return null;
            }
        }
        
        if (stubsFileName == null && clientJarPath == null) {
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(bundle.getString("MSG_NoStubJarPath"), 
                    NotifyDescriptor.ERROR_MESSAGE) );
            return null;
        }
        if (clientJarPath != null && !(new File(clientJarPath)).exists()) {
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(NbBundle.getMessage(RIAppServerInstance.class, 
                "MSG_BadStubJarPath", clientJarPath), NotifyDescriptor.ERROR_MESSAGE) );
            return null;
        }
        String path;
        if (clientJarPath != null) {
            path = clientJarPath;
            if (stubsFileName != null && !stubsFileName.equals(clientJarPath)) {
                // this is only a warning, we'll use clientJarPath 
                TopManager.getDefault().notify(
                    new NotifyDescriptor.Message(bundle.getString("MSG_StubJarPathConflict"), 
                        NotifyDescriptor.WARNING_MESSAGE) );
            }
        } else  //  we know stubsFileName != null and exists
            path = stubsFileName;
        return path;
    }
    

    /**
     * deploy a generic archive or source resource to the target
     */
    public void deploy (FileArchiveResource fileResource) {
        
    }

    /**
     * deploy (arbitrary) standard data to the application server
     */
    public void deploy (ModuleStandardData ejb, Progress p)
        throws ServerException {
            
        // A null module does nothing, and base data that is neither an application nor a connector
        // is ignored.
        if (ejb == null)
            return;
        StandardData sdata = ejb.getBaseStandardData();
        if (sdata instanceof J2eeAppStandardData)
            deploy((J2eeAppStandardData)sdata, p);
        else if (sdata instanceof J2eeConnStandardData)
            deploy((J2eeConnStandardData) sdata, p);
    }
    
    /**
     * deploy (arbitrary) standard data to the application server;
     * the change events are ignored and the whole module is deployed.
     */
    public void deploy (ModuleStandardData ejb, ModuleChangeEvent [] deltas,
        Progress progress) throws ServerException {
        // The deltas are not consulted; the whole module is deployed again.
        deploy(ejb, progress);
    }
    
    /**
     * Nothing is checked or prepared here; availability is handled per deployment by
     * _maybeStartServer.
     */
    public void ensureAvailable(Progress progress) throws ServerException {
    }

    
    public boolean supportsDebugging() {
        return false;
    }
    
    /**
     * Runs the deploy tool's -listApps command against the node's host; returns null when the tool
     * cannot be located, and ping then reports PING_DONT_KNOW.
     */
    String[] getPingCommand() {
        String j2eeadmin = theServer.getDeployToolFullName();
        if (j2eeadmin == null)
            return null;
        return new String[]
            {j2eeadmin, "-listApps", myNode.getHost()};
    }
    
    /** Ping the server; true unless the ping reports PING_NEGATIVE.
     *Note right now this does not differentiate between we can't ping 
     *because we can't start a new jvm (and are thus out of resources)
     */
    public boolean pingServer() {
        // True for PING_OK and PING_DONT_KNOW, so only a definite negative answer counts as not
        // running.
        int ret = ping();
        return ret == PING_OK || ret == PING_DONT_KNOW;
    }
    /**
     * Phrases searched for in the list command's output to tell a running server from an
     * unreachable one.
     */
    static final String COULD_NOT_CONNECT = "Could not connect to";
    static final String SUCCESSFUL_CONNECT = "The following apps are deployed";
    static final int PING_OK = 0;
    static final int PING_NEGATIVE =  1;
    static final int PING_DONT_KNOW =  2;
    
    /** Ping the server.  Returns PING_OK or PING_NEGATIVE to indicate server
     *is running or not running, or PING_DONT_KNOW if we can't determine
     *whether the server is running. After a PING_DONT_KNOW result, further
     *pings return PING_DONT_KNOW for a minute without running the command.
     */
    public int ping() {
        String[] pingCommand;
        String output = null;
        String error = null;
        
        int ret = PING_DONT_KNOW;   // may stay this way if we are out of resources
        // While suppressed, a PING_DONT_KNOW at time 10000 makes a ping at 50000 return at once,
        // and one at 70001 runs the command again.
        if (System.currentTimeMillis() - lastTimePingDontKnow < 60000)
            return ret;
        
        pingCommand = getPingCommand();
        // A missing command returns without updating the suppression time, so the next call checks
        // again.
        if (pingCommand == null)
            return ret;
        try {
            Process p = Runtime.getRuntime().exec(pingCommand);
            InputStreamReader r1 = new InputStreamReader(p.getInputStream());
            int read;
            char []buf = new char[1000];
            // A single read takes whatever output is available up to 1000 characters, so the
            // phrases must appear in that first chunk; the success phrase is checked before the
            // failure phrase.
            read = r1.read(buf);
            if (read > 0) {
                output = new String(buf, 0, read);
                if (output.indexOf(SUCCESSFUL_CONNECT) > -1)
                    ret = PING_OK;
                else if (output.indexOf(COULD_NOT_CONNECT) > -1)
                    ret = PING_NEGATIVE;
            }
            
            // The error stream is consulted only when stdout gave no answer, using the same
            // phrases in the same order.
            if (ret == PING_DONT_KNOW) {
                InputStreamReader r2 = new InputStreamReader(p.getErrorStream());
                read = r2.read(buf);
                if (read > 0) {
                    error = new String(buf, 0, read);
                    if (error.indexOf(SUCCESSFUL_CONNECT) > -1)
                        ret = PING_OK;
                    else if (error.indexOf(COULD_NOT_CONNECT) > -1)
                        ret = PING_NEGATIVE;
                }
            }
        } catch (IOException e) {
            // An IOException leaves the result at PING_DONT_KNOW, which starts the 60-second
            // suppression.
            System.err.println("pingServer: " + e);
        }
        if (Logger.debug) {
            Logger.println(11, 150, getID() + ".ping() command=" + Arrays.asList(pingCommand));
            Logger.println(11, 150, getID() + ".ping() output=" + output);
            Logger.println(11, 150, getID() + ".ping() error=" + error);
            Logger.println(11, 150, getID() + ".ping() returned " + ret);
        }
        // Any definite answer clears the suppression, so the next ping runs the command again.
        if (ret == PING_DONT_KNOW)
            lastTimePingDontKnow = System.currentTimeMillis();
        else
            lastTimePingDontKnow = -1;
        return ret;
    }
    
     public void setStartedByIDE(boolean value) {
		 startedByIDE = value;
	 }
     public boolean getStartedByIDE() {
		 return startedByIDE;
	 }

     /**
      * Takes the first node's server instance cookie; a null or empty array throws
      * IllegalArgumentException, and a cookie of another instance type fails the cast.
      */
     public static RIAppServerInstance fromNodes(Node[] nodes)
    {
        if (nodes == null || nodes.length < 1)
            throw new IllegalArgumentException(
                "RIAppServerInstance.fromNodes(): Invalid number of nodes"); //NOI18N
        return (RIAppServerInstance)nodes[0].
            getCookie(org.netbeans.modules.j2ee.server.ServerInstance.class);
    }
}
