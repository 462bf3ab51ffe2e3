/*
 * Compiles two tiny classes into a temporary directory, one of them with a mapping file beside it.
 * It then loads both through PersistenceLauncher.createLoader and checks that only the mapped
 * class comes back implementing PersistenceCapable. It also checks that the mapped class can still
 * be instantiated, and that the loader's log reports enhancing it.
 */
package com.sun.forte4j.persistence.internal.enhancer;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import junit.framework.TestCase;

/**
 * The persistence executor's launcher loads the program with its persistence-capable classes
 * (those with a mapping file beside them) enhanced; other classes stay as they are.
 */
public class PersistenceLauncherTest extends TestCase {

    public void testPersistenceCapableClassesAreEnhanced() throws Exception {
        // createTempFile only provides a unique name: the file is deleted at once, and pkg.mkdirs
        // then recreates that path as a directory along with its pkg subdirectory.
        File dir = File.createTempFile("enh", ""); // NOI18N
        dir.delete();
        File pkg = new File(dir, "pkg"); // NOI18N
        pkg.mkdirs();
        write(new File(pkg, "Customer.java"), "package pkg; public class Customer { private int id; }"); // NOI18N
        write(new File(pkg, "Helper.java"), "package pkg; public class Helper { }"); // NOI18N
        write(new File(pkg, "Customer.mapping"), "<mapping version=\"2\" class=\"pkg.Customer\"/>"); // NOI18N
        // The system compiler is null on a runtime without one, and the test then fails at the
        // next line.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // A return of 0 means both sources compiled; the classes land under dir in the layout
        // pkg/Customer.class.
        assertEquals(0, javac.run(null, null, null, new String[] { "-d", dir.getPath(), // NOI18N
            new File(pkg, "Customer.java").getPath(), new File(pkg, "Helper.java").getPath() })); // NOI18N

        StringWriter log = new StringWriter();
        // The PrintWriter autoflushes, so the log text can be read back from the StringWriter
        // without closing it.
        ClassLoader loader = PersistenceLauncher.createLoader(dir.getPath(),
            PersistenceLauncher.class.getClassLoader(), new PrintWriter(log, true));
        // Passing true for initialize makes the class go through the custom loader and be
        // initialized there.
        Class customer = Class.forName("pkg.Customer", true, loader); // NOI18N
        assertTrue(PersistenceCapable.class.isAssignableFrom(customer));
        // newInstance shows that the enhanced class still has a usable public no-argument
        // constructor.
        assertNotNull(customer.newInstance());
        Class helper = Class.forName("pkg.Helper", true, loader); // NOI18N
        assertFalse(PersistenceCapable.class.isAssignableFrom(helper));
        // The whole log is the failure message, so a missing "enhanced pkg.Customer" line shows
        // what the loader did log instead.
        assertTrue(log.toString(), log.toString().indexOf("enhanced pkg.Customer") >= 0); // NOI18N
    }

    private static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
