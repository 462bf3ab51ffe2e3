package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedList;

import junit.framework.TestCase;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;

import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataLoader;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataLoader;

/**
 * The Java generator writes a persistence-capable class and its mapping file for each table of
 * a schema file, as the Generate Java wizard does on Finish.
 */
public class GenerateJavaTest extends TestCase {

    public void testGenerateClassesFromTables() throws Exception {
        File dir = File.createTempFile("gensrc", ""); // NOI18N
        dir.delete();
        new File(dir, "db").mkdirs(); // NOI18N
        new File(dir, "app").mkdirs(); // NOI18N
        Connection con = DriverManager.getConnection("jdbc:h2:mem:gen;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        Statement st = con.createStatement();
        st.executeUpdate("CREATE TABLE DEPT (ID INT PRIMARY KEY, NAME VARCHAR(40))"); // NOI18N
        st.executeUpdate("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(40) NOT NULL, " // NOI18N
            + "DEPT_ID INT, FOREIGN KEY (DEPT_ID) REFERENCES DEPT(ID))"); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        impl.setName(DBIdentifier.create("db/company")); // NOI18N
        new SchemaElement(impl);
        impl.initTables(cp, new LinkedList(Arrays.asList(new String[] { "DEPT", "EMP" })), new LinkedList(), false); // NOI18N
        FileOutputStream os = new FileOutputStream(new File(dir, "db/company.dbschema")); // NOI18N
        impl.write(os);
        os.close();
        con.close();

        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        Repository.getDefault().addFileSystem(fs);
        DataLoaderPool.getDefault().install(DataLoader.getLoader(DBschemaDataLoader.class));
        DataLoaderPool.getDefault().install(DataLoader.getLoader(MappingDataLoader.class));
        try {
            DataObject schema = DataObject.find(fs.findResource("db/company.dbschema")); // NOI18N
            GeneratorPort port = new GeneratorPort();
            assertEquals("company", port.init(schema.getNodeDelegate())); // NOI18N
            assertEquals(2, port.getTables().length);
            port.setFolder(fs.findResource("app")); // NOI18N
            StringWriter log = new StringWriter();
            port.check(port.getTables(), new String[] { "Department", "Employee" }, log); // NOI18N
            log = new StringWriter();
            port.save(log);

            FileObject emp = fs.findResource("app/Employee.java"); // NOI18N
            assertNotNull("class written: " + log, emp); // NOI18N
            String text = new String(java.nio.file.Files.readAllBytes(new File(dir, "app/Employee.java").toPath()), "UTF-8"); // NOI18N
            assertTrue(text, text.indexOf("class Employee") >= 0); // NOI18N
            assertTrue(text, text.indexOf("name;") > 0); // NOI18N
            File mapping = new File(dir, "app/Employee.mapping"); // NOI18N
            assertTrue("mapping written: " + log, mapping.isFile()); // NOI18N
            String m = new String(java.nio.file.Files.readAllBytes(mapping.toPath()), "UTF-8"); // NOI18N
            assertTrue(m, m.indexOf("<table name=\"db/company.EMP\">") > 0); // NOI18N
            assertTrue(m, m.indexOf("db/company.EMP.NAME") > 0); // NOI18N
            assertNotNull(fs.findResource("app/Department.java")); // NOI18N
        } finally {
            Repository.getDefault().removeFileSystem(fs);
        }
    }
}
