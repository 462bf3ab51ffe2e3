package com.sun.forte4j.j2ee.appasm;

import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

/** AsmBundle is a helper to get resource bundle strings
  */
public class AsmBundle  {
    /**
     * Bundle is loaded once when the class is initialised; a missing bundle fails class loading,
     * not each lookup.
     */
    static final ResourceBundle bundle = 
                NbBundle.getBundle(AsmBundle.asmBundleClass == null ? (AsmBundle.asmBundleClass = classForName("com.sun.forte4j.j2ee.appasm.AsmBundle")) : AsmBundle.asmBundleClass);
    static final String errMsg = "Unable to obtain resource bundle string, returning the key value instead. Exception= ";

    /**
     * Cached class reference, filled lazily on first use by the lookups below.
     */
    static Class asmBundleClass;

    /**
     * Get the value for the given key in the resource bundle.
     * If the value cannot be retrieved, the key is returned instead.
     * @param key the key whose resource value is to be retrieved from the bundle.
     */
    public static String getString(String key) {
        // Any lookup failure falls back to the key itself, so callers always get a non-null string
        // for a non-null key.
        String returnValue = key;
        try {
            returnValue = bundle.getString(key);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

    /**
     * Same fallback as above; the argument is formatted into the message found for the key.
     */
    public static String getString(String key, Object arg1) {
        String returnValue = key;

        try {
            returnValue = NbBundle.getMessage((asmBundleClass == null ? (asmBundleClass = classForName("com.sun.forte4j.j2ee.appasm.AsmBundle")) : asmBundleClass), key, arg1);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

    public static String getString(String key, Object arg1, Object arg2) {
        String returnValue = key;

        try {
            returnValue = NbBundle.getMessage((asmBundleClass == null ? (asmBundleClass = classForName("com.sun.forte4j.j2ee.appasm.AsmBundle")) : asmBundleClass), key, arg1, arg2);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

    public static String getString(String key, Object arg1, Object arg2, Object arg3) {
        String returnValue = key;

        try {
            returnValue = NbBundle.getMessage((asmBundleClass == null ? (asmBundleClass = classForName("com.sun.forte4j.j2ee.appasm.AsmBundle")) : asmBundleClass), key, arg1, arg2, arg3);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

    /**
     * A missing class is turned into an error rather than a checked exception, as it can only mean
     * a broken install.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
