package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.openide.TopManager;

/**
 * Web configuration support for a WeblogicServer; it forwards creation and loading of web module
 * custom data to that server.
 */
public class WeblogicWebSupport
    implements WebConfigSupport {
    public static final String EXT = "webweblogic";
    public static final String EXT70 = "webwl70";
    //CPPCHECK_NON_INIT: server - set by the constructor's parameter
    WeblogicServer server;

    public WeblogicWebSupport(WeblogicServer s) {
	server = s;
    }
    /** Get file extensions of filesytem objects that implement this service.
     * <P>
     * Extensions should be returned in lowercase without any dots.
     * E.g. <code>jar</code>.
     *
     * @return array of file extensions that are managed by this provider
     */
    public String[] getFileExtensions() {
	// A Wl70Server claims only the 7.0 extension unless upgrade is desired, in which case it also
	// claims the older one so those files can still be opened.
	if (server instanceof Wl70Server) {
	    if (Installer.isUpgradeDesired())
		return new String[] { EXT70, EXT };
	    else 
		return new String[] { EXT70 };
	}
	else
	    return new String[] { EXT };
    }

    /**
     * The cast assumes the standard data is always a web module; any other type throws
     * ClassCastException.
     */
    public CustomDataRoot getCustomData(StandardData standardData, ConfigInputStream[] inputStreams) throws java.io.IOException {
	return getWebCustomData((WebStandardData.WebModule)standardData, inputStreams);
    }

    /** Called after component is created. 
     * This allow the plugin to create it's specific data.
     * Typical usage is for asociating deployment descriptors with files.
     *
     * @param domPath the path in DOM notation
     * @param outputStreams the OutputStreams of deployment descriptor files associated with component.  (null in case when resource type doesn't specify any data)
     */
    public void newComponentCreated(String domPath, ConfigOutputStream[] outputStreams) throws java.io.IOException {
	newWebModCreated(domPath, outputStreams);
    }


    /**
     * Never throws: an IOException goes to the error manager, any other Throwable is logged and
     * printed, and in both cases null is returned.
     */
    public WebCustomData.WebConfigurator getWebCustomData(WebStandardData.WebModule node, ConfigInputStream[] streams ) {
	if (Logger.debug) {
	    Logger.logger.println(7,Logger.id,10,150,
				  "WeblogicWebSupport : getWebCustomData(URI = " + node +
				  ", webObj = " + node + ")");
	    // Logs the call stack only when debugging, to show who requested the custom data.
	    Logger.logger.println(7,Logger.id,10,255,Logger.logger.stackTrace());
	}

	try {
	    WebCustomData.WebConfigurator result = server.getWebModuleCustomData(node, streams);
	    
	    if (Logger.debug) {
		Logger.logger.println(7,Logger.id,10,150,"WeblogicWebSupport : getWebCustomData(returning " + result);
	    }
	    return result;
	} catch (java.io.IOException ioe) {
	    TopManager.getDefault().getErrorManager().notify(ioe); // this is to process ioe by Exception Manager
	} catch (Throwable t) {
	    Logger.logger.println(1,
				  Logger.id,
				  0,
				  0,
				  "Got exception creating web top item for Weblogic Server:" + t);
	    t.printStackTrace();
	}

	return null;
    }

    /**
     * IOException passes through unchanged; any other Throwable is rewrapped as a RuntimeException
     * that keeps only its message.
     */
    public void newWebModCreated(String name, ConfigOutputStream[] streams ) throws java.io.IOException {
	if (Logger.debug) {
	    Logger.logger.println(7,Logger.id,10,150,
				  "WeblogicWebSupport : newWebModCreated(name = " + name);
	}
	try {
	    server.createWebModuleCustomData(name, streams);

	} catch (java.io.IOException ioe) {
	    throw ioe;
	} catch (Throwable t) {
	    throw new RuntimeException(t.getMessage());
	}
    }
}
