/*
 * Describes the option's single property to the JavaBeans introspector, with a localized display
 * name and description.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

public class ESPServletOptionBeanInfo extends SimpleBeanInfo {

    /**
     * If the descriptor cannot be built, null is returned, which by the BeanInfo contract means
     * the introspector falls back to automatic analysis. The stack trace is printed only when the
     * netbeans.debug.exceptions system property is true.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor espServletLocation =
                    new PropertyDescriptor(ESPServletOption.PROP_ESP_SERVLET_LOCATION, ESPServletOption.class);
            espServletLocation.setDisplayName(NbBundle.getMessage(ESPServletOptionBeanInfo.class, "LBL_ESP_SERVLET_LOCATION"));
            espServletLocation.setShortDescription(NbBundle.getMessage(ESPServletOptionBeanInfo.class, "MSG_ESP_SERVLET_DESCRIPTION"));
            return new PropertyDescriptor[] { espServletLocation };
        } catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ie.printStackTrace();
            }
            return null;
        }
    }
    
}
