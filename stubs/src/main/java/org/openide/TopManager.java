/* Stand-in for the host IDE's top manager: the entry to the running IDE (dialogs, repository, loaders, windows, output). */
package org.openide;

import java.awt.Dialog;
import java.net.URL;

import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.windows.InputOutput;
import org.openide.windows.WindowManager;

public abstract class TopManager {

    private static TopManager DEFAULT;

    /** The running IDE; a headless one when no launcher made it. */
    public static synchronized TopManager getDefault() {
        if (DEFAULT == null) DEFAULT = new org.netbeans.core.NbTopManager();
        return DEFAULT;
    }

    /** Used by the launcher. */
    public static synchronized void setDefault(TopManager tm) {
        DEFAULT = tm;
    }

    public abstract Object notify(NotifyDescriptor nd);

    public abstract Dialog createDialog(DialogDescriptor dd);

    public abstract void notifyException(Throwable t);

    public abstract ErrorManager getErrorManager();

    public abstract Repository getRepository();

    public abstract DataLoaderPool getLoaderPool();

    public abstract Places getPlaces();

    public abstract WindowManager getWindowManager();

    public abstract InputOutput getIO(String name, boolean newIO);

    /** The output tab of the given name (made if there is none). */
    public final InputOutput getIO(String name) {
        return getIO(name, false);
    }

    public abstract void setStatusText(String text);

    public abstract ClassLoader currentClassLoader();

    public abstract ClassLoader systemClassLoader();

    public abstract void showUrl(URL url);

    public abstract void showHelp(HelpCtx helpCtx);

    public abstract ServiceType.Registry getServices();

    public abstract org.openide.debugger.Debugger getDebugger() throws org.openide.debugger.DebuggerNotFoundException;

    public abstract javax.swing.text.Keymap getGlobalKeymap();

    private org.openide.util.datatransfer.ExClipboard clipboard;

    /** The IDE's clipboard. */
    public synchronized org.openide.util.datatransfer.ExClipboard getClipboard() {
        if (clipboard == null) clipboard = new org.openide.util.datatransfer.ExClipboard("IDE"); // NOI18N
        return clipboard;
    }

    /** Well-known places of the IDE: nodes and folders. */
    public static interface Places {
        public Nodes nodes();

        public Folders folders();

        /** Well-known nodes. */
        public static interface Nodes {
            public Node repository();

            public Node repository(DataFilter f);

            public Node environment();

            public Node[] roots();
        }

        /** Well-known folders of the system file system. */
        public static interface Folders {
            public DataFolder templates();

            public DataFolder menus();

            public DataFolder actions();

            public DataFolder startup();

            public DataFolder toolbars();
        }
    }
}
