/*
 * Converts an Architecture value to and from the localized multi-tier and web-centric labels on a
 * property sheet. Each constructor sets exactly one of the two owner fields and leaves the other
 * null. When there is no value yet, getAsText calls back into whichever owner is set so that it
 * stores a default. setAsText builds a new Architecture, and getTags lists both labels.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

class ArchitectureEditor extends PropertyEditorSupport {
    
    private final ArchitecturePropertyBase owner;
    
    /** The other kind of owner (architectureTypeProperty); one of the two is set. */
    private final architectureTypeProperty property;
    
    ArchitectureEditor(ArchitecturePropertyBase owner) {
        this.owner = owner;
        this.property = null;
    }
    
    ArchitectureEditor(architectureTypeProperty property) {
        this.owner = null;
        this.property = property;
    }
    
    public String getAsText() {
        Architecture archType = (Architecture)getValue();
        // The default is stored through the owner, not through this editor, so getValue here still
        // returns null until the editor receives the value again. The returned label matches the
        // multi-tier default that ArchitecturePropertyBase stores.
        if (archType == null) {
            // No architecture set yet: fall back to the default.
            if (owner != null) owner.setDefaultArchitecture();
            else property.setDefaultArchitecture();
            return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_MULTI_TIER");
        }
        if (archType.isMultiTier()) {
            return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_MULTI_TIER");
        }
        else if (archType.isWebCentric()) {
            return NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WEB_CENTRIC");
        }
        return "";
    }
    
    public void setAsText(String text) throws IllegalArgumentException {
        Architecture archType = new Architecture();
        // Empty text is treated like the multi-tier label, so clearing the field selects
        // multi-tier, and text matching neither label is ignored.
        if (text.equals(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_MULTI_TIER")) || 
           (text.equals(""))) {
            archType.setMultiTier(true);
            archType.setWebCentric(false);
            setValue(archType);
        } else if (text.equals(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WEB_CENTRIC"))) {
            archType.setMultiTier(false);
            archType.setWebCentric(true);
            setValue(archType);
            
        }
    }
    
    public String[] getTags() {
        String [] tags = new String [2];
        tags[0] = NbBundle.getMessage(XMLServiceDataNode.class, "LBL_MULTI_TIER");
        tags[1] = NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WEB_CENTRIC");
        return tags;
    }
}
