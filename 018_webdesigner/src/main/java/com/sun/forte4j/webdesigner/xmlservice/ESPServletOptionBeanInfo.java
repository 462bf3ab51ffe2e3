package com.sun.forte4j.webdesigner.xmlservice;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * Describes the single servlet location property with a localized display name and short
 * description.
 */
public class ESPServletOptionBeanInfo extends SimpleBeanInfo {

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The name must match the getter and setter pair on ESPServletOption, or construction
            // throws IntrospectionException.
            PropertyDescriptor espServletLocation =
                    new PropertyDescriptor(ESPServletOption.PROP_ESP_SERVLET_LOCATION, espServletOptionClass == null ? (espServletOptionClass = classForName("com.sun.forte4j.webdesigner.xmlservice.ESPServletOption")) : espServletOptionClass);
            espServletLocation.setDisplayName(NbBundle.getMessage(beanInfoClass == null ? (beanInfoClass = classForName("com.sun.forte4j.webdesigner.xmlservice.ESPServletOptionBeanInfo")) : beanInfoClass, "LBL_ESP_SERVLET_LOCATION"));
            espServletLocation.setShortDescription(NbBundle.getMessage(beanInfoClass == null ? (beanInfoClass = classForName("com.sun.forte4j.webdesigner.xmlservice.ESPServletOptionBeanInfo")) : beanInfoClass, "MSG_ESP_SERVLET_DESCRIPTION"));
            return new PropertyDescriptor[] { espServletLocation };
        } catch (IntrospectionException ie) {
            // The trace is printed only when the netbeans.debug.exceptions system property is
            // true. Null is returned either way, which bean introspection treats as having no
            // explicit descriptors.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ie.printStackTrace();
            }
            return null;
        }
    }
    
    static Class espServletOptionClass;
    
    static Class beanInfoClass;
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
