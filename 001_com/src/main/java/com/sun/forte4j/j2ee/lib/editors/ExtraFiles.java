/*
 * Pairs a replaceable JarContent with the J2eeDataObject of the module it belongs to;
 * setJarContent swaps the content while the module stays fixed. getCalculatedFileList delegates to
 * the module object, and a static helper renders the content members as text.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.util.Iterator;

import org.netbeans.modules.jarpackager.ContentMember;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
*  Holds the extra jar content of a J2EE module together with the module's data object.
*/
public class ExtraFiles {
  private JarContent jarContent;
  private J2eeDataObject moduleDO;

  public ExtraFiles(JarContent jc, J2eeDataObject d) {
    jarContent = jc;
    moduleDO = d;
  }

  public void setJarContent(JarContent j) {
    jarContent = j;
  }

  public JarContent getJarContent() {
    return jarContent;
  }

  public String getCalculatedFileList() {
    return moduleDO.getCalculatedFileList();
  }

  /** For potential debugging, this builds a string which represents the contents of
  *  the current jar. */
  public static String getDebugJarContents(String fromWhere, ExtraFiles ef) {
    // Starts with the caller's label, then adds one line per content member.
    StringBuffer Z = new StringBuffer();
  	Z.append("Dump of extra files: " + fromWhere);
  	for ( Iterator li = ef.getJarContent().getContentList().iterator();
                        li.hasNext(); ) {
      ContentMember cm = ( ContentMember ) li.next();
      DataObject d = null;
      FileObject fo;
      try {
        d = cm.getDataObject();
        fo = ((JavaDataObject) d).getPrimaryFile();
  			Z.append("\n JavaDataObject: " + fo);
  		} catch (ClassCastException e) {
  			Z.append("\n Not a JavaDataObject: " + d.getClass() + " caught " + e);
      }
    }
    return(Z.toString());
  }

}
