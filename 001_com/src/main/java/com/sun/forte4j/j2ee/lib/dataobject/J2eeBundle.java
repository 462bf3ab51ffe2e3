/*
 * Wraps NbBundle.getMessage for a fixed class, with overloads taking zero to three message
 * arguments. Each overload starts from the key itself and replaces it only when the lookup
 * succeeds, so a missing key or bundle yields the key text after the exception is logged through
 * the trace logger.
 */
package com.sun.forte4j.j2ee.lib.dataobject;

import org.netbeans.lib.logger.TraceLogger;
import org.openide.util.NbBundle;

/**
 * Looks up bundle strings, falling back to the key when the lookup fails.
 */
public class J2eeBundle {
    private Class theClass;

    public J2eeBundle(Class cls) {
        theClass = cls;
    }

    private TraceLogger logger = TraceLogger.getTraceLogger();
    static final String errMsg = "Unable to obtain resource bundle string, returning the key value instead. Exception= ";
    
    public String getString(String key) {
        // Preset to the key so the catch path needs no assignment; for a key "X_msg" with no
        // bundle entry the caller gets back "X_msg".
        String str = key;
        try {
            str = NbBundle.getMessage(theClass, key);
        } catch (Exception ex) {
            logger.println(errMsg +  ex);
        }
        return str;
    }

    public String getString(String key, Object arg1) {
        String str = key;
        try {
            str = NbBundle.getMessage(theClass, key, arg1);
        } catch (Exception ex) {
            logger.println(errMsg +  ex);
        }
        return str;
    }

    public String getString(String key, Object arg1, Object arg2) {
        String str = key;
        try {
            str = NbBundle.getMessage(theClass, key, arg1, arg2);
        } catch (Exception ex) {
            logger.println(errMsg +  ex);
        }
        return str;
    }

    public String getString(String key, Object arg1, Object arg2, Object arg3) {
        String str = key;
        try {
            str = NbBundle.getMessage(theClass, key, arg1, arg2, arg3);
        } catch (Exception ex) {
            logger.println(errMsg +  ex);
        }
        return str;
    }
}
