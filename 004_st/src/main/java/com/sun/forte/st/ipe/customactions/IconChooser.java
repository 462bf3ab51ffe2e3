/*
 * Lets the user pick a GIF file as an action's icon and serves as a custom property editor. Only
 * directories and .gif files are listed, each GIF showing its own image as its icon, and listing
 * files marks the property environment valid again. getPropertyValue first commits any typed name
 * through the UI's approve action. It returns the chosen path, or else falls back to the map's
 * WizardData_iconpath and marks the environment invalid.
 */
package com.sun.forte.st.ipe.customactions;

import com.sun.forte.st.ipe.icons.IpeIcons;

import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/**
 * Class IconChooser creates a  file chooser that allows the user to browse for a GIF icon file.
 */

public class IconChooser extends JFileChooser
            implements EnhancedCustomPropertyEditor {

  private static String dotGif = ".gif";
  private static String slash = "/";
  /**
   * Supplies the fallback icon path, so it must be set before getPropertyValue reaches a fallback
   * return.
   */
  private HashMap map;
  private PropertyEnv propEnv = null;
 


  public IconChooser() {
    super();
    setFileView(new IconFileView(this));
    setFileFilter(new GifFilter(this));
    setAcceptAllFileFilterUsed(false);
    setMultiSelectionEnabled(false);
  } // public IconChooser()


  /**
   * Resets the property state to valid each time a file is tested, clearing an earlier invalid
   * mark.
   */
  public boolean accept(File f) {
    if (propEnv != null) {
      propEnv.setState(PropertyEnv.STATE_VALID);
    }
    if (f.isDirectory()) {
      return true;
    }
    if (IpeIcons.hasGifExtension(f)) {
      return true;
    }
    return false;
  } // public boolean accept(File f)


  public static class GifFilter extends FileFilter {
   
    private final IconChooser iconChooser;
   
    public GifFilter(IconChooser chooser) {
      iconChooser = chooser;
    }
    
    public boolean accept(File f) {
      if (f.isDirectory()) {
        return true;
      }
      if (IpeIcons.hasGifExtension(f)) {
        return true;
      }
      return false;
    }
      
    public String getDescription() {
      return ABundle.getText("LBL_GIFImages");
    }
  } // public static class GifFilter extends FileFilter


  public static class IconFileView extends FileView {

    private final IconChooser iconChooser;

    public IconFileView(IconChooser chooser) {
      iconChooser = chooser;
    }

    
    /**
     * Shows each GIF's own image as its icon, which means every listed GIF file is loaded; this
     * also resets the property state to valid.
     */
    public Icon getIcon(File f) {
      
      if (iconChooser.propEnv != null) {
        iconChooser.propEnv.setState(PropertyEnv.STATE_VALID);
      }
      if (IpeIcons.hasGifExtension(f)) {
        return new ImageIcon(f.getPath());
      }
      return null;
    }


    public String getTypeDescription(File f)  {
      return ABundle.getText("LBL_GIFImages");
    }
  } // public static class IconFileView extends FileView


  public void setMap(HashMap map) {
    this.map = map;
  }
  
  public void setPropertyEnv(PropertyEnv propEnv) {
    this.propEnv = propEnv;
  }

  public Object getPropertyValue() {

    // The approve action below commits a name typed into the text field so getSelectedFile sees
    // it. The cast requires a look and feel based on BasicFileChooserUI.
    String temp = null;
    
    ((BasicFileChooserUI) ((JFileChooser)this).getUI()).
                                  getApproveSelectionAction().actionPerformed(null);

    File selFile =((JFileChooser)this).getSelectedFile();

    if(selFile == null) {
      if (propEnv != null) {
        propEnv.setState(PropertyEnv.STATE_INVALID);
      }
      return  (String)map.get("WizardData_iconpath");
    }
    else {
    // Joins the current directory, "/" and the file name, so "/icons" and "run.gif" give
    // "/icons/run.gif".
    temp = new StringBuffer().append(getCurrentDirectory()).append(slash).append(
                            selFile.getName()).toString();
    }

    // A directory or a path that is not an existing file falls back to the map value only when a
    // property environment is set. Without one, the joined path is returned.
    if ((selFile.isDirectory() || !selFile.isFile()) && propEnv != null) {
      propEnv.setState(PropertyEnv.STATE_INVALID);
      return (String)map.get("WizardData_iconpath");
    }
    return temp;
  }
} // public class IconChooser extends JFileChooser implements EnhancedCustomPropertyEditor
