/*
 * Hooks the persistence tooling into the IDE's module lifecycle and mounts the persistence API
 * documentation archive. Each lifecycle call goes first to three lazily created delegate modules,
 * mapping, generator and enhancer, in that order. After install or restore, the module looks for
 * docs/Persistence.zip under the user directory, then under the home directory. If it finds one,
 * it mounts the archive as a hidden documentation-only jar filesystem. On uninstall every mount of
 * the dedicated TPDocsJarFileSystem type is removed, and the nested BeanInfo makes that type
 * global and reuses the jar filesystem's bean info and icons.
 */
package com.sun.forte4j.persistence.internal.ui.modules;

import com.sun.forte4j.persistence.internal.ui.modules.enhancer.EnhancerModule;
import com.sun.forte4j.persistence.internal.ui.modules.generator.java.GenerateModule;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingModule;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import org.openide.TopManager;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.Repository;
import org.openide.modules.ModuleInstall;

/**
 * ui Module installation class for Transparent Persistence
 *
 */

public class PersistenceUiModule extends ModuleInstall {

    /**
     * Holds the delegate modules once built; it is transient, so after deserialization it is null
     * and is rebuilt on first use.
     */
    private transient ArrayList _delegateModules = null;

    /**
     * Synchronized, so concurrent lifecycle calls build one list only; the add order fixes the
     * order in which delegates see every lifecycle call.
     */
    private synchronized ArrayList getDelegateModules() {
        if (_delegateModules == null) {
            _delegateModules = new ArrayList();
            _delegateModules.add(new MappingModule());
            _delegateModules.add(new GenerateModule());
            _delegateModules.add(new EnhancerModule());
        }
        return _delegateModules;
    }

    /**
     * Unlike restored, this does not call the superclass method after the delegates and the docs
     * mount.
     */
    public void installed() {
        Iterator iterator = getDelegateModules().iterator();
        while(iterator.hasNext()) {
            ModuleInstall mod = (ModuleInstall)iterator.next();
            mod.installed();
        }

        restoredInternal();
    }

    /**
     * Any failure, such as a missing or unreadable archive or a repository error, is swallowed so
     * that module startup still completes.
     */
    public void restoredInternal() {
        File jarFile = findAPIDocs();
        if (jarFile != null) {
            try {
                FileSystem jarfs = createJarFS(jarFile);
                Repository repository = TopManager.getDefault().getRepository();
                // Skips adding when a filesystem with the same system name is already mounted, so
                // running both installed and restored does not mount the docs twice.
                if (repository.findFileSystem(jarfs.getSystemName()) == null) {
                    repository.addFileSystem(jarfs);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void restored() {
        Iterator iterator = getDelegateModules().iterator();
        while(iterator.hasNext()) {
            ModuleInstall mod = (ModuleInstall)iterator.next();
            mod.restored();
        }

        restoredInternal();

        super.restored();
    }

    /**
     * Both the repository and its filesystem enumeration are taken before the delegates are
     * uninstalled.
     */
    public void uninstalled() {
        Repository repository = TopManager.getDefault().getRepository();

        Iterator iterator = getDelegateModules().iterator();
        Enumeration fileSystems = repository.fileSystems();
        while(iterator.hasNext()) {
            ModuleInstall mod = (ModuleInstall)iterator.next();
            mod.uninstalled();
        }

        while (fileSystems.hasMoreElements()) {
            Object next = fileSystems.nextElement();
            // Matching on the dedicated subclass removes only the docs mounts made by
            // restoredInternal and leaves the user's own jar mounts alone.
            if (next instanceof TPDocsJarFileSystem)
                repository.removeFileSystem((FileSystem)next);
        }

        super.uninstalled();
    }

    /**
     * Builds the hidden docs mount; setJarFile may throw, which the caller's catch absorbs.
     */
    private static FileSystem createJarFS(File jarFile) throws Exception {
        TPDocsJarFileSystem fs = new TPDocsJarFileSystem();

        FileSystem fileSystem = (FileSystem) fs;
        FileSystemCapability fileSystemCapability = fileSystem.getCapability();
        JarFileSystem jfs = (JarFileSystem) fs;
        jfs.setJarFile(jarFile);
        fileSystem.setHidden(true);
        // The flags are set only when the capability is the bean variant; otherwise the filesystem
        // keeps its default capabilities.
        if (fileSystemCapability instanceof FileSystemCapability.Bean) {
            FileSystemCapability.Bean bean = (FileSystemCapability.Bean) fileSystemCapability;
            // disable compilation & execution
            bean.setCompile(false);
            bean.setExecute(false);
            bean.setDebug(false);
            // mark it as having documentation
            bean.setDoc(true);
        }
        return (FileSystem) fs;
    }

    /**
     * Returns the canonical archive file, preferring the user directory over the home directory,
     * or null if neither has it or canonicalization fails.
     */
    private static File findAPIDocs() {
        try {
            String jarName = new StringBuffer().append("docs").append(File.separator).append("Persistence.zip").toString();
            File apiFile = getFileForProperty(jarName, "netbeans.user");
            if (apiFile != null)
                return apiFile;
            return getFileForProperty(jarName, "netbeans.home");
        } catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Returns null when the system property is unset or the file does not exist under it.
     */
    private static File getFileForProperty(String fileName, String propertyName) throws IOException {
        String propertyValue = System.getProperty(propertyName);
        File file = null;
        if (propertyValue != null) {
            file = new File(propertyValue, fileName);
            if (file.exists()) {
                return file.getCanonicalFile();
            }
        }
        return null;
    }

    /**
     * Exists only as a distinct type, so uninstalled can recognise these mounts with instanceof.
     */
    public static final class TPDocsJarFileSystem extends JarFileSystem {
    }

    public static final class TPDocsJarFileSystemBeanInfo extends SimpleBeanInfo {
        public BeanDescriptor getBeanDescriptor() {
            BeanDescriptor bd = new BeanDescriptor(com.sun.forte4j.persistence.internal.ui.modules.PersistenceUiModule.TPDocsJarFileSystem.class);
            // Marks the filesystem type as global in its bean descriptor.
            bd.setValue("global", Boolean.TRUE); // NOI18N
            return bd;
        }

        /**
         * Inherits the jar filesystem's properties through additional bean info; returns null if
         * introspection fails.
         */
        public BeanInfo[] getAdditionalBeanInfo() {
            try {
                return new BeanInfo[]{Introspector.getBeanInfo(JarFileSystem.class)};
            } catch (IntrospectionException ex) {
                return null;
            }
        }

        public Image getIcon(int type) {
            try {
                return Introspector.getBeanInfo(JarFileSystem.class).getIcon(type);
            } catch (IntrospectionException e) {
                    return null;
            }
        }
    }

}
