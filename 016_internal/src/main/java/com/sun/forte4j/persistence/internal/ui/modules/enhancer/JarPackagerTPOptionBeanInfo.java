package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.awt.Image;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * Bean info for the jar packager option that controls whether
 *  the database schema file is included.
 */
public final class JarPackagerTPOptionBeanInfo extends SimpleBeanInfo {
    
    /**
     * Bundle keys for the property's display name and tooltip, looked up through getResource.
     */
    private static final String RES_INCLUDE_DB_SCHEMA_NAME = "enhancer.include_dbschema_file";
    
    private static final String RES_INCLUDE_DB_SCHEMA_TOOLTIP = "enhancer.include_dbschema_file_tooltip";
    
    private static final String ICON_NAME16 = "/com/sun/forte4j/persistence/internal/ui/modules/settings/persistenceSettings.gif";
    
    private static final String ICON_NAME32 = "/com/sun/forte4j/persistence/internal/ui/modules/settings/persistenceSettings.gif";
    
    private PropertyDescriptor[] descriptors = null;
    
    /** Returns an image for the option.
     *
     * @param  iconType  Type of icon required:
     *   one of BeanInfo.ICON_COLOR_16x16,  BeanInfo.ICON_COLOR_32x32,
     *   or BeanInfo.ICON_MONO_16x16, or BeanInfo.ICON_MONO_32x32.
     * @return An image object corresponding to the icon type,
     *   or null if no icon is available.
     */
    public Image getIcon(int iconType) {
        // Both color and mono variants of a size share one image; any other type falls back to the
        // default, which gives null.
        switch (iconType) {
            case ICON_COLOR_16x16:
            case ICON_MONO_16x16:
                return loadImage(ICON_NAME16);
            case ICON_COLOR_32x32:
            case ICON_MONO_32x32:
                return loadImage(ICON_NAME32);
            default:
                return super.getIcon(iconType);
        }
    }
    
    /**
     * Descriptors are built once and cached in the field for later calls.
     */
    public final PropertyDescriptor[] getPropertyDescriptors() {
        if (descriptors == null) {
            try {
                // The array is assigned before the descriptor is built, so if building fails the
                // cached array keeps a null element and the failure is not retried.
                descriptors = new PropertyDescriptor[1];
                
                // The property name has to match the isIncludeDBSchemaFile and
                // setIncludeDBSchemaFile accessors, or the constructor throws
                // IntrospectionException.
                PropertyDescriptor d = new PropertyDescriptor("includeDBSchemaFile", JarPackagerTPOption.class);
                d.setDisplayName(getResource(RES_INCLUDE_DB_SCHEMA_NAME));
                d.setShortDescription(getResource(RES_INCLUDE_DB_SCHEMA_TOOLTIP));
                descriptors[0] = d;
            }
            catch (Exception e) {
                TopManager.getDefault().notifyException(e); // should not happen.
            }
        }
        
        return descriptors;
    }
    
    private static final String getResource(String key) {
        return NbBundle.getMessage(JarPackagerTPOptionBeanInfo.class, key);
    }
    
}
