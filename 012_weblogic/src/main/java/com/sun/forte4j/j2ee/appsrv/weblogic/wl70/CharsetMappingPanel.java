/*
 * Adapts the shared charset parameter panel to the charset-mapping entries of a CharsetParams
 * bean. The base panel works through the protected hooks below to create, add, remove, list and
 * replace entries. Each hook casts the parent to CharsetParams and the entry to CharsetMapping, so
 * only beans of those types may be passed in. The text edited for each entry is its IANA charset
 * name. The type label comes from the bundle reached through the owning editor's property and web
 * item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * This class defines a <code>WeblogicPropertyEditor</code> panel
 * that enables charset mappings to be set.<br>
 *
 */
class CharsetMappingPanel extends CharsetParamPanel {

    /** Original property editor instance. */
    private final CharsetMappingPropertyEditor editor;

	CharsetMappingPanel(CharsetMappingPropertyEditor editor, BaseBean theBean, String translationLabelName) {
		// The editor is assigned only after the base constructor returns, so getCharsetParamType
		// cannot reach it before then.
		super(theBean, translationLabelName);
        this.editor = editor;
    }

	//--- Abstraction Helper functions ---

    protected String getEditorHelpID() {
        return "weblogic7plgn_char_set_mapping_prop_ed";        // NOI18N
    }

    protected String getDialogBoxHelpID() {
        return "weblogic7plgn_char_set_mapping_add_edit_dialog";  // NOI18N
    }

    protected BaseBean newCharsetElement() {
        // Produces an empty mapping that the base panel fills in before adding it through
        // addCharsetElement.
        return new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping();
    }

    protected void addCharsetElement(BaseBean parent, BaseBean param) {
        ((CharsetParams) parent).addCharsetMapping((CharsetMapping) param);
    }

    protected void removeCharsetElement(BaseBean parent, BaseBean param) {
        ((CharsetParams) parent).removeCharsetMapping((CharsetMapping) param);
    }

    protected BaseBean [] getCharsetElements(BaseBean parent) {
        return ((CharsetParams) parent).getCharsetMapping();
    }

    /**
     * The array cast needs a runtime type of CharsetMapping[]; a plain BaseBean[] would throw
     * ClassCastException.
     */
    protected void setCharsetElements(BaseBean parent, BaseBean [] params) {
        ((CharsetParams) parent).setCharsetMapping((CharsetMapping []) params);
    }

    public String getResourcePathOrIanaCharsetName(BaseBean bean) {
        // For this panel, the shared resource-path-or-charset slot maps to the IANA charset name.
        return ((CharsetMapping) bean).getIanaCharsetName();
    }

    public void setResourcePathOrIanaCharsetName(BaseBean bean, String value) {
        ((CharsetMapping) bean).setIanaCharsetName(value);
    }

    public String getCharsetParamType() {
        // The bundle is looked up on every call through editor.property.webItem, so all three
        // links must be set.
        return editor.property.webItem.bundle.getString("LBL_CharsetMapping");      // NOI18N
    }
}
