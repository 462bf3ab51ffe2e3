/*
 * Compiler support whose default compiler type is the ValidateCompilerType found in the global
 * lookup, so validation runs when a data object names no other compiler type.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import org.openide.compiler.CompilerType;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;

/** Implementation of CompilerSupport for the Validate functionality.
 */
public class ValidateCompilerSupport extends CompilerSupport {
	
	public ValidateCompilerSupport(MultiDataObject.Entry primaryEntry, Class command) {
		super(primaryEntry, command);
	}

	protected CompilerType defaultCompilerType() {
		return (CompilerType) Lookup.getDefault().lookup(
													ValidateCompilerType.class);
	}
	
}
