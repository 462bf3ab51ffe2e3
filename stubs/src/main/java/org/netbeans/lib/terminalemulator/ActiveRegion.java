/* Stand-in for the host IDE's terminal emulator: a span of a term's text that carries a user object. */
package org.netbeans.lib.terminalemulator;

import java.util.Vector;

public class ActiveRegion {
    /** Where the region begins and ends in the term (end is null while the region is open). */
    public Coord begin;
    public Coord end;
    /** The same as offsets in the term's text; endOffset is -1 while the region is open. */
    int beginOffset;
    int endOffset = -1;
    private Object userObject;
    private boolean feedback = true;
    private boolean selectable = true;
    private ActiveRegion parent;
    Vector children = new Vector();

    ActiveRegion(ActiveRegion parent, int beginOffset, Coord begin) {
	this.parent = parent;
	this.beginOffset = beginOffset;
	this.begin = begin;
    }

    public Object getUserObject() {
	return userObject;
    }

    public void setUserObject(Object o) {
	userObject = o;
    }

    public void setFeedbackEnabled(boolean b) {
	feedback = b;
    }

    public boolean isFeedbackEnabled() {
	return feedback;
    }

    public void setSelectable(boolean b) {
	selectable = b;
    }

    public boolean isSelectable() {
	return selectable;
    }

    public ActiveRegion parent() {
	return parent;
    }

    public ActiveRegion firstChild() {
	return children.isEmpty() ? null : (ActiveRegion) children.elementAt(0);
    }

    public ActiveRegion getNextSibling() {
	if (parent == null)
	    return null;
	int i = parent.children.indexOf(this);
	return i + 1 < parent.children.size() ? (ActiveRegion) parent.children.elementAt(i + 1) : null;
    }

    boolean contains(int offset) {
	return offset >= beginOffset && (endOffset < 0 || offset < endOffset);
    }

    ActiveRegion find(int offset) {
	for (int i = 0; i < children.size(); i++) {
	    ActiveRegion c = (ActiveRegion) children.elementAt(i);
	    if (c.contains(offset))
		return c.find(offset);
	}
	return this;
    }
}
