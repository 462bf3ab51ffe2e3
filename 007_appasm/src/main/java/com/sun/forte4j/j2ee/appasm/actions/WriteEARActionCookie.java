/*
 * Writes the EAR for an assembler data object off the calling thread: writeEAR posts a task to the
 * shared RequestProcessor and returns at once, so callers cannot tell when or whether writing
 * succeeded.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.LogFlags;

import java.io.IOException;

import org.openide.ErrorManager;
import org.openide.loaders.DataObject;
import org.openide.util.RequestProcessor;

public class WriteEARActionCookie implements WriteEARAction.WriteEARCookie {

    private AsmDataObject asmDO;

    public WriteEARActionCookie(DataObject dob) {
        asmDO = (AsmDataObject)dob;
    }

    public void writeEAR() {
        Runnable ba = new Runnable() { public void run() {
            try {
                // Targets the data object's configured application server, passing true as the
                // second argument.
                asmDO.writeEAR(asmDO.getAppServer(), true);
            } catch (IOException e) {
                // IOException is swallowed: it is logged only when debug is on, and the stack
                // trace and informational notice appear only if the level 200 test passes.
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 100,
                        "WriteEARActionCookie.writeEAR  caught PackagingIOException " + e.toString());
                    if (LogFlags.lgr.test(7, LogFlags.module, 1, 200)) {
                        e.printStackTrace();
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                    }
                }
            }
        }};
        RequestProcessor.postRequest(ba);
    }
}
