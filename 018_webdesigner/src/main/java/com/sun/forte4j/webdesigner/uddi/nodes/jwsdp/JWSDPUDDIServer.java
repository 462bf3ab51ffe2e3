/*
 * Runs a bundled UDDI registry made of a Tomcat server and a Xindice database, each launched as an
 * external Java process. getInstance creates the shared object and, on first use, copies the
 * per-user configuration and Xindice tree from the NetBeans home into the NetBeans user directory.
 * It then builds a Tomcat installation with a custom launch command and two prebuilt Xindice
 * executors, one to start and one to stop. start deploys through JWSDPExecPerformer and then runs
 * Xindice; stop halts Tomcat and then shuts Xindice down. start, stop and getServerURL read fields
 * that only getInstance sets, so it must succeed first.
 */
package com.sun.forte4j.webdesigner.uddi.nodes.jwsdp;

import com.sun.forte4j.webdesigner.uddi.nodes.UDDIServer;
import com.sun.forte4j.webdesigner.uddi.nodes.UDDIServerRegistryNode;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.SyncFailedException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.impl.DefaultExecPerformer;
import org.netbeans.modules.tomcat.tomcat40.Tomcat40DataObject;
import org.netbeans.modules.tomcat.tomcat40.Tomcat40Installation;
import org.netbeans.modules.tomcat.tomcat40.Tomcat40Instance;
import org.openide.TopManager;
import org.openide.execution.ExecInfo;
import org.openide.execution.NbClassPath;
import org.openide.execution.NbProcessDescriptor;
import org.openide.execution.ProcessExecutor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.util.NbBundle;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

/**
 * A singleton class which encapsulates the JWSDP Internal UDDI server.
 *
 */
public class JWSDPUDDIServer implements UDDIServer {

    /**
     * Created on the first getInstance call and kept even when that call later returns null.
     */
    private static JWSDPUDDIServer instance;
    
    private static final ResourceBundle bundle = NbBundle.getBundle(
                                                    UDDIServerRegistryNode.class);
    /**
     * Filled lazily by getXindiceOutput; every OutputCopier thread writes to this one writer.
     */
    private transient OutputWriter ow = null;
    /**
     * These messages come from the resource bundle of UDDIServerRegistryNode and are read once,
     * when the class loads; a missing key makes class initialization fail.
     */
    private static String stopXindiceMsg =
                    bundle.getString("MSG_STOP_XINDICE");
    private static String startXindiceMsg = 
                    bundle.getString("MSG_START_XINDICE");
    private static String stopTomcatMsg = 
                    bundle.getString("MSG_STOP_TOMCAT");
    private static String startTomcatMsg = 
                    bundle.getString("MSG_START_TOMCAT");

    /**
     * The same folder name is used under netbeans.home, for the shipped files, and under
     * netbeans.user, for the per-user copy.
     */
    public static final String HOME_DIR = "jwsdp";
    private final static String WEBAPPS_DIR = "webapps";
    private final static String REGISTRY_SERVER_DIR = "registry-server";
    /**
     * getServerURL appends this to the Tomcat instance URL; URL_PREFIX is the same context path
     * without the servlet part.
     */
    private final static String URL_PATH =
        "/registry-server/RegistryServerServlet";
    private final static String URL_PREFIX = "/registry-server";
    
    /**
     * Operation names for runXindiceCommand. Only START selects the start executor; any other
     * string runs the stop executor.
     */
    private final static String START = "start";
    private final static String STOP = "stop";
    
    /**
     * Set once by getInstance. getTomcatHome, getTomcatInstance and stop all read it.
     */
    private Tomcat40Installation tcInst = null;
    /**
     * Built once by getInstance with fixed command lines; runXindiceCommand picks one of them by
     * operation.
     */
    private ProcessExecutor xindice_start = null;
    private ProcessExecutor xindice_stop = null;
    
    /**
     * Returned by getServerStatus. start sets it to 1 just before Xindice is launched; a
     * successful stop or stopXindice sets it back to 0.
     */
    private int status = 0;
    
    /**
     * Wraps each path on a command line so that a path containing spaces stays a single argument.
     */
    private static String dquote = "\"";
    
    /**
     * Copies the standard output of the most recently launched Xindice process; runXindiceCommand
     * replaces it only when it is null or has finished.
     */
    private Thread outputThread = null;

    /** The server if getInstance() made it already, else null (nothing is set up). */
    public static JWSDPUDDIServer getSelf() {
        return instance;
    }

    /** Stops the Xindice database of the registry (Tomcat is left as it is). */
    public void stopXindice() throws Exception {
        runXindiceCommand(STOP);
        status = 0;
    }

    /**
     * Each call repeats the install check and initServer, which copies files only when a per-user
     * folder is missing. Tomcat and the Xindice executors are built only once. Returns null when
     * <netbeans.home>/jwsdp is absent, when setup throws, or when no Tomcat data object is
     * obtained.
     */
    public static JWSDPUDDIServer getInstance() {
        if (instance == null) {
            instance = new JWSDPUDDIServer();
        }

        File home = new File(instance.getHome());
        if (!home.exists()) {
            // internal UDDI server not installed, return null for reg node...
            System.out.println("JWSDP not installed");
            return null;
        }        
        
        if (instance.initServer() == false) {
            System.out.println("JWSDP UDDI Server setup failed");
            return null;
        }
        
        // Both Tomcat and Xindice are launched with the JDK's own java binary; for example,
        // jdk.home /opt/jdk gives /opt/jdk/bin/java.
        String java_dir = System.getProperty("jdk.home");
        String java_bin = java_dir + File.separator + "bin" + File.separator + "java";

        if (instance.tcInst == null) {
            // create tomcat instance of internal tomcat...
            Tomcat40Installation internalInstall =
                Tomcat40Installation.createInternalInstallation();
            File catalinaHomeDir = internalInstall.getHomeDirectory();
            instance.tcInst =
                Tomcat40Installation.createExternalInstallation(
                    catalinaHomeDir, new File(instance.getTomcatBase())
                );
            Tomcat40DataObject internalDobj =
                instance.tcInst.getTomcatDataObject();
            if (internalDobj == null) {
                System.out.println("Failed to create Tomcat installation for UDDI server");
                return null;
            }
    
            // use custom exec. process for external tomcat:
            String classpath = instance.getTomcatClassPath();
            String endorsed_dir = 
                    instance.getHome() + File.separator +
                    "common" + File.separator + "endorsed"; 
            
            String compLoggingOption = "";
            
            // When the uddi.internalregistry.debug property is set, its value (for example debug)
            // becomes the SimpleLog level for the registry server's logger; otherwise no level
            // option is added.
            String compLevel = System.getProperty("uddi.internalregistry.debug");
            if (compLevel != null) {
                compLoggingOption = 
                    " -Dorg.apache.commons.logging.simplelog.log.com.sun.registry_server=" + 
                    compLevel;
            }                
            
            // {classname} and {arguments} are left as placeholders in the descriptor, so they are
            // filled in when Tomcat is launched. Endorsed dirs, catalina.home and catalina.base
            // are passed as quoted paths.
            String args = "-classpath " + classpath +
                          " -Dorg.apache.commons.logging.Log=org.apache.commons.logging.impl.SimpleLog" +
                          compLoggingOption +
                          " -Djava.endorsed.dirs=" + dquote + endorsed_dir + dquote +
                          " -Dcatalina.home=" + dquote + instance.getTomcatHome() + dquote +
                          " -Dcatalina.base=" + dquote + instance.getTomcatBase() + dquote +
                          " " +
                          "{" + "classname" + "}" +
                          " " +
                          "{" + "arguments" + "}";
            NbProcessDescriptor npd2 =
                new NbProcessDescriptor(java_bin, args);
            internalDobj.setExecProcessDescriptor(npd2);
        }

        // The two command lines differ only in their main class: the Xindice server itself, or
        // XMLAdminTools shutting down the /db collection. Both use the per-user Xindice home and
        // set the Xerces parser factories.
        if (instance.xindice_start == null || instance.xindice_stop == null) {
            // start/stop Xindice server:
            String xindice_args;
            String classpath = instance.getXindiceClassPath();
            instance.xindice_start = new ProcessExecutor();
            xindice_args =
                    "-classpath " + classpath +
                    " -Xms16m" +
                    " -Dxindice.home=" + dquote + instance.getXindiceHome() + dquote + 
                    " -Djavax.xml.parsers.SAXParserFactory=org.apache.xerces.jaxp.SAXParserFactoryImpl" +
                    " -Djavax.xml.parsers.DocumentBuilderFactory=org.apache.xerces.jaxp.DocumentBuilderFactoryImpl" +
                    " org.apache.xindice.server.Xindice";
            NbProcessDescriptor npd_start =
                new NbProcessDescriptor(java_bin, xindice_args);
            instance.xindice_start.setExternalExecutor(npd_start);
    
            instance.xindice_stop = new ProcessExecutor();
            xindice_args =
                    "-classpath " + classpath +
                    " -Xms16m" +
                    " -Dxindice.home=" + dquote + instance.getXindiceHome() + dquote +
                    " -Djavax.xml.parsers.SAXParserFactory=org.apache.xerces.jaxp.SAXParserFactoryImpl" +
                    " -Djavax.xml.parsers.DocumentBuilderFactory=org.apache.xerces.jaxp.DocumentBuilderFactoryImpl" +
                    " org.apache.xindice.tools.XMLAdminTools shutdown -c /db";
            NbProcessDescriptor npd_stop =
                new NbProcessDescriptor(java_bin, xindice_args); 
            instance.xindice_stop.setExternalExecutor(npd_stop);
        }          
        return instance;
    }

    /**
     * <netbeans.user>/jwsdp/tools/xindice, the copy made by initServer; it is also the working
     * directory of both Xindice processes.
     */
    private String getXindiceHome() {
            return getJWSDPDirInUserDir() + File.separator +
                    "tools" + File.separator + "xindice"; 
    }
    
    private String getTomcatHome() {
        return tcInst.getHomeDirectory().getAbsolutePath();
    }
    
    /**
     * <netbeans.user>/jwsdp/uddi_base, the catalina.base that initServer fills.
     */
    private String getTomcatBase() {
        return getJWSDPDirInUserDir() + File.separator + "uddi_base"; 
    }   

    /**
     * Adds one quoted dir/filename entry, with the platform path separator in front unless the
     * buffer is empty. On Unix, with cp holding "/a/x.jar", dir /b and file y.jar, the result is
     * "/a/x.jar":"/b/y.jar".
     */
    private void addPath(StringBuffer cp, String dir, String filename) {
        if (cp.length() > 0) {
            cp.append(File.pathSeparator + dquote + dir + File.separator + filename + dquote);
        } else {
            cp.append(dquote + dir + File.separator + filename + dquote);
        }
    }    

    /**
     * Adds each entry of dir whose name ends in .jar, in the order File.list returns them; that
     * order is not specified, and subfolders are not searched.
     */
    private void addJarPaths(StringBuffer cp, String dir) {
        File f = new File(dir);
        String[] jars = f.list();
        for (int i = 0; i< jars.length; i++) {
            if (jars[i].endsWith(".jar")) {
                addPath(cp, dir, jars[i]);
            }
        }
    }
    
    /**
     * The Tomcat classpath is built in this order: bootstrap.jar from the Tomcat home, tools.jar
     * from the JDK, every endorsed jar, then a fixed list of jars from
     * <netbeans.home>/jwsdp/common/lib.
     */
    private String getTomcatClassPath() {
        String serverHome = getTomcatHome();
        String jdkhome = System.getProperty("jdk.home");
        String classpath = "";

        {     
            StringBuffer cp = new StringBuffer(classpath);
            
            addPath(cp, serverHome + File.separator + "bin",
                    "bootstrap.jar"
            );
            
            addPath(cp, jdkhome + File.separator + "lib",
                    File.separator + "tools.jar"
            );         

            // endorsed jars:
             addJarPaths(cp, getHome() + File.separator + "common" + 
                      File.separator + "endorsed");
            // jars from "common/lib"
            String libDir = getHome() + File.separator + "common" + File.separator + "lib";
            
            addPath(cp, libDir, "jaxp-api.jar");
            addPath(cp, libDir, "xindice.jar"); 
            addPath(cp, libDir, "xmldb.jar");
            addPath(cp, libDir, "xmldb-xupdate.jar");
            addPath(cp, libDir, "openorb.jar");
            
            addPath(cp, libDir, "dom4j.jar");
            addPath(cp, libDir, "commons-JXPath-0.1-dev.jar");
            addPath(cp, libDir, "commons-logging.jar");
            
            addPath(cp, libDir, "jaas.jar");
            addPath(cp, libDir, "jnet.jar");            
            addPath(cp, libDir, "jcert.jar");
            addPath(cp, libDir, "jsse.jar");
             
            classpath = cp.toString();
        }            

        return classpath;
    }

    /**
     * Every jar from common/endorsed, common/lib and tools/xindice/java/lib under
     * <netbeans.home>/jwsdp. The jars come from the shipped tree, while xindice.home points at the
     * per-user copy.
     */
    private String getXindiceClassPath() {
        String classpath = "";

        {     
            StringBuffer cp = new StringBuffer(classpath);
            // endorsed jars:
            addJarPaths(cp, getHome() + File.separator + "common" + 
                    File.separator + "endorsed");
             
            addJarPaths(cp, getHome() + File.separator + "common" + 
                        File.separator + "lib"); 

            addJarPaths(cp, 
                        getHome() + File.separator + 
                        "tools" + File.separator + "xindice" + File.separator +
                        "java" + File.separator + "lib");
            classpath = cp.toString();
        }            

        return classpath;
    }
    
    
    /**
     * getInstance treats a missing folder at this path as "not installed".
     */
    public String getHome() {
        String netbeansHome = System.getProperty( "netbeans.home" );  // NOI18N
        return netbeansHome +  File.separator + HOME_DIR;
    }

    public String getServerURL() {
        Tomcat40Instance instance = getTomcatInstance();
        if (instance != null) {
            String url = instance.getURL().toString();
            return  url + URL_PATH;
        }
        return "";
    }
    
    /**
     * Returns the first instance of the installation, or null if it has none.
     */
    public Tomcat40Instance getTomcatInstance() {
        Iterator it = tcInst.getInstances().iterator();
        if (it.hasNext()) {
            return (Tomcat40Instance)it.next();
        }
        return null;
    }
    
    /**
     * <netbeans.home>/jwsdp/uddi_base/webapps/registry-server, a path inside the shipped home.
     */
    public String getWarDir() {
        return  getHome() + File.separator +
                "uddi_base" +
                File.separator + WEBAPPS_DIR + File.separator +
                REGISTRY_SERVER_DIR;
    }

    public String getURLPrefix() {
        return URL_PREFIX;
    }
    
    /**
     * runXindiceCommand blocks until the Xindice server process exits, so this call does not
     * return while Xindice runs. If that wait is interrupted, a stop is attempted and any failure
     * of it is ignored. Any other exception is printed, not thrown.
     */
    public void start() {
        try {
            System.out.println("\n" + startTomcatMsg + "[" +
                ":HOME=" + getTomcatHome() +
                ":BASE=" + getTomcatBase() + "]");
            
            JWSDPExecPerformer e = new JWSDPExecPerformer(new ExecInfo("com.sun.webdesigner.uddi.nodes.UDDIServerRegistryNode.UDDIServerNode"));
            e.startDeployment();

            // start xindice:
            System.out.println("\n" + startXindiceMsg + "[" +
                ":HOME=" + getXindiceHome() + "]");
            // Set before the blocking Xindice call, so getServerStatus reports 1 while the server
            // process is running.
            status = 1;
            try {
                runXindiceCommand(START);
            }
            catch (java.lang.InterruptedException ex) {
                // xindice server process interrupted, try to stop Xindice...
                System.out.println("\nrunXindiceCommand thread is interrupted...");
                System.out.println("Try to stop Xindice server now!");
                try {
                    runXindiceCommand(STOP);
                }
                catch (Exception ex2) {
                    // go on
                }
            }
        }
        catch(Exception e) {
            System.out.println("Start Server Action Exception: " + e);
            e.printStackTrace();
        }
    }
    
    /**
     * Stops Tomcat first, then runs the Xindice shutdown and waits for it to finish. Any exception
     * is only printed, and it skips the status reset, so status stays as it was.
     */
    public void stop() {       
        try {
            System.out.println("\n" + stopTomcatMsg + "[" +
                ":HOME=" + getTomcatHome() +
                ":BASE=" + getTomcatBase() + "]");
            // This local hides the tcInst field. If there is no instance, the NullPointerException
            // on the next line is caught below and printed.
            Tomcat40Instance tcInst = getTomcatInstance();
            tcInst.stopExecution();

            // stop xindice:
            System.out.println("\n" + stopXindiceMsg + "[" +
                ":HOME=" + getXindiceHome() + "]");
            runXindiceCommand(STOP);
            status = 0;
        }
        catch(Exception e) {
            System.out.println("Stop Server Action Exception: " + e);
            e.printStackTrace();
        }
    }
    
    public int getServerStatus() {
        return status;
    }
    
    /**
     * Builds one string of the form <home>/bin/ant -buildfile <home>/bin/xindice.xml <operation>;
     * for example, with operation stop it ends in "xindice.xml stop".
     */
    private String getXindiceCommand(String operation) {
        String xindiceAntBuildFile =
            getHome() + File.separator + "bin" +
            File.separator + "xindice.xml";
        StringBuffer antCommand = new StringBuffer();
        antCommand.append( getHome() )
                  .append( File.separator )
                  .append( "bin" )
                  .append( File.separator )
                  .append( "ant -buildfile " )
                  .append( xindiceAntBuildFile )
                  .append( " " )
                  .append( operation );
        return antCommand.toString();
    }

    /**
     * Runs the prebuilt start or stop Java process in the per-user Xindice home and blocks until
     * it exits. Only one standard-output copier thread runs at a time, so the stop command's output
     * is not copied while the start process's copier is still alive. The error stream of each
     * process is always copied.
     */
    private void runXindiceCommand(String operation) throws Exception {
        // A blank line goes to both stderr and the output window, so the output of one run is set
        // apart from the next.
        System.err.println("\n");
        ((PrintWriter)getXindiceOutput()).println("\n");
        
        ProcessExecutor pe;
        Process xindiceServer;
        if (operation.equals(START)) {
            pe = xindice_start;
            // The working directory of the process is the per-user Xindice home.
            xindiceServer = pe.getExternalExecutor().exec(null, null, new File(getXindiceHome()));
        }
        else {
            xindiceServer = xindice_stop.getExternalExecutor().exec(null, null, new File(getXindiceHome()));
        }
        
        InputStream is = xindiceServer.getInputStream();
        // A new copier for the error stream is started for each process, whatever state
        // outputThread is in.
        new Thread(new OutputCopier(xindiceServer.getErrorStream(), getXindiceOutput())).start();
        
        if ((outputThread == null) || !outputThread.isAlive()) {
            outputThread = new Thread(new OutputCopier(is, getXindiceOutput()));

            outputThread.start();
        }
        // wait until the xindice process exits
        xindiceServer.waitFor();
    }
    
    /**
     * The first call opens or reuses the IDE output tab named by LBL_JWSDP_UDDI_SERVER_WINDOW and
     * caches its writer. Callers cast that writer to PrintWriter, which OutputWriter extends.
     */
    private OutputWriter getXindiceOutput() {
        if (ow == null) {
            InputOutput io =
                TopManager.getDefault().getIO(bundle.getString("LBL_JWSDP_UDDI_SERVER_WINDOW"));
            ow = io.getOut();
        }
        return ow;
    }

    String getUserDir() {
        return System.getProperty( "netbeans.user" );
    }

    String getJWSDPDirInUserDir() {
        return getUserDir() + File.separator + HOME_DIR;
    }

    String getJWSDPDirInHomeDir() {
        return getHome();
    }

    /**
     * Wraps dir in a new LocalFileSystem so that initServer can copy through FileObjects; the file
     * system is not added to the repository here.
     */
    private FileSystem getFS(String dir) throws PropertyVetoException, IOException {
        LocalFileSystem lfs = new LocalFileSystem();
        File rootDir = new File(dir);
        lfs.setRootDirectory( rootDir );
        return lfs;
    }

    /**
     * Copies only when <netbeans.user>/jwsdp, its uddi_base or its tools folder is missing. If all
     * three exist, nothing is checked further. Missing folders are created and existing ones
     * reused, webapps is only created, and conf, logs, work and tools/xindice are merged in from
     * the shipped tree. Any exception is printed, and the method returns false.
     */
    private boolean initServer() {
        try {
            // check:
            File user_dir = new File(getJWSDPDirInUserDir());
            File uddi_base = new File(
                getJWSDPDirInUserDir() + File.separator + "uddi_base"
            );
            File tools_dir = new File(
                getJWSDPDirInUserDir() + File.separator + "tools"
            );
                
            boolean rootExists = user_dir.exists();
            boolean uddi_baseExists = uddi_base.exists();
            boolean toolsExists = tools_dir.exists();
            if (!rootExists || !uddi_baseExists || !toolsExists) {
                // setup...
                System.out.println(
                    "Setting up Internal UDDI Server in user directory = "
                    + getUserDir() + "..."
                );
                FileSystem homeFS = getFS(getHome());
                FileSystem userFS = getFS(getUserDir());
                
                FileObject homeRoot = homeFS.getRoot(); // netbeans.home
                FileObject userRoot = userFS.getRoot(); // netbeans.user
                
                FileObject destRoot = null;
                if (!rootExists) {
                    // create:
                    destRoot = userRoot.createFolder(HOME_DIR);
                }
                else {
                    destRoot = userRoot.getFileObject(HOME_DIR);
                }
                
                FileObject destToolsDir = null; 
                if (!toolsExists) {
                    destToolsDir = destRoot.createFolder("tools");
                }
                else {
                    destToolsDir = destRoot.getFileObject("tools");
                }

                FileObject destUddi_baseDir = null; 
                if (!uddi_baseExists) {
                    destUddi_baseDir = destRoot.createFolder("uddi_base");
                }
                else {
                    destUddi_baseDir = destRoot.getFileObject("uddi_base");
                }

                FileObject homeUddi_baseRoot =
                    homeRoot.getFileObject("uddi_base");
                // Reuses webapps if it already exists in an existing uddi_base.
                FileObject destWebApps = destUddi_baseDir.getFileObject(WEBAPPS_DIR);
                if (destWebApps == null) {
                    destWebApps = 
                        destUddi_baseDir.createFolder(
                            WEBAPPS_DIR
                        );
                }
                
                // ignoreExistingFile=true makes copyDir descend into a destination folder that
                // already exists instead of returning; stopOnFirstFile=false makes it copy the
                // whole subtree.
                copyDir(homeUddi_baseRoot.getFileObject("conf"),
                        destUddi_baseDir, false, true);
                copyDir(homeUddi_baseRoot.getFileObject("logs"),
                        destUddi_baseDir, false, true);
                copyDir(homeUddi_baseRoot.getFileObject("work"),
                        destUddi_baseDir, false, true);
                copyDir(homeRoot.getFileObject("tools").getFileObject("xindice"), destToolsDir, false, true);
                System.out.println("Internal UDDI Server setup completed!");
                // remove FileSystem registered by setup:
                initServerCleanup();
            }            
            return true;
        }
        catch (Exception ex) {
            System.out.println("initServer exception: " + ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Makes a folder with the source's name inside destDirectory, then copies the source's files
     * into it and recurses into its subfolders. An existing destination folder ends the copy
     * unless ignoreExistingFile is set, and stopOnFirstFile only creates or finds that folder. A
     * SyncFailedException from a file copy is skipped and the loop goes on. Any other IOException
     * aborts the copy and leaves what was copied so far.
     */
    private static void copyDir(
        FileObject sourceFileObject, FileObject destDirectory,
        boolean stopOnFirstFile, boolean ignoreExistingFile)
        throws IOException {

        FileObject destFile = destDirectory.getFileObject(sourceFileObject.getName());
        if (destFile != null) {
            if (!ignoreExistingFile) {
                return;
            }
        }
        else {
            try {
                // create destination folder
                destFile = destDirectory.createFolder(sourceFileObject.getName());
            }
            catch (IOException ex) {
                throw ex;
            }
        }

        if (stopOnFirstFile) {
            return;
        }

        // Only direct children are listed here; the recursion below handles deeper levels.
        Enumeration children = sourceFileObject.getChildren(false);

        while (children.hasMoreElements()) {
            FileObject fo = (FileObject) children.nextElement();

            if (fo.isFolder()) {
                copyDir(fo, destFile, false, ignoreExistingFile);
            }
            else {
                try {
                    // The copy keeps the source file's base name and extension.
                    FileUtil.copyFile(fo, destFile, fo.getName(), fo.getExt());
                }
                catch (SyncFailedException ex) {
                    // already exists. Simply ignore it.
                }
                catch (IOException ex) {
                    throw ex;
                }
            }
        }
    }

    /*
     * Cleanup after initServer(): unmounts the filesystem rooted at the
     * Tomcat base directory, if one is registered.
     */
    private void initServerCleanup() {
        try {
            System.out.println("Cleanup after UDDI Server setup...");
            Repository rep = TopManager.getDefault().getRepository();
            FileSystem fileSystem = null;
            File targetFile = null;

            //===============================================
            // Remove the FileSystem rooted at the Tomcat base dir:
            //===============================================
            targetFile = new File(getTomcatBase());
            fileSystem = findFileSystem(rep, targetFile);
            if (fileSystem != null) {
                rep.removeFileSystem(fileSystem);
            }
            //===============================================
            // Check...
            //===============================================
            fileSystem = findFileSystem(rep, targetFile);
            // This second lookup only decides whether the completion message is printed; if a file
            // system is still registered, nothing is reported.
            if (fileSystem == null) {
                System.out.println("Setup cleanup completed!");
            }
        }
        catch (Exception ex) {
            System.out.println("initServerCleanup exception: " + ex);
            ex.printStackTrace();
        }
    }

    /*
     * Get a registered FileSystem rooted by targetFile.
     */
    static FileSystem findFileSystem(Repository repository, File targetFile) {
        // Paths are compared as absolute path strings, not canonical paths, so the same folder
        // reached through a symlink is not matched. File systems with no local root are skipped,
        // and the first match wins.
        String targetFileAbsPath = targetFile.getAbsolutePath();
        FileSystem targetFileSystem = null;

        for (Enumeration fileSystems = repository.getFileSystems(); fileSystems.hasMoreElements();) {
            FileSystem fileSystem = (FileSystem)fileSystems.nextElement();
            File file = NbClassPath.toFile(fileSystem.getRoot());

            if (file != null) {
                String absPath = file.getAbsolutePath();
                if (targetFileAbsPath.equals(absPath)) {
                    targetFileSystem = fileSystem;
                    break;
                }
            }
        }
        return targetFileSystem;
    }

    //===========================================================
    // Inner class
    //===========================================================
    public static class OutputCopier extends Thread {

        InputStream input;
        OutputWriter output;

        public OutputCopier(InputStream in, OutputWriter out) {
            input = in;
            output = out;
        }

        /**
         * Copies each line to both the output window and standard output until the stream ends,
         * then closes the input. Writes to the window are synchronized on the writer, which the
         * error and output copiers share, so their lines do not mix within a line. On an
         * IOException the message is printed, the loop ends, and the stream is not closed.
         */
        public void run() {
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            try {
                while((line = reader.readLine()) != null) {
                    synchronized(output) {
                        ((PrintWriter)output).println(line);
                    }
                    System.out.println(line);
                }
                input.close();
            } catch (IOException ex) {
                ((PrintWriter)output).print("IOException"+ex);
                System.out.println("IOException"+ex);
            }
        }
    }    
}
