/*
 * A primary file entry for a module descriptor, read and written through the UTF8FileEntry base,
 * that fills templates from a single-key map.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.lib.util.UTF8FileEntry;

import java.text.Format;
import java.util.HashMap;
import java.util.Map;

import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.MapFormat;

/**
 * ejb-module DD-related things.
 */
public class DDFileEntry extends UTF8FileEntry {

    public DDFileEntry (MultiDataObject obj, FileObject primaryFile) {
        super (obj, primaryFile);
    }

    protected Format createFormat (FileObject target, String name,
                                   String ext) {
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 3, 1,
				 "EJBModuleDataLoader createFormat"
				 + " target folder=" + target
				 + " name=" + name + " extension=" + ext);
        // Only MODULE is defined, and the braces are set to "__", so the text __MODULE__ in a
        // template becomes the new name, e.g. Orders when the object is created as Orders.
        Map map = new HashMap();
        map.put ("MODULE", name);
        MapFormat frm = new MapFormat (map);
        frm.setLeftBrace ("__");
        frm.setRightBrace ("__");
        frm.setExactMatch (false);
        return frm;
    }

}
