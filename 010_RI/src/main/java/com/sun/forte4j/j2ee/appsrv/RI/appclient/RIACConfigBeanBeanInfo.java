/*
 * Supplies JavaBeans metadata for RIACConfigBean that exposes just two properties, clientJarPath
 * and clientArgs, with localized names and hints. Each PropertyDescriptor finds its getter and
 * setter by the get/set naming pattern.
 */
package com.sun.forte4j.j2ee.appsrv.RI.appclient;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.TopManager;
import org.openide.util.NbBundle;

public class RIACConfigBeanBeanInfo extends SimpleBeanInfo {

    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor descriptor = 
		new PropertyDescriptor("clientJarPath", 
				       RIACConfigBean.class)
	    {
		// Loaded once when the descriptor is created; the label and hint keys are read from the
		// bundle of the RIServer package.
		private final ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.RI.RIServer.class); 
		public String getDisplayName() {
		    return bundle.getString("LBL_ACClientJarName");
		}
		public String getShortDescription() {
		    return bundle.getString("MSG_ACClientJarHint");
		}
	    };
	    PropertyDescriptor descriptor2 = 
		new PropertyDescriptor("clientArgs", 
				       RIACConfigBean.class)
		{
		    private final ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.RI.RIServer.class); 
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
	    // For BeanInfo, a null result means the Introspector falls back to its automatic analysis
	    // of the class.
	    return null;
	}
    }

}
