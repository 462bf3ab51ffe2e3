/* Stand-in for the host IDE's clipboard: one clipboard for copy, cut and paste of nodes. */
package org.openide.actions;

import org.openide.util.datatransfer.ExClipboard;

final class ClipboardSupport {
    private ClipboardSupport() {
    }

    static ExClipboard get() {
        return org.openide.TopManager.getDefault().getClipboard();
    }
}
