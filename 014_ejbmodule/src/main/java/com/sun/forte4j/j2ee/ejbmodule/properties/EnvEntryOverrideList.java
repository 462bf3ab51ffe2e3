package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;

/**
 * The environment entries of a bean with the module's overrides, sorted by entry name.
 */
public class EnvEntryOverrideList extends SortedList
{

    public EnvEntryOverrideList() {
    }

    public EnvEntryOverride get(int anIndex)
    {
        return (EnvEntryOverride) super.protectedGet(anIndex);
    }

    public EnvEntryOverride get(String name)
    {
        // A key entry carrying only the name is enough, since entries compare by name alone.
        return (EnvEntryOverride) super.protectedGet(new EnvEntryOverride(name, null, null, null, false, null));
    }

    /** Puts the entry under its name, replacing an entry of the same name. @return the replaced one */
    public EnvEntryOverride put(String key, EnvEntryOverride anObject)
    {
        // The old entry is found by key, not by the new entry's name. With a different name this
        // renames: the entry under key goes, and the new one sorts under its own name.
        EnvEntryOverride old = (EnvEntryOverride) super.protectedRemove(
            new EnvEntryOverride(key, null, null, null, false, null));
        super.protectedPut(anObject);
        return old;
    }
}
