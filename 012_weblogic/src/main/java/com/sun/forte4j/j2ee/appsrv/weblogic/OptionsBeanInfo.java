/*
 * Describes Options as a bean for the IDE's property sheet. A static initializer builds one
 * PropertyDescriptor per Options property, gives each a display name from the resource bundle and
 * hides the home property. getIcon loads the small or large node image on first request and caches
 * it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class OptionsBeanInfo extends SimpleBeanInfo {
        
    static Image icon;
    static Image icon32;
    static final ResourceBundle bundle = NbBundle.getBundle(OptionsBeanInfo.class);

      
    /**
     * Stays null if introspection fails, and a null array tells bean introspection to work the
     * properties out by itself. If only a bundle lookup fails, the descriptors exist, but those
     * after the failing one keep default names.
     */
    private static PropertyDescriptor[] desc ;

    static {
        try {
            // Each name needs matching accessors on Options, for example "jdkHome" needs
            // getJdkHome and setJdkHome; a missing accessor throws IntrospectionException.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor(Options.PROPERTY_HOME, Options.class),
                new PropertyDescriptor(Options.PROPERTY_JDKHOME, Options.class),
                new PropertyDescriptor(Options.PROPERTY_EXT_LIBPATH, Options.class),
                new PropertyDescriptor(Options.PROPERTY_EXT_CLASSPATH, Options.class),
                new PropertyDescriptor(Options.PROPERTY_INST, Options.class)
            };

            desc[0].setDisplayName(bundle.getString("PROPERTY_HOME"));
            // Home is kept out of the property sheet but is still a bean property.
            desc[0].setHidden(true);
            desc[1].setDisplayName(bundle.getString("PROPERTY_JDKHOME"));
            desc[2].setDisplayName(bundle.getString("PROPERTY_EXT_LIBPATH"));
            desc[3].setDisplayName(bundle.getString("PROPERTY_EXT_CLASSPATH"));
            desc[4].setDisplayName(bundle.getString("PROPERTY_INST"));
        } catch (IntrospectionException ex) {
            // Failures are printed only when this system property is true; otherwise they pass
            // silently.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ex.printStackTrace();
            }
        } catch (MissingResourceException e) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                e.printStackTrace();
            }            
        }
    }

    public OptionsBeanInfo() {
       
    }

    public java.awt.Image getIcon(int type) {
        // Both 16x16 types share one image; every other type, including the 32x32 ones, gets the
        // large image.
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
     * Returns the same shared array on each call, or null if the static setup failed.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        return desc ;
    }   
}
