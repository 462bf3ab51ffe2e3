/*
 * Application-level assembly data for a server, holding nothing but the Server passed to the
 * constructor. The module, client-support and config-bean operations do nothing and return null.
 * Packaging hands back a Packager that supplies no archive entries and always passes validation.
 * The property sheet gets one empty set, whose name comes from the resource bundle and which
 * carries a help ID. getServer and forServer both rely on the stored server reference.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.awt.Component;
import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.util.Collection;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 *  Container for the application item properties
 *
 */
public class WeblogicAppAsmItem implements AppAssemblyCustomData.App {
    
    private static final String NAME_ATTR = "Name"; // NOI18N
    
    private static final String GROUP_PROP = "Group"; // NOI18N
    
    /**
     * Loaded once for the class; createSheetSets reads its TTL_TabName key for the tab title.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle (WeblogicAppAsmItem.class);
    
    /**
     * Only server is stored; appData and the input streams are not read, so no descriptor content
     * is parsed when the object is built.
     */
    WeblogicAppAsmItem(Server server, StandardData appData, ConfigInputStream[] in) throws IOException {
        this.server = server;
    }
    
    /**
     * Creates no module item and returns null, matching getModuleItem, which also returns null for
     * every module.
     */
    public AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule module) {
        return null;
    }
    
    public void removeModule(J2eeAppStandardData.AppModule module) {
    }
    
    public AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule module) {
        return null;
    }
    
    public ConfigBean getConfigBean(DeploymentStandardData deploymentData) {
        return null;
    }
    
    public ConfigBean addClientModule(DeploymentStandardData deploymentData) {
        return null;
    }
    
    public void removeClientModule(DeploymentStandardData deploymentData) {
    }
    
    public AppAssemblyCustomData.ClientSupport getClientSupport(J2eeAppStandardData appData) {
        return null;
    }
    
    public void exportClientSupport(J2eeAppStandardData appData) {
    }
    
    /**
     * Writes nothing to the output streams, so saving adds no server-specific content.
     */
    public void saved(ConfigOutputStream[] out) throws IOException {
    }
    
    public void rename(String s) {}
    
    /**
     *  Returns the data object for packaging application archives
     *
     *  @param appData the associated config data
     */
    public org.netbeans.modules.j2ee.server.Packager getPackagingData(J2eeAppStandardData appData) {
        // A new anonymous Packager is returned on each call, and its methods ignore root and
        // deployedModules. Both jar-input methods return null, validate returns true without
        // reporting to the MessageReporter, and archiveCreated does nothing.
        return new Packager() {
                
                private final ResourceBundle bundle = NbBundle.getBundle (WeblogicAppAsmItem.class);
                
                public ArchiveEntry[] getJarInput(StandardData root, Collection deployedModules) {
                    return null;
                }
                
                public ArchiveEntry[] getFinalJarInput(StandardData root, Collection deployedModules) {
                    return null;
                }
                
                public boolean validate(StandardData root, Collection deployedModules, MessageReporter reporter) {
                    return true;
                }
                
                public void archiveCreated(StandardData root) {
                    
                }
            };
    }
    
    private String getStringValue (String str) {
        return str == null ? "" : str; // NOI18N
    }
    
    public Node[] getChildren(StandardData arg) {
        return null;
    }
    
    /**
     * Builds a single Sheet.Set with no properties. Its name is the bundle's TTL_TabName string,
     * and the "helpID" value links the tab to its help page.
     */
    public Sheet.Set[] createSheetSets(StandardData weblogicData) {
        Sheet.Set ps = new Sheet.Set ();
        ((FeatureDescriptor) ps).setName (bundle.getString("TTL_TabName")); // NOI18N
        ((FeatureDescriptor) ps).setValue ("helpID", "propertysheets_j2ee_app_prop_weblogic_html"); // NOI18N
        return new Sheet.Set[] { ps };
    }
    
    public Component createCustomizer(StandardData appData) {
        return null;
    }
    
    /**
     * Returns the reference given to the constructor, so it is null if null was passed in.
     */
    public Server getServer() {
        return server;
    }
    
    /**
     * Uses reference identity, so a distinct Server instance gives false even when it describes
     * the same server.
     */
    public boolean forServer(Server server) {
        return server == this.server;
    }
    
    public void securityRolesModified(J2eeAppStandardData appData, J2eeAppStandardData.NameMapping[] mappings) {
    }
    
    /**
     * Assigned only in the constructor and never changed elsewhere in this class.
     */
    private Server server;
}
