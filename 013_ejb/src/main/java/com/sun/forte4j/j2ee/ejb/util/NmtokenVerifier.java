package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.text.MessageFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * An InputVerifier responsible for verifying that the text in a given JTextField
 * is a valid NMTOKEN. If the NMTOKEN is invalid, the default behavior is to
 * display an error, set the focus back on the JTextField and disallow
 * the user from clicking anywhere else.
 */
public class NmtokenVerifier extends InputVerifier
{

    /** If true, null or blank text is counted as an error. Otherwise, it is ignored */
    private boolean         nullIsError    = false;
    /** The name of the text field, used in null and blank error messages */
    private String          textFieldName  = null;


    /**
     * Create a NmtokenVerifier that allow null values
     */
    public NmtokenVerifier()
    {
        this(false, null);
    }


    /**
     * Create a NmtokenVerifier
     *
     * @param nullIsError If true, an error message will be displayed on input fields who receive focus. If false, null fields are allowed
     * @param textFieldName The field name used in error messages
     */
    public NmtokenVerifier(boolean nullIsError, String textFieldName)
    {
        this.nullIsError = nullIsError;
        setTextFieldName(textFieldName);
    }


    /**
     * Called when the focus is transferred from jComponent.
     *
     * @param jComponent A JTextField
     */
    public boolean verify(JComponent jComponent)
    {
        String errorMessage  = null;
        String text;
        text = ((JTextField)jComponent).getText();
        // Surrounding whitespace is ignored, so "  " counts as blank and " a " is checked as "a".
        text = text.trim();

        // Error on blank fields?
        if (text.length() == 0)
        {
            // A blank field fails only when nullIsError is set, with a named message if a field
            // name was given and a generic one otherwise.
            if (nullIsError)
            {
                if (textFieldName == null)
                    errorMessage = NbBundle.getMessage(NmtokenVerifier.class, "MSG_Input_Required");
                else
                    errorMessage = MessageFormat.format(
                        NbBundle.getMessage(NmtokenVerifier.class, "MSG_X_Cannot_Be_Blank"),
                        new Object[] {textFieldName});

                // The verifier is detached while the dialog is shown, so the focus moving to the
                // dialog does not call verify again, and is reattached afterwards.
                jComponent.setInputVerifier(null);
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errorMessage, NotifyDescriptor.ERROR_MESSAGE));
                jComponent.setInputVerifier(this);

                return false;
            }
            else
            {
                // Blank fields are OK
                return true;
            }
        }

        // Must be an NMTOKEN
        if (UtilityMethods.isNmtoken(text))
            return true;
        else
        {
            jComponent.setInputVerifier(null);
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(MessageFormat.format(
                    NbBundle.getMessage(NmtokenVerifier.class,"MSG_Not_Nmtoken"), new Object[] {text}),
                    NotifyDescriptor.ERROR_MESSAGE));
            jComponent.setInputVerifier(this);

            return false;
        }

    } //verify


    /**
     * Set the text field name used in error messages.
     *
     * @param textFieldName The field name used in error messages
     */
    public void setTextFieldName(String textFieldName)
    {
        // A blank or whitespace-only name is stored as null, so verify falls back to the generic
        // "input required" message.
        if (textFieldName != null)
        {
            textFieldName = textFieldName.trim();
            if (textFieldName.length() == 0)
                textFieldName = null;
        }

        this.textFieldName = textFieldName;
    } //setTextFieldName






}
