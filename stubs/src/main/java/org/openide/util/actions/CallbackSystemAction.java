/* Stand-in for the host IDE's callback action: runs whatever performer the focused component gave it. */
package org.openide.util.actions;

public abstract class CallbackSystemAction extends CallableSystemAction {

    private static final String PROP_PERFORMER = "actionPerformer"; // NOI18N

    protected void initialize() {
        super.initialize();
        setEnabled(false);
    }

    public ActionPerformer getActionPerformer() {
        return (ActionPerformer) getProperty(PROP_PERFORMER);
    }

    public void setActionPerformer(ActionPerformer performer) {
        putProperty(PROP_PERFORMER, performer);
        setEnabled(performer != null);
    }

    public void performAction() {
        ActionPerformer p = getActionPerformer();
        if (p != null) p.performAction(this);
    }

    protected boolean surviveFocusChange() {
        return true;
    }
}
