/*
 * Presents a file on disk as an archive entry stored under a caller-chosen name; each
 * createInputStream call opens a new stream on that file.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public class FileArchiveEntry implements ArchiveEntry {

    File file;
    String name;

    public FileArchiveEntry(File file, String name) {

        this.file = file;
        this.name = name;
    }

    public  String getName() {
        return name;
    }

    public  InputStream createInputStream()  throws IOException {
        return new FileInputStream(file);
    }

    /**
     * Equality and hashCode use only the file, not the name, so a HashSet keeps one entry per file
     * even when the names differ.
     */
    public boolean equals(Object o) {
        if (o instanceof FileArchiveEntry) {
            FileArchiveEntry entry = (FileArchiveEntry)o;
            return file.equals(entry.file);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return file.hashCode();

    }
}
