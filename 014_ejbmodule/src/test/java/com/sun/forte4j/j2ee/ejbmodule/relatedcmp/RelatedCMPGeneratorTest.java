package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleJobsTestAccess;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import java.io.File;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The related-CMP wizard's rule: the tables chosen give one CMP bean each, and each foreign key
 * between them gives a container-managed relationship between their beans.
 */
public class RelatedCMPGeneratorTest {

    /** The schema of a database with the tables CUSTOMER and PURCHASE (a foreign key to CUSTOMER). */
    private static SchemaElement schema(String db) throws Throwable {
        EJBModuleJobsTestAccess.startIDE();
        Connection con = DriverManager.getConnection("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        con.createStatement().execute("CREATE TABLE CUSTOMER (ID INTEGER PRIMARY KEY, NAME VARCHAR(40))"); // NOI18N
        con.createStatement().execute("CREATE TABLE PURCHASE (ID INTEGER PRIMARY KEY, ITEM VARCHAR(40), " // NOI18N
            + "CUSTOMER_ID INTEGER REFERENCES CUSTOMER(ID))"); // NOI18N
        ConnectionProvider cp = new ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        cp.setSchema("PUBLIC"); // NOI18N
        SchemaElementImpl impl = new SchemaElementImpl(cp);
        impl.setName(DBIdentifier.create("PUBLIC")); // NOI18N
        SchemaElement schema = new SchemaElement(impl);
        impl.initTables(cp, new LinkedList(Arrays.asList(new String[] { "CUSTOMER", "PURCHASE" })), // NOI18N
            new LinkedList(), false);
        return schema;
    }

    @Test
    public void foreignKeyBecomesRelationship() throws Throwable {
        SchemaElement schema = schema("relatedcmp"); // NOI18N
        RelatedCMPHelper helper = new RelatedCMPHelper("Shop"); // NOI18N
        helper.setPackage(EJBModuleJobsTestAccess.shopFolder());
        helper.setDbSchemaElement(schema);
        helper.setSelectedTables(new String[] { "CUSTOMER", "PURCHASE" }); // NOI18N

        CmpSetBean[] beans = helper.getBeans();
        assertEquals(2, beans.length);
        Set tables = new HashSet();
        for (int i = 0; i < beans.length; i++)
            tables.add(beans[i].getTableName());
        assertEquals(new HashSet(Arrays.asList(new String[] { "CUSTOMER", "PURCHASE" })), tables); // NOI18N

        RelationInformationImpl[] relations = helper.getRelations();
        assertEquals(1, relations.length);
        EjbRelation rel = relations[0].getRelation();
        Set ends = new HashSet();
        for (int i = 0; i < 2; i++)
            ends.add(rel.getEjbRelationshipRole(i).getRelationshipRoleSource().getEjbName());
        assertEquals(2, ends.size());
        assertTrue(rel.getEjbRelationshipRole(0).getMultiplicity() + "/" + rel.getEjbRelationshipRole(1).getMultiplicity(),
            "One".equals(rel.getEjbRelationshipRole(0).getMultiplicity())
            != "One".equals(rel.getEjbRelationshipRole(1).getMultiplicity())); // NOI18N
    }

    /** The wizard's relation page: the Cascade box of the foreign key's side shows, and sets, what
     *  the role gets, also after another relation was shown, and the page shows that relation's
     *  rows only. */
    @Test
    public void relationPageCascadeBoxShowsTheRole() throws Throwable {
        RelatedCMPHelper helper = new RelatedCMPHelper("Cascade"); // NOI18N
        helper.setPackage(EJBModuleJobsTestAccess.shopFolder());
        helper.setDbSchemaElement(schema("relatedcmpcascade")); // NOI18N
        helper.setSelectedTables(new String[] { "CUSTOMER", "PURCHASE" }); // NOI18N
        EjbRelation rel = helper.getRelations()[0].getRelation();
        EjbRelation other = (EjbRelation) rel.clone();
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel panel =
            new com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel();
        panel.initForWizard(rel, null);
        java.lang.reflect.Field f = panel.getClass().getDeclaredField("aCascadeBox"); // NOI18N
        f.setAccessible(true);
        javax.swing.JCheckBox box = (javax.swing.JCheckBox) f.get(panel);
        assertTrue(rel.getEjbRelationshipRole(0).isCascadeDelete());
        assertTrue(box.isSelected());
        box.doClick();
        panel.initForWizard(other, null);
        panel.initForWizard(rel, null);
        assertFalse(box.isSelected());
        assertFalse(rel.getEjbRelationshipRole(0).isCascadeDelete());

        // a one-to-one shown before leaves none of its rows, and hides no row, on the page
        other.getEjbRelationshipRole(0).setMultiplicity("One"); // NOI18N
        panel.initForWizard(other, null);
        panel.initForWizard(rel, null);
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel fresh =
            new com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel();
        fresh.initForWizard(rel, null);
        assertEquals(shown(fresh), shown(panel));
    }

    /** A read-only relation page shows a relation whose role B is Many as Many, also after one whose
     *  role B is One, and moving on leaves that role Many. */
    @Test
    public void readOnlyRelationPageKeepsRoleBMany() throws Throwable {
        RelatedCMPHelper helper = new RelatedCMPHelper("ReadOnly"); // NOI18N
        helper.setPackage(EJBModuleJobsTestAccess.shopFolder());
        helper.setDbSchemaElement(schema("relatedcmpreadonly")); // NOI18N
        helper.setSelectedTables(new String[] { "CUSTOMER", "PURCHASE" }); // NOI18N
        EjbRelation rel = helper.getRelations()[0].getRelation();
        EjbRelation many = (EjbRelation) rel.clone();
        many.getEjbRelationshipRole(1).setMultiplicity("Many"); // NOI18N
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel panel =
            new com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel();
        panel.setReadOnly(true);
        panel.initForWizard(rel, null);
        panel.initForWizard(many, null);
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel fresh =
            new com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui.RelationPanel();
        fresh.setReadOnly(true);
        fresh.initForWizard(many, null);
        assertEquals(shown(fresh), shown(panel));
        panel.initForWizard(rel, null);
        assertEquals("Many", many.getEjbRelationshipRole(1).getMultiplicity()); // NOI18N
    }

    /** The shown components of the relation page's two role panels, with their texts and ticks. */
    private static String shown(Object page) throws Throwable {
        String s = "";
        for (int i = 0; i < 2; i++) {
            java.lang.reflect.Field f = page.getClass().getDeclaredField(i == 0 ? "aPanel" : "bPanel"); // NOI18N
            f.setAccessible(true);
            java.awt.Container role = (java.awt.Container) f.get(page);
            for (int c = 0; c < role.getComponentCount(); c++) {
                java.awt.Component comp = role.getComponent(c);
                if (comp.isVisible())
                    s += comp.getClass().getName() + " " + (comp instanceof javax.swing.JTextField
                        ? ((javax.swing.JTextField) comp).getText() : "") + (comp instanceof javax.swing.JCheckBox
                        ? "" + ((javax.swing.JCheckBox) comp).isSelected() : "") + "\n"; // NOI18N
            }
        }
        return s;
    }

    /** The wizard's Finish: beans, their module and the relationship are made from the tables. */
    @Test
    public void wizardMakesBeansModuleAndRelationship() throws Throwable {
        SchemaElement schema = schema("relatedcmpwizard"); // NOI18N
        DataFolder crm = DataFolder.create(EJBModuleJobsTestAccess.shopFolder().getFolder(), "crm"); // NOI18N
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPWizard wizard =
            com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPWizard.create();
        wizard.initialize(null);
        java.lang.reflect.Field f = wizard.getClass().getDeclaredField("wizState"); // NOI18N
        f.setAccessible(true);
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPState state =
            (com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPState) f.get(wizard);
        // Next makes the connection step's panel, and on the schema path the tables step's (Swing
        // asks each panel isValid while it is made)
        wizard.current();
        wizard.nextPanel();
        assertTrue(wizard.current() instanceof com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPDbConnPanel);
        state.setCurrentHelper(state.getHelper(com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPWizard.DBSCHEMA));
        wizard.current();
        wizard.nextPanel();
        assertTrue(wizard.current() instanceof com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPTablesPanel);
        // what the wizard's panels set: source schema, package, module name, chosen tables
        RelatedCMPHelper helper = state.getCurrentHelper();
        helper.setDbSchemaElement(schema);
        helper.setPackage(crm);
        helper.setEJBModName("Crm"); // NOI18N
        helper.setSelectedTables(new String[] { "CUSTOMER", "PURCHASE" }); // NOI18N
        wizard.instantiate(null);
        wizard.uninitialize(null);

        // Finish runs in the background: wait for the module with its relationship
        com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject module = null;
        for (int i = 0; i < 300; i++) {
            FileObject fo = crm.getPrimaryFile().getFileObject("Crm", "ejbmodule"); // NOI18N
            if (fo != null) {
                module = (com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject) DataObject.find(fo);
                if (module.getOverrides() != null
                    && module.getOverrides().getRelationships().getEjbRelation().length > 0)
                    break;
            }
            Thread.sleep(100);
        }
        assertTrue("module made", module != null); // NOI18N
        assertEquals(new HashSet(Arrays.asList(new String[] { "Customer", "Purchase" })), // NOI18N
            new HashSet(Arrays.asList(module.getEntJavaBeanNames())));
        String dd = module.getDeploymentDescriptor(null);
        assertTrue(dd, dd.indexOf("<ejb-relation>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<ejb-name>Purchase</ejb-name>") >= 0); // NOI18N
        assertTrue(new File(FileUtil.toFile(crm.getPrimaryFile()), "CustomerBean.java").isFile()); // NOI18N

        // the module is written when saved: File > Exit asks first (headless, the answer is Cancel)
        assertTrue(module.isModified());
        assertFalse(org.netbeans.core.Main.exit());
    }

    /** The first step of a new Related CMP wizard, as the wizard shows it. */
    private static com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPPropsPanel propsPanel() throws Throwable {
        EJBModuleJobsTestAccess.startIDE();
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPWizard wizard =
            com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPWizard.create();
        wizard.initialize(null);
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPPropsPanel panel =
            (com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPPropsPanel) wizard.current();
        panel.readSettings(null);
        return panel;
    }

    /** The wizard's first step refuses an EJB module name that is not a Java identifier, saying why. */
    @Test
    public void wizardRefusesBadModuleName() throws Throwable {
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPPropsPanel panel = propsPanel();
        java.lang.reflect.Field f = panel.getClass().getDeclaredField("ejbModNameField"); // NOI18N
        f.setAccessible(true);
        ((javax.swing.JTextField) f.get(panel)).setText("bad mod!"); // NOI18N
        panel.checkEJBModule(false);
        assertFalse(panel.isValid());
        f = panel.getClass().getDeclaredField("statusLine"); // NOI18N
        f.setAccessible(true);
        String status = ((javax.swing.JLabel) f.get(panel)).getText();
        assertTrue(status, status.indexOf("bad mod!") >= 0); // NOI18N
    }

    /** The name check that follows a pause in typing runs on the event thread, which owns the page. */
    @Test
    public void delayedModuleNameCheckRunsOnTheEventThread() throws Throwable {
        com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPPropsPanel panel = propsPanel();
        java.lang.reflect.Field f = panel.getClass().getDeclaredField("statusLine"); // NOI18N
        f.setAccessible(true);
        final java.util.List threads = new java.util.Vector();
        ((javax.swing.JLabel) f.get(panel)).addPropertyChangeListener("text", new java.beans.PropertyChangeListener() { // NOI18N
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                threads.add(Boolean.valueOf(javax.swing.SwingUtilities.isEventDispatchThread()));
            }
        });
        f = panel.getClass().getDeclaredField("ejbModNameField"); // NOI18N
        f.setAccessible(true);
        final javax.swing.JTextField name = (javax.swing.JTextField) f.get(panel);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                name.setText("bad mod!"); // NOI18N
            }
        });
        for (int i = 0; i < 50 && threads.isEmpty(); i++) {
            Thread.sleep(100);
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
        assertEquals(java.util.Collections.singletonList(Boolean.TRUE), threads);
        assertFalse(panel.isValid());
    }
}
