package com.sun.forte.st.ipe.debugger;

import java.util.Vector;

/* A clickable text and the address it points at ("editor:<file>:<line>::").
   Following it tells the listeners; EditorLinkListener opens the editor. */

public final class Hyperlink {
    private static final Vector listeners = new Vector();

    private String text;
    private String address;

    public Hyperlink(String text, String address) {
	this.text = text;
	this.address = address;
    }

    public String getText() {
	return text;
    }

    public String getAddress() {
	return address;
    }

    public static void addHyperlinkEventListener(HyperlinkEventListener l) {
	// Matched by equals, so a listener added twice is kept and told once.
	if (!listeners.contains(l))
	    listeners.addElement(l);
    }

    public static void removeHyperlinkEventListener(HyperlinkEventListener l) {
	listeners.removeElement(l);
    }

    /** Follows the link. */
    public void activate(Object source) {
	// The loop runs over a copy, so a listener may add or remove listeners while it is being told.
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++)
	    ((HyperlinkEventListener) v.elementAt(i)).linkActivated(source, address);
    }

    public String toString() {
	return text;
    }
}
