package com.sun.forte4j.j2ee.wsdl;

import org.openide.modules.ModuleInstall;

/**
* Module installed lifecycle.
*/
public class WSDLModule extends ModuleInstall {

    /**
    * Called on first install.
    */
    public void installed() {

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "WSDL Module installed");

        // Delegates to restored so that a first install does the same startup work as every later
        // start.
        restored();
    }


    /**
    * Called when restoring every time why system is started under this
    * module.
    */
    public void restored() {

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "WSDL Module restored");
        
    }
}
