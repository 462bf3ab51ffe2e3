/*
 * Holds registry rows in a Swing table model whose declared column classes let a table choose a
 * renderer for each column.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import javax.swing.table.DefaultTableModel;

    // Table model with a String column and a Boolean column
    class InitialRegistryTableModel extends DefaultTableModel {
        Class [] types = { String.class, Boolean.class };
        private final UDDIRegistriesEditor.UDDIRegistriesCustomEditor customEditor;

        InitialRegistryTableModel(UDDIRegistriesEditor.UDDIRegistriesCustomEditor customEditor,
                                     Object[][] data, Object[] columnNames) {
            super( data, columnNames);
            this.customEditor = customEditor;
        }

        /**
         * JTable uses this class to choose renderers, so column 1 shows as a check box; any index
         * above 1 throws ArrayIndexOutOfBoundsException.
         */
        public Class getColumnClass( int columnIndex ) {
            return types[columnIndex];
        }
    }
