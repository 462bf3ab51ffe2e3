/*
 * Supplies JavaBeans metadata for TransparentPersistenceSettings. It lists the
 * continuousValidation property only when the mapping module class can be loaded. Otherwise it
 * returns null, which tells the Introspector to fall back to reflection.
 */
package com.sun.forte4j.persistence.internal.ui.modules.settings;

import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for TransparentPersistenceSettings object.
*/
public class TransparentPersistenceSettingsBeanInfo extends SimpleBeanInfo {

    private static final String ICON_PREFIX = "/com/sun/forte4j/persistence/internal/ui/modules/settings/persistenceSettings"; // NOI18N
    private static Image icon;
    static final ResourceManager res = new ResourceManager("com.sun.forte4j.persistence.internal.ui.modules.settings.Bundle", "transparentpersistence");

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // if module exist 
            if (Class.forName("com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingModule") != null) { // NOI18N
            PropertyDescriptor property;

            property = new PropertyDescriptor ("continuousValidation", // NOI18N
                                               TransparentPersistenceSettings.class); // NOI18N
            property.setDisplayName (res.getString("PROP_continuousValidation")); // NOI18N
            property.setShortDescription (res.getString("HINT_continuousValidation")); // NOI18N
            return new java.beans.PropertyDescriptor[] { property };
            }
        } catch (ClassNotFoundException e) {
            // when module not exist
        } catch (IntrospectionException e) {
            // An introspection failure is printed only when the netbeans.debug.exceptions system
            // property is true.
            if (Boolean.getBoolean ("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace ();
        }
        return null;
    }

    @Override
    public java.awt.Image getIcon(int type) {
        // The icon is loaded once and cached in a static field. The same image is then returned
        // for every requested type.
        if (icon == null)
            icon = loadImage (ICON_PREFIX + ".gif"); // NOI18N
        return icon;
    }
}
