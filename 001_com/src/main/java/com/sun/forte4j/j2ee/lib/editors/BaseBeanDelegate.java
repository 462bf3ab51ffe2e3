package com.sun.forte4j.j2ee.lib.editors;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * A deployment descriptor bean edited as a table row: edited on a copy, with the servers'
 * panels, and merged back when the edit is confirmed.
 */
public interface BaseBeanDelegate {

    /** @return the bean itself. */
    public BaseBean getBaseBean();

    /** @return true if this is a copy made by getCopy. */
    public boolean isCopy();

    /** @return a copy to edit (for the container <code>newContainer</code>). */
    public BaseBeanDelegate getCopy(Object newContainer);

    /** @return the servers' panels that edit their data of the bean, or null. */
    public CustomDialogPanel[] getDialogPanels(Object newContainer);

    /** Takes over the values of <code>copy</code>. */
    public void merge(BaseBeanDelegate copy);

    /** The bean was made for a new row that was not added. */
    public void newCancelled();

    /** The bean is about to be removed from its descriptor. */
    public void willBeDeleted();
}
