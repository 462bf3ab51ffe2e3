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

    // Cached action classes, loaded lazily by the action tables below
    static Class openActionClass;
    /**
     * These have no initializer, so they keep the values assigned while the tables below are
     * built. Adding "= null" after the tables would reset them.
     */
    static Class copyActionClass;
    static Class pasteActionClass;
    static Class newCreateMethodActionClass;
    static Class newBusinessMethodActionClass;
    static Class newActionClass;
    static Class toolsActionClass;
    static Class propertiesActionClass;
    static Class newFindMethodActionClass;
    static Class newHomeMethodActionClass;
    static Class newContMgdFieldActionClass;
    static Class newSelectMethodActionClass;
    static Class newOnMessageMethodActionClass;

    /**
     * Rows in each table are menu entries in order, and each null is a separator. The action
     * classes are cached in the statics above during class initialization, so only the first table
     * loads them.
     */
    private static final SystemAction [] SESSION_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(openActionClass == null ? openActionClass = loadClass("org.openide.actions.OpenAction") : openActionClass), // NOI18N
            null,
            SystemAction.get(copyActionClass == null ? copyActionClass = loadClass("org.openide.actions.CopyAction") : copyActionClass), // NOI18N
            SystemAction.get(pasteActionClass == null ? pasteActionClass = loadClass("org.openide.actions.PasteAction") : pasteActionClass), // NOI18N
            null,
            SystemAction.get(newCreateMethodActionClass == null ? newCreateMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction") : newCreateMethodActionClass), // NOI18N
            SystemAction.get(newBusinessMethodActionClass == null ? newBusinessMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction") : newBusinessMethodActionClass), // NOI18N
            SystemAction.get(newActionClass == null ? newActionClass = loadClass("org.openide.actions.NewAction") : newActionClass), // NOI18N
            null,
            SystemAction.get(toolsActionClass == null ? toolsActionClass = loadClass("org.openide.actions.ToolsAction") : toolsActionClass), // NOI18N
            SystemAction.get(propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass) // NOI18N
        };


    /**
     * The entity tables differ from the session one only by the finder, home, select and
     * container-managed-field entries.
     */
    private static final SystemAction [] BMP_ENTITY_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(openActionClass == null ? openActionClass = loadClass("org.openide.actions.OpenAction") : openActionClass), // NOI18N
            null,
            SystemAction.get(copyActionClass == null ? copyActionClass = loadClass("org.openide.actions.CopyAction") : copyActionClass), // NOI18N
            SystemAction.get(pasteActionClass == null ? pasteActionClass = loadClass("org.openide.actions.PasteAction") : pasteActionClass), // NOI18N
            null,
            SystemAction.get(newCreateMethodActionClass == null ? newCreateMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction") : newCreateMethodActionClass), // NOI18N
            SystemAction.get(newFindMethodActionClass == null ? newFindMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction") : newFindMethodActionClass), // NOI18N
            SystemAction.get(newHomeMethodActionClass == null ? newHomeMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction") : newHomeMethodActionClass), // NOI18N
            SystemAction.get(newBusinessMethodActionClass == null ? newBusinessMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction") : newBusinessMethodActionClass), // NOI18N
            SystemAction.get(newActionClass == null ? newActionClass = loadClass("org.openide.actions.NewAction") : newActionClass), // NOI18N
            null,
            SystemAction.get(toolsActionClass == null ? toolsActionClass = loadClass("org.openide.actions.ToolsAction") : toolsActionClass), // NOI18N
            SystemAction.get(propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass) // NOI18N
        };

    private static final SystemAction [] CMP1x_ENTITY_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(openActionClass == null ? openActionClass = loadClass("org.openide.actions.OpenAction") : openActionClass), // NOI18N
            null,
            SystemAction.get(copyActionClass == null ? copyActionClass = loadClass("org.openide.actions.CopyAction") : copyActionClass), // NOI18N
            SystemAction.get(pasteActionClass == null ? pasteActionClass = loadClass("org.openide.actions.PasteAction") : pasteActionClass), // NOI18N
            null,
            SystemAction.get(newCreateMethodActionClass == null ? newCreateMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction") : newCreateMethodActionClass), // NOI18N
            SystemAction.get(newFindMethodActionClass == null ? newFindMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction") : newFindMethodActionClass), // NOI18N
            SystemAction.get(newBusinessMethodActionClass == null ? newBusinessMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction") : newBusinessMethodActionClass), // NOI18N
            SystemAction.get(newContMgdFieldActionClass == null ? newContMgdFieldActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldAction") : newContMgdFieldActionClass), // NOI18N
            SystemAction.get(newActionClass == null ? newActionClass = loadClass("org.openide.actions.NewAction") : newActionClass), // NOI18N
            null,
            SystemAction.get(toolsActionClass == null ? toolsActionClass = loadClass("org.openide.actions.ToolsAction") : toolsActionClass), // NOI18N
            SystemAction.get(propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass) // NOI18N
        };


    /**
     * CMP 2.x adds home-method and select-method entries to the CMP 1.x set.
     */
    private static final SystemAction [] CMP_ENTITY_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(openActionClass == null ? openActionClass = loadClass("org.openide.actions.OpenAction") : openActionClass), // NOI18N
            null,
            SystemAction.get(copyActionClass == null ? copyActionClass = loadClass("org.openide.actions.CopyAction") : copyActionClass), // NOI18N
            SystemAction.get(pasteActionClass == null ? pasteActionClass = loadClass("org.openide.actions.PasteAction") : pasteActionClass), // NOI18N
            null,
            SystemAction.get(newCreateMethodActionClass == null ? newCreateMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction") : newCreateMethodActionClass), // NOI18N
            SystemAction.get(newFindMethodActionClass == null ? newFindMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewFindMethodAction") : newFindMethodActionClass), // NOI18N
            SystemAction.get(newHomeMethodActionClass == null ? newHomeMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewHomeMethodAction") : newHomeMethodActionClass), // NOI18N
            SystemAction.get(newSelectMethodActionClass == null ? newSelectMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewSelectMethodAction") : newSelectMethodActionClass), // NOI18N
            SystemAction.get(newBusinessMethodActionClass == null ? newBusinessMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction") : newBusinessMethodActionClass), // NOI18N
            SystemAction.get(newContMgdFieldActionClass == null ? newContMgdFieldActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewContMgdFieldAction") : newContMgdFieldActionClass), // NOI18N
            SystemAction.get(newActionClass == null ? newActionClass = loadClass("org.openide.actions.NewAction") : newActionClass), // NOI18N
            null,
            SystemAction.get(toolsActionClass == null ? toolsActionClass = loadClass("org.openide.actions.ToolsAction") : toolsActionClass), // NOI18N
            SystemAction.get(propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass) // NOI18N
        };

    /**
     * Message-driven beans get an onMessage entry instead of business, finder or field entries.
     */
    private static final SystemAction [] MD_BEAN_CLASS_ACTIONS =
        new SystemAction [] {
            SystemAction.get(openActionClass == null ? openActionClass = loadClass("org.openide.actions.OpenAction") : openActionClass), // NOI18N
            null,
            SystemAction.get(copyActionClass == null ? copyActionClass = loadClass("org.openide.actions.CopyAction") : copyActionClass), // NOI18N
            SystemAction.get(pasteActionClass == null ? pasteActionClass = loadClass("org.openide.actions.PasteAction") : pasteActionClass), // NOI18N
            null,
            SystemAction.get(newCreateMethodActionClass == null ? newCreateMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction") : newCreateMethodActionClass), // NOI18N
            SystemAction.get(newOnMessageMethodActionClass == null ? newOnMessageMethodActionClass = loadClass("com.sun.forte4j.j2ee.ejb.actions.NewOnMessageMethodAction") : newOnMessageMethodActionClass), // NOI18N
            SystemAction.get(newActionClass == null ? newActionClass = loadClass("org.openide.actions.NewAction") : newActionClass),  // NOI18N
            null, 
            SystemAction.get(toolsActionClass == null ? toolsActionClass = loadClass("org.openide.actions.ToolsAction") : toolsActionClass), // NOI18N
            SystemAction.get( propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass) // NOI18N
        };

    
    //-------------------------------------------------------------------------
    //  variables      
    
    private JavaConnections.Type connectionType;    
    /**
     * This is set only by the attached-class constructor and stays null otherwise.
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
        // The element's full class name is passed as the file name, and no bean is given.
        super(null, cElem.getName().getFullName(), cElem);
        reqInterface = requiredInterface;
    }
    
    /**
     * Session and message-driven beans are checked first. CMP 2.x is tested before CMP 1.x, and
     * any other bean gets the BMP table.
     */
    protected SystemAction[] getDefaultActions() {
        if (theBean.isSession()) return SESSION_BEAN_CLASS_ACTIONS;
        if (theBean.isMessageDriven()) return MD_BEAN_CLASS_ACTIONS;
        if (theBean.isCMP2x()) return CMP_ENTITY_BEAN_CLASS_ACTIONS;
        if (theBean.isCMP1x()) return CMP1x_ENTITY_BEAN_CLASS_ACTIONS;
        return BMP_ENTITY_BEAN_CLASS_ACTIONS;
    }
    
    public HelpCtx getHelpCtx() {        
        return theBean.getHelp().getBeanClassHelpCtx();
    }
    
    public void setPropHelp (Sheet.Set sheet){
        theBean.getHelp().setBeanClassPropHelp(sheet);
    }

    /**
     * Change events are handled only for CMP 2.x beans.
     */
    protected boolean handleChangeEvents() {
        return theBean.isCMP2x();
    }

    public String getClassType() {
        return bundle.getString("MSG_CLASS_ejb-class");
    }

    public String getDefaultName(String name) {
        // For example, "Account" becomes "AccountBean". A null name throws NullPointerException.
        return name.concat(SUFFIX);
    }

    public String getPropertyName() {
        return "ejb-class"; // NOI18N
    }

    /**
     * With no bean, this falls back to the interface given to the attached-class constructor,
     * which may be null.
     */
    protected String getRequiredInterface() {
        return (theBean == null) ? reqInterface
               : theBean.getRequiredBeanInterface(); 
    }
    
    protected boolean checkRequiredInterface() {
        return ValidateHelper.implementsIface(clsElem, getRequiredInterface());        
    }

    protected JavaConnections.Type getConnectionType() {
        // Message-driven beans get no connection type, and nothing is cached for them.
        if (theBean.isMessageDriven()) return null;       
        
        // The value is computed once, on the first call. A later change of the bean's CMP kind
        // does not update it.
        if (connectionType == null) {
            // JavaConnections.Type flag bits
            int cType = 528;
        
            if (theBean.isCMP()) {
                // The flags are OR-ed, so a CMP 2.x bean gets 528 | 7 | 0x40 = 599. A CMP 1.x bean
                // gets 535, and any other bean keeps 528.
                cType |= 7;
            }

            if (theBean.isCMP2x()) cType |= 0x40;
            connectionType = new JavaConnections.Type(cType);
        }
        
        return connectionType;
    }

    /**
     * The class is valid only when the checker reports no errors. briefCheck is not read.
     */
    boolean handleValidate(ValidateError compError, boolean briefCheck) {
        BeanValidator bv = theBean.getBeanValidator();        
        boolean rval = bv.checkBeanClass(compError).isEmpty();
        // The node's warning state follows every validation result, whether it passes or fails.
        theBean.setWarning(this, rval);
        return rval;
    }

   /**
    * A missing class becomes NoClassDefFoundError. Thrown while the action tables initialize, this
    * Error propagates as is and leaves the class unusable.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
