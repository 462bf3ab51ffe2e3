package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EnvEntry;
import com.sun.forte4j.j2ee.lib.editors.EnvEntryArrayEditor;
import com.sun.forte4j.j2ee.lib.editors.EnvEntryEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

/**
 * This subclass of EnvEntryArrayEditor provides support for editing
 * EnvEntry items through an EditableDDRefEditorHelper which wraps 
 * the list of environment entry items.
 */
public class EnvEntryAppSrvArrayEditor extends EnvEntryArrayEditor {

    // item being edited...
    EJBAppSrvItems envEntryItems;

    /**
     * The wrapped item list is kept so each table editor created later can hand it to its own
     * helper.
     */
    public EnvEntryAppSrvArrayEditor(EJBAppSrvItems envItems, DD dd, boolean forCustomizer) {
	super(dd, forCustomizer);
	envEntryItems = envItems;   // item used  to wrap the list for manipulation
    }


    /**
     * Return the customized editor.
     */
    public Component getCustomEditor() {
	// A new model is built on every call, so it always reflects the current property value rather
	// than an earlier snapshot.
	EnvEntryAppSrvModel model = 
            new EnvEntryAppSrvModel(envEntryItems,
			    (EnvEntry[])getValue(),  // ref list
			    forCustomizer,     // editable flag
                            dd);                // for getting NameTitle, help, etc..
	DDTablePanel p = new DDTablePanel(new SortableDDTableModel(model), toolTips);
        // Help..
        HelpCtx.setHelpIDString (p, dd.getEnvEntryHelpID());
	return p;
	
    }

    // ************************************************************************
    // inner model
    private static class EnvEntryAppSrvModel extends EnvEntryArrayEditor.EnvEntryModel {
        EJBAppSrvItems envItems;
        DD dd;
	
	EnvEntryAppSrvModel(EJBAppSrvItems items, EnvEntry[] refs, 
                boolean forCustomizer, DD dd) {
	    super(dd, refs, forCustomizer);
            this.envItems = items;
            this.dd = dd;
	}
        
	/**
	 * return an EnvEntryEditor backed by the wrapped item list
	 */
	public DDTableModelEditor getEditor() {
            // Each call returns a fresh editor sharing this model's item list.
            return new EditableEnvEntryEditor(this, dd);
        }
    
        
        // **********************************************************************
        private static class EditableEnvEntryEditor  extends EnvEntryEditor {

            // utility class use to manage list
            EditableDDRefEditorHelper helper;
            private final EnvEntryAppSrvModel model;

            public EditableEnvEntryEditor(EnvEntryAppSrvModel model, DD dd) {
                super(dd);
                this.model = model;
                // The helper is bound to the model's item list once, at construction.
                this.helper = 
                    new EditableDDRefEditorHelper(model.envItems);
            }
            
            // **************************************************************************
            public JPanel getPanel() {
                // The helper wraps the base panel, so the base panel must be built first.
                return helper.getPanel(super.getPanel());
            }

            public void dialogClosed(boolean okPressed) {
               helper.dialogClosed(okPressed);
            }


            /**
             * The base editor sees the value before the helper does, keeping both in step.
             */
            public void setValue(Object oref) {
                super.setValue(oref);
                helper.setValue(oref);
            }

            /**
             * return a new entry created by the helper.
             */
            protected EnvEntry createEnvEntry() {
                // New entries come from the helper, not from the base editor, so they belong to
                // the wrapped list.
                return (EnvEntry) helper.getNewObj();
            }

            
            /**
             * Return the edited value as processed by the helper.
             */
            public Object getValue() {
                // The base value is passed through the helper, which may replace it before it is
                // returned.
                return helper.getValue(super.getValue());
            }

        }
    }
}
