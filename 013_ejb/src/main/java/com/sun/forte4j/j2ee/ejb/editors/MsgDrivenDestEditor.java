package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;

import java.awt.Component;

import org.openide.util.NbBundle;

/** property editor for Message Driven Bean Destination
 *
 */
public class MsgDrivenDestEditor extends RefArrayEditor {
    
    /**
     * Set by getPaintableString, so valueIsOK is only meaningful after a paint string has been
     * computed.
     */
    private boolean valIsOK = false;
    /**
     * Return the customized editor.
     */
    public Component  getCustomEditor() {
	MsgDrivenDestPanel  msgDrivenDestPanel  = 
            new MsgDrivenDestPanel((MessageDrivenDestination)getValue());
	return msgDrivenDestPanel;
    }
    
    /*
     * False if the string returned by getPaintableString() is an
     * unrecognized destination type.
     */
    protected boolean valueIsOK() {
	return valIsOK; 
    }
    
    /**
     * Returns the String to paint if isPaintable() is true.
     */
    protected  String getPaintableString() {
        // Assume the value is fine; only an unknown destination type clears this below.
        valIsOK = true;
	MessageDrivenDestination dest = (MessageDrivenDestination)getValue();
	// A missing destination or type paints as an empty string and still counts as valid.
	if (dest == null || dest.getDestinationType() == null) {
	    return "";
	} else if (dest.getDestinationType().equals("javax.jms.Queue")) {
	    return NbBundle.getMessage (
			MsgDrivenDestEditor.class,
			"LBL_Queue");
	} else if (dest.getDestinationType().equals("javax.jms.Topic")) {
	    return NbBundle.getMessage (
			MsgDrivenDestEditor.class,
			"LBL_Topic");
	} else {
            // An unrecognized type is shown raw and flagged as not OK.
            valIsOK = false;
	    return dest.getDestinationType();
        }
    }
}
