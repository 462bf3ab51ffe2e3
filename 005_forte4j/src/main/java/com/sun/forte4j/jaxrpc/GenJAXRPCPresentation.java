/*
 * Writes, for each operation, the scriptlet body of a JSP that builds a JAX-RPC client port, reads
 * the submitted form fields into local variables, calls the operation and keeps the raw HTTP
 * exchange as text. The inherited generateJSPHeaderFooter calls generateJSP here and then prints
 * the variable named by resultString, so the two must agree. Parameter locals come from the
 * inherited generateJSP(String, JavaType, Port, Writer), which names each one "p_" plus the
 * parameter name.
 */
package com.sun.forte4j.jaxrpc;

import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.java.JavaInterface;
import com.sun.xml.rpc.processor.model.java.JavaMethod;
import com.sun.xml.rpc.processor.model.java.JavaParameter;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.openide.filesystems.FileObject;

/**
 * Generates *_SOAP.jsp and *_SOAP.html files.
 */

public class GenJAXRPCPresentation extends GenHTMLJSP {

    /**
     * Constructor.
     */
    public GenJAXRPCPresentation(FileObject docFolder, Model model,
                                 ProcessorEnvironment env, String clientName,
                                 String errorPage) {
	super(docFolder, model, env, clientName, errorPage);
    }

    /**
     * Must match the local declared in the last scriptlet, because the inherited footer code
     * escapes and prints this variable.
     */
    protected String resultString() {
        return "httpLogString";
    }

    /**
     * Generate JSP body for a JAX-RPC web service.
     */
    protected void generateJSP(Operation operation, Port port,
            JavaInterface serviceInterface, JavaInterface portInterface,
            Writer w) throws IOException {
        // The generated JSP instantiates serviceImplName and declares it as serviceIntfName, so
        // both names come from the same naming environment as the generated client classes.
        String registry =
            env.getNames().serializerRegistryClassName(serviceInterface);
        String serviceImplName =
            env.getNames().interfaceImplClassName(serviceInterface);
        String serviceIntfName =
            env.getNames().customJavaTypeClassName(serviceInterface);
        String portName = env.getNames().customJavaTypeClassName(portInterface);
        String portName2 = env.getNames().getPortName(port);
        // Capitalizes the first letter to form the getter, e.g. "helloPort" becomes "HelloPort",
        // giving service.getHelloPort(); an empty port name makes substring throw.
        portName2 =
            portName2.substring(0, 1).toUpperCase()
                + portName2.substring(1, portName2.length());

        // Code for the case that a proxy is needed; disabled by default.
        w.write("<%\n");
        w.write("  boolean useProxy = false;\n");
        w.write("  if (useProxy) {\n");
        // Proxy host and port are read from this JVM's system properties at generation time and
        // written into the JSP as literals, with "proxyHost" and "8080" when unset; the block does
        // nothing unless useProxy is edited to true.
        String proxyHost = "proxyHost";
        if (System.getProperty("http.proxyHost") != null)
            proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = "8080";
        if (System.getProperty("http.proxyPort") != null)
            proxyPort = System.getProperty("http.proxyPort");
        w.write("    System.setProperty(\"http.proxyHost\", \"" + proxyHost + "\");\n");
        w.write("    System.setProperty(\"http.proxyPort\", \"" + proxyPort + "\");\n");
        w.write("  }\n");

        // So, first get the interface and port.
        w.write("  // Get our port interface\n");
        w.write("  " + serviceIntfName + " service = new " + serviceImplName + "();\n");
        w.write("  " + portName + " port = service.get" + portName2 + "();\n");

        // Get the stub which implements the port and give it a transport
        // factory which captures the raw HTTP messages.
        w.write("\n");
        w.write("  // Get the stub and set it to save the HTTP log.\n");
        // The cast is needed because _setTransportFactory and _getProperty are stub methods, not
        // port interface methods.
        w.write(
            "  " + portName + "_Stub stub = (" + portName + "_Stub) port;\n");
        w.write("  java.io.ByteArrayOutputStream httpLog = new java.io.ByteArrayOutputStream();\n");
        w.write("  stub._setTransportFactory(new com.sun.xml.rpc.client.http.HttpClientTransportFactory(httpLog));\n");

        // Get the end point address and save it on the request.  This is useful
        // for displaying it on the error page when an HTTP error occurs.
        w.write("  // Get the end point address and save it for the error page.\n");
        w.write("  String endPointAddress = (String) stub._getProperty(stub.ENDPOINT_ADDRESS_PROPERTY);\n");
        w.write("  request.setAttribute(\"ENDPOINT_ADDRESS_PROPERTY\", endPointAddress);\n");

        w.write("%>\n");

        JavaMethod m = operation.getJavaMethod();
        JavaType returnType = m.getReturnType();

        w.write("<%\n");
        w.write("  // Make it so that multibyte characters can be used\n");
        // Must run before the first request.getParameter so form values decode as UTF-8.
        w.write("  request.setCharacterEncoding(\"UTF-8\");\n");
        w.write("\n");
        w.write("  // Get parameters\n");
        for (Iterator ii = m.getParameters(); ii.hasNext();) {
            JavaParameter param = (JavaParameter)ii.next();
            generateJSP(param.getName(), param.getType(), port, w);
        }
        w.write("\n  // Call the web service\n");
        w.write("  ");
        // A result variable is declared only for non-void returns, with a null return type treated
        // as void; only the HTTP log is displayed afterwards.
        if (!(returnType == null || "void".equals(returnType.getRealName()))) {
            w.write(returnType.getRealName());
            w.write(" result = ");
        }
        w.write("port.");
        w.write(m.getName());
        w.write("(");
        boolean first = true;
        for (Iterator ii = m.getParameters(); ii.hasNext();) {
            JavaParameter param = (JavaParameter)ii.next();
            if (first)
                first = false;
            else
                w.write(", ");
            // Repeats the "p_" + name rule used when the parameter locals were declared, so each
            // argument refers to an existing variable.
            w.write("p_" + param.getName());
        }
        w.write(");\n");

        // The captured log comes from the HTTP packets (header and body)
        w.write("\n");
        // The bytes captured by httpLog are decoded as UTF-8 into the variable that resultString
        // names.
        w.write("  String httpLogString = httpLog.toString(\"UTF-8\");\n");
        w.write("%>\n");
    }
}
