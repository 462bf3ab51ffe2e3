/*
 * Generates the Java source of a SOAP client proxy class for a WSDL model, written against the
 * Apache SOAP RPC API. generate writes the package and imports, then generateClass writes fields,
 * constructors, helper methods and one method per operation of every port of the model's first
 * service. While those methods are written, includeJavaType gathers the Java types they use into
 * javaBeans, simpleTypes and arrayTypes. generateMapTypes then turns the gathered types into
 * smr.mapTypes lines for initMappingRegistry and records each serializer name in
 * neededSerializers, which writeSerializerDefinitions emits as fields. That order is required,
 * since each stage reads only what the stage before it filled.
 */
package com.sun.forte4j.j2ee.wsdl;

import com.sun.xml.rpc.encoding.InternalEncodingConstants;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.java.JavaArrayType;
import com.sun.xml.rpc.processor.model.java.JavaInterface;
import com.sun.xml.rpc.processor.model.java.JavaMethod;
import com.sun.xml.rpc.processor.model.java.JavaSimpleType;
import com.sun.xml.rpc.processor.model.java.JavaStructureType;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.wsdl.document.soap.SOAPConstants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.xml.sax.SAXException;

/**
 * Class that will contain all the guts for the ProxyGenerator.
 */
public class ProxyGenerator extends AbstractProxyGenerator {
    /** Contains a Map from QName representing the Schema type of the
        bean, to a Set of strings that are Java type names for the
        Java beans of that schema type. */
    protected Map javaBeans;

    /** These are the names of the fully qualified Java types that
        will have simple type mapping. */
    protected Set simpleTypes;

    /** These are the names of the fully qualified Java types that are
        used as array types and thus are required for proxy
        mapping. */
    protected Set arrayTypes;

    /** These are the serializers that are needed.  */
    protected Set neededSerializers;


    /**
     * Sets up the shared generator state and seeds simpleTypes with nine collection class names.
     */
    public ProxyGenerator(WSDLInfo wsdlInfo, Writer output, String packageName) {
	init(wsdlInfo);
        setOutput(output);
	setPackageName(packageName);

        this.javaBeans = new java.util.HashMap();
        this.simpleTypes = new java.util.HashSet();
        this.neededSerializers = new java.util.HashSet();
        this.arrayTypes = new java.util.HashSet();

        // These names are present before any operation is seen, so every generated
        // initMappingRegistry maps them with collectionSerializer even when no method uses them.
        simpleTypes.add("java.util.ArrayList");
        simpleTypes.add("java.util.Collection");
        simpleTypes.add("java.util.List");
        simpleTypes.add("java.util.Set");
        simpleTypes.add("java.util.Vector");
        simpleTypes.add("java.util.Stack");
        simpleTypes.add("java.util.LinkedList");
        simpleTypes.add("java.util.HashSet");
        simpleTypes.add("java.util.TreeSet");
    }


    //
    // Begin public methods
    //
    public void generate(String className) throws FileNotFoundException,
        SAXException, java.io.IOException, NotFoundException
    {
        // The whole output, from the package line to the closing brace, sits between
        // startBlueRegion and endBlueRegion, and finishedGeneration runs only after both.
        startBlueRegion();

	write("package " + pkgName + ";\n");
	write("\n");
	write("import java.io.*;\n");
	write("import java.util.*;\n");
	write("import java.net.*;\n");
	write("import org.w3c.dom.*;\n");
	write("import org.apache.soap.*;\n");
	write("import org.apache.soap.util.xml.*;\n");
	write("import org.apache.soap.encoding.*;\n");
        write("import org.apache.soap.encoding.soapenc.*;\n");
	write("import org.apache.soap.rpc.*;\n");

	write("\n");
        generateClass(className);

        endBlueRegion();
        finishedGeneration();
    }

    //
    // Begin protected methods
    //
    protected void generateClass(String className)
        throws FileNotFoundException, SAXException,
	java.io.IOException, NotFoundException
    {
        String serviceName;
        try {
            serviceName = wsdlInfo.getServiceName();
        } catch (NotFoundException e) {
            // No service defined, just use the name of the class instead.
            serviceName = className;
        }
	// Only the first service the model returns is used, so ports of any further service get no
	// methods.
	com.sun.xml.rpc.processor.model.Service service =
		(com.sun.xml.rpc.processor.model.Service)
			wsdlInfo.getModel().getServices().next();
        // When no URN is configured, one is built from the service name, so service "Weather"
        // gives "urn:Weather". When the model has no service name, the class name is used instead.
        String serviceURN = getServiceURN();
        if (serviceURN == null)
            serviceURN = "urn:" + serviceName;

	write("public class " + className + " {\n");
	write("   protected URL serviceURL = null;\n");
	write("   protected String serviceURN = \"" + serviceURN + "\";\n");
	write("   protected String encodingStyleURI = Constants.NS_URI_SOAP_ENC;\n");
        write("   protected SOAPMappingRegistry smr = new SOAPMappingRegistry();\n");
        write("   protected Response lastResponse = null;\n");
        write("   public boolean useProxy = false;\n");
        write("\n");
        write("   public " + className + "() {\n");
        write("      try {\n");
        write("         // Set the default end point URL\n");
	// The endpoint is fixed at generation time. The no-argument constructor of the generated class
	// always targets the WSDL's SOAP address, and other endpoints go through the URL constructor
	// or setServiceURL.
	write("         this.serviceURL = new URL(\"" + getSoapAddress() + "\");\n");
        write("      } catch (java.net.MalformedURLException e) {\n");
        write("         // This should not happen\n");
        write("         e.printStackTrace();\n");
        write("         throw new RuntimeException(e.getMessage());\n");
        write("      }\n");
        write("      initMappingRegistry();\n");
        write("   }\n");
        write("\n");
        write("   public " + className + "(URL serviceURL) {\n");
        write("      this.serviceURL = serviceURL;\n");
        write("      initMappingRegistry();\n");
        write("   }\n");
        write("\n");
        // Every generated call gets a fresh Call that shares the one smr registry, the current URN
        // and the current encoding style. When useProxy is true, the generated code reads both
        // http.proxyHost and http.proxyPort, and parses the port as an int.
        write("   protected Call getNewCall() {\n");
        write("      Call call = new Call();\n");
        write("      call.setSOAPMappingRegistry(smr);\n");
        write("      call.setTargetObjectURI(serviceURN);\n");
        write("      call.setEncodingStyleURI(encodingStyleURI);\n");
        write("      if (useProxy) {\n");
        write("         org.apache.soap.transport.http.SOAPHTTPConnection connection = new org.apache.soap.transport.http.SOAPHTTPConnection();\n");
        write("         connection.setProxyHost(System.getProperty(\"http.proxyHost\"));\n");
        write("         connection.setProxyPort(Integer.parseInt(System.getProperty(\"http.proxyPort\")));\n");
        write("        call.setSOAPTransport(connection);\n");
        write("      }\n");
        write("      return call;\n");
        write("   }\n");
	write("\n");
        write("   public void setServiceURL(URL url) {\n");
        write("      serviceURL = url;\n");
        write("   }\n");
        write("\n");
        write("   public void setServiceURN(String urnName) {\n");
        write("      serviceURN = urnName;\n");
        write("   }\n");
        write("\n");
        // lastResponse stays null until a user method has been invoked, so these helpers work only
        // after at least one call.
        write("   public void marshallLastResponse(Writer out) throws java.io.IOException {\n");
        write("      Envelope envp = lastResponse.buildEnvelope();\n");
        write("      envp.marshall(out, smr);\n");
        write("   }\n");
        write("\n");
        write("   public String lastReponseAsXML() throws java.io.IOException {\n");
        write("      StringWriter strWriter = new StringWriter();\n");
        write("      marshallLastResponse(new PrintWriter(strWriter));\n");
        write("      return strWriter.toString();\n");
        write("   }\n");
        write("\n");
        write("   //\n");
        write("   // Begin user methods\n");
        write("   //\n");
	// The user methods must be written before initMappingRegistry, because includeJavaType fills
	// the type sets while they are written and generateMapTypes reads those sets.
	for (java.util.Iterator it = service.getPorts(); it.hasNext(); ) {
            generateUserMethods((com.sun.xml.rpc.processor.model.Port) it.next());
        }
        write("   //\n");
        write("   // End user methods\n");
        write("   //\n");
        write("\n");
        write("   protected void initMappingRegistry() {\n");
        // Emits one smr.mapTypes statement per gathered type as the body of the generated
        // initMappingRegistry.
        generateMapTypes();
        write("   }\n");
        write("\n");

        // Runs after generateMapTypes because neededSerializers is filled there. The fields appear
        // after initMappingRegistry in the output, but Java initializes fields before any
        // constructor body runs, so the registry still sees them.
        writeSerializerDefinitions();

        write("\n");
        write("   /**\n");
        write("    * Normally throws an exception.  If the call should be retried,\n");
        write("    * should return true.\n");
        write("    */\n");
	// As generated, faultHappened always throws, so the retry loop in each user method runs once.
	// A subclass that returns true makes the loop send the call again.
	write("   protected boolean faultHappened(Response resp, String methodName) throws org.apache.soap.SOAPException {\n");
        write("      Fault fault = resp.getFault();\n");
        write("      System.err.println(\"Call to '\"+methodName+\"' generated a fault!\");\n");
        write("      System.err.println(\"  Fault Code = \"+fault.getFaultCode());\n");
        write("      System.err.println(\"  Fault String = \"+fault.getFaultString());\n");
        write("      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());\n");
        write("   }\n");
	write("}\n");
    }


    /**
     * Generates the user methods for the Port.
     */
    protected void generateUserMethods(com.sun.xml.rpc.processor.model.Port port)
        throws IOException
    {
	// Writes one proxy method per operation of the port, in the order the port yields them.
	for (java.util.Iterator it = port.getOperations(); it.hasNext(); ) {
	    generateUserMethods((com.sun.xml.rpc.processor.model.Operation) it.next(),
				port,
				port.getJavaInterface());
        }
    }

    /**
     * Generates a method for a model Operation.
     */
    protected void generateUserMethods(Operation operation, Port port, JavaInterface ji)
        throws IOException
    {
        // methodName is the Java name of the generated method. realMethodName is the WSDL
        // operation's local name and goes into setMethodName, so the two can differ.
        ProcessorEnvironment env = wsdlInfo.getEnvironment();
	JavaMethod method = operation.getJavaMethod();
        JavaType returnType = method.getReturnType();
	String methodName = method.getName();
        String realMethodName = operation.getName().getLocalPart();
        // A null return type stands for void. javaTypeToString may also yield "void", and that is
        // why the later return check tests the string as well.
        String returnString = returnType == null ? "void" : javaTypeToString(returnType, port, env);
        // Registers the return type so that its serializer mapping is generated. Passing null is
        // allowed and does nothing.
        includeJavaType(returnType, port, env);

        write("\n");
        write("   public ");
        if (returnType == null)
            write("void");
        else
            write(returnString);
	write(" ");
	write(methodName);
	write("(");
        java.util.Iterator it = method.getParameters();
	{
	    // The first flag puts a comma before every parameter except the first, so two parameters
	    // give "String a, int b".
	    boolean first = true;
	    while (it.hasNext()) {
		com.sun.xml.rpc.processor.model.java.JavaParameter parameter =
		    (com.sun.xml.rpc.processor.model.java.JavaParameter)
		    it.next();
		if (first)
		    first = false;
		else
		    write(", ");
                // Each parameter type is registered before it is written, so structures, arrays
                // and wrappers reached through parameters also get mappings.
                includeJavaType(parameter.getType(), port, env);
		write(javaTypeToString(parameter.getType(), port, env));

		write(" ");
		write(parameter.getName());
	    }
	}
        java.util.Iterator exceptions = method.getExceptions();
	write(")");
	// Every generated method declares SOAPException, followed by any exception class names the
	// model lists for the method.
	write(" throws org.apache.soap.SOAPException");
        while (exceptions.hasNext()) {
            String e = (String) exceptions.next();
	    write(", ");
            write(e);
        }
	write(" {\n");
        // The generated body repeats the whole call, including building new parameters, for as
        // long as faultHappened returns true.
        write("      boolean retry;\n");
        write("      do {\n");
        write("         retry = false;\n");

	write("         Call call = getNewCall();\n");
	write("         call.setMethodName(\"" + realMethodName + "\");\n");

        {
            Map paramNameMap = new java.util.HashMap();
            // Maps Java parameter names to WSDL part names, because the SOAP parameter has to
            // carry the wire name.
            fillInJavaToWsdlParamNameMap(paramNameMap, operation);

            it = method.getParameters();
            if (it.hasNext()) {
                // The params Vector and setParams are emitted only when the method has at least
                // one parameter. A method without parameters sends the call with no parameters
                // set.
                write("         Vector params = new Vector();\n");

                while (it.hasNext()) {
                    com.sun.xml.rpc.processor.model.java.JavaParameter parameter =
                        (com.sun.xml.rpc.processor.model.java.JavaParameter)
                        it.next();

                    String localName = parameter.getName();
                    String wsdlParamName = (String) paramNameMap.get(localName);
                    // A parameter with no entry in the map is sent under its Java name.
                    if (wsdlParamName == null) {
                        wsdlParamName = localName;
                    }
                    String paramString = javaTypeToString(parameter.getType(),
                                                          port, env);
                    // Each Parameter gets the wire name, the class literal of the mapped type, the
                    // value expression that Util.toObject builds from the type and the local name,
                    // and null as its encoding style. For an int parameter named count, the class
                    // literal is int.class.
                    write("         params.addElement(new Parameter(\"" +
                          wsdlParamName + "\", " +
                          paramString + ".class, " +
                          Util.toObject(paramString, localName) +
                          ", null));\n");
                }
                write("         call.setParams(params);\n");
            }
        }

        write("\n");
        // The empty string is passed as the SOAPAction. The response is stored in the field so the
        // marshalling helpers can reach it later.
        write("         lastResponse = call.invoke(serviceURL, \"\");\n");

        write("\n");
        write("         if (lastResponse.generatedFault()) {\n");
        write("            retry = faultHappened(lastResponse, \"" + realMethodName + "\");\n");
	write("         }\n");

        write("      } while (retry);\n");

        // The return code is emitted only outside the retry loop and only for non-void results.
        // Util.fromObject converts returnParam.getValue() back to the declared return type.
        if (returnType != null && !"void".equals(returnString)) {
            write("      Parameter returnParam = lastResponse.getReturnValue();\n");
            write("      return ");
            write(Util.fromObject(returnString, "returnParam.getValue()"));
            write(";\n");
        }

	write("   }\n");
    }


    /**
     * Converts a JavaType to a string.  If a binding type is known
     * for the base name of the type (or for that name with a lower
     * case first letter), the binding type is returned instead.
     */
    protected String javaTypeToString(JavaType jtype, Port port, ProcessorEnvironment env) {
        // A holder type takes its name from the holder class name for the port, and any other type
        // takes its plain class name.
        String typeName;
        if (jtype.isHolder()) {
            typeName = env.getNames().holderClassName(port, jtype);
        } else {
            typeName = env.getNames().typeClassName(jtype);
        }
        try {
            // Binding lookup first uses the unqualified name and then the name with its first
            // letter in lower case. For "com.x.Address" it tries "Address" and then "address". If
            // both throw NotFoundException, the holder or class name is kept.
            String baseName = baseName(typeName);
            try {
                typeName = wsdlInfo.getBindingType(baseName);
            } catch (NotFoundException e) {
                // Now try it with the first letter as a lower case
                // instead of upper.
                baseName = baseName.substring(0, 1).toLowerCase() +
                    baseName.substring(1, baseName.length());
                typeName = wsdlInfo.getBindingType(baseName);
            }
        } catch (NotFoundException e) {
            // Just leave the name as before
        }
        return typeName;
    }

    /**
     * Adds the referenced types to the needed types.
     */
    protected void includeJavaType(JavaType jtype, Port port, ProcessorEnvironment env)
    {
        // A null type, such as a void return, adds nothing.
        if (jtype == null)
            return;
        if (jtype instanceof JavaSimpleType) {
            // The name is interned because generateMapTypes matches simpleTypes entries with ==
            // against string literals, and only interned strings compare equal that way.
            String simpleTypeName = javaTypeToString(jtype, port, env).intern();
            simpleTypes.add(simpleTypeName);
        } else if (jtype instanceof JavaStructureType) {
            JavaStructureType specificType = (JavaStructureType) jtype;
            if (specificType instanceof JavaStructureType) {
                JavaStructureType type = specificType;
                String beanName = javaTypeToString(jtype, port, env);

                // The schema name comes from the owning model type when it has one. Otherwise it
                // is the service URN plus the unqualified Java name, so "com.x.Address" becomes
                // ("urn:Weather", "Address").
                QName schemaQName = null;
                Object owner = specificType.getOwner();
                if (owner instanceof com.sun.xml.rpc.processor.model.AbstractType) {
                    schemaQName = ((com.sun.xml.rpc.processor.model.AbstractType)owner).getName();
                }
                if (schemaQName == null) {
                    schemaQName = new QName(getServiceURN(), baseName(beanName));
                }

                // One schema QName can collect several Java bean names, and each of them gets its
                // own bean mapping line.
                Set beans = (Set) javaBeans.get(schemaQName);
                if (beans == null) {
                    beans = new java.util.HashSet();
                    javaBeans.put(schemaQName, beans);
                }
                // If add returns false, the bean was already registered and its members were
                // already visited. Stopping here keeps self-referencing or cyclic structures from
                // recursing without end.
                if (!beans.add(beanName))
                    return;
                {
                    java.util.Iterator it = type.getMembers();
                    while (it.hasNext()) {
                        com.sun.xml.rpc.processor.model.java.JavaStructureMember member =
                            (com.sun.xml.rpc.processor.model.java.JavaStructureMember)
                            it.next();
                        // Member types and then the superclass are registered too, so the
                        // beanSerializer can handle every nested field type.
                        includeJavaType(member.getType(), port, env);
                    }
                }
                includeJavaType(type.getSuperclass(), port, env);
            }
        } else if (jtype instanceof JavaArrayType) {
            JavaArrayType arrayType = (JavaArrayType) jtype;

            String arrayTypeName = javaTypeToString(jtype, port, env);
            // Array names are stored as mapped strings such as "int[]", and the element type is
            // registered next.
            arrayTypes.add(arrayTypeName);

            includeJavaType(arrayType.getElementType(), port, env);
        } else if (jtype instanceof com.sun.xml.rpc.processor.model.java.JavaEnumerationType) {
            com.sun.xml.rpc.processor.model.java.JavaEnumerationType enumType =
                (com.sun.xml.rpc.processor.model.java.JavaEnumerationType) jtype;
            // An enumeration adds only its base type. Java types of any other kind add nothing.
            includeJavaType(enumType.getBaseType(), port, env);
        }
    }

    /**
     * Works in three passes, beans then simple types then arrays, and finishes with the imported
     * old binding types. Within each pass, the order of output lines follows hash iteration order.
     */
    protected void generateMapTypes() throws IOException {
        for (java.util.Iterator iter = javaBeans.keySet().iterator();
             iter.hasNext(); ) {
            QName bean = (QName) iter.next();
            for (java.util.Iterator iter1 = ((Set) javaBeans.get(bean)).iterator();
                iter1.hasNext();) {
                String javaClass = (String) iter1.next();
                // Every bean is mapped with the same serializer name for both serializing and
                // deserializing.
                generateMapType(bean, javaClass, "beanSerializer");
            }
        }
        for (java.util.Iterator iter = simpleTypes.iterator(); iter.hasNext(); ) {
            String simpleType = (String) iter.next();
            // The name is interned again so that the == comparisons below match on content even if
            // an entry was added without interning.
            simpleType = simpleType.intern();
            if (simpleType == "java.util.ArrayList") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_ARRAY_LIST,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.Collection") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_COLLECTION,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.List") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_LIST,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.Set") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_SET,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.Vector") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_VECTOR,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.Stack") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_STACK,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.LinkedList") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_LINKED_LIST,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.HashSet") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_HASH_SET,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "java.util.TreeSet") {
                generateMapType(InternalEncodingConstants.QNAME_TYPE_TREE_SET,
                                simpleType,
                                "collectionSerializer");
            } else if (simpleType == "void" ||
                       simpleType == "byte" ||
                       simpleType == "int" ||
                       simpleType == "short" ||
                       simpleType == "long" ||
                       simpleType == "float" ||
                       simpleType == "double" ||
                       simpleType == "boolean" ||
                       simpleType == "java.lang.String" ||
                       simpleType == "String") {
                // don't need to do anything
            } else if (simpleType == "java.lang.Byte") {
                // The literal text "null" becomes the serializer argument, so the generated code
                // maps the wrapper type with only a deserializer. The "null" name also lands in
                // neededSerializers, but writeSerializerDefinitions has no branch for it, so it
                // emits no field.
                generateMapType(SOAPConstants.QNAME_TYPE_BYTE,
                                simpleType, "null", /*serializer*/
                                "byteDeserializer");
            } else if (simpleType == "java.lang.Integer") {
                generateMapType(SOAPConstants.QNAME_TYPE_INT,
                                simpleType, "null", /*serializer*/
                                "intDeserializer");
            } else if (simpleType == "java.lang.Short") {
                generateMapType(SOAPConstants.QNAME_TYPE_SHORT,
                                simpleType, "null", /*serializer*/
                                "shortDeserializer");
            } else if (simpleType == "java.lang.Long") {
                generateMapType(SOAPConstants.QNAME_TYPE_LONG,
                                simpleType, "null", /*serializer*/
                                "longDeserializer");
            } else if (simpleType == "java.lang.Float") {
                generateMapType(SOAPConstants.QNAME_TYPE_FLOAT,
                                simpleType, "null", /*serializer*/
                                "floatDeserializer");
            } else if (simpleType == "java.lang.Double") {
                generateMapType(SOAPConstants.QNAME_TYPE_DOUBLE,
                                simpleType, "null", /*serializer*/
                                "doubleDeserializer");
            } else if (simpleType == "java.lang.Boolean") {
                generateMapType(SOAPConstants.QNAME_TYPE_BOOLEAN,
                                simpleType, "null", /*serializer*/
                                "booleanDeserializer");
            } else if (simpleType == "java.math.BigDecimal") {
                generateMapType(SOAPConstants.QNAME_TYPE_DECIMAL,
                                simpleType, "null", /*serializer*/
                                "decimalDeserializer");
            } else {
                // A simple type that is not in this table is only reported on standard output and
                // gets no mapping.
                System.out.println("!!! Did not know what to do with " +
                                   simpleType);
            }
        }
        for (java.util.Iterator iter = arrayTypes.iterator(); iter.hasNext(); ) {
            String arrayType = (String) iter.next();
            // Arrays are mapped under the SOAP encoding namespace, with the Java array type name
            // as the local part, so "int[]" maps to a QName whose local part is "int[]".
            generateMapType(new QName("http://schemas.xmlsoap.org/soap/encoding/", arrayType),
                            arrayType, "arraySerializer");
        }

        dealWithOldBindingTypes();
    }

    protected void generateMapType(QName schemaType,
                                   String javaClassName,
                                   String serializerType)
        throws IOException
    {
        // Uses one variable name for both the serializer and the deserializer argument.
        generateMapType(schemaType, javaClassName, serializerType, serializerType);
    }    

    protected void generateMapType(QName schemaType, String javaClassName,
                                   String serializerType,
                                   String deserializerType)
        throws IOException
    {
            String namespace = schemaType.getNamespaceURI();
            String localPart = schemaType.getLocalPart();
            // For example, this emits smr.mapTypes(Constants.NS_URI_SOAP_ENC, new
            // QName("urn:Weather", "Address"), com.x.Address.class, beanSerializer,
            // beanSerializer);
            write("      smr.mapTypes(Constants.NS_URI_SOAP_ENC, new QName(\"" +
                  namespace + "\", \"" + localPart + "\"), " + 
                  javaClassName + ".class, " +
                  serializerType + ", " +
                  deserializerType +
                  ");\n");
            // neededSerializers is a set, so a name used by many mappings still yields a single
            // field definition.
            neededSerializers.add(serializerType);
            neededSerializers.add(deserializerType);
    }

    /**
     * Writes out the field definitions of any requested serializers.
     */
    protected void writeSerializerDefinitions() throws IOException {
        for (java.util.Iterator iter = neededSerializers.iterator();
             iter.hasNext(); ) {
            String serializer = (String) iter.next();
            // Interned so that the == tests against literals below match on content.
            serializer = serializer.intern();
            // The field names written here must match the names passed to generateMapType, because
            // the mapTypes lines refer to these fields. Any name without a branch, "null" among
            // them, produces nothing.
            if (serializer == "beanSerializer") {
                write("   protected BeanSerializer beanSerializer = new BeanSerializer();\n");
            } else if (serializer == "collectionSerializer") {
                write("   protected com.sun.forte4j.webdesigner.basecomponent.CollectionSOAPSerializer collectionSerializer = new com.sun.forte4j.webdesigner.basecomponent.CollectionSOAPSerializer();\n");
            } else if (serializer == "arraySerializer") {
                write("   protected ArraySerializer arraySerializer = new ArraySerializer();\n");
            } else if (serializer == "byteDeserializer") {
                write("   protected ByteObjectDeserializer byteDeserializer = new ByteObjectDeserializer();\n");
            } else if (serializer == "intDeserializer") {
                write("   protected IntObjectDeserializer intDeserializer = new IntObjectDeserializer();\n");
            } else if (serializer == "shortDeserializer") {
                write("   protected ShortObjectDeserializer shortDeserializer = new ShortObjectDeserializer();\n");
            } else if (serializer == "longDeserializer") {
                write("   protected LongObjectDeserializer longDeserializer = new LongObjectDeserializer();\n");
            } else if (serializer == "floatDeserializer") {
                write("   protected FloatObjectDeserializer floatDeserializer = new FloatObjectDeserializer();\n");
            } else if (serializer == "doubleDeserializer") {
                write("   protected DoubleObjectDeserializer doubleDeserializer = new DoubleObjectDeserializer();\n");
            } else if (serializer == "booleanDeserializer") {
                write("   protected BooleanObjectDeserializer booleanDeserializer = new BooleanObjectDeserializer();\n");
            } else if (serializer == "decimalDeserializer") {
                write("   protected DecimalDeserializer decimalDeserializer = new DecimalDeserializer();\n");
            } else if (serializer == "s2bserializer") {
                write("   protected com.sun.forte4j.webdesigner.basecomponent.DD2BeansSOAPSerializer s2bserializer = new com.sun.forte4j.webdesigner.basecomponent.DD2BeansSOAPSerializer();\n");
            }
        }
    }

    private void dealWithOldBindingTypes() throws IOException {
        // Without imported old binding types, no extra mappings are added.
        if (wsdlInfo.oldBindingTypes == null)
            return;

        // Now deal with binding types that are from the old
        // bindings that were imported.
        String serviceURN = getServiceURN();
        for (java.util.Iterator iter = wsdlInfo.oldBindingTypes.iterator();
             iter.hasNext(); ) {
            String oldType = (String) iter.next();
            // Each old type is mapped under the service URN with its unqualified name as the local
            // part, and uses s2bserializer, which writeSerializerDefinitions then declares.
            generateMapType(new QName(serviceURN, baseName(oldType)),
                            oldType, "s2bserializer");
        }
    }

    /**
     * Returns the text after the last dot, so "java.util.List" gives "List", a name without dots
     * comes back unchanged, and a trailing dot gives an empty string.
     */
    protected static String baseName(String name) {
        int index = name.lastIndexOf('.');
        if (index == -1)
            return name;
        return name.substring(index+1, name.length());
    }
}
