/* Stand-in for the host IDE's clipboard change event. */
package org.openide.util.datatransfer;

public final class ClipboardEvent extends java.util.EventObject {
    ClipboardEvent(ExClipboard c) {
        super(c);
    }

    private boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        consumed = true;
    }

    public ExClipboard getClipboard() {
        return (ExClipboard) getSource();
    }
}
