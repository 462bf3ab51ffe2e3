/*
 * Builds the same EJB reference table as its parent, but the row editor is wrapped by an
 * EditableRefEditorHelper that a concrete subclass supplies. Each row editor asks the outer editor
 * for a helper when it is created. The helper wraps the editing panel, is told about dialog close
 * and new values, supplies new reference objects and post-processes the value read back.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

abstract public class EjbRefSrvArrayEditor extends EjbRefArrayEditor {
    protected abstract EditableRefEditorHelper getEditableRefEditorHelper();

    public EjbRefSrvArrayEditor(DD dd, boolean forCustomizer) {
        super(dd, forCustomizer);
    }

    public Component getCustomEditor() {
        // Passes this editor to the model so row editors can reach getEditableRefEditorHelper.
        EjbRefSrvModel model = new EjbRefSrvModel(this, (EjbRef[]) this.getValue(), forCustomizer, dd);

        DDTablePanel tablePanel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
                            
        HelpCtx.setHelpIDString(tablePanel, dd.getEjbRefHelpID());
        return tablePanel;
    }

    private static class EjbRefSrvModel extends EjbRefModel {
        private final EjbRefSrvArrayEditor editor;
        DD dd;

        EjbRefSrvModel(EjbRefSrvArrayEditor editor, EjbRef[] refs, boolean forCustomizer, DD dd) {
            super(dd, refs, forCustomizer);
            this.editor = editor;
            this.dd = dd;
        }

        public DDTableModelEditor getEditor() {
            return new EditableEjbRefEditor(this, dd);
        }

        private static class EditableEjbRefEditor extends EjbRefEditor {       
            private final EjbRefSrvModel model;
            EditableRefEditorHelper helper;

            public EditableEjbRefEditor(EjbRefSrvModel model, DD dd) {
                super(dd);
                this.model = model;
                helper = model.editor.getEditableRefEditorHelper();
            }

            public JPanel getPanel() {
                JPanel refPanel = super.getPanel();
                // The helper's panel is returned instead of the base panel; copying the base
                // panel's help ID onto it keeps context help working.
                JPanel thePanel = helper.getPanel(refPanel);
                HelpCtx help = HelpCtx.findHelp(refPanel);
                if (help != null) HelpCtx.setHelpIDString(thePanel, help.getHelpID());
                return thePanel;
            }

            public void dialogClosed(boolean save) {
                helper.dialogClosed(save);
            }

            public void setValue(Object obj) {
                // The base editor takes the value first, then the helper sees the same object.
                super.setValue(obj);
                helper.setValue(obj);
            }

            protected EjbRef createEjbRef() {
                return (EjbRef) helper.getNewObj();
            }

            public Object getValue() {
               // Whatever the base editor builds is passed through the helper, and the helper's
               // result is what the table receives.
               return helper.getValue(super.getValue());
            }
        }
    }
}
