/*
 * Provides the panel for editing a message handler's SOAP header names, filling the base panel's
 * hooks with localized text and the header list. The handler may be either of two
 * MessageHandlerInfo types, from the xmlservice or the client descriptor package, and both getters
 * branch on that type. Each new entry is checked for a duplicate, then for QName syntax, then for
 * a parseable namespace URI. Any rejection leaves its reason in errorMessage.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo;

import java.net.URI;

import javax.xml.namespace.QName;

import org.openide.util.NbBundle;

public class HeaderPanel extends BaseSoapPanel {

    /**
     * Handler whose headers are shown. When it is null, getTableValues returns null and
     * getOriginalNumberOfRows returns zero.
     */
    Object messageHandlerInfo = null;

    public HeaderPanel(Object messageHandlerInfo){
        super(messageHandlerInfo);
        this.messageHandlerInfo = messageHandlerInfo;
        init();
    }

    /**
     * Returns null, not an empty array, when there is no handler.
     */
    protected String[] getTableValues() {
        String[] headers = null;
        if (messageHandlerInfo != null){
            if (messageHandlerInfo instanceof MessageHandlerInfo){
                headers = ((MessageHandlerInfo)messageHandlerInfo).getSoapHeader();
            }else{
                headers = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerInfo).getSoapHeader();
            }
        }
        return headers;
    }

    protected String getPanelIntro(){
        return NbBundle.getMessage(MessageHandlerEditor.class, "Header_Intro_msg");
    }

    protected char getPanelIntroMnemonic(){        
        return NbBundle.getMessage(MessageHandlerEditor.class, "HeaderIntro_mnemonic").charAt(0);
    }

    protected String getFieldLabel(){        
        return NbBundle.getMessage(MessageHandlerEditor.class, "Header_label");
    }

    protected char getFieldLabelMnemonic(){        
        return NbBundle.getMessage(MessageHandlerEditor.class, "Header_label_mnemonic").charAt(0);
    }

    protected String getDialogTitle(){        
        return NbBundle.getMessage(MessageHandlerEditor.class, "HeaderPanel_DialogTitle");
    }

    protected int getOriginalNumberOfRows(){
        int origNmbrRows = 0;
        if (messageHandlerInfo != null){
            if (messageHandlerInfo instanceof MessageHandlerInfo){
                origNmbrRows = ((MessageHandlerInfo)messageHandlerInfo).sizeSoapHeader();
            }else{
                origNmbrRows = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerInfo).sizeSoapHeader();
            }
        }
        return origNmbrRows;
    }

    protected String getColumnTitle(){        
        return NbBundle.getMessage(MessageHandlerEditor.class, "Header_columnTitle");
    }    
    
    
    /**
     * Only the new entry is trimmed before comparison; stored values are compared as they are, so
     * " Auth " matches an existing "Auth".
     */
    protected boolean validNewEntry(String newEntry){
        String[] existingValues = getCurrentTableValues();
        for (int i = 0; i < existingValues.length; i++){
            if (newEntry.trim().equals(existingValues[i])){
                errorMessage = NbBundle.getMessage(this.getClass(), "DUPLICATE_VALUE", newEntry);
                return false;
            }
        }

        QName qName = null;

        try{
            // Accepts "{namespace}local" form: "{urn:x}Auth" gives namespace "urn:x", while plain
            // "Auth" gives an empty namespace, which skips the URI check below.
            qName = QName.valueOf(newEntry);
        }
        catch (IllegalArgumentException e){
            String err1 = NbBundle.getMessage(this.getClass(), "ERROR_INVALID_QNAME_FORMAT", newEntry);
            String err2 = NbBundle.getMessage(this.getClass(), "MSG_VALID_QNAME_FORMAT");
            // The error and the format hint are joined into one message.
            this.errorMessage = err1 + err2;
            return false;
        }

        String ns = qName.getNamespaceURI();
        if (ns != null && !ns.trim().equals("")){
            try{
                // The URI is built only to check its syntax and is then discarded, so a namespace
                // containing a space is rejected.
                URI uri = new URI(ns);
            }
            catch(Exception ex){
                this.errorMessage = NbBundle.getMessage(this.getClass(), "ERROR_INVALID_URI", ns);
                return false;
            }
        }
        return true;
    }
}
