/* Stand-in for the host IDE's new type: one kind of thing that can be created inside a node. */
package org.openide.util.datatransfer;

import java.io.IOException;

import org.openide.util.HelpCtx;

public abstract class NewType implements HelpCtx.Provider {
    public NewType() {
    }

    public String getName() {
        return org.openide.util.NbBundle.getMessage(NewType.class, "New"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public abstract void create() throws IOException;
}
