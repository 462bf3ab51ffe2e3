package com.sun.forte4j.persistence.internal.model.jdo;

/** Names of the bound properties of persistence elements. */
public interface PersistenceElementProperties {
    /**
     * These strings are the property names that listeners receive. Renaming one breaks every
     * listener that matches on it.
     */
    public static final String PROP_NAME = "name"; // NOI18N
    public static final String PROP_FIELDS = "fields"; // NOI18N
    public static final String PROP_KEY_CLASS = "keyClass"; // NOI18N
    public static final String PROP_IDENTITY = "identityType"; // NOI18N
    public static final String PROP_PERSISTENCE = "persistenceType"; // NOI18N
    /**
     * Fired when a field's key flag changes.
     */
    public static final String PROP_KEY_FIELD = "key"; // NOI18N
    public static final String PROP_GROUPS = "groups"; // NOI18N
    public static final String PROP_COLLECTION_CLASS = "collectionClass"; // NOI18N
    public static final String PROP_ELEMENT_CLASS = "elementClass"; // NOI18N
    /**
     * Fired by both fields of a relationship pair, and by a released partner, when the link
     * changes.
     */
    public static final String PROP_INVERSE_FIELD = "inverseRelationship"; // NOI18N
    public static final String PROP_LOWER_BOUND = "lowerBound"; // NOI18N
    public static final String PROP_UPPER_BOUND = "upperBound"; // NOI18N
    public static final String PROP_DELETE_ACTION = "deleteAction"; // NOI18N
    public static final String PROP_UPDATE_ACTION = "updateAction"; // NOI18N
    public static final String PROP_PREFETCH = "prefetch"; // NOI18N
}
