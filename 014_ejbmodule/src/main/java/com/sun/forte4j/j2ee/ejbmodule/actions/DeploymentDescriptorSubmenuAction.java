/*
 * Context-menu entry that groups three deployment descriptor actions into one submenu.
 * getPopupPresenter looks up the shared instances of the view, last chance edit and use generated
 * actions. It adds each one's own popup item under a menu labelled with this action's name.
 * performAction does nothing, so the work happens only through those items.
 */
package com.sun.forte4j.j2ee.ejbmodule.actions;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.awt.JMenuPlus;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public class DeploymentDescriptorSubmenuAction extends CallableSystemAction{
    protected boolean surviveFocusChange() {
        return false;
    }

    public String getName() {
        return EJBModuleBundle.getString("DeploymentDescriptor_Menu"); // NOI18N
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Builds a submenu from the popup presenters of the view,
     * last chance edit and use generated deployment descriptor actions.
     */
    public JMenuItem getPopupPresenter() {
        JMenu mainMenu = new JMenuPlus(EJBModuleBundle.getString("DeploymentDescriptor_Menu")); // NOI18N
        CallableSystemAction view = (CallableSystemAction)SystemAction.get(ViewDeploymentDescriptor.class);
        CallableSystemAction lastChanceEdit = (CallableSystemAction)SystemAction.get(LastChanceEdit.class);
        CallableSystemAction useGenerated = (CallableSystemAction)SystemAction.get(UseGeneratedDeploymentDescriptor.class);

        mainMenu.add(view.getPopupPresenter());
        mainMenu.add(lastChanceEdit.getPopupPresenter());
        mainMenu.add(useGenerated.getPopupPresenter());

        return mainMenu;
    }

    /**
     * Left empty because choosing the submenu itself has no effect; each contained item calls its
     * own action.
     */
    public void performAction(){}


}
