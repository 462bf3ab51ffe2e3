package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.NbBundle;

// A GUI to get an export destination location
// from the user.  User must specify:
//      - file name
//      - file location
//     - destination appserver, if any
// Also gives option to cancel.
// (This should be used when a new empty? jar (or .ear)
// file is created and returned to the caller.)


public class ExportPanel extends javax.swing.JPanel {
    
    
    // static fields remember user selention of target AppServer
    // (instance fields could be used, if the panel is instantiated each time
    private static AppServer lastSelectedAppServer = null;
    
    // if true, the user has selected the entry for no AppServer;
    // preserve this choice for next time user uses
    // this panel
    private static boolean blankServerSelected = false;
    
    // choice for no AppServer target for a new module
    private static final String EXPORT_PANEL_NO_APPSERVER
        = new String(" ");
    
    // keys for returning information from the showExportPanel() method
    public static final String USER_OK = new String ("userOk");
    /**
     * Key whose value is the FileObject created for the chosen path; absent when the user
     * cancelled, and null if approval could not produce a FileObject.
     */
    public static final String EXPORT_FILE = new String ("exportFile");
    /**
     * Key whose value is the chosen AppServer, or null when the blank entry was picked.
     */
    public static final String APPSERVER = new String ("appServer");
    
    private JFileChooser fc;
    
    // Combo box to choose the appserver to export to
    private JComboBox typeCombo;
    
    // The current set of available appservers
    private ArrayList appServers = null;
    
    // reference to the modules primary file (if appropriate)
    // used to find default export location
    private FileObject primaryFile;
    
    // convenience function to get access to strings from the msgs
    // file for the packaging package
    private final static ResourceBundle packagingBundle =
    NbBundle.getBundle(com.sun.forte4j.j2ee.packaging.PackagingUtil.class);
    
    // reference to default location to place the export file
    private File newFile = null;
    
    // results returned by showExportPanel()
    Map retVals = new HashMap();
    
    // record the file that the user selected
    private FileObject theJarFile = null;
    
    // record the appserver that the user selected
    private AppServer target = null;
    
    // flag to indicate when user is done with interaction (or hit cancel)
    boolean done = false;
    
    private JFrame frame = null;
    
    // the dialog holding this panel
    private Dialog dialog = null;
    
    // file name extension:  should be .jar, .ear, .war
    private String extension = null;
    
    /**
     * Used only when no earlier selection is remembered in the static fields; see createAccessory.
     */
    private AppServer defaultServer = null;
    
    // the usual constructor
    // primaryFile is the file being exported to a jar file
    // extension is the name extension (".jar",  ".ear",   ".war")
    public ExportPanel(FileObject primaryFile,
    String extension,
    AppServer defaultServer) {
        
        this.primaryFile = primaryFile;
        
        // ensure it has a leading period
        if(!extension.startsWith("."))
        extension = "." + extension;
        
        // Stored with a leading period, e.g. "jar" becomes ".jar", so it can be appended directly
        // to a base name.
        this.extension = extension;
        
        this.defaultServer = defaultServer;
        
        if(LogFlags.debug) {
            
            String defSvr = null;
            
            if(defaultServer != null)
                defSvr = ((Server) defaultServer).getDisplayName();
            
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "ExportPanel.constructor - defaultServer " + defSvr);
        }
        
        // Builds the chooser and accessory now, so defaultServer must already be set because
        // createAccessory reads it.
        init();
    }
    
    
    // get the selected appserver object
    private AppServer getSelectedAppServer () {
        
        // Combo indexes match appServers because the server names are added first in registry
        // order and the blank entry, when present, comes last.
        int appServerIndex = typeCombo.getSelectedIndex();
        
        // Every branch rewrites both static fields, so the next panel opens with this choice
        // preselected.
        if(appServerIndex == -1) {
            
            // shouldn't happen
            lastSelectedAppServer = null;
            blankServerSelected = false;
            
        } else if(((String) typeCombo.getSelectedItem()).equals(EXPORT_PANEL_NO_APPSERVER) ) {
            
            // user selected 'no appserver'
            lastSelectedAppServer = null;
            blankServerSelected = true;
            
        } else if(appServerIndex > -1
        && appServerIndex < appServers.size()) {
            // user selected a non-null appserver
            
            lastSelectedAppServer = (AppServer) appServers.get(appServerIndex);
            blankServerSelected = false;
            
        } else {
            
            // shouldn't happen
            lastSelectedAppServer = null;
            blankServerSelected = false;
            
        }
        
        
        if(LogFlags.debug) {
            
            String defSvr = null;
            
            if(lastSelectedAppServer != null)
                defSvr = ((Server) lastSelectedAppServer).getDisplayName();
            
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "ExportPanel.getSelectedAppServer) - "
            + "blankServerSelected " + blankServerSelected
            + ",  " + "lastSelectedAppServer " + defSvr);
        }
        
        return lastSelectedAppServer;
    }
    
    
    /**
     * The file chooser fills the whole panel and the appserver combo sits in its accessory area.
     */
    private void init() {
        
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        setLayout(g);
        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets(0,5,3,5);
        c.weightx = 1.0; c.weighty = 1.0;
        c.fill = c.BOTH;
        
        fc = new JFileChooser();
        // CUSTOM_DIALOG lets the approve text set below be used instead of the stock Open or Save
        // label.
        fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        g.setConstraints(fc, c);
        fc.setApproveButtonText(NbBundle.getMessage(getClass(), "LBL_Export"));
        fc.setApproveButtonMnemonic(
        NbBundle.getMessage(getClass(), "LBL_Export_Mnemonic").charAt(0));
        
        // The accessory must exist before the chooser is added; it also fills appServers, which
        // getSelectedAppServer indexes into.
        fc.setAccessory(createAccessory());
        
        add(fc);
    }
    
    
    // the access panel to select and target appserver
    protected JComponent createAccessory() {
        
        JPanel tmpPanel = new JPanel();
        
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        tmpPanel.setLayout(g);
        
        // find the appservers that are currently installed
        AppServer[] servers = ServerRegistryImpl.getRegistry().getAppServers();
        
        appServers = new ArrayList();
        for (int i = 0; i < servers.length; i++) {
            appServers.add(servers[i]);
        }
        if(LogFlags.debug) {
            for (int i = 0; i < servers.length; i++) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                7, 1,
                "ExportPanel.init() - loading combo list with AppServers "
                + ((Server) servers[i]).getDisplayName());
            }
        }
        
        // added Appserver label
        JLabel typeLabel = new JLabel(NbBundle.getMessage(getClass(), "LBL_Appserver"));
        typeLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
        "LBL_Appserver_Mnemonic").charAt(0));
        // typeCombo is still null here on a first build, so the label is linked again once the
        // combo exists.
        typeLabel.setLabelFor(typeCombo);
        
        c.gridx = 0; c.gridy = 1;
        c.insets = new Insets(0,5,5,5);
        c.weighty = 1.0;
        c.fill = c.HORIZONTAL;
        c.anchor = c.SOUTH;
        g.setConstraints(typeLabel, c);
        tmpPanel.add(typeLabel);
        
        // File type combobox
        typeCombo = new JComboBox();
        
        // add an entry for each valid appserver
        for (int i = 0; i < servers.length; i++) {
            typeCombo.addItem(((Server) servers[i]).getDisplayName());
        }
        // With the assembly tool there is no blank entry, so a stored blank choice or a missing
        // default leaves the combo on its first server.
        if(!UtilityMethods.isAssemblyTool()) {
            // add an entry for 'no' appserver
            typeCombo.addItem(EXPORT_PANEL_NO_APPSERVER);
            
        }
        // set default for the type combo to:
        // - the last selected value for this panel
        // - the default value passed into the call to the constructor
        // - the empty entry, if no default was selected when the panel
        //  was constructed and this panel was never used or the user
        //  selected a blank entry the last time this panel was used
        
        typeLabel.setLabelFor(typeCombo);
        // This GUI selects either an null appserver or
        //  one from a list of already defined servers.
        
        if(LogFlags.debug) {
            
            String defSvr = null;
            
            if(lastSelectedAppServer != null)
                defSvr = ((Server) lastSelectedAppServer).getDisplayName();
            
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "Select default for type combo: "
            + "blankServerSelected " + blankServerSelected
            + ",  " + "lastSelectedAppServer " + defSvr);
        }
        
        // Order of preference: a remembered blank choice, then the last chosen server, then the
        // constructor default, then blank. setSelectedItem matches by display name and leaves the
        // selection unchanged when no entry matches.
        if(blankServerSelected) {
            typeCombo.setSelectedItem(EXPORT_PANEL_NO_APPSERVER);
        } else if(lastSelectedAppServer != null) {
            typeCombo.setSelectedItem(((Server) lastSelectedAppServer).getDisplayName());
        } else if(defaultServer != null) {
            typeCombo.setSelectedItem(((Server) defaultServer).getDisplayName());
        } else {
            typeCombo.setSelectedItem(EXPORT_PANEL_NO_APPSERVER);
        }
        
        c.gridx = 0; c.gridy = 2;
        c.insets = new Insets(0,5,5,5);
        c.weighty = 0.0;
        c.fill = c.HORIZONTAL;
        c.anchor = c.SOUTH;
        g.setConstraints(typeCombo, c);
        tmpPanel.add(typeCombo);
        
        
        
        return tmpPanel;
    }
    
    
    // display the dialog, returns the user chosen export destination file
    // and target appserver when done
    public Map showExportPanel() {
        
        // When called off the event thread, the same method is rerun on it and the caller blocks
        // for the result. Failures come back as RuntimeException carrying only the message.
        if (!SwingUtilities.isEventDispatchThread()) {
            Throwable x = null;
            final Map[] result = new Map[1];
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        result[0] = showExportPanel();
                    }
                });
            } catch (InterruptedException e) {
                x = e;
            } catch (InvocationTargetException e) {
                x = e;
            } finally {
                if (x != null) {
                    throw new RuntimeException(x.getLocalizedMessage());
                }
            }
            return result[0];
        }
        
        // define action listener to handle the file chooser's approve and cancel buttons
        ActionListener chooserButton = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                
                // These strings match JFileChooser.APPROVE_SELECTION and CANCEL_SELECTION.
                if(evt.getActionCommand().equals("ApproveSelection")) {
                    
                    // retVals is cleared first so the map never mixes keys from an earlier attempt
                    // or a cancel.
                    retVals.clear();
                    
                    doApprove();
                    
                    // do the handling of the OK action
                    // fill the return map table with the user's selections
                    retVals.put(USER_OK, new Boolean(true));
                    retVals.put(EXPORT_FILE, theJarFile);
                    retVals.put(APPSERVER, target);
                    
                    if(LogFlags.debug) {
                        
                        String jarName = new String();
                        String defSvr = new String();
                        
                        if(theJarFile != null)
                            jarName = theJarFile.getName()
                            + "." + theJarFile.getNameExt();
                        
                        if(target != null)
                            defSvr = ((Server) target).getDisplayName();
                        
                        LogFlags.lgr.putLine(7, LogFlags.module,
                        7, 1,
                        "showExportPanel() save action:  "
                        + "theJarFile = " + jarName
                        + ", target = " + defSvr);
                    }
                    // doApprove sets done only on success. Otherwise the dialog stays open so the
                    // user can pick again, though the map already holds this attempt's values.
                    if(done) {
                        dialog.hide();
                    }
                    
                    
                } else if (evt.getActionCommand().equals("CancelSelection")) {
                    
                    // cancel - do nothing
                    retVals.clear();
                    retVals.put(USER_OK, new Boolean(false));
                    
                    done = true;
                    dialog.hide();
                }
            }
        };
        
        if(LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "ExportPanel start");
        }
        
        
        
        // add the action listener for the 2 buttons I want to act
        // and ignore all the rest of the buttons
        fc.addActionListener(chooserButton);
        
        // This panel, which holds the file chooser, becomes the dialog's content.
        DialogDescriptor descriptor = new DialogDescriptor(
        this,
        NbBundle.getMessage(getClass(), "LBL_Location_and_Appserver"));
        // the dialog's only option is an invisible button;
        // the file chooser supplies the visible buttons
        JComponent hiddenOption = new JButton();
        // The option list only holds an invisible button, so the dialog shows no buttons of its
        // own and the chooser's approve and cancel buttons are the only ones visible.
        hiddenOption.setVisible(false);
        ((NotifyDescriptor) descriptor).setOptions(
        new Object[] { hiddenOption });
        // create the dialog
        dialog = TopManager.getDefault().createDialog(descriptor);
        // listen for the cancel (close window) option
        dialog.addWindowListener(new WindowAdapter() {
            // Closing the window counts as a cancel. The surrounding loop sees done and stops
            // reopening the dialog.
            public void windowClosing(WindowEvent e) {
                // do nothing
                retVals.clear();
                retVals.put(USER_OK, new Boolean(false));
                done = true;
            }
        });
        
        
        // set default to location and name of the file on disk for
        // the module being exported
        File f = NbClassPath.toFile(primaryFile);
        
        
        // may be null
        if(f != null) {
            // A file passed here makes the chooser open in that file's parent directory.
            fc.setCurrentDirectory(f);
            
            if(LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                7, 1,
                "Setting curr directory: " + f.getAbsolutePath()
                + ", " + "path = " + f.getParent() );
            }
        }
        
        fc.setDialogTitle(NbBundle.getMessage(getClass(), "LBL_Location_and_Appserver"));
        fc.addChoosableFileFilter(new JarFilter());
        
        if(f != null) {
            // The default name is the module's base name plus the extension, placed next to the
            // module's file on disk. For example, "Foo" in /src with ".jar" gives /src/Foo.jar.
            File newFile
            = new File(f.getParent() + File.separator + primaryFile.getName() + extension);
            
            if(LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module,
                7, 1,
                "Setting default file: " + newFile.getAbsolutePath() );
            }
            
            fc.setSelectedFile(newFile);
        }
        
        // The selection mode is set last, after the default file is placed.
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // show the dialog
        // loop if user doesn't respond correctly
        
        while(!done) {
            // show() blocks for a modal dialog, so the loop only reopens it if the dialog was
            // hidden without done being set.
            dialog.show();
        }
        
        // return results of dialog
        return retVals;
    }
    
    
    // This method does the processing when the user approves the selection
    private void doApprove() {
        
        // 1.  ensure getting an absoluote path
        File currDir = fc.getCurrentDirectory();
        
        if(LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "doApprove() start: current directory " + currDir.getAbsolutePath());
        }
        
        File selFile = fc.getSelectedFile();
        
        // A relative selection is resolved against the chooser's current directory so a typed
        // relative name becomes absolute.
        if(!selFile.isAbsolute())
            selFile = new File(currDir.getAbsolutePath(), selFile.getPath());
        
        if(LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "doApprove() selected file " + selFile.getAbsolutePath());
        }
        // 2.  Add the correct extension if missing
        String newName = null;
        
        // 3.  check if it ends in a "."- e.g. "File.";  don't know how
        //      that can happen, but just in case
        newName = selFile.getAbsolutePath();
        // Trailing dots are removed before the extension is added. For example, "/a/Foo.." becomes
        // "/a/Foo.jar".
        if( newName.endsWith(".") ) {
            // strip all of the '.' characters from the end
            while( newName.endsWith(".") ) {
                newName = newName.substring( 0, newName.length()-1 );
            }
            // add the default extension
            newName = newName + extension;
        }
        
        // 4.  check for a 'naked' name without an extension
        if( newName.lastIndexOf('.') == -1){
            // add the default extension
            newName = newName + extension;
        }
        
        // 5.  instantiate the File object with the fully qualified name
        File newFile = new File(newName);
        
        if(LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "doApprove() " + "newFile name = " + newFile.getName());
        }
        
        // Not sure if this is possible, if it is, how to handle it?
        if (newFile.isDirectory()) {
            // A directory is refused without setting done, so the dialog reopens.
            return;
        }
        
        File f = newFile.getParentFile();
        LocalFileSystem lfs = new LocalFileSystem();
        try {
            // The file system rooted at the parent lets the lookup further down find the new file
            // when no mounted file system contains it.
            lfs.setRootDirectory(f);
        } catch (PropertyVetoException e) {
            TopManager.getDefault().notify(new NotifyDescriptor.Exception(e,
            packagingBundle.getString("TXT_Cannot_Set_Parent_Dir") + newFile));
            return;
        } catch (IOException e) {
            TopManager.getDefault().notify(new NotifyDescriptor.Exception(e,
            MessageFormat.format(packagingBundle.getString("TXT_Cannot_Set_Default_Dir"), new Object[] {f.getPath()}) ));
            return;
        }
        // If the file exits, delete it (if that is ok with the user)
        if (newFile.exists()) {
            // Declining the overwrite returns without setting done, so the user can choose another
            // name.
            if (TopManager.getDefault().notify(new NotifyDescriptor.Confirmation(
            MessageFormat.format(packagingBundle.getString("TXT_Replace_Existing_File"), new Object[] {newFile.getName()}),
            packagingBundle.getString("TXT_Confirm_Overwrite")))
            != NotifyDescriptor.YES_OPTION) {
                return;
            } else {
                try {
                    // Deleting first means createNewFile below makes a new empty file. If it is
                    // not deleted, the old file stays in place and createNewFile returns false
                    // quietly.
                    deleteFile(newFile);
                } catch (SecurityException e) {
                    TopManager.getDefault().notify(new NotifyDescriptor.Exception(e,
                    packagingBundle.getString("TXT_Cannot_Delete_File") + newFile));
                    return;
                }
            }
        }
        
        try {
            newFile.createNewFile();
        } catch (IOException e) {
            // A creation failure is reported but processing continues; the lookups below decide
            // whether approval succeeds.
            TopManager.getDefault().notify(new NotifyDescriptor.Exception(e, e.getMessage()));
        }
        // convert the java.io.File to a FileObject
        theJarFile = getFileObjectFromFile(newFile);
        if(theJarFile == null) {
            // fall back to a lookup in a file system rooted
            // at the file's parent directory
            theJarFile = ((AbstractFileSystem)lfs).findResource(newFile.getName());
        }
        
        // Without a FileObject, done stays false and the dialog is shown again.
        if(theJarFile == null) {
            // no FileObject could be found for the new file
            return;
        }
        // record the selected appserver (null if none was chosen)
        target = getSelectedAppServer();
        
        if(LogFlags.debug) {
            if(target != null )
                LogFlags.lgr.putLine(7, LogFlags.module,
                7, 1,
                "ExportPanel target " + ((Server) target).getDisplayName());
            else
                LogFlags.lgr.putLine(7, LogFlags.module,
                7, 1,
                "ExportPanel target is null");
        }
        
        // done is set only on the full success path. Every early return above leaves the dialog
        // open.
        done = true;
    }
    
    /**
     * Deletes through the data object first so the IDE sees the removal, then falls back to
     * deleting the plain file.
     */
    private static void deleteFile(File f) {
        FileObject fo = getFileObjectFromFile(f);
        if (fo != null) {
            try {
                DataObject.find(fo).delete();
                return;
            } catch (DataObjectNotFoundException e) {
            } catch (IOException e) {
            }
        }
        if (f.exists()) {
            f.delete();
        }
    }
    // convenience method to map from a normal File back to a FileObject
    // XXX  not sure how to make the rootDir for the AbstractFileSystem,
    // if possible,  then this can lookup directly in that sub tree
    public static FileObject getFileObjectFromFile(File fn) {
        
        // This relies on a LocalFileSystem's display name being its root path. The +1 skips the
        // separator after the root, and backslashes become the '/' separators that findResource
        // expects.
        String fn_str = fn.getAbsolutePath();
        Enumeration fsEnum = TopManager.getDefault().getRepository().getFileSystems();
        
        while(fsEnum.hasMoreElements() ) {
            FileSystem fs = (FileSystem)fsEnum.nextElement();
            
            // Hidden file systems are skipped. The first matching root wins even if findResource
            // returns null.
            if(fs instanceof LocalFileSystem && !fs.isHidden() ) {
                // get the root directory
                String rootName =
                fs.getDisplayName();
                // check if the absolute path to the file starts with this root string
                if( fn_str.startsWith(rootName) ) {
                    try {
                        FileObject fo
                        // strip the rootName from the path
                        = fs.findResource(fn_str.substring(rootName.length() + 1).replace('\\', '/'));
                        return fo;
                        
                    } catch(IndexOutOfBoundsException x) {
                        // cycle to next file system
                    }
                }
            }
        }
        
        if(LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module,
            7, 1,
            "ExportPanel.getFileObjectFromFile: unable to find a FileObject for:  " + fn_str);
        }
        // didn't find one
        return null;
    }
    
    
    
    // File chooser filter for all files that can be exported with this GUI
    private static class JarFilter extends FileFilter {
        
        
        /**
         * The name test has no dot, so any name ending in "jar", "ear" or "war" is shown, not just
         * those extensions.
         */
        private String desc = new String(packagingBundle.getString("TXT_Filter_All_Jar_Files"));
        
        
        
        public JarFilter( ) {
        }
        
        // everything is filterable, my job is to now which files
        // can actually be archived (.ear, .jar, .war only)
        public boolean accept(File f) {
            // directories are always visible
            if(f.isDirectory())
                return true;
            else if( f.getName().endsWith("jar")
            || f.getName().endsWith("ear")
            || f.getName().endsWith("war"))
                return true;
            else
                return false;
        }
        
        public String getDescription() {
            return desc;
        }
    }
}
