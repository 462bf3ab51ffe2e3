/*
 * Adapts the shared charset parameter panel to the input-charset entries of a CharsetParams bean.
 * The base panel works through the protected hooks to create, add, remove, list and replace
 * entries. Each hook casts the parent to CharsetParams and the entry to InputCharset, so only
 * those types may be passed in. The text edited for each entry is its resource path. The type
 * label is read from the bundle held by the owning editor's property and web item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * This class defines a <code>WeblogicPropertyEditor</code> panel
 * that enables input charsets to be set.<br>
 *
 */
class InputCharsetPanel extends CharsetParamPanel {

    /** Original property editor instance. */
    private final InputCharsetPropertyEditor editor;

	InputCharsetPanel(InputCharsetPropertyEditor editor, BaseBean theBean, String translationLabelName) {
		// The editor is stored only after the base constructor returns, so it is unavailable to
		// code run during that constructor.
		super(theBean, translationLabelName);
        this.editor = editor;
    }

	//--- Abstraction Helper functions ---

    protected String getEditorHelpID() {
        return "weblogic7plgn_input_char_set_prop_ed";      // NOI18N
    }

    protected String getDialogBoxHelpID() {
        return "weblogic7plgn_input_char_set_dialog";       // NOI18N
    }

    protected BaseBean newCharsetElement() {
        // Produces an empty input charset that the base panel fills in before adding it through
        // addCharsetElement.
        return new  com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset();
    }

    protected void addCharsetElement(BaseBean parent, BaseBean param) {
        ((CharsetParams) parent).addInputCharset((InputCharset) param);
    }

    protected void removeCharsetElement(BaseBean parent, BaseBean param) {
        ((CharsetParams) parent).removeInputCharset((InputCharset) param);
    }

    protected BaseBean [] getCharsetElements(BaseBean parent) {
        return ((CharsetParams) parent).getInputCharset();
    }

    /**
     * The array cast needs a runtime type of InputCharset[]; a plain BaseBean[] would throw
     * ClassCastException.
     */
    protected void setCharsetElements(BaseBean parent, BaseBean [] params) {
        ((CharsetParams) parent).setInputCharset((InputCharset []) params);
    }

    public String getResourcePathOrIanaCharsetName(BaseBean bean) {
        // For this panel, the shared resource-path-or-charset slot maps to the resource path.
        return ((InputCharset) bean).getResourcePath();
    }

    public void setResourcePathOrIanaCharsetName(BaseBean bean, String value) {
        ((InputCharset) bean).setResourcePath(value);
    }

    public String getCharsetParamType() {
        return editor.property.webItem.bundle.getString("LBL_InputCharset");    // NOI18N
    }
}
