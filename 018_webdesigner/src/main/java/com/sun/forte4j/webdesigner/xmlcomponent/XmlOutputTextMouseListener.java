/*
 * Forwards mouse press and release events to the editor's xmlOutputText handlers; all other mouse
 * events are left to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class XmlOutputTextMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        XmlOutputTextMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.xmlOutputTextMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.xmlOutputTextMouseReleased(event);
        }

    }
