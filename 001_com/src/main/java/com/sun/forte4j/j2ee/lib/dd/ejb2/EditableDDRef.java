/*
 * Deployment descriptor reference bean that an editor changes through a copy and then merges back,
 * with its application server items loaded lazily. getRefItems builds appSrvItems from
 * refsAppSrvItems on first need. getCopy clones the bean and copies the server dialog data,
 * getDialogPanels builds panels from that data, and merge writes bean and dialog data back into
 * the original. Failures from the server items are passed to the error manager instead of being
 * thrown.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.editors.BaseBeanDelegate;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GenBeans;
import org.openide.TopManager;

public abstract class EditableDDRef
        extends EJBBaseBean
        implements EJBAppSrvItems.DataObj, BaseBeanDelegate, EjbStandardData {

    public BaseBean getBaseBean() {
        return this;
    }
    /**
     * Set only on clones made by getCopy; merge clears it when a bean is merged into itself.
     */
    private boolean isCopy = false;

    /**
     * On an original, filled by getDialogPanels; on a copy, filled by getCopy from
     * getDialogDataCopy and kept from then on.
     */
    CustomDialogData[] dialogData;
    EJBAppSrvItems appSrvItems;
    /**
     * Source passed to EJBAppSrvItems.create; replacing it through setAppSrvItems leaves an
     * already created appSrvItems unchanged.
     */
    EJBAppSrvItems refsAppSrvItems;

    public EditableDDRef(EJBAppSrvItems refsAppSrvItems) {
        super();
        this.refsAppSrvItems = refsAppSrvItems;
    }

    public EditableDDRef(java.util.Vector v, GenBeans.Version version) {
        super(v, version);
    }

    public boolean isCopy() {
        return isCopy;
    }

    public EJBAppSrvItems getAppSrvItems() {
        return appSrvItems;
    }

    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        return null;
    }

    public void serverSetChanged() {
    }

    public void setAppSrvItems(EJBAppSrvItems refsAppSrvItems) {
        this.refsAppSrvItems = refsAppSrvItems;
    }

    // load necessary refItems
    protected void getRefItems() {
        // Created at most once, and only once the constructor or setAppSrvItems supplied
        // refsAppSrvItems. On failure the error is only reported and appSrvItems stays null, so a
        // later call tries again.
        if (appSrvItems == null && refsAppSrvItems != null) {
            try {
                appSrvItems = EJBAppSrvItems.create(refsAppSrvItems, this);
            } catch (Exception ex) {
                TopManager.getDefault().getErrorManager().notify(
                    16, ex);
            }
        }
    }

    public BaseBeanDelegate getCopy(Object context) {
        // A copy hands back itself, so asking a copy for a copy never nests clones.
        if (isCopy)
            return this;
        EditableDDRef copy = (EditableDDRef) this.clone();

        // init appSrvItems, to clone its children.
        getRefItems();
        if (appSrvItems != null) {
            try {
                copy.dialogData = appSrvItems.getDialogDataCopy();
            } catch (Exception ex) {
                TopManager.getDefault().getErrorManager().notify(
                    16, ex);
            }
        }
        // Makes getDialogPanels on the clone use the copied dialogData instead of reloading it.
        copy.isCopy = true;
        return copy;
    }


    public CustomDialogPanel[] getDialogPanels(Object context) {
        // An original reloads its dialog data on every call, while a copy keeps the data it got
        // from getCopy.
        if (!isCopy) {
            // load necessary refItems
            getRefItems();
            if (appSrvItems != null) {
                try {
                    dialogData = appSrvItems.getDialogData();
                } catch (Exception ex) {
                    TopManager.getDefault().getErrorManager().notify(
                        16, ex);
                }
            }
        }
        // Null when nothing was loaded, for example when refsAppSrvItems is null or loading
        // failed.
        if (dialogData != null) {
            CustomDialogPanel[] ret = new CustomDialogPanel[dialogData.length];
            for (int i = 0; i < dialogData.length; i++)
                ret[i] = dialogData[i].getPanel(this);
            return ret;
        } else
            return null;
    }

    public void merge(BaseBeanDelegate copyDelegate) {
        // Merging a bean into itself skips the bean merge and only turns it back into an original.
        if (this != copyDelegate) {
            super.merge(copyDelegate.getBaseBean());
        } else
            isCopy = false;

        // The delegate must be an EditableDDRef, or this cast throws ClassCastException.
        EditableDDRef copy = (EditableDDRef) copyDelegate;
        if (copy.dialogData != null) {
            // Copy data can only be applied through this bean's appSrvItems, which getCopy sets up
            // when the copy is taken.
            if (appSrvItems == null)
                throw new IllegalStateException("EditableDDRef:merge: copy has data, but no appsrvItems");
            try {
                appSrvItems.updateFromCopy(copy.dialogData);
            } catch (Exception ex) {
                TopManager.getDefault().getErrorManager().notify(
                    16, ex);
            }
        }
    }

    public void newCancelled() {
        if (isCopy)
            throw new IllegalStateException("EditableDDRef:newCancelled called on a copy.");
        // Cancelling a newly created item is handled as deleting it.
        willBeDeleted();
    }

    public void willBeDeleted() {
        if (isCopy)
            throw new IllegalStateException("EditableDDRef:willBeDeleted called on a copy.");
        // If the items were never loaded, there is nothing to delete on the server side.
        if (appSrvItems != null) {
            try {
                appSrvItems.delete(refsAppSrvItems,this);
            } catch (Exception ex) {
                TopManager.getDefault().getErrorManager().notify(
                    16, ex);
            }
        }
    }
}
