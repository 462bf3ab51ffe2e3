/*
 * Describes SimpleCardinalityNamingPolicy to bean introspection. It exposes its oneSide and
 * manySide properties, labelled with the policy's display strings. Both use TagEditor, which tells
 * them apart through the policy's static propertyName. The descriptors are built once; if that
 * fails, desc stays null.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SimpleCardinalityNamingPolicyBeanInfo extends SimpleBeanInfo {

    private static PropertyDescriptor[] desc = null;

    static {
        try {
            // Index 0 is oneSide and index 1 is manySide; the calls below depend on this order.
            desc = new PropertyDescriptor[] {
		new PropertyDescriptor("oneSide", 
				       SimpleCardinalityNamingPolicy.class),
		new PropertyDescriptor("manySide", 
                                       SimpleCardinalityNamingPolicy.class),
            };
            // These labels come from the policy class's own bundle, loaded when that class
            // initializes.
            desc[0].setDisplayName(SimpleCardinalityNamingPolicy.DISPLAY_ONE_SIDE);
            desc[0].setShortDescription(SimpleCardinalityNamingPolicy.TOOLTIP_ONE_SIDE);
	    desc[0].setPropertyEditorClass(com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy.TagEditor.class);

            desc[1].setDisplayName(SimpleCardinalityNamingPolicy.DISPLAY_MANY_SIDE);
            desc[1].setShortDescription(SimpleCardinalityNamingPolicy.TOOLTIP_MANY_SIDE);
	    desc[1].setPropertyEditorClass(com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy.TagEditor.class);

        }
        catch (IntrospectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared array, or null if the static setup failed.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }
}
