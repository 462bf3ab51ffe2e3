/*
 * Wraps a bean-kind delegate (EntJavaBeanIntf, built by the EntJavaBeanImpl factories) in one
 * object that serves as a node cookie and as an EjbRefCookie. Nearly every operation calls
 * prepare() first, which checks the data object and then prepares the delegate, before forwarding.
 * A few calls skip that step so they stay cheap and usable on an unprepared bean: icons, short
 * description, kind tests, listener registration, CMR field edits and delete callbacks.
 * Deployment-descriptor getters all go through getDDBean, which needs the bean to be valid.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.classes.EJBClassChildren;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;

import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.ErrorManager;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.MethodElement;
import org.openide.util.actions.SystemAction;

/** Class: EntJavaBean - the class that accomplishes the things common to session and entity beans.
 *
 * <p>Most calls are forwarded to an {@link EntJavaBeanIntf} delegate, which is
 * prepared on first use.
 */

public class EntJavaBean implements Serializable, Node.Cookie, EjbRefCookie {
    
    /** Interface to define functions that are implemented by classes that implement
     * well-knowm enterprise bean types such as session or entity beans.
     */
    
    public static interface EntJavaBeanIntf extends EjbStandardData.SessionOrEntityEjb {
        
        /** Property telling whether this bean is broken or not.
         */
        public static final String isBrokenProperty = "isBroken"; //NOI18N
        
        public void fillInSheet(Sheet theSheet, Sheet.Set propSet);

        public EJBeanDataObject getDataObject();
        
        /**
         * EntJavaBean.prepare calls this on every preparing call, not only the first one, so an
         * implementation must tolerate being called many times.
         */
        public void prepare();
        
        public boolean isBeanValid();
        
        public void classAddedOrRemoved(String whichClass, boolean whichEvent);
        
        public void newMethodAdded(MethodElement mElem, EJBClass whatClass);
        
        public void newBusinessMethod(MethodElement mElem);
        
        
        public boolean allowParametersForCreate();
        
        public boolean canAddFinderMethod();
        
        /**
         * The wrapper forwards this, getIcon and getShortDescription without preparing, so these
         * must answer on a delegate whose prepare has not yet run.
         */
        public String getIconBase();
        
        public java.awt.Image getIcon(Image iconBase);        
        
        public String getShortDescription();
        
        public Component getCustomizer();
        
        public EJBHelp getHelp();
        
        public void addGraphPropertyChangeListener(PropertyChangeListener pcl);
        
        public void removeGraphPropertyChangeListener(PropertyChangeListener pcl);
        
        public void unregisterListeners();
        
        public EjbStandardData.CmpFieldCategory getCmpFieldCategory();
        
        public ClassElement getPrimaryKeyClassElement();
        
        public void deleteEJB() ;
        
        public EJBMethod findEJBMethod(EJBMethod method);
        
        /** Returns the cookie of the requested type.
         *  @param type The class of the cookie object requested.
         *  @see org.openide.nodes.Node.Cookie
         */
        public Node.Cookie getCookie(Class type);
        /**
         * EntJavaBean.getCookie checks this before calling getCookie. A type that gets false here
         * is never passed to getCookie, and the wrapper returns null for it without preparing.
         */
        public boolean handlesCookie(Class type);
        
        public boolean isBroken();
        
        public boolean useLeafNode();
        
        public EjbNode getDDBean();
        
        public java.util.Collection cmrFieldValid(String fdName, org.openide.src.Type fdType);
        
        public void addCmrField(String fdName, org.openide.src.Type fdType) throws org.openide.src.SourceException;
        
        public void removeCmrField(String fdName, org.openide.src.Type fdType) throws org.openide.src.SourceException;
        
        /**
         * The wrapper calls this only when isCMP2x is true and discards the returned ClassElement.
         */
        public org.openide.src.ClassElement addCmrFieldValidation(String fdName, org.openide.src.Type fdType) throws org.openide.src.SourceException;
        
        public AppServer[] getAppServers();
        
        /**
         * The wrapper forwards isSession, isEntity and isMessageDriven without preparing, so
         * bean-kind tests must work before prepare.
         */
        public boolean isSession();
        
        public boolean isEntity();
        
        public boolean isMessageDriven();
        
        /**
         * Reached through the wrapper only for entity beans; the wrapper answers false for every
         * other kind without asking the delegate.
         */
        public boolean isCMP2x();
        
        public boolean hasLocalInterfaces();
        
        public boolean hasRemoteInterfaces();
        
        public void registerDeleteCallBack(String className) throws java.io.IOException;
        
        public void unregisterDeleteCallBack(String fdName) throws java.io.IOException;
        
        public EJBAppSrvItems getRefsAppSrvItems(Class NbType);
        
        public boolean canAddCMPFields();
        
        public void ejbDeleted();
        
        public boolean validate(ValidateError compError, boolean singleValidation);
        
        public void synchMethods();
        
        public EJBClassChildren getEJBClassChildren();
        
        public void addAppServer(AppServer srv, FileObject file);
        
        public java.util.Vector getClassNodes();
        
        public Node[] getCategoryNodes(); 
        
        public SaveCookie getSaveCookie();
        
        public void changeName(String newName);
        
        public EJBMethod findPasteMethod(MethodElement method);
        
        public void setEJBName(String name);
        
        public SystemAction[] getActions();
    }
    
    static final long serialVersionUID = 4442809361205923170L;
    
    /**
     * Set by the constructor and read by every forwarding method; getEjbStandardData returns this
     * object itself rather than a wrapper.
     */
    protected EntJavaBeanIntf delegate;
    
    /** Field to defer preparing beans until it becomes useful.
     */
    private boolean prepared = false;
    
    /**
     * Protected so that outside code goes through the static create factories.
     */
    protected EntJavaBean(EntJavaBeanIntf anImpl) {
        delegate = anImpl;
    }
    
    /**
     * Wraps an existing delegate without preparing it; preparation happens on the first forwarding
     * call that needs it.
     */
    public static EntJavaBean create(EntJavaBeanIntf anImpl){
        return new EntJavaBean(anImpl); 
    }
    /**
     * Create an entity EJB.
     */
    public static EntJavaBean createEntity(EJBeanDataObject aDataObject){
        return create(EntJavaBeanImpl.createEntity(aDataObject));
    }
    
    /**
     * Create a Message Driven EJB.
     */
    public static EntJavaBean createMessageDriven(EJBeanDataObject aDataObject){
        return create(EntJavaBeanImpl.createMessageDriven(aDataObject));
    }
    
    /**
     * Create a Session EJB.
     */
    public static EntJavaBean createSession(EJBeanDataObject aDataObject){
        return create(EntJavaBeanImpl.createSession(aDataObject));
    }
    
    /**
     * Create EJB -- choose the appropriate class
     */
    public static EntJavaBean create(EJBeanDataObject aDataObject){
        // The bean kind is chosen by EntJavaBeanImpl.create from the data object, unlike the three
        // kind-specific factories above.
        return create(EntJavaBeanImpl.create(aDataObject));
    }
    
    
    /**
     * Final, so subclasses cannot skip the data object check that comes before delegate
     * preparation.
     */
    public final void prepare() {
        try {
            // An invalid data object makes this throw IllegalStateException, which the catch below
            // does not handle, so the delegate is not prepared and the caller sees the exception.
            // Only an IllegalBeanStateException raised during the check is logged at informational
            // level, and preparation then goes on.
            if (!getDataObject().isValid())
                throw new java.lang.IllegalStateException("DataObject.isValid() == false");	    
        }
        catch (IllegalBeanStateException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
        // The delegate is asked to prepare on every call; the flag is set only after the delegate
        // returns, so a failing delegate.prepare leaves it false.
        delegate.prepare();
        prepared=true;
    }
    private boolean isPrepared(){
        return prepared;
    }
    
    /** If true then the bean is valid.
     */
    public boolean isBeanValid() {
        // Prepares first so validity is judged on a prepared delegate; getDDBean depends on this
        // result.
        prepare();
        return delegate.isBeanValid();
    }
    
    public void classAddedOrRemoved(String whichClass, boolean whichEvent){
        prepare();
        delegate.classAddedOrRemoved(whichClass, whichEvent);
    }
    
    public void newMethodAdded(MethodElement mElem, EJBClass whatClass){
        prepare();
        delegate.newMethodAdded(mElem, whatClass);
    }
    
    public void newBusinessMethod(MethodElement mElem){
        prepare();
        delegate.newBusinessMethod(mElem);
    }
    
    public void ejbDeleted(){
        prepare();
        delegate.ejbDeleted();
    }
    
    public void deleteEJB() {
        prepare();
        delegate.deleteEJB();
    }
    
    /**
     * Does not prepare, so getName and getPrimaryFile also work on an unprepared bean, and
     * getEjbName relies on this for its fallback.
     */
    public EJBeanDataObject getDataObject(){
        return delegate.getDataObject();
    }
    
    public String getName(){
        return getDataObject().getName();
    }
    
    public FileObject getPrimaryFile() {
        return getDataObject().getPrimaryFile();
    }
    
    public boolean allowParametersForCreate() {
        prepare();
        return delegate.allowParametersForCreate();
    }
    
    public boolean canAddFinderMethod() {
        prepare();
        return delegate.canAddFinderMethod();
    }
    
    public java.awt.Image getIcon(Image iconBase){
        return delegate.getIcon(iconBase);
    }
    
    
    public String getIconBase(){
        return delegate.getIconBase();
    }
    
    
    public String getShortDescription() {
        return delegate.getShortDescription();
    }
    
    public Component getCustomizer() {
        prepare();
        return delegate.getCustomizer();
    }
    
    public EJBHelp getHelp(){
        return delegate.getHelp();
    }
    
    public void fillInSheet(Sheet theSheet, Sheet.Set propSet){
        prepare();
        delegate.fillInSheet(theSheet,propSet);
    }
    
    public EJBMethod findEJBMethod(EJBMethod m) {
        prepare();
        return delegate.findEJBMethod(m);
    }    
    
    public SystemAction[] getActions() {
        prepare();
        return delegate.getActions();
    }
    
    public void setEJBName(String name) {
        prepare();
        delegate.setEJBName(name);
    }
    
    
    
    /**
     * Asking for EntJavaBean or EjbRefCookie returns this wrapper with no delegate call at all.
     * Other types prepare the bean only if the delegate claims them, and any other type gives
     * null.
     */
    public final Node.Cookie getCookie(Class type){ 
        if ((type == EntJavaBean.class)||(type == EjbRefCookie.class) )
            return this;
        else if (delegate.handlesCookie(type)) {
            prepare();
            return delegate.getCookie(type);
        }
        else 
            return null;
    }
    
    public boolean isBroken(){
        return delegate.isBroken();
    }
    
    public boolean useLeafNode(){
        return delegate.useLeafNode();
    }
    
    /**
     * Calls prepare twice in effect, because isBeanValid prepares again. Every descriptor getter
     * below inherits the IllegalStateException thrown here when the bean is invalid.
     */
    public EjbNode getDDBean() {
        prepare();
        if (!isBeanValid())
            throw new IllegalStateException("isBeanValid == false");
        return delegate.getDDBean();
    }
    
    public EJBMethod findPasteMethod(MethodElement method) {
        prepare();
        return delegate.findPasteMethod(method);
    }
    
    
    public void changeName(String s) {
        prepare();
        delegate.changeName(s);
    }
    
    public SaveCookie getSaveCookie() {
        prepare();
        return delegate.getSaveCookie();
    }
    
    public Node[] getCategoryNodes() {
        prepare();
        return delegate.getCategoryNodes();
    }
    
    public Vector getClassNodes(){
        prepare();
        return delegate.getClassNodes();
    }
    
    public void addAppServer(AppServer srv, FileObject file){
        prepare();
        delegate.addAppServer(srv,file);
    }
    
    public EJBClassChildren getEJBClassChildren () {
        prepare();
        return delegate.getEJBClassChildren();
    }
    
    public void synchMethods() {
        prepare();
        delegate.synchMethods();
    }
    
    public boolean validate(ValidateError compError, boolean singleValidation){
        prepare();
        return delegate.validate(compError,singleValidation);
    }
    
    /**
     * Listener registration is forwarded without preparing, so listeners can be attached before
     * the bean is ever prepared.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);
    }
    
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }
    
    public void addGraphPropertyChangeListener(PropertyChangeListener pcl) {
        delegate.addGraphPropertyChangeListener(pcl);
    }
    
    public void removeGraphPropertyChangeListener(PropertyChangeListener pcl) {
        delegate.removeGraphPropertyChangeListener(pcl);
    }
    
    public void unregisterListeners(){
        delegate.unregisterListeners();
    }
    
    public boolean canAddCMPFields() {
        prepare();
        return delegate.canAddCMPFields();
    }
    
    public EJBAppSrvItems getRefsAppSrvItems(Class NbType){
        prepare();
        return delegate.getRefsAppSrvItems(NbType);
    }
    
    /**
     * Returns the delegate itself as the standard-data view, after making sure it is prepared.
     */
    public EjbStandardData.Ejb getEjbStandardData() {
        prepare();
        return delegate;
    }
    
    /**
     * This getter and the next three read straight from the descriptor, so each one prepares the
     * bean and needs it to be valid.
     */
    public String getDescription() {
        return getDDBean().getDescription();
    }
    
    public String getDisplayName() {
        return getDDBean().getDisplayName();
    }

    public String getSmallIcon() {
        return getDDBean().getSmallIcon();
    }

    public String getLargeIcon() {
        return getDDBean().getLargeIcon();
    }
    
    /**
     * Reads the descriptor only once the bean has been prepared, or when it is a BrokenBean;
     * otherwise it avoids preparing just to get a name. If getDDBean throws IllegalStateException,
     * the exception is logged and the fallback is used. For example, an unprepared bean whose
     * primary file is Account.java reports Account.
     */
    public String getEjbName() {
        if (isPrepared() || this instanceof BrokenBean) {
            try {
                return getDDBean().getEjbName();
            }
            catch (java.lang.IllegalStateException ex) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
            }
        }
        // Fall back to the name of the primary file
        return delegate.getDataObject().getPrimaryFile().getName();
    }
    
    public String getHome() {
        // getDDBean runs twice, once for the type test and once for the cast, so the bean is
        // prepared and checked twice. A descriptor that is not a SessionOrEntityEjb gives null;
        // the three getters below work the same way.
        return ((getDDBean() instanceof EjbNode.SessionOrEntityEjb) ? ((EjbNode.SessionOrEntityEjb)getDDBean()).getHome() : null);
    }
    
    public String getRemote() {
        return ((getDDBean() instanceof EjbNode.SessionOrEntityEjb) ? ((EjbNode.SessionOrEntityEjb)getDDBean()).getRemote() : null);
    }
    
    public String getLocalHome() {
        return ((getDDBean() instanceof EjbNode.SessionOrEntityEjb) ? ((EjbNode.SessionOrEntityEjb)getDDBean()).getLocalHome() : null);
    }
    
    public String getLocal() {
        return ((getDDBean() instanceof EjbNode.SessionOrEntityEjb) ? ((EjbNode.SessionOrEntityEjb)getDDBean()).getLocal() : null);
    }
    
    public String getEjbClass() {
        return getDDBean().getEjbClass();
    }
    
    public EjbStandardData.EnvEntry[] getEnvEntry(){
        // The cast through Object lets the compiler accept the array conversion. At run time it
        // succeeds only if the descriptor's array really is an EjbStandardData element array, and
        // otherwise throws ClassCastException; the ejb-ref and resource-ref getters do the same.
        return (EjbStandardData.EnvEntry[])(Object)getDDBean().getEnvEntry();
    }
    
    public EjbStandardData.EjbRef[] getEjbRef(){
        return (EjbStandardData.EjbRef[])(Object)getDDBean().getEjbRef();
    }
    
    public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef(){
        // Casts without a type test, so this requires a SessionOrEntityEjb descriptor; any other
        // descriptor kind raises ClassCastException.
        return ((EjbNode.SessionOrEntityEjb)getDDBean()).getSecurityRoleRef();
    }
    
    public EjbStandardData.ResourceRef[] getResourceRef(){
        return (EjbStandardData.ResourceRef[])(Object)getDDBean().getResourceRef();
    }
    
    public EjbStandardData.MethodCategory[] getMethodCategories() {
        prepare();
        return delegate.getMethodCategories();
    }
    
    public ClassElement getHomeInterfaceElement() {
        // The descriptor-kind test itself prepares the bean and requires it to be valid, and other
        // kinds return null. The same pattern guards the three interface-element getters below.
        if(getDDBean() instanceof EjbNode.SessionOrEntityEjb) {
            prepare();
            return delegate.getHomeInterfaceElement();
        } else {
            return null;
        }
    }
    
    public ClassElement getRemoteInterfaceElement() {
        if(getDDBean() instanceof EjbNode.SessionOrEntityEjb) {
            prepare();
            return delegate.getRemoteInterfaceElement();
        } else {
            return null;
        }
    }
    
    public ClassElement getLocalHomeInterfaceElement() {
        if(getDDBean() instanceof EjbNode.SessionOrEntityEjb) {
            prepare();
            return delegate.getLocalHomeInterfaceElement();
        } else {
            return null;
        }
    }
    
    public ClassElement getLocalInterfaceElement() {
        if(getDDBean() instanceof EjbNode.SessionOrEntityEjb) {
            prepare();
            return delegate.getLocalInterfaceElement();
        } else {
            return null;
        }
    }
    
    public ClassElement getEjbClassElement() {
        prepare();
        return delegate.getEjbClassElement();
    }
    
    
    
    public EjbStandardData.CmpFieldCategory getCmpFieldCategory() {
        prepare();
        return delegate.getCmpFieldCategory();
    }
    
    public ClassElement getPrimaryKeyClassElement() {
        prepare();
        return delegate.getPrimaryKeyClassElement();
    }
    
    /**
     * Prepares before forwarding so that a modification notice always reaches a prepared delegate.
     */
    public void itemModified() {
        prepare();
        delegate.itemModified();
    }
    
    /**
     * Forwarded without preparing, like getDataObject.
     */
    public MultiDataObject getMultiDataObject() {
        return delegate.getMultiDataObject();
    }
    
    
    public CustomData getCustomData(Server prn){
        prepare();
        return delegate.getCustomData(prn);
    }
    
    public AppServer[] getAppServers(){
        prepare();
        return delegate.getAppServers();
    }
    
    public boolean isEntity() {
        return delegate.isEntity();
    }
    
    public boolean isSession() {
        return delegate.isSession();
    }
    
    public boolean isMessageDriven() {
        return delegate.isMessageDriven();
    }
    
    /**
     * A bean that is not an entity returns false without being prepared; only entity beans ask the
     * delegate.
     */
    public boolean isCMP2x() {
        if (isEntity()) {
            prepare();
            return delegate.isCMP2x();
        }
        return false;
    }
    
    /**
     * The CMR field calls here and below are forwarded without preparing, so the delegate must
     * handle them on its own; a SourceException from the delegate passes through to the caller.
     */
    public java.util.Collection cmrFieldValid(String fdName, org.openide.src.Type fdType){
        return delegate.cmrFieldValid(fdName,fdType);
    }
    
    public void addCmrField(String fdName, org.openide.src.Type fdType) throws org.openide.src.SourceException {
        delegate.addCmrField(fdName,fdType);
    }
    
    public void removeCmrField(String fdName, org.openide.src.Type fdType) throws org.openide.src.SourceException {
        delegate.removeCmrField(fdName,fdType);
    }
    
    /**
     * Does nothing for beans that are not CMP 2.x, including every session and message-driven
     * bean. The ClassElement the delegate returns is dropped.
     */
    public void addCmrFieldValidation(String fdName, org.openide.src.Type fdType) throws org.openide.src.SourceException {
        if(isCMP2x())
            delegate.addCmrFieldValidation(fdName,fdType);
    }
    
    /**
     * Interface presence is judged only after preparation, which may rely on the descriptor or the
     * class elements.
     */
    public boolean hasLocalInterfaces() {
        prepare();
        return delegate.hasLocalInterfaces();
    }
    
    public boolean hasRemoteInterfaces() {
        prepare();
        return delegate.hasRemoteInterfaces();
    }
    
    /**
     * Forwarded without preparing, and any IOException from the delegate reaches the caller
     * unchanged; unregisterDeleteCallBack below behaves the same way.
     */
    public void registerDeleteCallBack(String className) throws java.io.IOException {
        delegate.registerDeleteCallBack(className);
    }
    
    public void unregisterDeleteCallBack(String fdName) throws java.io.IOException {
        delegate.unregisterDeleteCallBack(fdName);
    }

}
