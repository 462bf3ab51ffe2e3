/* Stand-in for the JAX-RPC tool's source generators: one class for the remote (port) interfaces, the service
 * interfaces, the service implementations, the client stubs and the server ties. The generated stubs and
 * ties call the small SOAP runtime in com.sun.xml.rpc.client / com.sun.xml.rpc.server. */
package com.sun.xml.rpc.processor.generator;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.*;
import com.sun.xml.rpc.processor.model.java.*;
import com.sun.xml.rpc.processor.modeler.rmi.RmiModeler;
import com.sun.xml.rpc.processor.util.IndentingWriter;
import com.sun.xml.rpc.processor.util.StringUtils;
import java.util.Iterator;
import java.util.Properties;

public class JavaSourceGenerator extends GeneratorBase {
    public static final int REMOTE_INTERFACE = 0;
    public static final int SERVICE_INTERFACE = 1;
    public static final int SERVICE_IMPL = 2;
    public static final int STUB = 3;
    public static final int TIE = 4;

    private int kind;

    public JavaSourceGenerator(int kind) {
        this.kind = kind;
    }

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        JavaSourceGenerator g = new JavaSourceGenerator(kind);
        g.init(model, config, properties);
        return g;
    }

    protected void visitService(Service service) throws Exception {
        if (kind == SERVICE_INTERFACE)
            writeServiceInterface(service);
        else if (kind == SERVICE_IMPL)
            writeServiceImpl(service);
    }

    protected void visitPort(Port port) throws Exception {
        if (kind == REMOTE_INTERFACE && port.getProperty(RmiModeler.INTERFACE_PRESENT) == null)
            writeRemoteInterface(port);
        else if (kind == STUB)
            writeStub(port);
        else if (kind == TIE)
            writeTie(port);
    }

    private String signature(JavaMethod m) {
        StringBuffer sb = new StringBuffer();
        sb.append("public ").append(typeName(m.getReturnType())).append(' ').append(m.getName()).append('('); // NOI18N
        for (Iterator i = m.getParameters(); i.hasNext();) {
            JavaParameter p = (JavaParameter) i.next();
            sb.append(p.getType().getRealName()).append(' ').append(p.getName());
            if (i.hasNext())
                sb.append(", "); // NOI18N
        }
        sb.append(") throws java.rmi.RemoteException"); // NOI18N
        for (Iterator i = m.getExceptions(); i.hasNext();)
            sb.append(", ").append(i.next()); // NOI18N
        return sb.toString();
    }

    private void writeRemoteInterface(Port port) throws Exception {
        String name = port.getJavaInterface().getName();
        IndentingWriter out = openSource(name);
        writePackage(out, name);
        out.pln();
        out.plnI("public interface " + env.getNames().stripQualifier(name) + " extends java.rmi.Remote {"); // NOI18N
        for (Iterator i = port.getJavaInterface().getMethods(); i.hasNext();)
            out.pln(signature((JavaMethod) i.next()) + ";"); // NOI18N
        out.pOln("}"); // NOI18N
        out.close();
    }

    private String getter(Port port) {
        return "get" + StringUtils.capitalize(env.getNames().getPortName(port)); // NOI18N
    }

    private void writeServiceInterface(Service service) throws Exception {
        String name = service.getJavaInterface().getName();
        IndentingWriter out = openSource(name);
        writePackage(out, name);
        out.pln();
        out.plnI("public interface " + env.getNames().stripQualifier(name) + " extends javax.xml.rpc.Service {"); // NOI18N
        for (Iterator i = service.getPorts(); i.hasNext();) {
            Port port = (Port) i.next();
            out.pln("public " + port.getJavaInterface().getName() + " " + getter(port) + "();"); // NOI18N
        }
        out.pOln("}"); // NOI18N
        out.close();
    }

    private void writeServiceImpl(Service service) throws Exception {
        String intf = service.getJavaInterface().getName();
        String name = env.getNames().interfaceImplClassName(service.getJavaInterface());
        String simple = env.getNames().stripQualifier(name);
        IndentingWriter out = openSource(name);
        writePackage(out, name);
        out.pln();
        out.plnI("public class " + simple + " extends com.sun.xml.rpc.client.BasicService implements " + intf + " {"); // NOI18N
        out.plnI("public " + simple + "() {"); // NOI18N
        out.pln("super(new javax.xml.namespace.QName(\"" + service.getName().getNamespaceURI() + "\", \"" + service.getName().getLocalPart() + "\"));"); // NOI18N
        for (Iterator i = service.getPorts(); i.hasNext();) {
            Port port = (Port) i.next();
            out.pln("addPort(new javax.xml.namespace.QName(\"" + port.getName().getNamespaceURI() + "\", \"" + port.getName().getLocalPart() // NOI18N
                    + "\"), " + port.getJavaInterface().getName() + ".class, \"" + getter(port) + "\");"); // NOI18N
        }
        out.pOln("}"); // NOI18N
        for (Iterator i = service.getPorts(); i.hasNext();) {
            Port port = (Port) i.next();
            out.pln();
            out.plnI("public " + port.getJavaInterface().getName() + " " + getter(port) + "() {"); // NOI18N
            out.pln("return new " + env.getNames().stubFor(port.getJavaInterface()) + "(" + quote(port.getAddress()) + ");"); // NOI18N
            out.pOln("}"); // NOI18N
        }
        out.pOln("}"); // NOI18N
        out.close();
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace('"', '\'') + "\""; // NOI18N
    }

    private static final String[][] BOXES = {
        {"int", "Integer"}, {"long", "Long"}, {"short", "Short"}, {"byte", "Byte"}, // NOI18N
        {"float", "Float"}, {"double", "Double"}, {"boolean", "Boolean"}, {"char", "Character"} // NOI18N
    };

    private static String wrapper(String type) {
        for (int i = 0; i < BOXES.length; i++)
            if (BOXES[i][0].equals(type))
                return BOXES[i][1];
        return null;
    }

    private static String box(String type, String expr) {
        String w = wrapper(type);
        return w == null ? expr : "new java.lang." + w + "(" + expr + ")"; // NOI18N
    }

    private static String unbox(String type, String expr) {
        String w = wrapper(type);
        return w == null ? "(" + type + ") " + expr : "((java.lang." + w + ") " + expr + ")." + type + "Value()"; // NOI18N
    }

    private static String names(Operation op) {
        StringBuffer sb = new StringBuffer("new String[] {"); // NOI18N
        for (Iterator i = op.getRequest().getParameters(); i.hasNext();) {
            sb.append('"').append(((Parameter) i.next()).getName()).append('"');
            if (i.hasNext())
                sb.append(", "); // NOI18N
        }
        return sb.append('}').toString();
    }

    private void writeStub(Port port) throws Exception {
        JavaInterface intf = port.getJavaInterface();
        String name = env.getNames().stubFor(intf);
        String simple = env.getNames().stripQualifier(name);
        IndentingWriter out = openSource(name);
        writePackage(out, name);
        out.pln();
        out.plnI("public class " + simple + " extends com.sun.xml.rpc.client.StubBase implements " + intf.getName() + " {"); // NOI18N
        out.plnI("public " + simple + "(String address) {"); // NOI18N
        out.pln("super(address);"); // NOI18N
        out.pOln("}"); // NOI18N
        for (Iterator i = port.getOperations(); i.hasNext();) {
            Operation op = (Operation) i.next();
            JavaMethod m = op.getJavaMethod();
            Block req = (Block) op.getRequest().getBodyBlocks().next();
            out.pln();
            out.plnI(signature(m) + " {"); // NOI18N
            StringBuffer args = new StringBuffer("new Object[] {"); // NOI18N
            for (Iterator p = m.getParameters(); p.hasNext();) {
                JavaParameter jp = (JavaParameter) p.next();
                args.append(box(jp.getType().getRealName(), jp.getName()));
                if (p.hasNext())
                    args.append(", "); // NOI18N
            }
            args.append('}');
            String rt = typeName(m.getReturnType());
            // The generated stub passes boxed arguments and their parameter names to
            // StubBase._invoke for each call, whereas stubs made by the JAX-RPC tool write each
            // value through a generated serializer class.
            String call = "_invoke(\"" + req.getName().getLocalPart() + "\", \"" + req.getName().getNamespaceURI() + "\", " // NOI18N
                + quote(op.getSOAPAction()) + ", " + !op.isLiteral() + ", " + names(op) + ", " + args + ", " + rt + ".class)"; // NOI18N
            if ("void".equals(rt)) // NOI18N
                out.pln(call + ";"); // NOI18N
            else
                out.pln("return " + unbox(rt, call) + ";"); // NOI18N
            out.pOln("}"); // NOI18N
        }
        out.pOln("}"); // NOI18N
        out.close();
    }

    private void writeTie(Port port) throws Exception {
        JavaInterface intf = port.getJavaInterface();
        String name = env.getNames().tieFor(intf);
        String simple = env.getNames().stripQualifier(name);
        IndentingWriter out = openSource(name);
        writePackage(out, name);
        out.pln();
        out.plnI("public class " + simple + " extends com.sun.xml.rpc.server.TieBase {"); // NOI18N
        out.plnI("public " + simple + "() {"); // NOI18N
        for (Iterator i = port.getOperations(); i.hasNext();) {
            Operation op = (Operation) i.next();
            JavaMethod m = op.getJavaMethod();
            Block req = (Block) op.getRequest().getBodyBlocks().next();
            Block resp = (Block) op.getResponse().getBodyBlocks().next();
            Iterator rp = op.getResponse().getParameters();
            String result = rp.hasNext() ? ((Parameter) rp.next()).getName() : "result"; // NOI18N
            StringBuffer types = new StringBuffer("new Class[] {"); // NOI18N
            for (Iterator p = m.getParameters(); p.hasNext();) {
                types.append(((JavaParameter) p.next()).getType().getRealName()).append(".class"); // NOI18N
                if (p.hasNext())
                    types.append(", "); // NOI18N
            }
            types.append('}');
            out.pln("addOperation(\"" + req.getName().getLocalPart() + "\", \"" + resp.getName().getLocalPart() + "\", \"" // NOI18N
                    + resp.getName().getNamespaceURI() + "\", \"" + result + "\", " + !op.isLiteral() + ", " + types + ", " // NOI18N
                    + typeName(m.getReturnType()) + ".class);"); // NOI18N
        }
        out.pOln("}"); // NOI18N
        out.pln();
        out.plnI("protected Object _invoke(String operation, Object[] args) throws Exception {"); // NOI18N
        out.pln(intf.getName() + " target = (" + intf.getName() + ") getTarget();"); // NOI18N
        for (Iterator i = port.getOperations(); i.hasNext();) {
            Operation op = (Operation) i.next();
            JavaMethod m = op.getJavaMethod();
            Block req = (Block) op.getRequest().getBodyBlocks().next();
            StringBuffer call = new StringBuffer("target.").append(m.getName()).append('('); // NOI18N
            int n = 0;
            for (Iterator p = m.getParameters(); p.hasNext(); n++) {
                call.append(unbox(((JavaParameter) p.next()).getType().getRealName(), "args[" + n + "]")); // NOI18N
                if (p.hasNext())
                    call.append(", "); // NOI18N
            }
            call.append(')');
            String rt = typeName(m.getReturnType());
            out.plnI("if (\"" + req.getName().getLocalPart() + "\".equals(operation)) {"); // NOI18N
            if ("void".equals(rt)) { // NOI18N
                out.pln(call + ";"); // NOI18N
                out.pln("return null;"); // NOI18N
            } else {
                out.pln("return " + box(rt, call.toString()) + ";"); // NOI18N
            }
            out.pOln("}"); // NOI18N
        }
        out.pln("throw new IllegalArgumentException(\"no such operation: \" + operation);"); // NOI18N
        out.pOln("}"); // NOI18N
        out.pOln("}"); // NOI18N
        out.close();
    }
}
