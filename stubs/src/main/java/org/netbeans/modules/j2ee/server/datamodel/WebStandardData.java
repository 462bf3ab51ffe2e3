/* Stand-in for the host's J2EE server integration API: the standard data of a web module: the
 * module (document base, servlets, JSPs, jars) and its deployment descriptor (web.xml) with
 * its parts; each part knows the module it belongs to. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.io.File;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;

public interface WebStandardData extends StandardData {

    /** @return the web module this data belongs to. */
    public WebModule getWebModule();

    /** A web module. */
    public interface WebModule extends StandardData {
        public WebDDData getDD();
        /** @return the root directory of the module's files. */
        public File getDocumentBase();
        /** @return the resource at <code>path</code> (relative to the document base), or null. */
        public WebResource findResource(String path);
        public WebJsp[] getJsps();
        public WebServlet[] getServlets();
        public WebJar[] getJars();
        /** @return the war of the module as built for <code>server</code> (inside <code>app</code>, may be null). */
        public FileArchiveResource getResource(Server server, J2eeAppStandardData app);
        public CustomData getCustomData(Server server);
        /** The custom data of a server changed. */
        public void customDataModified();
        public void addWebChangeListener(WebChangeListener l);
        public void removeWebChangeListener(WebChangeListener l);
    }

    /** A file of a web module. */
    public interface WebResource extends WebStandardData {
    }

    public interface WebJsp extends WebResource {
    }

    public interface WebServlet extends WebResource {
        public String getClassName();
    }

    public interface WebJar extends WebResource {
    }

    /** The deployment descriptor (web.xml) of a web module. */
    public interface WebDDData extends WebStandardData {
        public String getDescription();
        public String getDisplayName();
        public IconData getIcon();
        public boolean getDistributable();
        public Integer getSessionTimeout();
        public String[] getWelcomeFileList();
        public ContextParamData[] getContextParams();
        public ServletJspData[] getServletsJsps();
        public ServletMappingData[] getServletMappings();
        public FilterData[] getFilters();
        public FilterMappingData[] getFilterMappings();
        public ListenerData[] getListeners();
        public MimeMappingData[] getMimeMappings();
        public ErrorPageData[] getErrorPages();
        public TagLibData[] getTagLibs();
        public ResourceRefData[] getResourceRefs();
        public ResourceEnvRefData[] getResourceEnvRefs();
        public EnvironmentEntryData[] getEnvironmentEntries();
        public EjbRefData[] getEjbRefs();
        public EjbLocalRefData[] getEjbLocalRefs();
        public SecurityConstraintData[] getSecurityConstraints();
        public SecurityRoleData[] getSecurityRoles();
        public LoginConfigData getLoginConfig();
        public CustomData getCustomData(Server server);
        /** @return the path of web.xml in the module. */
        public String getResourceURI();
    }

    public interface IconData extends WebStandardData {
        public String getSmallIcon();
        public String getLargeIcon();
    }

    public interface ContextParamData extends WebStandardData {
        public String getParamName();
        public String getParamValue();
        public String getDescription();
    }

    public interface InitParamData extends WebStandardData {
        public String getParamName();
        public String getParamValue();
        public String getDescription();
    }

    public interface ServletJspData extends WebStandardData {
        public String getServletName();
        public String getDisplayName();
        public String getDescription();
        public String getServletClass();
        public String getJspFile();
        public Integer getLoadOnStartup();
        public IconData getIcon();
        public InitParamData[] getInitParams();
        public SecurityRoleRefData[] getSecurityRoleRefs();
        public RunAsData getRunAs();
    }

    public interface ServletMappingData extends WebStandardData {
        public String getServletName();
        public String getUrlPattern();
    }

    public interface FilterData extends WebStandardData {
    }

    public interface FilterMappingData extends WebStandardData {
    }

    public interface ListenerData extends WebStandardData {
    }

    public interface MimeMappingData extends WebStandardData {
        public String getExtension();
        public String getMimeType();
    }

    public interface ErrorPageData extends WebStandardData {
        public Integer getErrorCode();
        public String getExceptionType();
        public String getLocation();
    }

    public interface TagLibData extends WebStandardData {
        public String getTaglibURI();
        public String getTaglibLocation();
    }

    public interface ResourceRefData extends WebStandardData, StandardData.ResourceRef {
        public String getDescription();
        public String getResRefName();
        public String getResType();
        public String getResAuth();
        public String getResSharingScope();
    }

    public interface ResourceEnvRefData extends WebStandardData, StandardData.ResourceEnvRef {
        public String getDescription();
        public String getResourceEnvRefName();
        public String getResourceEnvRefType();
    }

    public interface EnvironmentEntryData extends WebStandardData {
        public String getDescription();
        public String getEnvEntryName();
        public String getEnvEntryValue();
        public String getEnvEntryType();
    }

    public interface EjbRefData extends WebStandardData, StandardData.EjbRef {
        public String getDescription();
        public String getEjbRefName();
        public String getEjbRefType();
        public String getHome();
        public String getRemote();
        public String getEjbLink();
    }

    public interface EjbLocalRefData extends WebStandardData, StandardData.EjbLocalRef {
        public String getDescription();
        public String getEjbRefName();
        public String getEjbRefType();
        public String getLocalHome();
        public String getLocal();
        public String getEjbLink();
    }

    public interface SecurityConstraintData extends WebStandardData {
        public WebResourceCollectionData[] getWebResourceCollections();
        public AuthConstraintData getAuthConstraint();
        public UserDataConstraintData getUserDataConstraint();
    }

    public interface WebResourceCollectionData extends WebStandardData {
        public String getWebResourceName();
        public String getDescription();
        public String[] getUrlPatterns();
        public String[] getHttpMethods();
    }

    public interface AuthConstraintData extends WebStandardData {
        public String getDescription();
        public String[] getRoleNames();
    }

    public interface UserDataConstraintData extends WebStandardData {
        public String getDescription();
        public String getTransportGuarantee();
    }

    public interface SecurityRoleData extends WebStandardData {
        public String getDescription();
        public String getRoleName();
    }

    public interface SecurityRoleRefData extends WebStandardData, StandardData.SecurityRoleRef {
        public String getDescription();
        public String getRoleName();
        public String getRoleLink();
    }

    public interface RunAsData extends WebStandardData {
        public String getDescription();
        public String getRoleName();
    }

    public interface LoginConfigData extends WebStandardData {
        public String getAuthMethod();
        public String getRealmName();
        public String getFormLoginPage();
        public String getFormErrorPage();
    }
}
