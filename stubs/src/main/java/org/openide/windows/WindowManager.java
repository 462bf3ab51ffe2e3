/* Stand-in for the host IDE's window manager: the main window, workspaces and the top component registry. */
package org.openide.windows;

public abstract class WindowManager {

    public static WindowManager getDefault() {
        return org.openide.TopManager.getDefault().getWindowManager();
    }

    public abstract java.awt.Frame getMainWindow();

    public abstract Workspace getCurrentWorkspace();

    public abstract Workspace[] getWorkspaces();

    public abstract TopComponent.Registry getRegistry();
}
