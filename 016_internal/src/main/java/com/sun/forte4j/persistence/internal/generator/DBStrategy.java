/*
 * Turns database metadata into two models at once: persistence class, field and relationship
 * elements, and Java source class elements with private fields, get/set accessors, a nested Oid
 * key class, generated equals/hashCode, and writeObject/readObject bodies. A concrete strategy's
 * generateAndAttach walks tables and foreign keys and calls the helpers here. The shared
 * MappingSpace caches generated classes, supplies per-table, per-column and per-foreign-key naming
 * strategies, holds the generator properties and serialization flags, and receives progress,
 * warning and error messages. A mapping space with properties must be set before generating.
 * createClassElement(String) must run before key fields are added, because those are copied into
 * the nested Oid class it creates.
 */
package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.KeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.UniqueKeyElement;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.jdo.impl.PersistenceClassElementImpl;
import com.sun.forte4j.persistence.internal.model.jdo.impl.PersistenceFieldElementImpl;
import com.sun.forte4j.persistence.internal.model.jdo.impl.RelationshipElementImpl;

import java.io.IOException;
import java.lang.reflect.Modifier;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;

/**
 * DBStrategy is an abstract class used as base class for implementing database reverse engineering strategies.
 * It provides the way to generate and attach persistence and java class model elements in the generation
 * mapping space. This mapping space is used to memorize what java classes have been generated in order
 * to avoid double generation.<br>
 * A given implementation of a database reverse engineering strategy is a concrete DBStrategy implementing the
 * method generateAndAttach( DBElement ). <br>
 */
public abstract class DBStrategy extends GeneratorStrategy
{
  /**
   * Tag used as non-qualified class name to mark a table as a join table.
   */
  public static final String joinTableTag = "<join table>";


  /**
   * Joined after a dot to a class's full name, it names both the persistence key class and the
   * nested public static class generated inside each class; for "shop.Customer" both become
   * "shop.Customer.Oid".
   */
  protected static final String oidClassName = "Oid";

  //relations
  public static final String oneToManyFK = "relationship.one.many.fk";
  /**
   * Kind keys passed to FKStrategy.getFieldName. The FK variants name the field on the class of
   * the table declaring the key, the Other variants name the inverse field on the referenced
   * table's class, and manyToMany names the collection field produced for a join-table foreign
   * key.
   */
  public static final String oneToManyOther = "relationship.one.many.other";
  public static final String oneToOneFK = "relationship.one.one.fk";
  public static final String oneToOneOther = "relationship.one.one.other";
  public static final String manyToMany = "relationship.many.many";

  // Standard properties which can be defined in the generator property file
  protected static final String java2dbProperty = "generator.java2db.";
  /**
   * Property-key prefixes. db2java keys map a column type to a Java type, e.g.
   * "generator.db2java.nullable.INTEGER". java2db keys map a Java type back to a JDBC type, e.g.
   * "generator.java2db.int".
   */
  protected static final String db2javaProperty = "generator.db2java.";
  /**
   * Resolves to "generator.db2java.relationshipContainerType"; its property value is the Java type
   * used for every collection field and collection relationship.
   */
  protected static final String relationshipContainerType = db2javaProperty + "relationshipContainerType";

  // Localized strings
  // Exceptions
  protected static final String noPropertiesSpecifiedException
    = "generator.dbstrategy.general.exception";
  /**
   * These and the following constants are resource keys handed to Controler.getBundleMessage, not
   * message text; the warning and error helpers at the end of the class pick one each.
   */
  protected static final String createClassElementMessage
    = "generator.dbstrategy.createclasselement.message";
  protected static final String createFieldElementMessage
    = "generator.dbstrategy.createfieldelement.message";
  protected static final String createFieldElementException
    = "generator.dbstrategy.createfieldelement.exception";
  protected static final String unknownJDBCTypeException
    = "generator.dbstrategy.getprimitivefieldtype.exception";
  protected static final String unknownFieldTypeError
    = "generator.dbstrategy.unknownFieldType.error";
  // Warning/Error messages
  protected static final String overlappingFKFKError
    = "generator.dbstrategy.erroroverlappingfkfk.error";
  protected static final String FK2UKWarning
    = "generator.dbstrategy.warningfk2uk.warning";
  protected static final String overlappingPKFKWarning
    = "generator.dbstrategy.warningoverlappingpkfk.warning";
  protected static final String TWOPKWarning
    = "generator.dbstrategy.warningTWOPK.warning";
  protected static final String singleFKWarning
    = "generator.dbstrategy.warningSingleFK.warning";
  protected static final String joinTableCWarning
    = "generator.dbstrategy.warningJoinTableC.warning";
  protected static final String joinTableDError
    = "generator.dbstrategy.errorJoinTableD.error";
  protected static final String joinTableFWarning0
    = "generator.dbstrategy.warningJoinTableF.warning0";
  protected static final String joinTableFWarning1
    = "generator.dbstrategy.warningJoinTableF.warning1";
  protected static final String joinTableHError0
    = "generator.dbstrategy.errorJoinTableH.error0";
  protected static final String joinTableHError1
    = "generator.dbstrategy.errorJoinTableH.error1";
  protected static final String joinTableHError2
    = "generator.dbstrategy.errorJoinTableH.error2";
  protected static final String unexpectedJDBCInfoException 
    = "generator.dbstrategy.unexpectedJDBCInfo.exception";
  /**
   * Message texts indexed by the int constants declared below; entry i must match the i-th
   * constant, so a new constant needs its message inserted at the same position.
   */
  public static final String exceptionsStrings[]=
  {
  "model inconsistency: no persistence class element for mapping class element",
  "model inconsistency: no persistence field element for mapping field element",
  "model inconsistency: no relationship element for mapping reference key element",

  "model inconsistency: corrupt foreign key element",
  "not yet implemented: inheritance mapping",
  "not yet implemented: foreign key to unique key mapping",
  "not yet implemented: overlapping primary key / foreign key",
  "not yet implemented: overlapping foreign key / foreign key",
  "not yet implemented: tables without primary keys",
  "not yet implemented: N dimensional join tables",

  "invalid packageName",
  "field exists having different type",
  "no definition of relationship container type in generator properties file",
  "join table FK mapped to more than one field"
  };

  /**
   * Static fields initialize in textual order, so this counter must be declared before the
   * constants that post-increment it; they receive 0 through 13, matching the 14 entries of
   * exceptionsStrings.
   */
  private static int indexOfexceptionsStrings=0;
  /**
   * Takes the value 0 and leaves the counter at 1, so the first array entry belongs to it.
   */
  public static final int modelInconsistency_noJDOClassForMappingClassElement=indexOfexceptionsStrings++;
  public static final int modelInconsistency_noJDOFieldForMappingFieldElement=indexOfexceptionsStrings++;
  public static final int modelInconsistency_noRelationshipForMappingReferenceKeyElement=indexOfexceptionsStrings++;
  /**
   * Gets index 3, i.e. the fourth message; createRelationshipElementsForSingleFK throws with it
   * when the declaring table has no class name.
   */
  public static final int modelInconsistency_corruptForeignKeyElement=indexOfexceptionsStrings++;

  public static final int notYetImplemented_Inheritance=indexOfexceptionsStrings++;
  public static final int notYetImplemented_FK2UK=indexOfexceptionsStrings++;
  public static final int notYetImplemented_overlappingPKFK=indexOfexceptionsStrings++;
  public static final int notYetImplemented_overlappingFKFK=indexOfexceptionsStrings++;
  public static final int notYetImplemented_TWOPK=indexOfexceptionsStrings++;
  public static final int notYetImplemented_NDimensionalJoinTables=indexOfexceptionsStrings++;

  public static final int invalidPackageName=indexOfexceptionsStrings++;
  public static final int fieldExistsHavingDifferentType=indexOfexceptionsStrings++;
  public static final int noRelationshipContainerType=indexOfexceptionsStrings++;
  /**
   * Last constant, index 13, equal to exceptionsStrings.length - 1.
   */
  public static final int joinTableFKMappedToMoreThanOneField=indexOfexceptionsStrings++;

  // Private/protected variables/methods

  protected MappingSpace mappingSpace=null;

  // Constructors

  /**
   * Construct a DBStrategy.
   */
  public DBStrategy()
  {
  } 
  
  /**
   * This Constructor creates a DBStrategy.
   * @param mappingSpace the mappingSpace specifying the ensemble of DBElement and ModelElement
   * to be generated.
   */
  public DBStrategy( MappingSpace mappingSpace )
  { 
    this.setMappingSpace( mappingSpace );
  } 

  // Public methods

  /**
   * generateAndAttach( Object o ) first checks that the given object is an instance of DBElement
   * then call the method generateAndAttach( DBElement dbElement ) and returns its result.
   */
  public Object[] generateAndAttach( Object o ) throws IOException
  {
    // Any argument that is not a DBElement, including null, fails the instanceof test and raises a
    // GeneratorException instead of a ClassCastException.
    if( !(o instanceof DBElement) )
      throw new GeneratorException();
    // Delegates to the abstract overload; its PersistenceElement[] result is returned as Object[]
    // for the generic GeneratorStrategy contract.
    return( generateAndAttach( (DBElement)o ) );
  } 

  /**
   * This Method generate and attach in the MappingSpace ModelElement corresponding to the 
   * given DBElement. 
   * @param dbElement the DBElement to generate ModelElement for.
   * @return an array of ModelElements if generates, null otherwise
   * @throws IOException which can be thrown by the MappingSpace;
   */
  public abstract PersistenceElement[] generateAndAttach( DBElement dbElement ) throws IOException;

  /**
   * This Method generate all ModelElement corresponding to the given DBElement.
   * @param dbElement the DBElement to generate ModelElement for.
   * @return an array of ModelElements if generates, null otherwise
   */
  public abstract PersistenceElement[] generate( DBElement dbElement ) throws IOException;

  /**
   * This Method sets the MappingSpace for this DBStrategy.
   * The mappingSpace specifies the ensemble of DBElement and ModelElement
   * to be generated.
   * @param mappingSpace the mappingSpace 
   */
  public void setMappingSpace( MappingSpace mappingSpace )
  {
    this.mappingSpace=mappingSpace;
  }

  // Protected/private/package methods


  /**
   * protected method to createPersistenceClassElement
   * @param fullName the full name of the class
   * @return the existing PersistenceClassElement, or the one created if none exists
   * @throws GeneratorException if an unempected error occurred
   */
  protected PersistenceClassElement createPersistenceClassElement( String fullName )
  {

    // Looks in the mapping space first, or in the global model when none is set, so repeated calls
    // for one name return the already registered element rather than a second copy.
    PersistenceClassElement jdoClass = getJdoClass( fullName );
    if( jdoClass == null ) 
    {
      try 
      {
        // The key class is the nested Oid, e.g. "shop.Customer" gives "shop.Customer.Oid", the
        // same name createClassElement uses for the source class.
        String keyClassName = fullName + "." + oidClassName;
        jdoClass = new PersistenceClassElement( new PersistenceClassElementImpl() );
        jdoClass.setName(fullName);
        jdoClass.setKeyClass(keyClassName);
        jdoClass.setObjectIdentityType(0);
        // Registering the element lets later getJdoClass calls find it; without a mapping space
        // nothing is cached and each call creates a fresh element.
        if( mappingSpace != null )
          mappingSpace.putJdoClass( jdoClass );
      }
      catch( Exception e ) 
      {
        e.printStackTrace();
        // Any model failure is rethrown as the unchecked GeneratorException with a null message
        // and the cause attached, so callers need no checked-exception handling.
        throw new GeneratorException( (java.lang.String)null, e );
      }
    }
    return( jdoClass );
  } 

  /**
   * protected method to create persistence field element
   * @param klass is the containing persistence class element
   * @param fieldName is the name of the field ti be created
   * @param isKey true if the field element is a primary key, false otherwise
   * @return the PersistenceFieldElement created
   * @throws GeneratorException if an unempected error occurred
   */
  protected PersistenceFieldElement createPersistenceFieldElement( PersistenceClassElement klass,
                                                                   String fieldName, boolean isKey )
  {

    // A field that already exists under this name is returned as it is; isKey is not applied to
    // it, so the key flag set by the first call stands.
    PersistenceFieldElement jdoField = klass.getField( fieldName );
    if( jdoField == null ) 
    {
      try 
      {
        jdoField = new PersistenceFieldElement( new PersistenceFieldElementImpl(), klass );
        jdoField.setName( fieldName );
        jdoField.setPersistenceType( 0 );
        jdoField.setKey( isKey );
        // The field is attached to klass only after name, persistence type and key flag are set,
        // so the class never holds a half-initialized field.
        klass.addField( jdoField );
      }
      catch( Exception e ) 
      {
        throw new GeneratorException( (java.lang.String)null, e );
      }
    }
    return( jdoField );
  } 

  /**
   * protected method to create a PersistenceFieldElement corresponding to the given
   * foreignKey if necessary.
   * @param foreignKey the ForeignKeyElement to create persistence field element for
   * @return the PersistenceFieldElement created, null otherwise.
   * @throws IOException if an IO exception occurred
   */
  protected PersistenceFieldElement[] createRelationshipElementsForJointableFK( ForeignKeyElement foreignKey )
    throws IOException
  {
     // Stays null, and is returned as null, when the key references non-primary-key columns, when
     // its declaring table is not a join table, or when the other key's target table has no class
     // name.
     PersistenceFieldElement[] generated=null;
     if( !isFK2UK( foreignKey ) )
     {
       TableElement declaringTable=((DBMemberElement)foreignKey).getDeclaringTable();
       if( isJoinTable( declaringTable ) )
       {
         // The declaring table must have at least two foreign keys, since elements 0 and 1 are
         // read below.
         ForeignKeyElement[] foreignKeys=declaringTable.getForeignKeys();

         // Selects the partner key by identity: if this key is the first entry the other is the
         // second, otherwise the first.
         ForeignKeyElement otherForeignkey=(foreignKeys[0]==foreignKey)?foreignKeys[1]:foreignKeys[0];

         // The collection goes into the class of the other key's target, and its elements are of
         // this key's target class. For a join table ORDER_ITEM with keys to ORDER and ITEM,
         // processing the key to ORDER gives the Item class a collection of Order.
         TableElement tableElement=foreignKey.getReferencedTable(); //table 
                                                                    //containing the primitive field

         TableElement referencedTableElement=otherForeignkey.getReferencedTable(); //table
                                                                                   //referenced by the multivalued field

         TableStrategy referencedTableStrategy=mappingSpace.getTableStrategy( referencedTableElement );

         String referencedClassName=referencedTableStrategy.getClassName( referencedTableElement );

         TableStrategy tabelStrategy=mappingSpace.getTableStrategy( tableElement );

         String className=tabelStrategy.getClassName( tableElement );

         // A target table without a class name produces nothing for this key.
         if( referencedClassName!=null )
         {
           PersistenceClassElement jdoClass=createPersistenceClassElement( referencedClassName );
           ClassElement klass=createClassElement( referencedClassName );

           // This key's target table has no class, so each of its columns becomes a plain field in
           // the other class, typed as the configured container.
           if( className==null )
           {
            ColumnElement[] columns=foreignKey.getColumns();
            generated=new PersistenceFieldElement[columns.length];
            for( int index=0;index<columns.length;index++ )
            {
              ColumnElement column=columns[index];
              // Parsed per column from the generator property; throws if the container type
              // property is missing.
              Type type=Type.parse( getRelationshipContainerTypeName() );
              // A container-typed field is never marked as a key, so it is not copied into the Oid
              // class.
              boolean isPK=false;
              ColumnStrategy columnStrategy=mappingSpace.getColumnStrategy( column );
              String fieldName=columnStrategy.getFieldName( column );
              generated[index]=createPersistenceFieldElement( jdoClass, fieldName, isPK );
              // type is a container => not a primary key
              createFieldElement( klass, fieldName, type, isPK );
            }
            // Returns early so no relationship element is created in this case.
            return( generated );
           }

           // Both the persistence class and the source class of the element type are created
           // before a relationship names it as its element class.
           createPersistenceClassElement( className );
           createClassElement( className );

           FKStrategy fkStrategy=mappingSpace.getFKStrategy( foreignKey );
           String fieldName=fkStrategy.getFieldName( jdoClass, referencedTableElement, tableElement,
                foreignKey, manyToMany );
           // One collection relationship is returned, with upper bound Integer.MAX_VALUE and
           // element class className.
           generated=new RelationshipElement[1];
           generated[0]=createRelationshipElement( jdoClass, fieldName, className, true/*isMany*/ );


           // The matching source field is private and typed as the container, and gets getter and
           // setter methods; it is not a key.
           createFieldElement( klass, fieldName,
                Type.parse( getRelationshipContainerTypeName() ), false );

         }
       }
     }
     return( generated );
  }

  /**
   * protected method to create a PersistenceFieldElement corresponding to the given
   * foreignKey if necessary.
   * @param foreignKey the ForeignKeyElement to create persistence field element for
   * @return the PersistenceFieldElement created, null otherwise.
   * @throws IOException if an IO exception occurred
   */
  protected PersistenceFieldElement[] createRelationshipElementsForSingleFK( ForeignKeyElement foreignKey,
                                                                            boolean completeOtherSide )
    throws IOException
  {
     // Stays null for keys that reference non-primary-key columns and for keys declared on a join
     // table; those are handled by the join-table variant instead.
     PersistenceFieldElement[] generated=null;
     if( !isFK2UK( foreignKey ) )
     {
       TableElement tableElement=((DBMemberElement)foreignKey).getDeclaringTable();
       if( !isJoinTable( tableElement ) )
       {
         TableElement referencedTableElement=foreignKey.getReferencedTable();

         TableStrategy referencingTableStrategy=mappingSpace.getTableStrategy( tableElement );

         String className=referencingTableStrategy.getClassName( tableElement );

         TableStrategy referencedTableStrategy=mappingSpace.getTableStrategy( referencedTableElement );

         String referencedClassName=referencedTableStrategy.getClassName( referencedTableElement );

         // The declaring class is obtained in both models before the branches below use it.
         PersistenceClassElement jdoClass=createPersistenceClassElement( className );

         ClassElement klass=createClassElement( className );

         // A declaring table that the table strategy gives no class name is reported as a corrupt
         // foreign key.
         if( className==null )
         {
           throw new GeneratorException( exceptionsStrings[modelInconsistency_corruptForeignKeyElement] );
         }

         // With no class for the referenced table, no relationship is possible, so the key columns
         // become ordinary primitive fields of the declaring class.
         if( referencedClassName==null )
         {
           ColumnElement[] columns=foreignKey.getColumns();
           generated=new PersistenceFieldElement[columns.length];
           for( int index=0;index<columns.length;index++ )
           {
             ColumnElement column=columns[index];
             // Looked up from the db2java properties; throws if no property maps this column's
             // type.
             Type type=getPrimitiveFieldType( column );
             // Columns that are part of the declaring table's primary key become key fields and
             // are therefore also copied into the Oid class.
             boolean isPK=isPKColumn( column );
             ColumnStrategy columnStrategy=mappingSpace.getColumnStrategy( column );
             String fieldName=columnStrategy.getFieldName( column );
             generated[index]=createPersistenceFieldElement( jdoClass, fieldName, isPK );
             createFieldElement( klass, fieldName, type, isPK );
           }
           return( generated );
         }

         // I can get here only if className and referencedClassName are not null
         FKStrategy fkStrategy=mappingSpace.getFKStrategy( foreignKey );
         // A key whose columns match a unique key of its table allows at most one referencing row,
         // so it maps one-to-one; otherwise this side is the single-valued end of a one-to-many.
         boolean isUniqueFK=isUniqueFK( foreignKey );
         boolean isNullableFK=isNullableFK( foreignKey );
         
         // Slot 0 holds this side and slot 1 the inverse; slot 1 stays null when completeOtherSide
         // is false.
         generated=new RelationshipElement[2];
         String fieldName;

         if( isUniqueFK )
           fieldName=fkStrategy.getFieldName( jdoClass, tableElement, referencedTableElement,
                                              foreignKey, oneToOneFK );
         else //isMany
           fieldName=fkStrategy.getFieldName( jdoClass, tableElement, referencedTableElement,
                                              foreignKey, oneToManyFK );
         // This side is single-valued in both cases, so its upper bound is 1.
         generated[0]=createRelationshipElement( jdoClass, fieldName, referencedClassName,
                                                 false/*isMany*/ );
         // isNullableFK is false as soon as one column is NOT NULL, and then the relationship
         // requires a value: lower bound 1.
         if( !isNullableFK )
         {
           try 
           {
             ((RelationshipElement)generated[0]).setLowerBound( 1 );
           } 
           catch( ModelException e ) 
           {
             throw new GeneratorException( (java.lang.String)null, e );
           }
         }

         // The source field is typed by the non-qualified name of the referenced class that
         // NameStrategy returns.
         createFieldElement( klass, fieldName, Type.parse( NameStrategy.getNonQualifiedName( referencedClassName ) ), false );


         // manage other side of the relationship
         if( completeOtherSide )
         {
           PersistenceClassElement referencedJdoClass=createPersistenceClassElement( referencedClassName );

           // The field name for the inverse side is chosen as seen from the referenced table, with
           // the referencing table as the partner.
           if( isUniqueFK )
           {
             fieldName=fkStrategy.getFieldName( referencedJdoClass, referencedTableElement, tableElement,
                        foreignKey, oneToOneOther );
           }
           else
           {
             fieldName=fkStrategy.getFieldName( referencedJdoClass, referencedTableElement, tableElement,
                        foreignKey, oneToManyOther );
           }

           // The inverse is single-valued for a unique key and a collection of className
           // otherwise.
           generated[1]=createRelationshipElement( referencedJdoClass, fieldName, className, !isUniqueFK/*isMany*/ );

           String type;
           // The source type follows the same choice: the simple class name for one-to-one, the
           // configured container for one-to-many.
           if( isUniqueFK )
             type=NameStrategy.getNonQualifiedName( className );
           else
             type=getRelationshipContainerTypeName();

           // create field and accessors
           ClassElement container=(className.equals(referencedClassName)?klass:createClassElement( referencedClassName ));
           // Built with key false, so the inverse field is never copied into the Oid class.
           MemberElement memberElement=createFieldElement( container, fieldName,
                Type.parse( type ), false );
           try
           {
             // createFieldElement marks class-typed fields transient only under
             // transientForPCFields. Here, when only collection fields are to be transient, the
             // one-to-one inverse is made transient as well, so it follows the collection-field
             // setting.
             if( isUniqueFK
              && mappingSpace.serializable 
              && mappingSpace.transientForCollectionFields 
              && !mappingSpace.transientForPCFields )
               memberElement.setModifiers( memberElement.getModifiers()|Modifier.TRANSIENT );
           }
           catch( SourceException e )
           {
             // SourceException from setModifiers is wrapped in the unchecked GeneratorException.
             throw new GeneratorException( (java.lang.String)null, e );
           }
         }
       }
     }
     return( generated );
  }

  /**
   * protected method to create a RelationshipElement in the given persistence class
   * if no field of that name exists yet.
   * @param klass the containing persistence class element
   * @param fieldName the name of the relationship field
   * @param elementType the element class of a collection relationship
   * @param isCollectionField true if the relationship is multivalued
   * @return the RelationshipElement created or the existing one
   * @throws GeneratorException if a field of that name exists which is no relationship
   */
  protected RelationshipElement createRelationshipElement( PersistenceClassElement klass,
                           String fieldName, String elementType, boolean isCollectionField )
  {
    RelationshipElement relationshipField;
    // A name already used in klass is resolved below instead of adding a second field with that
    // name.
    PersistenceFieldElement jdoField=klass.getField( fieldName );
    if( jdoField==null )
    {
      // New relationships start optional: lower bound 0, no key flag, no prefetch, and 0 for
      // persistence type and for the delete and update actions.
      relationshipField=new RelationshipElement( new RelationshipElementImpl(), klass );
      try
      {
        ((PersistenceElement)relationshipField).setName( fieldName );
        ((PersistenceFieldElement)relationshipField).setPersistenceType( 0 );
        ((PersistenceFieldElement)relationshipField).setKey( false );
        relationshipField.setDeleteAction( 0 );
        relationshipField.setLowerBound( 0 );
        relationshipField.setPrefetch( false );
        relationshipField.setUpdateAction( 0 );
        // A collection may hold up to Integer.MAX_VALUE (2147483647) elements; a single-valued
        // reference holds at most 1.
        relationshipField.setUpperBound( (isCollectionField)?Integer.MAX_VALUE:1 );
        // Element and collection classes are only set for collections; for a single-valued
        // relationship elementType is not used.
        if( isCollectionField )
        {
          relationshipField.setElementClass( elementType );
          relationshipField.setCollectionClass( getRelationshipContainerTypeName() );
        }
        // Added only after all properties are set; any model failure is wrapped in
        // GeneratorException.
        klass.addField( relationshipField );
      }
      catch( Exception e )
      {
        throw new GeneratorException( (java.lang.String)null, e );
      }
    }
    else
    {
      // An existing relationship is returned unchanged, without checking its bounds or element
      // class; a plain field with the same name raises fieldExistsHavingDifferentType.
      if( jdoField instanceof RelationshipElement )
        relationshipField=(RelationshipElement)jdoField;
      else
        throw new GeneratorException( exceptionsStrings[fieldExistsHavingDifferentType] );
    }
    return( relationshipField );
  }

   /**
    * Produces a public class together with its nested public static Oid class, and registers the
    * outer class in the mapping space on every call.
    */
   protected ClassElement createClassElement( String fullName )
   {
    // E.g. "shop.Customer" gives "shop.Customer.Oid", matching the key class set by
    // createPersistenceClassElement.
    String oidClassFullName=fullName + "." + oidClassName;

    ClassElement classElement=createClassElement( fullName, Modifier.PUBLIC );

    try
    {
      // Checking for an existing nested class keeps repeated calls for the same class from adding
      // a second Oid.
      ClassElement nestedClassElement=classElement.getClass( Identifier.create( oidClassFullName ) );
      if( nestedClassElement==null )
      {
        nestedClassElement = createClassElement( oidClassFullName, Modifier.PUBLIC | Modifier.STATIC );
        // When serializable is set, the two-argument createClassElement has already added
        // Serializable; otherwise it is added here, so in both cases the Oid class implements
        // Serializable.
        if( !mappingSpace.serializable )
          nestedClassElement.addInterface( Identifier.create("Serializable") );
        // Only the outer class is registered below; the Oid class can be reached only as a member
        // of its outer class.
        classElement.addClass( nestedClassElement );
      }
    }
    catch( Exception e )
    {
      throw new GeneratorException( (java.lang.String)null, e );
    }
    // Registration is what lets later calls, through getClass, reuse this element instead of
    // building another.
    if( mappingSpace != null )
      mappingSpace.putClass( classElement );

    return( classElement );
  } 

  protected ClassElement createClassElement( String fullName, int modifier )
  {

    // Found classes are returned as they are, without applying modifier again.
    ClassElement classElement = getClass( fullName );
    if( classElement == null ) 
    {
      int dotIndex;
      boolean clssOfIntrfc;

      clssOfIntrfc = true;

      try 
      {
        String className;

        // The simple name is the text after the last dot, or the whole name if there is none;
        // "shop.Customer" gives "Customer".
        dotIndex = fullName.lastIndexOf( '.' );
        className = (dotIndex==-1)?fullName:fullName.substring( dotIndex+1 );
        classElement = new ClassElement();
        classElement.setName( Identifier.create( fullName,className ) );
        classElement.setModifiers(modifier);
        // Each generated class gets a public no-argument constructor with an empty body.
        classElement.addConstructor( createConstructorElement( fullName ) );

        // The interface is named by its simple identifier, as in the Oid branch of
        // createClassElement(String).
        if( mappingSpace.serializable )
        {
          classElement.addInterface( org.openide.src.Identifier.create( "Serializable" ) );
        }

        classElement.setClassOrInterface( clssOfIntrfc );
        // No explicit superclass is set.
        classElement.setSuperclass( null );

        // Reports creation through the mapping space; this overload does not register the class
        // itself, which is left to the caller.
        mappingSpace.println( Controler.getBundleMessage(
                              createClassElementMessage,
                              new Object[]{((MemberElement)classElement)
                                           .getName().getFullName()} ) );
      }
      catch( Exception e ) 
      {
        e.printStackTrace();
        throw new GeneratorException( (java.lang.String)null, e );
      }
    }
    return( classElement );
  } 

  /**
   * Builds the public, parameterless constructor whose body is only a newline; the name is the
   * class's full name.
   */
  protected ConstructorElement createConstructorElement( String fullClassName )
  {
    ConstructorElement constructorElement=new ConstructorElement();
    String body="\n";

    try
    {
      constructorElement.setName(Identifier.create(fullClassName));

      constructorElement.setModifiers(Modifier.PUBLIC);

      constructorElement.setBody(body);
    }
    catch( Exception e )
    {
      e.printStackTrace();
      throw new GeneratorException( (java.lang.String)null, e );
    }

    return( constructorElement );
  } 

  /**
   * Creates a private field with accessors; for a key field, also creates a public copy in the
   * nested Oid class and regenerates that class's equals and hashCode.
   */
  protected FieldElement createFieldElement( ClassElement classElement,
      String fieldKey, Type type, boolean key )
    {
      FieldElement fieldElement;

      fieldElement = createFieldElement( classElement, fieldKey, type, Modifier.PRIVATE );
      
      // Getter and setter are regenerated even when the field already existed, because
      // createMethodElement replaces a method of the same signature.
      createGetterMethod( classElement, fieldElement );

      createSetterMethod( classElement,fieldElement );

      if( key )
      {
        // Looks up the nested class by "<full name>.Oid", so createClassElement(String) must have
        // created it; otherwise the lookup finds nothing and the calls below fail and are wrapped
        // in GeneratorException.
        ClassElement oidClassElement=classElement.getClass(
                                        Identifier.create(
                                        ((MemberElement)classElement).getName().getFullName()
                                        + "." + oidClassName ) ); 
        try 
        {
          createFieldElement( oidClassElement, fieldKey, type, Modifier.PUBLIC );
  
          // Regenerated after each key field so the bodies cover every Oid field added so far; the
          // previous versions are replaced, not overloaded.
          createEqualsMethod( oidClassElement);
  
          createHashCodeMethod( oidClassElement );
        } 
        catch( Exception e ) 
        {
          e.printStackTrace();
          throw new GeneratorException( (java.lang.String)null, e );
        }
      }
  
      return( fieldElement );
  } 

  /**
   * Adds a field with the given access modifier, or returns the existing one if its type matches;
   * modifiers of an existing field are left as they are.
   */
  protected FieldElement createFieldElement( ClassElement classElement,
      String fieldKey, Type type, int accessModifier )
  {
      FieldElement fieldElement;

      fieldElement = classElement.getField( Identifier.create( fieldKey ) );
      if( fieldElement == null ) 
      {
          try 
          {
              int modifiers;
              FieldElement field;

              field = new FieldElement();
              field.setName( Identifier.create( fieldKey ) );
              modifiers = accessModifier;
              // With serialization on, a container-typed field is made transient when
              // transientForCollectionFields is set. Any other field is made transient when
              // transientForPCFields is set and no java2db property maps its type, such as a field
              // typed as a generated class. An int field with "generator.java2db.int" defined
              // stays non-transient.
              if( mappingSpace.serializable )
              {
                boolean fieldForRelationshipContainer=type.getSourceString().equals( getRelationshipContainerTypeName() );
                if( (mappingSpace.transientForCollectionFields && fieldForRelationshipContainer)
                   || (mappingSpace.transientForPCFields && !fieldForRelationshipContainer && getJDBCString(type)==null) )
                  modifiers|=Modifier.TRANSIENT;
              }

              ((MemberElement)field).setModifiers(modifiers);
              field.setType(type);
              // The initializer is set to the empty string, so the field is declared without one.
              field.setInitValue("");
              classElement.addField(field);
              // Returns the element as held by classElement under that name, rather than the local
              // object built above.
              fieldElement = (FieldElement)classElement.getField( Identifier.create(fieldKey) );
              mappingSpace.println( Controler.getBundleMessage(
                                    createFieldElementMessage,
                                 new Object[]{((MemberElement)classElement)
                                              .getName().getFullName(),
                                              ((MemberElement)fieldElement)
                                              .getName().getName()} ) );
          } 
          catch( Exception e ) 
          {
            e.printStackTrace();
             throw new GeneratorException( (java.lang.String)null, e );
          }
      }
      else
      {
          // Types are compared by source string, so "String" and "java.lang.String" count as
          // different. A mismatch throws with class name, field name, existing type and requested
          // type.
          if( !type.getSourceString().equals(
                                      fieldElement.getType()
                                                  .getSourceString()) )
          {
            throw new GeneratorException(
                       Controler.getBundleMessage(
                                 createFieldElementException,
                                 new Object[]{
                                              ((MemberElement)classElement)
                                              .getName().getFullName(),
                                              ((MemberElement)fieldElement)
                                              .getName().getName(),
                                              fieldElement.getType()
                                                          .getSourceString(),
                                              type.getSourceString()} ) );
          }
      }
  
      return( fieldElement );
  } 

  /**
   * Builds "get" plus the field name with its first character made upper case, returning the
   * field; a field "name" of type String gives String getName() whose body is "return name;".
   */
  protected MethodElement createGetterMethod( ClassElement classElement,
      FieldElement field )
  {
      MethodElement method;
      String fieldKey;
      String methodName;
      String body;
      Type returnType;
  
      fieldKey = ((MemberElement)field).getName().getName();
      methodName = "get" + NameStrategy.firstCharToUpper( fieldKey );
      StringBuffer buffer = new StringBuffer("\n    return " ); 
      buffer.append(fieldKey);
      buffer.append(";\n");
      body = buffer.toString();

      returnType = field.getType();

      method=createMethodElement( classElement, Modifier.PUBLIC, methodName,
                                  null, null, body, returnType );

      return(method);
  } 

  /**
   * Builds "set" plus the capitalized field name, taking one parameter named like the field.
   */
  protected MethodElement createSetterMethod( ClassElement classElement, 
      FieldElement field)
  {
    MethodElement method;
    String fieldKey;
    String methodName;
    String body;
    MethodParameter[] parameters;
    Type returnType;

    fieldKey = ((MemberElement)field).getName().getName();
    methodName ="set" + NameStrategy.firstCharToUpper( fieldKey );
    returnType = Type.VOID;
    parameters = new MethodParameter[]{
                  new MethodParameter( fieldKey, field.getType(), false ) };
    // The parameter shadows the field, so the body assigns through "this." to reach the field:
    // "this.name = name;".
    StringBuffer buffer = new StringBuffer( "\n    this." );
    buffer.append( fieldKey );
    buffer.append( " = " );
    buffer.append( fieldKey );
    buffer.append( ";\n" );
    body = buffer.toString();
   
    method = createMethodElement( classElement, Modifier.PUBLIC, methodName,
                                  parameters, null, body, returnType );

    return( method );
  } 

  /**
   * Generates equals(Object) for a class: false for null or another runtime class, then a
   * comparison of selected fields.
   */
  protected MethodElement createEqualsMethod( ClassElement classElement )
  {
    MethodElement  method;
    String methodName;
    String body;
    MethodParameter[] parameters;
    Type returnType;

    methodName ="equals";
    // Holds the class's simple name, e.g. "Oid", used as the cast type; inside the loop the
    // variable is reused for field names.
    String fieldKey = ((MemberElement)classElement).getName().getName();
    returnType = Type.BOOLEAN;
    parameters = new MethodParameter[]{ new MethodParameter( "obj",
                 Type.createFromClass(Object.class), false ) };
    StringBuffer buffer = new StringBuffer("\n    if( obj==null ||");
    // When no persistence class is registered under this class's full name, every field is
    // compared; otherwise only fields the persistence class marks as key, and fields it does not
    // know.
    PersistenceClassElement persistenceClassElement=getJdoClass( ((MemberElement)classElement).getName().getFullName() );
    FieldElement[] fields=classElement.getFields();
    buffer.append( "\n        !this.getClass().equals(obj.getClass()) ) return( false );\n" );
    // The cast line, e.g. "    Oid o=(Oid) obj;", is only emitted when there is at least one
    // field, since an empty class has nothing to compare through o.
    buffer.append(0<fields.length?"    ":"");
    buffer.append(0<fields.length?fieldKey:"");
    buffer.append(0<fields.length?" o=(":"");
    buffer.append(0<fields.length?fieldKey:"");
    buffer.append(0<fields.length?") obj;\n":"");
    for( int i=0;i<fields.length;i++ )
    {
      Type fieldType=fields[i].getType();
      fieldKey=((MemberElement)fields[i]).getName().getName();
      String fieldTypeName=fieldType.getSourceString();
      PersistenceFieldElement persistenceFieldElement=(persistenceClassElement==null)?null:
                                                          persistenceClassElement.getField( fieldKey );
      if( persistenceFieldElement==null?true:persistenceFieldElement.isKey() )
      {
        // Primitive fields are compared with !=, e.g. "if( this.id!=o.id ) return( false );".
        if( fieldType.isPrimitive() )
        {
          buffer.append("    if( this.");
          buffer.append(fieldKey);
          buffer.append("!=o.");
          buffer.append(fieldKey);
          buffer.append( " ) return( false );\n" );
        }
        else
        {
          // Object fields are equal if they are the same reference, including both null; otherwise
          // false when this field is null or its equals says no.
          buffer.append("    if( (this.");
          buffer.append(fieldKey);
          buffer.append("!=o.");
          buffer.append(fieldKey);
          buffer.append(") &&\n");
          buffer.append("        (this.");
          buffer.append(fieldKey);
          buffer.append("==null || !this.");
          buffer.append(fieldKey);
          buffer.append(".equals(o.");
          buffer.append(fieldKey);
          buffer.append(")) )\n");
          buffer.append("        return( false );\n" );
        }
      }
    }
    // Reached only when every compared field matched.
    buffer.append( "    return( true );\n" );
    body=buffer.toString();
    method=createMethodElement( classElement, Modifier.PUBLIC, methodName,
                                parameters, null, body, returnType );
    return( method );
  }

  /**
   * Generates hashCode() as the sum of per-field contributions over the same field selection as
   * equals, so equal objects sum the same values.
   */
  protected MethodElement createHashCodeMethod( ClassElement classElement )
  {
    MethodElement method;
    String methodName;
    String body;
    Type returnType;

    methodName ="hashCode";
    returnType=Type.INT;
    StringBuffer buffer = new StringBuffer( "\n  int hashCode=0;\n" );
    PersistenceClassElement persistenceClassElement=getJdoClass( ((MemberElement)classElement).getName().getFullName() );
    FieldElement[] fields=classElement.getFields();
    for( int i=0;i<fields.length;i++ )
    {
      FieldElement field=fields[i];
      Type fieldType=fields[i].getType();
      String fieldKey=((MemberElement)fields[i]).getName().getName();
      String fieldTypeName=fieldType.getSourceString();
      PersistenceFieldElement persistenceFieldElement=(persistenceClassElement==null)?null:
                                                          persistenceClassElement.getField( fieldKey );
      if( persistenceFieldElement==null?true:persistenceFieldElement.isKey() )
      {
        if( fieldType.isPrimitive() )
        {
          // boolean and char are wrapped to obtain their hash values; other primitive types are
          // added to the sum directly.
          if( fieldTypeName.equals("boolean") )
          {
            buffer.append("    hashCode += new Boolean(");
            buffer.append(fieldKey);
            buffer.append(").hashCode();\n" );
          }
          else if( fieldTypeName.equals("char") )
          {
            buffer.append("    hashCode += new Character(");
            buffer.append(fieldKey);
            buffer.append(").hashCode();\n" );
          }
          else
          {
            buffer.append("    hashCode += ");
            buffer.append(fieldKey);
            buffer.append(";\n" );
          }
        }
        else
        {
          // Null object fields contribute nothing. With int id 3 and String code "A", the result
          // is 3 + 65 = 68.
          buffer.append( "if( ");
          buffer.append(fieldKey);
          buffer.append( "!=null )\n" );
          buffer.append("    hashCode += ");
          buffer.append(fieldKey);
          buffer.append(".hashCode();\n" );
        }
      }
    }
    buffer.append( "    return( hashCode );\n" );
    body=buffer.toString();
    method=createMethodElement( classElement, Modifier.PUBLIC, methodName,
                                null, null, body, returnType );
    return( method );
  }

  /**
   * Generates a private writeObject(ObjectOutputStream) declared to throw IOException; it writes
   * the non-transient fields in the order getFields returns them.
   */
  protected MethodElement createWriteObjectMethod( ClassElement classElement )
    throws IOException
  {
    MethodElement method;
    String methodName;
    String body;
    MethodParameter[] parameters;
    Type returnType;
    Identifier[] exceptions;

    methodName ="writeObject";
    returnType = Type.VOID;
    parameters = new MethodParameter[]{ new MethodParameter( "out",
                 Type.createFromClass(java.io.ObjectOutputStream.class), false ) };
    exceptions = new Identifier[]{ org.openide.src.Identifier.create("java.io.IOException")};
    StringBuffer buffer = new StringBuffer( "\n" );
    FieldElement[] fieldElement=classElement.getFields();
    for( int i=0; i < fieldElement.length; i++)
    {
      MemberElement field = fieldElement[i];
      Type typeField = fieldElement[i].getType();
      String fieldName = ((MemberElement)fieldElement[i]).getName().getName();
      String fieldType = typeField.getSourceString();
      // Transient fields are skipped here and in readObject, so both bodies go through the same
      // fields in the same order.
      if( (field.getModifiers() & Modifier.TRANSIENT)==0  )
      {
        if( typeField.isPrimitive() )
        {
          // Each of the eight primitive types uses its typed write call; every other type goes
          // through writeObject.
          if( fieldType.equals("boolean") )
            buffer.append( "out.writeBoolean( " );
          else if( fieldType.equals("byte") )
            buffer.append( "out.writeByte( " );
          else if( fieldType.equals("char") )
            buffer.append( "out.writeChar( " );
          else if( fieldType.equals("double") )
            buffer.append( "out.writeDouble( " );
          else if( fieldType.equals("float") )
            buffer.append( "out.writeFloat( " );
          else if( fieldType.equals("int") )
            buffer.append( "out.writeInt( " );
          else if( fieldType.equals("long") )
            buffer.append( "out.writeLong( " );
          else if( fieldType.equals("short") )
            buffer.append( "out.writeShort( " );
          else
          {
            // An unrecognized primitive type name is reported through the mapping space as an
            // error rather than thrown.
            mappingSpace.error( Controler.getBundleMessage(
                                unknownFieldTypeError,
                                new String[]{fieldType, fieldName,
                                ((MemberElement)classElement).getName().getFullName()} ) );
          }
        }
        else
          buffer.append( "out.writeObject( " );

        // Completes the call, e.g. "out.writeInt( id );".
        buffer.append(fieldName);
        buffer.append( " );\n" );
      }
    }

    body = buffer.toString();

    method = createMethodElement( classElement, Modifier.PRIVATE, methodName,
                                  parameters, exceptions, body, returnType );
    
    return( method );
  }

  /**
   * Generates the private readObject(ObjectInputStream) that mirrors writeObject, reading the
   * non-transient fields in the same getFields order and declaring IOException and
   * ClassNotFoundException.
   */
  protected MethodElement createReadObjectMethod( ClassElement classElement )
    throws IOException
  {
    MethodElement method;
    String methodName;
    String body;
    MethodParameter[] parameters;
    Type returnType;
    Identifier[] exceptions;
    int modifiers;

    methodName ="readObject";
    returnType = Type.VOID;
    parameters = new MethodParameter[]{ new MethodParameter( "in",
                 Type.createFromClass(java.io.ObjectInputStream.class), false ) };
    exceptions = new Identifier[]{ org.openide.src.Identifier.create("java.io.IOException"),
                                                       org.openide.src.Identifier.create(
                                                       "ClassNotFoundException")};

    StringBuffer buffer = new StringBuffer( "\n" );
    FieldElement[] fieldElement=classElement.getFields();
    for( int i=0; i < fieldElement.length; i++)
    {
      MemberElement field = fieldElement[i];
      Type typeField = fieldElement[i].getType();
      String fieldName = ((MemberElement)fieldElement[i]).getName().getName();
      String fieldType = typeField.getSourceString();
      if( (field.getModifiers() & Modifier.TRANSIENT)==0 )
      {
        // Every read becomes an assignment to the field, e.g. "id = in.readInt();".
        buffer.append( fieldName );
        buffer.append( " = " );

        if( typeField.isPrimitive() )
        {
          if( fieldType.equals("boolean") ) 
            buffer.append( "in.readBoolean();" );
          else if( fieldType.equals("byte") ) 
            buffer.append( "in.readByte();" );
          else if( fieldType.equals("char") ) 
            buffer.append( "in.readChar();" );
          else if( fieldType.equals("double") ) 
            buffer.append( "in.readDouble();" );
          else if( fieldType.equals("float") ) 
            buffer.append( "in.readFloat();" );
          else if( fieldType.equals("int") ) 
            buffer.append( "in.readInt();" );
          else if( fieldType.equals("long") ) 
            buffer.append( "in.readLong();" );
          else if( fieldType.equals("short") ) 
            buffer.append( "in.readShort();" );
          else
          {
            mappingSpace.error( Controler.getBundleMessage(
                                unknownFieldTypeError,
                                new String[]{fieldType, fieldName,
                                ((MemberElement)classElement).getName().getFullName()} ) );
          }
        }
        else
        {
          // Object reads are cast to the field's source type, e.g. "name =
          // (String)in.readObject();".
          buffer.append( "(" );
          buffer.append( fieldType );
          buffer.append( ")" );
          buffer.append( "in.readObject();" );
        }
        buffer.append( "\n" );
      }
    }

    body=buffer.toString();
    modifiers = Modifier.PRIVATE;

    method = createMethodElement( classElement, modifiers, methodName, 
                                  parameters, exceptions, body, returnType );

    return( method );
  }

  /**
   * Adds a method built from the given parts; an existing method with the same name and parameter
   * types is removed first, so repeated generation replaces the method instead of duplicating it.
   */
  protected MethodElement createMethodElement( ClassElement classElement,
                                              int modifiers, String methodName,
                                              MethodParameter[] parameters,
                                              Identifier[] exceptions,
                                              String body,
                                              Type returnType )
  {
    MethodElement method;
    Identifier name;
    Type[] types;

    name = Identifier.create( methodName );
    // A null parameter array gives a null type array for the lookup; otherwise the parameters'
    // types make up the signature.
    types = (parameters==null)?null:new Type[parameters.length];
    
    try
    {
      if( parameters!=null )
        for( int i=0; i<parameters.length; i++ )
          types[i] = parameters[i].getType();
      method = classElement.getMethod( name, types );
      if( method != null ) //overload not permited
      {
        classElement.removeMethod( method );
      }

      method = new MethodElement();
      method.setName( name );
      method.setModifiers(modifiers);
      if( parameters!=null )
            method.setParameters( parameters );
      // Exceptions and body are set through the ConstructorElement view of the method.
      if( exceptions!=null )
        ((ConstructorElement)method).setExceptions( exceptions );
      ((ConstructorElement)method).setBody( body );
      method.setReturn( returnType );
      classElement.addMethod( method );
    }
    catch( Exception e )
    {
      e.printStackTrace();
      // Any source-model failure is printed and rethrown as GeneratorException.
      throw new GeneratorException( (java.lang.String)null, e ); 
    }
    return( method );
  }

  /**
   * Reads the container type from the generator properties; throws when no properties are set or
   * the key is absent, so every collection-building path fails in that case.
   */
  protected String getRelationshipContainerTypeName()
  {
    String typeName=null;
    if( mappingSpace.getProperties()==null )
      throw new GeneratorException(Controler.getBundleMessage( noPropertiesSpecifiedException, null ) );
    typeName=mappingSpace.getProperties().getProperty( relationshipContainerType );
    if( typeName==null )
      throw new GeneratorException( exceptionsStrings[noRelationshipContainerType] );
    return( typeName );
  }

  /**
   * Turns a column into a parsed Java type via the db2java properties; a null name means no
   * property matched, reported with the column's JDBC type name.
   */
  protected Type getPrimitiveFieldType( ColumnElement columnElement )
  {
    Type typeName=null;
    String name=getPrimitiveFieldTypeName( columnElement );
    if( name==null )
    {
      throw new GeneratorException(Controler.getBundleMessage( unknownJDBCTypeException,
                                   new Object[]{getJDBCString(columnElement.getType())} ) );
    }
    else
      typeName=Type.parse( name );
    return( typeName );
  }

  /**
   * Builds the property key for a column and returns its value, or null if no such property
   * exists.
   */
  protected String getPrimitiveFieldTypeName( ColumnElement columnElement )
  {
    boolean nullable=columnElement.isNullable();
    int JdbcType=columnElement.getType();
    Integer scale=columnElement.getScale();
    Integer precision=columnElement.getPrecision();
    String name=getJDBCString( JdbcType );

    StringBuffer keyBuffer=new StringBuffer(db2javaProperty);

    // Nullable columns use a separate key set, e.g. "generator.db2java.nullable.INTEGER", so they
    // can map to different Java types than NOT NULL columns.
    if( nullable )
      keyBuffer.append( "nullable." );
    
    if( JdbcType==java.sql.Types.DECIMAL || JdbcType==java.sql.Types.NUMERIC )
    {
      // DECIMAL or NUMERIC without a scale uses the key ending in "DOUBLE", without the type name.
      if( scale==null )
        keyBuffer.append("DOUBLE");
      else
      {
        // A scale without a precision is unexpected metadata and raises an exception naming the
        // type.
        if( precision==null )
          throw new GeneratorException(
                       Controler.getBundleMessage( unexpectedJDBCInfoException,
                                                   new Object[]{name} ) );
        // For integral decimals with smartDecimalMapping on, precision picks a size bucket: 20
        // gives "DECIMAL..0", 12 gives "DECIMAL.18.0", 7 gives "DECIMAL.9.0", 3 gives
        // "DECIMAL.4.0". With the flag off, "..0" is used for every precision.
        if( scale.intValue()==0 )
        {
          keyBuffer.append(name);
          if( precision.intValue()>18 || !mappingSpace.smartDecimalMapping )
            keyBuffer.append("..0");
          else
          {
            if( precision.intValue()>9 )
              keyBuffer.append(".18.0");
            else
            {
              if( precision.intValue()>4 )
                keyBuffer.append(".9.0");
              else
                keyBuffer.append(".4.0");
            }
          }

        }
        else
        {
          // A nonzero scale uses the plain type name, e.g. "generator.db2java.NUMERIC".
          keyBuffer.append(name);
        }
      }
    }
    else
    {
      keyBuffer.append(name);
      // A CHAR of precision 1 gets its own key, "CHAR.1", so single characters can map differently
      // from strings.
      if( precision!=null )
        if( precision.intValue()==1
         && JdbcType==java.sql.Types.CHAR )
          keyBuffer.append(".1");
    }

    if( mappingSpace.getProperties()==null )
    throw new GeneratorException(
                 Controler.getBundleMessage( noPropertiesSpecifiedException, null ) );
    // The property value is the Java type name, or null when the properties lack this key.
    name = mappingSpace.getProperties().getProperty(keyBuffer.toString());

    return( name );
  }

  /**
   * Returns the java.sql.Types constant name used in property keys and messages; types not listed,
   * e.g. BLOB, yield "UNKNOWN".
   */
  protected String getJDBCString( int JdbcType )
  {
    String name;
    switch( JdbcType )
    {
      case java.sql.Types.BIT:
        name = "BIT";
        break;
      case java.sql.Types.TINYINT:
        name = "TINYINT";
        break;
      case java.sql.Types.SMALLINT:
        name = "SMALLINT";
        break;
      case java.sql.Types.INTEGER:
        name = "INTEGER";
        break;
      case java.sql.Types.BIGINT:
        name = "BIGINT";
        break;
      case java.sql.Types.FLOAT:
        name = "FLOAT";
        break;
      case java.sql.Types.REAL:
        name = "REAL";
        break;
      case java.sql.Types.DOUBLE:
        name = "DOUBLE";
        break;
      case java.sql.Types.NUMERIC:
        name = "NUMERIC";
        break;
      case java.sql.Types.DECIMAL:
        name = "DECIMAL";
        break;
      case java.sql.Types.CHAR:
        name = "CHAR";
        break;
      case java.sql.Types.VARCHAR:
        name = "VARCHAR";
        break;
      case java.sql.Types.LONGVARCHAR:
        name = "LONGVARCHAR";
        break;
      case java.sql.Types.DATE:
        name = "DATE";
        break;
      case java.sql.Types.TIME:
        name = "TIME";
        break;
      case java.sql.Types.TIMESTAMP:
        name = "TIMESTAMP";
        break;
      case java.sql.Types.BINARY:
        name = "BINARY";
        break;
      case java.sql.Types.VARBINARY:
        name = "VARBINARY";
        break;
      case java.sql.Types.LONGVARBINARY:
        name = "LONGVARBINARY";
        break;
      case java.sql.Types.NULL:
        name = "NULL";
        break;
      case java.sql.Types.OTHER:
        name = "OTHER";
        break;
      default:
        name = "UNKNOWN";
    }
    return( name );
  }

  /**
   * Maps a Java type back to its JDBC type property, e.g. java.lang.String gives key
   * "generator.java2db.java.lang.String"; the result is null when no such property exists.
   */
  protected String getJDBCString( Type type )
  {
    StringBuffer keyBuffer = new StringBuffer( java2dbProperty );
    keyBuffer.append( type.getFullString() );
    return( mappingSpace.getProperties().getProperty( keyBuffer.toString() ) );
  }

  /**
   * True when the column equals one of its declaring table's primary-key columns; a table without
   * a primary key yields false.
   */
  protected boolean isPKColumn( ColumnElement columnElement )
  {
    KeyElement primaryKey = ((DBMemberElement)columnElement).getDeclaringTable().getPrimaryKey();
    if( primaryKey!=null )
    {
      ColumnElement[] memberColumns;
      memberColumns = primaryKey.getColumns();
      for( int i=0;i<memberColumns.length;i++ )
        if( memberColumns[i].equals( columnElement ) )
          return( true );
      return( false );
    }
    return( false );
  }

  /**
   * True when the column equals a column of any foreign key declared on its own table.
   */
  protected boolean isFKColumn( ColumnElement columnElement )
  {
    ForeignKeyElement[] foreignKeyElements
      = ((DBMemberElement)columnElement).getDeclaringTable().getForeignKeys();
    if( foreignKeyElements!=null )
    {
      for( int foreignKeyIndex=0;foreignKeyIndex<foreignKeyElements.length && foreignKeyElements!=null;foreignKeyIndex++ )
      {
        ColumnElement[] memberColumns;
        memberColumns=foreignKeyElements[foreignKeyIndex].getColumns();
        for( int i=0;i<memberColumns.length;i++ )
          if( memberColumns[i].equals( columnElement ) )
            return( true );
      }
      return( false );
    }
    return( false );
  }

  //can be null
  protected ColumnElement[] getPrimaryKeyColumns( TableElement tableElement )
  {
    KeyElement primaryKey=tableElement.getPrimaryKey();
    if( primaryKey!=null )
      return( primaryKey.getColumns() );
    return( null );
  }

  /**
   * A table strategy class name whose non-qualified part equals joinTableTag marks a join table.
   * Any other name means an ordinary table, and no name at all falls back to the structural test.
   */
  public boolean isJoinTable( TableElement tableElement )
  {
    TableStrategy tableStrategy = mappingSpace.getTableStrategy( tableElement );
    String fullKeyClassName = tableStrategy.getClassName( tableElement );
    if( fullKeyClassName == null )
      return( isJoinTableByDefault( tableElement ) );
    else
    {
      String keyClassName = NameStrategy.getNonQualifiedName( fullKeyClassName );
      if( keyClassName.equals( joinTableTag ) )
        return( true );
      return( false );
    }
  }
  
  /**
   * Structural join-table test. For ORDER_ITEM(ORDER_ID, ITEM_ID) with one key to ORDER and one to
   * ITEM, none overlapping and no table referencing it, the result is true. Adding a QUANTITY
   * column, a third key, or a key back to ORDER_ITEM gives false.
   */
  public boolean isJoinTableByDefault( TableElement tableElement )
  {
    ForeignKeyElement[] foreignKeyElements=tableElement.getForeignKeys();
    ColumnElement[] columnElements=tableElement.getColumns();
    // Exactly two foreign keys are required.
    if( foreignKeyElements.length!=2 )
      return( false );
    else
    {
      // Every column must belong to some foreign key; a single non-key column rules the table out.
      for( int columnIndex=0;columnIndex<columnElements.length;columnIndex++ )
        if( !isFKColumn( columnElements[columnIndex] ) )
          return( false );
    }
    for( int foreignKeyIndex=0;foreignKeyIndex<foreignKeyElements.length;foreignKeyIndex++ )
    {
      // The target table is taken from the first referenced column, so each key must reference at
      // least one column.
      TableElement table=((DBMemberElement)foreignKeyElements[foreignKeyIndex].getReferencedColumns()[0]).getDeclaringTable();
      if( tableElement.equals( table ) )
        return( false );
    }
    if( hasOverlappingFKFK( tableElement ) )
      return( false );
    // A table that another table references holds identity of its own and is not treated as a join
    // table.
    if( mappingSpace.isReferencedByTable( tableElement ) )
      return( false );
    return( true );
  }

  /**
   * True when any referenced column is outside its table's primary key, i.e. the key targets a
   * unique key; a key with no referenced columns yields false.
   */
  protected boolean isFK2UK( ForeignKeyElement foreignKeyElement )
  {
    ColumnElement[] referencedColumns=foreignKeyElement.getReferencedColumns();
    for( int columnIndex=0;columnIndex<referencedColumns.length;columnIndex++ )
      if( !isPKColumn( referencedColumns[columnIndex] ) )
        return( true );
    return( false );
  }

  /**
   * True when at least one of the key's own columns is also in its declaring table's primary key.
   */
  protected boolean isOverlappingPKFK( ForeignKeyElement foreignKeyElement )
  {
    ColumnElement[] columnElements=foreignKeyElement.getColumns();
    for( int i=0;i<columnElements.length;i++ )
      if( isPKColumn( columnElements[i] ) )
        return( true );
    return( false );
  }

  // !complexity: if FK[i] has an overlap with FK[j], then j>i !!!
  protected boolean hasOverlappingFKFK( TableElement tableElement )
  {
    boolean hasOverlap=false;
    ForeignKeyElement[] foreignKeyElements=tableElement.getForeignKeys();
    // Each key is compared only with keys after it, so each pair is checked once; with fewer than
    // two keys the loop does not run and false is returned.
    for( int foreignKeyIndex=0;foreignKeyIndex<foreignKeyElements.length-1;foreignKeyIndex++ )
    {
      ColumnElement[] columns=foreignKeyElements[foreignKeyIndex].getColumns();
      for( int columnIndex=0;columnIndex<columns.length;columnIndex++ )
      {
        ColumnElement column=columns[columnIndex];
        for( int otherForeignKeyIndex=foreignKeyIndex+1;otherForeignKeyIndex<foreignKeyElements.length;otherForeignKeyIndex++ )
        {
          ColumnElement[] otherColumns=foreignKeyElements[otherForeignKeyIndex].getColumns();
          for( int otherColumnIndex=0;otherColumnIndex<otherColumns.length;otherColumnIndex++ )
            if( column.equals( otherColumns[otherColumnIndex] ) )
              return( true );
        }
      }
    }
    return( hasOverlap );
  }

  /**
   * Returns true for any foreign key.
   */
  protected boolean isRelationship( ForeignKeyElement foreignKeyElements )
  {
    return( true );
  }

  /**
   * A foreign key is read as inheritance when it has exactly as many columns as the primary key,
   * references a primary key, uses only primary-key columns, and its table is not a join table.
   */
  protected boolean isInheritance( ForeignKeyElement foreignKeyElement )
  {
    ColumnElement[] foreignKeyColumns=foreignKeyElement.getColumns();
    ColumnElement[] uniqueKeyColumns=foreignKeyElement.getReferencedColumns();
    // The declaring table is taken from the first column, so the key must have at least one
    // column.
    TableElement tableElement = ((DBMemberElement)foreignKeyColumns[0]).getDeclaringTable();
 
    ColumnElement[] primaryKeyColumns=getPrimaryKeyColumns( tableElement );
    if( primaryKeyColumns!=null && primaryKeyColumns.length==foreignKeyColumns.length )
    {
      if( isFK2UK( foreignKeyElement ) )
        return( false );
      for( int i=0;i<foreignKeyColumns.length;i++ )
        if( !isPKColumn( foreignKeyColumns[i] ) )
          return( false );
      if( isJoinTable( tableElement ) )
        return( false );
      return( true );
    }
    return( false );
  }

  // Check if this ForeignKeyElement is in the same table as a UniqueKeyElement such as they match
  protected boolean isUniqueFK( ForeignKeyElement foreignKeyElement )
  {
    TableElement tableElement = ((DBMemberElement)foreignKeyElement).getDeclaringTable();
    UniqueKeyElement[] keys = tableElement.getUniqueKeys();
    if( keys==null )
      return( false );
    for( int i=0; i<keys.length; i++ )
      if( matchColumns( keys[i], foreignKeyElement ) )
        return( true );
    return( false );
  }

  // Check if this ForeignKeyElement is nullable (all of its columns are nullable)
  protected boolean isNullableFK( ForeignKeyElement foreignKeyElement )
  {
    // A key with no column array counts as nullable, as does one whose columns are all nullable;
    // one NOT NULL column makes it required.
    ColumnElement[] columns=foreignKeyElement.getColumns();
    if( columns==null )
      return( true );
    for( int i=0; i<columns.length; i++ )
      if( !columns[i].isNullable() )
          return( false );
    return( true );
  }

  /**
   * Matches by count and by column name lookup, so order does not matter: key (A, B) matches
   * foreign key (B, A), while (A, B) against (A, C) fails on B.
   */
  protected boolean matchColumns( KeyElement keyElement, KeyElement fkElement )
  {
    ColumnElement[] keyColumns=keyElement.getColumns();
    ColumnElement[] fkColumns=fkElement.getColumns();

    if( keyColumns.length!=fkColumns.length )
      return (false);
    for( int i=0;i<keyColumns.length;i++ )
      if( fkElement.getColumn( ((DBElement)keyColumns[i]).getName() )==null )
        return (false);
    return (true);
  }

  /**
   * With a mapping space, only classes it holds are found; without one the lookup goes to
   * ClassElement.forName.
   */
  protected ClassElement getClass( String fullName )
  {
    ClassElement classElement;
    if( mappingSpace == null )
      classElement = ClassElement.forName( fullName );
    else
      classElement = mappingSpace.getClass( fullName );
    return (classElement);
  } 

  /**
   * Same choice for persistence classes; without a mapping space the global model is searched in
   * the DEVELOPMENT mode.
   */
  protected PersistenceClassElement getJdoClass( String fullName )
  {
    PersistenceClassElement jdoClass;
    if( mappingSpace == null )
      jdoClass = PersistenceClassElement.forName( fullName, Model.DEVELOPMENT );
    else
      jdoClass = mappingSpace.getJdoClass( fullName );
    return( jdoClass );
  } 

  /**
   * Formats the overlapping-keys message with the table name and reports it as an error through
   * the mapping space.
   */
  protected void errorOverlappingFKFK( TableElement tableElement )
    throws IOException
  {
    String message=Controler.getBundleMessage( overlappingFKFKError,
                                             new Object[]{ 
                                               ((DBElement)tableElement).getName().getName()
                                             } );
    mappingSpace.error( message );
  }

  /**
   * Reports, as a warning with the table name, a key that targets non-primary-key columns.
   */
  protected void warningFK2UK( TableElement tableElement )
    throws IOException
  {
    String message=Controler.getBundleMessage( FK2UKWarning,
                                             new Object[]{ 
                                               ((DBElement)tableElement).getName().getName()
                                             } );
    mappingSpace.warning( message );
  }

  protected void warningOverlappingPKFK( TableElement tableElement )
    throws IOException
  {
    String message=Controler.getBundleMessage( overlappingPKFKWarning,
                                             new Object[]{ 
                                               ((DBElement)tableElement).getName().getName()
                                             } );
    mappingSpace.warning( message );
  }

  protected void warningTWOPK( TableElement tableElement )
    throws IOException
  {
    String message=Controler.getBundleMessage( TWOPKWarning,
                                             new Object[]{ 
                                               ((DBElement)tableElement).getName().getName()
                                             } );
    mappingSpace.warning( message );
  }

  /**
   * The message names only table; fkedTable is not part of the text.
   */
  protected void warningSingleFK( TableElement fkedTable, TableElement table )
    throws IOException
  {
    String message=Controler.getBundleMessage( singleFKWarning,
                                             new Object[]{
                                               ((DBElement)table).getName().getName()
                                             } );
    mappingSpace.warning( message );
  }

  /**
   * The message carries joinTableTag and the name of otherTable2.
   */
  protected void warningJoinTableC( TableElement tableElement, TableElement otherTable2, TableElement otherTable1 )
    throws IOException
  {
    String message=Controler.getBundleMessage( joinTableCWarning,
                                             new Object[]{ joinTableTag,
                                               ((DBElement)otherTable2).getName().getName()
                                             } );
    mappingSpace.warning( message );
  }

  /**
   * Only otherTable1's name appears in the error text.
   */
  protected void errorJoinTableD( TableElement tableElement, TableElement otherTable2, TableElement otherTable1 )
    throws IOException
  {
    String message=Controler.getBundleMessage( joinTableDError,
                                             new Object[]{
                                               ((DBElement)otherTable1).getName().getName()
                                             } );
    mappingSpace.error( message );
  }

  protected void warningJoinTableF( TableElement tableElement, TableElement otherTable2, TableElement otherTable1 )
    throws IOException
  {
    String message;
    // When the table equals otherTable1 the shorter message with otherTable2 is used; otherwise
    // both other tables are named.
    if( ((DBElement)tableElement).equals( otherTable1 ) )
      message=Controler.getBundleMessage( joinTableFWarning0,
                                          new Object[]{ joinTableTag,
                                              ((DBElement)otherTable2).getName().getName()
                                            } );
    else
      message=Controler.getBundleMessage( joinTableFWarning1,
                                          new Object[]{ joinTableTag,
                                            ((DBElement)otherTable2).getName().getName(),
                                            ((DBElement)otherTable1).getName().getName()
                                             } );
    mappingSpace.warning( message );
  }

  protected void errorJoinTableH( TableElement tableElement, TableElement otherTable2, TableElement otherTable1 )
    throws IOException
  {
    String message0=Controler.getBundleMessage( joinTableHError0,
                                           new Object[]{
                                               ((DBElement)tableElement).getName().getName()
                                             } );
    String message1;
    // The first line uses the error0 text when the table equals otherTable1 and the error1 text
    // naming both tables otherwise.
    if( ((DBElement)tableElement).equals( otherTable1 ) )
      message1=Controler.getBundleMessage( joinTableHError0,
                                           new Object[]{
                                               ((DBElement)tableElement).getName().getName()
                                             } );
    else
      message1=Controler.getBundleMessage( joinTableHError1,
                                           new Object[]{
                                               ((DBElement)tableElement).getName().getName(),
                                               ((DBElement)otherTable1).getName().getName()
                                             } );
    String message2=Controler.getBundleMessage( joinTableHError2,
                                           new Object[]{
                                               ((DBElement)otherTable2).getName().getName()
                                             } );
    // The reported error is message1 and message2 joined by a newline.
    String message=new StringBuffer(message1).append("\n")
                                             .append(message2).toString();
    mappingSpace.error( message );
  }

}

/* end DBStrategy.java */
