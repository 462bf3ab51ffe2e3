package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

/** Display Multi-tier or Web-centric architecture type.
 */
class ArchitectureEditor extends PropertyEditorSupport {
    
    private final architectureTypeProperty property;
    
    ArchitectureEditor(architectureTypeProperty p) {
        property = p;
    }
    
    /**
     * A null value is shown as Multi-Tier, and as a side effect the property is reset to that
     * default. A value with neither flag set shows as an empty string.
     */
    public String getAsText() {
        Architecture arch = (Architecture) getValue();
        if ( arch == null) {
            property.setDefaultArchitecture();
            return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_MULTI_TIER");
        }
        
        if ( arch.isMultiTier())
            return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_MULTI_TIER");
        else if ( arch.isWebCentric())
            return NbBundle.getMessage(XMLServiceDataNode.class,"LBL_WEB_CENTRIC");
        else
            return ""; //NOI18N
    }
    
    /**
     * An empty string also selects Multi-Tier, to match the null case in getAsText. Text that
     * matches neither label is ignored, so the value stays as it was. Null text throws
     * NullPointerException.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        Architecture arch = new Architecture();
        if (  text.equals(NbBundle.getMessage(XMLServiceDataNode.class,"LBL_MULTI_TIER")) ||
              text.equals("") ) {
            // the default architecture is Multi-Tier
            arch.setMultiTier( true );
            arch.setWebCentric(false);
            setValue(arch);
        } else if ( text.equals( NbBundle.getMessage(XMLServiceDataNode.class,"LBL_WEB_CENTRIC")) ) {
            arch.setMultiTier(false);
            arch.setWebCentric(true);
            setValue(arch);
        }
    }
    
    /**
     * These must be the same labels that setAsText compares against.
     */
    public String[] getTags() {
        String s[] = new String[2];
        s[0] = NbBundle.getMessage(XMLServiceDataNode.class,"LBL_MULTI_TIER");
        s[1] = NbBundle.getMessage(XMLServiceDataNode.class,"LBL_WEB_CENTRIC");
        return s;
    }
}
