/*
 * Binds one standard deployment-descriptor ref (EJB, resource-env or resource ref) to its vendor
 * counterpart as a ConfigBean. The constructor reads the standard ref's name, reuses a vendor ref
 * of the same name from the descriptor or builds a detached one, and registers a rename listener
 * on the standard bean; a remove listener on the parent standard bean is added only once the
 * vendor ref is in the descriptor, either at construction or through addRef. Renames also arrive
 * through notifyStandardDDBeanChanged, which renames the editing copy registered by setRefCopy as
 * well. The three nested abstract classes supply the name path, name accessors, factory and panel
 * per ref type, leaving descriptor lookup and add/remove to further subclasses.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.RI.editors.RIEJBRefPanel;
import com.sun.forte4j.j2ee.appsrv.RI.editors.RIResourceEnvRefPanel;
import com.sun.forte4j.j2ee.appsrv.RI.editors.RIResourceRefPanel;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;

public abstract class RIRefBean implements ConfigBean {
    
    /**
     * Vendor bean returned by getParent; the customizer dumps it as the ref's parent.
     */
    protected BaseBean parent;
    /**
     * Standard bean of the enclosing element; the remove listener is registered on it.
     */
    protected StandardDDBean parentStandard;
    protected BaseBean ref;
    /**
     * Clone being edited in a customizer dialog, or null; kept so renames reach it as well as ref.
     */
    protected BaseBean refCopy;
    protected StandardDDBean standard;
    
    /**
     * Xpaths relative to a standard bean: the bean itself and its parent.
     */
    public static final String HERE_XPATH = ".";
    public static final String PARENT_XPATH = "..";
    
    
    RIRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
        this.parent = parent;
        this.parentStandard = parentStandard;
        this.standard = standard;
        
        // resolve the ref for the standard deployment settings
        
        String standardRefName = getStandardRefName(standard);
        
        // look for a ref with the same name in the vendor dd
        BaseBean[] refs = getRefsFromDD();
        // With a null name or no vendor refs, no match is attempted and a new ref is built below.
        if (refs != null && standardRefName != null) {
            for (int i = 0; i < refs.length; i++) {
                // The first vendor ref whose name equals the standard name is used; later refs
                // with the same name are never bound.
                if (standardRefName.equals(getRIRefName(refs[i]))) {
                    ref = refs[i];
                    if(Logger.debug)
                        Logger.logger.println(7,
                                              Logger.id,13,100,"RIRefBean:found a matching ref for "+standardRefName);
                    break;
                }
            }
        }
        
        // if we didn't find a ref that matched the standard, create a new one
        if (ref == null) {
            // A new ref is not put into the descriptor here and gets no remove listener; addRef
            // does both later.
            ref = createNewRef(standardRefName);
            if(Logger.debug)
                Logger.logger.println(7,
                                      Logger.id,13,100,"RIRefBean:created new ref for "+standardRefName);
        } else {
            // A found ref is already in the descriptor, so removal of the standard ref is watched
            // from the start.
            listenForRemoval();
        }
        
        // Listening on the standard bean itself lets edits to its name element rename ref.
        standard.addXpathListener(HERE_XPATH, new RefRenameListener(ref, this));
        
    }
    
    public String getStandardRefName(StandardDDBean ddbean) {
        // Only the first text value at the subclass's name path is used; an absent value yields an
        // empty string rather than null.
        String[] names = ddbean.getText(getRefNamePath());
        if (names == null || names.length == 0) {
            return "";
        }
        return names[0];
    }
    
    public BaseBean getRef() {
        return ref;
    }
    
    public BaseBean getParent() {
        return parent;
    }
    
    public StandardDDBean getStandard() {
        return standard;
    }
    
    
    public void addRef() {
        // Adding first and then listening gives a detached ref the same state the constructor sets
        // up for a found ref; each call registers one more RefRemoveListener.
        addRefToDD(ref);
        listenForRemoval();
    }
    
    private void listenForRemoval() {
        parentStandard.addXpathListener(HERE_XPATH, new RefRemoveListener());
    }
    
    void setRefCopy(BaseBean refCopy) {
        this.refCopy = refCopy;
    }
    
    abstract String getRefNamePath();
    abstract String getRIRefName(BaseBean ref);
    abstract void setRIRefName(BaseBean ref, String name);
    abstract BaseBean createNewRef(String name);
    abstract CustomDialogPanel getPanel(BaseBean ref);
    public abstract String getRefPath();
    public abstract BaseBean[] getRefsFromDD();
    public abstract void removeRefFromDD(BaseBean ref);
    public abstract void addRefToDD(BaseBean ref);
    public abstract String getTypeName();
    
    public StandardDDBean getStandardDDBean() {
        return standard;
    }
    
    public String[] getXpaths() {
        // A ref is a leaf: it has no child xpaths and no nested config beans.
        return null;
    }
    
    public ConfigBean getConfigBean(StandardDDBean ddbean) {
        return null;
    }
    
    public void removeConfigBean(ConfigBean configBean) {
    }
    
    // determine whether the name of a standard data ref has changed
    // and re-sync the ref and the refcopy
    public void notifyStandardDDBeanChanged() {
        String newName = getStandardRefName(standard);
        String refName = getRIRefName(ref);
        String copyName = null;
        if (refCopy != null) {
            copyName = getRIRefName(refCopy);
        }
        
        // Only when the standard name and both vendor names are null is there nothing to sync.
        if (refName == null && newName == null && copyName == null) {
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 13, 100,
                                      "RIRefBean.notifyStandardDDBeanChanged: rename not needed, names are null");
            }
            return;
        }
        
        // Skips only when ref and copy both already carry the new name; with no copy, copyName is
        // null and this fails, so a ref named jdbc/A with standard name jdbc/A is still renamed to
        // jdbc/A.
        if ((refName != null && refName.equals(newName)) && (copyName != null && copyName.equals(newName))) {
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 13, 100,
                                      "RIRefBean.notifyStandardDDBeanChanged: rename not needed, name = " + newName);
            }
            return;
        }
        
        
        if (Logger.debug) {
            Logger.println(13, 100,
                           "RIRefBean.notifyStandardDDBeanChanged: renaming ref from " + refName + " to " + newName);
        }
        setRIRefName(ref, newName);
        
        if (refCopy != null) {
            if (Logger.debug) {
                Logger.println(13, 100,
                               "RIRefBean.notifyStandardDDBeanChanged: renaming copy from " + copyName + " to " + newName);
            }
            setRIRefName(refCopy, newName);
        }
        
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners attach to the vendor ref bean held at call time, not to the standard bean.
        ref.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        ref.removePropertyChangeListener(listener);
    }
    
    /**
     * Static so the customizer can attach one to a cloned ref; it renames the bean it was built
     * with, which need not be refBean's own ref.
     */
    public static class RefRenameListener implements XpathListener {
        
        private RIRefBean refBean;
        private BaseBean refToRename;
        
        public RefRenameListener(BaseBean ref, RIRefBean refBean) {
            this.refToRename = ref;
            this.refBean = refBean;
        }
        
        public void fireXpathEvent(XpathEvent event) {
            // Removal is handled by RefRemoveListener, so only add and change events are
            // considered here.
            if (event.isRemoveEvent()) {
                return;
            }
            if (Logger.debug) {
                Logger.println(13, 100, "RIRefBean.RefRenameListener: got event for xpath " +
                               event.getBean().getXpath());
            }
            
            String newName = null;
            StandardDDBean bean = event.getBean();
            StandardDDBean[] parent = bean.getChildBean(PARENT_XPATH);
            
            // if this is our ref, rename it
            if (parent != null && parent.length != 0 && parent[0] == refBean.getStandard()
                    && bean.getXpath().endsWith(refBean.getRefNamePath())) {
                
                // A change event carries the new name directly; otherwise the name is read from
                // the bean's own text.
                if (event.isChangeEvent()) {
                    newName = (String)event.getChangeEvent().getNewValue();
                } else {
                    String[] text = bean.getText(HERE_XPATH);
                    if (text != null && text.length != 0) {
                        newName = text[0];
                    }
                }
                
                if (Logger.debug) {
                    Logger.println(13, 100, "RIRefBean.RefRenameListener: renaming ref from " +
                                   refBean.getRIRefName(refToRename) + " to " + newName);
                }
                // newName stays null when the bean has no text, and that null is written as the
                // name.
                refBean.setRIRefName(refToRename, newName);
            }
        }
    }

    
    /**
     * Inner class so it reaches this bean's ref and standard; registered on the parent standard
     * bean, it acts only when the removed bean is this standard ref.
     */
    protected class RefRemoveListener implements XpathListener {
        
        public RefRemoveListener() {
        }
        
        public void fireXpathEvent(XpathEvent event) {
            if (! (event.isRemoveEvent())) {
                return;
            }
            
            if (Logger.debug) {
                Logger.println(13, 100, "RIRefBean.RefRemoveListener: got remove event for StandardDDBean " +
                               event.getBean().getXpath());
            }
            
            if (event.getBean() == standard) {
                if (Logger.debug) {
                    Logger.println(13, 100, "RIRefBean.RefPropListener: removing ref from DD: " +
                                   getRIRefName(ref));
                }
                removeRefFromDD(ref);
                // Unregisters itself after removing ref, so later removals under the same parent
                // are no longer seen.
                parentStandard.removeXpathListener(HERE_XPATH, this);
            }
        }
    }
    
    
    /**
     * Fixes the ref type to EjbRef: the name accessors and the panel cast to it, so a vendor ref
     * of another type fails with ClassCastException.
     */
    public abstract static class EjbRefBean extends RIRefBean {
        
        private static String NAME_IN_REF_PATH = "ejb-ref-name";
        
        public EjbRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
        }
        
        public String getRefNamePath() {
            return NAME_IN_REF_PATH;
        }
        
        public String getRIRefName(BaseBean ref) {
            return ((EjbRef)ref).getEjbRefName();
        }
        
        public void setRIRefName(BaseBean ref, String name) {
            ((EjbRef)ref).setEjbRefName(name);
        }
        
        public BaseBean createNewRef(String standardRefName) {
            if(Logger.debug)
                Logger.logger.println(7,
                                      Logger.id,13,100,"RIRefBean.EjbRefBean.createNewRef: creating "+standardRefName);
            EjbRef ref = new EjbRef();
            // The new ref is detached and carries only its name; the standard name may be empty.
            ref.setEjbRefName(standardRefName);
            return ref;
        }
        
        CustomDialogPanel getPanel(BaseBean ref) {
            return new RIEJBRefPanel((EjbRef)ref);
        }
    }
    
    
    /**
     * Same pattern as EjbRefBean for ResourceEnvRef, keyed by the resource-env-ref-name element.
     */
    public abstract static class ResourceEnvRefBean extends RIRefBean {
        
        private static String NAME_IN_REF_PATH = "resource-env-ref-name";
        
        public ResourceEnvRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
        }
        
        public String getRefNamePath() {
            return NAME_IN_REF_PATH;
        }
        
        public String getRIRefName(BaseBean ref) {
            return ((ResourceEnvRef)ref).getResourceEnvRefName();
        }
        
        public void setRIRefName(BaseBean ref, String name) {
            ((ResourceEnvRef)ref).setResourceEnvRefName(name);
        }
        
        public BaseBean createNewRef(String standardRefName) {
            if(Logger.debug)
                Logger.logger.println(7,
                                      Logger.id,13,100,"RIRefBean.ResourceEnvRefBean.createNewRef: creating "+standardRefName);
            ResourceEnvRef ref = new ResourceEnvRef();
            ref.setResourceEnvRefName(standardRefName);
            return ref;
        }
        
        CustomDialogPanel getPanel(BaseBean ref) {
            return new RIResourceEnvRefPanel((ResourceEnvRef)ref);
        }
    }
    
    
    /**
     * Same pattern as EjbRefBean for ResourceRef, keyed by the res-ref-name element.
     */
    public abstract static class ResourceRefBean extends RIRefBean {
        
        private static String NAME_IN_REF_PATH = "res-ref-name";
        
        public ResourceRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
        }
        
        public String getRefNamePath() {
            return NAME_IN_REF_PATH;
        }
        
        public String getRIRefName(BaseBean ref) {
            return ((ResourceRef)ref).getResRefName();
        }
        
        public void setRIRefName(BaseBean ref, String name) {
            ((ResourceRef)ref).setResRefName(name);
        }
        
        public BaseBean createNewRef(String standardRefName) {
            if(Logger.debug)
                Logger.logger.println(7,
                                      Logger.id,13,100,"RIRefBean.ResourceRefBean.createNewRef: creating "+standardRefName);
            ResourceRef ref = new ResourceRef();
            ref.setResRefName(standardRefName);
            return ref;
        }
        
        CustomDialogPanel getPanel(BaseBean ref) {
            return new RIResourceRefPanel((ResourceRef)ref);
        }
        
    }
        
}
