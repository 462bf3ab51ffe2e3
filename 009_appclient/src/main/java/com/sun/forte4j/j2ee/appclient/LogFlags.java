package com.sun.forte4j.j2ee.appclient;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

/**
 * Class/interface to contain appclient module debug flags.
 */

public class LogFlags extends TraceServiceDef {

    /**
     * The actual logger object.
     */
    public static TraceLogger lgr = TraceLogger.getTraceLogger();

    /**
     * Debug module number used by the logger.
     */
    public static int module = lgr.getModuleId( "com.sun.forte4j.j2ee.appclient" );

    /**
     * Debug group constants and their order in the debugger node.
     * There needs to be a constant for each group being defined.
     * Remember to also increment the MAX_DBG_GROUP constant.
     */

    public static final int ACDATAOBJECT = 1;
    public static final int ACNODE = 2;
    public static final int ACUI = 3;
    public static final int ACAPPSRVS = 4;
    /**
     * This is the highest group and must equal MAX_DBG_GROUP.
     */
    public static final int JARFILES = 5;

    /**
     * The maximum debug group.
     */
    static final int MAX_DBG_GROUP = 5;

    /**
     * Whether debug output is enabled for this module.
     */
    public static boolean debug;
    static {
        // This relies on lgr and module being initialized first, which holds because static
        // initializers run in source order.
        TraceService.setupDebugNotification( new LogFlags(), module, MAX_DBG_GROUP );
    }
}
