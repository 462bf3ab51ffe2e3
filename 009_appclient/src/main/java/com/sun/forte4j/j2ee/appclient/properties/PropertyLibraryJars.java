package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.LibraryJarsEditor;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Library Jars property
 */
public class PropertyLibraryJars extends PropertySupport.ReadWrite
{
    ACDataObject acDO;

    /**
     * Bundle tied to ACDataObject.
     */
    static final J2eeBundle bundle = 
        new J2eeBundle (ACDataObject.class);

    /**
     * The declared type is this class itself, while values travel as String.
     */
    public PropertyLibraryJars(ACDataObject acDO) {
        // extend ReadWrite constructor
        super ("library-jars", PropertyLibraryJars.class,
            bundle.getString("LBL_LibraryJars"), 
            bundle.getString("MSG_LibraryJars"));

        this.acDO = acDO;
    }

    /** Returns the value of the property. */
    public Object getValue() {
        // Stored form is semicolon separated. For display, a null value is shown as an empty
        // string and separators become newlines, one jar per line.
        String val = this.acDO.getLibraryJars();
        // For example "a.jar;b.jar" is shown as two lines, "a.jar" and "b.jar".
        return XmlUtils.convertSeparatorsToNewlines((val != null ? val : ""));
    }

    /** Sets the value.
    * @exception IllegalArgumentException when the new value is invalid
    */
    public void setValue (Object val)throws IllegalArgumentException, 
        IllegalAccessException, InvocationTargetException
    {
        String str = null;

        // Null is allowed and passed through as null, which clears the list. Any other non-String
        // value throws with its class name.
        if (val != null) {
            if (!(val instanceof String))
                throw new IllegalArgumentException (val.getClass ().toString ());
            else
                str = XmlUtils.convertSeparatorsToSemicolons((String)val);
        }

        // set new value - Library jars
        this.acDO.setLibraryJars (str);
    }

    /** The property editor for the jars to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // Read-only data objects get no editor; otherwise the editor is labelled with the
        // application client title and its own help id.
        if (((J2eeDataObject)acDO).canBeModified ())
            return new LibraryJarsEditor 
                (bundle.getString("LBL_J2ee_Application_Client"), 
                    "appcli_excluded_jars_editor");
        else
            return null;
    }
}
