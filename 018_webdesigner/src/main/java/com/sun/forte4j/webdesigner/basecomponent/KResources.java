/*
 * Loads the Messages bundle once, when the class initializes, and returns its strings by key.
 */
package com.sun.forte4j.webdesigner.basecomponent;

import java.util.ResourceBundle;

public class KResources {
    protected static ResourceBundle rb = ResourceBundle.getBundle("com.sun.forte4j.webdesigner.basecomponent.Messages");

    public static String getString(String key) {
	return rb.getString(key);
    }
}
