package com.sun.forte4j.jaxrpc;

import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Generate the presentation layer for using JAX-RPC with
 * a JSP-based webapp.
 */
public abstract class GenPresentation {

    /** Model information. */
    protected Model model;

    /** Environment, including name and file information. */
    protected ProcessorEnvironment env;

    /**
     * Constructor.
     */
    public GenPresentation(Model model, ProcessorEnvironment env) {
	this.model = model;
	this.env = env;
    }

    /**
     * Generate the files for all services listed in the model.
     */
    public void generate() throws IOException {
	// Iterate over the services
        for (Iterator ii = model.getServices(); ii.hasNext();) {
            Service service = (Service)ii.next();
            // Null entries from the model are skipped.
            if (service != null) {
                generate(service);
            }
        }
    }

    /**
     * Generate the files for this service.
     */
    protected abstract void generate(Service service) throws IOException;

    /**
     * Return the class name mapped for the given Java type, using the
     * holder class name for holder types.
     */
    protected String javaTypeToString(JavaType t, Port port) {
	// Holder types are mapped through the port to get their holder class names; other types use
	// the plain type class name.
	return t.isHolder() ?
	    env.getNames().holderClassName(port, t) :
	    env.getNames().typeClassName(t);
    }

    /**
     * Return a lower case variable name for the given class name; array
     * types get the suffix "Array".
     */
    protected static String instanceOfType(String className) {
        String name = baseName(className.trim()).toLowerCase();
        if (name.endsWith("[]"))
            name = name.substring(0, name.length() - 2).trim() + "Array";
        return name;
    }

    /**
     * Return the part of the type name after the last '.'.
     */
    public static String baseName(String typeName) {
	// With no '.', the name is returned unchanged, e.g. "int"; "java.lang.String" gives "String".
	int ix = typeName.lastIndexOf('.');
	// No package name to strip off.
	if (ix == -1)
	    return typeName;
	return
	    typeName.substring(ix + 1, typeName.length());
    }

    /**
     * Make sure a string just copies itself to the output, so that characters
     * like '<' and ">" display as they are, not like markup.
     */
    protected static void htmlEscape(String s, Writer w) throws IOException {
        // Only &, < and > are escaped. Quotes pass through, so the output is not safe inside
        // attribute values.
        for (int ii = 0; ii < s.length(); ++ii) {
            char c = s.charAt(ii);
            if (c == '&')
                w.write("&amp;");
            else if (c == '<')
                w.write("&lt;");
            else if (c == '>')
                w.write("&gt;");
            else
                w.write(c);
        }
    }
}
