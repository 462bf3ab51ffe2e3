package com.sun.forte4j.persistence.internal.generator;

import java.io.IOException;

import org.openide.src.ClassElement;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;

/**
 * Generates a persistence-capable class for a table: the Java class (with its key class), the
 * persistence element, and with attach its mapping to the table; each column then gets its field
 * through the column strategy.
 */
public class TableStrategy extends DBStrategy {

    public TableStrategy() {
    }

    public TableStrategy(MappingSpace mappingSpace) {
        super(mappingSpace);
    }

    /** Returns the full name of the class chosen for a table, or null if none is chosen. */
    public String getClassName(TableElement table) {
        // Null means no class is chosen for the table. Callers then generate nothing.
        String name = mappingSpace.getClassName(table);
        if (name == null)
            return null;
        return qualify(name);
    }

    /** Returns the full name of the class a table gets by default. */
    public String getDefaultClassName(TableElement table) {
        return qualify(mappingSpace.getNameStrategy(table).getClassName(table));
    }

    private String qualify(String name) {
        String pkg = mappingSpace.getPackageName();
        // A null or empty package leaves the class name unqualified.
        return (pkg == null || pkg.length() == 0) ? name : pkg + "." + name; // NOI18N
    }

    /** Reports tables that can't be generated: overlapping foreign keys. */
    public void checkTable(TableElement table) throws IOException {
        if (hasOverlappingFKFK(table))
            errorOverlappingFKFK(table);
        // A table with no primary key only gets a warning, and join tables are exempt. Join tables
        // never get a class.
        if (table.getPrimaryKey() == null && !isJoinTable(table))
            warningTWOPK(table);
    }

    public PersistenceElement[] generateAndAttach(DBElement dbElement) throws IOException {
        // Only tables are accepted. Any other database element gives GeneratorException.
        if (!(dbElement instanceof TableElement))
            throw new GeneratorException();
        return generateAndAttach((TableElement) dbElement);
    }

    public PersistenceElement[] generate(DBElement dbElement) throws IOException {
        if (!(dbElement instanceof TableElement))
            throw new GeneratorException();
        return generate((TableElement) dbElement);
    }

    /** Generates the class of a table and maps it and its fields to the table and columns. */
    public PersistenceClassElement[] generateAndAttach(TableElement table) throws IOException {
        PersistenceClassElement pce = generateClass(table);
        // Null when the table has no class name or is a join table. Then neither the mapping nor
        // any fields are made.
        if (pce == null)
            return null;
        MappingStrategy.attach(mappingSpace, pce, table);
        ColumnElement[] cols = table.getColumns();
        // Each column goes through the mapping space. Their results are not collected, so the
        // returned array holds only the class element.
        for (int i = 0; i < cols.length; i++)
            mappingSpace.generateAndAttach(cols[i]);
        return new PersistenceClassElement[] { pce };
    }

    /** Generates the class of a table with a field for each column. */
    public PersistenceClassElement[] generate(TableElement table) throws IOException {
        PersistenceClassElement pce = generateClass(table);
        if (pce == null)
            return null;
        ColumnElement[] cols = table.getColumns();
        for (int i = 0; i < cols.length; i++)
            mappingSpace.generateFrom(cols[i]);
        return new PersistenceClassElement[] { pce };
    }

    private PersistenceClassElement generateClass(TableElement table) {
        String className = getClassName(table);
        if (className == null || isJoinTable(table))
            return null;
        PersistenceClassElement pce = createPersistenceClassElement(className);
        ClassElement ce = createClassElement(className);
        return pce;
    }
}
