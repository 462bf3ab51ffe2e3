/*
 * Forwards mouse press and release events to the editor's xmlSplitPane handlers; all other mouse
 * events are left to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class XmlSplitPaneMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        XmlSplitPaneMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.xmlSplitPaneMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.xmlSplitPaneMouseReleased(event);
        }

    }
