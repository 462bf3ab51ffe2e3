package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only, wrapping text area for messages shown in dialogs; items can be added as a
 * bulleted list below the text.
 */
public class MessageArea extends JTextArea {

    private int width = 400;

    public MessageArea() {
        this(""); // NOI18N
    }

    public MessageArea(String text) {
        super(text);
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBackground(UIManager.getColor("Label.background")); // NOI18N
        setFont(UIManager.getFont("Label.font")); // NOI18N
        setBorder(null);
    }

    /** Adds <code>item</code> as a bulleted line. */
    public void appendBulletItem(String item) {
        String t = getText();
        if (t.length() > 0 && !t.endsWith("\n")) // NOI18N
            append("\n"); // NOI18N
        append("  \u2022 " + item); // NOI18N
    }

    /** Sets the width (in pixels) the text is wrapped to. */
    public void setWidth(int width) {
        this.width = width;
        setSize(width, Short.MAX_VALUE);
        revalidate();
    }

    public Dimension getPreferredSize() {
        setSize(width, Short.MAX_VALUE);
        Dimension d = super.getPreferredSize();
        return new Dimension(width, d.height);
    }
}
