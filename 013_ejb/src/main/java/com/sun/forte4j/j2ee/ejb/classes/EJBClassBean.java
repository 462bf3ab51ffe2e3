/*
 * Represents the implementation class of an enterprise bean as a node. Its context menu, help,
 * validation and Java connection flags all depend on the kind of bean it belongs to. Most methods
 * ask the owning bean (theBean, set through the superclass constructor) whether it is session,
 * message-driven, CMP 2.x or CMP 1.x, and branch on the answer. A second constructor serves
 * attached classes that have no owning bean; it carries the required interface name itself so
 * getRequiredInterface can still answer. The connection type is built once and then kept in a
 * field.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import org.netbeans.modules.java.JavaConnections;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * ejbClass node.
 */
public class EJBClassBean extends EJBClass {

    //-------------------------------------------------------------------------
    //  constants      
    
    private static final String SUFFIX = "Bean";  // NOI18N

    /**
     * Rows in each table are menu entries in order, and each null is a separator.
     */
    private static final SystemAction [] SESSION_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(org.openide.actions.OpenAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.CopyAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PasteAction.class), // NOI18N
            null,
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class), // NOI18N
            SystemAction.get(org.openide.actions.NewAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.ToolsAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PropertiesAction.class) // NOI18N
        };


    /**
     * getDefaultActions returns this menu for any bean that matches none of its checks. Compared
     * with the session menu, it adds entries for find and home methods.
     */
    private static final SystemAction [] BMP_ENTITY_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(org.openide.actions.OpenAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.CopyAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PasteAction.class), // NOI18N
            null,
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class), // NOI18N
            SystemAction.get(org.openide.actions.NewAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.ToolsAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PropertiesAction.class) // NOI18N
        };

    /**
     * The CMP 1.x menu has find and container-managed field entries. Unlike the BMP and CMP 2.x
     * menus, it has no home-method entry.
     */
    private static final SystemAction [] CMP1x_ENTITY_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(org.openide.actions.OpenAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.CopyAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PasteAction.class), // NOI18N
            null,
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldAction.class), // NOI18N
            SystemAction.get(org.openide.actions.NewAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.ToolsAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PropertiesAction.class) // NOI18N
        };


    /**
     * The CMP 2.x menu is the longest, and it is the only one with a select-method entry alongside
     * the create, find, home, business and field entries.
     */
    private static final SystemAction [] CMP_ENTITY_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(org.openide.actions.OpenAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.CopyAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PasteAction.class), // NOI18N
            null,
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldAction.class), // NOI18N
            SystemAction.get(org.openide.actions.NewAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.ToolsAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PropertiesAction.class) // NOI18N
        };

    /**
     * The message-driven menu puts an on-message entry where the other menus have a
     * business-method entry.
     */
    private static final SystemAction [] MD_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(org.openide.actions.OpenAction.class), // NOI18N
            null,
            SystemAction.get(org.openide.actions.CopyAction.class), // NOI18N
            SystemAction.get(org.openide.actions.PasteAction.class), // NOI18N
            null,
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class), // NOI18N
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewOnMessageMethodAction.class), // NOI18N
            SystemAction.get(org.openide.actions.NewAction.class),  // NOI18N
            null, 
            SystemAction.get(org.openide.actions.ToolsAction.class), // NOI18N
            SystemAction.get( org.openide.actions.PropertiesAction.class) // NOI18N
        };

    
    //-------------------------------------------------------------------------
    //  variables      
    
    private JavaConnections.Type connectionType;    
    /**
     * getRequiredInterface reads this only when theBean is null; the first constructor leaves it
     * null.
     */
    private String reqInterface; // Special support for attached classes which have not theBean instance
    
    //-------------------------------------------------------------------------
    //  constructor & initial methods

    /** Constructor. */
    public EJBClassBean(EntJavaBeanImpl jb, String fName, ClassElement cElem) {
        super(jb, fName, cElem);
    }

    // Special constructor for attached classes
    public EJBClassBean(ClassElement cElem, String requiredInterface) {
        // With no owning bean, the class's fully qualified name is passed as the name argument.
        super(null, cElem.getName().getFullName(), cElem);
        reqInterface = requiredInterface;
    }
    
    /**
     * Order matters here. Session and message-driven are tested first, then CMP 2.x before CMP
     * 1.x, so any bean matching none of them gets the BMP menu.
     */
    protected SystemAction[] getDefaultActions() {
        if (theBean.isSession()) return SESSION_BEAN_CLASS_ACTIONS;
        if (theBean.isMessageDriven()) return MD_BEAN_CLASS_ACTIONS;
        if (theBean.isCMP2x()) return CMP_ENTITY_BEAN_CLASS_ACTIONS;
        if (theBean.isCMP1x()) return CMP1x_ENTITY_BEAN_CLASS_ACTIONS;
        return BMP_ENTITY_BEAN_CLASS_ACTIONS;
    }
    
    /**
     * Both help methods delegate to the owning bean's help object instead of holding a context of
     * their own.
     */
    public HelpCtx getHelpCtx() {        
        return theBean.getHelp().getBeanClassHelpCtx();
    }
    
    public void setPropHelp (Sheet.Set sheet){
        theBean.getHelp().setBeanClassPropHelp(sheet);
    }

    /**
     * Change events are handled only for CMP 2.x beans; every other kind returns false.
     */
    protected boolean handleChangeEvents() {
        return theBean.isCMP2x();
    }

    /**
     * The message key is built from the same ejb-class name that getPropertyName returns.
     */
    public String getClassType() {
        return bundle.getString("MSG_CLASS_ejb-class");
    }

    /**
     * Appends the Bean suffix; for example, Account becomes AccountBean.
     */
    public String getDefaultName(String name) {
        return name.concat(SUFFIX);
    }

    public String getPropertyName() {
        return "ejb-class"; // NOI18N
    }

    /**
     * An attached class has no bean, so the name given to the second constructor is returned;
     * otherwise the bean supplies the interface name.
     */
    protected String getRequiredInterface() {
        return (theBean == null) ? reqInterface
               : theBean.getRequiredBeanInterface(); 
    }
    
    /**
     * The interface name comes from getRequiredInterface, so an attached class is checked against
     * reqInterface rather than a bean's requirement.
     */
    protected boolean checkRequiredInterface() {
        return ValidateHelper.implementsIface(clsElem, getRequiredInterface());        
    }

    /**
     * Message-driven beans get null before the cache is touched, so no connection type is ever
     * stored for them.
     */
    protected JavaConnections.Type getConnectionType() {
        if (theBean.isMessageDriven()) return null;       
        
        // The value is built on the first call and reused afterwards, so the bean's CMP state at
        // that first call fixes the flags.
        if (connectionType == null) {
            // JavaConnections.Type flag bits
            int cType = 528;
        
            // Example: a bean reporting both isCMP and isCMP2x goes from 528 to 535 after OR-ing
            // 7, then to 599 with the 0x40 bit. A non-CMP bean keeps 528.
            if (theBean.isCMP()) {
                cType |= 7;
            }

            if (theBean.isCMP2x()) cType |= 0x40;
            connectionType = new JavaConnections.Type(cType);
        }
        
        return connectionType;
    }

    /**
     * Success means the validator's returned collection is empty. The same boolean goes to
     * setWarning along with this node and is then returned to the caller.
     */
    boolean handleValidate(ValidateError compError, boolean briefCheck) {
        BeanValidator bv = theBean.getBeanValidator();        
        boolean rval = bv.checkBeanClass(compError).isEmpty();
        theBean.setWarning(this, rval);
        return rval;
    }

}
