package com.sun.forte4j.j2ee.lib.util;

/**
 * The start of the comment written at the top of the XML files the J2EE modules keep under
 * version control; the module adds the name and description of the file's DTD.
 */
public class J2EEVcsComments {

    /**
     * The DTD name is appended directly after the trailing space, so that space must stay.
     */
    public static final String dtdIntro =
        "\nThis file is generated and maintained by the IDE; edit it through the IDE.\n" + // NOI18N
        "Its structure is described by the DTD "; // NOI18N

    private J2EEVcsComments() {
    }
}
