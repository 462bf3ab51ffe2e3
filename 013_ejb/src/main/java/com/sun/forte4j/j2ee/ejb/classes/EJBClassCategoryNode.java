package com.sun.forte4j.j2ee.ejb.classes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * The category Node for all EJB class-related Nodes.
 * The special EJBClassCategoryNode implementation for classes nodes
 */
public class EJBClassCategoryNode extends AbstractNode {
    
    //-------------------------------------------------------------------------
    //  constants 
    
    private HelpCtx helpCtx = null;
    /**
     * This is a resource path without an extension, as setIconBase expects.
     */
    private static final String ICON_BASE =
        "com/sun/forte4j/j2ee/ejb/resources/categoryclass"; // NOI18N

    //-------------------------------------------------------------------------
    //  constructor & initial methods

    /** Constructor.*/
    public EJBClassCategoryNode(Children methods) {
        super(methods);
        setIconBase(ICON_BASE);
        // The bundle is resolved from this class's package.
        String nodeName = NbBundle.getMessage(
                EJBClassCategoryNode.class, 
                "TXT_Classes");    // NOI18N
        // The name and the display name are the same localized text.
        setName(nodeName);
        setDisplayName(nodeName);
    }


    //-------------------------------------------------------------------------
    //  get methods

    public SystemAction[] getActions() {
        // A new one-entry array is built on every call, so callers may modify it.
        return new SystemAction[] {
            SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class)
        };
    }

    //-------------------------------------------------------------------------
    //  set methods
    public void setHelpCtx(HelpCtx ctx) {
        helpCtx = ctx;
    }
    
    public HelpCtx getHelpCtx() {
        // This is null until setHelpCtx is called.
        return helpCtx;
    }
    
}
