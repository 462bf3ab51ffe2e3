package com.sun.forte4j.j2ee.appclient;

/** Application Client module constants.
 */
public class ACConstants {

    /** Extension of primary application client file.
     */
    public static final String PRIMARY_FILE_EXTENSION = "ac"; // NOI18N

    /** Extension of hidden application client DD file.
     */
    public static final String DD_FILE_EXTENSION = "acdd"; // NOI18N
    
    /** Extension of hidden Application Client jar file.
     */
    public static final String HIDDEN_JAR_EXTENSION = "acjar"; // NOI18N

    /** Extension of the optional "extra files" that can be associated with
     *  an Application Client module.
     */
    public static final String EXTRA_FILES_EXTENSION = "acex";
}
