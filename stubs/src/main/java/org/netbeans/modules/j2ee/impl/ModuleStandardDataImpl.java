/* Stand-in for the host's J2EE server integration: an application as a deployable module: its
 * archive as the server builds it, its modules as the contained modules. */
package org.netbeans.modules.j2ee.impl;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public class ModuleStandardDataImpl implements ModuleStandardData {

    private final J2eeAppStandardData app;
    private Server lastServer;

    protected ModuleStandardDataImpl(J2eeAppStandardData app) {
        this.app = app;
    }

    /** @return the application as a module. */
    public static ModuleStandardData get(J2eeAppStandardData app) {
        return new ModuleStandardDataImpl(app);
    }

    public StandardData getBaseStandardData() {
        return app;
    }

    public ArchiveResource getArchiveResource(Server server) {
        lastServer = server;
        return app.getResource(server);
    }

    /** @return the entry <code>name</code> of the archive last built, or null. */
    public InputStream getComponentResource(String name) {
        ArchiveResource res = lastServer == null ? null : app.getResource(lastServer);
        if (res == null) {
            return null;
        }
        try {
            JarInputStream in = new JarInputStream(res.getJarFile());
            for (JarEntry e = in.getNextJarEntry(); e != null; e = in.getNextJarEntry()) {
                if (e.getName().equals(name)) {
                    return in;
                }
            }
            in.close();
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        }
        return null;
    }

    public ModuleStandardData[] getContainedModules() {
        J2eeAppStandardData.AppModule[] mods = app.getAppModules();
        List list = new ArrayList();
        for (int i = 0; mods != null && i < mods.length; i++) {
            StandardData sd = mods[i].getModuleStandardData();
            if (sd instanceof ModuleStandardData) {
                list.add(sd);
            }
        }
        return (ModuleStandardData[]) list.toArray(new ModuleStandardData[list.size()]);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        app.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        app.removePropertyChangeListener(l);
    }
}
