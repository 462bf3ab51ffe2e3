/*
 * Supplies the deployment descriptor contents for a web service client's web module. Most entries
 * are returned as null. Only the description, display name, session timeout, welcome file, one
 * error page and an empty security role list carry values. The welcome file and error page
 * location are read from the web service client of the data object's node delegate, cast to
 * WebServiceClientDataNode. Custom data and the owning module are delegated to the
 * ClientWebModuleStandardData passed in, which creates this object from getDD.
 */
package com.sun.forte4j.webdesigner.client.serverintegration;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.loaders.DataObject;

public class ClientWebDDStandardData implements WebStandardData.WebDDData{
    
    private WebServiceClientDataObject dObj;
    /**
     * Owning module; it supplies custom data and is returned as the module of this descriptor and
     * of its nested entries.
     */
    private ClientWebModuleStandardData webModuleStandardData;
    
    /** Creates a new instance of ClientWebDDStandardData */
    public ClientWebDDStandardData(WebServiceClientDataObject dObj,ClientWebModuleStandardData webModuleStandardData) {
        this.dObj = dObj;
        this.webModuleStandardData = webModuleStandardData; 
    }
    
    public WebStandardData.ContextParamData[] getContextParams(){
        // Null here, as for the other unused entries, rather than an empty array, so callers must
        // read null as none.
        return null;
    }
    
    public String getDescription() {
        // Description and display name are both the data object's name.
        return ((DataObject) dObj).getName() ;
    }
    
    public String getDisplayName() {
        return ((DataObject) dObj).getName();
    }
    
    public boolean getDistributable() {
        return false;
    }
    
    public WebStandardData.EjbRefData[] getEjbRefs() {
        return null;
    }
    
    public WebStandardData.EnvironmentEntryData[] getEnvironmentEntries() {
        return null;
    }
    
    public WebStandardData.ErrorPageData[] getErrorPages() {
        // Exactly one error page: the catch-all entry for Throwable described by WebErrorPageData.
        return new WebErrorPageData[]{new WebErrorPageData()};
    }
    
    public WebStandardData.IconData getIcon() {
        return null;
    }
    
    public WebStandardData.LoginConfigData getLoginConfig() {
        return null;
    }
    
    public WebStandardData.MimeMappingData[] getMimeMappings() {
        return null;
    }
    
    public WebStandardData.ResourceRefData[] getResourceRefs() {
        return null;
    }
    
    public WebStandardData.SecurityConstraintData[] getSecurityConstraints() {
        return null;
    }
    
    public WebStandardData.SecurityRoleData[] getSecurityRoles() {
        // Empty array, not null, so no security roles are declared.
        return new WebSecurityRoleData[0] ;
    }
    
    public WebStandardData.ServletMappingData[] getServletMappings() {
        return null;
    }
    
    public WebStandardData.ServletJspData[] getServletsJsps() {
        return null;
    }
    
    public Integer getSessionTimeout() {
        // Fixed value, independent of the client's settings.
        return new Integer(1000) ;
    }
    
    public WebStandardData.TagLibData[] getTagLibs() {
        return null;
    }
    
    public String[] getWelcomeFileList() {
        // The single welcome file is the client's welcome page, reached through the node delegate.
        // The cast throws ClassCastException if the delegate is not a WebServiceClientDataNode.
        return new String[]{((WebServiceClientDataNode)((DataObject) dObj).getNodeDelegate()).getWebServiceClient().getWelcomePage()};        
    }
    
    public CustomData getCustomData(Server server) {
        // Delegated to the owning module, which fetches the item for this server from the data
        // object's web server support.
        return webModuleStandardData.getCustomData(server) ;
    }

    public String getResourceURI() {
        return "";
    }

    public WebStandardData.WebModule getWebModule() {
        return webModuleStandardData;
    }
    
    public WebStandardData.ListenerData[] getListeners() {
        return null;
    }
    
    public WebStandardData.FilterData[] getFilters() {
        return null;
    }
    
    public WebStandardData.FilterMappingData[] getFilterMappings() {
        return null;
    }
    
    public WebStandardData.ResourceEnvRefData[] getResourceEnvRefs() {
        return null;
    }
    
    public WebStandardData.EjbLocalRefData[] getEjbLocalRefs() {
        return null;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // not required
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // not required
    }
    
    /**
     * Error page entry that matches any exception: it has no error code, the exception type
     * java.lang.Throwable, and the client's exception page as its location.
     */
    class WebErrorPageData implements WebStandardData.ErrorPageData{
                
        public Integer getErrorCode(){
            return null ;
        }
        
        public String getExceptionType() {
            return Throwable.class.getName() ;
        }
        
        public String getLocation() {
            // Looked up again through the node delegate on each call rather than cached.
            return ((WebServiceClientDataNode)((DataObject) dObj).getNodeDelegate()).getWebServiceClient().getExceptionPage() ;
        }
        
        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }
        
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            // not required
        }
        
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            // not required
        }
    }
    
    
    
    /**
     * Security role entry holding a description and a role name; its module is the enclosing
     * descriptor's module.
     */
    class WebSecurityRoleData implements WebStandardData.SecurityRoleData{
        
        private String description;
        private String roleName ;
        
        public WebSecurityRoleData(String description, String roleName, ClientWebModuleStandardData webModuleData) {
            this.description = description;
            this.roleName = roleName ;
        }
        
        public String getDescription() {
            return description ;
        }
        
        public String getRoleName() {
            return roleName ;
        }
        
        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData ;
        }
        
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            // not required
        }
        
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            // not required
        }
    }
}
