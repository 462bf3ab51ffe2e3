/*
 * Orders FileObjects by comparing their toString text lexicographically; passing any other type
 * fails the cast.
 */
package com.sun.forte4j.j2ee.packaging;

import java.util.Comparator;

import org.openide.filesystems.FileObject;

public class FileObjectComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {

        String path1 = ((FileObject)obj1).toString();
        String path2 = ((FileObject)obj2).toString();

        return path1.compareTo(path2);
    }
}
