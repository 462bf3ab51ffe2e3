package com.sun.forte4j.j2ee.appclient.properties;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.appclient.LogFlags;
import com.sun.forte4j.j2ee.appclient.editors.TargetAppEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
* Property for selecting the target application of an application client.
*
*/
public class PropertyTargetApp extends PropertySupport.ReadWrite {

    ACDataObject dObj;
    String badAppName;
    TargetAppEditor editor;

    // Bundle stuff
    static final J2eeBundle bundle = new J2eeBundle(ACDataObject.class);

    /**
    * Constructor
    * @param dObj The dataobject with the appclient data
    */
    public PropertyTargetApp(ACDataObject dObj) {

        super("target-app",
            String.class,
            bundle.getString("LBL_TargetApp"),
            bundle.getString("MSG_TargetAppHint"));
        this.dObj = dObj;
    }

    /**
    * @return The current value of the property: the target application's
    * data object, or null if it could not be found.
    */
    public Object getValue()
    throws IllegalAccessException, InvocationTargetException {
        
        Object o = null;
        
        try {
            o = dObj.getTargetAppDO();
            // A successful lookup clears any name left over from an earlier failure, so the editor
            // stops showing it as unresolved.
            badAppName = null;
        } catch (IOException ioe) {
            // On failure the stored name is kept so the editor can show which application could
            // not be found.
            badAppName = dObj.getTargetAppName();
            if (LogFlags.debug)
                ioe.printStackTrace();
        }

	    // Set the bad app name in the editor (if there is one)
        if (editor != null) {
            // Pushes the current state into the editor handed out by getPropertyEditor, which may
            // have been created before this read.
            editor.setBadAppName(badAppName);
        }

        return o;
    }

    /**
    * Set the new value choosed by the user.
    * @param o The new value.  Must be an AsmDataObject or null
    */
    public void setValue(Object o)
    throws IllegalAccessException, IllegalArgumentException,
        InvocationTargetException {

        // Value is either an AsmDataObject or null (no app)
        if (o != null && !(o instanceof AsmDataObject))
            throw new IllegalArgumentException();
        
        // Passing null sets no target application.
        dObj.setTargetAppDO((AsmDataObject) o);
        badAppName = null;

    }

    public PropertyEditor getPropertyEditor() {

        // A new editor is made on every call and only the latest one is updated by getValue.
        editor = new TargetAppEditor();
        if (badAppName != null) {
             // Seeds the new editor with a failure seen by an earlier getValue call.
             editor.setBadAppName(badAppName);
        } // if

        return editor;
    } // getPropertyEditor

}
