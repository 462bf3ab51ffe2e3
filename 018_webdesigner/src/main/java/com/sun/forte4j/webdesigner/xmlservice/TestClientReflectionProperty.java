/*
 * Shows the XML service's test client on a property sheet as a qualified class name and lets
 * TestClientEditor replace it. Reading returns a String, while writing takes a TestClient object,
 * so the two sides of the property use different value types.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient;
import com.sun.forte4j.webdesigner.xmlservice.editors.TestClientEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class TestClientReflectionProperty extends PropertySupport.Reflection {
    private final XMLServiceDataNode dataNode;
    
    TestClientReflectionProperty(XMLServiceDataNode dataNode, Object instance, Class type, Method getter, Method setter) {
        super(instance, type, getter, setter);
        this.dataNode = dataNode;
    }
    
    public Object getValue() {
        TestClient testClient = dataNode.getXmlService().getTestClient();
        if (testClient != null) {
            // For package name a.b and simple name Client this yields "a.b.Client". With no test
            // client, the localized None label is shown instead.
            return new StringBuffer().append(testClient.getPackageName()).append(".").append(testClient.getSimpleName()).
                toString();
        }
        return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_None");
    }
    
    public String getName() {
        return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Test_Client");
    }
    
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException,
    InvocationTargetException {
        // Any value that is not a TestClient, including null and the display string from getValue,
        // is ignored without error.
        if (val instanceof TestClient) {
            dataNode.getXmlService().setTestClient((TestClient)val);
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        return new TestClientEditor(dataNode.getXmlService());
    }
    
    public boolean canWrite() {
        return !dataNode.isReadOnly();
    }
}
