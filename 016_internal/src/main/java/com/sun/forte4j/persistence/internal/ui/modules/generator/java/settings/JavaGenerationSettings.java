/*
 * Keeps the generator settings as one Settings value stored under a single property of the shared
 * SystemOption instance. getGlobalOptions hands out that live value and creates defaults on first
 * use. getLocalOptions gives a deep copy for editing, and localToGlobalOptions stores a copy back.
 * Each bean setter of the options dialog copies, changes and stores, so the stored object is
 * replaced rather than changed in place. The nested tag editors limit the string-valued properties
 * to the localized texts held in the constants, and the policy editor also opens a dialog over the
 * global settings.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.SharedClassObject;

import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

/**
 * Settings of the Java generator (classes from tables): whether classes are made
 * persistence-capable, which relationships are generated, primitive fields for foreign keys,
 * the naming policy of relationship fields, and Serializable with its transient fields. The
 * wizard edits a local copy (getLocalOptions) and writes it back (localToGlobalOptions).
 */
public class JavaGenerationSettings extends SystemOption {

    static final long serialVersionUID = 5467730444901016910L;

    /**
     * Must stay above the constants below: static initializers run in textual order, so otherwise
     * their getString calls would meet a null res.
     */
    static final ResourceManager res = new ResourceManager(
        "com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.Bundle", // NOI18N
        "javageneration"); // NOI18N

    /** Relationship types. */
    public static final String NONE = res.getString("relationship_type_none"); // NOI18N
    /**
     * The stored relationship, naming and serializable values are these localized texts
     * themselves, and TagsEditor matches input against them with equals.
     */
    public static final String SINGLE = res.getString("relationship_type_single"); // NOI18N
    public static final String MANAGED = res.getString("relationship_type_managed"); // NOI18N

    /** Naming policies. */
    public static final String COMP = res.getString("naming_complex"); // NOI18N
    public static final String SIMP = res.getString("naming_simple"); // NOI18N

    /** Serializable types: which relationship fields are transient. */
    public static final String SERIALIZABLE_OPTION_1 = res.getString("serializable_option_1"); // NOI18N
    public static final String SERIALIZABLE_OPTION_2 = res.getString("serializable_option_2"); // NOI18N
    public static final String SERIALIZABLE_OPTION_3 = res.getString("serializable_option_3"); // NOI18N

    /** The values of the settings. */
    public static class Settings implements Cloneable, Serializable {
        static final long serialVersionUID = 2280516094387654401L;

        /**
         * Defaults of a new Settings: persistence-capable classes, managed relationships, no
         * primitives for foreign keys, complex naming, not Serializable, first serializable
         * option.
         */
        private boolean makePersistenceCapable = true;
        private String relationshipType = MANAGED;
        private boolean generatePrimitives = false;
        private String relationshipNaming = COMP;
        private boolean implementsSerializable = false;
        private String serializableType = SERIALIZABLE_OPTION_1;
        /**
         * Each Settings owns its own pair of naming-policy objects, created here with their
         * no-argument constructors.
         */
        private SimpleCardinalityNamingPolicy simple = new SimpleCardinalityNamingPolicy();
        private ComplexCardinalityNamingPolicy complex = new ComplexCardinalityNamingPolicy();

        public boolean isMakePersistenceCapableValue() { return makePersistenceCapable; }
        public void setMakePersistenceCapableValue(boolean b) { makePersistenceCapable = b; }
        public String getRelationshipTypeValue() { return relationshipType; }
        public void setRelationshipTypeValue(String s) { relationshipType = s; }
        public boolean isGeneratePrimitives() { return generatePrimitives; }
        public void setGeneratePrimitivesValue(boolean b) { generatePrimitives = b; }
        public String getRelationshipNamingValue() { return relationshipNaming; }
        public void setRelationshipNamingValue(String s) { relationshipNaming = s; }
        public boolean isImplementsSerializableValue() { return implementsSerializable; }
        public void setImplementsSerializableValue(boolean b) { implementsSerializable = b; }
        public String getSerializableTypeValue() { return serializableType; }
        public void setSerializableTypeValue(String s) { serializableType = s; }
        public SimpleCardinalityNamingPolicy getSimpleValue() { return simple; }
        public void setSimpleValue(SimpleCardinalityNamingPolicy p) { simple = p; }
        public ComplexCardinalityNamingPolicy getComplexValue() { return complex; }
        public void setComplexValue(ComplexCardinalityNamingPolicy p) { complex = p; }

        public Object clone() {
            try {
                Settings s = (Settings) super.clone();
                // super.clone copies only references, so without these two clones a local copy
                // would share its policies with the global settings.
                s.simple = (SimpleCardinalityNamingPolicy) simple.clone();
                s.complex = (ComplexCardinalityNamingPolicy) complex.clone();
                return s;
            } catch (CloneNotSupportedException e) {
                // Settings implements Cloneable, so Object.clone cannot throw here; the catch only
                // satisfies the checked exception.
                throw new InternalError(e.toString());
            }
        }
    }

    /** The property that holds the settings in force. */
    private static final String PROP_SETTINGS = "settings"; // NOI18N

    public String displayName() {
        return res.getString("display_name"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpUtils.getHelpCtx(this);
    }

    /**
     * Passing true asks findObject to create the shared instance if none exists yet.
     */
    private static JavaGenerationSettings getDefault() {
        return (JavaGenerationSettings) SharedClassObject.findObject(JavaGenerationSettings.class, true);
    }

    /** Returns the settings in force. */
    public static Settings getGlobalOptions() {
        // Returns the stored object itself, not a copy, so changes made to it act on the settings
        // in force at once.
        Settings s = (Settings) getDefault().getProperty(PROP_SETTINGS);
        // On first use nothing is stored yet, so a Settings with default values is created and
        // stored, and later calls get that same object.
        if (s == null)
            getDefault().putProperty(PROP_SETTINGS, s = new Settings());
        return s;
    }

    /** Returns a copy of the settings to edit. */
    public static Settings getLocalOptions() {
        // Settings.clone also copies both naming policies, so editing the copy's patterns leaves
        // the global ones alone.
        return (Settings) getGlobalOptions().clone();
    }

    /** Makes edited settings the settings in force. */
    public static void localToGlobalOptions(Settings s) {
        // Stores a clone, so changes the caller makes to s after this call do not reach the
        // settings in force.
        getDefault().putProperty(PROP_SETTINGS, s.clone());
    }

    // bean properties (the options dialog)

    public boolean isMakePersistenceCapable() { return getGlobalOptions().isMakePersistenceCapableValue(); }
    /**
     * Each setter copies the global settings, changes one value and stores the copy with
     * notification; code still holding the previous object keeps seeing the old values.
     */
    public void setMakePersistenceCapable(boolean b) { Settings s = getLocalOptions(); s.setMakePersistenceCapableValue(b); putProperty(PROP_SETTINGS, s, true); }
    public String getRelationshipType() { return getGlobalOptions().getRelationshipTypeValue(); }
    public void setRelationshipType(String s) { Settings o = getLocalOptions(); o.setRelationshipTypeValue(s); putProperty(PROP_SETTINGS, o, true); }
    public boolean isGeneratePrimitivesForFK() { return getGlobalOptions().isGeneratePrimitives(); }
    public void setGeneratePrimitivesForFK(boolean b) { Settings s = getLocalOptions(); s.setGeneratePrimitivesValue(b); putProperty(PROP_SETTINGS, s, true); }
    public String getRelationshipNaming() { return getGlobalOptions().getRelationshipNamingValue(); }
    public void setRelationshipNaming(String s) { Settings o = getLocalOptions(); o.setRelationshipNamingValue(s); putProperty(PROP_SETTINGS, o, true); }
    public boolean isImplementsSerializable() { return getGlobalOptions().isImplementsSerializableValue(); }
    public void setImplementsSerializable(boolean b) { Settings s = getLocalOptions(); s.setImplementsSerializableValue(b); putProperty(PROP_SETTINGS, s, true); }
    public String getSerializableType() { return getGlobalOptions().getSerializableTypeValue(); }
    public void setSerializableType(String s) { Settings o = getLocalOptions(); o.setSerializableTypeValue(s); putProperty(PROP_SETTINGS, o, true); }

    /** Editor of a property chosen among fixed texts. */
    static class TagsEditor extends PropertyEditorSupport {
        private String[] tags;

        /**
         * The array is kept as given, not copied; getTags returns that same array, in the order
         * the choices are offered.
         */
        TagsEditor(String[] tags) {
            this.tags = tags;
        }

        public String[] getTags() {
            return tags;
        }

        /**
         * Assumes the value is a String or null; any other value type gives a ClassCastException.
         */
        public String getAsText() {
            return (String) getValue();
        }

        /**
         * Accepts only a text equal to one of the tags; for example, with the TypeEditor tags any
         * text other than MANAGED, SINGLE or NONE throws and leaves the value unchanged.
         */
        public void setAsText(String text) {
            for (int i = 0; i < tags.length; i++)
                if (tags[i].equals(text)) {
                    setValue(text);
                    return;
                }
            throw new IllegalArgumentException(text);
        }
    }

    public static class TypeEditor extends TagsEditor {
        public TypeEditor() {
            super(new String[] { MANAGED, SINGLE, NONE });
        }
    }

    public static class SerializableTypeEditor extends TagsEditor {
        public SerializableTypeEditor() {
            super(new String[] { SERIALIZABLE_OPTION_1, SERIALIZABLE_OPTION_2, SERIALIZABLE_OPTION_3 });
        }
    }

    /** Chooses the naming policy; the custom editor edits the policies' patterns. */
    public static class PolicyEditor extends TagsEditor {
        public PolicyEditor() {
            super(new String[] { COMP, SIMP });
        }

        public boolean supportsCustomEditor() {
            return true;
        }

        public Component getCustomEditor() {
            // The dialog works on the live global settings rather than a local copy, together with
            // the editor's current value.
            return NamingPolicyEditor.createDialog(getGlobalOptions(), getValue(), false);
        }
    }
}
