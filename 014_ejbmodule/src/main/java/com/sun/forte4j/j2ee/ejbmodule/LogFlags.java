/*
 * Holds the trace logger, this package's module id and the debug group ids, and registers for
 * debug notification when the class loads. Callers check the static debug flag before writing a
 * line under a group such as EJBM_AR.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef
{
	// == constants ============================================================

	/** 
	* The logger and the module id used for logging
	*/
	public static TraceLogger lgr = TraceLogger.getTraceLogger();
	public static int module = lgr.getModuleId("com.sun.forte4j.j2ee.ejbmodule");

	public static final int EJB_MODULE = 1;
	public static final int EJBM_TRANSACTION = 2;
	public static final int EJBM_DATALOADER = 3;
	public static final int EJB_POINTER = 4;
	public static final int EJB_MODULE_UI = 5;
	public static final int EJB_JAR_LOADER = 6;
	public static final int EJBM_AR = 7;
	public static final int EJBM_SECURITY = 8;

	/**
	 * Equals the largest group id above (EJBM_SECURITY) and is passed to the debug notification
	 * setup in the static block.
	 */
	static final int MAX_DBG_GROUP = 8;

	// == instance data ========================================================

	/** 
	* debug enabled flag; initially false
	*/
	public static boolean debug;

	public static boolean test(int groupId, int logLevel) {
		return lgr.test(7, module, groupId, logLevel);
	}

	static {
		// Runs once at class load. Static initializers run in textual order, so lgr and module are
		// already set here.
		TraceService.setupDebugNotification(new LogFlags(), module, MAX_DBG_GROUP);
	}
}
