/*
 * Holds the module's trace logger and id, registers for debug notification when the class loads,
 * and offers helpers that ask the logger whether a level, group and mask are enabled.
 */
package com.sun.forte4j.j2ee.wsdl;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef {
    static public TraceLogger lgr = TraceLogger.getTraceLogger();
    static public int module = lgr.getModuleId("com.sun.forte4j.j2ee.wsdl");
    static public boolean debug = false;

    static final public int WSDL_MODULE	    = 1;
    static final public int WSDL_MODULE_UI  = 2;

    static final public int DBG_JAX_RPC_TRACE = 3;
    static final int MAX_DBG_GROUP = 3;

    static {
	// Static initializers run in text order, so lgr and module are already set here.
	TraceService.setupDebugNotification(new LogFlags(), module, MAX_DBG_GROUP);
    }

    static public boolean test(int level, int group, int mask) {
	return lgr.test(level, module, group, mask);
    }
    static public boolean testConfig(int group) {
	return lgr.test(5, module, group, 255);
    }
    static public boolean testDebug(int group) {
	return lgr.test(7, module, group, 255);
    }
    static public boolean testDebug(int group, int mask) {
	return lgr.test(7, module, group, mask);
    }
}
