/*
 * Builds the node tree for UDDI registry servers: a root node whose children are created lazily
 * through a single key. RegistryChildren sets that key when its children are first needed and asks
 * the root for nodes, and the root builds and caches one UDDIServerNode for the JWSDP server. Each
 * server node wraps a UDDIServer and offers help, start, stop and properties actions. It also
 * shows read-only home directory and server URL properties that fall back to an empty string.
 */
package com.sun.forte4j.webdesigner.uddi.nodes;

import com.sun.forte4j.webdesigner.uddi.nodes.jwsdp.JWSDPUDDIServer;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.ui.actions.NodeHelpAction;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class UDDIServerRegistryNode extends AbstractNode {
	static final String UDDI_REGISTRY_ICON_BASE =
	"com/sun/forte4j/webdesigner/globaloptions/UDDIRegistry";

	/**
	 * Sole key of RegistryChildren; the identity comparison in createNodes maps it to the server
	 * nodes.
	 */
	static final Object childkey = new Object();
	private static ResourceBundle bundle = NbBundle.getBundle(UDDIServerRegistryNode.class);
	
    private Node[] nodes = null;
    private transient AbstractNode wsdpNode;
    
    public UDDIServerRegistryNode() {
        super(new RegistryChildren());
	((RegistryChildren)getChildren()).setURN(this);
	setDisplayName (NbBundle.getMessage (UDDIServerRegistryNode.class, "LBL_UDDI_SERVER_REGISTRY_NODE_NAME")); //NOI18N
	setIconBase (UDDI_REGISTRY_ICON_BASE);
    }

    /**
     * Builds the child node array once and returns the cached array on later calls; synchronized
     * so concurrent callers share one array. If construction throws, the trace is printed, null is
     * returned and nodes stays null, so the next call tries again.
     */
    synchronized Node[] createKeyNodes() {
		if (nodes != null) return nodes;
		try {
			wsdpNode = new UDDIServerNode(this, "LBL_JWSDP_UDDI_SERVER_NODE_NAME", "uddi_regserver");
			wsdpNode.setIconBase("com/sun/forte4j/webdesigner/globaloptions/UDDIRegistry");
			nodes = new Node[] { wsdpNode };
		}
		catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
		return nodes;
    }

    protected SystemAction[] createActions() {
	return null;
    }

    static class RegistryChildren extends Children.Keys {
    	UDDIServerRegistryNode	node	=	null;
    	void setURN(UDDIServerRegistryNode urn) {
            node	=	urn;
    	}

    	protected void addNotify() {
    	    // Sets a single key when the children are first needed, so createNodes is asked only
    	    // for childkey's nodes.
    	    setKeys(new Object[] { childkey });
    	}
    	
    	public Node[] createNodes(Object key) {
    	    		// Identity check against the shared key; any other key yields no nodes.
    	    		if (key == childkey) return node.createKeyNodes();
    	    		else return null;
    	}
    }
    
    static class UDDIServerNode extends AbstractNode {
            UDDIServer			srvr;
            private HelpCtx		helpCtx;
	    private String		helpId;
	    private final UDDIServerRegistryNode registryNode;
            
            UDDIServerNode(UDDIServerRegistryNode registryNode, String key) {
                    this(registryNode, key, null);
            }
            
            UDDIServerNode(UDDIServerRegistryNode registryNode, String key, String helpId) {
                    super(Children.LEAF);
                    this.registryNode = registryNode;
                    srvr = null;
                    setName(key);
                    setDisplayName (bundle.getString(key));
	            this.helpId = helpId;
                    // Only this key gets a server, the JWSDP singleton; any other key leaves srvr
                    // null, which disables both the start and stop actions and makes the
                    // properties show empty strings.
                    if (key.equals("LBL_JWSDP_UDDI_SERVER_NODE_NAME")) srvr = JWSDPUDDIServer.getInstance();
            }
            
            public HelpCtx getHelpCtx() {
                    // The help context is created on first request and cached; with no help id,
                    // null is returned.
                    if (helpCtx == null && helpId != null) {
                            helpCtx = new HelpCtx (helpId);
                    }
                    return helpCtx;
            }
            
            protected SystemAction[] createActions() {
                    return new SystemAction [] {
                    	    SystemAction.get(NodeHelpAction.class),
                            SystemAction.get(StartServerAction.class),
                            SystemAction.get(StopServerAction.class),
                            SystemAction.get(PropertiesAction.class),
			};
            }
    
            /**
             * Adds the two read-only properties to the default property set.
             */
            public Sheet createSheet() {
                Sheet s = Sheet.createDefault();
                Sheet.Set ss = s.get(Sheet.PROPERTIES);
                ss.put(createHomeProperty(this));
                ss.put(createServerURLProperty(this));
            	return s;
            }
            
            Property createHomeProperty(final UDDIServerNode urn) {
	            Property p = new PropertySupport.ReadOnly ("Home Directory",
				String.class, 
				bundle.getString("LBL_PROPERTY_HOME_DIRECTORY"), 
				"") {
                    	 	public Object getValue () {
                        		        String retVal	=	null;
                        		        // A null server or a null home both display as an empty
                        		        // string.
                        		        if (urn.getServer() != null) {
                        		        	retVal = urn.getServer().getHome();
                        		        }
                            			return (retVal != null ? retVal : "");
                    	 	}
                 };
                 
            	 return p;
                 	
            }
            
            Property createServerURLProperty(final UDDIServerNode urn) {
	            Property p = new PropertySupport.ReadOnly ("Server URL",
				String.class, 
				bundle.getString("LBL_PROPERTY_SERVER_URL"), 
				"") {
                    	 	public Object getValue () {
                            		        String retVal	=	null;
                        		        // Same empty-string fallback as the home property, for a
                        		        // null server or a null URL.
                        		        if (urn.getServer() != null) {
                        		        	retVal	=	urn.getServer().getServerURL();
                        		        }
                            			return (retVal != null ? retVal : "");
                    	 	}
                    	 	
                 };
                 
            	 return p;
                 	
            }
            
            public UDDIServer getServer() {
                    return srvr;
            }
    }

}
