/* Stand-in for the host IDE's notify descriptor: what a message or question dialog shows and what the user chose. */
package org.openide;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.JOptionPane;

/**
 * Holds what a dialog shows (message, title, message and option types, options) and the value the
 * user chose, which starts at CLOSED_OPTION. Most setters fire a property change through a
 * PropertyChangeSupport made when the first listener is added. The nested Message, Confirmation,
 * Exception and InputLine classes call the constructor with fixed choices.
 */
public class NotifyDescriptor extends Object {

    public static final String PROP_MESSAGE = "message"; // NOI18N
    public static final String PROP_MESSAGE_TYPE = "messageType"; // NOI18N
    public static final String PROP_OPTION_TYPE = "optionType"; // NOI18N
    public static final String PROP_OPTIONS = "options"; // NOI18N
    public static final String PROP_VALUE = "value"; // NOI18N
    public static final String PROP_TITLE = "title"; // NOI18N
    public static final String PROP_DETAIL = "detail"; // NOI18N
    public static final String PROP_VALID = "valid"; // NOI18N

    public static final Object YES_OPTION = new Integer(JOptionPane.YES_OPTION);
    public static final Object NO_OPTION = new Integer(JOptionPane.NO_OPTION);
    public static final Object CANCEL_OPTION = new Integer(JOptionPane.CANCEL_OPTION);
    public static final Object OK_OPTION = new Integer(JOptionPane.OK_OPTION);
    public static final Object CLOSED_OPTION = new Integer(JOptionPane.CLOSED_OPTION);

    public static final int DEFAULT_OPTION = JOptionPane.DEFAULT_OPTION;
    public static final int YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
    public static final int YES_NO_CANCEL_OPTION = JOptionPane.YES_NO_CANCEL_OPTION;
    public static final int OK_CANCEL_OPTION = JOptionPane.OK_CANCEL_OPTION;

    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
    public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
    public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
    public static final int PLAIN_MESSAGE = JOptionPane.PLAIN_MESSAGE;

    private Object message;
    private int messageType = PLAIN_MESSAGE;
    private int optionType = DEFAULT_OPTION;
    private Object[] options;
    private Object[] adOptions;
    private Object value;
    private Object defaultValue;
    private String title;
    private boolean valid = true;
    private PropertyChangeSupport changeSupport;

    public NotifyDescriptor(Object message, String title, int optionType, int messageType, Object[] options, Object initialValue) {
        this.message = message;
        this.title = title;
        this.optionType = optionType;
        this.messageType = messageType;
        this.options = options;
        this.defaultValue = initialValue;
        this.value = CLOSED_OPTION;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object newMessage) {
        Object old = message;
        message = newMessage;
        firePropertyChange(PROP_MESSAGE, old, newMessage);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int newType) {
        int old = messageType;
        messageType = newType;
        firePropertyChange(PROP_MESSAGE_TYPE, new Integer(old), new Integer(newType));
    }

    public int getOptionType() {
        return optionType;
    }

    public Object[] getOptions() {
        return options;
    }

    public void setOptions(Object[] newOptions) {
        Object[] old = options;
        options = newOptions;
        firePropertyChange(PROP_OPTIONS, old, newOptions);
    }

    public Object[] getAdditionalOptions() {
        return adOptions;
    }

    public void setAdditionalOptions(Object[] newOptions) {
        adOptions = newOptions;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        Object old = value;
        value = newValue;
        firePropertyChange(PROP_VALUE, old, newValue);
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String newTitle) {
        String old = title;
        title = newTitle;
        firePropertyChange(PROP_TITLE, old, newTitle);
    }

    public final boolean isValid() {
        return valid;
    }

    public final void setValid(boolean newValid) {
        boolean old = valid;
        valid = newValid;
        firePropertyChange(PROP_VALID, Boolean.valueOf(old), Boolean.valueOf(newValid));
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) changeSupport = new PropertyChangeSupport(this);
        changeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) changeSupport.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeSupport s = changeSupport;
        if (s != null) s.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Titles here are fixed English words, unlike the host IDE's, which takes them from its
     * localized bundle.
     */
    protected static String getTitleForType(int messageType) {
        switch (messageType) {
            case ERROR_MESSAGE: return "Error"; // NOI18N
            case WARNING_MESSAGE: return "Warning"; // NOI18N
            case QUESTION_MESSAGE: return "Question"; // NOI18N
            case INFORMATION_MESSAGE: return "Information"; // NOI18N
            default: return "Message"; // NOI18N
        }
    }

    /** A message with an OK button. */
    public static class Message extends NotifyDescriptor {
        public Message(Object message) {
            this(message, INFORMATION_MESSAGE);
        }

        public Message(Object message, int messageType) {
            super(message, getTitleForType(messageType), DEFAULT_OPTION, messageType, new Object[] { OK_OPTION }, OK_OPTION);
        }
    }

    /** A question with yes/no(/cancel) or OK/cancel buttons. */
    public static class Confirmation extends NotifyDescriptor {
        public Confirmation(Object message) {
            this(message, YES_NO_CANCEL_OPTION);
        }

        public Confirmation(Object message, String title) {
            this(message, title, YES_NO_CANCEL_OPTION);
        }

        public Confirmation(Object message, int optionType) {
            this(message, optionType, QUESTION_MESSAGE);
        }

        public Confirmation(Object message, String title, int optionType) {
            this(message, title, optionType, QUESTION_MESSAGE);
        }

        public Confirmation(Object message, int optionType, int messageType) {
            super(message, getTitleForType(messageType), optionType, messageType,
                  optionType == DEFAULT_OPTION ? new Object[] { OK_OPTION } : null, OK_OPTION);
        }

        public Confirmation(Object message, String title, int optionType, int messageType) {
            super(message, title, optionType, messageType,
                  optionType == DEFAULT_OPTION ? new Object[] { OK_OPTION } : null, OK_OPTION);
        }
    }

    /** A message about an exception. */
    public static final class Exception extends Confirmation {
        public Exception(Throwable detail) {
            this(detail, detail.getMessage() == null ? detail.toString() : detail.getMessage());
        }

        public Exception(Throwable detail, Object message) {
            super(message, DEFAULT_OPTION, ERROR_MESSAGE);
            setTitle(getTitleForType(ERROR_MESSAGE));
        }
    }

    /** A question with a line of text for the answer. */
    public static class InputLine extends NotifyDescriptor {
        protected javax.swing.JTextField textField;

        public InputLine(String text, String title) {
            this(text, title, OK_CANCEL_OPTION, PLAIN_MESSAGE);
        }

        public InputLine(String text, String title, int optionType, int messageType) {
            super(null, title, optionType, messageType, null, null);
            super.setMessage(createDesign(text));
        }

        public String getInputText() {
            return textField.getText();
        }

        public void setInputText(String text) {
            textField.setText(text);
            textField.selectAll();
        }

        protected java.awt.Component createDesign(String text) {
            javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout(12, 0));
            panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(11, 12, 1, 11));
            javax.swing.JLabel l = new javax.swing.JLabel(text);
            textField = new javax.swing.JTextField(25);
            l.setLabelFor(textField);
            panel.add(l, java.awt.BorderLayout.WEST);
            panel.add(textField, java.awt.BorderLayout.CENTER);
            return panel;
        }
    }
}
