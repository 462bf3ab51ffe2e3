/*
 * Property for the service's test client. The value shown is the client's qualified class name,
 * built from the service model. Setting expects a TestClient object, and editing uses a
 * TestClientEditor created over the service model.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.editors.TestClientEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Set the test client
 *
 * @return qualified name of the TestClient class
 */
class testClientProperty extends PropertySupport.ReadWrite {
    
    private final XMLServiceDataNode node;
    
    
    testClientProperty(XMLServiceDataNode n,String f, Class c,String name, String description) {
        super(f, c, name, description);
        node = n;
    }
    
    public Object getValue() {
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient clientClz = node.getXmlService().getTestClient();
        if (clientClz != null) {
            // Joins the package name and the simple name with a dot. For example, package "a.b"
            // and name "Client" give "a.b.Client".
            return clientClz.getPackageName() + "." + clientClz.getSimpleName(); //NOI18N
        } 
        // When no test client is set, the bundle's LBL_None text is returned instead of null.
        return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_None");
    }
    
    public void setValue(Object val) 
    throws IllegalArgumentException, 
    IllegalAccessException, 
    InvocationTargetException {
        // Any other value, including null or a String, is ignored without error. So getValue
        // returns a String, but setValue acts only on a TestClient.
        if (val instanceof com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient) {
            node.getXmlService().setTestClient((com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient)val);
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        return new TestClientEditor(node.getXmlService()); 
    }
}
