/*
 * Forwards mouse press and release events to the editor's dataSourceInnerPanel handlers; every
 * other mouse event falls through to MouseAdapter's empty defaults.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DataSourceInnerPanelMouseListener extends MouseAdapter {
        private final XMLComponentEditor editor;

        DataSourceInnerPanelMouseListener(XMLComponentEditor componentEditor) {
            super();
            editor = componentEditor;
        }

        public void mousePressed(MouseEvent event) {
            editor.dataSourceInnerPanelMousePressed(event);
        }

        public void mouseReleased(MouseEvent event) {
            editor.dataSourceInnerPanelMouseReleased(event);
        }

    }
