/*
 * Edits an icon reference held as text: an http: URL, a file: URL, a classpath-style resource
 * name, or empty. It can also hold the matching IDE DataObject. setAsText validates the text,
 * classifies it by prefix into one of the TYPE_ constants, looks up a DataObject for classpath
 * image names, and fires a change; getValue prefers the DataObject over the text. The custom panel
 * drives the same editor: radio buttons pick the kind, the text field pushes every edit through
 * setAsText, the "..." button opens a file chooser or repository explorer, and updateIcon shows a
 * preview, loading URL and file images on a separate IconThread. getPropertyValue ends an edit by
 * stopping any loader and returning the trimmed field text when it is a valid source.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import org.netbeans.modules.image.ImageDataObject;
import org.openide.DialogDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/**
 *  A property editor for editing icon filenames.
 *  Lets user type name of icon file or select an existing file.
 */

public class DDIconEditor extends PropertyEditorSupport {
    
    /** public constant for image type: no image defined */
    public static final int TYPE_NULL = 0;
    /** public constant for image type: image specified as http URL */
    public static final int TYPE_URL = 1;
    /** public constant for image type: image specified as url with file protocol */
    public static final int TYPE_FILE = 2;
    /** public constant for image type: image specified as classpath name */
    public static final int TYPE_CLASSPATH = 3;
    /** prefix for all HTTP URLs */
    static final String DDURL_PREFIX = "http:";
    /** prefix for all File URLs */
    static final String DDFILE_PREFIX = "file:";

    
    /**
     * Repository object for the current image, if known; while it is set, getValue returns it
     * instead of the text. The panel reads it directly to preselect it in the classpath explorer.
     */
    DataObject curDataObject;
    /**
     * Current text value; changed only by setAsText and setValue(DataObject), and normalised to
     * empty when it is null or the word null.
     */
    private String curValue;
    /**
     * One of the TYPE_ constants; setAsText recomputes it from curValue's prefix, while setType
     * overwrites it directly.
     */
    private int curType;
    /**
     * Last String passed to setValue, kept so getPropertyValue can compare the edited text with
     * the value editing began from.
     */
    private String oldValue;
    /**
     * Title handed to the classpath explorer opened by the panel's browse button.
     */
    String editorTitle;
    private String helpID;
    
    /**
     * Loader for URL and file previews, shared with every panel; a new one replaces a running one,
     * and getPropertyValue stops and clears it.
     */
    private IconThread iconThread;
    
    /**
     * Localised labels, mnemonics, tooltips and accessibility strings used by the panel.
     */
    static ResourceBundle bundle = NbBundle.getBundle(DDIconEditor.class);

    /** provide a title for the popup dialog presented by this editor, without a helpID
      */
    public DDIconEditor(String title) {
        this(title, null);
    }

    /** provide a title and helpID for the popup dialog presented by this editor
      */
    public DDIconEditor(String title, String helpID) {
        this.editorTitle = title;
        this.helpID = helpID;
        this.iconThread = null;
    }

    /** as above, with the mnemonic of the image name field of the custom editor */
    public DDIconEditor(String title, String helpID, char mnemonic) {
        this(title, helpID);
        // Zero, the default for the other constructors, makes the panel fall back to the bundle's
        // mnemonic for the name label.
        this.mnemonic = mnemonic;
    }
    private char mnemonic;
    /** returns true if a given string corresponds to some kind of image file */
    public static boolean isImage(String name) {
        // Lowercased first so the check ignores case: "Logo.GIF" matches ".gif". A bare extension
        // such as "jpeg" with no dot also counts; any other format, such as png, is rejected.
        name = name.toLowerCase();
        return ((name.endsWith(".jpg")) || (name.endsWith(".gif")) || 
                (name.endsWith(".jpeg")) || (name.endsWith(".jpe")) || 
                (name.equals("jpg")) || (name.equals("gif")) || 
                (name.equals("jpeg")) || (name.equals("jpe")) );
    }

    /** returns true if a given string contains a valid resource name */
    public static boolean isValidSource(String retVal) {
        // Null and empty count as valid, which lets setAsText turn them into TYPE_NULL.
        if (retVal == null || retVal.equals(""))
            return true;
        // Colon, dot and both slashes only separate tokens, so URL and path punctuation never
        // fails the check.
        String legal = ":./\\";

        StringTokenizer tok = new StringTokenizer(retVal, legal);

        while (tok.hasMoreTokens()) {
            String str = tok.nextToken();

            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != ' ' && ! Character.isJavaIdentifierPart(str.charAt(i))) {
                    return false;
                }
            }
        }

        return true;
    }
    
   /** Getter for property value - can either be a string iunstallation 
    * relative short filename, a (http:) url, a (file) url to an image file, or a DataObject
    * which implements an org.openide.loaders.DataObject
    * @return Value of property value
    */
    public Object getValue() {
        // A held DataObject wins over the text, so callers may receive either a DataObject or a
        // String.
        if (this.curDataObject != null)
            return this.curDataObject;
        return this.curValue;
    }
    
    public int getType() {
        return this.curType;
    }
    
    /**
     * Sets the kind without touching the text; the next setAsText recomputes it from the prefix.
     */
    public void setType(int theNewType) {
        this.curType = theNewType;
    }
    /** Setter for property value - can accept a string (short module relative name or URL) or
     * a DataObject which implements an org.openide.loaders.DataObject for an image
     * @param value New value of property value
     */
    public void setValue(Object value) {
        // Strings, including null, go through setAsText and also become the old value; any type
        // other than String or DataObject is ignored.
        if ((value == null) || (value instanceof String)) {
            this.oldValue = (String)value;
            setAsText((String)value);
        }
        else if (value instanceof DataObject) {
            DataObject dob = (DataObject)value;
            // The same object again changes nothing.
            if (dob == this.curDataObject) return;
            this.curDataObject = dob;
            // The text becomes the file's repository path with a leading slash, such as
            // "/icons/logo.gif"; curType is left as it was and no property change is fired here.
            this.curValue = "/" + dob.getPrimaryFile().
                getPackageNameExt('/', '.');
        }
    }
    
    
    /** get the value before the editing was started
     * @return old value if it was a string type, null otherwise
     */
    public String getOldValue() {
        return oldValue;
    }
    
    
    /** Overrides superclass.  Returns string name of selected icon */
    public String getAsText() {
        // Null, empty and the literal "null" all read back as empty text.
        if (curValue == null || curValue.length() == 0 ||
            curValue.equals("null")) {
            return ""; // NOI18N
        }
        return curValue;
    }

    /** Overrides superclass. Sets the text to be short relative name or URL as String */
    public void setAsText(String resource) throws IllegalArgumentException{
        
	// Invalid text is dropped and the previous curValue stays, but the rest of the method still
	// runs and fires a change.
	if (isValidSource(resource))
	    curValue = resource;
	// A held DataObject is kept only while its slash-prefixed path still equals the text, so
	// typing anything else detaches it.
	if (curDataObject != null && !("/" + curDataObject.getPrimaryFile().
	        getPackageNameExt('/', '.')).equals(curValue))
	    curDataObject = null;

	if (curValue == null || curValue.length() == 0 ||
            curValue.equals("null")) {
            curValue = ""; // NOI18N
            curType = TYPE_NULL;
        }
        else {
            if (curValue.startsWith(DDFILE_PREFIX))
                curType = TYPE_FILE;
            else if (curValue.startsWith(DDURL_PREFIX))
                curType = TYPE_URL;
            else {
                curType = TYPE_CLASSPATH;
                // The repository lookup runs only while no DataObject is held; setAsText clears
                // curDataObject above once the text no longer names it.
                if (this.curDataObject == null && isImage(curValue)) {
                    // Looks the name up in the repository; a miss leaves curDataObject null and
                    // only the text is kept.
                    DataObject extDob = findIconDataObject(curValue);
                    if (extDob != null && extDob != curDataObject) 
                        curDataObject = extDob;
                }
                    
            }
        }
        
	// Fires on every call, even when the text was rejected or unchanged.
	firePropertyChange();
    }

    /** get a dataobject from a short name
     */
    public static DataObject findIconDataObject(String name) {
        DataObject dob = null;
        // Resolves the name in the IDE repository; the result is null when no file matches or no
        // DataObject can be made for it.
        FileObject fob = TopManager.getDefault().getRepository().findResource(name);
        if (fob != null) {
            try {
                dob = DataObject.find(fob);
            }
            catch (org.openide.loaders.DataObjectNotFoundException e) {
                return null;
            }
        }
        return dob;
    }
    


    public String getJavaInitializationString() {
	return curValue;
    }

  /** Overrides superclass */
  public boolean supportsCustomEditor () {
    return true;
  }

  /**
   * A fresh panel is built on each request; all of them share this editor's state, including
   * iconThread.
   */
  public Component getCustomEditor () {
    return new DDIconPanel (this);
  }


 /*************************************************************************/
 /* Thread run to update Icon                                              */
 /*************************************************************************/
 
     static class IconThread extends Thread {
         
        protected DDIconPanel iconPanel;
        private String urlString;
        private final DDIconEditor editor;
        
        IconThread ( DDIconEditor editor, DDIconPanel c, String urlString ) {
            this.editor = editor;
            this.iconPanel = c;
            this.urlString = urlString;
        }
        
        /**
         * Builds an ImageIcon from the URL text and shows it in the panel's scroll pane;
         * ImageIcon(URL) waits for the image to load, so this work runs apart from the thread that
         * called updateIcon. A malformed URL, such as a bare relative name, shows an empty label,
         * with the stack trace printed only when the netbeans.debug.exceptions system property is
         * true.
         */
        public void run(){
            
            java.net.URL url;
            ImageIcon icon = null;
                    
            try {
                url = new java.net.URL ( urlString );
                icon = new ImageIcon ( url );
            }
            catch ( MalformedURLException e ) {
                if( Boolean.getBoolean("netbeans.debug.exceptions") )
                    e.printStackTrace();
            }
            
            JLabel jl = null;
            if ( icon != null )
                jl = new JLabel ( icon );
            else
                jl = new JLabel ();
            
            this.iconPanel.spImage.setViewportView( jl );
            this.iconPanel.validate();
        }
    }

 /*************************************************************************/
 /* Customiser for the icon spec - can edit the icon text using a JtextField 
  * or by using a filesystem browser
  *************************************************************************/
  static class DDIconPanel extends JPanel implements EnhancedCustomPropertyEditor {
    /**
     * Editor whose state every control in this panel reads and writes.
     */
    final DDIconEditor editor;
    JRadioButton rbUrl;
    JRadioButton rbFile;
    JRadioButton rbClasspath;
    JRadioButton rbNoPicture;
    JTextField tfName;
    JButton bSelect;
    /**
     * Preview area; updateIcon or an IconThread replaces its viewport contents.
     */
    JScrollPane spImage;
    
    
    public DDIconPanel(DDIconEditor editor) {
        this.editor = editor;
        getAccessibleContext().setAccessibleName(bundle.getString("ACS_EditorDialogA11yName"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_EditorDialogA11yDesc"));
    
        // Outer layout: source choices and name field on top, preview filling the centre.
        this.setLayout(new BorderLayout(6, 6));
        this.setBorder(new EmptyBorder(6, 6, 6, 6));


	JPanel jp = new JPanel (new BorderLayout(3, 3));
	JPanel rbPanel = new JPanel(new BorderLayout());
	rbPanel.setBorder(new TitledBorder(new EtchedBorder(),
		bundle.getString("CTL_ImageSourceType")));

        JPanel rbInternPanel = new JPanel();
	rbInternPanel.setBorder(new EmptyBorder(0,3,0,3));

        // Each row is a radio button followed by an example label; gridwidth 1 keeps the button in
        // the row and REMAINDER on the label ends it.
        GridBagLayout rbGrid = new GridBagLayout();
        GridBagConstraints constr = new GridBagConstraints();

        rbInternPanel.setLayout(rbGrid);
	constr.anchor = GridBagConstraints.WEST;

        rbInternPanel.add(rbUrl = new JRadioButton(bundle.getString("CTL_URL")));
        rbUrl.setMnemonic(bundle.getString("LBL_URL_mnemonic").charAt(0));
        rbUrl.setToolTipText(bundle.getString("ACS_URLA11yDesc"));
        constr.gridwidth = 1;
        rbGrid.setConstraints(rbUrl, constr);

        JLabel tlb = new JLabel(bundle.getString("CTL_URLExample"));
        tlb.setLabelFor(rbUrl);
        rbInternPanel.add(tlb);
        constr.gridwidth = GridBagConstraints.REMAINDER;
        rbGrid.setConstraints(tlb, constr);

        rbInternPanel.add(rbFile = new JRadioButton(bundle.getString("CTL_File")));
        rbFile.setMnemonic(bundle.getString("LBL_File_mnemonic").charAt(0));
        rbFile.setToolTipText(bundle.getString("ACS_FileA11yDesc"));
        constr.gridwidth = 1;
        rbGrid.setConstraints(rbFile, constr);

        tlb = new JLabel(bundle.getString("CTL_FileExample"));
        tlb.setLabelFor(rbFile);
        rbInternPanel.add(tlb);
        constr.gridwidth = GridBagConstraints.REMAINDER;
        rbGrid.setConstraints(tlb, constr);
	rbInternPanel.add(rbClasspath = new JRadioButton(bundle.getString("CTL_Classpath")));
        rbClasspath.setMnemonic(bundle.getString("LBL_Classpath_mnemonic").charAt(0));
        rbClasspath.setToolTipText(bundle.getString("ACS_ClasspathA11yDesc"));
        constr.gridwidth = 1;
        rbGrid.setConstraints(rbClasspath, constr);

        tlb = new JLabel(bundle.getString("CTL_ClasspathExample"));
        tlb.setLabelFor(rbClasspath);
        rbInternPanel.add(tlb);
        constr.gridwidth = GridBagConstraints.REMAINDER;
        rbGrid.setConstraints(tlb, constr);

	// No Picture radiobutton
	rbInternPanel.add(rbNoPicture = new JRadioButton(bundle.getString("CTL_NoPicture")));
        rbNoPicture.setMnemonic(bundle.getString("LBL_No_picture_mnemonic").charAt(0));
        rbNoPicture.setToolTipText(bundle.getString("ACS_NoPictureA11yDesc"));

        constr.gridwidth = 1;
        rbGrid.setConstraints(rbNoPicture, constr);

        // The no-picture row gets an empty label so the grid still has a row-ending cell.
        tlb = new JLabel();
        tlb.setLabelFor(rbNoPicture);
        rbInternPanel.add(tlb);
        constr.gridwidth = GridBagConstraints.REMAINDER;
        rbGrid.setConstraints(tlb, constr);


	// The group makes the four choices exclusive; URL is only a default until the switch at the
	// end of the constructor selects the one matching the editor's type.
	ButtonGroup  bg = new ButtonGroup();
        bg.add(rbUrl);
        bg.add(rbFile);
        bg.add(rbClasspath);
        bg.add(rbNoPicture);
	rbUrl.setSelected(true);

	rbPanel.add(rbInternPanel, BorderLayout.WEST);
	jp.add(rbPanel, BorderLayout.NORTH);

        JPanel jp2 = new JPanel(new BorderLayout(6,6));
        
        JLabel lbl = new JLabel (bundle.getString("CTL_ImageSourceName"));
        // Uses the mnemonic given to the constructor, falling back to the bundle's when it is
        // zero.
        lbl.setDisplayedMnemonic(editor.mnemonic != 0 ? editor.mnemonic : bundle.getString("CTL_ImageSourceName_Mnemonic").charAt(0));
        tfName = new JTextField();
        lbl.setLabelFor(tfName);

        jp2.add( lbl, BorderLayout.WEST );
        jp2.add( tfName, BorderLayout.CENTER );

        jp2.add ( bSelect = new JButton ( "..." ), BorderLayout.EAST );
        bSelect.getAccessibleContext().setAccessibleName( bundle.getString("LBL_Select") );
        bSelect.setToolTipText( bundle.getString("LBL_Select_Tip") );
        // Browsing stays off until the file or classpath kind is chosen.
        bSelect.setEnabled ( false );

        jp.add ( jp2 , BorderLayout.SOUTH );
        this.add ( jp, BorderLayout.NORTH );

        // Fixed 60 by 60 preferred size, so the layout does not grow to fit a large image; bigger
        // images scroll inside it.
        spImage = new javax.swing.JScrollPane() {

            public java.awt.Dimension getPreferredSize() {

                return new java.awt.Dimension(60,60);

            }

        };
        spImage.getAccessibleContext().setAccessibleName( bundle.getString("LBL_Image") );
        spImage.setToolTipText( bundle.getString("LBL_Image_Tip") );

        this.add ( spImage, BorderLayout.CENTER );



        /////////// Listeners /////////////////////////////////////////////

        tfName.addActionListener ( new ActionListener () {
            // Enter commits the trimmed text and refreshes the preview.
            public void actionPerformed ( ActionEvent evt ) {
                editor.setAsText ( tfName.getText().trim() );
                updateIcon ();
            }
        } );

	// Every insert, removal or attribute change also commits the trimmed text, so the editor
	// tracks the field while typing; the preview refreshes only on Enter, a radio choice or a
	// browse selection.
	tfName.getDocument().addDocumentListener(new DocumentListener() {
		    /* DocumentListener methods */
		    public void changedUpdate(DocumentEvent e) {
			editor.setAsText ( tfName.getText().trim() );
		    }
		    public void insertUpdate(DocumentEvent e) {
			editor.setAsText ( tfName.getText().trim() );
		    }
		    public void removeUpdate(DocumentEvent e) {
			editor.setAsText ( tfName.getText().trim() );
		}
            });
        rbUrl.addActionListener ( new ActionListener () {
            public void actionPerformed ( ActionEvent evt ) {
                // Choosing a kind clears the field, which through the document listener already
                // sets empty text. setValue("") then records "" as the old value and, via
                // setAsText, sets the type to TYPE_NULL, so only the radio button shows the choice
                // until text is entered and classified by its prefix.
                bSelect.setEnabled ( false );
                tfName.setEnabled ( true );
                tfName.setText("");
                editor.setType( DDIconEditor.TYPE_URL );
                editor.setValue("");
                updateIcon ();
            }
	});

	rbFile.addActionListener ( new ActionListener () {
            public void actionPerformed ( ActionEvent evt ) {
                // File and classpath kinds enable the browse button.
                bSelect.setEnabled ( true );
                tfName.setEnabled ( true );
                tfName.setText("");
                editor.setType( DDIconEditor.TYPE_FILE );
                editor.setValue("");
                updateIcon ();
            }
	});


	rbClasspath.addActionListener ( new ActionListener () {
            public void actionPerformed ( ActionEvent evt ) {
                bSelect.setEnabled ( true );
                tfName.setEnabled ( true );
                tfName.setText("");
                editor.setType( DDIconEditor.TYPE_CLASSPATH );
                editor.setValue("");
                updateIcon ();
            }
	});

	rbNoPicture.addActionListener ( new ActionListener () {
            public void actionPerformed ( ActionEvent evt ) {
                bSelect.setEnabled ( false );
                // No picture disables typing as well as browsing.
                tfName.setEnabled ( false );
                tfName.setText("");
                editor.setType( DDIconEditor.TYPE_NULL );
                editor.setValue("");
                updateIcon ();
            }
	});


        bSelect.addActionListener ( new ActionListener() {
            public void actionPerformed ( ActionEvent evt ) {
		// The browse button acts only for the file and classpath kinds; with URL or no picture
		// selected it does nothing.
		if (rbFile.isSelected()) {
		    JFileChooser chooser = new JFileChooser();
		    // the file filter shows only directories
		    // and files with image extensions
		    chooser.setFileFilter(new FileFilter() {
                                public boolean accept(File f) {
                                    if (f.isDirectory())
                                        return true;
                                    String filename = f.getName();
                                    return (isImage(filename));
                                }
                                public String getDescription() {
                                    return bundle.getString("CTL_ImagesExtensionName");
                                }
                            });
		    // Directories stay selectable as well as files.
		    chooser.setFileSelectionMode ( chooser.FILES_AND_DIRECTORIES );
		    int ok = chooser.showOpenDialog ( DDIconPanel.this );
		    // Cancel or an error leaves the value and field unchanged.
		    if ( ok != chooser.APPROVE_OPTION ) return;
		    String fileName = chooser.getSelectedFile ().getAbsolutePath ();
		    // The absolute path gets the file: prefix, so "/img/a.gif" becomes "file:/img/a.gif"
		    // and setAsText classifies it as TYPE_FILE.
		    fileName = DDFILE_PREFIX+fileName;
              editor.setValue (fileName);
		    tfName.setText (fileName);
		    updateIcon ();
		}
		else if (rbClasspath.isSelected()) {

		    // Explorer listing only folders and image objects, opened at the current DataObject,
		    // with the editor's title.
		    FilteredExplorer ex = new ExplorerEditor(new org.openide.loaders.DataFilter() {
		    
			    public boolean acceptDataObject(org.openide.loaders.DataObject dob) {
				if (dob instanceof org.openide.loaders.DataFolder || dob instanceof ImageDataObject) return true;
				return false;
			    }
		    }, editor.curDataObject, editor.editorTitle);
		    DialogDescriptor question = new DialogDescriptor(ex, bundle.getString("CTL_ClasspathSelectionPanelTitle"));
		    // The descriptor is modal by default, so show() returns only after the dialog closes
		    // and its chosen option can be read.
		    TopManager.getDefault().createDialog(question).show();
                    if (question.getValue() == DialogDescriptor.OK_OPTION) {
			DataObject dob = ex.getDataObject();
			// A folder picked in the explorer is ignored; only an image object is applied.
			if (dob instanceof ImageDataObject) {
			    editor.setValue(dob);
			    // Fills the field with the "/package/path" form set by setValue(DataObject). The
			    // document listener then calls setAsText, so the chosen DataObject is set
			    // once more afterwards.
			    tfName.setText(editor.getAsText());
			    editor.setValue(dob);
                updateIcon();
			}
		    }
		}

            }
        } );

        // Brings the controls in line with the editor's current kind; setting the text fires the
        // document listener, which runs setAsText on the same text again.
        String init = editor.getAsText();
	switch (editor.curType) {
	case DDIconEditor.TYPE_NULL:
	    rbNoPicture.setSelected(true);
	    bSelect.setEnabled ( false );
	    tfName.setEnabled ( false );
	    break;
	case DDIconEditor.TYPE_URL:
	    rbUrl.setSelected(true);
	    bSelect.setEnabled ( false );
	    tfName.setText (init);
        updateIcon();
	    break;
	case DDIconEditor.TYPE_FILE:
	    rbFile.setSelected(true);
	    bSelect.setEnabled ( true );
	    tfName.setText (init);
        updateIcon();
	    break;
	case DDIconEditor.TYPE_CLASSPATH:
	    rbClasspath.setSelected(true);
	    bSelect.setEnabled ( true );
	    tfName.setText (init);
        updateIcon();
	    break;
	}

        // The help ID is null when the title-only constructor was used.
        org.openide.util.HelpCtx.setHelpIDString(this, editor.helpID);
    }

 /*************************************************************************/
 
    final void updateIcon () {
        java.net.URL url;
        ImageIcon icon = null;

        // Reads name and kind from the editor: empty text clears the preview, URL and file names
        // are loaded by a new IconThread, and classpath names are resolved here through the IDE's
        // current class loader.
        String currentName = editor.getAsText();
        JLabel rc = null;
        if ( currentName == null || currentName.length() <= 0) {
            rc = new JLabel ();
        } else {
        
            switch (editor.getType())
            {
                
                case DDIconEditor.TYPE_URL :
                    
                case DDIconEditor.TYPE_FILE :
                
                    // At most one loader is kept per editor: a running one is stopped and
                    // replaced.
                    if (editor.iconThread != null) {
                        editor.iconThread.stop();
                        editor.iconThread = null;
                    }
                    editor.iconThread = new IconThread(editor, this, currentName);
                    editor.iconThread.start();
                    break;
                
                case DDIconEditor.TYPE_CLASSPATH :
                
                    url = null;
                    try {
                        // A classpath name resolves as a resource of the current class loader; a
                        // null result leaves the preview empty.
                        url = TopManager.getDefault().currentClassLoader().getResource(currentName);
                    }
                    catch (IllegalArgumentException e) {
                        // A rejected name switches the panel to no picture and clears the field,
                        // which via the document listener sets empty text.
                        this.rbNoPicture.setSelected(true);
                        this.tfName.setText("");
                        if( Boolean.getBoolean("netbeans.debug.exceptions") )
                            e.printStackTrace();
                    }
                    if ( url != null )
                        icon = new ImageIcon ( url );
                    break;
             
                default :
                
                    break;
            }
            
            // FIXME - check if both threads can call this simultaniously.
            if (editor.getType() != DDIconEditor.TYPE_URL) {
                if ( icon != null )
                    rc = new JLabel ( icon );
                else
                    rc = new JLabel ();
            }
        }
        // With the URL kind the current preview is left in place.
        if (editor.getType() != DDIconEditor.TYPE_URL) {
            spImage.setViewportView( rc );
            this.validate();
        }
    }


 /*************************************************************************/
 /* Interface EnhancedCustomPropertyEditor                                */
 /*************************************************************************/

    
   /** Finds the value of the property in the custom property editor
    * @return Value of the property
    * @exception IllegalStateException is thrown when the value in the custom editor is not valid
    */
    public Object getPropertyValue () throws IllegalStateException {
        // Stops any loader first, so a pending preview load is abandoned when editing ends.
        if ( editor.iconThread != null ) {
            editor.iconThread.stop();
            editor.iconThread=null;
        }
            
        // The trimmed field text is the candidate; an invalid one, such as "a-b.gif", yields the
        // old value instead.
        String potentialValue = tfName.getText().trim();
        String oldValue = editor.getOldValue();
        if (isValidSource(potentialValue)) {
            // When the candidate differs from the old value, the editor's own text is put back to
            // the old value and the candidate is returned.
            if (! potentialValue.equals(oldValue)) {
                editor.setAsText(oldValue);
            }
            return potentialValue;
        }
        else {
            return oldValue;
        }
    }
  }

}
