package com.sun.forte4j.j2ee.ejb.validate;

import org.openide.compiler.CompilerType;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;

/** Implementation of CompilerSupport for the Validate functionality.
 */
public class ValidateCompilerSupport extends CompilerSupport {
	/**
	 * Cached on first use, like the other lazily resolved classes.
	 */
	static Class validateCompilerTypeClass;
	
	public ValidateCompilerSupport(MultiDataObject.Entry primaryEntry, Class command) {
		super(primaryEntry, command);
	}

	/**
	 * The default compiler type is looked up from the global Lookup and is null if none is
	 * registered.
	 */
	protected CompilerType defaultCompilerType() {
		return (CompilerType) Lookup.getDefault().lookup(
													validateCompilerTypeClass == null ?
													(validateCompilerTypeClass = classForName("com.sun.forte4j.j2ee.ejb.validate.ValidateCompilerType")) :
													validateCompilerTypeClass);
	}
	
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
