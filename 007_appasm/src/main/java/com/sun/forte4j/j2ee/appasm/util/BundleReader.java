/*
 * Wraps a NetBeans resource bundle found from a class or a class name. Lookups fall back to the
 * key itself, so a failed lookup still yields text.
 */
package com.sun.forte4j.j2ee.appasm.util;

import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

public class BundleReader {
    ResourceBundle bundle = null;
    void trace(String str) {
    }
    public BundleReader(String bundleClassName) {
	trace(" from String class " + bundleClassName);
	// Resolved through this class's loader; on failure the error is reported as informational and
	// bundle stays null.
	ClassLoader cl = this.getClass().getClassLoader();
	Class bundleClass = null;
	try {
	    bundleClass = cl.loadClass(bundleClassName);
	    trace("found the class " + bundleClass);
	    bundle = NbBundle.getBundle(bundleClass);
	    trace("Got bundle " + bundle);
	}
	catch (Exception e) {
	    trace("didn't find the class " + bundleClassName);
	    e.printStackTrace();
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	}
    }
    public BundleReader(Class bundleClass) {
	trace(" from class " + bundleClass);
	bundle = NbBundle.getBundle(bundleClass);
	trace("Got bundle " + bundle);
    }
    public String getString(String key) {
	// A null key returns null; a missing key or a null bundle throws inside the try, and the
	// method then returns the key.
	try {
	    if (key != null)
		return bundle.getString(key);
	}
	catch (Exception e) {
	    e.printStackTrace();
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	}
	return key;
    }
}
