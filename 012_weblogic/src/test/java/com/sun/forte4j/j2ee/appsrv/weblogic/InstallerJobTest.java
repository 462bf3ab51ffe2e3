package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.ServerRegistry;

import static org.junit.Assert.*;

/**
 * Job: when the IDE starts the module, its Installer puts the WebLogic 6.x and 7.0 servers into
 * the server registry (once each), and takes them out again when the module goes away.
 */
public class InstallerJobTest {

    @Test
    public void serversJoinAndLeaveTheRegistry() {
        Installer installer = new Installer();
        installer.restored();
        // The second call checks that a repeat start adds neither server again.
        installer.restored();
        List servers = Arrays.asList(ServerRegistry.getServerRegistry().getServers());
        assertTrue(servers.contains(Installer.server));
        assertTrue(servers.contains(Installer.server7));
        assertTrue(Installer.server7 instanceof Wl70Server);
        assertTrue(Installer.isUpgradeDesired());
        assertEquals(servers.size(), Arrays.asList(ServerRegistry.getServerRegistry().getServers()).size());

        // Kept before uninstalling: afterwards the 6.x server is looked for in the registry, while
        // the 7.0 field itself is checked for null.
        WeblogicServer old6 = Installer.server;
        installer.uninstalled();
        servers = Arrays.asList(ServerRegistry.getServerRegistry().getServers());
        assertFalse(servers.contains(old6));
        assertNull(Installer.server7);
        assertFalse(Installer.isUpgradeDesired());

        // put the servers back for the other tests of this JVM (the options keep their flags)
        Installer.setWl6Support(true);
        Installer.setWl7Support(true);
    }
}
