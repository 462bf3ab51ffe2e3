/*
 * Describes RIOptions to the JavaBeans introspector: a static block builds descriptors for its
 * "home" and "instances" properties once, with localized names and "home" hidden, and getIcon
 * lazily loads and caches two node images.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class RIOptionsBeanInfo extends SimpleBeanInfo {
	static Image icon;
	static Image icon32;
	/** The shared resource bundle */
	final static ResourceBundle bundle = NbBundle.getBundle(RIOptionsBeanInfo.class);

	private static PropertyDescriptor [] desc;

	static {
		try {
			// "home" must stay at index 0 and "instances" at 1, because the calls below address
			// them by position.
			desc = new PropertyDescriptor [] {
				new PropertyDescriptor("home", RIOptions.class),
				new PropertyDescriptor("instances", RIOptions.class)
			};
			desc [0].setDisplayName(bundle.getString("PROPERTY_HOME"));
			desc [1].setDisplayName(bundle.getString("PROPERTY_INST"));
			desc[0].setHidden(true);
		}
		catch(IntrospectionException ex) {
			// Failures print only when the netbeans.debug.exceptions system property is true; if a
			// descriptor constructor throws, desc stays null.
			if (Boolean.getBoolean("netbeans.debug.exceptions"))   // NOI18N
				ex.printStackTrace();
		}
		catch (MissingResourceException ex) {
			if (Boolean.getBoolean("netbeans.debug.exceptions"))   // NOI18N
				ex.printStackTrace();
		}		
	}

	/**
	* Returns a constant icon for two different cases
	*/
	public Image getIcon(int type) {
		// Both 16x16 kinds share one image; any other type gets the 32-pixel one.
		if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
			if (icon == null) {
				icon = loadImage("/com/sun/forte4j/j2ee/appsrv/RI/resources/RINode.gif"); // NOI18N
			}
			return icon;
		}
		else {
			if (icon32 == null) {
				icon32 = loadImage("/com/sun/forte4j/j2ee/appsrv/RI/resources/RINode32.gif"); // NOI18N
			}
			return icon32;
		}
	}

	/**
	 * Hands out the shared static array itself.
	 */
	public PropertyDescriptor [] getPropertyDescriptors() {
		return desc;
	}
}
