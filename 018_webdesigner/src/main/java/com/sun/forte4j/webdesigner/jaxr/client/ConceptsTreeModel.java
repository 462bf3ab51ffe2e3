/*
 * Builds a Swing tree of a UDDI registry's classification schemes and their concepts. update
 * replaces the root with a label node, looks up the default registry's inquiry URL, connects
 * through the shared JAXR connection manager, and adds one node per scheme, each holding a
 * NodeInfo. expandTree fills in a node's children one level at a time, and the NodeInfo loaded
 * flag keeps repeated calls from adding duplicates. The query manager taken at connect time is
 * stored in a field and must be set before schemes are queried.
 */
package com.sun.forte4j.webdesigner.jaxr.client;

import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class ConceptsTreeModel extends DefaultTreeModel {
    ConceptsTreeNode rootNode;
    Connection connection;
    BusinessQueryManager bqManager;
    BusinessLifeCycleManager blcManager;

    /** Creates new ConceptsTreeModel */
    public ConceptsTreeModel(boolean loadOnCreate) {
        // Starts with an empty placeholder root; when loadOnCreate is false the tree stays empty
        // until update is called.
        super(new DefaultMutableTreeNode());
        if (loadOnCreate) {
            update();
        }
    }
    
    /**
     * Connects with no user name or password; the manager fields are replaced only when the
     * connection succeeds, and a false result makes update stop with just the label root.
     */
    private boolean makeNewConnection(String inquiryURL) {
	JaxrConnectionMgr jaxrConMgr = JaxrConnectionMgr.getInstance();
	jaxrConMgr.doConnect(inquiryURL, null, null);
	if (!jaxrConMgr.isConnected()) return false;
	
	bqManager = jaxrConMgr.getBusinessQueryManager();
	blcManager = jaxrConMgr.getBusinessLifeCycleManager();
	return true;
    }
    
    /**
     * Returns the inquiry URL of the registry marked as default, or null when no registry data is
     * available.
     */
    private String getDefaultRegistryInquiryURL() {
	UDDIRegistries uddiRegistries = UDDIRegistriesUtilities.getRegistryData();
	if (uddiRegistries!=null){
	    int locidx= uddiRegistries.getDefaultRegistry();
	    String inquiryURL = uddiRegistries.getRegistryAt(locidx).getInquiryURL();
	    return inquiryURL;
	}
	return null;
    }
    
    public void update() {
        // The root holds a plain label string rather than a NodeInfo, which is why expandTree and
        // ConceptsTreeNode test isRoot before casting.
        rootNode = new ConceptsTreeNode(NbBundle.getMessage(ConceptsTreeModel.class,"LBL_CONCEPTS")); //NOI18N
	setRoot(rootNode);
	
	String inQuiryURL = getDefaultRegistryInquiryURL();
	// A missing or blank URL shows an error dialog and leaves the tree with only the label root.
	if (inQuiryURL == null || inQuiryURL.trim().equals("")) { //NOI18N
	    NotifyDescriptor.Message notifyDescr = new NotifyDescriptor.Message(
		NbBundle.getMessage(ConceptsTreeModel.class,"MSG_UDDI_Registry_is_not_set"), NotifyDescriptor.ERROR_MESSAGE); //NOI18N
            TopManager.getDefault().notify(notifyDescr);
	    return;
	}
	
	// Make connetion with UDDI Registry
	if (!makeNewConnection(inQuiryURL)) return;
	
	Collection schemes = JaxrQueries.getClassificationSchemes(bqManager);
	//load schemes
        Iterator it = schemes.iterator();
        NodeInfo info = null;
        ConceptsTreeNode node = null;
        while (it.hasNext()) {
            info = new NodeInfo();
            info.obj = (ClassificationScheme)it.next();
            info.loaded = false;
            node = new ConceptsTreeNode(info);
        
            rootNode.add(node);
            // Each scheme's first level of concepts is loaded right away, so schemes show their
            // children at once; deeper levels wait for later expandTree calls.
            expandTree(node);
        }
        // Notifies listeners that the whole structure under the new root has changed.
        reload(rootNode);
    }
    
    public void expandTree(DefaultMutableTreeNode node) {
        if (node.isRoot()) {
            return;
        }
        
        NodeInfo info = (NodeInfo)node.getUserObject();
        // Keeps a node that is expanded again from getting the same children twice.
        if (info.loaded) {
            return;
        }
        
        // The flag is set before fetching, so a node whose fetch threw JAXRException is not
        // fetched again.
        info.loaded = true;
        if (info.obj instanceof ClassificationScheme) {
            ClassificationScheme scheme = (ClassificationScheme) info.obj;
            
            try {
                Iterator it = scheme.getChildrenConcepts().iterator();
                Concept concept = null;
                NodeInfo nodeinfo = null;
                while (it.hasNext()) {
                    nodeinfo = new NodeInfo();
                    nodeinfo.obj = (Concept)it.next();
                    nodeinfo.loaded = false;
                    node.add(new ConceptsTreeNode(nodeinfo));
                }
            } catch(JAXRException e) {
                e.printStackTrace();
            }
        } else {
            // Any user object that is not a scheme is treated as a Concept; its child concepts
            // become unloaded nodes one level down.
            Concept parent = (Concept) info.obj;
            try {
                Iterator it = parent.getChildrenConcepts().iterator();
                Concept concept = null;
                NodeInfo nodeinfo = null;
                while (it.hasNext()) {
                    nodeinfo = new NodeInfo();
                    nodeinfo.obj = (Concept) it.next();
                    nodeinfo.loaded = false;
                    node.add(new ConceptsTreeNode(nodeinfo));
                }
            } catch(JAXRException e) {
                e.printStackTrace();
            }
        }
    }
}
