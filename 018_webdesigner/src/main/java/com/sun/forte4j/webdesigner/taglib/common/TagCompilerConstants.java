package com.sun.forte4j.webdesigner.taglib.common;

/**
 * Constants of the tag compiler: the ways an operation parameter can reach a generated tag
 * handler (as a String attribute, an object attribute, or an element of the tag body).
 */
public interface TagCompilerConstants {

    /**
     * The strings are marked NOI18N and must stay untranslated.
     */
    public static final String[] VALID_PARAM_MODES = {
	"String Attribute",	// NOI18N
	"Object Attribute",	// NOI18N
	"Body element"		// NOI18N
    };
}
