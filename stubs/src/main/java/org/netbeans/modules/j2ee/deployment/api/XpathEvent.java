/* Stand-in for the host's deployment API: a descriptor element at a listened xpath was added,
 * removed or changed. */
package org.netbeans.modules.j2ee.deployment.api;

import java.beans.PropertyChangeEvent;
import java.util.EventObject;

public class XpathEvent extends EventObject {

    public static final Object BEAN_ADDED = "add"; // NOI18N
    public static final Object BEAN_REMOVED = "remove"; // NOI18N
    public static final Object BEAN_CHANGED = "change"; // NOI18N

    private Object type;
    private PropertyChangeEvent change;

    /** @param bean the element (a StandardDDBean) */
    public XpathEvent(StandardDDBean bean, Object type) {
        super(bean);
        this.type = type;
    }

    public StandardDDBean getBean() {
        return (StandardDDBean) getSource();
    }

    public boolean isAddEvent() {
        return type == BEAN_ADDED;
    }

    public boolean isRemoveEvent() {
        return type == BEAN_REMOVED;
    }

    public boolean isChangeEvent() {
        return type == BEAN_CHANGED;
    }

    public PropertyChangeEvent getChangeEvent() {
        return change;
    }

    public void setChangeEvent(PropertyChangeEvent change) {
        this.change = change;
    }
}
