/*
 * Edits resource environment references with an editor supplied by a subclass. Unlike the parent,
 * the table is filled from the property's current value. Each row editor wraps the base form in
 * the panel from a subclass-supplied EditableRefEditorHelper, which also takes part in setValue,
 * getValue, new-object creation and dialog closing.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public abstract class ResourceEnvRefSrvArrayEditor extends ResourceEnvRefArrayEditor {
    
    public ResourceEnvRefSrvArrayEditor(DD2 dd, boolean forCustomizer) {
	super(dd, forCustomizer);
    }
	
    protected abstract EditableRefEditorHelper getEditableRefEditorHelper();

    public Component getCustomEditor() {

    // getValue() must hold a ResourceEnvRef array (or null) for this cast to succeed.
    ResourceEnvRefSrvModel model = new ResourceEnvRefSrvModel(this,(ResourceEnvRef[]) getValue(), super.forCustomizer, super.dd); 
		

	DDTablePanel panel;

        panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
	HelpCtx.setHelpIDString(panel, this.dd.getResourceEnvRefHelpID());
	return panel;
    }
    private static class ResourceEnvRefSrvModel extends ResourceEnvRefModel {

    	/**
    	 * This field is set to the same dd object as the parent model's private dd, so that
    	 * getEditor can reach it.
    	 */
    	DD2 dd;
    	private final ResourceEnvRefSrvArrayEditor editor;
    	
		ResourceEnvRefSrvModel(ResourceEnvRefSrvArrayEditor editor, ResourceEnvRef[] array, boolean forCustomizer, DD2 dd) {
	    	super(dd,array,forCustomizer);
	    	this.editor = editor;
	    	this.dd = dd;
		}
		
		public DDTableModelEditor getEditor() {
			return new EditableResourceRefEditor(this, dd);
		}	
		private static class EditableResourceRefEditor extends ResourceEnvRefEditor {
			
			EditableRefEditorHelper helper;
			private final ResourceEnvRefSrvModel model;
			public EditableResourceRefEditor(ResourceEnvRefSrvModel model, DD2 dd){
				super(dd);
				this.model=model;
	   			// The helper is fetched once per row editor, from the outer array editor through
	   			// the model.
	   			this.helper = model.editor.getEditableRefEditorHelper();
			}
			
			public JPanel getPanel() {
				JPanel basic = super.getPanel();
				JPanel customPanel = helper.getPanel(basic);
				// The help ID set on the base form is copied onto the wrapper panel so help still
				// works once the panel is wrapped.
				HelpCtx hc = HelpCtx.findHelp(basic);
				if (hc != null) {
					HelpCtx.setHelpIDString(customPanel, hc.getHelpID());
				}
                return customPanel;
			}

			public void dialogClosed(boolean success) {
				helper.dialogClosed(success);
			}
			
			public void setValue(Object o) {
				// The base form fields are filled first, then the helper gets the same object.
				super.setValue(o);
				helper.setValue(o);
			}

			protected ResourceEnvRef createResourceEnvRef() {
				// The helper supplies the object, so the base getValue fills the helper's object
				// with name, description and type.
				return (ResourceEnvRef) helper.getNewObj();
			}

			
			public Object getValue() {
				// The filled reference goes through the helper, whose result becomes the row's
				// value.
				return helper.getValue(super.getValue());
			}
		}
	}
}
