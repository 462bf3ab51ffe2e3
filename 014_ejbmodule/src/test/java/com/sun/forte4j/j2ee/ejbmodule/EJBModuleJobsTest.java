/*
 * Starts a headless IDE once on a temporary directory, builds an EJB module named Store from two
 * CMP entity beans (Customer and Order) in its "shop" package, and runs the module's jobs against
 * it: adding relationships, writing the ejb-jar, checking EJB QL, importing the written jar,
 * renaming and deleting beans, and editing transactions and permissions. The static fields are
 * shared by every test, and module(), startIDE(), relate() and writeJar() each do their work only
 * once, so the tests can run in any order. Most tests also make a small module of their own in the
 * same package, each with its own bean and module names, so their files never collide with Store's
 * or with each other's.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObjectCommand;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejbmodule.compiler.EJBModuleCompiler;
import com.sun.forte4j.j2ee.ejbmodule.compiler.EJBModuleCompilerGroup;
import com.sun.forte4j.j2ee.ejbmodule.importejbjar.EJBJarLoaderDataObject;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionTree;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RelationshipRoleSource;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.ejb.actions.NewApplicationAction;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;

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
import static org.junit.Assert.fail;

import org.netbeans.core.Main;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerListener;
import org.openide.compiler.CompilerTask;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileLock;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/**
 * The EJB module jobs as the IDE joins them: a module made of two CMP entity beans from the EJB
 * builder, a container-managed relationship between them, Write EJB JAR, the module's check of
 * finder queries (EJB QL), and the import of the written ejb-jar.
 */
public class EJBModuleJobsTest {

    /**
     * Root of the mounted filesystem. It is a temporary file name that startIDE turns into a
     * directory; jars and module index files are read from under it through java.io.
     */
    private static File dir;
    /**
     * The "shop" folder on the mounted filesystem, where every bean and module in these tests is
     * created.
     */
    private static DataFolder pkg;
    /**
     * The shared Store module. It stays null until startIDE finishes, and that null is what both
     * module() and startIDE test to decide whether setup is still to do.
     */
    private static EJBModuleDataObject module;
    /**
     * Set once the Customer-Orders relationship has been added to the shared module, so relate()
     * never adds it twice; the module refuses a second relationship of the same name.
     */
    private static boolean related;

    /** The module of the two beans, made once (the IDE is started for it). */
    static synchronized EJBModuleDataObject module() throws Throwable {
        // Tests call module() instead of relying on @BeforeClass having run. Because startIDE
        // returns early once module is set, running it from both places is harmless.
        if (module == null)
            startIDE();
        return module;
    }

    /**
     * Reached from JUnit and from module(); the synchronized modifier together with the null check
     * below keeps the setup to a single run.
     */
    @BeforeClass
    public static synchronized void startIDE() throws Throwable {
        if (module != null)
            return;
        // Set before Main.start so the IDE comes up without a display.
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // createTempFile reserves a unique name; deleting that file frees the path, so the mkdirs
        // below can create a directory of the same name holding "shop".
        dir = File.createTempFile("ejbmodule", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        // The IDE is started on dir; from here on its mounted filesystem is the one
        // getMountedFileSystem returns, and the "shop" folder is looked up in it.
        Main.start(dir);
        pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        Vector beans = new Vector();
        // Both beans are given a field, so each is keyed by id and region (see newCmp); Customer
        // has a name field and Order an item field, which the EJB QL tests query.
        beans.add(newCmp("Customer", "name")); // NOI18N
        beans.add(newCmp("Order", "item")); // NOI18N
        // The module is made from the template with both beans, under the name Store, in the shop
        // folder; writeJar later expects its jar at shop/Store.ejbjar.
        module = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Store", pkg); // NOI18N
        assertNotNull("the EJB module template makes a module", module); // NOI18N
    }

    /** A CMP bean keyed by id and region, or by a java.lang.String id alone when <code>field</code> is null. */
    static EJBeanDataObject newCmp(String name, String field) throws Throwable {
        // Drives the EntityBeanCMP template the way the EJB builder wizard does, with a helper
        // carrying the wizard's answers.
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EntityBeanCMP.ejbdd"))); // NOI18N
        CreateEJBWizardHelper h = cmd.getWizardHelper(name, "shop", false); // NOI18N
        h.setTransactionType(0);
        // The database choice is the schema one, the same one
        // permissionOfAMethodWithoutParametersCoversItsOverloads uses for Ledger.
        h.setDbChoice(CreateEJBWizardHelper.DB_SCHEMA_CHOICE);
        List members = new ArrayList();
        // With a null field the bean has one key member, id of type java.lang.String, for example
        // newCmp("Tag", null). Otherwise it has three members: id (Integer) and region (String) as
        // key members, plus the named field as a plain String member.
        if (field == null) {
            members.add(EntityMember.create("id", Type.parse("java.lang.String"), true)); // NOI18N
        } else {
            members.add(EntityMember.create("id", Type.parse("java.lang.Integer"), true)); // NOI18N
            members.add(EntityMember.create("region", Type.parse("java.lang.String"), true)); // NOI18N
            members.add(EntityMember.create(field, Type.parse("java.lang.String"), false));
        }
        h.setMembers(members);
        // as the wizard's fields panel (and the related-CMP wizard) do: two key fields get a key class
        h.setUsePkField(!h.isKeyGenerationRequired());
        cmd.createFromTemplate(h);
        // The template writes name.ejbdd into pkg, and the bean's data object is found from that
        // file; the cast assumes the loader takes the file as an EJB bean.
        return (EJBeanDataObject) DataObject.find(pkg.getPrimaryFile().getFileObject(name, "ejbdd")); // NOI18N
    }

    /**
     * The default relationship: Customer is the "one" side with the collection field orders, and
     * Order is the "many" side with the field customer.
     */
    private static EjbRelation relation(String name) {
        return relation(name, "Customer", "orders", "Order", "customer"); // NOI18N
    }

    /** A one-to-many relationship: the one bean's collection field and the many bean's field. */
    private static EjbRelation relation(String name, String one, String ofOne, String many, String ofMany) {
        // Roles are stored with the one side first and the many side second. The edit test relies
        // on this when it renames role 0, which is the one side's field.
        EjbRelation rel = new EjbRelation();
        rel.setEjbRelationName(name);
        rel.setEjbRelationshipRole(new EjbRelationshipRole[] {
            role(one, "One", ofOne, "java.util.Collection"), // NOI18N
            role(many, "Many", ofMany, null) }); // NOI18N
        return rel;
    }

    /**
     * Builds one role whose name is the bean's name plus "-has", for example "Customer-has". The
     * CMR field type is set only when one is given, so in relation() only the one side's field is
     * typed, as java.util.Collection.
     */
    static EjbRelationshipRole role(String ejb, String multiplicity, String cmr, String type) {
        EjbRelationshipRole r = new EjbRelationshipRole();
        r.setEjbRelationshipRoleName(ejb + "-has"); // NOI18N
        r.setMultiplicity(multiplicity);
        RelationshipRoleSource src = new RelationshipRoleSource();
        src.setEjbName(ejb);
        r.setRelationshipRoleSource(src);
        CmrField f = new CmrField();
        f.setCmrFieldName(cmr);
        if (type != null)
            f.setCmrFieldType(type);
        r.setCmrField(f);
        return r;
    }

    /**
     * Adds Customer-Orders to the shared module at most once.
     * relationshipIsWrittenIntoTheDescriptor then adds the same name directly to check that the
     * module refuses it.
     */
    private static synchronized void relate() throws Exception {
        if (!related) {
            module.addContainerManagedRelationship(relation("Customer-Orders"), null); // NOI18N
            related = true;
        }
    }

    /**
     * Builds the module as the IDE's compiler does (the beans' classes compiled and checked, then
     * the module's own step) and thus writes the module's jar beside it.
     */
    private static synchronized File writeJar() throws Exception {
        // The relationship is added first so that the jar's descriptor contains it, as
        // writeEjbJarNamesBeansAndRelationship checks.
        relate();
        File jar = new File(dir, "shop/Store.ejbjar"); // NOI18N
        // If an earlier test has already written Store.ejbjar, that jar is reused and the module
        // is not built again.
        if (jar.isFile())
            return jar;
        build(module);
        assertTrue("Write EJB JAR wrote " + jar, jar.isFile()); // NOI18N
        return jar;
    }

    private static void build(EJBModuleDataObject module) throws Exception {
        // Uses the module's Build compiler cookie, so the job covers the beans' classes as well as
        // the module's own step.
        CompilerCookie build = (CompilerCookie) module.getCookie(CompilerCookie.Build.class);
        CompilerJob job = new CompilerJob(org.openide.compiler.Compiler.DEPTH_INFINITE);
        build.addToJob(job, org.openide.compiler.Compiler.DEPTH_INFINITE);
        // Compiler error messages are collected so that a failed build's assertion message shows
        // them.
        final StringBuffer errors = new StringBuffer();
        job.addCompilerListener(new CompilerListener() {
            public void compilerProgress(ProgressEvent ev) {
            }
            public void compilerError(ErrorEvent ev) {
                errors.append(ev.getMessage()).append('\n');
            }
        });
        CompilerTask task = job.start();
        // Blocks until the job has finished; only then does isSuccessful give the outcome.
        task.waitFinished();
        assertTrue("the module builds: " + errors, task.isSuccessful()); // NOI18N
    }

    private static String ejbJarXml(File jar) throws Exception {
        JarFile jf = new JarFile(jar);
        try {
            // The ejb-jar descriptor is read from its standard entry inside the jar.
            InputStream in = jf.getInputStream(jf.getEntry("META-INF/ejb-jar.xml")); // NOI18N
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the entry in 4096-byte chunks until read returns -1 at the end of the stream.
            // The buffer is never empty, so read does not return 0 along the way.
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            // The descriptor bytes are decoded as UTF-8 so the tests can search them as text.
            return new String(out.toByteArray(), "UTF-8"); // NOI18N
        } finally {
            // Closing the JarFile also closes the entry stream that was opened from it.
            jf.close();
        }
    }

    @Test
    public void relationshipIsWrittenIntoTheDescriptor() throws Exception {
        // The relationship is added here too, so this test does not depend on another test having
        // run first.
        relate();
        // The descriptor text is checked for the relationship's name, the one side's CMR field,
        // and the many side's multiplicity.
        String dd = module.getDeploymentDescriptor(null);
        assertTrue(dd, dd.indexOf("<ejb-relation-name>Customer-Orders</ejb-relation-name>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<cmr-field-name>orders</cmr-field-name>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<multiplicity>Many</multiplicity>") >= 0); // NOI18N
        // a second relationship of the same name is refused
        try {
            // The same name that relate() used, so the module must throw SourceException rather
            // than add a second copy.
            module.addContainerManagedRelationship(relation("Customer-Orders"), null); // NOI18N
            fail("duplicate relationship name accepted"); // NOI18N
        } catch (SourceException expected) {
        }
    }

    @Test
    public void writeEjbJarNamesBeansAndRelationship() throws Exception {
        // Builds Store once if it has not been built yet, then searches the ejb-jar.xml that was
        // packed into the jar.
        File jar = writeJar();
        String dd = ejbJarXml(jar);
        assertTrue(dd, dd.indexOf("<ejb-name>Customer</ejb-name>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<ejb-name>Order</ejb-name>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<ejb-relation-name>Customer-Orders</ejb-relation-name>") >= 0); // NOI18N
        JarFile jf = new JarFile(jar);
        try {
            // Checks that compiled classes from both beans are inside the jar: Customer's bean
            // class and Order's local home.
            assertNotNull("bean class packed", jf.getEntry("shop/CustomerBean.class")); // NOI18N
            assertNotNull("local home packed", jf.getEntry("shop/LocalOrderHome.class")); // NOI18N
        } finally {
            jf.close();
        }
    }

    @Test
    public void writeEjbJarPacksABeanKeyedByAJdkClass() throws Throwable {
        // module() is called only to make sure the IDE is running and pkg is set; the Store module
        // itself is not used here.
        module();
        Vector beans = new Vector();
        // Tag is keyed by a single java.lang.String id, a JDK class, and the module built from it
        // must still pack the bean's class.
        beans.add(newCmp("Tag", null)); // NOI18N
        // The build writes Tags.ejbjar into shop, the same way writeJar's build writes
        // Store.ejbjar.
        build((EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Tags", pkg)); // NOI18N
        JarFile jf = new JarFile(new File(dir, "shop/Tags.ejbjar")); // NOI18N
        try {
            assertNotNull("bean class packed", jf.getEntry("shop/TagBean.class")); // NOI18N
        } finally {
            jf.close();
        }
    }

    @Test
    public void closureOfWriteEjbJarRunsInItsOwnJobOnly() throws Throwable {
        module();
        Vector beans = new Vector();
        beans.add(newCmp("Tool", null)); // NOI18N
        EJBModuleDataObject tools = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Tools", pkg); // NOI18N
        // A one-element array, so the anonymous cookie can increment a counter that the test reads
        // afterwards.
        final int[] runs = { 0 };
        // as Write EJB JAR (and View Classes) do: their closure, which shows a dialog, for their job
        tools.getCookieSet0().add(new org.netbeans.modules.classclosure.ClosureCookie() {
            public boolean computeClosure(org.netbeans.modules.classclosure.ClassClosure cc) {
                runs[0]++;
                return true;
            }
        });
        build(tools);
        // a later compile (before Execute or Deploy) writes the jar without that dialog
        build(tools);
        // One run after two builds means that only one of the two builds ran the closure.
        assertEquals(1, runs[0]);
    }

    @Test
    public void writeEjbJarAfterAFailedCompileWritesNoJar() throws Throwable {
        module();
        Vector beans = new Vector();
        beans.add(newCmp("Coral", null)); // NOI18N
        // Lagoon holds a single bean, Coral, whose source is broken below before the module is
        // compiled.
        EJBModuleDataObject lagoon = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Lagoon", pkg); // NOI18N
        // a home method left without its return: the bean's class does not compile
        FileObject src = pkg.getPrimaryFile().getFileObject("CoralBean", "java"); // NOI18N
        // The whole bean source is read through its java.io.File, so that it can be rewritten with
        // one extra method.
        String text = new String(java.nio.file.Files.readAllBytes(org.openide.filesystems.FileUtil.toFile(src).toPath()), "UTF-8"); // NOI18N
        // The new text is written through the FileObject while holding its lock, so the IDE sees
        // the change to the file.
        FileLock lock = src.lock();
        java.io.OutputStream out = src.getOutputStream(lock);
        // The text is cut just before its last closing brace, the method is appended, and the
        // class is closed again. For example "...}" becomes "... public int ejbHomeCountBig()
        // {\n}\n}\n", a method that never returns its int.
        out.write((text.substring(0, text.lastIndexOf('}')) + "public int ejbHomeCountBig() {\n}\n}\n").getBytes("UTF-8")); // NOI18N
        out.close();
        lock.releaseLock();
        final int[] runs = { 0 };
        // as Write EJB JAR does: its closure cookie writes the jar, then the module's compiler cookie is compiled
        lagoon.getCookieSet0().add(new org.netbeans.modules.classclosure.ClosureCookie() {
            public boolean computeClosure(org.netbeans.modules.classclosure.ClassClosure cc) {
                runs[0]++;
                return true;
            }
        });
        Vector cookies = new Vector();
        // The compiler cookie is taken from the module's node, as the action does, and compiled
        // through AbstractCompileAction under the title "Write EJB JAR"; compile returns false
        // when the compile fails.
        cookies.add(lagoon.getNodeDelegate().getCookie(CompilerCookie.class));
        assertTrue("the compile fails", !org.openide.actions.AbstractCompileAction.compile(cookies.elements(), "Write EJB JAR")); // NOI18N
        // A count of 0 means the closure cookie, which writes the jar, was never reached after the
        // failed compile.
        assertEquals("no jar written", 0, runs[0]); // NOI18N
    }

    @Test
    public void finderWithWrongEjbQlIsReported() throws Exception {
        // Order's descriptor bean is read from Order.ejbdd. Its abstract schema name is read from
        // it rather than assumed, so the valid query uses whatever name the template gave.
        Entity order = (Entity) ((EJBeanDataObject) DataObject.find(
            pkg.getPrimaryFile().getFileObject("Order", "ejbdd"))).getEntJavaBean().getDDBean(); // NOI18N
        String schema = order.getAbstractSchemaName();
        // A query over Order's own schema produces no findByItem errors, so the result is the
        // empty string.
        assertEquals("", errorsFor(order, "SELECT OBJECT(o) FROM " + schema + " AS o WHERE o.item = ?1")); // NOI18N
        // An unknown schema, Nowhere, is expected to produce an error whose message names it.
        String errors = errorsFor(order, "SELECT OBJECT(o) FROM Nowhere AS o WHERE o.item = ?1"); // NOI18N
        assertTrue(errors, errors.indexOf("Nowhere") >= 0); // NOI18N
    }

    /** The schema errors the module's compiler reports with the finder findByItem using <code>ql</code>. */
    private static String errorsFor(Entity entity, String ql) {
        // Builds the query for findByItem(java.lang.String) with the given EJB QL and sets it as
        // the entity's only query.
        Query q = new Query();
        QueryMethod qm = new QueryMethod();
        qm.setMethodName("findByItem"); // NOI18N
        MethodParams mp = new MethodParams();
        mp.setMethodParam(new String[] { "java.lang.String" }); // NOI18N
        qm.setMethodParams(mp);
        q.setQueryMethod(qm);
        q.setEjbQl(ql);
        entity.setQuery(new Query[] { q });
        // The group holds only the shared module's compiler, so only Store's descriptor is
        // checked; errors are read as soon as start returns.
        EJBModuleCompilerGroup group = new EJBModuleCompilerGroup();
        group.add(new EJBModuleCompiler(module));
        final StringBuffer errors = new StringBuffer();
        group.addCompilerListener(new CompilerListener() {
            public void compilerProgress(ProgressEvent ev) {
            }
            public void compilerError(ErrorEvent ev) {
                // Only messages that mention findByItem are kept, so other problems reported for
                // the module do not count.
                if (ev.getMessage().indexOf("findByItem") >= 0) // NOI18N
                    errors.append(ev.getMessage()).append('\n');
            }
        });
        group.start();
        // The entity's queries are replaced with an empty array afterwards, so later compiles of
        // Store do not see the test query.
        entity.setQuery(new Query[0]);
        return errors.toString();
    }

    @Test
    public void importedEjbJarShowsItsBeans() throws Exception {
        // The written Store jar is copied into shop under the name Imported.jar. It is written
        // through a FileObject so the IDE's loaders see the new file.
        File jar = writeJar();
        FileObject shop = pkg.getPrimaryFile();
        FileObject copy = shop.createData("Imported", "jar"); // NOI18N
        FileLock lock = copy.lock();
        try {
            java.io.OutputStream out = copy.getOutputStream(lock);
            out.write(java.nio.file.Files.readAllBytes(jar.toPath()));
            out.close();
        } finally {
            lock.releaseLock();
        }
        DataObject d = DataObject.find(copy);
        // The copy is recognized as an EJBJarLoaderDataObject; the message shows the class that
        // was found instead if it is not.
        assertTrue("an ejb-jar is recognized: " + d.getClass(), d instanceof EJBJarLoaderDataObject); // NOI18N
        // Two beans, matching the Customer and Order beans packed into Store.
        assertEquals(2, ((EJBJarLoaderDataObject) d).getEjbCount());
        // getNodes(true) waits for the children to be computed before their display names are
        // read.
        Node[] beans = d.getNodeDelegate().getChildren().getNodes(true);
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < beans.length; i++)
            names.append(beans[i].getDisplayName()).append(' ');
        assertTrue(names.toString(), names.toString().indexOf("Customer") >= 0); // NOI18N
        assertTrue(names.toString(), names.toString().indexOf("Order") >= 0); // NOI18N
    }

    @Test
    public void folderWithAnUnreadableEjbJarOpensAndShowsTheGoodOne() throws Exception {
        // A separate jars folder keeps these two jars apart from the shop package.
        File jars = new File(dir, "jars"); // NOI18N
        jars.mkdirs();
        // Good.jar is a copy of the Store jar.
        java.nio.file.Files.copy(writeJar().toPath(), new File(jars, "Good.jar").toPath()); // NOI18N
        // Cut.jar holds an ejb-jar.xml that stops partway through a session element, so its
        // descriptor cannot be parsed as complete XML.
        java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(
            new java.io.FileOutputStream(new File(jars, "Cut.jar"))); // NOI18N
        out.putNextEntry(new java.util.zip.ZipEntry("META-INF/ejb-jar.xml")); // NOI18N
        out.write("<?xml version=\"1.0\"?>\n<ejb-jar><enterprise-beans><session>".getBytes("UTF-8")); // NOI18N
        out.close();
        // Both jars were written through java.io, so the mounted filesystem is refreshed before
        // the files are looked up.
        Main.getMountedFileSystem().refresh(false);
        // the folder's nodes are drawn with their names, as the Explorer's tree does
        Node[] nodes = DataFolder.findFolder(Main.getMountedFileSystem().findResource("jars")) // NOI18N
            .getNodeDelegate().getChildren().getNodes(true);
        // The display names are joined into one string, which serves as the assertion message and
        // as the text that is searched.
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < nodes.length; i++)
            names.append(nodes[i].getDisplayName()).append(' ');
        DataObject good = DataObject.find(Main.getMountedFileSystem().findResource("jars/Good.jar")); // NOI18N
        // The good jar's node shows "(Good.jar)" in its display name, and its data object counts
        // the two beans.
        assertTrue(names.toString(), names.toString().indexOf("(Good.jar)") >= 0); // NOI18N
        assertEquals(2, ((EJBJarLoaderDataObject) good).getEjbCount());
        // the unreadable jar is no EJB jar: its object gave it up, and it is not taken as one again
        DataObject cut = DataObject.find(Main.getMountedFileSystem().findResource("jars/Cut.jar")); // NOI18N
        // When Cut.jar is looked up again, its data object is not an EJBJarLoaderDataObject.
        assertTrue(cut.getClass().getName(), !(cut instanceof EJBJarLoaderDataObject));
    }

    @Test
    public void beanRenamedInAModuleIsRenamedInIt() throws Throwable {
        module();
        Vector beans = new Vector();
        beans.add(newCmp("Graft", null)); // NOI18N
        beans.add(newCmp("Orchard", null)); // NOI18N
        // PerryGrove holds Graft and Orchard; beans.get(0) is Graft, the bean that is renamed
        // below.
        EJBModuleDataObject grove = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "PerryGrove", pkg); // NOI18N
        // Orchard is the one side with the field grafts, and Graft is the many side with the field
        // orchard.
        EjbRelation rel = relation("Orchard-Grafts", "Orchard", "grafts", "Graft", "orchard"); // NOI18N
        grove.addContainerManagedRelationship(rel, null);
        ((SaveCookie) grove.getCookie(SaveCookie.class)).save();
        // The module node's children are computed before the rename, so the module already has a
        // node for Graft that must follow the new name.
        grove.getNodeDelegate().getChildren().getNodes(true);
        // Rename... on the bean's node
        ((DataObject) beans.get(0)).getNodeDelegate().setName("Scion"); // NOI18N
        String dd = grove.getDeploymentDescriptor(null);
        // the bean, its relationship role and its container transaction
        assertEquals(dd, 3, dd.split("<ejb-name>Scion</ejb-name>").length - 1); // NOI18N
        // The module's child node is now found under the new name, and shows it.
        assertEquals("Scion", grove.getNodeDelegate().getChildren().findChild("Scion").getDisplayName()); // NOI18N
        ((SaveCookie) grove.getCookie(SaveCookie.class)).save();
        // The saved module index file is read straight from disk.
        String index = new String(java.nio.file.Files.readAllBytes(
            new File(dir, "shop/PerryGrove.ejbmodule").toPath()), "UTF-8"); // NOI18N
        // The index names shop/Scion.ejbdd and no longer mentions Graft.ejbdd.
        assertTrue(index, index.indexOf("shop/Scion.ejbdd") >= 0 && index.indexOf("Graft.ejbdd") < 0); // NOI18N
    }

    @Test
    public void rejectedRelationshipEditKeepsTheBeansCmrFields() throws Throwable {
        module();
        Vector beans = new Vector();
        beans.add(newCmp("Hull", null)); // NOI18N
        beans.add(newCmp("Mast", null)); // NOI18N
        EJBModuleDataObject dock = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Dock", pkg); // NOI18N
        // Both relationships join Hull (the one side) to Mast, with different fields: masts and
        // hull in the first, spares and spareOf in the second.
        EjbRelation first = relation("Hull-Masts", "Hull", "masts", "Mast", "hull"); // NOI18N
        dock.addContainerManagedRelationship(first, null);
        EjbRelation second = relation("Hull-Spares", "Hull", "spares", "Mast", "spareOf"); // NOI18N
        dock.addContainerManagedRelationship(second, null);
        // Edit... renames a field to one the other relationship uses: refused
        EjbRelation edited = (EjbRelation) second.clone();
        edited.getEjbRelationshipRole(0).getCmrField().setCmrFieldName("masts"); // NOI18N
        try {
            // Arguments are the edited relationship first, then the one it replaces.
            dock.updateContainerManagedRelationship(edited, second);
            fail("a cmr field name in use accepted"); // NOI18N
        } catch (SourceException expected) {
        }
        // After the refused edit, Hull's bean class must still have getSpares, the accessor for
        // the field spares that the second relationship gave it.
        org.openide.src.ClassElement hull = dock.getEntJavaBeanByName("Hull").getEjbClassElement(); // NOI18N
        assertNotNull("the relationship's field is kept", hull.getMethod( // NOI18N
            org.openide.src.Identifier.create("getSpares"), new Type[0])); // NOI18N
    }

    @Test
    public void relationshipOfABeanGoneFromTheModuleIsRemoved() throws Throwable {
        module();
        Vector beans = new Vector();
        beans.add(newCmp("Keel", null)); // NOI18N
        beans.add(newCmp("Rudder", null)); // NOI18N
        // Yard holds Keel and Rudder; beans.get(1) is Rudder.
        EJBModuleDataObject yard = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Yard", pkg); // NOI18N
        EjbRelation rel = relation("Keel-Rudders", "Keel", "rudders", "Rudder", "keel"); // NOI18N
        yard.addContainerManagedRelationship(rel, null);
        // the bean's file deleted outside the IDE, then the broken bean deleted from the module
        new File(dir, "shop/Rudder.ejbdd").delete(); // NOI18N
        Main.getMountedFileSystem().refresh(false);
        ((DataObject) beans.get(1)).setValid(false);
        yard.deleteEJB(yard.getEntJavaBeanByName("Rudder")); // NOI18N
        // Delete on the relationship's node
        yard.removeContainerManagedRelationship(rel);
        // With the bean gone, removing the relationship must leave no mention of Keel-Rudders in
        // the descriptor.
        String dd = yard.getDeploymentDescriptor(null);
        assertTrue(dd, dd.indexOf("Keel-Rudders") < 0); // NOI18N
    }

    @Test
    public void newModuleOfAnInvalidNameIsRefusedNamingItsKind() throws Throwable {
        module();
        // The EJB module template itself, so creating from it runs the module's own name check.
        DataObject template = DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EJB_Module.ejbmodule")); // NOI18N
        try {
            // "grove:jar" contains a colon, so it is not a Java identifier; the IOException's
            // message is compared word for word.
            template.createFromTemplate(pkg, "grove:jar"); // NOI18N
            fail("grove:jar is not a Java identifier"); // NOI18N
        } catch (java.io.IOException e) {
            assertEquals("The name grove:jar is not a valid name for a EJB Module: use a Java identifier.", e.getMessage()); // NOI18N
        }
    }

    @Test
    public void moduleDescriptorViewFollowsTheModule() throws Throwable {
        module();
        Vector beans = new Vector();
        beans.add(newCmp("Ghee", null)); // NOI18N
        EJBModuleDataObject m = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Gheehouse", pkg); // NOI18N
        // The descriptor view is opened first, so the document checked below is the one this view
        // shows.
        m.viewDD();
        // Sets the description through the module node's first property set, as a property sheet
        // edit would.
        Node.Property[] props = m.getNodeDelegate().getPropertySets()[0].getProperties();
        for (int i = 0; i < props.length; i++)
            if ("description".equals(props[i].getName())) // NOI18N
                props[i].setValue("Clarified butter"); // NOI18N
        // The object that answers PrintCookie is cast to CloneableEditorSupport to reach the open
        // document's text.
        javax.swing.text.Document doc = ((org.openide.text.CloneableEditorSupport)
            m.getCookie(org.openide.cookies.PrintCookie.class)).getDocument();
        String text = doc.getText(0, doc.getLength());
        // The view's text must show the new description once the property has been set.
        assertTrue(text, text.indexOf("<description>Clarified butter</description>") >= 0); // NOI18N
    }

    /** Answers the application factory's name dialog as a user does with OK: the application of
        the nodes' modules, under the name offered, beside the first module. */
    static class OkApplicationFactory implements NewApplicationFromModuleAction.ApplicationFactory {
        public void newApplication_GUI(Node[] nodes) {
            newApplication_GUI(nodes, null);
        }

        public void newApplication_GUI(Node[] nodes, String name) {
            Vector modules = new Vector();
            for (int i = 0; i < nodes.length; i++)
                modules.add(nodes[i].getCookie(DataObject.class));
            // Each node's DataObject cookie is collected as a module, and the application is made
            // from them beside the first one.
            AsmDataObject.newApplication(modules, name, ((DataObject) modules.get(0)).getFolder(), null);
        }
    }

    @Test
    public void newApplicationOnABeanMakesItsTestApplication() throws Throwable {
        module();
        // The factory is registered with the IDE's services so that New Application has it to
        // call.
        org.netbeans.core.Services.register(new OkApplicationFactory());
        // Teller is a session bean made directly in pkg, not yet inside any module.
        EJBeanDataObject bean = EJBeanDataObject.newSessionEJB(pkg, "Teller", null); // NOI18N
        // A top component is opened and focused with the bean's node activated, so the bean's node
        // is the activated node the action works on.
        TopComponent tc = new TopComponent();
        tc.setActivatedNodes(new Node[] { bean.getNodeDelegate() });
        tc.open();
        tc.requestFocus();
        NewApplicationAction action = (NewApplicationAction) SystemAction.get(NewApplicationAction.class);
        assertTrue("New Application is offered on the bean", action.isEnabled()); // NOI18N
        action.performAction();

        // The action is expected to make two files beside the bean: TellerTestApp.appasm and
        // EJBModule_Teller.ejbmodule.
        FileObject appFile = pkg.getPrimaryFile().getFileObject("TellerTestApp", "appasm"); // NOI18N
        assertNotNull("the test application is made beside the bean", appFile); // NOI18N
        FileObject moduleFile = pkg.getPrimaryFile().getFileObject("EJBModule_Teller", "ejbmodule"); // NOI18N
        assertNotNull("with an EJB module of the bean", moduleFile); // NOI18N
        EJBModuleDataObject m = (EJBModuleDataObject) DataObject.find(moduleFile);
        assertTrue(m.getDeploymentDescriptor(null).indexOf("<ejb-name>Teller</ejb-name>") >= 0); // NOI18N
        // The application holds exactly one module, and its ejb entry names the new EJB module.
        Module[] mods = ((Application) ((AsmDataObject) DataObject.find(appFile)).getMainDD()).getModule();
        assertEquals(1, mods.length);
        assertTrue(mods[0].getEjb(), mods[0].getEjb().indexOf("EJBModule_Teller") >= 0); // NOI18N
    }

    @Test
    public void transactionOfAMessageDrivenBeanIsReadBack() throws Throwable {
        module();
        com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper h =
            new com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper(2, "Inbox"); // NOI18N
        h.setDefaultEJBPackage(pkg);
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/MessageDrivenBean.ejbdd"))); // NOI18N
        cmd.createFromTemplate(h);
        Vector beans = new Vector();
        // The bean's data object is found from the Inbox.ejbdd file that the template wrote.
        beans.add(DataObject.find(pkg.getPrimaryFile().getFileObject("Inbox", "ejbdd"))); // NOI18N
        EJBModuleDataObject m = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Mailroom", pkg); // NOI18N
        // the module's container-transaction property, as its property sheet shows it
        Node.Property prop = null;
        Node.PropertySet[] sets = m.getNodeDelegate().getPropertySets();
        // Searches every property set of the module's node; if more than one property is named
        // container-transaction, the last one found is used.
        for (int i = 0; i < sets.length; i++) {
            Node.Property[] props = sets[i].getProperties();
            for (int j = 0; j < props.length; j++)
                if ("container-transaction".equals(props[j].getName())) // NOI18N
                    prop = props[j];
        }
        // Required on onMessage, as its editor sets it
        ContainerTransactionTree tree = (ContainerTransactionTree) prop.getValue();
        // Marks onMessage(javax.jms.Message) on Inbox as Required, through the same call its
        // editor uses.
        tree.getS3Node("Inbox", "onMessage", new String[] { "javax.jms.Message" }, null) // NOI18N
            .UIsetTransactionType("Required"); // NOI18N
        // The changed tree is set back on the property and then read again, so the check covers
        // the value the module gives back after the set.
        prop.setValue(tree);
        tree = (ContainerTransactionTree) prop.getValue();
        assertEquals("Required", tree.getS3Node("Inbox", "onMessage", // NOI18N
            new String[] { "javax.jms.Message" }, null).getTransactionType()); // NOI18N
    }

    @Test
    public void permissionOfAMethodWithoutParametersCoversItsOverloads() throws Throwable {
        module();
        // a bean with local and remote interfaces: create is on its home and on its local home
        EJBeanDataObjectCommand cmd = new EJBeanDataObjectCommand();
        cmd.setObject(DataObject.find(org.openide.filesystems.Repository.getDefault()
            .getDefaultFileSystem().findResource("Templates/J2EE/EntityBeanCMP.ejbdd"))); // NOI18N
        CreateEJBWizardHelper h = cmd.getWizardHelper("Ledger", "shop", false); // NOI18N
        h.setTransactionType(0);
        h.setDbChoice(CreateEJBWizardHelper.DB_SCHEMA_CHOICE);
        List members = new ArrayList();
        members.add(EntityMember.create("id", Type.parse("java.lang.String"), true)); // NOI18N
        h.setMembers(members);
        h.setUsePkField(!h.isKeyGenerationRequired());
        // With remote interfaces added, create is declared on both the home and the local home.
        h.setRemoteInterfaces(true);
        cmd.createFromTemplate(h);
        Vector beans = new Vector();
        beans.add(DataObject.find(pkg.getPrimaryFile().getFileObject("Ledger", "ejbdd"))); // NOI18N
        EJBModuleDataObject m = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Books", pkg); // NOI18N
        // the descriptor's permission names the method alone: all its overloads
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor ad = m.getOverrides().getAssemblyDescriptor();
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole role = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole();
        role.setRoleName("clerk"); // NOI18N
        ad.addSecurityRole(role);
        // The method element names only the bean and create, with no parameters and no interface.
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method method = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method();
        method.setEjbName("Ledger"); // NOI18N
        method.setMethodName("create"); // NOI18N
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission mp = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission();
        mp.addRoleName("clerk"); // NOI18N
        mp.addMethod(method);
        ad.addMethodPermission(mp);
        String dd = m.getDeploymentDescriptor(null);
        // The written descriptor must name create on the Home interface and on the LocalHome
        // interface, covering every overload in each.
        assertTrue(dd, dd.indexOf("<method-intf>Home</method-intf>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<method-intf>LocalHome</method-intf>") >= 0); // NOI18N
    }

    @Test
    public void finderOfASecondModuleInTheSameCompileIsChecked() throws Throwable {
        module();
        Vector beans = new Vector();
        // Parcel is keyed by id and region and has a label field, which the finder's query names.
        EJBeanDataObject parcel = newCmp("Parcel", "label"); // NOI18N
        beans.add(parcel);
        EJBModuleDataObject wharf = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Wharf", pkg); // NOI18N
        Entity entity = (Entity) parcel.getEntJavaBean().getDDBean();
        Query q = new Query();
        QueryMethod qm = new QueryMethod();
        qm.setMethodName("findByLabel"); // NOI18N
        MethodParams mp = new MethodParams();
        mp.setMethodParam(new String[] { "java.lang.String" }); // NOI18N
        qm.setMethodParams(mp);
        q.setQueryMethod(qm);
        // The query refers to an unknown schema, Nowhere, so the check must report it.
        q.setEjbQl("SELECT OBJECT(o) FROM Nowhere AS o WHERE o.label = ?1"); // NOI18N
        entity.setQuery(new Query[] { q });
        // both modules compiled in one job, as when both are selected
        EJBModuleCompilerGroup group = new EJBModuleCompilerGroup();
        group.add(new EJBModuleCompiler(module));
        group.add(new EJBModuleCompiler(wharf));
        final StringBuffer errors = new StringBuffer();
        group.addCompilerListener(new CompilerListener() {
            public void compilerProgress(ProgressEvent ev) {
            }
            public void compilerError(ErrorEvent ev) {
                // Every error is recorded here, not only those naming the finder.
                errors.append(ev.getMessage()).append('\n');
            }
        });
        group.start();
        // The query is cleared afterwards so that later builds of Parcel do not carry it.
        entity.setQuery(new Query[0]);
        assertTrue(errors.toString(), errors.toString().indexOf("Nowhere") >= 0); // NOI18N
    }
}
