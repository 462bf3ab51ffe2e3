/*
 * Forwards mouse press and release events to the editor's xmlOutputPanel handlers; all other mouse
 * events are left to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class XmlOutputPanelMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        XmlOutputPanelMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.xmlOutputPanelMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.xmlOutputPanelMouseReleased(event);
        }

    }
