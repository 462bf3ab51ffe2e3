package com.sun.forte4j.webdesigner.jaxr;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.PasswordAuthentication;
import java.security.ProviderException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;

import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.util.NbBundle;

/**
 * Singleton class, responsible for all JAXR connection management. In
 * particular, it is responsible for the following:
 *   1) Getting a handle to the JAXR BusinessQueryManager and BusinessLifeCycleManager.
 *   2) Connecting to a UDDI registry, using passed in parameters.
 *   3) Disconnecting from a previously connected UDDI registry.
 *   4) Checking current connection status.
 *
 */
public class JaxrConnectionMgr {

    private static JaxrConnectionMgr jconMgr = null;
    
    private static final String CONNECT_FACTORY = "javax.xml.registry.ConnectionFactoryClass";
    private static final String CONNECT_FACTORY_IMPL = "com.sun.xml.registry.uddi.ConnectionFactoryImpl";
    private static final String JAXR_HOME = "JAXR_HOME";
    private static final String NETBEANS_HOME = "netbeans.home";
    private static final String FILE_SEPARATOR = "file.separator";

    // Jaxr registry API
    private RegistryService regSvc = null;

    // managers
    private BusinessQueryManager bqm = null;
    private BusinessLifeCycleManager blm = null;

    // Jaxr connection
    private Connection connection = null;

    private PasswordAuthentication passwdAuth = null;

    // connection attributes
    private String proxyHost = null;
    private String proxyPort = null;

    // additional for secure
    private String secureProxyHost = null;
    private String secureProxyPort = null;

    private String loginName = null;
    private String password = null;
    private String queryURL = null;
    private String publishURL = null;

    /**
     * Static although the other state is per instance; with the singleton the two agree, but a
     * second instance would share these flags.
     */
    private static boolean isConnected = false;
    private static boolean isLoggedIn = false;

    /**
     * Saved by setThreadClassLoader() for a later restore; it is overwritten on every connect.
     */
    private static ClassLoader threadClassLoader;

    /**
     * Constructor - private for "singleton" design pattern instantiation.
     */
    private JaxrConnectionMgr() {
    }

    /**
     * Gets the singleton instance of the JaxrConnectionMgr.
     *
     * @return JaxrConnectionMgr the singleton JaxrConnectionMgr instance.
     */
    public static JaxrConnectionMgr getInstance() {
        // Not synchronized: two threads calling this at the same time on first use can each create
        // an instance.
        if (jconMgr == null) {
            jconMgr = new JaxrConnectionMgr();
        }
        return jconMgr;
    }

    /**
     * Gets the Jaxr BusinessQueryManager instance.
     *
     * @return JaxrBusinessQueryManager instance 
     */
    public BusinessQueryManager getBusinessQueryManager() {
        // Stays null until a connect succeeds; a disconnect does not clear it, so a stale manager
        // from a closed connection can still be returned.
        if (bqm == null) {
            throw new IllegalStateException(
            NbBundle.getMessage(getClass(), "MustConnectBeforeCalling_msg",
                                                "getBusinessQueryManager"));
        }
        return bqm;
    }

    /**
    * Gets the Jaxr BusinessLifeCycleManager instance.
    *
    * @return JaxrBusinessLifeCycleManager instance
    */
    public BusinessLifeCycleManager getBusinessLifeCycleManager() {
        if (blm == null) {
            throw new IllegalStateException(
            NbBundle.getMessage(getClass(), "MustConnectBeforeCalling_msg",
                                                "getBusinessLifeCycleManager()"));

        }
        return blm;
    }

    /**
     * Connects to the UDDI registry identified by the queryURL parameter.
     *
     * @param queryURL the UDDI query URL for the registry.
     * @param proxyHost the proxy host, specified if behind firewall, can
     * be null.
     * @param proxyPort the proxy port, specified if behind firewall, can
     * be null.
     */
    public void doConnect(String queryURL, 
                          String proxyHost, String proxyPort) {
        if ((queryURL == null) || queryURL.equals("")) {
            throw new IllegalArgumentException(
            NbBundle.getMessage(getClass(), "MustPassUddiQueryURL_msg"));
        }

        // If already connected, disconnect previous connection.
        if (isConnected()) {
            // Every connect starts from a clean state, because a disconnect also clears all saved
            // URLs, proxies and credentials.
            doDisconnect();
        }

        // if the queryURL contains invocation of the Internal SUN UDDI, first
        // make sure the server is started
        if (!JaxrUtilities.checkInternalUDDIServerStatus(queryURL)) {
            // Returns quietly without connecting; callers must check isConnected() to find out
            // that nothing happened.
            return;
        }

        // Save connection attributes.
        this.queryURL = queryURL;
        // These are kept as passed in, even when null or empty; getProperties() skips only null
        // values, so an empty string is still sent as a property.
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;

        // Set Jaxr System properties.
        setJaxrSystemProperties();

        try {
            // Get Jaxr ConnectionFactory and Connection
            setThreadClassLoader();

            if (LogFlags.debug && LogFlags.lgr.test(7, 
                                                    LogFlags.module,
                                                    2, 100)) {
                dumpClassloaderInfo("doConnect(), before creating " + 
                                    "ConnectionFactory");

                // writefile classpath info to disk for debugging
                String pathFile = 
                System.getProperty("netbeans.user") +
                System.getProperty("file.separator") +
                "clspath.dat";
                System.out.println("***Writing classpath info to file: " + 
                                    pathFile);
                writeNetbeansClasspath(pathFile);
            }

            // Must come after setJaxrSystemProperties() and setThreadClassLoader(), so the factory
            // class property is set and loadable before lookup.
            ConnectionFactory factory = ConnectionFactory.newInstance();
            Properties props = getProperties();
            factory.setProperties(props);
            connection = factory.createConnection();
            // Restores the loader before throwing, because ProviderException is not caught by the
            // JAXRException handler below.
            if (connection == null) {
                restoreThreadClassLoader();
                throw new ProviderException(
                NbBundle.getMessage(getClass(), "CannotCreateConnection_msg"));
            }
            // Set before the managers are fetched; if initBusinessManagers() fails, the flag stays
            // true while bqm and blm may be missing.
            isConnected = true;
            if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                            2, 50, "Jaxr has connected with the UDDI registry: " +
                                            this.queryURL + ", using ProxyHost=" + this.proxyHost + ", ProxyPort=" +
                                            this.proxyPort + ".");
            }

            // Init business managers.
            initBusinessManagers(connection);
            restoreThreadClassLoader();
        } catch (JAXRException je) {
            restoreThreadClassLoader();
            if (LogFlags.lgr.test(7, LogFlags.module,
                                                2, 50)) {
                je.printStackTrace();
            }
            String proxyMsg;
            // Checks the raw parameters, but the message below formats the fields; both hold the
            // same values here.
            if (((proxyHost == null) || proxyHost.equals("")) &&
                ((proxyPort == null) || proxyPort.equals(""))) {
                proxyMsg = NbBundle.getMessage(getClass(), 
                    "NoProxyInfoUsed_msg");
            }
            else {
                proxyMsg = NbBundle.getMessage(getClass(), 
                    "ProxyInfoUsed_msg", 
                    this.proxyHost, this.proxyPort);
            }
            throw new IllegalStateException(
                getExceptionText(je, 
                NbBundle.getMessage(getClass(), 
                "ConnectErrorCheckQueryURL_msg",
                proxyMsg)));
        }
    }


    // Replaces the thread's context class loader with this class's
    // class loader while instantiating the JAXR ConnectionFactory
    private void setThreadClassLoader() {
        // The caller's loader is saved in a static field, so a second call before any restore
        // overwrites the first saved loader.
        threadClassLoader = Thread.currentThread().getContextClassLoader();
        // The JAXR ConnectionFactory lookup goes through the context loader; this class's loader
        // is the one that sees the JAXR implementation classes bundled with this module.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    }

    // Currently a no-op: the context class loader set by
    // setThreadClassLoader() is kept
    private void restoreThreadClassLoader() {
    }

    /**
     * Connects, and logs in, to the UDDI registry identified by the queryURL parameter.
     *
     * @param queryURL the UDDI query URL for the registry.
     * @param publishURL the UDDI secure publish URL for 
     * the registry.
     * @param proxyHost the proxy host, specified if behind firewall, can
     * be null.
     * @param proxyPort the proxy port, specified if behind firewall, can
     * be null.
     * @param secureProxyHost the secure proxy host, specified if behind firewall, can
     * be null.
     * @param secureProxyPort the secure proxy port, specified if behind firewall, can
     * be null.
     * @param loginName the UDDI login name.
     * @param password the UDDI password.
     */
    public void doSecureConnect(String queryURL, 
                                String publishURL, String proxyHost,
                                String proxyPort,
                                String secureProxyHost, String secureProxyPort,
                                String loginName, String password) {
        // Both URLs are required: the publish URL becomes the life cycle manager URL in
        // getSecureProperties().
        if ((publishURL == null) || publishURL.equals("") ||
            (queryURL == null) || queryURL.equals("")) {
            throw new IllegalArgumentException(
            NbBundle.getMessage(getClass(), "MustPassUddiSecuryQueryURL_msg"));
        }

        // If already connected, disconnect previous connection.
        if (isConnected()) {
            doDisconnect();
        }

        // if the queryURL contains invocation of the Internal SUN UDDI, first
        // make sure the server is started
        if (!JaxrUtilities.checkInternalUDDIServerStatus(queryURL)) {
            return;
        }

        // Save  connection attributes.
        this.queryURL = queryURL;
        this.publishURL = publishURL;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;

        this.secureProxyHost = secureProxyHost;
        this.secureProxyPort = secureProxyPort;

        this.loginName = loginName;
        this.password = password;
        if (LogFlags.debug) {
            if (LogFlags.lgr.test(7, LogFlags.module,
                                                2, 50)) {
                System.out.println("JaxrConnectionMgr.doSecureConnect() args: queryURL=" + queryURL +
                    ", publishURL=" + publishURL +
                ", proxyHost=" + proxyHost +
                ", proxyPort=" + proxyPort +
                ", secureProxyHost=" + secureProxyHost +
                ", secureProxyPort=" + secureProxyPort +
                ", loginName=" + loginName + ", pswd=****");
            }
        }

        // Set Jaxr System properties.
        setJaxrSystemProperties();

        try {
            // Get Jaxr ConnectionFactory and Connection
            setThreadClassLoader();

            if (LogFlags.debug && LogFlags.lgr.test(7, 
                                                    LogFlags.module, 
                                                    2, 200)) {
                dumpClassloaderInfo("doSecureConnect(), " + 
                                    "before creating ConnectionFactory");

                // writefile classpath info to disk for debugging
                String pathFile = 
                System.getProperty("netbeans.user") +
                System.getProperty("file.separator") +
                "clspath.dat";
                System.out.println("Writing classpath info to file: " + 
                                    pathFile);
                writeNetbeansClasspath(pathFile);
            }

            ConnectionFactory factory = ConnectionFactory.newInstance();
            Properties props = getSecureProperties();
            factory.setProperties(props);
            if (LogFlags.debug) {
            if (LogFlags.lgr.test(7, LogFlags.module,
                                                2, 50)) {
                // **diagnostic**
                System.out.println("Secure Properties:");
                dumpSystemProperties(factory.getProperties());
            }
            }
            connection = factory.createConnection();
            if (connection == null) {
                restoreThreadClassLoader();
                throw new ProviderException(
                NbBundle.getMessage(getClass(), "CannotCreateConnection_msg"));
            }
            // The connection is already open and flagged as connected when the credentials are
            // checked; a missing login leaves it open but not logged in.
            isConnected = true;

            // Init business managers.
            initBusinessManagers(connection);
            if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                            2, 50, "Jaxr has secure-connected with the " +
                                            "UDDI registry");
            }

            // Set credentials
            // Make sure login name/password are set before setting credentials.
            if ((loginName == null) || (password == null) || loginName.equals("")) {
            throw new IllegalStateException(
                NbBundle.getMessage(getClass(), 
                                                    "MustSetUsernamePasswordBeforeCall_msg"));
            }
            Set cred = new HashSet();
            // toCharArray() throws on a null password, so the null check above must stay before
            // this line.
            cred.add(new PasswordAuthentication(loginName, password.toCharArray()));
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                                                    2, 50, "Before setCredentials");
            }
            try {
            // A nested handler, so that a credentials failure is reported as a ProviderException
            // with its own message and cause, rather than as a generic connection error.
            connection.setCredentials(cred);
            }
            catch (JAXRException jse) {
                restoreThreadClassLoader();
                if (LogFlags.lgr.test(7, LogFlags.module,
                                                        2, 50)) {
                    jse.printStackTrace();
                }
                ProviderException pe = 
                new ProviderException(getExceptionText(jse, 
                getConnectErrorText("SetCredentialsError_msg")));
                // Attaches the underlying cause to the exception for the IDE error manager to
                // show, since ProviderException is built here from text only.
                TopManager.getDefault().getErrorManager().
                                                    annotate(pe, jse.getCause());
                throw pe;
            }
            if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                                2, 50, "After setCredentials");
            }
            // Logged in only after setCredentials() succeeds, so isLoggedIn() implies
            // isConnected().
            isLoggedIn = true;
            if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                                            2, 50, "Jaxr has logged into the UDDI registry");
            }
            restoreThreadClassLoader();
        } catch (JAXRException je) {
            restoreThreadClassLoader();
            if (LogFlags.lgr.test(7, LogFlags.module,
                                                2, 50)) {
                je.printStackTrace();
            }
            throw new IllegalStateException(
                getExceptionText(je, 
                    getConnectErrorText("ConnectionError_msg")));
        }
    }

    /**
     * Builds the message from the secure (HTTPS) proxy fields, unlike doConnect(), which reports
     * the HTTP proxy.
     */
    private String getConnectErrorText(String key) {
        String proxyMsg;
        if (((secureProxyHost == null) || secureProxyHost.equals("")) &&
            ((secureProxyPort == null) || secureProxyPort.equals(""))) {
            proxyMsg = NbBundle.getMessage(getClass(), 
                "NoProxyInfoUsed_msg");
        }
        else {
            proxyMsg = NbBundle.getMessage(getClass(), 
                "ProxyInfoUsed_msg", 
                secureProxyHost, secureProxyPort);
        }
        return NbBundle.getMessage(getClass(), key, proxyMsg);
    }

    /**
     * Disconnects from the connected UDDI registry.
     */
    public void doDisconnect() {
        try {
            // The flags and fields are cleared before close(), so even if close() throws, the
            // manager reports that it is disconnected.
            isConnected = false;
            isLoggedIn = false;
            queryURL = null;
            publishURL = null;
            proxyHost = null;
            proxyPort = null;
            secureProxyHost = null;
            secureProxyPort = null;
            loginName = null;
            password = null;
            if (connection != null) {
                if (!connection.isClosed()) {
                    connection.close();
                    if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module,
                                                    2, 50, "Disconnected from " +
                                                    "previous Jaxr connection.");
                    }
                }
            }
        } catch (JAXRException je) {
            throw new IllegalStateException(
            getExceptionText(je, 
            NbBundle.getMessage(getClass(), 
                                                "ConnectionCloseError_msg")));
        }
    }
    
    /**
     * Returns true if currently connected to a UDDI registry.
     *
     * @return a boolean indicating whether currently connected to a 
     * UDDI registry.
     */
    public boolean isConnected() {
        return isConnected;
    }

    
    /**
     * Returns true if currently logged in to UDDI registry.
     *
     * @return a boolean indicating whether currently logged into the UDDI 
     * registry.
     */
    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Check that still connected to UDDI registry.
     *
     * @return true if connected, otherwise nothing since throws 
     * IllegalStateException if not connected.
     */
    public boolean ping() {
        // Checks only the local flag; no request is sent to the registry.
        if (!isConnected) {
            throw new IllegalStateException(
            NbBundle.getMessage(getClass(), 
                                                "MustConnectToUddiBeforePing_msg"));
        }

        return true;
    }

    // Initializes the business managers for the supplied connection.
    private void initBusinessManagers(Connection connection) 
    throws JAXRException {

        regSvc = connection.getRegistryService();
        bqm = regSvc.getBusinessQueryManager();
        blm = regSvc.getBusinessLifeCycleManager();
    }

    // Gets Jaxr Properties object for connection.
    private Properties getProperties() {
        Properties props = new Properties();
        props.setProperty("javax.xml.registry.queryManagerURL", queryURL);
        props.setProperty("javax.xml.registry.factoryClass", CONNECT_FACTORY_IMPL);
        // Proxy keys are added only when a value is present, so the JAXR provider falls back to
        // its own defaults.
        if (proxyHost != null) {
            props.setProperty("com.sun.xml.registry.http.proxyHost", proxyHost);
        }

        if (proxyPort != null) {
            props.setProperty("com.sun.xml.registry.http.proxyPort", proxyPort);
        }
        return props;
    }

    // Gets Jaxr Properties object for connection for needed for secure-connect.
    private Properties getSecureProperties() {
        // Secure properties extend the plain ones, so the query URL and HTTP proxy are sent as
        // well.
        Properties props = getProperties();
        props.setProperty("javax.xml.registry.lifeCycleManagerURL", publishURL);
        if (secureProxyHost != null) {
            props.setProperty("com.sun.xml.registry.https.proxyHost", secureProxyHost);
        }
        if (secureProxyPort != null) {
            props.setProperty("com.sun.xml.registry.https.proxyPort", secureProxyPort);
        }
        return props;
    }

    // Sets required Jaxr System properties.
    private void setJaxrSystemProperties() {
        // A value already set is never overwritten, so a property given on the command line wins.
        if (System.getProperty(CONNECT_FACTORY) == null) {
            System.setProperty(CONNECT_FACTORY, CONNECT_FACTORY_IMPL);
        }
        if (System.getProperty(JAXR_HOME) == null) {
            StringBuffer buf = new StringBuffer();
            // If netbeans.home is unset, this appends the text "null"; for example, the result
            // would be "null/system/jaxr".
            buf.append(System.getProperty(NETBEANS_HOME));
            buf.append(System.getProperty(FILE_SEPARATOR));
            buf.append("system");
            buf.append(System.getProperty(FILE_SEPARATOR));
            buf.append("jaxr");
            System.setProperty(JAXR_HOME, buf.toString());
        }
    }

    /**
     * Returns an exception string based on the passed JAXRException plus
     * the supplied additional text.
     *
     * @param jaxrE the JAXRException to use for the exception text.
     * @param text additional text to be included with the
     * exception text returned.
     *
     * @return String the appended exception string.
     */
    public static String getExceptionText(JAXRException jaxrE, String text) {
        StringBuffer newText = new StringBuffer();
        newText.append(text);
        String jaxrMsg = 
            NbBundle.getMessage(JaxrConnectionMgr.class, 
        "ExceptionText_JaxrMessage_msg", jaxrE.getMessage());
        newText.append(jaxrMsg);
        Throwable cause = jaxrE.getCause();
        // When no cause is reported, a bundle message is used in its place, so the result always
        // has a cause part.
        String exc = (cause != null) ? cause.toString() : 
            NbBundle.getMessage(JaxrConnectionMgr.class, 
            "ExceptionText_NoneReported_msg");
        String causeMsg = 
            NbBundle.getMessage(JaxrConnectionMgr.class, 
            "ExceptionText_Cause_msg", exc);
        newText.append(causeMsg);
        return newText.toString();
    }


    // *** **diagnostic** class loader dump ***
    // for debugging classloader issues
    /**
     *  Debug utility which prints out information about the class-loader
     *  hierarchy
     */
    private void dumpClassloaderInfo(String msg) {
        System.out.println("*****" + msg + ": *****");
        ClassLoader classLoader = this.getClass().getClassLoader();
        System.out.println("***this.getClass().getClassLoader()= " + classLoader);

        classLoader = Thread.currentThread().getContextClassLoader();
        System.out.println("***Thread.currentThread().getContextClassLoader()=" + classLoader);

        classLoader = ClassLoader.getSystemClassLoader();
        System.out.println("***ClassLoader.getSystemClassLoader()=" + classLoader);

        if (this.getClass().getClassLoader() == 
            Thread.currentThread().getContextClassLoader()) {
            System.out.println("-->Class and Thread Class-loader are the same :-)");
        } else {
            System.out.println("-->Class and Thread Class-loaders are different :-(");
        }     
    }

    /**
     * Every ';' is followed by a newline, so each path entry goes on its own line; the separators
     * stay in the output.
     */
    private void writeNetbeansClasspath(String fileName) {
        StringBuffer strBuf = new StringBuffer();
        
        // first write out netbeans classpath
        strBuf.append("CLASSPATH=").append(NbClassPath.createClassPath().getClassPath());

        strBuf.append(";").append("LIBPATH=").
            append(NbClassPath.createLibraryPath().getClassPath());

        strBuf.append(";").append("FFJROOT=").append(System.getProperty("netbeans.home"));
        char[] toWrite = strBuf.toString().toCharArray();

        // now write to file
        try {
            // The writer is not closed when a write fails; IOExceptions are only printed.
            OutputStreamWriter oSW = new FileWriter(new File(fileName));
            for (int i = 0; i < toWrite.length; i++) {
                oSW.write(toWrite[i]);
                if (toWrite[i] == ';') {
                    oSW.write('\n');
                }
            }
            oSW.close();
        }
        catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    private void dumpSystemProperties(Properties props) {
        System.out.println("Key\tValue");
        for (Enumeration e = props.propertyNames() ; e.hasMoreElements() ;) {
            String key = (String)e.nextElement();
            String value = props.getProperty(key);
            System.out.println(key + "\t" + value);
        }
    }

}
