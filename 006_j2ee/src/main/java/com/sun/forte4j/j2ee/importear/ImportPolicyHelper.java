/*
 * Holds the named import-policy choice lists and hands out an ImportPolicyEditor built over the
 * list picked by an integer index. Four of the six lists lead with "default", which
 * ImportPolicy.getPolicy does not match and so turns into the caller's fallback. The two ALL lists
 * leave it out, so an unset editor over them reads as "alwaysnew".
 */
package com.sun.forte4j.j2ee.importear;

public class ImportPolicyHelper {
    
    public static int DEFAULT_LIST = 0;
    static String[] defaultImportPolicyList = new String[] {
        "default", "alwaysnew", "mergednew",
        "ignore", "overwrite"
    };
    
    public static int APP_LIST = 1;
    static String[] appImportPolicyList = new String[] { "default",
    "ignore" };
    
    public static int WEB_LIST = 2;
    static String[] webImportPolicyList = new String[] {
        "default", "alwaysnew",
        "ignore", "overwrite"
    };
    
    public static int CLASSES_LIST = 3;
    static String[] classesImportPolicyList = new String[] {
        "default", "alwaysnew", "mergednew",
        "ignore"
    };

    public static int ALL_LIST = 4;
    static String[] allImportPolicyList = new String[] {
        "alwaysnew", "mergednew",
        "ignore", "overwrite"
    };
    
    public static int ALL_BUT_OVERWRITE_LIST = 5;
    static String[] allNoOverwriteImportPolicyList = new String[] {
        "alwaysnew", "mergednew",
        "ignore" 
    };
    
    /**
     * A concrete policy name that ImportPolicy.getPolicy maps to MERGED_NEW, whereas
     * DEFAULT_POLICY below matches no policy there.
     */
    public static String DEFAULT = "mergednew";
    
    public static String DEFAULT_POLICY = "default";
    
    
    
    /**
     * The index is compared to the *_LIST constants in order; any other value, such as -1 or 6,
     * falls back to the default list. Each call builds a new editor holding a reference to the
     * static array.
     */
    public static ImportPolicyEditor getImportPolicyEditor(int list) {
        if (list == DEFAULT_LIST)
            return new ImportPolicyEditor(defaultImportPolicyList);
        if (list == APP_LIST)
            return new ImportPolicyEditor(appImportPolicyList);
        if (list == WEB_LIST)
            return new ImportPolicyEditor(webImportPolicyList);
        if (list == CLASSES_LIST)
            return new ImportPolicyEditor(classesImportPolicyList);
        if (list == ALL_LIST)
            return new ImportPolicyEditor(allImportPolicyList);
        if (list == ALL_BUT_OVERWRITE_LIST)
            return new ImportPolicyEditor(allNoOverwriteImportPolicyList);
        return new ImportPolicyEditor(defaultImportPolicyList);
    }

}
