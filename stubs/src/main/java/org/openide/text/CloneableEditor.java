/* Stand-in for the host IDE's editor window: a text pane on an editor support's document. */
package org.openide.text;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.openide.util.actions.SystemAction;
import org.openide.windows.CloneableTopComponent;

public class CloneableEditor extends CloneableTopComponent {

    static final long serialVersionUID = -185739563792410059L;

    protected JEditorPane pane;

    private CloneableEditorSupport support;

    public CloneableEditor() {
        this(null);
    }

    public CloneableEditor(CloneableEditorSupport support) {
        this.support = support;
        pane = new JEditorPane();
        if (support != null) {
            pane.setEditorKit(support.createEditorKit());
            javax.swing.text.StyledDocument d = support.getDocument();
            if (d == null) {
                try {
                    d = support.openDocument();
                } catch (java.io.IOException e) {
                    org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
                }
            }
            if (d != null) pane.setDocument(d);
            setName(support.messageName());
            setToolTipText(support.messageToolTip());
            // as the host: a data object's editor activates its node (Save acts on it while the editor is active)
            if (support instanceof DataEditorSupport) setActivatedNodes(new org.openide.nodes.Node[] { ((DataEditorSupport) support).getDataObject().getNodeDelegate() });
        }
        add(new JScrollPane(pane), BorderLayout.CENTER);
        setPreferredSize(new java.awt.Dimension(600, 450));
    }

    void updateName() {
        if (support != null) setName(support.messageOpened());
    }

    protected void componentOpened() {
        if (support != null) support.editorOpened(this);
    }

    protected void componentClosed() {
        if (support != null) support.editorClosed(this);
    }

    public SystemAction[] getSystemActions() {
        return new SystemAction[0];
    }

    public JEditorPane getEditorPane() {
        return pane;
    }

    public boolean canClose(org.openide.windows.Workspace workspace, boolean last) {
        // When headless, a modified document closes here without a question, and close in the
        // support then drops its changes, where the IDE's editor asks whether to save it.
        if (support == null || !support.isModified() || java.awt.GraphicsEnvironment.isHeadless()) return true;
        org.openide.NotifyDescriptor nd = new org.openide.NotifyDescriptor.Confirmation(support.messageSave(),
            org.openide.NotifyDescriptor.YES_NO_CANCEL_OPTION);
        Object r = org.openide.DialogDisplayer.getDefault().notify(nd);
        if (r == org.openide.NotifyDescriptor.YES_OPTION) {
            try {
                support.saveDocument();
                return true;
            } catch (java.io.IOException e) {
                org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
                return false;
            }
        }
        return r == org.openide.NotifyDescriptor.NO_OPTION;
    }
}
