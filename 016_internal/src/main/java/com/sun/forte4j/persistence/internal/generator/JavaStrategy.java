package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;

import java.io.IOException;

/** A basic Strategy that adds the functionality of
 * being able to be attached to a PersistentClass or Field.
 */
public abstract class JavaStrategy extends GeneratorStrategy
{
    /** Call the correct generateAndAttach method based on the
     *  given type of transer_, which has to be a PersistenceElement.
     *
     *  Throws GeneratorException if transer_ is not of
     *  the correct type.
     */
    public Object[] generateAndAttach(Object transer_) throws IOException
    {
        // Anything that is not a PersistenceElement, including null, is rejected with an empty
        // GeneratorException.
        if (!(transer_ instanceof PersistenceElement))
            throw new GeneratorException();

        return generateAndAttach((PersistenceElement)transer_);
    }

    /** Generate the correct DBElements based on the give trans_
     *  object.
     */
    public abstract DBElement[] generateAndAttach(PersistenceElement trans_)
    throws IOException;

    /** Generate the DBElements for trans_ without modifying trans_
     *  and without attaching them.
     */
    public abstract DBElement[] generate(PersistenceElement trans_)
    throws IOException;
}
