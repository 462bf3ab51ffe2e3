/*
 * Registers the enhancing archive builder and the include-dbschema jar property with the jar
 * packager, and adds the persistence option to the packager's node, when the module is restored.
 * Uninstalling undoes these steps in reverse order. In both paths a failure is passed to the IDE's
 * exception notifier and stops the remaining steps, but the superclass method still runs.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.io.PrintWriter;

import org.netbeans.modules.jarpackager.JarCreator;
import org.openide.TopManager;
import org.openide.modules.ModuleInstall;

/**
 * Installation class for the enhancer module.
 *
 */

public class EnhancerModule extends ModuleInstall {

    /**
     * The flag is a false constant, so neither debug method ever prints.
     */
    private static final boolean debug = false;
    private static final void debug(String msg) {
        if (debug) {
            out.println("[" + EnhancerModule.class.getName() + "] " + msg);
        }
    }

    private static final void debug(Exception e) {
        if (debug && e != null) {
            e.printStackTrace(out);
        }
    }
    private static final PrintWriter out = new PrintWriter(System.out, true);

    public void restored() {
        try {
            JarCreator.addBuilder(EnhancerArchiveBuilder.getInstance());
            JarCreator.addExtendedProperty(new IncludeDBSchemaFilePropertyFactory());
            JarPackagerTPOption.addToJarPackagerNode();

            debug("EnhancerModule.restored(): " + EnhancerArchiveBuilder.getInstance());
        } catch (Exception ex) {
            debug(ex);
            TopManager.getDefault().notifyException(ex);
        }
        super.restored();
    }

    public void uninstalled() {
        try {
            JarPackagerTPOption.removeFromJarPackagerNode();
            // The key must equal IncludeDBSchemaFilePropertyFactory.Property.NAME, which this
            // registration removes.
            JarCreator.removeExtendedProperty("transparentpersistence.archivecontroller.include_dbschema_file");
            JarCreator.removeBuilder(EnhancerArchiveBuilder.getInstance());

            debug("EnhancerModule.uninstalled(): " + EnhancerArchiveBuilder.getInstance());
        } catch (Exception ex) {
            debug(ex);
            TopManager.getDefault().notifyException(ex);
        }
        super.uninstalled();
    }
}
