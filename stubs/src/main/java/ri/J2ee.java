/* Stand-in for the RI application server (bin/j2ee): listens on localhost at the port of its
   install directory, answers the deploy tool's list/deploy requests and stops on request;
   "j2ee -stop" stops a running one. */
package ri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Requests, one line each: LIST (answers the deployed names, then END), DEPLOY name TAB path
 * (unpacks the archive into repository/name and adds it to the list, answers OK or ERROR text),
 * STOP (answers OK and exits). The list is kept in repository/deployed.txt across restarts.
 */
public class J2ee {

    private File home;
    private Vector deployed = new Vector();
    private ServerSocket socket;

    J2ee(File home) {
        this.home = home;
    }

    public static void main(String[] args) throws Exception {
        File home = RIHome.home();
        for (int i = 0; i < args.length; i++) {
            if (args[i].trim().equals("-stop")) { // NOI18N
                String answer = Client.request(home, "localhost", "STOP"); // NOI18N
                if (answer == null) {
                    System.out.println("J2EE server is not running."); // NOI18N
                    System.exit(1);
                }
                System.out.println("J2EE server shut down."); // NOI18N
                return;
            }
        }
        new J2ee(home).run();
    }

    void run() throws IOException {
        readList();
        socket = new ServerSocket(RIHome.port(home), 50, InetAddress.getByName("localhost")); // NOI18N
        System.out.println("J2EE server listening on port " + socket.getLocalPort()); // NOI18N
        System.out.println("J2EE server startup complete."); // NOI18N
        System.out.flush();
        while (true) {
            Socket s = socket.accept();
            try {
                if (!serve(s))
                    break;
            } finally {
                s.close();
            }
        }
        socket.close();
        System.out.println("J2EE server shut down."); // NOI18N
    }

    /** @return false after STOP */
    private boolean serve(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")); // NOI18N
        PrintWriter out = new PrintWriter(new java.io.OutputStreamWriter(s.getOutputStream(), "UTF-8"), true); // NOI18N
        String line = in.readLine();
        if (line == null)
            return true;
        if (line.equals("STOP")) { // NOI18N
            out.println("OK"); // NOI18N
            return false;
        }
        if (line.equals("LIST")) { // NOI18N
            for (int i = 0; i < deployed.size(); i++)
                out.println(deployed.get(i));
            out.println("END"); // NOI18N
            return true;
        }
        if (line.startsWith("DEPLOY ")) { // NOI18N
            String rest = line.substring(7);
            int tab = rest.indexOf('\t');
            String name = rest.substring(0, tab);
            String path = rest.substring(tab + 1);
            try {
                // Deploying here only unpacks the archive under repository and records its name;
                // unlike the RI server, nothing of the application is loaded or run.
                unpack(new File(path), new File(new File(home, "repository"), name)); // NOI18N
                deployed.remove(name);
                deployed.add(name);
                writeList();
                System.out.println("Deployed " + name + " from " + path); // NOI18N
                out.println("OK"); // NOI18N
            } catch (IOException e) {
                out.println("ERROR " + e.getMessage()); // NOI18N
            }
            return true;
        }
        out.println("ERROR unknown request " + line); // NOI18N
        return true;
    }

    static void unpack(File archive, File dir) throws IOException {
        delete(dir);
        dir.mkdirs();
        ZipFile zip = new ZipFile(archive);
        try {
            for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                File f = new File(dir, entry.getName());
                if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath()))
                    throw new IOException("bad entry " + entry.getName()); // NOI18N
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(f);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0)
                    out.write(buf, 0, n);
                out.close();
                in.close();
            }
        } finally {
            zip.close();
        }
    }

    private static void delete(File f) {
        File[] fs = f.listFiles();
        for (int i = 0; fs != null && i < fs.length; i++)
            delete(fs[i]);
        f.delete();
    }

    private File listFile() {
        return new File(home, "repository/deployed.txt"); // NOI18N
    }

    private void readList() throws IOException {
        if (!listFile().exists())
            return;
        BufferedReader r = new BufferedReader(new FileReader(listFile()));
        String l;
        while ((l = r.readLine()) != null)
            if (l.trim().length() > 0)
                deployed.add(l.trim());
        r.close();
    }

    private void writeList() throws IOException {
        listFile().getParentFile().mkdirs();
        PrintWriter w = new PrintWriter(new FileWriter(listFile()));
        for (int i = 0; i < deployed.size(); i++)
            w.println(deployed.get(i));
        w.close();
    }
}
