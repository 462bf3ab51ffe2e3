/*
 * Builds relationship field names from templates made of tags, each tag being a bundle-localized
 * word wrapped in leftTagDelimiter and rightTagDelimiter. The bundle keys come in case-variant
 * sets (TABLE, CLASS, class, Class for this and the other table, and COLUMN, COLUMn, column,
 * Column for key and referenced columns). getValueForTag expands a tag into a table name, a class
 * name or a name derived from the foreign key's columns. getValueForRelationshipProperty chooses
 * the template for one of five relationship kinds, either from the properties or from a default
 * built from the other-class tag, a localized literal and the key-column tag.
 */
package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.util.Properties;
import java.util.Vector;

public class ComplexCardinalityStrategy extends NameStrategy {

    
    /**
     * Each of these bundle keys yields the word inside one tag. In getValueForTag the case suffix
     * decides which boolean arguments are passed to the naming helpers.
     */
    protected static final String thisTABLETagProperty  = "generator.complexcardinality.this.TABLE";
    protected static final String thisCLASSTagProperty  = "generator.complexcardinality.this.CLASS";
    protected static final String thisclassTagProperty  = "generator.complexcardinality.this.class";
    protected static final String thisClassTagProperty  = "generator.complexcardinality.this.Class";
    protected static final String otherTABLETagProperty = "generator.complexcardinality.other.TABLE";
    protected static final String otherCLASSTagProperty = "generator.complexcardinality.other.CLASS";
    protected static final String otherclassTagProperty = "generator.complexcardinality.other.class";
    protected static final String otherClassTagProperty = "generator.complexcardinality.other.Class";
    protected static final String keyCOLUMNTagProperty  = "generator.complexcardinality.key.COLUMN";
    protected static final String keyCOLUMnTagProperty  = "generator.complexcardinality.key.COLUMn";
    protected static final String keycolumnTagProperty  = "generator.complexcardinality.key.column";
    protected static final String keyColumnTagProperty  = "generator.complexcardinality.key.Column";
    protected static final String refCOLUMNTagProperty  = "generator.complexcardinality.ref.COLUMN";
    protected static final String refCOLUMnTagProperty  = "generator.complexcardinality.ref.COLUMn";
    protected static final String refcolumnTagProperty  = "generator.complexcardinality.ref.column";
    protected static final String refColumnTagProperty  = "generator.complexcardinality.ref.Column";

    /**
     * These bundle keys give the literal words placed between the two tags in default relationship
     * templates.
     */
    protected static final String oneManyFKLiteralProperty     = "generator.complexcardinality.one.many.fk.literal";
    protected static final String oneManyOtherLiteralProperty  = "generator.complexcardinality.one.many.other.literal";
    protected static final String oneOneFKLiteralProperty      = "generator.complexcardinality.one.one.fk.literal";
    protected static final String oneOneOtherLiteralProperty   = "generator.complexcardinality.one.one.other.literal";
    protected static final String manyManyLiteralProperty      = "generator.complexcardinality.many.many.literal";

  
    /**
     * Built when the class is loaded. leftTagDelimiter and rightTagDelimiter belong to the
     * superclass, whose static initialization finishes before these fields are set.
     */
    public static final String thisTABLETag  = leftTagDelimiter + Controler.getBundleMessage(thisTABLETagProperty,  null) + rightTagDelimiter;
    public static final String thisCLASSTag  = leftTagDelimiter + Controler.getBundleMessage(thisCLASSTagProperty,  null) + rightTagDelimiter;
    public static final String thisclassTag  = leftTagDelimiter + Controler.getBundleMessage(thisclassTagProperty,  null) + rightTagDelimiter;
    public static final String thisClassTag  = leftTagDelimiter + Controler.getBundleMessage(thisClassTagProperty,  null) + rightTagDelimiter;
    public static final String otherTABLETag = leftTagDelimiter + Controler.getBundleMessage(otherTABLETagProperty, null) + rightTagDelimiter;
    public static final String otherCLASSTag = leftTagDelimiter + Controler.getBundleMessage(otherCLASSTagProperty, null) + rightTagDelimiter;
    public static final String otherclassTag = leftTagDelimiter + Controler.getBundleMessage(otherclassTagProperty, null) + rightTagDelimiter;
    public static final String otherClassTag = leftTagDelimiter + Controler.getBundleMessage(otherClassTagProperty, null) + rightTagDelimiter;
    public static final String keyCOLUMNTag = leftTagDelimiter + Controler.getBundleMessage(keyCOLUMNTagProperty, null) + rightTagDelimiter;
    public static final String keyCOLUMnTag = leftTagDelimiter + Controler.getBundleMessage(keyCOLUMnTagProperty, null) + rightTagDelimiter;
    public static final String keycolumnTag = leftTagDelimiter + Controler.getBundleMessage(keycolumnTagProperty, null) + rightTagDelimiter;
    public static final String keyColumnTag = leftTagDelimiter + Controler.getBundleMessage(keyColumnTagProperty, null) + rightTagDelimiter;
    public static final String refCOLUMNTag = leftTagDelimiter + Controler.getBundleMessage(refCOLUMNTagProperty, null) + rightTagDelimiter;
    public static final String refCOLUMnTag = leftTagDelimiter + Controler.getBundleMessage(refCOLUMnTagProperty, null) + rightTagDelimiter;
    public static final String refcolumnTag = leftTagDelimiter + Controler.getBundleMessage(refcolumnTagProperty, null) + rightTagDelimiter;
    public static final String refColumnTag = leftTagDelimiter + Controler.getBundleMessage(refColumnTagProperty, null) + rightTagDelimiter;

  
    /**
     * Holds only the four mixed-case tags (thisClass, otherClass, keyColumn, refColumn), not all
     * sixteen; 8 is just the initial capacity. getTags returns this shared Vector itself.
     */
    public static final Vector tags;
    protected static final String oneToManyFKLiteral;
    protected static final String oneToManyOtherLiteral;
    protected static final String oneToOneFKLiteral; 
    protected static final String oneToOneOtherLiteral; 
    protected static final String manyToManyLiteral;

    static {
        // Static blocks run in the order they appear, so the tag fields above are already set when
        // they are added here.
        tags = new Vector(8);
        tags.addElement(thisClassTag);
        tags.addElement(otherClassTag);
        tags.addElement(keyColumnTag);
        tags.addElement(refColumnTag);
    }

    static {
	    // The literals are read once at class load; later changes to the bundle do not affect
	    // them.
	    oneToManyFKLiteral    = Controler.getBundleMessage(oneManyFKLiteralProperty, null);
	    oneToManyOtherLiteral = Controler.getBundleMessage(oneManyOtherLiteralProperty, null);
        oneToOneFKLiteral     = Controler.getBundleMessage(oneOneFKLiteralProperty, null);
        oneToOneOtherLiteral  = Controler.getBundleMessage(oneOneOtherLiteralProperty, null);
        manyToManyLiteral     = Controler.getBundleMessage(manyManyLiteralProperty, null);
    }

    /** Creates new ComplexCardinalityStrategy */
    public ComplexCardinalityStrategy() {
    }

    /** Creates new ComplexCardinalityStrategy */
    public ComplexCardinalityStrategy(MappingSpace mappingSpace) {
        super(mappingSpace);
    }

    public static Vector getTags() {
        return tags;
    }


    /**
     * A tag matches case-insensitively, because both sides are uppercased, and the first matching
     * branch in the chain wins. An unknown tag is returned unchanged and a null tag gives "".
     * TABLE tags return the raw table name, and the mixed-case Class and Column tags pass i > 0 to
     * the helpers. Example: i = 0 passes false, while i = 2 passes true. fke is used only for the
     * key and ref tags.
     */
    protected String getValueForTag(String tag, String keyForRelPropertiesFile, int i, TableElement thisTE, TableElement otherTE, ForeignKeyElement fke) {
        String s = "";
        
        if (tag != null) {
    	    if ( tag.toUpperCase().equals( thisTABLETag.toUpperCase() ) ) {
    	        s = ((DBElement)thisTE).getName().getName();
	        } else if ( tag.toUpperCase().equals( thisCLASSTag.toUpperCase() ) ) {
	            s = getModifiedClassName(thisTE, true);
            } else if ( tag.toUpperCase().equals( thisclassTag.toUpperCase() ) ) {
	            s = getModifiedClassName(thisTE, false);
            } else if ( tag.toUpperCase().equals( thisClassTag.toUpperCase() ) ) {
	            s = getModifiedClassName(thisTE, i >0);
            } else if ( tag.toUpperCase().equals( otherTABLETag.toUpperCase() ) ) {
	            s = ((DBElement)otherTE).getName().getName();
            } else if ( tag.toUpperCase().equals( otherCLASSTag.toUpperCase() ) ) {
	            s = getModifiedClassName(otherTE, true);
            } else if ( tag.toUpperCase().equals( otherclassTag.toUpperCase() ) ) {
	            s = getModifiedClassName(otherTE, false);
            } else if ( tag.toUpperCase().equals( otherClassTag.toUpperCase() ) ) {
	            s = getModifiedClassName(otherTE, i>0);
            } else if ( tag.toUpperCase().equals( keyCOLUMNTag.toUpperCase() ) ) {
	            // Key tags read the foreign key's own columns, and ref tags read its referenced
	            // columns; the all-caps variants call the two-argument helper with false.
	            s = getRelationshipFieldName( fke.getColumns(), false);
            } else if ( tag.toUpperCase().equals( keyCOLUMnTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getColumns(), true, true);
            } else if ( tag.toUpperCase().equals( keycolumnTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getColumns(), true, false);
            } else if ( tag.toUpperCase().equals( keyColumnTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getColumns(), true, i>0);
            } else if ( tag.toUpperCase().equals( refCOLUMNTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getReferencedColumns(), false);
            } else if ( tag.toUpperCase().equals( refCOLUMnTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getReferencedColumns(), true, true);
            } else if ( tag.toUpperCase().equals( refcolumnTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getReferencedColumns(), true, false);
            } else if ( tag.toUpperCase().equals( refColumnTag.toUpperCase() ) ) {
	            s = getRelationshipFieldName( fke.getReferencedColumns(), true, i>0);
            } else {
                s = tag;
            }
        }
        return s;
    }

    /**
     * Reads the template from the mapping space's properties and logs the result through
     * mappingSpace.println before returning it.
     */
    public String getValueForRelationshipProperty(String relationshipPropertyName) {

        String s = getValueForRelationshipProperty(mappingSpace.getProperties(), relationshipPropertyName);
        mappingSpace.println(s + " = ComplexCardinalityStrategy.getValueForRelationshipProperty( "+ relationshipPropertyName +" )");
        return s;
    }
    
    public static String getValueForRelationshipProperty(Properties properties, String relationshipPropertyName) {

        String property = properties.getProperty(relationshipPropertyName);
        String s = "";
        // A missing or empty property falls back to the concatenation otherClassTag + literal +
        // keyColumnTag, with the literal chosen by the relationship kind.
        if (property == null || property.equals("")) {
            if (relationshipPropertyName.equals("relationship.one.many.fk")) {
                s = otherClassTag + oneToManyFKLiteral +keyColumnTag;
	        } else if (relationshipPropertyName.equals("relationship.one.many.other")) {
	            s = otherClassTag + oneToManyOtherLiteral +keyColumnTag;
            } else if (relationshipPropertyName.equals("relationship.one.one.fk")) {
	            s = otherClassTag + oneToOneFKLiteral +keyColumnTag;
            } else if (relationshipPropertyName.equals("relationship.one.one.other")) {
	            s = otherClassTag + oneToOneOtherLiteral +keyColumnTag;
            } else if (relationshipPropertyName.equals("relationship.many.many")) {
	            s = otherClassTag + manyToManyLiteral +keyColumnTag;
            } else {
                // A name other than the five known relationship keys gives null, here and in the
                // branch below.
                s= null;
            }
        } else {
            if (relationshipPropertyName.equals("relationship.one.many.fk")) {
                // A configured template is expanded with MessageFormat, where {0} is
                // otherClassTag, {1} is the kind's literal and {2} is keyColumnTag. Example:
                // "{0}Of{2}" gives otherClassTag + "Of" + keyColumnTag. Single quotes in the
                // template are MessageFormat quoting characters and are not copied literally.
                s = java.text.MessageFormat.format(property, new String[] { otherClassTag, oneToManyFKLiteral ,keyColumnTag });
	        } else if (relationshipPropertyName.equals("relationship.one.many.other")) {
	            s = java.text.MessageFormat.format(property, new String[] { otherClassTag, oneToManyOtherLiteral ,keyColumnTag });
            } else if (relationshipPropertyName.equals("relationship.one.one.fk")) {
	            s = java.text.MessageFormat.format(property, new String[] { otherClassTag, oneToOneFKLiteral ,keyColumnTag });
            } else if (relationshipPropertyName.equals("relationship.one.one.other")) {
	            s = java.text.MessageFormat.format(property, new String[] { otherClassTag, oneToOneOtherLiteral ,keyColumnTag });
            } else if (relationshipPropertyName.equals("relationship.many.many")) {
	            s = java.text.MessageFormat.format(property, new String[] { otherClassTag, manyToManyLiteral, keyColumnTag});
            } else {
                s= null;
            }
        }
        return s;
    }

}
