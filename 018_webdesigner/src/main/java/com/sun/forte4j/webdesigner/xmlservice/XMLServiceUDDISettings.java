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

    static Class xmlServiceUDDISettingsClass;
         
    /**
     * The display name is a localized message looked up through the lazily cached class of this
     * option.
     */
    public String displayName () {
        return NbBundle.getMessage (xmlServiceUDDISettingsClass == null ?
	    (xmlServiceUDDISettingsClass = 
			 loadClass ("com.sun.forte4j.webdesigner.xmlservice.XMLServiceUDDISettings")) : 
	    xmlServiceUDDISettingsClass,"MSG_UDDI_Registries_OLD");
    }

    static Class loadClass (final String name) {
	try {return Class.forName(name);}
	catch (ClassNotFoundException e) {throw new NoClassDefFoundError (e.getMessage());}
    }

}
