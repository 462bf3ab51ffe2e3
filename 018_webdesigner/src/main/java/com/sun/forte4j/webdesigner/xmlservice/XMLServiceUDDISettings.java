package com.sun.forte4j.webdesigner.xmlservice;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

//======================================================================
//
//   class XMLServiceUDDISettings
//
//======================================================================

public class XMLServiceUDDISettings extends SystemOption {
         
    /**
     * A fixed serial version keeps stored option instances readable when the class changes.
     */
    private static final long serialVersionUID = 4321L;
         
    /**
     * The display name is a localized message looked up through the class of this option.
     */
    public String displayName () {
        return NbBundle.getMessage (XMLServiceUDDISettings.class,"MSG_UDDI_Registries_OLD");
    }

}
