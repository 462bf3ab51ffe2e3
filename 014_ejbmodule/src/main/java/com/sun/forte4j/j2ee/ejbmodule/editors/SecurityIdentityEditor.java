/*
 * Property editor for SecurityIdentity values. It opens a SecurityIdentityPanel bound to this
 * editor and paints a label built from the identity's states. The module-level state takes
 * precedence, and the bean's own setting is consulted only when the module state is NO_OVERRIDE.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.properties.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

/**
 * Custom property editor for SecurityIdentity objects 
 *
 */
public class SecurityIdentityEditor extends EJBMPropertyEditorSupport {
    //
    //  GUI Value Editing Support
    //

    /** 
     * custom editor
     */
    public Component getCustomEditor () {
        return new SecurityIdentityPanel(this);
    }
    
    /**
     * get the string representation
     */
    protected String getPaintableString () {
        String text = "unknown";
        try {
            SecurityIdentity theIdentity = (SecurityIdentity) getValue();
            SecurityIdentity.EjbInModuleState ejbInModState = theIdentity.getEjbInModuleState();
            
            // Example: module state RUNAS with role admin paints the run-as text followed by
            // ":admin", whatever the bean-level state is.
            if (ejbInModState == SecurityIdentity.EjbInModuleState.NO_OVERRIDE) {  
                SecurityIdentity.EjbState ejbState = theIdentity.getEjbState();
                if (ejbState == SecurityIdentity.EjbState.NO_SETTING) {
                    text =
                    com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("SI_no_setting");
                } else if (ejbState == SecurityIdentity.EjbState.USE_CALLERID) {
                    text =
                    com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("SI_caller_id");
                } else if (ejbState == SecurityIdentity.EjbState.RUNAS) {
                    text =
                    com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("SI_run_as")
                    + ":" + theIdentity.getEjbRunAsRole();
                } else {
                    // unknown type
                    Assert(false, "new EjbState type");
                }
            } else if (ejbInModState == SecurityIdentity.EjbInModuleState.USE_CALLERID) {
                text = com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("SI_caller_id");
            } else if (ejbInModState == SecurityIdentity.EjbInModuleState.RUNAS) {
                text =
                com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("SI_run_as")
                + ":" + theIdentity.getEjbInModuleRunAsRole();
            } else {
                // unknown type
                Assert(false, "new EjbInModuleState type");
            }
        }
        catch (Exception e) {
            // Anything thrown while building the text is shown as the label instead of escaping
            // the paint. This includes the RuntimeException from Assert for an unknown state and a
            // NullPointerException for a null value.
            text = "Exception: " + e.getClass() + ":" + e.getMessage();
        }
        return text;
    }
    
    /**
     * Throws a RuntimeException carrying the message when the condition is false. Inside
     * getPaintableString that exception is caught and turned into the label.
     */
    static void Assert(boolean assertion, String msg) {
        if (!assertion) {
            throw new RuntimeException("Assertion Failed: " + msg);
        }
    }
}
