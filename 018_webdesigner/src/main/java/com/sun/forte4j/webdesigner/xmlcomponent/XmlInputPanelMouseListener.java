/*
 * Forwards mouse press and release events to the editor's xmlInputPanel handlers; all other mouse
 * events are left to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class XmlInputPanelMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        XmlInputPanelMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.xmlInputPanelMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.xmlInputPanelMouseReleased(event);
        }

    }
