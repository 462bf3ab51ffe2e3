/*
 * Represents the bean's local interface as an EJBClass, supplying the node menu, help contexts,
 * default naming, the required superinterface and validation for that class. notify listens to
 * change events from the Java source model and passes them to the owning bean (theBean): newly
 * added methods that pass the business-name check become business methods, replaced methods are
 * handed over as old/new pairs, and removal of this class's own element triggers classRemoved.
 * Validation runs the bean's validator and records the outcome on the bean as a warning flag for
 * this class.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.methods.EJBMethodBusiness;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import org.netbeans.modules.java.JavaConnections;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.MethodElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Management of the local interface (javax.ejb.EJBLocalObject) for the Bean.
 *
 */
public class EJBClassLocal extends EJBClass {
    private static final String PREFIX = "Local"; // NOI18N

    /**
     * Menu for the interface node; each null entry is a menu separator, so the business-method
     * action sits in its own group.
     */
    private static final SystemAction[] LOCAL_ACTIONS = {
                SystemAction.get(org.openide.actions.OpenAction.class),
                null,
                SystemAction.get(org.openide.actions.CopyAction.class),
                SystemAction.get(org.openide.actions.PasteAction.class),
                null,
                SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class),
                null,
                SystemAction.get(org.openide.actions.ToolsAction.class),
                SystemAction.get(org.openide.actions.PropertiesAction.class),
    };
    
    /** Create the EJB class for the local interface
     */
    public EJBClassLocal(EntJavaBeanImpl bean, String fileName, ClassElement classElem) {
	super(bean, fileName, classElem);
    }

    /** <code>Node</code> actions.
     */
    protected SystemAction[] getDefaultActions() {
	return LOCAL_ACTIONS;
    }

    public HelpCtx getHelpCtx() {
	return theBean.getHelp().getLocalInfHelpCtx();
    }

    public void setPropHelp(Sheet.Set sheet) {
	theBean.getHelp().setLocalInfPropHelp(sheet);
    }

    public void notify(org.openide.cookies.ConnectionCookie.Event e) throws IllegalArgumentException, java.lang.ClassCastException {
	// Events that are not JavaConnections events are ignored without error.
	if (e instanceof JavaConnections.Event) {
            JavaConnections.Event event = (JavaConnections.Event)e;
            JavaConnections.Change[] changes = event.getChanges();
            for (int i = 0; i < changes.length; i++) {
                // methods added
                if(changes[i].getChangeType() == 16){
                    Element []elems = changes[i].getElements();
                    for(int j = 0; j < elems.length; j++){
                        // Every element of this change is cast to MethodElement, so any other
                        // element type throws the declared ClassCastException.
                        MethodElement meth = (MethodElement)elems[j];
                        // Only methods whose names pass the business-method name check (called
                        // with false) are registered; others stay in the source but are not added
                        // to the bean.
                        if (EJBMethodBusiness.validateBusMethodName(
                                meth.getName().getName(), false)) {
                            theBean.newBusinessMethod(meth, this);
                        }
                    }
                // method replaced
                } else if(changes[i].getChangeType() == 64){
                    MethodElement ometh = (MethodElement) changes[i].getOldElement();
                    MethodElement nmeth = (MethodElement) changes[i].getNewElement();
                    // Both the old and the new element are passed so the bean can match the
                    // existing method and replace it.
                    theBean.changeBusinessMethod(ometh, nmeth, this);
                // classes removed
                }else if(changes[i].getChangeType() == 512){
                    Element []elems = changes[i].getElements();
                    for(int j = 0; j < elems.length; j++){
                        ClassElement cls = (ClassElement)elems[j];
                        // Identity comparison: only the removal of this exact class element calls
                        // classRemoved, other classes removed in the same event are skipped.
                        if(cls == clsElem){
                            classRemoved(true);
                        }
                    }
                }
            }
        }
    }

    /** Get class type.
     */
    public String getClassType() {
	return bundle.getString("MSG_CLASS_local"); // NOI18N
    }

    /** default name
     */    
    public String getDefaultName(String fileName) {
        // For example, fileName "Account" gives "LocalAccount".
        return PREFIX + fileName; 
    }

    /** property string used in Classes node
     */    
    public String getPropertyName() {
	return "local"; // NOI18N
    }
    
    /** name of the interface that must be implemented 
     */
    protected String getRequiredInterface() {
        return "javax.ejb.EJBLocalObject";
    }
    
    protected boolean mustBeInterface() {
        return true;
    }

    /** type of connection 
     */
    protected JavaConnections.Type getConnectionType() {
        // A new Type is built on each call from the same numeric code used by the local home
        // class.
        return new JavaConnections.Type(592);
    }

   /** Validate EJBClass and update warning flag.
     */
    boolean handleValidate(ValidateError compError, boolean briefCheck){
        BeanValidator bv = theBean.getBeanValidator();
        // The class counts as valid only when checkLocal returns an empty collection for
        // compError.
        boolean rval = bv.checkLocal(compError).isEmpty();
        // The result is stored on the bean for this class before being returned to the caller.
        theBean.setWarning(this, rval);
        return rval;
    }
    
}
