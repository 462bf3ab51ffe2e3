/*
 * Looks up localized strings for the module through NbBundle. When a lookup throws, the exception
 * is logged and the key itself is returned. The plain form loads the bundle lazily into a static
 * field. The forms with one to three arguments format the message with NbBundle.getMessage on each
 * call.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/** Resource bundle access for the EJB module.
*/
public class EJBModuleBundle {

    private static ResourceBundle bundle;

    final static String errMsg =
	"Unable to obtain resource bundle string, "
	+ "returning the key value instead. Exception= ";

    public static String getString(String key) {
	// s starts as the key, so a failed lookup returns it unchanged, e.g. getString("X_msg") gives
	// "X_msg".
	String s = key;
	if (bundle == null)
	    bundle = NbBundle.getBundle(EJBModuleBundle.class);
	try {
	    s = bundle.getString(key);
	} catch( Exception e ) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return s;
    }

    public static String getString(String key, Object a) {
	String s = key;
	try {
	    s = NbBundle.getMessage(EJBModuleBundle.class, key, a);
	} catch( Exception e ) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return s;
    }

    public static String getString(String key, Object a, Object b) {
	String s = key;
	try {
	    s = NbBundle.getMessage(EJBModuleBundle.class, key, a, b);
	} catch( Exception e ) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return s;
    }

    public static String getString(String key, Object a, Object b, Object c) {
	String s = key;
	try {
	    s = NbBundle.getMessage(EJBModuleBundle.class, key, a, b, c);
	} catch( Exception e ) {
	    LogFlags.lgr.println(errMsg + e);
	}
	return s;
    }


}
