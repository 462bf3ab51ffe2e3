/*
 * Lists the EJB references of an XML service as the server data model's reference category. On
 * each request it initializes the node's references through Util and reads the service's object
 * references. It skips any reference whose EJB source, or that source's type, is null. It turns
 * the rest into EJBRefData with a session or entity type.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.loaders.DataObject;

public class EJBRefCategory implements EjbStandardData.EjbRefCategory {
    /**
     * Reassigned on each getEjbRef call and only read within that call.
     */
    private WebService xmls;
    private XMLServiceDataObject xmlDO;
    
    public EJBRefCategory(XMLServiceDataObject dataObj) {
        this.xmlDO = dataObj;
    }
    
    public EjbStandardData.EjbRef[] getEjbRef() {
	XMLServiceDataNode xmlnode = 
	    (XMLServiceDataNode)((DataObject)xmlDO).getNodeDelegate();
	// Runs Util.initReferences on the node before the service model is fetched, so the model read
	// below is the one after that step.
	Util.initReferences(xmlnode);
	
	xmls = xmlnode.getXmlService();
	ObjectRef[] refs = xmls.getObjectRef();
	Vector arefs = new Vector();
	for (int i=0; i<refs.length; i++) {
	    EjbSource src = refs[i].getObjectSource().getEjbSource();
	    // the ejb source and its type may be null; such refs are skipped
	    
	    String refType = null;
	    if (src != null && src.getEjbType() != null)
		{ 
		    // Session types map to "Session", and any other non-null type maps to "Entity".
		    if (src.getEjbType().isEjbSession()) {
			refType = "Session";
		    } else {
			refType = "Entity";
		    }
		    arefs.add(
			new EJBRefData(
			    "no description",
			    src.getEjbName(), 
			    src.getEjbRefName(), 
			    refType, 
			    src.getEjbHome(), 
			    src.getEjbRemote()));
		}
	}

	// Copies the kept references into a typed array; for example, three references with one null
	// source give a two-element array, and none give an empty array, never null.
	EJBRefData[] result =  new EJBRefData[arefs.size()];
	for (int i=0; i< arefs.size(); i++) {
	    result[i] = (EJBRefData)arefs.elementAt(i);
	}
	return result;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
}
