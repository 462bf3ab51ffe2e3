/*
 * Builds a modal dialog for editing one naming pattern, with a text field holding the pattern. A
 * list of tags from the generator sits below it, and the Insert button puts the selected tag at
 * the caret. An optional button restores a suggested pattern. createDialog is the only way in,
 * since the constructor is private; it wraps the panel in a DialogDescriptor, and only OK passes
 * the edited text to the listener.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;

import com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.GeneratorPort;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

/**
 * Edits the name pattern of a relationship naming policy: the pattern text, with the tags it may
 * hold offered for insertion and, if asked for, a button that puts back the suggested pattern.
 * On OK the listener gets a "tagValue" change with the new pattern.
 */
public class CustomTagEditor extends JPanel {

    static final ResourceManager res = new ResourceManager(
        "com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle", // NOI18N
        "customTagEditor"); // NOI18N

    private JTextField text;

    private CustomTagEditor(String value, final String suggestion, boolean hasDefault) {
        super(new BorderLayout(6, 6));
        // A null value starts the field empty; 30 is the width in columns.
        text = new JTextField(value == null ? "" : value, 30); // NOI18N
        JPanel top = new JPanel(new BorderLayout(6, 0));
        JLabel l = new JLabel(res.getString("pattern_label")); // NOI18N
        l.setLabelFor(text);
        top.add(l, BorderLayout.WEST);
        top.add(text, BorderLayout.CENTER);
        add(top, BorderLayout.NORTH);
        final JList tags = new JList(GeneratorPort.getAvailableTagsForNamingStrategy());
        add(new JScrollPane(tags), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton insert = new JButton(res.getString("insert_button")); // NOI18N
        insert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no tag selected nothing happens; otherwise the tag replaces any selected
                // text or is inserted at the caret.
                Object t = tags.getSelectedValue();
                if (t != null)
                    text.replaceSelection(t.toString());
            }
        });
        buttons.add(insert);
        // The default button appears only when a default is wanted and a suggestion exists.
        if (hasDefault && suggestion != null) {
            JButton def = new JButton(res.getString("default_button")); // NOI18N
            def.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    text.setText(suggestion);
                }
            });
            buttons.add(def);
        }
        add(buttons, BorderLayout.SOUTH);
    }

    /** Returns the dialog editing <code>value</code>; OK reports the new pattern to the listener. */
    public static Dialog createDialog(final String value, String title, String suggestion,
            final PropertyChangeListener listener, boolean hasDefault) {
        // Final so the anonymous listener can read its text field.
        final CustomTagEditor editor = new CustomTagEditor(value, suggestion, hasDefault);
        DialogDescriptor dd = new DialogDescriptor(editor, title, true, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancelling or closing the dialog sends nothing. OK sends an event whose old
                // value is the value passed in, even when the text was not changed, because the
                // listener is called directly and not through PropertyChangeSupport.
                if (NotifyDescriptor.OK_OPTION.equals(e.getSource()) && listener != null)
                    listener.propertyChange(new PropertyChangeEvent(editor, "tagValue", value, // NOI18N
                        editor.text.getText()));
            }
        });
        // The dialog is created but not shown; the caller must show it.
        return TopManager.getDefault().createDialog(dd);
    }
}
