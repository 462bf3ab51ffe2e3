/*
 * Starts the IDE once on a new temporary directory, builds two compiled EJB modules and a client
 * there, and joins them in one application that the tests share through static fields. The helpers
 * module, fromTemplate, read and names do the work the IDE's wizards and compiler would do, and
 * other test classes of the package call them too. Tests that need an application of their own
 * make it under a new name, so the shared Store keeps its three modules. The two connector
 * factories added in one test are the only children added to Store's node.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.AddConnectorFactory2;
import com.sun.forte4j.j2ee.appasm.actions.DeleteConnectorFactory;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObjectCommand;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.importear.EarDataObject;
import com.sun.forte4j.j2ee.importear.ExtractEarAction;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.data.DataValueList;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarFile;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.netbeans.core.NbTopManager;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerTask;
import org.openide.cookies.CompilerCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.src.Type;
import org.openide.util.actions.SystemAction;

/**
 * The application jobs with EJB modules, as the IDE joins them: an application from File > New
 * holding two EJB modules (a CMP bean each) and a client, its EAR, its beans (View EJB Names), its
 * connector factories, its property sheet, Repair Module, New Application on a module, and the
 * import of its EAR.
 */
public class ApplicationJobsTest {

    /**
     * The directory mounted as the IDE's filesystem; the resource paths the tests look up, such as
     * "imp/store.ear", are relative to it.
     */
    private static File dir;
    private static EJBModuleDataObject customers, orders;
    private static ACDataObject client;
    private static AsmDataObject app;

    /**
     * Runs once before any test; every test relies on the objects it leaves in the static fields.
     */
    @BeforeClass
    public static void startIDE() throws Throwable {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // createTempFile reserves a unique name, and deleting the file frees that name so the
        // directories below can be made under it.
        dir = File.createTempFile("appjobs", ""); // NOI18N
        dir.delete();
        // shop receives the beans and modules, moved is the target of the copy in
        // repairModuleKeepsModule, and client holds the client's source.
        new File(dir, "shop").mkdirs(); // NOI18N
        new File(dir, "moved").mkdirs(); // NOI18N
        new File(dir, "client").mkdirs(); // NOI18N
        java.io.Writer w = new java.io.FileWriter(new File(dir, "client/Main.java")); // NOI18N
        w.write("package client;\n\npublic class Main {\n    public static void main(String[] args) {\n    }\n}\n"); // NOI18N
        w.close();
        // With -d set to the mounted root, the class lands at client/Main.class inside that
        // filesystem, where setJavaMain("client.Main") points; a result of 0 means it compiled.
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
            new String[] { "-d", dir.getPath(), new File(dir, "client/Main.java").getPath() })); // NOI18N
        // the modules of these jobs (no server plug-in)
        String root = System.getProperty("project.root", new File("007_appasm").isDirectory() ? "." : ".."); // NOI18N
        // For each part the loader gets the URL root/part/src/main/resources; run from 006_j2ee,
        // where no 007_appasm subdirectory exists, root is ".." and the first URL is
        // ../006_j2ee/src/main/resources.
        String[] parts = { "006_j2ee", "007_appasm", "009_appclient", "013_ejb", "014_ejbmodule" }; // NOI18N
        java.net.URL[] urls = new java.net.URL[parts.length];
        for (int i = 0; i < parts.length; i++)
            urls[i] = new File(root + "/" + parts[i] + "/src/main/resources").toURI().toURL(); // NOI18N
        // getResources is overridden to return findResources only, so it lists the resources of
        // these URLs and leaves out the copies the parent loader could also find under the same
        // names.
        Main.start(dir, new java.net.URLClassLoader(urls, ApplicationJobsTest.class.getClassLoader()) {
            public java.util.Enumeration getResources(String name) throws java.io.IOException {
                return findResources(name);
            }
        });
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        // Each call generates, creates and compiles one module, and fails the whole setup if the
        // build fails.
        customers = module(pkg, "Customers", "Customer"); // NOI18N
        orders = module(pkg, "Orders", "Order"); // NOI18N
        // The client is named Shop, so the ear lists it as Shop.jar.
        client = (ACDataObject) fromTemplate("Templates/J2EE/ApplicationClient.ac", "Shop"); // NOI18N
        client.setJavaMain("client.Main"); // NOI18N
        app = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Store"); // NOI18N
        Vector v = new Vector();
        v.add(customers);
        v.add(orders);
        v.add(client);
        // All three join Store in one call; the ear, View EJB Names and extract tests count on
        // this set.
        app.addModules(v);
    }

    /** An EJB module of one CMP bean (two key fields: a key class), built as the IDE's compiler does. */
    static EJBModuleDataObject module(DataFolder pkg, String name, String bean) throws Throwable {
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        // The command is bound to the CMP entity template before the wizard helper is taken from
        // it.
        cmd.setObject(DataObject.find(Repository.getDefault().getDefaultFileSystem()
            .findResource("Templates/J2EE/EntityBeanCMP.ejbdd"))); // NOI18N
        CreateEJBWizardHelper h = cmd.getWizardHelper(bean, "shop", false); // NOI18N
        h.setTransactionType(0);
        h.setDbChoice(CreateEJBWizardHelper.DB_SCHEMA_CHOICE);
        List members = new ArrayList();
        members.add(EntityMember.create("id", Type.parse("java.lang.Integer"), true)); // NOI18N
        members.add(EntityMember.create("region", Type.parse("java.lang.String"), true)); // NOI18N
        h.setMembers(members);
        // A primary key field is used only when the helper does not require key generation.
        h.setUsePkField(!h.isKeyGenerationRequired());
        // The bean's files are written into shop under the bean's name, which is how the next
        // lookup finds bean.ejbdd.
        cmd.createFromTemplate(h);
        Vector beans = new Vector();
        beans.add((EJBeanDataObject) DataObject.find(pkg.getPrimaryFile().getFileObject(bean, "ejbdd"))); // NOI18N
        EJBModuleDataObject m = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, name, pkg);
        // The Build cookie is added at infinite depth so everything the module holds is compiled.
        CompilerCookie build = (CompilerCookie) m.getCookie(CompilerCookie.Build.class);
        CompilerJob job = new CompilerJob(org.openide.compiler.Compiler.DEPTH_INFINITE);
        build.addToJob(job, org.openide.compiler.Compiler.DEPTH_INFINITE);
        CompilerTask task = job.start();
        // Waits for the job, so the module is compiled before it is returned or asserted on.
        task.waitFinished();
        assertTrue(name + " builds", task.isSuccessful()); // NOI18N
        return m;
    }

    /**
     * Instantiates the template into the root of the mounted filesystem and returns the first
     * object the wizard created; each caller passes a name no other call in the same IDE uses.
     */
    static DataObject fromTemplate(String template, String name) throws Exception {
        TemplateWizard wiz = new TemplateWizard();
        wiz.setTargetFolder(DataFolder.findFolder(Main.getMountedFileSystem().getRoot()));
        wiz.setTargetName(name);
        return (DataObject) wiz.instantiate(DataObject.find(Repository.getDefault()
            .getDefaultFileSystem().findResource(template))).iterator().next();
    }

    /**
     * Reads the whole entry and decodes it as UTF-8; the loop stops when read returns -1 at the
     * end of the stream.
     */
    static String read(JarFile jf, String entry) throws Exception {
        InputStream in = jf.getInputStream(jf.getEntry(entry));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; )
            out.write(b, 0, n);
        in.close();
        return out.toString("UTF-8"); // NOI18N
    }

    /**
     * The display names of a node's children, in the order the node gives them.
     */
    private static List names(Node n) {
        List l = new ArrayList();
        Node[] kids = n.getChildren().getNodes();
        for (int i = 0; i < kids.length; i++)
            l.add(kids[i].getDisplayName());
        return l;
    }

    @Test
    public void writeEarListsTwoEjbModulesAndClient() throws Exception {
        // Writes Store's ear and returns the file, whose application.xml and entries are then
        // checked.
        File ear = app.writeEAR(null, false);
        JarFile jf = new JarFile(ear);
        try {
            String xml = read(jf, "META-INF/application.xml"); // NOI18N
            // EJB modules are listed as ejb elements and the client as a java element, each jar
            // named after its module.
            assertTrue(xml, xml.indexOf("<ejb>Customers.jar</ejb>") >= 0); // NOI18N
            assertTrue(xml, xml.indexOf("<ejb>Orders.jar</ejb>") >= 0); // NOI18N
            assertTrue(xml, xml.indexOf("<java>Shop.jar</java>") >= 0); // NOI18N
            // The module's jar is packed into the ear, not only listed.
            assertNotNull(jf.getEntry("Orders.jar")); // NOI18N
        } finally {
            jf.close();
        }
    }

    @Test
    public void viewEjbNamesListsTheBeans() throws Exception {
        // what View EJB Names shows, and what the servers read for their name mappings
        DataValueList dvl = (DataValueList) new DescriptionAccessor("ViewEjbNamesAction", "ViewEjbNamesAction", // NOI18N
            app.getMainDD(), app).getDataValue();
        List beans = new ArrayList();
        for (int i = 0; i < dvl.size(); i++)
            beans.add(dvl.getString(i, "dv-module-name") + "/" + dvl.getString(i, "ejb-name") + "/" // NOI18N
                      + dvl.getString(i, "dv-ejb-type")); // NOI18N
        assertTrue(beans.toString(), beans.contains("Customers/Customer/Entity")); // NOI18N
        assertTrue(beans.toString(), beans.contains("Orders/Order/Entity")); // NOI18N
        // No bean was renamed, so there are no name mappings.
        assertEquals("no bean renamed", 0, app.getAppStandardData().getEjbNameMappings().length); // NOI18N
    }

    @Test
    public void addAndDeleteConnectorFactory() throws Exception {
        Node an = app.getNodeDelegate();
        // The node's actions are fetched before it is made the selection that the system actions
        // below act on.
        an.getActions();
        NbTopManager.activate(new Node[] { an });
        AddConnectorFactory2 add = (AddConnectorFactory2) SystemAction.get(AddConnectorFactory2.class);
        assertTrue(add.isEnabled());
        // Two calls add two factories.
        add.actionPerformed(null);
        add.actionPerformed(null);
        List kids = names(an);
        String first = null;
        for (int i = 0; i < kids.size(); i++)
            if (((String) kids.get(i)).startsWith("ConnectionFactory-")) // NOI18N
                first = first == null ? (String) kids.get(i) : first;
        assertNotNull("the factories show under the application: " + kids, first); // NOI18N
        // 5 children: the three modules Customers, Orders and Shop plus the two factories.
        assertEquals(kids.toString(), 5, kids.size());
        Node[] n = an.getChildren().getNodes();
        // Selects the factory found above, so Delete removes that one.
        for (int i = 0; i < n.length; i++)
            if (n[i].getDisplayName().equals(first))
                NbTopManager.activate(new Node[] { n[i] });
        ((DeleteConnectorFactory) SystemAction.get(DeleteConnectorFactory.class)).actionPerformed(null);
        kids = names(an);
        // One factory fewer: the three modules and the other factory remain.
        assertEquals(kids.toString(), 4, kids.size());
        assertTrue(kids.toString(), !kids.contains(first));
    }

    @Test
    public void propertySheetShowsPropertiesAndServerTabs() throws Exception {
        Node.PropertySet[] sets = app.getNodeDelegate().getPropertySets();
        List props = new ArrayList();
        // Collects property names over every set, since the general and server tabs are separate
        // sets.
        for (int i = 0; i < sets.length; i++) {
            Node.Property[] p = sets[i].getProperties();
            for (int j = 0; j < p.length; j++)
                props.add(p[j].getName());
        }
        assertTrue(props.toString(), props.contains("DisplayName")); // NOI18N
        assertTrue(props.toString(), props.contains("ServerInstance")); // NOI18N
        // The first property of the first set holds the application's name.
        assertEquals("Store", app.getNodeDelegate().getPropertySets()[0].getProperties()[0].getValue()); // NOI18N
    }

    /** File > New lists the J2EE templates of the four modules by their names. */
    @Test
    public void fileNewNamesTheTemplates() throws Exception {
        // files and names are matched by index.
        String[] files = { "Application.appasm", "ApplicationClient.ac", "EntityBeanCMP.ejbdd", "EJB_Module.ejbmodule" }; // NOI18N
        String[] names = { "J2EE Application", "Application Client", "Entity EJB (Container-Managed Persistence)", "EJB Module" }; // NOI18N
        for (int i = 0; i < files.length; i++)
            assertEquals(names[i], DataObject.find(Repository.getDefault().getDefaultFileSystem()
                .findResource("Templates/J2EE/" + files[i])).getNodeDelegate().getDisplayName()); // NOI18N
    }

    @Test
    public void targetServerPropertyIsSaved() throws Exception {
        // A separate application, so Store's target stays as it was.
        AsmDataObject a = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Targeted"); // NOI18N
        // The second property of the first set is the target server; getValue is called first, as
        // the sheet shows a value before editing it.
        Node.Property target = a.getNodeDelegate().getPropertySets()[0].getProperties()[1];
        target.getValue();
        target.setValue(new org.netbeans.modules.j2ee.impl.ServerInstanceData("wl", "wl70")); // NOI18N
        // The instance is stored and prints as server/instance, here wl/wl70.
        assertEquals("wl/wl70", a.getServerInstance().toString()); // NOI18N
    }

    @Test
    public void displayNamePropertyRenamesApplication() throws Exception {
        // A separate application, so renaming it leaves Store untouched.
        AsmDataObject a = (AsmDataObject) fromTemplate("Templates/J2EE/Application.appasm", "Market"); // NOI18N
        Node.Property name = a.getNodeDelegate().getPropertySets()[0].getProperties()[0];
        // as the property sheet does: the value is shown before it is edited
        assertEquals("Market", name.getValue()); // NOI18N
        name.setValue("Bazaar"); // NOI18N
        // Setting the property renames the data object itself.
        assertEquals("Bazaar", a.getName()); // NOI18N
        name.getValue();
        // "not valid" holds a space, so it is no identifier.
        name.setValue("not valid"); // NOI18N
        assertEquals("a name that is no identifier is refused", "Bazaar", name.getValue()); // NOI18N
    }

    @Test
    public void newApplicationOnEjbModuleHoldsIt() throws Exception {
        NbTopManager.activate(new Node[] { orders.getNodeDelegate() });
        assertTrue("New Application finds its factory", // NOI18N
            SystemAction.get(NewApplicationFromModuleAction.class).isEnabled());
        // what the factory does once the user has named the application
        Vector v = new Vector();
        v.add(orders);
        // The application is made in Orders' folder and holds only that module, named after it.
        AsmDataObject made = AsmDataObject.newApplication(v, "OrdersApp", orders.getFolder(), null); // NOI18N
        assertEquals(1, made.getComponents().length);
        assertEquals("Orders", made.getComponents()[0].getName()); // NOI18N
    }

    @Test
    public void repairModuleKeepsModule() throws Exception {
        Vector v = new Vector();
        v.add(customers);
        // Repaired is made at the root with Customers as its only module.
        AsmDataObject a = AsmDataObject.newApplication(v, "Repaired", DataFolder.findFolder( // NOI18N
            Main.getMountedFileSystem().getRoot()), null);
        // The copy in moved is the object the application is pointed at; the shared Customers
        // stays in shop.
        DataObject moved = customers.copy(DataFolder.findFolder(Main.getMountedFileSystem().findResource("moved"))); // NOI18N
        // the user points the broken module at its new place (Repair Module)
        a.getComponents()[0].repairBrokenLink(moved, a.getAppServer(), a);
        assertEquals(1, a.getComponents().length);
        // The application's node still has one child named Customers.
        assertEquals("the module's node stays", "[Customers]", names(a.getNodeDelegate()).toString()); // NOI18N
        String xml = a.getMainDD().dumpDomNode();
        // The main descriptor now refers to the module at its new path.
        assertTrue(xml, xml.indexOf("moved/Customers.ejbmodule") >= 0); // NOI18N
    }

    @Test
    public void extractEarGivesApplicationModulesAndBeans() throws Exception {
        File ear = app.writeEAR(null, false);
        new File(dir, "imp").mkdirs(); // NOI18N
        // The ear is copied to imp, so the import works on a file the IDE did not write there
        // itself.
        java.nio.file.Files.copy(ear.toPath(), new File(dir, "imp/store.ear").toPath()); // NOI18N
        new File(dir, "imported").mkdirs(); // NOI18N
        // Refresh so the IDE sees the files made outside it.
        Main.getMountedFileSystem().getRoot().refresh();
        EarDataObject e = (EarDataObject) DataObject.find(Main.getMountedFileSystem().findResource("imp/store.ear")); // NOI18N
        // Customers keeps the default (no location): it goes with the application, beside the ear
        String[] jars = { "Orders", "Shop" }; // NOI18N
        for (int i = 0; i < jars.length; i++)
            e.getModuleImport(jars[i] + ".jar").getDd().setLocation("imported/" + jars[i]); // NOI18N
        // A snapshot of the root's names: imported already exists, so extracting into it must add
        // nothing at the root.
        java.util.Set before = new java.util.TreeSet(java.util.Arrays.asList(dir.list()));
        NbTopManager.activate(new Node[] { e.getNodeDelegate() });
        assertTrue("Extract EAR is enabled on the ear", SystemAction.get(ExtractEarAction.class).isEnabled()); // NOI18N
        // The checks follow at once, so extraction is expected to have finished when the action
        // returns.
        SystemAction.get(ExtractEarAction.class).actionPerformed(null);
        assertEquals("nothing is written at the root", before, new java.util.TreeSet(java.util.Arrays.asList(dir.list()))); // NOI18N
        // The folder is named after the ear (store) and the application after its display name
        // (Store).
        FileObject appFo = Main.getMountedFileSystem().findResource("imp/import-store/Store.appasm"); // NOI18N
        assertNotNull("the application beside the ear: " + java.util.Arrays.asList(new File(dir, "imp").list()), appFo); // NOI18N
        // 3 components: the two EJB modules and the client.
        assertEquals(3, ((AsmDataObject) DataObject.find(appFo)).getComponents().length);
        String saved = new String(java.nio.file.Files.readAllBytes(new File(dir, "imp/import-store/Store.appasm").toPath()), "UTF-8"); // NOI18N
        // The saved file refers to Orders at its chosen location.
        assertTrue("the application is saved with its modules: " + saved, saved.indexOf("imported/Orders.ejbmodule") >= 0); // NOI18N
        FileObject imported = Main.getMountedFileSystem().findResource("imported"); // NOI18N
        // This local Node shadows the static field orders.
        Node orders = DataObject.find(imported.getFileObject("Orders", "ejbmodule")).getNodeDelegate(); // NOI18N
        assertTrue(names(orders).toString(), names(orders).contains("Order")); // NOI18N
        // Customers had no location, so it sits in the same folder as the application.
        Node customers = DataObject.find(appFo.getParent().getFileObject("Customers", "ejbmodule")).getNodeDelegate(); // NOI18N
        assertTrue(names(customers).toString(), names(customers).contains("Customer")); // NOI18N
    }

    /**
     * Writes one jar entry whole: the name, then all of b.
     */
    static void put(java.util.jar.JarOutputStream jo, String name, byte[] b) throws Exception {
        jo.putNextEntry(new java.util.jar.JarEntry(name));
        jo.write(b);
        jo.closeEntry();
    }

    @Test
    public void extractEarOfCompiledBeansGivesModuleThatValidates() throws Exception {
        // an EAR of compiled beans only, as another tool writes it
        File src = File.createTempFile("crate", ""); // NOI18N
        // Same trick as in setup: the file name is reused for a directory.
        src.delete();
        new File(src, "box").mkdirs(); // NOI18N
        String[] names = { "CrateHome", "Crate", "CrateBean" }; // NOI18N
        String[] text = {
            "public interface CrateHome extends javax.ejb.EJBHome {\n    Crate create() throws javax.ejb.CreateException, java.rmi.RemoteException;\n}\n", // NOI18N
            "public interface Crate extends javax.ejb.EJBObject {\n    int size() throws java.rmi.RemoteException;\n}\n", // NOI18N
            "public class CrateBean implements javax.ejb.SessionBean {\n    public int size() {\n        return 3;\n    }\n" // NOI18N
            + "    public void ejbCreate() {\n    }\n    public void setSessionContext(javax.ejb.SessionContext c) {\n    }\n" // NOI18N
            + "    public void ejbRemove() {\n    }\n    public void ejbActivate() {\n    }\n    public void ejbPassivate() {\n    }\n}\n" }; // NOI18N
        // 7 slots: -cp and the test class path, so the javax.ejb types resolve, then -d and src,
        // then the three sources at 4, 5 and 6.
        String[] args = new String[names.length + 4];
        args[0] = "-cp"; // NOI18N
        args[1] = System.getProperty("java.class.path"); // NOI18N
        args[2] = "-d"; // NOI18N
        args[3] = src.getPath();
        for (int i = 0; i < names.length; i++) {
            java.io.Writer w = new java.io.FileWriter(new File(src, "box/" + names[i] + ".java")); // NOI18N
            // Each text is given package box and saved under src/box, matching the class names in
            // ejb-jar.xml.
            w.write("package box;\n\n" + text[i]); // NOI18N
            w.close();
            args[i + 4] = new File(src, "box/" + names[i] + ".java").getPath(); // NOI18N
        }
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
        // The module jar is built in memory: a descriptor for one stateless session bean Crate and
        // its compiled classes, with no sources.
        java.io.ByteArrayOutputStream jar = new java.io.ByteArrayOutputStream();
        java.util.jar.JarOutputStream jo = new java.util.jar.JarOutputStream(jar);
        put(jo, "META-INF/ejb-jar.xml", ("<?xml version=\"1.0\"?>\n<ejb-jar>\n  <display-name>Boxes</display-name>\n" // NOI18N
            + "  <enterprise-beans>\n    <session>\n      <ejb-name>Crate</ejb-name>\n      <home>box.CrateHome</home>\n" // NOI18N
            + "      <remote>box.Crate</remote>\n      <ejb-class>box.CrateBean</ejb-class>\n" // NOI18N
            + "      <session-type>Stateless</session-type>\n      <transaction-type>Container</transaction-type>\n" // NOI18N
            + "    </session>\n  </enterprise-beans>\n</ejb-jar>\n").getBytes("UTF-8")); // NOI18N
        for (int i = 0; i < names.length; i++)
            put(jo, "box/" + names[i] + ".class", java.nio.file.Files.readAllBytes(new File(src, "box/" + names[i] + ".class").toPath())); // NOI18N
        jo.close();
        new File(dir, "depot").mkdirs(); // NOI18N
        // The ear lists Boxes.jar as its only EJB module and holds the jar's bytes.
        jo = new java.util.jar.JarOutputStream(new java.io.FileOutputStream(new File(dir, "depot/boxes.ear"))); // NOI18N
        put(jo, "META-INF/application.xml", ("<?xml version=\"1.0\"?>\n<application>\n  <display-name>Depot</display-name>\n" // NOI18N
            + "  <module>\n    <ejb>Boxes.jar</ejb>\n  </module>\n</application>\n").getBytes("UTF-8")); // NOI18N
        put(jo, "Boxes.jar", jar.toByteArray()); // NOI18N
        jo.close();
        // Refresh so the IDE finds the new ear.
        Main.getMountedFileSystem().getRoot().refresh();
        EarDataObject e = (EarDataObject) DataObject.find(Main.getMountedFileSystem().findResource("depot/boxes.ear")); // NOI18N
        NbTopManager.activate(new Node[] { e.getNodeDelegate() });
        SystemAction.get(ExtractEarAction.class).actionPerformed(null);
        // No location was set, so the module goes beside the ear, named after its jar.
        FileObject m = Main.getMountedFileSystem().findResource("depot/import-boxes/Boxes.ejbmodule"); // NOI18N
        assertNotNull("the module beside the ear: " + java.util.Arrays.asList(new File(dir, "depot/import-boxes").list()), m); // NOI18N
        // The module holds just the one bean from the descriptor.
        assertEquals("[Crate]", names(DataObject.find(m).getNodeDelegate()).toString()); // NOI18N
        // Validate EJB on the bean finds its compiled classes
        Object compile = DataObject.find(m.getParent().getFileObject("Crate", "ejbdd")).getNodeDelegate() // NOI18N
            .getCookie(CompilerCookie.Compile.class);
        // Runs the bean's Compile cookie as Validate and requires it to succeed, which needs the
        // classes taken from the ear.
        assertTrue(org.openide.actions.AbstractCompileAction.compile(
            java.util.Collections.enumeration(java.util.Collections.singletonList(compile)), "Validate")); // NOI18N
    }
}
