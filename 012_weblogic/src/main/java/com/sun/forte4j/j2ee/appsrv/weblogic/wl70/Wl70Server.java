package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.ServerData;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/**
 * Server plugin that creates and reads the descriptors for this server version for beans, modules,
 * assemblies and web modules.
 */
public class Wl70Server extends WeblogicServer {


    /** Deployment tool DD file name */
    private static String WL7_NETBEANS_DEPLOYMENT_FILENAME =
	"com/sun/forte4j/j2ee/appsrv/weblogic/resources/netbeans-wl7.xml";
    
    /**
     * Returns this server's server data object, the shared Wl70Options instance.
     * 
     * @return a ServerData object
     */
    public ServerData getServerData() {
	// The true argument lets the shared instance be created when absent.
	return (ServerData) SharedClassObject.
	    findObject(Wl70Options.class,
		       true);
    }

    /**
     * Returns the display name for the plugin 
     */
    public String getDisplayName() {
	// Messages come from the Installer class's bundle.
	return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
				   "LBL_ServerRegistryNode70"); //NOI18N
    }

    public String getShortName() {
	return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
				   "TTL_TabName70"); //NOI18N
    }

    /**
     * Return the name of a file to which a "deployment tool style" descriptor
     * for Netbeans would be deployed inside a jar file.
     */
    public String getNetbeansDeploymentXml() {
	return WL7_NETBEANS_DEPLOYMENT_FILENAME;
    }

    /**
     * Returns the app client config support, creating it on first use.
     * @return a {@link AppClientConfigSupport} object
     */
    public AppClientConfigSupport getAppClientConfigSupport() {
	if (this.appClientSupport == null) {
	    this.appClientSupport = new Wl70AppClientSupport(this);
	}
	return this.appClientSupport;
    }

    /**
     * @param ejbName the name of the ejb
     * @param out An array to be used as an output stream
     * @param info Table information for CMP entity beans
     */
    public void createEjbCustomData(String ejbName, ConfigOutputStream[] out,
				    EjbTableInformation info) 
	throws IOException {

	WeblogicEnterpriseBean weblogicEjb;
	// The output array is wrapped so the bean and CMP descriptors each go to their own stream.
	Wl70EjbItem.EjbOutputStreams eos = new Wl70EjbItem.EjbOutputStreams(out);
	WeblogicEjbJar ejbJar = WeblogicEjbJar.createGraph();

	// The bean must carry its ejb name so the descriptor refers to the right bean.
	weblogicEjb = new WeblogicEnterpriseBean();
	ejbJar.addWeblogicEnterpriseBean(weblogicEjb);
	weblogicEjb.setEjbName(ejbName);
	
	// A CMP descriptor is written only when table information is given; otherwise the CMP stream
	// is left untouched.
	if (info != null) {
            WeblogicRdbmsJar rdbmsJar = new WeblogicRdbmsJar(); 
	    WeblogicRdbmsBean rdbmsEjb = new WeblogicRdbmsBean();
	    rdbmsEjb.setEjbName(ejbName);
	    // Sets the delay-database-insert-until element to ejbPostCreate for this bean.
	    rdbmsEjb.setDelayDatabaseInsertUntil("ejbPostCreate");
	    TableMap tableMap = new TableMap();
	    tableMap.setTableName(info.getTableName());
	    rdbmsEjb.addTableMap(tableMap);
	    rdbmsJar.addWeblogicRdbmsBean(rdbmsEjb);
	    EjbColumnInformation[] infoCols = info.getColumnInfoList();
	    // One field map per column pairs a CMP field with its database column; a null column list
	    // throws here.
	    for (int i = 0; i < infoCols.length; i++) {
		FieldMap fieldMap = new FieldMap();
		EjbColumnInformation infoCol = infoCols[i];
		fieldMap.setCmpField(infoCol.getFieldName());
		fieldMap.setDbmsColumn(infoCol.getColumnName());
		tableMap.addFieldMap(fieldMap);
	    }
	    ((BaseBean) rdbmsEjb).write(eos.cmpOut);
	}
	
	((BaseBean) weblogicEjb).write(eos.ejbOut);

    }

    /**
     * @return the custom data for the specified Ejb
     */
    public EjbCustomData.Ejb getEjbItem(EjbStandardData.Ejb e, ConfigInputStream[] streams) 
	throws IOException {
	return new Wl70EjbItem(e, this, streams);
    }

    /**
     * @param ejbName the name of the ejb
     * @param out An array to be used as an output stream
     */
    public void createEjbModuleCustomData(String ejbName, ConfigOutputStream[] out) throws IOException {
	// A new module gets empty descriptor graphs for both its bean stream and its CMP stream.
	WeblogicEjbJar newEjb = WeblogicEjbJar.createGraph();	

	
	Wl70EjbModuleItem.EjbModOutputStreams eos = new Wl70EjbModuleItem.EjbModOutputStreams(out);
	((BaseBean) newEjb).write(eos.ejbOut);
	((BaseBean) WeblogicRdbmsJar.createGraph()).write(eos.cmpOut);
    }

    /**
     * @return the custom data for the specified module
     */
    public CustomDataRoot getEjbModuleCustomData(EjbModuleStandardData.Module m, ConfigInputStream[] streams) 
	throws IOException {
	return new Wl70EjbModuleItem(this, m, streams);
    }

    /**
     * Writes the custom data for a new application assembly.
     * @param ejbName the name of the assembly
     * @param out An array to be used as an output stream
     */
    public void createAsmCustomData(String ejbName, ConfigOutputStream[] out) 
	throws IOException {
 	BaseBean newEar = WeblogicApplication.createGraph();
	// Only the first stream is used; the array must have at least one element.
	newEar.write(out[0].getOutputStream());
    }

    /**
     * @return the custom data for the specified application assembly.
     */
    public CustomDataRoot getAsmCustomData(StandardData d, ConfigInputStream[] is)  throws IOException {
	// Only the first input stream is read.
	return new Wl70AppAsmItem(this, d, is[0].getInputStream());
    }

    /**
     * Writes the custom data for a new web module.
     * @param ctxName the name of the web module
     * @param out An array to be used as an output stream
     */
    public void createWebModuleCustomData(String ctxName, ConfigOutputStream[] out) 
	throws IOException {
 	WeblogicWebApp newContext = WeblogicWebApp.createGraph();
	// A new web module always starts with an empty reference descriptor so later references have
	// somewhere to go.
	newContext.setReferenceDescriptor(new ReferenceDescriptor());
	((BaseBean) newContext).write(out[0].getOutputStream());
    }

    /**
     * @return the custom data for the specified servlet context.
     */
    public WebCustomData.WebConfigurator getWebModuleCustomData(WebStandardData.WebModule m, ConfigInputStream[] is) 
	throws IOException {
	return new Wl70WebItem(m, this, is);
    }

    public String getInstancePrefix() {
	return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class,
				   "WLASI_WL70Instance");
    }

}
