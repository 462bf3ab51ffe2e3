/* Stand-in for the host IDE's property editor of a Java type (org.openide.src.Type): text as
   written in Java, with the primitive types and common classes as choices. */
package org.openide.explorer.propertysheet.editors;

import java.beans.PropertyEditorSupport;

import org.openide.src.Type;

public class TypeEditor extends PropertyEditorSupport {

    private static final String[] TAGS = {
        "void", "boolean", "int", "char", "byte", "short", "long", "float", "double", // NOI18N
        "java.lang.Object", "java.lang.String" }; // NOI18N

    public TypeEditor() {
    }

    public String getAsText() {
        Object v = getValue();
        return v == null ? "" : ((Type) v).getSourceString(); // NOI18N
    }

    public void setAsText(String text) throws IllegalArgumentException {
        setValue(Type.parse(text));
    }

    public String[] getTags() {
        return TAGS;
    }

    public String getJavaInitializationString() {
        return "org.openide.src.Type.parse(\"" + getAsText() + "\")"; // NOI18N
    }

    public boolean hasInPlaceCustomEditor() {
        return false;
    }

    public java.awt.Component getInPlaceCustomEditor() {
        return null;
    }

    /** Whether a text other than the tags may be typed. */
    public boolean supportsEditingTaggedValues() {
        return true;
    }
}
