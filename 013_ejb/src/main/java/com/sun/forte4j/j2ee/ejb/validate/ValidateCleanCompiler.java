/*
 * Compiler in the validation clean group that stands for a bean's primary file: two instances for
 * the same file are equal and hash alike, and it is up to date only while no ejbcls marker file
 * exists beside that file.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

public class ValidateCleanCompiler extends  org.openide.compiler.Compiler {
	
	private FileObject fo;
	
	public ValidateCleanCompiler(DataObject dataObj) {
		this.fo = dataObj.getPrimaryFile();
	}
	
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ValidateCleanCompiler)) return false;
		ValidateCleanCompiler other = (ValidateCleanCompiler)o;
		return this.fo.equals(other.fo);
	}
	
	public int hashCode() {
		final int NUM  = 1234;
		return NUM ^ this.fo.hashCode();
	}
	
	public Class compilerGroupClass() {
		return ValidateCleanCompilerGroup.class;
	}
	
	public boolean isUpToDate() {
		return FileUtil.findBrother(fo, "ejbcls") == null;
	}
	
	/**
	 * FileObject associated with the compiler.
	 * @return FileObject
	 */	  
	public FileObject getFileObject() {
		return this.fo;
	}
	
}
