/*
 * Describes the client data loader as a bean by adding the bean info of the loader's superclass
 * and supplying two icons, each loaded once and then reused.
 */
package com.sun.forte4j.webdesigner.client;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class WebServiceClientDataLoaderBeanInfo extends SimpleBeanInfo {

  private static Image icon = null;
  private static Image icon32 = null;


public BeanInfo[] getAdditionalBeanInfo() {
    try {
      return new BeanInfo[] { Introspector.getBeanInfo(
              WebServiceClientDataLoader.class.getSuperclass())};    }
    catch (IntrospectionException ie) {
      // The stack trace is printed only when the netbeans.debug.exceptions system property is
      // true; the method returns null either way.
      if (Boolean.getBoolean("netbeans.debug.exceptions")) // NoI18n
        ie.printStackTrace();
      return null;
    }
  }



public java.awt.Image getIcon(int iconType) {
    // Any type other than the two 16x16 ones gets the 32-pixel image.
    if (iconType == BeanInfo.ICON_COLOR_16x16 || iconType == BeanInfo.ICON_MONO_16x16) {
      if (icon == null)
        icon = loadImage("WebServiceClientDataIcon.gif");
      return icon;
    } else {
      if (icon32 == null)
        icon32 = loadImage("WebServiceClientDataIcon32.gif");
      return icon32;
    }
  }



}
