/*
 * Holds one pair mapping a column to a join column, with a flag for whether the column is a
 * foreign key. The setters are package-private, so only code in this package fills it in.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationMapping;

/**
 * This class is a passive data structure that maps a column
 * to a join column.
 */
public class RelationMappingImpl implements EjbModuleRelationMapping {

    private String jcName;
    private String colName;
    /**
     * Stays false until setColumnFk is called; toString shows it as isFk.
     */
    private boolean foreignKey = false;

    public String getColumnName() {return colName;}

    public String getJoinColumnName() {return jcName;}

    void setColumnName(String s) {colName = s;}

    void setJoinColumnName(String s) {jcName = s;}

    public String toString() {
        return "\ncolumn name = " + colName
             + " isFk = " + foreignKey
             + " join column name = " + jcName;
    }

    public boolean isColumnFk() { return foreignKey; }

    void setColumnFk(boolean b) {
        foreignKey = b;
    }

}
