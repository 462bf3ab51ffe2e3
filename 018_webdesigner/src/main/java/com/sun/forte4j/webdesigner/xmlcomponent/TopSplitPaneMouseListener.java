/*
 * Forwards mouse press and release events to the editor's topSplitPane handlers; all other mouse
 * events are left to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TopSplitPaneMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        TopSplitPaneMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.topSplitPaneMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.topSplitPaneMouseReleased(event);
        }

    }
