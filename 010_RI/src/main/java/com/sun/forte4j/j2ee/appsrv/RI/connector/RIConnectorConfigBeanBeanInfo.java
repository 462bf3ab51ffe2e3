/*
 * Gives JavaBeans introspection exactly one property, connectionFactory, on RIConnectorConfigBean,
 * with a localized label and hint taken from the RIServer resource bundle.
 */
package com.sun.forte4j.j2ee.appsrv.RI.connector;

import com.sun.forte4j.j2ee.appsrv.RI.RIServer;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.TopManager;
import org.openide.util.NbBundle;

/** Custom BeanInfo delegate for RIConnectorConfigBean.
 *
 */

public class RIConnectorConfigBeanBeanInfo extends SimpleBeanInfo{
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The descriptor finds getConnectionFactory and setConnectionFactory by name; if
            // either cannot be found it throws IntrospectionException.
            PropertyDescriptor connectionFactory = new PropertyDescriptor("connectionFactory", RIConnectorConfigBean.class) {
                
                // The bundle is loaded once for each descriptor instance, when the anonymous
                // subclass is built.
                private final ResourceBundle bundle = NbBundle.getBundle(RIServer.class);
                
                /** Display name to be used in GUI.
                 */
                public String getDisplayName () {
                    return bundle.getString("LBL_ConnectorJNDIName");
                }
                
                /** Short description of this feature.
                 */
                public String getShortDescription () {
                    return bundle.getString("MSG_ConnectorJNDIHint");
                }
            };
            return new PropertyDescriptor[] { connectionFactory };
        } catch (IntrospectionException ex) {
            TopManager.getDefault().notifyException(ex);
        } 
        // After the error is reported, null means no explicit descriptors, so introspection falls
        // back to automatic analysis of the class.
        return null;
    }
    
}
