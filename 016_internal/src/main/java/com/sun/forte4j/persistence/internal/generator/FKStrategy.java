package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;

import java.io.IOException;

/* *
 * Determines the construction of classes and attributes. This strategy
 * places attributes on both related classes. Methods that determine the names
 * of the new classes and attributes are also included.
 */
public class FKStrategy extends DBStrategy
{
    public FKStrategy()
    {
        super();
    }

    public FKStrategy(MappingSpace mspace_)
    {
        super(mspace_);
    }

    /** Call the specific generateAndAttach, by checking
     *  the type of dbElement_
     */
    public PersistenceElement[] generateAndAttach(DBElement dbElement_) throws IOException
    {
        if(!(dbElement_ instanceof ForeignKeyElement))
                throw new GeneratorException();
        return generateAndAttach((ForeignKeyElement)dbElement_);
    }

    /** Call the specific generate, by checking
     *  the type of dbElement_
     */
    public PersistenceElement[] generate(DBElement dbElement_) throws IOException
    {
        if(!(dbElement_ instanceof ForeignKeyElement))
                throw new GeneratorException();
        return generate((ForeignKeyElement)dbElement_);
    }

    /** Generate the attribute based on this foreign key, and attach
     *  the attribute to the columns of the foreign key.
     */
    public PersistenceFieldElement[] generateAndAttach(ForeignKeyElement fk_)
    throws IOException
    {
        // Returns null when the key is not a relationship, so callers must null-check before
        // attaching anything.
        PersistenceFieldElement[] pfes = generate(fk_);
        if (pfes != null)
        {
            // Tests the runtime array type, not the element types: only an array created as
            // RelationshipElement[] takes the relationship path, even if its elements are
            // relationships.
            if (!(pfes instanceof RelationshipElement[]))
            {
                //non relationship attributes are attached column by column
                for(int i=0; i<pfes.length; i++)
                    MappingStrategy.attach(mappingSpace, pfes[i], new ColumnElement[]{fk_.getColumns()[i]});
            }
            else
            {
                // Relationship elements are attached to the whole foreign key at once rather than
                // column by column.
                MappingStrategy.attach(mappingSpace, (RelationshipElement[])pfes, fk_);
            }
        }
        return pfes;
    }

    /** Generate the attributes that should be used for the tables involved
     *  in a relationship that contains a join table
     */
    public PersistenceFieldElement[][] generateAndAttach(TableElement te_)
    throws IOException
    {
        // The outer array is indexed in the same order as te_.getForeignKeys(), which the loop
        // below relies on to pair each field group with its key.
        PersistenceFieldElement pfes[][] = generate(te_);
        if (pfes!=null)
        {
            ForeignKeyElement fks[] = te_.getForeignKeys();
            for(int iAttrs=0; iAttrs<pfes.length; iAttrs++)
            {
                // A null entry (no relationship built for that key) fails the instanceof test and
                // then fails on .length, so generate(TableElement) must not leave null groups
                // here.
                if (!(pfes[iAttrs] instanceof RelationshipElement[]))
                {
                    //non relationship attributes are attached column by column
                    for(int i=0; i<pfes[iAttrs].length; i++)
                    {
                        MappingStrategy.attach(mappingSpace,
                                                pfes[iAttrs][i],
                                                new ColumnElement[]{fks[iAttrs].getColumns()[i]});
                    }
                }
                else
                {
                    MappingStrategy.attach(mappingSpace,
                                           (RelationshipElement[])pfes[iAttrs],
                                           fks[iAttrs]);
                }
            }
        }
        return pfes;
    }

    /**
     * Create the correct relationship element for this FK
     * check if the FK is of type one-to-one, many-to-one or a basic FK
     */
    public PersistenceFieldElement[] generate(ForeignKeyElement fk0)
    throws IOException
    {

        // result is never assigned, so the guard below always passes.
        Object result = null;
        PersistenceFieldElement[] re = null;

        if (result == null)
        {
            if(isRelationship(fk0))
            {
                // With twoWays() true up to two elements come back, one per side; SingleFKStrategy
                // asks for a single direction.
                re = createRelationshipElementsForSingleFK(fk0, twoWays());
                // Only a pair of elements can be made inverse; a one-sided result is left
                // unlinked.
                if (re.length==2)
                    makeManagedRelationships(re[0], re[1]);
            }
        }
        return re;
    }

    /** Create the relationship elements for the foreign keys
     *  of a join table
     */
    public PersistenceFieldElement[][] generate(TableElement te)
    throws IOException
    {
        PersistenceFieldElement[][] result = null;
        if(isJoinTable(te))
        {
            ForeignKeyElement[] fisks = te.getForeignKeys();
            result = new PersistenceFieldElement[fisks.length][];

            for (int fks=0; fks<result.length; fks++)
            {
                result[fks] = createRelationshipElementsForJointableFK(fisks[fks]);
            }
            // Inverses are linked only for a join table with exactly two keys; with three or more
            // keys the groups stay independent.
            if (result.length==2)
            {
                //make the two attributes inverse of each other!
                if ((result[0]!=null) && (result[1]!=null))
                    makeManagedRelationships(result[0][0], result[1][0]);
            }
        }
        return result;
    }

    /** Determine the fieldname of the attribute
     */
    public String getFieldName(  PersistenceClassElement pce,
                                 TableElement fromTableElement,
                                 TableElement toTableElement,
                                 ForeignKeyElement fk_,
                                 String headerName
                               )
    {
        // The naming rules depend on the foreign key, so the strategy is looked up per key rather
        // than held by this class.
        NameStrategy ns = mappingSpace.getNameStrategy(fk_);
        return ns.getFieldName(pce,
                               fromTableElement,
                               toTableElement,
                               fk_,
                               headerName);
    }

    /**
     * Makes pf2 the inverse of pf1 when both are relationships; other field kinds are silently
     * skipped.
     */
    protected void makeManagedRelationships(PersistenceFieldElement pf1,
                                            PersistenceFieldElement pf2)
    throws IOException
    {
        if ( (pf1 instanceof RelationshipElement) &&
             (pf2 instanceof RelationshipElement) )
        {
            try
            {
                ((RelationshipElement)pf1).setInverseRelationship(
                    (RelationshipElement)pf2 , Model.DEVELOPMENT );
            }
            catch (ModelException me)
            {
                // A rejected inverse is written to the mapping space and generation goes on
                // instead of failing.
                mappingSpace.write(me.toString());
            }
        }
    }

    /** This method is overriden by SingleFKStrategy.class
     */
    protected boolean twoWays()
    {
        return true;
    }
}
