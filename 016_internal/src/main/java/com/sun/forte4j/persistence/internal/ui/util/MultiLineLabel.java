package com.sun.forte4j.persistence.internal.ui.util;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** A label of several lines: a read-only, wrapping text area that looks like a label. */
public class MultiLineLabel extends JTextArea {

    public MultiLineLabel() {
        this(""); // NOI18N
    }

    public MultiLineLabel(String text) {
        super(text);
        setEditable(false);
        // Not focusable, so Tab passes over it as over a label.
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        // Transparent and borderless so the parent's background shows, as behind a label.
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font")); // NOI18N
        setForeground(UIManager.getColor("Label.foreground")); // NOI18N
    }
}
