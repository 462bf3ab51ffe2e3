package com.sun.ri_f4j.enterprise.deployment;

import org.openide.src.Type;

/**
 * A column of a table the SQL generator lays out: the field it holds, its Java and JDBC
 * types, and, for a foreign key, the table and key field it refers to.
 */
public class PersistentFieldInfo {

    /** name of the bean field (or of the key field for a foreign key) */
    public String name;
    public String columnName;
    public Type type;
    /** a java.sql.Types value */
    public int jdbcType;
    /** for a foreign key: the persistence descriptor of the table referred to */
    public PersistenceDescriptor relatedObj;
    /** for a foreign key: the primary key field referred to */
    public String relatedName;

    /**
     * For example, field "id" in column "ID" gives "id:ID"; a null part prints as "null".
     */
    public String toString() {
	return name + ":" + columnName; // NOI18N
    }
}
