/*
 * Describes one bean property, clientArgs, backed by Wl70AppClientConfigBean's getClientArgs and
 * setClientArgs, with a localized label and hint.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.TopManager;
import org.openide.util.NbBundle;

public class Wl70AppClientConfigBeanBeanInfo extends SimpleBeanInfo {
	static final ResourceBundle bundle = NbBundle.getBundle(Wl70AppClientConfigBeanBeanInfo.class);
	//--------------------------------------------------------------------------------------------------
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			return new PropertyDescriptor[] {
				new PropertyDescriptor("clientArgs", Wl70AppClientConfigBean.class) {
					public String getDisplayName() {
						return bundle.getString("LBL_ACClientArgs");
					}
					public String getShortDescription() {
						return bundle.getString("MSG_ACClientArgsHint");
					}
				}
			};
		} catch (IntrospectionException e) {
			TopManager.getDefault().getErrorManager().log(e.toString());
			// If introspection fails, the error is logged and no properties are shown.
			return new PropertyDescriptor[0];
		}
	}
}
