/*
 * Carries an array of objects to the clipboard under a single flavor; getData returns the stored
 * array itself, so later changes to that array show through.
 */
package com.sun.forte.st.ipe.debugger;

import java.awt.datatransfer.DataFlavor;

import org.openide.util.datatransfer.ExTransferable;

class CopyCutTransferable extends ExTransferable.Single {

    private final Object[] objects;
    private final DebuggerTableWindow.CopyCutActionPerformer performer;

    CopyCutTransferable(DebuggerTableWindow.CopyCutActionPerformer performer, Object[] objects, DataFlavor flavor) {
        super(flavor);
        this.performer = performer;
        this.objects = objects;
    }

    public Object getData() {
	return objects;
    }
}
