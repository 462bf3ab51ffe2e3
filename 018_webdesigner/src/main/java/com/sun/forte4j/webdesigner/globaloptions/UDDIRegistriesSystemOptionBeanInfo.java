/*
 * Describes UDDIRegistriesSystemOption to JavaBeans introspection so its option panel can show it.
 * getIcon returns one image per size group and caches it in static fields shared by all instances.
 * getPropertyDescriptors builds five descriptors, each bound to the option's getter and setter
 * pair and given a localized name and tooltip from the bundle.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/** Bean info for UDDIRegistriesSystemOption.*/

public class UDDIRegistriesSystemOptionBeanInfo extends SimpleBeanInfo {

//----------------------------------------------------------------------------------
    public UDDIRegistriesSystemOptionBeanInfo() {
    }

    /** Return images if required.
     * @param type Constant icon type
     * @return image
     */
    public java.awt.Image getIcon(int type) {
        // Both 16x16 types share the icon field, and every other type uses icon32, though both
        // load the same image file.
        if(type== java.beans.BeanInfo.ICON_COLOR_16x16 || type== java.beans.BeanInfo.ICON_MONO_16x16) {
            // Loaded on first request only; later calls return the cached image.
            if (icon==null) icon = loadImage("UDDIRegistry.gif"); // NOI18N
            return icon;
        } else {
            if (icon32==null) icon32 = loadImage("UDDIRegistry.gif"); // NOI18N
            return icon32;
        }
    }
    private static java.awt.Image icon;
    private static java.awt.Image icon32;

    /** @return descriptors of the option's properties */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The name "registries" makes introspection look for getRegistries and setRegistries
            // on the option class; if a matching accessor is missing, it throws
            // IntrospectionException and no descriptor is returned.
            PropertyDescriptor regProp = new PropertyDescriptor ("registries", UDDIRegistriesSystemOption.class);
            regProp.setDisplayName(NbBundle.getMessage(this.getClass(), "RegistriesProp_name"));
            regProp.setShortDescription(NbBundle.getMessage(this.getClass(), "RegistriesProp_toolTip"));

            PropertyDescriptor httpsHostProp = new PropertyDescriptor ("httpsProxyHost", UDDIRegistriesSystemOption.class);
            httpsHostProp.setDisplayName(NbBundle.getMessage(this.getClass(), "HttpsProxyHostProp_name"));
            httpsHostProp.setShortDescription(NbBundle.getMessage(this.getClass(), "HttpsProxyHostProp_toolTip"));

            PropertyDescriptor httpsPortProp = new PropertyDescriptor ("httpsProxyPort", UDDIRegistriesSystemOption.class);
            httpsPortProp.setDisplayName(NbBundle.getMessage(this.getClass(), "HttpsProxyPortProp_name"));
            httpsPortProp.setShortDescription(NbBundle.getMessage(this.getClass(), "HttpsProxyPortProp_toolTip"));

            PropertyDescriptor categories = new PropertyDescriptor ("categories", UDDIRegistriesSystemOption.class);
            categories.setDisplayName(NbBundle.getMessage(this.getClass(), "CategoriesProp_name"));
            categories.setShortDescription(NbBundle.getMessage(this.getClass(), "CategoriesProp_toolTip"));

            PropertyDescriptor identifiers = new PropertyDescriptor ("identifiers", UDDIRegistriesSystemOption.class);
            identifiers.setDisplayName(NbBundle.getMessage(this.getClass(), "IdentifiersProp_name"));
            identifiers.setShortDescription(NbBundle.getMessage(this.getClass(), "IdentifiersProp_toolTip"));

            return new PropertyDescriptor[] {regProp, httpsHostProp, httpsPortProp, categories, identifiers};
        }
        catch (IntrospectionException e) {
            // Boolean.getBoolean is true only when that system property holds the text "true", so
            // the stack trace is usually not printed.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
        }
        // Reached only after an IntrospectionException; a null descriptor array tells
        // introspection to fall back to reflection on the option class.
        return null;
    }

}
