package com.sun.forte4j.j2ee.lib.ui;

import javax.swing.JPanel;

/**
 * Editor of one row of a {@link DDTablePanel}: shown in a dialog to add or edit a row.
 */
public interface DDTableModelEditor {

    /** @return the panel to show in the dialog. */
    public JPanel getPanel();

    /** Called when the dialog closes; <code>ok</code> is true when it was confirmed. */
    public void dialogClosed(boolean ok);

    /** Shows the row value <code>value</code> in the editor. */
    public void setValue(Object value);

    /** @return the row value built from the editor's fields. */
    public Object getValue();
}
