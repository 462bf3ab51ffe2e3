/* Stand-in for a SAAJ message of the JAX-RPC runtime: MIME headers and the bytes of the envelope. The SOAP
 * part DOM and attachments are not supported by this stand-in (the runtime reads the bytes with its own DOM). */
package com.sun.xml.rpc.soap.message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Iterator;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

public class SOAPMessageImpl extends SOAPMessage {
    private MimeHeaders headers = new MimeHeaders();
    private byte[] content;
    private String description;

    public SOAPMessageImpl(byte[] content) {
        this.content = content;
        headers.setHeader("Content-Type", "text/xml; charset=\"utf-8\""); // NOI18N
    }

    public byte[] getContent() {
        return content;
    }

    public void setContentDescription(String d) { description = d; }
    public String getContentDescription() { return description; }
    public SOAPPart getSOAPPart() { throw new UnsupportedOperationException("SOAP part DOM"); } // NOI18N
    public void removeAllAttachments() { }
    public int countAttachments() { return 0; }
    public Iterator getAttachments() { return Collections.EMPTY_LIST.iterator(); }
    public Iterator getAttachments(MimeHeaders h) { return Collections.EMPTY_LIST.iterator(); }
    public void removeAttachments(MimeHeaders h) { }
    public AttachmentPart getAttachment(SOAPElement e) { return null; }
    public void addAttachmentPart(AttachmentPart p) { throw new UnsupportedOperationException("attachments"); } // NOI18N
    public AttachmentPart createAttachmentPart() { throw new UnsupportedOperationException("attachments"); } // NOI18N
    public MimeHeaders getMimeHeaders() { return headers; }
    /**
     * This stub never refreshes the headers: saveChanges does nothing and saveRequired stays
     * false. In SAAJ, saving after a change updates the headers.
     */
    public void saveChanges() { }
    public boolean saveRequired() { return false; }

    public void writeTo(OutputStream out) throws SOAPException, IOException {
        out.write(content);
    }
}
