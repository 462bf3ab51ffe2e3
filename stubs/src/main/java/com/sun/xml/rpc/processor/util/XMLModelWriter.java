/* Stand-in for the JAX-RPC tool's model file writer: writes services, ports and operations of the model as XML. */
package com.sun.xml.rpc.processor.util;

import com.sun.xml.rpc.processor.ProcessorAction;
import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Properties;

public class XMLModelWriter implements ProcessorAction {
    private PrintStream out;

    public XMLModelWriter(File file) throws FileNotFoundException {
        out = new PrintStream(new FileOutputStream(file));
    }

    public void perform(Model model, Configuration config, Properties properties) {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
        out.println("<model name=\"" + model.getName() + "\">"); // NOI18N
        for (Iterator s = model.getServices(); s.hasNext();) {
            Service service = (Service) s.next();
            out.println("  <service name=\"" + service.getName() + "\" interface=\"" + service.getJavaInterface().getName() + "\">"); // NOI18N
            for (Iterator p = service.getPorts(); p.hasNext();) {
                Port port = (Port) p.next();
                out.println("    <port name=\"" + port.getName() + "\" address=\"" + port.getAddress() + "\" interface=\"" // NOI18N
                            + port.getJavaInterface().getName() + "\">"); // NOI18N
                for (Iterator o = port.getOperations(); o.hasNext();) {
                    Operation op = (Operation) o.next();
                    out.println("      <operation name=\"" + op.getName() + "\" method=\"" + op.getJavaMethod().getName() + "\"/>"); // NOI18N
                }
                out.println("    </port>"); // NOI18N
            }
            out.println("  </service>"); // NOI18N
        }
        out.println("</model>"); // NOI18N
        out.close();
    }
}
