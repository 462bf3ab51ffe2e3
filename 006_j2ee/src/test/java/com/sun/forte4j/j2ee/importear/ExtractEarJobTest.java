/*
 * Tests EAR import by building an EAR on disk, running Extract EAR on its node, and checking the
 * files and data objects that come out. The static helpers move bytes between files and jar
 * entries, and compileMain puts a real compiled class into the jars. The first test writes the
 * client jar and EAR by hand and restarts the IDE afterwards on the same directory. The second has
 * the IDE write an RI EAR, copies it, deletes the RI descriptor from the copy, and extracts both.
 */
package com.sun.forte4j.j2ee.importear;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.appsrv.RI.RIServer;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/** EAR import in the IDE: an .ear is recognised, and Extract EAR gives back its application and modules. */
public class ExtractEarJobTest extends TestCase {

    /**
     * Parent directories are created first, so callers can write nested paths such as
     * imp/Glaze.ear under a fresh temp directory; the stream is closed even when the write throws.
     */
    static void write(File f, byte[] b) throws IOException {
        f.getParentFile().mkdirs();
        OutputStream o = new FileOutputStream(f);
        try {
            o.write(b);
        } finally {
            o.close();
        }
    }

    /**
     * The name is the path inside the archive; closeEntry has to come before the next putNextEntry
     * on the same stream.
     */
    static void put(JarOutputStream jo, String name, byte[] b) throws IOException {
        jo.putNextEntry(new JarEntry(name));
        jo.write(b);
        jo.closeEntry();
    }

    /**
     * Reads the whole file into an array sized by its length at call time, looping because one
     * read may return fewer bytes than asked for.
     */
    static byte[] read(File f) throws IOException {
        java.io.FileInputStream in = new java.io.FileInputStream(f);
        try {
            byte[] b = new byte[(int) f.length()];
            int n = 0;
            while (n < b.length)
                n += in.read(b, n, b.length - n);
            return b;
        } finally {
            in.close();
        }
    }

    /** client/Main.java, compiled in dir. */
    static void compileMain(File dir) throws IOException {
        // The source sits at client/Main.java so that, compiled with -d dir, the class lands at
        // dir/client/Main.class, the path that callers later read back or mount as package client.
        write(new File(dir, "client/Main.java"),
              "package client;\n\npublic class Main {\n    public static void main(String[] args) {\n    }\n}\n".getBytes("UTF-8"));
        // The system compiler's run returns 0 on success, so any compile error fails the test
        // here.
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
            new String[] { "-d", dir.getPath(), new File(dir, "client/Main.java").getPath() }));
    }

    public void testExtractEarGivesApplicationAndClient() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The root is the project.root property if set; otherwise "." when 007_appasm is a
        // subdirectory of the working directory, else "..". This lets the test run from the
        // project root or from one module's directory.
        String root = System.getProperty("project.root", new File("007_appasm").isDirectory() ? "." : "..");
        // The temp file is created and deleted only to get a unique unused path, which is then
        // used as a directory.
        File base = File.createTempFile("earjob", "");
        base.delete();
        File work = new File(base, "work");
        File src = new File(base, "src");
        // src lies outside work, which the IDE is started on, so the compiled class reaches the
        // IDE only inside the client jar.
        compileMain(src);

        // the client jar and the ear, as another tool would have written them
        File clientJar = new File(base, "Shop.jar");
        // Main-Class client.Main is the value that the extracted client is later expected to
        // report from getJavaMain.
        Manifest mf = new Manifest(new ByteArrayInputStream(
            "Manifest-Version: 1.0\nMain-Class: client.Main\n".getBytes("UTF-8")));
        JarOutputStream jo = new JarOutputStream(new FileOutputStream(clientJar), mf);
        put(jo, "META-INF/application-client.xml", ("<?xml version=\"1.0\"?>\n<application-client>\n"
            + "  <display-name>Shop</display-name>\n</application-client>\n").getBytes("UTF-8"));
        put(jo, "client/Main.class", read(new File(src, "client/Main.class")));
        jo.close();
        work.mkdirs();
        // The application.xml declares one java module, Shop.jar, matching the entry name written
        // just below.
        jo = new JarOutputStream(new FileOutputStream(new File(work, "store.ear")));
        put(jo, "META-INF/application.xml", ("<?xml version=\"1.0\"?>\n<application>\n"
            + "  <display-name>Store</display-name>\n"
            + "  <module>\n    <java>Shop.jar</java>\n  </module>\n</application>\n").getBytes("UTF-8"));
        put(jo, "Shop.jar", read(clientJar));
        jo.close();

        // The resource directories of the 006, 007 and 009 modules, resolved against the root
        // chosen above.
        URL[] urls = new URL[] {
            new File(root + "/006_j2ee/src/main/resources").toURI().toURL(),
            new File(root + "/007_appasm/src/main/resources").toURI().toURL(),
            new File(root + "/009_appclient/src/main/resources").toURI().toURL() };
        // Overriding getResources to return only findResources skips the parent loader's copies,
        // so resource lookups see just these three directories.
        ClassLoader l = new URLClassLoader(urls, getClass().getClassLoader()) {
            public Enumeration getResources(String name) throws IOException {
                return findResources(name);
            }
        };
        Main.start(work, l);

        FileObject earFo = Main.getMountedFileSystem().findResource("store.ear");
        DataObject ear = DataObject.find(earFo);
        assertTrue("the ear loader claims .ear files", ear instanceof EarDataObject);

        // where the client goes, as the user sets it in the ear's property sheet
        ((EarDataObject) ear).getModuleImport("Shop.jar").getDd().setLocation("store/Shop");
        ExtractEarAction a = (ExtractEarAction) SystemAction.get(ExtractEarAction.class);
        a.performAction(new Node[] { ear.getNodeDelegate() });

        FileObject folder = Main.getMountedFileSystem().findResource("store");
        assertNotNull("the client's folder", folder);
        // The application goes into import-store, named after the EAR file store.ear, while its
        // file name Store comes from the EAR's display-name.
        FileObject appFo = Main.getMountedFileSystem().findResource("import-store/Store.appasm");
        assertNotNull("the application, beside the ear", appFo);
        assertTrue(DataObject.find(appFo) instanceof AsmDataObject);
        FileObject acFo = folder.getFileObject("Shop", "ac");
        assertNotNull("the application client", acFo);
        ACDataObject ac = (ACDataObject) DataObject.find(acFo);
        assertEquals("client.Main", ac.getJavaMain());
        // One component: the Shop client, the only module in application.xml.
        assertEquals(1, ((AsmDataObject) DataObject.find(appFo)).getComponents().length);

        // File > Exit and a new start: the client's classes, which the extraction mounted, are found again
        assertTrue(Main.exit());
        Main.start(work, l);
        ac = (ACDataObject) DataObject.find(Main.getMountedFileSystem().findResource("store/Shop.ac"));
        // The node is created first, as the explorer would, before the main-class error flag is
        // read.
        ac.getNodeDelegate();
        assertFalse("the client's main class is found", ac.hasMainError());
    }

    /** Extract EAR of the EAR that the IDE wrote for the RI server (its sun-j2ee-ri.xml, the client's
        in its jar too), and of the same without the application's: the application has its module
        and client with their RI settings, and Save All and Exit work after it. */
    public void testExtractOfRiEarKeepsModulesAndSettings() throws Exception {
        System.setProperty("java.awt.headless", "true");
        File base = File.createTempFile("riear", "");
        base.delete();
        // Compiling into base gives the mounted root a client folder, which then serves as the
        // package for the bean, module, client and application.
        compileMain(base);
        Main.start(base); // every part on the class path, the RI server's too
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("client"));
        Vector v = new Vector();
        EJBeanDataObject bean = EJBeanDataObject.newSessionEJB(pkg, "Fire", null);
        v.add(bean);
        DataObject m = EJBModuleDataObject.newEJBModule(v, "FireMod", pkg);
        CompilerJob job = new CompilerJob(Compiler.DEPTH_INFINITE);
        ((CompilerCookie) m.getCookie(CompilerCookie.Build.class)).addToJob(job, Compiler.DEPTH_INFINITE);
        assertTrue(job.start().isSuccessful());
        ACDataObject ac = (ACDataObject) DataObject.find(Repository.getDefault().getDefaultFileSystem()
            .findResource("Templates/J2EE/ApplicationClient.ac")).createFromTemplate(pkg, "Shine");
        ac.setJavaMain("client.Main");
        // Replacing the bean with its module leaves v holding the module and the client, the two
        // components checked after each extraction.
        v.set(0, m);
        v.add(ac);
        AsmDataObject app = AsmDataObject.newApplication(v, "Glaze", pkg, null);
        // the bean's JNDI name on its J2EE RI tab
        Node.PropertySet[] sets = bean.getNodeDelegate().getPropertySets();
        // Every property set is searched for the property named jndiName. The value set here,
        // ejb/FireHome, is what the three RI files must hold after Save All.
        for (int i = 0; i < sets.length; i++)
            for (int j = 0; j < sets[i].getProperties().length; j++)
                if (sets[i].getProperties()[j].getName().equals("jndiName"))
                    sets[i].getProperties()[j].setValue("ejb/FireHome");
        AppServer[] as = ServerRegistryImpl.getRegistry().getAppServers();
        for (int i = 0; i < as.length; i++)
            if (as[i] instanceof RIServer) {
                // With more than one RI server registered, each later one's EAR overwrites these
                // two files.
                write(new File(base, "imp/Glaze.ear"), read(app.writeEAR(as[i], false)));
                write(new File(base, "imp/Shine.ear"), read(new File(base, "imp/Glaze.ear")));
            }
        // Opening the copy as a zip file system lets one entry be deleted in place; closing it
        // writes the change back to Shine.ear.
        java.nio.file.FileSystem zip = java.nio.file.FileSystems.newFileSystem(new File(base, "imp/Shine.ear").toPath(), (ClassLoader) null);
        java.nio.file.Files.delete(zip.getPath("META-INF/sun-j2ee-ri.xml"));
        zip.close();

        // The imp files were written through java.io, so the mounted file system is refreshed
        // before they are looked up.
        Main.getMountedFileSystem().getRoot().refresh();
        String[] ears = { "Glaze", "Shine" };
        for (int i = 0; i < ears.length; i++) {
            DataObject e = DataObject.find(Main.getMountedFileSystem().findResource("imp/" + ears[i] + ".ear"));
            ((ExtractEarAction) SystemAction.get(ExtractEarAction.class)).performAction(new Node[] { e.getNodeDelegate() });
            // Both extractions yield Glaze.appasm, since both EARs hold the same application, but
            // in folders named after each EAR file: import-Glaze and import-Shine.
            FileObject appFo = Main.getMountedFileSystem().findResource("imp/import-" + ears[i] + "/Glaze.appasm");
            assertEquals(2, ((AsmDataObject) DataObject.find(appFo)).getComponents().length);
            // Shine.ear has no META-INF/sun-j2ee-ri.xml, yet its client's RI file must still
            // contain an app-client element.
            String xml = new String(read(new File(base, "imp/import-" + ears[i] + "/Shine.acj2eeri")), "UTF-8");
            assertTrue(xml, xml.indexOf("<app-client") >= 0);
        }
        // File > Save All, then File > Exit
        DataObject[] mod = DataObject.getRegistry().getModified();
        for (int i = 0; i < mod.length; i++)
            ((SaveCookie) mod[i].getCookie(SaveCookie.class)).save();
        // Only the import-Glaze copy is checked: the application's, module's and bean's RI files
        // must each carry the JNDI name set earlier.
        String[] ri = { "Glaze.appj2eeri", "FireMod.ejbmodj2eeri", "Fire.ejbj2eeri" };
        for (int i = 0; i < ri.length; i++) {
            String xml = new String(read(new File(base, "imp/import-Glaze/" + ri[i])), "UTF-8");
            assertTrue(ri[i] + xml, xml.indexOf("ejb/FireHome") >= 0);
        }
        assertTrue(Main.exit());
    }
}
