/*
 * Reads an enterprise archive held as an IDE FileObject by first copying it to a temporary jar
 * file. Each requested nested module is then copied to a temporary jar of its own and kept in a
 * map by module URI for reuse. Descriptor getters parse a standard deployment descriptor from a
 * module, or a named entry from the outer archive, into its generated graph class. Extraction
 * walks entry names segment by segment, creating missing folders under the target DataFolder and
 * copying file entries through a FileLock. Callers can list or stream entries of either the outer
 * archive or a module.
 */
package com.sun.forte4j.j2ee.importear.extract;

import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.web.gen.WebApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

public class EarModelImpl implements EarModel {
    FileObject ear;
    /**
     * Temporary copy of the outer archive, created on first use by getJar and reused afterwards.
     */
    JarFile jar;
    /**
     * Maps a module URI to its temporary JarFile; filled by getModuleJar.
     */
    Map moduleJars = new HashMap();
    int moduleIndex = 0;


    public EarModelImpl(FileObject ear) {

        this.ear = ear;
    }

    JarFile getJar() throws java.io.IOException {
        if (jar == null) jar = createJar("app", ear.getInputStream());
        return jar;
    }

    /**
     * Copies the stream to a new temporary file named from prefix with the suffix earimport and
     * opens it as a jar. The input stream is closed in every case, so callers hand over ownership
     * of it.
     */
    JarFile createJar(String prefix, InputStream is) throws java.io.IOException {

        OutputStream os = null;
        try {
            File jarFile = File.createTempFile(prefix, "earimport");
            os = new FileOutputStream(jarFile);
            copyStream(is, os);
            JarFile jar = new JarFile(jarFile);
            return jar;
        } finally {
            is.close();
            if (os != null) os.close();
        }
    }

    void copyStream(InputStream is, OutputStream os) throws java.io.IOException {

        // Copies in chunks of up to 10000 bytes until read reports end of stream; neither stream
        // is closed here.
        byte[] buffer = new byte[10000];
        int len = 0;
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
    }

    /**
     * Writes the entry's contents into the file under its lock; the streams are closed and the
     * lock released also when the copy fails.
     */
    private void copyEntry(JarFile jarFile, ZipEntry je, FileObject file) throws java.io.IOException {
        FileLock flock = file.lock();
        try {
            InputStream in = jarFile.getInputStream(je);
            try {
                OutputStream out = file.getOutputStream(flock);
                try {
                    copyStream(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } finally {
            flock.releaseLock();
        }
    }

    public JarFile getModuleJar(java.lang.String moduleUri) throws java.io.IOException {

        // The first request for a URI extracts that entry from the outer archive into a temporary
        // file; later requests return the cached JarFile.
        JarFile moduleJar = (JarFile) moduleJars.get(moduleUri);
        if (moduleJar == null) {
            moduleJar = createJar("module" + moduleIndex, getEntryStream(getJar(), moduleUri));
            moduleJars.put(moduleUri, moduleJar);
        }
        return moduleJar;
    }

    static InputStream getEntryStream(JarFile afile, String entryName) throws java.io.IOException {

        JarEntry je = afile.getJarEntry(entryName);
        return afile.getInputStream(je);
    }
    /**
     * Names written by the latest extractJar call; each call replaces the table, so debugFiles
     * enumerates only that run's entries.
     */
    private static Hashtable dbf = new Hashtable();

    public static java.util.Enumeration debugFiles() {

        return dbf.keys();
    }

    public void extractJar(java.lang.String moduleUri, org.openide.loaders.DataFolder dataFolder) throws java.io.IOException {
        
        extractJar(moduleUri, dataFolder, new String[0]);
    }
    
    public void extractJar(java.lang.String moduleUri, org.openide.loaders.DataFolder dataFolder,
            String[] excludeEndsWith) throws java.io.IOException {
        
        JarFile jarFile = getModuleJar(moduleUri);        
        dbf = new Hashtable();
        Enumeration entries = jarFile.entries();
        
        while (entries.hasMoreElements()) {
            ZipEntry je = (ZipEntry) entries.nextElement();
            String entryName = je.getName();
            // skip entries whose name starts or ends with one of the excluded patterns
            boolean exclude = false;
            // Example: with excludes {"META-INF/", ".class"}, META-INF/MANIFEST.MF is skipped by
            // prefix and com/a/B.class by suffix, while WEB-INF/web.xml is written.
            for (int i=0;i<excludeEndsWith.length;i++) {
                if (entryName.startsWith(excludeEndsWith[i]) || entryName.endsWith(excludeEndsWith[i]))
                    exclude = true;
            }
            if (exclude == false) {
                dbf.put(entryName, entryName);
                writeInputStream(jarFile, je, dataFolder);
            }
        }        
    }
    
    /**
     * Walks the '/'-separated segments of the entry name from the data folder's primary file,
     * creating each missing intermediate folder. A trailing slash yields no empty token, so the
     * directory entry WEB-INF/classes/ ends on the segment classes and becomes a folder. For a
     * file entry an existing file is reused and its contents replaced.
     */
    void writeInputStream(JarFile jarFile, ZipEntry je, org.openide.loaders.DataFolder dataFolder) throws java.io.IOException {
                
        String entryName = je.getName();
        StringTokenizer tk = new StringTokenizer(entryName, "/");
        String part = tk.nextToken();
        // Every segment, the last one included, is checked before anything is created for it.
        checkEntryPart(part, entryName);
        
        FileObject fo = dataFolder.getPrimaryFile();
        while(tk.hasMoreTokens()) {
            FileObject folder = fo.getFileObject(part);
            
            if (folder == null) {
                folder = fo.createFolder(part);                
            }
            fo = folder;
            part = tk.nextToken();            
            checkEntryPart(part, entryName);
        }
        
        FileObject file = fo.getFileObject(part);
        if (je.isDirectory()) {
            if (file == null) {
                file = fo.createFolder(part);
            }
        } else {
            if (file == null)
                file = fo.createData(part);
            
            copyEntry(jarFile, je, file);
        }
    }
    
    /**
     * Splits the segment on backslashes as well and throws on any .. piece; for example a\..\b
     * splits into a, .. and b and throws an IOException naming the whole entry.
     */
    private static void checkEntryPart(String part, String entryName) throws java.io.IOException {
        StringTokenizer st = new StringTokenizer(part, "\\");
        while (st.hasMoreTokens()) {
            if ("..".equals(st.nextToken()))
                throw new IOException("Invalid archive entry: " + entryName);
        }
    }
    
    public ApplicationClient getAppClient(java.lang.String moduleUri, java.lang.String entryName) throws java.io.IOException {

        java.io.InputStream is;
        // A non-null entryName is looked up in the outer archive, so moduleUri is then ignored;
        // otherwise the module's META-INF/application-client.xml is parsed.
        if (entryName != null) {
            is = getEntryStream(getJar(), entryName);
        } else {
            is = getEntryStream(getModuleJar(moduleUri), "META-INF/application-client.xml");
        }
        return ApplicationClient.createGraph(is);
    }

    public EjbJar getEjbJar(java.lang.String moduleUri, java.lang.String entryName) throws java.io.IOException {

        java.io.InputStream is;
        if (entryName != null) {
            is = getEntryStream(getJar(), entryName);
        } else {
            is = getEntryStream(getModuleJar(moduleUri), "META-INF/ejb-jar.xml");
        }
        return EjbJar.createGraph(is);
    }

    public WebApp getWebApp(java.lang.String moduleUri, java.lang.String entryName) throws java.io.IOException {

        java.io.InputStream is;
        // Same lookup as getAppClient, with WEB-INF/web.xml as the module default.
        if (entryName != null) {
            is = getEntryStream(getJar(), entryName);
        } else {
            is = getEntryStream(getModuleJar(moduleUri), "WEB-INF/web.xml");
        }
        return WebApp.createGraph(is);
    }

    public Application getApplication() throws java.io.IOException {

        java.io.InputStream is = getEntryStream(getJar(), "META-INF/application.xml");
        return Application.createGraph(is);
    }

    /**
     * A null moduleUri selects the outer archive, which lets the listing and extraction methods
     * below work on either level.
     */
    JarFile getJarFile(String moduleUri) throws java.io.IOException {
        if(moduleUri==null)
            return getJar();
        return getModuleJar(moduleUri);
    }
    
    public void extractFiles(java.lang.String moduleUri, org.openide.loaders.DataFolder dataFolder,
            String[] pathName) throws java.io.IOException {

        JarFile jarFile = getJarFile(moduleUri);
        for (int i=0;i<pathName.length;i++) {
            JarEntry je = jarFile.getJarEntry(pathName[i]);
            // Names with no matching entry are skipped without error.
            if (je != null) {
                writeInputStream(jarFile, je, dataFolder);
            }
        }
    }
    
    public java.lang.String[] getContents(java.lang.String moduleUri, java.lang.String directory) throws java.io.IOException {

        JarFile jarFile = getJarFile(moduleUri);
        Vector data = new Vector();
        
        Enumeration entries = jarFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry je = (ZipEntry) entries.nextElement();
            String entryName = je.getName();
            // Matches by plain prefix and cuts off the prefix plus one separator character, so
            // directory META-INF turns META-INF/ejb-jar.xml into ejb-jar.xml.
            if (entryName.startsWith(directory)) {
                data.add(entryName.substring(directory.length()+1));    
            }
        }
        String[] contents = new String[data.size()];
        data.copyInto(contents);
        return contents;
    }
    
    public InputStream getInputStream(java.lang.String moduleUri, java.lang.String entry) throws java.io.IOException {
        
        return getEntryStream(getJarFile(moduleUri), entry);
    }
    
    public void extractFile(java.lang.String moduleUri, String entry,
            org.openide.filesystems.FileObject targetFile) throws java.io.IOException {
        
        JarFile jarFile = getJarFile(moduleUri);
        JarEntry je = jarFile.getJarEntry(entry);        
        // A missing entry leaves targetFile untouched; otherwise its contents are replaced under a
        // lock.
        if (je != null) {
            copyEntry(jarFile, je, targetFile);
        }
    }
  
}
