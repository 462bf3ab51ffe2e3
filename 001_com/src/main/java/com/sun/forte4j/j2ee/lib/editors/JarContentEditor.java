/*
 * Property editor for a value that wraps jar content: it supplies a custom panel for editing and
 * paints a short summary of how many entries the content list holds. getPaintableString chooses
 * one of three bundle messages by that count, and shows the exception's class and message if
 * reading the count throws, for example when the value is null or not an ExtraFiles. main opens
 * the panel in a dialog for empty content.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JDialog;

import org.netbeans.modules.jarpackager.JarContent;
import org.openide.util.NbBundle;

public class JarContentEditor extends EJBMPropertyEditorSupport {

    public JarContentEditor(String helpID) {
        this.helpID = helpID;
    }

    public Component getCustomEditor () {
        // Each call builds a new panel, passing this editor and the stored help ID.
        return (new JarContentCustomPanel (this, this.helpID));
    }
    
    protected String getPaintableString () {
        int count;
        String string;
        try {
            // The cast needs getContentList to return an ArrayList; otherwise the
            // ClassCastException lands in the catch below.
            count = ((ArrayList) ((ExtraFiles) this.getValue ()).getJarContent ().getContentList ()).size ();
            if (count == 0) {
                string = NbBundle.getMessage (JarContentEditor.class, "ViewClasses_Zero");
            } else if (count == 1) {
                string = NbBundle.getMessage (JarContentEditor.class, "ViewClasses_One");
            } else {
                // Only the plural message takes an argument; a count of 3 is passed as the first
                // format argument.
                string = MessageFormat.format (NbBundle.getMessage (JarContentEditor.class, "ViewClasses_Some"), 
                    new Object [] { new Integer (count)});
            }
        } catch (Exception ex) {
            string = "Exception: " + ex.getClass () + ":" + ex.getMessage ();
        }
            
        return (string);
    }

    public static void main(String[] args) {
	JarContentEditor propertyEditor = new JarContentEditor ("propertyeditors_extra_files_editor_html");
	propertyEditor.setValue (new ExtraFiles (new JarContent (), null));
	JarContentCustomPanel customEditor = (JarContentCustomPanel) propertyEditor.getCustomEditor ();
	JDialog dialog = new JDialog ();
	dialog.setTitle ("Jar Content Panel"); // Title of dialog
	dialog.setContentPane (customEditor);
	dialog.pack ();
	dialog.show ();
    }

    private String helpID;
}
