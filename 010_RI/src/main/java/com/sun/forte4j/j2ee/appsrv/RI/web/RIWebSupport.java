/*
 * Connects RI web module configuration to the server framework, where each module has exactly one
 * config stream whose extension is EXT. newComponentCreated writes a fresh descriptor graph
 * holding one Web entry named after the module. getCustomData and getWebCustomData read that
 * stream back into an RIWebTopItem. Every entry point that touches streams checks them first with
 * checkStreams.
 */
package com.sun.forte4j.j2ee.appsrv.RI.web;

import com.sun.forte4j.j2ee.appsrv.RI.Logger;
import com.sun.forte4j.j2ee.appsrv.RI.RIServer;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.openide.util.NbBundle;

/**
 * Web module configuration for the RI server: each web module keeps its RI data (servlet
 * principals, JNDI names of its references) in one config file of extension EXT.
 */
public class RIWebSupport implements WebConfigSupport {

    public static final String EXT = "webj2eeri"; // NOI18N

    RIServer server;

    public RIWebSupport(RIServer server) {
	this.server = server;
    }

    public String[] getFileExtensions() {
	return new String[] { EXT };
    }

    public CustomDataRoot getCustomData(StandardData standardData, ConfigInputStream[] streams)
	throws IOException {
	return getWebCustomData((WebStandardData.WebModule) standardData, streams);
    }

    public void newComponentCreated(String name, ConfigOutputStream[] streams) throws IOException {
	checkStreams(streams);
	try {
	    // An IOException passes through unchanged. Any other failure becomes a RuntimeException
	    // carrying only the message, so callers see just these two kinds.
	    J2eeRiSpecificInformation graph = J2eeRiSpecificInformation.createGraph();
	    Web web = new Web();
	    web.setDisplayName(name);
	    graph.addWeb(web);
	    graph.write(streams[0].getOutputStream());
	} catch (IOException e) {
	    throw e;
	} catch (Throwable t) {
	    throw new RuntimeException(t.getMessage());
	}
    }

    public WebCustomData.WebConfigurator getWebCustomData(WebStandardData.WebModule module,
							  ConfigInputStream[] streams) throws IOException {
	checkStreams(streams);
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 9, 150,
				  "RIWebSupport : getWebCustomData(" + module + ")"); // NOI18N
	try {
	    // Unlike newComponentCreated, a failure other than IOException is logged and printed here,
	    // and null is returned instead of an exception.
	    return new RIWebTopItem(module, server, streams[0].getInputStream());
	} catch (IOException e) {
	    throw e;
	} catch (Throwable t) {
	    Logger.logger.println(1, Logger.id, 0, 0,
				  "Got exception creating web top item for Reference Implementation:" + t); // NOI18N
	    t.printStackTrace();
	    return null;
	}
    }

    private static void checkStreams(Object[] streams) {
	// Accepts only an array holding exactly one non-null stream whose extension equals EXT. For
	// example, null, two streams, or one stream with another extension throw
	// IllegalStateException. An element that is not a ConfigInputStream is cast to
	// ConfigOutputStream.
	if (streams == null || streams.length != 1 || streams[0] == null
	    || !EXT.equals(streams[0] instanceof ConfigInputStream
			   ? ((ConfigInputStream) streams[0]).getFileExtension()
			   : ((ConfigOutputStream) streams[0]).getFileExtension()))
	    throw new IllegalStateException(NbBundle.getMessage(RIWebSupport.class, "FilesArgumentBad")); // NOI18N
    }
}
