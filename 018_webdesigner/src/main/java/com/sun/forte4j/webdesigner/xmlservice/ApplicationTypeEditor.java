/*
 * Translates an ApplicationType between the object and the localized JAXM and SOAP labels shown on
 * a property sheet. getAsText reads the flags of the current value. setAsText builds a fresh
 * ApplicationType from a chosen label. getTags offers SOAP as the only listed choice.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

class ApplicationTypeEditor extends PropertyEditorSupport {
    
    private final ApplicationTypePropertyBase owner;
    
    ApplicationTypeEditor(ApplicationTypePropertyBase owner) {
        this.owner = owner;
    }

    /** An editor without an owning property (used by applicationTypeProperty). */
    ApplicationTypeEditor() {
        this(null);
    }
    
    public String getAsText() {
        ApplicationType appType = (ApplicationType)getValue();
        // JAXM is tested first, so a value with both flags set shows as JAXM, and a value with
        // neither flag set shows as empty text.
        if (appType.isJaxm()) {
            return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_JAXM");
        }
        else if (appType.isSoap()) {
            return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_SOAP");
        }
        return "";
    }
    
    public void setAsText(String text) throws IllegalArgumentException {
        // A new object is built each time rather than changing the current value, and text
        // matching neither label leaves the value unchanged.
        ApplicationType appType = new ApplicationType();
        if (text.equals(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_JAXM"))) {
            appType.setSoap(false);
            appType.setJaxm(true);
            setValue(appType);
        } else if (text.equals(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_SOAP"))) {
            appType.setJaxm(false);
            appType.setEsp(false);
            appType.setSoap(true);
            setValue(appType);
        }
    }
    
    public String[] getTags() {
        String [] tags = new String [1];
        tags[0] = NbBundle.getMessage(XMLServiceDataNode.class, "LBL_SOAP");
        return tags;
    }
}
