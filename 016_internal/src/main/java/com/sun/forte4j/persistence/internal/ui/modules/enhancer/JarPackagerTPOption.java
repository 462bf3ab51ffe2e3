/*
 * Holds one boolean setting, whether a database schema file is included, as a shared system option
 * that can be attached to or detached from the JAR packager's option node. The single instance is
 * obtained lazily through the shared-class registry and cached in a static field, so the add and
 * remove calls work on the same object.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import org.openide.options.ContextSystemOption;
import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class JarPackagerTPOption extends SystemOption {
    
    static final String PROP_INCLUDE_DB_SCHEMA_FILE = "includeDBSchemaFile";
    
    private static final String RES_TP_SETTINGS = "enhancer.jarpackager_settings_node_name";
    
    private static JarPackagerTPOption instance = null;
    
    /**
     * Starts true, so schema files are included until the user turns this off.
     */
    private boolean includeDBSchemaFile = true;
    
    /**
     * Private, so code here reaches the option only through getInstance.
     */
    private JarPackagerTPOption() {
        super();
    }
    
    @Override
    public final String displayName() {
        return NbBundle.getMessage(JarPackagerTPOption.class, RES_TP_SETTINGS);
    }
    
    @Override
    public final HelpCtx getHelpCtx() {
        return new HelpCtx(JarPackagerTPOption.class);
    }
    
    public final boolean isIncludeDBSchemaFile() {
        return includeDBSchemaFile;
    }
    
    public final void setIncludeDBSchemaFile(boolean includeDBSchemaFile) {
        this.includeDBSchemaFile = includeDBSchemaFile;
    }
    
    /** Add in jarPackager option into defered options node
     */
    static final void addToJarPackagerNode() {
        ((ContextSystemOption)org.netbeans.modules.jarpackager.options.JarOption.singleton()).addOption(getInstance());
    }
    
    /** Remove this option from the jarPackager options node
     */
    static final void removeFromJarPackagerNode() {
        ((ContextSystemOption)org.netbeans.modules.jarpackager.options.JarOption.singleton()).removeOption(getInstance());
    }
    
    /** Lazy getter of option instance.
     */
    static final JarPackagerTPOption getInstance() {
        // The first call asks SharedClassObject for the instance, creating it if none exists yet,
        // and caches it; later calls return the cached object.
        return (
                instance != null ? instance
                : (instance = (JarPackagerTPOption)SharedClassObject.findObject(JarPackagerTPOption.class, true))
                );
    }
}
