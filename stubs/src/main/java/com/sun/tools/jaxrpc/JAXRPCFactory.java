/* Stand-in for the JAX-RPC tool service-provider factory: gives the *Inf views of the model of
 * com.sun.xml.rpc.processor (one view object per model object; calls go to the model's method of the same
 * name; getNameLocalPart, getParametersList, getMembersList and properties are answered here). */
package com.sun.tools.jaxrpc;

import com.sun.tools.jaxrpc.spi.*;
import com.sun.xml.rpc.processor.generator.Names;
import com.sun.xml.rpc.processor.model.*;
import com.sun.xml.rpc.processor.model.java.*;
import com.sun.xml.rpc.processor.util.IndentingWriter;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.processor.util.StringUtils;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JAXRPCFactory {
    private static final Object[][] VIEWS = {
        {Model.class, ModelInf.class}, {Service.class, ServiceInf.class}, {Port.class, PortInf.class},
        {Operation.class, OperationInf.class}, {Message.class, MessageInf.class}, {Block.class, BlockInf.class},
        {Parameter.class, ParameterInf.class}, {AbstractType.class, AbstractTypeInf.class},
        {JavaInterface.class, JavaInterfaceInf.class}, {JavaMethod.class, JavaMethodInf.class},
        {JavaParameter.class, JavaParameterInf.class}, {JavaStructureMember.class, JavaStructureMemberInf.class},
        {JavaArrayType.class, JavaArrayTypeInf.class}, {JavaEnumerationType.class, JavaEnumerationTypeInf.class},
        {JavaStructureType.class, JavaStructureTypeInf.class}, {JavaSimpleType.class, JavaSimpleTypeInf.class},
        {JavaType.class, JavaTypeInf.class}, {ProcessorEnvironment.class, ProcessorEnvironmentInf.class},
        {IndentingWriter.class, IndentingWriterInf.class}
    };

    private Map views = new IdentityHashMap();
    private Map properties = new IdentityHashMap();

    public IndentingWriterInf newIndentingWriterInf(Writer w) {
        return (IndentingWriterInf) wrap(new IndentingWriter(w));
    }

    public ModelInf getModelInf(Model model) {
        return (ModelInf) wrap(model);
    }

    public ProcessorEnvironmentInf getProcessorEnvironmentInf(ProcessorEnvironment env) {
        return (ProcessorEnvironmentInf) wrap(env);
    }

    /** The view of a model object; other values are returned as they are. */
    public Object wrap(Object o) {
        if (o == null)
            return null;
        if (o instanceof Iterator) {
            List l = new ArrayList();
            for (Iterator i = (Iterator) o; i.hasNext();)
                l.add(wrap(i.next()));
            return l.iterator();
        }
        Object v = views.get(o);
        if (v != null)
            return v;
        for (int i = 0; i < VIEWS.length; i++) {
            if (((Class) VIEWS[i][0]).isInstance(o)) {
                v = Proxy.newProxyInstance(JAXRPCFactory.class.getClassLoader(), new Class[] {(Class) VIEWS[i][1]}, new View(o));
                views.put(o, v);
                return v;
            }
        }
        return o;
    }

    static Object unwrap(Object o) {
        if (o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof View)
            return ((View) Proxy.getInvocationHandler(o)).target;
        return o;
    }

    private class View implements InvocationHandler {
        final Object target;

        View(Object target) {
            this.target = target;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String n = m.getName();
            int argc = args == null ? 0 : args.length;
            if ("equals".equals(n) && argc == 1) // NOI18N
                return Boolean.valueOf(proxy == args[0]);
            if ("hashCode".equals(n) && argc == 0) // NOI18N
                return new Integer(System.identityHashCode(target));
            if ("toString".equals(n) && argc == 0) // NOI18N
                return target.toString();
            if ("getNameLocalPart".equals(n)) // NOI18N
                return ((javax.xml.namespace.QName) target.getClass().getMethod("getName", new Class[0]).invoke(target, new Object[0])).getLocalPart(); // NOI18N
            if ("getParametersList".equals(n) || "getMembersList".equals(n)) { // NOI18N
                String it = "getParametersList".equals(n) ? "getParameters" : "getMembers"; // NOI18N
                List l = new ArrayList();
                for (Iterator i = (Iterator) wrap(target.getClass().getMethod(it, new Class[0]).invoke(target, new Object[0])); i.hasNext();)
                    l.add(i.next());
                return l;
            }
            if (("getProperty".equals(n) || "setProperty".equals(n)) && !(target instanceof ModelObject)) { // NOI18N
                Hashtable p = (Hashtable) properties.get(target);
                if (p == null)
                    properties.put(target, p = new Hashtable());
                if ("getProperty".equals(n)) // NOI18N
                    return p.get(args[0]);
                if (args[1] == null)
                    p.remove(args[0]);
                else
                    p.put(args[0], args[1]);
                return null;
            }
            if (target instanceof ProcessorEnvironment) {
                Names names = ((ProcessorEnvironment) target).getNames();
                if ("getTypeMemberName".equals(n)) { // NOI18N
                    JavaType t = (JavaType) unwrap(args[0]);
                    return StringUtils.decapitalize(StringUtils.toJavaIdentifier(names.stripQualifier(t.getRealName()).replace('[', '_').replace(']', '_')));
                }
                if ("interfaceImplClassName".equals(n)) // NOI18N
                    return names.interfaceImplClassName((JavaInterface) unwrap(args[0]));
            }
            Object[] a = new Object[argc];
            for (int i = 0; i < argc; i++)
                a[i] = unwrap(args[i]);
            if (target instanceof IndentingWriter && argc == 1 && a[0] != null && !(a[0] instanceof String))
                a[0] = a[0].toString();
            Method[] ms = target.getClass().getMethods();
            for (int i = 0; i < ms.length; i++) {
                if (ms[i].getName().equals(n) && ms[i].getParameterTypes().length == argc) {
                    try {
                        return wrap(ms[i].invoke(target, a));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    } catch (IllegalArgumentException e) {
                        // try the next overload
                    }
                }
            }
            throw new UnsupportedOperationException(target.getClass().getName() + "." + n); // NOI18N
        }
    }
}
