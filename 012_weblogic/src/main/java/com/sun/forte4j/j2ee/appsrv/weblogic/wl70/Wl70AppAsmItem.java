/*
 * Holds the WebLogic 7.0 application-level descriptor for a J2EE application and exposes it to the
 * IDE. The constructor parses the descriptor graph from a stream, or starts an empty one, and then
 * registers a listener so later changes to the graph mark the application modified. A property
 * sheet tab edits the security realm name in that graph. saved() writes the graph to the first
 * output stream. The packager clones the graph, sets the doctype from a bundled descriptor
 * resource and adds the result under META-INF in the final archive. The module, client and child
 * hooks return null or do nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.Security;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class Wl70AppAsmItem
	implements org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData.App, WeblogicConstants {

    /**
     * Tab titles and property labels are read from the resource bundle of the Installer class.
     */
    private final static ResourceBundle bundle = NbBundle.getBundle(Installer.class);
    private String WEBLOGIC_APP_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/App70Desc.xml";
    private Server server;
    private J2eeAppStandardData j2eeApp;
    WeblogicApplication wlApp;

    Wl70AppAsmItem(Server s, StandardData j2eeApp, InputStream wlInstream)
	throws java.io.IOException{
	this.server = s;
	this.j2eeApp = (J2eeAppStandardData)j2eeApp;
	// A missing stream, or one reporting no available bytes, yields a fresh empty graph. The
	// application is then flagged as modified, since no stored descriptor was read.
	if(wlInstream == null || wlInstream.available() == 0) {
	    wlApp = new WeblogicApplication();
	    this.j2eeApp.itemModified();
	} else
	    wlApp = WeblogicApplication.createGraph(wlInstream);
	// The listener is attached only after wlApp is assigned in either branch, so both a parsed
	// graph and a new graph report their changes.
	addListeners();
    }

    private void addListeners(){
	( (BaseBean) wlApp).addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent event) {
		// Any property change in the descriptor graph, such as a realm edit made through the
		// property sheet, flags the owning application as modified.
		j2eeApp.itemModified();
	    }
	});
    }

    public org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule module) {
	return null;
    }


    public void removeModule(J2eeAppStandardData.AppModule module) { }

    public org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule module) {
	return null;
    }

    public ConfigBean getConfigBean(DeploymentStandardData dmodule) {
	return null;
    }

    public ConfigBean addClientModule(DeploymentStandardData dmodule) {
	return null;
    }


    public void removeClientModule(DeploymentStandardData dmodule) {
    return ;
    }

    public org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData.ClientSupport 
	getClientSupport(J2eeAppStandardData j2eeApp) {
	return null;
    }

    public void exportClientSupport(J2eeAppStandardData j2eeApp) { }

    /** Writes the WebLogic application descriptor to the first of the given streams.
     * @param streams array of streams where component is saved (they are still open)
     */
    public void saved(ConfigOutputStream[] streams) throws java.io.IOException {
	((BaseBean)wlApp).write( streams[0].getOutputStream() );
    }

    public void rename(java.lang.String newName) {
    }
    /** Returns a packager that adds the WebLogic application descriptor
     * to the META-INF directory of the final archive.
     */
    public org.netbeans.modules.j2ee.server.Packager getPackagingData(J2eeAppStandardData j2eeApp) {

	return new org.netbeans.modules.j2ee.server.Packager() {

	    public org.netbeans.modules.jarpackager.api.ArchiveEntry[] 
		getJarInput(StandardData source, Collection mappings) { return null; }

	    public org.netbeans.modules.jarpackager.api.ArchiveEntry[] 
		getFinalJarInput(StandardData source, Collection mappings) {
		// The bundled resource supplies the doctype public and system ids and the entry file name.
		// If it cannot be found, packaging fails with IllegalArgumentException.
		InputStream appStream = getClass().getClassLoader().getResourceAsStream(WEBLOGIC_APP_XML_DESC);

		if (appStream == null) throw new IllegalArgumentException("Failed to get locate resource"+WEBLOGIC_APP_XML_DESC);
		WeblogicXmlDescriptor wlInfo = WeblogicXmlDescriptor.createGraph(appStream);

		// The doctype is set on a clone rather than on wlApp itself.
		WeblogicApplication wlApp70 = (WeblogicApplication)((BaseBean)wlApp).clone();

		((BaseBean)wlApp70).graphManager().setDoctype( wlInfo.getDoctypePublicId(), wlInfo.getDoctypeSystemId());

		return createArchiveEntries(wlApp70, wlInfo);
	    }

	    public boolean validate(StandardData source, Collection mappings,
				    org.netbeans.modules.j2ee.server.MessageReporter reporter) {return true; }

	    public void archiveCreated(StandardData source) { }
                
	    private org.netbeans.modules.jarpackager.api.ArchiveEntry[] 
		createArchiveEntries(WeblogicApplication wlApp70, WeblogicXmlDescriptor wlInfo) {
		// The result is always a one-element array. If writing the graph throws IOException, the
		// stack trace is printed and the single slot stays null.
		UTF8ArchiveEntry[] ret = new UTF8ArchiveEntry[1];
		try {
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    ((BaseBean)wlApp70).write(baos);
		    // The written bytes are decoded as UTF-8 and stored under META-INF/ followed by the
		    // file name from the bundled descriptor.
		    ret[0] = new UTF8ArchiveEntry("META-INF/"+wlInfo.getFileName(), baos.toString("UTF8"));
		}catch(java.io.IOException e) {
		    e.printStackTrace();
		}
		return ret;
	    }
	};
    }

    private String getStringValue(String val) {
	return val == null ? "" : val;
    }

    public org.openide.nodes.Node[] getChildren(StandardData stdData) {
	return null;
    }

    /**
     * Create property sets for this customizer item.
     * Each property set represents one tab; here a single tab
     * holding the security realm property is returned.
     */
    public org.openide.nodes.Sheet.Set[] createSheetSets(StandardData stdData) {
	Sheet.Set tab = new Sheet.Set();

	// The single tab takes its name from the bundle and carries a help ID for the application
	// properties page.
	tab.setName(bundle.getString("TTL_TabName70"));
	tab.setValue("helpID", "weblogic7plgn_j2ee_app_properties");

	createSecurityRealmProperty(tab);

	return new Sheet.Set[] { tab};
    }
    
    public java.awt.Component createCustomizer(StandardData stdData) {
	return null;
    }

    public Server getServer() { return server; }

    /**
     * Matching compares by reference against the server given to the constructor, not by equality.
     */
    public boolean forServer(Server server) { return server == this.server; }

    public void securityRolesModified(J2eeAppStandardData j2eeApp, J2eeAppStandardData.NameMapping[] map) { }

    //CPPCHECK_NON_INIT: 0 - this.wlApp - initialized in the contructor
    //CPPCHECK_NON_INIT: 1 - this.wlApp - initialized in the contructor
    private void createSecurityRealmProperty(Sheet.Set sheetSet) {
	Node.Property prop = new PropertySupport.ReadWrite("SecurityRealm", String.class, bundle.getString("TTL_SecurityRealm"),
							   bundle.getString("TTL_SecurityRealm_Tip")) {
	    public Object getValue() {
		org.netbeans.modules.schema2beans.BaseBean secBean =
		    (org.netbeans.modules.schema2beans.BaseBean) (wlApp.getSecurity());
		// When there is no security element, the realm is shown as an empty string instead of
		// null.
		if (secBean == null) {
		    return "";
		}
		Security sec = (Security) secBean;
		return sec.getRealmName();
	    }
		//CPPCHECK_NON_INIT: 0 - secBean - initialized in each path of control flow
	    
	    public void setValue(Object x) {
		org.netbeans.modules.schema2beans.BaseBean secBean =
		    (org.netbeans.modules.schema2beans.BaseBean) (wlApp.getSecurity());

		Security sec;
		// On the first edit a new security element is created. An existing one is cloned, updated
		// and set back through setSecurity, so the change goes through the graph's setter.
		if (secBean == null) {
		    sec = new Security();
		} else {
		    sec = (Security) secBean.clone();
		}

		sec.setRealmName((String) x);
		wlApp.setSecurity(sec);
	    }
	};
	sheetSet.put(prop);
    }
}
