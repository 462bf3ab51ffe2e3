/*
 * Turns a relationship property key into a name pattern for the generated relationship field. If
 * the mapping space's properties hold no value for the key, a built-in default is used. Otherwise
 * the configured value is formatted with MessageFormat, using the inherited otherClassTag and, for
 * some keys, a bundle literal as arguments.
 */
package com.sun.forte4j.persistence.internal.generator;

import java.text.MessageFormat;
import java.util.Properties;

public class SimpleCardinalityStrategy extends ComplexCardinalityStrategy
{
    protected static final String oneManyOtherLiteralProperty =
         "generator.simplecardinality.one.many.other.literal";
    protected static final String manyManyLiteralProperty =
         "generator.simplecardinality.many.many.literal";

    /**
     * Both literals are read once, at class initialisation, through Controler.getBundleMessage
     * with no arguments; they are only ever appended after otherClassTag.
     */
    protected static final String oneToManyOtherLiteral =
         Controler.getBundleMessage(oneManyOtherLiteralProperty, null);

    protected static final String manyToManyLiteral =
         Controler.getBundleMessage(manyManyLiteralProperty, null);

    public SimpleCardinalityStrategy()
    {
        super();
    }

    public SimpleCardinalityStrategy(MappingSpace mspace_)
    {
        super(mspace_);
    }

    /** Return the values of the given property after all
     *  tags are simple replaced.
     */
    public String getValueForRelationshipProperty(String property_)
    {
        String returnValue = getValueForRelationshipProperty(
                               mappingSpace.getProperties(),
                               property_
                             );
        // The result is logged before it is returned; for an unrecognised key it is null, and
        // string concatenation prints it as "null".
        mappingSpace.println(returnValue +
                             " = SimpleCardinalityStrategy.getValueForRelationshipProperty( "
                             + property_ + " )");
        return returnValue;
    }

    public static String getValueForRelationshipProperty(
                            Properties bundle_,
                            String property_
                         )
    {
        // property_ must not be null, because both branches call equals on it.
        String con = bundle_.getProperty(property_);
        String returnValue = null; //return value
        // A missing or empty setting falls back to defaults; for example
        // "relationship.one.many.other" yields otherClassTag followed by oneToManyOtherLiteral,
        // while both one.one keys yield otherClassTag alone.
        if ((con == null) || (con.equals("")) )
        {
            if ( property_.equals("relationship.one.many.fk") )
            {
                returnValue = otherClassTag;
            }
            else if ( property_.equals("relationship.one.many.other") )
            {
                returnValue = otherClassTag + oneToManyOtherLiteral;
            }
            else if ( property_.equals("relationship.one.one.fk") )
            {
                returnValue = otherClassTag;
            }
            else if ( property_.equals("relationship.one.one.other") )
            {
                returnValue = otherClassTag;
            }
            else if ( property_.equals("relationship.many.many") )
            {
                returnValue = otherClassTag + manyToManyLiteral;
            }
            // others may be added here
        }
        else
        {
            // The configured value is a MessageFormat pattern: {0} receives otherClassTag and, for
            // one.many.other and many.many, {1} receives the literal; a setting "{0}Set" gives
            // otherClassTag followed by "Set". Single quotes in the setting follow MessageFormat
            // quoting rules.
            if (property_.equals("relationship.one.many.fk"))
            {
                returnValue = MessageFormat.format(con,
                                         new Object[]{otherClassTag});
            }
            else if ( property_.equals("relationship.one.many.other") )
            {
                returnValue = MessageFormat.format(con,
                                         new Object[]{otherClassTag, oneToManyOtherLiteral});
            }
            else if ( property_.equals("relationship.one.one.fk") )
            {
                returnValue = MessageFormat.format(con,
                                         new Object[]{otherClassTag});
            }
            else if ( property_.equals("relationship.one.one.other") )
            {
                returnValue = MessageFormat.format(con,
                                         new Object[]{otherClassTag});
            }
            else if (property_.equals( "relationship.many.many") )
            {
                returnValue = MessageFormat.format(con,
                                         new Object[]{otherClassTag, manyToManyLiteral});
            }
            // others may be added here
        }
        // Only the five listed keys produce a value; any other key returns null.
        return returnValue;
    }
}
