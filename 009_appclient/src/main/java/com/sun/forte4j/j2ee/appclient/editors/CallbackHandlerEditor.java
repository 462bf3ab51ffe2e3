package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/**
 * This class extends PropertyEditorSupport and provides the methods which allow property to display
 * an editor in the dialog box brought up from the Properties Sheet.
 */
public class CallbackHandlerEditor extends EJBMPropertyEditorSupport 
{
   String    curName = null;
   protected J2eeBundle bundle = null;
   
   //========================================================================
   /**  CallbackHandlerEditor Constructor.
   */
   public CallbackHandlerEditor()
   {
       super();
       
       // The bundle is resolved against ACDataObject.
       bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);
       
   } // CallbackHandlerEditor
   
   //========================================================================
   // To make the editor displayed when user clicks the button: ...
   //
   public Component getCustomEditor()
   {
      // A new panel is built on every call, seeded with the current name so the tree opens on that
      // class.
      FilteredExplorer fe = new CallbackHandlerPanel(curName);
      fe.setInsetValue(15);
      return (Component)fe;
   } // getCustomEditor
   
   //========================================================================
   // This method allows us the define whether an editor for this property is to be displayed
   //
   public boolean supportsCustomEditor()
   {
      return true;
   } // supportsCustomEditor
   
   // ========================================================================
   /*  getPaintableString
    *  Is called to obtain the string to be displayed whose property
    *  is represented by an object of this editor:
    *       This method returns a null string if there is no node selected;
    *       otherwise, it will return the name when a node is selected.
    */
   
   protected String getPaintableString()
   {
      return curName;
   } // getPaintableString
   
   // ========================================================================
   /** Set the value to be displayed in the property sheet.
    *
    *  @param val java.lang.Object
    */
   public void setValue(Object val) {
      // Only null or a String is accepted; anything else throws with a localized message. Unlike
      // setAsText, this fires no property change.
      if (val == null){
         curName = null;
         return;
      } else if (val instanceof String) {
         curName = (String)val;
         return;
      } else {
          throw new IllegalArgumentException(bundle.getString("MSG_InvalidDataType"));
      } // if (val)

   } // setValue

   // ========================================================================
   /** Return the value to be displayed in the property sheet.
    *
    *  @return curName
    */
   public Object getValue() {
       return curName;
   } // getValue

    // ========================================================================
    /** The value is paintable only when a name is set.
     *
     *  @return boolean
     */
    public boolean isPaintable() {
      return curName != null;
   }


   // getAsText() : returns the value as text
   public String getAsText() {
      // Null and empty names both show as an empty string.
      if (curName == null || curName.length() == 0)
         return "";

      return curName;
   }

   // setAsText() : Sets the property value by parsing a given String.
   public void setAsText(String text) throws IllegalArgumentException
   {
      // Null text is stored as "" rather than null, so isPaintable stays true afterwards.
      // Listeners are notified even when the text is unchanged.
      if (text != null && text instanceof String)
         curName = text;
      else if (text == null)
         curName = "";

      firePropertyChange();
   }

}
