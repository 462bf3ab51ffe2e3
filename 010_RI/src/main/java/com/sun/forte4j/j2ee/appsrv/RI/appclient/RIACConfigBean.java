/*
 * Holds the application-client settings that are specific to the reference implementation, as a
 * J2eeRiSpecificInformation graph. The graph is either built empty or parsed from a stream, and
 * save writes it back out. Its AppClient element holds the ref entries, and an optional PluginData
 * element holds the client jar path and the client arguments. getConfigBean looks at the xpath of
 * a standard DD bean and wraps the graph's one AppClient in a matching nested ref bean, so ref
 * edits land in the same graph that save writes. Property-change listeners are registered on that
 * graph.
 */
package com.sun.forte4j.j2ee.appsrv.RI.appclient;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIRefBean;
import com.sun.forte4j.j2ee.appsrv.RI.dd.AppClient;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.PluginData;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class RIACConfigBean implements ConfigBean {
    /**
     * Set once by a constructor; save, the property accessors and every ref bean made by
     * getConfigBean all work on this graph.
     */
    J2eeRiSpecificInformation info;
    StandardDDBean standard;

    RIACConfigBean(StandardDDBean bean) {
	standard = bean;
	// A fresh graph gets an empty AppClient so getConfigBean has a parent to hand the ref beans;
	// PluginData stays absent until a setter creates it.
	info = new J2eeRiSpecificInformation();
	AppClient appClient = new AppClient();
	info.setAppClient(appClient);
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 
				  12, 
				  100,
				  "RIACConfigBean: created new bean");
    }
    
    RIACConfigBean(StandardDDBean bean, InputStream in) 
	throws ConfigurationException {

	standard = bean;
	try {
	    info = J2eeRiSpecificInformation.createGraph(in);
	    // A null graph is turned into an exception so it takes the same path as a parse failure;
	    // in that case the ConfigurationException message is null.
	    if (info == null)
		throw new Exception();
	}
	catch (Exception ex) {
	    // annotate attaches the original exception as the cause of the ConfigurationException that
	    // is rethrown.
	    throw (ConfigurationException)TopManager.getDefault().getErrorManager().annotate(
	      new ConfigurationException(ex.getMessage()), ex);
	}
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 
				  12, 
				  100, 
				  "RIACConfigBean: initialized bean from input");
    }

    void save(OutputStream os) throws IOException{
	((BaseBean)info).write(os);
    }
    
    public String getClientJarPath() {
	PluginData pData = info.getPluginData();
	// Null when no setter has run yet and the parsed input had no plugin data.
	if (pData == null)
	    return null;
	else
	    return pData.getClientJarPath();
    }

    public void setClientJarPath(String clientJarPath) {
	// Empty input means "clear" and is stored as null; a null argument throws NullPointerException
	// at this equals call.
	if (clientJarPath.equals(""))
	    clientJarPath = null;

	// A non-null path is kept only if the file exists now; for a mistyped path the previous value
	// stays and an error dialog is shown instead.
	if ((clientJarPath == null) || (new File(clientJarPath).exists())) {
	    PluginData pData = info.getPluginData();
	    // PluginData is created lazily on the first set.
	    if (pData == null) {
		pData = new PluginData();
		info.setPluginData(pData);
	    }
	    pData.setClientJarPath(clientJarPath);
	}
	else {
	    // bad path, ignore
	    TopManager.getDefault().notify
		(new NotifyDescriptor.Message
		 (NbBundle.
		  getMessage(Logger.class,
			     "MSG_BadStubJarPath", clientJarPath)
		  , NotifyDescriptor.ERROR_MESSAGE));
	}
    }

    public String getClientArgs() {
	PluginData pData = info.getPluginData();
	if (pData == null)
	    return null;
	else
	    return pData.getClientArgs();
    }
    
    public void setClientArgs(String clientArgs) {
	// Same empty-to-null rule as the jar path, but arguments are stored without any check.
	if (clientArgs.equals(""))
	    clientArgs = null;
	
	PluginData pData = info.getPluginData();
	if (pData == null) {
	    pData = new PluginData();
	    info.setPluginData(pData);
	}
	pData.setClientArgs(clientArgs);
    }

    // no cfg DD, just the standard DD
    public StandardDDBean getStandardDDBean() {
	return standard;
    }

    // xpaths to configurable elements in the standard DD
    public static final String EJB_REF_PATH = "/application-client/ejb-ref"; // NOI18N
    public static final String RESOURCE_ENV_REF_PATH = "/application-client/resource-env-ref"; // NOI18N
    public static final String RESOURCE_REF_PATH = "/application-client/resource-ref"; // NOI18N

    public String[] getXpaths() {
	// A new array is returned on each call; the trailing comma adds no element.
	return new String[] {EJB_REF_PATH,
			     RESOURCE_ENV_REF_PATH,
			     RESOURCE_REF_PATH,
        };
    }

    public ConfigBean getConfigBean(StandardDDBean dd) {
	String xpath = dd.getXpath();
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 
				  12, 
				  100, 
				  "RIACConfigBean.getConfigBean called for "+xpath);
	
	
	// xpath identifies the ddBean of the standard dd which needs to be configured
	// we answer with a cfg bean which can represent all the cfg information needed.
	if (xpath.equals(EJB_REF_PATH))
	    return new ACEjbRefBean(info.getAppClient(), standard, dd);
	else if (xpath.equals(RESOURCE_ENV_REF_PATH))
	    return new ACResourceEnvRefBean(info.getAppClient(), standard, dd);
	else if (xpath.equals(RESOURCE_REF_PATH))
	    return new ACResourceRefBean(info.getAppClient(), standard, dd);
	else
	    return null;
    }	
    
    public void removeConfigBean(ConfigBean bean) {
 	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 
				  12, 
				  100, 
				  "RIACConfigBean.removeConfigBean called on"+bean);
	
    }

    /**
     * Does nothing when the standard DD changes.
     */
    public void notifyStandardDDBeanChanged() {
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
	((BaseBean)info).addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	((BaseBean)info).removePropertyChangeListener(l);
    }

    /**
     * Binds the generic EJB ref bean to the ejb-ref list of the AppClient that getConfigBean
     * passes as the parent config bean.
     */
    public static class ACEjbRefBean extends RIRefBean.EjbRefBean {
	ACEjbRefBean(BaseBean parentCfgBean, StandardDDBean parentStdBean, StandardDDBean stdBean) {
	    super(parentCfgBean, parentStdBean, stdBean);
	}
	
	public BaseBean[] getRefsFromDD() {
	    // The cast holds because getConfigBean always passes an AppClient as the parent.
	    return ((AppClient)getParent()).getEjbRef();
	}

	public void removeRefFromDD(BaseBean bean) {
	    if (Logger.debug)
		Logger.logger.println(7, Logger.id, 
				      12, 
				      100, 
				      "ACEjbRefBean.removeRefFromDD: removing ref: "+bean);
	    
	    ((AppClient)getParent()).removeEjbRef((EjbRef)bean);
	}
	
	public void addRefToDD(BaseBean bean) {
	    if (Logger.debug)
		Logger.logger.println(7, Logger.id, 
				      12, 
				      100, 
				      "ACEjbRefBean.addRefToDD: adding ref: "+bean);
	    ((AppClient)getParent()).addEjbRef((EjbRef)bean);	    
	}
	
	public String getRefPath() {
	    // Matches the xpath that makes getConfigBean choose this class.
	    return EJB_REF_PATH;
	}    

	public String getTypeName() {
	    return "Appclient EJB";
	}
    }
    
    
    /**
     * Same wiring as ACEjbRefBean, but over the AppClient's resource-env-ref list.
     */
    public static class ACResourceEnvRefBean extends RIRefBean.ResourceEnvRefBean {
	ACResourceEnvRefBean(BaseBean parentCfgBean, StandardDDBean parentStdBean, StandardDDBean stdBean) {
	    super(parentCfgBean, parentStdBean, stdBean);
	}

	public BaseBean[] getRefsFromDD() {
	    return ((AppClient)getParent()).getResourceEnvRef();
	}
	
	public void removeRefFromDD(BaseBean bean) {
	    if (Logger.debug)
		Logger.logger.println(7, Logger.id, 
				      12, 
				      100, 
				      "ACResourceEnvRefBean.removeRefFromDD: removing ref: "+bean);
	    ((AppClient)getParent()).removeResourceEnvRef((ResourceEnvRef)bean);	    
	}
	
	public void addRefToDD(BaseBean bean) {
	    if (Logger.debug)
		Logger.logger.println(7, Logger.id, 
				      12, 
				      100, 
				      "ACResourceEnvRefBean.addRefToDD: adding ref: "+bean);
	    ((AppClient)getParent()).addResourceEnvRef((ResourceEnvRef)bean);	    
	}

	public String getRefPath() {
	    return RESOURCE_ENV_REF_PATH;
	}    
	
	public String getTypeName() {
	    return "Appclient resource env";
	}
    }
    
    
    /**
     * Same wiring as ACEjbRefBean, but over the AppClient's resource-ref list.
     */
    public static class ACResourceRefBean extends RIRefBean.ResourceRefBean {
	
	ACResourceRefBean(BaseBean parentCfgBean, StandardDDBean parentStdBean, StandardDDBean stdBean) {
	    super(parentCfgBean, parentStdBean, stdBean);
	}

	public BaseBean[] getRefsFromDD() {
	    return ((AppClient)getParent()).getResourceRef();
	}
	
	public void removeRefFromDD(BaseBean bean) {
	    if (Logger.debug)
		Logger.logger.println(7, Logger.id, 
				      12, 
				      100, 
				      "ACResourceRefBean.removeRefFromDD: removing ref: "+bean);
	    ((AppClient)getParent()).removeResourceRef((ResourceRef)bean);
	}
	
	public void addRefToDD(BaseBean bean) {
	    if (Logger.debug)
		Logger.logger.println(7, Logger.id, 
				      12, 
				      100, 
				      "ACResourceRefBean.addRefToDD: adding ref: "+bean);
	    ((AppClient)getParent()).addResourceRef((ResourceRef)bean);	    
	}
	
	public String getRefPath() {
	    return RESOURCE_REF_PATH;
	}
	
	public String getTypeName() {
	    return "Appclient resource";
	}
    }
}
