/*
 * Registers this module with the trace service when the class first loads, exposing its logger,
 * module id and debug group as static members.
 */
package com.sun.forte4j.j2ee.j2eecert;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef {
    /** Trace logger for this module **/
    public static TraceLogger        lgr = TraceLogger.getTraceLogger();

    /** Identifier for the module **/
    public static int                module;

    public final static int          J2EECERT  = 1;

    /**
     * Equals J2EECERT, the only debug group defined here.
     */
    final static int	             MAX_DBG_GROUP = 1;
    public static boolean            debug;

    static {
	// Must run before the setup call below, which is passed this id.
	module  = lgr.getModuleId("com.sun.forte4j.j2ee.j2eecert"); // NOI18N
	TraceService.setupDebugNotification(new LogFlags(),
					    module,
					    MAX_DBG_GROUP);
    }
}
