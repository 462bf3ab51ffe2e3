/*
 * A popup-only action that groups the add-document, add-library and add-class actions under one
 * submenu, labelled from the bundle key LBL_Add. Its own performAction does nothing. Each call to
 * getPopupPresenter builds a new menu from the shared SystemAction instances and adds the
 * presenter each action supplies.
 */
package com.sun.forte4j.webdesigner.client.actions;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.awt.JMenuPlus;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public class AddSubmenuAction extends CallableSystemAction {
    
    /** Override <code>getPopupPresenter</code>, to return a JMenu
     * holding the add document, add library and add class actions.
     */
    public JMenuItem getPopupPresenter () {
        
        // Create JMenu
        JMenu menu = new JMenuPlus(NbBundle.getMessage(AddSubmenuAction.class, "LBL_Add"));
        
        // Get Actions
        CallableSystemAction addDocumentAction = (CallableSystemAction) SystemAction.get(AddDocumentAction.class);
        // These casts hold because each of the three classes extends CookieAction, which is a
        // CallableSystemAction in the openide API.
        CallableSystemAction addLibraryAction = (CallableSystemAction) SystemAction.get(AddLibraryAction.class);
        CallableSystemAction addClassAction = (CallableSystemAction) SystemAction.get(AddClassAction.class);
        
        // Add actions
        menu.add(addDocumentAction.getPopupPresenter());
        menu.add(addLibraryAction.getPopupPresenter());
        menu.add(addClassAction.getPopupPresenter());        
        return menu;
    }
    
    /**
     * Choosing the action does nothing itself; only the submenu's items do work.
     */
    public void performAction() {
        // NOOP
    }
    
    public String getName() {
        return NbBundle.getMessage(AddSubmenuAction.class, "LBL_Add");
    }
    
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }
    
}
