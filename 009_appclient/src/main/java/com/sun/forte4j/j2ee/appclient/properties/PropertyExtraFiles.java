package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.appclient.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.ExtraFiles;
import com.sun.forte4j.j2ee.lib.editors.JarContentEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Extra Files property
 */
public class PropertyExtraFiles extends PropertySupport.ReadWrite
{
    ACDataObject acDO;

    /**
     * Bundle keyed on ACDataObject.
     */
    static final J2eeBundle bundle = new J2eeBundle (ACDataObject.class);
    /**
     * Help context id handed to the jar content editor.
     */
    static final String HELPID = "appcli_extra_files_editor";

    /**
     * The declared property type is this class itself, not ExtraFiles, even though getValue
     * returns an ExtraFiles.
     */
    public PropertyExtraFiles (ACDataObject acDO) {
        // extend ReadWrite constructor
        super("extra-files", PropertyExtraFiles.class,
            bundle.getString("LBL_ExtraFiles"),
            bundle.getString("MSG_ExtraFiles"));

        this.acDO = acDO;
    }

    /** Returns the value of the property. */
    public Object getValue() {
        // Builds a new ExtraFiles wrapper on every read, so callers never receive a shared
        // instance from this property.
        ExtraFiles jc = new ExtraFiles(this.acDO.getExtraFilesContent(), this.acDO);
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 5, 1, 
                ExtraFiles.getDebugJarContents("PropertyExtraFiles.getValue", jc));
        return jc;
    }

    /** Sets the value.
    * @exception IllegalArgumentException when the new value is invalid
    */
    public void setValue (Object val) throws IllegalArgumentException, 
        IllegalAccessException, InvocationTargetException
    {
        // Unused local.
        Object o = null;
        ExtraFiles cbs = null;
        // cast...
        try {
            // A wrong type surfaces as IllegalArgumentException. A null val passes the cast and
            // then fails with NullPointerException at getJarContent.
            cbs = (ExtraFiles) val;
        } catch (ClassCastException cce) {
            throw new IllegalArgumentException (cce.getMessage ());
        }

        // set new value - extra files
        this.acDO.setExtraFilesContent (cbs.getJarContent ());

        // mark data object dirty
        this.acDO.setExtraFileDirty ();

        // Logging runs after the content is stored and the object is marked dirty, so it reflects
        // the applied value.
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 5, 1, 
                ExtraFiles.getDebugJarContents("PropertyExtraFiles.setValue", cbs));
    }

    /** The property editor for the extra files to display in property sheet. */
    public PropertyEditor getPropertyEditor() {
        // When the data object cannot be modified no editor is offered, which leaves the property
        // without an editor in the sheet.
        if (((J2eeDataObject)acDO).canBeModified ())
            return new JarContentEditor (HELPID);
        else
            return null;
    }
}
