/*
 * Edits the list of extra file references (FileRefs) attached to a web service data node. The
 * inline view paints a count message, greyed when the node is read-only, and only a writable node
 * offers the custom panel. setValue keeps the FileRefs, and getCustomEditor gives a clone of it to
 * the nested panel. The panel resolves each reference to a FileObject through the default
 * Repository and fills a JarContent for the user to edit. When the property sheet asks for the
 * value, the panel turns the chosen content back into FileRef entries and writes them into the
 * FileRefs it was given.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.editors.JarContentEditor;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRefs;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.DefaultTableCellRenderer;

import org.netbeans.modules.jarpackager.ContentMember;
import org.netbeans.modules.jarpackager.ContentMemberList;
import org.netbeans.modules.jarpackager.DataObjectListEditor;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Property editor for xmls-jar element
 */
public class WSJarContentEditor extends JarContentEditor
{

  /**
   * Kept so each custom panel made by getCustomEditor gets the same help id the superclass was
   * built with.
   */
  private String helpID;
  private XMLServiceDataNode node;
  private WebService xmls;
  /**
   * Last value passed to setValue; getCustomEditor clones it, so setValue must have run before the
   * custom editor is requested.
   */
  private FileRefs fileRefs;

  /**
   * Creates new WSJarContentEditor.
   *
   * @param node data node holding the xmls
   * @param helpID java help id string
   */
  public WSJarContentEditor(XMLServiceDataNode node, String helpID)
  {
    super(helpID);
    this.node = node;
    this.xmls = node.getXmlService();
    this.helpID = helpID;
  }

  public void paintValue(Graphics gfx, Rectangle box)
  {
    // Read-only nodes are painted in gray through the superclass's three-argument paintValue,
    // matching supportsCustomEditor, which then refuses the custom panel.
    if (node.isReadOnly())
    {
      super.paintValue(gfx, box, java.awt.Color.GRAY);
    }
    else
    {
      super.paintValue(gfx, box);
    }
  }

  /**
   * Call getPaintableString() to get the string which will be painted inside the text rectangle.
   * May override to modify the paintable string.
   */
  protected String getPaintableString()
  {
    String ret;
    try
    {
      // Reads the value from getValue rather than the field, and the local variable shadows the
      // field of the same name.
      FileRefs fileRefs = (FileRefs) this.getValue ();
      int numExtraFiles = fileRefs.sizeFileRef ();
            
      // Zero and one each have a fixed message; any larger count uses the ViewClasses_Some
      // pattern, so 3 references format that pattern with the number 3.
      if (numExtraFiles == 0)
      {
        ret = NbBundle.getMessage(JarContentEditor.class, "ViewClasses_Zero");
      }
      else if (numExtraFiles == 1)
      {
        ret = NbBundle.getMessage(JarContentEditor.class, "ViewClasses_One");
      }
      else
      {
        ret = MessageFormat.format(NbBundle.getMessage(JarContentEditor.class, "ViewClasses_Some"),  new Object[]{new Integer(numExtraFiles)});
      }
    }
    catch (Exception e)
    {
      // Any failure, such as a null value or a value that is not FileRefs, becomes painted text
      // instead of an exception thrown out of painting.
      ret = "Exception: " + e.getClass () + ":" + e.getMessage ();
    }
    return ret;
  }

  public void setValue(Object obj)
  {
    super.setValue(obj);
    fileRefs = (FileRefs) obj;
  }

  public boolean supportsCustomEditor()
  {
    // The custom panel is offered only while the node is writable.
    return (!node.isReadOnly());
  }

  /**
   * Retrieve a custom editor for the property.
   */
  public Component getCustomEditor()
  {

    // The panel edits a clone, and getPropertyValue later returns that same cloned object with its
    // new entries.
    return new WSJarContentCustomPanel(this, (FileRefs)fileRefs.clone(), helpID);

  }

  /**
   * Custom editor for a WebService extra content file references.
   */
  static class WSJarContentCustomPanel extends DataObjectListEditor implements EnhancedCustomPropertyEditor
  {

    WSJarContentEditor ed;
    String helpID;

    JarContent jarContent;
    FileRefs fileRefs;

    /**
         * Creates new WSJarContentCustomPanel
         */
    public WSJarContentCustomPanel(WSJarContentEditor ed, FileRefs fileRefs, String helpID)
    {
      super();

      this.helpID = helpID;
            
      // Runs before the fields below are set because it only sets tooltips and mnemonics on
      // widgets inherited from DataObjectListEditor.
      makeAccessible();
            
      this.fileRefs = fileRefs;
      jarContent = new JarContent();
      // The content is filled before setValue so the editor opens showing the existing references.
      populateJarContent(fileRefs);
      setValue(jarContent);

      HelpCtx.setHelpIDString(this, helpID);

    }

    private void populateJarContent(FileRefs fileRefs)
    {
      if (fileRefs != null)
      {
        FileRef[] fileRefArray = fileRefs.getFileRef();
        for (int i = 0; i < fileRefArray.length; i++)
        {
          FileRef file = fileRefArray[i];
          // A reference that find cannot resolve is skipped, so it is absent from the FileRefs
          // written back by getPropertyValue.
          FileObject fo = Repository.getDefault().find(file.getPackageName(), file.getSimpleName(), file.getExtension());
          if (fo != null)
            jarContent.putFile(fo);
        }
      }
    }

    /**
     * Resource keys for this panel are looked up in the bundle of JarContentCustomPanel, not in
     * this class's own bundle.
     */
    private Class getCopiedClass()
    {
      return com.sun.forte4j.j2ee.lib.editors.JarContentCustomPanel.class;
    }
        
    /**
     * Initializes the accessible names and descriptions, etc for assistive technology
     */
    private void makeAccessible()
    {
      sourcePanel.setToolTipText(NbBundle.getMessage (getCopiedClass(), "LBL_Select_extra_files")); //NOI18N
      jPanel3.setToolTipText(NbBundle.getMessage (getCopiedClass(), "LBL_Select_extra_files"));  //NOI18N
      sourceExplorer.setToolTipText(NbBundle.getMessage (getCopiedClass(), "LBL_Select_extra_files"));  //NOI18N
      chosenContentPanel.setToolTipText(NbBundle.getMessage (getCopiedClass(), "LBL_Select_files_to_remove")); //NOI18N
      chosenContent.setToolTipText(NbBundle.getMessage (getCopiedClass(), "LBL_Select_files_to_remove")); //NOI18N
      // Each mnemonic is the first character of its bundle message.
      addButton.setMnemonic(NbBundle.getMessage(getCopiedClass(), "LBL_AddButtonMnemonic").charAt(0)); //NOI18N
      removeButton.setMnemonic(NbBundle.getMessage(getCopiedClass(), "LBL_RemoveButtonMnemonic").charAt(0)); //NOI18N
      clearButton.setMnemonic(NbBundle.getMessage(getCopiedClass(), "LBL_ClearButtonMnemonic").charAt(0)); //NOI18N
    }

    /**
     * Builds the list of files to store: entries that are not ContentMember objects, have no valid
     * DataObject, or are filesystem roots are dropped. A Java source is replaced by its compiled
     * classes, and contributes nothing when getCompiledClasses returns null.
     */
    private List getValidFileObjects(ContentMemberList contentList)
    {
      List validFileObjects = new ArrayList();
      for (int ii = 0; ii < contentList.size(); ii++)
      {
        Object obj = contentList.get(ii);
        if (obj instanceof ContentMember)
        {
          ContentMember member = (ContentMember) obj;
          DataObject dobj = member.getDataObject();
          if (dobj != null && dobj.isValid())
          {
            if (dobj instanceof JavaDataObject)
            {
              Collection compiledClasses = ((JavaDataObject) dobj).getCompiledClasses();
              if (compiledClasses != null)
              {
                validFileObjects.addAll(compiledClasses);
              }
            }
            else
            {
              FileObject fo = dobj.getPrimaryFile();
              if (fo != null && !fo.isRoot())
              {
                validFileObjects.add(fo);
              }
            }
          }
        }
      }
      return validFileObjects;
    }

    private FileRef[] getFileRefsFromJarContent(JarContent jarContent)
    {
      ContentMemberList contentList = jarContent.getContentList();
      List validList = getValidFileObjects(contentList);
      FileRef[] fileRefs = new FileRef[validList.size()];
      for (int ii = 0; ii < validList.size(); ii++)
      {
        FileObject fo = (FileObject) validList.get(ii);
        FileRef file = new FileRef();
        // A folder gets only a package name, with simple name and extension left unset; a null
        // package name becomes the empty string.
        if (fo.isFolder())
        {
          String packageName = fo.getPackageName('.');
          if (packageName == null)
          {
            packageName = "";
          }
          file.setPackageName(packageName);
        }
        else
        {
          FileObject parent = fo.getParent();
          // For a file a/b/Foo.class the reference becomes package "a.b", name "Foo", extension
          // "class"; a file with no parent gets the empty package.
          file.setPackageName(parent != null ? parent.getPackageName('.') : "");
          file.setSimpleName(fo.getName());
          file.setExtension(fo.getExt());
        }
        fileRefs[ii] = file;
      }
      return fileRefs;
    }

    /**
     * @return Object The file references chosen in the panel
     */
    public Object getPropertyValue() throws IllegalStateException
    {
      // Takes the content currently shown in the editor, converts it, and replaces the whole
      // FileRef array of the panel's FileRefs before returning that object.
      jarContent = (JarContent) this.getValue();
      FileRef[] files = getFileRefsFromJarContent(jarContent);
      fileRefs.setFileRef(files);
      return fileRefs;
    }

    /** handle changes to the explorer's selected nodes
     */
    public void propertyChange(PropertyChangeEvent evt)
    {

      // Only selection changes in the source explorer matter here; a null property name would
      // throw at this call.
      if (evt.getPropertyName().equals("selectedNodes"))
      { //NOI18N

        // determine whether the selected nodes can be added to the package
        Node[] selNodes = sourceExplorer.getExplorerManager().getSelectedNodes();
        // Add stays enabled only if every selected node has a DataObject accepted by okToAdd; an
        // empty selection leaves it enabled.
        boolean buttonEnabled = true;
        for (int ii = 0; ii < selNodes.length; ii++)
        {
          // A selected node without a DataObject cookie cannot be added.
          DataObject dataObj = (DataObject) selNodes[ii].getCookie(DataObject.class);
          if (dataObj == null || !okToAdd(dataObj))
          {
            buttonEnabled = false;
            break;
          }
        }
        addButton.setEnabled(buttonEnabled);
      }
    }

    /**
     * Rejects only filesystem roots, matching getValidFileObjects, which also drops root files.
     */
    protected boolean okToAdd(DataObject dataObj)
    {
      FileObject fo = dataObj.getPrimaryFile();
      if (fo != null && fo.isRoot())
        return false;
      else
        return true;
    }

    public void initializeChosenContentTable()
    {
      // Replaces the inherited table model with a one-column model, and the panel listens to it
      // for table changes.
      model = new EJBMMemberListModel(this);
      chosenContent.setModel(model);
      model.addTableModelListener(this);

      // set up our custom cell renderers

      chosenContent.setDefaultRenderer(ContentMember.class,
      new ContentMemberTableRenderer());
      // A second renderer carrying the tooltip is set directly on column 0, taking precedence over
      // the default renderer registered for ContentMember.
      DefaultTableCellRenderer rend = new ContentMemberTableRenderer();
      rend.setToolTipText(NbBundle.getMessage(getCopiedClass(), "HINT_Extra_Files")); //NOI18N
      chosenContent.getColumnModel().getColumn(0).setCellRenderer(rend);

      // hide the panels not used here
      jPanel2.setVisible(false);
      // Both side panels are hidden, leaving only the source explorer and the chosen-content
      // table.
      jPanel1.setVisible(false);
      // Keeps the explorer from collapsing below 200 by 250 pixels when the dialog is resized.
      sourceExplorer.setMinimumSize(new Dimension(200, 250));
    }

    /**
     * Table model that shows only the file column, reading its header text through the panel's
     * bundle class.
     */
    static class EJBMMemberListModel extends ContentMemberListModel
    {
      private final WSJarContentCustomPanel panel;
      EJBMMemberListModel (WSJarContentCustomPanel panel)
      {
        this.panel = panel;
      }

      public int getColumnCount() { return 1; } // just show file names, don't show package names
      public String getColumnName(int columnIndex)
      {
        // The header text comes from the same bundle as the panel's tooltips, through the panel
        // passed to the constructor.
        return NbBundle.getMessage(panel.getCopiedClass (), "LBL_Extra_Files_Column"); //NOI18N
      }
    }

  }

}
