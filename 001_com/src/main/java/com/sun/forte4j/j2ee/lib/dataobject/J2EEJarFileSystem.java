package com.sun.forte4j.j2ee.lib.dataobject;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Enumeration;

import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.JarFileSystem;
import org.openide.util.RequestProcessor;

/**
 * A JAR based filesystem providing a place for Assemblees
 * to access the individual DDs of a jar.
 */
public class J2EEJarFileSystem extends JarFileSystem {
    static final long serialVersionUID = -1966L;

    /** Creates a filesystem without a jar file. */
    public J2EEJarFileSystem() {
	if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 9, 1, "EJBJar filesystem  " + getSystemName() + " has been created using default constructor.");
    }
    /** Creates a filesystem over the given jar. */
    public J2EEJarFileSystem(FileObject jar) {
	// Failures to set the jar file become an unchecked IllegalStateException that carries only the
	// message.
	try {
    	    super.setJarFile(NbClassPath.toFile(jar));
    	} catch (IOException ioe) {
	    throw new IllegalStateException(ioe.getMessage());
    	} catch (PropertyVetoException pve) {
	    throw new IllegalStateException(pve.getMessage());
    	}
	if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 9, 1, "EJBJar filesystem  " + getSystemName() + " has been created.");
    }

    /** Returns the mounted filesystem for the jar, mounting a new hidden one if needed.
     */  
    public static J2EEJarFileSystem J2EEJarFileSystemFactory(FileObject jar) {
	Enumeration en = TopManager.getDefault().getRepository().getFileSystems();
	FileSystem fs;
	while (en.hasMoreElements()) {
            fs = (FileSystem) en.nextElement();
	    if (fs.getSystemName().equals(NbClassPath.toFile(jar).getAbsolutePath())) {
		if (fs instanceof J2EEJarFileSystem) {
		    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 9, 1, "EJBJar filesystem  " + fs.getSystemName() + " is already mouned, reusing it.");
	            return (J2EEJarFileSystem) fs;
		} else {
		    if (LogFlags.debug) LogFlags.lgr.putLine (7, LogFlags.module, 9, 1, "Filesystem  is of type: " + fs.getClass().getName() + " Removing it");
		    // the foreign filesystem leaves the repository now and is released later on the request processor
		    TopManager.getDefault().getRepository().removeFileSystem(fs);
		    RequestProcessor.postRequest((new Runnable() {
			    JarFileSystem jfs;
			    public void run() {
				if (jfs != null) {
				    jfs.removeNotify();
				}
			    }
			    public Runnable setFS (JarFileSystem fs) {
				jfs = fs;
				return this;
			    }
		        }).setFS((JarFileSystem)fs));
	 	}
	    }
	}
	J2EEJarFileSystem newjfs = new J2EEJarFileSystem(jar);
	// Mounted with execute capability only, and hidden.
	FileSystemCapability.Bean bean = new FileSystemCapability.Bean();
	bean.setCompile(false);
	bean.setExecute(true);
	bean.setDoc(false);
	bean.setDebug(false);
	newjfs.setCapability(bean);
	newjfs.setHidden(true);
	TopManager.getDefault().getRepository().addFileSystem(newjfs);
	return newjfs;
    }

    /**
     * Removes the Filesystem from the repository before calling the super.
     * @see JarFileSystem.
     */
    public void removeNotify() {
	// Leaves the repository first, then lets JarFileSystem release the jar.
	TopManager.getDefault().getRepository().removeFileSystem(this);
	super.removeNotify();
    }
}
