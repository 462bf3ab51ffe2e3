/*
 * Property editor for input charsets that opens an InputCharsetPanel on the CharsetParams bean and
 * paints a count of its input-charset entries.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import java.awt.Component;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class InputCharsetPropertyEditor extends WeblogicPropertyEditor {
    /**
     * Package-visible so InputCharsetPanel can reach the web item's bundle through it.
     */
    final InputCharsetProperty property;
    private final CharsetParams charsetParams;

    InputCharsetPropertyEditor(InputCharsetProperty property, CharsetParams charsetParams,
            BaseBean dd) {
        super(dd);
        this.property = property;
        this.charsetParams = charsetParams;
    }
    
    public Component getCustomEditor() {
        // The panel receives this editor for its label lookup, and LBL_ResourcePath as its key.
        return new InputCharsetPanel(this, charsetParams, "LBL_ResourcePath");    // NOI18N
    }

    protected String getPaintableString() {
        int noOfInputCharset = charsetParams.getInputCharset().length;
        // Counts above one take the plural key. For example, 3 gives TXT_NumberOfInputCharsets,
        // while 0 or 1 give TXT_NumberOfInputCharset, both from WeblogicEjbItem's bundle.
        if (noOfInputCharset > 1)
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfInputCharsets",    // NOI18N
                                new Integer(noOfInputCharset));
        else
            return NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class, "TXT_NumberOfInputCharset",   // NOI18N
                                new Integer(noOfInputCharset));
    }


}
