/*
 * Creates a new file from a template by copying the template's text line by line as UTF-8, passing
 * each line through a Format from createFormat. When no name is given, a free one is chosen.
 * Writing happens under a file lock, and afterwards the template's attributes are copied and the
 * new data object is marked as not a template.
 */
package com.sun.forte4j.j2ee.lib.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.Format;

import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;

public abstract class UTF8FileEntry extends FileEntry.Format {

    /** Serialized Version UID */
    static final long serialVersionUID = 7L;

    /**
     * Creates file entry for a primary file.
     * @param obj data object to which we belong
     * @param primaryFile primary file for this entry
     */
    public UTF8FileEntry(MultiDataObject obj, FileObject primaryFile) {
        super(obj, primaryFile);
    }

    // *********************************************************************
    // Creates new DataObject from template

    public FileObject createFromTemplate(FileObject f, String name)
        throws IOException {

        String extension = this.getFile().getExt();

        if (name == null)
            name = FileUtil.findFreeFileName(
                                             f,
                                             this.getFile().getName(),
                                             extension);

        FileObject fo = f.createData(name, extension);
        // The format is created after the name is settled, so it receives the final name rather
        // than null.
        Format format = this.createFormat(f, name, extension);

        BufferedReader r = new BufferedReader(
                                              new InputStreamReader(this.getFile().getInputStream(), "UTF8"));
        try {
            FileLock lock = fo.lock();

            try {
                BufferedWriter w = new BufferedWriter(new OutputStreamWriter(fo.getOutputStream(lock), "UTF8"));

                try {
                    String line = null;
                    // readLine drops line terminators and newLine adds the platform separator, so
                    // the copy's line endings may differ from the template's.
                    while ((line = r.readLine()) != null) {
                        w.write(format.format(line));
                        w.newLine();
                    }
                } finally {
                    // The writer closes before the lock is released and the reader closes last,
                    // each even when an earlier step throws.
                    w.close();
                }
            } finally {
                lock.releaseLock();
            }
        } finally {
            r.close();
        }

        FileUtil.copyAttributes(getFile(), fo);
        try {
            DataObject resultDo = DataObject.find(fo);
            resultDo.setTemplate(false);
        } catch (DataObjectNotFoundException ex) {
            // A failure to find the data object is only reported; the written file is still
            // returned.
            TopManager.getDefault().notifyException(ex);

        }
        
        return fo;
    }
}
