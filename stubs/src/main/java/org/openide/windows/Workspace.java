/* Stand-in for the host IDE's workspace: a named set of window modes. */
package org.openide.windows;

import java.util.Set;

public interface Workspace extends java.io.Serializable {
    public static final String PROP_MODES = "modes"; // NOI18N
    public static final String PROP_NAME = "name"; // NOI18N

    public String getName();

    public String getDisplayName();

    public Set getModes();

    public Mode findMode(String name);

    public Mode findMode(TopComponent c);

    public Mode createMode(String name, String displayName, java.net.URL icon);

    public void activate();
}
