/*
 * Tests the packaging library against a real directory tree: a compiled class, its source, a
 * descriptor folder and an empty output jar. setUp creates a fresh temporary tree, mounts it as a
 * local file system and registers it in the default repository; tearDown unregisters it.
 * testWriteJar passes a sorted set of file objects, the module folder and a FolderController to
 * writeJarFile, then opens the jar on disk and checks each entry. The other tests build jar
 * content directly and check that the controller rejects member sets with no main folder or with
 * two.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import junit.framework.TestCase;

import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.JarCreator;
import org.netbeans.modules.jarpackager.api.ArchiveMemberSet;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

/**
 * Writing a module archive through the packaging library: the module's files go into the jar
 * (sources left out), the module's own folder is written by its archive controller under the
 * names the controller gives, and the controller refuses an archive without (or with two) main
 * objects.
 */
public class PackagingTest extends TestCase {

    /**
     * Temporary directory made anew in each setUp; it is also the root of fs, so file-system paths
     * and disk paths under it match.
     */
    private File root;
    /**
     * Registered in the default repository in setUp and removed in tearDown.
     */
    private LocalFileSystem fs;

    /** A module whose main object is a folder; its files go to META-INF. */
    static class FolderController extends CommonArchiveController {
        /**
         * Passes DataFolder as the type of main object the controller looks for, so only folders
         * count as main objects in processMemberSet.
         */
        FolderController() {
            super(DataFolder.class);
        }

        /**
         * Adds one entry per direct child of the main folder, read from disk and named under
         * META-INF with the same name; for example ejbmodule/ejb-jar.xml becomes
         * META-INF/ejb-jar.xml.
         */
        protected void getEntries(Set result, DataObject mainDO, List members) {
            FileObject[] ch = mainDO.getPrimaryFile().getChildren();
            for (int i = 0; i < ch.length; i++)
                result.add(new FileArchiveEntry(new File(root(mainDO), ch[i].getNameExt()),
                                                "META-INF/" + ch[i].getNameExt()));
        }

        /**
         * FileUtil.toFile maps the file object back to its disk location; with the LocalFileSystem
         * used here that is a folder under root.
         */
        private static File root(DataObject d) {
            return org.openide.filesystems.FileUtil.toFile(d.getPrimaryFile());
        }
    }

    protected void setUp() throws Exception {
        // Tells AWT there is no display, so the IDE classes the tests load can run without a
        // screen.
        System.setProperty("java.awt.headless", "true");
        // createTempFile only reserves a unique name; deleting the file and calling mkdirs reuses
        // that name as a directory.
        root = File.createTempFile("pack", "");
        root.delete();
        root.mkdirs();
        write("com/acme/Bean.class", "CAFEBABE-bean");
        write("com/acme/Bean.java", "class Bean {}");
        write("ejbmodule/ejb-jar.xml", "<ejb-jar/>");
        // The empty jar must already exist so that findResource returns a file object to pass as
        // the write target.
        write("out/module.jar", "");
        fs = new LocalFileSystem();
        fs.setRootDirectory(root);
        // Registering the file system in the default repository lets the tests look up data
        // objects for its files.
        Repository.getDefault().addFileSystem(fs);
    }

    protected void tearDown() throws Exception {
        Repository.getDefault().removeFileSystem(fs);
    }

    private void write(String path, String text) throws IOException {
        File f = new File(root, path);
        // Creates nested parents such as com/acme before the file is opened.
        f.getParentFile().mkdirs();
        OutputStream o = new FileOutputStream(f);
        o.write(text.getBytes("UTF-8"));
        o.close();
    }

    /**
     * Asserts the entry exists, then copies its stream into memory until read returns -1 and
     * decodes the bytes as UTF-8.
     */
    private static String read(JarFile jar, String name) throws IOException {
        JarEntry e = jar.getJarEntry(name);
        assertNotNull("entry " + name, e);
        InputStream in = jar.getInputStream(e);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0)
            bos.write(buf, 0, n);
        in.close();
        return bos.toString("UTF-8");
    }

    /** The job: a module jar written with its classes and its descriptor. */
    public void testWriteJar() throws Exception {
        // Both the class and its source go in, so the test can check that the source is left out
        // of the jar.
        TreeSet entries = new TreeSet(PackagingUtil.fileObjectComparator);
        entries.add(fs.findResource("com/acme/Bean.class"));
        entries.add(fs.findResource("com/acme/Bean.java"));
        FileObject jarFo = fs.findResource("out/module.jar");
        PackagingUtil.writeJarFile(entries, fs.findResource("ejbmodule"), jarFo,
                                   "Export", ".jar", new FolderController());

        // Reopens the target through the same root, so this reads the bytes writeJarFile wrote to
        // disk.
        JarFile jar = new JarFile(new File(root, "out/module.jar"));
        try {
            assertNotNull(jar.getManifest());
            assertEquals("CAFEBABE-bean", read(jar, "com/acme/Bean.class"));
            assertEquals("<ejb-jar/>", read(jar, "META-INF/ejb-jar.xml"));
            assertNull("sources are left out", jar.getJarEntry("com/acme/Bean.java"));
            assertNull("the module folder is written by its controller",
                       jar.getJarEntry("ejbmodule/ejb-jar.xml"));
            Set names = new HashSet();
            for (Enumeration e = jar.entries(); e.hasMoreElements();)
                names.add(((JarEntry) e.nextElement()).getName());
            // Because the manifest counts as one of the three names, the jar can hold no directory
            // entries such as com/ or META-INF/.
            assertEquals(names.toString(), 3, names.size());   // manifest, class, descriptor
        } finally {
            jar.close();
        }
    }

    /** Extra entries from a stream or URL, and a plain jar content without controllers. */
    public void testEntriesAndPlainContent() throws Exception {
        // A JarContent holding one file, written by JarCreator with no archive controller
        // involved; the entry name is the file's path from the file-system root.
        JarContent content = new JarContent();
        content.putFile(fs.findResource("com/acme/Bean.class"));
        JarCreator creator = new JarCreator(content);
        File out = new File(root, "plain.jar");
        creator.createJar(out);
        JarFile jar = new JarFile(out);
        assertEquals("CAFEBABE-bean", read(jar, "com/acme/Bean.class"));
        jar.close();

        // members placed in a folder of the jar, under their own or a given name
        content.getContentList().addMember(DataObject.find(fs.findResource("ejbmodule/ejb-jar.xml")), "META-INF", "taglib.tld");
        // Given only a folder, the member keeps its own name, giving docs/Bean.java.
        content.getContentList().addMember(DataObject.find(fs.findResource("com/acme/Bean.java")), "docs");
        // The same creator writes plain.jar again, this time including the members added since the
        // first call.
        creator.createJar(out);
        jar = new JarFile(out);
        assertEquals("<ejb-jar/>", read(jar, "META-INF/taglib.tld"));
        assertEquals("class Bean {}", read(jar, "docs/Bean.java"));
        // The descriptor appears only under its new name, not under its file-system path.
        assertNull(jar.getJarEntry("ejbmodule/ejb-jar.xml"));
        jar.close();

        // A file URL with an explicit entry name; getName returns that name, and the stream yields
        // the file's bytes, whose first byte is '<'.
        URLArchiveEntry u = new URLArchiveEntry(new File(root, "ejbmodule/ejb-jar.xml").toURI().toURL(), "x.xml");
        assertEquals("x.xml", u.getName());
        InputStream in = u.createInputStream();
        assertEquals('<', in.read());
        in.close();
    }

    public void testControllerNeedsOneMainObject() throws Exception {
        // Only a class file's data object, so the set holds no folder to serve as main object.
        ArchiveMemberSet none = new ArchiveMemberSet();
        none.addMember(DataObject.find(fs.findResource("com/acme/Bean.class")));
        try {
            new FolderController().processMemberSet(none);
            fail("no main object");
        } catch (RuntimeException e) {
            // The expected message comes from the same bundle, so the check holds whatever the
            // bundle's text is.
            assertEquals(PackagingBundle.getString("NoDataObject_msg"), e.getMessage());
        }
        ArchiveMemberSet two = new ArchiveMemberSet();
        // Two folders, each a DataFolder, so the controller finds two main objects.
        two.addMember(DataFolder.findFolder(fs.findResource("ejbmodule")));
        two.addMember(DataFolder.findFolder(fs.findResource("com")));
        try {
            new FolderController().processMemberSet(two);
            fail("two main objects");
        } catch (RuntimeException e) {
            assertEquals(PackagingBundle.getString("DuplicateDataObject_msg"), e.getMessage());
        }
    }
}
