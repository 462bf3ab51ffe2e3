package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRefs;
import com.sun.forte4j.webdesigner.xmlservice.editors.WSJarContentEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * BaseProperty for the FileRefs property.
 *
 */
class FileRefsProperty extends PropertySupport.ReadWrite {

    /**
     * Owning node; its XML service holds the real FileRefs value.
     */
    private final XMLServiceDataNode dataNode;
    
    /**
     * The last two arguments reach the superclass as display name and short description, not as
     * method names.
     */
    FileRefsProperty(XMLServiceDataNode dataNode, String name, Class type, 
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
        FileRefs fileRefs = dataNode.getXmlService().getFileRefs();
        // Each call with nothing set makes a new empty FileRefs, so two reads give different
        // objects and changes to one are lost unless passed back through setValue.
        if (fileRefs == null) {
            // An empty FileRefs is returned when none is set, so the editor never sees null. It is
            // not stored back; the service stays unset until setValue.
            return new FileRefs();
        }
        
        return fileRefs;
    }

    /**
     * Sets the file references *
     *
     * @param val value to set for the property.  Expected to be a FileRefs.
     */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException,
        InvocationTargetException {        

        // Only a FileRefs is accepted; a null val throws NullPointerException from getClass()
        // rather than this exception.
        if (! (val instanceof FileRefs)) {
            throw new IllegalArgumentException(NbBundle.getMessage(XMLServiceDataNode.class,
                                                                   "ERROR_BAD_ARGUMENT", 
                                                                   val.getClass()));
        }   
        FileRefs fileRefs = (FileRefs)val;
        // The given object is stored as is, so later changes to it show in the service.
        dataNode.getXmlService().setFileRefs(fileRefs);
    }
    
    //*************************** Public Methods ******************************
    /**
     * Gets a property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        // A new editor each call, bound to the node under the key "extra_files_prop_ed".
        return new WSJarContentEditor(dataNode, "extra_files_prop_ed");
    }

    
    public boolean canWrite() {
        // Writable only while the owning node is not read-only.
        return !dataNode.isReadOnly();
    }
}
