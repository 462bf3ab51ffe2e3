/* Stand-in for the JAX-RPC tool's wscompile: builds the model of the configured model info (a WSDL file or
 * compiled Java interfaces) and runs the generators the mode asks for: the client mode writes the port
 * interfaces, bean classes, service interface and implementation and the stubs; the server mode writes the
 * bean classes, the ties and the WSDL. Generated files are recorded in the environment. Arguments are not
 * parsed here: callers set the fields in parseArguments. */
package com.sun.xml.rpc.tools.wscompile;

import com.sun.xml.rpc.processor.Processor;
import com.sun.xml.rpc.processor.ProcessorAction;
import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.generator.CustomClassGenerator;
import com.sun.xml.rpc.processor.generator.JavaSourceGenerator;
import com.sun.xml.rpc.processor.generator.NoOpGenerator;
import com.sun.xml.rpc.processor.generator.WSDLGenerator;
import com.sun.xml.rpc.processor.util.ClientProcessorEnvironment;
import com.sun.xml.rpc.processor.util.ModelWriter;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.processor.util.ProcessorNotificationListener;
import com.sun.xml.rpc.processor.util.XMLModelWriter;
import com.sun.xml.rpc.util.localization.Localizable;
import com.sun.xml.rpc.util.localization.LocalizableMessage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CompileTool implements ProcessorNotificationListener {
    public static final int MODE_CLIENT = 4;
    public static final int MODE_SERVER = 5;

    protected OutputStream out;
    protected String program;
    protected boolean printStackTrace;
    protected int mode = MODE_CLIENT;
    protected String userClasspath;
    protected File destDir;
    protected File sourceDir;
    protected File nonclassDestDir;
    protected boolean keepGenerated;
    protected File modelFile;
    protected File debugModelFile;
    protected boolean searchSchemaForSubtypes;
    protected boolean verbose;
    protected ProcessorEnvironment environment;
    protected Configuration configuration;
    protected Processor processor;
    protected Properties properties = new Properties();
    protected Map actions = new HashMap();
    private int errors;

    public CompileTool(OutputStream out, String program) {
        this.out = out;
        this.program = program;
        actions.put("remote.interface.generator", new JavaSourceGenerator(JavaSourceGenerator.REMOTE_INTERFACE)); // NOI18N
        actions.put("service.interface.generator", new JavaSourceGenerator(JavaSourceGenerator.SERVICE_INTERFACE)); // NOI18N
        actions.put("service.generator", new JavaSourceGenerator(JavaSourceGenerator.SERVICE_IMPL)); // NOI18N
        actions.put("stub.generator", new JavaSourceGenerator(JavaSourceGenerator.STUB)); // NOI18N
        actions.put("tie.generator", new JavaSourceGenerator(JavaSourceGenerator.TIE)); // NOI18N
        actions.put("custom.class.generator", new CustomClassGenerator()); // NOI18N
        actions.put("wsdl.generator", new WSDLGenerator()); // NOI18N
        // This stub maps enumerations, custom exceptions and holders to no-op generators, so none
        // of those classes is written. wscompile itself generates them in client mode.
        actions.put("enumeration.generator", new NoOpGenerator()); // NOI18N
        actions.put("custom.exception.generator", new NoOpGenerator()); // NOI18N
        actions.put("holder.generator", new NoOpGenerator()); // NOI18N
    }

    /** Runs the tool; false when it failed (errors were reported through onError). */
    public boolean run(String[] args) {
        errors = 0;
        try {
            if (!parseArguments(args))
                return false;
            beforeHook();
            environment = createEnvironment();
            configuration = createConfiguration();
            processor = new Processor(configuration, properties);
            processor.runModeler();
            withModelHook();
            registerProcessorActions(processor);
            processor.runActions();
            if (errors == 0)
                compileGeneratedClasses();
        } catch (Exception e) {
            if (printStackTrace)
                e.printStackTrace();
            onError(getMessage("wscompile.error", String.valueOf(e.getMessage()))); // NOI18N
        } finally {
            if (!keepGenerated)
                removeGeneratedFiles();
            if (environment != null)
                environment.shutdown();
        }
        return errors == 0;
    }

    protected boolean parseArguments(String[] args) {
        return true;
    }

    /** Puts the directories and options into the properties the generators read. */
    protected void beforeHook() {
        File dest = destDir == null ? new File(".") : destDir; // NOI18N
        properties.setProperty("destinationDirectory", dest.getPath()); // NOI18N
        properties.setProperty("sourceDirectory", (sourceDir == null ? dest : sourceDir).getPath()); // NOI18N
        properties.setProperty("nonclassDestinationDirectory", (nonclassDestDir == null ? dest : nonclassDestDir).getPath()); // NOI18N
        properties.setProperty("encodeTypes", "true"); // NOI18N
        properties.setProperty("multiRefEncoding", "false"); // NOI18N
        properties.setProperty("serializerInterfaces", "false"); // NOI18N
        properties.setProperty("searchSchemaForSubtypes", String.valueOf(searchSchemaForSubtypes)); // NOI18N
    }

    protected void withModelHook() {
    }

    /** The environment: loads classes from the destination directory, the user class path and the tool's own. */
    protected ProcessorEnvironment createEnvironment() {
        StringBuffer cp = new StringBuffer();
        if (destDir != null)
            cp.append(destDir.getPath()).append(File.pathSeparator);
        if (userClasspath != null && userClasspath.length() > 0)
            cp.append(userClasspath).append(File.pathSeparator);
        cp.append(System.getProperty("java.class.path", "")); // NOI18N
        ClientProcessorEnvironment env = new ClientProcessorEnvironment(out, cp.toString(), this);
        env.setVerbose(verbose);
        return env;
    }

    protected Configuration createConfiguration() {
        return new Configuration(environment);
    }

    protected ProcessorAction getAction(String name) {
        return (ProcessorAction) actions.get(name);
    }

    protected void registerProcessorActions(Processor proc) {
        if (modelFile != null) {
            try {
                proc.add(new XMLModelWriter(modelFile));
            } catch (FileNotFoundException e) {
                onError(getMessage("wscompile.invalidModel", modelFile.getPath())); // NOI18N
            }
        }
        if (debugModelFile != null) {
            try {
                proc.add(new ModelWriter(debugModelFile));
            } catch (FileNotFoundException e) {
                onError(getMessage("wscompile.invalidPath", debugModelFile.getPath())); // NOI18N
            }
        }
        if (mode == MODE_SERVER) {
            proc.add(getAction("remote.interface.generator")); // NOI18N
            proc.add(getAction("custom.class.generator")); // NOI18N
            proc.add(getAction("tie.generator")); // NOI18N
            proc.add(getAction("wsdl.generator")); // NOI18N
        } else {
            proc.add(getAction("remote.interface.generator")); // NOI18N
            proc.add(getAction("custom.class.generator")); // NOI18N
            proc.add(getAction("enumeration.generator")); // NOI18N
            proc.add(getAction("custom.exception.generator")); // NOI18N
            proc.add(getAction("holder.generator")); // NOI18N
            proc.add(getAction("service.interface.generator")); // NOI18N
            proc.add(getAction("service.generator")); // NOI18N
            proc.add(getAction("stub.generator")); // NOI18N
        }
    }

    /** Compiling is left to the caller (the IDE compiles the generated sources). */
    protected void compileGeneratedClasses() {
    }

    protected void removeGeneratedFiles() {
        if (environment != null)
            environment.deleteGeneratedFiles();
    }

    protected Localizable getMessage(String key, String arg) {
        return new LocalizableMessage("com.sun.xml.rpc.tools.wscompile.Bundle", key, new Object[] {arg}); // NOI18N
    }

    public void onError(Localizable msg) {
        errors++;
        if (out != null)
            new PrintStream(out, true).println(program + ": error: " + msg); // NOI18N
    }

    public void onWarning(Localizable msg) {
        if (out != null)
            new PrintStream(out, true).println(program + ": warning: " + msg); // NOI18N
    }

    public void onInfo(Localizable msg) {
        if (out != null && verbose)
            new PrintStream(out, true).println(program + ": " + msg); // NOI18N
    }
}
