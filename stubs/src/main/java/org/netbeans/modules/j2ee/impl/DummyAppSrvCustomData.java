/* Stand-in for the host's J2EE server integration: the support and custom data used for a
 * server that gives none for some kind of module: it keeps no files, adds no properties (an empty
 * tab with the server's name), has no children and accepts everything; every part it is asked
 * to make is itself. */
package org.netbeans.modules.j2ee.impl;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class DummyAppSrvCustomData implements
        EjbConfigSupport, EjbModuleConfigSupport, AppAssemblyConfigSupport, WebConfigSupport,
        CustomDataRoot, CustomDialogData,
        EjbCustomData.Ejb, EjbCustomData.MethodCategory, EjbCustomData.Method,
        EjbCustomData.CmpFieldCategory, EjbCustomData.CmpField,
        EjbCustomData.EnvEntryCategory, EjbCustomData.EnvEntry,
        EjbCustomData.EjbRefCategory, EjbCustomData.EjbRef,
        EjbCustomData.EjbLocalRefCategory, EjbCustomData.EjbLocalRef,
        EjbCustomData.ResourceRefCategory, EjbCustomData.ResourceRef,
        EjbCustomData.ResourceEnvRefCategory, EjbCustomData.ResourceEnvRef,
        EjbCustomData.SecurityRoleRefCategory, EjbCustomData.SecurityRoleRef,
        EjbModuleCustomData.Module, EjbModuleCustomData.Ejb,
        AppAssemblyCustomData.App, AppAssemblyCustomData.AppModule,
        WebCustomData.WebConfigurator {

    private Server server;

    public DummyAppSrvCustomData(Server server) {
        this.server = server;
    }

    /** @return an empty property tab named after <code>server</code>. */
    public static Sheet.Set getEmptyTab(Server server) {
        Sheet.Set set = new Sheet.Set();
        String name = server == null ? "" : server.getDisplayName(); // NOI18N
        set.setName(server == null ? "none" : server.getID()); // NOI18N
        set.setDisplayName(name);
        set.setValue("tabName", name); // NOI18N
        return set;
    }

    // ------------------------------------------------------------ CustomData

    public Node[] getChildren(StandardData data) {
        return new Node[0];
    }

    public Sheet.Set[] createSheetSets(StandardData data) {
        return new Sheet.Set[] { getEmptyTab(server) };
    }

    public Component createCustomizer(StandardData data) {
        return null;
    }

    public boolean forServer(Server s) {
        return server == s || (server != null && s != null && server.getID().equals(s.getID()));
    }

    public Server getServer() {
        return server;
    }

    public void saved(ConfigOutputStream[] out) throws IOException {
    }

    public boolean validate(MessageReporter reporter) {
        return true;
    }

    public CustomDialogData getCopy(StandardData data) {
        return this;
    }

    public boolean isCopy() {
        return false;
    }

    public void updateFromCopy(StandardData data, CustomDialogData copy) {
    }

    public CustomDialogPanel getPanel(StandardData data) {
        return null;
    }

    // ------------------------------------------------------------ ConfigSupport

    public String[] getFileExtensions() {
        return new String[0];
    }

    public CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] in) throws IOException {
        return this;
    }

    public void newComponentCreated(String name, ConfigOutputStream[] out) throws IOException {
    }

    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb ejb, ConfigInputStream[] in) throws IOException {
        return this;
    }

    public EjbCustomData.Ejb getCopiedEjbCustomData(EjbStandardData.Ejb ejb, ConfigInputStream[] in) throws IOException {
        return this;
    }

    public void newEjbCreated(String name, ConfigOutputStream[] out, EjbTableInformation table) throws IOException {
    }

    public WebCustomData.WebConfigurator getWebCustomData(WebStandardData.WebModule module, ConfigInputStream[] in) throws IOException {
        return this;
    }

    // ------------------------------------------------------------ bean parts

    public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.MethodCategory cat) {
        return this;
    }

    public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.CmpFieldCategory cat) {
        return this;
    }

    public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EnvEntryCategory cat) {
        return this;
    }

    public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbRefCategory cat) {
        return this;
    }

    public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbLocalRefCategory cat) {
        return this;
    }

    public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceRefCategory cat) {
        return this;
    }

    public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceEnvRefCategory cat) {
        return this;
    }

    public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.SecurityRoleRefCategory cat) {
        return this;
    }

    public EjbCustomData.Method addChild(EjbStandardData.MethodCategory cat, EjbStandardData.Method m) {
        return this;
    }

    public void removeChild(EjbStandardData.MethodCategory cat, EjbStandardData.Method m, EjbCustomData.Method d) {
    }

    public EjbCustomData.CmpField addChild(EjbStandardData.CmpFieldCategory cat, EjbStandardData.CmpField f) {
        return this;
    }

    public void removeChild(EjbStandardData.CmpFieldCategory cat, EjbStandardData.CmpField f, EjbCustomData.CmpField d) {
    }

    public EjbCustomData.EnvEntry addChild(EjbStandardData.EnvEntryCategory cat, EjbStandardData.EnvEntry e) {
        return this;
    }

    public void removeChild(EjbStandardData.EnvEntryCategory cat, EjbStandardData.EnvEntry e, EjbCustomData.EnvEntry d) {
    }

    public EjbCustomData.EjbRef addChild(EjbStandardData.EjbRefCategory cat, EjbStandardData.EjbRef r) {
        return this;
    }

    public void removeChild(EjbStandardData.EjbRefCategory cat, EjbStandardData.EjbRef r, EjbCustomData.EjbRef d) {
    }

    public EjbCustomData.EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory cat, EjbStandardData.EjbLocalRef r) {
        return this;
    }

    public void removeChild(EjbStandardData.EjbLocalRefCategory cat, EjbStandardData.EjbLocalRef r, EjbCustomData.EjbLocalRef d) {
    }

    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory cat, EjbStandardData.ResourceRef r) {
        return this;
    }

    public void removeChild(EjbStandardData.ResourceRefCategory cat, EjbStandardData.ResourceRef r, EjbCustomData.ResourceRef d) {
    }

    public EjbCustomData.ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory cat, EjbStandardData.ResourceEnvRef r) {
        return this;
    }

    public void removeChild(EjbStandardData.ResourceEnvRefCategory cat, EjbStandardData.ResourceEnvRef r, EjbCustomData.ResourceEnvRef d) {
    }

    public EjbCustomData.SecurityRoleRef addChild(EjbStandardData.SecurityRoleRefCategory cat, EjbStandardData.SecurityRoleRef r) {
        return this;
    }

    public void removeChild(EjbStandardData.SecurityRoleRefCategory cat, EjbStandardData.SecurityRoleRef r, EjbCustomData.SecurityRoleRef d) {
    }

    // ------------------------------------------------------------ modules

    public EjbModuleCustomData.Ejb addEjb(EjbModuleStandardData.Ejb ejb) {
        return this;
    }

    public EjbModuleCustomData.Ejb getEjbItem(EjbModuleStandardData.Ejb ejb) {
        return this;
    }

    public void removeEjb(EjbModuleStandardData.Ejb ejb) {
    }

    public ConfigBean getRelationshipsConfigBean(DeploymentStandardData relationships) {
        return null;
    }

    public Packager getPackagingData(EjbModuleStandardData.Module module, J2eeAppStandardData app) {
        return null;
    }

    public void rename(String newName) {
    }

    public AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule module) {
        return this;
    }

    public AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule module) {
        return this;
    }

    public void removeModule(J2eeAppStandardData.AppModule module) {
    }

    public ConfigBean getConfigBean(DeploymentStandardData client) {
        return null;
    }

    public ConfigBean addClientModule(DeploymentStandardData client) {
        return null;
    }

    public void removeClientModule(DeploymentStandardData client) {
    }

    public AppAssemblyCustomData.ClientSupport getClientSupport(J2eeAppStandardData app) {
        return null;
    }

    public void exportClientSupport(J2eeAppStandardData app) {
    }

    /** @return null: the server adds nothing to archives. */
    public Packager getPackagingData(J2eeAppStandardData app) {
        return null;
    }

    public void securityRolesModified(J2eeAppStandardData app, J2eeAppStandardData.NameMapping[] mappings) {
    }

    public CustomDialogData getServletJspCustomData(WebStandardData.ServletJspData data) {
        return this;
    }

    public CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData data) {
        return this;
    }

    public CustomDialogData getEjbLocalRefCustomData(WebStandardData.EjbLocalRefData data) {
        return this;
    }

    public CustomDialogData getResourceRefCustomData(WebStandardData.ResourceRefData data) {
        return this;
    }

    public CustomDialogData getResourceEnvRefCustomData(WebStandardData.ResourceEnvRefData data) {
        return this;
    }

    public CustomDialogData getEnvEntryCustomData(WebStandardData.EnvironmentEntryData data) {
        return this;
    }

    public CustomData getJarCustomData(WebStandardData.WebJar data) {
        return this;
    }

    public void setExtraClassPath(File[] files) {
    }
}
