package com.sun.forte4j.j2ee.packaging;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.AbstractList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.jarpackager.CompressionLevel;
import org.netbeans.modules.jarpackager.ContentMember;
import org.netbeans.modules.jarpackager.FileObjectFilter;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.JarCreator;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public class PackagingUtil {
    public static Comparator fileObjectComparator = new FileObjectComparator();

    /** Writes a Jar file of given classes from given classpath.
     * Asks user for a jar name if none is given and creates jar file
     * with classpath classes and optional manifest.
     *
     * THROWS  PackagingIOException
     */
    public static void writeJarFile(SortedSet entryFiles, 
				    FileObject containerObject,
				    FileObject jarFile,
				    String desc1,
				    String desc2,
				    ArchiveController activeProgress) throws PackagingIOException {
	writeJarFile(entryFiles, containerObject, jarFile, desc1, desc2, activeProgress, null);
    }

    /**
     * Builds the jar from entryFiles plus containerObject. With a null jarFile the user is asked
     * for a target, and a cancel returns without writing anything. Any failure is reported to the
     * user, a partly written jarFile is deleted, and a PackagingIOException naming the target is
     * thrown.
     */
    public static void writeJarFile(SortedSet entryFiles, 
					   FileObject containerObject,
					   FileObject jarFile,
					   String desc1,
					   String desc2,
					   ArchiveController activeProgress,
					   Manifest jarManifest) throws PackagingIOException {
	File newFile = null;
	try {
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.writeJarFile: now create ejbjar for " +
		    containerObject.getName() + " ejbJar=" + jarFile);
	    }
	    if (jarFile == null) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    TopManager.getDefault().setStatusText("");
			}
		    });
		JFileChooser chooser = new JFileChooser();
		File dir = NbClassPath.toFile(containerObject);
		if (dir != null)
		    chooser.setCurrentDirectory(dir);

		chooser.setDialogTitle(desc1);
		chooser.addChoosableFileFilter(new JarFilter());
		chooser.setSelectedFile(new File(containerObject.getName()+desc2));

		// Ask until newFile is created; try again on failure
		boolean success = false;
		// The dialog is shown again after each failure (bad parent directory, refused or failed
		// overwrite, no FileObject found), so the loop ends only on success or cancel.
		while (!success) {
		    if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			// User did not cancel, so let us try to create the file
			String name = chooser.getSelectedFile().getAbsolutePath();
			// A name such as "app." or "app.." becomes "app" plus desc2, e.g. "app.jar", instead
			// of keeping a dangling dot.
			if (name.endsWith(".")) {
			    // Strip trailing "."s and append the extension
			    while (name.endsWith(".")) {
				name = name.substring(0, name.length() - 1);
			    }
			    name += desc2; // ex: .jar
			}
			// This checks the whole absolute path, so a dot in a parent directory name also stops
			// desc2 from being appended.
			if (name.lastIndexOf('.') == -1)
			    name += desc2;

			newFile = new File(name);
			if (LogFlags.debug) {
			    LogFlags.lgr.putLine(
				7, LogFlags.module, 1, 1,
				"newFile name = " + newFile.getName());
			}
			// A chosen directory leaves success false, so the dialog simply comes up again.
			if (newFile.isDirectory()) {
			} else {
			    File pFile = newFile.getParentFile();
			    // This filesystem rooted at the parent directory is the fallback lookup when no
			    // mounted filesystem covers the new file.
			    LocalFileSystem afs = new LocalFileSystem(); 
			    try {
				afs.setRootDirectory(pFile);
			    } catch (PropertyVetoException e) {
				TopManager.getDefault().notify(new NotifyDescriptor.Exception(
				    e, PackagingBundle.getString("TXT_Cannot_Set_Parent_Dir") + newFile));
				continue;
			    } catch (IOException e) {
				TopManager.getDefault().notify(new NotifyDescriptor.Exception(
				    e, MessageFormat.format(
					PackagingBundle.getString("TXT_Cannot_Set_Default_Dir"),
					pFile.getPath())));
				continue;
			    }
			    if (newFile.exists()) {
				// Confirm overwrite
				Object o = TopManager.getDefault().notify(new NotifyDescriptor.Confirmation(
				    MessageFormat.format(
					PackagingBundle.getString("TXT_Replace_Existing_File"),
					newFile.getName()),
				    PackagingBundle.getString("TXT_Confirm_Overwrite")));
				// Any answer other than YES, including closing the dialog, goes back to the
				// chooser.
				if (o == NotifyDescriptor.YES_OPTION) {
				    try {
					deleteFile(newFile);
				    } catch (SecurityException e) {
					TopManager.getDefault().notify(new NotifyDescriptor.Exception(
					    e, PackagingBundle.getString("TXT_Cannot_Delete_File") + newFile));
					continue;
				    }
				} else
				    continue;
			    }

			    // New file has proper name now, so create the file
			    newFile.createNewFile();
			    // Now re connect with FileObject that represents the newly created file
			    jarFile = getFileObjectFromFile(newFile);
			    if (jarFile == null) {
				jarFile = afs.findResource(newFile.getName());
			    }
			    // Without a FileObject the jar cannot be written through JarCreator, so the user
			    // picks again.
			    if (jarFile == null)
				continue;
			    success = true;
			}
		    } else
			return;
		}
	    }
	    // Used only in the debug output below.
	    File oldFile = NbClassPath.toFile(jarFile); // might be null or outdated
	    File file = FileUtil.toFile(jarFile);
	    // The result is false when the file already exists, e.g. when it was created in the loop
	    // above. It is only logged.
	    boolean ganz = file.createNewFile();
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.writeJarFile: about to write to jar file: " +
		    (newFile != null ? newFile.getPath() : "[auto]") +
		    " FileObject=" + jarFile);
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 100,
		    "File "+file+" was created="+ganz + " other file value="+oldFile);
	    }
	    // Java sources are left out of the archive by noJavaFilter.
	    JarContent jarContent = new JarContent(noJavaFilter);
	    // Add content to jar file (including the class hierarchy)
	    if (entryFiles != null)
		jarContent.putFiles(entryFiles);
	    // Add the container to the jar content
	    jarContent.putFile(containerObject);
	    if (jarManifest == null) {
		jarManifest = new Manifest();
	    }
	    Attributes attrs = jarManifest.getMainAttributes();
	    // A manifest the caller supplied keeps its own version; the default is set only when none
	    // is present.
	    if (attrs.getValue(Attributes.Name.MANIFEST_VERSION) == null) {
		attrs.put(Attributes.Name.MANIFEST_VERSION, "Version 1.0");
	    }
	    jarContent.setManifest(jarManifest);
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.writeJarFile: manifest="+jarManifest);
	    }
	
	    // Fixed compression level
	    jarContent.setCompLevel(new CompressionLevel(6));
	    JarCreator creator = new JarCreator(jarContent);
	    PackagingBuilder builder = new PackagingBuilder(activeProgress);
	    // Add the builder:
	    creator.addSpecificBuilder(builder);
	    try {
		String name;
		if (jarFile != null)
		    name = jarFile.getPackageNameExt('/', '.');
		else
		    name = newFile.getCanonicalPath();
		creator.createJar(jarFile);
		String status = MessageFormat.format(
		    PackagingBundle.getString("TXT_Jar_Exported"),
		    name);
		TopManager.getDefault().setStatusText(status);
		if (jarFile != null) {
		    jarFile.refresh();
		    jarFile.getParent().refresh();
		}
		containerObject.getParent().refresh();
		
	    } finally {
		// The builder is removed even when createJar throws, so later jars do not report progress
		// to this builder.
		JarCreator.removeBuilder(builder);
	    }
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.writeJarFile: done");
	    }
	} catch (Exception exc) {
	    // NullPointerExceptions always get a stack trace. The debug branch below prints traces
	    // only for other exceptions, so none is printed twice.
	    if (exc instanceof NullPointerException)
		exc.printStackTrace();
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.writeJarFile: caught " + exc);
		if (LogFlags.lgr.test(
		    7, LogFlags.module, 1, 200)) {
		    if (exc instanceof NullPointerException) {
		    } else {
			exc.printStackTrace();
		    }
		}
	    }
	    // The lookup below can fail itself (newFile may be null), so "UNKNOWN" stays in the
	    // message in that case.
	    String name = "UNKNOWN";
	    try {
		if (jarFile != null)
		    name = jarFile.getPackageNameExt('/', '.');
		else
		    name = newFile.getCanonicalPath();
	    } catch (Exception e) {
		if (LogFlags.debug) {
		    LogFlags.lgr.putLine(
			7, LogFlags.module, 1, 1,
			"PackagingUtil.writeJarFile: error handling caught " + e);
		}
	    }

		    
	    String text = exc instanceof PackagingIOException? 
		PackagingBundle.getString("ERR_writing_contained_file"):
		PackagingBundle.getString("ERR_file_writing");
	    TopManager.getDefault().notify(new NotifyDescriptor.Message(MessageFormat.format(
		text, new Object[] {name, exc.getMessage()}),
		NotifyDescriptor.ERROR_MESSAGE));
	    // A failed write leaves no half-built jar behind. Deletion errors are ignored so the
	    // original failure is still thrown.
	    if (jarFile != null) {
		try {
		    FileLock lock = jarFile.lock();
		    jarFile.delete(lock);
		    lock.releaseLock();
		} catch (java.io.IOException ioexc) {
		}
	    }
	    // Only the target name is carried; the original exception is not chained.
	    throw new PackagingIOException(name);
	}
    }  // writeJarFile
    
    /** Writes a Jar file into <code>jarFile</code>, which need not be in a mounted
     *  filesystem (e.g. a temporary file for deployment).
     */
    public static void writeJarFile(SortedSet entryFiles,
				    FileObject containerObject,
				    File jarFile,
				    String desc1,
				    String desc2,
				    ArchiveController activeProgress) throws PackagingIOException {
	FileObject fo = getFileObjectFromFile(jarFile);
	if (fo != null) {
	    writeJarFile(entryFiles, containerObject, fo, desc1, desc2, activeProgress);
	    return;
	}
	PackagingBuilder builder = new PackagingBuilder(activeProgress);
	try {
	    JarContent jarContent = new JarContent(noJavaFilter);
	    if (entryFiles != null)
		jarContent.putFiles(entryFiles);
	    jarContent.putFile(containerObject);
	    Manifest jarManifest = new Manifest();
	    jarManifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "Version 1.0");
	    jarContent.setManifest(jarManifest);
	    jarContent.setCompLevel(new CompressionLevel(6));
	    JarCreator creator = new JarCreator(jarContent);
	    creator.addSpecificBuilder(builder);
	    creator.createJar(jarFile);
	} catch (Exception exc) {
	    jarFile.delete();
	    TopManager.getDefault().notify(new NotifyDescriptor.Message(MessageFormat.format(
		PackagingBundle.getString("ERR_file_writing"),
		new Object[] {jarFile.getPath(), exc.getMessage()}),
		NotifyDescriptor.ERROR_MESSAGE));
	    throw new PackagingIOException(jarFile.getPath());
	} finally {
	    JarCreator.removeBuilder(builder);
	}
    }  // writeJarFile

    /** Return the FileObject corresponding the given File
     */    
    public static FileObject getFileObjectFromFile(File file) {
	// Looks for a visible local filesystem whose display name prefixes the path
	String filePath = file.getAbsolutePath();
	Enumeration e = TopManager.getDefault().getRepository().getFileSystems();
	while (e.hasMoreElements()) {
	    FileSystem fs = (FileSystem)e.nextElement();
	    // Only visible local filesystems are searched, and the first one whose display name
	    // prefixes the path wins.
	    if ((fs instanceof LocalFileSystem) && fs.isHidden() == false) {
		String dn = fs.getDisplayName();
		if (filePath.startsWith(dn)) {
		    String rsrc;
		    try {  
                        // The +1 skips the separator after the root path. A path equal to the
                        // display name gives an out-of-range index, which is caught, and the
                        // search continues.
                        rsrc = filePath.substring(dn.length()+1).replace('\\', '/'); 
                        return fs.findResource(rsrc);
                    } catch (IndexOutOfBoundsException excp) {}
		}
	    }
	}
	if (LogFlags.debug) {
	    LogFlags.lgr.putLine(
		7, LogFlags.module, 1, 1,
		"PackagingUtil.getFileObjectFromFile: unable to find a FileObject for: " +
		" " + filePath);
	}
	return null;
    }

    // Private methods ---------------------------------------------
    
    private static void deleteFile(File file) {
	DataObject dob = null;
	FileObject fo = getFileObjectFromFile(file);
	if (fo != null) {
	    try {
		dob = DataObject.find(fo);
		dob.delete();
		return;
	    } catch (DataObjectNotFoundException exc) {
	    } catch (IOException e) {
		// can't delete, don't know what to do
	    }
	}
	if (file.exists()) {
	    file.delete();
	}
    }  // deleteFile

    /** Updates a SortedSet with FileObjects from a JarContent and its
	class-dependency closure. Implemented using ClassClosure, you
	don't need to provide your own.
	The javax packages are excluded.

	@return the resulting SortedSet (the passed set, modified)
    */
    public static SortedSet addJarContentsToSet(SortedSet set, JarContent jarContent) throws ClassClosureException {
	ClassClosure closure = new ClassClosure();
	closure.addExcludedPackage("javax", true);
	return addJarContentsToSet(set, jarContent, closure);
    }

    /** Updates a SortedSet with FileObjects from a JarContent and a
        ClassClosure.  This method uses ClassClosure to add the class
        dependencies of all Java files.
	@return the resulting SortedSet (the passed set, modified)
    */
    public static SortedSet addJarContentsToSet(SortedSet set, JarContent jarContent,
						ClassClosure closure) throws ClassClosureException {
	Iterator i = jarContent.getContentList().iterator();
	while (i.hasNext()) {
	    ContentMember mem = (ContentMember)i.next();
	    DataObject dob = mem.getDataObject();
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.addDataObj: look at file of " + dob.getClass());
	    }
	    addDataObject(set, closure, dob);
	}
	// The closure is computed once, after all members are visited, so classes shared by several
	// sources are resolved together.
	set.addAll(closure.computeClosure()); // from class name to FileObject
	return set;
    }  // addJarContentsToSet

    /**
     * Java sources go to the closure, folders are walked recursively, and every other object adds
     * all of its files to set directly.
     */
    static void addDataObject(SortedSet set,
			      ClassClosure closure,
			      DataObject dob) {
	if (dob instanceof JavaDataObject) {
	    // This is Java, so add it to the closure for processing:
	    addJavaDataObject(closure, (JavaDataObject)dob);
	} else if (dob instanceof DataFolder) {
	    // This is a data folder, so recurse
	    addDataFolder(set, closure, (DataFolder)dob);
	} else { // no JavaDataObject
	    // No Java?  Then just add immediately
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "PackagingUtil.getEJBeanClassFiles: non JDO " + dob.getClass());
	    }
	    Set files = dob.files();
	    Iterator fit = files.iterator();
	    while (fit.hasNext()) {
		FileObject fo = (FileObject)fit.next();
		set.add(fo);
		if (LogFlags.debug) {
		    LogFlags.lgr.putLine(
			7, LogFlags.module, 1, 1,
			"PackagingUtil.getEJBeanClassFiles  extra file="+fo);
		}
	    }
	}
    }  // addDataObject

    // A JavaDataObject is a JDO for Java source.  This adds its class name
    // to the closure.
    private static void addJavaDataObject(ClassClosure closure,
					  JavaDataObject jdo) {
	// Compute java class name from the package name of the primary file:
        String name = jdo.getPrimaryFile().getPackageName('.');
        closure.addClassName(name);
	if (LogFlags.debug) {
	    LogFlags.lgr.putLine(
		7, LogFlags.module, 1, 1,
		"PackagingUtil.addJavaDataObject: adding to closure " + name);
        }
    }

    // A DataFolder is a JDO for a directory.  This method adds all of the
    // folder's children to the set.
    private static void addDataFolder(SortedSet set,
				      ClassClosure closure,
				      DataFolder dfol) {
	if (LogFlags.debug) {
	    LogFlags.lgr.putLine(
		7, LogFlags.module, 1, 1,
		"PackagingUtil.addDataFolder: adding to closure " + dfol);
        }
        // The argument true makes this enumeration recursive. addDataObject also recurses into
        // folders, so nested folders can be visited more than once. The SortedSet ignores
        // duplicates.
        Enumeration children = dfol.children(true);
        while (children.hasMoreElements()) {
	    addDataObject(set, closure, (DataObject)children.nextElement());
        }
    }



    // Inner class -------------------------------------------------
    // Filter to accept only archive files
    static class JarFilter extends javax.swing.filechooser.FileFilter {
	// Accept all directories and all jar, ear and war files.
	public boolean accept(File f) {
	    if (f.isDirectory()) {
		return true;
	    }
	    // The match is on the name's ending only, without a dot, so a name like "myjar" is also
	    // accepted.
	    if (f.getName().endsWith("jar") || f.getName().endsWith("ear") || f.getName().endsWith("war")) {
		return true;
	    }
	    return false;
	}
	
	// The description of this filter
	public String getDescription() {
	    return desc;
	}
	private String desc = new String(PackagingBundle.getString("TXT_Filter_All_Jar_Files"));
    }


    protected static FileObjectFilter noJavaFilter = new NoJavaFilter();

    public static final class NoJavaFilter implements FileObjectFilter {
	static final long serialVersionUID = 1L;

	public boolean accept(FileObject fo) {
	    // Compares the extension exactly, so only ".java" files are excluded.
	    return !"java".equals(fo.getExt());
	}
    }  // NoJavaFilter
}
