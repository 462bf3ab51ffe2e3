/*
 * Lazily walks a ZIP archive's entries and yields the class name of each .class entry that sits
 * directly in one package, skipping subpackages. hasMoreElements finds the next match and caches
 * it, and nextElement hands it out and clears the cache.
 */
package com.sun.forte4j.persistence.internal.enhancer.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ZipFileClassPackageEnumerator implements Enumeration {
  Enumeration zipFileEntries;
  ZipEntry nextEntry;
  String packageName;
  
  ZipFileClassPackageEnumerator(ZipFile file, String packageName) {
    this.zipFileEntries = file.entries();
    this.packageName = packageName;
  }
  
  public boolean hasMoreElements() {
    // The loop stops once a match is cached, so repeated hasMoreElements calls skip no entries.
    // Example: for package "com/x", "com/x/A.class" (13 chars, above 5+7) matches, but
    // "com/x/y/B.class" fails the second-slash test.
    while (nextEntry == null && zipFileEntries != null && zipFileEntries.hasMoreElements()) {
      ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
      String pn = entry.getName();
      int pnlen = pn.length();
      int packageNamelen = packageName.length();
      if (pnlen > packageNamelen +1) {
	if (pn.regionMatches(false, 0, packageName, 0, packageNamelen)) {
	  if (pn.charAt(packageNamelen) == '/') {
	    if (pn.indexOf('/',packageNamelen+1) == -1) {
	      if (pnlen > packageNamelen+7 && 
		  pn.regionMatches(true, pnlen - 6, ".class", 0, 6)) {
		nextEntry = entry;
	      }
	    }
	  }
	}
      }
    }
    return nextEntry != null;
  }

  public Object nextElement() {
    if (!hasMoreElements()) {
      throw new NoSuchElementException();
    } else {
      String name = nextEntry.getName();
      // Clearing the cache lets the next hasMoreElements call resume the scan.
      nextEntry = null;
      return ClassPath.classNameOf(name);
    }
  }

}
