package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.KeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.UniqueKeyElement;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingRelationshipElement;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/** Class describes functionality to validate given mapping. It produces errors if mapping is incorrect.
* All error messages are reported through <code>MappingSpace.error</code>. Each message describes one problem.
*/
public class Validation {

    /* Error messages */
    protected static String TWOPK = "generator.validation.error.TWOPK"; //NOI18N
    protected static String jointable = "generator.validation.error.jointable"; //NOI18N
    protected static String sizeOfMappingClasses = "generator.validation.error.sizeOfMappingClasses"; //NOI18N
    protected static String sizeOfMappingFields = "generator.validation.error.sizeOfMappingFields"; //NOI18N
    protected static String sizeOfMappingRelFields = "generator.validation.error.sizeOfMappingRelFields"; //NOI18N
    protected static String sizeOfMappingRelFields2 = "generator.validation.error.sizeOfMappingRelFields.2"; //NOI18N
    protected static String noClass = "generator.validation.error.noClass"; //NOI18N
    protected static String noField = "generator.validation.error.noField"; //NOI18N
    protected static String noJdoClass = "generator.validation.error.noJdoClass"; //NOI18N
    protected static String noJdoField = "generator.validation.error.noJdoField"; //NOI18N
    protected static String nonExpectedClassName = "generator.validation.error.nonExpectedClassName"; //NOI18N
    protected static String nonExpectedFieldName = "generator.validation.error.nonExpectedFieldName"; //NOI18N
    protected static String tableValidation = "generator.validation.message.tableValidation"; //NOI18N
    protected static String jointableValidation = "generator.validation.message.jointableValidation"; //NOI18N
    protected static String columnValidation = "generator.validation.message.columnValidation"; //NOI18N
    protected static String fkValidation = "generator.validation.message.fkValidation"; //NOI18N
    protected static String unexpectedProperty = "generator.validation.error.unexpectedProperty"; //NOI18N
    protected static String invalidClassModifier = "generator.validation.error.invalidClassModifier"; //NOI18N
    protected static String missingImplementsClause = "generator.validation.error.missingImplementsClause"; //NOI18N
    protected static String invalidObjectIdentityType = "generator.validation.error.invalidObjectIdentityType"; //NOI18N
    protected static String missingPersistentType = "generator.validation.error.missingPersistentType"; //NOI18N
    protected static String missingKey = "generator.validation.error.missingKey"; //NOI18N
    protected static String missingOidClass = "generator.validation.error.missingOidClass"; //NOI18N
    protected static String invalidOidClassModifiers = "generator.validation.error.invalidOidClassModifiers"; //NOI18N
    protected static String missingOidField = "generator.validation.error.missingOidField"; //NOI18N
    protected static String invalidOidFieldModifiers = "generator.validation.error.invalidOidFieldModifiers"; //NOI18N
    protected static String missingMethod = "generator.validation.error.missingMethod"; //NOI18N
    protected static String invalidMethodModifiers = "generator.validation.error.invalidMethodModifiers"; //NOI18N
    protected static String invalidReturnType = "generator.validation.error.invalidReturnType"; //NOI18N
    protected static String invalidFieldModifiers = "generator.validation.error.invalidFieldModifiers"; //NOI18N
    protected static String missingConstructor = "generator.validation.error.missingConstructor"; //NOI18N

    protected static String invalidJDOType = "generator.validation.error.invalidJDOType"; //NOI18N
    protected static String invalidUpperBound = "generator.validation.error.invalidUpperBound"; //NOI18N
    protected static String invalidLowerBound = "generator.validation.error.invalidLowerBound"; //NOI18N

    /* Special values */
    protected static String oidClassName = "Oid"; //NOI18N
    protected static Type[] noParams = new Type[0];
    protected static String voidType = "void"; //NOI18N
    /**
     * One shared slot, refilled by checkField with the field's type just before each setter
     * lookup. Its content is only meaningful for the checkMethod call that directly follows the
     * fill.
     */
    protected static Type[] setterParams = new Type[1];
    protected static String serializable = "Serializable"; //NOI18N
    protected static String writeObjectMethodName = "writeObject"; //NOI18N
    protected static Type[] writeObjectMethodParamTypes = new Type[] { Type.createFromClass (java.io.ObjectOutputStream.class) }; //NOI18N
    protected static int writeObjectMethodModifiers = Modifier.PRIVATE;
    protected static String readObjectMethodName = "readObject"; //NOI18N
    protected static Type[] readObjectMethodParamTypes = new Type[] { Type.createFromClass (java.io.ObjectInputStream.class) }; //NOI18N
    protected static int readObjectMethodModifiers = Modifier.PRIVATE;
    protected static String equalsMethodName = "equals"; //NOI18N
    protected static Type[] equalsMethodParamTypes = new Type[] { Type.createFromClass (Object.class) }; //NOI18N
    protected static int equalsMethodModifiers = Modifier.PUBLIC;
    protected static String equalsMethodReturnType = "boolean"; //NOI18N
    protected static String hashCodeMethodName = "hashCode"; //NOI18N
    protected static Type[] hashCodeMethodParamTypes = new Type[0];
    protected static int hashCodeMethodModifiers = Modifier.PUBLIC;
    protected static String hashCodeMethodReturnType = "int"; //NOI18N

    /** Actual mapping for checking */
    protected MappingSpace mappingSpace;
    
    /** Default constructor. It also performs mapping checking.
     * @param m a mapping which should be validated
    */
    public Validation(MappingSpace m) throws IOException {
        mappingSpace = m;
        validateTableMappings();
    }
    
    /** Method which starts mapping validation.
     * It checks that JDO class really exists for table which holds at least one primary key.
    */
    protected void validateTableMappings() throws IOException {
        
        Iterator iterator = mappingSpace.tablesToGenerateFor.keySet().iterator();
        
        while (iterator.hasNext()) {
        
            TableElement tableElement = (TableElement) iterator.next();
            // The result may be null when no class is mapped to the table. The branches below
            // treat null as "no mapping" and never index into it.
            MappingClassElement[] mappingClassElements = (MappingClassElement[]) MappingStrategy.getClassesForTable(mappingSpace, tableElement);
            
            boolean isJoinTable = isJoinTable(tableElement);
            
            if (isJoinTable) {
                validateJointableMappings(tableElement, mappingClassElements);
            } else if (tableElement.getPrimaryKey() == null) { // It is not join table
                if (mappingClassElements != null) {
                    mappingSpace.error(Controler.getBundleMessage(TWOPK, new String[] {((DBElement) tableElement).getName().getName(), mappingElementsToString(mappingClassElements)}));
                }
            } else {
                validateTableMappings(tableElement, mappingClassElements);
            }
        }
    }

    /** Method checks that join table is really mapped only as fk fields.
    * If not then errors are reported.
    */
    protected void validateJointableMappings(TableElement tableElement, MappingClassElement[] mappingClassElements) throws IOException  {

        String dbName = getDBElementName(tableElement);
        
        mappingSpace.println(Controler.getBundleMessage(jointableValidation, new String[] {dbName}));
        
        if (mappingClassElements != null) {
        
            mappingSpace.error(Controler.getBundleMessage(jointable, new String[] {((DBElement) tableElement).getName().getName(), mappingElementsToString(mappingClassElements)}));
            
        } else if (mappingSpace.fkStrategy != null) { // check also fields from join table
            
            ForeignKeyElement [] fkElements = tableElement.getForeignKeys();

            for (int i = 0; i < fkElements.length; i ++) {
                
                ForeignKeyElement fkElement = fkElements[i];
                // Each of the two foreign keys yields one direction. For key A the source is the
                // table referenced by the other key, and the destination is A's own referenced
                // table. A two-key join table is therefore checked once in each direction.
                TableElement srcElement = getSrcTableForJoinTableFK(fkElement);
                TableElement dstElement = getDstTableForJoinTableFK(fkElement);
                
                // allways must be
                checkRelationshipField(srcElement, dstElement, "relationship.many.many", fkElement); //NOI18N

                // But if persistence-capable
                if (mappingSpace.persistenceCapable) {
                    
                    MappingRelationshipElement[] relFields = (MappingRelationshipElement[]) MappingStrategy.getFieldsForFK(mappingSpace, fkElement);
                    
                    // check for join table can be only one
                    if (relFields.length != 1) {
                        mappingSpace.error(Controler.getBundleMessage(sizeOfMappingRelFields, new String[] {((DBElement) tableElement).getName().getName(), mappingElementsToString(relFields)}));
                    }
                }
            }
        }
    }

    /** Method checks that table which isn't join table (fks are mapped as standard fields) is really mapped only to one class.
    * If not then errors are reported.
    */
    protected void validateTableMappings(TableElement tableElement, MappingClassElement[] mappingClassElements) throws IOException {
        
        mappingSpace.println(Controler.getBundleMessage(tableValidation, new String[] {((DBElement) tableElement).getName().getName()}));
        
        // get corresponding ClassElement and PersistenceClassElement -------------------------------------------
        String qualifiedClassName;
        
        qualifiedClassName = getQualifiedClassName(tableElement);
        ClassElement classElement = mappingSpace.getClass(qualifiedClassName);
        
        if (classElement == null) {
            
            mappingSpace.error(Controler.getBundleMessage(noClass, new String[] {getNonQualifiedName(qualifiedClassName), ((DBElement) tableElement).getName().getName()}));
            
        } else {

            // getModifiers ----------------------------------------------------------------------------

            int modifiers = ((MemberElement) classElement).getModifiers();

            // Modifiers are compared for exact equality, not as a subset. "public final" or
            // "public abstract" is reported as invalid.
            if (modifiers != Modifier.PUBLIC) {
                mappingSpace.error(Controler.getBundleMessage(invalidClassModifier, new String[] {((MemberElement) classElement).getName().getName(), Modifier.toString(modifiers)}));
            }

            // if mappingSpace.serializable. then class must implement this interface
            // and class must have some methods

            if (mappingSpace.serializable) {
                // class must implement interface
                if (!containsInterface(classElement, serializable)) {
                    // implements clause is mandatory
                    mappingSpace.error(Controler.getBundleMessage(missingImplementsClause, new String[] { ((MemberElement) classElement).getName().getName(), serializable}));
                }

                // check additional methods

                // writeObject(ObjectOutputStream)
                checkMethod(classElement, writeObjectMethodName, writeObjectMethodParamTypes, writeObjectMethodModifiers, voidType);

                // readObject(ObjectInputStream)
                checkMethod(classElement, readObjectMethodName, readObjectMethodParamTypes, readObjectMethodModifiers, voidType);
            }


            // check key class ------------------------------------------------------------------------------

            // search oid class
            String oidClassFullName = ((MemberElement) classElement).getName().getFullName() + '.' + oidClassName;
            // The key class is looked up as a nested class named Oid. For a class com.x.Order the
            // name searched is "com.x.Order.Oid".
            ClassElement oidClassElement = (ClassElement) classElement.getClass(Identifier.create(oidClassFullName));

            if (oidClassElement == null) {
                mappingSpace.error(Controler.getBundleMessage(missingOidClass, new String[] { oidClassName, ((MemberElement) classElement).getName().getName() }));
            } else { // check this class

                // public static
                int oidModifiers = Modifier.PUBLIC | Modifier.STATIC;
                int modifiers2 = ((MemberElement) oidClassElement).getModifiers();
                // Exact match again: the Oid class must be precisely public static. Adding final
                // or abstract is reported.
                if (modifiers2 != oidModifiers) {
                    mappingSpace.error(Controler.getBundleMessage(invalidOidClassModifiers, new String[] { oidClassName, ((MemberElement) classElement).getName().getName(),
                                                                                             Modifier.toString(oidModifiers), Modifier.toString(modifiers2) }));
                }

                // check implements clause
                // class must implement this interface
                if (!containsInterface(oidClassElement, serializable)) {
                    // implements clause is mandatory
                    mappingSpace.error(Controler.getBundleMessage(missingImplementsClause, new String[] { oidClassFullName, serializable }));
                }

                // public no-param constructor

                if ((oidClassElement.getConstructor(noParams)) == null) {
                    mappingSpace.error(Controler.getBundleMessage(missingConstructor, new String[] { oidClassFullName, noParams.toString() }));
                }

                // if fields is declared - check only equals() and hashCode() method
                if ((oidClassElement.getFields()).length > 0) {

                    checkMethod(oidClassElement, equalsMethodName, equalsMethodParamTypes,
                                                   equalsMethodModifiers, equalsMethodReturnType);


                    checkMethod(oidClassElement, hashCodeMethodName, hashCodeMethodParamTypes,
                                                                   hashCodeMethodModifiers, hashCodeMethodReturnType);
                }
            }

            PersistenceClassElement pcElement = mappingSpace.getJdoClass(qualifiedClassName);

            if (pcElement == null) {
                
                mappingSpace.error(Controler.getBundleMessage(noJdoClass, new String[] {getNonQualifiedName(qualifiedClassName), ((DBElement) tableElement).getName().getName()}));
                
            } else {
                
                // get objectIdentityType property
                int identityType = pcElement.getObjectIdentityType();

                // check that there is only one supportable by mappingSpace value

                // if value is not correct then error is returned
                if (identityType != 0) {
                    mappingSpace.error(Controler.getBundleMessage(invalidObjectIdentityType, new String[] {((MemberElement) classElement).getName().getName(), String.valueOf(identityType)}));
                }

                // ----------------------------------------------------------------------------------------------
                
                String className;
                
                // When persistence-capable output is on, exactly one mapping class must exist for
                // the table. Its name must equal the qualified class name derived from the table
                // name.
                if (mappingSpace.persistenceCapable) {
                    // mappingClassElements is null when no class is mapped to the table
                    
                    // check if array of mappingClassElements has size exactly one
                    // this condition must ensured by tools
                    
                    if (mappingClassElements == null || mappingClassElements.length != 1) {
                        mappingSpace.error(Controler.getBundleMessage(sizeOfMappingClasses, new String[] { ((DBElement) tableElement).getName().getName(), mappingElementsToString(mappingClassElements)}));
                    } else { // there is only one mappingElement this is OK
                        className = ((MappingElement) mappingClassElements[0]).getName();

                        if (!qualifiedClassName.equals(className)) {
                            mappingSpace.error(Controler.getBundleMessage(nonExpectedClassName, new String[] { ((DBElement) tableElement).getName().getName(), ((MappingElement) mappingClassElements[0]).getName(), getNonQualifiedName(qualifiedClassName) }));
                        }
                    }
                }
                
                // Field and foreign-key checks run only once the JDO class exists. Both depend on
                // it, and both also run after a class-level error above, so field problems are
                // still listed.
                validateFieldMappings(tableElement, classElement, pcElement);
                
                validateSingleFKMappings(tableElement);
            }
        }
    }
    
    /** Method checks the fields generated for columns of a table which isn't join table.
     * @param tableElementParam table whose columns are checked
     * @param classElementParam class generated for the table
     * @param pcElementParam JDO class generated for the table
    */
    protected void validateFieldMappings(TableElement tableElementParam, ClassElement classElementParam, PersistenceClassElement pcElementParam) throws IOException {
        
        if (isJoinTable(tableElementParam) || (classElementParam == null) || (pcElementParam == null)) {
            return;
        }
        
        ColumnElement[] columns = tableElementParam.getColumns();
        
        for (int i = 0; i < columns.length; i++) {
            
            ColumnElement columnElement = columns[i];
            
            String javaType = mappingSpace.columnStrategy.getPrimitiveFieldTypeName(columnElement);
            
            if (javaType == null) {
                continue;
            }
            
            boolean isFKColumn = isFKColumn(columnElement);
            String dbName = getDBElementName(columnElement);
            
            mappingSpace.println(Controler.getBundleMessage(columnValidation, new String[] {dbName}));
            
            // check mapping as standard field, but only if
            // mappingSpace.primitiveFieldsForRelationship is true
            // or the column doesn't participate in FK

            if (mappingSpace.primitiveFieldsForRelationship || !isFKColumn) {
                
                String fieldName = getFieldName(columnElement);
                
                // Generated plain fields are expected to be exactly private. Any other modifier
                // set is reported by checkField.
                int modifiers = Modifier.PRIVATE; // default
                checkField(classElementParam, pcElementParam, fieldName, javaType, modifiers, columnElement);

                if (mappingSpace.persistenceCapable) {
                    // get corresponding mapping field
                    MappingFieldElement[] mappingFields = MappingStrategy.getFieldsForColumn(mappingSpace, columnElement);
                    
                    int fieldCount = 1;
                    
                    // Exactly one mapping field per column is expected. With a count of one the
                    // loop below inspects a single element, so it amounts to a name comparison
                    // against the derived field name.
                    if (mappingFields.length == fieldCount) {
                        
                        int j = 0;
                        
                        while (j < mappingFields.length) {
                            
                            String mappingFieldName = ((MappingElement) mappingFields[j]).getName();
                            
                            if (mappingFieldName.equals(fieldName)) {
                                 break;
                            }
                            j++;
                        }
                        
                        // j reaches the array length only if no mapping field carried the expected
                        // name.
                        if (j == mappingFields.length) { // nameOfField isn't expected
                            mappingSpace.error(Controler.getBundleMessage(nonExpectedFieldName, new String[] { fieldName, getDBElementName(columnElement) }));
                        }
                        
                    } else {
                        
                        mappingSpace.error(Controler.getBundleMessage(sizeOfMappingFields, new String[] { String.valueOf(fieldCount), getDBElementName(columnElement), String.valueOf(mappingFields.length), mappingElementsToString(mappingFields) }));
                    }
                }
            }
        }
    }

    /** Method checks the relationship fields generated for foreign keys of a table.
     * @param tableElement table whose foreign keys are checked
    */
    protected void validateSingleFKMappings(TableElement tableElement) throws IOException {
        
        if (mappingSpace.fkStrategy == null) {
            return;
        }
        
        ForeignKeyElement [] fkElements = tableElement.getForeignKeys();

        for (int i=0; i < fkElements.length; i++) {

            ForeignKeyElement fkElement = fkElements[i];
            
            String dbName = getDBElementName(fkElement);
            mappingSpace.println(Controler.getBundleMessage(fkValidation, new String[] {dbName}));

            // A foreign key whose columns exactly match a unique key of the same table is
            // one-to-one. Any other foreign key is one-to-many from the referencing side.
            boolean isUnique = isUniqueFK(fkElement);
            TableElement otherTable = fkElement.getReferencedTable();
            FieldElement fieldElements[];

            // check mapping as relationship field
            if (mappingSpace.fkStrategy instanceof SingleFKStrategy) {
                fieldElements = new FieldElement[1];
                if (isUnique) {
                    fieldElements[0] = checkRelationshipField(tableElement, otherTable, "relationship.one.one.fk", fkElement); //NOI18N
                } else {
                    fieldElements[0] = checkRelationshipField(tableElement, otherTable, "relationship.one.many.fk", fkElement); //NOI18N
                }
            } else if (mappingSpace.fkStrategy instanceof FKStrategy) {
                fieldElements = new FieldElement[2];
                // A => B and B => A
                if (isUnique) {
                    fieldElements[0] = checkRelationshipField(tableElement, otherTable, "relationship.one.one.fk", fkElement); //NOI18N
                    fieldElements[1] = checkRelationshipField(otherTable, tableElement, "relationship.one.one.other", fkElement); //NOI18N
                } else {
                    fieldElements[0] = checkRelationshipField(tableElement, otherTable, "relationship.one.many.fk", fkElement); //NOI18N
                    fieldElements[1] = checkRelationshipField(otherTable, tableElement, "relationship.one.many.other", fkElement); //NOI18N
                }
            } else {
                fieldElements = new FieldElement[0];
                mappingSpace.write(Controler.getBundleMessage(unexpectedProperty,
                                                    new String[] { mappingSpace.fkStrategy.getClass().getName(), "generator.dbstrategy.fk" }));
            }

            // only if persistence-capable
            if (mappingSpace.persistenceCapable) {
                // get corresponding mapping relationship fields
                MappingRelationshipElement[] mappingRelFields = (MappingRelationshipElement[]) MappingStrategy.getFieldsForFK(mappingSpace, fkElement);

                // The number of mapping relationship fields for the key must equal the number of
                // Java fields this strategy produces: 1, 2 or 0.
                if (mappingRelFields.length != fieldElements.length) {
                    mappingSpace.error(Controler.getBundleMessage(sizeOfMappingRelFields2, new String[] { String.valueOf(fieldElements.length), getDBElementName(fkElement), String.valueOf(mappingRelFields.length) }));
                }
            }
        }
    }

    /** Method creates string from array of MappingElements.
    * Names of MappingElements are separated by ','. If parameter is null then empty String is
    * returned.
    * @param elements  an array of MappingElements
    * @return string representation of given parameter
    */
    protected String mappingElementsToString (MappingElement[] elements) throws IOException {

        StringBuffer result = new StringBuffer();

        if (elements != null && elements.length > 0) {
              int i = 0;

              while (true) {
                  result.append(getNonQualifiedName(elements[i++].getName()));

                  if (i >= elements.length) {
                      break;
                  }
                  
                  result.append(", "); //NOI18N
              }
         }
        return (result.toString());
    }

    /** Method returns class name without package name and without dot character.
     * @param name name of which should be processed
     * @return String class name
    */
    protected String getNonQualifiedName (String name) {
        
        int lastDot = name.lastIndexOf('.');

        if (lastDot == -1) {
            return (name);
        }

        return (name.substring(lastDot + 1)); // remove dot
    }
    
    /** Makes the first character in the string upper case.
    * @param name name of which should be processed
    * @return String modified string
    */
    protected static String firstCharToUpper (String name) {
        if (name == null || name.equals("")) //NOI18N
            return name;
        else {
            String first = name.substring (0 ,1).toUpperCase();
            String other = name.substring(1);
            return (first + other);
        }
    }
    
    /** Method removes all invalid Java characters.
     * @param word is a String which should be processed
     * @return String without any invalid char.
    */
    protected String removeInvalidChars (String word) {
        
        StringBuffer returnedWord = new StringBuffer();
        
        StringTokenizer stringTokenizer = new StringTokenizer(getJavaIdentifier(word), "_$"); //NOI18N
        String token = ""; //NOI18N
        
       if (stringTokenizer.hasMoreTokens()) {
            token = stringTokenizer.nextToken();
       }
       
       returnedWord.append(token);
       
       while (stringTokenizer.hasMoreTokens()) {
            token = stringTokenizer.nextToken();
            returnedWord.append( firstCharToUpper(token) );
       }
       
       return returnedWord.toString();
    }
    
    /** Method return name without invalid Java character. If character is invalid then it is removed and 
     * next character is on upper case.
     * @param name which should be modified
     * @return String from which any invalid Java character were removed.
    */
    protected String getJavaIdentifier(String name) {
        
        StringBuffer strBuf = new StringBuffer();
        int length = name.length();
        if (length == 0) {
            return ""; //NOI18N
        }
        char ch = name.charAt(0);
	boolean prevCharIsInvalid = false;
        
        if (Character.isJavaIdentifierStart(ch)) {
            strBuf.append(ch);
        }
        
        //from second char to end
        for (int i = 1; i < length; i++) {
            ch = name.charAt(i);
            
            if (Character.isJavaIdentifierPart(ch)) {
                if (prevCharIsInvalid) {
                    strBuf.append(Character.toUpperCase(ch));
                    prevCharIsInvalid = false;
                } else {
                    strBuf.append(ch);
                }
            } else {
                prevCharIsInvalid = true;
            }
        }
        return strBuf.toString();
    }
    
    /** Method returns name (without removing invalid Java characters) of generated class.
     * @param table TableElement for which class is generated.
     * @return class name without removing invalid characters.
    */
    protected String getClassName(TableElement table) {
        String className;
        
        className = firstCharToUpper(removeInvalidChars(((DBElement) table).getName().getName().toLowerCase()));
        
        if (className.equals("")) { //NOI18N
            className = (String) mappingSpace.nameStrategy.artificialNames.get(table);
        }

        return className;
    }
    
    /** Tests whether <code>TableElement</code> is join table
     * @param table a table which is a candidate for join table
     * @return true if table is join table
    */
    protected boolean isJoinTable(TableElement table) {

        // A table known to the mapping is a join table only if it carries the marker name "<join
        // table>". Tables unknown to the mapping fall back to the structural test.
        String className = mappingSpace.getClassName(table);
        
        if (className == null) { // mapping doesn't contains this table
            return isJoinTableByDefault(table);
        }
        
        if (className.equals("<join table>")) { // NOI18N
            return true;
        }
        
        return false;
    }
    
    /** The internal method which tests whether <code>TableElement</code> is join table.
     * @param table candidate for join table
     * @return true if table is join table
    */
    protected boolean isJoinTableByDefault(TableElement table) {
        // gives FKs
        ForeignKeyElement [] fkElements = table.getForeignKeys();
        // gives columns
        ColumnElement [] columns = table.getColumns();
        
        // exactly two FKs are needed
        if (fkElements.length != 2) {
            return false;
        }
        // all columns are composed from FKs only
        for (int i = 0; i < columns.length; i++) {
            if (!isFKColumn(columns[i])) {
                return false;
            }
        }
        
        // Now check that no FK is local
        for (int i = 0; i < fkElements.length; i++) {
            // The referenced table is taken from the first referenced column, so each key is
            // assumed to reference at least one column, all in one table.
            TableElement referencedTable = ((DBMemberElement) (fkElements[i].getReferencedColumns()[0])).getDeclaringTable();
            if (((DBElement) table).equals(referencedTable)) {
                return false;
            }
        }
        
        // No overlapping FK - FK, that is no column is overlapping (same column referred)
        if (hasOverlappingFKFK(table)) {
            return false;
        }
        
        if (isReferencedByTable(table)) {
            return false;
        }

        return true;
    }
    
    /** Tests whether <code>ColumnElement</code> is primary key column
     * @param column a column which is checked
     * @return true if column is primary key column
    */
    protected boolean isPKColumn(ColumnElement column) {

        KeyElement pkElement = ((DBMemberElement) column).getDeclaringTable().getPrimaryKey();

        if (pkElement != null) {
            ColumnElement[] pkColumns = pkElement.getColumns();

            for (int i = 0; i < pkColumns.length; i ++) {
                 if (pkColumns[i].equals(column)) {
                     return true;
                 }
            }

            return false;
        } else {
            return false;
        }
    }
    
    /** Tests whether <code>ColumnElement</code> is foreign key column or not
     * @param column a column which is checked
     * @return true if column is foreign key column
    */
    protected boolean isFKColumn(ColumnElement column) {
        
        ForeignKeyElement[] fkElements = ((DBMemberElement) column).getDeclaringTable().getForeignKeys();
        
        if (fkElements != null) {
			for (int i = 0; i < fkElements.length; i ++) {
				
                ColumnElement[] fkColumns = fkElements[i].getColumns();

				for (int j = 0; j < fkColumns.length; j ++) {
					 if (fkColumns[j].equals(column)) {
						 return true;
					 }
				}
			}

			return false;
        } else {
            return false;
        }
    }
    
    /** Tests whether <code>TableElement</code> has more than one foreign key referencing same columns
     * @param table a table which is a candidate for join table
     * @return true if two or more foreign key column are overlapping on some column.
    */
    protected boolean hasOverlappingFKFK(TableElement table) {
        
        ForeignKeyElement[] fkElements = table.getForeignKeys();
        
        for (int i = 0; i < (fkElements.length - 1); i++) {
         
             ColumnElement[] columnElements = fkElements[i].getColumns();
             
             for (int j = 0; j < columnElements.length; j++) {
                  ColumnElement columnElement = columnElements[j];
                  
                  for (int k = i+1; k < fkElements.length; k++) {
                       ColumnElement[] column2Elements = fkElements[k].getColumns();
                       
                       for (int l = 0; l < column2Elements.length; l++) {
                            if (columnElement.equals(column2Elements[l]) == true) {
                                return true;
                            }
                       }
                  }
             }
        }
        
        return false;
    }
    
    /** Tests whether <code>TableElement</code> is referenced from at least one table.
     * @param table a table which is a candidate for join table
     * @return true if table is referenced
    */
    protected boolean isReferencedByTable(TableElement table) {
        
        for (int i = 0; i < mappingSpace.allTables.length; i++) {
             TableElement table2 = mappingSpace.allTables[i];
             ForeignKeyElement[] fkElements = table2.getForeignKeys();
             
             for (int j = 0; j < fkElements.length; j++) {
                  TableElement refTable = fkElements[j].getReferencedTable();

                  if (((DBElement) refTable).equals(table)) {
                      return true;
                  }
             }
        }
        
        return false;
    }

    /** The method for generating field name.
     * Combination of values is based on property which is obtained from mappingSpace properties. Placeholders
     * from property are filled with variable values which are based on different entities such as tables, fks etc.
     * Pattern for filling with values is shared by classes for determining field names - classes are
     * SimpleCardinalityStrategy and ComplexCardinalityStrategy.
     * @param tableElement a table from which table was referenced
     * @param otherTableElement a table which was referenced
     * @param foreignKeyElement a foreign key representing relationship
     * @param propertyKey key of the relationship property
     * @return the name of field (artificial name if the generated one is empty)
    */
    protected String getFieldName(TableElement tableElement,
                                  TableElement otherTableElement,
                                  ForeignKeyElement foreignKeyElement,
                                  String propertyKey) {
        
        String patternOfName;
        StringBuffer fieldNameBuffer = new StringBuffer();

        // The two strategies take different default patterns. The simple one omits the key-column
        // part, so names from it can collide when two keys link the same pair of tables.
        if (mappingSpace.nameStrategy instanceof SimpleCardinalityStrategy) {
            patternOfName = getSimpleValueForRelationshipProperty(mappingSpace.getProperties(), propertyKey);
        } else {
            patternOfName = getComplexValueForRelationshipProperty(mappingSpace.getProperties(), propertyKey);
        }

        String tag;
        int index = 0;

        while ((tag = getNextTag(patternOfName, index)) != null) {
            String value = getValueForTag(tag, patternOfName, index, tableElement, otherTableElement, foreignKeyElement);
            fieldNameBuffer.append(value);
            // The index advances by the length of the raw piece, not its substituted value, so it
            // keeps pointing into the pattern. Tags that depend on position use index > 0 to tell
            // whether anything came before them.
            index = index + tag.length();
        }

        String fieldName = removeInvalidChars(fieldNameBuffer.toString());
        
        // Artificial name is needed
        if (fieldName.equals("")) { //NOI18N
            fieldName = (String) mappingSpace.nameStrategy.artificialNames.get(foreignKeyElement);
        }

        return fieldName;
    }
    
    /** Method returns a tag.
     * There is pattern so there are markers (like {) to find tag.
     * @param  propertyValue is a string which contains tags.
     * @param  startIndex is from which character should be searched.
     * @return tag
    */
    protected String getNextTag(String propertyValue, int startIndex) {

        if (propertyValue == null || startIndex < 0 || startIndex >= propertyValue.length()) {
            return null;
        }
        
        int openTag = propertyValue.indexOf(NameStrategy.leftTagDelimiter, startIndex);
        // With no opening delimiter left, or one that is never closed, the rest of the pattern is
        // returned as a single constant piece.
        if (openTag == -1) {
            return propertyValue.substring(startIndex);
        }
        
        int closeTag = propertyValue.indexOf(NameStrategy.rightTagDelimiter, openTag);
        if (closeTag == -1) {
            return propertyValue.substring(startIndex);
        }

        // from openTag till < closeTag find the last occurrence of {
        int prevOpenTag = openTag;
        
        // Moves to the last opening delimiter before the closing one. With nested or stray
        // openers, only the innermost one counts as the start of the tag, and the text before it
        // is returned as a constant.
        while (prevOpenTag != -1 && prevOpenTag < closeTag) {
            openTag = prevOpenTag;
            prevOpenTag = propertyValue.indexOf(NameStrategy.leftTagDelimiter, prevOpenTag + 1);
        }
        
        String tag;
        
        if (openTag > startIndex) {
            //there is constant part of name before tag
            tag = propertyValue.substring(startIndex, openTag);
        } else {
            //tag was find
            tag = propertyValue.substring(openTag, closeTag + 1);
        }
        
        return tag;
    }
    
    /** Method returns value of tag which should be in propertyValue.
     * @param tag is a tag.
     * @param propertyValue is a String which contains tags.
     * @param startIndex is from which character should be searched.
     * @param tableElement a table from which table was referenced
     * @param otherTableElement a table which was referenced
     * @param foreignKeyElement a foreign key representing relationship
     * @return tag value
    */
    protected String getValueForTag(String tag, String propertyValue, int startIndex,
                                    TableElement tableElement, TableElement otherTableElement, ForeignKeyElement foreignKeyElement) {
        // Tags match case-insensitively. The case variants (all-caps, all-lower, mixed) are told
        // apart only by the order of tests below, so the first variant that matches after
        // upper-casing decides the result. A piece that matches no tag is copied literally.
        String value = ""; //NOI18N

        if (tag != null) {
            
            if (tag.toUpperCase().equals(ComplexCardinalityStrategy.thisTABLETag.toUpperCase()) == true) { //NOI18N
                value = ((DBElement) tableElement).getName().getName();
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.thisCLASSTag.toUpperCase()) == true) { //NOI18N
                value = getModifiedClassName(tableElement, true);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.thisclassTag.toUpperCase()) == true) { //NOI18N
                value = getModifiedClassName(tableElement, false);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.thisClassTag.toUpperCase()) == true) { //NOI18N
                //if this tag is first then first letter is lower case else title case
                value = getModifiedClassName(tableElement, startIndex > 0);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.otherTABLETag.toUpperCase()) == true) { //NOI18N
                value = ((DBElement) otherTableElement).getName().getName();
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.otherCLASSTag.toUpperCase()) == true) { //NOI18N
                value = getModifiedClassName(otherTableElement, true);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.otherclassTag.toUpperCase()) == true) { //NOI18N
                value = getModifiedClassName(otherTableElement, false);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.otherClassTag.toUpperCase()) == true) { //NOI18N
                //if this tag is first then first letter is lower case else title case
                value = getModifiedClassName(otherTableElement, startIndex > 0);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.keyCOLUMNTag.toUpperCase()) == true) { //NOI18N
                value = getRelationshipFieldName(foreignKeyElement.getColumns(), false);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.keyCOLUMnTag.toUpperCase()) == true) { //NOI18N
                value = getRelationshipFieldName(foreignKeyElement.getColumns(), true, true);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.keycolumnTag.toUpperCase()) == true) { //NOI18N
                value = getRelationshipFieldName(foreignKeyElement.getColumns(), true, false);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.keyColumnTag.toUpperCase()) == true) { //NOI18N
                //if this tag is first then first letter is lower case else title case
                value = getRelationshipFieldName(foreignKeyElement.getColumns(), true, startIndex > 0);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.refCOLUMNTag.toUpperCase()) == true) { //NOI18N
                value = getRelationshipFieldName(foreignKeyElement.getReferencedColumns(), false);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.refCOLUMnTag.toUpperCase()) == true) { //NOI18N
                value = getRelationshipFieldName(foreignKeyElement.getReferencedColumns(), true, true);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.refcolumnTag.toUpperCase()) == true) { //NOI18N
                value = getRelationshipFieldName(foreignKeyElement.getReferencedColumns(), true, false);
            } else if (tag.toUpperCase().equals(ComplexCardinalityStrategy.refColumnTag.toUpperCase()) == true) { //NOI18N
                //if this tag is first then first letter is lower case else title case
                value = getRelationshipFieldName(foreignKeyElement.getReferencedColumns(), true, startIndex > 0);
            } else {
                // return constant string
                value = tag;
            }
        }

        return value;
    }
    
    /** Method returns property value for type of relationship based on property key. If value is empty or
     * null then default value is used.
     * @param  properties are mapping properties.
     * @param  key is a bundle key which indicates type of relationship.
     * @return value for property with given key
    */
    protected static String getSimpleValueForRelationshipProperty(Properties properties,
                                                                  String key) {
        
        String value;
        String brutValue = properties.getProperty(key);
        
        if ((brutValue == null) || brutValue.equals("")) {// use default value - name equal to other table name
            
            if (key.equals("relationship.one.many.fk")) { // NOI18N
                value = ComplexCardinalityStrategy.otherClassTag;
            } else if (key.equals("relationship.one.many.other")) { // NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + SimpleCardinalityStrategy.oneToManyOtherLiteral;
            }  else if (key.equals("relationship.one.one.fk")) { // NOI18N
                value = ComplexCardinalityStrategy.otherClassTag;
            } else if (key.equals("relationship.one.one.other")) {// NOI18N
                value = ComplexCardinalityStrategy.otherClassTag;
            } else if (key.equals("relationship.many.many")) { // NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + SimpleCardinalityStrategy.manyToManyLiteral;
            } else {
                value = null;
            }
        } else {
            
            if (key.equals("relationship.one.many.fk")) { // NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag});
            } else if (key.equals("relationship.one.many.other")) { // NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag, SimpleCardinalityStrategy.oneToManyOtherLiteral});
            }  else if (key.equals("relationship.one.one.fk")) { // NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag});
            } else if (key.equals("relationship.one.one.other")) {// NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag});
            } else if (key.equals("relationship.many.many")) { // NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag, SimpleCardinalityStrategy.manyToManyLiteral});
            } else {
                value = null;
            }
        }

        return (value);
    }

    /** Method returns property value for type of relationship based on property key. If value is empty or
     * null then default value is used.
     * @param  properties are mapping properties.
     * @param  key is a bundle key which indicates type of relationship.
     * @return value for property with given key
    */
    protected static String getComplexValueForRelationshipProperty(Properties properties,
                                                                    String key) {
        String value;
        String brutValue = properties.getProperty(key);

        if ((brutValue == null) || brutValue.equals("")) { //NOI18N // use default value - name equal to other table name

            if (key.equals("relationship.one.many.fk")) {  //NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + ComplexCardinalityStrategy.oneToManyFKLiteral + ComplexCardinalityStrategy.keyColumnTag;
            } else if (key.equals("relationship.one.many.other")) {  //NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + ComplexCardinalityStrategy.oneToManyOtherLiteral + ComplexCardinalityStrategy.keyColumnTag;
            }  else if (key.equals("relationship.one.one.fk")) { //NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + ComplexCardinalityStrategy.oneToOneFKLiteral + ComplexCardinalityStrategy.keyColumnTag;
            } else if (key.equals("relationship.one.one.other")) { //NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + ComplexCardinalityStrategy.oneToOneOtherLiteral + ComplexCardinalityStrategy.keyColumnTag;
            } else if (key.equals("relationship.many.many")) { //NOI18N
                value = ComplexCardinalityStrategy.otherClassTag + ComplexCardinalityStrategy.manyToManyLiteral + ComplexCardinalityStrategy.keyColumnTag;
            } else {
                value = null;
            }
        } else { //specified by user
            if (key.equals("relationship.one.many.fk")) { //NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag,
                                                                                        ComplexCardinalityStrategy.oneToManyFKLiteral,
                                                                                        ComplexCardinalityStrategy.keyColumnTag});
            } else if (key.equals("relationship.one.many.other")) {  //NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag,
                                                                                        ComplexCardinalityStrategy.oneToManyOtherLiteral,
                                                                                        ComplexCardinalityStrategy.keyColumnTag});
            }  else if (key.equals("relationship.one.one.fk")) { //NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag,
                                                                                        ComplexCardinalityStrategy.oneToOneFKLiteral,
                                                                                        ComplexCardinalityStrategy.keyColumnTag});
            } else if (key.equals("relationship.one.one.other")) {  //NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag,
                                                                                        ComplexCardinalityStrategy.oneToOneOtherLiteral,
                                                                                        ComplexCardinalityStrategy.keyColumnTag});
            } else if (key.equals("relationship.many.many")) { //NOI18N
                value = MessageFormat.format(brutValue, new String[] {ComplexCardinalityStrategy.otherClassTag,
                                                                                        ComplexCardinalityStrategy.manyToManyLiteral,
                                                                                        ComplexCardinalityStrategy.keyColumnTag});
            } else {
                value = null;
            }
        }

        return (value);
    }
    
    /** Method returns a name of field generated for given column.
     * @param column column for which field is generating.
     * @return field name
    */
    protected String getFieldName(ColumnElement column) {
        
        String fieldName = getModifiedName(((DBElement) column).getName().getName(), false);

        // Artificial name is needed
        if (fieldName.equals("")) { //NOI18N
            fieldName = (String) mappingSpace.getNameStrategy(column).artificialNames.get(column);
        }

        return fieldName;
    }

    /** Method returns modified name.
     * If name has one letter or all letter are in upper case then they are transformed to lower case.
     * Add removes invalid chars.
     * @param  name is string name which is to be orocessed.
     * @return modified name
    */
    protected String getModifiedName (String name) {
        
        // if name has one letter or all letter are in upper case then they are transformed to lower case
        if ((name.length() == 1) || (name.toUpperCase().equals(name))) {
            name = name.toLowerCase();
        }
        
        return removeInvalidChars(name);
    }
    
    /** Method returns modified name. Add removes invalid chars.
     * @param  name is string name which is to be orocessed.
     * @param  titleCase is boolean value which indicates if first literal should be in upper case.
     * @return String modified name
    */
    protected String getModifiedName (String name, boolean titleCase) {
        
        name = getModifiedName(name);
        
        if (titleCase) {
            name = firstCharToTitleCase(name);
        } else {
            name = firstCharToLower(name);
        }

      
        return name;
    }
    
    /** Make the first character in the string upper case.
    * @param  name is string name which is to be processed.
    * @return first character in upper case.
    */
    protected static String firstCharToTitleCase(String name) {

        if (name == null || name.equals("")) //NOI18N
            return name;
        char first = name.charAt(0);
        // Titlecase (which is different from uppercase)
        char titleCaseFirst = Character.toTitleCase(first);
        String other = name.substring(1);

        return (titleCaseFirst + other);
    }
    
    /** Make the first character in the string lower case.
     * @param  name is string name which is to be processed.
     * @return first character in lower case.
    */
    protected static String firstCharToLower(String name) {
        if (name == null || name.equals("")) //NOI18N
            return name;
        else {
            final String first = name.substring (0 ,1).toLowerCase();
            final String other = name.substring(1);
            
            return (first + other);
        }
	}

    /** Method tests whether key is unique foreign key.
     * @param  key is candidate to unique foreign key.
     * @return true if key is unique
    */
    protected boolean isUniqueFK(ForeignKeyElement key) {
        
        UniqueKeyElement[] uniqueKeys = ((DBMemberElement) key).getDeclaringTable().getUniqueKeys();
        
        if (uniqueKeys == null) {
            return false;
        }
        
        for (int i = 0; i < uniqueKeys.length; i++) {

            final UniqueKeyElement uniqueKey = uniqueKeys[i];
            
            if (matchColumns(uniqueKey, key)) {
                return true;
            }
        }
        
        return false;
    }
    
    /** Method tests whether given unique key matches column values of another key.
     * @param  uniqueKey is potential unique key.
     * @param  otherKey is another key which compares with uniqueKey.
     * @return true if columns match.
    */
    protected boolean matchColumns(KeyElement uniqueKey, KeyElement otherKey) {
        
        ColumnElement[] uniqueColumns = uniqueKey.getColumns();
        ColumnElement[] otherColumns = otherKey.getColumns();

        if (uniqueColumns.length != otherColumns.length) {
            return false;
        }
        
        for (int i = 0; i < uniqueColumns.length; i++) {
            final ColumnElement column = uniqueColumns[i];
            // must be present in other columns
            
            if (otherKey.getColumn(((DBElement) column).getName()) == null) {
                return false;
            }
        }
        
        // all columns were found
        return true;
    }
    
    /** Method returns table from which join table references other table.
     * @param  fk is a foreign key representing join table
     * @return TableElement which is source tabel for join table
    */
    protected TableElement getSrcTableForJoinTableFK(ForeignKeyElement fk) {
        
        ForeignKeyElement[] fkElements = ((DBMemberElement) fk).getDeclaringTable().getForeignKeys();
        ForeignKeyElement otherFk;
        
        if (fkElements[0] == fk) {
            otherFk = fkElements[1];
        } else {
            otherFk = fkElements[0];
        }
        
        return otherFk.getReferencedTable();
    }
    
    /** Method returns table to which join table references.
     * @param  fk is a foreign key representing join table.
     * @return TableElement which is destination tabel for join table.
    */
    protected TableElement getDstTableForJoinTableFK(ForeignKeyElement fk) {
        
        return fk.getReferencedTable();
    }
    
    /** Method counts number of foreign keys where given column is a member.
     * @param  columnElement is a given column.
     * @return number of foreign keys
    */
    protected int getNrOfFKs(ColumnElement columnElement) {
        
        int nrOfFKs = 0;
        ForeignKeyElement[] fkElements = ((DBMemberElement) columnElement).getDeclaringTable().getForeignKeys();
        
        if (fkElements != null) {
            for (int i = 0; i < fkElements.length; i++) {

                ColumnElement[] fkcolumns = fkElements[i].getColumns();

                for (int j = 0; j < fkcolumns.length; j++) {
                     if (fkcolumns[j].equals(columnElement)) {
                         nrOfFKs++;
                         break;
                    }
                }
            }
            
            return nrOfFKs;
        } else {
            return nrOfFKs;
        }
    }
    
    /** Method returns modified class name.
     * If titleCase is true then first letter of class name is in upper case.
     * @param  tableElement is TableElement for which name is to be found.
     * @param  titleCase indicates the case of first character.
     * @return String class name
    */
    protected String getModifiedClassName(TableElement tableElement, boolean titleCase) {

        String className;
        String mappedClassName = mappingSpace.getClassName(tableElement);
        // class name equal to default
        if (mappedClassName.equals(getClassName(tableElement))){
            className = getModifiedName(((DBElement) tableElement).getName().getName());
        } else {
            className = getNonQualifiedName(mappedClassName);
        }
        
        // case of first character depends on titleCase
        if (titleCase) {
            className = firstCharToTitleCase(className);
        } else {
        
            className = firstCharToLower(className);
        }
        
        return className;
    }
    
    /** Get qualified class name of this TableElement in the database tree.
    * @param tableElement the element from which the class name will be computed
    * @return String the qualified class name
    */
    public String getQualifiedClassName (TableElement tableElement) {

        String packageName;
        String qualifiedClassName = null;
        
        if (tableElement != null) {
            packageName = mappingSpace.getPackageName();
            qualifiedClassName = getClassName(tableElement);
            
            if ((packageName != null) && !(packageName.equals(""))) { //NOI18N
                qualifiedClassName = packageName + "." + qualifiedClassName; //NOI18N
            } 
        }
        
        return qualifiedClassName;
    }

    /** Method returns relationship field name.
     * @param  resultColumnElements is array of ColumnElements.
     * @param  newNamesOfColumns indicates whether new name of column are used or real names from database.
     * @param  firstToUpperCase indicates the case of first letter - upper case.
     * @return String with relationshipfield name
    */
    protected String getRelationshipFieldName(ColumnElement[] resultColumnElements,
                                              boolean newNamesOfColumns,
                                              boolean firstToUpperCase) {
        
        String columnName;
        columnName = getRelationshipFieldName(resultColumnElements, newNamesOfColumns);
        
        if (firstToUpperCase) {
            columnName = firstCharToTitleCase(columnName);
        } else {
            columnName = firstCharToLower(columnName);
        }
        
        return columnName;
    }
    
    /** Method returns relationship field name.
     * If titleCase is true then column names are modified and start in upper case.
     * @param  resultColumnElements is array of ColumnElements.
     * @param  titleCase indicates whether column names are modified.
     * @return String relationship field name
    */
    protected String getRelationshipFieldName(ColumnElement[] resultColumnElements,
                                               boolean titleCase) {
        
        StringBuffer columnBuffer = new StringBuffer();
        String columnName;
        
        for (int i=0; i < resultColumnElements.length; i++) {
             columnName = ((DBElement) resultColumnElements[i]).getName().getName();
             
             if (titleCase == true) {
                 columnName = getModifiedName(columnName, true);
             }
             
             columnBuffer.append(columnName);
        }
        
        return columnBuffer.toString();
    }
    
    /** Method returns string representation of DBElement. Name is created without parent names.
     * @param  dbElement for which name is calculated
     * @return String name of passed element
     * @see com.sun.forte4j.modules.dbmodel.util.NameUtil
    */
    protected String getDBElementName(DBElement dbElement) {
        return NameUtil.getRelativeMemberName(dbElement.getName().getFullName());
    }

    /**
    * Method returns true if given class implements given interface with specified name
	* @param clazz class which is checked
    * @param iface a name of interface
    * @return true if clazz implements the given interface
    */
    protected boolean containsInterface(ClassElement clazz, String iface) {
    
        Identifier[] interfaces = clazz.getInterfaces();

        for (int i = 0; i < interfaces.length; i ++) {
             if (interfaces[i].getSourceName().equals(iface)) {
                 return true;
             }
        }
        
        return false;
    }
    
    /** Method return true if given foreign key is nullable. 
     * @param  foreignKey can be nullable or direct.
     * @return true if foreign key is nullable
    */
    protected boolean isNullableFK(ForeignKeyElement foreignKey) {
        
        // key can consist of one column, if many columns then nullable only if all columns are nullable
        ColumnElement[] columnElements = foreignKey.getColumns();
        
        if (columnElements == null) {
            return true;
        }
        
        for (int i = 0; i < columnElements.length; i++) {
            if (columnElements[i].isNullable() == false) {
                return false;
            }
        }
        
        return true;
    }
    
    /** Method performs check of relationship field.
     * It checks if field has variables acording to property which describes the relationship.
     * @param tableElement is table which has fk.
     * @param otherTableElement is table which is referenced by this fk.
     * @param property is name of property which contains the type of relationship.
     * @param fk is a foreign key representing relationship.
     * @return FieldElement returned by checkField method.
    */
    protected FieldElement checkRelationshipField(TableElement tableElement,
                                                  TableElement otherTableElement,
                                                  String property,
                                                  ForeignKeyElement fk) throws IOException {
        
        // get corresponding ClassElement 
        String qualifiedClassName = getQualifiedClassName(tableElement);
        ClassElement classElement = mappingSpace.getClass(qualifiedClassName);
        
        if (classElement == null) {
            // Message: Full_Name_Of_Class_Element (ClassName) can't be found for table (table_entitiy_name)
            mappingSpace.error(Controler.getBundleMessage(noClass, new String[] { getNonQualifiedName(qualifiedClassName), ((DBElement) tableElement).getName().getName() }));
            return null;
        }
        
        // get corresponding PersistenceClassElement 
        PersistenceClassElement pcElement = mappingSpace.getJdoClass(qualifiedClassName);
        
        if (pcElement == null) {
            mappingSpace.error(Controler.getBundleMessage(noJdoClass, new String[] { getNonQualifiedName(qualifiedClassName), ((DBElement) tableElement).getName().getName() }));
            return null;
        }
        
        // get fieldName
        String fieldName = getFieldName(tableElement, otherTableElement, fk, property);
        int modifiers = Modifier.PRIVATE; // default modifiers are private
        String typeOfField;
        
        // type of one-to-one is name of class
        if (property.equals("relationship.one.many.fk") || property.equals("relationship.one.one.fk") || property.equals("relationship.one.one.other")) { //NOI18N
            typeOfField = getClassName(otherTableElement);
        } else if (property.equals("relationship.one.many.other") || property.equals("relationship.many.many")) { //NOI18N
            typeOfField = mappingSpace.getProperties().getProperty("generator.db2java.relationshipContainerType"); //NOI18N
        } else {
            typeOfField = null;
        }
        
        // In serializable classes relationship fields may have to be declared transient:
        // fields typed by the other class and collection fields are treated separately
        if (mappingSpace.serializable) {

            if (typeOfField.equals(getClassName(otherTableElement))) {
                if (mappingSpace.transientForPCFields ||
                                (mappingSpace.transientForCollectionFields &&
                                             property.equals("relationship.one.one.other"))) //NOI18N
                    modifiers = modifiers | Modifier.TRANSIENT;
            } else if (mappingSpace.transientForCollectionFields) {
                modifiers = modifiers | Modifier.TRANSIENT;
            }
        }

        // check for PC
        PersistenceFieldElement pcField = pcElement.getField(fieldName);
        
        if (pcField != null) {
            // check the type of contents
            if (!(pcField instanceof RelationshipElement)) {
                mappingSpace.error(Controler.getBundleMessage(invalidJDOType, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName() } ));
            } else {

            // LowerBound and upperBound should be 0 and Integer.MAX_VALUE if property is
            // relationship.one.many.other or relationship.many.many
            // UpperBound should be 1 and lowerBound 0 or 1 depending on nullability if property is
            // relationship.one.many.fk or relationship.one.one.fk
            // LowerBound and upperBound should be 0 and 1 if property is relationship.one.one.other

            RelationshipElement relationshipField = (RelationshipElement) pcField;
            int lowerBound = relationshipField.getLowerBound();
            int upperBound = relationshipField.getUpperBound();

            // The referencing side holds at most one object, so the upper bound is 1. The lower
            // bound is 1 when the key columns are mandatory and 0 when the key is nullable.
            if (property.equals("relationship.one.many.fk") || property.equals("relationship.one.one.fk")) { //NOI18N
                if (upperBound != 1) {
                    // Message: field expected to have upperBound 1, found upperBound number
                    mappingSpace.error(Controler.getBundleMessage(invalidUpperBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), String.valueOf(1), String.valueOf(upperBound) }));
                }
                
                if (isNullableFK(fk)) {
                    if (lowerBound != 0) {
                        // Message: field expected to have lowerBound 0, found lowerBound number
                        mappingSpace.error(Controler.getBundleMessage(invalidLowerBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), String.valueOf(0), String.valueOf(lowerBound) }));
                    }
                } else {
                   if (lowerBound != 1) {
                       // Message: field expected to have lowerBound 1, found lowerBound number
                       mappingSpace.error(Controler.getBundleMessage(invalidLowerBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), String.valueOf(1), String.valueOf(lowerBound) }));
                   }
                }
            } else if (property.equals("relationship.one.one.other")) { //NOI18N
                if (upperBound != 1) {
                    // Message: field expected to have upperBound 1, found upperBound number
                    mappingSpace.error(Controler.getBundleMessage(invalidUpperBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), String.valueOf(1), String.valueOf(upperBound) }));
                }

                if (lowerBound != 0) {
                    // Message: field expected to have lowerBound 0, found lowerBound number
                    mappingSpace.error(Controler.getBundleMessage(invalidLowerBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), String.valueOf(0), String.valueOf(lowerBound) }));
                }
            } else if (property.equals("relationship.one.many.other") || property.equals("relationship.many.many")) { //NOI18N
                // Collection sides are unbounded above, expressed as Integer.MAX_VALUE.
                if (upperBound != Integer.MAX_VALUE) {
                    // Message: field expected to have upperBound Integer.MAX_VALUE, found upperBound number
                    mappingSpace.error(Controler.getBundleMessage(invalidUpperBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), "Integer.MAX_VALUE", String.valueOf(upperBound) }));
		}

		if (lowerBound != 0) {
                    // Message: field expected to have lowerBound 0, found lowerBound number
                    mappingSpace.error(Controler.getBundleMessage(invalidLowerBound, new String[] { fieldName, getDBElementName(fk), ((MemberElement) classElement).getName().getName(), String.valueOf(0), String.valueOf(lowerBound) }));
                }
            }
            }
        }
        // Field, accessors and JDO field are checked even after bound errors, so all problems for
        // the field are reported.
        return checkField(classElement, pcElement, fieldName, typeOfField, modifiers, fk);
    }
    
    /** Method checks field and all methods according to field and field in PersistenceClassElement.
     * @param classElement is class which holds the field.
     * @param pcElement holds PersistenceField for field in classElement according to type of field.
     * @param fieldName is name of field created in class.
     * @param typeOfField represents Java type for field.
     * @param modifier represent modifiers of this field.
     * @param dbElement represents DB element from witch field was generated. 
     * @return FieldElement - element which was checked.
    */
    protected FieldElement checkField(ClassElement classElement,
                                      PersistenceClassElement pcElement,
                                      String fieldName, String typeOfField, 
                                      int modifier,
                                      DBElement dbElement) throws IOException {
        
        Identifier fieldIdentifier = Identifier.create(fieldName);

        FieldElement fieldElement = classElement.getField(fieldIdentifier);

        if (fieldElement == null) {
            // Message field can't be found
            mappingSpace.error(Controler.getBundleMessage(noField, new String[] { fieldName, getDBElementName(dbElement), ((MemberElement) classElement).getName().getName() }));
        } else {
            // check modifier
            int modifiers = ((MemberElement) fieldElement).getModifiers();
            
            if (modifiers != modifier) {
                // Message: field has modifiers but gets use modifiers
                mappingSpace.error(Controler.getBundleMessage(invalidFieldModifiers, new String[] { fieldName, getDBElementName(dbElement), ((MemberElement) classElement).getName().getName(), Modifier.toString(modifier), Modifier.toString(modifiers) }));
            }

            String firstUpperCaseName = firstCharToUpper(fieldName);
            String getMethodName = "get" + firstUpperCaseName; //NOI18N
            String setMethodName = "set" + firstUpperCaseName; //NOI18N

            // getMethod
            int methodModifiers = Modifier.PUBLIC;
            checkMethod(classElement, getMethodName, noParams, methodModifiers, typeOfField);

            // setMethod
            setterParams[0] = Type.parse(typeOfField);
            checkMethod(classElement, setMethodName, setterParams, methodModifiers, voidType);
            
            // check for JDO
            PersistenceFieldElement pField = pcElement.getField(fieldName);

            if (pField == null) {

                mappingSpace.error(Controler.getBundleMessage(noJdoField, new String[] { fieldName, getDBElementName(dbElement), ((MemberElement) classElement).getName().getName() }));
            } else {
                // check the type of contents
                if (pField.getPersistenceType() != 0) {
                    mappingSpace.error(Controler.getBundleMessage(missingPersistentType, new String[] { fieldName, getDBElementName(dbElement), ((MemberElement) classElement).getName().getName() } ));
                }

                // check whether field is key
                if ((dbElement instanceof ColumnElement) && isPKColumn((ColumnElement) dbElement)) {
                    if (!pField.isKey()) {
                        mappingSpace.error(Controler.getBundleMessage(missingKey, new String[] { fieldName, getDBElementName(dbElement), ((MemberElement) classElement).getName().getName() } ));
                    } else {

                        // there should be corresponding member in key class
                        // search oid class
                        String oidClassFullName = ((MemberElement) classElement).getName().getFullName() + '.' + oidClassName;
                        ClassElement oidClassElement = (ClassElement) classElement.getClass(Identifier.create(oidClassFullName));

                        if (oidClassElement == null) {
                            mappingSpace.error(Controler.getBundleMessage(missingOidClass, new String[] { oidClassName, ((MemberElement) classElement).getName().getName() }));
                        } else { // check this class
                            MemberElement oidField = (MemberElement) oidClassElement.getField(fieldIdentifier);

                            if (oidField == null) {
                                mappingSpace.error(Controler.getBundleMessage(missingOidField, new String[] { fieldName, ((MemberElement) classElement).getName().getName(), oidClassName, getDBElementName(dbElement) }));
                            } else {
                                // modifiers should be public
                                int modifiers2 = oidField.getModifiers();
                                int requiredModifiers = Modifier.PUBLIC;

                                if (modifiers2 != requiredModifiers) {
                                    mappingSpace.error(Controler.getBundleMessage(invalidOidFieldModifiers, new String[] { fieldName, ((MemberElement) classElement).getName().getName(), oidClassName, Modifier.toString(modifiers2) }));
                                }
                            }
                        }
                    }
                }
            }
        }

        return fieldElement;
    }

    /** Method checks for method in class Element.
     * @param classElement is ClassElement in which method is checked.
     * @param methodName is name of method.
     * @param params are method parameters.
     * @param modifier are modifiers of method.
     * @param returnType is return type of method.
     * @return MethodElement which was checked.
    */
    protected MethodElement checkMethod(ClassElement classElement, String methodName, Type[] params, int modifier, String returnType) throws IOException {
        
        MethodElement methodElement = classElement.getMethod(Identifier.create(methodName), params);

        if (methodElement == null) {
            mappingSpace.error(Controler.getBundleMessage(missingMethod, new String[] { methodName, Arrays.asList(params).toString(), ((MemberElement) classElement).getName().getFullName() }));
        } else {
            // check modifiers
            int modifiers = ((MemberElement) methodElement).getModifiers();

            if (modifiers != modifier) {
                mappingSpace.error(Controler.getBundleMessage(invalidMethodModifiers, new String[] { methodName, ((MemberElement) classElement).getName().getFullName(), Modifier.toString(modifier), Modifier.toString(modifiers) }));
            }
            
            // check return type
            String type = ((methodElement.getReturn()).getSourceString());
            
            if (!(type.equals(returnType))) {
                mappingSpace.error(Controler.getBundleMessage(invalidReturnType, new String[] { methodName, ((MemberElement) classElement).getName().getFullName(), returnType, type }));
            }
        }

        return methodElement;
    }
}
