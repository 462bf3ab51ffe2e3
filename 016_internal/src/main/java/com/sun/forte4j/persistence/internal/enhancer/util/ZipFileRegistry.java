/*
 * Keeps a process-wide cache of opened ZipFile objects in a static Hashtable, so opening the same
 * archive again returns the instance that is already open; getZipFile and zipFiles expose what is
 * cached.
 */
package com.sun.forte4j.persistence.internal.enhancer.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipFile;

public class ZipFileRegistry 
{
    private static  Hashtable zipFileMap = new Hashtable(11);
    
    public static ZipFile openZipFile(File file) throws FileNotFoundException, IOException
    {
	ZipFile zipFile =  (ZipFile) zipFileMap.get(file.getPath());
	if (zipFile == null) {
	    // This runs only when the cache has no entry; if opening throws, nothing is added to the
	    // cache.
	    zipFile = new ZipFile(file); // can fail if file name is not proper
	    zipFileMap.put(zipFile.getName(),zipFile);
	}
	return zipFile;   
    }

    public static ZipFile getZipFile(String key) 
    {
	return (ZipFile)zipFileMap.get(key);
    }

    public static Enumeration zipFiles() 
    {
	return zipFileMap.elements();
    }
    
}
