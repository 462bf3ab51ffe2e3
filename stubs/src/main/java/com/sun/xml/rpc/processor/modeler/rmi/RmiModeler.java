/* Stand-in for the JAX-RPC tool's Java interface modeler: loads the compiled interfaces of an RmiModelInfo
 * (class path of the environment) and builds an rpc/encoded model: one service named after the model, one
 * port per interface, one operation per public method (parameters TypeName_N, result "result"); bean
 * classes map to structures of their read/write properties. */
package com.sun.xml.rpc.processor.modeler.rmi;

import com.sun.xml.rpc.processor.config.RmiInterfaceInfo;
import com.sun.xml.rpc.processor.config.RmiModelInfo;
import com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo;
import com.sun.xml.rpc.processor.model.*;
import com.sun.xml.rpc.processor.model.java.*;
import com.sun.xml.rpc.processor.model.soap.*;
import com.sun.xml.rpc.processor.modeler.JavaSimpleTypeCreator;
import com.sun.xml.rpc.processor.util.StringUtils;
import com.sun.xml.rpc.wsdl.document.soap.SOAPConstants;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import javax.xml.namespace.QName;

public class RmiModeler {
    public static final String INTERFACE_PRESENT = "com.sun.xml.rpc.processor.modeler.rmi.present"; // NOI18N

    private RmiModelInfo info;
    private JavaSimpleTypeCreator simpleTypes = new JavaSimpleTypeCreator();
    private Map types = new HashMap();

    /**
     * The options are never read in this stub, so no processor option changes the model; the
     * tool's own modeler consults its options.
     */
    public RmiModeler(RmiModelInfo info, Properties options) {
        this.info = info;
    }

    public Model buildModel() {
        ClassLoader loader = info.getParent().getEnvironment().getClassLoader();
        String tns = info.getTargetNamespaceURI();
        Model model = new Model(new QName(tns, info.getName()));
        model.setTargetNamespaceURI(tns);
        String pkg = info.getJavaPackageName();
        String serviceIntf = (pkg == null || pkg.length() == 0 ? "" : pkg + ".") + StringUtils.capitalize(StringUtils.toJavaIdentifier(info.getName())); // NOI18N
        Service service = new Service(new QName(tns, info.getName()), new JavaInterface(serviceIntf, serviceIntf + "_Impl")); // NOI18N
        for (Iterator i = info.getInterfaces(); i.hasNext();) {
            RmiInterfaceInfo ii = (RmiInterfaceInfo) i.next();
            Class c;
            try {
                c = Class.forName(ii.getName(), false, loader);
            } catch (ClassNotFoundException e) {
                throw new ModelException("class not found: " + ii.getName()); // NOI18N
            } catch (LinkageError e) {
                throw new ModelException("class can't be loaded: " + ii.getName() + ": " + e); // NOI18N
            }
            // Only the interface check is made here; the JAX-RPC tool also rejects a service
            // endpoint interface that does not extend java.rmi.Remote, or a method that does not
            // throw java.rmi.RemoteException.
            if (!c.isInterface())
                throw new ModelException("not an interface: " + ii.getName()); // NOI18N
            String simple = c.getName().substring(c.getName().lastIndexOf('.') + 1);
            Port port = new Port(new QName(tns, simple + "Port")); // NOI18N
            JavaInterface intf = new JavaInterface(c.getName(), ii.getServantName());
            port.setJavaInterface(intf);
            port.setProperty(INTERFACE_PRESENT, Boolean.TRUE);
            Method[] methods = c.getMethods();
            Arrays.sort(methods, new Comparator() {
                public int compare(Object a, Object b) {
                    return ((Method) a).getName().compareTo(((Method) b).getName());
                }
            });
            for (int m = 0; m < methods.length; m++) {
                Operation op = buildOperation(methods[m], tns);
                port.addOperation(op);
                intf.addMethod(op.getJavaMethod());
            }
            service.addPort(port);
        }
        TypeMappingRegistryInfo reg = info.getTypeMappingRegistry();
        if (reg != null) {
            for (Iterator i = reg.getExtraTypeNames(); i.hasNext();) {
                String n = (String) i.next();
                try {
                    typeFor(Class.forName(n, false, loader));
                } catch (ClassNotFoundException e) {
                    throw new ModelException("class not found: " + n); // NOI18N
                }
            }
        }
        model.addService(service);
        return model;
    }

    private Operation buildOperation(Method m, String tns) {
        Operation op = new Operation(new QName(tns, m.getName()));
        JavaMethod jm = new JavaMethod(m.getName());
        op.setJavaMethod(jm);
        SOAPOrderedStructureType req = new SOAPOrderedStructureType(op.getName(), new JavaStructureType(m.getName() + "_RequestStruct", true, null)); // NOI18N
        Block reqBlock = new Block(op.getName(), req);
        op.getRequest().addBodyBlock(reqBlock);
        Class[] pt = m.getParameterTypes();
        for (int i = 0; i < pt.length; i++) {
            SOAPType t = typeFor(pt[i]);
            String name = simpleName(pt[i]) + "_" + (i + 1); // NOI18N
            JavaStructureMember mem = new JavaStructureMember(name, t.getJavaType(), req.getJavaType());
            ((JavaStructureType) req.getJavaType()).add(mem);
            req.add(new SOAPStructureMember(new QName("", name), t, mem)); // NOI18N
            Parameter p = new Parameter(name, t, reqBlock);
            JavaParameter jp = new JavaParameter(name, t.getJavaType(), p, false);
            p.setJavaParameter(jp);
            op.getRequest().addParameter(p);
            jm.addParameter(jp);
        }
        QName respName = new QName(tns, m.getName() + "Response"); // NOI18N
        SOAPOrderedStructureType resp = new SOAPOrderedStructureType(respName, new JavaStructureType(m.getName() + "_ResponseStruct", true, null)); // NOI18N
        Block respBlock = new Block(respName, resp);
        op.getResponse().addBodyBlock(respBlock);
        if (m.getReturnType() != Void.TYPE) {
            SOAPType t = typeFor(m.getReturnType());
            op.getResponse().addParameter(new Parameter("result", t, respBlock)); // NOI18N
            jm.setReturnType(t.getJavaType());
        }
        Class[] ex = m.getExceptionTypes();
        // Service-specific exceptions are only recorded by class name on the Java method and no
        // fault is added to the operation, unlike the JAX-RPC mapping, which turns each such
        // exception into a fault of the operation.
        for (int i = 0; i < ex.length; i++)
            if (!java.rmi.RemoteException.class.isAssignableFrom(ex[i]))
                jm.addException(ex[i].getName());
        return op;
    }

    private static String simpleName(Class c) {
        if (c.isArray())
            return simpleName(c.getComponentType()) + "Array"; // NOI18N
        return c.getName().substring(c.getName().lastIndexOf('.') + 1);
    }

    private SOAPType typeFor(Class c) {
        SOAPType t = (SOAPType) types.get(c);
        if (t != null)
            return t;
        String xsd = simpleTypes.getXsdTypeName(c.getName());
        if (xsd != null && !c.isArray()) {
            JavaSimpleType js = c.isPrimitive() || c.getName().startsWith("java.") || c.getName().startsWith("javax.") // NOI18N
                ? new JavaSimpleType(c.getName(), c.isPrimitive() ? simpleTypes.getJavaSimpleType(xsd).getInitString() : "null") // NOI18N
                : simpleTypes.getJavaSimpleType(xsd);
            t = new SOAPSimpleType(new QName(SOAPConstants.NS_XSD, xsd), js);
        } else if (c == byte[].class) {
            t = new SOAPSimpleType(new QName(SOAPConstants.NS_XSD, "base64Binary"), simpleTypes.getJavaSimpleType("base64Binary")); // NOI18N
        } else if (c.isArray()) {
            SOAPType et = typeFor(c.getComponentType());
            t = new SOAPArrayType(new QName(info.getTypeNamespaceURI(), "ArrayOf" + simpleName(c.getComponentType())), et, // NOI18N
                                  new JavaArrayType(et.getJavaType().getRealName() + "[]", "item", et.getJavaType())); // NOI18N
        } else if (c.isPrimitive() || c.isInterface()) {
            throw new ModelException("unsupported Java type: " + c.getName()); // NOI18N
        } else {
            JavaStructureType js = new JavaStructureType(c.getName(), true, null);
            SOAPOrderedStructureType st = new SOAPOrderedStructureType(new QName(info.getTypeNamespaceURI(), simpleName(c)), js);
            js.setOwner(st);
            types.put(c, st);
            try {
                BeanInfo bi = Introspector.getBeanInfo(c, Object.class);
                PropertyDescriptor[] pds = bi.getPropertyDescriptors();
                for (int i = 0; i < pds.length; i++) {
                    if (pds[i].getReadMethod() == null || pds[i].getWriteMethod() == null)
                        continue;
                    SOAPType mt = typeFor(pds[i].getPropertyType());
                    JavaStructureMember mem = new JavaStructureMember(pds[i].getName(), mt.getJavaType(), js);
                    mem.setReadMethod(pds[i].getReadMethod().getName());
                    mem.setWriteMethod(pds[i].getWriteMethod().getName());
                    js.add(mem);
                    st.add(new SOAPStructureMember(new QName("", pds[i].getName()), mt, mem)); // NOI18N
                }
            } catch (IntrospectionException e) {
                throw new ModelException("can't introspect " + c.getName() + ": " + e.getMessage()); // NOI18N
            }
            return st;
        }
        types.put(c, t);
        return t;
    }
}
