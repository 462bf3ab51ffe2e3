/*
 * Models an EJB entity bean inside the IDE, backed by its Entity deployment descriptor from getDD
 * and a set of Java source classes. On lazy creation it reads the persistence type and CMP
 * version, fills a six-slot class array, and lays out the method-kind slots differently for CMP
 * 1.x, CMP 2.x and bean-managed beans. Node actions, cookies and method-change handling all depend
 * on those slots. Primary key changes reach the descriptor, the finder and create return types,
 * and the CMP field set through fieldChange, setPrimaryKey and the class-change hooks. It also
 * checks and generates abstract relationship-field accessors, records EJB QL queries, and exposes
 * the queries as index-based views.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldCookie;
import com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyCookie;
import com.sun.forte4j.j2ee.ejb.actions.NewFindMethodCookie;
import com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodCookie;
import com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodCookie;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.editors.EnterpriseBeanAdapter;
import com.sun.forte4j.j2ee.ejb.editors.PrimKeyEditor;
import com.sun.forte4j.j2ee.ejb.fields.EJBFields;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodEntityCreate;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodFind;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodHome;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodSelect;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateCompilerType;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.BMP;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP1x;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.Generic;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.compiler.CompilerType;
import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Acts as the node cookie for find, find-by-primary-key, home-method, select-method and CMP-field
 * creation. Which of these it actually answers is decided by the cookies map and by
 * mayHandleCookie.
 */
public class EJBEntityBean extends EntJavaBeanImpl 
                           implements NewFindMethodCookie, 
                                      NewFindByPrimaryKeyCookie, 
                                      NewContMgdFieldCookie,
                                      NewHomeMethodCookie,
                                      NewSelectMethodCookie, 
                                      Node.Cookie, 
                                      EjbStandardData.EntityEjb
{

    static final long serialVersionUID =7750029300818730130L;

    /**
     * Slot of the primary key class in javaClasses; the other slots that handleLazyCreate fills
     * are 0 ejb-class, 1 home, 2 remote, 3 local-home and 4 local.
     */
    private static final int        PRIM_KEY_INDEX = 5;
    private static final String     BEAN_TYPE = "Entity Bean"; // NOI18N

    /**
     * Indexes into methodTypes, assigned in handleLazyCreate by bean kind: homeMethod is assigned
     * for every kind except CMP 1.x, and selectMethod only for CMP 2.x.
     */
    private transient int            findMethod;    
    private transient int            homeMethod;
    private transient int            selectMethod;

    // the SystemActions offered for an entity bean node
    private static final SystemAction[] ENTITY_SAVE_ACTIONS = {
        SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.ViewDDAction.class),
        SystemAction.get    (org.openide.actions.FileSystemAction.class),
        null,
        SystemAction.get    (org.openide.actions.SaveAction.class),
        null,
        SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.ValidateAction.class),
        null,
        SystemAction.get    (org.openide.actions.CutAction.class),
        SystemAction.get    (org.openide.actions.CopyAction.class),
        SystemAction.get    (org.openide.actions.PasteAction.class),
        null,
	SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class),
	SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction.class),
	null,
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class),
	SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction.class),
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyAction.class),
        SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction.class),
	SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodAction.class),
	SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class), 
        SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldAction.class),
	null,
        SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.NewEJBModuleAction.class),
	SystemAction.get    (com.sun.forte4j.j2ee.ejb.actions.NewApplicationAction.class),
        null,
        SystemAction.get    (org.openide.actions.ToolsAction.class),
	SystemAction.get    (com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
	null,                        
        SystemAction.get    (org.openide.actions.PropertiesAction.class)
    };

    /**
     * Built on the first call to getFields and reused afterwards; handleClassChanged only
     * retargets it once it exists.
     */
    private transient EJBFields        cmpFields;
    /**
     * Cached by getBeanValidator and replaced only when the bean kind no longer matches the cached
     * validator's class.
     */
    private transient BeanValidator   validator;
    /**
     * Persistence flag captured in handleLazyCreate. isCMP1x, categoryNodeCount,
     * addOtherCategoryNodes, addSheetProperties and validateEJB read this cached value, while
     * isCMP() rereads the descriptor when one is present.
     */
    private boolean isCMP;
    
    /**
     * Maps each cookie interface class this bean answers for to this object; mayHandleCookie
     * consults its keys.
     */
    private Map cookies;

  
    /** constructor - 
     */
    public EJBEntityBean 
    (EJBeanDataObject po) 
    {
        // initCookies runs after the superclass constructor, so the map starts with every cookie
        // type until handleLazyCreate narrows it for bean-managed and CMP 1.x beans.
        super(po); 
        initCookies();
    }//EJBEntityBean - constructor ------------------------------------------

    public String getShortDescription () 
    {
        return getResourceString("LBL_EntityBeanTooltip"); // NOI18N
    }//getShortDescription -----------------------------------------  

    // lazy create
    protected void handleLazyCreate() {
        // The descriptor element is read as an Entity, and a persistence type of "Container" marks
        // container-managed persistence.
        Entity entityEj = (Entity) ejbNode;
        isCMP = entityEj.getPersistenceType().equals("Container");
        if (!isCMP) {
            // Bean-managed beans keep only the find, find-by-primary-key and home-method cookies
            // plus the EJBEntityBean key, dropping the select-method and CMP-field cookies.
            cookies.clear();
            cookies.put(NewFindMethodCookie.class, this);
            cookies.put(NewFindByPrimaryKeyCookie.class, this);
            cookies.put(NewHomeMethodCookie.class, this);
            cookies.put(EJBEntityBean.class, this);
            help = EJBBMPHelp.getInstance (); 
            ((DataObject) beanObj).getNodeDelegate().setShortDescription (getResourceString("LBL_BMPEntityBeanTooltip"));
        } else {
            help = EJBCMPHelp.getInstance();
            // A CMP bean in a 1.1 descriptor is recorded with module version 2.0 and CMP version
            // "1.x", which is exactly what isCMP1x tests for later.
            if ("1.1".equals(ejbInfo.getEjbVersion())) {
                ejbInfo.setEjbVersion("2.0");
                entityEj.setCmpVersion("1.x");
                ((DataObject) beanObj).getNodeDelegate().setShortDescription (getResourceString("LBL_CMP11EntityBeanTooltip"));
            } else {
                ((DataObject) beanObj).getNodeDelegate().setShortDescription (getResourceString("LBL_CMPEntityBeanTooltip"));
            }
        }
        // Six slots laid out as listed at PRIM_KEY_INDEX; the interface slots stay null when the
        // bean lacks that kind of interface.
        javaClasses = new EJBClass[6];


        createJavaClass(entityEj.getPrimKeyClass(), "prim-key-class", PRIM_KEY_INDEX); // NOI18N
        // Home and remote are created only when the bean has remote interfaces, and local-home and
        // local only when it has local interfaces, so code reading javaClasses must allow those
        // entries to be null.
        if (hasRemoteInterfaces()) {
            createJavaClass(entityEj.getHome(), "home", 1); // NOI18N
            createJavaClass(entityEj.getRemote(), "remote", 2); // NOI18N
        }
        if (hasLocalInterfaces()) {
            createJavaClass(entityEj.getLocalHome(), "local-home", 3); // NOI18N
            createJavaClass(entityEj.getLocal(), "local", 4); // NOI18N
        }
        createJavaClass(entityEj.getEjbClass(), "ejb-class", 0); // NOI18N
            
        // A bean whose classes fail validation is marked broken, and makeHomeMethods then returns
        // early without creating any method objects.
        setBroken( !validate(null, true));

        // Slot layouts: CMP 1.x uses create 0, find 1, business 2; CMP 2.x uses create 0, find 1,
        // home 2, select 3, business 4; other beans use create 0, find 1, home 2, business 3. In
        // each case methodTypes is sized one past the business slot.
        createMethod = 0;
        findMethod = 1;
	if (isCMP1x()) {
            businessMethod = 2;
            methodsToCheck = 2;
            methodTypes = new EJBMethod[3];
            // CMP 1.x beans keep the CMP-field cookie but lose the select-method cookie, matching
            // the missing select slot.
            cookies.clear();
            cookies.put(NewFindMethodCookie.class, this);
            cookies.put(NewFindByPrimaryKeyCookie.class, this);
            cookies.put(NewHomeMethodCookie.class, this);
            cookies.put(NewContMgdFieldCookie.class, this);
            cookies.put(EJBEntityBean.class, this);
        } else {
            homeMethod = 2;
            if (isCMP2x()) {
                selectMethod = 3;
                businessMethod = 4;
                methodsToCheck = 4;
                methodTypes = new EJBMethod[5];
            } else {
                businessMethod = 3;
                methodsToCheck = 3;
                methodTypes = new EJBMethod[4];
            }
        }
        // Runs only after the slot indexes and the methodTypes array exist, because the method
        // builders index into them.
        makeAllMethods();
    }

    protected void makeAdditionalMethods() {
        makeBusinessMethod();
    }

    
    // initialization of the methods
    protected void makeHomeMethods() 
    {
	// A broken bean gets no method objects, which leaves every methodTypes slot null;
	// removeHomeMethodListeners and the other slot users check for that.
	if (isBroken())
	    return;

        // Each method kind receives the classes it works on, looked up by descriptor element name,
        // together with the flags that say which interface pairs exist.
        methodTypes[createMethod ] = 
            new EJBMethodEntityCreate ( (EJBClass)classesByType.get("home"), // NOI18N
                                  ( EJBClass )classesByType.get ("local-home"), // NOI18N
                                  ( EJBClass )classesByType.get ("ejb-class"), // NOI18N
                                  ( EJBClass )classesByType.get ("remote"), // NOI18N
                                  ( EJBClass )classesByType.get ("local"), // NOI18N
                                  ( EJBClass )classesByType.get ("prim-key-class"), // NOI18N
                                  hasRemoteInterfaces(),hasLocalInterfaces(),
                                  this);
	    
        methodTypes[findMethod] = 
            new EJBMethodFind ( (EJBClass)classesByType.get("home"), // NOI18N  
                                ( EJBClass )classesByType.get ("local-home"), // NOI18N
                                ( EJBClass )classesByType.get ("ejb-class"), // NOI18N
                                ( EJBClass )classesByType.get ("remote"), // NOI18N
                                ( EJBClass )classesByType.get ("local"), // NOI18N
                                ( EJBClass )classesByType.get ("prim-key-class"), // NOI18N
                                hasRemoteInterfaces(),hasLocalInterfaces(),                                
                                this);

        // Home methods exist for every kind except CMP 1.x, and select methods only for CMP 2.x,
        // matching the slot layout from handleLazyCreate.
        if (!isCMP1x()) {
            methodTypes[homeMethod] = 
                new EJBMethodHome ( (EJBClass)classesByType.get("home"),
                                    ( EJBClass )classesByType.get ("local-home"), // NOI18N
                                    ( EJBClass )classesByType.get ("ejb-class"), // NOI18N
                                    hasRemoteInterfaces(),hasLocalInterfaces(),
                                    this);
        
	    if (isCMP2x()) {
                methodTypes[selectMethod] = 
                    new EJBMethodSelect ( (EJBClass)classesByType.get("ejb-class"), // NOI18N  
                        ( EJBClass )classesByType.get ("remote"), // NOI18N
                        ( EJBClass )classesByType.get ("local"), // NOI18N
                        hasRemoteInterfaces(),hasLocalInterfaces(),
                        this);
	    }
	}

    }
    
    protected void removeHomeMethodListeners() {
        // Each slot is null-checked because a broken bean never had its slots filled.
        if (methodTypes[createMethod] != null)
            methodTypes[createMethod].removeAllListeners();

        if (methodTypes[findMethod] != null)
            methodTypes[findMethod].removeAllListeners();
        
        // The same kind tests as in makeHomeMethods guard the home and select slots, so only slots
        // that were assigned are touched.
        if (!isCMP1x()) {
            if (methodTypes[homeMethod] != null) 
                methodTypes[homeMethod].removeAllListeners();

            if (isCMP2x() && methodTypes[selectMethod] != null)
                methodTypes[selectMethod].removeAllListeners();
	}

    }

    protected void removeMethodListeners(String classType) {
	// Only a change to the primary key class detaches the home-side method listeners; changes to
	// other class types leave them in place.
	if (classType.equals("prim-key-class")) // NOI18N
	    removeHomeMethodListeners();
    }

    public EJBFields getFields() {
        // Built lazily from the bean class, the primary key class and the descriptor, so those
        // classes must already have been created.
        if (cmpFields == null)
            cmpFields = 
                new EJBFields( (EJBClass)classesByType.get ("ejb-class"), // NOI18N
                               (EJBClass)classesByType.get ("prim-key-class"), // NOI18N
                               getDD(), this);
        return cmpFields;
    }

    /** returns true if this bean is CMP. Otherwise, returns false.
     */       
    public boolean isCMP() {
        // Reads the live descriptor when one is available, so edits to the persistence type are
        // seen at once; otherwise it falls back to the flag cached at lazy creation.
        if(ejbNode != null)
            return ((Entity) ejbNode).getPersistenceType().equals("Container");
        return isCMP;
    }

    protected int categoryNodeCount() {
        // Must agree with addOtherCategoryNodes: a CMP bean reserves one extra category slot,
        // which is then filled with the CMP field category node.
        return isCMP ? 1 : 0;
    }   

    protected void addOtherCategoryNodes(Node[] catNodes, int startingIndex) {
        if (isCMP)
            catNodes[startingIndex] = getFields().getFieldCategoryNode();
    }   

    /**
     * Works on a copy, so the shared static array is never changed; List.remove drops only the
     * first element equal to the argument.
     */
    private SystemAction[] removeAction(SystemAction actions[], 
        SystemAction find, SystemAction find2, SystemAction find3) {
	List l = new ArrayList(actions.length);
        l.addAll(Arrays.asList(actions));
        l.remove(find);
	// The null checks matter because the action array uses null entries as separators, and
	// removing null would delete the first separator instead.
	if (find2 != null)
	    l.remove(find2);
	if (find3 != null)
	    l.remove(find3);
        return (SystemAction[])l.toArray( new SystemAction[0]);
        
    }

    SystemAction[] getEJBActions(){
	// Set only when the finder slot already holds a findByPrimaryKey, so that the action which
	// creates one is hidden; this reads methodTypes[findMethod] and therefore needs the method
	// slots built.
	SystemAction findByPK = null;
	
	// if find by PK exists, remove it.
	if (((EJBMethodFind)methodTypes[findMethod]).findByPrimaryKeyDefined())
	    findByPK = 
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyAction.class);
        
        // CMP 2.x shows every action, CMP 1.x hides the home and select actions, and all other
        // beans hide the CMP-field and select actions. For example, a bean-managed bean that
        // already has findByPrimaryKey loses three entries.
        if (isCMP2x()) {
            if (findByPK != null)
                return removeAction(ENTITY_SAVE_ACTIONS, findByPK, null, null);
            // The shared static array itself is returned, so callers must not modify it.
            return (ENTITY_SAVE_ACTIONS);     
        }         
        else if (isCMP1x()) {
            return removeAction(ENTITY_SAVE_ACTIONS,
                    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction.class),
                    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodAction.class), findByPK);
        } else
            return removeAction(ENTITY_SAVE_ACTIONS,
                    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldAction.class),
                    SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodAction.class), findByPK);
        
    }
    
    SystemAction[] getEJBActionsWithSave(){
        // currently no special savable action
        return getEJBActions();
    }
    
    protected String getTypeBadge() {
        return null;
    }
    
    // initializes cookie interfaces
    private void initCookies() {
       // The key for the bean's own class uses getClass(), so a subclass registers under its own
       // type; handleLazyCreate re-adds that key as EJBEntityBean.class when it narrows the map.
       cookies = new HashMap();
       cookies.put(NewFindMethodCookie.class, this);
       cookies.put(NewFindByPrimaryKeyCookie.class, this);
       cookies.put(NewHomeMethodCookie.class, this);
       cookies.put(NewSelectMethodCookie.class, this);
       cookies.put(NewContMgdFieldCookie.class, this);
       cookies.put (this.getClass(), this);
    }

    public boolean isEntity () {
        return true;
    }

    public boolean mayHandleCookie (Class classType) {
	// The find-by-primary-key cookie is refused once such a finder exists, even though it stays in
	// the map, so a second one cannot be added.
	if (classType == NewFindByPrimaryKeyCookie.class)
	    if (((EJBMethodFind)methodTypes[findMethod]).findByPrimaryKeyDefined())
		return false;

        return cookies.containsKey(classType);
    }
    
    public boolean handlesCookieType (Class classType) {
        return mayHandleCookie(classType);        
    }
    
    public void fieldChange() {
        // udpate fields if primary key changes, or primary key is a field and 
        // its type changes.
        String oldPk = ((Entity)getDD()).getPrimKeyClass();
        // syncPkField may rewrite the descriptor's prim-key-class, so the value is read before and
        // after it. Only a real change fires classChanged for the primary key slot.
        getFields().syncPkField();
        String newPk = ((Entity)getDD()).getPrimKeyClass();
        if (!oldPk.equals(newPk))
            classChanged("prim-key-class", newPk, PRIM_KEY_INDEX);
    }
    
    public void PkFieldAdded(FieldElement f) {
        getFields().PkFieldAdded(f);
    }
    
    public void methodChanged(MethodElement beforeMethod, MethodElement afterMethod, EJBClass ejbClass) {
        super.methodChanged(beforeMethod, afterMethod, ejbClass);
        
        // Any method edit can change the type of the field used as the primary key, so the field
        // sync runs after the superclass has handled the change.
        fieldChange();
    }
    
    public Map validPkFields() {
        
        // Only cmp-fields that also exist in the bean class and whose type is a reference type
        // passing ValidateHelper.checkRMI are returned; a primitive type such as int is never
        // included.
        CmpField[] fields = ((Entity)getDD()).getCmpField();
        // With no cmp-fields the shared immutable empty map is returned, so callers must not add
        // to the result.
        if (fields == null)
            return Collections.EMPTY_MAP;
        
        ClassElement ce = ((EJBClass)classesByType.get("ejb-class")).getClassElement();

        Map fieldsMap = new HashMap();
        // Null array entries are skipped; if two cmp-fields share a name, only the later one
        // remains in the map.
        for (int i = 0; i < fields.length; i++)
            if (fields[i] != null) {
                FieldElement fe = getFields().getFieldOperations().findField(
                    fields[i].getFieldName(), ce);
                if (fe != null) {
                    Type fieldType = fe.getType();
                    if (!fieldType.isPrimitive() && ValidateHelper.checkRMI(fieldType))
                        fieldsMap.put(fields[i].getFieldName(), fe);
                }
        }
        
        return fieldsMap;
    }

    protected void modifyMethods(Identifier nameId, boolean resetBeanClassReturn) {
        super.modifyMethods(nameId, resetBeanClassReturn);
        
        // Besides the superclass updates, the finder return types in the interfaces are also
        // switched to the new name.
        if (methodTypes[findMethod] != null)
            methodTypes[findMethod].modifyInterfaceReturn(nameId, resetBeanClassReturn);
    }
    
    private void propogateKeyChange(String classType, Identifier oldName, 
			    Identifier newName) {
        // A new primary key name is pushed into the finder and create return types, both on the
        // interface side and on the bean class side.
        if (methodTypes[findMethod] != null) {
            ((EJBMethodFind)methodTypes[findMethod]).modifyFindMethods(newName);
            methodTypes[findMethod].modifyBeanClassReturn(newName);
        }

        if (methodTypes[createMethod] != null) {
            ((EJBMethodEntityCreate)methodTypes[createMethod]).modifyCreateReturn(newName);
            methodTypes[createMethod].modifyBeanClassReturn(newName);
        } 
    }

    protected void handleClassNameChanged(String classType, Identifier oldName, 
			    Identifier newName) {
	// Renaming the primary key class updates the methods first, then stores the fully qualified
	// new name in prim-key-class.
	if (classType.equals("prim-key-class")) { // NOI18N
            propogateKeyChange(classType, oldName, newName);
            ((Entity)getDD()).setPrimKeyClass(newName.getFullName());
        }
    }
    
    protected void handleClassMoved(String classType, String newName) {
	// A move only rewrites the descriptor's class name; method return types are not touched here.
	if (classType.equals("prim-key-class")) // NOI18N
            ((Entity)getDD()).setPrimKeyClass(newName);
    }
   
    protected void handleClassChanged(String classType, 
			    Identifier oldName, Identifier newName) {
	// A change to the bean class or to the primary key class retargets the CMP field set at the
	// current classes, but only when that set already exists and the bean is CMP. A primary key
	// change also updates the finder and create return types.
	if (classType.equals("ejb-class") || classType.equals("prim-key-class")) { // NOI18N
            // if bean class name has changed, the primary key may have changed
            if (cmpFields != null && isCMP()) {
                cmpFields.classChanged((EJBClass)classesByType.get ("ejb-class"), // NOI18N
					(EJBClass)classesByType.get ("prim-key-class")); // NOI18N
            }
	    if (classType.equals("prim-key-class"))
		propogateKeyChange(classType, oldName, newName);

        } 
    }

    public boolean canAddCMPFields() {
	if(!isCMP())
	    return false;
	
	// The read-only test covers the bean class in slot 0; when it fails, an error dialog naming
	// that class is shown and nothing is added.
	if (javaClasses[0].isReadOnly()) {
	    Object[] args = new Object[]{javaClasses[0].getFullJavaClassName(), getResourceString("TXT_CMPField")};
	    TopManager.getDefault().notify(new NotifyDescriptor.Message(MessageFormat.format(getResourceString("MSG_BeanReadOnly"), args),NotifyDescriptor.ERROR_MESSAGE));
	    return false;
	}
        return true;
    }
    
    public void addEjbql(MethodElement me, Query ejbql) {
        // The two-argument form records no result type mapping.
        addEjbql(me, ejbql, null);
    }
    
    public void addEjbql(MethodElement me, Query ejbql, String result) {
        // Builds the query method from the method's simple name and each parameter's full type
        // string in declaration order. For example, findByName(String n) gives the name findByName
        // and one param, java.lang.String.
        QueryMethod method = new QueryMethod();
        method.setMethodName(me.getName().getName());
        
        MethodParams params = new MethodParams();
        MethodParameter[] methodParams = me.getParameters();
        if (methodParams != null && methodParams.length > 0) {
            for (int i = 0; i < methodParams.length; i++)
                params.addMethodParam(methodParams[i].getType().getFullString());
        }
        
        method.setMethodParams(params);
        ejbql.setQueryMethod(method);
        
        // A null result leaves any mapping already set on the passed query untouched; the query
        // object is modified in place before it is added to the descriptor.
        if (result != null)
            ejbql.setResultTypeMapping(result);
        
        ((Entity)getDD()).addQuery(ejbql);
    }
    
    public void removeEjbql(Query ejql) {
        ((Entity)getDD()).removeQuery(ejql);
    }
    
    /** NewContMgdField cookie */    
    public void newContMgdField() {
        getFields().create();
    }
    
    /** NewFindMethod cookie */
    public void newFindMethod() {
        // Delegates to the finder slot, which handleLazyCreate sets to 1 for every bean kind.
        methodTypes[findMethod].create();
    }

    /** NewFindByPrimaryKey cookie */
    public void newFindByPrimaryKey() {
        ((EJBMethodFind)methodTypes[findMethod]).createFindByPrimaryKey();
    }

    /** NewHomeMethod cookie */
    public void newHomeMethod() {
        methodTypes[homeMethod].create();
    }

    /** newSelectMethod cookie */
    public void newSelectMethod() {
        // Uses the select slot index chosen in handleLazyCreate, and that slot is created only for
        // CMP 2.x beans.
        methodTypes[selectMethod].create();
    }

    public boolean isCMP2x() {
	// A CMP bean whose descriptor has no cmp-version counts as 2.x, and so does one with "2.x".
	// Any other value does not, and non-CMP beans never do.
	if (isCMP()) {
            String cmpVers = ((Entity)getDD()).getCmpVersion();
	    if ((cmpVers == null) || ("2.x".equals(cmpVers)))
                return true;
        }
	return false;
    }

    public boolean isCMP1x() {
        // Uses the flag cached at lazy creation instead of rereading the persistence type.
        return isCMP && "1.x".equals(((Entity)getDD()).getCmpVersion());
    }

    protected void addReferenceProperties(Sheet.Set refSet, EnterpriseBeanAdapter adapter) {
        // Local EJB references are offered to every bean kind except CMP 1.x.
        if (!isCMP1x())
            refSet.put(createEjbLocalRefProperty(adapter, false));
        refSet.put(createSecurityRoleRefProperty(adapter, false));
    }

    public void addSheetProperties(Sheet.Set set) {
        // CMP 1.x beans get no local, local-home or component-set properties. When they lack
        // remote interfaces, a blank remote name and a blank home name are stored before the home
        // and remote properties are created.
        if (!isCMP1x()) {
            set.put(createLocalHomeProperty());
            set.put(createLocalProperty());
            set.put(createComponentSetProperty());
        } else {
            if (!hasRemoteInterfaces()) {
                if (getRemote() == null)
                    setRemote(" ");
                if (getHome() == null)
                    setHome(" ");
            }
        }
        set.put(createHomeProperty());
        set.put(createRemoteProperty());
        set.put(createPrimaryKeyProperty());
        set.put(createReentrantProperty());
        // The CMP version property is shown for any CMP bean; the abstract schema name only for
        // 2.x.
        if (isCMP) {
            set.put(createCmpVersionProperty());
            if (isCMP2x()) {
                set.put(createAbstractSchemaNameProperty());
            }
        }
    }
    
    public boolean hasPrimKeyField() {
        // True exactly when the descriptor names a primkey-field, whatever that name is.
        String primKeyField = ((Entity)getDD()).getPrimkeyField();
        if (primKeyField != null)    
            return true;
        else
            return false;
    }
    
    public void setPrimaryKey(PrimKeyEditor.PkEditorData primaryKey) {
        // Null editor data or a null class name leaves the descriptor unchanged.
        if (primaryKey == null)
            return;
        String newPrimaryKey = primaryKey.getClassName();
        if (newPrimaryKey == null)
            return;
        Entity descriptor = (Entity)getDD();
        
        String oldPK = descriptor.getPrimKeyClass();
        String oldPKField = descriptor.getPrimkeyField();

        if (!primaryKey.isPkField()) { // not a field, must be a class name
            // don't do anything if the primary key stays the same.
            if (oldPK != null && oldPK.equals(newPrimaryKey))
                return;

            // A class name that does not resolve is ignored silently, with no descriptor change
            // and no event. A resolved one replaces prim-key-class and clears primkey-field.
            if (classExists(newPrimaryKey)) {
                descriptor.setPrimKeyClass(newPrimaryKey);
                // clear the field since it will contain the id of the old class
                descriptor.setPrimkeyField(null);    
                classChanged("prim-key-class", newPrimaryKey, PRIM_KEY_INDEX);
            }
        } else {
            // don't do anything if the primary key stays the same.
            if (oldPKField != null && oldPKField.equals(newPrimaryKey))
                return;

            // Field mode stores the field name, then syncPkField may rewrite prim-key-class, so
            // classChanged is fired with the value read afterwards.
            descriptor.setPrimkeyField(newPrimaryKey);
            getFields().syncPkField();
            classChanged("prim-key-class", descriptor.getPrimKeyClass(), PRIM_KEY_INDEX);
        }
    }

    protected Node.Property createTypeProperty() {
        Node.Property typeProp = new EntityTypeProperty(this, "ejb-type",
                String.class,
                getResourceString("PROP_ejb-type"),
                getResourceString("HINT_ejb-type"));
        return typeProp;
    }

    protected Node.Property createPrimaryKeyProperty() {
        Node.Property pkProp = new EntityPrimKeyClassProperty(this, "prim-key-class", 
                com.sun.forte4j.j2ee.ejb.editors.PrimKeyEditor.PkEditorData.class,
                getResourceString("PROP_prim-key-class"),
                getResourceString("HINT_prim-key-class"));
        return pkProp;
    }
    
    /**
     * Property editor that offers candidate abstract schema names as tags while still accepting
     * any typed text.
     */
    static class AbstractSchemaEditor extends PropertyEditorSupport 
    implements EnhancedPropertyEditor {
        
        /**
         * Holds the value passed to setValue, so getValue and getAsText return it as a String with
         * no conversion.
         */
        String value;
        
        private final EJBEntityBean bean;
        
        AbstractSchemaEditor (EJBEntityBean bean) {
            this.bean = bean;
        }

        
        public void setValue(Object value) {
            this.value = (String)value;
            super.setValue(value);
        }
        public Object getValue() {
            return value;
        }
        public void setAsText(String text) {
            setValue(text);
        }
        public String getAsText() {
            return value;
        }
        
        public boolean supportsEditingTaggedValues () {
            return true;
        }
        
        /**
         * For example, "pkg.OrderLocal" becomes "OrderLocal", and a name without a dot is returned
         * as is.
         */
        private String stripPackage(String fullname) {
            int lastindex = fullname.lastIndexOf('.');
            if (lastindex == -1 || lastindex == fullname.length()) 
                return fullname;
            
            return fullname.substring(lastindex + 1);
        }
        
        /**
         * The tags are the simple names of the remote and local interfaces followed by the
         * ejb-name. Only the ejb-name is checked against earlier entries, so equal remote and
         * local simple names both appear.
         */
        public String[] getTags() {
            List names = new LinkedList();
            Entity desc = (Entity)bean.getDD();
            
            String remote = desc.getRemote();
            if (remote != null)
                names.add(stripPackage(remote));
            
            String local = desc.getLocal();
            if (local != null)
                names.add(stripPackage(local));
            
            String ref = desc.getEjbName();
            if (ref != null && !names.contains(ref))
                names.add(ref);
            
            return (String[])names.toArray(new String[names.size()]);
        }
        
        public Component getInPlaceCustomEditor() {
            return null;
        }

        public boolean hasInPlaceCustomEditor() {
            return false;
        }
        
    }

    protected Node.Property createAbstractSchemaNameProperty() {
        Node.Property schemaNameProp = new EntityAbstractSchemaNameProperty(this, "AbstractSchemaName",
                String.class,
                getResourceString("PROP_abstract-schema-name"),
                getResourceString("HINT_abstract-schema-name"));
        return schemaNameProp;
    }
    
    
    protected Node.Property createCmpVersionProperty() {
        Node.Property versionProp = new EntityCmpVersionProperty(this, "CmpVersion",
                String.class,
                getResourceString("PROP_cmp-version"),
                getResourceString("HINT_cmp-version"));
        return versionProp;
    }

    protected Node.Property createReentrantProperty() {        
        Node.Property reentrantProp = new EntityReentrantProperty(this, "reentrant",
                Boolean.class,
                getResourceString("PROP_reentrant"),
                getResourceString("HINT_reentrant"));
        return reentrantProp;
    }

    public String getRequiredBeanInterface () {
        return "javax.ejb.EntityBean"; //NOI18N
    }

    public String getPersistenceType() {
        return ((Entity)getDD()).getPersistenceType();
    }

    public String getPrimKeyClass() {
        return ((Entity)getDD()).getPrimKeyClass();
    }

    public String getPrimkeyField() {
        return ((Entity)getDD()).getPrimkeyField();
    }

    public String getReentrant() {
        return ((Entity)getDD()).getReentrant();
    }

    public String getCmpVersion() {
        return ((Entity)getDD()).getCmpVersion();
    }

    public String getAbstractSchemaName() {
        return ((Entity)getDD()).getAbstractSchemaName();
    }

    /**
     * The views are rebuilt on each call from the descriptor's current queries.
     */
    public EjbStandardData.Query[] getQuery() {
        return getMyQuery();
    }

    /**
     * The CMP field set also serves as the standard data's field category, and is created on first
     * use.
     */
    public EjbStandardData.CmpFieldCategory getCmpFieldCategory() {
        return getFields();
    }

    public ClassElement getPrimaryKeyClassElement() {
        return getClassElement("prim-key-class");
    }

    public Collection cmrFieldValid(String fieldName, Type fieldType) {
        // Only CMP 2.x beans have relationship fields; other kinds throw instead of returning
        // errors.
        if (!isCMP2x())
            throw new UnsupportedOperationException();
        
        // A clash with a cmp-field name, or a missing bean class, each ends validation with that
        // single message.
        String notValid = isCmpField(fieldName);
        if (notValid != null)
            return Collections.singletonList(notValid);
        
        if (getEjbClassElement() == null)
            return Collections.singletonList(NbBundle.getMessage(getClass(), "MSG_MissingBeanClass", getEjbClass()));

        // The getter and the setter are checked independently, so problems with both can be
        // reported; an empty list means the field is valid.
        List errors = new LinkedList(); 
        
        try {
            // A missing accessor is reported with the signature built by createGetMethod. An
            // existing accessor must have exactly public abstract as its modifiers, so public
            // abstract synchronized is rejected.
            MethodElement get = findGet(fieldName, fieldType);
            if (get == null)
                errors.add(NbBundle.getMessage(getClass(), "MSG_MissingCmrMethod", ValidateHelper.methodString(createGetMethod(fieldName, fieldType)), fieldName, getEjbClass()));
            else if (get.getModifiers() != (Modifier.PUBLIC | Modifier.ABSTRACT))
                errors.add(NbBundle.getMessage(getClass(), "MSG_InvalidModifiers", ValidateHelper.methodString(get), fieldName, getEjbClass()));
        } catch (SourceException se) {
            // findProp throws when an accessor exists with the wrong return type; that message is
            // recorded and the setter is still checked.
            errors.add(se.getMessage());
        }
        
        try {
            MethodElement set = findSet(fieldName, fieldType);
            if (set == null)
                errors.add(NbBundle.getMessage(getClass(), "MSG_MissingCmrMethod", ValidateHelper.methodString(createSetMethod(fieldName, fieldType)), fieldName, getEjbClass()));
            else if (set.getModifiers() != (Modifier.PUBLIC | Modifier.ABSTRACT))
                errors.add(NbBundle.getMessage(getClass(), "MSG_InvalidModifiers", ValidateHelper.methodString(set), fieldName, getEjbClass()));
        } catch (SourceException se) {
            errors.add(se.getMessage());
        }
        
        return errors;
    }
        
    /**
     * Returns an error message when the name is already a cmp-field name, otherwise null.
     */
    private String isCmpField(String name) {
        List names = Generic.getReferenceNames(
            ((Entity)getDD()).getCmpField(), "FieldName");
        
        if (names.contains(name)) // NOI18N
            return NbBundle.getMessage(getClass(), "MSG_CmrNameExists", 
                name);
        
        return null;
    }
    
    /**
     * Looks up the name built by CMP.getCMPMethodName, with either no parameter or one parameter
     * of the given type. Returns null when no such method exists, and throws when one exists with
     * the right name and parameters but another return type.
     */
    private MethodElement findProp(String prefix, String name, Type params, 
        Type returnType) throws SourceException {
        
        Type[] types;
        if (params == null)
            types = new Type[0];
        else
            types = new Type[] {params};
        MethodElement m = ValidateHelper.findMethod(getEjbClassElement(), 
            CMP.getCMPMethodName(prefix, name), types);
        
        if (m == null)
            return null;
        
        if(!m.getReturn().equals(returnType))
            throw new SourceException(NbBundle.getMessage(getClass(), 
                "MSG_MethodExistsWithWrongType", 
                ((MemberElement)m).getName().getName(),
                getEjbClassElement().getName().getFullName(),
                returnType.getFullString()));
        return m;
    }
    
    private MethodElement findGet(String name, Type returnType) throws SourceException {
        // A getter takes no parameter and must return the field type.
        return findProp("get", name, null, returnType);
    }
    
    private MethodElement findSet(String name, Type returnType) throws SourceException {
        // A setter takes the field type as its single parameter and must return void.
        return findProp("set", name, returnType, Type.VOID);
    }
    
    private MethodElement createGetMethod(String name, Type returnType) {
        // Detached element describing the abstract getter; it serves as a message template, for
        // insertion by addCmrField, and as the lookup key in removeCmrField.
        MethodElement get = new MethodElement();
        Identifier getIden = Identifier.create(CMP.getCMPMethodName(
                "get", name)); // NOI18N
        try {
            get.setName(getIden);
            get.setReturn(returnType);
            ((MemberElement)get).setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
            get.setParameters(new MethodParameter[0]);
        } catch (SourceException se) {
            // can't happen
        } 
        return get;
    }
    
    private MethodElement createSetMethod(String name, Type returnType) {
        MethodElement set = new MethodElement();
        Identifier getIden = Identifier.create(CMP.getCMPMethodName(
                "set", name)); // NOI18N
        
        try {
            set.setName(getIden);
            ((MemberElement)set).setModifiers(Modifier.PUBLIC | Modifier.ABSTRACT);
            set.setReturn(Type.VOID);
            // The parameter is named after the field and is not final.
            MethodParameter mp = new MethodParameter(name, returnType, false);
            set.setParameters(new MethodParameter[]{mp});
        } catch (SourceException se) {
            // can't happen
        }
        
        return set;
    }
    
    /**
     * Returns the bean class when neither accessor exists, meaning both should be generated, and
     * returns null when both already exist. It throws when only one of them exists, and in the
     * cases where cmrFieldValid reports a name clash or a missing bean class.
     */
    public ClassElement addCmrFieldValidation(String fieldName, Type type) throws SourceException {
        if (!isCMP2x())
            throw new UnsupportedOperationException();
        
        String notValid = isCmpField(fieldName);
        if (notValid != null)
            throw new SourceException(notValid);
            
        ClassElement ce = getEjbClassElement();
        if (ce == null)
            throw new SourceException(NbBundle.getMessage(getClass(), "MSG_MissingBeanClass", getEjbClass()));

        MethodElement get = findGet(fieldName, type);
        MethodElement set = findSet(fieldName, type);
        
        MethodElement m = null;
        // For example, with only setFoo present, m is the setter, and the exception names it.
        if (get == null && set == null)
            return ce;
        else if (get == null && set != null)
            m = set;
        else if (get != null && set == null)
            m = get;
        
        if (m != null)
            throw new SourceException(NbBundle.getMessage(getClass(), "MSG_MethodExistsInHeirarchy", 
                ValidateHelper.methodString(m), getEjbClass()));
        return null;
    }
    
    public void addCmrField(String fieldName, Type type) throws SourceException {
        // Both accessors are added together, and only when validation returned the bean class;
        // when both already exist nothing is added.
        ClassElement ce = addCmrFieldValidation(fieldName, type);
        
        if (ce != null)
            ce.addMethods(new MethodElement[]{
                createGetMethod(fieldName, type), 
                createSetMethod(fieldName, type)});
    }
    
    private static void removeMethod(MethodElement m, ClassElement ce) throws SourceException {
        // Resolves the detached template to the matching method in ce before removing it.
        ce.removeMethod(ValidateHelper.findMethod(ce, m));
    }
    
    public void removeCmrField(String fieldName, Type type) throws SourceException {
        // A missing bean class makes this a no-op; the getter is removed before the setter.
        ClassElement ce = getEjbClassElement();
        if (ce != null) {
            removeMethod(createGetMethod(fieldName, type), ce);
            removeMethod(createSetMethod(fieldName, type), ce);
        }
    }
    
    /**
     * Read-only view of the query at a fixed index. Each getter rereads the descriptor, so it
     * reflects whatever query sits at that index at call time.
     */
    class MyQuery implements EjbStandardData.Query {
        private int idx;
        
        MyQuery(int idx) {
            this.idx = idx;
        }
        
        /**
         * Listener registration is accepted but ignored; these views send no change events.
         */
        public void addPropertyChangeListener(PropertyChangeListener param) {
        }
        public void removePropertyChangeListener(PropertyChangeListener param) {
        }
        
        public String getDescription() {
            return ((Entity)getDD()).getQuery(idx).getDescription();
        }
        
        public String getResultTypeMapping() {
            return ((Entity)getDD()).getQuery(idx).getResultTypeMapping();
        }
        
        public EjbStandardData.QueryMethod getQueryMethod() {
            return getMyQueryMethod(idx);
        }
        
        public String getEjbQl() {
            return ((Entity)getDD()).getQuery(idx).getEjbQl();
        }
        
    }
    
    /**
     * Index-based view of the method of the query at idx, read from the descriptor on each call.
     */
    class MyQueryMethod implements EjbStandardData.QueryMethod {
        private int idx;
        
        MyQueryMethod(int idx) {
            this.idx = idx;
        }
        
        public void addPropertyChangeListener(PropertyChangeListener param) {
        }
        public void removePropertyChangeListener(PropertyChangeListener param) {
        }
        
        public String getMethodName() {
            return ((Entity)getDD()).getQuery(idx).getQueryMethod().getMethodName();
        }
        
        public EjbStandardData.MethodParams getMethodParams() {
            return getMyMethodParams(idx);
        }
    }
    
    /**
     * Index-based view of the parameter types of the query method at idx.
     */
    class MyMethodParams implements EjbStandardData.MethodParams {
        private int idx;
        
        MyMethodParams(int idx) {
            this.idx = idx;
        }
        
        public void addPropertyChangeListener(PropertyChangeListener param) {
        }
        public void removePropertyChangeListener(PropertyChangeListener param) {
        }
        
        public String[] getMethodParam() {
            return ((Entity)getDD()).getQuery(idx).getQueryMethod().getMethodParams().getMethodParam();
        }
        
    }

    /**
     * One view per current descriptor query; with no queries an empty array is returned, never
     * null.
     */
    public synchronized MyQuery[] getMyQuery() {
        MyQuery[] query;

        if (((Entity)getDD()).getQuery() != null) {
            query = new MyQuery[((Entity)getDD()).getQuery().length];
            for(int i = 0; i < query.length; i++)
                query[i] = new MyQuery(i);
        } else {
            query = new MyQuery[0];
        }
        return query;
    }
    
    public synchronized MyQueryMethod getMyQueryMethod(int idx) {
        MyQueryMethod queryMethod = null;
        
        // Returns null when the query at idx has no query method, so callers must check the
        // result.
        if (((Entity)getDD()).getQuery(idx).getQueryMethod() != null)
            queryMethod = new MyQueryMethod(idx);
        
        return queryMethod;
    }
    
    public synchronized MyMethodParams getMyMethodParams(int idx) {
        MyMethodParams methodParams = null;
        
        // Returns null when the query method lists no params; this step needs the query method
        // itself to be present.
        if (((Entity)getDD()).getQuery(idx).getQueryMethod().getMethodParams() != null)
            methodParams = new MyMethodParams(idx);
        
        return methodParams;
    }
    
    public boolean validateEJB(ValidateError errors, boolean checkDependency) {
        boolean valid = super.validateEJB(errors, checkDependency);
        
        // With checkDependency the superclass result is returned unchanged; otherwise the CMP
        // fields are also validated and the warning state is updated.
        if (checkDependency)
            return valid;
        
        // &= still runs field validation when the superclass check has already failed, so all
        // field errors are collected.
        if (isCMP)
            valid &= getFields().validate(errors, checkDependency);
        setWarning(this, valid);
       
        return valid;
    }
    
    public boolean checkHomeMethodName(String name) {
        // Accepts exactly "create" or any name that starts with "find": "findAll" passes,
        // "createLarge" does not.
        return name.equals("create") || name.startsWith("find");
    }
    
    public String badHomeBeanType() {
        return "Entity";
    }
    
    public java.awt.Component getCustomizer() {
        // The properties tab comes first, then one tab for each reference kind, each showing the
        // custom editor of the matching property loaded with the adapter's current values.
        JTabbedPane tabs = new JTabbedPane();
        EJBEntityCustomizerPropertiesPanel propsPanel = 
            new EJBEntityCustomizerPropertiesPanel(this, getSecurityRoles());
        help.setPropertiesHelp(propsPanel);
        tabs.addTab (getResourceString("TXT_Properties"), propsPanel); // NOI18N
        
        // create the references tab
        EnterpriseBeanAdapter adapter = new EnterpriseBeanAdapter(getDD());
        
        PropertyEditor editor = createEjbRefProperty(adapter, true).getPropertyEditor();
        editor.setValue(adapter.getEjbRef());
        java.awt.Component refs = editor.getCustomEditor();
        tabs.addTab(getResourceString("TXT_EjbRefs"), refs);
        
        editor = createEjbLocalRefProperty(adapter, true).getPropertyEditor();
        editor.setValue(adapter.getEjbLocalRef());
        refs = editor.getCustomEditor();
        tabs.addTab(getResourceString("TXT_EjbLocalRefs"), refs);
        
        editor = createEnvEntryProperty(adapter, true).getPropertyEditor();
        editor.setValue(adapter.getEnvEntry());
        refs = editor.getCustomEditor();
        tabs.addTab(getResourceString("TXT_EnvEntries"), refs);
        
        editor = createResourceRefProperty(adapter, true).getPropertyEditor();
        editor.setValue(adapter.getResourceRef());
        refs = editor.getCustomEditor();
        tabs.addTab(getResourceString("TXT_ResourceRefs"), refs);
        
        editor = createResourceEnvRefProperty(adapter, true).getPropertyEditor();
        editor.setValue(adapter.getResourceEnvRef());
        refs = editor.getCustomEditor();
        tabs.addTab(getResourceString("TXT_ResourceEnvRefs"), refs);
        
        editor = createSecurityRoleRefProperty(adapter, true).getPropertyEditor();
        editor.setValue(adapter.getSecurityRoleRef());
        refs = editor.getCustomEditor();
        tabs.addTab(getResourceString("TXT_SecurityRoleRefs"), refs);
		
        tabs.setTabPlacement(JTabbedPane.BOTTOM);
        return tabs;
    }
    
    String getFileInfoExt() {
        return "entejb"; // NOI18N
    }    
    
    public BeanValidator getBeanValidator() {
        // The cached validator is kept while its class matches the bean kind and is replaced when
        // the kind changes, for example after the CMP version is edited.
        Entity ed = (Entity)getDD();
        
        if (isCMP1x()) {
            if (!(validator instanceof CMP1x))
                validator = new CMP1x(ed);
        }
        else if (isCMP2x()) {
            if (!(validator instanceof CMP))
                validator = new CMP(ed);
            
            // The EJB QL requirement is refreshed on every call from the validation compiler type,
            // when that compiler type is found.
            CompilerType ct = CompilerType.find(ValidateCompilerType.class);
            
            if (ct != null)
                ((CMP)validator).setRequireEjbQL(((ValidateCompilerType)ct).getRequireEjbQL());
        }
	else {
            if (!(validator instanceof BMP))
                validator = new BMP(ed);
        }
        
        return validator;
    }
}
