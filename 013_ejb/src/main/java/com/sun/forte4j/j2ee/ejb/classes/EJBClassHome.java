/*
 * Describes a bean's home interface as a kind of EJBClass: it supplies the "Home" name suffix, the
 * "home" property name, the required javax.ejb.EJBHome interface, and the rule that the class must
 * be an interface. It picks the node's action list from the cookies the bean offers: session-style
 * without a finder cookie, entity-style with one, and a fuller entity list when a
 * find-by-primary-key cookie is also present. Help contexts come from the bean's help object.
 * Validation goes to the bean's validator and records the result on the bean as a warning.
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
 * This class is meant to be the Object associated with the Home ClassNode's
 * Cookie.
 */
public class EJBClassHome extends EJBClass {

    /**
     * Appended by getDefaultName, so "Account" becomes "AccountHome".
     */
    private static final String SUFFIX = "Home";

    /**
     * Shared static arrays; the null entries are separators in the node's action list.
     */
    private static final SystemAction[] SESSION_HOME_ACTIONS  = new SystemAction[] {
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
    /**
     * Entity homes add finder and home-method actions after the create action.
     */
    private static final SystemAction[] ENTITY_HOME_ACTIONS  = new SystemAction[] {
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
    /**
     * Same as the entity list, with find-by-primary-key placed between the finder and home-method
     * actions.
     */
    private static final SystemAction[] ENTITY_HOME_ACTIONS_WITH_PK  = new SystemAction[] {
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


    public EJBClassHome(EntJavaBeanImpl bean, String fName, ClassElement cElem) {
        super(bean, fName, cElem);
    }


    protected SystemAction[] getDefaultActions() {
        // The bean's cookies are read on each call, so the list follows whatever the bean offers
        // at the moment a node sets its actions.
        if (theBean.getCookie(com.sun.forte4j.j2ee.ejb.actions.NewFindMethodCookie.class) == null) {
            return SESSION_HOME_ACTIONS;
        }
        else if (theBean.getCookie(com.sun.forte4j.j2ee.ejb.actions.NewFindByPrimaryKeyCookie.class) == null) {
            return ENTITY_HOME_ACTIONS;
        }
        return ENTITY_HOME_ACTIONS_WITH_PK;
    }


    public HelpCtx getHelpCtx() {
        return theBean.getHelp().getHomeInfHelpCtx();
    }


    public void setPropHelp(Sheet.Set set) {
        theBean.getHelp().setHomeInfPropHelp(set);
    }


    public String getClassType() {
        return bundle.getString("MSG_CLASS_home");
    }


    /**
     * Returns the default name.
     */
    public String getDefaultName(String name) {
        // A null name makes concat throw a NullPointerException.
        return name.concat(SUFFIX);
    }


    /**
     * Returns the property name of the home interface.
     */
    public String getPropertyName() {
        return "home";
    }


    protected String getRequiredInterface() {
        return "javax.ejb.EJBHome";
    }


    protected boolean mustBeInterface() {
        return true;
    }


    protected JavaConnections.Type getConnectionType() {
        return new JavaConnections.Type(592);
    }


    boolean handleValidate(ValidateError compError, boolean briefCheck) {
        BeanValidator bv = theBean.getBeanValidator();
        // The home counts as valid only when checkHome returns an empty result.
        boolean rval = bv.checkHome(compError).isEmpty();
        // The bean keeps the outcome under this class object, whatever the result.
        theBean.setWarning(this, rval);
        return rval;
    }

}
