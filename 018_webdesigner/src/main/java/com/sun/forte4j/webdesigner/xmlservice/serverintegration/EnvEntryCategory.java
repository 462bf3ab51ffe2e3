/*
 * Exposes an XML service's environment entries as the server data model's environment-entry
 * category, copying each entry into a new EJBEnvEntry whenever asked.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.loaders.DataObject;

public class EnvEntryCategory implements EjbStandardData.EnvEntryCategory {
    /**
     * Reassigned from the node delegate on each getEnvEntry call, so every call reads the node's
     * current model.
     */
    private WebService xmls;
    private XMLServiceDataObject xmlDO;
    
    public EnvEntryCategory(XMLServiceDataObject dataObj) {
        this.xmlDO = dataObj;
    }
    
    public EjbStandardData.EnvEntry[] getEnvEntry() {
	// The node delegate must be an XMLServiceDataNode for the cast to succeed. Unlike
	// EJBRefCategory, no reference initialization runs first.
	XMLServiceDataNode xmlnode = 
	    (XMLServiceDataNode)((DataObject)xmlDO).getNodeDelegate();
	xmls = xmlnode.getXmlService();
	EnvEntry[] data = xmls.getEnvEntry();
	ArrayList result = new ArrayList();
	for (int i=0; i<data.length; i++) {
	    result.add(
	        new EJBEnvEntry(
		    data[i].getDescription(),
		    data[i].getEnvEntryName(),
		    data[i].getEnvEntryType(),
		    data[i].getEnvEntryValue()) );
	}
	// Entries keep the model's order; zero entries give an empty array, not null.
	return (EJBEnvEntry[])result.toArray(new EJBEnvEntry[result.size()]);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener param1) {
    }
    
    public void removePropertyChangeListener(PropertyChangeListener param1) {
    }
}
