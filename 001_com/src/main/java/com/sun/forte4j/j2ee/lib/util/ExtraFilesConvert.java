package com.sun.forte4j.j2ee.lib.util;

import com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.DataObj;
import com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.ExtraFilesList;

import java.util.Enumeration;

import org.netbeans.modules.jarpackager.JarContent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

/**
 * Converts the extra files of a module (a jar content) to and from their XML form: one
 * data-obj per data object, naming its primary file by its resource path.
 */
public class ExtraFilesConvert {

    /** the version of the XML form written */
    public static final String VERSION = "1.0"; // NOI18N

    /**
     * Only static methods are used.
     */
    private ExtraFilesConvert() {
    }

    /** @return an empty list of the current version. */
    public static ExtraFilesList newExtraFilesList() {
        ExtraFilesList list = new ExtraFilesList();
        list.setVersion(VERSION);
        return list;
    }

    /** @return the XML form of <code>content</code>. */
    public static ExtraFilesList jarContentToXml(JarContent content) {
        ExtraFilesList list = newExtraFilesList();
        // A null content still gives a list carrying the version.
        if (content == null)
            return list;
        for (Enumeration e = content.getContentList().enumerateDataObjects(); e.hasMoreElements();) {
            DataObject dobj = (DataObject) e.nextElement();
            DataObj d = new DataObj();
            // Keeps the primary file as a resource path, with '/' between folders and '.' before
            // the extension. This is the form Repository.findResource takes back in
            // xmlToJarContent.
            d.setPrimary(dobj.getPrimaryFile().getPackageNameExt('/', '.'));
            list.addDataObj(d);
        }
        return list;
    }

    /** @return the jar content the XML form names; files no longer found are left out. */
    public static JarContent xmlToJarContent(ExtraFilesList list) {
        JarContent content = new JarContent();
        // A null list gives an empty content.
        DataObj[] objs = list == null ? new DataObj[0] : list.getDataObj();
        for (int i = 0; i < objs.length; i++) {
            String path = objs[i].getPrimary();
            FileObject fo = path == null ? null : Repository.getDefault().findResource(path);
            // Entries without a path, or whose file is no longer in the repository, are dropped
            // silently.
            if (fo == null)
                continue;
            try {
                content.addDataObject(DataObject.find(fo));
            } catch (DataObjectNotFoundException ex) {
                // left out
            }
        }
        return content;
    }
}
