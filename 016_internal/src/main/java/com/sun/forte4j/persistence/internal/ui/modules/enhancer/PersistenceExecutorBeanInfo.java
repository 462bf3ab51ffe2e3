/*
 * Gives the persistence executor the bean info and icon of the generic Executor type, found once
 * by introspection and cached in a static array.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

import org.openide.execution.Executor;

/** Additional information for executor bean.
 */
public class PersistenceExecutorBeanInfo extends SimpleBeanInfo {
  private static BeanInfo[] additionalBeanInfo = null;

  public BeanInfo[] getAdditionalBeanInfo() {
    if (additionalBeanInfo == null) {

      try {      
        additionalBeanInfo = new BeanInfo[] {
          java.beans.Introspector.getBeanInfo(Executor.class)};
      }
      catch (java.beans.IntrospectionException e) {
        // On failure an empty array is cached, so later calls skip introspection.
        additionalBeanInfo = new BeanInfo[0];
       }
    }

    return additionalBeanInfo;
  }

  public java.awt.Image getIcon (int type) {
      return getAdditionalBeanInfo()[0].getIcon(type);
  }
}
