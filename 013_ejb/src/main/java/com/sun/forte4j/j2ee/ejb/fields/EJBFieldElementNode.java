/*
 * Presents one CMP field of an EJB as an explorer node, combining the deployment descriptor's
 * CmpField entry with an optional Java FieldElement held by EJBFieldElement. The node shows a
 * clone of that Java field, or a blank public field when there is none, and checkField copies the
 * model's declaration into it. The display name comes from the descriptor and gets a " (PK)"
 * suffix for the primary key field. Validation runs at construction and on every descriptor
 * property change, and switches the icon badge, the action set and the default action between
 * error and normal modes. Sheet edits go through EJBFieldElement for name and type and straight to
 * CmpField for the description, and removeListeners detaches the descriptor listener.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction;
import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementCookie;
import com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction;
import com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie;
import com.sun.forte4j.j2ee.ejb.actions.ReportErrorAction;
import com.sun.forte4j.j2ee.ejb.actions.ReportErrorCookie;
import com.sun.forte4j.j2ee.ejb.util.DeleteEJBElementPanel;
import com.sun.forte4j.j2ee.ejb.validate.StringListErrorHandler;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.actions.NodeHelpAction;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.src.nodes.FieldElementNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

public class EJBFieldElementNode extends FieldElementNode implements DeleteEJBElementCookie, RenameEJBElementCookie,
        ReportErrorCookie {

    private static final ResourceBundle bundle = NbBundle.getBundle(EJBFieldElementNode.class);
    /**
     * Actions offered while validation fails; null entries are menu separators, and cut, copy,
     * rename and properties are left out.
     */
    private static final SystemAction[] ERROR_ACTIONS = new SystemAction[]{SystemAction.get(ReportErrorAction.class),
                                                                           null,
                                                                           SystemAction.get(DeleteEJBElementAction.class),
                                                                           null,
                                                                           SystemAction.get(NodeHelpAction.class)};
    /**
     * Actions offered while the field validates cleanly; null entries are separators.
     */
    private static final SystemAction[] DEFAULT_ACTIONS = new SystemAction[]{
        SystemAction.get(CutAction.class), SystemAction.get(CopyAction.class),
        null,
        SystemAction.get(DeleteEJBElementAction.class),
        SystemAction.get(RenameEJBElementAction.class),
        null,
        SystemAction.get(NodeHelpAction.class),
        null,
        SystemAction.get(PropertiesAction.class),
    };
    /**
     * Icon resource base passed to BadgedIconCache as the badge when errorState is set.
     */
    private static final String ERROR_BADGE = "com/sun/forte4j/j2ee/lib/resources/errorbadge"; // NOI18N
    /**
     * Model object for this field; package-private and read directly by the nested property
     * classes.
     */
    EJBFieldElement fieldElem;
    private EJBFields fields;
    private CmpField ddField;
    /**
     * Monitor for checkField, so the comparison and copy into the node's element run as one step.
     */
    private Object lockObject;
    /**
     * Detached holder class, created on the first clipboardCut and reused by later cuts.
     */
    private ClassElement ce;
    /**
     * Kept so removeListeners can unregister the same instance that the constructor added to the
     * descriptor field.
     */
    private PropertyChangeListener ddListener;
    /**
     * Result of the last validate call, negated; read by getIcon.
     */
    private boolean errorState;

    EJBFieldElementNode(EJBFieldElement elm, EJBFields owner, CmpField dd) {
        // The node edits a clone of the model's FieldElement rather than the model's own instance;
        // with no Java field, a fresh FieldElement stands in. The element is writable only when
        // the owner is not read-only.
        super(elm.getFieldElement() == null ? new FieldElement() : (FieldElement)
                elm.getFieldElement().clone(), !owner.isReadOnly());
        // The placeholder gets the public modifier; a failure is only logged as informational.
        if (elm.getFieldElement() == null) {
            try {
                getElement().setModifiers(Modifier.PUBLIC);
            } catch (SourceException se) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, se);
            }
        }
        // Must be assigned before validate(null) below, because validate calls checkField, which
        // synchronizes on this object.
        lockObject = new Object[0];
        fieldElem = elm;
        fields = owner;
        ddField = dd;
        // Uses the descriptor name, not the Java field name, so the node is labelled even without
        // a Java field.
        setDisplayName(dd.getFieldName());
        validate(null);
        // Any property change on the descriptor field refreshes the label and revalidates, which
        // can flip the error badge and the action set.
        dd.addPropertyChangeListener(ddListener = new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                setDisplayName(ddField.getFieldName());
                validate(null);
            }

        });
    }

    public void refresh() {
        // Takes the name from the model object, whereas the constructor and listener take it from
        // the descriptor field.
        setDisplayName(fieldElem.getFieldName());
    }

    public void setDisplayName(String name) {
        // The suffix is skipped while fields or its descriptor is null. Example: with
        // primkey-field "orderId", the name "orderId" becomes "orderId (PK)"; any name also gets
        // the suffix when the model has a primary key field element.
        if (fields != null && fields.getDeploymentDescriptor() != null) {
            String pkField = fields.getDeploymentDescriptor().getPrimkeyField();
            if (name.equals(pkField)) {
                name += " (PK)"; // NOI18N
            } else if (fieldElem.getPkFieldElement() != null) {
                name += " (PK)"; // NOI18N
            }
        }
        super.setDisplayName(name);
    }

    public boolean canRename() {
        // Inline renaming is disabled; renaming goes through renameEJBElement via the rename
        // cookie.
        return false;
    }

    public Transferable clipboardCopy() throws IOException {
        // Adds an EJBFieldElement flavor next to the flavors from the superclass, so paste targets
        // can get the model object.
        ExTransferable ex = ExTransferable.create(super.clipboardCopy());
        ex.put(new EJBFieldTransferable(this));
        return ex;
    }

    public HelpCtx getHelpCtx() {
        return fields.getElementHelpCtx();
    }

    public Transferable clipboardCut() throws IOException {
        // we have to create the pasted FieldElement now and wait for CutEvent
        // in the timeframe between - before paste will occur
        if (ce == null) {
            // On the first cut only, builds a detached ClassElement holding a copy of the field,
            // backed by FieldElementDelegate rather than a source file.
            ce = new ClassElement();
            try {
                FieldElement fe = new FieldElement(new FieldElementDelegate(), ce);
                copyContents(getElement(), fe);
                // prepare for cut
                ce.addField(fe);
                // Any property change on the holder deletes the EJB field from its owner by name,
                // and the listener then removes itself, so the deletion happens at most once.
                ce.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        fieldElem.getFields().delete(fieldElem.getFieldName(), true, true);
                        ce.removePropertyChangeListener(this);
                    }

                });
            } catch (SourceException se) {
                // A failure while building the holder is printed only when exception debugging is
                // on; the cut still returns a transferable.
                if (Logger.debugExceptions()) {
                    se.printStackTrace();
                }
            }
        }
        ExTransferable ex = ExTransferable.create(super.clipboardCut());
        ex.put(new EJBFieldTransferable(this));
        return ex;
    }

    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ps = sheet.get(Sheet.PROPERTIES);
        ps.setDisplayName(bundle.getString("LBL_CmpFieldProps"));
        // Name, description and type are writable only when the owner is not read-only; the
        // modifiers property is always created read-only.
        boolean canW = !fields.isReadOnly();
        ps.put(new NameProperty(this, canW));
        ps.put(new DescriptionProperty(this, canW));
        ps.put(new TypeProperty(this, canW));
        ps.put(createModifiersProperty(false));
        // The owner sets help for the set, and the model then adds its own entries to the sheet.
        fields.setHelp(ps);
        fieldElem.fillInSheet(sheet);
        return sheet;
    }

    public EJBFieldElement getEJBFieldElement() {
        return fieldElem;
    }

    public boolean canDestroy() {
        // Deletion goes through deleteEJBElement via the delete cookie instead of Node.destroy.
        return false;
    }

    public boolean hasCustomizer() {
        return true;
    }

    public Component getCustomizer() {
        // A new customizer panel is built on each call, bound to the model object.
        JPanel p = new PersistentFieldCustomizer(fieldElem);
        return p;
    }

    public boolean canCopy() {
        return fields.canCopy();
    }

    public Node.Cookie getCookie(Class cookieType) {
        // Delete and rename cookies are withheld in read-only mode, which disables those actions.
        if (cookieType == DeleteEJBElementCookie.class || cookieType == RenameEJBElementCookie.class) {
            if (fields.isReadOnly()) {
                return null;
            } else {
                return this;
            }
        } else if (cookieType == FieldElement.class) {
            // Returns the node's own cloned element, not the model's FieldElement.
            return getElement();
        } else if (cookieType == EJBFieldElement.class) {
            return fieldElem;
        } else if (cookieType == ReportErrorCookie.class) {
            return this;
        } else {
            return super.getCookie(cookieType);
        }
    }
    
    private void resetIcon() {
        fireIconChange();
        fireOpenedIconChange();
    }

    /**
     * The type argument is ignored; the icon base is badged only while in error state.
     */
    public java.awt.Image getIcon(int type) {
        String swBadge = null;
        if (errorState == true) {
            swBadge = ERROR_BADGE;
        }
        return BadgedIconCache.getBadgedIcon(
                super.resolveIconBase(),
                null, null, null, swBadge);
    }

    public java.awt.Image getOpenedIcon(int type) {
        return getIcon(type);
    }
    
    /**
     * The default action becomes ReportErrorAction in error state and OpenAction otherwise.
     */
    private void setErrorState(boolean error) {
        errorState = error;
        resetIcon();
        setActions(error ? ERROR_ACTIONS : DEFAULT_ACTIONS);
        setDefaultAction(error ?
            SystemAction.get(ReportErrorAction.class) : SystemAction.get(OpenAction.class));
    }

    /** Copies the field declaration */
    private void copyContents(FieldElement src, FieldElement dest) throws SourceException {
        dest.setType(src.getType());
        dest.setModifiers(src.getModifiers());
        dest.setName(src.getName());
    }

    /** Copies the information between the FieldElement
     * and the current delegating property FieldElement instance.
     * This copy occurs only if the fieldElements are not equal.
     */
    public void checkField() {
        synchronized (lockObject) {
            // Nothing is copied when the model has no Java field. Otherwise, when the elements
            // differ, type, modifiers and name are copied and the sheet is rebuilt so the
            // properties show the new values.
            if (fieldElem.getFieldElement() != null &&
                    !element.equals(fieldElem.getFieldElement())) {
                try {
                    copyContents(fieldElem.getFieldElement(),
                    (FieldElement) this.element);
                } catch (SourceException se) {
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, se);
                }
                setSheet(createSheet());
            }
        }
    }
    
    // ReportErrorCookie implemetation
    public Object reportError() {
        // Revalidates with a collecting handler; as a side effect this also updates the error
        // state, badge and actions.
        StringListErrorHandler errObj = new StringListErrorHandler();
        if(!validate(errObj))
            return errObj.getComponent(
                bundle.getString("MSG_EJBValidateErrors"));
        return bundle.getString("MSG_ErrorCleared");
    }
    
    public boolean validate(ValidateError error) {
        // Syncs the node's element with the model first, so validation and the rebuilt sheet see
        // the current declaration. A null handler validates without collecting messages.
        checkField();
        boolean ok = fieldElem.validate(error);
        setErrorState(!ok);
        return ok;
    }

    FieldElement getElement() {
        return (FieldElement) this.element;
    }

    public java.awt.Component getDeleteComponent() {
        // With a Java field the panel offers a choice, read back by deleteEJBElement as option 0;
        // with only a descriptor entry a plain message naming the field is shown.
        if (fieldElem.getFieldElement() != null) {
            String[] msgs = {bundle.getString("TXT_DELETE_BEAN")}; // NOI18N
            return new DeleteEJBElementPanel(msgs);
        } else {
            return new JLabel(MessageFormat.format(bundle.getString("TXT_NO_USR_REQ"), ddField.getFieldName())); // NOI18N
        }
    }

    public String getDeleteTitle() {
        return bundle.getString("TTL_DELETE"); // NOI18N
    }

    /**
     * Detaches the descriptor listener added in the constructor; call it when the node is
     * discarded so descriptor changes stop reaching it.
     */
    void removeListeners() {
        fieldElem.getDDField().removePropertyChangeListener(ddListener);
    }

    public void deleteEJBElement(java.awt.Component c) {
        // The second argument to delete is the panel's option 0; when the component is the plain
        // label, false is passed.
        if (c instanceof DeleteEJBElementPanel) {
            fields.delete(ddField.getFieldName(),
                    ((DeleteEJBElementPanel)
                    c).deleteEJBElement(0),
                    true);
        } else {
            fields.delete(ddField.getFieldName(), false, true);
        }
    }

    public boolean renameEJBElement() {
        // The text-replace option is offered only when the owner's field operations support it.
        RenameCMPFieldPanel p = new RenameCMPFieldPanel(ddField.getFieldName(),
                fields.getFieldOperations().supportsTextReplace());
        DialogDescriptor dd = new DialogDescriptor(p,
                bundle.getString("TTL_RENAME")); // NOI18N
        DialogDisplayer.getDefault().notify(dd);
        // Cancelling or closing the dialog leaves the field unchanged; the method returns true in
        // every case.
        if (dd.getValue().equals(NotifyDescriptor.OK_OPTION)) {
            if (!Utilities.isJavaIdentifier(p.getNewName())) {
                DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(
                bundle.getString("TXT_INVALID_NAME"), NotifyDescriptor.ERROR_MESSAGE)); // NOI18N
            } else {
                try {
                    // Renames through the model with the user's text-replace choice; a
                    // SourceException is shown as an error dialog.
                    fieldElem.setFieldName(p.getNewName(), p.doTextReplace());
                } catch (SourceException iae) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                            iae.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        }
        return true;
    }

    /**
     * Type property reading from the node's element and writing through the model.
     */
    static class TypeProperty extends PropertySupport {

        final EJBFieldElementNode node;

        public TypeProperty(EJBFieldElementNode node, boolean canW) {
            super("type", // NOI18N
                    Type.class,
                    "", "", true, canW);

            this.node = node;
            this.setDisplayName(bundle.getString("PROP_TYPE")); // NOI18N
            this.setShortDescription(bundle.getString("HINT_TYPE")); // NOI18N
        }

        public Object getValue() {
            return node.getElement().getType();
        }

        public PropertyEditor getPropertyEditor() {
            return new PropertyEditorSupport() {

                // Empty text is shown when there is no type.
                public String getAsText() {
                    Object value = getValue();
                    return value == null ? "" : value.toString(); // NOI18N
                }

                public void setAsText(String text) {
                    // Text is parsed with Type.parse, so a declaration such as "java.lang.String"
                    // becomes a Type.
                    setValue(Type.parse(text));
                }

            };
        }

        @Override
        public void setValue(Object value) throws InvocationTargetException {
            // Values other than Type are rejected with IllegalArgumentException.
            if (!(value instanceof Type)) {
                throw new IllegalArgumentException();
            }
            try {
                Type t = (Type) value;
                // A primitive type is refused with an error dialog when the model does not allow
                // changing to a primitive, and the type is left unchanged.
                if(t.isPrimitive() && !node.fieldElem.canChangeToPrimitive()) {
                    DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(bundle.getString("PkFieldTypePrimitiveError"),
                            NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }
                node.fieldElem.setFieldType(t);
            } catch (SourceException e) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                        e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
            }
        }
    }

    /**
     * Description property backed only by the descriptor field; there is no Java side to it.
     */
    private static class DescriptionProperty extends PropertySupport {

        private final EJBFieldElementNode node;

        public DescriptionProperty(EJBFieldElementNode node, boolean canW) {
            super("DESCRIPTION", // NOI18N
                    String.class,
                    "", "", true, canW);   // NOI18N
            this.node = node;
            this.setDisplayName(
                    bundle.getString("PROP_DESCRIPTION")); // NOI18N
            this.setShortDescription(bundle.getString(
                    "HINT_DESCRIPTION")); // NOI18N
        }

        @Override
        public Object getValue() {
            // A missing description is shown as an empty string.
            return (node.ddField.getDescription() == null) ? "" :
                // NOI18N
                node.ddField.getDescription();
        }

        @Override
        public void setValue(Object value) throws InvocationTargetException {
            // Compares references, so only the same String instance is skipped; an equal but
            // distinct string is still written.
            if (value == node.ddField.getDescription()) {
                return;
            }
            node.ddField.setDescription(value.toString());
        }
    }

    /**
     * Name property reading from the descriptor field and renaming through the model without text
     * replacement.
     */
    private static class NameProperty extends PropertySupport {

        private final EJBFieldElementNode node;


        public NameProperty(EJBFieldElementNode node, boolean canW) {
            super("name", // NOI18N
                    String.class,
                    "", "", true, canW);   // NOI18N
            this.node = node;
            this.setDisplayName(bundle.getString("PROP_NAME")); // NOI18N
            this.setShortDescription(bundle.getString("HINT_NAME")); // NOI18N
        }

        public Object getValue() {
            return node.ddField.getFieldName();
        }

        public void setValue(Object value) throws InvocationTargetException {
            if (!(value instanceof String)) {
                throw new IllegalArgumentException();
            }
            // Setting the current name is a no-op, so no rename runs.
            if (value.equals(node.ddField.getFieldName())) {
                return;
            }
            // Names that are not Java identifiers are rejected with a dialog and never reach the
            // model.
            if (!Utilities.isJavaIdentifier(value.toString())) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                        bundle.getString("TXT_INVALID_NAME"), // NOI18N
                NotifyDescriptor.ERROR_MESSAGE));
                return;
            }
            try {
                node.fieldElem.setFieldName(value.toString());
            } catch (SourceException e) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                        java.text.MessageFormat.format(bundle.getString("MSG_ErrorRenamingField"), // NOI18N
                e.getMessage()),
                NotifyDescriptor.ERROR_MESSAGE));
            }
        }

    }

    /**
     * Clipboard entry whose flavor has EJBFieldElement as its representation class; getData
     * returns the node's model object itself.
     */
    static class EJBFieldTransferable extends ExTransferable.Single {

        private final EJBFieldElementNode node;

        EJBFieldTransferable(EJBFieldElementNode node) {
            super(new DataFlavor(EJBFieldElement.class, EJBFieldElement.class.getName()));
            this.node = node;
        }

        protected Object getData() {
            return node.fieldElem;
        }
    }

    /**
     * Field implementation forwarding every accessor and mutator to a private in-memory
     * FieldElement, so the cut copy is held in memory only. attachedToElement does nothing and
     * readResolve returns null.
     */
    class FieldElementDelegate implements FieldElement.Impl {

        /**
         * In-memory target of all forwarded calls; created with the delegate and never replaced.
         */
        FieldElement delegate = new FieldElement();

        /** Element javadoc.
         * @return javadoc for the field
         */
        public org.openide.src.JavaDoc.Field getJavaDoc() {
            return delegate.getJavaDoc();
        }

        /** Get information about type of value in the field.
         */
        public org.openide.src.Type getType() {
            return delegate.getType();
        }

        /** Set type of the field.
         */
        public void setType(org.openide.src.Type type) throws org.openide.src.SourceException {
            delegate.setType(type);
        }

        /** Get modifiers of the field.
         */
        public int getModifiers() {
            return delegate.getModifiers();
        }

        /** Get name of the field.
         */
        public org.openide.src.Identifier getName() {
            return delegate.getName();
        }

        /** Set modifiers of the field.
         */
        public void setModifiers(int mod) throws org.openide.src.SourceException {
            delegate.setModifiers(mod);
        }

        /** Set name of the field.
         */
        public void setName(org.openide.src.Identifier name) throws org.openide.src.SourceException {
            delegate.setName(name);
        }

        /** When using delegate design pattern the real serialized object
         * should be returned by this method.
         */
        public Object readResolve() {
            // Returns null instead of a replacement object.
            return null;
        }

        /** Fired when this implementation is attached to its element via
         * the single constructor of the element.
         *
         * @param el the element
         */
        public void attachedToElement(org.openide.src.Element el) {
        }

        /** Add listener to changes of the element.
         * @see Element#PROP_NAME
         * @see Element#PROP_MODIFIERS
         *
         * @param l the listener to add
         */
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
            // Listeners are registered on the in-memory delegate, not on any source element.
            delegate.addPropertyChangeListener(l);
        }

        /** Remove listener to changes of the element.
         * @see Element#PROP_NAME
         * @see Element#PROP_MODIFIERS
         *
         * @param l the listener to remove
         */
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
            delegate.removePropertyChangeListener(l);
        }

        /** Returns a cookie that the source element can provide
         * (or the implementation).
         *
         * @param type class of the cookie
         * @return the cookie that can be produced in given context or null if there
         *      cannot be any provided
         */
        public Node.Cookie getCookie(Class type) {
            // Cookie lookups are answered by the in-memory delegate.
            return delegate.getCookie(type);
        }

        /** Marks this element as current.
         * @param beforeAfter
         */
        public void markCurrent(boolean beforeAfter) {
            delegate.markCurrent(beforeAfter);
        }

        /** Initial value of a field.
         */
        public String getInitValue() {
            // Initial value is read from and written to the in-memory delegate, the same as type,
            // name and modifiers.
            return delegate.getInitValue();
        }

        public void setInitValue(String value) throws SourceException {
            delegate.setInitValue(value);
        }

    }

}
