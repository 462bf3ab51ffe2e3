package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.actions.NewEJBModuleAction;
import com.sun.forte4j.j2ee.ejb.types.BrokenBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.actions.LastChanceEditCookie;
import com.sun.forte4j.j2ee.ejbmodule.actions.UseGeneratedDeploymentDescriptorCookie;
import com.sun.forte4j.j2ee.ejbmodule.dd.EJBDataBean;
import com.sun.forte4j.j2ee.ejbmodule.dd.EJBModuleDataBean;
import com.sun.forte4j.j2ee.ejbmodule.dd.TargetServer;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsComments;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.ErrorManager;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.filesystems.RepositoryEvent;
import org.openide.filesystems.RepositoryListener;
import org.openide.filesystems.RepositoryReorderedEvent;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;
import org.openide.loaders.OperationListener;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.util.WeakListener;
import org.w3c.dom.Comment;

/**
*
* The data object is used to hold on beans and makes them available in the
* memory. You can use it for deployment etc.
*
*/
public class EJBModuleDataObject extends J2eeDataObject implements EJBModuleProperties, EJBConstants, EntJavaBeanEvents,
        AssembleeCookie {

private transient EjbPointer ejbPointers;
private transient  boolean initialized;

/**
 * Added to a parsed graph that carries no comments.
 */
private static String ejbmodule_comment = J2EEVcsComments.dtdIntro + EJBModuleDataObject.ejbmodule_dtdName + EJBModuleDataObject.ejbmodule_dtdDesc;

  private class LastChanceCookie implements LastChanceEditCookie {
    private EJBModuleDataObject dob;
    LastChanceCookie (EJBModuleDataObject dob){
      this.dob = dob;
    }

    public void lastChanceEdit() {
      dob.lastChanceEdit();
    }
    public boolean isLastChanceEditState() {
      return ejbPointers.getUseUserDD();
    }
  }

  private class UseDDCookie implements UseGeneratedDeploymentDescriptorCookie {
    private EJBModuleDataObject dob;
    UseDDCookie (EJBModuleDataObject dob){
      this.dob = dob;
    }

    public void useGenDD(){
      dob.useGenDD();
    }
  }

  class EJBMSaveCookie implements SaveCookie {

    private EJBModuleDataObject dob;

    EJBMSaveCookie(EJBModuleDataObject dob){
      this.dob=dob;
    }

    public void save() throws IOException {
            dob.save();
    }
  }
  /**
   * Holds the parsed module graph plus beanMap and listenerMap, which share the same EJB-name
   * keys. Each ListenerEntries owns exactly one bean entry in the graph.
   */
  static class EjbPointer {
    EJBModuleDataBean pointerGraph;
    private Map/*<String,EntJavaBean>*/ beanMap;
    private Map/*<String,ListenerEntries>*/ listenerMap;
    boolean initialized;
    BrokenBeans brokenBeans;
    private OperationListener operationListener;
    private EJBRepositoryListener repositoryListener;

    final EJBModuleDataObject owner;

    EjbPointer(EJBModuleDataObject owner){
      this.owner = owner;
      pointerGraph = new EJBModuleDataBean();
      beanMap = new TreeMap();
      listenerMap = new TreeMap();
      initialized = false;
      brokenBeans = new BrokenBeans();
      operationListener = new EJBOperationListener(this);
      repositoryListener = new EJBRepositoryListener();
    }


    /**
     * Parses the module file and rebuilds every bean entry. The flag "initialized" stays false
     * until the loop ends, so updateBeanCount and setDirty do nothing while loading, and loading
     * never marks the index file dirty.
     */
    EjbPointer(EJBModuleDataObject owner,InputStream in) {

      this(owner);
      EntJavaBean entJavaBean = null;

      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,"EJBMDO.EjbPointer: In Constructor");

      pointerGraph = EJBModuleDataBean.createGraph(in);

      Comment [] comments = pointerGraph.comments();
      // The descriptor comment is added only when the parsed file has none, so existing comments
      // are kept and never duplicated.
      if (comments.length == 0) {
        pointerGraph.addComment(ejbmodule_comment);
      }

      //-- Listen to the DataLoaderPool so newly created bean data objects are noticed
      DataLoaderPool pool = ((DataLoaderPool) Lookup.getDefault().lookup(DataLoaderPool.class));
      // Registered through a weak listener so the pool does not keep this pointer alive.
      pool.addOperationListener(DataLoaderPool.createWeakOperationListener(operationListener,pool));

      // Adding a repository listener to know when a mounted filesystem is
      // encountered
      Repository.getDefault().addRepositoryListener(
                                                WeakListener.repository(repositoryListener,
                                                                        Repository.getDefault()));

      EJBDataBean[] beans = pointerGraph.getEJBDataBean();
      for(int i = 0; i < beans.length; i++) {
        EJBDataBean bean = beans[i];
        EJBeanDataObject beanDO = getEJBeanDataObjectFromBean(bean);
        if (beanDO == null) {
          if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,"EJBMDO.EjbPointer: can't find DataObject for "+
                                                                 bean.getFilename()+" which is being deleted");
          // A bean whose file cannot be found is kept as a BrokenBean under its stored file name,
          // so the module still loads.
          entJavaBean = new BrokenBean(bean.getFilename());
        } else {
        // -- This can be null; a runtime exception is thrown then
          entJavaBean = beanDO.getEntJavaBean();
          // A file that resolves to a bean data object without an EntJavaBean aborts the whole
          // load.
          if (entJavaBean == null) {
               String msg = EJBModuleBundle.getString("CantFindEntJavaBeanForFile_msg",bean.getFilename(),beanDO);
               if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,"EJBMDO.EjbPointers.init:"+msg);
               throw new RuntimeException(msg);
          }
        }
        // The parsed entry is removed because addEJBDataBean creates a fresh entry through
        // ListenerEntries; keeping it would leave each bean listed twice in the graph.
        pointerGraph.removeEJBDataBean(bean);
        addEJBDataBean(entJavaBean,false);
      }

    initialized = true;

    } // - EjbPointer(InputStream)


    /**
     * A pointer that is not yet initialized counts as broken.
     */
    public boolean isBroken() {
      if (!initialized) {
        // Not yet initialized counts as broken
        return true;
      }
      return brokenBeans.size() != 0;
    }
    public boolean isInitialized() {
      return initialized;
    }
    /**
     * Detaches bean listeners but keeps bean and graph entries, unlike handleDelete.
     */
    public void removeAllListeners() {
      Iterator i = listenerMap.values().iterator();
      while ( i.hasNext() ) {
        ((ListenerEntries) i.next()).removeListeners();
      }
      DataLoaderPool pool = ((DataLoaderPool) Lookup.getDefault().lookup(DataLoaderPool.class));
      pool.removeOperationListener(operationListener);

      Repository.getDefault().removeRepositoryListener(repositoryListener);
    }


    /**
     * Stored as the string "true" or "false". The change always marks the index file dirty.
     */
    void setUseUserDD(boolean on) {
      if( on )
        pointerGraph.setUseUserDD("true"); //NOI18N
      else
        pointerGraph.setUseUserDD("false");  //NOI18N

      updateBeanCount(true);

      owner.setIndexFileDirty();
    }

    /**
     * A missing value, or anything other than "true", reads as false.
     */
    public boolean getUseUserDD() {
      String on = pointerGraph.getUseUserDD();
      if(on == null)
        return false;
      if(on.equals("true"))
        return true;
      else
        return false;
    }

    void setLibJars(String libs) {
      pointerGraph.setLibraryJars(libs);
    }

    String getLibJars() {
      String ret = pointerGraph.getLibraryJars();
      // A missing library list reads as "" rather than null.
      if(ret == null) {
         ret = "";
      }
      return ret;
    }

    ServerInstanceData getServerInstance() {
      TargetServer targ = pointerGraph.getTargetServer();
      if(targ == null) {
        return null;
      }
      return new ServerInstanceData(targ.getServerId(),targ.getInstanceId());
    }

    /**
     * null removes the target server. Otherwise an existing entry is updated in place, or a new
     * one is created.
     */
    void setServerInstance(ServerInstanceData siData) {
      TargetServer targ = pointerGraph.getTargetServer();
      if (siData != null) {
        if(targ == null) {
          targ = new TargetServer();
          pointerGraph.setTargetServer(targ);
        }
        targ.setServerId(siData.getServerID());
        targ.setInstanceId(siData.getInstanceID());
      } else {
        pointerGraph.setTargetServer(null);
      }
    }

    void logXML(String comment) {
      EJBModuleDataObject.logXML(pointerGraph,comment);
    }

    /**
     * Beans are keyed by EJB name. Adding a name that is already present replaces the old bean.
     * The new graph entry is created before the old entries are dropped.
     */
    void addEJBDataBean(EntJavaBean ejb,boolean setDirty) {
      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 4,1,"EJBMDO.EjbPointer: Adding Bean "+
                                              ejb.getEjbName());
      String beanName = ejb.getEjbName();
      beanMap.put(beanName,ejb);
      ListenerEntries le = new ListenerEntries(ejb);
      ListenerEntries previousEntry = (ListenerEntries) listenerMap.put(ejb.getEjbName(),le);
      if(previousEntry != null) {
        // A bean with this name was already registered; drop its old entries
        previousEntry.removeAll();
      }

      // A BrokenBean gets no listeners and no delete callback, so its ListenerEntries has nothing
      // to detach later.
      if (!(ejb instanceof com.sun.forte4j.j2ee.ejb.types.BrokenBean)) {
        le.bpl =  new BeanPropListener();
        ejb.addGraphPropertyChangeListener(WeakListener.propertyChange(le.bpl,ejb));

        try {
          ejb.registerDeleteCallBack(
                                            owner.getPrimaryFile().
                                            getPackageNameExt('/','.'));
        } catch (IOException e) {
          if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                                                  "EJBModuleDO.addEJBDataBean: got exception registering callback "+
                                                  "ex="+e);
          if (LogFlags.lgr.test(7,LogFlags.module, 1, 100)) {
                          e.printStackTrace();
          }
          // A failed callback registration is only reported as informational; the bean is still
          // added.
          org.openide.ErrorManager.getDefault().notify(
                                                       ErrorManager.INFORMATIONAL,
                                                        new RuntimeException(
                                                                            EJBModuleBundle.getString("MSG_RegisterProblem",
                                                                                                      ejb.getEjbName(),
                                                                                                      owner.getName(),
                                                                                                      ejb.getPrimaryFile().toString()),
                                                                                                      e)
                                                        );
        }

        EJBeanDataObject ejbdo = ejb.getDataObject();
        le.ejbpcl = new PropertyChangeListener(){
                          public void propertyChange(PropertyChangeEvent e){
                            owner.serverSetChanged();
                          }
        };
        // The entry keeps a strong reference to the real listener, so the weak wrapper registered
        // on the data object stays alive as long as the entry does.
        le.weakEJBpcl = WeakListener.propertyChange(le.ejbpcl,ejbdo);
        ejbdo.addPropertyChangeListener(le.weakEJBpcl);
      }

      // Only beans that report themselves broken go into brokenBeans, which drives isBroken.
      if (ejb.isBroken()) {
        brokenBeans.add(ejb);
      }
      updateBeanCount(setDirty);
    }


    /**
     * Does nothing until initialized.
     */
    public void updateBeanCount(boolean setDirty) {
      if (initialized) {
        owner.updateState();
        if (setDirty) {
          setDirty();
        }
      }
    }

    public int getBeanCount() {
      return beanMap.size();
    }

    private void setDirty() {
      if (initialized) {
        owner.setIndexFileDirty();
        owner.refreshChildren();
      }
    }

    /**
     * Works on a snapshot of the names, so removing beans while looping is fine. Each removal
     * skips the per-bean update because the whole module is going away.
     */
    public void handleDelete() {
      String[] ejbNames = getEntJavaBeanNames();
      for (int i = 0; (i < ejbNames.length); i++) {
        removeBean(ejbNames[i],true,false);
      }
      DataLoaderPool pool = ((DataLoaderPool) Lookup.getDefault().lookup(DataLoaderPool.class));
      pool.removeOperationListener(operationListener);

      Repository.getDefault().removeRepositoryListener(repositoryListener);
    }

    /**
     * Returns null for an unknown name and changes nothing. Otherwise it detaches listeners, drops
     * the graph entry, the map entry and any broken-bean record. With moduleDeletion true, the
     * state and dirty updates are skipped.
     */
    final EntJavaBean removeBean(String ejbName,boolean moduleDeletion, boolean setDirty) {
      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                                              "EJBMDO.EjbPointer: Removing Bean "+ejbName);

      EntJavaBean ejb = getEntJavaBeanByName(ejbName);
      // -- Watch out if we hit an orphan ...
      if (ejb == null) return null;
      try {
        ejb.unregisterDeleteCallBack(
                                            owner.getPrimaryFile().
                                            getPackageNameExt('/','.'));
      } catch (IOException e) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 1,1,
                                                "EJBModuleDO.removeBean: "+ejbName+"unregistering callback "+
                                                "ex="+e);
        if (LogFlags.lgr.test(7, LogFlags.module, 1, 100)) {
                        e.printStackTrace();
        }
        // An unregister failure is reported as informational and removal still goes ahead.
        org.openide.ErrorManager.getDefault().notify(
                                                     ErrorManager.INFORMATIONAL,
                                                      new RuntimeException(
                                                                          EJBModuleBundle.getString("MSG_RegisterProblem",
                                                                                                    ejb.getEjbName(),
                                                                                                    owner.getName(),
                                                                                                    ejb.getPrimaryFile().toString()),
                                                                                                    e)
                                                      );
      }

      ListenerEntries le =(ListenerEntries) listenerMap.remove(ejbName);
      if (le != null) {
        if (ejb != null) le.removeAll();
      }

      beanMap.remove(ejbName);
      if (ejb.isBroken()) {
        // removeBean looks the bean up before removing it, so this map removal also runs when
        // called from the broken-bean iterator.
        brokenBeans.remove(ejb);
      }

      if(!moduleDeletion) updateBeanCount(setDirty);

      return ejb;
    }


    void verify() {
    }



    void writeXML(org.openide.filesystems.FileObject file){
      BaseBean bean = pointerGraph;

      EJBModuleDataObject.writeXML(file,bean);

    }

    /**
     * Delete callbacks are keyed by the module file's package name, so every bean is moved from
     * the old key to the new one. Unlike addEJBDataBean, a failure here throws, and the graph name
     * is then left unchanged.
     */
    void handleRename(String oldPackageNameExt,String name) {
      String newPackageNameExt = owner.getPrimaryFile().getPackageNameExt('/','.');
      Iterator i = iterator();
      while(i.hasNext()) {
        EntJavaBean ejb = (EntJavaBean) i.next();
        try {
          ejb.unregisterDeleteCallBack(
                                         oldPackageNameExt);
          ejb.registerDeleteCallBack(
                                       newPackageNameExt);
        } catch (IOException e) {
          if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,1,1,
                                                  "EJBModuleDO.handleRename: from "+oldPackageNameExt+"to "+
                                                  newPackageNameExt+"unregistering callback "+
                                                  "ex="+e);
          if (LogFlags.lgr.test(7, LogFlags.module,1, 100)) {
                          e.printStackTrace();
          }
          throw new RuntimeException(e.getMessage());
        }
      }
      pointerGraph.setName(name);
    }

    /**
     * Returns null when no file exists for the stored name. Throws when the file exists but has no
     * data object.
     */
    public EJBeanDataObject getEJBeanDataObjectFromBean(EJBDataBean bean){
      // -- get DataObject  through FileSystem

      FileObject fo = Repository.getDefault().findResource(bean.getFilename());


      if (fo == null){
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,
          "EJBMDO.getEJBeanDataObjectFromBean: can't find FileObject for " + bean.getFilename());
        return null;
      }
      EJBeanDataObject dob = null;
      try{
        dob = (EJBeanDataObject)DataObject.find(fo);
      }catch (DataObjectNotFoundException e){
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,
          "EJBMDO.getEJBeanDataObjectFromBean: can't find DataObject for " + bean.getFilename()
          + " caught " + e);
        throw new RuntimeException(EJBModuleBundle.getString("CantFindDataObjectForFile_msg",bean.getFilename()));
      }
      if (dob == null) {
        if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module,4,1,
          "EJBMDO.getEJBeanDataObjectFromBean: can't find DataObject for " + bean.getFilename());
      }

      return dob;
    }
    /**
     * Both arrays are snapshots in name order, since the map is a TreeMap.
     */
    EntJavaBean[] getEntJavaBeanArray() {
      return (EntJavaBean[])beanMap.values().toArray(new EntJavaBean[beanMap.size()]);
    }


    Iterator iterator() {
      return beanMap.values().iterator();
    }

    EntJavaBean getEntJavaBeanByName(String ejbName) {
      return (EntJavaBean) beanMap.get(ejbName);
    }
    String[] getEntJavaBeanNames() {
      return (String[]) beanMap.keySet().toArray(new String[beanMap.size()]);
    }

    /**
     * A BrokenBean keeps the file name it was loaded with. Other beans use the primary file's
     * package name with '/' separators and '.' before the extension.
     */
    private EJBDataBean makeEJBDataBean(EntJavaBean bean) {
      String fileName = null;
      if (bean instanceof BrokenBean) {
        fileName = ((BrokenBean) bean).getPrimaryFileAsString();
      } else {
        FileObject fo = bean.getPrimaryFile();
        fileName = fo.getPackageNameExt('/','.');
      }

      EJBDataBean ejb = new EJBDataBean();

      ejb.setFilename(fileName);

      return ejb;
    }

    class BeanPropListener implements PropertyChangeListener {
      public void propertyChange(java.beans.PropertyChangeEvent evt){

        // -- The Set-Of-Beans is set to dirty ...
        owner.DDHasChanged(131072,"EjbDD Changed",false);
      }
    }

    // -- Class to package up ListenerEntries for removal ...
    class ListenerEntries {
      public PropertyChangeListener bpl;
      private EJBDataBean ejbdb;
      public PropertyChangeListener ejbpcl;
      public PropertyChangeListener weakEJBpcl;
      private EntJavaBean ejb;

      /**
       * Construction has a side effect: it adds this bean's entry to the graph. removeAll is the
       * matching removal.
       */
      ListenerEntries(EntJavaBean ejb) {
        this.ejb = ejb;
        ejbdb = makeEJBDataBean(ejb);
        pointerGraph.addEJBDataBean(ejbdb);
      }

      public void removeListeners() {
        if (bpl != null) {
          ejb.removeGraphPropertyChangeListener(bpl);
          bpl = null;
        }
        if (ejbpcl != null){
          ejb.getDataObject().removePropertyChangeListener(weakEJBpcl);
          ejbpcl = null;
        }
      }

      public void removeAll() {
        removeListeners();
        pointerGraph.removeEJBDataBean(ejbdb);
      }
    }


    /**
     * Broken beans are keyed by EJB name in their own map, separate from beanMap.
     */
    class BrokenBeans {
      private Map/*<String,EntJavaBean>*/ brokenBeanMap = new HashMap();

      public void add(EntJavaBean ejb) {
        // The bean is stored before the assertion runs, so it is in the map even if the assertion
        // fails.
        brokenBeanMap.put(ejb.getEjbName(), ejb);
        // This internal consistency assertion is kinda external to the method,
        // -- but its all one logically consistent operation, so mask it here?
        J2eeDataObject.ASSERT(ejb.isBroken(), "non broken bean added to BB list" );
        internalStateChange(ejb);
      }

      public void remove(EntJavaBean ejb) {
        brokenBeanMap.remove(ejb.getEjbName());
        internalStateChange(null);
      }

      public EntJavaBean get(String name) {
        return (EntJavaBean)brokenBeanMap.get(name);
      }

      public java.util.Iterator iterator() {
        final Iterator bbmapIterator = brokenBeanMap.values().iterator();

        return new Iterator() {

            private EntJavaBean currentItem;


            public boolean hasNext() {
              return bbmapIterator.hasNext();
            }

            public Object next() {
              currentItem = (EntJavaBean)  bbmapIterator.next();
              return currentItem;
            }

            // Follows the Iterator contract: next must be called first. removeBean then finds the
            // map entry already gone, but still updates state with setDirty true.
            public void remove() {
              bbmapIterator.remove();
              removeBean(currentItem.getEjbName(), false, true);
              currentItem = null;
            }

          };
      }

      public int size(){ return brokenBeanMap.size();}

      private boolean previousBrokenState = false;

      /**
       * UI refresh only happens when the broken state actually flips. The previous state is
       * recorded even when the owner is invalid or not yet initialized, so a flip during loading
       * is not replayed later.
       */
      void internalStateChange(final EntJavaBean ejb) {
        boolean currentState = EjbPointer.this.isBroken();

        // -- If theres an update then get visible node stuff updated
        if (owner.isValid() && initialized) {

          if (ejb != null) {
            // -- lets ask for the node of the bean among the children of the data object
            EJBModuleChildren kids = (EJBModuleChildren)((EJBModuleNode)owner.getNodeDelegate()).getChildren();
            // -- getting ejb object computation to happen in a safe gui aware thread ...
            SwingUtilities.invokeLater(new Runnable() {
                                           public void run() {
                                             kids.findChild(ejb.getEjbName());
                                           }
                                       });
          }

          if (previousBrokenState != currentState) {
            owner.updateState();
            owner.fireBrokenStatusChanged();
            owner.serverSetChanged();

            owner.refreshChildren();
          }
        }
        previousBrokenState = currentState;
      }
    }

    static class EJBOperationListener extends OperationAdapter {
      final EjbPointer pointer;

      private EJBOperationListener(EjbPointer pointer) {
        this.pointer = pointer;
      }

      private EntJavaBean morphToBean(OperationEvent operationEvent) {
        DataObject dobj = (DataObject) operationEvent.getObject();
        if (!(dobj instanceof EJBeanDataObject))
          return null;
        return ((EJBeanDataObject)dobj).getEntJavaBean();
      }

      /**
       * Ignores creations before the owner is initialized, and while a file-system refresh is
       * running, because the refresh itself creates data objects.
       */
      public void operationPostCreate(OperationEvent operationEvent) {
        // Nothing to do before initialization
        if (!pointer.owner.initialized)
          return;

        if (pointer.repositoryListener.isInUse()) return;

        final EntJavaBean ejb = morphToBean(operationEvent);
        if (ejb == null) return;
        final EJBModuleDataObject dobj = pointer.owner;
        // Runs later on the request processor. It only replaces a broken entry of the same name
        // with the newly created bean; other new beans are not added.
        RequestProcessor.postRequest(
                                     new Runnable() {
                                         public void run() {
                                           // A created bean with the name of a broken one replaces it
                                           if (dobj.isValid() && pointer.brokenBeans.get(ejb.getEjbName()) != null) {
                                             pointer.removeBean(ejb.getEjbName(), false, false);
                                             pointer.addEJBDataBean(ejb,true);
                                           }
                                         }
                                     });
      }
    }


    class EJBRepositoryListener implements RepositoryListener {


      private boolean inUse;

      private EJBRepositoryListener() {
        inUse = false;
      }

      final void setInUse(boolean b) {
        inUse = b;
      }

      public boolean isInUse() {
        return inUse;
      }

      /**
       * inUse is set around the refresh so that operationPostCreate ignores creations caused by
       * it.
       */
      public void fileSystemAdded(RepositoryEvent rEvt) {
        // -- Handled later in the request processor, not while the Repository is busy
        RequestProcessor.getDefault().post(new Runnable() {

                                                 public void run() {
                                                   setInUse(true);
                                                   owner.refreshChildren();
                                                   setInUse(false);
                                                 }
                                             });
      }

      public void fileSystemPoolReordered(RepositoryReorderedEvent rEvt) {
        // -- We do not care
      }

      public void fileSystemRemoved(RepositoryEvent rEvt){
      }
    }

  }  // class EJBModuleDataObject.EjbPointer

public static class RegisterEJBM implements NewEJBModuleAction.EJBModuleCreation {

  public void newEJBModule(Vector v) {
    EJBModuleDataObject.newEJBModule(v);
  }

}


} // class EJBModuleDataObject
