/* Stand-in for the web services pack installed in the IDE (${netbeans.home}/jwsdp) that holds its
 * internal UDDI registry: lays out the directories the IDE copies and runs (uddi_base with conf,
 * logs, work and webapps/registry-server; tools/xindice; common/lib with the Xindice stand-in;
 * common/endorsed; bin) and the internal Tomcat home (${netbeans.home}/tomcat40).
 * java jwsdp.Install IDE_HOME [PORT]: the registry's Tomcat listens on PORT (8089 if not given), so its URL
 * stays the same from one session to the next. */
package jwsdp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class Install {

    public static void main(String[] args) throws IOException {
        if (args.length != 1 && args.length != 2) {
            System.err.println("usage: java jwsdp.Install IDE_HOME [PORT]");  // NOI18N
            System.exit(2);
        }
        layOut(new File(args[0]), args.length == 2 ? Integer.parseInt(args[1]) : 8089);
    }

    /** Lays out ideHome/jwsdp and ideHome/tomcat40; returns the jwsdp directory. The registry's HTTP port
     *  is port (0: a free port at each start). */
    public static File layOut(File ideHome, int port) throws IOException {
        File home = new File(ideHome, "jwsdp");  // NOI18N
        String[] dirs = {"bin", "common/endorsed", "common/lib", "uddi_base/conf", "uddi_base/logs",  // NOI18N
            "uddi_base/work", "uddi_base/webapps/registry-server", "tools/xindice/java/lib"};  // NOI18N
        for (int i = 0; i < dirs.length; i++)
            new File(home, dirs[i]).mkdirs();
        write(new File(home, "uddi_base/conf/server.xml"),  // NOI18N
            "<Server port=\"8005\" shutdown=\"SHUTDOWN\">\n  <Service name=\"Registry\">\n"  // NOI18N
            + (port == 0 ? "" : "    <Connector port=\"" + port + "\"/>\n") + "  </Service>\n</Server>\n");  // NOI18N
        write(new File(home, "uddi_base/webapps/registry-server/index.html"),  // NOI18N
            "<html><body>Registry server</body></html>\n");  // NOI18N
        write(new File(home, "bin/xindice.xml"), "<project name=\"xindice\"/>\n");  // NOI18N
        // the Xindice stand-in: a jar whose class path names the classes of this stand-in
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");  // NOI18N
        mf.getMainAttributes().put(Attributes.Name.CLASS_PATH,
            Install.class.getProtectionDomain().getCodeSource().getLocation().toString());
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(home, "common/lib/xindice.jar")), mf);  // NOI18N
        jar.close();
        // The Tomcat home gets only an empty bin directory, with none of the scripts or jars a
        // real Tomcat install holds.
        new File(ideHome, "tomcat40/bin").mkdirs();  // NOI18N
        return home;
    }

    private static void write(File f, String s) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        try {
            out.write(s.getBytes("UTF-8"));  // NOI18N
        } finally {
            out.close();
        }
    }
}
