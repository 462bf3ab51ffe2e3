/*
 * Stores two on/off switches for the two server plugins and applies each change to Installer. Each
 * value is cached in a static Boolean. The first getter call reads the stored property, defaults
 * to true when it is unset, and in both cases passes the value to Installer. Later calls return
 * the cache without touching Installer. The setters update the cache, store the property with
 * change notification and enable or disable the matching server.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class PluginOptions extends SystemOption {
    private static final long serialVersionUID = 5544L;
    public static final String PROPERTY_WL7_SUPPORT="wl7Support";
    public static final String PROPERTY_WL6_SUPPORT="wl6Support";

    private HelpCtx helpCtx;

    /**
     * Static, so shared by all instances; null means the stored value has not been read yet.
     */
    static Boolean wl7Support=null;
    static Boolean wl6Support=null;

    public PluginOptions() {
    }
    
    public boolean getWl7Support() {
        if (wl7Support!=null)
            return wl7Support.booleanValue();
        wl7Support = (Boolean)getProperty(PROPERTY_WL7_SUPPORT);
        if (wl7Support == null) {
            // An unset flag is stored as true, and the setter also enables the server.
            setWl7Support (true);
            return true;
        }
        // Reached only on the first read of a stored value, so the registry matches the saved
        // choice.
        Installer.setWl7Support (wl7Support.booleanValue());
        return wl7Support.booleanValue();
    }

    public void setWl7Support(boolean value) {
        wl7Support = value ? Boolean.TRUE : Boolean.FALSE;
        putProperty(PROPERTY_WL7_SUPPORT, wl7Support, true);
        Installer.setWl7Support (value);
    }

    public boolean getWl6Support() {
        if (wl6Support!=null)
            return wl6Support.booleanValue();
        wl6Support = (Boolean)getProperty(PROPERTY_WL6_SUPPORT);
        if (wl6Support == null) {
            setWl6Support (true);
            return true;
        }
        Installer.setWl6Support (wl6Support.booleanValue());
        return wl6Support.booleanValue();
    }

    public void setWl6Support(boolean value) {
        wl6Support = value ? Boolean.TRUE : Boolean.FALSE;
        putProperty(PROPERTY_WL6_SUPPORT, wl6Support, true);
        Installer.setWl6Support (value);
    }

    public java.lang.String displayName() {
        return NbBundle.getMessage(Options.class, "WeblogicPluginOptions");
    }

    public HelpCtx getHelpCtx() {
        if (helpCtx == null) {
            // Created on first request and then reused.
            helpCtx = new HelpCtx ("weblogic7plgn_plugin_options");
        }
        return helpCtx;
    }
}
