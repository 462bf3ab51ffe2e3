/* Stand-in for the host IDE's action manager: runs actions (here at once, on the calling thread). */
package org.openide.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public abstract class ActionManager {

    public static ActionManager getDefault() {
        Object o = org.openide.util.Lookup.getDefault().lookup(ActionManager.class);
        return o instanceof ActionManager ? (ActionManager) o : new ActionManager() {
            public org.openide.util.actions.SystemAction[] getContextActions() {
                return new org.openide.util.actions.SystemAction[0];
            }
        };
    }

    public abstract org.openide.util.actions.SystemAction[] getContextActions();

    public void invokeAction(Action a, ActionEvent e) {
        a.actionPerformed(e);
    }
}
