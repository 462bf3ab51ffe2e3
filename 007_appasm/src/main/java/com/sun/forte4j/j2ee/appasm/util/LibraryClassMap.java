package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.netbeans.modules.classfile.ClassFile;
import org.netbeans.modules.classfile.ClassName;

/**
* Keeps track of all the classes in all of the library files in an EAR archive.
*/
public class LibraryClassMap {

  private Map libraryClassMap = new TreeMap();
  private static String CLASS_SUFFIX = ".class";
  private static int CLASS_SUFFIX_LENGTH = CLASS_SUFFIX.length();
  private Map jarReferenceMap = new TreeMap();

  /**
  * Construct a map of all classes in the library field of a j2eeApp.
  * @param libraryFiles - a <code>Collection</code> of library jar
  * <code>File</code>s.
  */
  public LibraryClassMap(Collection libraryFiles)
      throws PackagingIOException {

    try {
      for (Iterator iterator = libraryFiles.iterator(); iterator.hasNext();) {
        File f = (File)iterator.next();
        String fileName = f.getName();
        JarFile jf = new JarFile(f);
        Set s = new TreeSet();

        // Associate this jar file with its empty <code>Set</code> of
        // references.  The set will be filled in below.
        jarReferenceMap.put(fileName, s);

        for (Enumeration e = jf.entries(); e.hasMoreElements();) {
          ZipEntry ze = (ZipEntry)e.nextElement();
          ClassName cn = zipEntryToClassName(ze);
          if (cn != null) {
            // This is in fact a class file.
            libraryClassMap.put(cn, f);

            // Get a list of all referenced classes
            ClassFile cf = new ClassFile(jf.getInputStream(ze));
            Set refSet = cf.getAllClassNames();
            s.addAll(refSet);
          }
        }
        jf.close();
      }

    } catch (IOException e) {
      throw new PackagingIOException(e.getMessage());
    }
  }

  public static ClassName zipEntryToClassName(ZipEntry ze) {
    String name = ze.getName();
    // "a/b/C.class" becomes the name for "a/b/C". Entries that are not class files give null.
    if (name.endsWith(CLASS_SUFFIX)) {
      ClassName cn = ClassName.getClassName(name.substring(0,
          name.length() - CLASS_SUFFIX_LENGTH));
      return cn;
    }
    return null;
  }

  public boolean containsKey(ClassName cn) {
    return libraryClassMap.containsKey(cn);
  }

  public File get(ClassName cn) {
    return (File)libraryClassMap.get(cn);
  }

  /**
  * Return a list of library files from which the specified jar file
  * receives required classes.  This corresponds to the Class-Path field
  * in the manifest.
  * @param f a library <code>File</code>.
  * @return a <code>String</code> containing a space separated list of jar
  * files.
  */
  public String getClassPath(File f) {
    if (f == null) throw new IllegalArgumentException();

    // The parameter f should be a reference contained in the libraryFiles
    // collection passed into the constructor.  Let's just double check.
    Set references = (Set)jarReferenceMap.get(f.getName());
    if (references == null) throw new IllegalArgumentException();

    // For each class references, get the jar file where it comes from.
    // Items are stored into a set to coalesce multiple references.
    Set classPath = new HashSet();
    for (Iterator i = references.iterator(); i.hasNext();) {
      ClassName cn = (ClassName)i.next();

      // Don't store the name of a referenced file if that file isn't
      // an EAR library file.  It doesn't belong in the class path.
      File referencedFile = get(cn);
      if (referencedFile != null) classPath.add(referencedFile.getName());
    }
    // Remove the self reference since it doesn't belong on the class path.
    classPath.remove(f.getName());
    if (classPath.size() == 0) return null;

    // Build a space separated string from the classPath set.
    StringBuffer sb = new StringBuffer();
    for (Iterator i = classPath.iterator(); i.hasNext();) {
      if (sb.length() != 0)sb.append(" ");
      sb.append(i.next());
    }
    return sb.toString();
  }
}
