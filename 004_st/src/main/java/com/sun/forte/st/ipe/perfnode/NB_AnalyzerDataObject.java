/*
 * Represents an Analyzer experiment (an .er folder) or experiment group (an .erg file) as an IDE
 * data object. getName builds the displayed name and, whenever the absolute path differs from the
 * last one seen, passes it to a RunAnalyzer held in a static field, so ran and lastnode are shared
 * across every instance and follow the most recently named experiment. handleRename accepts a new
 * name only if it keeps the same .er or .erg suffix. The node delegate is a leaf with RunAnalyzer
 * as its default action, and the Open cookie starts the Analyzer through NB_Analyzer on the
 * experiment's path.
 */
package com.sun.forte.st.ipe.perfnode;

import com.sun.forte.st.ipe.debugger.actions.RunAnalyzer;

import java.io.File;

import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OpenSupport;
import org.openide.loaders.UniFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.windows.CloneableTopComponent;

public class NB_AnalyzerDataObject extends MultiDataObject {

    private static void trace(String s) {
    }

    static final long serialVersionUID = -6035788991669336966L;
    /**
     * Shared by all instances; getName creates one on demand if setRunAnalyzer has not supplied
     * one.
     */
    private static RunAnalyzer ran = null;
    /**
     * Absolute path last handed to ran, so repeated getName calls for the same experiment skip
     * setNodeName.
     */
    private static String lastnode = null;
    /**
     * Icon base path without extension; DataNode.setIconBase appends the suffixes for each icon
     * variant.
     */
    private static final String IMAGE_ICON_BASE  = 
	"/com/sun/forte/st/ipe/perfnode/icons/experiment";
    private static final String IMAGE_ICON_BASE_GROUP  = 
	"/com/sun/forte/st/ipe/perfnode/icons/experiment_group";
	
    public boolean isCopyAllowed() {
	return true;
    }
    
    private static void dummytrace(String s)
    {
	System.out.print ("");
    }
    
    /**
     * Installs the RunAnalyzer that getName will update, replacing any instance created earlier.
     */
    public static void setRunAnalyzer(RunAnalyzer ran1)
    {
	ran = ran1;
    }

    public String getName() {
	String name = null;
	String absname = null;
	trace("getName");
	// The extension is reattached unless the base name already ends with it; for folder test.1.er,
	// getName gives test.1 and getExt gives er, so name becomes test.1.er.
	if (getPrimaryFile ().isFolder()) {
	    if (getPrimaryFile ().getName().endsWith (".er")) {
		name = getPrimaryFile().getName();
	    } else {
		name = getPrimaryFile().getName()+"."+getPrimaryFile ().getExt();
	    }
	} else {
	    if (getPrimaryFile ().getName ().endsWith (".erg")) {
		name = getPrimaryFile().getName();
	    } else
	    {
		name = getPrimaryFile ().getName()+"."+getPrimaryFile ().getExt();
	    }
	}
	trace("getName - "+name);
	String debname = name;
	dummytrace(debname);
	// Needs the primary file to be backed by a local disk file, since the absolute path is read
	// from the java.io.File.
	File tmpfile = FileUtil.toFile (getPrimaryFile ());
	absname = tmpfile.getAbsolutePath();
	trace("absname - "+absname);
	
	// Only a change of path triggers setNodeName; e.g. two successive calls for test.1.er update
	// ran once.
	if (lastnode == null ||
	    ! lastnode.equals (absname))
	{
	    if (ran == null)
	    {
		ran = new RunAnalyzer();
	    }
	    ran.setNodeName(absname);
	    lastnode = absname;
	}
	return name;
    }

    protected org.openide.filesystems.FileObject handleRename(String name)
	throws java.io.IOException {
	boolean valid = true;
	// srcname comes from getName, so it carries the extension and may also update the shared
	// RunAnalyzer.
	String srcname = getName();
	trace("handleRename, srcname = "+srcname);
	trace("handleRename, name = "+name);
	// A rename passes only when the old and new names both end in .er or both end in .erg; e.g.
	// a.er to b.erg ends in the IOException below.
	if (name.endsWith (".er") &&
	    srcname.endsWith (".er"))
	{
	    valid = true;
	} else {
	    if (name.endsWith (".erg") &&
		srcname.endsWith (".erg"))
	    {
		valid = true;
	    } else {
		valid = false;
	    }
	}
	if (valid)
	{
	    // For .erg the name is cut at its last dot, so b.erg becomes b before the superclass
	    // rename; .er names are passed through unchanged.
	    if (name.endsWith (".erg"))
	    {
		int pos = name.lastIndexOf ('.');
		name = name.substring (0, pos);
		return super.handleRename(name);
	    } else {
		return super.handleRename(name);
	    }
	} else {
	    throw new java.io.IOException (NbBundle.getBundle(NB_AnalyzerDataObject.class).getString("ANALYZER_INVALID_EXP_NAME")+name);
	}
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Analyze_Collector_ExperNode");
    }

    /** The data object itself has no default action; the node
    * delegate uses RunAnalyzer instead.
    *
    * @return null
   */

    public SystemAction getDefaultAction() {
	trace ("getDefaultAction"+getName());
	return null;
    }
        
    /** Construct a new MultiDataObject.
    * @param pf primary file object
    * @param loader data loader creating this data object
    * @exception DataObjectExistsException if there already exists
    *    a DataObject for the primary file
    */
    public NB_AnalyzerDataObject(FileObject pf, 
					 UniFileLoader loader) 
							throws DataObjectExistsException {
	super(pf, loader);
	trace("NB_AnalyzerDataObject");
	
	// register your OpenSupport as Open Cookie
	getCookieSet().add(new Open (this, getPrimaryEntry()));
    }
        

    /* Create the data node for this data object: a leaf node with the
     * experiment or experiment group icon and RunAnalyzer as default action.
     */
    protected Node createNodeDelegate() {
	FileObject fo = getPrimaryFile();
	String name = getName ();
	trace("createNodeDelegate - 1 --- "+name);
	// Children.LEAF gives the node no children, so an experiment folder cannot be expanded in the
	// explorer.
	DataNode node = new DataNode (this, Children.LEAF);

	// The icon is chosen from the suffix returned by getName: a file y.erg gets the group icon,
	// anything else the single-experiment icon.
	if (name.endsWith (".erg"))
	{
	    node.setIconBase (IMAGE_ICON_BASE_GROUP);
	} else {
	    node.setIconBase (IMAGE_ICON_BASE);
	}
	node.setDefaultAction (SystemAction.get (RunAnalyzer.class));
	node.setDisplayName (name);
	node.setShowFileExtensions (true);
	trace("createNodeDelegate - 2");
        return node;

    }

    /** An open support.  When the Open item is chosen, the
     * Analyzer is started on this experiment.
     */
    private static class Open extends OpenSupport implements OpenCookie {

        /** Data object being opened */
        private final NB_AnalyzerDataObject dataObject;

        /** Constructor */
        public Open(NB_AnalyzerDataObject dataObject, MultiDataObject.Entry primaryEntry) {
            super(primaryEntry);
	    this.dataObject = dataObject;
	    trace(" ... open ...1");
        }

        /** Starts the Analyzer on the experiment's path; no component
         * is created, so null is returned.
         */
        public CloneableTopComponent createCloneableTopComponent() {
	    String path=null;
            String pname = null;
	    String gname = null;
	    String name = null;
	    
	    trace("createCloneableTopComponent-1");
	    trace("open ............................");
	    trace("open ..."+dataObject.getName());
	    name = dataObject.getName();
	    try{
		
		FileObject fo = dataObject.getPrimaryFile();
		gname = fo.getName();
		FileSystem fs= fo.getFileSystem ();
		// Joins the filesystem display name with the package-style path, using the platform
		// separator between folders and a dot before the extension, e.g. root/dir/test.1.er.
		pname= fs.getDisplayName ()+File.separatorChar+fo.getPackageNameExt (File.separatorChar, '.');
		// path is pname cut at the separator before the first occurrence of the base name, e.g.
		// root/dir for root/dir/test.1.er; index 0 leaves path null.
		int index = pname.indexOf (gname);
		if (index > 0)
		{
		    path = pname.substring (0, index-1);
		}
		trace("open ..."+gname);
		trace("open ..."+path);
		trace("open ..."+pname);
	    } catch (Exception e) {
		// On failure pname may stay null, and NB_Analyzer then starts without a file argument.
		System.err.println (e);
	    }
	    NB_Analyzer ana = new NB_Analyzer ();
	    ana.myexecuteAction (pname);

            return null;
        }
    }
    

}
