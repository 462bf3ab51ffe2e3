package com.sun.forte.st.ipe.utils;

import javax.swing.Icon;

/* A label text with an icon, shown in table cells. */

public final class ImageLabel {
    private String label;
    private Icon icon;

    public ImageLabel(String label, Icon icon) {
	this.label = label;
	this.icon = icon;
    }

    public String getLabel() {
	return label;
    }

    public Icon getIcon() {
	return icon;
    }

    /**
     * Renderers that fall back on toString show the label text without the icon.
     */
    public String toString() {
	return label;
    }
}
