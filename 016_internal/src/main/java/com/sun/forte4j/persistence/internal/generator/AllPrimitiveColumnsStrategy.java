/*
 * A column strategy that processes every column, including foreign-key columns that are not
 * primary keys, which the ColumnStrategy base skips.
 */
package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;

public class AllPrimitiveColumnsStrategy extends ColumnStrategy {


    public AllPrimitiveColumnsStrategy() {
    }

    public AllPrimitiveColumnsStrategy(MappingSpace mappingSpace) {
        super(mappingSpace);
    }

    /** Returns true if column should be processed.
     */
    protected boolean generateForColumn(ColumnElement columnElement) {
        return true;
    }

}
