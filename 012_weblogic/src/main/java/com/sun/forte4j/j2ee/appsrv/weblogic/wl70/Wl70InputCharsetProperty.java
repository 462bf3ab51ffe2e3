/*
 * Supplies a node property whose only role is to open an input-charset editor over the web item's
 * CharsetParams bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
* Nested input charset property.
*/
class Wl70InputCharsetProperty extends PropertySupport.ReadWrite {

    /** Outer item. */
    final Wl70WebItem webItem;

    /** Construct a new nested property. */
    Wl70InputCharsetProperty(Wl70WebItem webItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.webItem = webItem;
    }

    /**
     * The value methods do nothing, because edits go through the custom editor straight into the
     * bean.
     */
    public void setValue(Object o) {
    }

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        CharsetParams cp = webItem.getCharsetParams();
        // The same CharsetParams bean is passed both as the edited bean and as the descriptor the
        // editor base class receives.
        return new InputCharsetPropertyEditor(this, cp, cp);
    }
}
