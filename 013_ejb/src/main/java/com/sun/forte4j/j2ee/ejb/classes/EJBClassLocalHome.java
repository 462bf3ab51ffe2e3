/*
 * Represents the bean's local home interface as an EJBClass, providing its node menu, help
 * contexts, default name, required superinterface and validation. The node menu depends on what
 * the bean supports: getDefaultActions inspects the bean's cookies and picks one of three fixed
 * action arrays, so session-style beans get only a create action while entity-style beans also get
 * find, home and, when available, find-by-primary-key actions. Validation runs the bean
 * validator's local-home check and records the result as a warning flag on the bean, the same way
 * the local interface class does.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import org.netbeans.modules.java.JavaConnections;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Management of the local home interface (javax.ejb.EJBLocalHome) for the Bean.
 *
 */
public class EJBClassLocalHome extends EJBClass {
    /**
     * Prefix and suffix wrap the file name in getDefaultName.
     */
    private static final String PREFIX = "Local"; // NOI18N
    private static final String SUFFIX = "Home"; // NOI18N

    /** default actions */
    private static final SystemAction[] SESSION_HOME_ACTIONS = {
                SystemAction.get(org.openide.actions.OpenAction.class),
                null,
                SystemAction.get(org.openide.actions.CopyAction.class),
                SystemAction.get(org.openide.actions.PasteAction.class),
                null,
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class),
                null,
                SystemAction.get(org.openide.actions.ToolsAction.class),
                SystemAction.get(org.openide.actions.PropertiesAction.class),
    };

    /** default actions */
    private static final SystemAction[] ENTITY_HOME_ACTIONS = {
                SystemAction.get(org.openide.actions.OpenAction.class),
                null,
                SystemAction.get(org.openide.actions.CopyAction.class),
                SystemAction.get(org.openide.actions.PasteAction.class),
                null,
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class),
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction.class),
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction.class),
                null,
                SystemAction.get(org.openide.actions.ToolsAction.class),
                SystemAction.get(org.openide.actions.PropertiesAction.class),
    };

    /** default actions */
    private static final SystemAction[] ENTITY_HOME_ACTIONS_WITH_PK = {
                SystemAction.get(org.openide.actions.OpenAction.class),
                null,
                SystemAction.get(org.openide.actions.CopyAction.class),
                SystemAction.get(org.openide.actions.PasteAction.class),
                null,
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction.class),
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction.class),
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyAction.class),
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction.class),
                null,
                SystemAction.get(org.openide.actions.ToolsAction.class),
                SystemAction.get(org.openide.actions.PropertiesAction.class),
    };

    /** Create the EJB class for the local home interface
     */
    public EJBClassLocalHome(EntJavaBeanImpl bean, String fileName, ClassElement classElem) {
	super(bean, fileName, classElem);
    }

    /** <code>Node</code> actions.
     */
    protected SystemAction[] getDefaultActions() {
        // The find-by-primary-key cookie is consulted only when the find-method cookie exists, so
        // a bean with a primary-key cookie but no find cookie still gets the session menu.
        if (theBean.getCookie(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodCookie.class) == null)
            return SESSION_HOME_ACTIONS;
        else if (theBean.getCookie(com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyCookie.class) == null)
            return ENTITY_HOME_ACTIONS;
        else
            return ENTITY_HOME_ACTIONS_WITH_PK;

    }

    public HelpCtx getHelpCtx() {
	// Help comes from the bean's help object rather than from this class, so each bean type can
	// supply its own topic.
	return theBean.getHelp().getLocalHomeInfHelpCtx();
    }

    public void setPropHelp(Sheet.Set sheet) {
	theBean.getHelp().setLocalHomeInfPropHelp(sheet);
    }

    /** Get class type.
     */
    public String getClassType() {
	return bundle.getString("MSG_CLASS_local-home"); // NOI18N
    }

    /** default name
     */    
    public String getDefaultName(String fileName) {
        // For example, fileName "Account" gives "LocalAccountHome".
        return PREFIX + fileName + SUFFIX; 
    }

    /** property string used in Classes node
     */    
    public String getPropertyName() {
	return "local-home"; // NOI18N
    }
    
    /** name of the interface that must be implemented 
     */
    protected String getRequiredInterface() {
        // The class must extend this interface.
        return "javax.ejb.EJBLocalHome";
    }
    
    protected boolean mustBeInterface() {
        return true;
    }

    /** type of connection 
     */
    protected JavaConnections.Type getConnectionType() {
        // Uses the same numeric connection type code as the local interface class.
        return new JavaConnections.Type(592);
    }

    /** Validate EJBClass and update warning flag.
     */
    boolean handleValidate(ValidateError compError, boolean briefCheck){
        BeanValidator bv = theBean.getBeanValidator();
        // Valid only when checkLocalHome returns an empty collection; compError is passed straight
        // through to the validator.
        boolean rval = bv.checkLocalHome(compError).isEmpty();
        // The outcome is recorded on the bean as this class's warning flag before being returned.
        theBean.setWarning(this, rval);
        return rval;
    }

}
