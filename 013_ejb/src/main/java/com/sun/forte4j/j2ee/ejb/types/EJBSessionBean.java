package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.editors.EnterpriseBeanAdapter;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodCreate;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.Stateful;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.Stateless;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.editors.ChoicesEditor;

import java.beans.PropertyEditor;
import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

/**
 * NetBeans EJB support: Extension for a session bean.
 * [PENDING] Rename to SessionBeanImpl? Session is too generic.
 */
public class EJBSessionBean extends EntJavaBeanImpl implements EjbStandardData.SessionEjb {

    /**
     * Serialized form identifier; changing it makes previously serialized instances of this class
     * unreadable.
     */
    static final long serialVersionUID =1627917952551017850L;

    /**
     * Transient, so it is rebuilt by getBeanValidator after deserialization rather than restored.
     */
    private transient BeanValidator bv;
    
    /** Context actions of a session bean node. */
    private static final SystemAction[] SESSION_SAVE_ACTIONS;
    static {
        // Initial capacity only; the final length is whatever was added, with null entries acting
        // as menu separators.
        ArrayList arr = new ArrayList(30);
	arr.add (SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ViewDDAction.class));		
        
        arr.add(SystemAction.get(org.openide.actions.FileSystemAction.class));
        // A null entry in the action array is rendered as a separator between action groups.
        arr.add(null);

        arr.add(SystemAction.get(org.openide.actions.SaveAction.class));
        arr.add(null);

        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.ValidateAction.class));
        arr.add(null);

        arr.add(SystemAction.get(org.openide.actions.CutAction.class));
        arr.add(SystemAction.get(org.openide.actions.CopyAction.class));
        arr.add(SystemAction.get(org.openide.actions.PasteAction.class));
        arr.add(null);

        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class));
        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction.class));
        arr.add(null);

        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class));
        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class));
        arr.add(null);

        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewEJBModuleAction.class));
        arr.add(SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewApplicationAction.class));
        arr.add(null);

        arr.add(SystemAction.get(org.openide.actions.ToolsAction.class));
        arr.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class));
        arr.add(null);

        arr.add(SystemAction.get(org.openide.actions.PropertiesAction.class));

        // The invalidate action is appended only when this logger configuration test passes, so
        // the array length differs between configurations.
        if (Logger.testConfig(Logger.CFG_TEST_INVALIDATION, 1)) {
            arr.add(null);
            arr.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.InvalidateAction.class));
        }

        // The array is sized from the list after all optional entries are added, so it always
        // matches the list exactly.
        int size = arr.size();
        SESSION_SAVE_ACTIONS = new SystemAction[size];
        arr.toArray(SESSION_SAVE_ACTIONS);
        arr = null;
    }

    
    
    
    
    /**
     * Constructor.
     */
    public EJBSessionBean(EJBeanDataObject obj) {
        super(obj);
        // The help object is replaced with the session-specific instance, overriding whatever the
        // superclass set.
        help = EJBSessionHelp.getInstance();
    }

    /**
     * Return a very short description of this bean.
     */
    public String getShortDescription() {
        return getResourceString("LBL_SessionBeanTooltip");
    }

    // Override, to add local interfaces.
    protected void handleLazyCreate() {
        // Five slots, indexed 0 ejb-class, 1 home, 2 remote, 3 local-home, 4 local; slots for
        // absent remote or local interfaces stay null.
        javaClasses = new EJBClass[5];
        Session ddData = (Session)ejbNode;
        if (hasRemoteInterfaces()) {
            createJavaClass(ddData.getHome(), "home", 1);
            createJavaClass(ddData.getRemote(), "remote", 2);
        }
        if (hasLocalInterfaces()) {
            createJavaClass(ddData.getLocalHome(), "local-home", 3);
            createJavaClass(ddData.getLocal(), "local", 4);
        }
        // The bean class is always created, whether or not remote or local interfaces exist.
        createJavaClass(ddData.getEjbClass(), "ejb-class", 0); // NOI18N
    
        // Validation runs after all classes are created, and its result marks the bean broken
        // before methods are built.
        setBroken(!validate(null, true));
        
        // Create methods use slot 0 and business methods slot 1 of methodTypes, which therefore
        // needs length 2.
        createMethod = 0;
        businessMethod = 1;
        methodsToCheck = 1;
        
        methodTypes = new EJBMethod[2];
        // Runs last because it depends on the indices, the methodTypes array and the broken flag
        // set above.
        makeAllMethods();
    }
    
    protected void makeAdditionalMethods() {
        makeBusinessMethod();
    }
    
    // Add local homes too.
    protected void makeHomeMethods() {
        // A broken bean gets no create-method entry, leaving its slot null;
        // removeHomeMethodListeners checks for that.
        if (isBroken()) return;
        // Missing interface kinds are passed as null lookups; the two boolean flags tell the
        // create-method object which ones are present.
        methodTypes[createMethod] = new EJBMethodCreate(
            (EJBClass)classesByType.get("home"), // NOI18N
            (EJBClass)classesByType.get("local-home"), // NOI18N
            (EJBClass)classesByType.get("ejb-class"), // NOI18N
            (EJBClass)classesByType.get("remote"), // NOI18N
            (EJBClass)classesByType.get("local"), // NOI18N
            hasRemoteInterfaces(),
            hasLocalInterfaces(),
            this
        );
    }
    
    public void removeHomeMethodListeners() {
        if (methodTypes[createMethod] != null) methodTypes[createMethod].removeAllListeners();
    }
    
    /**
     * Actions for the node of this bean.
     */
    SystemAction[] getEJBActions() {
        // Both action getters return the same shared array, so callers must not modify it.
        return SESSION_SAVE_ACTIONS;
    }

    SystemAction[] getEJBActionsWithSave() {
        return SESSION_SAVE_ACTIONS;
    }
    
    protected String getTypeBadge() {
        return null;
    }

    /**
     * If this session is stateful.
     */
    private boolean isStateful() {
        String type = ((Session)getDD()).getSessionType();
        // Only the exact, case-sensitive string "Stateful" counts; null or any other value is
        // treated as stateless.
        return (type != null && type.equals("Stateful")); // NOI18N
    }
    
    /**
     * Did you know, stateless beans can't have parameters for the create method?
     */
    public boolean allowParametersForCreate() {
        return isStateful();
    }
    
    public boolean mayHandleCookie(Class cookieType) {
        // Only the delete cookie and this class itself are handled; the delete cookie additionally
        // depends on the data object allowing deletion.
        if (cookieType == com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementCookie.class) {
            return beanObj.isDeleteAllowed();
        } else {
            // Compared by identity, so subclasses of this class are not accepted.
            return (cookieType == EJBSessionBean.class);
        }
    }

    public boolean handlesCookieType(Class cookieTypeArg) {
        return mayHandleCookie(cookieTypeArg);
    }

    /**
     * Flag to determine whether this bean is a session bean.
     * @return boolean true if bean is a session bean, false otherwise.
     */
    public boolean isSession() {
        return true;
    }
    
    public boolean allowSessionSync() {
        return isStateful();
    }
    
    protected void addReferenceProperties(Sheet.Set refSheet, EnterpriseBeanAdapter dd) {
        // add ejb-local-ref property
        Node.Property p = this.createEjbLocalRefProperty(dd, false);
        // Turns off plain-text editing so this reference list is edited only through its custom
        // editor.
        p.setValue("canEditAsText", Boolean.FALSE); // NOI18N
        refSheet.put(p);

        // add securityRoleRef-property
        p = this.createSecurityRoleRefProperty(dd, false);
        p.setValue("canEditAsText", Boolean.FALSE); // NOI18N
        refSheet.put(p);
    }
    
    public void addSheetProperties(Sheet.Set propSheet) {
        
        // add the properties to the sheet
        propSheet.put(createHomeProperty());
        propSheet.put(createRemoteProperty());
        propSheet.put(createLocalHomeProperty());
        propSheet.put(createLocalProperty());
        propSheet.put(createComponentSetProperty());
        propSheet.put(createTransProperty());
        
    }
    
    protected Node.Property createTypeProperty() {
       // The chooser offers only "Stateful" and "Stateless"; any String is still accepted by
       // setValue.
       return new PropertySupport.ReadWrite("ejb-type", String.class, getResourceString("PROP_ejb-type"), getResourceString("HINT_ejb-type")) { // NOI18N
            public Object getValue() {
                return ((Session)EJBSessionBean.this.getDD()).getSessionType();
            }
            public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                // Non-String values, including null, are rejected before the deployment descriptor
                // is touched.
                if (!(val instanceof String)) throw new IllegalArgumentException();
                ((Session)EJBSessionBean.this.getDD()).setSessionType((String)val);
            }
            public PropertyEditor getPropertyEditor() {
                return  new ChoicesEditor(new String[] {"Stateful", "Stateless"}); // NOI18N
            }
        };
    }
    
    protected Node.Property createTransProperty() {
        return new PropertySupport.ReadWrite("transaction-type", String.class, getResourceString("PROP_transaction-type"), getResourceString("HINT_transaction-type")) { // NOI18N
            public Object getValue() {
                return ((Session)EJBSessionBean.this.getDD()).getTransactionType();
            }
            public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                // Non-String values, including null, are rejected before the deployment descriptor
                // is touched.
                if (!(val instanceof String)) throw new IllegalArgumentException();
                ((Session)EJBSessionBean.this.getDD()).setTransactionType((String)val);
            }
            public PropertyEditor getPropertyEditor() {
                return  new ChoicesEditor(new String[] {"Bean", "Container"});  // NOI18N
            }
        };
    }

    
    
    // Bean interfaces
    
    /**
     * What javax.ejb.*Bean interface must the session deployment descriptor's
     * class attribute implement?
     */
    public String getRequiredBeanInterface() {
        return "javax.ejb.SessionBean"; // NOI18N
    }

    // session specific
    /**
     * Get the <session-type> data for this session.
     * @return <code>"Stateful"</code> or <code>"Stateless"</code>
     */
    public String getSessionType() {
        // access data from xml data
        return ((Session)getDD()).getSessionType();
    }
    
    /**
     * Get the <transaction-type /> element for this session.
     * @return <code>"Bean"</code> or <code>"Container"</code>
     */
    public String getTransactionType() {
        // access data from xml data
        return ((Session)getDD()).getTransactionType();
    }

    public java.awt.Component getCustomizer() {
	JTabbedPane tabbedPane = new JTabbedPane();
	// Gives screen readers a name for the customizer tabs.
	tabbedPane.getAccessibleContext().setAccessibleName(getResourceString("ACS_SessionCustomizer"));

        // create session specific properties panel 
        EJBSessionCustomizerPropertiesPanel propertiesPanel =
            new EJBSessionCustomizerPropertiesPanel( this, getSecurityRoles());

        // set help
        this.help.setPropertiesHelp(propertiesPanel);

        // add panel with properties panel  
        tabbedPane.addTab(getResourceString("TXT_Properties"), propertiesPanel);
        
        // EnterpriseBeanAdapter is used for property wrapping in property panel
        EnterpriseBeanAdapter dd = new EnterpriseBeanAdapter(getDD());
        
        // create panel for ejb refs
        // get property editor
        PropertyEditor propEditor = createEjbRefProperty(dd, true).getPropertyEditor();
        // set value
        propEditor.setValue(dd.getEjbRef());
        // get custom editor panel for value
        java.awt.Component ejbRefPanel = propEditor.getCustomEditor();
        // add tab for ejb references
        tabbedPane.addTab(getResourceString("TXT_EjbRefs"), ejbRefPanel);
        
        // create panel for ejb local refs
        // get property editor
        propEditor = createEjbLocalRefProperty(dd, true).getPropertyEditor();
        // set value
        propEditor.setValue(dd.getEjbLocalRef());
        // get custom editor panel for value
        java.awt.Component ejbLocalRefPanel = propEditor.getCustomEditor();
        // add panel for ejb local references
        tabbedPane.addTab(getResourceString("TXT_EjbLocalRefs"), ejbLocalRefPanel);

        // create panel for env entries
        // get property editor
        propEditor = createEnvEntryProperty(dd, true).getPropertyEditor();
        // set value
        propEditor.setValue(dd.getEnvEntry());
        // get custom editor panel for value
        java.awt.Component envEntryPanel = propEditor.getCustomEditor();
        // add tab for environment entries
        tabbedPane.addTab(getResourceString("TXT_EnvEntries"), envEntryPanel);

        // create panel for resource refs
        // get property editor
        propEditor = createResourceRefProperty(dd, true).getPropertyEditor();
        // set value
        propEditor.setValue(dd.getResourceRef());
        // get custom editor panel for value
        java.awt.Component resourceRefPanel = propEditor.getCustomEditor();
        // add tab for resource references
        tabbedPane.addTab(getResourceString("TXT_ResourceRefs"), resourceRefPanel);

        // create panel for resource env refs
        // get property editor
        propEditor = createResourceEnvRefProperty(dd, true).getPropertyEditor();
        // set value
        propEditor.setValue(dd.getResourceEnvRef());
        // get custom editor panel for value
        java.awt.Component resourceEnvRefPanel = propEditor.getCustomEditor();
        // add tab for resource env references
        tabbedPane.addTab(getResourceString("TXT_ResourceEnvRefs"), resourceEnvRefPanel);

        // create panel for security role refs
        // get property editor
        propEditor = createSecurityRoleRefProperty(dd, true).getPropertyEditor();
        // set value
        propEditor.setValue(dd.getSecurityRoleRef());
        // get custom editor panel for value
        java.awt.Component securityRoleRefPanel = propEditor.getCustomEditor();
        // add tab for security role references
        tabbedPane.addTab(getResourceString("TXT_SecurityRoleRefs"), securityRoleRefPanel);

        // set place of tabs
        tabbedPane.setTabPlacement(SwingConstants.BOTTOM);

        return tabbedPane;
    }

    
    /** Extension for the fileinfo file.
     * @return the extension */
    String getFileInfoExt() {
        return "sesejb"; // NOI18N
    }

    public BeanValidator getBeanValidator() {
        // The validator is rebuilt whenever the session type no longer matches the cached
        // validator's kind, so a type change from the property sheet takes effect here; otherwise
        // the cached one is reused.
        if (isStateful())
            if (!(bv instanceof Stateful))
                bv = new com.sun.forte4j.j2ee.ejb.validate.ejb20.Stateful((Session)getDD());
            else
                ;
        else
            if (!(bv instanceof Stateless))
                bv = new com.sun.forte4j.j2ee.ejb.validate.ejb20.Stateless((Session)getDD());
            else
                ;
        return bv;
    }
}
