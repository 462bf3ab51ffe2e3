/*
 * Runs the internal UDDI registry through the IDE's Runtime nodes. A home filled by
 * jwsdp.Install.layOut and a separate user directory are set before the IDE starts. Start Server
 * and Stop Server are then run on the registry node, and their effects are checked through the
 * server status, files in the user directory and a page the server serves. The server is a single
 * instance whose status carries over between tests: the later tests expect it stopped again, and
 * the last one also expects setup left in the user directory.
 */
package com.sun.forte4j.webdesigner.uddi;

import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.uddi.nodes.StartServerAction;
import com.sun.forte4j.webdesigner.uddi.nodes.StopServerAction;
import com.sun.forte4j.webdesigner.uddi.nodes.UDDIServer;
import com.sun.forte4j.webdesigner.uddi.nodes.jwsdp.JWSDPUDDIServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.netbeans.core.Main;
import org.netbeans.core.RuntimeNode;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/**
 * The internal UDDI registry in the IDE's Runtime: Start Server sets it up in the user directory,
 * starts Tomcat with the registry web module and the Xindice database; Stop Server stops both; the
 * rule that a query to the internal registry's URL is refused while it is stopped.
 */
public class InternalRegistryJobTest {

    /**
     * The user directory is shared by all tests; the server setup, the database status file and
     * the tools folder are looked for under it.
     */
    private static File user;

    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        File dir = File.createTempFile("jwsdp", ""); // NOI18N
        dir.delete();
        File home = new File(dir, "home"); // NOI18N
        user = new File(dir, "user"); // NOI18N
        user.mkdirs();
        // netbeans.home and netbeans.user are set after layOut fills the home and before
        // Main.start, so the IDE starts with both; the work directory passed to Main.start is a
        // third, separate folder.
        jwsdp.Install.layOut(home, 0);
        System.setProperty("netbeans.home", home.getPath()); // NOI18N
        System.setProperty("netbeans.user", user.getPath()); // NOI18N
        File work = new File(dir, "work"); // NOI18N
        work.mkdirs();
        Main.start(work);
    }

    /**
     * Finds a child by display name; fail throws, so the final return is never reached, but the
     * method still needs it to compile.
     */
    private static Node child(Node parent, String displayName) {
        Node[] n = parent.getChildren().getNodes();
        for (int i = 0; i < n.length; i++)
            if (displayName.equals(n[i].getDisplayName()))
                return n[i];
        fail("no " + displayName + " under " + parent.getDisplayName()); // NOI18N
        return null;
    }

    /**
     * Polls at most 200 times, 50 ms apart (about ten seconds), then asserts, so a status that
     * never comes fails showing the last value seen.
     */
    private static void waitFor(JWSDPUDDIServer server, int status) throws Exception {
        for (int i = 0; i < 200 && server.getServerStatus() != status; i++)
            Thread.sleep(50);
        assertEquals(status, server.getServerStatus());
    }

    @Test
    public void startAndStopFromRuntime() throws Exception {
        Node registry = child(child(RuntimeNode.create(), "UDDI Server Registry"), "Internal UDDI Registry"); // NOI18N
        final Node[] selected = new Node[] {registry};
        JWSDPUDDIServer server = JWSDPUDDIServer.getInstance();
        assertEquals(UDDIServer.STOP_STATUS, server.getServerStatus());

        final StartServerAction start = (StartServerAction) SystemAction.get(StartServerAction.class);
        assertTrue(start.enable(selected));
        // Start runs on its own thread because its call only returns once the server is stopped;
        // meanwhile the test goes on by polling.
        Thread t = new Thread(new Runnable() {
            public void run() {
                start.performAction(selected); // runs while the database runs
            }
        });
        t.start();
        waitFor(server, 1);
        File status = new File(user, "jwsdp/tools/xindice/db/xindice.status"); // NOI18N
        for (int i = 0; i < 200 && !status.exists(); i++)
            Thread.sleep(50);
        assertTrue("the database runs in the user directory", status.exists()); // NOI18N
        assertTrue("set up in the user directory", new File(user, "jwsdp/uddi_base/conf/server.xml").exists()); // NOI18N

        URL page = new URL(server.getTomcatInstance().getURL(), "/registry-server/index.html"); // NOI18N
        InputStream in = page.openStream();
        byte[] b = new byte[200];
        // Only one read of at most 200 bytes is taken, so the expected text must appear near the
        // start of the page; a read returning -1 would make the String constructor throw.
        String text = new String(b, 0, in.read(b), "UTF-8"); // NOI18N
        in.close();
        assertTrue(text, text.indexOf("Registry server") != -1); // NOI18N

        StopServerAction stop = (StopServerAction) SystemAction.get(StopServerAction.class);
        // Once the server is running, Start is no longer enabled for the same node.
        assertFalse(start.enable(selected));
        stop.performAction(selected);
        // join waits at most ten seconds; the Start thread having ended shows that Stop let its
        // call return.
        t.join(10000);
        assertFalse("Start returned when the database stopped", t.isAlive()); // NOI18N
        assertEquals(UDDIServer.STOP_STATUS, server.getServerStatus());
        assertFalse(status.exists());
    }

    @Test
    public void queryToStoppedInternalRegistryIsRefused() throws Exception {
        JWSDPUDDIServer server = JWSDPUDDIServer.getInstance();
        assertEquals(UDDIServer.STOP_STATUS, server.getServerStatus());
        // The internal server's own URL gives false while it is stopped, while another registry
        // URL gives true.
        assertFalse(JaxrUtilities.checkInternalUDDIServerStatus(server.getServerURL()));
        assertTrue(JaxrUtilities.checkInternalUDDIServerStatus("http://localhost:8089/other/registry")); // NOI18N
    }

    @Test
    public void setUpAgainWhenToolsFolderIsMissing() throws Exception {
        assertEquals(UDDIServer.STOP_STATUS, JWSDPUDDIServer.getInstance().getServerStatus());
        delete(new File(user, "jwsdp/tools")); // NOI18N as a setup broken off half way leaves it
        assertTrue("uddi_base with its webapps stays", new File(user, "jwsdp/uddi_base/webapps").isDirectory()); // NOI18N
        // getInstance must set up the missing tools folder again, as the next line checks, while
        // the remaining webapps folder is kept.
        assertNotNull("the registry is set up again", JWSDPUDDIServer.getInstance()); // NOI18N
        assertTrue(new File(user, "jwsdp/tools/xindice").isDirectory()); // NOI18N
    }

    /**
     * Deletes depth first, children before their folder, because File.delete removes only empty
     * directories; listFiles gives null for a plain file, which ends the recursion.
     */
    private static void delete(File f) {
        File[] c = f.listFiles();
        for (int i = 0; c != null && i < c.length; i++)
            delete(c[i]);
        f.delete();
    }
}
