package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import junit.framework.TestCase;

/**
 * Edit Naming Policy shows the selected policy's properties as rows of a property sheet.
 */
public class NamingPolicyRowsTest extends TestCase {

    /** The Complex Cardinality rows: its five name patterns, each under a label of its own. */
    public void testComplexCardinalityRowsHaveDisplayNames() throws Exception {
        PropertyDescriptor[] pds = Introspector.getBeanInfo(ComplexCardinalityNamingPolicy.class).getPropertyDescriptors();
        // Exactly five, so no property from getClass shows as a row.
        assertEquals(5, pds.length);
        for (int i = 0; i < pds.length; i++)
            assertFalse(pds[i].getName(), pds[i].getName().equals(pds[i].getDisplayName()));
    }
}
