/*
 * Supplies the EJB module view of an XML service to the server integration layer: its name, its
 * beans, an assembly descriptor, custom data and an archive resource. The application type read
 * once at construction decides which bean adapters are built: "SOAP" gives the RPC variants, and
 * any other type gives EJBData and EJBModuleEJBData. Bean objects are created anew on each call
 * and are given this module, so an EJBModuleEJBData reports its edits through it to the app server
 * support. The assembly descriptor and archive resource are fixed objects whose contents are empty
 * or null.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;

public class EJBModuleModuleData implements EjbModuleStandardData.Module {
    
    private XMLServiceDataObject		xmlDO;
    /**
     * App server support supplied by the caller. It provides per-server custom data and receives
     * modification notices.
     */
    private KomodoEJBModuleAppServerSupport		appsrv;
    private WebService xmls;
    private XMLServiceDataNode		node;
    /**
     * Captured once in the constructor, so later changes on the data object are not seen. It must
     * be non-null, because both bean getters call equals on it.
     */
    private String			applType;
    
    
    public EJBModuleModuleData(XMLServiceDataObject dataObj,
        KomodoEJBModuleAppServerSupport appSrvSupport) {

        this.xmlDO = dataObj;
	this.node = (XMLServiceDataNode)dataObj.getNodeDelegate();
        this.appsrv = appSrvSupport;
	applType = xmlDO.getApplicationType();
    }
    
    /**
     * Each call returns a new one-element array holding a fresh adapter: RPCEJBData for "SOAP",
     * EJBData for any other type.
     */
    public EjbStandardData.Ejb[] getBaseEjbs() {
	EjbStandardData.Ejb[] result = null;
	if (applType.equals("SOAP")) {
	    EjbStandardData.Ejb[] rpcEjb = { 
	        new RPCEJBData(xmlDO)
	    };
	    result = rpcEjb;
	} else {
	    EjbStandardData.Ejb[] ejb = {new EJBData(xmlDO)};
	    result = ejb;	
	}
	
        return result;
    }
    
    /**
     * Delegates to the app server support, which owns the per-server custom data.
     */
    public EjbModuleCustomData.Module getCustomData(Server server) {
        return appsrv.getCustomData(server);
    }
    
    /**
     * Returns a new anonymous resource whatever the server: no archive file name and no jar
     * stream, and an XML stream over a fixed literal.
     */
    public ArchiveResource getResource(Server server) {
        
        return new ArchiveResource() {
            
            public String getArchiveFileName() {
                return null;
            }
            
            public InputStream getJarFile() {
                return null;
            }
            
            public InputStream getXML() {
                
                String data = "foo";    // NOI18N
                
                // Encodes the literal as UTF-8. The catch is needed because getBytes with a
                // charset name declares UnsupportedEncodingException; it prints the trace and
                // rethrows as an unchecked exception with a bundle message that names the data.
                try {
                    return new ByteArrayInputStream(data.getBytes("UTF8")); // NOI18N
                } catch(UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    throw new RuntimeException( EJBModuleBundle.getString("EncodingException_msg", data) ); // NOI18N
                }
                
            }
            
        };
        
        
    }
    
    /**
     * Notifies the app server support first, then sets the save cookie so the data object is
     * marked modified.
     */
    public void itemModified() {
        ((AppServerSupport)appsrv).itemModified();
        xmlDO.setSaveCookie(true);
    }
    
    /**
     * No relationship information is given for the module, and no database information for any
     * bean.
     */
    public DeploymentStandardData getRelationships() {
        return null;
    }
    
    public EjbModuleRelationInformation getDBInfo(StandardDDBean ejbBean) {
        return null;
    }
    
    /**
     * Builds a new descriptor on each call; it describes no transactions, permissions or roles.
     */
    public EjbModuleStandardData.AssemblyDescriptor getAssemblyDescriptor() {
        return new EjbModuleAssemblyDescriptor();
    }
    
    public String getDescription() {
        return "no description";
    }
    
    public String getDisplayName() {
	// The display name is the node name unchanged, while getName adds a suffix.
	return node.getName();
    }
    
    public String getEjbClientJar() {
        return null;
    }
    
    /**
     * Makes the same "SOAP" choice as getBaseEjbs, but for module beans. Each adapter is given
     * this module; EJBModuleEJBData returns it from getModuleData and sends its edits through it.
     */
    public EjbModuleStandardData.Ejb[] getEjbs() {
        EjbModuleStandardData.Ejb[] result = null;
	if (applType.equals("SOAP")) {
	    EjbModuleStandardData.Ejb[] rpcEjb = { 
	        new RPCEJBModuleEJBData(xmlDO, this)
	    };
	    result = rpcEjb;
	} else {
	    EjbModuleStandardData.Ejb[] ejb = {new EJBModuleEJBData(xmlDO, this)};
	    result = ejb;	
	}
	
        return result;
    }
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public String getLargeIcon() {
        return null;
    }
    
    /**
     * Adds a fixed suffix to the node name; for example, a node named Svc gives Svc_EjbJar.
     */
    public String getName() {
        return (node.getName() + "_EjbJar" ); // NOI18N
    }
    
    public String getSmallIcon() {
        return null;
    }
    
    
    /**
     * An inner class, so each descriptor holds a reference to its module. The four getters below
     * each return a new empty array, except the exclude list, which is a new object.
     */
    class EjbModuleAssemblyDescriptor
    implements EjbModuleStandardData.AssemblyDescriptor {
        
        public EjbModuleStandardData.ContainerTransaction[] getContainerTransaction() {
            return new EjbModuleContainerTransaction[]{};
        }
        
        public EjbModuleStandardData.ExcludeList getExcludeList() {
            return new EjbModuleExcludeList();
        }
        
        public EjbModuleStandardData.MethodPermission[] getMethodPermission() {
            return new EjbModuleMethodPermission[]{};
        }
        
        public EjbModuleStandardData.SecurityRole[] getSecurityRole() {
            return new EjbModuleSecurityRole[]{};
        }
        
        /**
         * Element type of the container transaction array; an instance reports an empty
         * description and transaction attribute and a null method list.
         */
        class EjbModuleContainerTransaction
        implements EjbModuleStandardData.ContainerTransaction {
            
            public String getDescription() {
                return "";
            }
            
            public EjbModuleStandardData.Method[] getMethod() {
                return null;
            }
            
            public String getTransAttribute() {
                return "";
            }
            
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }
            
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        }
        
        /**
         * Returned by getExcludeList; it reports an empty description and a null method array.
         */
        class EjbModuleExcludeList
        implements EjbModuleStandardData.ExcludeList {
            
            public String getDescription() {
                return "";
            }
            
            public EjbModuleStandardData.Method[] getMethod() {
                return null;
            }
            
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }
            
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        }
        
        /**
         * Reports an empty description and an empty role array, but a null method array.
         */
        class EjbModuleMethodPermission
        implements EjbModuleStandardData.MethodPermission {
            
            public String getDescription() {
                return "";
            }
            
            public EjbModuleStandardData.Method[] getMethod() {
                return null;
            }
            
            public String[] getRoleName() {
                return new String[]{};
            }
            
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }
            
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        }
        
        /**
         * Reports an empty description and an empty role name.
         */
        class EjbModuleSecurityRole
        implements EjbModuleStandardData.SecurityRole {
            
            public String getDescription() {
                return "";
            }
            
            public String getRoleName() {
                return "";
            }
            
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }
            
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        }
        
        /**
         * Descriptor listeners are ignored, as in every class in this file.
         */
        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }
        
        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }
    }
    
}
