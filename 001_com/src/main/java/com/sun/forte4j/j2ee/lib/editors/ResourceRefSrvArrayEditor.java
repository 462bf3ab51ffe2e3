/*
 * Server variant of the resource-reference array editor. Its table starts from the property's
 * current value, and its row dialog is extended by an EditableRefEditorHelper that each subclass
 * supplies. getCustomEditor hands this editor to a private model. The model's getEditor creates an
 * EditableResourceRefEditor, which fetches the helper from the outer editor. That editor then
 * delegates panel wrapping, new-object creation, value post-processing and dialog closing to the
 * helper.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public abstract class ResourceRefSrvArrayEditor extends ResourceRefArrayEditor {

  public ResourceRefSrvArrayEditor(DD dd, boolean forCustomizer) {
    super(dd, forCustomizer);
  }

  protected abstract EditableRefEditorHelper getEditableRefEditorHelper();

  public Component getCustomEditor() {
    // Rows come from this property editor's getValue, cast to ResourceRef[], not from
    // dd.getResourceRef() as in the parent.
    ResourceRefSrvModel model = new ResourceRefSrvModel(this,
                                                  (ResourceRef[])getValue(), forCustomizer, dd);

    DDTablePanel panel = new DDTablePanel(
                   new SortableDDTableModel(model), toolTips);

    HelpCtx.setHelpIDString(panel, dd.getResourceRefHelpID());
    return panel;
  }

  /**
   * Server version of refs bean.
   * Defines the getEditor() method using the EditableResourceRefEditor class.
   */
  private static class ResourceRefSrvModel extends ResourceRefArrayEditor.ResourceRefModel {

    DD dd;
    
    private final ResourceRefSrvArrayEditor editor;
    ResourceRefSrvModel(ResourceRefSrvArrayEditor editor, ResourceRef[] vals, 
                         boolean readOnly, DD dd) {
      super(dd, vals, readOnly);
      
      this.editor = editor;
      this.dd = dd;
    }

    @Override public DDTableModelEditor getEditor() {
      return new EditableResourceRefEditor(this, dd);
    }
    
    /**
     * Resource ref editor extended by the editor's EditableRefEditorHelper.
     */
    private static class EditableResourceRefEditor extends ResourceRefEditor {
    
      EditableRefEditorHelper helper;
      
      public EditableResourceRefEditor(ResourceRefSrvModel model, DD dd) {
        super(dd);
        
        // The helper is assigned only after super(dd) returns. This is safe because the base
        // constructor calls none of the overridden methods below.
        helper = model.editor.getEditableRefEditorHelper();
      }

      public JPanel getPanel() {
        JPanel panel = super.getPanel();
        
        JPanel newPan = helper.getPanel(panel);
        // The help ID set on the inner form is copied to the helper's wrapper panel, so help still
        // resolves when the wrapper is shown.
        HelpCtx ctx = HelpCtx.findHelp(panel);
        if (ctx != null)
          HelpCtx.setHelpIDString(newPan, ctx.getHelpID());
        
        return newPan;
      }
      
      public void dialogClosed(boolean ok) {
        helper.dialogClosed(ok);
      }

      public void setValue(Object o) {
        // The base form is filled first, then the helper receives the same object.
        super.setValue(o);
        helper.setValue(o);
      }
      
      /**
       * The base getValue calls this, so the fields are written onto the helper's object, which
       * helper.getValue then receives.
       */
      protected ResourceRef createResourceRef() {
        return (ResourceRef)helper.getNewObj();
      }
      
      public Object getValue() {
        return helper.getValue(super.getValue());
      }
    }
    
  }
  
}
