/*
 * Builds two related tables in an in-memory H2 database and captures one of them through
 * SchemaElementImpl, checking columns, keys and the table pulled in by a foreign key. It also
 * checks that a closed connection makes capture fail, and that a schema written to a file can be
 * found by name and shows one node per table.
 */
package com.sun.forte4j.modules.dbmodel;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedList;

import junit.framework.TestCase;

import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataLoader;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;

/** The schema model reads tables, columns and keys from a live connection (as the CMP wizard
 * does), and a schema written to a schema file is found again by name and shows its tables. */
public class SchemaCaptureTest extends TestCase {

    /**
     * Opened in setUp and closed in tearDown.
     */
    private Connection con;

    protected void setUp() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after its connections close, so tearDown
        // must drop everything for the next setUp's CREATE TABLE to succeed.
        con = DriverManager.getConnection("jdbc:h2:mem:capture;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        Statement st = con.createStatement();
        // DEPT has a primary key on ID and a unique NAME, so two unique keys are expected.
        st.executeUpdate("CREATE TABLE DEPT (ID INT PRIMARY KEY, NAME VARCHAR(40) NOT NULL UNIQUE)"); // NOI18N
        // EMP has four columns and one foreign key to DEPT; DECIMAL(9,2) should give precision 9
        // and scale 2.
        st.executeUpdate("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(40), SALARY DECIMAL(9,2), " // NOI18N
            + "DEPT_ID INT, FOREIGN KEY (DEPT_ID) REFERENCES DEPT(ID))"); // NOI18N
    }

    protected void tearDown() throws Exception {
        con.createStatement().executeUpdate("DROP ALL OBJECTS"); // NOI18N
        con.close();
    }

    private SchemaElement capture(String name) throws Exception {
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        // PUBLIC is H2's default schema, where these tables are created.
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        impl.setName(DBIdentifier.create(name));
        SchemaElement schema = new SchemaElement(impl);
        // Only EMP is named, so DEPT can appear only through EMP's foreign key.
        impl.initTables(cp, new LinkedList(Collections.singletonList("EMP")), new LinkedList(), false); // NOI18N
        return schema;
    }

    public void testCaptureTableColumnsAndKeys() throws Exception {
        SchemaElement schema = capture("PUBLIC"); // NOI18N
        TableElement emp = schema.getTable(DBIdentifier.create("EMP")); // NOI18N
        assertNotNull(emp);
        // ID, NAME, SALARY and DEPT_ID.
        assertEquals(4, emp.getColumns().length);
        ColumnElement salary = emp.getColumn(DBIdentifier.create("SALARY")); // NOI18N
        assertEquals(Types.DECIMAL, salary.getType());
        assertEquals(new Integer(9), salary.getPrecision());
        assertEquals(new Integer(2), salary.getScale());
        assertTrue(salary.isNullable());
        assertEquals("ID", emp.getPrimaryKey().getColumns()[0].getName().getName()); // NOI18N
        ForeignKeyElement[] fks = emp.getForeignKeys();
        assertEquals(1, fks.length);
        assertEquals("DEPT_ID", fks[0].getColumns()[0].getName().getName()); // NOI18N
        // the referenced table is read too, with its unique key
        TableElement dept = fks[0].getReferencedTable();
        // assertSame checks that the key refers to the very table held in the schema, not to a
        // second copy.
        assertSame(dept, schema.getTable(DBIdentifier.create("DEPT"))); // NOI18N
        assertEquals("ID", fks[0].getReferencedColumns()[0].getName().getName()); // NOI18N
        // The primary key on ID and the unique key on NAME.
        assertEquals(2, dept.getUniqueKeys().length);
        assertFalse(dept.getColumn(DBIdentifier.create("NAME")).isNullable()); // NOI18N
        // The URL taken by the SchemaElementImpl constructor.
        assertEquals(schema.getUrl(), con.getMetaData().getURL());
    }

    public void testCaptureOnALostConnectionFails() throws Exception {
        // Connects to the same named in-memory database and closes that connection before the
        // SchemaElementImpl is built, so initTables queries a closed connection.
        Connection lost = DriverManager.getConnection("jdbc:h2:mem:capture", "sa", ""); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(lost, "org.h2.Driver"); // NOI18N
        lost.close();
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        new SchemaElement(impl);
        try {
            impl.initTables(cp, new LinkedList(Collections.singletonList("EMP")), new LinkedList(), false); // NOI18N
            fail("a schema without its tables was taken as read"); // NOI18N
        } catch (RuntimeException e) {
            // The SQLException must be the cause of the RuntimeException.
            assertTrue(e.getCause() instanceof SQLException);
        }
    }

    public void testSchemaFileFoundByName() throws Exception {
        // The temporary file is deleted so its unique name can be reused as a directory.
        File dir = File.createTempFile("schemas", ""); // NOI18N
        dir.delete();
        // The file written below is later looked up as db/capture.dbschema, so the db folder must
        // exist first.
        new File(dir, "db").mkdirs(); // NOI18N
        SchemaElement schema = capture("db/capture"); // NOI18N
        FileOutputStream os = new FileOutputStream(new File(dir, NameUtil.getSchemaResourceName("db/capture"))); // NOI18N
        // write does not close the stream, so the test closes it.
        schema.getImpl().write(os);
        os.close();
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        // Adding the filesystem lets lookups by name find the written file; it is removed in
        // finally so other tests do not see it.
        Repository.getDefault().addFileSystem(fs);
        try {
            TableElement emp = TableElement.forName("db/capture.EMP"); // NOI18N
            assertNotNull(emp);
            assertEquals("db/capture.EMP.DEPT_ID", // NOI18N
                emp.getForeignKeys()[0].getColumns()[0].getName().getFullName());
            assertEquals("DEPT", emp.getForeignKeys()[0].getReferencedTable().getName().getName()); // NOI18N
            assertEquals(Types.VARCHAR, emp.getColumn(DBIdentifier.create("db/capture.EMP.NAME")).getType()); // NOI18N
            // An unknown schema name gives null.
            assertNull(SchemaElement.forName("db/none")); // NOI18N
            // the file's node has one child per table, carrying the table as the wizards ask for it
            DataLoaderPool.getDefault().install(DataLoader.getLoader(DBschemaDataLoader.class));
            Node[] tables = DataObject.find(fs.findResource("db/capture.dbschema")).getNodeDelegate() // NOI18N
                .getChildren().getNodes();
            // EMP and DEPT, with EMP first, matching the order in which they were written.
            assertEquals(2, tables.length);
            DBElementProvider p = (DBElementProvider) tables[0].getCookie(DBElement.class);
            // The node holds the same table object that the lookup by name returned.
            assertSame(emp, p.getDBElement());
            assertEquals("EMP", tables[0].getName()); // NOI18N
        } finally {
            Repository.getDefault().removeFileSystem(fs);
        }
    }
}
