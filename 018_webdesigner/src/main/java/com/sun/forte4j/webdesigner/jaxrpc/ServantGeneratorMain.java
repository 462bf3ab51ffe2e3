/*
 * Command-line driver that fills a ServantGeneratorController from option pairs and runs the
 * shared generator. main scans the arguments, opening output files and loading the named
 * interfaces as it parses them. It then checks that all seven settings were given, and only after
 * that builds an instance and calls generate. The instance answers the generator's queries
 * straight from its fields, includes every method, rethrows reported errors, and prints warnings
 * to standard error while letting generation continue.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/** Stub implementation of someone using the ServantGenerator.  Created so that
 * can drive the ServantGenerator without using a wizard.
 */
public class ServantGeneratorMain implements ServantGeneratorController {
    
    /** The assortment of settings we need to generate a servant. */
    ClassIntf servantInterface;
    /**
     * Set once by the constructor and returned unchanged by the matching getters; the generator
     * closes both writers after output.
     */
    ClassIntf homeInterface;
    Writer servantOutputFile;
    Writer servantInterfaceOutputFile;
    String servantClassName;
    String packageName;
    String ejbName;
    
    /**
     * Every method is included, so the output covers all of them except the ones the writer itself
     * skips because they are declared on EJBObject.
     */
    public boolean includeMethod(MethodIntf m) {
        return true;
    }
    public ClassIntf getServantInterface() {
        return servantInterface;
    }

    public ClassIntf getHomeInterface() {
        return homeInterface;
    }
    
    public Writer getServantOutputFile() {
        return servantOutputFile;
    }
    
    public Writer getServantInterfaceOutputFile() {
        return servantInterfaceOutputFile;
    }
    
    public String getServantClassName() {
        return servantClassName;
    }
    
    /**
     * Rethrows the reported exception unchanged rather than recording it.
     */
    public void reportError(Exception t) throws Exception {
        throw t;
    }
    
    /**
     * Prints only the message and returns true, so a warning never stops generation.
     */
    public boolean reportWarning(Exception t) throws Exception {
        System.err.println(t.getMessage());
        return true;
    }
    
    public String getEjbName() {
        return ejbName;
    }
    
    public String getPackageName() {
        return packageName;
    }

    /**
     * Called from main after every setting has been checked as non-null.
     */
    ServantGeneratorMain(ClassIntf servantInterface,
                         ClassIntf homeInterface,
                         Writer servantOutputFile,
                         Writer servantInterfaceOutputFile,
                         String servantClassName,
                         String packageName,
                         String ejbName) {
        this.servantInterface = servantInterface;
        this.homeInterface = homeInterface;
        this.servantOutputFile = servantOutputFile;
        this.servantInterfaceOutputFile = servantInterfaceOutputFile;
        this.servantClassName = servantClassName;
        this.packageName = packageName;
        this.ejbName = ejbName;
    }
    
    public static void main(String[] args) {
        ClassIntf servantInterface = null;
        ClassIntf homeInterface = null;
        FileWriter servantOutputFile = null;
        FileWriter servantInterfaceOutputFile = null;
        String servantClassName = null;
        String packageName = null;
        String ejbName = null;
        try {
            int i;
            // Each recognized flag consumes the next argument as its value and moves i past it,
            // while unrecognized arguments are skipped. A flag given twice keeps its later value.
            // A flag in the last position reads past the array, and the
            // ArrayIndexOutOfBoundsException this raises lands in the catch below.
            for (i = 0; i < args.length; i++) {
                if (args[i].equals("-servantInterface")) {
                    // Class.forName throws ClassNotFoundException for an unknown name, which ends
                    // parsing; the catch below reports it.
                    servantInterface = new ClassImpl(Class.forName(args[i+1]));
                    i++;
                } else if (args[i].equals("-homeInterface")) {
                    homeInterface = new ClassImpl(Class.forName(args[i+1]));
                    i++;
                } else if (args[i].equals("-servantOutputFile")) {
                    // FileWriter creates or truncates the file as soon as the flag is parsed,
                    // before the remaining options are checked.
                    servantOutputFile = new FileWriter(new File(args[i+1]));
                    i++;
                } else if (args[i].equals("-servantInterfaceOutputFile")) {
                    servantInterfaceOutputFile = new FileWriter(new File(args[i+1]));
                    i++;
                } else if (args[i].equals("-servantClassName")) {
                    servantClassName = args[++i];
                } else if (args[i].equals("-packageName")) {
                    packageName = args[++i];
                } else if (args[i].equals("-ejbName")) {
                    ejbName = args[++i];
                }
            }
            // True means at least one setting is missing. Every check still runs, so all missing
            // options are reported in one pass before returning.
            boolean result = false;
            if (servantInterface == null) {
                System.err.println("Must supply -servantInterface <servantInterface>");
                result = true;
            }
            if (homeInterface == null) {
                System.err.println("Must supply -homeInterface <homeInterface>");
                result = true;
            }
            if (servantOutputFile == null) {
                System.err.println("Must supply -servantOutputFile <servantOutputFile>");
                result = true;
            }
            if (servantInterfaceOutputFile == null) {
                System.err.println("Must supply -servantInterfaceOutputFile <servantInterfaceOutputFile>");
                result = true;
            }
            if (servantClassName == null) {
                System.err.println("Must supply -servantClassName <servantClassName>");
                result = true;
            }
            if (packageName == null) {
                System.err.println("Must supply -packageName <packageName>");
                result = true;
            }
            if (ejbName == null) {
                System.err.println("Must supply -ejbName <ejbName>");
                result = true;
            }
            
            if (result) return;
            
            ServantGeneratorMain main = new ServantGeneratorMain(servantInterface,
                                                                 homeInterface,
                                                                 servantOutputFile,
                                                                 servantInterfaceOutputFile,
                                                                 servantClassName,
                                                                 packageName, ejbName);
            // The returned result is not inspected; failures surface only as exceptions caught
            // below.
            ServantGenerator.getGenerator().generate(main);
        } catch (Exception e) {
            // Falls back to toString when the exception carries no message, so the exception class
            // still appears in the output.
            System.err.println("Exception message: "+(e.getMessage() != null ? e.getMessage() : e.toString()));
            e.printStackTrace();
        }
    }
}
