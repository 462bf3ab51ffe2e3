/* Stand-in for the host's editor settings: initializers fill the settings map of an editor kit. */
package org.netbeans.editor;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Settings {

    private static final Vector initializers = new Vector();

    private Settings() {
    }

    /** Fills a map with settings for a kit class. */
    public interface Initializer {
        public String getName();
        public void updateSettingsMap(Class kitClass, Map settingsMap);
    }

    public abstract static class AbstractInitializer implements Initializer {
        private String name;

        public AbstractInitializer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** Adds an initializer, replacing one of the same name. */
    public static synchronized void addInitializer(Initializer i) {
        removeInitializer(i.getName());
        initializers.addElement(i);
    }

    public static synchronized void removeInitializer(String name) {
        for (int j = initializers.size() - 1; j >= 0; j--) {
            if (((Initializer) initializers.elementAt(j)).getName().equals(name)) {
                initializers.removeElementAt(j);
            }
        }
    }

    /** The settings of a kit class as the initializers make them. */
    public static synchronized Map getSettings(Class kitClass) {
        Map m = new HashMap();
        for (int j = 0; j < initializers.size(); j++) {
            ((Initializer) initializers.elementAt(j)).updateSettingsMap(kitClass, m);
        }
        return m;
    }

    public static Object getValue(Class kitClass, String settingName) {
        return getSettings(kitClass).get(settingName);
    }
}
