package com.sun.forte4j.replacements;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.openide.util.NbBundle;

/**
 * Static facade over the trace logger; loading the class registers it for debug notification under
 * this module id.
 */
public class Logger extends TraceService
{
    /** Logger instance.
     */
    static public TraceLogger logger  = TraceLogger.getTraceLogger();
    
    /* Logger Id of the module
     */
    static public int id = logger.getModuleId("com.sun.forte4j.j2ee.appsrv.RI");
    /**
     * Callers test this flag before building trace messages, so string concatenation costs nothing
     * while it is false.
     */
    static public boolean debug = false;
    
    static public ResourceBundle bundle = NbBundle.getBundle(Logger.class);

    /* Trace instrumentation levels */
    public static final int EJBQL_VALIDATION = 2;
    public static final int EJBSQL = 4;
    /**
     * Must stay at least as large as the highest group constant above, since it is passed as the
     * group count when registering.
     */
    static final int MAX_GROUP = 4;

    static {
        // Runs after the static fields above, so id is already assigned when it is registered
        // here.
        TraceService.setupDebugNotification(new Logger(), id, MAX_GROUP);
    }
    
    //--------------------------------------------------------------------------
    //
    //  ResourceBundle
    //
    //--------------------------------------------------------------------------
    /**
     * Returns a formatted string from a key
     *
     * @param key
     * @return the formatted string
     */
    public static String getString(String key)
    {
	// Throws MissingResourceException if the key is absent from the bundle.
	return bundle.getString(key);
    }
    
    /**
     * Returns a formatted string from a key and a parameter
     *
     * @param key
     * @param arguments
     * @return the formatted string
     */
    public static String getString(String key, Object[] arguments)
    {
	MessageFormat fmt = null;
	String pattern = bundle.getString(key);

        // Placeholders such as {0} and {1} in the pattern are filled from arguments in order, so
        // "No {0}" with {"x"} gives "No x".
        fmt	   = new MessageFormat(pattern);

	return fmt.format(arguments);
    }

    //--------------------------------------------------------------------------
    //
    //  StackTrace
    //
    //--------------------------------------------------------------------------
    /**
     * get stack trace
     * @param e the throwable whose stack trace is returned
     */
    public static String getStackTrace(Throwable e)
    {
        String retValue = null;
	StringWriter sw = new StringWriter();
	PrintWriter  pw = new PrintWriter(sw);
	
	e.printStackTrace(pw);
	
	retValue = sw.toString();

        return retValue;
    }
    
    /**
     * Ignores its argument and returns whatever the logger reports for the current trace.
     */
    public static String stackTrace(Throwable e)
    {
	return logger.stackTrace();
    }

    /**
     * print the string <b>arg</b>. The <b>group</b> and <b>mId</b> are used
     * to identify the source of this trace instruction.
     *
     * @param group trace group
     * @param arg message to be printed
     */
    public static void println(int group, int mId, String arg)
    {
	// Every trace call passes the same level 7 together with this module's id.
	logger.println(7, id, group, mId, arg);
    }

    /**
     * print the string <b>arg</b>. The <b>group</b> and <b>mId</b> are used
     * to identify the source of this trace instruction.
     *
     * @param group trace group
     * @param arg message to be printed
     */
    public static void print(int group, int mId, String arg)
    {
	logger.print(7, id, group, mId, arg);
    }

    /**
     * test see if the <b>group</b> number is active or not.
     *
     * @param group is of type int.
     * @param mId also is of type int. 
     * @return boolean
     */
    public static boolean test(int group, int mId)
    {
	return logger.test(7, id, group, mId);
    }

}
