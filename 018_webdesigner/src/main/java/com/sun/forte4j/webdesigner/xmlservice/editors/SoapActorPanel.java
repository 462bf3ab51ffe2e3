package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler;

import java.net.URI;

import org.openide.util.NbBundle;

public class SoapActorPanel extends BaseSoapPanel {
    /**
     * Held as Object because it may be either a service-side or a client-side MessageHandler; both
     * branches below rely on one of those two types.
     */
    private Object messageHandler = null;

    public SoapActorPanel (Object messageHandler) {
      super (messageHandler);
      this.messageHandler = messageHandler;

      // other initialization
      init ();
    }

    // get SOAP Actor info from message handler, which may be either a service or a client DD handler
    protected String[] getTableValues () {
        String[] actors = null;
        if (messageHandler != null) {
          if (messageHandler instanceof MessageHandler) {
            // Any non-null handler that is not the service type is cast to the client type, so a
            // third type would throw ClassCastException.
            actors = ((MessageHandler)messageHandler).getActorRole();
          }
          else {
            actors = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)messageHandler).getActorRole();
          }
        }
        // Null when no handler was given.
        return actors;
    }

    // the intro message to display at top of table
    protected String getPanelIntro() {
      return NbBundle.getMessage(MessageHandlerEditor.class, "Actor_Intro_msg");
    }
    protected char getPanelIntroMnemonic() {
      return NbBundle.getMessage(MessageHandlerEditor.class, "ActorIntro_mnemonic").charAt(0);
    }

    // the label for the edit field where a new actor is entered.
    protected String getFieldLabel() {
      return NbBundle.getMessage(MessageHandlerEditor.class, "ActorName_label");
    }
    protected char getFieldLabelMnemonic() {
      return NbBundle.getMessage(MessageHandlerEditor.class, "ActorName_label_mnemonic").charAt(0);
    }

    // dialog title, to appear on pop-up dialog to enter a new value.
    protected String getDialogTitle() {
      return NbBundle.getMessage(MessageHandlerEditor.class, "AddActor_DialogTitle");
    }

    // the number of originally present rows
    protected int getOriginalNumberOfRows() {
        // Zero rows when there is no handler, matching the null table values above.
        int origNmbrRows = 0;
        if (messageHandler != null) {
          if (messageHandler instanceof MessageHandler) {
            origNmbrRows = ((MessageHandler)messageHandler).sizeActorRole();
          }
          else {
            origNmbrRows = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)messageHandler).sizeActorRole();
          }
        }
        return origNmbrRows;
    }

    // column title for the table, displayed as a table header
    protected String getColumnTitle() {
      return NbBundle.getMessage(MessageHandlerEditor.class, "Soap_Actor_columnTitle");
    }

    // validate any new values entered
    protected boolean validNewEntry(String newEntry) {
      // Make sure that we do not have duplicate values
      String[] existingValues = getCurrentTableValues();
      for (int i=0; i < existingValues.length; i++) {
        // Only the new entry is trimmed, so an existing value with surrounding spaces is not seen
        // as a duplicate.
        if (newEntry.trim().equals(existingValues[i])) {
          errorMessage = NbBundle.getMessage(this.getClass(), "DUPLICATE_VALUE", newEntry);
          return false;
        }
      }
      try {
        // Accepts anything java.net.URI can parse, including relative references such as a plain
        // word; only a syntax error is rejected.
        new URI(newEntry);
        return true;
      } catch (Exception e) {
        errorMessage = NbBundle.getMessage(this.getClass(), "ERROR_INVALID_URI", newEntry);
        return false;
      }
    }
}
