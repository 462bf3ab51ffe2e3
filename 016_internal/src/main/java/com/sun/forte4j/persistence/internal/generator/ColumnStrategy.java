/*
 * Turns a database column into a persistence field. The column's declaring table is resolved to a
 * class name through that table's strategy, the persistence class and source class elements are
 * created, and then one persistence field and one matching source field typed from the column are
 * made. generateAndAttach also links the result to the column through MappingStrategy. Each path
 * first consults generateForColumn; a column it rejects yields null rather than an empty array, so
 * callers must handle null.
 */
package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;

import java.io.IOException;

import org.openide.src.ClassElement;
import org.openide.src.Type;

public class ColumnStrategy extends DBStrategy {

    /** Creates new ColumnStrategy. */
    public ColumnStrategy() {
    }

    public ColumnStrategy(MappingSpace mappingSpace) {
        super(mappingSpace);
    }


    /**
     * Both DBElement overloads accept only a ColumnElement, throw GeneratorException for anything
     * else, and delegate to the typed overloads.
     */
    public PersistenceElement[] generateAndAttach(DBElement dbElement) throws IOException {
        if (!(dbElement instanceof ColumnElement)) {
            throw new GeneratorException();
        }
        return generateAndAttach((ColumnElement)dbElement);
    }
    
    public PersistenceElement[] generate(DBElement dbElement) throws IOException {
        if (!(dbElement instanceof ColumnElement)) {
            throw new GeneratorException();
        }
        return generate((ColumnElement)dbElement);
    }

    public PersistenceFieldElement[] generateAndAttach(ColumnElement columnElement) throws IOException {
        PersistenceFieldElement pfe[] = generate(columnElement);
        // Attachment runs after generation, so it receives whatever generate produced for this
        // column.
        MappingStrategy.attach(mappingSpace, pfe, columnElement);
        return pfe;
    }

    public PersistenceFieldElement[] generate(ColumnElement columnElement) throws IOException {
        PersistenceFieldElement pfes[] = null;

        // Process only appropriate columns
        if (!generateForColumn(columnElement)) {
            return pfes;
        }
        
        // The field's owning class is the one named by the strategy of the column's declaring
        // table, so every column of a table lands in the same class.
        TableElement tableElement = ((DBMemberElement)columnElement).getDeclaringTable();
        TableStrategy tableStrategy = mappingSpace.getTableStrategy(tableElement);
        String className = tableStrategy.getClassName(tableElement);
        PersistenceClassElement persistenceClassElement = createPersistenceClassElement(className);
        ClassElement classElement = createClassElement(className);
        
        pfes = generate(classElement,persistenceClassElement, columnElement);
        return pfes;
    }



    public PersistenceFieldElement[] generate(
            ClassElement classElement, 
            PersistenceClassElement persistenceClassElement, 
            ColumnElement columnElement) throws IOException {
        PersistenceFieldElement pfes[] = null;
        
        // Process only appropriate columns
        if (!generateForColumn(columnElement)) {
            return pfes;
        }
        
        // The field name comes from whichever NameStrategy the mapping space picks for this
        // column, and the type from getPrimitiveFieldType.
        String fieldName = getFieldName(columnElement);
        Type type =  getPrimitiveFieldType(columnElement);

        boolean isPK = isPKColumn(columnElement);
        // The array always holds one element. The loop creates the source field under the name
        // stored on the persistence field, so the two stay in step.
        pfes = new PersistenceFieldElement[] {
                createPersistenceFieldElement(persistenceClassElement, fieldName, isPK)
        };
        for (int i=0; i<pfes.length; i++) {
            createFieldElement(classElement, pfes[i].getName(), type, isPK);
        }
        return pfes;
    }



    public String getFieldName(ColumnElement columnElement) {
        NameStrategy nameStrategy = mappingSpace.getNameStrategy(columnElement);
        return nameStrategy.getFieldName(columnElement);
    }


    /** Returns true if column should be processed.
     */
    protected boolean generateForColumn(ColumnElement columnElement) {
        // Primary-key columns are kept even when they are also foreign-key columns. Example: a
        // column that is both FK and PK is generated, while one that is only an FK is skipped.
        if (isFKColumn(columnElement) && !isPKColumn(columnElement)) {
                return false;
        }
        return true;    
    }


}
