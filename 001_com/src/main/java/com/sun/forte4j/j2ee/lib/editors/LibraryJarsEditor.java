package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.util.NbBundle;

/**
 *  A Custom Editor for inputting library Jar information.
 */
public class LibraryJarsEditor extends EJBMPropertyEditorSupport {
    String helpID;
    String componentName;

    /** Creates a new instance of LibraryJarsEditor
     *  
     * componentName : A String describing the component the custom editor
     * is displayed within, e.g. EJBs, WARs, etc.
     */
    public LibraryJarsEditor(String componentName, String helpID) {
	this.componentName = componentName;
        this.helpID = helpID;
    }

    public Component getCustomEditor () {
        return (new LibraryJarsPanel (this, this.componentName, this.helpID));
    }
    
    /**
     * Externalize array of library JARs to a String format.
     *
     */
    public String convertToString(ArrayList libArray) {
	if (libArray == null)
	    return new String("");

	String libString = new String();
	for (int i=0; i < libArray.size(); i++) {
	    libString = libString + libArray.get(i);
	    // Entries are joined with '\n', the separator convertToArray splits on.
	    if (i != libArray.size() -1) 
		libString = libString + "\n";
	}
	return libString;
    }

    /**
     * Provide text string to be displayed within PropertyEditor of property list.
     *
     */
    protected String getPaintableString () {
	String string;
	String libs = new String();
	ArrayList libArray = convertToArray((String)this.getValue ());
	
        try {
	    int count = libArray.size();
            if (count == 0) {
                // Message keys are read from the JarContentEditor bundle, not one for this class.
                string = NbBundle.getMessage (JarContentEditor.class, "MSG_LibJars_Zero");
            } else if (count == 1) {
                string = NbBundle.getMessage (JarContentEditor.class, "MSG_LibJars_One");
            } else {
                string = MessageFormat.format (NbBundle.getMessage (JarContentEditor.class, "MSG_LibJars_Some"), 
                    new Object [] { new Integer (count)});
            }
        } catch (Exception ex) {
            string = "Exception: " + ex.getClass () + ":" + ex.getMessage ();
        }
        
        return (string);
    
    }
    /**
     * Split the newline separated String value into a list of library
     * JAR entries.
     * Param:
     *   value : the newline separated list of library JARs.
     */
    public ArrayList convertToArray (String value) {
	ArrayList libArray = new ArrayList();
	
	int newIndex = 0;
	int oldIndex = 0;
	int i = 0;
	while (newIndex > -1) {
	    // Entries are split on '\n' only, so a '\r' before it stays part of the entry. A null
	    // value throws here, before the try in getPaintableString.
	    newIndex = value.indexOf('\n', oldIndex);
	    if (newIndex > -1) {
		libArray.add(i, new String(value.substring(oldIndex, newIndex)));
		oldIndex = newIndex + 1;
	    } else {
		// An empty final segment is not added, so "a\nb\n" gives two entries, but an empty line in
		// the middle, as in "a\n\nb", still gives an empty entry.
		if ((value.length() - oldIndex) > 0) 
		    // Skip a zero length trailing line
		    libArray.add(i, new String(value.substring(oldIndex)));
	    }
	    i++;
	}
	return libArray;
    }
}
