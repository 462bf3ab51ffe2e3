/*
 * Sets up trace logging for the application-assembly module: debug group ids, action codes for
 * each group with their printable names, and registration of these with the trace logger. The
 * static initializer builds one instance, whose constructor fills the group-name and action-name
 * tables. It then registers the module under its package name, stores the logger and the returned
 * module id in static fields, and enables debug notification for the four groups. Callers refer to
 * lgr, module and the group and action constants.
 */
package com.sun.forte4j.j2ee.appasm;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;

public class LogFlags extends TraceServiceDef
{
 /**
  * Shared logger, obtained once in the static initializer.
  */
 public static TraceLogger lgr;
 /**
  * Module id assigned by the logger when the static initializer registers this class.
  */
 public static int module;
 public static boolean debug;
 /**
  * Debug group ids run from 1 to MAX_DBG_GROUP; the constructor puts group n's entries at index
  * n-1 of dbgNames and actionSets, so DBG_DOB maps to "dob" and dobActionNames.
  */
 public static final int DBG_DOB=1; // dataobject
 public static final int DBG_NODES=2;
 public static final int DBG_APPSRV=3;
 public static final int DBG_LOADER=4;
 final static int MAX_DBG_GROUP=4; // 1-4

 /**
  * Action codes for the data-object group start at 1, and dobActionNames lists their names in the
  * same order.
  */
 public static final int NEWASMDOB=1;
 public static final int USERSELECT=2;
 public static final int COOKIE=3;
 public static final int ADDREF=4;
 public static final int SAVE=5;
 public static final int SAVING=6;
 public static final int SAVED=7;
 public static final int SAVEDERR=8;
 public static final int INITERR=9;
 public static final int INITFILE=10;
 public static final int BUILDAR=11;
 public static final int BUILTAR=12;
 public static final int EARWRITE=13;
 public static final int EARMANIFST=14;
 public static final int EARWROTE=15;
 public static final int EARERR=16;
 public static final int EARERR2 = 17;
 public static final int EARGET=18;
 public static final int EARADD=19;
 public static final int EARADDXML=20;
 public static final int EARADDRES=21;
 public static final int ASMADDCOMP=22;
 public static final int ASMREMCOMP=23;
 public static final int DDUPDATED=24;
 public static final int WARNING=25;
 public static final int COMPILE=26;
 public static final int MODINSTALL=27;
 /**
  * Each name is padded to eleven characters.
  */
 public static final String [] dobActionNames = {"NEWASMDOB  ",
                                                 "USERSELECT ",
                                                 "COOKIE     ",
                                                 "ADDREF     ",
                                                 "SAVE       ",
                                                 "SAVING     ",
                                                 "SAVED      ",
                                                 "SAVEDERR   ",
                                                 "INITERR    ",
                                                 "INITFILE   ",
                                                 "BUILDAR    ",
                                                 "BUILTAR    ",
                                                 "EARWRITE   ",
                                                 "EARMANIFST ",
                                                 "EARWROTE   ",
                                                 "EARERR     ",
                                                 "EARERR2    ",
                                                 "EARGET     ",
                                                 "EARADD     ",
                                                 "EARADDXML  ",
                                                 "EARADDRES  ",
                                                 "ASMADDCOMP ",
                                                 "ASMREMCOMP ",
                                                 "DDUPDATED  ",
                                                 "WARNING    ",
                                                 "COMPILE    ",
                                                 "MODINSTALL ",
                                                 "XXXXXXXXXXX"
                                               };

 /**
  * Action codes for the nodes group also start at 1, with names listed in nodesActionNames in the
  * same order.
  */
 public static final int REFRESH=1;
 public static final int NEWNODE=2;
 public static final int NEWSHEET=3;
 public static final int NEWSET=4;
 public static final int CLSNTFND=5;
 public static final int INSTANCE=6;
 public static final int NEWACTION=7;
 public static final int GRAPHLINK=8;
 public static final int CREATENODE=9;
 public static final int BADKTYPE=10;
 public static final int ADDNOTIFY=11;
 public static final int NEWKEY=12;
 public static final int REFRESHNDE=13;
 public static final int EXEC=14;
 public static final String [] nodesActionNames = {"REFRESH    ",
                                                 "NEWNODE    ",
                                                 "NEWSHEET   ",
                                                 "NEWSET     ",
                                                 "CLSNTFND   ",
                                                 "INSTANCE   ",
                                                 "NEWACTION  ",
                                                 "GRAPHLINK  ",
                                                 "CREATENODE ",
                                                 "BADKTYPE   ",
                                                 "ADDNOTIFY  ",
                                                 "NEWKEY     ",
                                                 "REFRESHNDE ",
                                                 "EXEC "};

 /**
  * The server group has a single action.
  */
 public static final int GETAPPSRV=1;
 public static final String [] serverActionNames = {"GETAPPSRV  "};



 static {
	  // The instance is created before registration because its constructor fills the name tables
	  // that are passed along with it.
	  TraceService ts = new LogFlags();
	  lgr = TraceLogger.getTraceLogger(); 
    // The package name serves as this module's key with the logger.
    module = lgr.getModuleId("com.sun.forte4j.j2ee.appasm", ts);
    // Notification is set up for MAX_DBG_GROUP groups, which matches the size of the tables built
    // in the constructor.
    TraceService.setupDebugNotification( ts, module,MAX_DBG_GROUP);
 }
 
  public LogFlags() {
    // Both tables have one slot per debug group, indexed by group id minus one.
    dbgNames = new String[MAX_DBG_GROUP];
    dbgNames[0] = "dob";
    dbgNames[1] = "nde";
    dbgNames[2] = "srv";
    dbgNames[3] = "ldr";
    actionSets = new String[MAX_DBG_GROUP][];
    actionSets[0] = dobActionNames;
    actionSets[1] = nodesActionNames;
    actionSets[2] = serverActionNames;
  }
}
