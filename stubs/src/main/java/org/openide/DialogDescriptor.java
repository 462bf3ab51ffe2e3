/* Stand-in for the host IDE's dialog descriptor: a notify descriptor with modality, a button listener and help. */
package org.openide;

import java.awt.event.ActionListener;

import org.openide.util.HelpCtx;

public class DialogDescriptor extends NotifyDescriptor implements HelpCtx.Provider {

    public static final String PROP_OPTIONS_ALIGN = "optionsAlign"; // NOI18N
    public static final String PROP_MODAL = "modal"; // NOI18N
    public static final String PROP_HELP_CTX = "helpCtx"; // NOI18N
    public static final String PROP_BUTTON_LISTENER = "buttonListener"; // NOI18N
    public static final String PROP_CLOSING_OPTIONS = "closingOptions"; // NOI18N

    public static final int BOTTOM_ALIGN = 0;
    public static final int RIGHT_ALIGN = 1;
    public static final int DEFAULT_ALIGN = BOTTOM_ALIGN;

    private boolean modal;
    private int optionsAlign;
    private HelpCtx helpCtx;
    private ActionListener buttonListener;
    private Object[] closingOptions;

    public DialogDescriptor(Object innerPane, String title) {
        this(innerPane, title, true, OK_CANCEL_OPTION, OK_OPTION, DEFAULT_ALIGN, null, null);
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, ActionListener bl) {
        this(innerPane, title, modal, OK_CANCEL_OPTION, OK_OPTION, DEFAULT_ALIGN, null, bl);
    }

    public DialogDescriptor(Object innerPane, String title, boolean isModal, int optionType, Object initialValue, ActionListener bl) {
        this(innerPane, title, isModal, optionType, initialValue, DEFAULT_ALIGN, null, bl);
    }

    public DialogDescriptor(Object innerPane, String title, boolean modal, Object[] options, Object initialValue,
                            int optionsAlign, HelpCtx helpCtx, ActionListener bl) {
        super(innerPane, title, DEFAULT_OPTION, PLAIN_MESSAGE, options, initialValue);
        this.modal = modal;
        this.optionsAlign = optionsAlign;
        this.helpCtx = helpCtx == null ? HelpCtx.DEFAULT_HELP : helpCtx;
        this.buttonListener = bl;
    }

    public DialogDescriptor(Object innerPane, String title, boolean isModal, int optionType, Object initialValue,
                            int optionsAlign, HelpCtx helpCtx, ActionListener bl) {
        super(innerPane, title, optionType, PLAIN_MESSAGE, null, initialValue);
        this.modal = isModal;
        this.optionsAlign = optionsAlign;
        this.helpCtx = helpCtx == null ? HelpCtx.DEFAULT_HELP : helpCtx;
        this.buttonListener = bl;
    }

    public boolean isModal() {
        return modal;
    }

    /**
     * Sets the flag without firing a PROP_MODAL change, unlike the platform's DialogDescriptor,
     * whose setModal notifies property listeners.
     */
    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public int getOptionsAlign() {
        return optionsAlign;
    }

    public HelpCtx getHelpCtx() {
        return helpCtx;
    }

    public void setHelpCtx(HelpCtx helpCtx) {
        HelpCtx old = this.helpCtx;
        this.helpCtx = helpCtx;
        firePropertyChange(PROP_HELP_CTX, old, helpCtx);
    }

    public ActionListener getButtonListener() {
        return buttonListener;
    }

    /**
     * Replaces the listener without firing a PROP_BUTTON_LISTENER change, unlike the platform's
     * DialogDescriptor, which notifies property listeners.
     */
    public void setButtonListener(ActionListener l) {
        buttonListener = l;
    }

    public Object[] getClosingOptions() {
        return closingOptions;
    }

    public void setClosingOptions(Object[] arr) {
        Object[] old = closingOptions;
        closingOptions = arr;
        firePropertyChange(PROP_CLOSING_OPTIONS, old, arr);
    }
}
