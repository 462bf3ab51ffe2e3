/*
 * Property editor for charset mappings that opens a CharsetMappingPanel on the CharsetParams bean
 * and paints a count of its mappings in the property sheet.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class CharsetMappingPropertyEditor extends WeblogicPropertyEditor {
    /**
     * Package-visible so CharsetMappingPanel can reach the web item's resource bundle through it.
     */
    final CharsetMappingProperty property;
    private final CharsetParams charsetParams;

    CharsetMappingPropertyEditor(CharsetMappingProperty property, CharsetParams charsetParams,
            BaseBean dd) {
        super(dd);
        this.property = property;
        this.charsetParams = charsetParams;
    }
    
    public Component getCustomEditor() {
        // The panel gets this editor back, so it can look up its label text.
        return new CharsetMappingPanel(this, charsetParams, "LBL_IanaCharsetName");    // NOI18N
    }

    protected String getPaintableString() {
        int noOfCharsetMapping = charsetParams.getCharsetMapping().length;
        // Only counts above one use the plural key. For example, 2 gives
        // TXT_NumberOfCharsetMappings, while 0 and 1 give TXT_NumberOfCharsetMapping; both
        // messages come from WeblogicEjbItem's bundle.
        if (noOfCharsetMapping > 1)
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfCharsetMappings",    // NOI18N
                                new Integer(noOfCharsetMapping));
        else
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfCharsetMapping",   // NOI18N
                                new Integer(noOfCharsetMapping));
    }


}
