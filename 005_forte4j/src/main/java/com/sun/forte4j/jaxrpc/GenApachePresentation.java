/*
 * Writes the scriptlet part of a JSP page for one web-service operation, using a proxy class named
 * by the caller instead of the port interface. The generated code creates the proxy, declares each
 * parameter through the per-parameter generateJSP overload, and calls the operation. It then
 * stores the proxy's last response as XML in httpLogString, which resultString names as the value
 * to display. Type names can be replaced by binding types taken from the WSDL info.
 */
package com.sun.forte4j.jaxrpc;

import com.sun.forte4j.j2ee.wsdl.NotFoundException;
import com.sun.forte4j.j2ee.wsdl.WSDLInfo;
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

public class GenApachePresentation extends GenHTMLJSP {
    
    protected String proxyClassName;
    protected WSDLInfo wsdlInfo;
    
    public GenApachePresentation(FileObject jspDir, Model model,
				 ProcessorEnvironment environment,
				 String jspPkg,
				 String proxyClassName,
				 WSDLInfo wsdlInfo, String suffix) {
	super(jspDir, model, environment, jspPkg, suffix);
	this.proxyClassName = proxyClassName;
	this.wsdlInfo = wsdlInfo;
    }
    
    /**
     * This must match the variable name that generateJSP writes at the end of the scriptlet.
     */
    protected String resultString() {
	return "httpLogString";
    }
    
    protected void generateJSP(Operation operation, Port port,
			       JavaInterface intf, JavaInterface interfaceImplementor,
			       Writer out) throws IOException {
	
	String portClassName = proxyClassName;
	String portId = env.getNames().getPortName(port);
	
	out.write("<%\n");
	out.write("  // Get our port interface\n");
	out.write("  " + portClassName + " port = new " + portClassName + "();\n");
	out.write("%>\n");
	
	JavaMethod method = operation.getJavaMethod();
	JavaType returnType = method.getReturnType();
	String serviceRetType = javaTypeToString(returnType, port);
	
	out.write("<%\n");
	out.write("  // Get parameters\n");
	Iterator iter = method.getParameters();
	while (iter.hasNext()) {
            JavaParameter parameter = (JavaParameter)iter.next();
            generateJSP(parameter.getName(), parameter.getType(), port, out);
	}
	
	out.write("\n  // Call the web service\n");
	out.write("  ");
	// A result variable is declared only for a non-void return; a void method is called as a bare
	// statement.
	if (returnType != null && !"void".equals(serviceRetType)) {
	    out.write(serviceRetType);
	    out.write(" result = ");
	}
	out.write("port.");
	out.write(method.getName());
	out.write("(");
	boolean first = true;
	iter = method.getParameters();
	while (iter.hasNext()) {
            JavaParameter parameter = (JavaParameter)iter.next();
            if (first)
        	first = false;
            else
        	out.write(", ");
            // Arguments use the p_ prefix, so they must match the names that the per-parameter
            // generateJSP declares.
            out.write("p_" + parameter.getName());
	}
	out.write(");\n");
	out.write("\n");

	out.write("  String httpLogString = port.lastReponseAsXML();\n");

	out.write("%>\n");
    }
    
    /**
     * When WSDL info is present, the base name of the inherited type string is mapped to its
     * binding type; if no binding is found, the inherited string is kept.
     */
    protected String javaTypeToString(JavaType type, Port port) {
	String retVal = super.javaTypeToString(type, port);
	if (wsdlInfo != null) {
	    try {
		retVal = wsdlInfo.getBindingType(GenPresentation.baseName(retVal));
	    } catch (NotFoundException nfe) {}
	}
	return retVal;
    }
    
}
