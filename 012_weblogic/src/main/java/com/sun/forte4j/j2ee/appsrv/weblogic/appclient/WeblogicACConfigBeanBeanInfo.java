/*
 * Exposes one property, clientArgs, of WeblogicACConfigBean with a localized display name and hint
 * for property sheets. JavaBeans introspection maps it to getClientArgs and setClientArgs. If
 * building the descriptor fails, the error is logged and an empty array is returned, so no
 * properties are shown.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.TopManager;
import org.openide.util.NbBundle;

public class WeblogicACConfigBeanBeanInfo extends SimpleBeanInfo {

    final static ResourceBundle bundle = NbBundle.getBundle(WeblogicACConfigBeanBeanInfo.class);


    public PropertyDescriptor[] getPropertyDescriptors(){
        try {
         return new PropertyDescriptor[] {
                 new PropertyDescriptor("clientArgs", WeblogicACConfigBean.class) { // NOI18N
                   public String getDisplayName(){
                       return bundle.getString("LBL_ACClientArgs"); // NOI18N
                   }
                 
                   public String getShortDescription(){
                       return bundle.getString("MSG_ACClientArgsHint"); // NOI18N
                   }
                 }
        };
        } catch (IntrospectionException ex) {
            TopManager.getDefault().getErrorManager().log(ex.toString());
        }
        // Only reached after an IntrospectionException was logged.
        return new PropertyDescriptor[0];
    }
    
}
