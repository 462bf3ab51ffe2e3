package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;

/**
 * The session parameters panel opened by SessionDescriptorPropertyEditor; the parameter
 * handling is Wl70WebItem$7's.
 */
class Wl70WebItemClosure7 extends Wl70WebItem$7 {

    Wl70WebItemClosure7(SessionDescriptorPropertyEditor editor, SessionDescriptor sessionDescriptor) {
        super(editor, sessionDescriptor);
    }
}
