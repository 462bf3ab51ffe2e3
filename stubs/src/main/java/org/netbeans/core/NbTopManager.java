/* Stand-in for the host IDE's core top manager: repository, loader pool, dialogs, windows, output tabs and places. */
package org.netbeans.core;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.ServiceType;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.windows.InputOutput;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

public class NbTopManager extends TopManager {

    private static final Reg REGISTRY = new Reg();
    private static final Output OUTPUT = new Output();
    private static Frame mainWindow;

    private final Services services = new Services();
    private final Win windowManager = new Win();
    private final PlacesImpl places = new PlacesImpl();
    private String status = ""; // NOI18N

    public NbTopManager() {
    }

    public static Reg registry() {
        return REGISTRY;
    }

    static Output output() {
        return OUTPUT;
    }

    /** True once the launcher's main window is up. */
    public static boolean isWindowShown() {
        return mainWindow != null && mainWindow.isVisible();
    }

    static void setMainWindow(Frame f) {
        mainWindow = f;
    }

    /** Selects nodes as the activated ones (the explorer's selection): the main window is the active one. */
    public static void activate(Node[] nodes) {
        REGISTRY.activated(null);
        REGISTRY.setNodes(nodes);
    }

    public Object notify(NotifyDescriptor nd) {
        return DialogDisplayer.getDefault().notify(nd);
    }

    public Dialog createDialog(DialogDescriptor dd) {
        return DialogDisplayer.getDefault().createDialog(dd);
    }

    public void notifyException(Throwable t) {
        getErrorManager().notify(ErrorManager.EXCEPTION, t);
    }

    public ErrorManager getErrorManager() {
        return ErrorManager.getDefault();
    }

    public Repository getRepository() {
        return Repository.getDefault();
    }

    public DataLoaderPool getLoaderPool() {
        return DataLoaderPool.getDefault();
    }

    public Places getPlaces() {
        return places;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public InputOutput getIO(String name, boolean newIO) {
        return OUTPUT.get(name, newIO);
    }

    public void setStatusText(String text) {
        status = text == null ? "" : text; // NOI18N
        Main.status(status);
    }

    public String getStatusText() {
        return status;
    }

    /** The loader of the user's classes: the mounted file systems (folders, jars) over the modules' loader.
        Made again when the mounted roots or their class files change, so newly compiled classes are seen. */
    public synchronized ClassLoader currentClassLoader() {
        java.util.List urls = new java.util.ArrayList();
        long stamp = 0;
        for (java.util.Enumeration en = getRepository().getFileSystems(); en.hasMoreElements(); ) {
            Object fs = en.nextElement();
            java.io.File root = null;
            if (fs instanceof org.openide.filesystems.LocalFileSystem) {
                root = ((org.openide.filesystems.LocalFileSystem) fs).getRootDirectory();
            } else if (fs instanceof org.openide.filesystems.JarFileSystem) {
                root = ((org.openide.filesystems.JarFileSystem) fs).getJarFile();
            }
            if (root == null) continue;
            try {
                urls.add(root.toURI().toURL());
            } catch (java.net.MalformedURLException e) {
                continue;
            }
            stamp = stamp * 31 + classStamp(root);
        }
        if (userLoader == null || stamp != userLoaderStamp || !urls.equals(userLoaderURLs)) {
            userLoader = new java.net.URLClassLoader((java.net.URL[]) urls.toArray(new java.net.URL[urls.size()]), Main.loader());
            userLoaderStamp = stamp;
            userLoaderURLs = urls;
        }
        return userLoader;
    }

    private ClassLoader userLoader;
    private long userLoaderStamp;
    private java.util.List userLoaderURLs;

    /** Changes when a class file below f is added, removed or rewritten. */
    private static long classStamp(java.io.File f) {
        if (f.isFile()) return f.getName().endsWith(".class") || f.getName().endsWith(".jar") ? f.lastModified() + f.length() : 0; // NOI18N
        java.io.File[] ch = f.listFiles();
        long s = 0;
        for (int i = 0; ch != null && i < ch.length; i++) {
            if (!ch[i].getName().startsWith(".")) s = s * 17 + classStamp(ch[i]); // NOI18N
        }
        return s;
    }

    public ClassLoader systemClassLoader() {
        return Main.loader();
    }

    public void showUrl(URL url) {
        try {
            if (!java.awt.GraphicsEnvironment.isHeadless() && java.awt.Desktop.isDesktopSupported()) {
                java.awt.Desktop.getDesktop().browse(url.toURI());
                return;
            }
        } catch (Exception e) {
            // fall through to the message
        }
        setStatusText(url.toExternalForm());
    }

    /**
     * Here the help context's ID only goes into the status text, while the IDE opens the help page
     * for it.
     */
    public void showHelp(HelpCtx helpCtx) {
        setStatusText("Help: " + (helpCtx == null ? "" : helpCtx.getHelpID())); // NOI18N
    }

    public ServiceType.Registry getServices() {
        return services;
    }

    public org.openide.debugger.Debugger getDebugger() throws org.openide.debugger.DebuggerNotFoundException {
        Object d = org.openide.util.Lookup.getDefault().lookup(org.openide.debugger.Debugger.class);
        if (d == null) throw new org.openide.debugger.DebuggerNotFoundException();
        return (org.openide.debugger.Debugger) d;
    }

    public javax.swing.text.Keymap getGlobalKeymap() {
        javax.swing.text.Keymap k = javax.swing.text.JTextComponent.getKeymap("IDE global keymap"); // NOI18N
        if (k == null) k = javax.swing.text.JTextComponent.addKeymap("IDE global keymap", null); // NOI18N
        return k;
    }

    // ---- places ----

    final class PlacesImpl implements Places, Places.Nodes, Places.Folders {
        public Places.Nodes nodes() {
            return this;
        }

        public Places.Folders folders() {
            return this;
        }

        public Node repository() {
            return RepositoryNode.create(DataFilter.ALL);
        }

        public Node repository(DataFilter f) {
            return RepositoryNode.create(f);
        }

        public Node environment() {
            return RuntimeNode.create();
        }

        public Node[] roots() {
            return new Node[] { repository(), environment() };
        }

        private DataFolder system(String name) {
            FileObject root = Repository.getDefault().getDefaultFileSystem().getRoot();
            try {
                return DataFolder.findFolder(FileUtil.createFolder(root, name));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e.toString());
            }
        }

        public DataFolder templates() {
            return system("Templates"); // NOI18N
        }

        public DataFolder menus() {
            return system("Menu"); // NOI18N
        }

        public DataFolder actions() {
            return system("Actions"); // NOI18N
        }

        public DataFolder startup() {
            return system("Startup"); // NOI18N
        }

        public DataFolder toolbars() {
            return system("Toolbars"); // NOI18N
        }
    }

    // ---- windows ----

    /** The registry of opened and activated top components and of the activated nodes. */
    public static final class Reg implements TopComponent.Registry {
        private final Set opened = new HashSet();
        private TopComponent activated;
        private Node[] nodes = new Node[0];
        private final PropertyChangeSupport supp = new PropertyChangeSupport(this);

        public synchronized Set getOpened() {
            return new HashSet(opened);
        }

        public TopComponent getActivated() {
            return activated;
        }

        public Node[] getCurrentNodes() {
            return nodes;
        }

        public Node[] getActivatedNodes() {
            return nodes;
        }

        public void opened(TopComponent tc) {
            synchronized (this) {
                opened.add(tc);
            }
            supp.firePropertyChange(PROP_OPENED, null, null);
        }

        public void closed(TopComponent tc) {
            synchronized (this) {
                opened.remove(tc);
                if (activated == tc) activated = null;
            }
            supp.firePropertyChange(PROP_OPENED, null, null);
        }

        /** A window got the focus; only an opened one becomes the active one (null: the main window). */
        public void activated(TopComponent tc) {
            // a view shown in an opened window (a tab of the debugger window) counts as opened
            java.awt.Container in = tc == null ? null : javax.swing.SwingUtilities.getAncestorOfClass(TopComponent.class, tc);
            if (tc != null && !tc.isOpened() && !(in != null && ((TopComponent) in).isOpened())) return;
            TopComponent old = activated;
            activated = tc;
            supp.firePropertyChange(PROP_ACTIVATED, old, tc);
            if (tc != null && tc.getActivatedNodes() != null) setNodes(tc.getActivatedNodes());
        }

        /** The nodes of the active window only; others (an explorer a property editor built and never opened) change nothing. */
        public void activatedNodesChanged(TopComponent tc) {
            if (tc == activated && tc.isOpened()) setNodes(tc.getActivatedNodes());
        }

        void setNodes(Node[] n) {
            Node[] old = nodes;
            nodes = n == null ? new Node[0] : n;
            supp.firePropertyChange(PROP_ACTIVATED_NODES, old, nodes);
            supp.firePropertyChange(PROP_CURRENT_NODES, old, nodes);
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            supp.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            supp.removePropertyChangeListener(l);
        }
    }

    /** One workspace whose modes just open the components docked into them. */
    static final class Win extends WindowManager {
        private final Ws ws = new Ws();

        public Frame getMainWindow() {
            if (mainWindow == null && !java.awt.GraphicsEnvironment.isHeadless()) {
                mainWindow = new javax.swing.JFrame("IDE"); // NOI18N
            }
            return mainWindow;
        }

        public Workspace getCurrentWorkspace() {
            return ws;
        }

        public Workspace[] getWorkspaces() {
            return new Workspace[] { ws };
        }

        public TopComponent.Registry getRegistry() {
            return REGISTRY;
        }
    }

    static final class Ws implements Workspace {
        static final long serialVersionUID = 1L;
        private final HashMap modes = new HashMap();

        public String getName() {
            return "Editing"; // NOI18N
        }

        public String getDisplayName() {
            return getName();
        }

        public synchronized Set getModes() {
            return new HashSet(modes.values());
        }

        public synchronized Mode findMode(String name) {
            return (Mode) modes.get(name);
        }

        public synchronized Mode findMode(TopComponent c) {
            java.util.Iterator it = modes.values().iterator();
            while (it.hasNext()) {
                M m = (M) it.next();
                if (m.comps.contains(c)) return m;
            }
            return null;
        }

        public synchronized Mode createMode(String name, String displayName, URL icon) {
            M m = (M) modes.get(name);
            if (m == null) {
                m = new M(name, displayName, this);
                modes.put(name, m);
            }
            return m;
        }

        /**
         * Activating does nothing here, while the IDE switches its shown windows to the
         * workspace's; there is only one workspace, so no switch could happen.
         */
        public void activate() {
        }
    }

    static final class M implements Mode {
        static final long serialVersionUID = 1L;
        final String name;
        final String displayName;
        final transient Workspace ws;
        final transient java.util.ArrayList comps = new java.util.ArrayList();

        M(String name, String displayName, Workspace ws) {
            this.name = name;
            this.displayName = displayName;
            this.ws = ws;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName == null ? name : displayName;
        }

        /**
         * Docking only records the component in the list and always reports success, while the
         * IDE's modes also place the component in their window and can refuse it.
         */
        public synchronized boolean dockInto(TopComponent c) {
            if (!comps.contains(c)) comps.add(c);
            return true;
        }

        public synchronized TopComponent[] getTopComponents() {
            return (TopComponent[]) comps.toArray(new TopComponent[comps.size()]);
        }

        public Workspace getWorkspace() {
            return ws;
        }
    }

    // ---- output ----

    /** The output window: one tab per named output. */
    static final class Output {
        private final HashMap tabs = new HashMap();
        private javax.swing.JFrame frame;
        private javax.swing.JTabbedPane pane;

        synchronized InputOutput get(String name, boolean newIO) {
            NbIO io = (NbIO) tabs.get(name);
            if (io == null || newIO || io.isClosed()) {
                io = new NbIO(name);
                tabs.put(name, io);
                if (io.getArea() != null) add(io);
            }
            return io;
        }

        /**
         * Output tabs go into a separate frame here, while the IDE shows them in its own output
         * window.
         */
        private void add(final NbIO io) {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (frame == null) {
                        frame = new javax.swing.JFrame("Output"); // NOI18N
                        pane = new javax.swing.JTabbedPane();
                        frame.getContentPane().add(pane);
                        frame.setSize(600, 300);
                    }
                    pane.addTab(io.getName(), new javax.swing.JScrollPane(io.getArea()));
                    frame.setVisible(true);
                }
            });
        }

        synchronized void remove(final NbIO io) {
            if (tabs.get(io.getName()) == io) tabs.remove(io.getName());
            if (io.getArea() == null) return;
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (pane == null) return;
                    for (int i = 0; i < pane.getTabCount(); i++) {
                        java.awt.Component c = pane.getComponentAt(i);
                        if (c instanceof javax.swing.JScrollPane && ((javax.swing.JScrollPane) c).getViewport().getView() == io.getArea()) {
                            pane.removeTabAt(i);
                            return;
                        }
                    }
                }
            });
        }

        void select(final NbIO io) {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (pane == null) return;
                    for (int i = 0; i < pane.getTabCount(); i++) {
                        java.awt.Component c = pane.getComponentAt(i);
                        if (c instanceof javax.swing.JScrollPane && ((javax.swing.JScrollPane) c).getViewport().getView() == io.getArea()) {
                            pane.setSelectedIndex(i);
                        }
                    }
                    frame.setVisible(true);
                    frame.toFront();
                }
            });
        }
    }
}
