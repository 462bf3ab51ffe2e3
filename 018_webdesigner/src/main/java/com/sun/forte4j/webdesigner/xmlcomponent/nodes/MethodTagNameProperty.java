package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.lang.reflect.InvocationTargetException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/*
 * Property for the tag name of a method's return value.  It is writable only while
 * its owner is not read-only, and setValue() refuses to set a tag name that is not valid.
 */

class MethodTagNameProperty extends PropertySupport.ReadWrite {
    private final MethodNode owner;

    MethodTagNameProperty(MethodNode owner, String name, Class type, String displayName, String shortDescription) {
	super(name, type, displayName, shortDescription);
	this.owner = owner;
    }

    public Object getValue() {
	// The name comes from the return value each time, so a change made elsewhere shows at once.
	return owner.myReturnValue.getTagName();
    }

    /**
     * A non-String value is refused with IllegalArgumentException, the way other ReadWrite
     * properties do it.
     */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
	// A null value is refused too, since instanceof is false for null.
	if (! (val instanceof String))
	    throw new IllegalArgumentException();

	String name = (String)val;

        // An invalid name only shows an error dialog; the old tag name stays and no exception
        // reaches the caller.
        if (! Util.isTagNameValid(name)) {
            NotifyDescriptor.Message desc;
            // The message comes from MethodNode's resource bundle, so the text is kept together
            // with the other method messages.
            desc = new NotifyDescriptor.Message(NbBundle.getMessage(MethodNode.class, "MSG_Tag_name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(desc);
        }
        else {
            // The name is stored exactly as given, and only after Util.isTagNameValid accepts it.
            owner.myReturnValue.setTagName(name);
        }
    }

    public boolean canWrite() {
	// Checked on every call, so the property locks as soon as the owner becomes read-only.
	return ! owner.isReadOnly();
    }

}
