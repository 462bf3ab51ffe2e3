/*
 * Checks that a text field holds text that parses as a type and passes ValidateHelper.checkRMI.
 * When the RMI check fails, the user is offered Fix, Ignore or Ignore-for-session. Every caller
 * shares one instance, so the session ignore list applies to every field that uses it. Text that
 * cannot be parsed shows an error and is always rejected.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * An InputVerifier responsible for verifying that the text in a given JTextField
 * is a valid type. If the type is invalid, the default behavior is to
 * display an error, set the focus back on the JTextField and disallow
 * the user from clicking anywhere else.
 */
public class RMITypeVerifier extends InputVerifier
{
    private static final ResourceBundle bundle =
        NbBundle.getBundle(RMITypeVerifier.class);
    private static RMITypeVerifier instance;
    /**
     * Created on first use and only ever added to, so ignored values stay accepted for as long as
     * the shared instance lives.
     */
    private List ignoreList;

    private RMITypeVerifier()
    {
    } //RMITypeVerifier()


    private void addToIgnoreList(String value)
    {
        if (ignoreList == null)
            ignoreList = new LinkedList();
        ignoreList.add(value);
    } //addToIgnoreList()


    private boolean shouldIgnore(String value)
    {
        return (ignoreList != null && ignoreList.contains(value));
    } //shouldIgnore()


    /**
     * Called when the focus is transferred from comp.
     *
     * @param comp A JTextField
     */
    public boolean verify(JComponent comp)
    {
        if (comp instanceof JTextField)
        {
            String st = ((JTextField)comp).getText();
            // This is an exact string match on the raw text, so "int[]" and "int []" count as
            // separate entries.
            if (shouldIgnore(st))
                return true;
            try
            {
                Type t = Type.parse(st);
                
                if (ValidateHelper.checkRMI(t))
                    return true;

                // The verifier is taken off while the dialog is shown, so the focus change to the
                // dialog does not run verify on this field again. It is put back once the dialog
                // returns.
                comp.setInputVerifier(null);

                NotifyDescriptor nd =
                    new NotifyDescriptor.Message(
                        MessageFormat.format(bundle.getString("MSG_InvalidRMIType"), new Object[] {st}),
                        NotifyDescriptor.WARNING_MESSAGE);
                
                String ignoreAll = bundle.getString("LBL_IgnoreSession");
                String fix = bundle.getString("LBL_Fix");
                String ignore = bundle.getString("LBL_Ignore");
                nd.setOptions(new Object[] {fix, ignore, ignoreAll});
                // Fix is preset as the dialog's value.
                nd.setValue(fix);
                
                DialogDisplayer.getDefault().notify(nd);
                
                comp.setInputVerifier(this);
                
                // Any result other than Fix accepts the text, and only Ignore-for-session also
                // records it. Returning false for Fix keeps focus in the field.
                if (!nd.getValue().equals(fix))
                {
                    if (nd.getValue().equals(ignoreAll))
                        addToIgnoreList(st);
                    return true;
                }
                else
                    return false;
            }
            catch (IllegalArgumentException e)
            {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    MessageFormat.format(bundle.getString("MSG_InvalidType"), new Object[] {st}),
                    NotifyDescriptor.ERROR_MESSAGE));
                return false;
            }

        }
        else
            throw new IllegalArgumentException();
    } //verify()


    /**
     * The instance is created lazily on first call, and the same one is returned after that.
     */
    public static InputVerifier getInstance()
    {
        if (instance == null)
            instance = new RMITypeVerifier();
        return instance;
    } //getInstance()
}
