/* Stand-in for the host IDE's dialog displayer: shows notify and dialog descriptors as Swing dialogs. */
package org.openide;

import java.awt.Dialog;

public abstract class DialogDisplayer {

    private static DialogDisplayer DEFAULT;

    protected DialogDisplayer() {
    }

    public static synchronized DialogDisplayer getDefault() {
        // The IDE finds its displayer through Lookup; this stub always uses NbDialogDisplayer.
        if (DEFAULT == null) DEFAULT = new org.netbeans.core.NbDialogDisplayer();
        return DEFAULT;
    }

    public abstract Object notify(NotifyDescriptor descriptor);

    public abstract Dialog createDialog(DialogDescriptor descriptor);
}
