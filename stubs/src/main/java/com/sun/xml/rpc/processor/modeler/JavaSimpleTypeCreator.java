/* Stand-in for the JAX-RPC tool's modeler: the Java types of the schema's built-in simple types. */
package com.sun.xml.rpc.processor.modeler;

import com.sun.xml.rpc.processor.model.java.JavaSimpleType;
import java.util.HashMap;
import java.util.Map;

public class JavaSimpleTypeCreator {
    private Map byXsd = new HashMap();
    private Map byJava = new HashMap();

    public JavaSimpleTypeCreator() {
        add("string", "java.lang.String", "null"); // NOI18N
        add("int", "int", "0"); // NOI18N
        add("long", "long", "0L"); // NOI18N
        add("short", "short", "(short) 0"); // NOI18N
        add("byte", "byte", "(byte) 0"); // NOI18N
        add("float", "float", "0.0f"); // NOI18N
        add("double", "double", "0.0"); // NOI18N
        add("boolean", "boolean", "false"); // NOI18N
        add("decimal", "java.math.BigDecimal", "null"); // NOI18N
        add("integer", "java.math.BigInteger", "null"); // NOI18N
        add("dateTime", "java.util.Calendar", "null"); // NOI18N
        add("QName", "javax.xml.namespace.QName", "null"); // NOI18N
        add("base64Binary", "byte[]", "null"); // NOI18N
        add("anyType", "java.lang.Object", "null"); // NOI18N
        // the boxed types (nillable values, soapenc:int ...) map back to the same schema types
        byJava.put("java.lang.Integer", "int"); // NOI18N
        byJava.put("java.lang.Long", "long"); // NOI18N
        byJava.put("java.lang.Short", "short"); // NOI18N
        byJava.put("java.lang.Byte", "byte"); // NOI18N
        byJava.put("java.lang.Float", "float"); // NOI18N
        byJava.put("java.lang.Double", "double"); // NOI18N
        byJava.put("java.lang.Boolean", "boolean"); // NOI18N
        byJava.put("java.util.Date", "dateTime"); // NOI18N
    }

    private void add(String xsd, String java, String init) {
        byXsd.put(xsd, new JavaSimpleType(java, init));
        byJava.put(java, xsd);
    }

    /** The Java type of an xsd (or soapenc) simple type's local name, or null. */
    public JavaSimpleType getJavaSimpleType(String xsdLocalName) {
        return (JavaSimpleType) byXsd.get(xsdLocalName);
    }

    /** The xsd local name of a Java class name, or null when it is no simple type. */
    public String getXsdTypeName(String javaClassName) {
        return (String) byJava.get(javaClassName);
    }
}
