/* Stand-in for the host IDE's paste type: one way to paste the clipboard's content into a node. */
package org.openide.util.datatransfer;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.openide.util.HelpCtx;

public abstract class PasteType implements HelpCtx.Provider {
    public PasteType() {
    }

    public String getName() {
        return org.openide.util.NbBundle.getMessage(PasteType.class, "Paste"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public abstract Transferable paste() throws IOException;
}
