package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.IpeModule;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.netbeans.modules.cpp.loaders.CoreElfObject;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.netbeans.modules.debugger.support.ProcessDebuggerType;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.execution.ExecInfo;
import org.openide.execution.NbClassPath;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.JarFileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.ExecSupport;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.util.HelpCtx;
import org.openide.util.MapFormat;
import org.openide.util.Utilities;

/** IPE Debugger type.
 * Takes care of main Debugger options (place of commandline tool, repository, ...)
 */
public final class IpeDebuggerType extends ProcessDebuggerType {

    /** generated Serialized Version UID */
    static final long serialVersionUID = 4230558602951232695L;

    public static final String PROP_DEBUGGER_PROCESS = "debuggerProcess"; // NOI18N

    // Suppress the printing of the dbx startup message
    public static final NbProcessDescriptor DEFAULT_DEBUGGER_PROCESS =
	new NbProcessDescriptor ("{fortecc}{/}bin{/}dbx", // NOI18N
			     " -g sync,stdio -c \"dbxenv suppress_startup_message 500.0; PS1=\\(dbx\\)\\ \"", IpeDebugger.getText("MSG_DebuggerHint")); // NOI18N

    /**
     * Null means no override: getDebuggerProcess then returns DEFAULT_DEBUGGER_PROCESS.
     */
    private NbProcessDescriptor debuggerProcess;


    private void readObject (ObjectInputStream in) throws ClassNotFoundException, IOException {
	// Only the default mechanism is used; a null debuggerProcess after reading again stands for
	// the default.
	in.defaultReadObject ();
    }

    /** Get the process descriptor to start debugger with.
    * @return debugger process descriptor
    */
    public NbProcessDescriptor getDebuggerProcess () {
	if (debuggerProcess != null)
	  return debuggerProcess;
	else
	  return DEFAULT_DEBUGGER_PROCESS;
    }

    /** Set the process descriptor to start debugger with.
    * @param debuggerProcess the value to use
    */
    public void setDebuggerProcess (NbProcessDescriptor debuggerProcess)
    {
	// The old value is read through the getter, so the event reports the default as old value when
	// there was no override. Passing null goes back to the default, though the event then carries
	// null as new value.
	NbProcessDescriptor oldProcess = getDebuggerProcess ();
	this.debuggerProcess = debuggerProcess;
	firePropertyChange (PROP_DEBUGGER_PROCESS, oldProcess, this.debuggerProcess);
    }

    /**
     * @return the repository path as a string
     */
    public String getRepositoryPath() {
	return(NbClassPath.createRepositoryPath(FileSystemCapability.DEBUG).getClassPath());
    }

    /**
     * Ignored; the repository path is always computed.
     */
    public void setRepositoryPath(String s) {
    }

    /**
     * @return the library path as a string
     */
    public String getLibraryPath() {
	return(NbClassPath.createLibraryPath().getClassPath());
    }

    /**
     * Ignored; the library path is always computed.
     */
    public void setLibraryPath(String s) {
    }

    /**
     * @return displayName
     */
    public String displayName () {
        return(IpeDebugger.getText("LAB_CCDebuggerType"));
    }

    /**
     * Getting the help.
     */
    public HelpCtx getHelpCtx() {
	return(new HelpCtx("Environment_opt_debug_types_dbx"));
    }


    /**
     * Builds the debugger info with all the properties we can take
     * from the data object; the startup behavior has to be given.
     */
    public IpeDebuggerInfo getIpeDebuggerInfo(DataObject d,
                                                 int startupBehavior) {
	DataObject dataObject = null;
	FileObject fileObject = null;
	String pathString;

	if(d instanceof CCFSrcObject) {
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(IpeDebugger.getText("CantDebugSrcs")));
            return(null);
	}
	fileObject = d.getPrimaryFile();
	if(fileObject == null) {
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(IpeDebugger.getText("CannotFindFO")));
            return(null);
	}
        pathString = null;
        try {
            // For a file inside a jar, the path names the jar and the entry with '.' between
            // package parts; any failure here is printed and the local path is tried instead.
            if (fileObject.getFileSystem() instanceof JarFileSystem) {
                JarFileSystem jarfile = (JarFileSystem)fileObject.getFileSystem();
                File jar = jarfile.getJarFile();
                if (jar != null) {
                    String jarfilestring = jar.getAbsolutePath();
                    /* Example pathString is
                     * jar:C:\java\ruledir\ruledir-test.jar!ruledir/A.class
                     */
                    pathString = "jar:"+jarfilestring+"!" //NOI18N
                        +fileObject.getPackageNameExt(File.separatorChar,'.');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pathString == null)
            pathString = CppUtils.getPath(fileObject);
        if (pathString == null) {
            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(IpeDebugger.getText("CTL_LocalFileOnly")));
            return(null);
        }

        // A Java source is debugged through its class file
        if (pathString.endsWith(".java"))
            pathString = pathString.substring(0, pathString.length()-5)+".class";

        String exampleArgs[] = ExecSupport.getArguments(new FileEntry((MultiDataObject) d, d.getPrimaryFile()));

        String baseName = null;
        if (pathString != null) {
            // The base name is the text after the last separator, e.g. "/work/prog" gives "prog";
            // a path with no separator is used whole.
            int x = pathString.lastIndexOf(File.separatorChar);
            if (x != -1) {
                baseName = pathString.substring(x+1);
            } else {
                baseName = pathString;
            }
        }

	String core = null;
	String prog = null;

	// A core file is debugged with "-" in place of a program, so its path goes in the core slot
	// only.
	if (d instanceof CoreElfObject) {
	    core = pathString;
	    prog = "-";
	} else {
	    prog = pathString;
	}

        // Reached only once a path was found; every earlier exit shows a message and returns null.
        IpeDebuggerInfo info = new IpeDebuggerInfo(startupBehavior,
                                                   d,
						   prog,        // Program to run or "-"
						   -1,      // pid
						   core, // core or null
                                                   prog, // display name
                                                   exampleArgs, // arguments
                                                   new File(pathString).getAbsoluteFile().getParent(), // working directory
                                                   getDebuggerProcess (),
                                                   getRepositoryPath (),
                                                   getLibraryPath (), baseName);
	return(info);
    }


    public void startDebugger( DataObject obj, boolean stopAtMain) throws DebuggerException {
	// 2: don't start the program, 1: stop at main
	int startupBehavior = 2;
	if(stopAtMain)
	    startupBehavior = 1;
	IpeDebuggerInfo cdi = getIpeDebuggerInfo(obj, startupBehavior);
	TopManager.getDefault().getDebugger().startDebugger(cdi);
    }



    public void startDebugger(ExecInfo info, boolean stopAtMain) throws DebuggerException
    {
	System.out.println("INTERNAL ERROR. THIS FUNCTION SHOULD NOT BE CALLED BY THE IDE!");
	Thread.dumpStack();

    }

    /**
     * Get the default type of debugger.
     *
     * @return  the first IpeDebuggerType in the list, or the IDE's default type if there is none
     */
    public static DebuggerType getDefault () {
	// Returns the first registered IpeDebuggerType; if none is registered the IDE default is
	// returned, which may be of another type.
	Enumeration enum1 = DebuggerType.debuggerTypes ();
	DebuggerType t;
	do
	  {
	    if (!enum1.hasMoreElements ()) {
		// None found.
		return(DebuggerType.getDefault());
	    }
	    t = (DebuggerType) enum1.nextElement ();
	  }
	while (!(t instanceof IpeDebuggerType));
	return t;
    }

    public static String[] getArgv() {
	    // looks inside the debugger type.
	    String executable = null;
	    String args = null;
	    DebuggerType dt = getDefault();
	    // Without a registered IpeDebuggerType the built-in descriptor is used.
	    if (dt instanceof IpeDebuggerType) {
		IpeDebuggerType idt = (IpeDebuggerType) dt;
		executable = idt.getDebuggerProcess ().getProcessName ();
		args = idt.getDebuggerProcess ().getArguments ();
	    } else {
		executable = IpeDebuggerType.DEFAULT_DEBUGGER_PROCESS.getProcessName ();
		args =  IpeDebuggerType.DEFAULT_DEBUGGER_PROCESS.getArguments ();
	    }
	    MapFormat format = new DbxFormat ();

	    if (format != null) {
		// Tags are replaced before splitting, so {fortecc}{/}bin{/}dbx becomes the FCC directory,
		// the platform separator, bin, the separator and dbx.
		args = format.format(args);
		executable = format.format(executable);
	    }

	    String[] argv0 = Utilities.parseParameters(args);
	    // The executable goes first, as argv[0], followed by the parsed arguments; e.g. three
	    // parsed arguments give an array of four.
	    String[] argv1 = new String[argv0.length+1];
	    argv1[0] = executable;
	    System.arraycopy(argv0, 0, argv1, 1, argv0.length);

	    return(argv1);
    }


    /** Variable items */
    static class DbxFormat extends MapFormat {
	/** common tags for paths */
	    public static final String TAG_FCC = "fortecc"; // NOI18N
	    public static final String TAG_SEPARATOR = "/"; // NOI18N

	    DbxFormat () {
		// Holds the two tags used by DEFAULT_DEBUGGER_PROCESS; only these are filled in.
		super(new HashMap(2));
		Map m = getMap();
		m.put(TAG_FCC,        IpeModule.getFccDir());
		m.put(TAG_SEPARATOR,  File.separator);
	    }
    }

	public boolean supportsDebuggingOf(DataObject dataObject) {
	    // Only exact MIME matches count; a file with no MIME type is not debuggable.
	    String mime = dataObject.getPrimaryFile().getMIMEType();
	    if(mime != null) {
		return(
		       mime.equals("text/x-c++")                          ||
		       mime.equals("text/x-c")                            ||
		       mime.equals("text/x-fortran")                      ||
		       mime.equals("application/x-executable+elf")        ||
		       mime.equals("application/x-core+elf")              ||
		       mime.equals("elf/generic")                         ||
		       mime.equals("text/x-java"));
	    }
	    return(false);
	}
}
