/* Stand-in for the host's schema2beans bean generator: reads the element and attribute
 * declarations of a DTD and writes one BaseBean class per element that has child elements. Leaf
 * elements become String properties, EMPTY elements Boolean ones. */
package org.netbeans.modules.schema2beans;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DtdBeanWriter {

    static class Child {
        String name;
        boolean indexed;
        boolean optional;
    }

    private Vector order = new Vector();        // element names in declaration order
    private Hashtable content = new Hashtable(); // element name -> content model text
    private Hashtable attrs = new Hashtable();   // element name -> Vector of String[] {name, default}
    private Hashtable beanNames = new Hashtable(); // element name -> bean class name, from the MDD

    static void generate(GenBeans.Config config) throws IOException, Schema2BeansException {
        if (config.dtdIn == null)
            throw new Schema2BeansException(Common.getMessage("NoDTD_msg"));  // NOI18N
        DtdBeanWriter w = new DtdBeanWriter();
        w.parse(read(config.dtdIn));
        if (config.mddIn != null)
            w.readMDD(config.mddIn);
        w.write(config);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            bo.write(buf, 0, n);
        return bo.toString("UTF-8");  // NOI18N
    }

    void parse(String dtd) {
        dtd = dtd.replaceAll("(?s)<!--.*?-->", "");  // NOI18N
        Matcher m = Pattern.compile("(?s)<!ELEMENT\\s+(\\S+)\\s+(.*?)>").matcher(dtd);  // NOI18N
        while (m.find()) {
            order.add(m.group(1));
            content.put(m.group(1), m.group(2).trim());
        }
        m = Pattern.compile("(?s)<!ATTLIST\\s+(\\S+)\\s+(.*?)>").matcher(dtd);  // NOI18N
        Pattern a = Pattern.compile("(\\S+)\\s+(\\([^)]*\\)|\\S+)\\s+(#REQUIRED|#IMPLIED|(?:#FIXED\\s+)?(?:\"[^\"]*\"|'[^']*'))");  // NOI18N
        while (m.find()) {
            Vector v = (Vector) attrs.get(m.group(1));
            if (v == null) {
                v = new Vector();
                attrs.put(m.group(1), v);
            }
            Matcher am = a.matcher(m.group(2));
            while (am.find()) {
                String def = am.group(3);
                int q = def.indexOf('"');
                if (q == -1)
                    q = def.indexOf('\'');
                def = q == -1 ? null : def.substring(q + 1, def.length() - 1);
                v.add(new String[] {am.group(1), def});
            }
        }
    }

    /** Reads the bean names of the MDD: metaDD/meta-element with dtd-name and bean-name. */
    void readMDD(InputStream in) throws IOException {
        try {
            org.w3c.dom.NodeList l = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(in).getElementsByTagName("meta-element");  // NOI18N
            for (int i = 0; i < l.getLength(); i++) {
                org.w3c.dom.Element e = (org.w3c.dom.Element) l.item(i);
                org.w3c.dom.NodeList d = e.getElementsByTagName("dtd-name");  // NOI18N
                org.w3c.dom.NodeList b = e.getElementsByTagName("bean-name");  // NOI18N
                // Only dtd-name and bean-name are read here; the real generator also applies the
                // other meta-element settings of an MDD, such as wrapper-class.
                if (d.getLength() > 0 && b.getLength() > 0 && d.item(0).getFirstChild() != null && b.item(0).getFirstChild() != null)
                    beanNames.put(d.item(0).getFirstChild().getNodeValue().trim(), b.item(0).getFirstChild().getNodeValue().trim());
            }
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e.getMessage());
        } catch (org.xml.sax.SAXException e) {
            throw new IOException(e.getMessage());
        }
    }

    /** The class name of an element's bean: the MDD's bean-name, else the element name made a Java name. */
    String beanName(String el) {
        String n = (String) beanNames.get(el);
        return n != null ? n : Common.convertName(el);
    }

    boolean isLeaf(String el) {
        String c = (String) content.get(el);
        return c == null || c.equals("EMPTY") || c.equals("ANY") || c.indexOf("#PCDATA") != -1;  // NOI18N
    }

    boolean isEmpty(String el) {
        return "EMPTY".equals(content.get(el));  // NOI18N
    }

    /** The child elements of a content model with how often each occurs. */
    Vector children(String el) {
        Vector ret = new Vector();
        String c = (String) content.get(el);
        if (c == null || isLeaf(el))
            return ret;
        collect(c, 0, c.length(), false, false, ret);
        return ret;
    }

    // parses the group text[from, to) and adds its names to ret
    private void collect(String t, int from, int to, boolean many, boolean opt, Vector ret) {
        int i = from;
        boolean choice = false;
        for (int k = from, depth = 0; k < to; k++) {
            char ch = t.charAt(k);
            if (ch == '(') depth++;
            else if (ch == ')') depth--;
            else if (ch == '|' && depth == 1) choice = true;
        }
        while (i < to) {
            char ch = t.charAt(i);
            if (ch == '(' && i > from) {
                int depth = 0;
                int j = i;
                for (; j < to; j++) {
                    if (t.charAt(j) == '(') depth++;
                    else if (t.charAt(j) == ')' && --depth == 0) break;
                }
                char suf = j + 1 < to ? t.charAt(j + 1) : ' ';
                collect(t, i, j + 1, many || suf == '*' || suf == '+', opt || choice || suf == '*' || suf == '?', ret);
                i = j + 1;
                continue;
            }
            if (Character.isLetter(ch) || ch == '_' || ch == ':') {
                int j = i;
                while (j < to && " \t\r\n,|()?*+".indexOf(t.charAt(j)) == -1)
                    j++;
                char suf = j < to ? t.charAt(j) : ' ';
                Child c = new Child();
                c.name = t.substring(i, j);
                c.indexed = many || suf == '*' || suf == '+';
                c.optional = opt || choice || suf == '*' || suf == '?';
                ret.add(c);
                i = j;
                continue;
            }
            i++;
        }
    }

    static String constName(String javaName) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < javaName.length(); i++) {
            char ch = javaName.charAt(i);
            if (i > 0 && Character.isUpperCase(ch))
                sb.append('_');
            sb.append(Character.toUpperCase(ch));
        }
        return sb.toString();
    }

    void write(GenBeans.Config config) throws IOException {
        Hashtable referenced = new Hashtable();
        for (int i = 0; i < order.size(); i++) {
            Vector ch = children((String) order.get(i));
            for (int j = 0; j < ch.size(); j++)
                referenced.put(((Child) ch.get(j)).name, Boolean.TRUE);
        }
        String root = null;
        for (int i = 0; i < order.size() && root == null; i++) {
            if (referenced.get(order.get(i)) == null)
                root = (String) order.get(i);
        }
        if (root == null && order.size() > 0)
            root = (String) order.get(0);
        for (int i = 0; i < order.size(); i++) {
            String el = (String) order.get(i);
            if (isLeaf(el) && !el.equals(root))
                continue;
            String cls = beanName(el);
            OutputStream os = config.outputStreamProvider.getStream(config.packagePath, cls, "java");  // NOI18N
            PrintWriter pw = new PrintWriter(new java.io.OutputStreamWriter(os, "UTF-8"));  // NOI18N
            writeClass(pw, config.packagePath, el, cls, el.equals(root));
            pw.close();
        }
    }

    private void writeClass(PrintWriter o, String pkg, String el, String cls, boolean isRoot) {
        Vector ch = children(el);
        if (pkg != null && pkg.length() > 0)
            o.println("package " + pkg + ";\n");
        o.println("import java.io.InputStream;");
        o.println("import java.util.Vector;\n");
        o.println("import org.netbeans.modules.schema2beans.*;\n");
        o.println("public class " + cls + " extends BaseBean {");
        o.println("\tstatic Vector comparators = new Vector();");
        for (int i = 0; i < ch.size(); i++) {
            String jn = Common.convertName(((Child) ch.get(i)).name);
            o.println("\tpublic static final String " + constName(jn) + " = \"" + jn + "\";\t// NOI18N");
        }
        o.println("\n\tpublic " + cls + "() {\n\t\tthis(Common.USE_DEFAULT_VALUES);\n\t}\n");
        o.println("\tpublic " + cls + "(int options) {");
        o.println("\t\tsuper(comparators, new GenBeans.Version(1, 0, 8));");
        if (isRoot) {
            o.println("\t\tgraphManager = new GraphManager(this);");
            o.println("\t\tcreateRoot(\"" + el + "\", \"" + cls + "\", Common.TYPE_1 | Common.TYPE_BEAN, " + cls + ".class);");
            Vector av = (Vector) attrs.get(el);
            for (int k = 0; av != null && k < av.size(); k++) {
                String[] a = (String[]) av.get(k);
                o.println("\t\tcreateAttribute(\"" + a[0] + "\", \"" + Common.convertName(a[0]) + "\", Common.TYPE_STRING, null, "
                    + (a[1] == null ? "null" : "\"" + a[1] + "\"") + ");");
            }
        }
        for (int i = 0; i < ch.size(); i++) {
            Child c = (Child) ch.get(i);
            String jn = Common.convertName(c.name);
            String inst = c.indexed ? (c.optional ? "Common.TYPE_0_N" : "Common.TYPE_1_N") : (c.optional ? "Common.TYPE_0_1" : "Common.TYPE_1");
            String kind;
            String type;
            if (isEmpty(c.name)) {
                kind = "Common.TYPE_BOOLEAN";
                type = "Boolean";
            } else if (isLeaf(c.name)) {
                kind = "Common.TYPE_STRING";
                type = "String";
            } else {
                kind = "Common.TYPE_BEAN";
                type = beanName(c.name);
            }
            o.println("\t\tcreateProperty(\"" + c.name + "\", " + constName(jn) + ", " + inst + " | " + kind + " | Common.TYPE_KEY, " + type + ".class);");
            Vector av = (Vector) attrs.get(c.name);
            for (int k = 0; av != null && k < av.size(); k++) {
                String[] a = (String[]) av.get(k);
                o.println("\t\tcreateAttribute(" + constName(jn) + ", \"" + a[0] + "\", \"" + Common.convertName(a[0]) + "\", Common.TYPE_STRING, null, "
                    + (a[1] == null ? "null" : "\"" + a[1] + "\"") + ");");
            }
        }
        o.println("\t}\n");
        for (int i = 0; i < ch.size(); i++) {
            Child c = (Child) ch.get(i);
            String jn = Common.convertName(c.name);
            String k = constName(jn);
            String type = isEmpty(c.name) ? "Boolean" : isLeaf(c.name) ? "String" : beanName(c.name);
            if (c.indexed) {
                o.println("\tpublic void set" + jn + "(int index, " + type + " value) {\n\t\tsetValue(" + k + ", index, value);\n\t}\n");
                o.println("\tpublic " + type + " get" + jn + "(int index) {\n\t\treturn (" + type + ") getValue(" + k + ", index);\n\t}\n");
                o.println("\tpublic void set" + jn + "(" + type + "[] value) {\n\t\tsetValue(" + k + ", value);\n\t}\n");
                o.println("\tpublic " + type + "[] get" + jn + "() {\n\t\treturn (" + type + "[]) getValues(" + k + ");\n\t}\n");
                o.println("\tpublic int size" + jn + "() {\n\t\treturn size(" + k + ");\n\t}\n");
                o.println("\tpublic int add" + jn + "(" + type + " value) {\n\t\treturn addValue(" + k + ", value);\n\t}\n");
                o.println("\tpublic int remove" + jn + "(" + type + " value) {\n\t\treturn removeValue(" + k + ", value);\n\t}\n");
            } else {
                o.println("\tpublic void set" + jn + "(" + type + " value) {\n\t\tsetValue(" + k + ", value);\n\t}\n");
                o.println("\tpublic " + type + " get" + jn + "() {\n\t\treturn (" + type + ") getValue(" + k + ");\n\t}\n");
            }
        }
        if (isRoot) {
            o.println("\tpublic static " + cls + " createGraph(InputStream in) {");
            o.println("\t\ttry {");
            o.println("\t\t\torg.w3c.dom.Document doc = GraphManager.createXmlDocument(in, false);");
            o.println("\t\t\t" + cls + " b = new " + cls + "();");
            o.println("\t\t\tb.graphManager().setXmlDocument(doc);");
            o.println("\t\t\tb.createBean(GraphManager.getElementNode(\"" + el + "\", doc), b.graphManager());");
            o.println("\t\t\treturn b;");
            o.println("\t\t} catch (Schema2BeansException e) {");
            o.println("\t\t\tthrow new RuntimeException(e.getMessage());");
            o.println("\t\t}");
            o.println("\t}\n");
            o.println("\tpublic static " + cls + " createGraph() {\n\t\treturn new " + cls + "();\n\t}\n");
        }
        o.println("\tpublic boolean verify() {\n\t\treturn true;\n\t}");
        o.println("}");
    }
}
