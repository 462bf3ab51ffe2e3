package com.sun.forte4j.j2ee.appsrv.RI.appclient;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.TopManager;
import org.openide.util.NbBundle;

public class RIACConfigBeanBeanInfo extends SimpleBeanInfo {

    /**
     * Exposes exactly the two editable properties, clientJarPath and clientArgs, with labels taken
     * from the RIServer bundle.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor descriptor = 
		new PropertyDescriptor("clientJarPath", 
				       riACConfigBeanClass == null
				       ? riACConfigBeanClass = classForName("com.sun.forte4j.j2ee.appsrv.RI.appclient.RIACConfigBean")
				       : riACConfigBeanClass)
	    {
		// Each descriptor loads the bundle once when it is built, not on every label lookup.
		private final ResourceBundle bundle = NbBundle.getBundle(riServerClass == null
									 ? riServerClass = classForName("com.sun.forte4j.j2ee.appsrv.RI.RIServer")
									 : riServerClass); 
		public String getDisplayName() {
		    return bundle.getString("LBL_ACClientJarName");
		}
		public String getShortDescription() {
		    return bundle.getString("MSG_ACClientJarHint");
		}
	    };
	    // Getter and setter names are inferred from "clientArgs", so renaming the accessors breaks
	    // introspection.
	    PropertyDescriptor descriptor2 = 
		new PropertyDescriptor("clientArgs", 
				       riACConfigBeanClass == null
				       ? riACConfigBeanClass = classForName("com.sun.forte4j.j2ee.appsrv.RI.appclient.RIACConfigBean")
				       : riACConfigBeanClass)
		{
		    private final ResourceBundle bundle = NbBundle.getBundle(riServerClass == null
									     ? riServerClass = classForName("com.sun.forte4j.j2ee.appsrv.RI.RIServer")
									     : riServerClass); 
		public String getDisplayName() {
		    return bundle.getString("LBL_ACClientArgs");
		}
		public String getShortDescription() {
		    return bundle.getString("MSG_ACClientArgsHint");
		    }
		};
	    
	    return new PropertyDescriptor[] { descriptor, descriptor2 };
	}
	catch (IntrospectionException ex) {
	    TopManager.getDefault().notifyException(ex);
	    // After the user is notified, null makes introspection fall back to the default
	    // properties.
	    return null;
	}
    }

    /**
     * Filled in lazily on first use; concurrent first calls only repeat the same lookup.
     */
    static Class riACConfigBeanClass;
    static Class riServerClass;
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
