/*
 * Describes Wl70Options to the JavaBeans introspector by supplying an icon and the five option
 * properties with localized display names. Icons are loaded on first request and cached in static
 * fields. The descriptor array is built once in the static initializer.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/** Bean info for weblogic options.
 */
public class Wl70OptionsBeanInfo extends SimpleBeanInfo {
    static Image icon;
    static Image icon32;
    
    public Image getIcon (int type) {
        // Both 16x16 kinds share the small image; every other type, including the 32x32 kinds,
        // gets the larger one.
        if ((type == ICON_MONO_16x16) 
                || (type == ICON_COLOR_16x16)) {
            // Loaded on first use; because the field is static, later calls from any instance
            // reuse the same image.
            if (icon == null)
                icon = loadImage("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode.gif");
            return icon;
        } else {
            if (icon32 == null)
                icon32 = loadImage("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode32.gif");
            return icon32;
        }
    }

    private static PropertyDescriptor[] desc;

    /**
     * Declared before the static block, so it is already initialized when the block reads display
     * names from it.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class);

    static {
        try {
            // Order matters: the display-name calls below address descriptors by index, from 0 for
            // home to 4 for instances.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor (Wl70Options.PROPERTY_HOME, Wl70Options.class),
                new PropertyDescriptor (Wl70Options.PROPERTY_JDKHOME, Wl70Options.class),
                new PropertyDescriptor (Wl70Options.PROPERTY_EXT_LIBPATH, Wl70Options.class),
                new PropertyDescriptor (Wl70Options.PROPERTY_EXT_CLASSPATH, Wl70Options.class),
                new PropertyDescriptor (Wl70Options.PROPERTY_INST, Wl70Options.class)
            };
            desc[0].setDisplayName(bundle.getString("PROPERTY_HOME"));      // NOI18N
            // Home stays in the descriptor list but is flagged hidden, so tools that honor the
            // flag do not show it.
            desc[0].setHidden(true);
            desc[1].setDisplayName(bundle.getString("PROPERTY_JDKHOME"));    // NOI18N
            desc[2].setDisplayName(bundle.getString("PROPERTY_EXT_LIBPATH"));    // NOI18N
            desc[3].setDisplayName(bundle.getString("PROPERTY_EXT_CLASSPATH"));    // NOI18N
            desc[4].setDisplayName(bundle.getString("PROPERTY_INST"));    // NOI18N
        } catch (IntrospectionException e) {
            // Errors are printed only when the netbeans.debug.exceptions system property is true
            // and are otherwise dropped. If construction fails, desc stays null, and a null from
            // getPropertyDescriptors tells introspection to analyse the class itself.
            if (Boolean.getBoolean("netbeans.debug.exceptions"))    // NOI18N
                e.printStackTrace();
        } catch (MissingResourceException e) {
            // A missing bundle key stops the labelling partway, leaving the remaining descriptors
            // with their default names.
            if (Boolean.getBoolean("netbeans.debug.exceptions"))    // NOI18N
                e.printStackTrace();
        }
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }
}
