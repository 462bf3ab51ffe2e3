/*
 * Represents a bean's remote interface as a node and keeps the bean's business methods in step
 * with edits to that interface. notify turns added methods into new business methods, forwards
 * changed methods as business method updates, and drops the node when this class element is
 * removed. The class must be an interface extending javax.ejb.EJBObject, and validation results
 * are recorded as the bean's warning state.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.methods.EJBMethodBusiness;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import org.netbeans.modules.java.JavaConnections;
import org.openide.cookies.ConnectionCookie;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.MethodElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class EJBClassRemote extends EJBClass {

    /**
     * A missing action class makes initialization of EJBClassRemote fail. A null entry separates
     * action groups.
     */
    private static final SystemAction[] REMOTE_ACTIONS = new SystemAction[] {
        SystemAction.get(org.openide.actions.OpenAction.class),
            null,
            SystemAction.get(org.openide.actions.CopyAction.class),
            SystemAction.get(org.openide.actions.PasteAction.class),
            null,
            SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.NewBusinessMethodAction.class),
            null,
            SystemAction.get(org.openide.actions.ToolsAction.class),
            SystemAction.get(org.openide.actions.PropertiesAction.class)
            };


    /** Creates a new Remote interface */
    public EJBClassRemote(EntJavaBeanImpl b, String fName, ClassElement cElem) {
        super(b, fName, cElem);
    }


    /** Default system actions for the node.
    */
    protected SystemAction[] getDefaultActions () {
        return REMOTE_ACTIONS;
    }



    public HelpCtx getHelpCtx() {
        return theBean.getHelp().getRemoteInfHelpCtx();
    }

    public void setPropHelp(Sheet.Set s) {
        theBean.getHelp().setRemoteInfPropHelp(s);
    }


    public void notify(ConnectionCookie.Event evt) throws IllegalArgumentException, ClassCastException {
        if (evt instanceof JavaConnections.Event) {
            JavaConnections.Event jEvt = (JavaConnections.Event) evt;

            JavaConnections.Change[] chgs = jEvt.getChanges();
            for (int i = 0; i < chgs.length; i++) {

                // Type 16 adds a business method for each new method whose name passes
                // validateBusMethodName; other added methods are ignored.
                if (chgs[i].getChangeType() == 16) {
                    Element[] elems = chgs[i].getElements();
                    for (int j = 0; j < elems.length; j++) {
                        MethodElement meth = (MethodElement) elems[j];
                        if (EJBMethodBusiness.validateBusMethodName(meth.getName().getName(), false))
                            theBean.newBusinessMethod(meth, this);
                    }
                } else if (chgs[i].getChangeType() == 64) {
                    // Type 64 carries one old and one new element; both go to the bean so it can
                    // update the matching business method.
                    MethodElement ometh = (MethodElement) chgs[i].getOldElement();
                    MethodElement nmeth = (MethodElement) chgs[i].getNewElement();
                    theBean.changeBusinessMethod(ometh, nmeth, this);
                } else if (chgs[i].getChangeType() == 512) {
                    Element[] elems = chgs[i].getElements();
                    for (int j = 0; j < elems.length; j++) {
                        ClassElement cls = (ClassElement) elems[j];
                        // Identity comparison, so only removal of this exact class element drops
                        // the node.
                        if (cls == this.clsElem)
                            classRemoved(true);
                    }
                }
            }
        }
    }

    public String getClassType() {
        return bundle.getString("MSG_CLASS_remote");
    }


    public String getDefaultName(String s) {
        // The default name is the given name unchanged, unlike the primary key class, which adds a
        // suffix.
        return s;
    }


    public String getPropertyName() {
        return "remote";        // NOI18N
    }


    protected String getRequiredInterface() {
        return "javax.ejb.EJBObject";
    }


    protected boolean mustBeInterface() {
        return true;
    }



    protected JavaConnections.Type getConnectionType() {
        // 592 is 512 | 64 | 16, the same three values notify tests as change types.
        return new JavaConnections.Type(592);
    }

    boolean handleValidate(ValidateError compError, boolean briefCheck) {
        BeanValidator bv = theBean.getBeanValidator();

        // The interface passes only when the validator returns an empty error collection; the
        // result is stored on the bean as this class's warning state.
        boolean rval = bv.checkRemote(compError).isEmpty();
        theBean.setWarning(this, rval);
        return rval;
    }
}
