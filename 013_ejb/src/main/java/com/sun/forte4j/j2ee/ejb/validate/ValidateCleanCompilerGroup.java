/*
 * Cleans derived validation output: it collects clean compilers and, on start, deletes the sibling
 * "ejbcls" file of each out-of-date source, firing a progress event per deletion and an error
 * event per failure.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/** Special compiler group for clean compiler.
 *
 */
public class ValidateCleanCompilerGroup extends CompilerGroup {

    /**
     * A set, so the same compiler added twice is held once.
     */
    private Set compilers = new HashSet();

    public void add(org.openide.compiler.Compiler compiler)
	throws IllegalArgumentException
    {
	// start casts every entry to ValidateCleanCompiler, so other compilers are refused here.
	if (compiler instanceof ValidateCleanCompiler == false) {
	    throw new IllegalArgumentException();
	}
	compilers.add(compiler);
    }

    /** Delete derived ejbcls files. */
    public boolean start() {
	boolean rc = true;
	Iterator it = compilers.iterator();
	while (it.hasNext()) {
	    ValidateCleanCompiler comp = (ValidateCleanCompiler)it.next();
	    if (comp.isUpToDate()) {
		continue;
	    }
	    FileObject source = comp.getFileObject();
	    // Null when no same-named "ejbcls" file sits beside the source, leaving nothing to delete.
	    FileObject derived = FileUtil.findBrother(source, "ejbcls"); // NOI18N
	    if (derived == null) {
		continue;
	    }

	    // delete the derived file
	    try {
		FileLock lock = derived.lock();
		try {
		    derived.delete(lock);
		    fireProgressEvent(new ProgressEvent(this, source, 3));
		} finally {
		    // Released even when delete throws.
		    lock.releaseLock();
		}
	    } catch (IOException ioe) {
		fireErrorEvent(new ErrorEvent(this, derived, 0, 0,
					      ioe.toString(), null));
		// A failure does not stop the loop; later files are still deleted, and start returns false
		// if any deletion failed.
		rc = false;
	    }
	} // end of iteration
	return rc;
    }
}
