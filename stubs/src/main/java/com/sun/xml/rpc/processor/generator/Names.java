/* Stand-in for the JAX-RPC tool's naming rules: the names of generated classes (stub, tie, service impl, holders)
 * and the files they are written to. */
package com.sun.xml.rpc.processor.generator;

import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.java.JavaInterface;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.processor.util.StringUtils;
import java.io.File;

public class Names {

    public String typeClassName(JavaType type) {
        return type.getRealName();
    }

    public String customJavaTypeClassName(JavaInterface intf) {
        return intf.getName();
    }

    public String customJavaTypeClassName(AbstractType type) {
        return type.getJavaType().getName();
    }

    public String interfaceImplClassName(JavaInterface intf) {
        return intf.getName() + "_Impl"; // NOI18N
    }

    public String serializerRegistryClassName(JavaInterface intf) {
        return intf.getName() + "_SerializerRegistry"; // NOI18N
    }

    public String stubFor(JavaInterface intf) {
        return intf.getName() + "_Stub"; // NOI18N
    }

    public String tieFor(JavaInterface intf) {
        return intf.getName() + "_Tie"; // NOI18N
    }

    /** The Java name of a port (used in the service interface's get&lt;Port&gt;() methods). */
    public String getPortName(Port port) {
        return StringUtils.toJavaIdentifier(port.getName().getLocalPart());
    }

    /** The holder class of an in/out parameter: the javax.xml.rpc.holders class of a simple type,
     * else &lt;package&gt;.holders.&lt;Type&gt;Holder. */
    public String holderClassName(Port port, JavaType type) {
        String n = type.getRealName();
        if (n.indexOf('.') < 0 && !n.endsWith("[]")) // NOI18N
            return "javax.xml.rpc.holders." + StringUtils.capitalize(n) + "Holder"; // NOI18N
        if (n.startsWith("java.")) // NOI18N
            return "javax.xml.rpc.holders." + stripQualifier(n) + "WrapperHolder"; // NOI18N
        String base = stripQualifier(n).replace('[', 'A').replace(']', 'y');
        String pkg = getPackageName(port.getJavaInterface().getName());
        return (pkg.length() == 0 ? "" : pkg + ".") + "holders." + base + "Holder"; // NOI18N
    }

    public String stripQualifier(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? name : name.substring(i + 1);
    }

    public String getPackageName(String className) {
        int i = className.lastIndexOf('.');
        return i < 0 ? "" : className.substring(0, i); // NOI18N
    }

    /** The .java file of the class under the directory (package folders are made). */
    public File sourceFileForClass(String className, String outputClassName, File destDir, ProcessorEnvironment env) {
        String pkg = getPackageName(outputClassName);
        File dir = pkg.length() == 0 ? destDir : new File(destDir, pkg.replace('.', File.separatorChar));
        dir.mkdirs();
        return new File(dir, stripQualifier(outputClassName) + ".java"); // NOI18N
    }
}
