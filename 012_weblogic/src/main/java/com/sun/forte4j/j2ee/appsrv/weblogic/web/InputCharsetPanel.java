/*
 * Adapts the shared charset-parameter panel to input-charset entries in a CharsetParams bean. The
 * base CharsetParamPanel runs the list and dialogs. This subclass supplies the help IDs and
 * creates new InputCharset elements. It routes add, remove, get and set of the list to the bean's
 * input-charset accessors. The editable text of each entry is its resource path, not a charset
 * name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.InputCharset;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel;

import org.netbeans.modules.schema2beans.BaseBean;

class InputCharsetPanel extends CharsetParamPanel {
    private final InputCharsetPropertyEditor editor;

    /**
     * The bean must be a CharsetParams, since every accessor below casts it to one.
     */
    InputCharsetPanel(InputCharsetPropertyEditor editor, BaseBean bean, String key) {
        super(bean, key);
        this.editor = editor;
    }

    protected String getEditorHelpID() {
        return "weblogicplgn_input_char_set_prop_ed";
    }

    protected String getDialogBoxHelpID() {
        return "weblogicplgn_input_char_set_dialog";
    }

    protected BaseBean newCharsetElement() {
        return new InputCharset();
    }
    
    protected void addCharsetElement(BaseBean bean, BaseBean charsetElement) {
        ((CharsetParams)bean).addInputCharset((InputCharset)charsetElement);
    }
    
    protected void removeCharsetElement(BaseBean bean, BaseBean charsetElement) {
        ((CharsetParams)bean).removeInputCharset((InputCharset)charsetElement);
    }
    
    protected BaseBean[] getCharsetElements(BaseBean bean) {
        return ((CharsetParams)bean).getInputCharset();
    }
    
    /**
     * The array must be an InputCharset[] at runtime, or the cast throws a ClassCastException.
     */
    protected void setCharsetElements(BaseBean bean, BaseBean[] charsetElement) {
        ((CharsetParams)bean).setInputCharset((InputCharset[])charsetElement);
    }

    public String getResourcePathOrIanaCharsetName(BaseBean charsetElement) {
        return ((InputCharset)charsetElement).getResourcePath();
    }

    public void setResourcePathOrIanaCharsetName(BaseBean charsetElement, String value) {
        ((InputCharset)charsetElement).setResourcePath(value);
    }

    public String getCharsetParamType() {
        // The label is reached through the editor, its property and the web item's bundle, so all
        // three must be set.
        return editor.property.webItem.bundle.getString("LBL_InputCharset");                            // NOI18N
    }
}
