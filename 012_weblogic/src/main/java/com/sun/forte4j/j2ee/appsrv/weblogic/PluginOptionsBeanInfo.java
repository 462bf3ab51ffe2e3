/*
 * Describes PluginOptions as a bean for the IDE's property sheet. A static initializer builds
 * descriptors for the two support flags and names them from the resource bundle. getIcon loads the
 * same node images as OptionsBeanInfo on first request and keeps them in its own static fields.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class PluginOptionsBeanInfo extends SimpleBeanInfo {
        
    static Image icon;
    static Image icon32;
    static final ResourceBundle bundle = NbBundle.getBundle(PluginOptionsBeanInfo.class);

      
    /**
     * Null if introspection fails, which leaves property discovery to default bean introspection.
     */
    private static PropertyDescriptor[] desc ;

    static {
        try {
            // Each name needs getter and setter pairs on PluginOptions, such as getWl7Support and
            // setWl7Support, or IntrospectionException is thrown.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor(PluginOptions.PROPERTY_WL7_SUPPORT, PluginOptions.class),
                new PropertyDescriptor(PluginOptions.PROPERTY_WL6_SUPPORT, PluginOptions.class)
            };

            desc[0].setDisplayName(bundle.getString("PROPERTY_WL7_SUPPORT"));
            // If the first lookup throws MissingResourceException, this line is skipped and the
            // second flag keeps its default name.
            desc[1].setDisplayName(bundle.getString("PROPERTY_WL6_SUPPORT"));
        } catch (IntrospectionException ex) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ex.printStackTrace();
            }
        } catch (MissingResourceException e) {
            // Printed only when the debug system property is true; otherwise the missing bundle
            // key is ignored.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                e.printStackTrace();
            }            
        }
    }

    public PluginOptionsBeanInfo() {
       
    }

    public java.awt.Image getIcon(int type) {
        // Both 16x16 types share the small image; every other type gets the 32x32 image.
        if( (type == java.beans.BeanInfo.ICON_COLOR_16x16) || (type == java.beans.BeanInfo.ICON_MONO_16x16) ){
            if (icon == null) {
                icon = loadImage("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode.gif"); // NOI18N
            }
            return icon;
        } else {
            if (icon32 == null) {
                icon32 = loadImage("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode32.gif"); // NOI18N
            }
            return icon32;
        }
    }

    
    /**
     * Returns the shared array built in the static block.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        return desc ;
    }   
}
