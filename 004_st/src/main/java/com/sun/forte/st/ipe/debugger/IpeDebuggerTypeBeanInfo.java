/*
 * Describes IpeDebuggerType to JavaBeans introspection. Its own descriptors expose only the
 * debugger process property, with a localized name and hint. The properties of DebuggerType are
 * added as extra bean info, and a single icon serves every icon type.
 */
package com.sun.forte.st.ipe.debugger;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.TopManager;
import org.openide.util.Utilities;

public class IpeDebuggerTypeBeanInfo extends SimpleBeanInfo {

    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] descriptors = null;
        try  {
            // The property is read and written through the named getter and setter of
            // IpeDebuggerType.
            descriptors = new PropertyDescriptor[] {
                new PropertyDescriptor (IpeDebuggerType.PROP_DEBUGGER_PROCESS,
					IpeDebuggerType.class,
					"getDebuggerProcess", "setDebuggerProcess") // NOI18N
            };
            descriptors[0].setDisplayName(IpeDebugger.getText("PROP_DEBUGGER_PROCESS"));
            descriptors[0].setShortDescription(IpeDebugger.getText("HINT_DEBUGGER_PROCESS"));
        } catch (IntrospectionException e) {
            // If the descriptor cannot be built, the error is reported and null is returned.
            TopManager.getDefault ().getErrorManager ().notify (e);
        }
        return descriptors;
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Adds the bean info of the DebuggerType base class; on failure the error is reported
            // and null is returned.
            return new BeanInfo[] {Introspector.getBeanInfo(org.openide.debugger.DebuggerType.class)};
        } catch (IntrospectionException e) {
            TopManager.getDefault ().getErrorManager ().notify (e);
            return null;
        }
    }

    public Image getIcon(int type) {
        // The same image is returned whatever icon type is requested.
        return(Utilities.loadImage("com/sun/forte/st/ipe/icons/IpeDebuggerIcon.gif"));
    }

}
