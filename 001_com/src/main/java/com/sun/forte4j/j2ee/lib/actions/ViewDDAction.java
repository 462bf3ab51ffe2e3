/*
 * View action whose only change is its display name, read from a bundle loaded once at class
 * initialization.
 */
package com.sun.forte4j.j2ee.lib.actions;

import java.util.ResourceBundle;

import org.openide.actions.ViewAction;
import org.openide.util.NbBundle;

/**
 * Open a deployment descriptor.
 */
public class ViewDDAction extends ViewAction {

    static final ResourceBundle bundle = 
	NbBundle.getBundle(ViewDDAction.class);

    public String getName() {
	return bundle.getString("ACT_ViewDD"); // NOI18N
    } // getName()

} // class ViewDDAction
