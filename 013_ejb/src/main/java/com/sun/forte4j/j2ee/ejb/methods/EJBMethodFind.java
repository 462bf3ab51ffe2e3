package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction;
import com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyAction;
import com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.lib.actions.NodeHelpAction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.NewAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PasteAction;
import org.openide.actions.PropertiesAction;
import org.openide.actions.ToolsAction;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/** A find method element.
 *
 * The first element of interfaceMethod[] is for the remote interface and the second is for the local interface.
 */

public class EJBMethodFind extends EJBMethod {
    
    private static final String FINDBYPRIMARYKEY = "findByPrimaryKey"; //NOI18N
    private static final String EJBFINDBYPRIMARYKEY = "ejbFindByPrimaryKey"; //NOI18N
    
    /** Exception type for create/find method. */
    public static final Identifier FINDER_EXCEP = Identifier.create("javax.ejb.FinderException"); //NOI18N
    
    /** Return types allowed from a find method */
    private static final Type[] collReturns = {
        Type.createClass(Identifier.create("java.util.Collection")), //NOI18N
        Type.createClass(Identifier.create("java.util.Enumeration")) //NOI18N
    };
    
    private static String nodeLabelKey = "NODE_FindMethod"; //NOI18N
    private static String menuLabelKey = "MENU_FindMethod"; //NOI18N
    
    /**
     * Null entries become separators in the context menu.
     */
    private static final SystemAction[] DEFAULT_ACTIONS = new SystemAction[] {
        SystemAction.get (OpenAction.class),
            null,
            SystemAction.get (CutAction.class),
            SystemAction.get (CopyAction.class),
            null,
            SystemAction.get (DeleteEJBElementAction.class),
            SystemAction.get (RenameEJBElementAction.class),
            null,
            SystemAction.get (ToolsAction.class),
            SystemAction.get (NodeHelpAction.class),
            SystemAction.get (PropertiesAction.class),
    };
    
    // Default actions present on category node.
    private static final SystemAction[] CATEGORY_ACTIONS = new SystemAction[] {
        SystemAction.get (PasteAction.class),
            null,
            SystemAction.get (NewFindByPrimaryKeyAction.class),
            SystemAction.get (NewAction.class),
            null,
            SystemAction.get (NodeHelpAction.class),
    };
    
    /** The default return type from the find*() method. */
    private Type[] defaultInterfaceReturn;
    
    /** The type corresponding to the primary key class. */
    private Type primaryKey;
    
    /** Create a new EJBMethodFind element.
     * @param homeInter the home interface
     * @param remoteInter the remote interface
     * @param bClass the bean class
     * @param hasRemote if the EJB has a remote interface
     * @param primKey the primary key class
     * @param b the EJB object to use
     */
    public EJBMethodFind(EJBClass homeInter, EJBClass localHomeInter, EJBClass bClass, EJBClass remoteInter,
			 EJBClass localInter, EJBClass primKey, boolean hasRemote, boolean hasLocal, EntJavaBeanImpl b) {
        super(homeInter, localHomeInter, bClass, hasRemote, hasLocal, b);
        
        // Setting 2 means both interfaces: index 0 holds the remote method and index 1 the local
        // one. Setting 1 is local only, and any other value is remote only. Remote methods also
        // declare REMOTE_EXCEP, while local ones declare only FinderException.
        if(interfaceSetting == 2) {
            interfaceMethod = new EJBMethodElement[2];
            stdExceps = new Identifier[2][];
            defaultInterfaceReturn = new Type[2];
            
            stdExceps[1] = new Identifier[] { FINDER_EXCEP };
            MethodElement me = makeInterfaceMethodElement("find", 
                                                          localInter,
                                                          stdExceps[1]);
            defaultInterfaceReturn[1] = me.getReturn();
            interfaceMethod[1] = new EJBMethodElement(me, stdExceps[1]);
            
            stdExceps[0] = new Identifier [] { REMOTE_EXCEP, FINDER_EXCEP };
            me = makeInterfaceMethodElement("find", 
                                            remoteInter,
                                            stdExceps[0]);
            defaultInterfaceReturn[0] = me.getReturn();
            interfaceMethod[0] = new EJBMethodElement(me, stdExceps[0]);
        } else {
                interfaceMethod = new EJBMethodElement[1];
            stdExceps = new Identifier[1][];
            defaultInterfaceReturn = new Type[1];
            
            MethodElement me;
            if (interfaceSetting == 1) {
                stdExceps[0] = new Identifier[] { FINDER_EXCEP };
                me = makeInterfaceMethodElement("find", 
                                                            localInter,
                                                            stdExceps[0]);
            } else {
                stdExceps[0] = new Identifier[] { REMOTE_EXCEP, FINDER_EXCEP };
                me = makeInterfaceMethodElement("find", 
                                                            remoteInter,
                                                            stdExceps[0]);
            }
            interfaceMethod[0] = new EJBMethodElement(me, stdExceps[0]);
            defaultInterfaceReturn[0] = me.getReturn();
        }
        Identifier[] beanExceps = new Identifier[] {
            FINDER_EXCEP
        };
        
        MethodElement me = makeBeanClassMethodElement("ejbFind", beanExceps);
        
        // If the primary key name cannot be resolved, primaryKey stays null and the bean method
        // keeps its default return. Later findByPrimaryKey lookups then search for a parameter of
        // type null.
        try {
            Identifier retType = Identifier.create(primKey.getFullJavaClassName(), 
                                                   primKey.getJavaClassName()); 
            
            primaryKey = Type.createClass(retType);
            me.setReturn(primaryKey);
        } catch (SourceException se) {
            if (Logger.debugExceptions()) se.printStackTrace();
        }
        beanClassMethod = new EJBMethodElement(me, beanExceps);
    }
    
    /** Get the key for a name for the node.
     * @return the key
     */
    protected String getNodeLabelKey() {
        return nodeLabelKey;
    }
    
    /** Get the key for a name for the menu item to add this type of method.
     * @return the key to get the bundle value for this method type. */
    protected String getMenuLabelKey() {
        return menuLabelKey;
    }
    
    
    /** Get the default actions
     * @return the default actions
     */
    protected SystemAction[] getDefaultActions() {
        return DEFAULT_ACTIONS;
    }
    
    /**
     * Once findByPrimaryKey exists on any interface, the category menu no longer offers to create
     * another.
     */
    SystemAction[] getCategoryActions() {
        if (findByPrimaryKeyDefined())
            return DEFAULT_CATEGORY_ACTIONS;
        else
            return CATEGORY_ACTIONS;
    }
    
    
    /** Does this type match another one - that is if a paste is done of
     *  this method go under the same category.  This may not mean it 
     *  is the same type for different paste actions.
     * @param meth the method to match against
     * @return true if the methods match
     */
    public boolean sameType(EJBMethod meth) {
        // Every find method shares the category, whatever its return or interface.
        if (meth instanceof EJBMethodFind)
            return true;
        return false;
    }
    
    
    /** Modify the return on the bean class.  The interface has the same return.
     * @param newRet the new return type
     */
    public void modifyBeanClassReturn(Identifier newRet) {
        super.modifyBeanClassReturn(newRet);
        // Keeps primaryKey in step with the bean return, so later findByPrimaryKey lookups use the
        // new type.
        primaryKey = Type.createClass(newRet);
    }
    
    /** Modify the return on the interface methods.  They will be the same.
     * @param newRet the new return type.
     * @param isRemote true if the return type should be modified on the remote interface.
     */
    public void modifyInterfaceReturn(Identifier newRet, boolean isRemote) {
        super.modifyInterfaceReturn(newRet, isRemote);
        // Slot 1 is used only when both interfaces exist and the local one is meant. With a single
        // interface, slot 0 holds its return even when that interface is local.
        int elemToSet = 0;
        if((interfaceSetting == 2) &&
           (!isRemote)) elemToSet = 1;
        defaultInterfaceReturn[elemToSet] = Type.createClass(newRet);
    }
    
    /** Check whether the name of a method matches the reference method.
     * A find method is based of the find method on the interface
     *
     * @param ref the method to base comparison off
     * @param newMeth the new method to determine the name from
     * @return true if the new method's name starts with the reference name
     */
    protected boolean methodNameMatches(MethodElement ref, MethodElement newMeth) {
        // Any name starting with the reference name matches, e.g. "findByName" against "find".
        return newMeth.getName().getName().startsWith(ref.getName().getName());
    }
    
    /** Get all the possible return types for an interface method.
     *
     * @param idx index for interface
     * @return the possible return types.
     */
    final String[] getAllValidInterfaceReturns(int idx) {
        // Slot 0 holds the default return, followed by Collection and Enumeration, so the result
        // has three entries.
        String[] retTypes = new String[collReturns.length + 1];
        retTypes[0] = interfaceMethod[idx].getMethodElement().getReturn().getSourceString ();
        for (int i = 0; i < collReturns.length; i++)
            retTypes[i + 1] = collReturns[i].getSourceString();
        return retTypes;
    }
    
    /** Get all the possible return types for the bean class method.
     *
     * @return the possible return types.
     */
    final String[] getAllValidBeanClassReturns() {
        String[] retTypes = new String[collReturns.length + 1];
        retTypes[0] = beanClassMethod.getMethodElement().getReturn().getSourceString ();
        for (int i = 0; i < collReturns.length; i++)
            retTypes[i + 1] = collReturns[i].getSourceString();
        return retTypes;
    }
    
    
    /** Check if the method element has a valid return type.
     *
     * @param mElem the method element to compare against
     * @param tmpl the template method whose return is also valid
     * @return <code>true</code> if it does
     * @throws IllegalStateException if the element is not valid
     */
    private boolean hasValidReturn(MethodElement mElem, MethodElement tmpl) throws IllegalStateException {
        String retName = mElem.getReturn().getFullString();
        // Full names are compared here, unlike the simple-name checks used for pasting.
        if (retName.equals(tmpl.getReturn().getFullString())) return true;
        for (int i = 0; i < collReturns.length; i++) {
            if (retName.equals(collReturns[i].getFullString())) return true;
        }
        return false;
    }
    
    /** Is this method on the interface?
     * The return type must be the default one, Collection or Enumeration.
     * @param mElem the method element to check against
     * @return -1 if not on the interface, else the index to the method.
     */
    protected int isInterfaceMethod(MethodElement mElem) {
        int elem = checkInterfaceMethod(mElem);
        if (elem == -1) return -1;
        
        // Check that the return type is valid
        try {
            // An IllegalStateException while reading the return is treated as not being an
            // interface method.
            if (hasValidReturn(mElem, interfaceMethod[elem].getMethodElement())) return elem;
        } catch (IllegalStateException ise) {}
        return -1;
    }
    
    /** Paste a method element into bean class.
     *
     * @param elem MethodElement to paste into bean class
     */
    public void pasteBeanMethod(MethodElement elem) {
        // The paste works on a clone, so the copied element is left unchanged.
        MethodElement newElem = (MethodElement)elem.clone();
        boolean returnSet = false;
        // Only the simple class name is compared. A return that matches neither collection type is
        // replaced by the bean class's default return.
        String retName = newElem.getReturn().getClassName().getName();
        for (int j = 0; j < collReturns.length; j++) {
            if (retName.equals(collReturns[j].getClassName().getName())) {
                returnSet = true;
                break;
            }
        }
        try {
            if (!returnSet)
                newElem.setReturn(beanClassMethod.getMethodElement().getReturn());
            beanClass.addMethod(newElem);
        } catch (SourceException se) {
            NotifyDescriptor d = new NotifyDescriptor.Message(se.getMessage(), 
                                NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(d);
        }
    }
    
    /** Paste a method element of EJBMethodElement into interface class.
     *
     * @param ejbElem EJBMethod Element to paste into interface class
     */
    public void pasteInterfaceMethod(EJBMethodElement ejbElem) {
        MethodElement elem = ejbElem.getMethodElement();
        pasteInterfaceMethod(elem, ejbElem);
    }
    
    /** Paste a method element of MethodElement into interface class.
     *
     * @param elem MethodElement to paste into interface class
     */
    public void pasteInterfaceMethod(MethodElement elem) {
        pasteInterfaceMethod(elem, null);
    }
    
    /** Paste a method element into the interface class.  Does not touch
     * the bean class.
     *
     * @param elem MethodElement to paste into interface class
     */
    private void pasteInterfaceMethod(MethodElement elem, EJBMethodElement ejbElem) {
        // An element that is not a valid find method for any interface is silently not pasted.
        int idx = checkInterfaceMethod(elem);
        if (idx != -1) {
            Query newQuery = null;
            try {
                MethodElement newElem = (MethodElement)elem.clone();
                boolean returnSet = false;
                // As in pasteBeanMethod(), a collection return is kept and anything else is
                // replaced by the target interface's default return.
                String retName = newElem.getReturn().getClassName().getName();
                for (int j = 0; j < collReturns.length; j++) {
                    if (retName.equals(collReturns[j].getClassName().getName())) {
                        returnSet = true;
                        break;
                    }
                }
                if (!returnSet)
                    newElem.setReturn(interfaceMethod[idx].getMethodElement().getReturn());
                
                // The query clone is added to the deployment descriptor before the method is added
                // to the class. On a SourceException it is removed again, and newQuery stays null
                // unless a query was really added, so the rollback touches only this paste.
                if ((ejbElem != null) && 
                    (ejbElem instanceof EJBQLMethodElement) && 
                    hasEJBQL(newElem,true)) {
                    Query q = ((EJBQLMethodElement)ejbElem).getQuery();
                    newQuery = (Query)q.clone();
                    ((Entity)theBean.getDDBean()).addQuery(newQuery);
                }
                interfaceClass[idx].addMethod(newElem);
            } catch (SourceException se) {
                NotifyDescriptor d = new NotifyDescriptor.Message(se.getMessage(), 
                                                                  NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(d);
                if (newQuery != null)
                    ((EJBEntityBean)theBean).removeEjbql(newQuery);
            }
        }
    }
    
    /** This method handles saving of the method.  It is called whenever
     * the method is final and being saved.  This method should be updated
     * to handle any name or parameter changes on a given method.
     *
     * @param oElem old method element
     * @param nElem the new method element
     * @return true if method is handled
     */
    public boolean handlesMethodElement(MethodElement oElem, MethodElement nElem, EJBClass cls) {
        if (!super.handlesMethodElement(oElem, nElem, cls)) return false;
        
        Map m = CMP.getQueryMap((Entity)theBean.getDDBean());
        // The query map is keyed by method signature strings, so the lookup must use the old
        // element. The query's name and parameters are then rewritten to follow the new element.
        Query q = (Query)m.get(ValidateHelper.methodString(oElem,false)); //NOI18N
        if ((q != null) && (q.getQueryMethod() != null)) {
            q.getQueryMethod().setMethodName(nElem.getName().getName());
            // The parameter list is rebuilt from scratch, so a method without parameters leaves
            // the query with an empty MethodParams.
            MethodParams mParams = new MethodParams();
            MethodParameter[] params = nElem.getParameters();
            if ((params != null) && (params.length > 0)) {
                for (int i = 0; i < params.length; i++) {
                    mParams.addMethodParam(params[i].getType().getFullString());
                }
            }
            q.getQueryMethod().setMethodParams(mParams);
        }
        return true;
    }
    
    /** Remove the method from the interface class, together with its query.
     *
     * @param elem the method to remove
     * @param idx which interface type is needed
     */
    public void removeInterfaceMethod(EJBMethodElement elem, int idx) {
        // The query is removed from the bean before the interface method itself is removed.
        if (elem instanceof EJBQLMethodElement) {
            EJBQLMethodElement qElem = (EJBQLMethodElement)elem;
            Query q = qElem.getQuery();
            if (q != null) ((EJBEntityBean)theBean).removeEjbql(q);
        }
        super.removeInterfaceMethod(elem, idx);
    }
    
    /** Fill in the interface method.  You have to be sure that the
     * interface method is on the proper interface.
     *
     * @param interMeth the method to fill in
     * @param iMeth the interface method to get information from
     * @param interIdx the index for the interface method
     */
    protected void fillInIntMethod(MethodElement interMeth, MethodElement iMeth, int interIdx) throws SourceException {
        // Index 0 maps to 1 and any other index maps to 0. This assumes both interfaces exist:
        // with a single interface, interfaceMethod[1] is out of range.
        int otherIdx = 0;
        if (interIdx == 0) otherIdx = 1;
        
        interMeth.setName(iMeth.getName());
        String retName = iMeth.getReturn().getClassName().getName();
        // A default single-object return becomes the other interface's default return, so a remote
        // component return turns into the local one and back. A collection return is copied as it
        // is. Any other return leaves interMeth's return untouched.
        if (retName.equals(interfaceMethod[interIdx].getMethodElement().getReturn().getClassName().getName())) {
            mergeReturn(interfaceMethod[otherIdx].getMethodElement(), interMeth);
        } else {
            for (int i = 0; i < collReturns.length; i++) {
                if (retName.equals(collReturns[i].getClassName().getName())) {
                    interMeth.setReturn(collReturns[i]);
                }
            }
        }
        mergeParameters(iMeth, interMeth);
        
        // Determine extra exceptions beyond the standard ones of this interface
        Identifier[] eExceps = interfaceMethod[interIdx].determineExtraExceptions(iMeth.getExceptions());
        
        // Add the standard exceptions of the other interface
        mergeExceptions(interfaceMethod[otherIdx].getAllExceptions(eExceps), interMeth);
    }
    
    /** Fill in the bean class method.  The interface classes have
     * already been used to setup the proper interface methods
     * according to the information in iMeth.
     *
     * @param beanMeth the bean class method to fill in
     * @param iMeth the interface method
     * @param idx the index for the interface type
     */
    protected void fillInMethod(MethodElement beanMeth, MethodElement iMeth, int idx) throws SourceException {
        beanMeth.setName(getBeanMethodName(iMeth));
        String retName = iMeth.getReturn().getClassName().getName();
        if (retName.equals(interfaceMethod[idx].getMethodElement().getReturn().getClassName().getName())) {
            mergeReturn(beanClassMethod.getMethodElement(), beanMeth);
        } else {
            for (int i = 0; i < collReturns.length; i++) {
                if (retName.equals(collReturns[i].getClassName().getName())) {
                    beanMeth.setReturn(collReturns[i]);
                }
            }
        }
        mergeParameters(iMeth, beanMeth);
    }
    
    /** Get the name of the method to create on the bean class.
     * @param iMeth the method for the interface class
     * @return the name for the bean class
     */
    protected Identifier getBeanMethodName(MethodElement iMeth) {
        // Strips the four-character "find" prefix, e.g. "findByName" gives "ejbFindByName". A name
        // shorter than four characters throws StringIndexOutOfBoundsException.
        String n = iMeth.getName().getName();
        return Identifier.create("ejbFind" + n.substring(4)); //NOI18N
    }
    
    /** Get the name of the method to create on the interface class(es).
     * @param name the name of the method in the bean class
     * @return the name for the interface class
     */
    final Identifier getInterfaceMethodName(String name) {
        // Strips the seven-character "ejbFind" prefix, e.g. "ejbFindByName" gives "findByName". A
        // name shorter than seven characters throws.
        return Identifier.create("find" + name.substring(7)); //NOI18N
    }
    
    /** Get the interface return value that corresponds to the bean
     * class return value, if it can be found.  If it cannot, return void.
     *
     * @param t the non-interface type
     * @param isBeanReturn if the return is not from the interface
     * @param idx the index of interface
     * @return the return for the interface class
     */
    final Type getInterfaceMethodReturn(Type t, boolean isBeanReturn, int idx) {
        String retName = t.getClassName().getName();
        String returnToCompare;
        if (isBeanReturn) {
            returnToCompare = beanClassMethod.getMethodElement().getReturn().getClassName().getName();
        } else {
            returnToCompare = interfaceMethod[idx].getMethodElement().getReturn().getClassName().getName();
        }
        
        if (retName.equals(returnToCompare)) {
            // A match returns this interface's default return even when the comparison used the
            // bean class return.
            return interfaceMethod[idx].getMethodElement().getReturn();
        }
        for (int i = 0; i < collReturns.length; i++) {
            if (retName.equals(collReturns[i].getClassName().getName())) {
                return collReturns[i];
            }
        }
        // VOID signals that the return maps to no allowed interface return.
        return Type.VOID;
    }
    
    /** Add the interface methods for a bean class find method, unless one already exists. */
    protected boolean addInterfaceMethod(MethodElement mElem) {
        // CMP beans have no ejbFind methods in the bean class, so there is nothing to mirror onto
        // the interfaces.
        if (!needsBeanMethod()) return false;
        
        // Every interface is checked before any is changed, so a method already present on one
        // interface stops the whole add. A failure in the second loop can still leave earlier
        // interfaces with the new method while false is returned.
        for (int i = 0; i < interfaceMethod.length; i++) {
            if (ValidateHelper.findMethod(interfaceClass[i].getClassElement(),
                                          getInterfaceMethodName(mElem.getName().getName()), 
                                          extractTypes(mElem)) != null) return false;
        }
        
        for (int i = 0; i < interfaceMethod.length; i++) {
            MethodElement iFaceMethod = (MethodElement)interfaceMethod[i].clone();
            try {
                iFaceMethod.setName(getInterfaceMethodName(mElem.getName().getName()));
                iFaceMethod.setReturn(getInterfaceMethodReturn(mElem.getReturn(),true, i));
                iFaceMethod.setParameters(mElem.getParameters());
                // Exceptions beyond the bean method's standard set (FinderException) are kept, and
                // each interface then adds its own standard ones, so the remote copy also gets
                // RemoteException.
                Identifier[] exceps = beanClassMethod.determineExtraExceptions(mElem.getExceptions());
                iFaceMethod.setExceptions(interfaceMethod[i].getAllExceptions(exceps));
            } catch (SourceException se) {
                if (Logger.debugExceptions()) se.printStackTrace();
                return false;
            }
            try {
                interfaceClass[i].addMethod(iFaceMethod);
            } catch (SourceException se) {
                if (Logger.debugExceptions()) se.printStackTrace();
                return false;
            }
        }
        return true;
    }
    
    /** Is this method on the bean class?
     * The return type must be the default one, Collection or Enumeration.
     * @param mElem the method element to check against
     * @return true if on the bean class
     */
    protected boolean isBeanClassMethod(MethodElement mElem) {
        if (!super.isBeanClassMethod(mElem)) return false;
        
        try {
            // A bean method with any other return is not treated as a find method.
            if (hasValidReturn(mElem, beanClassMethod.getMethodElement())) return true;
        } catch (IllegalStateException ise) {}
        return false;
    }
    
    /** Get the additional delete strings for this type of method.
     *
     * @param stringsToDisplay the return values for the original delete
     * @param itemsToDelete the deletes that are needed
     * @param iElem the interface method
     * @param bElem the bean class method
     */
    String getAdditionalDeleteStrings(List stringsToDisplay, List itemsToDelete, 
				      EJBMethodElement iElem, EJBMethodElement bElem) {
        // The query is always queued for deletion. stringsToDisplay must not be empty when it
        // holds a single entry, because get(0) is read. A single entry is replaced by one combined
        // message and null is returned. With several entries, a separate message is returned
        // instead.
        if (!(iElem instanceof EJBQLMethodElement)) return null;
        EJBQLMethodElement qElem = (EJBQLMethodElement)iElem;
        itemsToDelete.add(qElem.getQuery());
        if (stringsToDisplay.size() > 1)
            return NbBundle.getMessage(EJBMethodFind.class, "TXT_DeleteQueryAlso"); //NOI18N
        else {
            String curString = stringsToDisplay.get(0).toString();
            stringsToDisplay.clear();
            stringsToDisplay.add(NbBundle.getMessage(EJBMethodFind.class, "TXT_DeleteQuery",curString)); //NOI18N
        }
        return null;
    }
    
    /** Delete the additional item
     * @param o the additional item to delete
     */
    void deleteAdditionalItem(Object o) {
        if (!(o instanceof Query)) return;
        Query q = (Query)o;
        ((EJBEntityBean)theBean).removeEjbql(q);
        
    }
    
    /** Show a rename dialog.
     * @param elem the element to rename
     * @return true if caller needs to call setRequestFocus
     */
    // Return value of true indicates that the caller needs to set request focus.
    public boolean showRenameDialog(EJBMethodElement elem) {
        NotifyDescriptor.InputLine dlg = new FindMethodRenameInputLine(this,
                getResourceString ("CTL_RenameLabel"), // NOI18N
                getResourceString ("CTL_RenameTitle")); // NOI18N
        dlg.setInputText(elem.getMethodElement().getName().getName());
        if (DialogDisplayer.getDefault().notify(dlg).equals(NotifyDescriptor.OK_OPTION)) {
            String newname = dlg.getInputText ();
            // An empty or invalid name shows an error, and an unchanged name is left alone. True
            // is returned whether or not a rename happened.
            if ((newname != null) && (newname.length() > 0) && (Utilities.isJavaIdentifier(newname))) {
                if (!newname.equals(elem.getMethodElement().getName().getName())) {
                    try {
                        elem.getMethodElement().setName(Identifier.create(newname));
                    } catch (SourceException se) {
                        ErrorManager.getDefault().notify (se);
                    }
                }
            } else {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message (NbBundle.getMessage(EJBMethodFind.class, "MSG_NotValidIdentifier",newname), NotifyDescriptor.ERROR_MESSAGE)); //NOI18N
            }
        }
        return true;
    }
    
    /** Get the help context for the category of methods.
     *
     * @return the help context
     */
    HelpCtx getCategoryHelpCtx() {
        return theBean.getHelp().getFinderMethodCategoryHelpCtx();
    }
    
    /** Get the help context for the given method
     * @param elem the element for which the help context is needed.
     * return the help context.
     */
    HelpCtx getElementHelpCtx(EJBMethodElement elem) {
        // Both names are tried so that interface and bean class forms of the method get the
        // primary key help.
        if (isFindByPrimaryKey(elem.getMethodElement(), FINDBYPRIMARYKEY)  ||
            isFindByPrimaryKey(elem.getMethodElement(), EJBFINDBYPRIMARYKEY))
            return theBean.getHelp().getFindByPrimaryKeyMethodHelpCtx();
        else
            return theBean.getHelp().getFinderMethodHelpCtx();
    }
    
    /** Determine if there is a find by primary key defined for any interface.
     * @return <code>true</code> if a find by primary key is found for the local
     * or remote interface
     */
    public boolean findByPrimaryKeyDefined() {
        for (int i = 0; i < interfaceMethod.length; i++)
            if (getFindByPrimaryKey(i, FINDBYPRIMARYKEY) != null)
                return true;
        return false;
    }
    
    /** Get the findByPrimaryKey() MethodElement if it exists on the interface
     * or bean class, or null if it is not there.  The method must have the
     * default return type.
     * @param idx the index for the interface type to consider, -1 for bean class
     * @param methName the name of the method to look for
     * @return the method if it exists or null.
     */
    MethodElement getFindByPrimaryKey(int idx, String methName) {
        // Only a method with the default single-object return counts. A findByPrimaryKey returning
        // Collection or Enumeration is not reported. For the bean class (-1) the return must be
        // the key itself. For an interface it must be that interface's default return.
        Type[] args = new Type[] { primaryKey };
        if (idx == -1) {
            MethodElement mElem = 
                ValidateHelper.findMethod(beanClass.getClassElement(),
                                          methName,
                                          args);
            if (mElem == null) return null;
            if (mElem.getReturn().equals(primaryKey)) return mElem;
        } else {
            MethodElement mElem =
                ValidateHelper.findMethod(interfaceClass[idx].getClassElement(),
                                          methName,
                                          args);
            if (mElem == null) return null;
            if (mElem.getReturn().equals(defaultInterfaceReturn[idx])) return mElem;
        }
        return null;
    }
    
    /** Modify the primary key on the findByPrimaryKey() methods and the
     * return of the ejbFind methods.
     * @param newKey the new primary key to use
     */
    public void modifyFindMethods(Identifier newKey) {
        // getFindByPrimaryKey() searches for a one-argument method whose parameter type equals the
        // current primaryKey field, so this must run before primaryKey is switched to newKey (see
        // modifyBeanClassReturn()); otherwise the existing findByPrimaryKey(oldKey) is not found
        // and keeps its old parameter. The loop runs over interfaceClass but indexes
        // interfaceMethod and defaultInterfaceReturn, so all three arrays must have the same
        // length.
        for (int i = 0; i < interfaceClass.length; i++) {
            MethodElement elem = getFindByPrimaryKey(i, FINDBYPRIMARYKEY);
            if (elem != null) {
                MethodParameter[] params = elem.getParameters();
                // Index 0 exists because getFindByPrimaryKey() only returns a method found with
                // exactly one argument.
                params[0].setType(Type.createClass(newKey));
                try {
                    elem.setParameters(params);
                } catch (SourceException se) {
                    if (Logger.debugExceptions()) se.printStackTrace();
                }
            }
        }
        // A CMP bean class holds no ejbFind methods. For other beans, every method whose name
        // starts with "ejbFind" gets the new key as its return.
        if (!theBean.isCMP()) {
            MethodElement[] allElems = beanClass.getClassElement().getMethods();
            for (int i = 0; i < allElems.length; i++) {
                if (allElems[i].getName().getName().startsWith("ejbFind")) { //NOI18N
                    try {
                        allElems[i].setReturn(Type.createClass(newKey));
                    } catch (SourceException se) {
                        if (Logger.debugExceptions()) se.printStackTrace();
                    }
                }
            }
        }
    }
    
    /** Create the EJBMethodElement to represent this method element.
     *
     * @param m the method element to use
     * @param exceps the exceptions we care about in the class
     * @param otherMap other application server items
     * @param needAppSrvItems if the appServer individual component depends
     *        upon this
     */
    protected EJBMethodElement createEJBMethodElement(MethodElement m, Identifier[] exceps,
                                                      Map otherMap, boolean needAppSrvItems) {
        // Only CMP 2.x finders other than findByPrimaryKey get an EJBQLMethodElement. q is null
        // when the map has no entry for this signature.
        if (hasEJBQL(m,false)) {
            Query q = (Query)otherMap.get(ValidateHelper.methodString(m,false)); //NOI18N
            if (needAppSrvItems)
                return new EJBQLMethodElement(this, m, exceps, q, theBean);
            else
                return new EJBQLMethodElement(m, exceps, q, interfaceSetting,theBean);
        } 
        return super.createEJBMethodElement(m, exceps, otherMap, needAppSrvItems);
    }
    
    /** This is a hook for other types of nodes; find methods add none.
     * @param methNodes the current list of nodes
     * @param otherMap other application server items
     */
    void addOtherNodes(Vector methNodes, Map otherMap) {
    }
    
    /** Get all of the method nodes for the bean, including sub
     * categories.
     * @return get all the children for the methods
     */
    public synchronized Node[] getMethodNodes() {
        // Only CMP 2.x beans have EJB QL queries, so other beans pass no query map.
        if (theBean.isCMP2x())
            return getMethodNodes(CMP.getQueryMap((Entity)theBean.getDDBean ()));
        else
            return getMethodNodes(null);
    }
    
    /** Generic hasEJBQL test.
     * @param elem the method element to check against
     * @param isNew if the element to check is a new one
     */
    private boolean hasEJBQL(MethodElement elem, boolean isNew) {
	return hasEJBQL(elem, isNew, true);
    }

    /** Generic hasEJBQL test.
     * @param elem the method element to check against
     * @param isNew if the element to check is a new one
     * @param intMethod if the method is from the interface or not
     */
    private boolean hasEJBQL(MethodElement elem, boolean isNew, boolean intMethod) {
	// Interface methods are compared against findByPrimaryKey and bean class methods against
	// ejbFindByPrimaryKey.
	String methName = FINDBYPRIMARYKEY;
	if (!intMethod)
	    methName = EJBFINDBYPRIMARYKEY;
        // A new element is not yet in the class, so it is judged by name and parameter. An
        // existing one is compared with the method actually found in the class. Only CMP 2.x
        // finders other than findByPrimaryKey carry EJB QL.
        if (isNew)
            return (theBean.isCMP2x() && !isNewFindByPrimaryKey(elem, methName));
        else
            return (theBean.isCMP2x() && !isFindByPrimaryKey(elem, methName));
    }
    
    /** Creating a new find by primary key is simple and cannot result in EJB
     * QL.  If this is a findByDeptNum(), then EJBQL can result.
     * @param elem the element to check against
     * @param methName the name of the method to look for
     * @return true if it is a find by primary key
     */
    boolean isNewFindByPrimaryKey(MethodElement elem, String methName) {
        // Requires all of the following: a valid interface method with one of the allowed returns,
        // the exact name, and exactly one parameter of the primary key type.
        int idx = isInterfaceMethod(elem);
        if (idx == -1) return false;
        if (!elem.getName().getName().equals(methName))
            return false;
        MethodParameter[] params = elem.getParameters();
        if ((params != null) && (params.length == 1)) {
            if (!params[0].getType().equals(primaryKey))
                return false;
            else
                return true;
        } else
            return false;
    }
    
    /** Check this method against the findByPrimaryKey
     * @param elem the element to check against
     * @param methName the name of the method to look for
     * @return true if it is a find by primary key
     */
    boolean isFindByPrimaryKey(MethodElement elem, String methName) {
        MethodElement mElem = null;
        for (int i = 0; i < interfaceMethod.length; i++) {
            mElem = getFindByPrimaryKey(i, methName);
            if ((mElem != null) && (elem.equals(mElem))) return true;
        }
        // A CMP bean class has no ejbFindByPrimaryKey, so the bean class is searched only for
        // non-CMP beans.
        if (!theBean.isCMP()) {
            mElem = getFindByPrimaryKey(-1, methName);
            if ((mElem != null) && (elem.equals(mElem))) return true;
        }
        return false;
    }
    
    /** Set the help context for this set of properties.
     * @param s the properties
     * @param elem the element to use
     */
    public void setHelp(Sheet.Set s, EJBMethodElement elem) {
        if (isFindByPrimaryKey(elem.getMethodElement(), FINDBYPRIMARYKEY) ||
            isFindByPrimaryKey(elem.getMethodElement(), EJBFINDBYPRIMARYKEY)) {
            theBean.getHelp().setFindByPrimaryKeyMethodHelp(s);
        } else
            theBean.getHelp().setFinderMethodHelp(s);
    }
    
    /** Get the customizer for this type of method.
     * @param home the home interface portion of method
     * @param bean the bean class portion of the method
     * @param methLoc the interface setting if not remote
     * @return a component for the customizer.
     */
    public Component getCustomizer(EJBMethodElement home, EJBMethodElement bean, int methLoc) {
        String[] returnVals;
        // With a single interface only its return is offered. With both, methLoc 0 picks remote, 1
        // local, and any other value both.
        if (interfaceSetting != 2)
            returnVals = new String[] {interfaceMethod[0].getMethodElement().getReturn().getFullString()};
        else {
            if (methLoc == 0)
                returnVals = new String[] {interfaceMethod[0].getMethodElement().getReturn().getFullString()};
            else if (methLoc == 1)
                returnVals = new String[] {interfaceMethod[1].getMethodElement().getReturn().getFullString()};
            else
                returnVals = new String[] {interfaceMethod[0].getMethodElement().getReturn().getFullString(),
                                           interfaceMethod[1].getMethodElement().getReturn().getFullString()};
        }
        Query q = null;
        if (home instanceof EJBQLMethodElement) {
            EJBQLMethodElement qlme = (EJBQLMethodElement)home;
            q = qlme.getQuery();
        }
        FinderMethodPanel p = createPanel(home.getMethodElement(), returnVals, false,
                                          q);
        p.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_FinderCustomizer")); // NOI18N
        return p;
    }
    
    /** Create a findByPrimaryKey().
     */
    public void createFindByPrimaryKey() {
        // The same parameter object is used on every interface. A failure on one interface does
        // not stop the others, and the closing message is shown either way.
        MethodParameter param = new MethodParameter("aKey", primaryKey, false); //NOI18N
        for (int i = 0; i < interfaceMethod.length; i++) {
            try {
                MethodElement mElem = (MethodElement)interfaceMethod[i].clone();
                mElem.setName(Identifier.create(FINDBYPRIMARYKEY));
                mElem.setParameters(new MethodParameter[] {param});
                interfaceClass[i].addMethod(mElem);
            } catch (SourceException se) {
                NotifyDescriptor d = new NotifyDescriptor.Message(se.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(d);
            }
        }
        NotifyDescriptor d;
        // The message names one interface or both, depending on how many exist.
        if (interfaceClass.length == 1)
            d = new NotifyDescriptor.Message(NbBundle.getMessage(EJBMethodFind.class, "TXT_FindByPrimaryKey1",interfaceClass[0].getFullJavaClassName())); //NOI18N
        else
            d = new NotifyDescriptor.Message(NbBundle.getMessage(EJBMethodFind.class, "TXT_FindByPrimaryKey2",interfaceClass[0].getFullJavaClassName(),interfaceClass[1].getFullJavaClassName())); //NOI18N
        DialogDisplayer.getDefault().notify(d);
    }
    
    private FinderMethodPanel createPanel(MethodElement homeInt, String[] objReturns, boolean setFocus, Query q) {
        return new FinderMethodPanel(homeInt, objReturns, collReturns, setFocus, interfaceSetting, "find", q, hasEJBQL(homeInt,false)); //NOI18N
    }
    
    /** Start the creation process.  Interact with the user
     * to create the method and put on the proper interfaces or
     * lists.
     */
    public void create() {
        if (!theBean.canAddFinderMethod()) return;
        
        String[] returnVals;
        if (interfaceSetting != 2)
            returnVals = new String[] {interfaceMethod[0].getMethodElement().getReturn().getFullString()};
        else
            returnVals = new String[] {interfaceMethod[0].getMethodElement().getReturn().getFullString(),
                                       interfaceMethod[1].getMethodElement().getReturn().getFullString()};
        
        // The remote template, or the only interface's template, is cloned so the original is not
        // modified.
        MethodElement newFinderMethod = (MethodElement)interfaceMethod[0].clone();
        Query newQuery = new Query();
        FinderMethodPanel finderPanel = createPanel(newFinderMethod, returnVals, 
                                                    true,newQuery);
        finderPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_FinderDialog")); // NOI18N
        NotifyDescriptor dd = new NotifyDescriptor (finderPanel,
                                                    bundle.getString("TTL_FindMethod"), // NOI18N
                                                    NotifyDescriptor.OK_CANCEL_OPTION,
                                                    NotifyDescriptor.PLAIN_MESSAGE,
                                                    null,
                                                    null);
        JButton cancel = new JButton (bundle.getString("LBL_Cancel")); // NOI18N
        // Lets Cancel take focus without running the panel's input verifiers, so an invalid field
        // cannot block cancelling.
        cancel.setVerifyInputWhenFocusTarget(false);
        dd.setOptions(new Object[] {NotifyDescriptor.OK_OPTION, cancel});
        
        // The dialog is shown again until the panel accepts the name. Any choice other than OK
        // ends creation with nothing added.
        do {
            Object ret = DialogDisplayer.getDefault().notify(dd);
            if (ret != NotifyDescriptor.OK_OPTION) return;
        } while (!finderPanel.nameOK());

        // The query enters the deployment descriptor before any method is added. If adding fails
        // before any interface got the method, it is removed again. If one interface succeeded and
        // the other failed, the query is kept for the method that was added.
        if (hasEJBQL(newFinderMethod,true))
            ((EJBEntityBean)theBean).addEjbql(newFinderMethod, newQuery);
        
        boolean methodAdded = false;
        try {
            if (interfaceSetting != 2) {
                interfaceClass[0].addMethod(newFinderMethod);
                methodAdded = true;
            } else {
                int createInInt = finderPanel.createInInterface();
                // 0 means the remote interface, 1 the local one, and 2 both.
                if ((createInInt == 0) || (createInInt == 2)) {
                    interfaceClass[0].addMethod(newFinderMethod);
                    methodAdded = true;
                }
                if ((createInInt == 1) || (createInInt == 2)) {
                    // A collection return is passed on unchanged. Any other return is flagged so
                    // the local copy can get its own default return.
                    boolean setReturn = true;
                    for (int i = 0; i < collReturns.length; i++)
                        if (collReturns[i].equals(newFinderMethod.getReturn()))
                            setReturn = false;
                    addOtherInterfaceMethod(newFinderMethod, 0, 1, setReturn);
                    methodAdded = true;
                }
            }
        } catch (SourceException se) {
            NotifyDescriptor d = new NotifyDescriptor.Message(se.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(d);
            if (!methodAdded)
                ((EJBEntityBean)theBean).removeEjbql(newQuery);
        }
    }
    
    /** Get the type of method.
     * @return the type of method
     */
    public int getMethodType() {
        return 3;
    }
    
    /** A bean method is needed unless the bean uses CMP.
     * @return true if the bean is not CMP
     */
    public boolean needsBeanMethod() {
        return !theBean.isCMP();
    }
    
    /** Add default properties to this type of method.
     *
     * @param ps the properties set for the element
     * @param elem the interface element
     * @param canW the state of the writeable
     * @param n the node that this is part of
     */
    protected void addInterfaceProps(Sheet.Set ps, EJBMethodElement elem, boolean canW,
				     EJBMethodElementNode n) {
        if (hasEJBQL (elem.getMethodElement(),false) &&
            (elem instanceof EJBQLMethodElement)) {
            EJBQLMethodElement qlme = (EJBQLMethodElement)elem;
            ps.put(qlme.createEJBQLProperty(canW,n));
        }
    }

    /** Create the name property for the specified element.
     */
    public Node.Property createEJBNameProperty (EJBMethodElement elem, EJBMethodElement elem2, boolean canW) {
        return new FindMethodNameProperty(this, "name", elem, elem2, String.class, canW); // NOI18N
    }

    /** Create an EJB Return Property for the specified element.
     * @param elem node to edit return for
     * @return ejbReturnProperty
     */
    public Node.Property createEJBReturnProperty (
        EJBMethodElement elem, EJBMethodElement elem2, boolean canW, int idx)
    {
        return new FindMethodReturnProperty(this, "return", elem, elem2, Type.class, canW, idx); // NOI18N
    }
    
    /** Validate the method for correct usage.
     * This method is used at the Application Server level when the individual
     * methods have been assigned to the appropriate interface.
     *
     * @param methNode the method to be validated
     * @param compError components to work with
     * @param briefCheck not needed because any check is done here immediately.
     * @return the results of the validation, in this case an errorClass
     *         object for brief or error for full.
     */
    Collection validateMethod(EJBMethodElementNode methNode, ValidateError compError,
                              boolean briefCheck) {
        // This overload never validates the EJB QL query.
        return validateMethod(methNode, compError, briefCheck, false);
    }
    
    /**
     * Validate the method, optionally including its EJB QL query.
     * @param checkQuery whether the EJB QL query is validated too
     */
    Collection validateMethod(EJBMethodElementNode methNode, ValidateError compError,
                              boolean briefCheck, boolean checkQuery) {
        Collection errors;
        int methLoc = methNode.getMethodSetting();
        // 0 checks the remote finder and 1 the local one. Any other value checks both, with
        // interface method 1 treated as local. The first collection returned must accept addAll.
        if (methLoc == 0) {
            errors = theBean.getBeanValidator().checkFinderMethod(compError,
                                                                  methNode.getInterfaceMethod(0),
                                                                  getBeanClassElement());
        } else if (methLoc == 1) {
            errors = theBean.getBeanValidator().checkLocalFinderMethod(compError,
                                                                       methNode.getInterfaceMethod(0),
                                                                       getBeanClassElement());
        } else {
            errors = theBean.getBeanValidator().checkFinderMethod(compError,
                                                                  methNode.getInterfaceMethod(0),
                                                                  getBeanClassElement());
            Collection locErrs = theBean.getBeanValidator().checkLocalFinderMethod(compError,
                                                                                   methNode.getInterfaceMethod(1),
                                                                                   getBeanClassElement());
            errors.addAll(locErrs);
        }
        
        // The query is validated only when requested, only for EJB QL finders, and only when a
        // query is attached.
        if (checkQuery && hasEJBQL(methNode.getInterfaceMethod(0),false)) {
           EJBMethodElement meth = methNode.getInterfaceEJBMethod();
           if (meth instanceof EJBQLMethodElement) {
              EJBQLMethodElement qMeth = (EJBQLMethodElement)meth;
              if  (qMeth.getQuery() != null) {
                 Collection qErrors = ((CMP)theBean.getBeanValidator()).checkFinderMethodQuery(compError,qMeth.getQuery());
                 errors.addAll(qErrors);
              }
           }
        }

        return errors;
    }

}
