/* Stand-in for the host IDE's resource bundle access: reads Bundle.properties beside a class. */
package org.openide.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NbBundle {

    private NbBundle() {
    }

    public static ResourceBundle getBundle(Class clazz) {
        String name = clazz.getName();
        int i = name.lastIndexOf('.');
        String base = (i < 0 ? "" : name.substring(0, i + 1)) + "Bundle"; // NOI18N
        return getBundle(base, Locale.getDefault(), loaderOf(clazz));
    }

    public static ResourceBundle getBundle(String baseName) {
        return getBundle(baseName, Locale.getDefault(), loaderOf(null));
    }

    public static ResourceBundle getBundle(String baseName, Locale locale) {
        return getBundle(baseName, locale, loaderOf(null));
    }

    public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
        // This is a plain ResourceBundle lookup with locale variants only; the host IDE's NbBundle
        // also tries branding variants of the bundle.
        return ResourceBundle.getBundle(baseName, locale, loader);
    }

    private static ClassLoader loaderOf(Class c) {
        ClassLoader l = c == null ? null : c.getClassLoader();
        if (l == null) l = org.netbeans.core.Main.loader();
        if (l == null) l = NbBundle.class.getClassLoader();
        return l;
    }

    public static String getMessage(Class clazz, String key) {
        return getBundle(clazz).getString(key);
    }

    public static String getMessage(Class clazz, String key, Object a1) {
        return getMessage(clazz, key, new Object[] { a1 });
    }

    public static String getMessage(Class clazz, String key, Object a1, Object a2) {
        return getMessage(clazz, key, new Object[] { a1, a2 });
    }

    public static String getMessage(Class clazz, String key, Object a1, Object a2, Object a3) {
        return getMessage(clazz, key, new Object[] { a1, a2, a3 });
    }

    public static String getMessage(Class clazz, String key, Object[] args) {
        return MessageFormat.format(getMessage(clazz, key), args);
    }
}
