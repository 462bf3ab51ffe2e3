package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Exposes oneSide and manySide with localized labels, both edited by the shared TagEditor class.
 */
public class SimpleCardinalityNamingPolicyBeanInfo extends SimpleBeanInfo {

    private static PropertyDescriptor[] desc = null;
    static Class policyClass;
    static Class tagEditorClass;

    static {
        try {
            // Index 0 is oneSide and 1 is manySide; the label calls below depend on this order.
            desc = new PropertyDescriptor[] {
		new PropertyDescriptor("oneSide", 
				       policyClass == null ? (policyClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy")) : policyClass),
		new PropertyDescriptor("manySide", 
                                       policyClass == null ? (policyClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy")) : policyClass),
            };
            // Reading these constants loads SimpleCardinalityNamingPolicy and its resource bundle,
            // so a missing key fails here uncaught, unlike IntrospectionException.
            desc[0].setDisplayName(SimpleCardinalityNamingPolicy.DISPLAY_ONE_SIDE);
            desc[0].setShortDescription(SimpleCardinalityNamingPolicy.TOOLTIP_ONE_SIDE);
	    desc[0].setPropertyEditorClass(tagEditorClass == null ? (tagEditorClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy$TagEditor")) : tagEditorClass);

            desc[1].setDisplayName(SimpleCardinalityNamingPolicy.DISPLAY_MANY_SIDE);
            desc[1].setShortDescription(SimpleCardinalityNamingPolicy.TOOLTIP_MANY_SIDE);
	    desc[1].setPropertyEditorClass(tagEditorClass == null ? (tagEditorClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy$TagEditor")) : tagEditorClass);

        }
        catch (IntrospectionException e) {
            e.printStackTrace();
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }

    static Class classForName (String name) {
        try {
            return Class.forName (name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError (ex.getMessage ());
        }
    }
}
