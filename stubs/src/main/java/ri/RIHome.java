/* Stand-in for the reference implementation (RI) application server's install directory: where
   its scripts, its settings (the port the server listens on) and its repository of deployed
   applications live. Used by the stand-in server (J2ee), deploy tool (DeployTool) and admin tool. */
package ri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.FileWriter;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The install directory: bin/ (j2ee, deploytool, j2eeadmin, runclient scripts), lib/ (the
 * stand-in's classes), config/standin.properties (port=), repository/ (deployed applications),
 * logs/. Its path comes from the system property j2ee.home, which the scripts set.
 */
public class RIHome {

    public static final String[] SCRIPTS = {"j2ee", "deploytool", "j2eeadmin", "runclient"}; // NOI18N
    private static final String[] CLASSES = {"ri.J2ee", "ri.DeployTool", "ri.J2eeAdmin", "ri.RunClient"}; // NOI18N
    public static final int DEFAULT_PORT = 1050;

    public static File home() {
        String h = System.getProperty("j2ee.home"); // NOI18N
        if (h == null)
            h = System.getenv("J2EE_HOME"); // NOI18N
        if (h == null)
            throw new IllegalStateException("j2ee.home not set"); // NOI18N
        return new File(h);
    }

    public static int port(File home) {
        Properties p = new Properties();
        File f = new File(home, "config/standin.properties"); // NOI18N
        if (f.exists()) {
            try {
                InputStream in = new FileInputStream(f);
                p.load(in);
                in.close();
            } catch (IOException e) {
                // default port
            }
        }
        return Integer.parseInt(p.getProperty("port", "" + DEFAULT_PORT)); // NOI18N
    }

    /**
     * Lays out an install directory whose scripts run the stand-in's classes from the given class
     * path, the server listening on port.
     */
    public static void layout(File home, String classPath, int port) throws IOException {
        File bin = new File(home, "bin"); // NOI18N
        bin.mkdirs();
        new File(home, "lib").mkdirs(); // NOI18N
        new File(home, "config").mkdirs(); // NOI18N
        new File(home, "repository").mkdirs(); // NOI18N
        Properties p = new Properties();
        p.setProperty("port", "" + port); // NOI18N
        OutputStream out = new FileOutputStream(new File(home, "config/standin.properties")); // NOI18N
        p.store(out, "RI stand-in"); // NOI18N
        out.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"; // NOI18N
        // the scripts run from any directory, so each class path entry is written in full
        StringBuffer cp = new StringBuffer();
        StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);
        while (st.hasMoreTokens()) {
            if (cp.length() > 0)
                cp.append(File.pathSeparator);
            cp.append(new File(st.nextToken()).getAbsolutePath());
        }
        for (int i = 0; i < SCRIPTS.length; i++) {
            File f = new File(bin, SCRIPTS[i]);
            PrintWriter w = new PrintWriter(new FileWriter(f));
            w.println("#!/bin/sh"); // NOI18N
            w.println("# " + SCRIPTS[i] + " of the RI stand-in"); // NOI18N
            // no JAVA_TOOL_OPTIONS, which the RI's own JVM did not know: the JVM would write that it
            // took them, and the IDE closes the stop command's output at once
            w.println("unset JAVA_TOOL_OPTIONS"); // NOI18N
            w.println("exec \"" + java + "\" -Dj2ee.home=\"" + home.getAbsolutePath() + "\" -cp \"" // NOI18N
                      + cp + "\" " + CLASSES[i] + " \"$@\""); // NOI18N
            w.close();
            f.setExecutable(true);
        }
    }

    /** java ri.RIHome DIR [PORT]: lays out DIR as an install directory running this class path. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java ri.RIHome <install dir> [port]"); // NOI18N
            System.exit(2);
        }
        int port = (args.length > 1) ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        layout(new File(args[0]), System.getProperty("java.class.path"), port);
        System.out.println("RI stand-in laid out in " + args[0]); // NOI18N
    }
}
