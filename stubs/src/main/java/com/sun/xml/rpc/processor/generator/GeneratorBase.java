/* Stand-in for the JAX-RPC tool's generator base: a processor action that makes a configured generator for
 * the model (getGenerator) and lets it visit the model's types; writes into the source directory and records
 * every file in the environment. */
package com.sun.xml.rpc.processor.generator;

import com.sun.xml.rpc.processor.ProcessorAction;
import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.*;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.model.literal.LiteralElementMember;
import com.sun.xml.rpc.processor.model.literal.LiteralStructuredType;
import com.sun.xml.rpc.processor.model.soap.SOAPArrayType;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureMember;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureType;
import com.sun.xml.rpc.processor.util.IndentingWriter;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.util.localization.LocalizableMessage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public abstract class GeneratorBase implements ProcessorAction {
    protected Model model;
    protected ProcessorEnvironment env;
    protected File destDir;
    protected File sourceDir;
    protected File nonclassDestDir;
    protected boolean encodeTypes;
    protected boolean multiRefEncoding;
    protected boolean serializeInterfaces;
    private Set visited = new HashSet();

    protected GeneratorBase() {
    }

    /** Sets the fields a configured generator uses from the model, configuration and properties. */
    protected void init(Model model, Configuration config, Properties properties) {
        this.model = model;
        this.env = config.getEnvironment();
        this.destDir = new File(properties.getProperty("destinationDirectory", ".")); // NOI18N
        this.sourceDir = new File(properties.getProperty("sourceDirectory", destDir.getPath())); // NOI18N
        this.nonclassDestDir = new File(properties.getProperty("nonclassDestinationDirectory", destDir.getPath())); // NOI18N
        this.encodeTypes = Boolean.valueOf(properties.getProperty("encodeTypes")).booleanValue(); // NOI18N
        this.multiRefEncoding = Boolean.valueOf(properties.getProperty("multiRefEncoding")).booleanValue(); // NOI18N
        this.serializeInterfaces = Boolean.valueOf(properties.getProperty("serializerInterfaces")).booleanValue(); // NOI18N
    }

    public abstract GeneratorBase getGenerator(Model model, Configuration config, Properties properties);

    public void perform(Model model, Configuration config, Properties properties) {
        GeneratorBase g = getGenerator(model, config, properties);
        try {
            g.doGeneration();
        } catch (Exception e) {
            g.fail(e);
        }
    }

    /** Visits the model: each port, then each type reachable from the operations' blocks and parameters. */
    protected void doGeneration() throws Exception {
        for (Iterator s = model.getServices(); s.hasNext();) {
            Service service = (Service) s.next();
            visitService(service);
            for (Iterator p = service.getPorts(); p.hasNext();) {
                Port port = (Port) p.next();
                visitPort(port);
                for (Iterator o = port.getOperations(); o.hasNext();) {
                    Operation op = (Operation) o.next();
                    visitMessage(op.getRequest());
                    visitMessage(op.getResponse());
                }
            }
        }
    }

    private void visitMessage(Message m) throws Exception {
        for (Iterator b = m.getBodyBlocks(); b.hasNext();)
            visitType(((Block) b.next()).getType());
        for (Iterator p = m.getParameters(); p.hasNext();)
            visitType(((Parameter) p.next()).getType());
    }

    private void visitType(AbstractType t) throws Exception {
        if (t == null || !visited.add(t))
            return;
        if (t instanceof SOAPStructureType) {
            preVisitSOAPStructureType((SOAPStructureType) t);
            for (Iterator i = ((SOAPStructureType) t).getMembers(); i.hasNext();)
                visitType(((SOAPStructureMember) i.next()).getType());
        } else if (t instanceof LiteralStructuredType) {
            preVisitLiteralStructuredType((LiteralStructuredType) t);
            for (Iterator i = ((LiteralStructuredType) t).getElementMembers(); i.hasNext();)
                visitType(((LiteralElementMember) i.next()).getType());
        } else if (t instanceof SOAPArrayType) {
            visitType(((SOAPArrayType) t).getElementType());
        }
    }

    protected void visitService(Service service) throws Exception {
    }

    protected void visitPort(Port port) throws Exception {
    }

    public void preVisitSOAPStructureType(SOAPStructureType type) throws Exception {
    }

    public void preVisitLiteralStructuredType(LiteralStructuredType type) throws Exception {
    }

    /** Opens the source file of a class for writing and records it as generated. */
    protected IndentingWriter openSource(String className) throws IOException {
        File f = env.getNames().sourceFileForClass(className, className, sourceDir, env);
        env.addGeneratedFile(f);
        log("generating " + className); // NOI18N
        return new IndentingWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8")); // NOI18N
    }

    protected void writePackage(IndentingWriter out, String className) throws IOException {
        String pkg = env.getNames().getPackageName(className);
        if (pkg.length() > 0)
            out.pln("package " + pkg + ";"); // NOI18N
    }

    protected static String typeName(JavaType t) {
        return t == null ? "void" : t.getRealName(); // NOI18N
    }

    protected void log(String msg) {
        if (env != null && env.verbose())
            System.out.println("[" + getClass().getName() + ": " + msg + "]"); // NOI18N
    }

    protected void fail(Exception e) {
        if (env != null)
            env.error(new LocalizableMessage("generator.error", new Object[] {e.toString()})); // NOI18N
        else
            throw new RuntimeException(e.toString());
    }
}
