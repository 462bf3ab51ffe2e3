/*
 * Keeps static trace-logger flags for the web designer module and answers debug and config queries
 * through TraceLogger. When the class loads, it registers an instance for debug notifications and
 * caches whether the JAX-RPC 1.3 config group is on. When the logger reports a change that flips
 * that flag, loggerChanged unmounts the JAX-RPC jar set chosen under the old setting and mounts
 * the set for the new one. mountJaxRpcJars is public, so callers can mount the set for the current
 * setting directly.
 */
package com.sun.forte4j.webdesigner.basecomponent;

import com.sun.forte4j.webdesigner.xmlservice.packager.PackagerUtil;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.netbeans.lib.logger.LoggerChangedEvent;
import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;
import org.netbeans.lib.logger.impl.TraceServiceDef;
import org.openide.ErrorManager;
import org.openide.modules.InstalledFileLocator;

public class LogFlags extends TraceServiceDef {
    public static TraceLogger lgr = TraceLogger.getTraceLogger();
    /**
     * Module id looked up once at class load and passed with every test call below.
     */
    public static int module = lgr.getModuleId("com.sun.forte4j.webdesigner");
    public static boolean debug;
    
    /**
     * Cached state of config group 9, compared in loggerChanged to detect when it flips.
     */
    private static boolean cfgEnableJaxRpc13;
    
    // debug/log group values
    public static final int DEBUG = 7;
    /**
     * Group numbers passed as the group argument of testDebug; MAX_DBG_GROUP equals the last
     * group, 7.
     */
    public static final int DBG_XSLT = 1;
    public static final int DBG_VALIDATE = 2;
    public static final int DBG_I18N = 3;
    public static final int DBG_VERSIONS = 4;
    public static final int DBG_SCHEMA = 5;
    public static final int DBG_TAGLIB = 6;
    public static final int DBG_LOCAL_UDDI = 7;
    public static final int MAX_DBG_GROUP = 7;
    
    // config group values
    public static final int CFG_NO_CACHE_XSLT = 1;
    public static final int CFG_IGNORE_VALIDATION_ERRORS = 2;
    public static final int CFG_ALWAYS_REGEN = 3;
    public static final int CFG_NO_SPECIAL_I18N = 4;
    public static final int CFG_NO_REGEN_SOAPDD = 5;
    public static final int CFG_KSOAP = 6;
    public static final int CFG_GEN_DEBUGGING = 7;
    public static final int CFG_SET_SEARCH_SCHEMA_FOR_SUBTYPES = 8;
    /**
     * The only config group whose change triggers the jar remount in loggerChanged.
     */
    public static final int CFG_ENABLE_JAXRPC_1_3 = 9;
    
    static {
        // setup to receive debug notifications
        TraceService.setupDebugNotification(new LogFlags(), module, DEBUG);
        
        // config option specific init
        cfgEnableJaxRpc13 = testConfig(CFG_ENABLE_JAXRPC_1_3);
    }
    
    /**
     * General form: the caller picks type, group and level; the helpers below fix the type to 5 or
     * 7.
     */
    public static boolean test(int type, int group, int level) {
        return lgr.test(type, module, group, level);
    }
    
    // type 5 is the config type, 255 the highest level
    public static boolean testConfig(int group) {
        return lgr.test(5, module, group, 255);
    }
    
    // type 7 is the debug type, 255 the highest level
    public static boolean testDebug(int group) {
        return lgr.test(7, module, group, 255);
    }
    
    /**
     * Same as testDebug(group), but with a caller-chosen level instead of 255.
     */
    public static boolean testDebug(int group, int level) {
        return lgr.test(7, module, group, level);
    }
    
    /**
     * A listener method called by the TraceLogger
     * to notify listeners of a level change.
     * When the JAX-RPC 1.3 config option changes,
     * the JAX-RPC jar files are remounted.
     *
     * @param data the level change event
     */
    public void loggerChanged(LoggerChangedEvent data) {
        super.loggerChanged(data);
        
        // Example: the flag is false at load and group 9 is enabled, so next is true, the cache
        // becomes true, the unmount gets the 1.0_01 jars and the mount gets the 1.3 jars. An
        // unchanged flag remounts nothing.
        boolean nextCfgEnableJaxRpc13 = testConfig(CFG_ENABLE_JAXRPC_1_3);
        if (cfgEnableJaxRpc13 != nextCfgEnableJaxRpc13) {
            cfgEnableJaxRpc13 = nextCfgEnableJaxRpc13;
            
            // The old set is unmounted before the new one is mounted; on failure the exception is
            // only printed, and the cached flag stays updated.
            try {
                unmountJaxRpcJars();
                mountJaxRpcJars();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (java.beans.PropertyVetoException e) {
                e.printStackTrace();
            }
        }

    }
    
    public static void mountJaxRpcJars() throws java.io.IOException, java.beans.PropertyVetoException {
        String jars[] = getJaxRpcJars(true);
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        for (int i = 0; i < jars.length; i++) {
            // Jars are located under the installation; a jar that cannot be found is logged to
            // ErrorManager and skipped, so the remaining jars are still mounted.
            File jarF = locator.locate(jars[i], null, false);
            if (jarF == null) {
                ErrorManager.getDefault().log(16,
                                              "mountJaxRpcJars cannot locate: " + jars[i]);
                continue;
            }
            String jar = jarF.getAbsolutePath();
            
            PackagerUtil.mountFileSystem(jar, false);            
        }
    }
    
    private static void unmountJaxRpcJars() throws java.io.IOException {
        String jars[] = getJaxRpcJars(false);
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        for (int i = 0; i < jars.length; i++) {
            File jarF = locator.locate(jars[i], null, false);
            // Jars that cannot be found are skipped without a log entry.
            if (jarF == null) {
                continue;
            }
            String jar = jarF.getAbsolutePath();
            PackagerUtil.unmountFileSystem(jar);
        }
    }
    
    /**
     * For mounting, returns the set matching the current flag; for unmounting, returns the other
     * set, which is the one mounted before loggerChanged updated the flag.
     */
    private static String[] getJaxRpcJars(boolean forMounting) {
        if (forMounting) {
            if (cfgEnableJaxRpc13) {
                return getJaxRpc1_3Jars();
            } else {
                return getJaxRpc1_0_01Jars();
            }
        } else {
            // the following is called when unmounting
            // if 'forMounting=true', then mount 1.3 if enabled, otherwise mount 1.0_01.
            
            if (cfgEnableJaxRpc13) {
                return getJaxRpc1_0_01Jars();
            } else {
                return getJaxRpc1_3Jars();
            }
        }
    }
    
    private static String[] getJaxRpc1_0_01Jars() {
        return new String[] { 
            "modules/autoload/ext/jaxrpc-api1_0_01.jar",
            "modules/autoload/ext/jaxrpc-ri1_0_01.jar", 
            "modules/autoload/ext/saaj-api1_0_01.jar",
            "modules/autoload/ext/saaj-ri1_0_01.jar"
        };
    }
    
    /**
     * The 1.3 set has six jars, including an SPI jar and jax-qname, where the 1.0_01 set has four.
     */
    private static String[] getJaxRpc1_3Jars() {
        return new String[] { 
            "modules/autoload/ext/jaxrpc-api1_3.jar",
            "modules/autoload/ext/jaxrpc-spi1_3.jar",
            "modules/autoload/ext/jaxrpc-impl1_3.jar",
            "modules/autoload/ext/saaj-api1_3.jar",
            "modules/autoload/ext/saaj-impl1_3.jar",
            "modules/autoload/ext/jax-qname.jar"
        };
    }    
}
