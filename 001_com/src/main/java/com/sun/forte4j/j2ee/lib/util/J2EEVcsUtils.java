package com.sun.forte4j.j2ee.lib.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.modules.vcscore.VcsFileSystem;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;
import org.openide.util.UserQuestionException;
import org.openide.util.WeakListener;

/**
 *  Helpers for making files writable on version controlled filesystems
 *  and for reloading changed data objects.
 */
public class J2EEVcsUtils {

    /**
     * Returns FileObject[] with the important files from the DataObject group
     * which must be locked togehter.
     */
    private static FileObject[] getImportantFiles(FileObject file) {
        // The cast assumes the file is on a VcsFileSystem; on any failure fs stays null and is
        // only reported at the informational level.
        VcsFileSystem fs = null;
        try {
            fs = (VcsFileSystem)file.getFileSystem();
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        DataObject dataObj = null;
        try {
            dataObj = DataObject.find(file);
        } catch (DataObjectNotFoundException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
        // Only MultiDataObject groups are filtered by importance; any other file is returned
        // alone.
        if ((dataObj != null) && (dataObj instanceof MultiDataObject)) {
            MultiDataObject multiDO = (MultiDataObject)dataObj;
            Set fileSet = dataObj.files();
            ArrayList list = new ArrayList();
            Iterator iter = fileSet.iterator();
            while (iter.hasNext()) {
                FileObject fo = (FileObject)iter.next();
                // If fs is null here this throws, so callers must first make sure the file is on a
                // VCS filesystem.
                if (fs.isImportant(fo.getPackageNameExt('/', '.'))) {
                    list.add(fo);
                }
            }
            // The result may be empty when no file of the group counts as important.
            FileObject[] files = (FileObject[])list.toArray(new FileObject[list.size()]);
            return files;
        }
        return new FileObject[] {file};
    }

    /** Returns the file names as a parenthesized list on a new line. */
    private static String getFileNames(FileObject[] files) {
        StringBuffer buf = new StringBuffer();
        // The list starts on a new line and reads like "\n(a.xml, b.java)".
        buf.append("\n(");
        for(int i = 0; i < files.length; i++) {
            if (i > 0) {
                buf.append(", ");
            }
            buf.append(files[i].getNameExt());
        }
        buf.append(")");
        return buf.toString();
    }

    /** Sets custom message and related files to a UserQuestionException
      * thrown by VCS when file is about to be locked. */
    private static UserQuestionException modifyUserQuestionExceptionForVcsFS(UserQuestionException ex, FileObject file) {
        // Outside a VCS filesystem the original exception is passed on as is.
        if (isVcsFileSystem(file)) {
            FileObject[] files = getImportantFiles(file);
            // The new message adds the names of the files involved and a warning about discarding
            // changes.
            return new MakeWritableQuestionException(files, ex.getLocalizedMessage() + getFileNames(files)
            + NbBundle.getMessage(J2EEVcsUtils.class, "MSG_DiscardChangesWarning")); // NOI18N
         } else {
            return ex;
         }
    }

    /**
        @param file the file to check, may be null
        @return true if the file lives on a VCS filesystem */
    public static boolean isVcsFileSystem(FileObject file) {
        if (file == null) {
            return false;
        }
        FileSystem fs = null;
        try {
            fs = file.getFileSystem();
        } catch (FileStateInvalidException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        if ((fs != null) && (fs instanceof VcsFileSystem)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     *  Makes the given files writeable.
     */
    public static boolean makeWriteable(Set files) {
        FileObject[] temp = (FileObject[])files.toArray(new FileObject[files.size()]);
        return makeWriteable(temp);
    }

    /**
     *  Makes the first read-only file of the array writeable and returns
     *  the result; returns true if no file is read-only.
     */
    public static boolean makeWriteable(FileObject[] files) {
        // Only the first read-only file is handled; the method returns its result and does not
        // look at the later files.
        for (int i = 0; i < files.length; i++) {
            FileObject file = files[i];
            // Null entries are skipped.
            if (file != null) {
                if (file.isReadOnly()) {
                    if (makeWriteable(file)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     *  Makes the file writeable, reporting errors.
     */
    public static boolean makeWriteable(FileObject file) {
        return makeWriteable(file, true);
    }


    /** Makes a read-only FileObject writable. Returns true if the
     * file is writable, or false if it is readonly.
     * <p>Differs from FileObject.setReadOnly(false) by adding an option
     * to catch the UserQuestionException thrown by VCS that warns that
     * uncommitted changes can be discarded.
     */
    public static boolean makeWriteable(FileObject file, boolean reportError) {
        if (file == null) {
            return false;
        }
        boolean isReadOnly = true;
        FileLock lock = null;
        // Locking is how writability is tested; a successful lock means the file is writable.
        try {
            lock = file.lock();
            isReadOnly = false;
        } catch (UserQuestionException ex) {
            UserQuestionException ex1 = modifyUserQuestionExceptionForVcsFS(ex, file);
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(ex1.getLocalizedMessage());
            Object res = DialogDisplayer.getDefault().notify(nd);
            if (NotifyDescriptor.OK_OPTION.equals(res)) {
                try {
                    ex1.confirmed();
                    isReadOnly = file.isReadOnly();
                } catch (java.io.IOException ex2) {
                    ErrorManager.getDefault().notify(ex2);
                }
            }
        } catch (FileAlreadyLockedException ex) {
            // A file that someone else has already locked is treated as writable.
            isReadOnly = false;
        } catch (IOException ex) {
            // Any other IO failure leaves the file read-only and is reported only when reportError
            // is set.
            if (reportError) {
                ErrorManager.getDefault().notify(ex);
            }
        } finally {
            if (lock != null) {
                // The lock is always released, because it was only taken to test for access.
                lock.releaseLock();
            }
        }
        return !isReadOnly;
    }


    public static class Refresher extends FileChangeAdapter {
        protected DataObject dataObj;
        /**
         * These are files whose next change event is skipped once; set up lazily and synchronized
         * because events may come from other threads.
         */
        private Set filesToIgnore;
        public Refresher(DataObject dataObj) {
            this.dataObj = dataObj;
        }

        public void refresh() {
            try {
                // Marking the data object invalid makes it load again from disk.
                synchronized (dataObj) {
                    dataObj.setValid(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Returns Filename or FullFilename if the file is in a folder */
        private String getFullName() {
            DataFolder folder = dataObj.getFolder();
            String folderName = "";   // NOI18N
            if (folder != null) {
                // Gives a slash-separated path such as "pkg/sub/" plus the name; in the root
                // folder this may start with only "/".
                folderName = folder.getPrimaryFile().getPackageName('/') + "/";  // NOI18N
            }
            return folderName + dataObj.getName();
        }

        /** Returns 'true' if the data object is unmodified or the user agrees
        *   to reload the changes, 'false' otherwise.
        *   Method called from fileChanged. Subclasses may override it
        *   to change the behavior. */
        public boolean reloadChanges() {
            // Unmodified objects are reloaded without asking.
            if (!dataObj.isModified()) return true;
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                        NbBundle.getMessage(J2EEVcsUtils.class, "MSG_ReloadChangedFiles", getFullName())
            );
            Object res = DialogDisplayer.getDefault ().notify (nd);
            if (NotifyDescriptor.OK_OPTION.equals (res)) {
                return true;
            } else {
                return false;
            }
        }

        public void fileChanged(FileEvent evt) {
            FileObject fileObj = evt.getFile();
            // remove both tests for and uses up the ignore entry, so only one event is skipped for
            // each addFileToIgnore call.
            if ((filesToIgnore != null)
            && (filesToIgnore.remove(fileObj))) {
                return;
            }
            // Objects that are already invalid are not refreshed again.
            if (!dataObj.isValid()) {
                return;
            }
            if (reloadChanges()) {
                refresh();
            }
        }

        public void addFileToIgnore(FileObject file) {
            if (filesToIgnore == null) {
                filesToIgnore = Collections.synchronizedSet(new HashSet());
            }
            // Only files belonging to this data object are recorded.
            if (dataObj.files().contains(file)) {
                filesToIgnore.add(file);
            }
        }

        public void removeFileToIgnore(FileObject file) {
            if (filesToIgnore != null) {
                filesToIgnore.remove(file);
            }
        }

    }

    /**
     *  Registers the refresher as a weak file change listener on the file.
     */
    public static void addRefresher(FileObject file, Refresher refresher) {
        // A weak listener means the file does not keep the refresher alive; the caller must hold a
        // strong reference, or the refresher may be collected and stop getting events.
        file.addFileChangeListener(WeakListener.fileChange(refresher, file));
    }
}
