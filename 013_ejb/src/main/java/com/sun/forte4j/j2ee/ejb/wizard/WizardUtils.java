package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/** Utility methods useful for EJB Wizards.
 */
public final class WizardUtils {

    private WizardUtils() {
    }


    /** Determine if a DataObject specified by name and extension exists.
     *  @param pkg the package in which to look for the DataObject.
     *  @param name the name of the DataObject.
     *  @Param ext the extensions to search for.
     *  @param dObjs the vector to add the DataObject if found.
     *  @return true if the DataObject <code>name</code> with an
     *  extension of <code>ext</code> exists in the <code>pkg</code>, false
     *  otherwise.
     */
    static public boolean doesFileExist(DataFolder pkg, String name,
		String[] ext, Vector dObjs) {

	// A null name or folder counts as not found rather than failing; ext must not be null.
	if ( (name == null) || (pkg == null) ) {
	    return false;
	}

	FileObject pkgFile = pkg.getPrimaryFile();
	if (pkgFile != null){
	    // Refresh before listing children so files created or deleted outside the IDE are seen;
	    // without it a stale folder view could report a name as free or taken wrongly.
	    pkgFile.refresh();
	}
	DataObject[] children = pkg.getChildren();
	for (int i = 0; i < children.length; i++) {
	    FileObject fObj = children[i].getPrimaryFile();
	    // Only the primary file of each child is compared, by base name without extension, and
	    // invalid file objects are skipped.
	    if (fObj != null && fObj.isValid() && fObj.getName().equals(name)) {
		for (int j = 0; j < ext.length; j++) {
		    if (fObj.getExt().equals(ext[j])) {
			// dObjs may be null when the caller only needs the boolean; at most one match is
			// added, since the search stops at the first hit.
			if (dObjs != null) {
			    dObjs.addElement(children[i]);
			}
			return true;
		    }
		}
	    }
	}
	return false;
    }


    /** Determine if a DataObject specified by name and extension exists in pkg.
     *  @param pkg the package in which to look for the DataObject.
     *  @param name the name of the DataObject.
     *  @Param ext the extension to search for.
     *  @param dObjs the vector to add the DataObject if found.
     *  @return true if the DataObject <code>name</code> with
     *	   an extension of <code>ext</code> exists in the <code>pkg</code>, false
     *	   otherwise.
     */
    static public boolean doesFileExist(DataFolder pkg, String name,
		String ext, Vector dObjs) {

	String[] extArray = new String[1];
	extArray[0] = ext;
	return doesFileExist(pkg, name, extArray, dObjs);
    }


    /** Determine if a DataObject specified by name and extension exists in pkg.
     *  @param pkg the package in which to look for the DataObject.
     *  @param name the name of the DataObject.
     *  @Param ext the extension to search for.
     *  @return true if the DataObject <code>name</code> with
     *	   an extension of <code>ext</code> exists in the <code>pkg</code>, false
     *	   otherwise.
     */
    static public boolean doesFileExist(DataFolder pkg, String name,
		String ext) {

	String[] extArray = new String[1];
	extArray[0] = ext;
	return doesFileExist(pkg, name, extArray, null);
    }

    
    /** Determine if a DataObject specified by name and extension exist in pkg.
     *  @param pkg the package in which to look for the DataObject.
     *  @param name the name of the DataObject.
     *  @Param exts the extensions to search for.
     *  @return true if the DataObject <code>name</code> with an extension of
     *	   <code>exts</code> exists in the <code>pkg</code>, false
     *	   otherwise.
     */
    static public boolean doesFileExist(DataFolder pkg, String name,
                List exts) {
            // exts must hold only Strings, or the array copy throws ArrayStoreException; a null
            // list throws NullPointerException.
            return doesFileExist(pkg, name, 
                (String[])exts.toArray(new String[0]));
    }


    /**
     * Shared by the two-argument overload, so a source or compiled class of that name both count
     * as existing.
     */
    static private String[] javaExts = {"java", "class"};

    /** Determine if a Java DataObject specified by name exists in pkg.
     *  @param pkg the package in which to look for the DataObject.
     *  @param name the name of the DataObject.
     *  @return true if the DataObject <code>name</code> with a "java" or
     *	   "class" extension exists in the <code>pkg</code>, false
     *	   otherwise.
     */
    static public boolean doesFileExist(DataFolder pkg, String name) {
	return doesFileExist(pkg, name, javaExts, null);
    }

    static public boolean doesFileExist(DataFolder pkg, String name, String[] exts) {
	return doesFileExist(pkg, name, exts, null);
    }


    /** Check to determine if the name is a valid Java identifier.
     *
     *  @param nameToCheck the name to check
     *  @param msgKey the bundle key of the UI type to report to the user.
     *  E,g, "EJB Name" or "Class Name"
     *  @return result the message to report to the user.
     *  An empty string means there were no errors.
     */
    public static String checkForValidName(String nameToCheck, String msgKey) {
        return  checkForValidName(nameToCheck, nameToCheck, msgKey);  

    }


    /**
     * Returns "" when the name is valid, otherwise a localized message; msgKey is looked up in
     * this class's bundle, and nameToReport only appears in the invalid-identifier message.
     */
    public static String checkForValidName(String nameToCheck, String nameToReport, String msgKey) {
        Object[] args = null;
        String msg = "";

        // Null and empty names share the "no name entered" message, so callers need not pre-check.
        if (nameToCheck == null || (nameToCheck.length() < 1) ) {
            args = new Object[] {
                NbBundle.getMessage(WizardUtils.class, msgKey),
            };
            msg = NbBundle.getMessage(WizardUtils.class, "MSG_NoNameEntered", args);
        } else {       
            if (!Utilities.isJavaIdentifier(nameToCheck)) {
                args = new Object[] {
                    NbBundle.getMessage(WizardUtils.class, msgKey),
                    nameToReport,
                };
                msg = NbBundle.getMessage(WizardUtils.class, "MSG_NotValidIdentifier", args);
            }
        }

        return msg;

    }


    /** Check to determine if the name is a valid Nmtoken. This is used as a less stringent
     *  check than for Java identifier
     */    
    public static String checkForValidNmtoken(String name, String msgKey) {
        Object[] args = null;
        String msg = "";
        // Same empty and null handling as checkForValidName, with the looser Nmtoken rule applied
        // to non-empty names.
        if (name == null || (name.length() < 1) ) {
            args = new Object[] {
                NbBundle.getMessage(WizardUtils.class, msgKey),
            };
            msg = NbBundle.getMessage(WizardUtils.class, "MSG_NoNameEntered", args);
        } else {
            if (!UtilityMethods.isNmtoken(name)) {
                args = new Object[] {
                    NbBundle.getMessage(WizardUtils.class, msgKey),
                    name,
                };
                msg = NbBundle.getMessage(WizardUtils.class, "MSG_NotValidNmtoken", args);
            }
        }
        return msg;
    }

    // check to determine if the name is a valid package
    public static String checkPackage(String pkgName) {


	String curMsg = "";

	// the root package label is accepted as it is
	if (pkgName.equals(NbBundle.getMessage(WizardUtils.class, "LBL_RootPackage"))) {
	    return curMsg;
	}

	String token = "";
	// StringTokenizer skips empty tokens, so "a..b" or a leading or trailing dot yields no empty
	// segment and passes; an empty pkgName yields no tokens and returns "".
	StringTokenizer tokenizer = new StringTokenizer(pkgName, ".");

	while (tokenizer.hasMoreTokens()) {
	    token = tokenizer.nextToken();
	    // Each segment is checked alone but pkgName is reported, so the message shows the whole
	    // package, e.g. "com.1x" rather than "1x".
	    curMsg = checkForValidName(token, pkgName, "LBL_Package");

	    // The first failing segment wins; later segments are not checked and curMsg keeps that
	    // message.
	    if (! curMsg.equals("")) {
	        // if any token is bad, break
	        break;
	    }
	}

	return curMsg;
    }
}
