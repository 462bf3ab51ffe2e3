/*
 * Presents the XML service's wscompile version as a JAX-RPC short description and maps a chosen
 * description back to a version. The choices come from JAXRPCRegistry, limited to versions that
 * accept the -gen:server argument. Storing a new value rebuilds the node's property sheet.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.lib.editors.ChoicesEditor;
import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.tools.jaxrpc.JAXRPCRegistry;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.openide.nodes.PropertySupport;

class WscompileVersionProperty extends PropertySupport.ReadWrite {

    private final XMLServiceDataNode dataNode;
   
    WscompileVersionProperty(XMLServiceDataNode dataNode, String name, Class type, String getterName, String setterName) {
        super(name, type, getterName, setterName);
        this.dataNode = dataNode;        
    }

    public Object getValue() {
        try {
            return JAXRPCRegistry.versionToShortDescription(dataNode.getXmlService().getWscompileVersion());
        }
        catch (NoSuchElementException e) {
            //Safely continue on error.  This will only occur if the property was created
            //with a wscompile version we don't accept.
        }

        // Reached only when the registry has no description for the stored version, so the raw
        // version string is shown instead of an error.
        return dataNode.getXmlService().getWscompileVersion();
    }

    public void setValue(Object val) {
        dataNode.getXmlService().setWscompileVersion(JAXRPCRegistry.shortDescriptionToVersion((String)val));
        // The sheet is rebuilt after the version is stored, so it is remade against the new
        // version.
        dataNode.remakePropertySheet();
    }
    
    //*************************** Public Methods ******************************
    /**
     * Gets a property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        String[] descriptions = 
            JAXRPCRegistry.getShortDescriptionsWithArgument("-gen:server");

        // Hide JAXRPC 1.3 unless config flag 9 is set.
        if( !LogFlags.testConfig(LogFlags.CFG_ENABLE_JAXRPC_1_3 )) {
            // Arrays.asList returns a fixed-size list whose remove would throw
            // UnsupportedOperationException, so the entries are first copied into an ArrayList.
            // remove then deletes the first matching entry and does nothing if 1.3 is not listed.
            List descList = new ArrayList(Arrays.asList(descriptions));
            descList.remove(JAXRPCRegistry.versionToShortDescription("1.3"));
            descriptions = (String[])descList.toArray(new String[descList.size()]);
        }

        return new ChoicesEditor(descriptions);
    }

    
    public boolean canWrite() {
        return !dataNode.isReadOnly();
    }
}
