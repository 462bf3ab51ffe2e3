package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2EEJarDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import org.netbeans.modules.jarpackager.DataObjectListEditor;
import org.netbeans.modules.jarpackager.JarContent;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.JarFileSystem;
import org.openide.loaders.DataObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
*  This editor selects the extra files to be included in a J2EE module jar.
*/

public class JarContentCustomPanel extends org.netbeans.modules.jarpackager.DataObjectListEditor
        implements EnhancedCustomPropertyEditor {

  private static final ResourceBundle bundle =
          NbBundle.getBundle (JarContentCustomPanel.class);

  private JarContentEditor jce;
  private JarContent jc;
  private ExtraFiles ef;

  public JarContentCustomPanel(JarContentEditor je, String helpContext){
    super();
    jce = je;
    // The editor value must be an ExtraFiles; the superclass edits only its JarContent, which
    // getPropertyValue writes back.
    ef = (ExtraFiles) je.getValue();
    jc = ef.getJarContent();
    super.setValue(jc);
    makeAccessible();

    HelpCtx.setHelpIDString(this, helpContext);
  }

  private void makeAccessible() {
    // Making it accessible
    super.sourcePanel.setToolTipText(bundle.getString("LBL_Select_extra_files")); // NOI18N
    super.jPanel3.setToolTipText(bundle.getString("LBL_Select_extra_files")); // NOI18N
    super.sourceExplorer.setToolTipText(bundle.getString("LBL_Select_extra_files")); // NOI18N
    super.chosenContentPanel.setToolTipText(bundle.getString("LBL_Select_files_to_remove")); // NOI18N
    super.chosenContent.setToolTipText(bundle.getString("LBL_Select_files_to_remove")); // NOI18N
    // Each mnemonic is the first character of its bundle string, so an empty string there throws.
    super.addButton.setMnemonic(bundle.getString("LBL_AddButtonMnemonic").charAt(0)); // NOI18N
    super.removeButton.setMnemonic(bundle.getString("LBL_RemoveButtonMnemonic").charAt(0)); // NOI18N
    super.clearButton.setMnemonic(bundle.getString("LBL_ClearButtonMnemonic").charAt(0)); // NOI18N
  }

  /**
  * Return the value that the editor has constructed based on user action.
  * This may be called by PropertySheetTable, or another client, to obtain
  * the constructed value.
  */
  public Object getPropertyValue() throws IllegalStateException {
    // Store the chosen content in the extra files value
    jc = (JarContent) super.getValue();
    ef.setJarContent(jc);
    return ef;
  }

  /**
  * Handles selection changes in the source explorer instead of the
  * superclass: the add button is enabled only when every selected
  * node may be added.
  */
  public void propertyChange(PropertyChangeEvent evt) {
    // Only changes to the selected nodes are handled; the add button is enabled only when every
    // selected node passes okToAdd, and an empty selection leaves it enabled.
    if (evt.getPropertyName().equals("selectedNodes")) {
    // NOI18N
      Node [] selected = super.sourceExplorer.getExplorerManager().getSelectedNodes();
      boolean addAll = true;
      for (int i = 0; i < selected.length; i++) {

        if (!okToAdd((DataObject)selected[i].getCookie( DataObject.class))) {
          addAll = false;
          break;
        }
      }
      // turn on add button if all the nodes are addable
      super.addButton.setEnabled(addAll);
    }
  }


  /**
  * Returns false for null, for J2EE modules, jars and applications,
  * for ear files and for enterprise bean and web data objects;
  * true otherwise.
  */
  boolean okToAdd(DataObject dobj) {
    // Nodes with no DataObject cookie arrive here as null and block adding.
    if (dobj == null)
        return false;
    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 5,
        "JarContentCustomPanel::okToAdd() - " + dobj.getClass().getName());
    if (dobj instanceof J2eeDataObject)
        return false;

    if (dobj instanceof J2EEJarDataObject)
        return false;
    if (dobj.getCookie( com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie.class) != null)
        return false;
    // The final checks compare exact class names, so subclasses of these classes are not excluded.
    if (dobj.getPrimaryFile().hasExt("ear"))
        return false;
    String clazz = dobj.getClass().getName();
    if (clazz.equals("com.sun.forte4j.j2ee.ejb.EJBeanDataObject"))
        return false; // NOI18N
    if (clazz.equals("org.netbeans.modules.web.context.WebInfObject"))
        return false; // NOI18N
    if (clazz.equals("org.netbeans.modules.web.context.WebContextObject"))
        return false; // NOI18N
    if (clazz.equals("org.netbeans.modules.web.core.jsploader.JspDataObject"))
        return false; // NOI18N
    if (clazz.equals("org.netbeans.modules.web.ie.JspDataObjectIE"))
        return false; // NOI18N
    return true;
  }


  protected void addButtonActionPerformed(ActionEvent evt) {
    Node [] sel = super.sourceExplorer.getExplorerManager().getSelectedNodes();
    DataObject thisDO = (DataObject) super.sourceExplorer.getExplorerManager().
            getRootContext().getCookie( DataObject.class);

    // every selected node must be confirmed before anything is added
    for (int i=0; i<sel.length;i++) {
      if (!checkDataObjectAdd((DataObject)sel[i].getCookie( DataObject.class)))
          return;
    }
    super.addButtonActionPerformed(evt);
  }

  /**
   * Asks for confirmation only when the selection is the root of a jar filesystem; an invalid file
   * state refuses the add without asking.
   */
  public boolean checkDataObjectAdd(DataObject dobj) {
    FileObject f = dobj.getPrimaryFile();
    try {
      if (f.isRoot() && (f.getFileSystem() instanceof JarFileSystem )) {
        NotifyDescriptor.Confirmation c = new NotifyDescriptor.Confirmation(
                bundle.getString("MSG_AddingJarFilesystem"),
                NotifyDescriptor.OK_CANCEL_OPTION);
        Object response = TopManager.getDefault().notify(c);
        return (response == NotifyDescriptor.OK_OPTION);
      } else {
        return true;
      }
    } catch (FileStateInvalidException e) {
      return false;
    }
  }

  /**
  * set model and renderers for the chosen content table, hide the
  * unused panels and set min size for the source explorer
  */
  public void initializeChosenContentTable() {
    // Replaces the superclass model with a single-column model and keeps this panel listening for
    // table changes.
    super.model  = new EJBMMemberListModel();
    super.chosenContent.setModel(super.model);
    super.model.addTableModelListener(this);

    super.chosenContent.setDefaultRenderer( org.netbeans.modules.jarpackager.ContentMember.class,
            new DataObjectListEditor.ContentMemberTableRenderer());
    DataObjectListEditor.ContentMemberTableRenderer tblRenderer =
            new DataObjectListEditor.ContentMemberTableRenderer();
    tblRenderer.setToolTipText(bundle.getString("HINT_Extra_Files")); // NOI18N
    super.chosenContent.getColumnModel().getColumn(0).setCellRenderer(tblRenderer);

    // Hides the superclass panels that this editor does not use.
    super.jPanel2.setVisible(false);
    super.jPanel1.setVisible(false);
    super.sourceExplorer.setMinimumSize(new Dimension(200, 250));
  }

  static class EJBMMemberListModel extends DataObjectListEditor.ContentMemberListModel {
    public int getColumnCount() {
      return 1;
    }

    public String getColumnName(int col) {
      return bundle.getString("LBL_Extra_Files_Column"); // NOI18N
    }

  }

  /** Filter node that does not delegate its display name to the original node */


  static final class XDataNode extends FilterNode {

    private final JarContentCustomPanel owner;

    public XDataNode(JarContentCustomPanel panel, Node fonode) {
      super(fonode);
      this.owner = panel;
      super.disableDelegation(12);
    }

  }


}
