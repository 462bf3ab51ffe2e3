/*
 * Adapts the shared charset-parameter panel to charset-mapping entries in a CharsetParams bean.
 * The base CharsetParamPanel runs the list and dialogs; this subclass supplies the help IDs,
 * creates new CharsetMapping elements, and maps add, remove, get and set of the list onto the
 * bean's charset-mapping accessors. The editable text of each entry is its IANA charset name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetMapping;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel;

import org.netbeans.modules.schema2beans.BaseBean;

class CharsetMappingPanel extends CharsetParamPanel {
    private final CharsetMappingPropertyEditor editor;

    /**
     * The bean must be a CharsetParams, because every element accessor below casts it; the key is
     * passed to the base panel unchanged.
     */
    CharsetMappingPanel(CharsetMappingPropertyEditor editor, BaseBean bean, String key) {
        super(bean, key);
        this.editor = editor;
    }

    protected String getEditorHelpID() {
        return "weblogicplgn_char_set_mapping_prop_ed";
    }

    protected String getDialogBoxHelpID() {
        return "weblogicplgn_char_set_mapping_add_edit_dialog";
    }

    protected BaseBean newCharsetElement() {
        return new CharsetMapping();
    }
    
    protected void addCharsetElement(BaseBean bean, BaseBean charsetElement) {
        ((CharsetParams)bean).addCharsetMapping((CharsetMapping)charsetElement);
    }
    
    protected void removeCharsetElement(BaseBean bean, BaseBean charsetElement) {
        ((CharsetParams)bean).removeCharsetMapping((CharsetMapping)charsetElement);
    }
    
    protected BaseBean[] getCharsetElements(BaseBean bean) {
        return ((CharsetParams)bean).getCharsetMapping();
    }
    
    /**
     * The array must really be a CharsetMapping[] at runtime; a plain BaseBean[] fails this cast
     * with a ClassCastException.
     */
    protected void setCharsetElements(BaseBean bean, BaseBean[] charsetElement) {
        ((CharsetParams)bean).setCharsetMapping((CharsetMapping[])charsetElement);
    }

    public String getResourcePathOrIanaCharsetName(BaseBean charsetElement) {
        return ((CharsetMapping)charsetElement).getIanaCharsetName();
    }

    public void setResourcePathOrIanaCharsetName(BaseBean charsetElement, String value) {
        ((CharsetMapping)charsetElement).setIanaCharsetName(value);
    }

    public String getCharsetParamType() {
        // The label is reached through the editor, its property and that property's web item, so
        // all three must be set.
        return editor.property.webItem.bundle.getString("LBL_CharsetMapping");                            // NOI18N
    }
}
