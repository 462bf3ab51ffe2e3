/*
 * Supplies the EJB module branch of the deployment descriptor popup: a submenu labelled from the
 * bundle whose items are the popup presenters of the shared view and final-edit EJB descriptor
 * actions, in that order. Invoking the entry itself does nothing.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import javax.swing.JMenuItem;

import org.openide.awt.JMenuPlus;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public class EditEJBModuleAction extends CallableSystemAction {

    /** Creates new EditEJBModuleAction */
    public EditEJBModuleAction() {
        super();
    }
  
  protected boolean surviveFocusChange() {
      return false;
  }
    
    public String getName() {
        return NbBundle.getMessage(EditEJBModuleAction.class, "LBL_EJBModule");                              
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
     * Create popup option " Title > " and child options.
     */
    public JMenuItem getPopupPresenter() {
        // A new submenu and new child items are built on every call to this method.
        javax.swing.JMenu menu = new JMenuPlus(NbBundle.getMessage(EditEJBModuleAction.class, "LBL_EJBModule"));
        CallableSystemAction viewDD = (CallableSystemAction)SystemAction.get(ViewEJBDDAction.class);
        // The final-edit action enables only for one writable node whose EJB jar descriptor file
        // exists with nonzero size, so this item may show disabled.
        CallableSystemAction finalEditDD = (CallableSystemAction)SystemAction.get(FinalEditEJBDDAction.class);
        menu.add(viewDD.getPopupPresenter());
        menu.add(finalEditDD.getPopupPresenter());
        return menu;
    }
}
