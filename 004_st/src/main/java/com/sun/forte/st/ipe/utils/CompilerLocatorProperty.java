package com.sun.forte.st.ipe.utils;

import java.beans.PropertyEditor;

import org.openide.filesystems.FileObject;
import org.openide.nodes.PropertySupport;

/* The compiler locator property of a makefile (IpeBuildCustomizer): how
   make finds the compilers, kept as an attribute of the makefile. */

class CompilerLocatorProperty extends PropertySupport.ReadWrite {
    private final IpeBuildCustomizer customizer;
    private final FileObject fo;

    CompilerLocatorProperty(IpeBuildCustomizer customizer, FileObject fo, String name,
	    Class type, String displayName, String hint) {
	super(name, type, displayName, hint);
	this.customizer = customizer;
	this.fo = fo;
    }

    /**
     * The value is fetched from the customizer for this makefile on every call; nothing is cached
     * here.
     */
    public Object getValue() {
	return customizer.getCompilerLocatorType(fo);
    }

    public void setValue(Object v) throws IllegalArgumentException {
	// A value of another type fails the cast with ClassCastException, not
	// IllegalArgumentException.
	customizer.setCompilerLocatorType(fo, (IpeBuildCustomizer.CompilerLocator) v);
    }

    public PropertyEditor getPropertyEditor() {
	// A new editor is made on each call.
	return new IpeBuildCustomizer.CompilerLocatorEditor();
    }
}
