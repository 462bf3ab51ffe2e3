/* Stand-in for the host IDE's action performer: the code a callback action runs. */
package org.openide.util.actions;

public interface ActionPerformer {
    public void performAction(SystemAction action);
}
