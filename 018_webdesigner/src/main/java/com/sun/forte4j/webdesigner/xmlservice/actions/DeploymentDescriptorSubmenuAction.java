/*
 * Builds a two-level popup submenu whose own entry, labelled from the bundle, holds the EJB module
 * and web module submenus in that order. Each child is fetched as its shared action instance and
 * asked for its own popup presenter. Invoking the entry itself does nothing, since all work
 * happens in the child actions.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import javax.swing.JMenuItem;

import org.openide.awt.JMenuPlus;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public class DeploymentDescriptorSubmenuAction extends CallableSystemAction{


    /** Creates new DeploymentDescriptorSubmenuAction */
    public DeploymentDescriptorSubmenuAction() {
        super();
    }
  
  /**
   * Returning false means the action is not kept across focus changes.
   */
  protected boolean surviveFocusChange() {
      return false;
  }
    
    public String getName() {
        return NbBundle.getMessage(DeploymentDescriptorSubmenuAction.class,"LBL_DeploymentDescriptor");                              
    }

    /**
     * Do nothing here.
     */
    public void performAction() {
    }

    public HelpCtx getHelpCtx() {
        return null;
    }
   
    /**
     * Create popup option "Deployment Descriptor>" and child options.
     */
    public JMenuItem getPopupPresenter() {
        javax.swing.JMenu menu = new JMenuPlus(NbBundle.getMessage(DeploymentDescriptorSubmenuAction.class,"LBL_DeploymentDescriptor"));
        // SystemAction.get returns one shared instance per class; the cast holds because both
        // child classes extend CallableSystemAction.
        CallableSystemAction editMenuItemEjb = (CallableSystemAction)SystemAction.get(EditEJBModuleAction.class);
        CallableSystemAction editMenuItemWeb = (CallableSystemAction)SystemAction.get(EditWebModuleAction.class);
        menu.add(editMenuItemEjb.getPopupPresenter());
        menu.add(editMenuItemWeb.getPopupPresenter());
        return menu;
    }
}
