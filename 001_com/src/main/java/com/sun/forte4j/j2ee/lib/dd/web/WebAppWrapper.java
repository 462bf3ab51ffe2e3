/*
 * Adapts a schema2beans web application descriptor bean tree to the read-only
 * WebStandardData.WebDDData interface. The outer class holds the root WebApp bean. Each list
 * getter reads an array from that bean and wraps every element in the matching inner Wrap class,
 * keeping the same order, and turns a null array into an empty one. Each wrapper keeps only a
 * reference to its bean and forwards every getter to it at call time. Nested elements such as a
 * servlet's init params or a security constraint's resource collections are wrapped again only
 * when their getter is called. Property-change listeners go straight onto the BaseBean of
 * whichever object they are added to.
 */
package com.sun.forte4j.j2ee.lib.dd.web;

import com.sun.forte4j.j2ee.lib.dd.web.gen.AuthConstraint;
import com.sun.forte4j.j2ee.lib.dd.web.gen.ContextParam;
import com.sun.forte4j.j2ee.lib.dd.web.gen.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.dd.web.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.web.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.web.gen.ErrorPage;
import com.sun.forte4j.j2ee.lib.dd.web.gen.Icon;
import com.sun.forte4j.j2ee.lib.dd.web.gen.InitParam;
import com.sun.forte4j.j2ee.lib.dd.web.gen.LoginConfig;
import com.sun.forte4j.j2ee.lib.dd.web.gen.MimeMapping;
import com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceRef;
import com.sun.forte4j.j2ee.lib.dd.web.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.web.gen.SecurityConstraint;
import com.sun.forte4j.j2ee.lib.dd.web.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.dd.web.gen.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.dd.web.gen.Servlet;
import com.sun.forte4j.j2ee.lib.dd.web.gen.ServletMapping;
import com.sun.forte4j.j2ee.lib.dd.web.gen.SessionConfig;
import com.sun.forte4j.j2ee.lib.dd.web.gen.Taglib;
import com.sun.forte4j.j2ee.lib.dd.web.gen.UserDataConstraint;
import com.sun.forte4j.j2ee.lib.dd.web.gen.WebApp;
import com.sun.forte4j.j2ee.lib.dd.web.gen.WebResourceCollection;
import com.sun.forte4j.j2ee.lib.dd.web.gen.WelcomeFileList;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Each nested Wrap class extends this class and implements one WebStandardData data interface.
 * Because they are inner (non-static) classes, every wrapper instance also holds a reference to
 * the enclosing WebAppWrapper that created it.
 */
public class WebAppWrapper implements WebStandardData.WebDDData {
    /**
     * Root bean that every outer getter reads. Only the BaseBean constructor sets it, so it stays
     * null after the no-argument constructor and in every Wrap instance.
     */
    WebApp webApp;
    
    /** Creates a new instance of WebAppWrapper */
    public WebAppWrapper(BaseBean appDescriptor) {
        // The cast requires the descriptor to be a WebApp. Any other BaseBean throws
        // ClassCastException here, at construction, rather than at the first getter call.
        webApp = (WebApp) appDescriptor;
    }
    
    /**
     * Leaves webApp null. Each Wrap constructor reaches this constructor through its implicit
     * super() call, so in a wrapper the inherited webApp is null. In a wrapper, only the methods
     * it overrides read data, and they read from its own bean field.
     */
    public WebAppWrapper() {
    }
    
    /**
     * Listeners, filters and filter mappings are not read from the bean. These three getters
     * return null, not a zero-length array as the other list getters do, so callers must
     * null-check them.
     */
    public WebStandardData.ListenerData[] getListeners() {
        return null;
    }
    
    public WebStandardData.FilterData[] getFilters() {
        return null;
    }
    
    public WebStandardData.FilterMappingData[] getFilterMappings() {
        return null;
    }
    
    public WebStandardData.EjbLocalRefData[] getEjbLocalRefs() {
        // Pattern shared by every list getter of the outer class: a null array from the bean is
        // treated as no elements and gives a zero-length array. Otherwise the result has one
        // wrapper per bean at the same index. For example, two local-reference beans give a
        // length-2 array whose [0] wraps beans[0] and whose [1] wraps beans[1].
        com.sun.forte4j.j2ee.lib.dd.web.gen.EjbLocalRef[] beans = webApp.getEjbLocalRef();
        if (beans == null) {
            return new WebStandardData.EjbLocalRefData[0];
        }
        WebStandardData.EjbLocalRefData wrappedBeans[] = new WebStandardData.EjbLocalRefData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            // The wrapper stores the bean reference and this object as its enclosing instance.
            // Values are fetched from the bean on each later getter call, not copied here.
            wrappedBeans[i] = new WrapEjbLocalRef(beans[i]);
        }
        return wrappedBeans;
        
    }
    
    public WebStandardData.EjbRefData[] getEjbRefs() {
        // Same null-to-empty and index-for-index wrapping as getEjbLocalRefs. Here each element
        // becomes a WrapEjbRef, which exposes home and remote where the local variant exposes
        // local-home and local.
        com.sun.forte4j.j2ee.lib.dd.web.gen.EjbRef[] beans = webApp.getEjbRef();
        if (beans == null) {
            return new WebStandardData.EjbRefData[0];
        }
        WebStandardData.EjbRefData wrappedBeans[] = new WebStandardData.EjbRefData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapEjbRef(beans[i]);
        }
        return wrappedBeans;
        
    }
    
    public WebStandardData.EnvironmentEntryData[] getEnvironmentEntries() {
        // Every env-entry bean becomes a WrapEnvironmentEntry; a null array gives a zero-length
        // result.
        EnvEntry[] beans = webApp.getEnvEntry();
        if (beans == null) {
            return new WebStandardData.EnvironmentEntryData[0];
        }
        WebStandardData.EnvironmentEntryData wrappedBeans[] = new WebStandardData.EnvironmentEntryData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapEnvironmentEntry(beans[i]);
        }
        return wrappedBeans;
    }
    
    public WebStandardData.SecurityRoleData[] getSecurityRoles() {
        // Security roles declared at the root, each wrapped as a WrapSecurityRole with the same
        // null-to-empty handling as the other lists.
        SecurityRole[] beans = webApp.getSecurityRole();
        if (beans == null) {
            return new WebStandardData.SecurityRoleData[0];
        }
        WebStandardData.SecurityRoleData wrappedBeans[] = new WebStandardData.SecurityRoleData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapSecurityRole(beans[i]);
        }
        return wrappedBeans;
    }
    
    public WebStandardData.LoginConfigData getLoginConfig() {
        // Login config is single-valued, so an absent element gives null rather than an empty
        // array or a wrapper around null. Callers must check the result before using it.
        LoginConfig bean = webApp.getLoginConfig();
        if (bean == null) {
            return null;
        }
        return new WrapLoginConfig(bean);
    }
    
    public WebStandardData.SecurityConstraintData[] getSecurityConstraints() {
        // Each returned WrapSecurityConstraint wraps its own resource collections, auth constraint
        // and user-data constraint only when those getters are called on it.
        SecurityConstraint[] beans = webApp.getSecurityConstraint();
        if (beans == null) {
            return new WebStandardData.SecurityConstraintData[0];
        }
        WebStandardData.SecurityConstraintData wrappedBeans[] = new WebStandardData.SecurityConstraintData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapSecurityConstraint(beans[i]);
        }
        return wrappedBeans;
    }
    
    public WebStandardData.ResourceEnvRefData[] getResourceEnvRefs() {
        // Resource environment references, wrapped one per bean, in order.
        com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceEnvRef[] beans = webApp.getResourceEnvRef();
        if (beans == null) {
            return new WebStandardData.ResourceEnvRefData[0];
        }
        WebStandardData.ResourceEnvRefData wrappedBeans[] = new WebStandardData.ResourceEnvRefData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapResourceEnvRef(beans[i]);
        }
        return wrappedBeans;
        
    }
    
    public WebStandardData.ResourceRefData[] getResourceRefs() {
        // Each element becomes a WrapResourceRef. That wrapper reports a null sharing scope
        // whatever the bean holds.
        com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceRef[] beans = webApp.getResourceRef();
        if (beans == null) {
            return new WebStandardData.ResourceRefData[0];
        }
        WebStandardData.ResourceRefData wrappedBeans[] = new WebStandardData.ResourceRefData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapResourceRef(beans[i]);
        }
        return wrappedBeans;
        
    }
    
    public WebStandardData.TagLibData[] getTagLibs() {
        // Each element becomes a WrapTagLib, whose getTaglibURI forwards to the bean's differently
        // cased getTaglibUri.
        Taglib[] beans = webApp.getTaglib();
        if (beans == null) {
            return new WebStandardData.TagLibData[0];
        }
        WebStandardData.TagLibData wrappedBeans[] = new WebStandardData.TagLibData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapTagLib(beans[i]);
        }
        return wrappedBeans;
    }
    
    public WebStandardData.ErrorPageData[] getErrorPages() {
        // Each element becomes a WrapErrorPage. That wrapper's getErrorCode always returns null,
        // so only the exception type and location carry bean data.
        ErrorPage[] beans = webApp.getErrorPage();
        if (beans == null) {
            return new WebStandardData.ErrorPageData[0];
        }
        WebStandardData.ErrorPageData wrappedBeans[] = new WebStandardData.ErrorPageData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapErrorPage(beans[i]);
        }
        return wrappedBeans;
    }
    
    public String[] getWelcomeFileList() {
        // Two levels can be absent: the welcome-file-list element and its file array. Either case
        // gives a zero-length array. The entries are plain strings, so the array from
        // getWelcomeFile is returned as is, with no wrapper per entry.
        WelcomeFileList bean = webApp.getWelcomeFileList();
        if (bean == null) {
            return new String[0];
        }
        String[] files = bean.getWelcomeFile();
        if (files == null) {
            return new String[0];
        }
        return files;
    }
    
    public WebStandardData.MimeMappingData[] getMimeMappings() {
        MimeMapping[] beans = webApp.getMimeMapping();
        if (beans == null) {
            return new WebStandardData.MimeMappingData[0];
        }
        WebStandardData.MimeMappingData wrappedBeans[] = new WebStandardData.MimeMappingData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapMimeMapping(beans[i]);
        }
        return wrappedBeans;
    }
    
    public Integer getSessionTimeout() {
        // With no session config element this returns null. Otherwise the config's timeout is
        // passed through unchanged.
        SessionConfig session = webApp.getSessionConfig();
        if (session == null) {
            return null;
        }
        return session.getSessionTimeout();
    }
    
    public WebStandardData.ServletMappingData[] getServletMappings() {
        // Servlet mappings, one WrapServletMapping per bean, in the order the bean returns them.
        ServletMapping[] beans = webApp.getServletMapping();
        if (beans == null) {
            return new WebStandardData.ServletMappingData[0];
        }
        WebStandardData.ServletMappingData wrappedBeans[] = new WebStandardData.ServletMappingData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapServletMapping(beans[i]);
        }
        return wrappedBeans;
    }
    
    public WebStandardData.ContextParamData[] getContextParams() {
        // Context parameters of the whole application, each wrapped as a WrapContextParam.
        ContextParam[] beans = webApp.getContextParam();
        if (beans == null) {
            return new WebStandardData.ContextParamData[0];
        }
        WebStandardData.ContextParamData wrappedBeans[] = new WebStandardData.ContextParamData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapContextParam(beans[i]);
        }
        return wrappedBeans;
    }
    
    public boolean getDistributable() {
        // The false initial value is always overwritten on the next line, so the result is exactly
        // the bean's isDistributable() flag.
        boolean distributable = false;
        distributable = webApp.isDistributable();
        return distributable;
    }
    
    public String getDescription() {
        // Description and display name come straight from the root bean, null included, with no
        // defaulting.
        return webApp.getDescription();
    }
    
    public String getDisplayName() {
        return webApp.getDisplayName();
    }
    
    public WebStandardData.IconData getIcon() {
        // Icon of the whole application. An absent icon gives null, as getLoginConfig does, rather
        // than a WrapIcon around null.
        Icon bean = webApp.getIcon();
        if (bean == null) {
            return null;
        }
        return new WrapIcon(bean);
    }
    
    public WebStandardData.ServletJspData[] getServletsJsps() {
        // Every servlet bean becomes a WrapServletJsp, which exposes both a servlet class and a
        // JSP file getter. Its init params, role refs, icon and run-as are wrapped later, on
        // demand.
        Servlet[] beans = webApp.getServlet();
        if (beans == null) {
            return new WebStandardData.ServletJspData[0];
        }
        WebStandardData.ServletJspData wrappedBeans[] = new WebStandardData.ServletJspData[beans.length];
        for (int i = 0; i < beans.length; i++) {
            wrappedBeans[i] = new WrapServletJsp(beans[i]);
        }
        return wrappedBeans;
    }
    
    /**
     * Registration goes onto the root bean itself, so this wrapper keeps no listener list of its
     * own. To undo it, the same listener object must be passed to removePropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        ((BaseBean) webApp).addPropertyChangeListener(l);
    }
    
    /**
     * Undoes addPropertyChangeListener on the same root bean.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        ((BaseBean) webApp).removePropertyChangeListener(l);
    }
    
    /**
     * The web module, server-specific custom data and resource URI are not derived from the bean.
     * Each of these three getters returns null.
     */
    public org.netbeans.modules.j2ee.server.datamodel.WebStandardData.WebModule getWebModule() {
        return null;
    }
    
    /**
     * The server argument is not consulted, so the result is null for every server.
     */
    public CustomData getCustomData(Server server) {
        return null;
    }
    
    public java.lang.String getResourceURI() {
        return null;
    }
    
    
    /**
     * Wraps an auth-constraint bean. In this class it is created only by
     * WrapSecurityConstraint.getAuthConstraint, and only when that constraint has one.
     */
    public class WrapAuthConstraint extends WebAppWrapper implements WebStandardData.AuthConstraintData {
        private AuthConstraint bean;
        
        public WrapAuthConstraint(Object bean) {
            // Every Wrap constructor takes Object and casts it. A bean of another type throws
            // ClassCastException at construction. A null bean passes the cast, and the first
            // getter call then throws NullPointerException.
            this.bean = (AuthConstraint) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public java.lang.String[] getRoleNames() {
            // The role names array comes from the bean as is. There is no null-to-empty step here
            // as in the outer list getters, so a null from the bean reaches the caller.
            return bean.getRoleName();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        /**
         * As in every wrapper, add and remove act on this element's own bean, not on the root
         * webApp. A listener must be removed from the same wrapper type it was added through.
         */
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * One context parameter. Name, value and description are read from the bean on every call, so
     * edits to the bean after wrapping are visible.
     */
    public class WrapContextParam extends WebAppWrapper implements WebStandardData.ContextParamData {
        private ContextParam bean;
        
        public WrapContextParam(Object bean) {
            this.bean = (ContextParam) bean;
        }
        
        public String getParamName() {
            return bean.getParamName();
        }
        
        public String getParamValue() {
            return bean.getParamValue();
        }
        
        public java.lang.String getDescription() {
            return bean.getDescription();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Remote EJB reference. Each getter forwards to the bean at call time and returns its string,
     * or null when the bean has none.
     */
    public class WrapEjbRef extends WebAppWrapper implements WebStandardData.EjbRefData {
        private com.sun.forte4j.j2ee.lib.dd.web.gen.EjbRef bean;
        
        public WrapEjbRef(Object bean) {
            this.bean = (com.sun.forte4j.j2ee.lib.dd.web.gen.EjbRef) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getEjbRefName() {
            return bean.getEjbRefName();
        }

        public String getEjbRefType() {
            return bean.getEjbRefType();
        }
        
        public String getHome() {
            return bean.getHome();
        }
        
        public String getRemote() {
            return bean.getRemote();
        }
        
        public String getEjbLink() {
            return bean.getEjbLink();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Local counterpart of WrapEjbRef: getLocalHome and getLocal take the place of getHome and
     * getRemote. The name, type, link and description getters match.
     */
    public class WrapEjbLocalRef extends WebAppWrapper implements WebStandardData.EjbLocalRefData {
        private com.sun.forte4j.j2ee.lib.dd.web.gen.EjbLocalRef bean;
        
        public WrapEjbLocalRef(Object bean) {
            this.bean = (com.sun.forte4j.j2ee.lib.dd.web.gen.EjbLocalRef) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getEjbRefName() {
            return bean.getEjbRefName();
        }
        
        public String getEjbRefType() {
            return bean.getEjbRefType();
        }
        
        public String getLocalHome() {
            return bean.getLocalHome();
        }
        
        public String getLocal() {
            return bean.getLocal();
        }
        
        public String getEjbLink() {
            return bean.getEjbLink();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
    }
    
    /**
     * The entry's value and type both come back as the strings stored in the bean. No conversion
     * to the named type is done here.
     */
    public class WrapEnvironmentEntry extends WebAppWrapper implements WebStandardData.EnvironmentEntryData {
        private EnvEntry bean;
        
        public WrapEnvironmentEntry(Object bean) {
            this.bean = (EnvEntry) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getEnvEntryName() {
            return bean.getEnvEntryName();
        }
        
        public String getEnvEntryValue() {
            return bean.getEnvEntryValue();
        }
        
        public String getEnvEntryType() {
            return bean.getEnvEntryType();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
    }
    
    public class WrapErrorPage extends WebAppWrapper implements WebStandardData.ErrorPageData {
        private ErrorPage bean;
        
        public WrapErrorPage(Object bean) {
            this.bean = (ErrorPage) bean;
        }
        
        /**
         * Always null whatever the bean holds. Callers can only identify the page through
         * getExceptionType and getLocation.
         */
        public Integer getErrorCode() {
            return null;
        }
        
        public String getExceptionType() {
            return bean.getExceptionType();
        }
        
        public String getLocation() {
            return bean.getLocation();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
    }
    
    /**
     * Used by both the root getIcon and WrapServletJsp.getIcon. Both create it only for a non-null
     * Icon bean, so its bean is never null when reached from those paths.
     */
    public class WrapIcon extends WebAppWrapper implements WebStandardData.IconData {
        private Icon bean;
        
        public WrapIcon(Object bean) {
            this.bean = (Icon) bean;
        }
        
        public String getSmallIcon() {
            return bean.getSmallIcon();
        }
        
        public String getLargeIcon() {
            return bean.getLargeIcon();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Created only by WrapServletJsp.getRunAs when the servlet bean has a run-as child. It exposes
     * that child's description and role name.
     */
    public class WrapRunAs extends WebAppWrapper implements WebStandardData.RunAsData {
        private RunAs bean;
        
        public WrapRunAs(Object bean) {
            this.bean = (RunAs) bean;
        }
        
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getRoleName() {
            return bean.getRoleName();
        }
        
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Created by WrapServletJsp.getInitParams, one per init-param bean of that servlet, in the
     * bean's order.
     */
    public class WrapInitParam extends WebAppWrapper implements WebStandardData.InitParamData {
        private InitParam bean;
        
        public WrapInitParam(Object bean) {
            this.bean = (InitParam) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getParamName() {
            return bean.getParamName();
        }
        
        public String getParamValue() {
            return bean.getParamValue();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Login config of the root. The auth method and realm are forwarded directly, while the two
     * form getters go through the nested form login config and guard against its absence.
     */
    public class WrapLoginConfig extends WebAppWrapper implements WebStandardData.LoginConfigData {
        private LoginConfig bean;
        
        public WrapLoginConfig(Object bean) {
            this.bean = (LoginConfig) bean;
        }
        
        public String getAuthMethod() {
            return bean.getAuthMethod();
        }
        
        public String getRealmName() {
            return bean.getRealmName();
        }
        
        public String getFormLoginPage() {
            // Returns null when the login-config has no form-login-config child, for example with
            // BASIC auth.
            return bean.getFormLoginConfig() == null ? null : bean.getFormLoginConfig().getFormLoginPage();
        }
        
        /**
         * Like getFormLoginPage, returns null when there is no form-login-config element.
         */
        public String getFormErrorPage() {
            return bean.getFormLoginConfig() == null ? null : bean.getFormLoginConfig().getFormErrorPage();
        }
        
        /////////////////////////////////PROPERTIES/////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * One extension-to-MIME-type pair, both strings forwarded from the bean unchanged.
     */
    public class WrapMimeMapping extends WebAppWrapper implements WebStandardData.MimeMappingData {
        private MimeMapping bean;
        
        public WrapMimeMapping(Object bean) {
            this.bean = (MimeMapping) bean;
        }
        
        public String getExtension() {
            return bean.getExtension();
        }
        
        public String getMimeType() {
            return bean.getMimeType();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    public class WrapResourceRef extends WebAppWrapper implements WebStandardData.ResourceRefData {
        private com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceRef bean;
        
        public WrapResourceRef(Object bean) {
            this.bean = (com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceRef) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getResRefName() {
            return bean.getResRefName();
        }
        
        /**
         * Always null. The sharing scope is not read from the bean, even though the other four
         * getters forward to it.
         */
        public String getResSharingScope() {
            return null;
        }
        
        public String getResType() {
            return bean.getResType();
        }
        
        public String getResAuth() {
            return bean.getResAuth();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Name and type of a resource environment reference, plus its description, each forwarded from
     * the bean on every call.
     */
    public class WrapResourceEnvRef extends WebAppWrapper implements WebStandardData.ResourceEnvRefData {
        private com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceEnvRef bean;
        
        public WrapResourceEnvRef(Object bean) {
            this.bean = (com.sun.forte4j.j2ee.lib.dd.web.gen.ResourceEnvRef) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getResourceEnvRefName() {
            return bean.getResourceEnvRefName();
        }
        
        public String getResourceEnvRefType() {
            return bean.getResourceEnvRefType();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Wraps one security constraint. Its three child getters build new wrappers on each call, so
     * two calls return distinct but equivalent wrapper objects.
     */
    public class WrapSecurityConstraint extends WebAppWrapper implements WebStandardData.SecurityConstraintData {
        private SecurityConstraint bean;
        
        public WrapSecurityConstraint(Object bean) {
            this.bean = (SecurityConstraint) bean;
        }
        
        public WebStandardData.WebResourceCollectionData[] getWebResourceCollections() {
            WebResourceCollection[] resColl = bean.getWebResourceCollection();
            // Requires getWebResourceCollection to return an array, because its length is read
            // directly. The result then holds one WrapWebResourceCollection per element at the
            // same index.
            WebStandardData.WebResourceCollectionData ret[] = new WebStandardData.WebResourceCollectionData[resColl.length];
            for (int i = 0; i < resColl.length; i++) {
                ret[i] = (new WrapWebResourceCollection(resColl[i]));
            }
            return ret;
        }
        
        public WebStandardData.AuthConstraintData getAuthConstraint() {
            // Returns null when the constraint has no auth-constraint, so a non-null result
            // means the element exists.
            AuthConstraint auth = bean.getAuthConstraint();
            if (auth == null) {
                return null;
            }
            return new WrapAuthConstraint(auth);
        }
        
        public WebStandardData.UserDataConstraintData getUserDataConstraint() {
            // Same as getAuthConstraint: an absent user-data-constraint gives null.
            UserDataConstraint udc = bean.getUserDataConstraint();
            if (udc == null) {
                return null;
            }
            return new WrapUserDataConstraint(udc);
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Security role declared at the root: role name and description forwarded from the bean.
     */
    public class WrapSecurityRole extends WebAppWrapper implements WebStandardData.SecurityRoleData {
        private SecurityRole bean;
        
        public WrapSecurityRole(Object bean) {
            this.bean = (SecurityRole) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getRoleName() {
            return bean.getRoleName();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Created by WrapServletJsp.getSecurityRoleRefs. It forwards the role name, role link and
     * description strings of one servlet's role reference.
     */
    public class WrapSecurityRoleRef extends WebAppWrapper implements WebStandardData.SecurityRoleRefData {
        private com.sun.forte4j.j2ee.lib.dd.web.gen.SecurityRoleRef bean;
        
        public WrapSecurityRoleRef(Object bean) {
            this.bean = (com.sun.forte4j.j2ee.lib.dd.web.gen.SecurityRoleRef) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getRoleName() {
            return bean.getRoleName();
        }
        
        public String getRoleLink() {
            return bean.getRoleLink();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * One servlet or JSP entry. The scalar getters forward to the bean. The icon, init params,
     * role refs and run-as are wrapped on each call, with null meaning absent for single children
     * and an empty array for lists.
     */
    public class WrapServletJsp extends WebAppWrapper implements WebStandardData.ServletJspData {
        private Servlet bean;
        
        public WrapServletJsp(Object bean) {
            this.bean = (Servlet) bean;
        }
        
        public String getJspFile() {
            return bean.getJspFile();
        }
        
        public String getServletName() {
            return bean.getServletName();
        }
        
        public String getDisplayName() {
            return bean.getDisplayName();
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getServletClass() {
            return bean.getServletClass();
        }
        
        public Integer getLoadOnStartup() {
            // The Integer from the bean is passed through unchanged; no default start-up order is
            // supplied here.
            return bean.getLoadOnStartup();
        }
        
        /**
         * As with getAuthConstraint, an absent icon here gives null rather than a wrapper around
         * null.
         */
        public WebStandardData.IconData getIcon() {
            Icon icon = bean.getIcon();
            if (icon != null) {
                return new WrapIcon(icon);
            } else {
                return null;
            }
        }
        
        public WebStandardData.InitParamData[] getInitParams() {
            InitParam[] params = bean.getInitParam();
            if (params == null){
                // The zero-length array has runtime type WrapInitParam[]. Array covariance lets it
                // be returned as InitParamData[], and with length zero nothing is ever stored into
                // it.
                return new WrapInitParam[0];
            } else {
                // One WrapInitParam per init-param bean at the same index. For example, three
                // params give a length-3 array whose [2] wraps params[2].
                WebStandardData.InitParamData[] retInitParam = new WebStandardData.InitParamData[params.length];
                for (int i = 0; i < params.length; i++) {
                    retInitParam[i] = new WrapInitParam(params[i]);
                }
                return retInitParam;
            }
        }
        
        public WebStandardData.SecurityRoleRefData[] getSecurityRoleRefs() {
            // Same shape as getInitParams: a null array gives a zero-length WrapSecurityRoleRef[]
            // returned as SecurityRoleRefData[], otherwise there is one wrapper per bean.
            com.sun.forte4j.j2ee.lib.dd.web.gen.SecurityRoleRef[] reffs = bean.getSecurityRoleRef();
            if(reffs == null) {
                return new WrapSecurityRoleRef[0];
            } else {
                WebStandardData.SecurityRoleRefData[] retSecurityRoleRefs = new WebStandardData.SecurityRoleRefData[reffs.length];
                for (int i = 0; i < reffs.length; i++) {
                    retSecurityRoleRefs[i] = new WrapSecurityRoleRef(reffs[i]);
                }
                return retSecurityRoleRefs;
            }
        }
        
        public WebStandardData.RunAsData getRunAs() {
            // Null when the servlet has no run-as element, otherwise a fresh WrapRunAs around it.
            // This matches the null-for-absent rule of getIcon.
            RunAs as = bean.getRunAs();
            if (as != null) {
                return new WrapRunAs(as);
            } else {
                return null;
            }
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Each wrapper exposes exactly one URL pattern as a String together with the servlet name it
     * maps to.
     */
    public class WrapServletMapping extends WebAppWrapper implements WebStandardData.ServletMappingData {
        private ServletMapping bean;
        
        public WrapServletMapping(Object bean) {
            this.bean = (ServletMapping) bean;
        }
        
        public String getServletName() {
            return bean.getServletName();
        }
        
        public String getUrlPattern() {
            return bean.getUrlPattern();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    public class WrapTagLib extends WebAppWrapper implements WebStandardData.TagLibData {
        private Taglib bean;
        
        public WrapTagLib(Object bean) {
            this.bean = (Taglib) bean;
        }
        
        /**
         * The case differs between the interface method, getTaglibURI, and the bean method,
         * getTaglibUri. Renaming either side must keep this forwarding intact.
         */
        public String getTaglibURI() {
            return bean.getTaglibUri();
        }
        
        public String getTaglibLocation() {
            return bean.getTaglibLocation();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Created only by WrapSecurityConstraint.getUserDataConstraint, and only for a non-null bean.
     * It forwards the description and transport guarantee.
     */
    public class WrapUserDataConstraint extends WebAppWrapper implements WebStandardData.UserDataConstraintData {
        private UserDataConstraint bean;
        
        public WrapUserDataConstraint(Object bean) {
            this.bean = (UserDataConstraint) bean;
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        public String getTransportGuarantee() {
            return bean.getTransportGuarantee();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
        
    }
    
    /**
     * Created by WrapSecurityConstraint.getWebResourceCollections, one per collection of that
     * constraint.
     */
    public class WrapWebResourceCollection extends WebAppWrapper implements WebStandardData.WebResourceCollectionData {
        private WebResourceCollection bean;
        
        public WrapWebResourceCollection(Object bean) {
            this.bean = (WebResourceCollection) bean;
        }
        
        public String getWebResourceName() {
            return bean.getWebResourceName();
        }
        
        public String getDescription() {
            return bean.getDescription();
        }
        
        /**
         * The URL patterns and HTTP methods come back as the bean's arrays. No null-to-empty step
         * is applied, so a null from the bean reaches the caller.
         */
        public String[] getUrlPatterns() {
            return bean.getUrlPattern();
        }
        
        public String[] getHttpMethods() {
            return bean.getHttpMethod();
        }
        
        ////////////////////////////////////PROPERTIES/////////////////////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).addPropertyChangeListener(l);
        }
        
        /**
         * Removal acts on the collection bean, the same object addPropertyChangeListener
         * registered on.
         */
        public void removePropertyChangeListener(PropertyChangeListener l) {
            ((BaseBean) bean).removePropertyChangeListener(l);
        }
    }
}
