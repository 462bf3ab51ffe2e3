package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;

/**
 * The per-method table of the method permission customizer: the property editor's model, but
 * each edit is written to the property at once.
 */
class MethodPermissionCustomizerModel extends MethodPermissionModel {

    private PropertyMethodPermissions prop;
    private PropertyMethodPermissions.Settings settings;

    public MethodPermissionCustomizerModel(PropertyMethodPermissions prop,
                                           PropertyMethodPermissions.Settings theSettings) {
        super(theSettings);
        this.prop = prop;
        this.settings = theSettings;
    }

    public void setValueAt(Object obj, int row, int column) {
        super.setValueAt(obj, row, column);
        // Pushes the settings object given to the constructor back to the property after every
        // cell edit, so the change takes effect without a separate commit step.
        prop.setValue(settings);
    }
}
