/*
 * Contract for reading an enterprise archive: its application descriptor, its nested module
 * archives and their descriptors, entry listings and streams, and extraction of contents into IDE
 * folders. In EarModelImpl, a null moduleUri on extractFiles, extractFile, getContents and
 * getInputStream means the outer archive itself. There, a non-null entryName on the descriptor
 * getters reads that entry from the outer archive instead of the module's standard descriptor.
 */
package com.sun.forte4j.j2ee.importear.extract;

import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.web.gen.WebApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;

public interface EarModel {

    public JarFile getModuleJar(java.lang.String moduleUri) throws java.io.IOException;

    public Application getApplication() throws java.io.IOException;

    public WebApp getWebApp(java.lang.String moduleUri, java.lang.String entryName) throws java.io.IOException;

    public ApplicationClient getAppClient(java.lang.String moduleUri, java.lang.String entryName) throws java.io.IOException;

    public EjbJar getEjbJar(java.lang.String moduleUri, java.lang.String entryName) throws java.io.IOException;
    
    public  void extractJar(java.lang.String moduleUri, org.openide.loaders.DataFolder dataFolder) throws java.io.IOException;
    
    /**
     * In EarModelImpl each exclude string drops any entry whose name starts or ends with it.
     */
    public  void extractJar(java.lang.String moduleUri, org.openide.loaders.DataFolder dataFolder,
            String[] excludes) throws java.io.IOException;
    
    public void extractFiles(java.lang.String moduleUri, org.openide.loaders.DataFolder dataFolder,
            String[] names) throws java.io.IOException;
    
    public void extractFile(java.lang.String moduleUri, String path,
            org.openide.filesystems.FileObject targetFile) throws java.io.IOException;    
    
    /**
     * In EarModelImpl the returned names are relative to directory, with the separating slash
     * removed.
     */
    public java.lang.String[] getContents(java.lang.String moduleUri, java.lang.String directory) throws java.io.IOException;
    
    public InputStream getInputStream(java.lang.String moduleUri, java.lang.String entry) throws java.io.IOException;

    
}
