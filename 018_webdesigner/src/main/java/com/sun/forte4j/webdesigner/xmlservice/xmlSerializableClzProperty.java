/*
 * Reflection-based property for the XML serialization classes, which are kept in the service
 * model's AdditionalType element. The editor is given that element together with the node.
 * setValue does not use the reflected setter: it stores the AdditionalType in the model and then
 * saves through Util.writeXMLService.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.AdditionalType;
import com.sun.forte4j.webdesigner.xmlservice.editors.XMLSerializationClassesEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Add and get the XML Serialization Classes.
 */
class xmlSerializableClzProperty extends PropertySupport.Reflection {
    
    private final XMLServiceDataNode node;
    
    
    xmlSerializableClzProperty(XMLServiceDataNode n,Object obj, Class valueType, 
                               Method getter, Method setter) {
        super(obj, valueType, getter, setter);
        node = n;
    }
    
    public String getName () {
        return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_XML_Ser_Classes");
    }
    
    public PropertyEditor getPropertyEditor() {
        // Creates an empty AdditionalType when none exists, so that the editor is not handed a
        // missing element. Asking for the editor can therefore change the model even if nothing is
        // edited afterwards.
        if (node.getXmlService().getAdditionalType() == null) {
            node.getXmlService().setAdditionalType(new AdditionalType());
        } 
        return new XMLSerializationClassesEditor(node.getXmlService().getAdditionalType(),node);
    }
    
    public void setValue(Object val) 
    throws IllegalAccessException, 
    InvocationTargetException {
        // Values of any other type, including null, are skipped silently and nothing is saved.
        if (val instanceof AdditionalType) {
            node.getXmlService().setAdditionalType((AdditionalType)val);
            Util.writeXMLService(node);
        }
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
