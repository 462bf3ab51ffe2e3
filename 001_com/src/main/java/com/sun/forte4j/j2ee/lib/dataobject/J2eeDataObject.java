package com.sun.forte4j.j2ee.lib.dataobject;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;
import com.sun.forte4j.j2ee.packaging.URLArchiveEntry;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.io.SafeException;
import org.w3c.dom.Document;

/**
 * Base data object for J2EE modules that carry a deployment descriptor.
 * The deployment descriptor is either generated from the module or read
 * from a file edited by the user.
 */


public abstract class J2eeDataObject extends MultiDataObject {

    /**
     * Whether this data object lives under the templates folder.
     **/
    private transient boolean isATemplate;
    
    /**
     * Save cookie support for the data object.
     */
    protected transient J2eeSaveCookie saveCookie;
    
    /**
     * References to the assemblees (Ejbs or Wars) that have been
     * created from this data object.
     */
    protected transient Set assembleeReferences;
    
    /**
     * A reference to a file that, when existing, contains the XML of the
     * Deployment Descriptor for this DO.
     */
    protected transient FileObject userEditedDD;
    
    /** shortened name for NbBundle.
     */
    private transient J2eeBundle j2eeBundle;
    
    public J2eeDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }
        
    protected void init() {
        j2eeBundle = new J2eeBundle(J2eeDataObject.class);
        saveCookie = new J2eeSaveCookie(this);
        // This is computed once, at init, so moving the file later does not change myIsTemplate().
        isATemplate = inTemplateDir();
        // The references set is synchronized so it can be added to while it is being notified.
        // Iterating it in notifyAssembleeReferences is not locked, however.
        assembleeReferences = Collections.synchronizedSet (new HashSet());
    }
    
    /**
     * Determines whether the primary file lies somewhere below the templates folder.
     * @return true if one of the parent folders is the templates folder
     */
    public boolean inTemplateDir() {
        
        DataFolder tempsFolder = TopManager.getDefault().getPlaces().folders().templates();
        FileObject fo = tempsFolder.getPrimaryFile();

        // The walk starts at the primary file's parent and stops at the filesystem root. A file
        // sitting directly in the templates folder also counts as a template.
        for (FileObject pfolder = getPrimaryEntry().getFile().getParent(); pfolder != null;
        pfolder = pfolder.getParent()) {
            if (fo.equals(pfolder))
                return true;
        }

        return false;
    }
    
    /**
     * Used by J2EE DataLoader to test if we are a template.
     * @return is this instance a template object?
     */
    public boolean myIsTemplate() {
        return isATemplate;
    }
    
    /**
     * Default help context for j2ee dataobject.
     * @return default help context for J2EE dataobject.
     */
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    /**
     * Get the name of the data object. Overrides superclass method. For templates,
     * we return the template name.
     * @return the name.
     **/
    public String getName() {
        // Templates always show the template name, whatever their file is called.
        if (myIsTemplate())
            return getTemplateName ();
        return super.getName ();
    }

    /**
     * Please do not call this method. Use rename() instead.
     */
    public void setName(String name) throws IOException {
        // This delegates to rename(), so it goes through the same checks as any rename.
        rename (name);
    }

    public boolean isRenameAllowed() {
        return canBeModified ();
    }
    
    public boolean canBeModified() {
        boolean canMod = true;
        // Templates, objects using the user's DD file, and objects with a read-only primary file
        // can neither be renamed nor modified.
        if (isTemplate () || 
        getUseUserDD () ||
        getPrimaryFile().isReadOnly())
            canMod = false;
        return canMod;
    }
    
    /**
     * Validates the new name of this data object, which must be an NMTOKEN
     * (via UtilityMethods.isNmtoken (String)). An error is shown to the
     * user if the name is refused.
     **/
    public boolean isValidRename (String newName) {
        String oldName = getName();            
        
        // A refused name is reported to the user here, in addition to the false return value.
        if (!UtilityMethods.isNmtoken(newName)) {
            TopManager.getDefault().notify (new NotifyDescriptor.Message(
                j2eeBundle.getString("MSG_InvalidRename", getTemplateName(), oldName, newName), NotifyDescriptor.ERROR_MESSAGE));
            return false;
        } else {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                    9, 250, "J2eeDataObject: rename: old = " + oldName +
                    ", new = " + newName);
            }
            return true;
        }
    }
    
    /**
     * Synchronizes the modified flag and the save cookie with isModified();
     * the argument itself is only logged.
     */
    public void setModified(boolean b) {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                9, 250,
                "J2eeDataObject.setModified called for " + getName() +
                ", set to " + b + " current=" + isModified());
        }
        // The argument b is ignored. The flag and the save cookie always follow isModified(), so
        // calling setModified(false) while isModified() is true still leaves the object dirty and
        // savable.
        if (isModified()) {
            super.setModified(true);
            setSaveCookie(true);
        } else {
            super.setModified(false);
            setSaveCookie(false);
        }
    }
    
    /**
     * Sets the modified flag directly, without consulting isModified().
     **/
    public void setModifiedAbsolute(boolean b) {
        super.setModified(b);
    }
        
    /**
     * Someone has changed the GUI via the property sheet and caused a change in
     * the deployment descriptor.
     */
    public void DDPropHasChanged(){
        DDHasChanged(131072,
            getName() + " DD changed",
            true);
    }
    
    /**
     * Handles a change of the deployment descriptor: marks the DD file dirty if
     * asked, notifies the assemblee references and refreshes an open editor.
     */
    public void DDHasChanged(int event, String msg, boolean dirtyDD) {
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                9, 1,
                "J2eeDataObject.DDHasChanged:  reason=" +
                (msg == null ? "null" : msg) + " event=" + event + " dirtyDDFile=" +
                dirtyDD);
        }
                
        // The DD file is marked dirty before the references are notified, so they see the data
        // object already dirty.
        if (dirtyDD) setDDFileDirty();
        
        // the text of the deployment descriptor, only passed on for a generated DD
        String dd = null;
        
        // Only event 4096 carries the text of the DD. It is built before the references are
        // notified, so each reference receives the same string.
        if (event == 4096) {
            dd = getDeploymentDescriptor (null);
        }
                
        notifyAssembleeReferences (event, msg, dd);
                
        // If we have an open editor on the deployment descriptor then we must
        // write the dd when the dd has changed.
        if (!getUseUserDD() && haveOpenEditor ())
            refreshUserEditedDD();   // writes the generated XML to userEditedDD
    }
        
    /**
     * Writes the generated deployment descriptor to the user-edited dd file.
     **/
    protected void refreshUserEditedDD () {
        FileObject fo = userEditedDD;
        if (LogFlags.debug) {
            String fname = "unknown";
            if (fo != null)  fname = fo.getPackageNameExt('/', '.');
            LogFlags.lgr.putLine(7, LogFlags.module,
                9, 1,
                "J2eeDataObject.refreshUserEditedDD:  write generated dd to " + fname);
        }        
        // The file may be null. The name is only resolved for the log, and the write itself is
        // left to XmlUtils.
        XmlUtils.writeXml (fo, getDDGraph(null));
    }
    
    /**
     * return the ddtext: the default graph if not initialized, the user's file
     * if that is used, else the generated graph.
     */
    public String getDeploymentDescriptor(AppServer target) {
        BaseBean b = null;
        String source;
        // Order matters. An uninitialized object falls back to the default graph even when
        // getUseUserDD() is true, so the user's file is read only once the object is initialized.
        if (!isInitialized()) {
            source = "default";
            b = getDefaultDDGraph();
        } else if (getUseUserDD ()) {
            source = "from file";
            b = readUserDD();
        } else {
            source = "generated";
            b = getDDGraph(target);
        }
        
        String ddText = XmlUtils.getXmlAsString(b);
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                    9, 1,
                    "J2eeDataObject.getDeploymentDescriptor (" + source + ")=\n" + ddText);
        }
        return ddText;       
    }
    
    /**
     * Reads the deployment descriptor written by the user and builds a graph
     * from it; throws a RuntimeException if it cannot be read.
     */
    private BaseBean readUserDD(){
        BaseBean b = null;
        try {
            Document d = XmlUtils.getXmlFromFile(userEditedDD);
            b = createGraph (d);
        } catch (Exception e) {
            if (LogFlags.debug)
                e.printStackTrace();
            // Any failure while reading or parsing, including a missing file, becomes an unchecked
            // exception carrying a localized message. Callers of getDeploymentDescriptor see it as
            // a RuntimeException.
            throw new RuntimeException(
                j2eeBundle.getString("MSG_error_reading_lce", getTemplateName(), getName(), e.getMessage()));
        }
        return b;
    }
    
    /**
     * Adds or removes the save cookie.
     */
    public void setSaveCookie(boolean add) {
        if (add) {
            getCookieSet().add(saveCookie);
        } else {
            getCookieSet().remove(saveCookie);
        }
    }
    
    protected DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException {
        // A null name is passed through unchanged. Any other name must be a Java identifier, which
        // is stricter than the NMTOKEN check used for renames.
        if (name != null && !Utilities.isJavaIdentifier(name)) {
            throw new IOException(j2eeBundle.getString("MSG_InvalidName", getTemplateName(), name));
        }
        return super.handleCreateFromTemplate(df, name);
    }
    
    /**
     * Looks up again the data object of file <code>name.ext</code> in <code>folder</code>, for
     * callers whose object became invalid (e.g. when its loader was changed).
     * @return the current data object of the file, or null if there is no such file
     */
    public static DataObject refetchDataObject(DataFolder folder, String name, String ext) {
        FileObject folderFO = folder.getPrimaryFile();
        folderFO.refresh();
        FileObject fo = folderFO.getFileObject(name, ext);
        if (fo == null) {
            return null;
        }
        try {
            return DataObject.find(fo);
        } catch (DataObjectNotFoundException e) {
            return null;
        }
    }

    /* abstract methods. */
    public abstract boolean isModified ();
    public abstract void setDDFileDirty();
    public abstract BaseBean getDDGraph(AppServer s);
    public abstract BaseBean getDefaultDDGraph();
    public abstract BaseBean createGraph(org.w3c.dom.Document d);
    
    /**
     * Determines if the data object is in a state to be serialized to file.
     * @return true if it is unlikely that serializing it to file will cause a failure.
     */
    public abstract boolean isInitialized();
    public abstract boolean getUseUserDD();
    public abstract boolean haveOpenEditor();
        
    /**
     * Notification that an assemblee--a WarDataObject or EjbJarDataObject--
     * that may contain a J2eeDataObject has changed in some way.
     */
    protected void notifyAssembleeReferences(int event, String msg) {
        notifyAssembleeReferences(event, msg, null);
    }
    
    protected void notifyAssembleeReferences(int event, String msg, String ddText) {
        // A 4096 event forwards the DD text to every reference, so it must not be null;
        // DDHasChanged computes it only for that event.
        ASSERT(event != 4096 || ddText != null, 
                                    "null DD passed to notifyAssembleeReferences");
        for (Iterator iter = assembleeReferences.iterator(); iter.hasNext();) {
            AssembleeReference ref = (AssembleeReference) iter.next();
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                    9, 10,
                    "J2eeDO.notifyAR (" + msg + ")" + event + " " + ref);
            }
                
            // Only these three event codes reach the references; any other event is logged per
            // reference and otherwise ignored.
            switch (event) {
                case 65536:
                    ref.updateStatus(4, null);
                    break;
                case 131072:
                    ref.updateStatus(5, null);
                    break;
                case 4096:
                    ref.updateDeploymentDescriptor(ddText);
                    break;
            }
        }
    }
    
    /**
     * Returns the sibling file with the primary file's name and the given
     * extension, creating and registering it if it does not exist.
     */
    public FileObject getDefaultJarFile(String ext) throws IOException {
        FileObject pf = getPrimaryFile();
        FileObject folder = pf.getParent();
        // The file is looked up next to the primary file, so "Foo.xml" with ext "jar" gives
        // "Foo.jar". It is registered as an entry of this data object only when it has to be
        // created.
        FileObject jarFile = folder.getFileObject(pf.getName(), ext);
        if (jarFile == null) {
            // Creation can throw IOException, for example in a read-only folder, and that
            // exception is passed on to the caller.
            jarFile = folder.createData(pf.getName(), ext);
            registerEntry(jarFile);
        }
        return jarFile;
    }
    
    /**
     * Adds the archive entry for the given url to the set, ignoring null
     * and "null" names.
     */
    public static void addURLToArchiveList(String urlName, Set archiveList) {
        // Null and the literal string "null" are skipped. Duplicate entries are left to the Set's
        // equality, and their presence only shows up in the log.
        if (urlName != null && !urlName.equals("null")) {
            ArchiveEntry entry = urlToArchiveEntry(urlName);
            boolean added = archiveList.add(entry);
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                    9, 1,
                    "J2eeDO.urlAddList OK urlName=" + urlName + " archiveEntry=" +
                    entry.getName() + " already in set=" + !added);
            }
            return;
        }
    }
    
    /**
     * Converts an icon url into an archive entry under "icons"; names that
     * are not urls are looked up as icon data objects.
     */
    public static ArchiveEntry urlToArchiveEntry(String urlName) {
        ArchiveEntry entry;
        try {
            URL url = new URL(urlName);
            String path = url.getPath();
            if (path.length() <= 1)
                path = "/DefaultPage";
            String host = url.getHost();
            // The path always gets a leading slash after "icons". A host gives "icons/host/path",
            // while a relative path without a host gives "icons/path".
            if (host.length() > 0 || (host.length() == 0 && !path.startsWith("/")))
                host = "/" + host;
            entry = new URLArchiveEntry(url, "icons" + host + path);
        } catch (MalformedURLException e) {
            LogFlags.lgr.putLine(7, LogFlags.module,
                9, 250,
                "J2eeDO.urlAddList malformed urlName=" + urlName + " len=" +
                urlName.length() + "message=" + e.getMessage());
            // This is reached for every malformed name, so the line above is logged even when
            // LogFlags.debug is off.
            DataObject iconDO = DDIconEditor.findIconDataObject(urlName);
            if (iconDO == null) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                    9, 1,
                    "J2eeDO.urlAddList failed url=" + urlName);
                throw new RuntimeException(NbBundle.getMessage(J2eeDataObject.class,
                    "MSG_CantFindIconFor", urlName));
            }
            FileObject fo = iconDO.getPrimaryFile();
            entry = new FOArchiveEntry(fo);
        }
        return entry;
    }
    
    /**
     * Throws a RuntimeException with the given message if the condition is false.
     */
    public static void ASSERT(boolean cond, String msg) {
        if (!cond) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                    9, 1,
                    "PCT.assertion failed: " + msg);
            }
            throw new RuntimeException(NbBundle.getMessage(J2eeDataObject.class,
                "MSG_AssertFailed", msg));
        }
    }
    
    /**
     * Save all changes and outputstreams relating to the data object.
     */
    public abstract void save() throws IOException;
    
    /**
     * Name of the kind of data object, used for templates and in messages.
     * @return the template name.
     */
    public abstract String getTemplateName();

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract String getSmallIcon();
    public abstract void setSmallIcon(String path);

    public abstract String getLargeIcon();
    public abstract void setLargeIcon(String path);
    
    /**
     * Creates a new ClassClosure instance to use in generating the calculated
     * module file names.
     * @return the file list, or null if the closure could not be calculated.
     **/
    public String getCalculatedFileList() {
        // A new closure is built on each call. A closure failure returns null instead of
        // propagating the exception.
        try {
            ClassClosure cc = new ClassClosure();
            return getCalculatedFileList (cc);
        } catch (ClassClosureException cce) {
            return null;
        }
    }

    public abstract String getCalculatedFileList (ClassClosure cc) throws ClassClosureException;
    
    /**
     *  Shows the calculated file list in a read-only dialog; stringbase is the
     *  message format for the title, given the data object's name.
     **/
    public void viewClasses(ClassClosure cc, String stringbase) throws ClassClosureException{
        JTextArea textArea = new JTextArea();
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                9, 1, "J2eeDO:viewClasses() called ");
        JPanel classListPanel = new JPanel();
        classListPanel.setLayout(new BorderLayout());
        classListPanel.setBorder(new EmptyBorder (10, 10, 10, 10));
        Object[] msgargs = new Object[]{getName()};
        
        // Exceptions from computing the list propagate before the dialog is built, so no dialog
        // appears on failure.
        textArea.setText(getCalculatedFileList(cc));
        textArea.getAccessibleContext().setAccessibleName(MessageFormat.format(stringbase, msgargs));
        textArea.setToolTipText(j2eeBundle.getString("LBL_Readonly_view_of_classes"));
        textArea.setEditable(false);
        
        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setPreferredSize(new Dimension(600, 400));
        classListPanel.add(scroll, BorderLayout.CENTER);
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == NotifyDescriptor.OK_OPTION) {
                }
            }
        };
        DialogDescriptor dialogDescriptor = new DialogDescriptor(classListPanel, MessageFormat.format(stringbase, msgargs), 
        true, listener);
        // OK is the only button, and the dialog is modal, so show() blocks until it is closed.
        dialogDescriptor.setOptions(new Object [] {NotifyDescriptor.OK_OPTION});
        final Dialog dlg = TopManager.getDefault().createDialog(dialogDescriptor);
        dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });
        dlg.show();
    }
    
    /***********************************************
     * Extracted/Extended for filesystems handling *
     ***********************************************/

    protected IOException createExtraFilesWarning (IOException e) {
        FileObject missingPrimary = null;

        // Only a SafeException wrapping a DataObjectNotFoundException names the missing primary
        // file. Every other exception gets the generic message, with the original exception
        // attached as an annotation.
        if (e instanceof SafeException) {
            Exception ex = ((SafeException) e).getException();
                    
            // Figure out if the primary file was missing, and warn about it if so.
            if (ex instanceof DataObjectNotFoundException) {
                missingPrimary = ((DataObjectNotFoundException) ex).getFileObject();
            }
        }
                
        IOException ret;

        if (missingPrimary != null) {
            ret = new IOException(j2eeBundle.getString("MSG_ExtraFileMissing",
                missingPrimary.getPackageNameExt('/', '.')));
        } else {
            // Annotate with some localized message explaining the problem.
            ret = new IOException(j2eeBundle.getString("MSG_ExtraFilesNotRestored"));
            TopManager.getDefault().getErrorManager().annotate(ret, e);
        }
        return ret;
    }

    /** exclude the classes of the given jar filesystems from the ClassClosure
     * so that we don't see both jar and classes
     * @param cc the current ClassClosure - it will be changed
     * @param jars the ';'-separated display names of the jars to be discarded from the closure
     */
    public static void omitJarContentsFromClosure(ClassClosure cc, String jars) {
	Set jarsList = new HashSet();
	if (LogFlags.debug) {
	    LogFlags.lgr.putLine(7, LogFlags.module,
		9, 250, 
			"J2EEDO.omitJarContentsFromClosure: jars to discard=" + jars);
	}
	if (jars != null && jars.length() != 0) {
	    int start = 0;
	    // The jar names are split on ';'. For example, "a.jar;;b.jar" yields "a.jar", "" and
	    // "b.jar". Empty pieces between separators are kept, and only an empty final piece is
	    // dropped.
	    int fini = jars.indexOf(';',start);
	    while (fini != -1) {
		String next = jars.substring(start, fini);
		if (LogFlags.debug) {
		    LogFlags.lgr.putLine(7, LogFlags.module,
			9, 250,
			"J2EEDO.omitJarContentsFromClosure: found a jar=" + next);
		}
		jarsList.add(next);
		start = fini+1;
		fini = jars.indexOf(';',start);
	    }
	    String next = jars.substring(start);
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(7, LogFlags.module,
		    9, 250,
			"J2EEDO.getModuleFiles: final jar=" + next);
	    }
	    // Only a non-empty remainder after the last ';' is added, so a trailing separator adds
	    // nothing.
	    if (next.length() != 0)
		jarsList.add(jars.substring(start));
	}
	// have we excluded JARS
	if (jarsList.size() != 0) {
	    Iterator i = jarsList.iterator();
	    /* for each jar, exclude its classes */
	    while (i.hasNext()) {
		String jar = (String) i.next();
		/* find the fs - not too efficient */
		Enumeration en = TopManager.getDefault().getRepository().getFileSystems();
		FileSystem fs = null;
		while (en.hasMoreElements()) {
		    FileSystem nextfs = (FileSystem)en.nextElement();
		    if (nextfs.getDisplayName().equals(jar)) {
			fs = nextfs;
			break;
		    }
		}
		if (fs == null) {
		    // no mounted filesystem for this jar; nothing to exclude
		} else {
		    // remove all the individual classes from the list
		    FileObject root = fs.getRoot();
		    // This walks the jar filesystem recursively. Only files with a "class" extension, in
		    // any case, are excluded, by their slash-separated package name without the extension.
		    Enumeration roots = root.getChildren(true);
		    while (roots.hasMoreElements()) {
			FileObject next = (FileObject)roots.nextElement();
			if (next.isData() && next.getExt().equalsIgnoreCase("class"))
			    cc.addExcludedClass(next.getPackageName('/'));
		    }
		}
	    }
	}
    }        

    class J2eeSaveCookie implements SaveCookie {
        private J2eeDataObject dob;
        
        J2eeSaveCookie (J2eeDataObject dob) {this.dob = dob; }
        public void save() throws IOException {
            // Saving always delegates to the owning data object's save().
            dob.save ();
        }
    }

}
