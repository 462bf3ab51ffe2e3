/*
 * Stands in for a bean that cannot be fully loaded and is built only from the path of its
 * descriptor file. The constructor takes the EJB name from that path and stores it in a new Entity
 * node, which getDDBean hands out. Queries get fixed answers: empty arrays, false type flags, one
 * shared empty ClassElement, no cookies, and isBroken returning true. Most other operations call
 * stateException, which throws IllegalBeanStateException, so nothing past that call runs. Callers
 * that check isBroken first can avoid those exceptions.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.classes.EJBClassChildren;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;

import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.actions.SystemAction;

class BrokenBeanImpl implements EntJavaBean.EntJavaBeanIntf{
    private String ejbName;
    private String fileName;
    /**
     * The node is created at field initialization, before the constructor body runs, so the name
     * setters in the constructor write into this node. getDDBean returns the same object every
     * time.
     */
    private EjbNode ddbean = new Entity(); 
    BrokenBeanImpl(String filename){
        fileName = filename;
        // The name is the text between the last "/" and the last ".": for "pkg/Foo.xml" the "/" is
        // at 3, so begin is 4, and the "." is at 7, which gives "Foo". With no "/", lastIndexOf
        // returns -1 and begin becomes 0. The path needs a "." after its last "/", or substring
        // throws StringIndexOutOfBoundsException.
        int beginIndex = filename.lastIndexOf("/") + 1;
        int endIndex = filename.lastIndexOf(".");
        ejbName = filename.substring(beginIndex, endIndex);
        ddbean.setEjbName(ejbName);
        // The display name is the same derived name, and getDisplayName below returns the field
        // rather than reading the node.
        ddbean.setDisplayName(ejbName);
    }
    
    public String getFileName(){
        return fileName;
    }
    
    /**
     * There is nothing to load beyond the name, so preparing is a no-op.
     */
    public void prepare(){
    }

    /**
     * Unlike the type flags below, this is the one answer that tells callers the bean is broken.
     */
    public boolean isBroken(){        
        return true;
    }
        
    public String getEjbName(){
        return ejbName;
    }
    
    public String getDisplayName() {
        return ejbName;
    }
        
    /**
     * Returns true without checking anything.
     */
    public boolean isBeanValid(){
        return true;
    }
    public EjbNode getDDBean(){
        return ddbean;
    }
    public Node.Cookie getCookie(Class cookie){
        return null;
    }

    /**
     * Matches getCookie, which returns null for every cookie class.
     */
    public boolean handlesCookie(Class cookie){
        return false;
    }

    public void unregisterListeners(){
        //listeners don't need to be unregistered in broken bean
    }
    
    public EjbStandardData.MethodCategory[] getMethodCategories(){
        // Each of these getters allocates a new zero-length array on every call instead of
        // returning null, so callers can loop over the result without a null check.
        EjbStandardData.MethodCategory[] x = new EjbStandardData.MethodCategory[0];
        return x;
    }
    
    public AppServer[] getAppServers(){
        AppServer[] x = new AppServer[0];
        return x;
    }

    public EjbStandardData.EnvEntry[] getEnvEntry(){
        EjbStandardData.EnvEntry[] x = new EjbStandardData.EnvEntry[0];
        return x;
    }

    public EjbStandardData.EjbRef[] getEjbRef(){
        EjbStandardData.EjbRef[] x = new EjbStandardData.EjbRef[0];
        return x;
    }

    public EjbStandardData.EjbLocalRef[] getEjbLocalRef(){
        EjbStandardData.EjbLocalRef[] x = new EjbStandardData.EjbLocalRef[0];
        return x;
    }

    public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef(){
        EjbStandardData.SecurityRoleRef[] x = new EjbStandardData.SecurityRoleRef[0];
        return x;
    }

    public EjbStandardData.ResourceRef[] getResourceRef(){
        EjbStandardData.ResourceRef[] x = new EjbStandardData.ResourceRef[0];
        return x;
    }
    
    public EjbStandardData.ResourceEnvRef[] getResourceEnvRef(){
        EjbStandardData.ResourceEnvRef[] x = new EjbStandardData.ResourceEnvRef[0];
        return x;
    }

    /**
     * Unregistering is a silent no-op, while registerDeleteCallBack further down throws.
     */
    public void unregisterDeleteCallBack(String fileObjectName){
        
    }
    
    /**
     * All six type and interface flags are false, so a broken bean counts as neither entity,
     * session, message-driven nor CMP 2.x, and as having no local or remote interfaces.
     */
    public boolean isEntity(){
        return false;
    }

    public boolean isSession(){
        return false;
    }

    public boolean isCMP2x(){
        return false;
    }

    public boolean isMessageDriven(){
        return false;
    }

    public boolean hasLocalInterfaces(){
        return false;
    }

    public boolean hasRemoteInterfaces(){
        return false;
    }

    /**
     * One static instance is shared by every broken bean and returned from all six interface and
     * class getters below.
     */
    private static ClassElement emptyClassElement = new ClassElement();

    public ClassElement getHomeInterfaceElement(){
        return emptyClassElement;
    }

    public ClassElement getRemoteInterfaceElement(){
        return emptyClassElement;
    }

    public ClassElement getEjbClassElement(){
        return emptyClassElement;
    }

    public ClassElement getLocalHomeInterfaceElement(){
        return emptyClassElement;
    }

    public ClassElement getLocalInterfaceElement(){
        return emptyClassElement;
    }

    public ClassElement getPrimaryKeyClassElement(){
        return emptyClassElement;
    }

    public EjbStandardData.CmpFieldCategory getCmpFieldCategory() {
        // stateException always throws, so the return null after it is never reached.
        stateException();
        return null;
    }

    /**
     * This method has no throws clause yet is called from methods that have none, so
     * IllegalBeanStateException must be unchecked. The message names the bean through getEjbName.
     */
    void stateException(){
        throw new IllegalBeanStateException("The bean \""+getEjbName()+
                                            "\"is broken, this method does not work when the bean is broken."); 
    }

    /**
     * Every method from here to the end calls stateException first, so each one throws; the values
     * they return are never reached.
     */
    public String getDescription() { stateException(); return null;}
    public String getSmallIcon() { stateException(); return null;}
    public String getLargeIcon() { stateException(); return null;}
    public String getHome() { stateException(); return null;}
    public String getRemote() { stateException(); return null;}
    public String getEjbClass() { stateException(); return null;}
    public String getLocalHome() { stateException(); return null;}
    public String getLocal() { stateException(); return null;}
    public void classAddedOrRemoved(String whichClass, boolean added) { stateException();}
    public void newMethodAdded(MethodElement mElem, EJBClass cls) { stateException();}
    public void newBusinessMethod(MethodElement mElem) { stateException();}
    public void ejbDeleted() { stateException();}
    public void deleteEJB() { stateException();}
    public EJBeanDataObject getDataObject() {stateException();return null;}
    public boolean allowParametersForCreate() {stateException();return false;}
    public boolean canAddFinderMethod() { stateException();return false;}
    public Image getIcon(Image baseIcon) { stateException(); return null;}
    public String getIconBase() { stateException(); return null;}
    public String getShortDescription() { stateException(); return null;}
    public Component getCustomizer() { stateException(); return null;}
    public EJBHelp getHelp() { stateException(); return null;}
    public void fillInSheet(Sheet theSheet, Sheet.Set propSheet) { stateException();}
    public EJBMethod findEJBMethod(EJBMethod m) { stateException(); return null;}
    public SystemAction[] getActions() { stateException(); return null;}
    public void setEJBName(String s) { stateException();}
    public boolean useLeafNode() { stateException(); return false;}
    public EJBMethod findPasteMethod(MethodElement m) { stateException(); return null;}
    public void changeName(String s) { stateException();}
    public SaveCookie getSaveCookie() { stateException(); return null;}
    public Node []getCategoryNodes() { stateException(); return null;}
    public Vector getClassNodes() { stateException(); return null;}
    public void addAppServer(AppServer s, FileObject f) { stateException();}
    public EJBClassChildren getEJBClassChildren() { stateException(); return null;}
    public void synchMethods() { stateException();}
    public boolean validate(ValidateError compError, boolean briefCheck) { stateException(); return false;}
    public void addPropertyChangeListener(PropertyChangeListener l) { stateException();}
    public void removePropertyChangeListener(PropertyChangeListener l) { stateException();}
    public void addGraphPropertyChangeListener(PropertyChangeListener l) { stateException();}
    public void removeGraphPropertyChangeListener(PropertyChangeListener l) { stateException();}
    public boolean canAddCMPFields() {stateException();return false;}
    public EJBAppSrvItems getRefsAppSrvItems(Class theClass){stateException(); return null;}
    public EjbStandardData.Ejb getEjbStandardData(){stateException(); return null;}
    public void itemModified() { stateException();}
    public MultiDataObject getMultiDataObject() { stateException(); return null;}
    public CustomData getCustomData(Server s) { stateException(); return null;}
    public void registerDeleteCallBack(String fileObjectName) { stateException();}
    public EjbStandardData.EjbRefCategory getEjbRefCategory() { stateException(); return null;}
    public EjbStandardData.EjbLocalRefCategory getEjbLocalRefCategory() { stateException(); return null;}
    public EjbStandardData.EnvEntryCategory getEnvEntryCategory() { stateException(); return null;}
    public EjbStandardData.ResourceRefCategory getResourceRefCategory() { stateException(); return null;}
    public EjbStandardData.ResourceEnvRefCategory getResourceEnvRefCategory() { stateException(); return null;}
    public EjbStandardData.SecurityRoleRefCategory getSecurityRoleRefCategory() { stateException(); return null;}
    public EjbStandardData.SecurityIdentity getSecurityIdentity() { stateException(); return null;}
    /**
     * These methods declare SourceException, but what reaches the caller is the unchecked
     * IllegalBeanStateException from stateException.
     */
    public void addCmrField(String cmrFieldName, Type aType) throws SourceException {stateException();}
    public void removeCmrField(String cmrFieldName, Type aType) throws SourceException {stateException();}
    public ClassElement addCmrFieldValidation(String cmrFieldName, Type returnType) throws SourceException {stateException(); return null;}
    public Collection cmrFieldValid(String cmrFieldName, Type aType) { stateException(); return null;}
}
