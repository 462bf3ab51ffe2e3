package com.sun.forte4j.persistence.internal.generator;

/**
 * Like FKStrategy but builds a field on one side of each foreign key only.
 */
public class SingleFKStrategy extends FKStrategy
{
    public SingleFKStrategy()
    {
        super();
    }

    public SingleFKStrategy(MappingSpace mspace_)
    {
        super(mspace_);
    }

    /** overrides the method by saying that the attibute which
     *  will be marked with this information should only have
     *  one direction
     */
    protected boolean twoWays()
    {
        // Returning false makes generate produce a single relationship element, so no inverse is
        // linked.
        return false;
    }
}
