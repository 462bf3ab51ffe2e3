package com.sun.forte4j.persistence.internal.enhancer.util;

/** Names of classes in class path entries. */
class ClassPath {

    private ClassPath() {
    }

    /** Returns the class name of a class file entry: <code>a/b/C.class</code> gives <code>a.b.C</code>. */
    static String classNameOf(String entryName) {
        String n = entryName;
        // 6 is the length of ".class". A name without that suffix is only converted: a/b/C gives
        // a.b.C.
        if (n.endsWith(".class")) // NOI18N
            n = n.substring(0, n.length() - 6);
        return n.replace('/', '.');
    }
}
