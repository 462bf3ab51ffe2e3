/*
 * Supplies bean info for the mapping data loader by borrowing the introspected bean info of
 * JavaDataLoader and laying a persistence badge over its icon. getAdditionalBeanInfo and
 * getJavaIcon both introspect JavaDataLoader. getIcon caches the merged picture in one of two
 * static image fields, chosen by icon size.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/** BeanInfo for MappingDataLoader
 */
public class MappingDataLoaderBeanInfo extends SimpleBeanInfo {
    private static final String    ICON_PREFIX = "/com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/persistence-badge"; // NOI18N
    
    /**
     * Cached merged 16x16 image. It is static, so every instance shares it, and it stays null
     * until a Java icon is found.
     */
    private static java.awt.Image icon;
    /** Glyph for 32x32 icon. */
    private static java.awt.Image icon32;

    /** Provides additional bean info of the java data loader.
     */
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            // A missing class surfaces as NoClassDefFoundError, which this catch does not handle;
            // only introspection failures return null.
            return new BeanInfo[] { Introspector.getBeanInfo(org.netbeans.modules.java.JavaDataLoader.class) };
        }
        catch (IntrospectionException e) {
            // Stack traces are printed only when the system property netbeans.debug.exceptions is
            // true; the caller just gets null.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
            return null;
        }
    }
    
    /**Loads icon.
     */
    public java.awt.Image getIcon (int type) {
        // Any type other than the two 16x16 kinds, such as ICON_COLOR_32x32 or ICON_MONO_32x32,
        // uses the 32 cache, so whichever of those is asked for first decides the image both get.
        if (type != java.beans.BeanInfo.ICON_COLOR_16x16 && type != java.beans.BeanInfo.ICON_MONO_16x16) {
            if (icon32 == null) {
                java.awt.Image javaIcon = getJavaIcon(type);
                java.awt.Image myIcon = loadImage(ICON_PREFIX + ".gif"); // NOI18N
                if (javaIcon != null) {
                    // The badge is drawn at x=8, y=0 over the Java icon. When the Java icon is
                    // null nothing is cached and null is returned, so the next call tries again.
                    icon32 = org.openide.util.Utilities.mergeImages (javaIcon, myIcon, 8, 0);
                }
            }
            return icon32;
        }
        else {
            if (icon == null) {
                java.awt.Image javaIcon = getJavaIcon(type);
                java.awt.Image myIcon = loadImage(ICON_PREFIX + ".gif"); // NOI18N
                if (javaIcon != null) {
                    icon = org.openide.util.Utilities.mergeImages (javaIcon, myIcon, 8, 0);
                }
            }
            return icon;
        }
    }
    
    
    private java.awt.Image getJavaIcon(int type) {
         try {
             return Introspector.getBeanInfo(org.netbeans.modules.java.JavaDataLoader.class).getIcon(type);
        }
        catch (IntrospectionException e) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
            return null;
        }
    }
    
}
