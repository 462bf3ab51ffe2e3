/*
 * Connects a WebLogic 7.0 server to application-client configuration. It creates empty config
 * beans and saves and restores them from streams, all through Wl70AppClientConfigBean. writeGraph
 * copies a descriptor while dropping its StudioData element, so studio-only data such as client
 * command arguments is left out of the written copy.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.AppClientSupport;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ApplicationClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.schema2beans.BaseBean;

//********************************************************************************
public class Wl70AppClientSupport extends AppClientSupport implements AppClientConfigSupport {

	/**
	 * Server this support belongs to, returned by getWeblogicServer.
	 */
	Wl70Server server;

	//----------------------------------------------------------------------------
	public Wl70AppClientSupport(Wl70Server server) {
		this.server = server;
	}

	//----------------------------------------------------------------------------
	public ConfigBean getClientConfigBean(StandardDDBean ddBean) {
		// Each call gives a new, empty descriptor for ddBean.
		return new Wl70AppClientConfigBean(ddBean);
	}

	//----------------------------------------------------------------------------
	public void saveClientConfigBean(ConfigBean config, OutputStream out) throws IOException {
		((Wl70AppClientConfigBean)config).save(out);
	}

	//----------------------------------------------------------------------------
	public ConfigBean restoreClientConfigBean(StandardDDBean ddBean, InputStream in) throws ConfigurationException {
		// A null or empty stream yields an empty descriptor, and a parse failure comes back as a
		// ConfigurationException.
		return new Wl70AppClientConfigBean(ddBean, in);
	}

	//----------------------------------------------------------------------------
	public void writeGraph(InputStream in, OutputStream out) throws IOException {
		// Here the stream is parsed directly, with no probe for empty input.
		ApplicationClient appClient = ApplicationClient.createGraph(in);
		// Removes the StudioData element so the written descriptor does not contain it.
		appClient.setStudioData(null);
		((BaseBean)appClient).write(out);
	}

	public WeblogicServer getWeblogicServer() {
		return server;
	}
}
