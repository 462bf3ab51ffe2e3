/*
 * Exercises the application jobs: New from template, adding a client module, renaming, and writing
 * the EAR. start() launches the IDE once and caches its working directory in the static work
 * field, so every test in the class shares one IDE session and one mounted root. fromTemplate
 * calls start first, so a test that goes through it needs no setup of its own, and each test uses
 * its own file names because all of them create files in that root. read pulls one text entry out
 * of a written EAR.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appclient.ACDataObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;

/** J2EE application (007) jobs in the IDE: New > J2EE Application, add a module, Write EAR. It stands with the
 *  client part because it adds an application client to the application (009 depends on 007, not back). */
public class WriteEarJobTest extends TestCase {

    /**
     * Null until the first start; afterwards the mounted root, where templates are instantiated
     * and where saved .appasm files are read back with java.nio.
     */
    static File work;

    /**
     * Encodes the text as UTF-8 and creates missing parent directories before writing.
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

    /** Starts the IDE once on a fresh directory holding a compiled client main class. */
    static synchronized File start() throws Exception {
        // The early return makes later calls cheap and keeps the IDE from starting twice;
        // synchronized keeps two first callers from both reaching Main.start.
        if (work != null)
            return work;
        System.setProperty("java.awt.headless", "true");
        // project.root if set, else "." or ".." depending on whether 007_appasm is a subdirectory
        // of the working directory.
        String root = System.getProperty("project.root", new File("007_appasm").isDirectory() ? "." : "..");
        File base = File.createTempFile("asmjob", "");
        base.delete();
        work = new File(base, "work");
        work.mkdirs();
        // The client source is written and compiled inside work, so client.Main, the main class
        // set on clients below, is on the mounted root.
        write(new File(work, "client/Main.java"),
              "package client;\n\npublic class Main {\n    public static void main(String[] args) {\n    }\n}\n");
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
            new String[] { "-d", work.getPath(), new File(work, "client/Main.java").getPath() }));
        // Only the 007 and 009 resource directories are supplied here.
        URL[] urls = new URL[] {
            new File(root + "/007_appasm/src/main/resources").toURI().toURL(),
            new File(root + "/009_appclient/src/main/resources").toURI().toURL() };
        // getResources is limited to findResources so lookups skip the parent loader and see only
        // these directories.
        ClassLoader l = new URLClassLoader(urls, WriteEarJobTest.class.getClassLoader()) {
            public Enumeration getResources(String name) throws IOException {
                return findResources(name);
            }
        };
        Main.start(work, l);
        return work;
    }

    /**
     * Looks the template up in the default file system, instantiates it into the mounted root
     * under the given name, and returns the first object the wizard reports as made.
     */
    static DataObject fromTemplate(String template, String name) throws Exception {
        start();
        FileObject tmpl = Repository.getDefault().getDefaultFileSystem().findResource(template);
        assertNotNull(template, tmpl);
        TemplateWizard wiz = new TemplateWizard();
        wiz.setTargetFolder(DataFolder.findFolder(Main.getMountedFileSystem().getRoot()));
        wiz.setTargetName(name);
        Set made = wiz.instantiate(DataObject.find(tmpl));
        return (DataObject) made.iterator().next();
    }

    /**
     * Fails if the entry is missing, then copies the stream in 4 KB chunks and decodes it as
     * UTF-8.
     */
    static String read(JarFile jf, String entry) throws IOException {
        ZipEntry e = jf.getEntry(entry);
        assertNotNull(entry, e);
        InputStream in = jf.getInputStream(e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0)
            out.write(b, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    public void testNewApplicationAddClientWriteEar() throws Exception {
        DataObject d = fromTemplate("Templates/J2EE/Application.appasm", "Store");
        assertTrue(d instanceof AsmDataObject);
        AsmDataObject app = (AsmDataObject) d;

        // no target server chosen: the default instance
        assertEquals(new org.netbeans.modules.j2ee.impl.ServerInstanceData("", ""), app.getServerInstance());

        ACDataObject client = (ACDataObject) fromTemplate("Templates/J2EE/ApplicationClient.ac", "Shop");
        client.setJavaMain("client.Main");
        Vector v = new Vector();
        v.add(client);
        app.addModules(v);
        assertEquals(1, app.getComponents().length);
        org.openide.nodes.Node[] kids = app.getNodeDelegate().getChildren().getNodes();
        assertEquals("the application node shows the module", 1, kids.length);
        assertEquals("Shop", kids[0].getDisplayName());

        // With no server given, the EAR must still list Shop.jar as a java module in
        // application.xml and pack that jar.
        File ear = app.writeEAR(null, false);
        assertNotNull(ear);
        JarFile jf = new JarFile(ear);
        try {
            String appXml = read(jf, "META-INF/application.xml");
            assertTrue(appXml, appXml.indexOf("<java>Shop.jar</java>") >= 0);
            assertNotNull("client module packed", jf.getEntry("Shop.jar"));
        } finally {
            jf.close();
        }
    }

    public void testRenamedClientIsNamedByItsNewFileInTheApplication() throws Exception {
        AsmDataObject app = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Mill");
        ACDataObject client = (ACDataObject) fromTemplate("Templates/J2EE/ApplicationClient.ac", "Bake");
        client.setJavaMain("client.Main");
        Vector v = new Vector();
        v.add(client);
        app.addModules(v);
        // The rename happens after the client was added and before the application is saved, so
        // the saved file must refer to Loaf.ac and no longer to Bake.ac.
        client.rename("Loaf");
        ((org.openide.cookies.SaveCookie) app.getCookie(org.openide.cookies.SaveCookie.class)).save();
        String saved = new String(java.nio.file.Files.readAllBytes(new File(work, "Mill.appasm").toPath()), "UTF-8");
        assertTrue(saved, saved.indexOf("Loaf.ac") >= 0 && saved.indexOf("Bake.ac") < 0);
        JarFile jf = new JarFile(app.writeEAR(null, false));
        try {
            // The client's jar in the EAR takes the client's new file name: Bake renamed to Loaf
            // gives Loaf.jar.
            assertNotNull("client module packed by its new name", jf.getEntry("Loaf.jar"));
        } finally {
            jf.close();
        }
    }

    public void testRenameRenamesDisplayName() throws Exception {
        AsmDataObject app = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Old");
        app.getNodeDelegate().getPropertySets(); // the node selected: it reads the application's display name
        app.rename("Shop2");
        assertEquals("Shop2", ((com.sun.forte4j.j2ee.appasm.dd.application.gen.Application) app.getMainDD()).getDisplayName());
        String shown = app.getNodeDelegate().getDisplayName();
        assertTrue("the application's node reads the new name: " + shown, shown.startsWith("Shop2"));
        // A name with a space is expected not to throw here; the check is only that the name stays
        // Shop2.
        app.rename("no good");
        assertEquals("an invalid name is refused", "Shop2", app.getName());
    }

    public void testNewApplicationsNodeReadsItsName() throws Exception {
        AsmDataObject app = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "KilnApp");
        assertEquals("KilnApp", app.getNodeDelegate().getDisplayName());
    }

    public void testRenamedClientsNodeReadsItsNewName() throws Exception {
        AsmDataObject app = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Pottery");
        ACDataObject client = (ACDataObject) fromTemplate("Templates/J2EE/ApplicationClient.ac", "Studio");
        Vector v = new Vector();
        v.add(client);
        app.addModules(v);
        client.rename("Gallery");
        assertEquals("Gallery", app.getNodeDelegate().getChildren().getNodes()[0].getDisplayName());
        // A second rename is checked as well, so the child node has to follow every rename, not
        // only the first.
        client.rename("Workshop");
        assertEquals("Workshop", app.getNodeDelegate().getChildren().getNodes()[0].getDisplayName());
    }

    /** An application whose saved display name is not its file name (renamed, then not saved). */
    public void testRenameRenamesAnOtherStoredDisplayName() throws Exception {
        AsmDataObject made = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Clay");
        made.rename("Glaze");
        ((org.openide.cookies.SaveCookie) made.getCookie(org.openide.cookies.SaveCookie.class)).save();
        // Slip.appasm is a byte copy of Glaze.appasm, so its stored display name is Glaze while
        // its file name is Slip; refresh(false) makes the mounted file system notice the new file.
        java.nio.file.Files.copy(new File(work, "Glaze.appasm").toPath(), new File(work, "Slip.appasm").toPath());
        Main.getMountedFileSystem().refresh(false);
        DataObject app = DataObject.find(Main.getMountedFileSystem().findResource("Slip.appasm"));
        app.getNodeDelegate().getPropertySets();
        assertEquals("Glaze", app.getNodeDelegate().getDisplayName());
        app.rename("Engobe");
        assertEquals("Engobe", app.getNodeDelegate().getDisplayName());
    }

    /**
     * "1 bad" is expected to make fromTemplate throw IllegalStateException; if nothing is thrown,
     * fail ends the test.
     */
    public void testApplicationNameMustBeValid() throws Exception {
        try {
            fromTemplate("Templates/J2EE/Application.appasm", "1 bad");
            fail("names must match the application name pattern");
        } catch (IllegalStateException e) {
            // the wizard refuses it
        }
    }
}
