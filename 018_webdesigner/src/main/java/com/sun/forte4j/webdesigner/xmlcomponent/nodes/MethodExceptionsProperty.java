package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.editors.MethodExceptionsEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * This class is used to show the exceptions a method throws in a Property Sheet.
 * It allows the user to use a custom property editor to show and edit these.
 */

class MethodExceptionsProperty extends PropertySupport.ReadOnly {
    private final MethodNode owner;

    MethodExceptionsProperty(MethodNode owner, String name, Class type, String displayName, String shortDescription) {
	super(name, type, displayName, shortDescription);
	this.owner = owner;
    }

    /**
     * The value is the whole Method, not a single field, so the custom editor can read and change
     * the thrown exceptions on it directly.
     */
    public Object getValue() {
	// The value and the custom editor share the same Method, so changes the editor makes are seen
	// here.
	return owner.myMethod;
    }

    /**
     * Left empty on purpose: edits are made by MethodExceptionsEditor on the Method itself.
     */
    public void setValue(Object val) {
    }

    public PropertyEditor getPropertyEditor() {
	// A new editor is built on each call. No editor state is kept between openings.
	return new MethodExceptionsEditor(owner.myMethod);
    }
}
