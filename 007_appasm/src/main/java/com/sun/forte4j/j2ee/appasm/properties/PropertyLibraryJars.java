/*
 * Exposes an application module's library JAR list as one editable text property: getValue joins
 * the file names held in the module's Libraries with newlines, and setValue splits edited text
 * back into lines and installs a fresh Libraries object on the module. Because the two methods
 * round-trip, a list that is read, left unchanged and written back yields the same names in the
 * same order.
 */
package com.sun.forte4j.j2ee.appasm.properties;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.Libraries;
import com.sun.forte4j.j2ee.lib.editors.LibraryJarsEditor;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;

import java.beans.PropertyEditor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.openide.nodes.PropertySupport;

public class PropertyLibraryJars extends PropertySupport.ReadWrite {

    public static final String PROP_LIBRARY_JARS = "library-jars";
    
    AsmDataObject moduleDO;

  /** Creates a new instance of PropertyLibraryJars */
  public PropertyLibraryJars(AsmDataObject moduleDO) {
    // specifying type here to make tag_name a bit more readable
    super (PROP_LIBRARY_JARS, String.class, 
	   AsmBundle.getString("PROP_library-jars"), 
	   AsmBundle.getString("PROP_HINT_library-jars"));
      this.moduleDO = moduleDO;
  }

  /**
   * Each name gets its own trailing newline, so names "a.jar" and "b.jar" give "a.jar\nb.jar\n"; a
   * module with no names gives the empty string.
   */
  public Object getValue() {
    Libraries libs = moduleDO.getLibraries();
    
    int sizeFilenames = libs.sizeFileName();
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < sizeFilenames; i++) {
        sb.append(libs.getFileName(i) + "\n");
    }
    return sb.toString();
  }
    
  
  /**
   * The whole Libraries object is replaced rather than edited in place. BufferedReader ignores the
   * final newline, so "a.jar\nb.jar\n" becomes two names and an empty string becomes an empty
   * array, while blank lines in between are kept as empty names. Any value that is not a String is
   * rejected with IllegalArgumentException.
   */
  public void setValue(Object val) throws IllegalArgumentException {
    if(val instanceof String){
      // first normalize it
	String s = XmlUtils.convertSeparatorsToNewlines((String)val);
	
	Libraries lib = new Libraries();
	ArrayList al = new ArrayList();
	
	StringReader sr = new StringReader(s);
	BufferedReader br = new BufferedReader(sr);
	String s1;
	
	try {
	    while((s1 = br.readLine()) != null) {
            al.add(s1);
      }
	}catch(IOException ioe){
	    throw new RuntimeException(ioe);
	}
	
	String[] fileNames = (String[])al.toArray(new String[al.size()]);
	lib.setFileName(fileNames);
	
	moduleDO.setLibraries(lib); 
    }else{
	throw new IllegalArgumentException(
            "BadSetValueArg5_msg" + val.getClass().toString());
    }
  }

  public PropertyEditor getPropertyEditor() {
      return new LibraryJarsEditor(
      AsmBundle.getString("ApplicationTypeName"), 
              "lib_jars_prop_j2ee_apps");
  }
}
