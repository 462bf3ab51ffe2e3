package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds Java class and field names from database names; subclasses decide how relationship tags
 * are filled in.
 */
public abstract class NameStrategy
{
    //####PROPERTY Strings
    protected static final String leftTagDelimiterProperty =
          "generator.namestrategy.left.delimiter";

    protected static final String rightTagDelimiterProperty =
          "generator.namestrategy.right.delimiter";

    protected static final String generatorDefinedClassName =
          "generator.nameStrategy.generator.defined.class.name";
    protected static final String generatorDefinedFieldName =
          "generator.nameStrategy.generator.defined.field.name";

    //####PROPERTY Strings

    /** Contains the ErrorMsg Constants
     */
    protected static final String error1 =
             "generator.nameStrategy.error.1";

    protected static final String error2 =
             "generator.nameStrategy.error.2";
    protected static final String error3 =
             "generator.nameStrategy.error.3";
    protected static final String error4 =
             "generator.nameStrategy.error.4";
    protected static final String error5 =
             "generator.nameStrategy.error.5";

    /**
     * Loaded once from the message bundle when the class loads; tag parsing in getNextTag and
     * checkPropertyValue depends on it.
     */
    protected static final String leftTagDelimiter =
        Controler.getBundleMessage(leftTagDelimiterProperty, null);

    protected static final String rightTagDelimiter =
        Controler.getBundleMessage(rightTagDelimiterProperty, null);

    /**
     * Characters treated as word separators: removing them joins the following word with a
     * capital, so ORDER_ITEM becomes orderItem.
     */
    protected static final String invalidChars = "_$";

    //the MappingSpace that will use this strategy
    protected MappingSpace mappingSpace = null;
    //variables to be used for generator defined names
    protected Map artificialNames = new HashMap();
    /**
     * One counter is shared by class and field names, so generated suffixes are unique across both
     * kinds.
     */
    protected int currGeneratorDefinedName = 0;

    public NameStrategy()
    {
        super();
    }

    /** Holds the MappingSpace. Basically this MappingSpace will be used
     *  to get the other specific stragies.
     */
    public NameStrategy(MappingSpace mappingSpace_)
    {
        super();
        setMappingSpace(mappingSpace_);
    }

    public void setMappingSpace(MappingSpace mappingSpace_)
    {
        mappingSpace = mappingSpace_;
    }

    /** Returns the classname for the specified TableElement, with
     *  no package name. Modifies the table name so that it
     *  is a valid classname.
     *
     *  Method of choice for setting the class name of new
     *  PersistenceClassElements or for finding the default class
     *  name for a TableElement.
     */
    public String getClassName(TableElement table_)
    {
        // Lowercases the whole table name before cleaning, so CUST_ORDER becomes custOrder; only
        // separators add capitals.
        String className =
                 removeInvalidChars(((DBElement)table_).getName().getName().toLowerCase(),
                 invalidChars,
                 true);
        if(className.equals(""))
        {
            // table has no name so use a defined generator name
            //make up a name
            className = (String)artificialNames.get(table_);
            if (className == null)
            {
                className =
                    Controler.getBundleMessage(generatorDefinedClassName, null) + "_" +
                    String.valueOf(++currGeneratorDefinedName);
                artificialNames.put(table_, className);
            }
        }
        return className;
    }

    /** Returns the fieldname for a columnelement. A fieldname is
     *  constructed that is a valid java identifier.
     */
    public String getFieldName(ColumnElement col_)
    {
        String fieldname = getModifiedName(((DBElement)col_).getName().getName(), false);
        if(fieldname.equals(""))
        {
            // column has no name so use a defined generator name
            //make up a name
            fieldname = (String)artificialNames.get(col_);
            if (fieldname == null)
            {
                fieldname =
                    Controler.getBundleMessage(generatorDefinedFieldName, null)+ "_"
                    + String.valueOf(++currGeneratorDefinedName);
                artificialNames.put(col_, fieldname);
            }
        }
        return fieldname;
    }

    /** Return the class field name that will be used to
     *  generate the corresponding attribute.
     *  This attribute is added to the class that holds the given
     *  ForeignKeyElement fk_.
     *
     * @param pce_ the class the field name has to be unique in
     * @param fromTableElement_ is the TableElement that pce_ represents
     * @param toTableElement_ is the other side of the relationship
     * @param fk_ the defining fk that will call the attribute
     * @param header_ the relationship property whose value is used
     * to build the name
     */
    public String getFieldName(  PersistenceClassElement pce_,
                                 TableElement fromTableElement_,
                                 TableElement toTableElement_,
                                 ForeignKeyElement fk_,
                                 String header_
                               )
    {
        // The property text mixes literals and tags; each piece is replaced in turn by its value
        // and appended to the result.
        String property = getValueForRelationshipProperty(header_);
        StringBuffer buf = new StringBuffer();
        int i = 0;
        String tag;
        while ( (tag = getNextTag(property, i)) != null)
        {
            String tagname = getValueForTag(tag,     //the tag
                                            property, //the full property
                                            i,        //the index of 'tag' in property
                                            fromTableElement_,
                                            toTableElement_,
                                            fk_);

            buf.append(tagname);
            // Advances by the raw tag length, not by the length of its replacement, because i
            // indexes the property text.
            i += tag.length();
        }

        String fieldname = removeInvalidChars(buf.toString(), invalidChars, false);
        if(fieldname.equals(""))
        {
            // relationship cannot be named so use a defined generator name
            //make up a name
            fieldname = (String)artificialNames.get(fk_);
            if (fieldname == null)
            {
                fieldname =
                    Controler.getBundleMessage(generatorDefinedFieldName, null) +"_"+
                    String.valueOf(++currGeneratorDefinedName);
                artificialNames.put(fk_, fieldname);
            }
        }

        // Makes the name unique within pce_ by adding a numeric suffix if needed.
        return getFieldName(pce_, fieldname);
    }

    /** Returns the specified class name without its package.
     */
    static protected String getNonQualifiedName(String className_)
    {
        int lastIndex = className_.lastIndexOf('.');
        if(lastIndex != -1)
        {
            className_ = className_.substring(lastIndex+1);
        }
        return className_;
    }

    /** Returns a string whose first character is uppercase.
     *  If the first character is not uppercase this method changes it
     *  to uppercase.
     */
    protected static String firstCharToUpper(String str)
    {
        // Null and empty strings are returned unchanged.
        if ( (str == null) || (str.equals("")))
                return str;
        String first = str.substring(0, 1).toUpperCase();
        String tail = str.substring(1);
        return (first+tail);
    }

    /** Returns a string whose first character is lowercase.
     *  If the first character is not lowercase this method changes it
     *  to lowercase.
     */
    protected static String firstCharToLower(String str)
    {
        if ( (str == null) || (str.equals("")))
                return str;
        String first = str.substring(0, 1).toLowerCase();
        String tail = str.substring(1);
        return (first+tail);
    }

    /*  Capitalize first letter
     *  This method assumes that the first character
     *  is valid. Pass it through RemoveInvalidChars
     *  otherwise.
     *
     *  may be called with empty string!!
     */
    protected static String firstCharToTitleCase(String name)
    {
        if ( (name == null) || (name.equals("")))
                return name;

        // Uses title case, which differs from upper case for some characters such as digraphs.
        return (new StringBuffer().
            append(Character.toTitleCase(name.charAt(0))).append(name.substring(1)).toString());
    }

    /** Remove the invalid characters from a string and return
     *  a new (modified) string where the we have CamelCaps
     */
    protected String removeInvalidChars(String dirty_, String vector, boolean toUpper)
    {
        // getJavaIdentifier already drops non-identifier characters; the tokenizer then splits on
        // the separators in vector.
        StringTokenizer tokens =
                new StringTokenizer(getJavaIdentifier(dirty_, toUpper),
                                    vector);
        //will append the first token to a string then loop through the others
        // doing firstCharToUpper(token) and appending it.

        String clean ="";
        if (tokens.hasMoreTokens())
            clean = tokens.nextToken();

        while (tokens.hasMoreTokens())
            clean = clean + firstCharToUpper(tokens.nextToken());
        return clean;
    }

    /** Remove the invalid characters from a string.
     */
    protected String getJavaIdentifier(String dirty_)
    {
        return getJavaIdentifier(dirty_, false);
    }

    /**
     * Returns an empty string for an empty input.
     */
    protected String getJavaIdentifier(String dirty_, boolean firstCharToUpper)
    {
        StringBuffer buf = new StringBuffer();
        boolean upper = firstCharToUpper;
        char curr;
        int len = dirty_.length();
        if (len == 0)
            return "";
        char start = dirty_.charAt(0);
        // A first character that cannot start an identifier is dropped without setting upper, so
        // the next kept character keeps its case.
        if (Character.isJavaIdentifierStart(start))
        {
            if (upper)
            {
                buf.append(Character.toUpperCase(start));
                upper = false;
            }
            else
                buf.append(start);
        }
        for(int i=1; i<len; i++)
        {
            curr = dirty_.charAt(i);
            if ( Character.isJavaIdentifierPart(curr) )
            {
                if (upper)
                {
                    buf.append(Character.toUpperCase(curr));
                    upper = false;
                }
                else
                    buf.append(curr);
            }
            else
                upper = true;
        }
        return buf.toString();
    }

    /** Returns an input name that is lowercased if it is a single
     *  character or all uppercase, with the invalid characters removed.
     */
    protected String getModifiedName(String name)
    {
        // Lowercases all-caps names first so camel casing works: "ORDER_ID" becomes "orderId", not
        // "ORDERID".
        if( (name.length() == 1) || (name.toUpperCase().equals(name)) )
                name = name.toLowerCase();
        return removeInvalidChars(name, invalidChars, false);
    }

    protected String getModifiedName( String name,
                                      boolean toTitleCase )
    {
        name = getModifiedName(name);
        if(toTitleCase)
            return firstCharToTitleCase(name);
        else
            return firstCharToLower(name);
    }

    /** Returns a modified name based on the table_ and the title case
     *  param. Should return the class name the table might be
     *  mapped to. Even if no mapping exists, this classname is returned.
     */
    protected String getModifiedClassName(TableElement table_, boolean toTitleCase_)
    {
        TableStrategy ts = mappingSpace.getTableStrategy(table_);
        String name = ts.getClassName(table_);
        // Only a table still carrying its default class name is named from the raw table name; a
        // user-chosen class name wins.
        if (name.equals(ts.getDefaultClassName(table_)))
        {
            name = getModifiedName(
                        ((DBElement)table_).getName().getName()
                    );
        }
        else
            name = getNonQualifiedName(name);
        if(toTitleCase_)
            return firstCharToTitleCase(name);
        else
            return firstCharToLower(name);
    }

    /** Returns a valid fieldname that is valid and unique for the given
     *  field name. If the name given as parameter is occuppied a modified
     *  number will appended to it to ensure uniqueness.
     */
    protected String getFieldName(PersistenceClassElement pce_, String name_)
    {
        String newname = name_;
        int i = 2;
        // Tries name_, then name_ + "_2", "_3" and so on until the class has no such field; the
        // suffix always comes from the base name.
        while(true)
        {
            if (pce_.getField(newname) != null)
            {
                newname = name_ + "_" + i;
                i++;
            }
            else
                break;
        }
        return newname;
    }

    /** Return a relationshipname based on the parameters.
     *  Right now it only returns the concatenation of the
     *  concatenation of the column names in the array.
     *
     * @param names_ the array of column's
     * @param modify_ if the name_ should be modified
     */
    protected String getRelationshipFieldName(   ColumnElement[] names_,
                                                 boolean modify_,
                                                 boolean toTitleCase_
                                              )
    {
        String tmp = getRelationshipFieldName(names_, modify_);
        if (toTitleCase_)
            return firstCharToTitleCase(tmp);
        else
            return firstCharToLower(tmp);
    }

    /** Return a relationshipname based on the parameters.
     *  Right now it only returns the concatenation of the
     *  concatenation of the column names in the array.
     *
     * @param names_ the array of column's
     * @param modify_ if the name_ should be modified
     */
    protected String getRelationshipFieldName(   ColumnElement[] names_,
                                                 boolean modify_
                                              )
    {
        StringBuffer name = new StringBuffer();
        for(int i=0; i<names_.length; i++)
        {
            // Names are concatenated with no separator, so columns A and B give "AB".
            String elementName = ((DBElement)names_[i]).getName().getName();
            if (modify_)
                elementName = getModifiedName(elementName, true);
            name.append(elementName);
        }
        return name.toString();
    }

    /** Return the value of a tag based on
     *  the given TableElements and the element it is
     *  involved in. The tag's part is replace by this element.
     */
    protected abstract
    String getValueForTag(
        String tag,
        String fullProperty,
        int indexInfullProperty,
        TableElement fromTableElement,
        TableElement toTableElement,
        ForeignKeyElement fk
        );

    protected abstract
    String getValueForRelationshipProperty(String property);

    /* Return the next tag within a string starting at from_.
     * The tag is a substring within 'this' starting at
     * the index of 'leftTagDelimiter' and ending at the
     * rightTagDelimiter inclusive.
     *
     * If there is a literal before the next tag, the literal
     * is returned instead.
     */
    protected static String getNextTag(String property, int from_)
    {
        if ( (property==null) || (from_<0) || (from_>=property.length()) )
                return null;
        // Returns a literal piece, a whole tag, or the rest of the string, so callers can step
        // forward by the returned length until null.
        int begin = property.indexOf(leftTagDelimiter, from_);
        if (begin == -1)
            //begin doesn't exist if there is no left-tag-delimiter
            //therefor return the rest of the string as the tag
            return property.substring(from_);
        int end = property.indexOf(rightTagDelimiter, begin);
        if (end == -1)
            //end doesn't exist even if there is a begin
            //therefor return the rest of the string as the tag
            return property.substring(from_);
        //since everything between begin and end will
        //be interpreted as one tag we have to make
        //sure no delimiters are inside that range.
        //if there are delimiters between begin and end,
        //then begin is already outside the range that we
        //are checking for.
        int middle = begin;
        // Moves begin to the last left delimiter before end, so in "[a[b]" only "[b]" counts as
        // the tag.
        while ( (middle != -1) && (middle < end) )
        {
            begin = middle;
            middle = property.indexOf(leftTagDelimiter, middle+1);
        }
        String tag;
        //begin can't be -1 here. see comment of line 'int begin...'
        if(begin > from_)
            //since begin doesn't start at from_
            //there must be a literal string before the
            //first tag.
            // ...[tag]xxxxxxxxxxx with xxx = literal string
            //We have the same case if the first tag exists but
            //not at the begin of the string!
            //  ...xxxxxx[tag]xxxxx
            tag = property.substring(from_, begin);
        else
        {
            //either the first tag starts the string
            // [tag].... or the first tag appearing
            // will be found after one step again:
            // xxxxx[resolvedTag]xxxx[unresolvedTag]
            tag = property.substring(begin, end+1);
        }

        return tag;
    }

    /** Returns true if a tag in the vector of _tags equals the
     *  given tag_ ignoring case (compared by toUpperCase)
     */
    protected static boolean tagExists(String tag_,
                                Vector tags_)
    {
        String tag = tag_.toUpperCase();

        Iterator it = tags_.iterator();
        Object tmp;
        while(it.hasNext())
        {
            tmp = it.next();
            if( (tmp instanceof String) &&
                ( ((String)tmp).toUpperCase().equals(tag) )
              )
                    return true;
        }
        return false;
    }

    /**
     * Check property_ to see if it is empty, or consists of wellformed
     * tags and java identifiers.
     *
     * @param property_ the property to be checked
     * @param tagVector_ a vector of string containing valid tags
     * that can be used by property_
     * @throws GeneratorException if an error occurs or the parameters
     * are not okay
     */
    public static void checkPropertyValue(String property_,
                               Vector tagVector_
                              ) throws GeneratorException
    {
        int begin = 0;
        String tag;
        char[] tagChars = null;
        int tpLen,
            tagLen,
            curTagLen;

        tpLen = leftTagDelimiter.length();
        tagLen = rightTagDelimiter.length();
        if( (property_ == null) || (property_.equals("")) )
                throw new GeneratorException(Controler.getBundleMessage(error1, null));

        tag = getNextTag(property_, begin);
        while(tag != null)
        {
            curTagLen = tag.length();
            boolean isTag = false;

            if ( tag.startsWith(leftTagDelimiter) )
            {
                //is a tag! starts with the left tag delimiter!
                if ( tag.endsWith(rightTagDelimiter) )
                {
                    //is a tag, ends with the right tag delimiter
                    if ( tagExists(tag, tagVector_) )
                    {
                        //and is a valid tag
                        tagChars = new char[curTagLen - tpLen + tagLen];
                        // Copies only the tag's inner name into a buffer sized curTagLen - tpLen +
                        // tagLen; slots past the copied name stay zero, and the loop below checks
                        // them too.
                        tag.getChars(tpLen, curTagLen - tagLen, tagChars, 0);
                        isTag = true;
                    }
                    else
                       throw new GeneratorException(
                            Controler.getBundleMessage(error2,
                                       new String[]{tag}
                                       )
                            );
                }
                else
                {
                    //tag is wrong
                    throw new GeneratorException(
                                Controler.getBundleMessage(error3,
                                           new String[]{rightTagDelimiter,
                                                        tag
                                           })
                                );
                }
            }
            //not found to be tag yet?
            //check if it is a java identifierstart
            if (!isTag)
                tagChars = tag.toCharArray();
            // The inner name of a tag must also be a valid identifier, so a tag with an empty name
            // fails here.
            if ( !Character.isJavaIdentifierStart(tagChars[0]) )
            {
                //this is only valid for 'tag' and not tag
                //this will give a wrong error message is the
                //tag is wrong.
                if (begin == 0)
                    throw new GeneratorException(
                                Controler.getBundleMessage(error4,
                                   new String[]{tag, String.valueOf(tagChars[0])}));
                else
                    throw new GeneratorException(
                                Controler.getBundleMessage(error5,
                                   new String[]{tag, String.valueOf(tagChars[0])}));
            }
           //isJavaIdentifierStart
            for(int i=1; i<tagChars.length; i++)
                if( !Character.isJavaIdentifierPart(tagChars[i]) )
                    throw new GeneratorException(
                                Controler.getBundleMessage(error5,
                                   new String[]{tag, String.valueOf(tagChars[i])}));
            begin += curTagLen;
            tag = getNextTag(property_, begin);
        }
        //while tag != null
        return;
    }

    /**
     * Returns true if identifier_ is a "valid" java identifier
     */
    public static boolean isJavaIdentifier(String identifier_)
    {
        if (identifier_.length()>0)
        {
            // The empty string is counted as valid; only non-empty strings are checked character
            // by character.
            if (! Character.isJavaIdentifierStart(identifier_.charAt(0)))
                return false;
            for(int i=1; i<identifier_.length(); i++)
                if (!Character.isJavaIdentifierPart(identifier_.charAt(i)))
                    return false;
            return true;
        }
        //empty string
        return true;
    }

}
