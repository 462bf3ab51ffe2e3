/* Stand-in for the host IDE's window mode: a place where top components are docked. */
package org.openide.windows;

public interface Mode extends java.io.Serializable {
    public String getName();

    public String getDisplayName();

    public boolean dockInto(TopComponent c);

    public TopComponent[] getTopComponents();

    public Workspace getWorkspace();
}
