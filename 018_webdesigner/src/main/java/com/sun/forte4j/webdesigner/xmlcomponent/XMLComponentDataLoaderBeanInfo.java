package com.sun.forte4j.webdesigner.xmlcomponent;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/** BeanInfo for XMLComponentDataLoader.
* @see org.openide.loaders.UniFileLoader
*/
public class XMLComponentDataLoaderBeanInfo extends SimpleBeanInfo {
    /** Additional bean info.
    * @return the BeanInfo of the loader's superclass
    */
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            // The properties of the loader's superclass are exposed as well, so inherited settings
            // still appear.
            return new BeanInfo[] { Introspector.getBeanInfo (XMLComponentDataLoader.class.getSuperclass ()) };
        } catch (IntrospectionException e) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace ();
            // If introspection fails, null is returned; the trace is printed only when the system
            // property netbeans.debug.exceptions is true.
            return null;
        }
    }

    /** Returns the icon to display for the loader in the explorer:
    * 16x16 for the 16x16 icon types, 32x32 otherwise.
    * @param type the constant for an icon type
    * @return null if that icon is unavailable
    */
    public Image getIcon (int type) {
        // Both 16x16 types share one image, and every other type gets the 32x32 image. Each image
        // is loaded once and then cached in a static field.
        if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
            if (icon == null)
                icon = loadImage ("XMLComponentDataIcon.gif"); // NOI18N
            return icon;
        } else {
            if (icon32 == null)
                icon32 = loadImage ("XMLComponentDataIcon32.gif"); // NOI18N
            return icon32;
        }
    }

    private static Image icon, icon32;

}
