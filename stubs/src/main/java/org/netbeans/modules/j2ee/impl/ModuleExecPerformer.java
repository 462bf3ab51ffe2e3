/* Stand-in for the host's J2EE server integration: deploys a module that no factory takes (an EJB
 * module) as the host does itself: to the instance its data object answers for AppServerInstance
 * (the module's target instance), with its standard data, as an application that holds that one
 * module, the way an application is deployed: the server checks the module first, and adds to the
 * application's archive what it adds to any application's (the RI its sun-j2ee-ri.xml). */
package org.netbeans.modules.j2ee.impl;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigSupport;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.AppChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

class ModuleExecPerformer extends DefaultExecPerformer {

    private final EjbModuleStandardData.Module module;

    ModuleExecPerformer(DataObject dobj, EjbModuleStandardData.Module module) {
        super(dobj);
        this.module = module;
    }

    /** @return the standard data of an EJB module's data object (its getStandardData()), or null. */
    static EjbModuleStandardData.Module moduleOf(DataObject dobj) {
        try {
            Object sd = dobj.getClass().getMethod("getStandardData", new Class[0]).invoke(dobj, new Object[0]); // NOI18N
            return sd instanceof EjbModuleStandardData.Module ? (EjbModuleStandardData.Module) sd : null;
        } catch (Exception e) {
            return null;
        }
    }

    protected ServerInstance getServerInstance() {
        return (ServerInstance) getDataObject().getCookie(AppServerInstance.class);
    }

    protected ModuleStandardData getModuleData() {
        return ModuleStandardDataImpl.get(new App());
    }

    protected ModuleChangeEvent[] getModuleEvents(Progress progress) {
        return null;
    }

    protected boolean tryIncremental() {
        return false;
    }

    protected void startClient() {
    }

    protected ProgressObject getProgressObject() {
        return null;
    }

    /** The application of the one module: its ear holds the module's archive, named in its
     *  application.xml, and the entries that the server's data of the application adds. */
    private class App implements J2eeAppStandardData, ArchiveResource, J2eeAppStandardData.AppModule, J2eeAppStandardData.Module {
        private final String name = getDataObject().getName();
        private Server server;
        private AppAssemblyCustomData.App data;

        public ArchiveResource getResource(Server server) {
            this.server = server;
            return this;
        }

        /** @return the ear written, or null when the server's check of the module failed (the user
         *  is told why) or its archive was not written. */
        public String getArchiveFileName() {
            // the server checks the module, as it does when an application holding it is written
            EjbModuleCustomData.Module data = module.getCustomData(server);
            if (data != null && !data.validate(new MessageReporter() {
                public void message(ResourceBundle bundle, String key, Object[] args) {
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(
                        MessageFormat.format(bundle.getString(key), args), NotifyDescriptor.ERROR_MESSAGE));
                }

                public void status(int status) {
                }
            })) {
                return null;
            }
            String jar = module.getResource(server).getArchiveFileName();
            if (jar == null) {
                return null;
            }
            try {
                File dir = File.createTempFile("deploy", ""); // NOI18N
                dir.delete();
                dir.mkdirs();
                File ear = new File(dir, name + ".ear"); // NOI18N
                JarOutputStream out = new JarOutputStream(new FileOutputStream(ear));
                out.putNextEntry(new JarEntry("META-INF/application.xml")); // NOI18N
                FileUtil.copy(getXML(), out);
                out.putNextEntry(new JarEntry(name + ".jar")); // NOI18N
                InputStream in = new FileInputStream(jar);
                FileUtil.copy(in, out);
                in.close();
                AppAssemblyCustomData.App app = getCustomData(server);
                Packager p = app == null ? null : app.getPackagingData(this);
                ArchiveEntry[] more = p == null ? null : p.getFinalJarInput(this, new ArrayList());
                for (int i = 0; more != null && i < more.length; i++) {
                    out.putNextEntry(new JarEntry(more[i].getName()));
                    in = more[i].createInputStream();
                    FileUtil.copy(in, out);
                    in.close();
                }
                out.close();
                return ear.getPath();
            } catch (IOException e) {
                ErrorManager.getDefault().notify(e);
                return null;
            }
        }

        public InputStream getJarFile() throws IOException {
            return new FileInputStream(getArchiveFileName());
        }

        public InputStream getXML() throws IOException {
            return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" // NOI18N
                + "<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">\n" // NOI18N
                + "<application>\n  <display-name>" + name + "</display-name>\n" // NOI18N
                + "  <module>\n    <ejb>" + name + ".jar</ejb>\n  </module>\n</application>\n").getBytes("UTF-8")); // NOI18N
        }

        public String getAppName() {
            return name;
        }

        public String getDisplayName() {
            return name;
        }

        public String getDescription() {
            return null;
        }

        public Icon getIcon() {
            return null;
        }

        public SecurityRole[] getSecurityRole() {
            return new SecurityRole[0];
        }

        public Module[] getModule() {
            return new Module[] { this };
        }

        public AppModule[] getAppModules() {
            return new AppModule[] { this };
        }

        public NameMapping[] getEjbNameMappings() {
            return new NameMapping[0];
        }

        /** @return the server's data of the application, as it makes it for a new application
         *  (none of its files there yet), or null when the server has none. */
        public AppAssemblyCustomData.App getCustomData(Server server) {
            ConfigSupport cs = server instanceof AppServer ? ((AppServer) server).getApplicationConfigSupport() : null;
            if (data == null && cs != null) {
                String[] ext = cs.getFileExtensions();
                ConfigInputStream[] in = new ConfigInputStream[ext.length];
                for (int i = 0; i < ext.length; i++) {
                    in[i] = new CfgInStrmSupport(null, ext[i]);
                }
                try {
                    data = (AppAssemblyCustomData.App) cs.getCustomData(this, in);
                } catch (IOException e) {
                    ErrorManager.getDefault().notify(e);
                }
            }
            return data;
        }

        public void addAppChangeListener(AppChangeListener l) {
        }

        public void removeAppChangeListener(AppChangeListener l) {
        }

        public void itemModified() {
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
        }

        // the one module, as the application holds it (its entry in application.xml)

        public Module getApplicationDDData() {
            return this;
        }

        public StandardData getAltDDData() {
            return module;
        }

        public StandardData getModuleStandardData() {
            return module;
        }

        public boolean isWebModule() {
            return false;
        }

        public boolean isEjbModule() {
            return true;
        }

        public boolean isConnectorModule() {
            return false;
        }

        public boolean isJavaModule() {
            return false;
        }

        public String getConnector() {
            return null;
        }

        public String getEjb() {
            return name + ".jar"; // NOI18N
        }

        public String getJava() {
            return null;
        }

        public Web getWeb() {
            return null;
        }

        public String getAltDd() {
            return null;
        }
    }
}
