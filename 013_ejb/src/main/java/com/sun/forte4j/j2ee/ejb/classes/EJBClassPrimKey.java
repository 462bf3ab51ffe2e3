/*
 * Represents an entity bean's primary key class as a node and listens for source changes to that
 * class. The constructor sets isPkField, which then switches off the class node, the rename
 * message and part of the connection type. notify turns added fields into primary key fields of
 * the bean and refreshes it, and drops the node when the class itself is removed. Validation
 * delegates to the bean's validator and records the outcome as the bean's warning state.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.actions.RefreshCookie;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.BeanValidator;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import org.netbeans.modules.java.JavaConnections;
import org.openide.cookies.ConnectionCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class EJBClassPrimKey extends EJBClass  {

    /**
     * True when the bean has a primary key field or the class lacks a source element or data
     * object; set only in the constructors and read by the node, rename and connection methods.
     */
    private boolean isPkField;

    private static final String SUFFIX = "Key"; // NOI18N

    /**
     * A missing class fails class initialization with NoClassDefFoundError. A null entry is a
     * separator between action groups.
     */
    private static final SystemAction[] PRIM_KEY_CLASS_ACTIONS = new SystemAction[] {
        SystemAction.get(org.openide.actions.OpenAction.class),
            null,
            SystemAction.get(org.openide.actions.CopyAction.class),
            SystemAction.get(org.openide.actions.PasteAction.class),
            null,
            SystemAction.get(org.openide.actions.NewAction.class),
            null,
            SystemAction.get(org.openide.actions.ToolsAction.class),
            SystemAction.get(org.openide.actions.PropertiesAction.class)
            };


    /** Creates a new primary key class. */
    public EJBClassPrimKey(EntJavaBeanImpl b, String fName, ClassElement cElem) {
        super(b, fName, cElem);
        isPkField = b.hasPrimKeyField();

        // Checked only when the bean has no primary key field: a class element without a source,
        // or whose source has no DataObject cookie, is treated like a primary key field, so no
        // class node is created for it.
        if (!isPkField && (clsElem != null)) {
            SourceElement srcElem = clsElem.getSource();
            if (srcElem == null) {
                isPkField = true;
            } else {
                DataObject dObj = (DataObject) srcElem.getCookie(DataObject.class);
                if (dObj == null) {
                    isPkField = true;
                }
            }
        }
    }

    /**
     * Built from a class element alone: the bean is null and isPkField is false, so the full class
     * node path applies.
     */
    public EJBClassPrimKey(ClassElement cElem) {
        super(null, cElem.getName().getFullName(), cElem);
        isPkField = false;
    }


    /** Default system actions for the node.
    */
    protected SystemAction[] getDefaultActions () {
        return PRIM_KEY_CLASS_ACTIONS;
    }



    public HelpCtx getHelpCtx() {
        return theBean.getHelp().getPrimKeyClassHelpCtx();
    }


    public void setPropHelp(Sheet.Set s) {
        theBean.getHelp().setPrimKeyPropHelp(s);
    }


    protected EJBClassElementNode createClassNode() {
        if (!isPkField)
            return super.createClassNode();
        else
            return null;
    }


    public boolean showRenameMessage() {
        if (isPkField)
            return false;
        return super.showRenameMessage();
    }

    protected boolean handleChangeEvents() {
        return false;
    }


    public String getClassType() {

        return bundle.getString("MSG_CLASS_prim-key-class");
    }


    /**
     * Appends the suffix, so "Account" yields "AccountKey".
     */
    public String getDefaultName(String s) {

        return s.concat(SUFFIX);
    }

    public String getPropertyName() {
        return "prim-key-class";    // NOI18N
    }


    protected String getRequiredInterface() {
        return null;
    }


    protected JavaConnections.Type getConnectionType() {
        // Starts from 512, the change type notify handles as class removal; for a CMP bean without
        // a primary key field, bits 7 are added, giving 519, which also covers change types 1, 2
        // and 4.
        int connectionType = 512;

        if (theBean.isCMP() && !isPkField)
            connectionType |= 7;

        return new JavaConnections.Type(connectionType);
    }

    public void notify(ConnectionCookie.Event evt) throws IllegalArgumentException, ClassCastException {
        if (evt instanceof JavaConnections.Event) {
            JavaConnections.Event jEvt = (JavaConnections.Event) evt;

            JavaConnections.Change[] chgs = jEvt.getChanges();
            for (int i = 0; i < chgs.length; i++) {
                // Type 1 elements are cast to FieldElement and each becomes a primary key field of
                // the bean, which must be an EJBEntityBean or the cast throws ClassCastException;
                // the node is rechecked after each field, and the bean is refreshed once
                // afterwards if it offers a RefreshCookie.
                if (chgs[i].getChangeType() == 1) {
                    Element[] elems = chgs[i].getElements();
                    for (int j = 0; j < elems.length; j++) {
                        ((EJBEntityBean)theBean).PkFieldAdded((FieldElement)elems[j]);
                        checkNode();
                    }

                    RefreshCookie c = (RefreshCookie) theBean.getCookie(RefreshCookie.class);
                    if (c != null) {
                        c.refresh();
                    }
                } else if ((chgs[i].getChangeType() == 2) ||
                           (chgs[i].getChangeType() == 4)) {
                    // Types 2 and 4 only refresh the bean, with no change to its key fields.
                    RefreshCookie c = (RefreshCookie) theBean.getCookie(RefreshCookie.class);
                    if (c != null) {
                        c.refresh();
                    }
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

    boolean handleValidate(ValidateError compError, boolean briefCheck) {
        BeanValidator bv = theBean.getBeanValidator();

        // The class passes only when the validator returns an empty error collection; the result
        // is stored on the bean as this class's warning state.
        boolean rval = bv.checkPrimaryKeyClass(compError).isEmpty();
        theBean.setWarning(this, rval);
        return rval;
    }
}
