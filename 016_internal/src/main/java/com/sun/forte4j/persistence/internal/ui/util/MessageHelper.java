package com.sun.forte4j.persistence.internal.ui.util;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/** Shows messages whose texts stand in this package's bundle. */
public class MessageHelper {

    private MessageHelper() {
    }

    /** Shows the error message of a bundle key (a text that is no key is shown as it is). */
    public static void showErrorMessageI18N(String key) {
        String msg;
        try {
            msg = NbBundle.getMessage(MessageHelper.class, key);
        } catch (java.util.MissingResourceException e) {
            msg = key;
        }
        TopManager.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
    }
}
