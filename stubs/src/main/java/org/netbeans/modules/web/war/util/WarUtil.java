/* Stand-in for the host's web module utilities: debug output of the WAR tools. */
package org.netbeans.modules.web.war.util;

public class WarUtil {

    public static class Debug {
        /** Writes the text to the IDE's log when web module debugging is on (system property web.war.debug). */
        public static void print(String s) {
            if (Boolean.getBoolean("web.war.debug")) { // NOI18N
                System.err.println(s);
            }
        }
    }
}
