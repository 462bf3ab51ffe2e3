/* Stand-in for the host's Tomcat 4.0 web server plug-in: a server instance of an installation.
 * Started, it runs an embedded Tomcat listening on 127.0.0.1 only (port: the installation's setting,
 * see Tomcat40Installation.getPort; with none a free port chosen once; getURL names the same port) with the web modules deployed to it (context path -> document
 * base): a deployed WAR is checked and unpacked into <base>/webapps/<name>, and requests are answered
 * by the module's own servlets and pages. The web modules' parent class loader is the IDE's (it holds
 * the JAX-RPC runtime com.sun.xml.rpc that the packager leaves out of the WAR). stopExecution stops it. */
package org.netbeans.modules.tomcat.tomcat40;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.DebugInfo;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.apache.catalina.Container;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.ContextConfig;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;

/**
 * The running server lives in tomcat and connector, which only a successful ensureAvailable sets
 * and stopExecution clears, while contexts outlives restarts: each deploy records a path and
 * directory there and, if the server runs, registers a StandardContext at once, and
 * ensureAvailable registers every recorded entry again after each start. Deploying starts the
 * server first. An archive goes through unpack, which empties the target directory and rejects any
 * entry whose canonical path falls outside it; a module without an archive is taken instead from
 * its web mappings' document bases. addContext replaces any context already registered under the
 * same name, maps "/" to the empty root name, and gives each context no default web.xml and no
 * class-path jar scanning. port and getURL agree because lastPort holds the probed free port and,
 * after a start, the connector's actual port.
 */
public class Tomcat40Instance implements WebServerInstance {

    private final Tomcat40Installation installation;

    public Tomcat40Instance(Tomcat40Installation installation) {
        this.installation = installation;
    }

    public Tomcat40Installation getInstallation() {
        return installation;
    }

    // ---- the running instance ----

    private Tomcat tomcat;
    private Connector connector;
    private int lastPort;  // the port chosen when the setting leaves it free (0): kept across restarts
    private final Hashtable contexts = new Hashtable();  // context path -> document base (File)
    private final Vector listeners = new Vector();

    public String getDisplayName() {
        return installation.getDisplayName();
    }

    public String getID() {
        return "tomcat40:" + installation.getBaseDirectory().getAbsolutePath();  // NOI18N
    }

    public Server getServer() {
        return installation.getServer();
    }

    public ServerInstanceNode getInstanceNode() {
        return null;
    }

    public synchronized ServerStatus getServerStatus() {
        return tomcat != null ? ServerStatus.STATUS_OK : ServerStatus.STATUS_STOPPED;
    }

    public void addServerChangeListener(ServerListener l) {
        listeners.add(l);
    }

    public void removeServerChangeListener(ServerListener l) {
        listeners.remove(l);
    }

    public ServerOutput[] getServerOutput() {
        return new ServerOutput[0];
    }

    public boolean supportsDebugging() {
        return false;
    }

    public DebugInfo getDebugInfo() throws ServerException {
        return null;
    }

    /** Starts the instance unless it runs; the web modules deployed before are served again. */
    public synchronized void ensureAvailable(Progress progress) throws ServerException {
        if (tomcat != null)
            return;
        File base = installation.getBaseDirectory();
        new File(base, "webapps").mkdirs();  // NOI18N
        Tomcat t = new Tomcat();
        t.setBaseDir(base.getAbsolutePath());
        t.setHostname("localhost");  // NOI18N
        Connector c = new Connector("HTTP/1.1");  // NOI18N
        c.setPort(port());
        c.setProperty("address", "127.0.0.1");  // NOI18N
        t.setConnector(c);
        t.getHost().setAppBase(new File(base, "webapps").getAbsolutePath());  // NOI18N
        try {
            t.start();
        } catch (LifecycleException e) {
            try {
                t.destroy();
            } catch (LifecycleException e2) {
            }
            throw new ServerException(e.getMessage());
        }
        tomcat = t;
        connector = c;
        lastPort = c.getLocalPort();
        for (Enumeration en = contexts.keys(); en.hasMoreElements();) {
            String path = (String) en.nextElement();
            addContext(path, (File) contexts.get(path));
        }
        if (progress != null)
            progress.addMessage("Tomcat started on port " + c.getLocalPort());  // NOI18N
    }

    /** Serves the web module in docBase (a directory) under the context path. */
    private synchronized void addContext(String path, File docBase) {
        if (tomcat == null)
            return;
        String name = "/".equals(path) ? "" : path;  // NOI18N
        Container old = tomcat.getHost().findChild(name);
        if (old != null)
            tomcat.getHost().removeChild(old);
        StandardContext ctx = new StandardContext();
        ctx.setName(name);
        ctx.setPath(name);
        ctx.setDocBase(docBase.getAbsolutePath());
        ctx.addLifecycleListener(new Tomcat.DefaultWebXmlListener());
        ContextConfig config = new ContextConfig();
        config.setDefaultWebXml(tomcat.noDefaultWebXmlPath());
        ctx.addLifecycleListener(config);
        StandardJarScanner scanner = new StandardJarScanner();
        scanner.setScanClassPath(false);
        ctx.setJarScanner(scanner);
        ctx.setParentClassLoader(org.netbeans.core.Main.loader());
        tomcat.getHost().addChild(ctx);
    }

    public void deploy(ModuleStandardData module, Progress progress) throws ServerException {
        ensureAvailable(progress);
        StandardData data = module.getBaseStandardData();
        ArchiveResource archive = module.getArchiveResource(getServer());
        if (archive == null) {
            if (data instanceof WebAppStandardData)
                deploy((WebAppStandardData) data, progress);
            return;
        }
        String name = archive.getArchiveFileName();
        if (name == null || name.length() == 0)
            throw new ServerException("No web module archive");  // NOI18N
        if (name.toLowerCase().endsWith(".war"))  // NOI18N
            name = name.substring(0, name.length() - 4);
        String path = "/" + name;  // NOI18N
        if (data instanceof WebAppStandardData) {
            WebAppStandardData.WebMapping[] ms = ((WebAppStandardData) data).getWebModules();
            if (ms != null && ms.length > 0 && ms[0].getURLPrefix() != null)
                path = ms[0].getURLPrefix();
        }
        File dir = new File(new File(installation.getBaseDirectory(), "webapps"), path.length() > 1 ? path.substring(1) : "ROOT");  // NOI18N
        try {
            File file = archive instanceof FileArchiveResource ? ((FileArchiveResource) archive).getFile() : null;
            InputStream in = file != null ? new FileInputStream(file) : archive.getJarFile();
            if (in == null)
                throw new ServerException("No web module archive " + archive.getArchiveFileName());  // NOI18N
            try {
                unpack(in, dir);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ServerException(e.getMessage());
        }
        if (!new File(dir, "WEB-INF/web.xml").isFile())  // NOI18N
            throw new ServerException(archive.getArchiveFileName() + " is no web module: no WEB-INF/web.xml");  // NOI18N
        contexts.put(path, dir);
        addContext(path, dir);
        if (progress != null)
            progress.addMessage("Deployed " + archive.getArchiveFileName() + " at " + path);  // NOI18N
    }

    /** Unpacks the archive into dir (its earlier content removed). */
    private static void unpack(InputStream archive, File dir) throws IOException {
        delete(dir);
        dir.mkdirs();
        ZipInputStream zin = new ZipInputStream(archive);
        byte[] buf = new byte[8192];
        for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
            File f = new File(dir, e.getName());
            if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath()))
                throw new IOException("Bad entry " + e.getName());  // NOI18N
            if (e.isDirectory()) {
                f.mkdirs();
                continue;
            }
            f.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(f);
            try {
                for (int n; (n = zin.read(buf)) > 0;)
                    out.write(buf, 0, n);
            } finally {
                out.close();
            }
        }
    }

    private static void delete(File f) {
        File[] fs = f.listFiles();
        for (int i = 0; fs != null && i < fs.length; i++)
            delete(fs[i]);
        f.delete();
    }

    public void deploy(ModuleStandardData module, ModuleChangeEvent[] deltas, Progress progress) throws ServerException {
        deploy(module, progress);
    }

    /** Adds the web modules of app under their context paths. */
    public void deploy(WebAppStandardData app, Progress progress) {
        WebAppStandardData.WebMapping[] ms = app.getWebModules();
        for (int i = 0; ms != null && i < ms.length; i++) {
            File base = ms[i].getWebModule() == null ? null : ms[i].getWebModule().getDocumentBase();
            if (base != null) {
                contexts.put(ms[i].getURLPrefix(), base);
                addContext(ms[i].getURLPrefix(), base);
            }
        }
    }

    public void setTestComponent(WebAppStandardData app) {
    }

    public URLInfo getURLInfo() throws ServerException {
        return new URLInfo() {
            public URL getURL() {
                return Tomcat40Instance.this.getURL();
            }
        };
    }

    public FfjJspCompileContext getJspCompiler() {
        return null;
    }

    /** The port to listen on: the setting; with none (0), a free port chosen once and kept. */
    private synchronized int port() {
        if (installation.getPort() != 0)
            return installation.getPort();
        if (lastPort == 0) {
            try {
                java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));  // NOI18N
                lastPort = s.getLocalPort();
                s.close();
            } catch (IOException e) {
                // Tomcat takes a free port when started
            }
        }
        return lastPort;
    }

    /** http://localhost:port where the instance listens (or will when started). */
    public synchronized URL getURL() {
        try {
            return new URL("http", "localhost", connector == null ? port() : connector.getLocalPort(), "");  // NOI18N
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The context paths deployed to this instance. */
    public String[] getContextPaths() {
        String[] ret = new String[contexts.size()];
        int i = 0;
        for (Enumeration en = contexts.keys(); en.hasMoreElements();)
            ret[i++] = (String) en.nextElement();
        return ret;
    }

    public synchronized void stopExecution() {
        if (tomcat == null)
            return;
        try {
            tomcat.stop();
            tomcat.destroy();
        } catch (LifecycleException e) {
        }
        tomcat = null;
        connector = null;
    }
}
