/* Stand-in for the WebLogic client deploy tool (weblogic.ClientDeployer): takes the client jar
   out of an EAR and adds the client's runtime descriptor to it. */
package weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * weblogic.ClientDeployer ear client: writes client.jar in the current directory from the EAR's
 * entry client.jar, with client.runtime.xml of the current directory (when there is one) added as
 * META-INF/client.runtime.xml. Exit code 0 on success.
 */
public class ClientDeployer {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("Usage: java weblogic.ClientDeployer ear client"); // NOI18N
            System.exit(1);
        }
        try {
            File out = run(new File(args[0]), args[1], new File(System.getProperty("user.dir"))); // NOI18N
            System.out.println("Wrote " + out); // NOI18N
            System.exit(0);
        } catch (IOException e) {
            System.err.println("ClientDeployer: " + e.getMessage()); // NOI18N
            System.exit(1);
        }
    }

    static File run(File ear, String client, File dir) throws IOException {
        ZipFile zip = new ZipFile(ear);
        try {
            ZipEntry e = zip.getEntry(client + ".jar"); // NOI18N
            if (e == null)
                throw new IOException(client + ".jar is not in " + ear); // NOI18N
            File tmp = File.createTempFile("client", ".jar", dir); // NOI18N
            OutputStream o = new FileOutputStream(tmp);
            try {
                copy(zip.getInputStream(e), o);
            } finally {
                o.close();
            }
            File out = new File(dir, client + ".jar"); // NOI18N
            File rt = new File(dir, client + ".runtime.xml"); // NOI18N
            ZipFile in = new ZipFile(tmp);
            ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(out));
            try {
                for (Enumeration en = in.entries(); en.hasMoreElements();) {
                    ZipEntry ze = (ZipEntry) en.nextElement();
                    if (ze.getName().equals("META-INF/client.runtime.xml")) // NOI18N
                        continue;
                    zo.putNextEntry(new ZipEntry(ze.getName()));
                    copy(in.getInputStream(ze), zo);
                }
                if (rt.isFile()) {
                    zo.putNextEntry(new ZipEntry("META-INF/client.runtime.xml")); // NOI18N
                    copy(new FileInputStream(rt), zo);
                }
            } finally {
                zo.close();
                in.close();
                tmp.delete();
            }
            return out;
        } finally {
            zip.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0)
                out.write(b, 0, n);
        } finally {
            in.close();
        }
    }
}
