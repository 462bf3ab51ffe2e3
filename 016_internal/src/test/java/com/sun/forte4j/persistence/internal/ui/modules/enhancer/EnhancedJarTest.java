/*
 * Builds a temporary source tree with a compiled class, its mapping and the schema that mapping
 * names, and mounts it as a local filesystem with the mapping and schema loaders installed. With
 * the enhancer module restored, it packs the class's data object into a jar through the jar
 * packager. It then checks the jar for both entries and loads the class from the jar to check that
 * it implements PersistenceCapable. The finally block uninstalls the module and removes the
 * filesystem.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.JarCreator;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;

import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataLoader;
import com.sun.forte4j.persistence.internal.enhancer.PersistenceCapable;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataLoader;

/**
 * With the persistence module installed, a jar packed from a persistence-capable class holds
 * its enhanced class file and the schema file its mapping names.
 */
public class EnhancedJarTest extends TestCase {

    public void testJarHoldsEnhancedClassAndSchema() throws Exception {
        // A temp file is created and deleted only to reserve a unique path, which the mkdirs calls
        // below turn into a directory.
        File dir = File.createTempFile("jarsrc", ""); // NOI18N
        dir.delete();
        new File(dir, "pkg").mkdirs(); // NOI18N
        new File(dir, "db").mkdirs(); // NOI18N
        write(new File(dir, "pkg/Order.java"), "package pkg; public class Order { private int id; }"); // NOI18N
        write(new File(dir, "pkg/Order.mapping"), // NOI18N
            "<mapping version=\"2\" class=\"pkg.Order\" database-root=\"db/shop\"><persistence/></mapping>"); // NOI18N
        write(new File(dir, "db/shop.dbschema"), "<dbschema name=\"db/shop\"/>"); // NOI18N
        // The compiler returns 0 on success, and -d puts the output at pkg/Order.class beside the
        // sources.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            new String[] { "-d", dir.getPath(), new File(dir, "pkg/Order.java").getPath() })); // NOI18N

        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        Repository.getDefault().addFileSystem(fs);
        DataLoaderPool.getDefault().install(DataLoader.getLoader(MappingDataLoader.class));
        DataLoaderPool.getDefault().install(DataLoader.getLoader(DBschemaDataLoader.class));
        EnhancerModule module = new EnhancerModule();
        module.restored();
        try {
            // Clears any cached development-model entry for pkg.Order before the class is packed.
            Model.DEVELOPMENT.removeFromCache("pkg.Order"); // NOI18N
            JarContent content = new JarContent();
            content.addDataObject(DataObject.find(fs.findResource("pkg/Order.java"))); // NOI18N
            File jar = new File(dir, "order.jar"); // NOI18N
            new JarCreator(content).createJar(jar);

            JarFile jf = new JarFile(jar);
            assertNotNull(jf.getEntry("pkg/Order.class")); // NOI18N
            assertNotNull("schema packed", jf.getEntry("db/shop.dbschema")); // NOI18N
            jf.close();
            // The test's loader is the parent, so PersistenceCapable resolves to the same Class
            // object used in the assertion, while pkg.Order is found only in the jar.
            URLClassLoader l = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
            Class order = Class.forName("pkg.Order", true, l); // NOI18N
            assertTrue(PersistenceCapable.class.isAssignableFrom(order));
        } finally {
            module.uninstalled();
            Repository.getDefault().removeFileSystem(fs);
        }
    }

    private static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
