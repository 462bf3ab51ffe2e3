package com.sun.forte4j.persistence.internal.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;

/**
 * Base of the editing states of a class's mapping: a copy of part of the mapping that a wizard
 * or property editor changes, written back to the mapping class by MappingStrategy.attach.
 */
public abstract class AbstractState implements Cloneable {

    /** Orders database elements by name. */
    static final Comparator BY_NAME = new Comparator() {
        // Full names are compared, so same-named columns of different tables are ordered by their
        // table part.
        public int compare(Object o1, Object o2) {
            return ((DBElement) o1).getName().getFullName().compareTo(((DBElement) o2).getName().getFullName());
        }
    };

    protected MappingClassElement mappingClassElement;

    protected AbstractState(MappingClassElement mce) {
        this.mappingClassElement = mce;
    }

    public MappingClassElement getMappingClassElement() {
        return mappingClassElement;
    }

    /**
     * A shallow copy: mappingClassElement stays shared. Subclasses copy their own states.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, since this class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    /** Returns the columns of a table sorted by name. */
    static List sortedColumns(TableElement table) {
        ArrayList l = new ArrayList();
        // A null table gives an empty list.
        if (table != null) {
            ColumnElement[] c = table.getColumns();
            for (int i = 0; i < c.length; i++)
                l.add(c[i]);
        }
        Collections.sort(l, BY_NAME);
        return l;
    }

    static boolean eq(Object a, Object b) {
        // Equality where two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
