package com.sun.forte4j.j2ee.lib.ui;

import java.util.Vector;

import javax.swing.JLabel;

/**
 * A label for longer messages in dialogs and wizard panels: a text, then a bulleted list of
 * items, then an end text, wrapped to a width (shown as HTML).
 */
public class MessageArea extends JLabel {

    private String text;
    private Vector items;
    private String endText;
    private int width;

    public MessageArea() {
        this(""); // NOI18N
    }

    public MessageArea(String text) {
        super();
        setText(text);
    }

    /** Sets the text shown above the bulleted items. */
    public void setText(String text) {
        // Null is stored as "", so after construction render never stops at its null check.
        this.text = text == null ? "" : text; // NOI18N
        render();
    }

    /** @return the text above the items, as set (without the items or end text). */
    public String getMessageText() {
        return text;
    }

    /** Adds <code>item</code> to the bulleted list. */
    public void appendBulletItem(String item) {
        // Items are never removed; the list only grows.
        if (items == null)
            items = new Vector();
        items.addElement(item);
        render();
    }

    /** Sets the text shown below the bulleted items. */
    public void setEndText(String endText) {
        this.endText = endText;
        render();
    }

    /** Sets the width (in pixels) the text is wrapped to; 0 for no wrapping. */
    public void setWidth(int width) {
        this.width = width;
        render();
    }

    private void render() {
        if (text == null)
            return;   // JLabel's constructor, before our fields are set
        StringBuffer sb = new StringBuffer("<html>"); // NOI18N
        // A CSS width makes Swing wrap the lines. 0 or less leaves no limit.
        sb.append(width > 0 ? "<body style=\"width: " + width + "px\">" : "<body>"); // NOI18N
        // Every part is escaped, so markup characters show literally and newlines become line
        // breaks.
        sb.append(escape(text));
        if (items != null && items.size() > 0) {
            sb.append("<ul>"); // NOI18N
            for (int i = 0; i < items.size(); i++)
                sb.append("<li>").append(escape((String) items.elementAt(i))).append("</li>"); // NOI18N
            sb.append("</ul>"); // NOI18N
        }
        // A null end text is left out. Without items the end text directly follows the text.
        if (endText != null)
            sb.append(escape(endText));
        sb.append("</body></html>"); // NOI18N
        super.setText(sb.toString());
    }

    private static String escape(String s) {
        if (s == null)
            return ""; // NOI18N
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break; // NOI18N
            case '>': sb.append("&gt;"); break; // NOI18N
            case '&': sb.append("&amp;"); break; // NOI18N
            case '\n': sb.append("<br>"); break; // NOI18N
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
