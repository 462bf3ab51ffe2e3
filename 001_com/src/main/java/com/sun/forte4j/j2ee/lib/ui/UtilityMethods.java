/*
 * Static helpers for deployment-descriptor UI code. It holds string constants for XML element
 * names, integer codes for editing contexts and reference kinds, and small helpers: tooltip
 * formatting, checks on environment-entry values and XML name tokens, lookups in the IDE window
 * and node registries, and an edition check. The class keeps no mutable state. Its only setup runs
 * at class initialization: it loads the resource bundle and prepares the Xerces character tables
 * that isNmtoken depends on.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.xerces.utils.XMLCharacterProperties;
import org.netbeans.core.NbMainExplorer;
import org.openide.TopManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Utility class that contains general methods and constants used in 
 * UI code
 */
public abstract class UtilityMethods {

 /**
  * Loaded once when the class initializes. Only getValueValidErrorMessage reads it, and a missing
  * key surfaces as a MissingResourceException at that call rather than here.
  */
 private static final ResourceBundle bundle = 
    org.openide.util.NbBundle.getBundle(
            UtilityMethods.class); 
 
  /**
   * Each tag constant is its own String object created with new String, so callers must compare
   * element names with equals; reference equality against a literal is false.
   */
  public static final String TAG_DESCRIPTION = new String("description");
  public static final String TAG_DISPLAY_NAME = new String("display-name");
  public static final String TAG_EJB_CLASS = new String("ejb-class");
  public static final String TAG_EJB_CLIENT_JAR = 
			     new String("ejb-client-jar");
  public static final String TAG_EJB_JAR = new String("ejb-jar");
  public static final String TAG_EJB_LINK = new String("ejb-link");
  public static final String TAG_EJB_NAME = new String("ejb-name");
  public static final String TAG_EJB_REF_NAME = new String("ejb-ref-name");
  public static final String TAG_EJB_REF_TYPE = new String("ejb-ref-type");
  public static final String TAG_ENV_ENTRY_NAME =
			     new String("env-entry-name");
  public static final String TAG_ENV_ENTRY_TYPE = 
			     new String("env-entry-type");
  public static final String TAG_ENV_ENTRY_VALUE = 
			     new String("env-entry-value");
  public static final String TAG_FIELD_NAME = new String("field-name");
  public static final String TAG_HOME = new String("home");
  public static final String TAG_LARGE_ICON = new String("large-icon");
  public static final String TAG_LOCAL = new String("local");
  public static final String TAG_LOCAL_HOME = new String("local-home");
  public static final String TAG_METHOD_INTF = new String("method-intf");
  public static final String TAG_METHOD_NAME = new String("method-name");
  public static final String TAG_METHOD_PARAM = new String("method-param");
  public static final String TAG_PERSISTENCE_TYPE = 
			     new String("persistence-type");
  public static final String TAG_PRIMKEY_FIELD = new String("primkey-field");
  public static final String TAG_PRIM_KEY_CLASS = new String("prim-key-class");
  public static final String TAG_REENTRANT = new String("reentrant");
  public static final String TAG_REMOTE = new String("remote");
  public static final String TAG_RES_AUTH = new String("res-auth");
  public static final String TAG_RES_ENV_REF_NAME = 
			     new String("resource-env-ref-name");
  public static final String TAG_RES_ENV_TYPE = 
			     new String("resource-env-ref-type");
  public static final String TAG_RES_REF_NAME = new String("res-ref-name");
  public static final String TAG_RES_SHARING_SCOPE = 
			     new String("res-sharing-scope");
  public static final String TAG_RES_TYPE = new String("res-type");
  public static final String TAG_ROLE_LINK = new String("role-link");
  public static final String TAG_ROLE_NAME = new String("role-name");
  public static final String TAG_SESSION_TYPE = new String("session-type");
  public static final String TAG_SMALL_ICON = new String("small-icon");
  public static final String TAG_TRANSACTION_TYPE = 
			     new String("transaction-type");
  public static final String TAG_TRANS_ATTRIBUTE = new String("trans-attribute");

  /* Context identifiers */
  public static final int CONTEXT_EJBMODULE = 1;
  public static final int CONTEXT_WEBMODULE = 2;
  public static final int CONTEXT_EJB_IN_EJBMODULE = 3;
  public static final int CONTEXT_WEB_MODULE_IN_APP = 4;
  public static final int CONTEXT_EJBMODULE_IN_APP = 5;
  public static final int CONTEXT_EJB_IN_EJBMODULE_IN_APP = 6;
  public static final int CONTEXT_APPLICATION = 7;
  public static final int CONTEXT_CONNECTOR = 8;
  public static final int CONTEXT_APPCLIENT = 9;
  public static final int CONTEXT_APPCLIENT_IN_APP = 10;

  /**
   * Pieces that getToolTipWithTag joins to form text such as "Tip - <tag>".
   */
  private static final String _TAG_SEPARATOR = new String(" - ");
  private static final String _TAG_LEFT = new String("<");
  private static final String _TAG_RIGHT = new String(">");

  public static final int LOCAL_REF = 1;
  public static final int REMOTE_REF = 2;

  // Edition property value identifying the assembly tool
  public static final String ASSEMBLY_TOOL = "ias-assembly-tool"; 

  // Character tables must be set up before validNmtoken is used
  static {
      // A static block runs once, before any static method of this class can be called, so every
      // isNmtoken call sees the flag tables already set.
      XMLCharacterProperties.initCharFlags();
  }

  /**
   * Returns tool tip text with specified tag
   */
  public static String getToolTipWithTag(String toolTipText, String tag) {
      // An empty or null tag returns the text unchanged, even when that text is null. Otherwise an
      // empty text gives just "<ejb-name>", and a text such as "Bean" gives "Bean - <ejb-name>".
      if (tag == null || tag.length() == 0) {
          return toolTipText;
      } else if (toolTipText == null || toolTipText.length() == 0) {
          return new StringBuffer()
                  .append(_TAG_LEFT)
                  .append(tag)
                  .append(_TAG_RIGHT)
                  .toString();
      } else {
          return new StringBuffer()
                  .append(toolTipText)
                  .append(_TAG_SEPARATOR)
                  .append(_TAG_LEFT)
                  .append(tag)
                  .append(_TAG_RIGHT)
                  .toString();
      }
  }

  /**
   * Returns value valid error message
   */
    public static String getValueValidErrorMessage(String type, String className, String value) {

	// The pattern gets type as {0}, value as {1} and className as {2}, which is not the parameter
	// order of this method.
	String errorMessage = MessageFormat.format(bundle.getString("MSG_INV_ENV_TYPE"),
                                               type, value, className);
	return errorMessage;
    }

    /**
     * Returns if value is valid for type
     */
    //So far, there is no way to return the type of the exception.
    public static boolean isValueValidForType(String className, 
                                              String value) {
	    
        // Character has no String constructor, so the reflective check below cannot handle it;
        // here any value of exactly one char is valid. A null className throws
        // NullPointerException at this equals call, before the try block.
        if (className.equals("java.lang.Character")) {
            if (value==null || value.length() != 1) {
                return false;
            }
            return true;
        }
        
        try {
            // A value is valid when the class loads, has a public constructor taking a String, and
            // that constructor accepts the value. For example, java.lang.Integer with "42" gives
            // true, while "4x2" makes the constructor throw, and any exception caught below gives
            // false. A null value fails at value.getClass() and is also caught. The built object
            // is discarded; only whether construction succeeded matters.
            Class clazz = Class.forName(className);
            Constructor con = clazz.getConstructor(value.getClass());
            Object obj = con.newInstance(value);
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }

    /**
     * Returns if value is valid Nmtoken
     */
    public static boolean isNmtoken(String value) {

	// Relies on the character flags set up by the static initializer above.
	return XMLCharacterProperties.validNmtoken(value);

    }

  /**
   * Returns the FilesystemsPanel explorer, if it is open
   */
  public static ExplorerPanel getFilesystemsPanel() {
    // Stays null when no open component matches, so callers must handle a null result.
    ExplorerPanel foundPanel = null;

    Object[] winObjs = 
        TopComponent.getRegistry().getOpened().toArray();
    for (int i = 0; i < winObjs.length; i++) {
      // Accepts a repository tab only if it is not the projects tab. If several match, the first
      // one in the order the registry's opened set yields them is returned.
      if (winObjs[i] instanceof NbMainExplorer.RepositoryTab &&
          !(winObjs[i] instanceof NbMainExplorer.ProjectsTab)) {
        foundPanel = (ExplorerPanel) winObjs[i];
        break;
      }
    }
    return foundPanel;
  }
  
  /**
   * Returns the currently selected Nodes
   */
  public static Node[] getSelectedNodes() {
    // Reads the current node selection from the window manager's registry at the time of the call.
    Node[] nodes = TopManager.getDefault()
                             .getWindowManager()
                             .getRegistry()
                             .getCurrentNodes();
				      
    // Maps a null selection to an empty array, so callers can iterate the result without a null
    // check.
    if (nodes == null) {
      nodes = new Node[0];
    }
    return nodes;
  }
  
  /**
   * Indicates whether the edition system property names the assembly tool.
   *
   * @return   true when it is in assembly tool, otherwise false.
   *
   */  
  public static boolean isAssemblyTool(){
      // An unset property defaults to the empty string, which gives false. The match is exact and
      // case-sensitive.
      String edition = System.getProperty("com.sun.forte4j.j2ee.edition", "");
      return edition.equals(ASSEMBLY_TOOL);
  }
}
