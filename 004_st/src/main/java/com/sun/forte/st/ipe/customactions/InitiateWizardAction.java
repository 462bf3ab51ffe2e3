package com.sun.forte.st.ipe.customactions;

import java.awt.Dialog;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Class InitiateWizardAction is the handler for the creation of the sequence of Wizard Panels.
 */
     
public class InitiateWizardAction extends CallableSystemAction {
  private CAWizardDescriptor wiz = null;
  private Dialog dlg = null;
  private static String dot = ".";
  public static String fileExt = "dbxaction";
  private static String baseName = "DbxCustomAction_";

  public void performAction() {
    // Construct the wizard panel

    wiz = new CAWizardDescriptor();
    dlg = TopManager.getDefault().createDialog(wiz);

    try {
      // show() runs on the event thread and this call waits until it returns, so the wizard result
      // is read only afterwards. An exception here is reported and no action is created.
      SwingUtilities.invokeAndWait(
        new Runnable() {
          public void run() {
             dlg.show();
          }
        }
      );
    } 
    catch(Exception e) {
      TopManager.getDefault().getErrorManager().notify(e);
      return;
    }

    // look at the return value of the wizard and act accoridngly
    if (wiz.getValue() == WizardDescriptor.FINISH_OPTION) {
      // Create new action from the acquired properties- either on the Menu
      // or on the Toolbar or on both

      HashMap map = createPropertyMap(wiz);
      try {
        DataFolder folderData = null;

        // The same map is written once per chosen folder. An IOException in the menu folder skips
        // the toolbar folder.
        if ((folderData = (DataFolder)wiz.getProperty("WizardData_menuFolder")) != null) {
          createNewCustomAction(map, folderData);
        }

        if ((folderData = (DataFolder)wiz.getProperty("WizardData_toolbarFolder")) != null) {
          createNewCustomAction(map, folderData);
        }
      }
      catch(IOException e) {
        TopManager.getDefault().getErrorManager().notify(e);
      }
    }
  }

  /**
   * These four keys are the ones CustomAction and IconChooser read back.
   */
  public HashMap createPropertyMap(CAWizardDescriptor wiz) {
    HashMap map = new HashMap(4);
    map.put("WizardData_name", (String)wiz.getProperty("WizardData_name"));
    map.put("WizardData_tooltip", (String)wiz.getProperty("WizardData_tooltip"));
    map.put("WizardData_iconpath", (String)wiz.getProperty("WizardData_iconpath"));
    map.put("WizardData_script", (String)wiz.getProperty("WizardData_script"));
    return map;
  }

  private void createNewCustomAction(final HashMap map, DataFolder folderData) 
                                    throws FileStateInvalidException, IOException {

    // Uses the lowest free number: with DbxCustomAction_1 and _2 present, the new file is
    // DbxCustomAction_3.dbxaction. Gaps left by deleted files are reused.
    int cnt = 1;
    FileObject primaryFile = null;

    primaryFile = ((DataObject)folderData).getPrimaryFile();

    // find a new file name for the new dbx custom action
    while (true) {
      primaryFile.getFileSystem();
      String fname = new String(baseName + cnt);
      if (primaryFile.getFileObject(fname, fileExt) == null) {
        break;
      }
      cnt++;
    } // while



    // One-element array so the anonymous AtomicAction can store the created file.
    final FileObject caFile[] = new FileObject[1];
    final String filePrefix = new String(baseName + cnt);


    final FileObject folder = primaryFile;

    

    // create and write the file within an AtomicAction:
    FileSystem fileSystem = folder.getFileSystem();
    // Creating and writing inside one atomic action lets the file system report them as a single
    // change. The lock is released even when the write fails.
    fileSystem.runAtomicAction(new FileSystem.AtomicAction() {
      public void run() throws IOException {
        caFile[0] = folder.createData(filePrefix, InitiateWizardAction.fileExt);
        FileLock lock = caFile[0].lock();
        try {
          OutputStream os = caFile[0].getOutputStream(lock);
          ObjectOutputStream oos = new ObjectOutputStream(os);
          try {
            oos.writeObject(map);
          }
          finally {
            os.close();
          }
        }
        finally {
          lock.releaseLock();
        }
      } // public void run() throws IOException
    }); // new FileSystem.AtomicAction()
  } // private void createNewCustomAction(final HashMap map, DataFolder folderData)
    //       throws FileStateInvalidException, IOException




  // The default name for the system action
  public String getName() {
    return ABundle.getText("LBL_CAWizardAction");
  }

  // The location of the icon for the action
  
  protected String iconResource () {
    return  "/com/sun/forte/st/ipe/icons/NewDbxActions.gif";
  }
    
  public HelpCtx getHelpCtx () {
    return new HelpCtx("Welcome_fdide_home");
  }
  
}
