package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;

/**
 * Supplies the six JavaGenerationSettings properties to bean introspection, with localized names,
 * tooltips and custom editors for three of them.
 */
public class JavaGenerationSettingsBeanInfo extends SimpleBeanInfo {

    private static final String ICON_PREFIX =
        "/com/sun/forte4j/persistence/internal/ui/modules/settings/persistenceSettings";

    static final ResourceManager res = new ResourceManager(
        "com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle",  // NOI18N
        "javageneration"); // NOI18N
    private static PropertyDescriptor[] desc = null;
    /**
     * Class handles filled lazily on first use, so each Class.forName runs once per name in the
     * static block.
     */
    static Class typeEditorClass;
    static Class policyEditorClass;
    static Class serializableTypeEditorClass;
    static Class settingsClass;
    static Image icon = null;

    static {
        try {
            // The array order is the index contract for the desc[n] calls below; inserting or
            // reordering an entry shifts every following label and editor.
            desc = new PropertyDescriptor[] {
		new PropertyDescriptor("makePersistenceCapable", settingsClass == null ? (settingsClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings")) : settingsClass),
		new PropertyDescriptor("relationshipType", settingsClass == null ? (settingsClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings")) : settingsClass),
		new PropertyDescriptor("generatePrimitivesForFK", settingsClass == null ? (settingsClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings")) : settingsClass),
		new PropertyDescriptor("relationshipNaming", settingsClass == null ? (settingsClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings")) : settingsClass),
		new PropertyDescriptor("implementsSerializable", settingsClass == null ? (settingsClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings")) : settingsClass),
		new PropertyDescriptor("serializableType", settingsClass == null ? (settingsClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings")) : settingsClass)
            };
            desc[0].setDisplayName(res.getString("make_persistence_capable"));
            desc[0].setShortDescription(res.getString("make_persistence_capable_tooltip"));
            desc[1].setDisplayName(res.getString("relationship_types"));
            desc[1].setShortDescription(res.getString("relationship_types_tooltip"));
	    desc[1].setPropertyEditorClass(typeEditorClass == null ? (typeEditorClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings$TypeEditor")) : typeEditorClass);
            desc[2].setDisplayName(res.getString("generate_primitives_for_fk"));
            desc[2].setShortDescription(res.getString("generate_primitives_for_fk_tooltip"));

            desc[3].setDisplayName(res.getString("naming_policy"));
            desc[3].setShortDescription(res.getString("naming_policy_tooltip"));
	    desc[3].setPropertyEditorClass(policyEditorClass == null ? (policyEditorClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings$PolicyEditor")) : policyEditorClass);

            desc[4].setDisplayName(res.getString("implement_serializable"));
            desc[4].setShortDescription(res.getString("implement_serializable_tooltip"));
	    desc[5].setDisplayName(res.getString("serializable_type"));
            desc[5].setShortDescription(res.getString("serializable_type_tooltip"));
	    desc[5].setPropertyEditorClass(serializableTypeEditorClass == null ? (serializableTypeEditorClass = classForName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings$SerializableTypeEditor")) : serializableTypeEditorClass);

        } catch (IntrospectionException e) {
            // The trace prints unconditionally, so with the debug flag set the same trace appears
            // twice.
            e.printStackTrace();
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                e.printStackTrace ();
            }
        } catch (MissingResourceException e) {
            e.printStackTrace();
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                e.printStackTrace ();
            }
        }
    }

    /**
     * The icon is cached in a static field, and the same image is returned for every requested
     * type.
     */
    public Image getIcon(int type) {
        if (icon == null) {
            icon = loadImage(ICON_PREFIX + ".gif"); // NOI18N
        }
        return icon;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }

    /**
     * Turns a checked ClassNotFoundException into an Error so it can be called inside the static
     * initializer's expressions.
     */
    static Class classForName (String name) {
        try {
            return Class.forName (name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError (ex.getMessage ());
        }
    }
}
