package com.sun.forte4j.j2ee.ejbmodule;

import org.openide.filesystems.FileUtil;
import org.openide.modules.ModuleInstall;

/** Utility class to handle initialization and deinitialization of the module.
* Will define how file extensions are recognized.
*/
public class EJBModuleModule extends ModuleInstall {

    public static final String EJB_MODULE_EXTRA="ejbjar-contents";

    /** Called when this module is installed; does the same as on restore. */
    public void installed () {
        // A first install does the same registration as a restart.
        restored ();
    }


    /** Called when this module is restored (during IDE startup).
    * Should register the file extensions to some MIME types.
    */
    public void restored () {
	// Files with this extension are given a generic binary MIME type.
	FileUtil.setMIMEType(EJB_MODULE_EXTRA, "application/octet-stream");
    }

}
