/*
 * Validates the persistence mapping of a Java class and reports the results as compiler error
 * events. A MappingCompiler decides from file dates whether validation is needed. Its Group then
 * validates the development model for the primary file's package and turns each validation
 * exception into an event that points at a source position. It also posts error and warning
 * counts. On success it stamps the data object's last-validated date, which the next isUpToDate
 * call compares against.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.util.ModelValidationException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.text.StyledDocument;

import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.SourceCookie;
import org.openide.filesystems.FileObject;
import org.openide.src.Element;
import org.openide.text.NbDocument;

public class MappingCompiler extends org.openide.compiler.Compiler {

  private final MappingDataObject _dataObject;
  /**
   * True for a build, which always forces validation.
   */
  private boolean _isBuild;
  
  public MappingCompiler(MappingDataObject dataObject, boolean isBuild) {
    _dataObject = dataObject; 
    _isBuild = isBuild;
  }
  
  public MappingDataObject getDataObject() {
    return _dataObject;
  }
  
  protected boolean isBuild() {
    return _isBuild;
  }

  public Class compilerGroupClass() {
    return com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingCompiler.Group.class;
  }
    
  /**
   * Each check falls through to the next. A missing mapping file, a missing date or a date older
   * than the mapping file returns false. Otherwise the class file must exist and be non-empty, and
   * neither it nor the Java file may be newer than the last validation. Example: validated at
   * 10:00 and Java file saved at 10:05 means the compare is below zero, so the result is false.
   */
  public boolean isUpToDate() {
    if(isBuild()) return false;

    MappingDataObject dataObject = getDataObject();
    FileObject mappingFile = dataObject.getMappingFile();
    if(mappingFile == null) return false;

    Date mappingModDate = mappingFile.lastModified();
    Date lastValidated = dataObject.getLastValidated();

    if(lastValidated == null || lastValidated.compareTo(mappingModDate) < 0) 
      return false;

    FileObject dataObjectFile = dataObject.getPrimaryFile();
    FileObject classFile = dataObject.getClassFile();
    boolean classFileUpToDate = (classFile != null && classFile.getSize() > 0 &&
                                 lastValidated.compareTo(dataObjectFile.lastModified()) >= 0 &&
                                 lastValidated.compareTo(classFile.lastModified()) >= 0);

    return classFileUpToDate;
  }
  
  public boolean equals(Object obj) {
    if(obj instanceof MappingCompiler) {
      MappingCompiler compiler = (MappingCompiler) obj;
      return compiler.getDataObject() == getDataObject();
    } else return false;
  }

  public int hashCode() {
    MappingDataObject dataObj = getDataObject();
    return (dataObj != null) ? dataObj.hashCode() : 0;
  }
  
  // compiler group key implementation
  public Object compilerGroupKey() {
    return getDataObject();
  }
  
  // compiler group implementation
  public static class Group extends CompilerGroup {
    
    private MappingCompiler _compiler;
    protected MappingCompiler getCompiler() {
      return _compiler;
    }
    
    /**
     * Keeps a single compiler per group. A second one is taken only if it has the same data
     * object, and anything else throws.
     */
    public void add(org.openide.compiler.Compiler compiler) throws IllegalArgumentException {
      if(compiler instanceof MappingCompiler) {
        MappingCompiler cc = (MappingCompiler) compiler;
        if(_compiler == null || _compiler.getDataObject() == cc.getDataObject()) {
          _compiler = cc;
        } else throw new IllegalArgumentException();
      } else throw new IllegalArgumentException();
    }
    
    /**
     * Returns true only when validation ran to the end with no errors. Warnings alone still
     * succeed, and any exception leaves the result false.
     */
    public boolean start() {
      MappingDataObject dataObject = getCompiler().getDataObject();
      boolean ok = false;
      Model model = Model.DEVELOPMENT;
      FileObject dataObjectFile = (dataObject).getPrimaryFile();
      try {
        // do actual compilation work...
        String packageName = dataObjectFile.getPackageName('.');
        // Validation covers the whole package of the primary file, not just this class.
        Collection validationResults = model.validate(packageName);
        
        SourceCookie.Editor source = (SourceCookie.Editor)
          dataObject.getCookie(org.openide.cookies.SourceCookie.Editor.class);
        int foundErrors = 0, foundWarnings = 0;
        for(Iterator iter = validationResults.iterator();iter.hasNext();) {
          ModelValidationException nextEx = (ModelValidationException) iter.next();
          
          int line = -1;
          int column = -1;

          Object offendingObject = nextEx.getOffendingObject();

          // type 1 is a warning
          if(1 == nextEx.getType()) {
            foundWarnings++;
          } else foundErrors++;
          
          // A position is looked up only when the offending object is a source element and the
          // object has a source editor. Otherwise the event keeps line and column -1.
          if(source != null && offendingObject!= null && offendingObject instanceof Element) {
            try {
              javax.swing.text.Element textElement = 
                source.sourceToText((Element) offendingObject);
              
              if(textElement != null) {
                StyledDocument document = findDocument(source);
                if(document != null) {
                  // The document helpers count from zero, and the added one makes line and column
                  // one-based for the event.
                  line = NbDocument.findLineNumber(document, textElement.getStartOffset()) + 1;
                  column = NbDocument.findLineColumn(document, textElement.getStartOffset()) + 1;
                }
              }
            } catch(IllegalArgumentException ex) {              
            }
          }
          
          fireErrorEvent(new ErrorEvent(this, dataObjectFile,
                                        line, column, nextEx.getMessage(), null));
        }
        postCountMessage("MSG_CompilationErrors", foundErrors); //NoI18N
        postCountMessage("MSG_CompilationWarnings", foundWarnings); //NoI18N

        // Only an error-free run records the new date, so a failed run keeps isUpToDate false next
        // time.
        if(foundErrors == 0) {
          ok = true;
          dataObject.setLastValidated(new Date());
          if(foundWarnings == 0) {
            // status 3: compiled without errors or warnings
            dataObject.setStatus(3);
          }

        }
        // Icons are refreshed after every validation that did not throw, whatever its outcome.
        dataObject.forceResolveIcons();
      } 
      catch (ThreadDeath death) {
        throw death;
      }
      catch (Throwable e) {
        StringWriter str = new StringWriter();
        PrintWriter pw = new PrintWriter(str);
        e.printStackTrace(pw);
        pw.close();
        fireErrorEvent(new ErrorEvent(this, dataObjectFile, -1, -1, str.toString(), null));
      }
      return ok;    
    }
    
    /**
     * Returns the open document, or opens it and waits until it is ready. A failure while opening
     * yields null, and the caller then leaves the position unknown.
     */
    private StyledDocument findDocument (SourceCookie.Editor sourceCookie) {
      StyledDocument document = null;

      if (sourceCookie != null) {
        document = ((EditorCookie)sourceCookie).getDocument();
        if (document == null)
          try {
            ((EditorCookie)sourceCookie).prepareDocument().waitFinished();
            document = ((EditorCookie)sourceCookie).getDocument();
          }
          catch (Exception e) {
            // cannot get document
          }
      }

      return document;
    }
    
    private void postCountMessage(String id, int count) {
      postSummaryMessage (getFormattedCount(id, count));
    }
    
    /**
     * Zero gives null, so no summary is posted. One uses the resource key with "One" appended.
     * More than one formats the plain key with the count, so 3 errors fills MSG_CompilationErrors
     * with 3.
     */
    private String getFormattedCount(String id, int count) {
      String msg = null;
      if(count == 1) {
        // singular form
        msg = Util.getString(id + "One"); //NoI18N
      } else if(count > 1) {
        // plural form
        MessageFormat frmt = new MessageFormat(Util.getString(id));
        msg = frmt.format(new Object[] {new Integer(count)});
      }
      return msg;
    }
    
    private void postSummaryMessage(String msg) {
      if(msg != null) {
        // A null file marks this as a summary line, not tied to any source position.
        fireErrorEvent(new ErrorEvent(this, null, -1, -1, msg, null));
      }
    }
  }

}
