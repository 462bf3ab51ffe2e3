package com.sun.forte4j.j2ee.wsdl;

import com.sun.forte4j.jaxrpc.GenPresentation;

import java.io.File;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.openide.TopManager;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static helpers for reading WSDL schema elements with the DOM, mapping schema types to Java
 * types, generating Java source snippets, and escaping text to ASCII.
 */
public class Util {
    /** Constants */
    public static final int BUFFER_SIZE = 4096;  // Size of the buffer for reading
    public static final String xsdNamespace = "xsd";
    /** WSDL File extension */
    public static final String WSDL_FILE_EXTENSION = "wsdl";

    /**
     * Strips everything up to the first colon, so "xsd:int" becomes "int" and "a:b:c" becomes
     * "b:c". A name with no colon is returned unchanged.
     */
    public static String removeNamespace(String typeNS) {
        int index = typeNS.indexOf(':');
        if (index < 0) {
            return typeNS;
        }

        return typeNS.substring(index+1);
    }

    /** Insert possible simple types into the given map */
    public static void insertSimpleTypes(Map m) {
        m.put("java.lang.Integer", "java.lang.Integer");
        m.put("java.lang.Short", "java.lang.Short");
        m.put("java.lang.Long", "java.lang.Long");
        m.put("java.lang.Double", "java.lang.Double");
        m.put("java.lang.Boolean", "java.lang.Boolean");
        m.put("java.lang.Character", "java.lang.Character");
        m.put("java.lang.Float", "java.lang.Float");
        m.put("java.lang.StringBuffer", "java.lang.StringBuffer");
        m.put("java.lang.Byte", "java.lang.Byte");
        m.put("java.lang.String", "java.lang.String");
        m.put("java.math.BigInteger", "java.math.BigInteger");

        m.put("char_lb_rb", "char[]");
        m.put("string", "java.lang.String");
        m.put("int", "int");
        m.put("short", "short");
        m.put("long", "long");
        m.put("double", "double");
        m.put("boolean", "boolean");
        m.put("char", "char");
        m.put("float", "float");
        m.put("byte", "byte");
        m.put("decimal", "java.math.BigDecimal");
        m.put("dateTime", "java.util.Date");
        
        // These are actually the attribute values of the type attribute.
        m.put("xsd:string".intern(), "java.lang.String");
        m.put("xsd:int".intern(), "int");
        m.put("xsd:short".intern(), "short");
        m.put("xsd:long".intern(), "long");
        m.put("xsd:double".intern(), "double");
        m.put("xsd:boolean".intern(), "boolean");
        m.put("xsd:char".intern(), "char");
        m.put("xsd:float".intern(), "float");
        m.put("xsd:byte".intern(), "byte");
        m.put("xsd:decimal".intern(), "java.math.BigDecimal");
        m.put("xsd:dateTime".intern(), "java.util.Date");
    }
    
    private static Map baseTypes = null;
    /**
     * The table is built once, on the first call. Every key from insertSimpleTypes counts as
     * built-in, so both "int" and "xsd:int" need no serializer.
     */
    public static boolean isSerializerNeeded(String type) {
        if (baseTypes == null) {
            baseTypes = new HashMap();
            insertSimpleTypes(baseTypes);
        }
        return !baseTypes.containsKey(type);
    }

    /** Returns a type string for the given element node. The typeMap is a mapping
     *  of types.
     */
    public static String getType(Element nElement, Map typeMap, Map elementMap) {
        String type = null;
        if (nElement == null) {
            return null;
        }

        // First try to get the name
        String name = nElement.getAttribute("name");
        Element nElementChild = null;
        if ("xsd:element".equals(nElement.getNodeName())) {
            // The name is in the attribute "name", the type is the firstNode Type
            type = nElement.getAttribute("type");
            // With no usable type, the first child element is typed instead. If there is none,
            // findFirstNode returns null, the recursive call returns null, and the result falls
            // back to "void".
            if (type == null || type.equals("") || type.equals("SOAP-ENC:Array")) {
                // This may be a complexType, so go another level down
                type = getType(findFirstNode(nElement), typeMap, elementMap);
            }
            else {
                type = (String)typeMap.get(type);
            }
        }
        else if ("xsd:simpleType".equals(nElement.getNodeName())) {
            // Get the name, lookup the name in the map, if it is not there, 
            // look up the base type.
            type = (String)typeMap.get(name);
            // A name not already in the map is resolved through the restriction's base type. A
            // missing restriction leaves type null, which then becomes "void".
            if (type == null) {
                try {
                    String ty = findFirstNodeByName(nElement, "xsd:restriction").getAttribute("base");
                    type = (String)typeMap.get(ty);
                }
                catch (NotFoundException exc) {}
            }
        }
        else if ("xsd:complexType".equals(nElement.getNodeName())) {
            // Try to find the type in the appInfo children
            try {
                // The lookup order is BINDING_TYPE, then OLDBINDING_TYPE, then BEAN_TYPE. A
                // missing annotation, a missing appinfo, or a missing BEAN_TYPE in the last step
                // all reach the outer catch and give "void".
                nElementChild = findFirstNodeByName(nElement, "xsd:annotation");
                Element appInfo = findFirstNodeByName(nElementChild, "xsd:appinfo");
                try {
                    // Look for the BINDING_TYPE
                    Element nElementChild2 = findFirstNodeByName(appInfo, "BINDING_TYPE");
                    // An empty BINDING_TYPE element has no first child, so this throws
                    // NullPointerException, which is not caught here.
                    type = nElementChild2.getFirstChild().getNodeValue();
                }
                catch (NotFoundException exc) {
                    try {
                        // Try to find the OLDBINDING_TYPE
                        Element nElementChild2 = findFirstNodeByName(appInfo, "OLDBINDING_TYPE");
                        type = nElementChild2.getFirstChild().getNodeValue();
                        // Add the type to the map
                        if (name != null) {
                            String baseName = GenPresentation.baseName(type).intern();
                            // The first registration of a base name wins, so existing entries are
                            // never replaced.
                            if (typeMap.get(baseName) == null) {
                                typeMap.put(baseName, type);
                            }
                        }
                    }
                    catch (NotFoundException exc2) {
                        // Try the BEAN_TYPE
                        Element nElementChild2 = findFirstNodeByName(appInfo, "BEAN_TYPE");
                        type = nElementChild2.getFirstChild().getNodeValue();
                    }
                }
            }
            catch (NotFoundException exc) {
                type = "void";
            }
            // Depth first search on every element except the annotation
            NodeList nodeList = nElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                org.w3c.dom.Node n = nodeList.item(i);
                if (n instanceof Element) {
                    Element childElement = (Element)n;
                    if (childElement != nElementChild) {
                        Util.getType(childElement, typeMap, elementMap);
                    }
                }
            }
        }
        else if ("xsd:sequence".equals(nElement.getNodeName())) {
            // Depth first search on every element
            NodeList nodeList = nElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                org.w3c.dom.Node n = nodeList.item(i);
                if (n instanceof Element) {
                    Util.getType((Element)n, typeMap, elementMap);
                }
            }
        }
        else if ("xsd:import".equals(nElement.getNodeName())) {
            
        }
        else {
            return null;
        }

        // Fall back to void
        if (type == null) {
            type = "void";
        }

        type = type.intern();
        
        // If the name is defined we can put it into the table
        if (name != null) {
            typeMap.put(name.intern(), type);
        }

        // Also save it in the element = type map
        elementMap.put(nElement, type);
        
        return type;
    }

    public static  Collection getChildElements(Element aElement) {
        Collection res = new LinkedList();
        NodeList nodeList = aElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            org.w3c.dom.Node n = nodeList.item(i);
            if (n instanceof Element) {
                res.add(n);
            }
        }
        return res;
    }

    /**
     * Produces Java source text that wraps one of the eight primitive types. Other types return
     * arg unchanged. fromObject covers the same eight types, so the two round-trip.
     */
    public static String toObject(String type, String arg) {
        if ("long".equals(type)) {
            return "new java.lang.Long(" + arg + ")";
        }
        else if ("int".equals(type)) {
            return "new java.lang.Integer(" + arg + ")";
        }
        else if ("byte".equals(type)) {
            return "new java.lang.Byte(" + arg + ")";
        }
        else if ("short".equals(type)) {
            return "new java.lang.Short(" + arg + ")";
        }
        else if ("float".equals(type)) {
            return "new java.lang.Float(" + arg + ")";
        }
        else if ("double".equals(type)) {
            return "new java.lang.Double(" + arg + ")";
        }
        else if ("boolean".equals(type)) {
            return "new java.lang.Boolean(" + arg + ")";
        }
        else if ("char".equals(type)) {
            return "new java.lang.Character(" + arg + ")";
        }
        else {
            return arg;
        }
    }

    public static String fromObject(String type, String arg) {
        if ("long".equals(type)) {
            return "((java.lang.Long)" + arg + ").longValue()";
        }
        else if ("int".equals(type)) {
            return "((java.lang.Integer)" + arg + ").intValue()";
        }
        else if ("byte".equals(type)) {
            return "((java.lang.Byte)" + arg + ").byteValue()";
        }
        else if ("short".equals(type)) {
            return "((java.lang.Short)" + arg + ").shortValue()";
        }
        else if ("float".equals(type)) {
            return "((java.lang.Float)" + arg + ").floatValue()";
        }
        else if ("double".equals(type)) {
            return "((java.lang.Double)" + arg + ").doubleValue()";
        }
        else if ("boolean".equals(type)) {
            return "((java.lang.Boolean)" + arg + ").booleanValue()";
        }
        else if ("char".equals(type)) {
            return "((java.lang.Character)" + arg + ").charValue()";
        }
        else {
            // A non-primitive gets a plain cast, e.g. ("Foo", "o") gives "(Foo)o".
            return "(" + type + ")" + arg;
        }
    }

    /** Finds the first node of the a given parent
     */
    public static Element findFirstNode(Element nElement) {
        NodeList nodeList = nElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            org.w3c.dom.Node n = nodeList.item(i);
            if (n instanceof Element) {
                return (Element)n;
            }
        }
        return null;
    }

    /** Finds the first node of a given name
     */
    public static Element findFirstNodeByName(Element nElement, String name) throws NotFoundException {
        return findFirstNodeByName(nElement.getChildNodes(), name);
    }

    /** Finds the first node of a given name
     */
    public static Element findFirstNodeByName(NodeList nodeList, String name) throws NotFoundException {
        // Matching uses the local name, so "xsd:annotation" matches an annotation child under any
        // prefix. Only direct children are searched, and the first match wins. When the DOM gives
        // no local name, the full node name is compared instead, and a prefixed node name never
        // equals the stripped name.
        name = removeNamespace(name);
        for (int i = 0; i < nodeList.getLength(); i++) {
            org.w3c.dom.Node n = nodeList.item(i);
            String nn = n.getLocalName();
            if (nn == null) {
                nn = n.getNodeName();
            }
            if (name.equals(nn)) {
                return (Element)n;
            }
        }
        // The message names the searched name with its prefix already stripped. The bundle is
        // looked up through the ProxyGenerator class.
        throw new NotFoundException(MessageFormat.format(NbBundle.getMessage(ProxyGenerator.class, "MSG_UnableToFindNode"), name), name);        
    }

    /** Find the first node along the path described by the names specified by
     * the nodeNames array.
     */
    public static Element findFirstNodeByNames(Element nNode, String[] nodeNames) throws NotFoundException {
        for (int i = 0; i < nodeNames.length; i++) {
            nNode = findFirstNodeByName(nNode, nodeNames[i]);
        }
        return nNode;
    }

    /** Finds the first node of a given name
     */
    public static Element findFirstNodeByName(Document doc, String name) throws NotFoundException {
        return findFirstNodeByName(doc.getChildNodes(), name);
    }

    public static Class getClass(String type) {
        if (type == null) {
            return null;
        }
        if (isClassArray(type)) {
            // Arrays recurse one "[]" at a time, so "int[][]" resolves int, then int[], then
            // int[][].
            return java.lang.reflect.Array.newInstance(getClass(type.substring(0, type.length() - 2)), 0).getClass();
        }
        
        ClassLoader cl = TopManager.getDefault().currentClassLoader();
        Class c = null;
        if ("int".equals(type)) {
            c = int.class;
        }
        else if ("long".equals(type)) {
            c = long.class;
        }
        else if ("char".equals(type)) {
            c = char.class;
        }
        else if ("short".equals(type)) {
            c = short.class;
        }
        else if ("double".equals(type)) {
            c = double.class;
        }
        else if ("float".equals(type)) {
            c = float.class;
        }
        else if ("byte".equals(type)) {
            c = byte.class;
        }
        else if ("boolean".equals(type)) {
            c = boolean.class;
        }
        else if ("void".equals(type)) {
            c = void.class;
        }
        else {
            try {
                // Non-primitive names load through the IDE's current class loader. On failure the
                // trace is printed and null is returned.
                c = cl.loadClass(type);
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return c;
    }

    /** Returns true if the type is a primitive type.
     */
    public static boolean isPrimitiveType(String type) {
        if ("long".equals(type)|| "int".equals(type) || "char".equals(type) || "short".equals(type)
        || "double".equals(type)|| "float".equals(type)
        || "byte".equals(type)|| "boolean".equals(type)) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean compile(DataObject[] dobjs) {
        CompilerJob cj = new CompilerJob(org.openide.compiler.Compiler.DEPTH_ONE);
        for (int i = 0; i < dobjs.length; i++) {
            CompilerCookie c = (CompilerCookie)dobjs[i].getCookie(org.openide.cookies.CompilerCookie.Compile.class);
            if (c != null) {
                c.addToJob(cj, org.openide.compiler.Compiler.DEPTH_ONE);
            }
        }
        // Objects without a compile cookie are skipped. All files share one job at depth one, and
        // the result is that job's overall success.
        return cj.start().isSuccessful();
    }

    /** Returns true if the given type is an array.
     */
    public static boolean isClassArray(String type) {
        return type.endsWith("[]");
    }

    /** Checks if the given type is assignable to the java.util.Collection.
     */
    public static boolean isCollectionType(String type) {
        // Returns false for unresolvable names, primitives and arrays, because none of them are
        // Collections.
        boolean is = false;
        Class c = getClass(type);
        if (c != null) {
            if (Collection.class.isAssignableFrom(c)) {
                is = true;
            }
        }
        return is;
    }

    /** Generate the native to ascii content from the content of the given
     * reader.
     */
    public static void native2ascii(Writer w, Reader r) throws IOException {
        // Create a NativeToAscii filter
        N2AFilter nFilter = new N2AFilter(w);
        // Write the file
        Util.copyStream(nFilter, r);
    }

    /** Path to a java program.
     */
    public static String pathToJavaProgram(String cmd) {
        // Requires the jdk.home property; the command is resolved under its bin directory.
        return System.getProperty("jdk.home") + File.separator + "bin" + File.separator + cmd;
    }

    /** Copy one stream to another.
     * @param out an Writer to use as an output
     * @param in an Reader as an input for copying
     * @return the number of characters copied from input to output
     *
     * @exception IOException if any occured during copying
     */
    public static int copyStream(Writer out, Reader in) throws IOException {
        // Flushes out but closes neither stream. The return value counts characters, not bytes.
        int total = 0;
        char[] buffer = new char[BUFFER_SIZE];
        int len;

        while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
            out.write(buffer, 0, len);
            total += len;
        }

        out.flush();

        return total;
    }

    /** Returns an updated String replacing "fromStr" by "toStr"
     */
    public static String changeString(String inStr, String fromStr, String toStr) {
        if (fromStr.trim().equals(""))
            return inStr;

        int k = 0, i = 0;
        StringBuffer resStr = new StringBuffer("");
        k = inStr.indexOf(fromStr, i);
        while (k != -1) {
            resStr.append(inStr.substring(i, k) + toStr);
            i = k + fromStr.length();
            k = inStr.indexOf(fromStr, i);
        }
        resStr.append(inStr.substring(i));

        return resStr.toString();
    }

    public static class N2AFilter extends FilterWriter {
        /** Create a NativeToAscii filter.
         * @param out the output writer to filter
         */
        public N2AFilter(Writer out) {
            super(out);
        }

        /** Perform native to ascii conversion on the given array of chars.
         * @param cbuf the data to convert
         * @exception IOException on I/O error
         */
        public void write(char cbuf[]) throws IOException {
            write(cbuf, 0, cbuf.length);
        }

        /** Write a single character.  The character to be written is contained
         * in the 16 low-order bits of the given integer value; the 16
         * high-order bits are ignored.
         *
         * @exception  IOException  If an I/O error occurs
         */
        public void write(int c) throws IOException {
            // Only the low 16 bits survive the cast, as the Writer contract requires.
            write((char)c);
        }

        /** Write a single character.
         * @param c the character to write
         * @exception IOException on I/O error
         */
        public void write(char c) throws IOException {
            if (c > 127) {
                out.write('\\');
                out.write('u');
                String s = Integer.toHexString((int)c);
                StringBuffer sb = new StringBuffer(s);
                sb.reverse();
                int diff = 4 - sb.length();
                for (int i = 0; i < diff; i++)
                    sb.append('0');

                for (int i = 0; i < 4; i++)
                    out.write(sb.charAt(3 - i));
            } else
                out.write(c);
        }

        /** Perform native to ascii conversion on the given sub-array
         * of chars.
         * @param cbuf the data to convert
         * @param off the offset within the data to start
         * @param len the length of the data to convert
         * @exception IOException on I/O error
         */
        public void write(char cbuf[], int off, int len) throws IOException {
            for (int i = off; i < off + len; i++)
                write(cbuf[i]);
        }

        /** Perform native to ascii conversion on the given string.
         * @param str the data to convert
         * @exception IOException on I/O error
         */
        public void write(String str) throws IOException {
            write(str.toCharArray(), 0, str.length());
        }

        /** Perform native to ascii conversion on the given sub-string.
         * @param str the data to convert
         * @param off the offset within the data to start
         * @param len the length of the data to convert
         * @exception IOException on I/O error
         */
        public void write(String str, int off, int len) throws IOException {
            // FilterWriter's own string and array writes go straight to the underlying writer.
            // These overrides route every path through write(char) so nothing bypasses the
            // escaping.
            write(str.toCharArray(), off, len);
        }
    }
    
    
    /**
     *  Returns an appropriate String for a parse expression.
     *  expression is the parameter of the parser function and
     *  type_ is the return type of the parser method.
     */
    public static String getParseExpression(String expression, String type_) {
        String res = expression;
        
        String type = (type_ == null) ? null : type_.intern();
        
        // Comparing with == works only because type was interned above and string literals are
        // interned constants. Anything that skips the intern call makes every branch fail. For
        // example, ("s", "int") gives "Integer.parseInt(s)".
        if (type == "int") {
            res = "Integer.parseInt(" + expression + ")";
        }
        else if (type == "short") {
            res = "Short.parseShort(" + expression + ")";
        }
        else if (type == "long") {
            res = "Long.parseLong(" + expression + ")";
        }
        else if (type == "double") {
            res = "Double.parseDouble(" + expression + ")";
        }
        else if (type == "float") {
            res = "Float.parseFloat(" + expression + ")";
        }
        else if (type == "byte") {
            res = "Byte.parseByte(" + expression + ")";
        }
        else if (type == "boolean") {
            res = "Boolean.valueOf(" + expression + ").booleanValue()";
        }
        else if (type == "char") {
            // The generated code reads the first character, so an empty input string throws at run
            // time.
            res = expression + ".charAt(0)";
        }
        else if ("char[]" == type) {
            res = expression + ".toCharArray()";
        }
        else if (
                "java.lang.Integer" == type ||
                "java.lang.Short" == type ||
                "java.lang.Long" == type ||
                "java.lang.Double" == type ||
                "java.lang.Boolean" == type ||
                "java.lang.Float" == type ||
                "java.lang.StringBuffer" == type ||
                "java.lang.Byte" == type ||
                "java.math.BigInteger" == type ||
                "java.math.BigDecimal" == type
                
                ) {
            res = "new " + type + "(" + expression + ")";
        }
        else if ("java.lang.Character" == type) {
            res = "new " + type + "(" + expression + ".charAt(0))";
        }
        else if ("java.util.Date" == type) {
            res = "DateFormat.getInstance().parse(" + expression + ")";
        }
        else if ("java.util.Calendar" == type) {
            res = "new Object() { java.util.Calendar toCalendar(java.util.Date d) { java.util.Calendar c = java.util.Calendar.getInstance(); c.setTime(d); return c; } }.toCalendar(DateFormat.getInstance().parse(" + expression + "))";
        }
        else if ("javax.xml.soap.SOAPElement" == type) {
            res = "javax.xml.soap.SOAPElementFactory.newInstance().create(" + expression + ").addTextNode(" + expression + ")";
        }
        // A null type or any type not listed returns the expression unchanged.
        return res;
    }
    
    /** An OutputStream that passes the bytes (read as the platform's text) to a Writer. */
    public static class WriterOutputStream extends java.io.OutputStream {
        private Writer w;

        public WriterOutputStream(Writer w) {
            this.w = w;
        }

        public void write(int b) throws IOException {
            w.write((char) (b & 0xff));
        }

        public void write(byte[] b, int off, int len) throws IOException {
            w.write(new String(b, off, len));
        }

        public void flush() throws IOException {
            w.flush();
        }
    }

}
