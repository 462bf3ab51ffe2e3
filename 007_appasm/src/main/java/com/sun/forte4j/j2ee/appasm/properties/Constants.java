package com.sun.forte4j.j2ee.appasm.properties;

/**
 * Names, extensions and scope identifiers shared by the assembler property code.
 */
public class Constants {

	public static final String PRIMARY_FILE_EXTENSION = "appasm";
	public static final String APPASM_EAR = "ear";
	public static final String MAJOR_VERSION_STR = "major-version"; //NOI18N
	public static final String MINOR_VERSION_STR = "minor-version"; //NOI18N

	public static final String SCOPENAME_PUBLIC = "public";
	public static final String SCOPENAME_DESCRIPTOR = "descriptor";
	/**
	 * Suffix added to a scope name to mark its original copy.
	 */
	public static final String SCOPENAME_ORGSUFFIX = "_original";
	public static final String SCOPENAME_SAVE = "save";
	public static final String SCOPENAME_ASSEMBLEE = "assemblee";
	public static final String SCOPENAME_MAINDD = "maindd";

	// WEB-FILE Search string for the String for the context root tag.
	public static final String WEBAPP_CTXROOT="context-root";
	// The Default Context root for the web apps when it is null
	public static final String WEBAPP_CTXROOT_DEFVALUE="defaultContext";

	// archive file extensions for the module types
	public static final String EJB_EXT=".jar";
	public static final String WEB_EXT=".war";
	public static final String CLIENT_EXT=".jar";
	public static final String CONNECTOR_EXT=".rar";

}
