/* Stand-in for the JAX-RPC tool's processor environment: names of generated classes, the generated files, messages. */
package com.sun.xml.rpc.processor.util;

import com.sun.xml.rpc.processor.generator.Names;
import com.sun.xml.rpc.util.localization.Localizable;
import java.io.File;
import java.util.Iterator;

public interface ProcessorEnvironment {
    public Names getNames();
    public void addGeneratedFile(File file);
    /** The generated files (java.io.File), in the order they were written. */
    public Iterator getGeneratedFiles();
    public void deleteGeneratedFiles();
    public ClassLoader getClassLoader();
    public void error(Localizable msg);
    public void warn(Localizable msg);
    public void info(Localizable msg);
    public boolean verbose();
    public void shutdown();
}
