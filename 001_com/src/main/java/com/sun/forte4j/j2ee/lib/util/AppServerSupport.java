/*
 * Keeps, for one data object, a list of per-server custom configuration data built from each
 * application server in the registry, plus per-subcomponent lists of the same kind keyed by
 * subcomponent name. The constructor registers each server's config files and subscribes to the
 * registry, so servers added or removed later are added here or dropped. Most accessors build the
 * lists lazily on first use. Packaging, validation and property-sheet calls look up the server's
 * entry and pass work to its packager or sheet sets, while save writes each entry back through
 * files named after the data object. Subclasses supply the standard data, subcomponents, config
 * support and packager, and react to the notify calls.
 */
package com.sun.forte4j.j2ee.lib.util;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.impl.CfgInStrmSupport;
import org.netbeans.modules.j2ee.impl.CfgOutStrmSupport;
import org.netbeans.modules.j2ee.impl.DummyAppSrvCustomData;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.windows.OutputWriter;

public abstract class AppServerSupport {

  /**
   * Data object whose primary file gives the folder and base name for every config file read,
   * created or registered here.
   */
  protected MultiDataObject dob;

  /**
   * False until initializeCustomData runs; customDataItems and subItems are null before then, so
   * readers must check this first.
   */
  protected boolean itemsInitialized;

  /**
   * At most one entry per server, in registry order; a dummy entry stands in when a server's
   * config support returned no data.
   */
  protected Vector customDataItems;

  /**
   * Maps a subcomponent name to a Vector holding one CustomData per server entry.
   */
  protected HashMap subItems;

  /**
   * Set by itemModified and cleared by save; save does nothing while this is false.
   */
  protected boolean modified = false;

  /**
   * The registry is given only the wrapper, so this field is what keeps the listener object
   * referenced from this instance.
   */
  private MyAppSrvListener appSrvListener;

  /**
   * Type codes for newComponentCreated: APPASM picks the application config support and EJBMODULE
   * the EJB module one; any other value picks none, so nothing is written.
   */
  public static final int APPASM = 1;

  public static final int EJBMODULE = 2;

  /**
   * Only registers existing servers' files and the listener; building CustomData waits until a
   * method first needs it.
   */
  public AppServerSupport(MultiDataObject dob) {
    if (LogFlags.debug)
      LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport: initializing app servers for " +
                           ((DataObject) dob).getName());
    this.dob = dob;
    ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
    AppServer[] as = registry.getAppServers();
    appSrvListener = new MyAppSrvListener();
    registry.addServerRegistryListener
    (new ServerRegistryImpl.WeakServerRegistryListener(
       appSrvListener));
    if ((as != null) && (as.length > 0)) {
      for (int i = 0; i < as.length; i++)
        registerAppsrvFiles(as[i]);
    }
    itemsInitialized = false;
  }

  /**
   * Synchronized with the double check, so two callers cannot build the lists twice. The flag is
   * set before the servers are added: adding one loads the beans, whose change events rebuild the
   * sheet and come back here, and must not make a second item of a server.
   */
  private synchronized void initializeCustomData() {
    if (itemsInitialized)
      return;
    subItems = new HashMap();
    customDataItems = new Vector();
    itemsInitialized = true;
    // A server without config support gets no entry, since addServerCustomData returns early for
    // it.
    AppServer[] as = ServerRegistryImpl.getRegistry().getAppServers();
    if ((as != null) && (as.length > 0)) {
      for (int i = 0; i < as.length; i++)
        addServerCustomData(as[i]);
    }
  }

  /**
   * For each registered server, asks the config support chosen by type to write initial files
   * named component.ext in the folder's primary file. An IOException from one server is reported
   * in a dialog and the loop goes on to the next server.
   */
  public static void newComponentCreated(String component, DataFolder df, int type) {
    AppServer[] as = ServerRegistryImpl.getRegistry().getAppServers();
    if ((as != null) && (as.length > 0)) {
      for (int i = 0; i < as.length; i++) {
        Object so = null;
        if (type == EJBMODULE)
          so = as[i].getEjbModuleConfigSupport();
        else if (type == APPASM)
          so = as[i].getApplicationConfigSupport();
        if (so != null) {
          try {
            CfgOutStrmSupport[] outs =
            getOutFiles((ConfigSupport) so, component, ((DataObject) df).getPrimaryFile());
            ((ConfigSupport) so).newComponentCreated(component,
                                                     (ConfigOutputStream[]) outs);
            closeOutFiles(outs);
          }
          catch (IOException ioe) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                                             MessageFormat.format(bundle.getString("MSG_appsrv_init_error"),
                                                                  ((Server) as[i]).getDisplayName(),
                                                                  component,
                                                                  ioe.getMessage()),
                                             NotifyDescriptor.ERROR_MESSAGE));
          }
        }
      }
    }
  }

  /**
   * Linear search using forServer; cd is reset after each miss so that running off the end returns
   * null, e.g. two entries with neither matching give null.
   */
  public CustomData getCustomDataItem(Server server) {
    if (! itemsInitialized)
      initializeCustomData();
    if (server == null)
      return null;
    CustomData cd = null;
    for (int i = 0; i < customDataItems.size(); i++) {
      cd = (CustomData) customDataItems.elementAt(i);
      if (cd.forServer(server))
        break;
      cd = null;
    }
    return cd;
  }

  public Iterator getCustomDataItems() {
    if (! itemsInitialized)
      initializeCustomData();
    // The iterator runs over the Vector itself, so adding or removing a server while it is in use
    // can throw ConcurrentModificationException.
    return customDataItems.iterator();
  }

  /**
   * Drops the server's top-level entry and, from each subcomponent Vector, its first matching
   * entry, then unregisters the server's files. If the lists were never built, only the
   * unregistering happens; if they were built but hold no entry for the server, the method returns
   * before unregistering.
   */
  public synchronized void removeAppServer(AppServer server) {
    if (itemsInitialized) {
      CustomData cd = getCustomDataItem(server);
      if (cd == null)
        return;
      customDataItems.remove(cd);
      if (subItems.size() > 0) {
        Collection c = subItems.values();
        Iterator iter = c.iterator();
        while (iter.hasNext()) {
          Vector items = (Vector) iter.next();
          for (int i = 0, I = items.size(); i < I; i++) {
            cd = (CustomData) items.elementAt(i);
            if (cd.forServer(server)) {
              items.remove(i);
              break;
            }
          }
        }
      }
    }
    ConfigSupport cs = getConfigSupport(server);
    if (cs == null)
      return;
    FileObject[] appsrvFiles = getAppsrvFiles(cs);
    unregisterAppsrvFiles(appsrvFiles);
  }

  /**
   * Writes, creating them if needed, config files named after the data object in its folder, then
   * registers them. An entry is added only when the lists already exist and hold none for this
   * server; otherwise it is built later with the rest. An IOException skips the remaining steps
   * and is reported.
   */
  public synchronized void addAppServer(AppServer server) {
    ConfigSupport cs = getConfigSupport(server);
    if (cs == null)
      return;
    try {
      CfgOutStrmSupport[] out_streams = getOutFiles(cs, dob.getName(), dob.getPrimaryEntry().getFile().getParent());
      cs.newComponentCreated(dob.getName(), (ConfigOutputStream[]) out_streams);
      closeOutFiles(out_streams);
      registerAppsrvFiles(server);
      if (itemsInitialized)
        if (getCustomDataItem(server) == null)
          addServerCustomData(server);
    }
    catch (IOException ioe) {
      TopManager.getDefault().notify(new NotifyDescriptor.Message(
                                       MessageFormat.format(bundle.getString("MSG_appsrv_init_error"), ((Server) server).getDisplayName(),
                                                            dob.getName(), ioe.getMessage()),
                                       NotifyDescriptor.ERROR_MESSAGE));
    }
  }

  /**
   * Reads the existing sibling config files, asks the config support for this object's custom data
   * and hands it to the subclass. An IOException while reading leaves the server without an entry.
   */
  private void addServerCustomData(AppServer server) {
    CustomData cd = null;
    ConfigSupport cs = getConfigSupport(server);
    if (cs == null) {
      if (LogFlags.debug)
        LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport: no config support for " +
                             ((Server) server).getDisplayName());
      return;
    }
    try {
      CfgInStrmSupport[] in_streams = getInFiles(cs);
      cd = cs.getCustomData(getStandardData(), (ConfigInputStream[]) in_streams);
      if (cd != null) {
        // Configuration and runtime failures from the subclass are caught and shown in a dialog,
        // so one bad server does not stop the others, and its entry is still added below.
        Throwable ex = null;
        try {
          notifyServerCustomData(server, cd);
        }
        catch (ConfigurationException cfe) {
          ex = cfe;
        }
        catch (RuntimeException rte) {
          ex = rte;
        }
        finally {
          if (ex != null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                                             MessageFormat.format(bundle.getString("MSG_appsrv_init_error"), ((Server) server).getDisplayName(),
                                                                  dob.getName(), ex.getMessage()),
                                             NotifyDescriptor.ERROR_MESSAGE));
          }
        }
      }
      closeInFiles(in_streams);
    }
    catch (IOException ioe) {
      TopManager.getDefault().notify(new NotifyDescriptor.Message(
                                       MessageFormat.format(bundle.getString("MSG_appsrv_init_error"), ((Server) server).getDisplayName(),
                                                            dob.getName(), ioe.getMessage()),
                                       NotifyDescriptor.ERROR_MESSAGE));
      return;
    }
    // A null result becomes a dummy, so every server that got this far still has an entry and
    // later a tab.
    if (cd == null)
      cd = new DummyAppSrvCustomData(server);
    customDataItems.add(cd);
    // Each subcomponent's Vector gains one item per server, in the same order as customDataItems.
    Subcomponent subs[] = getSubcomponents();
    CustomData scd;
    for (int i = 0; i < subs.length; i++) {
      scd = subs[i].getSubCustomData(cd);
      if (scd == null)
        scd = new DummyAppSrvCustomData(cd.getServer());
      addSubItem(subs[i].getName(), scd);
    }
    if (LogFlags.debug)
      LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport: initialized " +
                           ((Server) server).getDisplayName());
  }

  protected void registerAppsrvFiles(AppServer server) {
    ConfigSupport cs = getConfigSupport(server);
    if (cs == null) {
      if (LogFlags.debug)
        LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport: no config support for " +
                             ((Server) server).getDisplayName());
      return;
    }
    // Array positions follow the extension order; a null slot is a file that does not exist yet
    // and is skipped.
    FileObject[] appsrvFiles = getAppsrvFiles(cs);
    for (int i = 0; i < appsrvFiles.length; i++) {
      if (appsrvFiles[i] != null)
        registerAppsrvEntry(appsrvFiles[i]);
    }
  }

  private void unregisterAppsrvFiles(FileObject[] appsrvFiles) {
    for (int i = 0; i < appsrvFiles.length; i++) {
      if (appsrvFiles[i] != null)
        unregisterAppsrvEntry(appsrvFiles[i]);
    }
  }

  /**
   * Builds a fresh Vector with one entry per server, in customDataItems order, replacing any
   * Vector already stored under this name. With no servers no key is stored, so later lookups of
   * this name find nothing.
   */
  public void addSubcomponent(Subcomponent sub) {
    if (! itemsInitialized)
      initializeCustomData();
    Vector subItemDatas = new Vector();
    Iterator iter = customDataItems.iterator();
    while (iter.hasNext()) {
      CustomData cd = (CustomData) iter.next();
      if (LogFlags.debug)
        LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport.addSubcomponent: notifying " + cd.getServer().getDisplayName());
      CustomData sd = notifyNewSubcomponent(cd, sub);
      if (sd == null)
        sd = new DummyAppSrvCustomData(cd.getServer());
      subItemDatas.add(sd);
    }
    if (subItemDatas.size() > 0)
      subItems.put(sub.getName(), subItemDatas);
  }

  /**
   * Appends to the Vector for the name, creating it on first use; the put is harmless when the
   * Vector was already there.
   */
  protected void addSubItem(String compName, CustomData cd) {
    Vector items = (Vector) subItems.get(compName);
    if (items == null)
      items = new Vector();
    items.add(cd);
    subItems.put(compName, items);
  }

  /**
   * Moves the Vector to the new key and overwrites any Vector already stored there; nothing
   * happens when oldName has none. Servers are not notified.
   */
  public void renameSubcomponent(String oldName, String newName) {
    if (! itemsInitialized)
      initializeCustomData();
    Vector v = (Vector) subItems.remove(oldName);
    if (v != null)
      subItems.put(newName, v);
  }

  /**
   * Only notifies each server's entry; customDataItems itself is left as it is.
   */
  public void rename(String newName) {
    if (! itemsInitialized)
      initializeCustomData();
    Iterator iter = customDataItems.iterator();
    while (iter.hasNext()) {
      CustomData cd = (CustomData) iter.next();
      notifyRename(cd, newName);
    }
  }

  /**
   * Each server is notified before the subcomponent's Vector is dropped.
   */
  public void removeSubcomponent(Subcomponent sub) {
    if (! itemsInitialized)
      initializeCustomData();
    Iterator iter = customDataItems.iterator();
    while (iter.hasNext()) {
      CustomData cd = (CustomData) iter.next();
      if (LogFlags.debug)
        LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport.removeSubcomponent: notifying " + cd.getServer().getDisplayName());
      notifySubcomponentRemoved(cd, sub);
    }
    subItems.remove(sub.getName());
  }

  /**
   * Returns one stream per extension, in the same order, on the file component.ext in folder,
   * creating the file when absent. For example component App with two extensions gives two streams
   * on App plus each extension. A null extension list gives an empty array.
   */
  public static CfgOutStrmSupport[] getOutFiles(ConfigSupport cs,
      String component, FileObject folder) {
    String[] extensions = cs.getFileExtensions();
    if (extensions == null)
      return new CfgOutStrmSupport[0];
    CfgOutStrmSupport[] out_streams = new CfgOutStrmSupport[extensions.length];
    for (int i = 0; i < extensions.length; i++) {
      FileObject newFile = folder.getFileObject(component, extensions[i]);
      if (newFile == null) {
        try {
          if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport.getOutFiles: creating " + component + "." + extensions[i]);
          newFile = folder.createData(component, extensions[i]);
        }
        catch (IOException ioe) {
          TopManager.getDefault().notify(new NotifyDescriptor.Message(
                                           MessageFormat.format(bundle.getString("MSG_appsrv_create_error"),
                                                                component, extensions[i], folder.getName(),
                                                                ioe.getMessage()),
                                           NotifyDescriptor.ERROR_MESSAGE));
        }
      }
      else {
        if (LogFlags.debug)
          LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport.getOutFiles: found existing " + component + "." + extensions[i]);
      }
      out_streams[i] = new CfgOutStrmSupport(newFile, extensions[i]);
    }
    return out_streams;
  }

  /**
   * FileUtil.findBrother looks in the same folder for a file with the primary file's name and the
   * given extension; slot i matches extension i and is null when the file is absent.
   */
  private FileObject[] getAppsrvFiles(ConfigSupport cs) {
    FileObject dobFile = dob.getPrimaryEntry().getFile();
    String[] fileExtensions = cs.getFileExtensions();
    if (fileExtensions != null) {
      FileObject[] fileObjects = new FileObject[fileExtensions.length];
      for (int i = 0; i < fileExtensions.length; i++)
        fileObjects[i] = FileUtil.findBrother(dobFile, fileExtensions[i]);
      return fileObjects;
    }
    else
      return new FileObject[0];
  }

  /**
   * Same lookup as getAppsrvFiles, but each slot, found or not, is wrapped in an input stream
   * support for getCustomData.
   */
  private CfgInStrmSupport[] getInFiles(ConfigSupport cs) {
    FileObject dobFile = dob.getPrimaryEntry().getFile();
    String[] fileExtensions = cs.getFileExtensions();
    if (fileExtensions != null) {
      CfgInStrmSupport[] fileObjects = new CfgInStrmSupport[fileExtensions.length];
      for (int i = 0; i < fileExtensions.length; i++) {
        FileObject fo = FileUtil.findBrother(dobFile, fileExtensions[i]);
        fileObjects[i] = new CfgInStrmSupport(fo, fileExtensions[i]);
      }
      return fileObjects;
    }
    else
      return new CfgInStrmSupport[0];
  }

  /**
   * Each close runs even if an earlier one failed, because its IOException is ignored.
   */
  private static void closeInFiles(CfgInStrmSupport[] streams) {
    for (int i = 0; i < streams.length; i++) {
      try {
        streams[i].close();
      }
      catch (IOException ioe) {
      }
    }
  }

  private static void closeOutFiles(CfgOutStrmSupport[] streams) {
    for (int i = 0; i < streams.length; i++) {
      try {
        streams[i].close();
      }
      catch (IOException ioe) {
      }
    }
  }

  /**
   * Returns null, not an empty set, when there is no entry, no packager, or the packager gives a
   * null or empty array, so callers must check for null. The array is copied into a HashSet, so
   * entries equal under equals collapse into one.
   */
  public Set getFinalJarInput(AppServer server, J2eeAppStandardData data,
      List entries) {
    if (! itemsInitialized)
      initializeCustomData();
    ArchiveEntry[] files = null;
    Set files2 = null;
    CustomData cd = getCustomDataItem(server);
    if (cd != null) {
      Packager pkg = getPackager(cd, data);
      if (pkg != null) {
        files = pkg.getFinalJarInput(getStandardData(), entries);
        if (files != null) {
          if (files.length > 0) {
            files2 = new HashSet(Arrays.asList(files));
            if (LogFlags.debug)
              LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport.getFinalJarInput: adding files to archive for " +
                                   ((Server) server).getDisplayName());
          }
        }
      }
    }
    return files2;
  }

  /**
   * Same null-or-set result as getFinalJarInput, asking the packager for ordinary archive input
   * instead.
   */
  public Set getJarInput(AppServer server, J2eeAppStandardData data, Set entries) {
    if (! itemsInitialized)
      initializeCustomData();
    ArchiveEntry[] files = null;
    Set files2 = null;
    CustomData cd = getCustomDataItem(server);
    if (cd != null) {
      Packager pkg = getPackager(cd, data);
      if (pkg != null) {
        files = pkg.getJarInput(getStandardData(), entries);
        if (files != null) {
          if (files.length > 0) {
            files2 = new HashSet(Arrays.asList(files));
            if (LogFlags.debug)
              LogFlags.lgr.putLine(7, LogFlags.module, 8, 1, "AppServerSupport.getJarInput: adding files to archive for " +
                                   ((Server) server).getDisplayName());
          }
        }
      }
    }
    return files2;
  }

  /**
   * Tells the server's packager the archive was built; without an entry or packager it does
   * nothing.
   */
  public void jarCreated(AppServer server, J2eeAppStandardData data) {
    if (! itemsInitialized)
      initializeCustomData();
    CustomData cd = getCustomDataItem(server);
    if (cd != null) {
      Packager pkg = getPackager(cd, data);
      if (pkg != null)
        pkg.archiveCreated(getStandardData());
    }
  }

  /**
   * A server with no entry or no packager counts as valid; otherwise the packager's verdict is
   * returned, and its messages go to a reporter labelled with the server's display name.
   */
  public boolean validate(AppServer server, J2eeAppStandardData data, Collection descriptors) {
    if (! itemsInitialized)
      initializeCustomData();
    MyMessageReporter mmr = new MyMessageReporter(((Server) server).getDisplayName());
    boolean valid = true;
    CustomData cd = getCustomDataItem(server);
    if (cd != null) {
      Packager pkg = getPackager(cd, data);
      if (pkg != null) {
        if (! pkg.validate(getStandardData(), descriptors, mmr))
          valid = false;
      }
    }
    return valid;
  }

  /**
   * Top-level tabs use this object's standard data; nothing is added when no server has an entry.
   */
  public void addTabsToSheet(Sheet sheet) {
    if (! itemsInitialized)
      initializeCustomData();
    if (customDataItems.size() > 0)
      addTabsToSheet(sheet, customDataItems, getStandardData());
  }

  /**
   * Subcomponent tabs come from that subcomponent's Vector and use its own standard data.
   */
  protected void addTabsToSheet(Sheet sheet, Subcomponent sub) {
    if (! itemsInitialized)
      initializeCustomData();
    Vector items = (Vector) subItems.get(sub.getName());
    if ((items != null) && (items.size() > 0))
      addTabsToSheet(sheet, items, sub.getStandardData());
  }

  /**
   * Each entry adds all its sheet sets, or one empty tab when it returns null or none, so every
   * server shows up; sets are gathered first and then put on the sheet in order.
   */
  private void addTabsToSheet(Sheet sheet, Collection c, StandardData data) {
    Sheet.Set[] sets = null;
    Vector v = new Vector();
    Iterator iter = c.iterator();
    while (iter.hasNext()) {
      CustomData cd = (CustomData) iter.next();
      if (((sets = cd.createSheetSets(data)) != null) && (sets.length > 0)) {
        for (int i = 0; i < sets.length; i++)
          v.add(sets[i]);
      }
      else
        v.add(DummyAppSrvCustomData.getEmptyTab(cd.getServer()));
    }
    Iterator iter2 = v.iterator();
    while (iter2.hasNext())
      sheet.put((Sheet.Set) iter2.next());
  }

  /**
   * Writes each entry through streams on files named after the data object. Both modified flags
   * are cleared only after every entry is written, so an exception thrown partway leaves the
   * object still marked modified.
   */
  public synchronized void save() throws IOException {
    if (! isModified())
      return;
    if (! itemsInitialized)
      initializeCustomData();
    CustomDataRoot cd = null;
    for (int i = 0, I = customDataItems.size(); i < I; i++) {
      cd = (CustomDataRoot) customDataItems.elementAt(i);
      CfgOutStrmSupport[] streams =
      getOutFiles(getConfigSupport((AppServer) ((CustomData) cd).getServer()),
                  dob.getName(), dob.getPrimaryEntry().getFile().getParent());
      cd.saved(streams);
      AppServerSupport.closeOutFiles(streams);
    }
    modified = false;
    dob.setModified(false);
  }

  /**
   * Marks both this support and the data object, so the next save writes the files.
   */
  public synchronized void itemModified() {
    modified = true;
    dob.setModified(true);
  }

  public boolean isModified() {
    return modified;
  }

  public abstract StandardData getStandardData();

  public abstract Subcomponent[] getSubcomponents();

  public abstract ConfigSupport getConfigSupport(AppServer server);

  public abstract Packager getPackager(CustomData cd, J2eeAppStandardData data);

  public abstract void notifyServerCustomData(AppServer server, CustomData cd) throws ConfigurationException;

  public abstract void notifyRename(CustomData cd, String nuName);

  public abstract CustomData notifyNewSubcomponent(CustomData cd, Subcomponent sub);

  public abstract void notifySubcomponentRemoved(CustomData cd, Subcomponent sub);

  public abstract void registerAppsrvEntry(FileObject appsrvEntry);

  public abstract void unregisterAppsrvEntry(FileObject appsrvEntry);

  /**
   * Reacts only to servers that support EAR files; default-instance events are ignored.
   */
  protected class MyAppSrvListener
  implements ServerRegistryImpl.ServerRegistryListener {

    public MyAppSrvListener() {
    }

    public void added(ServerRegistryImpl.ServerEvent se) {
      if (se.getServer().supportsEarFiles())
        addAppServer((AppServer) se.getServer());
    }

    public void removed(ServerRegistryImpl.ServerEvent se) {
      if (se.getServer().supportsEarFiles())
        removeAppServer((AppServer) se.getServer());
    }

    public void setAppDefault(ServerRegistryImpl.InstanceEvent ie) {
    }

    public void setWebDefault(ServerRegistryImpl.InstanceEvent ie) {
    }
  }

  /**
   * The name is the key into subItems, so a rename must go through renameSubcomponent to keep the
   * per-server items.
   */
  protected interface Subcomponent {
    public String getName();

    public StandardData getStandardData();

    /** Gets parallel object of application component for subcomponent.
     */
    public CustomData getSubCustomData(CustomData topLevel);
  }

  /**
   * Message templates take the server's display name, the component name and the exception message
   * as arguments 0, 1 and 2.
   */
  static final ResourceBundle bundle = NbBundle.getBundle(AppServerSupport.class);

  /**
   * Prints validation messages to the error stream of an output tab, opening it on the first
   * message.
   */
  public static class MyMessageReporter
  implements MessageReporter {
    OutputWriter output;

    String serverName;

    static final ResourceBundle myBundle = NbBundle.getBundle(AppServerSupport.class);

    MyMessageReporter(String server) {
      serverName = server;
    }

    public void status(int status) {
    }

    public void message(ResourceBundle bundle, String key, Object[] args) {
      // The writer stays null until the first message, so a validation with no messages opens no
      // tab or header.
      if (output == null) {
        output = TopManager.getDefault().getIO(myBundle.getString("LBL_output_tab"),
                                               false).getErr();
        output.println();
        output.println(MessageFormat.format(myBundle.getString("MSG_new_output"),
                                            serverName));
        output.println();
      }
      // The bundle parameter shadows the outer static field, so the key is looked up in the
      // caller's bundle.
      output.println(MessageFormat.format(bundle.getString(key), args));
      output.println();
    }
  }
}
