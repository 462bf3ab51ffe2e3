package com.sun.forte4j.j2ee.ejbmodule.editors;

/** The per-method table of the method permission editor (a table without tooltips). */
class MethodPermissionPanelClosure7 extends MethodPermissionPanel$7 {

    MethodPermissionPanelClosure7(MethodPermissionPanel panel) {
        super(panel);
    }
}
