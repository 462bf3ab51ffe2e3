/* Stand-in for the JAX-RPC tool's custom class generator: writes a bean class (private fields, get/set
 * methods, constructors) for each structure type whose Java class doesn't exist yet. */
package com.sun.xml.rpc.processor.generator;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.java.JavaException;
import com.sun.xml.rpc.processor.model.java.JavaStructureMember;
import com.sun.xml.rpc.processor.model.java.JavaStructureType;
import com.sun.xml.rpc.processor.model.literal.LiteralStructuredType;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureType;
import com.sun.xml.rpc.processor.util.IndentingWriter;
import com.sun.xml.rpc.processor.util.StringUtils;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class CustomClassGenerator extends GeneratorBase {
    private Set written = new HashSet();

    public CustomClassGenerator() {
    }

    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        CustomClassGenerator g = new CustomClassGenerator();
        g.init(model, config, properties);
        return g;
    }

    public void preVisitSOAPStructureType(SOAPStructureType type) throws Exception {
        write(type);
    }

    public void preVisitLiteralStructuredType(LiteralStructuredType type) throws Exception {
        write(type);
    }

    private void write(AbstractType type) throws Exception {
        if (!(type.getJavaType() instanceof JavaStructureType) || type.getJavaType().isPresent()
            || type.getJavaType() instanceof JavaException)
            return;
        JavaStructureType js = (JavaStructureType) type.getJavaType();
        String className = env.getNames().customJavaTypeClassName(type);
        if (!written.add(className))
            return;
        String simple = env.getNames().stripQualifier(className);
        IndentingWriter out = openSource(className);
        writePackage(out, className);
        out.pln();
        out.plnI("public class " + simple + (js.getSuperclass() != null ? " extends " + js.getSuperclass().getRealName() : "") + " implements java.io.Serializable {"); // NOI18N
        for (Iterator i = js.getMembers(); i.hasNext();) {
            JavaStructureMember m = (JavaStructureMember) i.next();
            if (!m.isInherited())
                out.pln("private " + m.getType().getRealName() + " " + m.getName() + ";"); // NOI18N
        }
        out.pln();
        // This stub writes only a no-argument constructor, unlike the JAX-RPC value types, which
        // also get a constructor taking every member.
        out.pln("public " + simple + "() {"); // NOI18N
        out.pln("}"); // NOI18N
        for (Iterator i = js.getMembers(); i.hasNext();) {
            JavaStructureMember m = (JavaStructureMember) i.next();
            if (m.isInherited())
                continue;
            String cap = StringUtils.capitalize(m.getName());
            out.pln();
            out.plnI("public " + m.getType().getRealName() + " " + m.getReadMethod() + "() {"); // NOI18N
            out.pln("return " + m.getName() + ";"); // NOI18N
            out.pOln("}"); // NOI18N
            out.pln();
            out.plnI("public void set" + cap + "(" + m.getType().getRealName() + " " + m.getName() + ") {"); // NOI18N
            out.pln("this." + m.getName() + " = " + m.getName() + ";"); // NOI18N
            out.pOln("}"); // NOI18N
        }
        out.pOln("}"); // NOI18N
        out.close();
    }
}
