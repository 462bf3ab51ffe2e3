/*
 * Holds the WebLogic application-client descriptor graph next to the standard descriptor bean it
 * configures, and hands out child config beans for three reference xpaths: ejb-ref,
 * resource-env-ref and resource-ref. Every child receives the same ApplicationClient graph, so
 * references added or removed through a child change the descriptor that save later writes. The
 * graph is either created empty or parsed from a stream. The client's command-line arguments are
 * kept in a StudioData element that is created on first set. Property-change listeners are
 * registered directly on the graph.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRefBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.EjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.StudioData;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class WeblogicACConfigBean implements ConfigBean {
    
    /**
     * These three paths are returned by getXpaths, matched in getConfigBean and returned by the
     * nested beans' getRefPath, so a change here affects all three places.
     */
    public static final String EJB_REF_PATH = "/application-client/ejb-ref"; //NOI18N
    public static final String RESOURCE_ENV_REF_PATH = "/application-client/resource-env-ref";  //NOI18N
    public static final String RESOURCE_REF_PATH = "/application-client/resource-ref"; //NOI18N
    
    /**
     * Supplies the tab name set on every reference editing panel.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(Installer.class);
    /**
     * The standard descriptor bean this configuration belongs to; it is passed unchanged to every
     * child bean.
     */
    StandardDDBean standard;
    /**
     * The single descriptor graph shared with all child beans and written by save.
     */
    ApplicationClient appClientDD;
    
    /**
     * Starts with an empty descriptor that has no StudioData until setClientArgs is called.
     */
    WeblogicACConfigBean(StandardDDBean ddbean){
        standard = ddbean;
        appClientDD = new ApplicationClient();
        if (Logger.debug) 
            Logger.logger.println(7, Logger.id, 12, 
                100, "WeblogicACConfigBean: created new bean"); // NOI18N
    }
    
    /**
     * A null input, or one whose available() is 0, leaves appClientDD null. That is turned into a
     * ConfigurationException, so this constructor never yields a bean without a graph.
     */
    WeblogicACConfigBean(StandardDDBean ddbean, InputStream input) throws ConfigurationException{
        standard = ddbean;
        try {
            if (input != null && input.available() > 0){
                appClientDD = ApplicationClient.createGraph(input);
            }
            
            if (appClientDD == null) {
                // Throwing here sends the null-graph case into the same catch as parse failures;
                // its message is null.
                throw new Exception();
            }
        } catch (Exception e){
            // Wraps the cause's message in a ConfigurationException, annotates it with the
            // original exception and rethrows it.
            throw (ConfigurationException)TopManager.getDefault().getErrorManager()
            .annotate(new ConfigurationException(e.getMessage()), e);
        }
        if (Logger.debug) 
            Logger.logger.println(7, Logger.id, 12, 
                100, "WeblogicACConfigBean: initialized bean from input"); // NOI18N
    }
    
    /**
     * Writes the whole graph, including StudioData with the client arguments;
     * WeblogicAppClientSupport.saveClientConfigBean calls this.
     */
    void save(OutputStream output) throws IOException {
        ((BaseBean)appClientDD).write(output);
    }
    
    
    public StandardDDBean getStandardDDBean(){
        return standard;
    }
    
    /**
     * Returns a new array on each call, in the order ejb-ref, resource-env-ref, resource-ref.
     */
    public String[] getXpaths(){
        return new String[] {EJB_REF_PATH,  RESOURCE_ENV_REF_PATH ,
        RESOURCE_REF_PATH};        
    }
    
    /**
     * Returns a new child bean on each call, built on the shared graph, for one of the three known
     * xpaths; any other xpath gives null.
     */
    public ConfigBean getConfigBean(StandardDDBean xpathBean){
        String xpath = xpathBean.getXpath();
        
        if (Logger.debug) 
            Logger.logger.println(7, Logger.id, 12, 
                100, "WeblogicACConfigBean.getConfigBean called for " + xpath); // NOI18N
        
        if (xpath.equals(EJB_REF_PATH)){
            return new ACEjbRefBean(appClientDD, standard, xpathBean);
        } else if (xpath.equals(RESOURCE_ENV_REF_PATH)){
            return new ACResourceEnvRefBean(appClientDD, standard, xpathBean);
        } else if (xpath.equals(RESOURCE_REF_PATH)){
            return new ACResourceRefBean(appClientDD, standard, xpathBean);
        } else {
            return null;
        }
    }
    
    public void removeConfigBean(ConfigBean config) {
    }
    
    public void notifyStandardDDBeanChanged() {
        
    }
    
    /**
     * Because the listener sits on the graph, it hears changes made by child beans and by
     * setClientArgs alike.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
        ((BaseBean)appClientDD).addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener){
        ((BaseBean)appClientDD).removePropertyChangeListener(listener);
    }
    
    
    /**
     * Creates and attaches StudioData only on the first call; later calls overwrite the stored
     * arguments as given.
     */
    public void setClientArgs(String value) {
        StudioData data = appClientDD.getStudioData();
        if (data == null) { // studio data needs to be attached
            data = new StudioData();
            appClientDD.setStudioData(data);
        }
        
        data.setCommandArguments(value);
    }
    
    /**
     * Returns an empty string when no StudioData exists; otherwise it returns whatever was stored.
     */
    public String getClientArgs() {
        StudioData data = appClientDD.getStudioData();
        if (data == null) {
            return ""; // NOI18N
        }
        
        return data.getCommandArguments();
    }
    
    
    
    
    
    
    /**
     * Binds the generic resource-ref handling to the application-client descriptor. Every
     * descriptor method here casts getParent() to ApplicationClient, which holds for beans made by
     * getConfigBean from the shared graph.
     */
    public static class ACResourceRefBean extends WeblogicRefBean.ResourceRefBean {
        
        ACResourceRefBean(BaseBean dd, StandardDDBean std, StandardDDBean bean){
            super(dd, std, bean);
        }
        
        /**
         * The bean must be a ResourceRef; any other type fails the cast.
         */
        public String getRefName(BaseBean bean){
            return ((ResourceRef)bean).getResourceRefName();
        }
        
        public void setRefName(BaseBean bean, String name){
            ((ResourceRef)bean).setResourceRefName(name);
        }
        
        /**
         * The new ref is detached from the descriptor until it is passed to addRefToDD.
         */
        public BaseBean createNewRef(String name){
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 13, 
                    100, "WeblogicRefBean.ResourceRefBean.createNewRef: creating " + name); // NOI18N
            }
            ResourceRef bean = new ResourceRef();
            bean.setResourceRefName(name);
            return bean;
        }
        
        /**
         * Returns the resource-ref elements currently in the descriptor.
         */
        public BaseBean[] getRefsFromDD(){
            return ((ApplicationClient)getParent()).getResourceRef();
        }
        
        public void removeRefFromDD(BaseBean bean){
            if (Logger.debug) 
                Logger.logger.println(7, Logger.id, 12, 
                    100, "ACResourceRefBean.removeRefFromDD: removing ref: " + bean); // NOI18N
            ((ApplicationClient)getParent()).removeResourceRef((ResourceRef)bean);
        }        
        
        public void addRefToDD(BaseBean bean){
                if (Logger.debug) 
                   Logger.logger.println(7, Logger.id, 12, 
                       100, "ACResourceRefBean.addRefToDD: adding ref: " + bean); // NOI18N
            ((ApplicationClient)getParent()).addResourceRef((ResourceRef)bean);
        }        
        
        /**
         * Same path that getConfigBean matches to create this bean.
         */
        public String getRefPath(){
            return RESOURCE_REF_PATH;
        }
        
        public String getTypeName(){
            return "Appclient resource"; // NOI18N
        }
        
        /**
         * Builds a new panel on each call, seeded with the given ref and titled from the bundle.
         */
        public CustomDialogPanel getPanel(BaseBean seed){
            CustomDialogPanel dia = new WeblogicReferencePanel(seed, "weblogicplgn_resource_factory_refs_add_edit_dialog"); // NOI18N
            dia.getPanel().setName(bundle.getString("TTL_TabName"));
            return dia;
        }
        
    }
    
    /**
     * Same pattern as ACResourceRefBean, applied to resource-env-ref elements of the shared
     * descriptor.
     */
    public static class ACResourceEnvRefBean extends WeblogicRefBean.ResourceEnvRefBean {
        ACResourceEnvRefBean(BaseBean dd, StandardDDBean std, StandardDDBean bean){
            super(dd, std, bean);
        }
        
        public String getRefName(BaseBean bean){
            return ((ResourceEnvRef)bean).getResourceEnvRefName();
        }
        
        public void setRefName(BaseBean bean, String name){
            ((ResourceEnvRef)bean).setResourceEnvRefName(name);
        }
        
        /**
         * Like its resource-ref counterpart, the new ref enters the descriptor only through
         * addRefToDD.
         */
        public BaseBean createNewRef(String name){
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 13, 
                    100, 
                    "WeblogicRefBean.ResourceEnvRefBean.createNewRef: creating " + name); // NOI18N
            }
            ResourceEnvRef bean = new ResourceEnvRef();
            bean.setResourceEnvRefName(name);
            return bean;
        }
        
        public BaseBean[] getRefsFromDD(){
            return ((ApplicationClient)getParent()).getResourceEnvRef();
        }
        
        /**
         * The cast requires a ResourceEnvRef taken from this descriptor.
         */
        public void removeRefFromDD(BaseBean bean){
            if (Logger.debug) 
                Logger.logger.println(7, Logger.id, 12, 
                    100, "ACResourceEnvRefBean.removeRefFromDD: removing ref: " + bean); // NOI18N
            ((ApplicationClient)getParent()).removeResourceEnvRef((ResourceEnvRef)bean);
        }        
        
        public void addRefToDD(BaseBean bean){
            if (Logger.debug) 
                Logger.logger.println(7, Logger.id, 12, 
                    100, "ACResourceEnvRefBean.addRefToDD: adding ref: " + bean); // NOI18N
            ((ApplicationClient)getParent()).addResourceEnvRef((ResourceEnvRef)bean);
        }        
        
        public String getRefPath(){
            return RESOURCE_ENV_REF_PATH;
        }
        
        public String getTypeName(){
            return "Appclient resource env"; // NOI18N
        }
        
        /**
         * Each call creates a separate panel; only the dialog identifier differs from the other
         * two reference beans.
         */
        public CustomDialogPanel getPanel(BaseBean seed){
            CustomDialogPanel dia = new WeblogicReferencePanel(seed, "weblogicplgn_resource_env_refs_add_edit_dialog"); // NOI18N
            dia.getPanel().setName(bundle.getString("TTL_TabName"));
            return dia;
        }
        
    }
    
    /**
     * Same pattern again, applied to ejb-ref elements; its xpath and type name match EJB_REF_PATH
     * and "Appclient EJB".
     */
    public static class ACEjbRefBean extends WeblogicRefBean.EjbRefBean {
        ACEjbRefBean(BaseBean dd, StandardDDBean std, StandardDDBean bean){
                       super(dd, std, bean);
        }
        
        public String getRefName(BaseBean bean){
            return ((EjbRef)bean).getEjbRefName();
        }
        
        public void setRefName(BaseBean bean, String name){
            ((EjbRef)bean).setEjbRefName(name);        }
        
        /**
         * The ref is created with its name set and must be added with addRefToDD to appear in
         * getRefsFromDD.
         */
        public BaseBean createNewRef(String name){
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 13, 
                    100, "WeblogicRefBean.EjbRefBean.createNewRef: creating " + name); // NOI18N
            }
            EjbRef bean = new EjbRef();
            bean.setEjbRefName(name);
            return bean;
        }
        
        public BaseBean[] getRefsFromDD(){
           return ((ApplicationClient)getParent()).getEjbRef();
        }
        public void removeRefFromDD(BaseBean bean){
            if (Logger.debug) 
                Logger.logger.println(7, Logger.id, 12, 
                    100, "ACEjbRefBean.removeRefFromDD: removing ref: " + bean); // NOI18N
            ((ApplicationClient)getParent()).removeEjbRef((EjbRef)bean);
        }
        /**
         * The bean must be an EjbRef; it is appended to the shared descriptor that save writes.
         */
        public void addRefToDD(BaseBean bean){
            if (Logger.debug) 
                Logger.logger.println(7, Logger.id, 12, 
                    100, "ACEjbRefBean.addRefToDD: adding ref: " + bean); // NOI18N
            ((ApplicationClient)getParent()).addEjbRef((EjbRef)bean);
        }
        public String getRefPath(){
            return EJB_REF_PATH;
        }
        public String getTypeName(){
            return "Appclient EJB"; // NOI18N
        }
        
        public CustomDialogPanel getPanel(BaseBean seed){
            CustomDialogPanel dia = new WeblogicReferencePanel(seed, "weblogicplgn_ejb_reference_add_edit_dialog"); // NOI18N
            dia.getPanel().setName(bundle.getString("TTL_TabName"));
            return dia;
        }
        
    }
    
}
