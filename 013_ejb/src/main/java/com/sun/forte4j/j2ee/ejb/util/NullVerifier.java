package com.sun.forte4j.j2ee.ejb.util;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** 
 * An InputVerifier responsible for verifying that the text in a given JTextField
 * is not null. If it is null, the default behavior is to display an error,
 * set the focus back on the JTextField and disallow the user from clicking
 * anywhere else. However, errors for null values are only reported if nullIsError
 * is true. If nullIsError is false, null or blank values are allowed and non-blank
 * text is reported instead. No error is reported if the error message is null or empty.
 */
public class NullVerifier extends InputVerifier
{

    /** If true, null or blank text is counted as an error. Otherwise, it is allowed */
    private boolean         nullIsError  = true;
    /** The error message, displayed when null is an error */
    private String          errorMessage = null;


    /** 
     * Create a NullVerifier 
     *
     * @param nullIsError If true, errorMessage will be displayed on input fields who receive focus. If false, null fields are allowed
     * @param errorMessage The error message used
     */
    public NullVerifier(boolean nullIsError, String errorMessage) {
        this.nullIsError = nullIsError; 
        this.errorMessage = errorMessage;
    } //NullVerifier()


    /** Return true if null values are an error */
    public boolean getNullIsError() {
        return nullIsError;    
    } //getNullIsError()
    
    
    /** Set true if null values are an error */
    public void setNullIsError(boolean nullIsError) {
        this.nullIsError = nullIsError;    
    } //setNullIsError()


    /** Get the error message, displayed for null values */
    public String getErrorMessage() {
        return errorMessage;    
    } //getErrorMessage()
    
    
    /** Set the error message, displayed for null values */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;    
    } //setErrorMessage()


    /**
     * Called when the focus is transferred from jComponent.
     *
     * @param jComponent A JTextField
     */
    public boolean verify(JComponent jComponent) {
       
        String  text;
        boolean error = true;
        text = ((JTextField)jComponent).getText();
        text = text.trim();
        
        // Check for null values
        error = (text == null || text.length() == 0);
        
        // Blank text is an error when nullIsError is true, non-blank text when it is false
        error = (error == nullIsError);
        
        // Do not report the error if errorMessage is null
        if (!error)
          return true;
        // With no message to show, every value passes, even one counted as an error.
        if (errorMessage == null || errorMessage.length() <= 0)
            return true;
                                                        
        // Detaching the verifier during the dialog keeps the focus moving to the dialog from
        // calling verify again.
        jComponent.setInputVerifier(null);
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errorMessage, NotifyDescriptor.ERROR_MESSAGE));
        jComponent.setInputVerifier(this);
    
        return false;
    } //verify()
    



}
