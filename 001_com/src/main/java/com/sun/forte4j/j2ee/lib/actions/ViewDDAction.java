package com.sun.forte4j.j2ee.lib.actions;

import java.util.ResourceBundle;

import org.openide.actions.ViewAction;
import org.openide.util.NbBundle;

/**
 * Open a deployment descriptor.
 */
public class ViewDDAction extends ViewAction {

    /**
     * This initializer runs before the declaration of viewDDActionClass. The field is still null
     * at that point, so loadClass fills it in. The qualified name is needed because a forward
     * reference by simple name here does not compile.
     */
    static final ResourceBundle bundle = 
	NbBundle.getBundle(ViewDDAction.class);

    public String getName() {
	return bundle.getString("ACT_ViewDD"); // NOI18N
    } // getName()

} // class ViewDDAction
