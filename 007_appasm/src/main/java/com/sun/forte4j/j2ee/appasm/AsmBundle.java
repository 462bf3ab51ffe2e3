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
                NbBundle.getBundle(AsmBundle.class);
    static final String errMsg = "Unable to obtain resource bundle string, returning the key value instead. Exception= ";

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
            returnValue = NbBundle.getMessage(AsmBundle.class, key, arg1);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

    public static String getString(String key, Object arg1, Object arg2) {
        String returnValue = key;

        try {
            returnValue = NbBundle.getMessage(AsmBundle.class, key, arg1, arg2);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

    public static String getString(String key, Object arg1, Object arg2, Object arg3) {
        String returnValue = key;

        try {
            returnValue = NbBundle.getMessage(AsmBundle.class, key, arg1, arg2, arg3);
        } catch (Exception e) {
            LogFlags.lgr.println(errMsg + e);
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return returnValue;
    }

}
