/*
 * Drives an RIAppServerInstance against an RI home laid out by ri.RIHome in a fresh temporary
 * directory. setUp points the RI options at that home and creates the server and instance. The
 * tests deploy built EAR files through proxy application data, then check the results through the
 * deploy tool's listing and the files left in the home. tearDown stops the server if a ping still
 * answers.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;

import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.j2ee.impl.ServerUtilities;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.util.SharedClassObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * An RI server instance against the RI stand-in laid out in a temporary install directory: the
 * instance starts the server, deploys an EAR (checked and unpacked by the stand-in), and stops it.
 */
public class RIAppServerInstanceTest {

    private File home;
    private RIServer server;
    private RIAppServerInstance inst;

    @Before
    public void setUp() throws Exception {
        home = new File(System.getProperty("java.io.tmpdir"), "ritest" + System.currentTimeMillis());
        // Binding port 0 lets the system choose a free port. The socket is closed at once so the
        // laid-out server can use that port.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        // The classpath handed to layout is the location that ri.RIHome was loaded from.
        String cp = new File(ri.RIHome.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        ri.RIHome.layout(home, cp, port);
        ((RIOptions) SharedClassObject.findObject(RIOptions.class, true)).setHome(home.getPath());
        server = new RIServer();
        inst = new RIAppServerInstance(server, 1);
        inst.getInstanceNode();
    }

    @After
    public void tearDown() {
        // Stops the server only when a ping is not negative, so a test that never started it, or
        // already stopped it, skips the stop.
        if (inst.ping() != RIAppServerInstance.PING_NEGATIVE)
            inst.stopServer();
    }

    private File ear(String name, boolean withModule) throws Exception {
        File f = new File(home, name);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(f));
        out.putNextEntry(new JarEntry("META-INF/application.xml"));
        // The descriptor always lists orders.jar. With withModule false, that entry is left out,
        // so the archive names a module it does not contain.
        out.write(("<?xml version=\"1.0\"?><application><display-name>" + name + "</display-name>"
                   + "<module><ejb>orders.jar</ejb></module></application>").getBytes("UTF-8"));
        if (withModule) {
            out.putNextEntry(new JarEntry("orders.jar"));
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            JarOutputStream jar = new JarOutputStream(b);
            jar.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
            jar.write("<ejb-jar/>".getBytes("UTF-8"));
            jar.putNextEntry(new JarEntry("orders/OrderHome.class"));
            // Only the class entry's name matters: the first test later looks for this name in the
            // stubs archive.
            jar.write(new byte[] {1, 2, 3});
            jar.close();
            out.write(b.toByteArray());
        }
        out.close();
        return f;
    }

    /** The application as the assembly part hands it over: its archive file. */
    private J2eeAppStandardData app(final File ear) {
        // Every method of both proxies returns null except getArchiveFileName and getResource. The
        // EAR's path is therefore the only data deploy can get from them.
        final ArchiveResource res = (ArchiveResource) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ArchiveResource.class}, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    return m.getName().equals("getArchiveFileName") ? ear.getPath() : null;
                }
            });
        return (J2eeAppStandardData) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {J2eeAppStandardData.class}, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    return m.getName().equals("getResource") ? res : null;
                }
            });
    }

    private String listApps() throws Exception {
        // Runs the server's deploy tool with -listApps localhost, collects each output line
        // followed by a newline, and waits for the process to end before returning.
        Process p = Runtime.getRuntime().exec(new String[] {server.getDeployToolFullName(), "-listApps", "localhost"});
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuffer sb = new StringBuffer();
        String l;
        while ((l = r.readLine()) != null)
            sb.append(l).append('\n');
        p.waitFor();
        return sb.toString();
    }

    @Test
    public void deployStartsTheServerAndTheEarIsListed() throws Exception {
        // The server is down before deploy, so the later PING_OK and getStartedByIDE show that
        // deploy itself started it.
        assertEquals(RIAppServerInstance.PING_NEGATIVE, inst.ping());
        File ear = ear("shop.ear", true);
        inst.deploy(app(ear), null);
        assertTrue(inst.getStartedByIDE());
        assertEquals(RIAppServerInstance.PING_OK, inst.ping());
        String list = listApps();
        // A deployed app appears in the listing as a tab followed by its display name, here shop.
        assertTrue(list, list.indexOf("\tshop") >= 0);
        assertTrue(new File(home, "repository/shop/orders.jar").isFile());
        ZipFile stubs = new ZipFile(new File(home, "shop.stubsj2eeri"));
        assertNotNull(stubs.getEntry("orders/OrderHome.class"));
        stubs.close();

        inst.stopServer();
        assertEquals(ServerStatus.STATUS_STOPPED, inst.getServerStatus());
        assertFalse(inst.getStartedByIDE());
        // The pause gives the stopped server time to go down before the final ping expects a
        // negative answer.
        Thread.sleep(500);
        assertEquals(RIAppServerInstance.PING_NEGATIVE, inst.ping());
    }

    @Test
    public void anEarMissingAListedModuleIsNotDeployed() throws Exception {
        inst.deploy(app(ear("broken.ear", false)), null);
        String list = listApps();
        // The listing still has its header, but the broken app is missing from it and no stubs
        // file was written for it.
        assertTrue(list, list.startsWith("The following apps are deployed"));
        assertTrue(list, list.indexOf("broken") < 0);
        assertFalse(new File(home, "broken.stubsj2eeri").exists());
    }

    @Test
    public void commandLinesUseTheScriptsOfTheRIHome() {
        String bin = home.getPath() + File.separator + "bin" + File.separator;
        // Every command starts with a script under the home's bin directory. The ping command is
        // the deploy tool listing apps on localhost.
        assertEquals(bin + "j2ee", inst.getStartServerCommand()[0]);
        assertEquals("-stop", inst.getStopServerCommand()[1]);
        String[] ping = inst.getPingCommand();
        assertEquals(bin + "deploytool", ping[0]);
        assertEquals("-listApps", ping[1]);
        assertEquals("localhost", ping[2]);
    }

    @Test
    public void savedInstancesAreFoundAtTheNextStartWithNoVisitToTheRuntimeTab() {
        ((RIOptions) SharedClassObject.findObject(RIOptions.class, true)).setInstances(
            new RIInstanceData[] {new RIInstanceData(1, "localhost")});
        Installer installer = new Installer();
        // restored must make the saved instance findable by its name with no other call. The
        // finally block runs uninstalled even when an assertion fails.
        installer.restored();
        try {
            ServerInstance named = ServerUtilities.findServerInstance(
                new ServerInstanceData(Installer.server.getID(), "RI Instance 1"));
            assertNotNull(named);
            // An empty server ID and instance name resolve to the same instance as the named
            // lookup.
            assertSame(named, ServerUtilities.findServerInstance(new ServerInstanceData("", "")));
        } finally {
            installer.uninstalled();
        }
    }
}
