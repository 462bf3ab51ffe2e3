package com.sun.forte4j.j2ee.lib.editors;

/**
 * The header-like cell renderer of the library jars table (see LibraryJarsPanel$5).
 */
class LibraryJarsPanelClosure5 extends LibraryJarsPanel$5 {

    LibraryJarsPanelClosure5(LibraryJarsPanel panel) {
        super(panel);
    }
}
