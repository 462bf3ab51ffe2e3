package com.sun.forte4j.j2ee.ejb;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import org.openide.ErrorManager;

/**
 * BeanInfo class for DataLoader.
 */
public class EJBDataLoaderBeanInfo extends SimpleBeanInfo {
    /** Icon for this class. */
    private static Image icon;

    /** Extra icon for this class. */
    private static Image icon32;

    /** Create needed instance of loader beaninfo.
    * @return the copy of descriptors
    */
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            // Adds the bean info of the loader's superclass, so its properties are shown too.
            return new BeanInfo[] {Introspector.getBeanInfo (EJBDataLoader.class.getSuperclass ())};
        } catch (IntrospectionException ie) {
            // On failure the error is only logged at informational level. Returning null means
            // there is no additional bean info.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ie);
            return null;
        }
    }

    /** Getter for icon. The loader has two icons - one for the loader and one for each recognized file.
    * But the file object only knows which DataLoader recognize it, not what icon to use.
    * So it is necessary to add icons that will be used instead of the default ones to the loader itself.
    * Loaders should return BeanDescriptor for data object class. Icon should be for file objects. Note that
    * loaders generally don't have to return customizer or set of properties.
    * @param iconType of format as described in BeanInfo
    * @return the icon
    */
    public Image getIcon(int iconType) {
        switch (iconType) {
        case BeanInfo.ICON_COLOR_16x16:
        // Both 16x16 types share one image. Each image is loaded on first request and cached in a
        // static field.
        case BeanInfo.ICON_MONO_16x16:
            if (icon == null) {
                icon = loadImage ("/com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16.gif"); // NOI18N

            }
            return icon;
        // Every other type, including the 32x32 ones, gets the 32-pixel image.
        default:
            if (icon32 == null) {
                icon32 = loadImage ("/com/sun/forte4j/j2ee/ejb/resources/ejb32.gif"); // NOI18N

            }
            return icon32;
        }
    }

}
