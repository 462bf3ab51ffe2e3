/*
 * Provides a property editor for an array of security role references whose custom editor is a
 * sortable table panel, with rows edited through an editor that adds app-server-specific items.
 * getCustomEditor builds a new model from the server items, the customizer flag and the
 * descriptor, wraps it in SortableDDTableModel and DDTablePanel, and attaches the descriptor's
 * help ID. The model's row editor layers an EditableDDRefEditorHelper over the base
 * SecurityRoleRefEditor: the helper wraps the base panel, receives each value set and each dialog
 * close, supplies new row objects, and post-processes the value read back.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefArrayEditor;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefDD;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public class SecurityRoleRefAppSrvArrayEditor extends SecurityRoleRefArrayEditor {

    /**
     * Server-specific role items handed on to every model this editor creates, and from there to
     * each row editor's helper.
     */
    EJBAppSrvItems securityRoleItems;


    public SecurityRoleRefAppSrvArrayEditor(EJBAppSrvItems securityRoleItems, SecurityRoleRefDD dd, boolean forCustomizer) {
        super(dd, forCustomizer);
        this.securityRoleItems = securityRoleItems;
    }

    public Component getCustomEditor() {
        // The current value is cast to SecurityRoleRef[], so it must be that array type or null; a
        // fresh model and panel are built on each call.
        SecurityRoleRefAppSrvModel model = new SecurityRoleRefAppSrvModel(securityRoleItems, (SecurityRoleRef[])getValue(), forCustomizer, dd);
        DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
        HelpCtx.setHelpIDString(panel, dd.getSecurityRoleRefHelpID());
        return panel;
    }

    private static class SecurityRoleRefAppSrvModel extends SecurityRoleRefModel {
        EJBAppSrvItems securityRoleItems;
        SecurityRoleRefDD dd;

        SecurityRoleRefAppSrvModel(EJBAppSrvItems securityRoleItems, SecurityRoleRef[] refs, boolean forCustomizer, SecurityRoleRefDD dd) {
            super(dd, forCustomizer);
            this.securityRoleItems = securityRoleItems;
            this.dd = dd;
        }

        /**
         * Each call returns a new row editor bound to this model and its descriptor.
         */
        public DDTableModelEditor getEditor() {
            return new EditableSecurityRoleRefEditor(this, dd);
        }

        private static class EditableSecurityRoleRefEditor extends SecurityRoleRefEditor {
            EditableDDRefEditorHelper helper;
            private final SecurityRoleRefAppSrvModel ownerModel;
            public EditableSecurityRoleRefEditor(SecurityRoleRefAppSrvModel ownerModel, SecurityRoleRefDD dd) { 
                super(dd); 
                this.ownerModel = ownerModel;
                // The helper is built from the owning model's items, so all row editors of one
                // model draw on the same item source.
                this.helper  = new EditableDDRefEditorHelper(ownerModel.securityRoleItems); 
            }
            public JPanel getPanel() { 
                // The base panel is built first and then handed to the helper, whose returned
                // panel is the one shown.
                JPanel panel = super.getPanel(); 
                
                return helper.getPanel(panel); 
            }
            public void dialogClosed(boolean okPressed) { 
                helper.dialogClosed(okPressed); 
            }
            public void setValue(Object oref) { 
                // Base editor first, then helper, so both hold the same row object.
                super.setValue(oref); 
                helper.setValue(oref); 
            }
            protected SecurityRoleRef createSecurityRoleRef() { 
                // New rows come from the helper instead of the base editor; the cast means the
                // helper's object must be a SecurityRoleRef.
                return (SecurityRoleRef)helper.getNewObj(); 
            }
            public Object getValue() { 
                // The base editor's value is passed through the helper, and the helper's result is
                // what callers get.
                return helper.getValue(super.getValue()); 
            }
        }
    }
}
