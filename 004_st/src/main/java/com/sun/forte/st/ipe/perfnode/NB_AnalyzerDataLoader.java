package com.sun.forte.st.ipe.perfnode;

import com.sun.forte.st.ipe.debugger.actions.RunAnalyzer;

import java.io.IOException;

import org.openide.actions.DeleteAction;
import org.openide.actions.FileSystemAction;
import org.openide.actions.PropertiesAction;
import org.openide.actions.RenameAction;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

    /** A subclass of MultiFileLoader
     * A "DataLoader" is an object that is able to recognize set of files
     * by some magic (name, extension, content) and enumerate them as data objects.
     * A "DataObject" is an in-memory object that represents a file, loaded
     * as an object with all the properties in ureal file and living in some folder.
     * You can perform all the standard tasks on these file, including rename
     * them, move them, delete them, etc.
     * <p>MultiFileLoader is a special case of "DataLoader". It can load data
     * from a group of files. Files are related by equal name, they
     * must have different extensions.
     *
     */

public class NB_AnalyzerDataLoader extends UniFileLoader {

    static final long serialVersionUID = -5102938901294506001L;

    private static void trace(String s) {
    }
    
    // determine the "primary file" of an Analyzer experiment or experiment group
    protected FileObject findPrimaryFile(FileObject fo) {
	// Is this a directory with suffix .er?
	if (fo.isFolder() && fo.getExt().equals("er")) {
	    return fo;
	}
	// Is this a data file with suffix .erg?
	if (fo.isData() && fo.getExt().equals("erg")) {
	    return fo;
	}
	// If fo is a file in an .er directory, is its parent
	// a recognized experiment?
	FileObject parent = fo.getParent();
	// The root has no parent, so it falls back to the default rule.
	if (parent == null) {	// root
	    return super.findPrimaryFile(fo);
	}
	// Only the direct parent is checked; files nested deeper in an .er folder are left to the
	// default rule.
	if (parent.getExt().equals("er")) {
	    return parent;
	}
	return super.findPrimaryFile(fo);
    }

    /** Constructor.
     * Passes the name of the data object class this loader creates.
     */

    public NB_AnalyzerDataLoader() {
	super("com.sun.forte.st.ipe.perfnode.NB_AnalyzerDataObject");
	trace("NB_AnalyzerDataLoader-1");
    }
    
    /**
     * Null entries are menu separators; several nulls in a row still give consecutive separator
     * slots.
     */
    protected SystemAction[] defaultActions() {
        return new SystemAction[] {

            null, // separator

            SystemAction.get(FileSystemAction.class),

            null, // separator

	    SystemAction.get(RunAnalyzer.class),
            
            null, // separator
            
            SystemAction.get(DeleteAction.class),
            SystemAction.get(RenameAction.class),

            null, // separator
	    null,
	    null,
            null, // separator

            SystemAction.get(PropertiesAction.class),
        };
    }

    /**
     * Provides the human presentable name of the data type
     *
     * @return the name of this loader presented to the user
     */
    protected String defaultDisplayName() {

        return NbBundle.getMessage(
            NB_AnalyzerDataLoader.class, "LBL_AnalyzerExperiment_Name");
    }

    /** Create the data object for this file.
     * 
     * @param primaryFile the primary file
     * @return the data object
     * @exception DataObjectExistsException if it already exists as something else
     * @exception IOException on I/O error
     */
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
	trace("createMultiObject");
	// The loader passes itself so the data object is tied to this loader.
	return new NB_AnalyzerDataObject(primaryFile, this);
    }

}
