package com.sun.forte4j.webdesigner.jaxr;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

/** Set of test flags that control error or other logged messages used by the Logger
 * component of the Logger module.
 */
public class LogFlags extends TraceServiceDef {

	public static TraceLogger lgr = TraceLogger.getTraceLogger();
	public static int module = lgr.getModuleId("com.sun.forte4j.webdesigner.jaxr");

	public static boolean debug = false;


	// Debug groups
	public static final int JAXR = 1;
	public static final int JAXR_QUERIES = 2;
	public static final int JAXR_GUI = 3;
	/**
	 * Must equal the highest group constant, or groups above it are not set up for notification.
	 */
	final static int MAX_DBG_GROUP = JAXR_GUI;

	static {
		// Runs after lgr and module are initialized above. Moving this block before those fields
		// would pass an uninitialized module id.
		TraceService.setupDebugNotification(new LogFlags(), module, MAX_DBG_GROUP);
	}

}
