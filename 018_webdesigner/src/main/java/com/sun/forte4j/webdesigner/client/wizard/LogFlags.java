/*
 * Sets up trace-logging debug groups for the client wizard package: when the class loads, the
 * static block passes a LogFlags instance, this package's module id and the highest group number,
 * 2, to the trace service.
 */
package com.sun.forte4j.webdesigner.client.wizard;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef {

    public static TraceLogger lgr = TraceLogger.getTraceLogger();
    public static int module = lgr.getModuleId("com.sun.forte4j.webdesigner.client.wizard");

    static {
		TraceService.setupDebugNotification(new LogFlags(), module, LogFlags.MAX_DBG_GROUP);
	}

	public static boolean debug;

    final static int MAX_DBG_GROUP = 2;


    public static final int CLIENT_WIZARD = 1;
    public static final int CLIENT_WIZARD_GUI = 2;


}
