/*
 * Rewrites an ear archive in place. A Processor opens the original ear as a JarFile and writes
 * each entry, copied or changed, into a JarOutputStream over a sibling temp file with extension
 * tempear. On success the original ear is deleted and the temp file is renamed to the ear's name
 * and extension. A caller subclasses Processor and passes it to run, which calls init, process and
 * cleanup in that order and removes the temp file if the rewrite did not succeed.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipInputStream;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;

/** Rewrites an ear through a Processor into a temp file that then replaces the ear.
 */
public class EarHelper {
    static final String TEM_EXT="tempear";
    /** FileObject of ear */
    FileObject earFO;
    /** temp FileObject of ear */
    FileObject tempFO;    

    /** Call for setup.
     * @param earFile File locating ear.
     */
    public EarHelper (File earFile) throws IOException {
        // Anything other than exactly one matching FileObject is rejected, so a file unknown to
        // the filesystems, or mapped more than once, fails here.
        FileObject objs[]=FileUtil.fromFile (earFile);
        if ((objs == null) || (objs.length != 1))
            throw new IOException ("Unable to get FileObject for '"+earFile+"'");
        earFO = objs[0];
    }
    
    /** Custom processor.
     * 
     */
    abstract public static class Processor {
        /** JarFile locating ear. */
        JarFile earJarFile;
    
        /**
         * Must be called before process, which reads earJarFile; cleanup closes that JarFile
         * again.
         */
        public void init (File earFile) throws IOException {
            earJarFile = new JarFile (earFile);
        }
    
        /**
         * Entries are handed over in the JarFile's enumeration order; finish completes the archive
         * but leaves closing the stream to the caller.
         */
        public void process (JarOutputStream os) throws IOException {
            for (Enumeration e=earJarFile.entries(); 
                    e.hasMoreElements();)
                process ((JarEntry)e.nextElement(), os);
            os.finish();
        }
    
        /**
         * Nothing reaches the new archive unless the subclass writes it here, so an entry it skips
         * is dropped from the ear.
         */
        abstract public void process (JarEntry je, JarOutputStream os) throws IOException;
    
        public void cleanup () throws IOException {
            earJarFile.close();
        }

        abstract public String getApplicationName();
    }

    /** Runs processor creating a temp file and renaming it to the ear.
     * 
     */
    public void run (Processor processor) throws IOException {
        ZipInputStream zis=null;
        JarOutputStream os = null;
        boolean success = false;
        FileLock lock = null;
        try {            
            // The temp file is created or reused before the processor opens the ear, so both files
            // sit side by side in the ear's folder.
            setupTempFile ();
            processor.init (FileUtil.toFile (earFO));
            // The lock is held until the end of the finally block because rename needs this same
            // lock.
            lock = tempFO.lock ();
            os = new JarOutputStream (tempFO.getOutputStream (lock));
            processor.process (os);
            success = true;
        } catch (FileStateInvalidException fse) {
            throw new IOException (fse.toString ());
        } finally {
            // Cleanup runs whether or not processing finished; a close failure clears success so
            // the ear is not replaced.
            try {
                processor.cleanup ();
                if (zis != null)
                    zis.close();
                if (os != null)
                    os.close();
            } catch (IOException io) {
                success = false;
                throw io;
            }

            // The original is deleted first so its name is free for the rename; tempFO is then
            // nulled so the delete below does not remove the renamed ear.
            if (success) {
                String name = earFO.getName ();
                String ext = earFO.getExt ();
                earFO.delete ();
                tempFO.rename (lock, name, ext);
                tempFO = null;
            }
            
            if (lock != null)
                lock.releaseLock ();

            // Reached only when the rewrite did not succeed, so the partial temp file goes away
            // and the original ear is left untouched.
            if (tempFO != null)
                tempFO.delete ();
        }
    }

    /**
     * Reuses a leftover sibling with the ear's name and the tempear extension, otherwise creates
     * one; for example app.ear gets app.tempear.
     */
    void setupTempFile () throws IOException {
        if (tempFO != null) return;
        tempFO = FileUtil.findBrother (earFO, TEM_EXT);
        if (tempFO == null)
            tempFO = earFO.getParent ().createData (earFO.getName (), TEM_EXT);
    }
}
