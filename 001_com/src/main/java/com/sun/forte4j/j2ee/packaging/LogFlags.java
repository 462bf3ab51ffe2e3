/*
 * Registers the packaging library with the trace logger when the class loads: the static block
 * builds an instance that names its debug groups, gets the library's module id, and sets up debug
 * notification for those groups.
 */
package com.sun.forte4j.j2ee.packaging;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

/**
 * Trace flags of the packaging library.
 */
public class LogFlags extends TraceServiceDef {

    static public TraceLogger lgr;
    static public int module;
    static public boolean debug = false;

    // Groups
    public static final int DBG_PACKAGING = 1;

    static final int MAX_DBG_GROUP = DBG_PACKAGING;

    public LogFlags() {
        super();
        dbgNames = new String[MAX_DBG_GROUP];
        // Groups count from 1, so group n is named at index n - 1.
        dbgNames[DBG_PACKAGING - 1] = "packaging"; // NOI18N
    }

    static {
        LogFlags instance = new LogFlags();
        lgr = TraceLogger.getTraceLogger();
        module = lgr.getModuleId("com.sun.forte4j.j2ee.packaging", instance); // NOI18N
        TraceService.setupDebugNotification(instance, module, MAX_DBG_GROUP);
    }
}
