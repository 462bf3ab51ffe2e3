/* Stand-in for the host's Tomcat 4.0 web server plug-in: a server instance of an installation.
 * Started, it listens on the loopback (port: system property tomcat40.port, else a free one) and
 * answers GET requests with the files of the web modules deployed to it (context path -> document
 * base); stopExecution stops it. */
package org.netbeans.modules.tomcat.tomcat40;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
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
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;

public class Tomcat40Instance implements WebServerInstance {

    private final Tomcat40Installation installation;

    public Tomcat40Instance(Tomcat40Installation installation) {
        this.installation = installation;
    }

    public Tomcat40Installation getInstallation() {
        return installation;
    }

    // ---- the running instance ----

    private ServerSocket socket;
    private final Hashtable contexts = new Hashtable();  // context path -> document base (File)
    private final Vector listeners = new Vector();

    public String getDisplayName() {
        return installation.getDisplayName();
    }

    public String getID() {
        return "tomcat40:" + installation.getBaseDirectory().getAbsolutePath();  // NOI18N
    }

    public Server getServer() {
        return null;
    }

    public ServerInstanceNode getInstanceNode() {
        return null;
    }

    public synchronized ServerStatus getServerStatus() {
        return socket != null ? ServerStatus.STATUS_OK : ServerStatus.STATUS_STOPPED;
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

    /** Starts the instance unless it runs. */
    public synchronized void ensureAvailable(Progress progress) throws ServerException {
        if (socket != null)
            return;
        try {
            socket = new ServerSocket(Integer.getInteger("tomcat40.port", 0).intValue(), 50, InetAddress.getByName("127.0.0.1"));  // NOI18N
        } catch (IOException e) {
            throw new ServerException(e.getMessage());
        }
        final ServerSocket ss = socket;
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!ss.isClosed()) {
                    try {
                        Socket s = ss.accept();
                        try {
                            answer(s);
                        } finally {
                            s.close();
                        }
                    } catch (IOException e) {
                        // closed or a broken request
                    }
                }
            }
        }, "Tomcat40Instance " + socket.getLocalPort());  // NOI18N
        t.setDaemon(true);
        t.start();
        if (progress != null)
            progress.addMessage("Tomcat started on port " + socket.getLocalPort());  // NOI18N
    }

    public void deploy(ModuleStandardData module, Progress progress) throws ServerException {
        ensureAvailable(progress);
        StandardData data = module.getBaseStandardData();
        if (data instanceof WebAppStandardData)
            deploy((WebAppStandardData) data, progress);
    }

    public void deploy(ModuleStandardData module, ModuleChangeEvent[] deltas, Progress progress) throws ServerException {
        deploy(module, progress);
    }

    /** Adds the web modules of app under their context paths. */
    public void deploy(WebAppStandardData app, Progress progress) {
        WebAppStandardData.WebMapping[] ms = app.getWebModules();
        for (int i = 0; ms != null && i < ms.length; i++) {
            File base = ms[i].getWebModule() == null ? null : ms[i].getWebModule().getDocumentBase();
            if (base != null)
                contexts.put(ms[i].getURLPrefix(), base);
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

    /** http://localhost:port of the running instance (port 8080 when stopped). */
    public synchronized URL getURL() {
        try {
            return new URL("http", "localhost", socket == null ? 8080 : socket.getLocalPort(), "");  // NOI18N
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
        if (socket == null)
            return;
        try {
            socket.close();
        } catch (IOException e) {
        }
        socket = null;
    }

    private void answer(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        StringBuffer line = new StringBuffer();
        for (int c; (c = in.read()) != -1 && c != '\n';)
            if (c != '\r')
                line.append((char) c);
        String[] req = line.toString().split(" ");  // NOI18N
        String path = req.length > 1 ? req[1] : "/";  // NOI18N
        int q = path.indexOf('?');
        if (q != -1)
            path = path.substring(0, q);
        File file = null;
        for (Enumeration en = contexts.keys(); en.hasMoreElements();) {
            String prefix = (String) en.nextElement();
            if (path.equals(prefix) || path.startsWith(prefix + "/")) {  // NOI18N
                File f = new File((File) contexts.get(prefix), path.substring(prefix.length()));
                if (f.isDirectory())
                    f = new File(f, "index.html");  // NOI18N
                if (f.isFile())
                    file = f;
            }
        }
        OutputStream out = s.getOutputStream();
        if (file == null) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));  // NOI18N
        } else {
            out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes("ISO-8859-1"));  // NOI18N
            InputStream fin = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = fin.read(buf)) > 0;)
                    out.write(buf, 0, n);
            } finally {
                fin.close();
            }
        }
        out.flush();
    }
}
