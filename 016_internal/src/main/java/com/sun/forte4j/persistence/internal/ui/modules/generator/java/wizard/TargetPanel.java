/*
 * First wizard step, where the user picks the folder that generated sources go into. A repository
 * tree filtered to folders sets generatorFolder on each single selection and fills the package
 * field and a read-only directory field. Typing in the package field refreshes the directory
 * shown. isValid reflects the last checks of the selected folder. storeSettings turns the typed
 * package into subfolders of that folder, creating them when missing, before handing the folder to
 * generatorPort; package text equal to DEFAULT_PACKAGE stands for the filesystem's root package.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.persistence.internal.generator.NameStrategy;
import com.sun.forte4j.persistence.internal.ui.util.MultiLineLabel;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;

/**
 *  Wizard panel that allow to set target of generator.
 */
 public class TargetPanel extends DefaultWizardPanel implements PropertyChangeListener, 
	    VetoableChangeListener, DataFilter, DocumentListener{

            /**
             * Used as the minimum, preferred and maximum size of the folder tree panel.
             */
            private static int EXPLORER_PANEL_WIDTH  = 300; 
            private static final int EXPLORER_PANEL_HEIGHT = 150; 
            /**
             * Placeholder text for the root package, read from resources in initGUI; because it is
             * static, it is shared by all instances and reset by each new panel.
             */
            private static String DEFAULT_PACKAGE =null;
            ExplorerPanel ep = null;
            JTextField    packageField = null;
            JTextField    directoryField = null;
            BeanTreeView tv = null; 
            Node root = null;
            /**
             * Folder currently chosen in the tree; syncGeneratorFolder may move it down into
             * subfolders named by the package field.
             */
            FileObject generatorFolder = null;
            /**
             * Result of the last checkGeneratorFolder run; it is true until the first check.
             */
            boolean isValid = true;
            
	    public TargetPanel(GenerateJavaWizard wizard, GeneratorPort port) {
                super(wizard, port);
	            // Exceptions from building the panel are printed and swallowed.
	            try {
                        init();
		} catch(Exception e) {
	            e.printStackTrace();
		}	
	    }

            protected void initGUI() throws Exception {
	        res = new ResourceManager("com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "targetpanel");
                DEFAULT_PACKAGE = res.getString("defaultPackage");
                setLayout(new BorderLayout());
                GridBagLayout gridBag = new GridBagLayout();
                JPanel contentPanel = new JPanel(new BorderLayout());
                JPanel p = new JPanel (gridBag);
                MultiLineLabel noteLabel = new MultiLineLabel();
		noteLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		noteLabel.setText(res.getString("note") + '\n' + '\n');   //NOI18N
                JLabel directoryLabel = new JLabel();
                directoryLabel.setToolTipText(res.getString("directory_tooltip"));
                directoryLabel.setText(res.getString("directory_label"));
                JLabel l = new JLabel();
                l.setText(res.getString("package_label"));
                packageField     = new JTextField();
                // Swaps the placeholder out when the field gains focus and back in when it loses
                // focus while empty, so the user types into a blank field.
                packageField.addFocusListener(new FocusListener() {
                    public void focusGained (FocusEvent evt) {
                        if (packageField.getText().equals(DEFAULT_PACKAGE)) {
                            packageField.setText("");
                        }
                    }
    
                    public void focusLost (FocusEvent evt) {
                        if (packageField.getText().equals("")) {
                            packageField.setText(DEFAULT_PACKAGE);
                        }
                    }
                });
                // The listener is added after the document is replaced, since a listener on the
                // field's old document would not see edits to the new one.
                packageField.setDocument(new PackageDocument(this));
                packageField.getDocument().addDocumentListener(this);
                packageField.unregisterKeyboardAction(KeyStroke.getKeyStroke
                                                    ( KeyEvent.VK_ENTER, 0 ) );
                directoryField     = new JTextField();
                directoryField.setEditable(false);            
                ep = new ExplorerPanel();
                initExplorerPanel();
                
                // Preselects the folder holding the wizard's node by finding that node's path from
                // its own root again under the tree's repository root.
                Node node  = ((GenerateJavaWizard) wizard).node.getParentNode();
                String[] path = NodeOp.createPath(node, NodeOp.findRoot(node));
		Node preselected = NodeOp.findPath(root, path);
                DataObject o = (DataFolder) node.getCookie(
						DataFolder.class);
		// Only a folder node sets generatorFolder; otherwise nothing is preselected and the fields
		// are not filled.
		if(o != null) {
		    generatorFolder = ((DataFolder)o).getPrimaryFile();
		    // setSelectedNodes below also fires propertyChange, which sets this same folder and
		    // fills the fields again.
		    setTextFields();
		    ep.getExplorerManager().setSelectedNodes(new Node[] {preselected});
		}
		                
		p.add(l,  new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,0,0,5),0,0));
                p.add( packageField, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(10,0,5,5),0,0));
                p.add(directoryLabel, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,0,30,0),0,0));
                p.add( directoryField, new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(3,0,30,5),0,0));
		add(noteLabel, BorderLayout.NORTH);
		add (ep, BorderLayout.CENTER);
                add (p, BorderLayout.SOUTH);
	    }

	    protected void initWizardProperties() throws Exception {
	        // first tab
	        putClientProperty("WizardPanel_contentSelectedIndex", new Integer(0)); //NOI18N
	    }

	    void initExplorerPanel() {
	        tv = new BeanTreeView();
            	tv.setPopupAllowed(false);
                tv.setDefaultActionAllowed(false);
	        Dimension minDimension = new Dimension (EXPLORER_PANEL_WIDTH, EXPLORER_PANEL_HEIGHT);
	        ep.setMinimumSize (minDimension);
	        ep.setPreferredSize (minDimension);
	        ep.setMaximumSize (minDimension);
	        ep.setBorder (new EtchedBorder ());
	        ep.add (tv, BorderLayout.CENTER);
                // The repository node is built with this panel as its DataFilter, so
                // acceptDataObject decides which objects the tree shows.
                root =TopManager.getDefault().getPlaces().nodes().repository(this);
                ExplorerManager  em =ep.getExplorerManager();
		em.setRootContext(root);
		// All explorer manager property events arrive in propertyChange, which acts only on those
		// whose new value is a node array.
		em.addPropertyChangeListener(this);
	    }

            public void propertyChange(PropertyChangeEvent evt) {
              Object value = evt.getNewValue ();
              // Only a single selected node is acted on. When it is not a folder, the previous
              // generatorFolder is kept and checked again, and fireChange lets the wizard re-read
              // isValid.
              if(value != null && value instanceof Node[]) {
                 Node[] n = (Node[]) value;
		 if (n.length == 1) {
		    DataObject o = (DataFolder) n[0].getCookie(
				    DataFolder.class);
		    if(o != null) {
			generatorFolder = ((DataFolder)o).getPrimaryFile();
		    }
                    setTextFields();
                    fireChange();
                  }
               }
            }
            
            public void vetoableChange(PropertyChangeEvent  evt) throws PropertyVetoException {
              Object value = evt.getNewValue();
	      if(value != null && value instanceof Node[] ) {
	        Node[] n = (Node[])value;
	        // Vetoes any node array change that is not exactly one node, such as an empty or
	        // multiple selection.
	        if(n.length != 1) {
		     throw new PropertyVetoException("",  evt);
                }
              }
            }

            public boolean acceptDataObject(final DataObject obj) {
              FileObject fo = obj.getPrimaryFile ();
              // Only folders that are still valid are shown in the tree.
              if (obj.isValid() && fo.isFolder()) {
                return true;
              }
               return false;
             }
    
             public boolean isValid() {
                 return isValid;
             }
    
             public void storeSettings(Object settings) {
                // Nothing is stored after a failed check. On success, the typed package is first
                // turned into folders, which may create them in the filesystem.
                if (isValid) {
                    syncGeneratorFolder();
                    generatorPort.setFolder(generatorFolder);
                } 
            }
    
	    public void setTextFields() {
	        // Dialogs from the check are shown here; on failure the fields keep their previous
	        // text.
	        if(checkGeneratorFolder()) {
                    String name = generatorFolder.getPackageName('.');
                    // The root package has an empty name and is shown as the placeholder.
                    if (name.equals("")) {         //NOI18N
                        name = DEFAULT_PACKAGE;
                    }
                    // Setting the text fires document events, so changedUpdate also schedules a
                    // directory refresh.
                    packageField.setText(name);
                    updateDirectory();
                }
            }
      
            private void updateDirectory() {
                try {
		    // Builds the shown path from the filesystem's display name plus the package as a path.
		    // With display name "src" and text "com.x" on a system using '/', the field shows
		    // "src/com/x"; the placeholder shows the display name alone.
		    FileSystem fs= generatorFolder.getFileSystem();
                    String fileSysPath = fs.getDisplayName();
                    String text = packageField.getText();
                    if (!text.equals(DEFAULT_PACKAGE)) {
                        text = text.replace('.',File.separatorChar);
                        if (text.length() > 0) {
                            fileSysPath = fileSysPath + File.separator + text;
                        }
                    }
                    directoryField.setText(fileSysPath);
                    
                } catch (FileStateInvalidException exc) {
                    // On a broken filesystem the directory field keeps its old text.
                    exc.printStackTrace();
                }
            }
            
            public void changedUpdate(DocumentEvent e) {
                Document doc = e.getDocument();
                // The refresh is deferred until the current edit ends, and it is skipped until a
                // folder is known, since updateDirectory reads generatorFolder. A setText may fire
                // a removal and an insertion, queuing two refreshes; each reads the field's text
                // when it runs.
                if (doc == packageField.getDocument() && generatorFolder != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            updateDirectory();
                            fireChange();
                        }
                    });
                }
            }

            /**
             * Removals and insertions are handled the same way as attribute changes.
             */
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }
            
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            /**
             * The typed package is taken as an extension of the selected folder's package. For
             * example, with the folder "com" and the text "com.x.y", "x" and then "y" are found or
             * created, and generatorFolder moves down to each. Text equal to the current package
             * changes nothing; text that does not begin with it is taken from the filesystem root.
             */
            protected FileObject syncGeneratorFolder () {
                String fileSysPath = packageField.getText();
                // The placeholder leaves the selected folder unchanged.
                if (!fileSysPath.equals(DEFAULT_PACKAGE)) {
                    String packageName = generatorFolder.getPackageName('.');
                    int offset = packageName.length();
                    if (!fileSysPath.equals(packageName)) {
                        try {
                            // Offset 0 means the folder is the root package, so the whole text is
                            // walked from it. The "." in the prefix test keeps "com.ab" from
                            // counting as an extension of "com.a"; such text restarts from the
                            // root.
                            if (offset != 0 && !fileSysPath.startsWith(packageName + ".")) { //NOI18N
                                generatorFolder = generatorFolder.getFileSystem().getRoot();
                                offset = 0;
                            }
                            // Skips the current package and its dot: folder "com" with text
                            // "com.x.y" leaves "x.y".
                            fileSysPath = offset == 0 ? fileSysPath :
                                        fileSysPath.substring(offset+1);
                            StringTokenizer tokenizer = new StringTokenizer (
                                            fileSysPath ,".");  //NOI18N
                            while (tokenizer.hasMoreTokens()) {
                                String name = tokenizer.nextToken();
                                FileObject fo = generatorFolder.getFileObject(name);
                                // Missing levels are created; if creating one fails,
                                // generatorFolder stays at the last level reached.
                                if (fo == null) {
                                    fo = generatorFolder.createFolder(name);
                                }
                                generatorFolder = fo;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();                    
                        }
                    }
                }
                return generatorFolder;
            }
            
            /**
             * Checks generatorFolder's filesystem & generatorFolder
             * @return true if the generatorFolder is valid
             */
             protected boolean checkGeneratorFolder () {
                // Each call starts from valid and recomputes the result; only the selected folder
                // is checked, not the typed package text.
                isValid = true;

                // Check the generatorFolder's filesystem
                try {
                    FileSystem fs = generatorFolder.getFileSystem();
                    // A read-only filesystem is reported first; the folder itself is checked only
                    // when its filesystem is writable.
                    if(fs.isReadOnly()) {
                        NotifyDescriptor.Message nd; 
                        nd = new NotifyDescriptor.Message(res.getMessage("targetpanel.filesystem.read.only", new Object[] {fs.getDisplayName()}), //NOI18N
                                                          NotifyDescriptor.WARNING_MESSAGE);
                        TopManager.getDefault().notify(nd);
                        isValid = false;
		    } else if (generatorFolder.isReadOnly()) {
                        NotifyDescriptor.Message nd; 
                        nd = new NotifyDescriptor.Message(res.getMessage("targetpanel.fileobject.read.only", new Object[] {getFileName (generatorFolder)}), //NOI18N
                                                          NotifyDescriptor.WARNING_MESSAGE);
                        TopManager.getDefault().notify(nd);
                        isValid = false;
		    }
                } catch (FileStateInvalidException exc) {
                    exc.printStackTrace();
                    isValid = false;
                }
                
                if (isValid) {
                    // Check the generatorFolder
                    FileObject dir = generatorFolder;
                    // Walks from the folder up through each parent until getParent returns null,
                    // stopping at the first name NameStrategy.isJavaIdentifier rejects; a single
                    // dialog names the whole folder path.
                    while(dir != null) {
                        if(!NameStrategy.isJavaIdentifier(dir.getNameExt())) {
                            NotifyDescriptor.Message nd; 
                            nd = new NotifyDescriptor.Message(res.getMessage("targetpanel.invalid_directory", 
							    new Object[] {generatorFolder.getPackageName(File.separatorChar)}), //NOI18N
		                                            NotifyDescriptor.WARNING_MESSAGE);
		            TopManager.getDefault().notify(nd);
                            isValid = false;
                            break;
                        }
                        dir = dir.getParent();
                    }
                }
                return isValid;
             }
            
            /**
             * Returns the friendly file name
             */
             protected String getFileName (FileObject dir) {
                String displayName = ""; //NOI18N
                try {
                    // With display name "src" and folder package com.x on a system using '/', this
                    // returns "src/com/x"; a root-package folder returns "src".
                    displayName = dir.getFileSystem().getDisplayName();
                    String packageName = dir.getPackageName(File.separatorChar);
                    if (!packageName.equals("")) { //NOI18N
                        displayName = displayName + File.separatorChar + packageName;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    displayName = ""; //NOI18N
                }
                return displayName;
             }

	    /**
	     * Shows the panel alone in a frame, with no wizard or port.
	     */
	    public static void main(String args[]) {
	        TargetPanel s = new TargetPanel(null, null);
		JFrame f = new JFrame();
		f.getContentPane().add(s);
		f.pack();
		f.setVisible(true);
	    }
}
