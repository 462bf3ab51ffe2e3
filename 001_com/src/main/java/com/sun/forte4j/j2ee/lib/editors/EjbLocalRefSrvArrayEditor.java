/*
 * Extends the local-reference array editor so that each row's edit dialog can carry
 * server-specific tabs. A subclass supplies an EditableRefEditorHelper, and the nested model's row
 * editor forwards panel building, value setting, dialog closing and value reading to that helper.
 * The custom editor is built as in the superclass, but with this model in place of the plain one.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

/** 
 * This is extension of DD.EjbLocalRefArray editor that accepts
 * EditableRefEditorHelper implementers and allows extension of this editor for serverspecific deployment tags
 */

public abstract class EjbLocalRefSrvArrayEditor extends EjbLocalRefArrayEditor {

    public EjbLocalRefSrvArrayEditor(DD2 dd, boolean forCustomizer) {
        super(dd, forCustomizer);
    }
    
    /**
     * Called each time a row editor is built, from the EditableEjbLocalRefEditor constructor.
     */
    protected abstract EditableRefEditorHelper getEditableRefEditorHelper();
    
    /* Returns property sheet using the server-specific editor */
    public Component getCustomEditor () {
        EjbLocalRefSrvModel model = new EjbLocalRefSrvModel (this, (EjbLocalRef [])getValue(), super.forCustomizer, super.dd);
        DDTablePanel panel= new DDTablePanel(new SortableDDTableModel(model), super.toolTips);
        HelpCtx.setHelpIDString(panel, super.dd.getEjbLocalRefHelpID());
        return panel;
    }
    
    private static class EjbLocalRefSrvModel  extends EjbLocalRefArrayEditor.EjbLocalRefModel {
        
        DD2 dd;
        private final EjbLocalRefSrvArrayEditor editor;
            
        EjbLocalRefSrvModel(EjbLocalRefSrvArrayEditor editor, EjbLocalRef [] ejbLocalRefs, boolean forCustomizer, DD2 dd) {
            super(dd, ejbLocalRefs, forCustomizer);
            this.editor = editor;
            this.dd=dd;
        }
            
        public DDTableModelEditor getEditor() {
            return new EditableEjbLocalRefEditor(this, dd);
        }

        private static class EditableEjbLocalRefEditor extends EjbLocalRefEditor {
            
            private final EjbLocalRefSrvModel model;
            
            /** Creates new EditableEjbLocalRefEditor */
            public EditableEjbLocalRefEditor(EjbLocalRefSrvModel model, DD2 dd) {
                super(dd);
                this.model = model;
                helper = model.editor.getEditableRefEditorHelper();
            }
            
            EditableRefEditorHelper helper;
            public JPanel getPanel() {
                JPanel orig = super.getPanel();
                // The helper returns orig when there are no extra panels, otherwise a new panel
                // holding tabs. The help ID found on orig is copied onto whatever is returned, so
                // help still works when the panel is wrapped.
                JPanel ret=helper.getPanel(orig);
                HelpCtx ctx=HelpCtx.findHelp(orig);
                if(ctx != null)
                    HelpCtx.setHelpIDString(ret, ctx.getHelpID());
                return ret;
            }
            
            public void dialogClosed(boolean ok_was_pressed) {
                helper.dialogClosed(ok_was_pressed);
            }
            
            public void setValue(Object obj) {
                super.setValue(obj);
                // The superclass editor gets the value first; the helper then takes its own copy
                // of the same object.
                helper.setValue(obj);
            }
            
            /**
             * New references come from the helper's copy rather than from DD2.
             */
            protected EjbLocalRef createEjbLocalRef() { return (EjbLocalRef)helper.getNewObj();}
            /**
             * The superclass value is merged into the helper's copy, the helper's panels are told
             * the dialog closed with OK, and the copy is returned.
             */
            public Object getValue() { return helper.getValue(super.getValue());}
            
        }
    }
}
