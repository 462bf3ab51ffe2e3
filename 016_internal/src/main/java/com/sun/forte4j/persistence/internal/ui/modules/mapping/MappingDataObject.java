/*
 * Represents a Java source file with a companion .mapping file, tracking modification of the Java
 * text and of the mapping model in separate flags and keeping the shared static Model cache in
 * step with the file's lifecycle. save() stores the mapping class through the model, then runs the
 * inherited Java save cookie, clears both flags and reparses. setMappingModified locks the file in
 * the model, may show a migration warning, and fires cookie changes so a MappingSaveCookie is
 * offered. Rename, move, copy and template creation work out an old class name and call
 * updateNames to rename the mapping and persistence elements and rekey the cache. A weak listener
 * on the mapping file reloads from the model when that file changes outside a save.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.settings.TransparentPersistenceSettings;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.java.JavaEditor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;
import org.openide.util.WeakListener;

public class MappingDataObject extends JavaDataObject {
    
    /**
     * Name of the attribute on the mapping file that holds the last validation Date.
     */
    private static final String VALIDATION_TIME = "lastValidated"; //NOI18N
    /**
     * Shared by every instance; all cache, lock, parse and store calls in this class go through
     * this one model.
     */
    static private Model model = Model.DEVELOPMENT;
    
    private static TransparentPersistenceSettings _options; // settings
    /**
     * Mirrors the flag last passed to setModified, that is, the Java side; clearMappingModified
     * reads it to decide whether everything may be cleared.
     */
    private boolean _javaModified; // Javac saved status java modification
    private boolean _mappingModified; // true if mapping is modified
    private Node.Cookie _saveCookie; // save cookie
    /**
     * While true, getCookie stops offering the mapping save cookie and setModified(false) leaves
     * the mapping flag alone.
     */
    private transient boolean _disableSaveCookie;
    /**
     * Starts at 3, the status that doAdditionalParse requires before parsing; a failed parse sets
     * 1.
     */
    private transient int _status = 3;
    
    /**
     * True only while storeMappingClass runs, so the file listener does not open a reload dialog
     * for the write.
     */
    private transient boolean _isSaving; // true during saving
    /**
     * Wrapper from WeakListener.fileChange that refers to the hook below only weakly; this field
     * keeps the wrapper itself so it can later be removed from the old mapping file.
     */
    private transient FileChangeListener _fileChangeListener; // listener proxy
    /**
     * Strong reference to the real listener; without it the weak wrapper's target could be garbage
     * collected.
     */
    private transient FileChangeListener _fileChangeListenerHook; // listener
    /**
     * Old class name or dotted file name captured by handleRename and handleMove; primaryFileMoved
     * reads it and then clears it.
     */
    private transient String _previousFileName; // used when file moved
    
    /**
     * Looks up the settings singleton lazily; the true argument asks SharedClassObject to create
     * it if it does not exist yet.
     */
    private static TransparentPersistenceSettings getSettings() {
        if (_options == null) {
            _options = (TransparentPersistenceSettings) SharedClassObject.findObject(TransparentPersistenceSettings.class, true);
        }
        return _options;
    }
    
    public MappingDataObject(FileObject file, MultiFileLoader loader)
    throws DataObjectExistsException {
        super(file, loader);
        // ElementProvider answers both the PersistenceElement and the MappingElement lookups
        // routed through getCookie.
        getCookieSet().add(new ElementProvider());
        initListener();
        // Drops any cached model entry under this file's dotted name, so the mapping is read
        // afresh.
        model.removeFromCache(getPrimaryFile().getPackageName('.'));
    }
    
    public void dispose() {
        // The class name is found before super.dispose() runs, then passed with a null element to
        // updateKeyForClass.
        String mainClassName = findMainClassName();
        super.dispose();
        model.updateKeyForClass(null, mainClassName);
    }
    
    private void initListener() {
        _fileChangeListenerHook = new MappingFileListener(this);
        _fileChangeListener = (FileChangeListener)
        WeakListener.fileChange(_fileChangeListenerHook, getMappingFile());
        // Passing null skips detaching and only attaches the listener to the current mapping file.
        updateFileChangeListener(null);
    }
    
    /** Creates the desired cookie for this object.
     * @param klass the requested class of the cookie
     * @return the cookie or <code>null</code> if the cookie is not supported
     */
    public Node.Cookie createCookie(Class klass) {
        // Build and Clean are tested first; any other CompilerCookie subtype gets the Compile
        // support.
        if (org.openide.cookies.CompilerCookie.class.isAssignableFrom(klass)) {
            MultiDataObject.Entry e = getPrimaryEntry();
            if (org.openide.cookies.CompilerCookie.Build.class.isAssignableFrom(klass)) {
                return new MappingCompilerSupport.Build(e);
            }
            else if (org.openide.cookies.CompilerCookie.Clean.class.isAssignableFrom(klass)) {
                return new MappingCompilerSupport.Clean(e);
            }
            return new MappingCompilerSupport.Compile(e);
        }
        return super.createCookie(klass);
    }
    
    /** Gets cookie.
     * @param klass the class
     * @return cookie or null
     */
    public Node.Cookie getCookie(Class klass) {
        // The mapping cookie is offered only while it is enabled and the mapping is modified;
        // otherwise SaveCookie requests fall through to the superclass.
        if (isSaveCookieEnabled()
                && SaveCookie.class.isAssignableFrom(klass)
                && isMappingModified()) {
            return getSaveCookie();
        }
        else if (PersistenceElement.class.isAssignableFrom(klass)
                || MappingElement.class.isAssignableFrom(klass)) {
            // Both element types are served by the single ElementProvider cookie, which callers
            // cast back to ElementProvider.
            return getCookie(ElementProvider.class);
        }
        return super.getCookie(klass);
    }
    
    /** Getter for save cookie.
     */
    private Node.Cookie getSaveCookie() {
        if (_saveCookie == null) {
            _saveCookie = new MappingSaveCookie();
        }
        return _saveCookie;
    }
    
    /** Saves the mapping and the java source.
     */
    public void save() throws IOException {
        // The mapping cookie is switched off around this lookup so that only the Java side's own
        // save cookie is fetched; it is switched on again before anything is saved.
        setSaveCookieEnabled(false);
        SaveCookie saveCookie = (SaveCookie) super.getCookie(SaveCookie.class);
        setSaveCookieEnabled(true);
        // The mapping is stored before the Java text, and _isSaving stays set until the store
        // finishes, even if it throws.
        if (isMappingModified()) {
            // save the mapping info to the mapping file.
            _isSaving = true;
            try {
                model.storeMappingClass((MappingClassElement)getMappingElement());
            }
            finally {
                _isSaving = false;
            }
        }
        if (saveCookie != null) {
            saveCookie.save();
        }
        // Both flags and the tab title are reset whichever part needed saving.
        clearModified();
        // refresh the elements of the mapping node after saving
        doAdditionalParse(getSource());
    }
    
    boolean isSaveCookieEnabled() {
        return !_disableSaveCookie;
    }
    
    void setSaveCookieEnabled(boolean enable) {
        _disableSaveCookie = !enable;
    }
    
    /**
     * Changes modified status which is synchronized with the mapping
     * and EditorSupport.
     * @param modified true when the java part is modified.
     */
    public void setModified(boolean modified) {
        // Called for the Java text, for example by the editor support. Clearing also clears the
        // mapping flag, except while the save cookie is disabled.
        super.setModified(modified);
        _javaModified = modified;
        if (!modified && isSaveCookieEnabled()) {
            _mappingModified = false;
        }
    }
    
    public boolean isModified() {
        // Dirty when either the mapping or the Java text is modified.
        return isMappingModified() || super.isModified();
    }
    
    public void setValid(boolean valid) throws PropertyVetoException {
        super.setValid(valid);
        if (!valid) {
            // When the object becomes invalid, the model lock that setMappingModified(true) took
            // is released.
            model.unlockFile(getPrimaryFile().getPackageName('.'));
        }
    }
    
    public void clearMappingModified() {
        // With unchanged Java text everything can be cleared, including cookie and title;
        // otherwise only the mapping flag drops, so the Java edits stay dirty.
        if (!isJavaModified()) {
            clearModified();
        }
        else {
            _mappingModified = false;
        }
    }
    
    void setMappingModified(boolean modified) throws IOException {
        boolean saveMappingLater = false;
        MappingClassElement maElement = (MappingClassElement)getMappingElement();
        // Computed before any flag changes: the superclass flag and cookies are touched only when
        // the overall dirty state flips. For example, if Java is already dirty and the mapping
        // becomes dirty, saveJava is false.
        boolean saveJava = (modified != isModified());
        if (modified) {
            synchronized(this) {
                try {
                    // An existing lock is fine here, since the file only needs to be held locked.
                    model.lockFile(getPrimaryFile().getPackageName('.'));
                }
                catch (FileAlreadyLockedException ex1) {
                    // ignore, we can go on
                }
            }
        }
        // The migration warning appears only when the mapping flag really changes and the element
        // reports an old version number. Cancel or closing the dialog throws
        // IOException("suppressDialog") before any flag is set.
        if (modified != isMappingModified()
                && (maElement != null && maElement.hasOldVersionNumber())) {
            // just display a warning dialog
            String msg = Util.getString("MSG_File_Migration");
            Object opt1 = org.openide.NotifyDescriptor.CANCEL_OPTION;
            Object opt2 = Util.getString("CTL_SAVE_NOW");
            AbstractButton opt3 = new JButton(Util.getString("CTL_SAVE_LATER"));
            opt3.setMnemonic(Util.getMnemonic("CTL_Mnemonic_SAVE_LATER"));
            Object options[] = new Object[] { opt2, opt3, opt1 };
            Object result = Util.notifyWarning(msg, options, "tphelp.MigrationWarning"); // NOI18N
            // Choosing the save-now option sets saveMappingLater, which schedules a save after
            // this call; the Save Later button only lets the change go ahead.
            if (opt2.equals(result)) {
                saveMappingLater = true;
            }
            else if (opt1.equals(result)
                    || NotifyDescriptor.CLOSED_OPTION.equals(result)) {
                // cancelled the operation
                throw new IOException("suppressDialog");
            }
        }
        _mappingModified = modified;
        if (saveJava) {
            try {
                // super.setModified is called rather than this.setModified, so _javaModified and
                // _mappingModified keep the values set here.
                super.setModified(modified);
                // update the title "status" in the tab
                ((MappingEditor)getJavaEditor()).updateTitle();
            }
            finally {
                // Fired even if the title update throws, so listeners query getCookie again and
                // see the mapping save cookie appear or vanish.
                super.firePropertyChange(PROP_COOKIE, null, null);
            }
        }
        if (saveMappingLater) {
            // Posted to the event queue so the save runs after this method and its caller are
            // finished; an IOException from that save is swallowed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    SaveCookie sc = (SaveCookie) getCookie(SaveCookie.class);
                    try {
                        if (sc != null) {
                            sc.save();
                        }
                    }
                    catch (IOException e) {
                    } // don't handle
                }
            });
        }
    }
    
    private boolean isMappingModified() {
        return _mappingModified;
    }
    
    private boolean isJavaModified() {
        return _javaModified;
    }
    
    public void clearModified() {
        // The mapping flag is cleared directly, so it ends false even while the save cookie is
        // disabled and setModified would leave it alone.
        _mappingModified = false;
        setModified(false);
        firePropertyChange(PROP_COOKIE, null, null);
        ((MappingEditor)getJavaEditor()).updateTitle();
    }
    
    private void discardMappingChanges() {
        // Flags and node listeners are cleared before the model entry for the class is released.
        clearMappingModified();
        ((MappingNode)getNodeDelegate()).clearListeners();
        model.updateKeyForClass(null, findMainClassName());
    }
    
    public void discardChanges() {
        // Reverts the mapping from the model first, then reloads the Java text in the editor.
        restoreFromCache();
        ((MappingEditor)getJavaEditor()).reload();
    }
    
    protected void restoreFromCache() {
        discardMappingChanges();
        // The class is requested from the model again after its key was released, and the node
        // listeners are then reattached.
        model.getMappingClass(findMainClassName());
        ((MappingNode)getNodeDelegate()).updateListeners();
    }
    
    /**
     * Parses the mapping model when the source element is in status 3
     * and updates the status from the result.
     */
    public void doAdditionalParse(SourceElement se) {
        // Only a source in status 3 is parsed; a failed model parse sets status 1, which also
        // changes the icons.
        if (3 == se.getStatus()) {
            boolean ok = model.parse(findMainClassName());
            setStatus(ok ? 3 : 1);
        }
    }
    
    public boolean isContinuousValidation() {
        return getSettings().isContinuousValidation();
    }
    
    public int getStatus() {
        return _status;
    }
    
    public void setStatus(int status) {
        int oldStatus = getStatus();
        // Any other value leaves _status unchanged, though a value that differs from the old one
        // still makes the icons resolve again.
        if (status == 1
                || status == 3) {
            _status = status;
        }
        if (oldStatus != status) {
            forceResolveIcons();
        }
    }
    
    protected void forceResolveIcons() {
        ((MappingNode)getNodeDelegate()).forceResolveIcons();
    }
    
    /**
     * Gets help context.
     * @return help context
     */
    public HelpCtx getHelpCtx() {
        return HelpUtils.getHelpCtx(this);
    }
    
    protected JavaEditor createJavaEditor() {
        return new MappingEditor(getPrimaryEntry());
    }
    
    
    protected Node createNodeDelegate() {
        return new MappingNode(this);
    }
    
    public MappingElement getMappingElement() {
        // The element is taken from the current source through the ElementProvider cookie.
        ElementProvider ep = (ElementProvider)getCookie(MappingElement.class);
        return ep.getMappingElement(getSource());
    }
    
    public PersistenceElement getPersistenceElement() {
        ElementProvider ep = (ElementProvider)getCookie(PersistenceElement.class);
        return ep.getPersistenceElement(getSource());
    }
    
    private String findMainClassName() {
        SourceElement source = getSource();
        ClassElement classes[] = source.getClasses();
        String mainClassName = null;
        // With one class, that class is the main one. With several, it is the one whose short name
        // equals the file name, for example Foo among Foo and FooHelper in Foo.java. No match or
        // no classes gives null.
        if (classes.length == 1) {
            mainClassName = ((MemberElement)classes[0]).getName().getFullName();
        }
        else if (classes.length > 1) {
            String name = getPrimaryFile().getName();
            for (int i = 0, max = classes.length; i < max; i++) {
                Identifier id = ((MemberElement)classes[i]).getName();
                if (id.getName().equals(name)) {
                    mainClassName = id.getFullName();
                    break;
                }
            }
        }
        return mainClassName;
    }
    
    /**
     * Updates the names of objects in a copied or renamed structure.
     * Also updates in the cache
     */
    static void updateNames(MappingDataObject mdo, boolean updateModel,
            String oldClassName) {
        try {
            // get new classname and update mapping and persistence info
            String pkg = mdo.findMainClassName();
            // pkg holds the full main class name; null means no main class was found, so nothing
            // is renamed.
            if (pkg != null) {
                MappingClassElement mapper = (MappingClassElement)mdo
                .getMappingElement();
                PersistenceElement persistence = null;
                MappingNode mn = (MappingNode)mdo.getNodeDelegate();
                // Listeners are cleared only when an old name is given; copies pass null.
                if (oldClassName != null) {
                    mn.clearListeners();
                }
                if (mapper != null) {
                    mapper.setName(pkg);
                    model.updateKeyForClass(mapper, oldClassName);
                }
                persistence = mdo.getPersistenceElement();
                if (persistence != null) {
                    persistence.setName(pkg);
                }
                // Marks the mapping dirty, which can lock the file and show the migration dialog,
                // so the save below has something to store.
                mdo.setMappingModified(true);
                // When updateModel is set, the object is saved at once through whichever save
                // cookie getCookie returns.
                if (updateModel) {
                    SaveCookie sc = (SaveCookie) mdo.getCookie(SaveCookie.class);
                    if (sc != null) {
                        sc.save();
                    }
                }
                model.getMappingClass(pkg);
                mn.updateListeners();
            }
        }
        catch (ModelException e) {
            // Failures, including the IOException from a cancelled migration dialog, are shown to
            // the user and not passed on.
            TopManager.getDefault().notifyException(e);
        }
        catch (IOException ioe) {
            TopManager.getDefault().notifyException(ioe);
        }
    }
    
    /**
     * Copies to a new folder.
     *
     * @exception IOException if it fails. Success is signalled by returning
     *   from the call
     */
    protected synchronized DataObject handleCopy (DataFolder f)
    throws IOException {
        DataObject od = super.handleCopy(f);
        // update class names
        if (od instanceof MappingDataObject) {
            // A copy has no old name to rekey, so null is passed and the copy is saved at once.
            updateNames((MappingDataObject)od, true, null);
        }
        return od;
    }
    
    
    
    /**
     * Rename the primary file.
     *
     * @throws IOException if it fails
     * @return new file with new name
     */
    protected org.openide.filesystems.FileObject handleRename (String name)
    throws IOException {
        MappingElement mappingElement = getMappingElement();
        // Records the class name before renaming, or the dotted file name when there is no
        // mapping; primaryFileMoved uses it when the old and new files report the same dotted
        // name.
        _previousFileName = (mappingElement != null)
        ? mappingElement.getName()
        : getPrimaryFile().getPackageName('.');
        return super.handleRename(name);
    }
    
    /**
     * Moves the primary file to another folder, remembering the old
     * class name.
     *
     * @throws IOException if it fails
     * @return the moved file
     */
    protected org.openide.filesystems.FileObject handleMove (DataFolder df)
    throws IOException {
        MappingElement mappingElement = getMappingElement();
        _previousFileName = (mappingElement != null)
        ? mappingElement.getName()
        : getPrimaryFile().getPackageName('.');
        return super.handleMove(df);
    }
    
    /**
     * Discards the mapping changes and deletes the object.
     */
    protected void handleDelete() throws java.io.IOException {
        discardMappingChanges();
        super.handleDelete();
    }
    
    /**
     * Creates a new object from the template.
     */
    protected DataObject handleCreateFromTemplate(DataFolder df, String name)
    throws IOException {
        MappingElement me = getMappingElement();
        // The template's class name becomes the old key for the new object's mapping.
        String oldName = (me != null) ? me.getName() : null;
        DataObject od = super.handleCreateFromTemplate(df, name);
        if (oldName != null && od instanceof MappingDataObject) {
            updateNames((MappingDataObject)od, true, oldName);
        }
        return od;
    }
    
    /**
     * Notifies this object that the primary file has moved. Updates the
     * class names of the mapping and persistence elements and re-attaches
     * the mapping file listener.
     */
    protected void primaryFileMoved(FileObject oldFile, FileObject newFile) {
        String oldName = oldFile.getPackageName('.');
        String newName = newFile.getPackageName('.');
        // Read before super.primaryFileMoved runs. An object that was already dirty is renamed but
        // not saved, so the user's unsaved edits are not written by the move.
        boolean oldModified = isModified();
        if (oldName.equals(newName)) {
            // take old name from rename
            oldName = _previousFileName;
        }
        _previousFileName = null;
        super.primaryFileMoved(oldFile, newFile);
        if (! oldName.equals(newName)) {
            // name changed
            updateNames(this, !oldModified, oldName);
        }
        if (oldFile != null) {
            // Removes the listener from the .mapping file with the old base name in the old
            // folder, then attaches it to the current mapping file.
            updateFileChangeListener(oldFile.getParent().getFileObject(oldFile.getName(), "mapping"));
        }
    }
    
    private void updateFileChangeListener(FileObject mappingParent) {
        // detach from the old mapping file
        if (mappingParent != null) {
            mappingParent.removeFileChangeListener(_fileChangeListener);
        }
        // re-attach the file listener
        getMappingFile().addFileChangeListener(_fileChangeListener);
    }
    
    public FileObject getMappingFile() {
        FileObject primary = getPrimaryFile();
        // The mapping file sits beside the primary file with the same base name and the extension
        // mapping; getFileObject returns null when it does not exist.
        return primary
        .getParent()
        .getFileObject(primary.getName(), "mapping");
    }
    
    protected FileObject getClassFile() {
        FileObject file = null;
        Collection compiledClasses = getCompiledClasses();
        if (compiledClasses != null) {
            for (Iterator iter = compiledClasses.iterator(); iter.hasNext(); ) {
                FileObject candidate = (FileObject)iter.next();
                // Compiled classes are matched by base name only; the first one named like the
                // primary file wins, and null means none matched.
                if (candidate.getName().equals(getPrimaryFile().getName())) {
                    file = candidate;
                    break;
                }
            }
        }
        return file;
    }
    
    protected Date getLastValidated() {
        // Reads the Date stored by setLastValidated; this is null when the attribute was never
        // set.
        return (Date)getMappingFile().getAttribute(VALIDATION_TIME);
    }
    
    protected void setLastValidated(Date timeStamp) {
        getMappingFile();
        // A failed attribute write is ignored, so the previous timestamp simply stays.
        try {
            getMappingFile().setAttribute(VALIDATION_TIME, timeStamp);
        }
        catch (java.io.IOException e) {
            // ignore
        }
    }
    
    
    // --------Inner class For Listener----------------------------------
    /**
     * Listener that reloads the model based on changes to the
     * mapping file.
     */
    private static class MappingFileListener extends FileChangeAdapter {
        private final MappingDataObject dataObject;
        private boolean _reloadDialogOpened;
        
        private MappingFileListener(MappingDataObject mdo) {
            dataObject = mdo;
        }
        
        // ------------------------ FileChangeListener -----------------------------
        /**
         * Refreshes from the model if the mapping file was changed.
         */
        public void fileChanged(FileEvent evt) {
            // reload without asking if the mapping isn't modified
            boolean reload = !dataObject.isMappingModified();
            // A clean mapping reloads without asking. During save() the mapping is still flagged
            // modified, so reload stays false and the model's own write is not reloaded.
            if (!dataObject._isSaving && !reload && !_reloadDialogOpened) {
                // avoid having several dialogs opened
                String msg = NbBundle.getMessage(org.openide.text.CloneableEditorSupport.class, "FMT_External_change", evt.getFile()); // NOI18N
                NotifyDescriptor nd = new NotifyDescriptor.Confirmation(msg,
                        NotifyDescriptor.YES_NO_OPTION);
                // Set before the modal notify and reset in finally, so a change that arrives while
                // the dialog is open is skipped and does not open a second dialog.
                _reloadDialogOpened = true;
                try {
                    Object ret = TopManager.getDefault().notify(nd);
                    reload = NotifyDescriptor.YES_OPTION.equals(ret);
                }
                finally {
                    _reloadDialogOpened = false;
                }
            }
            if (reload) {
                // Reverts the mapping from the model and then refreshes the node icons.
                dataObject.restoreFromCache();
                dataObject.forceResolveIcons();
            }
        }
    }
    
    private class MappingSaveCookie implements SaveCookie {
        public void save() throws IOException {
            // Delegates to the outer save(), which disables this cookie while it looks up the Java
            // save cookie.
            MappingDataObject.this.save();
        }
    }
}
