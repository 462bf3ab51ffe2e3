/*
 * Builds on-disk and in-memory fixtures for the WebLogic tests. layOutHome creates a WebLogic home
 * directory and packs every class under the weblogic package on the test class path into its
 * weblogic.jar, whether those classes sit in a directory or in a jar. addTree and copy stream the
 * bytes into the open zip. archive and ejbJar build small archives from literal text. freePort and
 * tempDir supply a port number and a fresh directory for each test.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Lays out a WebLogic home holding the stand-in server, and builds small archives. */
class WeblogicTestSupport {

    /** A WebLogic home: server/lib/weblogic.jar (7.0 layout) or lib/weblogic.jar (6.x). */
    static File layOutHome(File dir, boolean wl70) throws IOException {
        // The home is always the child "wlhome", so calling this twice with the same dir writes
        // into the same tree.
        File home = new File(dir, "wlhome");
        File lib = wl70 ? new File(home, "server/lib") : new File(home, "lib");
        lib.mkdirs();
        ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(lib, "weblogic.jar")));
        try {
            // The weblogic package must be on the test class path, or u is null and the next line
            // throws NullPointerException.
            URL u = WeblogicTestSupport.class.getClassLoader().getResource("weblogic/Server.class");
            if ("file".equals(u.getProtocol())) {
                // For a class directory the root is two levels above Server.class, so
                // /t/classes/weblogic/Server.class gives /t/classes.
                File root = new File(u.getPath()).getParentFile().getParentFile();
                addTree(jar, root, new File(root, "weblogic"));
            } else {
                String p = u.getPath();
                // A jar URL path looks like "file:/t/x.jar!/weblogic/Server.class". Cutting at
                // "!/" leaves "file:/t/x.jar", whose URL path /t/x.jar names the jar file.
                JarFile jf = new JarFile(new File(new URL(p.substring(0, p.indexOf("!/"))).getPath()));
                for (Enumeration en = jf.entries(); en.hasMoreElements();) {
                    ZipEntry e = (ZipEntry) en.nextElement();
                    // Directory entries are skipped because ZipOutputStream writes the parent path
                    // inside each file's entry name.
                    if (e.getName().startsWith("weblogic/") && !e.isDirectory()) {
                        jar.putNextEntry(new ZipEntry(e.getName()));
                        copy(jf.getInputStream(e), jar);
                    }
                }
                jf.close();
            }
        } finally {
            // Closing the zip writes its central directory, so the jar is only readable after this
            // runs, including when copying fails.
            jar.close();
        }
        return home;
    }

    private static void addTree(ZipOutputStream jar, File root, File f) throws IOException {
        if (f.isDirectory()) {
            File[] fs = f.listFiles();
            for (int i = 0; i < fs.length; i++)
                addTree(jar, root, fs[i]);
        } else {
            // The entry name is the path relative to root with '/' separators, so
            // /t/classes/weblogic/Server.class becomes "weblogic/Server.class". Directories get no
            // entries of their own.
            jar.putNextEntry(new ZipEntry(f.getPath().substring(root.getPath().length() + 1).replace(File.separatorChar, '/')));
            copy(new FileInputStream(f), jar);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        int n;
        // read returns -1 at the end of input, which ends the loop.
        while ((n = in.read(b)) > 0)
            out.write(b, 0, n);
        // Only the input is closed; the output stays open so the caller can add further zip
        // entries to it.
        in.close();
    }

    /** An archive with the given entries (name, text, name, text, ...). */
    static File archive(File f, String[] entries) throws IOException {
        ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
        // Entries come in pairs, so an odd-length array throws ArrayIndexOutOfBoundsException on
        // entries[i + 1] after the last name.
        for (int i = 0; i < entries.length; i += 2) {
            z.putNextEntry(new ZipEntry(entries[i]));
            z.write(entries[i + 1].getBytes("UTF-8"));
        }
        z.close();
        return f;
    }

    static byte[] ejbJar(String ejbJarXml) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(bos);
        z.putNextEntry(new ZipEntry("META-INF/ejb-jar.xml"));
        z.write(ejbJarXml.getBytes("UTF-8"));
        // close must come before toByteArray, since it is close that writes the zip's trailing
        // directory into bos.
        z.close();
        return bos.toByteArray();
    }

    static int freePort() throws IOException {
        // Port 0 asks the system for any free port. The socket is closed at once, so the number is
        // only known to have been free at that moment.
        ServerSocket s = new ServerSocket(0);
        int p = s.getLocalPort();
        s.close();
        return p;
    }

    static File tempDir(String name) throws IOException {
        // createTempFile reserves a unique name as a file; deleting it and calling mkdirs reuses
        // that name as a directory.
        File d = File.createTempFile(name, "");
        d.delete();
        d.mkdirs();
        return d;
    }
}
