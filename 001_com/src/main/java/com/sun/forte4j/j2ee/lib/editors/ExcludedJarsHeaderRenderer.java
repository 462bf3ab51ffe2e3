package com.sun.forte4j.j2ee.lib.editors;

/**
 * The header-like cell renderer of the library jars table (see HeaderLikeCellRenderer).
 */
class ExcludedJarsHeaderRenderer extends HeaderLikeCellRenderer {

    /**
     * Adds nothing to HeaderLikeCellRenderer; it only gives the jars table a type of its own.
     */
    ExcludedJarsHeaderRenderer(LibraryJarsPanel panel) {
        super(panel);
    }
}
