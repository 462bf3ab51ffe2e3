/*
 * Starts the IDE on a temporary directory, lays out an RI server home with ri.RIHome on a free
 * port, and makes an instance of the registered RIServer the default target. The client test runs
 * Execute Client on an application's client and checks for a marker file the client's main writes.
 * Both deploy tests go through deploy, which runs the Deploy action on a module and waits for a
 * file to show up in the server's repository. The server is stopped once all tests are done.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.ExecClientAction;
import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.appsrv.RI.RIAppServerInstance;
import com.sun.forte4j.j2ee.appsrv.RI.RIOptions;
import com.sun.forte4j.j2ee.appsrv.RI.RIServer;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.netbeans.core.NbTopManager;
import org.netbeans.modules.j2ee.impl.DeployAction;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.openide.loaders.DataFolder;
import org.openide.nodes.Node;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.SystemAction;

/**
 * Jobs on the RI server (its stand-in): Execute Client on the client module of an application runs
 * the client's main; Deploy on an EJB module compiles it and deploys it to its server instance, a
 * CMP module with its RI settings.
 */
public class ExecuteClientJobTest {

    private static File dir;
    private static RIAppServerInstance inst;

    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        dir = File.createTempFile("execclient", ""); // NOI18N
        // The temporary file's name is reused for a directory.
        dir.delete();
        new File(dir, "client").mkdirs(); // NOI18N
        new File(dir, "shop").mkdirs(); // NOI18N
        Main.start(dir);

        // an RI instance laid out by its stand-in, the default target
        File home = new File(dir.getParentFile(), dir.getName() + "-ri"); // NOI18N
        // Port 0 makes the system pick a free port; the socket is closed so the server can bind
        // that port later.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        // The home is a sibling of dir named dir's name plus -ri, and is given the location of
        // ri.RIHome's classes.
        ri.RIHome.layout(home, new File(ri.RIHome.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(), port);
        ((RIOptions) SharedClassObject.findObject(RIOptions.class, true)).setHome(home.getPath());
        RIServer server = null;
        // Picks an RIServer from the registry; when there are several, the last one wins.
        for (int i = 0; i < ServerRegistryImpl.getRegistry().getAppServers().length; i++)
            if (ServerRegistryImpl.getRegistry().getAppServers()[i] instanceof RIServer)
                server = (RIServer) ServerRegistryImpl.getRegistry().getAppServers()[i];
        inst = new RIAppServerInstance(server, 1);
        inst.getInstanceNode();
        // With this default, a module whose Server Instance is left at <default> deploys here.
        ServerRegistryImpl.getRegistry().setDefaultAppInstance(inst);
    }

    @AfterClass
    public static void stopServer() {
        // Stops the instance the deploy tests used.
        inst.stopServer();
    }

    @Test
    public void executeClientRunsItsMain() throws Exception {
        File ran = new File(dir, "ran.txt"); // NOI18N
        Writer w = new FileWriter(new File(dir, "client/Main.java")); // NOI18N
        // The main creates ran.txt, so the file existing is proof that it ran.
        w.write("package client;\n\npublic class Main {\n    public static void main(String[] args) throws Exception {\n" // NOI18N
                + "        new java.io.FileWriter(\"" + ran.getPath() + "\").close();\n    }\n}\n"); // NOI18N
        w.close();
        // Compiled into the mounted root, where client.Main is found.
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
            new String[] { "-d", dir.getPath(), new File(dir, "client/Main.java").getPath() })); // NOI18N
        ACDataObject client = (ACDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/ApplicationClient.ac", "Shop"); // NOI18N
        client.setJavaMain("client.Main"); // NOI18N
        AsmDataObject app = (AsmDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/Application.appasm", "Store"); // NOI18N
        Vector v = new Vector();
        v.add(client);
        app.addModules(v);
        // The client is the application's only module, so it is the first child.
        Node clientNode = app.getNodeDelegate().getChildren().getNodes()[0];
        clientNode.getActions();
        NbTopManager.activate(new Node[] { clientNode });
        SystemAction.get(ExecClientAction.class).actionPerformed(null);
        // Checked at once, so the action has to run main before it returns.
        assertTrue("the client's main ran", ran.isFile()); // NOI18N
    }

    /** Deploy of the module's popup, its Server Instance left at <default>. @return the file
     *  <code>entry</code> of the module deployed, once it is there (or after a minute) */
    private static File deploy(EJBModuleDataObject module, String entry) throws Exception {
        module.getNodeDelegate().getActions();
        NbTopManager.activate(new Node[] { module.getNodeDelegate() });
        SystemAction.get(DeployAction.class).actionPerformed(null);
        // For example, GearModule's jar is awaited at
        // <dir>-ri/repository/GearModule/GearModule.jar.
        File deployed = new File(dir.getParentFile(), dir.getName() + "-ri/repository/" + module.getName() + "/" + entry); // NOI18N
        // Polls up to 600 times 100 ms, a minute, and returns the file either way; callers assert
        // that it is there.
        for (int i = 0; i < 600 && !deployed.isFile(); i++)
            Thread.sleep(100);
        return deployed;
    }

    @Test
    public void deployOfUncompiledEjbModuleCompilesItAndDeploysItToItsDefaultInstance() throws Throwable {
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        Vector beans = new Vector();
        beans.add(EJBeanDataObject.newSessionEJB(pkg, "Gear", null)); // NOI18N
        // The module is not compiled beforehand, so Deploy has to compile it.
        EJBModuleDataObject module = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "GearModule", pkg); // NOI18N
        assertTrue("the module is deployed", deploy(module, "GearModule.jar").isFile()); // NOI18N
    }

    @Test
    public void cmpModuleDeployedAloneReachesTheServerWithItsDataSource() throws Throwable {
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        // Built and compiled by the helper of ApplicationJobsTest.
        EJBModuleDataObject module = ApplicationJobsTest.module(pkg, "CrateStore", "Crate"); // NOI18N
        // its J2EE RI tab's Data Source JNDI Name
        Node.PropertySet[] sets = module.getNodeDelegate().getPropertySets();
        // Sets every property named dsJndiName, on whichever tab it is.
        for (int i = 0; i < sets.length; i++)
            for (int j = 0; j < sets[i].getProperties().length; j++)
                if (sets[i].getProperties()[j].getName().equals("dsJndiName")) // NOI18N
                    sets[i].getProperties()[j].setValue("jdbc/CrateDB"); // NOI18N
        // Waits for the module's RI descriptor instead of its jar.
        File xml = deploy(module, "META-INF/sun-j2ee-ri.xml"); // NOI18N
        assertTrue("the server has the module's RI data", xml.isFile()); // NOI18N
        String s = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8"); // NOI18N
        // The descriptor has to carry both the data source name and an sql element.
        assertTrue(s, s.indexOf("jdbc/CrateDB") >= 0 && s.indexOf("<sql>") >= 0); // NOI18N
    }
}
