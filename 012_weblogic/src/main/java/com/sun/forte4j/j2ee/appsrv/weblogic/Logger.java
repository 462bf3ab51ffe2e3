/*
 * Holds this module's tracing settings on top of the shared TraceLogger. A static initializer
 * looks up the module id, caches whether the INSTALLER and EJB groups are on at VERBOSE, and
 * registers an instance for debug notification. The static helpers forward group, verbosity and
 * message to the logger under that id.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

public class Logger extends TraceService {
    public static TraceLogger logger = TraceLogger.getTraceLogger();
    static public boolean debug = false;
    static public int id;

    static final int INSTALLER=1;
    static boolean insIsOn;
    static final int EJB=2;
    static boolean ejbIsOn;
    static final int EJBITEMS=3;
    static final int EJBSQL=4;
    static public final int REFPANELS=5;
    static final int EJBPROP=6;
    static final int EJBREFCOPY=7;
    static public final int APPASM=8;
    static public final int WEB=9;
    static public final int WEBITEMS=10;
    /**
     * Passed to setupDebugNotification below as the highest group; APPCLIENT, CONFIGBEAN and EXEC
     * are numbered above it.
     */
    static final int MAX_GROUP=WEBITEMS;
    static public final int APPCLIENT=12;
    static public final int CONFIGBEAN=13;
    static public final int EXEC=14;

    static final int VERBOSE = 1;

    static {
        id = logger.getModuleId("com.sun.forte4j.j2ee.appsrv.weblogic");
        insIsOn = logger.test(7, id, INSTALLER, VERBOSE);
        ejbIsOn = logger.test(7, id, EJB, VERBOSE);
        setupDebugNotification((TraceService)new Logger(), id, MAX_GROUP);
    }

    /**
     * Recomputes the two cached flags the same way the static initializer does, after the
     * superclass update.
     */
    protected void updateField() {
        super.updateField();
        insIsOn = logger.test(7, id, INSTALLER, VERBOSE);
        ejbIsOn = logger.test(7, id, EJB, VERBOSE);
    }

    public static String backtrace() {
        return logger.stackTrace();
    }

    /**
     * Writes under this module's id; the group and verbosity decide whether the logger prints the
     * message.
     */
    static void println (int group, int verbosity, String msg) {
        logger.println(7, id, group, verbosity, msg);
    }

    static void print (int group, int verbosity, String msg) {
        logger.print(7, id, group, verbosity, msg);
    }

    static boolean test (int group, int verbosity) {
        return logger.test(7, id, group, verbosity);
    }
}
