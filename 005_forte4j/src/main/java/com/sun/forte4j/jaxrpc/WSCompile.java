package com.sun.forte4j.jaxrpc;

import com.sun.forte4j.j2ee.wsdl.LogFlags;
import com.sun.forte4j.j2ee.wsdl.Util;
import com.sun.xml.rpc.processor.Processor;
import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.config.ModelInfo;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.util.ModelWriter;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.processor.util.XMLModelWriter;
import com.sun.xml.rpc.tools.wscompile.CompileTool;
import com.sun.xml.rpc.util.localization.Localizable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

/**
 * WSCompile is a facade class to the wscompile tool; it sets the
 * wscompile mode according to the arguments and sets paths and other
 * parameters in parseArguments.
 *
 */
public class WSCompile extends CompileTool {
    // Compiler mode to be run
    private boolean forServer;
    
    // If true, we just generate the WSDL file
    private boolean genJustWSDL = false;
    
    // Address set on every port of the generated model
    private String endPointUrl;
    
    protected boolean gotError = false;
    protected StringBuffer errorMessages = new StringBuffer();
    
    private ModelInfo modelInfo;
    
    // The target directory as the src root of the web project
    private FileObject  thedestDir;
    // Default directory for the non class files
    private File containingDir;
    
    /** Creates new WSCompile */
    public WSCompile(OutputStream _out, String program, boolean isServer, ModelInfo modelInfo, String endPointUrl) {
	super(_out, program);
	this.printStackTrace=true;
	this.forServer = isServer;
	this.modelInfo = modelInfo;
	this.endPointUrl = endPointUrl;
    }
    
    protected boolean parseArguments(String[] args) {
	if (forServer) {
            mode = 5;
	} else {
            mode = 4;
	}
	// The IDE repository class path is handed to wscompile with all double quotes removed.
	userClasspath = Util.changeString(NbClassPath.createRepositoryPath().getClassPath(), "\"", "");
	// When no destination FileObject was set, the destDir inherited from CompileTool stays as it
	// was.
	if (getDestDir() != null)
	    destDir = FileUtil.toFile(getDestDir());
	// We need to set this as otherwise, wscompile would have directed
	// all non class files to the nonclass files directory which is by
	// default the same as the destDir
	if (nonclassDestDir == null)
	    nonclassDestDir = containingDir;
	
	keepGenerated = true;
	
	// The debug model dump is written only when this log flag is on, and it goes into destDir.
	if (LogFlags.testDebug(3, 200))
            debugModelFile = new File(destDir, "serviceModel.txt");
	return true;
    }
    
    // Refreshes the generated java files (or their nearest existing
    // parent folders) so that the filesystem sees them.

private List sourceFiles = new ArrayList();
private Set packagesToRefresh = new HashSet();
	private void refreshPackages() {
		// Both collections are cleared first, so each run refreshes and later compiles only the
		// files this run generated.
		packagesToRefresh.clear();
		sourceFiles.clear();
		
		Iterator it = getEnvironment().getGeneratedFiles();
		while(it.hasNext()){
			Object o = it.next();
			if (o instanceof File) {
				File lf = (File) o;
				// Only existing .java files are kept; other generated files are neither refreshed
				// nor compiled.
				if(lf.exists() && lf.getName().endsWith(".java")) {
					sourceFiles.add(lf);
					FileObject fobs[] = FileUtil.fromFile(lf);
					if (fobs.length == 0) {
						// We don't have a FileObject for lf! So, we
						// refresh its nearest existing parent folder
						populatePackagesToRefresh(getParentOf(lf),
                                                        packagesToRefresh);
					} else {
						fobs[0].refresh();
					}
                                }
                            } else {
                                System.out.println("Not compiling this one; found"+
                                " a nonFile: "+o);
                            }
		}
		
		// Folders are refreshed after the loop so that a folder holding many new files is
		// refreshed once.
		Iterator it1 = packagesToRefresh.iterator();
		while(it1.hasNext()) {
                    ((FileObject) it1.next()).refresh();
		}
    }
    
    /**
     * Climbs one directory at a time until some ancestor has a FileObject and adds only that one;
     * the set keeps a folder shared by many generated files from being refreshed more than once.
     */
    private void populatePackagesToRefresh(File jf, Set piter) {
        FileObject fobs[] = FileUtil.fromFile(jf);
        if (fobs.length > 0) {
            piter.add(fobs[0]);
        } else {
            populatePackagesToRefresh(getParentOf(jf), piter);
        }
    }
    
    private File getParentOf(File curFile) {
	String cfName = curFile.getAbsolutePath();
	// Takes everything before the last separator of the absolute path, so "/a/b/C.java" gives
	// "/a/b"; a path with no separator gives -1 and substring throws.
	int dashIndex = cfName.lastIndexOf(File.separatorChar);
	cfName = cfName.substring(0, dashIndex);
	return new File(cfName);
    }
    
   List filesToCompile = new ArrayList();
   public List getFilesToCompile() {
       return filesToCompile;
   }
   /**
     * Collects the generated Java sources into the list of files to compile.
     */
    protected void compileGeneratedClasses() {
        // The refresh has to come first; otherwise FileUtil.fromFile may return no FileObject for
        // a newly written file and it would be silently left out of filesToCompile.
        refreshPackages();
        Iterator it = sourceFiles.iterator();
        while(it.hasNext()) {
            File f = (File)it.next();
            FileObject[] fobs = FileUtil.fromFile(f);
            if (fobs.length > 0) {
                // Files are only collected here and never compiled; the list keeps growing across
                // calls, so the caller reads it through getFilesToCompile.
                filesToCompile.add(fobs[0]);
            }
        }

    }
    
    public Model getModel() {
        return processor.getModel();
    }
    
    public ProcessorEnvironment getEnvironment() {
        return this.environment;
    }
    
    public FileObject getDestDir() {
	return thedestDir;
    }
    
    public void setDestDir(FileObject destDir_) {
	thedestDir = destDir_;
    }
    
    public File getContainingDir() {
	return containingDir;
    }
    
    public void setContainingDir(File containingDir_) {
	containingDir = containingDir_;
    }
    
    /**
     * Factory method for Webservices configuration, overriding this to inject
     * models.
     */
    protected Configuration createConfiguration() {
        Configuration config = new Configuration(environment);
        config.setModelInfo(modelInfo);
        return config;
    }
    
    public void setNonclassDestDir(File _nonclassDestDir) {
	nonclassDestDir = _nonclassDestDir;
    }
    
    public void setSearchSchemaForSubtypes(boolean _searchSchemaForSubtypes) {
	searchSchemaForSubtypes = _searchSchemaForSubtypes;
    }
    
    /**
     * If set, only the following supporting classes are generated:
     *
     * <pre>
     * 1. custom exceptions
     * 2. custom classes
     * 3. holderclasses
     * 4. enumeration codecs
     * </pre>
     */
    protected boolean genJustSupportingFiles = false;
    public void setGenJustSupportingFiles(boolean supportingFiles) {
	this.genJustSupportingFiles = supportingFiles;
    }
    
    protected boolean genJustCustomClasses = false;
    /**
     * If set, only the custom classes are generated.
     */
    public void setGenJustCustomClasses(boolean supportingFiles) {
	this.genJustCustomClasses = supportingFiles;
    }
    
    protected void registerProcessorActions(final Processor proc) {
	// The flags are checked in this order, so genJustWSDL wins over genJustSupportingFiles, which
	// wins over genJustCustomClasses; only when none is set does the full wscompile action set
	// run.
	if (genJustWSDL) {
	    // Do the preregistrations here to write the model as well..
	    preRegisterProcessorActions(proc);
	    proc.add(getAction("wsdl.generator"));
	} else if (genJustSupportingFiles) {
	    // Do the preregistrations here to write the model as well..
	    preRegisterProcessorActions(proc);
	    proc.add(getAction("enumeration.generator"));
	    proc.add(getAction("custom.exception.generator"));
	    proc.add(getAction("holder.generator"));
	    proc.add(getAction("custom.class.generator"));
	} else if (genJustCustomClasses) {
	    // Do the preregistrations here to write the model as well..
	    preRegisterProcessorActions(proc);
	    proc.add(getAction("custom.class.generator"));
	} else {
	    super.registerProcessorActions(proc);
	}
    }
    
    /**
     * Registers the model writer and the debug model writer.
     */
    protected void preRegisterProcessorActions(final Processor proc) {
	// A model file that cannot be opened is reported through the environment and that writer is
	// skipped; the remaining actions still run.
	if (modelFile != null) {
	    try {
		proc.add(new XMLModelWriter(modelFile));
	    } catch (FileNotFoundException ex) {
		getEnvironment().error(
			getMessage("wscompile.invalidModel", modelFile.getPath()));
	    }
	}
	
	if (debugModelFile != null) {
	    try {
		proc.add(new ModelWriter(debugModelFile));
	    } catch (FileNotFoundException ex) {
		getEnvironment().error(
			getMessage("wscompile.invalidPath", debugModelFile.getPath()));
	    }
	}
    }
    
    /**
     * Turn on genWSDL - thats it!!
     */
    public void setGenWSDL(boolean genWSDL_) {
	genJustWSDL = genWSDL_;
    }
    
    protected void withModelHook() {
    	// We have to set the endpoint URL!!
        super.withModelHook();
        //Do this IF AND ONLY IF the model is successfully generated
        if((getModel() != null) && (endPointUrl != null)) {
            Iterator iter = getModel().getServices();
            while (iter.hasNext()) {
                Service wssv = (Service) iter.next();
                if (wssv != null) {
                    Iterator pi = wssv.getPorts();
                    while (pi.hasNext()) {
                        final Port port = (Port) pi.next();
                        if(port != null) {
                            // this sets the address of a port at the model
                            //level
                            port.setAddress(endPointUrl);
                        }
                    }
                }
            }
	}
    }
    
    /**
     * Builds the model and generates just the custom classes for it.
     */
    public Model generateModelAndCustomFiles(DataObject wsdlFile) throws java.io.IOException {
	try {
	    // The stock custom class generator is swapped for CustomUserClassGenerator, so from now on
	    // this instance uses it under the same key.
	    actions.remove("custom.class.generator");
	    actions.put("custom.class.generator", new CustomUserClassGenerator());
	    // Dumps it at the root of the fs
	    setDestDir(wsdlFile.getPrimaryFile().getFileSystem().getRoot());
	    destDir =  FileUtil.toFile(getDestDir());
	    keepGenerated = true;
	    beforeHook();
	    environment = createEnvironment();
	    configuration = createConfiguration();
	    processor = new Processor(configuration, properties);
	    processor.runModeler();
	    // The endpoint must be set on the model before the actions run so that generated code sees
	    // the new address.
	    withModelHook();
            // This flag is switched on for good, so later registerProcessorActions calls on this
            // instance also generate only custom classes unless genJustWSDL or
            // genJustSupportingFiles is set.
            setGenJustCustomClasses(true);
	    registerProcessorActions(processor);
	    processor.runActions();
	    compileGeneratedClasses();
	} catch (java.io.IOException ioe) {
	    throw ioe;
	} catch(RuntimeException rexp) {
	    //we rethrow this back to the UI
	    throw rexp;
	} catch (Exception e) {
	    e.printStackTrace();
	    // Checked exceptions other than IOException are wrapped with only their message; the stack
	    // trace is printed here because the cause is not chained.
	    throw new RuntimeException(e.getMessage());
	} finally {
	    // keepGenerated is set to true before this point, so generated files are normally kept.
	    if (!keepGenerated) {
		removeGeneratedFiles();
	    }
	    // The environment is shut down on every path, success or failure, as long as it was
	    // created.
	    if (getEnvironment() != null)
		getEnvironment().shutdown();
	}
        // The model is returned after shutdown, and it can be null if the modeler failed without
        // throwing.
        return getModel();
    }
    
    public Model generateModel() throws java.io.IOException {
	try {
	    beforeHook();
	    environment = createEnvironment();
	    configuration = createConfiguration();
	    processor = new Processor(configuration, properties);
	    processor.runModeler();
	} catch (java.io.IOException ioe) {
	    throw ioe;
	} catch(RuntimeException rexp) {
	    //we rethrow this back to the UI
	    throw rexp;
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	} finally {
	    if (!keepGenerated) {
		removeGeneratedFiles();
	    }
	    if (getEnvironment() != null)
		getEnvironment().shutdown();
	}
	return getModel();
    }
    
    /**
     * Each error is recorded, one per line, before normal handling, so callers can check isError
     * and getErrorMessages after a run that did not throw.
     */
    public void onError(Localizable msg) {
	gotError = true;
	errorMessages.append(msg);
	errorMessages.append("\n");
	super.onError(msg);
    }
    
    public String getErrorMessages() {
	return errorMessages.toString();
    }
    
    public boolean isError() {
	return gotError;
    }
}
