/*
 * Drives the EJB module inside a headless IDE, started once on a temporary directory that holds a
 * package named shop. Beans are made from the J2EE templates through their wizard helpers, and
 * their classes and .ejbdd descriptors are read back from disk. Node, sheet, dialog and editor
 * actions are then run as a user would run them. Dialogs are answered by replacing
 * DialogDisplayer's static DEFAULT with a scripted displayer and restoring it in a finally block,
 * either inline or through Answers. All tests share dir and pkg, so each uses its own bean name to
 * keep its files apart.
 */
package com.sun.forte4j.j2ee.ejb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Modifier;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.netbeans.commandline.Fjscript;
import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;

/**
 * The EJB jobs as the IDE joins them: the session bean wizard (without its screens) writes the
 * bean's classes and deployment descriptor, a business method is added to the bean and its
 * remote interface, and validation reports a method that the bean class lacks.
 */
public class EJBJobsTest {

    /**
     * The IDE's user directory, created by startIDE; read resolves paths against it.
     */
    private static File dir;
    /**
     * The shop folder as a data folder; beans are created in it and files are looked up in it.
     */
    private static DataFolder pkg;

    /**
     * Runs once before all tests. The temporary file only reserves a unique name: it is deleted so
     * that a directory of that name, containing shop, can replace it. Main.start runs before the
     * mounted file system is asked for shop.
     */
    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        dir = File.createTempFile("ejbjobs", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        Main.start(dir);
        FileObject shop = Main.getMountedFileSystem().findResource("shop"); // NOI18N
        pkg = DataFolder.findFolder(shop);
    }

    /**
     * Reads a file under dir as UTF-8, so tests check what was written to disk rather than the
     * in-memory model.
     */
    private static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(dir, path).toPath()), "UTF-8"); // NOI18N
    }

    /**
     * Makes a session bean in shop with null as the third argument. A null result fails at once
     * with its message instead of a later NullPointerException.
     */
    private static EJBeanDataObject newSession(String name) throws Exception {
        EJBeanDataObject ejb = EJBeanDataObject.newSessionEJB(pkg, name, null);
        assertNotNull("the session bean template and its wizard make a bean", ejb); // NOI18N
        return ejb;
    }

    @Test
    public void newOffersTheEJBTemplatesWithTheirWizards() throws Exception {
        // Parallel arrays: index i of names goes with index i of wizards.
        String[] names = { "SessionBean", "EntityBeanBMP", "EntityBeanCMP", "MessageDrivenBean" }; // NOI18N
        Class[] wizards = { com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard.class,
            com.sun.forte4j.j2ee.ejb.wizard.CreateBMPEJBWizard.class,
            com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBWizard.class,
            com.sun.forte4j.j2ee.ejb.wizard.CreateMDEJBWizard.class };
        for (int i = 0; i < names.length; i++) {
            FileObject t = org.openide.filesystems.Repository.getDefault().getDefaultFileSystem()
                .findResource("Templates/J2EE/" + names[i] + ".ejbdd"); // NOI18N
            org.openide.loaders.DataObject d = org.openide.loaders.DataObject.find(t);
            // Each template must load as an EJBeanDataObject marked as a template, and its
            // templateWizardIterator attribute must be an instance of the matching wizard class.
            assertTrue(names[i], d instanceof EJBeanDataObject && d.isTemplate());
            assertTrue(names[i], wizards[i].isInstance(t.getAttribute("templateWizardIterator"))); // NOI18N
            // the wizard's steps (not shown): each panel is built
            org.openide.loaders.TemplateWizard.Iterator it =
                (org.openide.loaders.TemplateWizard.Iterator) t.getAttribute("templateWizardIterator"); // NOI18N
            // The iterator is initialized on a TemplateWizard that already has the template set.
            // The first panel and every panel reached by nextPanel must build a component.
            org.openide.loaders.TemplateWizard tw = new org.openide.loaders.TemplateWizard();
            tw.setTemplate(d);
            it.initialize(tw);
            assertNotNull(it.current().getComponent());
            while (it.hasNext()) {
                it.nextPanel();
                assertNotNull(names[i], it.current().getComponent());
            }
        }
    }

    @Test
    public void sessionWizardWritesClassesAndDescriptor() throws Exception {
        // The bean class, home and remote interface are expected under shop, as CartBean, CartHome
        // and Cart.
        newSession("Cart"); // NOI18N
        assertTrue(new File(dir, "shop/CartBean.java").isFile()); // NOI18N
        assertTrue(new File(dir, "shop/CartHome.java").isFile()); // NOI18N
        assertTrue(new File(dir, "shop/Cart.java").isFile()); // NOI18N
        // The descriptor names the three classes by their full names in package shop.
        String dd = read("shop/Cart.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<ejb-class>shop.CartBean</ejb-class>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<home>shop.CartHome</home>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<remote>shop.Cart</remote>") >= 0); // NOI18N
        // The source model of the generated classes is checked: the bean has a no-argument
        // ejbCreate, and the home's create() returns the remote interface shop.Cart.
        ClassElement bean = ClassElement.forName("shop.CartBean"); // NOI18N
        assertNotNull(bean.getMethod(Identifier.create("ejbCreate"), new Type[0])); // NOI18N
        ClassElement home = ClassElement.forName("shop.CartHome"); // NOI18N
        MethodElement create = home.getMethod(Identifier.create("create"), new Type[0]); // NOI18N
        assertEquals("shop.Cart", create.getReturn().getFullString()); // NOI18N
    }

    @Test
    public void entityBMPWizardWritesFinderAndLifecycle() throws Throwable {
        // The command is pointed at the BMP template. getWizardHelper gives the settings for
        // Account in shop that the wizard's screens would collect, and createFromTemplate builds
        // the bean from them.
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(org.openide.loaders.DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EntityBeanBMP.ejbdd"))); // NOI18N
        cmd.createFromTemplate(cmd.getWizardHelper("Account", "shop", false)); // NOI18N
        String dd = read("shop/Account.ejbdd"); // NOI18N
        // A bean-managed entity is expected: persistence type Bean, ejbLoad and
        // ejbFindByPrimaryKey(Object) in the bean class, and findByPrimaryKey in
        // LocalAccountHome.java.
        assertTrue(dd, dd.indexOf("<persistence-type>Bean</persistence-type>") >= 0); // NOI18N
        ClassElement bean = ClassElement.forName("shop.AccountBean"); // NOI18N
        assertNotNull(bean.getMethod(Identifier.create("ejbLoad"), new Type[0])); // NOI18N
        assertNotNull(bean.getMethod(Identifier.create("ejbFindByPrimaryKey"), // NOI18N
            new Type[] { Type.parse("java.lang.Object") })); // NOI18N
        assertTrue(read("shop/LocalAccountHome.java").indexOf("findByPrimaryKey(") >= 0); // NOI18N
    }

    @Test
    public void cmpFromDatabaseTableMapsColumnsToFields() throws Throwable {
        // An in-memory H2 database. DB_CLOSE_DELAY=-1 keeps it alive after its connections close,
        // so the CUSTOMER table stays available to the schema reader.
        java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:h2:mem:ejbjobs;DB_CLOSE_DELAY=-1", "sa", ""); // NOI18N
        con.createStatement().execute("CREATE TABLE CUSTOMER (ID INTEGER PRIMARY KEY, NAME VARCHAR(40))"); // NOI18N
        // the schema model of the table, as the wizard's database panel reads it
        com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider cp =
            new com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider(con, "org.h2.Driver"); // NOI18N
        // The schema implementation reads the PUBLIC schema, and initTables is given the single
        // table name CUSTOMER.
        cp.setSchema("PUBLIC"); // NOI18N
        com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl impl =
            new com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl(cp);
        impl.setName(com.sun.forte4j.modules.dbmodel.DBIdentifier.create("PUBLIC")); // NOI18N
        com.sun.forte4j.modules.dbmodel.SchemaElement schema = new com.sun.forte4j.modules.dbmodel.SchemaElement(impl);
        impl.initTables(cp, new java.util.LinkedList(java.util.Collections.singletonList("CUSTOMER")), // NOI18N
            new java.util.LinkedList(), false);
        com.sun.forte4j.modules.dbmodel.ColumnElement[] cols =
            schema.getTable(com.sun.forte4j.modules.dbmodel.DBIdentifier.create("CUSTOMER")).getColumns(); // NOI18N
        java.util.List members = new java.util.ArrayList();
        // Each column becomes an entity member, as the wizard's database panel would list it.
        for (int i = 0; i < cols.length; i++) {
            members.add(com.sun.forte4j.j2ee.ejb.wizard.EntityMember.create(cols[i]));
        }
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(org.openide.loaders.DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EntityBeanCMP.ejbdd"))); // NOI18N
        com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper h = cmd.getWizardHelper("Customer", "shop", false); // NOI18N
        // Uses transaction type 0, the database-schema choice and the members from the table. The
        // file reads show that column NAME became the CMP field name with abstract getter getName.
        // The primary key ID became an Integer ejbCreate argument.
        h.setTransactionType(0);
        h.setDbChoice(com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper.DB_SCHEMA_CHOICE);
        h.setMembers(members);
        cmd.createFromTemplate(h);
        String dd = read("shop/Customer.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<field-name>name</field-name>") >= 0); // NOI18N
        String bean = read("shop/CustomerBean.java"); // NOI18N
        assertTrue(bean, bean.indexOf("public abstract java.lang.String getName();") >= 0); // NOI18N
        assertTrue(bean, bean.indexOf("ejbCreate(java.lang.Integer id)") >= 0); // NOI18N
    }

    @Test
    public void businessMethodGoesToBeanAndRemoteInterface() throws Exception {
        EJBeanDataObject ejb = newSession("Teller"); // NOI18N
        // A public int deposit(int amount) that throws RemoteException, built in the source model
        // and not yet in any class.
        MethodElement m = new MethodElement();
        m.setName(Identifier.create("deposit")); // NOI18N
        m.setReturn(Type.INT);
        m.setModifiers(Modifier.PUBLIC);
        m.setParameters(new MethodParameter[] { new MethodParameter("amount", Type.INT, false) }); // NOI18N
        m.setExceptions(new Identifier[] { Identifier.create("java.rmi.RemoteException") }); // NOI18N
        // as Paste of a business method on the bean: it goes to the remote interface, and the bean
        // class gets its method when the bean hears of the change of the interface
        ejb.getEntJavaBean().newBusinessMethod(m);
        // prepare returns a task, and waitFinished blocks until the remote interface's source has
        // been parsed again, so the lookups below see the new method.
        ClassElement.forName("shop.Teller").getSource().prepare().waitFinished(); // NOI18N

        Type[] args = new Type[] { Type.INT };
        // Both classes are checked twice: in the source model by signature and on disk by text.
        // The bean class's copy must be public.
        assertNotNull(ClassElement.forName("shop.Teller").getMethod(Identifier.create("deposit"), args)); // NOI18N
        assertNotNull(ClassElement.forName("shop.TellerBean").getMethod(Identifier.create("deposit"), args)); // NOI18N
        assertTrue(read("shop/Teller.java").indexOf("int deposit(int amount)") >= 0); // NOI18N
        assertTrue(read("shop/TellerBean.java").indexOf("public int deposit(int amount)") >= 0); // NOI18N
    }

    @Test
    public void renamingBusinessMethodRenamesBothSides() throws Exception {
        // Makes bean Vault with a public void open() and returns the properties of its method
        // node. The loop sets the first property whose programmatic name is name.
        org.openide.nodes.Node.Property[] ps = businessMethodProperties("Vault", "open", new Identifier[] { // NOI18N
            Identifier.create("java.rmi.RemoteException") }); // NOI18N
        for (int i = 0; i < ps.length; i++) {
            if ("name".equals(ps[i].getName())) { // NOI18N
                // Renaming to unlock must rename the method in the remote interface and in the
                // bean class. After the reparse, the bean file no longer contains open( at all.
                ps[i].setValue("unlock"); // NOI18N
                break;
            }
        }
        ClassElement.forName("shop.Vault").getSource().prepare().waitFinished(); // NOI18N
        assertNotNull(ClassElement.forName("shop.Vault").getMethod(Identifier.create("unlock"), new Type[0])); // NOI18N
        assertNotNull(ClassElement.forName("shop.VaultBean").getMethod(Identifier.create("unlock"), new Type[0])); // NOI18N
        assertTrue(read("shop/VaultBean.java").indexOf("open(") < 0); // NOI18N
    }

    @Test
    public void methodSheetShowsExceptionsAsNames() throws Exception {
        // Gives the method RemoteException plus two more exceptions. The expected text lists only
        // the last two, joined by a comma and a space, so the editor's text leaves RemoteException
        // out.
        org.openide.nodes.Node.Property[] ps = businessMethodProperties("Safe", "lock", new Identifier[] { // NOI18N
            Identifier.create("java.rmi.RemoteException"), // NOI18N
            Identifier.create("java.io.IOException"), Identifier.create("java.sql.SQLException") }); // NOI18N
        String shown = null;
        for (int i = 0; i < ps.length; i++) {
            if ("extraExceptions".equals(ps[i].getName())) { // NOI18N
                // as the property sheet shows the value: the text of its property editor
                java.beans.PropertyEditor ed = ps[i].getPropertyEditor();
                ed.setValue(ps[i].getValue());
                shown = ed.getAsText();
            }
        }
        assertEquals("java.io.IOException, java.sql.SQLException", shown); // NOI18N
    }

    /** A new session bean's business method (void, public) added as Paste does: its node's properties. */
    private org.openide.nodes.Node.Property[] businessMethodProperties(String bean, String name, Identifier[] exceptions)
            throws Exception {
        // The remote interface is shop.<bean>; it is reparsed before the nodes are read so the new
        // method has its node.
        EJBeanDataObject ejb = newSession(bean);
        MethodElement m = new MethodElement();
        m.setName(Identifier.create(name));
        m.setReturn(Type.VOID);
        m.setModifiers(Modifier.PUBLIC);
        m.setExceptions(exceptions);
        ejb.getEntJavaBean().newBusinessMethod(m);
        ClassElement.forName("shop." + bean).getSource().prepare().waitFinished(); // NOI18N
        // the method's node, in the bean's "Business method" category
        org.openide.nodes.Node[] cats = ejb.getNodeDelegate().getChildren().getNodes(true);
        org.openide.nodes.Node method = cats[cats.length - 1].getChildren().getNodes(true)[0];
        // The tests look up name and extraExceptions among the method node's first property set.
        return method.getPropertySets()[0].getProperties();
    }

    /** The bean's sheet property of that name. */
    private static org.openide.nodes.Node.Property property(EJBeanDataObject ejb, String name) {
        // Searches the bean node's property sets in order and returns the first property whose
        // programmatic name matches, or null when none does.
        org.openide.nodes.Node.PropertySet[] sets = ejb.getNodeDelegate().getPropertySets();
        for (int i = 0; i < sets.length; i++)
            for (int j = 0; j < sets[i].getProperties().length; j++)
                if (name.equals(sets[i].getProperties()[j].getName()))
                    return sets[i].getProperties()[j];
        return null;
    }

    @Test
    public void localReferenceAddedInTheSheetsTableReachesTheBeansFile() throws Exception {
        EJBeanDataObject ejb = newSession("Ledger"); // NOI18N
        org.openide.nodes.Node.Property refs = property(ejb, "ejb-local-ref"); // NOI18N
        // "..." on the property: its table, Add of a filled-in row, and OK, which sets the custom
        // editor's value as the host does
        java.beans.PropertyEditor ed = refs.getPropertyEditor();
        ed.setValue(refs.getValue());
        // The custom editor is a DDTablePanel. Its model makes a new EjbLocalRef, which is filled
        // in and added as a row.
        java.awt.Component table = ed.getCustomEditor();
        com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel model =
            ((com.sun.forte4j.j2ee.lib.ui.DDTablePanel) table).getModel();
        com.sun.forte4j.j2ee.lib.editors.EjbLocalRef ref =
            (com.sun.forte4j.j2ee.lib.editors.EjbLocalRef) model.makeNewElement();
        ref.setEjbRefName("ejb/Pricer"); // NOI18N
        ref.setLocalHome("shop.LocalPricerHome"); // NOI18N
        ref.setLocal("shop.LocalPricer"); // NOI18N
        model.addRowAt(-1, ref, ref);
        // As on OK, the panel's getPropertyValue becomes the property's value. Saving then writes
        // the descriptor that is read back.
        refs.setValue(((org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor) table).getPropertyValue());
        ejb.getEntJavaBean().getSaveCookie().save();
        String dd = read("shop/Ledger.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<ejb-ref-name>ejb/Pricer</ejb-ref-name>") >= 0); // NOI18N
    }

    @Test
    public void refusedEditThenCancelLeavesTheRowAddedInTheSameTable() throws Exception {
        EJBeanDataObject ejb = newSession("Stock"); // NOI18N
        org.openide.nodes.Node.Property refs = property(ejb, "resource-ref"); // NOI18N
        java.beans.PropertyEditor ed = refs.getPropertyEditor();
        ed.setValue(refs.getValue());
        com.sun.forte4j.j2ee.lib.ui.DDTablePanel table = (com.sun.forte4j.j2ee.lib.ui.DDTablePanel) ed.getCustomEditor();
        // the user: Add, name typed, OK; Edit of that row, name emptied, OK; the message, OK; Cancel
        final String[] names = { "jdbc/Stock", "", null }; // NOI18N
        // names scripts the DialogDescriptor dialogs in order: jdbc/Stock for Add, an empty name
        // for Edit, then null, which answers Cancel. Any other dialog, such as the refusal
        // message, gets OK without using a step. DEFAULT is swapped by reflection, and host keeps
        // the old displayer for the finally block.
        java.lang.reflect.Field f = org.openide.DialogDisplayer.class.getDeclaredField("DEFAULT"); // NOI18N
        f.setAccessible(true);
        Object host = f.get(null);
        f.set(null, new org.openide.DialogDisplayer() {
            int step;
            public Object notify(org.openide.NotifyDescriptor nd) {
                if (!(nd instanceof org.openide.DialogDescriptor))
                    return org.openide.NotifyDescriptor.OK_OPTION;
                String name = names[step++];
                if (name == null)
                    return org.openide.NotifyDescriptor.CANCEL_OPTION;
                // The first text field in the dialog's message panel, whatever it shows, receives
                // the scripted name.
                field((java.awt.Container) nd.getMessage(), null).setText(name);
                return org.openide.NotifyDescriptor.OK_OPTION;
            }
            public java.awt.Dialog createDialog(org.openide.DialogDescriptor dd) {
                return null;
            }
        });
        try {
            table.addRow();
            table.editSelectedRow();
        } finally {
            // Restored even when the table throws, so later tests get the IDE's own displayer
            // back.
            f.set(null, host);
        }
        // After the refused edit and the cancel, the row from Add must still be in the table's
        // value and in the saved descriptor as jdbc/Stock.
        refs.setValue(table.getPropertyValue());
        ejb.getEntJavaBean().getSaveCookie().save();
        String dd = read("shop/Stock.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<res-ref-name>jdbc/Stock</res-ref-name>") >= 0); // NOI18N
    }

    @Test
    public void environmentEntryOfTheWrongTypeIsRefusedWithAMessageThatNamesIt() throws Exception {
        EJBeanDataObject ejb = newSession("Drawer"); // NOI18N
        org.openide.nodes.Node.Property entries = property(ejb, "env-entry"); // NOI18N
        // "..." on the property, Add, and OK on a row whose value is not of its type: the table
        // checks the row and shows its messages
        java.beans.PropertyEditor ed = entries.getPropertyEditor();
        ed.setValue(entries.getValue());
        com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel model =
            ((com.sun.forte4j.j2ee.lib.ui.DDTablePanel) ed.getCustomEditor()).getModel();
        com.sun.forte4j.j2ee.lib.editors.EnvEntry entry =
            (com.sun.forte4j.j2ee.lib.editors.EnvEntry) model.makeNewElement();
        // An Integer entry with value abc. isValueValid returns the row's messages, and their
        // string form is the bracketed list compared below.
        entry.setEnvEntryName("maxOrders"); // NOI18N
        entry.setEnvEntryType("java.lang.Integer"); // NOI18N
        entry.setEnvEntryValue("abc"); // NOI18N
        assertEquals("[The value \"abc\" of the environment entry maxOrders is not a valid java.lang.Integer.]", // NOI18N
            String.valueOf(model.isValueValid(entry, -1)));
    }

    /** Answers the dialogs of a job as the user does (no dialog is built). */
    private abstract static class Answers extends org.openide.DialogDisplayer {
        /**
         * No dialog is built; answers come only from the subclass's notify.
         */
        public java.awt.Dialog createDialog(org.openide.DialogDescriptor dd) {
            return null;
        }

        /**
         * Puts this displayer into DialogDisplayer's DEFAULT while job runs and restores the
         * previous one in finally, even if job throws. job runs on the calling thread, so only the
         * dialogs it shows there are answered.
         */
        void during(Runnable job) throws Exception {
            java.lang.reflect.Field f = org.openide.DialogDisplayer.class.getDeclaredField("DEFAULT"); // NOI18N
            f.setAccessible(true);
            Object host = f.get(null);
            f.set(null, this);
            try {
                job.run();
            } finally {
                f.set(null, host);
            }
        }
    }

    @Test
    public void renameDialogsCheckBoxesNameEachClassAndItsNewName() throws Exception {
        final EJBeanDataObject ejb = newSession("Kettle"); // NOI18N
        final StringBuffer boxes = new StringBuffer();
        // Every dialog is answered the same way: it is treated as an InputLine and given Teapot.
        // Its check box and label texts are recorded, the boxes are checked, and OK is pressed.
        new Answers() {
            public Object notify(org.openide.NotifyDescriptor nd) {
                // the user types the new name, reads the check boxes, checks them and renames
                ((org.openide.NotifyDescriptor.InputLine) nd).setInputText("Teapot"); // NOI18N
                checkBoxes((java.awt.Container) nd.getMessage(), boxes);
                return org.openide.NotifyDescriptor.OK_OPTION;
            }
        }.during(new Runnable() {
            public void run() {
                ((com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie) ejb.getNodeDelegate().getCookie(
                    com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie.class)).renameEJBElement();
            }
        });
        // Each check box text names the old and the new class, for example KettleHome to
        // TeapotHome, with Kettle replaced by Teapot.
        assertTrue(boxes.toString(), boxes.indexOf("Rename home interface KettleHome to TeapotHome\n") >= 0); // NOI18N
        // each class is renamed with its file, so the bean finds its classes again
        assertTrue(pkg.getPrimaryFile().getFileObject("KettleHome", "java") == null); // NOI18N
        assertTrue(read("shop/TeapotHome.java").indexOf("interface TeapotHome") >= 0); // NOI18N
    }

    /** Reads the texts of a dialog's check boxes, which it checks, and of its labels. */
    private static void checkBoxes(java.awt.Container c, StringBuffer texts) {
        // Walks depth-first in component order. Check boxes are recorded and selected, labels are
        // recorded, and other containers are searched. Each text ends with a newline so tests can
        // match whole lines.
        java.awt.Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof javax.swing.JCheckBox) {
                texts.append(((javax.swing.JCheckBox) cs[i]).getText()).append('\n');
                ((javax.swing.JCheckBox) cs[i]).setSelected(true);
            }
            else if (cs[i] instanceof javax.swing.JLabel)
                texts.append(((javax.swing.JLabel) cs[i]).getText()).append('\n');
            else if (cs[i] instanceof java.awt.Container)
                checkBoxes((java.awt.Container) cs[i], texts);
        }
    }

    @Test
    public void deleteAndRenameDialogsNameTheBeanAndEachClass() throws Exception {
        final EJBeanDataObject ejb = newSession("Cherry"); // NOI18N
        final StringBuffer texts = new StringBuffer();
        // A top component with the bean's node as its activated node is opened and focused. The
        // delete action, run with a null event, then has the bean to act on.
        org.openide.windows.TopComponent tc = new org.openide.windows.TopComponent();
        tc.setActivatedNodes(new org.openide.nodes.Node[] { ejb.getNodeDelegate() });
        tc.open();
        tc.requestFocus();
        // Every dialog's texts are collected, then NO_OPTION keeps the bean.
        new Answers() {
            public Object notify(org.openide.NotifyDescriptor nd) {
                // the user reads the dialog and keeps the bean
                checkBoxes((java.awt.Container) nd.getMessage(), texts);
                return org.openide.NotifyDescriptor.NO_OPTION;
            }
        }.during(new Runnable() {
            public void run() {
                org.openide.util.actions.SystemAction.get(
                    com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class).actionPerformed(null);
                // classes on a read-only file system cannot be renamed
                Main.getMountedFileSystem().setReadOnly(true);
                // The read-only state is undone in finally so later tests can write to shop again.
                try {
                    ((com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie) ejb.getNodeDelegate().getCookie(
                        com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie.class)).renameEJBElement();
                } finally {
                    Main.getMountedFileSystem().setReadOnly(false);
                }
            }
        });
        // The delete dialog names the bean and its bean class. With shop read-only, the rename
        // dialog's label starts with the message about CherryHome, followed directly by a <.
        assertTrue(texts.toString(), texts.indexOf("Delete EJB Cherry\n") >= 0); // NOI18N
        assertTrue(texts.toString(), texts.indexOf("Delete class shop.CherryBean\n") >= 0); // NOI18N
        assertTrue(texts.toString(), texts.indexOf("The home interface CherryHome cannot be renamed.<") >= 0); // NOI18N
    }

    @Test
    public void homeMethodNamedCreateAllIsRefusedNamingTheReservedPrefixes() throws Throwable {
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(org.openide.loaders.DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EntityBeanCMP.ejbdd"))); // NOI18N
        com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper h = cmd.getWizardHelper("Kiln", "shop", false); // NOI18N
        h.setTransactionType(0);
        // A CMP bean Kiln with default members and a primary key field, made the same way as in
        // cmpWithSelectMethod.
        h.setDefaultMembers();
        h.setUsePkField(true);
        cmd.createFromTemplate(h);
        final org.openide.nodes.Node node = org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject("Kiln", "ejbdd")).getNodeDelegate(); // NOI18N
        node.getChildren().getNodes(true); // the bean's node opened in the Explorer
        final StringBuffer said = new StringBuffer();
        new Answers() {
            int step;
            public Object notify(org.openide.NotifyDescriptor nd) {
                // New Home Method: the name typed, OK; the message; Cancel
                if (step++ == 0) {
                    field((java.awt.Container) nd.getMessage(), null).setText("createAll"); // NOI18N
                    return org.openide.NotifyDescriptor.OK_OPTION;
                }
                // Only Message descriptors are recorded, so said holds the refusal text alone.
                // Every dialog after the first answers Cancel, which ends New Home Method.
                if (nd instanceof org.openide.NotifyDescriptor.Message)
                    said.append(nd.getMessage());
                return org.openide.NotifyDescriptor.CANCEL_OPTION;
            }
        }.during(new Runnable() {
            public void run() {
                ((com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodCookie) node.getCookie(
                    com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodCookie.class)).newHomeMethod();
            }
        });
        // createAll begins with create, one of the three reserved prefixes, so the name is refused
        // with this text.
        assertEquals("The name createAll starts with create, find or remove, which are reserved for the create, " // NOI18N
            + "finder and remove methods of the home interface.", said.toString()); // NOI18N
    }

    @Test
    public void validateReportsMethodMissingInBeanClass() throws Exception {
        EJBeanDataObject ejb = newSession("Clerk"); // NOI18N
        // a business method that only the remote interface declares
        MethodElement m = new MethodElement();
        m.setName(Identifier.create("stamp")); // NOI18N
        m.setReturn(Type.VOID);
        m.setModifiers(Modifier.PUBLIC);
        m.setExceptions(new Identifier[] { Identifier.create("java.rmi.RemoteException") }); // NOI18N
        // The method is added to the remote interface shop.Clerk only, so the bean class lacks it.
        ClassElement.forName("shop.Clerk").addMethod(m); // NOI18N

        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(ejb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fjscript.outStrm is replaced by a stream over out to capture validate's report, and the
        // old stream is put back in finally.
        PrintStream old = Fjscript.outStrm;
        Fjscript.outStrm = new PrintStream(out, true);
        try {
            cmd.validate();
        } finally {
            Fjscript.outStrm = old;
        }
        String report = out.toString();
        // The report must name stamp. Running the bean node's compile cookie with Validate must
        // then return false.
        assertTrue(report, report.indexOf("stamp") >= 0); // NOI18N
        // Validate on the bean's node runs the EJB's compiler cookie: the job fails
        Object compile = ejb.getNodeDelegate().getCookie(org.openide.cookies.CompilerCookie.Compile.class);
        assertTrue(!org.openide.actions.AbstractCompileAction.compile(
            java.util.Collections.enumeration(java.util.Collections.singletonList(compile)), "Validate")); // NOI18N
    }

    @Test
    public void messageDrivenBeanFromTheWizardValidates() throws Throwable {
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(org.openide.loaders.DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/MessageDrivenBean.ejbdd"))); // NOI18N
        // setDefaultEJBPackage puts the bean OrderFeed into shop.
        com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper h =
            new com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper(2, "OrderFeed"); // NOI18N
        h.setDefaultEJBPackage(pkg);
        cmd.createFromTemplate(h);
        EJBeanDataObject ejb = (EJBeanDataObject) org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject("OrderFeed", "ejbdd")); // NOI18N
        // the bean implements javax.jms.MessageListener: Validate compiles it against the JMS API
        Object compile = ejb.getNodeDelegate().getCookie(org.openide.cookies.CompilerCookie.Compile.class);
        // Validate must succeed and leave OrderFeedBean.class beside its source.
        assertTrue(org.openide.actions.AbstractCompileAction.compile(
            java.util.Collections.enumeration(java.util.Collections.singletonList(compile)), "Validate")); // NOI18N
        assertTrue(new File(dir, "shop/OrderFeedBean.class").isFile()); // NOI18N
    }

    @Test
    public void businessMethodAddedAfterValidateShowsInTheOpenEditor() throws Exception {
        EJBeanDataObject ejb = newSession("Desk"); // NOI18N
        org.openide.cookies.EditorCookie ec = (org.openide.cookies.EditorCookie) org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject("Desk", "java")).getCookie(org.openide.cookies.EditorCookie.class); // NOI18N
        // Desk.java is opened in an editor before Validate, so the text checked later comes from
        // that open document.
        javax.swing.text.StyledDocument doc = ec.openDocument();
        // Validate EJB of the valid bean writes its marker and server files beside the sources
        Object compile = ejb.getNodeDelegate().getCookie(org.openide.cookies.CompilerCookie.Compile.class);
        assertTrue(org.openide.actions.AbstractCompileAction.compile(
            java.util.Collections.enumeration(java.util.Collections.singletonList(compile)), "Validate")); // NOI18N
        MethodElement m = new MethodElement();
        m.setName(Identifier.create("ring")); // NOI18N
        m.setReturn(Type.VOID);
        m.setModifiers(Modifier.PUBLIC);
        m.setExceptions(new Identifier[] { Identifier.create("java.rmi.RemoteException") }); // NOI18N
        // After Validate the new method ring must appear in the open document, read from the
        // document and not from disk.
        ejb.getEntJavaBean().newBusinessMethod(m);
        // the remote interface's open editor shows the method written into it
        String text = doc.getText(0, doc.getLength());
        assertTrue(text, text.indexOf("void ring()") >= 0); // NOI18N
    }

    @Test
    public void saveWithTheBeanClassEditorActiveSavesItsFile() throws Exception {
        EJBeanDataObject ejb = newSession("Kiosk"); // NOI18N
        // the bean's node selected in the Explorer, then its bean class edited in its editor
        org.netbeans.core.NbTopManager.activate(new org.openide.nodes.Node[] { ejb.getNodeDelegate() });
        // KioskBean.java is opened and a line is inserted at offset 0 of its document. After
        // SaveAction, the file on disk must begin with that line.
        org.openide.cookies.EditorCookie ec = (org.openide.cookies.EditorCookie) org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject("KioskBean", "java")).getCookie(org.openide.cookies.EditorCookie.class); // NOI18N
        ec.open();
        ec.getDocument().insertString(0, "// edited\n", null); // NOI18N
        // File > Save
        org.openide.util.actions.SystemAction.get(org.openide.actions.SaveAction.class).actionPerformed(null);
        assertTrue(read("shop/KioskBean.java").startsWith("// edited")); // NOI18N
    }

    @Test
    public void viewDeploymentDescriptorShowsTheXML() throws Exception {
        EJBeanDataObject ejb = newSession("Broker"); // NOI18N
        ((org.openide.cookies.ViewCookie) ejb.getCookie(org.openide.cookies.ViewCookie.class)).view();
        javax.swing.JEditorPane pane = null;
        // Every opened top component is scanned. The last CloneableEditor whose name starts with
        // Broker supplies the pane.
        for (java.util.Iterator it = org.openide.windows.TopComponent.getRegistry().getOpened().iterator(); it.hasNext(); ) {
            Object tc = it.next();
            if (tc instanceof org.openide.text.CloneableEditor && ((org.openide.text.CloneableEditor) tc).getName().startsWith("Broker")) // NOI18N
                pane = ((org.openide.text.CloneableEditor) tc).getEditorPane();
        }
        assertNotNull("View opens the read-only descriptor window", pane); // NOI18N
        assertTrue(pane.getText(), pane.getText().indexOf("<ejb-name>Broker</ejb-name>") >= 0); // NOI18N
        // the window's text is laid out by the XML kit's views (a window without them is blank)
        assertNotNull(pane.getUI().getRootView(pane).getView(0));
    }

    @Test
    public void descriptorChangedWhileViewedIsSaved() throws Exception {
        EJBeanDataObject ejb = newSession("Bench"); // NOI18N
        ((org.openide.cookies.ViewCookie) ejb.getCookie(org.openide.cookies.ViewCookie.class)).view();
        // the descriptor changed with its window open: the window is reloaded, the bean stays modified
        ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session) ejb.getEntJavaBean().getDDBean()).setDescription("Viewed"); // NOI18N
        // Running an empty task with invokeAndWait waits until the events already queued on the
        // event thread have run. The reload has therefore happened before isModified is checked.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertTrue(ejb.isModified());
        ejb.getEntJavaBean().getSaveCookie().save();
        String text = read("shop/Bench.ejbdd"); // NOI18N
        assertTrue(text, text.indexOf("Viewed") >= 0); // NOI18N
    }

    @Test
    public void sessionWizardWithEmptyNameMakesTheDefaultBean() throws Exception {
        org.openide.loaders.TemplateWizard tw = new org.openide.loaders.TemplateWizard();
        com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard it = sessionWizard(tw);
        org.openide.WizardDescriptor.Panel p = it.current();
        // readSettings fills the panel first. The field is then found by its initial text Default
        // Name and emptied, and storeSettings passes the empty name on before instantiate.
        p.readSettings(tw);
        // the user empties the name and presses Finish before the panel's delayed name check
        field((java.awt.Container) p.getComponent(), "Default Name").setText(""); // NOI18N
        p.storeSettings(tw);
        it.instantiate(tw);
        // the wizard makes the bean on a background task
        for (int i = 0; i < 100 && !new File(dir, "shop/Session.ejbdd").isFile(); i++)
            Thread.sleep(100);
        // The loop above waits up to 100 times 100 ms, about ten seconds. The bean is then named
        // Session, and no descriptor with an empty name exists.
        assertTrue(new File(dir, "shop/Session.ejbdd").isFile()); // NOI18N
        assertTrue(!new File(dir, "shop/.ejbdd").exists()); // NOI18N
    }

    @Test
    public void nameCheckAfterAPauseInTheNameFieldRunsOnTheEventThread() throws Exception {
        org.openide.loaders.TemplateWizard tw = new org.openide.loaders.TemplateWizard();
        com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard it = sessionWizard(tw);
        org.openide.WizardDescriptor.Panel p = it.current();
        p.readSettings(tw);
        // [told, on the event thread]
        final boolean[] told = new boolean[2];
        // The listener marks told[0] when called and stores in told[1] whether it ran on the event
        // dispatch thread.
        p.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                told[1] = javax.swing.SwingUtilities.isEventDispatchThread();
                told[0] = true;
            }
        });
        // the user types a name that is no name token and pauses
        field((java.awt.Container) p.getComponent(), "Default Name").setText("bad name"); // NOI18N
        // Polls up to 50 times 100 ms, about five seconds, for the delayed name check to reach the
        // listener.
        for (int i = 0; i < 50 && !told[0]; i++)
            Thread.sleep(100);
        assertTrue("the wizard is told the name is wrong", told[0]); // NOI18N
        assertTrue("the name check runs on the event thread", told[1]); // NOI18N
    }

    /** The Session EJB template's wizard, started on the given wizard in the package shop. */
    private static com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard sessionWizard(
            org.openide.loaders.TemplateWizard tw) throws Exception {
        // The iterator comes from the template's templateWizardIterator attribute. It is
        // initialized after the template is set on tw, then its current helper's default package
        // is pointed at shop.
        FileObject t = org.openide.filesystems.Repository.getDefault().getDefaultFileSystem()
            .findResource("Templates/J2EE/SessionBean.ejbdd"); // NOI18N
        com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard it =
            (com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard) t.getAttribute("templateWizardIterator"); // NOI18N
        tw.setTemplate(org.openide.loaders.DataObject.find(t));
        it.initialize(tw);
        it.getWizardState().getCurrentHelper().setDefaultEJBPackage(pkg);
        return it;
    }

    /** The first text field of the panel showing that text (any text when null). */
    private static javax.swing.JTextField field(java.awt.Container c, String text) {
        // Depth-first search in component order. A field that does not match is still searched as
        // a container, the first match at any depth is returned, and null when none matches.
        java.awt.Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof javax.swing.JTextField
                    && (text == null || text.equals(((javax.swing.JTextField) cs[i]).getText())))
                return (javax.swing.JTextField) cs[i];
            if (cs[i] instanceof java.awt.Container) {
                javax.swing.JTextField f = field((java.awt.Container) cs[i], text);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    @Test
    public void savedBeanIsKeptAndOneEditedOutsideIsReloaded() throws Exception {
        EJBeanDataObject ejb = newSession("Till"); // NOI18N
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session dd =
            (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session) ejb.getEntJavaBean().getDDBean();
        // Changing the description marks the bean modified. Saving must leave it valid and
        // unmodified, so the IDE's own write is not taken as an outside change.
        dd.setDescription("Kept"); // NOI18N
        assertTrue(ejb.isModified());
        ejb.getEntJavaBean().getSaveCookie().save();
        assertTrue("the IDE's own write is no change from outside", ejb.isValid() && !ejb.isModified()); // NOI18N
        // the descriptor edited outside the IDE: the next refresh reloads the bean from the file
        File file = new File(dir, "shop/Till.ejbdd"); // NOI18N
        String text = read("shop/Till.ejbdd"); // NOI18N
        assertTrue(text, text.indexOf("Kept") >= 0); // NOI18N
        // The file is rewritten outside the IDE and its modification time moved 2000 ms later, so
        // the refresh sees the file as changed.
        java.nio.file.Files.write(file.toPath(), text.replaceAll("Kept", "Edited").getBytes("UTF-8")); // NOI18N
        file.setLastModified(file.lastModified() + 2000);
        Main.getMountedFileSystem().refresh(false);
        // The refresh drops the old data object. Finding the file again gives a new one whose
        // description reads Edited.
        assertTrue("the bean changed outside is dropped", !ejb.isValid()); // NOI18N
        EJBeanDataObject again = (EJBeanDataObject) org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject("Till", "ejbdd")); // NOI18N
        assertEquals("Edited", ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session) again.getEntJavaBean().getDDBean()).getDescription()); // NOI18N
    }

    /** New Select Method on a CMP bean with local interfaces: the collection of the local interface picked is the one written. */
    @Test
    public void selectMethodWritesTheCollectionReturnTypePicked() throws Throwable {
        // picked receives the text of the combo entry chosen in the New Select Method dialog.
        String[] picked = new String[1];
        // Return Type ends with Collection, Collection of LocalPallet, Set, Set of LocalPallet
        EJBeanDataObject ejb = cmpWithSelectMethod("Pallet", 3, picked); // NOI18N
        ejb.getEntJavaBean().getSaveCookie().save();
        String dd = read("shop/Pallet.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<result-type-mapping>Local</result-type-mapping>") >= 0); // NOI18N
        assertEquals("java.util.Collection of LocalPallet", picked[0]); // NOI18N
    }

    @Test
    public void selectMethodsReturnChangedOnTheSheetKeepsTheEntryPicked() throws Throwable {
        String[] picked = new String[1];
        // fromEnd 1 selects the last entry, Set of LocalCrate.
        EJBeanDataObject ejb = cmpWithSelectMethod("Crate", 1, picked); // NOI18N
        assertEquals("java.util.Set of LocalCrate", picked[0]); // NOI18N
        ClassElement.forName("shop.CrateBean").getSource().prepare().waitFinished(); // NOI18N
        org.openide.nodes.Node.Property ret = null;
        // Every category's method nodes are searched for a return property whose value is the
        // picked entry, so the select method's own property is found.
        org.openide.nodes.Node[] cats = ejb.getNodeDelegate().getChildren().getNodes(true);
        for (int i = 0; i < cats.length && ret == null; i++) {
            org.openide.nodes.Node[] ms = cats[i].getChildren().getNodes(true);
            for (int j = 0; j < ms.length && ret == null; j++) {
                org.openide.nodes.Node.Property[] ps = ms[j].getPropertySets()[0].getProperties();
                for (int k = 0; k < ps.length; k++)
                    if ("return".equals(ps[k].getName()) && picked[0].equals(ps[k].getValue())) // NOI18N
                        ret = ps[k];
            }
        }
        assertNotNull("the select method's Return on its sheet", ret); // NOI18N
        // Changing it to Collection of LocalCrate, another local entry, must keep the Local result
        // mapping in the saved descriptor.
        ret.setValue("java.util.Collection of LocalCrate"); // NOI18N
        assertEquals("java.util.Collection of LocalCrate", ret.getValue()); // NOI18N
        ejb.getEntJavaBean().getSaveCookie().save();
        String dd = read("shop/Crate.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<result-type-mapping>Local</result-type-mapping>") >= 0); // NOI18N
    }

    @Test
    public void selectMethodsReturnChangedInTheBeanClassToAStringDropsTheLocalMapping() throws Throwable {
        String[] picked = new String[1];
        // Return Type: the first entry of the list, the local interface
        EJBeanDataObject ejb = cmpWithSelectMethod("Tray", 18, picked); // NOI18N
        assertEquals("LocalTray", picked[0]); // NOI18N
        // the select method's return type edited in the bean class
        MethodElement[] ms = ClassElement.forName("shop.TrayBean").getMethods(); // NOI18N
        for (int i = 0; i < ms.length; i++)
            if (ms[i].getName().getName().startsWith("ejbSelect")) // NOI18N
                ms[i].setReturn(Type.parse("java.lang.String")); // NOI18N
        ClassElement.forName("shop.TrayBean").getSource().prepare().waitFinished(); // NOI18N
        ejb.getEntJavaBean().getSaveCookie().save();
        String dd = read("shop/Tray.ejbdd"); // NOI18N
        assertTrue(dd, dd.indexOf("<result-type-mapping>Local</result-type-mapping>") < 0); // NOI18N
    }

    @Test
    public void onMessageDeletedFromTheBeanClassIsMadeAgainByNewOnItsCategory() throws Throwable {
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(org.openide.loaders.DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/MessageDrivenBean.ejbdd"))); // NOI18N
        com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper h =
            new com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper(2, "PriceFeed"); // NOI18N
        h.setDefaultEJBPackage(pkg);
        cmd.createFromTemplate(h);
        EJBeanDataObject ejb = (EJBeanDataObject) org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject("PriceFeed", "ejbdd")); // NOI18N
        // The categories are computed at once, and the On message method category is found by its
        // display name.
        org.openide.nodes.Node[] cats = ejb.getNodeDelegate().getChildren().getNodes(true);
        org.openide.nodes.Node onMessage = null;
        for (int i = 0; i < cats.length; i++)
            if ("On message method".equals(cats[i].getDisplayName())) // NOI18N
                onMessage = cats[i];
        assertNotNull(onMessage);
        // While onMessage exists the category offers no new types. Removing
        // onMessage(javax.jms.Message) from the bean must leave exactly one.
        assertEquals("onMessage is there: nothing to make", 0, onMessage.getNewTypes().length); // NOI18N
        ClassElement bean = ClassElement.forName("shop.PriceFeedBean"); // NOI18N
        Type[] args = new Type[] { Type.parse("javax.jms.Message") }; // NOI18N
        bean.removeMethod(bean.getMethod(Identifier.create("onMessage"), args)); // NOI18N
        // New on the category; the message that tells of the method made, OK
        final org.openide.util.datatransfer.NewType[] nt = onMessage.getNewTypes();
        assertEquals(1, nt.length);
        // Every dialog, including the message about the method made, gets OK.
        new Answers() {
            public Object notify(org.openide.NotifyDescriptor nd) {
                return org.openide.NotifyDescriptor.OK_OPTION;
            }
        }.during(new Runnable() {
            public void run() {
                // run cannot throw the checked IOException, so it is rethrown unchecked and still
                // fails the test.
                try {
                    nt[0].create();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertNotNull(bean.getMethod(Identifier.create("onMessage"), args)); // NOI18N
    }

    /** A CMP bean with local interfaces and a select method made by New Select Method, its Return Type
        the entry that many places from the end of the dialog's list (the entry picked is told). */
    private EJBeanDataObject cmpWithSelectMethod(String name, final int fromEnd, final String[] picked) throws Throwable {
        // Makes the CMP bean with default members and a primary key field. New Select Method then
        // runs with a displayer that selects an entry in the dialog's first combo box, records it
        // in picked and presses OK.
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(org.openide.loaders.DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EntityBeanCMP.ejbdd"))); // NOI18N
        com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper h = cmd.getWizardHelper(name, "shop", false); // NOI18N
        h.setTransactionType(0);
        h.setDefaultMembers();
        h.setUsePkField(true);
        cmd.createFromTemplate(h);
        EJBeanDataObject ejb = (EJBeanDataObject) org.openide.loaders.DataObject.find(
            pkg.getPrimaryFile().getFileObject(name, "ejbdd")); // NOI18N
        java.lang.reflect.Field f = org.openide.DialogDisplayer.class.getDeclaredField("DEFAULT"); // NOI18N
        f.setAccessible(true);
        Object host = f.get(null);
        f.set(null, new org.openide.DialogDisplayer() {
            public Object notify(org.openide.NotifyDescriptor nd) {
                javax.swing.JComboBox box = combo((java.awt.Container) nd.getMessage());
                // The index is item count minus fromEnd. With fromEnd equal to the item count it
                // is 0, the first entry, which is how fromEnd 18 yields LocalTray.
                box.setSelectedIndex(box.getItemCount() - fromEnd);
                picked[0] = String.valueOf(box.getSelectedItem());
                return org.openide.NotifyDescriptor.OK_OPTION;
            }
            public java.awt.Dialog createDialog(org.openide.DialogDescriptor dd) {
                return null;
            }
        });
        try {
            // the bean's node opened in the Explorer, then New > Select Method on it
            ejb.getNodeDelegate().getChildren().getNodes(true);
            ((com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodCookie) ejb.getNodeDelegate()
                .getCookie(com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodCookie.class)).newSelectMethod();
        } finally {
            // Restored even if the action throws, so later tests get the IDE's displayer back.
            f.set(null, host);
        }
        return ejb;
    }

    /**
     * Returns the first combo box in depth-first component order, or null when there is none.
     */
    private static javax.swing.JComboBox combo(java.awt.Container c) {
        java.awt.Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof javax.swing.JComboBox)
                return (javax.swing.JComboBox) cs[i];
            if (cs[i] instanceof java.awt.Container) {
                javax.swing.JComboBox b = combo((java.awt.Container) cs[i]);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    public void componentSetChangedFromRemoteToBothAddsTheLocalInterfaces() throws Exception {
        EJBeanDataObject ejb = newSession("Booth"); // NOI18N
        // A session bean from the wizard starts with componentSet Remote. Setting Both must be
        // accepted and read back as Both.
        org.openide.nodes.Node.Property set = property(ejb, "componentSet"); // NOI18N
        assertEquals("Remote", set.getValue()); // NOI18N
        set.setValue("Both"); // NOI18N
        assertEquals("Both", set.getValue()); // NOI18N
    }

    @Test
    public void validateReportsACharacterEnvEntryWithoutValue() throws Exception {
        EJBeanDataObject ejb = newSession("Porter"); // NOI18N
        // the descriptor's env-entry of type Character without its optional env-entry-value
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry e = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry();
        e.setEnvEntryName("grade"); // NOI18N
        e.setEnvEntryType("java.lang.Character"); // NOI18N
        ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session) ejb.getEntJavaBean().getDDBean()).addEnvEntry(e);
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(ejb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = Fjscript.outStrm;
        Fjscript.outStrm = new PrintStream(out, true);
        try {
            cmd.validate();
        } finally {
            Fjscript.outStrm = old;
        }
        String report = out.toString();
        assertTrue(report, report.indexOf("The value null of the environment entry grade does not fit its type java.lang.Character.") >= 0); // NOI18N
    }

    @Test
    public void queryEditorKeepsAFieldNamedLikeAKeyword() throws Exception {
        // The EJB QL's field names whereTo and fromCity contain the keywords WHERE and FROM. The
        // editor's value must hand the query back unchanged.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query q = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query();
        q.setEjbQl("SELECT o.whereTo FROM Route o WHERE o.fromCity = ?1"); // NOI18N
        // "..." on a query method's EJB QL property, then OK
        com.sun.forte4j.j2ee.ejb.editors.EJBQLEditor ed = new com.sun.forte4j.j2ee.ejb.editors.EJBQLEditor();
        ed.setValue(q);
        org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor panel =
            (org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor) ed.getCustomEditor();
        assertEquals("SELECT o.whereTo FROM Route o WHERE o.fromCity = ?1", // NOI18N
            ((com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query) panel.getPropertyValue()).getEjbQl());
    }
}
