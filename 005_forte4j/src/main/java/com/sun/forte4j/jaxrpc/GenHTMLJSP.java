package com.sun.forte4j.jaxrpc;

import com.sun.forte4j.j2ee.wsdl.Util;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.JavaArrayType;
import com.sun.xml.rpc.processor.model.java.JavaEnumerationEntry;
import com.sun.xml.rpc.processor.model.java.JavaEnumerationType;
import com.sun.xml.rpc.processor.model.java.JavaInterface;
import com.sun.xml.rpc.processor.model.java.JavaMethod;
import com.sun.xml.rpc.processor.model.java.JavaParameter;
import com.sun.xml.rpc.processor.model.java.JavaSimpleType;
import com.sun.xml.rpc.processor.model.java.JavaStructureMember;
import com.sun.xml.rpc.processor.model.java.JavaStructureType;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Iterator;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;

/**
 * Abstract class used by the other wizards.  Generates the individual
 * HTML/JSP pages, but not the index or error pages.
 */

public abstract class GenHTMLJSP extends GenPresentation {

    /**
     * The folder into which the generated HTML and JSP files are written.
     */
    protected FileObject docFolder;

    /**
     * The name of the client to be created.  It does not need to be unique.
     * The html file created will be clientName + "_SOAP.html".
     */
    protected String clientName;

    /**
     * Optional error page for the generated JSP pages.  If it is null or
     * blank, no errorPage attribute is written.
     */
    protected String errorPage;

    /**
     * Constructor.
     */
    public GenHTMLJSP(FileObject docFolder, Model model,
                      ProcessorEnvironment env, String clientName,
                      String errorPage) {
	super(model, env);
	this.docFolder = docFolder;
	this.clientName = clientName;
        this.errorPage = errorPage;
    }


    /** How big do we make the default array. */
    protected int JSP_ARRAY_SIZE = 5;

    /**
     * Set the size of the default generated array when the number of
     * elements is not known.
     */
    public void setJspArraySize(int jspArraySize) {
        JSP_ARRAY_SIZE = jspArraySize;
    }

    /**
     * Return the size of the default generated array when the number of
     * elements is not known.
     */
    public int getJspArraySize() {
        return JSP_ARRAY_SIZE;
    }

    /**
     * Generate the JSP and HTML files for the given Service.
     */

    protected void generate(Service service) throws IOException {
        JavaInterface serviceInterface = service.getJavaInterface();
        String serviceName = service.getName().getLocalPart();

        // Generate the HTML input page collecting together all of
        // the (Port, Operation) pairs.
        String htmlClientName = clientName + "_SOAP";
        // An existing page of the same name is reused and overwritten, so two clients with the
        // same clientName write to the same file.
        FileObject html = docFolder.getFileObject(htmlClientName, "html");
        if (html == null)
            html = docFolder.createData(htmlClientName, "html");
        // The lock is held until the finally block below has closed the writer; it is released
        // there even if generation throws.
        FileLock lock = html.lock();
        Writer htmlw = new PrintWriter(html.getOutputStream(lock));
        // The header is written before the try block, so if it throws, neither the writer nor the
        // lock is released.
        generateHTMLInputHeader(htmlw, serviceName);
        try {
            // Iterate over the ports.
            for (Iterator ii = service.getPorts(); ii.hasNext();) {
                Port port = (Port)ii.next();
                JavaInterface portInterface = port.getJavaInterface();

                // Iterate over the port operations.
                for (Iterator jj = port.getOperations(); jj.hasNext();) {
                    Operation operation = (Operation)jj.next();

                    // Generate the JSP file.  This also closes
                    // the output stream.
                    Writer jspw = null;
        	    // The JSP name comes from the operation name alone, so operations with the same
        	    // name on different ports overwrite one page. The HTML form's action, built in
        	    // generateHTMLInput, uses the same name.
        	    String jspClientName = operation.getName().getLocalPart() + "_SOAP";
        	    FileObject jspFO = docFolder.getFileObject(jspClientName, "jsp");
        	    if (jspFO == null) {
        	        jspFO = docFolder.createData(jspClientName, "jsp");
                    }
                    FileLock jspLock = jspFO.lock();
                    OutputStream jsp = jspFO.getOutputStream(jspLock);
                    // UTF-8 matches the charset declared by the page directive in
                    // generateJspHeader; the HTML writer above uses the platform default encoding.
                    jspw = new BufferedWriter(
                            new OutputStreamWriter(jsp, "UTF-8"));
                    try {
                        generateJSPHeaderFooter(
                            operation, port, serviceInterface,
                            portInterface, jspw);
                    } finally {
                        // The writer is closed before the lock is released, so buffered output is
                        // flushed while the lock is still held.
                        jspw.close();
                        jspLock.releaseLock();
                    }

                    // Generate the HTML file.
        	    generateHTMLInput(operation, port, htmlw);
        	}
            }
            generateHTMLInputFooter(htmlw);
        } finally {
            htmlw.close();
            lock.releaseLock();
        }
    }

    /**
     * Generate a single JSP file.
     */
    protected void generateJSPHeaderFooter(
            Operation operation, Port port,
            JavaInterface serviceInterface,
            JavaInterface portInterface, Writer w) throws IOException {
        // Header
        String serviceName = operation.getName().toString();
        generateJspHeader(serviceName, w);

        // Call the web service.
        generateJSP(operation, port, serviceInterface, portInterface, w);

        // Display the result
        w.write("<code>\n");
        w.write("<%\n");
        w.write("  // Display the results\n");
        // The generated loop escapes &, < and > and turns newlines into <br/>, so the raw HTTP log
        // appears as text, not markup. The subclass must have declared the variable named by
        // resultString() before this point.
        w.write("  for (int ii = 0; ii < " + resultString() + ".length(); ++ii) {\n");
        w.write("     char c = " + resultString() + ".charAt(ii);\n");
        w.write("     if (c == '&') out.write(\"&amp;\");\n");
        w.write("     else if (c == '<') out.write(\"&lt;\");\n");
        w.write("     else if (c == '>') out.write(\"&gt;\");\n");
        w.write("     else if (c == '\\n') out.write(\"<br/>\\n\");\n");
        w.write("     else out.write(c);\n");
        w.write("  }\n");
        w.write("%>\n");
        w.write("</code>\n");

        // Footer
        generateJspFooter(w);
    }

    /**
     * Generate the JSP body which calls the web service.
     */
    protected abstract void generateJSP(Operation operation, Port port,
        JavaInterface serviceInterface, JavaInterface portEIB,
        Writer w) throws IOException;

    /**
     * Get an customized String defining where the web service result is held.
     */
    protected abstract String resultString();

    /**
     * Generate JSP header.
     */
    protected void generateJspHeader(String serviceName, Writer w)
            throws IOException {
        w.write("<html>\n");
        w.write("<head>\n");
        // contentType must stay in the page directive; the JSP later reads request parameters as
        // UTF-8.
        w.write("<%@ page contentType=\"text/html; charset=UTF-8\"");
        // A null or all-blank errorPage leaves out the attribute. Any other value is written as
        // given, without escaping.
        if (errorPage != null && errorPage.trim().length() > 0)
            w.write(" errorPage=\"" + errorPage + "\"");
        w.write(" %>\n");
        w.write("<title>");
        htmlEscape(serviceName, w);
        w.write("</title>\n");
        w.write("</head>\n");
        w.write("<center><h2>");
        htmlEscape(serviceName, w);
        w.write("</h2></center>\n");
    }

    /**
     * Generate JSP footer.
     */
    protected void generateJspFooter(Writer w) throws IOException {
        w.write("</html>\n");
    }

    /**
     * Generate HTML header.
     */
    protected void generateHTMLInputHeader(Writer w, String serviceName) throws IOException {
        w.write("<html>\n");
        w.write("<head>\n");
        w.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>\n");
        w.write("<title>");
        htmlEscape(serviceName, w);
        w.write("</title>\n");
        w.write("</head>\n");
        w.write("<center>");
        w.write("<h2>");
        htmlEscape(serviceName, w);
        w.write("</h2>");
        w.write("</center>\n");
        w.write("<hr> </hr>\n");
    }

    /**
     * Generate HTML footer.
     */
    protected void generateHTMLInputFooter(Writer w) throws IOException {
        w.write("</html>\n");
    }

    /**
     * Generate a *_SOAP.html web page for the given port and operation.
     */
    protected void generateHTMLInput(Operation operation, Port port,
            Writer w) throws IOException {
	JavaMethod m = operation.getJavaMethod();
	String methodName2 = operation.getName().getLocalPart();
	JavaType returnType = m.getReturnType();

        // Write the method signature...
	w.write("<center><h2>");
	if (returnType == null)
	    w.write("void");
	else
	    w.write(baseName(returnType.getName()));
	w.write(" ");
	w.write(methodName2);
	w.write("(");
	boolean first = true;
	for (Iterator ii = m.getParameters(); ii.hasNext();) {
	    JavaParameter param = (JavaParameter)ii.next();
	    if (first)
		first = false;
	    else
		w.write(", ");
	    w.write(baseName(javaTypeToString(param.getType(), port)));
	    w.write(" ");
	    w.write(param.getName());
	}
	w.write(")</h2></center>\n");

        // Write the form invoking the method.
	String htmlMethodName = methodName2;
	// URLEncoder.encode without a charset uses the platform default encoding.
	String methodReference = URLEncoder.encode(htmlMethodName + "_SOAP.jsp");
	w.write("<form method=\"post\" action=\"" + methodReference + "\">\n");
	w.write("  <input type=\"hidden\" name=\"method\" value=\"" + methodName2 + "\">\n");

        // Write the input needed by the form.
	for (Iterator ii = m.getParameters(); ii.hasNext();) {
	    JavaParameter param = (JavaParameter)ii.next();
	    // An empty prefix makes the top-level field names equal the plain parameter names. The JSP
	    // reads the same names in generateJSP.
	    generateHTMLInput(param.getName(), "", param.getType(), w);
	}
	w.write("    <input type=\"submit\" value=\"Invoke\"/>\n");
	w.write("    <input type=\"reset\" value=\"Reset\"/>\n");
	w.write("  </input>\n");
	w.write("</form>\n");
	w.write("<hr> </hr>\n");
    }

    /**
     * Generate an HTML input element for the parameter.
     */
    protected void generateHTMLInput(String name, String prefix, JavaType t,
            Writer w) throws IOException {
	// A null type produces no input. This also ends the recursion through getSuperclass() for
	// structures with no superclass.
	if (t == null) return;

        // The builtin types: byte, short, int, long, boolean, float, double,
        // string and DateTime need to be written as an HTML <input> element.
        String fullName = prefix + name;
        if (t instanceof JavaArrayType) {
            JavaArrayType jat = (JavaArrayType)t;
            String componentName = jat.getElementName();
            if (componentName == null) componentName = "";
            generateHTMLInputArray(fullName, componentName,
                jat.getElementType(), w);
        } else if (t instanceof JavaStructureType) {
	    JavaStructureType jst = (JavaStructureType)t;
	    // Superclass fields are written before the structure's own members, with the same name and
	    // prefix. Inherited members then share the structure's dotted prefix.
	    generateHTMLInput(name, prefix, jst.getSuperclass(), w);
	    // Member fields are named with dots, e.g. parameter "addr" with member "zip" gives
	    // "addr.zip".
	    String base = fullName + ".";
	    for (Iterator ii = jst.getMembers(); ii.hasNext();) {
		JavaStructureMember jsm = (JavaStructureMember)ii.next();
		generateHTMLInput(jsm.getName(), base, jsm.getType(), w);
	    }
	} else if (t instanceof JavaEnumerationType) {
	    JavaEnumerationType jet = (JavaEnumerationType)t;
            JavaType baseType = jet.getBaseType();
            // Only enumerations over a simple type become a select list; any other base type is
            // handled as if it were the base type.
            if (baseType instanceof JavaSimpleType) {
                w.write("    <b>");
                w.write(fullName);
                w.write(":</b>");
                w.write("<select name=\"" + fullName + "\">\n");
                Iterator entries = jet.getEntries();
                while (entries.hasNext()) {
                    JavaEnumerationEntry entry =
                        (JavaEnumerationEntry)entries.next();
                    w.write("      <option>");
                    htmlEscape(entry.getLiteralValue(), w);
                    w.write("</option>\n");
                }
                w.write("    </select>\n");
                w.write("    <br/><br/>\n");
            } else {
                // Treat this as the real type.
                generateHTMLInput(name, prefix, baseType, w);
            }
        } else {
            String realName = env.getNames().typeClassName(t);
            // byte[] is mapped to a simple type, not a JavaArrayType, so it is expanded here into
            // JSP_ARRAY_SIZE single byte fields.
            if ("byte[]".equals(realName)) {
                generateHTMLInputArray(fullName, "",
                    new JavaSimpleType("byte", null), w);
            } else {
                generateHTMLInput(fullName, w);
            }
	}
    }

    /**
     * Generate HTML input elements for an array parameter.
     */
    protected void generateHTMLInputArray(String fullName, String componentName,
            JavaType componentType, Writer w) throws IOException {
        // Exactly JSP_ARRAY_SIZE fields are written, since the element count is not known. With
        // size 5 and name "a", the fields are a[0] through a[4]. Zero or a negative size writes
        // none.
        for (int ii = 0; ii < JSP_ARRAY_SIZE; ++ii) {
            String fullName2 = fullName + "[" + ii + "]";
            // This compares references, not contents, so only the "" literal passed by callers
            // skips the dot. For a named component the result is e.g. "a[0].item".
            if ("" != componentName) fullName2 = fullName2 + ".";
            generateHTMLInput(componentName, fullName2, componentType, w);
        }
    }

    /**
     * Generate an HTML input element from a qualified name.
     */
    protected void generateHTMLInput(String fullName, Writer w)
            throws IOException {
	w.write("    <b>");
	w.write(fullName);
	w.write(":</b>");
	// fullName is written unescaped into both the label and the name attribute; it must match the
	// parameter name read in generateJSP.
	w.write("<input type=\"text\" name=\"" + fullName + "\"/>\n");
	w.write("    <br/><br/>\n");
    }

    protected String getDocPackage() {
        return docFolder.getPackageName('.');
    }

    /**
     * Get the referenced parameter body of the given type and write
     * an assignment statement.
     */
    protected void generateJSP(String parameterName, JavaType type, Port port,
            Writer w) throws IOException {
        generateJSP(parameterName, "", null, type, port, w);
    }

    protected void generateJSP(String parameterName, String parameterPrefix,
            String assignPrefix, JavaType type, Port port, Writer w)
            throws IOException {
        if (type == null) return;

        String qualifiedName = parameterPrefix + parameterName;
        String className = javaTypeToString(type, port);

        String actualName;  // Name of the object.
        // A missing parameter name falls back to a variable named after the type, e.g.
        // "com.x.Foo[]" gives "p_fooArray".
        if (parameterName == null || "".equals(parameterName))
            actualName = "p_" + instanceOfType(className);
        else
            actualName = "p_" + parameterName;
        String actualValue = actualName;
        // A caller-supplied assignPrefix ends in a setter name or "= ", so the value is wrapped in
        // parentheses. Self-built declarations turn this off.
        boolean addParen = true;

        // The builtin types: byte, short, int, long, boolean, float, double,
        // string and DateTime.  These all need to be retrieved with
        // request.getParameter().
        if (type instanceof JavaArrayType) {
            JavaArrayType jat = (JavaArrayType)type;
            generateJSPArray(className, actualName, qualifiedName,
                jat.getElementName(), jat.getElementType(), port, w);
        } else if (type instanceof JavaStructureType) {
            JavaStructureType jst = (JavaStructureType)type;
            // Superclass members are assigned to the same object with the same names, so they have
            // to line up with the fields from generateHTMLInput.
            String base = qualifiedName + ".";
            w.write("  ");
            w.write(className);
            w.write(" ");
            w.write(actualName);
            w.write(" = new ");
            w.write(className);
            w.write("();\n");
            for (JavaStructureType st = jst; st != null;
                    st = (JavaStructureType)st.getSuperclass()) {
            for (Iterator ii = st.getMembers(); ii.hasNext();) {
                JavaStructureMember jsm = (JavaStructureMember)ii.next();
                // Each member is assigned through its write method, producing e.g.
                // "p_addr.setZip(...)".
                String assignPrefix2 = actualName + "." + jsm.getWriteMethod();
                generateJSP(jsm.getName(), base, assignPrefix2,
                    jsm.getType(), port, w);
            }
            }
        } else if (type instanceof JavaEnumerationType) {
            JavaEnumerationType jet = (JavaEnumerationType)type;
            actualValue = "request.getParameter(\"" + qualifiedName + "\")";
            actualValue = className + ".fromValue(" + actualValue + ")";
            if (assignPrefix == null) {
                assignPrefix = className + " " + actualName + " = ";
                addParen = false;
            }
        } else if ("byte[]".equals(className)) {
            generateJSPArray(className, actualName, qualifiedName, "",
                new JavaSimpleType("byte", null), port, w);
        } else {
            actualValue = "request.getParameter(\"" + qualifiedName + "\")";
            if (assignPrefix != null) {
                // For members and array elements, an empty form field is skipped instead of
                // parsed, so the default value stays. Top-level parameters are always parsed.
                w.write("  if (!\"\".equals(" + actualValue + "))\n  ");
            }
            actualValue = Util.getParseExpression(actualValue, className);
            if (assignPrefix == null) {
                assignPrefix = className + " " + actualName + " = ";
                addParen = false;
            }
	}
        if (assignPrefix != null) {
            w.write("  ");
            w.write(assignPrefix);
            if (addParen) w.write("(");
            w.write(actualValue);
            if (addParen) w.write(")");
            w.write(";\n");
        }
    }

    protected void generateJSPArray(String className, String actualName,
            String qualifiedName, String componentName, JavaType componentType,
            Port port, Writer w) throws IOException {
        w.write("  ");
	w.write(className);
	w.write(" ");
	w.write(actualName);
	w.write(" = new ");
	w.write(javaTypeToString(componentType, port));
	// The array is always allocated with JSP_ARRAY_SIZE elements. This has to match the number of
	// fields generateHTMLInputArray wrote.
	w.write(
            new StringBuffer().append("[")
                .append(JSP_ARRAY_SIZE).append("];\n").toString());
        if (componentName == null) componentName = "";
        for (int ii = 0; ii < JSP_ARRAY_SIZE; ++ii) {
            String qualifiedName2 = qualifiedName + "[" + ii + "]";
            // Reference comparison as in generateHTMLInputArray; a null name was replaced by the
            // literal "" above.
            if ("" != componentName) qualifiedName2 = qualifiedName2 + ".";
            String assignPrefix = actualName + "[" + ii + "] = ";
            // Each element goes in its own block so that locals declared for structure elements do
            // not collide between iterations.
            w.write("  {\n");
            generateJSP(componentName, qualifiedName2, assignPrefix,
                componentType, port, w);
            w.write("  }\n");
        }
    }
}
