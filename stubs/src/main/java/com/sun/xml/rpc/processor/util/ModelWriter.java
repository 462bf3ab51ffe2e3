/* Stand-in for the JAX-RPC tool's debug model dump: writes the model as indented text to a file. */
package com.sun.xml.rpc.processor.util;

import com.sun.xml.rpc.processor.ProcessorAction;
import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.JavaMethod;
import com.sun.xml.rpc.processor.model.java.JavaParameter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Properties;

public class ModelWriter implements ProcessorAction {
    private PrintStream out;

    public ModelWriter(File file) throws FileNotFoundException {
        out = new PrintStream(new FileOutputStream(file));
    }

    public void perform(Model model, Configuration config, Properties properties) {
        out.println("model " + model.getName()); // NOI18N
        for (Iterator s = model.getServices(); s.hasNext();) {
            Service service = (Service) s.next();
            out.println("  service " + service.getName() + " -> " + service.getJavaInterface().getName()); // NOI18N
            for (Iterator p = service.getPorts(); p.hasNext();) {
                Port port = (Port) p.next();
                out.println("    port " + port.getName() + " at " + port.getAddress() + " -> " + port.getJavaInterface().getName()); // NOI18N
                for (Iterator o = port.getOperations(); o.hasNext();) {
                    Operation op = (Operation) o.next();
                    JavaMethod m = op.getJavaMethod();
                    StringBuffer sb = new StringBuffer();
                    for (Iterator j = m.getParameters(); j.hasNext();) {
                        JavaParameter jp = (JavaParameter) j.next();
                        sb.append(jp.getType().getRealName()).append(' ').append(jp.getName()).append(j.hasNext() ? ", " : ""); // NOI18N
                    }
                    out.println("      operation " + op.getName() + ": " + (m.getReturnType() == null ? "void" : m.getReturnType().getRealName()) // NOI18N
                                + " " + m.getName() + "(" + sb + ")"); // NOI18N
                }
            }
        }
        out.close();
    }
}
