package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;

import java.io.File;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Property for Stateful Session Persistent Store Directory
 */
class PersistentStoreDirProperty extends PropertySupport.ReadWrite {
    private final StatefulSessionDescriptor desc;
    private final WeblogicEjbItem owner;

    /* Constructor */
    PersistentStoreDirProperty(WeblogicEjbItem owner, StatefulSessionDescriptor desc,
                               String name, Class type, String displayedName, String shortDescription) {
        super(name, type, displayedName, shortDescription);
        this.owner = owner;
        this.desc = desc;
    }

    /**
     * A missing or blank directory string is shown as null rather than as an empty File.
     */
    public Object getValue() {
        String dir = desc.getPersistentStoreDir();
        if (dir == null || dir.trim().equals(""))
            return null;
        else
            return new File(dir);
    }

    /**
     * A directory that does not exist is reported to the user and then stored as null. As a
     * result, entering a path that does not exist clears any previous value instead of keeping it.
     */
    public void setValue(Object value) {
        File f = (File) value;
        String dir = null;
        if (f != null) {
            if (f.exists() )
                dir = f.getPath();
            else
                TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_InvalidDirectory", f.getPath())));
        }
        // This runs on every path, so passing null also clears the stored directory.
        desc.setPersistentStoreDir(dir);
    }
}
