/*
 * At class load, registers the module with the shared trace logger, declaring two debug groups for
 * the service module and its UI. Callers log through lgr and the module id.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef {

    public static TraceLogger lgr = TraceLogger.getTraceLogger();
    public static int module = lgr.getModuleId("com.sun.forte4j.webdesigner.xmlservice");
    public static boolean debug;

    public final static int WEBSERVICES_MODULE         =1;  
    public final static int WEBSERVICES_MODULE_UI      =2;  

    /**
     * Matches the highest group constant, WEBSERVICES_MODULE_UI.
     */
    final static int MAX_DBG_GROUP = 2;

    static {
	TraceService.setupDebugNotification(new LogFlags(), module, MAX_DBG_GROUP);
    }
}
