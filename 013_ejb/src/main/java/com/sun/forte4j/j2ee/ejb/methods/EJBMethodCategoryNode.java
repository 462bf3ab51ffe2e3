/*
 * Acts as the explorer node that groups method elements of one EJBMethod category. It passes
 * actions, property sheet, cookies, help and new-method creation to that EJBMethod. The node
 * rebuilds its sheet on property-set changes only after one has been built. It also builds paste
 * types from a transfer in two passes, copy then move, offering either an EJBMethod node paste or
 * a plain MethodElement paste.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.datatransfer.Transferable;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.src.MethodElement;
import org.openide.util.actions.SystemAction;

/**
* Categories for methods in the EJB module.
*
*/

public class EJBMethodCategoryNode extends AbstractNode {
    /**
     * Supplies the actions, sheet content, cookies, help, new type and paste decisions for this
     * node.
     */
    private EJBMethod method;
    private static final String ICON_BASE = "org/openide/src/resources/methods";
    
    protected EJBMethodCategoryNode(Children methods, EJBMethod m, String nodeName) {
        super(methods); 
        setIconBase(ICON_BASE);
        setName(nodeName);
        setDisplayName(nodeName);
        method = m;
    }
    
    public SystemAction[] getActions() {
        return method.getCategoryActions(); 
    }
    
    // set once the sheet has been built; the sheet is only rebuilt after that
    boolean sheetCreated = false;
    
    public Sheet createSheet () {
        Sheet sheet = super.createSheet ();
        method.fillInSheet(sheet);
        sheetCreated = true;
        return sheet;
    }
    
    public Cookie getCookie(Class type) {
        // The node's own cookies take precedence; the EJBMethod is consulted only when none is
        // found.
        if (super.getCookie(type) != null) {
            return super.getCookie(type);
        }
        return method.getCookie(type);
    }
    
    public org.openide.util.HelpCtx getHelpCtx() {
        return method.getCategoryHelpCtx();
    }
    
    // New Types
    
    public org.openide.util.datatransfer.NewType[] getNewTypes() {
        // The EJBMethod object itself serves as the NewType offered for this category.
        if (method.canCreateNewMethod()) {
            return new org.openide.util.datatransfer.NewType[] { method }; 
        } else {
            return new org.openide.util.datatransfer.NewType[0];
        } 
    }
    
    public void propertySetsChanged() {
        // A change arriving before the first createSheet call is ignored; otherwise a fresh sheet
        // replaces the old one.
        if (!sheetCreated) {
            return;
        }
        setSheet (createSheet());
    }
    
    protected void createPasteTypes(Transferable t, List s) {
        // A read-only method category offers no paste types at all.
        if (method.isReadOnly()) {
            return;
        }
        //  Paste Methods: first pass copies, second pass moves
        for (int i = 0; i <= 1; i++) {
            // The move pass sets delete, which is passed to the paste type, so one transfer can
            // produce both a copy and a move offer.
            boolean delete = (i == 1);
            Node n;
            if (delete) {
                n = org.openide.nodes.NodeTransfer.node(t, NodeTransfer.MOVE);
            } else {
                n = org.openide.nodes.NodeTransfer.node(t, NodeTransfer.DND_COPY);
            }
                
            if ((n != null) && (n instanceof EJBMethodElementNode)) { // paste data from a EJBMethodElementNode
                EJBMethod m;
                if (delete) {
                    m = (EJBMethod) org.openide.nodes.NodeTransfer.cookie (t, NodeTransfer.MOVE, EJBMethod.class);
                } else {
                    m = (EJBMethod) org.openide.nodes.NodeTransfer.cookie (t, NodeTransfer.DND_COPY, EJBMethod.class);
                }
                // A node paste also needs an EJBMethod cookie of the same kind, as decided by
                // sameType.
                if ((m == null) || (!(method.sameType(m)))) {
                    continue;
                }
                s.add(new PasteEJBMethod((EJBMethodElementNode)n, method, delete));
            } else { // this is a plain MethodElement
                MethodElement mElem = null;
                if (delete) {
                    mElem = (MethodElement) org.openide.nodes.NodeTransfer.cookie (t, NodeTransfer.MOVE, MethodElement.class);
                } else {
                    mElem = (MethodElement) org.openide.nodes.NodeTransfer.cookie (t, NodeTransfer.DND_COPY, MethodElement.class);
                }
                
                // A plain MethodElement is offered only if canPaste accepts it, which business
                // methods never do.
                if ((mElem == null) || (!(method.canPaste(mElem)))) {
                    continue;
                }
                s.add(new PasteMethod(method, mElem, delete));
            }
        }
    }
    
}
