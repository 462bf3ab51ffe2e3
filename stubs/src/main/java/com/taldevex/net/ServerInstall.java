/* Stand-in for the bundled database's install directory: lays out what the database module
 * expects under the IDE's home (pointbase/server/lib/pbserver.jar, whose class path holds the
 * server stand-in and the SQL engine, the settings pointbase/server/pointbase.ini and the folder
 * of the databases). Run it before starting the IDE: java com.taldevex.net.ServerInstall IDE_HOME [PORT] */
package com.taldevex.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class ServerInstall {

    private ServerInstall() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: ServerInstall IDE_HOME [PORT]"); // NOI18N
            System.exit(2);
        }
        layOut(new File(args[0]), args.length > 1 ? args[1] : netServer.DEFAULT_PORT);
    }

    /** Lays out the database server under <code>ideHome/pointbase</code>, serving on <code>port</code>. */
    public static void layOut(File ideHome, String port) throws IOException {
        File server = new File(ideHome, "pointbase/server"); // NOI18N
        File databases = new File(ideHome, "pointbase/databases"); // NOI18N
        new File(server, "lib").mkdirs(); // NOI18N
        databases.mkdirs();
        PrintWriter w = new PrintWriter(new FileWriter(new File(server, "pointbase.ini"))); // NOI18N
        try {
            w.println("database.home=" + databases.getAbsolutePath()); // NOI18N
            w.println("server.port=" + port); // NOI18N
        } finally {
            w.close();
        }
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0"); // NOI18N
        mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, netServer.class.getName());
        mf.getMainAttributes().put(Attributes.Name.CLASS_PATH,
            location(netServer.class) + " " + location(org.h2.Driver.class)); // NOI18N
        new JarOutputStream(new FileOutputStream(new File(server, "lib/pbserver.jar")), mf).close(); // NOI18N
    }

    private static String location(Class c) throws IOException {
        try {
            return c.getProtectionDomain().getCodeSource().getLocation().toURI().toURL().toExternalForm();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e.toString());
        }
    }
}
