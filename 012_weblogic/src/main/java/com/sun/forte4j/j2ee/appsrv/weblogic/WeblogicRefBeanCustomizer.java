package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/*
 * ConfigBeanCustomizers help in customizing/editing the config bean
 * for a DD element. Calls will be made in following sequence :
 * 1.setConfigBean()
 * 2.getCopy() (this returns a copy of the object passed in)
 * 3.getPanel() will be called on the copy
 * 4.on ok -- updateFromCopy()
 */
public class  WeblogicRefBeanCustomizer implements ConfigBeanCustomizer {

    // true for a customizer returned by getCopy
    private boolean isCopy = false;
    
    // link back to the config bean
    public WeblogicRefBean refBean;
    
    // standard descriptors
    public StandardDDBean standardRef;
    // handle to the DD ref info
    public BaseBean ref;

    // see updateFromCopy
    private XpathListener listener;

    public static final String HERE_XPATH = ".";


    // localized strings
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicRefBeanCustomizer.class);

    
    /**
     * called when ConfigBeanCustomizer is hooked up to configBean
     */
    public void setConfigBean(ConfigBean bean) {
	refBean = (WeblogicRefBean)bean;
	standardRef = bean.getStandardDDBean();
	ref = refBean.getRef();
	if(Logger.debug) {
	    Logger.logger.println(7, Logger.id, 13, 100,
			   "WeblogicRefBeanCustomizer.setConfigBean: initializing "+refBean.getTypeName());
	    StringBuffer info = new StringBuffer();
	    ref.dump(info, "");
	    Logger.logger.println(7, Logger.id, 13, 100,
			   "Standard ref = "+((WeblogicRefBean)bean).getStandardRefName(standardRef)+
			   "\nWeblogic ref =\n"+info);
	    info = new StringBuffer();
	    getParent().dump(info, "");
	    Logger.logger.println(7, Logger.id, 13, 100,
			   "Weblogic ref parent:\n"+info);
	}
    }

    /**
     * Returns a copy of this customizer working on a clone of the ref,
     * or this customizer if it is already a copy.
     */
    public ConfigBeanCustomizer getCopy() {
	// Each copy edits a clone of the ref, so cancelling the dialog leaves the original untouched.
	if(!isCopy()) {
	    WeblogicRefBeanCustomizer newCustomizer = new WeblogicRefBeanCustomizer();
	    newCustomizer.isCopy = true;
	    // the copy edits a clone of the ref
	    BaseBean newRef = (BaseBean)ref.clone();
	    newCustomizer.ref = newRef;
	    // both share the WeblogicRefBean & StandardDDBean
	    newCustomizer.refBean = refBean;
	    newCustomizer.standardRef = standardRef;
	    // listen to rename of the std ref, if that happens update copy's name
	    newCustomizer.listener = new WeblogicRefBean.RefRenameListener(newCustomizer.ref, refBean);
	    standardRef.addXpathListener(HERE_XPATH, newCustomizer.listener);
	    if(Logger.debug) {
		StringBuffer info = new StringBuffer();
		ref.dump(info, "");
		Logger.logger.println(7, Logger.id, 13, 100,
			       "WeblogicRefBeanCustomizer.getCopy called on\n"+info);
	    }
	    return newCustomizer;
	} else {
	    if(Logger.debug)
		Logger.logger.println(7, Logger.id, 13, 100,
			       "WeblogicRefBeanCustomizer.getCopy called on the copy");
	    return this;
	}
    }


    public boolean isCopy() {
	return isCopy;
    }

    /**
     * Update this customizer's ref from the copy
     * if (isCopy == false) - merge the copy's ref into this ref
     */
    public void updateFromCopy(ConfigBeanCustomizer newCustomizer) {
	WeblogicRefBeanCustomizer newRefBeanCust = (WeblogicRefBeanCustomizer)newCustomizer;
	BaseBean copy = newRefBeanCust.ref;
	if(Logger.debug) {
	    StringBuffer info = new StringBuffer();
	    ref.dump(info, "");
	    Logger.logger.println(7, Logger.id, 13, 100,
			   "WeblogicRefBeanCustomizer.updateFromCopy: Ref\n"+info);
	    info = new StringBuffer();
	    copy.dump(info, "");
	    Logger.logger.println(7, Logger.id, 13, 100,
			   "WeblogicRefBeanCustomizer.updateFromCopy: Copy\n"+info);
	}
	// Only the original merges; calling this on the copy changes nothing but still removes the
	// listener.
	if (!isCopy) {
	    ref.merge(copy);
	    // A ref still without a parent after the merge was newly created and is put into the DD
	    // only now, on OK.
	    if(ref.parent() == null) {
		if(Logger.debug)
		    Logger.logger.println(7, Logger.id, 13, 100,
				   "WeblogicRefBeanCustomizer.updateFromCopy: adding ref to DD ");
		refBean.addRef();
	    }
	} else {
	    if(Logger.debug)
		Logger.logger.println(7, Logger.id, 13, 100,
			   "WeblogicRefBeanCustomizer.updateFromCopy called on the copy!");
	}

	// the copy's rename listener is no longer needed, so remove it
	XpathListener refRenameListener = newRefBeanCust.listener;
	if(refRenameListener != null)
	    standardRef.removeXpathListener(HERE_XPATH, refRenameListener);    
    }


    /**
     * Used to create the custom panel
     * if (isCopy == false) -- edit the ORIGINAL
     * if (isCopy == true) -- edit the copy
     */
    public CustomDialogPanel getPanel() {
	// On a copy this edits the clone; on the original it edits the live ref.
	return refBean.getPanel(ref);
    }

    // the weblogic descriptor bean holding the refs
    public BaseBean getParent() {
	return refBean.getParent();
    }
}
