package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;

/**
 * The session parameters panel opened by SessionDescriptorPropertyEditor; the parameter
 * handling is Wl70SessionParamPanelBase's.
 */
class Wl70SessionParamPanel extends Wl70SessionParamPanelBase {

    /**
     * The descriptor is passed as the edited bean, so every parameter hook in the base class
     * applies to it.
     */
    Wl70SessionParamPanel(SessionDescriptorPropertyEditor editor, SessionDescriptor sessionDescriptor) {
        super(editor, sessionDescriptor);
    }
}
