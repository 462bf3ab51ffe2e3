package com.sun.forte.st.ipe.customactions;

import org.openide.util.NbBundle;

/* Texts of the custom actions (Bundle.properties of this package). */

class ABundle {
    /**
     * The key is looked up in this package's Bundle.properties. A missing key makes NbBundle
     * throw.
     */
    static String getText(String key) {
	return NbBundle.getMessage(ABundle.class, key);
    }
}
