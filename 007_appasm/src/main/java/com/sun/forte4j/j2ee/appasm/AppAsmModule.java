package com.sun.forte4j.j2ee.appasm;

import org.openide.modules.ModuleInstall;

/**
 * Main controller of application assembler module.
 */

public class AppAsmModule extends ModuleInstall {

    // start of interface methods

    public void restored() {
        // Logging is guarded by the debug flag so nothing is built or written unless debugging is
        // on.
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 27, "AppAsm Module restored.");
    }


    public void uninstalled () {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 1, 1, 27, "AppAsm Module uninstalled.");
    }
}
