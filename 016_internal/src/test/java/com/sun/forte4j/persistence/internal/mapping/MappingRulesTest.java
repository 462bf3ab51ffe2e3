/*
 * Builds an in-memory H2 schema with the tables ITEM and ITEM_EXTRA once, and all test methods
 * share it. mapped() creates class x.Item with a single field, title, and maps that field by
 * default into ITEM. The tests exercise MappingStrategy's warnings and attach, the write and read
 * round trip of a mapping, relationship bound checks and collection rules, and inverse
 * relationship pairing. One test drives the field mapping panel through its buttons.
 */
package com.sun.forte4j.persistence.internal.mapping;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedList;

import junit.framework.TestCase;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;

/** Rules the mapping screens rest on: warnings before a change drops mappings, mapping files
 * read back as written, relationship bounds, collection types. */
public class MappingRulesTest extends TestCase {

    /**
     * Static so that the schema survives across test instances; JUnit creates a new instance for
     * each test method.
     */
    private static SchemaElement schema;

    protected void setUp() throws Exception {
        // Only the first setUp builds the schema; every later test reuses it.
        if (schema != null)
            return;
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive for as long as the JVM runs, not
        // just while a connection is open.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:rules;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        Statement st = con.createStatement();
        st.executeUpdate("CREATE TABLE ITEM (ID INT PRIMARY KEY, TITLE VARCHAR(20))"); // NOI18N
        st.executeUpdate("CREATE TABLE ITEM_EXTRA (ID INT PRIMARY KEY, NOTE VARCHAR(20))"); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        impl.setName(DBIdentifier.create("rules")); // NOI18N
        schema = new SchemaElement(impl);
        // Only the two named tables are read into the schema.
        impl.initTables(cp, new LinkedList(Arrays.asList(new String[] { "ITEM", "ITEM_EXTRA" })), new LinkedList(), false); // NOI18N
        // The cache registers the schema under the name rules, which is the prefix of qualified
        // names such as rules.ITEM.TITLE that later assertions look up.
        SchemaElement.addToCache(schema);
    }

    /**
     * Returns a mapping whose primary table is ITEM and whose title field has its default mapping,
     * which the round-trip test expects to be ITEM.TITLE; attach writes the state into the
     * element.
     */
    private MappingClassElement mapped() throws Exception {
        PersistenceClassElement pce = new PersistenceClassElement("x.Item"); // NOI18N
        pce.addField(new PersistenceFieldElement("title", pce)); // NOI18N
        MappingClassElement mce = new MappingClassElement("x.Item", pce); // NOI18N
        ClassState cs = new ClassState(mce);
        cs.getTableState().setCurrentPrimaryTable(schema.getTable(DBIdentifier.create("ITEM"))); // NOI18N
        cs.setTableState(cs.getTableState());
        FieldHolderState f = cs.getFieldHolderState();
        f.setCurrentMapping(pce.getField("title"), f.getDefaultMapping(pce.getField("title"))); // NOI18N
        MappingStrategy.attach(cs);
        return mce;
    }

    public void testChangingThePrimaryTableWarnsOfLostFieldMappings() throws Exception {
        MappingClassElement mce = mapped();
        // A fresh TableState starts from the mapping, so its primary table is ITEM, matching the
        // attached mapping.
        FieldHolderState holder = new FieldHolderState(mce, new TableState(mce));
        TableState same = new TableState(mce);
        // The primary table is unchanged, so no field mapping would be lost.
        assertEquals(MappingStrategy.NO_WARNING, MappingStrategy.prepareAttach(holder, same));
        TableState other = new TableState(mce);
        other.setCurrentPrimaryTable(schema.getTable(DBIdentifier.create("ITEM_EXTRA"))); // NOI18N
        // ITEM_EXTRA as primary table would orphan the mapping to ITEM.TITLE, which triggers the
        // warning.
        assertEquals(MappingStrategy.WARN_FIELD_MAPPINGS_LOST, MappingStrategy.prepareAttach(holder, other));
        // a secondary table keeps the mapping valid and is joined by the key columns
        same.addDefaultStateForTable(same.getCurrentPrimaryTable(), schema.getTable(DBIdentifier.create("ITEM_EXTRA"))); // NOI18N
        assertEquals(MappingStrategy.NO_WARNING, MappingStrategy.prepareAttach(holder, same));
        SecondaryTableState sec = same.getCurrentStateForTable(schema.getTable(DBIdentifier.create("ITEM_EXTRA"))); // NOI18N
        assertTrue(sec.getPairState().hasValidRows());
        // Both tables have the primary key ID, so the default pair joins ITEM.ID to ITEM_EXTRA.ID.
        assertEquals("ID", sec.getPairState().getColumnPairs()[0].getReferencedColumn().getName().getName()); // NOI18N
        // attaching the other table drops the mapping to ITEM.TITLE
        MappingStrategy.attach(other);
        assertNull(mce.getField("title")); // NOI18N
        // After attach, the first table in the mapping is ITEM_EXTRA, named with its schema as
        // rules.ITEM_EXTRA.
        assertEquals("rules.ITEM_EXTRA", ((com.sun.forte4j.persistence.internal.model.mapping.MappingTableElement) mce.getTables().get(0)).getName()); // NOI18N
    }

    public void testMappingFileReadsBackAsWritten() throws Exception {
        MappingClassElement mce = mapped();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Model.write(mce, os);
        // Reads the written bytes back under the same class name.
        MappingClassElement back = Model.read(new ByteArrayInputStream(os.toByteArray()), "x.Item"); // NOI18N
        assertEquals("rules", back.getDatabaseRoot()); // NOI18N
        // Column names are stored qualified by schema and table.
        assertEquals("rules.ITEM.TITLE", back.getField("title").getColumns().get(0)); // NOI18N
        assertNotNull(back.getPersistenceElement().getField("title")); // NOI18N
        assertFalse(back.hasOldVersionNumber());
        // The state resolves the stored name to exactly one column, the same object that
        // Model.findColumn returns for that name.
        DBMemberElement[] cols = new FieldHolderState(back, new TableState(back))
            .getCurrentMapping(back.getPersistenceElement().getField("title")); // NOI18N
        assertEquals(1, cols.length);
        assertEquals(Model.findColumn("rules.ITEM.TITLE"), cols[0]); // NOI18N
    }

    public void testRelationshipBoundsAndCollections() throws Exception {
        RelationshipElement r = new RelationshipElement("items", new PersistenceClassElement("x.Order")); // NOI18N
        // With upper bound 1, a lower bound of 2 must be rejected, and so must an upper bound of
        // 0.
        r.setUpperBound(1);
        try {
            r.setLowerBound(2);
            fail("lower bound above upper bound"); // NOI18N
        } catch (ModelException e) {
        }
        try {
            r.setUpperBound(0);
            fail("upper bound below one"); // NOI18N
        } catch (ModelException e) {
        }
        // Set counts as a collection while String does not, List defaults to ArrayList, and
        // Collection accepts HashSet.
        Model m = Model.DEVELOPMENT;
        assertTrue(m.isCollection("java.util.Set")); // NOI18N
        assertFalse(m.isCollection("java.lang.String")); // NOI18N
        assertEquals("java.util.ArrayList", m.getDefaultCollectionClass("java.util.List")); // NOI18N
        assertTrue(m.getSupportedCollectionClasses("java.util.Collection").contains("java.util.HashSet")); // NOI18N
    }

    /**
     * Dept has two relationships to Worker, staff and former, while Worker has a single
     * relationship, dept, back to Dept. First staff is paired with dept; then dept is given to
     * former through the state.
     */
    public void testRelatedFieldTakenFromAnotherFieldLeavesThatFieldUnpaired() throws Exception {
        Model m = Model.DEVELOPMENT;
        PersistenceClassElement dept = new PersistenceClassElement("x.Dept"); // NOI18N
        RelationshipElement staff = new RelationshipElement("staff", dept); // NOI18N
        staff.setElementClass("x.Worker"); // NOI18N
        dept.addField(staff);
        RelationshipElement former = new RelationshipElement("former", dept); // NOI18N
        former.setElementClass("x.Worker"); // NOI18N
        dept.addField(former);
        PersistenceClassElement worker = new PersistenceClassElement("x.Worker"); // NOI18N
        RelationshipElement in = new RelationshipElement("dept", worker); // NOI18N
        in.setElementClass("x.Dept"); // NOI18N
        worker.addField(in);
        MappingClassElement deptMapping = new MappingClassElement("x.Dept", dept); // NOI18N
        // Both classes go through updateKeyForClass before the inverse pairing is set.
        m.updateKeyForClass(deptMapping, null);
        m.updateKeyForClass(new MappingClassElement("x.Worker", worker), null); // NOI18N
        staff.setInverseRelationship(in, m);
        // the sheet's Related Field of Dept.former set to Worker.dept
        FieldHolderState state = new FieldHolderState(deptMapping, new TableState(deptMapping));
        state.setCurrentRelatedField(former, in);
        state.setupInverseMapping(former);
        MappingStrategy.attach(state);
        // After attach, Worker.dept points back at former, and staff has lost its inverse.
        assertEquals("former", in.getInverseRelationshipName()); // NOI18N
        assertNull("Dept.staff no longer paired with Worker.dept", staff.getInverseRelationshipName()); // NOI18N
    }

    /**
     * Walks the component tree depth first and collects every component of the given type,
     * including those inside nested containers.
     */
    private static void find(java.awt.Container c, Class type, java.util.List to) {
        java.awt.Component[] k = c.getComponents();
        for (int i = 0; i < k.length; i++) {
            if (type.isInstance(k[i]))
                to.add(k[i]);
            if (k[i] instanceof java.awt.Container)
                find((java.awt.Container) k[i], type, to);
        }
    }

    public void testMovedColumnAloneIsRemoved() throws Exception {
        MappingClassElement mce = mapped();
        PersistenceFieldElement title = mce.getPersistenceElement().getField("title"); // NOI18N
        FieldHolderState holder = new FieldHolderState(mce, new TableState(mce));
        TableElement item = schema.getTable(DBIdentifier.create("ITEM")); // NOI18N
        // The field starts mapped to two columns in order: ID, then TITLE.
        holder.setCurrentMapping(title, new DBMemberElement[] {
            item.getColumn(DBIdentifier.create("ID")), item.getColumn(DBIdentifier.create("TITLE")) }); // NOI18N
        // the field's mapping dialog: select ID, Move Down, Remove
        com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.FieldMappingPanel panel =
            new com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.FieldMappingPanel();
        panel.setStateObject(holder, title);
        java.util.List tables = new java.util.ArrayList();
        find(panel, javax.swing.JTable.class, tables);
        javax.swing.JTable mappedTable = null;
        // The mapped columns table is taken to be the one with exactly two rows; if several tables
        // qualify, the last one found wins.
        for (int i = 0; i < tables.size(); i++)
            if (((javax.swing.JTable) tables.get(i)).getRowCount() == 2)
                mappedTable = (javax.swing.JTable) tables.get(i);
        java.util.List buttons = new java.util.ArrayList();
        find(panel, javax.swing.JButton.class, buttons);
        // ID is selected before it is moved down, so TITLE becomes row 0 and ID row 1.
        mappedTable.setRowSelectionInterval(0, 0);
        for (int i = 0; i < buttons.size(); i++)
            if ("Move Down".equals(((javax.swing.JButton) buttons.get(i)).getText())) // NOI18N
                ((javax.swing.JButton) buttons.get(i)).doClick();
        // Remove acts on the selection; when only TITLE is left, this shows that the selection
        // moved along with ID.
        for (int i = 0; i < buttons.size(); i++)
            if (((javax.swing.JButton) buttons.get(i)).getText().startsWith("Remove")) // NOI18N
                ((javax.swing.JButton) buttons.get(i)).doClick();
        DBMemberElement[] left = holder.getCurrentMapping(title);
        assertNotNull("TITLE stays mapped", left); // NOI18N
        assertEquals(1, left.length);
        assertEquals("TITLE", left[0].getName().getName()); // NOI18N
    }
}
