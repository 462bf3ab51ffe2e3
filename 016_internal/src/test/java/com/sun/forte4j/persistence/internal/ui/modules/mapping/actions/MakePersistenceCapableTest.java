package com.sun.forte4j.persistence.internal.ui.modules.mapping.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.LinkedList;

import junit.framework.TestCase;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.persistence.internal.mapping.ClassState;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataLoader;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.TableSelectorPanel;

/**
 * Make Persistence Capable on a Java class writes its mapping file with the persistent fields;
 * mapping it to a table (what the Map Class to Tables wizard attaches on Finish) writes the
 * table and columns into the mapping file.
 */
public class MakePersistenceCapableTest extends TestCase {

    private File dir;
    private LocalFileSystem fs;

    protected void setUp() throws Exception {
        // A unique name made into a directory; setUp runs before each test, so each gets its own.
        dir = File.createTempFile("pcsrc", ""); // NOI18N
        dir.delete();
        new File(dir, "pkg").mkdirs(); // NOI18N
        new File(dir, "db").mkdirs(); // NOI18N
        PrintWriter w = new PrintWriter(new FileWriter(new File(dir, "pkg/Customer.java"))); // NOI18N
        w.println("package pkg;"); // NOI18N
        w.println();
        w.println("public class Customer {"); // NOI18N
        w.println("    private int id;"); // NOI18N
        w.println("    private String name;"); // NOI18N
        // Static, so it must be left out of the persistent fields.
        w.println("    private static int count;"); // NOI18N
        w.println("}"); // NOI18N
        w.close();
        // the schema file the class is mapped into
        Connection con = DriverManager.getConnection("jdbc:h2:mem:pc;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        con.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(40))"); // NOI18N
        // A long table name; the width test checks that the Select Primary Table tree still fits
        // it.
        con.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS CUSTOMER_ORDER_LINE_HISTORY (ID INT PRIMARY KEY)"); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        impl.setName(DBIdentifier.create("db/sample")); // NOI18N
        new SchemaElement(impl);
        impl.initTables(cp, new LinkedList(Arrays.asList(new String[] { "CUSTOMER", "CUSTOMER_ORDER_LINE_HISTORY" })), new LinkedList(), false); // NOI18N
        FileOutputStream os = new FileOutputStream(new File(dir, "db/sample.dbschema")); // NOI18N
        impl.write(os);
        os.close();
        con.close();

        fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        Repository.getDefault().addFileSystem(fs);
        // Only the mapping loader is installed here; the schema loader is added by the width test
        // that browses schemas.
        DataLoaderPool.getDefault().install(DataLoader.getLoader(MappingDataLoader.class));
    }

    protected void tearDown() throws Exception {
        Repository.getDefault().removeFileSystem(fs);
    }

    public void testMakePersistenceCapableAndMap() throws Exception {
        FileObject src = fs.findResource("pkg/Customer.java"); // NOI18N
        DataObject dobj = DataObject.find(src);
        // the folder's node is shown, as in the Explorer: a new file is recognised at once
        assertTrue(DataFolder.findFolder(src.getParent()).getNodeDelegate().getChildren().getNodes().length > 0);
        MakePersistenceCapableAction action =
            (MakePersistenceCapableAction) SystemAction.get(MakePersistenceCapableAction.class);
        Node[] nodes = new Node[] { dobj.getNodeDelegate() };
        // The message carries the model's view of the class, to show why the action was disabled.
        assertTrue("enabled: persistent=" + Model.DEVELOPMENT.isPersistent("pkg.Customer") + " allowed=" + Model.DEVELOPMENT.isPersistenceCapableAllowed("pkg.Customer") + " " + dobj.getClass(), action.enable(nodes)); // NOI18N
        action.performAction(nodes);

        File mapping = new File(dir, "pkg/Customer.mapping"); // NOI18N
        assertTrue("mapping file written", mapping.isFile()); // NOI18N
        Model model = Model.DEVELOPMENT;
        assertTrue(model.isPersistent("pkg.Customer")); // NOI18N
        // the file holds the fields
        java.io.InputStream in = new java.io.FileInputStream(mapping);
        PersistenceClassElement pce = Model.read(in, "pkg.Customer").getPersistenceElement(); // NOI18N
        in.close();
        assertNotNull(pce.getField("id")); // NOI18N
        assertNotNull(pce.getField("name")); // NOI18N
        assertNull("static fields are not persistent", pce.getField("count")); // NOI18N
        // recognized again, the source is now a mapping data object
        assertFalse(dobj.isValid());
        assertTrue(DataObject.find(src) instanceof MappingDataObject);

        // map the class to the table, field by field to the columns of the same names, as Map
        // Class to Tables does on the class's node
        MappingDataObject mdo = (MappingDataObject) DataObject.find(src);
        mdo.getNodeDelegate();
        MappingClassElement mce = (MappingClassElement) mdo.getMappingElement();
        ClassState state = new ClassState(mce);
        TableState tables = state.getTableState();
        // The schema is set before the default table is asked for; for pkg.Customer it is expected
        // to be CUSTOMER.
        tables.setCurrentSchema(SchemaElement.forName("db/sample")); // NOI18N
        tables.setCurrentPrimaryTable(tables.getDefaultTableMapping("pkg.Customer")); // NOI18N
        assertNotNull(tables.getCurrentPrimaryTable());
        // The edited table state is handed back to the class state before the fields are mapped.
        state.setTableState(tables);
        FieldHolderState fields = state.getFieldHolderState();
        PersistenceFieldElement[] f = fields.getPersistenceClassElement().getFields();
        // Each field gets its default column: id to ID, name to NAME.
        for (int i = 0; i < f.length; i++)
            fields.setCurrentMapping(f[i], fields.getDefaultMapping(f[i]));
        // Attaching the state to the mapping class is what marks the data object modified.
        MappingStrategy.attach(state);
        // the changed mapping makes the data object modified; saving it writes the mapping file
        DataObject mapped = DataObject.find(src);
        assertTrue(mapped.isModified());
        ((SaveCookie) mapped.getCookie(SaveCookie.class)).save();
        assertFalse(mapped.isModified());

        String text = new String(java.nio.file.Files.readAllBytes(mapping.toPath()), "UTF-8"); // NOI18N
        assertTrue(text, text.indexOf("database-root=\"db/sample\"") > 0); // NOI18N
        assertTrue(text, text.indexOf("<table name=\"db/sample.CUSTOMER\">") > 0); // NOI18N
        assertTrue(text, text.indexOf("<column name=\"db/sample.CUSTOMER.ID\"/>") > 0); // NOI18N
        assertTrue(text, text.indexOf("<column name=\"db/sample.CUSTOMER.NAME\"/>") > 0); // NOI18N
        // At most one validation message is tolerated.
        assertTrue("valid: " + model.validate("pkg.Customer"), // NOI18N
            model.validate("pkg.Customer").size() <= 1); // NOI18N

        // Make Non-Persistence Capable (confirmation skipped, as with Ctrl) deletes the mapping
        MakeNonPersistenceCapableAction revert =
            (MakeNonPersistenceCapableAction) SystemAction.get(MakeNonPersistenceCapableAction.class);
        // true skips the confirmation.
        revert.performAction(new Node[] { mdo.getNodeDelegate() }, true);
        assertFalse(mapping.exists());
        assertFalse(model.isPersistent("pkg.Customer")); // NOI18N
        assertFalse(DataObject.find(src) instanceof MappingDataObject);
    }

    /** Barn made persistence-capable and its node shown, as in the Explorer. */
    private MappingDataObject barn() throws Exception {
        // Created through the file system rather than java.io, so it is known at once without a
        // refresh.
        FileObject src = fs.getRoot().getFileObject("pkg").createData("Barn", "java"); // NOI18N
        // The output stream needs the lock, which is released after writing.
        org.openide.filesystems.FileLock lock = src.lock();
        PrintWriter w = new PrintWriter(new java.io.OutputStreamWriter(src.getOutputStream(lock)));
        // The constructor is there so that a rename must rename it too.
        w.println("package pkg;\n\npublic class Barn {\n    private int id;\n    public Barn() {\n    }\n}"); // NOI18N
        w.close();
        lock.releaseLock();
        ((MakePersistenceCapableAction) SystemAction.get(MakePersistenceCapableAction.class))
            .performAction(new Node[] { DataObject.find(src).getNodeDelegate() });
        MappingDataObject mdo = (MappingDataObject) DataObject.find(src);
        mdo.getNodeDelegate();
        return mdo;
    }

    private String text(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(dir, path).toPath()), "UTF-8"); // NOI18N
    }

    public void testClassRenamedAfterItsMappingWasChanged() throws Exception {
        MappingDataObject mdo = barn();
        // the mapping changed and saved in the session, then Rename...
        ((MappingClassElement) mdo.getMappingElement()).setDatabaseRoot("db/sample"); // NOI18N
        ((SaveCookie) mdo.getCookie(SaveCookie.class)).save();
        mdo.getNodeDelegate().setName("Stall"); // NOI18N
        // The rename moves the mapping file; it does not copy it.
        assertFalse(new File(dir, "pkg/Barn.mapping").exists()); // NOI18N
        String source = text("pkg/Stall.java"); // NOI18N
        assertTrue(source, source.indexOf("public class Stall {") > 0 && source.indexOf("public Stall()") > 0); // NOI18N
        assertTrue(text("pkg/Stall.mapping"), text("pkg/Stall.mapping").indexOf("class=\"pkg.Stall\" database-root=\"db/sample\"") > 0); // NOI18N
        // changed again (a field made key on the sheet), renamed before it is saved
        ((com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement) mdo.getPersistenceElement()).getField("id").setKey(true); // NOI18N
        mdo.getNodeDelegate().setName("Pen"); // NOI18N
        ((SaveCookie) mdo.getCookie(SaveCookie.class)).save();
        assertTrue(text("pkg/Pen.mapping"), text("pkg/Pen.mapping").indexOf("class=\"pkg.Pen\" database-root=\"db/sample\"") > 0 && text("pkg/Pen.mapping").indexOf("key=\"true\"") > 0); // NOI18N
    }

    public void testRenameToNoIdentifierIsRefused() throws Exception {
        MappingDataObject mdo = barn();
        try {
            // Not a Java identifier: refused with a message naming it, and both files stay
            // unchanged.
            mdo.getNodeDelegate().setName("Big Shed"); // NOI18N
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Big Shed") >= 0); // NOI18N
        }
        assertTrue(new File(dir, "pkg/Barn.java").exists() && new File(dir, "pkg/Barn.mapping").exists()); // NOI18N
    }

    public void testSelectPrimaryTableIsWideEnoughForTheTables() throws Exception {
        // Map Class to Tables > Browse: the dialog packs to the panel before the user opens the
        // schema; once opened, the tables' names fit
        DataLoaderPool.getDefault().install(DataLoader.getLoader(com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataLoader.class));
        TableSelectorPanel panel = new TableSelectorPanel();
        // addNotify lays the panel out as shown; its width is taken before any schema is opened.
        panel.addNotify();
        int packed = panel.getPreferredSize().width;
        // The panel's first child holds the TreeView whose JTree is read here.
        javax.swing.JTree tree = ((org.openide.explorer.view.TreeView)
            ((java.awt.Container) panel.getComponent(0)).getComponent(0)).tree;
        // Expanding a row adds rows, and getRowCount() is read again each time, so newly shown
        // rows are expanded too.
        for (int r = 0; r < tree.getRowCount(); r++)
            tree.expandRow(r);
        assertTrue(tree.getRowCount() + " rows", tree.getRowCount() >= 5); // NOI18N
        assertTrue(tree.getPreferredSize().width + " > " + packed, tree.getPreferredSize().width <= packed); // NOI18N
    }
}
