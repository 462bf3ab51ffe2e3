/*
 * A NetBeans cookie action that is enabled when exactly one selected node offers a
 * DBschemaDataObject. It hands the selected nodes to GenerateJavaWizard.showWizard.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.GenerateJavaWizard;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

/** Generate Java: opens the wizard that generates classes (and their mapping) from the tables of
 * a selected schema file. */
public class GenerateJavaAction extends CookieAction {

    static final long serialVersionUID = -2460787430194507498L;

    /**
     * The action label comes from the generator wizard's bundle under the key action_name.
     */
    private static final ResourceManager res = new ResourceManager(
        "com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "generatewizard"); // NOI18N

    protected int mode() {
        return MODE_EXACTLY_ONE;
    }

    protected Class[] cookieClasses() {
        // Together with MODE_EXACTLY_ONE, this disables the action for zero or several nodes, or
        // for nodes without this cookie.
        return new Class[] { DBschemaDataObject.class };
    }

    protected void performAction(Node[] nodes) {
        GenerateJavaWizard.showWizard(nodes);
    }

    public String getName() {
        return res.getString("action_name"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpUtils.getHelpCtx(this);
    }

    protected boolean asynchronous() {
        // Returning false makes the action run performAction on the calling thread instead of
        // asynchronously.
        return false;
    }
}
