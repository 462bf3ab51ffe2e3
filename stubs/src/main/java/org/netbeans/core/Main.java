/* Stand-in for the host IDE's launcher: mounts a directory, loads the modules on the class path (manifests, layers,
   loaders, installers) and shows the main window (menus, explorer, property sheet, File > New). */
package org.netbeans.core;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.nodes.ConnectionNode;
import org.netbeans.modules.db.explorer.nodes.RootNode;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.modules.ModuleInfo;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

public final class Main {

    private static ClassLoader loader;
    private static final List MODULES = new ArrayList();
    private static LocalFileSystem mounted;
    private static JLabel statusLine;
    private static JFrame window;

    private Main() {
    }

    /** Starts the IDE on the directory named by args[0] (the current directory when none is given). */
    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "."); // NOI18N
        start(dir);
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    showWindow();
                }
            });
        }
    }

    /** Starts without a window: mounts the directory and loads the modules of this class's loader. */
    public static void start(File dir) throws IOException {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        start(dir, l != null ? l : Main.class.getClassLoader());
    }

    /** Starts without a window, loading the modules whose manifests the given class loader finds. */
    public static synchronized void start(File dir, ClassLoader modules) throws IOException {
        loader = modules;
        // the install and user directories the modules read (the original launcher always sets them)
        if (System.getProperty("netbeans.home") == null) { // NOI18N
            System.setProperty("netbeans.home", System.getProperty("ide.home", System.getProperty("user.dir"))); // NOI18N
        }
        if (System.getProperty("netbeans.user") == null) { // NOI18N
            File user = new File(System.getProperty("user.home"), ".ide-j2ee"); // NOI18N
            System.setProperty("netbeans.user", user.getAbsolutePath()); // NOI18N
        }
        new File(System.getProperty("netbeans.user")).mkdirs(); // NOI18N
        // the JDK the IDE runs on, which the launcher names too
        if (System.getProperty("jdk.home") == null) { // NOI18N
            System.setProperty("jdk.home", System.getProperty("java.home")); // NOI18N
        }
        // the editors of the Java source model's values that the property sheets show
        java.beans.PropertyEditorManager.registerEditor(org.openide.src.Identifier[].class,
            org.openide.explorer.propertysheet.editors.IdentifierArrayEditor.class);
        TopManager.setDefault(new NbTopManager());
        SystemFileSystem sfs = new SystemFileSystem();
        Repository.setDefault(new Repository(sfs));
        Services.register(Repository.getDefault());
        Services.register(DataLoaderPool.getDefault());
        Services.register(org.openide.actions.ActionManager.getDefault());
        mounted = new LocalFileSystem();
        try {
            mounted.setRootDirectory(dir);
        } catch (java.beans.PropertyVetoException e) {
            throw new IOException(e.toString());
        }
        Repository.getDefault().addFileSystem(mounted);
        Kept.restore();

        MODULES.clear();
        Enumeration en = modules.getResources("META-INF/MANIFEST.MF"); // NOI18N
        while (en.hasMoreElements()) {
            URL u = (URL) en.nextElement();
            Manifest m;
            InputStream in = u.openStream();
            try {
                m = new Manifest(in);
            } finally {
                in.close();
            }
            if (m.getMainAttributes().getValue("OpenIDE-Module") == null) continue; // NOI18N
            Module mod = new Module(m, u);
            MODULES.add(mod);
            Services.register(mod);
        }
        // layers first, so loaders and installers find the merged system file system
        for (Iterator it = MODULES.iterator(); it.hasNext(); ) {
            Module mod = (Module) it.next();
            String layer = mod.attr("OpenIDE-Module-Layer"); // NOI18N
            if (layer == null) continue;
            URL lu = modules.getResource(layer.startsWith("/") ? layer.substring(1) : layer); // NOI18N
            if (lu == null) {
                ErrorManager.getDefault().log(ErrorManager.WARNING, "No layer " + layer + " for " + mod.getCodeName()); // NOI18N
                continue;
            }
            try {
                sfs.addLayer(lu, modules);
            } catch (IOException e) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            }
        }
        for (Iterator it = MODULES.iterator(); it.hasNext(); ) {
            Module mod = (Module) it.next();
            Map entries = mod.manifest.getEntries();
            for (Iterator e = entries.keySet().iterator(); e.hasNext(); ) {
                String name = (String) e.next();
                Attributes a = (Attributes) entries.get(name);
                if (!"Loader".equals(a.getValue("OpenIDE-Module-Class"))) continue; // NOI18N
                String cn = name.endsWith(".class") ? name.substring(0, name.length() - 6) : name; // NOI18N
                cn = cn.replace('/', '.');
                try {
                    Class c = Class.forName(cn, true, modules);
                    // Loaders go into the pool in manifest order. The Install-Before and
                    // Install-After attributes, which order loaders in the NetBeans module system,
                    // are ignored here.
                    DataLoaderPool.getDefault().install(DataLoader.getLoader(c));
                } catch (Exception ex) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, ex);
                } catch (LinkageError ex) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, ex);
                }
            }
        }
        // Installers run in the order the class loader finds the manifests, and no dependency is
        // checked. The NetBeans module system orders modules by their declared dependencies and
        // does not enable a module whose dependencies are missing.
        for (Iterator it = MODULES.iterator(); it.hasNext(); ) {
            Module mod = (Module) it.next();
            String inst = mod.attr("OpenIDE-Module-Install"); // NOI18N
            if (inst == null) continue;
            String cn = inst.endsWith(".class") ? inst.substring(0, inst.length() - 6) : inst; // NOI18N
            cn = cn.replace('/', '.');
            try {
                Class c = Class.forName(cn, true, modules);
                mod.installer = (ModuleInstall) SharedClassObject.findObject(c, true);
                mod.installer.restored();
            } catch (Exception ex) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, ex);
            } catch (LinkageError ex) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, ex);
            }
        }
    }

    /** The class loader of the modules. */
    public static ClassLoader loader() {
        if (loader != null) return loader;
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : Main.class.getClassLoader();
    }

    /** The loaded modules (ModuleInfo). */
    public static List getModules() {
        return Collections.unmodifiableList(MODULES);
    }

    /** The file system of the mounted directory. */
    public static LocalFileSystem getMountedFileSystem() {
        return mounted;
    }

    /** Asks to save the modified objects, then every installer whether the IDE may close; if all agree, closes them
        and keeps the options' settings and the debugger's breakpoints in the user directory. */
    public static boolean exit() {
        if (!saveModified()) return false;
        for (Iterator it = MODULES.iterator(); it.hasNext(); ) {
            Module m = (Module) it.next();
            if (m.installer != null && !m.installer.closing()) return false;
        }
        for (Iterator it = MODULES.iterator(); it.hasNext(); ) {
            Module m = (Module) it.next();
            if (m.installer != null) m.installer.close();
        }
        // the settings the modules put in their options, read back at the next start
        Kept.keep();
        SharedClassObject.store();
        org.netbeans.modules.debugger.CoreDebugger.store();
        if (window != null) window.dispose();
        return true;
    }

    /** As the host, the file systems mounted besides the given directory and the database connections
        (without their passwords) are kept at exit and there again at the next start. */
    static final class Kept extends org.openide.options.SystemOption {
        public String displayName() {
            return "Mounted File Systems"; // NOI18N
        }

        static void keep() {
            List dirs = new ArrayList();
            org.openide.filesystems.FileSystem[] fs = Repository.getDefault().toArray();
            for (int i = 0; i < fs.length; i++)
                if (fs[i] instanceof LocalFileSystem && fs[i] != mounted && !fs[i].isHidden())
                    dirs.add(((LocalFileSystem) fs[i]).getRootDirectory().getPath());
            List cons = new ArrayList();
            Node[] n = RootNode.getInstance().getChildren().getNodes();
            for (int i = 0; i < n.length; i++) {
                if (!(n[i] instanceof ConnectionNode)) continue;
                DatabaseNodeInfo c = ((ConnectionNode) n[i]).getInfo();
                cons.add(new String[] { c.getDriver(), c.getDatabase(), c.getUser(), c.getSchema() });
            }
            Kept k = (Kept) findObject(Kept.class, true);
            k.putProperty("mounts", dirs); // NOI18N
            k.putProperty("connections", cons); // NOI18N
        }

        static void restore() throws IOException {
            Kept k = (Kept) findObject(Kept.class, true);
            List dirs = (List) k.getProperty("mounts"); // NOI18N
            for (int i = 0; dirs != null && i < dirs.size(); i++) {
                File f = new File((String) dirs.get(i));
                // a directory deleted since, or the one given this time, is not mounted again
                if (!f.isDirectory() || f.equals(mounted.getRootDirectory())) continue;
                LocalFileSystem fs = new LocalFileSystem();
                try {
                    fs.setRootDirectory(f);
                } catch (java.beans.PropertyVetoException e) {
                    throw new IOException(e.toString());
                }
                Repository.getDefault().addFileSystem(fs);
            }
            List cons = (List) k.getProperty("connections"); // NOI18N
            for (int i = 0; cons != null && i < cons.size(); i++) {
                String[] c = (String[]) cons.get(i);
                RootNode.getInstance().addConnection(new ConnectionNodeInfo(c[0], c[1], c[2], null, c[3]));
            }
        }
    }

    /** As the host at exit: the modified objects are saved (Save All) or dropped (Discard); Cancel keeps the IDE open. */
    private static boolean saveModified() {
        DataObject[] mod = DataObject.getRegistry().getModified();
        if (mod.length == 0) return true;
        StringBuffer msg = new StringBuffer("Save the modified objects?\n"); // NOI18N
        for (int i = 0; i < mod.length; i++)
            msg.append("\n").append(mod[i].getPrimaryFile().getPackageNameExt('/', '.')); // NOI18N
        Object saveAll = "Save All", discard = "Discard"; // NOI18N
        Object r = DialogDisplayer.getDefault().notify(new NotifyDescriptor(msg.toString(), "Exit", // NOI18N
            NotifyDescriptor.DEFAULT_OPTION, NotifyDescriptor.QUESTION_MESSAGE,
            new Object[] { saveAll, discard, NotifyDescriptor.CANCEL_OPTION }, saveAll));
        if (r == discard) return true;
        if (r != saveAll) return false;
        for (int i = 0; i < mod.length; i++) {
            SaveCookie sc = (SaveCookie) mod[i].getCookie(SaveCookie.class);
            if (sc == null) continue;
            try {
                sc.save();
            } catch (IOException e) {
                ErrorManager.getDefault().notify(e);
                return false;
            }
        }
        return true;
    }

    static void status(final String s) {
        if (statusLine == null) return;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusLine.setText(s.length() == 0 ? " " : s); // NOI18N
            }
        });
    }

    // ---- the main window ----

    static final class Explorer extends javax.swing.JPanel implements ExplorerManager.Provider {
        final ExplorerManager manager = new ExplorerManager();

        Explorer() {
            super(new BorderLayout());
        }

        public ExplorerManager getExplorerManager() {
            return manager;
        }
    }

    /** True from when the main window was left until the user comes back to it. */
    private static boolean away;

    private static void refreshMounted() {
        org.openide.util.RequestProcessor.postRequest(new Runnable() {
            public void run() {
                mounted.refresh(false);
            }
        });
    }

    static void showWindow() {
        window = new JFrame("IDE - " + mounted.getDisplayName()); // NOI18N
        NbTopManager.setMainWindow(window);
        window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                if (exit()) System.exit(0);
            }

            public void windowActivated(java.awt.event.WindowEvent e) {
                away = false;
                // files changed outside the IDE show up when the user comes back
                refreshMounted();
            }

            public void windowDeactivated(java.awt.event.WindowEvent e) {
                away = true;
            }
        });
        window.setJMenuBar(menuBar());

        // one tab per root, as the host's Explorer: the Filesystems and Runtime nodes are roots (no parent)
        final Explorer[] explorers = { new Explorer(), new Explorer() };
        Node[] roots = { RepositoryNode.create(null), RuntimeNode.create() };
        final javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
        final PropertySheet sheet = new PropertySheet();
        for (int i = 0; i < explorers.length; i++) {
            final Explorer explorer = explorers[i];
            explorer.add(new BeanTreeView(), BorderLayout.CENTER);
            explorer.manager.setRootContext(roots[i]);
            explorer.manager.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent ev) {
                    if (ExplorerManager.PROP_SELECTED_NODES.equals(ev.getPropertyName())) {
                        Node[] s = explorer.manager.getSelectedNodes();
                        NbTopManager.activate(s);
                        sheet.setNodes(s);
                    }
                }
            });
            tabs.addTab(roots[i].getDisplayName(), explorer);
        }
        tabs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                Node[] s = ((Explorer) tabs.getSelectedComponent()).manager.getSelectedNodes();
                NbTopManager.activate(s);
                sheet.setNodes(s);
            }
        });
        window.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent e) {
                // an explorer inside a dialog may have set the activated nodes: back to this selection;
                // a window the user worked in last (a debugger view) stays active while he uses the menus
                if (NbTopManager.registry().getActivated() == null)
                    NbTopManager.activate(((Explorer) tabs.getSelectedComponent()).manager.getSelectedNodes());
            }
        });
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
            public void eventDispatched(java.awt.AWTEvent e) {
                if (e.getID() != java.awt.event.MouseEvent.MOUSE_PRESSED || !(e.getSource() instanceof java.awt.Component))
                    return;
                java.awt.Component c = (java.awt.Component) e.getSource();
                // with no window manager the window is not activated again when a dialog closes (nor
                // when the user comes back): the user's first click in it after it was left tells of the return
                if (away && SwingUtilities.getWindowAncestor(c) == window) {
                    away = false;
                    refreshMounted();
                }
                // a click in the Explorer makes it the active window again (the menus leave the last one active)
                if (SwingUtilities.isDescendingFrom(c, tabs))
                    NbTopManager.activate(((Explorer) tabs.getSelectedComponent()).manager.getSelectedNodes());
            }
        }, java.awt.AWTEvent.MOUSE_EVENT_MASK);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, sheet);
        split.setResizeWeight(0.5);
        statusLine = new JLabel(" "); // NOI18N
        window.getContentPane().add(split, BorderLayout.CENTER);
        window.getContentPane().add(statusLine, BorderLayout.SOUTH);
        window.setSize(900, 600);
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }

    private static String strip(String s) {
        int i = s.indexOf('&');
        return i < 0 ? s : s.substring(0, i) + s.substring(i + 1);
    }

    /** Menu bar: File (New..., the layers' File items, Exit), then every other folder of Menu. */
    static JMenuBar menuBar() {
        JMenuBar bar = new JMenuBar();
        FileObject menus = Repository.getDefault().getDefaultFileSystem().findResource("Menu"); // NOI18N
        JMenu file = new JMenu("File"); // NOI18N
        JMenuItem newItem = new JMenuItem("New..."); // NOI18N
        newItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newFromTemplate();
            }
        });
        file.add(newItem);
        JMenuItem save = new JMenuItem("Save"); // NOI18N
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // the activated nodes' save cookies: the active editor's object, or the Explorer's
                // selection (a module changed by Add EJB, ...)
                org.openide.util.actions.SystemAction.get(org.openide.actions.SaveAction.class).actionPerformed(e);
            }
        });
        file.add(save);
        FileObject fileFolder = menus == null ? null : menus.getFileObject("File"); // NOI18N
        if (fileFolder != null) {
            file.addSeparator();
            fill(file, fileFolder);
        }
        file.addSeparator();
        JMenuItem exit = new JMenuItem("Exit"); // NOI18N
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (exit()) System.exit(0);
            }
        });
        file.add(exit);
        bar.add(file);
        if (menus != null) {
            FileObject[] c = menus.getChildren();
            for (int i = 0; i < c.length; i++) {
                if (!c[i].isFolder() || c[i].getName().equals("File")) continue; // NOI18N
                JMenu m = new JMenu(strip(c[i].getName()));
                fill(m, c[i]);
                bar.add(m);
            }
        }
        return bar;
    }

    /** Fills the menu from the folder, and again when it is opened after the folder changed. */
    private static void fill(final JMenu menu, final FileObject folder) {
        final int start = menu.getMenuComponentCount();
        final int[] count = { items(menu, folder) };
        final boolean[] changed = { false };
        folder.addFileChangeListener(new org.openide.filesystems.FileChangeAdapter() {
            public void fileDataCreated(org.openide.filesystems.FileEvent fe) {
                changed[0] = true;
            }

            public void fileFolderCreated(org.openide.filesystems.FileEvent fe) {
                changed[0] = true;
            }

            public void fileDeleted(org.openide.filesystems.FileEvent fe) {
                changed[0] = true;
            }

            public void fileRenamed(org.openide.filesystems.FileRenameEvent fe) {
                changed[0] = true;
            }
        });
        menu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent e) {
                JMenu m = (JMenu) e.getSource();
                if (changed[0]) {
                    changed[0] = false;
                    for (int i = 0; i < count[0]; i++) m.remove(start);
                    JMenu fresh = new JMenu();
                    count[0] = items(fresh, folder);
                    java.awt.Component[] c = fresh.getMenuComponents();
                    for (int i = 0; i < c.length; i++) m.add(c[i], start + i);
                }
                // actions on the selected nodes are enabled as the selection allows
                for (int i = 0; i < m.getItemCount(); i++) {
                    JMenuItem it = m.getItem(i);
                    Object a = it == null ? null : it.getClientProperty("ideAction"); // NOI18N
                    if (a instanceof javax.swing.Action) it.setEnabled(((javax.swing.Action) a).isEnabled());
                }
            }

            public void menuDeselected(javax.swing.event.MenuEvent e) {
            }

            public void menuCanceled(javax.swing.event.MenuEvent e) {
            }
        });
    }

    /** Adds the folder's items (submenus, and the objects of its .instance files and instance
        cookies); returns how many were added. */
    private static int items(JMenu menu, FileObject folder) {
        int before = menu.getMenuComponentCount();
        FileObject[] c = folder.getChildren();
        for (int i = 0; i < c.length; i++) {
            if (c[i].isFolder()) {
                JMenu sub = new JMenu(strip(c[i].getName()));
                fill(sub, c[i]);
                menu.add(sub);
                continue;
            }
            try {
                Object o = null;
                if ("instance".equals(c[i].getExt())) { // NOI18N
                    o = Services.instanceOf(c[i]);
                } else {
                    // a file whose data object has an instance cookie (a custom action, ...)
                    org.openide.cookies.InstanceCookie ic = (org.openide.cookies.InstanceCookie) org.openide.loaders.DataObject.find(c[i]).getCookie(org.openide.cookies.InstanceCookie.class);
                    if (ic != null) o = ic.instanceCreate();
                }
                if (o != null) addItem(menu, c[i], o);
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            } catch (LinkageError e) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            }
        }
        return menu.getMenuComponentCount() - before;
    }

    /** Adds the menu item of one file's object: a separator, a presenter's item or an action's item. */
    private static void addItem(JMenu menu, FileObject file, Object o) {
        if (o instanceof javax.swing.JSeparator || file.getName().endsWith("Separator")) { // NOI18N
            menu.addSeparator();
        } else if (o instanceof Presenter.Menu) {
            JMenuItem item = ((Presenter.Menu) o).getMenuPresenter();
            if (item != null) {
                item.putClientProperty("ideAction", o); // NOI18N
                menu.add(item);
            }
        } else if (o instanceof SystemAction) {
            final SystemAction a = (SystemAction) o;
            JMenuItem item = new JMenuItem(strip(a.getName()));
            item.putClientProperty("ideAction", a); // NOI18N
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    a.actionPerformed(e);
                }
            });
            menu.add(item);
        } else if (o instanceof javax.swing.Action) {
            menu.add(new JMenuItem((javax.swing.Action) o));
        }
    }

    /** File > New: the template wizard on the layers' Templates folder. */
    static void newFromTemplate() {
        org.openide.util.RequestProcessor.postRequest(new Runnable() {
            public void run() {
                try {
                    TemplateWizard wiz = new TemplateWizard();
                    // without a selected folder the new objects go to the mounted directory
                    if (getMountedFileSystem() != null) wiz.setTargetFolder(org.openide.loaders.DataFolder.findFolder(getMountedFileSystem().getRoot()));
                    Node[] sel = NbTopManager.registry().getActivatedNodes();
                    if (sel.length == 1) {
                        org.openide.loaders.DataFolder f = (org.openide.loaders.DataFolder) sel[0].getCookie(org.openide.loaders.DataFolder.class);
                        if (f != null) wiz.setTargetFolder(f);
                    }
                    wiz.instantiate();
                } catch (IOException e) {
                    ErrorManager.getDefault().notify(ErrorManager.USER, e);
                } catch (RuntimeException e) {
                    ErrorManager.getDefault().notify(e);
                }
            }
        });
    }

    /** A loaded module: its manifest and installer. */
    static final class Module extends ModuleInfo {
        final Manifest manifest;
        final URL url;
        ModuleInstall installer;

        Module(Manifest manifest, URL url) {
            this.manifest = manifest;
            this.url = url;
        }

        String attr(String name) {
            return manifest.getMainAttributes().getValue(name);
        }

        public String getCodeName() {
            return attr("OpenIDE-Module"); // NOI18N
        }

        public String getCodeNameBase() {
            String n = getCodeName();
            int i = n.indexOf('/');
            return i < 0 ? n : n.substring(0, i);
        }

        public int getCodeNameRelease() {
            String n = getCodeName();
            int i = n.indexOf('/');
            try {
                return i < 0 ? -1 : Integer.parseInt(n.substring(i + 1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        public String getSpecificationVersion() {
            return attr("OpenIDE-Module-Specification-Version"); // NOI18N
        }

        /**
         * Every loaded module counts as enabled in this stub, whereas in the NetBeans module
         * system a module can be disabled and then answers false.
         */
        public boolean isEnabled() {
            return true;
        }

        public Object getAttribute(String a) {
            return attr(a);
        }

        public String toString() {
            return getCodeName();
        }
    }
}
