/*
 * Supplies the jar packager with a per-archive boolean property that decides whether the enhancer
 * adds the database schema file of each mapping to the jar. The value lives in the archive's
 * JarContent under NAME, and EnhancerArchiveController reads it from its options map under the
 * same key. A new property is seeded from the global option, an absent value reads as TRUE, and a
 * changed value marks the jar's data object modified.
 */
package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.api.ExtendedPropertyFactory;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * An ExtendedPropertyFactory that creates a property whose value can be
 * set to true if the DBSchema file associated with a class set for packaging
 * should be automatically included in the target jar file.
 *
 */

final class IncludeDBSchemaFilePropertyFactory
implements ExtendedPropertyFactory {

    /**
     * Each call returns a new property bound to the given jar data object and content; the state
     * is shared through the content, not the property.
     */
    public final Node.Property createProperty(DataObject jdo, JarContent jc) {
        return new Property(jdo, jc);
    }

    /**
     * Returns the same key the property uses, so the packager can tie the factory to its stored
     * value.
     */
    public final String getName() {
        return Property.NAME;
    }

    /**
     * A simple boolean property.
     */

    static final class Property extends org.openide.nodes.Node.Property {

        static final String NAME = "transparentpersistence.archivecontroller.include_dbschema_file";
        /**
         * Both display texts are resolved from the resource bundle once, when this class is
         * initialised.
         */
        static final String DISPLAY_NAME = NbBundle.getMessage(
            IncludeDBSchemaFilePropertyFactory.class,
            RES_INCLUDE_DB_SCHEMA_FILE);
        static final String SHORT_DESCRIPTION = NbBundle.getMessage(
            IncludeDBSchemaFilePropertyFactory.class,
            RES_INCLUDE_DB_SCHEMA_TOOLTIP);
        static final Boolean DEFAULT_VALUE = Boolean.TRUE;

        private JarContent jarContent;
        private DataObject jarFile;

        Property(DataObject jarFile, JarContent jc) {
            // The declared type is primitive boolean, while values are stored and returned as
            // Boolean objects.
            super(boolean.class);
            this.jarFile = jarFile;
            this.jarContent = jc;

            Boolean include = (Boolean) jarContent.getExtendedProperty(NAME);
            // With no stored value, the global option decides. With the option off, setValue's
            // getValue first stores TRUE, then FALSE replaces it, and the jar object is marked
            // modified.
            if (include == null) {
                include = JarPackagerTPOption.getInstance().isIncludeDBSchemaFile()
                              ? Boolean.TRUE
                              : Boolean.FALSE;
                debug("default value = " + include, "Property");
            } else {
                debug("value = " + include, "Property");
            }
            setValue(include);
        }

        public final String getName() {
            return NAME;
        }

        public final String getDisplayName() {
            return DISPLAY_NAME;
        }

        public final String getShortDescription() {
            return SHORT_DESCRIPTION;
        }

        public final boolean canRead() {
            return true;
        }

        public final boolean canWrite() {
            return true;
        }

        /**
         * Reading an absent value writes DEFAULT_VALUE into the content, so it becomes an explicit
         * setting.
         */
        public final Object getValue() {
            Boolean value = (Boolean) jarContent.getExtendedProperty(NAME);
            if (value == null) {
                value = DEFAULT_VALUE;
                jarContent.setExtendedProperty(NAME, value);
            }
            debug("value = " + String.valueOf(value), "getValue");
            return value;
        }

        public final void setValue(Object value) {
            debug("value = " + String.valueOf(value), "setValue");

            // Anything other than a Boolean, null included, is rejected with
            // IllegalArgumentException.
            if (value instanceof Boolean) {
                Object old = getValue();
                jarContent.setExtendedProperty(NAME, value);
                // Only a real change, such as TRUE to FALSE, marks the jar data object modified;
                // setting the same value leaves it untouched.
                if (jarFile != null && !old.equals(value)) {
                    jarFile.setModified(true);
                }

            } else {
                throw new IllegalArgumentException(String.valueOf(value));
            }
        }

        public final boolean supportsDefaultValue() {
            return true;
        }

        public final void restoreDefaultValue() {
            debug("value = " + String.valueOf(DEFAULT_VALUE), "restoreValue");
            setValue(DEFAULT_VALUE);
        }

        public final String toString() {
            return getName() + ':' + getValue();
        }

        private static final void debug(String msg, String mthn) {
        }
    }

    /**
     * Bundle keys for the display name and tooltip used by Property.
     */
    private static final String RES_INCLUDE_DB_SCHEMA_FILE = "enhancer.include_dbschema_file"; // NOI18N

    private static final String RES_INCLUDE_DB_SCHEMA_TOOLTIP = "enhancer.include_dbschema_file_tooltip"; // NOI18N
}
