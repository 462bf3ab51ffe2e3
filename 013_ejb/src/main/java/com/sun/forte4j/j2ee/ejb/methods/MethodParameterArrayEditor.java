/*
 * Property editor for arrays of method parameters whose custom editor is a list panel kept in step
 * with the editor's value. setValue pushes a new array into the panel. The panel fires a property
 * change after each model change, and the editor's listener turns that back into setValue. The
 * flags ignoreEditor and ignorePanel stop each side from echoing the other's update. Adding or
 * editing a row opens a name/type dialog that checks types with a verifier received through
 * propertyChange and held in a static field, so every instance shares it.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.fields.NameTypePanel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JList;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.src.MethodParameter;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/** Custom editor for arrays of MethodParameter objects (ala
 * IndexedPropertyEditor).
 */

public class MethodParameterArrayEditor
    extends org.openide.explorer.propertysheet.editors.MethodParameterArrayEditor
    implements java.beans.PropertyChangeListener

{
    /**
     * Created lazily in getCustomEditor; while it is null, setValue only updates the stored value.
     */
    private MethodParameterArrayPanel p;

    /** Property name for the Verifier of the type of the field being edited.
     */
    public static final String PROP_VERIFIER = "Verifier";

    static final ResourceBundle bundle = NbBundle.getBundle(MethodParameterArrayEditor.class);

    /**
     * Base name for a new parameter; numeric suffixes are appended when it is already taken.
     */
    private static String fieldName = bundle.getString("LBL_NewField");

    /**
     * Static, so a verifier set through any editor's propertyChange is used by every later dialog;
     * null until such an event arrives.
     */
    private static InputVerifier typeVerifier;

    /**
     * True while setValue runs, so the change event the panel fires on reload is not fed back into
     * setValue.
     */
    boolean ignoreEditor;

    /**
     * True while the value comes from the panel, so setValue does not reload the panel with the
     * array it just fired.
     */
    boolean ignorePanel;

    @Override
    public void setValue(Object v) {
        ignoreEditor = true;

        // The flag is read before it is cleared, because it must be reset before super.setValue
        // while the reload decision still needs the caller's setting.
        boolean oldIgnore = ignorePanel;
        ignorePanel = false;

        super.setValue(v);

        // The panel is reloaded only when it exists and the new value did not originate from it.
        if (p != null & !oldIgnore)
            p.setMethodParameters((MethodParameter[]) v);
        ignoreEditor = false;
    }


    // PropertyChangeListener methods.
    public void propertyChange(PropertyChangeEvent e) {
        // Only verifier events are handled; the new verifier replaces the shared one for dialogs
        // opened afterwards.
        if (e.getPropertyName().
            equals(PROP_VERIFIER))
            typeVerifier = (InputVerifier) e.getNewValue();
    }

    @Override
    public java.awt.Component getCustomEditor() {
        if (p == null) {
            p = new MethodParameterArrayPanel();

            // The change fired by this initial load reaches no listener yet, because the listener
            // is added on the next statement.
            p.setMethodParameters((MethodParameter[]) getValue());

            p.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        // Trace: the user adds a row, modelChanged fires, and this listener raises
                        // ignorePanel and calls setValue, which raises ignoreEditor and skips
                        // reloading the panel.
                        if (!ignoreEditor &&
                            MethodParameterArrayPanel.PROP_METHOD_PARAMETERS.
                            equals(evt.getPropertyName())) {
                            ignorePanel = true;
                            setValue(evt.getNewValue());
                            ignorePanel = false;
                        }
                    }
                });
        }

        return p;
    }

    // Innerclasses ------------------------------------------------------------

    static class MethodParameterArrayPanel extends ObjectArrayPanel {
        public static final String PROP_METHOD_PARAMETERS = "methodParameters";

        /** The previously fired value, updated in modelChanged.
         */
        MethodParameter[] prevValue = new MethodParameter[0];

        public MethodParameterArrayPanel() {
            super();

            getListComponent().setCellRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    Component retValue = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Text is replaced only when the default renderer returned itself as the
                    // component.
                    if (retValue == this) {
                        setText(((MethodParameter)value).toString());
                    }
                    return retValue;
                }
            });

            getListComponent().getAccessibleContext().setAccessibleName(bundle.getString("ACS_ParamList"));
            getListComponent().getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_ParamListDesc"));
        }

        public MethodParameter[] getMethodParameters() {
            MethodParameter[] mParams = new MethodParameter[model.size()];
            model.copyInto(mParams);

            return mParams;
        }

        public void setMethodParameters(MethodParameter[] mParams) {
            // A fresh model replaces the old one instead of being cleared; a null array yields an
            // empty list.
            model = new DefaultListModel();

            if (mParams != null) {
                for (int i = 0; i < mParams.length; i++)
                    model.addElement(mParams[i]);
            }
            getListComponent().setModel(model);

            modelChanged();
        }

        @Override
        protected void modelChanged() {
            super.modelChanged();

            // Each call builds a new array, so later edits to the model never alter prevValue.
            MethodParameter[] newValue = getMethodParameters();
            firePropertyChange(PROP_METHOD_PARAMETERS, prevValue, newValue);

            prevValue = newValue;
        }

        @Override
        protected Object insertNewValue() {
            // A null default puts the dialog in add mode; the dialog returns null on cancel.
            return openInputDialog((MethodParameter)null);
        }

        @Override
        protected Object editValue(Object value) {
            return openInputDialog((MethodParameter)value);
        }

        protected MethodParameter openInputDialog(MethodParameter defaultValue) {
            final NameTypePanel input = new NameTypePanel();
            input.setCheckBox(bundle.getString("LBL_Final"), true,
                              bundle.getString("ACS_FinalDesc"));

            input.setTypeList(EJBConstants.RMI_PARAMETER);

            input.setTypeVerifier(typeVerifier);

            NotifyDescriptor nd = new NotifyDescriptor(
                input,
                bundle.getString("LAB_EnterParameter"),
                NotifyDescriptor.OK_CANCEL_OPTION,
                NotifyDescriptor.PLAIN_MESSAGE,
                null, null);

            // In add mode, a free name is picked: if base and base1 are both taken, the loop tries
            // base, then base1, then base2, and uses base2.
            if (defaultValue == null) {
                // focus the fieldName
                input.setFieldNameFocus(true);
                input.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_AddMethodParam"));

                // get list of current fields and find one not in use
                MethodParameter[] fields = getMethodParameters();
                boolean exists = false;
                String newName = fieldName;
                int index = 1;
                // Despite its name, exists becomes true once a name matching no current parameter
                // is found.
                while (!exists) {
                    boolean found = false;
                    for (int i=0;i<fields.length;i++) {
                        if (fields[i].getName().toString().equals(newName)) {
                            found=true;
                            break;
                        }
                    }
                    if (!found) {
                        exists = true;
                        input.setFieldName(newName);
                    } else {
                        newName =
                            fieldName + (index++);
                    }

                }
            } else {
                input.setFieldName(defaultValue.getName().toString());
                input.setFieldTypeName(defaultValue.getType().toString());
                // The checkbox is set to the existing parameter's final flag; a new parameter
                // starts with the checkbox as configured at creation.
                input.setCheckBox(defaultValue.isFinal());
                input.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_EditMethodParam"));
            }

            JButton cancelButton = new JButton(bundle.getString("LBL_Cancel"));
            // Focusing Cancel skips input verification, so the dialog can be dismissed while the
            // type field holds invalid text.
            cancelButton.setVerifyInputWhenFocusTarget(false);

            nd.setOptions (new Object[] {
                               NotifyDescriptor.OK_OPTION,
                               cancelButton
                           });

            // Any result other than OK, such as Cancel or closing the dialog, counts as cancel.
            boolean optionOk = (TopManager.getDefault().notify(nd) ==
                                NotifyDescriptor.OK_OPTION);

            MethodParameter param = null;
            // Cancel button - return null
            if (optionOk) {
                // create the parameter
                param = new MethodParameter(input.getFieldName(), Type.parse(input.getFieldTypeName()),
                                            input.isCheckBoxSelected());
            }
            return param;
        }
    }
}
