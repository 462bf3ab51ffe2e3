/*
 * Property editor for method permission settings. It offers the MethodPermissionPanel custom
 * editor and a summary label only when the current Settings value has at least one security role,
 * and otherwise reports that roles are missing.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;

import java.awt.Component;

/**
 * Method permissions editor for EJB Modules
 *
 */
public class MethodPermissionEditor extends RefArrayEditor {
    
   /**
    *  Do not allow the user to edit method permissions
    *  if there are no security roles in the module
    */
   public boolean supportsCustomEditor () {
       PropertyMethodPermissions.Settings theSettings = 
               (PropertyMethodPermissions.Settings) getValue();
               
       // A null value and an empty role list both disable the custom editor, because the
       // permission table would have no role columns to check.
       if (theSettings == null ||
                theSettings.getEJBSecurityRoleList().size() == 0) {
           return false;
       } else {
       return super.supportsCustomEditor();
       }
   }
   
   public Component getCustomEditor () {
       return new MethodPermissionPanel(
                    (PropertyMethodPermissions.Settings) getValue()
                );
   }
   
   protected String getPaintableString() {
       PropertyMethodPermissions.Settings theSettings = 
           (PropertyMethodPermissions.Settings) getValue();
       if (theSettings == null || 
                theSettings.getEJBSecurityRoleList().size() == 0) {
           // Uses the same null-or-empty test as supportsCustomEditor, so the label always agrees
           // with whether the custom editor is offered.
           return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("MP_NoSecurityRoles");
       } 
       return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("MP_Method_Permissions");
   }
}
