/*
 * Fixed set of four import policies, each a singleton compared by identity; the private
 * constructor blocks further instances.
 */
package com.sun.forte4j.j2ee.importear.extract;

public final class ImportPolicy{    

    private ImportPolicy() {
    }
    public static final ImportPolicy ALWAYS_NEW = new ImportPolicy();
    public static final ImportPolicy IGNORE = new ImportPolicy();
    public static final ImportPolicy OVERWRITE = new ImportPolicy();
    public static final ImportPolicy MERGED_NEW = new ImportPolicy();
    
    public boolean isAlwaysNew() {
        return this == ALWAYS_NEW;
    }
    public boolean isIgnore() {
        return this == IGNORE;
    }
    public boolean isOverwrite() {
        return this == OVERWRITE;
    }
    public boolean isMergedNew() {
        return this == MERGED_NEW;
    }
    /**
     * Matching ignores case, so "MergedNew" gives MERGED_NEW. Null or any other name, including
     * "default" from the editor lists, gives def, which may itself be null.
     */
    public static final ImportPolicy getPolicy(String policy, ImportPolicy def) {
        if (policy != null) {
            policy = policy.toLowerCase();
            if ("alwaysnew".equals(policy))
                return ALWAYS_NEW;
            if ("ignore".equals(policy))
                return IGNORE;
            if ("overwrite".equals(policy))
                return OVERWRITE;
            if ("mergednew".equals(policy))
                return MERGED_NEW;
        }
        return def;
    }
    @Override
    public String toString() {
        // Returns the same lowercase names getPolicy accepts, so getPolicy(p.toString(), x)
        // returns p for each of the four constants.
        if (isAlwaysNew()) 
            return "alwaysnew";
        else if (isIgnore())
            return "ignore";
        else if (isOverwrite())
            return "overwrite";
        else if (isMergedNew()) 
            return "mergednew";
        else return "";
    }
}
