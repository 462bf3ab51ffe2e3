package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.JFileChooser;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/**
 * A PropertyEditor which provides a File Browser dialog for selecting
 * a directory pathname.
 */
public class DirChooserEditor extends PropertyEditorSupport {
    // Variables
    private String pathname = "";


    /**
     * Create a new instance of the DirChooserEditor initialized to <code>path</code>.
     *
     */
    public DirChooserEditor(String path) {
	pathname = path;
    }

    /**
     * @return String the value.
     *
     */
    public String getAsText() {
	return pathname;
    }

    /**
     * Method called by the PropertySheet when the value has changed.
     *
     */
    public void setAsText(String text) throws IllegalArgumentException {
	pathname = text;
	firePropertyChange();
    }

    /**
     * @param value java.lang.String set the pathname.
     *
     */
    public void setValue(Object value) {
	if (!(value instanceof String)) {
	    throw new IllegalArgumentException();
	}
	pathname = (String)value;
	// The superclass value is kept in step because some PropertyEditorSupport behaviour reads it,
	// though getValue here returns the field.
	super.setValue(pathname);
	firePropertyChange();
    }

    /**
     * Return the value from the editor's instance.
     *
     */
    public Object getValue() {
	return pathname;
    }

    /**
     * @return String initialization string
     *
     */
    public String getJavaInitializationString() {
	return getAsText();
    }

    /**
     * Allow a custom PropertyEditor to be provided for the Property's value.
     *
     */
    public java.awt.Component getCustomEditor() {
	DirChooser chooser = null;
	// An empty or null path opens the chooser at its default directory instead of an empty-named
	// file.
	if (pathname != null && pathname.length() != 0) {
	    chooser = new DirChooser(this, pathname);
	} else {
	    chooser =  new DirChooser(this);
	}
	return chooser;
    }

    /**
     * @return boolean true = custom editor available
     */
    public boolean supportsCustomEditor() {
	return true;
    }

    static class DirChooser extends JFileChooser implements EnhancedCustomPropertyEditor {
	String dir = "";
	private final DirChooserEditor owner;

	public DirChooser (DirChooserEditor owner) {
	    super();
	    this.owner = owner;
	    dir = "";
	    setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    setControlButtonsAreShown(false);
	}

	public DirChooser (DirChooserEditor owner, String dir) {
	    super(new File(dir));
	    this.owner = owner;
	    this.dir = "";
	    setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    setControlButtonsAreShown(false);
	    // dir is the fallback result when nothing is chosen.
	    this.dir = dir;
	}

	public Object getPropertyValue() throws IllegalStateException {
	    // With the control buttons hidden, approving here commits whatever is selected or typed
	    // before it is read.
	    approveSelection();
	    // With no selection, the starting directory given to the constructor is returned, or an
	    // empty string.
	    if (getSelectedFile() != null) {
		dir = getSelectedFile().getAbsolutePath();
	    }
	    return dir;
	}
    }
}
