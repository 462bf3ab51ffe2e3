/*
 * Ties the library-jars property editor to an XML service node's read-only state, offering the
 * custom editor only when the node is writable and passing gray to the superclass painter when it
 * is not.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.editors.LibraryJarsEditor;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** This class is used to edit library jar entries for a particular
  * Web Service.
  */
public class WSLibraryJarsEditor extends LibraryJarsEditor {

    String componentName;
    String helpID;
    XMLServiceDataNode node;
    
    /**
     * The name and help ID go to the superclass and are also kept here.
     */
    public WSLibraryJarsEditor(XMLServiceDataNode node, String componentName,String helpID) {
        super(componentName,helpID);
        this.node = node;
        this.componentName = componentName;
        this.helpID = helpID;
    }

    /**
     * Checked on every call, so this follows the node's current state rather than its state at
     * construction.
     */
    public boolean supportsCustomEditor() {
        return !node.isReadOnly();
    }

    public void paintValue(Graphics gfx, Rectangle box) {
        if (node.isReadOnly())
            super.paintValue(gfx,box,Color.GRAY);
        else
            super.paintValue(gfx,box);
    }
}
