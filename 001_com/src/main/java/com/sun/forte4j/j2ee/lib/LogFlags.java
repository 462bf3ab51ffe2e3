/*
 * Registers this package's debug groups with the NetBeans trace logger and sends debug output
 * through it. The static block builds one instance, whose constructor fills the inherited
 * group-name and action-name tables. That instance is registered with the logger to get a module
 * id and is then set up for dynamic group and level notification. The static methods debug and
 * test then pass that module id, a group id and a level on to the shared logger. Group and action
 * ids start at 1, so each one picks its label at the array index one lower.
 */
package com.sun.forte4j.j2ee.lib;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

// Central definition of debug flags.
public class LogFlags extends TraceServiceDef {

    /**
     * Assigned only in the static block. Because class initialization finishes that block before
     * any static method can run, debug and test see it already set.
     */
    static public TraceLogger lgr;
    /**
     * Id that getModuleId returns for this package name. It is passed with every println and test
     * call, so output is tagged with this module.
     */
    static public int module;
    static public boolean debug = false;

    // Groups
    public static final int DBG_AR            = 1;
    /**
     * Group ids run from DBG_AR = 1 to DBG_HELP = 10 with no gaps. The largest one sets the size
     * of both per-group tables, and each group's slot is its id minus one.
     */
    public static final int DBG_DVS           = 2;
    public static final int DBG_DV            = 3;
    public static final int DBG_VALIDATE      = 4;
    public static final int DBG_VALIDEXCEP    = 5;
    public static final int DBG_DVM           = 6;
    public static final int DBG_UI            = 7;
    public static final int DBG_APPSRV        = 8;
    public static final int DBG_DATAOBJECT    = 9;
    public static final int DBG_HELP          = 10;

    // Set the maximum group value
    static final int MAX_DBG_GROUP            = DBG_HELP;

    // AR actions
    public static final String[] arActionNames =
		      { "NEWAR       ",
			"GETDD       ",
			"GETAD       ",
			"SETNAME     ",
			"SETICON     ",
			"SETSTRDD    ",
			"SETBEANDD   ",
			"SETSTRAD    ",
			"SETBEANAD   ",
			"LOADEJBAD   ",
			"GETICON     ",
			"GETORGDD    ",
			"GETFACTORY  ",
			"SETORGDD    ",
			"NEWARERR    ",
			"ADDFORES    ",
			"ADDSTRRES   ",
			"UPDATEDD    ",
			"COOKIESAVE  ",
			"COOKIELOAD  " };

    /**
     * Each AR action id is one more than the index of its label in arActionNames. For example,
     * GETAD = 3 picks arActionNames[2], "GETAD       ". Labels are padded with spaces to twelve
     * characters, and a new action needs both an appended label and the next number to stay in
     * step.
     */
    public static final int NEWAR             = 1;
    public static final int GETDD             = 2;
    public static final int GETAD             = 3;
    public static final int SETNAME           = 4;
    public static final int SETICON           = 5;
    public static final int SETSTRDD          = 6;
    public static final int SETBEANDD         = 7;
    public static final int SETSTRAD          = 8;
    public static final int SETBEANAD         = 9;
    public static final int LOADAD            = 10;
    public static final int GETICON           = 11;
    public static final int GETORGDD          = 12;
    public static final int GETFACTORY        = 13;
    public static final int SETORGDD          = 14;
    public static final int NEWARERR          = 15;
    public static final int ADDFORES          = 16;
    public static final int ADDSTRRES         = 17;
    public static final int UPDATEDD          = 18;
    public static final int COOKIESAVE        = 19;
    public static final int COOKIELOAD        = 20;

    // DVS actions
    public static final String[] dvsActionNames =
		      { "CREATESET   ",
			"CREATEELT   ",   
			"CREATELIST  ",
			"NEWDVSTRUCT ",
			"ADDED       ",   
			"UPDATED     ",   
			"ADDTOSET    ",
			"ADDTOLIST   ",
			"XMLREGISTER ",   
			"XMLNEWDEF   ",   
			"REGISTER    ",   
			"GETDVDEF    ",
			"SETPROP     ",
			"REGSKIP     "};
    /**
     * Same numbering as the AR actions: the fourteen DVS labels match ids 1 to 14, so REGSKIP = 14
     * picks dvsActionNames[13].
     */
    public static final int CREATESET         = 1;
    public static final int CREATEELT         = 2;
    public static final int CREATELIST        = 3;
    public static final int NEWDVSTRUCT       = 4;
    public static final int ADDED             = 5;
    public static final int UPDATED           = 6;
    public static final int ADDTOSET          = 7;
    public static final int ADDTOLIST         = 8;
    public static final int XMLREGISTER       = 9;
    public static final int XMLNEWDEF         = 10;
    public static final int REGISTER          = 11;
    public static final int GETDVDEF          = 12;
    public static final int SETPROP           = 13;
    public static final int REGSKIP           = 14;

    // DV actions
    public static final String[] dvActionNames =
			{"NEWSET      ", 
			 "NEWELT      ",
			 "NEWLIST     ",
			 "GETSTR      ",    
			 "GETUISTR    ",
			 "GETASSTR    ",
			 "GETASUISTR  ",
			 "GETINT      ",
			 "GETBOOL     ",
			 "SETSTR      ",
			 "SETASSTR    ",
			 "SETUISTR    ",
			 "SETINT      ",
			 "SETBOOL     ",
			 "GETDVELT    ",
			 "INSERT      ",
			 "REMOVE      ",
			 "LISTADD     ",
			 "LISTADDNEW  ",
			 "LISTRMDV    ",
			 "LISTRMIDX   ",
			 "LISTGETDV   ",
			 "LISTGETDVE  ",
			 "EQUALS      ",
			 "CMPDV       ",
			 "CMPDVELT    ",
			 "CMPDVLSTKEY ",
			 "CMPDVLSTEQ  " };
    /**
     * The twenty-eight DV labels match ids 1 to 28. For example, SETASSTR = 11 picks
     * dvActionNames[10], "SETASSTR    ".
     */
    public static final int NEWSET            = 1;
    public static final int NEWELT            = 2;
    public static final int NEWLIST           = 3;
    public static final int GETSTR            = 4;
    public static final int GETUISTR          = 5;
    public static final int GETASSTR          = 6;
    public static final int GETASUISTR        = 7;
    public static final int GETINT            = 8;
    public static final int GETBOOL           = 9;
    public static final int SETSTR            = 10;
    public static final int SETASSTR          = 11;
    public static final int SETUISTR          = 12;
    public static final int SETINT            = 13;
    public static final int SETBOOL           = 14;
    public static final int GETDVELT          = 15;
    public static final int INSERT            = 16;
    public static final int REMOVE            = 17;
    public static final int LISTADD           = 18;    
    public static final int LISTADDNEW        = 19;
    public static final int LISTRMDV          = 20;
    public static final int LISTRMIDX         = 21;
    public static final int LISTGETDV         = 22;
    public static final int LISTGETDVE        = 23;
    public static final int EQUALS            = 24;
    public static final int CMPDV             = 25;
    public static final int CMPDVELT          = 26;
    public static final int CMPDVLSTKEY       = 27;
    public static final int CMPDVLSTEQ        = 28;

    // DVM actions
    public static final String[] dvmActionNames =
		      { "NEWPARSER   ",
			"NEWLEVEL    ",
			"NEWMAPPING  ",
			"BLDMAPPINGS ",
			"SCPGETPRSER ",
			"SCPFNDPRSER ",
			"SCPADD      ",
			"SCPSCAN     ",
			"MAPREGISTR  ",
			"POPMAPELT   ",
			"NEWMAPELT   ",
			"RSLVGETNAME ",
			"RSLVSTART   ",
			"RSLVGETVAL  ",
			"RSLVEND     ",
			"RSLVHASMORE ",
			"RSLVSKIP    ",
			"RSLVHASANY  ",
			"RESETPRSER  ",
			"FNDCHILD    ",
			"PARSERSET   ",
			"SKIPSCOPE   " };

    /**
     * The twenty-two DVM labels match ids 1 to 22, so SKIPSCOPE = 22 picks the last entry,
     * dvmActionNames[21].
     */
    public static final int NEWPARSER         = 1;
    public static final int NEWLEVEL          = 2;
    public static final int NEWMAPPING        = 3;
    public static final int BLDMAPPINGS       = 4;
    public static final int SCPGETPRSER       = 5;
    public static final int SCPFNDPRSER       = 6;
    public static final int SCPADD            = 7;
    public static final int SCPSCAN           = 8;
    public static final int MAPREGISTR        = 9;
    public static final int POPMAPELT         = 10;
    public static final int NEWMAPELT         = 11;
    public static final int RSLVGETNAME       = 12;
    public static final int RSLVSTART         = 13;
    public static final int RSLVGETVAL        = 14;
    public static final int RSLVEND           = 15;
    public static final int RSLVHASMORE       = 16;
    public static final int RSLVSKIP          = 17;
    public static final int RSLVHASANY        = 18;
    public static final int RESETPRSER        = 19;
    public static final int FNDCHILD          = 20;
    public static final int PARSERSET         = 21;
    public static final int SKIPSCOPE         = 22;

    /**
     * Fills only the two inherited tables and does not touch the logger, which is why the static
     * block can build it before the logger is fetched.
     */
    public LogFlags() {
	super();
	// Ten slots, one per group. Only groups 1 to 6 get a name here, so the slots for UI, APPSRV,
	// DATAOBJECT and HELP (ids 7 to 10) stay null.
	dbgNames = new String[MAX_DBG_GROUP];
	dbgNames[DBG_AR - 1]         = "ar ";
	dbgNames[DBG_DVS - 1]        = "dvs";
	dbgNames[DBG_DV - 1]         = "dv ";
	dbgNames[DBG_VALIDATE - 1]   = "validate";
	dbgNames[DBG_VALIDEXCEP - 1] = "validExcep";
	dbgNames[DBG_DVM - 1]        = "dvm";

	// Each row holds one group's action labels and is indexed like dbgNames. Rows 7 to 10 are left
	// null, just as in dbgNames.
	actionSets = new String[MAX_DBG_GROUP][];
	actionSets[DBG_AR - 1]         = arActionNames;
	actionSets[DBG_DVS - 1]        = dvsActionNames;
	actionSets[DBG_DV - 1]         = dvActionNames;
	// VALIDATE and VALIDEXCEP get explicit null rows, so those two groups have no action labels.
	actionSets[DBG_VALIDATE - 1]   = null;
	actionSets[DBG_VALIDEXCEP - 1] = null;
	actionSets[DBG_DVM - 1]        = dvmActionNames;
    } // LogFlags()

    /**
     * Forwards the message with the fixed first argument 7 and this module's id. For example,
     * debug(DBG_DV, 2, "x") becomes lgr.println(7, module, 3, 2, "x").
     */
    public static void debug(int groupId, int logLevel, String message) {
	lgr.println(7, module, groupId, logLevel, message);
    } // debug()

    /**
     * Uses the same argument layout as debug and returns the logger's answer unchanged for that
     * group and level.
     */
    public static boolean test(int groupId, int logLevel) {
	return lgr.test(7, module, groupId, logLevel);
    } // test()

    /* Initialize the trace flags for this module */
    static {
	// The same instance is given both to getModuleId and to setupDebugNotification, so the tables
	// its constructor filled are what the logger sees for this module.
	LogFlags instance = new LogFlags();
	lgr = TraceLogger.getTraceLogger();
	// The module id must come before the notification setup below, which takes it as an argument.
	module = lgr.getModuleId("com.sun.forte4j.j2ee.lib", instance);
	/* Notify TraceLogger about dynamic setup for groups and levels */
	TraceService.setupDebugNotification(instance, module, MAX_DBG_GROUP);
    } // static

} // class LogFlags
