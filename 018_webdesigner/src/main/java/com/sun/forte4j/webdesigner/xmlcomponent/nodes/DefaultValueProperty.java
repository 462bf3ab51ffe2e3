/*
 * Exposes a parameter's default value as a string property of its XmlParameterNode. Reads and
 * writes go straight to the node's XmlParameter, and editing is allowed only while the node is not
 * read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.editors.NullableStringEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

class DefaultValueProperty extends PropertySupport.ReadWrite {

    private final XmlParameterNode node;

    DefaultValueProperty(XmlParameterNode node, String name, Class valueType, String displayName, String shortDescription) {
	super (name, valueType, displayName, shortDescription);
	this.node = node;
    }

    public Object getValue () {
	return node.myParameter.getDefaultValue();
    }

    public void setValue (Object val) {
	// The value is cast to String, which matches the String value type the node passes in.
	node.myParameter.setDefaultValue((String) val);
    }

    public PropertyEditor getPropertyEditor () {
	// The editor's label for the no-default case comes from the node's resource bundle.
	return new NullableStringEditor(NbBundle.getMessage(XmlParameterNode.class,"LBL_No_default_value"));
    }

    public boolean canWrite() {
	return !node.isReadOnly();
    }

}
