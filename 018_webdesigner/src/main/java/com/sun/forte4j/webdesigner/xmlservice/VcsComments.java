package com.sun.forte4j.webdesigner.xmlservice;

/**
 * schemaIntro ends with "in a file called", leaving the schema file name to follow it.
 */
public class VcsComments {


    /**
     * This is intended to help the user understand the contents of an XML file.
     */
    public static final String schemaIntro = 
  "\n\nThis file contains metadata for a component in SunONE Studio.\n" +
  "You should not edit this file directly unless you are attempting to " +
  "resolve\n" +
  "a merge conflict after updating this object from a source code management system.\n\n" +
  "A schema file which describes the structure of this XML document can be"+
  " found\n" +
  "in the docs/schema directory of the SunONE Studio installation in a"+
  " file called\n";
	
    // Private constructor for utility class
    private VcsComments() {
    }
}
