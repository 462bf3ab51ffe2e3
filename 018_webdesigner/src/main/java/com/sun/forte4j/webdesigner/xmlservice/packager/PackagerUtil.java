/*
 * Helpers that gather the files going into a WAR or JAR package for an XML service or a web
 * service client, and that manage the IDE filesystems those files come from. Jar files and folders
 * are mounted as hidden filesystems in the IDE repository, looked up by path, and searched for
 * resources. Referenced files become FileObjectWarEntry items collected in a set the caller
 * supplies. The populateClientFiles methods fix the order: clear the set, add the referenced
 * files, then add the documents folder, which skips files already present. Other helpers compute a
 * class closure, resolve jar paths, create the output war file, add a missing jar to a service or
 * client and write it back, and turn an archive entry into a string entry.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.web.war.packager.FileObjectWarEntry;
import org.netbeans.modules.web.war.packager.StringWarEntry;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

public class PackagerUtil implements PackagingConstants {

    /**
    * If a given filesystem does not exixt, mount it and
    * return reference to it. If the filesystem is already mounted, just
    * return a reference to it.
    */
    public static FileSystem mountFileSystem(String fsName, boolean isFolder)
    throws IOException, java.beans.PropertyVetoException {
        FileSystem fs;
        
        // Check if we've already mounted this file system and if so,
        // return reference to it.
        if ((fs = fsIsMounted(fsName)) == null) {
            
            // Last resort is mounting it for the first time.
            if (isFolder) {
                fs = new LocalFileSystem();
            } else {
                fs = new JarFileSystem();
            }
            
            if (isFolder) {
                ((LocalFileSystem)fs).setRootDirectory(new File(fsName));
            } else {
                ((JarFileSystem)fs).setJarFile(new File(fsName));
            }
            
            // The mount is flagged hidden before it is added to the repository; once added, later
            // fsIsMounted calls return it instead of mounting again.
            fs.setHidden(true);
            TopManager.getDefault().getRepository().addFileSystem(fs);
        } // end of if - mount fs
        return fs;
    }

    /**
     * Removes the file system mounted for the given jar or folder path, if there is one.
     */
    public static void unmountFileSystem(String fsName) throws IOException {
        // Does nothing when no jar or local filesystem with that path is mounted.
        FileSystem fs = fsIsMounted(fsName);
        if (fs != null) {
            TopManager.getDefault().getRepository().removeFileSystem(fs);
        }
    }

    /**
     * Walks every mounted filesystem and returns the first jar filesystem whose jar file, or local
     * filesystem whose root directory, equals new File(fsPath). Other filesystem types are never
     * matched, and null means no match.
     */
    public static FileSystem fsIsMounted(String fsPath) {
        Enumeration fsEnum =
            TopManager.getDefault().getRepository().getFileSystems();
        while (fsEnum.hasMoreElements()) {
            FileSystem fs = (FileSystem)fsEnum.nextElement();
            if (fs instanceof JarFileSystem) {
                if (((JarFileSystem)fs).getJarFile().equals(new File(fsPath))) {
                    return fs;
                }
            } else if (fs instanceof LocalFileSystem) {
                if (((LocalFileSystem)fs).getRootDirectory().equals(new File(fsPath))) {
                    return fs;
                }
            }
        } // end of while - check if fs is mounted.
        return null;
    }

    /**
     * Looks up each library reference by package, simple name and extension across all mounted
     * filesystems; references that resolve to nothing are dropped, and the set collapses
     * duplicates.
     */
    public static Set getAllLibFileObjects(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef[] libRef) {
        Set fsSet = new HashSet();
        FileObject fObj;
        
        for (int i=0; i < libRef.length; i++) {
            com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef l = libRef[i];
            
            fObj = TopManager.getDefault().getRepository().find(l.getPackageName(),
            l.getSimpleName(),
            l.getExtension());
            if (fObj != null)
                fsSet.add(fObj);
            
        } // end of for - get all library objects.
        return fsSet;
    }

    /**
     * Adds a war entry to warFileObj for each resolved reference. Elements that are not xmlservice
     * FileRef beans are cast to DocumentRef, so they must be one. A plain file is entered under
     * its bare name and extension; a folder contributes every data file beneath it, at any depth,
     * under its path relative to the referenced package.
     */
    public static void getAllDataFileObjects(BaseBean[] fileRefs, Set warFileObj) {
        FileObject fObj = null, dataObj;
        String pkgName = null, simpleName = null, ext = null;
        
        for (int i=0; i < fileRefs.length; i++) {
            BaseBean file = fileRefs[i];
            
            if (file instanceof com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef) {
                pkgName = ((com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef)file).getPackageName();
                simpleName = ((com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef)file).getSimpleName();
                ext = ((com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef)file).getExtension();
            } else {
                pkgName = ((DocumentRef)file).getPackageName();
                simpleName = ((DocumentRef)file).getSimpleName();
                ext = ((DocumentRef)file).getExtension();
            }
            
            fObj = TopManager.getDefault().getRepository().find(pkgName,
            simpleName,
            ext);
            if (fObj != null) {
                if (!fObj.isData()) {
                    Enumeration children = fObj.getChildren(true);
                    while (children.hasMoreElements()) {
                        dataObj = (FileObject)children.nextElement();
                        if (dataObj.isData()) {
                            String pkgNameExt = dataObj.getPackageNameExt(File.separatorChar, '.');
                            // Strips the referenced package and one separator from the front,
                            // keeping the folder layout below the reference. For example, with
                            // pkgName docs and child docs/img/logo.gif, the entry name becomes
                            // img/logo.gif.
                            String relPackNameExt = pkgNameExt.substring(pkgName.length() + 1);
                            warFileObj.add(new FileObjectWarEntry(dataObj, relPackNameExt));
                        }
                    }
                } else
                    warFileObj.add(new FileObjectWarEntry(fObj, fObj.getNameExt()));
                
            } // end of if - fObj is not null.
        } // end of for - get all files under DocmentRef.
    }

    /**
     * Linear scan in which every element of warSet must be a FileObjectWarEntry, or the cast
     * fails. Matches on the wrapped file object, not on the entry name.
     */
    public static boolean isInWarEntries(org.openide.filesystems.FileObject fo, java.util.Set warSet) {
        Iterator iter = warSet.iterator();
        while (iter.hasNext()) {
            if (fo.equals(((FileObjectWarEntry)iter.next()).getFileObject()))
                return true;
        }
        return false;
    }

    /**
     * Returns the raw FileObjects, not war entries, of all data files under rootDirName at any
     * depth, or an empty set if the resource is absent.
     */
    public static java.util.Set getFileObjectsFromRootDir(FileSystem fs, String rootDirName) {
        Set warEntries = new HashSet();
        FileObject rootDir = fs.findResource(rootDirName);
        
        if (rootDir != null) {
            Enumeration children = rootDir.getData(true);
            while (children.hasMoreElements())
                warEntries.add(children.nextElement());
        }
        return warEntries;
    }

    /**
     * Looks up each name with the same package and extension in the jar filesystem and adds the
     * ones found; missing names are skipped.
     */
    public static void populateFileObjects(JarFileSystem fs,
    Set fileObjects,
    String pkgName,
    String[] names,
    String ext) {
        for (int i=0; i < names.length; i++) {
            FileObject fObj = fs.find(pkgName, names[i], ext);
            if (fObj != null)
                fileObjects.add(fObj);
        }
    }

    /**
     * Adds the direct children of folder/docRoot, files and subfolders alike, each under its own
     * name and extension. Nothing is added when docRoot is missing or is not a folder.
     */
    public static void addDocumentFilesToRootDir(org.openide.filesystems.FileObject folder, java.util.Set warEntries, String docRoot) {
        // Get the root directory where application documents are stored,
        // e.g. Documents folder.
        FileObject documentRoot = folder.getFileObject(docRoot);
        
        if ((documentRoot != null) && (documentRoot.isFolder())) {
            
            // All application documents need to be accessible to web app.
            // Therefore, we have to create entries for them in WAR package.
            FileObject documentRootContent[] = documentRoot.getChildren() ;
            
            for ( int documentEntry = 0; documentEntry < documentRootContent.length; documentEntry++ ) {
                FileObject fo = documentRootContent[documentEntry];
                // Don't add duplicate entries.
                if (!isInWarEntries(fo, warEntries)) {
                    FileObjectWarEntry feo = new FileObjectWarEntry(fo, fo.getNameExt());
                    warEntries.add(feo);
                }
            } // end of add Documents folder.
        }
    }

    public static void populateClientFiles(com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient client, org.openide.filesystems.FileObject folder, java.util.Set warSet) {
        // Clearing first makes the set hold exactly this client's files. Referenced files go in
        // before the documents folder so that duplicates found there are skipped.
        warSet.clear();
        PackagerUtil.getAllDataFileObjects(client.getDocumentRef(), warSet);
        PackagerUtil.addDocumentFilesToRootDir(folder, warSet, com.sun.forte4j.webdesigner.client.Util.getDocumentsFolderName(client.getSimpleName()));
    }

    /**
     * Same sequence for an XML service, using its file references and its documents folder name.
     */
    public static void populateClientFiles(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService svc, org.openide.filesystems.FileObject folder, java.util.Set warSet) {
        warSet.clear();
        PackagerUtil.getAllDataFileObjects(svc.getFileRef(), warSet);
        PackagerUtil.addDocumentFilesToRootDir(folder, warSet, com.sun.forte4j.webdesigner.xmlservice.Util.getDocumentFolderName(svc.getName()));
    }

    /**
     * Deletes any existing file named warFileName with the webwar extension, then returns
     * warFileName.war, creating it if needed. An existing war file is returned as it is, not
     * emptied.
     */
    public static org.openide.filesystems.FileObject createWarFile(String warFileName, org.openide.filesystems.FileObject folder) throws IOException {
        FileObject warFO = null;
        FileLock lck = null;
        
        try {
            // Check to see if we have a webwar mount or build war file.
            // If the webwar war file is found, get the lock
            // and delete the existing webwar file.
            warFO = folder.getFileObject(warFileName, WEBWAR);
            if (warFO != null) {
                lck = warFO.lock();
                warFO.delete(lck);
            }
            // If the war file does not exist, create it.
            warFO = folder.getFileObject(warFileName, warSuffix);
            if (warFO == null) {
                warFO = folder.createData(warFileName, warSuffix);
            }
        } finally {
            // Releases the lock taken for the delete whether or not the delete or the creation
            // threw.
            if (lck != null)
                lck.releaseLock();
        }
        return warFO;
    }

    /**
     * Every element must be a FileObject. Its dotted name without extension (com/x/Y.class gives
     * com.x.Y) is registered with the closure, and the closure is then computed once for all of
     * them.
     */
    public static java.util.Set computeDependencies(java.util.Set dataObjSet, org.netbeans.modules.classclosure.ClassClosure closure) throws ClassClosureException{
        Iterator iter = dataObjSet.iterator();
        while (iter.hasNext()) {
            FileObject dataFileObject = (FileObject)iter.next();
            closure.addClassName(dataFileObject.getPackageName('.'));
        }
        java.util.Set classSet = null;
        classSet = closure.computeClosure();
        return classSet;
    }

    /**
     * Compares simpleName.extension in lower case against jarName as given, so jarName only
     * matches when it is passed in lower case.
     */
    public static boolean isJarInService(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService svc, String jarName) {
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef[] libArray = svc.getLibraryRef();
        for (int i=0; i < libArray.length; i++) {
            com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef lr = libArray[i];
            if ((lr.getSimpleName() + "." + lr.getExtension()).toLowerCase().equals(jarName))
                return true;
        }
        return false;
    }

    /**
     * Same test against the client's own library references.
     */
    public static boolean isJarInClient(com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient client, String jarName) {
        com.sun.forte4j.webdesigner.client.dd.client.LibraryRef[] libArray = client.getLibraryRef();
        for (int i=0; i < libArray.length; i++) {
            com.sun.forte4j.webdesigner.client.dd.client.LibraryRef lr = libArray[i];
            if ((lr.getSimpleName() + "." + lr.getExtension()).toLowerCase().equals(jarName))
                return true;
        }
        return false;
    }

    public static String getLibExtPath(String qualJarName) {
        String jarPath = com.sun.forte4j.webdesigner.xmlcomponent.Util.getJarLocation(qualJarName);
        
        if (jarPath == null)
            return null;
        
        // Cuts the path just past the lib/ext folder. libPrefix, a separator and ext make seven
        // characters, and the eighth keeps the trailing separator: /opt/ide/lib/ext/a.jar with the
        // match at 9 gives /opt/ide/lib/ext/. Returns null when the location is unknown or has no
        // lib/ext part.
        int index = jarPath.indexOf(libPrefix + File.separator + "ext", 0);
        if (index != -1)
            return jarPath.substring(0, index + 8);
        else
            return null;
    }

    /**
     * Returns the directory part of the jar location, before the last separator, or an empty
     * string when the location is unknown or has no separator.
     */
    public static String getJarPath(String qualJarName) {
        String jarPath = com.sun.forte4j.webdesigner.xmlcomponent.Util.getJarLocation(qualJarName);
        String rc = "";
        
        if (jarPath != null){
            int index = jarPath.lastIndexOf(File.separator);
            if (index > -1){
                rc = jarPath.substring(0, index);
            }
        }
        return rc;
    }

    /**
     * Adds the jar jarName from jarFs as a library of the service or client behind node, then
     * saves that model and refreshes the node's libraries folder. Any node that is not an
     * XMLServiceDataNode is cast to WebServiceClientDataNode.
     */
    public static void addJarToLib(DataNode node, FileSystem jarFs, String jarName) throws com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException {
        if (jarFs == null) {
            // The class serves only to find the resource bundle holding the message.
            String mssg = NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class, "MSG_ADD_MISSING_JAR", jarName);
            throw new KomodoPackagerException(node.getName(), mssg);
        }
        
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService svc = null;
        com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient client = null;
        if (node instanceof XMLServiceDataNode) {
            svc = ((XMLServiceDataNode)node).getXmlService();
            
            // The jar is already listed, so there is nothing to add or save.
            if (PackagerUtil.isJarInService(svc, jarName))
                return;
            
        } else {
            client = ((com.sun.forte4j.webdesigner.client.WebServiceClientDataNode)node).getWebServiceClient();
            
            if (PackagerUtil.isJarInClient(client, jarName))
                return;
            
        }
        
        // jarName is used as a resource path from the root of jarFs.
        FileObject jarFile = jarFs.findResource(jarName);
        if (jarFile == null){
            String mssg = NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class, "MSG_ADD_MISSING_JAR", jarName);
            throw new KomodoPackagerException(node.getName(), mssg);
        }
        
        DataObject dataObj = null;
        try {
            dataObj = DataObject.find(jarFile);
        } catch (org.openide.loaders.DataObjectNotFoundException ex) {
            throw new com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException(node.getName(), ex.getMessage());
        }
        if (dataObj != null) {
            if (node instanceof com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode) {
                com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef lib = com.sun.forte4j.webdesigner.xmlservice.Util.addLibrary(svc, dataObj);
                // Write XMLService.
                com.sun.forte4j.webdesigner.xmlservice.Util.writeXMLService(node);
                // Update the node.
                ((XMLServiceDataNode)node).updateLibrariesFolder(lib);
            } else {
                com.sun.forte4j.webdesigner.client.dd.client.LibraryRef lib = com.sun.forte4j.webdesigner.client.Util.addLibrary(client, dataObj);
                // Write Client.
                com.sun.forte4j.webdesigner.client.Util.writeClient(node);
                // Update the node.
                ((WebServiceClientDataNode)node).updateLibrariesFolder(lib);
            }
        }
    }

    /**
     * Returns the entry itself when it is already a StringWarEntry. Otherwise it reads the entry's
     * stream as text, line by line, and builds a new entry with the same name.
     */
    public static org.netbeans.modules.web.war.packager.StringWarEntry archiveEntryToStringWarEntry(org.netbeans.modules.jarpackager.api.ArchiveEntry ae) {
        if (ae instanceof StringWarEntry)
            return (StringWarEntry)ae;
        
        StringBuffer content = new StringBuffer();
        BufferedReader bis = null;
        
        try {
            InputStream is = ae.createInputStream();
            bis = new BufferedReader(new InputStreamReader(is));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        while (true) {
            try {
                String line = bis.readLine();
                if (line == null)
                    break;
                // Each line is re-terminated with a newline, so line endings become \n and
                // non-empty content always ends with one.
                content.append(line + "\n");
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        StringWarEntry swe = new StringWarEntry(content.toString(), ae.getName());
        return swe;
    }


}
