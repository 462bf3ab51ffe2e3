package com.sun.forte4j.j2ee.ejbmodule.util;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.lib.util.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.packaging.CommonArchiveController;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.loaders.DataObject;

/**
 * Controls writing an EJB jar: besides the class files it adds the module's deployment
 * descriptor as META-INF/ejb-jar.xml, the icons of the module and its beans, and the files the
 * target server's packager adds at the end.
 */
public class EJBModuleArchiveController extends CommonArchiveController {

    /**
     * Entry name of the descriptor inside the jar; the import of an ejb-jar looks the descriptor
     * up under this same path.
     */
    public static final String EJBJAR_DD_FILE = "META-INF/ejb-jar.xml"; // NOI18N

    private J2eeAppStandardData appData;

    /**
     * appData is kept only to be handed to the server's packager when the entries are gathered.
     */
    public EJBModuleArchiveController(AppServer target, J2eeAppStandardData appData,
                                      AppServerSupport appsrvSupport) {
        super(EJBModuleDataObject.class, target, appsrvSupport);
        this.appData = appData;
    }

    /**
     * Fills entries with what the jar holds besides the class files. Since entries is a Set, an
     * entry equal to one already present is not added a second time.
     */
    protected void getEntries(Set entries, DataObject dataObject, List members)
        throws PackagingIOException {
        // A null dataObject passes the cast and is then refused with a PackagingIOException.
        EJBModuleDataObject module = (EJBModuleDataObject) dataObject;
        if (module == null)
            throw new PackagingIOException(""); // NOI18N

        // The descriptor is built for the current target server and is written as UTF-8 text. With
        // no server, this is the same form the tests get from getDeploymentDescriptor(null).
        String dd = module.getDeploymentDescriptor(server);
        entries.add(new UTF8ArchiveEntry(EJBJAR_DD_FILE, dd));

        Iterator it = module.getIconFiles().iterator();
        while (it.hasNext())
            entries.add(it.next());

        // Without a target server the jar still gets the descriptor and the icons, but no
        // server-specific files.
        if (server != null) {
            Set finalInput = module.getAppsrvFinalJarInput(server, appData, members);
            // A packager with nothing to add may return null.
            if (finalInput != null)
                entries.addAll(finalInput);
        }
    }
}
