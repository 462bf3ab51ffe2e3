/*
 * Drives application client scenarios end to end against a headless IDE that is started once per
 * JVM. start makes a temporary work directory, writes and compiles a client.Main class into it,
 * and boots the IDE on it with a loader limited to the given module resource directories.
 * newClient then instantiates the application client template into the mounted work root and
 * returns the resulting ACDataObject. All tests share the static work directory, so each one uses
 * its own client name; they check main class selection and jar contents, a rename the node does
 * not take, and that packing without a main class fails and leaves no jar.
 */
package com.sun.forte4j.j2ee.appclient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Set;
import java.util.jar.JarFile;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;

/** Application client jobs in the IDE: New > Application Client, Select Main class, Export JAR, Repair. */
public class ExportJarJobTest extends TestCase {

    /**
     * The one work directory shared by every test; it is non-null once start has run, and that
     * makes later start calls return early.
     */
    static File work;

    /**
     * Parent directories are created first, and the stream is closed even when the write throws.
     */
    static void write(File f, String s) throws IOException {
        f.getParentFile().mkdirs();
        OutputStream o = new FileOutputStream(f);
        try {
            o.write(s.getBytes("UTF-8"));
        } finally {
            o.close();
        }
    }

    /** Starts the IDE (once) on a fresh directory with the modules whose manifests are in <code>manifestDirs</code>. */
    static synchronized File start(String[] manifestDirs) throws Exception {
        // start is idempotent: later callers get the first directory, and their manifestDirs are
        // ignored.
        if (work != null)
            return work;
        System.setProperty("java.awt.headless", "true");
        // createTempFile only reserves a unique name; deleting that file frees the name so mkdirs
        // below can create it as a directory holding work.
        File base = File.createTempFile("acjob", "");
        base.delete();
        work = new File(base, "work");
        work.mkdirs();
        write(new File(work, "client/Main.java"),
              "package client;\n\npublic class Main {\n    public static void main(String[] args) {\n    }\n}\n");
        // the user compiled the main class (the closure packs class files)
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
            new String[] { "-d", work.getPath(), new File(work, "client/Main.java").getPath() }));
        // Each manifest directory becomes a file URL on the module loader, in the given order.
        URL[] urls = new URL[manifestDirs.length];
        for (int i = 0; i < urls.length; i++)
            urls[i] = new File(manifestDirs[i]).toURI().toURL();
        // getResources is overridden to call only findResources, which skips the parent, so
        // resource lookups see just the given directories and not every jar on the test class
        // path; class loading still delegates to the parent.
        ClassLoader l = new URLClassLoader(urls, ExportJarJobTest.class.getClassLoader()) {
            public Enumeration getResources(String name) throws IOException {
                return findResources(name);
            }
        };
        Main.start(work, l);
        return work;
    }

    static String root() {
        // A set project.root wins; otherwise the current directory counts as the root if it has a
        // 007_appasm subdirectory, else its parent does, so the tests run from the root or from a
        // module directory.
        return System.getProperty("project.root", new File("007_appasm").isDirectory() ? "." : "..");
    }

    private ACDataObject newClient(String name) throws Exception {
        // Only the appclient resources are passed, and because start runs once, the first test to
        // get here fixes the module set for all of them.
        File w = start(new String[] { root() + "/009_appclient/src/main/resources" });
        LocalFileSystem fs = Main.getMountedFileSystem();
        // The template is looked up in the default file system, not in the work directory.
        FileObject tmpl = Repository.getDefault().getDefaultFileSystem().findResource("Templates/J2EE/ApplicationClient.ac");
        assertNotNull("template from the layer", tmpl);
        TemplateWizard wiz = new TemplateWizard();
        wiz.setTargetFolder(DataFolder.findFolder(fs.getRoot()));
        wiz.setTargetName(name);
        // Only the first created object is used; it must be an ACDataObject saved as name.ac
        // directly in the work directory.
        Set made = wiz.instantiate(DataObject.find(tmpl));
        DataObject d = (DataObject) made.iterator().next();
        assertTrue(d instanceof ACDataObject);
        assertTrue(new File(w, name + ".ac").isFile());
        return (ACDataObject) d;
    }

    public void testNewClientSelectMainExportJar() throws Exception {
        ACDataObject client = newClient("Shop");
        // A fresh client counts as broken until setJavaMain names a class.
        assertTrue("no main class yet", client.isMainClassBroken());
        client.setJavaMain("client.Main");
        assertFalse(client.isMainClassBroken());

        // getJarForExecute packs the jar; its manifest must name the main class, and it must hold
        // the descriptor and the class compiled by start.
        File jar = client.getJarForExecute().getFile();
        assertTrue(jar.isFile());
        JarFile jf = new JarFile(jar);
        try {
            assertEquals("client.Main", jf.getManifest().getMainAttributes().getValue("Main-Class"));
            assertNotNull("descriptor in the jar", jf.getEntry("META-INF/application-client.xml"));
            assertNotNull("main class in the jar", jf.getEntry("client/Main.class"));
        } finally {
            jf.close();
        }
    }

    /**
     * According to the assertions, a node name with a space is not taken: the file stays
     * OvenClient.ac and the node keeps its name.
     */
    public void testRefusedRenameLeavesTheNodesName() throws Exception {
        ACDataObject client = newClient("OvenClient");
        client.getNodeDelegate().setName("Oven Client");
        assertTrue(new File(work, "OvenClient.ac").isFile());
        assertEquals("OvenClient", client.getNodeDelegate().getName());
    }

    public void testExportWithoutMainClassFails() throws Exception {
        ACDataObject client = newClient("NoMain");
        try {
            client.getJarForExecute();
            fail("a client without main class is not packed");
        } catch (com.sun.forte4j.j2ee.packaging.PackagingIOException e) {
            // expected: the user was told
        }
        // Besides throwing, the failed export must not leave a NoMain.acjar file in the work
        // directory.
        assertFalse(new File(work, "NoMain.acjar").exists());
    }
}
