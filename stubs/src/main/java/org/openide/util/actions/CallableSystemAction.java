/* Stand-in for the host IDE's action that can be called directly (performAction) from menus, popups and toolbars. */
package org.openide.util.actions;

import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public abstract class CallableSystemAction extends SystemAction implements Presenter.Menu, Presenter.Popup, Presenter.Toolbar {

    public CallableSystemAction() {
    }

    public abstract void performAction();

    /** Whether a menu or popup item runs the action outside the AWT thread (the host's default). */
    protected boolean asynchronous() {
        return true;
    }

    /**
     * Runs on the calling thread even when asynchronous() is true, unlike the host.
     */
    public void actionPerformed(ActionEvent ev) {
        if (isEnabled()) performAction();
    }

    public JMenuItem getMenuPresenter() {
        return createMenuItem(this);
    }

    public JMenuItem getPopupPresenter() {
        return createMenuItem(this);
    }

    public java.awt.Component getToolbarPresenter() {
        JButton b = new JButton(this);
        b.setText(getIcon() == null ? stripAmp(getName()) : null);
        b.setToolTipText(stripAmp(getName()));
        return b;
    }
}
