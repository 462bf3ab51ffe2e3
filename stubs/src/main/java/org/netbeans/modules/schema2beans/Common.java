/* Stand-in for the host's schema2beans runtime: the type flags, options and messages that the
 * generated deployment-descriptor beans use. */
package org.netbeans.modules.schema2beans;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Common {

    // How often a property occurs (bits 4-7 of the flags).
    public static final int TYPE_0_1 = 0x10;
    public static final int TYPE_1 = 0x20;
    public static final int TYPE_0_N = 0x30;
    public static final int TYPE_1_N = 0x40;
    public static final int MASK_INSTANCE = 0xF0;

    // What a property holds (bits 8-11 of the flags).
    public static final int TYPE_STRING = 0x100;
    public static final int TYPE_BEAN = 0x200;
    public static final int TYPE_BOOLEAN = 0x300;
    public static final int MASK_TYPE = 0xF00;

    // The property takes part in comparisons and merges.
    public static final int TYPE_KEY = 0x10000;
    // A boolean written as the text true or false rather than as an empty element (the flag the
    // xml-service beans give their booleans).
    static final int MASK_BOOLEAN_TEXT = 0x20000;

    public static final int NO_DEFAULT_VALUES = 0;
    public static final int USE_DEFAULT_VALUES = 1;

    private static ResourceBundle bundle;

    private Common() {
    }

    static boolean isArray(int type) {
        int i = type & MASK_INSTANCE;
        return i == TYPE_0_N || i == TYPE_1_N;
    }

    static boolean isBean(int type) {
        return (type & MASK_TYPE) == TYPE_BEAN;
    }

    static boolean isBoolean(int type) {
        return (type & MASK_TYPE) == TYPE_BOOLEAN;
    }

    /** The value a scalar of the given type has when it is not set. */
    public static Object defaultScalarValue(int type) {
        if ((type & MASK_TYPE) == TYPE_BOOLEAN)
            return Boolean.FALSE;
        if ((type & MASK_TYPE) == TYPE_STRING)
            return "";  // NOI18N
        return null;
    }

    /** Turns an XML name (ejb-ref-name, FOLDER_CHILD) into a Java bean name (EjbRefName, FolderChild). */
    public static String convertName(String name) {
        if (name == null)
            return null;
        StringBuffer sb = new StringBuffer();
        boolean up = true;
        boolean allUpper = name.toUpperCase().equals(name);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '-' || c == '_' || c == '.' || c == ':' || c == ' ') {
                up = true;
                continue;
            }
            if (up) {
                sb.append(Character.toUpperCase(c));
                up = false;
            } else {
                sb.append(allUpper ? Character.toLowerCase(c) : c);
            }
        }
        return sb.toString();
    }

    public static String getMessage(String key) {
        return getMessage(key, new Object[0]);
    }

    public static String getMessage(String key, Object arg) {
        return getMessage(key, new Object[] {arg});
    }

    public static String getMessage(String key, Object arg1, Object arg2) {
        return getMessage(key, new Object[] {arg1, arg2});
    }

    public static String getMessage(String key, Object[] args) {
        String text;
        try {
            if (bundle == null)
                bundle = ResourceBundle.getBundle("org.netbeans.modules.schema2beans.Bundle");  // NOI18N
            text = bundle.getString(key);
        } catch (MissingResourceException e) {
            text = key;
        }
        return MessageFormat.format(text, args);
    }
}
