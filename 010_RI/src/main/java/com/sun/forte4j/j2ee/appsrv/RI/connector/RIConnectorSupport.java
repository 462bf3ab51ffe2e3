/*
 * Connects the connector configuration API to RIConnectorConfigBean: it creates new beans, saves
 * them and restores them from a stream, passing each call on to that class. createRar copies the
 * source archive file byte for byte to the result location and reports any copy failure to the
 * user.
 */
package com.sun.forte4j.j2ee.appsrv.RI.connector;

import com.sun.forte4j.j2ee.appsrv.RI.RIUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/* NetBeans module support for operating with Connector (RAR) modules and
 * additional ra.xml-like metadata.
 */

public class RIConnectorSupport implements ConnectorConfigSupport {

    /**
     * Shared by all instances and loaded once when the class is initialized.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(RIUtil.class);

    /** Implement ConnectorConfigSupport. */

    public ConfigBean getConnectorConfigBean(StandardDDBean o) throws ConfigurationException {
        return new RIConnectorConfigBean(o);
    }
    
    /**
     * The cast requires config to be a bean this class created or restored; any other ConfigBean
     * fails here with ClassCastException.
     */
    public void saveConnectorConfigBean(ConfigBean config, OutputStream out) throws IOException {
        ((RIConnectorConfigBean)config).save(out);
    }
    
    public ConfigBean restoreConnectorConfigBean(StandardDDBean o, InputStream config) throws ConfigurationException {
        // A stream that cannot be parsed surfaces as the ConfigurationException thrown by that
        // constructor.
        return new RIConnectorConfigBean(o, config);
    }
    
    public void createRar(FileArchiveResource archive, InputStream config, File resultArchive) {
        try {
            // The copy takes the archive's file as it is, with no change to its contents.
            RIUtil.copyFile(archive.getFile(), resultArchive);
        } catch(IOException e) {
            // Copy errors are caught here and not rethrown, so the caller gets no signal of
            // failure beyond this dialog naming the file and the error text.
            TopManager.getDefault().notify(new NotifyDescriptor.Message
                    (NbBundle.getMessage(RIUtil.class, "MSG_WriteJarFailed",resultArchive.getName(),e.getMessage()), 0));
            // The exception is also passed to the error manager so its details are recorded beyond
            // the dialog.
            TopManager.getDefault().getErrorManager().notify(1,e);
        }
    }
    
}
