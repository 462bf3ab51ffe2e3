/*
 * Adapts an XML web service data object into the web deployment descriptor model that server
 * integration reads, building each descriptor section when asked instead of storing it. The
 * constructor caches the service's application type and its WebService bean, taken from the node
 * delegate. Each getter then builds fresh wrapper objects from that bean, so values such as the
 * login config, error page location and welcome page come from the bean at call time. Each inner
 * wrapper returns the enclosing object's module from getWebModule. Sections the service does not
 * model come back as null, and listener registration is accepted but ignored throughout.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SecurityConstraint;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebDocument;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.loaders.DataObject;

public class WebDDStandardData implements WebStandardData.WebDDData {

    private XMLServiceDataObject xmlDO;
    private WebModuleStandardData webModuleStandardData;
    /**
     * Service bean read once in the constructor; every section except the display name and servlet
     * entries is derived from it.
     */
    private WebService xmls;
    /**
     * Application type cached at construction; only getEjbRefs reads it, and it treats null the
     * same as "SOAP".
     */
    private String applType;

    /**
     * The node delegate must be an XMLServiceDataNode, or the cast throws ClassCastException.
     * Because the type and bean are captured here, seeing different values needs a new instance;
     * WebModuleStandardData.getDD builds one per call.
     */
    public WebDDStandardData(XMLServiceDataObject xmlDO, WebModuleStandardData webModuleStandardData) {
        this.xmlDO = xmlDO;
        this.webModuleStandardData = webModuleStandardData;
        applType = xmlDO.getApplicationType();
        xmls = ((XMLServiceDataNode)xmlDO.getNodeDelegate()).getXmlService();
    }

    /**
     * Context params, environment entries, icon, MIME mappings, resource refs and tag libraries
     * are not modeled and come back as null.
     */
    public WebStandardData.ContextParamData [] getContextParams() {
        return null;
    }

    public String getDescription() {
        return "no description";
    }

    /**
     * The data object's name, also used as the servlet mapping name and as the default EJB link.
     */
    public String getDisplayName() {
        return xmlDO.getName();
    }

    public boolean getDistributable() {
        return false;
    }

    /**
     * Builds EJB references in one of three ways. A web-centric service gets one reference per
     * object ref whose source is an EJB. Any other service of SOAP or null type gets a single
     * reference to its own generated session bean. Every other type gets a single fixed reference
     * to the basecomponent session bean.
     */
    public WebStandardData.EjbRefData [] getEjbRefs() {
        WebEJBRefStandardData [] webEJBRef = null;
        if (xmls.getArchitecture().isWebCentric()) {
            ObjectRef [] objectRef = xmls.getObjectRef();
            List webEjbRefs = new ArrayList();
            // Object refs without an EJB source are skipped, so the result can be shorter than the
            // object ref array, or empty.
            for (int i=0; i<objectRef.length; i++) {
                EjbSource ejbSource = objectRef[i].getObjectSource().getEjbSource();
                WebEJBRefStandardData webEjbRef = null;
                if (ejbSource != null) {
                    String type = null;
                    // Any EJB type that is not session is reported as Entity.
                    if (ejbSource.getEjbType().isEjbSession())
                        type = "Session";
                    else
                        type = "Entity";
                     webEjbRef = new WebEJBRefStandardData("no description", ejbSource.getEjbName(), ejbSource.getEjbRefName(),
                         type, ejbSource.getEjbHome(), ejbSource.getEjbRemote(), webModuleStandardData);
                     webEjbRefs.add(webEjbRef);
                }
            }
            // Copied into a typed array sized to the list, so the elements are
            // WebEJBRefStandardData.
            webEJBRef = (WebEJBRefStandardData[])webEjbRefs
                .toArray(new WebEJBRefStandardData[webEjbRefs.size()]) ;
        } else {
            // Example: a data object named Foo whose servant package is p yields link Foo, ref
            // name ejb/Foo, home p.FooRPCHome and remote p.FooRPC.
            if (applType == null || applType.equals("SOAP")) {
                webEJBRef = new WebEJBRefStandardData[] { new WebEJBRefStandardData("no description",
                xmlDO.getName(), "ejb/"+xmlDO.getName(), "Session",
                WSCompileHelper.getServantPackageName(xmlDO)+"."+xmlDO.getName()+"RPCHome",
                WSCompileHelper.getServantPackageName(xmlDO)+"."+xmlDO.getName()+"RPC",
                webModuleStandardData) };
            } else {
                // All remaining application types share this one fixed reference, regardless of
                // the data object's name.
                webEJBRef = new WebEJBRefStandardData[] { new WebEJBRefStandardData("Reference to Komodo Session EJB", "KomodoSession",
                            "ejb/komodo", "Session",
                            "com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionHome",
                            "com.sun.forte4j.webdesigner.basecomponent.KomodoServiceSessionRemote",
                            webModuleStandardData) };
            }
        }
        return webEJBRef;
    }

    public WebStandardData.EnvironmentEntryData [] getEnvironmentEntries() {
        return null;
    }

    /**
     * Always exactly one error page entry; WebErrorPageData decides what it catches and where it
     * goes.
     */
    public WebStandardData.ErrorPageData [] getErrorPages() {
        return new WebErrorPageData[] { new WebErrorPageData() };
    }

    public WebStandardData.IconData getIcon() {
        return null;
    }

    /**
     * A new wrapper on each call; its getters read the service bean live, so no values are copied
     * here.
     */
    public WebStandardData.LoginConfigData getLoginConfig() {
        return new WebLoginConfigData();
    }

    public WebStandardData.MimeMappingData [] getMimeMappings() {
        return null;
    }

    public WebStandardData.ResourceRefData [] getResourceRefs() {
        return null;
    }

    /**
     * One wrapper per service constraint, kept in the same order; an empty constraint array gives
     * an empty result.
     */
    public WebStandardData.SecurityConstraintData [] getSecurityConstraints() {
        SecurityConstraint [] securityConstraint = xmls.getSecurityConstraint();
        WebSecurityConstraintData [] webSecurityConstraint = new WebSecurityConstraintData[securityConstraint.length];
        for (int i=0; i<securityConstraint.length; i++)
            webSecurityConstraint[i] = new WebSecurityConstraintData(securityConstraint[i], webModuleStandardData);
        return webSecurityConstraint;
    }

    /**
     * Each document role becomes a security role whose description is the role name itself, so
     * role admin gives description admin and name admin.
     */
    public WebStandardData.SecurityRoleData [] getSecurityRoles() {
        String [] roles = xmls.getDocumentRole();
        WebSecurityRoleData [] webSecurityRoleData = new WebSecurityRoleData[roles.length];
        for (int i=0; i<roles.length; i++) {
            webSecurityRoleData[i] = new WebSecurityRoleData(roles[i], roles[i], webModuleStandardData);
        }
        return webSecurityRoleData;
    }

    /**
     * Maps the servlet named after the data object to slash plus that name, so Foo becomes /Foo.
     */
    public WebStandardData.ServletMappingData [] getServletMappings() {
        return new WebServletMappingData[] { new WebServletMappingData(xmlDO.getName(), "/"+xmlDO.getName(),
            webModuleStandardData) };
    }

    /**
     * A single JAX-RPC servlet entry carrying the data object's name, which getServletMappings
     * uses as the servlet name.
     */
    public WebStandardData.ServletJspData [] getServletsJsps() {
        return new ServletJspStandardData[] { new ServletJspStandardData("JAXRPC servlet",
            "com.sun.xml.rpc.server.http.JAXRPCServlet", xmlDO.getName(), new Integer(1), null, webModuleStandardData) };
    }

    public Integer getSessionTimeout() {
        return new Integer(1000);
    }

    public WebStandardData.TagLibData [] getTagLibs() {
        return null;
    }

    /**
     * A one-element list holding whatever the service bean returns as its welcome page, null
     * included.
     */
    public String [] getWelcomeFileList() {
        return new String[] { xmls.getWelcomePage() };
    }

    /**
     * Delegates to the module, so the descriptor and the module share one source of
     * server-specific data.
     */
    public CustomData getCustomData(Server server) {
        return webModuleStandardData.getCustomData(server);
    }

    public String getResourceURI() {
        return "";
    }

    public WebStandardData.WebModule getWebModule() {
        return webModuleStandardData;
    }

    public void addPropertyChangeListener(PropertyChangeListener	listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener	listener) {
    }

    //**********************************************************************
    //
    // WebEJBRefData
    //
    //**********************************************************************
    class WebEJBRefStandardData implements WebStandardData.EjbRefData {

        /**
         * EJB reference values set once by the constructor and returned unchanged by the getters.
         */
        private String description;
        private String ejbLink;
        private String ejbRefName;
        private String ejbRefType;
        private String home;
        private String remote;

        /**
         * The module argument is not stored; getWebModule returns the enclosing descriptor's
         * module.
         */
        public WebEJBRefStandardData(String description, String ejbLink,
            String ejbRefName, String ejbRefType, String home, String remote,
            WebModuleStandardData webModuleStandardData) {
            this.description = description;
            this.ejbLink = ejbLink;
            this.ejbRefName = ejbRefName;
            this.ejbRefType = ejbRefType;
            this.home = home;
            this.remote = remote;
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public String getDescription() {
            return description;
        }

        public String getEjbLink() {
            return ejbLink;
        }

        public String getEjbRefName() {
            return ejbRefName;
        }

        public String getEjbRefType() {
            return ejbRefType;
        }

        public String getHome() {
            return home;
        }

        public String getRemote() {
            return remote;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }
        
    }

    //**********************************************************************
    //
    // WebErrorPageData
    //
    //**********************************************************************
    class WebErrorPageData implements WebStandardData.ErrorPageData {

        /**
         * No error code, so this page is matched by exception type alone.
         */
        public Integer getErrorCode() {
            return null;
        }

        public String getExceptionType() {
            // Throwable covers every exception type, so all exceptions are sent to the service's
            // exception page.
            return "java.lang.Throwable";
        }

        public String getLocation() {
            // Read from the service bean on each call, not captured when the wrapper is created.
            return xmls.getExceptionPage();
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }

    }

    //**********************************************************************
    //
    // WebLoginConfigData
    //
    //**********************************************************************
    class WebLoginConfigData implements WebStandardData.LoginConfigData {


        /**
         * Like the other login config getters, this reads the service bean on every call.
         */
        public String getAuthMethod() {
            return xmls.getAuthMethod();
        }

        public String getFormErrorPage() {
            return xmls.getFormErrorPage();
        }

        public String getFormLoginPage() {
            return xmls.getFormLoginPage();
        }

        public String getRealmName() {
            return xmls.getRealmName();
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }

    }

    //**********************************************************************
    //
    // WebSecurityConstraintData
    //
    //**********************************************************************
    class WebSecurityConstraintData implements WebStandardData.SecurityConstraintData {

        /**
         * The service constraint that this wrapper and its nested resource collection and auth
         * wrappers describe.
         */
        private SecurityConstraint securityConstraint;

        public WebSecurityConstraintData(SecurityConstraint securityConstraint, WebModuleStandardData webModuleStandardData) {
            this.securityConstraint = securityConstraint;
        }

        /**
         * Each call builds a new auth constraint that lists only this constraint's document role.
         */
        public WebStandardData.AuthConstraintData getAuthConstraint() {
            return new WebAuthConstraintData(securityConstraint, webModuleStandardData);
        }

        /**
         * A new wrapper whose transport guarantee is always NONE, so constrained documents need no
         * secure transport.
         */
        public WebStandardData.UserDataConstraintData getUserDataConstraint() {
            return new WebUserDataConstraintData();
        }

        /**
         * Exactly one resource collection per constraint, covering that constraint's single web
         * document.
         */
        public WebStandardData.WebResourceCollectionData [] getWebResourceCollections() {
            return new WebStandardData.WebResourceCollectionData[] {
                new WebResourceCollectionStandardData(securityConstraint, webModuleStandardData) };
        }

        public String getDisplayName() {
            return "";
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }

     //*****************************************************************************
     //
     // WebUserDataConstraintData
     //
     //*****************************************************************************
     class WebUserDataConstraintData implements WebStandardData.UserDataConstraintData {

        public String getDescription() {
            return "no description";
        }

        public String getTransportGuarantee() {
            return "NONE";
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }
     }

     //*****************************************************************************
     //
     // WebResourceCollectionStandardData
     //
     //*****************************************************************************
     class WebResourceCollectionStandardData implements WebStandardData.WebResourceCollectionData {

        private SecurityConstraint securityConstraint;

        public WebResourceCollectionStandardData(SecurityConstraint securityConstraint, WebModuleStandardData webModuleStandardData) {
            this.securityConstraint = securityConstraint;
        }

        public String getWebResourceName() {
            // The document's simple name, without its extension.
            return securityConstraint.getWebDocument().getSimpleName();
        }

        public String getDescription() {
            return "no description";
        }

        public String [] getUrlPatterns() {
            WebDocument webDocument = securityConstraint.getWebDocument();
            // Example: document login with extension jsp yields /login.jsp, a pattern rooted at
            // the context root.
            String urlPattern = "/"+webDocument.getSimpleName()+"."+webDocument.getExtension();
            return new String[] { urlPattern };
        }

        public String [] getHttpMethods() {
            // No methods are listed, so the constraint covers every HTTP method on the same URL.
            return new String[0];
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }
     }

     //*****************************************************************************
     //
     // WebAuthConstraintData
     //
     //*****************************************************************************
     class WebAuthConstraintData implements WebStandardData.AuthConstraintData {

        private SecurityConstraint securityConstraint;

        public WebAuthConstraintData(SecurityConstraint securityConstraint, WebModuleStandardData webModuleStandardData) {
            this.securityConstraint = securityConstraint;
        }

        public String getDescription() {
            return "no description";
        }


        public String [] getRoleNames() {
            // Exactly one role per constraint, taken from the constraint's document role.
            return new String[] { securityConstraint.getDocumentRole() };
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }
    }
    }
    

    //**********************************************************************
    //
    // WebSecurityRoleData
    //
    //**********************************************************************
    class WebSecurityRoleData implements WebStandardData.SecurityRoleData {

        /**
         * getSecurityRoles sets both fields from the same role string.
         */
        private String description;
        private String roleName;

        public WebSecurityRoleData(String description, String roleName,
            WebModuleStandardData webModuleStandardData) {
            this.description = description;
            this.roleName = roleName;
        }

        public String getDescription() {
            return description;
        }

        public String getRoleName() {
            return roleName;
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        WebStandardData.EjbLocalRefData [] getEjbLocalRefs() {
            return null;
        }

        WebStandardData.FilterMappingData [] getFilterMappings() {
            return null;
        }

        WebStandardData.FilterData [] getFilters() {
            return null;
        }

        WebStandardData.ListenerData [] getListeners() {
            return null;
        }

        WebStandardData.ResourceEnvRefData [] getResourceEnvRefs() {
            return null;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }
        
    }

    /**
     * Listeners, filters, filter mappings, resource env refs and local EJB refs are not modeled
     * and come back as null.
     */
    public WebStandardData.ListenerData [] getListeners() {
        return null;
    }

    public WebStandardData.FilterData [] getFilters() {
        return null;
    }

    public WebStandardData.FilterMappingData [] getFilterMappings() {
        return null;
    }

    public WebStandardData.ResourceEnvRefData [] getResourceEnvRefs() {
        return null;
    }

    public WebStandardData.EjbLocalRefData [] getEjbLocalRefs() {
        return null;
    }

    //**********************************************************************
    //
    // WebServletMappingData
    //
    //**********************************************************************
    class WebServletMappingData implements WebStandardData.ServletMappingData {

        /**
         * Fixed at construction; getWebModule reads the enclosing descriptor's module, not a
         * stored copy.
         */
        private String servletName;
        private String urlPattern;

        public WebServletMappingData(String servletName, String urlPattern, WebModuleStandardData webModuleStandardData) {
            this.servletName = servletName;
            this.urlPattern = urlPattern;

        }

        public String getServletName() {
            return servletName;
        }

        public String getUrlPattern() {
            return urlPattern;
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }
    }

}
