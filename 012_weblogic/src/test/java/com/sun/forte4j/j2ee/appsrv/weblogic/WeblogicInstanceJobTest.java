/*
 * Drives the WebLogic plugin through the IDE's Runtime nodes as a user would: it finds the server
 * node under Server Registry, sets its home and JDK properties, adds an instance with the node's
 * action, then starts, deploys to, stops and deletes that instance. The helpers child, property
 * and action find a node, property or action by display name, property name or class and fail the
 * test when none matches. serverNode and addInstance are package-visible so other tests reuse
 * them. Each test lays out its own temporary home and starts the IDE on it before looking up any
 * node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.netbeans.core.Main;
import org.netbeans.core.RuntimeNode;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import static org.junit.Assert.*;

/**
 * Job: in the IDE's Runtime, a WebLogic 7.0 instance pointing at the stand-in's home is added and
 * started, an EAR is deployed to it and listed by the server, and the server stops.
 */
public class WeblogicInstanceJobTest {

    /**
     * Scans the current children in order and returns the first whose display name matches; fail
     * throws, so the null return is never reached.
     */
    private static Node child(Node parent, String displayName) {
        Node[] n = parent.getChildren().getNodes();
        for (int i = 0; i < n.length; i++)
            if (displayName.equals(n[i].getDisplayName()))
                return n[i];
        fail("no " + displayName + " under " + parent.getDisplayName());
        return null;
    }

    /**
     * Searches every property set in order and returns the first property with the given
     * programmatic name, not its display name.
     */
    private static Node.Property property(Node node, String name) {
        Node.PropertySet[] sets = node.getPropertySets();
        for (int i = 0; i < sets.length; i++) {
            Node.Property[] p = sets[i].getProperties();
            for (int j = 0; j < p.length; j++)
                if (name.equals(p[j].getName()))
                    return p[j];
        }
        fail("no property " + name + " on " + node.getDisplayName());
        return null;
    }

    /**
     * Null entries in the action array are skipped; the first action that is an instance of c is
     * returned.
     */
    private static SystemAction action(Node node, Class c) {
        SystemAction[] a = node.getActions();
        for (int i = 0; i < a.length; i++)
            if (a[i] != null && c.isInstance(a[i]))
                return a[i];
        fail("no " + c.getName() + " on " + node.getDisplayName());
        return null;
    }

    /** The server's node in Runtime, with its home and JDK set as the user sets them. */
    static Node serverNode(String name, File home) throws Exception {
        // Walks Runtime, then Server Registry, then the server named by its display name, such as
        // "WebLogic Server 7.0".
        Node weblogic = child(child(RuntimeNode.create(), "Server Registry"), name); // NOI18N
        // Values are set as strings through the node properties, as the property sheet would set
        // them.
        property(weblogic, "WebLogicHomeProperty").setValue(home.getPath());
        property(weblogic, "JdkHomeProperty").setValue(System.getProperty("java.home"));
        return weblogic;
    }

    /** Add Server Instance on the server's node: the node of the new instance. */
    static WeblogicServerInstanceNode addInstance(Node weblogic) throws Exception {
        // Counting first lets the assertion below prove exactly one instance was added; the new
        // one is taken to be the last child.
        int before = weblogic.getChildren().getNodes().length;
        ((WeblogicNode.AddServerInstanceAction) action(weblogic, WeblogicNode.AddServerInstanceAction.class))
            .performAction(new Node[] {weblogic});
        Node[] instances = weblogic.getChildren().getNodes();
        assertEquals(before + 1, instances.length);
        return (WeblogicServerInstanceNode) instances[instances.length - 1];
    }

    @Test
    public void addStartDeployStop() throws Exception {
        File dir = WeblogicTestSupport.tempDir("wl70");
        File home = WeblogicTestSupport.layOutHome(dir, true);
        // The 7.0 domain sits directly under the home; RootdirProperty points at it, and
        // deployments.properties is read from it later.
        File domain = new File(home, "mydomain");
        domain.mkdirs();

        // Starts the IDE on the temporary directory before any Runtime node is looked up.
        Main.start(dir);
        Node weblogic = serverNode("WebLogic Server 7.0", home); // NOI18N
        // Kept to check that deleting the instance restores the child count.
        int before = weblogic.getChildren().getNodes().length;
        WeblogicServerInstanceNode node = addInstance(weblogic);
        WeblogicAppServerInstance inst = (WeblogicAppServerInstance) node.getCookie(WeblogicAppServerInstance.class);

        property(node, "RootdirProperty").setValue(domain.getPath());
        // A free port keeps the started server from clashing with anything already listening.
        property(node, "PortProperty").setValue("" + WeblogicTestSupport.freePort());
        property(node, "UsernameProperty").setValue("weblogic");
        node.setPassword("secret");

        Node[] selected = new Node[] {node};
        // The finally block stops the server even when an assertion inside fails.
        try {
            ((WeblogicServerInstanceNode.StartServerAction) action(node, WeblogicServerInstanceNode.StartServerAction.class))
                .performAction(selected);
            assertTrue(inst.pingServer());
            assertTrue(inst.getStartedByIDE());

            File ear = new File(dir, "shop.ear");
            ZipOutputStream z = new ZipOutputStream(new FileOutputStream(ear));
            z.putNextEntry(new ZipEntry("META-INF/application.xml"));
            z.write(("<?xml version=\"1.0\"?>\n<application><display-name>Shop</display-name>"
                + "<module><ejb>cart.jar</ejb></module></application>").getBytes("UTF-8"));
            z.putNextEntry(new ZipEntry("cart.jar"));
            z.write(WeblogicTestSupport.ejbJar("<ejb-jar><enterprise-beans/></ejb-jar>"));
            z.close();

            // The listing is keyed by the application's display name, not the file name: shop.ear
            // with display name Shop is recorded as Shop=Shop.ear.
            assertTrue(inst.deployArchive(ear, null));
            Properties listed = new Properties();
            FileInputStream in = new FileInputStream(new File(domain, "deployments.properties"));
            listed.load(in);
            in.close();
            assertEquals("Shop.ear", listed.getProperty("Shop"));

            // an archive that names a module it does not hold is refused
            File bad = WeblogicTestSupport.archive(new File(dir, "bad.ear"), new String[] {
                "META-INF/application.xml",
                "<application><display-name>Bad</display-name><module><ejb>missing.jar</ejb></module></application>"});
            // An application.xml naming missing.jar, which the archive does not hold, makes
            // deployArchive return false.
            assertFalse(inst.deployArchive(bad, null));
        } finally {
            ((WeblogicServerInstanceNode.StopServerAction) action(node, WeblogicServerInstanceNode.StopServerAction.class))
                .performAction(selected);
        }
        // After the stop action, ping fails, status is STATUS_STOPPED and the started-by-IDE flag
        // is cleared.
        assertFalse(inst.pingServer());
        assertEquals(ServerStatus.STATUS_STOPPED, inst.getServerStatus());
        assertFalse(inst.getStartedByIDE());

        ((WeblogicServerInstanceNode.DeleteServerInstanceAction) action(node, WeblogicServerInstanceNode.DeleteServerInstanceAction.class))
            .performAction(selected);
        // Deleting the instance brings the server node back to its earlier child count.
        assertEquals(before, weblogic.getChildren().getNodes().length);
    }

    /**
     * Job: a WebLogic 6.x instance with no password deploys a temporary application archive (in no
     * mounted folder) whose module has an alternate descriptor, which is absorbed first.
     */
    @Test
    public void wl6DeploysATemporaryArchiveWithNoPassword() throws Exception {
        File dir = WeblogicTestSupport.tempDir("wl6");
        File home = WeblogicTestSupport.layOutHome(dir, false);
        // The 6.x home keeps its domain under config/mydomain rather than directly under the home.
        File domain = new File(home, "config/mydomain");
        domain.mkdirs();

        Main.start(dir);
        WeblogicServerInstanceNode node = addInstance(serverNode("WebLogic Server 6.x", home)); // NOI18N
        WeblogicAppServerInstance inst = (WeblogicAppServerInstance) node.getCookie(WeblogicAppServerInstance.class);
        property(node, "PortProperty").setValue("" + WeblogicTestSupport.freePort());
        // An empty password is set, so the deploy must work with no password.
        node.setPassword("");

        // The archive lives in its own temporary directory, outside the IDE's directory.
        File ear = new File(WeblogicTestSupport.tempDir("wl6tmp"), "shop.ear");
        ZipOutputStream z = new ZipOutputStream(new FileOutputStream(ear));
        z.putNextEntry(new ZipEntry("META-INF/application.xml"));
        z.write(("<application><display-name>Shop</display-name><module><ejb>cart.jar</ejb>"
            + "<alt-dd>alt/ejb-jar.xml</alt-dd></module></application>").getBytes("UTF-8"));
        z.putNextEntry(new ZipEntry("cart.jar"));
        z.write(WeblogicTestSupport.ejbJar("<ejb-jar/>"));
        z.putNextEntry(new ZipEntry("alt/ejb-jar.xml"));
        z.write("<ejb-jar><enterprise-beans/></ejb-jar>".getBytes("UTF-8"));
        z.close();
        try {
            // No start action is run here, so the deploy itself has to start the server;
            // getStartedByIDE confirms it did.
            assertTrue(inst.deployArchive(ear, null));
            assertTrue(inst.getStartedByIDE());
            JarFile jf = new JarFile(ear);
            // After deployment the archive no longer holds the alternate descriptor entry.
            assertNull(jf.getEntry("alt/ejb-jar.xml"));
            jf.close();
            Properties listed = new Properties();
            FileInputStream in = new FileInputStream(new File(domain, "deployments.properties"));
            listed.load(in);
            in.close();
            assertEquals("Shop.ear", listed.getProperty("Shop"));
        } finally {
            // Stops the server the deploy started, even if an assertion failed.
            inst.stopExecution();
        }
    }
}
