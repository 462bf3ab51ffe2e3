/*
 * Starts the IDE core headless on a temporary working directory, with a single test module written
 * to disk, and then checks what that module brings in. The checks cover the mounted directory, the
 * module list, the installer's restored and closing calls, the loader for .tst files, and a
 * template from the module's layer that a TemplateWizard copies. The nested classes are the
 * module's data object, loader and installer, named by the manifest the test writes.
 */
package com.sun.forte4j.j2ee.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Set;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.TemplateWizard;
import org.openide.loaders.UniFileLoader;
import org.openide.modules.ModuleInfo;
import org.openide.modules.ModuleInstall;

/** The launcher started headless on a directory with one test module: mount, manifest, layer, loader, installer. */
public class StartTest extends TestCase {

    /**
     * Set by TstInstall when the core calls it; they are static so the test can read them after
     * start and exit.
     */
    static boolean restored;
    static boolean closing;

    /** The test module's data object: files ending in .tst. */
    public static class TstObject extends MultiDataObject {
        public TstObject(FileObject fo, MultiFileLoader l) throws DataObjectExistsException {
            super(fo, l);
        }
    }

    public static class TstLoader extends UniFileLoader {
        public TstLoader() {
            super(TstObject.class);
        }

        protected void initialize() {
            super.initialize();
            // Only files ending in .tst get a TstObject; b.txt checks the opposite case.
            getExtensions().addExtension("tst");
        }

        protected MultiDataObject createMultiObject(FileObject fo) throws DataObjectExistsException {
            return new TstObject(fo, this);
        }
    }

    public static class TstInstall extends ModuleInstall {
        public void restored() {
            restored = true;
        }

        public boolean closing() {
            closing = true;
            return true;
        }
    }

    private static void write(File f, String s) throws IOException {
        // Creates missing parent folders, so META-INF and test need no separate mkdirs.
        f.getParentFile().mkdirs();
        OutputStream o = new FileOutputStream(f);
        try {
            o.write(s.getBytes("UTF-8"));
        } finally {
            o.close();
        }
    }

    public void testStartHeadless() throws Exception {
        System.setProperty("java.awt.headless", "true");
        File base = File.createTempFile("start", "");
        // The temporary file is deleted at once so that its unique name can be used as the base
        // directory.
        base.delete();
        File module = new File(base, "module");
        File work = new File(base, "work");
        work.mkdirs();
        // This is the binary name prefix of the nested classes, with '$', because the manifest
        // names them as class resources.
        String p = "com/sun/forte4j/j2ee/lib/StartTest$";
        write(new File(module, "META-INF/MANIFEST.MF"),
              "Manifest-Version: 1.0\n"
              + "OpenIDE-Module: test.start/1\n"
              + "OpenIDE-Module-Install: " + p + "TstInstall.class\n"
              + "OpenIDE-Module-Layer: test/layer.xml\n"
              + "\n"
              + "Name: " + p + "TstLoader.class\n"
              + "OpenIDE-Module-Class: Loader\n\n");
        write(new File(module, "test/layer.xml"),
              "<?xml version=\"1.0\"?>\n<filesystem>\n"
              + " <folder name=\"Templates\"><folder name=\"Test\">\n"
              + "  <file name=\"Sample.tst\"><![CDATA[hello]]><attr name=\"template\" boolvalue=\"true\"/></file>\n"
              + " </folder></folder>\n</filesystem>\n");
        write(new File(work, "a.tst"), "x");
        write(new File(work, "b.txt"), "y");

        // only the test module's manifest, not those of the modules on the test class path
        ClassLoader l = new URLClassLoader(new URL[] { module.toURI().toURL() }, getClass().getClassLoader()) {
            // findResources searches only the module directory, whereas the inherited getResources
            // would also ask the parent loader.
            public Enumeration getResources(String name) throws IOException {
                return findResources(name);
            }
        };
        Main.start(work, l);

        LocalFileSystem fs = Main.getMountedFileSystem();
        assertEquals(work.getCanonicalFile(), fs.getRootDirectory());
        assertNotNull(Repository.getDefault().findResource("a.tst"));

        // There is exactly one module, since the class loader exposes just one manifest.
        assertEquals(1, Main.getModules().size());
        assertEquals("test.start", ((ModuleInfo) Main.getModules().get(0)).getCodeNameBase());
        assertTrue("restored() ran", restored);

        DataObject a = DataObject.find(fs.findResource("a.tst"));
        assertTrue("installed loader made it", a instanceof TstObject);
        assertFalse(DataObject.find(fs.findResource("b.txt")) instanceof TstObject);

        FileObject tmpl = Repository.getDefault().getDefaultFileSystem().findResource("Templates/Test/Sample.tst");
        DataObject t = DataObject.find(tmpl);
        assertTrue(t.isTemplate());
        TemplateWizard wiz = new TemplateWizard();
        // The copy goes into the mounted work folder, so its file appears as work/Made.tst.
        wiz.setTargetFolder(DataFolder.findFolder(fs.getRoot()));
        wiz.setTargetName("Made");
        Set made = wiz.instantiate(t);
        DataObject m = (DataObject) made.iterator().next();
        assertTrue(m instanceof TstObject);
        assertFalse(m.isTemplate());
        assertTrue(new File(work, "Made.tst").isFile());

        // TstInstall.closing returns true, which allows the exit that this assertion expects.
        assertTrue(Main.exit());
        assertTrue("closing() ran", closing);
    }
}
