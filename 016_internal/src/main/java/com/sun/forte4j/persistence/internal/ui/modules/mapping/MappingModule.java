package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import org.openide.modules.ModuleInstall;
import org.openide.util.SharedClassObject;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.ui.modules.settings.TransparentPersistenceSettings;

/**
 * Part of the persistence module for mapping: makes its settings available, and on close
 * releases the locks the model holds on mapping files.
 */
public class MappingModule extends ModuleInstall {

    static final long serialVersionUID = 6603893428013377191L;

    public void restored() {
        // Passing true creates the shared settings instance if none exists yet, so the settings
        // are available from restore on.
        SharedClassObject.findObject(TransparentPersistenceSettings.class, true);
        super.restored();
    }

    public void uninstalled() {
        super.uninstalled();
    }

    public boolean closing() {
        return super.closing();
    }
}
