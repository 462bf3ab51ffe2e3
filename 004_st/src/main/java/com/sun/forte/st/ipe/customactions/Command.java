/*
 * Expands the placeholders {file}, {location} and {selection} in a script. They are replaced with
 * the path of the activated editor's file, the caret's line number and the selected text. The
 * constructor first reads the editor panes and file path from the activated nodes. It then scans
 * the buffer once, replacing each placeholder in place and moving the scan index past the inserted
 * text. Blanks between the filename and a following colon, and between a colon and the location,
 * are removed so "file : location" becomes "file:line". If any placeholder cannot be filled, a
 * message is shown and parsing stops, after which getCmd returns null.
 */
package com.sun.forte.st.ipe.customactions;

import javax.swing.JEditorPane;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.windows.TopComponent;

/**
 * Class Command performs the following:
 * -- find current filename if it's required. User is informed
 *    if no filename is found.
 * -- find current location if it's required. User is informed
 *    if no location can be determined.
 * -- substitute the variables for the real value
 */

public class Command {

  /**
   * Placeholder keywords are compared against the trimmed text between a pair of braces, so "{
   * file }" matches as well as "{file}".
   */
  private static String filename        = "file";
  private static String location        = "location";
  
  
  private static String selection       = "selection";
  
  private static String space           = " ";
  private static char leftBrace         = '{';
  private static char rightBrace        = '}';
  
  /**
   * Set by removeBlanksPreceedingLocation and read just after that call, so the location's leading
   * blank is dropped when it follows a colon.
   */
  private boolean hasColonPreceedingLocation = false;
  private boolean cmdParsed = false;
  

  private static char eol = '\n';

  private StringBuffer cmd = null;
  private JEditorPane[] editorPanes = null;
  private String currFile = null;

  
  public Command(String script) {
    cmd = new StringBuffer(script);
    // Must run before parsing, because it fills editorPanes and currFile, which the placeholder
    // branches check.
    editorPanes = findEditorPanes();
    cmdParsed = findAndReplaceStringBuffer();
  } // public Command(String script) 

  
  public String getCmd() {
    if (cmdParsed) {
      return cmd.toString();
    }
    // Null means a placeholder could not be filled, and the user has already been shown a message.
    return null;
  } // public String getCmd()


  public boolean cmdSuccessfullyParsed() {
    return cmdParsed;
  } // public boolean cmdSuccessfullyParsed()


  private boolean findAndReplaceStringBuffer() {
    int begin = 0;
    int end   = 0;
    
    // cmd.length() is re-read on each pass because replacements change the buffer size. begin
    // keeps the latest '{', so the nearest opening brace before a '}' marks the placeholder.
    for (int idx=0; idx<cmd.length(); idx++){
      if (cmd.charAt(idx) == leftBrace) {
        begin = idx;
      }
      else if (cmd.charAt(idx) == rightBrace) {
        end = idx;
        if (isFilename(begin+1, end)) {
          if (currFile == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                            ABundle.getText("MSG_NoFilename")));
            return false;
          }
          // The path gets a leading blank, so "stop at {file}" with path "/a/b.c" becomes "stop at
          // /a/b.c".
          currFile = new StringBuffer().append(space).append(currFile).toString();
          cmd.replace(begin, end+1, currFile);
          // move the index to the end of the new found filename
          idx = begin + currFile.length();

          // In that example begin is 8 and " /a/b.c" has length 7, so idx is 15. A following " :
          // {location}" is then shortened to ": {location}".
          removeBlanksAfterFilename(idx); 
        }
        else if (isLocation(begin+1, end)) {
          if (editorPanes == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                            ABundle.getText("MSG_NoEditorPane")));
            return false;
          }
          String loc = findLocation();
          if (loc == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                            ABundle.getText("MSG_NoLocation")));
            return false;
          }
          // For "stop at  /a/b.c: {location}" the '{' is at 17. The blank at 16 is deleted, and
          // 16, the index just after the colon, is returned.
          int replaceBegin = removeBlanksPreceedingLocation(begin);
          
          // Continuing the example, " 12 " becomes "12 ", and the range from 16 up to 26 covers
          // the shifted "{location}", giving "stop at  /a/b.c:12 ".
          if (hasColonPreceedingLocation) {
            loc = loc.substring(1);
          }
          // the closing brace moved left by the number of removed blanks
          cmd.replace(replaceBegin, end+1-(begin-replaceBegin), loc);
          idx = begin + loc.length();
        }
        else if (isSelection(begin+1, end)) {
          if (editorPanes == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                            ABundle.getText("MSG_NoEditorPane")));
            return false;
          }
          String slctn = findSelection();
          if (slctn == null) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
                            ABundle.getText("MSG_NoSelection")));
            return false;
          }
          // The selection text comes with a blank on each side, so it stays separated from
          // neighbouring words.
          cmd.replace(begin, end+1, slctn);
          idx = begin + slctn.length();
        }
      }
    }
    return true;
  } // private boolean findAndReplaceStringBuffer()


  /**
   * Walks left from the '{' at endBrace over blanks. If a colon comes first, the blanks between
   * the colon and the brace are deleted and the index just after the colon is returned. Any other
   * character returns endBrace unchanged. numBlanks starts at -1, so the delete only runs after at
   * least one blank.
   */
  private int removeBlanksPreceedingLocation(int endBrace) {
    int idx = endBrace - 1;
    int numBlanks = -1;
    int colon = 0;

    hasColonPreceedingLocation = false;
    
    while (idx > 0) {
      if (cmd.charAt(idx) == ' ') {
        idx--;
        numBlanks++;
      }
      else if (cmd.charAt(idx) == ':') {
        hasColonPreceedingLocation = true;
        colon = idx;
        break;
      }
      else {
        return endBrace;
      }
    } // while

    if (numBlanks > -1 && colon > 0) {
      cmd = cmd.delete(colon+1, endBrace);
    }
    return colon + 1;
  } // private int removeBlanksPreceedingLocation(int endBrace)


  /**
   * Walks right from startIdx over blanks. If a colon follows, the blanks before it are deleted.
   * If another character or the end of the buffer comes first, the buffer is left as it is.
   */
  private void removeBlanksAfterFilename(int startIdx) {
    int numBlanks = -1;
    int colon = 0;

    for (int idx = startIdx; idx<cmd.length(); idx++) {
      if (cmd.charAt(idx) == ' ') {
        numBlanks++;
      }
      else if (cmd.charAt(idx) == ':') {
        colon = idx;
        break;
      }
      else {
        return;
      }
    } // for

    if (numBlanks > -1 && colon > 0) {
      cmd = cmd.delete(startIdx, colon);
    }
  } // private void removeBlanksAfterFilename(int startIdx)


  /**
   * Counts the newlines before the first pane's caret to get a 1-based line number. For example, a
   * caret after two newlines gives " 3 ". An empty document gives null.
   */
  private String findLocation() {
    int caretPos = editorPanes[0].getCaretPosition();
    String everything = editorPanes[0].getText();
    int line = 1;

    if (everything.length() > 0) {
      for (int idx=0; idx<caretPos; idx++) {
        if (everything.charAt(idx) == eol) {
          line++;
        }
      }
      return new StringBuffer().append(space).append(
                      Integer.toString(line)).append(space).toString();
    }

    return null;
  } // private String findLocation()

  
  private String findSelection() {
    // Returns the first pane's selected text padded with blanks, or null when nothing is selected.
    String selection = editorPanes[0].getSelectedText();
    
    if (selection == null || selection.length() == 0) {
      return null;
    }
    return new StringBuffer().append(space).append(selection).append(space).toString();
  } // private String findSelection()


  private boolean isFilename(int begin, int end) {
    return (cmd.substring(begin, end).trim()).equals(filename);
  } // private boolean isFilename(int begin, int end)


  private boolean isLocation(int begin, int end) {
    return (cmd.substring(begin, end).trim()).equals(location);
  } // private boolean isLocation(int begin, int end) 


  private boolean isSelection(int begin, int end) {
    return (cmd.substring(begin, end).trim()).equals(selection);
  } // private boolean isSelection(int begin, int end)


  /**
   * Uses the first activated node that has an EditorCookie and stores its opened panes. If the
   * node's data object has a primary file on disk, it also stores that file's absolute path.
   * Without such a node both fields stay null, and the parser reports this to the user.
   */
  private JEditorPane[] findEditorPanes() {
    // find the current file (the topmost editor window).

    Node nodes[] = 
      TopComponent.getRegistry().getActivatedNodes();

    if (nodes != null) {
      for (int i = 0; i < nodes.length; i++) {
        EditorCookie ec = (EditorCookie) nodes[i].getCookie(EditorCookie.class);
        if (ec != null) {
          editorPanes = ec.getOpenedPanes();
          DataObject dobj = null;
          if ((dobj = (DataObject) nodes[i].getCookie(DataObject.class)) != null) {
            java.io.File primaryFile = FileUtil.toFile(dobj.getPrimaryFile());
            if (primaryFile != null) {
              currFile = primaryFile.getAbsolutePath();
            }
          }
          break;
        } // if (ec != null)
      } // for
    } // if (nodes != null)

    return editorPanes;
  } // private JEditorPane[] findEditorPanes()


} // class Command
