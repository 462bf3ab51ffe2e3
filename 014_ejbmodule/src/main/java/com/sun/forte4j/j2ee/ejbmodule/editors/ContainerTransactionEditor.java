/*
 * Property editor that opens a ContainerTransactionPanel on the current ContainerTransactionTree
 * value and paints one fixed bundle text in place of the value.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionTree;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

public class ContainerTransactionEditor extends EJBMPropertyEditorSupport {

    public java.awt.Component getCustomEditor ()
    {
	ContainerTransactionTree valueObj = (ContainerTransactionTree)getValue();
	return new ContainerTransactionPanel (valueObj);
    }

    protected String getPaintableString() {
	return EJBModuleBundle.getString ("TRN_Text_PropertyValue");
    }
}
