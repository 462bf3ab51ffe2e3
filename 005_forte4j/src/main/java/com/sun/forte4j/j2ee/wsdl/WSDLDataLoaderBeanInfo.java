/*
 * Describes the WSDL loader as a bean by adding the superclass's bean info and serving its icons.
 * Each icon image is loaded once and then kept in a static field.
 */
package com.sun.forte4j.j2ee.wsdl;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class WSDLDataLoaderBeanInfo extends SimpleBeanInfo {

    private static Image icon;
    private static Image icon32;

    public WSDLDataLoaderBeanInfo() {
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[]{Introspector.getBeanInfo(WSDLDataLoader.class.getSuperclass ())};
        } catch (IntrospectionException ex) {
            // The stack trace is printed only when the system property netbeans.debug.exceptions
            // is true, and then null is returned.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) ex.printStackTrace();
        }

        return null;
    }

    public Image getIcon(int type) {
        if ((type == BeanInfo.ICON_COLOR_16x16)
                || (type == BeanInfo.ICON_MONO_16x16)
           ) {
            if (icon == null) {
                icon = loadImage("WSDL.gif");
            }
            return icon;
        }

        // Any icon kind other than the two 16x16 kinds gets this larger image.
        if (icon32 == null) {
            icon32 = loadImage("WSDL32.gif");
        }
        return icon32;
    }
    
    
}
