/* Stand-in for the host's jar packager: its options, under which other modules add their own
 * jar packager options. */
package org.netbeans.modules.jarpackager.options;

import org.openide.options.ContextSystemOption;
import org.openide.util.SharedClassObject;

public class JarOption extends ContextSystemOption {

    static final long serialVersionUID = -6425123938573460912L;

    public String displayName() {
        return "Jar Packager"; // NOI18N
    }

    /** Returns the shared instance. */
    public static JarOption singleton() {
        return (JarOption) SharedClassObject.findObject(JarOption.class, true);
    }
}
