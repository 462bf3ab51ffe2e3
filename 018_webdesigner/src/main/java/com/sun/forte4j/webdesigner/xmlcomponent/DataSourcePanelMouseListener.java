/*
 * Forwards mouse press and release events to the editor's dataSourcePanel handlers; all other
 * mouse events are left to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataSourcePanelMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        DataSourcePanelMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.dataSourcePanelMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.dataSourcePanelMouseReleased(event);
        }

    }
