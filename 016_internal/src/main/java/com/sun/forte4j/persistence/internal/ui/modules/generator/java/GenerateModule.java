package com.sun.forte4j.persistence.internal.ui.modules.generator.java;

import org.openide.modules.ModuleInstall;
import org.openide.util.SharedClassObject;

import com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings;

/** Part of the persistence module for the Java generator: makes its settings available. */
public class GenerateModule extends ModuleInstall {

    static final long serialVersionUID = 3581104728213409372L;

    public void restored() {
        // Passing true creates the shared settings instance if it doesn't exist yet.
        SharedClassObject.findObject(JavaGenerationSettings.class, true);
        super.restored();
    }
}
