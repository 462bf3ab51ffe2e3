/*
 * Opens the mapping wizard for exactly one Java source, converting the source first if needed. A
 * node that is not yet a mapping data object is made persistence capable through the shared
 * MakePersistenceCapableAction. Its file is then looked up again to get the new data object. If
 * the wizard ends without Finish, a conversion done here is undone with a reverting
 * ConversionActionHelper.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.actions;

import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.MapClassWizard;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.SystemAction;

public class MapClassToTablesAction extends CookieAction {

    protected Class[] cookieClasses () {
        return new Class [] {
            JavaDataObject.class,
        };
    }
    
    protected int mode () {
        // Enabled only when exactly one activated node carries a Java data object.
        return CookieAction.MODE_EXACTLY_ONE;
    }

    protected void performAction(Node[] nodes) {
        // The mode guarantees a single node, so only the first one is read.
        Node node = nodes[0];
        DataObject mappingObject = (DataObject) node.getCookie( MappingDataObject.class );
        boolean convertToPC = false;
        if ( mappingObject == null ) { // not a MappingDataObject
            mappingObject = (DataObject) node.getCookie( JavaDataObject.class );
            if ( mappingObject != null ) { // a JavaDataObject, so convert to persistence
                FileObject fileObject = mappingObject.getPrimaryFile();
                convertToPC = true;
                // Runs through the convert action's own save dialog and conversion loop.
                getConvertAction().performAction( new Node[]{ node } );
                try {
                    // The file may now be represented by a different data object, so it is found
                    // again from the file.
                    mappingObject = DataObject.find(fileObject);
                } catch (Exception e) {
                    mappingObject = null;
                }
            }
        }
        
        if ( mappingObject != null && mappingObject instanceof MappingDataObject )  {
            MappingDataObject localMDO = (MappingDataObject) mappingObject;
            MappingClassElement mappingElement = (MappingClassElement) localMDO.getMappingElement();
            Object option = MapClassWizard.showWizard(mappingElement);
            
            // if the user clicked on the "Finish" in the wizard,
            // don't revert the MappingDataObject back to Java source.
            // Otherwise, re-do Make Non-Persistent.
            if ( convertToPC == true && option != WizardDescriptor.FINISH_OPTION ) {
                try {
                    // The revert uses the persistence element's name as the class name; exceptions
                    // raised during the revert are dropped.
                    ConversionActionHelper helper =
                        new ConversionActionHelper(localMDO.getPersistenceElement().getName(), localMDO, false);
                    helper.preConvertClass();
                    helper.convertClass();
                    helper.postConvertClass();
                } catch (Exception e) {
                }   
            }
        }
    }

    public String getName() {
        return Util.getString("MENU_MAP_TO_TABLES");
    }

    protected boolean enable(Node[] nodes) {
        if ( super.enable(nodes) ) {
            // if it doesn't already implement Persistence Capable,
            // this action can still be enabled IFF
            // "Make Persistence Capable" can be enabled.
            JavaDataObject javaObject;
            MakePersistenceCapableAction persistenceCapableAction = getConvertAction();
            Node node = nodes[0];
            javaObject = (JavaDataObject) node.getCookie( JavaDataObject.class );
            // Mapping data objects pass straight through; only plain Java objects are checked
            // against the convert action.
            if ( javaObject != null && !(javaObject instanceof MappingDataObject) ) {
                if ( !persistenceCapableAction.enable( new Node[]{ node } ) ) {
                    return false;
                }
            }
            return true;
         }
         return false;
    }

    public HelpCtx getHelpCtx () {
        return( HelpUtils.getHelpCtx(this) );
    }

    private MakePersistenceCapableAction getConvertAction() {
        // Returns the shared singleton, so its enable checks and helper map are the same ones the
        // menu action uses.
        return ( MakePersistenceCapableAction ) SystemAction.get( MakePersistenceCapableAction.class );
    }
}
