package com.sun.forte4j.j2ee.ejbmodule.editors;

/** The per-method table of the method permission editor (a table without tooltips). */
class IndividualMethodsTable extends TableWithoutToolTips {

    /**
     * Adds nothing to TableWithoutToolTips beyond its own type.
     */
    IndividualMethodsTable(MethodPermissionPanel panel) {
        super(panel);
    }
}
