/* Stand-in for the JAX-RPC tool's processor environment: keeps the generated files, loads classes from the
 * class path it is given and passes messages to a listener (or prints them). */
package com.sun.xml.rpc.processor.util;

import com.sun.xml.rpc.processor.generator.Names;
import com.sun.xml.rpc.util.localization.Localizable;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClientProcessorEnvironment implements ProcessorEnvironment {
    private PrintStream out;
    private String classPath;
    private ProcessorNotificationListener listener;
    private Names names = new Names();
    private Vector generatedFiles = new Vector();
    private ClassLoader classLoader;
    private boolean verbose;

    public ClientProcessorEnvironment(OutputStream out, String classPath, ProcessorNotificationListener listener) {
        this.out = out == null ? null : (out instanceof PrintStream ? (PrintStream) out : new PrintStream(out, true));
        this.classPath = classPath == null ? "" : classPath;
        this.listener = listener;
    }

    public Names getNames() {
        return names;
    }

    public void addGeneratedFile(File file) {
        generatedFiles.addElement(file);
    }

    public Iterator getGeneratedFiles() {
        return generatedFiles.iterator();
    }

    public void deleteGeneratedFiles() {
        for (int i = 0; i < generatedFiles.size(); i++)
            ((File) generatedFiles.elementAt(i)).delete();
        generatedFiles.removeAllElements();
    }

    /** Loads from the class path given (directories and jars), then from this class's loader. */
    public ClassLoader getClassLoader() {
        if (classLoader == null) {
            Vector urls = new Vector();
            StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);
            while (st.hasMoreTokens()) {
                try {
                    urls.addElement(new File(st.nextToken()).toURI().toURL());
                } catch (MalformedURLException e) {
                    // skip a bad entry
                }
            }
            URL[] u = new URL[urls.size()];
            urls.copyInto(u);
            classLoader = new URLClassLoader(u, ClientProcessorEnvironment.class.getClassLoader());
        }
        return classLoader;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean verbose() {
        return verbose;
    }

    public void error(Localizable msg) {
        if (listener != null)
            listener.onError(msg);
        else if (out != null)
            out.println("error: " + msg); // NOI18N
    }

    public void warn(Localizable msg) {
        if (listener != null)
            listener.onWarning(msg);
        else if (out != null)
            out.println("warning: " + msg); // NOI18N
    }

    public void info(Localizable msg) {
        if (listener != null)
            listener.onInfo(msg);
        else if (out != null && verbose)
            out.println(msg);
    }

    public void shutdown() {
        if (out != null)
            out.flush();
        classLoader = null;
    }
}
