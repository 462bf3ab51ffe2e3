package com.sun.forte4j.j2ee.lib.dd.client;

import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.support.CustomizerListener;
import org.netbeans.modules.j2ee.deployment.support.CustomizerTabInfo;
import org.netbeans.modules.j2ee.deployment.support.ModuleDeploymentSupport;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * What the references of an application client descriptor need from the servers: the servers'
 * customizers of a reference, and the config beans of a reference made in a dialog before it is
 * added (kept if it is added, dropped if the dialog is cancelled).
 */
public class ACAppSrvSupport {

    private ModuleDeploymentSupport mds;

    public ACAppSrvSupport(ModuleDeploymentSupport mds) {
        this.mds = mds;
    }

    /**
     * @return the servers' customizers (ConfigBeanCustomizers) of <code>bean</code>; the vector
     *         is kept up to date as servers come and go
     */
    public Vector getCustomDialogPanels(BaseBean bean) {
        // The listener fills this vector, so it may still be empty when returned and changes
        // afterwards.
        final Vector rv = new Vector();
        // Each call registers a new listener on bean; nothing here ever removes it.
        mds.addCustomizerListener(bean, new CustomizerListener() {
            public void addCustomizer(CustomizerTabInfo info) {
                rv.add(info.getCustomizer());
            }

            public void removeCustomizer(CustomizerTabInfo info) {
                // Removal uses equals, so it drops the first customizer equal to the one given.
                rv.remove(info.getCustomizer());
            }
        });
        return rv;
    }

    /** <code>newBean</code> was made in a dialog, to be added under <code>parent</code> as element <code>type</code>. */
    public void beanCreatedForAdd(BaseBean parent, BaseBean newBean, String type) {
        // The config beans stay temporary until they are confirmed or cancelled by the two methods
        // below.
        mds.addTemporaryBean(parent, newBean, type);
    }

    /** The bean made in the dialog was added to the descriptor. */
    public void beanAddedToDD(BaseBean newBean) {
        mds.confirmTemporaryBean(newBean);
    }

    /** The dialog that made the bean was cancelled. */
    public void newCancelled(BaseBean newBean) {
        mds.cancelTemporaryBean(newBean);
    }
}
