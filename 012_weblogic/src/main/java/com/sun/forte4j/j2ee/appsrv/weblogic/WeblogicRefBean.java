package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;

/*
 * ConfigBeans are POJOs for configuring bits of the DD for a server.
 * They are attached to StandardDDBeans for the J2EE component in question,
 * and are used to find/get/set data about a given J2EE component.
 *
 * This class finds or creates the weblogic reference matching
 * a standard J2EE reference and keeps its name and existence
 * in sync with the standard reference.
 */
public abstract class WeblogicRefBean implements ConfigBean {
    // the weblogic descriptor bean holding the refs
    protected BaseBean parent;
    // the standard bean the standard ref belongs to
    protected StandardDDBean parentStandard;
    // the weblogic ref matching the standard ref
    protected BaseBean ref;
    // StandardDDBean this WeblogicRefBean is associated with
    protected StandardDDBean standard;

    /**
     * Xpath of the bean itself, used when registering listeners on that bean.
     */
    public static final String HERE_XPATH = ".";
    /**
     * Xpath of the parent, used to check which standard ref a name change belongs to.
     */
    public static final String PARENT_XPATH = "..";
    /**
     * WeblogicRefBean
     */
    WeblogicRefBean(BaseBean weblogicBean, StandardDDBean parentStandardBean,
		    StandardDDBean standardBean) {
	parent = weblogicBean;
	parentStandard = parentStandardBean;
	standard = standardBean;

	// A standard ref with no name gives "", which only matches a weblogic ref named "".
	String standardRefName = getStandardRefName(standardBean);

	BaseBean weblogicRefs[] = getRefsFromDD();
	if(weblogicRefs != null && standardRefName != null)
	    for(int i = 0; i < weblogicRefs.length; i++) {
		String name = getRefName(weblogicRefs[i]);
		if(standardRefName.equals(name)) {
		    ref = weblogicRefs[i];
		    if(Logger.debug) {
			Logger.logger.println(7, Logger.id, 13, 100, "WeblogicRefBean:found a matching ref for "+standardRefName);
		    }
		    break;
		}
	    }

	
	// A ref that is created here stays out of the DD until addRef is called.
	if(ref == null) {
	    // create a new ref
	    ref = createNewRef(standardRefName);
	    // a del ref listener will get added when it actually gets added
	    // to the DD in addRef.
	    // we cannot add the listener here since that could end up deleting
	    // the newly added ref on a failed/cancelled customizer op
	    if(Logger.debug)
		Logger.logger.println(7, Logger.id, 13, 100,
			       "WeblogicRefBean:created new ref for "+standardRefName);
	} else // if a new ref was created, the add of the ref removes the need for this listener
	    listenForRemoval();

	// register a rename listener
	standardBean.addXpathListener(WeblogicRefBean.HERE_XPATH,
				      new RefRenameListener(ref, this));
    }
    /**
     *
     * @param standardBean 
     * @return the name of the standard ref, or an empty string if it has none
     */
    public String getStandardRefName(StandardDDBean standardBean) {
	// Only the first text value counts; a missing name gives "" rather than null.
	String[] nameArray = standardBean.getText(getRefNamePath());
	if(nameArray == null || nameArray.length == 0)
	    return "";
	return nameArray[0];
    }
    /**
     *
     * @return the weblogic ref matching the standard ref
     */
    public BaseBean getRef() {
	return ref;
    }


    public BaseBean getParent() {
	return parent;
    }

    public StandardDDBean getStandard() {
	return standard;
    }
    /**
     * Adding first and then listening means a cancelled customizer never leaves a remove listener
     * behind for a ref that is not in the DD.
     */
    public void addRef() {
	addRefToDD(ref);
	listenForRemoval();
    }


    private void listenForRemoval() {
	// listen to changes to the parent of the standard ref bean
        parentStandard.addXpathListener(WeblogicRefBean.HERE_XPATH,
			  new RefRemoveListener());
    }


    // abstract methods
    public abstract String getRefNamePath();
    public abstract String getRefName(BaseBean theReference);
    public abstract void setRefName(BaseBean theReference, String newValue);
    public abstract BaseBean createNewRef(String standardRefName);
    public abstract CustomDialogPanel getPanel(BaseBean theBean);
    public abstract String getRefPath();
    public abstract BaseBean[]getRefsFromDD();
    public abstract void removeRefFromDD(BaseBean theReference);
    public abstract void addRefToDD(BaseBean theReference);
    public abstract String getTypeName();

    // ConfigBean
    
    public StandardDDBean getStandardDDBean() {
	return standard;
    }

    // not implemented
    public String[]getXpaths() {
	return null;
    }
    // not implemented
    public ConfigBean getConfigBean(StandardDDBean request) {
	return null;
    }
    // not implemented
    public void removeConfigBean(ConfigBean evt) {}
    
    public void notifyStandardDDBeanChanged() {
	if(Logger.debug) {
	    String standardRefName = getStandardRefName(standard);
	    Logger.logger.println(7, Logger.id, 13, 100,
			   "WeblogicRefBean.notifyStandardDDBeanChanged: standard name = "+standardRefName);
	}
    }


    /**
     * Listeners go on the weblogic ref bean, so they do not follow a ref replaced later.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
	ref.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
	ref.removePropertyChangeListener(listener);
    }



    /**
     * RefRemoveListener
     *        we need to listen for the removal of the J2EE standard ref
     *        so that we can remove the corresponding reference from the
     *        weblogic descriptors.
     */
    protected class RefRemoveListener implements XpathListener {
	public RefRemoveListener() {}

	public void fireXpathEvent(XpathEvent evt) {
	    if(!evt.isRemoveEvent()) return;
	    if(Logger.debug)
		Logger.println(13, 100,
			       "WeblogicRefBean.RefRemoveListener: got remove event for StandardDDBean "
			       +evt.getBean().getXpath());
	    // The parent hears removals of all its children; only removal of our own standard ref
	    // removes the weblogic ref.
	    if(evt.getBean() != standard) return;
	    if(Logger.debug)
		Logger.println(13, 100,
			       "WeblogicRefBean.RefPropListener: removing ref from DD: "+getRefName(ref));
	    removeRefFromDD(ref);
	    // The listener removes itself, so the weblogic ref is removed from the DD once per
	    // registration.
	    parentStandard.removeXpathListener(WeblogicRefBean.HERE_XPATH, this);
	}
    }

    /**
     *
     * RefRenameListener
     */
    public static class RefRenameListener implements XpathListener {
	// the weblogic ref to rename
	private BaseBean refToRename;
	private WeblogicRefBean refBean;

	public RefRenameListener(BaseBean refToRename, WeblogicRefBean refBean) {
	    this.refToRename = refToRename;
	    this.refBean = refBean;
	}
	public void fireXpathEvent(XpathEvent event) {
	    if(event.isRemoveEvent()) return;
	    if(Logger.debug)
		Logger.println(13, 100,
	      "RIRefBean.RefRenameListener: got event for xpath "+event.getBean().getXpath());
	    StandardDDBean eventBean = event.getBean();
	    String newName = null;
	    // The event bean's parent must be the standard ref this bean tracks, and the xpath must
	    // end with its name element; any other change is ignored.
	    StandardDDBean[] parentBeans = eventBean.getChildBean(PARENT_XPATH);
	    // is this change for the name of the matching standard ref ?
	    if(parentBeans == null || parentBeans.length == 0 ||
	       parentBeans[0] != refBean.getStandard() ||
	       !eventBean.getXpath().endsWith(refBean.getRefNamePath()) ) {
		return;
	    }
	    // A change event carries the new value; other events, such as an add, read the current
	    // text, and if it is missing the name is set to null.
	    if(event.isChangeEvent()) {
		newName = (String) event.getChangeEvent().getNewValue();
	    } else {
		String[]newNameArray = eventBean.getText(HERE_XPATH);
		if(newNameArray != null && newNameArray.length != 0)
		    newName = newNameArray[0];
	    }
	    if(Logger.debug)
		Logger.println(13, 100,
	      "WeblogicRefBean.RefRenameListener: renaming ref from "+refBean.getRefName(refToRename)+" to "+newName);
	    refBean.setRefName(refToRename, newName);
	}
    }
    
    public static abstract class EjbRefBean extends WeblogicRefBean {

	private static String NAME_IN_REF_PATH = "ejb-ref-name";
	public EjbRefBean(BaseBean weblogicBean, StandardDDBean parentStandardBean,
			  StandardDDBean standardBean) {
	    super(weblogicBean, parentStandardBean, standardBean);
	}
	public String getRefNamePath() {
	    return NAME_IN_REF_PATH;
	}

    }

    public static abstract class ResourceRefBean extends WeblogicRefBean {
	private static String NAME_IN_REF_PATH = "res-ref-name";
	public ResourceRefBean(BaseBean weblogicBean, StandardDDBean parentStandardBean,
			  StandardDDBean standardBean) {
	    super(weblogicBean, parentStandardBean, standardBean);
	}
	public String getRefNamePath() {
	    return NAME_IN_REF_PATH;
	}

    }

    public static abstract class ResourceEnvRefBean extends WeblogicRefBean {
	private static String NAME_IN_REF_PATH = "resource-env-ref-name";
	public ResourceEnvRefBean(BaseBean weblogicBean, StandardDDBean parentStandardBean,
			  StandardDDBean standardBean) {
	    super(weblogicBean, parentStandardBean, standardBean);
	}
	public String getRefNamePath() {
	    return NAME_IN_REF_PATH;
	}
    }

}
