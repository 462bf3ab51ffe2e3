/*
 * Creates DEPT and EMP tables in an in-memory H2 database, captures them into a schema file in a
 * temporary folder, mounts that folder and drives the generator port through init, check and save,
 * as the Generate Java wizard does. One test reads back the written Employee source and mapping
 * file. The other opens the generated Employee class's node, inspects its relationship field's
 * sheet and runs the relationship mapping wizard on that field. The helper sets the fields that
 * the tests and tearDown use.
 */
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
import org.openide.nodes.Node;

import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataLoader;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataLoader;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship.RelationshipMappingWizard;

/**
 * The Java generator writes a persistence-capable class and its mapping file for each table of
 * a schema file, as the Generate Java wizard does on Finish.
 */
public class GenerateJavaTest extends TestCase {

    /**
     * Set by generate, so each test must call generate before it uses dir or fs.
     */
    private File dir;
    private LocalFileSystem fs;

    protected void tearDown() throws Exception {
        Repository.getDefault().removeFileSystem(fs);
    }

    /** Captures DEPT and EMP (EMP refers to DEPT) into db/company.dbschema and generates their
     * classes into the folder, as the wizard does on Finish; returns the generator's output. */
    private StringWriter generate(String folder) throws Exception {
        dir = File.createTempFile("gensrc", ""); // NOI18N
        dir.delete();
        new File(dir, "db").mkdirs(); // NOI18N
        new File(dir, folder).mkdirs();
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database after the connection closes, so a
        // second test in the same JVM finds the tables already there, which is why IF NOT EXISTS
        // is used.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:gen;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        Statement st = con.createStatement();
        st.executeUpdate("CREATE TABLE IF NOT EXISTS DEPT (ID INT PRIMARY KEY, NAME VARCHAR(40))"); // NOI18N
        // The foreign key from DEPT_ID to DEPT(ID) is what later appears as the Employee field
        // DepartmentForDEPTID.
        st.executeUpdate("CREATE TABLE IF NOT EXISTS EMP (ID INT PRIMARY KEY, NAME VARCHAR(40) NOT NULL, " // NOI18N
            + "DEPT_ID INT, FOREIGN KEY (DEPT_ID) REFERENCES DEPT(ID))"); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        // PUBLIC is the H2 schema in which the tables above were created.
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        // The name db/company matches the file path db/company.dbschema under the mounted root,
        // and it prefixes the table and column names in the mapping files, e.g.
        // db/company.EMP.NAME.
        impl.setName(DBIdentifier.create("db/company")); // NOI18N
        new SchemaElement(impl);
        impl.initTables(cp, new LinkedList(Arrays.asList(new String[] { "DEPT", "EMP" })), new LinkedList(), false); // NOI18N
        FileOutputStream os = new FileOutputStream(new File(dir, "db/company.dbschema")); // NOI18N
        impl.write(os);
        os.close();
        con.close();

        fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        Repository.getDefault().addFileSystem(fs);
        DataLoaderPool.getDefault().install(DataLoader.getLoader(DBschemaDataLoader.class));
        DataLoaderPool.getDefault().install(DataLoader.getLoader(MappingDataLoader.class));
        DataObject schema = DataObject.find(fs.findResource("db/company.dbschema")); // NOI18N
        GeneratorPort port = new GeneratorPort();
        // init returns the last part of the schema name, so db/company yields company.
        assertEquals("company", port.init(schema.getNodeDelegate())); // NOI18N
        assertEquals(2, port.getTables().length);
        port.setFolder(fs.findResource(folder));
        StringWriter log = new StringWriter();
        // Tables and class names pair by position, so DEPT becomes Department and EMP becomes
        // Employee. The check log is then discarded, and only save's output is returned.
        port.check(port.getTables(), new String[] { "Department", "Employee" }, log); // NOI18N
        log = new StringWriter();
        port.save(log);
        return log;
    }

    public void testGenerateClassesFromTables() throws Exception {
        StringWriter log = generate("app"); // NOI18N
        FileObject emp = fs.findResource("app/Employee.java"); // NOI18N
        assertNotNull("class written: " + log, emp); // NOI18N
        // The file is read from disk, so the assertions see what save wrote.
        String text = new String(java.nio.file.Files.readAllBytes(new File(dir, "app/Employee.java").toPath()), "UTF-8"); // NOI18N
        assertTrue(text, text.indexOf("class Employee") >= 0); // NOI18N
        assertTrue(text, text.indexOf("name;") > 0); // NOI18N
        File mapping = new File(dir, "app/Employee.mapping"); // NOI18N
        assertTrue("mapping written: " + log, mapping.isFile()); // NOI18N
        String m = new String(java.nio.file.Files.readAllBytes(mapping.toPath()), "UTF-8"); // NOI18N
        // Table names are qualified by the schema name, so EMP appears as db/company.EMP.
        assertTrue(m, m.indexOf("<table name=\"db/company.EMP\">") > 0); // NOI18N
        assertTrue(m, m.indexOf("db/company.EMP.NAME") > 0); // NOI18N
        assertNotNull(fs.findResource("app/Department.java")); // NOI18N
    }

    public void testRelationshipFieldIsMappedThroughItsDialog() throws Exception {
        generate("lib"); // NOI18N
        // The first child of the source node is the class node. Its field name joins the related
        // class, For, and the foreign key column without its underscore: DEPT_ID gives
        // DepartmentForDEPTID.
        Node field = DataObject.find(fs.findResource("lib/Employee.java")).getNodeDelegate() // NOI18N
            .getChildren().getNodes()[0].getChildren().findChild("DepartmentForDEPTID"); // NOI18N
        Node.Property related = null, mapping = null;
        // Only the field's first property set is searched, so related and mapping stay null if
        // either property lives elsewhere.
        Node.Property[] p = field.getPropertySets()[0].getProperties();
        for (int i = 0; i < p.length; i++) {
            if (p[i].getName().equals("relatedField")) // NOI18N
                related = p[i];
            if (p[i].getName().equals("columns")) // NOI18N
                mapping = p[i];
        }
        // the sheet's Related Field offers the related class's fields
        assertEquals(Arrays.asList(new String[] { "None", "EmployeeCollectionForDEPTID" }), // NOI18N
            Arrays.asList(related.getPropertyEditor().getTags()));
        // the mapping dialog of the unmapped field starts from the foreign key and keeps it on Finish
        FieldHolderState state = (FieldHolderState) mapping.getValue();
        RelationshipElement rel = state.getPersistenceClassElement().getRelationship("DepartmentForDEPTID"); // NOI18N
        // Clearing the mapping makes the wizard start from an unmapped field, so the DEPT_ID it
        // ends with comes from the foreign key.
        state.clearFieldMapping(rel);
        RelationshipMappingWizard dialog = new RelationshipMappingWizard();
        dialog.setStateObject(state, rel);
        // Calling getPropertyValue stands for pressing Finish, and the state it returns is what
        // gets checked.
        state = (FieldHolderState) dialog.getPropertyValue();
        assertEquals("DEPT_ID", state.getCurrentMapping(rel)[0].getName().getName()); // NOI18N
    }
}
