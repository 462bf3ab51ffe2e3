package com.sun.forte4j.j2ee.packaging;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * Lookups of localized strings that fall back to the key instead of throwing.
 */
public class PackagingBundle {

    /**
     * Loaded once when the class is initialized; the plain getString reads from it, while the
     * formatting variants ask NbBundle each time.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(PackagingBundle.class);
    static final String errMsg = "Unable to obtain resource bundle string, returning the key value instead. Exception= ";

    /**
     * Localized String fetches are wrapped in try/catch blocks.  The
     * corresponding key value is used if the localized string is not found.
     *
     * @param key Resource Bundle Key
     */
    public static String getString(String key) {
	// Starts as the key so a missing resource or formatting failure still gives readable text.
	String result = key;
	try {
	    result = bundle.getString(key);
	} catch (Exception e) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return result;
    }

    /**
     * @param key Resource Bundle Key
     * @param arg0 Argument
     */
    public static String getString(String key, Object arg0) {
	String result = key;
	try {
	    // The argument fills the {0} placeholder in the bundle pattern.
	    result = NbBundle.getMessage(PackagingBundle.class, key, arg0);
	} catch (Exception e) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return result;
    }

    /**
     * @param key Resource Bundle Key
     * @param arg0 Argument
     * @param arg1 Argument
     */
    public static String getString(String key, Object arg0, Object arg1) {
	String result = key;
	try {
	    // The arguments fill {0} and {1}.
	    result = NbBundle.getMessage(PackagingBundle.class, key, arg0, arg1);
	} catch (Exception e) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return result;
    }

    /**
     * @param key Resource Bundle Key
     * @param arg0 Argument
     * @param arg1 Argument
     * @param arg2 Argument
     */
    public static String getString(String key, Object arg0, Object arg1, 
			    Object arg2) {
	String result = key;
	try {
	    // The arguments fill {0}, {1} and {2}.
	    result = NbBundle.getMessage(PackagingBundle.class, key, arg0, arg1, arg2);
	} catch (Exception e) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return result;
    }


}
