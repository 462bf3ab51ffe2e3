/* Stand-in for the host IDE's clipboard listener. */
package org.openide.util.datatransfer;

public interface ClipboardListener extends java.util.EventListener {
    public void clipboardChanged(ClipboardEvent ev);
}
