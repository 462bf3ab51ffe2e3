package com.sun.forte.st.ipe.debugger;

/* Told when a Hyperlink is followed. */

public interface HyperlinkEventListener {
    /**
     * url is the address of the followed link; source is what activate() was given.
     */
    public void linkActivated(Object source, String url);
}
