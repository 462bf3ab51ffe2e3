/*
 * Command-line tool that switches application-server plug-in modules on or off by editing their
 * module XML files under ../system/Modules. main turns arguments into PluginConfig objects, each
 * holding one action and its target names, then calls execute on each in order. config maps a
 * target to its module file and checks that the directories exist. searchAndReplace then rewrites
 * that file line by line, swapping the "enabled" value through a temporary file.
 */
package com.sun.forte4j.j2ee.appsrv.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/** This class enables and disables plug-in modules for various application
 *  servers.
 */        
    
public class PluginConfig {

    /**
     * For this class the base name becomes "com.sun.forte4j.j2ee.appsrv.util.Bundle".
     */
    private static final ResourceBundle bundle = bundleFromClass(PluginConfig.class);
    
    /**
     * Keys are the target names accepted on the command line; main lowercases targets before
     * lookup, so keys must stay lowercase.
     */
    static Map appServers = new HashMap();
    static {
        appServers.put("s1as", "com-sun-appserv-tools-studio.xml");
        appServers.put("weblogic", "com-sun-forte4j-j2ee-appsrv-weblogic.xml");
    }
    
    private String action;
    private List targets = new ArrayList();
    
    /**
     * The check is case-sensitive; main lowercases the flag text before calling this.
     */
    public PluginConfig(String actionName) {
        if ("enable".equals(actionName) || "disable".equals(actionName)) {
            action = actionName;
        } else {
            throw new IllegalArgumentException("Invalid action '" + actionName + "'");
        }
    }

    public void addTarget(String target) {
        targets.add(target);
    }
    
    /**
     * Returns the text to find, the opposite of getReplaceValue; for "enable", `"enabled">false`
     * becomes `"enabled">true`.
     */
    String getSearchToken() {
        if (action.equals("enable")) {
            return "\"enabled\">false";
        } else {
            return "\"enabled\">true";
        }
    }

    String getReplaceValue() {
        if (action.equals("enable")) {
            return "\"enabled\">true";
        } else {
            return "\"enabled\">false";
        }
    }


    public void execute() {
        for (int i = 0; i < targets.size(); i++) {
            config((String) targets.get(i));
        }
    }
    
    public void config(String target) {
        String moduleName = (String)appServers.get(target);
        if (moduleName == null) throw new IllegalArgumentException(bundle.getString("ERR_UnknownAppServer") + " " + target);
        
        // The install directory is the parent of the working directory, so the tool works only
        // when started from a direct subdirectory of the installation.
        File installDir = new File(System.getProperty("user.dir"), "..");
        File systemDir = new File(installDir, "system");
        File systemModules = new File(systemDir, "Modules");
        
        if (! systemModules.exists()) {
            throw new RuntimeException(bundle.getString("ERR_WrongDirectory") + " " + systemModules.getPath());
        }
        
        File moduleInfo = new File(systemModules, moduleName);
        if (!moduleInfo.exists()) {
            if ("enable".equals(action)) { // a missing module file is an error only when enabling
                throw new RuntimeException(bundle.getString("ERR_NoModuleFile") + " " + moduleInfo.getPath());
            } else {
                return;
            }
        }

        searchAndReplace(moduleInfo, getSearchToken(), getReplaceValue());
    }
    
    public static void searchAndReplace(File searchFile, String search, String replacement) {
        
        File tempFile = null;
        BufferedReader reader = null;
        PrintWriter writer = null;
        
        boolean success = true;        
        
        try {
            // The temp file is created beside the original, so the final rename stays within that
            // directory.
            tempFile = File.createTempFile(searchFile.getName(), null, searchFile.getAbsoluteFile().getParentFile());
            reader = new BufferedReader(new FileReader(searchFile));
            writer = new PrintWriter(new BufferedWriter(new FileWriter(tempFile)));
            
            String line;
            while ((line = reader.readLine()) != null) {
                
                // replaceFirst treats the token as a regular expression and changes only the first
                // match on each line; every line is rewritten with the platform line separator.
                writer.println(line.replaceFirst(search, replacement));
            }
        }
        catch (IOException ieo) {
            ieo.printStackTrace();
            success = false;
        }
        finally {
            try {
                if (reader != null)
                    reader.close();
                if (writer != null)
                    writer.close();
                // PrintWriter does not throw on write errors, so checkError is the only way failed
                // writes mark the run unsuccessful.
                if (writer != null && writer.checkError())
                    success = false;
            }
            catch (IOException ignored) {
            }

            // The original is replaced only when nothing failed; otherwise it stays as it was.
            if (success) {
                searchFile.delete();
                tempFile.renameTo(searchFile);
            }
        }
    }
    

    /** Retrieve the bundle for the specified class, based on its package.
     */
    static ResourceBundle bundleFromClass(Class clazz) {
        String pref = clazz.getName();
        int last = pref.lastIndexOf('.');
        String baseName;
        if (last >= 0) {
            pref = pref.substring(0, last + 1);
            baseName = pref + "Bundle";
        } else {
            baseName = "Bundle";
        }
        return ResourceBundle.getBundle(baseName);
    }

    private static void exitWithUsage() {
        exitWithUsage(null);
    }
    
    private static void exitWithUsage(Throwable t) {
        // Lists the known target names from appServers, then exits with status 1.
        System.out.println("USAGE: PluginConfig [-enable|-disable] " + appServers.keySet());
        if (t != null)
            System.out.println(t.toString());
        System.exit(1);
    }
    
    public static void main(String[] args) {
        List actions = new ArrayList();
        PluginConfig action = null;
        
        try {
            // Each -enable or -disable starts a new action, and the plain arguments after it
            // become its targets; "-enable s1as -disable weblogic" enables one server and disables
            // the other.
            for (int i=0; i < args.length; i++) {     
                if (args[i].startsWith("-")) {
                    String s = args[i].substring(1).toLowerCase();
                    if (s.equals("enable") || s.equals("disable")) {
                        action = new PluginConfig(s);
                        actions.add(action);
                    } else {
                        exitWithUsage();
                    }
                } else {
                    // A target given before any action flag is a usage error.
                    if (action == null) {
                        exitWithUsage();
                    } else {
                        String appserver = args[i].toLowerCase();
                        action.addTarget(appserver);
                    }
                }
            }
            if (actions.size() == 0) {
                exitWithUsage();
            }
            
            for (Iterator i = actions.iterator(); i.hasNext();) {
                PluginConfig ca = (PluginConfig)i.next();
                ca.execute();
            }
        } catch (Throwable t) {
            exitWithUsage(t);
        }
    }
}
