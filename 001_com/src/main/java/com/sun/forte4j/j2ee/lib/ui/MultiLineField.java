package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A text of several lines shown like a label (read-only), optionally wrapped.
 */
public class MultiLineField extends JTextArea {

    /**
     * @param text the text
     * @param wrap true to wrap long lines at words
     */
    public MultiLineField(String text, boolean wrap) {
        super(text);
        setEditable(false);
        setLineWrap(wrap);
        setWrapStyleWord(wrap);
        setOpaque(false);
        setBackground(UIManager.getColor("Label.background")); // NOI18N
        setFont(UIManager.getFont("Label.font")); // NOI18N
        setBorder(null);
        if (wrap)
            setColumns(50);
    }

    public Dimension getPreferredSize() {
        // Before the first layout the width is 0, so wrapped text would be measured as one long
        // line. Sizing the area to its column width first (50 columns) makes the preferred height
        // count the wrapped lines.
        if (getLineWrap() && getWidth() == 0)
            setSize(getColumns() * getColumnWidth(), Short.MAX_VALUE);
        return super.getPreferredSize();
    }
}
