package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.Logger;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.src.FieldElement;
import org.openide.src.SourceException;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.NewType;
import org.openide.util.datatransfer.PasteType;

/** Node denotes Field category
 */
public class EJBFieldCategoryNode extends AbstractNode {

    private EJBFields fields;
    public static final String ICON_BASE = "org/openide/src/resources/variables";

    static final ResourceBundle bundle = NbBundle.getBundle(EJBFieldCategoryNode.class);

    /**
     * propertySetsChanged reads this flag so that a sheet nobody has asked for is never built just
     * to be replaced.
     */
    boolean sheetCreated = false; // set to true once the property sheet has been created

    /* Initializes category node with children. */
    protected EJBFieldCategoryNode(Children children, EJBFields fields) {
        super(children);
        setIconBase(ICON_BASE);

        setName(bundle.getString("TTL_CMPField")); // NOI18N
        setDisplayName(bundle.getString("TTL_FIELD_CATEGORY"));

        this.fields = fields;
    }

    /** Returns an array of system actions that should be
     * inserted into this node's context menu, or <CODE>null</CODE>
     * if the default menu should be used. Use the method {@link #getContextActions}
     * to add to the defaults.
     *
     * @return the array of actions or <CODE>null</CODE> if there
     *        should be no menu for this node
     */
    protected SystemAction[] createActions() {
        // The null entries become separators in the context menu.
        return new SystemAction[] {
               SystemAction.get(org.openide.actions.PasteAction.class),
               null,
               SystemAction.get(org.openide.actions.NewAction.class),
               null,
               SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.RefreshAction.class),
               null,
               SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class)
        };
    }

    /**
     * Only RefreshCookie is answered with the fields set; every other cookie type goes to the
     * default node lookup.
     */
    public Cookie getCookie(Class type) {
        if (type == com.sun.forte4j.j2ee.ejb.actions.RefreshCookie.class)
            return fields;
        return super.getCookie(type);
    }

    public HelpCtx getHelpCtx() {
        return fields.getCategoryHelpCtx();
    }

    /** Returns the new types offered by this category, i.e. the fields set.
    */
    public NewType[] getNewTypes() {
        // The fields set is the only NewType, so the New action creates fields through it.
        return new NewType[] { fields };
    }

    /** Called when the creation of properties is needed. Fills the sheet with
     * properties.
     */
    public Sheet createSheet() {
        Sheet sheet = super.createSheet();
        fields.fillInSheet(sheet);
        // The flag is set only after the sheet is filled, so a failure in fillInSheet leaves it
        // false.
        sheetCreated = true;
        return sheet;
    }

    /** Regenerates the property sheet only when it has already been created.
     */
    public void propertySetsChanged() {
        // If the sheet was never shown, nothing is rebuilt; it is created on first request.
        if (!sheetCreated)
            return;

        setSheet(createSheet());
    }

    protected void createPasteTypes(Transferable t, List s) {
        // A read-only fields set offers no paste types at all.
        if (fields.isReadOnly())
            return;
        // Transfer type 1 is tried first, then 6. The type that finds the node is passed on to the
        // paste type and decides whether the source is removed. If neither finds a node, the
        // cookies are still looked up with type 6.
        int tType = 1;
        Node n = NodeTransfer.node(t, tType);
        if(n == null) { // try the other transfer type
            tType = 6;
            n = NodeTransfer.node(t, tType);
        }
        // A CMP field element takes precedence over a plain FieldElement, so at most one paste
        // type is added.
        EJBFieldElement efe  = (EJBFieldElement)NodeTransfer.cookie(t, tType, EJBFieldElement.class);
        if (efe != null) {
            s.add(new PasteCMPField (this, tType, efe));
        } else {
            FieldElement fe  = (FieldElement) NodeTransfer.cookie(t, tType, FieldElement.class);
            if (fe != null) {
                s.add(new PasteField (this, tType, fe));
            }
        }
    }

    /**
     * Pastes a source-level field into the fields set and, on a move, removes it from its
     * declaring class.
     */
    private static class PasteField extends PasteType {

        private boolean    delete;
        private FieldElement field;

        private final EJBFieldCategoryNode categoryNode;

        public PasteField (EJBFieldCategoryNode categoryNode, int deleteFlag, FieldElement field) {

            this.categoryNode = categoryNode;
            // Type 1 keeps the source (1 & 6 = 0); type 6 removes it (6 & 6 = 6).
            delete = (deleteFlag & 6) != 0;
            this.field = field;
        }

        public Transferable paste () throws IOException {
            try {
                // A rejected paste is reported in a dialog and the source is left in place.
                categoryNode.fields.pasteField (field);
            } catch(IllegalArgumentException e){
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
                return null;
            }
            if (delete) {
                try {
                    field.getDeclaringClass ().removeField(field);
                } catch (SourceException se) {
                    // A failed removal is printed only when exception debugging is on; the paste
                    // still completes.
                    if (Logger.debugExceptions()) se.printStackTrace();
                }
            }
            // After a move the clipboard gets an empty transferable; null leaves it unchanged.
            return delete ? ExTransferable.EMPTY : null;
        }
    }

    /**
     * Pastes a CMP field from another fields set; on a move it is deleted by name from the set it
     * came from.
     */
    private static class PasteCMPField extends PasteType {

        private boolean    delete;
        private EJBFieldElement field;

        private final EJBFieldCategoryNode categoryNode;

        public PasteCMPField (EJBFieldCategoryNode categoryNode, int deleteFlag, EJBFieldElement field) {

            this.categoryNode = categoryNode;
            delete = (deleteFlag & 6) != 0;
            this.field = field;
        }

        public Transferable paste () throws IOException {
            try {
                categoryNode.fields.pasteField (field);
            } catch(IllegalArgumentException e){
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
                return null;
            }
            if (delete) {
                field.getFields ().delete (field.getFieldName (),true, true);
            }
            return delete ? ExTransferable.EMPTY : null;
        }
    }

}
