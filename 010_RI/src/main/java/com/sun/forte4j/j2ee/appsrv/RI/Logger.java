/*
 * Static facade over the shared TraceLogger that logs under this module's id. Group constants pick
 * the area of code and a level picks the detail. A static initializer looks up the module id,
 * caches whether the INSTALLER and EJB groups are on at VERBOSE level, and registers an instance
 * for debug-setting changes. Its updateField callback refreshes those cached flags. Callers check
 * a flag such as insIsOn or debug before building a message.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

/**
 * Module wrapper around the standard trace logger.
 */

public class Logger extends TraceService {
  static final int INSTALLER = 1;
  static final int EJB       = 2;
  static final int EJBITEMS  = 3;
  public static final int EJBSQL = 4;
  public static final int REFPANELS = 5;
  static final int EJBPROP = 6;
  static final int EJBREFCOPY = 7;
  public static final int APPASM = 8;
  public static final int WEB    = 9;
  public static final int WEBITEMS = 10;
  public static final int EXEC   = 11;
  public static final int APPCLIENT = 12;
  public static final int CONFIGBEAN = 13;
  public static final int EJBMODULE = 14;
  public static final int EXPORT = 15;
  public static final int CMPSQLPANEL = 16;
  public static final int PERF = 17;
  public static final int CONNECTOR = 18;

  public static boolean debug;
  /**
   * MAX_GROUP must equal the highest group constant so that change notification covers every
   * group, and a group added above CONNECTOR needs it raised.
   */
  static final int MAX_GROUP = CONNECTOR;
  public static TraceLogger logger;
  public static int id;

  static String moduleString = "com.sun.forte4j.j2ee.appsrv.RI";
  static final int VERBOSE = 1;

  // cached test results for frequently checked groups
  static boolean insIsOn;
  static final int EJBQL_VALIDATION = 2;
  static boolean ejbIsOn;

  static
  {
    logger = TraceLogger.getTraceLogger();
    id = logger.getModuleId(moduleString);
    // The leading argument 7 is passed, with the module id, to every TraceLogger call in this
    // class.
    insIsOn      = logger.test(7, id, INSTALLER, VERBOSE);
    ejbIsOn      = logger.test(7, id, EJB, VERBOSE);
    // get notified when the debug settings change
    TraceService.setupDebugNotification(
      new Logger(), id, MAX_GROUP);
  }

  protected void updateField() {
    super.updateField();
    insIsOn         = logger.test(7, id, INSTALLER, VERBOSE);
    ejbIsOn         = logger.test(7, id, EJB, VERBOSE);
  }


  public static String backtrace() {
    return logger.stackTrace();
  }


  /**
   * Renders the throwable's printed stack trace, as printStackTrace writes it, into a String
   * instead of a console stream.
   */
  public static String getStackTrace(Throwable throwable) {
    StringWriter stringWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(stringWriter));
    return stringWriter.toString();
  }


  /**
   * Prints the message followed by a new line.
   */
  public static void println(int group, int level, String Message) {
    logger.println(7, id, group, level,
      Message);
  }


  /**
   * This prints Message.
   */
  public static void print(int group, int level, String Message) {
    logger.print(7, id, group, level,
      Message);
  }


  public static boolean test(int group, int level) {
    return logger.test(7, id, group, level);
  }

}
