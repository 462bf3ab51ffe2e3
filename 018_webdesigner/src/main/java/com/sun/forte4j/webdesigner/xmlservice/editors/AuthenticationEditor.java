package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.AuthenticationInfo;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

/**
 * Shows the authentication of a service (AuthenticationInfo) as text: basic authentication with
 * its realm, or none. Its bundle also holds the authentication labels of the client.
 */
public class AuthenticationEditor extends PropertyEditorSupport {

    public String getAsText() {
        AuthenticationInfo info = (AuthenticationInfo) getValue();
        // A missing value and an info that is not authenticated both show the None label; any
        // authenticated info shows Basic.
        if (info == null || !info.isAuthenticated()) {
            return NbBundle.getMessage(AuthenticationEditor.class, "Authentication_None_label");
        }
        return NbBundle.getMessage(AuthenticationEditor.class, "Authentication_Basic_label");
    }
}
