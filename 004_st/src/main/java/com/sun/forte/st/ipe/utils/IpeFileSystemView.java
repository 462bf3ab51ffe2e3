/*
 * Forwards each overridden file system call to a wrapped view, so the choosers that use this class
 * get that view's roots, home directory, hidden files and directory listings.
 */
package com.sun.forte.st.ipe.utils;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

/* A file system view that asks another for everything (the IPE's file
   choosers wrap their own view in it). */

public class IpeFileSystemView extends FileSystemView {
    private FileSystemView delegate;

    public IpeFileSystemView(FileSystemView delegate) {
	// A null argument is replaced by the platform's default view, so none of the forwarding
	// methods below ever calls through null.
	this.delegate = delegate == null ? FileSystemView.getFileSystemView() : delegate;
    }

    public File createNewFolder(File containingDir) throws IOException {
	return delegate.createNewFolder(containingDir);
    }

    public File[] getRoots() {
	return delegate.getRoots();
    }

    public File getHomeDirectory() {
	return delegate.getHomeDirectory();
    }

    public boolean isHiddenFile(File f) {
	return delegate.isHiddenFile(f);
    }

    public boolean isRoot(File f) {
	return delegate.isRoot(f);
    }

    public File[] getFiles(File dir, boolean useFileHiding) {
	return delegate.getFiles(dir, useFileHiding);
    }

    public File getParentDirectory(File dir) {
	return delegate.getParentDirectory(dir);
    }
}
