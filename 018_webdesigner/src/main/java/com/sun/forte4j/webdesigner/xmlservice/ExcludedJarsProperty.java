package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.lib.util.XmlUtils;
import com.sun.forte4j.webdesigner.xmlservice.editors.WSLibraryJarsEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * BaseProperty for the excluded jars property.  We allow this property to be
 * edited in a text area type property editor.
 *
 */
class ExcludedJarsProperty extends PropertySupport.ReadWrite {

    /**
     * Owning node; the value is read from and written to its XML service, not through the
     * reflected getter and setter names.
     */
    private final XMLServiceDataNode dataNode;
    
    /**
     * PropertySupport.ReadWrite receives getterName and setterName as display name and short
     * description; no reflection happens with them.
     */
    ExcludedJarsProperty(XMLServiceDataNode dataNode, String name, Class type, 
                         String getterName, String setterName) {
        super(name, type, getterName, setterName);
        this.dataNode = dataNode;        
    }

    //*************************** Java Docs ******************************
    /**
     * Gets the value of the property.
     *
     * @return value of the property
     */
    public Object getValue() {
        // Stored with semicolons between jars, for example "a.jar;b.jar", which the editor shows
        // one jar per line.
        String libs = dataNode.getXmlService().getExcludedJars();
        // No excluded jars yet shows as an empty string rather than null, so the text editor
        // always gets a String.
        if (libs == null) {
            // Returning an empty string means an unset value and an empty list look the same in
            // the editor.
            return "";
        }

        //In the IDE, we delimit jars with newlines.  The actual property is 
        //delimited with semicolons.
        return XmlUtils.convertSeparatorsToNewlines(libs); 
    }

    /**
     * Sets the excluded jars *
     *
     * @param val value to set for the property.  Expected to be a java.lang.String.
     */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException,
        InvocationTargetException {        

        // A null value fails here too, since val.getClass() throws before the message is built.
        if (! (val instanceof String)) {
            throw new IllegalArgumentException(NbBundle.getMessage(XMLServiceDataNode.class, "ERROR_BAD_ARGUMENT", val.getClass()));
        }   
        // Newlines typed in the editor become semicolons, the stored form; for example
        // "a.jar\nb.jar" is stored as "a.jar;b.jar".
        String strWithSemis = XmlUtils.convertSeparatorsToSemicolons((String)val);
        dataNode.getXmlService().setExcludedJars(strWithSemis);
    }
    
    //*************************** Public Methods ******************************
    /**
     * Gets a property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        // A new editor on each call, tied to the node under the key "jars_exclude_prop_ed".
        return new WSLibraryJarsEditor(dataNode, 
                                       NbBundle.getMessage(getClass(), "WS_TYPE_NAME"),
                                       "jars_exclude_prop_ed");
    }

    
    /**
     * Edits stay blocked while the owning node is read-only, even though the editor can be opened.
     */
    public boolean canWrite() {
        // Edits are blocked while the owning node is read-only.
        return !dataNode.isReadOnly();
    }
}
