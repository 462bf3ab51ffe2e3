/*
 * Connects the IDE's application-client support to RIACConfigBean: it creates, saves and restores
 * that bean. It also builds the RI client jar. On export, the RI-specific DD is parsed from a
 * stream, and only its AppClient is copied into a new graph. That graph is turned into XML and
 * handed to RIUtil.addFilesToJar as a META-INF/sun-j2ee-ri.xml entry, together with the source
 * archive file and the target jar.
 */
package com.sun.forte4j.j2ee.appsrv.RI.appclient;

import com.sun.forte4j.j2ee.appsrv.RI.RIUtil;
import com.sun.forte4j.j2ee.appsrv.RI.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.RI.dd.AppClient;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class RIAppClientSupport implements AppClientConfigSupport {
    private static ResourceBundle bundle = NbBundle.getBundle(RIUtil.class);
    public static final String J2EE_DD_FILENAME = "META-INF/sun-j2ee-ri.xml";

    public ConfigBean getClientConfigBean(StandardDDBean dd) {
	return new RIACConfigBean(dd);
    }
    
    public void saveClientConfigBean(ConfigBean bean, OutputStream os) throws IOException {
	((RIACConfigBean)bean).save(os);
    }
    
    public ConfigBean restoreClientConfigBean(StandardDDBean dd, InputStream is) throws ConfigurationException {
	return new RIACConfigBean(dd, is);
    }
    
    public void exportClient(FileArchiveResource far, 
			     InputStream ddIS, AppAssemblyCustomData.ClientSupport stdSupport, File generatedClientJarFile) {
	
	// Failures are shown to the user in an error dialog rather than thrown, so callers get no
	// signal that the jar was not made.
	try {
	    J2eeRiSpecificInformation info;
	    
	    info = J2eeRiSpecificInformation.createGraph(ddIS);

	    // A null graph is reported with the same message as a graph that has no AppClient.
	    if (info == null)
		throw new ConfigurationException(bundle.getString("MSG_BadClientDD"));

	    createRIClientJar(far, info, generatedClientJarFile);
	}
	catch (Exception ex) {
	    TopManager.getDefault().notify
		(new NotifyDescriptor.Message(bundle.getString("MSG_ErrorCreatingRIClientJar")+ex, 
					      NotifyDescriptor.ERROR_MESSAGE));
	}
    }

    public static void createRIClientJar(FileArchiveResource far, J2eeRiSpecificInformation info,
					 File generatedClientJarFile) 
	throws ConfigurationException, IOException {

	AppClient cfgAppClient = info.getAppClient();

	if (cfgAppClient == null)
	    throw new ConfigurationException(bundle.getString("MSG_BadClientDD"));
	
	// The new graph carries only the AppClient, so plugin data such as the client jar path and
	// arguments is left out of the jar's descriptor.
	J2eeRiSpecificInformation cInfo = new J2eeRiSpecificInformation();
	// A clone gives the new graph its own copy instead of sharing the element of the caller's
	// graph.
	cInfo.setAppClient((AppClient)cfgAppClient.clone());

	String cSUNDDString = RIUtil.getXmlAsString(cInfo);
	
	UTF8ArchiveEntry cSUNDDArchEntry = 
	    new UTF8ArchiveEntry(J2EE_DD_FILENAME, cSUNDDString);
	RIUtil.addFilesToJar(far.getFile(), generatedClientJarFile, new ArchiveEntry[] {cSUNDDArchEntry});
    }

}
