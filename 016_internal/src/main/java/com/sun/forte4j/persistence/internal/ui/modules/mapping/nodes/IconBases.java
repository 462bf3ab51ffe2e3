/*
 * Resource paths for node icons. Each is the shared resources directory plus a base name with no
 * extension, in the form expected by setIconBase. Field and relationship icons come in four
 * variants, one per access level. Nodes implementing this interface, such as
 * PersistenceElementNode, can use the constants unqualified.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

/** Various node icons */
interface IconBases {

    /**
     * Shared directory prefix for every icon below. Moving the resources means changing only this
     * value.
     */
    public static final String _prefix = 
        "/com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/"; // NOI18N

    // Persistent Class
    public final static String PERSISTENT_CLASS =
        _prefix + "persistence-badge"; // NOI18N

    // Persistent Field
    public final static String PERSISTENT_FIELD_PRIVATE =
        _prefix  + "persistentFieldPrivate"; // NOI18N
    public final static String PERSISTENT_FIELD_PROTECTED =
        _prefix  + "persistentFieldProtected"; // NOI18N
    public final static String PERSISTENT_FIELD_PUBLIC =
        _prefix  + "persistentFieldPublic"; // NOI18N
    public final static String PERSISTENT_FIELD_PACKAGE =
        _prefix  + "persistentFieldPackage"; // NOI18N

    // Relationship Field
    public final static String RELATIONSHIP_FIELD_PRIVATE =
        _prefix  + "relationshipPrivate"; // NOI18N
    public final static String RELATIONSHIP_FIELD_PROTECTED =
        _prefix  + "relationshipProtected"; // NOI18N
    public final static String RELATIONSHIP_FIELD_PUBLIC =
        _prefix  + "relationshipPublic"; // NOI18N
    public final static String RELATIONSHIP_FIELD_PACKAGE =
        _prefix  + "relationshipPackage"; // NOI18N

    // Concurrency Groups
    public final static String CONCURRENCY_GROUP_CATEGORY =
        _prefix  + "groups"; // NOI18N
    public final static String CONCURRENCY_GROUP_ELEMENT =
        _prefix  + "group"; // NOI18N
}
