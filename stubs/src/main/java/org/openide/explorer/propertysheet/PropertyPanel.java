/* Stand-in for the host IDE's property panel: the editor of one property model, in place (text or choices) or its custom editor. */
package org.openide.explorer.propertysheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropertyPanel extends JPanel {

    public static final int PREF_READ_ONLY = 1;
    public static final int PREF_CUSTOM_EDITOR = 2;
    public static final int PREF_INPLACE = 4;
    public static final int PREF_INPUT_STATE = 8;

    private final PropertyModel model;
    private final int preferences;
    private PropertyEditor editor;

    public PropertyPanel(PropertyModel model, int preferences) {
        super(new BorderLayout());
        this.model = model;
        this.preferences = preferences;
        build();
    }

    public PropertyModel getModel() {
        return model;
    }

    public PropertyEditor getPropertyEditor() {
        return editor;
    }

    static PropertyEditor editorFor(Class editorClass, Class type) {
        if (editorClass != null) {
            try {
                return (PropertyEditor) editorClass.newInstance();
            } catch (Exception e) {
                // fall back
            }
        }
        return type == null ? null : PropertyEditorManager.findEditor(type);
    }

    private void build() {
        editor = editorFor(model.getPropertyEditorClass(), model.getPropertyType());
        if (editor == null) return;
        try {
            editor.setValue(model.getValue());
        } catch (InvocationTargetException e) {
            // leave the editor empty
        }
        if (editor instanceof ExPropertyEditor) {
            ((ExPropertyEditor) editor).attachEnv(PropertyEnv.create(null, new Object[] { model }));
        }
        editor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent ev) {
                try {
                    model.setValue(editor.getValue());
                } catch (InvocationTargetException e) {
                    org.openide.ErrorManager.getDefault().notify(e);
                }
            }
        });
        Component c;
        if ((preferences & PREF_CUSTOM_EDITOR) != 0 && editor.supportsCustomEditor()) {
            c = editor.getCustomEditor();
        } else if (editor.getTags() != null) {
            final JComboBox box = new JComboBox(editor.getTags());
            box.setSelectedItem(editor.getAsText());
            box.setEnabled((preferences & PREF_READ_ONLY) == 0);
            box.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    editor.setAsText((String) box.getSelectedItem());
                }
            });
            c = box;
        } else {
            final JTextField t = new JTextField(editor.getAsText(), 20);
            // a value whose editor gives no text (getAsText null) can't be typed, as in the host's panel
            t.setEditable((preferences & PREF_READ_ONLY) == 0 && editor.getAsText() != null);
            t.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    try {
                        editor.setAsText(t.getText());
                    } catch (IllegalArgumentException ex) {
                        t.setText(editor.getAsText());
                    }
                }
            });
            // what is typed is taken as soon as it reads as a value (a dialog's OK needs no Enter first)
            t.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
                public void insertUpdate(javax.swing.event.DocumentEvent e) {
                    take();
                }

                public void removeUpdate(javax.swing.event.DocumentEvent e) {
                    take();
                }

                public void changedUpdate(javax.swing.event.DocumentEvent e) {
                }

                private void take() {
                    try {
                        editor.setAsText(t.getText());
                    } catch (RuntimeException ex) {
                        // not a value yet
                    }
                }
            });
            c = t;
        }
        add(c, BorderLayout.CENTER);
        // in place, an editor with a custom editor also has "..." that opens it, as in the property sheet
        if ((preferences & (PREF_CUSTOM_EDITOR | PREF_READ_ONLY)) == 0 && editor.supportsCustomEditor()) {
            javax.swing.JButton b = new javax.swing.JButton("..."); // NOI18N
            b.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    custom();
                }
            });
            add(b, BorderLayout.EAST);
        }
    }

    /** The custom editor in a dialog: its changes reach the model through the editor's events; Cancel restores the earlier value. */
    private void custom() {
        try {
            Object old = model.getValue();
            if (org.openide.DialogDisplayer.getDefault().notify(new org.openide.DialogDescriptor(editor.getCustomEditor(), "")) // NOI18N
                    != org.openide.NotifyDescriptor.OK_OPTION) {
                editor.setValue(old);
                model.setValue(old);
            }
        } catch (InvocationTargetException e) {
            org.openide.ErrorManager.getDefault().notify(e);
        }
    }
}
