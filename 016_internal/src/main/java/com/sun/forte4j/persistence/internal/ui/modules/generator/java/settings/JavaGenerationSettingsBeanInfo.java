/*
 * Supplies the JavaBeans metadata for JavaGenerationSettings. The static initializer builds six
 * property descriptors once, gives each a localized name and tooltip from the bundle, and attaches
 * custom editors to the relationship type, naming policy and serializable type properties.
 * getPropertyDescriptors hands out that shared array, and getIcon loads and caches one image for
 * the class. If a descriptor cannot be built, the error is printed and desc stays null. If a
 * bundle key is missing, the array is kept with only the labels set before the failure.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;

public class JavaGenerationSettingsBeanInfo extends SimpleBeanInfo {

    /**
     * Resource path without an extension; getIcon appends ".gif" before loading it.
     */
    private static final String ICON_PREFIX =
        "/com/sun/forte4j/persistence/internal/ui/modules/settings/persistenceSettings";

    static final ResourceManager res = new ResourceManager(
        "com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle",  // NOI18N
        "javageneration"); // NOI18N
    /**
     * Stays null if any PropertyDescriptor constructor throws, because the array is assigned only
     * after all six are built.
     */
    private static PropertyDescriptor[] desc = null;
    /**
     * Shared by every instance and filled on the first getIcon call.
     */
    static Image icon = null;

    static {
        try {
            // The order of this array fixes the indexes used below: 0 makePersistenceCapable, 1
            // relationshipType, 2 generatePrimitivesForFK, 3 relationshipNaming, 4
            // implementsSerializable, 5 serializableType. Reordering it means renumbering every
            // desc[i] call.
            desc = new PropertyDescriptor[] {
		new PropertyDescriptor("makePersistenceCapable", JavaGenerationSettings.class),
		new PropertyDescriptor("relationshipType", JavaGenerationSettings.class),
		new PropertyDescriptor("generatePrimitivesForFK", JavaGenerationSettings.class),
		new PropertyDescriptor("relationshipNaming", JavaGenerationSettings.class),
		new PropertyDescriptor("implementsSerializable", JavaGenerationSettings.class),
		new PropertyDescriptor("serializableType", JavaGenerationSettings.class)
            };
            desc[0].setDisplayName(res.getString("make_persistence_capable"));
            desc[0].setShortDescription(res.getString("make_persistence_capable_tooltip"));
            desc[1].setDisplayName(res.getString("relationship_types"));
            desc[1].setShortDescription(res.getString("relationship_types_tooltip"));
	    // relationshipType is edited through the TypeEditor nested in JavaGenerationSettings
	    // rather than a default editor.
	    desc[1].setPropertyEditorClass(com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings.TypeEditor.class);
            desc[2].setDisplayName(res.getString("generate_primitives_for_fk"));
            desc[2].setShortDescription(res.getString("generate_primitives_for_fk_tooltip"));

            desc[3].setDisplayName(res.getString("naming_policy"));
            desc[3].setShortDescription(res.getString("naming_policy_tooltip"));
	    // relationshipNaming uses PolicyEditor, the entry to the naming policy dialog.
	    desc[3].setPropertyEditorClass(com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings.PolicyEditor.class);

            desc[4].setDisplayName(res.getString("implement_serializable"));
            desc[4].setShortDescription(res.getString("implement_serializable_tooltip"));
	    desc[5].setDisplayName(res.getString("serializable_type"));
            desc[5].setShortDescription(res.getString("serializable_type_tooltip"));
	    desc[5].setPropertyEditorClass(com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings.SerializableTypeEditor.class);

        } catch (IntrospectionException e) {
            // The trace is printed, and the static initializer still completes, so the class loads
            // with desc null.
            e.printStackTrace();
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                e.printStackTrace ();
            }
        } catch (MissingResourceException e) {
            // A missing bundle key stops labelling at that descriptor, leaving later descriptors
            // with default names.
            e.printStackTrace();
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                e.printStackTrace ();
            }
        }
    }

    /**
     * The type argument is ignored, so every requested icon kind gets the same image. loadImage
     * returns null when the resource is absent, so the load is retried on the next call.
     */
    public Image getIcon(int type) {
        if (icon == null) {
            icon = loadImage(ICON_PREFIX + ".gif"); // NOI18N
        }
        return icon;
    }

    /**
     * Returns the shared array itself. When it is null, introspection falls back to reflection on
     * JavaGenerationSettings.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }
}
