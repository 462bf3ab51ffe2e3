/*
 * Caches, as a sorted set, the EJB file extensions the server registry reports, and discards the
 * cache whenever the registry says they changed.
 */
package com.sun.forte4j.j2ee.ejb;

import java.util.Set;
import java.util.TreeSet;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;

/**
 * Maintains list of registered extensions of EJB files for servers.
 */
public class AppSrvRegistryHelper
        implements ServerRegistryImpl.ServerRegistryExtensionListener {
    Set extensions = null;

    public AppSrvRegistryHelper() {
        ServerRegistryImpl.getRegistry().addServerRegistryExtensionListener(this);
    }

    public synchronized Set getExtensions() {
        // The set is rebuilt lazily on the first call after construction or after
        // extensionsChanged; TreeSet keeps it sorted and drops duplicates.
        if (extensions == null) {
            extensions = new TreeSet();

            String[] exts = ServerRegistryImpl.getRegistry().getEjbExtensions();
            for (int i = 0; i < exts.length; i++)
                extensions.add(exts[i]);
        }

        return extensions;
    }

    public void extensionsChanged() {
        extensions = null;
    }
}
