/*
 * Describes the loader as a JavaBean. It chains in the bean info of the loader's superclass so
 * that inherited properties appear, and it supplies one icon for the two 16x16 icon types and a
 * larger one otherwise.
 */
package com.sun.forte4j.j2ee.importear;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import org.openide.TopManager;
import org.openide.util.Utilities;

public class EarDataLoaderBeanInfo extends SimpleBeanInfo implements BeanInfo {
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(EarDataLoader.class.getSuperclass())};
        }
        catch (IntrospectionException ex) {
            TopManager.getDefault().getErrorManager().notify(ex);
            // If introspection fails, the error is reported and no additional bean info is
            // returned.
            return null;
        }
    }
    public java.awt.Image getIcon(int type) {
        return (type == java.beans.BeanInfo.ICON_COLOR_16x16 || type == java.beans.BeanInfo.ICON_MONO_16x16)
        ? Utilities.loadImage ("__PACKAGE_NAME_SLASHES$DataLoaderBeanInfo$DataIcon$MyIcon__.gif")
        : Utilities.loadImage ("__PACKAGE_NAME_SLASHES$DataLoaderBeanInfo$DataIcon32$MyIcon32__.gif");
    }
    
}
