package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

/** Display Jaxm or Soap application type.
 */
class ApplicationTypeEditor extends PropertyEditorSupport {
    
    /**
     * A null value throws NullPointerException; ArchitectureEditor substitutes a default instead.
     * A value with neither flag set shows as an empty string.
     */
    public String getAsText() {
        ApplicationType appType = (ApplicationType) getValue();
        if ( appType.isJaxm()) {
            return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_JAXM");
        } else if ( appType.isSoap()) {
            return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_SOAP");
        } else {
            return ""; //NOI18N
        }
    }
    
    /**
     * Choosing SOAP clears both Jaxm and Esp, but choosing JAXM clears only Soap. Text that
     * matches neither label is ignored.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        ApplicationType appType = new ApplicationType();
        if ( text.equals(NbBundle.getMessage(XMLServiceDataNode.class,"LBL_JAXM")) ) {
            appType.setSoap(false);
            appType.setJaxm(true);
            setValue(appType);
        } else if ( text.equals(NbBundle.getMessage(XMLServiceDataNode.class,"LBL_SOAP")) ) {
            appType.setJaxm(false);
            appType.setEsp(false);
            appType.setSoap(true);
            setValue(appType);
        }
    }
    
    /**
     * Only SOAP is offered as a choice, though setAsText still accepts the JAXM label.
     */
    public String[] getTags() {
        String s[] = new String[1];
        s[0] = NbBundle.getMessage(XMLServiceDataNode.class,"LBL_SOAP");
        return s;
    }
}
