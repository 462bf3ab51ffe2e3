/*
 * Drives the customizer dialog for one RIRefBean: setConfigBean binds it to the config bean,
 * getCopy hands the dialog a clone of the vendor ref, getPanel builds the editing panel for the
 * held ref, and updateFromCopy commits the clone back. While a copy exists it has its own rename
 * listener on the standard ref and is registered with the config bean as its copy, so renames of
 * the standard ref reach both original and clone. updateFromCopy removes that listener again.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class RIRefBeanCustomizer implements ConfigBeanCustomizer {


    /**
     * True only for instances built by getCopy.
     */
    private boolean isCopy = false;
    public RIRefBean refBean;
    public StandardDDBean standardRef;
    public BaseBean ref;
    /**
     * Rename listener for the cloned ref; set only on copies.
     */
    private XpathListener listener;

    public static final String HERE_XPATH = ".";

    /**
     * Must run before the other methods, which all read refBean, standardRef and ref; a config
     * bean that is not an RIRefBean fails the cast.
     */
    public void setConfigBean(ConfigBean configBean) {
        this.refBean = (RIRefBean)configBean;
        this.standardRef = configBean.getStandardDDBean();
        this.ref = refBean.getRef();

        if(Logger.debug) {
            Logger.logger.println(7,
                                  Logger.id,13,100,"RIRefBeanCustomizer.setConfigBean: initializing " +
                                  refBean.getTypeName());
            StringBuffer buf = new StringBuffer();
            ref.dump(buf, "");
            Logger.logger.println(7,
                                  Logger.id,13,100,"Standard ref = " + ((RIRefBean)configBean).getStandardRefName(standardRef)
                                  + "\nRI ref =\n" + buf);

            StringBuffer buf2 = new StringBuffer();
            getParent().dump(buf2, "");
            Logger.logger.println(7,
                                  Logger.id,13,100,"RI ref parent:\n" +  buf2);

        }
    }

    public ConfigBeanCustomizer getCopy() {
        if (!isCopy()) {
            RIRefBeanCustomizer copy = new RIRefBeanCustomizer();
            copy.isCopy = true;

            // The copy shares refBean and standardRef with the original; only its ref differs.
            copy.ref = (BaseBean)ref.clone();
            copy.refBean = refBean;
            copy.standardRef = standardRef;
            // Listener and setRefCopy together keep the clone's name in step with the standard
            // name while the dialog is open.
            copy.listener = new RIRefBean.RefRenameListener(copy.ref, refBean);
            standardRef.addXpathListener(HERE_XPATH, copy.listener);
            refBean.setRefCopy(copy.ref);
            
            if (Logger.debug) {
                StringBuffer buf = new StringBuffer();
                ref.dump(buf, "");
                Logger.logger.println(7,
                                      Logger.id,13,100,"RIRefBeanCustomizer.getCopy called on\n"
                                      +  buf);
            }
            return copy;
        }

        if(Logger.debug)
            Logger.logger.println(7,
                                  Logger.id,13,100,"RIRefBeanCustomizer.getCopy called on the copy");
        // A copy returns itself, so asking it for a copy never clones again.
        return this;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void updateFromCopy(ConfigBeanCustomizer cbc) {
        BaseBean copy = ((RIRefBeanCustomizer)cbc).ref;

        if (Logger.debug) {
            StringBuffer buf = new StringBuffer();
            ref.dump(buf, "");
            Logger.logger.println(7,
                                  Logger.id,13,100,"RIRefBeanCustomizer.updateFromCopy: Ref\n" + buf);
            StringBuffer buf2 = new StringBuffer();
            copy.dump(buf2, "");
            Logger.logger.println(7,
                                  Logger.id,13,100,"RIRefBeanCustomizer.updateFromCopy: Copy\n" + buf2);
        }

        if (!isCopy) {
            // Only the original merges; a ref that still has no parent was never added, so addRef
            // puts it into the descriptor and starts watching for its removal.
            ref.merge(copy);
            if (ref.parent() == null) {              
                if(Logger.debug)
                    Logger.logger.println(7,
                                          Logger.id,13,100,"RIRefBeanCustomizer.updateFromCopy: adding ref to DD ");
                refBean.addRef();
            }
        } else {
            if (Logger.debug) {
                Logger.logger.println(7,
                                      Logger.id,13,100,"RIRefBeanCustomizer.updateFromCopy called on the copy!");
            }
        }

        // Runs in both branches: the copy's rename listener is removed from the standard ref
        // whenever a copy is committed.
        XpathListener listener = ((RIRefBeanCustomizer)cbc).listener;
        if (listener != null) {
            standardRef.removeXpathListener(HERE_XPATH, listener);
        }
    }

    
    public CustomDialogPanel getPanel() {
        CustomDialogPanel panel = refBean.getPanel(ref);
        // The tab title comes from TTL_TabName in this package's bundle.
        panel.getPanel().setName(bundle.getString("TTL_TabName"));
        return panel;
    }
    
    public BaseBean getParent() {
        // Vendor parent bean as held by the config bean.
        return refBean.getParent();
    }


    private static final ResourceBundle bundle = NbBundle.getBundle(RIRefBeanCustomizer.class);
}
