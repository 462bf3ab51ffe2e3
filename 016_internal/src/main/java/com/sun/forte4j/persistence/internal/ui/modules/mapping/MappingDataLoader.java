/*
 * Recognises a Java class with a sibling file of the mapping extension as one MappingDataObject.
 * The Java file is primary, and the mapping file is an important secondary entry. The class file
 * is matched when a mapping file can be found for it. The loader adds persistence actions to the
 * context menu. On initialization it registers one shared parsing listener, which passes each
 * parsed MappingDataObject's source element on for extra parsing.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.netbeans.modules.java.JavaDataLoader;
import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.java.Parsing;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.SystemAction;

public class MappingDataLoader extends JavaDataLoader {
  
  protected final static String MAPPING_EXTENSION = "mapping";
  /**
   * Shared by all loaders; set once by addParsingListener so the listener is not registered twice.
   */
  private static Parsing.Listener _parsingListener = null;

  public MappingDataLoader() {
    super(MappingDataObject.class);
}

  protected void initialize() {
    super.initialize();
    addParsingListener();
  }

  protected SystemAction[] defaultActions() {
    SystemAction[] actions = super.defaultActions();
    ArrayList list = new ArrayList(Arrays.asList(actions));

    // The new actions go right before the Tools action. If Tools is absent, the inherited actions
    // are returned unchanged.
    int index = list.indexOf(SystemAction.get(org.openide.actions.ToolsAction.class));
    if(index != -1) {

      SystemAction[] pcActions = {
        SystemAction.get(com.sun.forte4j.persistence.internal.ui.modules.mapping.actions.MapClassToTablesAction.class),
        SystemAction.get(com.sun.forte4j.persistence.internal.ui.modules.mapping.actions.MakeNonPersistenceCapableAction.class),
        null
      };

      int len = pcActions.length;
      // With Tools at index 5, the two actions and the null separator land at 5, 6 and 7, and
      // Tools moves to 8.
      for(int i = 0; i < len; i++) {
        list.add(index + i, pcActions[i]);
      }
      return (SystemAction[]) list.toArray(new SystemAction[list.size()]);
    }
    return actions;
  }

  protected String defaultDisplayName() {
    return Util.getString("PROP_Loader_Name"); //NoI18N
  }

  protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
    return new MappingDataObject(primaryFile, this);
  }

  /**
   * A mapping file is claimed by its sibling Java file, which can be null when none exists. A Java
   * file is primary only with a non-folder mapping sibling. A class file is claimed through the
   * superclass only if a mapping file is found. Folders and all other extensions give null, so
   * other loaders keep them.
   */
  protected FileObject findPrimaryFile(FileObject fo) {
    if (!fo.isFolder()) {
      String ext = fo.getExt();
      if(MAPPING_EXTENSION.equals(ext)) {
        return FileUtil.findBrother(fo, "java"); //NoI18N
      } else {
        if("java".equals(ext)) { //NoI18N
          FileObject mappingFile = FileUtil.findBrother(fo, MAPPING_EXTENSION);
          return (mappingFile == null || mappingFile.isFolder()) ? null : fo;
        } else if("class".equals(ext)) { //NoI18N
          FileObject mappingFile = Util.findFile(fo, MAPPING_EXTENSION);
          return (mappingFile == null || mappingFile.isFolder()) ? null : super.findPrimaryFile(fo);
        }
      }
    }      
    return null;
  }

  protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
    if(MAPPING_EXTENSION.equals(secondaryFile.getExt())) {
      // Marking it important keeps the mapping file with the object in operations that act on
      // important files, such as copy or move.
      secondaryFile.setImportant(true);
      return new FileEntry(obj, secondaryFile);
    } else return super.createSecondaryEntry(obj, secondaryFile);
  }

  protected static void addParsingListener() {
    if(_parsingListener == null) {
      _parsingListener = new ParsingListener();
      Parsing.addParsingListener(_parsingListener);
    }
  }

  protected static class ParsingListener implements Parsing.Listener {
    public void objectParsed(final Parsing.Event evt) {
      // The extra parse is posted as a request to run later, outside the parsing callback. Parse
      // events for other Java objects are ignored.
      RequestProcessor.postRequest(new Runnable() {
          public void run() {
            JavaDataObject jdo = evt.getJavaDataObject();
            if(jdo instanceof MappingDataObject) {
              MappingDataObject mappingObject = (MappingDataObject) jdo;
              mappingObject.doAdditionalParse(evt.getSourceElement());
            }
          }
        });
    }
  }
  static final long serialVersionUID =-1219698272163571448L;

}
