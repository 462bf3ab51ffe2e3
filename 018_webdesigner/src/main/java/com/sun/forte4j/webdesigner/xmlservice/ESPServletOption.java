/*
 * Stores one global setting, the ESP servlet location, as a NetBeans system option. Setting it
 * fires a property change carrying the old and new values. instance() looks up the shared option
 * object through SharedClassObject and caches it.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class ESPServletOption extends SystemOption {

    static final long serialVersionUID = -3363657375739559490L;

    public static final String PROP_ESP_SERVLET_LOCATION = "espServletLocation"; // NOI18N

    /**
     * The value is static, so every ESPServletOption object reads and writes the same location.
     */
    private static String espServletLocation = "";
       
    public String getEspServletLocation() {
        return espServletLocation ;
    }
    
    public void setEspServletLocation(String newvalue) {
        // The old value is read before assignment so the change event reports both values.
        String oldvalue = this.espServletLocation;
        this.espServletLocation  = newvalue;
        firePropertyChange(PROP_ESP_SERVLET_LOCATION, oldvalue, espServletLocation); // NOI18N
        
    }
    
    public String displayName() {
        return NbBundle.getMessage(ESPServletOption.class, "LBL_ESP_SERVLET_LOCATION");
    }
         
    protected ESPServletOption() {
    }

    public static ESPServletOption instance() {
        if (instance == null) {
            instance = (ESPServletOption) SharedClassObject.findObject(ESPServletOption.class, true);
        }
        return instance;
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ESPServletOption.class);
    }
    
    private static ESPServletOption instance;
    
}
