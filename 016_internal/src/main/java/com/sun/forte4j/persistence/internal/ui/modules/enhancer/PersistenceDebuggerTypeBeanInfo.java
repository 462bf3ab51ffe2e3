/*
 * Supplies bean metadata for the persistence debugger type: a descriptor whose name comes from the
 * resource bundle, the inherited bean info of the default debugger type, and that type's icons.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.netbeans.modules.debugger.delegator.DefaultDebuggerType;
import org.openide.util.NbBundle;

public class PersistenceDebuggerTypeBeanInfo extends SimpleBeanInfo {

    /**
     * Built on first use and then shared by all instances; stays null until getAdditionalBeanInfo
     * runs.
     */
    private static BeanInfo[] additionalBeanInfo = null;
    private static BeanDescriptor descr = new BeanDescriptor (PersistenceDebuggerTypeBeanInfo.class);

    static {
        ResourceBundle bundle = NbBundle.getBundle(PersistenceDebuggerTypeBeanInfo.class);
        descr.setName (bundle.getString ("enhancer.persistence_debugger_name")); //NOI18N
    }

    public final BeanInfo[] getAdditionalBeanInfo() {
        if (additionalBeanInfo == null)
            try {
                additionalBeanInfo = new BeanInfo[] {
                    Introspector.getBeanInfo(DefaultDebuggerType.class)
                };
            } catch (java.beans.IntrospectionException e) {
                // The stack trace is printed only when this system property is true; either way an
                // empty array is cached, so introspection is not tried again.
                if (Boolean.getBoolean ("netbeans.debug.exceptions")) //NOI18N
                    e.printStackTrace();
                additionalBeanInfo = new BeanInfo[0];
            }

        return additionalBeanInfo;
    }

    public BeanDescriptor getBeanDescriptor() {
        return descr;
    }

    public java.awt.Image getIcon (int type) {
        // Icons come from the default debugger type's bean info, the first additional entry.
        return getAdditionalBeanInfo()[0].getIcon(type);
    }
}
