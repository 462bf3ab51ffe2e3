package com.sun.forte4j.j2ee.appclient;

import org.openide.filesystems.FileUtil;
import org.openide.modules.ModuleInstall;

/**
 * ACModuleInstall 
 *  Registers an appclient archive (.acex) as application/octet-stream.
 */


public class ACModuleInstall extends ModuleInstall {
    /** Restore the module.
     */
    public void restored () {
        // Runs on every module restore so .acex archives open as binary data.
        FileUtil.setMIMEType ("acex", "application/octet-stream"); //NOI18N
    }

}
