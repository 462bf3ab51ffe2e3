/*
 * Generates a new bean's server-specific configuration files by handing the work to each
 * registered application server. createFromTemplate reads the server list from the registry. For
 * each server that has EJB config support and file extensions, it opens or creates one file per
 * extension, named after the new bean, in the target folder. It then passes those streams, plus
 * table information from the data object's wizard helper, to the server's newEjbCreated and closes
 * the streams afterwards. No file is returned: the method returns null.
 */
package com.sun.forte4j.j2ee.ejb;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;

/**
 * A factory for server-specific generated files. It opens the files to
 * generate and hands generation over to the server implementations.
 */
public class AppSrvFileEntry extends FileEntry {
    public AppSrvFileEntry(MultiDataObject obj, FileObject fo) {
        super(obj,fo);
    }
    
    public FileObject createFromTemplate(FileObject dir,String name)
    throws IOException {
        AppServer [] appServers =
        ServerRegistryImpl.getRegistry().getAppServers();
        // A null server array becomes an empty list, so the loop below runs zero times and nothing
        // is generated.
        List servers = appServers == null
        ? Collections.EMPTY_LIST
        : Arrays.asList(appServers);
        
        // The table information stays null when the data object has no wizard helper, and that
        // null is passed on to each server.
        EjbTableInformation tableInfo =
        ((EJBeanDataObject)getDataObject()).wizHelper == null
        ? null
        : ((EJBeanDataObject)getDataObject()).wizHelper.createTableInfo();
        
        Iterator it = servers.iterator();
        while (it.hasNext()) {
            AppServer as = (AppServer)it.next();
            EjbConfigSupport support = as.getEjbConfigSupport();
            if (support == null) continue;
            
            String [] exts = support.getFileExtensions();
            if (exts == null) continue;
            CfgOutStrmSupport [] files = new CfgOutStrmSupport[exts.length];
            for (int i = 0; i < exts.length; i++) {
                // An existing file is reused and only a missing one is created; for name "Foo" and
                // extension "xml" this is Foo.xml in dir.
                FileObject f = dir.getFileObject(name,exts[i]);
                if (f == null) f = dir.createData(name, exts[i]);
                files[i] = new CfgOutStrmSupport(f,exts[i]);
            }
            
            // A failing server is only logged as a warning, so the remaining servers still get
            // their files generated.
            try {
                support.newEjbCreated(name,(ConfigOutputStream[])files,tableInfo);
            } catch (Exception ex) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING,ex);
            }
            
            // The streams are closed after newEjbCreated, whether it returned normally or its
            // exception was caught above.
            for (int i = 0; i < files.length; i++)
                files[i].close();
        }
        
        return null;
    }
}
