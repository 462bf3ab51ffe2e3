package com.sun.forte4j.j2ee.lib.dd.client;

import com.sun.forte4j.j2ee.lib.editors.BaseBeanDelegate;

import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A reference of an application client descriptor edited in a dialog: the copy edited there
 * carries copies of the servers' customizers, which take over their edits when the copy is
 * merged back.
 */
public abstract class ACEditableDDRef extends BaseBean implements BaseBeanDelegate {

    private ACAppSrvSupport appsrv;
    /**
     * For an original, filled from appsrv when a copy is first made or panels are asked for. For a
     * copy, copies of the original's customizers, paired with them by index.
     */
    private Vector customizers;
    private boolean isCopy = false;

    public ACEditableDDRef(Vector comps, GenBeans.Version version) {
        super(comps, version);
    }

    public void setAppsrv(ACAppSrvSupport appsrv) {
        this.appsrv = appsrv;
    }

    public BaseBean getBaseBean() {
        return this;
    }

    public boolean isCopy() {
        return isCopy;
    }

    /** A copy returns itself; otherwise a clone with copies of the servers' customizers. */
    public BaseBeanDelegate getCopy(Object newContainer) {
        // Copying a copy gives the same object, so there is only ever one layer of copy.
        // merge(this) then just clears the flag.
        if (isCopy)
            return this;
        ACEditableDDRef c = (ACEditableDDRef) this.clone();
        c.appsrv = appsrv;
        // Starts empty, so a copy made without appsrv returns an empty panel array rather than
        // null.
        c.customizers = new Vector();
        if (appsrv != null) {
            // Fetched only once for copying; later copies reuse the same customizers as their
            // source.
            if (customizers == null)
                customizers = appsrv.getCustomDialogPanels(this);
            for (int i = 0; i < customizers.size(); i++)
                c.customizers.add(((ConfigBeanCustomizer) customizers.elementAt(i)).getCopy());
        }
        c.isCopy = true;
        return c;
    }

    /** @return the servers' panels of this reference, or null without servers. */
    public CustomDialogPanel[] getDialogPanels(Object newContainer) {
        // A copy keeps its copied customizers, so its panels edit exactly what merge hands back.
        // An original asks the servers again on every call.
        if (!isCopy && appsrv != null)
            customizers = appsrv.getCustomDialogPanels(this);
        if (customizers == null)
            return null;
        CustomDialogPanel[] panels = new CustomDialogPanel[customizers.size()];
        for (int i = 0; i < panels.length; i++)
            panels[i] = ((ConfigBeanCustomizer) customizers.elementAt(i)).getPanel();
        return panels;
    }

    /** Takes over the values of <code>delegate</code> and its customizers' edits (paired by index). */
    public void merge(BaseBeanDelegate delegate) {
        // The copy and the original are the same object here, so there are no values to take over.
        if (this == delegate) {
            isCopy = false;
            return;
        }
        ACEditableDDRef editable = (ACEditableDDRef) delegate.getBaseBean();
        super.merge(editable);
        if (editable.customizers != null && customizers != null) {
            // Customizers are paired by index; any surplus on either side is left unmerged.
            int n = Math.min(customizers.size(), editable.customizers.size());
            for (int i = 0; i < n; i++)
                ((ConfigBeanCustomizer) customizers.elementAt(i)).updateFromCopy(
                    (ConfigBeanCustomizer) editable.customizers.elementAt(i));
        }
    }

    public void newCancelled() {
        if (appsrv != null)
            appsrv.newCancelled(this);
    }

    public void willBeDeleted() {
    }
}
