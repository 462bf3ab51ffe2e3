/* Stand-in for the host IDE's clipboard that tells listeners when its content changes. */
package org.openide.util.datatransfer;

import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

public class ExClipboard extends java.awt.datatransfer.Clipboard {
    private final Vector listeners = new Vector();

    public ExClipboard(String name) {
        super(name);
    }

    public void addClipboardListener(ClipboardListener l) {
        listeners.addElement(l);
    }

    public void removeClipboardListener(ClipboardListener l) {
        listeners.removeElement(l);
    }

    /**
     * Stored as given; the host IDE first runs its convertors.
     */
    public synchronized void setContents(Transferable contents, ClipboardOwner owner) {
        super.setContents(contents, owner);
        fireClipboardChange();
    }

    protected void fireClipboardChange() {
        Object[] a = listeners.toArray();
        ClipboardEvent ev = new ClipboardEvent(this);
        for (int i = 0; i < a.length; i++) ((ClipboardListener) a[i]).clipboardChanged(ev);
    }
}
