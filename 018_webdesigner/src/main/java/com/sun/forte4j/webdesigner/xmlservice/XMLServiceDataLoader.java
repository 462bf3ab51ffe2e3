/*
 * Groups the files of one service around a primary .xms file and keeps the secondary files named
 * after it. findPrimaryFile maps a .xmm file named base$suffix, or a file whose extension is in
 * the extension map, to the sibling .xms that owns it. The secondary entries rename, move and copy
 * their files under names built by determineName from the primary name. A copy needs the primary
 * entry to be copied first, because that step sets copiedPrimaryName for the secondaries. The
 * extension map is built lazily from four fixed extensions plus those reported by the registered
 * servers, and a registry listener then adds or removes server extensions as servers come and go.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.io.IOException;
import java.util.HashMap;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class XMLServiceDataLoader extends MultiFileLoader {
    static final long serialVersionUID =  7328243480713428395L;

    /**
     * Set by the primary entry's copy and read by each secondary entry's copy, so it holds the new
     * primary name only after the primary has been copied.
     */
    String copiedPrimaryName; // name of the last copied primary file

    /**
     * Maps a file extension either to itself, for the four built-in extensions, or to the Server
     * that first registered it. It stays null until getServerInfo runs, and inExtMap only tests
     * whether a key is present.
     */
    private HashMap extMap;

    //
    // Constructors

    public XMLServiceDataLoader() {
        // The representation class is named by its fully qualified class name.
        super("com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject"); //NOI18N
    }

    public XMLServiceDataLoader(Class representationClass) {
        super(representationClass);
    }

    protected String defaultDisplayName() {
        return NbBundle.getMessage(XMLServiceDataLoader.class, "LBL_loaderName"); //NOI18N
    }

    /**
     * The null elements split the action menu into groups.
     */
    protected SystemAction[] defaultActions() {
        return new SystemAction[] {
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.AddAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.ImportEJBAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.ResolveAction.class),
            SystemAction.get(org.openide.actions.FileSystemAction.class),

            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.AssembleWebCentricAction.class),

            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.WebServiceDeployAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.WebServiceExecuteAction.class),
            null,
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.NewClientAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.GenerateAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.GenerateWSDLAction.class),
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.DeploymentDescriptorSubmenuAction.class),
            null,
            SystemAction.get(com.sun.forte4j.webdesigner.xmlservice.actions.PublishToRegistryAction.class),
            null,
            SystemAction.get(org.openide.actions.CutAction.class),
            SystemAction.get(org.openide.actions.CopyAction.class),
            SystemAction.get(org.openide.actions.PasteAction.class),
            null,
            SystemAction.get(org.openide.actions.DeleteAction.class),
            SystemAction.get(org.openide.actions.RenameAction.class),
            null,
            SystemAction.get(org.openide.actions.PropertiesAction.class),
        };
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile)
        throws DataObjectExistsException, IOException {
        return new XMLServiceDataObject(primaryFile, this);
    }

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject dobj, FileObject primaryFile) {
        // Copies the primary file as usual but records the copy's name, which the secondary
        // entries' copy then reuses.
        return new FileEntry(dobj, primaryFile) {
            public FileObject copy(FileObject f, String s) throws IOException {
                FileObject file = super.copy(f, s);
                copiedPrimaryName = file.getName(); // used to name the copied secondary files
                return file;
            }
        };
    }

    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject dobj, FileObject secondaryFile) {
        return new FileEntry(dobj, secondaryFile) {

            // The requested name s is ignored; the target name is derived from copiedPrimaryName.
            // For example, with a copied primary named Bar, a file named Foo$x.xmm is copied as
            // Bar$x.xmm.
            public FileObject copy(FileObject f, String s) throws IOException {
                FileObject file = this.getFile();
                String name = XMLServiceDataLoader.this.determineName(file, f, copiedPrimaryName);
                file = file.copy(f, name, file.getExt());
                return file;
            }

            // The name passed in is treated as the new primary name, and the secondary file's own
            // name is derived from it.
            public FileObject rename(String name) throws IOException {
                FileObject file = this.getFile();
                FileObject parent = file.getParent();
                name = XMLServiceDataLoader.this.determineName(file, parent, name);
                // The lock is released afterwards only if this entry did not already hold one
                // before takeLock, so an existing lock is left held for its owner.
                boolean locked = isLocked();
                FileLock lock = takeLock();
                try {
                    file.rename(lock, name, file.getExt());
                } finally {
                    if (!locked)
                        lock.releaseLock();
                }
                return file;
            }

            public FileObject move(FileObject targetFolder, String s) throws IOException {
                FileObject file = this.getFile();
                // The requested name s is overwritten by a name derived from the primary file's
                // current name, so the secondary keeps matching the primary after the move.
                String primaryName = this.getDataObject().getPrimaryEntry().getFile().getName();
                s = XMLServiceDataLoader.this.determineName(file, targetFolder, primaryName);
                boolean locked = isLocked();
                FileLock lock = takeLock();
                FileObject ret = null;
                try {
                    ret = file.move(lock, targetFolder, s, file.getExt());
                } finally {
                    if (!locked)
                        lock.releaseLock();
                }
                return ret;
            }

        };
    }

    // Name of a secondary file derived from the primary name

    final String determineName(FileObject file, FileObject targetFolder, String primaryName) {
        // A .xmm file keeps its suffix from the first "$" onward: primary Baz and file Foo$bar.xmm
        // give Baz$bar. A file with a mapped extension whose name ends in RPC gives BazRPC. Any
        // other file takes the primary name exactly. A .xmm name needs a "$", because indexOf
        // returns -1 otherwise and substring(-1) throws StringIndexOutOfBoundsException.
        String s = primaryName;
        String filename = file.getName();
        String ext = file.getExt();

        if (ext.equals("xmm")) { // NOI18N
            // Keep the suffix starting at the "$" sign
            int index = filename.indexOf("$"); // NOI18N
            s = s + filename.substring(index);
        } else {
            // Compare ext with the registered server extensions:
            if (inExtMap(ext) && filename.endsWith("RPC")) { // NOI18N
                s = s + "RPC"; // NOI18N
            }
        }

        return s;
    }


    /** Look for the primary XMS filename/object from some member of the service.
     * Find by filename: xmm file: xmmbase$middle; common: xmsbase.xms.
     */
    protected FileObject findPrimaryFile(FileObject fo) {
        // Checks run in order and the first match wins. A null result means the file does not
        // belong to this loader.
        String ext = fo.getExt();

        if (ext.equals("xms")) {  // NOI18N
            return fo;
        }

        if (ext.equals("xmm")) {  // NOI18N
            String base = fo.getName();
            // The primary name is the part before the "$"
            int dollarIndex = base.indexOf("$"); // NOI18N
            // A .xmm name with no "$", or with no matching .xms file, falls through to the
            // extension checks below.
            if (dollarIndex >= 0) {
                base = base.substring(0, dollarIndex);
                FileObject primary = fo.getParent().getFileObject(base, "xms"); // NOI18N
                if (primary != null) {
                    return primary;
                }
            }
        }

        // Compare ext with the registered server extensions:
        if (inExtMap(ext)) {
            // Finds a sibling with the same base name and the .xms extension, so Foo.ejbjar maps
            // to Foo.xms.
            FileObject primary = FileUtil.findBrother(fo, "xms"); // NOI18N
            if (primary != null) {
                return primary;
            }
        }

        if (inExtMap(ext) && fo.getName().endsWith("RPC")) { // NOI18N
            // Strips the three-character RPC suffix. FooRPC.xmswar becomes Foo and then maps to
            // Foo.xms, which handles the case where no FooRPC.xms exists.
            String base = fo.getName().substring(0, fo.getName().length() - 3);
            FileObject primary = fo.getParent().getFileObject(base, "xms"); // NOI18N
            if (primary != null) {
                return primary;
            }
        }

        return null;
    }

    /**
     * Calling getServerInfo first ensures the map exists before the lookup.
     */
    public synchronized boolean inExtMap(String ext) {
        getServerInfo();
        return extMap.get(ext) != null;
    }

    /**
     * The map is built only once. After it is assigned the method does nothing, even when the
     * registry returned no servers and only the built-in extensions are present.
     */
    synchronized void getServerInfo() {
        if (extMap == null) {
            // Register the default file extensions, then those of the known servers
            extMap = new HashMap();
            extMap.put("xmsjar", "xmsjar"); // NOI18N
            extMap.put("xmswar", "xmswar"); // NOI18N
            extMap.put("webwar", "webwar"); // NOI18N
            extMap.put("ejbjar", "ejbjar"); // NOI18N

            // The listener is given to the registry here, so later server additions and removals
            // update the map built below.
            SrvRegListener list = new SrvRegListener();
            Server[] servers = ServerRegistryImpl.getRegistry().getServers(list);
            if (servers == null)
                return;

            for (int i=0; i < servers.length; i++) {
                addServer(servers[i]);
            }
            return;
        }
    }

    /**
     * The server is cast to AppServer or WebServer according to what it claims to support. An
     * EAR-capable server goes through both blocks.
     */
    synchronized void removeServer(Server server) {
        if (server == null)
            return;

        if (server.supportsEarFiles() || server.supportsEjbJarFiles()) {
            AppServer eserver = (AppServer)server;
            ConfigSupport es;
            if ((es = eserver.getEjbModuleConfigSupport()) != null) {
                String exts[];
                if ((exts = es.getFileExtensions()) != null)
                    for (int i=0; i < exts.length; i++) {
                        // An extension is removed only if the mapped value is this exact server
                        // object. Built-in extensions, and extensions first claimed by another
                        // server, stay in the map.
                        if (extMap.get(exts[i])==eserver) {
                            extMap.remove(exts[i]);
                        }
                    }
            }

            ConfigSupport cs;
            if ((cs = eserver.getEjbConfigSupport()) != null) {
                String exts[];
                if ((exts = cs.getFileExtensions()) != null)
                    for (int i=0; i < exts.length; i++) {
                        if (extMap.get(exts[i])==eserver) {
                            extMap.remove(exts[i]);
                        }
                    }
            }
        }

        if (server.supportsEarFiles() || server.supportsWarFiles()) {
            WebServer wserver = (WebServer)server;
            ConfigSupport cs;
            if ((cs = wserver.getWebConfigSupport()) != null) {
                String exts[];
                if ((exts = cs.getFileExtensions()) != null)
                    for (int i=0; i < exts.length; i++) {
                        if (extMap.get(exts[i])==wserver) {
                            extMap.remove(exts[i]);
                        }
                    }
            }
        }
    }

    /**
     * The first claim on an extension wins. An extension that is already mapped, whether built-in
     * or held by another server, is not replaced.
     */
    synchronized void addServer(Server server) {
        if (server == null) {
            return;
        }

        if (server.supportsEarFiles() || server.supportsWarFiles()) {
            WebServer wserver = (WebServer)server;
            ConfigSupport cs;
            if ((cs = wserver.getWebConfigSupport()) != null) {
                String exts[];
                if ((exts = cs.getFileExtensions()) != null)
                    for (int i=0; i < exts.length; i++) {
                        if (extMap.get(exts[i]) != null) {
                            Object prev = extMap.get(exts[i]);
                            if (prev instanceof Server) {
                                ((Server)prev).getDisplayName();
                            } else {
                                prev.toString();
                            }
                        } else {
                            extMap.put(exts[i], wserver);
                        }
                    }
            }
        }
        // A server that supports EAR files is handled both as a web server above and as an app
        // server here, so it can register extensions from all three config supports.
        if (server.supportsEarFiles() || server.supportsEjbJarFiles()) {
            AppServer eserver = (AppServer)server;
            ConfigSupport ms;
            if ((ms = eserver.getEjbModuleConfigSupport()) != null) {
                String exts[];
                if ((exts = ms.getFileExtensions()) != null)
                    for (int i=0; i < exts.length; i++) {
                        if (extMap.get(exts[i]) != null) {
                            Object prev = extMap.get(exts[i]);
                            if (prev instanceof Server) {
                                ((Server)prev).getDisplayName();
                            } else {
                                prev.toString();
                            }
                        } else {
                            extMap.put(exts[i], eserver);
                        }
                    }
            }

            ConfigSupport es;
            if ((es = eserver.getEjbConfigSupport()) != null) {
                String exts[];
                if ((exts = es.getFileExtensions()) != null)
                    for (int i=0; i < exts.length; i++) {
                        if (extMap.get(exts[i]) != null) {
                            Object prev = extMap.get(exts[i]);
                            if (prev instanceof Server) {
                                ((Server)prev).getDisplayName();
                            } else {
                                prev.toString();
                            }
                        } else {
                            extMap.put(exts[i], eserver);
                        }
                    }
            }
        }
    }

    /**
     * Forwards server additions and removals to the loader's synchronized methods, which keeps the
     * map consistent with the registry. Changes to the default server are ignored.
     */
    class SrvRegListener implements ServerRegistryImpl.ServerRegistryListener {
        public void setAppDefault(ServerRegistryImpl.InstanceEvent ev) {
        }

        public void setWebDefault(ServerRegistryImpl.InstanceEvent ev) {
        }

        public void added(ServerRegistryImpl.ServerEvent ev) {
            XMLServiceDataLoader.this.addServer(ev.getServer());
        }

        public void removed(ServerRegistryImpl.ServerEvent ev) {
            XMLServiceDataLoader.this.removeServer(ev.getServer());
        }
    }
}
