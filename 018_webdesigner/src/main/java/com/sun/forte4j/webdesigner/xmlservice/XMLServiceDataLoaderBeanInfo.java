/*
 * Describes the XML service data loader to the JavaBeans introspector: the bean info of the
 * loader's superclass is offered as additional info, and the icons are loaded lazily from image
 * resources next to this class.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/** Bean descriptor for data loader.
*/
public class XMLServiceDataLoaderBeanInfo extends SimpleBeanInfo {

    /**
     * Shared by all instances and filled on the first request for either 16x16 icon type.
     */
    private static Image icon;
    private static Image icon32;

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(XMLServiceDataLoader.class.getSuperclass()) };
        }
        catch (IntrospectionException ex) {
            // On failure the method returns null, meaning no additional info. The stack trace is
            // printed only when the netbeans.debug.exceptions system property is "true".
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                ex.printStackTrace();
            return null;
        }
    }

    public Image getIcon(int type) {
        if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
            if (icon == null)
                icon = loadImage("XMLServiceDataIcon.gif"); // NOI18N
            return icon;
        }
        else {
            // Every type that is not 16x16, including both 32x32 types, gets the large icon.
            if (icon32 == null)
                icon32 = loadImage("XMLServiceDataIcon32.gif");   // NOI18N
            return icon32;
        }
    }
}
