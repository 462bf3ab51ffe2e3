/*
 * Connects a database schema selected in the IDE to the generator's mapping space, and lets the
 * wizard set generator options on that space. `init` takes the schema DataObject from the node,
 * keeps its tables and builds a `MappingSpace` from them through `Controler`. The protected
 * setters then store string properties in that space, and `check` and `save` hand it tables,
 * strategies and a `Writer`. Most instance methods that use the space do nothing, or return null,
 * until a space exists. The static helpers read `Controler`'s shared properties and validate
 * naming-strategy values without needing an instance.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject;
import com.sun.forte4j.persistence.internal.generator.ComplexCardinalityStrategy;
import com.sun.forte4j.persistence.internal.generator.Controler;
import com.sun.forte4j.persistence.internal.generator.GeneratorException;
import com.sun.forte4j.persistence.internal.generator.MappingSpace;
import com.sun.forte4j.persistence.internal.generator.NameStrategy;
import com.sun.forte4j.persistence.internal.generator.SimpleCardinalityStrategy;
import com.sun.forte4j.persistence.internal.generator.TableStrategy;

import java.io.Writer;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public class GeneratorPort {
  public static final String          FK_STRATEGY_KEY                   = "generator.dbstrategy.fk";
  public static final String          NAME_STRATEGY_KEY                 = "generator.namestrategy.relationship";
  public static final String          PERSISTENCE_CAPABLE_KEY           = "generator.persistence.capable";
  public static final String          PRIMITIVE_FIELDS_KEY              = "generator.primitive.fields.for.relationships";
  public static final String          IMPLEMENTS_SERIALIZABLE_KEY       = "generator.serializable";

  public static final String          TWO_MANAGED_REL_VALUE             = MappingSpace.twoManagedRelationship;
  public static final String          SINGLE_REL_VALUE                  = MappingSpace.singleRelationship;
  public static final String          NO_REL_VALUE                      = "";

  public static final String          COMPLEX_CARD_VALUE                = MappingSpace.complexCardinality;
  public static final String          SIMPLE_CARD_VALUE                 = MappingSpace.simpleCardinality;

  /**
   * Keys for the naming pattern of each database relationship kind; both naming-strategy setters
   * write all five of them.
   */
  public static final String          DB_ONE_TO_MANY_FK                 = "relationship.one.many.fk";
  public static final String          DB_ONE_TO_MANY_OTHER              = "relationship.one.many.other";
  public static final String          DB_ONE_TO_ONE_FK                  = "relationship.one.one.fk";
  public static final String          DB_ONE_TO_ONE_OTHER               = "relationship.one.one.other";
  public static final String          DB_MANY_TO_MANY                   = "relationship.many.many";

  public static final String          TRANSIENT_FOR_COLLECTION          = "generator.transient.relationship.many";
  public static final String          TRANSIENT_FOR_PCFIELDS            = "generator.transient.relationship.one";

  /**
   * Filled by `init` from the schema; it stays null on a fresh instance whose node has no schema.
   */
  protected TableElement[]            tables                            = null;
  protected MappingSpace              mappingSpace                      = null;
  protected FileObject                targetFolder                      = null;

  /**
   * Returns "" for a null node, null when the node has no `DBschemaDataObject` cookie, and
   * otherwise the DataObject's name. The space is rebuilt only when the cookie exists. If the
   * schema is null, `tables` keeps its earlier value and the space is still built from it.
   */
  public String init(Node node) {
    if (node == null) return "" ;

    String name = null ;

    // Get schema DataObject from Node.
    DBschemaDataObject schemaDataObject = (DBschemaDataObject) node.getCookie(
            DBschemaDataObject.class
            );
    if (schemaDataObject != null) {
      name = ((DataObject) schemaDataObject).getName() ;

      // Get tables from DataObject.
      if (schemaDataObject.getSchema() != null)
        tables = schemaDataObject.getSchema().getTables();

      // Init mapping space.
      initMappingSpace(tables);
    }

    return name ;
  }

  protected TableElement[] getTables() {
    return tables ;
  }

  protected MappingSpace getMappingSpace() {
    return mappingSpace ;
  }

  /**
   * Reads through `Controler`'s global properties, not this instance's mapping space, so it works
   * before `init` has run.
   */
  public static String getValueForRelationshipPropertyForSimpleCardinality(String property) {
    return SimpleCardinalityStrategy.getValueForRelationshipProperty(Controler.getProperties(), property);
  }

  public static String getValueForRelationshipPropertyForComplexCardinality(String property) {
    return ComplexCardinalityStrategy.getValueForRelationshipProperty(Controler.getProperties(), property);
  }

  /**
   * Public and replaces the space outright; `tables` is not updated here, so `getTables` can
   * disagree with the space afterwards.
   */
  public void initMappingSpace(TableElement[] tables) {
    mappingSpace = Controler.getMappingSpace(tables);
  }

  /**
   * Joins the class names reported by the mapping space, each followed by a newline; names A and B
   * give "A\nB\n". It returns null rather than an empty buffer, so a caller can test for null to
   * mean no names.
   */
  protected StringBuffer getNamesOfExistingClasses() {
    Vector collision = mappingSpace.getNamesOfExistingClasses();
    StringBuffer buf = new StringBuffer();

    // The null test sits in the loop condition, so a null Vector yields no iterations and thus a
    // null result.
    for (int i = 0; (collision != null) && (i < collision.size()); i++) {
    buf.append((String) collision.elementAt(i));
    buf.append('\n');
    }

    return (buf.length() == 0) ? null : buf;
  }

  protected TableStrategy getTableStrategy(TableElement tableElement) {
    return (mappingSpace != null)
            ? mappingSpace.getTableStrategy(tableElement)
            : null;
  }

  protected void setFolder(FileObject folder) {
    if (mappingSpace != null)
      mappingSpace.setFolder(folder);
  }

  /**
   * Delegates the consistency check to the space, which writes to the given `Writer`; with no
   * space nothing is written.
   */
  protected void check(TableElement[] tables, String[] tableStrategies, Writer output) {
    if (mappingSpace != null)
      mappingSpace.check(tables, tableStrategies, output);
  }

  protected void save(Writer output) {
    if (mappingSpace != null)
      mappingSpace.save(output);
  }

  /**
   * Every option setter below funnels into this method. Values go into the mapping space's own
   * properties and are silently dropped until a space exists.
   */
  protected void setProperty(String key, String value) {
    if (mappingSpace != null)
      mappingSpace.getProperties().setProperty(key, value);
  }

  /**
   * Stores the boolean as "true" or "false".
   */
  protected void setProperty(String key, boolean value) {
    setProperty(key, String.valueOf(value));
  }

  protected void setFKStrategy(String value) {
    setProperty(FK_STRATEGY_KEY, value);
  }

  protected void setNamingPolicy(String value) {
    setProperty(NAME_STRATEGY_KEY, value);
  }

  /**
   * Each argument is the naming pattern for one relationship kind, written to the matching `DB_`
   * key.
   */
  protected void setNamingStrategyComplexCardinality(String one1fk,
                                           String one1other,
                                           String one2fk,
                                           String one2other,
                                           String manymany)
  {
    setProperty(DB_ONE_TO_ONE_FK, one1fk);
    setProperty(DB_ONE_TO_ONE_OTHER, one1other);
    setProperty(DB_ONE_TO_MANY_FK, one2fk);
    setProperty(DB_ONE_TO_MANY_OTHER, one2other);
    setProperty(DB_MANY_TO_MANY, manymany);
  }

  /**
   * With simple cardinality, `fk` covers both one-to-one keys and the foreign-key side of
   * one-to-many, while `pk` covers the other one-to-many side and many-to-many.
   */
  protected void setNamingStrategySimpleCardinality(String fk, String pk) {
    setProperty(DB_ONE_TO_ONE_FK, fk);
    setProperty(DB_ONE_TO_ONE_OTHER, fk);
    setProperty(DB_ONE_TO_MANY_FK, fk);
    setProperty(DB_ONE_TO_MANY_OTHER, pk);
    setProperty(DB_MANY_TO_MANY, pk);
  }

  protected void setPersistenceCapable(boolean value) {
    setProperty(PERSISTENCE_CAPABLE_KEY, value);
  }

  protected void setGeneratePrimitives(boolean value) {
    setProperty(PRIMITIVE_FIELDS_KEY, value);
  }

  protected void setImplementsSerializable(boolean value) {
    setProperty(IMPLEMENTS_SERIALIZABLE_KEY, value);
  }

  /**
   * The three transient modes set the collection and PC-field flags as pairs: this one sets
   * true/true, the next true/false, and the last false/false.
   */
  protected void setTransientForAll() {
    setProperty(TRANSIENT_FOR_COLLECTION, true);
    setProperty(TRANSIENT_FOR_PCFIELDS, true);
  }

  protected void setTransientForPCFields() {
    setProperty(TRANSIENT_FOR_COLLECTION, true);
    setProperty(TRANSIENT_FOR_PCFIELDS, false);
  }

  protected void setNoTransientFields() {
    setProperty(TRANSIENT_FOR_COLLECTION, false);
    setProperty(TRANSIENT_FOR_PCFIELDS, false);
  }

  public static Vector getAvailableTagsForNamingStrategy() {
    return ComplexCardinalityStrategy.getTags();
  }

  /**
   * Returns null when `NameStrategy` accepts the value against the complex-cardinality tags;
   * otherwise it returns the exception's message, so the caller can show it directly as error
   * text.
   */
  public static String isValidPropertyValue(String propertyValue) {
    try {
      NameStrategy.checkPropertyValue(propertyValue, getAvailableTagsForNamingStrategy());
    } catch (GeneratorException e) {
      return e.getMessage();
    }

    return null;
  }

  /**
   * True once a non-null space has been stored, by either `init` or `initMappingSpace`.
   */
  protected boolean isValid() {
    return mappingSpace != null;
  }
}
