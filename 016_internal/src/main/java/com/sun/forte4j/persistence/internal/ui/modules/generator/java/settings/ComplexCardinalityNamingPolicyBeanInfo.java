/*
 * Describes the five naming-pattern properties of ComplexCardinalityNamingPolicy to JavaBeans
 * introspection, with display names and tooltips read from the settings bundle.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Exposes the five name patterns of the complex cardinality policy with localized labels.
 */
public class ComplexCardinalityNamingPolicyBeanInfo extends SimpleBeanInfo {

    private static final String[] NAMES = {
        "oneOneFKSide", "oneOneOtherSide", "oneManyFKSide", "oneManyOtherSide", "manyMany" //NOI18N
    };

    private static PropertyDescriptor[] desc = null;

    static {
        ResourceManager res = new ResourceManager(
            "com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle", //NOI18N
            "complexCardinality"); //NOI18N
        try {
            desc = new PropertyDescriptor[NAMES.length];
            for (int i = 0; i < NAMES.length; i++) {
                // Finds the accessors by bean convention, so oneOneFKSide maps to getOneOneFKSide
                // and setOneOneFKSide; a missing accessor throws IntrospectionException.
                desc[i] = new PropertyDescriptor(NAMES[i], ComplexCardinalityNamingPolicy.class);
                // Label keys are prefixed with display_ and tooltip_, as in display_manyMany.
                desc[i].setDisplayName(res.getString("display_" + NAMES[i])); //NOI18N
                desc[i].setShortDescription(res.getString("tooltip_" + NAMES[i])); //NOI18N
            }
        }
        catch (IntrospectionException e) {
            // After a failure the trace is printed and the array keeps only the descriptors built
            // before it; the rest stay null.
            e.printStackTrace();
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }
}
