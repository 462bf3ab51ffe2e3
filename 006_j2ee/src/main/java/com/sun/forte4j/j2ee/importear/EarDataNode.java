/*
 * Builds the explorer node for an EAR data object, with EarChildren as its children by default and
 * the EarFile icon base. Its property sheet is the standard data node sheet with one extra import
 * policy property added to the main properties set.
 */
package com.sun.forte4j.j2ee.importear;

import java.util.ResourceBundle;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;

public class EarDataNode extends DataNode {
    
    public EarDataNode(EarDataObject obj) {
        // The one-argument form creates the child list from the same data object.
        this (obj, new EarChildren (obj));
    }
    
    public EarDataNode (EarDataObject obj, Children ch) {
        super (obj, ch);
        setIconBase ("/com/sun/forte4j/j2ee/importear/resources/EarFile"); // NOI18N
    }

    protected EarDataObject getEarDataObject () {
        // The cast holds because both constructors take an EarDataObject.
        return (EarDataObject)getDataObject();
    }
    
    protected Sheet createSheet() {
        final Sheet s = super.createSheet();
        Sheet.Set ss = s.get(Sheet.PROPERTIES);
        ss.put (this.createImportPolicyProperty());
        return s;
    }
    
    /**
     * The property's type is String; its display name and tip come from
     * the package resource bundle.
     */
    public Property createImportPolicyProperty () {
        return new EarDataNodeImportPolicyProperty (
            this,
            "importPolicy", // NOI18N
            String.class,
            ResourceBundle.getBundle ("com/sun/forte4j/j2ee/importear/Bundle").getString ("Import_Policy"), // NOI18N
            ResourceBundle.getBundle ("com/sun/forte4j/j2ee/importear/Bundle").getString ("Import_Policy_Tip")); // NOI18N
    }
    
}
