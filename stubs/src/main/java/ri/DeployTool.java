/* Stand-in for the RI deploy tool (bin/deploytool): -listApps host (the ping), -deploy ear host
   stubsJar, -deployConnector rar host. Checks the archive, hands it to the stand-in server (J2ee)
   and writes the client stubs jar. */
package ri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DeployTool {

    public static void main(String[] args) {
        File home = RIHome.home();
        String cmd = (args.length > 0) ? args[0].trim() : ""; // NOI18N
        int rc;
        try {
            if (cmd.equals("-listApps") && args.length >= 2) // NOI18N
                rc = listApps(home, args[1]);
            else if (cmd.equals("-deploy") && args.length >= 4) // NOI18N
                rc = deploy(home, new File(args[1]), args[2], new File(args[3]));
            else if (cmd.equals("-deployConnector") && args.length >= 3) // NOI18N
                rc = deployConnector(home, new File(args[1]), args[2]);
            else {
                System.err.println("usage: deploytool -listApps host | -deploy ear host stubsJar" // NOI18N
                                   + " | -deployConnector rar host"); // NOI18N
                rc = 2;
            }
        } catch (Exception e) {
            // on the standard output, which the IDE shows (it reads no error stream)
            System.out.println("Error: " + e.getMessage()); // NOI18N
            rc = 1;
        }
        System.out.flush();
        System.exit(rc);
    }

    static int listApps(File home, String host) {
        Vector apps = Client.requestLines(home, host, "LIST"); // NOI18N
        if (apps == null) {
            System.out.println("Could not connect to " + host + "."); // NOI18N
            return 1;
        }
        System.out.println("The following apps are deployed on " + host + ":"); // NOI18N
        for (int i = 0; i < apps.size(); i++)
            System.out.println("\t" + apps.get(i)); // NOI18N
        return 0;
    }

    /** @return the archive's name without its extension */
    static String appName(File archive) {
        String n = archive.getName();
        int dot = n.lastIndexOf('.');
        return (dot > 0) ? n.substring(0, dot) : n;
    }

    static int deploy(File home, File ear, String host, File stubs) throws Exception {
        System.out.println("Deploying " + ear.getPath() + " to " + host); // NOI18N
        Vector ejbJars = checkEar(ear);
        String name = appName(ear);
        if (!send(home, host, name, ear))
            return 1;
        writeStubs(ear, ejbJars, stubs, name);
        System.out.println("Client stubs written to " + stubs.getPath()); // NOI18N
        System.out.println("Deployment of " + name + " is complete."); // NOI18N
        return 0;
    }

    static int deployConnector(File home, File rar, String host) throws Exception {
        System.out.println("Deploying connector " + rar.getPath() + " to " + host); // NOI18N
        ZipFile zip = new ZipFile(rar);
        try {
            if (zip.getEntry("META-INF/ra.xml") == null) // NOI18N
                throw new IOException(rar.getName() + ": no META-INF/ra.xml"); // NOI18N
            parse(zip, "META-INF/ra.xml"); // NOI18N
        } finally {
            zip.close();
        }
        if (!send(home, host, rar.getName(), rar))
            return 1;
        System.out.println("Deployment of " + rar.getName() + " is complete."); // NOI18N
        return 0;
    }

    private static boolean send(File home, String host, String name, File archive) {
        String answer = Client.request(home, host, "DEPLOY " + name + "\t" + archive.getAbsolutePath()); // NOI18N
        if (answer == null) {
            System.out.println("Could not connect to " + host + "."); // NOI18N
            return false;
        }
        if (!answer.startsWith("OK")) { // NOI18N
            System.out.println("Deployment failed: " + answer.trim()); // NOI18N
            return false;
        }
        return true;
    }

    private static Document parse(ZipFile zip, String entry) throws Exception {
        InputStream in = zip.getInputStream(zip.getEntry(entry));
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setValidating(false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); // NOI18N
            return f.newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }

    /**
     * Checks that the EAR has an application.xml and holds every module it lists, each with its
     * own descriptor. @return the names of the EJB module entries
     */
    static Vector checkEar(File ear) throws Exception {
        ZipFile zip = new ZipFile(ear);
        Vector ejbs = new Vector();
        try {
            if (zip.getEntry("META-INF/application.xml") == null) // NOI18N
                throw new IOException(ear.getName() + ": no META-INF/application.xml"); // NOI18N
            Document doc = parse(zip, "META-INF/application.xml"); // NOI18N
            NodeList modules = doc.getElementsByTagName("module"); // NOI18N
            if (modules.getLength() == 0)
                throw new IOException(ear.getName() + ": the application lists no module"); // NOI18N
            String[][] kinds = {{"ejb", "META-INF/ejb-jar.xml"}, {"java", "META-INF/application-client.xml"}, // NOI18N
                                {"connector", "META-INF/ra.xml"}, {"web-uri", "WEB-INF/web.xml"}}; // NOI18N
            for (int i = 0; i < modules.getLength(); i++) {
                Element m = (Element) modules.item(i);
                for (int k = 0; k < kinds.length; k++) {
                    NodeList l = m.getElementsByTagName(kinds[k][0]);
                    if (l.getLength() == 0)
                        continue;
                    String uri = l.item(0).getTextContent().trim();
                    ZipEntry entry = zip.getEntry(uri);
                    if (entry == null)
                        throw new IOException(ear.getName() + ": module " + uri + " is missing"); // NOI18N
                    if (!holds(zip, entry, kinds[k][1]))
                        throw new IOException(ear.getName() + ": module " + uri + " has no " + kinds[k][1]); // NOI18N
                    if (k == 0)
                        ejbs.add(uri);
                    System.out.println("  module " + uri + " checked"); // NOI18N
                }
            }
            if (zip.getEntry("META-INF/sun-j2ee-ri.xml") != null) // NOI18N
                reportSql(parse(zip, "META-INF/sun-j2ee-ri.xml")); // NOI18N
        } finally {
            zip.close();
        }
        return ejbs;
    }

    /** Prints the SQL statements of the CMP beans that the RI descriptor of the application holds. */
    static void reportSql(Document ri) {
        NodeList beans = ri.getElementsByTagName("ejb"); // NOI18N
        for (int i = 0; i < beans.getLength(); i++) {
            Element ejb = (Element) beans.item(i);
            NodeList stmts = ejb.getElementsByTagName("sql-statement"); // NOI18N
            for (int j = 0; j < stmts.getLength(); j++) {
                Element st = (Element) stmts.item(j);
                String what = text(st, "operation"); // NOI18N
                if (what == null)
                    what = text(st, "method-name"); // NOI18N
                System.out.println("  " + text(ejb, "ejb-name") + "." + what + ": " + text(st, "sql")); // NOI18N
            }
        }
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return (l.getLength() == 0) ? null : l.item(0).getTextContent().trim();
    }

    private static boolean holds(ZipFile zip, ZipEntry module, String name) throws IOException {
        ZipInputStream in = new ZipInputStream(zip.getInputStream(module));
        try {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null)
                if (e.getName().equals(name))
                    return true;
            return false;
        } finally {
            in.close();
        }
    }

    /** The client stubs jar: the classes of the EJB modules, for the application's clients. */
    static void writeStubs(File ear, Vector ejbJars, File stubs, String name) throws IOException {
        // This stub copies only the EJB modules' own classes into the stubs jar. The RI's deploy
        // tool also generates stub classes for the clients, and this stub does not.
        Manifest mf = new Manifest();
        mf.getMainAttributes().putValue("Manifest-Version", "1.0"); // NOI18N
        mf.getMainAttributes().putValue("Deployed-Application", name); // NOI18N
        JarOutputStream out = new JarOutputStream(new FileOutputStream(stubs), mf);
        ZipFile zip = new ZipFile(ear);
        Vector seen = new Vector();
        try {
            for (int i = 0; i < ejbJars.size(); i++) {
                ZipInputStream in = new ZipInputStream(zip.getInputStream(zip.getEntry((String) ejbJars.get(i))));
                ZipEntry e;
                while ((e = in.getNextEntry()) != null) {
                    if (!e.getName().endsWith(".class") || seen.contains(e.getName())) // NOI18N
                        continue;
                    seen.add(e.getName());
                    out.putNextEntry(new JarEntry(e.getName()));
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0)
                        out.write(buf, 0, n);
                    out.closeEntry();
                }
                in.close();
            }
        } finally {
            zip.close();
            out.close();
        }
    }
}
