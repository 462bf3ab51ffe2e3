/*
 * Groups an EJB's files into one data object around a primary .ejbdd file. A sibling file with the
 * same base name joins the group when its extension is a session, entity or message bean
 * extension, a server-registered extension, appsrv or ejbcls. findPrimaryFile decides membership.
 * createPrimaryEntry and createSecondaryEntry then pick an entry type per extension and set the
 * file's important flag and refresher. Two nested entries supply their XML bean from the data
 * object's wizard helper.
 */
package com.sun.forte4j.j2ee.ejb;

import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.NbBundle;

/** MultiFileLoader for handling EJB input
 */
public class EJBDataLoader extends MultiFileLoader {
    /**
     * Kept fixed so serialized loader state stays compatible with this class under Java
     * serialization.
     */
    static final long serialVersionUID =707097837181591978L;
    
    /** Gets extension for main files. */
    public static final String MAIN_EXT = "ejbdd";
    
    /** Gets extension for session ejbs. */
    public static final String SESSION_EXT = "sesejb";
    
    /** Gets extension for entity ejbs. */
    public static final String ENTITY_EXT = "entejb";
    
    /** Gets extension for message ejbs. */
    public static final String MESSAGE_EXT = "mesejb";

    /** Gets extension for app server generated files. */
    public static final String APPSRVGEN_EXT = "appsrv";
    
    /** Extension of standard compiled EJBs java bindings */
    public static final String COMPILED_EXT = "ejbcls";
    
    /**
     * A fixed-size list from Arrays.asList; both membership checks and createSecondaryEntry test
     * against it.
     */
    public static final List SECONDARY_LIST = Arrays.asList(new String[]{
        SESSION_EXT, ENTITY_EXT, MESSAGE_EXT});

    /**
     * Shared by every loader instance; its constructor registers it with the server registry when
     * this class initialises.
     */
    private static AppSrvRegistryHelper appHelper = new AppSrvRegistryHelper();
    
    /** Constructs loader */ 
    public EJBDataLoader () {
        super("com.sun.forte4j.j2ee.ejb.EJBeanDataObject");
    }
    
    /** Constructs loader with different data object type */ 
    public EJBDataLoader (Class recognizedObject) {
        super(recognizedObject);
    }
    
    protected String defaultDisplayName() {
        return NbBundle.getMessage(EJBDataLoader.class, "PROP_EJBeanLoader_Name");
    }
    
    /**
     * Checks the same four sources that getSecondaryExts lists, so the two must change together.
     */
    private boolean inSecondaryExts(String ext) {
        return SECONDARY_LIST.contains(ext) ||
               appHelper.getExtensions().contains(ext) ||
               APPSRVGEN_EXT.equals(ext) ||
               COMPILED_EXT.equals(ext);
    }
    
    /**
     * Order is the three bean extensions, then the server extensions in sorted order, then appsrv
     * and ejbcls; a plain list, so an extension registered by a server as well can appear twice.
     */
    List getSecondaryExts() {
        List l = new ArrayList();
        l.addAll(SECONDARY_LIST);
        l.addAll(appHelper.getExtensions());
        l.add(APPSRVGEN_EXT);
        l.add(COMPILED_EXT);
        return l;
    }
    
    /**
     * Example: Foo.sesejb next to Foo.ejbdd yields Foo.ejbdd; Foo.txt next to it yields null;
     * Foo.sesejb with no Foo.ejbdd yields null.
     */
    protected FileObject findPrimaryFile(FileObject fo) {
        
        if (fo.hasExt(MAIN_EXT)) return fo;
        FileObject brother = FileUtil.findBrother(fo,MAIN_EXT);
        if (brother == null) return null;
        
        // Are we an allowed secondary extension
        if (inSecondaryExts(fo.getExt()))
            return brother;
        
        return null;
    }
    
    protected MultiDataObject createMultiObject (FileObject primaryFile)
    throws DataObjectExistsException, IOException {
        return new EJBeanDataObject (primaryFile,this);
    }
    
    /**
     * The primary descriptor is marked important and given the data object's refresher before its
     * entry is built.
     */
    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj,
    FileObject primaryFile) {
        J2EEVcsUtils.addRefresher(primaryFile,
            ((EJBeanDataObject)obj).getRefresher());
        primaryFile.setImportant(true);
        return new DDFileEntry(obj, primaryFile);
    }
    
    /**
     * Bean-kind files and server-registered files are marked important and get the refresher;
     * appsrv and ejbcls files are marked unimportant and get none.
     */
    protected MultiDataObject.Entry createSecondaryEntry (MultiDataObject obj,
    FileObject secondaryFile) {
        if (SECONDARY_LIST.contains(secondaryFile.getExt())) {
            J2EEVcsUtils.addRefresher(secondaryFile,
                ((EJBeanDataObject)obj).getRefresher());
            secondaryFile.setImportant(true);
            return new FiFileEntry(obj,secondaryFile);
        } else if (secondaryFile.getExt().equals(APPSRVGEN_EXT)) {
            secondaryFile.setImportant(false);
            // This entry's createFromTemplate generates server files itself instead of copying
            // this file.
            return new AppSrvFileEntry(obj,secondaryFile);
        } else if (secondaryFile.getExt().equals(COMPILED_EXT)) {
            secondaryFile.setImportant(false);
            return new FileEntry.Numb(obj, secondaryFile);
        } else {
            J2EEVcsUtils.addRefresher(secondaryFile,
                ((EJBeanDataObject)obj).getRefresher());
            secondaryFile.setImportant(true);
            return new FileEntry(obj,secondaryFile);
        }
    }

    /**
     * Supplies the wizard helper's Fi bean for bean-kind files, or null when the data object has
     * no helper.
     */
    private static class FiFileEntry extends XMLFileEntry {
        public FiFileEntry(MultiDataObject obj,FileObject primFile) {
            super(obj,primFile);
        }
        
        public BaseBean getBaseBean() {
            if (((EJBeanDataObject)getDataObject()).wizHelper != null)
                return ((EJBeanDataObject)getDataObject()).wizHelper.getFi();
            return null;
        }
    }
    
    /**
     * Supplies the wizard helper's descriptor bean for the primary file, or null when there is no
     * helper.
     */
    private static class DDFileEntry extends XMLFileEntry {
        public DDFileEntry(MultiDataObject obj,FileObject primFile) {
            super(obj,primFile);
        }

        public BaseBean getBaseBean() {
            if (((EJBeanDataObject)getDataObject()).wizHelper != null)
                return ((EJBeanDataObject)getDataObject()).wizHelper.getDDBaseBean();
            return null;
        }
    }
}
